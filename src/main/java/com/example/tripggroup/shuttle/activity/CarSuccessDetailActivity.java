/*
 * Shows one car-rental order, loaded from the server by the sub-order code passed in the intent,
 * and offers cancel, pay (Alipay or WeChat), evaluate, view-evaluation and trip-confirmation
 * actions chosen from the order's status, travel type and pay status. After onCreate binds the
 * views, initData reads the SuccessModel extra and, when online, calls AgainGetDate. AgainGetDate
 * loads the public_pay switch into getModel and then calls GetDateInfo, which fills carInfoModel,
 * renders it, picks the visible buttons and, for unpaid new orders, starts a payment countdown. A
 * countdown expiry or a confirmed cancel calls CancelOrder, and cancels, payments and trip
 * confirmations all refresh through AgainGetDate. carInfoModel stays null until the first
 * successful detail load, and several click handlers read it.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import org.json.JSONException;
import org.json.JSONObject;

public class CarSuccessDetailActivity extends HMBaseActivity {
	private RelativeLayout rlback;
	private ImageView arrow_left;
	private TextView end_name;
	private TextView start_name;
	private TextView order_money;
	private TextView alipay;
	private TextView manage_order;
	private TextView use_car_time;
	private TextView type_number;
	private TextView order_num;
	private TextView order_time;
	private TextView order_state;
	private TextView evaluate;
	private TextView color_car_type;
	private TextView order_person_name;
	private TextView car_type;
	private TextView bytype;
	private TextView arrive_time;
	private TextView business_number;
	private TextView business_number_new;
	private TextView travel_type;
	private TextView person_count;
	private TextView thing_count;
	private TextView phonenumber;
	private TextView remark;
	private TextView approval_state;
	private TextView approval_status_new;
	/**
	 * Replaced by the intent's "SuccessModel" extra when one is present. Its activity name decides
	 * where back navigation goes, and its sub-order code is the key sent by GetDateInfo.
	 */
	private SuccessModel successModel = new SuccessModel();
	/**
	 * Rebuilt on each successful detail load, and null before the first one. The evaluate,
	 * view-evaluation, confirm and pay actions read it, but their buttons are only made visible
	 * after it has been set.
	 */
	private CarOrderInfoModel carInfoModel;
	private TextView driverName;
	private ImageView phone_driver;
	/**
	 * Holds the public_pay entry from the switch list. Its fields are set only when a matching
	 * entry arrives, and a business-trip order offers online payment only when the switch is "Y".
	 */
	private GetButtonModel getModel = new GetButtonModel();
	private static final int RQF_PAY = 1;
	private CommomPayMenu payMenu;
	/**
	 * Static and assigned in onCreate. setWXPayParam uses it to check that the WeChat client is
	 * installed.
	 */
	public static IWXAPI api;
	/**
	 * Starts as the logged-in user's code and name, and is replaced by the order's VipCode and
	 * PeopleName for business trips. Both payment paths send these values.
	 */
	private String user_code;
	private String user_name;
	private TextView order_pay_state;
	private LinearLayout mTimeTask;
	private TextView txtView;
	private RelativeLayout driverLayout;
	private TextView payState;
	private LinearLayout titleLayout;
	private TextView detailedTxt;
	/**
	 * Set to true when a payment countdown starts and to false when the user confirms a cancel.
	 * CancelOrder uses it to choose between a plain toast and the payment-timeout dialog.
	 */
	private boolean isFlag;
	private TwoButtonDialog twoButtonDialog;
	private TextView pay_state;
	private ScrollView mainLayout;
	private LinearLayout secretLayout;
	private TextView seeEvaluateText;
	private TextView knowTrip;
	private TextView secretName;
	private TextView secretPhoneNumber;
	private RelativeLayout bgLayout;
	/**
	 * Passed to bgImageLayout, where "1" selects the no-network image and text.
	 */
	private String bgNoWifi = "1";
	private TextView imageTitle;
	private ImageView imageName;
	private RelativeLayout layout;
	private LinearLayout typeNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initView, because every findViewById there resolves
		// against this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_success_detail);
		// 注册
		api = WXAPIFactory.createWXAPI(CarSuccessDetailActivity.this, "YOUR_WX_APP_ID");
		// Registration fills the static api before any click can reach setWXPayParam. initData
		// runs after initView because it writes to views that initView looks up.
		api.registerApp("YOUR_WX_APP_ID");
		initView();
		initData();
	}

	/**
	 * Caches each view in a field; the existing per-line comments name them. Every clickable view
	 * gets this activity as its listener, so all taps end up in onClick.
	 */
	private void initView() {
		// 返回
		arrow_left = (ImageView) findViewById(R.id.arrow_left);
		// 起点
		start_name = (TextView) findViewById(R.id.start_name);
		// 终点
		end_name = (TextView) findViewById(R.id.end_name);
		// 用车时间
		use_car_time = (TextView) findViewById(R.id.use_car_time);
		// 航班号
		type_number = (TextView) findViewById(R.id.type_number);
		// 到达时间
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		// 订单号
		order_num = (TextView) findViewById(R.id.order_num);
		// 公司审批号
		business_number = (TextView) findViewById(R.id.business_number);
		// 下单时间
		order_time = (TextView) findViewById(R.id.order_time);
		// 支付状态
		order_pay_state = (TextView) findViewById(R.id.order_pay_state);
		// 订单状态
		order_state = (TextView) findViewById(R.id.order_state);
		// 出行类型
		travel_type = (TextView) findViewById(R.id.travel_type);
		// 审批状态
		approval_state = (TextView) findViewById(R.id.approval_state);
		// 车型
		car_type = (TextView) findViewById(R.id.car_type);
		// 预订人
		order_person_name = (TextView) findViewById(R.id.order_person_name);
		// 车型字样
		color_car_type = (TextView) findViewById(R.id.color_car_type);
		// 管理订单
		manage_order = (TextView) findViewById(R.id.manage_order);
		// 拨打电话按钮
		phone_driver = (ImageView) findViewById(R.id.phone_driver);
		// 携带行李
		thing_count = (TextView) findViewById(R.id.thing_count);
		// 乘坐人数
		person_count = (TextView) findViewById(R.id.person_count);
		// 手机号
		phonenumber = (TextView) findViewById(R.id.phonenumber);
		// 备注
		remark = (TextView) findViewById(R.id.remark);
		// 司机信息
		driverName = (TextView) findViewById(R.id.driverName);
		// 订单金额
		order_money = (TextView) findViewById(R.id.order_money);
		// 支付宝按钮
		alipay = (TextView) findViewById(R.id.alipay);
		// 评价
		evaluate = (TextView) findViewById(R.id.evaluateText);
		// 查看评价
		seeEvaluateText = (TextView) findViewById(R.id.seeEvaluateText);
		// 知道了---确认行程
		knowTrip = (TextView) findViewById(R.id.knowTrip);
		// 订单类型
		bytype = (TextView) findViewById(R.id.bytype);
		// Label views that sit beside business_number and approval_state. GetDateInfo hides them
		// together with those value views for non-business trips.
		business_number_new = (TextView) findViewById(R.id.business_number_new);
		approval_status_new = (TextView) findViewById(R.id.approval_status_new);
		// Shows the pay status in parentheses, while pay_state shows the same status without them.
		payState = (TextView) findViewById(R.id.payState);
		// 支付状态
		pay_state = (TextView) findViewById(R.id.pay_state);
		// 返回按钮
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		// 司机布局
		driverLayout = (RelativeLayout) findViewById(R.id.driverLayout);
		// 大按钮布局
		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
		// 明细信息
		detailedTxt = (TextView) findViewById(R.id.detailedTxt);
		// 时间布局
		mTimeTask = (LinearLayout) findViewById(R.id.timetask);
		// Holds the countdown sentence that OnCountDownDoIng rewrites and colors.
		txtView = (TextView) findViewById(R.id.time_left);
		//航班布局
		typeNumber = (LinearLayout) findViewById(R.id.typeNumber);
		// 当前页面主要布局
		mainLayout = (ScrollView) findViewById(R.id.mainLayout);
		// 代订人姓名
		secretName = (TextView) findViewById(R.id.secretName);
		// 代订人电话
		secretPhoneNumber = (TextView) findViewById(R.id.secretPhoneNumber);
		// 整屏幕背景布局
		bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		// The error page's image and title are looked up inside this container rather than the
		// activity root. bgImageLayout fills them.
		layout = (RelativeLayout) findViewById(R.id.layout);
		imageName = (ImageView) layout.findViewById(R.id.imageName);
		imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
		// 司机电话按钮
		phone_driver.setOnClickListener(this);
		// 取消订单
		manage_order.setOnClickListener(this);
		// 去评价
		evaluate.setOnClickListener(this);
		// 返回
		rlback.setOnClickListener(this);
		// 支付宝事件
		alipay.setOnClickListener(this);
		// 查看评价结果按钮
		seeEvaluateText.setOnClickListener(this);
		// 知道了---确认行程按钮
		knowTrip.setOnClickListener(this);
	}

	private void initData() {
		// 用户信息
		user_code = Tools.getUserCode(CarSuccessDetailActivity.this);
		user_name = Tools.getUserName(CarSuccessDetailActivity.this);
		// 设置下划线
		detailedTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// When the extra is missing, the default SuccessModel stays in place, and its sub-order
		// code is what GetDateInfo then sends.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getSerializable("SuccessModel") != null)
				successModel = (SuccessModel) bundle.getSerializable("SuccessModel");
		}
		// 网络检查
		if (getInternet()) {
			// The progress indicator shown here is hidden by whichever branch ends the load chain:
			// a failure callback, an error toast, the end of rendering, or the countdown's first
			// callback.
			ProgressHelper.show(CarSuccessDetailActivity.this);
			// 获取支付开关配置及订单信息
			AgainGetDate();
		} else {
			// 异常页面布置
			bgImageLayout(bgNoWifi);
		}

	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the switch acts on ids this activity owns.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rlback:
			// When opened from the order list, finishing returns there. Any other caller goes to
			// the main screen, and CLEAR_TOP drops the activities above an existing main-screen
			// instance.
			if ("CarOrderListActivity".equals(successModel.getActivityName())) {
				CarSuccessDetailActivity.this.finish();
			} else {
				Intent toMain = new Intent(CarSuccessDetailActivity.this, HMMainActivity.class);
				toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(toMain);
			}
			break;
		case R.id.manage_order:
			// Cancelling needs a confirmation. The dialog reports the chosen button through a tag
			// string.
			twoButtonDialog = new TwoButtonDialog(CarSuccessDetailActivity.this, "是否确认取消订单", "取消", "确定");
			twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

				@Override
				public void setSubmitListener(String tag) {
					switch (tag) {
					// "enter" is the confirm tag. Clearing isFlag first makes CancelOrder report
					// an ordinary cancel, even if a countdown had set the flag.
					case "enter":
						isFlag = false;
						CancelOrder();
						twoButtonDialog.dismiss();
						break;
					// The tag must match the string TwoButtonDialog sends for its dismiss button
					// exactly.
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
		case R.id.evaluateText:
			// 评价按钮
			Intent intent = new Intent(CarSuccessDetailActivity.this, CarEvaluateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("CarOrderInfoModel", carInfoModel);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.phone_driver:
			// 司机电话
			if (carInfoModel == null) {
				break;
			}
			String phoneDriver = carInfoModel.getDriver_phone();
			Intent dialIntent = new Intent();
			dialIntent.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL only opens the dialer with the number filled in, and the user still
			// places the call. GetDateInfo disables this button when the phone field is "null".
			dialIntent.setData(Uri.parse("tel:" + phoneDriver));
			startActivity(dialIntent);
			break;
		//支付行为
		case R.id.alipay:
			// The pay menu reports "Alipay", "Wxpay" or "Cancel" through doParams.
			payMenu = new CommomPayMenu(CarSuccessDetailActivity.this, new comBtnClick() {

				@Override
				public void doParams(String tag) {
					switch (tag) {
					// 支付宝
					case "Alipay":
						if (getInternet()) {
							// The countdown is stopped and hidden before paying, so it cannot
							// cancel the order during payment. Handler case 10 restarts it if
							// payment fails.
							CountDownTimeUtil.stop();
							if (mTimeTask.getVisibility() == View.VISIBLE) {
								mTimeTask.setVisibility(View.GONE);
							}
							// Builds a pipe-separated subject from a fixed prefix, the order
							// serial number, "13" (the same value GetDateInfo sends as
							// SignProductId), a platform tag, the payer's code and name, two fixed
							// identifiers, and "12" (the same value as SignPlatformId).
							String subject = "租车支付回调|new_interface|" + carInfoModel.getSubOrderSerialNumber() + "|"
									+ "13" + "|" + "android_group" + "|" + user_code + "|" + user_name
									+ "|C99E8C01-EE7C-4464-A1BD-6C32C303B6DE,986CD980-17CA-4FF4-A158-6067D2721A56|"
									+ "12";
							// Math.random()*900 lies in [0, 900), so the cast gives 0 to 899 and
							// the suffix is always three digits from 100 to 999. For example, 0.5
							// gives 450 + 100 = 550, which the trade number then ends with after
							// "P" and the timestamp.
							int randomSuffix = (int) (Math.random() * 900) + 100;
							HMHttpTool.aliPay(CarSuccessDetailActivity.this, subject,
									"P" + HMPublicMethod.GetDateTime() + randomSuffix, "Android集团版租车支付业务",
									carInfoModel.getReceivableAmount(),
									"http://payment.travel-corp.example/PayInterface/zfb/Mobile/TmcMoblieCallBackApi.aspx",
									new HMHttpTool.HttpCallbackListener() {
										@Override
										public void onFinish(String response) {
											// Only the exact response "200" counts as success
											// (message 1, refresh). Any other response sends
											// message 10, which restarts the countdown. Both go
											// through the handler, so UI updates run on the thread
											// that created it.
											if ("200".equals(response)) {
												Log.e("订单支付成功", "");
												Message msg2 = new Message();
												msg2.what = 1;
												msg2.obj = response;
												handler.sendMessage(msg2);
											} else {
												Message msg2 = new Message();
												msg2.what = 10;
												msg2.obj = response;
												handler.sendMessage(msg2);
											}
											// The menu closes whatever the payment outcome.
											payMenu.dismiss();
										}
									});
						} else {
							ToaskUtils.showToast("网络链接已断开");
						}
						break;
					// 微信支付
					case "Wxpay":
						// The result callback is stored in a static field before PayActivity
						// starts. Result 0 refreshes the order, while -1 (error) and -2 (user
						// cancel) restart the payment countdown.
						HMPublicMethod.payResult = new HMPublicMethod.WXPayResult() {

							@Override
							public void doResult(int tag) {
								switch (tag) {
								case 0:
									// 成功
									AgainGetDate();
									ToaskUtils.showToast(HMCommon.WXSuccess);
									break;
								case -1:
									// 错误
									countDownCancelOrder();
									ToaskUtils.showToast(HMCommon.WXFailed);
									break;
								case -2:
									// 用户取消
									countDownCancelOrder();
									ToaskUtils.showToast(HMCommon.WXCancle);
									break;
								default:
									break;
								}
							}
						};
						// WeChat payment is keyed by the sub-order code, while the Alipay subject
						// carries the serial number; both use the receivable amount.
						setWXPayParam(carInfoModel.getSubOrderCode(), carInfoModel.getReceivableAmount(), HMCommon.WXCarDescribe,
								"tgCar2", HMCommon.WXCarTproductName, "1", user_name, user_code);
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
			// The menu is anchored to the root layout, at the bottom and centered horizontally.
			payMenu.showAtLocation((View) CarSuccessDetailActivity.this.findViewById(R.id.rl_parent),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.knowTrip:
			// 点击确认事件--确认行程
			knowTripEvaluate();
			break;
		case R.id.seeEvaluateText:
			// 查看评价
			Intent seeIntent = new Intent(CarSuccessDetailActivity.this, CarSeeOrderActivity.class);
			Bundle popuBundle = new Bundle();
			popuBundle.putSerializable("CarOrderInfoModel", carInfoModel);
			seeIntent.putExtras(popuBundle);
			startActivity(seeIntent);
			break;
		}

	}

	// 获取支付开关配置并刷新订单信息
	private void AgainGetDate() {
		// Reads the stored user id, which is empty when the "keys" preferences lack "Id". The
		// request asks the common API for its switch list.
		SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
		String user_id = preferences.getString("Id", "");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("_tag_", "commonApi.commonApi.getTurnList");
		map.put("_version_", "1.0");
		HttpUtil.sendGetRequestWithHeaderParseOut(CarSuccessDetailActivity.this,
				NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
					@Override
					public void onFailed(String content) {
						ToaskUtils.showToast(content);
						ProgressHelper.hide();
					}

					@Override
					public void onSucceed(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							// This endpoint reports success with lower-case "code" equal to "1",
							// unlike the order endpoints, which use "Code" and "1300".
							String code = jsonObject.optString("code");
							String msg = jsonObject.optString("msg");
							if ("1".equals(code)) {
								// When "result" is absent, dataArray is null. The loop then
								// throws, and the catch below shows the load-failure toast without
								// calling GetDateInfo.
								JSONArray dataArray = jsonObject.optJSONArray("result");
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject json = dataArray.optJSONObject(i);
									// Only the public_pay entry is kept; if several match, the
									// last one wins.
									if ("public_pay".equals(json.optString("mapping_modulus_name"))) {
										getModel.setMapping_modulus_name(json.optString("mapping_modulus_name"));
										getModel.setOptions_name(json.optString("options_name"));
										getModel.setOptions_switch(json.optString("options_switch"));
									}
								}
								// 获取用户具体订单信息
								GetDateInfo();
							} else {
								// A non-"1" code ends the chain here, so the order details are not
								// loaded.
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
					public void onStart() {

					}
				});
	}

	/**
	 * Posts the sub-order code with fixed platform and product ids, wrapped under "carModel". On
	 * code "1300" with a non-empty Result, it rebuilds carInfoModel, renders it and picks the
	 * action buttons.
	 */
	private void GetDateInfo() {
		HashMap<String, Object> map = new HashMap<>();
		// 固定值
		map.put("SignPlatformId", "12");
		map.put("SignProductId", "13");
		// 子订单号
		map.put("SubOrderCode", successModel.getSubOrderCode());
		HashMap<String, Object> params = CommonMethod.getNewKeyByHashMap(map, "carModel");
		HttpUtil.sendPostRequest(CarSuccessDetailActivity.this, NewURL_RequestCode.CAR_ORDER_DETAIL, params,
				new HttpUtil.HttpBack() {
					@Override
					public void onFailed(String content) {
						ToaskUtils.showToast(content);
						ProgressHelper.hide();
					}

					@Override
					public void onSucceed(String result) {
						Log.e("返回结果", result);
						try {
							JSONObject resultJson = new JSONObject(result);
							String code = resultJson.optString("Code");
							String message = resultJson.optString("Message");
							if ("1300".equals(code)) {
								JSONObject mJson = resultJson.optJSONObject("Result");
								// An empty Result object takes the "no data" toast branch below
								// instead.
								if (mJson.length() > 0) {
									carInfoModel = new CarOrderInfoModel();

									// optString returns "" for a missing key and the text "null"
									// for a JSON null. That is why the rendering below compares
									// fields with the literal "null".
									carInfoModel.setDepAddress(mJson.optString("DepAddress"));

									carInfoModel.setArrAddress(mJson.optString("ArrAddress"));

									carInfoModel.setRentCarDate(mJson.optString("RentCarDate"));

									carInfoModel.setRentCarTime(mJson.optString("RentCarTime"));

									carInfoModel.setReceivableAmount(mJson.optString("ReceivableAmount"));

									carInfoModel.setAirName(mJson.optString("AirName"));

									carInfoModel.setSubOrderSerialNumber(mJson.optString("SubOrderSerialNumber"));

									carInfoModel.setSubOrderCode(mJson.optString("SubOrderCode"));

									carInfoModel.setOutOrderId(mJson.optString("OutOrderId"));

									carInfoModel.setTravelType(mJson.optString("TravelType"));

									carInfoModel.setTravelRequestNo(mJson.optString("TravelRequestNo"));

									carInfoModel.setBusinessStatusCode(mJson.optString("BusinessStatusCode"));

									carInfoModel.setBusinessStatusName(mJson.optString("BusinessStatusName"));

									carInfoModel.setOrderStatus(mJson.optString("OrderStatus"));

									carInfoModel.setLimitNumber(mJson.optString("LimitNumber"));

									carInfoModel.setDepLongitude(mJson.optString("DepLongitude"));

									carInfoModel.setDepLatitude(mJson.optString("DepLatitude"));

									carInfoModel.setArrLongitude(mJson.optString("ArrLongitude"));

									carInfoModel.setArrLatitude(mJson.optString("ArrLatitude"));

									carInfoModel.setRealIncomeAmount(mJson.optString("RealIncomeAmount"));

									carInfoModel.setServerAmount(mJson.optString("ServerAmount"));

									carInfoModel.setProductTypeId(mJson.optString("ProductTypeId"));

									carInfoModel.setProductTypeName(mJson.optString("ProductTypeName"));

									carInfoModel.setCarLevelId(mJson.optString("CarLevelId"));

									carInfoModel.setCarLevelName(mJson.optString("CarLevelName"));

									carInfoModel.setUseTypeId(mJson.optString("UseTypeId"));

									carInfoModel.setUseTypeName(mJson.optString("UseTypeName"));

									carInfoModel.setSpecialInstructions(mJson.optString("SpecialInstructions"));

									carInfoModel.setFeeStartTime(mJson.optString("FeeStartTime"));

									carInfoModel.setFeeEndTime(mJson.optString("FeeEndTime"));

									carInfoModel.setTimeLength(mJson.optString("TimeLength"));

									carInfoModel.setDistance(mJson.optString("Distance"));

									carInfoModel.setPeopleName(mJson.optString("PeopleName"));

									carInfoModel.setContactPhone(mJson.optString("ContactPhone"));

									carInfoModel.setCar_brand(mJson.optString("car_brand"));

									carInfoModel.setVehicle_number(mJson.optString("vehicle_number"));

									carInfoModel.setDriver_name(mJson.optString("driver_name"));

									carInfoModel.setDriver_phone(mJson.optString("driver_phone"));

									carInfoModel.setCreateTime(mJson.optString("CreateTime"));

									carInfoModel.setMaxLuggageNumber(mJson.optString("MaxLuggageNumber"));

									carInfoModel.setCarModelName(mJson.optString("CarModelName"));

									carInfoModel.setPayStatus(mJson.optString("PayStatus"));

									carInfoModel.setRemark(mJson.optString("Remark"));

									carInfoModel.setIsEvaluate(mJson.optString("IsEvaluate"));

									carInfoModel.setVipCode(mJson.optString("VipCode"));

									carInfoModel.setCreateUserAccount(mJson.optString("CreateUserAccount"));

									carInfoModel.setCreateUserName(mJson.optString("CreateUserName"));

									carInfoModel.setMemberName(mJson.optString("MemberName"));

									carInfoModel.setMemberPhone(mJson.optString("MemberPhone"));

									// 代订人信息赋值
									initValetBooking();

									// Business trips pay as the traveller on the order, not as the
									// logged-in user. The values stay changed for the rest of this
									// activity.
									if ("1".equals(carInfoModel.getTravelType())) {
										user_code = carInfoModel.getVipCode();
										user_name = carInfoModel.getPeopleName();
									}
									// These lookups only feed the two log lines that compare the
									// stored and the order-derived identity.
									String localuser_code = Tools.getUserCode(CarSuccessDetailActivity.this);
									String localuser_name = Tools.getUserName(CarSuccessDetailActivity.this);
									Log.e("已经更改的部分", "user_code:" + user_code + "   " + "user_name:" + user_name);
									Log.e("本地生成的部分", "user_code:" + localuser_code + "   " + "user_name:" + localuser_name);

									// Request-number and approval rows, labels included, only
									// apply to business trips.
									if (!"1".equals(carInfoModel.getTravelType())) {
										business_number_new.setVisibility(View.GONE);
										business_number.setVisibility(View.GONE);
										approval_status_new.setVisibility(View.GONE);
										approval_state.setVisibility(View.GONE);
									}
									String StartName = carInfoModel.getDepAddress();
									start_name.setText(StartName);
									end_name.setText(carInfoModel.getArrAddress());
									String time = carInfoModel.getRentCarTime();
									// Shows the first 10 characters of RentCarDate, plus the first
									// 5 of RentCarTime when that field is not "null" (e.g. a time
									// "08:30:00" becomes "08:30"). A shorter field makes substring
									// throw; the empty catch then leaves both views as they were.
									try {
										if ("null".equals(time)) {
											use_car_time.setText(carInfoModel.getRentCarDate().substring(0, 10));
											arrive_time.setText(carInfoModel.getRentCarDate().substring(0, 10) + "抵达");
										} else {
											use_car_time.setText(carInfoModel.getRentCarDate().substring(0, 10) + " "
													+ carInfoModel.getRentCarTime().substring(0, 5));
											arrive_time.setText(carInfoModel.getRentCarDate().substring(0, 10) + " "
													+ carInfoModel.getRentCarTime().replaceAll(" ", "").substring(0, 5)
													+ " 抵达");
										}
									} catch (Exception e) {
									}

									// A "null" flight number shows as blank.
									if ("null".equals(carInfoModel.getAirName())) {
										type_number.setText("");
									} else {
										type_number.setText(carInfoModel.getAirName());
									}
									order_num.setText(carInfoModel.getSubOrderSerialNumber());
									// Passengers default to x4 and luggage to x2 when the field is
									// "null". A missing key gives "" and shows just "x".
									if ("null".equals(carInfoModel.getLimitNumber())) {
										person_count.setText("x4");
									} else {
										person_count.setText("x" + carInfoModel.getLimitNumber());
									}
									if ("null".equals(carInfoModel.getMaxLuggageNumber())) {
										thing_count.setText("x2");
									} else {
										thing_count.setText("x" + carInfoModel.getMaxLuggageNumber());
									}
									order_money.setText(carInfoModel.getReceivableAmount());

									// Only "1" counts as a business trip; every other value,
									// including "", shows as private.
									if ("1".equals(carInfoModel.getTravelType())) {
										travel_type.setText("因公");
									} else {
										travel_type.setText("因私");
									}
									// 行程请求编号
									if (carInfoModel.getTravelRequestNo() != null
											&& !"null".equals(carInfoModel.getTravelRequestNo())
											&& !"".equals(carInfoModel.getTravelRequestNo())) {
										business_number.setText(carInfoModel.getTravelRequestNo());
									} else {
										business_number.setText("无");
									}

									String carStates = carInfoModel.getOrderStatus();
									// OrderStatus codes "1" to "11" map to labels, and "4" also
									// hides the driver section. An unknown code leaves the
									// previous label text.
									switch (carStates) {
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
									default:
										break;
									}

									order_time.setText(carInfoModel.getCreateTime());
									String PayState = carInfoModel.getPayStatus();

									// PayStatus "1" to "4" set both pay labels, and any other
									// value clears both.
									switch (PayState) {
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

									try {
										// CarModelName is a comma-separated list. One name shows
										// as is; with more, only the first two are kept plus a
										// same-class suffix, so "A,B,C" shows "A,B等同级别车型". An
										// empty value leaves the view unchanged.
										String carTyle = carInfoModel.getCarModelName();
										if (!"".equals(carTyle)) {
											String[] typeString;
											typeString = carTyle.split(",");
											if (typeString.length == 1) {
												car_type.setText(typeString[0]);
											} else if (typeString.length >= 2) {
												car_type.setText(typeString[0] + "," + typeString[1] + "等同级别车型");
											}
										}
									} catch (Exception e) {
									}
									bytype.setText(carInfoModel.getCarLevelName());
									order_person_name.setText(carInfoModel.getPeopleName());
									phonenumber.setText(carInfoModel.getContactPhone());
									// "null", "" and "nullnull" all show as "无"; any other remark
									// is shown verbatim.
									if (!"null".equals(carInfoModel.getRemark()) && !"".equals(carInfoModel.getRemark())) {
										if ("nullnull".equals(carInfoModel.getRemark())) {
											remark.setText("无");
										} else {
											remark.setText(carInfoModel.getRemark());
										}
									} else {
										remark.setText("无");
									}
									// 司机姓名及车牌号
									if ("null".equals(carInfoModel.getDriver_name())) {
										if ("null".equals(carInfoModel.getVehicle_number()))
											driverName.setText("");
										else {
											driverName.setText(carInfoModel.getVehicle_number());
										}
									} else {
										if ("null".equals(carInfoModel.getVehicle_number()))
											driverName.setText(carInfoModel.getDriver_name());
										else {
											driverName.setText(
													carInfoModel.getDriver_name() + "·" + carInfoModel.getVehicle_number());
										}
									}

									if ("null".equals(carInfoModel.getCar_brand())) {
										color_car_type.setText("");
									} else {
										color_car_type.setText(carInfoModel.getCar_brand());
									}
									// Set to approved regardless of the response; the view is only
									// visible for business trips.
									approval_state.setText("已通过");
									// A "null" driver phone disables the dial button; otherwise it
									// is re-enabled on every refresh.
									if ("null".equals(carInfoModel.getDriver_phone())) {
										phone_driver.setEnabled(false);
										phone_driver.setClickable(false);
									} else {
										phone_driver.setEnabled(true);
										phone_driver.setClickable(true);
									}

									// 待确认
									if ("1".equals(carInfoModel.getOrderStatus())
											&& "1".equals(carInfoModel.getTravelType())
											&& "1".equals(carInfoModel.getPayStatus())) {
										// Unpaid business orders show the pay button only when the
										// public_pay switch is "Y". getModel is created with the
										// field, so the null test always passes.
										if (getModel != null
												&& "public_pay".equals(getModel.getMapping_modulus_name())
												&& "Y".equals(getModel.getOptions_switch())) {
											titleLayout.setVisibility(View.VISIBLE);
											manage_order.setVisibility(View.VISIBLE);
											alipay.setVisibility(View.VISIBLE);
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
											typeNumber.setVisibility(View.GONE);
											manage_order.setBackgroundColor(getResources().getColor(R.color.deepblue));
										} else {
											titleLayout.setVisibility(View.VISIBLE);
											manage_order.setVisibility(View.VISIBLE);
											alipay.setVisibility(View.GONE);
											evaluate.setVisibility(View.GONE);
											seeEvaluateText.setVisibility(View.GONE);
											knowTrip.setVisibility(View.GONE);
										}
									} else if ("1".equals(carInfoModel.getOrderStatus())
											&& "2".equals(carInfoModel.getTravelType())
											&& "1".equals(carInfoModel.getPayStatus())) {
										// 因私
										// 待支付
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setVisibility(View.VISIBLE);
										alipay.setVisibility(View.VISIBLE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
										driverLayout.setVisibility(View.GONE);
										typeNumber.setVisibility(View.GONE);
										manage_order.setBackgroundColor(getResources().getColor(R.color.deepblue));
									} else if ("1".equals(carInfoModel.getOrderStatus())
											&& "2".equals(carInfoModel.getTravelType())
											&& "3".equals(carInfoModel.getPayStatus())) {
										// 因私
										// 待出发
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setVisibility(View.VISIBLE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("1".equals(carInfoModel.getOrderStatus())
											&& "1".equals(carInfoModel.getTravelType())
											&& "3".equals(carInfoModel.getPayStatus())) {
										// 因公
										// 待出发
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setVisibility(View.VISIBLE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("2".equals(carInfoModel.getOrderStatus())) {
										// 待派车
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setVisibility(View.VISIBLE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("3".equals(carInfoModel.getOrderStatus())) {
										// 已派车
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setVisibility(View.VISIBLE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("7".equals(carInfoModel.getOrderStatus())) {
										// 已到达
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setVisibility(View.VISIBLE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("8".equals(carInfoModel.getOrderStatus())) {
										// 行程中
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setText("行程中...");
										manage_order.setVisibility(View.VISIBLE);
										manage_order.setBackgroundColor(getResources().getColor(R.color.car_state));
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										manage_order.setClickable(false);
										manage_order.setEnabled(false);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("9".equals(carInfoModel.getOrderStatus())) {
										// 待撤销
										titleLayout.setVisibility(View.GONE);
										manage_order.setVisibility(View.GONE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("4".equals(carInfoModel.getOrderStatus())) {
										// 已取消
										titleLayout.setVisibility(View.GONE);
										manage_order.setVisibility(View.GONE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("5".equals(carInfoModel.getOrderStatus())
											&& "0".equals(carInfoModel.getIsEvaluate())) {
										// 已完成待评价
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setVisibility(View.GONE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.VISIBLE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("5".equals(carInfoModel.getOrderStatus())
											&& "1".equals(carInfoModel.getIsEvaluate())) {
										// 已完成已评价
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setVisibility(View.GONE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.VISIBLE);
										knowTrip.setVisibility(View.GONE);
									} else if ("5".equals(carInfoModel.getOrderStatus())
											&& "1".equals(carInfoModel.getTravelType())
											&& "1".equals(carInfoModel.getPayStatus())) {
										// 因公
										// 已完成待确认行程
										titleLayout.setVisibility(View.VISIBLE);
										manage_order.setVisibility(View.GONE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.VISIBLE);
									} else if ("10".equals(carInfoModel.getOrderStatus())) {
										// 已完成（违规）
										titleLayout.setVisibility(View.GONE);
										manage_order.setVisibility(View.GONE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("11".equals(carInfoModel.getOrderStatus())) {
										// 已完成（爽约）
										titleLayout.setVisibility(View.GONE);
										manage_order.setVisibility(View.GONE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									} else if ("6".equals(carInfoModel.getOrderStatus())) {
										// 已失败
										titleLayout.setVisibility(View.GONE);
										manage_order.setVisibility(View.GONE);
										alipay.setVisibility(View.GONE);
										evaluate.setVisibility(View.GONE);
										seeEvaluateText.setVisibility(View.GONE);
										knowTrip.setVisibility(View.GONE);
									}

									// No driver is assigned to a new order, so its driver section
									// is hidden whichever branch ran.
									if ("1".equals(carInfoModel.getOrderStatus())) {
										driverLayout.setVisibility(View.GONE);
									}
									ProgressHelper.hide();
								} else {
									ProgressHelper.hide();
									ToaskUtils.showToast("对不起，没有找到相应数据");
								}
							} else {
								ProgressHelper.hide();
								ToaskUtils.showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ProgressHelper.hide();
							ToaskUtils.showToast("对不起，没有找到相应数据");
						} finally {
							// 未支付的新订单开始支付倒计时
							if (carInfoModel != null && "1".equals(carInfoModel.getOrderStatus())
									&& "1".equals(carInfoModel.getPayStatus())) {
								switch (carInfoModel.getTravelType()) {
								case "1":
									// 因公
									if (getModel != null && "public_pay".equals(getModel.getMapping_modulus_name())
											&& "Y".equals(getModel.getOptions_switch())) {
										// Progress is shown again until the countdown's first
										// callback hides it.
										ProgressHelper.show(CarSuccessDetailActivity.this);
										countDownCancelOrder();
									}
									break;
								case "2":
									// 因私
									ProgressHelper.show(CarSuccessDetailActivity.this);
									countDownCancelOrder();
									break;
								default:
									break;
								}
							}
						}

					}

					@Override
					public void onStart() {

					}
				});
	}

	/** 开始交易倒计时及各种操作 */
	private void countDownCancelOrder() {
		// Marks that a later CancelOrder comes from the payment timeout, so the one-button timeout
		// dialog is shown instead of the cancel toast.
		isFlag = true;
		mTimeTask.setVisibility(View.VISIBLE);
		// 订单时间
		CountDownTimeUtil.startCount().getTime(CarSuccessDetailActivity.this).setOrderTime(carInfoModel.getCreateTime())
				.setCountDownBack(new OnCountDownBack() {

					@Override
					public void onTimeOut() {
						// Called when the order is already past its payment window. It hides the
						// timer and cancels right away.
						ProgressHelper.hide();
						mTimeTask.setVisibility(View.GONE);
						LogUtils.e("下单时间距离当前已超过20分钟");
						CancelOrder();
					}

					@Override
					public void OnCountDownFinish() {
						// The full window ran out while the page was open, so the order is
						// cancelled.
						ProgressHelper.hide();
						CancelOrder();
					}

					@Override
					public void OnCountDownDoIng(String timeText) {
						ProgressHelper.hide();
						txtView.setText("请在" + timeText + "内完成支付，否则将取消订单！");
						// new 一个 SpannableStringBuilder 对象
						SpannableStringBuilder builder = new SpannableStringBuilder(txtView.getText().toString());
						// new 一个 ForegroundColorSpan 对象并将它的 ForegroundColor 设为红色
						ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#cb5738"));
						// 将上面的内容应用到剩余时间所在区域
						builder.setSpan(redSpan, 2, timeText.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// 设置 TextView
						txtView.setText(builder);

					}
				}).start();
	}

	/** 知道了---确认行程 **/
	private void knowTripEvaluate() {
		// Confirms a finished business trip without payment, and refreshes the page on code
		// "1300".
		SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
		// This local shadows the field, so the operator sent is the stored account, not the
		// order's VipCode used for payment.
		String user_code = preferences.getString("user_code", "");
		String cname = preferences.getString("cname", "");
		HashMap<String, Object> map = new HashMap<>();
		// 固定值
		map.put("SignPlatformId", "12");
		map.put("SignProductId", "13");
		// 子订单号
		map.put("SubOrderCode", carInfoModel.getSubOrderCode());
		// 操作者工号
		map.put("CreateUserAccount", user_code);
		// 操作者姓名
		map.put("CreateUserName", cname);
		// 固定值是否需要评论的标志
		map.put("IsEvaluate", "0");
		HashMap<String, Object> params = CommonMethod.getNewKeyByHashMap(map, "carModel");
		HttpUtil.sendPostRequest(CarSuccessDetailActivity.this, NewURL_RequestCode.CAR_TRIP_CONFIRM, params,
				new HttpUtil.HttpBack() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSucceed(String content) {
						// A response hides any progress indicator, even though this method does
						// not show one.
						ProgressHelper.hide();
						try {
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.optString("Code");
							String msg = jsonObject.optString("Message");
							if ("1300".equals(code)) {
								ToaskUtils.showToast("确定行程成功");
								AgainGetDate();
							} else {
								ToaskUtils.showToast(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToaskUtils.showToast("确认行程失败");
						}
					}

					@Override
					public void onFailed(String content) {

					}
				});

	}

	/**
	 * Cancels with a fixed reason id and text. On success it reports either a normal cancel or a
	 * payment timeout, depending on isFlag, then refreshes and stops the countdown.
	 */
	private void CancelOrder() {
		// 主线路取消订单
		ProgressHelper.show(CarSuccessDetailActivity.this);
		SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
		// As in knowTripEvaluate, the operator comes from the stored preferences, not the payment
		// identity.
		String user_code = preferences.getString("user_code", "");
		String cname = preferences.getString("cname", "");
		HashMap<String, Object> map = new HashMap<>();
		// 固定值
		map.put("SignPlatformId", "12");
		map.put("SignProductId", "13");
		// 子订单号
		map.put("SubOrderCode", carInfoModel.getSubOrderCode());
		map.put("order_id", carInfoModel.getSubOrderSerialNumber());
		// 固定值----日期变更
		map.put("reason_id", "58");
		map.put("other_reason", "日期变更");
		// 操作者工号
		map.put("CreateUserAccount", user_code);
		// 操作者姓名
		map.put("CreateUserName", cname);
		HashMap<String, Object> params = CommonMethod.getNewKeyByHashMap(map, "carModel");
		HttpUtil.sendPostRequest(CarSuccessDetailActivity.this, NewURL_RequestCode.CAR_ORDER_CANCEL, params,
				new HttpUtil.HttpBack() {
					@Override
					public void onFailed(String content) {
						ToaskUtils.showToast(content);
						ProgressHelper.hide();
					}

					@Override
					public void onSucceed(String result) {
						try {
							JSONObject resultJson = new JSONObject(result.toString());
							// 返回结果编码
							String code = resultJson.optString("Code");
							// 返回结果说明
							String message = resultJson.optString("Message");
							if ("1300".equals(code)) {
								// isFlag is false after a user-confirmed cancel and true when a
								// countdown triggered it.
								if (!isFlag) {
									ToaskUtils.showToast("取消订单成功");
								} else {
									showOneButton("您的订单支付已经超时，请重新选择用车");
								}
								// 刷新数据
								AgainGetDate();
								// 停止时间
								CountDownTimeUtil.stop();
								mTimeTask.setVisibility(View.GONE);
							} else {
								ProgressHelper.hide();
								ToaskUtils.showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ProgressHelper.hide();
							ToaskUtils.showToast("取消订单失败");
						}
					}

					@Override
					public void onStart() {
					}
				});
	}

	/**
	 * Created on the main thread with the activity, so payment results posted from network
	 * callbacks update the UI on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Restarts the countdown and shows the message text with a support hint.
			case 0:
				// 以下需要进行重新下单或客服处理
				countDownCancelOrder();
				ToaskUtils.showToast(msg.obj.toString() + "," + "请联系客服进行处理 400-000-0000");
				break;
			// A successful Alipay payment refreshes the order, which then shows its new pay
			// status.
			case 1:
				// 订单支付成功
				Log.e("success", "2222");
				ToaskUtils.showToast("亲！支付成功了！");
				// 重新刷新数据
				AgainGetDate();
				break;
			// A failed Alipay payment restarts the countdown, which is measured from the order
			// time and not from now.
			case 10:
				// 支付失败
				countDownCancelOrder();
				ToaskUtils.showToast("支付失败");
				break;
			default:
				break;
			}
		}
	};

	/** 微信支付 */
	private void setWXPayParam(String order_resid, String order_jpice, String describe, String productType,
			String productName, String count, String userName, String userId) {
		// Without the WeChat client installed, it returns before stopping the countdown, so the
		// countdown keeps running.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(CarSuccessDetailActivity.this, "您还未安装微信客户端", Toast.LENGTH_LONG).show();
			return;
		}
		CountDownTimeUtil.stop();
		if (mTimeTask.getVisibility() == View.VISIBLE) {
			mTimeTask.setVisibility(View.GONE);
		}
		// PayActivity receives the order id, price, description, product type and name, count and
		// payer as extras. It reports back through HMPublicMethod.payResult.
		Intent intent = new Intent();
		intent.putExtra("order_resid", order_resid);
		intent.putExtra("order_jpice", order_jpice);// 价格
		intent.putExtra("describe", describe);
		intent.putExtra("productType", productType);
		intent.putExtra("productName", productName);
		intent.putExtra("count", count);
		intent.putExtra("userName", userName);
		intent.putExtra("userId", userId);// 用户id
		intent.setClass(CarSuccessDetailActivity.this, PayActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key repeats the back button's navigation. Super is not called for this key, so
		// this handling replaces the default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("CarOrderListActivity".equals(successModel.getActivityName())) {
				CarSuccessDetailActivity.this.finish();
			} else {
				Intent toMain = new Intent(CarSuccessDetailActivity.this, HMMainActivity.class);
				toMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(toMain);
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the static countdown so its callbacks do not cancel orders or touch views after
		// the activity is gone.
		CountDownTimeUtil.stop();
	}

	/** 设置页面异常时，页面处理 */
	private void bgImageLayout(String state) {
		// Hides the order view behind a full-screen message. "1" means no network and "2" means no
		// orders; other values show the page with whatever image and text it had.
		bgLayout.setVisibility(View.VISIBLE);
		mainLayout.setVisibility(View.GONE);
		switch (state) {
		case "1":
			// 没有网络
			imageName.setImageResource(R.drawable.nowifi);
			imageTitle.setText("网络不给力，请稍后再试试吧");
			break;
		case "2":
			// 没有内容
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("亲，您还没有订单");
			break;
		default:
			break;
		}

	}

	/** 代订人展位布局和代订信息 */
	private void initValetBooking() {
		SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
		// 当前用户工号
		String user_code = preferences.getString("user_code", "");
		// Looked up here rather than in initView, on each call.
		secretLayout = (LinearLayout) findViewById(R.id.secretLayout);
		try {
			// When the creator's account equals the traveller's VipCode, there is no separate
			// booker and the section is hidden. Otherwise it shows the creator's name and the
			// member phone. A null account throws, and the catch hides the section.
			if (carInfoModel.getCreateUserAccount().equals(carInfoModel.getVipCode())) {
				// 是普通用户
				secretLayout.setVisibility(View.GONE);
			} else {
				secretName.setText(carInfoModel.getCreateUserName());
				secretPhoneNumber.setText(carInfoModel.getMemberPhone());
				secretLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 是普通用户
			secretLayout.setVisibility(View.GONE);
		}

	}
}
