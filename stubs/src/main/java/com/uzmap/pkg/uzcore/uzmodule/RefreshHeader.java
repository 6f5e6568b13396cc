// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.uzmodule.RefreshHeader: a pull-to-refresh header
// that a window's scroll view drives.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;

public abstract class RefreshHeader {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    public abstract View onCreateView(Context context);
    public abstract int getRefreshingThreshold(Context context);
    public abstract int getViewHeight(Context context);
    public abstract void onStateChange(int state);
    public abstract void onScrollY(int y);
    public abstract void onRelease();
    public abstract void onRefresh();
    public abstract void onSetRefreshInfo(UZModuleContext moduleContext);
    public abstract void onForceRefresh();
    public abstract void onSetVisibility(int visibility);
    public abstract void onDestroyView();

    public boolean isDefault() { return false; }
}
