/*
 * A base for full-screen popups that inflates the subclass's content view and wires an optional
 * tap-to-close view. Subclasses supply the root view through createRootView and the close view
 * through getClickToDismissView, and both are called once while the constructor runs. showAsBottom
 * adds a separate dimming mask window through the WindowManager, then shows the popup over an
 * activity view. dismiss closes the popup and also removes the mask, so the two windows open and
 * close together.
 */
package com.example.tripggroup.plane.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.example.tripggroup1.R;

/**
 * 自己的PopWindow基类
 */
public abstract class BasePopupWindow extends PopupWindow {

    /**
     * Set in initView before createRootView runs, because createRootById inflates the layout with
     * this activity.
     */
    private Activity context;

    private WindowManager wm;

    /**
     * The dimming window added by showAsBottom. It is null whenever no mask is attached.
     */
    private View maskView;

    //加载的子View
    private View view_root;

    private View parent_dismiss;

    private WindowManager.LayoutParams lp;



    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BasePopupWindow(Activity context) {


        initView(context);

    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Activity context) {


        // This must come first, because createRootView at the next steps may call createRootById,
        // which needs this field.
        this.context = context;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        // Passing zero picks the fixed fallback color in setColorDrawable.
        setColorDrawable(0);

        view_root = createRootView(context);
        // This is called only after view_root is set, because findViewById returns null while the
        // root is null. It runs inside the superclass constructor, so an override can't yet use
        // fields of its own class.
        parent_dismiss = getClickToDismissView();

        wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);


        setContentView(view_root);

        // AdapterView rejects setOnClickListener with an exception, so an AdapterView gets no
        // close listener, and neither does a null view.
        if (parent_dismiss != null && !(parent_dismiss instanceof AdapterView<?>)) {

            parent_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePopupWindow.this.dismiss();
                    // The hook runs after the popup and its mask are already closed.
                    OnParentDismiss();
                }
            });
        }

    }


    /**
     * 使用view对象来创建View
     *
     * @param context 上下文
     * @return 返回被填充的View对象
     */
    protected abstract View createRootView(Activity context);

    /**
     * 使用layoutId来创建View
     *
     * @param layoutId 布局id
     * @return 返回被填充的View对象
     */
    public View createRootById(int layoutId) {

        // A layoutId of 0 gives null instead of inflating. The view is inflated without a parent,
        // so the popup's content view becomes its root.
        return (layoutId != 0) ? LayoutInflater.from(context).inflate(layoutId, null) : null;

    }

    protected abstract View getClickToDismissView();

    protected void OnParentDismiss() {

    }

    /**
     * Searches only this popup's content and gives null for id 0 or before the root exists.
     */
    protected View findViewById(int id) {
        return (view_root != null && id != 0) ? view_root.findViewById(id) : null;

    }

    /**
     * 设置颜色
     *
     * @param clr
     */
    public void setColorDrawable(int clr) {
        // Zero is treated as "no color given" and swapped for a fixed default, so a caller can't
        // set a fully zero color this way.
        if (clr != 0)
            setBackgroundDrawable(new ColorDrawable(clr));
        else
            setBackgroundDrawable(new ColorDrawable(184549376));
    }

    /**
     * 添加遮罩后在屏幕中显示弹窗
     *
     * @param id
     */
    public void showAsBottom(int id) {
        // The mask uses the activity decor view's window token, so the activity window must
        // already be attached when this is called.
        addMaskView(context.getWindow().getDecorView().getWindowToken());
        // id must name a view in the activity's own layout. It serves as the anchor for
        // showAtLocation.
        View upRightView = (View) context.findViewById(id);
        showAtLocation(upRightView, Gravity.FILL_VERTICAL, 0, 0);

    }

    /**
     * 添加MaskView
     *
     * @param token
     */
    private void addMaskView(IBinder token) {
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.token = token;
        lp.windowAnimations = android.R.style.Animation_Toast;

        maskView = new View(context);
        maskView.setBackgroundColor(0xb0000000);
        maskView.setFitsSystemWindows(false);
        // With the mask in place, the back key closes the popup, and through dismiss it closes the
        // mask too.
        maskView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        wm.addView(maskView, lp);
    }

    /**
     * 移除MaskView
     */
    private void removeMaskView() {
        if (maskView != null) {
            // The view is removed synchronously and the field is cleared, so a second dismiss call
            // does nothing to the mask.
            wm.removeViewImmediate(maskView);
            maskView = null;
        }
    }


    @Override
    public void dismiss() {
        // The popup is closed first, then its mask, so the dimming stays until the popup starts to
        // go.
        super.dismiss();
        removeMaskView();

    }

}
