// Stand-in for Umeng share's com.umeng.socialize.media.UMImage: an image from a resource, URL or file.
package com.umeng.socialize.media;

import android.content.Context;
import java.io.File;

public class UMImage {
    public final int resId;
    public final String url;
    public final File file;

    public UMImage(Context context, int resId) { this(resId, null, null); }
    public UMImage(Context context, String url) { this(0, url, null); }
    public UMImage(Context context, File file) { this(0, null, file); }

    private UMImage(int resId, String url, File file) {
        this.resId = resId;
        this.url = url;
        this.file = file;
    }
}
