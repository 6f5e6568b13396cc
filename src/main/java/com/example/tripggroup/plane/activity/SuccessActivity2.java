/*
 * Shows a booked flight order with its outbound and return order codes and a total fetched from
 * the order-list service, and lets the user pay, confirm ticket issuing, cancel, or leave for
 * other booking screens. prepareView uses travelType to show either the payment controls ("2") or
 * the confirm and cancel-ticket controls. Both paying and confirming first re-check the fare
 * through getAirTicketsPrice. On a pass, that method either calls pay(), or, for confirming, goes
 * on to getAirTicketsPriceByBack for the return leg and then getAirTicketsBy3; pflag picks the
 * path. A countdown from CountDownCancel, started in onResume and again after failed payments or
 * price checks, cancels both orders through cancelFltOrderBy3 when it ends. flag_tickets becomes
 * true once tickets are confirmed, payment succeeds or a cancel succeeds, and it stops onResume
 * from restarting that countdown.
 */
package com.example.tripggroup.plane.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.CommomPayMenu;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.comBtnClick;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.interAirs.activity.InterMainActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.test.plane.PlaneOrderListActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.countdown.CountDownTimeUtil;
import com.example.tripggroup.tools.countdown.OnCountDownBack;
import com.example.tripggroup.tools.loading.CustomProgressDialog;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup1.PayActivity;
import com.example.tripggroup1.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuccessActivity2 extends HMBaseActivity {

	private TextView orderNumber, countPrice;
	private ImageView add_car, add_hotel, backHome, addInter, add_train;
	private RelativeLayout orderList;
	/**
	 * Holds the DockingOrderCode extra, or "" when it is absent. It is the order id passed to both
	 * payment channels.
	 */
	private String orderCode = "";
	private ArrayList<String> actionCodeList = null;
	private LinearLayout layput;

	private TextView alipay, cancelticket, confirmtickets, cancleBtn;
	private RelativeLayout backLayout;
	private final static int RQF_PAY = 1;
	/**
	 * Chooses the channel in pay(): 2 sends the user to the WeChat pay screen, and any other value
	 * goes to Alipay. It is set to 1 or 2 by the payment menu before the price check runs.
	 */
	private int payType = 1;
	private String orderDate;
	private String carriers, ffp, orderDockingOrderCode;
	private int peopleNumber; // 总共订票人数
	private CommomPayMenu payMenu;
	private String pnrNumber;
	/**
	 * Static WeChat API handle, created in onCreate. The Wxpay menu branch uses it to check that
	 * the WeChat client is installed.
	 */
	public static IWXAPI api;
	private CustomProgressDialog newDialog;
	private String isPrice;
	private String info;
	private String SubOrderCode;

	private int ticket_price;
	private int tax_price;
	private int insur_price;
	private int service_price;
	private String order_totalprice;

	private int orderFlag = 0;
	private String strResult = "";

	private String trip_code = "";
	private String back_code = "";
	private String trip_carrier = "";
	private String back_carrier = "";
	private String trip_pnr = "";
	private String back_pnr = "";
	private String trip_ticket_price = "";
	private String back_ticket_price = "";
	private String fromCityName = "";
	private String toCityName = "";
	private String FLAG_QUNA = "";
	private String client = "";
	private String ext_order_id = "";
	/**
	 * Chooses which leg the next price check covers. It starts true (outbound price),
	 * getAirTicketsPrice's callback sets it to true and getAirTicketsPriceByBack's callback sets
	 * it to false.
	 */
	private boolean flag = true;
	private String valetFlag = "";
	private ValetModel valetModel;
	private TwoButtonDialog twoButtonDialog;
	/**
	 * True when a cancellation comes from the countdown, which makes a successful cancel also show
	 * the payment-timeout dialog. showDialog resets it to false for a cancel the user asked for.
	 */
	private boolean isFlag;
	private TextView txtView;
	private LinearLayout mTimeTask;
	/**
	 * Order time with everything from the first dot removed. The countdown measures its time limit
	 * from this value.
	 */
	private String subOrderDate;
	private String travelType;
	/**
	 * Once true, onResume no longer restarts the countdown. It is set by a ticket confirmation, a
	 * WeChat or Alipay success, or a successful cancel, and cleared again when those calls fail.
	 */
	private boolean flag_tickets = false;
	private String permission = "";
	private TextView text_back_code;
	private OnButtonDialog onButtonDialog;
	private String priceStr;// 总金额
	private String trainPrice ;// 支付金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plane_success2);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		prepareView();
		valetBookingMode();
	}

	private void valetBookingMode() {
		// Asks the valet-booking helper which mode this booking is in. The callback stores either
		// the valet model and its flag or an empty flag, and cancelFltOrderBy3 later passes both
		// values on.
		ValetBookingUtils.openOrdinary()
				.obtainModelState(SuccessActivity2.this, "valetmodel",
						"valet", new OnStateBack() {
							@Override
							public void valetModelBack(ValetModel valetModel) {
								valetFlag = valetModel.getFlag();
								SuccessActivity2.this.valetModel = valetModel;
							}

							@Override
							public void CommonModeBack() {
								valetFlag = "";
							}
						});
	}

	private void prepareView() {

		orderNumber = (TextView) findViewById(R.id.order_number);

		countPrice = (TextView) findViewById(R.id.count_price);// 订单总价格

		add_car = (ImageView) findViewById(R.id.add_car);

		layput = (LinearLayout) findViewById(R.id.layput);

		cancleBtn = (TextView) findViewById(R.id.cancleBtn);// 取消订单

		add_train = (ImageView) findViewById(R.id.add_train);

		add_hotel = (ImageView) findViewById(R.id.add_hotel);

		backHome = (ImageView) findViewById(R.id.back_homepage);
		addInter = (ImageView) findViewById(R.id.add_inter);
		alipay = (TextView) findViewById(R.id.alipay);

		orderList = (RelativeLayout) findViewById(R.id.order_list);

		confirmtickets = (TextView) findViewById(R.id.confirmtickets);
		cancelticket = (TextView) findViewById(R.id.cancelticket);

		backLayout = (RelativeLayout) findViewById(R.id.rlback);

		txtView = (TextView) findViewById(R.id.time_left);
		mTimeTask = (LinearLayout) findViewById(R.id.timetask);

		// Reads the booking from the intent extras. Pnr, SubOrderCode, carriers, ffp, price and
		// travelType are dereferenced with toString() or equals, so a missing one throws
		// NullPointerException. Only DockingOrderCode has a "" fallback.
		Intent intent = getIntent();
		Log.e("DockingOrderCode",
				intent.getExtras().getString("DockingOrderCode") == null ? ""
						: intent.getExtras().getString("DockingOrderCode")
								.toString());
		Log.e("Pnr", intent.getExtras().getString("Pnr").toString());
		orderDockingOrderCode = intent.getExtras().getString("DockingOrderCode") == null ? ""
				: intent.getExtras().getString("DockingOrderCode").toString();
		SubOrderCode = intent.getExtras().getString("SubOrderCode").toString();
		carriers = intent.getExtras().getString("carriers").toString();

		ffp = intent.getExtras().getString("ffp").toString();

		// 用于接口调用的orderCode = DockingOrderCode
		orderCode = intent.getExtras().getString("DockingOrderCode") == null ? ""
				: intent.getExtras().getString("DockingOrderCode").toString();

		pnrNumber = intent.getExtras().getString("Pnr").toString();

		isPrice = intent.getExtras().getString("isPrice");
		peopleNumber = intent.getExtras().getInt("peopleNumber");
		orderDate = intent.getExtras().getString("ReTime");// 下单时间
		// ReTime must contain a dot, or indexOf returns -1 and substring throws. For example,
		// "12:30:00.0" becomes "12:30:00".
		subOrderDate = orderDate.substring(0, orderDate.indexOf("."));

		FLAG_QUNA = intent.getStringExtra("FLAG_QUNA");
		client = intent.getStringExtra("client");
		ext_order_id = intent.getStringExtra("ext_order_id");
		Log.e("下单时间", "orderDate: " + subOrderDate);

		trip_code = intent.getExtras().getString("trip_code");// 去程订单编号
		back_code = intent.getExtras().getString("back_code");// 返程订单编号
		trip_carrier = intent.getExtras().getString("trip_carrier");// 去程航空公司代码
		back_carrier = intent.getExtras().getString("back_carrier");// 返程航空公司代码
		trip_pnr = intent.getExtras().getString("trip_pnr");// 去程pnr
		back_pnr = intent.getExtras().getString("back_pnr");// 返程pnr
		trip_ticket_price = intent.getExtras().getString("trip_ticket_price");// 去程票价
		back_ticket_price = intent.getExtras().getString("back_ticket_price");// 返程票价

		text_back_code = (TextView) findViewById(R.id.order_number_back);

		orderNumber.setText(trip_code);
		text_back_code.setText(back_code);
		Log.e("价格 ", intent.getExtras().getString("price"));
		priceStr = intent.getExtras().getString("price").toString();
		Log.e("priceStr", priceStr);
		showBaseProgress();
		getSharedPreferences("keys", Context.MODE_PRIVATE)
				.getString("user_code", "");

		// Requests both orders in one call by joining trip_code and back_code with a comma. The
		// first page of up to 15 results covers the pair.
		HashMap order_params = new HashMap<>();
		order_params.put("service","OrderInfo.orderlist");
		order_params.put("is_out",0);
		order_params.put("order_no",trip_code+","+back_code);
		order_params.put("page",1);
		order_params.put("pageSize",15);
		order_params.put("create_time","");
		order_params.put("create_user","");
		order_params.put("wheretype",0);
		order_params.put("orderType",1);
		order_params.put("orderStatus","");
		CommonMethod.getNewKeyByHashMap(order_params, "phpModel");
		HttpUtil.sendGetRequest(this, NewURL_RequestCode.PLANE_ORDER_TITLE_URL, order_params, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String response) {
				// The progress shown just before the request is hidden on both success and
				// failure. If an exception occurs, countPrice keeps its layout text.
				hideProgressDialog();
				if (response!=null){
					try {
						JSONObject jsonObject = new JSONObject(response);
						// A missing Result array, a real_receive price that is not an integer (for
						// example "800.5"), or peopleNumber of zero throws here. The catch then
						// skips updating countPrice and trainPrice.
						JSONArray result = jsonObject.optJSONArray("Result");
						int train_real_receive_price_total = 0;
						for (int i =0;i<result.length();i++){
							String train_real_receive_price = result.optJSONObject(i).optString("real_receive_price");
							String train_real_receive_withoutservice = result.optJSONObject(i).optString("real_receive_withoutservice");
							String train_isshowservice = result.optJSONObject(i).optString("isshowservice");
							// These price fields are overwritten on every pass, so after the loop
							// they hold the values of the last order returned.
							ticket_price = result.optJSONObject(i).optInt("ticket_price") ;
							tax_price = result.optJSONObject(i).optInt("tax_price");
							// Per-person price uses integer division. For example, ticket 1000
							// plus tax 55 for 2 people gives 1055/2 = 527.
							order_totalprice = String.valueOf((ticket_price+tax_price)/peopleNumber);

							insur_price = result.optJSONObject(i).optInt("insur_price");
							service_price = result.optJSONObject(i).optInt("service_price");
							// When isshowservice is "1", the service fee is included. Otherwise
							// the price without service is used. The total adds up every returned
							// order (outbound plus return), and trainPrice is set to that total
							// for payment.
							if (train_isshowservice.equals("1")){
								train_real_receive_price_total = train_real_receive_price_total+Integer.parseInt(train_real_receive_price);
								trainPrice = train_real_receive_price;
							}else {
								train_real_receive_price_total = train_real_receive_price_total+Integer.parseInt(train_real_receive_withoutservice);
								trainPrice = train_real_receive_withoutservice;
							}

						}
						// For example, two orders of 800 and 900 give "￥1700" on screen and
						// trainPrice "1700". getAirTicketsBy3 later reads this text back, without
						// the ￥ sign, as the amount.
						countPrice.setText("￥" + (train_real_receive_price_total));
						trainPrice = String.valueOf(train_real_receive_price_total);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailed(String error) {
				hideProgressDialog();
				// On failure the screen falls back to the price extra. trainPrice keeps the value
				// set from priceStr below.
				countPrice.setText("￥" + intent.getExtras().getString("price")
						.toString());
			}
		});
		travelType = intent.getExtras().getString("travelType").toString();

		// This line runs before the request above answers, so the intent price is the first
		// payable amount. Removing a trailing ".0" turns "1280.0" into "1280", while a price such
		// as "2300.05" is kept. When onSucceed runs later, it overwrites trainPrice.
		trainPrice = priceStr.replaceAll("\\.0$", "");
		// One onClick handles every button. The countdown text and the back key take no clicks.
		backHome.setOnClickListener(this);
		add_car.setOnClickListener(this);
		add_hotel.setOnClickListener(this);
		addInter.setOnClickListener(this);
		alipay.setOnClickListener(this);
		orderList.setOnClickListener(this);
		confirmtickets.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		add_train.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		cancelticket.setOnClickListener(this);

		// Travel type "2" is the pay-now flow. Any other value shows confirm and cancel tickets
		// instead, although the confirm chain only goes on when travelType is "1".
		if (travelType.equals("2")) {
			alipay.setVisibility(View.VISIBLE); // 显示支付按钮
			cancleBtn.setVisibility(View.VISIBLE);
			layput.setVisibility(View.VISIBLE);

			confirmtickets.setVisibility(View.GONE);// 隐藏确认出票按钮
			cancelticket.setVisibility(View.GONE);
		} else {
			alipay.setVisibility(View.GONE); // 隐藏支付按钮
			cancleBtn.setVisibility(View.GONE);
			layput.setVisibility(View.GONE);

			confirmtickets.setVisibility(View.VISIBLE);// 显示确认出票按钮
			cancelticket.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Confirms ticket issuing for both order codes, using the amount shown in countPrice.
	 * newDialog must already be showing, since every path dismisses it. Success hides the confirm
	 * controls and stops the countdown so it cannot cancel the order afterwards.
	 */
	private void getAirTicketsBy3() {
		HMPublicMethod.orderConfirmBy3(this, trip_code + "," + back_code,
				countPrice.getText().toString().replace("￥",""), "1001", null,
				travelType, new HMPublicMethod.OrderConfirmCallback() {

					@Override
					public void onFaile(String str) {
						flag_tickets = false;
						newDialog.dismiss();
					}

					@Override
					public void doResult(JSONObject object) {
						try {
							if (object.optString("Code").equals("0")) {
								flag_tickets = true;
								confirmtickets.setVisibility(View.GONE);
								cancelticket.setVisibility(View.GONE);
								mTimeTask.setVisibility(View.GONE);
								CountDownTimeUtil.stop();
								Toast.makeText(SuccessActivity2.this, "亲，确认出票成功",
										Toast.LENGTH_SHORT).show();
							} else {
								flag_tickets = false;
								Toast.makeText(SuccessActivity2.this, "亲，确认出票失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							flag_tickets = false;
							e.printStackTrace();
						}
						newDialog.dismiss();

					}
				});
	}

	/**
	 * Chooses what a passed price check leads to: 1 is the confirm-tickets chain through both
	 * legs, and 2 is payment after the outbound check.
	 */
	private int pflag;

	private void pay() {
		if (payType == 2) {// 微信支付
			// The WeChat result arrives through this static callback after the pay screen
			// finishes. That is why it is installed before PayActivity is started. Codes 0, -1 and
			// -2 mean success, failure and cancel, and any other code is ignored.
			HMPublicMethod.payResult = new HMPublicMethod.WXPayResult() {
				@Override
				public void doResult(int errCode) {
					switch (errCode) {
					case 0:
						flag_tickets = true;
						CountDownTimeUtil.stop();
						mTimeTask.setVisibility(View.GONE);
						alipay.setVisibility(View.GONE);
						cancleBtn.setVisibility(View.GONE);
						layput.setVisibility(View.GONE);
						Toast.makeText(SuccessActivity2.this, HMCommon.WXSuccess,
								Toast.LENGTH_LONG).show();
						break;
					case -1:
						Toast.makeText(SuccessActivity2.this, HMCommon.WXFailed,
								Toast.LENGTH_LONG).show();
						// A failed or cancelled WeChat payment restarts the countdown that was
						// stopped when the user chose to pay.
						CountDownCancel();
						break;
					case -2:
						Toast.makeText(SuccessActivity2.this, HMCommon.WXCancle,
								Toast.LENGTH_LONG).show();
						CountDownCancel();
						break;
					}
				}
			};

			// The user id and name stored in HMSPUtils go to the pay screen along with the order
			// code and trainPrice.
			String info = (String) HMSPUtils.get(SuccessActivity2.this, "Id", "");
			String cname = (String) HMSPUtils.get(SuccessActivity2.this, "cname", "");

			// 微信支付接口
			setWXPayParam(orderCode, trainPrice,
					"Android集团版机票支付业务", "tgPlane3",
					HMCommon.WXPlaneTproductName, "1", cname, info);
		} else {// 支付宝
			alipys();
		}

	}

	@Override
	public void onClick(View v) {
		// Permission string, read fresh on every click. It gates only the international-flight
		// button.
		String permissionRes = (String) HMSPUtils.get(this, "permission", "");
		Intent intent;
		switch (v.getId()) {
		case R.id.add_car:
			// getGC finishes the tracked activities before the new screen starts. This leaves the
			// new screen and home at the root rather than stacked on the old booking flow.
			getGC();

			intent = new Intent(SuccessActivity2.this, VueRouteViewActivity.class);
			intent.putExtra("startUrl", new HMCommon().trainRoutUrl);
			startActivity(intent);

			finish();
			break;
		case R.id.add_hotel:
			getGC();
			intent = new Intent(SuccessActivity2.this, VueRouteViewActivity.class);
			intent.putExtra("startUrl", new HMCommon().hotelRoutUrl);
			startActivity(intent);

			finish();
			break;
		case R.id.add_inter:
			// Without "125" in the permission string, permissions_control runs and the screen
			// stays open.
			if (permissionRes.contains("125")) {
				getGC();
				String is_abroad = SuccessActivity2.this.getSharedPreferences(
						"keys", Context.MODE_PRIVATE).getString("internat_language", "");
				// internat_language "1" opens the native international screen, and any other value
				// opens the web route instead.
				if (is_abroad.equals("1")) {
					startActivity(new Intent(SuccessActivity2.this,
							InterMainActivity.class));
				} else {
					Intent intent2 = new Intent(SuccessActivity2.this,
							VueRouteViewActivity.class);
					intent2.putExtra("startUrl", new HMCommon().planeInter);
					startActivity(intent2);
				}

				finish();
			} else {
				permissions_control();
			}
			break;
		case R.id.add_train:
			getGC();
			intent = new Intent(SuccessActivity2.this, VueRouteViewActivity.class);
			intent.putExtra("startUrl", new HMCommon().trainRoutUrl);
			startActivity(intent);

			finish();
			break;
		case R.id.order_list:
			// The order list opens with flag 0, without clearing the tracked activities.
			orderFlag = 0;
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderFlag", orderFlag);
			intent = new Intent(SuccessActivity2.this, PlaneOrderListActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		case R.id.back_homepage:
			getGC();

			startActivity(new Intent(SuccessActivity2.this, HMMainActivity.class));

			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			break;
		case R.id.alipay:
			payMenu = new CommomPayMenu(SuccessActivity2.this, new comBtnClick() {
				@Override
				public void doParams(String type) {
					switch (type) {
					case "Alipay":
						// The countdown is stopped before the price check, so it cannot cancel the
						// order while payment is in progress. Failure paths restart it through
						// CountDownCancel.
						CountDownTimeUtil.stop();
						if (mTimeTask.getVisibility() == View.VISIBLE) {
							mTimeTask.setVisibility(View.GONE);
						}
						payType = 1;
						pflag = 2;
						newDialog = new CustomProgressDialog(SuccessActivity2.this,
								"正在加载中");
						newDialog.show();
						getAirTicketsPrice();
						payMenu.dismiss();
						break;
					case "Wxpay":
						// For WeChat, the network and the installed client are checked before the
						// countdown stops. If either check fails, the menu closes and the
						// countdown keeps running.
						if (SuccessActivity2.this.getInternet()) {
							if (!api.isWXAppInstalled()) {
								ToaskUtils.showToast("您还未安装微信客户端");
							} else {
								CountDownTimeUtil.stop();
								if (mTimeTask.getVisibility() == View.VISIBLE) {
									mTimeTask.setVisibility(View.GONE);
								}
								payType = 2;
								pflag = 2;
								newDialog = new CustomProgressDialog(
										SuccessActivity2.this,
										"正在加载中");
								newDialog.show();
								getAirTicketsPrice();
							}
						} else {
							ToaskUtils.showToast("网络不给力，请稍后再试试吧");
						}
						payMenu.dismiss();
						break;
					case "Cancel":
						payMenu.dismiss();
						break;
					}
				}
			});
			payMenu.showAtLocation((View) SuccessActivity2.this.findViewById(R.id.rl_parent),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.confirmtickets:
			if (getInternet()) {
				newDialog = new CustomProgressDialog(this, "正在加载中");
				newDialog.show();
				// Checks the order's status first. A status equal to HMCommon.planeOrderStatus
				// means the order is already cancelled, so the user only gets a toast. Any other
				// status starts the confirm chain with pflag 1.
				HMPublicMethod.planeOrderCancled(orderDockingOrderCode
						, new HMPublicMethod.ICallBack() {// 判断订单的状态

							@Override
							public void doResult(String str) {
								// 已取消状态，不能继续操作订单
								if (HMCommon.planeOrderStatus.equals(str)) {
									if (newDialog != null) {
										newDialog.dismiss();
									}
									Toast.makeText(SuccessActivity2.this, "该订单已取消",
											Toast.LENGTH_SHORT).show();
								} else {
									pflag = 1;
									getAirTicketsPrice();
								}
							}
						});

			} else {
				ToaskUtils.showToast("网络不给力，请稍后再试试吧");
			}
			break;
		case R.id.cancelticket:
		// Both cancel buttons share the same confirmation dialog.
		case R.id.cancleBtn:
			if (getInternet()) {
				showDialog();
			} else {
				ToaskUtils.showToast("网络不给力，请稍后再试试吧");
			}
			break;
		case R.id.rlback:
			finish();
			break;
		}
	}

	/**
	 * Packs the payment data into extras for PayActivity. The result comes back through
	 * HMPublicMethod.payResult set in pay().
	 */
	private void setWXPayParam(String order_resid, String order_jpice,
							   String describe, String productType, String productName, String count,
							   String userName, String userId) {// 微信支付接口
		Intent payActivity = new Intent();
		payActivity.putExtra("order_resid", order_resid);
		payActivity.putExtra("order_jpice", order_jpice);
		payActivity.putExtra("describe", describe);
		payActivity.putExtra("productType", productType);
		payActivity.putExtra("productName", productName);
		payActivity.putExtra("count", count);
		payActivity.putExtra("userName", userName);
		payActivity.putExtra("userId", userId);
		payActivity.setClass(this, PayActivity.class);

		startActivity(payActivity);
	}

	private void alipys() {
		if (getInternet()) {
			String notify_url = "http://pay.example/phone_api/alipay_wuxian/"
					+ "notify_url_v3.0.0.php";

			// Sends orderCode and trainPrice to Alipay. "200" counts as success, and any other
			// result is a failure, which restarts the countdown. payMenu is non-null here because
			// this path is only reached from the payment menu.
			HMHttpTool.aliPay(SuccessActivity2.this, "1", orderCode
					, "Android集团版机票支付业务", trainPrice, notify_url,
					new HMHttpTool.HttpCallbackListener() {
						@Override
						public void onFinish(String str) {
							if ("200".equals(str)) {
								Log.e("订单支付成功", "");
								ErrorHintChoose("1");
							} else {
								ErrorHintChoose("10");
							}
							payMenu.dismiss();
						}
					});
		} else {
			Toast.makeText(this, "网络链接已断开", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps result codes to UI changes. Only "1" marks the order as done and hides the payment
	 * controls, "10" restarts the countdown, and "230" also hides the progress dialog. Any other
	 * code does nothing.
	 */
	public void ErrorHintChoose(String str) {
		switch (str) {
		case "0":
			Toast.makeText(SuccessActivity2.this,
					",请联系客服进行处理 400-000-0000",
					Toast.LENGTH_LONG).show();
			break;
		case "1":
			flag_tickets = true;
			CountDownTimeUtil.stop();
			alipay.setVisibility(View.GONE);
			cancleBtn.setVisibility(View.GONE);
			layput.setVisibility(View.GONE);
			if (mTimeTask.getVisibility() == View.VISIBLE) {
				mTimeTask.setVisibility(View.GONE);
			}
			Toast.makeText(SuccessActivity2.this, "支付成功", Toast.LENGTH_LONG)
					.show();
			break;
		case "10":
			CountDownCancel();
			Toast.makeText(SuccessActivity2.this, "支付失败", Toast.LENGTH_LONG)
					.show();
			break;
		case "230":
			Toast.makeText(SuccessActivity2.this, "对不起,网路出现异常,请稍后重试!",
					Toast.LENGTH_SHORT).show();
			hideProgressDialog();
			break;
		default:
			break;

		}

	}

	@Override
	public boolean getInternet() {

		// Returns true when Wi-Fi or mobile data is connected or connecting. Other network types
		// count as offline.
		ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean internet = mobileInfo != null && mobileInfo.isConnectedOrConnecting();

		return wifi || internet;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Makes orderCode non-null so that the equals call in the loop below cannot throw.
		if (orderCode == null) {
			orderCode = "";
		}
		if (HMCommon.orderList != null && HMCommon.orderList.size() > 0) {
			for (int i = 0; i < HMCommon.orderList.size(); i++) {
				String order = HMCommon.orderList.get(i);
				if (orderCode.equals(order)) {
					break;
				}
			}
		}
		// Returning to this screen restarts the countdown unless tickets were confirmed, the
		// order was paid or the order was cancelled. This covers coming back from the payment screens.
		if (!flag_tickets) {
			CountDownCancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown runs through static CountDownTimeUtil calls, so it is stopped here.
		// Otherwise it could keep firing callbacks that touch this screen's views and cancel the
		// order after the screen closes.
		CountDownTimeUtil.stop();
	}

	// 二次核价
	private void getAirTicketsPrice() {
		// The sum sent for checking is the leg's ticket price plus 50. For example, "1280" becomes
		// "1330.0". When flag is false the return price is used, but the PNR and carrier are
		// always the outbound ones.
		String sumPrice = "";
		if (flag) {
			sumPrice = String.valueOf(Double.parseDouble(trip_ticket_price)
					+ 50);
		} else {
			sumPrice = String.valueOf(Double.parseDouble(back_ticket_price)
					+ 50);
		}
		HMPublicMethod.getAirTicketsPrice(SuccessActivity2.this,
				trip_pnr, trip_carrier,
				ffp, sumPrice, new HMPublicMethod.AirTicketsPriceCallback() {

					// A failed or broken price check dismisses the loading dialog and restarts the
					// countdown, because the pay branch stopped it.
					@Override
					public void handleFail() {
						newDialog.dismiss();
						CountDownCancel();
					}

					@Override
					public void handleCatch() {
						newDialog.dismiss();
						CountDownCancel();
					}

					@Override
					public void doResult(boolean flag) {
						newDialog.dismiss();
						SuccessActivity2.this.flag = true;
						if (flag && pflag == 1) {
							try {
								if (travelType.equals("1")) {
									alipay.setVisibility(View.GONE);
									cancleBtn.setVisibility(View.GONE);
									layput.setVisibility(View.GONE);
									newDialog = new CustomProgressDialog(
											SuccessActivity2.this, "正在加载中");
									newDialog.show();
									if (SuccessActivity2.this.flag) {
										getAirTicketsPriceByBack();
									} else {
										getAirTicketsBy3();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (flag && pflag == 2) {
							pay();
						} else {
							// Any failed check, or any pflag other than 1 or 2, ends with this
							// price-changed toast. The countdown is not restarted here.
							Toast.makeText(
									SuccessActivity2.this,
									" 您所订的机票价格已变动，请联系客服进行出票！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	// 二次核价
	private void getAirTicketsPriceByBack() {
		// Both branches price the return leg as its ticket price plus 50, together with the return
		// PNR and carrier.
		String sumPrice = "";
		if (flag) {
			sumPrice = String.valueOf(Double.parseDouble(back_ticket_price)
					+ 50);
		} else {
			sumPrice = String.valueOf(Double.parseDouble(back_ticket_price)
					+ 50);
		}
		HMPublicMethod.getAirTicketsPrice(SuccessActivity2.this, back_pnr,
				back_carrier, ffp, sumPrice, new HMPublicMethod.AirTicketsPriceCallback() {

					@Override
					public void handleFail() {
						newDialog.dismiss();
						CountDownCancel();
					}

					@Override
					public void handleCatch() {
						newDialog.dismiss();
						CountDownCancel();
					}

					@Override
					public void doResult(boolean flag) {
						newDialog.dismiss();
						SuccessActivity2.this.flag = false;
						if (flag && pflag == 1) {
							try {
								if (travelType.equals("1")) {
									alipay.setVisibility(View.GONE);
									cancleBtn.setVisibility(View.GONE);
									layput.setVisibility(View.GONE);
									newDialog = new CustomProgressDialog(
											SuccessActivity2.this, "正在加载中");
									newDialog.show();
									if (SuccessActivity2.this.flag) {
										getAirTicketsPriceByBack();
									} else {
										getAirTicketsBy3();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (flag && pflag == 2) {
							pay();
						} else {
							Toast.makeText(
									SuccessActivity2.this,
									" 您所订的机票价格已变动，请联系客服进行出票！",
									Toast.LENGTH_SHORT).show();
						}

					}
				});

	}

	/**
	 * Finishes every non-null activity in HMCommon.activityList, then asks the system to kill this
	 * package's background processes and requests garbage collection before the app's memory
	 * cleanup.
	 */
	private void getGC() {
		for (int i = 0; i < HMCommon.activityList.size(); i++) {
			Activity ac = HMCommon.activityList.get(i);
			if (ac != null) {
				ac.finish();
			}
		}
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses("com.example.tripggroup1");
		System.gc();
		HMPublicMethod.onClearMemory(this);
	}

	/**
	 * The back key is ignored. The screen only closes through its buttons, such as the back layout
	 * or the navigation icons.
	 */
	@Override
	public void onBackPressed() {
	}

	private void showDialog() {
		twoButtonDialog = new TwoButtonDialog(SuccessActivity2.this,
				"是否确认取消订单", "取消", "确定");
		twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
			@Override
			public void setSubmitListener(String info) {
				twoButtonDialog.dismiss();
				// Only "enter" from the dialog cancels. isFlag is cleared first so that the
				// success path skips the timeout dialog for a cancel the user chose.
				if ("enter".equals(info)) {

					isFlag = false;
					showBaseProgress();
					cancelFltOrderBy3();
				}
			}
		});
		twoButtonDialog.show(getFragmentManager(), null);
	}

	private void cancelFltOrderBy3() {
		if (HMHttpUtil.getInternet(this)) {
			// Cancels both orders in one call, passing the valet state captured in
			// valetBookingMode.
			HMPublicMethod.cancelPlaneOrderBy3(SuccessActivity2.this, trip_code +
							"," + back_code, valetFlag, valetModel, "", "1",
					new HMPublicMethod.CancelPlaneOrderInterface() {

						@Override
						public void onSuccess(JSONObject response) {
							Log.i("Systems", response.toString());
							System.out.println("str-----response="
									+ response.toString());
							try {
								String code = response.optString("Code");
								String msg = response.optString("Message");
								// Code "0" hides all action controls and stops the countdown in
								// both branches. A countdown-triggered cancel (isFlag true) also
								// shows the timeout dialog. Setting flag_tickets keeps onResume
								// from restarting the countdown.
								if ("0".equals(code)) {
									if (!isFlag) {
										alipay.setVisibility(View.GONE);
										cancleBtn.setVisibility(View.GONE);
										cancelticket
												.setVisibility(View.GONE);
										confirmtickets
												.setVisibility(View.GONE);
										layput.setVisibility(View.GONE);
										mTimeTask.setVisibility(View.GONE);
										CountDownTimeUtil.stop();
									} else {
										alipay.setVisibility(View.GONE);
										cancleBtn.setVisibility(View.GONE);
										cancelticket
												.setVisibility(View.GONE);
										confirmtickets
												.setVisibility(View.GONE);
										layput.setVisibility(View.GONE);
										mTimeTask.setVisibility(View.GONE);
										CountDownTimeUtil.stop();
										Log.e("TAG", "onSuccess: 什么原因");
										onButtonDialog = new OnButtonDialog(SuccessActivity2.this, "您的订单支付已经超时，请重新选择航班", "确定");
										onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
											@Override
											public void setSubmitListener(String info) {
												onButtonDialog.dismiss();
											}
										});

										onButtonDialog.show(getFragmentManager(), null);
									}
									flag_tickets = true;
								} else {
									// A refused, failed or offline cancel leaves flag_tickets
									// false. The next onResume then starts the countdown again.
									flag_tickets = false;
								}
								Toast.makeText(SuccessActivity2.this, msg,
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
								flag_tickets = false;
							}
							hideProgressDialog();
						}

						@Override
						public void onFailure(JSONObject response) {
							flag_tickets = false;
							hideProgressDialog();
							Toast.makeText(SuccessActivity2.this, HMCommon.TIMEOUT,
									Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			flag_tickets = false;
			Toast.makeText(SuccessActivity2.this, HMCommon.ISINTERNET,
					Toast.LENGTH_SHORT).show();
			hideProgressDialog();
		}
	}

	/**
	 * Marks any later cancellation as timeout-driven and shows the countdown bar. It measures 20
	 * from the order time, which the log text below treats as 20 minutes.
	 */
	private void CountDownCancel() {
		isFlag = true;
		mTimeTask.setVisibility(View.VISIBLE);
		CountDownTimeUtil.startCount().setTime(20).getTime(SuccessActivity2.this)
				.setOrderTime(subOrderDate)
				.setCountDownBack(new OnCountDownBack() {
					@Override
					public void OnCountDownFinish() {
						// When the countdown ends, both orders are cancelled automatically through
						// the same path as a manual cancel.
						showBaseProgress();
						cancelFltOrderBy3();
					}

					@Override
					public void OnCountDownDoIng(String timeStr) {
						// Travel type "1" asks the user to confirm tickets, and any other type
						// asks them to pay.
						if (travelType.equals("1")) {
							txtView.setText("请在" + timeStr + "内确认出票，否则将取消订单！");
						} else {
							txtView.setText("请在" + timeStr + "内完成支付，否则将取消订单！");
						}
						SpannableStringBuilder builder = new SpannableStringBuilder(
								txtView.getText().toString());
						ForegroundColorSpan redSpan = new ForegroundColorSpan(
								Color.parseColor("#cb5738"));
						// The span starts after the two-character prefix "请在" and covers exactly
						// timeStr. For example, "19:59" colours characters 2 to 7.
						builder.setSpan(redSpan, 2, timeStr.length() + 2,
								SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						txtView.setText(builder);
					}

					@Override
					public void onTimeOut() {
						// Runs when the order time is already past the limit. The bar is hidden
						// and the orders are cancelled at once, without a countdown.
						hideProgressDialog();
						mTimeTask.setVisibility(View.GONE);
						LogUtils.e("下单时间距离当前已超过20分钟");
						showBaseProgress();
						cancelFltOrderBy3();
					}
				}).start();

	}

}
