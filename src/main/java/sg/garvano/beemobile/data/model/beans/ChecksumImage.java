/*
 * Extends IdImage with a checksum; the constructor passes id and image up and no setter exists, so
 * all three are fixed at creation.
 */
package sg.garvano.beemobile.data.model.beans;

public class ChecksumImage extends IdImage{
    private static final long serialVersionUID = 2727292745823850881L;
    private long checksum;

    public ChecksumImage(long id, byte[] image, long checksum){
        super(id, image);
        this.checksum = checksum;
    }

    public long getChecksum() {
        return checksum;
    }
}
