// Stand-in for the JPush client's cn.jpush.android.GlobalState.
package cn.jpush.android;

public final class GlobalState {
    public static volatile int status = 0;
}
