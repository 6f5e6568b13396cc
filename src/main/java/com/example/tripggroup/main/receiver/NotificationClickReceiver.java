/*
 * Opens the web route screen for the page held by GetDeviceIdUtil when a notification is clicked,
 * after marking it read. When the currentwebview preference is true, a close request goes out
 * first.
 */
package com.example.tripggroup.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.main.util.GetDeviceIdUtil;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GetDeviceIdUtil.doFinishedRead(context);
        // Defaults to false when the preference was never stored.
        boolean webview = (boolean) HMSPUtils.get(context, "currentwebview", false);
        // 当前已在网页页面时先通知其关闭
        if (webview) {
            // Posted sticky, so a subscriber that registers after this post still receives it.
            EventBus.getDefault().postSticky("closepage");
            Intent intent1 = new Intent(context, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The start URL is the forward URL plus id and isApp: a forward URL base with id 7
            // gives base?id=7&isApp=true; both branches build the same intent.
            intent1.putExtra("startUrl", GetDeviceIdUtil.getmForwardH5Url() + "?id=" + GetDeviceIdUtil.getmId() + "&isApp=" + true);
            context.startActivity(intent1);
        } else {
            Intent intent1 = new Intent(context, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("startUrl", GetDeviceIdUtil.getmForwardH5Url() + "?id=" + GetDeviceIdUtil.getmId() + "&isApp=" + true);
            context.startActivity(intent1);
        }
    }
}
