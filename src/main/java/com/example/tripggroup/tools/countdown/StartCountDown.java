/*
 * Countdown setup contract in which every method returns a StartCountDown, so configuration calls,
 * start and clean chain together.
 */
package com.example.tripggroup.tools.countdown;

import android.content.Context;

public interface StartCountDown {
    StartCountDown clean();

    StartCountDown getTime(Context context);

    StartCountDown setCountDownBack(OnCountDownBack onCountDownBack);

    StartCountDown setOrderTime(String orderTime);

    StartCountDown setTime(int minutes);

    StartCountDown start();
}
