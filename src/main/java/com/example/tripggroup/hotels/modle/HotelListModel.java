/*
 * Holds one hotel as shown in a result list: the same basic hotel fields and Room list as Hotel,
 * plus list-query data, a distance and five amenity values. Like Hotel, it is Serializable and
 * exposes every field both directly and through getters and setters. Most values are Strings, so
 * paging numbers, price and coordinates need parsing before use.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表
 */
public class HotelListModel implements Serializable {

    /**
     * Same number as Hotel's, which does no harm because each class is checked against its own
     * stream identity. Old serialized list items load only while this value stays unchanged.
     */
    private static final long serialVersionUID = 105L;

    public String cityId;
    public String cityName;
    /**
     * nearBy, bizSectionName and section are plain Strings set independently; none is derived from
     * the others.
     */
    public String nearBy;
    public String bizSectionName;
    public String section;
    public String paymenttype;
    public String channelcode;
    /**
     * totalCount and pageSize are text, so a page count needs both parsed first; for example, "45"
     * and "10" give 5 pages when rounded up.
     */
    public String totalCount;
    public String pageSize;
    /**
     * 基础信息
     */
    public String HotelId;
    public String HotelName;
    public String HotelSource;
    public String HotelStar;
    public String HotelAddress;
    public String BusinessZone;
    public String longitude;
    public String latitude;
    public String StarCodeName;
    public String LowestPrice;
    public String Intro;
    public String Image;
    /**
     * Text, with no unit fixed by this class. Sorting by distance needs parsing, since as text "9"
     * sorts after "12".
     */
    public String distance;

    /**
     * Starts as an empty ArrayList, so reading it is null-safe until setRoomList is given null.
     * Each Room goes through serialization with this object.
     */
    public List<Room> RoomList = new ArrayList<Room>();

    /**
     * Amenity values are ints that default to 0 when never set; the class does not restrict them
     * to 0 and 1.
     */
    public int foodfacilities;
    public int conference;
    public int wifi;
    public int gym;
    public int parking;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getChannelcode() {
        return channelcode;
    }

    public void setChannelcode(String channelcode) {
        this.channelcode = channelcode;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getBizSectionName() {
        return bizSectionName;
    }

    public void setBizSectionName(String bizSectionName) {
        this.bizSectionName = bizSectionName;
    }

    public String getNearBy() {
        return nearBy;
    }

    public void setNearBy(String nearBy) {
        this.nearBy = nearBy;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Room> getRoomList() {
        return RoomList;
    }

    public void setRoomList(List<Room> roomList) {
        // Stores the caller's list itself, so later changes through that reference appear here.
        RoomList = roomList;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public String getHotelSource() {
        return HotelSource;
    }

    public void setHotelSource(String hotelSource) {
        HotelSource = hotelSource;
    }

    public String getHotelStar() {
        return HotelStar;
    }

    public void setHotelStar(String hotelStar) {
        HotelStar = hotelStar;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        HotelAddress = hotelAddress;
    }

    public String getBusinessZone() {
        return BusinessZone;
    }

    public void setBusinessZone(String businessZone) {
        BusinessZone = businessZone;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStarCodeName() {
        return StarCodeName;
    }

    public void setStarCodeName(String starCodeName) {
        StarCodeName = starCodeName;
    }

    public String getLowestPrice() {
        return LowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        LowestPrice = lowestPrice;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getFoodfacilities() {
        return foodfacilities;
    }

    public void setFoodfacilities(int foodfacilities) {
        this.foodfacilities = foodfacilities;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public int getGym() {
        return gym;
    }

    public void setGym(int gym) {
        this.gym = gym;
    }

    public int getConference() {
        return conference;
    }

    public void setConference(int conference) {
        this.conference = conference;
    }

    public int getParking() {
        return parking;
    }

    public void setParking(int parking) {
        this.parking = parking;
    }

    /**
     * Static accessor for the stream version; it returns 105 no matter which instance or class
     * state is involved.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
