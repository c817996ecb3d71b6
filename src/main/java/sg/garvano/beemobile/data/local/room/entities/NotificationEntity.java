package sg.garvano.beemobile.data.local.room.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import sg.garvano.beemobile.data.enums.NotificationType;

/**
 * A notification received by push; read once its alert is opened. A saved-payment reminder
 * keeps the id of its payment.
 */
@Entity(tableName = "notification")
public class NotificationEntity {
    /**
     * Room assigns it on insert; message and order rows reuse it as their key.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public NotificationType type;
    public boolean read;
    /**
     * Boxed, so null where no payment is tied to it.
     */
    public Long paymentId;

    public NotificationEntity(NotificationType type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
