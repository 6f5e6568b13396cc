/*
 * Groups an order's header values (status, order number, departure and arrival airport codes,
 * order type and a few other strings) with three lists of string maps for flights, people and
 * modinfo. It has no logic: each accessor stores or returns its value as is.
 */
package com.example.tripggroup.plane.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetPlaneInfoMeal implements Serializable
{
	private String order_status;
	private String rasid;
	private String strordernumber;
	private String s_airport_code;
	private String a_airport_code ;
	/**
	 * The three lists start as empty ArrayLists, so their getters return a usable list until a
	 * setter replaces it, possibly with null. Each row is an untyped map of strings, so its keys
	 * are whatever the producer wrote and nothing here checks them.
	 */
	private List<Map<String,String>> flightList=new ArrayList<Map<String,String>>();
	private List<Map<String,String>> peopleList=new ArrayList<Map<String,String>>();
	private List<Map<String,String>> modinfo=new ArrayList<Map<String,String>>();
	private String order_type;
	private String ffp;

	private String isPublicPay;
	public String getFfp()
	{
		return ffp;
	}

	public void setFfp(String ffp)
	{
		this.ffp = ffp;
	}

	public String getOrder_status()
	{
		return order_status;
	}

	public String getIsPublicPay()
	{
		return isPublicPay;
	}

	public void setIsPublicPay (String isPublicPay)
	{
		this.isPublicPay  = isPublicPay ;
	}
	public void setOrder_status(String order_status)
	{
		this.order_status = order_status;
	}
	public String getRasid()
	{
		return rasid;
	}
	public void setRasid(String rasid)
	{
		this.rasid = rasid;
	}
	public String getStrordernumber()
	{
		return strordernumber;
	}
	public void setStrordernumber(String strordernumber)
	{
		this.strordernumber = strordernumber;
	}
	public String getS_airport_code()
	{
		return s_airport_code;
	}
	public void setS_airport_code(String s_airport_code)
	{
		this.s_airport_code = s_airport_code;
	}
	public String getA_airport_code()
	{
		return a_airport_code;
	}
	public void setA_airport_code(String a_airport_code)
	{
		this.a_airport_code = a_airport_code;
	}
	/**
	 * Returns the stored list itself, so entries added through it land in this object.
	 */
	public List<Map<String, String>> getFlightList()
	{
		return flightList;
	}
	public void setFlightList(List<Map<String, String>> flightList)
	{
		this.flightList = flightList;
	}
	public List<Map<String, String>> getPeopleList()
	{
		return peopleList;
	}
	public void setPeopleList(List<Map<String, String>> peopleList)
	{
		this.peopleList = peopleList;
	}
	public List<Map<String, String>> getModinfo()
	{
		return modinfo;
	}
	public void setModinfo(List<Map<String, String>> modinfo)
	{
		this.modinfo = modinfo;
	}

	public String getOrder_type()
	{
		return order_type;
	}

	public void setOrder_type(String order_type)
	{
		this.order_type = order_type;
	}
}
