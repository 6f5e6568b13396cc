/*
 * A pager tab label for change dates that draws its text twice. The first pass uses textColor over
 * the whole label. The second pass uses clipColor inside a clip rectangle covering clipPercent of
 * the width. The indicator callbacks set clipPercent and the side it grows from: full on select,
 * empty on deselect, and partial while swiping.
 */
package com.example.tripggroup.test.planechange;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 改签日期标签: 文字以 textColor 绘制, 页面滑入的部分以 clipColor 覆盖
 */
public class MyClipPagerTitleView extends View implements IPagerTitleView {
    private String text = "";
    private int textColor = Color.BLACK;
    private int clipColor = Color.WHITE;
    /**
     * Fraction of the width, 0 to 1, that is painted in clipColor.
     */
    private float clipPercent;
    /**
     * When true, the clipColor strip grows from the left edge; otherwise from the right edge.
     */
    private boolean leftToRight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyClipPagerTitleView(Context context) {
        super(context);
        // 10dp of horizontal padding converted to pixels; for example, density 2 gives 20px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // The text size is scaled by density, not by the font scale, so it ignores the user's
        // font-size setting.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // requestLayout is needed because the measured width depends on the text.
        requestLayout();
    }

    public String getText() {
        return text;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        // A color change does not change the size, so a redraw is enough.
        invalidate();
    }

    public void setClipColor(int color) {
        clipColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text width plus both paddings; for example, 100px of text at density 2 gives 140px.
        int width = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most constraint from the parent override the wanted
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - paint.measureText(text)) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this baseline centers the text box vertically within the view.
        float y = (getHeight() - fm.descent - fm.ascent) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        // Nothing is drawn over the text when clipPercent is 0, the deselected state.
        if (clipPercent > 0) {
            canvas.save();
            // With width 140 and clipPercent 0.25, the strip is 35px: x 0 to 35 from the left, or
            // x 105 to 140 from the right.
            float clipWidth = getWidth() * clipPercent;
            if (leftToRight) {
                canvas.clipRect(0, 0, clipWidth, getHeight());
            } else {
                canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
            }
            paint.setColor(clipColor);
            canvas.drawText(text, x, y, paint);
            // restore drops the clip so later drawing on this canvas is not cut.
            canvas.restore();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        clipPercent = 1;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        clipPercent = 0;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The leaving tab's strip shrinks toward the opposite side from the entering tab's strip,
        // so the direction is flipped.
        this.leftToRight = !leftToRight;
        clipPercent = 1 - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        this.leftToRight = leftToRight;
        // The entering tab's strip grows with the swipe, from 0 up to the full width.
        clipPercent = enterPercent;
        invalidate();
    }
}
