package com.example.tripggroup.approval.common;

/**
 * Click callback of the payment menu: the chosen way ("Alipay", "Wxpay", "Ybpay", "Cancel",
 * "Credit").
 */
public interface comBtnClick {
	/**
	 * Receives the chosen way as its plain string, one of the names listed above.
	 */
	void doParams(String params);
}
