package sg.garvano.beemobile.viewmodel.shared;

import sg.garvano.beemobile.data.enums.OutletMapMode;

/**
 * What the outlet screens search for: a region and an area (0 for any), a keyword, and whether
 * the search criteria apply at all.
 */
public class OutletFilter {
    /**
     * 0 for the region or the area means any.
     */
    private int regionId;
    private int areaId;
    private String keyword;
    /**
     * While this is false, the region, the area and the keyword are not applied.
     */
    private boolean searchApplied;
    /**
     * The map mode is MAP until it is set.
     */
    private OutletMapMode mapMode = OutletMapMode.MAP;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isSearchApplied() {
        return searchApplied;
    }

    public void setSearchApplied(boolean searchApplied) {
        this.searchApplied = searchApplied;
    }

    public void setMapMode(OutletMapMode mapMode) {
        this.mapMode = mapMode;
    }
}
