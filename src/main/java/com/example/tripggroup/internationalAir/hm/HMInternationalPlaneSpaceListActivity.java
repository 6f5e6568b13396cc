/*
 * Shows the fares (cabins) on offer for one international itinerary the user picked earlier.
 * onCreate reads the query, the cached search result and the chosen itinerary from the intent
 * extras, fills either the one-way header or the round-trip header, and then builds a DES-encoded
 * segment list. It fetches a timestamp next, and only if that succeeds does it request fresh
 * prices with that list. The response is parsed, merged with the cached price and shown through
 * the adapter, and tapping a row opens the booking screen with the whole context in a bundle.
 * Tapping a header opens a full-screen popup with one row per flight leg, laid out by the code
 * that getTurnCount derives from the leg counts.
 */
package com.example.tripggroup.internationalAir.hm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.internationalAir.activity.InterBookingActivity;
import com.example.tripggroup.internationalAir.modle.AModle;
import com.example.tripggroup.internationalAir.modle.FModle;
import com.example.tripggroup.internationalAir.modle.H1Modle;
import com.example.tripggroup.internationalAir.modle.HModle;
import com.example.tripggroup.internationalAir.modle.InternationalModle;
import com.example.tripggroup.internationalAir.modle.JModel;
import com.example.tripggroup.internationalAir.modle.PModle;
import com.example.tripggroup.internationalAir.modle.RModle;
import com.example.tripggroup.internationalAir.modle.S1FlightCityModle;
import com.example.tripggroup.internationalAir.modle.S1FlightModle;
import com.example.tripggroup.internationalAir.modle.S1Modle;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 国际仓位列表页面
 */
public class HMInternationalPlaneSpaceListActivity extends HMBaseActivity implements
		View.OnClickListener {
	/**
	 * Created only after a price response with code "0" and at least one F entry; until then the
	 * list has no adapter.
	 */
	private HMInternationalPlaneSpaceListAdapter adapter;
	private LayoutInflater inflater;

	// 上面的标题
	private TextView start_city, arrive_city, start_time, arrive_time,
			start_airport, arrive_airport, airportName, airportDep, tv_hour,
			tv_info, airporttype;
	private ImageView img_arraw;
	// 往返
	private TextView round_go_date, round_back_date, round_start_city,
			round_arrive_City;
	private LinearLayout linear_cover;
	private RelativeLayout hm_new_head;
	private ListView listview;
	/**
	 * DES-encoded, query-adjusted segment JSON built by getFlightList and sent by getData; stays
	 * empty if fModle or its segment list is null or if encoding throws.
	 */
	private String flightlist = "";
	public static String selectedReason = "";
	/**
	 * Static, so every instance of this screen shares it. Each price response clears it and
	 * refills it with one single-entry map per "key:value" pair of the first leg's position list.
	 */
	public static ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	/**
	 * Popup content, inflated once in onCreate and reused on every opening, which is why
	 * initPopDialog detaches it from any earlier parent first.
	 */
	private View view = null;
	/**
	 * Container inside the popup that takes one item view per flight leg; it is emptied on dismiss
	 * so reopening does not duplicate rows.
	 */
	private LinearLayout parent = null;
	private RelativeLayout head_parent = null;
	private RelativeLayout head_round_space_parent = null;
	/**
	 * Non-null only while the popup is up; the dismiss listener resets it, and onClick checks it
	 * before dismissing.
	 */
	private PopupWindow popupWinow = null;

	/**
	 * Replaced by the parsed price response in getData; initPopDialog reads its maps and F list,
	 * so the popup depends on a response having arrived.
	 */
	private InternationalModle internationalModle = new InternationalModle();
	/**
	 * Cached search result from the previous screen; the header lookups use its airport, airline
	 * and plane-type maps, and getData finds the cached fare in it.
	 */
	private InternationalModle interModle;
	/**
	 * Replaced by the "queryInfo" extra when extras exist; getFlagLogo 1 selects the one-way
	 * layout and 2 the round-trip layout throughout the class.
	 */
	private AirportQueryInfo queryInfo = new AirportQueryInfo();
	private FModle fModle;

	private String searchPriority = "'";

	private Context context;

	/**
	 * Direction labels passed to each popup row; the row builder compares its argument with
	 * goStatus to pick the outbound or return colour.
	 */
	private String goStatus = "去程";
	private String backStatus = "返程";

	private int count = 0;

	private List<FModle> fTestModelList = new ArrayList<FModle>();
	/**
	 * Gets the first cached fare of every cached entry whose flag matches the chosen itinerary;
	 * element 0 is reinserted at the top of the fresh list when its price is missing.
	 */
	private List<H1Modle> hTestModelList = new ArrayList<H1Modle>();
	private String travelType;

	private String cabinsData = "";



	/**
	 * On a back key down it hides the progress dialog and closes the screen; returning false lets
	 * the dialog handle the key as usual.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				ProgressHelper.hide();
				HMInternationalPlaneSpaceListActivity.this.finish();
			}

			return false;
		}
	};

	/**
	 * Set only in the one-way header branch, from the first segment's departure and arrival codes.
	 */
	private String depAirCode = "";
	private String arrAirCode = "";
	/**
	 * Flight number and airline code of the one-way first flight; they are forwarded to the
	 * booking screen only for one-way trips.
	 */
	private String flightNum = "";
	private String airString = "";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_new_international_plane_spacelist);
		MobclickAgent.onEvent(this, "IntPlaneCarrie");

		// Added only when not already present, so the shared list never holds this instance twice.
		if (!HMCommon.activityList.contains(this)) {
			HMCommon.activityList.add(this);
		}
		context = this;
		 setNewBtBack();

		// Only queryInfo is guarded: the lines below read internationalModle, FModle and
		// travelType from the same bundle, so this screen needs its extras.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			queryInfo = (AirportQueryInfo) bundle.getSerializable("queryInfo");
		}

		interModle = (InternationalModle) bundle
				.getSerializable("internationalModle");
		fModle = (FModle) bundle.getSerializable("FModle");
		travelType=bundle.getString("travelType");

		inflater = LayoutInflater.from(this);
		listview = (ListView) findViewById(R.id.listview);

		view = View.inflate(context, R.layout.hm_new_international_space_pop_menu, null);
		parent = (LinearLayout) view.findViewById(R.id.linear_parent);
		head_parent = (RelativeLayout) view.findViewById(R.id.head_parent);
		head_parent.setOnClickListener(this);
		parent.setOnClickListener(this);
		// 往返头部
		head_round_space_parent = (RelativeLayout) findViewById(R.id.hm_new_rount_head);
		round_go_date = (TextView) head_round_space_parent
				.findViewById(R.id.go_date);
		round_back_date = (TextView) head_round_space_parent
				.findViewById(R.id.back_date);
		round_start_city = (TextView) head_round_space_parent
				.findViewById(R.id.start_city);
		round_arrive_City = (TextView) head_round_space_parent
				.findViewById(R.id.arrive_City);

		head_round_space_parent.setOnClickListener(this);

		hm_new_head = (RelativeLayout) findViewById(R.id.hm_new_head);
		linear_cover = (LinearLayout) findViewById(R.id.linear_cover);
		linear_cover.setOnClickListener(this);
		hm_new_head.setOnClickListener(this);

		start_city = (TextView) hm_new_head.findViewById(R.id.start_city);
		arrive_city = (TextView) hm_new_head.findViewById(R.id.arrive_city);
		start_time = (TextView) hm_new_head.findViewById(R.id.start_time);
		arrive_time = (TextView) hm_new_head.findViewById(R.id.arrive_time);
		start_airport = (TextView) hm_new_head.findViewById(R.id.start_airport);
		arrive_airport = (TextView) hm_new_head
				.findViewById(R.id.arrive_airport);
		airportName = (TextView) hm_new_head.findViewById(R.id.airportName);
		airporttype = (TextView) hm_new_head.findViewById(R.id.airporttype);
		airportDep = (TextView) hm_new_head.findViewById(R.id.airportDep);
		tv_hour = (TextView) hm_new_head.findViewById(R.id.tv_hour);
		img_arraw = (ImageView) hm_new_head.findViewById(R.id.img_arraw);
		tv_info = (TextView) hm_new_head.findViewById(R.id.tv_info);
		
		// pMap is looked up by airport code, aMap by airline code and jMap by plane type; these
		// are the cached maps, not the fresh response.
		HashMap<String, PModle> pMap = interModle.getpHashMap();
		HashMap<String, AModle> aMap = interModle.getaHashMap();
		HashMap<String, JModel> jMap = interModle.getjHashMap();
		interModle.getrHashMap();
		// One-way: the header shows the first segment and its first flight; getTurnCount decides
		// whether it can open the leg popup.
		if (queryInfo.getFlagLogo() == 1) {
			head_round_space_parent.setVisibility(View.GONE);
			hm_new_head.setVisibility(View.VISIBLE);
			String dates = queryInfo.getDate1();
			setNewHeadTitle(dates,"", "", true, travelType);
			S1Modle s1Modle = fModle.getS1ModlesList().get(0);
			S1FlightCityModle s1FlightCityModle = s1Modle
					.getS1FlightCityModle();
			S1FlightModle s1FlightModle = s1Modle.getS1FlightModlesList().get(
					0);
			String airline = s1FlightModle.getAirline();
			airString = s1FlightModle.getAirline();
			String timeofFlight = s1FlightCityModle.getTimeofFlight();
			if (timeofFlight == null) {
				timeofFlight = "0";
			}
			// Duration is in minutes, e.g. 135 gives "2小时15分" (2 h 15 min); a null value shows
			// "0小时0分", and non-numeric text throws NumberFormatException.
			int flightTime = Integer.parseInt(timeofFlight);
			String totalTime = flightTime / 60 + "小时" + flightTime % 60 + "分";
			tv_hour.setText(totalTime);

			String nameAir = ""; // 经停士 名称
			String transferAir = s1FlightCityModle.getTransferAir();
			// A null or literal "null" transfer code becomes empty, so the stop name stays empty
			// unless pMap has an entry for it.
			if ((transferAir == null) || ("null".equals(transferAir))) {
				transferAir = "";
			}

			PModle pModle = pMap.get(transferAir);
			if(pModle!=null){
				nameAir = pModle.getNameAir();
				if (nameAir==null) {
					nameAir = "";
				}
			}
			
			// A code of 1 means the one-way trip has a single flight: the header reads "直飞"
			// (direct), the arrow is hidden and the header is disabled so the popup cannot open;
			// otherwise the stop name is shown and tapping is allowed.
			int turnCount = getTurnCount();
			if (1 == turnCount) {
				tv_info.setText("直飞");
				img_arraw.setVisibility(View.GONE);
				hm_new_head.setEnabled(false);
				hm_new_head.setClickable(false);
			}else{
				tv_info.setText(nameAir);
				img_arraw.setVisibility(View.VISIBLE);
				hm_new_head.setEnabled(true);
				hm_new_head.setClickable(true);
			}
			
			start_city.setText(queryInfo.getFromCity().toString());
			arrive_city.setText(queryInfo.getToCity().toString());
			start_time.setText(s1FlightCityModle.getDepTime().toString());
			arrive_time.setText(s1FlightCityModle.getArrTime().toString());
			depAirCode = s1FlightCityModle.getDepAirCode().toString();
			arrAirCode = s1FlightCityModle.getArrAriCode().toString();
			// Both airport codes must be in pMap, because getAllNameAir is called on the lookup
			// result without a null check.
			PModle pDepModle = pMap.get(depAirCode);
			start_airport.setText(pDepModle.getAllNameAir());
			PModle pArrModel = pMap.get(arrAirCode);
			arrive_airport.setText(pArrModel.getAllNameAir().toString());

			// The airline must be in aMap for the carrier name; jModel is looked up, but only the
			// plane-type code is displayed.
			AModle aModle = aMap.get(airline);

			String airplaneType = s1FlightModle.getPlaneType();
			JModel jModel = jMap.get(airplaneType);

			flightNum = s1FlightModle.getFlightNumString();
			airportName.setText("" + aModle.getCarrierName());
			airportDep.setText("" + s1FlightModle.getFlightNumString());
			airporttype.setText("" + airplaneType);
		} else if (queryInfo.getFlagLogo() == 2) {
		
			// Round trip: the compact header shows the route both ways, built from the first
			// segment's flights.
			hm_new_head.setVisibility(View.GONE);
			head_round_space_parent.setVisibility(View.VISIBLE);
			S1Modle s1Modle = fModle.getS1ModlesList().get(0);
			S1FlightCityModle s1FlightCityModle = s1Modle
					.getS1FlightCityModle();// 第一段
			List<S1FlightModle> s1FlightModlesList = s1Modle
					.getS1FlightModlesList();

			S1FlightModle s1FlightModelGo = s1FlightModlesList.get(0);
			String depAirCodeGo = s1FlightModelGo.getDepAirCode().toString();
			String arrAirCodeGo = s1FlightModelGo.getArrAirCode().toString();
			PModle pCityModleS_go = pMap.get(depAirCodeGo);
			PModle pCityModleA_go = pMap.get(arrAirCodeGo);

			// With two or more outbound flights, the far end is the arrival of the second flight;
			// with one flight, it is the first flight's arrival. If the endpoints are X and Y, the
			// texts become "X-Y" and "Y-X". A failed lookup is caught, leaving these texts unset
			// instead of crashing.
			if (s1FlightModlesList.size() > 1) {
				S1FlightModle s1FlightModleback = s1FlightModlesList.get(1);
				try {
					PModle pCityModleA_back = pMap.get(s1FlightModleback
							.getArrAirCode().toString());
					round_start_city
							.setText(pCityModleS_go.getAllNameAir().toString()
									+ "-"
									+ pCityModleA_back.getAllNameAir()
											.toString());
					round_arrive_City.setText(pCityModleA_back.getAllNameAir()
							.toString()
							+ "-"
							+ pCityModleS_go.getAllNameAir().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				S1FlightModle s1FlightModleback = s1FlightModlesList.get(0);
				try {
					PModle pCityModleA_back = pMap.get(s1FlightModleback
							.getArrAirCode().toString());
					round_start_city
							.setText(pCityModleS_go.getAllNameAir().toString()
									+ "-"
									+ pCityModleA_back.getAllNameAir()
											.toString());
					round_arrive_City.setText(pCityModleA_back.getAllNameAir()
							.toString()
							+ "-"
							+ pCityModleS_go.getAllNameAir().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			round_go_date.setText(queryInfo.getFlightDate().toString());
			round_back_date.setText(queryInfo.getReturnDate().toString());
			Log.e("时间啊", queryInfo.getDate1()+"---"+queryInfo.getDate2());
			// The title joins the two formatted dates with "-"; if either date fails to parse, no
			// title is set.
			try {
				String dates1 = DateUtils.formatDate2(queryInfo.getFlightDate()
						.toString());
				String date2 = "-"
						+ DateUtils.formatDate2(queryInfo.getReturnDate()
								.toString());

				setNewHeadTitle(dates1, date2, "",true, travelType);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		// The order matters: getFlightList must fill flightlist before getTimeStampTask leads to
		// getData, which sends it.
		getFlightList();// 封装仓位信息
		getTimeStampTask();

	}
	/**
	 * 封装仓位信息
	 */
	private void getFlightList() {
		// 拼装仓位信息
		JSONArray jar = new JSONArray();
		// Each segment (S1Modle) becomes one JSON object with RPH, BoardPoint, OffPoint,
		// DepartureDate and AVReference, in segment order; a segment whose put throws is left out.
		if (fModle != null && fModle.s1ModlesList != null) {
			for (int i = 0; i < fModle.s1ModlesList.size(); i++) {
				try {
					S1FlightCityModle s1FlightCityModle = fModle
							.getS1ModlesList().get(i).getS1FlightCityModle();
					JSONObject mainJson = new JSONObject();
					mainJson.put("RPH", s1FlightCityModle.getAvNumString());
					mainJson.put("BoardPoint", s1FlightCityModle.getDepAirCode());
					mainJson.put("OffPoint", s1FlightCityModle.getArrAriCode());
					mainJson.put("DepartureDate",
							s1FlightCityModle.getDepDate());
					mainJson.put("AVReference",
							s1FlightCityModle.getFlightinformation());
					jar.put(mainJson);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			String strJson = jar.toString();
			System.out.println("Systems-log仓位信息DESS加密之前" + strJson);

			try {
				// After DES encoding with Api.key, '=', '+' and '/' are swapped for '@', '-' and
				// '_', so for example "ab+/=" becomes "ab-_@". An exception here is swallowed, and
				// flightlist keeps its earlier value.
				flightlist = DesCodeUtils.encode(Api.key, strJson);
				flightlist = flightlist.replace("=", "@");
				flightlist = flightlist.replace("+", "-");
				flightlist = flightlist.replace("/", "_");
				System.out.println("Systems-log仓位信息des加密结果" + flightlist);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Sends cmd=flightprice with the encoded segments. The map goes through
	 * CommonMethod.getNewKeyByHashMap under the "InterPlaneModel" key before the GET request is
	 * made.
	 */
	private void getData() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("cmd", "flightprice");
		hashMap.put("flightlist", flightlist);
		hashMap.put("searchPriority", searchPriority);

		hashMap = CommonMethod.getNewKeyByHashMap(hashMap,
				"InterPlaneModel");

		HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_TITLE
				+ "/AirTicket/InterAir.aspx?", hashMap, new HttpUtil.HttpBack() {

			
			@Override
			public void onSucceed(String response) {
				
				try {

					HMInternaAir_Analysis analysis = new HMInternaAir_Analysis();
					JSONObject jsonObject;
					jsonObject = new JSONObject(response);

					// The fresh result replaces internationalModle, which initPopDialog and the
					// row click handler read from here on.
					internationalModle = analysis.internationJson(jsonObject);

					// Matches cached entries to the chosen itinerary by comparing fFlag with
					// hFlag. priceScore ends as the first-fare total of the last match and stays
					// "" if none match.
					String priceScore = "";
					for (int i = 0; i < interModle.gethModlelist().size(); i++) {
						if (fModle.getfFlag().equals(
								interModle.gethModlelist().get(i).gethFlag())) {
							priceScore = interModle.gethModlelist().get(i)
									.getH1listH1Modles().get(0).getTotal_price();// 缓存得到的价格
							H1Modle h1TestModel = new H1Modle();
							h1TestModel = interModle.gethModlelist().get(i)
									.getH1listH1Modles().get(0);
							hTestModelList.add(h1TestModel);
						}
					}
					// Prices are compared as strings against every fare of the first fresh H
					// entry, so "1200" and "1200.0" count as different.
					boolean flag = false;
					for (int i = 0; i < internationalModle.gethModlelist()
							.get(0).getH1listH1Modles().size(); i++) {
						if (priceScore
								.equals(internationalModle.gethModlelist()
										.get(0).getH1listH1Modles().get(i)
										.getTotal_price())) {
							flag = true;
						}
					}

					// When the cached price is absent, the cached fare goes in at index 0. With no
					// cached match, get(0) throws, the exception is caught, and the list is left
					// unchanged.
					if (!flag) {// 缓存中的不在重新请求的结果中,添加在第一个

						try {
							H1Modle h1TestModel = new H1Modle();
							h1TestModel = hTestModelList.get(0);
							internationalModle.gethModlelist().get(0)
									.getH1listH1Modles().add(0, h1TestModel);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// A position list such as "a:1,b:2" becomes the maps {a=1} and {b=2}. An entry
					// without ':' throws, the exception is caught silently, and only the pairs
					// before it are kept.
					try {
						arrayList.clear();
						String seatList = internationalModle
								.getFmodleList().get(0).getS1ModlesList().get(0)
								.getS1FlightModlesList().get(0)
								.getPositionlist();

						String[] seatMapArr = seatList.split(",");
						for (int i = 0; i < seatMapArr.length; i++) {
							String[] seatarr = seatMapArr[i].split(":");
							HashMap<String, String> hashMapSeat = new HashMap<String, String>();
							hashMapSeat.put(seatarr[0], seatarr[1]);
							arrayList.add(hashMapSeat);
						}
						Log.e("positionlist", seatList);
					} catch (Exception e) {
					}

					// Only code "0" with at least one F entry fills the list, using the fares of
					// the first H entry. "404", any other code and any parsing exception each show
					// a toast instead.
					if ("0".equals(internationalModle.getCode())) {
						if (internationalModle.getFmodleList().size() > 0) {
							adapter = new HMInternationalPlaneSpaceListAdapter(
									HMInternationalPlaneSpaceListActivity.this,
									internationalModle.gethModlelist().get(0)
											.getH1listH1Modles(),
									new HMInternationalPlaneSpaceListAdapter.CellCallBack() {
										@Override
										public void onClick(View view) {
											// The row position comes from the view's tag and
											// indexes the same fare list the adapter was built on.
											int position = (Integer) view.getTag();
											System.out.println("position--"
													+ position);
											final HModle hModel = internationalModle.gethModlelist().get(0);
											Intent intent = new Intent();
											int turnCount = getTurnCount();
											intent.setClass(context,InterBookingActivity.class);
											Bundle bundle = new Bundle();
											// getTurnCount's leg-layout code goes along as
											// selectViewFlag, together with both the fresh and the
											// cached models.
											bundle.putInt("selectViewFlag", turnCount);
											bundle.putSerializable("internationalModle", internationalModle);
											bundle.putSerializable("HInfo", (Serializable) hModel
													.getH1listH1Modles().get(position));
											bundle.putSerializable("FModle", fModle);
											bundle.putSerializable("queryInfo",queryInfo);
											bundle.putSerializable("hModel", (Serializable) hModel);
											bundle.putString("travelType", travelType);
											bundle.putString("travelTypeFlag",String.valueOf(queryInfo.getFlagLogo()));
											bundle.putString("flightdate",queryInfo.getFlightDate());
											bundle.putString("returndate",queryInfo.getReturnDate());
											bundle.putString("depAirCode",queryInfo.getDepCityCode());
											bundle.putString("arrAirCode",queryInfo.getArrCityCode());
											// One-way passes the header's shown texts plus flight
											// and airline codes. Round trip passes only a date
											// range formatted like the header title, and nothing
											// if a date fails to parse.
											if (queryInfo.getFlagLogo() ==1) {
												bundle.putString("start_time", start_time.getText().toString());
												bundle.putString("arrive_time", arrive_time.getText().toString());
												bundle.putString("start_airport", start_airport.getText().toString());
												bundle.putString("arrive_airport", arrive_airport.getText().toString());
												bundle.putString("flightNum", flightNum);
												bundle.putString("airportName", airportName.getText().toString());
												bundle.putString("airString", airString);
												bundle.putString("getdate", queryInfo.getDate1());
											} else if (queryInfo.getFlagLogo() == 2) {
												try {
													bundle.putString("backDate",
																	DateUtils.formatDate2(queryInfo.getFlightDate().toString())
																					+ "-"+ DateUtils.formatDate2(queryInfo.getReturnDate().toString()));

												} catch (java.text.ParseException e) {
													e.printStackTrace();
												}

											}
											intent.putExtras(bundle);
											HMInternationalPlaneSpaceListActivity.this.startActivity(intent);
										}
									});
							listview.setAdapter(adapter);

						} else {
							listview.setBackgroundResource(0);
							Toast.makeText(context, "没有航班了",
									Toast.LENGTH_LONG).show();
						}

					} else 	if ("404".equals(internationalModle.getCode())) {
							listview.setBackgroundResource(0);
							Toast.makeText(context, HMCommon.PlaneCabins, Toast.LENGTH_SHORT).show();
					}else {
						listview.setBackgroundResource(0);
						Toast.makeText(context, HMCommon.PlaneCabins, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					listview.setBackgroundResource(0);
					Toast.makeText(context, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
				}

				// Reached after any handled outcome of a successful request, because every error
				// inside is caught above.
				ProgressHelper.hide();
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailed(String response) {
				// A transport failure clears the list background and shows the timeout message,
				// the same as a parsing exception.
				ProgressHelper.hide();
				listview.setBackgroundResource(0);
				Toast.makeText(context, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 向弹出框中添加一段航程
	private void getData(AModle aModle,S1FlightCityModle s1FlightCityModle,S1FlightModle s1FlightModle, HashMap<String, PModle> pMap,
			HashMap<String, AModle> aMap, HashMap<String, JModel> jMap,String goStatus,int count) {
		// Builds one leg row and appends it to the popup container; the call order in
		// initPopDialog sets the display order.
		final View view1 = View.inflate(context,R.layout.hm_new_international_plane_pop_menu_item, null);
		parent.addView(view1);
		View left_line = view1.findViewById(R.id.left_line);
		View right_line = view1.findViewById(R.id.right_line);
		TextView start_city = (TextView) view1.findViewById(R.id.start_city);
		TextView arrive_city = (TextView) view1.findViewById(R.id.arrive_city);
		TextView start_time = (TextView) view1.findViewById(R.id.start_time);
		TextView arrive_time = (TextView) view1.findViewById(R.id.arrive_time);
		TextView start_airport = (TextView) view1.findViewById(R.id.start_airport);
		TextView arrive_airport = (TextView) view1.findViewById(R.id.arrive_airport);
		TextView tv_hour = (TextView) view1.findViewById(R.id.tv_hour);
		TextView start_date = (TextView) view1.findViewById(R.id.start_date);
		TextView arrive_date = (TextView) view1.findViewById(R.id.arrive_date);
		TextView airportName = (TextView) view1.findViewById(R.id.airportName);
		TextView go_status = (TextView) view1.findViewById(R.id.go_status);
		if(this.goStatus.equals(goStatus)){
			go_status.setTextColor(getResources().getColor(R.color.interAirFrom));
		}else{
			go_status.setTextColor(getResources().getColor(R.color.interAirBack));
		}
		go_status.setText(goStatus);

		String carrierAllName = aModle.getCarrierAllName().toString();

		// Uses the flight's own duration, e.g. 95 minutes gives "约1时35分" (about 1 h 35 min); the
		// value must be non-null and numeric.
		String timeofFlight = s1FlightModle.getTimeofFlight().toString();
		int flightTime = Integer.parseInt(timeofFlight);
		String totalTime = "约" + flightTime / 60 + "时" + flightTime % 60 + "分";

		System.out.println("totalTime=" + totalTime);
		// 起飞机场三字码
		String depAirCode = s1FlightModle.getDepAirCode().toString();
		String arrAirCode = s1FlightModle.getArrAirCode().toString();
		PModle pDepModle = pMap.get(depAirCode);
		PModle pArrModel = pMap.get(arrAirCode);

		// 起飞机场
		start_city.setText(pDepModle.getCityName().toString());
		arrive_city.setText(pArrModel.getCityName().toString());
		start_time.setText(s1FlightModle.getDepTime().toString());
		arrive_time.setText(s1FlightModle.getArrTime().toString());

		start_airport.setText(pDepModle.getAllNameAir().toString());
		System.out.println("pArrModel=" +pArrModel.getAllNameAir().toString());
		arrive_airport.setText(pArrModel.getAllNameAir().toString());
		System.out.println("pArrModel=" +pArrModel.getAllNameAir().toString());
		start_date.setText(s1FlightModle.getDepDate().toString());
		arrive_date.setText(s1FlightModle.getArrDate().toString());

		tv_hour.setText(totalTime);
		String airplaneType = s1FlightModle.getPlaneType();
		JModel jModel = jMap.get(airplaneType);
		// jMap must hold an entry for the plane type, because getAirFullName is called on it; the
		// row shows only the type code.
		String airFullName = jModel.getAirFullName();
		airportName.setText(carrierAllName + s1FlightModle.getFlightNumString().toString()+ "   |   机型" + airplaneType);
		
		// The connector lines are hidden when count equals the last index of the flight list.
		// One-way checks segment 0 and round trip checks segment 1, e.g. with two flights count 0
		// shows the lines and count 1 hides them.
		if (queryInfo.getFlagLogo() == 1) {
			S1Modle s1ModleGo = fModle.getS1ModlesList().get(0);
			List<S1FlightModle> s1FlightModlesList = s1ModleGo.getS1FlightModlesList();
			System.out.println("count=" + count+ "s1FlightModlesList" + s1FlightModlesList.size());
			if ((s1FlightModlesList.size() - 1) == count) {// 最后一段不显示连线
				left_line.setVisibility(View.GONE);
				right_line.setVisibility(View.GONE);
			} else {
				left_line.setVisibility(View.VISIBLE);
				right_line.setVisibility(View.VISIBLE);
			}
			// For one-way the direction label is INVISIBLE rather than GONE, so the row keeps its
			// layout width.
			go_status.setVisibility(View.INVISIBLE);
		} else {
			S1Modle s1Modle = fModle.getS1ModlesList().get(1);
			List<S1FlightModle> s1FlightModlesList = s1Modle.getS1FlightModlesList();
			System.out.println("count=" + count + "s1FlightModlesList"+ s1FlightModlesList.size());
			if ((s1FlightModlesList.size() - 1) == count) {// 最后一段不显示连线
				left_line.setVisibility(View.GONE);
				right_line.setVisibility(View.GONE);
			} else {
				left_line.setVisibility(View.VISIBLE);
				right_line.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * 经停的时候
	 * 
	 * @param s1FlightModlesList
	 * @param s1FlightCityModle
	 * @param pMap
	 * @param aMap
	 * @param jMap
	 * @param rMap
	 */
	private void initModel(List<S1FlightModle> s1FlightModlesList,
			S1FlightCityModle s1FlightCityModle,
			HashMap<String, PModle> pMap, HashMap<String, AModle> aMap,
			HashMap<String, JModel> jMap, HashMap<String, RModle> rMap) {
		// Appends size rows, each built from the first flight in the list, with i as the count
		// used for the connector lines.
		int size = s1FlightModlesList.size();
		for (int i = 0; i < size; i++) {
			S1FlightModle s1FlightModle = s1FlightModlesList.get(0);
			AModle aModle = aMap.get((s1FlightModle.getAirline()).toString());
			getData(aModle,s1FlightCityModle, s1FlightModle,pMap,aMap,jMap,goStatus,i);
		}
	}
	/**
	 * One-way returns the flight count of segment 0 (1 to 3); any other count returns 1. Round
	 * trip returns 3*(go-1)+back+3, e.g. go 2 and back 3 give 9, which runs 4 to 12; a count
	 * outside 1 to 3 on either side returns 1. Round trip needs segment index 1, and any other
	 * flag returns 1.
	 */
	private int getTurnCount() {
		int code=1;
		if (1==queryInfo.getFlagLogo()) {
			List<S1FlightModle> goS1FlightModlesLists = fModle.getS1ModlesList().get(0).getS1FlightModlesList();
			int goturnCount = 1;
			switch (goS1FlightModlesLists.size()) {
			case 1://1直飞
				goturnCount = 1;
				break;

			case 2://2经停一次
				goturnCount = 2;
				break;

			case 3://3经停两次
				goturnCount = 3;
				break;

			default:
			break;
			}
			code= goturnCount;
		}else if (2==queryInfo.getFlagLogo()) {
			List<S1FlightModle> goS1FlightModlesLists = fModle.getS1ModlesList().get(0).getS1FlightModlesList();
			List<S1FlightModle> backS1FlightModlesLists = fModle.getS1ModlesList().get(1).getS1FlightModlesList();
			int goturnCount = 0;
			int backturnCount = 0;
			goturnCount = goS1FlightModlesLists.size();
			backturnCount = backS1FlightModlesLists.size();
			int turnCount = 1;
			if (1 == goturnCount) {
				if (1 == backturnCount) {
					turnCount = 4;
				} else if (2 == backturnCount) {
					turnCount = 5;
				} else if (3 == backturnCount) {
					turnCount = 6;
				}
			} else if (2 == goturnCount) {
				if (1 == backturnCount) {
					turnCount = 7;
				} else if (2 == backturnCount) {
					turnCount = 8;
				} else if (3 == backturnCount) {
					turnCount = 9;
				}
			} else if (3 == goturnCount) {
				if (1 == backturnCount) {
					turnCount = 10;
				} else if (2 == backturnCount) {
					turnCount = 11;
				} else if (3 == backturnCount) {
					turnCount = 12;
				}
			}
			code=turnCount;
		}
		return  code;
	}
	/**
	 * Shows the progress dialog before the request. An empty or null timestamp hides it and shows
	 * a retry toast; otherwise getData runs and hides the dialog when it finishes.
	 */
	private void getTimeStampTask() {
		Log.e("interrupted", "interrupted");
		ProgressHelper.show(this);
		HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2,new HMPublicMethod.ICallBack() {
			@Override
			public void doResult(String result) {
				if ((null == result) || ("".equals(result))) {
					ProgressHelper.hide();
					Toast.makeText(HMInternationalPlaneSpaceListActivity.this,
							"时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT)
							.show();
				} else {
					getData();
				}
			}
		});
	}




	/*
	 * 初始化航程至弹出框中
	 */
	private void initPopDialog() {
		int turnCount = getTurnCount();
		// With no fresh F entries, which includes before any response has been parsed, no popup is
		// built.
		if (internationalModle.getFmodleList().size() == 0) {
			return;
		}
		// Airport, airline and plane details come from the fresh response maps, while the legs
		// themselves come from the fModle passed in, so every code in fModle must exist in these
		// maps.
		HashMap<String, PModle> pMap = internationalModle.getpHashMap();
		HashMap<String, AModle> aMap = internationalModle.getaHashMap();
		HashMap<String, JModel> jMap = internationalModle.getjHashMap();
		internationalModle.getrHashMap();
		if (queryInfo.getFlagLogo() == 1) {
			S1Modle s1Modle = fModle.getS1ModlesList().get(0);
			S1FlightCityModle s1FlightCityModle = s1Modle.getS1FlightCityModle();
			List<S1FlightModle> s1FlightModlesList = s1Modle
					.getS1FlightModlesList();
			// Each case builds exactly as many rows as the code implies. The single-flight case
			// passes 1 as the count rather than 0.
			switch (turnCount) {
			case 1:// 单程的直飞
				S1FlightModle s1FlightModle = s1FlightModlesList.get(0);
				AModle aModle = aMap.get((s1FlightModle.getAirline()).toString());
				getData(aModle,s1FlightCityModle, s1FlightModle,pMap,aMap,jMap,goStatus,1);
				break;
			case 2:// 单程的经停一次
				for (int i = 0; i < 2; i++) {
					S1FlightModle s1FlightModle2 = s1FlightModlesList.get(i);
					AModle aModle2 = aMap.get((s1FlightModle2.getAirline()).toString());
					getData(aModle2,s1FlightCityModle, s1FlightModle2,pMap,aMap,jMap,goStatus,i);
				}
				break;
			case 3:// 单程的经停2次
				for (int i = 0; i < 3; i++) {
					S1FlightModle s1FlightModle3 = s1FlightModlesList.get(i);
					AModle aModle3 = aMap.get((s1FlightModle3.getAirline()).toString());
					getData(aModle3,s1FlightCityModle, s1FlightModle3,pMap,aMap,jMap,goStatus,i);
				}
				break;
			default:
				break;
			}
		} else {
			S1Modle s1ModleGo = fModle.getS1ModlesList().get(0);
			S1FlightCityModle s1FlightCityModleGo = s1ModleGo.getS1FlightCityModle();
			List<S1FlightModle> s1FlightModlesListGo = s1ModleGo.getS1FlightModlesList();
			
			S1Modle s1ModleBack = fModle.getS1ModlesList().get(1);
			S1FlightCityModle s1FlightCityModleBack = s1ModleBack.getS1FlightCityModle();
			List<S1FlightModle> s1FlightModlesListBack = s1ModleBack.getS1FlightModlesList();
			
			// Round trip: the outbound rows are appended first, then the return rows. A
			// single-flight side passes count 1, and multi-flight sides pass their loop index.
			switch (turnCount) {
			case 4:// 往返1 1
				S1FlightModle s1FlightModleGo4 = s1FlightModlesListGo.get(0);
				AModle aModleGo4 = aMap.get((s1FlightModleGo4.getAirline()).toString());
				S1FlightModle s1FlightModleBack4 = s1FlightModlesListBack.get(0);
				AModle aModleBack4 = aMap.get((s1FlightModleBack4.getAirline()).toString());
				for (int i = 0; i < 2; i++) {
					if (i == 0) {
						getData(aModleGo4,s1FlightCityModleGo, s1FlightModleGo4,pMap,aMap,jMap,goStatus,i);
					}else {
						getData(aModleBack4,s1FlightCityModleBack, s1FlightModleBack4,pMap,aMap,jMap,backStatus,i);
					}
				}
				break;
			case 5:// 往返1 2
				S1FlightModle s1FlightModleGo5 = s1FlightModlesListGo.get(0);
				AModle aModleGo5 = aMap.get((s1FlightModleGo5.getAirline()).toString());
				getData(aModleGo5,s1FlightCityModleGo, s1FlightModleGo5,pMap,aMap,jMap,goStatus,1);
				
				for (int j = 0; j < 2; j++) {
					S1FlightModle s1FlightModleBack5 = s1FlightModlesListBack.get(j);
					AModle aModleBack5 = aMap.get((s1FlightModleBack5.getAirline()).toString());
					getData(aModleBack5,s1FlightCityModleBack, s1FlightModleBack5,pMap,aMap,jMap,backStatus,j);
				}

				break;
			case 6:// 往返1 3
				S1FlightModle s1FlightModleGo6 = s1FlightModlesListGo.get(0);
				AModle aModleGo6 = aMap.get((s1FlightModleGo6.getAirline()).toString());
				getData(aModleGo6,s1FlightCityModleGo, s1FlightModleGo6,pMap,aMap,jMap,goStatus,1);
				
				for (int j = 0; j < 3; j++) {
					S1FlightModle s1FlightModleBack6 = s1FlightModlesListBack.get(j);
					AModle aModleBack6 = aMap.get((s1FlightModleBack6.getAirline()).toString());
					getData(aModleBack6,s1FlightCityModleBack, s1FlightModleBack6,pMap,aMap,jMap,backStatus,j);
				}

				break;
			case 7:// 往返2 1
				for (int i = 0; i < 2; i++) {
					S1FlightModle s1FlightModleGo7 = s1FlightModlesListGo.get(i);
					AModle aModleGo7 = aMap.get((s1FlightModleGo7.getAirline()).toString());
					getData(aModleGo7,s1FlightCityModleGo, s1FlightModleGo7,pMap,aMap,jMap,goStatus,i);
				}

				S1FlightModle s1FlightModleBack7 = s1FlightModlesListBack.get(0);
				AModle aModleBack7 = aMap.get((s1FlightModleBack7.getAirline()).toString());
				getData(aModleBack7,s1FlightCityModleBack, s1FlightModleBack7,pMap,aMap,jMap,backStatus,1);
				break;
			case 8:// 往返2 2
				for (int i = 0; i < 2; i++) {
					S1FlightModle s1FlightModleGo8 = s1FlightModlesListGo.get(i);
					AModle aModleGo8 = aMap.get((s1FlightModleGo8.getAirline()).toString());
					getData(aModleGo8,s1FlightCityModleGo, s1FlightModleGo8,pMap,aMap,jMap,goStatus,i);
				}

				for (int j = 0; j < 2; j++) {
					S1FlightModle s1FlightModleBack8 = s1FlightModlesListBack.get(j);
					AModle aModleBack8 = aMap.get((s1FlightModleBack8.getAirline()).toString());
					getData(aModleBack8,s1FlightCityModleBack, s1FlightModleBack8,pMap,aMap,jMap,backStatus,j);
				}
				break;
			case 9:// 往返2 3
				for (int i = 0; i < 2; i++) {
					S1FlightModle s1FlightModleGo9 = s1FlightModlesListGo.get(i);
					AModle aModleGo9 = aMap.get((s1FlightModleGo9.getAirline()).toString());
					getData(aModleGo9,s1FlightCityModleGo, s1FlightModleGo9,pMap,aMap,jMap,goStatus,i);
				}

				for (int j = 0; j < 3; j++) {
					S1FlightModle s1FlightModleBack9 = s1FlightModlesListBack.get(j);
					AModle aModleBack9 = aMap.get((s1FlightModleBack9.getAirline()).toString());
					getData(aModleBack9,s1FlightCityModleBack, s1FlightModleBack9,pMap,aMap,jMap,backStatus,j);
				}
				break;
			case 10:// 往返3 1
				for (int i = 0; i < 3; i++) {
					S1FlightModle s1FlightModleGo10 = s1FlightModlesListGo.get(i);
					AModle aModleGo10 = aMap.get((s1FlightModleGo10.getAirline()).toString());
					getData(aModleGo10,s1FlightCityModleGo, s1FlightModleGo10,pMap,aMap,jMap,goStatus,i);
				}

				S1FlightModle s1FlightModleBack10 = s1FlightModlesListBack.get(0);
				AModle aModleBack10 = aMap.get((s1FlightModleBack10.getAirline()).toString());
				getData(aModleBack10,s1FlightCityModleBack, s1FlightModleBack10,pMap,aMap,jMap,backStatus,1);
				break;
			case 11:// 往返3 2 
				for (int i = 0; i < 3; i++) {
					S1FlightModle s1FlightModleGo11 = s1FlightModlesListGo.get(i);
					AModle aModleGo11 = aMap.get((s1FlightModleGo11.getAirline()).toString());
					getData(aModleGo11,s1FlightCityModleGo, s1FlightModleGo11,pMap,aMap,jMap,goStatus,i);
				}

				for (int j = 0; j < 2; j++) {
					S1FlightModle s1FlightModleBack11 = s1FlightModlesListBack.get(j);
					AModle aModleBack11 = aMap.get((s1FlightModleBack11.getAirline()).toString());
					getData(aModleBack11,s1FlightCityModleBack, s1FlightModleBack11,pMap,aMap,jMap,backStatus,j);
				}
				break;
			case 12:// 往返3 3
				for (int i = 0; i < 3; i++) {
					S1FlightModle s1FlightModleGo12 = s1FlightModlesListGo.get(i);
					AModle aModleGo12 = aMap.get((s1FlightModleGo12.getAirline()).toString());
					getData(aModleGo12,s1FlightCityModleGo, s1FlightModleGo12,pMap,aMap,jMap,goStatus,i);
				}

				for (int j = 0; j < 3; j++) {
					S1FlightModle s1FlightModleBack12 = s1FlightModlesListBack.get(j);
					AModle aModleBack12 = aMap.get((s1FlightModleBack12.getAirline()).toString());
					getData(aModleBack12,s1FlightCityModleBack, s1FlightModleBack12,pMap,aMap,jMap,backStatus,j);
				}
				break;
			default:
				break;
			}
		}

		// A view can only have one parent, so the reused content view is detached from the
		// previous popup's window before it is set again.
		View parent = (View) view.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(view);
		}
		popupWinow = new PopupWindow();
		popupWinow.setContentView(view);
		// The popup is full screen and focusable. Its background is black1 at alpha 210 of 255, a
		// semi-transparent layer over the list.
		popupWinow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWinow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popupWinow.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable();
		dw.setColor(getResources().getColor(R.color.black1));
		dw.setAlpha(210);
		popupWinow.setBackgroundDrawable(dw);
		popupWinow.showAtLocation((View) findViewById(R.id.big_parent), Gravity.CENTER,
				0, 0);

		
		
		// On dismiss the leg rows are removed so the next opening rebuilds them, and popupWinow
		// becomes null so later taps on the popup do nothing.
		popupWinow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (HMInternationalPlaneSpaceListActivity.this.parent != null) {
					HMInternationalPlaneSpaceListActivity.this.parent.removeAllViews();
				}
				popupWinow = null;
			}
		});
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Either header opens the popup, though the one-way header is disabled for a direct
		// flight. A tap on the popup's root or on its row container closes it.
		switch (v.getId()) {
		case R.id.hm_new_head:
			initPopDialog();
			break;
		case R.id.hm_new_rount_head:
			initPopDialog();
			break;
		case R.id.head_parent:

			if (popupWinow != null) {
				popupWinow.dismiss();
			}

			break;
		case R.id.linear_parent:

			if (popupWinow != null) {
				popupWinow.dismiss();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides any progress dialog still showing when the screen is destroyed.
		ProgressHelper.hide();
	}

	@Override
	public void onBackPressed() {
		// If the progress dialog is showing, back only closes the dialog; a second back press
		// leaves the screen.
		if (progressDialog != null && progressDialog.isShowing()) {
			ProgressHelper.hide();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(HMInternationalPlaneSpaceListActivity.this);
		System.out.println("onResume---");
	}

	@Override
	public void onPause() {
		super.onPause();
		// The progress dialog is also hidden when the screen is paused, e.g. when the booking
		// screen opens; the analytics pause call pairs with the resume call.
		ProgressHelper.hide();
		MobclickAgent.onPause(HMInternationalPlaneSpaceListActivity.this);

	}

}
