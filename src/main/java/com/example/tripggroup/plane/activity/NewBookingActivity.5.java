package com.example.tripggroup.plane.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.common.CommonUtils;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.view.BackMeal;
import com.example.tripggroup.plane.view.InfoReaderPopUp;
import com.example.tripggroup.plane.view.PopAirInfo;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.valetbooking.PSModel;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnOrdinaryBack;
import com.example.tripggroup1.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Booking screen for an outbound and return flight pair; one click handler drives back navigation,
 * the flight-detail popup, the meal-rule popup, the insurance toggle and submission.
 */
public class NewBookingActivity extends HMBaseActivity implements View.OnClickListener, AddPeopleAdapter.DeleteListener{
	private TextView addPeople;
	/**
	 * Static, so the value is shared by every instance of this activity; 1 selects the doubled
	 * insurance charge (40 per person instead of 20) in the insurance toggle.
	 */
	public static int flag2;

	private Cabins mCabins;
	private Cabins backmCabins;
	private Flights mflights;
	private Flights backmflights;
	private String time1;
	private String time2;
	private String time3;
	private String time4;
	private String time5;
	private String time6;
	private String time7;
	private String time8;

	private CheckBox check;
	private EditText edit_bank;
	private HashMap<String, Airport> mAirports = new HashMap<>();
	private HashMap<String, Airport> backmAirports = new HashMap<>();
	private HashMap<String, Carriers> mCarriers = new HashMap<>();
	private HashMap<String, Carriers> backmCarriers = new HashMap<>();
	private double ticketPrice;
	private double tax;
	private double fuel;
	private TextView total_Price;
	private PopAirInfo pai;
	private InfoReaderPopUp insurancePopUp;
	private InfoReaderPopUp readedPopUp;
	//保险视图
	private RelativeLayout rel_mark2;
	private TextView insuranceEditText;
	private ImageView insuranImage;
	private LinearLayout linear_alert;
	private TextView text_alert;
	//分割线
	private ImageView line5;
	private RelativeLayout input_name_layout6;

	private boolean isLoading = false;
	private String code;
	private boolean isClick;
	private int insurancePrice;
	/**
	 * Insurance toggle state: 1 means no insurance and 2 means insurance is bought; the
	 * checkbox_image case flips between them.
	 */
	private int Status = 1;
	private String travelType;
	private TwoButtonDialog submitDialog;
	private int peopleNumber = 1;
	private int maxPeopleNum = 0;
	private String fromCityName;
	private String toCityName;
	private String userTimeString;
	private String backUseTimeString;
	private TextView submit;
	private String FLAG_QUNA = "";
	private String stopName_from = "";
	private String stopName_back = "";
	private ValetModel valetModels;
	private TextView applicationView;
	private String isForceInsurance = "0";

	private AirportQueryInfo queryInfo;

	/**
	 * Time of the previous submit on the non-valet path, used to drop a repeat within 1000 ms; 0
	 * means no submit has happened yet.
	 */
	private long lastClickTime;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlback:
			// Clears the stored TravelId preferences before leaving, so the next booking does not
			// pick up this trip's values.
			getSharedPreferences("TravelId", 0).edit().clear().commit();
			finish();
			break;
		case R.id.application_form:
				showBaseProgress();
				Getcon();
			break;
		case R.id.linear_alert:
		if (check.isChecked()){
			check.setChecked(false);
		} else {
			check.setChecked(true);
		}
		break;

		case R.id.addPeople:
			if (!CommonUtils.isFastDoubleClick()) {
				initDate();
			}
			break;
		case R.id.submit:
	 // The valet path applies only when travelType is "1" and no application form is linked yet;
	 // it skips the 1000 ms repeat-submit guard below.
	 if ("1".equals(travelType)&&"未关联".equals(applicationView.getText().toString())){
		 if (valetModels != null) {
			 // Rechecks on the server that the valet grant is still active before booking; booking
			 // goes on only if the returned grants contain permission id "49".
			 ValetBookingUtils.openOrdinary().setCheckIsNew(valetModels.getId()).isNewUpdate(this, new OnOrdinaryBack() {
				 @Override
				 public void success(Object msg) {
					 if (msg != null){
						 ValetModel valetModel = (ValetModel) msg;
						 List<String> stringList = new ArrayList<>();
						 for (int i = 0; i < valetModel.getPsModels().size(); i++) {
							 stringList.add(((PSModel) valetModel.getPsModels().get(i)).getPar_permission_id());
						 }
						 if (stringList.contains("49")){
							 getIsMvp();
						 } else {
							 ValetBookingUtils.openOrdinary();
							 ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
						 }
					 }else {
						 ValetBookingUtils.openOrdinary();
						 ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
					 }

				 }

				 @Override
				 public void error(String msg) {
					 ToaskUtils.showToast(msg);
				 }

				 @Override
				 public void noNetWork() {
					 ValetBookingUtils.openOrdinary();
					 ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
				 }
			 });
		 } else {
					 getIsMvp();
		 }
	 }else{
		 long l = System.currentTimeMillis();
		 long timeD = l - lastClickTime;
		 // A second tap within 1000 ms of the previous one is refused, but lastClickTime is still
		 // updated, so steady rapid tapping keeps being refused.
		 if (lastClickTime > 0 && timeD < 1000) {
			 Log.v("isFastDoubleClick", "短时间内按钮多次触发");
			 ToaskUtils.showToast("亲，您多次点击提交，我忙不过来了！");
		 } else {
			 if ("1".equals(travelType)) {
				 submitCommon();
			 } else {
				 // When fewer seats remain than travellers, a warning dialog is shown first;
				 // submission goes on only when the button reporting "canel" is pressed.
				 if (maxPeopleNum < peopleNumber) {
					 submitDialog = new TwoButtonDialog(this, "亲，当前剩余票数不满足预定人数，可能会导致预定失败哦。", "确定", "取消");
					 submitDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
						 @Override
						 public void setSubmitListener(String name) {
							 submitDialog.dismiss();
							 if ("canel".equals(name)) {
								 submitCommon();
							 }
						 }
					 });
					 submitDialog.show(getFragmentManager(), null);
				 } else {
					 submitCommon();
				 }
			 }
		 }
		 lastClickTime = l;
	 }
			break;
		case R.id.rel_mark2:
			if (insurancePopUp != null) {
				insurancePopUp.showAtLocation(findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
			}
			break;
		case R.id.text_alert:
			if (readedPopUp != null) {
				readedPopUp.showAtLocation(findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
			}
			break;
		case R.id.flight_info:
			pai = new PopAirInfo(NewBookingActivity.this, null);
			pai.showAtLocation(findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
			// Departure and arrival times are cut as "HH:mm" text, where characters 0-1 give the
			// hour and 3-4 the minute; a shorter string throws here.
			time1 = mflights.getFDepTime().toString().substring(0, 2);
			time2 = mflights.getFDepTime().toString().substring(3, 5);
			time3 = mflights.getFArrTime().toString().substring(0, 2);
			time4 = mflights.getFArrTime().toString().substring(3, 5);
			// For a code-share flight the carrier name is looked up from mCarriers by the carrier
			// code, and "NZ" is shown as the raw code when no entry exists.
			if (mflights.getFIsShare().equals("True")) {
				String cref = mflights.getFSFNo().toString();
				pai.PflightNumber.setText(mflights.getFNo());
				String key;
				key = mflights.getFCarrier();
				Carriers ss = null;
				if (mCarriers.size() != 0)
					ss = mCarriers.get(key);
				if (ss == null){
					if(mflights.FCarrier.equals("NZ")){
						cref = "NZ";
					}else{
						cref = "";
						if (key != null) {
							ss = mCarriers.get(key);
							if (ss != null) {
								cref = ss.getCRef();
								if(cref == null){
									cref = "";
								}
							}
						}
					}
				}else{
					if (mCarriers.size() != 0)
						cref = mCarriers.get(key).getCRef();
				}
				pai.pAirlineCompany.setText(cref);
			} else {
				pai.PflightNumber.setText(mflights.getFNo());
				String key = mflights.getFCarrier();
				String cref = "";
				if (mCarriers.size() != 0)
					cref = mCarriers.get(key).getCRef();
				pai.pAirlineCompany.setText(cref);
			}
			pai.pfromCity.setText(fromCityName);
			pai.pToCity.setText(toCityName);
			pai.pFromTime.setText(time1 + ":" + time2);
			pai.pToTime.setText(time3 + ":" + time4);
			try {
				pai.pfromAirort.setText(mAirports.get(mflights.getFDepCity()).ARef+ mflights.getDepTower());
			} catch (Exception e1) {
				e1.printStackTrace();
				pai.pfromAirort.setText("");
			}
			try {
				pai.pToAirort.setText(mAirports.get(mflights.getFArrCity()).getARef()+ mflights.getArrTower());
			} catch (Exception e1) {
				e1.printStackTrace();
				pai.pToAirort.setText("");
			}
			pai.pUseTime1.setText(userTimeString);
			pai.pPlaneType.setText(mflights.getFAircraft());
			pai.pCabin.setText(mCabins.getTypeName() + "(" + mCabins.CName
					+ ")");
			if(time1!=null&&time3!=null){
				// An arrival hour below the departure hour is read as landing the next day, for
				// example departing at 22 and arriving at 01 shows "+1天".
				if(Integer.parseInt(time1)>Integer.parseInt(time3)){
					pai.go_tv_plus_day.setText("+1天");
					pai.go_tv_plus_day.setVisibility(View.VISIBLE);
				}else{
					pai.go_tv_plus_day.setVisibility(View.GONE);
				}
			}
			//经停地
			try {
				// This leg counts as having a stop for any value other than "False", including
				// null, while the return leg below counts only for "True".
				if (!"False".equals(mflights.getStop())) {
					pai.stopStaPlace.setText("经停（" + stopName_from + "）");
				} else {
					pai.stopStaPlace.setText(queryInfo.getFlightDate());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			//餐食
			if (mflights.getMeal() == null || "".equals(mflights.getMeal()) || !"true".equals(mflights.getMeal().toLowerCase())) {
				pai.arr_meal.setText("无餐");
			} else {
				pai.arr_meal.setText("有餐");
			}
			try {
				if("True".equals(mflights.FIsShare)){
					pai.arr_flight.setText("实际乘坐：" + mflights.getFSFNo());
					pai.line6.setVisibility(View.VISIBLE);
				}else{
					pai.arr_flight.setVisibility(View.GONE);
					pai.line6.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				pai.arr_flight.setText("实际乘坐：" + mflights.getFSFNo());
			}
//			如果扣点是100以上的就显示全价
			String Discount = mCabins.getDisc();
			String dis;
			// A missing discount, or one given as "N" or "null", is treated as 0, which hides the
			// discount label.
			if (Discount == null || "".equals(Discount) || "N".equals(Discount) || "null".equals(Discount) || "NULL".equals(Discount)) {
				dis = "0";
			} else {
				dis = Discount;
			}
			double disd = Double.parseDouble(dis);
			if (disd >= 100) {
				pai.arr_pice.setText("全价");
				pai.line5.setVisibility(View.VISIBLE);
			} else if (disd != 0) {
				// The discount is in tenths shown as 折, for example 85 shows 8.5折; values of 100
				// and above show as full fare.
				double opo = disd / 10;
				pai.arr_pice.setText(opo + "折");
				pai.arr_pice.setVisibility(View.VISIBLE);
				pai.line5.setVisibility(View.VISIBLE);
			} else {
				pai.arr_pice.setVisibility(View.GONE);
				pai.line5.setVisibility(View.GONE);
			}
			if (backmflights.getFIsShare().equals("True")) {
				String cref1 = backmflights.getFSFNo().toString();
				pai.PflightNumber2.setText(backmflights.getFNo());
				String key1;
				key1 = backmflights.getFCarrier();
				Carriers ss = backmCarriers.get(key1);
				if (ss == null){
					if(backmflights.FCarrier.equals("NZ")){
						cref1 = "NZ";
					}else{
						cref1 = "";
						if (key1 != null) {
							// When backmCarriers has no entry, the return carrier name falls back
							// to the outbound carrier table.
							ss = mCarriers.get(key1);
							if (ss != null) {
								cref1 = ss.getCRef();
								if(cref1 == null){
									cref1 = "";
								}
							}
						}
					}
				}else{
					if (mCarriers.size() != 0)
						cref1 = backmCarriers.get(key1).getCRef();
				}
				pai.pAirlineCompany2.setText(cref1);
			} else {
				pai.PflightNumber2.setText(backmflights.getFNo());
				String key1 = backmflights.getFCarrier();
				String cref1 = "";
				if (backmCarriers.size() != 0)
					cref1 = backmCarriers.get(key1).getCRef();
				pai.pAirlineCompany2.setText(cref1);
			}
			pai.pfromCity2.setText(toCityName);
			pai.pToCity2.setText(fromCityName);
			// time5 to time8 are never set in this handler, so they are null here and the return
			// times show as "null:null" and the +1 day check is skipped.
			pai.pFromTime2.setText(time5 + ":" + time6);
			pai.pToTime2.setText(time7 + ":" + time8);
			try {
				pai.pfromAirort2.setText(backmAirports.get(backmflights.getFDepCity()).getARef()+ backmflights.getDepTower());
			} catch (Exception e1) {
				e1.printStackTrace();
				pai.pfromAirort2.setText("");
			}
			try {
				pai.pToAirort2.setText(backmAirports.get(backmflights.getFArrCity()).getARef()+ backmflights.getArrTower());
			} catch (Exception e1) {
				e1.printStackTrace();
				pai.pToAirort2.setText("");
			}
			pai.pUseTime12.setText(backUseTimeString);
			pai.pPlaneType2.setText(backmflights.getFAircraft());
			pai.pCabin2.setText(backmCabins.getTypeName() + "("+ backmCabins.getCName() + ")");
			if(time5!=null&&time7!=null){
				if(Integer.parseInt(time5)>Integer.parseInt(time7)){
					pai.back_tv_plus_day.setText("+1天");
					pai.back_tv_plus_day.setVisibility(View.VISIBLE);
				}else{
					pai.back_tv_plus_day.setVisibility(View.GONE);
				}
			}
			//经停地
			try {
				if ("True".equals(backmflights.getStop())) {
					pai.stopArrPlace.setText("经停（" + stopName_back + "）");
				} else {
					pai.stopArrPlace.setText(queryInfo.getReturnDate());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (backmflights.getMeal() == null || "".equals(backmflights.getMeal())|| !"true".equals(backmflights.getMeal().toLowerCase())) {
				pai.back_cabins_meal.setText("无餐");
			} else {
				pai.back_cabins_meal.setText("有餐");
			}
			try {
				if("True".equals(backmflights.FIsShare)){
					pai.back_flight.setText("实际乘坐：" + backmflights.getFSFNo());
					pai.line35.setVisibility(View.VISIBLE);
				}else{
					pai.back_flight.setVisibility(View.GONE);
					pai.line35.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				pai.back_flight.setText("实际乘坐：" + backmflights.getFSFNo());
			}
			//如果扣点100以上显示全价
			String Discount1 = backmCabins.getDisc();
			String dis1;
			if (Discount1 == null || "".equals(Discount1) || "N".equals(Discount1) ||
					"NULL".equals(Discount1) || "null".equals(Discount1)){
				dis1 = "0";
			}else{
				dis1 = Discount1;
			}
			double disd1 = Double.parseDouble(dis1);
			if (disd1 >= 100) {
				pai.back_cabins_price.setText("全价");
				pai.line34.setVisibility(View.VISIBLE);
			} else if (disd1 != 0) {
				double opo = disd1 / 10;
				pai.back_cabins_price.setText(opo + "折");
				pai.back_cabins_price.setVisibility(View.VISIBLE);
				pai.line34.setVisibility(View.VISIBLE);
			} else {
				pai.line34.setVisibility(View.GONE);
				pai.back_cabins_price.setVisibility(View.GONE);
			}
			pai.mianLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pai.dismiss();
				}
			});
			break;
		//餐食标准
		case R.id.input_name_layout6:
			// Qunar fares show the meal/refund rules popup at once; others show it only after the
			// fare has loaded with code "0", and otherwise reload the fare.
			if ("qunar".equals(FLAG_QUNA)) {
				BackMeal bm = new BackMeal(NewBookingActivity.this);
				bm.showAtLocation(findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
			} else {
				if (isLoading) {
					if ("0".equals(code)) {
						isClick = false;
						BackMeal bm = new BackMeal(NewBookingActivity.this);
						bm.showAtLocation(findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
					} else {
						isClick = true;
						initFare();
					}

				} else {
					isClick = true;
					// If the fare is still loading, a progress dialog is shown; cancelling it
					// closes the whole screen.
					progressDialog = HMPublicMethod.getProgressDialog(NewBookingActivity.this);
					progressDialog.setOnKeyListener(onKeyListener);
					progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							finish();
							Thread.interrupted();
						}
					});
					progressDialog.show();

				}

			}
			break;
		case R.id.edit_bank:
			startActivityForResult(new Intent(NewBookingActivity.this, BankCardSearchActivity.class), 600);
			overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
			break;
		case R.id.checkbox_image:
		// When insurance is forced by company policy ("1"), the toggle is locked and nothing
		// changes.
		if ("1".equals(isForceInsurance)) {
			ToastUtil.show(this, "根据公司政策, 您没有取消保险的权限!");
			return;
		}
		//保险处理

			if (Status == 1) {
				Status = 2;
				insuranImage.setImageResource(R.drawable.new_switch02);
				String insuran = "保险总金额 (￥20)×" + peopleNumber;
				// With flag2 == 1 each traveller is charged for two insured segments, 2 × 20 = 40.
				// Example: price 500, tax 50, fuel 0 and 2 travellers gives 500×2 + 50×2 + 40×2 =
				// 1180.
				if (flag2 == 1) {
					if (travelType.equals("1")) {
						// With travelType "1" the label always shows ×2, whatever peopleNumber is.
						insuran = "保险总金额 (￥20)×2";

					} else {
						insuran = "保险总金额 (￥20)×" + 2 * peopleNumber;

					}
					double priceNew = ticketPrice * peopleNumber + (tax + fuel) * peopleNumber + 40 * peopleNumber;
					// Replacing ".0" drops a trailing zero fraction, for example 1180.0 becomes
					// 1180; it would also change a value such as 100.05 to 1005.
					total_Price.setText(String.valueOf(priceNew).replace(".0", ""));
					insurancePrice = 40;
				} else {
					double priceNew = ticketPrice * peopleNumber + (tax + fuel) * peopleNumber + 20 * peopleNumber;
					total_Price.setText(String.valueOf(priceNew).replace(".0", ""));
					insurancePrice = 20;
				}
				insurancePx(insuran);
			} else {
				Status = 1;
				insuranImage.setImageResource(R.drawable.new_switch03);
				// Turning insurance off sets the total back to ticket plus tax and fuel per
				// traveller and clears insurancePrice to 0.
				double priceNew1 = ticketPrice * peopleNumber + (tax + fuel) * peopleNumber;
				total_Price.setText(String.valueOf(priceNew1).replace(".0", ""));
				insuranceEditText.setText("未购买保险");
				insurancePrice = 0;
			}
			break;
		}

	}
}
