// Stand-in for AMap search's com.amap.api.services.district.DistrictSearchQuery.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords;
    private boolean showBoundary;

    public DistrictSearchQuery() { }

    public void setKeywords(String keywords) { this.keywords = keywords; }
    public String getKeywords() { return keywords; }
    public void setShowBoundary(boolean show) { this.showBoundary = show; }
    public boolean isShowBoundary() { return showBoundary; }
}
