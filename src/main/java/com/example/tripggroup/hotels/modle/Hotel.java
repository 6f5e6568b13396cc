/*
 * Holds one hotel's basic data as mutable fields plus a list of Room entries, and can be passed
 * through Java serialization. Every field is public and also has a getter and setter, so code may
 * read or write either way with the same effect. Values such as star, price and coordinates are
 * kept as text and must be parsed by whoever needs numbers.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * 酒店 实体类
 * 
 * HotelId		酒店ID   365
 * HotelName		酒店名称  西班牙酒店
 * HotelSource      酒店来源
 * RoomList         价格计划及房型
 * 
 */
public class Hotel implements Serializable {

	/**
	 * Fixed stream version. Serialized Hotel data stays readable while this value is kept, and
	 * older data is rejected with InvalidClassException once it changes.
	 */
	private static final long serialVersionUID = 105L;

	public String cityId;
	public String cityName;
	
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
	/**
	 * Price is kept as a String, so sorting or comparing needs parsing first; compared as text,
	 * "90" sorts after "120".
	 */
	public String LowestPrice;
	public String Intro;
	public String Image;
	/**
	 * Starts as an empty list, so getRoomList returns non-null until setRoomList is given null.
	 * Serializing a Hotel also serializes each Room in it, so Room must be serializable too.
	 */
	public List<Room> RoomList = new ArrayList<Room>();
	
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
	 * Stores the given list itself, so later changes made through the caller's reference show up
	 * here.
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
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
