// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.UZCoreUtil.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UZCoreUtil {
    public static int dipToPix(int dip) {
        Context c = CoreContext.getInstance().getContext();
        float density = c == null ? 1f : c.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String getAppName() {
        Context c = CoreContext.getInstance().getContext();
        return c == null ? "" : String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }
}
