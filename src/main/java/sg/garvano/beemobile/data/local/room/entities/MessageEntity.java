package sg.garvano.beemobile.data.local.room.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A message announced by push (its id on the server and its title), kept under the id of its
 * notification.
 */
@Entity(tableName = "message")
public class MessageEntity {
    /**
     * Not generated: call setNotificationId before insert, or the row goes in under key 0.
     */
    @PrimaryKey
    public long notificationId;
    public String id;
    public String title;
    public String body;
    public Long date;

    /**
     * Only id and title are set; body and date stay null.
     */
    public MessageEntity(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Long getDate() {
        return date;
    }
}
