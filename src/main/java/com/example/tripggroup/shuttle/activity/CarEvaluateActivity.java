/*
 * Lets the user rate a car order and send the rating. The order arrives as a serialized
 * CarOrderInfoModel in the launching intent and fills in the driver, plate and car brand. The
 * rating bar reports a score through cancle, which sets a label, stores the score and enables the
 * submit button. Submitting posts the score, typed text and order codes with the user's stored
 * code and name, and the screen closes only when the server answers with code "1300".
 */
package com.example.tripggroup.shuttle.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.shuttle.common.RatingBar;
import com.example.tripggroup.shuttle.model.CarOrderInfoModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling and rating callbacks both come back to this instance: the views register it as
 * their click listener, and the rating bar registers it as its OnCancleListener.
 */
public class CarEvaluateActivity extends HMBaseActivity implements RatingBar.OnCancleListener{
    private CarOrderInfoModel carOrderModel = new CarOrderInfoModel();
    private TextView order_submit, color_car_type;
    private ImageView phone_driver;
    private TextView driverName, evalu;
    private RatingBar ratingBar;
    private EditText eidt;
    private RelativeLayout rlback;
    /**
     * Score sent on submit; it stays 0 until the rating bar calls cancle.
     */
    private int ratingNumber = 0;
    /**
     * Number dialled by the phone button; it stays empty if no order model was passed in.
     */
    private String num = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_evaluate);
        initView();
        initDate();
    }

    private void initView() {
        order_submit = (TextView) findViewById(R.id.order_submit);
        color_car_type = (TextView) findViewById(R.id.color_car_type);
        phone_driver = (ImageView) findViewById(R.id.phone_driver);
        driverName = (TextView) findViewById(R.id.driverName);
        evalu = (TextView) findViewById(R.id.evalu);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        eidt = (EditText) findViewById(R.id.eidt);
        ratingBar = (RatingBar) findViewById(R.id.custom_ratingbar);
        order_submit.setOnClickListener(this);
        phone_driver.setOnClickListener(this);
        rlback.setOnClickListener(this);
        ratingBar.setListener(this);
    }

    private void initDate() {
        Bundle extras = this.getIntent().getExtras();
        // Without extras or a model, the default CarOrderInfoModel stays in place and the labels
        // keep their layout text.
        if (extras != null){
            if (extras.getSerializable("CarOrderInfoModel") != null){
                carOrderModel = (CarOrderInfoModel) extras.getSerializable("CarOrderInfoModel");
                // A value equal to the text "null" counts as missing: name "N" with plate "P1"
                // shows "N·P1", a "null" name shows just "P1", a "null" plate shows just "N", and
                // both "null" leave the label empty.
                if ("null".equals(carOrderModel.getDriver_name())){
                    if ("null".equals(carOrderModel.getVehicle_number())){
                        driverName.setText("");
                    }else{
                        driverName.setText(carOrderModel.getVehicle_number());
                    }
                }else{
                    if ("null".equals(carOrderModel.getVehicle_number())){
                        driverName.setText(carOrderModel.getDriver_name());
                    }else{
                        driverName.setText(carOrderModel.getDriver_name() + "·" + carOrderModel.getVehicle_number());
                    }
                }

                if ("null".equals(carOrderModel.getCar_brand())){
                    color_car_type.setText("");
                }else{
                    color_car_type.setText(carOrderModel.getCar_brand());
                }

                // If reading the phone throws, a fixed fallback number is used so the dial button
                // still has a number to dial.
                try {
                    num = carOrderModel.getDriver_phone();
                }catch (Exception e){
                    num = "4000000000";
                }

            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rlback) {
            finish();
        } else if (id == R.id.phone_driver) {
            Intent intentxiecheng3 = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            intentxiecheng3.setAction(Intent.ACTION_DIAL);
            intentxiecheng3.setData(Uri.parse("tel:" + num));
            startActivity(intentxiecheng3);
        } else if (id == R.id.order_submit) {
            // getInternet comes from the base activity; with no connection nothing is sent and a
            // toast asks the user to try again.
            if (getInternet()){
                ProgressHelper.hide();
                submitResult();
            }else{
                ToaskUtils.showToast("网络不给力，请稍后再试试吧");
            }
        }
    }

    /**
     * 提交评价
     */
    private void submitResult() {
        // User code and name come from the "keys" preferences and default to empty strings when
        // absent.
        SharedPreferences cs = getSharedPreferences("keys", MODE_PRIVATE);
        String uuid = cs.getString("user_code", "");
        String cname = cs.getString("cname", "");
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("SignPlatformId", "12");
        paraMap.put("SignProductId", "13");
        paraMap.put("SubOrderCode", carOrderModel.getSubOrderCode());
        paraMap.put("SubOrderSerialNumber", carOrderModel.getSubOrderSerialNumber());
        paraMap.put("Content", eidt.getText().toString());
        paraMap.put("Score", String.valueOf(ratingNumber));
        paraMap.put("userCode", uuid);
        paraMap.put("cname", cname);

        // getNewKeyByHashMap reshapes the parameters under the name "carModel", and that result,
        // not paraMap, is what gets posted.
        HashMap<String, Object> object = CommonMethod.getNewKeyByHashMap(paraMap,"carModel");
        HttpUtil.sendPostRequest(CarEvaluateActivity.this, NewURL_RequestCode.CAR_EVALUATE, object, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                Log.i("result---", "==>>" + result);
                try {
                    ProgressHelper.hide();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("Code");
                    String meg = jsonObject.optString("Message");
                    Log.i("result---", "==>>" + code);
                    Log.i("result---", "==>>" + meg);
                    // Only code "1300" counts as success, giving a toast and closing the screen;
                    // any other code shows the server's Message and keeps the screen open for
                    // another try.
                    if ("1300".equals(code)) {
                        ToaskUtils.showToast("评价成功");
                        finish();
                    } else {
                        ToaskUtils.showToast(meg);
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                    ToaskUtils.showToast("提交评价失败，请稍后评价或者联系客服！");
                }
            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast(error);
                hideProgressDialog();
            }
        });
    }

    @Override
    public void cancle(int ratingCount) {
        switch (ratingCount){
            case 0:
                evalu.setText("暂无评价");
                break;
            case 1:
                evalu.setText("极不满意");
                break;
            case 2:
                evalu.setText("不满意");
                break;
            case 3:
                evalu.setText("一般，需要改进");
                break;
            case 4:
                evalu.setText("较满意，仍可改进");
                break;
            case 5:
                evalu.setText("非常满意");
                break;

        }
        ratingNumber = ratingCount;
        // Submitting is enabled and recoloured from the first rating onward.
        order_submit.setClickable(true);
        order_submit.setEnabled(true);
        order_submit.setBackgroundColor(getResources().getColor(R.color.policycolor));
    }
}
