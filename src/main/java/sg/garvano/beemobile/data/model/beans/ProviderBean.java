package sg.garvano.beemobile.data.model.beans;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * A service provider of the catalogue, in one category; its id is getRefId (also getProviderId).
 */
@Entity(tableName = "provider")
public class ProviderBean {
    /**
     * The server's id; services refer to it by providerId.
     */
    @PrimaryKey
    public long refId;
    public long categoryId;
    public String nameEn;
    public String nameAr;

    public long getRefId() {
        return refId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * Any language but ar gets the English name.
     */
    public String getName() {
        return AppPrefs.getLanguage() == Languages.ar ? nameAr : nameEn;
    }
}
