/*
 * Shows the driver and car of one car order. The passenger can rate the driver with an optional
 * comment, or, in view mode, see the rating already given. The order arrives as a serialized
 * CarOrderListModel in the extras along with a "Flag" string. "SeeEvaluate" hides submit and loads
 * the stored rating from the server; any other value keeps rating mode. The custom RatingBar
 * reports each choice through cancle, which sets the label, stores the score and enables submit,
 * and httpSubmit then posts it. The dial button calls the driver unless the time check in initData
 * disables it.
 */
package com.example.tripggroup.reserveCar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reserveCar.model.CarOrderListModel;
import com.example.tripggroup.shuttle.common.RatingBar;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarEvaluateActivity extends CarBaseActivity implements RatingBar.OnCancleListener {

    private ImageView driverPhoneImg;
    private RatingBar ratingBar;
    private TextView driverNameFont,carTypeFont,ratingBarFont,submitBtn;
    private EditText anonEditText;

    private CarOrderListModel model;
    /**
     * Holds "GoEvaluate" or "SeeEvaluate" and only selects the mode. It is overwritten by the
     * extras' "Flag" whenever extras are present.
     */
    private String differFlag = "GoEvaluate",driverNumber; //GoEvaluate去评分，SeeEvaluate查看评分
    /**
     * Stays 0 until cancle reports a choice, so a submit made before any choice sends 0.
     */
    private int ratingNumber = 0;

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_reserve_car_evaluate, null);
        this.setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        driverNameFont = (TextView) $(R.id.driverNameFont);
        carTypeFont = (TextView) $(R.id.carTypeFont);
        driverPhoneImg = (ImageView) $(R.id.driverPhoneImg);
        ratingBar = (RatingBar) $(R.id.ratingBar);
        submitBtn = (TextView) $(R.id.submitBtn);
        anonEditText = (EditText) $(R.id.anonEditText);
        ratingBarFont = (TextView) $(R.id.ratingBarFont);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            model = (CarOrderListModel) bundle.getSerializable("CarOrderListModel");
            // getString yields null when "Flag" is absent, and the checks below treat null as
            // rating mode.
            differFlag = bundle.getString("Flag");
        }
        driverNameFont.setText(model.getDriver_name());
        carTypeFont.setText(model.getCar_brand() + "(" + model.getCar_colour() + ")·" + model.getVehicle_number());
        driverNumber = model.getDriver_phone();

        if("SeeEvaluate".equals(differFlag)){
            submitBtn.setVisibility(View.GONE);
            ratingBar.setClickable(false);
            titleView.addTitle1("查看评价");
        }else{
            titleView.addTitle1("匿名评价");
        }

        try{
            // Disables dialing once the gap between now and the order time exceeds 24 × 60 × 60 ×
            // 1000 = 86,400,000 ms, with both times passed through CommonMethod.getDayMsec. If
            // either conversion throws, the catch only logs and dialing stays available.
            if(CommonMethod.getDayMsec(CommonMethod.getCurrentDateTime()) - CommonMethod.getDayMsec(model.getOrder_time()) > 24 * 60 * 60 * 1000)
            {
                driverPhoneImg.setClickable(false);
                driverPhoneImg.setEnabled(false);
                driverPhoneImg.setImageDrawable(getResources().getDrawable(R.drawable.un_shuttle_phone));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        driverPhoneImg.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        ratingBar.setListener(this);
    }

    @Override
    public void setNetwork() {
        // Only view mode needs a request here. Rating mode waits for the user.
        if("SeeEvaluate".equals(differFlag)){
            httpSeeEvaluate();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.driverPhoneImg:
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + driverNumber));
                startActivity(intent);
                break;
            case R.id.submitBtn:
                httpSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    @Override
    public void cancle(int number) {
        switch (number) {
            case 0:
                ratingBarFont.setText("暂无评价");
                break;
            case 1:
                ratingBarFont.setText("极不满意");
                break;
            case 2:
                ratingBarFont.setText("不满意");
                break;
            case 3:
                ratingBarFont.setText("一般，需要改进");
                break;
            case 4:
                ratingBarFont.setText("较满意，仍可改进");
                break;
            case 5:
                ratingBarFont.setText("非常满意");
                break;
            default:
                break;
        }
        ratingNumber = number;
        submitBtn.setClickable(true);
        submitBtn.setEnabled(true);
        submitBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.policycolor));
    }

    private void httpSubmit(){
        showBaseProgress();
        Map<String, Object> map = new HashMap<>();

        // The order code, ratingNumber and comment are sent under the Car_DriverEvaluation tag.
        map.put("orderCode", model.getOrder_code());
        map.put("driverLevel", ratingNumber);
        map.put("driverComment", ratingBarFont.getText().toString());

        map.put("supplier_number", model.getOrder_code());
        // HashMap.put replaces the driverComment value set three lines above, so the typed comment
        // is what gets sent, not the rating label.
        map.put("driverComment", anonEditText.getText().toString());

        map.put("_tag_", "Car_DriverEvaluation");
        map.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(CarEvaluateActivity.this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("0".equals(jsonObject.optString("Code"))) {
                        ToaskUtils.showToast("司机评价提交成功");
                        // Result code 1 tells the caller the rating was saved.
                        Intent intent = new Intent(CarEvaluateActivity.this, CarDetailsActivity.class);
                        setResult(1, intent);
                        finish();
                    } else {
                        ToaskUtils.showToast("提交失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after either branch and after a JSONException, so the progress dialog is
                // hidden for every reply that reaches onSucceed.
                hideProgressDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String s) {
                ToaskUtils.showToast(s);
                hideProgressDialog();
            }
        });
    }

    private void httpSeeEvaluate(){
        showBaseProgress();
        Map<String, Object> map = new HashMap<>();

        map.put("orderCode", model.getOrder_code());

        map.put("_tag_", "Car_SearchDriverEvaluationInfo");
        map.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(CarEvaluateActivity.this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("0".equals(jsonObject.optString("Code"))) {
                        // Result holds a JSON object as a string, hence the second parse. Its
                        // level is text, converted with Integer.valueOf before it is set on the
                        // bar.
                        JSONObject result = new JSONObject(jsonObject.optString("Result"));
                        ratingBar.setRating(Integer.valueOf(result.optString("level")));
                        anonEditText.setText(result.optString("comment"));
                        // The stored comment is shown read-only, since view mode cannot resubmit.
                        anonEditText.setEnabled(false);
                        anonEditText.setFocusable(false);
                    } else {
                        ToaskUtils.showToast("获取评价失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToaskUtils.showToast("获取评价失败");
                }
                hideProgressDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String s) {
                ToaskUtils.showToast(s);
                hideProgressDialog();
            }
        });
    }
}
