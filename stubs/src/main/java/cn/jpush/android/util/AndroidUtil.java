// Stand-in for the JPush client's cn.jpush.android.util.AndroidUtil (service checks, raw commands).
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class AndroidUtil {
    /** Command byte of a raw packet (its fourth byte), or -1 when the packet is too short. */
    public static int getCommand(byte[] packet) {
        return packet == null || packet.length < 4 ? -1 : packet[3];
    }
    public static void handleCommand(Context context, String tag, String what, byte[] packet) {
        LogUtil.debug(tag, what + " command of " + packet.length + " bytes");
    }
    public static void checkServiceState(Context context) {
    }
    /** The push services of other apps to wake up: none here. */
    public static List<ComponentName> getServiceComponents(Context context) {
        return new ArrayList<ComponentName>();
    }
}
