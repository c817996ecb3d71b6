/*
 * Serializable holder for one bill lookup: its id, amount and info as text, the allowed minimum
 * and maximum amount, and a transaction status. Fields start null or 0.0 and are set one by one.
 * Nothing here checks that amount lies between minAmount and maxAmount.
 */
package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;

import sg.garvano.bee.customer.grpc.enums.TransactionStatusEnum.TransactionStatus;

public class BillInquiryDetails implements Serializable {
    private String id;
    private String amount;
    private String info;
    /**
     * Both limits read 0.0 until set, so a caller cannot tell an unset limit from a real zero.
     */
    private double maxAmount;
    private double minAmount;
    private TransactionStatus status;

    public BillInquiryDetails() {
    }


    public String getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }
}
