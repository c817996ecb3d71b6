package sg.garvano.beemobile.data.local.room.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored logo: kind is SERVICE, PROVIDER or CATEGORY, refId the id of what it shows.
 */
@Entity(tableName = "image")
public class ImageEntity {
    /**
     * Left at 0, Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String kind;
    public long refId;
    public long providerId;
    public byte[] image;
}
