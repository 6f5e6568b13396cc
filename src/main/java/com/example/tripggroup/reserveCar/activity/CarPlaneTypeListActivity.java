/*
 * Shows the estimated car prices for a planned ride, grouped by car level with one child row per
 * channel, and sends the user's chosen row on to booking, with a policy check first when needed.
 * initData reads a CarInfoModel from the intent extras and binds the adapter. setNetwork, which
 * pull-to-refresh and the background retry also call, loads policy rules first when the travel
 * type is "0" and then always ends in HttpGetCarList. That method rebuilds parentList, sorts each
 * group's children by price and hands everything to the adapter. The adapter reports taps as
 * "group,child" indexes into the shared parentList, and callBack either runs GetPolicyMethod or
 * navigates at once. Car types "0"/"1" open CarPlaneReserveActivity, while "2"/"3" return result
 * 201 with a CarTypeModel and finish.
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
import com.example.tripggroup.reserveCar.adapter.CarPlaneTypeListAdapter;
import com.example.tripggroup.reserveCar.business.OnPolicyBack;
import com.example.tripggroup.reserveCar.business.TrafficFlowUtils;
import com.example.tripggroup.reserveCar.model.CarInfoModel;
import com.example.tripggroup.reserveCar.model.CarPlaneTypeListModel;
import com.example.tripggroup.reserveCar.model.CarTypeModel;
import com.example.tripggroup.reserveCar.model.ChildCarListModel;
import com.example.tripggroup.reserveCar.model.ParentCarListModel;
import com.example.tripggroup.reserveCar.model.PolicyModel;
import com.example.tripggroup.tools.CarPlaneTypeListDealUtils;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;
import com.google.gson.Gson;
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

// 机场接送    接送机主列表页
public class CarPlaneTypeListActivity extends CarBaseActivity implements CarPlaneTypeListAdapter.CarTypeBack, PullToRefreshBase.OnRefreshListener<ExpandableListView>, BackgroundView.OnUpDataListener {
    /**
     * Its refreshable view is an ExpandableListView whose groups are the entries of parentList.
     */
    private PullToRefreshExpandableListView listView;
    /**
     * Rebuilt on every successful estimate response; the indexes the adapter passes to callBack
     * point into this list, so it must stay in the same sorted order the adapter was given.
     */
    private List<ParentCarListModel> parentList = new ArrayList<>();
    private CarPlaneTypeListAdapter adapter;

    /**
     * Trip parameters taken from the intent extras and read by almost every method, so the screen
     * needs the extras to carry it.
     */
    private CarInfoModel carInfoModel;
    /**
     * Starts as "left" but is overwritten from the extras; Bundle.getString gives null when the
     * key is missing. It is forwarded to CarPlaneReserveActivity.
     */
    private String moveFlag = "left";
    /**
     * Read from preferences under key "Id", with an empty string as the default, and sent with
     * both policy requests.
     */
    private String userIdNo;

    /**
     * Copied from carInfoModel.getTower() and forwarded only on the direct route to
     * CarPlaneReserveActivity, not on the post-policy route.
     */
    private String arrTower;//到达航站楼

    /**
     * Dialog for a failed policy check; it can only be dismissed.
     */
    private HMCommonDialog firtsDialog;
    /**
     * Dialog for a passed check that still asks for a reason; its click result becomes
     * reasonParams.
     */
    private HMCommonDialog secondDialog;
    /**
     * Container passed to backgroundView.addBackground whenever loading fails or returns nothing.
     */
    private RelativeLayout showDataLay;
    /**
     * List header whose longTime TextView is filled in by PriceBubbleSort.
     */
    private View headerView;

    /**
     * Replaced by the "zc" value of a successful policy response and passed to the adapter
     * together with pointyList.
     */
    private String policyButton = "Y";//逆向开关
    /**
     * Policy rules flattened in GetPolicy and passed to the adapter; emptied at the start of each
     * usable response.
     */
    private List<NewPointyModel> pointyList = new ArrayList<>();
    /**
     * Holds the Policy from the latest policy success callback; the reason dialog's click handler
     * reads it later, after the callback has returned.
     */
    private Policy policy = new Policy();
    private ArrayList<Policy> policyList2 = new ArrayList<>();

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        // Inflated without a parent and set as content; the same view is returned to the base
        // class.
        View layoutView = getLayoutInflater().inflate(R.layout.activity_car_type_list, null);
        setContentView(layoutView);
        return layoutView;
    }

    @Override
    public void initView() {
        listView = (PullToRefreshExpandableListView) $(R.id.listView);
        showDataLay = (RelativeLayout) $(R.id.showDataLay);
        // Inflated here but attached in initData.
        headerView = View.inflate(this, R.layout.car_type_list_header, null);
    }

    @Override
    public void initData() {
        titleView.addTitle1("选择车型");
        // HMSPUtils.get returns an Object, so the stored value is cast to String.
        userIdNo = (String) HMSPUtils.get(CarPlaneTypeListActivity.this, "Id", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            moveFlag = bundle.getString("moveFlag");
            carInfoModel = (CarInfoModel) bundle.getSerializable("carInfoModel");
            // carInfoModel is read right after being set, so an extras bundle without
            // "carInfoModel" fails here.
            arrTower = carInfoModel.getTower();
        }

        // The header is added before setAdapter, which is the order ListView requires on older
        // Android versions.
        listView.getRefreshableView().addHeaderView(headerView);
        // The adapter gets the travel type so it can render rows differently for each type.
        adapter = new CarPlaneTypeListAdapter(CarPlaneTypeListActivity.this,carInfoModel.getTravelType());
        listView.getRefreshableView().setAdapter(adapter);

        // Only the pull-from-start loading layout is customised; the end layout stays as it is.
        listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_icon));
        listView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);

        // Pull-to-refresh and the background view's retry both end in setNetwork.
        listView.setOnRefreshListener(this);
        backgroundView.setOnUpDataListener(this);

    }

    @Override
    public void setListener() {
        //callback
        adapter.setCarTypeListener(this);

    }

    @Override
    public void setNetwork() {
        // The progress shown here is hidden in HttpGetCarList's callbacks, which is why both
        // branches end in that request.
        showBaseProgress();
        if ("0".equals(carInfoModel.getTravelType())){
            //出行类型为0时，先按到达城市获取政策
            GetPolicy(carInfoModel.getCityArriveCity());
        }else{
            HttpGetCarList();
        }
    }

    @Override
    public void onLeft() {
        super.onLeft();
        // Closes the screen after the base class has handled the left title action.
        finish();
    }

    //获取逆向开关政策
    private void GetPolicy(String cityName) {
        // Product id "5" is the same one GetPolicyMethod sends in its PolicyModel.
        HMPublicMethod.getPolycy(this, cityName, "5", userIdNo, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String result) {
                // On null or "onFailure" nothing is parsed, so pointyList and policyButton keep
                // their previous values, but the list is still loaded below.
                if (result != null && !"onFailure".equals(result)) {
                    try {
                        if (pointyList.size() != 0) {
                            pointyList.clear();
                        }
                        JSONObject jso = new JSONObject(result);
                        String Code = jso.optString("Code");
                        // A Code other than "0" leaves pointyList empty, since it was already
                        // cleared, and leaves policyButton unchanged.
                        if (Code.equals("0")) {
                            JSONObject object = jso.optJSONObject("Result");
                            policyButton = object.optString("zc");
                            // policyList is an array of arrays that is flattened in order:
                            // [[a,b],[c]] becomes a, b, c in pointyList.
                            JSONArray aa = object.optJSONArray("policyList");
                            for (int i = 0; i < aa.length(); i++) {
                                JSONArray bb = aa.optJSONArray(i);
                                for (int j = 0; j < bb.length(); j++) {
                                    JSONObject cc = bb.optJSONObject(j);
                                    NewPointyModel n = new NewPointyModel();
                                    n.setExplain(cc.optString("explain"));
                                    n.setFk_property_name(cc.optString("fk_property_name"));
                                    n.setOperator(cc.optString("operator"));
                                    n.setOpFiled(cc.optString("opFiled"));
                                    n.setOpValue(cc.optString("opValue"));
                                    n.setProduct_name(cc.optString("product_name"));
                                    // Brackets and double quotes are stripped, so an opValue of
                                    // ["x","y"] becomes x,y in newOpValue.
                                    n.setNewOpValue(cc.optString("opValue").replace("[", "").
                                            replace("]", "").replace("\"", ""));
                                    pointyList.add(n);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON error partway through keeps the rules added so far.
                        e.printStackTrace();
                    }
                }
                // Runs whatever the policy outcome, so the estimate list is always requested.
                HttpGetCarList();
            }
        });
    }

    private void HttpGetCarList() {
        String cityStartCity = carInfoModel.getCityStartCity();
        // Adds the 市 suffix when it is missing, so 上海 is sent as 上海市.
        if (!cityStartCity.contains("市")) {
            cityStartCity = cityStartCity + "市";
        }

        HashMap<String, Object> map = new HashMap<>();
        // The channel list and car codes are fixed and the same for every request.
        map.put("channels", "yidao,shouqi,caocao,didi");
        map.put("citytgname", cityStartCity);
        map.put("tgcarcodes", "1,2,3,4");
        // carType decides tgtypecode and aircode. "0" uses the start airport code when
        // shuttleState is "0" and the arrival code otherwise, "1" always uses the arrival code,
        // "2"/"3" send no aircode, and any other value sends neither key.
        switch (carInfoModel.getCarType()) {
            case "0":
                if ("0".equals(carInfoModel.getShuttleState())) {
                    map.put("aircode", carInfoModel.getCityStartCode());
                } else {
                    map.put("aircode", carInfoModel.getCityArriveCode());
                }
                map.put("tgtypecode", "3");
                break;
            case "1":
                map.put("aircode", carInfoModel.getCityArriveCode());
                map.put("tgtypecode", "4");
                break;
            case "2":
                map.put("tgtypecode", "1");
                break;
            case "3":
                map.put("tgtypecode", "2");
                break;
        }

        // Start and end coordinates and the departure time go out as they are in carInfoModel.
        map.put("flat", carInfoModel.getStartDataLat());
        map.put("flng", carInfoModel.getStartDataLng());
        map.put("tlat", carInfoModel.getArriveDataLat());
        map.put("tlng", carInfoModel.getArriveDataLng());
        map.put("maptype", "3");
        map.put("departuretime", carInfoModel.getUserChooseTime());
        // The map is processed by CommonMethod.getNewKeyByHashMap before sending; the log line
        // prints the same parameters UTF-8 encoded.
        HashMap newKeyByHashMap = CommonMethod.getNewKeyByHashMap(map, "");
        Log.e("预估价列表url", "http://api.carbooking.example/s/GetEstimate?" +
                CommonMethod.getRequestData(newKeyByHashMap, "UTF-8").toString());
        HttpUtil.sendPostRequestWithHeaderParseOut(this,
                "http://api.carbooking.example/s/GetEstimate?", newKeyByHashMap,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String back) {
                        // The progress is hidden before parsing so that every outcome dismisses
                        // it.
                        hideProgressDialog();
                        try {
                            // Clearing first makes a refresh replace the groups instead of
                            // appending to them.
                            if (parentList.size() != 0) {
                                parentList.clear();
                            }

                            // The parsed model goes through CarPlaneTypeListDealUtils.dealData
                            // before its code is checked; any exception from parsing onward falls
                            // to the catch and shows the empty-state background.
                            CarPlaneTypeListModel carHomeModel = new Gson().fromJson(back, CarPlaneTypeListModel.class);
                            carHomeModel = CarPlaneTypeListDealUtils.dealData(carHomeModel);
                            // Only code 200 with at least one result fills the list; every other
                            // case shows the empty-state background.
                            if (200 == carHomeModel.getCode()) {
                                if (carHomeModel.getResult().size() > 0) {//有返回
                                    for (int i = 0; i < carHomeModel.getResult().size(); i++) {
                                        ParentCarListModel model = new ParentCarListModel();
                                        model.setTgcarcode(carHomeModel.getResult().get(i).getTgcarcode());
                                        model.setImagePath(carHomeModel.getResult().get(i).getImagePath());
                                        model.setCarLevelName(carHomeModel.getResult().get(i).getCarLevelName());
                                        model.setMaxPeopleNumber(carHomeModel.getResult().get(i).getMaxPeopleNumber());
                                        model.setMaxLuggageNumber(carHomeModel.getResult().get(i).getMaxLuggageNumber());
                                        model.setCarModelName(carHomeModel.getResult().get(i).getCarModelName());
                                        model.setCityId(carHomeModel.getResult().get(i).getCityId());

                                        List<CarPlaneTypeListModel.ResultBean.EstimatesBean> estimates =
                                                carHomeModel.getResult().get(i).getEstimates();
                                        List<ChildCarListModel> childCarListModel = new ArrayList<>();
                                        // A child list is set only when estimates exist; otherwise
                                        // the group keeps the model's default child list.
                                        if (estimates.size() > 0) {//如果有子数据
                                            for (int j = 0; j < estimates.size(); j++) {
                                                ChildCarListModel child = new ChildCarListModel();
                                                child.setCartglevel(estimates.get(j).getCartglevel());
                                                child.setPrice(estimates.get(j).getPrice());
                                                child.setChannel(estimates.get(j).getChannel());
                                                child.setChannelname(estimates.get(j).getChannelname());
                                                child.setDistance(estimates.get(j).getDistance());
                                                child.setTimeLength(estimates.get(j).getTimeLength());
                                                childCarListModel.add(child);
                                            }
                                            model.setChildCarListModel(childCarListModel);
                                        }
                                        parentList.add(model);
                                    }
                                    // Sorting happens before the adapter gets the list, so the
                                    // adapter's indexes match the sorted order used later by
                                    // callBack.
                                    PriceBubbleSort(parentList);
                                    adapter.SetList(parentList, pointyList, policyButton);
                                } else {
                                    backgroundView.addBackground(1,true, showDataLay);
                                }
                            } else {
                                backgroundView.addBackground(1,true, showDataLay);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            backgroundView.addBackground(1,true, showDataLay);
                        }finally {
                            // Stops the refresh spinner on every onSucceed path, including errors.
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        hideProgressDialog();
                        // The failure path hides the progress and shows the empty-state
                        // background.
                        backgroundView.addBackground(1,true, showDataLay);
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    //价格冒泡排序
    public void PriceBubbleSort(List<ParentCarListModel> list) {

        // Each group's children are bubble-sorted ascending by the integer part of the price. The
        // inner loop walks from the end down to j+1, so the smallest remaining price ends up at
        // index j. For example, ["50.5","32.0","40"] becomes ["32.0","50.5","40"] when j=0 and
        // ["32.0","40","50.5"] when j=1.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getChildCarListModel().size() - 1; j++) {
                // 每次循环需要比较的次数逐渐减小
                for (int k = list.get(i).getChildCarListModel().size() - 1; k > j; k--) {
                    ChildCarListModel temp = list.get(i).getChildCarListModel().get(k - 1);
                    ChildCarListModel childCarListModel = list.get(i).getChildCarListModel().get(k);

                    String priceFront = temp.getPrice();
                    String priceEnd = childCarListModel.getPrice();
                    String[] split1 = priceFront.split(Pattern.quote("."));
                    String[] split2 = priceEnd.split(Pattern.quote("."));
                    // Only the digits before "." are compared, so "35.9" and "35.2" count as equal
                    // and are not swapped; because the test is strict, equal prices keep their
                    // order. A non-numeric integer part throws NumberFormatException, which
                    // reaches the caller's catch.
                    if (Integer.parseInt(split1[0]) > Integer.parseInt(split2[0])) {
                        // 交换
                        list.get(i).getChildCarListModel().set(k - 1, childCarListModel);
                        list.get(i).getChildCarListModel().set(k, temp);
                    }
                }
            }
        }

        try {
            if (list.size() > 1) {//如果数据大于1，就取第一组KV值
                DecimalFormat df = new DecimalFormat("#.##");
                // The header describes the first child of the first group, which is that group's
                // cheapest estimate; timeLength is multiplied by 1000 before it is passed to
                // hourMinute.
                int minute = Integer.valueOf(list.get(0).getChildCarListModel().get(0).getTimeLength()) * 1000;
                // "#.##" keeps at most two decimals and drops trailing zeros, so 12.0 becomes "12"
                // and 3.14159 becomes "3.14".
                String distance = df.format(Double.valueOf(list.get(0).getChildCarListModel().get(0).getDistance()));
                TextView longTime = (TextView) headerView.findViewById(R.id.longTime);
                longTime.setText("预计时长" + hourMinute(minute) + ",行驶" + distance + "公里");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void callBack(String position) {
        // The adapter sends "group,child", so "1,2" selects child 2 of group 1; an empty string is
        // ignored.
        if (!TextUtils.isEmpty(position)) {
            String[] split = position.split(",");
            int parentPosition = Integer.parseInt(split[0]);
            int childPosition = Integer.parseInt(split[1]);

            // Travel type "0" always goes through the policy check; any other type navigates at
            // once, and a carType outside "0".."3" does nothing.
            if ("0".equals(carInfoModel.getTravelType())) {
                //判断政策
                GetPolicyMethod(parentPosition,childPosition);
            } else {
                //跳转
                switch (carInfoModel.getCarType()) {//根据不同的carType，忽略政策判断
                    case "0":
                    case "1":
                        // The direct route adds arrTower but no policy data.
                        Intent intent = new Intent(CarPlaneTypeListActivity.this, CarPlaneReserveActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("moveFlag", moveFlag);
                        bundle.putString("arrTower",arrTower);
                        bundle.putSerializable("carInfoModel", carInfoModel);
                        bundle.putSerializable("ParentCarListModel", parentList.get(parentPosition));
                        bundle.putSerializable("ChildCarListModel", (Serializable) parentList.get(parentPosition).getChildCarListModel().get(childPosition));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "2":
                    case "3":
                        // Passing a null policy makes BackReserveMain leave out the policy and
                        // reason keys.
                        BackReserveMain(null, "", parentPosition, childPosition);
                        break;
                }
            }
        }
    }

    /**
     * Sends the chosen price and car level for a policy check against the arrival city, then shows
     * a blocking dialog, a reason dialog, or navigates, depending on the response.
     */
    private void GetPolicyMethod(int parentLocation, int childLocation) {
        showBaseProgress();

        String newCityName;
        String AirCity = null;
        try {
            String cityArriveCity = carInfoModel.getCityArriveCity();
            // The last character is removed whenever the name contains 市 anywhere, so 北京市 becomes
            // 北京.
            if (cityArriveCity.contains("市")) { //这个是规则 要去掉市字
                AirCity = carInfoModel.getCityArriveCity().substring(0, carInfoModel.getCityArriveCity().length() - 1);
            } else {
                AirCity = carInfoModel.getCityArriveCity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //地址截取出错，就赋予原来的值
            AirCity = carInfoModel.getCityArriveCity();
        }
        newCityName = AirCity;

        String price = parentList.get(parentLocation).
                getChildCarListModel().get(childLocation).getPrice();
        String carLevelName = parentList.get(parentLocation).getCarLevelName();
        // The price is inserted unquoted and the level quoted; with the "{" added below, price
        // 56.3 and level 舒适型 give {"price":56.3,"carType":"舒适型"}.
        String request = "\"price\":" + price + ",\"carType\":\"" + carLevelName + "\"}";//车价格与车类型

        PolicyModel model = new PolicyModel();
        model.setCityName(newCityName);
        model.setCheckRule("{" + request);
        model.setProduct_id("5");
        model.setUser_id(userIdNo);
        TrafficFlowUtils.trafficFlow().PolicyMethod(this, model, true
                , false, false, new OnPolicyBack() {
                    @Override
                    public void onSuccess(String reason, Policy aPolicy) {
                        try {
                            hideProgressDialog();

                            // code and isPass come from the reason JSON string, while the Policy
                            // object arrives separately.
                            JSONObject jsonObject = new JSONObject(reason);
                            String code = jsonObject.optString("code");
                            String isPass = jsonObject.optString("isPass");
                            jsonObject.optString("model");

                            // Stored in the field because the reason dialog's click handler reads
                            // it after this callback returns.
                            policy = aPolicy;

                            // Only code "1" leads to a dialog or navigation; any other code only
                            // hides the progress.
                            if (code.equals("1")) {
                                new ArrayList<Policy>();
                                policyList2.clear();
                                // When reasons exist, an extra option with id "0", flag "1" and
                                // text 其他 is appended to the policy's own totalArray, so it
                                // travels on with the policy in the bundle.
                                if (policy.getReason().size() > 0) {//如果有原因，增加一个自定义的原因
                                    ArrayList<Policy> totalArray = policy.getTotalArray();
                                    Policy tcams = new Policy();
                                    tcams.setTcams_Id("0");
                                    tcams.setFlagStatus("1");
                                    tcams.setTcams_Reson("其他");
                                    totalArray.add(tcams);
                                }

                                // Only an isMvp of exactly "false" goes through the isPass checks;
                                // any other value is treated as privileged and books at once after
                                // a toast.
                                if ("false".equals(policy.getIsMvp())) {
                                    // A failed check shows a dialog that only dismisses, so no
                                    // booking follows.
                                    if (isPass.equals("false")) {
                                        firtsDialog = new HMCommonDialog(CarPlaneTypeListActivity.this, new HMCommonDialog.ICallBack() {
                                            @Override
                                            public void onClick(View view, Dialog dialog, String result) {
                                                dialog.dismiss();
                                            }
                                        });
                                        if (policy.getResult() != null && policy.getResult().size() > 0) {
                                            firtsDialog.showDialog03(HMCommon.policyTitle2, policy);
                                        } else {
                                            ToaskUtils.showToast(HMCommon.policyHint);
                                        }
                                    } else if (isPass.equals("true") && policy.getReason().size() > 0) {
                                        secondDialog = new HMCommonDialog(CarPlaneTypeListActivity.this, new HMCommonDialog.ICallBack() {
                                            @Override
                                            public void onClick(View view, Dialog dialog, String result) {
                                                switch (carInfoModel.getCarType()) {
                                                    case "0":
                                                    case "1":
                                                        //接送机
                                                        BackCarPlaneReserve(policy, result, parentLocation, childLocation);
                                                        break;
                                                    case "2":
                                                    case "3":
                                                        //跳转到主页面预定
                                                        BackReserveMain(policy, result, parentLocation, childLocation);
                                                        break;
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        if (policy.getResult() != null && policy.getResult().size() > 0) {
                                            secondDialog.showThirdDialog(HMCommon.policyTitle, policy, true);
                                        } else {
                                            ToaskUtils.showToast(HMCommon.policyHint);
                                        }
                                    } else if (isPass.equals("true") && policy.getReason().size() == 0) {
                                        switch (carInfoModel.getCarType()) {
                                            case "0":
                                            case "1":
                                                //接送机
                                                BackCarPlaneReserve(policy, "", parentLocation, childLocation);
                                                break;
                                            case "2":
                                            case "3":
                                                //跳转到主页面预定
                                                BackReserveMain(policy, "", parentLocation, childLocation);
                                                break;
                                        }
                                    }
                                } else {
                                    ToaskUtils.showToast("当前您是特权客户可以继续预订该产品!");
                                    switch (carInfoModel.getCarType()) {
                                        case "0":
                                        case "1":
                                            //接送机
                                            BackCarPlaneReserve(aPolicy, "", parentLocation, childLocation);
                                            break;
                                        case "2":
                                        case "3":
                                            //跳转到主页面预定
                                            BackReserveMain(policy, "", parentLocation, childLocation);
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response still books, using
                            // whatever the policy field holds at that moment.
                            e.printStackTrace();
                            hideProgressDialog();
                            switch (carInfoModel.getCarType()) {
                                case "0":
                                case "1":
                                    //接送机
                                    BackCarPlaneReserve(policy, "", parentLocation, childLocation);
                                    break;
                                case "2":
                                case "3":
                                    //跳转到主页面预定
                                    BackReserveMain(policy, "", parentLocation, childLocation);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        // A failed request only shows the reason as a toast and does not navigate.
                        hideProgressDialog();
                        ToaskUtils.showToast(reason);
                    }
                }
        );
    }

    //政策之后跳转的
    private void BackCarPlaneReserve(Policy policy, String reason, int parentLocation, int childLocation) {
        Intent mIntent = new Intent(CarPlaneTypeListActivity.this, CarPlaneReserveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("totalPolicy", policy);
        bundle.putString("reasonParams", reason);
        bundle.putString("moveFlag", moveFlag);
        bundle.putSerializable("carInfoModel", carInfoModel);
        bundle.putSerializable("ParentCarListModel", parentList.get(parentLocation));
        bundle.putSerializable("ChildCarListModel", (Serializable) parentList.get(parentLocation).getChildCarListModel().get(childLocation));
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    /**
     * Copies the chosen group and child into a CarTypeModel and returns it to the caller instead
     * of starting a new screen.
     */
    private void BackReserveMain(Policy policy, String reason, int parentLocation, int childLocation) {
        //跳转到主页面预定
        Intent intent = new Intent(CarPlaneTypeListActivity.this, CarReserveMainActivity.class);
        CarTypeModel model = new CarTypeModel();
        model.setCarTypeLevel(parentList.get(parentLocation).
                getChildCarListModel().get(childLocation).getCartglevel());
        model.setCarType(parentList.get(parentLocation).getCarLevelName());
        model.setCarPrice(parentList.get(parentLocation).
                getChildCarListModel().get(childLocation).getPrice());
        model.setChannel(parentList.get(parentLocation).
                getChildCarListModel().get(childLocation).getChannel());
        model.setLuggageNumber(parentList.get(parentLocation).getMaxLuggageNumber());
        model.setPeopleNumber(parentList.get(parentLocation).getMaxPeopleNumber());
        model.setImgUrl(parentList.get(parentLocation).getImagePath());
        model.setCartypeDescr(parentList.get(parentLocation).getCarModelName());
        model.setCityId(parentList.get(parentLocation).getCityId());

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("carTypeModel", model);
        // Policy and reason are added only when a policy exists, so the direct route from callBack
        // returns only carTypeModel.
        if (policy != null) {
            mBundle.putSerializable("totalPolicy", policy);
            mBundle.putString("reasonParams", reason);
        }
        intent.putExtras(mBundle);
        // Result code 201 reaches the caller only if it launched this screen for a result; finish
        // then closes the list.
        setResult(201, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // A pull refreshes everything, including the policy request when the travel type is "0".
        setNetwork();
    }

    @Override
    public void onUpData() {
        // The background view's retry reloads the same way as a pull.
        setNetwork();
    }
}
