/*
 * Callback pair that receives socket data as a string on success or failure.
 */
package com.example.tripggroup.hotels.tool;

public interface WebSocketCallBack {
	public void onSuccess(String socketData);

	public void onFailure(String socketData);
}
