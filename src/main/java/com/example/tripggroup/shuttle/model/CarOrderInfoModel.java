/*
 * Carries the full detail of one car-hire order as private string fields, exposed only through
 * plain getters and setters. The fields cover route, addresses and coordinates, timing, amounts,
 * status codes with their display names, product and vehicle classification, and driver and
 * passenger contacts. Every field starts as null, and no accessor validates, trims or converts, so
 * an unset value and a value set to null look the same to callers. Amounts, times and flags are
 * all text and must be parsed by whoever computes with them. Serializable is implemented without a
 * declared serialVersionUID, so the runtime derives one from the class shape and any field change
 * alters it.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;

public class CarOrderInfoModel implements Serializable {

	/**
	 * Fields mix leading-capital and leading-lowercase names, while the accessors use the
	 * JavaBeans form. For example, the field is CarModelName but the property seen through
	 * getCarModelName is carModelName, so tools that read fields and tools that read accessors
	 * would use differently cased keys.
	 */
	private String CarModelName;// 车型名称

	private String carModelInfo;// 车辆信息

	/**
	 * Like every field here, theNumber reads as null until its setter runs.
	 */
	private String theNumber;// 取车码

	private String Remark;// 特殊说明

	private String CreateUserName;// 登录人员名称

	/**
	 * VipCode, MemberName, MemberPhone and CreateUserAccount have no initializer and read as null
	 * until set.
	 */
	private String VipCode;
	private String MemberName;
	private String MemberPhone;
	private String CreateUserAccount;

	private String depCityName;// 出发地城市
	private String arrCityName;// 到达地城市

	/**
	 * The display names orderStatusName and payStatusName are stored apart from the codes
	 * OrderStatus and PayStatus. Nothing in this class derives one from the other, so a caller
	 * that updates a code must also update its name if both are shown.
	 */
	private String orderStatusName;// 订单状态

	private String payStatusName;// 支付状态

	private String PayStatus;

	private String DepAddress;// 出发地址
	private String ArrAddress;// 目的地址
	private String RentCarDate;// 起租用车日期
	private String RentCarTime;// 起租用车时间
	/**
	 * ReceivableAmount, RealIncomeAmount and ServerAmount are strings, so sums or comparisons need
	 * parsing first. A null or non-numeric value fails that parse rather than counting as zero.
	 */
	private String ReceivableAmount;// 应付金额
	private String AirName;// 航线

	private String oldOrderCode;// 原始单号

	/**
	 * SubOrderSerialNumber, SubOrderCode, OutOrderId and oldOrderCode are separate identifiers,
	 * and none is derived from another, so each must be set from whatever supplies it.
	 */
	private String SubOrderSerialNumber;// 系统单号(订单编号)
	private String SubOrderCode;// 子项单号
	private String OutOrderId;// 外部订单ID

	private String TravelType;// 行程类型

	private String TravelRequestNo;// 行程请求单号

	private String BusinessStatusCode;// 业务流程序列号
	private String BusinessStatusName;// 业务流程描述

	private String OrderStatus;// 订单状态

	private String LimitNumber;// 约车密码

	/**
	 * Departure and arrival coordinates are text, so a map or distance step must parse them, and
	 * each one is null until set.
	 */
	private String DepLongitude;// 出发地址经度
	private String DepLatitude;// 出发地址纬度
	private String ArrLongitude;// 到达地址经度
	private String ArrLatitude;// 到达地址纬度

	private String RealIncomeAmount;// 实收金额
	private String ServerAmount;// 客户垫资

	/**
	 * Product type, car level and use type each come as an Id plus a Name. The class links nothing
	 * automatically, so setting an Id leaves its Name unchanged.
	 */
	private String ProductTypeId;// 产品类型ID
	private String ProductTypeName;// 产品类型描述

	private String CarLevelId;// 车辆级别ID
	private String CarLevelName;// 车辆级别描述

	private String UseTypeId;// 用车类型ID
	private String UseTypeName;// 用车类型描述

	/**
	 * SpecialInstructions is kept apart from Remark: the two are independent fields with their own
	 * accessors, and neither falls back to the other.
	 */
	private String SpecialInstructions;

	/**
	 * FeeStartTime, FeeEndTime and TimeLength are independent strings. TimeLength is not computed
	 * from the two fee times here, so the three can disagree if set separately.
	 */
	private String FeeStartTime;// 计费开始时间
	private String FeeEndTime;// 计费结束时间

	private String TimeLength;// 用车时长

	private String Distance;// 用车距离

	private String PeopleName;// 乘车人姓名

	private String ContactPhone;// 乘车人电话
	private String CreateTime;// 创建时间

	private String car_brand;// 车牌品牌
	private String vehicle_number;// 车牌号
	private String driver_name;// 司机姓名
	private String driver_phone;// 司机电话
	/**
	 * Compare these flags as text, for example "1".equals(value), so that a field that is still
	 * null gives false instead of throwing.
	 */
	private String IsEvaluate;// 是否评价 0未评价 1已评价
	private String bookType;// 预约类型 0 及时单 1预约单

	private String MaxLuggageNumber;// 最大行李数

	public String getBookType() {
		return bookType;
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public String getOldOrderCode() {
		return oldOrderCode;
	}

	public void setOldOrderCode(String oldOrderCode) {
		this.oldOrderCode = oldOrderCode;
	}

	public String getTheNumber() {
		return theNumber;
	}

	public void setTheNumber(String theNumber) {
		this.theNumber = theNumber;
	}

	public String getCarModelInfo() {
		return carModelInfo;
	}

	public void setCarModelInfo(String carModelInfo) {
		this.carModelInfo = carModelInfo;
	}

	public String getDepCityName() {
		return depCityName;
	}

	public void setDepCityName(String depCityName) {
		this.depCityName = depCityName;
	}

	public String getArrCityName() {
		return arrCityName;
	}

	public void setArrCityName(String arrCityName) {
		this.arrCityName = arrCityName;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getPayStatusName() {
		return payStatusName;
	}

	public void setPayStatusName(String payStatusName) {
		this.payStatusName = payStatusName;
	}

	/**
	 * getPayStatus returns the code field PayStatus, while getPayStatusName returns the separate
	 * text field payStatusName.
	 */
	public String getPayStatus() {
		return PayStatus;
	}

	/**
	 * The parameter payStatus differs from the field PayStatus only in case, so the bare
	 * assignment writes the field. The setters of the capitalized fields all follow this pattern.
	 */
	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public String getDepAddress() {
		return DepAddress;
	}

	public void setDepAddress(String depAddress) {
		DepAddress = depAddress;
	}

	public String getArrAddress() {
		return ArrAddress;
	}

	public void setArrAddress(String arrAddress) {
		ArrAddress = arrAddress;
	}

	public String getRentCarDate() {
		return RentCarDate;
	}

	public void setRentCarDate(String rentCarDate) {
		RentCarDate = rentCarDate;
	}

	public String getRentCarTime() {
		return RentCarTime;
	}

	public void setRentCarTime(String rentCarTime) {
		RentCarTime = rentCarTime;
	}

	public String getReceivableAmount() {
		return ReceivableAmount;
	}

	public void setReceivableAmount(String receivableAmount) {
		ReceivableAmount = receivableAmount;
	}

	public String getAirName() {
		return AirName;
	}

	public void setAirName(String airName) {
		AirName = airName;
	}

	public String getSubOrderSerialNumber() {
		return SubOrderSerialNumber;
	}

	public void setSubOrderSerialNumber(String subOrderSerialNumber) {
		SubOrderSerialNumber = subOrderSerialNumber;
	}

	public String getSubOrderCode() {
		return SubOrderCode;
	}

	public void setSubOrderCode(String subOrderCode) {
		SubOrderCode = subOrderCode;
	}

	public String getOutOrderId() {
		return OutOrderId;
	}

	public void setOutOrderId(String outOrderId) {
		OutOrderId = outOrderId;
	}

	public String getTravelType() {
		return TravelType;
	}

	public void setTravelType(String travelType) {
		TravelType = travelType;
	}

	public String getTravelRequestNo() {
		return TravelRequestNo;
	}

	public void setTravelRequestNo(String travelRequestNo) {
		TravelRequestNo = travelRequestNo;
	}

	public String getBusinessStatusCode() {
		return BusinessStatusCode;
	}

	public void setBusinessStatusCode(String businessStatusCode) {
		BusinessStatusCode = businessStatusCode;
	}

	public String getBusinessStatusName() {
		return BusinessStatusName;
	}

	public void setBusinessStatusName(String businessStatusName) {
		BusinessStatusName = businessStatusName;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getLimitNumber() {
		return LimitNumber;
	}

	public void setLimitNumber(String limitNumber) {
		LimitNumber = limitNumber;
	}

	public String getDepLongitude() {
		return DepLongitude;
	}

	public void setDepLongitude(String depLongitude) {
		DepLongitude = depLongitude;
	}

	public String getDepLatitude() {
		return DepLatitude;
	}

	public void setDepLatitude(String depLatitude) {
		DepLatitude = depLatitude;
	}

	public String getArrLongitude() {
		return ArrLongitude;
	}

	public void setArrLongitude(String arrLongitude) {
		ArrLongitude = arrLongitude;
	}

	public String getArrLatitude() {
		return ArrLatitude;
	}

	public void setArrLatitude(String arrLatitude) {
		ArrLatitude = arrLatitude;
	}

	public String getRealIncomeAmount() {
		return RealIncomeAmount;
	}

	public void setRealIncomeAmount(String realIncomeAmount) {
		RealIncomeAmount = realIncomeAmount;
	}

	public String getServerAmount() {
		return ServerAmount;
	}

	public void setServerAmount(String serverAmount) {
		ServerAmount = serverAmount;
	}

	public String getProductTypeId() {
		return ProductTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		ProductTypeId = productTypeId;
	}

	public String getProductTypeName() {
		return ProductTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		ProductTypeName = productTypeName;
	}

	public String getCarLevelId() {
		return CarLevelId;
	}

	public void setCarLevelId(String carLevelId) {
		CarLevelId = carLevelId;
	}

	public String getCarLevelName() {
		return CarLevelName;
	}

	public void setCarLevelName(String carLevelName) {
		CarLevelName = carLevelName;
	}

	public String getUseTypeId() {
		return UseTypeId;
	}

	public void setUseTypeId(String useTypeId) {
		UseTypeId = useTypeId;
	}

	public String getUseTypeName() {
		return UseTypeName;
	}

	public void setUseTypeName(String useTypeName) {
		UseTypeName = useTypeName;
	}

	public String getSpecialInstructions() {
		return SpecialInstructions;
	}

	public void setSpecialInstructions(String specialInstructions) {
		SpecialInstructions = specialInstructions;
	}

	public String getFeeStartTime() {
		return FeeStartTime;
	}

	public void setFeeStartTime(String feeStartTime) {
		FeeStartTime = feeStartTime;
	}

	public String getFeeEndTime() {
		return FeeEndTime;
	}

	public void setFeeEndTime(String feeEndTime) {
		FeeEndTime = feeEndTime;
	}

	public String getTimeLength() {
		return TimeLength;
	}

	public void setTimeLength(String timeLength) {
		TimeLength = timeLength;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getPeopleName() {
		return PeopleName;
	}

	public void setPeopleName(String peopleName) {
		PeopleName = peopleName;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	/**
	 * These accessor names keep the underscore of car_brand, so the JavaBeans property is
	 * car_brand rather than camel case. The same holds for vehicle_number, driver_name and
	 * driver_phone.
	 */
	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getVehicle_number() {
		return vehicle_number;
	}

	public void setVehicle_number(String vehicle_number) {
		this.vehicle_number = vehicle_number;
	}

	public String getDriver_name() {
		return driver_name;
	}

	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}

	public String getDriver_phone() {
		return driver_phone;
	}

	public void setDriver_phone(String driver_phone) {
		this.driver_phone = driver_phone;
	}

	public String getIsEvaluate() {
		return IsEvaluate;
	}

	public void setIsEvaluate(String isEvaluate) {
		IsEvaluate = isEvaluate;
	}

	public String getMaxLuggageNumber() {
		return MaxLuggageNumber;
	}

	public void setMaxLuggageNumber(String maxLuggageNumber) {
		MaxLuggageNumber = maxLuggageNumber;
	}

	public String getCarModelName() {
		return CarModelName;
	}

	public void setCarModelName(String carModelName) {
		CarModelName = carModelName;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}

	public String getVipCode() {
		return VipCode;
	}

	public void setVipCode(String vipCode) {
		VipCode = vipCode;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getMemberPhone() {
		return MemberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		MemberPhone = memberPhone;
	}

	public String getCreateUserAccount() {
		return CreateUserAccount;
	}

	public void setCreateUserAccount(String createUserAccount) {
		CreateUserAccount = createUserAccount;
	}
}
