/*
 * Screen for choosing a hotel special request in one of two modes, tracked by state: 1 for three
 * preset choices in a radio group, 0 for free text. initData restores the mode and request text
 * sent by the caller. The switch image toggles the mode, picking a radio button forces preset
 * mode, and the complete button returns the choice and mode with result code 202. initData and the
 * handlers use the bound views, so binding must be done before they run.
 */
package com.example.tripggroup.hotels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.tripggroup1.R;

/**
 * Description： 酒店 -> 特殊要求设置
 */
public class HotelSpecialRequestActivity extends NewHotelBaseActivity implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rlback)
    RelativeLayout rlback;
    @BindView(R.id.checkbox_image)
    ImageView checkboxImage;
    @BindView(R.id.order_person)
    RadioGroup orderPerson;
    @BindView(R.id.null_request)
    RadioButton nullRequest;
    @BindView(R.id.no_smoking_request)
    RadioButton noSmokingRequest;
    @BindView(R.id.smoking_request)
    RadioButton smokingRequest;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.another_request_et)
    EditText anotherRequestEt;
    @BindView(R.id.another_request_layout)
    RelativeLayout anotherRequestLayout;
    /**
     * This id comes from the httplib module's R class, not this app's, so the layout must contain
     * the view under that module's id.
     */
    @BindView(com.example.httplib.R.id.title_company)
    FrameLayout titleCompany;
    @BindView(R.id.title_text_company)
    TextView titleTextCompany;
    @BindView(R.id.title_text_complete)
    TextView titleTextComplete;
    @BindView(R.id.asdss)
    TextView asdss;


    private Intent intent;
    /**
     * 1 means a preset radio choice and 0 means free text. initData overwrites this default from
     * the Intent.
     */
    private int state = 1;//默认打开第一个
    private String sendParam;

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_special_request);
    }

    /**
     * 初始化Data
     */
    @Override
    public void initData() {
        intent = getIntent();
        // getInt returns 0 when the key is missing, so a caller that sends no state opens in
        // free-text mode despite the field default of 1. getExtras must not be null here.
        state = intent.getExtras().getInt("state");
        // A missing request falls back to the no-requirement string, which in preset mode checks
        // the first radio button.
        if (intent.getExtras().getString("request") != null) {
            sendParam = intent.getExtras().getString("request");
        } else {
            sendParam = "无要求";
        }

        if (state == 1) {
            //switch开关1
            checkboxImage.setImageResource(R.drawable.new_switch01);
            anotherRequestLayout.setVisibility(View.GONE);
            // Matching is on exact text, so a request that equals none of the three strings leaves
            // no button checked while state is 1.
            if (sendParam.equals("无要求")) {
                //redio按钮选中情况
                nullRequest.setChecked(true);
            } else if (sendParam.equals("尽量安排无烟房")) {
                noSmokingRequest.setChecked(true);
            } else if (sendParam.equals("尽量安排吸烟房")) {
                smokingRequest.setChecked(true);
            }
        } else {
            // In free-text mode the radio check is cleared and the previous request is put back
            // into the field for editing.
            orderPerson.clearCheck();
            //switch开关2
            checkboxImage.setImageResource(R.drawable.new_switch02);
            anotherRequestLayout.setVisibility(View.VISIBLE);
            anotherRequestEt.setText(sendParam);
        }
    }
    /**
     * 初始化事件监听
     */
    @Override
    public void initListener() {
        orderPerson.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.title_text_complete, R.id.checkbox_image,R.id.rlback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_text_complete://完成按钮
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                // In preset mode, sendParam comes from whichever button is checked. The group
                // allows only one, so at most one put applies, and with none checked the key is
                // absent from the result.
                if (state == 1) {
                    if (nullRequest.isChecked()) {
                        bundle.putString("sendParam", "无要求");
                    }
                    if (noSmokingRequest.isChecked()) {
                        bundle.putString("sendParam", "尽量安排无烟房");
                    }
                    if (smokingRequest.isChecked()) {
                        bundle.putString("sendParam", "尽量安排吸烟房");
                    }
                } else {
                    // Free-text mode returns the raw field text, which may be empty.
                    bundle.putString("sendParam", anotherRequestEt.getText().toString());
                }
                bundle.putInt("state", state);
                // The extras are added to the Intent this activity was started with, so the caller
                // also gets back the original request extra alongside sendParam and the updated
                // state.
                intent.putExtras(bundle);
                // The caller must check for result code 202. The back button finishes without
                // setting any result.
                setResult(202, intent);
                finish();
                break;
            case R.id.checkbox_image:
                // Switching to preset mode hides the text field but leaves the radio group
                // cleared, so no sendParam is returned until a button is picked.
                if (state == 0) {
                    state = 1;
                    checkboxImage.setImageResource(R.drawable.new_switch01);
                    anotherRequestLayout.setVisibility(View.GONE);
                } else if (state == 1) {
                    // clearCheck runs while state is still 1. Any change it reports has id -1,
                    // which matches no case in onCheckedChanged, so state is set only here.
                    orderPerson.clearCheck();
                    state = 0;
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    checkboxImage.setImageResource(R.drawable.new_switch02);
                    anotherRequestLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlback:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any radio pick switches back to preset mode: the switch image and the hidden text field
        // follow, and exactly one of the three tick images stays visible. For example, choosing
        // smoking_request shows image3 only.
        switch (checkedId) {
            case R.id.null_request:
                checkboxImage.setImageResource(R.drawable.new_switch01);
                anotherRequestLayout.setVisibility(View.GONE);
                state = 1;
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                break;
            case R.id.no_smoking_request:
                checkboxImage.setImageResource(R.drawable.new_switch01);
                anotherRequestLayout.setVisibility(View.GONE);
                state = 1;
                image2.setVisibility(View.VISIBLE);
                image1.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                break;
            case R.id.smoking_request:
                checkboxImage.setImageResource(R.drawable.new_switch01);
                anotherRequestLayout.setVisibility(View.GONE);
                state = 1;
                image3.setVisibility(View.VISIBLE);
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                break;
        }
    }
}
