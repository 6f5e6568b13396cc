// Stand-in for the JPush client's internal logger (cn.jpush.android.util.LogUtil): writes to android.util.Log.
package cn.jpush.android.util;

import android.util.Log;

public final class LogUtil {
    private static void log(int level, Object[] a) {
        if (a.length < 2) return;
        Log.println(level, String.valueOf(a[0]), String.valueOf(a[1]) + (a.length > 2 && a[2] instanceof Throwable ? "\n" + Log.getStackTraceString((Throwable) a[2]) : ""));
    }
    public static void verbose(Object... a) { log(Log.VERBOSE, a); }
    public static void debug(Object... a) { log(Log.DEBUG, a); }
    public static void debugWithTag(Object... a) { log(Log.DEBUG, a); }
    public static void info(Object... a) { log(Log.INFO, a); }
    public static void warn(Object... a) { log(Log.WARN, a); }
    public static void error(Object... a) { log(Log.ERROR, a); }
    public static void logException(Object... a) { log(Log.ERROR, a); }
    public static void traceDebug(Object... a) { log(Log.DEBUG, a); }
    public static void traceInfo(Object... a) { log(Log.INFO, a); }
    public static void traceWarn(Object... a) { log(Log.WARN, a); }
    public static void traceError(Object... a) { log(Log.ERROR, a); }
}
