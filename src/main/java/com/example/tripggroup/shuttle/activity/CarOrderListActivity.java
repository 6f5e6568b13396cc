/*
 * Shows the user's car-rental orders in a pull-to-refresh list, filtered by status tab, business
 * or private travel, valet booking type and an optional month range. Loads follow one chain: a
 * handler sets the page counter and may clear the rows, then queryOrderList or the tab listener
 * rebuilds regqestParams from refreshFlag and order_type_flag. getTimeStampTask then fetches a
 * timestamp, and httpOrderList adds paging and filter keys, posts the request and appends parsed
 * rows to carOrderList, which the adapter shares. Failures and empty first pages swap in a
 * background image whose text depends on refreshFlag. Vertical drags on the list slide the bottom
 * filter bar out or back in.
 */
package com.example.tripggroup.shuttle.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.shuttle.adapter.CarOrderListAdapter;
import com.example.tripggroup.shuttle.model.CarOrderListModel;
import com.example.tripggroup.shuttle.model.SuccessModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.IBasePopup;
import com.example.tripggroup.valetbooking.view.MonthSelectPopup;
import com.example.tripggroup.valetbooking.view.QueryValetOrderPopup;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the list's item-click listener and as the touch listener of its inner view; view
 * clicks registered with this arrive in the overridden onClick.
 */
public class CarOrderListActivity extends HMBaseActivity
        implements AdapterView.OnItemClickListener, View.OnTouchListener {

	private PullToRefreshListView mListView;
	private RelativeLayout rlback;
	private CarOrderListAdapter mAdapter;
	/**
	 * Backing rows shared with mAdapter: fresh loads clear it and httpOrderList appends to it, so
	 * pull-up pages accumulate below earlier ones.
	 */
	private List<CarOrderListModel> carOrderList = new ArrayList<CarOrderListModel>();
	/**
	 * 1-based page number sent as pageNumber; reset to 1 by every fresh load, raised by pull-up
	 * and stepped back by one when a later page fails.
	 */
	private int currentpage = 1;
	/**
	 * Records the last pull direction: "1" for pull-down, "2" for pull-up.
	 */
	private String downRefresh = "1";

	/**
	 * Request parameters; a new map per load, first holding TravelType and orderStatus, then
	 * paging and filter keys added in httpOrderList.
	 */
	private HashMap<String, Object> regqestParams;
	private TabLayout tabLayout;
	private RelativeLayout bgLayout,layout;
	/**
	 * Keys for bgImageLayout: "1" picks the no-network picture and text, "2" the no-orders one.
	 */
	private String bgNoWifi = "1";
	private String bgFail = "2";
	/**
	 * Gates the empty/error background: bgImageLayout shows it only when true and unBgImageLayout
	 * hides it only when false, so callers set this before calling either.
	 */
	private boolean orderStatusFlag = false;
	private boolean enptyStatusFlag = false;
	private ImageView imageName;
	private TextView imageTitle;
	private TextView title_text_onBusiness, title_text_onPrivate;
	/**
	 * Sent as TravelType: "1" for business, "2" for private, switched by the two title buttons.
	 */
	private String order_type_flag = "1";
    /**
     * Index of the selected status tab, 0 to 3; chooses orderStatus ("" for all, otherwise "1" to
     * "3") in queryOrderList and the empty-list message in bgImageLayout.
     */
    private int refreshFlag = 0;
    private LinearLayout bottom;
    private ObjectAnimator mAnimator;
    /**
     * 0 means hide the bottom bar, 1 means show it; passed to animToolBar.
     */
    private int direction = -1;
    /**
     * Whether the bottom bar is shown; starts true and flips after each animation, so one drag
     * animates only once per change.
     */
    private boolean mShow = true;
    private ImageView valetImage, monthImage ;
    private QueryValetOrderPopup queryValetOrderPopup = null;
    /**
     * Minimum drag distance in pixels before the bottom bar reacts.
     */
    private int mTouchSlop;
    private int mFirstY;
    private int mCurrentY;
    private ValetBookingTitleLayout    valetBookingTitleLayout;
    private List<OneSelectPopupModel>  data;
    /**
     * Passed to the adapter; "0" pairs with BookType "1" by default, "1" pairs with BookType "2"
     * after option "3" in the valet popup.
     */
    private String                     SelectType = "0";
    /**
     * Sent as booktype with every list request.
     */
    private String                     BookType   = "1";
    private MonthSelectPopup           monthSelectPopup;
    /**
     * Month range from the month popup in "begin|end" form; empty means no date keys are sent.
     */
    private String                     valetSelectTime ="";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_oredr_list);
        Log.e("当前Activity为：", "CarOrderListActivity");

        // Only views and listeners are set up here; the first request comes from onResume, which
        // Android runs right after onCreate.
        initView();
		initData();
		initListView();
	}

	private void initView() {
		regqestParams = new HashMap<String, Object>();
		mListView = (PullToRefreshListView) findViewById(R.id.car_order_list_view);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		layout = (RelativeLayout) findViewById(R.id.layout);
		imageName = (ImageView) layout.findViewById(R.id.imageName);
		imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
		title_text_onBusiness = (TextView) findViewById(R.id.title_text_onBusiness);
		title_text_onPrivate = (TextView) findViewById(R.id.title_text_onPrivate);
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		// Tab order matters: the listener maps positions 0 to 3 onto refreshFlag 0 to 3 and
		// orderStatus "", "1", "2", "3".
		tabLayout.addTab(tabLayout.newTab().setText("全部"));
		tabLayout.addTab(tabLayout.newTab().setText("新订单"));
		tabLayout.addTab(tabLayout.newTab().setText("处理中"));
		tabLayout.addTab(tabLayout.newTab().setText("已处理"));

        // Creates monthSelectPopup and binds the bottom bar icons that onClick later handles.
        initValetBooking();

		title_text_onBusiness.setOnClickListener(this);
		title_text_onPrivate.setOnClickListener(this);

		TabLayoutOnclick();
		rlback.setOnClickListener(this);

	}

	private void initData() {
		// The adapter is handed carOrderList and the current SelectType; later loads mutate that
		// same list and then call setList.
		mAdapter = new CarOrderListAdapter(CarOrderListActivity.this, carOrderList, SelectType);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void TabLayoutOnclick() {
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			// Each tab resets to page 1, clears old rows and builds the same parameters
			// queryOrderList would for that refreshFlag. Flags are cleared first so
			// unBgImageLayout really hides a previous error image.
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				orderStatusFlag = false;
				unBgImageLayout();
                enptyStatusFlag = false;
                // Example: selecting position 2 sets refreshFlag 2 and orderStatus "2", so an
                // empty result later shows the processing-orders message.
                switch (tab.getPosition()){
                    case 0 :
                        currentpage = 1;
                        refreshFlag = 0;
                        carOrderList.clear();
                        ProgressHelper.show(CarOrderListActivity.this);
                        regqestParams = new HashMap<String, Object>();
                        regqestParams.put("TravelType", order_type_flag);
                        regqestParams.put("orderStatus","");
                        getTimeStampTask();
                        break;
                    case 1 :
                        currentpage = 1;
                        refreshFlag = 1;
                        carOrderList.clear();
                        ProgressHelper.show(CarOrderListActivity.this);
                        regqestParams = new HashMap<String, Object>();
                        regqestParams.put("TravelType", order_type_flag);
                        regqestParams.put("orderStatus","1");
                        getTimeStampTask();
                        break;
                    case 2:
                        currentpage = 1;
                        refreshFlag = 2;
                        carOrderList.clear();
                        ProgressHelper.show(CarOrderListActivity.this);
                        regqestParams = new HashMap<String, Object>();
                        regqestParams.put("TravelType", order_type_flag);
                        regqestParams.put("orderStatus","2");
                        getTimeStampTask();
                        break;
                    case 3:
                        currentpage = 1;
                        refreshFlag = 3;
                        carOrderList.clear();
                        ProgressHelper.show(CarOrderListActivity.this);
                        regqestParams = new HashMap<String, Object>();
                        regqestParams.put("TravelType", order_type_flag);
                        regqestParams.put("orderStatus","3");
                        getTimeStampTask();
                        break;
                }
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()){
			case R.id.rlback:
                finish();
				break;
			// Switching to business keeps the current tab filter because queryOrderList rebuilds
			// parameters from refreshFlag; only TravelType changes.
			case R.id.title_text_onBusiness :
                onBusiness("a");
                order_type_flag = "1";
                enptyStatusFlag = false;
                orderStatusFlag = false;
                unBgImageLayout();
                ProgressHelper.show(CarOrderListActivity.this);
                currentpage = 1;
                carOrderList.clear();
                queryOrderList();
				break;
			// Same steps as business, with TravelType "2" and the private button highlighted.
			case R.id.title_text_onPrivate :
                onBusiness("b");
                order_type_flag = "2";
                enptyStatusFlag = false;
                orderStatusFlag = false;
                unBgImageLayout();
                ProgressHelper.show(CarOrderListActivity.this);
                currentpage = 1;
                carOrderList.clear();
                queryOrderList();
				break;
			// The popup returns its updated option list, kept in data so the next popup opens with
			// the same selection, plus a chosen name; an empty name leaves the filter and rows
			// untouched.
			case com.example.tripggroup1.R.id.valetImage :
                queryValetOrderPopup = new QueryValetOrderPopup(this);
                queryValetOrderPopup.setList(data).callBack(new IBasePopup.BaseBack() {
                    @Override
                    public void back(Object obj, String name) {
						data = (List<OneSelectPopupModel>)obj;
						if (!name.equals("")) {
							mAdapter.clean();
							currentpage = 1;
							// Option "3" switches to SelectType "1" and BookType "2"; "1" and any
							// other name fall back to "0" and "1".
							switch (name) {
								case "1" :
									SelectType = "0";
									BookType   = "1";
									break;
								case "3":
									SelectType = "1";
									BookType   = "2";
									break;
								default:
									SelectType = "0";
									BookType   = "1";
									break;
							}
							// Hidden directly rather than through unBgImageLayout, so the
							// background clears whatever orderStatusFlag holds.
							bgLayout.setVisibility(View.GONE);
							ProgressHelper.show(CarOrderListActivity.this);
							queryOrderList();
							valetImage.setImageResource(com.example.tripggroup1.R.drawable.valetimageyes);
						}
                    }
                });
                queryValetOrderPopup.show(CarOrderListActivity.this,Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM,0,0);
                break;
			case com.example.tripggroup1.R.id.monthImage :
                monthSelectPopup.backGroundAlpha(0.2f);
                // 显示窗口
                monthSelectPopup.showAtLocation((View) findViewById(com.example.tripggroup1.R.id.main),
                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
                monthSelectPopup.setBirthdayListener(new MonthSelectPopup.BirthdayListener() {

                    @Override
                    public void callBack(String date) {
                        // httpOrderList splits this value on "|" into CreateDateBegin and
                        // CreateDateEnd.
                        valetSelectTime = date;
                        // 按照时间查询订单列表，使list列表刷新
                        currentpage = 1;
                        mAdapter.clean();
                        bgLayout.setVisibility(View.GONE);
                        ProgressHelper.show(CarOrderListActivity.this);
                        queryOrderList();
                        monthImage.setImageResource(com.example.tripggroup1.R.drawable.monthimageyes);
                    }

                    @Override
                    public void cancelBack() {
                        // 恢复最初的数据，使List刷新
                        valetSelectTime = "";
                        currentpage = 1;
                        mAdapter.clean();
                        bgLayout.setVisibility(View.GONE);
                        ProgressHelper.show(CarOrderListActivity.this);
                        queryOrderList();
                        monthImage.setImageResource(com.example.tripggroup1.R.drawable.monthimageno);
                    }
                });
			default :
				break;
		}

	}

	///判断是商务（B2B）个人（B2C）
	private void onBusiness(String name){
		// "a" highlights the business button, "b" the private one; any other value changes
		// nothing.
		if(name.equals("a")) {
			title_text_onBusiness.setBackgroundResource(R.drawable.bg_planeorderlist);
			title_text_onPrivate.setBackgroundResource(R.drawable.unbg_planeorderlist);
			title_text_onBusiness.setTextColor(Color.parseColor("#ffffff"));
			title_text_onPrivate.setTextColor(Color.parseColor("#666666"));
		}else if (name.equals("b")){
			title_text_onBusiness.setBackgroundResource(R.drawable.unbg_planeorderlist);
			title_text_onPrivate.setBackgroundResource(R.drawable.bg_planeorderlist);
			title_text_onPrivate.setTextColor(Color.parseColor("#ffffff"));
			title_text_onBusiness.setTextColor(Color.parseColor("#666666"));
		}
	}


	// ///////////////////////////////////////////////请求时间戳任务//////////////////////////////////////////////////////
	private void getTimeStampTask() {
		// The timestamp is fetched before every list request; a null or empty result aborts the
		// load, rolls a later page back by one so the next pull-up retries it, and ends the pull
		// indicator.
		HMPublicMethod.getTimeStamp(NewURL_RequestCode.CAR_TIMESTAMP,
				new HMPublicMethod.ICallBack() {

					@Override
					public void doResult(String result) {
						if (result == null || "".equals(result)) {
							if (currentpage > 1) currentpage--;
							mListView.onRefreshComplete();
							ProgressHelper.hide();
							ToaskUtils.showToast("时间撮获取失败,请稍后重试!");
						} else {
							// Network is checked only after the timestamp arrives; offline, the
							// no-network background replaces the list request.
							if (getInternet()) {
								httpOrderList(result);
							}else {
								ProgressHelper.hide();
								orderStatusFlag = true;
								bgImageLayout(bgNoWifi);
							}
						}
					}
				});
	}

	//发送订单列表请求
	private void httpOrderList(String date){
		// user_code from the "keys" preferences identifies the member and defaults to empty when
		// absent.
		SharedPreferences sp = getSharedPreferences("keys",Context.MODE_PRIVATE);
		String user_code = sp.getString("user_code", "");
		sp.getString("cname", "");
		regqestParams.put("membercode", user_code);
		// The page number goes with a fixed pageSize of 20.
		regqestParams.put("pageNumber", currentpage+"");
		regqestParams.put("pageSize", "20");
        regqestParams.put("booktype", BookType);
        try {
            // The pipe is escaped because split takes a regex. For "X|Y", CreateDateBegin is X and
            // CreateDateEnd is Y; a value without a pipe throws on timeList[1] after
            // CreateDateBegin is set, and the catch lets the request proceed.
            if (!"".equals(valetSelectTime)) {
                String[]timeList = valetSelectTime.split("\\|");
                regqestParams.put("CreateDateBegin", timeList[0]);
                regqestParams.put("CreateDateEnd", timeList[1]);
                regqestParams.put("CreateDateBegin", timeList[0]);
                regqestParams.put("CreateDateEnd", timeList[1]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
		// The map is replaced by what CommonMethod.getNewKeyByHashMap returns for the "carModel"
		// key, and that returned map is what gets posted.
		regqestParams =  CommonMethod.getNewKeyByHashMap(regqestParams,"carModel");

		HttpUtil.sendPostRequest(CarOrderListActivity.this,
				NewURL_RequestCode.BASE_URL + "RentCar/NewRentCarOrderList?", regqestParams, false,
				new HttpUtil.HttpBack() {
					@Override
					public void onSucceed(String Json) {
						// Hidden before parsing so the loading dialog goes away even when parsing
						// throws.
						ProgressHelper.hide();
						try {
							JSONObject json = new JSONObject(Json);
							/*{"Message":"成功","Code":200,"Result":{"count":"2","data":[]}}*/
							String code = json.optString("Code");
							String msg  = json.optString("Message");

							JSONObject jsonObjOut = json.optJSONObject("Result");
							JSONArray jsonArrayOut = jsonObjOut
									.optJSONArray("data");

							// Each object in Result.data becomes one CarOrderListModel appended to
							// carOrderList, so a pull-up page adds to the rows already shown.
							if (jsonArrayOut != null && jsonArrayOut.length() > 0) {
								for (int i = 0; i < jsonArrayOut.length(); i++) {

									JSONObject jsonObj = jsonArrayOut.optJSONObject(i);
									CarOrderListModel model = new CarOrderListModel();
									//操作时间
									model.setCreateTime(jsonObj.optString("createtime"));
									///订单状态
									model.setOrderStatus(jsonObj.optString("orderstatus"));
									///子订单Id
									model.setSubOrderCode(jsonObj.optString("subordercode"));
									///子订单流水号
									model.setSubOrderSerialNumber(jsonObj.optString("suborderserialnumber"));
									///产品名称
									model.setProductTypeName(jsonObj.optString("producttypename"));
									///公司名称
									model.setCompanyName(jsonObj.optString("companyname"));
									///用户名称
									model.setMemberName(jsonObj.optString("membername"));
									///会员号
									model.setMemberCode(jsonObj.optString("membercode"));
									///会员等级
									model.setMemberStar(jsonObj.optString("memberstar"));
									///订单流水号
									model.setMainOrderCode(jsonObj.optString("mainordercode"));
									///乘车人
									model.setPeopleName(jsonObj.optString("peoplename"));
									//出行时间
									model.setRentCarDate(jsonObj.optString("rentcardate"));
									///出发时间
									model.setRentCarTime(jsonObj.optString("rentcartime"));
									///出发城市
									model.setDepCityName(jsonObj.optString("depcityname"));
									///出发地点
									model.setDepAddress(jsonObj.optString("depaddress"));
									///到达地点
									model.setArrAddress(jsonObj.optString("arraddress"));
									///出发城市编码
									model.setDepCityCode(jsonObj.optString("depcitycode"));
									///城市名称
									model.setCityName(jsonObj.optString("cityname"));
									///支付状态
									model.setPayStatus(jsonObj.optString("paystatus"));
									///是否允许撤销
									model.setIsRevocation(jsonObj.optString("isrevocation"));
									///预定状态
									model.setBusinessStatusName(jsonObj.optString("businessstatusname"));
									///业务状态
									model.setBusinessStatusCode(jsonObj.optString("businessstatuscode"));
									///是否允许退票
									model.setIsBackOrder(jsonObj.optString("isbackorder"));
									///User申请退票状态
									model.setApplyRetreatOrderStatus(jsonObj.optString("applyretreatorderstatus"));
									///产品类型Id
									model.setProductTypeId(jsonObj.optString("producttypeid"));
									///出行类型
									model.setTravelType(jsonObj.optString("traveltype"));
									///支付类型
									model.setPayMentType(jsonObj.optString("paymenttype"));
									///订单总消费
									model.setProductTotalPrice(jsonObj.optString("producttotalprice"));
									///已支付金额
									model.setRealinComeaMount(jsonObj.optString("realincomeamount"));
									///欠款金额
									model.setArrearsaMount(jsonObj.optString("arrearsamount"));
									///应收金额
									model.setReceivableAmount(jsonObj.optString("receivableamount"));
									///已接单次数/派单次数
									model.setTheNumber(jsonObj.optString("thenumber"));
									///乘车总次数
									model.setRidingNumber(jsonObj.optString("ridingnumber"));
									///订单统一标识
									model.setOrderFlag(jsonObj.optString("orderflag"));
									///vip
									model.setVipCode(jsonObj.optString("vipCode"));
                                    ///业务状态码
                                    model.setBusinessStatusCode(jsonObj.optString("businessstatuscode"));

									carOrderList.add(model);

								}
								mAdapter.setList(SelectType);
							} else {
								// An empty page 1 means no orders and shows the background for
								// refreshFlag; an empty later page only shows a toast and keeps
								// earlier rows.
								if(currentpage == 1) {
									orderStatusFlag = true;
									bgImageLayout(bgFail);
								} else {
									ToaskUtils.showToast("没有更多数据");
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached after both a parsed response and a JSONException, so the pull
						// indicator stops in either case.
						mListView.onRefreshComplete();
						mAdapter.setList(SelectType);
					}

					@Override
					public void onFailed(String fail) {
						// Rolling back a later page: if page 3 fails, currentpage returns to 2 and
						// the next pull-up asks for 3 again.
						if (currentpage > 1) currentpage--;
						mListView.onRefreshComplete();
						ProgressHelper.hide();
						orderStatusFlag = true;
						bgImageLayout(bgFail);
					}

					@Override
					public void onStart() {

					}
				});

	}

	private void initListView() {
		// BOTH enables pull-down to reload from page 1 and pull-up for the next page; the proxies
		// with (true, false) label the header and (false, true) the footer.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView
				.getLoadingLayoutProxy(true, false)
				.setPullLabel(HMCommon.PullDownLabel);
		mListView
				.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(HMCommon.RefreshingDownLabel);
		mListView
				.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(HMCommon.ReleaseDownLabel);

		mListView
				.getLoadingLayoutProxy(false, true)
				.setPullLabel(HMCommon.PullUpLabel);
		mListView
				.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(HMCommon.RefreshingUpLabel);
		mListView
				.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(HMCommon.ReleaseUpLabel);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				currentpage = 1;
				downRefresh = "1";
				ProgressHelper.show(CarOrderListActivity.this);
				HMPublicMethod.setListView(mListView);
				if (getInternet()) {
					orderStatusFlag = false;
					unBgImageLayout();
					carOrderList.clear();
					queryOrderList();
				} else {
					ProgressHelper.hide();
					mListView.onRefreshComplete();
					orderStatusFlag = true;
					bgImageLayout(bgNoWifi);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				ProgressHelper.show(CarOrderListActivity.this);
				HMPublicMethod.setListView(mListView);
				downRefresh = "2";
				if (getInternet()) {
					currentpage = currentpage + 1;
					enptyStatusFlag = true;
					unBgImageLayout();
					queryOrderList();
				}else{
					ProgressHelper.hide();
					mListView.onRefreshComplete();
					ToaskUtils.showToast("网络不给力，请稍后再试试吧");
				}

			}
		});

	}

    /**
     * Cancels a running animation first so a quick reversal starts from the bar's current
     * translation. Direction 0 slides the bar down by its own height, off screen; any other value
     * slides it back to 0 over 500 ms.
     */
    private void animToolBar(int direction) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        if (direction == 0) {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), bottom.getHeight());
        } else {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), 0);
        }
        mAnimator.setDuration(500);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
    }

	// 列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one because the pull-to-refresh list puts its header at index 0;
		// position 1 is carOrderList element 0.
		SuccessModel model = new SuccessModel();
        model.setSubOrderCode(carOrderList.get(position - 1).getSubOrderCode());
        model.setSubOrderSerialNumber(carOrderList.get(position - 1).getSubOrderSerialNumber());
        model.setActivityName("CarOrderListActivity");

        Intent carDetail;
        // orderFlag "1" opens FAWCarDetailActivity and also passes the current TravelType;
        // anything else opens CarDetailActivity.
        if ("1".equals(carOrderList.get(position - 1).getOrderFlag())) {
            carDetail = new Intent(this, FAWCarDetailActivity.class);
            model.setTravelType(order_type_flag);
        } else {
            carDetail = new Intent(this, CarDetailActivity.class);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("SuccessModel", model);
        carDetail.putExtras(bundle);
        startActivity(carDetail);
	}

	@Override
	protected void onDestroy() {
		// HMHttpTool's cancel routine runs before the base activity is torn down.
		HMHttpTool.cancleHttpPostOrGet();
		super.onDestroy();
	}

    private void unBgImageLayout() {
        // Hides the background only when no error state is pending.
        if (!orderStatusFlag) {
            bgLayout.setVisibility(View.GONE);
        }
    }

	/**
	 * Picture and text are set even when orderStatusFlag is false; only visibility depends on it.
	 * For "2", refreshFlag picks the text, e.g. refreshFlag 1 gives the no-new-orders message.
	 */
	private void bgImageLayout(String param) {
		if (orderStatusFlag) {
			bgLayout.setVisibility(View.VISIBLE);
		}
		switch (param) {
			case "1":
				imageName.setImageResource(R.drawable.nowifi);
				imageTitle.setText("网络不给力，请稍后再试试吧");
				break;
			case "2":
				imageName.setImageResource(R.drawable.noprompt);
                switch (refreshFlag){
                    case 0:
                        imageTitle.setText("亲！您暂无订单！");
                        break;
                    case 1:
                        imageTitle.setText("亲！您暂无新订单！");
                        break;
                    case 2:
                        imageTitle.setText("亲！您暂无处理中用车订单！");
                        break;
                    case 3:
                        imageTitle.setText("亲！您暂无已处理用车订单！");
                        break;
                }
				break;
		}
	}

	/**
	 * Single step from queryOrderList into the timestamp-then-list chain.
	 */
	private void getListDate() {
        getTimeStampTask();
    }

    /**
     * Rebuilds regqestParams from scratch so page, date and booktype keys from the previous
     * request never carry over; a refreshFlag outside 0 to 3 sends nothing.
     */
    private void queryOrderList() {
        switch (refreshFlag) {
            case 0:
                regqestParams = new HashMap<String, Object>();
                regqestParams.put("TravelType", order_type_flag);
                regqestParams.put("orderStatus", "");
                getListDate();
                break;
            case 1:
                regqestParams = new HashMap<String, Object>();
                regqestParams.put("TravelType", order_type_flag);
                regqestParams.put("orderStatus", "1");
                getListDate();
                break;
            case 2:
                regqestParams = new HashMap<String, Object>();
                regqestParams.put("TravelType", order_type_flag);
                regqestParams.put("orderStatus", "2");
                getListDate();
                break;
            case 3:
                regqestParams = new HashMap<String, Object>();
                regqestParams.put("TravelType", order_type_flag);
                regqestParams.put("orderStatus", "3");
                getListDate();
                break;
        }
    }

    /**
     * Runs on first start and on every return, e.g. from a detail screen; when online it reloads
     * page 1 with the current tab and filters so changed order states show.
     */
    @Override
	protected void onResume() {
		super.onResume();
        ProgressHelper.show(CarOrderListActivity.this);
        if (getInternet()) {
            currentpage = 1;
            carOrderList.clear();
            orderStatusFlag = false;
            unBgImageLayout();
            queryOrderList();
        }else {
            orderStatusFlag = true;
            ProgressHelper.hide();
            bgImageLayout(bgNoWifi);
        }
	}
    private void initValetBooking() {
        // Attaches this as touch listener on the list's inner ListView so drags drive the bottom
        // bar.
        monthSelectPopup = new MonthSelectPopup(this);
        bottom = (LinearLayout) findViewById(com.daimajia.swipe.R.id.bottom);
        monthImage = (ImageView) findViewById(com.example.tripggroup1.R.id.monthImage);
        valetImage = (ImageView) findViewById(com.example.tripggroup1.R.id.valetImage);
        monthImage.setOnClickListener(this);
        valetImage.setOnClickListener(this);
        bottom.setVisibility(View.VISIBLE);
        mListView.getRefreshableView().setOnTouchListener(this);
        valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(com.example.tripggroup1.R.id.valetBookingTitleLayout);
        // Both model-state callbacks hide the valet title layout.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel localModel) {
                valetBookingTitleLayout.animGONE();
            }

            @Override
            public void CommonModeBack() {
                valetBookingTitleLayout.animGONE();
            }
        });
        // The valet filter icon is shown only when isSecretary returns "2".
        if (!ValetBookingUtils.isSecretary(this).equals("2")) {
            valetImage.setVisibility(View.GONE);
        } else {
            valetImage.setVisibility(View.VISIBLE);
        }

        // Preloads the valet popup's option list; the popup callback later replaces it with the
        // user's choices.
        data = ValetBookingUtils.get();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the list still receives every event and scrolls normally.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的纵坐标
                mFirstY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                Log.d("xinwa", "Action_up");
                break;
            case MotionEvent.ACTION_MOVE:
                // Compared with the Y saved at ACTION_DOWN, not the previous move, so the distance
                // grows through one drag; down at 300 and now at 200 is a 100-pixel upward drag
                // that hides a shown bar.
                mCurrentY = (int) event.getY();

                // 手指下移显示底栏，上移隐藏底栏
                if (mCurrentY > mFirstY) {
                    if ((mCurrentY - mFirstY) > mTouchSlop) {
                        direction = 1;
                        if (!mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                } else if ((mFirstY - mCurrentY) > mTouchSlop) {
                    direction = 0;
                    if (mShow) {
                        animToolBar(direction);
                        mShow = !mShow;
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }
}
