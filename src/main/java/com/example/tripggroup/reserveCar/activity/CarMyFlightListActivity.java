/*
 * Lists the user's flights that are still available for a car order and hands the picked flight
 * back to the calling screen. setNetwork either fetches the list or shows an offline background.
 * httpGetCarList fills the shared list and passes it to the adapter. onItemClick reads the same
 * list by position and returns the chosen item as the activity result before closing.
 */
package com.example.tripggroup.reserveCar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reserveCar.adapter.CarMyFlightListAdapter;
import com.example.tripggroup.reserveCar.model.CarMyFlightListModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarMyFlightListActivity extends CarBaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * The adapter is given this same list, so a row position indexes straight into it in
     * onItemClick.
     */
    private List<CarMyFlightListModel> list = new ArrayList<>();
    private CarMyFlightListAdapter adapter;
    private String userCodeNo;

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View contentView = getLayoutInflater().inflate(R.layout.activity_car_my_flight_list, null);
        setContentView(contentView);
        return contentView;
    }

    @Override
    public void initView() {
        listView = $(R.id.listView);
    }

    @Override
    public void initData() {
        titleView.addTitle1("我的航班");
        userCodeNo = (String) HMSPUtils.get(this, "user_code", "");
        adapter = new CarMyFlightListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setNetwork() {
        // Background type 0 is used when offline; every other empty or failed outcome below uses
        // type 1.
        if (getInternet()) {
            httpGetCarList();
        }else {
            // 0: 无网络背景
            backgroundView.addBackground(0, true, listView);
        }
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }


    /**
     * 获取用车航班列表
     */
    private void httpGetCarList() {
        // The progress shown here is hidden in both the success and the failure callbacks.
        showBaseProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserCode", userCodeNo);
        map.put("_tag_", "RentCar.GetNotUseAirOrderList");
        map.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSucceed(String response) {
                hideProgressDialog();
                Log.e("用车列表数据", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("Code");
                    // Only Code "1300" counts as success. Any other code, an empty Result, a parse
                    // exception or a failed request shows background type 1 instead of the list.
                    if (code != null && code.equals("1300")) {
                        JSONArray array = jsonObject.optJSONArray("Result");
                        if (array.length() > 0) {
                            for (int i=0; i<array.length(); i++) {
                                CarMyFlightListModel model = new CarMyFlightListModel();
                                JSONObject resultObj = array.optJSONObject(i);
                                model.setT2dep_date(resultObj.optString("t2dep_date"));
                                model.setT2plan_model(resultObj.optString("t2plan_model"));
                                model.setT2flightno(resultObj.optString("t2flightno"));
                                model.setT2dep(resultObj.optString("t2dep"));
                                model.setT2arr(resultObj.optString("t2arr"));
                                model.setT2dep_code(resultObj.optString("t2dep_code"));
                                model.setT2arr_code(resultObj.optString("t2arr_code"));
                                model.setT2dep_city(resultObj.optString("t2dep_city"));
                                model.setT2arr_city(resultObj.optString("t2arr_city"));
                                model.setFull_a_company(resultObj.optString("full_a_company"));
                                model.setSimple_a_company(resultObj.optString("simple_a_company"));
                                model.setOrder_resid(resultObj.optString("order_resid"));
                                model.setT2flightdept(resultObj.optString("t2flightdept"));
                                model.setT2flightarr(resultObj.optString("t2flightarr"));
                                model.setT2airway(resultObj.optString("t2airway"));
                                list.add(model);
                            }
                            // The adapter gets the full list once, after all rows are built.
                            adapter.setList(list);
                        } else {
                            backgroundView.addBackground(1, true, listView);
                        }
                    } else {
                        backgroundView.addBackground(1, true, listView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    backgroundView.addBackground(1, true, listView);
                }
            }
            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                backgroundView.addBackground(1, true, listView);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //封装数据并跳转
        Intent intent = new Intent(this, CarPlaneActivity.class);
        Bundle bundle = new Bundle();
        // The model is stored as a Serializable under "CarFlightModel". The intent is never
        // started; it only carries the data back to the caller with result code 301.
        bundle.putSerializable("CarFlightModel", list.get(position));
        intent.putExtras(bundle);
        setResult(301, intent);
        finish();
    }
}
