/*
 * Callback contract: a clicked list item reports its id and position.
 */
package com.example.tripggroup.hotels.interfaces;

/**
 * 列表项点击回调：对象id和位置
 */
public interface OnClick {
    void onClick(String id, int position);
}
