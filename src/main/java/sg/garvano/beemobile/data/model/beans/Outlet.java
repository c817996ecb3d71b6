/*
 * Holds one outlet for display: id, names in two languages, phone, address, landmark, coordinates,
 * rating figures, a work-hours flag and a distance. It is built either from a server OutletInfo or
 * field by field. getLocalizedName picks the name that matches the app's language setting.
 */
package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;

import sg.garvano.bee.customer.grpc.OutletInfo;
import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.utils.AppPrefs;

public class Outlet implements Serializable {

    private static final long serialVersionUID = 8650814955045169113L;
    private int outletId;
    private String outletName;
    private String outletNameAr;
    private String phone;
    private String address;
    private String landmark;
    /**
     * Latitude and longitude are stored as given; this class does not derive the distance from
     * them.
     */
    private double latitude;
    private double longitude;
    private int rateCount;
    private double rate;
    private double ownRate;
    private boolean workHours;
    private double distance;

    public Outlet() {
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Reads the language from AppPrefs on every call. When it equals Languages.ar it returns
     * outletNameAr, otherwise outletName. There is no fallback, so a null or empty Arabic name is
     * returned as is.
     */
    public String getLocalizedName() {
        return AppPrefs.getLanguage().equals(Languages.ar) ? getOutletNameAr() : getOutletName();
    }

    public int getOutletId() {
        return outletId;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getOutletNameAr() {
        return outletNameAr;
    }

    public double getOwnRate() {
        return ownRate;
    }

    public String getPhone() {
        return phone;
    }

    public double getRate() {
        return rate;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(double distance){
        this.distance = distance;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLatitude(double latitude){
        this.latitude = latitude;
    }

    public void setLongitude(double longitude){
        this.longitude = longitude;
    }

    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public void setOutletNameAr(String outletNameAr) {
        this.outletNameAr = outletNameAr;
    }

    public void setOwnRate(double ownRate) {
        this.ownRate = ownRate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public void setWorkHours(boolean workHours) {
        this.workHours = workHours;
    }

    /**
     * Copies twelve values from OutletInfo through the setters. Distance is not among them, so it
     * reads 0.0 until setDistance is called.
     */
    public Outlet(OutletInfo outlet) {
        this.setOutletId(outlet.getOutletId());
        this.setOutletName(outlet.getOutletName());
        this.setOutletNameAr(outlet.getOutletNameAr());
        this.setWorkHours(outlet.getWorkHours());
        this.setPhone(outlet.getPhone());
        this.setAddress(outlet.getAddress());
        this.setLandmark(outlet.getLandmark());
        this.setLatitude(outlet.getLatitude());
        this.setLongitude(outlet.getLongitude());
        this.setRateCount(outlet.getRateCount());
        this.setRate(outlet.getRate());
        this.setOwnRate(outlet.getOwnRate());
    }
}
