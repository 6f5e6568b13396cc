/*
 * Result listener with separate success and failure methods.
 */
package com.example.tripggroup.main.hm;

public interface SecretaryResult {
	void Success();
	void error();
}
