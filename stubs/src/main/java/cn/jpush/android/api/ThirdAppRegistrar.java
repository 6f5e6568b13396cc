// Stand-in for the JPush client's cn.jpush.android.api.ThirdAppRegistrar: remembers the app keys registered.
package cn.jpush.android.api;

import android.content.Context;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ThirdAppRegistrar {
    private static final Set<String> registered = new LinkedHashSet<String>();

    public static synchronized void register(Context context, String appKey) {
        registered.add(appKey);
    }
    public static synchronized boolean isRegistered(String appKey) { return registered.contains(appKey); }
}
