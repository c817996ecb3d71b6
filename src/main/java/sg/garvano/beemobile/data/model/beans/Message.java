/*
 * Holds one inbox message: id, sender, subject, body, type, a priority byte and a read flag. It is
 * built from a server MessageInfo, from plain texts or from a parcel. Identity is the id alone,
 * since equals ignores every other field.
 */
package sg.garvano.beemobile.data.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import sg.garvano.bee.customer.grpc.MessageInfo;

public class Message implements Parcelable {

    private String sender;
    private long id;
    private String subject;
    private String body;
    private int type;
    private byte priority;
    private boolean read = false;

    public Message() {

    }

    public String getSubject() {
        return subject;
    }

    public long getId() {
        return id;
    }


    public String getBody() {
        return body;
    }

    public int getType() {
        return type;
    }


    public String getSender() {
        return sender;
    }

    /**
     * Compares only ids, so two messages made with the text constructor, both left at id 0, count
     * as equal even with different bodies.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Message) && id == ((Message) obj).getId();
    }

    public boolean isRead() {
        return this.read;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Parses the text with Long.valueOf, which throws NumberFormatException for null or
     * non-numeric input; "42" sets id 42.
     */
    public void setIdFromText(String id) {
        this.id = Long.valueOf(id);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven values in the order the Parcel constructor reads them back, with the read flag
     * as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.sender);
        dest.writeString(this.subject);
        dest.writeInt(this.type);
        dest.writeString(this.body);
        dest.writeByte(this.priority);
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
    }

    public Message(String sender, String body, String subject) {
        this.setSender(sender);
        this.setBody(body);
        this.setSubject(subject);
    }

    /**
     * Copies only id, sender and body; subject stays null, type 0 and read false.
     */
    public Message(MessageInfo message) {
        this.setId(message.getId());
        this.setSender(message.getSender());
        this.setBody(message.getBody());
    }

    /**
     * Reads in the writing order; any nonzero last byte marks the message as read.
     */
    protected Message(Parcel in) {
        this.id = in.readLong();
        this.sender = in.readString();
        this.subject = in.readString();
        this.type = in.readInt();
        this.body = in.readString();
        this.priority = in.readByte();
        this.read = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
