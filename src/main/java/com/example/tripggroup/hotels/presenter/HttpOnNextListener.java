/*
 * Callback that receives a result as a raw string; T goes unused.
 */
package com.example.tripggroup.hotels.presenter;

public interface HttpOnNextListener<T> {
	void onNext(String result);

}
