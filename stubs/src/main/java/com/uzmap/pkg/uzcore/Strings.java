// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.Strings: texts of the pull-to-refresh header.
package com.uzmap.pkg.uzcore;

public final class Strings {
    public static String pullToRefresh = "下拉可以刷新";
    public static String releaseToRefresh = "松开可以刷新";
    public static String refreshing = "正在刷新...";
    public static String lastUpdated = "最后更新";
}
