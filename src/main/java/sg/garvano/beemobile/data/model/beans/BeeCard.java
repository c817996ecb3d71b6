/*
 * Serializable holder for a card's amount and expiry date as text, its list of numbers, and a
 * holder name, reference and detail lines; only the first three have setters.
 */
package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;
import java.util.List;

public class BeeCard implements Serializable {
    private static final long serialVersionUID = -3473238934010955590L;
    /**
     * Amount and expiry stay as text; nothing here parses them.
     */
    private String amount;
    private String expiry_date;
    private List<String> numbers;
    private String name;
    private String reference;
    private List<String> details;

    public BeeCard(){

    }

    public String getAmount() {
        return amount;
    }

    public String getExpiryDate() {
        return expiry_date;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    /** The card holder's name, a deactivation's reference and its lines of details. */
    public String getName() {
        return name;
    }

    public String getReference() {
        return reference;
    }

    public List<String> getDetails() {
        return details;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setExpiryDate(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getNumbers.
     */
    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }



}
