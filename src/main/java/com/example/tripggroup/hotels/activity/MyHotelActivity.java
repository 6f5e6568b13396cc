/*
 * Shows the user's saved hotels and hotel browsing history as two tabs over one pull-to-refresh
 * list, where a row can be deleted by swipe or opened as a room-type page. The string num holds
 * the active tab ("1" saved, "one" history) and picks the query type, delete type, toasts and
 * empty-state picture. First loads, tab switches, restarts and reloads after a delete go through
 * getHistoryAndCollectionListTimeBy3, while pulls use the Pull variant; both turn JSON rows into
 * HotelListModel entries in models for the adapter. A delete sets DeleteFlag, and the reload that
 * follows shows the success toast and clears it.
 */
package com.example.tripggroup.hotels.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.hotels.adapter.MyHotelAdapter;
import com.example.tripggroup.hotels.interfaces.OnClick;
import com.example.tripggroup.hotels.interfaces.OnClickForNet;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的酒店收藏和浏览历史
 *
 */
public class MyHotelActivity extends NewHotelBaseActivity{
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.my_hotel_list_view)
	PullToRefreshListView mListView;
	@BindView(R.id.my_history)
	TextView History;
	@BindView(R.id.my_collection)
	TextView Collection;
	/**
	 * Tab indicator under the two tab labels; initData sets its width to half the screen and
	 * onClick slides it between the two halves.
	 */
	@BindView(R.id.animation_image)
	ImageView animation_image;
	@BindView(R.id.my_collection_layout)
	LinearLayout myCollection;
	@BindView(R.id.my_history_layout)
	LinearLayout myHistory;

	/**
	 * 该页拿到的城市名称
	 */
	private String cityName;
	/**
	 * Starts at 200 but initData replaces it with the display width in pixels; half of it is both
	 * the indicator width and the slide distance.
	 */
	private int oneLinewidth1 = 200;
	/**
	 * Slide duration in milliseconds for the indicator animation.
	 */
	private int durition = 500;
	/**
	 * Sent as pageNumber; every path here sets it to 1, so paging works by growing pageSize
	 * instead.
	 */
	private int pages = 1;
	private MyHotelAdapter adapter;
	/**
	 * The same list object is passed to adapter.setData; the pull loader clears and refills it,
	 * while the other loader appends to it.
	 */
	private List<HotelListModel> models;
	/**
	 * 记录状态的变量 默认状态值为1
	 */
	private String num = "1";
	private String user_code;
	private String mDeptId;
	private String mCompanyId;
	/**
	 * Taken from the incoming intent and passed unchanged, with fittingType, to the room-type
	 * page.
	 */
	private ArrayList<HotelFellowModel> resultList;
	private String fittingType;
	/**
	 * Hotel source of the row last chosen for deletion; it is only logged when an item is opened.
	 */
	private String hotelType = "";
	private String tempUrl;

	/**
	 * comeDate and leaveDate are sent as CheckIn and CheckOut in list requests and forwarded to
	 * the room-type page.
	 */
	private String travelType = "";
	private String comeDate = "";
	private String leaveDate = "";
	@BindView(R.id.imageName)
	ImageView imageName;
	@BindView(R.id.imageTitle)
	TextView imageTitle;
	@BindView(R.id.bgLayout)
	RelativeLayout bgLayout;
	@BindView(R.id.layout)
	RelativeLayout layout;
	/**
	 * 判断是否位置调用
	 */
	private boolean isLocation;
	/**
	 * Type codes for bgImageLayout: "1" draws the no-network state, "2" the empty-list state.
	 */
	private String bgNoWifi = "1";
	private String bgFail = "2";

	/**
	 * Set to "1" or "2" when a delete is sent from the saved or history tab; the next list reload
	 * shows the success toast and sets it back to empty.
	 */
	private String DeleteFlag = "";//删除时的标志

	/**
	 * Set to "1" by a pull that began while the empty-state background was showing, so an empty
	 * result redraws that background instead of only toasting.
	 */
	private String NoDataFlage = "";//没数据

	/**
	 * Starts at 15; each pull-up adds 15 and a pull-down resets it, e.g. two pull-ups request
	 * pageNumber 1 with pageSize 45.
	 */
	private int pageSize = 15;//请求数据的条数
	/**
	 * 用于判断拉下的话是否相同
	 */
	private int listSize = 0;
	/**
	 * True for a pull-up, false for a pull-down; only a pull-up compares the new row count with
	 * listSize.
	 */
	private boolean isPullUp = true;

	@Override
	public void initView() {
		setContentView(R.layout.activity_hotel_my);
		initPullListView();
	}

	@Override
	public void initData() {
		// The adapter shares the models list that both loaders fill, and each loader calls setData
		// with it when done.
		adapter = new MyHotelAdapter(this);
		models = new ArrayList<HotelListModel>();
		// The company id comes from stored preferences, defaulting to empty, and is sent as
		// Client_id in list requests.
		mDeptId = (String) HMSPUtils.get(this, "dept_id", "");
		mCompanyId = (String) HMSPUtils.get(this, "company_id", "");
		// Example: on a 1080-pixel-wide display the indicator becomes 540 pixels wide, the width
		// of one tab.
		this.oneLinewidth1 = this.getWindowManager().getDefaultDisplay()
				.getWidth();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animation_image
				.getLayoutParams();
		layoutParams.width = this.oneLinewidth1 / 2;
		animation_image.setLayoutParams(layoutParams);
		user_code = Tools.getUserCode(this);
		adapter.setData(models);
		mListView.setAdapter(adapter);
		// Extras are optional; without them the dates, city and travel type keep their defaults
		// and isLocation stays false.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// resultList and fittingType are read only when a resultList extra is present.
			if (bundle.getSerializable("resultList") != null) {
				resultList = (ArrayList<HotelFellowModel>) bundle.getSerializable("resultList");
				fittingType = bundle.getString("fittingType");
			}
			travelType = bundle.getString("travelType");
			this.comeDate = bundle.getString("comeDate");
			this.leaveDate = bundle.getString("leaveDate");
			this.cityName = bundle.getString("cityName");
			this.isLocation = bundle.getBoolean("isLocation", false);
		}

		// The first load is for the saved tab because num starts at "1"; with no connection the
		// no-network background is shown and nothing is requested.
		if (getInternet()) {
			showProgress();
			getHistoryAndCollectionListTimeBy3();

		} else {

			bgImageLayout(bgNoWifi);

		}
	}

	@Override
	public void initListener() {
		back.setOnClickListener(this);
		myCollection.setOnClickListener(this);
		myHistory.setOnClickListener(this);
		// Delete callback from a row's swipe menu; it stores the hotel id and that row's source,
		// then sends the delete request.
		adapter.setOnClick(new OnClick() {
			@Override
			public void onClick(String hotelId, int position) {
				//删除功能
				if ("1".equals(num)) {
					if (getInternet()) {
						hotelIdForDelete = hotelId;
						hotelType = models.get(position).getHotelSource();
						showProgress();
						DeleteFlag = "1";
						getDeleteCollectionOrBrowserTimeby3();
					} else {

						bgImageLayout(bgNoWifi);

					}
				} else {
					if (getInternet()) {
						hotelType = models.get(position).getHotelSource();
						hotelIdForDelete = hotelId;
						showProgress();
						DeleteFlag = "2";
						getDeleteCollectionOrBrowserTimeby3();
					} else {

						bgImageLayout(bgNoWifi);

					}

				}
			}
		});

		/**
		 * 点击条目进入酒店房型页
		 */
		adapter.setOnClickForNet(new OnClickForNet() {

			@Override
			public void OnClick(int position) {
				// Opens the room-type page for the tapped row, forwarding the search context this
				// page received plus the row itself; with no connection only a toast is shown.
				if (getInternet()) {
					Log.e("item num is arg  ", position + "");
					Intent intent = new Intent(MyHotelActivity.this, HotelRoomTypeActivity.class);
					Bundle bundle = new Bundle();
					//数据传送
					bundle.putString("cityName", cityName);
					bundle.putString("comeDate", comeDate);
					bundle.putString("leaveDate", leaveDate);
					bundle.putString("travelType", travelType);
					Log.e("酒店收藏和浏览的酒店类型", hotelType);
					bundle.putBoolean("isLocation", isLocation);
					// The model is cast to Serializable for putSerializable, so the cast throws
					// ClassCastException if HotelListModel does not implement it.
					bundle.putSerializable("hotels", (Serializable) models.get(position));
					bundle.putString("title", "");
					//请求界面信息的传递
					bundle.putSerializable("resultList", resultList);
					bundle.putString("fittingType", fittingType);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					ToaskUtils.showToast("网络不给力，请稍后再试试吧");
				}
			}
		});
	}

	/**
	 * 下拉刷新、上拉加载、pull文字 方法
	 */
	private void initPullListView() {
		// 设置刷新模式，自持上下拉
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setLoadingDrawable(getResources().getDrawable(
				R.drawable.ten));
		// 下拉文字
		mListView.getLoadingLayoutProxy(true, false).setPullLabel(
				HMCommon.PullDownLabel);
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				HMCommon.RefreshingDownLabel);
		mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				HMCommon.ReleaseDownLabel);
		// 上拉文字
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				HMCommon.PullUpLabel);
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				HMCommon.RefreshingUpLabel);
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				HMCommon.ReleaseUpLabel);

		//刷新的监听
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down resets paging so the request returns the first 15 rows again.
				pages = 1;
				pageSize = 15;
				isPullUp = false;
				if (getInternet()) {
					showProgress();
					// Hides the empty-state background while the request runs and records through
					// NoDataFlage that it was showing.
					if (bgLayout.getVisibility() == View.VISIBLE) {
						NoDataFlage = "1";
						bgLayout.setVisibility(View.GONE);
					} else {
						NoDataFlage = "";
					}
					getHistoryAndCollectionListTimeBy3Pull();
				} else {
					bgImageLayout(bgNoWifi);
					// With no connection the refresh header is released here, since no request
					// callback will do it.
					mListView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				isPullUp = true;

				// Each pull-up widens the single page by 15 rows, e.g. from 15 to 30, while pages
				// stays at 1.
				pageSize = pageSize + 15;
				if (getInternet()) {
					showProgress();
					if (bgLayout.getVisibility() == View.VISIBLE) {
						NoDataFlage = "1";
						bgLayout.setVisibility(View.GONE);
					} else {
						NoDataFlage = "";
					}
					getHistoryAndCollectionListTimeBy3Pull();
				} else {
					bgImageLayout(bgNoWifi);
					mListView.onRefreshComplete();
				}


			}
		});
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		// Back closes the page; each tab layout acts only when the other tab is active, so tapping
		// the current tab does nothing.
		if (i == R.id.back) {
			finish();
		} else if (i == R.id.my_collection_layout) {
			//收藏
			if (num == "one") {
				Collection.setTextColor(this.getResources().getColor(
						R.color.color_061827));
				History.setTextColor(this.getResources().getColor(
						R.color.color_666666));

				// Slides the indicator from the right half back to x = 0 over durition ms;
				// fillAfter keeps it there after the animation ends.
				Animation animation = new TranslateAnimation(this.oneLinewidth1 / 2, 0, 0, 0);
				animation.setDuration(this.durition);
				animation.setFillAfter(true);
				animation_image.startAnimation(animation);
				// The tab state changes before the reload, so the request and any empty-state text
				// use the saved tab.
				num = "1";
				// Any open swipe menu is closed and the adapter's rows cleared before pages goes
				// back to 1 and the new tab is fetched.
				if (adapter.sldingMenuView != null) {
					adapter.sldingMenuView.close();
				}
				adapter.CleanListView();
				if (bgLayout.getVisibility() == View.VISIBLE) {
					bgLayout.setVisibility(View.GONE);
				}
				if (getInternet()) {
					showProgress();
					pages = 1;
					getHistoryAndCollectionListTimeBy3();
				} else {

					bgImageLayout(bgNoWifi);
				}
			}
		} else if (i == R.id.my_history_layout) {
			//历史浏览
			if (num == "1") {
				History.setTextColor(this.getResources().getColor(
						R.color.color_061827));
				Collection.setTextColor(this.getResources().getColor(
						R.color.color_666666));

				Animation animation;
				// Mirror of the saved-tab case: the indicator slides from 0 to half the screen
				// width, e.g. 540 pixels on a 1080-pixel display.
				animation = new TranslateAnimation(0, this.oneLinewidth1 / 2,
						0, 0);
				animation.setDuration(this.durition);
				animation.setFillAfter(true);
				animation_image.startAnimation(animation);
				num = "one";
				if (adapter.sldingMenuView != null) {
					adapter.sldingMenuView.close();
				}
				adapter.CleanListView();
				if (bgLayout.getVisibility() == View.VISIBLE) {
					bgLayout.setVisibility(View.GONE);
				}
				if (getInternet()) {
					showProgress();
					pages = 1;
					getHistoryAndCollectionListTimeBy3();
				} else {

					bgImageLayout(bgNoWifi);
				}

			}

		}

	}

	//浏览历史数据拉下时
	private void getHistoryAndCollectionListTimeBy3Pull() {
		// Builds the GetSpecialHotelList query with the same keys as the other loader, with
		// QueryType Collection on the saved tab and Browser otherwise.
		HashMap<String, String> map = new HashMap<>();
		map.put("ProductId", "12");
		map.put("PlatformId", "14");
		map.put("User_Code", user_code);
		map.put("CheckIn", comeDate);
		map.put("CheckOut", leaveDate);
		map.put("pageNumber", "" + pages);
		map.put("pageSize", "" + pageSize);
		map.put("Client_id", mCompanyId);
		if ("1".equals(num)) {
			map.put("QueryType", "Collection");
		} else {
			map.put("QueryType", "Browser");
		}
		map.put("_tag_", "GetSpecialHotelList");
		map.put("_version_", "1.0");
		String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("酒店历史or收藏URL", tempUrl + CommonMethod.getRequestData(map, "UTF-8").toString());
		// Here the response is read with rows at Result.data, one level shallower than in the
		// other loader.
		HttpUtil.sendGetRequestWithHeaderParseOut(this, tempUrl, map, new HttpUtil.HttpBack() {
			private String code;
			ArrayList<JSONObject> hots = null;

			@Override
			public void onSucceed(String result) {
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						code = jsonObject.optString("Code");
						// A missing Result or data means no rows: the empty state is redrawn if it
						// was showing before the pull, otherwise a no-more toast appears; models
						// is left unchanged.
						if (jsonObject.optJSONObject("Result") == null || jsonObject.optJSONObject("Result").optJSONArray("data") == null) {
							hideProgressDialog();
							if ("1".equals(num)) {
								if (NoDataFlage.equals("1")) {
									bgImageLayout(bgFail);
								} else {
									ToaskUtils.showToast("没有更多收藏数据");
								}
							} else if ("one".equals(num)) {
								if (NoDataFlage.equals("1")) {
									bgImageLayout(bgFail);
								} else {
									ToaskUtils.showToast("没有更多浏览数据");
								}
							}
						} else {
							// models is cleared before every pull result is added.
							// Every pull fetches from page 1, so the new rows replace the old ones
							// instead of being appended.
							models.clear();
							JSONArray hotel = jsonObject.optJSONObject("Result")
									.optJSONArray("data");
							if (hotel != null) {
								hots = new ArrayList<JSONObject>();
								for (int i = 0; i < hotel.length(); i++) {
									// Null entries are skipped, so the row count can be lower than
									// the array length.
									if (hotel.optJSONObject(i) != null) {
										hots.add(hotel.optJSONObject(i));
									}
								}
								if (hots.size() != 0) {
									for (int i = 0; i < hots.size(); i++) {
										HotelListModel model = new HotelListModel();
										if (hots.get(i) != null) {
											// Facility flags are read as ints and missing keys
											// become 0; missing string keys become empty strings
											// through optString.
											model.foodfacilities = hots.get(i).optInt("foodfacilities");
											model.wifi = hots.get(i).optInt("wifi");
											model.gym = hots.get(i).optInt("gym");
											model.conference = hots.get(i).optInt("conference");
											model.parking = hots.get(i).optInt("parking");
											model.Intro = hots.get(i).optString("intro");
											model.HotelSource = hots.get(i).optString("hotelSource");
											model.HotelName = hots.get(i).optString("hotelname");
											model.HotelId = hots.get(i).optString("hoteltgid");
											model.HotelAddress = hots.get(i).optString("address");
											model.channelcode = hots.get(i).optString("channelcode");
											model.paymenttype = hots.get(i).optString("paymenttype");
											if ("1".equals(model.getPaymenttype())) {
												// Both payment branches round comprice up to a whole
												// number through ceilPrice.
												model.LowestPrice = ceilPrice(hots.get(i).optString("comprice"));
											} else {
												model.LowestPrice = ceilPrice(hots.get(i).optString("comprice"));
											}
											model.HotelStar = hots.get(i).optString("recmdlevel");
											model.StarCodeName = hots.get(i).optString("starratedname");
											model.Image = hots.get(i).optString("img");
											model.cityId = hots.get(i).optString("cityid");
											model.cityName = hots.get(i).optString("cityname");
											model.longitude = hots.get(i).optString("longitude");
											model.latitude = hots.get(i).optString("latitude");
											models.add(model);
										}
									}
									// Shows the end-of-list toast when a pull-up brings no more
									// rows than before, e.g. listSize 20, pageSize raised to 30,
									// server still sending 20.
									if (isPullUp && listSize == models.size()) {
										ToaskUtils.showToast("没有更多收藏数据");
									}
									// Kept for the next pull-up comparison.
									listSize = models.size();
								} else {
									hideProgressDialog();
									if ("1".equals(num)) {
										if (NoDataFlage.equals("1")) {
											bgImageLayout(bgFail);
										} else {
											ToaskUtils.showToast("没有更多收藏数据");
										}
									} else if ("one".equals(num)) {
										if (NoDataFlage.equals("1")) {
											bgImageLayout(bgFail);
										} else {
											ToaskUtils.showToast("没有更多浏览数据");
										}
									}
								}
							} else {
								hideProgressDialog();
								bgImageLayout(bgFail);
							}
							// When the array held no objects, models was already cleared above, so
							// this empties the list on screen.
							adapter.setData(models);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Malformed JSON is handled like an empty result, choosing between
						// background and toast by NoDataFlage.
						if ("1".equals(num)) {
							if (NoDataFlage.equals("1")) {
								bgImageLayout(bgFail);
							} else {
								ToaskUtils.showToast("没有更多收藏数据");
							}
						} else if ("one".equals(num)) {
							if (NoDataFlage.equals("1")) {
								bgImageLayout(bgFail);
							} else {
								ToaskUtils.showToast("没有更多浏览数据");
							}
						}
					}
				} else {
					// A null body gets the same handling as an empty result.
					if ("1".equals(num)) {
						if (NoDataFlage.equals("1")) {
							bgImageLayout(bgFail);
						} else {
							ToaskUtils.showToast("没有更多收藏数据");
						}
					} else if ("one".equals(num)) {
						if (NoDataFlage.equals("1")) {
							bgImageLayout(bgFail);
						} else {
							ToaskUtils.showToast("没有更多浏览数据");
						}
					}
				}
				// Runs for every outcome: hides progress, shows the delete toast if this reload
				// followed a delete, clears DeleteFlag and releases the pull header.
				hideProgressDialog();
				if (DeleteFlag.equals("1")) {
					Toast toasts = Toast.makeText(MyHotelActivity.this, "删除成功", Toast.LENGTH_SHORT);
					// The toast's view is cast to a layout whose first child, the message text, is
					// enlarged to 20sp before the toast is centred vertically.
					LinearLayout linearLayout = (LinearLayout) toasts.getView();
					// a text toast has no view of its own when the app targets Android 11 or later
					if (linearLayout != null) {
						TextView messageTextView = (TextView) linearLayout.getChildAt(0);
						messageTextView.setTextSize(20);
					}
					toasts.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toasts.show();
				} else if (DeleteFlag.equals("2")) {
					Toast toasts = Toast.makeText(MyHotelActivity.this, "删除成功", Toast.LENGTH_SHORT);
					LinearLayout linearLayout = (LinearLayout) toasts.getView();
					// a text toast has no view of its own when the app targets Android 11 or later
					if (linearLayout != null) {
						TextView messageTextView = (TextView) linearLayout.getChildAt(0);
						messageTextView.setTextSize(20);
					}
					toasts.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toasts.show();
				}
				DeleteFlag = "";
				mListView.onRefreshComplete();
				hideProgressDialog();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailed(String e) {
				// On failure the header is released but DeleteFlag is kept, so the next successful
				// reload still shows the delete toast.
				hideProgressDialog();
				mListView.onRefreshComplete();
			}
		});
	}

	/**
	 * Loader for first entry, tab switches, restarts and post-delete reloads; it appends rows to
	 * models without clearing it, so onRestart empties models before calling it.
	 */
	private void getHistoryAndCollectionListTimeBy3() {
		HashMap<String, String> map = new HashMap<>();
		map.put("ProductId", "12");
		map.put("PlatformId", "14");
		map.put("User_Code", user_code);
		map.put("CheckIn", comeDate);
		map.put("CheckOut", leaveDate);
		map.put("pageNumber", "" + pages);
		map.put("pageSize", "" + pageSize);
		map.put("Client_id", mCompanyId);
		if (num == "1") {
			map.put("QueryType", "Collection");
		} else {
			map.put("QueryType", "Browser");
		}
		map.put("_tag_", "GetSpecialHotelList");
		map.put("_version_", "1.0");
		String tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("酒店历史or收藏URL", tempUrl + CommonMethod.getRequestData(map, "UTF-8").toString());
		// Rows are read at Result.Result.data in this response, one level deeper than in the pull
		// loader.
		HttpUtil.sendGetRequestWithHeader(this, tempUrl, map, new HttpUtil.HttpBack() {
			private String code;
			ArrayList<JSONObject> hots = null;

			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(String result) {
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result).optJSONObject("Result");
						// 外层没有Result时按无数据处理
						JSONObject jsonObject1 = new JSONObject(jsonObject == null ? "{}" : jsonObject.toString());
						code = jsonObject1.optString("Code");
						// If any level is missing, the empty-state background for the current tab
						// is shown.
						if (jsonObject1.optJSONObject("Result") == null || jsonObject1.optJSONObject("Result").optJSONArray("data") == null) {
							hideProgressDialog();
							bgImageLayout(bgFail);
						} else {
							JSONArray hotel = jsonObject1.optJSONObject("Result")
									.optJSONArray("data");
							if (hotel != null) {
								hots = new ArrayList<>();
								for (int i = 0; i < hotel.length(); i++) {
									if (hotel.optJSONObject(i) != null) {
										hots.add(hotel.optJSONObject(i));
									}
								}
								if (hots.size() != 0) {
									for (int i = 0; i < hots.size(); i++) {
										HotelListModel model = new HotelListModel();
										if (hots.get(i) != null) {
											model.foodfacilities = hots.get(i).optInt("foodfacilities");
											model.wifi = hots.get(i).optInt("wifi");
											model.gym = hots.get(i).optInt("gym");
											model.conference = hots.get(i).optInt("conference");
											model.parking = hots.get(i).optInt("parking");
											model.Intro = hots.get(i).optString("intro");
											model.HotelSource = hots.get(i).optString("hotelSource");
											model.HotelName = hots.get(i).optString("hotelname");
											model.HotelId = hots.get(i).optString("hoteltgid");
											model.HotelAddress = hots.get(i).optString("address");
											model.channelcode = hots.get(i).optString("channelcode");
											model.paymenttype = hots.get(i).optString("paymenttype");
											if ("1".equals(model.getPaymenttype())) {
												model.LowestPrice = ceilPrice(hots.get(i).optString("comprice"));
											} else {
												model.LowestPrice = ceilPrice(hots.get(i).optString("comprice"));
											}
											model.HotelStar = hots.get(i).optString("recmdlevel");
											model.StarCodeName = hots.get(i).optString("starratedname");
											model.Image = hots.get(i).optString("img");
											model.cityId = hots.get(i).optString("cityid");
											model.cityName = hots.get(i).optString("cityname");
											model.longitude = hots.get(i).optString("longitude");
											model.latitude = hots.get(i).optString("latitude");

											models.add(model);
										} else {
											hideProgressDialog();
											bgImageLayout(bgFail);
										}
									}
									// Records the row count so the first pull-up has something to
									// compare against.
									listSize = models.size();
								} else {
									hideProgressDialog();
									bgImageLayout(bgFail);
								}
							} else {
								hideProgressDialog();
								bgImageLayout(bgFail);
							}
							adapter.setData(models);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// JSON errors and a null body both show the empty-state background for the
						// current tab.
						hideProgressDialog();
						bgImageLayout(bgFail);
					}
				} else {
					hideProgressDialog();
					bgImageLayout(bgFail);
				}
				// Same closing steps as the pull loader: delete toast chosen by DeleteFlag, flag
				// reset, pull header released.
				hideProgressDialog();
				if (DeleteFlag.equals("1")) {
					Toast toasts = Toast.makeText(MyHotelActivity.this, "删除成功", Toast.LENGTH_SHORT);
					LinearLayout linearLayout = (LinearLayout) toasts.getView();
					// a text toast has no view of its own when the app targets Android 11 or later
					if (linearLayout != null) {
						TextView messageTextView = (TextView) linearLayout.getChildAt(0);
						messageTextView.setTextSize(20);
					}
					toasts.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toasts.show();
				} else if (DeleteFlag.equals("2")) {
					Toast toasts = Toast.makeText(MyHotelActivity.this, "删除成功", Toast.LENGTH_SHORT);
					LinearLayout linearLayout = (LinearLayout) toasts.getView();
					// a text toast has no view of its own when the app targets Android 11 or later
					if (linearLayout != null) {
						TextView messageTextView = (TextView) linearLayout.getChildAt(0);
						messageTextView.setTextSize(20);
					}
					toasts.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toasts.show();
				}
				DeleteFlag = "";
				mListView.onRefreshComplete();
				hideProgressDialog();
			}

			@Override
			public void onFailed(String e) {
				// A failed request only hides the progress dialog; models and DeleteFlag stay as
				// they were.
				hideProgressDialog();
			}
		});

	}

	/**
	 * Coming back to this page reloads the current tab from page 1, clearing models first because
	 * the loader appends, and resetting DeleteFlag so no old delete toast appears.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (getInternet()) {

			models.clear();
			pages = 1;
			DeleteFlag = "";
			adapter.CleanListView();
			showProgress();
			getHistoryAndCollectionListTimeBy3();
		} else {

			bgImageLayout(bgNoWifi);

		}
	}

	//滑动删除Listview的item
	private String hotelIdForDelete;

	/**
	 * 删除选中的收藏酒店或删除浏览酒店的记录
	 *
	 */
	private void getDeleteCollectionOrBrowserTimeby3() {
		// Sends CollectBrowserHotel with Option "2", the hotel id from the swipe, and Type "1" on
		// the saved tab or "2" on history.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ProductId", "12");
		map.put("PlatformId", "14");
		map.put("Option", "2");
		map.put("HotelId", hotelIdForDelete);
		map.put("User_Code", user_code);
		if ("1".equals(num)) {
			map.put("Type", "1");
			Log.e("删除收藏url", tempUrl + CommonMethod.getRequestData(map, "UTF-8").toString());
		} else {
			map.put("Type", "2");
			Log.e("删除浏览url", tempUrl + CommonMethod.getRequestData(map, "UTF-8").toString());
		}
		map.put("_tag_", "CollectBrowserHotel");
		map.put("_version_", "1.0");
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		HttpUtil.sendGetRequestWithHeaderParseOut(this, url, map, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String result) {
				Log.e("解析删除藏接口-----", result);
				if (result != null) {
					try {
						JSONObject object = new JSONObject(result);
						// For code 1200, any other code, bad JSON or a null body alike, the swipe
						// menu is closed, rows cleared and the tab reloaded; only the 1200 branch
						// leaves the progress dialog for the reload to hide.
						if (object.optString("Code").equals("1200")) {
							adapter.sldingMenuView.close();
							adapter.CleanListView();
							getHistoryAndCollectionListTimeBy3();
						} else {
							adapter.sldingMenuView.close();
							adapter.CleanListView();
							hideProgressDialog();
							getHistoryAndCollectionListTimeBy3();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						adapter.sldingMenuView.close();
						adapter.CleanListView();
						hideProgressDialog();
						getHistoryAndCollectionListTimeBy3();
					}
				} else {
					adapter.sldingMenuView.close();
					adapter.CleanListView();
					hideProgressDialog();
					getHistoryAndCollectionListTimeBy3();
				}
			}

			@Override
			public void onFailed(String e) {
				// Clearing DeleteFlag on failure keeps the next reload from showing the success
				// toast.
				hideProgressDialog();
				DeleteFlag = "";
			}
		});
	}

	/**
	 * 无网络或无数据时显示背景提示
	 */
	private void bgImageLayout(String type) {
		// The background covers the list until a tab switch or a pull hides it; for type "2" the
		// picture and text depend on the active tab.
		bgLayout.setVisibility(View.VISIBLE);
		switch (type) {
			case "1":
				imageName.setImageResource(R.drawable.nowifi);
				imageTitle.setText("网络不给力，请稍后再试试吧");
				break;
			case "2": //无数据
				if (num == "1") {
					imageName.setImageResource(R.drawable.no_collectiondata_image);
					imageTitle.setText("暂无酒店收藏信息");
				} else if (num.equals("one")) {
					imageName.setImageResource(R.drawable.noprompt);
					imageTitle.setText("您还没有浏览过任何酒店，快去找酒店吧");
				}
				break;
		}
	}

	/**
	 * Rounds a price string up to a whole number, e.g. "288.1" becomes "289" and "300" stays
	 * "300"; text that is not a number is returned unchanged, and values past int range are
	 * clamped to Integer.MAX_VALUE by the cast.
	 */
	private static String ceilPrice(String price) {
		try {
			return String.valueOf((int) Math.ceil(Double.parseDouble(price)));
		} catch (NumberFormatException e) {
			return price;
		}
	}

	//模态框
	public void showProgress() {
		//添加进度框
		progressDialog = HMPublicMethod.getProgressDialog(this);
		// The dialog uses the inherited key listener; cancelling it closes this whole page, not
		// just the wait.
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
