package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;

/**
 * Declared by RoomDb; nothing calls it.
 */
@Dao
public interface AccountDao {
}
