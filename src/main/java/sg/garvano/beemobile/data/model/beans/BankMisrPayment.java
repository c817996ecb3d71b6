package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;
import java.util.Map;

import sg.garvano.beemobile.data.local.room.entities.BankCard;

/**
 * Card payment request passed between screens via Java serialization. Amounts are kept as strings
 * exactly as received, so no rounding or locale parsing happens here.
 */
public class BankMisrPayment implements Serializable {

    private String url;
    private String amount;
    private String totalAmount;
    private String order_id;
    private long serviceId;
    private boolean save_card;
    private BankCard card;
    /**
     * Separate from card; both may be set at once, and neither is checked against the other.
     */
    private BankCard replacement_card;
    private Map<String, String> map;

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

    public String getUrl() {
        return url;
    }

    /**
     * Defaults to false when never set.
     */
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


    public void setUrl(String url) {
        this.url = url;
    }


}
