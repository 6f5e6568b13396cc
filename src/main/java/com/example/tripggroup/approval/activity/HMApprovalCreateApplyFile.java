/*
 * Drives an Android screen where a user builds a travel approval request from one or more trip
 * segments and submits it. Segments live in listArray, which the adapter shows; it starts as a
 * saved draft from HMCommon, one or two rows built from a FlightFromToInfo passed in the intent,
 * or one blank placeholder row. onCreate starts three server requests: next approvers, travel
 * products and cost-center status. The product request ends by calling initData, so flight rows
 * are priced only once the matching product id is known. Row buttons open calendar, city and
 * product screens, and each result is routed through onActivityResult by the tapped button's tag.
 * Submitting validates every segment, totals amounts per product for a budget check, and posts the
 * request unless that check returns code "0".
 */
package com.example.tripggroup.approval.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.apicloud.activity.CityInfoWIndow;
import com.example.tripggroup.approval.adapter.HMAppCreateFileAdapter;
import com.example.tripggroup.approval.common.CityInfoWebViewHelper;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.approval.model.HMApprovalDetailInfo;
import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup.approval.model.HMApprovalNextMangerInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.internationalAir.hm.commom.HMCalendarTools;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.plane.model.FlightFromToInfo;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：创建申请单
 */
@SuppressLint("NewApi")
public class HMApprovalCreateApplyFile extends HMBaseActivity implements View.OnClickListener {
    /**
     * The row button tapped last. Its tag has the form "type,position", and onActivityResult reads
     * it again to find the target row and field. It must therefore be set before any child screen
     * returns a result.
     */
    private Button selectedbutton; // 选中的按钮
    /**
     * Adapter built in onCreate on listArray itself, so row changes are shown by calling
     * notifyDataSetChanged.
     */
    HMAppCreateFileAdapter adapter;
    private MyListView listview;
    private Button submit_apply; // 提交
    private Button btn_list; // 行程列表
    private String et_reasons; // 事由
    private EditText et_reason; // 事由
    private String company_id, userId, dept_id, dept_name, name;// 公司ID,用户ID,部门ID
    private TextView spinnerName; // 用户名称
    private RelativeLayout rlback;
    /**
     * Trip segments in display order. After onCreate this may be the same list object as
     * HMCommon.listArray, so edits here also change the saved draft.
     */
    private ArrayList<HMApprovalDetailInfo> listArray = new ArrayList<HMApprovalDetailInfo>();// 行程信息存放
    /**
     * Next approvers loaded by getNextManger. When nothing usable comes back, it holds a single
     * placeholder entry with an empty id.
     */
    ArrayList<HMApprovalNextMangerInfo> nextArray = new ArrayList<HMApprovalNextMangerInfo>();// 下级存放
    /**
     * Cost centers loaded by getCostCenter, or one fallback entry named after the department.
     */
    ArrayList<HMApprovalCostCenterInfo> costArray = new ArrayList<HMApprovalCostCenterInfo>();// 费用归属
    /**
     * Products whose is_commun is "Y", filled by getProductType and searched there for the product
     * that matches the incoming flight type. A product result overwrites this field.
     */
    ArrayList<HMApprovalHappenInfo> happenArray = new ArrayList<HMApprovalHappenInfo>();//交通，住宿：
    /**
     * Products whose is_commun is anything other than "Y", filled by getProductType.
     */
    ArrayList<HMApprovalHappenInfo> happenSubArray = new ArrayList<HMApprovalHappenInfo>(); //餐费补贴，工作餐 ，接待费用：
    /**
     * Holder for the product request's code and main-product list.
     */
    HMApprovalHappenInfo happenInfo = new HMApprovalHappenInfo();//交通，住宿：
    /**
     * Raw product array kept from the product request. The btn_happen branch parses it again on
     * each tap; when it is null or empty, that branch shows an error toast and does not open the
     * product screen.
     */
    private JSONArray happeArray;//存放差旅发生的json对象
    private CityInfoWebViewHelper cityInfoWebViewHelper;
    private WebView trainCityWeb;
    private ImageView create_apply; // 创建申请单
    /**
     * Index into businessType for the trip type. It may be restored from HMCommon.positon and
     * always drives businessId as postion + 1.
     */
    private int postion = 0; // 公出类型
    private TextView businessSpiner, nextPeopleSpiner, costSpiner;// 申请类型、下级审批人、费用归属
    /**
     * Sent as cc_type on submit. It stays "1" until a choice in the trip-type menu changes it.
     */
    private String businessId = "1"; // 申请类型ID
    /**
     * Id of the first main product whose name contains the flight type name. While it is empty,
     * getRejectInfo leaves the product placeholder on the flight rows and shows a zero total.
     */
    private String ids = ""; // 差旅发生ID
    /**
     * Approver whose id becomes current_approver_id. The first loaded entry replaces it, and so
     * does each menu choice.
     */
    private HMApprovalNextMangerInfo selectedNextInfo = new HMApprovalNextMangerInfo(); // 选中的下级
    /**
     * Cost center whose id becomes cost_id. An id of "N" blocks submission.
     */
    private HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();// 选中费用信息
    private String[] businessType;// 业务类型信息
    private HMSpinnerMenu businessTypeMenu = null, costTypeMenu = null,
            nextPersonTypeMenu = null;
    /**
     * Flight data from the intent. The add-row button sets it to null so that getRejectInfo
     * returns a blank row from then on.
     */
    private FlightFromToInfo from_to_info; // 国内机票申请单数据
    /**
     * Outbound and return prices as strings. Deleting row 0 sets go_price to "0"; deleting row 1
     * sets to_price to "0".
     */
    private String go_price, to_price; // 国内机票 返程价格 去程价格
    /**
     * Placeholder texts for empty row fields. A field still equal to its placeholder counts as
     * unfilled in isCellEmpty, isHasContent and the date-button handler, so changing these strings
     * changes all three checks.
     */
    private String[] cellData = new String[]{"出发日期", "截止日期", "出发城市", "到达城市",
            "请选择具体消费项目"}; //消费项目
    /**
     * "0" means the company has no cost-center choice and the cost field is locked to the
     * department. Any other value makes the screen load a cost-center list.
     */
    private String is_costcenter = "1";// 是否开通费用归属状态
    /**
     * Set to "ApplicationForm" when the screen is opened from the home screen. That value makes
     * initBack and the exit dialog open HMMainActivity.
     */
    String applicationForm = "";// 来源于首页   没有行程信息
    /**
     * Last values returned by the city list for request 106.
     */
    private String cityName, cityCode;//城市
    /**
     * End date of the previous segment during submit validation. The next segment must not start
     * before it.
     */
    private String lastArrDate;//上一趟行程结束日期
    /**
     * Arrival city of the previous segment during submit validation. The next segment must start
     * from it.
     */
    private String lastArrCity;//上一趟行程到达城市
    private TextView text_price;//总金额
    /**
     * Class name of the launching screen. The btn_list branch compares it with NewHMApprovalMain.
     */
    private String class_name = "";

    private ValetBookingTitleLayout valetBookingTitleLayout;
    /**
     * Model of the traveler being booked for. It is read only while valetFlag is true.
     */
    private ValetModel mListValetModel;
    /**
     * True while booking on behalf of another traveler. getUserInfoType then reads identity fields
     * from mListValetModel instead of stored preferences.
     */
    private boolean valetFlag = false;

    /**
     * Umeng session tracking; it is paired with the onPause call below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Wires the views, restores any draft, then starts the three server requests. Flight rows or a
     * blank first row are added later by initData inside the product callback, so the adapter
     * attached here may first show only a draft or no rows at all.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmapproval_create_applyfile);
        MobclickAgent.onEvent(this, "approvalCreate");

        listview = (MyListView) findViewById(R.id.listView);
        create_apply = (ImageView) findViewById(R.id.create_apply);
        submit_apply = (Button) findViewById(R.id.submit_apply);
        btn_list = (Button) findViewById(R.id.btn_list);
        et_reason = (EditText) findViewById(R.id.et_reason);
        text_price = (TextView) findViewById(R.id.text_price);
        create_apply = (ImageView) findViewById(R.id.create_apply);
        submit_apply = (Button) findViewById(R.id.submit_apply);
        et_reason = (EditText) findViewById(R.id.et_reason);
        valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.valetBookingTitleLayout);
        // Local preference reader used only for the department check below. getUserInfoType reads
        // through its own sp reference instead.
        SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
        et_reason.requestFocus();
        trainCityWeb = (WebView) findViewById(R.id.trainCityWeb);
        cityInfoWebViewHelper = new CityInfoWebViewHelper();
        // The city web helper receives the address stored in HMCommon. onBackPressed closes it
        // first, and onDestroy ends its location work.
        cityInfoWebViewHelper.init(HMApprovalCreateApplyFile.this, trainCityWeb, HMCommon.SelectedShenPiCityInfo);

        // Strips disallowed characters as the user types. When HMPublicMethod.stringFilter changes
        // the text, the filtered text is written back and the cursor moved to its end. That write
        // triggers this method again, and the repeat call makes no change once the filter leaves
        // the text as it is.
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                final String eString = et_reason.getText().toString();
                final String newString = HMPublicMethod
                        .stringFilter(eString);

                if (!eString.equals(newString)) {
                    et_reason.setText(newString);
                    final int newLength = newString.length();
                    et_reason.setSelection(newLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Each extra may be missing. Every value read here is checked or compared before it is
            // used.
            applicationForm = intent.getStringExtra("ApplicationForm");
            from_to_info = (FlightFromToInfo) intent
                    .getSerializableExtra("FlightFromToInfo");
            class_name = intent.getStringExtra("class");
        }

        // Normalised so that later equals calls on applicationForm do not meet null.
        if (applicationForm == null) {
            applicationForm = "";
        }

        // With no flight data, the draft kept in HMCommon is restored. listArray then refers to
        // the same list object as HMCommon.listArray, so clearing that list later also empties
        // this screen's rows.
        if (from_to_info == null) {  //首页带数据跳进此界面了
            postion = HMCommon.positon;
            listArray = HMCommon.listArray;
            et_reason.setText(HMCommon.remark);
        }

        // initViewMenu must run first because it looks up spinnerName, which the next lines use.
        // valetOperate comes before the requests because each of them reads identity values
        // through getUserInfoType, which depends on valetFlag.
        initViewMenu();
        valetOperate();
        spinnerName.setText(getUserInfoType(4));
        // The three requests run independently. Only getProductType goes on to initData, which
        // adds the starting rows.
        getNextManger(); // 下级审批人
        getProductType(); // 差旅发生
        getCompanyBudget();
        create_apply.setOnClickListener(this);
        submit_apply.setOnClickListener(this);
        btn_list.setOnClickListener(this);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBack();
            }
        });
        setHeadTitle("创建申请单");
        // A fixed list of department ids gets a reason hint saying the fee number is required.
        // Other departments keep the layout's hint.
        dept_id = sp.getString("dept_id", "");
        if ("3463".equals(dept_id) || "11573".equals(dept_id)
                || "3173".equals(dept_id) || "3175".equals(dept_id)
                || "3145".equals(dept_id) || "3147".equals(dept_id)
                || "3149".equals(dept_id) || "3151".equals(dept_id)
                || "3153".equals(dept_id) || "3155".equals(dept_id)
                || "3157".equals(dept_id) || "3159".equals(dept_id)
                || "3161".equals(dept_id) || "3163".equals(dept_id)
                || "3165".equals(dept_id) || "3167".equals(dept_id)
                || "3169".equals(dept_id) || "3171".equals(dept_id)) {
            et_reason.setHint("行程备注(费用号必填)");
        }

        // Row buttons report here with a tag of the form "type,position". For example,
        // "end_city,1" is the arrival-city button of the second row. Date buttons open the
        // calendar, city buttons open the city list with request 106, the product button opens the
        // product screen with request 100, and the minus button removes the row.
        adapter = new HMAppCreateFileAdapter(HMApprovalCreateApplyFile.this, listArray, new HMAppCreateFileAdapter.Callback() {
            @Override
            public void callBack(View view) {
                Log.i("System", view.getTag().toString());

                String[] broadcast = view.getTag().toString().split(",");
                String initType = broadcast[0]; // 按钮类型

                Button button = (Button) view;
                selectedbutton = button;
                // The position in the tag must still match the row's index in listArray, because
                // the row is looked up by it directly.
                int position = Integer.parseInt(broadcast[1]); //第n个item
                HMApprovalDetailInfo info = listArray.get(position);

                String text = button.getText().toString();
                // A placeholder is not a date, so in that case the calendar starts from today's
                // date.
                if (cellData[0].equals(text) || cellData[1].equals(text)) {
                    text = HMPublicMethod.getCurrentDate();
                }
                if ("startDate".endsWith(initType) || "endDate".equals(initType)) {

                    // HMCommon.status records which date was requested. The 105 result branch
                    // reads it, not the button's tag type.
                    if ("startDate".endsWith(initType)) { //出发日期
                        HMCommon.status = "startDate";
                    } else if ("endDate".equals(initType)) {
                        HMCommon.status = "endDate";
                    }
                    if ("startDate".endsWith(initType)) { //跳转日历
                        new IntentH5ByAPICloud().intentApprovalComeDate(HMApprovalCreateApplyFile.this, text, info);
                    } else if ("endDate".equals(initType)) {
                        new IntentH5ByAPICloud().intentApprovalEndDate(HMApprovalCreateApplyFile.this, text, info);
                    }

                } else if ("start_city".endsWith(initType) || "end_city".equals(initType)) {
                    // The city list gets the same address as the web helper. Its answer arrives in
                    // onActivityResult under request code 106.
                    Intent intent = new Intent(HMApprovalCreateApplyFile.this, CityInfoWIndow.class);
                    intent.putExtra("startUrl", HMCommon.SelectedShenPiCityInfo);
                    HMApprovalCreateApplyFile.this.startActivityForResult(intent, 106);//进入城市列表

                } else if ("btn_happen".equals(initType)) {
                    //行程有了之后，就好填写差旅发生的事情
                    Intent intent = new Intent(HMApprovalCreateApplyFile.this, HMApprovalHappenMain.class);
                    // These local lists shadow the fields with the same names. They are rebuilt
                    // from happeArray on every tap and sent to the product screen, and the field
                    // lists are left as they were.
                    ArrayList<HMApprovalHappenInfo> happenArray = new ArrayList<HMApprovalHappenInfo>();
                    ArrayList<HMApprovalHappenInfo> happenSubArray = new ArrayList<HMApprovalHappenInfo>();
                    // This is the row's earlier main-product choice, sent along so the product
                    // screen can show it as already selected.
                    HMApprovalHappenInfo happenInfo = listArray.get(Integer.parseInt(broadcast[1])).getRadionHappenInfo();

                    //存入从服务器拿到的差旅发生产品的数据
                    if (happeArray != null && happeArray.length() > 0) {
                        // Each product is sorted by is_commun: "Y" goes to the main list and any
                        // other value to the sub list. getString throws on a missing key, so an
                        // item without any one of the five fields is logged and left out of both
                        // lists.
                        for (int i = 0; i < happeArray.length(); i++) {
                            HMApprovalHappenInfo info1 = new HMApprovalHappenInfo();
                            try {
                                JSONObject object = happeArray.getJSONObject(i);
                                info1.setId(object.getString("id"));
                                info1.setProduct_name(object.getString("product_name"));
                                info1.setIs_commun(object.getString("is_commun"));
                                info1.setIs_common(object.getString("is_common"));
                                info1.setRemark(object.getString("remark"));
                                if (info1.getIs_commun().equals("Y")) {//交通，住宿
                                    happenArray.add(info1);
                                } else {
                                    happenSubArray.add(info1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        intent.putExtra("happenArray", happenArray);
                        //餐费补贴
                        intent.putExtra("happenSubArray", happenSubArray);

                        //之前选中的差旅发生
                        intent.putExtra("happenInfo", happenInfo);
                        // The row itself and its position go along as a string. The result then
                        // writes the edited row back at the same index.
                        intent.putExtra("rejectInfo", info);
                        intent.putExtra("position", String.valueOf(position));
                        // Request code 100 brings the product screen's answer back to the matching
                        // case in onActivityResult.
                        startActivityForResult(intent, 100);
                    } else {
                        ToaskUtils.showToast("获取差旅发生时出现异常,请稍后重试!");
                    }

                } else if ("minus_button".equals(initType)) { // 删除一条行程
                    // The price reset runs before the one-row check, so it also applies when the
                    // removal is then refused.
                    if (position == 0) {
                        go_price = "0";
                    } else if (position == 1) {
                        to_price = "0";
                    }
                    // The last remaining row is never removed; a toast is shown instead.
                    if (listArray.size() == 1) {
                        ToaskUtils.showToast("行程不能少于一个");
                        return;
                    }
                    listArray.remove(position); // 刷新价格

                    // The total is recomputed from the remaining rows' totals before the list is
                    // redrawn.
                    showTotalPrice();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listview.setAdapter(adapter);
        // Shows the total for whatever rows exist at this point. getRejectInfo and result handling
        // update it later.
        showTotalPrice();
    }

    /**
     * Asks ValetBookingUtils whether the screen runs in valet mode. The valet callback stores the
     * model and shows the valet title bar; the common callback clears the flag and hides the bar.
     */
    private void valetOperate() {
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel mValetModel) {
                valetFlag = true;
                mListValetModel = mValetModel;
                valetBookingTitleLayout.animVISIBLE();
            }

            @Override
            public void CommonModeBack() {
                valetFlag = false;
                valetBookingTitleLayout.animGONE();
            }
        });
    }

    /**
     * Returns one identity field chosen by flag: 0 company id, 1 department id, 2 user id, 3
     * department name, 4 display name. Any other flag returns "". In valet mode the value comes
     * from mListValetModel. Otherwise company id and user id come from sp with a default of "",
     * the rest from HMSPUtils with a default of "0", and the value is also cached in the matching
     * field.
     */
    private String getUserInfoType(int flag) {
        if (flag == 0) {
            if (valetFlag) {
                return mListValetModel.getCompany_id();
            } else {
                company_id = sp.getString("company_id", "");
                return company_id;
            }
        } else if (flag == 1) {
            if (valetFlag) {
                return mListValetModel.getDept_id();
            } else {
                dept_id = (String) HMSPUtils.get(this, "dept_id", "0");
                return dept_id;
            }
        } else if (flag == 2) {
            if (valetFlag) {
                return mListValetModel.getId();
            } else {
                userId = sp.getString("Id", "");
                return userId;
            }
        } else if (flag == 3) {
            if (valetFlag) {
                return mListValetModel.getDept_name();
            } else {
                dept_name = (String) HMSPUtils.get(this, "dept_name", "0");
                return dept_name;
            }
        } else if (flag == 4) {
            if (valetFlag) {
                return mListValetModel.getName();
            } else {
                name = (String) HMSPUtils.get(this, "cname", "0");
                return name;
            }
        }
        return "";
    }

    /**
     * 返回时处理未保存的行程
     */
    private void initBack() {
        // isHasContent is true only for an untouched row with an empty reason. isContentEmpty
        // therefore stays true only when every row is untouched, and the first row holding data
        // switches to the save dialog.
        boolean isContentEmpty = true;
        for (int i = 0; i < listArray.size(); i++) {
            if (!Boolean.valueOf(isHasContent(listArray.get(i)))) {
                isContentEmpty = false;
                break;
            }
        }

        // Calendar screens recorded in HMCalendarTools.activityList are finished before this
        // screen leaves.
        for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
            HMCalendarTools.activityList.get(i).finish();
        }

        //没有东西不给提示
        if (isContentEmpty) {
            // Nothing has been entered, so the draft is dropped without asking. When the screen
            // was opened from the home screen, the main screen is started first.
            if ("ApplicationForm".equals(applicationForm)) {
                Intent intent = new Intent(HMApprovalCreateApplyFile.this,
                        HMMainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in,
                        R.anim.right_out);
            }
            HMCommon.listArray.clear();
            finish();
        } else {
            // The boolean argument and the button labels belong to TwoButtonDialog. Its listener
            // receives a result string that selects among the three branches below.
            final TwoButtonDialog enterDialog = new TwoButtonDialog(HMApprovalCreateApplyFile.this,
                    "亲，您是否要保存当前输入信息？", "退出", "保存", true);
            enterDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                @Override
                public void setSubmitListener(String result) {
                    // "enter" keeps the rows, trip type and reason in HMCommon so onCreate can
                    // restore them next time. "close_btn" only closes the dialog and returns
                    // before the navigation below. Any other result discards the draft.
                    if ("enter".equals(result)) {
                        HMCommon.listArray = listArray;
                        HMCommon.positon = postion;
                        HMCommon.remark = et_reason.getText().toString();
                        enterDialog.dismiss();
                        finish();
                    } else if ("close_btn".equals(result)) {
                        enterDialog.dismiss();
                        return;
                    } else {
                        HMCommon.listArray.clear();
                        HMCommon.remark = "";
                        HMCommon.positon = 0;
                        enterDialog.dismiss();
                        finish();
                    }
                    // Reached only for the save and discard choices. When the screen was opened
                    // from the home screen, the main screen is started as well.
                    if ("ApplicationForm".equals(applicationForm)) {
                        Intent intent = new Intent(HMApprovalCreateApplyFile.this,
                                HMMainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in,
                                R.anim.right_out);
                        finish();
                    }
                }
            });
            enterDialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Adds the starting rows once the product request has ended. With flight data, getRejectInfo
     * supplies one or two priced rows. Without it, a blank row is added only when
     * HMCommon.listArray is empty, which means no draft was restored. The null check covers a call
     * made before the adapter exists.
     */
    private void initData() {
        // 从国内机票过来
        if (from_to_info != null) {
            ArrayList<HMApprovalDetailInfo> rejectArray = getRejectInfo();
            for (int pp = 0; pp < rejectArray.size(); pp++) {
                listArray.add(rejectArray.get(pp));
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (HMCommon.listArray.size() == 0) {
                ArrayList<HMApprovalDetailInfo> rejectArray = getRejectInfo();
                for (int pp = 0; pp < rejectArray.size(); pp++) {
                    listArray.add(rejectArray.get(pp));
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 初始化菜单
     */
    private void initViewMenu() {
        // businessType is indexed by postion below, so a restored postion has to be a valid index
        // into this array.
        businessType = HMPublicMethod.getBusinessType();
        spinnerName = (TextView) findViewById(R.id.spinner);
        businessSpiner = (TextView) findViewById(R.id.spinner02);
        costSpiner = (TextView) findViewById(R.id.spinner01);
        nextPeopleSpiner = (TextView) findViewById(R.id.spinner03);

        businessSpiner.setOnClickListener(this);
        costSpiner.setOnClickListener(this);
        nextPeopleSpiner.setOnClickListener(this);
        businessSpiner.setText(businessType[postion]);

    }

    /**
     * 组装单段行程的提交数据
     *
     * @param rejectInfo
     * @param happenInfo
     * @return 返回JSONObject
     */
    private JSONObject getObject(HMApprovalDetailInfo rejectInfo, // 行程信息
                                 HMApprovalHappenInfo happenInfo// 差旅信息
    ) {
        // Builds one submitted entry for one product of a segment. Route and dates come from the
        // row; amount, id and name come from the product. The et_reasons field is used as both
        // remark and instruction. City codes are always sent empty.
        JSONObject object = new JSONObject();
        try {

            object.put("start_city", rejectInfo.getStart_city());
            object.put("end_city", rejectInfo.getEnd_city());
            object.put("start_city_code", "");
            object.put("end_city_code", "");
            object.put("start_time", rejectInfo.getStart_date());
            object.put("end_time", rejectInfo.getEnd_date());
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

    // 判断数据是否为空
    private boolean isCellEmpty(HMApprovalDetailInfo listInfo) {
        // True when any of the five fields still shows its placeholder. Submit then rejects that
        // segment.
        return cellData[0].equals(listInfo.getStart_date())
                || cellData[1].equals(listInfo.getEnd_date())
                || cellData[2].equals(listInfo.getStart_city())
                || cellData[3].equals(listInfo.getEnd_city())
                || cellData[4].equals(listInfo.getHappening());
    }

    // 判断行程及事由是否均未填写
    private boolean isHasContent(HMApprovalDetailInfo listInfo) {
        // True only when all five fields are placeholders and the reason box is empty, meaning the
        // row was never touched. initBack uses this to skip the save prompt.
        final String et_reason = this.et_reason.getText().toString();

        return (cellData[0].equals(listInfo.getStart_date()))
                && (cellData[1].equals(listInfo.getEnd_date()))
                && (cellData[2].equals(listInfo.getStart_city()))
                && (cellData[3].equals(listInfo.getEnd_city()))
                && (cellData[4].equals(listInfo.getHappening()))
                && (et_reason == null || "".equals(et_reason));
    }

    /**
     * 计算总价格
     */
    private void showTotalPrice() {
        // Rows without a total add zero. Totals "120.5" and "80" give 200.5 and show "200.5元".
        // Totals "150" and "50" give 200; setScale(2, 4), where mode 4 is
        // BigDecimal.ROUND_HALF_UP, keeps 200.00, doubleValue prints "200.0", and formatPrice cuts
        // it to "200元". A zero sum skips rounding and shows "0元".
        BigDecimal totalPrice = new BigDecimal(0);
        for (int pp = 0; pp < listArray.size(); pp++) {
            HMApprovalDetailInfo totalInfo = listArray.get(pp);
            if (totalInfo.getTotalPrice() != null) {
                String priceString = totalInfo.getTotalPrice()
                        .toString();

                BigDecimal bd = new BigDecimal(priceString);
                totalPrice = totalPrice.add(bd);
            } else {
                BigDecimal bd = new BigDecimal(0);
                totalPrice = totalPrice.add(bd);
            }
        }

        double finalTotalPrice;
        if (totalPrice.doubleValue() != 0) {
            finalTotalPrice = totalPrice.setScale(2, 4).doubleValue();
        } else {
            finalTotalPrice = totalPrice.doubleValue();
        }
        final String fString = formatPrice(String.valueOf(finalTotalPrice));
        text_price.setText(fString + "元");

    }

    /**
     * 格式化输入的价格
     *
     * @param price
     * @return
     */
    private String formatPrice(String price) {
        // 去掉末尾的 .0 或 .00
        String p;

        // Removes a trailing ".0" or ".00" only when it ends the string. "200.0" has ".0" at index
        // 3, which equals its length 5 minus 2, so it becomes "200". "200.00" fails that test but
        // has ".00" at 6 minus 3, so it also becomes "200". "200.05" passes neither test and is
        // returned unchanged.
        int index = String.valueOf(price).indexOf(".0");
        int indexOf = String.valueOf(price).indexOf(".00");

        if (index != -1 && index == String.valueOf(price).length() - ".0".length()) {
            int lastLen = ".0".length();
            p = String.valueOf(price).replace(
                    String.valueOf(price).substring(index, index + lastLen),
                    "");
        } else if (indexOf != -1
                && indexOf == String.valueOf(price).length() - ".00".length()) {
            int lastLen = ".00".length();
            p = String.valueOf(price).replace(
                    String.valueOf(price).substring(indexOf, indexOf + lastLen),
                    "");
        } else {
            p = String.valueOf(price);
        }

        return p;
    }

    /**
     * Receives the budget check outcome. Code "0" stands for over budget or a failed request, and
     * msg is the text to show.
     */
    public interface HMCallBack {
        void loadFinshed(String code, String result, String msg);
    }

    /**
     * Every result first reads selectedbutton's tag again to find the target row. Request 2 and
     * request 105 set dates, 100 stores the product choice and 106 stores a city. Other request
     * codes only run this lookup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String createType = selectedbutton.getTag().toString();
        String[] broadcast = createType.split(",");
        String initType = broadcast[0]; // 按钮类型
        int position = Integer.parseInt(broadcast[1]); //获取第n个item
        HMApprovalDetailInfo info = listArray.get(position);
        switch (requestCode) {
            case 2:
                if (resultCode == 0) {
                    // 获得时间
                    String dateString = data.getStringExtra("dateString");
                    // A missing date, or the literal text "null", is stored as an empty string.
                    if (dateString == null || "null".equals(dateString)) {
                        dateString = "";
                    }
                    // 开始时间、结束时间
                    if (initType.equals("startDate")) {
                        info.setStart_date(dateString);
                    } else if (initType.equals("endDate")) {
                        info.setEnd_date(dateString);
                    }

                    selectedbutton.setText(dateString);
                }
                break;
            // The product screen answers with result code 101 and a Bundle stored under "bundel".
            // The returned row replaces the row at the returned position, its happening label
            // becomes the product name, and the button shows that name with spaces removed.
            case 100:// 差旅发生
                if (resultCode == 101) {
                    Bundle bundle = data.getBundleExtra("bundel");
                    HMApprovalDetailInfo rejectInfo = (HMApprovalDetailInfo) bundle
                            .getSerializable("rejectInfo");

                    if (rejectInfo.getRadionHappenInfo() != null) {
                        String happenName = bundle.getString("happenName");
                        this.happenArray = (ArrayList<HMApprovalHappenInfo>) bundle.getSerializable("happenArray");
                        rejectInfo.setHappening(happenName);
                        String positon = bundle.getString("position");
                        listArray.set(Integer.parseInt(positon), rejectInfo);
                        String spanString = happenName.replace(" ", "");
                        selectedbutton.setText(spanString);
                        selectedbutton.setTextColor(getResources().getColor(R.color.black1));
                    }
                    // The total is refreshed even when no product came back, since the returned
                    // row may carry a new total.
                    showTotalPrice();
                }
                break;

            // Calendar dates come back under HMCommon.selectDate. Whether the start or the end
            // date is set depends on HMCommon.status from the tap, not on the tag type.
            case 105: // 日期返回数据
                String select = selectedbutton.getTag().toString();
                String[] infoArray = select.split(",");
                int n = Integer.parseInt(infoArray[1]);
                HMApprovalDetailInfo rejectInfo = listArray.get(n);
                if (data != null) {
                    String dateString = data
                            .getStringExtra(HMCommon.selectDate);
                    if (dateString == null || "null".equals(dateString)) {
                        dateString = "";
                    }
                    // 开始时间、结束时间
                    if (HMCommon.status.equals("startDate")) {
                        rejectInfo.setStart_date(dateString);
                    } else if (HMCommon.status.equals("endDate")) {
                        rejectInfo.setEnd_date(dateString);
                    }
                    selectedbutton.setText(dateString);
                    selectedbutton.setTextColor(getResources().getColor(
                            R.color.black1));
                }

                break;
            // The button shows a city only when a non-empty name came back. The city code is
            // stored in either case, so an empty name still overwrites the row's code.
            case 106: // 城市列表页面返回
                String select1 = selectedbutton.getTag().toString();
                String[] infoArray1 = select1.split(",");
                String type = infoArray1[0]; // 按钮类型
                int n1 = Integer.parseInt(infoArray1[1]);
                HMApprovalDetailInfo rejectInfo1 = listArray.get(n1);

                if (data != null) {
                    cityName = data.getStringExtra("city");
                    cityCode = data.getStringExtra("cityCode");
                    if (cityName != null && !"".equals(cityName)) {
                        selectedbutton.setTextColor(getResources().getColor(R.color.black1));//设置字体颜色
                        selectedbutton.setText(cityName);//设置正文

                    }


                    if (type.equals("start_city")) { // 出发城市
                        if (cityName != null && !"".equals(cityName)) {
                            rejectInfo1.setStart_city(cityName);
                        }
                        rejectInfo1.setStart_cityCode(cityCode);
                    } else if (type.equals("end_city")) { // 到达城市
                        if (cityName != null && !"".equals(cityName)) {
                            rejectInfo1.setEnd_city(cityName);
                        }
                        rejectInfo1.setEnd_cityCode(cityCode);
                    }
                }

                break;

            default:
                break;
        }

    }

    /**
     * 获取国内机票返回数据
     *
     * @return
     */
    private ArrayList<HMApprovalDetailInfo> getRejectInfo() {
        // Builds the rows to add. Without flight data it returns one row of placeholders. With
        // flight data it clears the reason box and the saved draft, builds the outbound row, and
        // for a round trip (getFlight_flag 1) adds a return row with the cities swapped. Prices
        // and the product are filled in only when ids was found; otherwise the rows keep the
        // product placeholder and the total shows "0元".
        ArrayList<HMApprovalDetailInfo> rejectArray = new ArrayList<HMApprovalDetailInfo>();
        // 第一张默认数据
        HMApprovalDetailInfo rejectInfo = new HMApprovalDetailInfo();
        if (from_to_info == null) {
            rejectInfo.setStart_date(cellData[0]);
            rejectInfo.setEnd_date(cellData[1]);
            rejectInfo.setStart_city(cellData[2]);
            rejectInfo.setEnd_city(cellData[3]);
            rejectInfo.setHappening(cellData[4]);
            rejectArray.add(rejectInfo);
        } else {

            et_reason.setText("");
            HMCommon.listArray.clear();
            go_price = from_to_info.getGo_price();//去程价格
            to_price = from_to_info.getTo_price();

            rejectInfo.setStart_date(from_to_info.getFrom_date());

            int[] times = from_to_info.getTimes();
            // times[0] greater than times[2] is treated as arriving on the next day. The end date
            // is then the departure date plus one, built from the last two characters of a
            // yyyy-MM-dd string. A date ending in "08" gives 9, padded to "09". In a 30-day month,
            // "30" gives 31, which is more than getCalendarLastDays returns, so the end date
            // becomes the next month from monthAddFirst plus "-01".
            if (times != null && times.length > 0 && times[0] > times[2]) {  //跨夜了
                String from_date = from_to_info.getFrom_date();
                int day = Integer.parseInt(from_date.substring(from_date.length() - 2, from_date.length()));
                day = day + 1;
                if (day >= 10) {
                    if (day > getCalendarLastDays(from_date)) { //跨月了
                        rejectInfo.setEnd_date(monthAddFirst(from_date) + "-01");
                    } else {
                        rejectInfo.setEnd_date(from_date.substring(0, from_date.length() - 2) + day);
                    }
                } else {
                    rejectInfo.setEnd_date(from_date.substring(0, from_date.length() - 2) + "0" + day);
                }

            } else {
                // Same-day trips: when the type name is "飞机" the end date repeats the departure
                // date; other types use getTo_date.
                if (from_to_info.getTypeName().equals("飞机")) {
                    rejectInfo.setEnd_date(from_to_info.getFrom_date());
                } else {
                    rejectInfo.setEnd_date(from_to_info.getTo_date());
                }
            }

            rejectInfo.setStart_city(from_to_info.getFrom_city());
            rejectInfo.setEnd_city(from_to_info.getTo_city());

            HMApprovalHappenInfo happenInfo = new HMApprovalHappenInfo();
            ArrayList<HMApprovalHappenInfo> selectedButtons = new ArrayList<HMApprovalHappenInfo>();
            HMApprovalHappenInfo Radiohappen = new HMApprovalHappenInfo();

            // optString can give the text "null", so every empty form of ids leaves the row
            // unpriced.
            if (ids == null || "".equals(ids) || "null".equals(ids)) {
                rejectInfo.setHappening(cellData[4]);
                text_price.setText("0元");
            } else {
                happenInfo.setProduct_name(from_to_info.getTypeName());
                happenInfo.setId(ids);
                // happenInfo and Radiohappen both carry the outbound price. RadionHappenInfo is
                // what submit reads as the row's main product, and what the product screen
                // receives as the earlier choice.
                happenInfo.setText(go_price);
                Radiohappen.setProduct_name(from_to_info.getTypeName());
                Radiohappen.setId(ids);
                Radiohappen.setText(go_price);
                rejectInfo.setTotalPrice(go_price);
                rejectInfo.setHappening(from_to_info.getTypeName());
                text_price.setText(formatPrice(String.valueOf(go_price)) + "元");
            }
            rejectInfo.setHappenInfo(happenInfo);
            // Starts with an empty list of sub-items, so submit adds nothing to "other" for this
            // row until the product screen fills it.
            rejectInfo.setSelectedButtons(selectedButtons);
            rejectInfo.setRadionHappenInfo(Radiohappen);
            if (from_to_info.getFlight_flag() == 1) {
                HMApprovalDetailInfo rejectInfo1 = new HMApprovalDetailInfo();

                // The return row checks times[4] against times[6] in the same way the outbound row
                // checks times[0] against times[2]. It starts on getTo_date and runs from the
                // arrival city back to the departure city.
                if (times != null && times.length > 0 && times[4] > times[6]) {
                    String to_date = from_to_info.getTo_date();
                    int day = Integer.parseInt(to_date.substring(to_date.length() - 2, to_date.length()));
                    day = day + 1;
                    if (day >= 10) { //是否跨月
                        if (day > getCalendarLastDays(to_date)) {
                            rejectInfo1.setEnd_date(monthAddFirst(to_date) + "-01");
                        } else {
                            rejectInfo1.setEnd_date(to_date.substring(0, to_date.length() - 2) + day);
                        }
                    } else {
                        rejectInfo1.setEnd_date(to_date.substring(0, to_date.length() - 2) + "0" + day);
                    }
                } else {
                    rejectInfo1.setEnd_date(from_to_info.getTo_date());
                }

                rejectInfo1.setStart_city(from_to_info.getTo_city());
                rejectInfo1.setEnd_city(from_to_info.getFrom_city());
                rejectInfo1.setStart_date(from_to_info.getTo_date());

                HMApprovalHappenInfo happenInfo1 = new HMApprovalHappenInfo();
                ArrayList<HMApprovalHappenInfo> selectedButtons1 = new ArrayList<HMApprovalHappenInfo>();
                HMApprovalHappenInfo Radiohappen1 = new HMApprovalHappenInfo();
                if (ids == null || "".equals(ids) || "null".equals(ids)) {
                    rejectInfo1.setHappening(cellData[4]);
                    text_price.setText("0元");
                } else {
                    happenInfo1.setProduct_name(from_to_info.getTypeName());
                    happenInfo1.setId(ids);
                    happenInfo1.setText(to_price);

                    Radiohappen1.setProduct_name(from_to_info.getTypeName());
                    Radiohappen1.setId(ids);
                    Radiohappen1.setText(to_price);
                    rejectInfo1.setTotalPrice(to_price);
                    rejectInfo1.setHappening(from_to_info.getTypeName());
                    // The shown total is go_price plus to_price, each parsed as a double. "500"
                    // and "320.5" give 820.5 and show "820.5元", replacing the outbound-only total
                    // set above.
                    BigDecimal bd = new BigDecimal(Double.parseDouble(go_price)).add(new BigDecimal(Double.parseDouble(to_price)));
                    text_price.setText(formatPrice(String.valueOf(bd.doubleValue())) + "元");
                }
                rejectInfo1.setSelectedButtons(selectedButtons1);
                rejectInfo1.setRadionHappenInfo(Radiohappen1);
                rejectInfo1.setHappenInfo(happenInfo1);
                // The outbound row is added first, so in rows built from flight data row 0 carries
                // go_price and row 1 carries to_price, which is the pairing the minus handler
                // resets.
                rejectArray.add(rejectInfo);
                rejectArray.add(rejectInfo1);
            } else {
                rejectArray.add(rejectInfo);
            }
        }
        return rejectArray;
    }

    private int getCalendarLastDays(String date) { //获取当月有多少天
        // Returns the number of days in the month of a yyyy-MM-dd string, reading the year from
        // characters 0-4 and the month from 5-7. The Calendar is moved to that month's last day,
        // and the day is read back from the formatted date. A February in a leap year gives 29.
        int year = Integer.parseInt(date.substring(0, 4));
        int mont = Integer.parseInt(date.substring(5, 7));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, mont - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(calendar.getTime());
        int lastDay = Integer.parseInt(today.substring(today.length() - 2, today.length()));
        return lastDay;
    }

    private String monthAddFirst(String date) {
        // Parses only the yyyy-MM prefix, since DateFormat.parse ignores trailing text, then adds
        // one month. December therefore rolls over to January of the next year. Returns "" if the
        // prefix cannot be parsed.
        DateFormat format = new SimpleDateFormat("yyyy-MM");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.MONTH, 1);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取公出类型
     */
    private void getBusinessType() {
        // The first call only builds the menu. Later calls also dim the window to 0.4 alpha and
        // restore full alpha when the menu is dismissed. Both paths show the menu at the bottom. A
        // choice stores the tapped index in postion and derives businessId from it: index 0 gives
        // "1", index 2 gives "3".
        if (businessTypeMenu == null) {
            businessTypeMenu = new HMSpinnerMenu(HMApprovalCreateApplyFile.this, "请选择出差类型", postion, businessType,
                    new HMSpinnerMenu.ICallBack() {
                        @Override
                        public void onClick(View view) {
                        }

                        @Override
                        public void onClick(View view, String Type) {
                            businessSpiner.setText(Type);

                            postion = (Integer) view.getTag();
                            businessId = String.valueOf(postion + 1);
                        }
                    });
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            businessTypeMenu.setBackgroundDrawable(new BitmapDrawable());
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            businessTypeMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow()
                            .getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
            });
        }
        businessTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Loads next approvers for the company and department. On code "1" with rows, every row is
     * listed. An empty list or another code adds one placeholder entry with an empty id and stops
     * the spinner from taking taps. The first entry is preselected and shown. A parse error adds
     * an error entry without preselecting it, and onFailed leaves the list empty.
     */
    private void getNextManger() {
        // Cleared first so that a repeated load does not duplicate approvers.
        nextArray.clear();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", getUserInfoType(0));
        params.put("dept_id", getUserInfoType(1));
        params.put("sign", "a");
        params.put("show_next", "Y");
        params.put("_tag_", "b.getNextApprover");
        params.put("_version_", "1.0");
        String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("下级审批人接口URL", "tempUrl=" + tempUrl + "?" + params);

        HttpUtil.sendGetRequestWithHeaderParseOut(this, tempUrl, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String result) {
                        HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optString("code").equals("1")) {

                                info.setCode(object.optString("code"));
                                JSONArray array = object.optJSONArray("result");

                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                                        JSONObject jsonObject = array.optJSONObject(i);
                                        nextInfo.setId(jsonObject.optString("id"));
                                        nextInfo.setUsername(jsonObject.optString("username"));
                                        nextInfo.setUser_code(jsonObject.optString("user_code"));
                                        nextInfo.setName(jsonObject.optString("name"));
                                        nextInfo.setDept_id(jsonObject.optString("dept_id"));
                                        nextInfo.setCompany_name(jsonObject.optString("company_name"));
                                        nextInfo.setDept_name(jsonObject.optString("dept_name"));
                                        nextInfo.setRole_name(jsonObject.optString("role_name"));
                                        nextArray.add(nextInfo);
                                    }
                                } else {
                                    HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                                    nextInfo.setName(HMCommon.NextPersonHint2);
                                    nextInfo.setId("");
                                    nextPeopleSpiner.setClickable(false);
                                    nextArray.add(nextInfo);
                                }

                            } else {
                                HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                                nextInfo.setName(HMCommon.NextPersonHint2);
                                nextInfo.setId("");
                                nextPeopleSpiner.setClickable(false);
                                nextArray.add(nextInfo);
                            }

                            info.setResult(nextArray);
                            if (nextArray.size() > 0) {
                                nextPeopleSpiner.setText(nextArray.get(0).getName());
                                selectedNextInfo = nextArray.get(0);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                            nextInfo.setName("网络出现异常,请稍后重试");
                            nextInfo.setId("");
                            nextPeopleSpiner.setClickable(false);
                            nextArray.add(nextInfo);
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                    }
                });
    }

    // 差旅发生
    private void getProductType() {
        getSharedPreferences("keys", Context.MODE_PRIVATE);
        // Requests the company's travel products while a progress indicator shows. On code "1" the
        // raw array is kept in happeArray and split by is_commun into happenArray and
        // happenSubArray. After parsing, ids is set from happenArray, and only then does initData
        // build the rows, because getRejectInfo prices them only when ids is set. A failed request
        // still calls initData, with ids left empty.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", getUserInfoType(0));
        params.put("is_commun", "N");
        params.put("_tag_", "commonApi.getProductType");
        params.put("_version_", "1.0");
        String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("差旅发生接口URL", "tempUrl=" + tempUrl + "?" + params);

        HttpUtil.sendGetRequestWithHeaderParseOut(this, tempUrl, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                        ProgressHelper.show(HMApprovalCreateApplyFile.this);
                    }

                    @Override
                    public void onSucceed(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            happenInfo.setCode(object.optString("code"));
                            if ("1".equals(happenInfo.getCode())) {

                                JSONArray array = object.optJSONArray("result");
                                // Kept before the null check, so a missing result array also
                                // leaves happeArray null and blocks the product screen.
                                happeArray = array;
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        HMApprovalHappenInfo info = new HMApprovalHappenInfo();
                                        JSONObject jsonObject = array
                                                .optJSONObject(i);
                                        info.setId(jsonObject.optString("id"));
                                        info.setProduct_name(jsonObject
                                                .optString("product_name"));
                                        info.setIs_commun(jsonObject
                                                .optString("is_commun"));
                                        info.setIs_common(jsonObject
                                                .optString("is_common"));
                                        info.setRemark(jsonObject
                                                .optString("remark"));
                                        if (info.getIs_commun().equals("Y")) {//交通，住宿
                                            happenArray.add(info);
                                        } else {
                                            happenSubArray.add(info);
                                        }
                                    }
                                }
                                happenInfo.setResult(happenArray);
                            }
                        } catch (Exception e) {
                        } finally {
                            ProgressHelper.hide();
                        }


                        // Runs even after a parse error, over whatever entries were added.
                        // Matching is by substring, so the first main product whose name includes
                        // the flight type name supplies ids.
                        for (int i = 0; i < happenArray.size(); i++) {
                            HMApprovalHappenInfo info = happenArray.get(i);
                            if (from_to_info != null) {
                                if (info.getProduct_name()
                                        .contains(from_to_info.getTypeName())) {
                                    ids = info.getId();
                                    break;
                                }
                            }
                        }
                        // initData must come after ids is set; otherwise flight rows would be
                        // built without a product or price.
                        initData();
                    }

                    @Override
                    public void onFailed(String result) {
                        initData();
                        ProgressHelper.hide();
                    }
                });
    }

    // 是否开通费用归属
    private void getCompanyBudget() {
        // Asks whether the company uses cost centers. "0" fixes the cost field to the department
        // name, disables it and uses the department id as the cost id. Any other value enables the
        // field and loads the list; that includes a missing key, and a parse failure, which keeps
        // the default "1". A failed request also loads the list.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", getUserInfoType(0));
        params.put("_tag_", "companyBudget");
        params.put("_version_", "1.0");
        String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("获取预算接口URL", "getCompanyBudget: " + tempUrl);

        HttpUtil.sendGetRequestWithHeaderParseOut(this, tempUrl, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            is_costcenter = object.optString("is_costcenter");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.i("tag1234", "is_costcenter:" + is_costcenter);
                        Log.i("tag1234", "con_id:" + selectedCostInfo.getId());
                        if ("0".equals(is_costcenter)) {
                            costSpiner.setText(getUserInfoType(3));
                            costSpiner.setClickable(false);
                            costSpiner.setEnabled(false);
                            selectedCostInfo.setId(getUserInfoType(1));
                        } else { //开通费用中心
                            costSpiner.setClickable(true);
                            costSpiner.setEnabled(true);
                            getCostCenter();
                        }

                        Log.e("获取预算", result);
                    }

                    @Override
                    public void onFailed(String result) {
                        getCostCenter();
                    }
                });
    }

    // 费用归属
    private void getCostCenter() {
        // Loads cost centers for the user. On code "1" each entry is listed, a blank or "null"
        // name is replaced by the department name, and the first entry is preselected. Another
        // code adds a department-named entry with id "N", which submit refuses. Parse errors and
        // failed requests add a department-named entry with an empty id and preselect it; a parse
        // error also shows a toast.
        costArray.clear();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", getUserInfoType(2));
        params.put("_tag_", "getCostCenter");
        params.put("_version_", "1.0");
        String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("费用归属接口URL", "getCompanyBudget: " + tempUrl);

        HttpUtil.sendPostRequestWithHeaderParseOut(this, tempUrl, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String result) {
                        HMApprovalCostCenterInfo info = new HMApprovalCostCenterInfo();
                        try {
                            Log.e("请求结果", result);
                            JSONObject object = new JSONObject(result);
                            info.setCode(object.optString("code"));
                            if ("1".equals(info.getCode())) {
                                JSONArray array = object.optJSONArray("result");

                                for (int i = 0; i < array.length(); i++) {
                                    HMApprovalCostCenterInfo costInfo = new HMApprovalCostCenterInfo();
                                    JSONObject jsonObject = array
                                            .optJSONObject(i);
                                    costInfo.setId(jsonObject.optString("id"));
                                    String name = jsonObject.optString("cost_center_name");
                                    if (name == null || "null".equals(name) || "".equals(name)) {
                                        name = getUserInfoType(3);
                                    }
                                    costInfo.setCost_center_name(name);
                                    costInfo.setCompany_id(jsonObject
                                            .optString("company_id"));
                                    costInfo.setRemark(jsonObject
                                            .optString("remark"));
                                    costArray.add(costInfo);

                                    // The first server entry becomes the default choice, so
                                    // cost_id is set even if the user never opens the menu.
                                    if (i == 0) {
                                        costSpiner.setText(costInfo
                                                .getCost_center_name());
                                        selectedCostInfo = costInfo;
                                    }
                                }
                                info.setResult(costArray);
                            } else {
                                HMApprovalCostCenterInfo costInfo = new HMApprovalCostCenterInfo();
                                costInfo.setCost_center_name(getUserInfoType(3));
                                costInfo.setId("N");
                                costArray.add(costInfo);
                                costSpiner.setText(getUserInfoType(3));
                                selectedCostInfo = costInfo;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HMApprovalCostCenterInfo costInfo = new HMApprovalCostCenterInfo();
                            costInfo.setCost_center_name(getUserInfoType(3));
                            costInfo.setId("");
                            costArray.add(costInfo);
                            costSpiner.setText(getUserInfoType(3));
                            selectedCostInfo = costInfo;
                            ToaskUtils.showToast("获取费用归属出现异常,请稍后重试!");
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        HMApprovalCostCenterInfo costInfo = new HMApprovalCostCenterInfo();
                        costInfo.setCost_center_name(getUserInfoType(3));
                        costInfo.setId("");
                        costArray.add(costInfo);
                        costSpiner.setText(getUserInfoType(3));
                        selectedCostInfo = costInfo;
                    }
                });
    }

    // 费用归属
    private void showCostSpinner() {
        // The menu is built on the first tap from costArray as it stands. Picking an entry stores
        // it as selectedCostInfo and shows its name. Later taps dim the window while the menu is
        // open and restore it on dismiss.
        if (costTypeMenu == null) {
            costTypeMenu = new HMSpinnerMenu(HMApprovalCreateApplyFile.this, "请选择费用归属", 0, costArray,
                    new HMSpinnerMenu.ICallBack() {
                        @Override
                        public void onClick(View view) {

                            int position = (Integer) view.getTag();
                            HMApprovalCostCenterInfo costCenterInfo = costArray
                                    .get(position);
                            selectedCostInfo = costCenterInfo;
                            costSpiner.setText(costCenterInfo
                                    .getCost_center_name());
                        }

                        @Override
                        public void onClick(View view, String Type) {
                        }
                    });
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            costTypeMenu.setBackgroundDrawable(new BitmapDrawable());
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            costTypeMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow()
                            .getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
            });
        }
        costTypeMenu.showAtLocation((View) findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 下级审批人
    private void showNextSpinner() {
        // Follows the same pattern for approvers. The first tap builds the menu from nextArray, a
        // choice becomes selectedNextInfo, and later taps add the dimmed background.
        if (nextPersonTypeMenu == null) {
            nextPersonTypeMenu = new HMSpinnerMenu(HMApprovalCreateApplyFile.this, "请选择下级审批人", 0, nextArray,
                    new HMSpinnerMenu.ICallBack() {
                        @Override
                        public void onClick(View view) {
                            int position = (Integer) view.getTag();
                            HMApprovalNextMangerInfo nextInfo = nextArray.get(position);
                            selectedNextInfo = nextInfo;
                            nextPeopleSpiner.setText(nextInfo.getName());
                        }

                        @Override
                        public void onClick(View view, String Type) {
                        }
                    });
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            nextPersonTypeMenu.setBackgroundDrawable(new BitmapDrawable());
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            nextPersonTypeMenu
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow()
                                    .getAttributes();
                            lp.alpha = 1f;
                            getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getWindow().setAttributes(lp);
                        }
                    });
        }
        nextPersonTypeMenu.showAtLocation((View) findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 校验预算是否超标
     *
     * @param travelId   用户ID
     * @param costId     费用归属ID
     * @param budgetList 各产品金额
     * @param lisenter   结果回调
     */
    private void getBudget(String travelId, String costId, ArrayList<JSONObject> budgetList, final HMCallBack lisenter) {
        // Posts the per-product amounts together with today's date and the cost id. The response's
        // result and msg are stored in fields and passed on with its code. A parse error reports
        // code "0" with HMCommon.NETREEOR and a failed request reports code "0" with
        // HMCommon.FAILED, so the caller treats both like an over-budget answer and does not
        // submit.
        JSONArray jsonArray = new JSONArray(budgetList);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", travelId);
        params.put("budget_list", jsonArray);
        params.put("begin_date", HMPublicMethod.getCurrentDate());
        params.put("con_id", costId);
        params.put("_tag_", "checkBudget");
        params.put("_version_", "1.0");
        String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("获取预算是否超标url", tempUrl + "?" + params);

        HttpUtil.sendPostRequestWithHeader(this, tempUrl, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            HMApprovalCreateApplyFile.this.result = object.optString("result");
                            HMApprovalCreateApplyFile.this.msg = object.optString("msg");
                            String code = object.optString("code");
                            if (lisenter != null) {
                                lisenter.loadFinshed(code, HMApprovalCreateApplyFile.this.result, HMApprovalCreateApplyFile.this.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (lisenter != null) {
                                lisenter.loadFinshed("0", "", HMCommon.NETREEOR);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        if (lisenter != null) {
                            lisenter.loadFinshed("0", "", HMCommon.FAILED);
                        }
                    }
                });
    }

    /**
     * @param happeninfo    差旅发生id
     * @param selectedInfos 子类集合
     */
    private void checkBudget(HMApprovalHappenInfo happeninfo, ArrayList<HMApprovalHappenInfo> selectedInfos) {
        // Adds one segment's amounts to running totals keyed by product id. The main product goes
        // into bigMainList and each selected sub-item into bigSubList, then listJsonArray is
        // rebuilt from both. Each list holds single-entry maps, and an existing map is updated
        // instead of a new one being added. Two segments with main product "7" at "300" and "200"
        // give one map {7="500.0"}.
        boolean isSame = false;
        int pp = 0;
        ArrayList<JSONObject> tempObject = new ArrayList<JSONObject>();
        String id = "";
        try {
            id = happeninfo.getId();
            // An id that is missing or the text "null" is summed under the empty key.
            if (id == null || "null".equals(id)) {
                id = "";
            }
        } catch (Exception ex) {
            // 差旅信息取不到ID时按空ID处理
        }
        for (pp = 0; pp < bigMainList.size(); pp++) {
            HashMap<String, String> tempMap = bigMainList.get(pp);
            if (tempMap.containsKey(id)) {
                // Amounts are parsed with Double.parseDouble, so getText must hold a plain number.
                // The sum is stored back as double text, for example "500.0".
                double dd = Double.parseDouble(tempMap.get(id));
                dd += Double.parseDouble(happeninfo.getText());
                tempMap.put(id, String.valueOf(dd));
                isSame = true;
                break;
            }
        }
        if (isSame == false) {
            HashMap<String, String> tempMap = new HashMap<String, String>();
            tempMap.put(id, happeninfo.getText());
            bigMainList.add(tempMap);
        }

        // Sub-items are summed by their own ids in the same way. The same product id in two
        // segments gives one combined entry.
        for (int i = 0; i < selectedInfos.size(); i++) {// 按产品ID累加子项金额
            isSame = false;
            happeninfo = selectedInfos.get(i);
            id = happeninfo.getId();

            for (pp = 0; pp < bigSubList.size(); pp++) {
                HashMap<String, String> tempMap = bigSubList.get(pp);
                if (tempMap.containsKey(id)) {
                    double dd = Double.parseDouble(tempMap.get(id));
                    dd += Double.parseDouble(happeninfo.getText());
                    tempMap.put(id, String.valueOf(dd));
                    isSame = true;
                    break;
                }
            }
            if (isSame == false) {
                HashMap<String, String> tempMap = new HashMap<String, String>();
                tempMap.put(id, happeninfo.getText());
                bigSubList.add(tempMap);
            }
        }

        // Flattens both lists into {product_id, money} objects, main products first. The totals
        // are never cleared inside this method, so after the last segment listJsonArray holds the
        // totals for the whole request.
        for (int i = 0; i < bigMainList.size(); i++) {// 主项金额

            HashMap<String, String> tempMap = bigMainList.get(i);

            for (String s : tempMap.keySet()) { // 遍历键名
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("product_id", s);
                    jsonObject.put("money", tempMap.get(s)); // 相同产品id的钱相加
                    tempObject.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < bigSubList.size(); i++) {// 子项金额

            HashMap<String, String> tempMap = bigSubList.get(i);

            for (String s : tempMap.keySet()) { // 遍历键名
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("product_id", s);
                    jsonObject.put("money", tempMap.get(s));
                    tempObject.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        listJsonArray = tempObject;
    }

    /**
     * Last result and message returned by the budget check.
     */
    private String result = "";
    private String msg = "";
    /**
     * Running totals for checkBudget: single-entry maps from product id to the summed amount as
     * text, one list for main products and one for sub-items. They are cleared at the start of
     * each submit attempt.
     */
    private ArrayList<HashMap<String, String>> bigMainList = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> bigSubList = new ArrayList<HashMap<String, String>>();
    /**
     * Budget list sent by getBudget, rebuilt on every checkBudget call.
     */
    ArrayList<JSONObject> listJsonArray = new ArrayList<JSONObject>();

    /**
     * Sends the request after the budget check has passed. The reason must not be empty or "null";
     * otherwise progress is hidden and a toast shown. The "commun" and "other" arrays go into
     * bigMap, whose text becomes the city parameter. user_id follows valet mode through
     * getUserInfoType(2), while travel_person is always the stored user id.
     */
    private void submit(final ArrayList<JSONObject> communArray, final ArrayList<JSONObject> otherArray, final JSONObject bigMap) {
        et_reasons = et_reason.getText().toString();
        if (et_reasons.equals("null") || "".equals(et_reasons)) {
            et_reasons = "";
            ProgressHelper.hide();
            ToaskUtils.showToast(HMCommon.bussinessReason);
            return;
        }
        try {
            JSONArray communityJsonArray = new JSONArray(communArray);
            JSONArray otherJsonArray = new JSONArray(otherArray);
            bigMap.put("commun", communityJsonArray);
            bigMap.put("other", otherJsonArray);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String cityString = bigMap
                .toString();
        Map<String, Object> params = new HashMap<String, Object>();
        String nextId = "";

        // If no approver has been loaded or the approver has no id, current_approver_id is sent as
        // "".
        if (selectedNextInfo != null && selectedNextInfo.getId() != null) {
            nextId = selectedNextInfo.getId();
        }

        userId = sp.getString("Id", "");
        params.put("user_id", getUserInfoType(2));
        params.put("product_id", "1");
        params.put("current_approver_id", nextId);
        params.put("description", et_reasons);
        params.put("travel_person", userId);
        params.put("city", cityString);
        params.put("cc_type", businessId);
        params.put("cost_id", selectedCostInfo.getId());
        params.put("_tag_", "createTravel");
        params.put("_version_", "1.0");
        String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("提交申请单接口URL", "tempUrl=" + tempUrl + "?" + params);

        HttpUtil.sendPostRequestWithHeaderParseOut(this, tempUrl, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.optString("code");
                            // On success the saved draft and calendar screens are cleared, a
                            // marker is stored in HMSPUtils, and NewHMApprovalMain opens with this
                            // class name as its flag extra. Any other code keeps the screen and
                            // its data.
                            if (code.equals("1")) {
                                HMCommon.listArray.clear();
                                ToaskUtils.showToast("恭喜您，创建成功");
                                for (int i = 0; i < HMCalendarTools.activityList
                                        .size(); i++) {
                                    HMCalendarTools.activityList.get(i).finish();
                                }
                                HMSPUtils.put(HMApprovalCreateApplyFile.this,
                                        "HMApprovalCreateApplyFile",
                                        "HMApprovalCreateApplyFile");
                                Intent intent = new Intent(HMApprovalCreateApplyFile.this,
                                        NewHMApprovalMain.class);
                                intent.putExtra("flag", HMApprovalCreateApplyFile.class.getName());
                                startActivity(intent);
                                finish();
                            } else {
                                ToaskUtils.showToast("对不起，提交数据失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToaskUtils.showToast("对不起，网路出现异常,请稍后重试");
                        } finally {
                            ProgressHelper.hide();
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        ProgressHelper.hide();
                        ToaskUtils.showToast(HMCommon.TIMEOUT);
                    }
                });
    }

    /**
     * Routes clicks: add a blank row, submit, open one of the three menus, or go to the request
     * list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.create_apply: // 添加行程
                // Clearing from_to_info makes getRejectInfo return one placeholder row instead of
                // flight rows, here and on every later call.
                from_to_info = null;
                ArrayList<HMApprovalDetailInfo> rejectArray = getRejectInfo();
                for (int pp = 0; pp < rejectArray.size(); pp++) {
                    listArray.add(rejectArray.get(pp));
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.submit_apply: // 提交申请单
                // Two network checks run: HMHttpUtil.getInternet first, then HttpUtil.sendInternet
                // after progress is shown. The totals from an earlier attempt are cleared between
                // them, so the budget list reflects this attempt only.
                boolean isInternet = HMHttpUtil.getInternet(HMApprovalCreateApplyFile.this);
                if (!isInternet) {
                    ProgressHelper.hide();
                    ToaskUtils.showToast(HMCommon.OFFLINE);
                    return;
                }
                bigMainList.clear();
                bigSubList.clear();
                listJsonArray.clear();
                ProgressHelper.show(HMApprovalCreateApplyFile.this);
                if (HttpUtil.sendInternet(HMApprovalCreateApplyFile.this)) {
                    final ArrayList<JSONObject> communArray = new ArrayList<JSONObject>();
                    final ArrayList<JSONObject> otherArray = new ArrayList<JSONObject>();
                    final JSONObject bigMap = new JSONObject();
                    // 逐段校验行程
                    int pp = 0;
                    // Segments are checked in order, and any failure hides progress and stops: a
                    // field still showing its placeholder, an end date before the start date,
                    // equal start and end cities, or, for later segments, a start before the
                    // previous end date or a start city other than the previous arrival city. If
                    // segment 1 ends in city B, segment 2 must start in B.
                    while (pp < listArray.size()) {
                        HMApprovalDetailInfo listInfo = listArray.get(pp);

                        // 判断数据是否为空
                        boolean isEmpty = isCellEmpty(listInfo);

                        if (isEmpty == true) {
                            ToaskUtils.showToast("请将第" + (pp + 1) + "段行程添加完成");
                            ProgressHelper.hide();
                            return;
                        }
                        String s_date = listInfo.getStart_date();
                        String e_date = listInfo.getEnd_date();
                        String s_city = listInfo.getStart_city();
                        String e_city = listInfo.getEnd_city();
                        // getDays(e_date, s_date) below zero means the end date is earlier.
                        // Continuity uses the same argument order against lastArrDate.
                        if (HMPublicMethod.getDays(e_date, s_date) < 0) {
                            ToaskUtils
                                    .showToast("第" + (pp + 1) + "段航程截止日期不能小于出发日期!");
                            ProgressHelper.hide();
                            return;
                        } else if (s_city.equals(e_city)) {
                            ToaskUtils.showToast("第" + (pp + 1)
                                    + "段航程出发城市不能与到达城市相同!");
                            ProgressHelper.hide();
                            return;
                        } else {
                            if (pp == 0) {
                                lastArrDate = e_date;
                                lastArrCity = e_city;
                            } else {
                                if (HMPublicMethod.getDays(s_date, lastArrDate) < 0) {
                                    ToaskUtils
                                            .showToast("第" + (pp + 1)
                                                    + "段航程的出发时间不能小于上一个航程的到达时间!");
                                    ProgressHelper.hide();
                                    return;
                                } else if (!s_city.equals(lastArrCity)) {
                                    ToaskUtils.showToast("第" + (pp + 1)
                                            + "段航程的出发城市与上一个航程的到达城市不一致!");
                                    ProgressHelper.hide();
                                    return;
                                }
                            }
                            lastArrDate = e_date;
                            lastArrCity = e_city;
                        }

                        // A segment's entries are added only after it passes every check, so a
                        // failed segment adds nothing to the lists or totals.
                        ArrayList<HMApprovalHappenInfo> selectedInfos = listInfo.getSelectedButtons();
                        HMApprovalHappenInfo happenInfo = listInfo.getRadionHappenInfo();

                        // Sub-items become entries of "other", and a row without a list adds one
                        // empty object there. The main product goes into "commun" only when it is
                        // present.
                        if (selectedInfos != null) { //selectedInfos补贴，餐食
                            for (int i = 0; i < selectedInfos.size(); i++) {
                                JSONObject object = getObject(listInfo,
                                        selectedInfos.get(i));
                                otherArray.add(object);
                            }
                        } else {
                            otherArray.add(new JSONObject());
                        }

                        if (happenInfo != null) {
                            JSONObject object = getObject(listInfo, happenInfo);
                            communArray.add(object);
                        }
                        checkBudget(happenInfo, selectedInfos);
                        pp++;
                    }
                    // Read for the budget check; submit itself takes user_id from
                    // getUserInfoType(2).
                    final String travelId = (String) HMSPUtils.get(HMApprovalCreateApplyFile.this, "Id", "");
                    final String costId = selectedCostInfo.getId();

                    // "N" comes from getCostCenter when the server code was not "1". Creation is
                    // refused until a cost center exists.
                    if ("N".equals(costId)) {
                        ToaskUtils.showToast("您不能创建申请单,请先完善成本中心");
                        ProgressHelper.hide();
                        return;
                    }

                    // Only a code other than "0" leads to submit, and an empty message is replaced
                    // with a default over-budget text. submit hides progress on each of its
                    // outcomes.
                    getBudget(travelId, costId, listJsonArray, new HMCallBack() {
                        @Override
                        public void loadFinshed(String code, String result, String msg) {
                            if (msg == null || "".equals(msg) || "null".equals(msg)) {
                                msg = "贵公司将会超出预算";
                            }

                            // 0 超标
                            if (code != null && ("0").equals(code)) {
                                ToaskUtils.showToast(msg);
                                ProgressHelper.hide();
                            } else {
                                submit(communArray, otherArray, bigMap);
                            }
                        }
                    });
                } else {
                    // Reached when the second network check fails; progress shown above is not
                    // hidden on this path.
                    ToaskUtils.showToast(HMCommon.ISINTERNET);
                }

                break;

            case R.id.spinner02:
                getBusinessType();
                break;

            case R.id.spinner01:
                showCostSpinner();
                break;

            case R.id.spinner03:
                showNextSpinner();
                break;

            case R.id.btn_list:
                // When the screen was opened from NewHMApprovalMain, finishing returns to it.
                // Otherwise a new instance is started and this screen stays open.
                if (class_name != null) {
                    if (class_name.equals(NewHMApprovalMain.class.getName())) {
                        finish();
                    } else {
                        Intent manner = new Intent(this, NewHMApprovalMain.class);
                        startActivity(manner);
                    }
                } else {
                    Intent manner = new Intent(this, NewHMApprovalMain.class);
                    startActivity(manner);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // An open city web view takes the back press first. Otherwise initBack decides whether to
        // prompt before leaving.
        if (cityInfoWebViewHelper.isOpen()) {
            cityInfoWebViewHelper.hide();
        } else {
            initBack();
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the city helper's location work when the screen is destroyed.
        super.onDestroy();
        cityInfoWebViewHelper.endLocation();
    }
}
