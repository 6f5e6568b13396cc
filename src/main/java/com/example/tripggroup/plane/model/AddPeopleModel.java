/*
 * Serializable bean for one passenger entry: six private strings and one int position, each with a
 * plain getter and setter, so it can travel as an Intent extra.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;

/**
 * 新增或修改的乘机人，由 NewAddPlanPerson 带回预订页
 */
public class AddPeopleModel implements Serializable {
	/**
	 * Like the other strings, this is null until its setter runs; nothing here validates it.
	 */
	private String id;
	private String personName;
	private String personCardType;
	/**
	 * The card number is stored as given; no format or length check happens here.
	 */
	private String personCardNumber;
	private String travelNumber;
	private String travelType;
	/**
	 * The only non-String field; it is 0 when never set.
	 */
	private int positionItem;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonCardType() {
		return personCardType;
	}

	public void setPersonCardType(String personCardType) {
		this.personCardType = personCardType;
	}

	public String getPersonCardNumber() {
		return personCardNumber;
	}

	public void setPersonCardNumber(String personCardNumber) {
		this.personCardNumber = personCardNumber;
	}

	public String getTravelNumber() {
		return travelNumber;
	}

	public void setTravelNumber(String travelNumber) {
		this.travelNumber = travelNumber;
	}

	public String getTravelType() {
		return travelType;
	}

	public void setTravelType(String travelType) {
		this.travelType = travelType;
	}

	public int getPositionItem() {
		return positionItem;
	}

	public void setPositionItem(int positionItem) {
		this.positionItem = positionItem;
	}
}
