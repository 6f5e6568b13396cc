/*
 * openHMAlertTipActivity packs the creator, the occurrence time and the notice text into the
 * intent, and onCreate copies them into three labels. The single button finishes the activity.
 */
package com.example.tripggroup.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tripggroup1.R;

/** A pushed notice shown as a dialog over whatever runs (申请超时: who applied, when, and the notice). */
public class HMAlertTipActivity extends Activity {

    public static void openHMAlertTipActivity(Context context, String creator, String occurTime, String alert) {
        Intent intent = new Intent(context, HMAlertTipActivity.class);
        intent.putExtra("creator", creator);
        intent.putExtra("occur_time", occurTime);
        intent.putExtra("alert", alert);
        // NEW_TASK lets a context that is not an activity, such as a receiver or service, start
        // this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmalert_tip);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("alert"));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("creator"));
        ((TextView) findViewById(R.id.tv_date)).setText(getIntent().getStringExtra("occur_time"));
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
