package com.example.tripggroup.main.hm.signcard.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel. getItem and getEmptyItem receive a convertView that the
 * implementation may reuse instead of building a new view.
 */
public interface WheelViewAdapter {
	/** Gets items count */
	int getItemsCount();

	/**
	 * Gets a wheel item view.
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/** Gets an empty item view */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/** Unregister an observer that has previously been registered */
	void unregisterDataSetObserver(DataSetObserver observer);
}
