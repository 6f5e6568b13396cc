/*
 * Holds a departure name, an arrival name and a flag string in private fields, set and read only
 * through plain accessors that store and return values unchanged.
 */
package com.example.tripggroup.plane.model;

public class ChangeCityModel {
	private String arriveName;
	private String fromName;
	private String flag;

	public String getArriveName() {
		return arriveName;
	}

	public void setArriveName(String arriveName) {
		this.arriveName = arriveName;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
