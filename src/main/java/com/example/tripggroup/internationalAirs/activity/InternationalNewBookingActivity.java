/*
 * Runs the order-filling screen for an international flight booking, one-way or round trip, from a
 * search result passed in by intent. initView picks the layout and sets the mode fields, and
 * initData fills the flight, cabin and price views and restores a saved passenger. On submit,
 * onClick checks the form, then httpQrequest re-checks the fare and calls InterBooking, which
 * encrypts and posts the order. After the order is created, InsertCon links a corporate trip to
 * its application, CancelOrder cancels it if that link fails, and JumpActivity shows the success
 * dialog. The mode strings travelType and travelTypeFlag, the fare integers and the static
 * selectedCostInfo are shared by all these steps.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertInterPlaneModel;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.commonutils.CommonInterface;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.internationalAirs.data.FormatCabins;
import com.example.tripggroup.internationalAirs.model.HFlightModle;
import com.example.tripggroup.internationalAirs.model.InternationalResultModel;
import com.example.tripggroup.internationalAirs.model.PassengerInfoModel;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup.internationalAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.internationalAirs.route.InternationAirRoute;
import com.example.tripggroup.internationalAirs.view.CheckPriceDialog;
import com.example.tripggroup.internationalAirs.view.InterBackInfoPopup;
import com.example.tripggroup.internationalAirs.view.InterPriceInfoPop;
import com.example.tripggroup.internationalAirs.view.NoticeInfoPopup;
import com.example.tripggroup.internationalAirs.view.OnewayTripPopupWindow;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.internationalAir.activity.SuccessActivity1;
import com.example.tripggroup1.R;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen lifecycle hooks (onCreateAct, initView, initData, setListener, onLeft) come from
 * InternationalBaseActivity. initData reads travelTypeFlag and the cabin views that initView sets
 * up, so initView must run before initData.
 */
public class InternationalNewBookingActivity extends InternationalBaseActivity {

	private TwoButtonDialog twoButtonDialog;
	private OnButtonDialog dialog;
	private LinearLayout flight_info, linear_agree, linear_instruction;
	private RelativeLayout rel_passenger_info, parent, explain_line_click;
	/**
	 * Request code for the passenger picker. onActivityResult matches it together with the literal
	 * codes 300 (AppConnActivity) and 23 (ApplicationForm) that transferConnection uses.
	 */
	private final int PASSENGER_INFO_CODE = 100;

	private UserSelectModel userSelectModel;
	private PassengerInfoModel passengerInfoModel;
	private InternationalResultModel internationalResultModel;
	private SFModels models;
	private SFlightModle flightModle;
	private HFlightModle hFlightModle;
	/**
	 * 1 for a one-way trip and 2 for a round trip, as set in initData. It is passed unchanged to
	 * the fare re-check in httpQrequest.
	 */
	private int sdFlag;
	/**
	 * Read from the intent in initData and passed to both the fare re-check and FormatCabins, so
	 * the cabin choice made on the previous screen follows the order.
	 */
	private int selectedViewFlag;
	// 需要用到的控件初始化
	private TextView text_city_from, text_city_to, text_duration,
			text_time_start, text_time_end, text_times, text_airport_from,
			text_airport_to, text_date_from, text_date_to, text_flight_code,
			text_city_from2, text_city_to2, text_duration2, text_time_start2,
			text_time_end2, text_times2, text_airport_from2, text_airport_to2,
			text_date_from2, text_date_to2, text_flight_code2, input_price,
			text_name, text_code, submit, text_cabin, text_cabin2,
			text_connacte;
	private ImageView image_check, image_hint_connation, checkbox_image;
	private EditText passenger_card, edit_tel, edit_email, edit_backup, edit_connacter_name;
	private TextView insurance_select, text_price, text_ticket, text_insurance, noticeTxt;

	/**
	 * Whole-currency fare parts taken from the selected fare in initData. total_price also absorbs
	 * insurance_price while the insurance switch is on, and the price popup and input_price show
	 * that running total.
	 */
	private int total_price, base_price, tax_price, insurance_price = 0;
	// 保险份数
	private int number = 1;
	private S1FlightModle s1FlightModle;
	private SHModels shModels;

	private OnewayTripPopupWindow onewayTripPopupWindow;
	private InterBackInfoPopup interBackInfoPopup;
	/**
	 * rulesStr caches the fare-rule text fetched by httpRule. The linear_instruction click fetches
	 * the rules only while it is still the empty string.
	 */
	private String rulesStr = "", cklast_mk = "", sellast_mk = "", textlast_mk = "",
			radiolast_mk = "";
	/**
	 * Travel application number returned by ApplicationForm (request code 23). It is sent as
	 * travel_apply_no in InterBooking and stored as the request number in InsertCon.
	 */
	public String eveApplyNum = "";

	private CommonInterface commonInterface = new CommonInterface();
	private ApplicationFormModle form;
	/**
	 * canMulty comes from the ApplicationType call in Getcon; the string "true" switches the
	 * corporate flow to AppConnActivity and cost-center linking. carrier holds the airline of the
	 * longest outbound segment, chosen in initData.
	 */
	private String canMulty, carrier;
	/**
	 * Order number from the booking response. It is handed to InsertCon, CancelOrder and
	 * SuccessActivity1.
	 */
	private String dockingOrderCode;
	/**
	 * Built up across the booking: Getcon sets the canMulty flag, and InsertCon adds the cost
	 * center, order number and application number before the insert call.
	 */
	private CommonInsertInterPlaneModel commonInsertModel = new CommonInsertInterPlaneModel();
	private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();
	private InterPriceInfoPop interPriceInfoPop;
	private CommomNoticeMenu noticeMenu;
	private NoticeInfoPopup noticeInfoPopup;
	/**
	 * Static, so it outlives this screen. httpQrequest and InsertCon read it, but this class never
	 * assigns it; a non-null value means a cost center has been linked.
	 */
	public static HMApprovalCostCenterInfo selectedCostInfo;

	/**
	 * Inflates the booking layout, sets it as the content view and returns it to the base class.
	 * It also records a page event through the Umeng analytics agent.
	 */
	@Override
	public View onCreateAct(Bundle savedInstanceState) {
		View main = getLayoutInflater().inflate(
				R.layout.layout_new_inter_booking, null);
		setContentView(main);
		MobclickAgent.onEvent(InternationalNewBookingActivity.this,
				"InternationalNewBookingActivity");
		return main;
	}

	@Override
	public void initView() {
		// The search screen passes the trip choices here. Without it, travelTypeFlag stays unset
		// and the equals calls in initData and ShowCabin would fail.
		userSelectModel = (UserSelectModel) getIntent().getSerializableExtra(
				"userSelectModel");
		if (userSelectModel != null) {
			travelTypeFlag = userSelectModel.getPageFlag();
			travelType = userSelectModel.getTravelType();
		}

		/**
		 * 设置title
		 */
		if (travelType != null && travelType.equals("0")) {
			// Converts the incoming travel type: "0" means business and is rewritten to "1";
			// anything else, including a missing value, becomes "2" (private). Later code and the
			// server requests only check for "1", so this mapping must run before Getcon, whose
			// callback reads travelType.
			titleView.addTitle1("订单填写-因公");
			travelType = "1";
		} else {
			titleView.addTitle1("订单填写-因私");
			travelType = "2";
		}
		View v = null;
		flight_info = (LinearLayout) findViewById(R.id.flight_info);
		// A travelTypeFlag of "1" means a round trip. Only then is the two-leg layout inflated and
		// the second-leg fields (text_city_from2, text_cabin2 and the rest) bound. For a one-way
		// trip they stay null, and only the S2 branch of initData and the second-leg branch of
		// ShowCabin use them.
		if (travelTypeFlag != null && travelTypeFlag.equals("1")) {
			v = getLayoutInflater().inflate(
					R.layout.layout_new_inter_flight_info_item2_backup, null);
			text_city_from2 = (TextView) v.findViewById(R.id.text_city_from2);
			text_city_to2 = (TextView) v.findViewById(R.id.text_city_to2);
			text_duration2 = (TextView) v.findViewById(R.id.text_duration2);
			text_time_start2 = (TextView) v.findViewById(R.id.text_time_start2);
			text_time_end2 = (TextView) v.findViewById(R.id.text_time_end2);
			text_times2 = (TextView) v.findViewById(R.id.text_times2);
			text_airport_from2 = (TextView) v
					.findViewById(R.id.text_airport_from2);
			text_airport_to2 = (TextView) v.findViewById(R.id.text_airport_to2);
			text_date_from2 = (TextView) v.findViewById(R.id.text_date_from_2);
			text_date_to2 = (TextView) v.findViewById(R.id.text_date_to_2);
			text_flight_code2 = (TextView) v
					.findViewById(R.id.text_flight_code2);
			text_cabin2 = (TextView) v.findViewById(R.id.text_cabin2);
		} else {
			v = getLayoutInflater().inflate(
					R.layout.layout_new_inter_flight_info_item_backup, null);
		}
		// Both layouts share the first-leg view ids, so these lookups work on whichever layout was
		// inflated above.
		text_city_from = (TextView) v.findViewById(R.id.text_city_from);
		text_city_to = (TextView) v.findViewById(R.id.text_city_to);
		text_duration = (TextView) v.findViewById(R.id.text_duration);
		text_time_start = (TextView) v.findViewById(R.id.text_time_start);
		text_time_end = (TextView) v.findViewById(R.id.text_time_end);
		text_times = (TextView) v.findViewById(R.id.text_times);
		text_airport_from = (TextView) v.findViewById(R.id.text_airport_from);
		text_airport_to = (TextView) v.findViewById(R.id.text_airport_to);
		text_date_from = (TextView) v.findViewById(R.id.text_date_from);
		text_date_to = (TextView) v.findViewById(R.id.text_date_to);
		text_flight_code = (TextView) v.findViewById(R.id.text_flight_code);
		text_cabin = (TextView) v.findViewById(R.id.text_cabin);

		// The inflated leg view is added to the flight_info container, which also acts as a click
		// target that opens the trip-detail popup.
		flight_info.addView(v);
		// 乘机人信息模块
		rel_passenger_info = (RelativeLayout) findViewById(R.id.rel_passenger_info);
		// 机票价格详情
		parent = (RelativeLayout) findViewById(R.id.main);
		explain_line_click = (RelativeLayout) findViewById(R.id.explain_line_click);

		// 同意条款
		linear_agree = (LinearLayout) findViewById(R.id.linear_agree);
		// 退改签规则
		linear_instruction = (LinearLayout) findViewById(R.id.linear_instruction);
		// 复选框
		image_check = (ImageView) findViewById(R.id.image_check);
		// 关联申请单提示
		image_hint_connation = (ImageView) findViewById(R.id.image_hint_connation);
		// 需要用到的控件进行初始化
		checkbox_image = (ImageView) findViewById(R.id.checkbox_image);
		insurance_select = (TextView) findViewById(R.id.insurance_select);
		input_price = (TextView) findViewById(R.id.input_price);
		text_name = (TextView) findViewById(R.id.text_name);
		text_code = (TextView) findViewById(R.id.text_code);
		submit = (TextView) findViewById(R.id.submit);
		text_connacte = (TextView) findViewById(R.id.text_connacte);

		text_price = (TextView) findViewById(R.id.text_price);
		text_ticket = (TextView) findViewById(R.id.text_ticket);
		text_insurance = (TextView) findViewById(R.id.text_insurance);

		passenger_card = (EditText) findViewById(R.id.passenger_card);
		edit_connacter_name = (EditText) findViewById(R.id.edit_connacter_name);
		edit_tel = (EditText) findViewById(R.id.edit_tel);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_backup = (EditText) findViewById(R.id.edit_backup);
		// 需要用到的控件进行初始化
		noticeTxt = (TextView) findViewById(R.id.noticeTxt);

		// The tags store the on/off state of the agreement and insurance controls. onClick
		// switches on these exact strings, so the agreement starts out accepted and insurance
		// starts out off.
		image_check.setTag("new_radio_checked");
		checkbox_image.setTag("new_switch03");

		// Starts the asynchronous ApplicationType request. Its result decides whether the
		// application-link button is shown.
		Getcon();
		// 联系人信息默认使用已保存的用户信息
		String cname = (String) HMSPUtils.get(InternationalNewBookingActivity.this, "cname", "");
		String cellphone = (String) HMSPUtils.get(InternationalNewBookingActivity.this, "cellphone", "");
		String email = (String) HMSPUtils.get(InternationalNewBookingActivity.this, "email", "");
		// Contact fields are pre-filled from the saved profile (name, phone, email). The user may
		// still edit them before submitting.
		edit_connacter_name.setText(cname);
		edit_tel.setText(cellphone);
		edit_email.setText(email);
	}

	@Override
	public void initData() {

		// Reads the selected search result, the fare bundle (sHModels) and the cabin choice.
		// shModels is dereferenced at once, so a missing extra throws here.
		Intent intent = getIntent();

		internationalResultModel = (InternationalResultModel) intent
				.getSerializableExtra("internationalResultModel");

		shModels = (SHModels) intent.getSerializableExtra("sHModels");
		selectedViewFlag = intent.getIntExtra("selectedViewFlag", 0);
		// The first fare entry of the bundle supplies every price shown and sent by this screen.
		hFlightModle = shModels.gethFlightModel().get(0);

		// 1.在初始化的时候判断当前用户选择的数据是去程还是返程
		if (travelTypeFlag.equals("0")) {
			// The insurance multiplier is the segment count, that is, transfers plus one per leg.
			// For example, a one-way trip with TransferNum "1" gives 2; a round trip with "1"
			// outbound and "0" return gives 2 + 1 = 3. If the value does not parse, number keeps
			// its default of 1.
			sdFlag = 1;
			try {
				number = Integer.parseInt(internationalResultModel
						.getfModels().getsFModels().get(0).getsFlightModel()
						.get(0).getTransferNum()) + 1;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			sdFlag = 2;
			try {
				number = Integer.parseInt(internationalResultModel
						.getfModels().getsFModels().get(0).getsFlightModel()
						.get(0).getTransferNum()) + 1
						+ Integer
								.parseInt(internationalResultModel
										.getfModels().getsFModels().get(1)
										.getsFlightModel().get(0)
										.getTransferNum()) + 1;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// 展示舱位
		try {
			// ShowCabin splits the fare's flight code into legs and segments. A failure only
			// leaves the cabin text empty and does not stop the rest of initData.
			ShowCabin(shModels.getFlightCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 航班信息及价格展示
		for (int i = 0; i < internationalResultModel.getfModels().getsFModels()
				.size(); i++) {
			// Runs once per leg (S1 outbound, S2 return). The fare integers are read again from
			// the same hFlightModle on each pass, so they end up identical after either leg.
			// Integer.parseInt throws on decimal strings such as "123.00", and that exception is
			// not caught here.
			models = internationalResultModel.getfModels().getsFModels().get(i);

			flightModle = models.getsFlightModel().get(0);
			s1FlightModle = models.getS1FlightModle().get(0);
			total_price = Integer.parseInt(hFlightModle.getTotal_price());
			base_price = Integer.parseInt(hFlightModle.getBase_price());
			tax_price = Integer.parseInt(hFlightModle.getTaxation());
			// 去程舱位，需要进行判断，去程有可能会是联程
			boolean flag1 = "S1".equals(models.getFlightCode());
			// For a leg whose flight code is "S1" (outbound), carrier becomes the airline of the
			// segment with the longest flight time. Only a strictly longer time replaces the
			// current pick, so ties keep the earlier segment. For example, times 120, 600 and 600
			// give k = 1.
			if (flag1) {
				// 飞行时间最长的航段的航司作为carrier
				int maxTimeOfFlight = Integer.parseInt(s1FlightModle
						.getTimeofFlight());
				int k = 0;
				for (int j = 0; j < models.getS1FlightModle().size(); j++) {
					s1FlightModle = models.getS1FlightModle()
							.get(j);
					if (Integer.parseInt(s1FlightModle.getTimeofFlight()) > maxTimeOfFlight) {
						maxTimeOfFlight = Integer.parseInt(s1FlightModle
								.getTimeofFlight());
						k = j;
					}
				}
				carrier = models.getS1FlightModle().get(k)
						.getAirline();
				Log.e("yang", "carrier----->" + carrier);
				// Header data comes from the leg summary (flightModle), while the airline name and
				// flight number come from s1FlightModle. After the loop above, s1FlightModle holds
				// the last segment scanned.
				String cityFrom = flightModle.getNewDepAirportCity();
				String cityTo = flightModle.getNewArrAirportCity();
				String airportFrom = flightModle.getNewDepAirportName();
				String airportTo = flightModle.getNewArrAirportName();
				String time_start_2 = flightModle.getDepTime();
				String time_end_2 = flightModle.getArrTime();
				String date_start_2 = flightModle.getDepDate();
				String date_end_2 = flightModle.getArrDate();
				String times = CommonMethod.longHourMinuteEx(flightModle
						.getTimeofFlight());
				String flight_name = s1FlightModle.getNewAirCompany();
				String flight_code = s1FlightModle.getFlightNumString();
				String stopcities = flightModle.getTransferNum();
				// The stop label shows the transfer city when there is exactly one transfer;
				// otherwise it shows the count with the suffix "次". For example, "0" gives "0次"
				// and "2" gives "2次".
				stopcities = "1".equals(stopcities) ? flightModle
						.getNewTransferCity() : stopcities + "次";
				text_city_from.setText(cityFrom);
				text_city_to.setText(cityTo);
				text_time_start.setText(time_start_2);
				text_time_end.setText(time_end_2);
				text_duration.setText(times);
				text_airport_from.setText(airportFrom);
				text_airport_to.setText(airportTo);
				text_date_from.setText(date_start_2);
				text_date_to.setText(date_end_2);
				text_flight_code.setText(flight_name + " " + flight_code);
				text_times.setText(stopcities);

			} else {
				// 返程舱位
				boolean flag2 = "S2".equals(models.getFlightCode());
				// The return leg writes into the second-leg views, which exist only when the
				// round-trip layout was inflated in initView.
				if (flag2) {
					String cityFrom2 = flightModle.getNewDepAirportCity();
					String cityTo2 = flightModle.getNewArrAirportCity();
					String airportFrom2 = flightModle.getNewDepAirportName();
					String airportTo2 = flightModle.getNewArrAirportName();
					String timeStart3 = flightModle.getDepTime();
					String timeEnd3 = flightModle.getArrTime();
					String startTime3 = flightModle.getDepDate();
					String endTime3 = flightModle.getArrDate();
					String times2 = CommonMethod.longHourMinuteEx(flightModle
							.getTimeofFlight());

					String flightNum2 = s1FlightModle.getNewAirCompany();
					String flightCode2 = s1FlightModle.getFlightNumString();
					String stopcities2 = flightModle.getTransferNum();
					stopcities2 = "1".equals(stopcities2) ? flightModle
							.getNewTransferCity() : stopcities2 + "次";
					text_city_from2.setText(cityFrom2);
					text_city_to2.setText(cityTo2);
					text_time_start2.setText(timeStart3);
					text_time_end2.setText(timeEnd3);
					text_duration2.setText(times2);
					text_airport_from2.setText(airportFrom2);
					text_airport_to2.setText(airportTo2);
					text_date_from2.setText(startTime3);
					text_date_to2.setText(endTime3);
					text_flight_code2.setText(flightNum2 + " " + flightCode2);
					text_times2.setText(stopcities2);
				}
			}

			// input_price is the running total that the insurance toggle later changes. text_price
			// keeps the plain fare, which httpQrequest compares against the re-checked prices.
			input_price.setText(String.valueOf(total_price));
			text_price.setText(String.valueOf(total_price));
			text_ticket.setText(Html.fromHtml("<font color=\"#cb5738\">" + "￥"
					+ base_price + "</font>"));
			text_insurance.setText(Html.fromHtml("<font color=\"#cb5738\">"
					+ "￥" + tax_price + "</font>"));

		}
		// Restores the passenger saved for this login, if any, so the user does not have to pick
		// one again.
		setSaveData();
	}

	@Override
	public void setListener() {
		// Every clickable region goes to this activity's onClick, which tells them apart by view
		// id.
		rel_passenger_info.setOnClickListener(this);
		explain_line_click.setOnClickListener(this);
		linear_agree.setOnClickListener(this);
		checkbox_image.setOnClickListener(this);
		image_hint_connation.setOnClickListener(this);
		linear_instruction.setOnClickListener(this);
		text_connacte.setOnClickListener(this);
		submit.setOnClickListener(this);
		flight_info.setOnClickListener(this);
		noticeTxt.setOnClickListener(this);

	}

	@Override
	public void onLeft() {
		// Both the title-bar back action and the system back key ask for confirmation.
		// twosubmitListener closes the screen only on "enter".
		twoButtonDialog = new TwoButtonDialog(InternationalNewBookingActivity.this,
				"订单还没有提交，确定放弃？", "取消", "确定");
		twoButtonDialog.setSubmitListener(twosubmitListener);
		twoButtonDialog.show(getFragmentManager(), null);
	}

	@Override
	public void onBackPressed() {
		twoButtonDialog = new TwoButtonDialog(InternationalNewBookingActivity.this,
				"订单还没有提交，确定放弃？", "取消", "确定");
		twoButtonDialog.setSubmitListener(twosubmitListener);
		twoButtonDialog.show(getFragmentManager(), null);
	}

	/**
	 * 展示舱位
	 * 
	 * @param flightcode
	 */
	private void ShowCabin(String flightcode) {
		// Builds the cabin label from a code list in which "/" separates legs and "," separates
		// segments. Each code is replaced by its cabin type from getrHashMap when known, otherwise
		// shown as code + "舱", and the parts are joined with "+". For example, "Y,Y/M" with no map
		// hits gives "Y舱+Y舱" for the first leg and "M舱" for the second.
		String cabinShow = "";
		String[] cabins = flightcode.split("/");
		if (cabins.length > 0) {
			// For a one-way trip, only the first leg is shown, even if the string has more "/"
			// parts.
			if (travelTypeFlag.equals("0")) {
				String[] cabin = cabins[0].split(",");
				for (int i = 0; i < cabin.length; i++) {
					String carbinNew = "";
					if (internationalResultModel.getrHashMap().containsKey(
							cabin[i])) {
						if (cabinShow.length() == 0) {
							carbinNew = internationalResultModel.getrHashMap()
									.get(cabin[i]).getCabinType();
							cabinShow = carbinNew;
						} else {
							carbinNew = cabinShow
									+ "+"
									+ internationalResultModel.getrHashMap()
											.get(cabin[i]).getCabinType();
							cabinShow = carbinNew;
						}
					} else {
						if (cabinShow.length() == 0) {
							carbinNew = cabin[i] + "舱";
							cabinShow = carbinNew;
						} else {
							carbinNew = cabinShow + "+" + cabin[i] + "舱";
							cabinShow = carbinNew;
						}

					}
				}
				text_cabin.setText(cabinShow);

			} else {
				// For a round trip, leg 0 goes to text_cabin and every later leg to text_cabin2,
				// so a third leg would overwrite the second.
				for (int i = 0; i < cabins.length; i++) {
					String[] cabin = cabins[i].split(",");
					String cabinshow = "";
					for (int j = 0; j < cabin.length; j++) {
						String carbinNew = "";
						if (internationalResultModel.getrHashMap().containsKey(
								cabin[j])) {
							if (cabinshow.length() == 0) {
								carbinNew = internationalResultModel
										.getrHashMap().get(cabin[j])
										.getCabinType();
								cabinshow = carbinNew;
							} else {
								carbinNew = cabinshow
										+ "+"
										+ internationalResultModel.getrHashMap()
												.get(cabin[j]).getCabinType();
								cabinshow = carbinNew;
							}
						} else {
							if (cabinshow.length() == 0) {
								carbinNew = cabin[j] + "舱";
								cabinshow = carbinNew;
							} else {
								carbinNew = cabinshow + "+" + cabin[j] + "舱";
								cabinshow = carbinNew;
							}
						}
					}

					if (i == 0) {
						text_cabin.setText(cabinshow);

					} else {
						text_cabin2.setText(cabinshow);
					}
				}
			}
		}
	}

	private void Getcon() {
		// Asks the ApplicationType service whether several applications can be linked (canMulty)
		// and copies the flag into commonInsertModel for InsertCon. Failures are ignored, which
		// leaves canMulty null, and every check treats that as "not true".
		commonInterface.ApplicationType(InternationalNewBookingActivity.this,
				null, new CommonInterface.BackInterface() {

					@Override
					public void onSuccess(CommonModel commonModel) {
						try {
							canMulty = commonModel.getCanMulty();
							commonInsertModel.setCanMulty(commonModel
									.getCanMulty());
							Log.e("URL strResult", canMulty);
							/**
							 * 因公出行时，canMulty为true则展示关联申请单入口，否则隐藏
							 */
							if (travelType.equals("1")) {
								// Only business trips react. With canMulty "true" the link button
								// and its help icon are shown, otherwise both are hidden; private
								// trips keep the layout default.
								if ("true".equals(canMulty)) {
									text_connacte.setVisibility(View.VISIBLE);
									image_hint_connation
											.setVisibility(View.VISIBLE);

								} else {
									text_connacte.setVisibility(View.GONE);
									image_hint_connation
											.setVisibility(View.GONE);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String failure) {

					}
				});
	}

	// 退改签规则
	private void httpRule() {
		// Fetches the fare rules for the chosen fare. The encrypted request comes from getRuleRq
		// and is sent as a GET to the alter-rules route with cmd "airrules".
		String airRuleRq = getRuleRq();

		HashMap<String, Object> queryMap = new HashMap<String, Object>();
		queryMap.put("cmd", "airrules");
		queryMap.put("airRuleRq", airRuleRq);
		HashMap<String, Object> keysMap = CommonMethod.getNewKeyByHashMap(
				queryMap, "InterPlaneModel");
		HttpUtil.sendGetRequest(this, InternationAirRoute.InterPlaneAlterUrl,
				keysMap, true, true, new HttpUtil.HttpBack() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSucceed(String response) {
						ProgressHelper.hide();
						JSONObject obj;
						try {
							obj = new JSONObject(response);
							// Result.T holds one object per key, each with a ResultData array
							// whose first row contains the rule text at index 1. When there are
							// several keys, rulesStr ends up holding the text of the last key
							// read.
							if (obj.optString("Code").equals("0")) {
								JSONObject Result = obj.optJSONObject("Result");
								JSONObject T = Result.optJSONObject("T");
								Iterator<String> itt = T.keys();
								while (itt.hasNext()) {
									JSONObject ResultData = T
											.optJSONObject(itt.next()
													.toString());
									JSONArray ResultDataArr = ResultData
											.optJSONArray("ResultData");
									Log.e("长度", ResultDataArr.length() + "");

									JSONArray ArrayResult = ResultDataArr
											.optJSONArray(0);
									rulesStr = ArrayResult.optString(1)
											.toString()
											.replace("\n\n\n\n", "\n");
									rulesStr = ArrayResult.optString(1)
											.toString()
											.replace("\n\n\n", "\n");
									rulesStr = ArrayResult.optString(1)
											.toString().replace("\n\n", "\n");

								}
								// The popup is built only once, with the rule text available at
								// that moment, and reused on later clicks.
								if(interBackInfoPopup == null) {
									interBackInfoPopup = new InterBackInfoPopup(InternationalNewBookingActivity.this, rulesStr);
								}
								interBackInfoPopup.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);
							} else {
								// A non-zero Code shows an error toast. rulesStr stays empty, so
								// the next tap tries again.
								Toast.makeText(InternationalNewBookingActivity.this,
										"获取退改签规则失败，请联系客服", Toast.LENGTH_LONG)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(String error) {
						ProgressHelper.hide();
						ToaskUtils.showToast(error);
					}
				});

	}

	/**
	 * Builds a JSON array of rule queries, one per leg, from the fare fields, then encrypts it.
	 * The arrays hold two slots, one per leg, so a result with more than two legs would overflow
	 * them.
	 */
	private String getRuleRq() {
		JSONArray array = new JSONArray();
		String[] FareReferences = new String[2];
		String[] FilingAirlines = new String[2];
		String[] DepartureAirports = new String[2];
		String[] ArrivalAirports = new String[2];
		String[] References = new String[2];
		String freightbase = hFlightModle.getFreightbase();
		String planecompany = hFlightModle.getPlanecompany();
		String depAirString = hFlightModle.getDepAirString();
		String arrAirString = hFlightModle.getArrAirString();
		String signString = hFlightModle.getSignString();
		// For a round trip, each fare field carries both legs: freightbase is split at ",",
		// planecompany and the airport strings at "/", and signString at "_". For example,
		// "AAA/BBB" gives "AAA" and "BBB". Each string must contain its separator, because indexOf
		// returns -1 otherwise and substring(0, -1) throws.
		if (travelTypeFlag.equals("1")) {
			String freightbase1 = freightbase.substring(0, freightbase.indexOf(","));
			String freightbase2 = freightbase.substring(freightbase.indexOf(",") + 1, freightbase.length());
			String planecompany1 = planecompany.substring(0, planecompany.indexOf("/"));
			String planecompany2 = planecompany.substring(planecompany.indexOf("/") + 1, planecompany.length());
			String depAirString1 = depAirString.substring(0, depAirString.indexOf("/"));
			String depAirString2 = depAirString.substring(depAirString.indexOf("/") + 1, depAirString.length());
			String arrAirString1 = arrAirString.substring(0, arrAirString.indexOf("/"));
			String arrAirString2 = arrAirString.substring(arrAirString.indexOf("/") + 1, arrAirString.length());
			String signString1 = signString.substring(0, signString.indexOf("_"));
			String signString2 = signString.substring(signString.indexOf("_") + 1, signString.length());
			FareReferences[0] = freightbase1;
			FareReferences[1] = freightbase2;
			FilingAirlines[0] = planecompany1;
			FilingAirlines[1] = planecompany2;
			DepartureAirports[0] = depAirString1;
			DepartureAirports[1] = depAirString2;
			ArrivalAirports[0] = arrAirString1;
			ArrivalAirports[1] = arrAirString2;
			References[0] = signString1;
			References[1] = signString2;
		} else {
			// For a one-way trip, the unsplit fields fill slot 0 and slot 1 stays null. That is
			// enough because the loop below visits only one leg.
			FareReferences[0] = freightbase;
			FilingAirlines[0] = planecompany;
			DepartureAirports[0] = depAirString;
			ArrivalAirports[0] = arrAirString;
			References[0] = signString;
		}
		for (int i = 0; i < internationalResultModel.getfModels().getsFModels().size(); i++) {
			try {
				// Departure date and time come from the first segment of each leg, and the fare
				// keys come from the slot with the same index.
				S1FlightModle flightModle = internationalResultModel
						.getfModels().getsFModels().get(i).getS1FlightModle().get(0);
				Log.e("FareReference", FareReferences[i]);
				Log.e("FilingAirline", FilingAirlines[i]);
				Log.e("DepartureAirport", DepartureAirports[i]);
				Log.e("ArrivalAirport", ArrivalAirports[i]);
				JSONObject object = new JSONObject();
				object.put("DepartureDate", flightModle.getDepDate());
				object.put("DepartureTime", flightModle.getDepTime());
				object.put("FareReference", FareReferences[i]);
				object.put("FilingAirline", FilingAirlines[i]);
				object.put("DepartureAirport", DepartureAirports[i]);
				object.put("ArrivalAirport", ArrivalAirports[i]);
				object.put("References", References[i]);
				array.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String airRuleRq = array.toString();
		String airRuleRqEnc = "";
		Log.e("规则信息DESS加密之前", "" + airRuleRq);
		try {
			// DES-encrypts the JSON with the shared key, then swaps "=", "+" and "/" for "@", "-"
			// and "_" so the result can be passed as a request value. If encryption throws, the
			// method returns an empty string.
			airRuleRqEnc = DesCodeUtils.encode(Api.key, airRuleRq);
			airRuleRqEnc = airRuleRqEnc.replace("=", "@");
			airRuleRqEnc = airRuleRqEnc.replace("+", "-");
			airRuleRqEnc = airRuleRqEnc.replace("/", "_");
			Log.e("规则信息des加密结果", "" + airRuleRqEnc);
		} catch (Exception e) {
		}
		return airRuleRqEnc;
	}

	/**
	 * 关联申请单
	 */
	private void transferConnection() {
		// With canMulty "true", AppConnActivity chooses the application (result code 300 here).
		// The shared ModulePart lists are cleared and RSCraftInfo is tagged with this screen
		// before it opens, so no data from a previous form is left in them.
		if ("true".equals(canMulty)) {
			ModulePart.area_lt.clear();
			ModulePart.ck_lt.clear();
			ModulePart.edit_lt.clear();
			ModulePart.Radio_lt.clear();
			ModulePart.select_lt.clear();
			RSCraftInfo.con = "InternationalNewBookingActivity";
			RSCraftInfo.contype = "0";
			Intent intent = new Intent(InternationalNewBookingActivity.this, AppConnActivity.class);
			intent.putExtra("interFlag", "interplane");
			startActivityForResult(intent, 300);
		} else {
			// Otherwise ApplicationForm opens with request code 23. The bundle has type "1" and
			// the departure date, plus an "Info" value of "city=" followed by a JSON array of
			// route legs.
			RSCraftInfo.contype = "0";
			Intent intent = new Intent(InternationalNewBookingActivity.this,
					ApplicationForm.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "1");
			if (userSelectModel != null) {
				bundle.putString("dateTime", userSelectModel.getFromTime());
				if ("0".equals(travelTypeFlag)) {
					// A one-way trip sends one leg, from-city to to-city. A round trip adds the
					// reverse leg, which uses the same start date.
					JSONArray array3 = new JSONArray();
					JSONObject object3 = new JSONObject();
					try {
						object3.put("startCity",
								userSelectModel.getFromCityName());
						object3.put("endCity", userSelectModel.getToCityName());
						object3.put("startDate", userSelectModel.getFromTime());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					array3.put(object3);
					bundle.putString("Info", "city=" + array3.toString());
				} else {
					JSONArray array3 = new JSONArray();
					JSONObject object3 = new JSONObject();
					JSONObject object4 = new JSONObject();
					try {
						object3.put("startCity",
								userSelectModel.getFromCityName());
						object3.put("endCity", userSelectModel.getToCityName());
						object3.put("startDate", userSelectModel.getFromTime());
						object4.put("startCity",
								userSelectModel.getToCityName());
						object4.put("endCity",
								userSelectModel.getFromCityName());
						object4.put("startDate", userSelectModel.getFromTime());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					array3.put(object3);
					array3.put(object4);
					bundle.putString("Info", "city=" + array3.toString());
				}
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, 23);
		}
		// Hides the progress overlay that the text_connacte click showed before calling this
		// method.
		ProgressHelper.hide();
	}

	// Q价验价，价格一致时下单
	private void httpQrequest() {
		// Re-checks the fare through HMPublicMethod with the trip mode, the fare and the cabin
		// choice. Booking goes ahead only if one returned price equals the price shown in
		// text_price.
		HMPublicMethod.interHttpQRequest(
				InternationalNewBookingActivity.this,
				internationalResultModel,
				sdFlag,
				hFlightModle,
				selectedViewFlag,
				new HMPublicMethod.InterHttpQRequestCallback() {

					@Override
					public void onSuccess(String response) {
						Log.e("yang", "Q价response--->" + response.toString());
						JSONObject obj;
						try {
							obj = new JSONObject(response);
							if (obj.optString("Code").equals("0")) {
								// When the result is not empty, minPrice and minTax start from the
								// first entry. A Tax of "" or "null" counts as 0 so that
								// parseDouble does not fail.
								JSONArray qArray = (JSONArray) obj
										.get("Result");
								String minPrice = "";
								String minTax = "";
								if (qArray.length() > 0) {
									minPrice = qArray.optJSONObject(0)
											.optJSONObject("Totals")
											.optString("Price");
									minTax = qArray.optJSONObject(0)
											.optJSONObject("Totals")
											.optString("Tax");
									if (minTax != null
											&& (minTax.equals("") || minTax
													.equals("null"))) {
										minTax = "0";
									}
								}
								boolean qSuccessFlag = false;
								// Scans the entries in order, keeping the lowest price and tax
								// seen so far. It stops at the first price whose text equals
								// text_price without "￥". For example, prices "5200" and "4980"
								// against a shown "4980" book on the second entry, and the minimum
								// does not include entries after the match.
								for (int i = 0; i < qArray.length(); i++) {
									JSONObject totalsObj = qArray.optJSONObject(i).optJSONObject("Totals");
									String price = totalsObj.optString("Price");
									String tax = totalsObj.optString("Tax");
									if (tax != null
											&& (tax.equals("") || tax.equals("null"))) {
										tax = "0";
									}
									if (Double.parseDouble(price) < Double.parseDouble(minPrice)) {
										minPrice = price;
									}
									if (Double.parseDouble(tax) < Double.parseDouble(minTax)) {
										minTax = tax;
									}
									if (price.equals(text_price.getText().toString().replace("￥", ""))) {
										Log.e("yang", "预定订单开始");
										qSuccessFlag = true;
										// A business trip with canMulty "true" books only after a
										// cost center is linked (selectedCostInfo non-null);
										// without one it shows a toast instead. Every other case
										// books straight away.
										if ("1".equals(travelType)) {
											if ("true".equals(canMulty)) {
												if (selectedCostInfo != null) {
													InterBooking();
												} else {
													ProgressHelper.hide();
													Toast.makeText(InternationalNewBookingActivity.this,
															"请关联申请单！",
															Toast.LENGTH_LONG)
															.show();
												}

											} else {
												InterBooking();
											}
										} else {
											InterBooking();
										}
										break;
									} else {
										Log.e("yang", "没有合适Q价！");
										ProgressHelper.hide();
									}
								}
								Log.e("yang", "min price====>" + minPrice);
								Log.e("yang", "min tax====>" + minTax);
								// When no price matches, a dialog shows the lowest price and tax
								// found and asks the user to choose another cabin. If the result
								// array was empty, both values are empty strings.
								if (!qSuccessFlag) {
									CheckPriceDialog checkPriceDialog = new CheckPriceDialog(InternationalNewBookingActivity.this, "取消", "确定", minPrice, minTax, true);
									checkPriceDialog.setSubmitListener(new CheckPriceDialog.SubmitListener() {
										@Override
										public void setSubmitListener(String result) {
											checkPriceDialog.dismiss();
										}
									});
									checkPriceDialog.setCancelable(true);
									if (!checkPriceDialog.isAdded()) {
										checkPriceDialog.show(getFragmentManager().beginTransaction(), "twoButtonDialog");
									}
									Toast.makeText(InternationalNewBookingActivity.this,
											"您预订的舱位政策有变更，请您重新选择其他舱位！",
											Toast.LENGTH_LONG).show();
								}
							} else {
								// A non-zero Code means the re-check itself failed. The user is
								// told to choose another flight.
								ProgressHelper.hide();
								Toast.makeText(
										InternationalNewBookingActivity.this,
										"航公司政策变更，验价没有成功，请您重新选择其他航班！",
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ProgressHelper.hide();
						}
					}

					@Override
					public void onFailure(String errorResponse) {
						Log.e("yang", "Q价请求失败");
						if(null != errorResponse){
							Log.e("yang", "errorResponse--->" + errorResponse.toString());
						}
						ProgressHelper.hide();
					}
				});

	}

	/*
	 * 预定接口httpBooking，参数加密
	 */
	private void httpBooking() {
		Train_interface toGBK = new Train_interface();
		final SharedPreferences prefs1 = getSharedPreferences("keys",
				MODE_PRIVATE);
		String Id = prefs1.getString("Id", "");
		String loginName = prefs1.getString("user_code", "");
		String company_id = prefs1.getString("company_id", "");
		String company_name = prefs1.getString("company_name", "");
		String dept_id = prefs1.getString("dept_id", "");
		String dept_name = prefs1.getString("dept_name", "");
		String cname = prefs1.getString("cname", "");
		String cellphone = prefs1.getString("cellphone", "");
		String email = prefs1.getString("email", "");
		String country_modle = loginName + "|" + loginName + "|"
				+ prefs1.getString("member_level", "") + "|" + company_id
				+ "|" + toGBK.getStringUTF8(company_name) + "|" + dept_id + "|"
				+ toGBK.getStringUTF8(dept_name) + "|" + "|";
		Log.e("yang", "会员信息--->" + country_modle);

		String memberInfo = country_modle;

		/**
		 * 联系人信息用|连接：姓名，电话，电话，EMAIL
		 */
		String member_contact = edit_connacter_name.getText().toString() + "|"
				+ edit_tel.getText().toString() + "|"
				+ edit_tel.getText().toString() + "|" + email;
		Log.e("yang", "联系人信息--->" + member_contact);
		/**
		 * 按去程、返程整理各航段信息routes
		 */
		JSONArray array1 = new JSONArray();
		int k = 0;
		for (int j = 0; j < sdFlag; j++) {
			HashMap<String, String> hashMap1 = new HashMap<String, String>();
			for (int i = 0; i < models.getS1FlightModle().size(); i++) {
				s1FlightModle = models.getS1FlightModle().get(i);
				hashMap1.put("Carrier", s1FlightModle.getAirline());
				String cabin = FormatCabins.formatCabins(hFlightModle, selectedViewFlag, i, j);
				hashMap1.put("Cabin", cabin);
				hashMap1.put("FlightNumber",
						s1FlightModle.getFlightNumString());
				hashMap1.put("Disc", "");
				hashMap1.put("Date", s1FlightModle.getDepDate());
				hashMap1.put("DepartureCity",
						s1FlightModle.getNewDepAirCode());
				hashMap1.put("ArrivalCity", s1FlightModle.getNewArrAirCode());
				hashMap1.put("DepartureTime", s1FlightModle.getDepTime()
						.replace(":", ""));
				hashMap1.put("ArrivalTime", s1FlightModle.getArrTime()
						.replace(":", ""));
				hashMap1.put("Aircraft", s1FlightModle.getPlaneType());
				hashMap1.put("DepTower", s1FlightModle.getDepTerminal());
				hashMap1.put("ArrTower", s1FlightModle.getArrTerminal());
				// 票面价和税只放在第一个航段
				if (j == 0 && i == 0){
					hashMap1.put("LPrice", hFlightModle.getFacePrice().replace(".00", ""));
					hashMap1.put("SPrice", hFlightModle.getFacePrice().replace(".00", ""));
					hashMap1.put("GPrice", hFlightModle.getFacePrice().replace(".00", ""));
					hashMap1.put("APrice", hFlightModle.getFacePrice().replace(".00", ""));
					hashMap1.put("Tax", hFlightModle.getTaxation());
				}else{
					hashMap1.put("LPrice", "0");
					hashMap1.put("SPrice", "0");
					hashMap1.put("GPrice", "0");
					hashMap1.put("APrice", "0");
					hashMap1.put("Tax", "0");					
				}
				hashMap1.put("LowPrice", "0");
				hashMap1.put("ThreepartyCode", "");
				hashMap1.put("Fuel", "0");
				hashMap1.put("stop", "0");
				hashMap1.put("meal", "");
				JSONObject object = new JSONObject(hashMap1);
				try {
					array1.put(k, object);
				} catch (Exception e) {
					e.printStackTrace();
				}
				k++;
			}
		}
		String routes = array1.toString();// 航段
		Log.e("yang", "routes信息--->" + routes);

		// 进行固定的整理
		HashMap<String, String> hashMap2 = new HashMap<String, String>();
		hashMap2.put("PassengerType", "1");
		hashMap2.put("PassengerName", edit_connacter_name.getText()
				.toString());
		hashMap2.put("PapersType", "P");
		if (passengerInfoModel != null) {
			hashMap2.put("PapersTypeIntro",
					passengerInfoModel.getCard_type_index());
			hashMap2.put("PapersId", passengerInfoModel.getCard_code());
			hashMap2.put("CountryCode", passengerInfoModel.getNation());
			hashMap2.put("PassportCountry",
					passengerInfoModel.getCard_issue());
			hashMap2.put("PassportValid",
					passengerInfoModel.getCard_valid());
			hashMap2.put("Gender", passengerInfoModel.getSex());
			hashMap2.put("Birthday", passengerInfoModel.getBirthday());
		}
		hashMap2.put("MileageCard", passenger_card.getText().toString());
		hashMap2.put("Safe", "");

		JSONObject object2 = new JSONObject(hashMap2);

		JSONArray array2 = new JSONArray();
		try {
			array2.put(0, object2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String passengers = array2.toString();// 乘机人
		Log.e("yang", "passengers信息--->" + array2.length());
		String product = "G11";// 国际机票渠道号

		// userId用登录名
		String userId = loginName;
		String userName = loginName;
		String tk = "";
		String routesEnc = "";
		String passengersEnc = "";
		String clInfo = "";
		try {
			routesEnc = DesCodeUtils.encode(Api.key, routes);
			routesEnc = routesEnc.replace("=", "@");
			routesEnc = routesEnc.replace("+", "-");
			routesEnc = routesEnc.replace("/", "_");

			passengersEnc = DesCodeUtils.encode(Api.key, passengers);
			passengersEnc = passengersEnc.replace("=", "@");
			passengersEnc = passengersEnc.replace("+", "-");
			passengersEnc = passengersEnc.replace("/", "_");

			clInfo = DesCodeUtils.encode(Api.key, member_contact);
			clInfo = clInfo.replace("=", "@");
			clInfo = clInfo.replace("+", "-");
			clInfo = clInfo.replace("/", "_");

			Log.e("passengers国内拼串说明加密", "" + passengersEnc);
			Log.e("routes拼串说明加密----", "" + routesEnc);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		HashMap<String, Object> queryMap = new HashMap<String, Object>();
		queryMap.put("cmd", "ss");
		queryMap.put("orderSource", "android_group");
		queryMap.put("bookIngType", "2");

		queryMap.put("bookType", "2");
		queryMap.put("productSource", product);
		queryMap.put("userId", userId);
		queryMap.put("userName", userName);
		queryMap.put("memberInfo", memberInfo);
		queryMap.put("travelType", travelType);// 差旅类型 1 因公 2 因私
		queryMap.put("eveApplyNum", eveApplyNum);// 申请单号
		queryMap.put("travelInfo", "");
		queryMap.put("delivery", "N");
		queryMap.put("delInfo", "|||||");
		queryMap.put("delAddr", "|||||||");
		queryMap.put("clInfo", clInfo);
		queryMap.put("carrier", carrier);
		queryMap.put("ct", edit_tel.getText().toString());
		queryMap.put("routes", routesEnc);
		queryMap.put("passengers", passengersEnc);
		queryMap.put("ffp", "");
		queryMap.put("officeID", "CGQ250");
		queryMap.put("tk", tk);
		queryMap.put("insParam", "");
		queryMap.put("autoPat", "");
		queryMap.put("nopnr", "");
		queryMap.put("comment", "");
		queryMap.put("remark", "");
		queryMap.put("orderState", "1");
		queryMap.put("payType", "");
		queryMap.put("payMethod", "");
		queryMap.put("paymentType", "");
		queryMap.put("isTest", "N");

		HashMap<String, Object> keysMap = CommonMethod.getNewKeyByHashMap(
				queryMap, "interPlaneBookModel");

		HttpUtil.sendGetRequest(this, InternationAirRoute.InterPlaneBookingUrl,
				keysMap, new HttpUtil.HttpBack() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSucceed(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							String code = obj.optString("Code");
							dockingOrderCode = obj.optString("DockingOrderCode");
							String DO = obj.optString("Message");
							if (code.equals("0")) {
								if ("1".equals(travelType)) {
									if ("true".equals(canMulty)) {
										InsertCon(dockingOrderCode);
									} else {
										JumpActivity();
									}
								}
							} else {
								if ("E0001".equals(code)) {
									ProgressHelper.hide();
									Toast.makeText(
											InternationalNewBookingActivity.this,
											DO, Toast.LENGTH_LONG).show();
								} else {
									ProgressHelper.hide();
									Toast.makeText(
											InternationalNewBookingActivity.this,
											"预订失败", Toast.LENGTH_LONG).show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						ProgressHelper.hide();
					}

					@Override
					public void onFailed(String arg0) {
						ProgressHelper.hide();
					}
				});

	}
	
	/*
	 * 下单接口，参数加密
	 */
	private void InterBooking() {
		// Builds the order as four JSON blocks (order, routes, passengers, insurance), encrypts
		// each with the shared DES key, and posts them to the SubOrder endpoint as a no-PNR
		// international order.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final SharedPreferences prefs1 = getSharedPreferences("keys", MODE_PRIVATE);
		String loginName = prefs1.getString("user_code", "");
		String cname = prefs1.getString("cname", "");
		String company_id = prefs1.getString("company_id", "");
		String company_name = prefs1.getString("company_name", "");
		String dept_id = prefs1.getString("dept_id", "");
		String dept_name = prefs1.getString("dept_name", "");
		String cellphone = prefs1.getString("cellphone", "");
		String email = prefs1.getString("email", "");
		
		// 取去程航班信息对象模型
		SFModels fModels = internationalResultModel.getfModels().getsFModels()
				.get(0);
		// This local variable hides the field of the same name, but both read entry 0 of the same
		// fare bundle.
		HFlightModle hFlightModle = shModels.gethFlightModel().get(0);
		//新增订单json
		HashMap<String, Object> paramsNewOrder = new HashMap<String, Object>();
		// The ticketing deadline is the current time plus 1800 seconds (30 minutes), formatted as
		// yyyy-MM-dd HH:mm:ss.
		paramsNewOrder.put("outticket_deadline", sdf.format(new Date(System.currentTimeMillis() + 1800 * 1000L)));//出票截止时间
		// The order-level airline code is taken from the first segment of the outbound leg.
		paramsNewOrder.put("airway", fModels.getS1FlightModle().get(0).getNewAirline());//航空公司码
		paramsNewOrder.put("yuding_paytype", "YDHKDZ");
		paramsNewOrder.put("yuding_outticket", "YDHKZB");
		paramsNewOrder.put("go_cause", travelType);//出行类型
		paramsNewOrder.put("order_no", "");//供应商订单号
		paramsNewOrder.put("yuding_payment", "在线支付");//在线支付
		paramsNewOrder.put("costcenter_id", "");
		paramsNewOrder.put("costcenter_name", "");
		paramsNewOrder.put("contact_name", edit_connacter_name.getText().toString());//联系人姓名
		paramsNewOrder.put("contact_mobile", edit_tel.getText().toString());//手机号码
		paramsNewOrder.put("contact_telphone", edit_tel.getText().toString());//固定电话(选填)
		paramsNewOrder.put("contact_mail", edit_email.getText().toString());//邮箱，(选填)
		paramsNewOrder.put("order_exp", "");//订单说明(选填)
		paramsNewOrder.put("operator_exp", "");//操作员
		paramsNewOrder.put("user_exp", edit_backup.getText().toString());//备注
		paramsNewOrder.put("is_distr", 0);//是否配送，0 否，1 是
		paramsNewOrder.put("is_urgency", 0);
		// Tax and face price are sent as the raw strings from the fare. Insurance and service
		// prices are fixed at 0 in the order block.
		paramsNewOrder.put("tax_price", hFlightModle.getTaxation());//机建燃油
		paramsNewOrder.put("ticket_price", hFlightModle.getFacePrice());//票面价
		paramsNewOrder.put("insur_price", 0);//保险价，机票为0
		paramsNewOrder.put("service_price", 0);//（选填）以元为单位
		paramsNewOrder.put("user_code", loginName);
		paramsNewOrder.put("client_code", company_id);
		paramsNewOrder.put("client_shorname", company_name);
		paramsNewOrder.put("dept_id", dept_id);
		paramsNewOrder.put("dept_name", dept_name);
		JSONObject orderObj = new JSONObject(paramsNewOrder);
		Log.e("==order_info的参数集合=====>",paramsNewOrder.toString());

		// 航班行程信息 array_routes
		JSONArray routesArr = new JSONArray();
		// Adds one route entry per segment of every leg, in leg order.
		for (int i = 0; i < internationalResultModel.getfModels().getsFModels()
				.size(); i++) {
			SFModels sFModels = internationalResultModel.getfModels().getsFModels()
					.get(i);
			String[] allCabins = new String[0];
			try {
				// getCabinCode uses "/" between legs and "," between segments. Entry i of this
				// split belongs to leg i, and entry j of its comma split belongs to segment j.
				allCabins = hFlightModle.getCabinCode().split("/");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			for (int j = 0; j < sFModels.getS1FlightModle().size(); j++) {
				String[] cabins = new String[0];
				try {
					// If leg i has no cabin entry, cabins stays empty and the cabin lookup below
					// fails.
					cabins = allCabins[i].split(",");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				S1FlightModle sFlightModle = sFModels.getS1FlightModle().get(j);
				HashMap<String, Object> paramsRoutesInfo = new HashMap<String, Object>();
				paramsRoutesInfo.put("airway", sFlightModle.getNewAirline());//航空公司码
				paramsRoutesInfo.put("flightno", sFlightModle.getFlightNumString());//航班号
				paramsRoutesInfo.put("dep_date", sFlightModle.getDepDate());//起飞日期
				try {
					paramsRoutesInfo.put("cabin", cabins[j]);//舱位码
				} catch (Exception e1) {
					e1.printStackTrace();
					// When a segment has no cabin code of its own, because the index is out of
					// range, the whole unsplit cabin string is sent instead.
					paramsRoutesInfo.put("cabin", hFlightModle.getCabinCode());
				}
				paramsRoutesInfo.put("dep_code", sFlightModle.getNewDepAirCode());//出发机场
				paramsRoutesInfo.put("arr_code", sFlightModle.getNewArrAirCode());//到达机场
				paramsRoutesInfo.put("CustomerMileage ", "");
				paramsRoutesInfo.put("EmployeeMileage  ", "");
				paramsRoutesInfo.put("dep_time", sFlightModle.getDepTime()
						.replace(":", ""));//起飞时间
				paramsRoutesInfo.put("arr_time", sFlightModle.getArrTime()
						.replace(":", ""));//到达时间
				paramsRoutesInfo.put("dep_terminal", sFlightModle.getDepTerminal());//起飞航站楼
				paramsRoutesInfo.put("arr_terminal", sFlightModle.getArrTerminal());//到达航站楼
				paramsRoutesInfo.put("isstop", sFlightModle.getStopNum());//经停
				paramsRoutesInfo.put("mileage", sFlightModle.getMileage());//里程数
				paramsRoutesInfo.put("cabin_rate", "1");//舱位折扣
				// The full face price and tax go on the first segment of the first leg only. Every
				// other segment sends "0", so the server total is not counted twice.
				if(i == 0 && j == 0){
					paramsRoutesInfo.put("tick_price", hFlightModle.getFacePrice());//票面价
					paramsRoutesInfo.put("mac_tax", hFlightModle.getTaxation());//机建
				}else{
					paramsRoutesInfo.put("tick_price", "0");//票面价
					paramsRoutesInfo.put("mac_tax", "0");//机建
				}	
				
				paramsRoutesInfo.put("oil_tax", "0");//燃油费
				paramsRoutesInfo.put("agency_fee", "0");//代理费
				routesArr.put(new JSONObject(paramsRoutesInfo));
			}
		}
		Log.e("==array_routes的参数集合===>",routesArr.toString());

		// 乘机人信息 array_personal
		JSONArray passengersArr = new JSONArray();
		// Builds one adult passenger ("A") from the displayed name and passengerInfoModel.
		// passengerInfoModel is used without a null check; onClick reaches this point only after
		// text_name and text_code are filled, and both places that fill them also set
		// passengerInfoModel.
		HashMap<String, Object> paramsPerinfo = new HashMap<String, Object>();
		paramsPerinfo.put("all_name", text_name.getText().toString());//乘机人姓名
		paramsPerinfo.put("passenger_enname", text_name.getText().toString());//乘机人姓名
		paramsPerinfo.put("birthday", passengerInfoModel.getBirthday());//生日
		paramsPerinfo.put("passenger_type", "A");//乘客类型,成人A
		paramsPerinfo.put("cert_code", passengerInfoModel.getCard_type());//证件类型
		paramsPerinfo.put("cert_no", passengerInfoModel.getCard_code());//证件号码
		paramsPerinfo.put("cert_validity",passengerInfoModel.getCard_valid());//证件有效期
		paramsPerinfo.put("CountryCode", passengerInfoModel.getNation());//国家代码
		paramsPerinfo.put("PassportCountry", passengerInfoModel.getCard_issue());//护照签发国
		paramsPerinfo.put("Gender", passengerInfoModel.getSex());//性别
		paramsPerinfo.put("passenger_clkcard", passenger_card.getText().toString());//里程卡号
		paramsPerinfo.put("trip_no","");//行程单号
		passengersArr.put(new JSONObject(paramsPerinfo));
		Log.e("==personal的参数集合=>", "" + passengersArr.length());

		// 保险信息
		JSONArray insuranceArr = new JSONArray();
		HashMap<String, Object> paramsIns1 = new HashMap<String, Object>();
		paramsIns1.put("insurance_passenger", text_name.getText().toString());//三种保险传入同一乘机人
		paramsIns1.put("insurance_passengercert", passengerInfoModel.getCard_code());
		paramsIns1.put("insur_name", "A01");
		if(insurance_price == 0){
			paramsIns1.put("insurance_count", 0);
		}else{
			paramsIns1.put("insurance_count", 1);
		}	
		JSONObject insObj1 = new JSONObject(paramsIns1);
                                	
		HashMap<String, Object> paramsIns2 = new HashMap<String, Object>();
		paramsIns2.put("insurance_passenger", text_name.getText().toString());
		paramsIns2.put("insurance_passengercert", passengerInfoModel.getCard_code());
		paramsIns2.put("insur_name", "A02");
		if(insurance_price == 0){
			paramsIns2.put("insurance_count", 0);
		}else{
			paramsIns2.put("insurance_count", 1);
		}	
		JSONObject insObj2 = new JSONObject(paramsIns2);
                                	
        HashMap<String, Object> paramsIns3 = new HashMap<String, Object>();
		paramsIns3.put("insurance_passenger", text_name.getText().toString());
		paramsIns3.put("insurance_passengercert", passengerInfoModel.getCard_code());
		paramsIns3.put("insur_name", "A03");
		if(insurance_price == 0){
			paramsIns3.put("insurance_count", 0);
		}else{
			paramsIns3.put("insurance_count", 1);
		}	
		JSONObject insObj3 = new JSONObject(paramsIns3);

		insuranceArr.put(insObj1);
		insuranceArr.put(insObj2);
		insuranceArr.put(insObj3);
		Log.e("==array_insur的参数集合===>", "" + insuranceArr.length());
		
		String orderInfo = "";
		String routesInfo = "";
		String passengersInfo = "";
		String insurInfo = "";
		try {
			// Each block goes through the same DES encoding and character swaps as getRuleRq. If
			// any step throws, the later blocks stay empty strings and are still posted.
			orderInfo = DesCodeUtils.encode(Api.key, orderObj.toString());
			orderInfo = orderInfo.replace("=", "@");
			orderInfo = orderInfo.replace("+", "-");
			orderInfo = orderInfo.replace("/", "_");

			routesInfo = DesCodeUtils.encode(Api.key, routesArr.toString());
			routesInfo = routesInfo.replace("=", "@");
			routesInfo = routesInfo.replace("+", "-");
			routesInfo = routesInfo.replace("/", "_");
			
			passengersInfo = DesCodeUtils.encode(Api.key, passengersArr.toString());
			passengersInfo = passengersInfo.replace("=", "@");
			passengersInfo = passengersInfo.replace("+", "-");
			passengersInfo = passengersInfo.replace("/", "_");
			
			insurInfo = DesCodeUtils.encode(Api.key, insuranceArr.toString());
			insurInfo = insurInfo.replace("=", "@");
			insurInfo = insurInfo.replace("+", "-");
			insurInfo = insurInfo.replace("/", "_");		
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		// Outer parameters are sent in clear text next to the encrypted blocks. eveApplyNum is
		// empty unless an application was linked through request code 23.
		paramsMap.put("isInter", "1");
		paramsMap.put("travel_apply_no", eveApplyNum);
		paramsMap.put("productSource", "IBE");
		paramsMap.put("orderSource", "android_group");
		paramsMap.put("loginName", loginName);
		paramsMap.put("isNoPnr", "Y");
		paramsMap.put("orderInfo", orderInfo.toString());
		paramsMap.put("routeInfo", routesInfo.toString());
		paramsMap.put("passengerInfo", passengersInfo.toString());
		paramsMap.put("insurInfo", insurInfo.toString());

		HashMap<String, Object> keysMap = CommonMethod.getNewKeyByHashMap(
				paramsMap, "planeModel");

		// Posts to the order server's SubOrder path. The progress overlay shown by the submit
		// click is hidden as soon as a response arrives.
		HttpUtil.sendPostRequest(this, NewURL_RequestCode.INTER_PLANE_SERVER_3 + "/AirOrder/SubOrder?",
				keysMap, false, new HttpUtil.HttpBack() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSucceed(String response) {
						JSONObject obj;
						try {
							ProgressHelper.hide();
							obj = new JSONObject(response);
							String code = obj.optString("Code");
							Log.e("--------->",response);
							// On Code "0", the order number is read from Result.flightOrderCode. A
							// business trip with canMulty "true" then goes to InsertCon; every
							// other success goes straight to the success dialog.
							if (code.equals("0")) {
								JSONObject resultObj = obj.optJSONObject("Result");
								dockingOrderCode = resultObj.optString("flightOrderCode");
								if ("1".equals(travelType)) {
									if ("true".equals(canMulty)) {
										InsertCon(dockingOrderCode);
									} else {
										JumpActivity();
									}
								} else {
									JumpActivity();
								}
							} else {
								Toast.makeText(
										InternationalNewBookingActivity.this,
										"预订失败", Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							ProgressHelper.hide();
							Toast.makeText(
									InternationalNewBookingActivity.this, "预订失败",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFailed(String arg0) {
						ProgressHelper.hide();
						Toast.makeText(InternationalNewBookingActivity.this, "请求超时",
								Toast.LENGTH_SHORT).show();
					}
				});

	}
	/**
	 * travelType is "1" for a business trip and "2" for a private one, after the mapping in
	 * initView. travelTypeFlag is "1" for a round trip and "0" for a one-way trip.
	 */
	private String travelType;
	private String travelTypeFlag;

	/**
	 * Shows a non-cancelable success dialog. Confirming opens SuccessActivity1 with the order
	 * number (under two keys), the displayed total including insurance, and the travel type.
	 */
	private void JumpActivity() {
		dialog = new OnButtonDialog(InternationalNewBookingActivity.this,
				"恭喜您，订单提交成功！", "确定");
		dialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {

			@Override
			public void setSubmitListener(String result) {
				Intent intent = new Intent(InternationalNewBookingActivity.this,
						SuccessActivity1.class);
				String sumPrice = input_price.getText().toString();
				Bundle bundle = new Bundle();
				bundle.putString("dockingOrderCode", dockingOrderCode);
				bundle.putString("OrderId", dockingOrderCode);
				bundle.putString("price", sumPrice);
				bundle.putString("travelType", travelType);
				intent.putExtras(bundle);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.show(getFragmentManager(), null);

	}

	// 下单成功，进行插库
	private void InsertCon(String SubOrderSerialNumber) {
		// The cost center is attached only when linking is enabled and a selected cost center with
		// an id exists. The insert also carries the order number and the application number.
		if("true".equals(canMulty) && selectedCostInfo != null && selectedCostInfo.getId() != null){
			commonInsertModel.setCostCenterCode(selectedCostInfo.getId());
		}
		commonInsertModel.setSubOrderSerialNumber(SubOrderSerialNumber);
		commonInsertModel.setTravelRequestNo(eveApplyNum);
		commonInsertLibrary.InternationalAirInsert(InternationalNewBookingActivity.this,
				commonInsertModel, new CommonInsertLibrary.InsertLibrary() {

					@Override
					public void onSuccess(CommonModel model) {
						// A model code of "0" means the link was stored. Any other code, or a
						// failed request, cancels the order just created.
						if (model.getCode().equals("0")) {
							Log.e("insertrespones", "插库成功");
							ProgressHelper.hide();
							JumpActivity();
						} else {
							Log.e("插库失败", "进入取消订单");
							CancelOrder(dockingOrderCode);
						}
					}

					@Override
					public void onFailure(String failure) {
						ProgressHelper.hide();
						CancelOrder(dockingOrderCode);

					}
				});
	}

	/**
	 * 插库失败，取消订单
	 */
	private void CancelOrder(String dockingOrderCode) {
		// Sends the order number and the saved user id (default "0") to the cancel route.
		final SharedPreferences prefs = getSharedPreferences("keys", MODE_PRIVATE);
		String Id = prefs.getString("Id", "0");
		HashMap<String, Object> queryMap = new HashMap<String, Object>();
		queryMap.put("order_resid", dockingOrderCode);
		queryMap.put("user_id", Id);
		HttpUtil.sendGetRequest(this,
				InternationAirRoute.InterPlaneCancelOrderUrl, queryMap,
				new HttpUtil.HttpBack() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSucceed(String response) {
						JSONObject obj;
						try {
							obj = new JSONObject(response);
							// Only a lowercase "code" of "1" counts as a successful cancel and
							// shows "booking failed". Any other reply, an exception or a failed
							// request still shows the success dialog.
							String Code = obj.optString("code");
							if ("1".equals(Code)) {
								ToaskUtils.showToast("预订失败");
								Log.e("取消订单成功", "取消订单成功");
							} else {
								JumpActivity();
								Log.e("取消订单失败", "取消订单失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("取消订单异常处理", "取消订单异常处理");
							JumpActivity();
						}
						ProgressHelper.hide();
					}

					@Override
					public void onFailed(String arg0) {
						ProgressHelper.hide();
						JumpActivity();
					}
				});

	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; the ids below belong to this screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.explain_line_click:
			// 机票价格详情
			interPriceInfoPop = new InterPriceInfoPop(InternationalNewBookingActivity.this);
			interPriceInfoPop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
			interPriceInfoPop.ticket.setText("￥" + base_price);//票面价
			interPriceInfoPop.taxation.setText("￥" + tax_price);//机建燃油
			interPriceInfoPop.sumPrice.setText("￥" + total_price);
			interPriceInfoPop.insurance.setText("￥" + insurance_price);
			break;
		case R.id.noticeTxt:
			if(noticeInfoPopup == null) {
				noticeInfoPopup = new NoticeInfoPopup(InternationalNewBookingActivity.this);
			}
			noticeInfoPopup.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);
			break;
		case R.id.rel_passenger_info:
			Intent intent = new Intent(
					InternationalNewBookingActivity.this,
					InternationalPassengerInfoActivity.class);
			startActivityForResult(intent, PASSENGER_INFO_CODE);
			break;
		case R.id.linear_agree:
			// Switches the agreement mark between the checked and unchecked drawables. Submit
			// reads the same tag, so the tag string and the image must change together.
			String tag = image_check.getTag().toString();
			switch (tag) {
			case "new_radio_checked":
				image_check.setImageDrawable(getResources().getDrawable(
						R.drawable.new_radio_unchecked));
				image_check.setTag("new_radio_unchecked");
				break;
			case "new_radio_unchecked":
				image_check.setImageDrawable(getResources().getDrawable(
						R.drawable.new_radio_checked));
				image_check.setTag("new_radio_checked");
				break;
			}
			break;
		case R.id.image_hint_connation:
			noticeMenu = new CommomNoticeMenu(InternationalNewBookingActivity.this,
					"为什么因公出行需要关联出差申请单",
					"为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");

			noticeMenu.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.linear_instruction:

			// An empty rulesStr means the rules have not been loaded yet, so a network fetch runs.
			// Otherwise the cached text is shown.
			if ("".equals(rulesStr)) {
				// 点击加载退改签规则
				httpRule();
			} else {
				if(interBackInfoPopup == null) {
					interBackInfoPopup = new InterBackInfoPopup(InternationalNewBookingActivity.this, rulesStr);
				}
				interBackInfoPopup.showAtLocation(parent, Gravity.FILL_VERTICAL, 0, 0);
			}
			break;
		case R.id.submit:
			// Validation order: passenger name and id number first, then contact phone, then
			// agreement. Only when all pass does the progress overlay appear and the fare re-check
			// start.
			if (!text_name.getText().toString().equals("")
					&& !text_code.getText().toString().equals("")) {

				if (edit_tel.getText().toString().equals("")) {
					dialog = new OnButtonDialog(InternationalNewBookingActivity.this,
							"联系电话填写不完整，请核实。", "确定");
					dialog.setOneSubmitListener(oneSubmitListener);
					dialog.show(getFragmentManager(), null);
				} else {
						if (image_check.getTag().toString()
								.equals("new_radio_checked")) {
							// 先验价，再下单
							ProgressHelper.show(InternationalNewBookingActivity.this);
							// Booking starts only from inside the callback of httpQrequest, so the
							// order is never sent before the fare check has matched.
							httpQrequest();
						} else {
							Toast.makeText(InternationalNewBookingActivity.this,
									"您尚未同意网上预定须知！", Toast.LENGTH_LONG).show();
						}
				}
			} else {
				dialog = new OnButtonDialog(InternationalNewBookingActivity.this,
						"乘机人信息填写不完整，请核实。","确定");
				dialog.setOneSubmitListener(oneSubmitListener);
				dialog.show(getFragmentManager(), null);
			}
			break;
		case R.id.text_connacte:
			// The overlay shown here is hidden at the end of transferConnection.
			ProgressHelper.show(InternationalNewBookingActivity.this);
			transferConnection();
			break;
		case R.id.checkbox_image:
			String tag2 = checkbox_image.getTag().toString();
			switch (tag2) {
			case "new_switch03":
				// Both branches do the same thing: switch insurance on at 20 per segment. For
				// example, with number 3 the premium is 60 and a total of 5000 becomes 5060.
				if (travelTypeFlag.equals("0")) {

					checkbox_image.setImageDrawable(getResources().getDrawable(
							R.drawable.inter_switch_yes));
					checkbox_image.setTag("new_switch02");
					insurance_select.setText(Html.fromHtml("保险总金额(<font color=\"#cb5738\">￥"
							+ 20 + "</font>)x" + number));
					insurance_price = 20 * number;
					total_price = total_price + insurance_price;
					input_price.setText(String.valueOf(total_price));
				} else {
					checkbox_image.setImageDrawable(getResources().getDrawable(
							R.drawable.inter_switch_yes));
					checkbox_image.setTag("new_switch02");
					insurance_select.setText(Html.fromHtml("保险总金额(<font color=\"#cb5738\">￥"
							+ 20 + "</font>)x" + number));
					insurance_price = 20 * number;
					total_price = total_price + insurance_price;
					input_price.setText(String.valueOf(total_price));

				}
				break;
			case "new_switch02":
				checkbox_image.setImageDrawable(getResources().getDrawable(
						R.drawable.inter_switch_no));
				checkbox_image.setTag("new_switch03");
				insurance_select.setText("未购买保险");
				// Switching insurance off first subtracts the premium added earlier and only then
				// resets it to 0. Swapping these two steps would leave the total unchanged.
				total_price = total_price - insurance_price;
				input_price.setText(String.valueOf(total_price));
				insurance_price = 0;
				break;
			}
			break;
		case R.id.flight_info:
			// The trip popup is created once, in mode 1 for a one-way trip or mode 2 for a round
			// trip, and reused on later taps.
			if (travelTypeFlag.equals("0")) {
				if (onewayTripPopupWindow == null) {
					onewayTripPopupWindow = new OnewayTripPopupWindow(InternationalNewBookingActivity.this,
							1, internationalResultModel);
					onewayTripPopupWindow.showAtLocation(parent,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
				} else {
					onewayTripPopupWindow.showAtLocation(parent,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
				}
			} else {
				if (onewayTripPopupWindow == null) {
					onewayTripPopupWindow = new OnewayTripPopupWindow(InternationalNewBookingActivity.this,
							2, internationalResultModel);
					onewayTripPopupWindow.showAtLocation(parent,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
				} else {
					onewayTripPopupWindow.showAtLocation(parent,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -1);
				}
			}
			break;
		default:
			break;
		}

	}

	private OnButtonDialog.OneSubmitListener oneSubmitListener = new OnButtonDialog.OneSubmitListener() {
		@Override
		public void setSubmitListener(String result) {
			dialog.dismiss();
		}
	};

	private TwoButtonDialog.SubmitListener twosubmitListener = new TwoButtonDialog.SubmitListener() {
		@Override
		public void setSubmitListener(String result) {
			// "canel" and "enter" are the result strings that TwoButtonDialog reports. Leaving
			// hides the progress overlay and cancels pending requests through HMHttpTool before
			// closing the screen.
			switch (result) {
			case "canel":
				twoButtonDialog.dismiss();
				break;
			case "enter":
				twoButtonDialog.dismiss();
				ProgressHelper.hide();
				HMHttpTool.cancleHttpPostOrGet();
				InternationalNewBookingActivity.this.finish();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PASSENGER_INFO_CODE:
			// The passenger picker returns result code 0 with a serialized passengerInfoModel. The
			// name and id fields are filled from it, and submit relies on those fields.
			if (resultCode == 0) {
				// 选择已存乘机人
				if (data != null) {
					passengerInfoModel = (PassengerInfoModel) data
							.getSerializableExtra("passengerInfoModel");
					String name = passengerInfoModel.getName();
					String card_code = passengerInfoModel.getCard_code();
					text_name.setText(name);
					text_code.setText(card_code);
					text_name.setTextColor(getResources().getColor(R.color.black1));
					text_code.setTextColor(getResources().getColor(R.color.black1));
				}
			}
			break;
		case 300:
			/*
			 * 关联申请单页面返回，根据返回值的不同，对申请单的显示进行判定
			 */
			if(resultCode == 600) {
				// From AppConnActivity, result 600 sets the button label according to whether a
				// cost center is now selected, and result 300 always offers to link again. Both
				// cases use the same background.
				if(selectedCostInfo == null) {
					text_connacte.setText("请先关联申请单");
					text_connacte.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.new_applicationform2));
				}else {
					text_connacte.setText("重新关联申请单");
					text_connacte.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.new_applicationform2));
				}
			}else if(resultCode == 300) {
				text_connacte.setText("重新关联申请单");
				text_connacte.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.new_applicationform2));
			}
			break;
		case 23:
			// ApplicationForm returns the application number through the shared RSCraftInfo.model,
			// which is read and then cleared so a later return cannot reuse it. The TravelModel
			// extra is optional, and a null intent is allowed.
			eveApplyNum = RSCraftInfo.model.getTravelId();
			RSCraftInfo.model.setTravelId("");
			ApplicationFormModle form = data == null ? null : (ApplicationFormModle) data
					.getSerializableExtra("TravelModel");
			if (form != null) {
				this.form = form;
			}
			Log.e("出差申请单号 回调函数---------", "" + eveApplyNum);
			// An empty value or the text "null" counts as a failed link: the button goes back to
			// its first label and background, and a toast is shown.
			if (!"".equals(eveApplyNum) && !"null".equals(eveApplyNum)
					&& eveApplyNum != null) {
				text_connacte.setText("重新关联申请单");
				text_connacte
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.new_applicationform2));
			} else {
				text_connacte.setText("请先关联申请单");
				text_connacte
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.new_applicationform));
				Toast.makeText(InternationalNewBookingActivity.this, "关联出差申请单失败！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 恢复已保存的乘机人信息
	 */
	private void setSaveData() {
		try {
			// getModel is called once for the check and again to read the value, so the stored
			// object is deserialized twice. The broad catch also absorbs failures from getModel
			// that its own catch blocks do not cover.
			if((PassengerInfoModel) getModel() != null){
				passengerInfoModel = (PassengerInfoModel) getModel();
				String name = passengerInfoModel.getName();
				String card_code = passengerInfoModel.getCard_code();
				text_name.setText(name);
				text_code.setText(card_code);
				text_name.setTextColor(getResources().getColor(R.color.black1));
				text_code.setTextColor(getResources().getColor(R.color.black1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the passenger object saved in the "interInfo" preferences under the current login name
	 * as a hex string of Java-serialized bytes. It returns null when nothing is stored or the
	 * string is empty.
	 */
	private Object getModel() {

		Object model = null;
		try {
			SharedPreferences prefs1 = InternationalNewBookingActivity.this
					.getSharedPreferences("keys", MODE_PRIVATE);
			String loginName = prefs1.getString("user_code", "");

			SharedPreferences prefs = InternationalNewBookingActivity.this
					.getSharedPreferences("interInfo", MODE_PRIVATE);
			if (prefs.contains(loginName)) {
				// 字节数组转换为实体
				String b = prefs.getString(loginName, "");
				if (b.isEmpty()) {
					return null;
				}
				// StringToBytes returns null for malformed hex. A null array makes
				// ByteArrayInputStream fail with an exception that the catch blocks here do not
				// handle, so it reaches setSaveData.
				byte[] bytes2 = StringToBytes(b);

				ByteArrayInputStream bis = new ByteArrayInputStream(bytes2);
				model = new ObjectInputStream(bis).readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return model;

	}

	/**
	 * Decodes a hex string into bytes, two characters per byte, high nibble first, after
	 * upper-casing and trimming. It returns null for an odd length or any character outside 0-9
	 * and A-F. For example, "0a" becomes "0A", which gives the byte 10, and "ABC" returns null.
	 */
	public static byte[] StringToBytes(String s) {
		s = s.toUpperCase().trim();
		int len = s.length();
		if (len % 2 != 0) {
			return null;
		}
		byte[] b = new byte[len / 2];
		for (int i = 0; i < s.length(); i++) {
			int item;
			char c = s.charAt(i);
			if (c >= 48 && c <= 57) {
				// Character codes 48 to 57 are digits, worth c - 48. Codes 65 to 70 are A to F,
				// worth c - 55, so 'A' gives 10 and 'F' gives 15.
				item = (c - 48) * 16;
			} else if (c >= 65 && c <= 70) {
				item = (c - 55) * 16;
			} else {
				return null;
			}
			// The loop index moves past both characters of a pair inside each pass. The odd index
			// of the second character, divided by 2, gives the byte slot: positions 0 and 1 fill
			// b[0], and positions 2 and 3 fill b[1].
			i++;
			c = s.charAt(i);
			if (c >= 48 && c <= 57) {
				item += c - 48;
			} else if (c >= 65 && c <= 70) {
				item += c - 55;
			} else {
				return null;
			}

			b[i / 2] = (byte) item;
		}
		return b;
	}
}
