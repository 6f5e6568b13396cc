// Stand-in for the UnionPay payment plugin entry com.unionpay.UPPayAssistEx. The UnionPay plugin is never
// installed here: startPay opens nothing and answers PLUGIN_NOT_FOUND, so no order is paid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
