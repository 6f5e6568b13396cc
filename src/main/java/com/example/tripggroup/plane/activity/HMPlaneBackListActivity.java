/*
 * Shows the return-leg flight list of a round trip. onCreate reads the outbound flight, cabin and
 * query from the intent, shows the outbound flight in a list header, builds a strip of date
 * buttons and starts a load. Each load runs TimeStampTask and then getPlaneData, which fetches,
 * sorts and filters flights and sets an adapter whose booking callback posts a message to
 * mHandler. That handler builds a price rule and calls handleCabin. handleCabin either checks the
 * travel policy (getPolicyByCabin, then getValidateHours) or opens NewBookingActivity once
 * compareTime passes. The sort buttons, filter menu, date strip and price calendar update the
 * shared queryInfo and filter fields and then reload.
 */
package com.example.tripggroup.plane.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.BeanCloneUtil;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMToastTool;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonpolicys.CommonPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicyModel;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.adapter.HMPlaneListAdapter;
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
import com.example.tripggroup.plane.view.TravelStandardPopup;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 飞机-返程列表
 */
public class HMPlaneBackListActivity extends HMBaseActivity
		implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Message code that mHandler reacts to. A Message created with new Message() has what equal to
	 * 0, so the booking messages posted without setting what still match it.
	 */
	private static final int UPDATE_TEXTVIEW = 0;
	/**
	 * 飞机机票余票数据到期实效时间---默认定为5小时后
	 */
	private static final int LOAD_DISPLAY_TIME = 5 * 60 * 60 * 1000;

	/**
	 * Slide animation of the bottom bar, kept so that a running slide can be cancelled before the
	 * opposite one starts.
	 */
	private ObjectAnimator mAnimator;
	private ExpandableListView listview;
	private LayoutInflater inflater;
	private HMPlaneListAdapter adapter;
	/**
	 * layout holds the empty-state image and title that bgImageLayout fills; head_parent is the
	 * outbound-flight header added to the list.
	 */
	private RelativeLayout head_parent, layout;
	private TextView go_date, plane_no, plane_two, go_time, to_time, label_stop;
	private LinearLayout bottom, calendar_parent;
	private TextView btn_price, btn_filter, btn_time;
	private ImageView image_point1, image_point2, image_point3;
	private Button low_price;
	/**
	 * Date button currently shown as selected in the date strip; its tag holds its yyyy-MM-dd
	 * date, which the low-price button reads.
	 */
	private Button lastSelectedButton;
	private HorizontalScrollView scrollview;
	private int mTouchSlop; // 判定为拖动的最小距离
	private int mFirstY; // 手指放下去的时候y坐标
	private int mCurrentY; // 手指滑动中的y坐标
	private int direction = -1; // 判断滑动的方向
	private boolean mShow = true; // 状态，是否隐藏
	protected int leftIndex;
	protected int rightIndex;
	private String namekey;
	private String[] str;
	/**
	 * Each tap on the time or price sort button toggles its flag between "0" and "1", and the flag
	 * picks the button label.
	 */
	private String flag_time = "0";
	private String flag_price = "0";
	/**
	 * True while the activity is paused or destroyed; the expiry timer in bingService then skips
	 * its dialog.
	 */
	private boolean isSending = false;
	private String sortBy = "1";
	private String sortType = "ASC";
	/**
	 * Filter menu, created on the first filter tap and reused afterwards; getPlaneData also reads
	 * its single-segment and shared-flight checkboxes after every load.
	 */
	private BottomMenu menu;
	private String filterFirtstTime = "";
	private String filterLastTime = "";
	private int firstTime = 0;
	private int lastTime = 0;
	/**
	 * Comma-joined time ranges chosen in the filter menu, or empty when there is no limit;
	 * getPlaneData passes it to the request.
	 */
	private String times = "";
	/**
	 * Comma-joined carriers chosen in the filter menu. When it is empty, getPlaneData filters by
	 * the outbound flight's carrier instead.
	 */
	private String carrierString = "";
	/**
	 * Arrival and departure airport choices from the filter menu, passed to the flight request as
	 * they are.
	 */
	private String arrport = "";
	private String depport = "";
	private String cabinClass = "";
	private String planeTypeString = "";
	private String journeyType = "";
	/**
	 * The list on screen. Sorting replaces it, and both the adapters and the click handlers index
	 * into it by group and child position, so it must match what the adapter shows.
	 */
	private FlightInfo flightInfo = new FlightInfo();// 实际请求到的值
	private List<Cabins> cabinsModle = new ArrayList<Cabins>();
	private List<Flights> flightsModle = new ArrayList<Flights>();
	private FlightInfo temp_flight_info = new FlightInfo(); // 临时变量---保存当前请求到数据防止在点击筛选或日历的时候被覆盖
	/**
	 * Search from the previous screen. Date clicks, the calendar result and booking clicks write
	 * the return date, week text and chosen return times into it before it is passed on.
	 */
	private AirportQueryInfo queryInfo = new AirportQueryInfo();
	private ArrayList<String> refundList = new ArrayList<String>();
	private ArrayList<String> changgeList = new ArrayList<String>();
	private ArrayList<String> reissueList = new ArrayList<String>();
	/**
	 * Outbound policy received from the previous screen; its isMvp value selects the branch in
	 * handleCabin, and it is forwarded to booking.
	 */
	private Policy totalPolicy = new Policy();
	private HMValidatehHour validateInfo = new HMValidatehHour();
	/**
	 * Filled by the policy branch of handleCabin and completed later in getValidateHours, which
	 * adds the return policy and starts the intent.
	 */
	private Bundle bundle = null;
	ArrayList<Policy> policyList2 = new ArrayList<Policy>();
	/**
	 * Valet model delivered by the state callback in onCreate; it goes with the MVP booking branch
	 * and with the travel-standard request.
	 */
	private ValetModel mListValetModel;
	private String mesPolycy = "";
	/**
	 * Order that getPlaneData re-applies after each load: "1" is time ascending, "2" time
	 * descending, "3" price ascending, "4" price descending, and any other value price ascending.
	 */
	private String sortNumber = "1";
	/**
	 * carrier, flight_no, flightDate, cabin and price describe the return leg for saveMinPrice.
	 * They are filled from the first flight after a successful load and from the tapped row in
	 * mHandler.
	 */
	private String carrier = "";
	private String flight_no = "";
	private String flightDate = "";
	private String weekString = "";
	private String cabin = "";
	private String price = "";
	private String userId = "";
	/**
	 * Policy rows parsed by getMyBackPolicy and handed to every adapter.
	 */
	private List<NewPointyModel> list = new ArrayList<NewPointyModel>();
	/**
	 * Travel-standard text that getMyBackPlaneStandard appends and that the travel-standard popup
	 * shows.
	 */
	private List<NewPointyModel> standardList = new ArrayList<NewPointyModel>();
	/**
	 * lowhour value from getMyBackPolicy, passed to every adapter together with policyButton.
	 */
	private String policyTime = "";
	/**
	 * getValidateHours compares the policy message against this text before starting the booking
	 * screen.
	 */
	private String msgText = "贵公司暂未开启政策开关";
	private String msgHint = "";
	/**
	 * zc value from getMyBackPolicy. It starts as "Y" until that response arrives.
	 */
	private String policyButton = "Y";
	private String stopName_from = "";
	private ValetBookingTitleLayout valetBookingTitleLayout;
	private HMBottomMenu bottomMenu;
	/**
	 * Static reason shown as preselected when getValidateHours opens the reason dialog.
	 */
	public static String selectedReason = "";
	private RelativeLayout bgLayout;
	private ImageView imageName;
	private TextView imageTitle;
	/**
	 * Codes passed to bgImageLayout: "1" selects the no-network picture and "2" the no-flights
	 * picture.
	 */
	private String bgNoWifi = "1";
	private String bgFail = "2";
	private boolean flag_clicked = false;
	/**
	 * bingService schedules the expiry check only while this is false.
	 */
	private boolean flag_btn_date = false;
	/**
	 * Start time of the flight request, used only to log how long it took.
	 */
	private long time_temp = 0;
	/**
	 * Price-check fields copied from the tapped cabin when that cabin's Origin is "qunar".
	 */
	private CommonCheckPriceModel commonCheckPriceModel = new CommonCheckPriceModel();
	/**
	 * Origin of the last tapped cabin, forwarded to CabinsActivity and to the hour validation
	 * request.
	 */
	private String FLAG_QUNA = "";
	/**
	 * Builder of the expiry dialog. It stays non-null while that dialog is open, so another
	 * expired timer does not open a second dialog.
	 */
	private AlertDialog.Builder build;
	private String channel = "";
	private String bookkrequestInfo = "";
	private String bookkresponseInfo = "";
	private String businessExt = "";
	private ValetModel valetModels;
	private String clientId = "";
	private String travelType;
	private String ruleString;
	/**
	 * Two lists built by getPolicyByCabin: the policy results, then the reasons with "其他"
	 * appended.
	 */
	public List<List<Policy>> policyList0;
	/**
	 * Outcome of the policy lookup: "0" means passed, "1" means not passed and "404" means the
	 * request or its parsing failed.
	 */
	private String flags = "1";
	private CommonPolicy commonPolicy;
	private Intent intent;
	private int flag2;
	private String secretFlag;
	/**
	 * Outbound city names and codes from the intent, copied to every booking bundle.
	 */
	private String fromCityString = "";
	private String toCityString = "";
	private String fromCityCode = "";
	private String toCityCode = "";
	private String ThreepartyCode = "";
	/**
	 * Outbound flight, cabin, airport map and carrier map from initData. The header reads them,
	 * and handleCabin forwards them under the same keys.
	 */
	private Flights fromFlights = new Flights();
	private Cabins fromCabins = new Cabins();
	private HashMap<String, Airport> fromAirports = new HashMap<String, Airport>();
	private HashMap<String, Carriers> fromCarriers = new HashMap<String, Carriers>();
	private String fromReasonParams = "";
	private HMCommonDialog firtsDialog;
	private HMCommonDialog secondDialog;
	private CommomNoticeMenu noticeMenu = null;
	/**
	 * Return flight picked last. compareTime reads its departure time, so every branch of
	 * handleCabin sets it before calling compareTime.
	 */
	private Flights back_finFlights;
	/**
	 * Return-leg policy answer from getPolicyByCabin, used by the policy dialogs and by
	 * getValidateHours.
	 */
	private Policy backTotalPolicy = new Policy();
	/**
	 * Return-leg validation built by getValidateHours and handed to the reason dialog and to
	 * booking.
	 */
	private HMValidatehHour backValidateInfo = new HMValidatehHour();
	private String backReasonParams = "";
	/**
	 * Reason for the last rejection by compareTime; a toast shows it only when it is non-empty.
	 */
	private String messageString = "";
	private TravelStandardPopup popup;
	private FlightInfo realFlightInfo = new FlightInfo();// 筛选出真实的票
	private boolean isClick = false;
	private boolean isLoadingFinshed = false;
	/**
	 * Created again on every getPlaneData call. Booking taps in both adapter callbacks post their
	 * selection to it.
	 */
	private Handler mHandler = null;
	/**
	 * Carrier and airport options for the filter menu. They are built on the first filter tap from
	 * the list loaded then, and are not rebuilt on later loads.
	 */
	private ArrayList<Carriers> Carriers = new ArrayList<Carriers>();
	private ArrayList<String> airports = new ArrayList<String>();
	/**
	 * Pixel offset of the selected date button, applied to the date strip once after layout.
	 */
	private int scrollTo = 0;
	/**
	 * JSON string returned by the price calendar; its beginDate becomes the return date.
	 */
	private String selectedDate = "";
	private boolean screenFlag = false;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Registered once in the shared activity list, kept in HMCommon.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_new_planelist);
		bgLayout = findViewById(R.id.bgLayout);
		layout = findViewById(R.id.layout);
		imageName = layout.findViewById(R.id.imageName);
		imageTitle = layout.findViewById(R.id.imageTitle);
		if (!HMCommon.activityList.contains(this)) {
			HMCommon.activityList.add(this);
		}
		// This local bundle hides the field of the same name; queryInfo and the return-week text
		// come from it.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			queryInfo = (AirportQueryInfo) bundle.getSerializable("queryInfo");
			weekString = queryInfo.getDate2();
		}

		channel = bundle.getString("channel");
		clientId = bundle.getString("clientId");
		stopName_from = bundle.getString("stopFrom");
		setNewBtBack();
		// initData has to run before the header is filled, because the header reads fromFlights
		// and fromCarriers.
		initData();

		inflater = LayoutInflater.from(this);
		listview = findViewById(R.id.listview);
		bottom = findViewById(com.daimajia.swipe.R.id.bottom);
		image_point1 = bottom.findViewById(R.id.image_point1);
		image_point2 = bottom.findViewById(R.id.image_point2);
		image_point3 = bottom.findViewById(R.id.image_point3);
		btn_price = bottom.findViewById(R.id.btn_price);
		btn_price.setOnClickListener(this);
		btn_filter = bottom.findViewById(R.id.btn_filter);
		btn_filter.setOnClickListener(this);
		btn_time = bottom.findViewById(R.id.btn_time);
		btn_time.setOnClickListener(this);

		calendar_parent = findViewById(R.id.calendar_parent);
		scrollview = this.findViewById(R.id.scrollview);
		low_price = this.findViewById(R.id.low_price);
		low_price.setOnClickListener(this);

		// Header view showing the outbound flight, added to the list further down.
		View view = inflater.inflate(R.layout.hm_new_head, null, false);
		head_parent = view.findViewById(R.id.head_parent);
		go_date = head_parent.findViewById(R.id.go_date);
		plane_no = head_parent.findViewById(R.id.plane_no);
		plane_two = head_parent.findViewById(R.id.plane_two);
		go_time = head_parent.findViewById(R.id.go_time);
		to_time = head_parent.findViewById(R.id.to_time);
		label_stop = head_parent.findViewById(R.id.label_stop);
		go_date.setText(queryInfo.getDate1().toString());
		// The stop label appears only when the outbound flight's stop flag is exactly "True".
		if ("True".equals(fromFlights.getStop())) {
			label_stop.setVisibility(View.VISIBLE);
		} else {
			label_stop.setVisibility(View.GONE);
		}
		String carryCode = fromFlights.getFCarrier();

		valetBookingTitleLayout = (ValetBookingTitleLayout) this
				.findViewById(R.id.valetBookingTitleLayout);

		// Valet booking shows the valet title bar and stores the model for later requests; normal
		// mode hides the bar.
		ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel",
				"valet", new OnStateBack() {

					@Override
					public void valetModelBack(ValetModel valetModel) {
						mListValetModel = valetModel;
						valetBookingTitleLayout.animVISIBLE();
					}

					@Override
					public void CommonModeBack() {

						valetBookingTitleLayout.animGONE();

					}
				});

		// Carrier name looked up by the outbound carrier code. A missing code or map entry leaves
		// the prefix empty, so the header reads "|" followed by the carrier name and flight
		// number.
		String carryName = "";
		if (carryCode != null) {
			Carriers modle = fromCarriers.get(carryCode);
			if (modle != null) {
				carryName = modle.getCRef().toString();
			}
		}
		if (carryName == null) {
			carryName = "";
		}
		String fno = fromFlights.getFNo(); // 航班号
		if (fno != null) {
			String plane_freight = "|" + carryName + fno;
			plane_no.setText(plane_freight);
		}
		try {
			String fsfno = fromFlights.getFSFNo(); // 实际乘坐航班号
			// A non-empty operating flight number marks a shared flight and is shown as the flight
			// actually flown; otherwise the line is hidden.
			if (fsfno != null && !"".equals(fsfno)) {
				fsfno = fromFlights.getFSFNo();
				plane_two.setText(
						"|实际乘坐：" + fromFlights.getSCarrier() + fsfno);
			} else {
				plane_two.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
		// Outbound departure and arrival times, each followed by the city name of the query.
		String fromTime = fromFlights.getFDepTime();
		StringBuffer from = new StringBuffer(fromTime);
		String toTime = fromFlights.getFArrTime();
		StringBuffer to = new StringBuffer(toTime);
		go_time.setText(from.toString() + " " + queryInfo.getFromCity());
		to_time.setText(to.toString() + " " + queryInfo.getToCity());
		// Tapping a cabin row only logs that cabin; returning false keeps the list's default
		// handling.
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				System.out.println(
						"str---setOnChildClickListener" + groupPosition
								+ childPosition);
				if (flightInfo != null) {
					if (flightInfo.flightsList != null) {
						if (flightInfo.flightsList.size() > 0) {
							Flights mFlight = flightInfo.flightsList
									.get(groupPosition);
							if (mFlight != null) {
								if (mFlight.cabins != null) {
									Cabins mCabin = mFlight.cabins
											.get(childPosition);
									System.out.println("str-----" + mCabin);
								}
							}
						}
					}
				}
				return false;
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				// State 0 is the idle scroll state. When scrolling stops with the last item
				// visible, a toast says the end of the list was reached.
				if (i == 0 && absListView
						.getLastVisiblePosition() == absListView.getCount()
								- 1) {
					ToaskUtils.showToast("亲，已经到底了哦~");
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
			}
		});

		// Tapping a flight opens its cabin list with isBack true. It passes the outbound flight,
		// cabin, policy and reason too, so that screen can book both legs.
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				Intent intent = new Intent(HMPlaneBackListActivity.this, CabinsActivity.class);
				intent.putExtra("queryInfo", queryInfo);
				intent.putExtra("flights",
						(Serializable) flightInfo.getFlightsList().get(groupPosition));
				intent.putExtra("airportHashMap",
						flightInfo.getAirPortHashMap());
				intent.putExtra("cHashMap", flightInfo.getChHashMap());
				intent.putExtra("FLAG_QUNA", FLAG_QUNA);
				intent.putExtra("isBack", true);

				intent.putExtra("fromFlights", fromFlights);
				intent.putExtra("fromCabins", fromCabins);
				intent.putExtra("fromAirports", fromAirports);
				intent.putExtra("fromCarriers", fromCarriers);
				intent.putExtra("stopName_from", stopName_from);
				intent.putExtra("validateInfo_from", validateInfo);
				intent.putExtra("reasonParams_from", fromReasonParams);
				intent.putExtra("totalPolicy_from", totalPolicy);
				intent.putExtra("bookkrequestInfo", bookkrequestInfo);
				intent.putExtra("bookkresponseInfo", bookkresponseInfo);
				intent.putExtra("clientIdFrom", clientId);
				intent.putExtra("travelType", travelType);
				startActivity(intent);
				return false;
			}
		});

		// The formatted return date goes into the title. If parsing fails, backDate stays null.
		String endDate = queryInfo.getReturnDate();
		String backDate = null;
		try {
			backDate = DateUtils.formatDate2(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		listview.setOnTouchListener(this);
		// The header is added here, before getPlaneData sets any adapter.
		listview.addHeaderView(view, null, true);
		// The title puts the destination first because this is the return leg. Both branches make
		// the same call.
		if (travelType.equals("1")) {
			setNewHeadTitle2(queryInfo.getToCity(), queryInfo.getFromCity(),
					"返程   " + backDate, false, travelType);
		} else {
			setNewHeadTitle2(queryInfo.getToCity(), queryInfo.getFromCity(),
					"返程   " + backDate, false, travelType);
		}
		initCalendar(queryInfo.getReturnDate());
		// With a network, business travel ("1") requests the travel standard and starts the flight
		// load at once; other types only load flights. Without a network the no-network picture is
		// shown.
		if (getInternet()) {
			if (!isFinishing()) {
				showBaseProgress();
			}
			if ("1".equals(travelType)) {
				getMyBackPlaneStandard();
				TimeStampTask();
			} else {
				TimeStampTask();
			}
		} else {
			bgImageLayout(bgNoWifi);
		}
		// The travel-standard button exists only for business travel. The popup is built at tap
		// time from standardList, so it shows whatever the standard request has added by then.
		if ("1".equals(travelType)) {
			TextView travelStandard = (TextView) ((LinearLayout) findViewById(
					R.id.navbar)).findViewById(R.id.travelStandard);
			travelStandard.setVisibility(View.VISIBLE);
			travelStandard
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popup = new TravelStandardPopup(
									HMPlaneBackListActivity.this, standardList,
									mesPolycy);
							popup.showAtLocation(
									(View) findViewById(R.id.big_parent),
									Gravity.FILL_VERTICAL,
									0, 0);
						}
					});
		}
	}

	private void initCalendar(String date) {
		// Rebuilds the date strip around the given yyyy-MM-dd date. For example, with a date 3
		// days after today, days is 3, so 18 buttons start at today, the fourth one is selected,
		// and scrollTo becomes 3 button widths.
		calendar_parent.removeAllViews();
		int row_height = (int) getResources()
				.getDimension(R.dimen.index_bottom_height);
		int btn_count = 6;

		// Cleared so that the selection comes only from the buttons built in this call.
		if (lastSelectedButton != null) {
			lastSelectedButton = null;
		}

		int screen_width = HMPublicMethod.getScreenWidth(this);
		// Six buttons share the screen width left after one row height. For example, a 1080 px
		// screen with a 120 px row height gives (1080 - 120) / 6 = 160 px per button.
		int width = (screen_width - row_height) / btn_count;
		Calendar c = Calendar.getInstance();
		String nowDate = String.valueOf(c.get(c.YEAR)) + "-"
				+ String.valueOf(c.get(c.MONTH) + 1) + "-"
				+ String.valueOf(c.get(c.DATE));
		// Days from today to the target date; it is 0 when the target is today.
		long day = disparity(date);
		int days = Integer.parseInt(String.valueOf(day));
		// Builds 15 buttons past the target date's offset, so the selected date always has 14
		// later dates after it.
		for (int i = 0; i < days + 15; i++) {
			String datetemp = null;
			// When the target is today, the strip counts from the target date; otherwise it counts
			// from today, so earlier days of the range stay visible.
			if (days == 0) {
				datetemp = HMPublicMethod.getDateStr(date, i);
			} else {
				datetemp = HMPublicMethod.getDateStr1(nowDate, i);
			}
			String[] week = new String[1];
			week[0] = HMPublicMethod.getWeek2(datetemp);
			if (datetemp == null) {
				datetemp = "";
			}
			// Characters 8 to 9 of a yyyy-MM-dd string are the day of the month shown on the
			// button.
			String day2 = datetemp.substring(8, 10);// 取日期。

			View buttonLayout = inflater.inflate(
					R.layout.hm_new_calendar_item, calendar_parent, false);
			Button dateBtn = buttonLayout.findViewById(R.id.btn_date);
			TextView weekTv = buttonLayout.findViewById(R.id.tv_week);
			if (week[0] != null) {
				weekTv.setText(week[0]);
			}
			dateBtn.setTag(datetemp);
			dateBtn.setText(day2);
			// Only one button gets selected: the first one when the target is today, otherwise the
			// one whose tag equals the date, and that button's offset is saved for scrolling.
			if (days == 0) {
				if (i == 0) {
					dateBtn.setSelected(true);
					lastSelectedButton = dateBtn;
				}
			} else if (datetemp.equals(date)) {
				dateBtn.setSelected(true);
				lastSelectedButton = dateBtn;
				scrollTo = width * i;
			}
			ViewGroup.LayoutParams lparams2 = buttonLayout
					.getLayoutParams();
			lparams2.width = width;
			lparams2.height = row_height;
			buttonLayout.setLayoutParams(lparams2);
			calendar_parent.addView(buttonLayout);

			// A date before the outbound flight date only raises a toast and leaves the selection
			// as it was. A valid date moves the selection, writes the new return date and week
			// text into queryInfo, updates the title and reloads.
			dateBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bgLayout.setVisibility(View.GONE);
					String newWeek = (String) v.getTag();
					try {
						weekString = DateUtils.formatDate2(newWeek);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					long diff = HMPublicMethod
							.getDays(newWeek, queryInfo.getFlightDate());
					if (diff >= 0) {
						if (lastSelectedButton != null) {
							lastSelectedButton.setSelected(false);
						}
						v.setSelected(true);
						lastSelectedButton = ((Button) v);
						queryInfo.setReturnDate(newWeek);
						queryInfo.setSecondtDate(newWeek);

						String week = null;
						try {
							week = HMPublicMethod.getDateAndWeek(newWeek);
							queryInfo.setDate2(week);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						if (travelType.equals("1")) {
							setNewHeadTitle2(queryInfo.getToCity(),
									queryInfo.getFromCity(),
									"返程   " + queryInfo.getDate2(), false,
									travelType);
						} else {
							setNewHeadTitle2(queryInfo.getToCity(),
									queryInfo.getFromCity(),
									"返程   " + queryInfo.getDate2(), false,
									travelType);
						}
						TimeStampTask();
					} else {
						ToaskUtils.showToast(
								"请选择出发日期的后几天\n作为您的返程日期");
					}
				}
			});
		}

		// Scrolling waits for the first layout pass, because the strip has no measured size before
		// it. The listener removes itself so that later layouts do not scroll again.
		scrollview.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Log.e("偏移量", scrollTo + "");
						scrollview.scrollTo(scrollTo, 0);
						scrollview.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	private void initData() {
		// Copies all extras into fields. travelType read here selects branches in onCreate, the
		// calendar, the title and handleCabin.
		userId = Tools.getUserCode(this);
		Intent intent = getIntent();
		bookkrequestInfo = intent.getExtras().getString("bookkrequestInfo");
		bookkresponseInfo = intent.getExtras().getString("bookkresponseInfo");
		fromCityString = intent.getExtras().getString("fromCity");// 去程出发城市
		toCityString = intent.getExtras().getString("toCity");// 去程到达城市
		fromCityCode = intent.getExtras().getString("depCity");// 去程出发城市code
		toCityCode = intent.getExtras().getString("arrCity");// 去程到达城市code
		flightDate = intent.getExtras().getString("flightDate");// 去程日期
		ThreepartyCode = intent.getExtras().getString("ThreepartyCode");
		Bundle bundle = getIntent().getExtras();
		totalPolicy = (Policy) bundle.getSerializable("totalPolicy");
		validateInfo = (HMValidatehHour) bundle.getSerializable("validateInfo");
		fromReasonParams = bundle.getString("reasonParams");
		journeyType = "";
		// Outbound leg as it arrived from the previous screen; handleCabin sends it on under the
		// same keys.
		fromFlights = (Flights) intent.getSerializableExtra("Flights");
		fromCabins = (Cabins) intent.getSerializableExtra("Cabins");
		fromAirports = (HashMap<String, Airport>) intent
				.getSerializableExtra("Airport");
		fromCarriers = (HashMap<String, Carriers>) intent
				.getSerializableExtra("Carriers");
		travelType = intent.getExtras().getString("travelType");
		flag2 = intent.getExtras().getInt("flag2");
	}

	private void TimeStampTask() {
		// Shows the progress dialog only if one exists and is hidden. A timestamp must arrive as a
		// non-empty string before getPlaneData runs; otherwise the user sees a toast and the
		// dialog closes.
		if (progressDialog != null) {
			if (!progressDialog.isShowing()) {
				showBaseProgress();
			}
		}
		HMPublicMethod.ICallBack callBack = new HMPublicMethod.ICallBack() {
			@Override
			public void doResult(String result) {
				if (result != null && !"".equals(result)) {
					getPlaneData();
				} else {
					Toast.makeText(HMPlaneBackListActivity.this,
							"时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
					hideProgressDialog();
				}
			}
		};
		HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, callBack);
	}

	private Flights getNewInfo(Flights flight1, FlightInfo data2) {
		// Returns the first flight in data2 whose flight number equals flight1's, or null if there
		// is none. It also returns null when either number is null.
		String fno = flight1.getFNo();
		Flights f = null;
		for (int i = 0; i < data2.flightsList.size(); i++) {
			f = data2.flightsList.get(i);
			String fno2 = f.getFNo();
			if (fno != null && fno2 != null && fno.equals(fno2)) {
				return f;
			}
		}
		return null;
	}

	private Cabins getNewCabins(Cabins cabins1, Flights flight) {
		// Returns the first cabin of the flight whose cabin name equals cabins1's, or null if
		// there is none or a name is null.
		String cabinName1 = cabins1.getCName();
		Cabins c = null;
		for (int i = 0; i < flight.cabins.size(); i++) {
			c = flight.cabins.get(i);
			String cabinName2 = c.getCName();
			if (cabinName1 != null && cabinName2 != null
					&& cabinName1.equals(cabinName2)) {
				return c;
			}
		}
		return null;
	}


	/**
	 * 获取机票余票
	 */
	private void getPlaneData() {
		// Each tap on a bookable cabin arrives here as a map message. The handler records the
		// return-leg summary, builds ruleString for the policy check and passes the positions on
		// to handleCabin.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == UPDATE_TEXTVIEW) {
					HashMap<Object, Object> hashMap = (HashMap<Object, Object>) msg.obj;
					Cabins cabins4 = (Cabins) hashMap.get("cabinsInfo");
					int group = (Integer) hashMap.get("groupPosition");
					carrier = flightInfo.flightsList.get(group).getFCarrier();
					flight_no = flightInfo.flightsList.get(group).getFNo();
					price = cabins4.getSPrice();
					// The cabin sent with the history record is always the fixed value "K".
					cabin = "K";
					int groupPosition2 = (Integer) hashMap.get("groupPosition");
					int childPosition = (Integer) hashMap.get("childPosition");
					Flights flights = (Flights) hashMap.get("key");
					String scyzz = "";
					// A settlement price written as "0", "0.0", "00" or "0.00" counts as missing,
					// and the sale price is used instead. For example, "0.00" uses SPrice, while
					// "850" is used as it is.
					if (cabins4.APrice.equals("0")
							|| cabins4.APrice.equals("0.0")
							|| cabins4.APrice.equals("00")
							|| cabins4.APrice.equals("0.00")) {
						scyzz = cabins4.getSPrice();
					} else {
						scyzz = cabins4.getAPrice();
					}

					try {
						// Policy rule JSON with the price left unquoted. For example, price 850,
						// carrier XX, cabin Y and discount 5 give
						// {"price":850,"carrier":"XX","cabin":"Y","discount":"5"}.
						ruleString = "{\"price\":" + scyzz + ",\"carrier\":\""
								+ flights.getFCarrier().toString()
								+ "\",\"cabin\":\""
								+ cabins4.getCName().toString()
								+ "\",\"discount\":\"" + cabins4.Disc + "\"}";
						System.out.println("policy----" + ruleString);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// 获取对应的机票政策
					handleCabin(groupPosition2, childPosition);
				}
			}
		};

		String tripTime = queryInfo.getFlightDate();
		// When the return is on the outbound flight date, the first-time filter takes the query's
		// arrival last-time value.
		long days1 = HMPublicMethod.getDays(queryInfo.getReturnDate(), tripTime);
		if (days1 == 0) {
			filterFirtstTime = queryInfo.getArrFilterLastTime();
		}
		String carrierTemp = fromFlights.getFCarrier();
		// Request start time, logged when the answer arrives.
		time_temp = System.currentTimeMillis();
		HMPlaneDataTool.finshedCallBack callBack = new HMPlaneDataTool.finshedCallBack() {
			@Override
			public void finshed(String code, String errorMsg, FlightInfo data) {
				Log.e("TIME", "机票请求返程时间差：---->"
						+ (System.currentTimeMillis() - time_temp)
						+ "");
				// An answer with no flights shows the no-flights picture and closes the progress
				// dialog.
				if (data.flightsList.size() == 0) {
					bgImageLayout(bgFail);
					hideProgressDialog();
				} else {
					// temp_flight_info keeps a cloned copy of the raw answer. flightInfo is then
					// assigned the result of sorting data by sortNumber.
					temp_flight_info = BeanCloneUtil.cloneTo(data);
					flightInfo = BeanCloneUtil.cloneTo(temp_flight_info);
					bgLayout.setVisibility(View.GONE);

					switch (sortNumber) {
						case "1" :
							flightInfo = HMPublicMethod.sortTime(data);
							break;
						case "2" :
							flightInfo = HMPublicMethod.sortTime(data);
							Collections.reverse(flightInfo.flightsList);
							break;
						case "3" :
							flightInfo = HMPublicMethod.sortPrice(data);
							break;
						case "4" :
							flightInfo = HMPublicMethod.sortPrice(data);
							Collections.reverse(flightInfo.flightsList);
							break;
						case "0" :
							flightInfo = HMPublicMethod.sortPrice(data);
							break;
						default :
							flightInfo = HMPublicMethod.sortPrice(data);
							break;
					}
					// The single-segment and shared-flight filters from the menu run after the
					// sort, on whatever order sorting produced.
					if (menu != null) {
						if (menu.getIsCheckSingle()) {
							flightInfo = HMPublicMethod
									.sortIsSingle(flightInfo);
						}
					}
					if (menu != null) {
						if (menu.getIsCheckShare()) {
							flightInfo = HMPublicMethod.sortIsShare(flightInfo);
						}
					}

					// A non-zero code shows the server message and sets an adapter without a click
					// callback.
					if (!"0".equals(code)) {
						Toast.makeText(HMPlaneBackListActivity.this, errorMsg,
								Toast.LENGTH_SHORT).show();
						HMPlaneListAdapter adapter = new HMPlaneListAdapter(
								HMPlaneBackListActivity.this, flightInfo, list,
								travelType, policyTime, policyButton, null);
						listview.setAdapter(adapter);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					} else {
						// On success, the first flight's carrier, number and lowest price plus the
						// return date become the summary that saveMinPrice sends.
						if (flightInfo.getFlightsList().size() == 0) {
							bgImageLayout(bgFail);
							hideProgressDialog();
						} else {
							carrier = data.getFlightsList().get(0).getFCarrier();
							flight_no = data.getFlightsList().get(0).getFNo();
							flightDate = queryInfo.getReturnDate();
							price = data.getFlightsList().get(0)
									.getLowestPrice();
						}
						cabin = "K";
						adapter = new HMPlaneListAdapter(
								HMPlaneBackListActivity.this, flightInfo, list,
								travelType, policyTime, policyButton,
								new HMPlaneListAdapter.CallBack() {
									@Override
									public void callBack(View v) {
										// The shared-flight icon carries the tag "img_share" and
										// opens an explanation. Every other tagged view is a cabin
										// whose tag is "group,child".
										if (v.getTag().equals("img_share")) {
											noticeMenu = new CommomNoticeMenu(
													HMPlaneBackListActivity.this,
													"什么是共享航班",
													"共享航班是指2个或2个以上航空公司联合销售同一趟航班的机票，在机票列表页，系统会为共享航班标注标签以示其为共享航班，该航班实际承运的为另一家航空公司。");
											noticeMenu.showAtLocation(
													(View) findViewById(R.id.big_parent),
													Gravity.BOTTOM
															| Gravity.CENTER_HORIZONTAL,
													0, 0);

										} else {
											showBaseProgress();
											// For example, the tag "2,1" selects cabin 1 of flight
											// 2 in flightInfo.
											String[] tag = v.getTag()
													.toString().split(",");
											if (HMHttpUtil.getInternet(
													HMPlaneBackListActivity.this)) {
												int groupPosition = Integer
														.parseInt(tag[0]);
												int childPosition = Integer
														.parseInt(tag[1]);
												Flights flights = flightInfo
														.flightsList.get(
																groupPosition);
												FLAG_QUNA = flights.getCabins()
														.get(childPosition).Origin;
												// Only cabins whose Origin is "qunar" fill the
												// price-check model, and each field is copied from
												// the tapped cabin.
												if ("qunar".equals(FLAG_QUNA)) {
													businessExt = flights
															.getCabins().get(
																	childPosition).businessExt;
													commonCheckPriceModel
															.setBarePrice(
																	flights.getCabins()
																			.get(childPosition).barePrice);
													commonCheckPriceModel
															.setBasePrice(
																	flights.getCabins().get(
																			childPosition).basePrice);
													commonCheckPriceModel
															.setBusinessExt(
																	flights.getCabins()
																			.get(childPosition).businessExt);
													commonCheckPriceModel
															.setCabin(
																	flights.getCabins().get(
																			childPosition).cabin);
													commonCheckPriceModel
															.setCarrier(
																	flights.FCarrier);
													commonCheckPriceModel
															.setClient(flights
																	.getCabins()
																	.get(childPosition).domain);
													commonCheckPriceModel
															.setDptTime(flights.getFDepTime());
													commonCheckPriceModel
															.setFlightNum(flights.getFNo());
													commonCheckPriceModel
															.setFrom(flights
																	.getFDepCity());
													commonCheckPriceModel
															.setPolicyId(
																	flights.getCabins()
																			.get(childPosition).policyId);
													commonCheckPriceModel
															.setPolicyType(
																	flights.getCabins()
																			.get(childPosition).policyType);
													commonCheckPriceModel
															.setPrice(
																	flights.getCabins()
																			.get(childPosition).price);
													commonCheckPriceModel
															.setTag(
																	flights.getCabins()
																			.get(childPosition).prtag);
													commonCheckPriceModel
															.setTo(flights
																	.getFArrCity());
													commonCheckPriceModel
															.setTicketPrice(
																	flights.getCabins().get(
																			childPosition).vppr);

													// Start time is the outbound flight date with its
													// dashes removed.
													commonCheckPriceModel
															.setStartTime(queryInfo.flightDate
																	.replace("-",
																			""));
													commonCheckPriceModel.setWrapperId(flights
															.getCabins()
															.get(childPosition).wrapperId);

												}

												String departime = flights.getFDepTime();
												String arrivetime = flights.getFArrTime();

												// The chosen return times are stored in queryInfo so
												// that later screens receive them.
												queryInfo.setBack_depFilterFirtstTime(
														departime);
												queryInfo.setBack_arrFilterLastTime(
														arrivetime);
												StringBuffer from = new StringBuffer(
														departime);
												// The return date plus the departure time without
												// its colon, parsed as "yyyy-MM-dd HHmm". For
												// example, a departure of "08:30" becomes "<date>
												// 0830".
												String start = queryInfo
														.getReturnDate() + " "
														+ departime.replace(":", "");
												Log.e("起飞时间",
														departime + "");

												SimpleDateFormat format = new SimpleDateFormat(
														"yyyy-MM-dd HHmm");
												try {

													Date date = new Date();
													// A flight that does not leave after the current
													// time stops here with a toast. If parsing fails,
													// the code logs it and booking continues.
													if (format.parse(start).after(date)) {
														Log.e("时间比较", "if");
														Log.e("起飞时间", departime + "date=" + format.parse(start));
													} else {
														hideProgressDialog();
														HMToastTool.showMessage(
																HMPlaneBackListActivity.this,
																"出发时间不能小于当前时间");
														Log.e("时间比较", "else");
														return;
													}
												} catch (ParseException e3) {
													e3.printStackTrace();
												}

												Cabins cabins3 = flights.cabins
														.get(childPosition);
												String isRealData = flightInfo
														.getIsRealData();
												// Positions, flight, cabin and real-data flag travel
												// to mHandler in one map, and the tapped view is
												// stored under the integer child position.
												haspMap = new HashMap<Object, Object>();
												haspMap.put("key", flights);
												haspMap.put("cabinsInfo",
														cabins3);
												haspMap.put("groupPosition",
														groupPosition);
												haspMap.put("childPosition",
														childPosition);
												haspMap.put("IsRealData",
														isRealData);
												haspMap.put(childPosition, v);

												Message msg = new Message();
												msg.obj = haspMap;
												mHandler.sendMessage(msg);
											} else {
												hideProgressDialog();
												Toast.makeText(HMPlaneBackListActivity.this, "亲，网络连了么？",
														Toast.LENGTH_LONG).show();
											}


										}
									}
								});
						listview.setAdapter(adapter);
						hideProgressDialog();
						// Starts the stale-data timer only after a successful list is shown.
						bingService();
					}
				}
			}
		};
		// An empty carrier filter is replaced by the outbound carrier, so the return list defaults
		// to the same airline.
		HMPlaneDataTool.getPlaneData(this, queryInfo, null, times,
				"".equals(carrierString) ? carrierTemp : carrierString,
				depport, arrport, channel, true, false, callBack);
	}

	/**
	 * 返程获取对应的机票政策
	 */
	private void handleCabin(int groupPosition2, int childPosition) {
		// Three paths: business travel with isMvp "false" checks the policy before booking;
		// business travel with isMvp "true" skips the check with a notice; any other case books
		// directly. Both booking paths call compareTime first.
		if (queryInfo.getTravelType().equals("1")
				&& "false".equals(totalPolicy.getIsMvp())) {
			//  mvp 为false 时要调用政策接口， 如果 mvp为true就不需要调用 政策接口
			getPolicyByCabin(new PolicyListener() {
				// The positions are copied into the listener, which reads them when the
				// asynchronous policy answer arrives.
				private int childPostion = childPosition;
				private int parentPostion = groupPosition2;

				@Override
				public void onCallBack(String flags) {
					List<Flights> flightsList = flightInfo
							.getFlightsList();
					HashMap<String, Airport> airPortHashMap = flightInfo
							.getAirPortHashMap();
					HashMap<String, Carriers> chHashMap = flightInfo
							.getChHashMap();
					Flights finFlights = flightsList.get(parentPostion);
					back_finFlights = finFlights;
					Cabins finCabins = finFlights.getCabins()
							.get(childPostion);
					// The third-party code is taken from the cabin only while it is still empty,
					// so once set it stays for later taps.
					if (Tools.isStringNull(ThreepartyCode)) {
						ThreepartyCode = finCabins.getThreepartyCode()
								.toString();
					}
					// intent and bundle are fields here because getValidateHours adds the return
					// policy and validation to them later and starts the activity.
					intent = new Intent(HMPlaneBackListActivity.this,
							NewBookingActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("valetModels", valetModels);
					bundle.putString("depCity", fromCityCode);
					bundle.putString("arrCity", toCityCode);
					bundle.putString("fromCity", fromCityString);
					bundle.putString("toCity", toCityString);
					bundle.putString("travelType", travelType);
					bundle.putSerializable("backFlights", finFlights);
					bundle.putSerializable("backCabins", finCabins);
					bundle.putSerializable("backAirport", airPortHashMap);
					bundle.putSerializable("backCarriers", chHashMap);
					bundle.putString("ThreepartyCode", ThreepartyCode);
					bundle.putInt("flag2", flag2);
					bundle.putString("channel", channel);
					bundle.putString("bookkrequestInfo", bookkrequestInfo);
					bundle.putString("bookkresponseInfo",
							bookkresponseInfo);
					bundle.putString("stopFrom", stopName_from);// 去程stopName
					bundle.putString("stopBack",
							flightInfo.getFlightsList()
									.get(groupPosition2).getStopName());// 返程stopName
					bundle.putSerializable("clientId", clientId);
					bundle.putSerializable("clientId_back",
							flightInfo.getFlightsList().get(groupPosition2)
									.getCabins().get(childPosition).domain);// 去返程domian拼接
					bundle.putSerializable("Flights", fromFlights);
					bundle.putSerializable("Cabins", fromCabins);
					bundle.putSerializable("Airport", fromAirports);
					bundle.putSerializable("Carriers", fromCarriers);
					bundle.putSerializable("totalPolicy", totalPolicy);
					bundle.putSerializable("validateInfo", validateInfo);
					bundle.putString("reasonParams", fromReasonParams);
					bundle.putString("getDate1", queryInfo.getDate1());
					bundle.putSerializable("queryInfo", queryInfo);

					// "1" means the policy did not pass: the policy list is shown if it has
					// entries, otherwise a hint. "404" shows a network error. Anything else goes
					// on to hour validation.
					if (flags.equals("1")) {
						hideProgressDialog();
						firtsDialog = new HMCommonDialog(
								HMPlaneBackListActivity.this,
								new HMCommonDialog.ICallBack() {
									@Override
									public void onClick(View v,
											Dialog dialog,
											String isSelected) {
										dialog.dismiss();
									}
								});

						if (backTotalPolicy.getResult() != null
								&& backTotalPolicy.getResult()
										.size() > 0) {
							firtsDialog.showDialog03(
									HMCommon.policyTitle2, backTotalPolicy);
						} else {
							Toast.makeText(
									HMPlaneBackListActivity.this,
									HMCommon.policyHint,
									Toast.LENGTH_SHORT).show();
						}
					} else if (flags.equals("404")) {
						hideProgressDialog();
						Toast.makeText(HMPlaneBackListActivity.this,
								HMCommon.NETREEOR, Toast.LENGTH_SHORT)
								.show();
					} else {
						// Same zero test as in mHandler. A zero-like settlement price sends the
						// sale price to validation, otherwise the settlement price is sent.
						if (finCabins.APrice.equals("0")
								|| finCabins.APrice.equals("0.0")
								|| finCabins.APrice.equals("00")
								|| finCabins.APrice.equals("0.00")) {
							// 取代销价
							getValidateHours(finCabins.getSPrice(),
									finFlights.getFDepTime()); // 机票时间校验
						} else {
							// 取结算价
							getValidateHours(finCabins.getAPrice(),
									finFlights.getFDepTime()); // 机票时间校验
						}
					}
				}
			});
		} else if (queryInfo.getTravelType().equals("1")
				&& "true".equals(totalPolicy.getIsMvp())) {

			// The special-customer path skips the policy call; the booking still needs compareTime
			// to pass, and this path also sends the valet model.
			hideProgressDialog();
			Toast.makeText(HMPlaneBackListActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
			List<Flights> flightsList = flightInfo.getFlightsList();
			HashMap<String, Airport> airPortHashMap = flightInfo
					.getAirPortHashMap();
			HashMap<String, Carriers> chHashMap = flightInfo
					.getChHashMap();
			Flights finFlights = new Flights();
			finFlights = flightsList.get(groupPosition2);
			back_finFlights = finFlights;
			Cabins finCabins = finFlights.getCabins().get(childPosition);
			if (Tools.isStringNull(ThreepartyCode)) {
				ThreepartyCode = finCabins.getThreepartyCode().toString();
			}
			// If compareTime fails, a toast shows its reason; nothing happens when it left no
			// message.
			if (compareTime()) {
				Intent intent = new Intent(HMPlaneBackListActivity.this,
						NewBookingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("valetModels", mListValetModel);
				bundle.putString("depCity", fromCityCode);
				bundle.putString("arrCity", toCityCode);
				bundle.putString("fromCity", fromCityString);
				bundle.putString("toCity", toCityString);
				bundle.putString("travelType", travelType);
				bundle.putSerializable("backFlights", finFlights);
				bundle.putSerializable("backCabins", finCabins);
				bundle.putString("ThreepartyCode", ThreepartyCode);
				bundle.putSerializable("backAirport", airPortHashMap);
				bundle.putSerializable("backCarriers", chHashMap);
				bundle.putInt("flag2", flag2);
				bundle.putString("channel", channel);
				bundle.putString("bookkrequestInfo", bookkrequestInfo);
				bundle.putString("bookkresponseInfo", bookkresponseInfo);
				bundle.putString("stopFrom", stopName_from);// 去程stopName
				bundle.putString("stopBack",
						flightInfo.getFlightsList().get(groupPosition2)
								.getStopName());// 返程stopName
				bundle.putSerializable("clientId", clientId);
				bundle.putSerializable("clientId_back",
						flightInfo.getFlightsList().get(groupPosition2).getCabins()
								.get(childPosition).domain);// 去返程domian拼接
				bundle.putSerializable("Flights", fromFlights);
				bundle.putSerializable("Cabins", fromCabins);
				bundle.putSerializable("Airport", fromAirports);
				bundle.putSerializable("Carriers", fromCarriers);
				bundle.putString("getDate1", queryInfo.getDate1());
				bundle.putSerializable("totalPolicy", totalPolicy);
				bundle.putSerializable("queryInfo", queryInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (!"".equals(messageString)) {
				Toast.makeText(HMPlaneBackListActivity.this, messageString,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// 不经过政策校验，直接跳转到预定页
			hideProgressDialog();
			// Direct booking carries the same leg data as the MVP path, but has no valet model.
			List<Flights> flightsList = flightInfo.getFlightsList();
			HashMap<String, Airport> airPortHashMap = flightInfo
					.getAirPortHashMap();
			HashMap<String, Carriers> chHashMap = flightInfo
					.getChHashMap();
			Flights finFlights = new Flights();
			finFlights = flightsList.get(groupPosition2);
			back_finFlights = finFlights;
			Cabins finCabins = finFlights.getCabins().get(childPosition);
			if (Tools.isStringNull(ThreepartyCode)) {
				ThreepartyCode = finCabins.getThreepartyCode().toString();
			}
			if (compareTime()) {
				Intent intent = new Intent(HMPlaneBackListActivity.this,
						NewBookingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("depCity", fromCityCode);
				bundle.putString("arrCity", toCityCode);
				bundle.putString("fromCity", fromCityString);
				bundle.putString("toCity", toCityString);
				bundle.putString("travelType", travelType);
				bundle.putSerializable("backFlights", finFlights);
				bundle.putSerializable("backCabins", finCabins);
				bundle.putString("ThreepartyCode", ThreepartyCode);
				bundle.putSerializable("backAirport", airPortHashMap);
				bundle.putSerializable("backCarriers", chHashMap);
				bundle.putInt("flag2", flag2);
				bundle.putString("channel", channel);
				bundle.putString("bookkrequestInfo", bookkrequestInfo);
				bundle.putString("bookkresponseInfo", bookkresponseInfo);
				bundle.putString("stopFrom", stopName_from);// 去程stopName
				bundle.putString("stopBack",
						flightInfo.getFlightsList().get(groupPosition2)
								.getStopName());// 返程stopName
				bundle.putSerializable("clientId", clientId);
				bundle.putSerializable("clientId_back",
						flightInfo.getFlightsList().get(groupPosition2)
								.getCabins().get(childPosition).domain);// 去返程domian拼接
				bundle.putSerializable("Flights", fromFlights);
				bundle.putSerializable("Cabins", fromCabins);
				bundle.putSerializable("Airport", fromAirports);
				bundle.putSerializable("Carriers", fromCarriers);
				bundle.putString("getDate1", queryInfo.getDate1());
				bundle.putSerializable("totalPolicy", totalPolicy);
				bundle.putSerializable("queryInfo", queryInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (!"".equals(messageString)) {
				Toast.makeText(HMPlaneBackListActivity.this, messageString,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void saveMinPrice() {
		// Builds a round-trip history record: item is the outbound leg from the intent data, and
		// item2 is the return leg from the summary fields set by the last load or tap.
		JSONArray FlightRoute = null;
		FlightRoute = new JSONArray();
		JSONObject item = null;
		JSONObject item2 = null;
		item = new JSONObject();
		item2 = new JSONObject();
		try {
			item.put("hid", "null");
			item.put("depcity", fromCityCode);
			item.put("depcity_name", fromCityString);
			item.put("arrcity", toCityCode);
			item.put("arrcity_name", toCityString);
			item.put("carrier", fromFlights.FCarrier);
			item.put("flight_no", fromFlights.FNo);
			item.put("flight_date", fromFlights.FDate);
			// Both week fields hold the same date text, for each leg.
			item.put("week", queryInfo.getDate1());
			item.put("week_en", queryInfo.getDate1());
			item.put("cabin", "K");
			item.put("price", fromCabins.SPrice);
			FlightRoute.put(item);
			item2.put("hid", "null");
			item2.put("depcity", toCityCode);
			item2.put("depcity_name", toCityString);
			item2.put("arrcity", fromCityCode);
			item2.put("arrcity_name", fromCityString);
			item2.put("carrier", carrier);
			item2.put("flight_no", flight_no);
			item2.put("flight_date", flightDate);
			item2.put("week", weekString);
			item2.put("week_en", weekString);
			item2.put("cabin", "K");
			item2.put("price", price);
			FlightRoute.put(item2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// search_type "RT" marks a round trip. getNewKeyByHashMap repacks the map under the key
		// "planeInsetModel" before it is sent.
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("search_type", "RT");
		hashMap.put("FlightRoute", FlightRoute);
		hashMap.put("user", userId);
		HashMap newKeyByHashMap = CommonMethod
				.getNewKeyByHashMap(hashMap, "planeInsetModel");
		// Only the response message "保存成功" gets logged; failures are ignored.
		HttpUtil.sendGetRequest(HMPlaneBackListActivity.this,
				NewURL_RequestCode.PLANE_HISTORY
						+ "TicketHistory/AddHistoryInfo?",
				newKeyByHashMap, new HttpUtil.HttpBack() {
					@Override
					public void onSucceed(String s) {
						Log.e("解析机票浏览接口-----", s.toString());
						if (s != null) {
							try {
								JSONObject json = new JSONObject(s.toString());
								String Message = json.optString("Message");
								if (Message.equals("保存成功")) {
									Log.e("添加单程最低价机票浏览成功", "添加单程最低价浏览成功");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailed(String msg) {

					}
				});
	}

	private void bingService() {
		// After LOAD_DISPLAY_TIME, that is 5 × 60 × 60 × 1000 = 18,000,000 ms, the user is told
		// that the fares have expired. Confirming reloads the list through TimeStampTask.
		if (!flag_btn_date) {
			final Handler hander = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// A builder that already exists means the dialog is open, so a later timer
					// does not add another one.
					if (build == null) {
						build = new AlertDialog.Builder(HMPlaneBackListActivity.this);
						build.setTitle("提示");
						build.setMessage("航班信息已过期，请重新搜索");
						build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								build = null;
								flag_btn_date = false;
								TimeStampTask();
							}
						});
						build.show();
					}
				}
			};
			hander.postDelayed(new Runnable() {
				@Override
				public void run() {
					// A paused or destroyed activity skips the dialog; the expiry is not shown
					// later.
					if (!isSending) {
						hander.sendEmptyMessage(0);
					}
				}
			}, LOAD_DISPLAY_TIME);
		}
	}

	private void testCycle(HashMap<Object, Object> hashMap,
			boolean mTestthread) {
		System.out.println("str----zhixingle" + isLoadingFinshed);
		Message msg = new Message();
		msg.obj = hashMap;
		mHandler.sendMessage(msg);
	}

	/**
	 * 校验返程日期与时间：返程不能早于去程，当天返程出发时间不能早于去程出发/到达时间
	 */
	private boolean compareTime() {

		// result is the number of days from the outbound date to the return date; a negative value
		// means the return is earlier.
		String startDateString = queryInfo.getFlightDate();
		String backDateString = queryInfo.getReturnDate();
		System.out.println("str---fromDateString=" + startDateString
				+ "backDateString-" + backDateString);
		long result = HMPublicMethod.getDays(backDateString, startDateString);

		boolean flag1 = true;
		if (result < 0) {
			messageString = "返程日期不能小于去程日期!";
			flag1 = false;
		}

		boolean flag2 = false;

		// 同一天
		if (result == 0) {
			// 获取去程的到达/出发时间
			String fromArrTime = fromFlights.getFArrTime().toString();
			if (fromArrTime.length() == 4) {
				StringBuffer from = new StringBuffer(fromArrTime);
				fromArrTime = from.toString();
			}
			String fromDepTime = fromFlights.getFDepTime().toString();
			if (fromDepTime.length() == 4) {
				StringBuffer from = new StringBuffer(fromDepTime);
				fromDepTime = from.toString();
			}

			// 获取当前点击飞机的出发时间
			String returnDepTime = back_finFlights.getFDepTime().toString();
			if (returnDepTime.length() == 4) {
				StringBuffer from = new StringBuffer(returnDepTime);
				returnDepTime = from.toString();
			}

			long distance = 0;
			long distance2 = 0;
			// Times are compared as HH:mm on one day. For example, outbound 08:00–10:00 and return
			// 09:30 pass the departure test but fail the arrival test, so the method returns false
			// with the arrival message.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			Date startTime = null;
			Date endTime = null;
			Date backTime = null;
			try {
				startTime = formatter.parse(fromDepTime);
				endTime = formatter.parse(fromArrTime);
				backTime = formatter.parse(returnDepTime);
				distance = backTime.getTime() - startTime.getTime();
				distance2 = backTime.getTime() - endTime.getTime();
				if (distance > 0) {
					if (distance2 > 0) {
						flag2 = true;
					} else {
						flag2 = false;
						messageString = "当天返程出发时间不能小于去程到达时间!";
					}
				} else {
					flag2 = false;
					messageString = "当天返程出发时间不能小于去程出发时间!";
				}
			} catch (ParseException e) {
				e.printStackTrace();
				// Unparseable times count as failed and give a general retry message.
				messageString = "网络出现异常，请稍后重试";
			}
		}
		// Reads as (flag1 && result > 0) ? true : flag2. A later day returns true, the same day
		// returns flag2, and an earlier day returns flag2, which is still false.
		return flag1 && result > 0 ? true : flag2;
	}

	/**
	 * Sets a new adapter over info, with the same booking callback as getPlaneData, but taps read
	 * the given info. The tapped cabin again reaches mHandler, so getPlaneData must have run
	 * first.
	 */
	private void setAdapter(FlightInfo info) {
		adapter = new HMPlaneListAdapter(this, info, list, travelType,
				policyTime, policyButton, new HMPlaneListAdapter.CallBack() {
					@Override
					public void callBack(View v) {
						if (v.getTag().equals("img_share")) {
							noticeMenu = new CommomNoticeMenu(
									HMPlaneBackListActivity.this, "什么是共享航班",
									"共享航班是指2个或2个以上航空公司联合销售同一趟航班的机票，在机票列表页，系统会为共享航班标注标签以示其为共享航班，该航班实际承运的为另一家航空公司。");
							noticeMenu.showAtLocation(
									(View) findViewById(R.id.big_parent),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
									0, 0);

						} else {
							showBaseProgress();
							String[] tag = v.getTag().toString().split(",");
							if (HMHttpUtil.getInternet(
									HMPlaneBackListActivity.this)) {
								int groupPosition = Integer.parseInt(tag[0]);
								int childPosition = Integer.parseInt(tag[1]);
								Flights flights = info.flightsList
										.get(groupPosition);
								FLAG_QUNA = flights.getCabins()
										.get(childPosition).Origin;
								if ("qunar".equals(FLAG_QUNA)) {
									businessExt = flights.getCabins()
											.get(childPosition).businessExt;
									commonCheckPriceModel
											.setBarePrice(flights.getCabins()
													.get(childPosition).barePrice);
									commonCheckPriceModel
											.setBasePrice(flights.getCabins()
													.get(childPosition).basePrice);
									commonCheckPriceModel
											.setBusinessExt(
													flights.getCabins().get(
															childPosition).businessExt);
									commonCheckPriceModel
											.setCabin(flights.getCabins()
													.get(childPosition).cabin);
									commonCheckPriceModel
											.setCarrier(flights.FCarrier);
									commonCheckPriceModel
											.setClient(flights.getCabins()
													.get(childPosition).domain);
									commonCheckPriceModel
											.setDptTime(flights.getFDepTime());
									commonCheckPriceModel
											.setFlightNum(flights.getFNo());
									commonCheckPriceModel
											.setFrom(flights.getFDepCity());
									commonCheckPriceModel
											.setPolicyId(flights.getCabins()
													.get(childPosition).policyId);
									commonCheckPriceModel
											.setPolicyType(flights.getCabins()
													.get(childPosition).policyType);
									commonCheckPriceModel
											.setPrice(flights.getCabins()
													.get(childPosition).price);
									commonCheckPriceModel
											.setTag(flights.getCabins()
													.get(childPosition).prtag);
									commonCheckPriceModel
											.setTo(flights.getFArrCity());
									commonCheckPriceModel
											.setTicketPrice(flights.getCabins()
													.get(childPosition).vppr);

									commonCheckPriceModel
											.setStartTime(queryInfo.flightDate
													.replace("-", ""));
									commonCheckPriceModel
											.setWrapperId(flights.getCabins()
													.get(childPosition).wrapperId);

								}

								String depTime2 = flights.getFDepTime();
								String arrTime2 = flights.getFArrTime();

								queryInfo.setBack_depFilterFirtstTime(depTime2);
								queryInfo.setBack_arrFilterLastTime(arrTime2);
								StringBuffer from = new StringBuffer(depTime2);
								String start = queryInfo.getReturnDate() + " "
										+ depTime2.replace(":", "") + "";
								Log.e("起飞时间", depTime2 + "");

								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd HHmm");
								try {

									Date date = new Date();
									if (format.parse(start).after(date)) {
										Log.e("时间比较", "if");
										Log.e("起飞时间", depTime2 + "date="
												+ format.parse(start));
									} else {
										hideProgressDialog();
										HMToastTool.showMessage(
												HMPlaneBackListActivity.this,
												"出发时间不能小于当前时间");
										Log.e("时间比较", "else");
										return;
									}
								} catch (ParseException e2) {
									e2.printStackTrace();
								}

								Cabins cabins3 = flights.cabins
										.get(childPosition);
								String isRealData = info.getIsRealData();
								haspMap = new HashMap<Object, Object>();
								haspMap.put("key", flights);
								haspMap.put("cabinsInfo", cabins3);
								haspMap.put("groupPosition", groupPosition);
								haspMap.put("childPosition", childPosition);
								haspMap.put("IsRealData", isRealData);
								haspMap.put(childPosition, v);

								Message msg = new Message();
								msg.obj = haspMap;
								mHandler.sendMessage(msg);
							} else {
								hideProgressDialog();
								Toast.makeText(HMPlaneBackListActivity.this, "亲，网络连了么？",
										Toast.LENGTH_LONG).show();
							}

						}
					}
				});
		listview.setAdapter(adapter);
	}

	private HashMap<Object, Object> haspMap;

	/**
	 * 设置排序条件--------1按起飞时间,2按价格,3重新查询
	 */
	private void setQueryCondition(TextView v) {
		// No view means reload. Tag 1 sorts by time, tag 2 by price and tag 3 reloads; each sort
		// reorders flightInfo and resets the adapter without a network call.
		if (v == null) {
			TimeStampTask();
		} else {
			int tag = (Integer) v.getTag();
			switch (tag) {
				case 1 :
					// Switching to time resets the price label and moves the marker dot from price
					// to time.
					btn_price.setText("价格");

					image_point3.setVisibility(View.GONE);
					if (flag_time.equals("0")) {
						flag_time = "1";
						btn_time.setText("从早到晚");
					} else {
						flag_time = "0";
						btn_time.setText("从晚到早");
					}
					image_point2.setVisibility(View.VISIBLE);

					sortBy = "1";
					// Each tap flips the button's selected state: a tap that deselects it gives
					// descending order, and a tap that selects it gives ascending order.
					if (v.isSelected()) {
						v.setSelected(false);
						sortNumber = "2";
						sortType = "DESC";
						flightInfo = HMPublicMethod.sortTime(flightInfo);
						Collections.reverse(flightInfo.flightsList);
						setAdapter(flightInfo);
					} else {
						v.setSelected(true);
						sortType = "ASC";
						sortNumber = "1";
						flightInfo = HMPublicMethod.sortTime(flightInfo);
						setAdapter(flightInfo);
					}

					break;
				case 2 :
					// Switching to price resets the time label and moves the marker dot from time
					// to price.
					sortBy = "3";
					btn_time.setText("时间");

					image_point2.setVisibility(View.GONE);
					if (flag_price.equals("0")) {
						flag_price = "1";
						btn_price.setText("从低到高");
					} else {
						flag_price = "0";
						btn_price.setText("从高到底");
					}
					image_point3.setVisibility(View.VISIBLE);
					// In the price toggle, only the ascending path sets sortNumber, which decides
					// the order after the next load.
					if (v.isSelected()) {
						v.setSelected(false);
						sortType = "DESC";
						flightInfo = HMPublicMethod.sortPrice(flightInfo);
						Collections.reverse(flightInfo.flightsList);
						setAdapter(flightInfo);
					} else {
						v.setSelected(true);
						sortNumber = "3";
						sortType = "ASC";
						flightInfo = HMPublicMethod.sortPrice(flightInfo);
						setAdapter(flightInfo);

					}

					break;
				case 3 :

					TimeStampTask();
					break;
			}
		}
	}

	private void animToolBar(int dir) {
		// Cancels a running slide so that two animations never fight over translationY.
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.cancel();
		}
		// 0 slides the bar down by its own height, out of view; any other value brings it back to
		// 0. Both start from the current offset.
		if (dir == 0) {
			mAnimator = new ObjectAnimator();
			mAnimator = ObjectAnimator.ofFloat(bottom, "translationY",
					bottom.getTranslationY(), bottom.getHeight());
		} else {
			mAnimator = new ObjectAnimator();
			mAnimator = ObjectAnimator.ofFloat(bottom, "translationY",
					bottom.getTranslationY(), 0);
		}
		mAnimator.setDuration(500);
		mAnimator.start();
		mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.interpolator.linear));

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A drag longer than mTouchSlop hides the bottom bar when the finger moves up and shows it
		// when the finger moves down. mShow keeps each direction from animating twice.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN :
				mFirstY = (int) event.getY();

				break;

			case MotionEvent.ACTION_MOVE :

				mCurrentY = (int) event.getY();
				if (mCurrentY > mFirstY) {

					if (mCurrentY - mFirstY > mTouchSlop) {
						direction = 1;
						if (!mShow) {
							animToolBar(direction);
							mShow = !mShow;
						}
					}
				} else {

					if (mFirstY - mCurrentY > mTouchSlop) {
						direction = 0;
						if (mShow) {
							animToolBar(direction);
							mShow = !mShow;
						}
					}
				}

				break;
			case MotionEvent.ACTION_UP :
				Log.d("xinwa", "Action_up");
				break;
		}
		// Returning false lets the list keep scrolling normally.
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

			case R.id.btn_filter : // 筛选
				// Filter options are collected only on the first tap, from the carriers and
				// airports of the list loaded then.
				if (Carriers.size() == 0) {
					HashMap<String, Carriers> map = new HashMap<>();
					for (Map.Entry<String, Carriers> temp : flightInfo.chHashMap.entrySet()) {
						Carriers.add(temp.getValue());
					}
				}
				// 起飞机场 降落机场
				if (airports.size() == 0) {
					// Layout of the airport options: a departure-city header, "不限", each departure
					// airport once as "full name,airport", then the same three parts for arrival.
					airports.add(queryInfo.getFromCity() + "起飞");
					airports.add("不限");
					for (Flights temp : flightInfo.getFlightsList()) {
						if (!airports.contains(flightInfo.getAirPortHashMap()
								.get(temp.getFDepCity()).getAFull() + ","
								+ flightInfo.getAirPortHashMap()
										.get(temp.getFDepCity()).getAirPort())) {
							airports.add(flightInfo.getAirPortHashMap()
									.get(temp.getFDepCity()).getAFull() + ","
									+ flightInfo.getAirPortHashMap()
											.get(temp.getFDepCity())
											.getAirPort());
						}
					}
					airports.add(queryInfo.getToCity() + "降落");
					airports.add("不限");
					for (Flights temp : flightInfo.getFlightsList()) {
						if (!airports.contains(flightInfo.getAirPortHashMap()
								.get(temp.getFArrCity()).getAFull() + ","
								+ flightInfo.getAirPortHashMap()
										.get(temp.getFArrCity())
										.getAirPort())) {
							airports.add(flightInfo.getAirPortHashMap()
									.get(temp.getFArrCity()).getAFull() + ","
									+ flightInfo.getAirPortHashMap()
											.get(temp.getFArrCity())
											.getAirPort());
						}
					}
				}

				// A reused menu is reset to its starting position, and its checkboxes are restored
				// from the states it saved.
				if (menu == null) {
					menu = new BottomMenu(HMPlaneBackListActivity.this, true,
							Carriers, airports);
				} else {
					menu.setExecute(true);
					menu.setInitPosition();
					menu.setCheck_is_single(menu.isTemp_isSingle());
					menu.setCheck_is_share(menu.isTemp_isShare());
				}
				menu.setiConfirmListener(
						new BottomMenu.IConfirmListener() {
							@Override
							public void onConfirm(List<String> timesList,
									List<String> carrierList, String depport2,
									String arrport2) {
								// Both filters are rebuilt from scratch on each confirm. Any "不限"
								// entry clears the filter; otherwise the entries are joined with
								// commas, so ["A","B"] becomes "A,B".
								times = "";
								carrierString = "";
								if (!timesList.contains("不限")) {// ”不限“
									if (timesList.size() > 0) {
										for (int i = 0; i < timesList
												.size(); i++) {
											if (i != timesList.size() - 1) {
												times = times
														+ timesList.get(i)
														+ ",";
											} else {
												times = times
														+ timesList.get(i);
											}
										}
									} else {
										times = "";
									}
								} else {
									times = "";
								}
								if (!carrierList.contains("不限")) {
									if (carrierList.size() > 0) {
										for (int i = 0; i < carrierList
												.size(); i++) {
											if (i != carrierList.size()
													- 1) {
												carrierString = carrierString
														+ carrierList.get(i)
														+ ",";
											} else {
												carrierString = carrierString
														+ carrierList.get(i);
											}
										}
									} else {
										carrierString = "";
									}
								} else {
									carrierString = "";
								}
								// The filter dot hides only when no time, carrier, airport,
								// single-segment or shared-flight filter is set.
								if (timesList.size() == 0
										&& carrierList.size() == 0
										&& depport2.equals("")
										&& arrport2.equals("")
										&& !menu.getIsCheckSingle()
										&& !menu.getIsCheckShare()) {
									image_point1.setVisibility(View.GONE);
								} else {
									image_point1.setVisibility(View.VISIBLE);
								}
								depport = depport2;
								arrport = arrport2;
								showBaseProgress();
								// Filtering reloads through getPlaneData directly, without
								// fetching a new timestamp.
								getPlaneData();

							}
						});
				menu.showAsBottom(R.id.big_parent);
				break;
			case R.id.btn_price :
				// The tag tells setQueryCondition which sort this button stands for.
				btn_price.setTag(2);
				setQueryCondition(btn_price);
				break;
			case R.id.btn_time :
				btn_time.setTag(1);
				setQueryCondition(btn_time);
				break;
			case R.id.low_price :
				// The price calendar opens at the currently selected return date; if that tag is
				// null, today's date is used.
				String selectedDate = (String) lastSelectedButton.getTag();
				if (selectedDate == null) {
					selectedDate = HMPublicMethod.getCurrentDate();
				}
				if (getInternet()) {
					// The route is reversed for the return leg, so the destination city is sent as
					// the departure city.
					JSONObject json = new JSONObject();
					try {
						json.put("startDate", "");
						json.put("endDate", selectedDate);
						json.put("oper", "go");
						json.put("depcity", queryInfo.toCity);
						json.put("arrcity", queryInfo.fromCity);
						json.put("price", true);
						json.put("travel_flag", "1");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					IntentH5ByWebView h5ByWebView = new IntentH5ByWebView();
					// The result comes back to onActivityResult with request code 105.
					h5ByWebView.intentDateNew(this, json,
							HMCommon.SelectedNomalDateByH5, 105);// 跳转月历价格
				} else {
					ToaskUtils.showToast("网络不给力，请稍后再试试吧");
				}
				break;
		}
	}

	/**
	 * Gets the policy outcome code; the values are described on the flags field.
	 */
	public interface PolicyListener {
		void onCallBack(String flags);
	}

	/**
	 * 获取所选舱位的差旅政策
	 */
	private void getPolicyByCabin(PolicyListener listener) {
		// Builds the policy request with the return city and ruleString. Ordinary valet booking
		// sends rangeType "2", VIP valet sends "1" with the valet user id, and normal mode sends
		// neither. All three paths parse the answer the same way.
		ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel",
				"valet", new OnStateBack() {

					@Override
					public void valetModelBack(ValetModel valetModel) {
						valetModels = valetModel;
						secretFlag = valetModel.getFlag();

						if (OrdinaryFragment.TAG.equals(valetModel.getFlag())) {
							try {
								CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
								commonPolicyModel
										.setCityName(queryInfo.getToCity());
								commonPolicyModel.setCheckRule(ruleString);
								commonPolicyModel.setProduct_id("1");
								commonPolicyModel.setRangeType("2");
								commonPolicyModel.setUser_id(valetModel.getId());

								commonPolicy = new CommonPolicy();
								commonPolicy.commompolicy(
										HMPlaneBackListActivity.this,
										commonPolicyModel, true, false, false,
										true, false, new CommonPolicy.InsertPolicy() {

											@Override
											public void onSuccess(String obj, Policy policy) {
												Log.e("政策  数据", obj);

												try {
													backTotalPolicy = policy;
													JSONObject json = new JSONObject(obj);
													String code = json.optString("code");
													String isPass = backTotalPolicy
															.getIsPass();
													msgHint = backTotalPolicy.getMsg();
													// Response code "1" means the policy answered. Any
													// other code, a parse error or onFailure all give
													// "404", and each of them still calls the listener.
													if (code.equals("1")) {
														policyList2 = backTotalPolicy.getReason();
														// A non-empty reason list gets an extra "其他" entry
														// with id "0".
														if (policyList2.size() > 0) {
															Policy policy1 = new Policy();
															policy1.Tcams_Id = "0";
															policy1.Tcams_Reson = "其他";
															policyList2.add(policy1);
														}
														policyList0 = new ArrayList<List<Policy>>();
														policyList0.add(backTotalPolicy.getResult());
														policyList0.add(policyList2);
														// isPass "false" gives "1" and any other value gives
														// "0".
														if (isPass.equals("false")) {
															flags = "1";
														} else {
															flags = "0";
														}
													} else {
														flags = "404";
													}
													if (listener != null) {
														listener.onCallBack(flags);
													}
												} catch (Exception e) {
													e.printStackTrace();
													flags = "404";
													hideProgressDialog();
													if (listener != null) {
														listener.onCallBack(flags);
													}
												}
											}

											@Override
											public void onFailure(String msg) {
												hideProgressDialog();
												flags = "404";
												if (listener != null) {
													listener.onCallBack(flags);
												}
											}
										});

							} catch (Exception e) {
								e.printStackTrace();
								flags = "404";
							}
						} else if (VipFragment.TAG.equals(valetModel.getFlag())) {
							try {
								CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
								commonPolicyModel
										.setCityName(queryInfo.getToCity());
								commonPolicyModel.setCheckRule(ruleString);
								commonPolicyModel.setProduct_id("1");
								commonPolicyModel.setRangeType("1");
								commonPolicyModel.setUser_id(valetModel.getId());

								commonPolicy = new CommonPolicy();
								commonPolicy.commompolicy(
										HMPlaneBackListActivity.this,
										commonPolicyModel, true, false, false,
										false, true, new CommonPolicy.InsertPolicy() {

											@Override
											public void onSuccess(String obj, Policy policy) {
												Log.e("政策  数据", obj);

												try {
													backTotalPolicy = policy;
													JSONObject json = new JSONObject(obj);
													String code = json.optString("code");
													String isPass = backTotalPolicy
															.getIsPass();
													msgHint = backTotalPolicy.getMsg();
													if (code.equals("1")) {
														policyList2 = backTotalPolicy.getReason();
														if (policyList2.size() > 0) {
															Policy policy1 = new Policy();
															policy1.Tcams_Id = "0";
															policy1.Tcams_Reson = "其他";
															policyList2.add(policy1);
														}
														policyList0 = new ArrayList<List<Policy>>();
														policyList0.add(backTotalPolicy.getResult());
														policyList0.add(policyList2);
														if (isPass.equals("false")) {
															flags = "1";
														} else {
															flags = "0";
														}
													} else {
														flags = "404";
													}
													if (listener != null) {
														listener.onCallBack(flags);
													}
												} catch (Exception e) {
													e.printStackTrace();
													flags = "404";
													hideProgressDialog();
													if (listener != null) {
														listener.onCallBack(flags);
													}
												}
											}

											@Override
											public void onFailure(String msg) {
												hideProgressDialog();
												flags = "404";
												if (listener != null) {
													listener.onCallBack(flags);
												}
											}
										});

							} catch (Exception e) {
								e.printStackTrace();
								flags = "404";
							}
						}
					}

					@Override
					public void CommonModeBack() {
						try {
							CommonPolicyModel commonPolicyModel = new CommonPolicyModel();
							commonPolicyModel.setCityName(queryInfo.getToCity());
							commonPolicyModel.setCheckRule(ruleString);
							commonPolicyModel.setProduct_id("1");

							commonPolicy = new CommonPolicy();
							commonPolicy.commompolicy(HMPlaneBackListActivity.this,
									commonPolicyModel, true, false, false, false,
									false, new CommonPolicy.InsertPolicy() {

								@Override
								public void onSuccess(String obj, Policy policy) {
									Log.e("政策  数据", obj);

									try {
										backTotalPolicy = policy;
										JSONObject json = new JSONObject(obj);
										String code = json.optString("code");
										String isPass = backTotalPolicy.getIsPass();
										msgHint = backTotalPolicy.getMsg();
										if (code.equals("1")) {
											policyList2 = backTotalPolicy.getReason();
											if (policyList2.size() > 0) {
												Policy policy1 = new Policy();
												policy1.Tcams_Id = "0";
												policy1.Tcams_Reson = "其他";
												policyList2.add(policy1);
											}
											policyList0 = new ArrayList<List<Policy>>();
											policyList0.add(backTotalPolicy.getResult());
											policyList0.add(policyList2);
											if (isPass.equals("false")) {
												flags = "1";
											} else {
												flags = "0";
											}
										} else {
											flags = "404";
										}
										if (listener != null) {
											listener.onCallBack(flags);
										}
									} catch (Exception e) {
										e.printStackTrace();
										flags = "404";
										hideProgressDialog();
										if (listener != null) {
											listener.onCallBack(flags);
										}
									}
								}

								@Override
								public void onFailure(String msg) {
									hideProgressDialog();
									flags = "404";
									if (listener != null) {
										listener.onCallBack(flags);
									}
								}
							});

						} catch (Exception e) {
							e.printStackTrace();
							flags = "404";
						}
					}
				});
	}

	/**
	 * 返程机票校验
	 *
	 * @param airPrice
	 * @param depTime
	 */

	private void getValidateHours(String airPrice, String depTime) {

		// Posts the chosen price and departure time for validation. It merges the answer with the
		// return policy into backValidateInfo, then books directly or asks for a reason first.
		HMPublicMethod.OnPlaneAndPlaneChangeResult result = new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
			@Override
			public void onSuccess(String obj1) {
				ArrayList<HMValidatehHour> alist1 = new ArrayList<HMValidatehHour>();
				ArrayList<HMValidatehHour> alist2 = new ArrayList<HMValidatehHour>();
				try {
					JSONObject json = new JSONObject(obj1);
					// The isPass, model and lowestPrice strings are read into backValidateInfo.
					backValidateInfo.setIs_pass(
							json.optString("isPass"));
					backValidateInfo.setModel(
							json.optString("model"));
					try {
						backValidateInfo.setLowestPrice(
								json.optString("lowestPrice"));
					} catch (Exception e) {
						backValidateInfo.setLowestPrice(
								"");
					}
					JSONArray result = json.optJSONArray("result");
					JSONArray reason = json.optJSONArray("reason");
					// Policy results become rows marked "2", server check results rows marked "3",
					// and reasons rows marked "1". All of them go into alist1; only the reasons
					// also go into alist2.
					if (backTotalPolicy != null) {
						if (backTotalPolicy.getResult() != null) {
							HMValidatehHour validatehHour;
							for (int i = 0; i < backTotalPolicy
									.getResult().size(); i++) {
								Policy p = backTotalPolicy.getResult()
										.get(i);
								validatehHour = new HMValidatehHour();
								validatehHour.setFlagStatus("2");
								validatehHour.setResult_is_ok(p.isOk);
								validatehHour.setResult_msg(p.msg);
								alist1.add(validatehHour);
							}
						}
					}

					HMValidatehHour validatehHour;
					// If the answer lacks the result or reason array, the loop throws and the
					// catch below only closes the progress dialog.
					for (int i = 0; i < result.length(); i++) {
						JSONObject object = result.getJSONObject(i);
						validatehHour = new HMValidatehHour();
						validatehHour.setFlagStatus("3");
						validatehHour.setResult_model(
								object.optString("model"));
						validatehHour.setResult_requestParam(
								object.optString("requestParam"));
						validatehHour.setResult_msg(
								object.optString("msg"));
						validatehHour.setResult_is_ok(
								object.optString("is_ok"));
						alist1.add(validatehHour);
					}

					for (int i = 0; i < reason.length(); i++) {
						JSONObject object = reason.getJSONObject(i);
						validatehHour = new HMValidatehHour();
						validatehHour.setFlagStatus("1");
						validatehHour.setTcams_Id(
								object.optString("Tcams_Id"));
						validatehHour.setTcams_Reson(
								object.optString("Tcams_Reson"));
						alist2.add(validatehHour);
						alist1.add(validatehHour);
					}
					// A final "其他" reason always ends the combined list.
					validatehHour = new HMValidatehHour();
					validatehHour.setFlagStatus("1");

					validatehHour.setTcams_Reson("其他");
					alist1.add(validatehHour);

					backValidateInfo.setResult(alist1);
					backValidateInfo.setReason(alist2);
					// isOK becomes true as soon as any policy entry has isOk "N"; an empty list
					// leaves it false.
					ArrayList<Policy> totalList = backTotalPolicy.getResult();
					boolean isOK;
					if (totalList.size() > 0) {
						isOK = false;
						for (int i = 0; i < totalList.size(); i++) {
							Policy policy = totalList.get(i);
							String isOk = policy.getIsOk();
							if (isOk.equals("N")) {
								isOK = true;
								break;
							}
						}
					} else {
						isOK = false;
					}

					String is_none_tips = backValidateInfo.getIs_pass()
							.toString();

					bundle.putSerializable("queryInfo", queryInfo);
					// isPass "true" with no "N" entry books directly, after compareTime. Otherwise
					// the reason dialog opens.
					if (is_none_tips.equals("true") && !isOK) {
						bundle.putSerializable("backTotalPolicy", backTotalPolicy);
						intent.putExtras(bundle);
						if (compareTime()) {
							if (msgHint.equals(msgText)) {
								startActivity(intent);
							} else {
								startActivity(intent);
							}

						} else {
							if (!"".equals(messageString)) {
								Toast.makeText(HMPlaneBackListActivity.this,
										messageString, Toast.LENGTH_SHORT)
										.show();
							}
						}
					} else {
						secondDialog = new HMCommonDialog(
								HMPlaneBackListActivity.this,
								new HMCommonDialog.ICallBack() {
									@Override
									public void onClick(View v, Dialog dialog,
											String isSelected) {
										// The dialog stays open until a reason other than null,
										// "null" or empty is chosen. The chosen reason goes into
										// the bundle as backReasonParams.
										if (isSelected == null
												|| "null"
														.equals(isSelected)
												|| "".equals(isSelected)) {
											Toast.makeText(
													HMPlaneBackListActivity
															.this,
													HMCommon.inputReasonHint,
													Toast.LENGTH_SHORT).show();
										} else {
											dialog.dismiss();

											bundle.putSerializable(
													"backTotalPolicy",
													backTotalPolicy);

											bundle.putSerializable(
													"backValidateInfo",
													backValidateInfo);
											bundle.putString(
													"backReasonParams",
													isSelected);
											bundle.putSerializable("queryInfo",
													queryInfo);
											intent.putExtras(bundle);

											if (compareTime()) {
												startActivity(intent);
											} else {
												if (!"".equals(messageString)) {
													Toast.makeText(
															HMPlaneBackListActivity.this,
															messageString,
															Toast.LENGTH_SHORT)
															.show();
												}
											}
											System.out.println(
													"selectedReason="
															+ isSelected);
										}
									}
								});
						secondDialog
								.showSecondDialog(
										HMCommon.policyTitle,
										backValidateInfo,
										selectedReason);
					}
					// Closes the progress dialog once either branch has been set up.
					hideProgressDialog();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			}

			// A failed validation request shows a timeout toast and does not book.
			@Override
			public void onError() {
				hideProgressDialog();
				Toast.makeText(HMPlaneBackListActivity.this, HMCommon.TIMEOUT,
						Toast.LENGTH_SHORT).show();
			}
		};
		// Sends the chosen price and return departure time with the query and the valet model; the
		// qunar flag goes along.
		HMPublicMethod.getPlaneValidateHours(HMPlaneBackListActivity.this,
				airPrice, "", depTime, queryInfo, valetModels, null, null, true,
				FLAG_QUNA, result);
	}

	/**
	 * 计算给定日期与今天相差多少天
	 *
	 * @param date
	 * @return
	 */
	private long disparity(String date) {
		// Builds today as year-month-day without zero padding and measures the given date against
		// it. For example, a date 3 days ahead gives 3 and today gives 0.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(calendar.YEAR);
		int month = calendar.get(calendar.MONTH) + 1;
		int day = calendar.get(calendar.DAY_OF_MONTH);

		String time = year + "-" + month + "-" + day;
		return HMPublicMethod.getDays(date, time);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag on resume lets a later expiry timer show its dialog again.
		isSending = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isSending = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the price calendar result (request 105, result 102, non-null data) is handled.
		if (requestCode == 105 && resultCode == 102
				&& data != null) {//月历价格
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// The check uses selectDate; a date before the outbound flight only shows a toast.
				long diff = HMPublicMethod.getDays(
						bundle.getString("selectDate"),
						queryInfo.getFlightDate());
				if (diff >= 0) {
					// The date actually used is beginDate from the sendParam JSON string.
					selectedDate = bundle.getString("sendParam");
					String week = "";
					try {
						week = new JSONObject(selectedDate).optString("beginDate");
						queryInfo.setReturnDate(week);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						weekString = DateUtils.formatDate2(week);
						String dataStr = DateUtils.formatDate2(week);
						queryInfo.setDate2(dataStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The strip is rebuilt around the new date so that the selection and scroll
					// follow it, then the title is updated and the list reloads.
					initCalendar(week);
					if (travelType.equals("1")) {
						setNewHeadTitle2(queryInfo.getToCity(),
								queryInfo.getFromCity(),
								"返程   " + queryInfo.getDate2(), false,
								travelType);
					} else {
						setNewHeadTitle2(queryInfo.getToCity(),
								queryInfo.getFromCity(),
								"返程   " + queryInfo.getDate2(), false,
								travelType);
					}
					TimeStampTask();
				} else {
					ToaskUtils.showToast(
							"请选择出发日期的后几天作为您的返程日期");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Marks the activity as gone so that any pending expiry timer skips its dialog.
			isSending = true;
		} catch (Exception e) {

		}
		super.onDestroy();
		hideProgressDialog();
	}

	private void bgImageLayout(String errorCode) {
		// Shows the empty-state overlay. Code "1" shows the no-network image and text, "2" the
		// no-flights ones; any other code shows the overlay with its previous content.
		bgLayout.setVisibility(View.VISIBLE);
		int index;
		switch (errorCode) {
			case "1" :
				index = 0;
				break;
			case "2" :
				index = 1;
				break;
			default :
				index = -1;
				break;
		}
		switch (index) {
			case 0 :
				imageName.setImageResource(R.drawable.nowifi);
				imageTitle.setText("网络不给力，请稍后再试试吧");
				break;
			case 1 :
				imageName.setImageResource(R.drawable.noprompt);
				imageTitle.setText("暂无相关返程航班信息，请重新查询");
				break;
		}
	}

	/**
	 * 获取返程差旅标准
	 */
	private void getMyBackPlaneStandard() {
		// Requests the "zc" travel standard. A Code of "200" appends the Result's policyList
		// string to standardList for the popup; failures are only logged.
		HMPublicMethod.OnPlaneAndPlaneChangeResult back = new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
			@Override
			public void onSuccess(String json) {
				LogUtils.e("获取返程差旅标准" + json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					String Code = jsonObject.optString("Code");
					if (Code.equals("200")) {
						JSONObject Result = jsonObject.optJSONObject("Result");
						String Message = Result.optString("policyList");


						NewPointyModel newPointyModel = new NewPointyModel();

						newPointyModel.setExplain(Message);
						standardList.add(newPointyModel);
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.e("获取返程差旅标准失败");
				}
			}

			@Override
			public void onError() {
				LogUtils.e("获取返程差旅标准失败");
			}
		};
		HMPublicMethod.getMyPlaneTravelStandardAndMyPolicy(this, "zc",
				queryInfo, mListValetModel, null, back);
	}

	/**
	 * 获取返程政策
	 */
	private void getMyBackPolicy() {
		// Requests the "carriers" policy. A Code of "0" stores lowhour and zc and flattens the
		// nested policyList arrays into list for the adapter. After any success answer, even one
		// that fails to parse, it reloads through TimeStampTask.
		HMPublicMethod.OnPlaneAndPlaneChangeResult back = new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
			@Override
			public void onSuccess(String json) {
				LogUtils.e("获取返程政策" + json);
				try {

					JSONObject jsonObject = new JSONObject(json);
					String Code = jsonObject.optString("Code");
					mesPolycy = jsonObject.optString("Message");
					if (Code.equals("0")) {
						JSONObject Result = jsonObject.optJSONObject("Result");
						// Both values go to every adapter created after this point.
						policyTime = Result.optString("lowhour");
						policyButton = Result.optString("zc");
						JSONArray Result1 = Result.optJSONArray("policyList");
						for (int i = 0; i < Result1.length(); i++) {
							JSONArray array = Result1.getJSONArray(i);
							for (int j = 0; j < array.length(); j++) {
								JSONObject json1 = array.getJSONObject(j);
								NewPointyModel newPointyModel = new NewPointyModel();
								newPointyModel.setExplain(json1.optString("explain"));
								newPointyModel.setFk_property_name(json1.optString("fk_property_name"));
								newPointyModel.setOperator(json1.optString("operator"));
								newPointyModel.setOpFiled(json1.optString("opFiled"));
								newPointyModel.setOpValue(json1.optString("opValue"));
								newPointyModel.setProduct_name(json1.optString("product_name"));
								// The opValue text is stripped of brackets and quotes, so
								// ["a","b"] becomes a,b.
								newPointyModel.setNewOpValue(json1.optString("opValue").replace("[", "").replace("]", "").replace("\"", ""));
								list.add(newPointyModel);
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.e("获取返程政策失败");
					hideProgressDialog();
					bgImageLayout("2");
				}
				TimeStampTask();
			}

			@Override
			public void onError() {
				// A failed policy request shows the no-network picture and does not reload.
				LogUtils.e("获取返程政策失败");
				hideProgressDialog();
				bgImageLayout("1");
			}
		};
		HMPublicMethod.getMyPlaneTravelStandardAndMyPolicy(this, "carriers",
				queryInfo, mListValetModel, null, back);
	}
}
