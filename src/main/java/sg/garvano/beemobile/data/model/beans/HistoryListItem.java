/*
 * Holds one row of transaction history: reference, id, date text, description, timestamp,
 * currency, amount and balance text, plus the server's status, direction and transaction type
 * enums. It moves between Android components as a Parcelable. The enums are written by name and
 * restored with valueOf, so both sides must share the same enum definitions.
 */
package sg.garvano.beemobile.data.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import sg.garvano.bee.customer.grpc.Direction;
import sg.garvano.bee.customer.grpc.enums.TransactionStatusEnum.TransactionStatus;
import sg.garvano.bee.customer.grpc.enums.TransactionTypeEnum.TransactionType;

public class HistoryListItem implements Parcelable {

    private String reference;
    private Long id;
    private String dateText;
    private String description;
    private Long timestamp;
    private String currency;
    private String amount;
    private String balance;
    private TransactionStatus status;
    private Direction direction;
    /**
     * Protected rather than private, so subclasses can read it; it has a setter but no getter
     * here.
     */
    protected TransactionType transactionType;

    public HistoryListItem() {
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getBalance() {
        return balance;
    }

    public Direction getDirection() {
        return direction;
    }

    public String getDescription() {
        return description;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Long getId() {
        return id;
    }

    public String getDateText() {
        return dateText;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public String getReference() {
        return reference;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values in the order the Parcel constructor reads them. writeLong unboxes id
     * and timestamp, and name() is called on each enum. All five of these must be set before the
     * item is parcelled, or a NullPointerException is thrown.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reference);
        dest.writeLong(this.id);
        dest.writeString(this.dateText);
        dest.writeString(this.description);
        dest.writeLong(this.timestamp);
        dest.writeString(this.currency);
        dest.writeString(this.amount);
        dest.writeString(this.balance);
        dest.writeString(this.status.name());
        dest.writeString(this.direction.name());
        dest.writeString(this.transactionType.name());
    }

    /**
     * Reads in the same order as writeToParcel. valueOf throws IllegalArgumentException when a
     * written name is not a constant of the enum on the reading side, so renaming a constant
     * breaks parcels written under the old name.
     */
    protected HistoryListItem(Parcel in) {
        this.reference = in.readString();
        this.id = in.readLong();
        this.dateText = in.readString();
        this.description = in.readString();
        this.timestamp = in.readLong();
        this.currency = in.readString();
        this.amount = in.readString();
        this.balance = in.readString();
        this.status = TransactionStatus.valueOf(in.readString());
        this.direction = Direction.valueOf(in.readString());
        this.transactionType = TransactionType.valueOf(in.readString());
    }

    /**
     * Android looks up this static CREATOR field to rebuild items and arrays of items from a
     * parcel.
     */
    public static final Parcelable.Creator<HistoryListItem> CREATOR = new Parcelable.Creator<HistoryListItem>() {
        @Override
        public HistoryListItem createFromParcel(Parcel source) {
            return new HistoryListItem(source);
        }

        @Override
        public HistoryListItem[] newArray(int size) {
            return new HistoryListItem[size];
        }
    };
}
