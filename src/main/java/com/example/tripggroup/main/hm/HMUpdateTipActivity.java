/*
 * Shows update notes as HTML in a WebView. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. While registered, each InitSwitchEvent.sendUpdateTip event stores its
 * text and loads it. The back area just finishes the activity.
 */
package com.example.tripggroup.main.hm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HMUpdateTipActivity extends HMBaseActivity {
    private RelativeLayout mRlBack;
    private WebView mWvUpdateTip;
    private String mUpdateTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tip);
        // Only events posted while this activity is registered reach refreshPlanChangePage; the
        // tip text arrives no other way here.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rlback);
        mWvUpdateTip = (WebView) findViewById(R.id.wv_update_tip);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // An empty tip leaves the WebView unchanged.
        if (!mUpdateTips.equals("")) {
            mWvUpdateTip.loadDataWithBaseURL(null, mUpdateTips, "text/html", "utf-8", null);
        }
    }

    /**
     * 接收更新提示内容并显示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void refreshPlanChangePage(InitSwitchEvent.sendUpdateTip event) {
        // POSTING mode runs this on the thread that posted the event, and a WebView must be used
        // on the main thread, so the sender has to post from there.
        mUpdateTips = event.getmUpdateTip();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping and calling this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    public static void openHMUpdateTipActivity(Context context) {
        Intent intent = new Intent(context, HMUpdateTipActivity.class);
        context.startActivity(intent);
    }
}
