/*
 * Shows the signed-in member's car orders as a paged, pull-to-refresh list. The list is filtered
 * by travel type (the two title toggles), by order state (four tabs) and by an optional
 * creation-date range picked from a month popup. Every filter change resets pageNumber to 1,
 * empties the shared list and calls httpOrderList, whose success callback appends the returned
 * records to that list and hands it to the adapter. Pulling down reloads page 1, pulling up asks
 * for the next page, and a failed request steps the page back. Swipes on the list slide the bottom
 * bar out or back, and tapping a row opens that order's details.
 */
package com.example.tripggroup.reserveCar.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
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

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reserveCar.adapter.CarOrderListAdapter;
import com.example.tripggroup.reserveCar.model.CarOrderListModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.valetbooking.view.MonthSelectPopup;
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
 * Registered by setListener as the row-click and list-touch handler; button clicks arrive through
 * the overridden onClick.
 */
public class CarOrderListActivity extends CarBaseActivity implements AdapterView.OnItemClickListener, View.OnTouchListener {
    private RelativeLayout rlback;
    private TextView title_text_onBusiness;
    private TextView title_text_onPrivate;
    private PullToRefreshListView listView;
    private LinearLayout bottomLayout;
    /**
     * Read once in initData with an empty-string default and sent as membercode on every request.
     */
    private String userCodeNo;
    private String orderTravelType = "0";// 因公 0、因私 1
    /**
     * One-based page index sent with each request; onFailed lowers it again after a failed
     * next-page request.
     */
    private int pageNumber = 1;
    private int refreshFlag = 0;// ：全部0、新订单：1、处理中：2、已处理：3
    private CarOrderListAdapter adapter;
    /**
     * Accumulates every loaded page in order. The adapter is given this same list and onItemClick
     * indexes into it, so it is cleared whenever pageNumber goes back to 1.
     */
    private List<CarOrderListModel> list = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Kept so that a running slide of bottomLayout can be cancelled before a new one starts.
     */
    private ObjectAnimator mAnimator;
    // 滚动方向
    private int direction = -1, mTouchSlop;
    // 初始状态，  true显示  ，false隐藏
    private boolean mShow = true;
    /**
     * Y of the last ACTION_DOWN on the list; each move is measured against this, not against the
     * previous move.
     */
    private int mFirstY;
    private int mCurrentY;

    private ImageView monthImage;
    private MonthSelectPopup monthSelectPopup;
    /**
     * Bounds sent as createdatebegin and createdateend; both empty means no date filter.
     */
    private String createDateBegin = "";
    private String createDateEnd = "";

    /**
     * Inflates the order-list layout, makes it the content view and returns it to the base
     * activity.
     */
    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_reserve_car_order_list, null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        title_text_onBusiness = (TextView) $(R.id.title_text_onBusiness);
        title_text_onPrivate = (TextView) $(R.id.title_text_onPrivate);
        rlback = (RelativeLayout) $(R.id.rlback);
        tabLayout = (TabLayout) $(R.id.tabLayout);
        listView = (PullToRefreshListView) $(R.id.listView);
        bottomLayout = (LinearLayout) $(R.id.bottomLayout);
        monthImage = (ImageView) $(R.id.monthImage);
    }

    /**
     * The four tabs are added in the order of the orderState codes, so a tab's position is the
     * value sent. The tab listener is attached only after the tabs exist. Adding the first tab
     * selects it, and with no listener yet that selection starts no request, which leaves the
     * first load to setNetwork.
     */
    @Override
    public void initData() {
        userCodeNo = (String) HMSPUtils.get(CarOrderListActivity.this, "user_code", "");

        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("新订单"));
        tabLayout.addTab(tabLayout.newTab().setText("处理中"));
        tabLayout.addTab(tabLayout.newTab().setText("已处理"));

        adapter = new CarOrderListAdapter(this);
        listView.setAdapter(adapter);

        //年度月份弹框处理
        monthSelectPopup = new MonthSelectPopup(this);

        TabLayoutOnclick();
        initListView();
    }

    /**
     * Click listeners all point to this activity, so taps reach onClick below. The touch listener
     * goes on the inner ListView because that view receives the scroll gestures.
     */
    @Override
    public void setListener() {
        title_text_onBusiness.setOnClickListener(this);
        title_text_onPrivate.setOnClickListener(this);
        rlback.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.getRefreshableView().setOnTouchListener(this);
        monthImage.setOnClickListener(this);
    }

    /**
     * Loads the first page with the initial filters: all states, business trips and no date range.
     */
    @Override
    public void setNetwork() {
        httpOrderList();
    }

    /**
     * Calls super first so the base class still sees every click. The month image opens the popup
     * and installs a fresh listener each time. The travel-type toggles restyle the buttons, set
     * orderTravelType and reload while keeping the current tab's refreshFlag.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.monthImage:
                monthSelectPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                monthSelectPopup.setBirthdayListener(new MonthSelectPopup.BirthdayListener() {
                    @Override
                    public void callBack(String date) {
                        if (!TextUtils.isEmpty(date)) {
                            try {
                                // The date comes back as begin|end, and the pipe is escaped
                                // because split takes a regex; for "A|B", createDateBegin becomes
                                // A and createDateEnd becomes B. With no pipe, the second index
                                // throws and is caught, so begin holds the whole string while end
                                // keeps its old value. An empty date leaves the old range in place
                                // but still reloads below.
                                String[] strings = date.split("\\|");
                                createDateBegin = strings[0];
                                createDateEnd = strings[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Both choosing a month and cancelling reload the list. Cancelling also
                        // clears the date range and changes the icon.
                        adapter.clean();
                        backgroundView.addBackground(1, false, listView);
                        // pageNumber and list are reset here, so the reload starts again from the
                        // first page.
                        pageNumber = 1;
                        list.clear();
                        httpOrderList();
                        monthImage.setImageResource(R.drawable.monthimageyes);
                    }

                    @Override
                    public void cancelBack() {
                        // Clearing both bounds drops the date filter from the next request.
                        createDateBegin = "";
                        createDateEnd = "";
                        pageNumber = 1;
                        list.clear();
                        adapter.clean();
                        backgroundView.addBackground(1, false, listView);
                        httpOrderList();
                        monthImage.setImageResource(R.drawable.monthimageno);
                    }
                });
                break;
            case R.id.rlback:
                finish();
                break;
            case R.id.title_text_onBusiness:
                onBusiness("a");
                orderTravelType = "0";
                TabOperation();
                break;
            case R.id.title_text_onPrivate:
                onBusiness("b");
                orderTravelType = "1";
                TabOperation();
                break;
            default:
                break;
        }
    }

    /**
     * "a" highlights the business button and greys the private one, and "b" does the reverse; any
     * other value changes nothing.
     */
    private void onBusiness(String fage) {
        if (fage.equals("a")) {
            title_text_onBusiness.setBackgroundResource(R.drawable.bg_planeorderlist);
            title_text_onPrivate.setBackgroundResource(R.drawable.unbg_planeorderlist);
            title_text_onBusiness.setTextColor(Color.WHITE);
            title_text_onPrivate.setTextColor(Color.parseColor("#666666"));
        } else if (fage.equals("b")) {
            title_text_onBusiness.setBackgroundResource(R.drawable.unbg_planeorderlist);
            title_text_onPrivate.setBackgroundResource(R.drawable.bg_planeorderlist);
            title_text_onPrivate.setTextColor(Color.WHITE);
            title_text_onBusiness.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Each of the four positions passes straight through as the new refreshFlag. Reselecting the
     * current tab fires no reload because onTabReselected is empty.
     */
    private void TabLayoutOnclick() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        TabOperation(tab.getPosition());
                        break;
                    case 1:
                        TabOperation(tab.getPosition());
                        break;
                    case 2:
                        TabOperation(tab.getPosition());
                        break;
                    case 3:
                        TabOperation(tab.getPosition());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Hides the list view, resets paging and clears the loaded orders, then requests page 1 for
     * the chosen state.
     */
    private void TabOperation(int fage) {
        backgroundView.addBackground(1, false, listView);
        listView.setVisibility(View.GONE);
        pageNumber = 1;
        refreshFlag = fage;
        list.clear();
        httpOrderList();
    }

    /**
     * Does the same reset as the overload but keeps refreshFlag, so a travel-type change reloads
     * within the tab already selected.
     */
    private void TabOperation() {
        backgroundView.addBackground(1, false, listView);
        listView.setVisibility(View.GONE);
        pageNumber = 1;
        list.clear();
        httpOrderList();
    }

    /**
     * Posts the current filters and page with pageSize fixed at 20, so page 3 asks for the third
     * block of 20. Every call shows the progress indicator, and both callbacks hide it.
     */
    private void httpOrderList() {
        showBaseProgress();
        HashMap<String, String> param = new HashMap<>();
        param.put("membercode", userCodeNo);
        param.put("orderState", refreshFlag + "");// 订单状态：全部0、新订单：1、处理中：2、已处理：3
        param.put("go_cause", orderTravelType);//出行类型：因公0、因私：1
        param.put("pageNumber", pageNumber + "");
        param.put("createdatebegin", createDateBegin);
        param.put("createdateend", createDateEnd);
        param.put("pageSize", "20");
        param.put("_tag_", "Car_GetAirPortNetworkCarList");
        param.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(CarOrderListActivity.this, NewURL_RequestCode.PLANE_SERVER_COMMON, param, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a Code of "0" is handled. Any other code appends nothing but still ends
                    // the refresh and hides progress below.
                    if ("0".equals(jsonObject.optString("Code"))) {
                        JSONObject result = jsonObject.optJSONObject("Result");
                        JSONArray array = result.optJSONArray("records");
                        // Records are appended, not replaced, so a pull-up adds page N after pages
                        // 1 to N-1. The callers clear the list first whenever they restart at page
                        // 1.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject oj = array.optJSONObject(i);
                                CarOrderListModel model = new CarOrderListModel();
                                model.setOrder_code(oj.optString("order_code"));
                                model.setChannel_supplier(oj.optString("channel_supplier"));
                                model.setStart_position(oj.optString("start_position"));//起始地址
                                model.setEnd_position(oj.optString("end_position"));//终点地址
                                model.setStart_address(oj.optString("start_address"));//起始地址经纬度
                                model.setEnd_address(oj.optString("end_address"));//终点地址经纬度
                                model.setOrder_time(oj.optString("order_time"));//订单日期
                                model.setCity_name(oj.optString("city_name"));//订单城市
                                model.setProduct_type(oj.optString("product_type"));
                                model.setOrder_state(oj.optString("order_state"));//订单状态
                                model.setAmount_receivable(oj.optString("amount_receivable"));//应收金额
                                model.setEstimated_amount(oj.optString("estimated_amount"));//预计金额
                                model.setPayment_state(oj.optString("payment_state"));//支付状态
                                model.setUse_car_date(oj.optString("use_car_date"));//用车时间
                                model.setActual_amount(oj.optString("actual_amount"));//实付金额
                                list.add(model);
                            }
                            adapter.setList(list);
                            backgroundView.addBackground(1, false, listView);
                        } else {
                            // An empty first page means no orders match these filters, so
                            // addBackground is called with true instead of false. An empty later
                            // page only shows a toast, and pageNumber stays at the page that came
                            // back empty.
                            if (pageNumber == 1) {
                                backgroundView.addBackground(1, true, listView);
                            } else {
                                ToaskUtils.showToast("没有更多数据");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The refresh indicator is stopped here and also in onFailed.
                listView.onRefreshComplete();
                hideProgressDialog();
            }

            @Override
            public void onFailed(String json) {
                // Steps back only a next-page request. After pulling up from page 2 to 3, a
                // failure returns pageNumber to 2, so the next pull-up asks for 3 again. Page 1 is
                // never lowered.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                listView.onRefreshComplete();
                hideProgressDialog();
            }
        });

    }

    /**
     * Enables both pull directions and sets the labels shown while pulling, refreshing and
     * releasing at each end.
     */
    private void initListView() {
        // 设置刷新模式(上拉、下拉)
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // 设置下拉时文本
        listView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
        // 设置刷新时文本
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
        // 设置松开时文本
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);

        // 设置上拉时文本
        listView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
        // 设置刷新时文本
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);

        // 设置刷新监听事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase arg0) {
                // 下拉刷新事件
                HMPublicMethod.setListView(listView);
                // pageNumber is reset only together with the list, when a request is sent.
                if (getInternet()) {
                    pageNumber = 1;
                    list.clear();
                    backgroundView.addBackground(1, false, listView);
                    httpOrderList();
                } else {
                    // Without a connection only the indicator is stopped; the loaded rows and the
                    // page number stay as they were.
                    listView.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase arg0) {
                // 上拉刷新事件
                HMPublicMethod.setListView(listView);
                // Moves to the next page before the request so that httpOrderList sends the new
                // number; onFailed undoes the step.
                if (getInternet()) {
                    pageNumber++;
                    httpOrderList();
                }
            }

        });
    }

    /**
     * A direction of 0 slides bottomLayout down by its own height, out of view; any other value
     * slides it back to translation 0. Cancelling a running animation first makes the new one
     * start from wherever the bar currently is, so a quick reversal doesn't jump.
     */
    private void animToolBar(int direction) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        if (direction == 0) {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), bottomLayout
                    .getHeight());
        } else {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), 0);
        }
        mAnimator.setDuration(500).start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
    }


    /**
     * position is one past the list index because the pull-to-refresh list counts its header row
     * as position 0, so position 1 opens list.get(0). The order code and this class's simple name
     * are passed to CarDetailsActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, CarDetailsActivity.class).putExtra("SubOrderCode", list.get(position - 1).getOrder_code()).putExtra("Activity", getClass().getSimpleName()));
    }

    /**
     * A move further down than mTouchSlop from the press point shows the bar, and one further up
     * hides it. mShow flips only when an animation runs, so continued movement in the same
     * direction starts no new one. For example, pressing at y 300 and moving to y 200 is 100
     * upward, so a shown bar hides. Returning false leaves scrolling, clicks and pull-to-refresh
     * to the list.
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
            case MotionEvent.ACTION_UP:
                Log.d("xinwa", "Action_up");
                break;
            default:
                break;
        }
        return false;
    }
}
