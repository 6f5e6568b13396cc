// Stand-in for the JPush client's cn.jpush.android.data.AppKeyStore: app keys of other packages (none known here).
package cn.jpush.android.data;

import android.content.Context;

public final class AppKeyStore {
    public static String getAppKeys(Context context, String packageName) {
        return context.getSharedPreferences("jpush_app_keys", Context.MODE_PRIVATE).getString(packageName, "");
    }
}
