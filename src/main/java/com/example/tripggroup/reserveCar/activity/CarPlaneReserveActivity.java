/*
 * Shows and submits the order form for an airport pickup or drop-off car booking. initData reads
 * the signed-in user's profile from HMSPUtils, plus the trip, car-group and car-option models
 * passed in the Intent. setNetwork then fills the screen and, for public trips (travel type "0"),
 * asks the server whether the user is privileged and whether the travel-application switch is on.
 * On submit the form is validated, a public trip may be sent off to link a travel application, and
 * cost-center and budget checks run before httpSubscribe posts the order. A public, non-privileged
 * order is then written through CommonInsertLibrary; if that write fails the order is cancelled,
 * otherwise the details screen opens.
 */
package com.example.tripggroup.reserveCar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertShuttleModel;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.hotels.tool.Utils;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.reserveCar.business.OnApplicationBack;
import com.example.tripggroup.reserveCar.business.OnBudgetBack;
import com.example.tripggroup.reserveCar.business.OnResultBack;
import com.example.tripggroup.reserveCar.business.TrafficFlowUtils;
import com.example.tripggroup.reserveCar.model.BudgetModel;
import com.example.tripggroup.reserveCar.model.CarInfoModel;
import com.example.tripggroup.reserveCar.model.ChildCarListModel;
import com.example.tripggroup.reserveCar.model.ParentCarListModel;
import com.example.tripggroup.shuttle.common.TwoButtonDialog1;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单填写界面
 */
public class CarPlaneReserveActivity extends CarBaseActivity {
    //接机机场名称，接收头部上一级的数据，展示到界面上
    private TextView start_name, end_name;
    //接送机时间，接收头部上一级的数据，展示到界面上
    private TextView car_time;
    //航班号
    private TextView type_number;
    //当地时间
    private TextView arriveTime;
    //车型等级
    private TextView carTypeFont;
    //车型名称
    private TextView carTypeStateFont;
    //订车人TextView
    private EditText userNameFont;
    //联系电话TextView
    private EditText userPhoneFont;
    //限乘人数，后台返回的最大人数
    private TextView limitNumFont;
    //行李件数，后台返回的最大行李数量
    private TextView thingsNumFont;
    //关联
    private TextView applicationFont;
    //价格
    private TextView priceFont;
    //备注
    private EditText remarksFont;
    //提交订单按钮
    private TextView submitFont;

    /**
     * Flight-number row; UIDeployment hides it when the trip has no flight number.
     */
    private LinearLayout planeTitle;
    /**
     * markLayout opens the explanation popup. titleLayout is hidden when shuttle state is "1" and
     * either flight time is null.
     */
    private RelativeLayout markLayout, titleLayout;
    /**
     * Travel-application row. UIDeployment shows it for public trips, and ApplicationState hides
     * it again when the switch answer is "NO".
     */
    private RelativeLayout chooseType;
    /**
     * Car-time row; it gets 4dp of bottom padding when the flight row is hidden.
     */
    private LinearLayout useCarTime;
    //整体的数据
    private CarInfoModel carInfoModel = new CarInfoModel();
    //选中车型的父级数据
    private ParentCarListModel parentCarListModel = new ParentCarListModel();
    //选中车型的子级数据
    private ChildCarListModel childCarListModel = new ChildCarListModel();
    //申请单的对象实例
    private ApplicationFormModle formList = new ApplicationFormModle();
    //创建out表插入对象实例
    private CommonInsertShuttleModel commonInsertModel = new CommonInsertShuttleModel();
    //out表插入实例化对象
    private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();

    //选择公务还是推行的弹窗
    private TwoButtonDialog1 twoButtonDialog;
    //selectedCostInfo:选择成本中心后返回的对象信息
    public static HMApprovalCostCenterInfo selectedCostInfo;
    //关联出差申请单说明弹窗
    private CommomNoticeMenu noticeMenu = null;
    //user_code:用户编号，id：用户身份证件no，cname：用户中文名称，cellphone：手机号码
    private String userCodeNo = "", userIdNo = "", userCName = "", userPhoneNo = "";
    //用户信息的部门id，邮箱地址
    private String userDeptId = "", userEmailNo = "";
    //user_subscribe_name:用户预订中文名称，user_subscribe_phone：用户预订用电话
    private String userSubscribeName = "", userSubscribePhone = "";
    //公司ID、公司名称、部门名称、member_level：客户级别
    private String userCompanyID = "", userCompanyName = "", userDeptName = "", userMemberLevel = "";
    //成本中心的id和名称
    private String CostCenterCode = "", CostCenterName = "";
    //SubOrderCode：下单后返回的系统订单，SubSupplierCode：下单后返回的供应商订单号
    private String SubOrderCode = "", SubSupplierCode = "";
    //订单填写页面的申请单编号
    private String ApplicationId = "";
    //从上一级页面传过来合并查询的规则实体对象
    private Policy totalPolicy = new Policy();
    //从上一级页面传过来的出行原因
    private String reason = "";
    //全局申请单开关（canMulty）
    private String res = "";
    //arrTower：航站楼字段，不为空时拼接在地址后面，isMvp:是否是特权用户，isSwitch:申请单开关，moveFlag：方向标识
    private String arrTower, isMvp = "N", isSwitch = "YES", moveFlag = "left";
    //获取参与人信息
    private ValetModel valetModels;
    /**
     * End name sent with the order. httpSubscribe sets it from the arrive name, or from the arrive
     * address when the name is null.
     */
    private String arriveName;

    /**
     * Inflates the form layout, sets it as content and returns the same view to the base class.
     */
    @Override
    public View onCreateAct(Bundle savedInstanceState) {

        View view = getLayoutInflater().inflate(R.layout.activity_car_plane_reserve, null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        // Each field is bound to its view in the inflated layout, and every later step assumes
        // these references are set.
        chooseType = $(R.id.chooseType);
        submitFont = $(R.id.submitFont);
        start_name = $(R.id.start_name);
        end_name = $(R.id.end_name);
        car_time = $(R.id.car_time);
        type_number = $(R.id.type_number);
        arriveTime = $(R.id.arriveTime);
        carTypeFont = $(R.id.carTypeFont);
        carTypeStateFont = $(R.id.carTypeStateFont);
        userNameFont = $(R.id.userNameFont);
        userPhoneFont = $(R.id.userPhoneFont);
        limitNumFont = $(R.id.limitNumFont);
        thingsNumFont = $(R.id.thingsNumFont);
        applicationFont = $(R.id.applicationFont);
        priceFont = $(R.id.priceFont);
        remarksFont = $(R.id.remarksFont);
        planeTitle = $(R.id.planeTitle);
        markLayout = $(R.id.markLayout);
        titleLayout = $(R.id.titleLayout);
        useCarTime = $(R.id.use_car_time);
    }

    @Override
    public void initData() {
        titleView.addTitle1("订单填写");
        //获取当前登陆的用户信息
        userIdNo = (String) HMSPUtils.get(this, "Id", "");
        userCodeNo = (String) HMSPUtils.get(this, "user_code", "");
        userCName = (String) HMSPUtils.get(this, "cname", "");
        userEmailNo = (String) HMSPUtils.get(this, "email", "");
        userSubscribeName = (String) HMSPUtils.get(this, "cname", "");
        userPhoneNo = (String) HMSPUtils.get(this, "cellphone", "");
        userSubscribePhone = (String) HMSPUtils.get(this, "cellphone", "");
        userCompanyID = (String) HMSPUtils.get(this, "company_id", "");
        userCompanyName = (String) HMSPUtils.get(this, "company_name", "");
        userDeptId = (String) HMSPUtils.get(this, "dept_id", "");
        userDeptName = (String) HMSPUtils.get(this, "dept_name", "");
        userMemberLevel = (String) HMSPUtils.get(this, "member_level", "");
        Bundle bundle = getIntent().getExtras();
        // Extras are used only when carInfoModel is present; otherwise every model keeps its empty
        // default and moveFlag stays "left". If carInfoModel is present but moveFlag is absent,
        // moveFlag becomes null, and every later check treats null like the non-"left" direction.
        if (bundle != null && bundle.getSerializable("carInfoModel") != null) {
            //moveFlag, carInfoModel, ParentCarListModel, ChildCarListModel, totalPolicy, reasonParams接收从上一级传过来的数据，对应上面定义的对象进行赋值
            moveFlag = bundle.getString("moveFlag");
            carInfoModel = (CarInfoModel) bundle.getSerializable("carInfoModel");
            // Terminal text, appended to the start address on screen for the "left" direction
            // only.
            arrTower = carInfoModel.getTower();
            parentCarListModel = (ParentCarListModel) bundle.getSerializable("ParentCarListModel");
            childCarListModel = (ChildCarListModel) bundle.getSerializable("ChildCarListModel");
            // Policy and reason are taken only for public trips that also carry totalPolicy.
            // Otherwise totalPolicy stays a fresh Policy and reason stays empty when they reach
            // InsertCon.
            if ("0".equals(carInfoModel.getTravelType())) {
                if (bundle.getSerializable("totalPolicy") != null) {
                    totalPolicy = (Policy) bundle.getSerializable("totalPolicy");
                    reason = bundle.getString("reasonParams");
                }
            }
        }
    }

    @Override
    public void setListener() {
        applicationFont.setOnClickListener(this);
        submitFont.setOnClickListener(this);
        markLayout.setOnClickListener(this);
    }

    @Override
    public void setNetwork() {
        // Depends on the models set in initData. getShuttleState is compared with equals, so it
        // must be non-null here.
        UIDeployment();
        if ("0".equals(carInfoModel.getTravelType())) {
            // The privilege and switch lookups answer asynchronously. Until they do, isMvp stays
            // "N" and isSwitch "YES", so an early submit takes the non-privileged, switch-on path.
            getIsMvp();
        }
        ApplicationState();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.markLayout://关联出差申请单说明
                noticeMenu = new CommomNoticeMenu(this, "为什么因公出行需要关联出差申请单", "为了帮助您的企业有效地实现差旅管控，企" +
                        "业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最" +
                        "终在报销的时候一并报销并以此为条件实现企业的差旅管控。");
                // The popup is anchored at the bottom centre of the root view R.id.main.
                noticeMenu.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.applicationFont://出差申请单
                // Starts the link flow; its answer arrives in onActivityResult with request code
                // 200 or 0.
                httpGetPolicy();
                break;
            // The checks run in this order and stop at the first failure: empty name, special
            // characters, digits, empty phone, phone format. The phone text is not trimmed before
            // these checks.
            case R.id.submitFont://提交订单
                //判断用户名不能为空，提示
                if (TextUtils.isEmpty(userNameFont.getText().toString())) {
                    ToaskUtils.showToast("请输入订车人姓名");
                    return;
                    //判断用户名是否是特殊情况，提示
                } else if (StringUtil.hasSpecialExp(userNameFont.getText().toString())) {
                    ToaskUtils.showToast("订车人姓名不能含有特殊字符");
                    return;
                    //用户名不能含有数字，提示
                } else if (StringUtil.isValiDigital(userNameFont.getText().toString())) {
                    ToaskUtils.showToast("订车人姓名不能含有数字");
                    return;
                    //判断手机号不能为空，提示
                } else if (TextUtils.isEmpty(userPhoneFont.getText().toString())) {
                    ToaskUtils.showToast("请输入联系电话");
                    return;
                    //手机号码格式需正确，提示
                } else if (!StringUtil.isValidMobile(userPhoneFont.getText().toString())) {
                    ToaskUtils.showToast("请输入正确的手机号码");
                    return;
                }
                // The button text doubles as the link state: it keeps the unlinked label until
                // onActivityResult records a linked form. A public trip with the switch "YES", no
                // link and isMvp "N" is blocked here and offered linking instead. getTravelType is
                // compared with equals here, so it must be non-null.
                if ("请先关联申请单".equals(applicationFont.getText().toString()) && carInfoModel.getTravelType().equals("0") && "YES".equals(isSwitch) && "N".equals(isMvp)) {
                    twoButtonDialog = new TwoButtonDialog1(this, "因公预订,需关联出差申请单." +
                            "您尚未进行关联,请关联后预订.", "取消", "立即关联");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog1.SubmitListener() {
                        @Override
                        public void setSubmitListener(String str) {
                            twoButtonDialog.dismiss();
                            // Only the "enter" result acts; any other result just closes the
                            // dialog.
                            if ("enter".equals(str)) {
                                if (getInternet()) {
                                    httpGetPolicy();
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                    //没有关联并且特权用户，可以继续下单
                } else if ("请先关联申请单".equals(applicationFont.getText().toString()) && carInfoModel.getTravelType().equals("0") && "YES".equals(isSwitch) && "Y".equals(isMvp)) {
                    // A privileged user (isMvp "Y") in the same unlinked state may confirm and
                    // order without a form. This path calls httpSubscribe directly, skipping the
                    // cost-center and budget steps.
                    twoButtonDialog = new TwoButtonDialog1(this, "您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?", "取消", "确定");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog1.SubmitListener() {
                        @Override
                        public void setSubmitListener(String str) {
                            twoButtonDialog.dismiss();
                            if ("enter".equals(str)) {
                                if (getInternet()) {
                                    // The progress shown here is hidden by httpSubscribe's
                                    // callbacks.
                                    showBaseProgress();
                                    httpSubscribe();
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                } else
                    if (getInternet()) {
                        // Reached when a form is linked, the switch is not "YES", the trip is not
                        // public, or isMvp is neither "N" nor "Y" (for example empty).
                        if ("0".equals(carInfoModel.getTravelType())) {
                            //因公出行需要去请求成本中心接口
                            GetProductCost();
                        } else {
                            //推行出行直接走到下单接口
                            showBaseProgress();
                            // A non-public trip orders at once. Because its travel type is not
                            // "0", the insert step is skipped after the order succeeds.
                            httpSubscribe();
                        }
                    } else {
                        ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                    }
                break;
        }
    }

    @Override
    public void onLeft() {
        super.onLeft();
        // Closes the form without placing an order.
        finish();
    }

    /**
     * 获取申请单状态
     */
    private void httpGetPolicy() {
        //进入加载loading
        showBaseProgress();
        //通过关联申请单来控制下一步是否可以进入
        TrafficFlowUtils.trafficFlow().ApplicationType(this, null, new OnApplicationBack() {
            @Override
            public void onSuccess(CommonModel model) {
                hideProgressDialog();
                //接全局申请单开关，如果开关是关闭状态就走到申请单填写页面；如果开关是开启状态走到申请单查询页面
                res = model.getCanMulty();
                // canMulty is kept in res, where InsertCon reads it to choose the cost-center
                // source, and is also copied onto the insert model.
                commonInsertModel.setCanMulty(model.getCanMulty());
                // With canMulty "true", the multi-form page opens with request code 200; the
                // shared ModulePart lists are emptied first. Any other value opens the form-list
                // page with request code 0.
                if ("true".equals(model.getCanMulty())) {
                    //RSCraftInfo.contype,RSCraftInfo.con赋值是为了在关联申请单页面判断返回的参数和哪个公用类有关，赋值为0是出行时候用，赋值为“”是预订的时候
                    ModulePart.area_lt.clear();
                    ModulePart.ck_lt.clear();
                    ModulePart.edit_lt.clear();
                    ModulePart.Radio_lt.clear();
                    ModulePart.select_lt.clear();
                    RSCraftInfo.contype = "0";
                    RSCraftInfo.con = "CarPlaneReserveActivity";
                    Intent intent = new Intent(CarPlaneReserveActivity.this, AppConnActivity.class);
                    // Handled by the requestCode 200 branch of onActivityResult.
                    startActivityForResult(intent, 200);
                } else {
                    //获取申请单数据时需要传入的参数
                    String city = carInfoModel.getCityArriveCity().contains("市") ? carInfoModel.getCityArriveCity().substring(0, carInfoModel.getCityArriveCity().length() - 1) : carInfoModel.getCityArriveCity();
                    Intent intent = new Intent(CarPlaneReserveActivity.this, ApplicationForm.class);
                    Bundle bundle = new Bundle();
                    //user_id：用户登陆账号，info：格式化页面查询申请单所需要的参数{"startCity":"上海","startDate":"2018-12-05"}
                    bundle.putString("user_id", userIdNo);
                    // The city drops its last character whenever 市 appears in it, so 上海市 becomes
                    // 上海. startDate is the first 10 characters of the chosen time, so that time
                    // must be at least 10 characters long.
                    String info = "city=[{\"startCity\":\"" + city + "\",\"startDate\":\"" + carInfoModel.getUserChooseTime().substring(0, 10) + "\"}]";
                    bundle.putString("type", "CarPlaneReserveActivity");
                    // The shuttle state is passed on as carType.
                    bundle.putString("carType", carInfoModel.getShuttleState());
                    bundle.putString("Info", info);
                    // The form-list page answers with result 102, handled in onActivityResult.
                    intent.putExtras(bundle);
                    //跳转到申请单页面
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onFailed(String str) {
                // A failure shows the message and leaves the link state unchanged.
                hideProgressDialog();
                ToaskUtils.showToast(str);

            }
        });
    }

    /**
     * RequiresApi is there because View.setBackground needs API 16.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回判断值的处理
        if (requestCode == 0 && resultCode == 102) {
            // Form-list result (request 0, result 102). If no data comes back, formList keeps its
            // earlier value and the label is refreshed from that value.
            if (data != null) {
                //选择出差申请单页面返回的数据
                ApplicationFormModle actEntrustModel = (ApplicationFormModle) data
                        .getSerializableExtra("TravelModel");
                if (actEntrustModel != null) {
                    // The cost-center id, cost-center name and ApplicationId below are filled only
                    // while still empty. After the first selection, a later one replaces formList
                    // but keeps those first values.
                    formList = actEntrustModel;
                }
                //获取申请单的成本中心数据
                if (actEntrustModel != null && (CostCenterCode == null || "".equals(CostCenterCode))) {
                    CostCenterCode = actEntrustModel.getCost_center_id();
                }
                if (actEntrustModel != null && (CostCenterName == null || "".equals(CostCenterName))) {
                    CostCenterName = actEntrustModel.getCostcenter();
                }
                if (actEntrustModel != null && TextUtils.isEmpty(ApplicationId)) {
                    ApplicationId = actEntrustModel.getTravelId();
                }
            }
            //判断从申请单页面回来后关联是否成功
            if (formList.getTravelId() != null && !"".equals(formList.getTravelId()) && !"null".equals(formList.getTravelId())) {
                // Linked means formList has a travel id that is neither empty nor the text "null".
                // Result 220 refreshes the label without a toast.
                applicationFont.setText("更换出差申请单");
                applicationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform2));
                if (resultCode != 220) {
                    Toast.makeText(this, "申请单关联成功！", Toast.LENGTH_LONG).show();
                }
            } else {
                applicationFont.setText("请先关联申请单");
                applicationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform));
                if (resultCode != 220) {
                    Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                }
            }
            //关联申请单
        } else if (requestCode == 200) {
            // Result code 404 from the multi-form page counts as not linked. Any other code reads
            // "isTrue", where "1" means linked and an empty value or no data is treated as "0".
            if (resultCode != 404) {
                String isTrue = data != null ? data.getStringExtra("isTrue") : null;
                String isComplete;
                if (Tools.isStringNull(isTrue)) {
                    isComplete = "0";
                } else {
                    isComplete = isTrue;
                }
                if (isComplete.equals("1")) {
                    applicationFont.setText("更换出差申请单");
                    applicationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform2));
                    if (resultCode != 220) {
                        Toast.makeText(this, "申请单关联成功！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    applicationFont.setText("请先关联申请单");
                    applicationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform));
                    if (resultCode != 220) {
                        Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                applicationFont.setText("请先关联申请单");
                applicationFont.setBackground(ContextCompat.getDrawable(this, R.drawable.new_applicationform));
                if (resultCode != 220) {
                    Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //获取成本中心
    private void GetProductCost() {
        // The progress stays visible through the budget query and the order call. It is hidden
        // only on a failure or inside httpSubscribe's callbacks.
        showBaseProgress();
        TrafficFlowUtils.trafficFlow().ProductCost(this, null, new OnResultBack() {
            @Override
            public void onSuccess(String costType) {
                // costType is passed on as the cost-center mode of the budget query.
                GetBudgetMethod(costType);
            }

            @Override
            public void onFailed(String str) {
                hideProgressDialog();
                ToaskUtils.showToast(str);
            }
        });
    }

    //查询预算后下单
    private void GetBudgetMethod(String costType) {
        // conID is the id the budget is checked against; it depends on costType and on whether
        // RSCraftInfo.model holds a cost-center id.
        String conID = "";
        // Without a model id, costType "2" uses the user's department id and any other type leaves
        // conID empty. With a model id, "1" uses the linked form's cost_center_id (which must be
        // non-null) and any other value uses the department id. Example: model id set and costType
        // "3" gives userDeptId.
        if (RSCraftInfo.model == null || RSCraftInfo.model.cost_center_id == null) {
            if ("1".equals(costType)) {
                if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null)
                    conID = RSCraftInfo.model.cost_center_id.toString();
            } else if ("2".equals(costType)) {
                //成本中心的Id，后面的订票用的。
                conID = userDeptId;
            }
        } else {
            if ("1".equals(costType)) {
                //成本中心的Id，后面的订票用的。
                conID = formList.getCost_center_id().toString();
            } else {
                //成本中心的Id，后面的订票用的。
                conID = userDeptId;
            }
        }
        BudgetModel budgetModel = new BudgetModel();
        // The total price is read back from the price label, which UIDeployment filled from the
        // chosen car option.
        budgetModel.setTotalPrice(priceFont.getText().toString());
        budgetModel.setCurrentDate(CommonMethod.getCurrentDate());
        budgetModel.setCon_id(conID);
        budgetModel.setTypes("24");
        budgetModel.setIsCostcenter(costType);
        TrafficFlowUtils.trafficFlow().BudgetMethod(this, budgetModel, null, null, true, new OnBudgetBack() {
            @Override
            public void onSuccess(CommonModel model) {
                //给out表赋值
                commonInsertModel.setBudget_id(model.getBudget_id());
                // The budget id is stored on the insert model before ordering so that InsertCon
                // sends it along. The progress from GetProductCost is still showing at this point.
                httpSubscribe();
            }

            // When the budget check fails, no order is placed; the loading dialog shown in
            // GetProductCost is hidden and the error is shown.
            @Override
            public void onFailed(String str) {
                hideProgressDialog();
                ToaskUtils.showToast(str);
            }
        });
    }

    /**
     * 下单
     */
    private void httpSubscribe() {
        // Builds the order request from the profile fields, the three passed models, and the
        // edited name, phone and remarks. The phone field fills the contact, backup and passenger
        // phone entries.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("OrderSource", "1");
        maps.put("ChannelSupplier", childCarListModel.getChannel());
        maps.put("TravelType", carInfoModel.getTravelType());
        // Empty unless a form was linked through the form-list page.
        maps.put("ConOrderCode", ApplicationId);
        maps.put("MemberCompanyCode", userCompanyID);
        maps.put("MemberCompany", userCompanyName);
        maps.put("MemberDeptCode", userDeptId);
        maps.put("MemberDept", userDeptName);
        maps.put("MemberCode", userCodeNo);
        maps.put("MemberName", userCName);
        maps.put("CustomerStars", userMemberLevel);
        // The contact name is the profile name, while PassengerName below takes the edited name
        // field.
        maps.put("Contacts", userSubscribeName);
        maps.put("ContactsPhone", userPhoneFont.getText().toString());
        maps.put("PhoneBak", userPhoneFont.getText().toString());
        maps.put("ContactsEmail", userEmailNo);
        maps.put("CreateUserAccount", userCodeNo);
        maps.put("CreateUserName", userCName);
        // The passenger and luggage counts sent are the car group's maximums, not user input.
        maps.put("LuggageNumber", parentCarListModel.getMaxLuggageNumber());
        maps.put("ImgUrl", parentCarListModel.getImagePath());
        maps.put("TgCarCode", childCarListModel.getCartglevel());
        maps.put("CityTgId", parentCarListModel.getCityId());
        maps.put("PassengerPhone", userPhoneFont.getText().toString());
        maps.put("PassengerName", userNameFont.getText().toString());
        maps.put("PassengerNumber", parentCarListModel.getMaxPeopleNumber());
        // Flat/Flng are the start coordinates and Tlat/Tlng the end coordinates; Clat/Clng below
        // repeat the start coordinates.
        maps.put("Flat", carInfoModel.getStartDataLat());
        maps.put("Flng", carInfoModel.getStartDataLng());
        maps.put("Tlat", carInfoModel.getArriveDataLat());
        maps.put("Tlng", carInfoModel.getArriveDataLng());
        // StartAddress falls back to the start name when the address is the empty string, so
        // getStartAddress must be non-null. StartName is the address for "left" and the name
        // otherwise; this is the only place the two directions differ.
        if ("left".equals(moveFlag)) {
            if (carInfoModel.getStartAddress().equals("")) {
                maps.put("StartAddress", carInfoModel.getStartName());
            } else {
                maps.put("StartAddress", carInfoModel.getStartAddress());
            }
            maps.put("StartName", carInfoModel.getStartAddress());
        } else {
            if (carInfoModel.getStartAddress().equals("")) {
                maps.put("StartAddress", carInfoModel.getStartName());
            } else {
                maps.put("StartAddress", carInfoModel.getStartAddress());
            }
            maps.put("StartName", carInfoModel.getStartName());
        }
        // Same null fallback as the end label in UIDeployment.
        if (carInfoModel.getArriveName() == null) {
            arriveName = carInfoModel.getArriveAddress();
        } else {
            arriveName = carInfoModel.getArriveName();
        }
        maps.put("EndName", arriveName);
        maps.put("EndAddress", carInfoModel.getArriveAddress());
        maps.put("Clat", carInfoModel.getStartDataLat());
        maps.put("Clng", carInfoModel.getStartDataLng());
        // AppTime is the moment of submission.
        maps.put("AppTime", CommonMethod.getCurrentDateTime());
        maps.put("MapType", "3");
        maps.put("Smspolicy", "");
        maps.put("EstimatePrice", childCarListModel.getPrice());
        maps.put("AppuserId", userCodeNo);
        // Both codes are sent empty; the server's reply carries the real codes in Result.
        maps.put("SubOrderCode", "");
        maps.put("ChannelSubCode", "");
        maps.put("flight_num", carInfoModel.getFlightNumber());
        // Shuttle state "0" sends type "3" with the start city code as airport_code. Any other
        // state sends "4" with the arrival city code. flight_time is the flight date in both
        // cases.
        if ("0".equals(carInfoModel.getShuttleState())) {
            maps.put("TgTypeCode", "3");
            maps.put("airport_code", carInfoModel.getCityStartCode());
            maps.put("flight_time", carInfoModel.getFlightDate());
        } else {
            maps.put("TgTypeCode", "4");
            maps.put("airport_code", carInfoModel.getCityArriveCode());
            maps.put("flight_time", carInfoModel.getFlightDate());
        }
        maps.put("DepartureTime", carInfoModel.getUserChooseTime());
        maps.put("Descr", remarksFont.getText().toString());
        maps.put("CartypeDescr", parentCarListModel.getCarModelName());
        maps.put("channel_number", HMCommon.jp_channel_id);
        maps.put("flight_start_time", carInfoModel.getFlightStaTime());
        maps.put("flight_end_time", carInfoModel.getFlightArrTime());
        // cancelPlaneOrder calls the same PLANE_SERVER_COMMON endpoint with a different _tag_.
        maps.put("_tag_", "Car_OrderTransactionInterface");
        maps.put("_version_", "1.0");
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("接送机用车下单接口", url + CommonMethod.getRequestData(maps, "UTF-8").toString());
        HttpUtil.sendPostRequestWithHeaderParseOut(this, url, maps, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String json) {
                // The dialog closes here, so the timestamp and insert steps that may follow run
                // without a progress indicator.
                hideProgressDialog();
                Log.e("==========>", json);
                //解析返回的json数据
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String Code = jsonObject.optString("Code");
                    String Message = jsonObject.optString("Message");
                    // Code "0" is success. Any other code shows the server Message and leaves the
                    // form open for another try.
                    if ("0".equals(Code)) {
                        JSONObject objectResult = jsonObject.optJSONObject("Result");
                        // Both codes are kept for the details screen and for cancelPlaneOrder.
                        SubOrderCode = objectResult.optString("order_code");
                        SubSupplierCode = objectResult.optString("supplier_order_code");
                        // Only public trips whose isMvp is exactly "N" go through the insert step.
                        // All others, including an empty isMvp, go straight to the details screen.
                        if ("0".equals(carInfoModel.getTravelType()) && isMvp.equals("N")) {
                            getTimeStampTask();
                        } else {
                            JumpActivity();
                        }

                    } else {
                        ToaskUtils.showToast(Message);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the dialog is already hidden and the form
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String str) {
                hideProgressDialog();
                ToaskUtils.showToast(str);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 调用时间戳接口
     */
    private void getTimeStampTask() {
        // The returned string is used as-is as the record's timestamp.
        HMPublicMethod.getTimeStamp(NewURL_RequestCode.CAR_TIMESTAMP, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String res) {
                //时间戳赋值取得的时间戳
                InsertCon(res);
            }
        });
    }

    //时间戳赋值
    private void InsertCon(String timeStamp) {
        //当全局申请单开关开启的时候成本中心id取获取返回的选择成本中心id，关闭的话直接取查询申请单返回的
        if ("true".equals(res)) {
            // selectedCostInfo is static and filled outside this class's shown code. If it or its
            // id is null, the cost-center code on the insert model is left unchanged.
            if (selectedCostInfo != null && selectedCostInfo.getId() != null) {
                commonInsertModel.setCostCenterCode(selectedCostInfo.getId());
            }
        } else {
            if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
                commonInsertModel.setCostCenterCode(RSCraftInfo.model.cost_center_id);
            }
        }
        // SubOrderCode fills both the serial number and the sub-order code.
        commonInsertModel.setTimeStamp(timeStamp);
        commonInsertModel.setSubOrderSerialNumber(SubOrderCode);
        commonInsertModel.setSubOrderCode(SubOrderCode);
        commonInsertModel.setShuttleType(carInfoModel.getCarType());
        commonInsertModel.setPlaneStationSataus(carInfoModel.getShuttleState());
        commonInsertModel.setThresholdFee(childCarListModel.getPrice());
        commonInsertModel.setTravelType(carInfoModel.getTravelType());
        commonInsertModel.setTravelRequestNo(ApplicationId);
        // reason stays empty unless initData received policy data for a public trip.
        commonInsertModel.setShuttleReason(reason);


        // The insert also receives the totalPolicy taken in initData.
        commonInsertLibrary.shuttleInsert(this, commonInsertModel, totalPolicy, valetModels, new CommonInsertLibrary.InsertLibrary() {
            @Override
            public void onSuccess(CommonModel model) {
                hideProgressDialog();
                // Success needs model code "0". The TravelId preferences are then cleared with a
                // synchronous commit before moving to details. Any other code, or a failure,
                // cancels the order just placed.
                if (model.getCode() != null && "0".equals(model.getCode())) {
                    //清空选择成本中心的存储数据
                    getSharedPreferences("TravelId", Activity.MODE_PRIVATE).edit().clear().commit();
                    JumpActivity();
                } else {
                    cancelPlaneOrder();
                }
            }

            @Override
            public void onFailure(String str) {
                hideProgressDialog();
                cancelPlaneOrder();
            }
        });
    }

    //接送机接口取消下单
    private void cancelPlaneOrder() {
        // Asks the server to force-cancel the order just created, using both the system order code
        // and the supplier order code.
        showBaseProgress();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("force", "true");
        maps.put("ordercode", SubOrderCode);
        maps.put("subordercode", SubSupplierCode);
        maps.put("channel", childCarListModel.getChannel());
        maps.put("reasonid", "1");
        maps.put("u_id", userCodeNo);
        maps.put("u_name", userCName);
        maps.put("orderSource", "1");
        maps.put("_tag_", "Car_ApplyForCancelOrder");
        maps.put("_version_", "1.0");
        //请求网络接口
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, maps, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String json) {
                //解析返回的json数据
                try {
                    Log.e("======>", json);
                    JSONObject jsonObject = new JSONObject(json);
                    String Code = jsonObject.optString("Code");
                    // A cancel answer of "0" tells the user the booking failed and leaves the form
                    // open. Any other answer opens the details screen for SubOrderCode without
                    // finishing this screen.
                    if ("0".equals(Code)) {
                        ToaskUtils.showToast("预订失败");
                    } else {
                        startActivity(new Intent(CarPlaneReserveActivity.this, CarDetailsActivity.class).putExtra("SubOrderCode", SubOrderCode).putExtra("Activity", getClass().getSimpleName()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is hidden after parsing in both outcomes, including after a JSON
                // error.
                hideProgressDialog();
            }

            @Override
            public void onFailed(String str) {
                hideProgressDialog();
                ToaskUtils.showToast("取消失败");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Finishes this form and opens the details screen for SubOrderCode, passing this class's
     * simple name in the Activity extra.
     */
    private void JumpActivity() {
        finish();
        startActivity(new Intent(CarPlaneReserveActivity.this, CarDetailsActivity.class).putExtra("SubOrderCode", SubOrderCode).putExtra("Activity", getClass().getSimpleName()));
    }

    //UI的部署 0和1的判断扩充机场或者站点
    private void UIDeployment() {
        // For "left", the start label is the start address, plus arrTower when that is non-empty.
        // For the other direction it is the start name, or the address when the name is null.
        if ("left".equals(moveFlag)) {
            if (arrTower != null && !arrTower.equals("")) {
                start_name.setText(carInfoModel.getStartAddress() + arrTower);
            } else {
                start_name.setText(carInfoModel.getStartAddress());
            }
        } else {
            if (carInfoModel.getStartName() == null) {
                start_name.setText(carInfoModel.getStartAddress());
            } else {
                start_name.setText(carInfoModel.getStartName());
            }
        }
        if (carInfoModel.getArriveName() == null) {
            end_name.setText(carInfoModel.getArriveAddress());
        } else {
            end_name.setText(carInfoModel.getArriveName());
        }

        // State "1" shows the departure time; any other state shows the arrival time.
        if (carInfoModel.getShuttleState().equals("1")) {
            if (carInfoModel.getFlightStaTime() == null || carInfoModel.getFlightArrTime() == null) {
                titleLayout.setVisibility(View.GONE);
            }
            arriveTime.setText("预计当地时间" + carInfoModel.getFlightStaTime() + "起飞");
        } else {
            arriveTime.setText("预计当地时间" + carInfoModel.getFlightArrTime() + "到达");
        }

        carTypeFont.setText(parentCarListModel.getCarLevelName());
        carTypeStateFont.setText(parentCarListModel.getCarModelName());

        // Public trips make the name field non-focusable and show the link row. Other trips make
        // the name editable, focus it and hide the row.
        if ("0".equals(carInfoModel.getTravelType())) {
            userNameFont.setFocusable(false);
            userNameFont.setFocusableInTouchMode(false);
            chooseType.setVisibility(View.VISIBLE);
        } else {
            userNameFont.setFocusable(true);
            userNameFont.setFocusableInTouchMode(true);
            userNameFont.requestFocus();
            chooseType.setVisibility(View.GONE);
        }

        userNameFont.setText(userCName);
        // The cursor is placed after the trimmed length of the name.
        userNameFont.setSelection(userCName.trim().length());
        userPhoneFont.setText(userPhoneNo.trim());
        userPhoneFont.setSelection(userPhoneNo.trim().length());
        // Shown as "x" followed by the number, for example x4.
        limitNumFont.setText("x" + parentCarListModel.getMaxPeopleNumber());
        thingsNumFont.setText("x" + parentCarListModel.getMaxLuggageNumber());
        priceFont.setText(childCarListModel.getPrice());
        // With no flight number, the flight row is hidden and the time row is padded. Otherwise
        // the flight company and number are shown together.
        if (TextUtils.isEmpty(carInfoModel.getFlightNumber())) {
            planeTitle.setVisibility(View.GONE);
            useCarTime.setPadding(0, 0, 0, Utils.dip2px(this, 4));
        } else {
            type_number.setText("航班号：" + carInfoModel.getFlightCompany() + carInfoModel.getFlightNumber());
        }
        // A time longer than 16 characters keeps only its first 16 (a 19-character value loses its
        // last 3). An exception, such as a null time, falls back to setting the raw value.
        try {
            if (carInfoModel.getUserChooseTime().length() > 16) {
                car_time.setText(carInfoModel.getUserChooseTime().substring(0, 16));
            } else {
                car_time.setText(carInfoModel.getUserChooseTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
            car_time.setText(carInfoModel.getUserChooseTime());
        }
    }

    /**
     * 申请单的有效性
     */
    private void ApplicationState() {
        // Only public trips ask appIswitch; a "NO" answer hides the link row. Other trips always
        // hide it.
        if ("0".equals(carInfoModel.getTravelType())) {
            HMPublicMethod.appIswitch(this, userIdNo, new HMPublicMethod.ICallBack() {
                @Override
                public void doResult(String res) {
                    // isSwitch stores whatever string arrives. Submit blocks an unlinked order
                    // only when isSwitch equals "YES", so any other answer lets ordering proceed
                    // without a link.
                    isSwitch = res;
                    if ("NO".equals(res)) {
                        // 表示要隐藏申请单入口
                        chooseType.setVisibility(View.GONE);
                    } else {
                        chooseType.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            chooseType.setVisibility(View.GONE);
        }
    }

    //获取是否是特权用户
    private void getIsMvp() {
        // Reads isMvp from the returned JSON. Unparsable data or a failure leaves the previous
        // value ("N" by default), while a missing key sets it to the empty string through
        // optString.
        HMPublicMethod.commonMvp(this, null, null, new HMPublicMethod.OnBackMvp() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    isMvp = jsonObject.optString("isMvp");
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
