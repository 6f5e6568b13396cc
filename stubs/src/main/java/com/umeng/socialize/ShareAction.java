// Stand-in for Umeng share's com.umeng.socialize.ShareAction. No platform app is installed here, so share()
// reports onStart then onError on the main thread; nothing is shared and success is never reported.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) { this.activity = activity; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }
    public ShareAction withMedia(UMWeb web) { this.media = web; return this; }
    public ShareAction withMedia(UMImage image) { this.media = image; return this; }
    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public void share() {
        // Without a callback this stub does nothing; Umeng's still starts the share.
        if (listener == null) return;
        final SHARE_MEDIA p = platform;
        final UMShareListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                l.onError(p, new IllegalStateException(p + " is not installed"));
            }
        });
    }
}
