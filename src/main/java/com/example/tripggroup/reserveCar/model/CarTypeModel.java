/*
 * Serializable description of one car type offered for booking: its level, id, price, channel,
 * luggage and passenger capacity, image, description and city, all stored as strings.
 */
package com.example.tripggroup.reserveCar.model;

import java.io.Serializable;

/**
 * 
 * 
 * 车型实体类
 */
public class CarTypeModel implements Serializable{

	/**
	 * The level is text, not a number. The inline note maps the values 1 to 4, but any string is
	 * accepted.
	 */
	private String carTypeLevel;//类型 1 舒适 2 商务 3宽敞 4 豪华
	
	private String carType;//车型 id
	/**
	 * The price, luggage count and passenger count are all strings, so parse them before comparing
	 * or adding them.
	 */
	private String carPrice;//车型价格
	private String channel;//渠道
	private String luggageNumber;//行李箱数量
	private String peopleNumber;//乘客人数
	/**
	 * The image address is stored as text. Nothing here loads it or checks it.
	 */
	private String imgUrl;
	private String cartypeDescr;
	private String cityId;


	public String getCarTypeLevel() {
		return carTypeLevel;
	}

	public void setCarTypeLevel(String carTypeLevel) {
		this.carTypeLevel = carTypeLevel;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarPrice() {
		return carPrice;
	}

	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getLuggageNumber() {
		return luggageNumber;
	}

	public void setLuggageNumber(String luggageNumber) {
		this.luggageNumber = luggageNumber;
	}

	public String getPeopleNumber() {
		return peopleNumber;
	}

	public void setPeopleNumber(String peopleNumber) {
		this.peopleNumber = peopleNumber;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCartypeDescr() {
		return cartypeDescr;
	}

	public void setCartypeDescr(String cartypeDescr) {
		this.cartypeDescr = cartypeDescr;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
