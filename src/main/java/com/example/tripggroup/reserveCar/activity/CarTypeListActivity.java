/*
 * Shows a pull-to-refresh expandable list of car categories, each holding price quotes from
 * several channels, and sends the chosen quote onward. setNetwork starts every load. For travel
 * type "0" it first fetches policy rules into pointyList and policyButton and then calls
 * HttpGetCarList. For other types it calls HttpGetCarList directly. The estimate response refills
 * parentList, each category's quotes are sorted by integer price, and the adapter receives the
 * list with the policy data. On a selection, type "0" trips are checked against the travel policy
 * first, while others open the airport booking screen or return the car to the main booking screen
 * with result code 201.
 */
package com.example.tripggroup.reserveCar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.interAirs.view.BackgroundView;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.reserveCar.adapter.CarTypeListAdapter;
import com.example.tripggroup.reserveCar.business.OnPolicyBack;
import com.example.tripggroup.reserveCar.business.TrafficFlowUtils;
import com.example.tripggroup.reserveCar.model.CarInfoModel;
import com.example.tripggroup.reserveCar.model.CarTypeModel;
import com.example.tripggroup.reserveCar.model.ChildCarListModel;
import com.example.tripggroup.reserveCar.model.ParentCarListModel;
import com.example.tripggroup.reserveCar.model.PolicyModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's selection callback, the pull-to-refresh listener and the retry listener
 * of the background view; the last two simply rerun setNetwork.
 */
public class CarTypeListActivity extends CarBaseActivity implements CarTypeListAdapter.CarTypeBack, PullToRefreshBase.OnRefreshListener<ExpandableListView>,
        BackgroundView.OnUpDataListener {
    private PullToRefreshExpandableListView listView;          //列表
    private RelativeLayout showDataLay;                        //显示数据的容器
    private CarTypeListAdapter adapter;
    /**
     * Rebuilt on every successful estimate response; the positions that callBack receives index
     * into this list, so they refer to whatever it held when the adapter was last given it.
     */
    private List<ParentCarListModel> parentList = new ArrayList<>();
    private View headerView;
    private String userIdNo;                                   //获取sp中保存的用户id
    /**
     * Starts as "Y" and is replaced by the "zc" field of a successful policy response before being
     * handed to the adapter.
     */
    private String policyButton = "Y";                           //是否加载差标
    /**
     * Filled only by GetPolicy and cleared at the start of each non-failed policy response, so for
     * non-domestic trips it stays empty.
     */
    private List<NewPointyModel> pointyList = new ArrayList<>();  //差标

    /**
     * Replaced by the Policy delivered to the policy-check callback; the navigation helpers read
     * this field, so an exception before that assignment leaves the previous value in use.
     */
    private Policy policy = new Policy();
    private ArrayList<Policy> policyList2 = new ArrayList<>();
    private HMCommonDialog firtsDialog, secondDialog;
    /**
     * Copied from the trip model's tower and forwarded only on the direct airport-transfer path in
     * callBack.
     */
    private String arrTower;
    /**
     * Keeps "left" unless the launching extras supply a value; it is forwarded to the airport
     * booking screen.
     */
    private String moveFlag = "left";
    /**
     * Trip parameters from the launching intent; initData reads its travel type right after the
     * bundle block, so the activity needs this extra to start.
     */
    private CarInfoModel carInfoModel;

    @Override
    public View onCreateAct(Bundle bundle) {
        // The same inflated root is set as the content view and returned to the caller.
        View showView = getLayoutInflater().inflate(R.layout.activity_car_type_list, null);
        setContentView(showView);
        return showView;
    }

    @Override
    public void initView() {
        listView = (PullToRefreshExpandableListView) $(R.id.listView);
        showDataLay = (RelativeLayout) $(R.id.showDataLay);
        // Inflated without a parent; initData attaches it to the list and PriceBubbleSort later
        // writes the trip time and distance into it.
        headerView = View.inflate(this, R.layout.car_type_list_header, null);
    }

    @Override
    public void initData() {
        titleView.addTitle1("选择车型");
        // User id from shared preferences, defaulting to an empty string; it is sent with both the
        // policy list request and the policy check.
        userIdNo = (String) HMSPUtils.get(this, "Id", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            moveFlag = bundle.getString("moveFlag");
            carInfoModel = (CarInfoModel) bundle.getSerializable("carInfoModel");
            // The tower is read only when extras exist, alongside the model it comes from.
            arrTower= carInfoModel.getTower();
        }
        // The header is added before setAdapter, an order that older Android list views require.
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new CarTypeListAdapter(this, carInfoModel.getTravelType());
        listView.getRefreshableView().setAdapter(adapter);

        // Only the start (pull-down) loading layout is customised, matching the pull-down refresh
        // used here.
        listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_icon));
        listView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
        listView.setOnRefreshListener(this);
        // Retry from the empty or error background reloads everything through setNetwork.
        backgroundView.setOnUpDataListener(this);
    }

    @Override
    public void setListener() {
        // Relies on the adapter created in initData.
        adapter.setCarTypeListener(this);
    }

    @Override
    public void setNetwork() {
        // The progress indicator shown here is hidden only in the estimate callbacks, so on the
        // domestic path it stays visible through the policy request as well.
        showBaseProgress();
        // Domestic trips load policy rules for the arrival city first, and that request's callback
        // then loads the estimates.
        if ("0".equals(carInfoModel.getTravelType())) {      //国内
            GetPolicy(carInfoModel.getCityArriveCity());
        } else {        //国外
            HttpGetCarList();
        }
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    /**
     * 获取差标
     */
    private void GetPolicy(String arrCiyid) {
        // Product id "5" is the same id the policy check in GetPolicyMethod sends.
        HMPublicMethod.getPolycy(this, arrCiyid, "5", userIdNo, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String result) {
                // A null result or the "onFailure" marker skips parsing but still falls through to
                // loading the estimates.
                if (result != null && !"onFailure".equals(result)) {
                    try {
                        // Cleared so that a refresh does not append a second copy of the rules.
                        if (pointyList.size() != 0) pointyList.clear();
                        JSONObject object = new JSONObject(result);
                        // Only Code "0" is parsed; for any other code pointyList stays empty and
                        // policyButton keeps its previous value.
                        if (object.optString("Code").equals("0")) {
                            JSONObject Result = object.optJSONObject("Result");
                            policyButton = Result.optString("zc");
                            // policyList is an array of arrays, and every inner row is flattened
                            // into pointyList in order.
                            JSONArray policyList = Result.optJSONArray("policyList");
                            for (int i = 0; i < policyList.length(); i++) {
                                JSONArray array = policyList.optJSONArray(i);
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject obj = array.optJSONObject(k);
                                    NewPointyModel pointyModel = new NewPointyModel();
                                    pointyModel.setExplain(obj.optString("explain"));
                                    pointyModel.setFk_property_name(obj.optString("fk_property_name"));
                                    pointyModel.setOperator(obj.optString("operator"));
                                    pointyModel.setOpFiled(obj.optString("opFiled"));
                                    pointyModel.setOpValue(obj.optString("opValue"));
                                    pointyModel.setProduct_name(obj.optString("product_name"));
                                    // Strips brackets and double quotes from the value, e.g.
                                    // ["A","B"] loses its brackets to give "A","B" and then its
                                    // quotes to give A,B.
                                    String newValue = obj.optString("opValue").replace("[", "");
                                    pointyModel.setNewOpValue(newValue.replace("]", "").replace("\"", ""));
                                    pointyList.add(pointyModel);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error keeps whatever rows were added before it, and loading
                        // still continues below.
                        e.printStackTrace();
                    }
                }
                // Runs on every outcome, so estimates always load after the policy request and
                // pointyList is settled before adapter.SetList sees it.
                HttpGetCarList();
            }
        });
    }


    /**
     * 获取预估价车型列表
     */
    private void HttpGetCarList() {
        String city;
        // The estimate request takes the city name with the 市 suffix, which is appended when it
        // does not appear anywhere in the name, e.g. 上海 becomes 上海市.
        if (carInfoModel.getCityStartCity().contains("市")) {
            city = carInfoModel.getCityStartCity();
        } else {
            city = carInfoModel.getCityStartCity() + "市";
        }
        String tgtypecode;
        String aircode;
        HashMap<String, Object> map = new HashMap<>();
        // A fixed set of channels and car codes 1 to 4 is requested each time.
        map.put("channels", "yidao,shouqi,caocao,didi");

        map.put("citytgname", city);
        map.put("tgcarcodes", "1,2,3,4");
        // Maps the booking type to tgtypecode: "0" gives 3 and "1" gives 4, both with an airport
        // code, while "2" gives 1 and "3" gives 2 with no airport code; any other value sends no
        // tgtypecode.
        switch (carInfoModel.getCarType()) {
            case "0":          //接机
                // For type "0" the shuttle state picks the airport code: state "0" uses the start
                // code, any other state the arrival code.
                if ("0".equals(carInfoModel.getShuttleState())) {
                    aircode = carInfoModel.getCityStartCode();
                } else {
                    aircode = carInfoModel.getCityArriveCode();
                }
                tgtypecode = "3";
                map.put("aircode", aircode);
                map.put("tgtypecode", tgtypecode);
                break;
            case "1":          //送机
                aircode = carInfoModel.getCityArriveCode();
                tgtypecode = "4";
                map.put("aircode", aircode);
                map.put("tgtypecode", tgtypecode);
                break;
            case "2":          //市内用车
                tgtypecode = "1";
                map.put("tgtypecode", tgtypecode);
                break;
            case "3":          //市际用车
                tgtypecode = "2";
                map.put("tgtypecode", tgtypecode);
                break;
        }
        // Start coordinates go in flat and flng, destination coordinates in tlat and tlng.
        map.put("flat", carInfoModel.getStartDataLat());
        map.put("flng", carInfoModel.getStartDataLng());

        map.put("tlat", carInfoModel.getArriveDataLat());
        map.put("tlng", carInfoModel.getArriveDataLng());

        map.put("maptype", "3");
        map.put("departuretime", carInfoModel.getUserChooseTime());

        // Both the log line and the POST use the map returned by getNewKeyByHashMap, not the one
        // built above.
        HashMap<String, Object> map1 = CommonMethod.getNewKeyByHashMap(map, "");

        // Logs the whole request as a query string at error level.
        Log.e("预估价列表url", "http://api.carbooking.example/s/GetEstimate?" + CommonMethod.getRequestData(map1, "UTF-8").toString());
        HttpUtil.sendPostRequest(this, "http://api.carbooking.example/s/GetEstimate?", map1,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String response) {
                        // Hidden first so every branch below, including the exception path, clears
                        // the progress indicator.
                        hideProgressDialog();
                        try {
                            // Old results are dropped so that a refresh replaces the list instead
                            // of extending it.
                            if (parentList.size() != 0) parentList.clear();
                            JSONObject json = new JSONObject(response);
                            // This service signals success with "200", unlike the "0" the policy
                            // request uses.
                            if ("200".equals(json.optString("Code"))) {
                                // Result arrives as a JSON string and is parsed a second time; the
                                // categories sit under the lowercase key "result".
                                JSONObject object = new JSONObject(json.optString("Result"));
                                JSONArray jsonArray = object.optJSONArray("result");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                        ParentCarListModel model = new ParentCarListModel();
                                        model.setTgcarcode(jsonObject.optString("tgcarcode"));
                                        model.setImagePath(jsonObject.optString("imagePath"));
                                        model.setCarLevelName(jsonObject.optString("carLevelName"));
                                        model.setMaxPeopleNumber(jsonObject.optString("maxPeopleNumber"));
                                        model.setMaxLuggageNumber(jsonObject.optString("maxLuggageNumber"));
                                        model.setCarModelName(jsonObject.optString("carModelName"));
                                        model.setCityId(jsonObject.optString("cityId"));
                                        JSONArray childArray = jsonObject.optJSONArray("estimates");
                                        List<ChildCarListModel> childList = new ArrayList<>();
                                        // A category whose estimates array is empty gets no child
                                        // list set on it.
                                        if (childArray.length() > 0) {
                                            for (int j = 0; j < childArray.length(); j++) {
                                                ChildCarListModel childModel = new ChildCarListModel();
                                                JSONObject obj = childArray.optJSONObject(j);
                                                childModel.setCartglevel(obj.optString("cartglevel"));
                                                childModel.setPrice(obj.optString("price"));
                                                childModel.setChannel(obj.optString("channel"));
                                                childModel.setChannelname(obj.optString("channelname"));
                                                childModel.setDistance(obj.optString("distance"));
                                                childModel.setTimeLength(obj.optString("timeLength"));
                                                childList.add(childModel);
                                            }
                                            model.setChildCarListModel(childList);
                                        }
                                        parentList.add(model);
                                    }
                                    // Sorting happens before the adapter sees the list, so each
                                    // group shows its cheapest quote first.
                                    PriceBubbleSort(parentList);
                                    adapter.SetList(parentList, pointyList, policyButton);
                                } else {
                                    // An empty result array and a non-200 code both show
                                    // background type 1 over the data container.
                                    backgroundView.addBackground(1, true, showDataLay);
                                }
                            } else {
                                backgroundView.addBackground(1, true, showDataLay);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            backgroundView.addBackground(1, true, showDataLay);
                        } finally {
                            // Stops the pull-to-refresh animation on every outcome of a successful
                            // response.
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailed(String arg0) {
                        hideProgressDialog();
                        // A failed request shows the same background as an empty result.
                        backgroundView.addBackground(1, true, showDataLay);
                    }
                });

    }

    /**
     * 每个车型下的报价按价格整数部分冒泡排序
     * @param arrays
     */
    public void PriceBubbleSort(List<ParentCarListModel> arrays) {
        // Sorts each category's quotes in ascending order by the integer part of the price;
        // fractions are ignored, so 35.9 and 35.1 compare equal, and since swaps happen only when
        // strictly greater their order is kept.
        ChildCarListModel model1, model2;
        for (int i = 0; i < arrays.size(); i++) {
            // Pass m bubbles the smallest remaining quote down into slot m, e.g. 50,30,40: at m=0,
            // j=2 leaves 30 and 40 alone and j=1 swaps 50 and 30, giving 30,50,40; at m=1, j=2
            // swaps to 30,40,50.
            for (int m = 0; m < arrays.get(i).getChildCarListModel().size() - 1; m++) {
                for (int j = arrays.get(i).getChildCarListModel().size() - 1; j > m; j--) {
                    model1 = arrays.get(i).getChildCarListModel().get(j - 1);
                    model2 = arrays.get(i).getChildCarListModel().get(j);
                    String price_1 = model1.getPrice();
                    String price_2 = model2.getPrice();
                    // Pattern.quote is needed because split takes a regular expression, in which a
                    // bare dot matches any character.
                    String[] value_1 = price_1.split(Pattern.quote("."));
                    String[] value_2 = price_2.split(Pattern.quote("."));
                    // parseInt throws on an empty or non-numeric integer part, and the exception
                    // reaches the catch in the estimate callback.
                    int aa = Integer.parseInt(value_1[0]);
                    int bb = Integer.parseInt(value_2[0]);
                    if (aa > bb) {
                        arrays.get(i).getChildCarListModel().set(j - 1, model2);
                        arrays.get(i).getChildCarListModel().set(j, model1);
                    }
                }
            }
        }
        //显示时间、公里数
        try {
            // The header text is written only when there are at least two categories, taken from
            // the first quote of the first category after sorting.
            if (arrays.size() > 1) {
                DecimalFormat df = new DecimalFormat("#.##");
                TextView longTimeTv = (TextView) headerView.findViewById(R.id.longTime);
                // timeLength is multiplied by 1000 before hourMinute, e.g. 1800 becomes 1800000.
                String longHour = hourMinute(Integer.valueOf(arrays.get(0).getChildCarListModel().get(0).getTimeLength()) * 1000);     //毫秒
                // The pattern gives at most two decimals and drops trailing zeros, e.g. 12.5 stays
                // 12.5 and 12.0 becomes 12.
                String allDistance = df.format(Double.valueOf(arrays.get(0).getChildCarListModel().get(0).getDistance()));
                longTimeTv.setText("预计时长" + longHour + ",行驶" + allDistance + "公里");
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void callBack(String position) {
        // The position string holds "parent,child", e.g. "2,0" selects the first quote of the
        // third category.
        if (!TextUtils.isEmpty(position)) {
            String array[] = position.split(",");
            int parentLocation = Integer.parseInt(array[0]);
            int childLocation = Integer.parseInt(array[1]);
            // Domestic selections must pass the policy check before any navigation.
            if ("0".equals(carInfoModel.getTravelType())) {
                GetPolicyMethod(parentLocation, childLocation);
            } else {
                // Other trip types skip the policy: airport transfers open the airport booking
                // screen, and city or intercity trips return with a null policy, so no policy
                // extras are sent.
                String carType = carInfoModel.getCarType();
                switch (carType) {
                    case "0":       //接机
                    case "1":       //送机
                        // Started without finish, so this list stays underneath the airport
                        // booking screen.
                        Intent intentAir = new Intent(CarTypeListActivity.this, CarPlaneReserveActivity.class);
                        Bundle bundleAir = new Bundle();
                        bundleAir.putString("moveFlag", moveFlag);
                        bundleAir.putString("arrTower", arrTower);
                        bundleAir.putSerializable("carInfoModel", carInfoModel);
                        bundleAir.putSerializable("ParentCarListModel", parentList.get(parentLocation));
                        bundleAir.putSerializable("ChildCarListModel", (Serializable) parentList.get(parentLocation).getChildCarListModel().get(childLocation));
                        intentAir.putExtras(bundleAir);
                        startActivity(intentAir);
                        break;
                    case "2":       //市内用车
                    case "3":       //市际用车
                        BackReserveMain(null, "", parentLocation, childLocation);
                        break;
                }
            }
        }
    }

    /**
     * 校验差标后跳转
     */
    private void GetPolicyMethod(final int parentLocation, final int childLocation) {
        // Every path of the check callback hides this progress indicator.
        showBaseProgress();
        String arrCity;
        try {
            // When the arrival name contains 市 the last character is dropped, e.g. 上海市 becomes 上海;
            // if the name is null the catch falls back to the raw value.
            if (carInfoModel.getCityArriveCity().contains("市")) {
                arrCity = carInfoModel.getCityArriveCity().substring(0, carInfoModel.getCityArriveCity().length() - 1);
            } else {
                arrCity = carInfoModel.getCityArriveCity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            arrCity = carInfoModel.getCityArriveCity();
        }
        String priceNuber = parentList.get(parentLocation).getChildCarListModel().get(childLocation).getPrice();
        String carType = parentList.get(parentLocation).getCarLevelName();
        // The price goes in unquoted as a number and the brace is added below, e.g. 35.5 and 舒适型
        // give {"price":35.5,"carType":"舒适型"}.
        String checkRule = "\"price\":" + priceNuber + ",\"carType\":\"" + carType + "\"}";

        final PolicyModel policyModel = new PolicyModel();
        policyModel.setCityName(arrCity);
        policyModel.setCheckRule("{" + checkRule);
        policyModel.setProduct_id("5");
        policyModel.setUser_id(userIdNo);

        TrafficFlowUtils.trafficFlow().PolicyMethod(this, policyModel, true, false, false,
                new OnPolicyBack() {
                    @Override
                    public void onSuccess(String response, Policy policy) {
                        try {
                            hideProgressDialog();
                            JSONObject object = new JSONObject(response);
                            // Only code "1" is acted on; any other code just hides the progress
                            // indicator and stays on this screen.
                            String code = object.optString("code");
                            String value = object.optString("isPass");
                            object.optString("model");
                            // Stored on the activity so that the dialog callbacks and the
                            // exception path read the same object.
                            CarTypeListActivity.this.policy = policy;
                            if (code.equals("1")) {
                                List<Policy> policyList = new ArrayList<>();
                                policyList2.clear();
                                // When reasons exist, an extra option with id "0" labelled 其他 is
                                // appended to the list from getTotalArray.
                                if (CarTypeListActivity.this.policy.getReason().size() > 0) {
                                    policyList = CarTypeListActivity.this.policy.getTotalArray();
                                    Policy p = new Policy();
                                    p.setTcams_Id("0");
                                    p.setFlagStatus("1");
                                    p.setTcams_Reson("其他");
                                    policyList.add(p);
                                }
                                // An IsMvp value of "false" means the policy applies; any other
                                // value shows the privileged-customer toast and proceeds without
                                // checking isPass.
                                if ("false".equals(CarTypeListActivity.this.policy.getIsMvp())) {
                                    // A failed check shows a dialog that only dismisses, or a
                                    // toast when the policy carries no result details, and nothing
                                    // else happens.
                                    if (value.equals("false")) {
                                        firtsDialog = new HMCommonDialog(CarTypeListActivity.this, new HMCommonDialog.ICallBack() {
                                            @Override
                                            public void onClick(View v, Dialog dialog, String str) {
                                                dialog.dismiss();
                                            }
                                        });
                                        if (CarTypeListActivity.this.policy.getResult() != null && CarTypeListActivity.this.policy.getResult().size() > 0) {
                                            firtsDialog.showDialog03(HMCommon.policyTitle2, CarTypeListActivity.this.policy);       //不通过
                                        } else {
                                            ToaskUtils.showToast(HMCommon.policyHint);
                                        }
                                    } else if (value.equals("true") && CarTypeListActivity.this.policy.getReason().size() > 0) {
                                        secondDialog = new HMCommonDialog(CarTypeListActivity.this, new HMCommonDialog.ICallBack() {
                                            @Override
                                            public void onClick(View v, Dialog dialog, String str) {
                                                switch (carInfoModel.getCarType()) {
                                                    case "0":       //接机
                                                    case "1":       //送机
                                                        BackCarPlaneReserve(CarTypeListActivity.this.policy, str, parentLocation, childLocation);
                                                        break;
                                                    case "2":       //市内用车
                                                    case "3":       //市际用车
                                                        BackReserveMain(CarTypeListActivity.this.policy, str, parentLocation, childLocation);
                                                        break;
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        if (CarTypeListActivity.this.policy.getResult() != null && CarTypeListActivity.this.policy.getResult().size() > 0) {
                                            secondDialog.showThirdDialog(HMCommon.policyTitle, policy, true);
                                        } else {
                                            ToaskUtils.showToast(HMCommon.policyHint);
                                        }
                                    } else if (value.equals("true") && CarTypeListActivity.this.policy.getReason().size() == 0) {
                                        switch (carInfoModel.getCarType()) {
                                            case "0":       //接机
                                            case "1":       //送机
                                                BackCarPlaneReserve(policy, "", parentLocation, childLocation);
                                                break;
                                            case "2":       //市内用车
                                            case "3":       //市际用车
                                                BackReserveMain(policy, "", parentLocation, childLocation);
                                                break;
                                        }
                                    }
                                } else {
                                    ToaskUtils.showToast("当前您是特权客户可以继续预订该产品!");
                                    switch (carInfoModel.getCarType()) {
                                        case "0":       //接机
                                        case "1":       //送机
                                            BackCarPlaneReserve(policy, "", parentLocation, childLocation);
                                            break;
                                        case "2":       //市内用车
                                        case "3":       //市际用车
                                            BackReserveMain(CarTypeListActivity.this.policy, "", parentLocation, childLocation);
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideProgressDialog();
                            String carType = carInfoModel.getCarType();
                            switch (carType) {
                                case "0":       //接机
                                case "1":       //送机
                                    BackCarPlaneReserve(CarTypeListActivity.this.policy, "", parentLocation, childLocation);
                                    break;
                                case "2":       //市内用车
                                case "3":       //市际用车
                                    BackReserveMain(CarTypeListActivity.this.policy, "", parentLocation, childLocation);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure the error text is shown as a toast and the user stays on this
                        // screen.
                        hideProgressDialog();
                        ToaskUtils.showToast(error);
                    }
                });
    }

    /**
     * 跳转到接送机预订页面
     */
    private void BackCarPlaneReserve(Policy policy, String reasonParams, int parentLocation, int childLocation) {
        // Opens the airport booking screen with the policy, the reason and the selected category
        // and quote; this list stays in the back stack.
        Intent intent = new Intent(CarTypeListActivity.this, CarPlaneReserveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("totalPolicy", policy);
        bundle.putString("reasonParams", reasonParams);
        bundle.putString("moveFlag", moveFlag);
        bundle.putSerializable("carInfoModel", carInfoModel);
        bundle.putSerializable("ParentCarListModel", parentList.get(parentLocation));
        bundle.putSerializable("ChildCarListModel", (Serializable) parentList.get(parentLocation).getChildCarListModel().get(childLocation));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 将所选车型返回预订主页面
     */
    private void BackReserveMain(Policy policy, String reasonParams, int parentLocation, int childLocation) {
        // Copies the selected category and quote into a CarTypeModel for the main booking screen.
        Intent intent = new Intent(CarTypeListActivity.this, CarReserveMainActivity.class);
        CarTypeModel model = new CarTypeModel();
        model.setCarType(parentList.get(parentLocation).getCarLevelName());
        model.setCarTypeLevel(parentList.get(parentLocation).getChildCarListModel().get(childLocation).getCartglevel());      //车型等级
        model.setCarPrice(parentList.get(parentLocation).getChildCarListModel().get(childLocation).getPrice());     //价格
        model.setChannel(parentList.get(parentLocation).getChildCarListModel().get(childLocation).getChannel());    //channel
        model.setLuggageNumber(parentList.get(parentLocation).getMaxLuggageNumber());    //行李限制
        model.setPeopleNumber(parentList.get(parentLocation).getMaxPeopleNumber());      //乘坐限制
        model.setImgUrl(parentList.get(parentLocation).getImagePath());    //图片

        model.setCartypeDescr(parentList.get(parentLocation).getCarModelName());      //车名

        model.setCityId(parentList.get(parentLocation).getCityId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("carTypeModel", model);
        // Policy extras are added only for a non-null policy; the non-domestic city path passes
        // null.
        if (policy != null) {
            bundle.putSerializable("totalPolicy", policy);
            bundle.putString("reasonParams", reasonParams);
        }
        intent.putExtras(bundle);
        // Result code 201 carries the bundle back to the activity that started this one for a
        // result, and finish closes the list.
        setResult(201, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // A pull-down reruns the whole load, including the policy fetch for domestic trips.
        setNetwork();
    }

    @Override
    public void onUpData() {
        // Called by the background view's retry and follows the same path as a pull-down refresh.
        setNetwork();
    }
}
