package sg.garvano.beemobile.data.local.room.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import sg.garvano.beemobile.data.enums.NotificationType;

/**
 * A notification received by push; read once its alert is opened.
 */
@Entity(tableName = "notification")
public class NotificationEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public NotificationType type;
    public boolean read;

    public NotificationEntity(NotificationType type) {
        this.type = type;
    }
}
