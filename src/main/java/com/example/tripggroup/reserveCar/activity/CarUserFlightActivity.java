/*
 * Lists the flights that match a car pickup or drop-off choice and hands the chosen flight to
 * CarPlaneActivity. initData reads the CarChooseModel passed in the intent extras and attaches the
 * adapter. setNetwork then either posts a flight query or, when there is no connection, shows
 * background state 0. A successful reply is parsed into CarUserFlightModel entries, which are
 * appended to the list field and given to the adapter. The same list field is indexed by position
 * when a row is tapped, so it must stay in step with what the adapter shows.
 */
package com.example.tripggroup.reserveCar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reserveCar.adapter.CarUserFlightAdapter;
import com.example.tripggroup.reserveCar.model.CarChooseModel;
import com.example.tripggroup.reserveCar.model.CarUserFlightModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:查询航班列表
 */

public class CarUserFlightActivity extends CarBaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private CarUserFlightAdapter adapter;
    /**
     * Starts as an empty model so the request builder still has an object to read when the
     * activity is opened without extras.
     */
    private CarChooseModel model = new CarChooseModel();
    private List<CarUserFlightModel> list = new ArrayList<>();

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_car_user_flight,null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        listView = (ListView) $(R.id.listView);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            model = (CarChooseModel) bundle.getSerializable("CarChooseModel");
        }
        titleView.addTitle1("航班列表");
        adapter = new CarUserFlightAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setNetwork() {
        if(getInternet()){
            httpGetCarList();
        }else {
            backgroundView.addBackground(0,true,listView);
        }
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    private void httpGetCarList(){
        showBaseProgress();
        HashMap<String,Object> map = new HashMap<>();
        map.put("cmd","queryflight");
        // The "left" flag searches by departure and arrival city codes. Any other flag, including
        // null, searches by flight number, because "left".equals(null) is false. The flight date
        // is sent in both cases.
        if("left".equals(model.getUserFlag())){
            map.put("depCity",model.getFromCityCode());
            map.put("arrCity",model.getToCityCode());
        }else {
            map.put("flightNo",model.getUserFlightNo());
        }
        map.put("flightDate",model.getUserDateTime());
        HashMap info = CommonMethod.getNewKeyByHashMap(map, "planeModel");
        String url = NewURL_RequestCode.CAR_PLANE_LIST;
        Log.e("接送机航班列表", url+CommonMethod.getRequestData(info,"UTF-8").toString());
        HttpUtil.sendPostRequest(this, url, info, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                Log.e("航班数据列表", result);
                try{
                    JSONObject object = new JSONObject(result);
                    // Only a Code of "0" counts as success. Any other code, or a missing one
                    // (optString returns ""), shows background state 1.
                    if("0".equals(object.optString("Code"))){
                        JSONArray array = object.optJSONArray("Result");
                        // A missing Result array makes array null, and array.length() then throws.
                        // The catch below handles that and shows background state 1. An empty
                        // array shows the same state without an exception.
                        if(array.length()>0){
                            for (int i = 0;i<array.length();i++){
                                // This local model shadows the CarChooseModel field for the rest
                                // of the loop body.
                                CarUserFlightModel model = new CarUserFlightModel();
                                JSONObject temp = array.optJSONObject(i);
                                model.setCarrier(temp.optString("Carrier"));
                                model.setCarrierName(temp.optString("CarrierName"));
                                model.setFNo(temp.optString("FNo"));
                                model.setDepCity(temp.optString("DepCity"));
                                model.setDepCityName(temp.optString("DepCityName"));
                                model.setArrCity(temp.optString("ArrCity"));
                                model.setArrCityName(temp.optString("ArrCityName"));
                                model.setDepCityFName(temp.optString("DepCityFName"));
                                model.setArrCityFName(temp.optString("ArrCityFName"));
                                model.setCarrierFName(temp.optString("CarrierFName"));
                                model.setDepDate(temp.optString("DepDate"));
                                model.setArrDate(temp.optString("ArrDate"));
                                // times arrive as HHmm and are shown as HH:mm
                                String DepTime = temp.optString("DepTime");
                                // An empty time leaves the field unset. For example, "0835"
                                // becomes "08:35". A value shorter than four characters throws.
                                // The outer catch then shows state 1 and skips adapter.setList,
                                // but entries already appended to list stay there.
                                if(!"".equals(DepTime)){
                                    model.setDepTime(DepTime.substring(0,2)+":"+DepTime.substring(2,4));
                                }
                                String ArrTime = temp.optString("ArrTime");
                                if(!"".equals(ArrTime)){
                                    model.setArrTime(ArrTime.substring(0,2)+":"+ArrTime.substring(2,4));
                                }
                                model.setAircraft(temp.optString("Aircraft"));
                                model.setStop(temp.optString("Stop"));
                                model.setDepTower(temp.optString("DepTower"));
                                model.setArrTower(temp.optString("ArrTower"));
                                // FDate is reformatted by DateUtils.formatDate2. If that throws,
                                // it ends parsing in the same way as a malformed time.
                                model.setFDate(DateUtils.formatDate2(temp.optString("FDate")));
                                list.add(model);
                            }
                            adapter.setList(list);
                        }else {
                            backgroundView.addBackground(1,true,listView);
                        }
                    }else {
                        backgroundView.addBackground(1,true,listView);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    backgroundView.addBackground(1,true,listView);
                }


            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                // A network failure ends the progress dialog and shows the same background state
                // as an empty or rejected reply.
                backgroundView.addBackground(1,true,listView);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this,CarPlaneActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities that sit above an existing
        // CarPlaneActivity in the task. The finish() call below also takes this list off the
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // position indexes the list field directly. This relies on the adapter having been given
        // this same list.
        bundle.putSerializable("CarUserFlightModel",list.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

}
