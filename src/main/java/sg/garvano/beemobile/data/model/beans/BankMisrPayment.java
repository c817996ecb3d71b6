/*
 * Carries one gateway payment request between screens as a Serializable value. It holds the amount
 * and total as text, the order and service ids, the page URL and the mobile number. It also holds
 * the chosen card and its replacement, and flags for saving the card and for paying by card. Every
 * field starts at its Java default (null, zero or false) and is filled through setters. Nothing is
 * checked or derived here, so callers decide which fields a given flow needs.
 */
package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;
import java.util.Map;

import sg.garvano.beemobile.data.local.room.entities.BankCard;

public class BankMisrPayment implements Serializable {

    private String url;
    /**
     * Both amounts stay as strings; this class never parses, rounds or compares them.
     */
    private String amount;
    private String totalAmount;
    private String order_id;
    private long serviceId;
    private boolean save_card;
    /**
     * The cards are serialized along with the payment, so when a card is set, writing the object
     * needs BankCard to be Serializable, or a NotSerializableException is thrown.
     */
    private BankCard card;
    private BankCard replacement_card;
    private Map<String, String> map;
    private String mobileNumber;
    private boolean cardPayment;
    /** Encrypted, for a balance payment. */
    private String authToken;
    /** Encrypted, for a payment by a saved card. */
    private String cardToken;

    public BankMisrPayment() {

    }

    public String getAmount() {
        return amount;
    }

    public BankCard getCard() {
        return card;
    }

    public BankCard getReplacementCard() {
        return replacement_card;
    }

    public String getOrderId() {
        return order_id;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /** The gateway page the order is paid on (one name; it was also getUrl). */
    public String getPaymentUrl() {
        return url;
    }

    public boolean isSaveCard() {
        return save_card;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public void setCard(BankCard bankCard) {
        this.card = bankCard;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }


    public void setReplacementCard(BankCard bankCard) {
        this.replacement_card = bankCard;
    }

    public void setSaveCard(boolean save_card) {
        this.save_card = save_card;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }


    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }


    /**
     * Sets the same field that getPaymentUrl returns; the setter and getter names differ.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isCardPayment() {
        return cardPayment;
    }

    public void setCardPayment(boolean cardPayment) {
        this.cardPayment = cardPayment;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }
}
