/*
 * Describes one train station entry: an id, a name, a code, a latitude and longitude, and its city
 * as an id, an English name and a local name. These are the same fields as the airport model's, in
 * a different order. Values are stored unchanged as Strings, and the class is not Serializable.
 */
package com.example.tripggroup.shuttle.model;

/*
 *
 *描述:获取火车列表
 */
public class GetStationModel {
    private String   Id;
    private String   Name;
    private String   Code;
    /**
     * Coordinates arrive as text, so a caller must parse Lat and Lng before numeric use; an
     * unparsable or null value is not caught here.
     */
    private String Lat  ;
    private String Lng  ;
    private String   CityId;
    private String CityEn  ;
    private String   CityName;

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

}
