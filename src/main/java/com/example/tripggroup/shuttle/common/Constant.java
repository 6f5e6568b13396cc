/*
 * Holds the shuttle key string; SHUTTL_MODEL evaluates to "shuttleModel".
 */
package com.example.tripggroup.shuttle.common;

public class Constant {
	
	public static final String SHUTTL_KEY = "shuttle";
	public static final String SHUTTL_MODEL = SHUTTL_KEY + "Model";
	
}
