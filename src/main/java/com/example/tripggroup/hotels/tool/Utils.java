/*
 * Static helpers with no shared state: density-based size conversion, screen width, the device's
 * IPv4 address and a list copy made through serialization. Each helper reads what it needs from
 * its arguments or the system on every call.
 */
package com.example.tripggroup.hotels.tool;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 酒店等页面共用的小工具
 */
public class Utils {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
        // at density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 本机 IPv4 地址（非回环），取不到时为 127.0.0.1 */
    public static String getIPAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order and skips
            // IPv6 addresses. Any exception, such as a null enumeration reaching Collections.list,
            // falls through to the loopback default.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /** 经序列化复制列表及其元素（元素须可序列化），失败时为空列表 */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Wrapping the source in a new ArrayList means an ArrayList is written whatever the
            // source list type, so the copy read back is an ArrayList too. A null source throws
            // here and yields the empty list.
            out.writeObject(new ArrayList<>(src));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (List<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // An element that cannot be serialized makes writeObject fail and also ends here.
            return new ArrayList<>();
        }
    }
}
