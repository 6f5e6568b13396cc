/*
 * Shows the details of a flight refund: amounts and one date come in through the launching Intent,
 * and the screen lists the refunded flight segments and passenger names. onCreate reads the extras
 * into fields, then initView binds the widgets, setListener attaches clicks, and initData fills
 * everything in. That order matters, because initData writes into views that initView looks up.
 * The shared row fields are refilled once per segment row. Leaving the screen by the arrow or the
 * back key always opens the plane order list.
 */
package com.example.tripggroup.plane.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.FlowLayout;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.test.plane.PlaneOrderListActivity;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Field values live only for this instance; the row-view fields point at whichever segment row
 * initData built last.
 */
public class RefundChangeDetailsActivity extends HMBaseActivity {
    private ImageView mReturn;
    private TextView mRefundQuestion;
    private TextView mOrderMoney;
    private TextView mRefundOrderMoney;
    private TextView mRefundFee;
    private TextView mSubmitTime;
    private TextView mAcceptTime;
    private TextView mCompleteTime;
    private String mRtPrice;
    private String mTotal;
    private String mFee;
    private String currentDate;
    /**
     * Segment maps read by the keys "order_scity" and "order_acity".
     */
    private ArrayList<Map<String,String>> refundMarch;
    /**
     * Passenger maps read by the key "order_people"; mIntTag holds indexes into this list.
     */
    private ArrayList<Map<String,String>> ltmap2;
    private String order_scity;
    private String order_acity;
    private LinearLayout mRefundMarch;
    private View mRefundMarchDetails;
    private TextView mRefundMarchType;
    private TextView mRefundMarchItem;
    private TextView mRefundOrderMarch;
    private FlowLayout mRefundPerson;

    private ArrayList<Integer> mIntTag;
    private CommomNoticeMenu noticeMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_change_details);

        Intent intent = getIntent();
        mRtPrice = intent.getStringExtra("rtPrice");
        mTotal = intent.getStringExtra("total");
        mFee = intent.getStringExtra("fee");
        // The three list extras are cast without checks; initData iterates refundMarch and mIntTag
        // directly, so the launcher must supply all three.
        refundMarch = (ArrayList<Map<String, String>>) intent.getSerializableExtra("refundMarch");
        mIntTag = (ArrayList<Integer>) intent.getSerializableExtra("mIntTag");
        ltmap2 = (ArrayList<Map<String, String>>)intent.getSerializableExtra("ltmap2");
        currentDate = intent.getStringExtra("currentDate");
        initView();
        setListener();
        initData();
    }

    private void initView() {
        mRefundQuestion = (TextView) findViewById(R.id.refund_question_data);
        // getPaint().setFlags replaces the paint's flags with just the underline flag rather than
        // adding it.
        mRefundQuestion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        //添加订单详情
        mOrderMoney = (TextView) findViewById(R.id.order_money);
        mRefundOrderMoney = (TextView) findViewById(R.id.refund_order_money_data);
        mRefundFee = (TextView) findViewById(R.id.refund_fee_data);
        //退款单进度
        mSubmitTime = (TextView) findViewById(R.id.submit_time);
        mAcceptTime = (TextView) findViewById(R.id.accept_time);
        mCompleteTime = (TextView) findViewById(R.id.complete_time);
        mReturn = (ImageView) findViewById(R.id.arrow_left);
        //退票人
        mRefundPerson = (FlowLayout) findViewById(R.id.refund_person_data);
        mRefundMarch = (LinearLayout) findViewById(R.id.refund_march);
    }

    private void setListener() {
        mRefundQuestion.setOnClickListener(this);
        mReturn.setOnClickListener(this);
    }

    /**
     * The submit, accept and complete times all show the same currentDate.
     */
    private void initData() {
        mSubmitTime.setText(currentDate);
        mAcceptTime.setText(currentDate);
        mCompleteTime.setText(currentDate);
        mOrderMoney.setText(mRtPrice);
        mRefundOrderMoney.setText(mTotal);
        mRefundFee.setText(mFee);
        //航程
        mRefundMarch.removeAllViews();
        for(int i = 0;i < refundMarch.size();i++){
            mRefundMarchDetails = View.inflate(this, R.layout.plane_refund_march_details, null);
            // Each row is forced to full width and 40dp high, converted to pixels through
            // UIUtil.dip2px.
            mRefundMarchDetails.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(this, 40)));
            // getSelectView must run before setSelectView, since setSelectView writes into the row
            // fields it assigns.
            getSelectView();
            setSelectView(i);
            mRefundMarch.addView(mRefundMarchDetails);
            // Only the first row keeps its order label visible. With two segments, the first row
            // shows the label and "(去程)", and the second hides the label and shows "(返程)".
            if(i != 0){
                mRefundOrderMarch.setVisibility(View.GONE);
            }
        }
        //设置标签
        for(int i = 0;i < mIntTag.size();i++){
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so each gap is 5px, while the text size below is in dp.
            lp.setMargins(5, 0, 5, 0);
            textView.setLayoutParams(lp);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            // mIntTag.get(i) indexes ltmap2. For example, tags [0, 2] show the passengers at
            // positions 0 and 2; a tag outside ltmap2's range throws.
            textView.setText(ltmap2.get(mIntTag.get(i)).get("order_people"));
            mRefundPerson.addView(textView);
        }
    }

    /**
     * Points the shared row fields at the views inside the row just inflated in
     * mRefundMarchDetails.
     */
    private void getSelectView() {
        mRefundOrderMarch = (TextView) mRefundMarchDetails.findViewById(R.id.refund_order_march);
        mRefundMarchItem = (TextView) mRefundMarchDetails.findViewById(R.id.refund_march_data);
        mRefundMarchType = (TextView) mRefundMarchDetails.findViewById(R.id.refund_march_type);
    }

    /**
     * Joins start and arrival city with "-". A missing key concatenates as "null". Position 0 is
     * labelled outbound and every later position return.
     */
    private void setSelectView(int position) {
        order_scity = refundMarch.get(position).get("order_scity");
        order_acity = refundMarch.get(position).get("order_acity");
        mRefundMarchItem.setText(order_scity + "-" + order_acity);
        if(position == 0){
            mRefundMarchType.setText("(去程)");
        }else {
            mRefundMarchType.setText("(返程)");
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the click to HMBaseActivity first, then handles this screen's two views.
        super.onClick(v);
        switch (v.getId()){
            case R.id.refund_question_data:
                // The help page opens only when HMHttpUtil.getInternet returns true; otherwise a
                // long toast is shown.
                if (HMHttpUtil.getInternet(RefundChangeDetailsActivity.this)){
                    IntentH5ByAPICloud intentH = new IntentH5ByAPICloud();
                    intentH.intentChangeAndReturnInfo(RefundChangeDetailsActivity.this);
                }else{
                    Toast.makeText(getApplicationContext(),"亲，网络连了么？",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.arrow_left:
                 // Same navigation as onBackPressed: a new order list with orderFlag 0, then this
                 // screen finishes.
                 Bundle bundle = new Bundle();
                 bundle.putSerializable("orderFlag",0);
                 Intent intent = new Intent();
                 intent.putExtras(bundle);
                 intent.setClass(RefundChangeDetailsActivity.this,PlaneOrderListActivity.class);
                 startActivity(intent);
                 finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderFlag",0);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(RefundChangeDetailsActivity.this,PlaneOrderListActivity.class);
        startActivity(intent);
        finish();
    }
}
