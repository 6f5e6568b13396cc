/*
 * Carries an outbound and a return leg for one trip as plain strings (cities, city codes, start
 * and end dates, fees), plus a day count and an integer flag. Every String setter turns both null
 * and the literal text "null" into an empty string before storing it. So once a field's setter has
 * run, its getter never returns null or "null"; fields that were never set still read as null.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;

public class FlightInfoToVueApproval implements Serializable
{
	private String fromCity;
	private String toCity;
	private String fromCityCode;
	private String toCityCode;
	private String fromStartDate;
	private String fromEndDate;
	private String toStartDate;
	private String toEndDate;
	private String fromTravelFee;
	private String toTravelFee;
	private String days;
	/**
	 * Unlike the String fields, flag is stored exactly as passed with no normalisation, and it
	 * reads 0 until set.
	 */
	private int flag;

	public String getFromCity()
	{
		return fromCity;
	}

	public void setFromCity(String fromCity)
	{
		// Example: setFromCity(null) and setFromCity("null") both store "", while "NULL" or "
		// null" are kept as given because equals is case- and whitespace-sensitive. The same
		// two-step check repeats in each String setter below.
		this.fromCity = fromCity == null ? "": ("null".equals(fromCity)?"":fromCity);
	}

	public String getToCity()
	{
		return toCity;
	}

	public void setToCity(String toCity)
	{
		this.toCity = toCity == null ? "": ("null".equals(toCity)?"":toCity);
	}

	public String getFromCityCode()
	{
		return fromCityCode;
	}

	public void setFromCityCode(String fromCityCode)
	{
		this.fromCityCode = fromCityCode == null ? "": ("null".equals(fromCityCode)?"":fromCityCode);
	}

	public String getToCityCode()
	{
		return toCityCode;
	}

	public void setToCityCode(String toCityCode)
	{
		this.toCityCode = toCityCode == null ? "": ("null".equals(toCityCode)?"":toCityCode);
	}

	public String getFromStartDate()
	{
		return fromStartDate;
	}

	public void setFromStartDate(String fromStartDate)
	{
		this.fromStartDate = fromStartDate == null ? "": ("null".equals(fromStartDate)?"":fromStartDate);
	}

	public String getFromEndDate()
	{
		return fromEndDate;
	}

	public void setFromEndDate(String fromEndDate)
	{
		this.fromEndDate = fromEndDate == null ? "": ("null".equals(fromEndDate)?"":fromEndDate);
	}

	public String getToStartDate()
	{
		return toStartDate;
	}

	public void setToStartDate(String toStartDate)
	{
		this.toStartDate = toStartDate == null ? "": ("null".equals(toStartDate)?"":toStartDate);
	}

	public String getToEndDate()
	{
		return toEndDate;
	}

	public void setToEndDate(String toEndDate)
	{
		this.toEndDate = toEndDate == null ? "": ("null".equals(toEndDate)?"":toEndDate);
	}

	public String getFromTravelFee()
	{
		return fromTravelFee;
	}

	public void setFromTravelFee(String fromTravelFee)
	{
		this.fromTravelFee = fromTravelFee == null ? "": ("null".equals(fromTravelFee)?"":fromTravelFee);
	}

	public String getToTravelFee()
	{
		return toTravelFee;
	}

	public void setToTravelFee(String toTravelFee)
	{
		this.toTravelFee = toTravelFee == null ? "": ("null".equals(toTravelFee)?"":toTravelFee);
	}

	public String getDays()
	{
		return days;
	}

	public void setDays(String days)
	{
		this.days = days == null ? "": ("null".equals(days)?"":days);
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}
}
