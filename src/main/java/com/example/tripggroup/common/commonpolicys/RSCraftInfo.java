/*
 * Holds process-wide shared state as public static mutable fields with no methods: flags, strings,
 * two string lists and an ApplicationFormModle. Any class can read or overwrite them, and values
 * persist until reassigned. Many fields exist in pairs, with the second copy carrying a "2"
 * suffix.
 */
package com.example.tripggroup.common.commonpolicys;

import com.example.tripggroup.plane.model.ApplicationFormModle;

import java.util.ArrayList;
import java.util.List;

public class RSCraftInfo {

	public static int updateFlag = 1;
	public static boolean pubtrip = true;
	public static boolean pubtrip2 = true;
	public static String carcode = "";
	public static String carcity = "";
	public static String bycarcity = "";
	public static String bycartime = "";
	public static String byairport = "";
	public static String contype = "";
	public static String tabSataus = "0";
	public static String targetlocation = "";
	public static String targetlocation2 = "";
	public static String serivalnum = "";
	public static String type = "";
	/**
	 * Each list is created once. Code that clears or fills it changes the contents seen by every
	 * holder of the reference.
	 */
	public static List<String> lt = new ArrayList<String>();
	public static List<String> trainLists = new ArrayList<String>();
	public static String aircode = "";
	public static String totalprice = "";
	public static String con = "";
	public static String btrip = "";
	public static String carcode2 = "";
	public static String carcity2 = "";
	public static String bycarcity2 = "";
	public static String bycartime2 = "";
	public static String byairport2 = "";
	public static String serivalnum2 = "";
	public static ApplicationFormModle model = new ApplicationFormModle();
	public static String aircode2 = "";
	public static String btrip2 = "";
	public static String totalprice2 = "";

}
