/*
 * Shrinks a bitmap by re-encoding it as JPEG at falling quality and decoding the last encoding
 * into a new bitmap; null in gives null out.
 */
package com.example.tripggroup.apicloud.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class PhotoUtils {

    /**
     * 质量压缩：逐步降低JPEG质量，直到不超过100KB
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality goes 100, 90 … 10 while the bytes are 101 KB (103,424 bytes) or more; at 10 it
        // stops, however large the result.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }
}
