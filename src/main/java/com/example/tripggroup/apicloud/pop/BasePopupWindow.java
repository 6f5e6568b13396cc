/*
 * Base for full-screen, focusable popups whose content view comes from a subclass. The constructor
 * asks the subclass for a root view and an optional dismiss view, so both abstract methods run
 * before the subclass's own field initializers and constructor body. backGroundAlpha dims the host
 * activity's window, and dismiss restores full opacity afterwards.
 */
package com.example.tripggroup.apicloud.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    private View view_root, parent_dismiss;
    /**
     * Attributes of the host window as last changed by backGroundAlpha; stays null until that
     * call, which lets dismiss skip restoring.
     */
    private WindowManager.LayoutParams lp;
    private Activity context;

    public BasePopupWindow(Activity mContext) {
        super();
        initView(mContext);
    }

    private void initView(Activity mContext) {
        // The context is stored first because createRootById, which subclasses call from
        // createRootView, inflates through it.
        this.context = mContext;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        view_root = createRootView(mContext);
        parent_dismiss = getClickToDismissView();
        setContentView(view_root);// 设置View

        // AdapterView rejects click listeners by throwing, so such a view is skipped; a null
        // result means there is no tap-to-dismiss view.
        if (parent_dismiss != null && !(parent_dismiss instanceof AdapterView<?>)) {
            parent_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 得到点击这个popupwindow时可以使其消失的控件，不需要就传null。
     */
    protected abstract View getClickToDismissView();

    /**
     * 创建popupwindow 的rootview
     */
    protected abstract View createRootView(Activity mContext);

    public View createRootById(int layout) {
        // A layout id of 0 returns null instead of inflating; inflating with a null parent leaves
        // the root's layout params unapplied.
        if (layout != 0) {
            return LayoutInflater.from(context).inflate(layout, null);
        } else {
            return null;
        }
    }

    protected View findViewById(int id) {
        if (view_root != null && id != 0) {
            return view_root.findViewById(id);
        } else {
            return null;
        }
    }

    /**
     * 设置背景颜色
     *
     * @param color 0为默认颜色#0B000000
     */
    public void setColorDrawable(int color) {
        // Passing 0 selects the default 0x0B000000, so a fully transparent background cannot be
        // requested through this method.
        if (color != 0) {
            this.setBackgroundDrawable(new ColorDrawable(color));
        } else {
            this.setBackgroundDrawable(new ColorDrawable(0x0B000000));
        }
    }

    /**
     * The id is resolved in the host activity and used only as the parent for showAtLocation,
     * which places the popup at bottom centre with no offset.
     */
    public void showAsBottom(int layout) {
        // 显示窗口
        this.showAtLocation((View) context.findViewById(layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    public void backGroundAlpha(float alpha) { //设置屏幕透明度
        lp = context.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /*设置内容区域外区域透明度为原来的*/
    @Override
    public void dismiss() {
        super.dismiss();
        // Only a dimmed window is reset to 1.0; after that lp.alpha is 1, so later dismiss calls
        // change nothing.
        if (lp != null) {
            if (lp.alpha < 1.0f) {
                backGroundAlpha(1f);
            }
        }
    }

}
