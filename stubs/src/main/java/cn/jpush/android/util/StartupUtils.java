// Stand-in for the JPush client's cn.jpush.android.util.StartupUtils: initialises the SDK's settings.
package cn.jpush.android.util;

import android.content.Context;
import cn.jpush.android.AppSettings;
import cn.jpush.android.SdkState;

public final class StartupUtils {
    public static void prepare(Context context) {
        AppSettings.init(context);
        SdkState.setInitialized(true);
    }
}
