// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.uzmodule.param.NotificationParam: the page's
// api.notification parameters (title, content, sound, light, vibrate, notify, alarm, extra).
package com.uzmap.pkg.uzcore.uzmodule.param;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationParam {
    public final String sound;
    public final boolean light;
    public final long[] vibrate;
    public final JSONObject alarm;
    public final JSONObject userInfo;
    private final String title;
    private final String content;
    private final boolean notify;
    private final String url;
    private final boolean keepId;

    public NotificationParam(JSONObject p) {
        if (p == null) p = new JSONObject();
        sound = p.has("sound") ? p.optString("sound") : null;
        light = p.optBoolean("light", false);
        JSONArray v = p.optJSONArray("vibrate");
        if (v != null) {
            vibrate = new long[v.length()];
            for (int i = 0; i < v.length(); i++) vibrate[i] = v.optLong(i);
        } else {
            vibrate = null;
        }
        alarm = p.optJSONObject("alarm");
        JSONObject n = p.optJSONObject("notify");
        notify = n != null;
        title = n != null ? n.optString("title") : p.optString("title");
        content = n != null ? n.optString("content") : p.optString("content");
        url = n != null ? n.optString("url", null) : null;
        keepId = n != null && n.optBoolean("updateCurrent", false);
        userInfo = n != null ? n.optJSONObject("extra") : p.optJSONObject("extra");
    }

    public boolean hasAlarm() { return alarm != null; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public boolean isNotify() { return notify; }
    public String getUrl() { return url; }
    public boolean isKeepId() { return keepId; }
}
