/*
 * Business-trip train booking screen. It takes the chosen train, seat, price and dates from the
 * intent, seeds the traveller list with the signed-in user or a valet-booked user, and lets the
 * user add travellers through FellowActivity and link travel applications through ApplicationPage.
 * fellowResult is the source of truth for who travels, and relationResult maps usernames to travel
 * ids. showPeople rebuilds peopleList from both, so it must run after either one changes. On
 * submit, checkInput gates submitBookData, which sends a TRAIN_RESERVE request and opens the order
 * detail page when the request succeeds.
 */
package com.example.tripggroup.trainsection.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.fellow.FellowActivity;
import com.example.tripggroup.common.fellow.FellowDemand;
import com.example.tripggroup.common.fellow.FellowModel;
import com.example.tripggroup.common.fellow.FellowResult;
import com.example.tripggroup.common.relation.RelationDemand;
import com.example.tripggroup.common.relation.RelationModel;
import com.example.tripggroup.common.relation.RelationResult;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.adapter.TrainBusinessAddPeopleAdapter;
import com.example.tripggroup.trainsection.model.QueryUserModel;
import com.example.tripggroup.trainsection.model.TrainListModel;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup1.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 火车票因公预订：出行人从同行人页选，各出行人关联出差申请单（ApplicationPage），成本中心由
 * AppConnActivity 写入 selectedCostInfo；提交到 TRAIN_RESERVE 后进入订单详情。
 */
public class NewTrainBookBusinessActivity extends TrainBaseActivity implements TrainBusinessAddPeopleAdapter.deleteItemClickListener {
    /**
     * This field is static, so it is shared by every instance and filled from outside this class.
     * It is read only at submit time, where a null id or name is sent as "".
     */
    public static HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();
    /**
     * Request codes that let onActivityResult tell which child screen is answering.
     */
    private static final int REQUEST_FELLOW = 1000;
    private static final int REQUEST_APPLICATION = 2000;

    private TextView startCity, toCity, startTimes, toTimes, trainCodes, start_time, to_time, longTime,
            ticket_price_show, ticket_price, application_txt, peopleCount;
    private EditText callUserName, callUserNumber;
    private RelativeLayout rlback, add_people, application_layout, booking_notice, submit_btn;
    private ListView listView;
    private TrainBusinessAddPeopleAdapter adapter;
    /**
     * Derived list that showPeople rebuilds. The same instance is handed to the adapter.
     */
    private List<QueryUserModel> peopleList = new ArrayList<>();
    /**
     * Entry 0 is the default traveller added in initData, and deleteItemClickListener never
     * removes it.
     */
    private FellowResult fellowResult = new FellowResult();
    /**
     * Holds each linked application as a username-to-travel_id pair, which applicationOf reads.
     */
    private RelationResult relationResult = new RelationResult();

    private TrainListModel model;
    /**
     * unitPrice keeps "0" if keyValue cannot be parsed. travelType defaults to "1" when the intent
     * lacks it.
     */
    private String firstDate = "", arriveTime = "", travelType = "1", keyString = "", keyValue = "", seatId = "",
            fromDataCityName = "", toDataCityName = "", unitPrice = "0", userCode = "", mosaicInfo = "";
    /**
     * ticketNum caps the passenger count in checkInput. diffDay is how many midnights the trip
     * crosses.
     */
    private int ticketNum, diffDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_train_book_business);
        initView();
        initData();
    }

    private void initView() {
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        startCity = (TextView) findViewById(R.id.startCity);
        toCity = (TextView) findViewById(R.id.toCity);
        startTimes = (TextView) findViewById(R.id.startTimes);
        toTimes = (TextView) findViewById(R.id.toTimes);
        trainCodes = (TextView) findViewById(R.id.trainCodes);
        start_time = (TextView) findViewById(R.id.start_time);
        to_time = (TextView) findViewById(R.id.to_time);
        longTime = (TextView) findViewById(R.id.longTime);
        ticket_price_show = (TextView) findViewById(R.id.ticket_price_show);
        ticket_price = (TextView) findViewById(R.id.ticket_price);
        peopleCount = (TextView) findViewById(R.id.peopleCount);
        add_people = (RelativeLayout) findViewById(R.id.add_people);
        application_layout = (RelativeLayout) findViewById(R.id.application_layout);
        application_txt = (TextView) findViewById(R.id.application_txt);
        booking_notice = (RelativeLayout) findViewById(R.id.booking_notice);
        listView = (ListView) findViewById(R.id.listView);
        callUserName = (EditText) findViewById(R.id.callUserName);
        callUserNumber = (EditText) findViewById(R.id.callUserNumber);
        submit_btn = (RelativeLayout) findViewById(R.id.submit_btn);
        // All five rows use this activity's onClick.
        rlback.setOnClickListener(this);
        add_people.setOnClickListener(this);
        application_layout.setOnClickListener(this);
        booking_notice.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    /**
     * Order matters here: the header fields are filled from extras, then the default traveller is
     * built, and the adapter must exist before showPeople calls adapter.setData.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras with a "trainList" model, because model is dereferenced a
        // few lines later.
        model = (TrainListModel) bundle.getSerializable("trainList");
        firstDate = bundle.getString("firstDate");
        arriveTime = bundle.getString("arriveTime");
        travelType = bundle.getString("travelType", "1");
        keyString = bundle.getString("keyString");
        keyValue = bundle.getString("keyValue");
        seatId = bundle.getString("seatId");
        fromDataCityName = bundle.getString("fromDataCityName");
        toDataCityName = bundle.getString("toDataCityName");
        to_time.setText(bundle.getString("arriveText"));
        start_time.setText(CommonMethod.formatTimeDayAndWeek(firstDate));
        startCity.setText(model.getFrom_station());
        toCity.setText(model.getArrive_station());
        startTimes.setText(model.getFrom_time());
        toTimes.setText(model.getArrive_time());
        trainCodes.setText(model.getTrain_code());
        ticket_price_show.setText(keyString);
        try {
            // cost_time is read as "HH:MM". If anything here is malformed, diffDay falls back to
            // 0, although longTime may already be set.
            String[] cost = model.getCost_time().split(":");
            longTime.setText(cost[0] + "小时" + cost[1] + "分");
            int start = Integer.parseInt(model.getFrom_time().substring(0, 2)) * 60 + Integer.parseInt(model.getFrom_time().substring(3, 5));
            // Departure minutes plus trip minutes, divided by 1440. A 22:30 departure (1350) plus
            // 03:45 (225) gives 1575 / 1440 = 1, so the train arrives the next day.
            diffDay = (start + Integer.parseInt(cost[0]) * 60 + Integer.parseInt(cost[1])) / 1440;
        } catch (Exception e) {
            diffDay = 0;
        }
        // keyValue 为 "余票数:单价"
        try {
            // "5:553.5" gives ticketNum 5 and unitPrice "553.5". Any failure sets ticketNum to 0,
            // so checkInput will then reject every passenger list with 余票不足.
            String[] split = keyValue.split(":");
            ticketNum = Integer.parseInt(split[0]);
            unitPrice = split[1];
            ticket_price.setText("￥" + HMPublicMethod.getStringNewPrice(Double.parseDouble(unitPrice)));
        } catch (Exception e) {
            ticketNum = 0;
        }
        // A one-segment JSON trip description that is passed to both FellowActivity and
        // ApplicationPage.
        mosaicInfo = "[{\"startCity\":\"" + fromDataCityName + "\",\"startDate\":\"" + firstDate + "\",\"endCity\":\"" + toDataCityName + "\"}]";

        // 默认出行人为当前用户
        SharedPreferences shared = getSharedPreferences("keys", MODE_PRIVATE);
        // Values of the signed-in user are read from the "keys" preferences.
        userCode = shared.getString("user_code", "");
        // self is the same object already stored in fellowResult, so changes made by the valet
        // callback appear the next time showPeople runs.
        final FellowModel self = new FellowModel();
        self.setUsername(userCode);
        self.setTravel_id(""); // FellowActivity matches the rows it keeps by username and travel_id
        self.setRealname(shared.getString("cname", ""));
        self.setPassport_no(shared.getString("passport_no", ""));
        self.setHz_no(shared.getString("hz_no", ""));
        self.setDept_id(shared.getString("dept_id", ""));
        self.setCheckFlag(true);
        fellowResult.getResultList().add(self);
        callUserName.setText(shared.getString("cname", ""));
        callUserNumber.setText(shared.getString("cellphone", "").trim());
        // 代客预订：出行人为所选的代订人
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel valetModel) {
                // Replacing userCode redirects later requests to the valet-booked person,
                // including the FellowActivity extra, the adapter's marker and the submitted
                // UserCode. CommonModeBack keeps the signed-in user.
                userCode = valetModel.getUsername();
                self.setUsername(userCode);
                self.setRealname(valetModel.getName());
                self.setPassport_no(valetModel.getPassport_no());
                self.setHz_no(valetModel.getHz_no());
                self.setDept_id(valetModel.getDept_id());
                callUserName.setText(valetModel.getName());
                callUserNumber.setText(valetModel.getTelNum());
            }

            @Override
            public void CommonModeBack() {
            }
        });
        adapter = new TrainBusinessAddPeopleAdapter(this, peopleList);
        adapter.setDeleteItemListener(this);
        listView.setAdapter(adapter);
        showPeople();
    }

    /** 把同行人结果转成出行人列表，并带上已关联的申请单号。 */
    private void showPeople() {
        // Travellers are rebuilt in fellowResult order, so list positions match fellowResult
        // indexes, which deleteItemClickListener relies on.
        peopleList.clear();
        for (FellowModel fellow : fellowResult.getResultList()) {
            QueryUserModel user = new QueryUserModel();
            user.setUser_code(fellow.getUsername());
            user.setPassengerName(fellow.getRealname());
            // A fellow with no passport_no is listed as 护照 using hz_no. Otherwise the fellow is
            // listed as 身份证 with passport_no as the document number. submitBookData later maps
            // these types to codes 2 and 5.
            if (fellow.getPassport_no() == null || "".equals(fellow.getPassport_no())) {
                user.setPassengerType("护照");
                user.setHzNumber(fellow.getHz_no());
            } else {
                user.setPassengerType("身份证");
                user.setDocumentNumber(fellow.getPassport_no());
            }
            user.setDepId(fellow.getDept_id());
            user.setIsMvp(fellow.getIsMvp());
            // The travel id of the application linked to this username, or "" if none is linked.
            user.setApplication_con(applicationOf(fellow.getUsername()));
            peopleList.add(user);
        }
        adapter.setData(peopleList, userCode);
        peopleCount.setText("乘车人(共" + peopleList.size() + "人)");
    }

    /**
     * Linear scan that returns the first relation whose username matches. It returns "" for a null
     * username or when nothing matches.
     */
    private String applicationOf(String username) {
        for (RelationModel relation : relationResult.getResultList()) {
            if (username != null && username.equals(relation.getUsername())) {
                return relation.getTravel_id();
            }
        }
        return "";
    }

    @Override
    public void deleteItemClickListener(int position) {
        // Position 0, the default traveller, and out-of-range positions are ignored. The removal
        // happens in fellowResult, because peopleList is rebuilt from it.
        if (position > 0 && position < fellowResult.getResultList().size()) {
            fellowResult.getResultList().remove(position);
            showPeople();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.booking_notice:
                startActivity(new Intent(this, NewTrainChildTicketNoticeActivity.class));
                break;
            case R.id.add_people: {
                // The chooser receives the current selection and limits the total to between 1 and
                // 5 travellers.
                FellowDemand demand = new FellowDemand();
                demand.setPageFlag("NewTrainBookBusinessActivity");
                demand.setMosaicInfo(mosaicInfo);
                demand.setFellowResult(fellowResult);
                demand.setMinNumber(1);
                demand.setMaxNumber(5);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FDemand", demand);
                Intent intent = new Intent(this, FellowActivity.class);
                intent.putExtras(bundle);
                // Train details the fellow chooser receives along with the demand.
                intent.putExtra("userCode", userCode);
                intent.putExtra("trainSeat", keyString);
                intent.putExtra("trainCode", model.getTrain_code());
                intent.putExtra("ticketPrice", unitPrice);
                intent.putExtra("startDate", firstDate);
                startActivityForResult(intent, REQUEST_FELLOW);
                break;
            }
            case R.id.application_layout: {
                RelationDemand demand = new RelationDemand();
                demand.setPageFlag("NewTrainBookBusinessActivity");
                demand.setMosaicInfo(mosaicInfo);
                // The chooser gets the user codes of the current travellers and may link at most
                // one application per traveller.
                demand.setPeopleNumber(peopleNumber());
                demand.setResultModel(relationResult);
                demand.setMaxNumber(peopleList.size());
                Bundle bundle = new Bundle();
                bundle.putSerializable("demand", demand);
                startActivityForResult(new Intent(this, ApplicationPage.class).putExtras(bundle), REQUEST_APPLICATION);
                break;
            }
            case R.id.submit_btn:
                // Submission runs only when isFastDoubleClick returns false and every check in
                // checkInput passes.
                if (!isFastDoubleClick() && checkInput()) {
                    submitBookData();
                }
                break;
            default:
                break;
        }
    }

    private String peopleNumber() {
        // Produces a JSON array of user codes in list order, e.g. ["u1","u2"].
        JSONArray array = new JSONArray();
        for (QueryUserModel user : peopleList) {
            array.put(user.getUser_code());
        }
        return array.toString();
    }

    /** 提交前的检查，不通过时提示并返回 false。 */
    private boolean checkInput() {
        // Rules are checked in order, and only the first failing message is shown.
        String message = null;
        if (peopleList.size() == 0) {
            message = "请添加乘车人";
        } else if (peopleList.size() > ticketNum) {
            message = "余票不足，请减少乘车人";
        } else if (callUserName.getText().toString().trim().length() == 0) {
            message = "请填写联系人";
        } else if (!callUserNumber.getText().toString().trim().matches("1\\d{10}")) {
            message = "请填写正确的联系电话";
        } else {
            for (QueryUserModel user : peopleList) {
                // Travellers whose isMvp is "Y" are exempt. Every other traveller needs a linked
                // application.
                if (!"Y".equals(user.getIsMvp()) && (user.getApplication_con() == null || "".equals(user.getApplication_con()))) {
                    message = "亲！请先关联申请单";
                    break;
                }
            }
        }
        if (message != null) {
            ToaskUtils.showToast(message);
            return false;
        }
        return true;
    }

    private void submitBookData() {
        SharedPreferences shared = getSharedPreferences("keys", MODE_PRIVATE);
        StringBuilder passengers = new StringBuilder();
        StringBuilder travelIds = new StringBuilder();
        // Passengers and travel ids are joined with "|" in the same order. Two travellers give
        // "N1,2,D1,成人票,0,0,0|N2,5,D2,成人票,0,0,0", and an exempt traveller with no application
        // leaves an empty slot in TravelId.
        for (int i = 0; i < peopleList.size(); i++) {
            QueryUserModel user = peopleList.get(i);
            boolean idCard = "身份证".equals(user.getPassengerType());
            if (i > 0) {
                passengers.append("|");
                travelIds.append("|");
            }
            // 姓名,证件类型码,证件号,票种,0,服务费,手续费
            passengers.append(user.getPassengerName()).append(",").append(idCard ? "2" : "5").append(",")
                    .append(idCard ? user.getDocumentNumber() : user.getHzNumber()).append(",成人票,0,0,0");
            travelIds.append(user.getApplication_con());
        }
        // Keys are the request field names exactly as the reserve service receives them.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("FromStationName", model.getFrom_station());
        hashMap.put("ToStationName", model.getArrive_station());
        hashMap.put("FromTime", model.getFrom_time());
        hashMap.put("ToTime", model.getArrive_time());
        hashMap.put("ContactPerson", callUserName.getText().toString().trim());
        hashMap.put("ContactPhone", callUserNumber.getText().toString().trim());
        hashMap.put("SeatName", keyString);
        hashMap.put("SeatId", seatId);
        hashMap.put("TrainNumber", model.getTrain_code());
        hashMap.put("TravelTime", firstDate);
        hashMap.put("EndTravelTime", arriveTime);
        // The day offset computed in initData, 0 when cost_time could not be parsed.
        hashMap.put("DayDiff", diffDay);
        hashMap.put("UseTime", model.getCost_time());
        hashMap.put("PassangerInfo", passengers.toString());
        hashMap.put("TravelId", travelIds.toString());
        hashMap.put("TicketPrice", unitPrice);
        hashMap.put("BookIngType", "1");
        hashMap.put("TravelType", travelType);
        hashMap.put("OrderSource", "android_group");
        hashMap.put("FromCityName", fromDataCityName);
        hashMap.put("ToCityName", toDataCityName);
        hashMap.put("UserCode", userCode);
        hashMap.put("MemberName", shared.getString("cname", ""));
        hashMap.put("ClientId", shared.getString("company_id", ""));
        hashMap.put("CompanyName", shared.getString("company_name", ""));
        hashMap.put("DeptId", shared.getString("dept_id", ""));
        hashMap.put("DepartmentName", shared.getString("dept_name", ""));
        hashMap.put("CostCenterCode", selectedCostInfo.getId() == null ? "" : selectedCostInfo.getId());
        hashMap.put("CostCenterName", selectedCostInfo.getCost_center_name() == null ? "" : selectedCostInfo.getCost_center_name());
        hashMap.put("CreateUserAccount", shared.getString("user_code", ""));
        // The boarding station counts as 始发 only when it equals the train's first station, and the
        // alighting station counts as 终点 only when it equals the last station. Anything else is
        // 途经.
        hashMap.put("FromStationType", model.getFrom_station().equals(model.getStart_station()) ? "始发" : "途经");
        hashMap.put("ToStationType", model.getArrive_station().equals(model.getEnd_station()) ? "终点" : "途经");
        // The progress indicator is hidden in both onSucceed and onFailed.
        ProgressHelper.show(this);
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.TRAIN_RESERVE,
                CommonMethod.getNewKeyByHashMap(hashMap, "trainInsetModel"), new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String s) {
                        ProgressHelper.hide();
                        try {
                            JSONObject json = new JSONObject(s);
                            // Only Code "1400" counts as success. Any other code shows the
                            // server's Message and stays on this page.
                            if (!"1400".equals(json.optString("Code"))) {
                                ToaskUtils.showToast(json.optString("Message"));
                                return;
                            }
                            // If Result is missing, ids is null, and the resulting exception falls
                            // to the catch below, which shows 预订失败.
                            JSONObject ids = json.optJSONObject("Result");
                            // Opens the order detail page with the order codes from Result and
                            // ReTime from the response.
                            startActivity(new Intent(NewTrainBookBusinessActivity.this, NewTrainListDetailActivity.class)
                                    .putExtra("SubOrderCode", ids.optString("MainOrderCode"))
                                    .putExtra("SubOrderSerialNumber", ids.optString("SubOrderSerialNumber"))
                                    .putExtra("comeType", "1")
                                    .putExtra("travelType", travelType)
                                    .putExtra("reTime", json.optString("ReTime")));
                        } catch (Exception e) {
                            ToaskUtils.showToast("预订失败");
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        ProgressHelper.hide();
                        ToaskUtils.showToast("预订失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result (no data returned) leaves the current travellers and applications
        // unchanged.
        if (data == null) {
            return;
        }
        // Fellow results are accepted for result codes 1000 or 1003 and only when the list is
        // non-empty, so returning an empty selection keeps the previous travellers.
        if (requestCode == REQUEST_FELLOW && (resultCode == 1000 || resultCode == 1003)) {
            FellowResult result = (FellowResult) data.getSerializableExtra("resultList");
            if (result != null && result.getResultList().size() > 0) {
                fellowResult = result;
                showPeople();
            }
        } else if (requestCode == REQUEST_APPLICATION && resultCode == 1001) {
            RelationResult result = (RelationResult) data.getSerializableExtra("resultList");
            if (result != null) {
                relationResult = result;
                application_txt.setText(result.getResultList().size() > 0 ? "更换出差申请单" : "请先关联申请单");
                showPeople();
            }
        }
    }
}
