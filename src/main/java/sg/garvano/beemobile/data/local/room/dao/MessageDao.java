/*
 * Adds message rows to the local message table and lists them in notificationId order.
 */
package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import sg.garvano.beemobile.data.local.room.entities.MessageEntity;

/**
 * Messages announced by push.
 */
@Dao
public interface MessageDao {

    /**
     * The default conflict strategy makes a duplicate key fail instead of replacing the row.
     */
    @Insert
    void insert(MessageEntity message);

    @Query("SELECT * FROM message ORDER BY notificationId")
    List<MessageEntity> getAll();
}
