/*
 * Shows a station pick-up or drop-off car order form, filled from the car, vehicle-class and price
 * models passed in the launching Intent, and submits the booking after checking the passenger name
 * and phone. For business trips (travel type "0") it can require a linked travel application,
 * chosen through AppConnActivity or ApplicationForm, and can check cost center and budget before
 * booking. Submission is a chain of asynchronous callbacks: onClick, getProductCost, optionally
 * getBudget, then GetAirDataThread, and for linked business orders getTimeStampTaskS and
 * InsertCon, ending in JumpActivity or cancelStationOrder. Steps share state through fields such
 * as isSwitch, isMvp, res, formList, CostCenterCode and SubOrderCode, and through the static
 * RSCraftInfo and selectedCostInfo. The "TravelId" preferences file is emptied by the back button,
 * the back key, onDestroy and a successful application link.
 */
package com.example.tripggroup.shuttle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertShuttleModel;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.commonutils.CommonInterface;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonInterfaceModel;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.shuttle.common.CancelOrderRequest;
import com.example.tripggroup.shuttle.common.NewDetailedPop;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup.shuttle.model.ChildCarListModel;
import com.example.tripggroup.shuttle.model.GetButtonModel;
import com.example.tripggroup.shuttle.model.ParentCarListModel;
import com.example.tripggroup.shuttle.model.RemarksModel;
import com.example.tripggroup.shuttle.model.SuccessModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnOrdinaryBack;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单接送站
 */
public class NewBookingActivityStation extends HMBaseActivity {

    /**
     * Help icon that opens the notice about linking a travel application; it is hidden for private
     * trips and when the application switch answers "NO".
     */
    private ImageView markImage;
    /**
     * Travel reason and remarks chosen in RemarksActivity; initDate creates it with flag "0", it
     * is sent to that screen and replaced from the result of request 0.
     */
    private RemarksModel remarksModel;
    /**
     * One field is reused by every confirmation dialog on this screen, and each listener dismisses
     * through it, so it always refers to the dialog created last.
     */
    private TwoButtonDialog twoButtonDialog;
    /**
     * Answer of the application switch query; it starts as "YES", so the link requirement applies
     * until the server replies "NO", and for private trips it is never changed.
     */
    private String isSwitch="YES";

    //返回 和提交
    private RelativeLayout rlback;
    /**
     * The text of application_form also serves as the link state: while it reads "请先关联申请单" no
     * application is linked, which order_submit and the booking success handler both check.
     */
    private TextView application_form, order_submit, money_num, limitNum, thingsNum, bytype, cartypeinfo, arriveTime, carefulTxt;

    //布局
    private LinearLayout layout;

    //标题
    private TextView start_name, end_name, car_time;
    /**
     * The passenger name and phone are prefilled from the "keys" preferences or the valet client,
     * checked in order_submit and sent as PeopleName and ContactPhone.
     */
    private EditText remarks, userName, userPhone;

    /**
     * The four models start as empty instances; initDate replaces the first three from Intent
     * extras when present, and GetButtonDate fills getModel's fields.
     */
    private CarInfoModel carInfoModel = new CarInfoModel();
    private ParentCarListModel parentModel = new ParentCarListModel();
    private ChildCarListModel childModel = new ChildCarListModel();
    private GetButtonModel getModel = new GetButtonModel();
    /**
     * CanMulty answer from ApplicationType; "true" sends the user to AppConnActivity and makes
     * selectedCostInfo the cost-center source in GetAirDataThread and InsertCon.
     */
    private String res="";
    /**
     * Public and static, so its value is not tied to this instance; it is read only when res is
     * "true".
     */
    public static HMApprovalCostCenterInfo selectedCostInfo;
    private String strsubcode = "";
    /**
     * Trip reason taken from the "reasonParams" extra for business trips, later sent as
     * ShuttleReason by InsertCon.
     */
    private String reason="";
    private String cklast_mk = "", radiolast_mk = "", textlast_mk = "", sellast_mk = "";
    public String travelId = "";
    /**
     * Application returned from ApplicationForm under request 23; its travel id decides the link
     * label and its cost center id can become con_id in getBudget.
     */
    private ApplicationFormModle formList = new ApplicationFormModle(); //出行申请单参数
    /**
     * Policy from the "totalPolicy" extra, passed unchanged into shuttleInsert.
     */
    private Policy totalPolicy = new Policy();

    /**
     * Set from the booking response; InsertCon, JumpActivity and cancelStationOrder all identify
     * the new sub-order by these two values.
     */
    private String SubOrderCode = "";
    private String SubOrderSerialNumber = "";
    private static final int MSG_SUCCESS = 0;
    private Tools tools;
    /**
     * Created anew each time the help icon is tapped.
     */
    private CommomNoticeMenu noticeMenu = null;
    private NewDetailedPop detailedPop;

    /**
     * Sent with the booking; onActivityResult fills them from the application only while empty,
     * and GetAirDataThread overwrites them from selectedCostInfo when res is "true".
     */
    private String CostCenterCode = "",CostCenterName = "";
    /**
     * Collects data across the flow: CanMulty in httpGetPolicy, Budget_id in getBudget and order
     * details in InsertCon before shuttleInsert.
     */
    private CommonInsertShuttleModel commonInsertModel = new CommonInsertShuttleModel();
    private CommonInterface commonInterface = new CommonInterface();
    private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();
    /*
     * 小秘书代订
     */
    private ValetModel valetModels;
    /**
     * Secretary name and phone section, shown only while booking on behalf of a client.
     */
    private LinearLayout secretLayout;
    private EditText secretName,secretPhoneNumber;
    private ValetBookingTitleLayout valetBookingTitleLayout;
    /**
     * Privilege flag from commonMvp; it stays "N" unless that call succeeds, and "Y" lets a
     * business booking continue without an application after confirmation.
     */
    private String isMvp = "N";
    /**
     * A non-empty value switches the member fields in the booking request to the valet client's
     * identity.
     */
    private String valetFlag = "";
    public boolean internet,wifi;
    private RelativeLayout remarksLayout,moneyLay,inforLayout;

    /**
     * initView must run before initDate, because initDate writes text and visibility on the views
     * it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_new_booking);
        Log.e("当前Activity为","NewBookingActivityStation");
        initView();
        initDate();
        // The indexing client is only built here; onStart connects it and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Binds every view used later and sends the clickable ones to onClick through this activity as
     * listener.
     */
    private void initView() {
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        remarksLayout = (RelativeLayout) findViewById(R.id.remarksLayout);
        moneyLay = (RelativeLayout) findViewById(R.id.moneyLay);
        layout = (LinearLayout) findViewById(R.id.layout);
        inforLayout = (RelativeLayout) findViewById(R.id.inforLayout);
        markImage = (ImageView) findViewById(R.id.markImage);
        application_form = (TextView) findViewById(R.id.application_form);
        order_submit = (TextView) findViewById(R.id.order_submit);
        money_num = (TextView) findViewById(R.id.money_num);
        limitNum = (TextView) findViewById(R.id.limitNum);
        thingsNum = (TextView) findViewById(R.id.thingsNum);
        bytype = (TextView) findViewById(R.id.bytype);
        cartypeinfo = (TextView) findViewById(R.id.cartypeinfo);
        arriveTime = (TextView) findViewById(R.id.arriveTime);
        userName = (EditText) findViewById(R.id.userName);
        userPhone = (EditText) findViewById(R.id.userPhone);
        remarks = (EditText) findViewById(R.id.remarks);
        userPhone = (EditText) findViewById(R.id.userPhone);
        carefulTxt = (TextView) findViewById(R.id.carefulTxt);

        // These three texts are looked up inside the route header container rather than the whole
        // window.
        start_name = (TextView) layout.findViewById(R.id.start_name);
        end_name = (TextView) layout.findViewById(R.id.end_name);
        car_time = (TextView) layout.findViewById(R.id.car_time);

        rlback.setOnClickListener(this);
        application_form.setOnClickListener(this);
        order_submit.setOnClickListener(this);
        markImage.setOnClickListener(this);
        carefulTxt.setOnClickListener(this);
        remarksLayout.setOnClickListener(this);
    }

    //数据初始化
    private void initDate() {
        // Extras can be absent, in which case every model keeps its empty default and the views
        // keep their layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getSerializable("carInfoModel") != null) {
                carInfoModel = (CarInfoModel) bundle.getSerializable("carInfoModel");
                //用车申请单
                if("0".equals(carInfoModel.getTravelType())) {
                    // Policy and reason are read only for business trips and only when a policy
                    // extra was supplied.
                    if (((Policy) bundle.getSerializable("totalPolicy")) != null) {
                        totalPolicy = (Policy) bundle.getSerializable("totalPolicy");
                        reason=bundle.getString("reasonParams");
                    }
                }

                start_name.setText(carInfoModel.getTrainDepCity());
                end_name.setText(carInfoModel.getTrainArrCity());
                car_time.setText(carInfoModel.getTrainChooseTime());

                //计算时间
                String times=carInfoModel.getTrainChooseTime();
                try {
                    String ChooseTime = carInfoModel.getTrainChooseTime().substring(0,times.length()-3);
                    arriveTime.setText("预计当地时间"+ChooseTime+"抵达");
                    car_time.setText(ChooseTime);
                }catch (Exception e){
                }

                // The switch query runs only for business trips, and the progress dialog stays up
                // until its callback.
                if("0".equals(carInfoModel.getTravelType())) {
                    ProgressHelper.show(this);
                    //用车申请单开关
                    HMPublicMethod.appIswitch(this, (String)HMSPUtils.get(this,"Id",""), new HMPublicMethod.ICallBack() {
                        @Override
                        public void doResult(String objResult) {
                            isSwitch=objResult;
                            ProgressHelper.hide();
                            if(("NO").equals(objResult)){
                                markImage.setVisibility(View.GONE);
                                application_form.setVisibility(View.GONE);
                                inforLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }else {
                    // Private trips hide the application section; isSwitch stays "YES", but the
                    // link dialogs also require travel type "0", so they never show.
                    inforLayout.setVisibility(View.GONE);
                    application_form.setVisibility(View.GONE);
                    markImage.setVisibility(View.GONE);
                }
            }
            // The vehicle class supplies level name, model names and the passenger and luggage
            // limits shown on the form.
            if (bundle.getSerializable("parentList") != null) {
                parentModel = (ParentCarListModel) bundle.getSerializable("parentList");
                bytype.setText(parentModel.getCarLevelName());
                try {
                    String carModelName = parentModel.getCarModelName();
                    // Model names are comma-separated: "A" is shown as "A", while "A,B,C" shows
                    // the first two plus "等同级别车型"; an empty string leaves the text unchanged and a
                    // null one throws into the empty catch.
                    if (!"".equals(carModelName)) {
                        String[] carModelName1 = carModelName.split(",");
                        if (carModelName1.length == 1) {
                            cartypeinfo.setText(carModelName1[0]);
                        } else if (carModelName1.length >= 2) {
                            cartypeinfo.setText(carModelName1[0] + ","
                                    + carModelName1[1] + "等同级别车型");
                        }
                    }
                } catch (Exception e) {
                }
                // Limits are shown with an "x" prefix, so a maximum of 4 reads "x4".
                limitNum.setText("x" + parentModel.getMaxPeopleNumber());
                thingsNum.setText("x" + parentModel.getMaxLuggageNumber());
            }
            if (bundle.getSerializable("childList") != null) {
                childModel = (ChildCarListModel) bundle.getSerializable("childList");
                // The displayed fee is read back from this view by getBudget as the total price.
                money_num.setText(childModel.getThresholdFee());
            }
        }

        // The "keys" preferences hold the logged-in user's profile, reused here and when building
        // the booking request.
        SharedPreferences prefs = getSharedPreferences("keys",
                Context.MODE_PRIVATE);
        String cname=prefs.getString("cname", "");
        String cellphone=prefs.getString("cellphone", "");
        userName.setText(cname);
        // On business trips the name field is locked to the logged-in user's name; valet mode can
        // still replace its text.
        if("0".equals(carInfoModel.getTravelType())) {
            userName.setEnabled(false);
            userName.setClickable(false);
        }
        carefulTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userPhone.setText(cellphone);
        remarksModel = new RemarksModel();
        // A fresh remarks model starts with flag "0" before RemarksActivity ever returns one.
        remarksModel.setRemarksFlag("0");

        //获取按钮列表
        GetButtonDate();

        //小秘书代订
        initValetBooking();

        //判定是否为mvp
        if("0".equals(carInfoModel.getTravelType())) {
            // The privilege check runs only for business trips, so for private trips isMvp stays
            // "N".
            getIsMvp();
        }
    }

    //判定是否为mvp
    private void getIsMvp(){
        // The valet model, possibly null, is passed along; on success isMvp takes the response's
        // "isMvp" field, and on failure it keeps its previous value.
        HMPublicMethod.commonMvp(NewBookingActivityStation.this, valetModels, null, new HMPublicMethod.OnBackMvp() {
            @Override
            public void onSuccess(String objResult) {
                JSONObject jsonObject=null;
                try{
                    jsonObject = new JSONObject(objResult.toString());
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                isMvp=jsonObject.optString("isMvp");
            }

            @Override
            public void onFailure(String failureMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then this switch handles its own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlback://返回
                // Back button, back key and onDestroy all empty the TravelId preferences file.
                SharedPreferences prefs = getSharedPreferences("TravelId",
                        Context.MODE_PRIVATE);
                prefs.edit().clear().commit();
                finish();
                break;
            case R.id.application_form://页面点击出行申请单选项
                // This local value shadows the internet field; the progress dialog shown next is
                // hidden by httpGetPolicy's callbacks.
                boolean internet = getInternet();
                if (internet) {
                    ProgressHelper.show(this);
                    httpGetPolicy();//出行申请策略
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.markImage://点击提示图标
                noticeMenu = new CommomNoticeMenu(this,"为什么因公出行需要关联出差申请单","为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");
                // The notice pops up from the bottom, centred, anchored to the root view
                // R.id.main.
                noticeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.remarksLayout://出行事由与备注，结果回到 onActivityResult 的 0
                startActivityForResult(new Intent(this, RemarksActivity.class).putExtra("RemarksModel", remarksModel), 0);
                break;
            case R.id.carefulTxt://注意事项点击事件
                ToaskUtils.showToast("预订注意事项点击事件");
                break;
            case R.id.order_submit://点击确定订单
                // The name with spaces removed is compared only in the fourth check, which catches
                // names made of spaces; the first failing check shows its toast and stops the
                // submission.
                String nameStr = "";
                try {
                    nameStr = userName.getText().toString().replaceAll(" ", "");
                } catch (Exception e) {
                }
                if ("".equals(userName.getText().toString())) {
                    ToaskUtils.showToast("请输入订车人姓名");
                    return;
                }else if (StringUtil.hasSpecialExp(userName.getText().toString())) {
                    ToaskUtils.showToast("订车人姓名不能含有特殊字符");
                    return;
                }else  if(StringUtil.isValiDigital(userName.getText().toString())){
                    ToaskUtils.showToast("订车人姓名不能含有数字");
                    return;
                } else if ("".equals(nameStr)) {
                    ToaskUtils.showToast("请输入订车人姓名");
                    return;
                } else if ("".equals(userPhone.getText().toString())) {
                    ToaskUtils.showToast("请输入联系电话");
                    return;
                } else if (!StringUtil.isValidMobile(userPhone.getText().toString())) {
                    ToaskUtils.showToast("请输入正确的手机号码");
                    return;
                }
                // Unlinked business booking with the switch on and a non-privileged user: a dialog
                // asks for a link, and only the choice value "canel" starts httpGetPolicy, while
                // any other choice just closes the dialog.
                if ("请先关联申请单".equals(application_form.getText().toString()) && carInfoModel.getTravelType().equals("0") && "YES".equals(isSwitch) && "N".equals(isMvp)) {
                    twoButtonDialog = new TwoButtonDialog(this, "因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.","立即关联", "取消");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String choose) {
                            twoButtonDialog.dismiss();
                            if ("canel".equals(choose)) {
                                boolean internet = getInternet();
                                if (internet) {
                                    ProgressHelper.show(NewBookingActivityStation.this);
                                    httpGetPolicy();//出行申请策略
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                    return;
                } else if ("请先关联申请单".equals(application_form.getText().toString()) && carInfoModel.getTravelType().equals("0") && "YES".equals(isSwitch) && "Y".equals(isMvp)) {
                    twoButtonDialog = new TwoButtonDialog(this, "您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?","确定", "取消");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String choose) {
                            twoButtonDialog.dismiss();
                            if ("canel".equals(choose)) {
                                boolean internet = getInternet();
                                if (internet) {
                                    ProgressHelper.show(NewBookingActivityStation.this);
                                    getTimeStampTask();
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                    return;
                }
                    // Reached when an application is linked, the trip is private, the switch is
                    // "NO", or isMvp is neither "Y" nor "N".
                    boolean internet1 = getInternet();
                if (internet1) {
                    ProgressHelper.show(this);
                    //判定是否是小秘书代订
                    if (valetModels != null) {
                        ValetBookingUtils.openOrdinary()
                                .setCheckIsNew(valetModels.getId())
                                .isNewUpdate(this, new OnOrdinaryBack() {
                                    @Override
                                    public void success(Object obj) {
                                        if (obj != null) {
                                            ValetModel valetModelss = (ValetModel) obj;
                                            List<String> mylist = new ArrayList<String>();
                                            // The par_permission_id of every permission model is
                                            // collected so one contains check covers them all.
                                            for (int i = 0; i < valetModelss.getPsModels().size(); i++) {
                                                mylist.add(valetModelss.getPsModels().get(i).getPar_permission_id());
                                            }
                                            if (mylist.contains("56")) {
                                                //拥有这个权限
                                                getProductCost();
                                            } else {
                                                ProgressHelper.hide();
                                                ValetBookingUtils.openOrdinary();
                                                ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
                                            }
                                        } else {
                                            ProgressHelper.hide();
                                            ValetBookingUtils.openOrdinary();
                                            ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
                                        }
                                    }

                                    @Override
                                    public void error(String msg) {
                                        ProgressHelper.hide();
                                        ToaskUtils.showToast(msg);
                                    }

                                    @Override
                                    public void noNetWork() {
                                        ProgressHelper.hide();
                                        ValetBookingUtils.openOrdinary();
                                        ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
                                    }
                                });
                    } else {
                        getProductCost();
                    }
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
        }
    }

    //如果跳转到出行申请，有特定的规定，点击直接调用申请单接口
    private void httpGetPolicy(){
        commonInterface.ApplicationType(NewBookingActivityStation.this, null, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                ProgressHelper.hide();
                res=commonModel.getCanMulty();
                commonInsertModel.setCanMulty(commonModel.getCanMulty());
                if ("true".equals(res)) {
                    // ModulePart's static lists are shared state and are emptied before each
                    // AppConnActivity launch.
                    ModulePart.area_lt.clear();
                    ModulePart.ck_lt.clear();
                    ModulePart.edit_lt.clear();
                    ModulePart.Radio_lt.clear();
                    ModulePart.select_lt.clear();
                    // RSCraftInfo.contype is "0" here and "1" in the other branch; getProductCost
                    // runs the cost-center and budget check only when it is "1".
                    RSCraftInfo.con = "NewBookingActivityStation";
                    RSCraftInfo.contype = "0";
                    Intent intent = new Intent(NewBookingActivityStation.this, AppConnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("valetModels", valetModels);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                } else {
                    String place = carInfoModel.getTrainPlace();
                    SharedPreferences pref =getSharedPreferences("keys",
                            MODE_PRIVATE);
                    String user_id = pref.getString("Id", "");
                    String startTime = carInfoModel.getChooseDate();
                    RSCraftInfo.contype = "1";
                    Train_interface train_interface=new Train_interface();
                    Intent intent = new Intent(NewBookingActivityStation.this, ApplicationForm.class);
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("valetModels",valetModels);
                    bundles.putString("user_id", user_id);
                    // For place "P" and date "D" the Info extra reads
                    // city=[{"startCity":"P","startDate":"D"}].
                    String infostring="city=[{\"startCity\":\"" + place + "\",\"startDate\":\"" + startTime + "\"}]";
                    Log.e("system", "infostring=" + infostring);
                    bundles.putString("type", "NewBookingActivityStation");
                    bundles.putString("Info", infostring);
                    /**
                     * 0表示 接站
                     * 其他表示 送站
                     */
                    bundles.putString("carType", carInfoModel.getPlaneStationSataus());
                    intent.putExtras(bundles);
                    startActivityForResult(intent, 23);
                }
            }

            @Override
            public void onFailure(String Message) {
                ProgressHelper.hide();
                ToaskUtils.showToast(Message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from RemarksActivity, 23 from ApplicationForm and 200 from
        // AppConnActivity.
        switch (requestCode) {
            case 0:
                // Only result code 1 carries a remarks model; missing data or model throws and is
                // reported with the "提交失败" toast.
                if (resultCode == 1) {
                    try{
                        remarksModel = (RemarksModel) data.getSerializableExtra("RemarksModel");
                        remarks.setText(remarksModel.getUserChoose());
                    }catch (Exception e){
                        e.printStackTrace();
                        ToaskUtils.showToast("提交失败");
                    }
                }
                break;
            case 23:
                // Result 220 on request 23 leaves formList, the cost center and the link label
                // untouched.
                if(resultCode == 220){//特权用户

                }else {
                        // Without returned data formList keeps its earlier value, and the label
                        // below is set from that.
                        if (data != null) {
                            ApplicationFormModle  TravelModel = (ApplicationFormModle)data.getSerializableExtra("TravelModel");
                            if (TravelModel != null){
                                formList = TravelModel;
                            }
                        // Code and name are taken from the application only while still empty, so
                        // relinking a different application keeps the first cost center.
                        if (TravelModel != null && (CostCenterCode == null || "".equals(CostCenterCode))) {
                            //部门id
                            CostCenterCode = TravelModel.getCost_center_id();
                        }
                        if (TravelModel != null && (CostCenterName == null || "".equals(CostCenterName))) {
                            //部门名称
                            CostCenterName = TravelModel.getCostcenter();
                        }
                    }
                    // A travel id counts as linked unless it is null, empty or the literal text
                    // "null".
                    if (formList.getTravelId() != null && !"".equals(formList.getTravelId()) && !"null".equals(formList.getTravelId())) {
                        application_form.setText("更换出差申请单");
                        application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                        if (resultCode != 220) {
                            Toast.makeText(this, "申请单关联成功！", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        application_form.setText("请先关联申请单");
                        application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                        if (resultCode != 220) {
                            Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case 200:
                // Result 404 always means not linked; otherwise the "isTrue" extra decides, and a
                // missing extra or missing data is treated as "0".
                if(resultCode != 404){
                    String isTrue = data != null ? data.getStringExtra("isTrue") : null;
                    isTrue = Tools.isStringNull(isTrue) ? "0" : isTrue;
                    if(isTrue.equals("1")){
                        application_form.setText("更换出差申请单");
                        application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                        if(resultCode != 220) {
                            Toast.makeText(this, "申请单关联成功！", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        application_form.setText("请先关联申请单");
                        application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                        if(resultCode != 220) {
                            Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    application_form.setText("请先关联申请单");
                    application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                    if(resultCode != 220) {
                        Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }


    }

    /**
     * Business bookings query the cost center setting only when the last application screen set
     * contype "1"; every other case goes straight to booking. RSCraftInfo.contype is static, so
     * its value can come from an earlier visit.
     */
    private void getProductCost() {
        if("0".equals(carInfoModel.getTravelType())) {
            //因公
            if ("1".equals(RSCraftInfo.contype)) {
                commonInterface.CostCenterMethod(this, valetModels, new CommonInterface.BackInterface() {
                    @Override
                    public void onSuccess(CommonModel commonModel) {
                        String is_costcenter = commonModel.getIs_costcenter();
                        getBudget(is_costcenter);
                    }

                    @Override
                    public void onFailure(String Message) {
                        ProgressHelper.hide();
                        ToaskUtils.showToast(Message);
                    }
                });
            } else {
                getTimeStampTask();
            }
        }else{
            getTimeStampTask();
        }
    }

    /**
     * Builds a budget request and decides from its answer whether booking continues; each failure
     * or stop hides the progress dialog.
     */
    private void getBudget(final String is_costcenter) {
        String company_id = (String) HMSPUtils.get(NewBookingActivityStation.this, "company_id", "");
        String user_id = (String) HMSPUtils.get(NewBookingActivityStation.this, "Id", "");
        String con_id = "";
        String dept_id;
        // The valet client's department is used only when the valet flag is non-empty; otherwise
        // the logged-in user's "dept_id" preference is used.
        if(valetModels != null){
            if("".equals(valetModels.getFlag())){
                dept_id = (String) HMSPUtils.get(NewBookingActivityStation.this, "dept_id", "");

            }else{
                dept_id = valetModels.getDept_id();
            }
        }else{
            dept_id = (String) HMSPUtils.get(NewBookingActivityStation.this, "dept_id", "");
        }
        // With a cost center on RSCraftInfo.model, setting "1" uses the linked application's cost
        // center and anything else the department; without it, only setting "2" yields the
        // department and con_id otherwise stays empty.
        if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
            if ("1".equals(is_costcenter)) {//成本中心+部门
                con_id = formList.getCost_center_id().toString();
            } else {// 部门
                con_id = dept_id;
            }
        } else {
            if ("1".equals(is_costcenter)) {//成本中心+部门
                if ((RSCraftInfo.model != null) && (RSCraftInfo.model.cost_center_id != null)) {
                    con_id = RSCraftInfo.model.cost_center_id.toString();
                }
            } else if ("2".equals(is_costcenter)) {// 部门
                con_id = dept_id;
            }
        }
        Date nowTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Type "24" goes with PlaneStationSataus "0" (pick-up) and "25" with any other value.
        String types = "0".equals(carInfoModel.getPlaneStationSataus()) ? "24" : "25";
        String currentDate = df.format(nowTime);
        // The price comes from the displayed fee with the currency sign removed, so "￥120" becomes
        // "120".
        String totalPrice = money_num.getText().toString();
        if (totalPrice.contains("￥")) {
            totalPrice = totalPrice.replace("￥", "");
        }
        if (totalPrice.contains("￥")) {
            totalPrice = totalPrice.replace("￥", "");
        }
        CommonInterfaceModel commonInterfaceModel = new CommonInterfaceModel();
        commonInterfaceModel.setTotalPrice(totalPrice);
        commonInterfaceModel.setCurrentDate(currentDate);
        commonInterfaceModel.setCon_id(con_id);
        commonInterfaceModel.setTypes(types);
        commonInterfaceModel.setIsCostcenter(is_costcenter);
        commonInterface.BudgetMethod(this, commonInterfaceModel, true, valetModels, null, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                // Budget id is kept on commonInsertModel for the later approval insert.
                commonInsertModel.setBudget_id(commonModel.getBudget_id());
                // Non-privileged users ("false") are stopped when the result is "YES" but
                // lessMoney is below zero, book when "YES" with money left, and see the server
                // message otherwise.
                if("false".equals(commonModel.getIsMVP())){
                    if("YES".equals(commonModel.getResult()) && commonModel.getLessMoney() < 0){
                        Toast.makeText(NewBookingActivityStation.this,"如果您预订当前产品，将会超出该项目的预算范围",Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    }else if("YES".equals(commonModel.getResult())){
                        getTimeStampTask();
                    }else{
                        ProgressHelper.hide();
                        Toast.makeText(NewBookingActivityStation.this,commonModel.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Privileged users book directly when money is left; an over-budget "YES" asks
                    // for confirmation, where "canel" books and any other choice hides the
                    // progress dialog.
                    if("YES".equals(commonModel.getResult()) && commonModel.getLessMoney() >= 0){
                        getTimeStampTask();
                    }else{
                        if("YES".equals(commonModel.getResult()) && commonModel.getLessMoney() < 0){
                            twoButtonDialog = new TwoButtonDialog(NewBookingActivityStation.this, "您是特权用户，预订当前产品，将会超出该项目的预算范围是否继续？","确定", "取消");
                            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                @Override
                                public void setSubmitListener(String choose) {
                                    twoButtonDialog.dismiss();
                                    if ("canel".equals(choose)) {
                                        getTimeStampTask();
                                    }else{
                                        ProgressHelper.hide();
                                    }
                                }
                            });
                            twoButtonDialog.show(getFragmentManager(), null);
                            return;
                        }else{
                            ToaskUtils.showToast(commonModel.getMsg());
                            ProgressHelper.hide();
                        }
                    }
                }

            }

            @Override
            public void onFailure(String Message) {
                ProgressHelper.hide();
                ToaskUtils.showToast(Message);
            }
        });
    }


    /**
     * Every booking path funnels through here, and it simply starts GetAirDataThread.
     */
    private void getTimeStampTask() {
                    GetAirDataThread();
    }

    /*** 用车下单 ***/
    private void GetAirDataThread() {
        // Gathers the booking request from the "keys" preferences, the three car models and the
        // form fields, then posts it to CAR_BOOKING.
        SharedPreferences prefs = getSharedPreferences("keys",
                Context.MODE_PRIVATE);
        String logincode = prefs.getString("user_code", "");
        String companyID = prefs.getString("company_id", "");
        String company_name = prefs.getString("company_name", "");
        String departmentID = prefs.getString("dept_id", "");
        String dept_name = prefs.getString("dept_name", "");
        String cname = prefs.getString("cname", "");//用户姓名
        String cellphone = prefs.getString("cellphone", "");//用户手机号码
        String user_level= prefs.getString("member_level", "");//会员等级
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 填入各个表单域的值
        params.put("MainOrderCode", "");//主订单编号
        params.put("VipCode", logincode);//订车人登录账户 . 未登录游客:null
        // The station code gets an underscore prefix, so code "ABC" is sent as "_ABC".
        params.put("AirCode", "_"+carInfoModel.getTrainCode());// 车站代码
        params.put("AirName", carInfoModel.getTrainName());// 车站名称
        params.put("MemberCompany", company_name);// 公司名称
        params.put("MemberCompanyCode", companyID);// 公司编号
        params.put("MemberDept", dept_name);// 部门名称
        params.put("MemberDeptCode", departmentID);// 部门编号
        params.put("MemberName", cname);// 用户姓名
        params.put("MemberPhone", cellphone);// 用户手机号码
        params.put("ReceivableAmount", childModel.getThresholdFee());// 应收金额(元)
        params.put("ServerAmount", "0");// 服务费用(元)
        params.put("BookIngType", "2");// 预订方式 (1点对点,2接送站)
        params.put("OrderSource", "android_group");// 订单来源 (后台订单:system)
        // Travel type "0" in the car model is sent as "1", any other value as "2".
        if("0".equals(carInfoModel.getTravelType())) {
            params.put("TravelType","1");// 因公因私 (因公:1,因私:2)
        }else{
            params.put("TravelType","2");// 因公因私 (因公:1,因私:2)
        }
        params.put("PaymentType", "2");// 付款方式 (公司支付:1,个人支付:2)
        params.put("Remark", remarks.getText().toString());// 备注
        params.put("DepAddress", carInfoModel.getTrainDepCity());// 出发地址
        params.put("DepLongitude", carInfoModel.getStartDataLng());// 出发地址经度
        params.put("DepLatitude", carInfoModel.getStartDataLat());//出发地址纬度
        params.put("ArrAddress", carInfoModel.getTrainArrCity());//目的地址
        params.put("ArrLongitude", carInfoModel.getArriveDataLng());//目的地址经度
        params.put("ArrLatitude", carInfoModel.getArriveDataLat());//目的地址纬度
        params.put("RentCarDate", carInfoModel.getChooseDate());//用车日期
        params.put("RentCarTime", carInfoModel.getChooseTime());//用车时间
        params.put("LimitNumber", parentModel.getMaxPeopleNumber());//限乘人数
        params.put("TheNumber", "");//航班号
        params.put("AirTicketNo", "");//第三方OID
        params.put("CreateUserAccount", logincode);//订单创建人账号
        params.put("CreateUserName", cname);//订单创建人姓名
        params.put("ProductId","0");//产品Id
        params.put("CityId", carInfoModel.getCityId());//城市Id
        params.put("CityName", carInfoModel.getTrainPlace());//城市名称
        // Station status "0" maps to product type 7 with name 接站, anything else to 8 with name 送站.
        if("0".equals(carInfoModel.getPlaneStationSataus())) {
            params.put("ProductTypeId", "7");//目录树
            params.put("ProductTypeName", "接站");//目录树名称
        }else{
            params.put("ProductTypeId", "8");
            params.put("ProductTypeName", "送站");
        }
        params.put("CarLevelId", childModel.getCarLevelId());//车辆级别ID
        params.put("CarLevelName", parentModel.getCarLevelName());//车辆级别名称
        params.put("UseTypeId", "1");//用车类别Id(按天包车:2 按次包车:3)
        params.put("UseTypeName", "包车");//用车类别名称
        params.put("IncludesHours", "");//包车信息(保留字段)
        params.put("IncludesKilometers", "");//包车信息(保留字段)
        params.put("SpecialInstructions", "");//包车特殊说明(保留字段)
        params.put("FeeId", "1");//收费类别Id(代码表)
        params.put("FeeStartTime", "");//计费开始时间
        params.put("FeeEndTime", "");//计费结束时间
        params.put("Fee", "");//费用
        params.put("TimeOutUnitNumber", "");//超时所计费单位
        params.put("TimeOutFee", childModel.getExtra_time_fee());//超时费(元)
        params.put("SuperKmUnitNumber", "");//超公里数所计费单位
        params.put("SuperKmFee", childModel.getExtra_distance_fee());//超公里费(元)
        params.put("HotelBulkOrderList", "");//酒店批量预订数据
        params.put("TrainBulkOrderList", "");//火车票预订数据
        // Only an IsOrder of "1" selects supplier "1002"; every other value, including null,
        // selects "1001".
        if ("1".equals(childModel.getIsOrder())) {
            params.put("Supplier", "1002");//供应商
            params.put("SupplierId", "1002");//供应商ID
        } else {
            params.put("Supplier", "1001");//供应商
            params.put("SupplierId", "1001");//供应商ID
        }
        params.put("PeopleName", userName.getText().toString());//乘车人姓名
        params.put("ContactPhone", userPhone.getText().toString());//联系方式
        params.put("TimeLength", childModel.getTimeLength());//时长
        params.put("Distance", childModel.getDistance());//公里
        params.put("TotalFee", childModel.getThresholdFee());//总费用
        params.put("TimeFee", childModel.getTime_fee());//时长费
        params.put("KiloFee", childModel.getKilo_fee());//公里费
        params.put("NightAmount", childModel.getNight_amount());//夜间附加费
        params.put("KongshiFee", childModel.getKongshi_fee());//空驶费
        params.put("AirportServiceFee", childModel.getAirport_service_fee());//机场服务费
        params.put("CarModelName", parentModel.getCarModelName());//车辆型号
        params.put("MemberStar", user_level);//会员等级
        params.put("FlightTicketBulkOrderList", "");//机票批量下单数据
        params.put("MaxLuggageNumber", parentModel.getMaxLuggageNumber());//限制行李数
        params.put("RidingNumber", "1");//乘车人数
        params.put("EstimatedCost", childModel.getTotalFee());//预估费用
        // Business trips with the "public_pay" option switched "Y" send IsToll "2" and IsEvaluate
        // "0", other business trips send IsToll "1" and IsEvaluate "2"; private trips send only
        // IsEvaluate "0". getModel's fields stay empty if GetButtonDate has not answered yet.
        if("0".equals(carInfoModel.getTravelType())) {
                if (getModel != null) {
                    if ("public_pay".equals(getModel.getMapping_modulus_name()) && "Y".equals(getModel.getOptions_switch())) {
                        params.put("IsToll", "2");
                        params.put("IsEvaluate", "0");
                    } else {
                        params.put("IsToll", "1");//普通支付
                        params.put("IsEvaluate", "2");//2是普通支付，0是对公支付
                    }
                } else {
                    params.put("IsToll", "1");//普通支付
                    params.put("IsEvaluate", "0");
                }
        }else {
            //因私不用走对公账户
            params.put("IsEvaluate", "0");
        }
        // When res is "true", a selected cost center with an id replaces whatever the application
        // form supplied.
        if("true".equals(res)){
            if(selectedCostInfo!=null && selectedCostInfo.getId()!=null) {
                CostCenterCode = selectedCostInfo.getId();
                CostCenterName = selectedCostInfo.getCost_center_name();
            }
        }
        params.put("CostCenterCode", CostCenterCode);//成本中心code
        params.put("CostCenterName", CostCenterName);//成本中心名称
        params.put("SignPlatformId ", "12");//签约平台id
        params.put("SignProductId", "13");//签约产品id
        params.put("MapType", "1");// 高德地图
        // valetFlag is set only together with valetModels, so in valet mode the client's
        // department and identity replace the user's, while creator fields and BookingPhone keep
        // the logged-in user.
        if(!"".equals(valetFlag)){
            params.put("MemberDept", valetModels.getDept_name());// 部门名称
            params.put("MemberDeptCode", valetModels.getDept_id());// 部门编号
            params.put("VipCode", valetModels.getUsername());//订车人登录账户 . 未登录游客:null
            params.put("MemberName", valetModels.getName());// 用户姓名
            params.put("CreateUserAccount", logincode);//订单创建人账号
            params.put("CreateUserName", cname);//订单创建人姓名
            params.put("BookingPhone", cellphone);
        }
        HashMap<String, Object> newKeyByHashMap = CommonMethod.getNewKeyByHashMap(params, "carModel");
        HttpUtil.sendPostRequest(this, NewURL_RequestCode.CAR_BOOKING,newKeyByHashMap,new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String response) {
                Log.e("result---",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code=jsonObject.optString("Code");
                    String message=jsonObject.optString("Message");
                    // Only code "1300" is handled as success, and its Result object supplies the
                    // sub-order code and serial number.
                    if("1300".equals(code)){
                        JSONObject meObject = jsonObject.optJSONObject("Result");
                        SubOrderCode = meObject.optString("SubOrderCode");
                        SubOrderSerialNumber = meObject.optString("SubOrderSerialNumber");
                        if("0".equals(carInfoModel.getTravelType())) {
                            ToaskUtils.showToast("预订成功");
                            // A business order goes on to the approval link only when the switch
                            // is "YES" and an application is linked; every other success opens the
                            // detail page at once.
                            if("YES".equals(isSwitch) && !"请先关联申请单".equals(application_form.getText().toString())) {
                                    getTimeStampTaskS();
                            }else{
                                JumpActivity();
                            }
                        }else {
                            JumpActivity();
                        }
                    }else{
                        ProgressHelper.hide();
                        ToaskUtils.showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast("预订失败");
                }finally {
                    // The finally block hides the progress dialog on every path, including before
                    // the asynchronous approval link finishes.
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String error_msg) {

            }
        });
    }

    /**
     * Fetches a timestamp from CAR_TIMESTAMP for the approval insert; a null or empty answer hides
     * the progress dialog and stops without opening the detail page.
     */
    private void getTimeStampTaskS() {
        HMPublicMethod.getTimeStamp(NewURL_RequestCode.CAR_TIMESTAMP, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String objResult) {
                if(objResult != null && !"".equals(objResult)) {
                    InsertCon(objResult);
                }else {
                    ProgressHelper.hide();
                }
            }
        });
    }

    /********************************************差旅接口和用车申请单审批流接口********************************************************/
    private void InsertCon(String timestamp){
        /**成本中心和部门**/
        if("true".equals(res)){
            // The cost center follows the same source choice as the booking: selectedCostInfo when
            // res is "true", otherwise RSCraftInfo.model.
            if(selectedCostInfo!=null && selectedCostInfo.getId()!=null ) {
                commonInsertModel.setCostCenterCode(selectedCostInfo.getId());
            }
        }else{
            if(RSCraftInfo.model!=null && RSCraftInfo.model.cost_center_id != null ) {
                commonInsertModel.setCostCenterCode(RSCraftInfo.model.cost_center_id);
            }
        }
        commonInsertModel.setTimeStamp(timestamp);//时间戳
        commonInsertModel.setSubOrderSerialNumber(SubOrderSerialNumber);
        commonInsertModel.setSubOrderCode(SubOrderCode);
        commonInsertModel.setPlaneStationSataus(carInfoModel.getPlaneStationSataus());//接送站标志
        commonInsertModel.setThresholdFee(childModel.getThresholdFee());//预估费用或者打车费
        commonInsertModel.setTravelType(carInfoModel.getTravelType());
        // The travel request number is read from the static RSCraftInfo.model, not from formList.
        commonInsertModel.setTravelRequestNo(RSCraftInfo.model.getTravelId());
        commonInsertModel.setShuttleReason(reason);
        commonInsertModel.setShuttleType(carInfoModel.getType());

        // Code "0" means the order is linked, so TravelId is emptied and the detail page opens;
        // any other code or a failed call cancels the booked sub-order.
        commonInsertLibrary.shuttleInsert(NewBookingActivityStation.this, commonInsertModel, totalPolicy, valetModels, new CommonInsertLibrary.InsertLibrary() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                if (commonModel.getCode() != null && "0".equals(commonModel.getCode())) {
                    /**订单关联申请单成功、跳转自己的订单详情页**/
                    SharedPreferences prefs = getSharedPreferences("TravelId",
                            Context.MODE_PRIVATE);
                    prefs.edit().clear().commit();
                    JumpActivity();
                }else{
                    //差旅接口订单关联失败，取消用车（用车申请单关联的）
                    cancelStationOrder();
                }
            }
            @Override
            public void onFailure(String Message) {
                ProgressHelper.hide();
                //用车申请单接口连接失败，取消用车（用车申请单关联的）
                cancelStationOrder();
            }
        });
    }

    /**
     * Hides the progress dialog and opens CarDetailActivity with the sub-order code and serial
     * number; this activity stays on the back stack.
     */
    private void JumpActivity(){
        ProgressHelper.hide();
        SuccessModel successModel=new SuccessModel();
        successModel.setSubOrderCode(SubOrderCode);
        successModel.setSubOrderSerialNumber(SubOrderSerialNumber);
        successModel.setActivityName("NewBookingActivityStation");
        Intent intent=new Intent(this,CarDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("SuccessModel",successModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Empties TravelId and cancels pending HMHttpTool requests before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        //清除差旅订单、申请单ID
        SharedPreferences prefs = getSharedPreferences("TravelId",
                Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        HMHttpTool.cancleHttpPostOrGet();
        super.onDestroy();
    }

    /*********************************************出行申请获取按钮列表**************************************************/
    private void GetButtonDate() {
        // Asks getTurnList for the user's option list; with response code "1", only entries named
        // "public_pay" are copied into getModel, so the last such entry wins.
        SharedPreferences prefs = getSharedPreferences("keys",Context.MODE_PRIVATE);
        String user_id=prefs.getString("Id","");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("_tag_",
                "commonApi.commonApi.getTurnList");
        params.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON,params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String msg=jsonObject.optString("msg");
                    if("1".equals(code)){
                        JSONArray ary=jsonObject.optJSONArray("result");
                        for(int i=0;i<ary.length();i++){
                            JSONObject jsonObject2=ary.optJSONObject(i);
                            if(("public_pay").equals(jsonObject2.optString("mapping_modulus_name"))){
                                getModel.setMapping_modulus_name(jsonObject2.optString("mapping_modulus_name"));
                                getModel.setOptions_name(jsonObject2.optString("options_name"));
                                getModel.setOptions_switch(jsonObject2.optString("options_switch"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error_msg) {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key empties TravelId and still falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences prefs = getSharedPreferences("TravelId",
                    Context.MODE_PRIVATE);
            prefs.edit().clear().commit();
        }
        return super.onKeyDown(keyCode, event);
    }

    //差旅接口和用车申请单审批流接口失败，取消用车
    private void cancelStationOrder() {
        // Cancels the booked sub-order; on success the user sees "预订失败", and on error TravelId is
        // emptied and the detail page for that sub-order opens.
        CancelOrderRequest.cancel(NewBookingActivityStation.this, SubOrderCode, SubOrderSerialNumber, new CancelOrderRequest.GetResult() {
                    @Override
                    public void success() {
                        ToaskUtils.showToast("预订失败");
                    }

                    @Override
                    public void error(String ErrorCode, String error_msg) {
                            SharedPreferences prefs = getSharedPreferences("TravelId",
                                    Context.MODE_PRIVATE);
                            prefs.edit().clear().commit();
                            JumpActivity();
                        }
                });
        // The progress dialog is hidden right after the cancel request is sent, without waiting
        // for either callback.
        ProgressHelper.hide();
    }

    /**
     *
     * 小秘书代订
     *
     */

    private void initValetBooking(){
        // Reads the "valetmodel"/"valet" state: valetModelBack turns on valet mode and
        // CommonModeBack hides the secretary section.
        SharedPreferences prefs = getSharedPreferences("keys",
                Context.MODE_PRIVATE);
        final String cname=prefs.getString("cname", "");
        final String cellphone=prefs.getString("cellphone", "");
        valetBookingTitleLayout = (ValetBookingTitleLayout)findViewById(R.id.valetBookingTitleLayout);
        secretLayout = (LinearLayout)findViewById(R.id.secretLayout);
        secretName = (EditText)findViewById(R.id.secretName);
        secretPhoneNumber = (EditText)findViewById(R.id.secretPhoneNumber);
        ValetBookingUtils
                .openOrdinary()
                .obtainModelState(NewBookingActivityStation.this, "valetmodel", "valet",
                        new OnStateBack() {
                            @Override
                            public void valetModelBack(ValetModel valetModel) {
                                // Flag and model are set together, which GetAirDataThread relies
                                // on when valetFlag is non-empty.
                                valetFlag = valetModel.getFlag();
                                valetModels = valetModel;
                                valetBookingTitleLayout.animVISIBLE();
                                secretLayout.setVisibility(View.VISIBLE);
                                // The passenger becomes the client, and the secretary fields show
                                // the logged-in user's name and phone from preferences.
                                userName.setText(valetModel.getName());
                                userPhone.setText(valetModel.getTelNum());
                                secretName.setText(cname);
                                secretPhoneNumber.setText(cellphone);
                            }

                            @Override
                            public void CommonModeBack() {
                                valetBookingTitleLayout.animGONE();
                                secretLayout.setVisibility(View.GONE);
                            }
                        });
    }

    private GoogleApiClient client;

    /**
     * Builds a completed VIEW action for a Thing named after this page; a new action is built for
     * each start and end call.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("NewBookingActivityStation Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before indexing starts, and onStop ends indexing before
        // disconnecting, in reverse order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
