/*
 * Base activity for the hotel screens. On creation it runs four overridable hooks in a fixed
 * order: initView, initData, initData with the saved state, then initListener. Each call to
 * setContentView also binds annotated views with ButterKnife, so bound fields are only filled once
 * a subclass has set its layout.
 */
package com.example.tripggroup.hotels.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.example.tripggroup.approval.activity.HMBaseActivity;

public class NewHotelBaseActivity extends HMBaseActivity {

    protected NewHotelBaseActivity instance = null;
    public String id;

    public NewHotelBaseActivity() {
        // Resolved at construction from the runtime class, so each subclass gets its own name
        // rather than this base class's.
        id = getClass().getCanonicalName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initView();
        initData();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after super.setContentView, because the views it looks up only exist
        // once the layout is inflated.
        ButterKnife.bind(this);
    }

    public void initView() {
    }


    public void initData() {

    }

    public void initData(Bundle savedInstanceState) {

    }

    public void initListener() {

    }
}
