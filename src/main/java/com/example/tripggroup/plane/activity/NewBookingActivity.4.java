package com.example.tripggroup.plane.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMAppDetailInfo;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.plane.view.BackMeal;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.IDCard;
import com.example.tripggroup1.R;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class NewBookingActivity extends HMBaseActivity implements View.OnClickListener, AddPeopleAdapter.DeleteListener {
	private String isSwitch="YES";
	private CheckBox check;
	private ApplicationFormModle form=new ApplicationFormModle();
	public static int flag2 = 0;
	public static String fromFareTicket = "";// 单程退改签信息
	public static String back_fromFareTicket = "";
	public static String back_toFareTicket = "";

	public static String luggage = "";

	private String code;
	private boolean isLoading = false;
	private boolean isClick;
	private AirportQueryInfo queryInfo;
	private Flights mflights;
	private Flights backmflights;
	private Cabins mCabins;
	private Cabins backmCabins;
	private String FLAG_QUNA="";//标注选择去哪订购
	private String travelType;//1为因公出行，自由行，2为因公出行，团队标识
	private String customer_type = "";//判断客户类型是否为公务标识，1为公务，“”为自由行
	private TwoButtonDialog twoButtonDialog;
	private HMAppDetailInfo detailInfo;
	private String isMvp = "N";
	private TextView applicationView;
	private TextView cardTypeView;
	private EditText passengerName;
	private EditText cardNumber;
	private EditText conatc_et_person;
	private EditText phoneNumber;
	private EditText edit_bank;
	private List<QueryPeopleModel> userShowList = new ArrayList<>();
	private int peopleNumber = 1;

	/**
	 * Fetches the change and refund rules for one leg. Results go into static fields that other
	 * screens read, so the last reply to arrive wins.
	 */
	private void fareChange(String flightDate, String carrier, String depCity, String arrCity, String cabin, String status) {
		HashMap<String,Object> map=new HashMap<>();
		map.put("cmd","eilist");
		map.put("flightDate",flightDate);
		map.put("carrier",carrier);
		map.put("depCity",depCity);
		map.put("arrCity",arrCity);
		map.put("cabin",cabin);
		HashMap newKeyByHashMap=CommonMethod.getNewKeyByHashMap(map,"planeModel");
		HttpUtil.sendGetRequest(NewBookingActivity.this, NewURL_RequestCode.PLANE_URL_TITLE + "/AirTicket/Air.aspx?", newKeyByHashMap, new HttpUtil.HttpBack() {
			@Override
			public void onSucceed(String result) {
				Log.e("Systems-log", "退改签数据"+result.toString());
				try {
					JSONObject json = new JSONObject(result);
					String goods = json.optString("Result");
					code = json.optString("Code");
					if ("0".equals(code)) {
						// flag2 == 1 marks a round trip. Here status ("go" or "back") picks which
						// static field takes the fare-rule text. A one-way trip always writes
						// fromFareTicket.
						if (1 == flag2) {
							if ("go".equals(status)) {
								back_fromFareTicket = goods;
							} else if ("back".equals(status)) {
								back_toFareTicket = goods;
							}
							// Round trip: the baggage text joins both legs' cabin rules, so
							// mCabins and backmCabins must both be set before a reply arrives.
							luggage = "\n去程:" + mCabins.laggugeRule + "\n" + "返程:" + backmCabins.laggugeRule;
						} else {
							fromFareTicket = goods;
							luggage = mCabins.laggugeRule;
						}
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					// A reply that cannot be parsed counts as failed through code "1". Any field
					// already written above keeps its value.
					code = "1";
				}
				// isClick means the user asked for the rules popup before this data came in. The
				// popup opens here once, and the flag is cleared so a later reply does not open it
				// again.
				if (isClick) {
					isClick = false;
					hideProgressDialog();
					BackMeal backMeal = new BackMeal(NewBookingActivity.this);
					backMeal.showAtLocation(findViewById(R.id.main), 112, 0, 0);
				}
				// Set even when Code is not "0" or parsing failed. It only records that a reply
				// came back, not that the data is good.
				isLoading = true;
			}

			@Override
			public void onFailed(String reason) {
				// Only the progress dialog is closed on failure. isLoading stays false and isClick
				// stays set.
				hideProgressDialog();
			}

			@Override
			public void onStart() {
				
			}
		});
	}

	/**
	 * Validates the booking form in a fixed order, then routes to the matching submit path. It
	 * returns silently after the first error message it shows.
	 */
	private void submitCommon() {
		// An order needs at least one passenger.
		if (peopleNumber == 0) {
			ToaskUtils.showToast("最少选择一个乘机人");
			return;
		}
		if (flag2 == 1) {
			String fromDateString= queryInfo.getFlightDate();
			String  backDateString= queryInfo.getReturnDate();
			System.out.println("str---fromDateString="+fromDateString+"backDateString-"+backDateString);
			// The day difference is taken as return minus outbound, so a negative value means the
			// return is before departure.
			long cd = HMPublicMethod.getDays(backDateString, fromDateString);
			if (cd < 0) {
				Toast.makeText(this, "返程日期不能小于去程日期!", Toast.LENGTH_SHORT).show();
				return;
			}
			// On the same day, times are compared as plain integers, for example arrival "1730"
			// against return departure "1815". A time with non-digit characters makes parseInt
			// throw.
			if (cd == 0) {
				 int arrTimeString=Integer.parseInt(mflights.getFArrTime().toString());
				 int depArrTimeString=Integer.parseInt(backmflights.getFDepTime().toString());
				 System.out.println("str----arrTimeString="+arrTimeString+"depArrTimeString="+depArrTimeString);
				if (arrTimeString > depArrTimeString) {
					Toast.makeText(this, "当天返程出发时间不能小于去程到达时间!",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		String string = "";
		// The ID check runs only for travelType "1". An empty result means the number passed. If
		// the check throws ParseException, string stays empty and the check below lets the number
		// through.
		if("1".equals(travelType)){
			try {
				string=IDCard.IDCardValidate(cardNumber.getText().toString());
				Log.e("验证身份证",string);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Group booking: every listed passenger needs a name and document number. The literal text
		// "null" counts as empty.
		if ("2".equals(travelType)) {
			for (int i = 0; i < userShowList.size(); i++) {
				if (TextUtils.isEmpty(userShowList.get(i).getPassengerName())||"null".equals(userShowList.get(i).getPassengerName())) {
					ToaskUtils.showToast("乘机人姓名不能为空");
					return;
				}
				if (TextUtils.isEmpty(userShowList.get(i).getDocumentNumber())||"null".equals(userShowList.get(i).getDocumentNumber())){
					ToaskUtils.showToast("证件号码不能为空");
					return;
				}
			}
		}
		// Only the first failing check shows a message, so the order of these branches sets which
		// error the user sees. The phone number must be exactly 11 characters.
		if (passengerName.getText().length() == 0&&"1".equals(travelType)) {
			Toast.makeText(this, "乘客姓名不能为空", Toast.LENGTH_LONG).show();
		} else if (cardNumber.getText().toString().length() == 0&&"1".equals(travelType)) {
			ToaskUtils.showToast("证件号码不能为空");
		} else if (cardTypeView.getText()
				.toString().equals("身份证")&&!"".equals(string)&&"1".equals(travelType)) {
			Toast.makeText(this, string, Toast.LENGTH_LONG).show();
		} else if (conatc_et_person.getText().toString().trim().length() == 0) {
			ToaskUtils.showToast("联系人姓名不能为空");
		} else if (phoneNumber.getText().toString().length() == 0) {
			ToaskUtils.showToast("联系电话不能为空");
		} else if ((phoneNumber.getText().toString().length() != 0)
				&& (phoneNumber.getText().toString().length() != 11)) {
			ToaskUtils.showToast("您输入的电话号码不正确请重新输入");
		}else if(!check.isChecked()){
			ToaskUtils.showToast("在提交订单前请确认已阅读并同意《预订须知》");
		}
		 else {
			// A business trip with no linked application form, when the switch is on, blocks
			// booking for users who are not "Y" in isMvp. Users who came from the portal get a
			// single-button notice instead of a link offer.
			if(applicationView.getText().equals("未关联")&&(travelType.equals("1"))&&"YES".equals(isSwitch)&&!"Y".equals(isMvp)){
				LogUtils.e(applicationView.getText().toString());
				SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
				String title =sp.getString("from_portal", "");
				if ("from_portal".equals(title)){
					final OnButtonDialog oneBtnDialog = new OnButtonDialog(this , "您目前无可用申请单，请到门户提交申请方可预订", "确定");
					oneBtnDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
						@Override
						public void setSubmitListener(String str) {
							oneBtnDialog.dismiss();
						}
					});
					oneBtnDialog.show(getFragmentManager(), null);
				}else{
					twoButtonDialog = new TwoButtonDialog(this,"因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.", "立即关联","取消");
					twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

						@Override
						public void setSubmitListener(String str) {
							twoButtonDialog.dismiss();
							// Acts only when the dialog reports "canel". Any other choice just
							// closes it.
							if ("canel".equals(str)) {
								showBaseProgress();
								Getcon();
							}
						}
					});
					twoButtonDialog.show(getFragmentManager(), null);
				}
			}else  if(applicationView.getText().equals("未关联")&&(travelType.equals("1"))&&"YES".equals(isSwitch)&&"Y".equals(isMvp)){
				LogUtils.e(applicationView.getText().toString());
					twoButtonDialog = new TwoButtonDialog(this,"您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?","确定","取消");
					twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

						@Override
						public void setSubmitListener(String str) {
							twoButtonDialog.dismiss();
							if ("canel".equals(str)) {
								showBaseProgress();
								HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
									@Override
									public void doResult(String ts) {
										// A null or empty timestamp stops the submit and clears
										// the progress dialog, so the user can retry.
										if(ts!=null&&!"".equals(ts)) {
											HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");
											getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {

												@Override
												public void doResult(Object result) {
													detailInfo = (HMAppDetailInfo) result;
													if (travelType.equals("1") && flag2 == 1) {
														// On a round trip with different carriers, each leg
														// is submitted separately unless qunar was chosen.
														// Otherwise one combined order is sent.
														if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {//执行分开预定流程

															if(!"qunar".equals(FLAG_QUNA)){//未选择qunar，分开提交

																httpSubmitByTrip();
															}else{//选择qunar，直接提交

                                                                httpSubmit(FLAG_QUNA);
															}
														} else {
															httpSubmit(FLAG_QUNA);
														}
													} else {
														httpSubmit(FLAG_QUNA);
													}

												}
											});
										}else{
											hideProgressDialog();
											Toast.makeText(NewBookingActivity.this,"时间撮获取失败,请稍后重试!",Toast.LENGTH_SHORT).show();
										}
									}
								});

							}
						}
					});
					twoButtonDialog.show(getFragmentManager(), null);

			}else if("1".equals(customer_type)&&"".equals(edit_bank.getText().toString())){
				twoButtonDialog = new TwoButtonDialog(this,"请选择公务卡", "去选择","确定");
				twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

					@Override
					public void setSubmitListener(String str) {
						if ("canel".equals(str)) {
							Intent i = new Intent(
									NewBookingActivity.this,
									BankCardSearchActivity.class);
							startActivityForResult(
									i,600);
							overridePendingTransition(R.anim.activity_translate_in,
									R.anim.activity_translate_out);
						}
						twoButtonDialog.dismiss();
					}
				});
				twoButtonDialog.show(getFragmentManager(), null);
			} else if (getInternet()) {
				showBaseProgress();
				if("1".equals(travelType)){
					// With a linked form the flow goes through getProductCost. The timestamp and
					// detail lookup below are used only when no form is linked or the switch is
					// off.
					if("YES".equals(isSwitch)&&!applicationView.getText().equals("未关联")){
						getProductCost();
					}else{
						HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
							@Override
							public void doResult(String ts) {
								if(ts!=null&&!"".equals(ts)) {
									HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");
									getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {

										@Override
										public void doResult(Object result) {
											detailInfo = (HMAppDetailInfo) result;
											if (travelType.equals("1") && flag2 == 1) {
												if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {//执行分开预定流程

													if(!"qunar".equals(FLAG_QUNA)){//未选择qunar，分开提交

													    httpSubmitByTrip();
											        }else{//选择qunar，直接提交

                                                    httpSubmit(FLAG_QUNA);
                                                    }
												} else {
													httpSubmit(FLAG_QUNA);
												}
											} else {
												httpSubmit(FLAG_QUNA);
											}

										}
									});
								}else{
									hideProgressDialog();
									Toast.makeText(NewBookingActivity.this,"时间撮获取失败,请稍后重试!",Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}else{
					HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
						@Override
						public void doResult(String ts) {
							if(ts!=null&&!"".equals(ts)) {
								HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");
								getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {

									@Override
									public void doResult(Object result) {
										detailInfo = (HMAppDetailInfo) result;

										if (travelType.equals("1") && flag2 == 1) {
											if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {//执行分开预定流程

												if(!"qunar".equals(FLAG_QUNA)){//未选择qunar，分开提交

													httpSubmitByTrip();
												}else{//选择qunar，直接提交

													httpSubmit(FLAG_QUNA);
												}
											} else {
												httpSubmit(FLAG_QUNA);
											}
										} else {
											httpSubmit(FLAG_QUNA);
										}

									}
								});
							}else{
								hideProgressDialog();
								Toast.makeText(NewBookingActivity.this,"时间撮获取失败,请稍后重试!",Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			} else {
				Toast.makeText(getApplicationContext(), "亲，网络连了么？",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
