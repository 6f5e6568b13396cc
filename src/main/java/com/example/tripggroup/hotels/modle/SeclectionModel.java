/*
 * Plain holder for filter choices: a star string, an int distance value and low and high strings,
 * with getters and setters; unlike SelectionModel it is not Serializable.
 */
package com.example.tripggroup.hotels.modle;

public class SeclectionModel {
	private String starString;
	private int kilomiterString;
	private String lowString;
	private String highString;

	public SeclectionModel(String starString, int kilomiterString, String lowString, String highString) {
		this.starString = starString;
		this.kilomiterString = kilomiterString;
		this.lowString = lowString;
		this.highString = highString;
	}

	/**
	 * The no-arg form leaves kilomiterString at 0 and the strings null.
	 */
	public SeclectionModel() {
	}

	public String getStarString() {
		return starString;
	}

	public void setStarString(String starString) {
		this.starString = starString;
	}

	public int getKilomiterString() {
		return kilomiterString;
	}

	public void setKilomiterString(int kilomiterString) {
		this.kilomiterString = kilomiterString;
	}

	public String getLowString() {
		return lowString;
	}

	public void setLowString(String lowString) {
		this.lowString = lowString;
	}

	public String getHighString() {
		return highString;
	}

	public void setHighString(String highString) {
		this.highString = highString;
	}
}
