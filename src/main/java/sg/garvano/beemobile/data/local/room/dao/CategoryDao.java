/*
 * Room access to the stored categories, listed by refId. refreshCatalogue replaces them as a whole
 * by calling clear and then insertAll.
 */
package sg.garvano.beemobile.data.local.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import sg.garvano.beemobile.data.model.beans.CategoryBean;

@Dao
public interface CategoryDao {

    @Query("SELECT * FROM category ORDER BY refId")
    List<CategoryBean> getAll();

    @Query("DELETE FROM category")
    void clear();

    @Insert
    void insertAll(List<CategoryBean> categories);
}
