package sg.garvano.beemobile.data.model.beans;

/**
 * The server's rule for a bank card recharge: the fee (a percent of the amount, at least minFee)
 * and the amounts allowed.
 */
public class RechargeLimits {
    /**
     * A percent, so 2 on an amount of 100 gives a fee of 2; a minFee of 5 lifts it to 5.
     */
    private double feePercent;
    private double minFee;
    /**
     * Amounts are whole, while fees may be fractional.
     */
    private long minAmount;
    private long maxAmount;

    public double getFeePercent() {
        return feePercent;
    }

    public void setFeePercent(double feePercent) {
        this.feePercent = feePercent;
    }

    public double getMinFee() {
        return minFee;
    }

    public void setMinFee(double minFee) {
        this.minFee = minFee;
    }

    public long getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(long minAmount) {
        this.minAmount = minAmount;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(long maxAmount) {
        this.maxAmount = maxAmount;
    }
}
