package com.quavenia.im.chat.common.message;

/**
 * 位置消息：经纬度和地址
 */
public class LocationMessage extends JXMessage {
    /**
     * Degrees as kept in the content JSON. decodeLocation sets NaN, not 0, when the key is absent.
     */
    private double latitude;
    private double longitude;
    private String address;

    /**
     * The type is always LOCATION. The fields are filled later by the setters or by
     * decodeLocation.
     */
    public LocationMessage() {
        super(Type.LOCATION);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
