package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.OnConflictStrategy;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import sg.garvano.beemobile.data.local.room.entities.Payment;

/**
 * Saved payments; findById (where a push handler also said getById).
 */
@Dao
public interface PaymentDao {

    @Query("SELECT * FROM payment ORDER BY id")
    List<Payment> getAll();

    @Query("DELETE FROM payment")
    void clear();

    /**
     * Unlike insert, this aborts on an existing id, so the table must be cleared first.
     */
    @Insert
    void insertAll(List<Payment> payments);

    /**
     * REPLACE lets a server copy overwrite the row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Payment payment);

    @Delete
    void delete(Payment payment);

    /**
     * This returns null when no row has this id.
     */
    @Query("SELECT * FROM payment WHERE id = :id")
    Payment getSaved(long id);

    /** The saved payment with this id, as the push reminder hands it on. */
    default sg.garvano.beemobile.data.model.beans.Payment findById(long id) {
        // An unknown id hands null from getSaved to the bean's constructor.
        return new sg.garvano.beemobile.data.model.beans.Payment(getSaved(id));
    }

    /** The saved payments that a push reminder named, in the order of the reminders. */
    @Query("SELECT payment.* FROM payment INNER JOIN notification ON notification.paymentId = payment.id ORDER BY notification.id")
    List<Payment> getReminded();
}
