// Stand-in for the JPush client's cn.jpush.android.helpers.ReportHelper: reports are only logged
// (there is no statistics server).
package cn.jpush.android.helpers;

import android.content.Context;
import cn.jpush.android.service.ThirdAppReport;
import cn.jpush.android.util.LogUtil;

public final class ReportHelper {
    public static void report(Context context, ThirdAppReport report) {
        LogUtil.debug("JPushReport", String.valueOf(report));
    }
    public static void reportAction(String key, int code, Context context) {
        LogUtil.debug("JPushReport", key + " " + code);
    }
    public static void report(String messageId, int code, Context context) {
        LogUtil.debug("JPushReport", messageId + " " + code);
    }
    public static void reportWithDetail(String messageId, int code, String detail, Context context) {
        LogUtil.debug("JPushReport", messageId + " " + code + " " + detail);
    }
    public static void report(Context context, boolean online, String appKey, String sdkVersion, String channel) {
        LogUtil.debug("JPushReport", appKey + " " + sdkVersion + " " + channel + " online=" + online);
    }
}
