/*
 * Holds one payment as the app shows and passes it around: amounts, names in two languages,
 * receipt bytes and status. It is filled through setters, from a saved database row via the copy
 * constructor, or from a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order and types. The displayed name is picked per app language at read time by getLocalizedName.
 */
package sg.garvano.beemobile.data.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import sg.garvano.bee.customer.grpc.SchedulerType;
import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * Parcelable payment record. schedulerType and items are not written to the parcel, so a copy
 * rebuilt from a parcel has schedulerType NONE and null items. getItems and getServiceId (where
 * a push handler also said getParams, and getImageId or getTimestamp for the logo).
 */
public class Payment implements Parcelable {
    private long id;
    private long serviceId;
    /**
     * Amount is kept as a whole long; the saved-row constructor casts its source value into it.
     */
    private long amount = 0;
    /**
     * Boxed so it can be null; a null fee survives a parcel round trip through the marker byte,
     * while the saved-row constructor leaves it at 0.
     */
    private Double fee = 0d;
    private SchedulerType schedulerType = SchedulerType.NONE;
    private byte[] receipt;
    private short paymentType;
    private String description;
    private long timestamp;
    private String reference;
    private boolean paid;
    private String nameEn;
    private String nameAr;
    private List<PaymentItem> items;
    private String status;
    private int count;
    private String note;

    public Payment() {
        paid = false;
    }

    /** A saved payment as a reminder shows it: its title stands for the name. */
    public Payment(sg.garvano.beemobile.data.local.room.entities.Payment saved) {
        id = saved.getId();
        serviceId = saved.getServiceId();
        amount = (long) saved.getAmount();
        nameEn = saved.getTitle();
        nameAr = saved.getTitle();
        items = saved.getParams();
    }

    public long getId() {
        return id;
    }

    public long getServiceId() {
        return serviceId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; serviceId is not among them, so
     * it comes back as 0, and reordering either side shifts every later value.
     */
    protected Payment(Parcel in) {
        paid = false;
        id = in.readLong();
        amount = in.readLong();
        timestamp = in.readLong();
        description = in.readString();
        nameEn = in.readString();
        reference = in.readString();
        nameAr = in.readString();
        note = in.readString();
        // A 0 byte means the fee was null and no double follows; any other byte means the next
        // eight bytes are the fee.
        if (in.readByte() == 0) {
            fee = null;
        } else {
            fee = in.readDouble();
        }
        // Written with writeInt, so it is narrowed back to short here; any short value survives
        // unchanged.
        paymentType = (short) in.readInt();
        status = in.readString();
        receipt = in.createByteArray();
        count = in.readInt();
        paid = in.readByte() != 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getFee() {
        return fee;
    }

    public short getPaymentType() {
        return paymentType;
    }

    public long getAmount() {
        return amount;
    }

    public byte[] getReceipt() {
        return receipt;
    }

    public int getCount() {
        return count;
    }

    public List<PaymentItem> getItems() {
        return items;
    }

    public SchedulerType getSchedulerType() {
        return schedulerType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns nameAr when the app language is Arabic and nameEn otherwise, with no fallback, so a
     * name missing in that language yields null.
     */
    public String getLocalizedName() {
        return (AppPrefs.getLanguage().equals(Languages.ar)) ? nameAr : nameEn;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public void setPaymentType(short paymentType) {
        this.paymentType = paymentType;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setReceipt(byte[] receipt) {
        this.receipt = receipt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<PaymentItem> items) {
        this.items = items;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(amount);
        out.writeLong(timestamp);
        out.writeString(description);
        out.writeString(nameEn);
        out.writeString(reference);
        out.writeString(nameAr);
        out.writeString(note);
        // null marker read back by the parcel constructor
        if (fee == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeDouble(fee);
        }
        // The short is widened to int here and cast back in the parcel constructor.
        out.writeInt(paymentType);
        out.writeString(status);
        out.writeByteArray(receipt);
        out.writeInt(count);
        out.writeByte((byte) (paid ? 1 : 0));
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSchedulerType(SchedulerType schedulerType) {
        this.schedulerType = schedulerType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
