/*
 * Shows one day's clock records. onCreate reads the "cardId" and "cardCount" extras, shows the id
 * as the title, then requests Clock_dayList for the stored user Id and that day. SignCardParser
 * parses the response, and a non-null model fills a count line plus one TextView per record.
 * openHsRecordDetail2Activity sets both extras.
 */
package com.example.tripggroup.main.hm.signcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.signcard.model.ClockRecordModel;
import com.example.tripggroup.main.hm.signcard.model.SignCardModel;
import com.example.tripggroup.main.hm.signcard.model.SignCardParser;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.util.HashMap;

/**
 * 考勤历史记录中某一天的打卡详情（cardId 是那一天的日期 yyyy-MM-dd）
 */
public class HsRecordDetailActivity extends HMBaseActivity {

    private TextView mTvTitle;
    private TextView mTvCount;
    private LinearLayout mLlRecords;
    private String mCardId;
    /**
     * The expected number of clock records, supplied by the caller; it is 0 when the extra is
     * missing.
     */
    private int mCardCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hs_record_detail);
        ImageView ivBack = (ImageView) findViewById(R.id.titleLeft);
        mTvTitle = (TextView) findViewById(R.id.titleCenter);
        mTvCount = (TextView) findViewById(R.id.tv_hs_record_detail_count);
        mLlRecords = (LinearLayout) findViewById(R.id.ll_hs_record_detail_list);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Also sent as clock_day, so it must be in the date form the server expects.
        mCardId = getIntent().getStringExtra("cardId");
        mCardCount = getIntent().getIntExtra("cardCount", 0);
        mTvTitle.setText(mCardId);
        getNetData();
    }

    private void getNetData() {
        // Hidden again in both callbacks.
        showBaseProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "Clock_dayList");
        params.put("_version_", "1.0");
        params.put("user_id", HMSPUtils.get(this, "Id", ""));
        params.put("clock_day", mCardId);
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                SignCardModel model = new SignCardParser().parseSignCard(result);
                // A null model leaves the list empty and shows no message.
                if (model != null) {
                    showRecords(model);
                }
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
            }
        });
    }

    private void showRecords(SignCardModel model) {
        // For example, 2 records with a cardCount of 4 give "已打卡2次，应打卡4次".
        mTvCount.setText("已打卡" + model.getClockListList().size() + "次，应打卡" + mCardCount + "次");
        // Removes old rows before adding the new ones.
        mLlRecords.removeAllViews();
        for (ClockRecordModel record : model.getClockListList()) {
            TextView tv = new TextView(this);
            // The padding values are raw pixels, not dp.
            tv.setPadding(30, 20, 30, 20);
            // clocktype 1 shows as sign-in; any other value shows as sign-out.
            String name = record.getClocktype() == 1 ? "签到" : "签退";
            // iscorrect 0 is shown as normal; any other value shows the record's abnormal text.
            String state = record.getIscorrect() == 0 ? "正常" : record.getAbnormal();
            // The clock time is parsed and reformatted with CheckWorkMainActivity's helpers, and a
            // remark line is added only when the remark is non-empty.
            tv.setText(name + "  " + CheckWorkMainActivity.DateToStr(CheckWorkMainActivity.StrToDate(record.getClockTime()))
                    + "  " + state + "\n" + record.getHouseName() + "  " + record.getAddress()
                    + (record.getRemark().length() > 0 ? "\n备注：" + record.getRemark() : ""));
            mLlRecords.addView(tv);
        }
    }

    /**
     * The intent carries no new-task flag, so pass an Activity context.
     */
    public static void openHsRecordDetail2Activity(Context context, String cardId, int cardCount) {
        Intent intent = new Intent(context, HsRecordDetailActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardCount", cardCount);
        context.startActivity(intent);
    }
}
