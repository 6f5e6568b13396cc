// Stand-in for the JPush client's cn.jpush.android.service.ThirdAppReport: a report about another app's push use.
package cn.jpush.android.service;

public final class ThirdAppReport {
    public final String type;
    public final String packageName;

    private ThirdAppReport(String type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }
    public static ThirdAppReport ofRegister(String packageName) { return new ThirdAppReport("register", packageName); }
    public static ThirdAppReport ofWakeUp(String packageName) { return new ThirdAppReport("wakeup", packageName); }

    @Override
    public String toString() { return type + ":" + packageName; }
}
