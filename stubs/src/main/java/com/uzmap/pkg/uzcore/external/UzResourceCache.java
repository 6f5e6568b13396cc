// Stand-in for the APICloud engine's com.uzmap.pkg.uzcore.external.UzResourceCache: decodes and keeps images
// by file path (a "file://" prefix is allowed); null when the file can't be read.
package com.uzmap.pkg.uzcore.external;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.util.HashMap;
import java.util.Map;

public final class UzResourceCache {
    private static final UzResourceCache INSTANCE = new UzResourceCache();
    private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

    public static UzResourceCache get() { return INSTANCE; }

    public synchronized Bitmap getImage(String path) {
        if (path == null || path.length() == 0) return null;
        Bitmap b = images.get(path);
        if (b == null) {
            String file = path.startsWith("file://") ? path.substring(7) : path;
            b = BitmapFactory.decodeFile(file);
            if (b != null) images.put(path, b);
        }
        return b;
    }
}
