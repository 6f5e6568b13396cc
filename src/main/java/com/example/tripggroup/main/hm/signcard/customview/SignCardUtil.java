/*
 * Loads a photo scaled down by a power-of-two factor chosen from the screen width, and writes a
 * bitmap as JPEG into the external storage root.
 */
package com.example.tripggroup.main.hm.signcard.customview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 考勤照片：按屏幕宽度缩小读取，保存为 jpg
 */
public class SignCardUtil {

    public static Bitmap compressImage(WindowManager windowManager, String path) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the factor while the next halving would still be at least the screen width, so
        // the decoded width stays at or above it. For example, a 4000 px photo on a 1080 px screen
        // gets factor 2 and decodes to 2000 px. The width check keeps the loop from running
        // forever when the screen width is 0.
        while (metrics.widthPixels > 0 && options.outWidth / (sample * 2) >= metrics.widthPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void saveImage(Bitmap bitmap, String filename) {
        if (bitmap == null) {
            return;
        }
        // An existing file with this name is overwritten. Errors are only printed, and the caller
        // is not told.
        File file = new File(Environment.getExternalStorageDirectory(), filename);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
