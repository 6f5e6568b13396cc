/*
 * Holds one room offer of a hotel as a Serializable bean: room and policy ids, name, price, image,
 * bed type and width, breakfast, status, guarantee and booking flags, and broadband. Every value
 * is a String with public fields plus matching getter/setter pairs, and nothing is parsed,
 * validated or defaulted. A price such as "399" or a flag stays text, so any arithmetic or boolean
 * test on it is the caller's job.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;

/**
 * 描述：
 * 酒店房间列表
 */
public class HotelRoomModel implements Serializable {

    /**
     * 序列化
     */
    private static final long serialVersionUID = 105L;

    /**
     * Per its note, the id of the hotel this room belongs to. It is set independently, so nothing
     * here keeps it in step with any hotel object.
     */
    public String hotelId;// 酒店id
    public String roomId; // 房ID
    public String roomPolicyId;// 房政策型Id
    public String roomName; // 房型名称
    /**
     * Price is text, so comparing "99" and "100" as strings orders them wrongly. Parse before
     * sorting or summing.
     */
    public String roomPrice;// 房间价格
    public String roomImage; // 房间图片
    public String roomBed; // 房床型
    public String roomBedWidth;// 房床型宽度
    public String roomPolicyName; // 政策名称
    public String roomBreakfast; // 早餐
    public String roomStatus;// 房间状态
    /**
     * Carries the same inline note as danBaoType below, but the two are separate fields: setting
     * one never changes the other.
     */
    public String roomGuaranteeType;// 担保类型
    public String roomGuaranteeFlag;// 担保标志
    /**
     * Its getter and setter keep the lowercase "booking" spelling of the field name, so callers
     * must use getRoombookingFlag and setRoombookingFlag.
     */
    public String roombookingFlag;// 当天预订标志
    /**
     * Read and written independently of roomGuaranteeType and paired with danBaodescription for
     * the guarantee text.
     */
    public String danBaoType;// 担保类型
    public String danBaodescription;// 担保描述
    public String roomAdsl;// 宽带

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
     * Returns 105, the same number HotelOrderListModel uses. Each class checks the value only
     * against its own serialized form.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
