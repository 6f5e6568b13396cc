/*
 * Holds the inputs for a car pickup or drop-off request as public, mutable string fields. Each
 * field also has a getter and setter that read or write it directly, with no checks or conversion.
 * Because the fields are public, callers can skip the accessors, and both routes see the same
 * value. The class implements Serializable without declaring serialVersionUID, so the runtime
 * computes one from the class structure. Adding, removing or retyping a field therefore changes
 * the serialized identity of stored or sent instances.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;

public class CarInfoModel implements Serializable {

	/**
	 * cityId, Id, the four coordinates, the place and code fields and pageFlag start as empty
	 * strings, so their getters return "" rather than null until set. The remaining fields start
	 * as null.
	 */
	public String cityId = "";// 城市ID

	public String Id = "";// 用户id

	/**
	 * Coordinates are kept as text, so any map or distance step must parse them first; an unset
	 * value is "", which fails numeric parsing rather than reading as zero.
	 */
	public String startDataLng = "";// 起始地经度
	public String startDataLat = "";// 起始地纬度
	public String arriveDataLng = "";// 目的地经度
	public String arriveDataLat = "";// 目的地纬度

	public String planePlace = "";// 起始机场地点
	public String planeCode = "";// 起始机场code
	public String trainPlace = "";// 起始车站地点
	public String trainCode = "";// 起始车站code

	public String type;// 机场分类
	public String planeStationSataus;// 飞机机场状态
	public String travelType;// 接送类型

	public String FNo;// 航班号
	public String DepCityName;// 出发城市名称
	public String ArrCityName;// 到达城市名称

	public String AirName;// 航线信息

	public String chooseDate;// 选择日期
	public String chooseTime;// 向右滑动时间

	public String planeChooseDate;// 选择的机场日期

	public String pageFlag = "";// 页面区分标记

	public String trainDepCity;// 出发城市名称(车站接送)
	public String trainArrCity;// 到达城市名称(车站接送)
	public String trainChooseTime;// 到X以后出发或者下车X以前能送您到
									// (车站接送)
	public String trainName;// 车次名称(车站接送)

	public String getTrainDepCity() {
		return trainDepCity;
	}

	public void setTrainDepCity(String trainDepCity) {
		this.trainDepCity = trainDepCity;
	}

	public String getTrainArrCity() {
		return trainArrCity;
	}

	public void setTrainArrCity(String trainArrCity) {
		this.trainArrCity = trainArrCity;
	}

	public String getTrainChooseTime() {
		return trainChooseTime;
	}

	public void setTrainChooseTime(String trainChooseTime) {
		this.trainChooseTime = trainChooseTime;
	}

	public String getChooseTime() {
		return chooseTime;
	}

	public void setChooseTime(String chooseTime) {
		this.chooseTime = chooseTime;
	}

	public String getFNo() {
		return FNo;
	}

	/**
	 * The parameter fNo differs from the field FNo only in case, so the assignment without this.
	 * still writes the field. The setters of the other capitalized fields work the same way.
	 */
	public void setFNo(String fNo) {
		FNo = fNo;
	}

	public String getDepCityName() {
		return DepCityName;
	}

	public void setDepCityName(String depCityName) {
		DepCityName = depCityName;
	}

	public String getArrCityName() {
		return ArrCityName;
	}

	public void setArrCityName(String arrCityName) {
		ArrCityName = arrCityName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The accessor names keep the field's own spelling, so the JavaBeans property derived from
	 * this pair is planeStationSataus. Renaming only the field or only the methods changes the
	 * property name that reflection-based tools see.
	 */
	public String getPlaneStationSataus() {
		return planeStationSataus;
	}

	public void setPlaneStationSataus(String planeStationSataus) {
		this.planeStationSataus = planeStationSataus;
	}

	public String getTravelType() {
		return travelType;
	}

	public void setTravelType(String travelType) {
		this.travelType = travelType;
	}

	public String getStartDataLng() {
		return startDataLng;
	}

	public void setStartDataLng(String startDataLng) {
		this.startDataLng = startDataLng;
	}

	public String getStartDataLat() {
		return startDataLat;
	}

	public void setStartDataLat(String startDataLat) {
		this.startDataLat = startDataLat;
	}

	public String getArriveDataLng() {
		return arriveDataLng;
	}

	public void setArriveDataLng(String arriveDataLng) {
		this.arriveDataLng = arriveDataLng;
	}

	public String getArriveDataLat() {
		return arriveDataLat;
	}

	public void setArriveDataLat(String arriveDataLat) {
		this.arriveDataLat = arriveDataLat;
	}

	public String getPlaneCode() {
		return planeCode;
	}

	public void setPlaneCode(String planeCode) {
		this.planeCode = planeCode;
	}

	public String getTrainCode() {
		return trainCode;
	}

	public void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getPlanePlace() {
		return planePlace;
	}

	public void setPlanePlace(String planePlace) {
		this.planePlace = planePlace;
	}

	public String getTrainPlace() {
		return trainPlace;
	}

	public void setTrainPlace(String trainPlace) {
		this.trainPlace = trainPlace;
	}

	public String getAirName() {
		return AirName;
	}

	public void setAirName(String airName) {
		AirName = airName;
	}

	public String getTrainName() {
		return trainName;
	}

	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}

	public String getChooseDate() {
		return chooseDate;
	}

	public void setChooseDate(String chooseDate) {
		this.chooseDate = chooseDate;
	}

	public String getPlaneChooseDate() {
		return planeChooseDate;
	}

	public void setPlaneChooseDate(String planeChooseDate) {
		this.planeChooseDate = planeChooseDate;
	}

	public String getPageFlag() {
		return pageFlag;
	}

	public void setPageFlag(String pageFlag) {
		this.pageFlag = pageFlag;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
}
