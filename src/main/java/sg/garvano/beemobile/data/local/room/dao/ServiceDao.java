/*
 * Reads and replaces the stored services of the catalogue. It offers name searches and
 * per-provider listings as id-and-name SearchItem rows, all in ordinal order.
 */
package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import sg.garvano.beemobile.data.model.beans.SearchItem;
import sg.garvano.beemobile.data.model.beans.ServiceBean;

@Dao
public interface ServiceDao {

    @Query("SELECT * FROM service ORDER BY ordinal")
    List<ServiceBean> getAll();

    /**
     * Substring match: the query is wrapped in % on both sides, so an empty query returns every
     * service with a non-null English name.
     */
    @Query("SELECT id, nameEn AS name FROM service WHERE nameEn LIKE '%' || :query || '%' ORDER BY ordinal")
    List<SearchItem> searchEnglish(String query);

    @Query("SELECT id, nameAr AS name FROM service WHERE nameAr LIKE '%' || :query || '%' ORDER BY ordinal")
    List<SearchItem> searchLocal(String query);

    @Query("SELECT * FROM service WHERE id = :id")
    ServiceBean getById(long id);

    /**
     * Lists the provider's services only when that provider belongs to the category, so a provider
     * from another category gives an empty list. arabic true picks nameAr, false picks nameEn.
     */
    @Query("SELECT id, CASE WHEN :arabic THEN nameAr ELSE nameEn END AS name FROM service WHERE providerId = :providerId AND providerId IN (SELECT refId FROM provider WHERE categoryId = :categoryId) ORDER BY ordinal")
    List<SearchItem> getServices(long categoryId, long providerId, boolean arabic);

    @Query("DELETE FROM service")
    void clear();

    @Insert
    void insertAll(List<ServiceBean> services);
}
