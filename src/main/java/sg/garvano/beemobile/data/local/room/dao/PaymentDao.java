package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import sg.garvano.beemobile.data.local.room.entities.Payment;

/**
 * Saved payments.
 */
@Dao
public interface PaymentDao {

    @Query("SELECT * FROM payment ORDER BY id")
    List<Payment> getAll();

    @Query("DELETE FROM payment")
    void clear();

    @Insert
    void insertAll(List<Payment> payments);
}
