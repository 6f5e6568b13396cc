// Stand-in for the JPush client's cn.jpush.android.SdkState.
package cn.jpush.android;

import android.content.Context;

public final class SdkState {
    private static volatile boolean initialized;

    public static boolean isInitialized(Context context) { return initialized; }
    public static void setInitialized(boolean value) { initialized = value; }
}
