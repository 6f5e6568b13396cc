/*
 * Lets the user book a car (shuttle) order and submit it. initData reads the trip (CarInfoModel),
 * the product and fee models and the flight models from the intent extras and fills the views. It
 * also starts async lookups for the travel switch, a button configuration, the valet state and the
 * MVP flag, and their results land in the fields isSwitch, getModel, valetModels and isMvp. On
 * submit, onClick checks the name and phone, then may require a linked travel application
 * (httpGetPolicy and onActivityResult) or confirm with a privileged user. After that it runs
 * getProductCost, which may check the cost center and budget, and then GetAirDataThread, which
 * posts the order. A business order with a linked application then goes through getTimeStampTaskS
 * and InsertCon, and the order is cancelled if that write fails; other orders, and a successful
 * write, end in JumpActivity opening CarDetailActivity.
 */
package com.example.tripggroup.shuttle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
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
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup.shuttle.model.FAWChooseListModel;
import com.example.tripggroup.shuttle.model.FAWFeesModel;
import com.example.tripggroup.shuttle.model.FlightOrderModel;
import com.example.tripggroup.shuttle.model.GetButtonModel;
import com.example.tripggroup.shuttle.model.MyFlightOrderModel;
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
 * < 预订车辆 >
 */
public class FAWNewBookingActivity extends CarBaseActivity {
	// 返回按钮
	private RelativeLayout rlback;
	// 转车型标识控件
	private RelativeLayout chooseType;
	// 申请单
	private TextView application_form;
	// 起始城市控件
	private TextView start_name;
	// 目的城市控件
	private TextView end_name;
	// 时间控件
	private TextView car_time;
	// 航班变化件
	private LinearLayout layout;
	//航班信息布局
	private LinearLayout planeTitle;
	// 航班变更的实体类
	private FlightOrderModel flightOrderModel = new FlightOrderModel();

	// 航班变更的实体类
	private MyFlightOrderModel myFlightOrderModel = new MyFlightOrderModel();
	// 航班号的触发
	private TextView type_number;
	// 确认下单
	private TextView order_submit;
	// 标记按钮
	private RelativeLayout markImage_layout;
	// 购买类型
	private TextView bytype;
	// 车型
	private TextView cartypeinfo;
	// 费用
	private TextView money_num;
	private RelativeLayout moneyLay;
	// 时间提示
	private TextView arriveTime;
	// 数量
	private TextView limitNum;
	// 备注
	private EditText remarks;
	// 提示框
	private TwoButtonDialog twoButtonDialog;

	// 产品类型实体类
	private FAWChooseListModel parentModel = new FAWChooseListModel();

	// 产品费用type实体类
	private FAWFeesModel childModel = new FAWFeesModel();
	// 行李数
	private TextView thingsNum;
	// 用车信息
	private CarInfoModel carInfoModel = new CarInfoModel();
	// 行李信息布局
	private RelativeLayout remarksLayout;
	// 预订注意事项
	private TextView carefulTxt;

	// 联网
	public boolean wifi;
	/**
	 * Rewritten on every getInternet call: wifi above records whether Wi-Fi is connected or
	 * connecting, and this flag records the same for mobile data.
	 */
	public boolean internet;

	// 气泡
	private NewDetailedPop detailedPop;
	// 标记控件
	private CommomNoticeMenu noticeMenu = null;
	// 关联申请单
	private String res = "";
	// 出行事由
	private String reason = "";
	// 成本中心修改
	public static HMApprovalCostCenterInfo selectedCostInfo;
	/** 标准定制化 申请单实体类 */
	private ApplicationFormModle formList = new ApplicationFormModle();

	// 公出的总的差标
	private Policy totalPolicy = new Policy();

	// 预约成功时返回的 SubOrderCode 和 SubOrderSerialNumber
	private String SubOrderCode = "", SubOrderSerialNumber = "";

	/**
	 * Filled either from the request-23 application result (TravelId, plus
	 * RSCraftInfo.model.costcenter) or, when res is "true", from the static selectedCostInfo; both
	 * are sent unchanged as CostCenterCode/CostCenterName in the order request.
	 */
	private String CostCenterCode = "", CostCenterName = "";

	// 判断是否为小管家
	private GetButtonModel getModel = new GetButtonModel();

	// 公广版本上传参数
	private CommonInsertShuttleModel commonInsertModel = new CommonInsertShuttleModel();

	// 公告版本实例化对象
	private CommonInterface commonInterface = new CommonInterface();

	// 公共方法
	private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();

	/**
	 * Booker name and phone. They start from the "keys" preferences, or from the valet model when
	 * booking for someone else, and onClick checks both before anything is submitted.
	 */
	private EditText userName;
	private EditText userPhone;


	/**
	 * Inflates the booking layout without a parent, installs it as the content view and returns
	 * that same root view to the base class.
	 */
	@Override
	public View onCreateAct(Bundle savedInstanceState) {
		View view = getLayoutInflater().inflate( R.layout.activity_plane_new_booking, null);
		setContentView(view);
		return view;
	}

	/**
	 * Child views for cities, time, flight number and the flight title are looked up inside the
	 * `layout` container rather than the whole window, so those ids resolve within that block; the
	 * five click registrations all route to onClick, which dispatches by view id.
	 */
	@Override
	public void initView() {
		
		rlback=(RelativeLayout) findViewById(R.id.rlback);
		layout = (LinearLayout)findViewById(R.id.layout);
		moneyLay = (RelativeLayout) findViewById(R.id.moneyLay);

		chooseType = (RelativeLayout) findViewById(R.id.chooseType);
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
		carefulTxt = (TextView) findViewById(R.id.carefulTxt);
		markImage_layout = (RelativeLayout) findViewById(R.id.markImage_layout);
		remarksLayout=(RelativeLayout) findViewById(R.id.remarksLayout);
		
		start_name = (TextView)layout.findViewById(R.id.start_name);
		end_name = (TextView)layout.findViewById(R.id.end_name);
		car_time = (TextView)layout.findViewById(R.id.car_time);
		type_number = (TextView)layout.findViewById(R.id.type_number);
		planeTitle = (LinearLayout)layout.findViewById(R.id.planeTitle);
		

		rlback.setOnClickListener(this);
		application_form.setOnClickListener(this);
		order_submit.setOnClickListener(this);
		markImage_layout.setOnClickListener(this);
		carefulTxt.setOnClickListener(this);
		

	}

	/**
	 * Left empty because all listeners are wired in initView.
	 */
	@Override
	public void setListener() {
		
	}

	/**
	 * Reads the extras in a fixed order: the trip first, then product, fee and flight models, then
	 * the flight-number text, which depends on both carInfoModel and the flight models. It then
	 * prefills the contact fields and starts the async button, valet and MVP lookups.
	 */
	@Override
	public void initData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getSerializable("carInfoModel") != null) {
				this.carInfoModel = (CarInfoModel) bundle.getSerializable("carInfoModel");
				// TravelType "0" is the case the code labels business travel; only then are the
				// policy and reason extras read, and later the switch, MVP and budget checks
				// apply.
				if ("0".equals(carInfoModel.getTravelType())) {
					// 获取差标
					if (bundle.getSerializable("totalPolicy") != null) {
						this.totalPolicy = (Policy) bundle.getSerializable("totalPolicy");
						this.reason = bundle.getString("reasonParams");
					}
				}
				start_name.setText(carInfoModel.getDepCityName());
				end_name.setText(carInfoModel.getArrCityName());

				// The last three characters of the chosen date are dropped, so for example
				// "10:45:00" becomes "10:45"; a null date or one shorter than three characters
				// throws, and the catch below leaves both views unchanged.
				String test = carInfoModel.getPlaneChooseDate();
				
				try {
					String arHHm =carInfoModel.getPlaneChooseDate().substring(0, test.length()-3);
					arriveTime.setText("预计当地时间"+arHHm+"抵达");
					car_time.setText(arHHm);
				} catch (Exception e) {
				}
				
				// 开关什么时候显示
				if ("0".equals(carInfoModel.getTravelType())) {
					// 判断推广入口时，是否显示开关
					String memberId=(String) HMSPUtils.get(this, "Id","");
					// The progress dialog shown here is hidden only in the callback; until the
					// result arrives isSwitch keeps its default "YES", and the result is stored so
					// submit and the post-order step can read it.
					ProgressHelper.show(this);
					HMPublicMethod.appIswitch(this, memberId, new HMPublicMethod.ICallBack() {

						@Override
						public void doResult(String result) {
							isSwitch = result;
							ProgressHelper.hide();
							// 根据开关控制显示
							if ("NO".equals(result)) {
								chooseType.setVisibility(View.GONE);
							} else {
								chooseType.setVisibility(View.VISIBLE);
							}
						}
					});
				} else {
					chooseType.setVisibility(View.GONE);
				}
				
				// Only an empty flight number hides the flight title; a null one fails equals and
				// leaves it visible.
				if("".equals(carInfoModel.getFNo())){
					planeTitle.setVisibility(View.GONE);
				}else{
					planeTitle.setVisibility(View.VISIBLE);
				}
			}
			if(bundle.getSerializable("parentList") !=null){
				this.parentModel = (FAWChooseListModel) bundle.getSerializable("parentList");
				bytype.setText(parentModel.getCarLevelName());

				try {
					String carTypeInfo = parentModel.getCarLevelName();
					if (!"".equals(carTypeInfo)) {
						// Shows at most two comma-separated levels: "A" shows as "A", and "A,B,C"
						// shows as "A,B" followed by the same-class suffix; the catch covers a
						// null level name.
						String[] str = carTypeInfo.split(",");
						if (str.length == 1) {
							cartypeinfo.setText(str[0]);
						} else if (str.length >= 2) {
							cartypeinfo.setText(str[0] + "," + str[1]+"等同级别车型");
						}
					}
				} catch (Exception e) {

				}


				// Shows the passenger limit with an "x" prefix, e.g. 4 becomes "x4".
				limitNum.setText("x" + parentModel.getMaxPeople());
			}
			
			if (bundle.getSerializable("childList") !=null) {
				this.childModel = (FAWFeesModel) bundle.getSerializable("childList");
				money_num.setText(childModel.getFee());
			}
				
				// If either flight extra is missing, the default empty model created at field init
				// is kept, so the getters below run on an empty instance.
				if(bundle.getSerializable("flightOrderModel") !=null){
					flightOrderModel = (FlightOrderModel) bundle.getSerializable("flightOrderModel");
				}
				
				if(bundle.getSerializable("myFlightOrderModel") !=null){
					myFlightOrderModel = (MyFlightOrderModel) bundle.getSerializable("myFlightOrderModel");
				}
				
				// 判断是否为机场
				if ("1".equals(carInfoModel.getPageFlag())) {
					type_number.setText("航班号："+flightOrderModel.getCarrierName()+" "+carInfoModel.getFNo());
				} else {
					
					// 判断是否为接送机，接送机的字段为：T2airway  T2flightno
					if ("null".equals(myFlightOrderModel.getSimple_a_company())) {
						
						// 判断是否为接送机，接送机的字段为：T2airway  T2flightno
						if("null".equals(myFlightOrderModel.getT2airway())){
							type_number.setText("航班号："+myFlightOrderModel.getT2flightno());
						}else{
							if(myFlightOrderModel.getT2flightno().contains(myFlightOrderModel.getT2airway())){
								type_number.setText("航班号："+myFlightOrderModel.getT2flightno());
							}else{
								type_number.setText("航班号："+myFlightOrderModel.getT2airway()+myFlightOrderModel.getT2flightno());
							}
							
						}
					}else{
						// 判断是否为接送机，接送机的字段为：T2airway  T2flightno
						if("null".equals(myFlightOrderModel.getT2airway())){
							type_number.setText("航班号："+myFlightOrderModel.getSimple_a_company()+" "+myFlightOrderModel.getT2flightno());
						}else{
							if(myFlightOrderModel.getT2flightno().contains(myFlightOrderModel.getT2airway())){
								type_number.setText("航班号："+myFlightOrderModel.getSimple_a_company()+" "+myFlightOrderModel.getT2flightno());
							}else{
								type_number.setText("航班号："+myFlightOrderModel.getSimple_a_company()+" "+myFlightOrderModel.getT2airway()+myFlightOrderModel.getT2flightno());
							}
							
						}
					}
				}

			

		}

		// Default contact details come from the "keys" preferences; initValetBooking may overwrite
		// both fields afterwards with the valet model's person.
		SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String user_name = sp.getString("cname", "");
		String cellphone = sp.getString("cellphone", "");

		// 获取默认预订信息用户名
		userName.setText(user_name);

		// For business trips the booker name cannot be edited, so the order is placed under the
		// prefilled or valet name.
		if("0".equals(carInfoModel.getTravelType())){
			userName.setClickable(false);
			userName.setEnabled(false);
		}
		

		carefulTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		// 获取默认预订信息联系电话
		userPhone.setText(cellphone);

		// 获取button
		GetButtonDate();

		initValetBooking();

		// 获取是否是小秘VIP
		if ("0".equals(carInfoModel.getTravelType())) {
			getIsMvp();
		}

	}

	/** 获取当前用户是否是秘书VIP **/
	private String isMvp = "N";

	/**
	 * Parses the lookup response as JSON and copies isMvp. A missing key gives "" through
	 * optString, which matches neither "N" nor "Y", so submit takes the normal path; a failure or
	 * a parse error leaves the default "N".
	 */
	private void getIsMvp() {
		HMPublicMethod.commonMvp(this, valetModels,null, new HMPublicMethod.OnBackMvp() {
			@Override
			public void onSuccess(String msg) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(msg.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jsonObject != null) {
					isMvp = jsonObject.optString("isMvp");
				}
			}

			@Override
			public void onFailure(String msg) {
			}
		});
	}

	/** 开关 YES 为打开 NO 为关闭 **/
	private String isSwitch = "YES";

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the switch dispatches on the view id
		// registered in initView.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.application_form:
				// 关联申请单
				
				if (getInternet()) {
					ProgressHelper.show(this);
					
					// 进入申请单的页面
					httpGetPolicy();
					
				} else {
					
					ToaskUtils.showToast("网络不给力，请稍后再试试吧");
					
				}
				break;
			case R.id.carefulTxt:
				// 预订注意事项点击事件
				ToaskUtils.showToast("预订注意事项点击事件");
				break;
			case R.id.markImage_layout:
				// 标签点击事件
				noticeMenu = new CommomNoticeMenu(this,
						"为什么因公出行需要关联出差申请单",
						"为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");
				// 显示窗口
				noticeMenu.showAtLocation((View) this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.order_submit:
				// The name is checked in order: raw text empty, special characters, digits, and
				// then the space-stripped copy empty, which catches input made only of spaces such
				// as "   ". The phone must be non-empty and pass isValidMobile.
				String user_name = "";
				// 去除空格后的姓名
				try {
					user_name = userName.getText().toString().replaceAll(" ", "");
					
				} catch (Exception e) {

				}
				
				if ("".equals(userName.getText().toString()))  {
					ToaskUtils.showToast("请输入订车人姓名");
					return;
				}
				
				if(StringUtil.hasSpecialExp(userName.getText().toString())){
					ToaskUtils.showToast("订车人姓名不能含有特殊字符");
					return;
				}
				
				if(StringUtil.isValiDigital(userName.getText().toString())){
					ToaskUtils.showToast("订车人姓名不能含有数字");
					return;
				}
				
				if ("".equals(user_name) ) {
					ToaskUtils.showToast("请输入订车人姓名");
					return;
				}
				if (  "".equals(userPhone.getText().toString())) {
					ToaskUtils.showToast("请输入联系电话");
					return;
				}
				if (!StringUtil.isValidMobile(userPhone.getText().toString()) ) {
					ToaskUtils.showToast("请输入正确的手机号码");
					return;
				}
				// The application label text is the link state: it still reads "请先关联申请单" when
				// nothing is linked. A business trip with the switch on and a non-VIP user is
				// blocked here. Portal users get a one-button notice; others get a dialog whose
				// "canel" result opens the application flow.
				if ("请先关联申请单".equals(application_form.getText().toString()) && carInfoModel.getTravelType().equals("0") 
						&& "YES".equals(isSwitch) && "N".equals(isMvp)) {
					if ("from_portal".equals(this.getSharedPreferences("keys", Context.MODE_PRIVATE).getString("from_portal", ""))) {
						final OnButtonDialog oneBtnDialog = new OnButtonDialog(this, "您目前无可用申请单，请到门户提交申请方可预订", "确定");
						oneBtnDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
							@Override
							public void setSubmitListener(String submitString) {
								oneBtnDialog.dismiss();
							}
						});
						oneBtnDialog.show(getFragmentManager(), null);
					} else {
						twoButtonDialog = new TwoButtonDialog(this,
								"因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.", "立即关联", "取消");
						twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
							@Override
							public void setSubmitListener(String submitString) {
								twoButtonDialog.dismiss();
								if ("canel".equals(submitString)) {
									if (getInternet()) {
										ProgressHelper.show(FAWNewBookingActivity.this);
										// 进入申请单
										httpGetPolicy();
									} else {

										ToaskUtils.showToast("网络不给力，请稍后再试试吧");

									}
								}
							}
						});
						twoButtonDialog.show(getFragmentManager(), null);
					}
				} else if ("请先关联申请单".equals(application_form.getText().toString()) && carInfoModel.getTravelType().equals("0") 
						&& "YES".equals(isSwitch) && "Y".equals(isMvp)) {
					//是VIP,消费的时候提示
					twoButtonDialog = new TwoButtonDialog(this,
							"您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?", "确定", "取消");
					twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
						@Override
						public void setSubmitListener(String submitString) {
							twoButtonDialog.dismiss();
							if ("canel".equals(submitString)) {
								if (getInternet()) {

									ProgressHelper.show(FAWNewBookingActivity.this);
									// 直接提交订单
									getTimeStampTask();


								} else {

									ToaskUtils.showToast("网络不给力，请稍后再试试吧");

								}
							}
						}
					});
					twoButtonDialog.show(getFragmentManager(), null);
				} else {
					// 正常提交订单
					if (getInternet()) {
						ProgressHelper.show(this);
						if (valetModels != null){
							ValetBookingUtils.openOrdinary().setCheckIsNew(valetModels.getId()).isNewUpdate(this, new OnOrdinaryBack() {
								@Override
								public void success(Object object) {
									if (object!=null){
										ValetModel model=(ValetModel)object;
										List<String> strings = new ArrayList<>();
										for (int i = 0; i < model.getPsModels().size(); i++) {
											strings.add(model.getPsModels().get(i).getPar_permission_id());
										}
										if (strings.contains("56")) {
											getProductCost();
										}else {
											ProgressHelper.hide();
											ValetBookingUtils.openOrdinary();
											ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
										}
									}else {
										ProgressHelper.hide();
										ValetBookingUtils.openOrdinary();
										ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
									}
								}

								@Override
								public void error(String errorCode) {
									ProgressHelper.hide();
									ToaskUtils.showToast(errorCode);
								}

								@Override
								public void noNetWork() {
									ProgressHelper.hide();
									ValetBookingUtils.openOrdinary();
									ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
								}
							});
						}else {
							getProductCost();
						}

					} else {

						ToaskUtils.showToast("网络不给力，请稍后再试试吧");

					}

				}

				break;
			case R.id.rlback:
				// 返回按钮点击事件
				getSharedPreferences("TravelId", Context.MODE_PRIVATE).edit().clear().commit();
				this.finish();
				break;

			default:
				break;
		}
	}

	/**
	 * @description:跳转申请单的条件
	 */
	private void httpGetPolicy() {
		// Asks the server which application flow applies and stores canMulty in res, which later
		// picks the cost-center source. "true" resets the shared ModulePart lists, marks
		// RSCraftInfo.contype "0" and opens AppConnActivity (request 200). Any other value marks
		// contype "1" and opens ApplicationForm (request 23) with an Info string such as
		// city=[{"startCity":"X","startDate":"Y"}].
		commonInterface.ApplicationType(this, null,new CommonInterface.BackInterface() {
			@Override
			public void onSuccess(CommonModel message) {
				ProgressHelper.hide();
				
				// 申请单的跳转条件
				res = message.getCanMulty();
				// 上传参数
				commonInsertModel.setCanMulty(message.getCanMulty());

				if ("true".equals(res)) {
					// 申请单的条件跳转
					ModulePart.area_lt.clear();
					ModulePart.ck_lt.clear();
					ModulePart.edit_lt.clear();
					ModulePart.Radio_lt.clear();
					ModulePart.select_lt.clear();
					RSCraftInfo.contype = "0";
					RSCraftInfo.con = "NewBookingActivityPlane";
					Intent intent2 = new Intent(FAWNewBookingActivity.this,AppConnActivity.class);
					// 发送数据到客户端
					Bundle bundle = new Bundle();
					bundle.putSerializable("valetModels",valetModels);
					intent2.putExtras(bundle);
					startActivityForResult(intent2, 200);

					
				} else {

					String city = carInfoModel.getPlanePlace();
					String user_id = getSharedPreferences("keys", Context.MODE_PRIVATE).getString("Id", "");
					String start_time = carInfoModel.getChooseDate();
					
					RSCraftInfo.contype = "1";
					new Train_interface();
					
					Intent intent = new Intent(FAWNewBookingActivity.this,ApplicationForm.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("valetModels",valetModels);
					bundle.putString("user_id", user_id);
					String infoString = "city=[{\"startCity\":\""+ city + "\",\"startDate\":\"" + start_time + "\"}]";
					Log.e("system", "infostring=" + infoString);
					bundle.putString("type", "NewBookingActivityPlane");
					bundle.putString("Info", infoString);
					bundle.putString("carType", carInfoModel.getPlaneStationSataus());
					intent.putExtras(bundle);
					startActivityForResult(intent, 23);// 携带标示 数据返回标识
				}
			}

			@Override
			public void onFailure(String message) {
				ProgressHelper.hide();
				ToaskUtils.showToast(message);
			}
		});
	}

	/**
	 * Both application flows report back here and only update the label text and background, which
	 * submit and GetAirDataThread read as the link state. Request 23 uses a non-empty, non-"null"
	 * TravelId as success, and resultCode 220 updates the label without reading extras or showing
	 * a toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:

			break;

		case 23:
			// 申请单返回数据处理
			if (resultCode == 220) {// 如果是返回的 直接暂时处理保存数据
			} else {// 如果有数据返回的时候，数据结构如下
				if (data != null) {
					// 标准版
					ApplicationFormModle list = (ApplicationFormModle)data.getSerializableExtra("TravelModel");
					if (list != null) {
						formList = list;
					}

					// 标准版返回的id
					CostCenterCode = data.getStringExtra("TravelId");
					if (CostCenterCode != null && !"".equals(CostCenterCode)) {
						CostCenterName = RSCraftInfo.model.costcenter;
					}
				}

				if (CostCenterCode != null && !"".equals(CostCenterCode) && !"null".equals(CostCenterCode)) {
					application_form.setText("更换出差申请单");
					    application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
					if (resultCode != 220) {
						Toast.makeText(this, "申请单关联成功！", Toast.LENGTH_LONG).show();
					}
				} else {
					application_form.setText("请先关联申请单");
					    application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
					
					if (resultCode != 220) {
						Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
					}
				}

			}
			break;
		case 200:
			// Request 200: code 404 marks the application unlinked; otherwise the extra isTrue
			// decides, and a missing value is treated as "0" (unlinked).
			if (resultCode==404){
				application_form.setText("请先关联申请单");
				 application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
				if (resultCode != 220) {
					Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
				}
			}else if (data != null) {
				String isTrue = data.getStringExtra("isTrue");
				isTrue = Tools.isStringNull(isTrue)?"0":isTrue;
				if (isTrue.equals("1")) {
					application_form.setText("更换出差申请单");
					 application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
					if (resultCode != 220) {
						Toast.makeText(this, "申请单关联成功！", Toast.LENGTH_LONG).show();
					}
				} else {
					application_form.setText("请先关联申请单");
					 application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
					if (resultCode != 220) {
						Toast.makeText(this, "申请单关联失败！", Toast.LENGTH_LONG).show();
					}
				}
			}

			break;
		default:
			break;
		}

	}

	/**
	 * @description:判断网络
	 */
	@Override
	public boolean getInternet() {
		// Returns true when Wi-Fi or mobile data is connected or connecting; each type's
		// NetworkInfo is checked for null first because a device may not have that network type.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		internet = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		if (wifi||internet) return true;
		return false;
	}

	/**
	 * Only business trips whose application came through ApplicationForm (RSCraftInfo.contype "1")
	 * query the cost center and run getBudget; contype "0", an unset contype and private trips go
	 * straight to the order request.
	 */
	private void getProductCost() {
		// 因公
		if ("0".equals(carInfoModel.getTravelType())) {
			if ("1".equals(RSCraftInfo.contype)) {
				commonInterface.CostCenterMethod(this, valetModels,new CommonInterface.BackInterface() {
					@Override
					public void onSuccess(CommonModel message) {
						// 是否进入成本中心
						String isCostcenter = message.getIs_costcenter();

						// 进入成本中心接口
						getBudget(isCostcenter);
					}

					@Override
					public void onFailure(String message) {
						ProgressHelper.hide();
						ToaskUtils.showToast(message);
					}
				});
			} else {
				getTimeStampTask();

			}

		} else {
			// 因私预约
			getTimeStampTask();

		}
	}

	/**
	 * Only delegates to GetAirDataThread, which posts the order; no timestamp is fetched on this
	 * path.
	 */
	private void getTimeStampTask() {
		GetAirDataThread();
	}

	/**
	 * Builds the order-insert request from the trip, product, fee, contact fields and the user
	 * profile in the "keys" preferences, posts it, and on success decides whether the application
	 * write (getTimeStampTaskS) follows.
	 */
	private void GetAirDataThread() {
		// 创建参加与服务器交互的参数
		SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String user_name = sp.getString("user_code", "");
		String user_companyId = sp.getString("company_id", "");
		String user_companyName = sp.getString("company_name", "");
		
		String user_deptId = sp.getString("dept_id", "");
		String user_deptName = sp.getString("dept_name", "");
		String user_Name = sp.getString("cname", "");
		String user_Phone = sp.getString("cellphone", "");
		String userLevel = sp.getString("member_level", "");
		String user_email = sp.getString("email", "");
		
		
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("cmd", "Order");
		args.put("action", "Insert");
		args.put("DepAddress", carInfoModel.getDepCityName());
		args.put("ArrAddress", carInfoModel.getArrCityName());
		// The same chosen time is sent for both the rental date and the rental time fields.
		args.put("RentCarDate", carInfoModel.getChooseTime());// 包车日期
		args.put("RentCarTime", carInfoModel.getChooseTime());// 包车时间
		args.put("TheNumber", "");// 航班号

		args.put("Remark", remarks.getText().toString());
		args.put("ContactPhone", userPhone.getText().toString());
		args.put("PeopleName", userName.getText().toString());
		args.put("ProductId", parentModel.getId());
		args.put("FeeId", childModel.getFeeId());
		args.put("BookIngType", "2");
		args.put("OrderSource", "android_group");
		args.put("MemberCode", user_name);
		args.put("MemberName", user_Name);
		args.put("MemberStar", userLevel);
		args.put("OperationUserAccount", user_name);
		args.put("OperationUserName", user_Name);
		args.put("CompanyCode", user_companyId);
		args.put("CompanyName", user_companyName);
		args.put("DepartmentCode", user_deptId);
		args.put("DepartmentName", user_deptName);

		// 新增成本中心
		if ("true".equals(res)) {
			if (selectedCostInfo != null && selectedCostInfo.getId() != null) {
				CostCenterCode = selectedCostInfo.getId();
				CostCenterName = selectedCostInfo.getCost_center_name();
			}
		}

		args.put("CostCenterCode", CostCenterCode);
		args.put("CostCenterName", CostCenterName);

		// Maps the app's TravelType to the order field: "0" is sent as "1", and any other value,
		// including null, is sent as "2".
		if ("0".equals(carInfoModel.getTravelType())) {
			// 因公
			args.put("TravelType", "1");
		} else {
			// 因私
			args.put("TravelType", "2");
		}

		args.put("PayType", "1");// 现付
		args.put("FixedTelephone", user_Phone);
		args.put("ElectronicMail", user_email);
		args.put("DistributionRemark", remarks.getText().toString());
		args.put("LimitNumber", parentModel.getMaxPeople());
		args.put("AirTicketNo", "");
		
		// A non-empty valetFlag means booking on someone else's behalf. Member department, VIP
		// code and MemberName are replaced with the valet model's values, since put overwrites the
		// earlier MemberName, and the logged-in user is recorded as creator.
		if (!"".equals(valetFlag)) {
			args.put("MemberDept",valetModels.getDept_name());
			args.put("MemberDeptCode",valetModels.getDept_id());
			args.put("VipCode",valetModels.getUsername());
			args.put("MemberName",valetModels.getName());
			args.put("CreateUserAccount",user_name);
			args.put("CreateUserName",user_Name);
			args.put("BookingPhone",user_Phone);
		}

		// The arguments go through CommonMethod.getNewKeyByHashMap with the key "carModel", and
		// the result is posted to CAR_NEW_BOOK.
		HashMap<String, Object> newResult = CommonMethod.getNewKeyByHashMap(args, "carModel");
		HttpUtil.sendPostRequest(this, NewURL_RequestCode.CAR_NEW_BOOK, newResult, new HttpUtil.HttpBack() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String data) {
				Log.e("result---", data);
				try {
					JSONObject object = new JSONObject(data);
					String code = object.optString("Code");
					String Message = object.optString("Message");
					// Code "1300" is the only success code; the returned sub-order code and serial
					// number are stored for InsertCon, JumpActivity and cancelPlaneOrder. A
					// missing Result object throws inside the try and ends in the generic failure
					// toast.
					if ("1300".equals(code)) {
						JSONObject result = object.optJSONObject("Result");
						SubOrderCode = result.optString("SubOrderCode");
						SubOrderSerialNumber = result.optString("SubOrderSerialNumber");

						if ("0".equals(carInfoModel.getTravelType())) {
							ToaskUtils.showToast("预订成功");

							// The application write runs only when the switch is "YES" and the
							// label shows a linked application. The finally block hides the
							// progress dialog as soon as this handler returns, even while that
							// write is still running.
							if (isSwitch.equals("YES") && !"请先关联申请单".equals(application_form.getText().toString())) {
								getTimeStampTaskS();
							} else {
								JumpActivity();
							}

						} else {
							JumpActivity();
						}
					} else {
						ProgressHelper.hide();
						ToaskUtils.showToast(Message);
					}

				} catch (Exception e) {
					e.printStackTrace();
					ProgressHelper.hide();
					ToaskUtils.showToast("预订失败，请稍后预订或者联系客服！");

				} finally {
					ProgressHelper.hide();
				}

			}

			@Override
			public void onFailed(String errorMSg) {
				ProgressHelper.hide();
				ToaskUtils.showToast("预订失败，请稍后预订或者联系客服！");
			}
		});

	}

	/**
	 * Fetches a timestamp from CAR_TIMESTAMP and hands it to InsertCon, which writes the already
	 * placed order against the linked application.
	 */
	private void getTimeStampTaskS() {
		// 关联申请单后写入订单
		HMPublicMethod.getTimeStamp(
				NewURL_RequestCode.CAR_TIMESTAMP,
				new HMPublicMethod.ICallBack() {

					@Override
					public void doResult(String result) {
						InsertCon(result);
					}
				});
	}

	/** 点击预定时现在预算接口 **/
	private void getBudget(final String conCode) {
		// 获取成本中心id
		String cid = "";
		if (valetModels!=null){
			if ("".equals(valetModels.getFlag())){
				cid = (String) HMSPUtils.get(this, "dept_id", "");
			}else {
				cid = valetModels.getDept_id();
			}

		}else {
			cid = (String) HMSPUtils.get(this, "dept_id", "");
		}

		if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
			if ("1".equals(conCode)) {
					cid = formList.getCost_center_id().toString();
			}
		} else {
			if ("1".equals(conCode)) {
				if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
					cid = RSCraftInfo.model.cost_center_id.toString();
				} else {
					cid = "";
				}
			} else if (!"2".equals(conCode)) {
				cid = "";
			}
		}

		Date date = new Date();
		SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd");
		// 日期
		String dateStr = DF.format(date);
		// 产品类型标识
		String is_plan = "0".equals(carInfoModel.getPlaneStationSataus()) ? "24" : "25";

		// 费用
		String money = money_num.getText().toString();
		// 费用
		String money_foramt = money;
		if (money.contains("￥")) {
			money_foramt = money.replace("￥", "");
		}
        String money2=money_foramt;
        if (money_foramt.contains("￥")) {
			money2 = money_foramt.replace("￥", "");
		}

        CommonInterfaceModel interfaceModel = new CommonInterfaceModel();
        interfaceModel.setTotalPrice(money2);
        interfaceModel.setCurrentDate(dateStr);
        interfaceModel.setCon_id(cid);
        interfaceModel.setTypes(is_plan);
        interfaceModel.setIsCostcenter(conCode);

        // When isMVP is "false", an over-budget YES (lessMoney below 0) only warns and stops, a
        // YES within budget places the order, and NO shows the message. For any other isMVP value,
        // a YES within budget orders, an over-budget YES asks for confirmation with "canel"
        // meaning continue, and NO shows the message.
        commonInterface.BudgetMethod(this, interfaceModel,true,valetModels,null, new CommonInterface.BackInterface() {
			@Override
			public void onSuccess(CommonModel message) {
				// 传递数据接下来回传数据
				commonInsertModel.setBudget_id(message.getBudget_id());

				if ("false".equals(message.getIsMVP())) {

					if ("YES".equals(message.getResult()) && message.getLessMoney() < 0) {
						Toast.makeText(FAWNewBookingActivity.this,"如果您预订当前产品，将会超出该项目的预算范围", Toast.LENGTH_SHORT).show();
						hideProgressDialog();
					} else if ("YES".equals(message.getResult())) {
						getTimeStampTask();
					} else { // 返回的result为NO时
						Toast.makeText(FAWNewBookingActivity.this,message.getMsg(), Toast.LENGTH_SHORT).show();
						ProgressHelper.hide();
					}

				} else { // 如果isMVP为true

					if ("YES".equals(message.getResult()) && message.getLessMoney() >= 0) {
						// 如果预算大于等于0
						getTimeStampTask();
					} else if ("YES".equals(message.getResult()) && message.getLessMoney() < 0) {
						// 如果预算小于0，弹出是否预订
						twoButtonDialog = new TwoButtonDialog(FAWNewBookingActivity.this,
								"您是特权用户，预订当前产品，将会超出该项目的预算范围是否继续？", "确定", "取消");
						twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
							@Override
							public void setSubmitListener(String submitString) {
								twoButtonDialog.dismiss();
								if ("canel".equals(submitString)) {
									getTimeStampTask();
								} else {
									ProgressHelper.hide();
								}
							}
						});
						twoButtonDialog.show(getFragmentManager(), null);
					} else {
						ToaskUtils.showToast(message.getMsg());
						ProgressHelper.hide();
					}

				}

			}

			@Override
			public void onFailure(String message) {
				ToaskUtils.showToast(message);
				ProgressHelper.hide();

			}
		});

	}

	// 接口入参
	private void InsertCon(String result) {
		if ("true".equals(res)) {
			if (selectedCostInfo != null && selectedCostInfo.getId() != null) {
				// 新增的成本中心
				commonInsertModel.setCostCenterCode(selectedCostInfo.getId());
			}

		} else {
			if (RSCraftInfo.model != null
					&& RSCraftInfo.model.cost_center_id != null) {
				// 老的成本中心
				commonInsertModel	.setCostCenterCode(RSCraftInfo.model.cost_center_id);
			} 
		}

		commonInsertModel.setTimeStamp(result);
		commonInsertModel.setSubOrderSerialNumber(this.SubOrderSerialNumber);
		commonInsertModel.setSubOrderCode(this.SubOrderCode);
		commonInsertModel.setShuttleType(carInfoModel.getType());// 接送机类型
		commonInsertModel.setPlaneStationSataus(carInfoModel
						.getPlaneStationSataus());// 上客/送客
		commonInsertModel.setThresholdFee(childModel.getFee());// 产品的费用
		commonInsertModel.setTravelType(carInfoModel.getTravelType());// 因公因私 差旅类型
		commonInsertModel.setTravelRequestNo( RSCraftInfo.model.getTravelId());// 签呈自适应Id
		commonInsertModel.setShuttleReason(reason);

		commonInsertLibrary.shuttleInsert(this, commonInsertModel ,totalPolicy,valetModels,	new CommonInsertLibrary.InsertLibrary() {

					@Override
					public void onSuccess(CommonModel model) {
						ProgressHelper.hide();
						
						if (model.getCode() != null &&  "0".equals(model.getCode())) {
							getSharedPreferences("TravelId", Context.MODE_PRIVATE).edit().clear().commit();
							// 成功时
							JumpActivity();
						} else {

							cancelPlaneOrder();

						}

					}

					@Override
					public void onFailure(String message) {
						ProgressHelper.hide();
						// 取消订单
						cancelPlaneOrder();
					}
				});
	}

	
	/**
	 * Opens CarDetailActivity with the sub-order identifiers and a fixed source name; this
	 * activity is not finished, so it stays on the back stack.
	 */
	private void JumpActivity(){
		ProgressHelper.hide();
		SuccessModel successModel = new SuccessModel();
		successModel.setSubOrderCode(SubOrderCode);
		successModel.setSubOrderSerialNumber(SubOrderSerialNumber);
		successModel.setActivityName("NewBookingActivityPlane");
		
		// 跳转到订单详情
		Intent intent = new Intent(FAWNewBookingActivity.this, CarDetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("SuccessModel",successModel);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
	

	// 取消订单
	private void cancelPlaneOrder() {

		CancelOrderRequest.cancel(this, SubOrderCode,SubOrderSerialNumber, new CancelOrderRequest.GetResult() {

			@Override
			public void success() {
				ToaskUtils.showToast("预订失败");
			}

			@Override
			public void error(String errorCode, String msg) {
				getSharedPreferences("TravelId", Context.MODE_PRIVATE).edit().clear().commit();
				JumpActivity();
			}
		});

		ProgressHelper.hide();
		
	}

	/**
	 * Clears the stored application data and cancels pending HMHttpTool requests before the base
	 * teardown.
	 */
	@Override
	protected void onDestroy() {
		//清除申请单信息
		getSharedPreferences("TravelId", Context.MODE_PRIVATE).edit().clear().commit();
		HMHttpTool.cancleHttpPostOrGet();
		super.onDestroy();
	}

	/** 从后台获取 返回button **/
	private void GetButtonDate() {
		// 获取此账号的小管家权限
		SharedPreferences sp1 = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String user_id = sp1.getString("Id", "");

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("_tag_", "commonApi.commonApi.getTurnList");
		map.put("_version_", "1.0");

		HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(String data) {
				try {
					JSONObject obj = new JSONObject(data);
					String code = obj.optString("code");
					obj.optString("msg");

					if ("1".equals(code)) {
						JSONArray array = obj.optJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							JSONObject data_jo = array.optJSONObject(i);
							if ("public_pay".equals(data_jo.optString("mapping_modulus_name"))) {
								getModel.setMapping_modulus_name(data_jo.optString("mapping_modulus_name") );
								getModel.setOptions_name(data_jo.optString("options_name") );
								getModel.setOptions_switch(data_jo.optString("options_switch") );

							}
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(String error) {

			}

		});

	}

	/** 监听返回按钮 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key clears the stored application data; every key, back included, still
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			getSharedPreferences("TravelId", Context.MODE_PRIVATE).edit().clear().commit();
		}

		return super.onKeyDown(keyCode, event);
	}


	/** 秘书相关 **/
	private String valetFlag = "";
	private ValetBookingTitleLayout valetBookingTitleLayout;
	private LinearLayout secretLayout;
	private EditText secretName;
	private EditText secretPhoneNumber;
	private ValetModel valetModels;

	/**
	 * Looks up whether a valet booking is active. If a model is returned, the booker fields switch
	 * to that person and the secretary fields show the logged-in user. In common mode the section
	 * is hidden and valetModels stays null, which onClick and getBudget use to choose their
	 * non-valet path.
	 */
	private void initValetBooking() {

		// 获取User information
		SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String user_name = sp.getString("cname", "");
		String cellphone = sp.getString("cellphone", "");
		valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.valetBookingTitleLayout);
		secretLayout = (LinearLayout) findViewById(R.id.secretLayout);
		secretName = (EditText) findViewById(R.id.secretName);
		secretPhoneNumber = (EditText) findViewById(R.id.secretPhoneNumber);

		ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
			@Override
			public void valetModelBack(ValetModel model) {
				valetFlag = model.getFlag();
				valetModels = model;
				valetBookingTitleLayout.animVISIBLE();
				secretLayout.setVisibility(View.VISIBLE);
				userName.setText(model.getName());
				userPhone.setText(model.getTelNum());

				secretName.setText(user_name);
				secretPhoneNumber.setText(cellphone);
			}

			@Override
			public void CommonModeBack() {
				valetBookingTitleLayout.animGONE();
				secretLayout.setVisibility(View.GONE);
			}
		});
	}
}
