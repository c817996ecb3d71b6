/*
 * Holds one outlet's data in public, mutable fields, each with a getter that returns the field as
 * it is. Nothing is checked, converted or computed, so a getter gives back exactly what was last
 * written, whether by a parser or by any other caller.
 */
package sg.garvano.bee.customer.grpc;

/**
 * An outlet as the server sends it (JSON).
 */
public class OutletInfo {
    public int outletId;
    public String outletName;
    public String outletNameAr;
    /**
     * The boolean getter is named getWorkHours, not isWorkHours, so code that finds getters by
     * name must look for the get form.
     */
    public boolean workHours;
    public String phone;
    public String address;
    public String landmark;
    public double latitude;
    public double longitude;
    public int rateCount;
    /**
     * rate and ownRate are doubles, kept apart from the integer rateCount; nothing here ties the
     * three together.
     */
    public double rate;
    public double ownRate;

    public int getOutletId() {
        return outletId;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getOutletNameAr() {
        return outletNameAr;
    }

    public boolean getWorkHours() {
        return workHours;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLandmark() {
        return landmark;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRateCount() {
        return rateCount;
    }

    public double getRate() {
        return rate;
    }

    public double getOwnRate() {
        return ownRate;
    }
}
