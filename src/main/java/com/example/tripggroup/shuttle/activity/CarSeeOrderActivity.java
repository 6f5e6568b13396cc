/*
 * Shows, read-only, an evaluation already given for a car order. The order comes in as a
 * serialized CarOrderInfoModel and fills in the driver, plate and brand, and the dial button is
 * enabled only when a phone is present. initData then posts the sub-order code to the
 * evaluation-lookup endpoint. On code "1300", the reply's Score drives the rating bar and label,
 * and its Content fills the comment text.
 */
package com.example.tripggroup.shuttle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
 * Implements OnCancleListener only to reuse cancle for the label; the rating bar here is never
 * given a listener, so cancle runs only from the lookup reply.
 */
public class CarSeeOrderActivity extends HMBaseActivity implements RatingBar.OnCancleListener{
    private CarOrderInfoModel carOrderModel = new CarOrderInfoModel();
    private TextView  color_car_type_see;
    private ImageView phone_driver_see,title_back_company_see;
    private TextView driverName_see,evalu_see,text_see;
    private RatingBar ratingBar_see;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_see_order);
        initView();
        initData();
    }

    /**
     * Runs after initView, since it writes into the views found there.
     */
    private void initData() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null){
            if (extras.getSerializable("CarOrderInfoModel") != null) {
                carOrderModel = (CarOrderInfoModel) extras.getSerializable("CarOrderInfoModel");
                // Same rule as the evaluate screen: the text "null" counts as missing, so name "N"
                // and plate "P1" show "N·P1", and either part alone shows by itself.
                if ("null".equals(carOrderModel.getDriver_name())){
                    if ("null".equals(carOrderModel.getVehicle_number())){
                        driverName_see.setText("");
                    }else{
                        driverName_see.setText(carOrderModel.getVehicle_number());
                    }
                }else{
                    if ("null".equals(carOrderModel.getVehicle_number())){
                        driverName_see.setText(carOrderModel.getDriver_name());
                    }else{
                        driverName_see.setText(carOrderModel.getDriver_name()+"·"+carOrderModel.getVehicle_number());
                    }
                }

                if ("null".equals(carOrderModel.getCar_brand())){
                    color_car_type_see.setText("");
                }else{
                    color_car_type_see.setText(carOrderModel.getCar_brand());
                }
                // A phone equal to "null" disables the button, so taps do not dial.
                if ("null".equals(carOrderModel.getDriver_phone())){
                    phone_driver_see.setClickable(false);
                    phone_driver_see.setEnabled(false);
                }else{
                    phone_driver_see.setClickable(true);
                    phone_driver_see.setEnabled(true);
                }
            }

        }
        // The lookup is sent whether or not a model arrived; without one, it carries the default
        // model's sub-order code.
        if (getInternet()){
            // The progress shown here is hidden in onSucceed or onFailed.
            ProgressHelper.show(this);
            seeOrderTaskResult();
        }else{
            ToaskUtils.showToast("网络不给力，请稍后再试试吧");
        }
    }

    private void initView() {
        driverName_see = (TextView)findViewById(R.id.driverName_see);
        color_car_type_see = (TextView)findViewById(R.id.color_car_type_see);
        phone_driver_see = (ImageView)findViewById(R.id.phone_driver_see);
        title_back_company_see = (ImageView)findViewById(R.id.title_back_company_see);
        evalu_see = (TextView)findViewById(R.id.evalu_see);
        text_see = (TextView)findViewById(R.id.text_see);
        ratingBar_see = (RatingBar)findViewById(R.id.custom_ratingbar_see);
        // The back arrow and the phone button are the only views wired to onClick.
        title_back_company_see.setOnClickListener(this);
        phone_driver_see.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_back_company_see) {
            finish();
        } else if (id == R.id.phone_driver_see) {
            // Reads the phone at tap time from the stored model; ACTION_DIAL only fills in the
            // dialer, and the user places the call.
            String driver_phone = carOrderModel.getDriver_phone();
            Intent intentxiecheng3 = new Intent();
            intentxiecheng3.setAction(Intent.ACTION_DIAL);
            intentxiecheng3.setData(Uri.parse("tel:" + driver_phone));
            startActivity(intentxiecheng3);
        }

    }

    /**
     * 查看评价
     */
    private void seeOrderTaskResult() {
        // Only the sub-order code, SignPlatformId and SignProductId identify the lookup; no user
        // data is sent.
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("SubOrderCode", carOrderModel.getSubOrderCode());
        paraMap.put("SignPlatformId", "12");
        paraMap.put("SignProductId", "13");
        HashMap<String, Object> object = CommonMethod.getNewKeyByHashMap(paraMap,"carModel");
        HttpUtil.sendPostRequest(CarSeeOrderActivity.this, NewURL_RequestCode.CAR_EVALUATE_SEE, object, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    ProgressHelper.hide();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("Code");
                    // Any other code leaves the screen with its layout defaults, with the progress
                    // already hidden.
                    if ("1300".equals(code)) {
                        JSONObject jsonObject2 = jsonObject.optJSONObject("Result");
                        String score = jsonObject2.optString("Score");
                        String content = jsonObject2.optString("Content");
                        Log.i("result---", "==>>" + score);
                        Log.i("result---", "==>>" + content);
                        // Content of "null", "" or "(null)" is treated as no comment; the single |
                        // evaluates all three checks but gives the same result as ||.
                        if ("null".equals(content)|"".equals(content)|"(null)".equals(content)){
                            text_see.setText("");
                        }else{
                            text_see.setText(content.toString());
                        }

                        // Score must be a whole-number string: "4" sets four stars and the
                        // matching label through cancle.
                        int parseInt = Integer.parseInt(score);
                         ratingBar_see.setRating(parseInt);
                        cancle(parseInt);
                        Log.i("parseint",new StringBuilder("==>>" + parseInt).toString());
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast(error);
                ProgressHelper.hide();
            }
        });
    }

    @Override
    public void cancle(int ratingCount) {
        switch (ratingCount){
            case 0:
                evalu_see.setText("暂无评价");
                break;
            case 1:
                evalu_see.setText("极不满意");
                break;
            case 2:
                evalu_see.setText("不满意");
                break;
            case 3:
                evalu_see.setText("一般，需要改进");
                break;
            case 4:
                evalu_see.setText("较满意，仍可改进");
                break;
            case 5:
                evalu_see.setText("非常满意");
                break;

        }

    }
}
