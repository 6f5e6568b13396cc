/*
 * Holds one entry of the response's J section, stored in InternationalModle.jHashMap under its J
 * key. internationJson fills airFullName from array position 0 and airName from position 1.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;

public class JModel implements Serializable {

    private static final long serialVersionUID = 11L;
	public String airFullName;
	public String airName;
	/**
	 * airType, airWidth and airHeight are not filled by that parser; they stay null unless set
	 * through their setters.
	 */
	public String airType;
	public String airWidth;

	public String airHeight;

	public String getAirFullName() {
		return airFullName;
	}

	public void setAirFullName(String airFullName) {
		this.airFullName = airFullName;
	}

	public String getAirName() {
		return airName;
	}

	public void setAirName(String airName) {
		this.airName = airName;
	}

	public String getAirType() {
		return airType;
	}

	public void setAirType(String airType) {
		this.airType = airType;
	}

	public String getAirWidth() {
		return airWidth;
	}

	public void setAirWidth(String airWidth) {
		this.airWidth = airWidth;
	}

	public String getAirHeight() {
		return airHeight;
	}

	public void setAirHeight(String airHeight) {
		this.airHeight = airHeight;
	}

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
