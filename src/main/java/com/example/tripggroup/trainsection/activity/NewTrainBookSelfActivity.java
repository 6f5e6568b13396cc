/*
 * Runs a self-paid train booking screen. It reads the chosen train, seat class and remaining
 * ticket count from the launching intent, seeds the passenger list with the signed-in user, and
 * lets the user add or remove adults and child tickets (five passengers at most), pick seats and
 * accept the booking agreement. On creation it fetches a per-passenger service fee and then a
 * handling fee, and both feed the displayed total. Submitting goes through checks in submitParmas,
 * an optional late-night confirmation, then a trip-conflict check in getTimeStampTime. Only when
 * that check passes, or the user overrides it, does submitBookData place the order and open the
 * order detail screen. Every action reads or rewrites the shared lastList, which the list adapter
 * displays.
 */
package com.example.tripggroup.trainsection.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.common.commonutils.AESUtils;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup.trainsection.adapter.TrainSelfBookingAddPeopleAdapter;
import com.example.tripggroup.trainsection.dialog.DeleteTypeDialog;
import com.example.tripggroup.trainsection.dialog.LateNightDialog;
import com.example.tripggroup.trainsection.model.QueryUserModel;
import com.example.tripggroup.trainsection.model.TrainListModel;
import com.example.tripggroup.trainsection.model.TrainSelfModel;
import com.example.tripggroup.trainsection.pop.ChildNoticeMenu;
import com.example.tripggroup.trainsection.pop.NewAddUserListViewMenu;
import com.example.tripggroup.trainsection.pop.SeatChoicePop;
import com.example.tripggroup.trainsection.pop.TrainBuyAgreement;
import com.example.tripggroup.trainsection.pop.TrainInsurancePop;
import com.example.tripggroup.trainsection.pop.addChildrenMenu;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter calls itemClickListener when a passenger row is tapped for removal, and
 * noticeClickListener when the child-ticket notice on a row is tapped.
 */
public class NewTrainBookSelfActivity extends TrainBaseActivity implements TrainSelfBookingAddPeopleAdapter.ItemClickListener, TrainSelfBookingAddPeopleAdapter.NoticeClickListener {
    private Activity mActivity;
    private TextView ticket_price, userNotice, addPeople, peopleCount, addChildren, input_price, submit, ticket_price_show, start_time, to_time, seatShow, agree_text, longTime;
    private RelativeLayout rlback, seatChoice, advance_money;
    private LinearLayout trainTitle, stopInfoLay, linear_agree;
    private TextView startCity, startTimes, toCity, toTimes, trainCodes, noticeTxt;
    private String firstDate = "";
    private EditText callUserName, callUserNumber;
    private LinearLayout explainLay;
    private LateNightDialog detailMainDialog;
    private DeleteTypeDialog deleteTypeDialog;
    /**
     * Contact list handed to the passenger picker when a network connection is reported.
     */
    private List<QueryUserModel> userList = new ArrayList<>();
    /**
     * Offline contact list for the picker. While it is null and no network is reported, opening
     * the picker is refused with the offline toast.
     */
    private List<QueryUserModel> userListCach = null;
    /**
     * Scratch list that the picker's confirm button rebuilds. After filtering it holds only ticked
     * passengers that are not already in lastList.
     */
    private List<QueryUserModel> submitList = new ArrayList<>();
    /**
     * Passengers to be booked. It is the source of the passenger count, the total price and the
     * passenger strings in both requests. The adapter is built on this same list instance, so
     * in-place edits appear after notifyDataSetChanged.
     */
    private List<QueryUserModel> lastList = new ArrayList<>();
    /**
     * Receives the same model object as the first lastList entry when the screen starts.
     */
    private List<QueryUserModel> memberUser = new ArrayList<>();
    /**
     * Fee entries parsed in getDiscount. Only the first entry's Value and IsOffline are read.
     */
    private List<TrainSelfModel> trainSelfList = new ArrayList<>();
    private TrainListModel model;
    private TrainInsurancePop ipw;
    private TrainBuyAgreement trainBuyAgreement;
    /**
     * Derived in initData from departure time plus duration, and sent as DayDiff.
     */
    private int diffDay; //到达目的地相差天数
    /**
     * Per-ticket price parsed from the second part of keyValue. It stays 0 if that parse fails.
     */
    private double ticketPrice;
    private NewAddUserListViewMenu addMenu = null;
    private addChildrenMenu childMenu = null;
    private ChildNoticeMenu noticeMenu = null;
    private TrainSelfBookingAddPeopleAdapter addAdapter;
    /**
     * Per-passenger service fee. It starts at 5 and is replaced by getDiscount. It is added to the
     * total only while isOnline is "0".
     */
    private double fuelprice = 5;//燃油费
    /**
     * Remaining ticket count taken from the part of keyValue before the colon. submitParmas
     * compares it with the passenger count.
     */
    private int ticketNum;
    private String message, travelType = "";
    /**
     * For a keyValue of "12:553.5", initData gives ticketNum 12 and UnitPrice "553.5". keyString
     * is the seat class name, which is shown in ticket_price_show and mapped to a seat code on
     * submit.
     */
    private String UnitPrice = "", useTime = "", seatType = "0", keyString = "", keyValue = ""; //keyValue = 票数:单价
    private String SubOrderCode = "", SubOrderSerialNumber = "", seatId, fromDataCityName, toDataCityName, arriveTime = "";
    private int deletepPsition = 0;
    private OnButtonDialog onButtonDialog;
    private String subOrderTime;
    private ImageView image_check;
    private TwoButtonDialog twoButtonDialog, submitDialog;
    /**
     * Per-passenger handling fee. It starts at 2 and getProcedures replaces it from the server;
     * every failure path sets it back to 2.
     */
    private double procedures = 2; //手续费
    /**
     * Taken from the first fee entry's IsOffline. When it is "0", totals and the price popup
     * include fuelprice plus procedures per passenger; otherwise only ticket prices are summed.
     */
    private String isOnline = "0"; //是否是线上代理预订
    /**
     * Toggled by the checkbox and its label. submit proceeds only while it is "0".
     */
    private String stringCheck = "0"; //协议勾选状态，"0"为已勾选

    private String checkNumber;

    /**
     * Flag from the last seat-popup callback. "centerBtn" means the user confirmed a selection.
     */
    private String SeatFlag = "";
    /**
     * Seat selection string from SeatChoicePop, sent as ChooseSeats. It is cleared whenever the
     * passenger list changes, because the popup is sized by passenger count.
     */
    private String UserSeatStyle = "";
    /**
     * Created on the first seat-choice tap and set to null when passengers change, so the next tap
     * rebuilds it with the new count.
     */
    private SeatChoicePop seatChoicePop;

    private MyListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData writes into the views it binds.
        // getDiscount comes last because it sends lastList.size(), which initData has just made 1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_train_book_self);
        initView();
        initData();
        //获取燃油费和服务费
        getDiscount();
    }

    /**
     * Binds the views and registers this activity as the click listener for every tappable view;
     * onClick then dispatches by view id.
     */
    private void initView() {
        mActivity = this;
        listView = findViewById(R.id.listView);
        explainLay = (LinearLayout) findViewById(R.id.explainLay);
        ticket_price_show = (TextView) findViewById(R.id.ticket_price_show);
        ticket_price = (TextView) findViewById(R.id.ticket_price);
        userNotice = (TextView) findViewById(R.id.userNotice);
        addPeople = (TextView) findViewById(R.id.addPeople);
        addChildren = (TextView) findViewById(R.id.addChildren);
        peopleCount = (TextView) findViewById(R.id.peopleCount);
        input_price = (TextView) findViewById(R.id.input_price);
        submit = (TextView) findViewById(R.id.submit);
        callUserName = (EditText) findViewById(R.id.callUserName);
        callUserNumber = (EditText) findViewById(R.id.callUserNumber);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        seatChoice = (RelativeLayout) findViewById(R.id.seatChoice);

        trainTitle = (LinearLayout) findViewById(R.id.trainTitle);
        // The route header views are looked up inside the trainTitle container rather than the
        // whole layout.
        startCity = (TextView) trainTitle.findViewById(R.id.startCity);
        startTimes = (TextView) trainTitle.findViewById(R.id.start_times);
        toCity = (TextView) trainTitle.findViewById(R.id.to_city);
        toTimes = (TextView) trainTitle.findViewById(R.id.to_times);
        trainCodes = (TextView) trainTitle.findViewById(R.id.train_codes);
        longTime = (TextView) trainTitle.findViewById(R.id.long_time);
        start_time = (TextView) trainTitle.findViewById(R.id.start_time);
        to_time = (TextView) trainTitle.findViewById(R.id.to_time);

        stopInfoLay = (LinearLayout) trainTitle.findViewById(R.id.stopInfoLay);

        image_check = (ImageView) findViewById(R.id.image_check);
        noticeTxt = (TextView) findViewById(R.id.noticeTxt);
        agree_text = (TextView) findViewById(R.id.agree_text);
        seatShow = (TextView) findViewById(R.id.seatShow);
        linear_agree = (LinearLayout) findViewById(R.id.linear_agree);
        //设置下划线
        noticeTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Panel shown only for sleeper seat classes, decided in initData.
        advance_money = (RelativeLayout) findViewById(R.id.advance_money);

        submit.setOnClickListener(this);
        addPeople.setOnClickListener(this);
        addChildren.setOnClickListener(this);
        explainLay.setOnClickListener(this);
        userNotice.setOnClickListener(this);
        stopInfoLay.setOnClickListener(this);
        rlback.setOnClickListener(this);
        noticeTxt.setOnClickListener(this);
        seatChoice.setOnClickListener(this);
        agree_text.setOnClickListener(this);
        image_check.setOnClickListener(this);
        // The agreement row is shown explicitly so the checkbox state in stringCheck is visible
        // before submitting.
        linear_agree.setVisibility(View.VISIBLE);

    }


    /**
     * Requires extras with a serializable TrainListModel under "trainList" and strings for the
     * date, arrival, seat class, ticket info and city names. A launch without extras throws a
     * NullPointerException at the first getSerializable.
     */
    private void initData() {
        model = new TrainListModel();
        Bundle bundle = getIntent().getExtras();
        model = (TrainListModel) bundle.getSerializable("trainList");
        firstDate = bundle.getString("firstDate");

        String arriveText = bundle.getString("arriveText");
        to_time.setText(arriveText);
        arriveTime = bundle.getString("arriveTime");
        travelType = bundle.getString("travelType");

        keyString = bundle.getString("keyString");
        keyValue = bundle.getString("keyValue");
        seatId = bundle.getString("seatId");
        fromDataCityName = bundle.getString("fromDataCityName");
        toDataCityName = bundle.getString("toDataCityName");
        // firstDate is the travel date, shown in day-and-week form and sent as TravelTime in both
        // requests.
        start_time.setText(CommonMethod.formatTimeDayAndWeek(bundle.getString("firstDate")));
        startCity.setText(model.getFrom_station());
        toCity.setText(model.getArrive_station());
        startTimes.setText(model.getFrom_time());
        toTimes.setText(model.getArrive_time());
        trainCodes.setText(model.getTrain_code());
        //出发时间加历时，计算跨越的天数
        try {
            // Converts "HH:MM" times to minutes and divides by 1440 to count crossed midnights.
            // Departing "20:00" (1200 min) with duration "05:30" (330 min) gives 1530 / 1440 = 1
            // day; "08:30" plus "13:45" gives 1335 / 1440 = 0. Any malformed time falls back to 0.
            int startTime = Integer.parseInt(model.getFrom_time().replace(":", "").trim().substring(0, 2)) * 60 + Integer.parseInt(model.getFrom_time().replace(":", "").trim().substring(2, 4));
            int costTime = Integer.parseInt(model.getCost_time().replace(":", "").trim().substring(0, 2)) * 60 + Integer.parseInt(model.getCost_time().replace(":", "").trim().substring(2, 4));
            diffDay = (startTime + costTime) / 1440;
        } catch (Exception e) {
            diffDay = 0;
            e.printStackTrace();
        }
        try {
            // useTime keeps the raw duration for the UseTime field even if the split below fails.
            useTime = model.getCost_time();
            String[] spl = model.getCost_time().split(":");
            // Turns a duration such as "05:30" into "05小时30分" for the header.
            longTime.setText(spl[0] + "小时" + spl[1] + "分");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only the three sleeper classes show the advance_money panel. A null keyString
            // throws, and the catch hides the panel.
            if (keyString.equals("硬卧") || keyString.equals("软卧") || keyString.equals("高级软卧")) {
                advance_money.setVisibility(View.VISIBLE);
            } else {
                advance_money.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            advance_money.setVisibility(View.GONE);
            e.printStackTrace();
        }
        try {
            // This visibility, set from the train code's first letter, is always overwritten by
            // the seat-class check that follows, because both of its branches set seatChoice. The
            // final state therefore depends only on keyString being one of the four seated
            // classes.
            if ("G".equals((model.getTrain_code().substring(0, 1))) || "C".equals((model.getTrain_code().substring(0, 1))) || "D".equals((model.getTrain_code().substring(0, 1)))) {
                seatChoice.setVisibility(View.VISIBLE);
            } else {
                seatChoice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            seatChoice.setVisibility(View.GONE);
        }
        //一等座 二等座 商务座 特等座的 选择座位
        if ("一等座".equals(keyString) || "二等座".equals(keyString) || "商务座".equals(keyString) || "特等座".equals(keyString)) {
            seatChoice.setVisibility(View.VISIBLE);
        } else {
            seatChoice.setVisibility(View.GONE);
        }

        try {
            // For keyValue "12:553.5", split[1] is "553.5". It is formatted by getStringNewPrice
            // and parsed back into ticketPrice, while UnitPrice keeps the raw text for the
            // TicketPrice field. A missing colon leaves ticketPrice at 0.
            String[] split = keyValue.split(":");
            String fuel_price = HMPublicMethod.getStringNewPrice(Double.parseDouble(split[1]));
            ticket_price.setText("￥" + fuel_price);
            ticketPrice = Double.parseDouble(fuel_price);
            UnitPrice = split[1];
            ticket_price_show.setText(keyString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reads the count before the first colon. With no colon, indexOf returns -1, substring
            // throws, and ticketNum stays 0, so submitParmas then warns for any passenger count.
            int index = keyValue.indexOf(":");
            String substring = keyValue.substring(0, index);
            ticketNum = Integer.parseInt(substring);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "keys" preferences hold the signed-in user's profile, read here and again when
        // submitting.
        SharedPreferences shared = getSharedPreferences("keys", MODE_PRIVATE);
        String UserId = shared.getString("Id", "");
        String UserName = shared.getString("cname", "");
        String passport_no = shared.getString("passport_no", "");
        String Cellphone = shared.getString("cellphone", "");
        callUserName.setText(UserName);
        callUserNumber.setText(Cellphone.trim());
        QueryUserModel queryUserModel = new QueryUserModel();
        queryUserModel.setPassengerName(UserName);
        queryUserModel.setPassengerType("成人");
        // An empty passport_no switches to the hz_no value with document type "护照"; otherwise the
        // number is typed "身份证". The picker path uses the same rule for its Id "0" entry.
        if (passport_no.equals("")) {
            queryUserModel.setDocumentNumber(shared.getString("hz_no", ""));
            queryUserModel.setDocumentType("护照");
        } else {
            queryUserModel.setDocumentNumber(passport_no);
            queryUserModel.setDocumentType("身份证");
        }
        queryUserModel.setCheckType(true);
        // This entry carries the stored user Id, while self entries rebuilt by the picker use Id
        // "0".
        queryUserModel.setId(UserId);
        // The same model object goes into both lists, so edits to the first lastList entry also
        // show in memberUser.
        lastList.add(queryUserModel);
        memberUser.add(queryUserModel);
        // Only the item listener is attached here. The child-notice listener is added when the
        // adapter is rebuilt after adding children or confirming the picker.
        addAdapter = new TrainSelfBookingAddPeopleAdapter(mActivity, lastList);
        addAdapter.setItemListener(this);
        listView.setAdapter(addAdapter);

    }

    //提交时调用重复预定接口
    private void getTimeStampTime() {
        // The progress indicator opened here is hidden in onFailed, before a conflict dialog,
        // on a parse error, or inside submitBookData.
        ProgressHelper.show(this);
        //调用重复预定接口
        List<String> userStrList = new ArrayList<>();
        // Joins one "documentNumber,ticketType" item per passenger with "|". Two passengers give
        // "D1,成人票|D2,儿童票", and an empty list gives an empty string.
        String passengerInfo = "";
        for (int i = 0; i < lastList.size(); i++) {
            String stringType = "";
            // Any passenger type other than "成人" is sent as a child ticket.
            if ("成人".equals(lastList.get(i).getPassengerType())) {
                stringType = "成人票";
            } else {
                stringType = "儿童票";
            }
            String userStr = lastList.get(i).getDocumentNumber() + "," + stringType;
            userStrList.add(userStr);
        }
        for (int j = 0; j < userStrList.size(); j++) {
            if (j == 0) {
                passengerInfo = userStrList.get(j);
            } else {
                passengerInfo = passengerInfo + "|" + userStrList.get(j);
            }
        }
        // The conflict check identifies the trip by dates, times, train number and passenger
        // documents. These are read from the header views filled in initData.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("TravelTime", firstDate);
        hashMap.put("EndTravelTime", arriveTime);
        hashMap.put("FromTime", startTimes.getText().toString());
        hashMap.put("ToTime", toTimes.getText().toString());
        hashMap.put("TrainNumber", trainCodes.getText().toString());
        hashMap.put("PassangerInfo", passengerInfo);
        //url
        String url = NewURL_RequestCode.TRAIN_REPART;
        //参数
        HashMap<String, Object> keyMap = CommonMethod.getNewKeyByHashMapNoTime(hashMap, "trainInsetModel");
        // The callback runs asynchronously. The submit button, disabled in onClick, is enabled
        // again in both onSucceed and onFailed.
        HttpUtil.sendPostRequest(this, url, keyMap, new HttpUtil.HttpBack() {
            JSONObject jsonObject;

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String s) {
                try {
                    submit.setEnabled(true);
                    jsonObject = new JSONObject(s);
                    //调用正常，行程不冲突，调用预定接口
                    if (jsonObject.optString("Code").equals("1400")) {
                        // Code "1400" means no conflict, so booking starts immediately with the
                        // progress indicator still showing.
                        submitBookData();
                    } else {
                        ProgressHelper.hide();
                        String result = jsonObject.optString("Result");
                        // Result "0" marks a conflict the user may override. Any other Result
                        // blocks booking with a single-button dialog.
                        if ("0".equals(result)) {
                            //是否继续弹窗
                            twoButtonDialog = new TwoButtonDialog(mActivity, "很抱歉！您当前预订的列车行程时间冲突，是否继续预订？", "继续预订", "取消");
                            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                @Override
                                public void setSubmitListener(String str) {
                                    if ("enter".equals(str)) {
                                        //取消/返回
                                        twoButtonDialog.dismiss();
                                    } else {
                                        // "继续预定"
                                        twoButtonDialog.dismiss();
                                        // The progress indicator was hidden before this dialog
                                        // opened, so it is shown again before the booking request
                                        // runs.
                                        ProgressHelper.show(mActivity);
                                        submitBookData();
                                    }
                                }
                            });
                            twoButtonDialog.show(getFragmentManager(), null);
                        } else {
                            //冲突，不能预定
                            onButtonDialog = new OnButtonDialog(mActivity, "很抱歉！您当前预订的列车行程车次时间冲突，请取消原订单后再继续预订", "确定");
                            // The one-button dialog only closes itself; booking does not continue
                            // from this branch.
                            onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                @Override
                                public void setSubmitListener(String str) {
                                    //点击确定消失
                                    onButtonDialog.dismiss();
                                }
                            });
                            onButtonDialog.show(getFragmentManager(), null);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure ends the flow. submit was already enabled again at the top
                    // of onSucceed.
                    e.printStackTrace();
                    ProgressHelper.hide();
                }

            }

            @Override
            public void onFailed(String result) {
                // A failed conflict request stops submission without a message.
                submit.setEnabled(true);
                ProgressHelper.hide();
            }

        });
    }


    /**
     * super.onClick runs first so the base activity can handle its own views before this switch.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.explainLay:
                // Builds the price-breakdown popup. When isOnline is "0", it also shows a
                // per-person fee of fuelprice plus procedures: 5 + 2 shows "￥" followed by
                // getStringNewPrice(7.0), and a sum that truncates to 0 shows "0".
                if ("0".equals(isOnline)) {
                    ipw = new TrainInsurancePop(mActivity, isOnline);
                    // ticket_price is set twice; the formatted value on the next lines is the one
                    // that stays.
                    ipw.ticket_price.setText("￥" + ticketPrice);
                    String fuel_price = HMPublicMethod.getStringNewPrice(ticketPrice);
                    ipw.ticket_price.setText("￥" + fuel_price);
                    ipw.ticket_count.setText("x" + lastList.size() + "人");
                    String mPrice = ((int) (fuelprice + procedures)) == 0 ? "0" : HMPublicMethod.getStringNewPrice(fuelprice + procedures);
                    ipw.fuel_price.setText("￥" + mPrice);
                    ipw.fuel_count.setText("×" + lastList.size() + "人");
                } else {
                    ipw = new TrainInsurancePop(mActivity, isOnline);
                    ipw.ticket_price.setText("￥" + ticketPrice);
                    String fuel_price = HMPublicMethod.getStringNewPrice(ticketPrice);
                    ipw.ticket_price.setText("￥" + fuel_price);
                    ipw.ticket_count.setText("x" + lastList.size() + "人");
                }
                // The breakdown popup is anchored 200 px above the bottom of the main layout; the
                // other popups use offset 0.
                ipw.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                break;
            case R.id.userNotice:
                startActivity(new Intent(mActivity, NewTrainChildTicketNoticeActivity.class));
                break;
            //乘客添加询问弹窗
            case R.id.addPeople:
                // With a network the picker is not opened and only a toast appears. Without one,
                // the picker opens through Processing("UpdateTrainView") as long as a cached list
                // exists.
                if (getInternet()) {
                    if (isFastDoubleClick()) {
                        return;
                    }
                    setHideKeyBoard(callUserName);
                    setHideKeyBoard(callUserNumber);
                    ToaskUtils.showToast("原生添加乘车人接口已废弃");
                } else {
                    if (isFastDoubleClick()) {
                        return;
                    }
                    if (userListCach == null) {
                        ToaskUtils.showToast(HMCommon.OFFWIFI);
                    } else {
                        setHideKeyBoard(callUserName);
                        setHideKeyBoard(callUserNumber);
                        Processing("UpdateTrainView");
                    }
                }
                break;
            //添加儿童票
            case R.id.addChildren:
                setHideKeyBoard(callUserName);
                setHideKeyBoard(callUserNumber);
                // Counts adults to decide between adding the child directly and asking which adult
                // it belongs to.
                int count = 0;
                for (int i = 0; i < lastList.size(); i++) {
                    if ("成人".equals(lastList.get(i).getPassengerType())) {
                        count++;
                    }
                }

                // An empty list is refused first, since a child ticket needs an adult.
                if (lastList.size() == 0) {
                    Toast.makeText(NewTrainBookSelfActivity.this, "请选择成人票", Toast.LENGTH_LONG).show();
                    return;
                }

                // With zero adults but a non-empty list, count is not 1, so the adult-selection
                // menu opens instead.
                if (count == 1) { //只有一个成人时直接为其添加儿童票，否则弹窗选择成人
                    // Five passengers is the per-order cap, checked before the child is inserted.
                    if (lastList.size() >= 5) {
                        Toast.makeText(NewTrainBookSelfActivity.this, "一个订单最多只能添加5名乘客，超过5名时，您可选择分批下单", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The child copy goes right after its adult at i + 1. The next iteration
                    // visits that copy, whose type is "儿童", so only one child is added: [A]
                    // becomes [A, A(儿童)].
                    for (int i = 0; i < lastList.size(); i++) {
                        if ("成人".equals(lastList.get(i).getPassengerType())) {
                            QueryUserModel myEntityModel = lastList.get(i);
                            QueryUserModel queryUserModel = new QueryUserModel();
                            queryUserModel.setPassengerName(myEntityModel.getPassengerName());
                            queryUserModel.setDocumentType(myEntityModel.getDocumentType());
                            queryUserModel.setDocumentNumber(myEntityModel.getDocumentNumber());
                            queryUserModel.setCheckType(true);
                            queryUserModel.setPassengerType("儿童");
                            lastList.add(i + 1, queryUserModel);
                        }
                    }
                    // The adapter is recreated instead of notified so that both listeners are
                    // attached to the new rows.
                    addAdapter = new TrainSelfBookingAddPeopleAdapter(mActivity, lastList);
                    addAdapter.setItemListener(this);
                    addAdapter.setNoticeClickListener(this);
                    listView.setAdapter(addAdapter);
                    peopleCount.setText("乘车人(共" + lastList.size() + "人)");
                    // The total is (ticketPrice + fuelprice + procedures) × passenger count,
                    // concatenated as a raw double. With 553.5, 5, 2 and two passengers: 1107 + 14
                    // shows "￥1121.0".
                    if ("0".equals(isOnline)) {
                        input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + (ticketPrice * lastList.size() + (fuelprice + procedures) * lastList.size())));
                    } else {
                        input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + ticketPrice * lastList.size()));
                    }
                    try {
                        // Seat choices were made for the old passenger count, so the label, the
                        // selection and the popup are reset.
                        seatShow.setText("");
                        UserSeatStyle = "";
                        seatChoicePop = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showCostSpinner();
                }
                break;
            case R.id.submit:
                // A fast double click is ignored first; submit is then disabled, and every
                // validation failure turns it back on.
                if (isFastDoubleClick()) {
                    return;
                }
                submit.setEnabled(false);
                // "0" means the agreement box is ticked. Otherwise submit is enabled again and the
                // user is asked to agree.
                if ("0".equals(stringCheck)) {
                    submitParmas();
                } else {
                    submit.setEnabled(true);
                    ToaskUtils.showToast("请先同意火车票预订协议");
                }
                break;
            case R.id.noticeTxt:
                // The agreement popup is built once and reused on later taps.
                if (trainBuyAgreement == null) {
                    trainBuyAgreement = new TrainBuyAgreement(mActivity);
                }
                trainBuyAgreement.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.agree_text:
            case R.id.image_check:
                // Flips the agreement state and its icon. The screen starts at "0", which means
                // ticked.
                if ("0".equals(stringCheck)) {
                    stringCheck = "1";
                    image_check.setImageResource(R.drawable.new_radio_unchecked);
                } else {
                    stringCheck = "0";
                    image_check.setImageResource(R.drawable.new_radio_checked);
                }
                break;
            //选择座位
            case R.id.seatChoice:
                // Seats can be chosen only after passengers exist. Otherwise a dialog offers to
                // open the passenger picker.
                if (lastList != null && lastList.size() > 0) {
                    if (seatChoicePop == null) {
                        // The popup is sized by passenger count and labelled with the seat class.
                        // Its callback records the pressed button in SeatFlag, and only
                        // "centerBtn" stores a selection and redraws seatShow.
                        seatChoicePop = new SeatChoicePop(this, lastList.size(), ticket_price_show.getText().toString(), new SeatChoicePop.ButtonBack() {
                            @Override
                            public void action(String flag, String userSeatStyle) {
                                SeatFlag = flag;
                                switch (flag) {
                                    case "centerBtn":
                                        UserSeatStyle = userSeatStyle;
                                        //填充界面
                                        try {
                                            // The selection string pairs a row digit ("1" or "2")
                                            // with a seat letter. One passenger "1A" shows as "A".
                                            // Several passengers all in row 1, such as "1A1B",
                                            // become ",A,B" and then "A,B" after the leading comma
                                            // is dropped.
                                            if (lastList.size() == 1) {
                                                if (!"".equals(UserSeatStyle)) {
                                                    seatShow.setText("座位号：" + UserSeatStyle.replace("1", "").replace("2", ""));
                                                } else {
                                                    seatShow.setText("");
                                                }
                                            } else {
                                                if (!UserSeatStyle.contains("2")) { //没有后排
                                                    String s = UserSeatStyle.replace("1", ",");
                                                    seatShow.setText("座位号：" + s.substring(1, s.length()));
                                                } else if (!UserSeatStyle.contains("1")) { //没有前排
                                                    String s = UserSeatStyle.replace("2", ",");
                                                    seatShow.setText("座位号：" + s.substring(1, s.length()));
                                                } else {
                                                    // A selection spanning both rows needs the per-row
                                                    // grouping in UserSeatShow.
                                                    UserSeatShow();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            seatShow.setText("");
                                        }
                                        break;
                                }
                            }
                        });
                    } else {//如果弹框已经存在的情况下，是否点击了按钮
                        // When the popup already exists and the last callback was not a confirm,
                        // the previous selection is pushed back into the popup and the label is
                        // redrawn with the same formatting as the callback.
                        if (!"centerBtn".equals(SeatFlag)) { //没有点击按钮
                            seatChoicePop.initData(UserSeatStyle, lastList.size());//回显
                            try {
                                if (lastList.size() == 1) {
                                    if (!"".equals(UserSeatStyle)) {
                                        seatShow.setText("座位号：" + UserSeatStyle.replace("1", "").replace("2", ""));
                                    } else {
                                        seatShow.setText("");
                                    }
                                } else {
                                    if (!UserSeatStyle.contains("2")) { //没有后排
                                        String s = UserSeatStyle.replace("1", ",");
                                        seatShow.setText("座位号：" + s.substring(1, s.length()));
                                    } else if (!UserSeatStyle.contains("1")) { //没有前排
                                        String s = UserSeatStyle.replace("2", ",");
                                        seatShow.setText("座位号：" + s.substring(1, s.length()));
                                    } else {
                                        UserSeatShow();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                seatShow.setText("");
                            }
                        }
                    }
                    // The same popup instance is shown whether it was just created or reused.
                    seatChoicePop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // The buttons are "取消" and "确定". "enter" runs the same add-passenger logic as
                    // the addPeople case; every other answer just closes.
                    twoButtonDialog = new TwoButtonDialog(mActivity, "亲！请先选择乘车人。", "取消", "确定");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String str) {
                            twoButtonDialog.dismiss();
                            if ("enter".equals(str)) {
                                if (getInternet()) {
                                    if (isFastDoubleClick()) {
                                        return;
                                    }
                                    setHideKeyBoard(callUserName);
                                    setHideKeyBoard(callUserNumber);
                                    ToaskUtils.showToast("原生添加乘车人接口已废弃");
                                } else {
                                    if (isFastDoubleClick()) {
                                        return;
                                    }
                                    if (userListCach == null) {
                                        ToaskUtils.showToast(HMCommon.OFFWIFI);
                                    } else {
                                        setHideKeyBoard(callUserName);
                                        setHideKeyBoard(callUserNumber);
                                        Processing("UpdateTrainView");
                                    }
                                }
                                twoButtonDialog.dismiss();
                            } else {
                                twoButtonDialog.dismiss();
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                }
                break;
            // Opens the stop list for this train, passing the train number and the boarding and
            // alighting stations from the header.
            case R.id.stopInfoLay:
                startActivity(
                        new Intent(this, NewTrainStopCityList.class)
                                .putExtra("TrainNumber", trainCodes.getText().toString())
                                .putExtra("startCity", startCity.getText().toString())
                                .putExtra("toCity", toCity.getText().toString())
                );
                break;
        }
    }

    /**
     * Splits UserSeatStyle into two-character chunks by inserting a comma at index 2, then every 3
     * characters. "1A1B2C" becomes "1A,1B,2C", which is shown as "座位号：前排：A,B 后排：C".
     */
    private void UserSeatShow() {
        String frontStr = "";
        String backStr = "";
        List<String> list = new ArrayList<>();
        StringBuffer sb = new StringBuffer(UserSeatStyle);
        // cs begins at 2 and moves by 3 because each inserted comma lengthens the buffer by one,
        // so every insertion lands after the next two original characters.
        int cs = 2;
        while (cs < sb.length()) {
            sb.insert(cs, ',');
            cs += 3;
        }
        String[] split = sb.toString().split(",");
        for (String s : split) {
            list.add(s);
        }
        // A chunk containing "1" belongs to the front row and anything else to the back row.
        // substring(1, 2) takes the seat letter after the row digit.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains("1")) {
                if ("".equals(frontStr)) {
                    frontStr = "前排：" + list.get(i).substring(1, 2);
                } else {
                    frontStr = frontStr + "," + list.get(i).substring(1, 2);
                }
            } else {
                if ("".equals(backStr)) {
                    backStr = "后排：" + list.get(i).substring(1, 2);
                } else {
                    backStr = backStr + "," + list.get(i).substring(1, 2);
                }
            }
        }
        // If one row has no seats, its part is empty and only the other row's text appears after
        // the label.
        seatShow.setText("座位号：" + frontStr + " " + backStr);
    }

    /**
     * Runs the submit checks in order: tickets left, network, at least one adult, contact name,
     * phone number, then the late-night confirmation. Each failure enables submit again before
     * returning.
     */
    private void submitParmas() {
        //就是再次判断余票数量是否大于增加成员数量
        if (lastList.size() > ticketNum) {
            submit.setEnabled(true);
            submitDialog = new TwoButtonDialog(mActivity, "亲，当前剩余票数不满足预定人数，可能会导致预定失败哦。", "确定", "取消");
            submitDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                @Override
                public void setSubmitListener(String str) {
                    if ("canel".equals(str)) {
                        submitDialog.dismiss();
                    } else {
                        submitDialog.dismiss();
                    }
                }
            });
            submitDialog.show(getFragmentManager(), null);
        } else {
            if (getInternet()) {
                int count = 0;
                for (int i = 0; i < lastList.size(); i++) {
                    if ("成人".equals(lastList.get(i).getPassengerType())) {
                        count++;
                    }
                }

                // count < 1 also rejects lists made up only of child tickets.
                if (count < 1 || lastList.size() == 0) {
                    ToaskUtils.showToast("最少一张成人票");
                    submit.setEnabled(true);
                    return;
                }
                //联系人
                if (callUserName.getText().toString().length() == 0) {
                    submit.setEnabled(true);
                    ToaskUtils.showToast("请填写联系人");
                    return;
                }
                //判断字符串中是否有特殊字符
                if (StringUtil.hasSpecialExp(callUserName.getText().toString())) {
                    // Special characters in the contact name are rejected using
                    // StringUtil.hasSpecialExp.
                    submit.setEnabled(true);
                    ToaskUtils.showToast("联系人姓名不能含有特殊字符");
                    return;
                }
                //联系人姓名的数字校验
                if (StringUtil.isValiDigital(callUserName.getText().toString())) {
                    // Digits in the contact name are rejected using StringUtil.isValiDigital.
                    ToaskUtils.showToast("联系人姓名不能含有数字");
                    submit.setEnabled(true);
                    return;
                }
                //手机号
                if (callUserNumber.getText().toString().length() == 0) {
                    // An empty phone number and one rejected by StringUtil.isValidMobile get
                    // separate messages.
                    ToaskUtils.showToast("请输入手机号");
                    submit.setEnabled(true);
                    return;
                } else if (!StringUtil.isValidMobile(callUserNumber.getText().toString())) {
                    ToaskUtils.showToast("您输入的电话号码不正确，请重新输入");
                    submit.setEnabled(true);
                    return;
                }
                // On top of the mobile-number check, the number must be exactly 11 characters
                // long.
                if (callUserNumber.getText().toString().length() != 11) {
                    ToaskUtils.showToast("您输入的电话号码不正确，请重新输入");
                    submit.setEnabled(true);
                    return;
                }
                // While CommonMethod.isCurrentInTimeScope(23, 0, 6, 0) is true, the
                // LateNightDialog must be confirmed before the conflict check runs.
                if (CommonMethod.isCurrentInTimeScope(23, 0, 6, 0)) {
                    detailMainDialog = new LateNightDialog(mActivity);
                    detailMainDialog.setLastClickListener(new LateNightDialog.LastUserListener() {
                        @Override
                        public void setLastUserListener(String str) {
                            switch (str) {
                                // On confirm, submit stays disabled until the conflict check's
                                // callback enables it.
                                case "confirm": //确认
                                    detailMainDialog.dismiss();
                                    //验证，根据返回信息执行相应操作
                                    getTimeStampTime();
                                    break;
                                // Cancelling enables submit again, and no request is sent.
                                case "cancel": //取消
                                    submit.setEnabled(true);
                                    detailMainDialog.dismiss();
                                    ProgressHelper.hide();
                                    break;
                            }
                        }
                    });
                    detailMainDialog.show(getFragmentManager(), null);
                } else {
                    getTimeStampTime();
                }
            } else {
                // Without a network, submission stops with the offline message.
                submit.setEnabled(true);
                ToaskUtils.showToast(HMCommon.OFFWIFI);
                return;
            }
        }
    }

    /**
     * Dispatches on a status string. "UpdateTrainView" builds and shows the passenger picker; the
     * numeric cases hide the progress indicator and then toast or navigate.
     */
    private void Processing(String msg) {
        switch (msg) {
            case "2":
                ProgressHelper.hide();
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                break;
            case "3":
                ProgressHelper.hide();
                Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                break;
            case "5":
                ProgressHelper.hide();
                Toast.makeText(mActivity, "预订失败", Toast.LENGTH_SHORT).show();
                break;
            // Case "6" opens the order detail with the same extras as a successful booking in
            // submitBookData.
            case "6":
                ProgressHelper.hide();
                startActivity(new Intent(mActivity, NewTrainListDetailActivity.class)
                        .putExtra("SubOrderCode", SubOrderCode)
                        .putExtra("SubOrderSerialNumber", SubOrderSerialNumber)
                        .putExtra("comeType", "1")
                        .putExtra("travelType", "2")
                        .putExtra("reTime", subOrderTime));
                break;
            case "UpdateTrainView":
                ProgressHelper.hide();
                // The picker gets the fresh contact list when a network is reported, and the
                // cached one otherwise, along with lastList so current passengers show as
                // selected.
                if (getInternet()) {
                    addMenu = new NewAddUserListViewMenu(mActivity, false, userList, lastList);
                } else {
                    addMenu = new NewAddUserListViewMenu(mActivity, false, userListCach, lastList);
                }
                addMenu.setaddUserListener(new NewAddUserListViewMenu.addUserListener() {
                    @Override
                    public void addPeopleList(String typeStr) {
                        switch (typeStr) {
                            // "btnType" opens the add-passenger screen with request code 5. Its
                            // result is merged into lastList in onActivityResult.
                            case "btnType":
                                startActivityForResult(new Intent(mActivity, NewTrainAddPassengersActivity.class).putExtra("typeString", "0"), 5);
                                addMenu.dismiss();
                                break;
                        }
                    }

                    // Deleting from the picker only records the position and shows a toast.
                    @Override
                    public void deletePeopleList(int positon, String string, List<QueryUserModel> list) {
                        deletepPsition = positon;
                        ToaskUtils.showToast("原生添加乘车人接口已废弃");
                    }
                });

                addMenu.confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //添加时清空乘机人椅型
                        try {
                            //填充界面
                            seatShow.setText("");
                            UserSeatStyle = "";
                            seatChoicePop = null;//置空
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Rebuilt on each confirm from the picker's entries that are still ticked.
                        submitList.clear();
                        for (int i = 0; i < addMenu.sMealList.size(); i++) { //来源于弹窗界面，可能清空可能添加
                            if (addMenu.sMealList.get(i).isCheckType()) {
                                QueryUserModel myEntityModel = addMenu.sMealList.get(i);
                                submitList.add(myEntityModel);
                            }
                        }

                        // More than five ticked entries closes the picker and leaves lastList
                        // unchanged.
                        if (submitList.size() > 5) {
                            ToaskUtils.showToast("一个订单最多只能添加5名乘客，超过5名时，您可选择分批下单");
                            addMenu.dismiss();
                            return;
                        } else {
                            //从submitList中去掉已在lastList中的乘车人
                            for (int i = 0; i < lastList.size(); i++) {
                                // Passengers are matched by both name and document number, so a
                                // ticked entry already in lastList is not added twice.
                                for (int j = 0; j < submitList.size(); j++) {
                                    if (submitList.get(j).getPassengerName().equals(lastList.get(i).getPassengerName()) &&
                                            submitList.get(j).getDocumentNumber().equals(lastList.get(i).getDocumentNumber())) {
                                        submitList.remove(j);
                                    }
                                }

                            }
                            //lastList中只保留弹窗中仍勾选的乘车人
                            List<QueryUserModel> sMealList = new ArrayList<>();
                            // Keeps, in their current order, the lastList entries that are still
                            // ticked in the picker. Child entries copy their adult's name and
                            // number, so they stay exactly when that adult stays ticked.
                            for (int i = 0; i < lastList.size(); i++) {
                                for (int j = 0; j < addMenu.sMealList.size(); j++) {
                                    if (lastList.get(i).getPassengerName().equals(addMenu.sMealList.get(j).getPassengerName()) &&
                                            lastList.get(i).getDocumentNumber().equals(addMenu.sMealList.get(j).getDocumentNumber()) &&
                                            addMenu.sMealList.get(j).isCheckType()) {
                                        sMealList.add(lastList.get(i));
                                    }
                                }
                            }
                            // lastList is refilled in place, so the adapter's list instance stays
                            // the same.
                            lastList.clear();
                            for (int i = 0; i < sMealList.size(); i++) {
                                lastList.add(sMealList.get(i));
                            }

                            //现有的+新增的
                            if ((lastList.size() + submitList.size()) > 5) { //总人数大于5
                                // By this point the filtering above has already been applied to
                                // lastList. Only the newly ticked passengers are not added.
                                ToaskUtils.showToast("一个订单最多只能添加5名乘客，超过5名时，您可选择分批下单");
                            } else { //总人数不超过5，添加新增的乘车人
                                // A picker entry with Id "0" is rebuilt from the signed-in
                                // profile, using the same passport_no / hz_no rule as initData,
                                // and typed "成人". Every other entry is added as the picker's own
                                // object.
                                if (lastList.size() == 0) {//Id为0的乘车人用本人信息填充
                                    for (int i = 0; i < submitList.size(); i++) {
                                        if ("0".equals(submitList.get(i).getId())) {
                                            SharedPreferences shared = getSharedPreferences("keys", MODE_PRIVATE);
                                            String cname = shared.getString("cname", "");
                                            String passport_no = shared.getString("passport_no", "");
                                            String passport_type = shared.getString("passport_type", "");
                                            QueryUserModel queryUserModel = new QueryUserModel();
                                            queryUserModel.setDocumentNumber(passport_no);
                                            queryUserModel.setPassengerName(cname);
                                            queryUserModel.setPassengerType("成人");
                                            queryUserModel.setId("0");
                                            if (null == passport_no || passport_no.equals("")) {
                                                queryUserModel.setDocumentNumber(shared.getString("hz_no", ""));
                                                queryUserModel.setDocumentType("护照");
                                            } else {
                                                queryUserModel.setDocumentNumber(passport_no);
                                                queryUserModel.setDocumentType("身份证");
                                            }
                                            lastList.add(queryUserModel);
                                        } else {
                                            lastList.add(submitList.get(i));
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < submitList.size(); i++) {
                                        if ("0".equals(submitList.get(i).getId())) {
                                            SharedPreferences shared = getSharedPreferences("keys", MODE_PRIVATE);
                                            String cname = shared.getString("cname", "");
                                            String passport_no = shared.getString("passport_no", "");
                                            String passport_type = shared.getString("passport_type", "");
                                            QueryUserModel queryUserModel = new QueryUserModel();
                                            queryUserModel.setPassengerName(cname);
                                            queryUserModel.setPassengerType("成人");
                                            queryUserModel.setId("0");
                                            if (null == passport_no || passport_no.equals("")) {
                                                queryUserModel.setDocumentNumber(shared.getString("hz_no", ""));
                                                queryUserModel.setDocumentType("护照");
                                            } else {
                                                queryUserModel.setDocumentNumber(passport_no);
                                                queryUserModel.setDocumentType("身份证");
                                            }
                                            lastList.add(queryUserModel);
                                        } else {
                                            QueryUserModel model = submitList.get(i);
                                            lastList.add(model);
                                        }
                                    }
                                }
                                // After the merge, the adapter is rebuilt with both listeners, and
                                // the count and total are redrawn with the same formula as
                                // elsewhere.
                                addAdapter = new TrainSelfBookingAddPeopleAdapter(mActivity, lastList);
                                addAdapter.setItemListener(NewTrainBookSelfActivity.this);
                                addAdapter.setNoticeClickListener(NewTrainBookSelfActivity.this);
                                listView.setAdapter(addAdapter);
                                peopleCount.setText("乘车人(共" + lastList.size() + "人)");
                                if ("0".equals(isOnline)) {
                                    input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + (ticketPrice * lastList.size() + (fuelprice + procedures) * lastList.size())));
                                } else {
                                    input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + ticketPrice * lastList.size()));
                                }
                            }
                        }
                        addMenu.dismiss();
                    }

                });


                // Cancel closes the picker without touching lastList or the seat selection.
                addMenu.cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addMenu.dismiss();
                    }
                });
                addMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }

    }

    //选择成人后为其添加儿童票
    private void showCostSpinner() {
        // The menu lists lastList. Its callback receives the chosen adult's name and Id and
        // inserts a child ticket right after that adult.
        childMenu = new addChildrenMenu(this, false, lastList, new addChildrenMenu.AddChildrenBack() {
            @Override
            public void onClick(View view, String name, String Id) {
                //点击增加儿童的时候，先看看好还有空余名额
                if (lastList.size() >= 5) {
                    // The five-passenger cap is checked before inserting, so a full order is
                    // refused.
                    Toast.makeText(NewTrainBookSelfActivity.this, "一个订单最多只能添加5名乘客，超过5名时，您可选择分批下单", Toast.LENGTH_LONG).show();
                    return;
                }
                for (int i = 0; i < lastList.size(); i++) {
                    // The adult is matched by type, name and Id. The inserted child has type "儿童",
                    // so the loop moving onto it at i + 1 does not match again.
                    if ("成人".equals(lastList.get(i).getPassengerType()) && name.equals(lastList.get(i).getPassengerName()) && Id.equals(lastList.get(i).getId())) {
                        QueryUserModel myEntityModel = lastList.get(i);


                        QueryUserModel queryUserModel = new QueryUserModel();
                        queryUserModel.setPassengerName(myEntityModel.getPassengerName());
                        queryUserModel.setDocumentType(myEntityModel.getDocumentType());
                        queryUserModel.setDocumentNumber(myEntityModel.getDocumentNumber());
                        queryUserModel.setPassengerType("儿童");
                        queryUserModel.setCheckType(true);
                        lastList.add(i + 1, queryUserModel);
                    }
                }
                // The adapter is rebuilt with both listeners, and the count and total are redrawn.
                // The seat selection is reset below because the count changed.
                addAdapter = new TrainSelfBookingAddPeopleAdapter(mActivity, lastList);
                addAdapter.setItemListener(NewTrainBookSelfActivity.this);
                addAdapter.setNoticeClickListener(NewTrainBookSelfActivity.this);
                listView.setAdapter(addAdapter);
                peopleCount.setText("乘车人(共" + lastList.size() + "人)");
                if ("0".equals(isOnline)) {
                    input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + (ticketPrice * lastList.size() + (fuelprice + procedures) * lastList.size())));
                } else {
                    input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + ticketPrice * lastList.size()));
                }
                //添加时清空乘机人椅型
                try {
                    //填充界面
                    seatShow.setText("");
                    UserSeatStyle = "";
                    seatChoicePop = null;//置空
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The cancel callback leaves everything as it is.
            @Override
            public void onClick(View view) {
                //取消
            }
        });
        childMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles a tap on a passenger row at position. type counts child rows whose name equals the
     * tapped passenger's name.
     */
    @Override
    public void itemClickListener(int position) {
        int type = 0;
        for (int i = 0; i < lastList.size(); i++) {
            if (lastList.get(position).getPassengerName().equals(lastList.get(i).getPassengerName()) &&
                    "儿童".equals(lastList.get(i).getPassengerType())) {
                type += 1;
            }
        }

        // With no children under that name, the row is removed at once.
        if (type == 0) {
            //没有儿童，直接删除
            lastList.remove(position);
        } else if ("儿童".equals(lastList.get(position).getPassengerType())) {
            // A tapped child row is removed on its own, leaving its adult.
            lastList.remove(position);
        } else { //弹窗提醒是否删除儿童
            // An adult with children is removed only after the dialog is confirmed.
            deleteTypeDialog = new DeleteTypeDialog(mActivity);
            deleteTypeDialog.setDeleteClickListener(new DeleteTypeDialog.DeleteUserListener() {
                @Override
                public void setDeleteUserListener() {
                    // position is read when the dialog is confirmed, not when it opens.
                    String nameStr = lastList.get(position).getPassengerName();
                    String idCard = lastList.get(position).getDocumentNumber();
                    List<QueryUserModel> list = new ArrayList<>();
                    for (int i = 0; i < lastList.size(); i++) {
                        // Keeps rows that differ from the tapped adult in both name and document
                        // number, which drops the adult and the child copies made from it.
                        if (!nameStr.equals(lastList.get(i).getPassengerName()) && !idCard.equals(lastList.get(i).getDocumentNumber())) {
                            list.add(lastList.get(i));
                        }
                    }
                    // Refilled in place so the existing adapter can be notified instead of
                    // rebuilt.
                    lastList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        lastList.add(list.get(i));
                    }
                    addAdapter.notifyDataSetChanged();
                    peopleCount.setText("乘车人(共" + lastList.size() + "人)");
                    if ("0".equals(isOnline)) {
                        input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + (ticketPrice * lastList.size() + (fuelprice + procedures) * lastList.size())));
                    } else {
                        input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + ticketPrice * lastList.size()));
                    }
                    deleteTypeDialog.dismiss();
                }
            });
            deleteTypeDialog.show(getFragmentManager(), null);
        }
        // Runs right after any branch, including before the user answers the dialog. It redraws
        // the count, the total and the seat reset for the direct removals.
        addAdapter.notifyDataSetChanged();
        peopleCount.setText("乘车人(共" + lastList.size() + "人)");
        if ("0".equals(isOnline)) {
            input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + (ticketPrice * lastList.size() + (fuelprice + procedures) * lastList.size())));
        } else {
            input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + ticketPrice * lastList.size()));
        }
        // Every row tap clears the seat selection and drops the popup, so it is rebuilt for the
        // new passenger count.
        try {
            //填充界面
            seatShow.setText("");
            UserSeatStyle = "";
            seatChoicePop = null;//置空
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the booking request from the passenger list, the header views, the contact fields,
     * the "keys" profile and the fee values, then sends it. The caller has already shown the
     * progress indicator, and every callback path hides it.
     */
    private void submitBookData() {
//调用预订接口
        SharedPreferences shared = getSharedPreferences("keys", MODE_PRIVATE);
        String user_code = shared.getString("user_code", "");
        String company_id_order = shared.getString("company_id", "");
        String UserName_order = shared.getString("cname", "");
        String company_name_order = shared.getString("company_name", "");
        String dept_id_order = shared.getString("dept_id", "");
        String dept_name_order = shared.getString("dept_name", "");
        String member_level_order = shared.getString("member_level", "");
        // Each passenger becomes "name,docCode,number,ticketType,0,fuelprice,procedures", and the
        // items are joined with "|". One adult with an ID card and default fees gives
        // "Name,2,number,成人票,0,5.0,2.0".
        List<String> userStrList = new ArrayList<>();
        String passengerInfo = "";
        for (int i = 0; i < lastList.size(); i++) {
            String usertype = "";
            // Maps the document type to a code. "身份证" and "二代身份证" both give "2", and an unlisted
            // type leaves usertype empty.
            switch (lastList.get(i).getDocumentType()) {
                case "身份证":
                    usertype = "2";
                    break;
                case "一代身份证":
                    usertype = "1";
                    break;
                case "二代身份证":
                    usertype = "2";
                    break;
                case "港澳通行证":
                    usertype = "3";
                    break;
                case "台胞证":
                    usertype = "4";
                    break;
                case "护照":
                    usertype = "5";
                    break;
            }
            // Maps the seat class text to a code stored in seatType. A class not listed here
            // leaves seatType at its previous value, initially "0".
            switch (ticket_price_show.getText().toString()) {
                case "商务座":
                    seatType = "0";
                    break;
                case "特等座":
                    seatType = "1";
                    break;
                case "一等座":
                    seatType = "2";
                    break;
                case "二等座":
                    seatType = "3";
                    break;
                case "高级软卧":
                    seatType = "4";
                    break;
                case "软卧":
                    seatType = "5";
                    break;
                case "硬卧":
                    seatType = "6";
                    break;
                case "软座":
                    seatType = "7";
                    break;
                case "硬座":
                    seatType = "8";
                    break;
                case "无座":
                    seatType = "9";
                    break;
                case "其他":
                    seatType = "10";
                    break;
            }
            String stringType = "";
            if ("成人".equals(lastList.get(i).getPassengerType())) {
                stringType = "成人票";
            } else {
                stringType = "儿童票";
            }
            // The fees are added as doubles, so 5 becomes "5.0" in the string.
            String userStr = lastList.get(i).getPassengerName() + "," + usertype + "," + lastList.get(i).getDocumentNumber() + "," + stringType + "," + "0" + "," + fuelprice + "," + procedures;
            userStrList.add(userStr);
        }
        for (int j = 0; j < userStrList.size(); j++) {
            if (j == 0) {
                passengerInfo = userStrList.get(j);
            } else {
                passengerInfo = passengerInfo + "|" + userStrList.get(j);
            }
        }
        // Stations, times and train number come from the header views, so they match what the user
        // saw.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ToStationName", toCity.getText().toString());
        hashMap.put("ToTime", toTimes.getText().toString());
        hashMap.put("FromStationName", startCity.getText().toString());
        hashMap.put("FromTime", startTimes.getText().toString());
        hashMap.put("ContactPerson", callUserName.getText().toString());
        hashMap.put("ContactPhone", callUserNumber.getText().toString());
        hashMap.put("SeatName", ticket_price_show.getText().toString());
        hashMap.put("TrainNumber", trainCodes.getText().toString());
        hashMap.put("TravelTime", firstDate);
        hashMap.put("PassangerInfo", passengerInfo);
        hashMap.put("MemberName", UserName_order);
        hashMap.put("CompanyName", company_name_order);
        hashMap.put("DepartmentName", dept_name_order);
        // Computed in initData from departure time plus duration.
        hashMap.put("DayDiff", diffDay);
        hashMap.put("BookIngType", "2");
        hashMap.put("OrderSource", "android_group");
        hashMap.put("UseTime", useTime);
        // Both fees are truncated to int here: a fee of 5.8 is sent as "5", while the passenger
        // strings keep "5.8".
        hashMap.put("ServiceFees", (int) fuelprice + ""); //燃油费
        hashMap.put("SuppliersServiceFees", (int) procedures + ""); //手续费
        hashMap.put("TravelType", travelType);
        hashMap.put("EndTravelTime", arriveTime);
        hashMap.put("InsuranceInvoices", "0");
        hashMap.put("FromCityName", fromDataCityName);
        hashMap.put("ToCityName", toDataCityName);
        hashMap.put("SeatId", seatId);
        hashMap.put("TicketPrice", UnitPrice);
        hashMap.put("UserCode", user_code);
        hashMap.put("ClientId", company_id_order);
        hashMap.put("DeptId", dept_id_order);
        hashMap.put("CustomerStarLevel", member_level_order);
        hashMap.put("CostCenterCode", "");
        hashMap.put("CostCenterName", "");
        hashMap.put("CreateUserAccount", user_code);
        hashMap.put("CreateUserName", UserName_order);
        hashMap.put("isonline", isOnline);
        // Empty when no seats were chosen, or after passengers changed since the last choice.
        hashMap.put("ChooseSeats", UserSeatStyle);

        // A boarding station equal to the train's origin is "始发", otherwise "途经". Likewise, an
        // alighting station equal to the terminus is "终点".
        if (model.getStart_station().equals(model.getFrom_station())) {
            hashMap.put("FromStationType", "始发");
        } else {
            hashMap.put("FromStationType", "途经");
        }
        if (model.getEnd_station().equals(model.getArrive_station())) {
            hashMap.put("ToStationType", "终点");
        } else {
            hashMap.put("ToStationType", "途经");
        }
        //url
        String url = NewURL_RequestCode.TRAIN_RESERVE;
        //参数
        HashMap<String, Object> keyMap = CommonMethod.getNewKeyByHashMap(hashMap, "trainInsetModel");
        // Logs the booking endpoint before sending.
        Log.e("进入预定接口", url);
        // The booking goes out as a GET with the parameters wrapped by getNewKeyByHashMap, while
        // the conflict check above uses a POST with the NoTime variant.
        HttpUtil.sendGetRequest(this, url, keyMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String Code = jsonObject.optString("Code");
                    String Result = jsonObject.optString("Message");

                    // The server Message is kept in the message field, which is also what
                    // Processing case "2" shows.
                    message = Result; // 请求失败的信息
                    // Any code other than "1400" shows the server message and stops. The user
                    // stays on this screen and can submit again.
                    if (Code == null || !"1400".equals(Code)) {
                        ProgressHelper.hide();
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Code.equals("1400")) {
                            // On success, ReTime and the order numbers inside the Result object
                            // are passed to the detail screen. MainOrderCode is stored as
                            // SubOrderCode.
                            subOrderTime = jsonObject.optString("ReTime");
                            JSONObject josnOrderIds = jsonObject.optJSONObject("Result");
                            SubOrderCode = josnOrderIds.optString("MainOrderCode");
                            SubOrderSerialNumber = josnOrderIds.optString("SubOrderSerialNumber");
                            Log.e("接口返回值:", "SubOrderCode=" + SubOrderCode + "  SubOrderSerialNumber" + SubOrderSerialNumber);
                            ProgressHelper.hide();
                            // This activity is not finished, so going back returns to the
                            // filled-in booking form.
                            startActivity(new Intent(mActivity, NewTrainListDetailActivity.class)
                                    .putExtra("SubOrderCode", SubOrderCode)
                                    .putExtra("SubOrderSerialNumber", SubOrderSerialNumber)
                                    .putExtra("comeType", "1")
                                    .putExtra("travelType", "2")
                                    .putExtra("reTime", subOrderTime));
                        } else {
                            Log.e("预订失败", message);
                            ProgressHelper.hide();
                            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // A missing Result object or unparseable body also ends here, with a generic
                    // failure toast.
                    ProgressHelper.hide();
                    Toast.makeText(mActivity, "预订失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String result) {
                // A transport failure only hides the progress indicator; submit was already
                // enabled in the conflict-check callback.
                ProgressHelper.hide();
            }

        });
    }

    /**
     * A new child-ticket notice popup is created for each tap.
     */
    @Override
    public void noticeClickListener() {
        noticeMenu = new ChildNoticeMenu(this);
        noticeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //获取燃油费
    private void getDiscount() {
        //1,先显示水痕控件
        ProgressHelper.show(this);
        //2,请求接口
        SharedPreferences shared = mActivity.getSharedPreferences("keys", MODE_PRIVATE);
        // The fee request identifies the user and company from the "keys" profile and sends the
        // passenger count, which is 1 at creation.
        String user_code = shared.getString("user_code", "");
        String company_id = shared.getString("company_id", "");
        //url
        String urlString = "http://dev.travel-api.example/s/1492072448109?";
        // Request shape: an outer JSON object with "item" and "orderInfo" members, AES-encoded by
        // AESUtils.encode and posted as "data" alongside a "sign" field.
        HashMap<String, Object> keyMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        //item
        JSONObject jsonItem = new JSONObject();
        //orderInfo
        JSONObject jsonOrderInfo = new JSONObject();

        try {
            jsonItem.put("taskcode", "0");
            jsonItem.put("productid", "14");

            jsonOrderInfo.put("traveltype", "2");
            jsonOrderInfo.put("usercode", user_code);
            jsonOrderInfo.put("company_id", company_id);
            jsonOrderInfo.put("person", lastList.size());
            jsonOrderInfo.put("orderway", "1");

            // Both inner objects are put as strings via toString, so the outer JSON carries them
            // as escaped text rather than nested objects.
            jsonObject.put("item", jsonItem.toString());
            jsonObject.put("orderInfo", jsonOrderInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //先加密
        String s = jsonObject.toString();
        String encryptString = AESUtils.encode(s);
        //参数
        keyMap.put("data", encryptString);
        keyMap.put("sign", "SIGN_PLACEHOLDER");

        HttpUtil.sendPostRequest(this, urlString, keyMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String Code = jsonObject.optString("Code");
                    // Only Code "200" is parsed. Each Result element becomes a TrainSelfModel
                    // appended to trainSelfList.
                    if ("200".equals(Code)) {
                        JSONArray array = jsonObject.optJSONArray("Result");
                        for (int i = 0; i < array.length(); i++) {
                            TrainSelfModel selfModel = new TrainSelfModel();
                            JSONObject json = array.optJSONObject(i);
                            selfModel.setUserType(json.optString("UserType"));
                            selfModel.setChannelId(json.optString("ChannelId"));
                            selfModel.setValue(json.optString("Value"));
                            selfModel.setItemId(json.optString("ItemId"));
                            selfModel.setIsOffline(json.optString("IsOffline"));
                            trainSelfList.add(selfModel);
                        }
                    }
                    //对燃油费做处理
                    if (trainSelfList != null && trainSelfList.size() > 0) {
                        //燃油费
                        fuelprice = Double.parseDouble(trainSelfList.get(0).getValue());
                        // Only the first fee entry is used: Value becomes fuelprice and IsOffline
                        // becomes isOnline. An empty list keeps the defaults 5 and "0". A
                        // non-numeric Value throws into the catch, which also applies those
                        // defaults.
                        isOnline = trainSelfList.get(0).getIsOffline();
                    } else {
                        fuelprice = 5;
                        isOnline = "0";
                    }
                    Log.e("因私预定服务费", "" + fuelprice);

                } catch (Exception e) {
                    // A parse failure falls back to the default fees and shows the offline toast.
                    e.printStackTrace();
                    //3,取消水痕，显示内容
                    ProgressHelper.hide();
                    fuelprice = 5;
                    isOnline = "0";
                    ToaskUtils.showToast(HMCommon.OFFWIFI);
                } finally {
                    // The handling-fee request is chained in finally, so it runs after both a
                    // successful parse and a parse error. It then redraws the total with the fuel
                    // fee already known.
                    getProcedures(); //调用手续费
                }
                // Hides the progress indicator after parsing; the catch path has already hidden it
                // once.
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String result) {
                // A transport failure applies the defaults and does not chain getProcedures, so
                // procedures keeps its current value and the total is not redrawn here.
                ProgressHelper.hide();
                fuelprice = 5;
                isOnline = "0";
            }
        });
    }


    //获得手续费
    private void getProcedures() {
        // The handling-fee request is tagged ".Train.GetFee" with type "Book" and sent through the
        // header-parsing POST helper.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Type", "Book");
        hashMap.put("_tag_", ".Train.GetFee");
        hashMap.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(mActivity, NewURL_RequestCode.PLANE_SERVER_COMMON, hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String s) {
                try {
                    Log.e("手续费", s);
                    JSONObject json = new JSONObject(s);
                    String code = json.optString("Code");
                    // Code "1400" parses Result as the fee, so "3" gives 3.0. Other codes and
                    // parse errors use 2.
                    if ("1400".equals(code)) {
                        String result = json.optString("Result");
                        procedures = Double.parseDouble(result);
                    } else {
                        procedures = 2;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    procedures = 2;
                } finally {
                    //切换时更改总价
                    if ("0".equals(isOnline)) {
                        // Shows the price for one ticket, formatted: ticketPrice 553.5 + 5 + 2
                        // gives getStringNewPrice(560.5). When isOnline is not "0", only the
                        // ticket price is shown.
                        input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + (HMPublicMethod.getStringNewPrice(ticketPrice + fuelprice + procedures))));
                    } else {
                        input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + HMPublicMethod.getStringNewPrice(ticketPrice)));
                    }
                }


            }

            @Override
            public void onFailed(String result) {
                // A transport failure uses the default fee of 2 and redraws the same single-ticket
                // total.
                procedures = 2;
                //切换时更改总价
                if ("0".equals(isOnline)) {
                    input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + (HMPublicMethod.getStringNewPrice(ticketPrice + fuelprice + procedures))));
                } else {
                    input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + HMPublicMethod.getStringNewPrice(ticketPrice)));
                }
            }
        });
    }

    /**
     * Handles the add-passenger screen started from the picker with request code 5, which returns
     * one QueryUserModel under "addModelsList".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // hand records whether the returned passenger replaced an existing entry, in which
                // case nothing is appended.
                Boolean hand = false;
                QueryUserModel userModels = (QueryUserModel) bundle.getSerializable("addModelsList");
                try {
                    if (lastList.size() > 0) {
                        for (int i = 0; i < lastList.size(); i++) {
                            // An entry with the same Id is overwritten field by field in place. A
                            // null Id throws into the catch.
                            if (lastList.get(i).getId().equals(userModels.getId())) {
                                hand = true;
                                lastList.get(i).setPassengerName(userModels.getPassengerName());
                                lastList.get(i).setPassengerType(userModels.getPassengerType());
                                lastList.get(i).setDocumentNumber(userModels.getDocumentNumber());
                                lastList.get(i).setDocumentType(userModels.getDocumentType());
                                lastList.get(i).setCheckType(userModels.isCheckType());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!hand) {
                        // sise1 < 6 allows adding only while lastList has four or fewer entries:
                        // size 4 gives 5 and the passenger is added, size 5 gives 6 and the toast
                        // appears.
                        int sise1 = lastList.size() + 1;
                        int sizeKaoYan = 6;
                        if (sise1 < sizeKaoYan) {
                            QueryUserModel queryUserModel = new QueryUserModel();
                            queryUserModel.setPassengerName(userModels.getPassengerName());
                            queryUserModel.setPassengerType(userModels.getPassengerType());
                            queryUserModel.setDocumentNumber(userModels.getDocumentNumber());
                            queryUserModel.setDocumentType(userModels.getDocumentType());
                            queryUserModel.setCheckType(userModels.isCheckType());
                            queryUserModel.setId(userModels.getId());
                            lastList.add(queryUserModel);
                        } else {
                            ToaskUtils.showToast("最多选择5人购票");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The old adapter is notified and then replaced. The new one gets only the item
                // listener, not the child-notice listener.
                addAdapter.notifyDataSetChanged();
                addAdapter = new TrainSelfBookingAddPeopleAdapter(mActivity, lastList);
                addAdapter.setItemListener(this);
                listView.setAdapter(addAdapter);
                // The count label is set in both branches; only the total formula depends on
                // isOnline.
                if ("0".equals(isOnline)) {
                    peopleCount.setText("乘车人(共" + lastList.size() + "人)");
                    input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + (ticketPrice * lastList.size() + (fuelprice + procedures) * lastList.size())));
                } else {
                    peopleCount.setText("乘车人(共" + lastList.size() + "人)");
                    input_price.setText(Html.fromHtml("<font color=\"#cb5738\">￥</font>" + ticketPrice * lastList.size()));
                }
            }
        }
    }

    /**
     * Strips one trailing direction character (东, 南, 西 or 北) from a name, so "北京西" becomes "北京"
     * and "北京" stays unchanged.
     */
    private String deleteName(String str) {
        try {
            // An empty string makes substring throw; the catch leaves str as it was. A null str
            // also throws into the catch and is returned as null.
            String stringStr = str.substring(str.length() - 1, str.length());
            switch (stringStr) {
                case "东":
                case "南":
                case "西":
                case "北":
                    str = str.substring(0, str.length() - 1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the trimmed name, or the input unchanged if its last character is not a
        // direction or the lookup failed.
        return str;
    }
}
