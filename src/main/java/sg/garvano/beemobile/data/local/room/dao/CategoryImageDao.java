/*
 * Looks up a category's logo in the shared image table, where category rows have kind CATEGORY and
 * are keyed by refId.
 */
package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.reactivex.Maybe;
import sg.garvano.beemobile.data.model.beans.IdImage;

/**
 * Category logos; empty when a category has none.
 */
@Dao
public abstract class CategoryImageDao {

    @Query("SELECT id, image FROM image WHERE kind = 'CATEGORY' AND refId = :refId")
    abstract IdImage findCategoryImageNow(long refId);

    public Maybe<IdImage> findCategoryImage(long refId) {
        // fromCallable waits until subscription to run the query. A null row makes the Maybe
        // complete empty instead of emitting.
        return Maybe.fromCallable(() -> findCategoryImageNow(refId));
    }
}
