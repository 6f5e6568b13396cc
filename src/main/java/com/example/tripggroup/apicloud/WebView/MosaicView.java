/*
 * Lets a finger paint pixelation over a bitmap that is shown fitted and centred in the view. Each
 * touch is mapped from view pixels to picture pixels through the same fit rectangle that onDraw
 * uses. The result is turned into a grid block index, stored in the current stroke and painted at
 * once. Undo and setImage rebuild the edited bitmap from the untouched source by replaying the
 * stored blocks, so the stroke list and the source together define the result.
 */
package com.example.tripggroup.apicloud.WebView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture scaled to fit and lets the finger paint mosaic over it: each touched block of
 * the picture (BLOCK px square, in picture pixels) takes the colour of its centre pixel.
 * undo() takes back the last stroke; getResult() gives the edited picture.
 */
public class MosaicView extends View {
    /**
     * Blocks are stored as grid indices, so with 16 a touch at picture pixel (40, 17) records
     * block (2, 1), which covers x 32–47 and y 16–31.
     */
    public static final int BLOCK = 16;

    /**
     * Colours are always sampled from here, never from edited, so painting a block a second time
     * gives the same colour.
     */
    private Bitmap source;
    private Bitmap edited;
    private final List<List<int[]>> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();

    public MosaicView(Context context) {
        super(context);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        source = bitmap;
        strokes.clear();
        redraw();
    }

    public Bitmap getResult() {
        return edited;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            redraw();
        }
    }

    private void redraw() {
        if (source == null) {
            edited = null;
        } else {
            edited = source.copy(Bitmap.Config.ARGB_8888, true);
            for (List<int[]> stroke : strokes) {
                for (int[] block : stroke) {
                    paintBlock(block[0], block[1]);
                }
            }
        }
        invalidate();
    }

    private void paintBlock(int bx, int by) {
        int left = bx * BLOCK, top = by * BLOCK;
        // Edge blocks are clipped: in a 100 px wide picture block 6 spans x 96–99, and its centre
        // x is (96 + 100 − 1) / 2 = 97.
        int right = Math.min(edited.getWidth(), left + BLOCK), bottom = Math.min(edited.getHeight(), top + BLOCK);
        if (left >= right || top >= bottom) return;
        int color = source.getPixel((left + right - 1) / 2, (top + bottom - 1) / 2);
        int[] row = new int[right - left];
        java.util.Arrays.fill(row, color);
        for (int y = top; y < bottom; y++) {
            edited.setPixels(row, 0, row.length, left, y, row.length, 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (edited == null) return;
        computeDst();
        canvas.drawBitmap(edited, null, dst, paint);
    }

    private void computeDst() {
        // Fit scale: a 1080×1920 view and a 2000×1000 picture give min(0.54, 1.92) = 0.54, so a
        // 1080×540 rectangle with its top at 690.
        float scale = Math.min((float) getWidth() / edited.getWidth(), (float) getHeight() / edited.getHeight());
        int w = Math.round(edited.getWidth() * scale), h = Math.round(edited.getHeight() * scale);
        int l = (getWidth() - w) / 2, t = (getHeight() - h) / 2;
        dst.set(l, t, l + w, t + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before layout or without a picture leaves the gesture to the parent.
        if (edited == null || getWidth() == 0 || getHeight() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            strokes.add(new ArrayList<int[]>());
        }
        computeDst();
        // A move with no stroke open, e.g. after setImage cleared the list mid-gesture, is
        // consumed but not recorded.
        if (dst.width() == 0 || dst.height() == 0 || strokes.isEmpty()) return true;
        // Inverse of the fit: with the numbers above, a touch at (540, 960) gives picture pixel
        // (1000, 500) and block (62, 31). Touches on the bands outside the picture fail the check
        // below.
        int px = (int) ((event.getX() - dst.left) * edited.getWidth() / dst.width());
        int py = (int) ((event.getY() - dst.top) * edited.getHeight() / dst.height());
        if (px >= 0 && py >= 0 && px < edited.getWidth() && py < edited.getHeight()) {
            int[] block = {px / BLOCK, py / BLOCK};
            strokes.get(strokes.size() - 1).add(block);
            paintBlock(block[0], block[1]);
            invalidate();
        }
        return true;
    }
}
