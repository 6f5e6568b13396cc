/*
 * Base activity for the international air screens. In onCreate it drops the window title, lets the
 * subclass build and set its content through onCreateAct, then creates a TitleView and a
 * BackgroundView with this activity as their listener. After that it calls initView, initData and
 * setListener in that order. The listener callbacks default to no-ops, and show and hide manage
 * one progress dialog shared through a field.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.internationalAirs.view.BackgroundView;
import com.example.tripggroup.internationalAirs.view.TitleView;
import com.example.tripggroup.tools.loading.CustomProgressDialog;

/**
 * 活动的基类
 */
public abstract class InternationalBaseActivity extends HMBaseActivity implements TitleView.TitleListener,BackgroundView.UpDateListener {
	public TitleView titleView;
	public BackgroundView backgroundView;
	private CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is added, so this must
		// run before onCreateAct sets the content view.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The View that onCreateAct returns is ignored here; the subclass must call setContentView
		// itself, or the lookups in initView will find nothing.
		onCreateAct(savedInstanceState);
		initBase();
	}

	/**
	 * The title and background helpers are built before initView, and listeners are attached last,
	 * after views and data exist.
	 */
	private void initBase() {
		titleView = new TitleView(this, this);
		backgroundView = new BackgroundView(this, this);
		initView();
		initData();
		setListener();
	}

	/**
	 * 加载的初始化，所有的带有初始化方法的都由这里传参进行初始化
	 */
	public abstract View onCreateAct(Bundle savedInstanceState);

	/**
	 * 初始化控件
	 */
	public abstract void initView();

	public abstract void initData();

	public abstract void setListener();

	@Override
	public void onLeft() {

	}

	@Override
	public void onMiddle(View v) {
	}

	@Override
	public void onRight() {
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Nulls the field after dismissing, so repeated calls, or a call with no dialog showing, do
	 * nothing.
	 */
	public void hide() {  
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void show() {
		// Each call creates a new dialog and overwrites the field, so hide only dismisses the most
		// recent one.
		dialog = HMPublicMethod.getProgressDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		// Cancelling the loading dialog closes the whole activity instead of just the dialog.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
				Thread.interrupted();
			}
		});
		dialog.show();
	}
}
