// Stand-in for the JPush client's cn.jpush.android.data.JPushLocalNotification: a notification due at a time.
package cn.jpush.android.data;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushLocalNotification {
    private long notificationId;
    private long broadcastTime;
    private String title = "";
    private String content = "";

    public long getNotificationId() { return notificationId; }
    public void setNotificationId(long id) { notificationId = id; }
    public long getBroadcastTime() { return broadcastTime; }
    public void setBroadcastTime(long time) { broadcastTime = time; }
    public void setTitle(String title) { this.title = title; }
    public void setContent(String content) { this.content = content; }

    public String toJSON() {
        try {
            return new JSONObject().put("n_id", notificationId).put("n_title", title)
                    .put("n_content", content).put("n_time", broadcastTime).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
