package com.example.tripggroup.plane.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Books a two-leg domestic trip in sequence: the second leg is submitted only after the first
 * returns Code "0", so a failure on leg one never creates a second order.
 */
public class NewBookingActivity extends HMBaseActivity implements
		View.OnClickListener, AddPeopleAdapter.DeleteListener {

	private String isSwitch = "YES";
	private TextView applicationView;

	private HMValidatehHour validateInfo = new HMValidatehHour();
	private HMValidatehHour backValidateInfo = new HMValidatehHour();
	private HashMap<String, Airport> mAirports = new HashMap<String, Airport>();
	private HashMap<String, Airport> backmAirports = new HashMap<String, Airport>();
	private Flights mflights;
	private Flights backmflights;
	private Cabins mCabins;
	private Cabins backmCabins;

	private String message;
	private JSONObject order_respones;

	private String tempUrl = NewURL_RequestCode.PLANE_SERVER_3
			+ "/AirOrder/SubOrder?";

	private boolean flag_jump = true;// 判断是否跳转
	private String trip_code = "";// 第一程订单号
	private String back_code = "";// 第二程订单号
	private String trip_pnr = "";// 第一程pnr
	private String back_pnr = ""; // 第二程pnr
	private String trip_ticket_price = ""; // 第一程票面价
	private String back_ticket_price = ""; // 第二程票面价

	private String FLAG_QUNA = ""; // 标志位，用于区分是否请求去哪儿的订单接口

	// 第一程机票提交
	private void httpSubmitByTrip() {

		// 判断是否走去哪儿的订单请求
		if (!FLAG_QUNA.equals("qunar")) {
			// tempUrl is rebuilt on every submit because FLAG_QUNA picks between the TMC order
			// endpoint and the Qunar endpoint, and the field is shared by both legs.
			tempUrl = NewURL_RequestCode.PLANE_SERVER_3
					+ "/AirOrder/SubOrder?";
		} else {
			tempUrl = NewURL_RequestCode.QUNA_PLANE_ORDER_URL;
		}

		HashMap<String, Object> params = createSubmitParams(mflights, mCabins,
				mAirports, validateInfo, FLAG_QUNA);
		HttpUtil.sendPostRequest(NewBookingActivity.this, tempUrl, params,
				new HttpUtil.HttpBack() {

					@Override
					public void onSucceed(String result) {
						Log.e("yang", "tmc3.0国内机票预定回调，不同航司第一段------>"
								+ result.toString());

						// 提交订单返回解析
						try {
							JSONObject respones = new JSONObject(result
									.toString());
							order_respones = respones;
							String code = respones.optString("Code");
							message = respones.optString("Message");
							Log.e("respones-------", result.toString());

							if ("0".equals(code)) {// 第一段订单请求成功
								// The PNR is taken from the response's Message field, not from
								// Result.
								trip_pnr = order_respones.optString("Message");
								JSONObject jsonObject_ = respones
										.optJSONObject("Result");
								// optJSONObject returns null when Result is absent, and the
								// following call then throws into the catch below, which reports
								// code 105.
								final String DockingOrderCode = jsonObject_
										.optString("flightOrderCode");
								// Linking to an approval needs a server timestamp first; the order
								// code is captured as final so the async callback can pass it to
								// InsertCon.
								if ("YES".equals(isSwitch)
										&& !"未关联".equals(applicationView.getText())) {
									HMPublicMethod.getTimeStamp(
											NewURL_RequestCode.TIMESTAMP2,
											new HMPublicMethod.ICallBack() {
												@Override
												public void doResult(
														String time) {
													if (time != null
															&& !"".equals(time)) {
														// The first leg's approval branch leaves flag_jump
														// false, while the second leg's sets it true;
														// InsertCon's follow-up depends on this difference.
														flag_jump = false;
														InsertCon(time,
																DockingOrderCode);
													} else {
														hideProgressDialog();
														Toast.makeText(
																NewBookingActivity.this,
																"时间撮获取失败,请稍后重试!",
																0).show();
													}
												}
											});
								} else {
									// Clearing flag_jump before chaining records that the first
									// leg alone does not finish the flow; only the second leg's
									// callback sets it back to true.
									flag_jump = false;
									trip_code = DockingOrderCode;
									// The fare falls back to SPrice only when APrice parses to
									// exactly zero; for example APrice "0" with SPrice "850" gives
									// "850.0". A non-numeric or null price throws, which the
									// surrounding catch reports as code 105.
									double Aprice = Double
											.parseDouble(mCabins.getAPrice());
									double tempPrice = 0.0;
									if (Aprice == 0) {
										tempPrice = tempPrice + Double
												.parseDouble(mCabins.getSPrice());
									} else {
										tempPrice = tempPrice + Aprice;
									}
									trip_ticket_price = String
											.valueOf(tempPrice);
									// Chained from the success path so trip_code and
									// trip_ticket_price are already set when the second order is
									// built.
									httpSubmitByBack();
								}
							} else if (code.equals("E2035")) {
								// Each known server error code maps to its own handler message
								// number; any other non-zero code falls through to 0.
								sendHandlerMessage(2, null);
							} else if (code.equals("E2042")) {
								sendHandlerMessage(2042, null);
							} else if ("E2044".equals(code)) {
								sendHandlerMessage(2044, null);
							} else {

								sendHandlerMessage(0, null);
							}
						} catch (Exception e) {
							// Parsing or price errors are reported the same way as a network
							// failure, as code 105.
							Log.e("预订接口异常", "" + e);
							hideProgressDialog();
							sendHandlerMessage(105, "");
						}
					}

					@Override
					public void onFailed(String error) {
						hideProgressDialog();
						sendHandlerMessage(105, "");
					}

					@Override
					public void onStart() {
					}
				});
	}

	// 第二程机票提交
	private void httpSubmitByBack() {

		// 判断是否走去哪儿的订单请求
		if (!FLAG_QUNA.equals("qunar")) {
			tempUrl = NewURL_RequestCode.PLANE_SERVER_3
					+ "/AirOrder/SubOrder?";
		} else {
			tempUrl = NewURL_RequestCode.QUNA_PLANE_ORDER_URL;
		}

		HashMap<String, Object> params = createSubmitParams(backmflights,
				backmCabins, backmAirports, backValidateInfo, FLAG_QUNA);
		HttpUtil.sendPostRequest(NewBookingActivity.this, tempUrl, params,
				new HttpUtil.HttpBack() {
					@Override
					public void onSucceed(String result) {
						Log.e("yang", "tmc3.0国内机票预定回调，不同航司第二段------>"
								+ result.toString());

						// 提交订单返回结果
						try {
							JSONObject respones = new JSONObject(result
									.toString());
							order_respones = respones;
							String code = respones.optString("Code");
							message = respones.optString("Message");
							Log.e("respones-------", result.toString());

							if ("0".equals(code)) {// 第二段订单请求成功
								back_pnr = order_respones.optString("Message");
								JSONObject jsonObject_ = respones
										.optJSONObject("Result");
								final String DockingOrderCode = jsonObject_
										.optString("flightOrderCode");
								if ("YES".equals(isSwitch)
										&& !"未关联".equals(applicationView.getText())) {
									HMPublicMethod.getTimeStamp(
											NewURL_RequestCode.TIMESTAMP2,
											new HMPublicMethod.ICallBack() {
												@Override
												public void doResult(
														String time) {
													if (time != null
															&& !"".equals(time)) {
														// flag_jump true marks this as the final leg for
														// whatever InsertCon does next.
														flag_jump = true;
														InsertCon(time,
																DockingOrderCode);
													} else {
														hideProgressDialog();
														Toast.makeText(
																NewBookingActivity.this,
																"时间撮获取失败,请稍后重试!",
																0).show();
													}
												}
											});
								} else {
									back_code = DockingOrderCode;
									double Aprice = Double
											.parseDouble(backmCabins.getAPrice());
									double tempPrice = 0.0;
									if (Aprice == 0) {
										tempPrice = tempPrice + Double
												.parseDouble(backmCabins.getSPrice());
									} else {
										tempPrice = tempPrice + Aprice;
									}
									back_ticket_price = String
											.valueOf(tempPrice);

									// The last leg hides the progress dialog before jumping, since
									// no further request follows.
									hideProgressDialog();
									jumpSuccess();
								}
							} else if (code.equals("E2035")) {
								sendHandlerMessage(2, null);
							} else if (code.equals("E2042")) {
								sendHandlerMessage(2042, null);
							} else if ("E2044".equals(code)) {
								sendHandlerMessage(2044, null);
							} else {

								sendHandlerMessage(0, null);
							}
						} catch (Exception e) {
							Log.e("预订接口异常", "" + e);
							hideProgressDialog();
							sendHandlerMessage(105, "");
						}
					}

					@Override
					public void onFailed(String error) {
						hideProgressDialog();
						sendHandlerMessage(105, "");
					}

					@Override
					public void onStart() {
					}
				});
	}

}
