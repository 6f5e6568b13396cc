// Stand-in for the JPush client's cn.jpush.android.helpers.AppHelper.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppHelper {
    /** True when the package is installed with the given version name. */
    public static boolean isInstalled(String packageName, String versionName, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return versionName == null || versionName.equals(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
