/*
 * Holds one banner for display: id, title, image URL, a loaded bitmap, duration, link, type and
 * display order. It is passed between Android components as a Parcelable. The parcel carries every
 * field except the bitmap, so a banner rebuilt from a parcel has a null bitmap until setBitmap is
 * called again.
 */
package sg.garvano.beemobile.data.model.beans;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import sg.garvano.bee.customer.grpc.ShowTime;

public class Banner implements Parcelable {

    private long id;

    private String title;

    /**
     * Kept in memory only: writeToParcel skips it, and transient keeps it out of Java
     * serialization as well.
     */
    private transient Bitmap bitmap;

    private String imageUrl;

    private int duration;

    private String link;

    private int type;

    private int displayOrder;

    public Banner() {

    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public long getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void applyShowTime(ShowTime showTime){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven fields in a fixed order that the Parcel constructor reads back one for one. A
     * new field has to be written and read at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.duration);
        dest.writeString(this.link);
        dest.writeInt(this.type);
        dest.writeInt(this.displayOrder);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch would put values into the
     * wrong fields.
     */
    protected Banner(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.duration = in.readInt();
        this.link = in.readString();
        this.type = in.readInt();
        this.displayOrder = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild banners and banner arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
