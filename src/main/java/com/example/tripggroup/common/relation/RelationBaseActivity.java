/*
 * Fixes the start-up order for relation screens: no title bar, then the subclass's content view,
 * then its view lookup, data loading and listener setup.
 */
package com.example.tripggroup.common.relation;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.tripggroup.approval.activity.HMBaseActivity;

public abstract class RelationBaseActivity extends HMBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the content view is set in onCreateAct, or Android rejects the window
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreateAct(savedInstanceState);
        initBase();
    }

    /**
     * Views are found before data loads, and listeners are attached last because they may use
     * objects that initData creates.
     */
    private void initBase() {
        initView();
        initData();
        setListener();
    }

    public abstract View onCreateAct(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();
}
