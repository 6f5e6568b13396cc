/*
 * A WebView that keeps an open flag for its callers: isOpen starts false, and hide both removes
 * the view from layout and clears the flag. It also declares the callback types callers use to
 * receive a chosen city and a hide notice.
 */
package com.example.tripggroup.tools.activitybase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * 机票首页嵌的城市选择网页：打开时可见，hide 收起
 */
public class CustomWebView extends WebView {
    private boolean isOpen = false;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void hide() {
        // Posted to the view's message queue, so both changes happen later on the UI thread and
        // isOpen still returns the old value right after hide returns.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
                isOpen = false;
            }
        });
    }

    /** 选中城市后回调，type 0 为出发城市，1 为到达城市 */
    public interface CityInfoBack {
        void back(int type, CityInfoMationModel model);
    }

    public interface HideBack {
        void hide(String str);
    }

    /**
     * Inner, non-static class: an instance needs an enclosing CustomWebView, and its fields are
     * package-private, so only code in this package can fill them.
     */
    public class CityInfoMationModel {
        String cityName;
        String cityCode;

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
