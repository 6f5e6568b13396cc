// Stand-in for AMap's com.amap.api.maps.UiSettings: the map's control switches.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true;
    private boolean myLocationButton;
    private int logoBottomMargin;
    private int logoPosition;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    /**
     * Only stored; AMap moves its logo.
     */
    public void setLogoBottomMargin(int margin) { logoBottomMargin = margin; }
    public void setLogoPosition(int position) { logoPosition = position; }
}
