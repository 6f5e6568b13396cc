/*
 * Shows a passenger's document details on the activity_international_opportunity_man layout. The
 * base class calls onCreateAct, then initView, initData and setListener in that order. initView
 * looks up the name, nationality, document, sex, birth-date and expiry TextViews. initData is
 * empty, so those views keep whatever the layout defines. Only the back control reacts to input,
 * and it closes the screen.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

public class InternationalOpportunityManActivity extends InternationalBaseActivity{
    private RelativeLayout back;
    private TextView PinyinFamily;  //姓
    private TextView PinyinName;    //名
    private TextView nationality;   //国籍
    private TextView documentType;  //证件类型
    private TextView certificateName;//证件号
    private TextView sex;   //性别
    private TextView birthDay;  //出生日期
    private TextView documentDay;   //证件有效期至
    private TextView documentCountry;//证件签发国


    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        // The layout is inflated without a parent, set as the content view here, and then
        // returned; the base class discards the returned view.
        View view = getLayoutInflater().inflate(R.layout.activity_international_opportunity_man, null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        // These lookups succeed only because the base class calls initView after onCreateAct has
        // set the content view; before that, each would return null.
        back = (RelativeLayout) findViewById(R.id.back);
        PinyinFamily = (TextView) findViewById(R.id.PinyinFamily);  //姓
        PinyinName = (TextView) findViewById(R.id.PinyinName);      //名
        nationality = (TextView) findViewById(R.id.nationality);    //国籍
        documentType = (TextView) findViewById(R.id.documentType);  //证件类型
        certificateName = (TextView) findViewById(R.id.certificateName);//证件号
        sex = (TextView) findViewById(R.id.sex);    //性别
        birthDay = (TextView) findViewById(R.id.birthDay);  //出生日期
        documentDay = (TextView) findViewById(R.id.documentDay);    //证件有效期至
        documentCountry = (TextView) findViewById(R.id.documentCountry);  //证件签发国


    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        // The activity itself handles the click, and onClick dispatches on the view id.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back id has a case; any other id falls through with no action.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

        }


    }
}
