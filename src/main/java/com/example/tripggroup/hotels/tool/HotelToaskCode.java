/*
 * Fixed Chinese prompt strings for hotel search input, empty results, empty history, empty
 * favourites and network errors.
 */
package com.example.tripggroup.hotels.tool;

public class HotelToaskCode {
	public final static String INPUT_DISORBUS = "请输入地理位置或酒店名称";
	public static  final String NO_HOTELS = "未找到符合条件的酒店";
	public final static String NO_BROWSE="您还没有浏览过任何酒店，快去找酒店吧";
	public final static String NO_COLECCTION="暂无酒店收藏信息";
	public final static String NO_INTENET="网络不给力，请稍后再试试吧";
}
