/*
 * Base for popups that report their result through a BaseBack callback and are shown against an
 * activity's window.
 */
package com.example.tripggroup.valetbooking.view;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

/**
 * 底部弹出筛选框的基类：结果经 BaseBack 交回，show 挂在页面根视图上
 */
public abstract class IBasePopup extends PopupWindow {
    /**
     * Stays null until callBack is called, so subclasses check it before reporting.
     */
    protected BaseBack baseBack;

    public IBasePopup(Context context) {
        super(context);
    }

    public void callBack(BaseBack baseBack) {
        this.baseBack = baseBack;
    }

    public void show(Activity activity, int gravity, int x, int y) {
        // Anchored on the decor view, so gravity, x and y place the popup relative to the whole
        // activity window.
        showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
    }

    /** result 为弹框数据，code 为所选项代码，未选时为空串 */
    public interface BaseBack {
        void back(Object result, String code);
    }
}
