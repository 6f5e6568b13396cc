/*
 * Holds one room as a flat serializable record of strings: name, id, price, image, bed details,
 * policy and guarantee fields, breakfast, status, booking flag and hotel id. Every field is public
 * and also has a getter and setter. The class only stores values and validates nothing.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;

public class Room implements Serializable {

	/**
	 * With a fixed serialVersionUID, adding fields keeps earlier serialized Room objects readable,
	 * as long as this number stays the same.
	 */
	private static final long serialVersionUID = 105L;

	/**
	 * The fields are public, so code can bypass the setters. No setter validates anyway, and every
	 * unset field reads null.
	 */
	public String roomName;
	public String roomId;
	/**
	 * roomPrice is text, so numeric comparison or totals need parsing first; string ordering puts
	 * "100" before "99".
	 */
	public String roomPrice;
	public String roomImage;
	public String roomBed;
	public String roomBedWidth;
	public String roomPolicyName;
	public String roomBreakfast;
	public String roomStatus;
	public String roomPolicyId;
	public String roomGuaranteeType;
	/**
	 * The guarantee and booking flags are strings, not booleans, and nothing here limits which
	 * values they take.
	 */
	public String roomGuaranteeFlag;
	public String roombookingFlag;
	public String roomAdsl;
	public String danBaoType;
	public String danBaodescription;
	//酒店ID
	public String hotelId;
	
	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	
	public String getRoomPolicyId() {
		return roomPolicyId;
	}
	public void setRoomPolicyId(String roomPolicyId) {
		this.roomPolicyId = roomPolicyId;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public String getRoomPrice() {
		return roomPrice;
	}
	public void setRoomPrice(String roomPrice) {
		this.roomPrice = roomPrice;
	}
	public String getRoomImage() {
		return roomImage;
	}
	public void setRoomImage(String roomImage) {
		this.roomImage = roomImage;
	}
	public String getRoomBed() {
		return roomBed;
	}
	public void setRoomBed(String roomBed) {
		this.roomBed = roomBed;
	}
	public String getRoomBedWidth() {
		return roomBedWidth;
	}
	public void setRoomBedWidth(String roomBedWidth) {
		this.roomBedWidth = roomBedWidth;
	}
	public String getRoomPolicyName() {
		return roomPolicyName;
	}
	public void setRoomPolicyName(String roomPolicyName) {
		this.roomPolicyName = roomPolicyName;
	}
	public String getRoomBreakfast() {
		return roomBreakfast;
	}
	public void setRoomBreakfast(String roomBreakfast) {
		this.roomBreakfast = roomBreakfast;
	}
	public String getRoomStatus() {
		return roomStatus;
	}
	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}
	public String getRoomGuaranteeType() {
		return roomGuaranteeType;
	}
	public void setRoomGuaranteeType(String roomGuaranteeType) {
		this.roomGuaranteeType = roomGuaranteeType;
	}
	public String getRoomGuaranteeFlag() {
		return roomGuaranteeFlag;
	}
	public void setRoomGuaranteeFlag(String roomGuaranteeFlag) {
		this.roomGuaranteeFlag = roomGuaranteeFlag;
	}
	public String getRoombookingFlag() {
		return roombookingFlag;
	}
	public void setRoombookingFlag(String roombookingFlag) {
		this.roombookingFlag = roombookingFlag;
	}
	public String getDanBaoType() {
		return danBaoType;
	}
	public void setDanBaoType(String danBaoType) {
		this.danBaoType = danBaoType;
	}
	public String getDanBaodescription() {
		return danBaodescription;
	}
	public void setDanBaodescription(String danBaodescription) {
		this.danBaodescription = danBaodescription;
	}
	
	public String getRoomAdsl() {
		return roomAdsl;
	}
	public void setRoomAdsl(String roomAdsl) {
		this.roomAdsl = roomAdsl;
	}
	/**
	 * Static accessor that just returns the fixed serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

	
}
