/*
 * Chainable countdown contract: each setter stores one input and returns the rule, so setup can be
 * chained before start.
 */
package com.example.tripggroup.common.payment.interfaces;

import android.content.Context;

/**
 * Desc :计时规则
 */
public interface TimerRule {

    TimerRule setContext(Context context);

    TimerRule setOrderTime(String orderTime);

    TimerRule setUseTime(String useTime);

    TimerRule setTime(int longTime);

    TimerRule setTimerBack(OnTimerBack onTimerBack);//设置回调

    TimerRule start();

    TimerRule timeStart();

    TimerRule clean();
}
