/*
 * Shows toast messages and turns numeric error codes from the map search services into a toast
 * plus a framed block in the log. showerror looks up each known code by throwing an AMapException
 * that carries that case's text and catching it at once, so the toast and logError both get the
 * exception's message; codes with no case get a generic toast with the number appended. All log
 * output goes through print under the shared TAG, framed by LINE, which the static initializer
 * builds when the class loads. showToast keeps one static Toast and reuses it.
 */
package com.example.tripggroup.hotels.gdmap;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

public class ToastUtil {
	/**
	 * Created on the first showToast call and reused after that; the two show methods never touch
	 * it.
	 */
	private static Toast toast;

	/**
	 * Each call makes a new long toast, so repeated calls queue one after another instead of
	 * replacing.
	 */
	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		
	}
	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static final String TAG = "AMAP_ERROR";
	/**
	 * Every listed case ends in throw, so none falls through and control goes straight to the
	 * catch block, which shows e.getMessage() and logs it with rCode; for example 1802 yields a
	 * toast holding only that case's text. Only codes with no case reach default.
	 */
	public static void showerror(Context mContext, int rCode) {
		try {
			switch (rCode) {
			case 1001:
				throw new AMapException("用户签名未通过");
			case 1002:
				throw new AMapException("用户key不正确或过期");
			case 1003:
				throw new AMapException("请求服务不存在");
			case 1004:
				throw new AMapException("访问已超出日访问量");
			case 1005:
				throw new AMapException("用户访问过于频繁");
			case 1006:
				throw new AMapException("用户IP无效");
			case 1007:
				throw new AMapException("用户域名无效");
			case 1008:
				throw new AMapException("用户MD5安全码未通过");
			case 1009:
				throw new AMapException("请求key与绑定平台不符");
			case 1010:
				throw new AMapException("IP访问超限");
			case 1011:
				throw new AMapException("服务不支持https请求");
			case 1012:
				throw new AMapException("权限不足，服务请求被拒绝");
			case 1013:
				throw new AMapException("开发者删除了key，key被删除后无法正常使用");
			case 1100:
				throw new AMapException("请求服务响应错误");
			case 1101:
				throw new AMapException("引擎返回数据异常");
			case 1102:
				throw new AMapException("服务端请求链接超时");
			case 1103:
				throw new AMapException("读取服务结果超时");
			case 1200:
				throw new AMapException("请求参数非法");
			case 1201:
				throw new AMapException("缺少必填参数");
			case 1202:
				throw new AMapException("请求协议非法");
			case 1203:
				throw new AMapException("其他未知错误");
			case 1800:
				throw new AMapException("没有对应的错误");
			case 1801:
				throw new AMapException("协议解析错误 - ProtocolException");
			case 1802:
				throw new AMapException("亲，请先检查网络状况是否良好");
			case 1803:
				throw new AMapException("url异常 - MalformedURLException");
			case 1804:
				throw new AMapException("未知主机 - UnKnowHostException");
			case 1806:
				throw new AMapException("http或socket连接失败 - ConnectionException");
			case 1900:
				throw new AMapException("未知错误");
			case 1901:
				throw new AMapException("无效的参数 - IllegalArgumentException");
			case 1902:
				throw new AMapException("IO 操作异常 - IOException");
			case 1903:
				throw new AMapException("空指针异常 - NullPointException");
			case 2000:
				throw new AMapException("tableID格式不正确不存在");
			case 2001:
				throw new AMapException("ID不存在");
			case 2002:
				throw new AMapException("服务器维护中");
			case 2003:
				throw new AMapException("key对应的tableID不存在");
			case 2100:
				throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
			case 2101:
				throw new AMapException("App key未开通\u201c附近\u201d功能,请注册附近KEY");
			case 2200:
				throw new AMapException("已开启自动上传");
			case 2201:
				throw new AMapException("USERID非法");
			case 2202:
				throw new AMapException("NearbyInfo对象为空");
			case 2203:
				throw new AMapException("两次单次上传的间隔低于7秒");
			case 2204:
				throw new AMapException("Point为空，或与前次上传的相同");
			case 3000:
				throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
			case 3001:
				throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
			case 3002:
				throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
			case 3003:
				throw new AMapException("起点终点距离过长");
			case 4000:
				throw new AMapException("短串分享认证失败");
			case 4001:
				throw new AMapException("短串请求失败");
			default:
				// The shown text is the fixed prefix followed by the raw code, so an unlisted 5000
				// ends in "5000".
				Toast.makeText(mContext, "查询失败：" + rCode, Toast.LENGTH_LONG)
						.show();
				logError("查询失败", rCode);
				break;

			}
		} catch (Exception e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
			logError(e.getMessage(), rCode);
		}
	}

	/**
	 * Width of the log frame in characters: LINE holds exactly this many '=' and printLog fits
	 * text into LENGTH - 2 columns between two borders.
	 */
	static final int LENGTH = 80;

	/**
	 * Writes the message and code between ruler lines, all at info level under TAG; errMessage
	 * goes out as a single unwrapped line.
	 */
	private static void logError(String errMessage, int rCode) {
		print(LINE);
		print("                                   错误信息                                     ");
		print(LINE);
		print(errMessage);
		print("错误码: " + rCode);
		print("                                                                               ");
		print("如果需要更多信息，请根据错误码到以下地址进行查询");
		print("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
		print("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
		print(LINE);
	}

	/**
	 * Pads a short message with spaces so that it and two BOARD_CHAR borders fill exactly LENGTH
	 * columns; a longer message is split recursively into 78-character rows. A 100-character
	 * message prints its first 78 chars framed, then recurses on the last 22, padded with 56
	 * spaces. A message of exactly 78 takes the else branch and recurses on an empty string, which
	 * prints a border, 78 spaces and a border.
	 */
	private static void printLog(String errMessage) {
		if (errMessage.length() < LENGTH - 2) {
			StringBuilder builder = new StringBuilder();
			builder.append(BOARD_CHAR);
			builder.append(errMessage);
			for (int i = 0; i < LENGTH - 2 - errMessage.length(); i++) {
				builder.append(" ");
			}
			builder.append(BOARD_CHAR);
			print(builder.toString());
		} else {
			print(BOARD_CHAR + errMessage.substring(0, LENGTH - 2) + BOARD_CHAR);
			printLog(errMessage.substring(LENGTH - 2));
		}
	}

	private static void print(String text) {
		Log.i(TAG, text);
	}

	static final String LINE_CHAR = "=";
	static String LINE;

	static {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			builder.append(LINE_CHAR);
		}
		LINE = builder.toString();
	}

	static final String BOARD_CHAR = "|";

	/**
	 * The context from the first call stays with the cached toast; later calls only change its
	 * text and show it again, so a new message replaces one still on screen.
	 */
	public static void showToast(Context context, String toast_text) {
		if (toast == null) {
			toast = Toast.makeText(context, toast_text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(toast_text);
		}
		toast.show();
	}
}
