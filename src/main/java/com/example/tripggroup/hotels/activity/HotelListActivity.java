/*
 * Shows a paged, filterable hotel list for a search whose criteria arrive in the launching Intent.
 * initData reads those criteria and the valet-booking state, then calls setPolicy. The setPolicy
 * callback starts the first list query through getTimeStampTime and httpqueryBy3, so the list
 * always loads after the travel-policy response. Each filter, sort, refresh or map return first
 * updates shared fields such as page, sortType, lowPrice, starRatedIdstr, radius and the three
 * name StringBuffers, then calls getTimeStampTime again. The next request is therefore always
 * built from the current field values. Responses fill mlListModels, which the adapter shows
 * together with the policy rules in pointyList and the policyButton flag.
 */
package com.example.tripggroup.hotels.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.apicloud.pop.CommonPopupWindow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.hotels.adapter.HotelAdapter;
import com.example.tripggroup.hotels.gdmap.HotelListGaodeMap;
import com.example.tripggroup.hotels.modle.HotelFilterModel;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.hotels.modle.SelectionModel;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.hotels.views.HotelFilterPopup;
import com.example.tripggroup.hotels.views.HotelSortPopup;
import com.example.tripggroup.hotels.views.NewHotelStarTypePopup;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店列表
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "RedundantStringConstructorCall"})
public class HotelListActivity extends NewHotelBaseActivity implements  View.OnTouchListener, AdapterView.OnItemClickListener, HotelSortPopup.onSortCallBack, CommonPopupWindow.onHide, PopupWindow.OnDismissListener,CompoundButton.OnCheckedChangeListener {
	// The four layouts wrap the four bottom checkboxes; BtnOnClick flips the matching checkbox,
	// which fires onCheckedChanged to open or close that checkbox's popup.
	@BindView(R.id.bt_type_one_layout)
	RelativeLayout btTypeOneLayout;
	@BindView(R.id.bt_type_two_layout)
	RelativeLayout btTypeTwoLayout;
	@BindView(R.id.bt_type_three_layout)
	RelativeLayout btTypeThreeLayout;
	@BindView(R.id.bt_type_four_layout)
	RelativeLayout btTypeFourLayout;
	// Its image switches between hotel_screening1 and hotel_screening2 to mark whether any price
	// or star filter is currently set.
	@BindView(R.id.hotel_screening)
	ImageView hotel_screening;
	// The Integer tag holds the direction of the next tap: 1 sorts ascending and then becomes 2, 2
	// sorts descending and then becomes 1.
	@BindView(R.id.price_sort)
	ImageView price_sort;
	@BindView(R.id.hotel_map)
	TextView hotel_map;
	// Its text shows the name of the current sort, set by getSortResult or by the sortCheckFlag
	// returned from the map.
	@BindView(R.id.bt_type_one)
	CheckBox btTypeOne;
	@BindView(R.id.bt_type_two)
	CheckBox btTypeTwo;
	@BindView(R.id.bt_type_three)
	CheckBox btTypeThree;
	@BindView(R.id.bt_type_four)
	CheckBox btTypeFour;
	// Runs in BOTH mode: pulling down reloads page 1, pulling up loads the next page.
	@BindView(R.id.hotel_oredr_list_view)
	PullToRefreshListView mListView;
	@BindView(R.id.rlback)
	RelativeLayout rlback;
	//重新定位
	@BindView(R.id.image_view_refresh)
	ImageView refreshImageView;
	//距离的状态显示
	@BindView(R.id.text_view_distance)
	TextView distanceTextView;
	//距离的布局
	@BindView(R.id.layout_distance)
	RelativeLayout distanceLayout;
	@BindView(R.id.layout)
	RelativeLayout layout;
	// Slid down out of view or back into place by animToolBar, driven by drags in onTouch.
	@BindView(R.id.filter_layout)
	LinearLayout filter_layout;
	// Slid out or back in by the scroll listener in initListener, separately from filter_layout.
	@BindView(R.id.filter_box)
	LinearLayout filterBoxLayout;
	@BindView(R.id.title_text_company)
	TextView title_text_company;
	@BindView(R.id.alpha_webview)
	AlphaWebView alphaWebView;

	// Shown when the valet-state callback reports a valet model, hidden in ordinary mode.
	@BindView(R.id.ValetBookingTitleLayout)
	ValetBookingTitleLayout ValetBookingTitleLayout;
	@BindView(R.id.imageName)
	ImageView imageName;
	@BindView(R.id.imageTitle)
	TextView imageTitle;
	// Placeholder that bgImageLayout shows in place of the list for the no-network and no-result
	// cases; imageName and imageTitle below fill it.
	@BindView(R.id.bgLayout)
	RelativeLayout bgLayout;
	// Dim overlay shown behind the popups; tapping it goes to BtnOnClick, which closes every open
	// popup.
	@BindView(R.id.viewPopup)
	View popupView;
	//控制顶部筛选条显示隐藏
	private boolean mShow = true;
	// Y of the last ACTION_DOWN; each ACTION_MOVE measures its distance from this point.
	private int mFirstY;
	// Kept so that a running slide can be cancelled before a new one starts from the current
	// offset.
	private ObjectAnimator mAnimator;
	// Minimum drag distance before the bar slides; nothing in this class assigns it, so it holds
	// the int default 0.
	private int mTouchSlop;
	private String priceRange;
	private NewHotelStarTypePopup popup; //酒店星级筛选弹框
	private String cityId;
	private String cityName;
	private String hotelName;
	// City JSON from the caller; sent as the City parameter and used as the base object for the
	// brand popup's seed JSON.
	private String cityJsonString;
	private String comeDate;
	private String leaveDate;
	private String latitude;//搜索的纬度
	private String longitude;//搜索的经度
	private String sectionId;// 商圈Id
	private String bizSection;// 商圈
	private String lowPrice;//开始价格
	private String highPrice;//最高价格
	private String starRatedIdstr;//星级的id
	private String productSource;
	private String searchkeyword;
	private String searchFieldsString;
	private String travelType;
	// Passed unchanged to every star popup and to the map screen.
	private String popupClickFlag = "";
	// Reset to 1 by every new filter, sort or pull-down; raised by one on each pull-up.
	private int page = 1;//当前页
	// Sent as OrderBy: "asc", "desc" or "".
	private String sortType = "";
	// Sent as Pointorder: "3" when a location address was passed in, "0" otherwise, and replaced
	// by the sort popup's value.
	private String pointOrder = "";
	// "1" marks a fresh query and "2" a pull refresh; on an empty result, "1" shows the full
	// placeholder while "2" only shows a toast.
	private String CodeFlag = "1";
	// Set to "1" after any empty or failed result and never cleared here; afterwards a refresh
	// with no Result shows the placeholder instead of a toast.
	private String NoDataFlage = "";
	// Arguments for bgImageLayout: bgNoWifi selects the no-network image and bgFail the no-result
	// image.
	private String bgNoWifi = "1";
	private String bgFail = "2";
	private String destination_name = "";
	private boolean isLocation;
	private String locationAddress;
	// Current star, price and distance selection; shared with the star popups, sent to the map and
	// returned to the caller on back.
	private SelectionModel model;
	// Returned by each star popup and passed into the next one; the THREE result sets it to "1".
	private String isCleanString = "";
	// "1" makes a response replace mlListModels; "2" makes it append. Only the pull handlers
	// change it.
	private String downRefresh = "1";//是否为下拉刷新
	// Starts as "Y" and is replaced by the policy response's zc value; passed to the adapter with
	// every setData.
	private String policyButton = "Y";
	private int isFirst = 1;
	private String mLocationCity;
	// The same list instance is given to the adapter, so clearing or adding items in onSucceed
	// changes what the adapter holds; it is also sent to the map as Serializable.
	private List<HotelListModel> mlListModels;
	// Filled once by setPolicy; the adapter holds this same list instance.
	private List<NewPointyModel> pointyList = new ArrayList<>();
	// Holds "ChainName", "Bizsectionname", "SectionName" or "KeyWord"; the first three seed the
	// matching StringBuffer in initData.
	private String oper;//关键字类型
	private String SectionName;//关键字名称
	// "price" when a price sort is active, "" otherwise; sent as OrderName.
	private String orderName = "";
	private ValetModel valetModel;
	private HotelAdapter adapter;
	private HotelSortPopup hotelSortPopup;
	private HotelFilterModel hotelFilterModel;
	// Comma-joined names sent as ChainName, Bizsectionname and SectionName; cleared and rebuilt
	// from the brand popup or the map result.
	private StringBuffer ChainName;
	private StringBuffer Bizsectionname;
	private StringBuffer SectionNames;
	// Rebuilt on each result from the bottom star popup; mStarString becomes starRatedIdstr.
	private StringBuffer mSrarName;
	private StringBuffer mStarString;
	// Sent as Kilometre; "" unless the search is location-based or a distance filter was chosen.
	private String radius; //距离
	// Created once in initData; its JSON result drives the brand, business-area, section and
	// distance filters.
	private CommonPopupWindow SelBrandWinByH5;
	private String fittingType;
	// 弹框
	private HotelFilterPopup hotelFilterPopup;
	// Indexes handed to a new HotelFilterPopup; updated when the user confirms that popup.
	protected int leftIndex = 0;
	protected int rightIndex = 0;

	// Set by the popup's clear-all; if it is still set when the user confirms, every pay,
	// breakfast and bill position is reset to 0.
	private boolean flag_clicked = false; // 标记筛选框内的调整
	// Sent as InvoiceType: 0 for 不限, 1 for 专票, 2 for 普票, 10 for 其他.
	private int InvoiceType = 0; //发票信息
	// Sent as PaymentType: "" for 不限, "Prepay" for 在线付, "SelfPay" for 到店付.
	private String PaymentType = ""; //支付信息
	// 1 to 5 select the sort labels set in onActivityResult, for example 3 gives 低价优先.
	private int sortCheckFlag = 1; //排序的状态
	// Positions returned from the map screen; they seed a newly built HotelFilterPopup.
	private int tempPayPosition = 0;
	private int tempBillPosition = 0;
	private CountDownTimer countDownTimer;//延时
	// Last visible row when a touch scroll starts; compared with the last visible row once
	// scrolling stops.
	private int index;
	private boolean scrollFlag = false; //底部筛选条是否已隐藏
	@Override
	public void initView() {
		setContentView(R.layout.activity_hotel_order_list);
	}

	@Override
	public void initData() {
		// Records a "hotelList" event through Umeng analytics.
		MobclickAgent.onEvent(this, "hotelList");
		adapter = new HotelAdapter(this);
		ChainName = new StringBuffer();
		Bizsectionname = new StringBuffer();
		SectionNames = new StringBuffer();
		// Created once and reused; setOnhide routes hiding to hideCallBack, and the dismiss
		// listener routes to onDismiss, which later unchecks btTypeThree.
		SelBrandWinByH5 = new CommonPopupWindow(this, HMCommon.keywordStationViewByH5);
		SelBrandWinByH5.setOnhide(this);
		SelBrandWinByH5.setOnDismissListener(this);
		// Tag 1 makes the first tap on price_sort sort ascending.
		price_sort.setTag(1);
		hotel_screening.setTag(0);

		mlListModels = new ArrayList<>();
		Intent intent = getIntent();
		// Every read below goes through getExtras(), so the launching Intent must carry extras or
		// initData throws.
		hotelName = intent.getExtras().getString("hotelName");
		cityId = intent.getExtras().getString("cityId");
		cityName = intent.getExtras().getString("cityName");
		cityJsonString = intent.getExtras().getString("cityJsonString");
		locationAddress = intent.getExtras().getString("locationAddress");
		mLocationCity = intent.getExtras().getString("mLocationCity");
		sectionId = intent.getExtras().getString("sectionId");
		bizSection = intent.getExtras().getString("bizSection");
		comeDate = intent.getExtras().getString("comeDate");
		leaveDate = intent.getExtras().getString("leaveDate");
		priceRange = intent.getExtras().getString("priceRange");
		lowPrice = intent.getExtras().getString("lowPrice");
		highPrice = intent.getExtras().getString("highPrice");
		starRatedIdstr = intent.getExtras().getString("starRatedIdstr");
		isLocation = intent.getExtras().getBoolean("isLocation");
		oper = intent.getExtras().getString("oper");
		SectionName = intent.getExtras().getString("SectionName");

		// Without an address, the distance row is hidden, the adapter shows no distances and
		// pointOrder is "0"; with one, the row shows it and pointOrder is "3".
		if (locationAddress == null || "".equals(locationAddress)) {
			distanceLayout.setVisibility(View.GONE);
			adapter.setLocation(false);
			pointOrder = "0";
		} else {
			distanceLayout.setVisibility(View.VISIBLE);
			distanceTextView.setText("距离：" + locationAddress);
			adapter.setLocation(true);
			pointOrder = "3";
		}
		adapter.notifyDataSetChanged();
		// The companion list and fittingType are read only when a resultList extra is present;
		// otherwise resultList stays null.
		if (intent.getExtras().getSerializable("resultList") != null){
			resultList = (ArrayList<HotelFellowModel>) intent.getExtras().getSerializable("resultList");
			fittingType = intent.getExtras().getString("fittingType");
		}

		//酒店搜索标记
		if (oper != null && SectionName != null) {
			if (oper.equals("ChainName")) {
				ChainName.append(SectionName);
			} else if (oper.equals("Bizsectionname")) {
				Bizsectionname.append(SectionName);
			} else if (oper.equals("SectionName")) {
				SectionNames.append(SectionName);
			}
		}
		// With no model passed in, the default means no price bounds, star 不限, empty star lists
		// and kilometre 10.
		model = (SelectionModel) intent.getExtras().getSerializable("model");
		if (model == null) {
			model = new SelectionModel();
			model.setHighString("");
			model.setLowString("");
			model.setStarName("不限");
			model.setStarNameBuffer(new ArrayList<String>());
			model.setStarStringBuffer(new ArrayList<String>());
			model.setStarString("");
			model.setKilometreString(10);
		}
		// Any price bound or a star other than 不限 switches the screening icon to its active image.
		if (!model.getHighString().equals("") || !model.getLowString().equals("") || !model.getStarName().equals("不限")) {
			hotel_screening.setImageResource(R.drawable.hotel_screening2);
		}
		destination_name = intent.getExtras().getString("destination_name");

		// Both coordinate extras must be present, because equals is called on them; they are kept
		// only when at least one is non-empty.
		if (intent.getExtras().getString("latitude").equals("") && intent.getExtras().getString("longitude").equals("")) {
			latitude = "";
			longitude = "";
		} else {
			latitude = intent.getExtras().getString("latitude");
			longitude = intent.getExtras().getString("longitude");
		}

		// Only a location-based search keeps the passed radius; any other search sends an empty
		// Kilometre.
		if (isLocation) {
			radius = intent.getExtras().getString("radius");
		} else {
			radius = "";
		}
		productSource = intent.getExtras().getString("productSource");
		Log.e("列表页酒店类型", productSource);
		travelType = intent.getExtras().getString("travelType");
		searchkeyword = intent.getExtras().getString("keyword");
		searchFieldsString = intent.getExtras().getString("searchFields");
		popupClickFlag = intent.getExtras().getString("popupClickFlag");
		Log.e("popupClickFlag", popupClickFlag);
		//如果有因公因私的
		if (intent.getExtras() != null && intent.getExtras().getString("title").equals("travelTypeTitle")) {
			title_text_company.setTextColor(getResources().getColor(com.quavenia.ui.R.color.white));
			if (travelType.equals("1")) {
				title_text_company.setText("酒店列表（因公）");
			} else {
				title_text_company.setText("酒店列表（因私）");
			}
		}
		// The first setData passes the default policyButton "Y"; each later response calls setData
		// again with the value from the policy response.
		adapter.setData(mlListModels, pointyList, travelType, policyButton,productSource);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		Log.e("获取传递数据", "sectionId=" + sectionId + "\nbizSection=" + bizSection + "\ncomDate=" + comeDate + "\nleaveDate=" + leaveDate
				+ "\npriceRange=" + priceRange + "\nstarRatedIdstr=" + starRatedIdstr + "\nlatitude=" + latitude + "--------" + longitude);
		Log.e("协议类型", productSource);
		if (bgLayout.getVisibility() == View.VISIBLE) {
			bgLayout.setVisibility(View.GONE);
		}
		// The valet state is read before the policy request so that setPolicy can use the valet
		// user's Id.
		ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
			// Valet mode shows the title bar and stores the model, so setPolicy can send the valet
			// user's Id.
			@Override
			public void valetModelBack(ValetModel model) {
				ValetBookingTitleLayout.animVISIBLE();
				valetModel = model;
			}

			@Override
			public void CommonModeBack() {
				ValetBookingTitleLayout.animGONE();
			}
		});

		// Offline, only the placeholder is shown and no request runs until a pull-down. Online,
		// the policy request goes first with "市" removed from the destination, for example "北京市"
		// becomes "北京"; its callback starts the list query.
		if (getInternet()) {
			showProgress();
			setPolicy(destination_name.replace("市", "").trim()); //获取政策等
		} else {
			bgImageLayout(bgNoWifi);
		}
		// The contains check keeps this activity from being added twice to the shared
		// HMCommon.activityList.
		if (!HMCommon.activityList.contains(this)) {
			HMCommon.activityList.add(this);
		}

		initListPull();
	}

	@Override
	public void initListener() {
		rlback.setOnClickListener(this);
		hotel_map.setOnClickListener(this);
		hotel_screening.setOnClickListener(this);
		price_sort.setOnClickListener(this);
		btTypeOne.setOnCheckedChangeListener(this);
		btTypeTwo.setOnCheckedChangeListener(this);
		btTypeThree.setOnCheckedChangeListener(this);
		btTypeFour.setOnCheckedChangeListener(this);
		refreshImageView.setOnClickListener(this);
		// Hides the bottom filter box after a downward scroll and brings it back after any other
		// scroll. For example, if the last visible row is 8 when the touch starts and 12 at rest,
		// the box slides out; if it is 5 at rest, the box slides back.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState){
					case SCROLL_STATE_TOUCH_SCROLL:
						index=view.getLastVisiblePosition();//触摸滑动中。记录当前底部的索引
						break;
					case SCROLL_STATE_IDLE:
						if(view.getLastVisiblePosition()>index){
							// scrollFlag keeps each animation from replaying while the box is
							// already out or already in; setFillAfter holds the box at the end of
							// the animation.
							if (!scrollFlag){
								Animation Animation = AnimationUtils.loadAnimation(HotelListActivity.this, R.anim.push_bottom_out);
								Animation.setDuration(500);
								Animation.setFillAfter(true);
								filterBoxLayout.startAnimation(Animation);
								scrollFlag = true;
							}
						}else{
							if (scrollFlag){
								Animation Animation = AnimationUtils.loadAnimation(HotelListActivity.this, R.anim.push_bottom_in);
								Animation.setDuration(500);
								Animation.setFillAfter(true);
								filterBoxLayout.startAnimation(Animation);
								scrollFlag = false;
							}
						}
						break;
					default:
						break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	// Tapping a layout inverts its checkbox; each change fires onCheckedChanged.
	public void BtnOnClick(View v) {
		switch (v.getId()){
			case R.id.bt_type_one_layout:{
				btTypeOne.setChecked(!btTypeOne.isChecked());
				break;
			}
			case R.id.bt_type_two_layout:{
				btTypeTwo.setChecked(!btTypeTwo.isChecked());
				break;
			}
			case R.id.bt_type_three_layout:{
				btTypeThree.setChecked(!btTypeThree.isChecked());
				break;
			}
			case R.id.bt_type_four_layout:{
				btTypeFour.setChecked(!btTypeFour.isChecked());
				break;
			}
			// Tapping the overlay closes whichever of the sort, star and filter popups are showing
			// and hides the web view.
			case R.id.viewPopup:{
				//TODO 隐藏筛选条件
				if (hotelSortPopup != null && hotelSortPopup.isShowing()){
					hotelSortPopup.dismiss();
				}
				if (popup != null && popup.isShowing()){
					popup.dismiss();
				}
				if (alphaWebView.getVisibility()==View.VISIBLE){
					alphaWebView.setVisibility(View.GONE);
				}
				if (hotelFilterPopup != null && hotelFilterPopup.isShowing()){
					hotelFilterPopup.dismiss();
				}
				break;
			}
		}
	}


	// Sets the pull labels separately for the top (pull down) and bottom (pull up) loading
	// layouts.
	private void initListPull(){
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setLoadingDrawable(getResources().getDrawable(R.drawable.ten));
		mListView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
		mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);
		// Drags on the inner ListView feed onTouch, which slides filter_layout.
		mListView.getRefreshableView().setOnTouchListener(this);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.e("刷新", "onPullDownToRefresh");
				// A pull-down reloads from page 1 and replaces the list; CodeFlag "2" turns an
				// empty result into a toast unless NoDataFlage is set.
				page = 1;
				CodeFlag = "2";
				downRefresh = "1";
				if (getInternet()) {
					if (bgLayout.getVisibility() == View.VISIBLE) {
						bgLayout.setVisibility(View.GONE);
					}
					showProgress();
					getTimeStampTime();
				} else {
					bgImageLayout(bgNoWifi);
					// onRefreshComplete is needed offline as well, or the pull spinner would keep
					// running.
					mListView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				CodeFlag = "2";
				// The page number rises before the request; offline it is put back.
				page++;
				// downRefresh "2" makes the response append to the list; for example, page 2
				// becomes 3, and goes back to 2 if offline.
				downRefresh = "2";
				Log.e("刷新", "onPullUpToRefresh");
				if (getInternet()) {
					if (bgLayout.getVisibility() == View.VISIBLE) {
						bgLayout.setVisibility(View.GONE);
					}
					showProgress();
					getTimeStampTime();
				} else {
					page--;
					ToaskUtils.showToast(HMCommon.NoOrders);
					mListView.onRefreshComplete();
				}
			}
		});
	}

	// Shared entry point for every list request: hides the placeholder, then sends the query.
	private void getTimeStampTime() {
		if (bgLayout.getVisibility() == View.VISIBLE) {
			bgLayout.setVisibility(View.GONE);
		}
		httpqueryBy3();
	}

	/**
	 * 酒店列表查询
	 *
	 */
	private void httpqueryBy3() {
		Log.e("sortType", sortType);
		Log.e(" 价格范围", priceRange);
		Log.e(" 星级", starRatedIdstr);
		// Company and department ids come from the "keys" preferences and default to "".
		SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String client_id = sp.getString("company_id", "");
		String org_id = sp.getString("dept_id", "");
		HashMap<String, String> map = new HashMap<>();
		map.put("ProductId", "12");
		map.put("PlatformId", "14");
		// Re-serialises cityJsonString; if it is not valid JSON, City is left out and the request
		// is still sent.
		try {
			map.put("City", new JSONObject(cityJsonString).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		map.put("CityId", cityId);
		map.put("Hotelname", hotelName);
		map.put("Longitude", longitude);
		map.put("Latitude", latitude);
		map.put("SectionName", SectionNames.toString());
		map.put("LowestPrice", lowPrice);
		map.put("HighestPrice", highPrice);
		map.put("StarRatedId", starRatedIdstr);
		map.put("ChainName", ChainName.toString());
		map.put("CheckIn", comeDate);
		map.put("CheckOut", leaveDate);
		map.put("ChainId", "");
		map.put("OrderName", orderName);
		map.put("OrderBy", sortType);
		map.put("Pointorder", pointOrder);
		// Pages are requested 15 hotels at a time, numbered from page.
		map.put("PageNumber", page + "");
		map.put("PageSize", "15");
		map.put("HotelTgId", "");
		map.put("User_Code", Tools.getUserCode(this));
		map.put("QueryType", "");
		map.put("Kilometre", radius);
		map.put("TravelType", travelType);//因私因公
		map.put("Channel", "qunar,sign,bjcltx,titan");//可多选qunar,sign
		map.put("KeyWord", SectionName);
		map.put("Bizsectionname", Bizsectionname.toString());
		map.put("Client_id", client_id);//企业id
		map.put("Org_id", org_id);//部门id
		map.put("InvoiceType", InvoiceType + "");//发票
		map.put("PaymentType", PaymentType);//支付方式
		map.put("_tag_", "FetchHotelList");
		map.put("_version_", "1.0");
		// The whole map, including the _tag_ and _version_ entries, goes as a GET to the common
		// server path; HttpBack reports onSucceed or onFailed.
		String path = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("酒店列表URL", path + CommonMethod.getRequestData(map, "UTF-8").toString());
		HttpUtil.sendGetRequestWithHeader(this, path, map, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(String result) {
				Log.e("解析酒店列表URL-----", result);
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						// Clearing happens here only for a pull-down; other fresh queries call
						// adapter.CleanListView before the request.
						if ("1".equals(downRefresh)) {
							mlListModels.clear();
						}
						// Hotels are read from Result.Result.data; a missing level goes to the
						// no-Result branch below.
						if (json.optJSONObject("Result") != null && json.optJSONObject("Result").optJSONObject("Result") != null) {
							JSONObject result1 = json.optJSONObject("Result").optJSONObject("Result");
							JSONArray dataArray = result1.optJSONArray("data");
							if (dataArray != null && dataArray.length() > 0) {
								mListView.setVisibility(View.VISIBLE);
								bgLayout.setVisibility(View.GONE);
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject data = dataArray.optJSONObject(i);
									HotelListModel listModel = new HotelListModel();
									if (data != null) {
										// getString throws if pageSize or totalCount is missing;
										// the catch below then skips setData, but items already
										// added stay in mlListModels.
										listModel.setPageSize(result1.getString("pageSize"));
										listModel.setTotalCount(result1.getString("totalCount"));
										listModel.Intro = data.optString("intro");
										listModel.HotelSource = data.optString("hotelSource");
										listModel.HotelName = data.optString("hotelname");
										listModel.HotelId = data.optString("hoteltgid");
										listModel.HotelAddress = data.optString("address");
										listModel.channelcode = data.optString("channelcode");
										listModel.paymenttype = data.optString("paymenttype");
										if ("1".equals(listModel.getPaymenttype())) {
											// The price is rounded up to a whole number, so
											// "299.5" shows as 300. A comprice that is missing or
											// not numeric throws NumberFormatException, which the
											// catch below handles.
											listModel.LowestPrice = String.valueOf((int) Math.ceil(Double.parseDouble(data.optString("comprice"))));
										} else {
											listModel.LowestPrice = String.valueOf((int) Math.ceil(Double.parseDouble(data.optString("comprice"))));
										}
										// optString and optInt give "" and 0 for missing keys, so
										// absent amenities read as 0.
										listModel.nearBy = data.optString("nearBy");
										listModel.HotelStar = data.optString("recmdlevel");
										listModel.StarCodeName = data.optString("starratedname");
										listModel.Image = data.optString("img");
										listModel.cityId = cityId;
										listModel.longitude = data.optString("longitude");
										listModel.latitude = data.optString("latitude");
										listModel.cityName = cityName;
										listModel.foodfacilities = data.optInt("foodfacilities");
										listModel.wifi = data.optInt("wifi");
										listModel.gym = data.optInt("gym");
										listModel.conference = data.optInt("conference");
										listModel.parking = data.optInt("parking");
										listModel.distance = data.optString("distance");
										mlListModels.add(listModel);
									}
								}
							} else {
								// Empty data: a fresh query (CodeFlag "1") shows the no-result
								// placeholder, while a refresh only shows a toast.
								hideProgressDialog();
								if ("1".equals(CodeFlag)) {
									bgImageLayout(bgFail);
									NoDataFlage = "1";
								} else {
									NoDataFlage = "1";
									ToaskUtils.showToast(HMCommon.NoOrders);
								}
							}
							// Runs for empty data as well, so the adapter always receives the
							// current policyButton and list.
							adapter.setData(mlListModels, pointyList, travelType, policyButton,productSource);
							hideProgressDialog();
						} else {
							// No Result.Result: a fresh query shows the placeholder; a refresh
							// shows it only if an earlier query already came back empty, otherwise
							// a toast.
							hideProgressDialog();
							if ("1".equals(CodeFlag)) {
								bgImageLayout(bgFail);
								NoDataFlage = "1";
							} else {
								if (NoDataFlage.equals("1")) {
									bgImageLayout(bgFail);
									NoDataFlage = "1";
								} else {
									ToaskUtils.showToast(HMCommon.NoOrders);
								}
							}
						}
					} catch (JSONException | NumberFormatException e) {
						e.printStackTrace();
						hideProgressDialog();
					}
				} else {
					// A null body is handled the same way as a response without Result.Result.
					hideProgressDialog();
					if ("1".equals(CodeFlag)) {
						bgImageLayout(bgFail);
						NoDataFlage = "1";
					} else {
						if (NoDataFlage.equals("1")) {
							bgImageLayout(bgFail);
							NoDataFlage = "1";
						} else {
							ToaskUtils.showToast(HMCommon.NoOrders);
						}
					}
				}
				// This runs after a response arrives; a failed request completes the refresh in
				// onFailed.
				mListView.onRefreshComplete();
			}

			// A failed request shows a timeout toast and leaves the current list and placeholder
			// as they are.
			@Override
			public void onFailed(String errorInfo) {
				hideProgressDialog();
				mListView.onRefreshComplete();
				ToaskUtils.showToast("请求超时");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the map only online and with at least one hotel; the bundle carries the full
			// filter state so the map can return it under request code 110.
			case R.id.hotel_map:
				//TODO 地图跳转
				if (getInternet()) {
					if (mlListModels != null && mlListModels.size() > 0) {
						Intent intent = new Intent(HotelListActivity.this, HotelListGaodeMap.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("isLocation", isLocation);
						bundle.putString("cityId", cityId);
						if (latitude.equals("") && longitude.equals("")) {
							bundle.putString("latitude", "");
							bundle.putString("longitude", "");
						} else {
							bundle.putString("latitude", latitude);
							bundle.putString("longitude", longitude);
						}
						bundle.putString("locationAddress", locationAddress);
						bundle.putString("sectionId", sectionId);
						bundle.putString("bizSection", bizSection);
						// priceRange is rebuilt from the two bounds, for example "100,300".
						bundle.putString("priceRange", lowPrice + "," + highPrice);
						bundle.putString("lowPrice", lowPrice);
						bundle.putString("highPrice", highPrice);
						bundle.putString("starRatedIdstr", starRatedIdstr);
						bundle.putString("radius", radius + "");

						bundle.putString("Bizsectionname", Bizsectionname.toString());//商圈
						bundle.putString("SectionNames", SectionNames.toString());
						bundle.putString("ChainName", ChainName.toString());

						bundle.putInt("sortCheckFlag", sortCheckFlag);

						// Pay and bill positions are sent only after the filter popup has been
						// built at least once.
						if (hotelFilterPopup != null) {
							bundle.putInt("temp_pay_position", hotelFilterPopup.temp_pay_position);
							bundle.putInt("temp_bill_position", hotelFilterPopup.temp_bill_position);
						}
						bundle.putString("keyword", searchkeyword);
						bundle.putString("searchFields", searchFieldsString);
						bundle.putString("oper", oper);
						bundle.putString("SectionName", SectionName);
						bundle.putSerializable("model", model);
						bundle.putString("destination_name", destination_name);
						bundle.putString("popupClickFlag", popupClickFlag);
						bundle.putString("mLocationCity", mLocationCity);
						bundle.putString("cityName", cityName);
						bundle.putString("comeDate", comeDate);
						bundle.putString("leaveDate", leaveDate);
						bundle.putString("travelType", travelType);
						bundle.putString("title", "travelTypeTitle");
						bundle.putInt("InvoiceType", InvoiceType);
						bundle.putString("PaymentType", PaymentType);
						bundle.putString("orderName", orderName);
						bundle.putString("sortType", sortType);
						bundle.putSerializable("hotels", (Serializable) mlListModels);
						bundle.putSerializable("resultList", resultList);
						bundle.putString("fittingType",fittingType);
						bundle.putString("Activity", "HotelListActivity");

						intent.putExtras(bundle);

						// Both popups are dropped so that they are rebuilt from the state the map
						// returns.
						hotelSortPopup = null;
						hotelFilterPopup = null;
						startActivityForResult(intent, 110);
					} else {
						ToaskUtils.showToast("没有找到相关酒店信息,请重新查询!");
					}
				} else {
					ToaskUtils.showToast("网络不给力，请稍后再试试吧");
				}
				break;
			case R.id.hotel_screening:
				// TODO 二星级三星级等筛选
				if (getInternet()) {
					// 弹出星级
					popupView.setVisibility(View.VISIBLE);
					// Opens the star and price popup at the top with mode 0. ONE resets the icon
					// and reloads; TWO sets the icon from the chosen filters and reloads; THREE
					// only sets isCleanString to "1".
					popup = new NewHotelStarTypePopup(this, popupClickFlag, model, popupView, isCleanString, null,null,0);
					popup.showAtLocation((View) findViewById(R.id.main), Gravity.TOP, 0, 0);
					popup.setHotelStarAndPrice(new NewHotelStarTypePopup.HotelStarAndPrice() {
						@Override
						public void getStarPrice(SelectionModel model1, String flag, String isClean) {
							model = model1;
							isCleanString = isClean;
							lowPrice = model.getLowString();
							highPrice = model.getHighString();
							// This path takes the star ids straight from getStarString; the bottom
							// star popup joins them from the list instead.
							starRatedIdstr = model.getStarString();
							switch (flag) {
								case "ONE": {
									hotel_screening.setImageResource(R.drawable.hotel_screening1);
									if (getInternet()) {
										if (bgLayout.getVisibility() == View.VISIBLE) {
											bgLayout.setVisibility(View.GONE);
										}
										showProgress();
										adapter.CleanListView();
										CodeFlag = "1";
										getTimeStampTime();
									} else {
										adapter.CleanListView();
										bgImageLayout(bgNoWifi);
									}
									break;
								}
								case "TWO": {
									try {
										if (model.getHighString().equals("") && model.getLowString().equals("") && model.getStarName().equals("不限") && model.getKilometreString() == 10) {
											hotel_screening.setImageResource(R.drawable.hotel_screening1);
										} else {
											hotel_screening.setImageResource(R.drawable.hotel_screening2);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										// This second check ignores the kilometre value, and its
										// result is the icon that remains.
										if (model.getHighString().equals("") && model.getLowString().equals("") && model.getStarName().equals("不限")) {
											hotel_screening.setImageResource(R.drawable.hotel_screening1);
										} else {
											hotel_screening.setImageResource(R.drawable.hotel_screening2);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (getInternet()) {
										if (bgLayout.getVisibility() == View.VISIBLE) {
											bgLayout.setVisibility(View.GONE);
										}
										showProgress();
										adapter.CleanListView();
										CodeFlag = "1";
										getTimeStampTime();
									} else {
										adapter.CleanListView();
										bgImageLayout(bgNoWifi);
									}
									break;
								}
								case "THREE": {
									isCleanString = "1";
									break;
								}
								default:
									break;
							}
						}
					});
				} else {
					bgImageLayout(bgNoWifi);
				}
				break;
			case R.id.image_view_refresh:
				// 重新定位后刷新列表
				getPermissions(this, "android.permission.ACCESS_FINE_LOCATION", "申请定位权限", new HMBaseActivity.IsGet() {
					@Override
					public void get() {
						distanceTextView.setText("定位中...");
						LocationUtil.getInstance().startLocation("hotel", new LocationUtil.OnLocationBack() {
							@Override
							public void back(AMapLocation location, String result) {
								locationAddress = location.getAddress();
								distanceTextView.setText("距离：" + locationAddress);
								latitude = String.valueOf(location.getLatitude());
								longitude = String.valueOf(location.getLongitude());
								showProgress();
								httpqueryBy3();
							}
						});
					}
				});
				break;
			case R.id.price_sort:
				//TODO 排序选项
				orderName = "price";// 排序按照价格进行
				// The tag is flipped only when online, so a tap made offline repeats the same
				// direction next time. For example, tag 1 sends "asc" and becomes 2, and the next
				// tap sends "desc".
				int tag = (int) price_sort.getTag();
				if (bgLayout.getVisibility() == View.VISIBLE) {
					bgLayout.setVisibility(View.GONE);
				}
				if (tag == 1) {
					// 价格由低到高
					if (getInternet()) {
						sortType = "asc";
						adapter.CleanListView();
						showProgress();
						CodeFlag = "1";
						page = 1;
						getTimeStampTime();
						//点击后切换
						price_sort.setTag(2);
						price_sort.setImageResource(R.drawable.price_sort1);
					} else {
						adapter.CleanListView();
						bgImageLayout(bgNoWifi);
					}
				} else {
					if (bgLayout.getVisibility() == View.VISIBLE) {
						bgLayout.setVisibility(View.GONE);
					}
					// 由高到低显示
					if (getInternet()) {
						sortType = "desc";
						adapter.CleanListView();
						showProgress();
						CodeFlag = "1";
						page = 1;
						getTimeStampTime();
						price_sort.setTag(1);
						price_sort.setImageResource(R.drawable.price_sort2);
						adapter.notifyDataSetChanged();
					} else {
						adapter.CleanListView();
						bgImageLayout(bgNoWifi);
					}
				}
				break;
			case R.id.rlback:
				// Returns the dates and model with result code 111, the same as onBackPressed.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.putExtra("comeDate", comeDate);
				intent.putExtra("leaveDate", leaveDate);
				bundle.putSerializable("model", model);
				intent.putExtras(bundle);
				setResult(111, intent);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 酒店列表点击进入详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		// Opens room types for the tapped hotel under request code 101; the list position is
		// shifted down by one, so position 1 maps to the first hotel.
		if (getInternet()) {
			int arg = postion - 1;
			Log.e("item num is arg  ", arg + "");
			Intent intent = new Intent(HotelListActivity.this, HotelRoomTypeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cityName", cityName);
			bundle.putString("comeDate", comeDate);
			bundle.putString("leaveDate", leaveDate);
			bundle.putString("travelType", travelType);
			bundle.putString("title", "travelTypeTitle");
			bundle.putBoolean("isLocation", isLocation);
			bundle.putSerializable("hotels", mlListModels.get(arg));
			bundle.putSerializable("resultList", resultList);
			bundle.putString("fittingType",fittingType);
			intent.putExtras(bundle);
			startActivityForResult(intent, 101);
		} else {
			ToaskUtils.showToast("网络不给力，请稍后再试试吧");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are applied only when the child finished with RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// The detail screen may change the stay dates; the list is not reloaded.
				case 101:
					//对应详情界面返回
					if (data != null) {
						//重新赋值
						comeDate = data.getStringExtra("comeDate");
						leaveDate = data.getStringExtra("leaveDate");
					}
					break;
				// The map returns its sort, star, price, payment, invoice, name and radius
				// filters; all are applied and page 1 is reloaded.
				case 110:
					//地图界面返回
					if (data != null) {
						sortCheckFlag = data.getIntExtra("sortCheckFlag",1);
						sortType = data.getStringExtra("sortType");
						orderName = data.getStringExtra("orderName");
						model = (SelectionModel)data.getSerializableExtra("model");
						starRatedIdstr = data.getStringExtra("starRatedIdstr");
						highPrice = data.getStringExtra("highPrice");
						lowPrice = data.getStringExtra("lowPrice");
						// sortCheckFlag 0 or a value above 5 leaves the sort label unchanged.
						if (sortCheckFlag != 0){
							switch (sortCheckFlag){
								case 1:
									btTypeOne.setText("推荐排序");
									break;
								case 2:
									btTypeOne.setText("高价优先");
									break;
								case 3:
									btTypeOne.setText("低价优先");
									break;
								case 4:
									btTypeOne.setText("从近到远");
									break;
								case 5:
									btTypeOne.setText("从远到近");
									break;
							}
						}

						tempPayPosition = data.getIntExtra("temp_pay_position",0);
						tempBillPosition = data.getIntExtra("temp_bill_position",0);
						// The bill list position is mapped to the invoice code; only 其他 at
						// position 3 differs, with code 10.
						InvoiceType = tempBillPosition == 3 ? 10 : tempBillPosition;

						PaymentType = data.getStringExtra("PaymentType");


						// Each buffer is emptied before the returned names are appended, so the
						// old names do not remain.
						SectionNames.delete(0,SectionNames.length());
						Bizsectionname.delete(0,Bizsectionname.length());
						ChainName.delete(0,ChainName.length());

						SectionNames.append(data.getStringExtra("SectionNames"));
						Bizsectionname.append(data.getStringExtra("Bizsectionname"));
						ChainName.append(data.getStringExtra("ChainName"));


						radius = data.getStringExtra("radius");

						// Rebuilds the brand popup's seed JSON as in hideCallBack, adding
						// isReadyHistory. iskilometre is "1" only when the location city matches
						// the search cityId.
						JSONObject json = null;
						try {
							json = new JSONObject(cityJsonString);
							json.put("cityId", cityId);
							json.put("iskilometre", mLocationCity != null && cityId.equals(mLocationCity) ? "1" : "0");
							if (isLocation) {
								json.put("isIndex", "1");
							} else {
								json.put("isIndex", "0");
							}

							if (oper != null && !"KeyWord".equals(oper) && SectionName != null) {
								json.put("oper", oper);
								json.put("name", SectionName);
							}
							json.put("isReadyHistory", true);
							SelBrandWinByH5.setGetResult(json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}

						adapter.CleanListView();
						showProgress();
						CodeFlag = "1";
						page = 1;
						getTimeStampTime();
					}
					break;
			}
		}
	}

	// Returns false so the list still receives and scrolls on every touch. For example, a press at
	// y=400 that moves to y=300 is an upward drag of 100 and hides the bar if it is showing.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				mFirstY = (int) event.getY();
				break;
			}
			case MotionEvent.ACTION_UP: {
				Log.d("xinwa", "Action_up");
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int mY = (int) event.getY();
				if (mY > mFirstY) {  //下滑
					if (mY - mFirstY > mTouchSlop && !mShow) {
						animToolBar(1);
						mShow = !mShow;
					}
				} else {           //上滑
					if (mFirstY - mY > mTouchSlop && mShow) {
						animToolBar(0);
						mShow = !mShow;
					}
				}
				break;
			}
		}
		return false;
	}

	//控制bar的动画
	private void animToolBar(int flag) {
		// Cancelling first and starting from the current translation lets a reversed slide
		// continue from wherever the bar stopped.
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.cancel();
		}
		if (flag == 0) {
			// Flag 0 slides the bar down by its own height, out of view; any other flag brings it
			// back to 0.
			mAnimator = ObjectAnimator.ofFloat(filter_layout, "translationY", filter_layout.getTranslationY(), filter_layout.getHeight());
		} else {
			mAnimator = ObjectAnimator.ofFloat(filter_layout, "translationY", filter_layout.getTranslationY(), 0);
		}
		mAnimator.setDuration(500);
		mAnimator.start();
		mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
	}


	@Override
	public void onResume() {
		super.onResume();
		// isFirst counts each resume; the focus call is forwarded to the list after each resume.
		isFirst++;
		mListView.onWindowFocusChanged(true);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (popup != null) {
			popup = null;
		}
	}

	/**
	 * 显示加载的转圈效果
	 */
	public void showProgress() {
		// Builds a new dialog on every call; the key listener is the inherited onKeyListener
		// field.
		progressDialog = HMPublicMethod.getProgressDialog(this);
		progressDialog.setOnKeyListener(onKeyListener);
		// Cancelling the dialog finishes the activity.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				HotelListActivity.this.finish();
				Thread.interrupted();
			}
		});

		progressDialog.show();
	}

	// Hides the list in favour of the placeholder; "1" selects no network, "2" no results, and any
	// other value keeps the previous image. Only a response with data makes the list visible
	// again.
	private void bgImageLayout(String flag) {
		bgLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		switch (flag) {
			case "1":
				imageName.setImageResource(R.drawable.nowifi);
				imageTitle.setText("当前无网络环境");
				break;
			case "2":
				imageName.setImageResource(R.drawable.noprompt);
				imageTitle.setText("没有符合条件的酒店");
				break;
		}
	}

	private void setPolicy(String cityname) {
		SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String ID;
		// The valet user's Id is used only when a valet model exists with a non-empty flag;
		// otherwise the logged-in "Id" preference is used.
		if (valetModel != null) {
			if ("".equals(valetModel.getFlag())) {
				ID = sp.getString("Id", "");
			} else {
				ID = valetModel.getId();
			}
		} else {
			ID = sp.getString("Id", "");
		}

		// The city name, "4" and the Id go to the policy lookup; the callback returns the raw
		// result or "onFailure".
		HMPublicMethod.getPolycy(HotelListActivity.this, cityname, "4", ID, new HMPublicMethod.ICallBack() {
			@Override
			public void doResult(String result) {
				if (result != null && !"onFailure".equals(result)) {
					try {
						JSONObject json = new JSONObject(result);
						// Only Code "0" is parsed. policyList is an array of arrays, and each
						// inner object becomes one NewPointyModel in pointyList.
						if (json.optString("Code").equals("0")) {
							JSONObject object = json.optJSONObject("Result");
							policyButton = object.optString("zc");
							JSONArray array = object.optJSONArray("policyList");
							for (int i = 0; i < array.length(); i++) {
								JSONArray array1 = array.optJSONArray(i);
								for (int j = 0; j < array1.length(); j++) {
									JSONObject objec1 = array1.optJSONObject(j);
									NewPointyModel model = new NewPointyModel();
									model.setExplain(objec1.optString("explain"));
									model.setFk_property_name(objec1.optString("fk_property_name"));
									model.setOperator(objec1.optString("operator"));
									model.setOpFiled(objec1.optString("opFiled"));
									model.setOpValue(objec1.optString("opValue"));
									model.setProduct_name(objec1.optString("product_name"));
									// Brackets and quotes are stripped from opValue, so ["a","b"]
									// becomes a,b.
									model.setNewOpValue(objec1.optString("opValue").replace("[", "").replace("]", "").replace("\"", ""));
									pointyList.add(model);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs whatever the policy outcome, so the first list query starts only after the
				// policy response.
				getTimeStampTime();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Result code 111 returns the possibly changed dates and selection model to the caller.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.putExtra("comeDate", comeDate);
		intent.putExtra("leaveDate", leaveDate);
		bundle.putSerializable("model", model);
		intent.putExtras(bundle);
		setResult(111, intent);
		finish();
	}

	// Companion list from the caller, forwarded to the detail and map screens.
	private ArrayList<HotelFellowModel> resultList;	///同行人的list
	// A non-empty orderby means a price sort: orderName becomes "price" and the point order is
	// cleared. An empty one clears orderName and keeps pointord. For example, ("asc","3",name,3)
	// sends OrderBy asc, OrderName price and Pointorder "".
	@Override
	public void getSortResult(String orderby, String pointord, String name, int sortFlag) {
		btTypeOne.setText(name);
		if (!"".equals(orderby)){
			orderName = "price";
			pointord = "";

		}else{
			orderName = "";
		}
		sortCheckFlag = sortFlag;
		sortType = orderby;
		pointOrder = pointord;
		adapter.CleanListView();
		showProgress();
		page = 1;
		getTimeStampTime();
	}

	// While the filter popup is showing, every touch is consumed here and never reaches the
	// activity's views.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (hotelFilterPopup != null && hotelFilterPopup.isShowing())
			return false;
		return super.dispatchTouchEvent(ev);
	}

	// Refreshes the brand popup's seed JSON with the city, location flags and the search keyword's
	// oper and name; KeyWord searches are not sent.
	@Override
	public void hideCallBack() {
		JSONObject json = null;
		try {
			json = new JSONObject(cityJsonString);
			json.put("cityId", cityId);
			json.put("iskilometre", mLocationCity != null && cityId.equals(mLocationCity) ? "1" : "0");
			if (isLocation) {
				json.put("isIndex", "1");
			} else {
				json.put("isIndex", "0");
			}

			if (oper != null && !"KeyWord".equals(oper) && SectionName != null) {
				json.put("oper", oper);
				json.put("name", SectionName);
			}
			SelBrandWinByH5.setGetResult(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDismiss() {
		if (btTypeThree != null){
			btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));
		}
		countDownTimer = new CountDownTimer(100, 100) {
			@Override
			public void onTick(long millisUntilFinished) {

			}
			@Override
			public void onFinish() {
				countDownTimer = null;
				btTypeThree.setChecked(false);
			}
		}.start();
	}

	// Checking a box opens its popup and marks it blue (#0169a3) with the others white; unchecking
	// closes the popup.
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()){
			case R.id.bt_type_one:{
				if (isChecked){
					//TODO 排序弹框显示
					if (hotelFilterPopup != null){
						hotelFilterPopup.dismiss();
					}
					if (popup != null){
						popup.dismiss();
					}
					if (SelBrandWinByH5 != null){
						SelBrandWinByH5.dismiss();
					}
					btTypeOne.setTextColor(Color.parseColor("#0169a3"));
					btTypeTwo.setTextColor(Color.parseColor("#FFFFFF"));
					btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));
					btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));
					popupView.setVisibility(View.VISIBLE);
					// The sort popup is built once and reused until the map launch clears it.
					if (hotelSortPopup == null){
						hotelSortPopup = new HotelSortPopup(this, sortType,popupView, btTypeOne, null,sortCheckFlag,locationAddress);
					}
					hotelSortPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					hotelSortPopup.setFocusable(true);
					hotelSortPopup.setOutsideTouchable(true);
					hotelSortPopup.setOnSortCallBack(this);
				}else {
					// Unchecking assumes the sort popup exists, which holds because checking
					// always builds it.
					hotelSortPopup.dismiss();
				}
				break;
			}
			case R.id.bt_type_two:{
				if (isChecked){
					if (SelBrandWinByH5 != null){
						SelBrandWinByH5.dismiss();
					}
					btTypeTwo.setTextColor(Color.parseColor("#0169a3"));
					btTypeOne.setTextColor(Color.parseColor("#FFFFFF"));
					btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));
					btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));

					if (getInternet()){
						popupView.setVisibility(View.VISIBLE);
						// Unlike the icon's popup, this one opens at the bottom with mode 1 and is
						// rebuilt on each check.
						popup = new NewHotelStarTypePopup(this, popupClickFlag, model, popupView, isCleanString, btTypeTwo,null,1);
						popup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						popup.setFocusable(true);
						popup.setOutsideTouchable(true);
						popup.setHotelStarAndPrice(new NewHotelStarTypePopup.HotelStarAndPrice() {
							@Override
							public void getStarPrice(SelectionModel model1, String flag, String isClean) {
								model = model1;
								isCleanString = isClean;
								lowPrice = model.getLowString();
								highPrice = model.getHighString();
								mSrarName = new StringBuffer();
								mStarString = new StringBuffer();
								// Joins the chosen star names and ids with commas, so ids "3" and
								// "4" become "3,4", which then replaces starRatedIdstr.
								for (int i = 0; i < model.getStarNameBuffer().size(); i++) {
									if (i == 0) {
										mSrarName.append(model.getStarNameBuffer().get(i));
									} else {
										mSrarName.append(",").append(model.getStarNameBuffer().get(i));
									}
								}

								for (int i = 0; i < model.getStarStringBuffer().size(); i++) {
									if (i == 0) {
										mStarString.append(model.getStarStringBuffer().get(i));
									} else {
										mStarString.append(",").append(model.getStarStringBuffer().get(i));
									}
								}
								starRatedIdstr = mStarString.toString();

								switch (flag) {
									case "ONE": {
										hotel_screening.setImageResource(R.drawable.hotel_screening1);
										page = 1;
										if (getInternet()) {
											if (bgLayout.getVisibility() == View.VISIBLE) {
												bgLayout.setVisibility(View.GONE);
											}
											showProgress();
											adapter.CleanListView();
											CodeFlag = "1";
											getTimeStampTime();
										} else {
											adapter.CleanListView();
											bgImageLayout(bgNoWifi);
										}
										break;
									}
									case "TWO": {
										try {
											// Here the active-filter test uses an empty star-name
											// list in place of a 不限 star name.
											if (model.getHighString().equals("") && model.getLowString().equals("") && model1.getStarNameBuffer().size() == 0 && model.getKilometreString() == 10) {
												hotel_screening.setImageResource(R.drawable.hotel_screening1);
											} else {
												hotel_screening.setImageResource(R.drawable.hotel_screening2);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										page = 1;
										try {
											if (model.getHighString().equals("") && model.getLowString().equals("") && model1.getStarNameBuffer().size() == 0) {
												hotel_screening.setImageResource(R.drawable.hotel_screening1);
											} else {
												hotel_screening.setImageResource(R.drawable.hotel_screening2);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										if (getInternet()) {
											if (bgLayout.getVisibility() == View.VISIBLE) {
												bgLayout.setVisibility(View.GONE);
											}
											showProgress();
											adapter.CleanListView();
											CodeFlag = "1";
											getTimeStampTime();
										} else {
											adapter.CleanListView();
											bgImageLayout(bgNoWifi);
										}
										break;
									}
									case "THREE": {
										isCleanString = "1";
										break;
									}
									default:
										break;
								}
							}
						});
					}else {
						bgImageLayout(bgNoWifi);
					}
				}else {
					if (popup != null){
						popup.dismiss();
					}
				}
				break;
			}
			case R.id.bt_type_three:{
				if (isChecked){
					btTypeThree.setTextColor(Color.parseColor("#0169a3"));
					btTypeOne.setTextColor(Color.parseColor("#FFFFFF"));
					btTypeTwo.setTextColor(Color.parseColor("#FFFFFF"));
					btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));
					SelBrandWinByH5.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					SelBrandWinByH5.setFocusable(true);
					SelBrandWinByH5.setOutsideTouchable(true);
					SelBrandWinByH5.setOnBackListener(new CommonPopupWindow.CallCommonDataListetner() {
						@Override
						public void CallDataInfo(JSONObject object) {
							// Clears all three name buffers, then rebuilds them from the popup
							// selections. A 不限 choice becomes an empty name, and two chain names A
							// and B become "A,B".
							ChainName.delete(0, ChainName.length());
							Bizsectionname.delete(0, Bizsectionname.length());
							SectionNames.delete(0, SectionNames.length());
							SelBrandWinByH5.dismiss();
							LogUtils.e(object.toString());
							btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));
							Gson gson = new Gson();
							hotelFilterModel = gson.fromJson(object.toString(), HotelFilterModel.class);
							for (int i = 0; i < hotelFilterModel.getSeleted().size(); i++) {
								if ("不限".equals(hotelFilterModel.getSeleted().get(i).getName())) {
									hotelFilterModel.getSeleted().get(i).setName("");
								}
								if ("ChainName".equals(hotelFilterModel.getSeleted().get(i).getOper())) {
									if (ChainName.length() == 0) {
										ChainName.append(hotelFilterModel.getSeleted().get(i).getName());
									} else {
										ChainName.append(",").append(hotelFilterModel.getSeleted().get(i).getName());
									}
								} else if ("Bizsectionname".equals(hotelFilterModel.getSeleted().get(i).getOper())) {
									if (Bizsectionname.length() == 0) {
										Bizsectionname.append(hotelFilterModel.getSeleted().get(i).getName());
									} else {
										Bizsectionname.append(",").append(hotelFilterModel.getSeleted().get(i).getName());
									}
								} else if ("SectionName".equals(hotelFilterModel.getSeleted().get(i).getOper())) {
									if (SectionNames.length() == 0) {
										SectionNames.append(hotelFilterModel.getSeleted().get(i).getName());
									} else {
										SectionNames.append(",").append(hotelFilterModel.getSeleted().get(i).getName());
									}
								} else if ("kilometre".equals(hotelFilterModel.getSeleted().get(i).getOper())) {
									// The distance text is turned into the radius: "5公里" becomes
									// "5", and "全城" becomes "".
									radius = hotelFilterModel.getSeleted().get(i).getName().replace("公里", "").replace("全城", "");
								}
							}
							adapter.CleanListView();
							showProgress();
							page = 1;
							getTimeStampTime();
						}
					});
				}else {
					SelBrandWinByH5.dismiss();
				}
				break;
			}
			case R.id.bt_type_four:{
				if (isChecked){
					if (SelBrandWinByH5 != null){
						SelBrandWinByH5.dismiss();
					}

					btTypeFour.setTextColor(Color.parseColor("#0169a3"));
					btTypeOne.setTextColor(Color.parseColor("#FFFFFF"));
					btTypeTwo.setTextColor(Color.parseColor("#FFFFFF"));
					btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));

					// A new popup is seeded from the positions the map returned. On later
					// openings, the current positions are copied into the init_ fields and the
					// list is refreshed.
					if (hotelFilterPopup == null){
						rightIndex = tempPayPosition;
						hotelFilterPopup = new HotelFilterPopup(this, popupView, leftIndex, rightIndex, btTypeFour, null);
						hotelFilterPopup.temp_pay_position = tempPayPosition;
						hotelFilterPopup.temp_bill_position = tempBillPosition;
						hotelFilterPopup.init_temp_pay_position = tempPayPosition;
						hotelFilterPopup.init_temp_bill_position = tempBillPosition;
					}else {
						hotelFilterPopup.isExecute = true;
						hotelFilterPopup.init_temp_pay_position = hotelFilterPopup.temp_pay_position;
						hotelFilterPopup.init_temp_breakfast_position = hotelFilterPopup.temp_breakfast_position;
						hotelFilterPopup.init_temp_bill_position = hotelFilterPopup.temp_bill_position;

						if(hotelFilterPopup.group.getCheckedRadioButtonId() ==R.id.pay_order){
							hotelFilterPopup.k=hotelFilterPopup.temp_pay_position;
						}else if(hotelFilterPopup.group.getCheckedRadioButtonId() ==R.id.breakfast_message){
							hotelFilterPopup.k=hotelFilterPopup.temp_breakfast_position;
						}else if(hotelFilterPopup.group.getCheckedRadioButtonId() ==R.id.bill_message){
							hotelFilterPopup.k=hotelFilterPopup.temp_bill_position;
						}

						hotelFilterPopup.filterAdapter.notifyDataSetChanged();
					}

					hotelFilterPopup.setFocusable(true);
					hotelFilterPopup.setOutsideTouchable(true);

					// Dismissing the filter popup hides the overlay and resets btTypeFour's
					// colour.
					hotelFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							popupView.setVisibility(View.GONE);
							btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));
						}
					});

					popupView.setVisibility(View.VISIBLE);
					hotelFilterPopup.showAtLocation((View) findViewById(R.id.main),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

					hotelFilterPopup.mClearAll.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Clear-all sets every position to 0 and sets flag_clicked, so
							// confirming afterwards keeps the reset.
							hotelFilterPopup.k =0;
							flag_clicked = true;
							hotelFilterPopup.temp_pay_position = 0;
							hotelFilterPopup.temp_breakfast_position = 0;
							hotelFilterPopup.temp_bill_position = 0;
							hotelFilterPopup.filterAdapter.notifyDataSetChanged();
						}
					});
					hotelFilterPopup.mCompelete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hotelFilterPopup.isExecute = false;
							if (hotelFilterPopup.k ==0 &&flag_clicked){
								hotelFilterPopup.temp_pay_position = 0;
								hotelFilterPopup.temp_breakfast_position = 0;
								hotelFilterPopup.temp_bill_position = 0;
								flag_clicked = false;
							}

							rightIndex = hotelFilterPopup.k;
							leftIndex = hotelFilterPopup.flag;

							// The chosen pay and bill texts are mapped to request codes; for
							// example, 到店付 gives SelfPay and 其他 gives 10.
							if(hotelFilterPopup.payOrderString[hotelFilterPopup.temp_pay_position].equals("不限")){
								PaymentType = "";
							}else if("在线付".equals(hotelFilterPopup.payOrderString[hotelFilterPopup.temp_pay_position])){
								PaymentType = "Prepay";
							}else if("到店付".equals(hotelFilterPopup.payOrderString[hotelFilterPopup.temp_pay_position])){
								PaymentType = "SelfPay";
							}

							if(hotelFilterPopup.billString[hotelFilterPopup.temp_bill_position].equals("不限")){
								InvoiceType = 0;
							}else if("专票".equals(hotelFilterPopup.billString[hotelFilterPopup.temp_bill_position])){
								InvoiceType = 1;
							}else if("普票".equals(hotelFilterPopup.billString[hotelFilterPopup.temp_bill_position])){
								InvoiceType = 2;
							}else if("其他".equals(hotelFilterPopup.billString[hotelFilterPopup.temp_bill_position])){
								InvoiceType = 10;
							}

							LogUtils.e("PaymentType"+PaymentType + "InvoiceType" +InvoiceType);
							hotelFilterPopup.dismiss();
							popupView.setVisibility(View.GONE);
							if(btTypeFour !=null){
								btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));
							}
							//确定

							showProgress();
							adapter.CleanListView();
							CodeFlag = "1";
							page = 1;
							getTimeStampTime();

						}
					});
				}else {
					// Unchecking assumes the filter popup exists, which holds unless the map
					// launch cleared it while the box stayed checked.
					hotelFilterPopup.dismiss();
				}
				break;
			}
		}
	}
}
