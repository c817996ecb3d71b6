/*
 * Serializable card-payment request with the amount and total as text, a service id, a gateway
 * URL, a form-field map, a token and a payment flag. Bank name, cards, service charge and save
 * flag are held too but have no accessors here.
 */
package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;
import java.util.Map;

import sg.garvano.beemobile.data.local.room.entities.BankCard;

public class CreditCard implements Serializable {
    private static final long serialVersionUID = 1448315890293522414L;
    private String iin = "";
    private String url;
    private String amount;
    private String totalAmount;
    private String serviceCharge;
    private long serviceId;
    private Map<String, String> map;
    private String bankName;
    /**
     * Defaults to the empty string, like iin, so a new object reports "" rather than null.
     */
    private String token = "";
    private BankCard card;
    private BankCard replacement_card;
    private boolean save_card;
    private boolean payment = false;

    public CreditCard() {

    }

    public String getAmount() {
        return amount;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public long getServiceId() {
        return serviceId;
    }

    /**
     * Returns "" when the token was set to null: setToken(null) followed by getToken() gives "",
     * so callers never see null from this getter.
     */
    public String getToken() {
        return token == null ? "" : this.token;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPayment() {
        return payment;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    /**
     * Keeps the caller's map itself, not a copy, so later changes to it show through getMap.
     */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setPayment(boolean payment) {
        this.payment = payment;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }


    public void setUrl(String url) {
        this.url = url;
    }

}
