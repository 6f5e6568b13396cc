package com.example.tripggroup.common.payment.interfaces;

/**
 * Desc :计时器的返回
 */
public interface OnTimerBack {

    /**
     * OnTimeOut fires instead of this when no time is left at start.
     */
    void OnTimeDownFinish();//结束的时候回调
    void OnTimeDownDoIng(String time);//时间改变时回调
    void OnTimeOut();//提前到达过期
}
