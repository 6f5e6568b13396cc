/*
 * Lets the user pick one of three trip-reason options and type a free remark, then returns both in
 * a RemarksModel. initDate restores a model passed in as the "RemarksModel" extra. Checking a
 * radio button fires onCheckedChanged, which keeps remarksTxt in step with the selection.
 * Submitting writes remarksTxt, the typed text and flag "1" into the model and returns it with
 * result code 1; the back button finishes without setting a result.
 */
package com.example.tripggroup.shuttle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.shuttle.model.RemarksModel;
import com.example.tripggroup1.R;

public class RemarksActivity extends HMBaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RemarksModel remarksModel=new RemarksModel();
    private RadioButton businessRtn,overtimeRtn,businessTravelRtn;
    private TextView submit_remarks;
    private RadioGroup userChoose;
    /**
     * Label of the checked option, kept current by onCheckedChanged and copied into the model on
     * submit; it starts as the businessRtn label.
     */
    private String remarksTxt="商务出行";
    private RelativeLayout rlback;
    private EditText eidtTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_remarks);
        Log.e("当前Activity为","RemarksActivity");
        initView();
        initDate();
    }
    private void initView(){
        businessRtn=(RadioButton)findViewById(R.id.businessRtn);
        overtimeRtn=(RadioButton)findViewById(R.id.overtimeRtn);
        businessTravelRtn=(RadioButton)findViewById(R.id.businessTravelRtn);
        submit_remarks=(TextView)findViewById(R.id.submit_remarks);
        userChoose=(RadioGroup)findViewById(R.id.userChoose);
        rlback=(RelativeLayout)findViewById(R.id.rlback);
        eidtTxt=(EditText)findViewById(R.id.eidtTxt);
        // The listener is registered before initDate checks a button, so the restored selection
        // also updates remarksTxt.
        userChoose.setOnCheckedChangeListener(this);
        submit_remarks.setOnClickListener(this);
        rlback.setOnClickListener(this);
    }
    private void initDate(){
        Intent intent=getIntent();
        try {
            if (intent != null) {
                // When the extra is missing, the new empty model created with the field is kept.
                RemarksModel savedModel = (RemarksModel) intent.getSerializableExtra("RemarksModel");
                if (savedModel != null) {
                    remarksModel = savedModel;
                }
            }
            // Flag "1" is set only on submit, so it marks a model that was filled in before; a
            // model without it gets the first option checked by default.
            if ("1".equals(remarksModel.getRemarksFlag())) {
                eidtTxt.setText(remarksModel.getUserRemarks());
                // A choice other than the three labels checks nothing, and remarksTxt keeps its
                // default. A null choice throws, and the catch below swallows it after the remark
                // text was already restored.
                switch (remarksModel.getUserChoose()){
                    case "商务出行":
                        businessRtn.setChecked(true);
                        break;
                    case "加班":
                        overtimeRtn.setChecked(true);
                        break;
                    case "出差":
                        businessTravelRtn.setChecked(true);
                        break;
                }
            }else {
                businessRtn.setChecked(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_remarks://提交备注
                remarksModel.setRemarksFlag("1");
                remarksModel.setUserChoose(remarksTxt);
                remarksModel.setUserRemarks(eidtTxt.getText().toString());

                // The launching intent is reused as the result, so its original extras go back to
                // the caller together with the updated model.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("RemarksModel", remarksModel);
                intent.putExtras(bundle);
                // The caller receives result code 1; the back path sets no result and leaves the
                // platform's default cancelled result.
                setResult(1, intent);
                finish();
                break;
            case R.id.rlback: //返回
                finish();
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == businessRtn.getId()) {//商务出行
            remarksTxt="商务出行";
        } else if (checkedId == overtimeRtn.getId()) {//加班
            remarksTxt="加班";
        } else if (checkedId == businessTravelRtn.getId()) {//出差
            remarksTxt="出差";
        } else {
            // Any other id, such as -1 when the group is cleared, falls back to the first label.
            remarksTxt="商务出行";
        }
    }
}
