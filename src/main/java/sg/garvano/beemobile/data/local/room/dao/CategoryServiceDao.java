package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;

/**
 * Declared by RoomDb; its callers have not joined the app yet.
 */
@Dao
public interface CategoryServiceDao {
}
