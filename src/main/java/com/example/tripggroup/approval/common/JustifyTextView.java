/*
 * A TextView that draws its own text and stretches each full line so it reaches both edges of the
 * view. onDraw reuses the line breaks that TextView's Layout has already computed and walks each
 * line, keeping the baseline in mLineY. Lines that need justifying go to drawScaledText, which
 * draws them one character at a time with extra spacing.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView{

    /**
     * This is the baseline of the line being drawn. onDraw sets it and drawScaledText reads it, so
     * it only holds a valid value during a draw pass.
     */
    private int mLineY;
    private int mViewWidth;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        mViewWidth = getMeasuredWidth();
        String text = getText().toString();
        mLineY = 0;
        // The first baseline sits one text size below the top of the view.
        mLineY += getTextSize();

        Layout layout = getLayout();
        // There is no layout before the view has been laid out, so there is nothing to draw yet.
        if (layout == null) {
            return;
        }

        // 行高 = 字体高度 * 行距倍数 + 额外行距
        Paint.FontMetrics fm = paint.getFontMetrics();
        int delta;
        delta = (int) Math.ceil(fm.descent - fm.ascent);
        // Example: an ascent of -20.1 and a descent of 5.2 give ceil(25.3) = 26. With a spacing
        // multiplier of 1.2 and an added spacing of 4 this is 35.2, truncated to a line height of
        // 35.
        int lineHeight = (int) (delta * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart,lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            if(line.equals("")){
                break;
            }

            // 最后一行不做两端对齐
            if (i < layout.getLineCount() - 1) {
                // A line ending in a newline closes a paragraph and is drawn as it is.
                if (needScale(line)) {
                    drawScaledText(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, mLineY, paint);
                }
            } else {
                canvas.drawText(line, 0, mLineY, paint);
            }

            mLineY += lineHeight;
        }
    }

    private void drawScaledText(Canvas canvas, int lineStart, String line, float lineWidth) {
        float x = 0;
        if (isFirstLineOfParagraph(lineStart, line))
        {
            String blanks = "  ";
            canvas.drawText(blanks, x, mLineY, getPaint());
            x += StaticLayout.getDesiredWidth(blanks, getPaint());
            // The two blanks drawn above are dropped from the line, and
            // isFirstLineOfParagraph guarantees more than three characters.
            line = line.substring(2);
        }

        int gapCount = line.length() - 1;
        int i = 0;
        // 行首两个全角空格按原宽度绘制
        if (line.length() > 2 && line.charAt(0) == 12288 && line.charAt(1) == 12288)
        {
            String sss = line.substring(0, 2);
            float cw = StaticLayout.getDesiredWidth(sss, getPaint());
            canvas.drawText(sss, x, mLineY, getPaint());
            x += cw;
            i = 2;
        }
        // The leftover width is spread evenly between characters: a 270-pixel line with 11
        // characters in a 300-pixel view gives 10 gaps of 3 pixels each.
        float d = (mViewWidth - lineWidth) / gapCount;

        for (; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, mLineY, getPaint());
            x += cw + d;
        }
    }

    private boolean isFirstLineOfParagraph(int lineStart, String line) {
        // Two leading ASCII spaces mark the start of a paragraph.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private boolean needScale(String line)
    {
        if (line.length() == 0) {
            return false;
        }
        else {
            return line.charAt(line.length() - 1) != '\n';
        }
    }
}
