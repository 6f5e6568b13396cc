/*
 * Row callbacks for a list: a button tap also passes a name, while a row tap passes only the
 * position.
 */
package com.example.tripggroup.valetbooking;

import android.view.ViewGroup;

/**
 * listView条项目的监听器
 */
public interface OnSwipeCheckListener {

    void onBtnClick(ViewGroup group, int position, String name);
    void onGroupClick(ViewGroup group, int position);

}
