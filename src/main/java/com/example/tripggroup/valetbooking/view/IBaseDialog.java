/*
 * Base for dialogs that run without a title bar and take their layout from a subclass. During
 * onCreate it requests the no-title feature, sets the content view from getLayoutRes, and then
 * calls onCreateData. Because onCreateData runs last, subclasses can look up views in the inflated
 * layout there.
 */
package com.example.tripggroup.valetbooking.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * 弹框基类：子类给出布局（getLayoutRes），在 onCreateData 里找控件、设监听
 */
public abstract class IBaseDialog extends Dialog {

    public IBaseDialog(Context context) {
        super(context);
    }

    public IBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, because Android rejects window
        // features requested after the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutRes());
        onCreateData();
    }

    public abstract int getLayoutRes();

    public abstract void onCreateData();
}
