/*
 * Describes one airport entry: an id, a name, the owning city as an id, an English name and a
 * local name, a code, and a latitude and longitude. All fields are Strings that are set and read
 * unchanged, so coordinates must be parsed before any map or distance use, and the class is not
 * Serializable.
 */
package com.example.tripggroup.shuttle.model;

/*
 *
 *描述:获取机场列表
 */
public class GetAirportModel {
    private String   Id;
    private String   Name;
    private String   CityId;
    private String CityEn  ;
    private String   CityName;
    private String  Code   ;
    /**
     * Latitude and longitude are separate strings; nothing checks their range or keeps them
     * paired.
     */
    private String   Lat  ;
    private String   Lng ;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityEn() {
        return CityEn;
    }

    public void setCityEn(String cityEn) {
        CityEn = cityEn;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }


}
