/*
 * Pairs a numeric id with image bytes; the array is stored and returned without copying, so a
 * change through either reference is shared.
 */
package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;

public class IdImage implements Serializable {
    private static final long serialVersionUID = 6565486172313259665L;
    private long id;
    private byte[] image;

    public IdImage(long id, byte[] image){
        this.id = id;
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public byte[] getImage() {
        return image;
    }
}
