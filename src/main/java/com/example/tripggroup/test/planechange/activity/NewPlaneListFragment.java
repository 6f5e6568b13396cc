/*
 * Shows the flight search results for changing an existing ticket in an expandable list, loading
 * them by a timestamp request followed by a flight data query, then sorting and filtering them
 * before handing them to the adapter. The arguments built by getInstance carry the order maps
 * (planeMap), passengers and route model; initData turns them into the query and picks which order
 * map supplies the reference price and change parameters. Tapping a cabin price runs a
 * departure-time check, a sold-out check for non-real-time data, then handleCabin, which for
 * travelType "1" fetches the cabin policy and may run the two-hour validation before opening the
 * next screen. The sort and filter buttons are static views on NewPlaneChangeListActivity wired
 * here, and every load arms a delayed prompt that asks for a reload once the results are stale.
 */
package com.example.tripggroup.test.planechange.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.BeanCloneUtil;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonpolicys.CommonPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicyModel;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.activity.CabinsActivity;
import com.example.tripggroup.plane.common.HMPlaneDataTool;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.CommonCheckPriceModel;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.plane.view.BottomMenu;
import com.example.tripggroup.plane.view.HMBottomMenu;
import com.example.tripggroup.test.planechange.PlaneChangeCommon;
import com.example.tripggroup.test.planechange.SharePlanePopup;
import com.example.tripggroup.test.planechange.adapter.NewPlaneChangeListAdapter;
import com.example.tripggroup.test.planechange.model.ChangeCityModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.activitybase.BaseFragment;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's share and price callbacks, the list's touch listener for hiding the bottom
 * bar, and the click listener for the activity's sort and filter buttons.
 */
public class NewPlaneListFragment extends BaseFragment implements
		NewPlaneChangeListAdapter.OnShareClick, NewPlaneChangeListAdapter.OnPriceClick,
		View.OnTouchListener, View.OnClickListener {

	private RelativeLayout newPlaneListViewLayout;
	private ExpandableListView newPlaneListView;
	private RelativeLayout bgLayout;
	private ArrayList<ChangeCityModel> list;
	private NewPlaneChangeListAdapter adapter;
	private List<NewPointyModel> lists;
	private ChangeCityModel model;
	/**
	 * Set together with sortNumber by setQueryCondition; sortNumber is the value the load callback
	 * reads to re-sort fresh data.
	 */
	private String sortBy = "1";
	private String sortType = "DESC";
	private String filterFirtstTime = "";
	private String filterLastTime = "";
	private RelativeLayout layout;
	private ImageView imageName;
	private TextView imageTitle;
	private HMCommonDialog firstDialog;
	private HMCommonDialog secondDialog;
	private Cabins cabinsInfo;
	/**
	 * Order maps from the arguments; planeFlag decides whether index 0 or 1 is used, and keys read
	 * here include order_company, ptticket_price, order_date, arrive and depart.
	 */
	private ArrayList<Map<String, String>> planeMap;
	private ArrayList<Map<String, String>> personMap;
	private String carrName;
	/**
	 * Static, so it is shared by every instance; it is passed to showSecondDialog as the
	 * preselected reason.
	 */
	public static String selectedReason = "";
	private String orderId = "";
	private String cabinClass = "";
	private String planeTypeString = "";
	private String journeyType = "";
	private String carrierString = "";
	private FlightInfo flightInfo;
	/**
	 * Query handed to HMPlaneDataTool and forwarded to the next screens; each price tap overwrites
	 * its departure and arrival filter times with the tapped flight's times.
	 */
	private AirportQueryInfo info;
	/**
	 * Filter values from the bottom menu, each a comma-joined string or empty, passed to every
	 * flight data request.
	 */
	private String times = "";
	private String arrport = "";
	private String depport = "";
	private String ci2_user_id;
	private String ci2_user_company_id;
	/**
	 * Clone of the latest non-empty load; flightInfo is then cloned from it and replaced by a
	 * sorted result.
	 */
	private FlightInfo temp_flight_info = new FlightInfo();
	private String travelType = "";
	/**
	 * JSON text built in the price click from price, carrier, cabin and discount, sent as the
	 * check rule of the policy request.
	 */
	private String ruleString = "";
	/**
	 * These two are assigned in handleCabin and completed later inside the getValidateHours
	 * callbacks, so handleCabin must set them before that request is made.
	 */
	private Intent intent;
	private Bundle bundle = null;
	/**
	 * Replaced by the policy callback on each successful policy request; the dialogs and later
	 * screens read it from here.
	 */
	private Policy totalPolicy = new Policy();
	private ArrayList<Policy> policyList2 = new ArrayList<Policy>();// 原因
	private HMValidatehHour validateInfo = new HMValidatehHour();
	public List<List<Policy>> policyList0;
	/**
	 * Policy outcome: "1" means the policy did not pass, "0" it passed, "404" the request or
	 * parsing failed; a success whose code is not "1" leaves the previous value.
	 */
	private String flags = "1";
	private String planeFlag = "";
	private String out_no = "";
	/**
	 * Reference price of the chosen order map, taken from its ptticket_price entry.
	 */
	private String lowest_forChange;
	/**
	 * The order map chosen by planeFlag, passed as change parameters to every flight data request.
	 */
	private Map<String, String> change_params = new HashMap<String, String>();
	private BottomMenu menu;
	private String[] str;
	protected int rightIndex = 0;
	protected int leftIndex = 0;
	/**
	 * Carrier entries for the filter menu, filled once from the flight data's carrier map on the
	 * first filter tap.
	 */
	private ArrayList<Carriers> Carriers = new ArrayList<Carriers>();
	/**
	 * Airport entries for the filter menu, built once on the first filter tap.
	 */
	private ArrayList<String> airports = new ArrayList<String>();
	private HMBottomMenu bottomMenu;
	/**
	 * True after onStop or onDestroy and false again in onResume; the expiry timer reads it when
	 * it fires to decide whether to prompt.
	 */
	private boolean isSending = false;
	/**
	 * The flight picked by the last price tap; OverTime compares its departure time with the other
	 * leg of the order.
	 */
	private Flights changeKey;
	private SharePlanePopup popup = null;

	/**
	 * mShow tracks whether the bottom bar is currently shown, so each swipe direction animates
	 * only once until it reverses.
	 */
	private boolean mShow = true;
	/**
	 * Distance in pixels a drag must exceed before onTouch treats it as a swipe.
	 */
	private int mTouchSlop;
	private int mFirstY;
	private int mCurrentY;
	private int direction = -1;
	private ObjectAnimator mAnimator;
	/**
	 * bgNoWifi and bgFail are the keys bgImageLayout switches on.
	 */
	private String policyTime = "0";
	private String messageString;
	private String policyButton = "Y";
	private String bgNoWifi = "1";
	private String bgFail = "2";
	
	/**
	 * Non-null while the expiry dialog is showing, which keeps a second timer from stacking
	 * another dialog.
	 */
	private AlertDialog.Builder build;
	/**
	 * Becomes true once a load returns flights; before that, taps on non-real-time data end
	 * without action.
	 */
	private boolean isLoadingFinshed = false;
	private boolean flag_clicked = false;
	/**
	 * Copied from the flight data on each price tap; "false" triggers the sold-out check.
	 */
	private String IsRealData = "true";
	/**
	 * Toggles between "0" and "1" on each time or price sort tap to pick the button label.
	 */
	private String flag_time = "0";
	private String flag_price = "0";
	private CommonCheckPriceModel commonCheckPriceModel = new CommonCheckPriceModel();
	
	/**
	 * 轮询时间
	 */
	private static final int LOAD_DISPLAY_TIME = 300000;
	/**
	 * 排序
	 */
	private String sortNumber = "1";// 默认时间从早到晚
	/**
	 * Set from the tapped cabin's Origin and sent with the two-hour validation.
	 */
	private String FLAG_QUNA = "";
	/**
	 * 跳转详情时用到
	 */
	private String channel_tag = "";
	/**
	 * Added as an integer to the cabin price when channel_tag matches the literal tested in
	 * handleCabin.
	 */
	private String ticket_prices = "";
	/**
	 * Passed unchanged to the cabin and detail screens.
	 */
	private String spacedetails = "";

	@Override
	protected int getLayout() {
		return R.layout.new_plane_list;
	}

	/**
	 * Creates the adapter on an empty FlightInfo so onTouch and the adapter have a non-null target
	 * before the first load returns.
	 */
	@Override
	protected void initView(View view) {
		list = new ArrayList<ChangeCityModel>();
		flightInfo = new FlightInfo();
		info = new AirportQueryInfo();
		newPlaneListView = (ExpandableListView) view
				.findViewById(R.id.newPlaneListView);
		newPlaneListView.setOnTouchListener(this);
		// The toast fires only when scrolling stops with the last row visible; for an expandable
		// list the count includes expanded child rows.
		newPlaneListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					ToaskUtils.showToast("亲，已经到底了哦~");
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		adapter = new NewPlaneChangeListAdapter(getContext());
		lists = new ArrayList<NewPointyModel>();
		// Bound with empty data; travelType is still "" here, and later loads pass the value read
		// in initData.
		adapter.setInfo(flightInfo, lists, travelType);
		newPlaneListView.setAdapter(adapter);
		planeMap = new ArrayList<Map<String, String>>();
		personMap = new ArrayList<Map<String, String>>();
		adapter.setOnPriceClick(this);
		adapter.setOnShareClick(this);
		newPlaneListViewLayout = (RelativeLayout) view
				.findViewById(R.id.newPlaneListViewLayout);
		bgLayout = (RelativeLayout) view.findViewById(R.id.bgLayout);
		layout = (RelativeLayout) view.findViewById(R.id.layout);
		imageName = (ImageView) layout.findViewById(R.id.imageName);
		imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
	}

	/**
	 * Relies on initView having run, because it uses the adapter and newPlaneListView, and on
	 * arguments created by getInstance.
	 */
	@Override
	protected void initData() {
		// Null arguments would fail on the first read, so the fragment must be made through
		// getInstance.
		Bundle bundle = getArguments();
		model = (ChangeCityModel) bundle.getSerializable("model");
		planeMap = (ArrayList<Map<String, String>>) bundle
				.getSerializable("planeMap");
		personMap = (ArrayList<Map<String, String>>) bundle
				.getSerializable("personMap");
		planeFlag = bundle.getString("planeFlag");
		carrName = bundle.getString("carrName");
		orderId = bundle.getString("orderId");
		ci2_user_id = bundle.getString("ci2_user_id");
		ci2_user_company_id = bundle.getString("ci2_user_company_id");
		channel_tag = bundle.getString("channel_tag");
		adapter.setChannel_tag(channel_tag);
		ticket_prices = bundle.getString("ticket_prices");
		spacedetails = bundle.getString("spacedetails");
		list = (ArrayList<ChangeCityModel>) bundle.getSerializable("list");
		info.setDepCityCode(model.getFromCode());
		info.setArrCityCode(model.getArriveCode());
		info.setFlightDate(model.getFromTime());
		info.setReturnDate(model.getArriveTime());
		info.setTravelType(model.getTravelType());
		info.setFlagLogo(model.getFlagLogo());
		info.setToCity(model.getArriveName());
		info.setFromCity(model.getFromName());

		travelType = model.getTravelType();
		
		out_no = bundle.getString("out_no");
		// A missing out_no becomes "" so it can be forwarded as a string.
		if (out_no == null) {
			out_no = "";
		}

		// The first load is filtered by the original order's carrier; confirming the filter menu
		// replaces this value.
		carrierString = planeMap.get(0).get("order_company");
		// "backBack" takes the second order map (index 1) and every other listed flag the first;
		// an unknown flag leaves the reference price null and change_params empty, and a null
		// planeFlag throws NullPointerException because a String switch cannot take null.
		switch (planeFlag) {
		case "come":
			lowest_forChange = planeMap.get(0).get("ptticket_price");
			change_params = planeMap.get(0);
			break;
		case "backCome":
			lowest_forChange = planeMap.get(0).get("ptticket_price");
			change_params = planeMap.get(0);
			break;
		case "backBack":
			lowest_forChange = planeMap.get(1).get("ptticket_price");
			change_params = planeMap.get(1);
			break;
		case "back":
			lowest_forChange = planeMap.get(0).get("ptticket_price");
			change_params = planeMap.get(0);
			break;
		}

		// A group tap opens CabinsActivity for the flight at that group position with the whole
		// change context.
		newPlaneListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View groupView, int groupPosition, long id) {
						Intent intent = new Intent(getActivity(),
								CabinsActivity.class);
						intent.putExtra("queryInfo", info);
						intent.putExtra("flights",
								(Serializable) flightInfo.getFlightsList().get(
										groupPosition));
						intent.putExtra("airportHashMap",
								flightInfo.getAirPortHashMap());
						intent.putExtra("cHashMap", flightInfo.getChHashMap());
						intent.putExtra("FLAG_QUNA", channel_tag);

						intent.putExtra("travelType", travelType);
						intent.putExtra("isChange", true);
						intent.putExtra("ticket_prices", ticket_prices);

						intent.putExtra("planeMap", planeMap);
						intent.putExtra("personMap", personMap);
						intent.putExtra("planeFlag", planeFlag);
						intent.putExtra("carrName", carrName);
						intent.putExtra("model", model);
						intent.putExtra("orderId", orderId);
						intent.putExtra("out_no", out_no);
						intent.putExtra("ci2_user_id", ci2_user_id);
						intent.putExtra("ci2_user_company_id",
								ci2_user_company_id);
						intent.putExtra("spacedetails", spacedetails);
						startActivity(intent);

						// Returning true consumes the click, so the group does not expand.
						return true;
					}
				});
		// Starts the first load with the carrier filter seeded above.
		getTimeStampTime();
		// These buttons are static views of the host activity, so that activity must have set them
		// before this runs.
		NewPlaneChangeListActivity.btn_price.setOnClickListener(this);
		NewPlaneChangeListActivity.btn_time.setOnClickListener(this);
		NewPlaneChangeListActivity.btn_filter.setOnClickListener(this);

	}

	/**
	 * Keys written here must match the ones read in initData.
	 */
	public static NewPlaneListFragment getInstance(ChangeCityModel model1,
			ArrayList<Map<String, String>> planeMap, ArrayList<Map<String, String>> personMap, String planeFlag,
			ArrayList<ChangeCityModel> list, String carrName, String orderId, String out_no,
			String ci2_user_id, String ci2_user_company_id, String channel_tag, 
			String ticket_prices, String spacedetails) {
		NewPlaneListFragment fragment = new NewPlaneListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("model", model1);
		bundle.putSerializable("planeMap", planeMap);
		bundle.putSerializable("personMap", personMap);
		bundle.putString("planeFlag", planeFlag);
		bundle.putSerializable("list", list);
		bundle.putString("carrName", carrName);
		bundle.putString("orderId", orderId);
		bundle.putString("out_no", out_no);
		bundle.putString("ci2_user_id", ci2_user_id);
		bundle.putString("ci2_user_company_id", ci2_user_company_id);
		bundle.putString("channel_tag", channel_tag);
		bundle.putString("ticket_prices", ticket_prices);
		bundle.putString("spacedetails", spacedetails);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Share-flight callback: shows a popup explaining that a shared flight is sold by two or more
	 * carriers and operated by another one.
	 */
	@Override
	public void onClick(int groupPosition) {
		popup = new SharePlanePopup(getContext(), "什么是共享航班",
				"共享航班是指2个或2个以上航空公司联合销售同一趟航班的机票，在机票列表页，系统会为共享航班标注标签以示其为共享航班，该航班实际承运的为另一家航空公司。");
		popup.showAtLocation(newPlaneListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Price tap on child index of group position: shows progress, rejects past departures and
	 * sold-out cabins, builds ruleString, then hands over to handleCabin.
	 */
	@Override
	public void onClick(final int position, final int index,
			final RelativeLayout btn_price) {// 按钮， groupId, childId
		// Each early return below hides this progress again.
		ProgressHelper.show(getActivity());
		IsRealData = flightInfo.getIsRealData();
		
		Flights flights1 = flightInfo.flightsList.get(position);
		// The tapped cabin becomes cabinsInfo and its flight becomes changeKey, which later checks
		// use.
		FLAG_QUNA = flightInfo.flightsList.get(position).getCabins().get(index).Origin;
		changeKey = flights1;
		cabinsInfo = flights1.cabins.get(index);
		
		String chufatime0 = flights1.getFDepTime();// 时间
		String arr_time = flights1.getFArrTime();
		Log.e("起飞时间0", chufatime0);

		StringBuffer buffer = new StringBuffer(chufatime0);

		// The departure time loses its colon and is appended to the flight date, for example
		// "08:30" becomes "0830" after the date and a space, matching the "yyyy-MM-dd HHmm" format
		// below.
		String chufatime1 = info.getFlightDate() + " " + chufatime0.replace(":", "");// 时间

		Log.e("起飞时间", "filterFirtstTime=" + filterFirtstTime);
		// The tapped flight's times are written into info, which is forwarded to the next screen.
		info.setDepFilterFirtstTime(chufatime0);
		info.setArrFilterLastTime(arr_time);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HHmm");
		Date date;
		// The departure is parsed as flight date plus departure time in "yyyy-MM-dd HHmm"; a
		// flight that is not after the current moment is refused. If parsing fails, the check is
		// skipped and the flow continues.
		try {
			date = new Date();
			if (format.parse(chufatime1).after(date)) {
				Log.e("时间比较", "if");
				Log.e("起飞时间", chufatime0 + "date=" + format.parse(chufatime1));
			} else {
				ToaskUtils.showToast("出发时间不能小于当前时间");
				Log.e("时间比较", "else");
				ProgressHelper.hide();
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if ("false".equals(IsRealData)) {// 非实时数据，需确认该舱位是否仍可预订
			// A tap before the first successful load only hides the progress and does nothing
			// else.
			if (isLoadingFinshed == true) {
				// A null from PlaneChangeCommon.getNewInfo or getNewCabins is treated as sold out;
				// the cabin is disabled only when no button was passed.
				Flights newInfo = PlaneChangeCommon.getNewInfo(flights1, flightInfo);
				if (newInfo == null) {
					ToaskUtils.showToast("该舱位已售空!");
					ProgressHelper.hide();
					if (btn_price == null) {
						cabinsInfo.setEnable(false);
					}
					return;
				}
				cabinsInfo.setEnable(true);

				if (PlaneChangeCommon.getNewCabins(cabinsInfo, newInfo) == null) {
					ToaskUtils.showToast("该舱位已售空!");
					ProgressHelper.hide();
					if (btn_price == null) {
						cabinsInfo.setEnable(false);
					}
					return;
				}
				cabinsInfo.setEnable(true);
			} else {
				ProgressHelper.hide();
				return;
			}
		}

		String price = "";

		// Price strings that spell zero ("0", "0.0", "00", "0.00") fall back to SPrice; any other
		// APrice is used.
		if (cabinsInfo.APrice.equals("0") || cabinsInfo.APrice.equals("0.0") || cabinsInfo.APrice.equals("00") || cabinsInfo.APrice.equals("0.00")) {
			price = cabinsInfo.getSPrice();
		} else {
			price = cabinsInfo.getAPrice();
		}

		try {
			// Price is inserted as a bare number and the rest as strings, for example price 850,
			// carrier "AB", cabin "Y", discount "0.5" give
			// {"price":850,"carrier":"AB","cabin":"Y","discount":"0.5"}.
			ruleString = "{\"price\":" + price + ",\"carrier\":\"" + flights1.getFCarrier().toString() + "\",\"cabin\":\"" + cabinsInfo.getCName().toString() + "\",\"discount\":\"" + cabinsInfo.Disc + "\"}";
			Log.e("ruleString", ruleString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		handleCabin(position, index, btn_price);

	}

	/**
	 * travelType "1" goes through the policy request and possibly the two-hour validation; every
	 * other type builds the intent at once and only runs OverTime.
	 */
	private void handleCabin(final int position, final int index, final RelativeLayout btn_price) {
		if (travelType.equals("1")) {

			// The button stays disabled while the policy request runs, so repeat taps cannot start
			// parallel requests; the callback enables it again.
			btn_price.setEnabled(false);
			btn_price.setClickable(false);

			getPolicyByCabin(new PolicyListener() {
				
				@Override
				public void onCallBack(String flags) {
					btn_price.setEnabled(true);
					btn_price.setClickable(true);
					// When IsMvp is "false" or the policy request failed, the policy result
					// decides the flow: flags "1" shows the rule dialog and stops, "404" shows a
					// network error, and any other value goes on to the two-hour validation.
					// Otherwise the user is allowed to continue directly.
					if ("false".equals(totalPolicy.getIsMvp()) || "404".equals(flags)) {
						

						List<Flights> flightsList1 = flightInfo.getFlightsList();
						HashMap<String, Airport> airPortHashMap1 = flightInfo.getAirPortHashMap();
						HashMap<String, Carriers> chHashMap1 = flightInfo.getChHashMap();

						Flights flights = flightsList1.get(position);
						Cabins cabins = flights.getCabins().get(index);

						// Stored in fields so the getValidateHours callbacks can add the policy
						// and validation data before starting the activity.
						bundle = new Bundle();
						// flagLogo 0 opens the change detail screen; any other value opens the
						// return-leg list.
						if (info.getFlagLogo() == 0) {
							intent = new Intent(getContext(), NewPlaneChangeDetailActivity.class);
						} else {
							intent = new Intent(getContext(), NewPlaneChangeBackListActivity.class);
						}
						bundle.putSerializable("Flights", flights);
						bundle.putSerializable("Cabins", cabins);
						bundle.putSerializable("info", info);
						bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());
						bundle.putSerializable("Airport", airPortHashMap1);
						bundle.putSerializable("Carriers", chHashMap1);
						bundle.putSerializable("planeMap", planeMap);
						bundle.putSerializable("personMap", personMap);
						bundle.putString("planeFlag", planeFlag);
						bundle.putString("carrName", carrName);
						bundle.putSerializable("model", model);
						bundle.putString("orderId", orderId);
						bundle.putString("out_no", out_no);
						bundle.putString("ci2_user_id", ci2_user_id);
						bundle.putString("ci2_user_company_id", ci2_user_company_id);
						bundle.putString("channel_tag", channel_tag);
						bundle.putString("Descr", cabins.getDescr());
						bundle.putString("spacedetails", spacedetails);
						if("qunar".equals(channel_tag)){
							bundle.putString("cabinsInfo", cabinsInfo.getExtData().toString());
						}

						// APrice is sent only when the ThreepartyCode is non-empty and APrice
						// parses to more than zero; Double.parseDouble throws on a non-numeric
						// APrice.
						if (!"".equals(cabins.getThreepartyCode().toString()) && Double.parseDouble(cabinsInfo.APrice) > 0) {
							bundle.putString("price", cabinsInfo.APrice);
						} else {
							bundle.putString("price", cabinsInfo.SPrice);
						}

						// "1" shows the policy rules and stops, "404" shows a network error, and
						// "0" continues to the two-hour validation.
						if (flags.equals("1")) {
							firstDialog = new HMCommonDialog(getContext(), new HMCommonDialog.ICallBack(){
								@Override
								public void onClick(View view, Dialog dialog, String price) {
									dialog.dismiss();
								}
							});
							// The rules dialog needs at least one policy result; otherwise only a
							// hint toast is shown.
							if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
								firstDialog.showDialog03(HMCommon.policyTitle2, totalPolicy);
							} else {
								ToaskUtils.showToast(HMCommon.policyHint);
							}
							ProgressHelper.hide();
						} else if (flags.equals("404")) {
							ProgressHelper.hide();
							ToaskUtils.showToast(HMCommon.NETREEOR);
						} else {
							
							// Non-zero APrice is validated, otherwise SPrice, using the same zero
							// spellings as the price click.
							if (!cabins.APrice.equals("0") && !cabins.APrice.equals("0.0") && !cabins.APrice.equals("00") && !cabins.APrice.equals("0.00")) {
								String prices = "";
								if("qunar".equals(channel_tag)){
									// Both values must be whole numbers for Integer.parseInt, for
									// example 850 and 50 give "900"; a value such as "850.0"
									// throws NumberFormatException.
									prices = String.valueOf(Integer.parseInt(cabins.getAPrice()) + Integer.parseInt(ticket_prices) );
								}else{
									prices = cabins.getAPrice();
								}
								getValidateHours(prices, flights.getFDepTime());

							} else {
								String prices = "";
								if("qunar".equals(channel_tag)){
									prices = String.valueOf(Integer.parseInt(cabins.getSPrice()) + Integer.parseInt(ticket_prices) );
								}else{
									prices = cabins.getSPrice();
								}
								getValidateHours(prices, flights.getFDepTime());
							}
						}
					} else {

						// Reached when the policy is not in the "false" IsMvp mode and the request
						// did not fail: the user is told they may continue and goes straight to
						// OverTime and the next screen.
						List<Flights> flightsList1 = flightInfo.getFlightsList();
						HashMap<String, Airport> airPortHashMap1 = flightInfo.getAirPortHashMap();
						HashMap<String, Carriers> chHashMap1 = flightInfo.getChHashMap();

						new Flights();
						Flights flights = flightsList1.get(position);
						Cabins cabins = flights.getCabins().get(index);

						if (chHashMap1.get(flights.getFCarrier()) != null) {
							chHashMap1.get(flights.getFCarrier()).getCFull().toString();
						} else {
							flights.getFCarrier().equals("NZ");
						}
						airPortHashMap1.get(flights.getFDepCity()).getAFull().toString();

						Bundle bundle = new Bundle();
						if (info.getFlagLogo() == 0) {
							Toast.makeText(getContext(), "当前您是特权客户可以继续改签该产品!", Toast.LENGTH_SHORT).show();
							intent = new Intent(getContext(), NewPlaneChangeDetailActivity.class);
						} else {
							Toast.makeText(getContext(), "当前您是特权客户可以继续改签该产品!", Toast.LENGTH_SHORT).show();
							intent = new Intent(getContext(), NewPlaneChangeBackListActivity.class);
						}
						bundle.putSerializable("Flights", flights);
						bundle.putSerializable("Cabins", cabins);
						bundle.putSerializable("info", info);
						bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());

						bundle.putSerializable("Airport", airPortHashMap1);
						bundle.putSerializable("Carriers", chHashMap1);

						bundle.putSerializable("planeMap", planeMap);
						bundle.putSerializable("personMap", personMap);
						bundle.putString("planeFlag", planeFlag);
						bundle.putSerializable("model", model);
						bundle.putString("carrName", carrName);
						bundle.putString("orderId", orderId);
						bundle.putString("out_no", out_no);
						bundle.putString("ci2_user_id", ci2_user_id);
						bundle.putString("ci2_user_company_id", ci2_user_company_id);
						// Only this branch forwards totalPolicy directly; the validation path adds
						// it in its own callbacks.
						bundle.putSerializable("totalPolicy", totalPolicy);
						bundle.putString("channel_tag", channel_tag);
						bundle.putString("Descr", cabins.getDescr());
						bundle.putString("spacedetails", spacedetails);

						if (!"".equals(cabins.getThreepartyCode().toString()) && Double.parseDouble(cabinsInfo.APrice) > 0) {
							bundle.putString("price", cabinsInfo.APrice);
						} else {
							bundle.putString("price", cabinsInfo.SPrice);
						}

						if("qunar".equals(channel_tag)){
							bundle.putString("cabinsInfo", cabinsInfo.getExtData().toString());
						}
						intent.putExtras(bundle);

						// OverTime true shows the message it set and blocks navigation.
						if (OverTime(changeKey)) {
							ToaskUtils.showToast(messageString);
							ProgressHelper.hide();
							Log.e("111111", "11111");
						} else {
							startActivity(intent);
							ProgressHelper.hide();
							Log.e("111111", "22222");
						}

					}
					
				}
			});

		} else {

			// Types other than "1" skip policy and validation entirely.
			List<Flights> flightsList1 = flightInfo.getFlightsList();
			HashMap<String, Airport> airPortHashMap1 = flightInfo.getAirPortHashMap();
			HashMap<String, Carriers> chHashMap1 = flightInfo.getChHashMap();

			new Flights();
			Flights flights = flightsList1.get(position);
			Cabins cabins = flights.getCabins().get(index);

			if (chHashMap1.get(flights.getFCarrier()) != null) {
				chHashMap1.get(flights.getFCarrier()).getCFull().toString();
			} else {
				flights.getFCarrier().equals("NZ");
			}
			airPortHashMap1.get(flights.getFDepCity()).getAFull().toString();

			Bundle bundle = new Bundle();
			if (info.getFlagLogo() == 0) {
				intent = new Intent(getContext(), NewPlaneChangeDetailActivity.class);
			} else {
				intent = new Intent(getContext(), NewPlaneChangeBackListActivity.class);
			}
			bundle.putSerializable("Flights", flights);
			bundle.putSerializable("Cabins", cabins);
			bundle.putSerializable("info", info);
			bundle.putString("ThreepartyCode", cabins.getThreepartyCode().toString());

			bundle.putSerializable("Airport", airPortHashMap1);
			bundle.putSerializable("Carriers", chHashMap1);

			bundle.putSerializable("planeMap", planeMap);
			bundle.putSerializable("personMap", personMap);
			bundle.putString("planeFlag", planeFlag);
			bundle.putSerializable("model", model);
			bundle.putString("carrName", carrName);
			bundle.putString("orderId", orderId);
			bundle.putString("out_no", out_no);
			bundle.putString("ci2_user_id", ci2_user_id);
			bundle.putString("ci2_user_company_id", ci2_user_company_id);
			bundle.putString("channel_tag", channel_tag);
			bundle.putString("Descr", cabins.getDescr());
			bundle.putString("spacedetails", spacedetails);

			if (!"".equals(cabins.getThreepartyCode().toString()) && Double.parseDouble(cabinsInfo.APrice) > 0) {
				bundle.putString("price", cabinsInfo.APrice);
			} else {
				bundle.putString("price", cabinsInfo.SPrice);
			}

			if("qunar".equals(channel_tag)){
				bundle.putString("cabinsInfo", cabinsInfo.getExtData().toString());
			}
			intent.putExtras(bundle);

			if (OverTime(changeKey)) {
				ToaskUtils.showToast(messageString);
				ProgressHelper.hide();
				Log.e("111111", "11111");
			} else {
				startActivity(intent);
				ProgressHelper.hide();
				Log.e("111111", "22222");
			}
		}
	}

	/**
	 * Splits a pipe-separated string into str and logs each part; str takes the length of the
	 * split result, not 3.
	 */
	private void formatEi(String ei) {
		str = new String[3];
		// The pipe is escaped because String.split takes a regular expression.
		str = ei.split("\\|");
		for (int i = 0; i < str.length; i++) {
			Log.e("AAA" + i, str[i]);
		}
	}

	/**
	 * Dispatches the filter, price and time buttons of the host activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 筛选按钮点击响应
		 */
		case R.id.btn_filter:
			// The list is empty only before the first filter tap, so carriers are collected once
			// per fragment.
			if(Carriers.size() == 0){
				HashMap<String, Carriers> carrierMap = new HashMap<String, Carriers>();
                carrierMap = flightInfo.getChHashMap();
                for (Map.Entry<String, Carriers> entry : carrierMap.entrySet()) {
                	Carriers temp = entry.getValue();
					Carriers.add(temp);
                }
			}
			/**
			 * 初始化机场选择数据
			 */
			if(airports.size() == 0){
				// Layout of the list: a departure header, "不限" (any), unique "full name,code"
				// departure airports, then the same three parts for arrival; contains() skips
				// duplicates.
				airports.add(info.getFromCity()+ "起飞");
				airports.add("不限");
				for (Flights flight : flightInfo.getFlightsList()) {
					if(!airports.contains((flightInfo.getAirPortHashMap().get(flight.getFDepCity()).getAFull()) +","+ flightInfo.getAirPortHashMap().get(flight.getFDepCity()).getAirPort())){
						airports.add(
								flightInfo.getAirPortHashMap().get(flight.getFDepCity()).getAFull() +","+ flightInfo.getAirPortHashMap().get(flight.getFDepCity()).getAirPort());
					}
				}
				airports.add(info.getToCity()+ "降落");
				airports.add("不限");
				for (Flights flight : flightInfo.getFlightsList()) {
					if(!airports.contains(
							flightInfo.getAirPortHashMap().get(flight.getFArrCity()).getAFull() +","+ flightInfo.getAirPortHashMap().get(flight.getFArrCity()).getAirPort()
							)){
						airports.add(
								flightInfo.getAirPortHashMap().get(flight.getFArrCity()).getAFull() +","+ flightInfo.getAirPortHashMap().get(flight.getFArrCity()).getAirPort()
								);
					}
				}
			}
			// The menu is created once; later opens restore its saved position and single and
			// share checks.
			if(menu == null){
				menu = new BottomMenu((Activity)getContext(), false,Carriers,airports);
			}else{
				/**
				 * 进行赋值操作
				 */
				menu.setExecute(true);
				menu.setInitPosition();
				menu.setCheck_is_single(menu.isTemp_isSingle());
				menu.setCheck_is_share(menu.isTemp_isShare());
			}
			menu.setiConfirmListener(new BottomMenu.IConfirmListener() {
			
				@Override
				public void onConfirm(List<String> times2, List<String> carrs, String departure, String arrival) {
					// Each selection list is comma-joined, for example ["a","b"] gives "a,b"; a
					// list containing "不限" or an empty list clears that filter.
					times = "";
					carrierString = "";
					if(!times2.contains("不限")){//不等于不限
						if(times2.size() > 0){//可能有多个时间需要循环
							for (int i = 0; i < times2.size(); i++) {
								if(i != times2.size()-1){
									times += times2.get(i)+",";
								}else{
									times += times2.get(i);
								}
							}
						}else{//是否有时间需要清空
							times = "";
						}
					}else{
						times = "";
					}
					if(!carrs.contains("不限")){
						if(carrs.size() > 0){//可能有多个航司编码需要循环
							for (int i = 0; i < carrs.size(); i++) {
								if(i != carrs.size()-1){
									carrierString += carrs.get(i)+",";
								}else{
									carrierString += carrs.get(i);
								}
							}
						}else{
							carrierString = "";
						}
					}else{
						carrierString = "";
					}
					// The filter dot on the host activity shows when any time, carrier, airport,
					// single or share filter is active.
					if(times2.size() == 0 && carrs.size()  == 0){
						if(departure.equals("") && arrival.equals("")){
							if(menu.getIsCheckSingle() || menu.getIsCheckShare()){
								NewPlaneChangeListActivity.image_point1.setVisibility(View.VISIBLE);
							}else{
								NewPlaneChangeListActivity.image_point1.setVisibility(View.GONE);
							}
							
						}else{
							NewPlaneChangeListActivity.image_point1.setVisibility(View.VISIBLE);
						}
					}else{
						NewPlaneChangeListActivity.image_point1.setVisibility(View.VISIBLE);
					}
					
					// Airport filters are stored before the reload so the new request uses them.
					depport = departure;
					arrport = arrival;
					getTimeStampTime();
				}
			});
			menu.showAsBottom(R.id.big_parent);
			break;
		case R.id.btn_price:// 价格
			// The tag set here is the case value setQueryCondition switches on: 2 for price, 1 for
			// time.
			NewPlaneChangeListActivity.btn_price.setTag(2);
			NewPlaneChangeListActivity.btn_time.setText("时间");
			NewPlaneChangeListActivity.image_point2.setVisibility(View.GONE);
			setQueryCondition(NewPlaneChangeListActivity.btn_price);
			break;
		case R.id.btn_time:// 时间
			NewPlaneChangeListActivity.btn_time.setTag(1);
			NewPlaneChangeListActivity.btn_price.setText("价格");
			NewPlaneChangeListActivity.image_point3.setVisibility(View.GONE);
			setQueryCondition(NewPlaneChangeListActivity.btn_time);
			break;
		}
	}
	
	/**
	 * Runs the server check for flights near the selected departure time and either navigates or
	 * asks for a reason.
	 */
	private void getValidateHours(String price, String fdeptime) {// 验证2小时
		HMPublicMethod.getPlaneValidateHours(getContext(), 
				price,
				carrierString, 
				fdeptime,
				info, 
				null, 
				ci2_user_id, 
				ci2_user_company_id, 
				false,
				FLAG_QUNA,
				new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
			
			@Override
			public void onSuccess(String string) {
				LogUtils.e("验证前后2小时" + string);
				ArrayList<HMValidatehHour> reason = new ArrayList<HMValidatehHour>();// 原因
				ArrayList<HMValidatehHour> tcams_reason = new ArrayList<HMValidatehHour>();
				try {
					JSONObject jsonObject = new JSONObject(string);
					// getString and getJSONArray throw JSONException when a key is missing, which
					// lands in the network-error toast below; only lowestPrice falls back to "".
					validateInfo.setIs_pass(jsonObject.getString("isPass"));
					validateInfo.setModel(jsonObject.getString("model"));
					try {
						validateInfo.setLowestPrice(jsonObject.getString("lowestPrice"));
					} catch (Exception e) {
						validateInfo.setLowestPrice("");
					}
					JSONArray array0 = jsonObject.getJSONArray("result");
					JSONArray array1 = jsonObject.getJSONArray("reason");

					// The combined list holds the policy results and server results with status
					// "2", then server reasons with status "1", and ends with an "其他" (other)
					// reason.
					if (totalPolicy != null && totalPolicy.getResult() != null) {
						for (int i = 0; i < totalPolicy.getResult().size(); i++) {
							Policy temp = totalPolicy.getResult().get(i);

							HMValidatehHour policy0 = new HMValidatehHour();
							policy0.setFlagStatus("2");
							policy0.setResult_is_ok(temp.isOk);
							policy0.setResult_msg(temp.msg);
							reason.add(policy0);
						}
					}

					for (int i = 0; i < array0.length(); i++) {

						JSONObject obj = array0.getJSONObject(i);
						HMValidatehHour policy0 = new HMValidatehHour();
						policy0.setFlagStatus("2");
						policy0.setResult_model(obj.getString("model"));
						policy0.setResult_requestParam(obj.getString("requestParam"));
						policy0.setResult_msg(obj.getString("msg"));
						policy0.setResult_is_ok(obj.getString("is_ok"));
						reason.add(policy0);
					}

					for (int i = 0; i < array1.length(); i++) {

						JSONObject obj1 = array1.getJSONObject(i);
						HMValidatehHour policy1 = new HMValidatehHour();
						policy1.setFlagStatus("1");
						policy1.setTcams_Id(obj1.getString("Tcams_Id"));
						policy1.setTcams_Reson(obj1.getString("Tcams_Reson"));

						tcams_reason.add(policy1);
						reason.add(policy1);
					}

					HMValidatehHour policy = new HMValidatehHour();
					policy.setFlagStatus("1");
					policy.setTcams_Reson("其他");
					reason.add(policy);
					validateInfo.setResult(reason);
					validateInfo.setReason(tcams_reason);

					// Any policy result with isOk "N" forces the reason dialog even when the
					// server says the check passed.
					ArrayList<Policy> reasionList = totalPolicy.getResult();
					boolean flag = false;
					if (reasionList.size() > 0) {
						for (int i = 0; i < reasionList.size(); i++) {
							if (reasionList.get(i).getIsOk().equals("N")) {
								flag = true;
								break;
							}
						}
					}
					String is_pass = validateInfo.getIs_pass().toString();

					bundle.putSerializable("queryInfo", info);
					// Navigation without a dialog needs isPass "true" and no failed policy result.
					if (is_pass.equals("true") && !flag) {
						bundle.putSerializable("totalPolicy", totalPolicy);
						bundle.putSerializable("validateInfo", validateInfo);// 原因
						intent.putExtras(bundle);

						if (OverTime(changeKey)) {
							ToaskUtils.showToast(messageString);
							ProgressHelper.hide();
						} else {
							startActivity(intent);
							ProgressHelper.hide();
						}
					} else {
						secondDialog = new HMCommonDialog(getContext(), new HMCommonDialog.ICallBack() {
							@Override
							public void onClick(View view, Dialog dialog, String reason) {
								// The text "null" counts as empty, so a reason must be typed
								// before the dialog closes.
								if (reason == null || "null".equals(reason) || "".equals(reason)) {
									ToaskUtils.showToast(HMCommon.inputReasonHint);
								} else {
									dialog.dismiss();
									bundle.putSerializable("totalPolicy", totalPolicy);
									bundle.putSerializable("validateInfo", validateInfo);// 原因
									bundle.putString("reasonParams", reason);
									intent.putExtras(bundle);

									if (OverTime(changeKey)) {
										ToaskUtils.showToast(messageString);
										ProgressHelper.hide();
									} else {
										startActivity(intent);
										ProgressHelper.hide();
									}

								}
							}
						});
						secondDialog.showSecondDialog(HMCommon.policyTitle, validateInfo, selectedReason);
					}
				} catch (JSONException e) {
					e.printStackTrace();

					ProgressHelper.hide();
					ToaskUtils.showToast(HMCommon.NETREEOR);
					LogUtils.e("验证前后2小时失败");
				} finally {
					// Progress is hidden on every path, including when the reason dialog stays
					// open.
					ProgressHelper.hide();
				}
				
			}
			
			@Override
			public void onError() {
				ProgressHelper.hide();
				ToaskUtils.showToast(HMCommon.TIMEOUT);
				LogUtils.e("验证前后2小时失败");
			}
		});
	}

	/**
	 * Clears the list, fetches a timestamp, then requests flights with the current query, change
	 * parameters and filters, and finally sorts, filters and shows them.
	 */
	private void getTimeStampTime() {
		ProgressHelper.show(getActivity());
		try {
			// Any exception from clearing is ignored so the request still runs.
			adapter.CleanData();
		} catch (Exception e) {
		}
		
		HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2,
				new HMPublicMethod.ICallBack() {
					
					@Override
					public void doResult(String str) {
						// Passes the current filter fields, so changing times, carrierString,
						// depport or arrport before this call changes the results.
						HMPlaneDataTool.getPlaneData(getActivity(),info,change_params,times,carrierString,depport,arrport,
								channel_tag,false,true, new HMPlaneDataTool.finshedCallBack() {
									
									@Override
									public void finshed(String rstCode,String rstMsg,FlightInfo data) {
										/**
										 * 公共方法设置 去程 说明里面的
										 */
										try {
											// The travel standard text goes to the shared
											// onComeStandard listener; a failure there is only
											// logged.
											HMPublicMethod.onComeStandard
													.result(data.getExplain());
										} catch (Exception e) {
											LogUtils.e("获取去程差旅标准失败");
										}
										// Empty results show a background instead of the list:
										// rstCode "2" the no-network image, any other code the
										// no-flights image.
										if(data.flightsList.size() == 0){
											if("2".equals(rstCode)){
												bgImageLayout(bgNoWifi);
												ProgressHelper.hide();
											}else{
												bgImageLayout(bgFail);
												ProgressHelper.hide();
											}
										}else{
											// The loaded data is cloned before sorting so
											// temp_flight_info keeps a copy of the data as loaded.
											isLoadingFinshed = true;
											temp_flight_info = BeanCloneUtil.cloneTo(data);
											flightInfo = BeanCloneUtil.cloneTo(temp_flight_info);
											bgLayout.setVisibility(View.GONE);
											/**
											 * 排序方法公共调用
											 */
											switch (sortNumber) {
											case "1"://默认
												flightInfo = HMPublicMethod.sortTime(data);
												break;
											case "2"://时间从晚到早
												flightInfo = HMPublicMethod.sortTime(data);
										        Collections.reverse(flightInfo.flightsList);
												break;
											case "3":
												flightInfo = HMPublicMethod.sortPrice(data);
												break;
											case "4":
												flightInfo = HMPublicMethod.sortPrice(data);
										        Collections.reverse(flightInfo.flightsList);
												break;
											case "0"://价格
												flightInfo = HMPublicMethod.sortPrice(data);
												break;
												
											default:
												flightInfo = HMPublicMethod.sortPrice(data);
												break;
											}
											// The sorted result assigned just above is kept, so
											// sortNumber applies to a fresh load; the single and
											// share filters below run on this object.
											
										}
										// The single and share filters apply after sorting, and
										// only once the filter menu exists.
										if(menu != null && menu.getIsCheckSingle() == true){
											flightInfo = HMPublicMethod.sortIsSingle(flightInfo);
										}
										
										if(menu != null && menu.getIsCheckShare() == true){
											flightInfo = HMPublicMethod.sortIsShare(flightInfo);
										}
										
										// Every result code refreshes the adapter; "99999" also
										// shows the server message.
										if("0".equals(rstCode)){
											adapter.setInfo(flightInfo,lists,travelType);	
											ProgressHelper.hide();
										}else if("99999".equals(rstCode)){
											ToaskUtils.showToast(rstMsg);
											adapter.setInfo(flightInfo,lists,travelType);
											ProgressHelper.hide();
										}else{
											adapter.setInfo(flightInfo,lists,travelType);
											ProgressHelper.hide();
										}
										// Each load arms its own expiry timer.
										bingService();
									}
								});
					}
				});
	}
	
	/**
	 * A null view reloads; otherwise the view's Integer tag picks the sort: 1 time, 2 price, 3
	 * reload.
	 */
	private void setQueryCondition(TextView v) {
		if (v == null) {
			getTimeStampTime();
		} else {
			// The tag must be an Integer, because it is cast before the switch.
			switch ((Integer) v.getTag()) {
			case 1:
				NewPlaneChangeListActivity.btn_price.setText("价格");
				NewPlaneChangeListActivity.image_point3.setVisibility(View.GONE);
				sortBy = "1";
				if (flag_time.equals("0")) {
					flag_time = "1";
					NewPlaneChangeListActivity.btn_time.setText("从早到晚");
				} else {
					flag_time = "0";
					NewPlaneChangeListActivity.btn_time.setText("从晚到早");
				}
				NewPlaneChangeListActivity.image_point2.setVisibility(View.VISIBLE);
				// The selected state alternates: the first tap sorts ascending (sortNumber "1")
				// and marks the button, the next sorts reversed (sortNumber "2") and clears it.
				if (v.isSelected()) {
					v.setSelected(false);
					sortNumber = "2";
					sortType = "DESC";
					flightInfo = HMPublicMethod.sortTime(flightInfo);
					Collections.reverse(flightInfo.flightsList);
					adapter.setInfo(flightInfo,lists,travelType);
				} else {

					sortNumber = "1";
					v.setSelected(true);
					sortType = "ASC";
					flightInfo = HMPublicMethod.sortTime(flightInfo);
					adapter.setInfo(flightInfo,lists,travelType);
				}
				break;
			// Same toggle for price: the first tap sorts low to high (sortNumber "3"), the next
			// reverses it (sortNumber "4").
			case 2:
				sortBy = "3";
				NewPlaneChangeListActivity.btn_time.setText("时间");
				NewPlaneChangeListActivity.image_point2.setVisibility(View.GONE);
				if (flag_price.equals("0")) {
					flag_price = "1";
					NewPlaneChangeListActivity.btn_price.setText("从低到高");
				} else {
					flag_price = "0";
					NewPlaneChangeListActivity.btn_price.setText("从高到底");
				}
				NewPlaneChangeListActivity.image_point3.setVisibility(View.VISIBLE);
				if (v.isSelected()) {
					v.setSelected(false);
					sortNumber = "4";
					flightInfo = HMPublicMethod.sortPrice(flightInfo);
					Collections.reverse(flightInfo.flightsList);
					adapter.setInfo(flightInfo,lists,travelType);
					sortType = "ASC";
				} else {
					v.setSelected(true);
					sortType = "DESC";
					sortNumber = "3";
					flightInfo = HMPublicMethod.sortPrice(flightInfo);
					adapter.setInfo(flightInfo,lists,travelType);
				}
				break;

			// Tag 3 reloads with the current filters instead of sorting in place.
			case 3:
				getTimeStampTime();
				break;
			}

		}
	}
	
	/**
	 * Shows the background layer; "1" sets the no-network image and text, "2" the no-flights ones,
	 * and any other value only makes the layer visible.
	 */
	private void bgImageLayout(String cause) {
		bgLayout.setVisibility(View.VISIBLE);
		switch (cause) {
		case "1"://当前网络不给力，请稍后再试
			imageName.setImageResource(R.drawable.nowifi);
			imageTitle.setText("网络不给力，请稍后再试试吧");
			break;
		case "2"://服务器返回数据失败
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("没有相关航班信息，请重新查询");
			break;
		}
	}
	/**
	 * Five minutes after a load, shows a dialog saying the flight data is stale, unless the
	 * fragment is stopped at that moment; confirming reloads.
	 */
	private void bingService() {
		final Handler hander = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A dialog already waiting blocks another one from a later timer.
				if (build == null) {
					build = new AlertDialog.Builder(getContext());
					build.setTitle("提示");
					build.setMessage("航班信息已过期，请重新搜索");
					build.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									getTimeStampTime();
									build = null;
								}
							});
					build.show();
				}
			}
		};
		// isSending is read when the runnable fires, not when it is posted, so stopping the
		// fragment after posting still suppresses the prompt.
		hander.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isSending) {
					hander.sendEmptyMessage(0);
				}
			}

		}, LOAD_DISPLAY_TIME);
	}
	
	/**
	 * Slides the activity's bottom bar over 500 ms with a linear interpolator; a running animation
	 * is cancelled first so two never fight over translationY.
	 */
	private void animToolBar(int direction) {// 1 向下移動,0 向上移動
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.cancel();
		}
		// 0 moves the bar down by its own height, out of view; any other value moves it back to
		// translation 0.
		if (direction == 0) {
			if (NewPlaneChangeListActivity.bottom != null) {
				mAnimator = new ObjectAnimator();
				mAnimator = ObjectAnimator.ofFloat(
						NewPlaneChangeListActivity.bottom, "translationY",
						new float[] {
								NewPlaneChangeListActivity.bottom
										.getTranslationY(),
								NewPlaneChangeListActivity.bottom.getHeight() });
				mAnimator.setDuration(500);
				mAnimator.start();
				mAnimator.setInterpolator(AnimationUtils.loadInterpolator(
						getContext(), android.R.interpolator.linear));
			}
		} else {
			if (NewPlaneChangeListActivity.bottom != null) {
				mAnimator = new ObjectAnimator();
				mAnimator = ObjectAnimator.ofFloat(
						NewPlaneChangeListActivity.bottom, "translationY",
						new float[] {
								NewPlaneChangeListActivity.bottom
										.getTranslationY(), 0, });
				mAnimator.setDuration(500);
				mAnimator.start();
				mAnimator.setInterpolator(AnimationUtils.loadInterpolator(
						getContext(), android.R.interpolator.linear));
			}
		}
	}
	
	/**
	 * The button labels are reset because those static views belong to the host activity and
	 * outlive this fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isSending = true;
		Log.e("planeChange", "9999999");
		
		NewPlaneChangeListActivity.btn_time.setText("时间");
		NewPlaneChangeListActivity.btn_price.setText("价格");
		NewPlaneChangeListActivity.btn_filter.setText("筛选");
		
	}

	/**
	 * Keeps the expiry timer from prompting while the fragment is not visible; onResume enables it
	 * again.
	 */
	@Override
	public void onStop() {
		super.onStop();
		isSending = true;
		Log.e("planeChange", "020202020202");
		
	}

	@Override
	public void onResume() {
		super.onResume();
		isSending = false;
	}
	
	/**
	 * Tracks vertical drags to show or hide the bottom bar; it always returns false so the list
	 * still scrolls.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// With no flights loaded, touches are ignored.
		if(flightInfo.flightsList.size() == 0){
			return false;
		}else{
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			
				mFirstY = (int) event.getY();
				System.out.println("ACTION_DOWN--" + mFirstY);
			
				break;
		
			case MotionEvent.ACTION_MOVE:
			
				mCurrentY = (int) event.getY();
				System.out.println("ACTION_MOVE--" + mCurrentY);
				// A downward drag beyond the slop shows the bar if it is hidden.
				if (mCurrentY > mFirstY) {// 向下滑动
					if (mCurrentY - mFirstY > mTouchSlop) {
						direction = 1;
						if (!mShow) {
							animToolBar(direction);
							mShow = !mShow;
						}
					}
				} else if (mFirstY - mCurrentY > mTouchSlop) {
					// An upward drag beyond the slop hides the bar if it is shown.
					direction = 0;// 向上移动
					if (mShow) {
						animToolBar(direction);
						mShow = !mShow;
					}
				}
			
				break;
		
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			
				break;
		
			default:
				break;
			}
			return false;
		}
	}
	
	/*
	 * 比较时间大小
	 */
	private boolean OverTime(Flights changeKey) {
		// Returns true and sets messageString when the chosen flight clashes with the other leg of
		// the order; only "backBack" and "backCome" are checked, so every other flag returns
		// false.
		boolean changeBoolean = false;
		// For "backBack" the new return departure is compared with the arrival of the first order
		// map.
		if (planeFlag.equals("backBack")) {
			if (model.getFromTime().equals(planeMap.get(0).get("order_date"))) {
				Long time1 = PlaneChangeCommon.getDayMsec(planeMap.get(0).get("order_date") + " " + PlaneChangeCommon.splitTime(planeMap.get(0).get("arrive")));
				Long time2 = PlaneChangeCommon.getDayMsec(model.getFromTime() + " " + PlaneChangeCommon.splitTime(changeKey.getFDepTime()));
				// The times are read as whole numbers such as "0130", so an arrival smaller than
				// the departure (for example departing 2300 and arriving 0130) is an overnight
				// arrival, and the same-day return is refused.
				if (Integer.valueOf(planeMap.get(0).get("arrive")) < Integer.valueOf(planeMap.get(0).get("depart"))) {
					changeBoolean = true;
					messageString = "返程日期不能大于出发日期!";
				} else {
					// Otherwise a same-day return must depart strictly after the first leg's
					// arrival.
					if (time2 <= time1) {
						messageString = "返程日期不能大于出发日期!";
						changeBoolean = true;
					}
				}
			} else if (Integer.valueOf(planeMap.get(0).get("arrive")) < Integer
					.valueOf(planeMap.get(0).get("depart"))
					&& model.getFromTime().equals(HMPublicMethod.getDateStr(planeMap.get(0).get("order_date"), 1))) {
				// For an overnight first leg and a new date equal to the one getDateStr derives
				// with offset 1 from order_date, the new departure must be later than the arrival
				// time, for example arrival 0130 refuses departure 0100.
				if (Integer.valueOf(changeKey.getFDepTime()) <= Integer.valueOf(planeMap.get(0).get("arrive"))) {
					changeBoolean = true;
					messageString = "返程日期不能大于出发日期!";
				}
			} else {
				// In every other "backBack" case both times are turned into milliseconds with
				// their dates and compared directly.
				Long time3 = PlaneChangeCommon.getDayMsec(planeMap.get(0).get("order_date") + " " + PlaneChangeCommon.splitTime(planeMap.get(0).get("arrive")));
				Long time4 = PlaneChangeCommon.getDayMsec(model.getFromTime() + " " + PlaneChangeCommon.splitTime(changeKey.getFDepTime()));
				if (time4 <= time3) {
					changeBoolean = true;
					messageString = "返程日期不能大于出发日期!";
				}
			}
		} else if (planeFlag.equals("backCome")) {
			// For "backCome" the new outbound departure must not be later than the arrival of the
			// return leg in the second order map.
			Long time3 = PlaneChangeCommon.getDayMsec(planeMap.get(1).get("order_date") + " " + PlaneChangeCommon.splitTime(planeMap.get(1).get("arrive")));
			Long time4 = PlaneChangeCommon.getDayMsec(model.getFromTime()+ " "+ 
					PlaneChangeCommon.splitTime(changeKey.getFDepTime()));
			if (time4 > time3) {
				changeBoolean = true;
				messageString = "去程日期不能大于返程日期!";
			}
		}
		
		return changeBoolean;
	}
	
	/**
	 * Sends the destination city, ruleString, product id "1" and the user id to CommonPolicy, and
	 * reports flags to the listener on both success and failure.
	 */
	private void getPolicyByCabin(final PolicyListener listener) {
		try {
			CommonPolicyModel commonPoilcyModel = new CommonPolicyModel();
			commonPoilcyModel.setCityName(info.getToCity());
			commonPoilcyModel.setCheckRule(ruleString);
			commonPoilcyModel.setProduct_id("1");
			if(ci2_user_id != null){
				commonPoilcyModel.setUser_id(ci2_user_id);
			}
			// Exceptions thrown while starting the request are only printed, and the listener is
			// then not called.
			new CommonPolicy().commompolicy(getContext(), commonPoilcyModel, true, false, false,false, false, new CommonPolicy.InsertPolicy() {
                @Override
                public void onFailure(String error) {
                    hideProgressDialog();
                    // A failed request reports "404", which handleCabin shows as a network error.
                    flags = "404";
                    LogUtils.e("验证仓位信息政策失败");
                    if(listener != null){
                    	listener.onCallBack(flags);
                    }
                }

                @Override
                public void onSuccess(String statusCode,Policy totalPolicy) {
                	LogUtils.e("验证仓位信息政策====" + statusCode+ totalPolicy);
                	try {
                    	// The callback's parameter shadows the field, so the field is set through
                    	// the outer instance.
                    	NewPlaneListFragment.this.totalPolicy = totalPolicy;
   					    JSONObject jsonObject = new JSONObject(statusCode);
                        String code = jsonObject.optString("code");
                        String IsPass = NewPlaneListFragment.this.totalPolicy.getIsPass();
                        // Only code "1" updates policyList2, policyList0 and flags; any other code
                        // keeps the previous flags value.
                        if (code.equals("1")) {
                            policyList2 = NewPlaneListFragment.this.totalPolicy.getReason();
                            // "其他" (other) is appended only when the server returned reasons.
                            if (policyList2.size() > 0) {
                                Policy policy = new Policy();
                                policy.Tcams_Id = "0";
                                policy.Tcams_Reson = "其他";
                                policyList2.add(policy);
                            }
                            policyList0 = new ArrayList<List<Policy>>();
                            policyList0.add(NewPlaneListFragment.this.totalPolicy.getResult());
                            policyList0.add(policyList2);

                            // IsPass "false" gives flags "1", any other value "0"; a null IsPass
                            // throws and ends as "404".
                            if (IsPass.equals("false")) {
                                flags = "1";
                            } else {
                                flags = "0";
                            }
                        }
					} catch (Exception e) {
						LogUtils.e("验证仓位信息政策失败");
   						e.printStackTrace();
   						hideProgressDialog();
   						flags = "404";
   						
					}
                	// The listener is called even after a parsing failure, so the button is always
                	// enabled again.
                	if (listener != null) {
						listener.onCallBack(flags);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the flags value from getPolicyByCabin: "0", "1" or "404".
	 */
	public interface PolicyListener{
		void onCallBack(String flag);
	}
	
}
