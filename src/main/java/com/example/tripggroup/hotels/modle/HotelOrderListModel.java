/*
 * Holds one hotel's listing data as a Serializable bean: city, hotel id, source, name, star,
 * business zone, lowest price, coordinates, address, intro, image and a list of Room entries.
 * Every field is public and also has a getter/setter pair, so direct field access and the
 * accessors read and write the same state. Nothing is validated or converted, so price, star and
 * coordinates stay exactly the text they were set to.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：
 * 酒店列表model
 */
public class HotelOrderListModel implements Serializable {

    /**
     * 序列化
     */
    private static final long serialVersionUID = 105L;

    public String cityId; // 城市id
    public String cityName; // 城市Name
    public String Intro; // 酒店介绍
    public String HotelId;// 酒店ID
    public String HotelSource;// 酒店来源
    public String HotelName;//酒店名称
    public String HotelStar;// 酒店星级
    public String BusinessZone;  // 商圈名
    public String LowestPrice;// 最低价格
    /**
     * Longitude and latitude are strings, so any map or distance use must parse them first, and a
     * null or non-numeric value would fail there rather than here.
     */
    public String  longitude;     // 经度
    public String latitude;  // 纬度
    public String HotelAddress; // 酒店Adress
    /**
     * Has no inline note; it is set and read only through the accessors below, with no link to
     * HotelStar in this class.
     */
    public String StarCodeName;
    public String Image; // 酒店图片
    /**
     * Starts as an empty list, so getRoomList returns non-null until setRoomList replaces it;
     * calling setRoomList(null) makes it null.
     */
    public List<Room> RoomList = new ArrayList();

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

    /**
     * Stores the caller's list reference as given, so later changes to that list show up here too.
     */
    public void setRoomList(List<Room> roomList) {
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

    /**
     * Returns the constant 105. Changing that constant would stop instances serialized under the
     * old value from deserializing.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
