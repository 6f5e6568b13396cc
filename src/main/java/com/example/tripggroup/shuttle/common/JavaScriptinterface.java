/*
 * Bridges a WebView page to Android: when the page's script calls getDate with a string, that
 * string is shown as a short toast.
 */
package com.example.tripggroup.shuttle.common;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaScriptinterface{
	
	private Context mContext;
	
	public JavaScriptinterface(Context c){
		this.mContext=c;
	}
	
	/**
	 * The annotation exposes this method to JavaScript once the object is added to a WebView.
	 */
	@JavascriptInterface
	public void getDate(String time){
		Toast.makeText(mContext, time, Toast.LENGTH_SHORT).show();
	}
	
	
}
