/*
 * Collects and submits an airport pickup or drop-off car booking. initDate reads the car,
 * vehicle-class, fare and flight models from the launching intent and fills the form. For business
 * travel (travel type "0") it also asks the server whether a travel-request form must be linked
 * and whether the user is privileged. Submitting validates the name and phone, optionally
 * re-checks valet permission, runs the cost-center and budget checks for single-form business
 * trips, and then posts the order in GetAirDataThread. A business booking with a linked form is
 * then registered through InsertCon, and the order is cancelled if that registration fails. The
 * "TravelId" preferences are cleared on back, on destroy and after a completed booking, and the
 * static RSCraftInfo, ModulePart and selectedCostInfo state is shared with the form-linking
 * screens.
 */
package com.example.tripggroup.shuttle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.example.tripggroup.shuttle.model.FlightOrderModel;
import com.example.tripggroup.shuttle.model.GetButtonModel;
import com.example.tripggroup.shuttle.model.MyFlightOrderModel;
import com.example.tripggroup.shuttle.model.ParentCarListModel;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView registers this activity as the click listener of every clickable view, so all button
 * handling funnels into the onClick switch below.
 */
public class NewBookingActivityPlane extends HMBaseActivity{

    private static final int MSG_SUCCESS=0;
    private Tools tools;
    /**
     * Written as a side effect of each getInternet call; true when a Wi-Fi network is connected or
     * connecting.
     */
    public boolean wifi;
    /**
     * Written as a side effect of each getInternet call; true when a mobile network is connected
     * or connecting.
     */
    public boolean internet;
    private NewDetailedPop detailedPop;
    /**
     * Starts as "YES" and is replaced by the appIswitch callback for business trips. Submit shows
     * the linking prompts only while it equals "YES", and a successful business order goes on to
     * InsertCon only then.
     */
    private String isSwitch = "YES";
    private TwoButtonDialog twoButtonDialog;
    /**
     * Only read here. When res is "true", a non-null id on it overrides the cost center sent with
     * the order in GetAirDataThread and with the registration in InsertCon.
     */
    public static HMApprovalCostCenterInfo selectedCostInfo;

    private RelativeLayout rlback; //返回键
    private LinearLayout layout; //顶部信息栏
    private RelativeLayout moneyLay; //可报销金额布局
    private RelativeLayout chooseType; //用车事由
    private TextView application_form; //关联申请单
    private TextView order_submit; //确认提交
    private TextView money_num; //可报销金额
    private TextView limitNum; //乘车人数
    private TextView thingsNum; //行李数
    private TextView bytype; //车型等级
    private TextView cartypeinfo; //车型信息
    private TextView arriveTime; //预计到达时间
    private EditText userName; //姓名
    private EditText userPhone; //电话
    private EditText remarks; //备注
    private RelativeLayout remarksLayout; //备注布局
    private TextView carefulTxt; //预订注意事项
    private RelativeLayout markImage_layout; //申请单关联说明

    private TextView start_name; //起点
    private TextView end_name; //终点
    private TextView car_time; //用车时间
    private TextView type_number; //航班号
    private LinearLayout planeTitle; //航班布局

    /**
     * The five models start as empty instances so their getters can be called even when the
     * launching extras lack the matching key.
     */
    private CarInfoModel carInfoModel = new CarInfoModel();
    private FlightOrderModel flightOrderModel = new FlightOrderModel();
    private MyFlightOrderModel myFlightOrderModel = new MyFlightOrderModel();
    private ParentCarListModel parentModel = new ParentCarListModel();
    private ChildCarListModel childModel = new ChildCarListModel();
    private CommomNoticeMenu noticeMenu=null;
    /**
     * Holds the CanMulty value from ApplicationType. "true" selects the multi-form linking screen
     * and makes selectedCostInfo the cost-center source; any other value selects the single-form
     * ApplicationForm path.
     */
    private String res = "";
    private String strsubcode = "";
    /**
     * Filled from the "reasonParams" extra only for business trips that also carry a totalPolicy,
     * and sent as the shuttle reason in InsertCon.
     */
    private String reason = "";
    private String cklast_mk="";
    private String radiolast_mk="";
    private String textlast_mk="";
    private String sellast_mk="";
    /**
     * Replaced by the "TravelModel" returned for request code 23. Its travel id decides the link
     * label, and its cost_center_id can become the budget con_id in getBudget.
     */
    private ApplicationFormModle formList = new ApplicationFormModle();
    private Policy totalPolicy = new Policy();

    /**
     * Both order identifiers come from the "Result" object of a successful booking response. They
     * are reused for registration, for cancellation and for the success screen.
     */
    private String SubOrderCode = "";
    private String SubOrderSerialNumber = "";
    /**
     * Taken from a returned form only while empty, so the first linked form's cost center sticks.
     * When res is "true" and selectedCostInfo has an id, that id and name override these values
     * before posting.
     */
    private String CostCenterCode = "";
    private String CostCenterName = "";
    /**
     * Filled asynchronously by GetButtonDate with the "public_pay" switch entry, and read by
     * GetAirDataThread to choose IsToll and IsEvaluate.
     */
    private GetButtonModel getModel = new GetButtonModel();
    /**
     * Accumulates data across the flow: CanMulty from httpGetPolicy, budget id from getBudget,
     * then the order fields set in InsertCon just before registration.
     */
    private CommonInsertShuttleModel commonInsertModel = new CommonInsertShuttleModel();
    private CommonInterface commonInterface = new CommonInterface();
    private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();
    /**
     * Stays "N" until getIsMvp's callback stores the server value. "Y" swaps the mandatory-link
     * dialog for the privileged continue-without-link dialog.
     */
    private String isMvp = "N";

    private ValetBookingTitleLayout valetBookingTitleLayout; //代客下单
    private LinearLayout secretLayout; //代客布局
    private EditText secretName;//真实姓名
    private EditText secretPhoneNumber;//手机号
    /**
     * Both fields are set only by the valet callback in initValetBooking. A null model and an
     * empty flag mean an ordinary booking for the logged-in user.
     */
    private ValetModel valetModels;
    private String valetFlag = "";
    /**
     * initView must run before initDate, because initDate writes into the views that initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_new_booking);
        Log.e("当前Activity为","NewBookingActivityPlane");
        initView();
        initDate();
    }

    /**
     * Looks up all form views. The header fields are searched inside the top info layout rather
     * than the whole window.
     */
    private void initView() {
        rlback=(RelativeLayout) findViewById(R.id.rlback);
        layout=(LinearLayout) findViewById(R.id.layout);
        moneyLay = (RelativeLayout) findViewById(R.id.moneyLay);
        chooseType = (RelativeLayout) findViewById(R.id.chooseType);
        application_form=(TextView) findViewById(R.id.application_form);
        order_submit=(TextView) findViewById(R.id.order_submit);
        money_num=(TextView) findViewById(R.id.money_num);
        limitNum=(TextView) findViewById(R.id.limitNum);
        thingsNum=(TextView) findViewById(R.id.thingsNum);
        bytype=(TextView) findViewById(R.id.bytype);
        cartypeinfo=(TextView) findViewById(R.id.cartypeinfo);
        arriveTime=(TextView) findViewById(R.id.arriveTime);
        userName = (EditText) findViewById(R.id.userName);
        userPhone = (EditText) findViewById(R.id.userPhone);
        remarks = (EditText) findViewById(R.id.remarks);
        carefulTxt = (TextView) findViewById(R.id.carefulTxt);
        markImage_layout = (RelativeLayout) findViewById(R.id.markImage_layout);
        remarksLayout = (RelativeLayout) findViewById(R.id.remarksLayout);

        start_name = (TextView) layout.findViewById(R.id.start_name);
        end_name = (TextView) layout.findViewById(R.id.end_name);
        car_time = (TextView) layout.findViewById(R.id.car_time);
        type_number = (TextView) layout.findViewById(R.id.type_number);
        planeTitle = (LinearLayout) layout.findViewById(R.id.planeTitle);

        // The five listeners all point at this activity, and onClick tells them apart by view id.
        rlback.setOnClickListener(this);
        application_form.setOnClickListener(this);
        order_submit.setOnClickListener(this);
        markImage_layout.setOnClickListener(this);
        carefulTxt.setOnClickListener(this);
    }

    /**
     * Copies intent extras into the models and labels, starts the async switch, MVP and valet
     * lookups, and prefills contact data from the "keys" preferences. Without extras every model
     * keeps its empty default and only the contact fields are filled.
     */
    private void initDate() {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            if (b.getSerializable("carInfoModel") != null)
            {
                carInfoModel = (CarInfoModel) b.getSerializable("carInfoModel");
                // Only business trips read the policy and the reason, and the reason is read only
                // when a policy is present.
                if("0".equals(carInfoModel.getTravelType())){
                    if((Policy) b.getSerializable("totalPolicy")!=null){
                        totalPolicy = (Policy) b.getSerializable("totalPolicy");
                        reason = b.getString("reasonParams");
                    }
                }
                start_name.setText(carInfoModel.getDepCityName());
                end_name.setText(carInfoModel.getArrCityName());

                String MyTime = carInfoModel.getPlaneChooseDate();
                // Drops the last three characters of the chosen time, so a value ending in
                // "10:20:30" is shown as "10:20". A null or too-short value throws, and the empty
                // catch leaves both labels unchanged.
                try {
                    String Time = carInfoModel.getPlaneChooseDate();
                    String rtime = Time.substring(0, MyTime.length() - 3);
                    arriveTime.setText("预计当地时间" + rtime + "抵达");
                    car_time.setText(rtime);
                } catch (Exception e) {

                }
                // Business trips ask the server whether request forms are enabled, and a spinner
                // blocks the screen until the answer arrives. Other trips always hide the reason
                // row.
                if("0".equals(carInfoModel.getTravelType())) {
                    // 调用接口,是否启用申请单
                    String ids = (String) HMSPUtils.get(this, "Id", "");
                    ProgressHelper.show(this);
                    HMPublicMethod.appIswitch(this, ids, new HMPublicMethod.ICallBack() {
                        @Override
                        public void doResult(String result) {
                            // Any answer other than "NO", including an empty one, keeps the reason
                            // row visible and keeps the linking prompts active on submit.
                            isSwitch = result;
                            ProgressHelper.hide();
                            if ("NO".equals(result)) {
                                chooseType.setVisibility(View.GONE);
                            } else {
                                chooseType.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else{
                    chooseType.setVisibility(View.GONE);
                }

                // An empty flight number hides the flight header row.
                if("".equals(carInfoModel.getFNo())){
                    planeTitle.setVisibility(View.GONE);
                } else {
                    planeTitle.setVisibility(View.VISIBLE);
                }
            }
            if (b.getSerializable("parentList") != null)
            {
                parentModel = (ParentCarListModel) b.getSerializable("parentList");
                bytype.setText(parentModel.getCarLevelName());
                // Shows at most two comma-separated model names. "A,B,C" becomes "A,B" followed by
                // the 等同级别车型 (same-class models) suffix, "A" is shown as is, and an empty name
                // leaves the label untouched.
                try {
                    String cmn=parentModel.getCarModelName();
                    if(!"".equals(cmn)){
                        String []cars=cmn.split(",");
                        if(cars.length==1){
                            cartypeinfo.setText(cars[0]);
                        }else if(cars.length>=2){
                            cartypeinfo.setText(cars[0]+","+cars[1]+"等同级别车型");
                        }
                    }
                } catch (Exception e) {
                }

                // Capacity labels are prefixed with "x", so a limit of 4 shows as "x4".
                limitNum.setText("x" + parentModel.getMaxPeopleNumber());
                thingsNum.setText("x" + parentModel.getMaxLuggageNumber());
            }
            if (b.getSerializable("childList") != null)
            {
                childModel = (ChildCarListModel) b.getSerializable("childList");
                // The displayed threshold fee is read back as the budget total in getBudget, so
                // its text format matters there.
                money_num.setText(childModel.getThresholdFee());
            }
            if (b.getSerializable("flightOrderModel") != null)
            {
                flightOrderModel = (FlightOrderModel) b.getSerializable("flightOrderModel");
            }

            if (b.getSerializable("myFlightOrderModel") != null)
            {
                myFlightOrderModel = (MyFlightOrderModel) b.getSerializable("myFlightOrderModel");
            }
            // Page flag "1" builds the flight label from flightOrderModel. Otherwise
            // myFlightOrderModel fields are compared against the literal string "null" to choose
            // what to concatenate.
            if("1".equals(carInfoModel.getPageFlag())){
                type_number.setText("航班号："+flightOrderModel.getCarrierName()+" "+carInfoModel.getFNo());
            }else {
                // Example with no company: airway "CA" and flight number "1234" give "CA1234". If
                // the number already contains the airway, as "CA1234" does, it is shown alone so
                // the code is not repeated.
                if("null".equals(myFlightOrderModel.getSimple_a_company())){
                    if("null".equals(myFlightOrderModel.getT2airway())){
                        type_number.setText("航班号："+myFlightOrderModel.getT2flightno());
                    }else{
                        //增加判断是否有航空公司的编号
                        if(myFlightOrderModel.getT2flightno().contains(myFlightOrderModel.getT2airway())){
                            type_number.setText("航班号："+myFlightOrderModel.getT2flightno());
                        }else{
                            type_number.setText("航班号："+myFlightOrderModel.getT2airway()+myFlightOrderModel.getT2flightno());
                        }
                    }
                }else{
                    if("null".equals(myFlightOrderModel.getT2airway())){
                        type_number.setText("航班号："+myFlightOrderModel.getSimple_a_company()+" "+myFlightOrderModel.getT2flightno());
                    }else{
                        //增加判断是否有航空公司的编号
                        if(myFlightOrderModel.getT2flightno().contains(myFlightOrderModel.getT2airway())){
                            type_number.setText("航班号："+myFlightOrderModel.getSimple_a_company()+" "+myFlightOrderModel.getT2flightno());
                        }else{
                            type_number.setText("航班号："+myFlightOrderModel.getSimple_a_company()+" "+myFlightOrderModel.getT2airway()+myFlightOrderModel.getT2flightno());
                        }
                    }
                }
            }
        }
        // Prefills the logged-in user's name and phone. The valet callback may later overwrite
        // both with the customer's details.
        SharedPreferences sp=getSharedPreferences("keys", MODE_PRIVATE);
        String UserName=sp.getString("cname","");
        String Phone=sp.getString("cellphone","");
        userName.setText(UserName);
        // Business bookings lock the name field to the prefilled value; the phone stays editable.
        if("0".equals(carInfoModel.getTravelType())){
            userName.setClickable(false);
            userName.setEnabled(false);
        }
        carefulTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userPhone.setText(Phone);

        // GetButtonDate answers asynchronously. Until it does, getModel has no "public_pay" data,
        // and an order posted by then takes the private-payment IsToll branch.
        GetButtonDate();
        /**
         * 代客下单
         */
        initValetBooking();
        // The privileged-user flag matters only to the business linking prompts, so it is fetched
        // only for travel type "0".
        if("0".equals(carInfoModel.getTravelType())){
            getIsMvp();
        }
    }

    /**
     * Stores the server's "isMvp" field. optString yields "" when the field is absent, and then
     * neither linking prompt in onClick matches, so submission proceeds as if no link were
     * required.
     */
    private void getIsMvp() {
        HMPublicMethod.commonMvp(NewBookingActivityPlane.this, valetModels, null, new HMPublicMethod.OnBackMvp() {
            @Override
            public void onSuccess(String response) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isMvp = obj.optString("isMvp");
            }

            @Override
            public void onFailure(String e) {

            }
        });
    }

    /**
     * Routes clicks by view id. Back clears any linked-form cache and closes the screen; linking
     * starts httpGetPolicy; submit validates and starts the booking chain; the marker shows the
     * linking explanation.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlback:
                /** 返回清除关联申请单 */
                SharedPreferences tId = NewBookingActivityPlane.this.getSharedPreferences("TravelId", MODE_PRIVATE);
                // The linked travel request kept in "TravelId" is cleared before leaving, so it
                // does not carry over to another booking.
                tId.edit().clear().commit();
                finish();
                break;
            case R.id.application_form:
                if (getInternet()) {
                    ProgressHelper.show(this);
                    httpGetPolicy();
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.order_submit:
                // The name is checked in order: empty, special characters, digits, then empty
                // after removing spaces. A name of only spaces passes the first check and is
                // caught by the fourth.
                String _userName = "";
                try{
                    _userName = userName.getText().toString().replaceAll(" ","");
                }catch(Exception e){
                }
                if ("".equals(userName.getText().toString())) {
                    ToaskUtils.showToast("请输入订车人姓名");
                } else if (StringUtil.hasSpecialExp(userName.getText().toString())) {
                    ToaskUtils.showToast("订车人姓名不能含有特殊字符");
                } else if(StringUtil.isValiDigital(userName.getText().toString())){
                    ToaskUtils.showToast("订车人姓名不能含有数字");
                }else if("".equals(_userName)){
                    ToaskUtils.showToast("请输入订车人姓名");
                }else if ("".equals(userPhone.getText().toString())) {
                    // The phone must be non-empty and pass StringUtil.isValidMobile before any
                    // network work starts.
                    ToaskUtils.showToast("请输入联系电话");
                } else if (!StringUtil.isValidMobile(userPhone.getText().toString())) {
                    ToaskUtils.showToast("请输入正确的手机号码");
                } else if("请先关联申请单".equals(application_form.getText().toString())
                        && carInfoModel.getTravelType().equals("0") && "YES".equals(isSwitch) && "N".equals(isMvp)){
                    // Unlinked business booking with forms enabled and a non-privileged user:
                    // submission stops at this dialog. A "canel" answer starts the linking flow;
                    // any other answer only dismisses the dialog.
                    twoButtonDialog = new  TwoButtonDialog( NewBookingActivityPlane.this,"因公预订,需关联出差申请单."+"您尚未进行关联,请关联后预订.","立即关联","取消");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String string) {
                            twoButtonDialog.dismiss();
                            if ("canel".equals(string)) {
                                if (getInternet()) {
                                    ProgressHelper.show(NewBookingActivityPlane.this);
                                    httpGetPolicy();
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        }
                    });
                    twoButtonDialog.show(NewBookingActivityPlane.this.getFragmentManager(),null);
                }else if("请先关联申请单".equals(application_form.getText().toString())
                        && carInfoModel.getTravelType().equals("0") && "YES".equals(isSwitch) && "Y".equals(isMvp)){
                    // A privileged user without a link can go on. A "canel" answer posts the order
                    // directly through getTimeStampTask, skipping the cost-center and budget
                    // checks.
                    twoButtonDialog = new  TwoButtonDialog( NewBookingActivityPlane.this,"您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?","确定","取消");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String string) {
                            twoButtonDialog.dismiss();
                            if ("canel".equals(string)) {
                                if (getInternet()) {
                                    ProgressHelper.show(NewBookingActivityPlane.this);
                                    getTimeStampTask();
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        }
                    });
                    twoButtonDialog.show(NewBookingActivityPlane.this.getFragmentManager(),null);
                } else {
                    // Reached for private trips, linked forms, forms switched off, or an isMvp
                    // value other than "Y"/"N". The spinner started here is hidden by whichever
                    // callback ends the chain.
                    if (getInternet()) {
                        ProgressHelper.show(this);
                        /**
                         * 代客下单判断
                         */
                        if(valetModels != null){
                            // In valet mode the customer's permissions are re-fetched before
                            // booking. Booking continues only if one of the returned permission
                            // ids is "56"; otherwise it stops with a toast.
                            ValetBookingUtils.openOrdinary().setCheckIsNew(valetModels.getId()).isNewUpdate(NewBookingActivityPlane.this, new OnOrdinaryBack() {
                                @Override
                                public void success(Object obj) {
                                    if(obj != null){
                                        ValetModel mValetModel = (ValetModel)obj;
                                        List<String> list = new ArrayList<>();
                                        for(int j=0; j < mValetModel.getPsModels().size(); j++){
                                            list.add(mValetModel.getPsModels().get(j).getPar_permission_id());
                                        }
                                        if(list.contains("56")){
                                            getProductCost();
                                        }else{
                                            ProgressHelper.hide();
                                            ValetBookingUtils.openOrdinary();
                                            ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
                                        }

                                    }else{
                                        ProgressHelper.hide();
                                        ValetBookingUtils.openOrdinary();
                                        ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
                                    }
                                }

                                @Override
                                public void error(String error) {
                                    ProgressHelper.hide();
                                    ToaskUtils.showToast(error);
                                }

                                @Override
                                public void noNetWork() {
                                    ProgressHelper.hide();
                                    ValetBookingUtils.openOrdinary();
                                    ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
                                }
                            });
                        }else{
                            // Ordinary bookings skip the permission check and go straight to the
                            // cost and budget stage.
                            getProductCost();
                        }

                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                    }
                }
                break;
            case R.id.markImage_layout:
                // Shows the explanation of why business travel must link a request form, anchored
                // at the bottom centre of the root view.
                noticeMenu = new CommomNoticeMenu(this,"为什么因公出行需要关联出差申请单","为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");
                noticeMenu.showAtLocation((View) findViewById(
                        R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.carefulTxt:
                // 预订注意事项
                ToaskUtils.showToast("预订注意事项点击事件");
                break;
        }
    }

    /**
     * Asks the server whether several forms may be linked and opens the matching screen. It sets
     * RSCraftInfo.contype ("0" for multi, "1" for single), which getProductCost later reads to
     * decide whether to run the budget check.
     */
    private void httpGetPolicy(){
        commonInterface.ApplicationType(this, null, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                ProgressHelper.hide();
                res = commonModel.getCanMulty();
                commonInsertModel.setCanMulty(commonModel.getCanMulty());
                if ("true".equals(res)) {
                    // 清空关联申请单的缓存
                    ModulePart.area_lt.clear();
                    ModulePart.ck_lt.clear();//清空全局集合
                    ModulePart.edit_lt.clear();
                    ModulePart.Radio_lt.clear();
                    ModulePart.select_lt.clear();
                    RSCraftInfo.contype = "0";
                    RSCraftInfo.con = "NewBookingActivityPlane";
                    Intent am = new Intent(NewBookingActivityPlane.this,
                            AppConnActivity.class);
                    Bundle _b = new Bundle();
                    //代客下单
                    _b.putSerializable("valetModels",valetModels);
                    am.putExtras(_b);
                    // Request code 200 is handled in onActivityResult through the "isTrue" extra.
                    NewBookingActivityPlane.this.startActivityForResult(am, 200);
                } else {
                    // 跳转
                    String startCity = carInfoModel.getPlanePlace();
                    SharedPreferences id = getSharedPreferences("keys", Activity.MODE_PRIVATE);
                    String user_id = id.getString("Id", "");
                    String time = carInfoModel.getChooseDate();
                    RSCraftInfo.contype = "1";
                    new Train_interface();
                    Intent am = new Intent(NewBookingActivityPlane.this,ApplicationForm.class);
                    Bundle _b = new Bundle();
                    //代客下单
                    _b.putSerializable("valetModels",valetModels);
                    _b.putString("user_id", user_id);
                    // Builds a JSON-like text by concatenation. City "X" and date "D" give
                    // city=[{"startCity":"X","startDate":"D"}]. The values are inserted without
                    // escaping.
                    String Info = "city=[{" + "\"startCity\":\"" + startCity + "\"," + "\"startDate\":\""+ time + "\"}]";
                    Log.e("system", "infostring=" + Info);
                    _b.putString("type", "NewBookingActivityPlane");
                    _b.putString("Info", Info);
                    _b.putString("carType", carInfoModel.getPlaneStationSataus());
                    am.putExtras(_b);
                    // Request code 23 is handled in onActivityResult through the "TravelModel"
                    // extra.
                    NewBookingActivityPlane.this.startActivityForResult(am, 23);
                }
            }
            @Override
            public void onFailure(String string) {
                ProgressHelper.hide();
                ToaskUtils.showToast(string);
            }
        });
    }

    /**
     * Updates the link label from the linking screens. The label text itself is what onClick and
     * GetAirDataThread test: "请先关联申请单" means unlinked and "更换出差申请单" means linked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 0:
                break;

            case 23:
                // Result code 220 from the single-form screen returns at once, leaving the label
                // and formList as they were.
                if (resultCode == 220){
                    return;
                }
                if (intent != null) {
                    ApplicationFormModle lists = (ApplicationFormModle) intent
                            .getSerializableExtra("TravelModel");
                    if (lists != null) {
                        formList = lists;
                    }
                    // Only an empty cost center is filled, so once a form has supplied one, later
                    // forms do not change it.
                    if(lists != null && (CostCenterCode==null || "".equals(CostCenterCode))){
                        CostCenterCode=lists.getCost_center_id();
                    }
                    if(lists != null && (CostCenterName==null || "".equals(CostCenterName))){
                        CostCenterName=lists.getCostcenter();
                    }
                }
                // A travel id that is null, empty or the literal text "null" counts as unlinked.
                if(formList.getTravelId()==null||"".equals(formList.getTravelId())||"null".equals(formList.getTravelId()))
                {
                    application_form.setText("请先关联申请单");
                    application_form
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                    if(resultCode != 220){
                        Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    application_form.setText("更换出差申请单");
                    application_form
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                    if(resultCode != 220){
                        Toast.makeText(this, "申请单关联成功！", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 200:
                // Result code 404 from the multi-form screen always resets the label to unlinked.
                if (resultCode == 404){
                    // 关联申请单返回
                    application_form.setText("请先关联申请单");
                    application_form
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                    if(resultCode != 220){
                        Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                    }
                }else{
                    // A missing intent or blank "isTrue" becomes "0"; only "1" marks the form as
                    // linked.
                    String flag=intent != null ? intent.getStringExtra("isTrue") : null;
                    if(flag == null || Tools.isStringNull(flag)){
                        flag="0";
                    }
                    if(flag.equals("1"))
                    {
                        application_form.setText("更换出差申请单");
                        application_form
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                        if (resultCode != 220) {
                            Toast.makeText(this, "申请单关联成功！", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        application_form.setText("请先关联申请单");
                        application_form
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                        if (resultCode != 220) {
                            Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns true when Wi-Fi or mobile data is connected or connecting. Each call refreshes the
     * public wifi and internet fields.
     */
    @Override
    public boolean getInternet() {
        boolean net = false;
        ConnectivityManager cwjManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        NetworkInfo mobileInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        internet = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        if (wifi | internet) {
            net = true;
        } else {
            net = false;
        }
        return net;
    }

    /**
     * Business trips linked through the single-form path (contype "1") fetch the cost-center mode
     * and run getBudget. Every other case, including private trips and any other contype value,
     * posts the order directly.
     */
    private void getProductCost() {
        if ("0".equals(carInfoModel.getTravelType())) {
            /** 单关联申请单走这里 */
            /** 公出预订 */
            if ("1".equals(RSCraftInfo.contype)) {

                commonInterface.CostCenterMethod(NewBookingActivityPlane.this, valetModels, new CommonInterface.BackInterface() {
                    @Override
                    public void onSuccess(CommonModel commonModel) {
                        String isCostCenter = commonModel.getIs_costcenter();
                        // The cost-center mode string is passed on as is; getBudget uses it to
                        // choose the budget's con_id.
                        getBudget(isCostCenter);
                    }

                    @Override
                    public void onFailure(String string) {
                        ProgressHelper.hide();
                        ToaskUtils.showToast(string);
                    }
                });
            }else {
                getTimeStampTask();
            }

        } else {
            /** 因私出行直接走这里 */
            getTimeStampTask();
        }
    }

    /**
     * Only forwards to GetAirDataThread, so every path that reaches here posts the booking.
     */
    private void getTimeStampTask(){
        GetAirDataThread();
    }

    /**
     * Builds the booking request from the preferences, the models and the form fields, posts it to
     * CAR_BOOKING, and branches on the response code to registration, the success screen or an
     * error toast.
     */
    private void GetAirDataThread(){
        SharedPreferences id = getSharedPreferences("keys", Activity.MODE_PRIVATE);
        String vipCode = id.getString("user_code", "");
        String memberCompanyCode = id.getString("company_id", "");
        String memberCompany = id.getString("company_name", "");
        String memberDeptCode = id.getString("dept_id", "");
        String memberDept = id.getString("dept_name", "");
        String memberName = id.getString("cname", "");
        String memberPhone = id.getString("cellphone", "");
        String MemberStar = id.getString("member_level", "");

        // Fixed values such as BookIngType "2", PaymentType "2" and the empty bulk-order lists are
        // sent as literals on every order.
        HashMap<String, Object> map = new HashMap<>();
        map.put("MainOrderCode", "");
        map.put("VipCode", vipCode);
        map.put("AirCode",carInfoModel.getPlaneCode());
        map.put("AirName",carInfoModel.getAirName());
        map.put("MemberCompany", memberCompany);
        map.put("MemberCompanyCode", memberCompanyCode);
        map.put("MemberDept", memberDept);
        map.put("MemberDeptCode", memberDeptCode);
        map.put("MemberName", memberName);
        map.put("MemberPhone", memberPhone);
        // ReceivableAmount and TotalFee both carry the threshold fee shown on screen, while
        // EstimatedCost carries the child model's total fee.
        map.put("ReceivableAmount",childModel.getThresholdFee());//总金额
        map.put("ServerAmount", "0");
        map.put("BookIngType", "2");
        map.put("OrderSource", "android_group");
        // Client travel type "0" is sent as TravelType "1" and any other value as "2".
        if ("0".equals(carInfoModel.getTravelType())) {
            map.put("TravelType", "1"); // 公出
        } else {
            map.put("TravelType", "2"); // 因私
        }
        map.put("PaymentType", "2");
        map.put("Remark", remarks.getText().toString());
        map.put("DepAddress", carInfoModel.getDepCityName());
        map.put("DepLongitude", carInfoModel.getStartDataLng());
        map.put("DepLatitude",carInfoModel.getStartDataLat());
        map.put("ArrAddress",carInfoModel.getArrCityName());
        map.put("ArrLongitude",carInfoModel.getArriveDataLng());
        map.put("ArrLatitude",carInfoModel.getArriveDataLat());
        map.put("RentCarDate", carInfoModel.getChooseDate());
        map.put("RentCarTime", carInfoModel.getChooseTime());
        map.put("LimitNumber", parentModel.getMaxPeopleNumber());
        if(!"".equals(carInfoModel.getFNo().toString())){
            map.put("TheNumber", carInfoModel.getFNo());
        }else{
            map.put("TheNumber", "");
        }
        map.put("AirTicketNo", "");
        map.put("CreateUserAccount", vipCode);
        map.put("CreateUserName", memberName);
        map.put("ProductId", "0");
        map.put("CityId", carInfoModel.getCityId());
        map.put("CityName", carInfoModel.getPlanePlace());
        // Station status "0" sends product type 7 with the name 接机 (airport pickup); any other
        // status sends 8 with 送机 (airport drop-off).
        if("0".equals(carInfoModel.getPlaneStationSataus())){
            map.put("ProductTypeId","7");
            map.put("ProductTypeName","接机");
        }else{
            map.put("ProductTypeId","8");
            map.put("ProductTypeName","送机");
        }
        map.put("CarLevelId", childModel.getCarLevelId());
        map.put("CarLevelName", parentModel.getCarLevelName());
        map.put("UseTypeId", "1");
        map.put("UseTypeName", "包车");
        map.put("IncludesHours","");
        map.put("IncludesKilometers","");
        map.put("SpecialInstructions","");
        map.put("FeeId", "1");
        map.put("FeeStartTime", "");
        map.put("FeeEndTime", "");
        map.put("Fee", "");
        map.put("TimeOutUnitNumber", "");
        map.put("TimeOutFee", childModel.getExtra_time_fee());//默认
        map.put("SuperKmUnitNumber", "");
        map.put("SuperKmFee", childModel.getExtra_distance_fee());//默认
        map.put("HotelBulkOrderList", "");
        map.put("TrainBulkOrderList", "");
        // The child model's isOrder value "1" selects supplier 1002; any other value selects 1001.
        if("1".equals(childModel.getIsOrder())){
            map.put("Supplier","1002");
            map.put("SupplierId", "1002");
        }else{
            map.put("Supplier","1001");
            map.put("SupplierId", "1001");
        }
        map.put("PeopleName", userName.getText().toString());
        map.put("ContactPhone", userPhone.getText().toString());
        map.put("TimeLength", childModel.getTimeLength());//总时长
        map.put("Distance", childModel.getDistance());//总公里数
        map.put("TotalFee", childModel.getThresholdFee());
        map.put("TimeFee", childModel.getTime_fee());
        map.put("KiloFee", childModel.getKilo_fee());
        map.put("NightAmount", childModel.getNight_amount());
        map.put("KongshiFee", childModel.getKongshi_fee());
        map.put("AirportServiceFee", childModel.getAirport_service_fee());
        map.put("CarModelName", parentModel.getCarModelName());
        map.put("MemberStar", MemberStar);
        map.put("FlightTicketBulkOrderList", "");
        map.put("MaxLuggageNumber", parentModel.getMaxLuggageNumber());
        map.put("RidingNumber", "1");
        map.put("EstimatedCost", childModel.getTotalFee());

        // Business trips send IsToll "2" with IsEvaluate "0" only when the "public_pay" entry has
        // its switch at "Y"; otherwise IsToll "1" with IsEvaluate "2". Private trips send no
        // IsToll, only IsEvaluate "0".
        if ("0".equals(carInfoModel.getTravelType())) {
            if (getModel != null) {
                if ("public_pay"
                        .equals(getModel.getMapping_modulus_name())
                        && "Y".equals(getModel.getOptions_switch())) {
                    map.put("IsToll", "2");//转公对公
                    map.put("IsEvaluate", "0");//默认
                } else {
                    map.put("IsToll", "1");//私人支付
                    map.put("IsEvaluate", "2");//默认
                }
            } else {
                map.put("IsToll", "1");
                map.put("IsEvaluate", "0");
            }
        } else {
            map.put("IsEvaluate", "0");//默认
        }

        // With multi-form linking, a selected cost center that has an id replaces CostCenterCode
        // and CostCenterName before they are added below.
        if ("true".equals(res)) {
            if(selectedCostInfo!=null){
                if(selectedCostInfo.getId()!=null){
                    CostCenterCode=selectedCostInfo.getId();
                    CostCenterName=selectedCostInfo.getCost_center_name();
                }
            }
        }
        /** 费用中心Code */
        map.put("CostCenterCode", CostCenterCode);
        /** 费用中心名称 */
        map.put("CostCenterName", CostCenterName);
        /** 平台Code */
        map.put("SignPlatformId ", "12");
        /** 产品Code */
        map.put("SignProductId", "13");
        /** 地图格式 */
        map.put("MapType","1");

        /**
         *代客下单参数
         */
        if(!"".equals(valetFlag)){
            // In valet mode the member fields describe the customer, while the creator fields and
            // BookingPhone keep the logged-in user's values read above.
            map.put("MemberDept", valetModels.getDept_name());
            map.put("MemberDeptCode", valetModels.getDept_id());
            map.put("VipCode", valetModels.getUsername());
            map.put("MemberName", valetModels.getName());
            map.put("CreateUserAccount", vipCode);
            map.put("CreateUserName", memberName);
            map.put("BookingPhone", memberPhone);
        }

        // The flat map is passed through CommonMethod.getNewKeyByHashMap with the "carModel" key
        // before posting.
        HashMap<String, Object> map2 = CommonMethod.getNewKeyByHashMap(map, "carModel");
        HttpUtil.sendPostRequest(NewBookingActivityPlane.this, NewURL_RequestCode.CAR_BOOKING,map2, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                Log.e("result---", result);
                try {
                    JSONObject _result = new JSONObject(result);
                    String _msg = _result.optString("Code");
                    String msg = _result.optString("Message");
                    // Only code "1300" counts as booked. Any other code shows the server's
                    // Message, and a missing "Result" object ends in the catch block.
                    if ("1300".equals(_msg)) {
                        JSONObject _data = _result.optJSONObject("Result");
                        SubOrderCode = _data.optString("SubOrderCode");
                        SubOrderSerialNumber = _data.optString("SubOrderSerialNumber");
                        /** 公出走这里 */
                        if ("0".equals(carInfoModel.getTravelType())) {
                            // 预定成功
                            ToaskUtils.showToast("预订成功");
                            // Only a business order placed with forms enabled and a linked label
                            // is registered through InsertCon; every other successful order opens
                            // the detail screen at once.
                            if(isSwitch.equals("YES")&&!"请先关联申请单".equals(application_form.getText().toString())){
                                //出公用车的走这里
                                getTimeStampTaskS();
                            }else {
                                JumpActivity();
                            }
                        }else {
                            JumpActivity();
                        }

                    } else {
                        ProgressHelper.hide();
                        ToaskUtils.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    ToaskUtils.showToast("预订失败，请稍后预订或者联系客服！");
                }finally {
                    // The finally block hides the spinner on every outcome, including while the
                    // timestamp and registration calls are still pending.
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String result) {
                ProgressHelper.hide();
                ToaskUtils.showToast("预订失败，请稍后预订或者联系客服！");
            }

        });
    }

    // 公出用车重新获取请求时间戳
    private void getTimeStampTaskS() {
        // Fetches a fresh timestamp for CAR_TIMESTAMP, and InsertCon runs only once it arrives.
        HMPublicMethod.getTimeStamp(NewURL_RequestCode.CAR_TIMESTAMP, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String backTimeStamp) {
                InsertCon(backTimeStamp);
            }
        });
    }

    /**
     * Picks the budget scope con_id, strips the currency sign from the displayed fare and checks
     * the budget. The order is posted only within budget, or over budget when a privileged user
     * confirms.
     */
    @SuppressLint("SimpleDateFormat")
    private void getBudget(final String isCostCenter) {
        String con_id = "";
        // Default con_id is a department id: the customer's in valet mode with a non-empty flag,
        // otherwise the logged-in user's "dept_id" preference.
        if(valetModels != null){
            con_id = "".equals(valetModels.getFlag()) ? (String) HMSPUtils.get(this,"dept_id","") : valetModels.getDept_id();
        }else{
            con_id = (String) HMSPUtils.get(this, "dept_id", "");
        }

        // With a cost_center_id on RSCraftInfo.model, mode "1" switches to the linked form's cost
        // center, and any other mode keeps the department. For example, mode "0" keeps the
        // department id.
        if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
            if ("1".equals(isCostCenter)) {
                con_id = formList.getCost_center_id().toString();
            }
        } else if ("1".equals(isCostCenter)) {
            // Reaching this branch means the model or its id is null, so mode "1" clears con_id to
            // "".
            if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
                con_id = RSCraftInfo.model.cost_center_id.toString();
            } else {
                con_id = "";
            }
        } else if (!"2".equals(isCostCenter)) {
            // Without a model cost center, any mode other than "1" or "2" clears con_id; mode "2"
            // keeps the department id.
            con_id = "";
        }

        Date date=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // Per the code's comment, "24" and "25" are the budget types for pickup and drop-off,
        // chosen by station status "0" or any other value.
        String types = "0".equals(carInfoModel.getPlaneStationSataus())?"24":"25";//接送机预算类型
        String currentDate = sdf.format(date);
        // The fare label is read back and stripped of "￥", so "￥120" becomes the total "120".
        String totalPrices = money_num.getText().toString();
        if(totalPrices.contains("￥")){
            totalPrices = totalPrices.replace("￥","");
        }
        if(totalPrices.contains("￥")){
            totalPrices = totalPrices.replace("￥","");
        }
        CommonInterfaceModel commonModel = new CommonInterfaceModel();
        commonModel.setTotalPrice(totalPrices);
        commonModel.setCurrentDate(currentDate);
        commonModel.setCon_id(con_id);
        commonModel.setTypes(types);
        commonModel.setIsCostcenter(isCostCenter);

        // The budget call reports whether a budget applies (getResult), the money left
        // (getLessMoney) and whether the user is privileged (getIsMVP).
        commonInterface.BudgetMethod(NewBookingActivityPlane.this, commonModel, true, valetModels, null, new CommonInterface.BackInterface() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                // The budget id is kept on the insert model so InsertCon sends it with the
                // registration.
                commonInsertModel.setBudget_id(commonModel.getBudget_id());
                String mvp = commonModel.getIsMVP();
                /**是否为高层-不是高层*/
                if("false".equals(mvp)){
                    // Non-privileged users are blocked when the remaining money is below zero and
                    // pass when it is zero or more; a result other than "YES" shows the server
                    // message.
                    if("YES".equals(commonModel.getResult()) && commonModel.getLessMoney() < 0){
                        Toast.makeText(NewBookingActivityPlane.this, "如果您预订当前产品，将会超出该项目的预算范围", Toast.LENGTH_SHORT).show();
                        NewBookingActivityPlane.this.hideProgressDialog();
                    } else if ("YES".equals(commonModel.getResult())) {
                        getTimeStampTask();
                    } else {
                        Toast.makeText(NewBookingActivityPlane.this,commonModel.getMsg(), Toast.LENGTH_SHORT).show();
                        ProgressHelper.hide();
                    }
                }
                /**是否为高层-是高层*/
                else {
                    // Any privileged value other than "false" continues within budget. When over
                    // budget, the order is posted only if the dialog reports "canel"; otherwise
                    // the spinner is hidden and booking stops.
                    if("YES".equals(commonModel.getResult()) && commonModel.getLessMoney() >= 0){
                        getTimeStampTask();
                    }else if("YES".equals(commonModel.getResult()) && commonModel.getLessMoney() < 0){
                        twoButtonDialog = new TwoButtonDialog(NewBookingActivityPlane.this,"您是特权用户，预订当前产品，将会超出该项目的预算范围是否继续？","确定", "取消");
                        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                            @Override
                            public void setSubmitListener(String string) {
                                twoButtonDialog.dismiss();
                                if ("canel".equals(string)) {
                                    getTimeStampTask();
                                } else {
                                    ProgressHelper.hide();
                                }
                            }
                        });
                        twoButtonDialog.show(NewBookingActivityPlane.this
                                .getFragmentManager(), null);
                    }else{
                        ToaskUtils.showToast(commonModel.getMsg());
                        ProgressHelper.hide();
                    }
                }
            }

            @Override
            public void onFailure(String string) {
                ToaskUtils.showToast(string);
                ProgressHelper.hide();
            }

        });

    }

    /**
     *
     * 订单插入接口，返回码为0即成功
     */

    private void InsertCon(String timeStamp) {
        // Registers the created order. The cost center comes from selectedCostInfo with multi-form
        // linking, otherwise from RSCraftInfo.model, and is left unchanged when that source or its
        // id is null.
        if ("true".equals(res)) {
            if(selectedCostInfo != null){
                if(selectedCostInfo.getId() != null){
                    commonInsertModel.setCostCenterCode(selectedCostInfo.getId());
                }
            }
        } else {
            if(RSCraftInfo.model != null){
                if(RSCraftInfo.model.cost_center_id != null){
                    commonInsertModel.setCostCenterCode(RSCraftInfo.model.cost_center_id);
                }
            }
        }
        commonInsertModel.setTimeStamp(timeStamp);
        commonInsertModel.setSubOrderSerialNumber(SubOrderSerialNumber);
        commonInsertModel.setSubOrderCode(SubOrderCode);
        commonInsertModel.setShuttleType(carInfoModel.getType());
        commonInsertModel.setPlaneStationSataus(carInfoModel.getPlaneStationSataus());
        commonInsertModel.setThresholdFee(childModel.getThresholdFee());
        commonInsertModel.setTravelType(carInfoModel.getTravelType());
        // The travel request number is read from RSCraftInfo.model without a null check, so this
        // path relies on the linking screens having set that model.
        commonInsertModel.setTravelRequestNo(RSCraftInfo.model.getTravelId());
        commonInsertModel.setShuttleReason(reason);
        commonInsertLibrary.shuttleInsert(NewBookingActivityPlane.this, commonInsertModel, totalPolicy, valetModels, new CommonInsertLibrary.InsertLibrary() {
            @Override
            public void onSuccess(CommonModel commonModel) {
                ProgressHelper.hide();
                // Registration code "0" counts as success: the linked form is cleared and the
                // detail screen opens. Any other code, and any failure, cancels the order just
                // created.
                if(commonModel.getCode()!= null && "0".equals(commonModel.getCode())) {
                    SharedPreferences tId = NewBookingActivityPlane.this.getSharedPreferences("TravelId", MODE_PRIVATE);
                    tId.edit().clear().commit();
                    JumpActivity();
                }else{
                    cancelPlaneOrder();
                }
            }

            @Override
            public void onFailure(String string) {
                ProgressHelper.hide();
                cancelPlaneOrder();
            }
        });

    }

    /**
     * Opens CarDetailActivity with the order codes and this activity's name in a SuccessModel.
     * This screen is not finished, so it stays on the back stack.
     */
    private void JumpActivity() {
        ProgressHelper.hide();
        SuccessModel successModel = new SuccessModel();
        successModel.setSubOrderCode(SubOrderCode);
        successModel.setSubOrderSerialNumber(SubOrderSerialNumber);
        successModel.setActivityName("NewBookingActivityPlane");
        Intent aIntent = new Intent(NewBookingActivityPlane.this,
                CarDetailActivity.class);
        Bundle sBundle = new Bundle();
        sBundle.putSerializable("SuccessModel", successModel);
        aIntent.putExtras(sBundle);
        startActivity(aIntent);
    }

    /**
     * Clears the linked request and cancels HMHttpTool's pending requests before the activity goes
     * away.
     */
    @Override
    protected void onDestroy() {
        SharedPreferences tId = NewBookingActivityPlane.this.getSharedPreferences("TravelId", MODE_PRIVATE);
        tId.edit().clear().commit();

        HMHttpTool.cancleHttpPostOrGet();
        super.onDestroy();
    }


    // 获取不同模块开关
    private void GetButtonDate() {
        // Loads the user's module switch list and copies only the "public_pay" entry into
        // getModel. If several entries match, the last one wins; failures leave getModel empty.
        SharedPreferences sp = getSharedPreferences("keys", Activity.MODE_PRIVATE);
        String user_id = sp.getString("Id", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("_tag_", "commonApi.commonApi.getTurnList");
        params.put("_version_", "1.0");

        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    jsonObject.optString("msg");
                    // Only code "1" is processed; other codes and JSON errors are ignored, so
                    // IsToll uses the private-payment branch.
                    if ("1".equals(code)) {
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = jsonArray.optJSONObject(i);
                            if ("public_pay".equals(mObject.optString("mapping_modulus_name"))) {
                                getModel.setMapping_modulus_name(mObject.optString("mapping_modulus_name"));
                                getModel.setOptions_name(mObject.optString("options_name"));
                                getModel.setOptions_switch(mObject.optString("options_switch"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key clears the linked request like the on-screen back button, then the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences tId = NewBookingActivityPlane.this.getSharedPreferences("TravelId", MODE_PRIVATE);
            tId.edit().clear().commit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求失败则取消订单
     */

    private void cancelPlaneOrder() {
        // Cancels an order whose registration failed. A successful cancellation shows a
        // booking-failed toast and keeps the user on this screen; a cancel error clears the link
        // and opens the detail screen.
        CancelOrderRequest.cancel(this, SubOrderCode, SubOrderSerialNumber, new CancelOrderRequest.GetResult() {
            @Override
            public void success() {
                ToaskUtils.showToast("预订失败");
            }

            @Override
            public void error(String code, String msg) {
                SharedPreferences tId = NewBookingActivityPlane.this.getSharedPreferences("TravelId", MODE_PRIVATE);
                tId.edit().clear().commit();
                JumpActivity();
            }
        });
        // Runs as soon as the cancel request is issued, not when it completes.
        ProgressHelper.hide();
    }

    /**
     * 初始化代客下单
     */
    private void initValetBooking() {
        // The logged-in user's name and phone are captured here for the secret fields shown in
        // valet mode.
        SharedPreferences sp = getSharedPreferences("keys", Activity.MODE_PRIVATE);
        final String userNames = sp.getString("cname", "");
        final String UserPhone = sp.getString("cellphone", "");

        valetBookingTitleLayout = (ValetBookingTitleLayout)findViewById(R.id.valetBookingTitleLayout);
        secretLayout = (LinearLayout)findViewById(R.id.secretLayout);
        secretName = (EditText)findViewById(R.id.secretName);
        secretPhoneNumber = (EditText)findViewById(R.id.secretPhoneNumber);


        // 检查是否处于代客模式
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel mValetModel) {
                // A non-empty flag is what GetAirDataThread checks to add the customer's member
                // fields to the order.
                valetFlag = mValetModel.getFlag(); //代客标志
                valetModels = mValetModel; //值传递
                valetBookingTitleLayout.animVISIBLE();
                secretLayout.setVisibility(View.VISIBLE);
                userName.setText(mValetModel.getName());
                userPhone.setText(mValetModel.getTelNum());
                secretName.setText(userNames);
                secretPhoneNumber.setText(UserPhone);
            }

            @Override
            public void CommonModeBack() {
                    valetBookingTitleLayout.animGONE();
                    secretLayout.setVisibility(View.GONE);
            }
        });

    }
}
