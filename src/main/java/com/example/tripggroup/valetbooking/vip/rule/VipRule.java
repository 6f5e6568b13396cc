/*
 * Contract for loading the selectable people, with a page setter that returns the rule for
 * chaining.
 */
package com.example.tripggroup.valetbooking.vip.rule;

import android.content.Context;

public interface VipRule<T> {

    void pullUpRequest(Context context,OnVipBack onVipBack);
    void normalRequest(Context context, OnVipBack onVipBack);

    VipRule setPage(int page);
}
