package com.example.tripggroup.tools.newhttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The one "loading" dialog shown while a request runs: show puts it over the given screen,
 * hide takes it away.
 */
public class ProgressHelper {

	private static ProgressDialog dialog;

	/** Lets the back key cancel a loading dialog. */
	public static final DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the key release cancels, so one press does not act on both its down and up
			// events.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				dialog.cancel();
				return true;
			}
			return false;
		}
	};

	public static void show(Context context) {
		// A dialog needs the window of a live Activity. Any other context, or a finishing screen,
		// shows nothing.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		// A repeat show over the same screen keeps the dialog already up rather than stacking a
		// second one.
		if (dialog != null && dialog.isShowing() && dialog.getContext() == context) {
			return;
		}
		// Only one dialog is kept, so one left over another screen is dismissed first.
		hide();
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void hide() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// the screen it was shown over is already gone
			}
			// Cleared even when dismiss threw, so a dialog whose screen is gone is never reused.
			dialog = null;
		}
	}
}
