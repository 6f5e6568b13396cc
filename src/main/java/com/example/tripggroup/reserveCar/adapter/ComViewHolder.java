/*
 * Caches a row's child views by id in a SparseArray kept as the row's tag, so repeat binds skip
 * findViewById.
 */
package com.example.tripggroup.reserveCar.adapter;

import android.util.SparseArray;
import android.view.View;

public class ComViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag must be empty or already hold this cache; any other tag object fails this
		// cast.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
