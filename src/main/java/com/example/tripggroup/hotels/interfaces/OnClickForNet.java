/*
 * Callback contract: a clicked list item reports only its position.
 */
package com.example.tripggroup.hotels.interfaces;

/**
 * 列表项点击后需要联网处理时回调，参数为位置
 */
public interface OnClickForNet {
    void OnClick(int position);
}
