/*
 * Shows a list of flights fetched from the server and passes the one the user taps to a shared
 * static callback. onCreate binds the views first, then reads the launch extras: cityFlag 1
 * searches by departure and arrival city codes, cityFlag 2 by flight number, and both also send a
 * date. When the network check passes, a cancelable progress dialog is shown and httpCityflight
 * sends the query. Its success handler appends parsed FlightOrderModel rows to moList, the list
 * given to the adapter, and refreshes the adapter. Failures and empty results show the background
 * panel through bgImageLayout instead.
 */
package com.example.tripggroup.shuttle.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.shuttle.adapter.FlightOrderAdapter;
import com.example.tripggroup.shuttle.model.FlightOrderModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightOrderActivity extends HMBaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout backrLayout,bgLayout;
    private TextView titleCenter;
    /**
     * Keys passed to bgImageLayout: "1" selects the no-network image and text, and "2" the no-data
     * image and text.
     */
    private String bgNoWifi="1", bgFail="2";
    private ListView flightList;
    private FlightOrderAdapter mAdapter;
    /**
     * Handed to the adapter in initView; the success handler appends rows to this list and then
     * calls notifyDataSetChanged.
     */
    private List<FlightOrderModel> moList=new ArrayList<FlightOrderModel>();
    private RelativeLayout layout= null;
    private ImageView imageName=null;
    private TextView imageTitle=null;
    /**
     * Search mode read from the launch extras: 1 is a city-pair search and 2 a flight-number
     * search; any other value sends no request and leaves the list empty.
     */
    private int cityFlag;
    //根据城市查询航班信息
    private String startCode="",toCode="",flightDate="",flightNo="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myflight);
        Log.e("当前Activity为","FlightOrderActivity");
        // initView has to run before initDate, because initDate and the response handlers use the
        // views and the adapter it sets up.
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
        mAdapter=new FlightOrderAdapter(moList, FlightOrderActivity.this);
        flightList.setAdapter(mAdapter);
        flightList.setOnItemClickListener(this);
        backrLayout.setOnClickListener(this);
    }
    private void initDate(){
        titleCenter.setText("航班列表");
        Intent intent=getIntent();
        cityFlag=intent.getExtras().getInt("cityFlag");
        // Each case fills only the fields its query needs before calling httpCityflight, which
        // checks cityFlag again to choose the request parameters.
        switch (cityFlag){
            case 1:
                if (getInternet()){
                    startCode=intent.getExtras().getString("startCode");//出发城市代号
                    toCode=intent.getExtras().getString("toCode");//到达城市代号
                    flightDate=intent.getExtras().getString("flightDate");//搜索日期
                    progressDialog = HMPublicMethod.getProgressDialog(this);
                    progressDialog.setOnKeyListener(onKeyListener);
                    // Cancelling the dialog closes this screen rather than leaving it showing an
                    // empty list.
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                            Thread.interrupted();
                        }
                    });
                    progressDialog.show();
                    httpCityflight();
                }else {
                    // Without a network no request is sent, and only the no-network panel is
                    // shown.
                    bgImageLayout(bgNoWifi);
                }
                break;
            case 2:
                if (getInternet()){
                    flightNo=intent.getExtras().getString("flightNo");
                    flightDate=intent.getExtras().getString("flightDate");//搜索日期
                    progressDialog = HMPublicMethod.getProgressDialog(this);
                    progressDialog.setOnKeyListener(onKeyListener);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                            Thread.interrupted();
                        }
                    });
                    progressDialog.show();
                    httpCityflight();
                }else {
                    bgImageLayout(bgNoWifi);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Pending requests are cancelled through HMHttpTool before the base class tears the
        // activity down.
        HMHttpTool.cancleHttpPostOrGet();
        super.onDestroy();
    }


    /**
     * 获取班次信息
     */
    private void httpCityflight(){
        // Both modes send cmd and flightDate; mode 1 adds depCity and arrCity, and any other mode
        // adds flightNo. For example, cityFlag 2 produces exactly cmd, flightNo and flightDate.
        HashMap<String,Object> map=new HashMap<String,Object>();
        map.put("cmd","queryflight");

        if (cityFlag == 1){
            map.put("flightDate",flightDate);
        }else {
            map.put("flightNo",flightNo);
        }
        // Overwrites the key with the same value, so flightDate is present whichever branch ran
        // above.
        map.put("flightDate",flightDate);
        if (cityFlag == 1){
            map.put("depCity",startCode);
        }
        if (cityFlag == 1){
            map.put("arrCity",toCode);
        }

        // The request is sent with the map returned by this call, not with map itself.
        HashMap<String,Object> newMap=CommonMethod.getNewKeyByHashMap(map,"planeModel");
        HttpUtil.sendGetRequest(FlightOrderActivity.this, NewURL_RequestCode.CAR_PLANE_LIST, newMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String entity) {
                try {
                    Log.e("用车返回数据", entity.toString());
                    JSONObject jB = new JSONObject(entity.toString());
                    // Only Code "0" counts as success; any other code, or a missing Code (read as
                    // an empty string), shows the no-data panel.
                    if (jB.optString("Code").equals("0")) {
                        JSONArray jsonArray = jB.optJSONArray("Result");
                        // A missing Result leaves jsonArray null, so this line throws and the
                        // catch blocks show the no-data panel; an empty array shows the panel
                        // directly.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                FlightOrderModel model = new FlightOrderModel();
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                model.setCarrier(jsonObject.optString("Carrier"));
                                model.setCarrierName(jsonObject.optString("CarrierName"));
                                model.setFNo(jsonObject.optString("FNo"));
                                model.setDepCity(jsonObject.optString("DepCity"));
                                model.setDepCityName(jsonObject.optString("DepCityName"));
                                model.setArrCity(jsonObject.optString("ArrCity"));
                                model.setArrCityName(jsonObject.optString("ArrCityName"));
                                model.setDepCityFName(jsonObject.optString("DepCityFName"));
                                model.setArrCityFName(jsonObject.optString("ArrCityFName"));
                                model.setCarrierFName(jsonObject.optString("CarrierFName"));
                                model.setDepDate(jsonObject.optString("DepDate"));
                                model.setArrDate(jsonObject.optString("ArrDate"));
                                String DepTime=jsonObject.optString("DepTime");
                                // The time is split after its second character, so "0830" becomes
                                // "08:30". An empty value leaves the model field unset, and a
                                // value shorter than four characters throws and is caught by the
                                // generic catch below.
                                if (!"".equals(DepTime)){
                                    model.setDepTime(DepTime.substring(0,2)+":"+DepTime.substring(2,4));
                                }
                                String ArrTime=jsonObject.optString("ArrTime");
                                if (!"".equals(ArrTime)){
                                    model.setArrTime(ArrTime.substring(0,2)+":"+ArrTime.substring(2,4));
                                }
                                model.setAircraft(jsonObject.optString("Aircraft"));
                                model.setStop (jsonObject.optString("Stop"));
                                model.setDepTower(jsonObject.optString("DepTower"));
                                model.setArrTower(jsonObject.optString("ArrTower"));
                                model.setFDate(DateUtils.formatDate2(jsonObject.optString("FDate")));
                                moList.add(model);
                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            bgImageLayout(bgFail);
                        }
                    } else {
                        bgImageLayout(bgFail);
                    }
                    hideProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    bgImageLayout(bgFail);
                }catch (Exception e){
                    e.printStackTrace();
                    bgImageLayout(bgFail);
                }
            }
            @Override
            public void onFailed(String prompt) {
                hideProgressDialog();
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
        FlightOrderModel model=(FlightOrderModel)flightList.getItemAtPosition(position);
        // The selected flight goes to the static carCallBack only when one is set, but the screen
        // closes in either case.
        if (HMPublicMethod.carCallBack != null) {
            HMPublicMethod.carCallBack.doResult(model);
        }
        finish();
        // Also finishes the activity held in ChooseFlightActivity's static ChooseFlightActivity_2
        // field, so both screens close after a pick.
        ChooseFlightActivity. ChooseFlightActivity_2.finish();
    }
    /**
     * Makes the panel visible over the list and fills it according to the key; a key other than
     * "1" or "2" shows the panel with whatever image and text it already had.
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
                imageTitle.setText("对不起，没有找到相应数据!");
                break;
        }
    }



}
