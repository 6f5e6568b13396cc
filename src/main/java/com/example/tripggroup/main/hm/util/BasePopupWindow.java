/*
 * Base for popups that span the screen width over a dimmed host activity. The constructor inflates
 * the subclass layout, configures the window, halves the activity window's alpha and shows it at
 * once before handing the view to initView; dismiss restores full alpha. The context must be an
 * Activity, since showing and dimming both cast it.
 */
package com.example.tripggroup.main.hm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.tripggroup1.R;

// 弹窗基类
public abstract class BasePopupWindow extends PopupWindow {

    Context context;

    /**
     * Gravity passed to showAtLocation, both at construction and in show().
     */
    private int location;//显示位置

    /**
     * return 布局资源，有子类实现，实现全局使用。
     */
    public abstract int getLayoutRes();

    /**
     * Init Views of such Dialog.
     */
    public abstract void initView(final View view);

    @Override
    public void dismiss() {
        // Restore the host window first so the dim set in init does not outlive the popup.
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    public void show() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), location, 0, 0);
    }


    @SuppressLint("InlinedApi")
    private void init() {
        // Runs inside the superclass constructor, so subclass field initializers have not run yet
        // when getLayoutRes and initView are called.
        View view = View.inflate(context, getLayoutRes(), null);
        setContentView(view);//加载布局文件
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);//若不获得焦点则还会进入点击的地方
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_pop_anim);//设置进入dialog的动画

        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setBackgroundAlpha(0.5f);//背景透明度
        showAtLocation(((Activity) context).getWindow().getDecorView(), location, 0, 0);

        initView(view);
    }


    public BasePopupWindow(final Context context, int location) {
        super(context);
        this.context = context;
        this.location = location;
        init();
    }

    /**
     * 修改窗口背景色
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
