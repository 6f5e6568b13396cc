/*
 * Base activity that fixes the setup order. After the parent's onCreate it hides the title bar,
 * lets the subclass build its layout in onCreateAct, and then calls initView, initData and
 * setListener in that sequence.
 */
package com.example.tripggroup.shuttle.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.tripggroup.approval.activity.HMBaseActivity;

/**
 *
 * 基类，将与初始化方法整理至此类
 */
public abstract class CarBaseActivity extends HMBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the layout is set, which is why it comes before onCreateAct.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        onCreateAct(savedInstanceState);
        initBase();
    }

    private void initBase(){
        initView();
        initData();
        setListener();
    }

    /***初始化控件*/
    public abstract void initView();
    /***初始化数据*/
    public abstract void initData();
    /**设置监听*/
    public abstract void setListener();
    /**填充主布局**/
    public abstract View onCreateAct(Bundle savedInstanceState);
}
