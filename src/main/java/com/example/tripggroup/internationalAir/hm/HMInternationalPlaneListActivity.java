/*
 * Shows international flight search results for one-way or round-trip queries, starting from the
 * AirportQueryInfo passed in the launching Intent's "QueryInfo" extra. Each search goes through
 * getTimeStampTask, which fetches a timestamp and then calls getQueryList. That call parses the
 * response into the shared internationalModle, which feeds a one-way adapter on listview or a
 * round-trip adapter on back_listview. For one-way searches a header strip of date buttons lets
 * the user pick another day. Date picks arriving through onActivityResult or onNewIntent update
 * queryInfo according to HMCommon.status and search again. The bottom bar sorts the FModle list in
 * place by price, departure time or flight duration, and slides away or back as either list is
 * dragged.
 */
package com.example.tripggroup.internationalAir.hm;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.internationalAir.activity.InternationalAirActivity;
import com.example.tripggroup.internationalAir.modle.FModle;
import com.example.tripggroup.internationalAir.modle.H1Modle;
import com.example.tripggroup.internationalAir.modle.HModle;
import com.example.tripggroup.internationalAir.modle.InternationalModle;
import com.example.tripggroup.internationalAir.modle.S1Modle;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.view.HMBottomMenu;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HMInternationalPlaneListActivity extends HMBaseActivity implements View.OnClickListener, View.OnTouchListener {
	// 航班筛选条件
	private String sortBy = "1"; // 排序类型1 起飞时间 3 价格 默认为1
	private String sortType = "DESC";// 选中价格默认为DESC 递增或者递减
	/**
	 * Overwritten in onCreate from the query's flag logo and sent as the travelType request
	 * parameter.
	 */
	private String travelTypeFlag = "OW";// 行程类型 OW 单程 RT 往返
	private String singleTravel = "N";// 是否返回单个订单
	/**
	 * Sent with every query; setQueryCondition switches it to APD for time ordering or PAD for
	 * price ordering.
	 */
	private String searchPriority = "ADT";// 搜索优先级 默认为ADT
	private String filterFirtstTime = "";// 如果stoptype=A时，filterFirstTime为起飞开始时间
	private String filterLastTime = "";// stoptype=A时，filterlastTime为起飞最晚时间
	private String carrierString = "";// 航空公司代码以英文逗号隔开
	private String stopType = "A";// 航班种类 A：全部 I：联程 N：直飞 如果stoptype=I，表明筛选条件中给定起飞机场信息
	private LinearLayout bottom, calendar_parent;
	private RelativeLayout rl_calendar, rl_placeholder, rl_filter;
	private HorizontalScrollView scrollview;
	private RelativeLayout layout;
	private Button low_price;
	private View view;
	private LayoutInflater inflater;
	private ListView listview;
	private ListView back_listview;
	private Context context;
	private ImageView btn_time, btn_price, btn_filter, imageName;
	private TextView imageTitle, go_date, back_date;
	private Intent intent;
	private HMBottomMenu bottomMenu;
	protected int leftIndex;
	protected int rightIndex;
	// 全局数据
	private InternationalModle internationalModle = new InternationalModle();
	// 列表适配器
	private HMInternationalPlaneListAdapter adapter;
	// 往返的listView 适配器
	HMInternationalRoudPlaneListAdapter adapter2;
	/**
	 * Bar holding the go_date and back_date labels; it is shown only for round trips, where it
	 * replaces the calendar strip.
	 */
	private RelativeLayout hm_new_title;
	/**
	 * Replaced by the "QueryInfo" extra in onCreate when extras exist. Its flight date, return
	 * date and the Date1/Date2 labels are rewritten by date picks and read by every query.
	 */
	private AirportQueryInfo queryInfo = new AirportQueryInfo();// 查询条件
	/**
	 * The bottom bar's current slide animation; animToolBar cancels a running one before starting
	 * the next, so two animations never drive translationY at once.
	 */
	private ObjectAnimator mAnimator;
	/**
	 * Flipped on every filter-button tap; it only decides whether the ascending or the descending
	 * filter icon is shown.
	 */
	private boolean isFlag;
	/** 列表的初始化Y的位置 **/
	private int mFirstY;
	/**
	 * Overlay for the empty and failure states; a successful one-way load hides it, and
	 * bgImageLayout shows it.
	 */
	private RelativeLayout bgLayout;
	/** 此时的Y的位置 **/
	private int mCurrentY;
	/** 手指移动的最小距离 **/
	private int mTouchSlop;
	/** 方向 **/
	private int direction = -1;
	/** 菜单是否显示 **/
	private boolean mShow = true;

	/**
	 * The currently highlighted day in the calendar strip. It is cleared when the strip is rebuilt
	 * and replaced on each tap, so at most one day button stays selected.
	 */
	private Button lastSelectedButton;
	private String selectedDate = "";
	/**
	 * Price toggle: true means the next tap sorts by ascending price (bubbleSort), false means
	 * descending (downSort).
	 */
	private boolean rst = true;
	/**
	 * Time toggle: true means the next tap runs timeDownSort (earliest departure first), false
	 * means timeUpSort (latest first).
	 */
	private boolean timeRst = true;
	/**
	 * Duration toggle: true means the next filter tap runs costUpTime (longest flight time first),
	 * false means costDownTime (shortest first).
	 */
	private boolean costTimeRst = true;

	/**
	 * Horizontal pixel offset of the selected day button, computed in initCalendar and applied
	 * once after the strip is laid out.
	 */
	private int scrollTo = 0;
	/**
	 * The "travelType" extra; it is passed to every title update and forwarded to the cabin list
	 * screen.
	 */
	private String travelType2;

	/**
	 * Reads the query, sets the trip type, binds the views, and shows either the calendar strip
	 * (one-way) or the date bar (round trip). It then installs an adapter over the empty model and
	 * starts the first search.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_new_international_planelist);
		// The contains check keeps this instance from being added to the shared
		// HMCommon.activityList twice.
		if (!HMCommon.activityList.contains(this)) {
			HMCommon.activityList.add(this);
		}
		MobclickAgent.onEvent(this, "IntPlaneList");
		context = this;
		setNewBtBack(InternationalAirActivity.class);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The default empty queryInfo is replaced only when the launching intent carries
			// extras.
			queryInfo = (AirportQueryInfo) bundle.getSerializable("QueryInfo");
		}
		// A flag logo of 1 is handled as one-way (OW, single order Y); every other value runs as a
		// round trip (RT, N).
		if (queryInfo.getFlagLogo() == 1) {
			travelTypeFlag = "OW";
			singleTravel = "Y";
		} else {
			travelTypeFlag = "RT";
			singleTravel = "N";
		}
		bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		layout = (RelativeLayout) findViewById(R.id.layout);
		imageName = (ImageView) layout.findViewById(R.id.imageName);
		imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
		// Read from the same extras bundle as QueryInfo, so it relies on the launching intent
		// having extras.
		travelType2 = bundle.getString("travelType");
		Log.e("因公 因私 ", travelType2);
		inflater = LayoutInflater.from(this);
		listview = (ListView) findViewById(R.id.listview);
		hm_new_title = (RelativeLayout) findViewById(R.id.hm_new_title);
		back_date = (TextView) hm_new_title.findViewById(R.id.back_date);
		go_date = (TextView) hm_new_title.findViewById(R.id.go_date);
		go_date.setOnClickListener(this);
		back_date.setOnClickListener(this);
		go_date.setText(queryInfo.getFlightDate());
		back_date.setText(queryInfo.getReturnDate());
		Log.e("时间啊", queryInfo.getDate1() + "---" + queryInfo.getDate2());
		back_listview = (ListView) findViewById(R.id.back_listview);
		bottom = (LinearLayout) findViewById(com.daimajia.swipe.R.id.bottom);
		btn_price = (ImageView) bottom.findViewById(R.id.btn_price);
		btn_price.setImageResource(R.drawable.price_image);
		btn_price.setOnClickListener(this);
		btn_filter = (ImageView) bottom.findViewById(R.id.btn_filter);
		rl_filter = (RelativeLayout) bottom.findViewById(R.id.rl_filter);
		rl_placeholder = (RelativeLayout) bottom.findViewById(R.id.rl_placeholder);
		// The placeholder is hidden and the filter slot shown, so the bar offers three sort
		// controls: time, price and flight duration.
		rl_placeholder.setVisibility(View.GONE);
		rl_filter.setVisibility(View.VISIBLE);
		btn_filter.setImageResource(R.drawable.function);
		btn_filter.setOnClickListener(this);
		btn_time = (ImageView) bottom.findViewById(R.id.btn_time);
		btn_time.setImageResource(R.drawable.cost_image);
		btn_time.setOnClickListener(this);
		view = View.inflate(this, R.layout.hm_new_headcalendar, null);
		// The header must be added before setAdapter is called. This header is also why the
		// one-way click handler subtracts 1 from the position. It is added as not selectable, so a
		// tap on the strip's row reaches only its day buttons, not that handler.
		listview.addHeaderView(view, null, false);
		calendar_parent = (LinearLayout) view.findViewById(R.id.calendar_parent);
		rl_calendar = (RelativeLayout) view.findViewById(R.id.rl_calendar);
		scrollview = (HorizontalScrollView) view.findViewById(R.id.scrollview);
		low_price = (Button) view.findViewById(R.id.low_price);
		low_price.setOnClickListener(this);
		// One-way hides the round-trip date bar and fills the calendar strip around the flight
		// date. A round trip shows the go/back labels and hides the strip's content, although the
		// header row stays attached to listview.
		if (queryInfo.getFlagLogo() == 1) {
			hm_new_title.setVisibility(View.GONE);
			setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(), false, travelType2);
			rl_calendar.setVisibility(View.VISIBLE);
			initCalendar(queryInfo.getFlightDate());
		} else {
			hm_new_title.setVisibility(View.VISIBLE);
			rl_calendar.setVisibility(View.GONE);
			setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), "", travelType2, true);
		}
		// Both lists share one touch handler, so dragging either of them shows or hides the bottom
		// bar.
		listview.setOnTouchListener(this);
		back_listview.setOnTouchListener(this);
		// An adapter over the still-empty model is set at once, so the header strip displays
		// before the first response arrives.
		adapter = new HMInternationalPlaneListAdapter(this, internationalModle, null);
		listview.setAdapter(adapter);
		getTimeStampTask();
	}

	public static String selectedReason = "";

	/**
	 * Rebuilds the day strip. If the flight date is today (disparity 0), it makes 15 buttons
	 * starting at the flight date. Otherwise it makes disparity + 15 buttons starting at today and
	 * selects the one whose tag equals flightDate. For example, disparity 3 gives 18 buttons; if
	 * the button at i = 3 matches, scrollTo becomes 3 × width.
	 */
	private void initCalendar(String flightDate) {
		// bottomHeight serves both as each cell's height and as the width taken off the screen
		// before it is divided among cells.
		int bottomHeight = (int) getResources().getDimension(R.dimen.index_bottom_height);
		// Old buttons and the old selection are dropped first; otherwise a second call would
		// append a second strip.
		calendar_parent.removeAllViews();
		if (lastSelectedButton != null) {
			lastSelectedButton = null;
		}
		Long disparity = 0L;
		// Six cells span the screen width minus one bottomHeight; for example, a 1080 px screen
		// with bottomHeight 120 gives cells (1080 − 120) / 6 = 160 px wide.
		int width = (HMPublicMethod.getScreenWidth(this) - bottomHeight) / 6;
		disparity = disparity(flightDate);
		for (int i = 0; i < disparity + 15; i++) {
			String newDate = "";
			if (disparity == 0) {
				newDate = HMPublicMethod.getDateStr(flightDate, i);
			} else {
				// This branch counts from today, with a date string whose month and day are not
				// zero-padded, and offsets it through getDateStr1.
				Calendar c = Calendar.getInstance();
				String date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
				newDate = HMPublicMethod.getDateStr1(date, i);
			}
			String weekDay = HMPublicMethod.getWeek2(newDate);
			if (newDate == null) {
				newDate = "";
			}
			Log.e("newDate", newDate);
			// Characters 8 and 9 are the day of month when newDate has the yyyy-MM-dd form; only
			// that day number is printed on the button.
			String formaDate = newDate.substring(8, 10);
			View view = inflater.inflate(R.layout.hm_new_calendar_item, calendar_parent, false);
			Button btn_date = (Button) view.findViewById(R.id.btn_date);
			// The full date is kept in the tag, and the click listener reads it back as the new
			// flight date.
			btn_date.setTag(newDate);
			btn_date.setText(formaDate);
			TextView tv_week = (TextView) view.findViewById(R.id.tv_week);
			if (weekDay != null) {
				tv_week.setText(weekDay);
			}
			// With disparity 0 the first button is the flight date and is selected. Otherwise the
			// matching button is selected, and its left edge, width × i, becomes the scroll
			// target.
			if (disparity == 0) {
				if (i == 0) {
					btn_date.setSelected(true);
					lastSelectedButton = btn_date;
				}
			} else {
				if (newDate.equals(flightDate)) {
					btn_date.setSelected(true);
					lastSelectedButton = btn_date;
					scrollTo = width * i;
				}
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = width;
			params.height = bottomHeight;
			view.setLayoutParams(params);
			calendar_parent.addView(view);
			// A tap moves the highlight, stores the day and its Date1 label in queryInfo, updates
			// the title and searches again. A ParseException leaves the previous Date1 label in
			// place.
			btn_date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (lastSelectedButton != null) {
						lastSelectedButton.setSelected(false);
					}
					v.setSelected(true);
					lastSelectedButton = (Button) v;
					String tag = (String) v.getTag();
					queryInfo.setFlightDate(tag);
					try {
						String dateAndWeek = HMPublicMethod.getDateAndWeek(tag);
						queryInfo.setDate1(dateAndWeek);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(), false, travelType2);
					getTimeStampTask();
				}
			});
		}
		// The scroll waits for a layout pass, because before layout the strip's content has no
		// width and HorizontalScrollView would clamp the offset to 0. The listener removes itself
		// after one run, so later layouts do not undo the user's own scrolling.
		scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				Log.e("偏移量", scrollTo + "");
				scrollview.scrollTo(scrollTo, 0);
				scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	/**
	 * Builds today's date as unpadded year-month-day and asks HMPublicMethod.getDays for its
	 * distance from flightDate; initCalendar treats a result of 0 as "the flight date is today".
	 */
	private long disparity(String flightDate) {
		long between = 0L;
		Calendar c = Calendar.getInstance();
		// 获取年
		int year = c.get(Calendar.YEAR);
		// 获取月
		int month = c.get(Calendar.MONTH) + 1;
		// 获取日
		int day = c.get(Calendar.DATE);
		between = HMPublicMethod.getDays(flightDate, year + "" + "-" + month + "" + "-" + day + "");
		return between;
	}

	/**
	 * Handles returns from the date pickers. Request 105 with result 102 carries a JSON range;
	 * 105/101 and 108/101 carry a single "selectDate". HMCommon.status picks the target: "0" the
	 * one-way flight date, "1" the round-trip departure, "2" the return date.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 105 && resultCode == 102) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {

					try {
						// sendParam is a JSON string; optString yields an empty string for a
						// missing beginDate or endDate.
						JSONObject json = new JSONObject(bundle.getString("sendParam"));
						String beginDate = json.optString("beginDate");
						String endDate = json.optString("endDate");
						// In one-way mode only beginDate is used: the strip is rebuilt around it,
						// the title is refreshed and the search reruns.
						if ("0".equals(HMCommon.status)) {
							selectedDate = beginDate;
							queryInfo.setFlightDate(selectedDate);
							try {
								String dateAndWeek = HMPublicMethod.getDateAndWeek(selectedDate);
								queryInfo.setDate1(dateAndWeek);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							initCalendar(selectedDate);
							setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(), false, travelType2);
							getTimeStampTask();
						} else {
							// Status 1 takes the whole range as departure and return; status 2
							// takes beginDate as the new return date. This branch does no ordering
							// check against today or the other date.
							if ("1".equals(HMCommon.status)) {
								queryInfo.setFlightDate(beginDate);
								queryInfo.setReturnDate(endDate);
								try {
									String dateAndWeek = HMPublicMethod.getDateAndWeek(beginDate);
									queryInfo.setDate1(dateAndWeek);
								} catch (ParseException e) {
									e.printStackTrace();
								}
							} else if ("2".equals(HMCommon.status)) {
								queryInfo.setReturnDate(beginDate);
								try {
									String dateAndWeek = HMPublicMethod.getDateAndWeek(beginDate);
									queryInfo.setDate2(dateAndWeek);
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							// For any status other than "0" the two labels are refreshed and a new
							// search starts, even when the status matched neither 1 nor 2.
							go_date.setText(queryInfo.getFlightDate());
							back_date.setText(queryInfo.getReturnDate());
							getTimeStampTask();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (requestCode == 105 && resultCode == 101) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					if ("0".equals(HMCommon.status)) {
						selectedDate = bundle.getString("selectDate");
						queryInfo.setFlightDate(selectedDate);
						try {
							String dateAndWeek = HMPublicMethod.getDateAndWeek(selectedDate);
							queryInfo.setDate1(dateAndWeek);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						initCalendar(selectedDate);
						setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(), false, travelType2);
						getTimeStampTask();
					} else {
						if ("1".equals(HMCommon.status)) {
							// A departure earlier than today is rejected with a toast, and
							// queryInfo and the list stay unchanged.
							String currentDate = HMPublicMethod.getCurrentDate();
							String selectDate = bundle.getString("selectDate");
							if (HMPublicMethod.compareDate(selectDate, currentDate) < 0) {
								Toast.makeText(context, "去程日期不能小于当前日期", Toast.LENGTH_SHORT).show();
								return;
							}
							String returnDate = queryInfo.getReturnDate();
							/***** 如果去的日期大于返回日期时就是去的日期加一天 ************************************************************/
							if (HMPublicMethod.compareDate(returnDate, selectDate) < 0) {
								returnDate = HMPublicMethod.getDateStr(selectDate, 1);
								queryInfo.setReturnDate(returnDate);
								try {
									String dateAndWeek = HMPublicMethod.getDateAndWeek(returnDate);
									queryInfo.setDate2(dateAndWeek);
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							queryInfo.setFlightDate(selectDate);
							try {
								String dateAndWeek = HMPublicMethod.getDateAndWeek(selectDate);
								queryInfo.setDate1(dateAndWeek);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else if ("2".equals(HMCommon.status)) {
							// A return earlier than the stored flight date is rejected with a
							// toast, with no state change or search.
							String returnDate = bundle.getString("selectDate");
							if (HMPublicMethod.compareDate(returnDate, queryInfo.getFlightDate()) < 0) {
								Toast.makeText(context, "返程日期不能小于去程日期", Toast.LENGTH_SHORT).show();
								return;
							}
							queryInfo.setReturnDate(returnDate);
							try {
								String dateAndWeek = HMPublicMethod.getDateAndWeek(returnDate);
								queryInfo.setDate2(dateAndWeek);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						go_date.setText(queryInfo.getFlightDate());
						back_date.setText(queryInfo.getReturnDate());
						getTimeStampTask();
					}
				}
			}
		}
		// The same date handling as the 105/101 branch.
		if (requestCode == 108 && resultCode == 101) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String returnDate = bundle.getString("selectDate");
					// 判断日期显示
					if ("0".equals(HMCommon.status)) {
						selectedDate = bundle.getString("selectDate");
						queryInfo.setFlightDate(selectedDate);
						try {
							String dateAndWeek = HMPublicMethod.getDateAndWeek(selectedDate);
							queryInfo.setDate1(dateAndWeek);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						initCalendar(selectedDate);
						setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(), false, travelType2);
						getTimeStampTask();
					} else {
						if ("1".equals(HMCommon.status)) {
							String currentDate = HMPublicMethod.getCurrentDate();
							String selectDate = bundle.getString("selectDate");
							if (HMPublicMethod.compareDate(selectDate, currentDate) < 0) {
								Toast.makeText(context, "去程日期不能小于当前日期", Toast.LENGTH_SHORT).show();
								return;
							}
							/***** 如果去的日期大于返回日期时就是去的日期加一天 ************************************************************/
							returnDate = queryInfo.getReturnDate();
							if (HMPublicMethod.compareDate(returnDate, selectDate) < 0) {
								returnDate = HMPublicMethod.getDateStr(selectDate, 1);
								queryInfo.setReturnDate(returnDate);
								try {
									String dateAndWeek = HMPublicMethod.getDateAndWeek(returnDate);
									queryInfo.setDate2(dateAndWeek);
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							queryInfo.setFlightDate(selectDate);
							try {
								String dateAndWeek = HMPublicMethod.getDateAndWeek(selectDate);
								queryInfo.setDate1(dateAndWeek);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else if ("2".equals(HMCommon.status)) {
							String selectDate = bundle.getString("selectDate");
							if (HMPublicMethod.compareDate(selectDate, queryInfo.getFlightDate()) < 0) {
								Toast.makeText(context, "返程日期不能小于去程日期", Toast.LENGTH_SHORT).show();
								return;
							}
							queryInfo.setReturnDate(selectDate);
							try {
								String dateAndWeek = HMPublicMethod.getDateAndWeek(selectDate);
								queryInfo.setDate2(dateAndWeek);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						go_date.setText(queryInfo.getFlightDate());
						back_date.setText(queryInfo.getReturnDate());
						getTimeStampTask();
					}
				}
			}
		}
	}

	/**
	 * Toggles clickable and enabled on the bottom bar and the strip container only; setEnabled on
	 * a ViewGroup does not change its child buttons.
	 */
	private void setUIEnableed(boolean flag) {
		bottom.setClickable(flag);
		bottom.setEnabled(flag);
		calendar_parent.setClickable(flag);
		calendar_parent.setEnabled(flag);
	}

	/**
	 * 功能描述：查询国际航班列表
	 *
	 * @param timeStamp
	 *            时间戳
	 */
	private void getQueryList(String timeStamp) {
		// Builds the query from queryInfo and the filter fields: city codes, departure date, stop
		// type from the direct flag, travel type and priority. returnDate is added only when the
		// flag logo is 2.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cmd", "queryflights");
		parameters.put("depCity", queryInfo.depCityCode);
		parameters.put("arrCity", queryInfo.arrCityCode);
		parameters.put("departureDate", queryInfo.getFlightDate());
		parameters.put("stopType", queryInfo.getDirectFlag());
		parameters.put("travelType", travelTypeFlag);
		parameters.put("searchPriority", searchPriority);
		if (queryInfo.getFlagLogo() == 2) {
			parameters.put("returnDate", queryInfo.getReturnDate());
		}
		// The raw map is passed through getNewKeyByHashMap with the "InterPlaneModel" key, and
		// that result, not the raw map, is what gets sent.
		HashMap<String, Object> params = CommonMethod.getNewKeyByHashMap(parameters, "InterPlaneModel");
		// Both callbacks that report an outcome hide the progress dialog opened in
		// getTimeStampTask: onSucceed after parsing, onFailed along with the timeout toast.
		HttpUtil.sendGetRequest(HMInternationalPlaneListActivity.this, NewURL_RequestCode.INTER_PLANE_TITLE + "/AirTicket/InterAir.aspx?",
				params, new HttpUtil.HttpBack() {

					@Override
					public void onSucceed(String result) {
						try {
							final JSONObject json = new JSONObject(result);
							final HMInternaAir_Analysis domestic_Air_Analysis = new HMInternaAir_Analysis();
							// Each response replaces the whole model, so any earlier reordering is
							// discarded and the new list arrives in the parser's order.
							internationalModle = domestic_Air_Analysis.internationJson(json);
							// Only code "0" with at least one FModle shows results. An empty list,
							// or code "1", "404" or any other code, clears the list and shows the
							// "no results" background.
							if ("0".equals(internationalModle.getCode())) {
								if (internationalModle.getFmodleList().size() > 0) {
									if (queryInfo.getFlagLogo() == 1) {
										back_listview.setVisibility(View.GONE);
										listview.setVisibility(View.VISIBLE);
										bgLayout.setVisibility(View.GONE);
										// The listener reads the internationalModle field at click
										// time, so it follows the latest response and any later
										// sort.
										adapter = new HMInternationalPlaneListAdapter(context, internationalModle, null);
										listview.setAdapter(adapter);
										listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
												Intent intent = new Intent(context, HMInternationalPlaneSpaceListActivity.class);
												Bundle bundle = new Bundle();
												bundle.putSerializable("internationalModle", internationalModle);
												// The calendar strip is added as a header view of
												// listview, so row positions are shifted by one;
												// position - 1 maps the clicked row back to the
												// FModle index. The header itself sits at position
												// 0 and, not being selectable, is never clicked.
												bundle.putSerializable("FModle", (Serializable) internationalModle.getFmodleList().get(position - 1));
												bundle.putSerializable("queryInfo", queryInfo);
												bundle.putString("travelType", travelType2);
												intent.putExtras(bundle);
												startActivity(intent);
											}
										});
										// New results are first shown by ascending price, whatever
										// the state of the sort toggles.
										bubbleSort();
										adapter.notifyDataSetChanged();
									} else {
										// back_listview has no header view, so the clicked
										// position is the FModle index directly.
										adapter2 = new HMInternationalRoudPlaneListAdapter(context, internationalModle, null);
										back_listview.setAdapter(adapter2);
										listview.setVisibility(View.GONE);
										back_listview.setVisibility(View.VISIBLE);
										
										back_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
												Intent intent = new Intent(HMInternationalPlaneListActivity.this,
														HMInternationalPlaneSpaceListActivity.class);
												Bundle bundle = new Bundle();
												bundle.putSerializable("FModle", (Serializable) internationalModle.getFmodleList().get(position));
												// The next screen receives a fresh
												// InternationalModle holding only the four hash maps
												// and the FModle list, rather than the full parsed
												// object.
												InternationalModle modle = new InternationalModle();
												modle.setaHashMap(internationalModle.getaHashMap());
												modle.setjHashMap(internationalModle.getjHashMap());
												modle.setpHashMap(internationalModle.getpHashMap());
												modle.setrHashMap(internationalModle.getrHashMap());
												modle.setFmodleList(internationalModle.getFmodleList());
												bundle.putSerializable("internationalModle", modle);
												bundle.putSerializable("queryInfo", queryInfo);
												bundle.putString("travelType", travelType2);
												intent.putExtras(bundle);
												startActivity(intent);
											}
										});
										bubbleSort();
										adapter2.notifyDataSetChanged();
									}
								} else {
									emptyList();
									bgImageLayout(bgFail);
								}
							} else if ("1".equals(internationalModle.getCode())) {
								emptyList();
								bgImageLayout(bgFail);
							} else if ("404".equals(internationalModle.getCode())) {
								emptyList();
								bgImageLayout(bgFail);
							} else {
								emptyList();
								bgImageLayout(bgFail);
							}
						} catch (Exception e) {
							Toast.makeText(context, "没有找到相关航班", Toast.LENGTH_LONG).show();
						}
						ProgressHelper.hide();
					}

					@Override
					public void onFailed(String error) {
						ProgressHelper.hide();
						Toast.makeText(context, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onStart() {
					}
				});
	}

	/**
	 * Swaps in an empty FModle list and a new one-way adapter on listview. The other parts of
	 * internationalModle, such as its hModlelist and maps, are left as they were.
	 */
	private void emptyList() {
		List<FModle> fModelList = new ArrayList<FModle>();
		internationalModle.setFmodleList(fModelList);
		adapter = new HMInternationalPlaneListAdapter(context, internationalModle, null);
		listview.setAdapter(adapter);
	}

	/**
	 * Shows the progress dialog, then fetches a timestamp. A usable timestamp leads to
	 * getQueryList, whose callbacks hide the dialog; otherwise it is hidden here.
	 */
	private void getTimeStampTask() {
		ProgressHelper.show(this);
		HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
			@Override
			public void doResult(String timeStamp) {
				// An empty or null timestamp ends the query with a toast and hides the progress
				// dialog opened above.
				if (timeStamp != null && !"".equals(timeStamp)) {
					getQueryList(timeStamp);
				} else {
					ProgressHelper.hide();
					Toast.makeText(HMInternationalPlaneListActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * A null view just reruns the search. Otherwise the view's tag must be an Integer (1 time, 2
	 * price, 3 re-query); the buttons' click cases store 1 and 2. Case 1 only updates fields and
	 * the icon, while cases 2 and 3 also run getTimeStampTask.
	 */
	private void setQueryCondition(ImageView imageView) {
		if (imageView == null) {
			getTimeStampTask();
		} else {
			int type = (Integer) imageView.getTag();
			switch (type) {
			case 1:// 先按时间排序
				imageView.setImageResource(R.drawable.hm_new_time_selector);
				sortBy = "1";
				searchPriority = "APD";
				// 处理图标选择，确定排序规则..
				if (imageView.isSelected()) {
					imageView.setSelected(false);
					sortType = "DESC";
				} else {
					imageView.setSelected(true);
					sortType = "ASC";
				}
				break;
			case 2:// 先按价格排序
				sortBy = "3";
				imageView.setImageResource(R.drawable.hm_new_price_selector);
				searchPriority = "PAD";
				// 处理图标选择，确定排序规则
				if (imageView.isSelected()) {
					imageView.setSelected(false);
					sortType = "ASC";
				} else {
					imageView.setSelected(true);
					sortType = "DESC";
				}
				// 参数进行配置,重新加载服务端数据,
				getTimeStampTask();
				break;
			case 3:// 先按时间距离排序
				getTimeStampTask();
				break;
			}
		}
	}

	/**
	 * Bubble sort with early exit, ordering flights by first-segment departure time, latest first.
	 * For example, "21:05" becomes 2105 and "08:30" becomes 830, so the 21:05 flight moves ahead.
	 * It needs hModlelist to be at least as long as the FModle list and every FModle to have a
	 * first S1Modle.
	 */
	private void timeUpSort() {
		int size = internationalModle.getFmodleList().size(); // 数组长度
		boolean isSorted = false; // 表示是否已经排好序
		FModle temp0 = null;
		HModle temp00 = null;
		for (int i = 0; i < size - 1; i++) {
			isSorted = true;
			for (int j = 0; j < size - i - 1; j++) {
				HModle hFlag = internationalModle.gethModlelist().get(j);// 获取前一个价格的h集合
				HModle nhFlag = internationalModle.gethModlelist().get(j + 1);// 后一个h集合
				FModle fFlag = internationalModle.getFmodleList().get(j);
				FModle fFlag2 = internationalModle.getFmodleList().get(j + 1);
				S1Modle s1Modle = fFlag.getS1ModlesList().get(0);
				S1Modle s1Modle2 = fFlag2.getS1ModlesList().get(0);
				String depTime = s1Modle.getS1FlightCityModle().getDepTime();
				String depTime2 = s1Modle2.getS1FlightCityModle().getDepTime();
				// Dropping the colon turns HH:mm into a number HHmm that compares in time order
				// when hours are two digits.
				depTime = depTime.replace(":", "");
				depTime2 = depTime2.replace(":", "");
				double dep1 = 0;
				double dep2 = 0;
				// A time that fails to parse counts as 0, so in this descending order such flights
				// sink to the end.
				try {
					dep1 = Double.parseDouble(depTime);
				} catch (Exception e) {
				}
				try {
					dep2 = Double.parseDouble(depTime2);
				} catch (Exception e) {
				}
				// hModlelist is swapped at the same positions as the FModle list, keeping the two
				// lists index-aligned.
				if (dep1 < dep2) { // 交换相邻元素
					temp0 = fFlag2;
					internationalModle.getFmodleList().set(j, temp0);
					internationalModle.getFmodleList().set(j + 1, fFlag);
					temp00 = nhFlag;
					internationalModle.gethModlelist().set(j, temp00);
					internationalModle.gethModlelist().set(j + 1, hFlag);
					isSorted = false; // 因为有元素进行交换，所以不是有序的
				}
			}
			// A pass with no swap means the list is already ordered, so the outer loop stops
			// early.
			if (isSorted)
				break;
		}
	}

	/**
	 * Same bubble sort on the first segment's flight duration, shortest first. For example,
	 * durations "12:40" and "9:15" compare as 1240 and 915, so the 9:15 flight goes first.
	 * Unparsable durations count as 0 and rise to the front.
	 */
	private void costDownTime() {
		int size = internationalModle.getFmodleList().size(); // 数组长度
		boolean isSorted = false; // 表示是否已经排好序
		FModle temp0 = null;
		HModle temp00 = null;
		for (int i = 0; i < size - 1; i++) {
			isSorted = true;
			for (int j = 0; j < size - i - 1; j++) {
				HModle hFlag = internationalModle.gethModlelist().get(j);// 获取前一个价格的h集合
				HModle nhFlag = internationalModle.gethModlelist().get(j + 1);// 后一个h集合
				FModle fFlag = internationalModle.getFmodleList().get(j);
				FModle fFlag2 = internationalModle.getFmodleList().get(j + 1);
				S1Modle s1Modle = fFlag.getS1ModlesList().get(0);
				S1Modle s1Modle2 = fFlag2.getS1ModlesList().get(0);
				String depTime = s1Modle.getS1FlightCityModle().getTimeofFlight();
				String depTime2 = s1Modle2.getS1FlightCityModle().getTimeofFlight();
				depTime = depTime.replace(":", "");
				depTime2 = depTime2.replace(":", "");
				double dep1 = 0;
				double dep2 = 0;
				try {
					dep1 = Double.parseDouble(depTime);
				} catch (Exception e) {
				}
				try {
					dep2 = Double.parseDouble(depTime2);
				} catch (Exception e) {
				}
				if (dep1 > dep2) { // 交换相邻元素
					temp0 = fFlag2;
					internationalModle.getFmodleList().set(j, temp0);
					internationalModle.getFmodleList().set(j + 1, fFlag);
					temp00 = nhFlag;
					internationalModle.gethModlelist().set(j, temp00);
					internationalModle.gethModlelist().set(j + 1, hFlag);
					isSorted = false; // 因为有元素进行交换，所以不是有序的
				}
			}
			if (isSorted)
				break;
		}
	}

	/**
	 * Same bubble sort on flight duration, longest first. It swaps when the earlier entry is
	 * shorter and keeps hModlelist aligned with the FModle list.
	 */
	private void costUpTime() {
		int size = internationalModle.getFmodleList().size(); // 数组长度
		boolean isSorted = false; // 表示是否已经排好序
		FModle temp0 = null;
		HModle temp00 = null;
		for (int i = 0; i < size - 1; i++) {
			isSorted = true;
			for (int j = 0; j < size - i - 1; j++) {
				HModle hFlag = internationalModle.gethModlelist().get(j);// 获取前一个价格的h集合
				HModle nhFlag = internationalModle.gethModlelist().get(j + 1);// 后一个h集合
				FModle fFlag = internationalModle.getFmodleList().get(j);
				FModle fFlag2 = internationalModle.getFmodleList().get(j + 1);
				S1Modle s1Modle = fFlag.getS1ModlesList().get(0);
				S1Modle s1Modle2 = fFlag2.getS1ModlesList().get(0);
				String depTime = s1Modle.getS1FlightCityModle().getTimeofFlight();
				String depTime2 = s1Modle2.getS1FlightCityModle().getTimeofFlight();
				depTime = depTime.replace(":", "");
				depTime2 = depTime2.replace(":", "");
				double dep1 = 0;
				double dep2 = 0;
				try {
					dep1 = Double.parseDouble(depTime);
				} catch (Exception e) {
				}
				try {
					dep2 = Double.parseDouble(depTime2);
				} catch (Exception e) {
				}
				if (dep1 < dep2) { // 交换相邻元素
					temp0 = fFlag2;
					internationalModle.getFmodleList().set(j, temp0);
					internationalModle.getFmodleList().set(j + 1, fFlag);
					temp00 = nhFlag;
					internationalModle.gethModlelist().set(j, temp00);
					internationalModle.gethModlelist().set(j + 1, hFlag);
					isSorted = false; // 因为有元素进行交换，所以不是有序的
				}
			}
			if (isSorted)
				break;
		}
	}

	/**
	 * Same bubble sort on first-segment departure time, earliest first. For example, 830 ("08:30")
	 * moves ahead of 2105 ("21:05"), and unparsable times count as 0 and come first.
	 */
	public void timeDownSort() {
		int size = internationalModle.getFmodleList().size(); // 数组长度
		boolean isSorted = false; // 表示是否已经排好序
		FModle temp0 = null;
		HModle temp00 = null;
		for (int i = 0; i < size - 1; i++) {
			isSorted = true;
			for (int j = 0; j < size - i - 1; j++) {
				FModle fFlag = internationalModle.getFmodleList().get(j);
				FModle fFlag2 = internationalModle.getFmodleList().get(j + 1);
				HModle hFlag = internationalModle.gethModlelist().get(j);// 获取前一个价格的h集合
				HModle nhFlag = internationalModle.gethModlelist().get(j + 1);// 后一个h集合
				S1Modle s1Modle = fFlag.getS1ModlesList().get(0);
				S1Modle s1Modle2 = fFlag2.getS1ModlesList().get(0);
				String depTime = s1Modle.getS1FlightCityModle().getDepTime();
				String depTime2 = s1Modle2.getS1FlightCityModle().getDepTime();
				depTime = depTime.replace(":", "");
				depTime2 = depTime2.replace(":", "");
				double dep1 = 0;
				double dep2 = 0;
				try {
					dep1 = Double.parseDouble(depTime);
				} catch (Exception e) {
				}
				try {
					dep2 = Double.parseDouble(depTime2);
				} catch (Exception e) {
				}
				if (dep1 > dep2) { // 交换相邻元素
					temp0 = fFlag2;
					internationalModle.getFmodleList().set(j, temp0);
					internationalModle.getFmodleList().set(j + 1, fFlag);
					temp00 = nhFlag;
					internationalModle.gethModlelist().set(j, temp00);
					internationalModle.gethModlelist().set(j + 1, hFlag);
					isSorted = false; // 因为有元素进行交换，所以不是有序的
				}
			}
			if (isSorted)
				break;
		}
	}

	/**
	 * Bubble sort by ascending price. Each FModle's price comes from a linear scan of hModlelist
	 * for the HModle whose hFlag equals its fFlag, using the total_price of that HModle's first
	 * H1Modle. For example, prices "1200" and "980" put the 980 flight first. Only the FModle list
	 * is swapped here; prices are matched by flag, not by index.
	 */
	public void bubbleSort() {
		int size = internationalModle.getFmodleList().size(); // 数组长度
		boolean isSorted = false; // 表示是否已经排好序
		for (int i = 0; i < size - 1; i++) {
			isSorted = true;
			for (int j = 0; j < size - i - 1; j++) {
				double firstFlagPrice = 0;
				double secondFlagPrice = 0;
				FModle fFlag = internationalModle.getFmodleList().get(j);
				FModle fFlag2 = internationalModle.getFmodleList().get(j + 1);
				try {
					// If several HModles share the flag, the last match wins; if none matches, the
					// price stays 0 and that flight sorts first.
					for (int k = 0; k < internationalModle.gethModlelist().size(); k++) {
						if (fFlag.getfFlag().equals(internationalModle.gethModlelist().get(k).gethFlag())) {
							HModle hModle = internationalModle.gethModlelist().get(k);
							H1Modle h1Modle = hModle.getH1listH1Modles().get(0);
							String total_price = h1Modle.getTotal_price();
							firstFlagPrice = Double.valueOf(total_price);
						}
					}
					for (int k = 0; k < internationalModle.gethModlelist().size(); k++) {
						if (fFlag2.getfFlag().equals(internationalModle.gethModlelist().get(k).gethFlag())) {
							HModle hModle2 = internationalModle.gethModlelist().get(k);
							H1Modle h1Modle2 = hModle2.getH1listH1Modles().get(0);
							String total_price2 = h1Modle2.getTotal_price();
							secondFlagPrice = Double.valueOf(total_price2);
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (firstFlagPrice > secondFlagPrice) { // 交换相邻元素
					FModle temp0 = fFlag2;
					internationalModle.getFmodleList().set(j, temp0);
					internationalModle.getFmodleList().set(j + 1, fFlag);
					isSorted = false; // 因为有元素进行交换，所以不是有序的
				}
			}
			if (isSorted)
				break;
		}
	}

	/**
	 * Same flag-matched price lookup as bubbleSort, but swapping when the earlier price is lower,
	 * so the most expensive flights come first.
	 */
	public void downSort() {
		int size = internationalModle.getFmodleList().size(); // 数组长度
		boolean isSorted = false; // 表示是否已经排好序
		for (int i = 0; i < size - 1; i++) {
			isSorted = true;
			for (int j = 0; j < size - i - 1; j++) {
				double firstFlagPrice = 0;
				double secondFlagPrice = 0;
				FModle fFlag = internationalModle.getFmodleList().get(j);
				FModle fFlag2 = internationalModle.getFmodleList().get(j + 1);
				try {
					for (int k = 0; k < internationalModle.gethModlelist().size(); k++) {
						if (fFlag.getfFlag().equals(internationalModle.gethModlelist().get(k).gethFlag())) {
							HModle hModle = internationalModle.gethModlelist().get(k);
							H1Modle h1Modle = hModle.getH1listH1Modles().get(0);
							String total_price = h1Modle.getTotal_price();
							firstFlagPrice = Double.valueOf(total_price);
						}
					}
					for (int k = 0; k < internationalModle.gethModlelist().size(); k++) {
						if (fFlag2.getfFlag().equals(internationalModle.gethModlelist().get(k).gethFlag())) {
							HModle hModle2 = internationalModle.gethModlelist().get(k);
							H1Modle h1Modle2 = hModle2.getH1listH1Modles().get(0);
							String total_price2 = h1Modle2.getTotal_price();
							secondFlagPrice = Double.valueOf(total_price2);
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (firstFlagPrice < secondFlagPrice) { // 交换相邻元素
					FModle temp0 = fFlag2;
					internationalModle.getFmodleList().set(j, temp0);
					internationalModle.getFmodleList().set(j + 1, fFlag);
					isSorted = false; // 因为有元素进行交换，所以不是有序的
				}
			}
			if (isSorted)
				break;
		}
	}

	/**
	 * The base handler runs first. Each sort button resets the other two icons, flips its own
	 * toggle, reorders the model in place and refreshes whichever adapters exist.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 设置筛选控件

		case R.id.btn_filter:
			// 其它的图标需要复原
			btn_time.setImageResource(R.drawable.cost_image);
			btn_price.setImageResource(R.drawable.price_image);
			// Alternates between longest-first and shortest-first flight duration, starting with
			// longest.
			if (costTimeRst) {
				costTimeRst = false;
				costUpTime();
			} else {
				costTimeRst = true;
				costDownTime();
			}
			isFlag = !isFlag;
			if (isFlag) {
				btn_filter.setImageResource(R.drawable.desc_function);
			} else {
				btn_filter.setImageResource(R.drawable.function);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (adapter2 != null) {
				adapter2.notifyDataSetChanged();
			}
			break;
		// 先价格排序
		case R.id.btn_price:
			// 标记action
			btn_price.setTag(2);
			// 其它的图标需要复原
			btn_filter.setImageResource(R.drawable.function);
			btn_time.setImageResource(R.drawable.cost_image);
			// The first tap sorts by ascending price and the next by descending, alternating from
			// then on.
			if (rst) {
				rst = false;
				btn_price.setSelected(true);
				bubbleSort();
			} else {
				rst = true;
				btn_price.setSelected(false);
				downSort();
			}
			btn_price.setImageResource(R.drawable.hm_new_price_plane_selector);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (adapter2 != null) {
				adapter2.notifyDataSetChanged();
			}
			break;
		// 先时间排序
		case R.id.btn_time:
			btn_time.setTag(1);
			// 其它的图标需要复原
			btn_filter.setImageResource(R.drawable.function);
			btn_price.setImageResource(R.drawable.price_image);
			// The first tap sorts by earliest departure and the next by latest, alternating from
			// then on.
			if (timeRst) {
				btn_time.setSelected(true);
				timeRst = false;
				// 先按时间升序后按时间降序
				timeDownSort();
			} else {
				timeRst = true;
				btn_time.setSelected(false);
				timeUpSort();
			}
			btn_time.setImageResource(R.drawable.hm_new_time_plane_selector);

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (adapter2 != null) {
				adapter2.notifyDataSetChanged();
			}
			break;
		// When a network is available, this only records status "1", so a date that arrives later
		// is applied as the round-trip departure.
		case R.id.go_date:
			if(getInternet()){
				HMCommon.status = "1";
			}else{
				ToaskUtils.showToast("网络不给力，请稍后再试试吧");
			}
			break;
		// When a network is available, this records status "2", so a date that arrives later is
		// applied as the return date.
		case R.id.back_date:
			if(getInternet()){
				HMCommon.status = "2";
			}else{
				ToaskUtils.showToast("网络不给力，请稍后再试试吧");
			}
			break;
		case R.id.low_price:
			String tag = (String) lastSelectedButton.getTag();
			break;
		default:
			break;
		}
	}

	/**
	 * Turns a "M月d日" label into "YYYY-M-d" by swapping 月 for a dash, dropping 日 and prefixing the
	 * current year.
	 */
	@SuppressWarnings("unused")
	private String getCurrentDateByYear(String date_s) {
		String string = date_s.replace("月", "-").replace("日", "");
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		return year + "-" + string;
	}

	/**
	 * Direction 0 slides the bottom bar down by its own height; any other value slides it back to
	 * 0. Each animation starts from the current translationY, so a cancelled slide continues
	 * smoothly over 500 ms.
	 */
	private void animToolBar(int direction) {
		// direction 0 hide 1 show
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.cancel();
		}
		if (direction == 0) {
			mAnimator = new ObjectAnimator();
			mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), bottom.getHeight());// 垂直移动
		} else {
			mAnimator = new ObjectAnimator();
			mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), 0);// 垂直移动
		}
		mAnimator.setDuration(500);
		mAnimator.start();
		mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
	}

	/**
	 * Y growing past the touch-down point shows the bar and Y shrinking hides it. mShow ensures
	 * each change animates once rather than on every move event. mTouchSlop keeps its default 0
	 * here, so any movement counts. Returning false lets the lists still scroll and receive
	 * clicks.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mFirstY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mCurrentY = (int) event.getY();
			if (mCurrentY > mFirstY) {
				// 向上滑动
				if (mCurrentY - mFirstY > mTouchSlop) {
					direction = 1;
					if (!mShow) {
						animToolBar(direction);
						mShow = !mShow;
					}
				}
			} else {
				// 向下滑动
				if (mFirstY - mCurrentY > mTouchSlop) {
					direction = 0;
					if (mShow) {
						animToolBar(direction);
						mShow = !mShow;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.d("ToolBarTouch", "Action_up");
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * The MobclickAgent resume and pause calls are paired so analytics can time this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		System.out.println("onResume---");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Applies a date delivered to the running activity, with the same status rules as
	 * onActivityResult. The date is read under the HMCommon.selectedDate key, with an empty string
	 * as default.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// 判断日期显示
				if ("0".equals(HMCommon.status)) {
					selectedDate = bundle.getString(HMCommon.selectedDate, "");
					queryInfo.setFlightDate(selectedDate);
					try {
						String dateAndWeek = HMPublicMethod.getDateAndWeek(selectedDate);
						queryInfo.setDate1(dateAndWeek);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					initCalendar(selectedDate);
					setNewHeadTitle2(queryInfo.getFromCity(), queryInfo.getToCity(), queryInfo.getDate1(), false, travelType2);
					getTimeStampTask();
				} else {
					if ("1".equals(HMCommon.status)) {
						String currentDate = HMPublicMethod.getCurrentDate();
						String selectDate = bundle.getString(HMCommon.selectedDate, "");
						if (HMPublicMethod.compareDate(selectDate, currentDate) < 0) {
							Toast.makeText(context, "去程日期不能小于当前日期", Toast.LENGTH_SHORT).show();
							return;
						}
						/***** 如果去的日期大于返回日期时就是去的日期加一天 ************************************************************/
						String returnDate = queryInfo.getReturnDate();
						if (HMPublicMethod.compareDate(returnDate, selectDate) < 0) {
							returnDate = HMPublicMethod.getDateStr(selectDate, 1);
							queryInfo.setReturnDate(returnDate);
							try {
								String dateAndWeek = HMPublicMethod.getDateAndWeek(returnDate);
								queryInfo.setDate2(dateAndWeek);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						queryInfo.setFlightDate(selectDate);
						try {
							String dateAndWeek = HMPublicMethod.getDateAndWeek(selectDate);
							queryInfo.setDate1(dateAndWeek);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else if ("2".equals(HMCommon.status)) {
						String returnDate = bundle.getString(HMCommon.selectedDate, "");
						if (HMPublicMethod.compareDate(returnDate, queryInfo.getFlightDate()) < 0) {
							Toast.makeText(context, "返程日期不能小于去程日期", Toast.LENGTH_SHORT).show();
							return;
						}
						queryInfo.setReturnDate(returnDate);
						try {
							String dateAndWeek = HMPublicMethod.getDateAndWeek(returnDate);
							queryInfo.setDate2(dateAndWeek);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					go_date.setText(queryInfo.getFlightDate());
					back_date.setText(queryInfo.getReturnDate());
					getTimeStampTask();
				}
			}
		}
	}

	/**
	 * These two constants are both case labels in bgImageLayout: "1" for no network and "2" for no
	 * results.
	 */
	private final String bgNoWifi = "1";
	private final String bgFail = "2";

	/**
	 * 功能描述: 没网的时候,和点击没有筛选条件的机票
	 *
	 */
	private void bgImageLayout(String showBg) {
		// showBg 1 无网 ,2查询失败
		bgLayout.setVisibility(View.VISIBLE);
		// The list that matches the trip type is kept visible behind the overlay. Values of showBg
		// other than "1" and "2" leave the previous image and text.
		if (queryInfo.getFlagLogo() == 1) {
			back_listview.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		} else {
			back_listview.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
		switch (showBg) {
		case bgNoWifi:
			imageName.setImageResource(R.drawable.nowifi);
			imageTitle.setText("网络不给力，请稍后再试试吧");
			break;
		case bgFail:
			imageName.setImageResource(R.drawable.noprompt);
			imageTitle.setText("未找到符合条件的机票");
			break;

		default:
			break;
		}

	}
}
