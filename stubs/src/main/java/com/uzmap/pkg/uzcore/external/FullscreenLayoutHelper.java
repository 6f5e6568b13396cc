// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.external.FullscreenLayoutHelper: in a full-screen
// window the content does not shrink for the soft keyboard, so while attached the content's height follows
// the visible part of the window.
package com.uzmap.pkg.uzcore.external;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import java.util.Map;
import java.util.WeakHashMap;

public final class FullscreenLayoutHelper {
    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> attached =
            new WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener>();

    public static void attach(Activity activity) {
        if (attached.containsKey(activity)) return;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) return;
        final View child = content.getChildAt(0);
        ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int visible = r.bottom - r.top;
                ViewGroup.LayoutParams p = child.getLayoutParams();
                if (visible > 0 && p.height != visible) {
                    p.height = visible;
                    child.requestLayout();
                }
            }
        };
        child.getViewTreeObserver().addOnGlobalLayoutListener(l);
        attached.put(activity, l);
    }

    public static void detach(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener l = attached.remove(activity);
        if (l == null) return;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) return;
        View child = content.getChildAt(0);
        child.getViewTreeObserver().removeOnGlobalLayoutListener(l);
        child.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        child.requestLayout();
    }
}
