/*
 * Lists the user's not-yet-used flight orders and returns the tapped one through the static
 * HMPublicMethod.carCallBack1. initDate first asks ValetBookingUtils for the valet state. Its
 * callbacks show or hide the valet title bar, and in the valet case they store the valet model's
 * username in secretUserCode. If the device is online, initDate then shows ProgressHelper and
 * posts the query. The response handler fills moList, the adapter's list, with MyFlightOrderModel
 * rows; on an error, an empty result or a code other than 1300 it shows the no-data panel instead.
 */
package com.example.tripggroup.shuttle.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.shuttle.adapter.MyFlightOrderAdapter;
import com.example.tripggroup.shuttle.model.MyFlightOrderModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFlightOrderListActivity extends HMBaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout backrLayout,bgLayout;
    private TextView titleCenter;
    /**
     * secretUserCode stays empty until the valet callback supplies a username, and while it is
     * empty the request uses the stored user_code.
     */
    private String bgNoWifi="1", bgFail="2",secretUserCode="";
    private ListView flightList;
    private MyFlightOrderAdapter mAdapter;
    private List<MyFlightOrderModel> moList=new ArrayList<MyFlightOrderModel>();
    private RelativeLayout layout= null;
    private ImageView imageName=null;
    private TextView imageTitle=null;
    private ValetBookingTitleLayout valetBookingTitleLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myflight);
        Log.e("当前Activity为","MyFlightOrderListActivity");
        initView();
        initDate();
    }
    private void initView(){
        backrLayout=(RelativeLayout)findViewById(R.id.myfliht_backrlayout);
        titleCenter=(TextView)findViewById(R.id.myfliht_titlecenter);
        bgLayout=(RelativeLayout)findViewById(R.id.bgLayout);
        layout=(RelativeLayout)findViewById(R.id.layout);
        imageName=(ImageView)layout.findViewById(R.id.imageName);
        imageTitle=(TextView)layout.findViewById(R.id.imageTitle);
        flightList=(ListView)findViewById(R.id.myfliht_flightlist);
        mAdapter=new MyFlightOrderAdapter(moList, MyFlightOrderListActivity.this);
        flightList.setAdapter(mAdapter);
        flightList.setOnItemClickListener(this);
        backrLayout.setOnClickListener(this);
    }
    private void initDate(){
        // Runs before the request so the valet state can set secretUserCode; httpGetCarList uses
        // that value only if the callback has already run when the map is built.
        initValetBooking();
        if (getInternet()) {
            ProgressHelper.show(this);
            httpGetCarList();
        } else {
            bgImageLayout(bgNoWifi);
        }
        titleCenter.setText("我的航班");
    }

    /**
     * 获取班次信息
     */
    private void httpGetCarList(){
        // Read from the "keys" preferences; if the entry is absent, the empty default is sent as
        // UserCode.
        String userCode = getSharedPreferences("keys", MODE_PRIVATE).getString("user_code", "");

        HashMap<String,Object> map=new HashMap<String,Object>();
        if ("".equals(secretUserCode)){
            map.put("UserCode",userCode);
        }else {
            map.put("UserCode",secretUserCode);
        }
        // The operation is named in the request body through _tag_ and _version_, next to
        // UserCode.
        map.put("_tag_", "RentCar.GetNotUseAirOrderList");
        map.put("_version_", "1.0");

        HttpUtil.sendPostRequestWithHeaderParseOut(MyFlightOrderListActivity.this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String entity) {
                // The indicator is hidden as soon as a response arrives, so it is also gone when
                // the catch path below runs.
                ProgressHelper.hide();
                Log.e("用车列表数据",entity);

                try {
                    JSONObject object = new JSONObject(entity);
                    String code = object.optString("Code");//1300成功
                    object.optString("Message");
                    // Success is Code "1300"; any other value, including a missing Code read as an
                    // empty string, shows the no-data panel.
                    if ("1300".equals(code)) {
                        JSONArray jsonArray = object.optJSONArray("Result");
                        // A missing Result leaves jsonArray null, so this line throws and the
                        // catch shows the no-data panel; an empty array shows the panel directly.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MyFlightOrderModel model = new MyFlightOrderModel();
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                model.setT2dep_date(jsonObject.optString("t2dep_date"));//出行日期
                                model.setT2plan_model(jsonObject.optString("t2plan_model"));//机型
                                model.setT2flightno(jsonObject.optString("t2flightno"));//航班号
                                model.setT2dep(jsonObject.optString("t2dep"));//航班出发
                                model.setT2arr(jsonObject.optString("t2arr"));//航班到达
                                model.setT2dep_code(jsonObject.optString("t2dep_code"));//出发三字码
                                model.setT2arr_code (jsonObject.optString("t2arr_code"));//到达三字码
                                model.setT2dep_city(jsonObject.optString("t2dep_city"));//出发城市
                                model.setT2arr_city(jsonObject.optString("t2arr_city"));//到达城市
                                model.setFull_a_company(jsonObject.optString("full_a_company"));//航空全名
                                model.setSimple_a_company(jsonObject.optString("simple_a_company"));//航空缩写
                                model.setOrder_resid(jsonObject.optString("order_resid"));//订单号
                                model.setT2flightdept(jsonObject.optString("t2flightdept"));//出发机场
                                model.setT2flightarr(jsonObject.optString("t2flightarr"));//到达机场
                                model.setT2airway(jsonObject.optString("t2airway"));//舱位信息
                                // Rows are appended, so a second successful response would add to
                                // the entries already listed.
                                moList.add(model);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            bgImageLayout(bgFail);
                        }
                    } else {
                        bgImageLayout(bgFail);
                    }
                    ProgressHelper.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    bgImageLayout(bgFail);
                }
            }
            @Override
            public void onFailed(String prompt) {
                // The progress indicator is hidden on failure and the failure image is shown.
                ProgressHelper.hide();
                bgImageLayout(bgFail);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.myfliht_backrlayout: //返回
                finish();
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyFlightOrderModel model=(MyFlightOrderModel) flightList.getItemAtPosition(position);
        // The tapped order goes to carCallBack1 only if one is set, and the screen closes either
        // way.
        if (HMPublicMethod.carCallBack1 != null) {
            HMPublicMethod.carCallBack1.doResult(model);
        }
        finish();
    }
    @Override
    protected void onDestroy() {
        // Pending HMHttpTool requests are cancelled before the base teardown.
        HMHttpTool.cancleHttpPostOrGet();
        super.onDestroy();
        // Clears the static carCallBack slot, the one FlightOrderActivity calls on item click, so
        // that slot stays null until something sets it again.
        HMPublicMethod.carCallBack = null;
    }
    /**
     * Uses the same panel logic as FlightOrderActivity, but key "2" shows a message about finding
     * no untraveled flights.
     */
    private void bgImageLayout(String bgFlag) {
        bgLayout.setVisibility(View.VISIBLE);
        switch (bgFlag) {
            case "1":
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case "2":
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("抱歉，没有找到未出行的航班");
                break;
        }
    }
    /**
     * 托管信息
     */
    private void initValetBooking() {
        // The title bar is bound before the state request because both callbacks animate it.
        valetBookingTitleLayout = (ValetBookingTitleLayout) this.findViewById(R.id.valetBookingTitleLayout);
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel valetModel) {
                // In valet mode the title bar is shown, and the valet username replaces the user's
                // own code in requests built afterwards.
                valetBookingTitleLayout.animVISIBLE();
                secretUserCode=valetModel.getUsername();
            }
            @Override
            public void CommonModeBack() {
                // In normal mode the title bar is hidden and secretUserCode keeps its current
                // value.
                valetBookingTitleLayout.animGONE();
            }
        });
    }
}
