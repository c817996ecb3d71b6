package sg.garvano.beemobile.data.model.beans;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.utils.AppPrefs;

/**
 * A category of the catalogue; its id is getRefId (also getId).
 */
@Entity(tableName = "category")
public class CategoryBean {
    /**
     * Taken from the server, not generated by Room.
     */
    @PrimaryKey
    public long refId;
    public String nameEn;
    public String nameAr;

    public long getRefId() {
        return refId;
    }

    /**
     * Any language but ar gets the English name.
     */
    public String getName() {
        return AppPrefs.getLanguage() == Languages.ar ? nameAr : nameEn;
    }
}
