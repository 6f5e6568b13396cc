/*
 * Event base type; OnWebDataError carries a tip message, with a built-in default text.
 */
package com.example.tripggroup.main.hm.event;

public class BaseEvent {
	
	public static class OnWebDataError {
		public String tip = "网络不给力哦...";

		public OnWebDataError() {

		}

		public OnWebDataError(String tip) {
			this.tip = tip;
		}
	}
	
}
