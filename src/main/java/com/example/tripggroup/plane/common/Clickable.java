/*
 * A text span drawn in one fixed colour that, when tapped, puts its position in the view's tag and
 * then calls the given listener.
 */
package com.example.tripggroup.plane.common;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/*
 * 继承点击事件，点击时将位置设为 tag 并回调监听
 */
public class Clickable extends ClickableSpan{
    private final View.OnClickListener mListener;
    private int position = 0;
    public Clickable(View.OnClickListener l,int position) {
        mListener = l;
        this.position = position;
    }
    public void onClick(View v) {
        // Setting the tag first lets one listener shared by several spans tell which span was
        // tapped.
        v.setTag(position);
        mListener.onClick(v);
    }
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#0b5492"));
    }
}
