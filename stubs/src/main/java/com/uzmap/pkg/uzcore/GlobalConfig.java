// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.GlobalConfig: app info, screen height and
// pull-to-refresh settings, read from the CoreContext's context.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class GlobalConfig {
    private static GlobalConfig instance;

    public final ApplicationInfo appInfo;
    public final int screenHeight;
    /** Pull distance (px) that starts a refresh: 60 dp. */
    public final int refreshThreshold;
    /** The pull arrow image; 0 means none. */
    public int refreshArrowRes;

    private GlobalConfig(Context c) {
        appInfo = c == null ? new ApplicationInfo() : c.getApplicationInfo();
        float density = c == null ? 1f : c.getResources().getDisplayMetrics().density;
        screenHeight = c == null ? 800 : c.getResources().getDisplayMetrics().heightPixels;
        refreshThreshold = (int) (60 * density + 0.5f);
        refreshArrowRes = c == null ? 0 : c.getResources().getIdentifier("arrow_down", "drawable", c.getPackageName());
    }

    public static synchronized GlobalConfig getInstance() {
        if (instance == null || instance.appInfo.packageName == null && CoreContext.getInstance().getContext() != null) {
            instance = new GlobalConfig(CoreContext.getInstance().getContext());
        }
        return instance;
    }

    public static GlobalConfig get() { return getInstance(); }
}
