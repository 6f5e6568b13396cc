/*
 * Serializable holder for a hotel filter selection: star string, an int kilometreString, low and
 * high strings, a star name, and two string lists, each with a getter and setter. The setters and
 * the full constructor store the caller's lists as they are, so later changes through either
 * reference are seen by both.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectionModel implements Serializable{
	private String starString;
	private int kilometreString;
	private String lowString;
	private String highString;
	private String starName;
	/**
	 * ArrayList is itself Serializable, so the lists travel with the model when it is serialized.
	 */
	private ArrayList<String> starNameBuffer;
	private ArrayList<String> starStringBuffer;

	public ArrayList<String> getStarNameBuffer() {
		return starNameBuffer;
	}

	public void setStarNameBuffer(ArrayList<String> starNameBuffer) {
		this.starNameBuffer = starNameBuffer;
	}

	public ArrayList<String> getStarStringBuffer() {
		return starStringBuffer;
	}

	public void setStarStringBuffer(ArrayList<String> starStringBuffer) {
		this.starStringBuffer = starStringBuffer;
	}

	public int getKilometreString() {
		return kilometreString;
	}

	public void setKilometreString(int kilometreString) {
		this.kilometreString = kilometreString;
	}

	public String getStarName() {
		return starName;
	}

	public void setStarName(String starName) {
		this.starName = starName;
	}

	/**
	 * The parameter high fills highString; the lists are kept by reference.
	 */
	public SelectionModel(String starString, int kilometreString, String lowString, String high, String starName, ArrayList<String>starNameBuffer, ArrayList<String> starStringBuffer) {
		this.starString = starString;
		this.kilometreString = kilometreString;
		this.lowString = lowString;
		this.highString = high;
		this.starName = starName;
		this.starNameBuffer = starNameBuffer;
		this.starStringBuffer = starStringBuffer;
	}

	/**
	 * Leaves kilometreString at 0 and every reference field null.
	 */
	public SelectionModel() {
	}

	public String getStarString() {
		return starString;
	}

	public void setStarString(String starString) {
		this.starString = starString;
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
