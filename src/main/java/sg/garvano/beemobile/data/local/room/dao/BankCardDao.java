package sg.garvano.beemobile.data.local.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import sg.garvano.beemobile.data.local.room.entities.BankCard;

/**
 * The customer's stored bank cards.
 */
@Dao
public interface BankCardDao {

    /**
     * Ordering by cardId keeps the list order stable between reads.
     */
    @Query("SELECT * FROM bankCard ORDER BY cardId")
    List<BankCard> getAll();

    @Query("DELETE FROM bankCard")
    void clear();

    /**
     * This uses the default abort strategy, so a clashing key fails. Call clear first when
     * replacing the table.
     */
    @Insert
    void insertAll(List<BankCard> cards);

    /** The same, again each time the table changes. */
    @Query("SELECT * FROM bankCard ORDER BY cardId")
    LiveData<List<BankCard>> observeAll();
}
