package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

import sg.garvano.beemobile.data.model.beans.IdImage;

/**
 * Provider and service logos; findById gives a service's logo (where the push handlers also said
 * imageDao().findById or getImageDao().getById).
 */
@Dao
public interface IdImageDao {

    /**
     * Narrowing by provider gives one service's logo when refIds repeat.
     */
    @Query("SELECT id, image FROM image WHERE kind = 'SERVICE' AND providerId = :providerId AND refId = :serviceRefId")
    IdImage findServiceImage(long providerId, long serviceRefId);

    /**
     * This matches refId across every provider, so when two providers share a service refId either
     * row may come back. Null when none match.
     */
    @Query("SELECT id, image FROM image WHERE kind = 'SERVICE' AND refId = :serviceRefId")
    IdImage findById(long serviceRefId);

    @Query("SELECT id, image FROM image WHERE kind = 'PROVIDER' AND refId = :refId")
    IdImage findProviderImage(long refId);
}
