/*
 * Lets the user give a reason for a hotel policy violation, either by picking one item from a
 * passed-in reason list or by typing text under an "other" option, and reports the choice through
 * EventBus. openHotelSelectReasonActivity packs the list, positions, policy, result list and flag
 * into the Intent. initData unpacks them and sets up the list, and initEvent wires the back,
 * finish and other-reason clicks. Selection lives in each HMValidatehHour's checked flag plus
 * mCurIndex. The two input modes exclude each other: picking a list item wipes and hides the text,
 * while choosing "other" unchecks the current item.
 */
package com.example.tripggroup.hotels.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.hotels.adapter.HotelSelectReasonAdapter;
import com.example.tripggroup.hotels.event.HotelEvent;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotelSelectReasonActivity extends HMBaseActivity {
    private ImageView ivBack;
    private TextView tvFinish;
    private MyListView listView;
    private RelativeLayout rlOtherReason,rlOtherReasonLayout;
    private CheckBox cbOtherBox;
    private EditText editText;
    private HotelSelectReasonAdapter mAdapter;
    /**
     * mCurIndex starts at 0 and is set only by a list tap, so before any tap it points at the
     * first reason. mGroupPosition and mChildPosition are passed straight through to the posted
     * event.
     */
    private int mCurIndex, mGroupPosition, mChildPosition;
    private String mReasonParams;
    private Policy mTotalPolicy;
    private List<HotelFellowModel> mResultList;
    private List<HMValidatehHour> mReasonList;
    private boolean mIsComPerson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which sets an adapter and listener on listView, and
        // before initEvent, which sets listeners on the other views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hotel_select_reason);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_layout_hotel_select_reason_back);
        tvFinish = (TextView) findViewById(R.id.tv_layout_hotel_select_reason_finish);
        listView = (MyListView) findViewById(R.id.lv_layout_select_reason);
        rlOtherReason = (RelativeLayout) findViewById(R.id.rl_layout_hotel_select_reason_other);
        cbOtherBox = (CheckBox) findViewById(R.id.cb_hotel_select_reason_other);
        rlOtherReasonLayout = (RelativeLayout) findViewById(R.id.rl_hotel_select_reason_other_bottom);
        editText = (EditText) findViewById(R.id.et_layout_hotel_select_reason);
    }

    private void initData() {
        // The casts are unchecked, and a missing extra gives null. Both positions default to 0
        // when absent.
        mReasonList = (List<HMValidatehHour>) getIntent().getSerializableExtra("reasonList");
        mGroupPosition = getIntent().getIntExtra("groupPosition",0);
        mChildPosition = getIntent().getIntExtra("childPosition",0);
        mReasonParams = getIntent().getStringExtra("reasonParams");
        mTotalPolicy = (Policy) getIntent().getSerializableExtra("totalPolicy");
        mResultList = (List<HotelFellowModel>) getIntent().getSerializableExtra("resultList");
        mIsComPerson = getIntent().getBooleanExtra("isComPerson",false);
        // With no reason list no adapter is set; the finish and other-reason clicks then skip
        // mReasonList.
        if (mReasonList != null) {
            mAdapter = new HotelSelectReasonAdapter(this,mReasonList);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing every flag first keeps at most one reason checked. For example,
                    // tapping row 2 after row 0 leaves only row 2 set and mCurIndex at 2.
                    for (HMValidatehHour hh : mReasonList) {
                        hh.setCheckedBox(false);
                    }
                    mCurIndex = position;
                    cbOtherBox.setChecked(false);
                    mReasonList.get(mCurIndex).setCheckedBox(true);
                    // A list choice replaces any typed reason, so the text is wiped and its area
                    // hidden. The finish handler gives typed text priority, so leftover text would
                    // override the tapped item.
                    if (!editText.getText().toString().isEmpty()){
                        editText.getText().clear();
                    }
                    rlOtherReasonLayout.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initEvent() {
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //完成
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows when there is no checked list reason at mCurIndex and no typed
                // text. Typed text wins over a checked item. Otherwise the item at mCurIndex is
                // sent, and it is known to be checked because the first test failed while the text
                // was empty.
                if ((mReasonList == null || mReasonList.isEmpty() || !mReasonList.get(mCurIndex).isCheckedBox()) && editText.getText().toString().isEmpty()) {
                    ToaskUtils.showToast("请填写违规原因");
                } else if (!editText.getText().toString().isEmpty()) {
                    // finish is called before posting, so the subscriber gets the event after this
                    // activity is already finishing. The event carries the reason text plus the
                    // positions, policy, result list and flag passed in.
                    finish();
                    EventBus.getDefault().post(new HotelEvent.closeAlertDialog(mGroupPosition, mChildPosition, editText.getText().toString(), mTotalPolicy, mResultList, mIsComPerson));
                } else {
                    finish();
                    EventBus.getDefault().post(new HotelEvent.closeAlertDialog(mGroupPosition, mChildPosition, mReasonList.get(mCurIndex).getTcams_Reson(), mTotalPolicy, mResultList, mIsComPerson));
                }
            }
        });

        //其它选项
        rlOtherReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item at the current index is unchecked. That is enough because list
                // taps keep at most one item checked.
                cbOtherBox.setChecked(true);
                rlOtherReasonLayout.setVisibility(View.VISIBLE);
                if (mReasonList != null && !mReasonList.isEmpty()) {
                    mReasonList.get(mCurIndex).setCheckedBox(false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The casts throw ClassCastException for a list type that is not Serializable. A null list
     * passes through and arrives as null, which initData handles for reasonList.
     */
    public static void openHotelSelectReasonActivity(Context context, List<HMValidatehHour> reasonList, int groupPosition, int childPosition, String reasonParams, Policy totalPolicy, List<HotelFellowModel> resultList, boolean isComPerson) {
        Intent intent = new Intent(context,HotelSelectReasonActivity.class);
        intent.putExtra("reasonList", (Serializable) reasonList);
        intent.putExtra("groupPosition",groupPosition);
        intent.putExtra("childPosition",childPosition);
        intent.putExtra("reasonParams",reasonParams);
        intent.putExtra("totalPolicy",totalPolicy);
        intent.putExtra("resultList", (Serializable) resultList);
        intent.putExtra("isComPerson",isComPerson);
        context.startActivity(intent);
    }
}
