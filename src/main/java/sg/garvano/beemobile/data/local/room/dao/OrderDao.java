/*
 * Adds, lists and removes order rows in the local orders table, listed by notificationId.
 */
package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import sg.garvano.beemobile.data.local.room.entities.OrderEntity;

/**
 * Orders received by push.
 */
@Dao
public interface OrderDao {

    @Insert
    void insert(OrderEntity order);

    @Query("SELECT * FROM orders ORDER BY notificationId")
    List<OrderEntity> getAll();

    /**
     * Deletes every row with this orderId, and does nothing if none matches.
     */
    @Query("DELETE FROM orders WHERE orderId = :orderId")
    void delete(String orderId);
}
