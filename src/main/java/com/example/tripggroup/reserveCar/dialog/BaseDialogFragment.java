/*
 * Base for this module's dialog fragments. It builds a dialog with no title that the user can't
 * cancel, sizes its window to 80% of the screen width when it starts, and reports through
 * isShowing whether the dialog has been dismissed or cancelled.
 */
package com.example.tripggroup.reserveCar.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.tripggroup1.R;

/**
 * dialog基类
 */
public class BaseDialogFragment extends DialogFragment {

	/**
	 * Starts true before the dialog is ever shown and only turns false, on dismiss or cancel.
	 * Nothing sets it back, so a reused instance keeps reporting false.
	 */
	private boolean isShow = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initDialog();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setStyle(STYLE_NO_TITLE, 0);
		setStyle(R.style.CustomDialog, 0);
		setCancelable(false);
		return super.onCreateDialog(savedInstanceState);
	}

	/**
	 * 初始化dialog
	 */
	private void initDialog() {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public boolean isShowing() {
		return isShow;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		isShow = false;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		isShow = false;
	}

	@Override
	public void onStart() {// 设置dialog宽度
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Example: a screen 1080 pixels wide gives a width of 864 pixels. The height follows
			// the content.
			int width = (int) (dm.widthPixels * 0.8);
			dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

}
