package com.example.tripggroup.common.fellow;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.tripggroup.approval.activity.HMBaseActivity;

/**
 * Base activity for the fellow pages: hides the title bar and runs the
 * view, data and listener setup in order.
 *
 */
public abstract class FellowBaseActivity extends HMBaseActivity {

    /**
     * onCreateAct runs after super.onCreate, and initView, initData, setListener run only after it
     * returns, so views must be set there first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which subclasses are expected to
        // call inside onCreateAct.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreateAct(savedInstanceState);
        initBase();
    }

    private void initBase() {
        initView();
        initData();
        setListener();
    }

    /**
     * Sets up the content of the activity.
     *
     * @param savedInstanceState saved state bundle
     * @return View
     */
    public abstract View onCreateAct(Bundle savedInstanceState);

    /**
     * Looks up the views.
     */
    public abstract void initView();

    /**
     * Loads the data.
     */
    public abstract void initData();

    /**
     * Registers the listeners.
     */
    public abstract void setListener();
}
