// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (third-party sign-in). No platform app
// (WeChat, QQ, Weibo) is installed here, so every sign-in request answers onError on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) { return false; }

    private void fail(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, action, new IllegalStateException(platform + " is not installed"));
            }
        });
    }

    /** Removing a sign-in: action 1. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, 1, listener);
    }

    /** Fetching the user's profile: action 2. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, 2, listener);
    }

    /**
     * Empty here; Umeng's passes the result to the pending platform callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
