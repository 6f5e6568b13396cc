/*
 * Represents one row of a car-order list as private string fields, each read and written through a
 * plain getter and setter with no validation. The fields cover order identifiers, member and
 * company data, route, rental time, amounts and status flags. A fixed serialVersionUID is
 * declared, so serialized instances stay compatible across added fields as long as that number is
 * kept. It must be changed by hand when an incompatible change is made. All fields start as null,
 * and every value, including amounts and flags, is text.
 */
package com.example.tripggroup.shuttle.model;

import java.io.Serializable;

public class CarOrderListModel implements Serializable {
	/**
	 * While this constant stays fixed, streams written before a field was added still deserialize,
	 * with the new field left null. Changing the constant makes every older stream fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6873855742474989993L;

	private String ridingNumber;// 乘车数量

	/**
	 * The code is held as a string, so check it with "1".equals(orderFlag) or
	 * "2".equals(orderFlag), which gives false for null instead of throwing.
	 */
	private String orderFlag;// 行李标记 1、标红 2、标黄

	private String theNumber;// 取车码

	/**
	 * arrearsaMount, realinComeaMount, ReceivableAmount and productTotalPrice are text, so totals
	 * require parsing, and a null or malformed value fails the parse instead of counting as zero.
	 */
	private String arrearsaMount;// 客户垫资

	private String realinComeaMount;// 实收金额

	private String CreateUserAccount;// 创建人身份证号

	private String companyName;// 公司名称

	private String cityName;// 城市名称

	/**
	 * businessStatusName and businessStatusCode have separate setters, so setting the code does
	 * not update the name.
	 */
	private String businessStatusName;// 商务状态

	private String businessStatusCode;// 商务状态

	private String isBackOrder;// 退单状态

	private String memberName;// 会员名称

	private String memberStar;

	private String applyRetreatOrderStatus;// 申请退单状态

	private String mainOrderCode;// 主子项单号

	private String CostCenterCode;// 成本中心代码

	private String DepCityCode;// 出发地城市代码

	private String CostCenterName;// 成本中心名称

	private String memberCode;// 会员电话

	private String DepAddress;// 出发地地址

	private String ArrAddress;// 目的地地址

	private String SubOrderCode;// 子项单号

	private String SubOrderSerialNumber;// 系统单号(订单编号)

	/**
	 * getProductTypeId and setProductTypeId read and write this capitalized field.
	 */
	private String ProductTypeId;// 行程类型子项目（传入）

	private String productTypeId;

	private String ProductTypeName;// 行程类型子项目描述（传入）

	private String TravelType;// 行程类型

	private String CreateUserName;// 拼音名称

	private String DepCityName;// 出发城市

	private String RentCarDate;// 用车日期

	private String RentCarTime;// 用车时间

	private String ReceivableAmount;// 应收金额

	private String OrderStatus;// 计价单状态

	private String PayStatus;// 支付状态

	private String PeopleName;// 乘客姓名

	private String VipCode;// 会员卡号

	private String productTotalPrice;// 开车金额

	private String payMentType;// 支付类型

	/**
	 * isBackOrder, isRevocation and applyRetreatOrderStatus are strings rather than booleans.
	 * Their getters are named getIs..., so the JavaBeans property names are isBackOrder and
	 * isRevocation.
	 */
	private String isRevocation;// 是否撤销

	public String getPayMentType() {
		return payMentType;
	}

	public void setPayMentType(String payMentType) {
		this.payMentType = payMentType;
	}

	public String getArrearsaMount() {
		return arrearsaMount;
	}

	public void setArrearsaMount(String arrearsaMount) {
		this.arrearsaMount = arrearsaMount;
	}

	public String getRealinComeaMount() {
		return realinComeaMount;
	}

	public void setRealinComeaMount(String realinComeaMount) {
		this.realinComeaMount = realinComeaMount;
	}

	public String getRidingNumber() {
		return ridingNumber;
	}

	public void setRidingNumber(String ridingNumber) {
		this.ridingNumber = ridingNumber;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public void setProductTotalPrice(String productTotalPrice) {
		this.productTotalPrice = productTotalPrice;
	}

	private String createTime;// 创建时间

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getMainOrderCode() {
		return mainOrderCode;
	}

	public void setMainOrderCode(String mainOrderCode) {
		this.mainOrderCode = mainOrderCode;
	}

	public String getApplyRetreatOrderStatus() {
		return applyRetreatOrderStatus;
	}

	public void setApplyRetreatOrderStatus(String applyRetreatOrderStatus) {
		this.applyRetreatOrderStatus = applyRetreatOrderStatus;
	}

	public String getIsRevocation() {
		return isRevocation;
	}

	public void setIsRevocation(String isRevocation) {
		this.isRevocation = isRevocation;
	}

	public String getIsBackOrder() {
		return isBackOrder;
	}

	public void setIsBackOrder(String isBackOrder) {
		this.isBackOrder = isBackOrder;
	}

	public String getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(String orderFlag) {
		this.orderFlag = orderFlag;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getBusinessStatusName() {
		return businessStatusName;
	}

	public void setBusinessStatusName(String businessStatusName) {
		this.businessStatusName = businessStatusName;
	}

	public String getBusinessStatusCode() {
		return businessStatusCode;
	}

	public void setBusinessStatusCode(String businessStatusCode) {
		this.businessStatusCode = businessStatusCode;
	}

	public String getTheNumber() {
		return theNumber;
	}

	public void setTheNumber(String theNumber) {
		this.theNumber = theNumber;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberStar() {
		return memberStar;
	}

	public void setMemberStar(String memberStar) {
		this.memberStar = memberStar;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getProductTypeId() {
		return ProductTypeId;
	}

	/**
	 * The parameter shadows the lowercase field of the same name, so the unqualified assignment
	 * writes the capitalized ProductTypeId from the argument.
	 */
	public void setProductTypeId(String productTypeId) {
		ProductTypeId = productTypeId;
	}

	public String getProductTypeName() {
		return ProductTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		ProductTypeName = productTypeName;
	}

	/**
	 * Accessors of capitalized fields expose lowercase-first property names, such as depAddress
	 * for DepAddress. Field-based and accessor-based mapping of this class therefore produce
	 * differently cased keys.
	 */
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

	public String getSubOrderCode() {
		return SubOrderCode;
	}

	public void setSubOrderCode(String subOrderCode) {
		SubOrderCode = subOrderCode;
	}

	public String getSubOrderSerialNumber() {
		return SubOrderSerialNumber;
	}

	public void setSubOrderSerialNumber(String subOrderSerialNumber) {
		SubOrderSerialNumber = subOrderSerialNumber;
	}

	public String getCostCenterCode() {
		return CostCenterCode;
	}

	public void setCostCenterCode(String costCenterCode) {
		CostCenterCode = costCenterCode;
	}

	public String getCostCenterName() {
		return CostCenterName;
	}

	public void setCostCenterName(String costCenterName) {
		CostCenterName = costCenterName;
	}

	public String getTravelType() {
		return TravelType;
	}

	public void setTravelType(String travelType) {
		TravelType = travelType;
	}

	public String getCreateUserAccount() {
		return CreateUserAccount;
	}

	public void setCreateUserAccount(String createUserAccount) {
		CreateUserAccount = createUserAccount;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}

	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}

	public String getDepCityCode() {
		return DepCityCode;
	}

	public void setDepCityCode(String depCityCode) {
		DepCityCode = depCityCode;
	}

	public String getDepCityName() {
		return DepCityName;
	}

	public void setDepCityName(String depCityName) {
		DepCityName = depCityName;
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

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public String getPeopleName() {
		return PeopleName;
	}

	public void setPeopleName(String peopleName) {
		PeopleName = peopleName;
	}

	public String getVipCode() {
		return VipCode;
	}

	/**
	 * The value is stored exactly as given, with no trimming or format check, and, like every
	 * setter here, null is accepted.
	 */
	public void setVipCode(String vipCode) {
		VipCode = vipCode;
	}
}
