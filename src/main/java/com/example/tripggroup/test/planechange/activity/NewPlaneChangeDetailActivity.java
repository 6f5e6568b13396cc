/*
 * Shows the screen for rescheduling a booked flight: it reads the new flight or flights, cabins,
 * policy results and passengers from the launching Intent, draws one or two segment cards, and
 * lets the user pick passengers and a change reason, see the fee, and submit. onCreate calls
 * initView, then iniDta, then initClick, and iniDta depends on the views and adapter that initView
 * creates. The fee comes from one of two places. On the tagged channel (channel_tag equal to its
 * fixed literal) it is the bundle price times the selected passenger count; on any other channel a
 * server fee query fills it. Submitting opens EnterChangeDialog, and confirming posts to the
 * channel's endpoint; on success NewPlaneChangeSuccessDetailActivity opens with the same flight,
 * cabin, map and passenger data. personMap is shared by the adapter, the fee query, the dialog and
 * both submit requests, and planeFlag chooses the layout and the number of segments sent.
 */
package com.example.tripggroup.test.planechange.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.common.CommonFlightChangeExplain;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.test.planechange.ChangeExplainPopup;
import com.example.tripggroup.test.planechange.EnterChangeDialog;
import com.example.tripggroup.test.planechange.PlaneChangeCommon;
import com.example.tripggroup.test.planechange.adapter.ChangePersonAdapter;
import com.example.tripggroup.test.planechange.model.ChangeCityModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.loading.OneSelectPopup;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup1.R;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the item click listener of the passenger list; onClick below handles the back,
 * description, reason, rule and confirm views that initClick registers with this activity.
 */
public class NewPlaneChangeDetailActivity extends HMBaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout back;
    private TextView changeDescription, changeDescriptionData, changeInformationText;
    private LinearLayout change_plane_add_view;
    private RelativeLayout changeWhyLayout;
    private EditText containsEmojiEditText;
    private TextView goChangePrice;

    private EnterChangeDialog dialog;

    private RelativeLayout okChangeLayout;
    private View popupView;
    private TextView okChangePrice, okChangePersonNum;

    private MyListView changePersonListView;
    private ChangePersonAdapter adapter;
    /**
     * Segment mode read from the bundle. "back" shows both segments; "come", "backCome" and
     * "backBack" each show one card built from f2From. The "" default only lasts until iniDta
     * overwrites it.
     */
    private String planeFlag = "";
    private TextView goCityName, arriveCityName, goAirportName, arriveAirport;
    private TextView goTime, arriveTime, useTime, flightNum, aircraftType, cabinType, startTime, mealText, mDiscount, mCrossPlane;
    private ImageView line3, line5;
    private View view;
    /**
     * f2From and c2From describe the first or only segment. f2Back and c2Back are read only for
     * the second segment of "back" mode, but they are always forwarded to the success screen.
     */
    private Flights f2From, f2Back;
    private Cabins c2From, c2Back;
    private HashMap<String, Airport> airMapFrom, airMapBack;
    private HashMap<String, Carriers> cabMapFrom, cabMapBack;
    private HMValidatehHour validateInfoFrom, validateInfoBack;
    private ChangeCityModel model;
    private Policy totalPolicyFrom, totalPolicyBack;
    /**
     * Passenger rows. Each map carries a "personChangeFlag" of "0" or "1", which onItemClick
     * toggles, and a "ptuuid". The adapter holds this same list, so toggles show once
     * notifyDataSetChanged runs.
     */
    private ArrayList<Map<String, String>> personMap;
    private String threepartyCode;
    /**
     * Violation messages from the policy check, collected only when the trip's travel type is "1".
     * They are sent as "violations" in getArray.
     */
    private ArrayList<String> fromPolicyList, backPolicyList;
    /**
     * Start as "" and are reset to "" when the bundle has no value, so the policy JSON never gets
     * a null reason.
     */
    private String reasonParamsFrom = "", reasonParamsBack = "";
    private String ci2_user_id, ci2_user_company_id;
    /**
     * Route rows: index 0 is the first segment and index 1 the second. They are read for city
     * names ("order_scity", "order_acity"), airport codes, and the rule keys used by the
     * tagged-channel request.
     */
    private ArrayList<Map<String, String>> planeMap;
    private String carrName = "";
    private String userCode = "";
    private String orderId = "";
    private TextView goCityName2, arriveCityName2, goAirportName2, arriveAirport2;
    private TextView goTime2, arriveTime2, useTime2, flightNum2, aircraftType2, cabinType2, meal_type2, mDiscount2, startTime2, mCrossPlane2;
    private ImageView line33, line55;
    /**
     * oneChangeString holds the change rule text taken from spacedetails. twoChangeString starts
     * empty and is only read here. isTwoChangeSting becomes "1" after the first successful rule
     * lookup.
     */
    private String oneChangeString = "", twoChangeString = "", isTwoChangeSting = "", channel_tag;
    private String cabinsInfo;
    /**
     * changeWhyString is the numeric reason id picked in the popup, sent as Refund_Reason.
     * changePrice is the fee text shown in both price labels and handed to the dialog and the
     * success screen.
     */
    private String changeWhyString = "", changePrice = "";
    private String spacedetails;
    /**
     * Created on the first click of the reason row and reused afterwards, so its list is built
     * only once.
     */
    private OneSelectPopup popup = null;
    private String out_no = "";
    private String price;
    /**
     * Filled asynchronously by the luggage lookup on the tagged channel. It stays "" if that
     * lookup fails or has not returned yet when a rule popup opens.
     */
    private String luggage = "";


    /**
     * The three calls must stay in this order: iniDta writes to views and the adapter that
     * initView creates, and initClick checks channel_tag, which iniDta sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_plane_change_detail);
        initView();
        iniDta();
        initClick();
    }

    /**
     * Creates empty models and lists first, so the fields are non-null even when the Intent has no
     * extras. The bundle then replaces them in iniDta.
     */
    private void initView() {

        f2From = new Flights();
        c2From = new Cabins();
        airMapFrom = new HashMap<String, Airport>();
        cabMapFrom = new HashMap<String, Carriers>();
        validateInfoFrom = new HMValidatehHour();
        totalPolicyFrom = new Policy();
        personMap = new ArrayList<Map<String, String>>();
        planeMap = new ArrayList<Map<String, String>>();

        popupView = findViewById(R.id.viewPopup);
        changeInformationText = (TextView) findViewById(R.id.changeInformationText);
        back = (RelativeLayout) findViewById(R.id.backLayout);
        changeDescription = (TextView) findViewById(R.id.changeDescription);
        changeDescriptionData = (TextView) findViewById(R.id.changeDescriptionData);
        change_plane_add_view = (LinearLayout) findViewById(R.id.change_plane_add_view);
        changeWhyLayout = (RelativeLayout) findViewById(R.id.changeWhyLayout);
        containsEmojiEditText = (EditText) findViewById(R.id.detailsDescriptionInfo);
        goChangePrice = (TextView) findViewById(R.id.goChangePrice);
        okChangeLayout = (RelativeLayout) findViewById(R.id.okChangeLayout);
        okChangePrice = (TextView) findViewById(R.id.okChangePrice);
        okChangePersonNum = (TextView) findViewById(R.id.okChangePersonNum);
        changePersonListView = (MyListView) findViewById(R.id.changePersonListView);
        // The adapter is first bound to the empty personMap. iniDta binds it again once the
        // bundle's list replaces that reference.
        adapter = new ChangePersonAdapter(this);
        adapter.setPersonMap(personMap);
        changePersonListView.setAdapter(adapter);
        changePersonListView.setOnItemClickListener(this);
        goChangeText = (TextView) findViewById(R.id.goChangeText);
    }


    private void iniDta() {
        // 拿到传递过来的值，根据值的情况判断
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Every extra is cast directly to its model type, so the launching screen must put
            // values of these exact types under these keys.
            model = (ChangeCityModel) bundle.getSerializable("model");
            f2From = (Flights) bundle.getSerializable("Flights");
            c2From = (Cabins) bundle.getSerializable("Cabins");
            threepartyCode = bundle.getString("ThreepartyCode");
            airMapFrom = (HashMap<String, Airport>) bundle.getSerializable("Airport");
            cabMapFrom = (HashMap<String, Carriers>) bundle.getSerializable("Carriers");
            totalPolicyFrom = (Policy) bundle.getSerializable("totalPolicy");
            validateInfoFrom = (HMValidatehHour) bundle.getSerializable("validateInfo");
            reasonParamsFrom = bundle.getString("reasonParams");
            // Normalizes a missing reason to "" before it goes into the policy JSON.
            if (reasonParamsFrom == null)
                reasonParamsFrom = "";
            ci2_user_id = bundle.getString("ci2_user_id");
            ci2_user_company_id = bundle.getString("ci2_user_company_id");
            planeMap = (ArrayList<Map<String, String>>) bundle.getSerializable("planeMap");
            personMap = (ArrayList<Map<String, String>>) bundle.getSerializable("personMap");
            /**往返选择标志**/
            planeFlag = bundle.getString("planeFlag");
            /**判定为往返之后拿到往返的参数**/
            f2Back = (Flights) bundle.getSerializable("backFlights");
            c2Back = (Cabins) bundle.getSerializable("backCabins");
            airMapBack = (HashMap<String, Airport>) bundle.getSerializable("backAirport");
            cabMapBack = (HashMap<String, Carriers>) bundle.getSerializable("backCarriers");
            totalPolicyBack = (Policy) bundle.getSerializable("backTotalPolicy");
            validateInfoBack = (HMValidatehHour) bundle.getSerializable("backValidateInfo");
            channel_tag = bundle.getString("channel_tag");
            spacedetails = bundle.getString("spacedetails");
            // On the tagged channel, the "Descr" extra fills the reason label and is later sent as
            // applyRemarks, and the extra rule description view is made visible.
            if ("qunar".equals(channel_tag)) {
                cabinsInfo = bundle.getString("cabinsInfo");
                descr = bundle.getString("Descr");
                changeInformationText.setText(descr);
                changeDescriptionData.setVisibility(View.VISIBLE);
            }
            // A missing spacedetails becomes "" here. onClick treats any rule text shorter than 5
            // characters as unavailable, so "" shows the hotline toast instead of the popup.
            oneChangeString = spacedetails == null ? "" : spacedetails;
            reasonParamsBack = bundle.getString("backReasonParams");

            if (reasonParamsBack == null)
                reasonParamsBack = "";
            carrName = bundle.getString("carrName");
            orderId = bundle.getString("orderId");
            // Binds again because the bundle replaced personMap with a new list object that the
            // adapter does not yet hold.
            adapter.setPersonMap(personMap);
            changePersonListView.setAdapter(adapter);

            /**得到用户编号**/
            SharedPreferences preferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
            // Uses the passed user id when there is one, and otherwise the "Id" saved in the
            // "keys" preferences, falling back to "".
            if (null != ci2_user_id) {
                userCode = ci2_user_id;
            } else {
                userCode = preferences.getString("Id", "");
            }
            out_no = bundle.getString("out_no");
            // On the tagged channel the fee comes straight from the bundle's "price", and baggage
            // text is fetched for the first segment's carrier and cabin. On other channels the fee
            // is queried from the server with the current selection.
            if ("qunar".equals(channel_tag)) {
                price = bundle.getString("price");
                changePrice = price;
                goChangePrice.setText(changePrice);
                okChangePrice.setText(changePrice);
                CommonFlightChangeExplain.getLuggageInfo(NewPlaneChangeDetailActivity.this, null, planeMap, f2From.FCarrier, c2From.CName, new CommonFlightChangeExplain.ExplainCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        luggage = msg;
                    }

                    @Override
                    public void onFailure(String erroMsg) {
                        Log.e("qunar", erroMsg);
                    }
                });
            } else {
                getNewPlaneChangeStateAndPrice3();
            }
        }
        // Shows the number of selected passengers next to the per-person label before any card is
        // drawn.
        okChangePersonNum.setText(PlaneChangeCommon.getPersonNum(personMap) + "/人");

        // 判定是单程还是往返 单程—>展示为一段航程，往返—>展示为两段航程
        switch (planeFlag) {
            // "back" inflates the two-segment layout, and getView runs before getView2 because
            // setComeData and setBackData write into fields from both.
            case "back":
                // 航程为往返的时候
                view = View.inflate(this, R.layout.change_plane_two_way, null);
                getView();
                getView2();
                setComeData(0);
                setBackData(1);
                fromPolicyList = new ArrayList<String>();
                backPolicyList = new ArrayList<String>();
                // 对政策的处理
                if (model.getTravelType().equals("1") && "false".equals(totalPolicyFrom.getIsMvp())) {
                    for (int i = 0; i < validateInfoFrom.getResult().size(); i++) {
                        if (validateInfoFrom.getResult().get(i).getResult_is_ok() != null && !validateInfoFrom.getResult().get(i).getResult_is_ok().equals("null")) {
                            if (validateInfoFrom.getResult().get(i).getResult_is_ok().equals("N")) {
                                fromPolicyList.add(validateInfoFrom.getResult().get(i).getResult_msg());
                            }
                        }
                    }
                    for (int i = 0; i < validateInfoBack.getResult().size(); i++) {
                        if (validateInfoBack.getResult().get(i).getResult_is_ok() != null && !validateInfoBack.getResult().get(i).getResult_is_ok().equals("null")) {
                            if (validateInfoBack.getResult().get(i).getResult_is_ok().equals("N")) {
                                backPolicyList.add(validateInfoBack.getResult().get(i).getResult_msg());
                            }
                        }
                    }
                }
                // Asks for the rule data of each segment in turn. Each successful answer only sets
                // the isTwoChangeSting marker.
                getChangeDetail(f2From.getFDate(), f2From.getFCarrier(), f2From.getFDepCity(), f2From.getFArrCity(), c2From.getCName());
                getChangeDetail(f2Back.getFDate(), f2Back.getFCarrier(), f2Back.getFDepCity(), f2Back.getFArrCity(), c2Back.getCName());
                break;
            case "come":
                // 去程
                view = View.inflate(this, R.layout.chane_plane_one_way, null);
                getView();
                setComeData(0);
                getChangeDetail(f2From.getFDate(), f2From.getFCarrier(), f2From.getFDepCity(), f2From.getFArrCity(), c2From.getCName());
                break;
            // "backCome" previews the first leg of a round trip as a single card built from f2From
            // and planeMap index 0.
            case "backCome":
                // 往返可以选择的去程退改签预览
                view = View.inflate(this, R.layout.chane_plane_one_way, null);
                getView();
                setComeData(0);
                getChangeDetail(f2From.getFDate(), f2From.getFCarrier(), f2From.getFDepCity(), f2From.getFArrCity(), c2From.getCName());
                break;
            // "backBack" previews the return leg. City and airport names come from planeMap index
            // 1, while flight times and numbers still come from f2From.
            case "backBack":
                // 往返可以选择的返程退改签预览
                view = View.inflate(this, R.layout.chane_plane_one_way, null);
                getView();
                setComeData(1);
                getChangeDetail(f2From.getFDate(), f2From.getFCarrier(), f2From.getFDepCity(), f2From.getFArrCity(), c2From.getCName());
                break;

            default:
                break;
        }
        // Clears the container before adding, so only the card for the current mode is shown.
        change_plane_add_view.removeAllViews();
        change_plane_add_view.addView(view);
    }

    private void initClick() {
        back.setOnClickListener(this);
        changeDescription.setOnClickListener(this);
        // The reason picker is only wired off the tagged channel. There the reason label is filled
        // from "Descr" instead, which lets the confirm check pass.
        if (!"qunar".equals(channel_tag))
            changeWhyLayout.setOnClickListener(this);
        okChangeLayout.setOnClickListener(this);
        goChangeText.setOnClickListener(this);
    }

    /**
     * Dispatches clicks from the views registered in initClick. Both rule buttons open
     * ChangeExplainPopup; the confirm button validates the selection and opens the submit dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.changeDescription:
                // On the tagged channel the raw spacedetails text is shown without the length
                // check, and the second rule text is empty.
                if ("qunar".equals(channel_tag)) {
                    ChangeExplainPopup changeExplainPopup =
                            new ChangeExplainPopup(this, spacedetails, "", luggage, planeFlag);
                    changeExplainPopup.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
                    break;
                }
                // Rule text shorter than 5 characters counts as unavailable. For example, "" or
                // "null" (4 characters) shows the hotline toast. In "back" mode this button checks
                // only the first segment's text, while the goChangeText button below also checks
                // the second.
                if ((oneChangeString.length() < 5) && !planeFlag.equals("back")) {
                    ToaskUtils.showToast("非常抱歉，本航班退改签规则变动过于频繁，请拨打400-0000-000 人工核实。");
                } else if (planeFlag.equals("back") && (oneChangeString.length() < 5)) {
                    ToaskUtils.showToast("非常抱歉，本航班退改签规则变动过于频繁，请拨打400-0000-000 人工核实。");
                } else {
                    // 拿到之前一段航程的改签说明，弹出收起框
                    ChangeExplainPopup changeExplainPopup =
                            new ChangeExplainPopup(this, oneChangeString, twoChangeString, luggage, planeFlag);
                    changeExplainPopup.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
                }
                break;
            case R.id.changeWhyLayout:
                popupView.setVisibility(View.VISIBLE);
                // Builds the reason list once from PlaneChangeCommon.getChangeInfo(); later clicks
                // only show the existing popup again.
                if (popup == null) {
                    popup = new OneSelectPopup(this, "改签原因", PlaneChangeCommon.getChangeInfo(), "1", popupView);
                }
                popup.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
                // Sets the listener again on every open. A pick stores the model's number as the
                // reason id and shows its name in the label that the confirm check reads.
                popup.setOneSelectPopupString(new OneSelectPopup.OneSelectPopupString() {
                    @Override
                    public void getString(OneSelectPopupModel model) {
                        changeWhyString = String.valueOf(model.getNum());
                        changeInformationText.setText(model.getName());
                    }

                });
                break;
            case R.id.goChangeText:
                if ((oneChangeString.length() < 5) && !planeFlag.equals("back")) {
                    ToaskUtils.showToast("非常抱歉，本航班退改签规则变动过于频繁，请拨打400-0000-000 人工核实。");
                } else if (planeFlag.equals("back") && ((oneChangeString.length() < 5) || (twoChangeString.length() < 5))) {
                    ToaskUtils.showToast("非常抱歉，本航班退改签规则变动过于频繁，请拨打400-0000-000 人工核实。");
                } else {
                    ChangeExplainPopup changeExplainPopup =
                            new ChangeExplainPopup(this, oneChangeString, twoChangeString, luggage, planeFlag);
                    changeExplainPopup.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
                }
                break;
            case R.id.okChangeLayout:
                // getMinChangeNum returning 0 means no passenger is selected, so the dialog is not
                // opened.
                if (PlaneChangeCommon.getMinChangeNum(personMap) == 0) {
                    ToaskUtils.showToast("至少选择一个改签人");
                } else if (changeInformationText.getText().toString().equals("") && PlaneChangeCommon.getMinChangeNum(personMap) != 0) {
                    ToaskUtils.showToast("请选择改签原因");
                } else {

                    // Normalizes an empty or "null" fee to "0" before passing it to the dialog
                    // and, later, to the success screen.
                    if (changePrice.equals("") || changePrice.equals("null")) {
                        changePrice = "0";
                    }
                    dialog = new EnterChangeDialog(this, getDialogList(), personMap, changePrice, channel_tag);
                    dialog.setSetBtn(new EnterChangeDialog.SetBtn() {

                        @Override
                        public void setBtn(String btnTag) {
                            // "enter" shows the progress indicator and submits through the
                            // channel's endpoint; any other button tag only closes the dialog. The
                            // submit callbacks dismiss the dialog themselves.
                            if (btnTag.equals("enter")) {
                                showBaseProgress();
                                if (!"qunar".equals(channel_tag))
                                    toChange3();
                                else
                                    toChangeQunar();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show(getFragmentManager(), null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Binds the first segment's views from the inflated card, so it needs view to be set first.
     * Both one-way and two-way layouts are expected to contain these ids.
     */
    private void getView() {
        goCityName = (TextView) view.findViewById(R.id.from_city);
        arriveCityName = (TextView) view.findViewById(R.id.to_city);
        goCityName.getPaint().setFakeBoldText(true); // 加粗
        arriveCityName.getPaint().setFakeBoldText(true); // 加粗
        goAirportName = (TextView) view.findViewById(R.id.from_airport);
        arriveAirport = (TextView) view.findViewById(R.id.to_airport);
        goTime = (TextView) view.findViewById(R.id.from_time);
        arriveTime = (TextView) view.findViewById(R.id.to_time);
        useTime = (TextView) view.findViewById(R.id.use_time);
        flightNum = (TextView) view.findViewById(R.id.flight_number);
        aircraftType = (TextView) view.findViewById(R.id.aircraft);
        cabinType = (TextView) view.findViewById(R.id.cabins_type);
        mealText = (TextView) view.findViewById(R.id.mealText);
        mDiscount = (TextView) view.findViewById(R.id.discount);
        line5 = (ImageView) view.findViewById(R.id.line5);
        // This divider's id comes from an external library's R class, not the app's own resources.
        line3 = (ImageView) view.findViewById(com.yyydjk.library.R.id.line3);
        mCrossPlane = (TextView) view.findViewById(R.id.cross_plane);
        startTime = (TextView) view.findViewById(R.id.startTime);
    }

    /**
     * Binds the second segment's views, which exist only in the two-way layout, and binds
     * startTime again from the same view.
     */
    private void getView2() {
        startTime = (TextView) view.findViewById(R.id.startTime);
        startTime2 = (TextView) view.findViewById(R.id.startTime2);
        goCityName2 = (TextView) view.findViewById(R.id.from_city2);
        arriveCityName2 = (TextView) view.findViewById(R.id.to_city2);
        goCityName2.getPaint().setFakeBoldText(true); // 加粗
        arriveCityName2.getPaint().setFakeBoldText(true); // 加粗
        goAirportName2 = (TextView) view.findViewById(R.id.from_airport2);
        arriveAirport2 = (TextView) view.findViewById(R.id.to_airport2);
        goTime2 = (TextView) view.findViewById(R.id.from_time2);
        arriveTime2 = (TextView) view.findViewById(R.id.to_time2);
        useTime2 = (TextView) view.findViewById(R.id.use_time2);
        flightNum2 = (TextView) view.findViewById(R.id.flight_number2);
        aircraftType2 = (TextView) view.findViewById(R.id.aircraft2);
        cabinType2 = (TextView) view.findViewById(R.id.cabins_type2);
        meal_type2 = (TextView) view.findViewById(R.id.meal_type2);
        mDiscount2 = (TextView) view.findViewById(R.id.discount2);
        line55 = (ImageView) view.findViewById(R.id.line55);
        line33 = (ImageView) view.findViewById(R.id.line33);
        mCrossPlane2 = (TextView) view.findViewById(R.id.cross_plane2);
    }

    /**
     * 填充展示的数据，单程填充一段，往返填充两段
     **/
    private void setComeData(int data) {
        // data selects the planeMap row for the city and airport names. All flight and cabin
        // details come from f2From and c2From whatever the index.
        startTime.setText(f2From.getFDate());
        goCityName.setText(planeMap.get(data).get("order_scity"));
        arriveCityName.setText(planeMap.get(data).get("order_acity"));
        goTime.setText(f2From.getFDepTime());
        arriveTime.setText(f2From.getFArrTime());
        // Airport text is the airport code with the terminal appended directly, for example "PEK"
        // plus "T3" gives "PEKT3".
        goAirportName.setText(planeMap.get(data).get("s_airport_code") + f2From.getDepTower());
        arriveAirport.setText(planeMap.get(data).get("a_airport_code") + f2From.getArrTower());
        String userTimes = setUserTime(f2From.getFDepTime(), f2From.getFArrTime());
        useTime.setText("约" + userTimes);
        // Falls back to an empty flight number when the carrier is missing from cabMapFrom,
        // because get then returns null and getCRef throws.
        try {
            flightNum.setText(cabMapFrom.get(f2From.getFCarrier()).getCRef() + f2From.getFNo());
        } catch (Exception e) {
            flightNum.setText("");
        }

        aircraftType.setText(f2From.getFAircraft());
        cabinType.setText(c2From.getTypeName() + c2From.getCName() + "舱");
        // 是否有餐的判定
        if (f2From.getMeal() != null && !"".equals(f2From.getMeal())) {
            mealText.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            if (f2From.getMeal() != null && !"".equals(f2From.getMeal())) {
                mealText.setText("有餐");
            } else {
                mealText.setText("无餐");
            }
        } else {
            mealText.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
        // 折扣的判定
        if (c2From.getDisc() != null && !"".equals(c2From.getDisc())) {
            mDiscount.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
            if ("200".equals(c2From.getDisc())) {
                mDiscount.setText("200%");
            } else if ("100".equals(c2From.getDisc())) {
                mDiscount.setText("全价");
            } else {
                mDiscount.setText(Double.valueOf(c2From.getDisc()) / 10 + "折");
            }
        } else {
            mDiscount.setText("无");
            mDiscount.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        }
        // Only a stop value of "1" makes the transfer marker visible. No branch here hides it
        // again.
        if (f2From.getStop() != null || !"".equals(f2From.getStop())) {
            if ("1".equals(f2From.getStop()))
                mCrossPlane.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the second card from f2Back, c2Back and planeMap index data, and also refreshes the
     * first card's date from f2From.
     */
    private void setBackData(int data) {
        startTime.setText(f2From.getFDate());
        startTime2.setText(f2Back.getFDate());
        goCityName2.setText(planeMap.get(data).get("order_scity"));
        arriveCityName2.setText(planeMap.get(data).get("order_acity"));
        goTime2.setText(f2Back.getFDepTime());
        arriveTime2.setText(f2Back.getFArrTime());
        goAirportName2.setText(planeMap.get(data).get("s_airport_code") + f2Back.getDepTower());
        arriveAirport2.setText(planeMap.get(data).get("a_airport_code") + f2Back.getArrTower());
        
        String userTimes = setUserTime(f2Back.getFDepTime(), f2Back.getFArrTime());
        useTime2.setText("约" + userTimes);
        aircraftType2.setText(f2Back.getFAircraft());
        cabinType2.setText(c2Back.getTypeName() + c2Back.getCName() + "舱");
        // Unlike the first card, there is no fallback here, so the return carrier must be present
        // in cabMapBack.
        flightNum2.setText(cabMapBack.get(f2Back.getFCarrier()).getCRef() + f2Back.getFNo());
        // 第二段航程是否有餐判定
        if (f2Back.getMeal() != null && !"".equals(f2Back.getMeal())) {
            meal_type2.setVisibility(View.VISIBLE);
            line33.setVisibility(View.VISIBLE);
            if (f2Back.getMeal() != null && !"".equals(f2Back.getMeal())) {
                meal_type2.setText("有餐");
            } else {
                meal_type2.setText("无餐");
            }
        } else {
            meal_type2.setVisibility(View.GONE);
            line33.setVisibility(View.GONE);
        }
        // 第二段航程折扣判定
        if (c2Back.getDisc() != null && !"".equals(c2Back.getDisc())) {
            mDiscount2.setVisibility(View.VISIBLE);
            line55.setVisibility(View.VISIBLE);
            if ("200".equals(c2Back.getDisc())) {
                mDiscount2.setText("200%");
            } else if ("100".equals(c2Back.getDisc())) {
                mDiscount2.setText("全价");
            } else {
                mDiscount2.setText(Double.valueOf(c2Back.getDisc()) / 10 + "折");
            }
        } else {
            mDiscount2.setText("无");
            mDiscount2.setVisibility(View.GONE);
            line55.setVisibility(View.GONE);
        }
        if (f2Back.getStop() != null || !"".equals(f2Back.getStop())) {
            if ("1".equals(f2Back.getStop()))
                mCrossPlane2.setVisibility(View.VISIBLE);
        }

    }

    /***
     * 退改签说明接口，防止跑出变更规则
     ***/
    private void getChangeDetail(String flightDate, String carrier, String depCity, String arrCity, String cabin) {
        // Builds the "eilist" rule query for one segment from its date, carrier, cities and cabin.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("cmd", "eilist");
        param.put("flightDate", flightDate);
        param.put("carrier", carrier);
        param.put("depCity", depCity);
        param.put("arrCity", arrCity);
        param.put("cabin", cabin);
        // The parameters go through CommonMethod.getNewKeyByHashMap under the "planeModel" name
        // before being sent as a GET to the plane service's Air.aspx path.
        HashMap<String, Object> map = CommonMethod.getNewKeyByHashMap(param, "planeModel");
        HttpUtil.sendGetRequest(this, MessageFormat.format("{0}/AirTicket/Air.aspx", NewURL_RequestCode.PLANE_URL_TITLE), map, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                Log.e("Systems-log", "退改签说明数据" + result.toString());

                try {
                    JSONObject object = new JSONObject(result);
                    // Reading "Result" throws a JSONException when the key is absent, which skips
                    // the Code check. Its value is not kept.
                    object.getString("Result");

                    if (object.getString("Code").equals("0")) {
                        // Only the first response with Code "0" sets the marker to "1". Later
                        // responses leave it unchanged, and failures are ignored.
                        if (isTwoChangeSting.equals("")) {
                            isTwoChangeSting = "1";
                        }
                        Log.e("数据", oneChangeString + "---" + twoChangeString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }


    /***
     * 往返和单程所传过去的数据筛选
     ***/
    private List<ChangeCityModel> getDialogList() {
        // Builds the segment summaries the confirm dialog shows. "back" yields two entries
        // (planeMap rows 0 and 1 with f2From and f2Back); every other mode yields one entry with
        // f2From's number and date.
        List<ChangeCityModel> list = new ArrayList<ChangeCityModel>();
        if (planeFlag.equals("back")) {
            ChangeCityModel models = new ChangeCityModel();
            models.setFromName(planeMap.get(0).get("order_scity"));
            models.setArriveName(planeMap.get(0).get("order_acity"));
            models.setPlaneNum(f2From.getFNo());
            models.setTime(f2From.getFDate());
            list.add(models);
            ChangeCityModel model2 = new ChangeCityModel();
            // 返程的开始城市为第二段航程的起飞城市
            model2.setFromName(planeMap.get(1).get("order_scity"));
            model2.setArriveName(planeMap.get(1).get("order_acity"));
            model2.setPlaneNum(f2Back.getFNo());
            model2.setTime(f2Back.getFDate());
            list.add(model2);
        } else {
            ChangeCityModel models = new ChangeCityModel();
            // "backBack" takes its cities from row 1 because it previews the return leg, while its
            // flight number and date still come from f2From.
            if (planeFlag.equals("backBack")) {
                models.setFromName(planeMap.get(1).get("order_scity"));
                models.setArriveName(planeMap.get(1).get("order_acity"));
            } else {
                models.setFromName(planeMap.get(0).get("order_scity"));
                models.setArriveName(planeMap.get(0).get("order_acity"));
            }

            models.setPlaneNum(f2From.getFNo());
            models.setTime(f2From.getFDate());
            list.add(models);
        }

        return list;
    }

    /**
     * Set from "Descr" only on the tagged channel; otherwise it stays null. It is shown as the
     * reason text and sent as applyRemarks.
     */
    private String descr;
    private TextView goChangeText;

    /**
     * 切换乘客是否改签，并刷新改签人数和费用
     ***/
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Flips the clicked passenger's flag: "0" becomes "1", and any other value becomes "0". A
        // row without "personChangeFlag" throws a NullPointerException here.
        if (personMap.get(position).get("personChangeFlag").equals("0")) {
            for (String key : personMap.get(position).keySet()) {
                if (key.equals("personChangeFlag")) {
                    personMap.get(position).put(key, "1");
                }
            }
        } else {
            for (String key : personMap.get(position).keySet()) {
                if (key.equals("personChangeFlag")) {
                    personMap.get(position).put(key, "0");
                }
            }
        }
        adapter.notifyDataSetChanged();
        // After the toggle the count and fee are refreshed. With no passengers selected, both
        // price labels show the pending text and no fee query runs.
        okChangePersonNum.setText(PlaneChangeCommon.getPersonNum(personMap) + "/人");
        if (PlaneChangeCommon.getPersonNum(personMap) == 0) {
            goChangePrice.setText("待确定");
            okChangePrice.setText("待确定");
        } else {
            if ("qunar".equals(channel_tag)){
                // The tagged-channel fee is the per-person price times the selected count; for
                // example, a price of "300" with 2 selected gives "600". price must be an integer
                // string or parseInt throws.
                changePrice = String.valueOf(Integer.parseInt(price) * PlaneChangeCommon.getPersonNum(personMap));
                goChangePrice.setText(changePrice);
                okChangePrice.setText(changePrice);
                return;
            }
            // Other channels ask the server again, because the fee depends on which passengers are
            // selected.
            getNewPlaneChangeStateAndPrice3();
        }
    }

    /**
     * 退改签传回多后台的数据格式改变
     ***/
    private JSONArray getArray() {
        // Builds the trip array in the shape the change service expects: one object for
        // single-segment modes and two for "back". Each object holds the flight and cabin fields
        // and a nested policyJson with violations, reason and prices.
        JSONArray array = new JSONArray();
        JSONObject objBack = new JSONObject();
        JSONObject objCome = new JSONObject();

        JSONObject policyForBack = new JSONObject();
        JSONObject policyForCome = new JSONObject();
        try {
            // 单程情况下的处理
            if (!planeFlag.equals("back")) {
                // status marks which leg the object describes: "0" for "come" and "backCome", "1"
                // for "backBack". An unknown planeFlag leaves status unset.
                if (planeFlag.equals("come")) {
                    objBack.put("status", "0");
                } else if (planeFlag.equals("backCome")) {
                    objBack.put("status", "0");
                } else if (planeFlag.equals("backBack")) {
                    objBack.put("status", "1");
                }
                // For single-segment modes the violation list is rebuilt here and checks only
                // travel type "1", without the MVP condition applied in iniDta.
                fromPolicyList = new ArrayList<String>();
                if (model.getTravelType().equals("1")) {
                    for (int i = 0; i < validateInfoFrom.getResult().size(); i++) {
                        if (validateInfoFrom.getResult().get(i).getResult_is_ok() != null && !validateInfoFrom.getResult().get(i).getResult_is_ok().equals("null")) {
                            if (validateInfoFrom.getResult().get(i).getResult_is_ok().equals("N")) {
                                fromPolicyList.add(validateInfoFrom.getResult().get(i).getResult_msg());
                            }
                        }
                    }
                }
                objBack.put("airway", f2From.getFCarrier());
                objBack.put("flightno", f2From.getFNo());
                objBack.put("mod_date", f2From.getFDate());
                objBack.put("mod_depTime", f2From.getFDepTime());
                objBack.put("mod_arrTime", f2From.getFArrTime());
                objBack.put("mod_depAirport", f2From.getFDepCity());
                objBack.put("mod_arrAirport", f2From.getFArrCity());
                objBack.put("mod_depTower", f2From.getDepTower());
                objBack.put("mod_arrTower", f2From.getArrTower());
                objBack.put("mod_price", f2From.getLowestPrice());
                objBack.put("mod_cabin", c2From.getCName());
                objBack.put("mod_craft", f2From.getFAircraft());
                objBack.put("mod_meal", f2From.getMeal());
                objBack.put("mod_discount", c2From.getDisc());
                policyForBack.put("violations", fromPolicyList);
                policyForBack.put("reason", reasonParamsFrom);
                // Price fields are sent only for travel type "1"; otherwise they are empty
                // strings, so the keys are always present.
                if (model.getTravelType().equals("1")) {
                    policyForBack.put("Aprice", c2From.getAPrice());
                    policyForBack.put("Gprice", c2From.getGPrice());
                    policyForBack.put("lowestPrice", c2From.getLPrice());
                } else {
                    policyForBack.put("Aprice", "");
                    policyForBack.put("Gprice", "");
                    policyForBack.put("lowestPrice", "");
                }
                objBack.put("policyJson", policyForBack);
                array.put(objBack);
            } else {
                // 往返切换之后的数据处理
                objBack.put("airway", f2From.getFCarrier());
                objBack.put("flightno", f2From.getFNo());
                objBack.put("status", "0");
                objBack.put("mod_date", f2From.getFDate());
                objBack.put("mod_depTime", f2From.getFDepTime());
                objBack.put("mod_arrTime", f2From.getFArrTime());
                objBack.put("mod_depAirport", f2From.getFDepCity());
                objBack.put("mod_arrAirport", f2From.getFArrCity());
                objBack.put("mod_depTower", f2From.getDepTower());
                objBack.put("mod_arrTower", f2From.getArrTower());
                objBack.put("mod_price", f2From.getLowestPrice());
                objBack.put("mod_cabin", c2From.getCName());
                objBack.put("mod_craft", f2From.getFAircraft());
                objBack.put("mod_meal", f2From.getMeal());
                objBack.put("mod_discount", c2From.getDisc());
                policyForBack.put("violations", fromPolicyList);
                policyForBack.put("reason", reasonParamsFrom);
                if (model.getTravelType().equals("1")) {
                    policyForBack.put("Aprice", c2From.getAPrice());
                    policyForBack.put("Gprice", c2From.getGPrice());
                    policyForBack.put("lowestPrice", c2From.getLPrice());
                } else {
                    policyForBack.put("Aprice", "");
                    policyForBack.put("Gprice", "");
                    policyForBack.put("lowestPrice", "");
                }
                objBack.put("policyJson", policyForBack);
                array.put(objBack);
                // The second object describes f2Back and c2Back with status "1", with its own
                // violations and reason.
                objCome.put("status", "1");
                objCome.put("airway", f2Back.getFCarrier());
                objCome.put("flightno", f2Back.getFNo());
                objCome.put("mod_date", f2Back.getFDate());
                objCome.put("mod_depTime", f2Back.getFDepTime());
                objCome.put("mod_arrTime", f2Back.getFArrTime());
                objCome.put("mod_depAirport", f2Back.getFDepCity());
                objCome.put("mod_arrAirport", f2Back.getFArrCity());
                objCome.put("mod_depTower", f2Back.getDepTower());
                objCome.put("mod_arrTower", f2Back.getArrTower());
                objCome.put("mod_price", f2Back.getLowestPrice());
                objCome.put("mod_cabin", c2Back.getCName());
                objCome.put("mod_craft", f2Back.getFAircraft());
                objCome.put("mod_meal", f2Back.getMeal());
                objCome.put("mod_discount", c2Back.getDisc());
                policyForCome.put("violations", backPolicyList);
                policyForCome.put("reason", reasonParamsBack);
                if (model.getTravelType().equals("1")) {
                    policyForCome.put("Aprice", c2Back.getAPrice());
                    policyForCome.put("Gprice", c2Back.getGPrice());
                    policyForCome.put("lowestPrice", c2Back.getLPrice());
                } else {
                    policyForCome.put("Aprice", "");
                    policyForCome.put("Gprice", "");
                    policyForCome.put("lowestPrice", "");
                }
                objCome.put("policyJson", policyForCome);
                array.put(objCome);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /*** 截取得到的时间 出发和下降时间，在通过基准设置得到前半部分的小时 ***/
    private String splitTime(String time) {
        // Inserts a colon after the first two characters; for example, "0830" becomes "08:30".
        // Input shorter than 2 characters throws StringIndexOutOfBoundsException.
        return time.substring(0, 2) + ":" + time.substring(2);
    }

    /**
     * 根据起飞和降落时间去计算飞机的大概飞行时间
     **/
    private String setUserTime(String goTime, String ArriveTime) {
        // Reassigning through a StringBuffer keeps the same text, so both times are parsed exactly
        // as given.
        if (goTime.length() == 4) {
            goTime = new StringBuffer(goTime).toString();
        }
        if (ArriveTime.length() == 4) {
            ArriveTime = new StringBuffer(ArriveTime).toString();
        }
        // Times are parsed as HH:mm. Text that does not fit throws ParseException, which is
        // caught, and "" is returned so the label reads just "约".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String userTime = "";
        try {
            Date n1 = format.parse(goTime);
            Date n2 = format.parse(ArriveTime);
            long diffTime = n2.getTime() - n1.getTime();
            // A negative difference means the flight lands the next day, so one day (86400000 ms)
            // is added. For example, 23:10 to 01:20 gives -21:50, which becomes 2小时10分.
            if (diffTime < 0) {
                Date n3 = new Date(n2.getTime() + 86400000);
                diffTime = n3.getTime() - n1.getTime();
            }
            // Whole hours and leftover minutes of the difference; for example, 08:30 to 10:45 is
            // 8100000 ms, which gives 2小时15分.
            long usehour = diffTime / 1000 / 60 / 60;
            long useminutes = diffTime / 1000 / 60 % 60;
            userTime = usehour + "小时" + useminutes + "分";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return userTime;
    }

    private void getNewPlaneChangeStateAndPrice3() {
        // Shows the progress indicator, then asks for the reschedule fee of the current passenger
        // selection on this order through the "AirOperation.GetRescheduledMoney" service.
        ProgressHelper.show(this);
        PlaneChangeCommon.getNewPlaneChangeStateAndPrice(NewPlaneChangeDetailActivity.this, "AirOperation.GetRescheduledMoney", personMap, orderId, new PlaneChangeCommon.GetString() {

            @Override
            public void get(String s) {
                Log.e("解析改签航段URL3.0", s);
                // The progress indicator is hidden before parsing, so it closes on every path. The
                // literal "error" marks a failed request.
                ProgressHelper.hide();
                if (s.equals("error")) {
                    ToaskUtils.showToast("获取改签费用失败，请稍后重试");
                } else {
                    try {
                        JSONObject jb = new JSONObject(s);
                        // Only Code "0" updates the fee, from Result.rtPrice, in both labels.
                        // Other codes and malformed JSON show the same failure toast and keep the
                        // previous changePrice.
                        if (jb.getString("Code").equals("0")) {
                            JSONObject jo = jb.getJSONObject("Result");
                            changePrice = jo.getString("rtPrice");
                            goChangePrice.setText(changePrice);
                            okChangePrice.setText(changePrice);

                        } else {
                            ToaskUtils.showToast("获取改签费用失败，请稍后重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToaskUtils.showToast("获取改签费用失败，请稍后重试");
                    }
                }

            }
        });
    }

    private void toChange3() {
        // Builds the change request: the remark text, the reason id, action "2", the order and
        // external numbers, and the passenger and trip arrays built by PlaneChangeCommon from
        // personMap, planeFlag and both segments.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("service", "AirOperation.OrderRefundChange");
        param.put("Refund_Remark", containsEmojiEditText.getText().toString());// 备注
        param.put("Refund_Reason", changeWhyString);// 原因ID
        param.put("GetAction", "2");
        param.put("OrderNo", orderId);
        param.put("OutNo", out_no);
        JSONArray pas = PlaneChangeCommon.getChangePerson(orderId, out_no, personMap);
        JSONArray trips = PlaneChangeCommon.getAllChangePlane(orderId, planeFlag, f2From, f2Back, c2From, c2Back, personMap, planeMap);
        param.put("Passenger", pas);
        param.put("Trips", trips);

        // Keys are rewritten under "planeChangeAndReturnModel" before the POST to the change
        // endpoint.
        HashMap<String, Object> params = CommonMethod.getNewKeyByHashMap(param, "planeChangeAndReturnModel");
        HttpUtil.sendPostRequest(this, NewURL_RequestCode.PLANE_CHANGE_RETURN3, params, false, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                // Progress and dialog are closed before parsing, so the user is never left
                // blocked. "Message" is read before "Code", so a reply without "Message" goes to
                // the catch branch.
                hideProgressDialog();
                dialog.dismiss();
                Log.e("3.0确认改签解析", result);
                try {
                    JSONObject jb = new JSONObject(result);
                    String message = jb.getString("Message");
                    if (jb.getString("Code").equals("0")) {
                        ToaskUtils.showToast(message);
                        // On Code "0" the success screen gets the same keys as the tagged-channel
                        // path, including "allPrice". This activity stays on the back stack.
                        Intent intent = new Intent(NewPlaneChangeDetailActivity.this, NewPlaneChangeSuccessDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FlightBack", f2Back); // 返程的航班
                        bundle.putSerializable("FlightCome", f2From);
                        bundle.putSerializable("CabinsBack", c2Back);
                        bundle.putSerializable("CabinsCome", c2From);
                        bundle.putString("planeFlag", planeFlag);
                        bundle.putSerializable("airMapFrom", airMapFrom);
                        bundle.putSerializable("cabMapFrom", cabMapFrom);
                        bundle.putSerializable("backAirport", airMapBack);
                        bundle.putSerializable("backCarriers", cabMapBack);
                        bundle.putSerializable("planeMap", planeMap);
                        bundle.putSerializable("personMap", personMap);
                        bundle.putString("carrName", carrName);
                        bundle.putString("allPrice", changePrice);

                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToaskUtils.showToast(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgressDialog();
                    ToaskUtils.showToast("改签失败，请尽快联系客服");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                hideProgressDialog();
                ToaskUtils.showToast("改签失败，请尽快联系客服");
                dialog.dismiss();
            }
        });
    }

    private void toChangeQunar() {
        // Sends the tagged-channel change application as a GET: order number, the comma-joined
        // passenger ids, the description as applyRemarks, the typed remark, encoded route rules
        // and cabinsInfo as extdata.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("order_no", orderId);
        hashMap.put("ptuuid", getPtuuid());

        hashMap.put("applyRemarks", descr);//申请备注
        hashMap.put("remarks", containsEmojiEditText.getText().toString() + "");//操作备注
        if ("qunar".equals(channel_tag)) {
            try {
                JSONObject jsonRouteInfo = new JSONObject();
                // The route rules come from planeMap row 0 only, together with the baggage text
                // fetched in iniDta.
                jsonRouteInfo.put("refund_rule", planeMap.get(0).get("trefund_rule"));
                jsonRouteInfo.put("change_rule", planeMap.get(0).get("tchange_rule"));
                jsonRouteInfo.put("sign_rule", planeMap.get(0).get("tsign_rule"));
                jsonRouteInfo.put("baggage_rule", luggage);

                Log.e("jsonRouteInfo", "jsonRouteInfo--->" + jsonRouteInfo.toString());
                // The rule JSON is DES-encoded with Api.key. If building or encoding throws, the
                // exception is only logged and the request is sent without jsonRouteInfo.
                hashMap.put("jsonRouteInfo", DesCodeUtils.encode(Api.key, jsonRouteInfo.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hashMap.put("extdata", cabinsInfo);
        HttpUtil.sendGetRequest(NewPlaneChangeDetailActivity.this, NewURL_RequestCode.QUNA_PLANE_CHANGE_APPLY_URL + "?", hashMap, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String s) {
                LogUtils.e(s.toString());
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(s.toString());
                    if (json != null) {
                        // optInt returns 0 when "statusCode" is missing, so only an explicit 200
                        // counts as success; any other value shows the failure toast.
                        int flage = json.optInt("statusCode");

                        if (flage == 200) {
                            ToaskUtils.showToast("申请成功");
                            Intent intent = new Intent(NewPlaneChangeDetailActivity.this, NewPlaneChangeSuccessDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("FlightBack", f2Back); // 返程的航班
                            bundle.putSerializable("FlightCome", f2From);
                            bundle.putSerializable("CabinsBack", c2Back);
                            bundle.putSerializable("CabinsCome", c2From);
                            bundle.putString("planeFlag", planeFlag);
                            bundle.putSerializable("airMapFrom", airMapFrom);
                            bundle.putSerializable("cabMapFrom", cabMapFrom);
                            bundle.putSerializable("backAirport", airMapBack);
                            bundle.putSerializable("backCarriers", cabMapBack);
                            bundle.putSerializable("planeMap", planeMap);
                            bundle.putSerializable("personMap", personMap);
                            bundle.putString("carrName", carrName);
                            bundle.putString("allPrice", changePrice);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToaskUtils.showToast("改签失败，请尽快联系客服");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToaskUtils.showToast("改签失败，请尽快联系客服");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String errorMsg) {
                ToaskUtils.showToast("改签失败，请尽快联系客服");
            }
        });
    }


    private String getPtuuid() {
        // Joins the "ptuuid" of every passenger with commas, whatever their change flag; for
        // example, rows "a" and "b" give "a,b". An empty list gives "", and a row without the key
        // adds the text "null".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < personMap.size(); i++) {
            if (i == 0)
                buffer.append(personMap.get(i).get("ptuuid"));
            else
                buffer.append("," + personMap.get(i).get("ptuuid"));
        }
        return buffer.toString();
    }

}
