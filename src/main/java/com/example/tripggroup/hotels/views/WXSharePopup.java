/*
 * Bottom share popup offering two share targets over a dimmed background. Its two target views are
 * public so the caller can attach its own click handling. A touch released above the top of the
 * pop_layout panel dismisses the popup, and every touch on the root view is consumed.
 */
package com.example.tripggroup.hotels.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.tripggroup1.R;

//微信分享Popupwindow
public class WXSharePopup extends PopupWindow {
    private View shareView;
    /**
     * Only looked up here; this class adds no click listeners to them.
     */
    public View shareWeixin, shareFriend;

    @SuppressLint("InflateParams")
    public WXSharePopup(final Activity activity) {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shareView = mLayoutInflater.inflate(R.layout.sharepopup, null);
        shareFriend = (View) shareView.findViewById(R.id.share_friends);
        shareWeixin = (View) shareView.findViewById(R.id.share_weixin);
        this.setContentView(shareView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom1);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        shareView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge in root-view coordinates marks where the dimmed area ends;
                // releases above it dismiss.
                int height = shareView.findViewById(R.id.pop_layout).getTop();
                int y = (int)event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y < height){
                        dismiss();
                    }
                }
                // Consumes the touch whether or not the popup is dismissed.
                return true;
            }
        });
    }
}
