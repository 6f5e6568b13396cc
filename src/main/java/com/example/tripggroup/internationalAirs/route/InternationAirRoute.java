/*
 * Pairs each international air ticket service with a display label and a request URL. Each URL is
 * built once, when the class loads, by adding an endpoint path and a trailing "?" to a base prefix
 * from NewURL_RequestCode, so callers append the query string directly.
 */
package com.example.tripggroup.internationalAirs.route;

import com.example.tripggroup.common.constant.NewURL_RequestCode;

public class InternationAirRoute {

	/** 国际机票   以下为接口说明*/
    public static final String InterPlaneSpaceTxt = "国际机票仓位";
    /**
     * The URL fields are not final, so any code can reassign them at runtime. The cabin and list
     * entries share the same prefix and path, as do the refund-rule and booking entries.
     */
    public static String InterPlaneSpaceUrl = NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?"; 
	public static final String InterPlaneAlterTxt = "国际机票退改签说明";
	public static String InterPlaneAlterUrl = NewURL_RequestCode.PLANE_URL_TITLE + "/AirTicket/Air.aspx?"; 
	public static final String InterPlaneListTxt = "国际机票列表";
	public static String InterPlaneListUrl = NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?"; 
	public static final String InterPlaneBookingTxt = "国际机票预订";
	public static String InterPlaneBookingUrl = NewURL_RequestCode.PLANE_URL_TITLE + "/AirTicket/Air.aspx?"; 
	public static final String InterPlaneCancelOrderTxt = "国际取消订单";
	public static String InterPlaneCancelOrderUrl = NewURL_RequestCode.INTER_PLANE_CANCEL + "/index.php/commonApi/commonApi/cancelFltOrder?"; 
	public static final String InterPlaneSaveRecordTxt = "国际机票添加历史浏览";
	/**
	 * The four history URLs join their path to INTER_PLANE_HISTORY_URL with no slash in between,
	 * so that prefix has to end with one for the paths to form correctly.
	 */
	public static String InterPlaneSaveRecordUrl = NewURL_RequestCode.INTER_PLANE_HISTORY_URL + "TicketHistory/AddHistoryInfo?"; 
	public static final String InterPlaneGetRecordTxt = "国际机票获取历史";
	public static String InterPlaneGetRecordUrl = NewURL_RequestCode.INTER_PLANE_HISTORY_URL + "TicketHistory/HistorySearch?"; 
	public static final String InterPlaneDeleteRecordTxt = "国际机票删除历史";
	public static String InterPlaneDeleteRecordUrl = NewURL_RequestCode.INTER_PLANE_HISTORY_URL + "TicketHistory/DeleteHistory?"; 
	public static final String InterPlaneClearRecordTxt = "国际机票清空浏览";
	public static String InterPlaneClearRecordUrl = NewURL_RequestCode.INTER_PLANE_HISTORY_URL + "TicketHistory/ClearHistory?"; 
}
