package sg.garvano.bee.customer.grpc;

/**
 * A message as the server sends it (JSON); date in milliseconds.
 */
public class MessageInfo {
    /**
     * Fields are public, so a caller can set them directly; the getters only read them and add no
     * checks.
     */
    public long id;
    public String sender;
    public String subject;
    public String body;
    /**
     * Kept as long: an int holds at most 2,147,483,647 ms, about 24.8 days.
     */
    public long date;

    public long getId() {
        return id;
    }

    public String getSender() {
        return sender;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }
}
