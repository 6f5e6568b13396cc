/*
 * Base screen for the international-flight activities. onCreate drops the window title, lets the
 * subclass build and set its content in onCreateAct, then creates the shared TitleView and
 * BackgroundView with this activity as their listener. It then calls initView, initData and
 * setListener in that order, so subclasses can look up views before filling or wiring them. show
 * and hide manage one progress dialog held in a field, and cancelling that dialog finishes the
 * activity.
 */
package com.example.tripggroup.interAirs.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.interAirs.view.BackgroundView;
import com.example.tripggroup.interAirs.view.TitleView;
import com.example.tripggroup.tools.loading.CustomProgressDialog;

public abstract class InterBaseActivity extends HMBaseActivity implements TitleView.TitleListener,BackgroundView.UpDateListener {
    public TitleView titleView;
    public BackgroundView backgroundView;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateAct, because Android only accepts window features before
        // content is set; subclasses call setContentView there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreateAct(savedInstanceState);
        initBase();
    }

    private void initBase() {
        titleView = new TitleView(this, this);
        backgroundView = new BackgroundView(this, this);
        initView();
        initData();
        setListener();
    }
    /**
     * The null check makes repeated calls harmless, and clearing the field lets the next show
     * create a new dialog.
     */
    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    
    public void show() {
        dialog = HMPublicMethod.getProgressDialog(this);
        dialog.setOnKeyListener(onKeyListener);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
                Thread.interrupted(); // 清除当前线程的中断标记
            }
        });
        dialog.show();
    }

    public abstract View onCreateAct(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void initView();

    public abstract void initData();

    /**
     * These are empty defaults, so a subclass overrides only the clicks and title or background
     * callbacks it needs.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRight() {
    }

    @Override
    public void onLeft() {
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onMiddle(View view) {
    }

}
