/*
 * Declares one callback that passes a clicked View to its listener.
 */
package com.example.tripggroup.hotels.interfaces;

import android.view.View;

/**
 * 点击回调：把被点的View交给页面（由View的tag区分用途）
 */
public interface OnCallBack {
    void OnClick(View view);
}
