package com.example.tripggroup.reserveCar.data;

import com.example.tripggroup1.R;

/**
 * 全局变量
 */
public class CustomConstant {
	//广播
	public static final String BROADCAST_FLAG = "BROADCAST";
	
	//1 没有数据   0 没有网络
	public static final int BACKGROUND_NO_DATA = 1;
	/**
	 * Screen background states for the no-data and no-network cases.
	 */
	public static final int BACKGROUND_NO_WIFI = 0;
	
	
	//预约用车 顶部图片title
	public static String[] titleMain = { "接送机", "预约用车", "马上用车" };
	/**
	 * Read by index together with titleMain, so both arrays must keep the same length and order.
	 * Neither is final, so callers can replace them.
	 */
	public static int[] titleMainImage = {R.drawable.car_airport, R.drawable.car_carpre, R.drawable.car_carnow };
	
	//接送机 标识
	public static final int CAR_TYPE_GO = 200;   //接机
	
	public static final int CAR_TYPE_BACK = 201; //送机
	
	//我的航班——接送机 用车类型 标识
	
	public static final int CAR_MY_FLIGHT_GO = 300;
	
	public static final int CAR_MY_FLIGHT_BACK = 301;
	
	//用户选择航班
	public static final int CAR_USER_FLIGHT_GO = 400;
	
	public static final int CAR_USER_FLIGHT_BACK = 401;
	
	//链接状态   接送机两个链接  100起飞   101落地
	
	public static final int HTML_START_NO = 100;
	
	public static final int HTML_ARRIVE_NO = 101;
	
	//dialog点击返回状态 
	//0 起飞地返回  1 落地地返回
	
	public static final int RETURN_REMARKS_GO = 0;
	
	public static final int RETURN_REMARKS_BACK = 1;
}
