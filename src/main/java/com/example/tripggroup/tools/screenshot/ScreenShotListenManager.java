/*
 * Watches the internal and external image collections of the media store from startListen until
 * stopListen. On each change notice the observer queries the newest image of that collection and
 * reports its path to the listener, on the main thread, when it was added after listening began,
 * differs from the path last reported and contains one of the keywords. The listener may be set
 * before or after starting, since handleChange reads it when a notice comes in.
 */
package com.example.tripggroup.tools.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new pictures whose path looks like a screenshot and reports their
 * path while listening (from onStart).
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * Matched as substrings of the lowercased path.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};

    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    /**
     * Milliseconds when listening began; images added earlier are ignored.
     */
    private long startTime;
    /**
     * Stops one file being reported twice, since one insert can raise several change notices.
     */
    private String lastPath;

    private ScreenShotListenManager(Context context) {
        this.context = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // Already listening: a second start keeps the first start time and observers.
        if (internalObserver != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        // Observers deliver onChange on the main thread through this handler, so the listener runs
        // there too.
        Handler handler = new Handler(Looper.getMainLooper());
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        try {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopListen() {
        // Only unregisters when started; internalObserver doubles as the started flag.
        if (internalObserver != null) {
            context.getContentResolver().unregisterContentObserver(internalObserver);
            context.getContentResolver().unregisterContentObserver(externalObserver);
            internalObserver = null;
            externalObserver = null;
        }
    }

    private void handleChange(Uri uri) {
        Cursor cursor = null;
        try {
            // Only the newest row matters, so rows are sorted by DATE_ADDED descending and just
            // the first is read.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            // DATE_ADDED is in seconds, so it is scaled to milliseconds; the truncation means an
            // image added in the same second as startListen can count as older: startTime
            // 5,000,500 against DATE_ADDED 5,000 gives 5,000,000 and is skipped.
            long added = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;
            if (path == null || added < startTime || path.equals(lastPath)) {
                return;
            }
            String lower = path.toLowerCase();
            for (String key : KEYWORDS) {
                if (lower.contains(key)) {
                    // Recorded before the callback, so a repeat notice for the same file is
                    // ignored even when no listener is set.
                    lastPath = path;
                    if (listener != null) {
                        listener.onShot(path);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Query failures, including missing columns, are logged and the notice dropped; the
            // cursor is still closed.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Binds each observer to its collection so handleChange queries the one that changed;
     * selfChange is not used.
     */
    private class MediaObserver extends ContentObserver {
        private final Uri uri;

        MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleChange(uri);
        }
    }
}
