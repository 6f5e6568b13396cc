// Stand-in for the JPush client's cn.jpush.android.util.CommonUtils.
package cn.jpush.android.util;

import android.content.Context;

public final class CommonUtils {
    public static String describeFailure(Context context, String url) { return "download failed: " + url; }
}
