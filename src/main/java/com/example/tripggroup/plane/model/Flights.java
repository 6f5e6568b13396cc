/*
 * Holds one flight's search result: airports and times, carrier, flight number, share flag,
 * aircraft, stop, meal, terminals, fees, date, a reference price, a discount, a policy marker and
 * its list of cabins. Nearly all fields are public, so callers may read or write them directly or
 * through the accessors, which add no checks. Two setters return this for chaining; the rest
 * return void.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 航班信息
 */
public class Flights implements Serializable{
	private static final long serialVersionUIDf = 11L;

	/**
	 * 起飞机场三字代码
	 */
	public String FDepCity;

	/**
	 * 到达机场三字代码
	 */
	public String FArrCity;

	/**
	 * 航班起飞时间
	 */
	public String FDepTime;

	/**
	 * 航班到达时间
	 */
	public String FArrTime;

	/**
	 * 承运航司二字代码
	 */
	public String FCarrier;
	/**
	 * 航班号
	 */
	public String FNo;

	/**
	 * 共享标志
	 */
	public String FIsShare;

	public String FSFNo;
	/**
	 * 机型
	 */
	public String FAircraft;
	/**
	 * 机型代码
	 */
	public String FAircraftCode;
	/**
	 * 经停
	 */
	public String Stop;
	/**
	 * 经停城市
	 */
	public String StopName;
	/**
	 * 餐食
	 */
	public String Meal;
	/**
	 * 离港航站楼
	 */
	public String DepTower;

	/**
	 * 到港航站楼
	 */
	public String ArrTower;
	/**
	 * 燃油附加费
	 */
	public String Fuel;
	/**
	 * 机场建设费
	 */
	public String Tpm;

	/**
	 * 航班日期
	 */
	public String FDate;
	/**
	 * 舱位信息
	 */
	public List<Cabins> cabins = new ArrayList<Cabins>();

	/**
	 * 承运航司的二字代码对应的中文名
	 */
	public String SCarrier;

	/** 标准价（参考价） */
	public String LowestPrice;

	public String ticketNumber;

	/**
	 * Held as a double, unlike the string price and fee fields, so it defaults to 0.0 rather than
	 * null when a Flights is built without setting it.
	 */
	public double discount;
	/**
	 * This is the only private instance field. It starts false and is reached only through
	 * isShowFlag and setShowFlag, which under JavaBeans naming expose it as a boolean property
	 * called showFlag.
	 */
	private boolean isShowFlag = false;
	/**
	 * 税费
	 */
	public String Tax;

	// 差旅政策字段
	public String isPolicy;// 该航班是否符合公司差旅政策

	public double getDiscount() {
		return discount;
	}

	/**
	 * Returns this so calls can be chained, e.g. flight.setDiscount(0.8).setStopName(name);
	 * setStopName returns this the same way.
	 */
	public Flights setDiscount(double discount) {
		this.discount = discount;
		return this;
	}

	public String getSCarrier() {
		return SCarrier;
	}

	public void setSCarrier(String sCarrier) {
		SCarrier = sCarrier;
	}

	public String getFAircraftCode() {
		return FAircraftCode;
	}

	public void setFAircraftCode(String fAircraftCode) {
		FAircraftCode = fAircraftCode;
	}

	public String getStopName() {
		return StopName;
	}

	public Flights setStopName(String stopName) {
		StopName = stopName;
		return this;
	}

	public String getIsPolicy() {
		return isPolicy;
	}

	public void setIsPolicy(String isPolicy) {
		this.isPolicy = isPolicy;
	}

	public boolean isShowFlag() {
		return isShowFlag;
	}

	public void setShowFlag(boolean isShowFlag) {
		this.isShowFlag = isShowFlag;
	}

	public String getTax() {
		return Tax;
	}

	public void setTax(String tax) {
		Tax = tax;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getFCarrier() {
		return FCarrier;
	}

	public void setFCarrier(String fCarrier) {
		FCarrier = fCarrier;
	}

	public String getFNo() {
		return FNo;
	}

	public void setFNo(String fNo) {
		FNo = fNo;
	}

	public String getFIsShare() {
		return FIsShare;
	}

	public void setFIsShare(String fIsShare) {
		FIsShare = fIsShare;
	}

	public String getFSFNo() {
		return FSFNo;
	}

	public void setFSFNo(String fSFNo) {
		FSFNo = fSFNo;
	}

	public String getFDepCity() {
		return FDepCity;
	}

	public void setFDepCity(String fDepCity) {
		FDepCity = fDepCity;
	}

	public String getFArrCity() {
		return FArrCity;
	}

	public void setFArrCity(String fArrCity) {
		FArrCity = fArrCity;
	}

	public String getFDepTime() {
		return FDepTime;
	}

	public void setFDepTime(String fDepTime) {
		FDepTime = fDepTime;
	}

	public String getFArrTime() {
		return FArrTime;
	}

	public void setFArrTime(String fArrTime) {
		FArrTime = fArrTime;
	}

	public String getFAircraft() {
		return FAircraft;
	}

	public void setFAircraft(String fAircraft) {
		FAircraft = fAircraft;
	}

	public String getStop() {
		return Stop;
	}

	public void setStop(String stop) {
		Stop = stop;
	}

	public String getMeal() {
		return Meal;
	}

	public void setMeal(String meal) {
		Meal = meal;
	}

	public String getDepTower() {
		return DepTower;
	}

	public void setDepTower(String depTower) {
		DepTower = depTower;
	}

	public String getArrTower() {
		return ArrTower;
	}

	public void setArrTower(String arrTower) {
		ArrTower = arrTower;
	}

	public String getFuel() {
		return Fuel;
	}

	public void setFuel(String fuel) {
		Fuel = fuel;
	}

	public String getFDate() {
		return FDate;
	}

	public void setFDate(String fDate) {
		FDate = fDate;
	}

	public String getTpm() {
		return Tpm;
	}

	public void setTpm(String tpm) {
		Tpm = tpm;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this flight's cabins. It starts
	 * as an empty ArrayList and stays non-null unless setCabins is given null.
	 */
	public List<Cabins> getCabins() {
		return cabins;
	}

	/**
	 * Replaces the list reference itself; no copy is made, so later changes to the caller's list
	 * show up here.
	 */
	public void setCabins(List<Cabins> cabins) {
		this.cabins = cabins;
	}

	public String getLowestPrice() {
		return LowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		LowestPrice = lowestPrice;
	}

}
