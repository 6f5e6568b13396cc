package com.example.tripggroup.approval.common;

import android.content.Context;

/**
 * Toast whose duration is given in milliseconds: up to two seconds shows a short toast, longer a
 * long one.
 */
public class Toast {

	private final android.widget.Toast toast;

	private Toast(android.widget.Toast toast) {
		this.toast = toast;
	}

	public static Toast makeText(Context context, CharSequence text, int durationMs) {
		// Exactly 2000 ms still gives LENGTH_SHORT. Zero or negative values also give a short
		// toast.
		int length = durationMs > 2000 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT;
		return new Toast(android.widget.Toast.makeText(context, text, length));
	}

	public void show() {
		toast.show();
	}
}
