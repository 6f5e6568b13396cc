/*
 * Shows the car options for a transfer ride, checks the chosen option against travel policy, and
 * opens the booking screen. onCreate binds the views, starts the valet-booking check and reads the
 * CarInfoModel plus the optional flight models from the intent. For travel type "0" it loads
 * policy rules through getPolicy, whose callback then calls httpGetCarList; for travel type "1" it
 * calls httpGetCarList directly. httpGetCarList fills parentList, which the ChooseCarAdapter
 * shares and shows. A tap on a supplier row either opens the booking activity at once, or first
 * runs SecretGetPolicyMethod, which ends in GetPolicyMethod or secretPolicy.
 */
package com.example.tripggroup.shuttle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonpolicys.CommonPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicyModel;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.shuttle.adapter.ChooseCarAdapter;
import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup.shuttle.model.ChildCarListModel;
import com.example.tripggroup.shuttle.model.FlightOrderModel;
import com.example.tripggroup.shuttle.model.MyFlightOrderModel;
import com.example.tripggroup.shuttle.model.ParentCarListModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * progressDialog, onKeyListener, getInternet and hideProgressDialog are not declared here, so they
 * come from HMBaseActivity, as does the onClick that rlback is wired to.
 */
public class ChooseCarListActivity extends HMBaseActivity {
    Train_interface t = new Train_interface();
    private RelativeLayout rlback;
    private RelativeLayout estimateTime; //预计时长
    private ExpandableListView listView;
    private TextView longTime;
    private ChooseCarAdapter carAdapter;
    private RelativeLayout bgLayout; //背景图
    private RelativeLayout layout;
    private ImageView imageName;
    private TextView imageTitle;
    /**
     * Set only after a successful check in SecretGetPolicyMethod, as a two-element list: the
     * policy's result list first, then the reason list.
     */
    public List<List<Policy>> policyList0;
    /**
     * Dialogs are created again on every check. The first one only dismisses; the second one opens
     * the booking screen with the chosen reason.
     */
    private HMCommonDialog firtsDialog, secondDialog;
    /**
     * These start as empty models, so the booking intents always have a non-null value to pass,
     * even when the launching intent carried no extras.
     */
    private CarInfoModel carInfoModel = new CarInfoModel();
    private FlightOrderModel flightOrderModel = new FlightOrderModel();
    private MyFlightOrderModel myFlightOrderModel = new MyFlightOrderModel();
    /**
     * Holds one entry per car level, each with its supplier children. The adapter gets this same
     * list object, so httpGetCarList appends to it and then calls notifyDataSetChanged instead of
     * building a new adapter.
     */
    private List<ParentCarListModel> parentList = new ArrayList<>();
    /**
     * Filled by getPolicy before the car list loads and passed to the adapter by reference.
     */
    private List<NewPointyModel> pointyList = new ArrayList<>();
    private String flags = "1";
    private CommonPolicy commonPolicy;
    /**
     * Replaced by the Policy from the most recent policy callback. secretPolicy and the dialog
     * click handlers read it later, so it must be assigned before they run.
     */
    private Policy totalPolicy = new Policy();
    private ArrayList<Policy> policyList2 = new ArrayList<>();
    private String policyButton = "Y"; //政策总开关
    /**
     * These keys go to bgImageLayout: "1" selects the no-network picture and "2" selects the
     * no-data picture.
     */
    private String bgNoWifi = "1";
    private String bgFail = "2";
    private ValetBookingTitleLayout valetBookingTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car);
        Log.e("当前Activity为", "ChooseCarListActivity");
        initView();
        initDate();
    }

    /**
     * imageName and imageTitle are looked up inside the included layout rather than the whole
     * window. initValetBooking starts an asynchronous lookup that later sets secretUserId.
     */
    private void initView() {
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        estimateTime = (RelativeLayout) findViewById(R.id.estimateTime);
        listView = (ExpandableListView) findViewById(R.id.listview);
        longTime = (TextView) findViewById(R.id.longTime);

        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        layout = (RelativeLayout) findViewById(R.id.layout);
        imageName = (ImageView) layout.findViewById(R.id.imageName);
        imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
        initValetBooking();
        rlback.setOnClickListener(this);
    }

    /**
     * Reads the extras, builds the adapter with its row-tap callback, and then starts loading, or
     * shows the no-network background.
     */
    private void initDate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getSerializable("carInfoModel") != null) {
                carInfoModel = (CarInfoModel) bundle.getSerializable("carInfoModel");
                // The two flight models are read only when the type is "0". For other types they
                // stay as the empty defaults but are still put into the booking bundle.
                if ("0".equals(carInfoModel.getType())) {
                    if ((FlightOrderModel) bundle.getSerializable("flightOrderModel") != null) {
                        flightOrderModel = (FlightOrderModel) bundle.getSerializable("flightOrderModel");
                    }
                    if ((MyFlightOrderModel) bundle.getSerializable("myFlightOrderModel") != null) {
                        myFlightOrderModel = (MyFlightOrderModel) bundle.getSerializable("myFlightOrderModel");
                    }
                }
            }

        }

        // The adapter's travel type and policyButton are passed as values at construction time.
        // The callback finds the tapped row from the view's tag.
        carAdapter = new ChooseCarAdapter(this, parentList, pointyList, carInfoModel.getTravelType(), policyButton, new ChooseCarAdapter.CarCallBack() {
            @Override
            public void callBack(View v) {
                // The tag must be "groupIndex,childIndex". For example, "2,0" selects the first
                // supplier of the third car level. A tag in any other shape throws while parsing.
                String[] str = v.getTag().toString().split(",");
                int mPostion = Integer.parseInt(str[0]);
                int cPostion = Integer.parseInt(str[1]);
                // Travel type "0" goes through the policy check before booking. Every other travel
                // type goes straight to the booking screen.
                if ("0".equals(carInfoModel.getTravelType())) {//接机
                    if (getInternet()) {
                        // ruleString is built without its opening brace, and both policy methods
                        // add "{" in front. A threshold fee of 120 and the level name Comfort give
                        // {"price":120,"carType":"Comfort"}. The fee is inserted without quotes,
                        // so it is written as a JSON number.
                        ruleString = "\"price\":" + parentList.get(mPostion).getChildCarListModel().get(cPostion).getThresholdFee()
                                + ",\"carType\":" + "\"" + parentList.get(mPostion).getCarLevelName() + "\"" + "}";
                        if (getInternet()) {
                            // This spinner stays up until a policy callback, secretPolicy or a
                            // failure handler calls ProgressHelper.hide.
                            ProgressHelper.show(ChooseCarListActivity.this);
                            SecretGetPolicyMethod(mPostion, cPostion); //弹窗请求
                        } else {
                            bgImageLayout(bgNoWifi);
                            estimateTime.setVisibility(View.GONE);
                        }
                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                    }
                } else {
                    // A type of "0" opens the plane booking screen. Any other type opens the
                    // station booking screen. No policy data is attached on this path.
                    Intent intent = new Intent();
                    if ("0".equals(carInfoModel.getType())) {//接飞机
                        intent = new Intent(ChooseCarListActivity.this, NewBookingActivityPlane.class);
                    } else {
                        intent = new Intent(ChooseCarListActivity.this, NewBookingActivityStation.class);
                    }
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("carInfoModel", carInfoModel);
                    bundle1.putSerializable("flightOrderModel", flightOrderModel);
                    bundle1.putSerializable("myFlightOrderModel", myFlightOrderModel);
                    // Only the tapped car level and its tapped supplier are passed on, not the
                    // whole list.
                    bundle1.putSerializable("parentList", parentList.get(mPostion));
                    bundle1.putSerializable("childList", parentList.get(mPostion).getChildCarListModel().get(cPostion));
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(carAdapter);

        // The loading dialog is cancellable, and cancelling it finishes the activity instead of
        // leaving an empty list on screen.
        if (getInternet()) {
            progressDialog = HMPublicMethod.getProgressDialog(ChooseCarListActivity.this);
            progressDialog.setOnKeyListener(onKeyListener);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ChooseCarListActivity.this.finish();
                    Thread.interrupted();
                }
            });
            progressDialog.show();

            //获取政策
            switch (carInfoModel.getTravelType()) {
                case "0"://接机
                    if ("0".equals(carInfoModel.getType())) { //如果是飞机
                        Log.e("这是参数:", carInfoModel.getPlanePlace());
                        getPolicy(carInfoModel.getPlanePlace());
                    } else {
                        Log.e("这是参数:", carInfoModel.getTrainPlace());
                        getPolicy(carInfoModel.getTrainPlace());
                    }
                    break;
                case "1"://送机
                    httpGetCarList();
                    break;
            }

        } else {
            // Without a network, the no-network picture replaces the list and the duration bar is
            // hidden.
            bgImageLayout(bgNoWifi);
            estimateTime.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlback:
                ChooseCarListActivity.this.finish();
                break;
        }

    }


    /**
     * Calls HMPublicMethod.getPolycy with product id "5". secretUserId holds whatever
     * initValetBooking's callback has stored by now, and is null if that callback has not run yet.
     */
    private void getPolicy(String city) {
        HMPublicMethod.getPolycy(ChooseCarListActivity.this, city, "5", secretUserId, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String result) {
                // A null result, or the literal "onFailure", skips parsing. httpGetCarList still
                // runs afterwards, so the car list loads even without policy rules.
                if (result != null) {
                    if (!"onFailure".equals(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("Code").equals("0")) {
                                JSONObject json = jsonObject.optJSONObject("Result");

                                policyButton = json.optString("zc");
                                policyButton = "N";

                                // policyList is an array of arrays, and every inner object becomes
                                // one flat entry in pointyList. For example, [[a,b],[c]] adds
                                // three entries.
                                JSONArray jsonArr = json.optJSONArray("policyList");
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONArray result1 = jsonArr.optJSONArray(i);
                                    for (int j = 0; j < result1.length(); j++) {
                                        NewPointyModel newPointyModel = new NewPointyModel();
                                        JSONObject jsonObject2 = result1.optJSONObject(j);
                                        newPointyModel.setExplain(jsonObject2.optString("explain"));
                                        newPointyModel.setFk_property_name(jsonObject2.optString("fk_property_name"));
                                        newPointyModel.setOperator(jsonObject2.optString("operator"));
                                        newPointyModel.setOpFiled(jsonObject2.optString("opFiled"));
                                        newPointyModel.setOpValue(jsonObject2.optString("opValue"));
                                        newPointyModel.setProduct_name(jsonObject2.optString("product_name"));
                                        // Removes brackets and quotes from opValue, so ["A","B"]
                                        // is stored as A,B.
                                        newPointyModel.setNewOpValue(jsonObject2.optString("opValue").replace("[", "").replace("]", "").replace("\"", ""));
                                        pointyList.add(newPointyModel);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This call is outside the parsing branches, so the list request follows every
                // policy response, whether it succeeded or failed.
                httpGetCarList();
            }
        });
    }


    /**
     * Builds the request from carInfoModel, posts it, and turns the response into parentList.
     * Every error path shows the no-data background and hides the duration bar.
     */
    private void httpGetCarList() {
        HashMap map2 = new HashMap();
        map2.put("CityId", carInfoModel.getCityId());
        // For type "0", DeptCode is the plane code. For other types it is "_" followed by the
        // train code. In both cases ProductTypeId is "7" when getPlaneStationSataus is "0", and
        // "8" otherwise.
        if ("0".equals(carInfoModel.getType())) { //如果是飞机
            map2.put("DeptCode", carInfoModel.getPlaneCode());
            if ("0".equals(carInfoModel.getPlaneStationSataus())) {
                map2.put("ProductTypeId", "7");
            } else {
                map2.put("ProductTypeId", "8");
            }
        } else {
            map2.put("DeptCode", "_" + carInfoModel.getTrainCode());
            if ("0".equals(carInfoModel.getPlaneStationSataus())) {
                map2.put("ProductTypeId", "7");
            } else {
                map2.put("ProductTypeId", "8");
            }
        }
        map2.put("DeptLongitude", carInfoModel.getStartDataLng());
        map2.put("DeptLatitude", carInfoModel.getStartDataLat());
        map2.put("ArrivalLongitude", carInfoModel.getArriveDataLng());
        map2.put("ArrivalLatitude", carInfoModel.getArriveDataLat());
        // Date and time are joined with a single space into one BeginTime value.
        String time = carInfoModel.getChooseDate() + " " + carInfoModel.getChooseTime();
        if ("0".equals(carInfoModel.type)) {//接机
            map2.put("BeginTime", time);
        } else {//送机
            map2.put("BeginTime", time);
        }

        // The map is passed through CommonMethod.getNewKeyByHashMap with the key name
        // "carInsetModel" before it is posted.
        HashMap<String, Object> stringObjectHashMap = CommonMethod.getNewKeyByHashMap(map2, "carInsetModel");
        HttpUtil.sendPostRequest(ChooseCarListActivity.this, NewURL_RequestCode.CAR_LIST_URL, stringObjectHashMap, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                Log.e("用车列表数据", result);
                try {
                    // The dialog is hidden before parsing, so it closes even when parsing throws.
                    hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    String Code = jsonObject.optString("Code");
                    // Only the code "1300" counts as success. Any other code, or an empty Result
                    // array, shows the no-data background.
                    if ("1300".equals(Code)) {
                        JSONArray Result = jsonObject.optJSONArray("Result");
                        if (Result.length() > 0) {
                            for (int i = 0; i < Result.length(); i++) {
                                JSONObject carListObj = (JSONObject) Result.get(i);
                                ParentCarListModel parentCarListModel = new ParentCarListModel();
                                parentCarListModel.setId(carListObj.optString("Id"));
                                parentCarListModel.setImagePath(carListObj.optString("ImagePath"));
                                parentCarListModel.setCarLevelName(carListObj.optString("CarLevelName"));
                                parentCarListModel.setMaxPeopleNumber(carListObj.optString("MaxPeopleNumber"));
                                parentCarListModel.setMaxLuggageNumber(carListObj.optString("MaxLuggageNumber"));
                                parentCarListModel.setCarModelName(carListObj.optString("CarModelName"));
                                parentCarListModel.setCityId(carListObj.optString("CityId"));

                                // If the Suppliers array is missing, an exception is thrown inside
                                // this try, and the outer catch shows the no-data background.
                                JSONArray Suppliers = carListObj.optJSONArray("Suppliers");
                                List<ChildCarListModel> list = new ArrayList<>();
                                // When Suppliers is empty, setChildCarListModel is never called.
                                // priceBubbleSort counts such a level as fee 0.
                                if (Suppliers.length() > 0) {
                                    for (int j = 0; j < Suppliers.length(); j++) {
                                        ChildCarListModel childCarListModel = new ChildCarListModel();
                                        JSONObject supplierObj = Suppliers.optJSONObject(j);
                                        childCarListModel.setPcFee(supplierObj.optString("PcFee"));
                                        childCarListModel.setCarLevelId(supplierObj.optString("CarLevelId"));
                                        childCarListModel.setIsOrder(supplierObj.optString("IsOrder"));
                                        childCarListModel.setSupplierNanme(supplierObj.optString("SupplierNanme"));
                                        childCarListModel.setSupplierNo(supplierObj.optString("SupplierNo"));
                                        childCarListModel.setFixed_fee(supplierObj.optString("fixed_fee"));
                                        childCarListModel.setTime_fee(supplierObj.optString("time_fee"));
                                        childCarListModel.setKilo_fee(supplierObj.optString("kilo_fee"));
                                        childCarListModel.setExtra_time_fee(supplierObj.optString("extra_time_fee"));
                                        childCarListModel.setExtra_distance_fee(supplierObj.optString("extra_distance_fee"));
                                        childCarListModel.setNight_amount(supplierObj.optString("night_amount"));
                                        childCarListModel.setKongshi_fee(supplierObj.optString("kongshi_fee"));
                                        childCarListModel.setAirport_service_fee(supplierObj.optString("airport_service_fee"));
                                        childCarListModel.setTotalFee(supplierObj.optString("TotalFee"));
                                        childCarListModel.setDistance(supplierObj.optString("Distance"));
                                        childCarListModel.setTimeLength(supplierObj.optString("TimeLength"));
                                        childCarListModel.setThresholdFee(supplierObj.optString("ThresholdFee"));
                                        list.add(childCarListModel);
                                        // The duration text uses the first supplier of each level,
                                        // and each later level overwrites it. For example,
                                        // TimeLength "5400" becomes 5,400,000 ms, which gives 1
                                        // hour 30 minutes, and Distance "12.456" is shown as
                                        // 12.46.
                                        if (j == 0) {
                                            try {
                                                DecimalFormat myformat = new DecimalFormat("#.##");
                                                longTime.setText("预计时长" + formatDuring(Integer.valueOf(childCarListModel.getTimeLength()) * 1000) + ",行驶" + myformat.format(Double.valueOf(childCarListModel.getDistance())) + "公里");
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    parentCarListModel.setChildCarListModel(list);
                                }
                                parentList.add(parentCarListModel);
                            }
                            // The list is sorted before the adapter is told to redraw, so the
                            // first frame already shows the sorted order.
                            priceBubbleSort(parentList); //冒泡排序
                            carAdapter.notifyDataSetChanged();
                        } else {
                            bgImageLayout(bgFail);
                            estimateTime.setVisibility(View.GONE);
                        }
                    } else {
                        bgImageLayout(bgFail);
                        estimateTime.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bgImageLayout(bgFail);
                    estimateTime.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                bgImageLayout(bgFail);
                estimateTime.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 用车政策校验规则（价格与车型）
     */
    private String ruleString;

    /**
     * 弹出政策
     *
     * @param mPostion
     * @param cPostion
     */
    private void GetPolicyMethod(final int mPostion, final int cPostion) {
        CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
        if ("0".equals(carInfoModel.getType())) { //当前为飞机产品
            commonPolicyModel.setCityName(carInfoModel.getPlanePlace());
        } else { //当前为火车产品
            commonPolicyModel.setCityName(carInfoModel.getTrainPlace());
        }
        // Adding "{" here completes the JSON object that the tap callback started.
        commonPolicyModel.setCheckRule("{" + ruleString);
        commonPolicyModel.setProduct_id("5");
        commonPolicy = new CommonPolicy();
        commonPolicy.commompolicy(ChooseCarListActivity.this, commonPolicyModel, true, false, false, false, false, new CommonPolicy.InsertPolicy() {
            @Override
            public void onSuccess(String result, Policy model) {
                ProgressHelper.hide();
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    String isPass = jsonObject.optString("isPass");
                    // Stored before the code check, so the catch branch below also passes this
                    // model to the booking screen.
                    totalPolicy = model;
                    // For a code other than "1", no dialog or booking follows, and only the
                    // progress dialog is hidden.
                    if (code.equals("1")) {
                        ArrayList<Policy> totalArray = new ArrayList<>();
                        policyList2.clear();
                        policyList0 = new ArrayList<>();
                        // When the policy has reasons, an extra choice with Tcams_Id "0" and
                        // FlagStatus "1" is added to the list returned by getTotalArray.
                        if (totalPolicy.getReason().size() > 0) {
                            totalArray = totalPolicy.getTotalArray();
                            Policy policy = new Policy();
                            policy.setTcams_Id("0");
                            policy.setFlagStatus("1");
                            policy.setTcams_Reson("其他");
                            totalArray.add(policy);
                        }
                        // Any IsMvp value other than "false" takes the else branch, which shows a
                        // toast and books directly.
                        if ("false".equals(totalPolicy.getIsMvp())) {
                            // A failed check shows a dialog that only dismisses, or a hint toast
                            // when there are no result items. Either way it stops here.
                            if (isPass.equals("false")) {
                                firtsDialog = new HMCommonDialog(ChooseCarListActivity.this, new HMCommonDialog.ICallBack() {
                                    @Override
                                    public void onClick(View v, Dialog dialog, String str) {
                                        dialog.dismiss();
                                    }
                                });
                                if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
                                    firtsDialog.showDialog03(HMCommon.policyTitle2, totalPolicy);
                                } else {
                                    Toast.makeText(ChooseCarListActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                                }
                            } else if (isPass.equals("true") && totalPolicy.getReason().size() > 0) {
                                secondDialog = new HMCommonDialog(ChooseCarListActivity.this, new HMCommonDialog.ICallBack() {
                                    @Override
                                    public void onClick(View v, Dialog dialog, String str) {
                                        Intent intent = new Intent();
                                        if ("0".equals(carInfoModel.getType())) {//接飞机
                                            intent = new Intent(ChooseCarListActivity.this, NewBookingActivityPlane.class);
                                        } else {
                                            intent = new Intent(ChooseCarListActivity.this, NewBookingActivityStation.class);
                                        }
                                        Bundle bundle3 = new Bundle();
                                        bundle3.putSerializable("totalPolicy", totalPolicy);
                                        bundle3.putSerializable("carInfoModel", carInfoModel);
                                        bundle3.putSerializable("flightOrderModel", flightOrderModel);
                                        bundle3.putSerializable("myFlightOrderModel", myFlightOrderModel);
                                        bundle3.putString("reasonParams", str);
                                        bundle3.putSerializable("parentList", parentList.get(mPostion));
                                        bundle3.putSerializable("childList", parentList.get(mPostion).getChildCarListModel().get(cPostion));
                                        intent.putExtras(bundle3);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
                                    secondDialog.showThirdDialog(HMCommon.policyTitle, totalPolicy, true);
                                } else {
                                    Toast.makeText(ChooseCarListActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                                }
                            } else if (isPass.equals("true") && totalPolicy.getReason().size() == 0) {
                                Intent intent = new Intent();
                                if ("0".equals(carInfoModel.getType())) {//接飞机
                                    intent = new Intent(ChooseCarListActivity.this, NewBookingActivityPlane.class);
                                } else {
                                    intent = new Intent(ChooseCarListActivity.this, NewBookingActivityStation.class);
                                }
                                Bundle bundle3 = new Bundle();
                                bundle3.putSerializable("totalPolicy", totalPolicy);
                                bundle3.putSerializable("carInfoModel", carInfoModel);
                                bundle3.putSerializable("flightOrderModel", flightOrderModel);
                                bundle3.putSerializable("myFlightOrderModel", myFlightOrderModel);
                                bundle3.putSerializable("parentList", parentList.get(mPostion));
                                bundle3.putSerializable("childList", parentList.get(mPostion).getChildCarListModel().get(cPostion));
                                intent.putExtras(bundle3);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(ChooseCarListActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            if ("0".equals(carInfoModel.getType())) {//接飞机
                                intent = new Intent(ChooseCarListActivity.this, NewBookingActivityPlane.class);
                            } else {
                                intent = new Intent(ChooseCarListActivity.this, NewBookingActivityStation.class);
                            }
                            Bundle bundle3 = new Bundle();
                            bundle3.putSerializable("totalPolicy", totalPolicy);
                            bundle3.putSerializable("carInfoModel", carInfoModel);
                            bundle3.putSerializable("flightOrderModel", flightOrderModel);
                            bundle3.putSerializable("myFlightOrderModel", myFlightOrderModel);
                            bundle3.putSerializable("parentList", parentList.get(mPostion));
                            bundle3.putSerializable("childList", parentList.get(mPostion).getChildCarListModel().get(cPostion));
                            intent.putExtras(bundle3);
                            startActivity(intent);
                        }
                    }

                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                    Intent intent = new Intent();
                    if ("0".equals(carInfoModel.getType())) {//接飞机
                        intent = new Intent(ChooseCarListActivity.this, NewBookingActivityPlane.class);
                    } else {
                        intent = new Intent(ChooseCarListActivity.this, NewBookingActivityStation.class);
                    }
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("totalPolicy", totalPolicy);
                    bundle3.putSerializable("carInfoModel", carInfoModel);
                    bundle3.putSerializable("flightOrderModel", flightOrderModel);
                    bundle3.putSerializable("myFlightOrderModel", myFlightOrderModel);
                    bundle3.putSerializable("parentList", parentList.get(mPostion));
                    bundle3.putSerializable("childList", parentList.get(mPostion).getChildCarListModel().get(cPostion));
                    intent.putExtras(bundle3);
                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(String error) {
                ProgressHelper.hide();
            }
        });
    }

    /**
     * 用户类型验证弹窗
     *
     * @param mPostion 与政策回调有关联参数
     * @param cPostion 与政策回调有关联参数
     */
    private void SecretGetPolicyMethod(final int mPostion, final int cPostion) {
        //验证是普通商旅还是商旅卡用户
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel valetModel) {
                if (OrdinaryFragment.TAG.equals(valetModel.getFlag())) {//普通商旅
                    CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
                    if ("0".equals(carInfoModel.getType())) { //当前为飞机产品
                        commonPolicyModel.setCityName(carInfoModel.getPlanePlace());
                    } else {
                        commonPolicyModel.setCityName(carInfoModel.getTrainPlace());
                    }
                    commonPolicyModel.setCheckRule("{" + ruleString);
                    // The ordinary branch uses range type "2" and the flag pattern
                    // true,false,false,true,false. The card branch below uses range type "1" and
                    // true,false,false,false,true.
                    commonPolicyModel.setRangeType("2");
                    commonPolicyModel.setProduct_id("5");
                    commonPolicyModel.setUser_id(valetModel.getId());

                    commonPolicy = new CommonPolicy();
                    commonPolicy.commompolicy(ChooseCarListActivity.this, commonPolicyModel, true, false, false, true, false, new CommonPolicy.InsertPolicy() {
                        @Override
                        public void onSuccess(String result, Policy model) {
                            LogUtils.e("验证用车信息政策====" + result + model);
                            try {
                                // Here isPass comes from the Policy model, not from the JSON text
                                // as it does in GetPolicyMethod.
                                totalPolicy = model;
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.optString("code");
                                String isPass = totalPolicy.getIsPass();
                                if (code.equals("1")) {
                                    // When there are reasons, an extra choice with Tcams_Id "0" is
                                    // added, so two reasons become three entries.
                                    policyList2 = totalPolicy.getReason();
                                    if (policyList2.size() > 0) {
                                        Policy policy = new Policy();
                                        policy.Tcams_Id = "0";
                                        policy.Tcams_Reson = "其他";
                                        policyList2.add(policy);
                                    }
                                    policyList0 = new ArrayList<>();
                                    policyList0.add(totalPolicy.getResult());
                                    policyList0.add(policyList2);
                                }
                                // Runs even when the code is not "1". In that case policyList0
                                // keeps its earlier value, and the decision is still taken from
                                // totalPolicy.
                                secretPolicy(isPass, mPostion, cPostion);
                            } catch (Exception e) {
                                LogUtils.e("验证用车政策失败");
                                e.printStackTrace();
                                ProgressHelper.hide();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // Failure hides the activity's progress dialog and the
                            // ProgressHelper spinner shown on click.
                            hideProgressDialog();
                            ProgressHelper.hide();
                        }
                    });
                } else if (VipFragment.TAG.equals(valetModel.getFlag())) {//商旅卡
                    CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
                    if ("0".equals(carInfoModel.getType())) { //当前为飞机产品
                        commonPolicyModel.setCityName(carInfoModel.getPlanePlace());
                    } else {
                        commonPolicyModel.setCityName(carInfoModel.getTrainPlace());
                    }
                    commonPolicyModel.setCheckRule("{" + ruleString);

                    commonPolicyModel.setRangeType("1");
                    commonPolicyModel.setProduct_id("5");
                    commonPolicyModel.setUser_id(valetModel.getId());

                    commonPolicy = new CommonPolicy();
                    commonPolicy.commompolicy(ChooseCarListActivity.this, commonPolicyModel, true, false, false, false, true, new CommonPolicy.InsertPolicy() {
                        @Override
                        public void onSuccess(String result, Policy model) {
                            // Follows the same steps as the ordinary branch's callback. The reason
                            // list also gets the added Tcams_Id "0" entry, and secretPolicy makes
                            // the final decision.
                            LogUtils.e("验证车型政策====" + result + model);
                            try {
                                totalPolicy = model;
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.optString("code");
                                String isPass = totalPolicy.getIsPass();
                                if (code.equals("1")) {
                                    policyList2 = totalPolicy.getReason();
                                    if (policyList2.size() > 0) {
                                        Policy policy = new Policy();
                                        policy.Tcams_Id = "0";
                                        policy.Tcams_Reson = "其他";
                                        policyList2.add(policy);
                                    }
                                    policyList0 = new ArrayList<>();
                                    policyList0.add(totalPolicy.getResult());
                                    policyList0.add(policyList2);
                                }
                                secretPolicy(isPass, mPostion, cPostion);
                            } catch (Exception e) {
                                LogUtils.e("验证车型政策失败");
                                e.printStackTrace();
                                ProgressHelper.hide();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            hideProgressDialog();
                            ProgressHelper.hide();
                        }
                    });
                }
            }

            @Override
            public void CommonModeBack() {
                // Common mode uses the check that has no user id.
                GetPolicyMethod(mPostion, cPostion);
            }
        });
    }

    /**
     * Hides the spinner and then acts on totalPolicy: a privileged user books with a toast, a
     * failed check shows a blocking dialog, a pass with reasons asks for one, and a pass without
     * reasons books directly. isPass must not be null, or equals throws back into the caller's
     * catch.
     */
    private void secretPolicy(String isPass, final int mPostion, final int cPostion) {
        ProgressHelper.hide();
        // Any IsMvp other than "false" is treated as a privileged customer, and the booking screen
        // opens after the toast.
        if ("false".equals(totalPolicy.getIsMvp())) {
            // A blocking dialog, or a hint toast when there are no result items, ends the flow
            // without booking.
            if (isPass.equals("false")) {
                firtsDialog = new HMCommonDialog(ChooseCarListActivity.this, new HMCommonDialog.ICallBack() {
                    @Override
                    public void onClick(View v, Dialog dialog, String str) {
                        dialog.dismiss();
                    }
                });
                if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
                    firtsDialog.showDialog03(HMCommon.policyTitle2, totalPolicy);
                } else {
                    Toast.makeText(ChooseCarListActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                }
            } else if (isPass.equals("true") && totalPolicy.getReason().size() > 0) {
                secondDialog = new HMCommonDialog(ChooseCarListActivity.this, new HMCommonDialog.ICallBack() {
                    @Override
                    public void onClick(View v, Dialog dialog, String str) {
                        Intent intent = new Intent();
                        if ("0".equals(carInfoModel.getType())) {//接飞机
                            intent = new Intent(ChooseCarListActivity.this, NewBookingActivityPlane.class);
                        } else {
                            intent = new Intent(ChooseCarListActivity.this, NewBookingActivityStation.class);
                        }
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("totalPolicy", totalPolicy);
                        bundle3.putSerializable("carInfoModel", carInfoModel);
                        bundle3.putSerializable("flightOrderModel", flightOrderModel);
                        bundle3.putSerializable("myFlightOrderModel", myFlightOrderModel);
                        bundle3.putString("reasonParams", str);
                        bundle3.putSerializable("parentList", parentList.get(mPostion));
                        bundle3.putSerializable("childList", parentList.get(mPostion).getChildCarListModel().get(cPostion));
                        intent.putExtras(bundle3);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
                    secondDialog.showThirdDialog(HMCommon.policyTitle, totalPolicy, true);
                } else {
                    Toast.makeText(ChooseCarListActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
                }
            } else if (isPass.equals("true") && totalPolicy.getReason().size() == 0) {
                Intent intent = new Intent();
                if ("0".equals(carInfoModel.getType())) {//接飞机
                    intent = new Intent(ChooseCarListActivity.this, NewBookingActivityPlane.class);
                } else {
                    intent = new Intent(ChooseCarListActivity.this, NewBookingActivityStation.class);
                }
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("totalPolicy", totalPolicy);
                bundle3.putSerializable("carInfoModel", carInfoModel);
                bundle3.putSerializable("flightOrderModel", flightOrderModel);
                bundle3.putSerializable("myFlightOrderModel", myFlightOrderModel);
                bundle3.putSerializable("parentList", parentList.get(mPostion));
                bundle3.putSerializable("childList", parentList.get(mPostion).getChildCarListModel().get(cPostion));
                intent.putExtras(bundle3);
                startActivity(intent);
            }
        } else {
            Toast.makeText(ChooseCarListActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            if ("0".equals(carInfoModel.getType())) {//接飞机
                intent = new Intent(ChooseCarListActivity.this, NewBookingActivityPlane.class);
            } else {
                intent = new Intent(ChooseCarListActivity.this, NewBookingActivityStation.class);
            }
            Bundle bundle3 = new Bundle();
            bundle3.putSerializable("totalPolicy", totalPolicy);
            bundle3.putSerializable("carInfoModel", carInfoModel);
            bundle3.putSerializable("flightOrderModel", flightOrderModel);
            bundle3.putSerializable("myFlightOrderModel", myFlightOrderModel);
            bundle3.putSerializable("parentList", parentList.get(mPostion));
            bundle3.putSerializable("childList", parentList.get(mPostion).getChildCarListModel().get(cPostion));
            intent.putExtras(bundle3);
            startActivity(intent);
        }
    }

    /**
     * Turns milliseconds into hours and minutes within one day, dropping days and seconds. For
     * example, 5,400,000 gives 1 hour 30 minutes, and 90,000,000 (25 hours) gives 1 hour 0
     * minutes.
     */
    private String formatDuring(long mss) {
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return hours + "时" + minutes + "分钟";
    }

    @Override
    protected void onDestroy() {
        HMHttpTool.cancleHttpPostOrGet();
        super.onDestroy();
    }

    /**
     * Always makes the background visible. Key "1" shows the no-network picture and text, and key
     * "2" shows the no-data picture and text. Any other key leaves the previous picture and text
     * in place.
     */
    private void bgImageLayout(String isWifi) {
        bgLayout.setVisibility(View.VISIBLE);
        int type = -1;
        switch (isWifi) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case 1:
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("对不起，没有找到相应数据!");
                break;
        }
    }

    /**
     * @param array 进行比较的集合
     *              冒泡排序
     */
    public void priceBubbleSort(List<ParentCarListModel> array) {
        for (int i = 0; i < array.size() - 1; i++) {
            for (int j = array.size() - 1; j > i; j--) {
                ParentCarListModel parentCarListModel0 = array.get(j - 1);
                ParentCarListModel list1 = array.get(j);

                // A level without suppliers is compared as 0, so it moves to the front.
                String num0 = "0.0";
                String num1 = "0.0";
                if (parentCarListModel0.getChildCarListModel() != null && parentCarListModel0.getChildCarListModel().size() != 0) {
                    num0 = parentCarListModel0.getChildCarListModel().get(0).getTotalFee();
                }
                if (list1.getChildCarListModel() != null && list1.getChildCarListModel().size() != 0) {
                    num1 = list1.getChildCarListModel().get(0).getTotalFee();
                }
                // Only the part before the dot is compared. For example, "120.8" and "120.2" both
                // count as 120 and keep their order, because a swap needs a strictly greater
                // value. A TotalFee that is missing or empty makes parseInt throw.
                String[] str0 = num0.split(Pattern.quote("."));
                String[] str1 = num1.split(Pattern.quote("."));

                // For example, 150 before 99 swaps the two, and 99 before 150 does not.
                if (Integer.parseInt(str0[0]) > Integer.parseInt(str1[0])) {
                    array.set(j - 1, list1);
                    array.set(j, parentCarListModel0);
                }
            }
        }
    }

    /**
     * Set only by initValetBooking's valet callback. It stays null in common mode, and getPolicy
     * reads it.
     */
    private String secretUserId = null; //用户id，验证代客下单是否符合差标规则


    /**
     * Asks the valet booking state with the same arguments that SecretGetPolicyMethod uses. The
     * valet callback shows the title bar and stores the user id; common mode hides the bar.
     */
    private void initValetBooking() {
        valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.valetBookingTitleLayout);
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel valetModel) {
                valetBookingTitleLayout.animVISIBLE();
                secretUserId = valetModel.getId();
            }

            @Override
            public void CommonModeBack() {
                valetBookingTitleLayout.animGONE();
            }
        });
    }
}
