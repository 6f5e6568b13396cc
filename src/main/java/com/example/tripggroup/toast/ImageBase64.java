package com.example.tripggroup.toast;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Pictures to Base64 text (PNG) for the H5 pages and the feedback upload.
 */
public class ImageBase64 {

    /** The bitmap as Base64 of its PNG bytes; "" for no bitmap. */
    public static String convertIconToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the text on one line, so it can go straight into a JSON or form field.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The picture file at path as Base64 PNG. */
    public static String imageChangeBase64(String path) {
        // A null or unreadable path yields "", not null.
        return convertIconToString(stringToBitmap(path));
    }

    /** The picture file at path; null when it cannot be read. */
    public static Bitmap stringToBitmap(String path) {
        if (path == null) {
            return null;
        }
        // decodeFile gives null when the file is missing or not a picture.
        return BitmapFactory.decodeFile(path);
    }
}
