/*
 * Holds one invitation: its code, sender name, recipient name and phone, and whether it was
 * accepted. It is passed between Android components as a Parcelable, with the boolean sent as a
 * single byte.
 */
package sg.garvano.beemobile.data.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {

    private boolean accepted;
    private String code;
    private String recipientName;
    private String recipientPhone;
    private String senderName;

    public Invitation() {
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getCode() {
        return code;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes accepted as 1 or 0, then the four strings in the order code, sender name, recipient
     * name, recipient phone. This differs from the field order, and the Parcel constructor expects
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.accepted ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.senderName);
        dest.writeString(this.recipientName);
        dest.writeString(this.recipientPhone);
    }

    /**
     * Any nonzero byte reads as true, so a written 1 gives accepted true and 0 gives false.
     */
    protected Invitation(Parcel in) {
        this.accepted = in.readByte() != 0;
        this.code = in.readString();
        this.senderName = in.readString();
        this.recipientName = in.readString();
        this.recipientPhone = in.readString();
    }

    public static final Parcelable.Creator<Invitation> CREATOR = new Parcelable.Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel source) {
            return new Invitation(source);
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
}
