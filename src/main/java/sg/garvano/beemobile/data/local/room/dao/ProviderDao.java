/*
 * Room access to the stored providers. refreshCatalogue replaces them by calling clear and then
 * insertAll.
 */
package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import sg.garvano.beemobile.data.model.beans.ProviderBean;

@Dao
public interface ProviderDao {

    /**
     * Only providers of that category, by refId. An unknown category gives an empty list.
     */
    @Query("SELECT * FROM provider WHERE categoryId = :categoryId ORDER BY refId")
    List<ProviderBean> getByCategory(long categoryId);

    @Query("DELETE FROM provider")
    void clear();

    @Insert
    void insertAll(List<ProviderBean> providers);
}
