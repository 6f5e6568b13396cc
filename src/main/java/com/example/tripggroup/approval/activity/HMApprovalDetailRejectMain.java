/*
 * Shows one travel application that has come back from approval, loads its detail from the server,
 * and lets the user void it or rework and resubmit it. Editing begins when the user taps resubmit,
 * or at once when Flag is set; it covers the trip segments, cost attribution, business type and
 * next approver. onCreate wires the views and the list adapter, then postData fetches the detail;
 * after parsing, its success handler fills rejectInfomain, rejectList and detailArray and then
 * starts getNextManger, getCompanyBudget (which leads to getCostCenter) and getProductType. Date,
 * city and expense pickers are launched from the adapter callback, and their results come back
 * through onActivityResult, which relies on the "field,position" tag of selectedbutton to find the
 * row to update. Resubmission in onClick validates the segments in order, totals amounts per
 * product through checkBudget into listJsonArray and asks the server via getBudget; submit runs
 * only when that check does not return code "0".
 */
package com.example.tripggroup.approval.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.apicloud.WebView.CityInfoWebView;
import com.example.tripggroup.apicloud.activity.CityInfoWIndow;
import com.example.tripggroup.apicloud.activity.DateInfoWindow;
import com.example.tripggroup.approval.adapter.HMAppRejectAdapter;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.HMToastTool;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.approval.model.HMApprovalFlowInfo;
import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.approval.model.HMApprovalNextMangerInfo;
import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.internationalAir.hm.commom.HMCalendarTools;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;
import com.iflytek.cloud.SpeechSynthesizer;
import com.litesuits.orm.db.utils.DataUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 审批单驳回详情主页面
 */

@SuppressLint("NewApi")
public class HMApprovalDetailRejectMain extends HMBaseActivity implements OnClickListener {
    /**
     * Bottom bar holding the void and resubmit buttons; onCreate hides it when the launching
     * intent carries hide="true", leaving the spinners enabled but neither button reachable.
     */
    private LinearLayout layout_parent;
    /**
     * agin_apply has two roles in onClick: while isEditing is false a tap only unlocks the form,
     * and once editing a tap runs validation, the budget check and resubmission. cancel_apply
     * opens the confirm dialog that voids the application and is hidden when the screen opens
     * straight into edit mode.
     */
    private Button cancel_apply, agin_apply;//取消申请单
    /**
     * Appends a placeholder segment row; it starts GONE and becomes VISIBLE when edit mode is
     * entered, either through Flag in onCreate or the first agin_apply tap.
     */
    private ImageButton addTraval;//添加行程选项
    private LinearLayout llayout;
    private MyListView listview;
    private TextView rpName;
    /**
     * Row button last tapped in edit mode. onActivityResult dereferences it and splits its tag
     * "field,position" to learn which detailArray row and which field a returning picker result
     * belongs to, so a picker must be started only after this is assigned.
     */
    private Button selectedbutton;//离开界面时星系中的Button
    private EditText et_reason;
    /**
     * Status badge; its picture is set first in onCreate from listInfo and replaced by initHistory
     * once the detail has loaded, and both it and imageButton open the rejection history when
     * rejectList is non-empty.
     */
    private ImageView imageView;//右上角状态标识
    private Button imageButton;//右上角状态标识
    private Gallery grideView;
    private RelativeLayout back;
    private ImageView right_go;
    /**
     * Selects the branch of the adapter callback: true routes taps to the date, city and expense
     * pickers and to row removal, false only shows the read-only expense breakdown.
     */
    private boolean isEditing;
    /**
     * Application summary passed in as the "info" extra; onCreate reads its status, id and name
     * immediately, so the extra has to be present.
     */
    private HMApprovalListInfo listInfo;
    /**
     * lastArrDate and lastArrCity carry the previous segment's end date and arrival city through
     * the validation loop in onClick so each segment can be checked against the one before it.
     */
    private String lastArrDate;
    private String lastArrCity;

    int currentView = 0;
    /**
     * The three spinners are plain TextViews whose clicks onClick routes to the cost, business
     * type and next approver menus.
     */
    private TextView travelid_no, costSpiner, businessSpiner, nextPeopleSpiner;//出差登记编号,费用归属,经商类型,下级审批人
    /**
     * Company switch written by getCompanyBudget; "0" keeps the cost attribution field showing the
     * department name and locked, any other value lets edit mode unlock it. The default "1" is
     * what onCreate sees before that request returns.
     */
    private String is_costcenter = "1";//0 隐藏 1显示
    /**
     * Only written: reset to 0 when the date picker returns without an Intent.
     */
    private int lastPositon = 0;
    private ImageView nextPeopleArrow;//修改下一步审批人提示
    /**
     * Remark text captured by submit; getObject copies whatever this holds at the moment it is
     * called into both "remark" and "instruction" of a segment entry.
     */
    private String et_reasons;
    /**
     * cityName and cityCode hold the last result of the city picker (request 106) and are copied
     * into the tapped row as its setout or arrival city.
     */
    private String cityCode;
    private String cityName;
    /**
     * city, longitude and latitude are written by the location callback started in onCreate.
     */
    private String city;
    private double longitude;
    private double latitude;
    /**
     * Helper that drives trainCityWeb with the city selection page; onKeyDown hides it on Back
     * while isShow is true.
     */
    private CityInfoWebView cityInfoWebView;
    private WebView trainCityWeb;
    /**
     * Top-level application detail filled by postData; getBusinessType matches its ccType,
     * getCostCenter matches its costcenter name, and cancleApply sends its nextApproval.
     */
    HMApprovalRejectInfo rejectInfomain = new HMApprovalRejectInfo();//最外面层的类

    /**
     * Rejection history parsed from "refuseList"; when it has entries, initHistory shows the arrow
     * and makes the status views open HMApprovalDetailRejectHistory with this list.
     */
    ArrayList<HMApprovalRejectInfo> rejectList = new ArrayList<HMApprovalRejectInfo>();//审批驳回历史
    /**
     * Backing list of the adapter, one HMApprovalRejectInfo per trip segment; postData fills it,
     * the add and minus buttons grow and shrink it, picker results edit rows in place, and
     * resubmission walks it in order.
     */
    ArrayList<HMApprovalRejectInfo> detailArray = new ArrayList<HMApprovalRejectInfo>();//机票、火车线路details中的数组
    /**
     * Rebuilt by getNextManger on each call; when the server offers nobody it holds a single hint
     * entry whose id is "", so the spinner still shows text.
     */
    ArrayList<HMApprovalNextMangerInfo> nextArray = new ArrayList<HMApprovalNextMangerInfo>();//下一级审批人
    /**
     * Choices for the cost attribution menu, refilled by getCostCenter; on its failure paths it
     * holds a single department-name entry with an empty id.
     */
    ArrayList<HMApprovalCostCenterInfo> costArray = new ArrayList<HMApprovalCostCenterInfo>();//费用归属
    /**
     * happenArray collects expense types whose is_commun is "Y" and happenSubArray all others,
     * both filled by getProductType; onActivityResult also replaces happenArray with the list
     * returned from the expense screen.
     */
    ArrayList<HMApprovalHappenInfo> happenArray = new ArrayList<HMApprovalHappenInfo>();//差旅发生 通讯
    ArrayList<HMApprovalHappenInfo> happenSubArray = new ArrayList<HMApprovalHappenInfo>();//差旅发生 非通讯
    /**
     * postData appends every segment's "other" items here and hands this same list to each segment
     * through setTravelOther.
     */
    ArrayList<HMApprovalRejectInfo> otherArray = new ArrayList<HMApprovalRejectInfo>();//添加行程后对象的 差旅发生 非通讯的Array
    /**
     * One-based position of the chosen business type in businessType, sent as cc_type; the third
     * label, for example, gives "3".
     */
    private String businessId = "1";//经商类型id
    /**
     * Both start as empty objects, so submit can call getId() before any server response;
     * getNextManger, getCostCenter, postData and the menus replace them.
     */
    private HMApprovalNextMangerInfo selectedNextInfo = new HMApprovalNextMangerInfo();//选中的下级审批人对象
    private HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();//选中的费用归属对象
    ArrayList<HMApprovalFlowInfo> flowArray = new ArrayList<HMApprovalFlowInfo>();//审批流程对象
    /**
     * Receives the status code and the is_commun "Y" list from getProductType.
     */
    HMApprovalHappenInfo happenInfo = new HMApprovalHappenInfo();//类型
    /**
     * Current user id read from the "keys" preferences in onCreate; sent as travel_person on
     * submit and as apply_user_id when voiding.
     */
    private String userId = "0";//userID
    /**
     * Labels for the business type menu; position i corresponds to business id i+1.
     */
    private String[] businessType;//经商类型
    /**
     * The three menus are built on the first tap and reused afterwards, so the starting position
     * they were built with, such as costIndex, only matters for the first opening.
     */
    private HMSpinnerMenu businessTypeMenu = null;
    private HMSpinnerMenu costTypeMenu = null;
    private HMSpinnerMenu nextPersonTypeMenu = null;
    /**
     * Placeholder texts for a fresh row: start date, end date, departure city, arrival city and
     * expense item. getRejectInfo fills a new row with them, isCellEmpty treats any field still
     * equal to its placeholder as unfilled, and the date picker opens on today instead of a
     * placeholder date.
     */
    private String[] cellData = new String[]{"出发日期", "截止日期", "出发城市", "到达城市", "请选择具体消费项目"};
    /**
     * Each element is a one-entry map from product id to a running total kept as a string;
     * bigMainList holds main expense items, bigSubList the extra items. Both are cleared at the
     * start of every resubmission and filled by checkBudget.
     */
    private ArrayList<HashMap<String, String>> bigMainList = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> bigSubList = new ArrayList<HashMap<String, String>>();
    /**
     * Product id and money pairs built by checkBudget from the two totals lists and sent as
     * budget_list by getBudget.
     */
    ArrayList<JSONObject> listJsonArray = new ArrayList<JSONObject>();
    /**
     * Last result and msg returned by the budget check.
     */
    private String result = "";
    private String msg = "";
    /**
     * Raw "result" array from getProductType; it stays null until that request succeeds with code
     * "1", and the expense picker refuses to open while it is null.
     */
    private JSONArray happArray;
    private HMAppRejectAdapter adapter;
    private HMSpinnerMenu happenTypeMenu = null;
    /**
     * Alert text from listInfo.getExtrasString(); when it is neither null, "null" nor empty it is
     * spoken on open, and leaving the screen goes to HMMainActivity instead of just finishing.
     */
    private String alertString = null;
    /**
     * Created only by initSpeak when there is alert text, hence the null check in onDestroy.
     */
    private SpeechSynthesizer mTts;
    /**
     * When true, the Back key hides the city web view instead of leaving.
     */
    private boolean isShow = false;
    /**
     * True when the intent carries an "activityFlag" extra; the screen then opens directly in edit
     * mode, and the remark and cost fields stay editable after loading.
     */
    private boolean Flag = false;

    /**
     * Stops any speech still playing, then stops the shared location updates started in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
        super.onDestroy();
        LocationUtil.getInstance().stopLocation();
    }

    /**
     * The superclass call finishes the activity first; backLisenter then decides whether
     * HMMainActivity is started on top.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backLisenter();
    }

    /**
     * Binds views, reads the launch extras, attaches the adapter whose callback drives all row
     * editing, starts the detail load through postData and reports status "2" for this travel id.
     * Edit mode is entered here directly when Flag is set; otherwise the form stays read-only
     * until agin_apply is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmapproval_detail_reject);
        costSpiner = (TextView) findViewById(R.id.spinner01);
        businessSpiner = (TextView) findViewById(R.id.spinner02);
        nextPeopleSpiner = (TextView) findViewById(R.id.spinner03);
        travelid_no = (TextView) findViewById(R.id.travelid_no);
        rpName = (TextView) findViewById(R.id.tv_hmapproval_detail_reject_rpname_text);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageButton = (Button) findViewById(R.id.imageButton);
        listview = (MyListView) findViewById(R.id.listView);
        et_reason = (EditText) findViewById(R.id.et_reason);
        grideView = (Gallery) findViewById(R.id.grideView);
        addTraval = (ImageButton) findViewById(R.id.addTraval);
        agin_apply = (Button) findViewById(R.id.agin_apply);
        cancel_apply = (Button) findViewById(R.id.cancel_apply);
        layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
        right_go = (ImageView) findViewById(R.id.right_go);
        addTraval.setVisibility(View.GONE);
        nextPeopleArrow = (ImageView) findViewById(R.id.imageview03);
        setHeadTitle("申请单审批");
        // The "keys" preferences hold the logged-in user's id and department.
        SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
        userId = sp.getString("Id", "0");
        llayout = (LinearLayout) findViewById(R.id.llayout);
        // Giving the container focus keeps the remark EditText from taking focus when the screen
        // opens.
        llayout.setFocusable(true);
        llayout.setFocusableInTouchMode(true);
        llayout.requestFocus();
        // Spinners start disabled; edit mode, the hide extra or the service responses enable them
        // later.
        nextPeopleSpiner.setClickable(false);
        nextPeopleSpiner.setEnabled(false);
        costSpiner.setClickable(false);
        costSpiner.setEnabled(false);
        businessSpiner.setClickable(false);
        businessSpiner.setEnabled(false);
        nextPeopleSpiner.setOnClickListener(this);
        costSpiner.setOnClickListener(this);
        businessSpiner.setOnClickListener(this);
        businessType = HMPublicMethod.getBusinessType();
        String companyId = sp.getString("dept_id", "");
        // Only for the listed department ids, compared as exact strings, does the remark hint say
        // a fee number is required.
        if ("3463".equals(companyId) || "11573".equals(companyId) || "3173".equals(companyId) ||
                "3175".equals(companyId) || "3145".equals(companyId) || "3147".equals(companyId) ||
                "3149".equals(companyId) || "3151".equals(companyId) || "3153".equals(companyId) ||
                "3155".equals(companyId) || "3157".equals(companyId) || "3159".equals(companyId) ||
                "3161".equals(companyId) || "3163".equals(companyId) || "3165".equals(companyId) ||
                "3167".equals(companyId) || "3169".equals(companyId) || "3171".equals(companyId)) {
            et_reason.setHint("行程备注(费用号必填)");
        }
        // Filters the remark as the user types: when stringFilter changes the text, the filtered
        // text is written back and the cursor moved to its end. The write-back fires this listener
        // again, but the filtered text then equals itself, so it stops after one round.
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newStr = et_reason.getText().toString();
                String lastString = HMPublicMethod.stringFilter(newStr);
                if (!newStr.equals(lastString)) {
                    et_reason.setText(lastString);
                    et_reason.setSelection(lastString.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // getExtras() can be null; any exception here leaves Flag false instead of ending
        // onCreate.
        try {
            String is = getIntent().getExtras().getString("activityFlag");
            if (is != null)
                Flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            Flag = false;
        }
        // From here the extras must exist, since they provide "hide" and "info".
        Bundle bundle = this.getIntent().getExtras();
        String hide = bundle.getString("hide", "false");
        // hide="true" removes the bottom buttons and enables the three spinners without setting
        // isEditing, so row taps stay read-only.
        if (hide != null && "true".equals(hide)) {
            layout_parent.setVisibility(View.GONE);
            addTraval.setVisibility(View.INVISIBLE);
            nextPeopleSpiner.setClickable(true);
            nextPeopleSpiner.setEnabled(true);
            costSpiner.setClickable(true);
            costSpiner.setEnabled(true);
            businessSpiner.setClickable(true);
            businessSpiner.setEnabled(true);
        }
        listInfo = (HMApprovalListInfo) bundle.getSerializable("info");
        // Must follow the read of listInfo because initSpeak takes the alert text from it.
        initSpeak();
        back = (RelativeLayout) findViewById(R.id.rlback);
        // The header back button also finishes every activity held in HMCalendarTools.activityList
        // before backLisenter runs.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                    HMCalendarTools.activityList.get(i).finish();
                }
                backLisenter();
            }
        });
        // First mapping from status letter to badge: "s" also hides imageButton, "z" and "b" share
        // one image, and any other letter keeps the layout's image. initHistory overwrites this
        // once the detail has loaded.
        String app = listInfo.getApproved_status();
        if (app.equals("s")) {
            imageButton.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.new_approval_long_waiting);
        } else if (app.equals("n")) {
            imageView.setImageResource(R.drawable.new_approval_long_reject);
        } else if (app.equals("p")) {
            imageView.setImageResource(R.drawable.new_approval_long_passing);
        } else if (app.equals("z")) {
            imageView.setImageResource(R.drawable.new_approval_long_cancle);
        } else if (app.equals("b")) {
            imageView.setImageResource(R.drawable.new_approval_long_cancle);
        }
        // Each row button's tag is "field,position", for example "end_city,2" for the arrival city
        // of the third segment; both branches split on the comma to find the row.
        adapter = new HMAppRejectAdapter(this, detailArray, false, true, new HMAppRejectAdapter.Callback() {
            @Override
            public void callBack(View view) {
                if (isEditing) {
                    Button btn = (Button) view;
                    selectedbutton = btn;
                    String status = view.getTag().toString();
                    String st[] = status.split(",");
                    String tag = st[0];
                    String position = st[1];
                    int po = Integer.parseInt(position);
                    HMApprovalRejectInfo rejectInfo = detailArray.get(po);
                    // HMCommon.status records which of the two dates is being edited, so the
                    // request-105 result lands in the right field.
                    if ("startDate".endsWith(tag) || "endDate".equals(tag)) {
                        if ("startDate".endsWith(tag)) {
                            HMCommon.status = "startDate";
                        } else if ("endDate".equals(tag)) {
                            HMCommon.status = "endDate";
                        }
                        String defaultDate = btn.getText().toString();
                        // A date cell that still shows its placeholder opens the picker on today's
                        // date instead.
                        if (cellData[0].equals(defaultDate) || cellData[1].equals(defaultDate)) {
                            defaultDate = HMPublicMethod.getCurrentDate();
                        }
                        Intent intent = new Intent(HMApprovalDetailRejectMain.this, DateInfoWindow.class);
                        intent.putExtra("selectDate", defaultDate);
                        intent.putExtra("datebeforeIndex", HMCommon.beforeDate);
                        intent.putExtra("endDateIndex", HMCommon.afterDate);
                        intent.putExtra("startDate", "2016-01-01");
                        intent.putExtra("currentDate", HMPublicMethod.getCurrentDate());
                        intent.putExtra("startUrl", HMCommon.SelectedDateByH5);
                        startActivityForResult(intent, 105);
                    } else if ("start_city".endsWith(tag) || "end_city".equals(tag)) {
                        Intent intent = new Intent(HMApprovalDetailRejectMain.this, CityInfoWIndow.class);
                        intent.putExtra("startUrl", HMCommon.SelectedShenPiCityInfo);
                        startActivityForResult(intent, 106);
                    } else if ("btn_happen".equals(tag)) {
                        Intent intent = new Intent(HMApprovalDetailRejectMain.this, HMApprovalRejectHappenMain.class);
                        ArrayList<HMApprovalHappenInfo> arrays = new ArrayList<HMApprovalHappenInfo>();
                        ArrayList<HMApprovalHappenInfo> speciActivity = new ArrayList<HMApprovalHappenInfo>();
                        HMApprovalHappenInfo happenInfo = detailArray.get(po).getRadionHappenInfo();
                        if (happArray != null) {
                            for (int i = 0; i < happArray.length(); i++) {
                                HMApprovalHappenInfo happenInfo2 = new HMApprovalHappenInfo();
                                // getString throws on a missing key, so such an item is skipped
                                // and the loop continues with the next one.
                                try {
                                    JSONObject jsonObject = happArray.getJSONObject(i);
                                    happenInfo2.setId(jsonObject.getString("id"));
                                    happenInfo2.setProduct_name(jsonObject.getString("product_name"));
                                    happenInfo2.setIs_commun(jsonObject.getString("is_commun"));
                                    happenInfo2.setIs_common(jsonObject.getString("is_common"));
                                    happenInfo2.setRemark(jsonObject.getString("remark"));
                                    if (happenInfo2.getIs_commun().equals("Y")) {
                                        arrays.add(happenInfo2);
                                    } else {
                                        speciActivity.add(happenInfo2);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            intent.putExtra("happenArray", arrays);
                            intent.putExtra("happenSubArray", speciActivity);
                            intent.putExtra("happenInfo", happenInfo);
                            intent.putExtra("rejectInfo", rejectInfo);
                            intent.putExtra("position", String.valueOf(po));
                            startActivityForResult(intent, 100);
                        } else {
                            ToaskUtils.showToast("获取差旅发生时出现异常,请稍后重试!");
                        }
                    } else if ("minus_button".equals(tag)) {
                        if (detailArray.size() == 1) {
                            ToaskUtils.showToast("行程不能少于一个");
                            return;
                        }
                        detailArray.remove(po);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    String status = view.getTag().toString();
                    String st[] = status.split(",");
                    String tag = st[0];
                    String position = st[1];
                    int po = Integer.parseInt(position);
                    HMApprovalRejectInfo inform = detailArray.get(po);
                    String showBottom = inform.getShowBottom();
                    String[] split = showBottom.split("-");
                    ArrayList<String> bottomArray = new ArrayList<String>();
                    for (int i = 0; i < split.length; i++) {
                        bottomArray.add(split[i]);
                    }
                    if ("btn_happen".equals(tag)) {//差旅发生弹出项
                        showHappenSpinner(bottomArray);
                    }
                }
            }
        });
        // Attached before postData so the later notifyDataSetChanged reaches the list.
        listview.setAdapter(adapter);
        postData();

        // Reports status "2" for this travel id; the response is only logged and the progress
        // dialog hidden.
        HMPublicMethod.updateAppSatus(this, listInfo.getTravel_id(), "2", new HMPublicMethod.UpdateListener() {
            @Override
            public void callBack(String response) {
                hideProgressDialog();
                Log.e("更新状态返回结果", response);
            }

            @Override
            public void requestFail() {
                hideProgressDialog();
            }
        });
        addTraval.setOnClickListener(this);
        agin_apply.setOnClickListener(this);
        cancel_apply.setOnClickListener(this);

        travelid_no.setText(listInfo.getTravel_id());
        rpName.setText(listInfo.getName());

        // Each fix updates city, latitude and longitude.
        LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {

            @Override
            public void back(AMapLocation aMapLocation, String lastResult) {
                city = aMapLocation.getCity();
                latitude = aMapLocation.getLatitude();//获取纬度
                longitude = aMapLocation.getLongitude();//获取经度
                Log.i(DataUtil.TAG, "onSuccseeLocation: " + city + "----" + latitude + "----" + longitude);
            }
        });
        // Takes city, longitude and latitude as they hold at this point; a later location callback
        // changes the fields but not this object.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("currentCity", city);
            jsonObject.put("lng", longitude + "");
            jsonObject.put("lat", latitude + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String startUrl = HMCommon.SelectedShenPiCityInfo;
        trainCityWeb = (WebView) findViewById(R.id.trainCityWeb);
        cityInfoWebView = new CityInfoWebView();
        cityInfoWebView.initView(this, trainCityWeb, startUrl, jsonObject);
        // Same unlocking as the first agin_apply tap, with a different button colour, and
        // cancel_apply is hidden so only resubmission is offered.
        if (Flag) {
            isEditing = true;
            agin_apply.setBackgroundColor(getResources().getColor(R.color.policycolor));
            agin_apply.setText(getResources().getText(R.string.new_comit_apply));
            nextPeopleSpiner.setClickable(true);
            nextPeopleSpiner.setEnabled(true);
            // is_costcenter may still hold its default here; getCompanyBudget applies the final
            // lock once its response arrives.
            if (!is_costcenter.equals("0")) {
                costSpiner.setEnabled(true);
                costSpiner.setClickable(true);
            }
            businessSpiner.setClickable(true);
            businessSpiner.setEnabled(true);
            et_reason.setEnabled(true);
            addTraval.setVisibility(View.VISIBLE);
            cancel_apply.setVisibility(View.GONE);
        }
    }

    /**
     * Without alert text the screen just finishes. With it, HMMainActivity is started with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing instance in the
     * task, and a slide animation is applied.
     */
    private void backLisenter() {
        if (alertString == null || "null".equals(alertString) || "".equals(alertString)) {
            finish();
        } else {
            Intent intent = new Intent(this, HMMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    /**
     * Reads the alert text and speaks it once through the speech synthesizer with fixed voice,
     * speed, pitch, volume and stream settings; with no text, nothing is created and mTts stays
     * null.
     */
    private void initSpeak() {
        alertString = listInfo.getExtrasString();
        if (alertString == null || "null".equals(alertString) || "".equals(alertString)) {

        } else {
            mTts = SpeechSynthesizer.createSynthesizer(HMApprovalDetailRejectMain.this, null);
            mTts.setParameter("voice_name", "xiaoyan");
            mTts.setParameter("speed", "60");
            mTts.setParameter("pitch", "50");
            mTts.setParameter("volume", "100");
            mTts.setParameter("stream_type", "2");

            mTts.startSpeaking(alertString, null);
        }
    }

    /**
     * Builds a new menu on every call from the given lines, starting at the first; its click
     * handlers change no state, so it only displays the breakdown.
     */
    private void showHappenSpinner(final ArrayList<String> bottomArray) {
        happenTypeMenu = new HMSpinnerMenu(HMApprovalDetailRejectMain.this, HMCommon.bottomTitle, 0, bottomArray, new HMSpinnerMenu.ICallBack() {
            @Override
            public void onClick(View view) {
                int index = (Integer) view.getTag();
                String name = bottomArray.get(index);

            }

            @Override
            public void onClick(View view, String data) {

            }
        });
        happenTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Called by postData after rejectList is filled. Sets the history badge and the button text
     * from HMCommon.appStatus using s→0, n→1, z→2, p→3, b→4, then enables navigation to the
     * history screen only when there is at least one rejection.
     */
    private void initHistory() {
        String app = listInfo.getApproved_status();
        Log.e("Systems", "审核状态=" + app);
        if (app.equals("s")) {
            imageView.setImageResource(R.drawable.new_approval_long_waiting);
            imageButton.setText(HMCommon.appStatus[0]);
        } else if (app.equals("n")) {
            imageView.setImageResource(R.drawable.new_approval_long_reject_history);
            imageButton.setText(HMCommon.appStatus[1]);
        } else if (app.equals("p")) {
            imageView.setImageResource(R.drawable.new_approval_long_passing);
            imageButton.setText(HMCommon.appStatus[3]);
        } else if (app.equals("z")) {
            imageView.setImageResource(R.drawable.new_approval_long_cancle_history);
            imageButton.setText(HMCommon.appStatus[2]);
        } else if (app.equals("b")) {
            imageView.setImageResource(R.drawable.new_approval_long_cancle_history);
            imageButton.setText(HMCommon.appStatus[4]);
        }
        // Both status views open the same history screen with flagStatus "2" and the full
        // rejectList.
        if (rejectList.size() > 0) {
            right_go.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("rejectList", rejectList);
                    bundle.putString("flagStatus", "2");
                    Intent intent = new Intent(HMApprovalDetailRejectMain.this, HMApprovalDetailRejectHistory.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            imageButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("rejectList", rejectList);
                    bundle.putString("flagStatus", "2");
                    Intent intent = new Intent(HMApprovalDetailRejectMain.this, HMApprovalDetailRejectHistory.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            right_go.setVisibility(View.GONE);
        }
    }


    /**
     * Every result handled here depends on selectedbutton: its tag is split first to get the field
     * name and row index, and its text colour is reset before any branch runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        selectedbutton.setTextColor(getResources().getColor(R.color.black1));
        String status = selectedbutton.getTag().toString();
        String st[] = status.split(",");
        String tag = st[0];
        String position = st[1];
        int po = Integer.parseInt(position);
        HMApprovalRejectInfo rejectInfo = detailArray.get(po);
        // For the expense picker, result code 101 carries a bundle named "bundel" with the edited
        // row, its position and the chosen expense list.
        if (requestCode == 100) {
            if (resultCode == 101) {
                Bundle bundle = intent.getBundleExtra("bundel");
                rejectInfo = (HMApprovalRejectInfo) bundle.getSerializable("rejectInfo");
                happenArray = (ArrayList<HMApprovalHappenInfo>) bundle.getSerializable("happenArray");
                // The row label is the main item name followed by each selected item, joined with
                // "-", with all whitespace then removed; main "Air" with selected "Hotel " and "
                // Meal" gives "Air-Hotel-Meal".
                String str = rejectInfo.getRadionHappenInfo().getProduct_name().trim();
                ArrayList<HMApprovalHappenInfo> arrays = rejectInfo.getSelectedButtons();
                if (arrays != null && arrays.size() > 0) {
                    for (int i = 0; i < arrays.size(); i++) {
                        str = str + "-" + arrays.get(i).getProduct_name().toString().trim();
                    }
                }
                String temp = str.replaceAll("\\s*", "");
                String position1 = bundle.getString("position");
                rejectInfo.setHappening(temp);
                // The returned row object replaces the one in detailArray at the position sent
                // when the picker was opened.
                detailArray.set(Integer.parseInt(position1), rejectInfo);
                selectedbutton.setText(temp);
            }
        } else if (requestCode == 2) {
            if (resultCode == 0) {
                String result = intent.getStringExtra("dateString");
                if (result == null || "null".equals(result)) {
                    result = "";
                }
                if (tag.equals("startDate")) {
                    rejectInfo.setDetail_start_date(result);
                } else if (tag.equals("endDate")) {
                    rejectInfo.setDetail_end_date(result);
                }
                selectedbutton.setText(result);
            }
        } else if (requestCode == 105) {
            status = selectedbutton.getTag().toString();
            String value = status.split(",")[1];
            int index = Integer.parseInt(value);
            rejectInfo = detailArray.get(index);
            if (intent != null) {
                String result = intent.getStringExtra(HMCommon.selectDate);
                if (result == null || "null".equals(result)) {
                    result = "";
                }
                if (HMCommon.status.equals("startDate")) {
                    rejectInfo.setDetail_start_date(result);
                } else if (HMCommon.status.equals("endDate")) {
                    rejectInfo.setDetail_end_date(result);
                }
                selectedbutton.setText(result);
                selectedbutton.setTextColor(getResources().getColor(R.color.black1));
            } else {
                lastPositon = 0;
            }
        } else if (requestCode == 106) {
            status = selectedbutton.getTag().toString();
            st = status.split(",");
            String value = st[0];
            int index = Integer.parseInt(st[1]);
            if (intent != null) {
                cityName = intent.getStringExtra("city");
                cityCode = intent.getStringExtra("cityCode");
                if (cityName != null && !"".equals(cityName)) {
                    selectedbutton.setTextColor(getResources().getColor(R.color.black1));
                    selectedbutton.setText(cityName);
                }
            }
            rejectInfo = detailArray.get(index);
            if (intent != null) {
                cityName = intent.getStringExtra("city");
                cityCode = intent.getStringExtra("cityCode");
                if (cityName != null && !"".equals(cityName)) {
                    selectedbutton.setTextColor(getResources().getColor(R.color.black1));
                    selectedbutton.setText(cityName);
                }
                // The city name is stored only when non-empty, but the code is stored as returned,
                // which can be null.
                if (value.equals("start_city")) {
                    if (cityName != null && !"".equals(cityName)) {
                        rejectInfo.setDetail_setout_city(cityName);
                    }
                    rejectInfo.setStart_cityCode(cityCode);
                } else if (value.equals("end_city")) {
                    if (cityName != null && !"".equals(cityName)) {
                        rejectInfo.setDetail_arrive_city(cityName);
                    }
                    rejectInfo.setEnd_cityCode(cityCode);
                }
            }
        }
    }

    /**
     * While isShow is true, Back only hides the city web view and super.onKeyDown is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            cityInfoWebView.hide();
            isShow = false;
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取差旅发生
     */
    private void getProductType() {
        // Loads the company's expense types, sending is_commun "N" as a parameter. On code "1" it
        // keeps the raw array in happArray for the expense picker and splits the items by their
        // own is_commun value. happenArray and happenSubArray are appended to, not cleared, and
        // every error is swallowed, leaving happArray null.
        SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
        String companyId = sp.getString("company_id", "");
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("_tag_", "commonApi.getProductType");
        params.put("_version_", "1.0");
        params.put("company_id", companyId);
        params.put("is_commun", "N");
        final String requestUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.i("差旅发生", requestUrl);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMApprovalDetailRejectMain.this, requestUrl, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    happenInfo.setCode(jsonObject.optString("code"));        //--状态
                    if ("1".equals(happenInfo.getCode())) {
                        JSONArray array = jsonObject.optJSONArray("result");
                        happArray = array;
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                HMApprovalHappenInfo info = new HMApprovalHappenInfo();
                                JSONObject obj = array.optJSONObject(i);
                                info.setId(obj.optString("id"));
                                info.setProduct_name(obj.optString("product_name"));
                                info.setIs_commun(obj.optString("is_commun"));
                                info.setIs_common(obj.optString("is_common"));
                                info.setRemark(obj.optString("remark"));
                                if (info.getIs_commun().equals("Y")) {
                                    happenArray.add(info);
                                } else {
                                    happenSubArray.add(info);
                                }
                            }
                        }
                        happenInfo.setResult(happenArray);
                    }
                } catch (Exception e) {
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

    /**
     * 获取下一步审批人接口
     */
    private void getNextManger() {
        // Asks for the next approvers of the application's department. A non-empty list shows the
        // arrow and makes the first person the default. An empty list or a code other than "1"
        // leaves one hint entry with id "" and locks the spinner. A parse error adds an error-text
        // entry without changing the selection, and onFailed changes nothing.
        nextArray.clear();
        SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
        String companyId = sp.getString("company_id", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", companyId);
        params.put("dept_id", listInfo.getDept_id());
        params.put("sign", "a");
        params.put("show_next", "Y");
        params.put("_tag_", "b.getNextApprover");
        params.put("_version_", "1.0");
        final String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.i("获取下一步审批人接口3", url + params);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMApprovalDetailRejectMain.this, url, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("1")) {
                        nextInfo.setCode(jsonObject.optString("code"));        //--状态
                        JSONArray array = jsonObject.optJSONArray("result");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                                JSONObject obj = array.optJSONObject(i);
                                info.setId(obj.optString("id"));
                                info.setUsername(obj.optString("username"));
                                info.setUser_code(obj.optString("user_code"));
                                info.setName(obj.optString("name"));
                                info.setDept_id(obj.optString("dept_id"));
                                info.setCompany_name(obj.optString("company_name"));
                                info.setDept_name(obj.optString("dept_name"));
                                info.setRole_name(obj.optString("role_name"));
                                nextArray.add(info);
                            }
                            nextPeopleArrow.setVisibility(View.VISIBLE);
                        } else {
                            HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                            info.setName(HMCommon.NextPersonHint);       //---固定文字 无选择人显示
                            nextPeopleSpiner.setClickable(false);
                            nextPeopleArrow.setVisibility(View.GONE);
                            info.setId("");
                            nextArray.add(info);
                        }
                    } else {
                        HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                        info.setName(HMCommon.NextPersonHint);       //---固定文字 无选择人显示
                        nextPeopleSpiner.setClickable(false);
                        info.setId("");
                        nextPeopleArrow.setVisibility(View.GONE);
                        nextArray.add(info);
                    }
                    nextInfo.setResult(nextArray);
                    if (nextArray.size() > 0) {
                        // The first entry, a real approver or the hint, becomes the selection, so
                        // submit sends either its id or "" for the hint.
                        selectedNextInfo = nextArray.get(0);            //--默认选择第一项
                        nextPeopleSpiner.setText(nextArray.get(0).getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                    info.setName("网络出现异常,请稍后重试");       //---固定文字 无选择人显示
                    nextPeopleSpiner.setClickable(false);
                    info.setId("");
                    nextArray.add(info);
                    nextPeopleArrow.setVisibility(View.GONE);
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

    /**
     * 选择出差类型
     */
    private void getBusinessType() {
        // Finds the application's ccType in businessType; the last match sets the menu's starting
        // position and businessId. For labels ["A","B","C"] and ccType "B", defaultPosition is 1
        // and businessId "2". The first call only builds the menu; later calls dim the window to
        // alpha 0.4 and restore 1 on dismiss.
        int defaultPosition = 0;
        for (int i = 0; i < businessType.length; i++) {
            if (businessType[i].toString().equals(rejectInfomain.getCcType())) {
                businessId = String.valueOf(i + 1);
                defaultPosition = i;
            }
        }
        if (businessTypeMenu == null) {
            businessTypeMenu = new HMSpinnerMenu(HMApprovalDetailRejectMain.this, "请选择出差类型", defaultPosition, businessType, new HMSpinnerMenu.ICallBack() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void onClick(View view, String data) {
                    // Choosing an item shows its label and stores its one-based position as
                    // businessId.
                    businessSpiner.setText(data);
                    int index = (Integer) view.getTag();
                    String name = businessType[index];
                    businessId = String.valueOf(index + 1);
                }
            });
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            businessTypeMenu.setBackgroundDrawable(new BitmapDrawable());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            businessTypeMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
            });
        }
        businessTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 费用归属接口
     */
    private void getCostCenter() {
        // Loads the user's cost centers into costArray, substituting the department name for empty
        // names, then selects the entry whose name equals the application's costcenter. A non-"1"
        // code, a parse error or a failed request each leave one department-name entry with id ""
        // selected and the field locked.
        costArray.clear();
        SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
        String userId = sp.getString("Id", "");
        // Department name from HMSPUtils, with "0" as the default, used as the fallback label.
        String deptName = (String) HMSPUtils.get(HMApprovalDetailRejectMain.this, "dept_name", "0");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("_tag_", "getCostCenter");
        params.put("_version_", "1.0");
        final String costCenter = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("费用归属", costCenter);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMApprovalDetailRejectMain.this, costCenter, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                HMApprovalCostCenterInfo costInfo = new HMApprovalCostCenterInfo();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    costInfo.setCode(jsonObject.optString("code"));        //--状态
                    String code = costInfo.getCode();
                    if ("1".equals(code)) {
                        JSONArray array = jsonObject.optJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            HMApprovalCostCenterInfo info = new HMApprovalCostCenterInfo();
                            JSONObject obj = array.optJSONObject(i);
                            info.setId(obj.optString("id"));
                            String name = obj.optString("cost_center_name");
                            if (name == null || "null".equals(name) || "".equals(name)) {
                                name = deptName;
                            }
                            info.setCost_center_name(name);
                            info.setCompany_id(obj.optString("company_id"));
                            info.setRemark(obj.optString("remark"));
                            costArray.add(info);
                        }
                        costInfo.setResult(costArray);
                        // The last entry with an equal name wins, and its index becomes costIndex,
                        // the menu's starting position.
                        for (int i = 0; i < costArray.size(); i++) {
                            HMApprovalCostCenterInfo info = costArray.get(i);
                            String name = info.getCost_center_name();
                            if (name != null && rejectInfomain != null && rejectInfomain.getCostcenter() != null) {
                                if (name.equals(rejectInfomain.getCostcenter())) {
                                    selectedCostInfo = info;
                                    costSpiner.setText(rejectInfomain.getCostcenter());
                                    costIndex = i;
                                }
                            }
                        }
                    } else {
                        // A code other than "1" gets the same single fallback entry as the error
                        // and failure paths below.
                        HMApprovalCostCenterInfo info = new HMApprovalCostCenterInfo();       //--无相关数据处理
                        info.setCost_center_name(deptName);
                        info.setId("");
                        costArray.add(info);
                        costSpiner.setText(deptName);
                        selectedCostInfo = info;
                        costSpiner.setClickable(false);
                        costSpiner.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HMApprovalCostCenterInfo info = new HMApprovalCostCenterInfo();       //--无相关数据处理
                    info.setCost_center_name(deptName);
                    info.setId("");
                    costArray.add(info);
                    costSpiner.setText(deptName);
                    selectedCostInfo = info;
                    costSpiner.setClickable(false);
                    costSpiner.setEnabled(false);
                    Toast.makeText(HMApprovalDetailRejectMain.this, "获取费用归属出现异常,请稍后重试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String error) {
                HMApprovalCostCenterInfo info = new HMApprovalCostCenterInfo();       //--无相关数据处理
                info.setCost_center_name(deptName);
                info.setId("");
                costArray.add(info);
                costSpiner.setText(deptName);
                selectedCostInfo = info;
                costSpiner.setClickable(false);
                costSpiner.setEnabled(false);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 获取公司全局开关
     */
    private void getCompanyBudget() {
        // Reads the company's is_costcenter switch. "0" shows the department name and locks the
        // field without loading cost centers. Any other value, including the empty string when the
        // key is missing, locks or unlocks the field by Flag and then loads them. A failed request
        // still loads cost centers and leaves the lock unchanged.
        SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
        String companyId = sp.getString("company_id", "");
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("company_id", companyId);
        params.put("_tag_", "companyBudget");
        params.put("_version_", "1.0");
        final String requestUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("判断预算", requestUrl);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMApprovalDetailRejectMain.this, requestUrl, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    is_costcenter = jsonObject.optString("is_costcenter");        //--状态
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("0".equals(is_costcenter)) {
                    String deptName = (String) HMSPUtils.get(HMApprovalDetailRejectMain.this, "dept_name", "0");
                    costSpiner.setText(deptName);
                    costSpiner.setClickable(false);
                    costSpiner.setEnabled(false);
                } else {
                    if (Flag) {
                        costSpiner.setEnabled(true);
                        costSpiner.setClickable(true);
                    } else {
                        costSpiner.setClickable(false);
                        costSpiner.setEnabled(false);
                    }
                    getCostCenter();
                }
            }

            @Override
            public void onFailed(String error) {
                getCostCenter();
            }

            @Override
            public void onStart() {
            }
        });

    }

    /**
     * 接口传输数据
     */
    private void postData() {
        // Loads the application detail; status "p" asks with is_show "Y", all others with "b". On
        // code "1" it fills rejectInfomain, the rejection history and the segment rows. For any
        // code it then sets the business type text and starts the next approver, company switch
        // and expense type requests. The progress indicator opens in onStart and closes in
        // finally.
        HashMap<String, Object> params = new HashMap<String, Object>();
        if ("p".equals(listInfo.getApproved_status())) {
            params.put("travel_id", listInfo.getTravel_id());
            params.put("user_id", listInfo.getRy_people());
            params.put("is_show", "Y");
        } else {
            params.put("is_show", "b");
            params.put("travel_id", listInfo.getTravel_id());
            params.put("user_id", listInfo.getRy_people());
        }

        params.put("_tag_", "commonApi.travelApplyDetail");
        params.put("_version_", "1.0");
        final String requestUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("驳回赦清单详情URL=", requestUrl);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMApprovalDetailRejectMain.this, requestUrl, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    rejectInfomain.setCode(jsonObject.optString("code"));        //--状态
                    if ("1".equals(rejectInfomain.getCode())) {
                        rejectInfomain.setMsg(jsonObject.optString("msg"));
                        rejectInfomain.setCcType(jsonObject.optString("ccType"));
                        rejectInfomain.setCostcenter(jsonObject.optString("costcenter"));
                        try {
                            rejectInfomain.setCostcenter_id(jsonObject.optString("costcenter_id"));
                        } catch (Exception e) {
                        }
                        rejectInfomain.setStart_date(jsonObject.optString("start_date"));
                        rejectInfomain.setEnd_date(jsonObject.optString("end_date"));
                        rejectInfomain.setDescription(jsonObject.optString("description"));
                        rejectInfomain.setPeopleName(jsonObject.optString("peopleName"));
                        rejectInfomain.setApproved_status(jsonObject.optString("approved_status"));

                        rejectInfomain.setNextApproval(jsonObject.optString("nextApproval"));
                        rejectInfomain.setCompany_id(jsonObject.optString("company_id"));
                        rejectInfomain.setDept_id(jsonObject.optString("dept_id"));
                        rejectInfomain.setTravelTotal(jsonObject.optString("travelTotal"));
                        rejectInfomain.setNextAppName(jsonObject.optString("nextAppName"));//选择下一级审核人

                        // selectedCostInfo is set from the detail itself, so a submit has a cost
                        // id even if the cost center list never loads.
                        HMApprovalCostCenterInfo costCenter = new HMApprovalCostCenterInfo();
                        costCenter.setCost_center_name(rejectInfomain.getCostcenter());
                        costCenter.setId(rejectInfomain.getCostcenter_id());
                        costCenter.setCompany_id(rejectInfomain.getCompany_id());
                        costSpiner.setText(costCenter.getCost_center_name().toString());
                        selectedCostInfo = costCenter;
                        JSONArray array = jsonObject.optJSONArray("refuseList");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                HMApprovalRejectInfo detailInfo = new HMApprovalRejectInfo();
                                JSONObject obj = array.getJSONObject(i);
                                detailInfo.setRefuse_approval_name(obj.optString("refuse_approval_name"));
                                detailInfo.setRefuse_approval_id(obj.optString("refuse_approval_id"));
                                detailInfo.setRefuse_reason(obj.optString("refuse_reason"));
                                detailInfo.setUname(obj.optString("uname"));
                                detailInfo.setRefuse_time(obj.optString("refuse_time"));
                                rejectList.add(detailInfo);
                            }
                        }
                        // Runs after rejectList is complete, so the history arrow reflects it.
                        initHistory();
                        array = jsonObject.optJSONArray("travelDetail");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                HMApprovalRejectInfo detailInfo = new HMApprovalRejectInfo();
                                JSONObject obj = array.getJSONObject(i);
                                detailInfo.setDetail_product_id(obj.optString("product_id"));
                                detailInfo.setDetail_setout_city(obj.optString("setout_city"));
                                detailInfo.setDetail_arrive_city(obj.optString("arrive_city"));
                                detailInfo.setDetail_product_name(obj.optString("product_name"));
                                detailInfo.setDetail_start_date(obj.optString("start_date"));
                                detailInfo.setDetail_end_date(obj.optString("end_date"));
                                detailInfo.setDetail_expected_amount(obj.optString("expected_amount"));
                                detailInfo.setDetail_instruction(obj.optString("instruction"));
                                detailInfo.setDetail_remark(obj.optString("remark"));
                                detailInfo.setDetail_is_commun(obj.optString("is_commun"));
                                // happenString becomes the row label and showBottom the read-only
                                // breakdown; expected_amount must be numeric text because
                                // Double.parseDouble reads it.
                                String happenString = detailInfo.getDetail_product_name();
                                String showBottom = detailInfo.getDetail_product_name() + ":" + HMPublicMethod.getStringNewPrice(Double.parseDouble(detailInfo.getDetail_expected_amount())) + "元";
                                JSONArray array1 = obj.optJSONArray("other");

                                ArrayList<HMApprovalHappenInfo> selectedArray = new ArrayList<HMApprovalHappenInfo>();
                                // The row's main expense item, holding the amount as text and the
                                // product id; the expense picker and the resubmit loop read it
                                // back.
                                HMApprovalHappenInfo radionHappenInfo = new HMApprovalHappenInfo();
                                radionHappenInfo.setText(detailInfo.getDetail_expected_amount());
                                radionHappenInfo.setProduct_name(detailInfo.getDetail_product_name());
                                radionHappenInfo.setId(detailInfo.getDetail_product_id());
                                // Each "other" entry extends the label with "-name" and the
                                // breakdown with "-name:price元". It is also added as an
                                // HMApprovalHappenInfo, so the row's selected items match the
                                // server. For main "Air" with one other "Hotel", the label is
                                // "Air-Hotel".
                                for (int j = 0; array1 != null && j < array1.length(); j++) {
                                    HMApprovalRejectInfo otherInfo = new HMApprovalRejectInfo();
                                    JSONObject jsonObject1 = array1.optJSONObject(j);
                                    otherInfo.setOther_product_id(jsonObject1.optString("product_id"));
                                    otherInfo.setOther_setout_city(jsonObject1.optString("setout_city"));
                                    otherInfo.setOther_arrive_city(jsonObject1.optString("arrive_city"));
                                    otherInfo.setOther_product_name(jsonObject1.optString("product_name"));
                                    otherInfo.setOther_start_date(jsonObject1.optString("start_date"));
                                    otherInfo.setOther_end_date(jsonObject1.optString("end_date"));
                                    otherInfo.setOther_expected_amount(jsonObject1.optString("expected_amount"));
                                    otherInfo.setOther_instruction(jsonObject1.optString("instruction"));
                                    otherInfo.setOther_remark(jsonObject1.optString("remark"));
                                    otherInfo.setOther_is_commun(jsonObject1.optString("is_commun"));
                                    happenString = happenString + "-" + otherInfo.getOther_product_name();
                                    showBottom = showBottom + "-" + otherInfo.getOther_product_name() + ":" + HMPublicMethod.getStringNewPrice(Double.parseDouble(otherInfo.getOther_expected_amount())) + "元";
                                    otherArray.add(otherInfo);

                                    //selectedbuttton的array对象
                                    HMApprovalHappenInfo happenInfo = new HMApprovalHappenInfo();
                                    happenInfo.setProduct_name(otherInfo.getOther_product_name());
                                    happenInfo.setText(otherInfo.getOther_expected_amount());
                                    happenInfo.setId(otherInfo.getOther_product_id());
                                    selectedArray.add(happenInfo);
                                }
                                detailInfo.setSelectedButtons(selectedArray);
                                detailInfo.setRadionHappenInfo(radionHappenInfo);
                                detailInfo.setHappening(happenString);
                                detailInfo.setShowBottom(showBottom);
                                detailInfo.setTravelOther(otherArray);
                                detailArray.add(detailInfo);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The remark is shown read-only unless Flag opened the screen in edit
                        // mode.
                        et_reason.setText(rejectInfomain.getDescription().toString());
                        et_reason.setEnabled(false);
                        if (Flag)
                            et_reason.setEnabled(true);
                        rejectInfomain.setRefuseList(rejectList);
                        rejectInfomain.setTravelDetail(detailArray);
                        // A successful response without segments still shows the form but warns
                        // that there is no data.
                        if (detailArray.size() == 0) {
                            Toast.makeText(HMApprovalDetailRejectMain.this, HMCommon.NODATA, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HMApprovalDetailRejectMain.this, HMCommon.NETREEOR, Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both branches above, so the follow-up requests start even when
                    // the code is not "1".
                    businessSpiner.setText(rejectInfomain.getCcType());
                    getNextManger();
                    // getCompanyBudget decides whether getCostCenter runs, so cost centers are not
                    // requested directly from here.
                    getCompanyBudget();                //先去请求公司字段,再决定是否请求费用字段
                    getProductType();
                    hideProgressDialog();
                } catch (JSONException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                    Toast.makeText(HMApprovalDetailRejectMain.this, HMCommon.NETREEOR, Toast.LENGTH_SHORT).show();
                } finally {
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
                ToaskUtils.showToast(HMCommon.TIMEOUT);
            }

            @Override
            public void onStart() {
                ProgressHelper.show(HMApprovalDetailRejectMain.this);
            }
        });
    }

    /**
     * 获取另外的发生额度的json
     */
    private JSONObject getObject(HMApprovalRejectInfo otherInfo, HMApprovalHappenInfo happenInfo) {
        // Builds one segment entry for submission: cities and dates come from the row, city codes
        // are sent empty, remark and instruction both take et_reasons, and money, product id and
        // name come from the given expense item.
        JSONObject object = new JSONObject();
        try {
            object.put("start_city", otherInfo.getDetail_setout_city());
            object.put("end_city", otherInfo.getDetail_arrive_city());
            object.put("start_city_code", "");
            object.put("end_city_code", "");
            object.put("start_time", otherInfo.getDetail_start_date());
            object.put("end_time", otherInfo.getDetail_end_date());
            object.put("remark", et_reasons);
            object.put("instruction", et_reasons);
            object.put("money", happenInfo.getText());
            object.put("product_id", happenInfo.getId());
            object.put("product_name", happenInfo.getProduct_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * A new segment row whose five display fields hold the placeholders from cellData, so
     * isCellEmpty reports it unfinished until each field is picked.
     */
    private HMApprovalRejectInfo getRejectInfo() {
        HMApprovalRejectInfo rejectInfo = new HMApprovalRejectInfo();
        rejectInfo.setDetail_start_date(cellData[0]);
        rejectInfo.setDetail_end_date(cellData[1]);
        rejectInfo.setDetail_setout_city(cellData[2]);
        rejectInfo.setDetail_arrive_city(cellData[3]);
        rejectInfo.setHappening(cellData[4]);
        return rejectInfo;
    }

    /**
     * 查看是否空cell
     */
    private boolean isCellEmpty(HMApprovalRejectInfo rejectInfo) {
        // One placeholder still present is enough to count the row as empty.
        if (cellData[0].equals(rejectInfo.getDetail_start_date()) || cellData[1].equals(rejectInfo.getDetail_end_date()) || cellData[2].equals(rejectInfo.getDetail_setout_city()) || cellData[3].equals(rejectInfo.getDetail_arrive_city()) || cellData[4].equals(rejectInfo.getHappening())) {
            return true;

        }
        return false;
    }

    /**
     * 取消按钮接口
     */
    private void cancleApply() {
        // With a network connection, sends status "z" for this travel id through a GET to the
        // reimbursement host's travelApply path. On code "1" it opens HMApprovalDetailResultMain
        // with status "3", the summary and the detail, and finishes this screen; other codes only
        // show a toast.
        boolean isNetAlive = HttpUtil.sendInternet(this);
        if (isNetAlive) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("travel_id", listInfo.getTravel_id().toString());
            params.put("apply_user_id", userId);
            params.put("approved_status", "z");
            params.put("nextApproval", rejectInfomain.getNextApproval());
            String url = MessageFormat.format("{0}/index.php/commonApi/commonApi/travelApply", NewURL_RequestCode.APPROVAL_REIMBURSEMENT);
            Log.e("作废申请单", url + "?" + params.toString());
            HttpUtil.sendGetRequest(HMApprovalDetailRejectMain.this, url, params, new HttpUtil.HttpBack() {
                @Override
                public void onSucceed(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.optString("msg");
                        String code = jsonObject.optString("code");
                        if (code.equals("1")) {
                            Toast.makeText(HMApprovalDetailRejectMain.this, HMCommon.SUCCESS, Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", listInfo);
                            bundle.putSerializable("rejectInfomain", rejectInfomain);
                            bundle.putString("status", "3");
                            Intent intent = new Intent(HMApprovalDetailRejectMain.this, HMApprovalDetailResultMain.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(HMApprovalDetailRejectMain.this, HMCommon.FAILED, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(HMApprovalDetailRejectMain.this, HMCommon.NETREEOR, Toast.LENGTH_SHORT).show();
                    } finally {
                        ProgressHelper.hide();
                    }

                }

                @Override
                public void onFailed(String error) {
                    ProgressHelper.hide();
                    Toast.makeText(HMApprovalDetailRejectMain.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    ProgressHelper.show(HMApprovalDetailRejectMain.this);
                }
            });
        } else {
            Toast.makeText(this, HMCommon.ISINTERNET, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index of the application's cost center within costArray, set by getCostCenter and read only
     * when the cost menu is built.
     */
    private int costIndex = 0;

    /**
     * 费用归属选中
     */
    private void showCostSpinner() {
        // Built on first use with costArray and costIndex; later openings dim the window and
        // restore it on dismiss. A choice becomes selectedCostInfo, whose id both submit and
        // getBudget send.
        if (costTypeMenu == null) {
            costTypeMenu = new HMSpinnerMenu(HMApprovalDetailRejectMain.this, "请选择费用归属", costIndex, costArray, new HMSpinnerMenu.ICallBack() {
                @Override
                public void onClick(View view) {
                    int index = (Integer) view.getTag();
                    HMApprovalCostCenterInfo costInfo = costArray.get(index);
                    selectedCostInfo = costInfo;
                    costSpiner.setText(costInfo.getCost_center_name().toString());
                    System.out.println("HMApprovalNextMangerInfo--selectedCostInfo=" + selectedCostInfo.getId());
                }

                @Override
                public void onClick(View view, String data) {

                }
            });
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            costTypeMenu.setBackgroundDrawable(new BitmapDrawable());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            costTypeMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
            });
        }
        costTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 下一级审批人选中
     */
    private void showNextSpinner() {
        // Same lazy menu over nextArray, starting at the first entry; a choice becomes
        // selectedNextInfo, whose id submit sends as current_approver_id.
        if (nextPersonTypeMenu == null) {
            nextPersonTypeMenu = new HMSpinnerMenu(HMApprovalDetailRejectMain.this, "请选择下级审批人", 0, nextArray, new HMSpinnerMenu.ICallBack() {
                @Override
                public void onClick(View view) {
                    int index = (Integer) view.getTag();
                    HMApprovalNextMangerInfo nextInfo = nextArray.get(index);
                    selectedNextInfo = nextInfo;
                    nextPeopleSpiner.setText(nextInfo.getName().toString());
                    System.out.println("HMApprovalNextMangerInfo--selectedCostInfo=" + selectedNextInfo.getId());
                }

                @Override
                public void onClick(View view, String data) {

                }
            });
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            nextPersonTypeMenu.setBackgroundDrawable(new BitmapDrawable());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            nextPersonTypeMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
            });
        }
        nextPersonTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Result of the budget check: flag is the server code, or "0" when the request or parsing
     * fails, which the caller treats as blocking.
     */
    public interface HMCallBack {
        void loadFinshed(String flag, String result, String msg);
    }

    /**
     * Sends the accumulated product totals as budget_list, with today as begin_date and the cost
     * id as con_id. It stores result and msg and reports the server code to lisenter.
     */
    private void getBudget(String userId, String costId, ArrayList<JSONObject> lists, final HMCallBack lisenter) {
        JSONArray cityString = new JSONArray(lists);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("budget_list", cityString);
        params.put("begin_date", HMPublicMethod.getCurrentDate());
        params.put("con_id", costId);

        params.put("_tag_", "checkBudget");
        params.put("_version_", "1.0");
        final String requestUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("获取预算是否超标url", requestUrl + "?" + params);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMApprovalDetailRejectMain.this, requestUrl, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    result = jsonObject.optString("result");
                    msg = jsonObject.optString("msg");
                    String code = jsonObject.optString("code");
                    if (lisenter != null)
                        lisenter.loadFinshed(code, result, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (lisenter != null)
                        lisenter.loadFinshed("0", "", HMCommon.NETREEOR);
                }
            }

            @Override
            public void onFailed(String error) {
                if (lisenter != null)
                    lisenter.loadFinshed("0", "", HMCommon.FAILED);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 发生类型逻辑处理
     */
    private void checkBudget(HMApprovalHappenInfo happenInfo, ArrayList<HMApprovalHappenInfo> happenArray) {
        // Adds the row's main amount to its product id total in bigMainList and each extra item to
        // bigSubList, then flattens both lists into listJsonArray with main totals first. Two rows
        // whose main item has id "5" with amounts "100" and "50.5" give one entry
        // {"product_id":"5","money":"150.5"}. happenInfo must be non-null and its text numeric.
        ArrayList<JSONObject> listArray = new ArrayList<JSONObject>();
        String mainId = happenInfo.getId();
        //---如果bigMianArry内部含主id,累加并且设置回去bigMainList,如果不含主id,则新加bigMainList[{_id,money},...]
        //---subBigArray[{_id,money},...]

        boolean b = false;

        for (int i = 0; i < bigMainList.size(); i++) {
            HashMap<String, String> map = bigMainList.get(i);
            if (map.containsKey(mainId)) {
                double d1 = Double.parseDouble(map.get(mainId));
                // Adds through BigDecimal values built from the doubles and stores the sum back as
                // a string.
                map.put(mainId, String.valueOf(new BigDecimal(d1).add(new BigDecimal(Double.parseDouble(happenInfo.getText()))).doubleValue()));
                b = true;
                break;
            }
        }
        if (!b) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(mainId, happenInfo.getText());
            bigMainList.add(map);
        }

        // An id that appears in both the main and the extra items is totalled separately and
        // yields two entries.
        for (int i = 0; happenArray != null && i < happenArray.size(); i++) {
            HMApprovalHappenInfo info = happenArray.get(i);
            String subId = info.getId();
            b = false;
            for (int j = 0; j < bigSubList.size(); j++) {
                HashMap<String, String> map = bigSubList.get(j);
                if (map.containsKey(subId)) {
                    double d1 = Double.parseDouble(map.get(subId));
                    map.put(subId, String.valueOf(new BigDecimal(d1).add(new BigDecimal(Double.parseDouble(info.getText()))).doubleValue()));
                    b = true;
                    break;
                }
            }
            if (!b) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(subId, info.getText());
                bigSubList.add(map);
            }
        }
        // //----将两个集合数据添加转化listArray==([{"product_id":"","money":""},....])
        for (int i = 0; i < bigMainList.size(); i++) {
            HashMap<String, String> map = bigMainList.get(i);
            Set<String> keys = map.keySet();
            for (String key : keys) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("product_id", key);
                    jsonObject.put("money", map.get(key));
                    listArray.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        for (int i = 0; i < bigSubList.size(); i++) {
            HashMap<String, String> map = bigSubList.get(i);
            Set<String> keys = map.keySet();
            for (String key : keys) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("product_id", key);
                    jsonObject.put("money", map.get(key));
                    listArray.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Replaces rather than appends, so after the last row it holds the totals over all rows.
        listJsonArray = listArray;
        System.out.println("listJsonArray=" + listArray);
    }


    /**
     * 接口提交
     */
    private void submit(ArrayList<JSONObject> communArray, ArrayList<JSONObject> otherArray, JSONObject bigMap) {
        // Requires a remark, and an empty one stops with a toast. Otherwise it puts the main and
        // extra segment entries under "commun" and "other" in bigMap and sends that as the "city"
        // parameter. The approver, business type, cost id and travel_id go with it, with update
        // "Y", and code "1" returns the user to NewHMApprovalMain.
        et_reasons = et_reason.getText().toString();
        if (et_reasons == null || et_reasons.equals("null") || "".equals(et_reasons)) {
            et_reasons = "";
            ProgressHelper.hide();
            ToaskUtils.showToast(HMCommon.bussinessReason);
            return;
        }
        JSONArray cityString = null;
        JSONArray cityString1 = null;
        try {
            cityString = new JSONArray(communArray);
            cityString1 = new JSONArray(otherArray);
            bigMap.put("commun", cityString);
            bigMap.put("other", cityString1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bigString = bigMap.toString();
        System.out.println("cityString----cityString=" + bigString);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The hint approver has id "", and a null id is turned into "" as well.
        String nextUserId = selectedNextInfo.getId();
        if (nextUserId == null) {
            nextUserId = "";
        }
        params.put("user_id", listInfo.getRy_people());
        params.put("product_id", "1");
        params.put("current_approver_id", nextUserId);
        params.put("description", et_reasons);
        params.put("travel_person", userId);
        params.put("city", bigString);
        params.put("cc_type", businessId);
        params.put("cost_id", selectedCostInfo.getId());
        params.put("travel_id", listInfo.getTravel_id());
        params.put("update", "Y");
        params.put("_tag_", "createTravel");
        params.put("_version_", "1.0");
        final String requestUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        HttpUtil.sendPostRequestWithHeaderParseOut(HMApprovalDetailRejectMain.this, requestUrl, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    if (code.equals("1")) {
                        // On success, a marker value is written under "HMApprovalCreateApplyFile",
                        // then NewHMApprovalMain is started with FLAG_ACTIVITY_CLEAR_TOP, which
                        // closes this screen only when that activity is already below it in the
                        // task.
                        Toast.makeText(HMApprovalDetailRejectMain.this, HMCommon.SUCCESS, Toast.LENGTH_SHORT).show();
                        //重新申请 刷新页面
                        HMSPUtils.put(HMApprovalDetailRejectMain.this, "HMApprovalCreateApplyFile", "HMApprovalCreateApplyFile");
                        Intent intent = new Intent(HMApprovalDetailRejectMain.this, NewHMApprovalMain.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        ToaskUtils.showToast(HMCommon.FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToaskUtils.showToast(HMCommon.NETREEOR);
                } finally {
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast(HMCommon.TIMEOUT);
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Handles the add, resubmit and void buttons and the three spinners.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Appends a placeholder row; validation refuses to submit until it is filled in.
            case R.id.addTraval:
                HMApprovalRejectInfo rejectInfo = getRejectInfo();
                detailArray.add(rejectInfo);
                adapter.notifyDataSetChanged();
                break;
            case R.id.agin_apply:
                // On the first tap this only unlocks the spinners, remark and add button and
                // relabels the button; the next tap submits.
                if (!isEditing) {

                    isEditing = true;
                    agin_apply.setBackgroundColor(getResources().getColor(R.color.new_item_bg_color));
                    agin_apply.setText(getResources().getText(R.string.new_comit_apply));
                    nextPeopleSpiner.setClickable(true);
                    nextPeopleSpiner.setEnabled(true);
                    if (!is_costcenter.equals("0")) {
                        costSpiner.setEnabled(true);
                        costSpiner.setClickable(true);
                    }
                    businessSpiner.setClickable(true);
                    businessSpiner.setEnabled(true);
                    et_reason.setEnabled(true);
                    addTraval.setVisibility(View.VISIBLE);
                    return;
                }
                // Totals from a previous attempt are cleared so repeated taps do not add amounts
                // twice.
                bigMainList.clear();
                bigSubList.clear();
                listJsonArray.clear();
                boolean isNetAlive = HttpUtil.sendInternet(this);
                if (isNetAlive) {
                    ProgressHelper.show(HMApprovalDetailRejectMain.this);
                    final ArrayList<JSONObject> communArray = new ArrayList<JSONObject>();
                    final ArrayList<JSONObject> otherArray = new ArrayList<JSONObject>();
                    final JSONObject bigMap = new JSONObject();
                    // Rows are checked in order, and the first problem stops the submission with a
                    // toast naming the one-based segment number.
                    for (int i = 0; i < detailArray.size(); i++) {
                        HMApprovalRejectInfo rejectInfo1 = detailArray.get(i);
                        if (isCellEmpty(rejectInfo1)) {
                            ToaskUtils.showToast("请将第" + (i + 1) + "段行程添加完成");
                            ProgressHelper.hide();
                            return;
                        } else {
                            String startDate = rejectInfo1.getDetail_start_date();
                            String endDate = rejectInfo1.getDetail_end_date();
                            String startCity = rejectInfo1.getDetail_setout_city();
                            String endCity = rejectInfo1.getDetail_arrive_city();
                            // getDays(end, start) below zero means the segment ends before it
                            // starts.
                            if (HMPublicMethod.getDays(endDate, startDate) < 0) {
                                ToaskUtils.showToast("第" + (i + 1) + "段航程截止日期不能小于出发日期!");
                                ProgressHelper.hide();
                                return;
                            }
                            if (startCity.equals(endCity)) {
                                ToaskUtils.showToast("第" + (i + 1) + "段航程出发城市不能与到达城市相同!");
                                ProgressHelper.hide();
                                return;
                            }
                            // The first row seeds the chain. Each later row must start in the
                            // previous row's arrival city, no earlier than that row's end date;
                            // for example, A→B ending on day 5 must be followed by a segment from
                            // B starting on day 5 or later.
                            if (i == 0) {
                                lastArrDate = endDate;
                                lastArrCity = endCity;
                            } else {
                                if (HMPublicMethod.getDays(startDate, lastArrDate) < 0) {
                                    ToaskUtils.showToast("第" + (i + 1) + "段航程的出发时间不能小于上一个航程的到达时间!");
                                    ProgressHelper.hide();
                                    return;
                                }
                                if (!startCity.equals(lastArrCity)) {
                                    ToaskUtils.showToast("第" + (i + 1) + "段航程的出发城市与上一个航程的到达城市不一致!");
                                    ProgressHelper.hide();
                                    return;
                                }
                            }
                            lastArrDate = endDate;
                            lastArrCity = endCity;
                        }
                        ArrayList<HMApprovalHappenInfo> happenArray = rejectInfo1.getSelectedButtons();
                        HMApprovalHappenInfo radionHappenInfo = rejectInfo1.getRadionHappenInfo();
                        // Rows with no extra items add an empty JSON object to the "other" list.
                        if (happenArray != null) {
                            for (int k = 0; k < happenArray.size(); k++) {
                                JSONObject obj = getObject(rejectInfo1, happenArray.get(k));
                                otherArray.add(obj);
                            }
                        } else {
                            JSONObject objEmpty = new JSONObject();
                            otherArray.add(objEmpty);
                        }
                        if (radionHappenInfo != null) {
                            JSONObject obj = getObject(rejectInfo1, radionHappenInfo);
                            communArray.add(obj);
                        }

                        //----判断获取预算是否超标
                        checkBudget(radionHappenInfo, happenArray);

                    }
                    // The budget check runs once, after all rows are totalled; its callback
                    // decides between showing the message and calling submit.
                    getBudget((String) HMSPUtils.get(this, "Id", ""), selectedCostInfo.getId(), listJsonArray, new HMCallBack() {
                        @Override
                        public void loadFinshed(String flag, String result, String msg) {
                            // An empty message is replaced with a default over-budget warning.
                            if (msg == null || "".equals(msg) || "null".equals(msg)) {
                                msg = "贵公司将会超出预算";
                            }

                            // Only flag "0" blocks; any other code goes on to submit.
                            if (flag != null && "0".equals(flag)) {
                                HMToastTool.showMessage(HMApprovalDetailRejectMain.this, msg);
                                ProgressHelper.hide();
                            } else {
                                submit(communArray, otherArray, bigMap);
                            }
                        }
                    });

                } else {
                    ToaskUtils.showToast(HMCommon.ISINTERNET);
                }

                break;
            case R.id.cancel_apply:
                // Voiding asks for confirmation; "enter" runs cancleApply and "canel" only closes
                // the dialog.
                final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(HMApprovalDetailRejectMain.this, "确定要作废申请单吗?", "取消", "确定");
                twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String msg) {
                        switch (msg) {
                            case "enter":
                                cancleApply();
                                twoButtonDialog.dismiss();
                                break;
                            case "canel":
                                twoButtonDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                twoButtonDialog.show(getFragmentManager(), null);
                break;

            case R.id.spinner01:
                showCostSpinner();
                break;
            case R.id.spinner02:
                getBusinessType();
                break;
            case R.id.spinner03:
                showNextSpinner();
                break;
        }
    }

}
