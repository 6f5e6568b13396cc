/*
 * Runs the screen that books a change of an existing rail ticket to a newly chosen train and seat.
 * It reads the original order, the new train and the traveller from the launching Intent, fills
 * the views, and sends a Train.ChangeTicket request. On creation it starts several independent
 * async requests, which fill shared fields (res, isSwitch, isMvp, per-passenger isMvp, fuelprice,
 * procedprice, IsOffline, totalprice), so submit uses whatever has arrived by then. Submit goes
 * through startNumsBooking: business trips may require a linked travel application and a budget
 * check (getProductCost, FellowCheckBudget) before submitOrderData. After that, success is shown
 * directly or after fetching application details (beginInsertCon) and storing travel info
 * (InsertNumConNew). Linking happens in screens launched for request codes 200, 23 and 1000; their
 * results write into childList1 and into the text of application_txt, and static ModulePart and
 * RSCraftInfo state is shared with those screens.
 */
package com.example.tripggroup.trainsection.ticketchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMApprovalCreateApplyFile;
import com.example.tripggroup.approval.common.HMAppDetailInfo;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertTrainModel;
import com.example.tripggroup.common.commonpolicys.CkObjInfo;
import com.example.tripggroup.common.commonpolicys.EditObjInfo;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonpolicys.RadioObjInfo;
import com.example.tripggroup.common.commonpolicys.TextAreaObjInfo;
import com.example.tripggroup.common.commonutils.AESUtils;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.commonutils.CommonInterface;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonInterfaceModel;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.common.relation.RelationDemand;
import com.example.tripggroup.common.relation.RelationModel;
import com.example.tripggroup.common.relation.RelationResult;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.FlightFromToInfo;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.activity.ApplicationPage;
import com.example.tripggroup.trainsection.activity.NewTrainListDetailActivity;
import com.example.tripggroup.trainsection.activity.NewTrainStopCityList;
import com.example.tripggroup.trainsection.activity.TrainBaseActivity;
import com.example.tripggroup.trainsection.dialog.LateNightDialog;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.trainsection.model.TrainListModel;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetChildModel;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetParentModel;
import com.example.tripggroup.trainsection.model.TrainOrderlDetailModel;
import com.example.tripggroup.trainsection.model.TrainSelfModel;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.trainsection.pop.SeatChoicePop;
import com.example.tripggroup.trainsection.ticketchange.adapter.TrainChangeAdapter;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 火车改签预订
 *
 */
public class NewTrainChangeBookActivity extends TrainBaseActivity {
    /**
     * Static, so it lives beyond this screen; when its id is non-null, onActivityResult(200) and
     * InsertCon take that id as the cost center code.
     */
    public static HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();
    private Activity mActivity;
    private RelativeLayout application_layout;
    private OnButtonDialog oneButtonDialog;
    private ImageView mark_image;
    private TextView seatShow, peopleCount, txtInfo4;
    private CommomNoticeMenu noticeMenu;
    /**
     * UserSeatStyle holds the seat string returned by SeatChoicePop and is sent as ChooseSeats.
     * The four *last_mk fields are scratch state for handleOrder. isMvp stays "N" until getIsMvp
     * answers.
     */
    private String UserSeatStyle = "", cklast_mk = "", radiolast_mk = "", textlast_mk = "", sellast_mk = "",
            mTheContact, userId, mTheContactPhone, clientId, depId, isMvp = "N";
    private RelativeLayout change_rules, trainBackBtn, seatChoice;
    private TextView application_txt;
    private ListView listView;
    private TrainListModel model;
    private TrainChangeAdapter adapter;
    private RelativeLayout rlback, submit_btn;
    private TextView title_text;
    /**
     * childList is only a per-parent reference used while scanning in initData. childList1
     * collects the tickets whose state code is "2" and is the passenger list the rest of the
     * screen reads and mutates. Its index 0 is treated as the booker's ticket in several places.
     */
    private List<TrainOrderSubsetChildModel> childList = new ArrayList<>(), childList1 = new ArrayList<>();
    /**
     * seatPrice is the new ticket price as a formatted string, and oldSeatPrice is the first
     * collected ticket's price. Both are parsed as doubles in SuccessResult, InsertNumConNew and
     * getProcedures. isSwitch starts as "YES" until judgePublic answers.
     */
    private String oldSeatPrice, companyID, MainOrderCode, IsOffline, SubOrderSerialnumber, change_start_station,
            change_arrive_station, mosaicInfo = "", original_start_station, original_arrive_station,
            SuppliersOrderNumber, ElectronicOrderNumber, keyValue, seatType, OriginalSeatType, seatPrice, userCode, isSwitch = "YES";
    private List<TrainOrderlDetailModel> selectList;
    private SeatChoicePop seatChoicePop;
    private LinearLayout stopInfoLay;
    private SharedPreferences sharedPre;
    private TrainBackPop trainBackPop;
    private CommonInterface commonInterface = new CommonInterface();

    /**
     * Set at startup by ApplicationForm and again by Getcon. When it equals "true", linking opens
     * AppConnActivity and InsertNumConNew sends BudgetId 0 plus the dynamic form fields from
     * handleOrder. Any other value, including the empty default, takes the ApplicationForm and
     * ApplicationPage routes.
     */
    private String res = "";// 缓存状态：申请单接口返回值判断是否缓存
    /***
     * 公共属性
     **/
    private String arriveTime = "", firstDate = "", fromDataCityName = "", toDataCityName = "", travelId = "";
    private LateNightDialog detailMainDialog;
    private TextView start_times, train_codes, to_times, start_time, to_time, to_city, startCity, long_time;
    private TwoButtonDialog twoButtonDialog;
    /**
     * Replaced by the TravelModel extra returned to request code 23; getBudget reads its cost
     * center id.
     */
    private ApplicationFormModle formList = new ApplicationFormModle();// 申请单的条件
    /**
     * budget_id stays "0" unless getBudget's callback stores a value; InsertCon passes it on.
     */
    private String travelType = "", budget_id = "0";
    private HMAppDetailInfo detailInfo;
    private SuccessDialog successDialog;
    private List<TrainSelfModel> trainSelfList = new ArrayList<>();
    /**
     * These defaults (5 and 1) are used until initServicePrice and getProcedures replace them.
     * initServicePrice sets fuelprice to 0 when its lookup fails or returns nothing.
     */
    private double fuelprice = 5, procedprice = 1;// 手续费和服务费
    private CommonInsertTrainModel commonInsertModel = new CommonInsertTrainModel();
    private String reason = "", comeType = "", SeatFlag = "";
    /**
     * Computed only in getProcedures' callbacks, so it stays 0.0 if that request has not finished
     * or never runs.
     */
    private double totalprice; // 总价
    private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();
    private Policy totalPolicy = new Policy();// 差标传递的模型
    private RelationResult resultModel = new RelationResult();// 关联申请单返回的数据
    /**
     * Whole days between departure and arrival, derived in initData from the departure clock time
     * plus the duration; sent as DayDiff.
     */
    private int diffDay;// 用于拼接字符串的时间差
    /**
     * Filled from the '|'-separated Message of a successful change response; each entry is later
     * split on ',' in beginInsertCon.
     */
    private List<String> peopleList = new ArrayList<>();// 异步分发之后返回的人员字符串
    /**
     * isManyPeople comes from the Intent and chooses the group paths. isAllMvp is set by
     * getProductCost or the privileged-user dialog; submitOrderData reads it to skip
     * beginInsertCon.
     */
    private boolean isManyPeople, isAllMvp = false;
    private FlightFromToInfo from_to_info;
    private ChangesModel changesModel;//出差人信息
    private String peopleNumber = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData writes into views that initView has looked up. initServicePrice
        // runs last because it reads userCode and clientId, which memberInformation sets inside
        // initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_train_change_book);
        initView();
        initData();
        initListener();
        initServicePrice();
    }

    private void initView() {
        // Kept so that anonymous callbacks can use the activity as a Context.
        mActivity = this;
        rlback = (RelativeLayout) findTypedView(R.id.rlback);
        title_text = (TextView) findTypedView(R.id.title_text);
        startCity = (TextView) findTypedView(R.id.startCity);
        start_times = (TextView) findTypedView(R.id.start_times);
        to_city = (TextView) findTypedView(R.id.to_city);
        train_codes = (TextView) findTypedView(R.id.train_codes);
        to_times = (TextView) findTypedView(R.id.to_times);
        start_time = (TextView) findTypedView(R.id.start_time);//日期
        to_time = (TextView) findTypedView(R.id.to_time);//时间
        change_rules = (RelativeLayout) findTypedView(R.id.change_rules);
        application_txt = (TextView) findTypedView(R.id.application_txt);
        mark_image = (ImageView) findTypedView(R.id.mark_image);
        listView = (ListView) findTypedView(R.id.listView);
        stopInfoLay = (LinearLayout) findTypedView(R.id.stopInfoLay);
        peopleCount = (TextView) findTypedView(R.id.peopleCount);
        submit_btn = (RelativeLayout) findTypedView(R.id.submit_btn);
        trainBackBtn = (RelativeLayout) findTypedView(R.id.trainBackBtn);
        application_layout = (RelativeLayout) findTypedView(R.id.application_layout);
        long_time = (TextView) findTypedView(R.id.long_time);//历时
        seatChoice = (RelativeLayout) findTypedView(R.id.seatChoice);
        seatShow = (TextView) findTypedView(R.id.seatShow);
        txtInfo4 = (TextView) findTypedView(R.id.txtInfo4);

    }

    private void initData() {
        // One try covers all Intent extraction. If any step throws (a missing extra, a null model,
        // no ticket in state "2"), the remaining assignments are skipped and the fields stay null.
        // The code after the try still runs.
        try {
            sharedPre = getSharedPreferences("keys", MODE_PRIVATE);
            companyID = sharedPre.getString("company_id", "");
            // 获取列表页面的基本信息
            Bundle bundle = getIntent().getExtras();
            comeType = bundle.getString("comeType");
            totalPolicy = (Policy) bundle.getSerializable("totalPolicy");
            reason = bundle.getString("reasonParams");
            changesModel = (ChangesModel) bundle.getSerializable("changesModel");
            // Must follow the read of changesModel, because memberInformation dereferences it
            // without a null check.
            memberInformation();//接收出差人信息
            childList.clear();
            selectList = (List<TrainOrderlDetailModel>) bundle.getSerializable("ticketData");
            model = (TrainListModel) bundle.getSerializable("trainList");
            startCity.setText(bundle.getString("from_city"));
            to_city.setText(bundle.getString("to_city"));
            start_times.setText(model.getFrom_time());
            to_times.setText(model.getArrive_time());
            train_codes.setText(model.getTrain_code());
            isManyPeople = bundle.getBoolean("isManyPeople");

            start_time.setText(CommonMethod.formatTimeDayAndWeek(bundle.getString("firstDate")));
            to_time.setText(bundle.getString("arriveText"));
            // The original stations come from the first parent entry of the first selected order.
            original_start_station = selectList.get(0).getSubsetParentList().get(0).getFromStationName();
            original_arrive_station = selectList.get(0).getSubsetParentList().get(0).getToStationName();
            // Every parent of the first selected order is scanned, and only tickets whose state
            // code is "2" are kept. Tickets of any further entries in selectList are not
            // collected.
            for (int i = 0; i < selectList.get(0).getSubsetParentList().size(); i++) {
                childList = selectList.get(0).getSubsetParentList().get(i).getSubsetChildList();
                for (int j = 0; j < childList.size(); j++) {
                    if (childList.get(j).getTrainTicketStateCode().equals("2")) {
                        childList1.add(childList.get(j));
                    }
                }
            }
            // The first collected ticket supplies the original seat name and face price for the
            // whole group.
            OriginalSeatType = childList1.get(0).getSeatName();// 原坐席名称
            oldSeatPrice = childList1.get(0).getTicketPrice();// 票面价格
            SubOrderSerialnumber = selectList.get(0).getSubOrderSerialNumber();// 子订单号
            SuppliersOrderNumber = selectList.get(0).getSuppliersOrderNumber();// 供应商订单号
            ElectronicOrderNumber = selectList.get(0).getElectronicOrderNumber();// 电子票号
            MainOrderCode = selectList.get(0).getMainordercode();// 主订单号

            firstDate = bundle.getString("firstDate");
            keyValue = bundle.getString("keyValue");
            seatType = bundle.getString("keyString");
            arriveTime = bundle.getString("arriveTime");
            fromDataCityName = bundle.getString("fromDataCityName");
            toDataCityName = bundle.getString("toDataCityName");
            change_start_station = bundle.getString("from_city");
            change_arrive_station = bundle.getString("to_city");
            travelType = bundle.getString("travelType");

            // keyValue is split on ':' and its second part is the new price. For example "X:553.5"
            // gives 553.5, which is then reformatted by getStringNewPrice.
            String ticketPrice[] = keyValue.split(":");
            seatPrice = HMPublicMethod.getStringNewPrice(Double.parseDouble(ticketPrice[1]));

            peopleCount.setText("乘车人(共" + childList1.size() + "人)");

            // travelType "1" is the business-trip case and anything else is private; the same test
            // decides linking and budget behaviour later.
            if ("1".equals(travelType)) {// 0因私,1因公
                title_text.setText("申请改签(因公)");
            } else {
                title_text.setText("申请改签(因私)");
            }

            from_to_info = new FlightFromToInfo();
            String flightDate = CommonMethod.formatYearTime(bundle.getString("firstDate"));
            // This trip summary is passed to the application-form screens (ApplicationForm,
            // ApplicationPage, HMApprovalCreateApplyFile) as FlightFromToInfo.
            from_to_info.setInfos/*设置出发城市 到达城市 出发时间 到达时间*/(fromDataCityName, toDataCityName, flightDate, arriveTime, ticketPrice[1], "0", 0);
            from_to_info.setTypeName("火车");
            try {
                // cost_time is split on ':', so "05:40" shows as 05小时40分. The inner try keeps a
                // malformed value from skipping the rest of initData.
                String times[] = model.getCost_time().split(":");
                long_time.setText(times[0] + "小时" + times[1] + "分");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //计算时间差
        try {
            // Departure and duration are turned into minutes and divided by 1440. For example,
            // 22:30 gives 1350 minutes and a 03:15 duration gives 195; their sum is 1545, and 1545
            // / 1440 gives diffDay = 1. Any parse failure sets diffDay to 0.
            int startTime = Integer.parseInt(model.getFrom_time().replace(":", "").trim().substring(0, 2)) * 60
                    + Integer.parseInt(model.getFrom_time().replace(":", "").trim().substring(2, 4));
            int arriveTime = Integer.parseInt(model.getCost_time().replace(":", "").trim().substring(0, 2)) * 60
                    + Integer.parseInt(model.getCost_time().replace(":", "").trim().substring(2, 4));
            diffDay = (startTime + arriveTime) / 1440;
        } catch (Exception e) {
            diffDay = 0;
            e.printStackTrace();
        }

        // The adapter gets seatPrice and seatType, so they must be computed first; if the earlier
        // try failed they are null here.
        adapter = new TrainChangeAdapter(this, seatPrice, seatType);
        listView.setAdapter(adapter);
        adapter.setList(childList1);
        //换算坐席类型 接口
        ChangeSeatType();

        // For business trips, judgePublic decides asynchronously whether linking is shown. Private
        // trips hide the linking row and show txtInfo4 instead.
        if ("1".equals(travelType)) {
            judgePublic();
        } else {
            application_layout.setVisibility(View.GONE);
            txtInfo4.setVisibility(View.VISIBLE);
        }
        getIsMvp();
        //公费控制 选择坐席的问题
        if (selectList.get(0).getSubsetParentList().get(0).getToCityName().equals(toDataCityName)) {
            try {
                if (("G".equals(model.getTrain_code().substring(0, 1))) ||
                        ("C".equals(model.getTrain_code().substring(0, 1))) ||
                        ("D".equals(model.getTrain_code().substring(0, 1)))) {
                    seatChoice.setVisibility(View.VISIBLE);
                } else {
                    seatChoice.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                seatChoice.setVisibility(View.GONE);
            }

            if ("一等座".equals(seatType) || "二等座".equals(seatType) || "商务座".equals(seatType) || "特等座".equals(seatType)) {
                seatChoice.setVisibility(View.VISIBLE);
            } else {
                seatChoice.setVisibility(View.GONE);
            }

        }
        /*MVP判断*/
        peopleNumber = getPeopleNumber();
        /*获取当前的申请单提交方类型*/
        ApplicationForm();

        //多人同行判断,判断人员是否都是MVP
        isAllApplicationMvp();
        Log.e("城市是否变更到站", toDataCityName + "=====???" + selectList.get(0).getSubsetParentList().get(0).getToCityName());
    }

    /***
     * 多人同行，查询各出行人是否为MVP
     * **/
    private void isAllApplicationMvp() {
        // Asks the peer endpoint about every passenger and, on code "1", copies tequan_status into
        // each passenger whose user code equals the returned username. Passengers missing from the
        // reply keep their earlier isMvp value. Both callbacks hide the progress indicators.
        ProgressHelper.show(this);
        SharedPreferences sharedPre = getSharedPreferences("keys", MODE_PRIVATE);
        String companyId = sharedPre.getString("company_id", "");
        HashMap<String, Object> params = new HashMap<>();
        try {
            // Stored in the field as well, because GetconNumsJump passes mosaicInfo to
            // ApplicationPage through RelationDemand.
            mosaicInfo = "[{\"startCity\":\"" + fromDataCityName + "\"," + "\"startDate\":\"" + firstDate + "\","
                    + "\"endDate\":" + "\"" + arriveTime
                    + "\",\"endCity\":\"" + toDataCityName + "\"}]";
            JSONArray array = new JSONArray(mosaicInfo);
            params.put("city", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("product_id", "2");
        params.put("usrJson", peopleNumber);
        params.put("company_id", companyId);
        params.put("personName", "");
        params.put("_tag_", "commonApi.hotelCaApi.getPeersPersontest");
        params.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON,
                params, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            // Any code other than "1" only shows the network toast; no passenger
                            // is updated.
                            if (code.equals("1")) {// 返回成功
                                JSONArray array = jsonObject.optJSONArray("data");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject2 = array.optJSONObject(i);
                                        for (int j = 0; j < childList1.size(); j++) {
                                            boolean equals = childList1.get(j).getPeopleUsercode().equals(jsonObject2.optString("username"));
                                            if (equals) {
                                                childList1.get(j).setIsMvp(jsonObject2.optString("tequan_status"));
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToaskUtils.showToast(HMCommon.OFFWIFI);
                            }
                        } catch (Exception jsone) {
                            jsone.printStackTrace();
                        } finally {
                            hideProgressDialog();
                            ProgressHelper.hide();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        hideProgressDialog();
                        ProgressHelper.hide();
                    }

                    @Override
                    public void onStart() {

                    }

                });
    }

    /* 保存乘车人的信息 */
    private void memberInformation() {
        // Copies the traveller identity from changesModel into fields used by requests: userCode
        // in the service-fee lookup and the self checks, userId in judgePublic, depId in
        // getBudget, and mTheContact in ShowDialog's text.
        userId = changesModel.getChangePersonId();
        userCode = changesModel.getChangePersonCode();
        mTheContact = changesModel.getChangePersonName();
        mTheContactPhone = changesModel.getChangePhone();
        depId = changesModel.getChangeDeptId();
        clientId = changesModel.getChangeClientId();

    }

    private void initListener() {
        // Each view dispatches to onClick below; the base class receives the same events through
        // super.onClick.
        rlback.setOnClickListener(this);
        stopInfoLay.setOnClickListener(this);
        change_rules.setOnClickListener(this);
        application_txt.setOnClickListener(this);
        mark_image.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        trainBackBtn.setOnClickListener(this);
        seatChoice.setOnClickListener(this);
    }

    /**
     * Starts linking for a single traveller. If res is "true", it resets the shared form lists and
     * opens AppConnActivity for result 200. Otherwise it marks contype "1" and opens
     * ApplicationForm for result 23, but only when the network is available.
     */
    private void GetconJump() {
        /***
         * 1:是缓存/不选并且点击过公费后的跳转
         * **/
        if ("true".equals(res)) {
            /***缓存跳转模块清空数据定义库清空数据**/
            if (ModulePart.area_lt.size() > 0) {
                // The shared form lists are emptied before the linking screen fills them again, so
                // handleOrder does not read widgets left from an earlier form.
                ModulePart.area_lt.clear();
            }
            if (ModulePart.ck_lt.size() > 0) {
                ModulePart.ck_lt.clear();
            }
            if (ModulePart.edit_lt.size() > 0) {
                ModulePart.edit_lt.clear();
            }
            if (ModulePart.Radio_lt.size() > 0) {
                ModulePart.Radio_lt.clear();
            }
            if (ModulePart.select_lt.size() > 0) {
                ModulePart.select_lt.clear();
            }
            // Tells the shared connection screen which page started it and which linking mode is
            // active.
            RSCraftInfo.con = "NewTrainChangeBookActivity";
            RSCraftInfo.contype = "0";

            Intent intent = new Intent(this, AppConnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("changesModel", changesModel);
            intent.putExtras(bundle);
            startActivityForResult(intent, 200);

        } else {
            //选择过因私没有缓存信息
            RSCraftInfo.contype = "1";
            if (getInternet()) {
                Intent intent = new Intent(this, ApplicationForm.class);
                Bundle bundle = new Bundle();
                // Unlike mosaicInfo, this string carries a "city=" prefix and has no endDate.
                String cityInfo = "city=[{\"startCity\":\"" + fromDataCityName + "\"," + "\"startDate\":\"" + firstDate + "\","
                        + "\"endCity\":\"" + toDataCityName + "\"}]";
                bundle.putString("type", "NewTrainChangeBookActivity");
                bundle.putString("Info", cityInfo);
                bundle.putString("startDate", firstDate);
                bundle.putSerializable("changesModel", changesModel);
                bundle.putSerializable("FlightFromToInfo", from_to_info);
                intent.putExtras(bundle);
                startActivityForResult(intent, 23);

            } else {
                ToaskUtils.showToast("亲，网络连了么？");
            }
        }
    }

    //第一次请求标识状态是否可以缓存
    private void Getcon() {
        // Refreshes canMulty through CommonInterface, stores it in both res and commonInsertModel,
        // and then routes through GetconJump. On failure it only toasts, and no screen opens.
        ProgressHelper.show(this);
        commonInterface.ApplicationType(this, null, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                res = commonModel.getCanMulty();
                commonInsertModel.setCanMulty(res);
                ProgressHelper.hide();//结束进度条
                GetconJump();
            }

            @Override
            public void onFailure(String msg) {
                ToaskUtils.showToast(msg);
                ProgressHelper.hide();//结束进度条
            }
        });
    }

    /**
     * Fetches the company's canMulty flag at startup into res. A parse error or a failed request
     * leaves res unchanged.
     */
    private void ApplicationForm() {
        showBaseProgress();
        SharedPreferences sharedPre = getSharedPreferences("keys", MODE_PRIVATE);
        String companyId = sharedPre.getString("company_id", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("_tag_", "commonApi.getMulty.car");
        params.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    res = json.optString("canMulty");
                } catch (Exception jsone) {
                    jsone.printStackTrace();
                } finally {
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailed(String arg0) {
                hideProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /* 带出差跳转 */
    private void GetconNumsJump() {
        /**
         * 1:是缓存/不选并且点击过公费后的跳转2:因私不选
         **/
        if ("true".equals(res)) {
            /* ** 缓存跳转模块清空数据定义库清空数据* */
            if (ModulePart.area_lt.size() > 0) {
                // In the cached mode ("true"), GetconNumsJump resets the shared lists and opens
                // AppConnActivity exactly as GetconJump does. It is reached from the
                // application_txt tap and from the link prompts in startNumsBooking.
                ModulePart.area_lt.clear();
            }
            if (ModulePart.ck_lt.size() > 0) {
                ModulePart.ck_lt.clear();
            }
            if (ModulePart.edit_lt.size() > 0) {
                ModulePart.edit_lt.clear();
            }
            if (ModulePart.Radio_lt.size() > 0) {
                ModulePart.Radio_lt.clear();
            }
            if (ModulePart.select_lt.size() > 0) {
                ModulePart.select_lt.clear();
            }
            RSCraftInfo.con = "NewTrainChangeBookActivity";
            RSCraftInfo.contype = "0";
            Intent intent = new Intent(this, AppConnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("changesModel", changesModel);
            intent.putExtras(bundle);
            startActivityForResult(intent, 200);
        } else {
            // Non-cached mode first asks the peer endpoint who lacks an application. If the booker
            // lacks one, ShowDialog runs; if only others lack one, their names go to
            // ShowNoHaveDialog. If nobody lacks one, ApplicationPage opens for result 1000.
            ProgressHelper.show(this);
            HashMap<String, Object> prams = new HashMap<>();
            try {
                mosaicInfo = "[{\"startCity\":\"" + fromDataCityName + "\"," + "\"startDate\":\"" + firstDate + "\","
                        + "\"endDate\":" + "\"" + arriveTime
                        + "\",\"endCity\":\"" + toDataCityName + "\"}]";
                JSONArray array = new JSONArray(mosaicInfo);
                prams.put("city", array);
            } catch (Exception e) {
                e.printStackTrace();
            }
            prams.put("product_id", "2");
            prams.put("usrJson", peopleNumber);
            prams.put("company_id", companyID);
            prams.put("personName", "");
            prams.put("_tag_", "commonApi.hotelCaApi.getPeersPersontest");
            prams.put("_version_", "1.0");
            HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON,
                    prams, new HttpUtil.HttpBack() {
                        @Override
                        public void onSucceed(String response) {
                            try {
                                StringBuilder builder = new StringBuilder();
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.optString("code");
                                if (code.equals("1")) {// 返回成功
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject2 = array.optJSONObject(i);
                                        JSONArray jsonObject3 = jsonObject2.optJSONArray("result");
                                        // A returned person counts as lacking an application when
                                        // their result array is missing or empty and their
                                        // tequan_status is not "Y"; such usernames are appended
                                        // without a separator.
                                        if (jsonObject3 == null || (jsonObject3.length() == 0)) {
                                            if (!"Y".equals(jsonObject2.optString("tequan_status"))) {
                                                builder.append(jsonObject2.optString("username"));
                                            }
                                        }
                                    }
                                    /*获取没有申请单的出行人*/
                                    List<String> arr = new ArrayList<>();
                                    List<String> arrName = new ArrayList<>();
                                    for (int i = 0; i < childList1.size(); i++) {
                                        // Matching is a substring test of each passenger's user
                                        // code against the concatenated usernames.
                                        if (builder.toString().contains(childList1.get(i).getPeopleUsercode())) {
                                            arr.add(childList1.get(i).getPeopleUsercode());
                                            arrName.add(childList1.get(i).getPassengerName());
                                        }
                                    }
                                    StringBuilder sb = new StringBuilder();
                                    if (arr.size() > 0) {
                                        boolean f = false;
                                        for (int i = 0; i < arr.size(); i++) {
                                            // ShowDialog runs once for each entry equal to the
                                            // booker's code. The names of all other entries are
                                            // joined without a separator and shown only when the
                                            // booker was not among them.
                                            if (userCode.equals(arr.get(i))) {
                                                ShowDialog();
                                                f = true;
                                            } else {
                                                sb.append(arrName.get(i));
                                            }
                                        }
                                        if (!f) {
                                            ShowNoHaveDialog(sb.toString());
                                        }
                                    } else {
                                        //拿出编辑框内的人
                                        RSCraftInfo.contype = "1";
                                        if (getInternet()) {
                                            Intent intent = new Intent(mActivity, ApplicationPage.class);
                                            Bundle bundle = new Bundle();
                                            RelationDemand relationDemand = new RelationDemand();
                                            relationDemand.setPageFlag("NewTrainChangeBookActivity");
                                            relationDemand.setMosaicInfo(mosaicInfo);
                                            relationDemand.setPeopleNumber(peopleNumber);
                                            relationDemand.setResultModel(resultModel);
                                            relationDemand.setMaxNumber(childList1.size());
                                            relationDemand.setFrom_to_info(from_to_info);
                                            bundle.putSerializable("demand", relationDemand);
                                            // This local list is the one returned by resultModel,
                                            // which relationDemand already references. Each
                                            // passenger is appended with their current application
                                            // number, user code and isMvp. A null application
                                            // number is sent as an empty travel_id.
                                            List<RelationModel> peopleList = resultModel.getResultList();
                                            for (int i = 0; i < childList1.size(); i++) {
                                                TrainOrderSubsetChildModel selected_model = childList1.get(i);
                                                RelationModel relationModel = new RelationModel();
                                                if (selected_model.getApplicationNo() == null) {
                                                    relationModel.setTravel_id("");
                                                } else {
                                                    relationModel.setTravel_id(selected_model.getApplicationNo());
                                                }
                                                relationModel.setUsername(selected_model.getPeopleUsercode());
                                                relationModel.setIsMvp(selected_model.getIsMvp());
                                                peopleList.add(relationModel);
                                            }
                                            intent.putExtras(bundle);
                                            startActivityForResult(intent, 1000);

                                        } else {
                                            ToaskUtils.showToast("亲，网络连了么");
                                        }
                                    }
                                } else {
                                    ToaskUtils.showToast(HMCommon.OFFWIFI);
                                }
                            } catch (Exception jsone) {
                                jsone.printStackTrace();
                            } finally {
                                hideProgressDialog();// 停止提示框
                                ProgressHelper.hide();// 结束进度条
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            // 停止提示框
                            hideProgressDialog();
                            // 结束进度条
                            ProgressHelper.hide();

                        }

                        @Override
                        public void onStart() {


                        }

                    });
        }
    }

    /**
     * 跳转到申请单提交success 页面
     */
    private void startBooking() {
        // Single-traveller submit decision. A business trip with no linked application and linking
        // switched on is sent to Getcon if the user is not privileged, or asked to confirm if
        // privileged. contype "1" goes to getProductCost. Every other case, including private
        // trips, submits directly.
        if (travelType.equals("1")) {//因公
            // Link state is read from the label text: the not-linked prompt string means no
            // application is linked, and onActivityResult swaps it.
            if ((application_txt.getText().toString().equals("请先关联申请单")) && ("YES".equals(isSwitch)) && ("N".equals(isMvp))) {
                twoButtonDialog = new TwoButtonDialog(
                        mActivity,
                        "因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.",
                        "立即关联", "取消");
                twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String code) {
                        twoButtonDialog.dismiss();
                        // Getcon proceeds only when the dialog reports the code "canel"; any other
                        // code just closes the dialog.
                        if ("canel".equals(code)) {
                            Getcon();
                        }
                    }
                });
                twoButtonDialog.show(getFragmentManager(), null);
            } else if ((application_txt.getText().toString().equals("请先关联申请单")) && ("YES".equals(isSwitch)) && ("Y".equals(isMvp))) {
                twoButtonDialog = new TwoButtonDialog(
                        mActivity,
                        "您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?",
                        "确定", "取消");
                twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String code) {
                        twoButtonDialog.dismiss();
                        if ("canel".equals(code)) {
                            ProgressHelper.show(mActivity);//提示
                            submitOrderData();
                        }
                    }
                });
                twoButtonDialog.show(getFragmentManager(), null);
            } else if ("1".equals(RSCraftInfo.contype)) {
                /**需要获取是否走公费**/
                getProductCost();

            } else {
                ProgressHelper.show(this);//提示
                submitOrderData();
            }
        } else {//因私
            ProgressHelper.show(this);//提示
            submitOrderData();
        }
    }

    /***
     * 带出差跳转
     * ***/
    private void startNumsBooking() {
        // Submit entry point from onClick. Business trips pass through group or self checks, while
        // private trips submit at once after showing progress.
        if (travelType.equals("1")) {//因公订票
            /*公费逻辑*/
            if ((isManyPeople) && (!((childList1.size() == 1) && (userCode.equals(childList1.get(0).getPeopleUsercode()))))) {
                // When every passenger is marked "Y", the budget path is taken directly.
                // getProductCost then finds no non-privileged passenger and submits with isAllMvp
                // true.
                int n = 0;
                for (int i = 0; i < childList1.size(); i++) {
                    if ("Y".equals(childList1.get(i).getIsMvp())) {
                        n++;
                    }
                }
                if (n == childList1.size()) {
                    getProductCost();
                } else if ((application_txt.getText().toString().equals("请先关联申请单")) && ("YES".equals(isSwitch))) {
                    twoButtonDialog = new TwoButtonDialog(
                            mActivity,
                            "因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.",
                            "立即关联", "取消");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String code) {
                            twoButtonDialog.dismiss();
                            if ("canel".equals(code)) {
                                GetconNumsJump();
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                } else {
                    getProductCost();
                }
            } else {
                if ((application_txt.getText().toString().equals("请先关联申请单")) && ("YES".equals(isSwitch)) && ("N".equals(isMvp))) {
                    // Users flagged from_portal only get an information dialog, because this
                    // screen cannot link for them.
                    if ("from_portal".equals(sharedPre.getString("from_portal", ""))) {
                        OnButtonDialog twoOnButtonDialog = new OnButtonDialog(mActivity,
                                "您目前无可用申请单，请到门户提交申请方可预订", "确定");
                        twoOnButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                            @Override
                            public void setSubmitListener(String btnflag) {
                                twoOnButtonDialog.dismiss();
                            }
                        });
                        twoOnButtonDialog.show(getFragmentManager(), null);
                    } else {
                        twoButtonDialog = new TwoButtonDialog(
                                mActivity,
                                "因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.",
                                "立即关联", "取消");
                        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                            @Override
                            public void setSubmitListener(String code) {
                                twoButtonDialog.dismiss();
                                if ("canel".equals(code)) {
                                    GetconNumsJump();
                                }
                            }
                        });
                        twoButtonDialog.show(getFragmentManager(), null);
                    }

                } else if ((application_txt.getText().toString().equals("请先关联申请单")) && ("YES".equals(isSwitch)) && ("Y".equals(isMvp))) {
                    twoButtonDialog = new TwoButtonDialog(
                            mActivity,
                            "您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?",
                            "确定", "取消");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String code) {
                            twoButtonDialog.dismiss();
                            if ("canel".equals(code)) {
                                ProgressHelper.show(mActivity);//提示
                                // Set before submitting so that submitOrderData shows success
                                // instead of storing travel info through beginInsertCon.
                                isAllMvp = true;
                                submitOrderData();
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                } else if ("1".equals(RSCraftInfo.contype)) {
                    /*不出差走预定*/
                    getProductCost();

                } else {
                    ProgressHelper.show(this);//提示
                    submitOrderData();
                }
            }
        } else {
            ProgressHelper.show(this);//提示
            submitOrderData();
        }
    }


    /**
     * 是否走公费
     */
    private void getProductCost() {
        // Asks whether bookings are charged to cost centers and collects the passengers not marked
        // "Y". With none, it sets isAllMvp and submits. Otherwise it clears isAllMvp and checks
        // their budgets in FellowCheckBudget, passing is_costcenter along.
        ProgressHelper.show(this);//提示
        commonInterface.CostCenterMethod(this, null, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                String is_costcenter = commonModel.getIs_costcenter();//是否走公费
                List<TrainOrderSubsetChildModel> list = new ArrayList();
                for (int i = 0; i < childList1.size(); i++) {
                    if (!"Y".equals(childList1.get(i).getIsMvp())) {
                        list.add(childList1.get(i));
                    }
                }
                if (list.size() > 0) {
                    isAllMvp = false;
                    FellowCheckBudget(is_costcenter);
                } else {
                    isAllMvp = true;
                    submitOrderData();
                }
            }

            @Override
            public void onFailure(String msg) {
                ProgressHelper.hide();//结束进度条
                ToaskUtils.showToast(msg);
            }
        });
    }

    /****
     * 多人成行获取预算
     ******/
    private void FellowCheckBudget(String is_costcenter) {
        // Builds usrJson as one {userName, con_id, price} object per checked passenger and sends
        // getBudgetMuti. con_id is the cost center code when is_costcenter is "1", otherwise the
        // department id. Group bookings send only non-"Y" passengers; single bookings send
        // everyone.
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", "2");
        params.put("date", firstDate);
        JSONObject jsonObject;
        JSONArray array = new JSONArray();
        if (isManyPeople) {
            List<TrainOrderSubsetChildModel> list = new ArrayList();
            for (int i = 0; i < childList1.size(); i++) {
                if (!"Y".equals(childList1.get(i).getIsMvp())) {
                    list.add(childList1.get(i));
                }
            }
            for (int i = 0; i < list.size(); i++) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("userName", list.get(i).getPeopleUsercode());
                    if ("1".equals(is_costcenter)) {
                        jsonObject.put("con_id", list.get(i).getCostCenterCode());
                    } else {
                        jsonObject.put("con_id", list.get(i).getPeopleDeptid());
                    }
                    // The price checked for every person is the new seat price, reformatted; the
                    // fees are not included.
                    jsonObject.put("price", HMPublicMethod.getStringNewPrice(Double.valueOf(seatPrice)));
                    array.put(i, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (int i = 0; i < childList1.size(); i++) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("userName", childList1.get(i).getPeopleUsercode());
                    if ("1".equals(is_costcenter)) {
                        jsonObject.put("con_id", childList1.get(i).getCostCenterCode());
                    } else {
                        jsonObject.put("con_id", childList1.get(i).getPeopleDeptid());
                    }
                    jsonObject.put("price", HMPublicMethod.getStringNewPrice(Double.valueOf(seatPrice)));
                    array.put(i, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            params.put("usrJson", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("_tag_", "commonApi.specialApi.getBudgetMuti");
        params.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON,
                params, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result_msg = jsonObject.optString("result");// 返回值
                            // On "YES", budget_id and lessMoney are copied onto each passenger
                            // whose user code matches; passengers not in budgetInfo keep their
                            // earlier values. A "YES" with an empty budgetInfo submits straight
                            // away.
                            if ("YES".equals(result_msg)) {
                                JSONArray array = jsonObject.optJSONArray("budgetInfo");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject json = array.optJSONObject(i);
                                        //获取到预算数据循环判断
                                        String userCode = json.optString("userName");
                                        for (int j = 0; j < childList1.size(); j++) {
                                            TrainOrderSubsetChildModel model = childList1.get(j);
                                            if (model.getPeopleUsercode().equals(userCode)) {
                                                String budget_id = json.optString("budget_id");
                                                String lessMoney = json.optString("lessMoney");//判断当前值
                                                model.setBudgetId(budget_id);
                                                model.setLessMoney(lessMoney);
                                            }
                                        }
                                    }
                                        // The budget for a single self-booking is checked against
                                        // the first passenger only. A negative balance asks for
                                        // confirmation, and any other case submits. This check
                                        // runs once, after the budget loop.
                                        if ((!isManyPeople) && (NewTrainChangeBookActivity.this.userCode.equals(childList1.get(0).getPeopleUsercode()))) {
                                            if (Double.parseDouble(childList1.get(0).getLessMoney()) >= 0) {
                                                submitOrderData();
                                            } else {
                                                twoButtonDialog = new TwoButtonDialog(
                                                        mActivity,
                                                        "您是特权用户，预订当前产品，将会超出该项目的预算范围是否继续？", "确定",
                                                        "取消");
                                                //设置点击的监听
                                                twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                                    @Override
                                                    public void setSubmitListener(String code) {
                                                        twoButtonDialog.dismiss();
                                                        if ("canel".equals(code)) {
                                                            // 提交订单
                                                            submitOrderData();
                                                        } else {
                                                            hideProgressDialog();
                                                            twoButtonDialog.dismiss();
                                                        }
                                                    }
                                                });
                                                twoButtonDialog.show(
                                                        getFragmentManager(),
                                                        null);
                                            }
                                        } else {
                                            // 提交订单
                                            submitOrderData();
                                        }
                                } else {
                                    // 提交订单
                                    submitOrderData();
                                }
                            } else {
                                // Any result other than "YES" toasts the concatenated
                                // no_pass_userName values and does not submit.
                                JSONArray array = jsonObject.optJSONArray("no_pass_budget");
                                try {
                                    StringBuilder builder = new StringBuilder();
                                    if (array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject json = array.optJSONObject(i);
                                            //获取到预算数据循环判断
                                            String userCode = json.optString("no_pass_userName");
                                            builder.append(userCode);
                                        }
                                        ToaskUtils.showToast(builder.toString() + "账号预算金额不到位，无法继续预定");
                                    }
                                } catch (Exception jsone) {
                                    jsone.printStackTrace();
                                    // 停止提示框
                                    hideProgressDialog();
                                }
                            }
                        } catch (Exception jsone) {
                            jsone.printStackTrace();
                        } finally {
                            // 停止提示框
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // 停止提示框
                        hideProgressDialog();
                    }

                    @Override
                    public void onStart() {


                    }
                });
    }


    /**
     * Picks the budget owner id and checks the budget for totalprice through BudgetMethod. By
     * default it uses formList's cost center when is_costcenter is "1", and depId otherwise.
     */
    private void getBudget(String is_costcenter) {
        /****
         * 需要判断一下关联申请单之前是走单个申请还是走公费还是走部门和机构、关联之后就走申请单的公费
         * 申请单不能关联标识变量为travelId
         ****/
        String con_id = "1".equals(is_costcenter) ? formList.getCost_center_id() : depId;

        // With no linked travelId, a "1" switches to RSCraftInfo.model's cost center when one is
        // present. With a linked travelId, a "1" keeps formList's cost center. In both cases "2"
        // uses depId.
        if (travelId.equals("") || formList == null) {

            if ("1".equals(is_costcenter)) {
                if ((RSCraftInfo.model != null) && (RSCraftInfo.model.cost_center_id != null)) {
                    con_id = RSCraftInfo.model.cost_center_id;// 成本中心
                }
            } else if ("2".equals(is_costcenter)) {
                con_id = depId;
            }
        } else {
            if ("1".equals(is_costcenter)) {
                con_id = formList.getCost_center_id();
            } else if ("2".equals(is_costcenter)) {
                con_id = depId;
            }
        }
        CommonInterfaceModel commonInterfaceModel = new CommonInterfaceModel();
        commonInterfaceModel.setTotalPrice(String.valueOf(totalprice));
        commonInterfaceModel.setCurrentDate(firstDate);
        commonInterfaceModel.setCon_id(con_id);
        commonInterfaceModel.setTypes("2");
        commonInterfaceModel.setIsCostcenter(is_costcenter);
        // isCharge true makes BudgetMethod send optionsId "1". The callback submits on result
        // "YES" except when isMVP is "true" and lessMoney is negative, which asks for
        // confirmation; otherwise it toasts msg. An empty isMVP falls to the plain YES check.
        BudgetMethod(this, commonInterfaceModel, true, null, changesModel, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                try {
                    // Kept for InsertCon; BudgetMethod has already turned an empty or "null" id
                    // into "0".
                    budget_id = commonModel.getBudget_id();
                } catch (Exception e) {
                    budget_id = "0";
                }
                if ((commonModel.getIsMVP() != null) && (!"".equals(commonModel.getIsMVP()))) {
                    if (("YES".equals(commonModel.getResult())) && ("false".equals(commonModel.getIsMVP()))) {
                        submitOrderData();
                    } else if (("YES".equals(commonModel.getResult())) && ("true".equals(commonModel.getIsMVP()))) {

                        if (("YES".equals(commonModel.getResult())) && (commonModel.getLessMoney() >= 0)) {
                            // 提交订单
                            submitOrderData();

                        } else if (("YES".equals(commonModel.getResult())) && (commonModel.getLessMoney() < 0)) {
                            twoButtonDialog = new TwoButtonDialog(
                                    mActivity,
                                    "您是特权用户，预订当前产品，将会超出该项目的预算范围是否继续？", "确定", "取消");
                            //设置点击的监听
                            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                @Override
                                public void setSubmitListener(String code) {
                                    twoButtonDialog.dismiss();

                                    if ("canel".equals(code)) {
                                        // 提交订单
                                        submitOrderData();
                                    } else {

                                        ProgressHelper.hide();//结束进度条

                                    }
                                }
                            });
                            twoButtonDialog.show(getFragmentManager(), null);

                        }
                    } else {
                        ToaskUtils.showToast(commonModel.getMsg());
                        ProgressHelper.hide();//结束进度条
                    }
                } else {


                    if ("YES".equals(commonModel.getResult())) {
                        // 提交订单
                        submitOrderData();

                    } else {
                        ToaskUtils.showToast(commonModel.getMsg());
                        ProgressHelper.hide();//结束进度条
                    }
                }


            }

            @Override
            public void onFailure(String msg) {

                ToaskUtils.showToast(msg);

                ProgressHelper.hide();//结束进度条


            }
        });
    }


    /**
     * Builds the change request from the Intent data, the fee fields and the seat choice, nests it
     * under "trainModel" with getNewKeyByHashMap, and posts Train.ChangeTicket. Fees and IsOffline
     * are whatever initServicePrice and getProcedures have stored by now.
     */
    private void submitOrderData() {
        String operatorAccount = (String) HMSPUtils.get(mActivity, "user_code", "");// 当前人事务主Code
        String operatorName = (String) HMSPUtils.get(mActivity, "cname", "");// 当前人事务主名称
        //拼接证件号、姓名、id
        String mosaicPassportInfo = "";
        // Passengers are joined as documentNumber,name,id separated by '|', for example
        // "D1,Ann,7|D2,Bo,8".
        for (int i = 0; i < childList1.size(); i++) {
            if (i == 0) {
                mosaicPassportInfo = childList1.get(i).getDocumentNumber() + "," + childList1.get(i).getPassengerName() + "," + childList1.get(i).getId();
            } else {
                mosaicPassportInfo = mosaicPassportInfo + "|" + childList1.get(i).getDocumentNumber() + "," + childList1.get(i).getPassengerName() + "," + childList1.get(i).getId();
            }
        }
        HashMap<String, Object> interface_params = new HashMap();
        interface_params.put("PlatformId", "25");
        interface_params.put("ProductId", "14");
        interface_params.put("SubOrderSerialnumber", SubOrderSerialnumber);//子订单号
        interface_params.put("SuppliersOrderNumber", SuppliersOrderNumber);//供应商订单号
        interface_params.put("FromCityName", fromDataCityName);//出发城市返回修改的城市名称
        interface_params.put("ToCityName", toDataCityName);//到达城市
        interface_params.put("FromTime", model.getFrom_time());//出发时间 从原列表中取
        interface_params.put("ToTime", model.getArrive_time());//到达时间
        interface_params.put("UseTime", model.getCost_time());//历时
        interface_params.put("DayDiff", diffDay);//天数
        interface_params.put("TravelTime", firstDate);//出发日期
        interface_params.put("EndTravelTime", arriveTime); //到达日期
        // A boarding station equal to the train's start station is sent as 始发, and any other as
        // 途经; the arrival side is tested the same way against the terminal station.
        if (model.getStart_station().equals(model.getFrom_station())) {
            interface_params.put("FromStationType", "始发");//列车始发类型 始发、终点、途经
        } else {
            interface_params.put("FromStationType", "途经");//列车始发类型 始发、终点、途经
        }
        if (model.getEnd_station().equals(model.getArrive_station())) {
            interface_params.put("ToStationType", "终点");//列车始发类型 始发、终点、途经
        } else {
            interface_params.put("ToStationType", "途经");//列车始发类型 始发、终点、途经
        }

        interface_params.put("FromStationName", change_start_station);//出发站
        interface_params.put("ToStationName", change_arrive_station);//到达站
        //改签城市不等于
        if (("".equals(toDataCityName)) || (toDataCityName == null)) {
            interface_params.put("IsChangeTo", "0");

        } else {

            if (toDataCityName.equals(selectList.get(0).getSubsetParentList().get(0).getToCityName())) {
                interface_params.put("IsChangeTo", "0");
            } else {
                interface_params.put("IsChangeTo", "1");
            }
        }
        interface_params.put("ChangeTrainNo", model.getTrain_code());//车次
        // Combines the travel date with the departure clock time plus seconds, for example
        // "<firstDate> 08:15:00".
        interface_params.put("ChangeFromTime", firstDate + " " + model.getFrom_time() + ":00");//出发日期时间
        interface_params.put("SeatType", OriginalSeatType);//原坐席类型
        // seatTypeNumber comes from ChangeSeatType and stays null when seatType matched none of
        // its cases.
        interface_params.put("ChangeSeatType", seatTypeNumber);//改签座席类型
        interface_params.put("PassangerInfo", mosaicPassportInfo);// 出行人信息
        interface_params.put("ServerFee", fuelprice);//服务费
        interface_params.put("SuppliersServiceFees", procedprice);// 供应商手续费
        interface_params.put("ElectronicOrderNumber", ElectronicOrderNumber);//电子客票号
        interface_params.put("TicketPrice", seatPrice);//票面价格
        // IsOffline is null here if initServicePrice has not answered yet.
        interface_params.put("isonline", IsOffline);
        interface_params.put("OperationUserAccount", operatorAccount);// 操作人Code
        interface_params.put("OperationUserName", operatorName);// 操作人
        interface_params.put("ChooseSeats", UserSeatStyle);
        HashMap<String, Object> params = CommonMethod.getNewKeyByHashMap(interface_params, "trainModel");
        params.put("_tag_", "Train.ChangeTicket");// 改签
        params.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String s) {
                Log.e("申请改签", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // 1400成功
                    String Code = jsonObject.optString("Code");
                    String Message = jsonObject.optString("Message");
                    // "1400" is treated as success. Message is then split on '|' into peopleList,
                    // so "A,u1|B,u2" gives two entries, and a Message without '|' gives one.
                    if ("1400".equals(Code)) {
                        peopleList.clear();
                        //进行出差编辑框保存操作 申请单的关联和非关联的处理 是不是不出差
                        String result = jsonObject.optString("Message");
                        if (result.indexOf("|") != -1) {
                            String people[] = result.split("\\|");
                            for (int i = 0; i < people.length; i++) {
                                peopleList.add(people[i]);
                            }
                        } else {
                            peopleList.add(result);
                        }
                        // 是因公的操作
                        if ("1".equals(travelType)) {//因公
                            //关联和非关联逻辑
                            if (("YES".equals(isSwitch)) && (!application_txt.getText().toString().equals("请先关联申请单"))) {
                                if (isAllMvp) {
                                    SuccessResult();
                                } else {
                                    beginInsertCon(peopleList);
                                }
                            } else {
                                // When linking is off or no application is linked, success is
                                // shown directly for both group and solo bookings.
                                SuccessResult();
                            }
                        } else {
                            SuccessResult();
                        }
                    } else {
                        // On any other code the progress is hidden and the server Message is
                        // shown; nothing is stored.
                        ProgressHelper.hide();
                        ToaskUtils.showToast(Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String s) {
                ToaskUtils.showToast(s);
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {

            }
        });


    }


    /**
     * Collects the passengers' application numbers into {"travel_id":["A1","A2"]}, fetches those
     * applications' travel details, and copies them onto matching passengers. It also records each
     * passenger's applicant code from peopleList. The group branch skips passengers marked "Y".
     */
    private void beginInsertCon(final List<String> peopleList) {
        showBaseProgress();
        String strUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        HashMap<String, Object> params = new HashMap<>();
        StringBuilder applicationNo = new StringBuilder();//申请单号
        if (isManyPeople) {
            List<TrainOrderSubsetChildModel> list = new ArrayList();
            for (int i = 0; i < childList1.size(); i++) {
                if (!"Y".equals(childList1.get(i).getIsMvp())) {
                    list.add(childList1.get(i));
                }
            }
            for (int i = 0; i < list.size(); i++) {

                TrainOrderSubsetChildModel model = list.get(i);
                try {
                    if (i == 0) {
                        applicationNo.append("\"" + model.getApplicationNo() + "\"");
                    } else {
                        applicationNo.append(",\"" + model.getApplicationNo() + "\"");
                    }
                } catch (Exception pe) {
                    pe.printStackTrace();
                }

                if ((peopleList != null) && (peopleList.size() > 0)) {
                    for (int j = 0; j < peopleList.size(); j++) {
                        String peopleStr = peopleList.get(j);
                        String[] split = peopleStr.split(",");
                        // Each Message entry is split on ','. Part 0 becomes the applicant when
                        // part 1 equals the passenger's user code.
                        if (model.getPeopleUsercode().equals(split[1])) {
                            model.setApplicant(split[0]);
                        }
                        Log.e("多人同行截取的用户信息", peopleStr);
                    }
                }
            }
        } else {
            for (int i = 0; i < childList1.size(); i++) {
                TrainOrderSubsetChildModel model = childList1.get(i);
                try {
                    if (i == 0) {
                        applicationNo.append("\"" + model.getApplicationNo() + "\"");
                    } else {
                        applicationNo.append(",\"" + model.getApplicationNo() + "\"");
                    }
                } catch (Exception pe) {
                    pe.printStackTrace();
                }

                if ((peopleList != null) && (peopleList.size() > 0)) {
                    for (int j = 0; j < peopleList.size(); j++) {
                        String peopleStr = peopleList.get(j);
                        String[] split = peopleStr.split(",");
                        // In the single branch the j-th Message entry is compared with the j-th
                        // passenger of childList1, once for each outer passenger.
                        if (childList1.get(j).getPeopleUsercode().equals(split[1])) {
                            childList1.get(j).setApplicant(split[0]);
                        }
                        Log.e("单人截取的用户信息", peopleStr);
                    }
                }
            }
        }
        params.put("travel_id", "{\"travel_id\":[" + applicationNo.toString() + "]}");
        Log.e("拼接参数", "{\"travel_id\":[" + applicationNo.toString() + "]}");
        params.put("_tag_", "commonApi.specialApi.fillTravelInfoCA");// 申请单
        params.put("_version_", "1.0");
        // 根据申请单号获取申请单的差旅信息
        HttpUtil.sendGetRequestWithHeaderParseOut(this, strUrl, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray;
                    JSONObject jsonObject;
                    String code = json.optString("code");
                    // Only code "1" copies data. Each result is matched to passengers by
                    // TravelRequestNo equal to their application number, and unmatched passengers
                    // keep empty fields.
                    if (code.equals("1")) {
                        jsonArray = json.optJSONArray("result");
                        if ((jsonArray != null) && (jsonArray.length() > 0)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.optJSONObject(i);
                                String travelRequestNo = jsonObject.optString("TravelRequestNo");
                                for (int j = 0; j < childList1.size(); j++) {
                                    TrainOrderSubsetChildModel model = childList1.get(j);
                                    boolean equals = travelRequestNo.equals(model.getApplicationNo());
                                    if (equals) {
                                        model.setCostCenterId(jsonObject.optString("CostCenterId"));
                                        model.setTravelInstructions(jsonObject.optString("TravelInstructions"));
                                        model.setTravelingPerson(jsonObject.optString("TravelingPerson"));
                                        model.setEmployeeNumber(jsonObject.optString("EmployeeNumber"));
                                        model.setStartingDate(jsonObject.optString("StartingDate"));
                                        model.setActionCode(jsonObject.optString("ActionCode"));
                                        model.setTravelRequestCreate(jsonObject.optString("TravelRequestCreate"));
                                        model.setTravelReasons(jsonObject.optString("TravelReasons"));
                                        model.setTravelingColleague(jsonObject.optString("TravelingColleague"));
                                        model.setTravelRequestStatus(jsonObject.optString("TravelRequestStatus"));
                                        model.setDestination(jsonObject.optString("Destination"));
                                        model.setReservedContent(jsonObject.optString("ReservedContent"));
                                        model.setDefineContent(jsonObject.optString("DefineContent"));
                                        model.setProjectNumber(jsonObject.optString("ProjectNumber"));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception jsone) {
                    jsone.printStackTrace();
                } finally {
                    hideProgressDialog();
                    // Runs from finally, so travel info is stored even after a parse error or a
                    // non-"1" code; a failed request goes to onFailed and stores nothing.
                    InsertNumConNew();
                }

            }

            @Override
            public void onFailed(String message) {
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {


            }
        });
    }


    // 差旅信息插库操作
    private void InsertNumConNew() {
        // Sends one travel-info object per passenger to Train.InsertTravel, built from the fields
        // set by beginInsertCon and the budget check. A successful reply shows SuccessResult
        // whatever its content.
        showBaseProgress();// 显示进度条
        SharedPreferences sharedPre = getSharedPreferences("keys", MODE_PRIVATE);
        String oper = sharedPre.getString("user_code", "");// 当前人事务主code
        String cname = sharedPre.getString("cname", "");// 当前人事务主名称
        JSONArray array = new JSONArray();
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;// 添加差旅信息的接口
        JSONObject jsonObject;
        for (int i = 0; i < childList1.size(); i++) {
            TrainOrderSubsetChildModel model = childList1.get(i);
            jsonObject = new JSONObject();
            try {
                jsonObject.put("UserCode", model.getPeopleUsercode());// 用户名
                //新增的内容
                if (Double.parseDouble(oldSeatPrice) >= Double.parseDouble(seatPrice)) {
                    jsonObject.put("Price", "0");
                } else if (Double.parseDouble(seatPrice) > Double.parseDouble(oldSeatPrice)) {
                    jsonObject.put("Price", "" + (Double.parseDouble(seatPrice) - Double.parseDouble(oldSeatPrice)));
                }
                jsonObject.put("OrderType", "3");
                /***主订单号和子订单号、交易流水号三者公用**/
                jsonObject.put("MainOrderCode", model.getMainOrderCode());// 主订单号
                jsonObject.put("SubOrderCode", model.getSubOrderCode());//子订单号
                jsonObject.put("SubOrderSerialNumber", model.getApplicant());// 交易流水号
                jsonObject.put("ProductTypeCode", "14");// 产品类型编码
                jsonObject.put("ProductTypeName", "火车票");//
                jsonObject.put("EmployeeNumber", model.getEmployeeNumber());// 雇员号
                jsonObject.put("EmployeeName", "");// 雇员姓名
                jsonObject.put("CostCenterCode", model.getCostCenterCode());// 成本中心code
                jsonObject.put("CostCenterName", model.getCostCenterId());// 成本中心名称
                jsonObject.put("DepartmentCode", model.getDepId());// 部门code
                jsonObject.put("DepartmentName", model.getDepName());// 部门名称
                //是否合规
                jsonObject.put("IsConform", "");
                jsonObject.put("AccountingUnit", "");// 核算单位可以为空
                jsonObject.put("InternalAccount", model.getPeopleUsercode());// 内部账号（不知道啥意思先传用户名）
                jsonObject.put("StartingDate", model.getStartingDate());// 开始日期
                jsonObject.put("ActionCode", model.getActionCode());// 操作code
                //差旅辅助信息角的状态
                jsonObject.put("AuxiliaryInformation", "");
                //公务机相关信息保存表的Id标识
                jsonObject.put("TravelInfo", "");
                jsonObject.put("UatpCard", "");
                jsonObject.put("UatpType", "");
                jsonObject.put("UatpPeriod", "");
                jsonObject.put("VirtualCostType", travelType);//是否是因私含义字段
                //工单或者因私是协议价为1非协议价为0
                jsonObject.put("VirtualIsFree", "");
                //员工工务的CODE
                jsonObject.put("VirtualWorkCode", "");
                jsonObject.put("OrderSource", "android_group");
                jsonObject.put("CreateUserAccount", oper);// 创建人code
                jsonObject.put("CreateUserName", cname);// 创建人名称
                jsonObject.put("CreateTime", "");//创建时间
                jsonObject.put("UpdateUserAccount", "");//修改人的标识
                jsonObject.put("UpdateUserName", "");
                jsonObject.put("UpdateTime", "");
                jsonObject.put("PlatformType", "");
                jsonObject.put("TravelRequestCreate", model.getTravelRequestCreate());//出行请求
                jsonObject.put("TravelBegin", firstDate);// 出差开始日期
                jsonObject.put("TravelEnd", arriveTime);// 出差结束日期
                /***出差城市和目的地的区别问题***/
                jsonObject.put("DepCity", fromDataCityName);// 出发城市
                jsonObject.put("ArrCity", toDataCityName);// 目的地城市
                //出差目的地
                jsonObject.put("TravelInstructions", model.getTravelInstructions());
                jsonObject.put("TravelReasons", model.getTravelReasons());// 出差事由
                jsonObject.put("TravelingPerson", model.getTravelingPerson());
                jsonObject.put("TravelingColleague", model.getTravelingColleague());//同行人
                jsonObject.put("TravelRequestStatus", model.getTravelRequestStatus());// 差旅请求状态
                jsonObject.put("Destination", model.getDestination());// 目的地
                jsonObject.put("ReservedContent", model.getReservedContent());// 预留内容
                jsonObject.put("DefineContent", model.getDefineContent());// 自定义内容
                jsonObject.put("ExistIllegal", "");// 是否存在不合规
                jsonObject.put("ProjectNumber", model.getProjectNumber());// 项目号
                jsonObject.put("uuid", "");

                // In cached mode (res "true"), BudgetId is 0, the type is "0", and the dynamic
                // form values are merged in by handleOrder. Otherwise the passenger's own budget
                // id and type "1" are used.
                if ("true".equals(res)) {// 缓存情况下预算id传0
                    jsonObject.put("BudgetId", "0");// 预算主键id
                    jsonObject.put("TravelRequestType", "0");
                    handleOrder(jsonObject);
                } else {
                    jsonObject.put("BudgetId", model.getBudgetId());// 预算主键id
                    jsonObject.put("TravelRequestType", "1");
                }
                // IllegalType is "0" only for an empty reason string; a null reason also yields
                // "1".
                if (!"".equals(model.getPolicyReason())) {
                    jsonObject.put("IllegalType", "1");// 不合规标识 1存在0不存在
                } else {
                    jsonObject.put("IllegalType", "0");// 不合规标识 1存在0不存在
                }
                if ("true".equals(res)) {
                    jsonObject.put("TravelRequestNo", "");//本身的申请单号真实申请单号
                } else {
                    jsonObject.put("TravelRequestNo", model.getApplicationNo());//本身的申请单号真实申请单号
                }
                // IllegalReasons is sent as a JSON string holding a one-element array:
                // [{"IllegalReasons":[policyMsg],"inputReason":reason}], where inputReason is
                // included only when a non-empty reason exists.
                List<JSONObject> reason = new ArrayList<>();
                List<String> Reasons = new ArrayList();
                Reasons.add(model.getPolicyMsg());
                JSONArray array1 = new JSONArray(Reasons);
                /****政策不合规原因集合**/
                JSONObject job = new JSONObject();
                try {
                    job.put("IllegalReasons", array1);
                    if ((model.getPolicyReason() != null) && (!"".equals(model.getPolicyReason()))) {
                        job.put("inputReason", model.getPolicyReason());
                    }
                    reason.add(job);
                    jsonObject.put("IllegalReasons", new JSONArray(reason).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(i, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("SubOrderSerialnumber", SubOrderSerialnumber);
        params.put("TravelInfo", array.toString());
        params.put("_tag_", "Train.InsertTravel");// 添加差旅信息
        params.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(mActivity, url, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String s) {
                        Log.e("申请改签插库参数保存状态", s);
                        try {
                            SuccessResult();
                        } catch (Exception jsone) {
                            jsone.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                    }

                    @Override
                    public void onStart() {

                    }
                });

    }

    // 差旅信息插库操作
    private void InsertCon(String uuid) {
        // Builds travel info through CommonInsertLibrary.trainChangeInsert instead of by hand. The
        // cost center comes from selectedCostInfo in cached mode, otherwise from
        // RSCraftInfo.model.
        if ("true".equals(res)) {
            if (selectedCostInfo != null && selectedCostInfo.getId() != null) {
                commonInsertModel.setCostCenterCode(selectedCostInfo.getId());
            }
        } else if ((RSCraftInfo.model != null) && (RSCraftInfo.model.cost_center_id != null)) {
            commonInsertModel.setCostCenterCode(RSCraftInfo.model.cost_center_id);// 成本中心
        }
        commonInsertModel.setTimeStamp(uuid);// 唯一标识
        commonInsertModel.setSubOrderSerialNumber(SubOrderSerialnumber);// 子订单Code
        commonInsertModel.setMainOrderCode(MainOrderCode);// 主订单号Code
        commonInsertModel.setSubOrderCode(SubOrderSerialnumber);// 子订单号code,只用于拼接差旅信息返回值
        commonInsertModel.setTravelRequestNo(travelId);// 关联申请单id
        commonInsertModel.setVirtualCostType(travelType);// 因公因私状态
        commonInsertModel.setProductTotalPrice(totalprice + "");// 产品价格总计
        commonInsertModel.setReasonParams(reason);
        commonInsertModel.setBudget_id(budget_id);// 预算id
        // The old and new prices are passed as doubles, so both strings must parse here.
        commonInsertLibrary.trainChangeInsert(this, commonInsertModel, detailInfo, totalPolicy, Double.parseDouble(oldSeatPrice), Double.parseDouble(seatPrice), new CommonInsertLibrary.TrainChangeLibrary() {
            @Override
            public void onSuccess(HashMap<String, Object> params) {

                // These keys are dropped from the built map before it is serialized with Gson and
                // posted to Train.InsertTravel; SubOrderSerialnumber travels as a separate
                // parameter.
                params.remove("CreateUserAccount");
                params.remove("CreateUserName");
                params.remove("SubOrderSerialNumber");
                params.remove("User_Id");
                params.remove("Company_Id");
                params.remove("SubOrderCode");
                Gson gson = new Gson();
                String json = gson.toJson(params);
                HashMap<String, Object> params1 = new HashMap<>();
                params1.put("SubOrderSerialnumber", SubOrderSerialnumber);
                params1.put("TravelInfo", json);
                params1.put("_tag_", "Train.InsertTravel");// 添加差旅信息
                params1.put("_version_", "1.0");
                HttpUtil.sendPostRequestWithHeaderParseOut(mActivity, NewURL_RequestCode.PLANE_SERVER_COMMON, params1, new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String response) {
                        Log.e("申请改签插库参数保存状态", response);
                        try {
                            SuccessResult();
                        } catch (Exception jsone) {
                            jsone.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });

    }


    /**
     * Shows the closing dialog, whose text depends on the fares. For example, a new fare of 150,
     * two passengers and fees 5 + 1 give 300.0 for fares and 12.0 for fees. Confirming clears the
     * TravelId preferences and opens the order detail screen.
     */
    private void SuccessResult() {
        /***
         * 显示成功页面
         * **/
        try {
            Spanned shows;
            // When the new fare is not above the old one, no payment amount is shown. Otherwise
            // IsOffline "0" adds the per-passenger fee total to the message.
            if ((Double.valueOf(oldSeatPrice) >= Double.valueOf(seatPrice))) {
                shows = Html.fromHtml("您的改签申请已移交，改签结果请关注订单状态！如有差额退款1-7个工作日退回至原支付账户");
            } else if ("0".equals(IsOffline)) {
                shows = Html.fromHtml("您的改签申请已提交！占座成功后需要支付新票款<font color=\"#cb5738\">" + Double.parseDouble(seatPrice) * childList1.size() + "</font>元、服务费<font color=\"#cb5738\">" + (fuelprice + procedprice) * childList1.size() + "</font>元，原票款将在1-7个工作日退回至原支付账户");
            } else {
                shows = Html.fromHtml("您的改签申请已提交！占座成功后需要支付新票款<font color=\"#cb5738\">" + Double.parseDouble(seatPrice) * childList1.size() + "</font>元,原票款将在1-7个工作日退回至原支付账户");
            }
            successDialog = new SuccessDialog(this, shows, "确定");
            successDialog.setSuccessListener(new SuccessDialog.SuccessListener() {
                @Override
                public void setSubmitListener() {
                    successDialog.dismiss();
                    getSharedPreferences("TravelId", Context.MODE_PRIVATE).edit().clear().commit();
                    Intent intent = new Intent(mActivity,
                            NewTrainListDetailActivity.class);
                    // CLEAR_TOP brings back an existing detail screen in this task and closes the
                    // screens above it, including this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // showNormal is "true" only for a strictly lower new fare; equal fares pass
                    // "false" even though they received the no-payment message.
                    if (Double.valueOf(oldSeatPrice) > Double.valueOf(seatPrice)) {
                        intent.putExtra("showNormal", "true");
                    } else {
                        intent.putExtra("showNormal", "false");
                    }
                    intent.putExtra("SubOrderSerialNumber", SubOrderSerialnumber);// 子订单号;
                    intent.putExtra("SubOrderCode", SubOrderSerialnumber);// 子订单号;
                    intent.putExtra("comeType", comeType);
                    intent.putExtra("ticketChangeType", "1");//区分是退票还是改签入口
                    startActivity(intent);

                }
            });
            successDialog.show(getFragmentManager(), null);
            ProgressHelper.hide();//结束进度条
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the screen-specific ids are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlback:
                // Leaving clears the TravelId preferences so that a later booking does not reuse
                // the linked application.
                getSharedPreferences("TravelId", Context.MODE_PRIVATE).edit().clear().commit();
                finish();
                break;
            case R.id.change_rules:
                // Created once and reused; the change-rule button and trainBackBtn show the same
                // pop-up.
                if (trainBackPop == null) {
                    trainBackPop = new TrainBackPop(mActivity);
                }
                trainBackPop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        0);
                break;
            case R.id.mark_image:
                if (noticeMenu == null) {
                    noticeMenu = new CommomNoticeMenu(this,
                            "为什么因公出行需要关联出差申请单",
                            "为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");

                }
                noticeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        0);
                break;
            case R.id.submit_btn:
                // isFastDoubleClick keeps a quick second tap from starting a second submission.
                if (!isFastDoubleClick()) {
                    if (getInternet()) {
                        /***判断当前的时间是否是23:00-次日6：00***/
                        if (CommonMethod.isCurrentInTimeScope(23, 0, 6, 0)) {

                            if (detailMainDialog == null) {
                                detailMainDialog = new LateNightDialog(mActivity);
                                detailMainDialog.setLastClickListener(new LateNightDialog.LastUserListener() {
                                    @Override
                                    public void setLastUserListener(String message) {
                                        switch (message) {
                                            case "confirm":
                                                detailMainDialog.dismiss();
                                                startNumsBooking();
                                                break;
                                            case "cancel":
                                                detailMainDialog.dismiss();
                                                ProgressHelper.hide();//结束进度条
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }
                            detailMainDialog.show(getFragmentManager(), null);
                        } else {
                            startNumsBooking();
                        }
                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                    }
                }
                break;
            case R.id.trainBackBtn:
                if (trainBackPop == null) {
                    trainBackPop = new TrainBackPop(mActivity);
                }
                trainBackPop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        0);
                break;
            case R.id.application_txt:
                GetconNumsJump();
                break;
            case R.id.seatChoice:
               /*获取坐席判断*/
                try {
                    if (seatChoicePop == null) {
                        // Built on the first tap. Its callback records which button was used, and
                        // on centerBtn it stores the selection and refreshes seatShow. One
                        // passenger shows the letters with the digits 1 and 2 removed ("1A"
                        // becomes A). Several passengers use UserSeatShow when both rows occur;
                        // otherwise "1A1C" is shown as A,C.
                        seatChoicePop = new SeatChoicePop(this, childList1.size(), seatType, new SeatChoicePop.ButtonBack() {
                            @Override
                            public void action(String btnCode, String seatStyle) {
                                SeatFlag = btnCode;
                                switch (btnCode) {
                                    case "centerBtn":
                                        UserSeatStyle = seatStyle;
                                        try {
                                            if (childList1.size() == 1) {
                                                if (!"".equals(UserSeatStyle)) {
                                                    seatShow.setText("座位号：" + UserSeatStyle.replace("1", "").replace("2", ""));
                                                } else {
                                                    seatShow.setText("");
                                                }
                                            } else {
                                                if (UserSeatStyle.contains("2")) {
                                                    if (UserSeatStyle.contains("1")) {
                                                        UserSeatShow();
                                                    } else {
                                                        String seats = UserSeatStyle.replace("2", ",");
                                                        seatShow.setText("座位号：" + seats.substring(1, seats.length()));
                                                    }
                                                } else {
                                                    String seats = UserSeatStyle.replace("1", ",");
                                                    seatShow.setText("座位号：" + seats.substring(1, seats.length()));
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            seatShow.setText("");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        // On later taps, unless the last action was centerBtn, the stored
                        // selection is handed back to the pop-up and the label is redrawn before
                        // showing it.
                        if (!"centerBtn".equals(SeatFlag)) {
                            try {
                                seatChoicePop.initData(UserSeatStyle, childList1.size());
                                if (childList1.size() == 1) {
                                    if (!"".equals(UserSeatStyle)) {
                                        seatShow.setText("座位号：" + UserSeatStyle.replace("1", "").replace("2", ""));
                                    } else {
                                        seatShow.setText("");
                                    }
                                } else {
                                    if (UserSeatStyle.contains("2")) {
                                        if (UserSeatStyle.contains("1")) {
                                            UserSeatShow();
                                        } else {
                                            String seats = UserSeatStyle.replace("2", ",");
                                            seatShow.setText("座位号：" + seats.substring(1, seats.length()));
                                        }
                                    } else {
                                        String seats = UserSeatStyle.replace("1", ",");
                                        seatShow.setText("座位号：" + seats.substring(1, seats.length()));
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                seatChoicePop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0,
                        0);
                break;
            case R.id.stopInfoLay:
                // Opens the stop list for the new train using its code and the boarding and
                // arrival stations.
                startActivity(new Intent(this, NewTrainStopCityList.class)
                        .putExtra("TrainNumber", model.getTrain_code())
                        .putExtra("startCity", model.getFrom_station())
                        .putExtra("toCity", model.getArrive_station()));
                break;
            default:
                break;
        }
    }

    /**
     * Splits a two-row selection into front and back groups. With "1A1C2F", commas are inserted at
     * indexes 2 and 5, giving "1A,1C,2F". Parts holding "1" go to the front row, so the label
     * reads 前排：A,C 后排：F. Each part's second character is its letter.
     */
    private void UserSeatShow() {
        // 存储前排
        String attrInfo1 = "";
        // 存储后排
        String attrInfo2 = "";
        // 前后拼接装入集合
        List<String> attrStr = new ArrayList<>();
        StringBuffer buffer = new StringBuffer(UserSeatStyle);
        for (int i = 2; i < buffer.length(); i = i + 3) {
            buffer.insert(i, ',');
        }
        String[] split = buffer.toString().split(",");
        for (String seat : split) {
            attrStr.add(seat);
        }
        for (int i = 0; i < attrStr.size(); i++) {
            if (attrStr.get(i).contains("1")) {
                if (("").equals(attrInfo1)) {
                    attrInfo1 = "前排：" + attrStr.get(i).substring(1, 2);
                } else {
                    attrInfo1 += "," + attrStr.get(i).substring(1, 2);
                }
            } else {
                if (("").equals(attrInfo2)) {
                    attrInfo2 = "后排：" + attrStr.get(i).substring(1, 2);
                } else {
                    attrInfo2 += "," + attrStr.get(i).substring(1, 2);
                }
            }
        }
        seatShow.setText("座位号：" + attrInfo1 + " " + attrInfo2);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findTypedView(int id) {
        // An unchecked cast: a wrong target type fails only where the caller assigns the result.
        return (T) findViewById(id);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results for the three linking screens: 200 (AppConnActivity), 23
        // (ApplicationForm) and 1000 (ApplicationPage). Each one updates the label text that
        // serves as link state and writes application or cost-center data into childList1.
        switch (requestCode) {
            case 200:
                if (resultCode == 404) {
                    application_txt.setText("请先关联申请单");
                    application_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                    if (resultCode != 220) {
                        ToaskUtils.showToast("申请单关联失败！");
                    }
                } else {
                    // Any result other than 404 reads data; a result with no Intent (for
                    // example back pressed) counts as not linked.
                    String isTrue = data != null ? data.getStringExtra("isTrue") : null;
                    // isTrue "1" means linked, and any empty value counts as "0".
                    isTrue = (Tools.isStringNull(isTrue)) ? "0" : isTrue;
                    if (isTrue.equals("1")) {
                        application_txt.setText("更换出差申请单");
                        application_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                        if (resultCode != 220) {
                            ToaskUtils.showToast("申请单关联成功！");
                        }

                        //是多人出行的时候另当别论
                        if ((selectedCostInfo != null) && (selectedCostInfo.getId() != null)) {
                            // After a link, the first passenger's cost center becomes
                            // selectedCostInfo's id when set, otherwise that passenger's
                            // department id.
                            childList1.get(0).setCostCenterCode(selectedCostInfo.getId());
                        } else {
                            childList1.get(0).setCostCenterCode(childList1.get(0).getDepId());
                        }

                    } else {
                        application_txt.setText("请先关联申请单");
                        application_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                        if (resultCode != 220) {
                            ToaskUtils.showToast("申请单关联失败！");
                        }
                    }
                }
                break;
            case 23:
                // In every branch, result code 220 suppresses the toasts; here it also keeps
                // travelId from being read from the shared model.
                if (resultCode != 220) {
                    travelId = RSCraftInfo.model.travelId;
                    // Clears the shared travelId after reading it, so a later return does not pick
                    // up the same application.
                    RSCraftInfo.model.setTravelId("");
                    childList1.get(0).setApplicationNo(travelId);
                    if ((RSCraftInfo.model != null) && (RSCraftInfo.model.cost_center_id != null)) {
                        childList1.get(0).setCostCenterCode(RSCraftInfo.model.cost_center_id);// 成本中心
                    }
                }
                ApplicationFormModle formModle = (ApplicationFormModle) data.getSerializableExtra("TravelModel");
                if (formModle != null) {
                    formList = formModle;
                }
                // An empty, null or literal "null" travelId resets the link state and the first
                // passenger's application number.
                if ((travelId == null) || ("".equals(travelId)) || ("null".equals(travelId))) {
                    application_txt.setText("请先关联申请单");
                    childList1.get(0).setApplicationNo("");
                    application_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                    if (resultCode != 220) {
                        ToaskUtils.showToast("申请单关联失败！");
                    }
                } else {
                    application_txt.setText("更换出差申请单");
                    application_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                    childList1.get(0).setApplicationNo(travelId);
                    if (resultCode != 220) {
                        ToaskUtils.showToast("申请单关联成功！");
                    }
                    if ((RSCraftInfo.model != null) && (RSCraftInfo.model.cost_center_id != null)) {
                        childList1.get(0).setCostCenterCode(RSCraftInfo.model.cost_center_id);// 成本中心
                    }

                }

                adapter.setList(childList1);
                break;
            case 1000:
                // Only result 1001 is handled. Returned relations are matched to passengers by
                // real name and give each matched passenger an application number, cost center and
                // isMvp value.
                if (resultCode == 1001) {
                    resultModel = (RelationResult) data.getSerializableExtra("resultList");
                    if ((resultModel != null) && (resultModel.getResultList().size() > 0)) {
                        application_txt.setText("更换出差申请单");
                        application_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                        List<RelationModel> relationList = resultModel.getResultList();
                        for (int i = 0; i < relationList.size(); i++) {
                            RelationModel relationModel = relationList.get(i);
                            for (int j = 0; j < childList1.size(); j++) {
                                TrainOrderSubsetChildModel selected_model = childList1.get(j);
                                if (relationModel.getRealname().toString().equals(selected_model.getPassengerName().toString())) {
                                    selected_model.setApplicationNo(relationModel.getTravel_id());
                                    selected_model.setCostCenterCode(relationModel.getCost_center_id());
                                    selected_model.setIsMvp(relationModel.getIsMvp());
                                }
                            }
                        }
                        adapter.setList(childList1);
                    } else {
                        application_txt.setText("请先关联申请单");
                        application_txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Stores the company's linking switch in isSwitch. "NO" hides the linking row; any other
     * answer shows it. Both cases hide txtInfo4.
     */
    private void judgePublic() {
        /*判断是不是需要走关联*/
        HMPublicMethod.appIswitch(this, userId, new HMPublicMethod.ICallBack() {

            @Override
            public void doResult(String result) {
                isSwitch = result;
                if ("NO".equals(result)) {
                    application_layout.setVisibility(View.GONE);
                    txtInfo4.setVisibility(View.GONE);
                } else {
                    application_layout.setVisibility(View.VISIBLE);
                    txtInfo4.setVisibility(View.GONE);
                }

            }
        });

    }

    /***
     * 获取火车服务费的方法
     ****/
    private void initServicePrice() {
        // Looks up the service fee and offline flag for this user and company, then chains to
        // getProcedures. A response without Code "200", or with an empty list, sets IsOffline "0"
        // and fuelprice 0. The first returned entry's Value is used.
        ProgressHelper.show(this);//提示
        HashMap<String, Object> prams = new HashMap<>();
        JSONObject json = new JSONObject();
        JSONObject item = new JSONObject();
        JSONObject orderInfo = new JSONObject();
        try {
            item.put("taskcode", "14004");
            item.put("productid", "14");
            orderInfo.put("traveltype", "1");
            orderInfo.put("usercode", userCode);
            orderInfo.put("company_id", clientId);
            orderInfo.put("person", "1");
            orderInfo.put("orderway", "1");
            json.put("item", item.toString());
            json.put("orderInfo", orderInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prams.put("data", AESUtils.encode(json.toString()));
        prams.put("sign", "YOUR_SIGN");
        Log.e("火车票服务费url", "https://dev.travel-service.example/s/1492072448109?".toString() + CommonMethod.getRequestData(prams, "UTF-8").toString());

        HttpUtil.sendPostRequest(this, "https://dev.travel-service.example/s/1492072448109?", prams, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                try {
                    Log.e("服务费======>", response);
                    JSONObject json = new JSONObject(response);

                    String code = json.optString("Code");
                    if ("200".equals(code)) {
                        JSONArray array = json.optJSONArray("Result");
                        for (int i = 0; i < array.length(); i++) {
                            TrainSelfModel model = new TrainSelfModel();
                            JSONObject json_detail = array.optJSONObject(i);

                            model.setUserType(json_detail.optString("UserType"));//用户类型
                            model.setChannelId(json_detail.optString("ChannelId"));//主渠道编码
                            model.setValue(json_detail.optString("Value"));//燃油费
                            model.setItemId(json_detail.optString("ItemId"));//参数名称
                            model.setIsOffline(json_detail.optString("IsOffline"));

                            trainSelfList.add(model);

                        }


                    }
                    if ((trainSelfList != null) && (trainSelfList.size() > 0)) {
                        fuelprice = Double.parseDouble(trainSelfList.get(0).getValue());//燃油费
                        IsOffline = trainSelfList.get(0).getIsOffline();
                    } else {
                        IsOffline = "0";
                        fuelprice = 0;//燃油费
                    }


                } catch (Exception e) {
                    IsOffline = "0";
                    fuelprice = 0;//燃油费
                    e.printStackTrace();
                    ProgressHelper.hide();
                } finally {
                    // Runs from finally, so the handling fee is fetched even after a parse error.
                    getProcedures();
                }


            }

            @Override
            public void onFailed(String arg0) {
                // 获取服务费失败默认服务费0
                IsOffline = "0";
                // A failed request sets the defaults but does not call getProcedures, so
                // totalprice stays unset in that case.
                fuelprice = 0;//燃油费
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {


            }
        });
    }

    /***
     * 获取手续费（供应商手续费）
     ***/
    public void getProcedures() {
        // Fetches the supplier handling fee for a change and then computes totalprice. With
        // IsOffline "0", a seat price of 150 gives 150 + 5 + 1 = 156; otherwise only the seat
        // price counts. A failed request always adds the fees.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Type", "Change");
        params.put("_tag_", ".Train.GetFee");
        params.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String s) {
                ProgressHelper.hide();
                try {
                    Log.e("手续费=======>", s);
                    JSONObject json = new JSONObject(s);
                    String code = json.optString("Code");
                    if ("1400".equals(code)) {
                        // Only Code "1400" replaces procedprice; otherwise the earlier value (1 by
                        // default) is kept.
                        procedprice = Double.valueOf(json.optString("Result"));//供应商传递的手续费
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                /***拿到手续费之后再计算总价的结果**/
                if ("0".equals(IsOffline)) {
                    totalprice = Double.parseDouble(seatPrice) + fuelprice + procedprice;//总价格
                } else {
                    totalprice = Double.parseDouble(seatPrice);//总价格
                }
            }

            @Override
            public void onFailed(String s) {
                totalprice = Double.parseDouble(seatPrice) + fuelprice + procedprice;//总价格
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {


            }
        });
    }


    /***
     * 乘车人用户编码的JSON数组
     * **/
    private String getPeopleNumber() {
        // Produces a JSON array of passenger user codes, for example ["u1","u2"], sent as usrJson
        // in the peer lookups.
        JSONArray array = new JSONArray();
        for (int i = 0; i < childList1.size(); i++) {
            try {
                array.put(i, childList1.get(i).getPeopleUsercode());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return array.toString();
    }

    /**
     * 火车票坐席类型换算
     */
    private String seatTypeNumber;

    /**
     * Maps the Chinese seat name to the numeric code sent as ChangeSeatType, from 商务座 → "0" to 其他
     * → "10". A name not listed leaves seatTypeNumber unchanged.
     */
    private void ChangeSeatType() {
        switch (seatType) {
            case "商务座":
                seatTypeNumber = "0";
                break;
            case "特等座":
                seatTypeNumber = "1";
                break;
            case "一等座":
                seatTypeNumber = "2";
                break;
            case "二等座":
                seatTypeNumber = "3";
                break;
            case "高级软卧":
                seatTypeNumber = "4";
                break;
            case "软卧":
                seatTypeNumber = "5";
                break;
            case "硬卧":
                seatTypeNumber = "6";
                break;
            case "软座":
                seatTypeNumber = "7";
                break;
            case "硬座":
                seatTypeNumber = "8";
                break;
            case "无座":
                seatTypeNumber = "9";
                break;
            case "其他":
                seatTypeNumber = "10";
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the TravelId preferences on the way out, as the back button in onClick does.
        super.onBackPressed();
        getSharedPreferences("TravelId", Context.MODE_PRIVATE).edit().clear().commit();
        finish();
    }

    /*关联申请单状态直接显示MVP判断*/
    private void getIsMvp() {
        // Reads isMvp from the privileged-status response; a failed request leaves the default
        // "N".
        commonMvp(this, null, changesModel, new HMPublicMethod.OnBackMvp() {
            @Override
            public void onSuccess(String jsonData) {
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isMvp = json.optString("isMvp");
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /*公费预算*/
    public void BudgetMethod(Context mContext, CommonInterfaceModel model, boolean isCharge, ValetModel valetModel, ChangesModel changesModel, final CommonInterface.BackInterface backInterface) {
        // Chooses whose budget to check. changesModel wins when present; otherwise a valetModel
        // with a non-empty flag supplies its ids; otherwise the stored Id and company_id are used.
        SharedPreferences sharedPre = mContext.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String user_id;
        String company_id;
        if (changesModel != null) {//差旅人模型不空，绑定自己的ID,企业ID
            user_id = changesModel.getChangePersonId();
            company_id = changesModel.getChangeClientId();
        } else {
            if (valetModel != null) {//代人预订模型不为空，绑定被代人公司的用户ID和企业ID
                if ("".equals(valetModel.getFlag())) {
                    user_id = sharedPre.getString("Id", "");
                    company_id = sharedPre.getString("company_id", "");
                } else {
                    company_id = valetModel.getCompany_id();
                    user_id = valetModel.getId();
                }
            } else {//其余情况绑定自己的ID,企业ID
                user_id = sharedPre.getString("Id", "");
                company_id = sharedPre.getString("company_id", "");
            }
        }
        // con_type is "3" for cost-center budgets (IsCostcenter "1") and "2" for everything else.
        String con_type = "1".equals(model.getIsCostcenter()) ? "3" : "2";
        HashMap<String, Object> params = new HashMap<>();
        params.put("company_id", company_id);
        params.put("con_id", model.getCon_id());
        params.put("con_type", con_type);
        params.put("types", model.getTypes());
        params.put("date", model.getCurrentDate());
        params.put("charge", model.getTotalPrice());
        params.put("user_id", user_id);
        if (isCharge) {
            params.put("optionsId", "1");
        }
        params.put("_tag_", "commonApi.specialApi.getBudget.car");
        params.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(mContext, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                try {
                    Log.e("公共类的预算返回值：", response);
                    JSONObject obj = new JSONObject(response);
                    CommonModel commonModel = new CommonModel();
                    commonModel.setCode(obj.optString("code"));
                    commonModel.setMsg(obj.optString("msg"));
                    commonModel.setResult(obj.optString("result"));
                    commonModel.setBudget_id(obj.optString("budget_id"));
                    // optInt drops the fraction, so a lessMoney of -0.5 arrives as 0 and is
                    // treated as within budget by getBudget.
                    commonModel.setLessMoney(obj.optInt("lessMoney"));
                    commonModel.setIsMVP(obj.optString("isMVP"));

                    // An empty or literal "null" budget_id is normalized to "0" before the model
                    // is returned.
                    if ((obj.optString("budget_id") == null) || ("".equals(obj.optString("budget_id"))) || ("null".equals(obj.optString("budget_id")))) {
                        commonModel.setBudget_id("0");
                    } else {
                        commonModel.setBudget_id(obj.optString("budget_id"));
                    }

                    backInterface.onSuccess(commonModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    backInterface.onFailure(HMCommon.NETREEOR);
                }
            }

            @Override
            public void onFailed(String error) {
                backInterface.onFailure(error);
            }

            @Override
            public void onStart() {


            }
        });
    }

    /*验证是否是MVP获取返回值*/
    public void commonMvp(Context mContext, ValetModel model, ChangesModel changesModel, final HMPublicMethod.OnBackMvp onBackMvp) {
        // Picks the user id with the same precedence as BudgetMethod, sends the privileged-status
        // query with optionsId "3", and hands the raw response body to the callback unparsed.
        SharedPreferences sharedPre = mContext.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String user_id = sharedPre.getString("Id", "");
        if (changesModel != null) {//差旅人模型不空，绑定自己的ID
            user_id = changesModel.getChangePersonId();
        } else {
            if (model != null) {//代人预订模型不为空，绑定被代人的用户ID
                if ("".equals(model.getFlag())) {
                    user_id = sharedPre.getString("Id", "");
                } else {
                    user_id = model.getId();
                }
            } else {//其余情况绑定自己的ID
                user_id = sharedPre.getString("Id", "");
            }
        }
        String secretId = Tools.getUserCode(mContext);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("secretId", secretId);
        params.put("optionsId", "3");// 特权状态
        params.put("_tag_", "commonApi.getUsrExtPolicy_new");
        params.put("_version_", "1.0");

        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("验证MVP URL", url);
        HttpUtil.sendGetRequestWithHeaderParseOut(mContext, url, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                onBackMvp.onSuccess(response);
            }

            @Override
            public void onFailed(String error) {
                onBackMvp.onFailure(error);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * @method 显示订单容器弹出框
     * @description 选择人员中有没有被分配到申请单的人员 提示点击创建申请单
     **/
    private void ShowDialog() {
        /*点击创建按钮 跳转到申请单的提交页面*/
        // 门户和ttsid弹出框不同
        if ("from_portal".equals(sharedPre.getString("from_portal", ""))) {
            // Users flagged from_portal get an information-only dialog. Others may open
            // HMApprovalCreateApplyFile to create an application, prefilled with the trip summary
            // when from_to_info exists.
            OnButtonDialog twoOnButtonDialog = new OnButtonDialog(this,
                    "您目前无可用申请单，请到门户提交申请方可预订", "确定");
            twoOnButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                @Override
                public void setSubmitListener(String btnflag) {
                    twoOnButtonDialog.dismiss();
                }
            });
            twoOnButtonDialog.show(getFragmentManager(), null);
        } else {
            twoButtonDialog = new TwoButtonDialog(
                    this,
                    "出差人" + mTheContact + "目前没有可供选择的出差申请单。需要创建一个出差申请单，在审批通过后再来采购产品！",
                    "立即创建", "取消");
            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                @Override
                public void setSubmitListener(String code) {
                    twoButtonDialog.dismiss();
                    if ("canel".equals(code)) {
                        Intent intent = new Intent(mActivity, HMApprovalCreateApplyFile.class);
                        intent.putExtra("ApplicationForm", "ApplicationForm");
                        if (from_to_info != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("FlightFromToInfo", from_to_info);
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    } else {
                        twoButtonDialog.dismiss();
                    }
                }
            });
            twoButtonDialog.show(getFragmentManager(), null);
        }

    }

    private void ShowNoHaveDialog(String name) {
        // Names the other travellers who lack an application; the dialog only informs and offers
        // no action.
        oneButtonDialog = new OnButtonDialog(this,
                "出差人" + name + "目前没有可供选择的出差申请单。需要创建一个出差申请单，在审批通过后再来采购产品！", "确定");
        oneButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String btnCode) {
                oneButtonDialog.dismiss();
            }
        });
        oneButtonDialog.show(getFragmentManager(), null);

    }

    /**
     * @param object
     * @description 处理库表的信息
     */
    private void handleOrder(JSONObject object) {
        // Copies the dynamic form answers from the shared ModulePart lists into the travel-info
        // object, keyed by each field's subject code. Text edits are copied only when non-empty,
        // while text areas are copied even when empty.
        try {
            if (ModulePart.edit_lt.size() > 0) {
                for (int i = 0; i < ModulePart.edit_lt.size(); i++) {
                    EditObjInfo editobjinfo = (EditObjInfo) ModulePart.edit_lt.get(i);
                    String value = editobjinfo.getEdit().getText().toString();
                    if (!"".equals(value)) {
                        object.put(editobjinfo.getSubject_code(), value);
                    }
                }
            }
            if (ModulePart.ck_lt.size() > 0) {
                // 赋值第一个，方便校验最后一个
                cklast_mk = ((CkObjInfo) ModulePart.ck_lt.get(0)).getSubject_code();
                String ckStr = "";

                for (int i = 0; i < ModulePart.ck_lt.size(); i++) {
                    CkObjInfo ckobjinfo = (CkObjInfo) ModulePart.ck_lt.get(i);
                    String key = ckobjinfo.getStrtextkey();
                    String ckValue = ckobjinfo.getStrtextvalue();
                    String keyCode = ckobjinfo.getSubject_code();
                    if (ckobjinfo.getCkbox().isChecked()) {
                        if (cklast_mk.equals(keyCode)) {
                            ckStr += ckValue + ",";
                        } else {
                            object.put(cklast_mk, ckStr);
                            cklast_mk = ckobjinfo.getSubject_code();
                            ckStr = ckValue + ",";
                        }
                    }
                }
                object.put(cklast_mk, ckStr);
            }
            if (ModulePart.Radio_lt.size() > 0) {
                int size = ModulePart.Radio_lt.size();
                // Every checked radio writes its value under its code, so the last checked value
                // of a code is the one kept.
                radiolast_mk = ((RadioObjInfo) ModulePart.Radio_lt.get(0)).getSubject_code();
                for (int i = 0; i < ModulePart.Radio_lt.size(); i++) {
                    RadioObjInfo radioInfo = (RadioObjInfo) ModulePart.Radio_lt.get(i);
                    String childkey = radioInfo.getStrtextkey();
                    String childvalue = radioInfo.getStrtextvalue();
                    String keyCode = radioInfo.getSubject_code();
                    if (radioInfo.getRadiobtn().isChecked()) {
                        if (radiolast_mk.equals(keyCode)) {
                            object.put(radiolast_mk, childvalue);
                        } else {
                            radiolast_mk = radioInfo.getSubject_code();
                            object.put(radiolast_mk, childvalue);
                        }
                    }
                }
            }
            if (ModulePart.area_lt.size() > 0) {
                for (int i = 0; i < ModulePart.area_lt.size(); i++) {
                    TextAreaObjInfo areaInfo = (TextAreaObjInfo) ModulePart.area_lt.get(i);
                    String value = areaInfo.getEdit().getText().toString();
                    textlast_mk = areaInfo.getSubject_code();
                    object.put(textlast_mk, value);
                }
            }
            if (ModulePart.select_lt.size() > 0) {
                // The first select entry's intKey is used as an index into the same list, and the
                // entry found there supplies the code and value written.
                Train_interface.SelectObjInfo minInfo = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(0);
                Train_interface.SelectObjInfo maxInfo = (Train_interface.SelectObjInfo) ModulePart.select_lt.get(minInfo.getIntKey());
                sellast_mk = maxInfo.getSubject_code();
                object.put(sellast_mk, maxInfo.getStrtextvalue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
