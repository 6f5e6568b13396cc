/*
 * Callback with one method for success and one for failure.
 */
package com.example.tripggroup.main.hm;

public interface SecretaryCallBack {
	void Success();
	void error();
}
