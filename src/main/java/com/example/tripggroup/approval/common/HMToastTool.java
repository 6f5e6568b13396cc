/*
 * Shows a short message by passing the text to ToaskUtils.showToast.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;

import com.example.tripggroup.tools.ToaskUtils;

public class HMToastTool {
	public static void showMessage(Context context, String msgString) {
		ToaskUtils.showToast(msgString);
	}

}
