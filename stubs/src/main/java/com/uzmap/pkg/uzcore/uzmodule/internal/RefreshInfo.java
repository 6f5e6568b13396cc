// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.uzmodule.internal.RefreshInfo: the page's settings for
// the pull-to-refresh header (api.setRefreshHeaderInfo), read from the call's parameters.
package com.uzmap.pkg.uzcore.uzmodule.internal;

import android.graphics.Color;
import com.uzmap.pkg.uzcore.Strings;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import org.json.JSONObject;

public class RefreshInfo extends UZModuleContext {
    public final int textColor;
    public final int bgColor;
    public final String pullText;
    public final String releaseText;
    public final String refreshingText;
    public final String timeText;
    public final boolean showTime;
    public final String arrowImage;

    public RefreshInfo(JSONObject params, Callback callback) {
        super(params, callback);
        textColor = color(optString("textColor"), 0xFF6D6D6D);
        bgColor = color(optString("bgColor"), 0xFFF5F5F5);
        pullText = params == null ? Strings.pullToRefresh : params.optString("textDown", Strings.pullToRefresh);
        releaseText = params == null ? Strings.releaseToRefresh : params.optString("textUp", Strings.releaseToRefresh);
        refreshingText = params == null ? Strings.refreshing : params.optString("textLoading", Strings.refreshing);
        timeText = optString("textTime");
        showTime = optBoolean("showTime", true);
        arrowImage = optString("bgImage");
    }

    private static int color(String s, int fallback) {
        try {
            return s == null || s.length() == 0 ? fallback : Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
