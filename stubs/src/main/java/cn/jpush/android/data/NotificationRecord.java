// Stand-in for the JPush client's cn.jpush.android.data.NotificationRecord: one row of NotificationDatabase.
package cn.jpush.android.data;

public class NotificationRecord {
    long id;
    int pendingCount;
    int state;
    String content;
    long broadcastTime;
    long addTime;

    public long getId() { return id; }
    public int getPendingCount() { return pendingCount; }
    public int getState() { return state; }
    public String getContent() { return content; }
    public long getBroadcastTime() { return broadcastTime; }
    public long getAddTime() { return addTime; }
}
