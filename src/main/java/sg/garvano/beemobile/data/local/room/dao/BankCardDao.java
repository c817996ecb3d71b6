package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import sg.garvano.beemobile.data.local.room.entities.BankCard;

/**
 * The customer's stored bank cards.
 */
@Dao
public interface BankCardDao {

    @Query("SELECT * FROM bankCard ORDER BY cardId")
    List<BankCard> getAll();
}
