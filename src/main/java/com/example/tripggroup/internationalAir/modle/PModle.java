/*
 * Holds one entry of the response's P section, stored in InternationalModle.pHashMap under its P
 * key. internationJson reads array positions 0 to 3 into nameAir, allNameAir, cityName and
 * cityCode, in that order; positions missing from a short array leave their fields null.
 */
package com.example.tripggroup.internationalAir.modle;

import java.io.Serializable;

public class PModle  implements Serializable {

    private static final long serialVersionUID = 1012L;
	public String allNameAir;
	public String cityCode;
	public String nameAir;
	public String cityName;
	public String getAllNameAir() {
		return allNameAir;
	}
	public void setAllNameAir(String allNameAir) {
		this.allNameAir = allNameAir;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getNameAir() {
		return nameAir;
	}
	public void setNameAir(String nameAir) {
		this.nameAir = nameAir;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
