/*
 * Holds the supplementary entry data returned for a car order: the sub-order code, car type,
 * shuttle state and price, all as unchecked strings.
 */
package com.example.tripggroup.reserveCar.model;

/**
 * 
 * 补录信息实体类
 */
public class CarInsertModel {


	/**
	 * 返回的补录信息
	 */

	private String SubOrderCode;
	private String carType;
	private String shuttleState;
	/**
	 * The price is stored as text and must be parsed before any arithmetic.
	 */
	private String usePrice;

	public String getSubOrderCode() {
		return SubOrderCode;
	}

	public void setSubOrderCode(String subOrderCode) {
		SubOrderCode = subOrderCode;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getShuttleState() {
		return shuttleState;
	}

	public void setShuttleState(String shuttleState) {
		this.shuttleState = shuttleState;
	}

	public String getUsePrice() {
		return usePrice;
	}

	public void setUsePrice(String usePrice) {
		this.usePrice = usePrice;
	}
}
