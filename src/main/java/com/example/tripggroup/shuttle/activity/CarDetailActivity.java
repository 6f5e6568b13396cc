/*
 * Shows one car-booking sub-order and lets the user pay for it, cancel it, confirm the trip or
 * rate it. Each refresh runs two requests in a fixed order. AgainGetDate first loads a switch list
 * and stores its "public_pay" entry in getModel, then GetDateInfo loads the order into
 * carInfoModel, fills the views and picks the action buttons from order, travel and pay status.
 * New unpaid orders start a countdown that cancels the order when it runs out, and paying stops
 * that countdown. Payment results come back through handler (Alipay) or HMPublicMethod.payResult
 * (WeChat), which either reload the order or restart the countdown. isFlag records whether the
 * next cancel came from the user or from the countdown.
 */
package com.example.tripggroup.shuttle.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.CommomPayMenu;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.comBtnClick;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.shuttle.model.CarOrderInfoModel;
import com.example.tripggroup.shuttle.model.GetButtonModel;
import com.example.tripggroup.shuttle.model.SuccessModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.countdown.CountDownTimeUtil;
import com.example.tripggroup.tools.countdown.OnCountDownBack;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.PayActivity;
import com.example.tripggroup1.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views register `this` as their click listener, so the HMBaseActivity type this extends must be a
 * View.OnClickListener; onClick below overrides it and calls super first.
 */
public class CarDetailActivity extends HMBaseActivity {

	/**
	 * Stays null until a detail load returns a non-empty "Result"; after that each load replaces
	 * it with a new instance. The evaluate, pay, confirm-trip and cancel actions read it without a
	 * null check, and only the dial button guards against null.
	 */
	private CarOrderInfoModel carInfoModel;
	private ImageView arrow_left, phone_driver;
	private TextView start_name, end_name, use_car_time, type_number,
			arrive_time, order_num, order_time, order_state, business_number,
			travel_type, approval_state, order_money, car_type,
			color_car_type, manage_order, thing_count, person_count,
			phonenumber, remark, driverName, alipay, order_person_name, evaluate,
			seeEvaluateText, knowTrip, bytype, business_number_new, approval_status_new,
			payState, pay_state, detailedTxt, secretName, secretPhoneNumber;
	private RelativeLayout rlback, driverLayout, bgLayout, layout;
	/**
	 * Set from Tools in initDate. For a business order (TravelType "1") GetDateInfo overwrites
	 * them with the order's VipCode and PeopleName, and the Alipay title and WeChat extras then
	 * carry those values. knowTripEvaluate and CancelOrderTask declare locals with the same names,
	 * read from SharedPreferences.
	 */
	private String user_code, user_name;
	private TwoButtonDialog twoButtonDialog;
	/**
	 * Starts as an empty instance, so it is non-null even when the intent has no "SuccessModel"
	 * extra. It supplies the SubOrderCode that GetDateInfo looks up and the caller name that the
	 * back button checks.
	 */
	private SuccessModel successModel = new SuccessModel();
	private LinearLayout titleLayout, mTimeTask, typeNumber, secretLayout;
	/**
	 * CountDownFishCancelOrder sets it to true and the cancel dialog's "enter" sets it to false.
	 * CancelOrderTask reads it on success to pick between a plain toast and the payment-timeout
	 * dialog.
	 */
	private boolean isFlag;
	private ScrollView mainLayout;
	private ImageView imageName;
	private TextView txtView, imageTitle;
	/**
	 * Passed to bgImageLayout, where "1" selects the no-network picture and text.
	 */
	private String bgNoWifi = "1";
	private CommomPayMenu payMenu;
	private static final int RQF_PAY = 1;
	/**
	 * Static, so every instance shares it, and each onCreate replaces it. setWXPayParam needs it
	 * to check whether the WeChat app is installed.
	 */
	public static IWXAPI api ; // IWXAPI 是第三方app和微信通信的openapi接口
	/**
	 * Only overwritten when a switch-list entry named "public_pay" is found. If a later response
	 * lacks that entry, the values from an earlier load stay in place. GetDateInfo needs
	 * options_switch to equal "Y" before it shows the pay button or starts the countdown for
	 * business orders.
	 */
	private GetButtonModel getModel = new GetButtonModel();

	/**
	 * Moves Alipay results onto the main thread, where this handler was created with the activity.
	 * what 1 reloads the order. what 0 and 10 show an error and restart the countdown, so an
	 * unpaid order still gets cancelled when time runs out. Any other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ToaskUtils.showToast("亲！支付成功了！");
				AgainGetDate();
				break;
			case 0:
				// For what 0, msg.obj must be non-null, because its text becomes the start of the
				// toast.
				ToaskUtils.showToast(msg.obj.toString() + ",请联系客服进行处理 400-000-0000");
				CountDownFishCancelOrder();
				break;
			case 10:
				ToaskUtils.showToast("支付失败");
				CountDownFishCancelOrder();
				break;
			default:
				break;
			}
		};
	};
	private OnButtonDialog onButtonDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detailsbody);
		
		// The WeChat API is created and registered before any click, because the pay menu's
		// "Wxpay" path calls api.isWXAppInstalled().
		api = WXAPIFactory.createWXAPI(CarDetailActivity.this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		// initView must run first, because initDate touches detailedTxt, bgLayout and the other
		// views it looks up.
		initView();
		initDate();
	}

	private void initView() {
		arrow_left = (ImageView) findViewById(R.id.arrow_left);
		start_name = (TextView) findViewById(R.id.start_name);// 起点名称
		end_name = (TextView) findViewById(R.id.end_name);// 终点名称
		use_car_time = (TextView) findViewById(R.id.use_car_time);// 用车时间
		type_number = (TextView) findViewById(R.id.type_number);// 航班号
		arrive_time = (TextView) findViewById(R.id.arrive_time);// 到达时间
		order_num = (TextView) findViewById(R.id.order_num);// 订单号
		business_number = (TextView) findViewById(R.id.business_number);// 业务单号
		order_time = (TextView) findViewById(R.id.order_time);// 成交时间
		order_state = (TextView) findViewById(R.id.order_state);// 订单状态
		travel_type = (TextView) findViewById(R.id.travel_type);// 用车类型
		approval_state = (TextView) findViewById(R.id.approval_state);// 审批状态
		car_type = (TextView) findViewById(R.id.car_type);// 车型
		order_person_name = (TextView) findViewById(R.id.order_person_name);// 订单联系人
		color_car_type = (TextView) findViewById(R.id.color_car_type);// 颜色车型
		manage_order = (TextView) findViewById(R.id.manage_order);// 取消订单
		phone_driver = (ImageView) findViewById(R.id.phone_driver);// 司机电话
		thing_count = (TextView) findViewById(R.id.thing_count);// 行李箱数
		person_count = (TextView) findViewById(R.id.person_count);// 载人数
		phonenumber = (TextView) findViewById(R.id.phonenumber);// 订单联系人电话
		remark = (TextView) findViewById(R.id.remark);// 特殊要求
		driverName = (TextView) findViewById(R.id.driverName);// 司机姓名
		order_money = (TextView) findViewById(R.id.order_money);// 订单金额
		alipay = (TextView) findViewById(R.id.alipay);// 支付
		evaluate = (TextView) findViewById(R.id.evaluateText);
		seeEvaluateText = (TextView) findViewById(R.id.seeEvaluateText);
		knowTrip = (TextView) findViewById(R.id.knowTrip);
		bytype = (TextView) findViewById(R.id.bytype);
		business_number_new = (TextView) findViewById(R.id.business_number_new);
		approval_status_new = (TextView) findViewById(R.id.approval_status_new);
		payState = (TextView) findViewById(R.id.payState);
		pay_state = (TextView) findViewById(R.id.pay_state);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		driverLayout = (RelativeLayout) findViewById(R.id.driverLayout);
		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
		detailedTxt = (TextView) findViewById(R.id.detailedTxt);
		secretName = (TextView) findViewById(R.id.secretName);
		secretPhoneNumber = (TextView) findViewById(R.id.secretPhoneNumber);
		mTimeTask = (LinearLayout) findViewById(R.id.timetask);
		txtView = (TextView) findViewById(R.id.time_left);
		typeNumber = (LinearLayout)findViewById(R.id.typeNumber);
		mainLayout = (ScrollView)findViewById(R.id.mainLayout);
		bgLayout = (RelativeLayout)findViewById(R.id.bgLayout);
		layout = (RelativeLayout)findViewById(R.id.layout);
		// These two are looked up inside the placeholder layout rather than the whole window.
		imageName = (ImageView)layout.findViewById(R.id.imageName);
		imageTitle = (TextView)layout.findViewById(R.id.imageTitle);
		
		// All seven clickable views share one switch in onClick, keyed by view id.
		phone_driver.setOnClickListener(this);
		manage_order.setOnClickListener(this);
		evaluate.setOnClickListener(this);
		rlback.setOnClickListener(this);
		alipay.setOnClickListener(this);
		seeEvaluateText.setOnClickListener(this);
		knowTrip.setOnClickListener(this);
	}

	private void initDate() {
		user_code = Tools.getUserCode(this);
		user_name = Tools.getUserName(this);
		
		// Setting the paint flag underlines detailedTxt without changing its text.
		detailedTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		Bundle bundle = getIntent().getExtras();
		// The extra is read only when present; otherwise the default empty SuccessModel stays.
		if (bundle != null && bundle.getSerializable("SuccessModel") != null) {
			successModel = (SuccessModel) bundle
					.getSerializable("SuccessModel");
		}
		// Offline, no request is sent: the placeholder replaces the scroll view and carInfoModel
		// stays null. The progress shown here is hidden on every end path of AgainGetDate and
		// GetDateInfo.
		if(getInternet()){
			ProgressHelper.show(this);
			AgainGetDate();
		}else{
			bgImageLayout(bgNoWifi);
		}
	}

	@Override
	public void onClick(View v) {
		// super runs first so the base class still handles its own click ids before this switch.
		super.onClick(v);
		Intent intent = null;
		String phoneNumber;
		switch (v.getId()) {
		/*------------------------------ 进行评价 -----------------------------*/
		case R.id.evaluateText:
			// Passes the loaded order serialised in the extras, so the rating screen does not
			// refetch it.
			intent = new Intent(CarDetailActivity.this,CarEvaluateActivity.class);
			Bundle bb = new Bundle();
			bb.putSerializable("CarOrderInfoModel", carInfoModel);
			intent.putExtras(bb);
			startActivity(intent);
			break;
		/*------------------------------ 选择支付方式 -----------------------------*/
		case R.id.alipay:
			// A new menu is built on every click. Its callback gets "Alipay", "Wxpay" or "Cancel",
			// and unknown names do nothing.
			payMenu = new CommomPayMenu(CarDetailActivity.this, new comBtnClick() {
				
				@Override
				public void doParams(String methodName) {
					switch (methodName) {
					case "Alipay":
						if (getInternet()) {
							// The countdown is stopped before payment starts so it cannot cancel
							// the order while the user pays. A failed payment restarts it through
							// handler.
							CountDownTimeUtil.stop();
							if (mTimeTask.getVisibility() == View.VISIBLE) {
								mTimeTask.setVisibility(View.GONE);
							}
							// The pipe-separated title carries the sub-order serial number, the
							// current user_code and user_name and some fixed fields. The 13 and 12
							// in it match the SignProductId and SignPlatformId used in the order
							// requests.
							String title = "租车支付回调|new_interface|"
									+ carInfoModel.getSubOrderSerialNumber()
									+ "|13|android_group|" + user_code + "|"
									+ user_name + "|C99E8C01-EE7C-4464-A1BD-6C32C303B6DE,986CD980-17CA-4FF4-A158-6067D2721A56"
									+ "|12";
							// Math.random() is in [0,1), so the product is in [0,900), truncates
							// to 0..899 and becomes 100..999 after adding 100. For example, 0.5
							// gives 450 + 100 = 550. The trade number is "P" + GetDateTime() +
							// these three digits.
							int i = (int) (Math.random() * 900) + 100;
							HMHttpTool.aliPay(CarDetailActivity.this, title, "P"
									+ HMPublicMethod.GetDateTime() + i,
									"Android集团版租车支付业务", carInfoModel.getReceivableAmount(),
									"http://payment.example/PayInterface/zfb/Mobile/TmcMoblieCallBackApi.aspx",
									new HMHttpTool.HttpCallbackListener() {

										@Override
										public void onFinish(String response) {
											// Only the exact string "200" counts as success; any
											// other response, null included, is sent as what 10.
											if ("200".equals(response)) {
												Log.e("订单支付成功", "");
												Message msssage = new Message();
												msssage.what = 1;
												msssage.obj = response;
												handler.sendMessage(msssage);

											} else {
												Message msssage = new Message();
												msssage.what = 10;
												msssage.obj = response;
												handler.sendMessage(msssage);
											}
											// Runs after either result, so the menu closes only
											// once Alipay has answered.
											payMenu.dismiss();
										}
									});
						} else{
							ToaskUtils.showToast("网络链接已断开");
						}
						break;
					case "Wxpay":
						// Installed before PayActivity starts so the WeChat result comes back
						// here. Result 0 reloads the order. Results -1 (failed) and -2 (cancelled)
						// restart the countdown. Other codes do nothing.
						HMPublicMethod.payResult = new HMPublicMethod.WXPayResult() {
							@Override
							public void doResult(int result) {
								switch (result){
									case 0 :
										AgainGetDate();
										ToaskUtils.showToast(HMCommon.WXSuccess);
										break;
									case -1 :
										ToaskUtils.showToast(HMCommon.WXFailed);
										CountDownFishCancelOrder();
										break;
									case -2 :
										ToaskUtils.showToast(HMCommon.WXCancle);
										CountDownFishCancelOrder();
										break;
								}
							}
						};
						// Pays the receivable amount for the sub-order code with a count of "1".
						// setWXPayParam may return without launching anything, but the menu closes
						// either way.
						setWXPayParam(carInfoModel.getSubOrderCode(),carInfoModel.getReceivableAmount(),
								HMCommon.WXCarDescribe,"tgCar2", HMCommon.WXCarTproductName,"1",
								user_name,user_code);
						payMenu.dismiss();
						break;

					case "Cancel":
						payMenu.dismiss();
						break;

					default:
						break;
					}


				}
			});
			// The menu is shown at the bottom centre of the rl_parent view.
			payMenu.showAtLocation((View) findViewById(R.id.rl_parent),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		/*------------------------------ 确认行程 -----------------------------*/
		case R.id.knowTrip:
			knowTripEvaluate();
			break;
		/*------------------------------ 电话司机 -----------------------------*/
		case R.id.phone_driver:
			// Guards the case where the detail never loaded. The button is also disabled when
			// driver_phone is the string "null".
			if (carInfoModel == null) {
				break;
			}
			phoneNumber = carInfoModel.getDriver_phone();
			intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			intent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(intent);
			break;
		/*------------------------------ 点击返回 -----------------------------*/
		case R.id.rlback:
			// When opened from the order list, finish() returns to it. Otherwise HMMainActivity is
			// started with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing
			// instance in the task.
			if ("CarOrderListActivity".equals(successModel.getActivityName())) {
				finish();
			} else {
				intent = new Intent(CarDetailActivity.this, HMMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		/*------------------------------ 取消订单 -----------------------------*/
		case R.id.manage_order:

			// The dialog reports "enter" or "canel" (spelled as the dialog sends it). Setting
			// isFlag to false before CancelOrderTask makes a successful cancel show the plain
			// toast, not the timeout dialog.
			twoButtonDialog = new TwoButtonDialog(CarDetailActivity.this,"是否确认取消订单",
					"取消","确定");
			twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
				@Override
				public void setSubmitListener(String method) {
					switch (method){
						case "enter":
							isFlag = false;
							CancelOrderTask();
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
			twoButtonDialog.show(getFragmentManager(),null);
			break;
		/*------------------------------ 查看 -----------------------------*/
			case R.id.seeEvaluateText:
				// Opens the read-only rating view with the same serialised order.
				intent = new Intent(CarDetailActivity.this,CarSeeOrderActivity.class);
				Bundle arg = new Bundle();
				arg.putSerializable("CarOrderInfoModel", carInfoModel);
				intent.putExtras(arg);
				startActivity(intent);
				break;
		default:
			break;
		}
	}

	private void AgainGetDate() {
		// The user id comes from the "keys" preferences and falls back to "" when absent.
		SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
		String userId = sp.getString("Id", "");
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("user_id", userId);
		hashMap.put("_tag_", "commonApi.commonApi.getTurnList");
		hashMap.put("_version_", "1.0");
		// A GET to the common server for the switch list. Only a code of "1" goes on to
		// GetDateInfo, so a failure here also skips the order detail load.
		HttpUtil.sendGetRequestWithHeaderParseOut(CarDetailActivity.this,
				NewURL_RequestCode.PLANE_SERVER_COMMON, hashMap,
				new HttpUtil.HttpBack() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSucceed(String response) {
						try {
							JSONObject json = new JSONObject(response);

							String code = json.optString("code");
							String msg = json.optString("msg");

							if ("1".equals(code)) {
								JSONArray jsonArray = json.optJSONArray("result");
								// Every entry is scanned; if several are named "public_pay", the
								// last one's values stay in getModel.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject optJSONObject = jsonArray
											.optJSONObject(i);
									if ("public_pay".equals(optJSONObject
											.optString("mapping_modulus_name"))) {
										getModel.setMapping_modulus_name(optJSONObject.optString("mapping_modulus_name"));
										getModel.setOptions_name(optJSONObject.optString("options_name"));
										getModel.setOptions_switch(optJSONObject.optString("options_switch"));
									}
								}
								// The detail load is chained here so the payment switch is already
								// known when the buttons and countdown are chosen.
								GetDateInfo();
							} else {
								ProgressHelper.hide();
								ToaskUtils.showToast(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ProgressHelper.hide();
							ToaskUtils.showToast("获取数据失败");
						}
					}

					@Override
					public void onFailed(String reason) {
						ProgressHelper.hide();
						ToaskUtils.showToast(reason);
					}
				});
	}

	private void GetDateInfo() {
		/********************** 部分参数 ***************************/
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Platform 12 and product 13 match the fixed fields in the Alipay title and the other
		// requests in this class.
		hashMap.put("SignPlatformId", "12");// 平台id
		hashMap.put("SignProductId", "13");// 用车标识
		// The map is passed through CommonMethod.getNewKeyByHashMap with the key name "carModel"
		// before posting; the confirm-trip request uses "carTimeStampModel" instead.
		hashMap.put("SubOrderCode", successModel.getSubOrderCode());// 子订单号
		/*********************** 签名 ***********************************/
		HashMap<String, Object> hashMap2 = CommonMethod
				.getNewKeyByHashMap(hashMap, "carModel");
		HttpUtil.sendPostRequest(CarDetailActivity.this,
				NewURL_RequestCode.CAR_ORDER_DETAIL, hashMap2, new HttpUtil.HttpBack() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSucceed(String response) {
						Log.e("返回结果", response);
						try {
							JSONObject json = new JSONObject(response);
							String code = json.optString("Code");
							String msg = json.optString("Message");
							// "1300" is the only success code accepted, and any other code shows
							// the server's Message.
							if("1300".equals(code)){
								JSONObject json2 = json.optJSONObject("Result");
								 // An empty Result shows the no-data toast and leaves any
								 // carInfoModel from an earlier load in place.
								 if (json2.length() > 0) {
										// A fresh instance per load, so fields from the previous
										// order cannot carry over.
										carInfoModel = new CarOrderInfoModel();
										// org.json's optString returns "" for a missing key and
										// the text "null" for a JSON null. That is why the checks
										// below compare against the string "null".
										carInfoModel.setDepAddress(json2.optString("DepAddress"));
										carInfoModel.setArrAddress(json2.optString("ArrAddress"));
										carInfoModel.setRentCarDate(json2.optString("RentCarDate"));
										carInfoModel.setRentCarTime(json2.optString("RentCarTime"));
										carInfoModel.setReceivableAmount(json2.optString("ReceivableAmount"));
										carInfoModel.setAirName(json2.optString("AirName"));
										carInfoModel.setSubOrderSerialNumber(json2.optString("SubOrderSerialNumber"));
										carInfoModel.setSubOrderCode(json2.optString("SubOrderCode"));
										carInfoModel.setOutOrderId(json2.optString("OutOrderId"));
										carInfoModel.setTravelType(json2.optString("TravelType"));
										carInfoModel.setTravelRequestNo(json2.optString("TravelRequestNo"));
										carInfoModel.setBusinessStatusCode(json2.optString("BusinessStatusCode"));
										carInfoModel.setBusinessStatusName(json2.optString("BusinessStatusName"));
										carInfoModel.setOrderStatus(json2.optString("OrderStatus"));
										carInfoModel.setLimitNumber(json2.optString("LimitNumber"));
										carInfoModel.setDepLongitude(json2.optString("DepLongitude"));
										carInfoModel.setDepLatitude(json2.optString("DepLatitude"));
										carInfoModel.setArrLongitude(json2.optString("ArrLongitude"));
										carInfoModel.setArrLatitude(json2.optString("ArrLatitude"));
										carInfoModel.setRealIncomeAmount(json2.optString("RealIncomeAmount"));
										carInfoModel.setServerAmount(json2.optString("ServerAmount"));
										carInfoModel.setProductTypeId(json2.optString("ProductTypeId"));
										carInfoModel.setProductTypeName(json2.optString("ProductTypeName"));
										carInfoModel.setCarLevelId(json2.optString("CarLevelId"));
										carInfoModel.setCarLevelName(json2.optString("CarLevelName"));
										carInfoModel.setUseTypeId(json2.optString("UseTypeId"));
										carInfoModel.setUseTypeName(json2.optString("UseTypeName"));
										carInfoModel.setSpecialInstructions(json2.optString("SpecialInstructions"));
										carInfoModel.setFeeStartTime(json2.optString("FeeStartTime"));
										carInfoModel.setFeeEndTime(json2.optString("FeeEndTime"));
										carInfoModel.setTimeLength(json2.optString("TimeLength"));
										carInfoModel.setDistance(json2.optString("Distance"));
										carInfoModel.setPeopleName(json2.optString("PeopleName"));
										carInfoModel.setContactPhone(json2.optString("ContactPhone"));
										carInfoModel.setCar_brand(json2.optString("car_brand"));
										carInfoModel.setVehicle_number(json2.optString("vehicle_number"));
										carInfoModel.setDriver_name(json2.optString("driver_name"));
										carInfoModel.setDriver_phone(json2.optString("driver_phone"));
										carInfoModel.setCreateTime(json2.optString("CreateTime"));
										carInfoModel.setMaxLuggageNumber(json2.optString("MaxLuggageNumber"));
										carInfoModel.setCarModelName(json2.optString("CarModelName"));
										carInfoModel.setPayStatus(json2.optString("PayStatus"));
										carInfoModel.setRemark(json2.optString("Remark"));
										carInfoModel.setIsEvaluate(json2.optString("IsEvaluate"));
										carInfoModel.setVipCode(json2.optString("VipCode"));
										carInfoModel.setCreateUserAccount(json2.optString("CreateUserAccount"));
										carInfoModel.setCreateUserName(json2.optString("CreateUserName"));
										carInfoModel.setMemberName(json2.optString("MemberName"));
										carInfoModel.setMemberPhone(json2.optString("MemberPhone"));
										/** 代订人信息 */
										initValetBooking();
										// For business orders, later payments use the passenger's
										// VipCode and name in place of the logged-in user's.
										if ("1".equals(carInfoModel.getTravelType())) {
											user_code = carInfoModel.getVipCode();
											user_name = carInfoModel.getPeopleName();
										}
										String usercode = Tools.getUserCode(CarDetailActivity.this);
										String username = Tools.getUserName(CarDetailActivity.this);
										Log.e("已经更改的部分", "user_code:" + user_code + "   user_name:" + user_name);
										Log.e("本地生成的部分", "user_code:" + usercode + "   user_name:" + username);
										// Business number and approval rows apply only to
										// TravelType "1" and are hidden for every other value.
										if (!"1".equals(carInfoModel.getTravelType())) {
											business_number_new.setVisibility(View.GONE);
											business_number.setVisibility(View.GONE);
											approval_status_new.setVisibility(View.GONE);
											approval_state.setVisibility(View.GONE);
										}
										start_name.setText(carInfoModel.getDepAddress());// 起点名称
										end_name.setText(carInfoModel.getArrAddress());// 终点名称
										String RentCarTime = carInfoModel.getRentCarTime();// 用车时间
										// The date keeps its first ten characters. When
										// RentCarTime is "null" only the date is shown; otherwise
										// its first five characters follow. For example,
										// "08:30:00" gives "08:30".
										try {
											if ("null".equals(RentCarTime)) {
												use_car_time.setText(carInfoModel.getRentCarDate().substring(0, 10));
												arrive_time.setText(carInfoModel.getRentCarDate().substring(0, 10) + "抵达");// 到达时间
											} else {
												use_car_time.setText(carInfoModel.getRentCarDate().substring(0, 10) + " "
														+ carInfoModel.getRentCarTime().substring(0, 5));
												// Spaces are removed before cutting, so " 08:30:00"
												// still gives "08:30".
												arrive_time.setText(carInfoModel.getRentCarDate().substring(0, 10)
														+ " " + carInfoModel.getRentCarTime().replaceAll(" ", "").substring(0, 5) + " 抵达");// 到达时间
											}
										} catch (Exception e) {

										}
										if ("null".equals(carInfoModel.getAirName()) || "".equals(carInfoModel.getAirName()))
											type_number.setText("");
										else
											type_number.setText(carInfoModel.getAirName()); // 航班号
										order_num.setText(carInfoModel.getSubOrderSerialNumber());// 订单号
										// Only the literal "null" falls back to x4 (and x2 for
										// luggage below). A missing key gives "" and shows "x"
										// alone.
										if ("null".equals(carInfoModel.getLimitNumber())) {
											person_count.setText("x" + 4);
										} else {
											person_count.setText("x" + carInfoModel.getLimitNumber()); // 载人数
										}
										if ("null".equals(carInfoModel.getMaxLuggageNumber())) {
											thing_count.setText("x" + 2);// 行李箱数
										} else {
											thing_count.setText("x" + carInfoModel.getMaxLuggageNumber());// 行李箱数
										}
										// Double.valueOf throws on a non-numeric or empty amount,
										// which jumps to the outer catch. That skips the rest of
										// the view filling and shows the no-data toast.
										order_money.setText(HMPublicMethod.getStringNewPrice(Double.valueOf(carInfoModel.getReceivableAmount()))); // 订单金额
										if ("1".equals(carInfoModel.getTravelType()))
											travel_type.setText("因公");
										else
											travel_type.setText("因私"); // 用车类型
										// 业务单号
										if (null == carInfoModel.getTravelRequestNo()
												|| "null".equals(carInfoModel
												.getTravelRequestNo())
												|| "".equals(carInfoModel
												.getTravelRequestNo()))
											business_number.setText("无");
										else
											business_number.setText(carInfoModel
													.getTravelRequestNo());

										// optString never returns null, so the string switch
										// cannot throw here. A code outside 1–11 leaves the status
										// text unchanged. Code 4 also hides the driver row.
										switch (carInfoModel.getOrderStatus()) {
											case "1":
												order_state.setText("新订单");
												break;
											case "2":
												order_state.setText("待派车");
												break;
											case "3":
												order_state.setText("已派车");
												break;
											case "4":
												order_state.setText("已取消");
												driverLayout.setVisibility(View.GONE);
												break;
											case "5":
												order_state.setText("已完成");
												break;
											case "6":
												order_state.setText("失败");
												break;
											case "7":
												order_state.setText("已到达");
												break;
											case "8":
												order_state.setText("服务中");
												break;
											case "9":
												order_state.setText("待撤销");
												break;
											case "10":
												order_state.setText("已完成（违规）");
												break;
											case "11":
												order_state.setText("已完成（爽约）");
												break;
										}
										order_time.setText(carInfoModel.getCreateTime());// 成交时间
										// Unknown pay codes clear both labels instead of keeping
										// old text.
										switch (carInfoModel.getPayStatus()) {
											case "1":
												payState.setText("(未支付)");
												pay_state.setText("未支付");
												break;
											case "2":
												payState.setText("(部分支付)");
												pay_state.setText("部分支付");
												break;
											case "3":
												payState.setText("(已支付)");
												pay_state.setText("已支付");
												break;
											case "4":
												payState.setText("(已退款)");
												pay_state.setText("已退款");
												break;
											default:
												payState.setText("");
												pay_state.setText("");
												break;
										}
										// A comma list of one model shows as is. Two or more show
										// the first two plus the "等同级别车型" suffix, so "A,B,C"
										// becomes "A,B等同级别车型".
										try {
											String carModelName = carInfoModel.getCarModelName();
											if (!"".equals(carModelName)) {
												String[] split = carModelName.split(",");
												if (split.length == 1) {
													car_type.setText(split[0]);
												} else if (split.length >= 2) {
													car_type.setText(split[0] + ","+ split[1] + "等同级别车型");
												}
											}
										} catch (Exception e) {
										}

										bytype.setText(carInfoModel.getCarLevelName());// 车型
										order_person_name.setText(carInfoModel.getPeopleName());// 订单联系人
										phonenumber.setText(carInfoModel.getContactPhone());// 订单联系人电话
										// "null", "" and "nullnull" all show "无"; anything else is
										// shown verbatim.
										if ("null".equals(carInfoModel.getRemark()) || "".equals(carInfoModel.getRemark()))
											remark.setText("无");// 特殊要求
										else if("nullnull".equals(carInfoModel.getRemark()))
											remark.setText("无");// 特殊要求
										else
											remark.setText(carInfoModel.getRemark());// 特殊要求
										// Name and plate are joined with "·" when both exist;
										// either one alone is shown by itself, and neither gives
										// an empty label.
										if ("null".equals(carInfoModel.getDriver_name())) {
											if ("null".equals(carInfoModel.getVehicle_number())) {
												driverName.setText("");
											} else {
												driverName.setText(carInfoModel.getVehicle_number());
											}
										} else {
											if ("null".equals(carInfoModel.getVehicle_number())) {
												driverName.setText(carInfoModel.getDriver_name());
											} else {
												driverName.setText(carInfoModel.getDriver_name() + "·"
														+ carInfoModel.getVehicle_number());
											}
										}

										if ("null".equals(carInfoModel.getCar_brand())) {
											color_car_type.setText("");
										} else {
											color_car_type.setText(carInfoModel.getCar_brand());
										} // 颜色车型
										// Set to "已通过" for every order; the row is visible only
										// for business orders.
										approval_state.setText("已通过");// 审批状态
										// A missing driver phone disables the dial button. Both
										// states are set explicitly because a reload can change
										// the order.
										if ("null".equals(carInfoModel.getDriver_phone())) {
											phone_driver.setEnabled(false);
											phone_driver.setClickable(false);
										} else {
											phone_driver.setEnabled(true);
											phone_driver.setClickable(true);
										}

										// Picks the action bar by status. New unpaid business
										// orders show pay only when the public_pay switch is "Y".
										// New unpaid private orders always show pay and hide the
										// driver row. Paid new orders and statuses 2, 3 and 7 show
										// only cancel. Status 8 shows a disabled "行程中..." label.
										// Statuses 4, 6, 9, 10 and 11 hide the bar. Status 5
										// depends on IsEvaluate. Combinations not listed, such as
										// status 1 with pay status 2, keep the previous
										// visibilities.
										if ("1".equals(carInfoModel.getOrderStatus())&& "1".equals(carInfoModel.getTravelType())
												&& "1".equals(carInfoModel.getPayStatus())) {
											if(getModel!=null
													&& "public_pay".equals(getModel.getMapping_modulus_name())
													&& "Y".equals(getModel.getOptions_switch())){
												titleLayout.setVisibility(View.VISIBLE);
												manage_order.setVisibility(View.VISIBLE);// 取消订单
												alipay.setVisibility(View.VISIBLE); // 是否可以支付
												evaluate.setVisibility(View.GONE);
												seeEvaluateText.setVisibility(View.GONE);
												knowTrip.setVisibility(View.GONE);
												typeNumber.setVisibility(View.GONE);
												// deepblue marks the cancel button when it sits
												// beside the pay button.
												manage_order.setBackgroundColor(getResources().getColor(R.color.deepblue));// 取消订单
											}else{
												titleLayout.setVisibility(View.VISIBLE);
												manage_order.setVisibility(View.VISIBLE);// 取消订单
												alipay.setVisibility(View.GONE); // 是否可以支付
												evaluate.setVisibility(View.GONE);
												seeEvaluateText.setVisibility(View.GONE);
												knowTrip.setVisibility(View.GONE);
											}

										} else if ("1".equals(carInfoModel.getOrderStatus())&& "2".equals(carInfoModel.getTravelType())
												&& "1".equals(carInfoModel.getPayStatus())) {
											titleLayout.setVisibility(View.VISIBLE);
											manage_order.setVisibility(View.VISIBLE);// 取消订单
											alipay.setVisibility(View.VISIBLE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
											// Private unpaid new orders also hide the
											// flight-number row, so only the pay and cancel
											// actions remain.
											driverLayout.setVisibility(View.GONE);
											typeNumber.setVisibility(View.GONE);
											manage_order.setBackgroundColor(getResources().getColor(R.color.deepblue));// 取消订单
										} else if ("1".equals(carInfoModel.getOrderStatus())&& "2".equals(carInfoModel.getTravelType())
												&& "3".equals(carInfoModel.getPayStatus())) {
											titleLayout.setVisibility(View.VISIBLE);
											manage_order.setVisibility(View.VISIBLE);// 取消订单
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("1".equals(carInfoModel.getOrderStatus())&& "1".equals(carInfoModel.getTravelType())
												&& "3".equals(carInfoModel.getPayStatus())) {
											titleLayout.setVisibility(View.VISIBLE);
											manage_order.setVisibility(View.VISIBLE);// 取消订单
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("2".equals(carInfoModel.getOrderStatus())) {
											titleLayout.setVisibility(View.VISIBLE);
											manage_order.setVisibility(View.VISIBLE);// 取消订单
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("3".equals(carInfoModel.getOrderStatus())) {
											titleLayout.setVisibility(View.VISIBLE);
											manage_order.setVisibility(View.VISIBLE);// 取消订单
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("7".equals(carInfoModel.getOrderStatus())) {
											titleLayout.setVisibility(View.VISIBLE);
											manage_order.setVisibility(View.VISIBLE);// 取消订单
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("8".equals(carInfoModel.getOrderStatus())) {
											titleLayout.setVisibility(View.VISIBLE);
											// Status 8 reuses the cancel button as a grey status
											// label and makes it unclickable.
											manage_order.setText("行程中...");
											manage_order.setVisibility(View.VISIBLE);// 取消订单
											manage_order.setBackgroundColor(getResources().getColor(R.color.car_state));
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											manage_order.setClickable(false);
											manage_order.setEnabled(false);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("9".equals(carInfoModel.getOrderStatus())) {
											titleLayout.setVisibility(View.GONE);
											manage_order.setVisibility(View.GONE);
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("4".equals(carInfoModel.getOrderStatus())) {
											titleLayout.setVisibility(View.GONE);
											manage_order.setVisibility(View.GONE);
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("5".equals(carInfoModel.getOrderStatus())) {
											// 未评价
											if ("0".equals(carInfoModel.getIsEvaluate())) {
												titleLayout.setVisibility(View.VISIBLE);
												manage_order.setVisibility(View.GONE);
												alipay.setVisibility(View.GONE); // 是否可以支付
												evaluate.setVisibility(View.VISIBLE);
												seeEvaluateText.setVisibility(View.GONE);
												knowTrip.setVisibility(View.GONE);
												// 已评价
											} else if ("1".equals(carInfoModel.getIsEvaluate())) {
												titleLayout.setVisibility(View.VISIBLE);
												manage_order.setVisibility(View.GONE);
												alipay.setVisibility(View.GONE); // 是否可以支付
												evaluate.setVisibility(View.GONE);
												seeEvaluateText.setVisibility(View.VISIBLE);
												knowTrip.setVisibility(View.GONE);
											} else if ("1".equals(carInfoModel.getTravelType())&& "1".equals(carInfoModel.getPayStatus())) {
												titleLayout.setVisibility(View.VISIBLE);
												manage_order.setVisibility(View.GONE);
												alipay.setVisibility(View.GONE); // 是否可以支付
												evaluate.setVisibility(View.GONE);
												seeEvaluateText.setVisibility(View.GONE);
												knowTrip.setVisibility(View.VISIBLE);
											}
										} else if ("10".equals(carInfoModel.getOrderStatus())) {
											titleLayout.setVisibility(View.GONE);
											manage_order.setVisibility(View.GONE);
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("11".equals(carInfoModel.getOrderStatus())) {
											titleLayout.setVisibility(View.GONE);
											manage_order.setVisibility(View.GONE);
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										} else if ("6".equals(carInfoModel.getOrderStatus())) {
											titleLayout.setVisibility(View.GONE);
											manage_order.setVisibility(View.GONE);
											alipay.setVisibility(View.GONE); // 是否可以支付
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										}
										// Applied after the table above, so every new order hides
										// the driver row whatever branch ran.
										if ("1".equals(carInfoModel.getOrderStatus())) {
											driverLayout.setVisibility(View.GONE);
										}
                                    ProgressHelper.hide();
                                } else {
                                    ProgressHelper.hide();
                                    ToaskUtils.showToast("对不起，没有找到相应数据");
								}
							}else{
                                ProgressHelper.hide();
                                ToaskUtils.showToast(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
                            ProgressHelper.hide();
                            ToaskUtils.showToast("对不起，没有找到相应数据");
						}finally{
							/** 未支付订单开始支付倒计时 */
							if (carInfoModel != null && "1".equals(carInfoModel.getOrderStatus()) && "1".equals(carInfoModel.getPayStatus())) {
								switch(carInfoModel.getTravelType()){
								case "1":
									if(getModel!=null)
									if("public_pay".equals(getModel.getMapping_modulus_name())
											&& "Y".equals(getModel.getOptions_switch())){
										ProgressHelper.show(CarDetailActivity.this);
										CountDownFishCancelOrder();
									}
									break;
									
								case "2":
									ProgressHelper.show(CarDetailActivity.this);
									CountDownFishCancelOrder();
									break;
								}
							}
						}
					}

					@Override
					public void onFailed(String reason) {
                        // A transport failure keeps the current carInfoModel and views as they
                        // are.
                        ProgressHelper.hide();
						ToaskUtils.showToast("对不起，没有找到相应数据");
					}
				});
	}

	/**
	 * 未支付订单倒计时，超时后自动取消订单
	 */
	private void CountDownFishCancelOrder() {
		// Set before starting so a cancel triggered by this timer shows the timeout dialog. The
		// timer counts from the order's CreateTime. onTimeOut and OnCountDownFinish both call
		// CancelOrderTask without asking the user.
		isFlag = true;
		mTimeTask.setVisibility(View.VISIBLE);
		CountDownTimeUtil.startCount().getTime(CarDetailActivity.this)
		.setOrderTime(carInfoModel.getCreateTime())
		.setCountDownBack(new OnCountDownBack() {
			
			@Override
			public void onTimeOut() {
                ProgressHelper.hide();
				mTimeTask.setVisibility(View.GONE);
				LogUtils.e("下单时间距离当前已超过20分钟");
				CancelOrderTask();
			}
			
			@Override
			public void OnCountDownFinish() {
                ProgressHelper.hide();
                CancelOrderTask();
			}
			
			@Override
			public void OnCountDownDoIng(String timeCount) {
                ProgressHelper.hide();
                txtView.setText("请在" + timeCount + "内完成支付，否则将取消订单！");
				// The text is set first and then read back, so the span below applies to the exact
				// string shown.
				SpannableStringBuilder title = new SpannableStringBuilder(txtView.getText().toString());
				// Colouring starts at index 2, right after "请在", and covers timeCount. For
				// timeCount "19:59" (length 5) that is [2,7).
				title.setSpan(new ForegroundColorSpan(Color.parseColor("#cb5738")), 2,timeCount.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtView.setText(title);
			}
		}).start();        // 开启倒计时
	}

	/**
	 * 确认行程
	 */
	private void knowTripEvaluate() {
        // The progress stays until onSucceed or onFailed hides it.
        ProgressHelper.show(this);
		/********************** 传入用户信息 *****************************/
		SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
		// The account and name come from the "keys" preferences, not from the fields that
		// GetDateInfo may have overwritten.
		String user_code = sp.getString("user_code", "");
		String user_name = sp.getString("cname", "");
		/********************** 部分参数 ******************************/
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("SignPlatformId", "12");// 平台id
		hashMap.put("SignProductId", "13");// 用车标识
		hashMap.put("SubOrderCode", carInfoModel.getSubOrderCode());// 子订单号
		hashMap.put("CreateUserAccount", user_code);// 操作人账号
		hashMap.put("CreateUserName", user_name);// 操作人员
		// Sent as "0", with the order code and operator, to the trip-confirm endpoint.
		hashMap.put("IsEvaluate", "0");// 是否评价
		/*********************** 签名 **********************************/
		HashMap<String, Object> hashMap2 = CommonMethod.getNewKeyByHashMap(
				hashMap, "carTimeStampModel");
		HttpUtil.sendPostRequest(CarDetailActivity.this,
				NewURL_RequestCode.CAR_TRIP_CONFIRM, hashMap2, new HttpUtil.HttpBack() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSucceed(String response) {
                        ProgressHelper.hide();
						try {
							JSONObject jsonObject = new JSONObject(response);
							String Code = jsonObject.optString("Code");
							String msg = jsonObject.optString("Message");
							// On "1300" the order is reloaded so status 5 can switch the bar to
							// the rating action.
							if ("1300".equals(Code)) {
								ToaskUtils.showToast("确定行程成功");
								AgainGetDate();
							} else {
								ToaskUtils.showToast(msg);
							}
						} catch (Exception e) {
							ToaskUtils.showToast("确认行程失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(String reason) {
                        ProgressHelper.hide();
						ToaskUtils.showToast("确认行程失败");
					}
				}
		);
	}

	/**
	 * 取消订单
	 */
	private void CancelOrderTask() {
        // Used for both the user's cancel and the countdown's automatic cancel. The progress is
        // hidden on failure paths here and on success by the reload.
        ProgressHelper.show(this);
		/********************** 传入用户信息 *****************************/
		SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
		String user_code = sp.getString("user_code", "");
		String user_name = sp.getString("cname", "");
		/********************** 部分参数 ******************************/
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("SignPlatformId", "12");// 平台id
		hashMap.put("SignProductId", "13");// 用车标识
		hashMap.put("SubOrderCode", carInfoModel.getSubOrderCode());// 子订单号
		hashMap.put("order_id", carInfoModel.getSubOrderSerialNumber());// 订单号
		// The cancel reason id and free-text reason are fixed values for every cancel from this
		// screen.
		hashMap.put("reason_id", "58");// 取消原因id
		hashMap.put("other_reason", "日期变更");// 其他取消原因
		hashMap.put("CreateUserAccount", user_code);// 操作人账号
		hashMap.put("CreateUserName", user_name);// 操作人员
		/*********************** 签名 **********************************/
		HashMap<String, Object> hashMap2 = CommonMethod
				.getNewKeyByHashMap(hashMap, "carModel");
		HttpUtil.sendPostRequest(CarDetailActivity.this,
				NewURL_RequestCode.CAR_ORDER_CANCEL, hashMap2, new HttpUtil.HttpBack() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSucceed(String response) {
						try {
							JSONObject json = new JSONObject(response);
							String code = json.optString("Code");
							String msg = json.optString("Message");
							if ("1300".equals(code)) {
								// isFlag tells the two triggers apart: false is a user cancel and
								// gets a toast, true is a timeout and gets the one-button notice.
								if(!isFlag){
									ToaskUtils.showToast("取消订单成功");
								}else{
									showOneButton("您的订单支付已经超时，请重新选择用车");
								}
								mTimeTask.setVisibility(View.GONE);
								// Stops the shared timer so no later tick or finish sends a second
								// cancel.
								CountDownTimeUtil.stop();
								AgainGetDate();
							} else {
								// On a non-"1300" code the countdown row and timer are left as
								// they are.
								ToaskUtils.showToast(msg);
                                ProgressHelper.hide();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToaskUtils.showToast("取消订单失败");
                            ProgressHelper.hide();
						}
					}

					@Override
					public void onFailed(String reason) {
						ToaskUtils.showToast("取消订单失败");
                        ProgressHelper.hide();
					}
				});
	}

	/**
	 * 调用微信支付
	 */
	private void setWXPayParam(String res_id, String amount,String describe,String productType, String productName,String count,String userName,String userId) {
		// Without the WeChat app only a toast appears. The countdown keeps running and nothing
		// else changes.
		if(!api.isWXAppInstalled()){
			Toast.makeText(CarDetailActivity.this, "您还未安装微信客户端", Toast.LENGTH_LONG).show();
		}else{
			// Stops the countdown before handing off to PayActivity; the result returns through
			// HMPublicMethod.payResult set in onClick.
			CountDownTimeUtil.stop();
			if (mTimeTask.getVisibility() == View.VISIBLE) {
				mTimeTask.setVisibility(View.GONE);
			}
			Intent intent = new Intent();
			intent.putExtra("order_resid", res_id); // 定单编号
			intent.putExtra("order_jpice", amount);// 金额
			intent.putExtra("describe", describe);// 描述
			intent.putExtra("productType", productType);// 产品标识
			intent.putExtra("productName", productName); // 产品名称
			intent.putExtra("count", count);
			intent.putExtra("userName", userName);
			intent.putExtra("userId", userId);
			intent.setClass(CarDetailActivity.this, PayActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// CountDownTimeUtil is driven through static calls, so the timer is stopped here to keep
		// the cancel callbacks this screen started from running after it closes.
		super.onDestroy();
		/** 关闭定时器 */
		CountDownTimeUtil.stop();
        ProgressHelper.hide();
	}
	
	/**
	 * 网络状态布局设置
	 * @param who
	 */
	private void bgImageLayout(String who){
		// Swaps the scroll view for the placeholder. "1" is no network and "2" is no orders; any
		// other value only switches the visibility.
		bgLayout.setVisibility(View.VISIBLE);
		mainLayout.setVisibility(View.GONE);
		switch(who){
		case "1":
			imageName.setImageResource(R.drawable.nowifi);
			imageTitle.setText("网络不给力，请稍后再试试吧");
			break;
		case "2":
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("亲，您还没有订单");
			break;
				default:
					break;
		}
	}

	/**
	 * 代订时显示下单人信息
	 */
	private void initValetBooking() {
		// The lookup happens on each load, because this runs per detail response.
		secretLayout = (LinearLayout) findViewById(R.id.secretLayout);
		try {
			// When the creator's account equals the passenger's VipCode the order was booked for
			// oneself, so the booker row is hidden. Otherwise it shows the creator's name and
			// member phone. A null creator account throws and the catch hides the row.
			if ( carInfoModel.getCreateUserAccount().equals(carInfoModel.getVipCode())) {
				secretLayout.setVisibility(View.GONE);
			} else {
				secretName.setText(carInfoModel.getCreateUserName());
				secretPhoneNumber.setText(carInfoModel.getMemberPhone());
				secretLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			secretLayout.setVisibility(View.GONE);
		}
	}
}
