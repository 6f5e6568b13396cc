// Stand-in for the JPush client's cn.jpush.android.data.NotificationEntity: a notification to show.
package cn.jpush.android.data;

public class NotificationEntity extends PushEntity {
    public String title;
    public String content;
    public String extras;
    public boolean fromBroadcast;
}
