/*
 * Holds one order for display: id, description, amount, formatted date and time texts, status,
 * creation time, receipt bytes, quantity, notification id and service id. It is filled either from
 * a stored OrderEntity or from a parcel, and the two paths fill different fields. The parcel
 * carries everything except the notification and service ids, which come back as zero.
 */
package sg.garvano.beemobile.data.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.OrderEntity;

/**
 * Order record shown in the UI, built from a stored OrderEntity or unpacked from a Parcel.
 * getServiceId names the service whose logo the notification shows (where a handler also said
 * getImageId).
 */
public class Order implements Parcelable {


    private String orderId;
    private String description;
    /**
     * A Double so that a missing amount can stay null; writeToParcel keeps that distinction with a
     * presence byte.
     */
    private Double amount;
    private String formattedDate;
    private String formattedTime;
    private String status;
    private long createdAt;


    private byte[] receipt;
    private int quantity;
    private int notificationId;
    private long serviceId;

    public Order() {

    }

    public Double getAmount() {
        return amount;
    }

    public byte[] getReceipt() {
        return receipt;
    }

    public String getDescription() {
        return description;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    /**
     * Formats with the display pattern from the app's string resources and the default locale.
     * setFormattedDateFromDate uses the same pattern, so the date and time texts share one format.
     */
    public void setFormattedTimeFromDate(Date date) {
        final SimpleDateFormat df = new SimpleDateFormat(App.getInstance().getResources().getString(R.string.dateDispPattern));
        this.formattedTime = df.format(date);
    }

    public void setReceipt(byte[] receipt) {
        this.receipt = receipt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    /**
     * Same steps as setFormattedTimeFromDate, but the result goes to formattedDate; a new
     * SimpleDateFormat is built on each call.
     */
    public void setFormattedDateFromDate(Date date) {
        final SimpleDateFormat df = new SimpleDateFormat(App.getInstance().getResources().getString(R.string.dateDispPattern));
        this.formattedDate = df.format(date);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes amount as a presence byte, followed by the double only when one is present: null
     * gives just 0, and 12.5 gives 1 then 12.5. writeByteArray also handles a null receipt, which
     * comes back as null. notificationId and serviceId are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.description);
        if (this.amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.amount);
        }
        dest.writeString(this.formattedDate);
        dest.writeString(this.formattedTime);
        dest.writeString(this.status);
        dest.writeLong(this.createdAt);
        dest.writeByteArray(this.receipt);
        dest.writeInt(this.quantity);
    }


    /**
     * Only id, description, amount, date and time (the order's and its expiry, as sent), the
     * notification and the service are copied; status, createdAt, receipt and quantity keep
     * their defaults.
     */
    public Order(OrderEntity order) {
        this.orderId = order.getOrderId();
        this.description = order.getDescription();
        this.amount = order.getAmount();
        this.setFormattedDate(order.getOrderDate());
        this.setFormattedTime(order.getExpiryDate());
        // Narrows the long id to int, keeping its low 32 bits, so 4294967297 becomes 1.
        this.notificationId = (int) order.getNotificationId();
        this.serviceId = order.getServiceId();
    }

    /**
     * Mirrors writeToParcel step by step: a 0 byte means no amount, and any other byte means a
     * double follows.
     */
    protected Order(Parcel in) {
        this.orderId = in.readString();
        this.description = in.readString();
        if (in.readByte() == 0) {
            this.amount = null;
        } else {
            this.amount = in.readDouble();
        }
        this.formattedDate = in.readString();
        this.formattedTime = in.readString();
        this.status = in.readString();
        this.createdAt = in.readLong();
        this.receipt = in.createByteArray();
        this.quantity = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild orders and order arrays from a parcel.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
