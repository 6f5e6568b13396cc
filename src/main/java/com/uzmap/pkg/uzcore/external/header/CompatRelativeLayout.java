/*
 * A RelativeLayout whose post and postDelayed use the animation-frame queue on API 16 and above
 * and report success, falling back to the normal message queue on older versions. It also keeps no
 * saved instance state.
 */
package com.uzmap.pkg.uzcore.external.header;

import android.content.Context;
import android.os.Parcelable;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.external.ViewUtils;

public class CompatRelativeLayout extends RelativeLayout {

    public CompatRelativeLayout(Context context, Object none) {
        super(context);
    }

    // From API 16 on, posted actions run on the next animation frame
    @Override
    public boolean post(Runnable action) {
        if (ViewUtils.sdkVersion >= 16) {
            postOnAnimation(action);
            // postOnAnimation returns void, so true is reported unconditionally.
            return true;
        }
        return super.post(action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (ViewUtils.sdkVersion >= 16) {
            postOnAnimationDelayed(action, delayMillis);
            return true;
        }
        return super.postDelayed(action, delayMillis);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

}
