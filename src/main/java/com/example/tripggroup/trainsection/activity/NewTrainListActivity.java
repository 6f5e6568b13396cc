/*
 * Shows the trains with remaining tickets between two stations on one day, and lets the user
 * change the day, swap direction, filter and sort before opening a train's seat page. Start-up
 * reads the launch extras (a normal search or a ticket change) and builds the strip of selectable
 * days. It then fetches the travel policy, and only when that succeeds does setTimeStamp query
 * tickets, with Processing turning the reply into the shown list. trainList keeps the raw results,
 * while seatListSort and nextTrainList hold the filtered, sorted view; most user actions call
 * CleanAll and query again.
 */
package com.example.tripggroup.trainsection.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.apicloud.pop.CommonPopupWindow;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup.trainsection.adapter.TrainCalendarAdapter;
import com.example.tripggroup.trainsection.adapter.TrainListAdapter;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.trainsection.model.PolicyItemModel;
import com.example.tripggroup.trainsection.model.PolicyModel;
import com.example.tripggroup.trainsection.model.SeatDataModel;
import com.example.tripggroup.trainsection.model.TrainListModel;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetChildModel;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetParentModel;
import com.example.tripggroup.trainsection.model.TrainOrderlDetailModel;
import com.example.tripggroup.approval.common.BasePopWindow;
import com.example.tripggroup.trainsection.view.FixedViewScroller;
import com.example.tripggroup.approval.common.NoScrollViewPager;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The touch listener drives the hide/show animation of the bottom toolbar, and the item click
 * opens the seat page. The two popup callbacks at the end of the class are implemented as empty
 * methods.
 */
public class NewTrainListActivity extends TrainBaseActivity implements AdapterView.OnItemClickListener,
        View.OnTouchListener, CommonPopupWindow.onHide,
        CommonPopupWindow.onDismissCallBack {

    private TextView title_leave, title_arrive, title_train_date;
    private ListView listview;
    private LinearLayout bottom, chooseTime;
    private RelativeLayout bgLayout, layout;
    private LinearLayout beforeDay, afterDay;
    private ImageView img_point, point_time, point_usetime, point_sort;
    private ImageView imageName;
    private TextView imageTitle, train_time, train_usetime, train_sort;
    private TextView rightText;
    private RelativeLayout rlback;
    private TrainListAdapter trainAdapter;
    /**
     * from_city and to_city are the station names sent to the ticket query, and the *DataCityName
     * pair holds the matching city names. ToStationName always mirrors toDataCityName and is the
     * city passed to the policy request.
     */
    private String from_city = "", to_city = "", firstDate = "", travelType = "", ToStationName = "";
    private String fromDataCityName, toDataCityName;
    private String fromCityCode, toCityCode;
    @BindView(R.id.alpha_webview)
    AlphaWebView alphaWebview;
    /**
     * trainList is the raw result of the latest query and is never sorted in place. nextTrainList
     * is the copy handed to the adapter after filtering and sorting, and onItemClick reads the
     * tapped train from it.
     */
    private List<TrainListModel> trainList = new ArrayList<>();
    private List<TrainListModel> nextTrainList = new ArrayList<>();
    /**
     * startMap and toMap collect departure and arrival stations from each train, keyed by result
     * index. seatMap collects berth-free seat types keyed by a running counter. All three are
     * deduplicated by value before they feed the filter popup.
     */
    private HashMap<String, String> startMap = new HashMap<>();
    private HashMap<String, String> toMap = new HashMap<>();
    private HashMap<String, String> seatMap = new HashMap<>();
    /**
     * selectPosition selects the sort reapplied after filtering: 0 departure early-late, 1
     * departure late-early, 2 duration long-short, 3 duration short-long, 4 price high-low, 5
     * price low-high.
     */
    private int popFlag = 1, sortPostion = 0, selectPosition = 0;
    private int gcd = 966;
    /**
     * sortField and sortType are sent unchanged with every ticket query. trainType holds the
     * userCheckType extra, where the value GC#D triggers the one-time high-speed preset in
     * Processing and the filter click.
     */
    private String sortField = "from_time", sortType = "", trainType = "";
    /**
     * Server-side filter parameters of the ticket query; CleanAll and onNewIntent reset them to
     * empty before each fresh search.
     */
    private String FromTime = "", ToTime = "", BeginStation = "", EndStation = "";
    private int direction = -1;
    private Activity mActivity;
    private boolean mShow = true;
    private ArrayList<PolicyModel> policyList = new ArrayList<>();
    /**
     * While true, each parsed train adds its stations to startMap and toMap. Processing sets it
     * false after the first successful load, and CleanAll sets it back to true so a new day or
     * route rebuilds the station lists.
     */
    private boolean firstFlag = true;
    private String bgNoWifi = "1";
    private String opSwitch = "";
    private boolean isManyPeople;
    private BasePopWindow popWindow = null;
    private String message;

    /**
     * Saved state of the filter popup, passed into each new BasePopWindow so earlier choices
     * reappear. defaultSelectedIndex holds the chosen indexes per left column, and
     * defaltContenHashMap holds the chosen labels per column (0 to 5), which FilterTrain reads.
     */
    private int realLeftIndexMain = 0;
    private HashMap<Integer, ArrayList<Integer>> defaultSelectedIndex;
    private HashMap<Integer, ArrayList<View>> defaultAddButtonHashMap;
    /**
     * Preset popup selections built in Processing for the GC#D case: column 0 gets the
     * unrestricted entry, and column 5 gets the high-speed/intercity and bullet-train entries.
     */
    private HashMap<Integer, ArrayList<Integer>> newGcdIntList;
    private HashMap<Integer, ArrayList<String>> newGcdStringList;
    private HashMap<Integer, ArrayList<String>> defaltContenHashMap;
    private CommonPopupWindow SelBrandWinByH5;
    private IntentH5ByWebView intentH5ByWebView;

    private ArrayList<String> depTime = new ArrayList<>();
    private ArrayList<String> arrTime = new ArrayList<>();
    private ArrayList<String> depStation = new ArrayList<>();
    private ArrayList<String> arrStation = new ArrayList<>();
    private ArrayList<String> seatType = new ArrayList<>();
    private ArrayList<String> trainsType = new ArrayList<>();
    /**
     * When true, a finished query goes through FilterInit and FilterTrain instead of showing the
     * raw list, so active filters survive a change of day, route or date. FilterTrain resets it to
     * false.
     */
    private boolean isClick = false;
    /**
     * seatListSort is the working list that the sorts reorder and copy into nextTrainList.
     * trainTypeListSort keeps the filtered list in query order, and screenTrainType reads it as
     * its source.
     */
    private List<TrainListModel> seatListSort = new ArrayList<>();
    private List<TrainListModel> trainTypeListSort = new ArrayList<>();

    private boolean ticketChangeFlag = false;
    private ValetModel valetModel;
    private String mCityName;
    private List<TrainOrderlDetailModel> ticketChangeList;
    private ChangesModel changesModel;
    /**
     * Number of selectable days from today, which also bounds the next-day button. It stays 30 for
     * normal searches; in a ticket change the timestamp callback may lower it to 3, 2 or 1.
     */
    private int varDate = 30;
    /**
     * Non-empty when the caller passed a result marker. In that case leaving after a direction
     * swap reorders the main train activity to the front instead of only finishing.
     */
    private String ticketTypeResult = "";

    @BindView(R.id.ValetBookingTitleLayout)
    ValetBookingTitleLayout valetBookingTitleLayout;
    private RelativeLayout rl_filter, traintime_click, trainusetime_click, trainsort_click;
    @BindView(R.id.viewPopup)
    View viewPopup;

    /**
     * Set once the user swaps departure and arrival, so the back handlers know the search differs
     * from what the main screen shows.
     */
    private boolean isClickRightTxt = false;
    private String comeType = "";
    /**
     * Index of the shown day in numberDayList and the day ViewPager. The previous/next-day buttons
     * keep it within 0 to varDate - 1.
     */
    private int number = 0;

    private NoScrollViewPager viewPager;
    /**
     * Running key for seatMap. It is never reset, so keys from later queries do not overwrite
     * earlier ones.
     */
    private int count = 0;
    private TrainCalendarAdapter trainCalendarAdapter;
    private List<String> daysList, numberDayList;

    private TextView change_arrcity;

    private String chooseDate;

    private String currentDate;

    /**
     * Touch positions for the toolbar gesture. mTouchSlop is not assigned in this class, so it
     * stays 0 and any vertical movement counts as a swipe.
     */
    private int mTouchSlop, mCurrentY, mFirstY;

    private ObjectAnimator mAnimator;

    private LinkedHashMap<String, ArrayList<String>> mainHashMap;

    private String choosezhWeek;
    /**
     * Toggle states of the three sort buttons, each "0" or "1". Clicking one sort button sets the
     * other two back to "1" and restores their plain labels.
     */
    private String trainTimeType = "0";
    private String trainUseTimeType = "1";
    private String trainSortType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound and listeners set before initData, because initData fills views and
        // may start network calls whose callbacks use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_train_list);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    /**
     * Creates the filter-state maps and looks up every view. The toolbar children are found
     * through bottom, because animToolBar moves bottom as a whole.
     */
    private void initView() {
        mActivity = this;
        intentH5ByWebView = new IntentH5ByWebView();
        defaultSelectedIndex = new HashMap<>();
        defaultAddButtonHashMap = new HashMap<>();
        newGcdIntList = new HashMap<>();
        newGcdStringList = new HashMap<>();
        defaltContenHashMap = new HashMap<>();

        listview = (ListView) findViewById(R.id.listview);
        rightText = (TextView) findViewById(R.id.rightText);
        title_leave = (TextView) findViewById(R.id.title_leave);
        title_arrive = (TextView) findViewById(R.id.title_arrive);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        img_point = (ImageView) bottom.findViewById(R.id.img_point);
        point_time = (ImageView) bottom.findViewById(R.id.point_time);
        point_sort = (ImageView) bottom.findViewById(R.id.point_sort);
        point_usetime = (ImageView) bottom.findViewById(R.id.point_usetime);
        rl_filter = (RelativeLayout) bottom.findViewById(R.id.rl_filter);
        traintime_click = (RelativeLayout) bottom.findViewById(R.id.traintime_click);
        train_time = (TextView) bottom.findViewById(R.id.train_time);
        trainusetime_click = (RelativeLayout) bottom.findViewById(R.id.trainusetime_click);
        train_usetime = (TextView) bottom.findViewById(R.id.train_usetime);
        trainsort_click = (RelativeLayout) bottom.findViewById(R.id.trainsort_click);
        train_sort = (TextView) bottom.findViewById(R.id.train_sort);

        title_train_date = (TextView) findViewById(R.id.title_train_date);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPagerDays);
        beforeDay = (LinearLayout) findViewById(R.id.beforeDay);
        afterDay = (LinearLayout) findViewById(R.id.afterDay);
        chooseTime = (LinearLayout) findViewById(R.id.chooseTime);
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        layout = (RelativeLayout) findViewById(R.id.layout);
        imageName = (ImageView) layout.findViewById(R.id.imageName);
        imageTitle = (TextView) layout.findViewById(R.id.imageTitle);

        // The popup and the alpha web view both load the station/city picker page. The activity
        // registers itself for the popup's hide and dismiss callbacks.
        SelBrandWinByH5 = new CommonPopupWindow(NewTrainListActivity.this, HMCommon.SelectedtrainnCityInfo);
        SelBrandWinByH5.setOnhide(this);
        SelBrandWinByH5.setOnDismissCallBack(this);
        // The loading indicator is hidden only when the picker page reports it has finished, so a
        // slow page keeps the progress visible.
        alphaWebview.setFinishListener(new AlphaWebView.onFinishListener() {
            @Override
            public void onFinishPage() {
                ProgressHelper.hide();
            }
        });
        alphaWebview.loadUrl(HMCommon.SelectedtrainnCityInfo);
    }

    private void initListener() {
        beforeDay.setOnClickListener(this);
        chooseTime.setOnClickListener(this);
        afterDay.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rl_filter.setOnClickListener(this);
        traintime_click.setOnClickListener(this);
        trainusetime_click.setOnClickListener(this);
        trainsort_click.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        listview.setOnTouchListener(this);
        rlback.setOnClickListener(this);
    }

    private void initJson() {
        // Loads the six filter categories from the bundled train.json: departure time slot,
        // arrival time slot, departure station, arrival station, seat type and train type.
        // FilterInit then replaces the station, seat and train-type lists with values built from
        // the current results.
        mainHashMap = HMPublicMethod.getJosnByXml(mActivity, "train.json");
        depTime = mainHashMap.get("出发时段");
        arrTime = mainHashMap.get("到达时段");
        depStation = mainHashMap.get("出发车站");
        arrStation = mainHashMap.get("到达车站");
        seatType = mainHashMap.get("座席类型");
        trainsType = mainHashMap.get("车型类型");

    }

    private void setLocationCity() {
        // Only requests a location when the fine-location permission is already granted. Otherwise
        // mCityName stays as it was, which may be null.
        if (isHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation mCurrentLocation, String msg) {

                    // The located city is passed to the picker web view as {"currentCity": name},
                    // so the picker can offer the user's current city.
                    mCityName = mCurrentLocation.getCity();


                    JSONObject object = new JSONObject();
                    try {
                        object.put("currentCity", mCityName);
                        alphaWebview.iniWebClient(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.e(mCityName);

                }
            });
        }
    }

    private void initData() {
        chooseDate = CommonMethod.getCurrentDate();
        choosezhWeek = CommonMethod.getZhWeek(chooseDate);
        train_time.setText("出发 早-晚");
        point_time.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        // A ticket change is recognised only by a non-empty "ticketChange" string extra. The
        // extras bundle must be present, since getExtras is used without a null check.
        ticketChangeFlag = bundle.getString("ticketChange") != null && !bundle.getString("ticketChange").equals("");
        if (ticketChangeFlag) {
            // In ticket-change mode the route, date and travel type come from the first order in
            // ticketData rather than from plain extras. The location is requested early for the
            // arrival-station picker.
            setLocationCity();
            comeType = bundle.getString("comeType");
            isManyPeople = bundle.getBoolean("isManyPeople");
            changesModel = (ChangesModel) bundle.getSerializable("changesModel");
            ticketChangeList = (List<TrainOrderlDetailModel>) bundle.getSerializable("ticketData");
            ticketChange();
        } else {
            firstDate = bundle.getString("firstDate");
            from_city = bundle.getString("from_city");
            to_city = bundle.getString("to_city");
            travelType = bundle.getString("travelType");
            fromDataCityName = bundle.getString("fromDataCityName");
            toDataCityName = bundle.getString("toDataCityName");
            fromCityCode = bundle.getString("fromCityCode");
            toCityCode = bundle.getString("toCityCode");
            ToStationName = toDataCityName;


            // Travel type "1" labels the date as business travel and "2" as private travel. Any
            // other value leaves the date title and both station titles unset.
            switch (travelType) {
                case "1":
                    title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因公)");
                    title_leave.setText(from_city);
                    title_arrive.setText(to_city);
                    break;
                case "2":
                    title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因私)");
                    title_leave.setText(from_city);
                    title_arrive.setText(to_city);
                    break;
            }

            trainType = bundle.getString("userCheckType");
            ticketTypeResult = bundle.getString("ticketTypeResult");
        }

        // Valet booking state is only checked for normal searches. When a valet model comes back
        // it is stored, and httpGetPolicy then uses that person's Id.
        if (!ticketChangeFlag) {
            ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel",
                    "valet", new OnStateBack() {
                        @Override
                        public void valetModelBack(ValetModel model) {
                            valetBookingTitleLayout.animVISIBLE();
                            valetModel = model;
                        }

                        @Override
                        public void CommonModeBack() {
                            valetBookingTitleLayout.animGONE();
                        }
                    });
        }
        // initDays needs firstDate, so it must run after either branch above has set it. The
        // adapter starts bound to the still-empty trainList.
        initDays();
        trainAdapter = new TrainListAdapter(mActivity, trainList, policyList, travelType, opSwitch);
        listview.setAdapter(trainAdapter);

        // The policy request is the entry point of the first load, because its success handler
        // calls setTimeStamp. Without a connection only the no-network background is shown.
        if (getInternet()) {
            httpGetPolicy();
        } else {
            bgImageLayout(bgNoWifi);
        }


    }

    /**
     * Switches the screen into ticket-change mode. It shows the change-arrival button, hides the
     * swap button and copies the route and date from the first order's first segment.
     */
    private void ticketChange() {
        change_arrcity = (TextView) findViewById(R.id.change_arrcity);
        change_arrcity.setOnClickListener(this);
        change_arrcity.setVisibility(View.VISIBLE);
        title_train_date.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);

        // Assumes ticketData holds at least one order, each with at least one parent and one child
        // segment; an empty list would throw here.
        TrainOrderSubsetParentModel parent = ticketChangeList.get(0)
                .getSubsetParentList().get(0);
        final TrainOrderSubsetChildModel child = parent.getSubsetChildList().get(0);

        // Fetches the current time asynchronously to set varDate. An empty reply falls back to the
        // local current date string.
        HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
            @Override
            public void doResult(String result) {
                if (result == null || "".equals(result)) {
                    currentDate = HMPublicMethod.getCurrentDateNew();
                } else {
                    currentDate = timesOne(result);
                }
                // currentDate is "yyyy-MM-dd HH:mm:ss". The first 10 characters give the date, and
                // characters 10 to 16 give " HH:mm", whose leading space Double.parseDouble
                // ignores. For " 14:05", date1 is 14*60+5 = 845 minutes.
                String timeCurrent = currentDate.substring(0, 10);
                String timeCurrent1 = currentDate.substring(10, 16);

                String[] timeCurrent2 = timeCurrent1.split(":");
                // date2 is the booked train's departure in minutes after midnight, taken from the
                // "HH:mm" fromTime. For example, 09:30 gives 570.
                int date1 = (int) (Double.parseDouble(timeCurrent2[0]) * 60
                        + Double.parseDouble(timeCurrent2[1]));
                String travelTime = child.getTravelTime();
                String fromTime = child.getFromTime();
                String[] fromTime1 = fromTime.split(":");
                int date2 = (int) (Double.parseDouble(fromTime1[0]) * 60
                        + Double.parseDouble(fromTime1[1]));


                // The day difference between the travel date and today picks the window. More than
                // 2 allows 30 days. Exactly 2 allows 30 if departure time-of-day is later than now
                // and 3 otherwise. Exactly 1 allows 2 days, and anything else allows 1.
                // change_arrcity only works when the result is above 3.
                int differTime = CommonMethod.getDifferTime(travelTime, timeCurrent);
                if (differTime > 2) {
                    varDate = 30;
                } else if (differTime == 2) {
                    if (date2 > date1) {
                        varDate = 30;
                    } else {
                        varDate = 3;
                    }
                } else if (differTime == 1) {
                    varDate = 2;
                } else {
                    varDate = 1;
                }
            }
        });


        // These assignments run right away and do not wait for the timestamp callback above.
        firstDate = child.getTravelTime();
        from_city = parent.getFromStationName();
        to_city = parent.getToStationName();
        fromDataCityName = parent.getFromCityName();
        toDataCityName = parent.getToCityName();

        // The travel type comes from the order itself, so the business/private label matches the
        // ticket being changed.
        travelType = ticketChangeList.get(0).getTravelType();

        ToStationName = toDataCityName;

        title_arrive.setText(to_city + "(改签)");
        title_leave.setText(from_city);
        switch (travelType) {
            case "1":
                title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因公)");
                break;
            case "2":
                title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因私)");
                break;
        }
    }

    /**
     * Builds varDate consecutive day strings starting from today (chooseDate) for the calendar
     * ViewPager. If the search date is after today, it positions the pager on that date.
     */
    private void initDays() {
        daysList = new ArrayList<>();
        numberDayList = new ArrayList<>();

        // Removing the dashes turns a yyyy-MM-dd date into an 8-digit number whose numeric order
        // matches date order, so plain int comparison tells whether firstDate is after today.
        int chooseDays = Integer.parseInt(firstDate.replace("-", ""));
        int currentDays = Integer.parseInt(CommonMethod.getCurrentDate().replace("-", ""));

        try {
            // Replaces ViewPager's private mScroller by reflection with a FixedViewScroller
            // lasting 500 ms. If the field cannot be accessed, the exception is printed and the
            // default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedViewScroller scroller = new
                    FixedViewScroller(viewPager.getContext(), new AccelerateInterpolator());
            scrollerField.set(viewPager, scroller);
            scroller.setmDuration(500);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // daysList goes to the calendar adapter, and numberDayList is the list the day buttons
        // index with number. Both receive the same strings.
        for (int i = 0; i < varDate; i++) {
            String dateStr1 = HMPublicMethod.getDateStr1(chooseDate, i);
            daysList.add(dateStr1);
            numberDayList.add(dateStr1);
        }

        if (daysList.size() > 0) {
            trainCalendarAdapter = new TrainCalendarAdapter(mActivity, daysList);
            viewPager.setAdapter(trainCalendarAdapter);
            viewPager.setNoScroll(true);
        }

        // When firstDate is today or earlier, nothing is selected here and number keeps its
        // current value, 0 at start-up. A firstDate beyond the varDate window is not found, so
        // number stays as it is.
        if (chooseDays > currentDays) {
            for (int i = 0; i < numberDayList.size(); i++) {
                if (firstDate.equals(numberDayList.get(i))) {
                    number = i;
                    trainCalendarAdapter.setDaysNumber(number);
                    viewPager.setCurrentItem(number, false);
                }
            }
        }
    }

    /**
     * Runs the ticket query for the current route and date. The raw and shown lists are cleared
     * first, so a failed query leaves an empty list with the matching background. trainType is
     * always sent empty, because train-type filtering is done locally.
     */
    private void setTimeStamp() {
        bgLayout.setVisibility(View.GONE);
        trainList.clear();
        nextTrainList.clear();
        showBaseProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "queryleftticke");
        map.put("FromStationName", from_city);
        map.put("ToStationName", to_city);
        map.put("TravelTime", firstDate);
        map.put("sortField", sortField);
        map.put("sortType", sortType);
        map.put("trainType", "");
        map.put("FromTime", FromTime);
        map.put("ToTime", ToTime);
        map.put("BeginStation", BeginStation);
        map.put("EndStation", EndStation);
        map.put("_tag_", "Train.QueryLeftTicket");
        map.put("_version_", "1.0");
        // The reply is parsed only when Code is "1400". Any other code, an empty Result or a parse
        // exception shows the no-matching-tickets background through Processing("3"). A transport
        // failure shows the no-network background.
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String data) {
                try {
                    Log.e("查询火车票票", data);
                    bgLayout.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);

                    JSONObject obj = new JSONObject(data);
                    String code = obj.optString("Code");
                    message = obj.optString("Message");
                    if (code.equals("1400")) {
                        JSONArray array = obj.optJSONArray("Result");
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                TrainListModel trainListModel = new TrainListModel();
                                JSONObject arrayObj = array.optJSONObject(i);
                                trainListModel.setTrain_code(arrayObj.optString("train_code"));
                                trainListModel.setStart_station(arrayObj.optString("start_station"));
                                trainListModel.setEnd_station(arrayObj.optString("end_station"));
                                trainListModel.setStart_time(arrayObj.optString("start_time"));
                                trainListModel.setEnd_time(arrayObj.optString("end_time"));
                                trainListModel.setFrom_time(arrayObj.optString("from_time"));
                                trainListModel.setArrive_time(arrayObj.optString("arrive_time"));
                                trainListModel.setFrom_station(arrayObj.optString("from_station"));
                                trainListModel.setArrive_station(arrayObj.optString("arrive_station"));
                                trainListModel.setCost_time(arrayObj.optString("cost_time"));

                                // Assumes every train carries a SeatData array; optJSONArray
                                // returns null when it is missing, and that would reach the catch
                                // below.
                                String seatDate = arrayObj.optString("SeatDate");
                                JSONArray seatArray = arrayObj.optJSONArray("SeatData");
                                if (seatArray.length() > 0) {
                                    ArrayList<HashMap<String, String>> ticketList = trainListModel.getTicketList();
                                    String next = "";
                                    for (int j = 0; j < seatArray.length(); j++) {
                                        SeatDataModel seatDataModel = new SeatDataModel();
                                        JSONObject seatObj = seatArray.optJSONObject(j);
                                        seatDataModel.setSeatType(seatObj.optString("SeatType"));
                                        seatDataModel.setSeatNum(seatObj.optString("SeatNum"));
                                        seatDataModel.setSeatPrice(seatObj.optString("SeatPrice"));
                                        seatDataModel.setSeatId(seatObj.optString("SeatId"));
                                        String seatType = seatObj.optString("SeatType");
                                        // Removing the upper/middle/lower berth markers collapses
                                        // sleeper berths into one seat type. For example, the
                                        // upper, middle and lower hard-sleeper entries all become
                                        // the plain hard-sleeper type used by the seat filter.
                                        String oneSeatType = seatType.replace("上", "")
                                                .replace("中", "").replace("下", "");
                                        seatDataModel.setOneSeatType(oneSeatType);
                                        trainListModel.getSeatDataInfo().add(seatDataModel);

                                        HashMap<String, String> map = new HashMap<>();
                                        map.put(oneSeatType, seatDataModel.getSeatNum() + ":" +
                                                seatDataModel.getSeatPrice());

                                        // Every seat entry of every train is recorded, so the same
                                        // type appears many times. getSeatType later drops the
                                        // repeats.
                                        count++;
                                        seatMap.put(count + "", oneSeatType);

                                        // ticketList gets one single-key map per run of equal seat
                                        // types. When a type repeats right after itself, the
                                        // existing map's value is replaced, so three hard-sleeper
                                        // berths end as one entry holding the last berth's
                                        // "count:price". A type that repeats but not adjacently
                                        // starts a second entry.
                                        if (!next.equals(oneSeatType)) {
                                            ticketList.add(map);
                                            next = oneSeatType;
                                        } else {
                                            for (int k = 0; k < ticketList.size(); k++) {
                                                HashMap<String, String> seatHashMap = ticketList.get(k);
                                                String polyOneSeatType = "";

                                                for (String key : seatHashMap.keySet()) {
                                                    polyOneSeatType = key;
                                                }
                                                if (polyOneSeatType.equals(oneSeatType)) {
                                                    seatHashMap.remove(polyOneSeatType);
                                                    seatHashMap.put(oneSeatType, seatDataModel.getSeatNum() + ":" +
                                                            seatDataModel.getSeatPrice());
                                                }
                                            }

                                        }
                                    }
                                }

                                trainList.add(trainListModel);
                                nextTrainList.add(trainListModel);

                                // Stations are recorded by result index only on the first load
                                // after CleanAll. Later sorts and filters therefore do not change
                                // the station choices offered.
                                if (firstFlag) {
                                    startMap.put("" + i, arrayObj.optString("from_station"));
                                    toMap.put("" + i, arrayObj.optString("arrive_station"));
                                }
                            }
                            // Processing("UpdateTrainView") runs only when at least one train was
                            // parsed, and it also hides the progress dialog.
                            Processing("UpdateTrainView");
                        } else {
                            Processing("3");
                        }

                    } else {
                        Processing("3");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Processing("3");
                }
            }

            @Override
            public void onFailed(String data) {
                Processing("1");
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.beforeDay:
                // Stepping back stops at index 0 (today). Each step reloads the new date with
                // isClick set, so the active filters are reapplied to the new results.
                if (number != 0) {
                    number--;
                    viewPager.setCurrentItem(number, false);
                    firstDate = numberDayList.get(number);
                    switch (travelType) {
                        case "1":
                            title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因公)");
                            break;
                        case "2":
                            title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因私)");
                            break;
                    }

                    CleanAll();
                    isClick = true;
                    setTimeStamp();
                } else {
                    ToaskUtils.showToast("不能小于当前日期");
                }
                break;
            case R.id.chooseTime:
                // Opens the web date picker with the current and earliest dates and the allowed
                // span. Its result comes back through onActivityResult or onNewIntent.
                intentH5ByWebView.initDateChangeTrain(this, firstDate, chooseDate, varDate);
                break;
            case R.id.afterDay:
                // Stepping forward stops at the last day of the window, whose size is varDate.
                if (number != varDate - 1) {
                    number++;
                    viewPager.setCurrentItem(number, false);
                    firstDate = numberDayList.get(number);
                    switch (travelType) {
                        case "1":
                            title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因公)");
                            break;
                        case "2":
                            title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因私)");
                            break;
                    }
                    CleanAll();

                    isClick = true;
                    setTimeStamp();
                } else {
                    ToaskUtils.showToast("选择最多只能" + varDate + "天");
                }

                break;
            // Swaps departure and arrival, both the station names and the city names, saves the
            // new pair to the "city_train" preferences and clears the filter dot. It then reloads
            // through httpGetPolicy, since the policy depends on the arrival city and its success
            // triggers the ticket query.
            case R.id.rightText:
                isClick = true;
                isClickRightTxt = true;
                CleanAll();
                img_point.setVisibility(View.GONE);
                String temCityName = from_city;
                String temFromCityName = to_city;
                String temCityCode = fromDataCityName;
                String temFromCityCode = toDataCityName;

                from_city = temFromCityName;
                to_city = temCityName;
                fromDataCityName = temFromCityCode;
                toDataCityName = temCityCode;
                ToStationName = toDataCityName;

                switch (travelType) {
                    case "1":
                        title_leave.setText(from_city);
                        title_arrive.setText(to_city);
                        break;
                    case "2":
                        title_leave.setText(from_city);
                        title_arrive.setText(to_city);
                        break;
                }
                SharedPreferences city_train = mActivity.getSharedPreferences("city_train",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = city_train.edit();
                edit.putString("fromDataCityName", fromDataCityName);
                edit.putString("toDataCityName", toDataCityName);
                edit.putString("from_city", from_city);
                edit.putString("to_city", to_city);
                edit.commit();

                httpGetPolicy();

                break;
            case R.id.change_arrcity:
                // The arrival station may only be changed when varDate is above 3, which happens
                // only when departure is more than 48 hours away; otherwise the toast sends the
                // user to the station.
                if (varDate > 3) {
                    try {
                        setLocationCity();
                        JSONObject object = new JSONObject();
                        object.put("currentCity", mCityName);
                        alphaWebview.iniWebClient(object);
                        alphaWebview.show();
                        // When the user picks a city, the new arrival is applied and all saved
                        // filter selections are cleared, because the old stations may no longer
                        // exist. The policy and ticket list are then reloaded.
                        alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                            @Override
                            public void onSubmit(JSONObject jsonObject) {
                                SelBrandWinByH5.dismiss();
                                toDataCityName = jsonObject.optString("dataCityName");
                                to_city = jsonObject.optString("dataValue");
                                title_arrive.setText(to_city + "(改签)");
                                ToStationName = toDataCityName;

                                defaltContenHashMap.clear();
                                defaultAddButtonHashMap.clear();
                                defaultSelectedIndex.clear();

                                CleanAll();
                                isClick = true;
                                img_point.setVisibility(View.GONE);
                                if (getInternet()) {
                                    httpGetPolicy();
                                } else {
                                    bgImageLayout(bgNoWifi);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToaskUtils.showToast("因距离发车时间小于48小时，不能在线办理变更到站业务，请到车站办理变更到站业务！");
                }
                break;
            // FilterInit must run before the popup is built, because it fills mainHashMap with the
            // station, seat and train-type options taken from the current results.
            case R.id.rl_filter:
                viewPopup.setVisibility(View.VISIBLE);
                FilterInit();

                // On the first filter click after a GC#D start, the popup opens on column 5 with
                // the presets from Processing. trainType is then cleared, so the preset is applied
                // only once.
                if ("GC#D".equals(trainType)) {
                    realLeftIndexMain = 5;
                    defaultSelectedIndex = newGcdIntList;
                    defaltContenHashMap = newGcdStringList;

                    trainType = "";
                }

                popWindow = new BasePopWindow(mActivity, realLeftIndexMain, mainHashMap,
                        defaultSelectedIndex, defaultAddButtonHashMap,
                        -1, viewPopup,
                        new BasePopWindow.callAction() {
                            @Override
                            public void doResult(BasePopWindow.EnumAction enumAction,
                                                 int realLeftIndex,
                                                 HashMap<Integer, ArrayList<Integer>>
                                                         defaultSelectedIndexMain,
                                                 HashMap<Integer, ArrayList<String>>
                                                         defaltContenHashMapMain,
                                                 HashMap<Integer, ArrayList<View>>
                                                         addButtonList,
                                                 String classType) {
                                // The popup returns its full selection state, which is stored so
                                // the next popup shows it again. FilterTrain then rebuilds the
                                // shown list from defaltContenHashMap.
                                realLeftIndexMain = realLeftIndex;
                                defaultAddButtonHashMap = addButtonList;
                                defaultSelectedIndex = defaultSelectedIndexMain;
                                defaltContenHashMap = defaltContenHashMapMain;
                                isClick = true;

                                // The dot on the filter button shows whenever any column holds a
                                // selection.
                                if (defaltContenHashMap.size() > 0 ||
                                        "GC#D".equals(trainType)) {
                                    img_point.setVisibility(View.VISIBLE);
                                } else {
                                    img_point.setVisibility(View.GONE);
                                }
                                FilterTrain(depTime, arrTime, depStation, arrStation,
                                        seatType, trainsType);
                                popWindow.dismiss();
                            }
                        });

                // The popup callback can replace defaltContenHashMap with a null map, so it is
                // recreated before being passed to setHashMapHuiXian.
                if (defaltContenHashMap == null) {
                    defaltContenHashMap = new HashMap<>();
                }
                popWindow.setHashMapHuiXian(defaltContenHashMap);
                popWindow.showAtLocation((View) findViewById(R.id.big_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            // Toggles departure order. From "0", the next click sorts latest first (selectPosition
            // 1); otherwise it sorts earliest first (selectPosition 0). The sort reorders
            // seatListSort, copies it into nextTrainList and binds a new adapter.
            case R.id.traintime_click:
                if ("0".equals(trainTimeType)) {
                    selectPosition = 1;
                    trainTimeType = "1";
                    train_time.setText("出发 晚-早");
                } else {
                    selectPosition = 0;
                    trainTimeType = "0";
                    train_time.setText("出发 早-晚");
                }

                if (seatListSort.size() == 0 && seatListSort == null) {
                    bgImageLayout("3");
                } else {
                    // sortClass and downSortClass compare the "HH:mm" departure strings lexically,
                    // which matches time order because the hours are zero-padded.
                    switch (trainTimeType) {
                        case "0":
                            nextTrainList.clear();
                            sortClass sc = new sortClass();
                            Collections.sort(seatListSort, sc);
                            for (int i = 0; i < seatListSort.size(); i++) {
                                nextTrainList.add(seatListSort.get(i));
                            }
                            trainAdapter = new TrainListAdapter(mActivity, nextTrainList, policyList, travelType, opSwitch);
                            listview.setAdapter(trainAdapter);
                            break;
                        case "1":
                            nextTrainList.clear();
                            downSortClass dsc = new downSortClass();
                            Collections.sort(seatListSort, dsc);
                            for (int i = 0; i < seatListSort.size(); i++) {
                                nextTrainList.add(seatListSort.get(i));
                            }
                            trainAdapter = new TrainListAdapter(mActivity, nextTrainList, policyList, travelType, opSwitch);
                            listview.setAdapter(trainAdapter);
                            break;
                    }
                }

                // Only the departure indicator stays visible, and the duration and price buttons
                // return to their plain labels and "1" state.
                point_usetime.setVisibility(View.GONE);
                point_time.setVisibility(View.VISIBLE);
                point_sort.setVisibility(View.GONE);

                train_usetime.setText("耗时");
                trainUseTimeType = "1";

                train_sort.setText("价格");
                trainSortType = "1";

                break;
            // Toggles duration order: from "0" it sorts longest first (bubbleUpSort,
            // selectPosition 2), otherwise shortest first (bubbleSort, selectPosition 3). Because
            // other sort buttons reset this state to "1", a first click sorts shortest first.
            case R.id.trainusetime_click:
                if ("0".equals(trainUseTimeType)) {
                    trainUseTimeType = "1";
                    selectPosition = 2;
                    train_usetime.setText("耗时 长-短");
                } else {
                    selectPosition = 3;
                    trainUseTimeType = "0";
                    train_usetime.setText("耗时 短-长");
                }

                if (seatListSort.size() == 0 && seatListSort == null) {
                    bgImageLayout("3");
                } else {
                    switch (trainUseTimeType) {
                        case "0":
                            nextTrainList.clear();
                            bubbleSort(seatListSort);
                            for (int i = 0; i < seatListSort.size(); i++) {
                                nextTrainList.add(seatListSort.get(i));
                            }
                            trainAdapter = new TrainListAdapter(mActivity, nextTrainList, policyList, travelType, opSwitch);
                            listview.setAdapter(trainAdapter);
                            break;
                        case "1":
                            nextTrainList.clear();
                            bubbleUpSort(seatListSort);
                            for (int i = 0; i < seatListSort.size(); i++) {
                                nextTrainList.add(seatListSort.get(i));
                            }
                            trainAdapter = new TrainListAdapter(mActivity, nextTrainList, policyList, travelType, opSwitch);
                            listview.setAdapter(trainAdapter);
                            break;
                    }
                }

                point_usetime.setVisibility(View.VISIBLE);
                point_time.setVisibility(View.GONE);
                point_sort.setVisibility(View.GONE);

                train_time.setText("时间");
                trainTimeType = "1";

                train_sort.setText("价格");
                trainSortType = "1";
                break;
            // Toggles price order: from "0" it sorts highest first (priceBubbleUpSort,
            // selectPosition 4), otherwise lowest first (priceBubbleSort, selectPosition 5). A
            // first click after a reset sorts lowest first.
            case R.id.trainsort_click:
                if ("0".equals(trainSortType)) {
                    trainSortType = "1";
                    selectPosition = 4;
                    train_sort.setText("价格 高-低");
                } else {
                    trainSortType = "0";
                    selectPosition = 5;
                    train_sort.setText("价格 低-高");
                }

                if (seatListSort.size() == 0 && seatListSort == null) {
                    bgImageLayout("3");
                } else {
                    switch (trainSortType) {
                        case "0":
                            nextTrainList.clear();
                            priceBubbleSort(seatListSort);
                            for (int i = 0; i < seatListSort.size(); i++) {
                                nextTrainList.add(seatListSort.get(i));
                            }
                            trainAdapter = new TrainListAdapter(mActivity, nextTrainList, policyList, travelType, opSwitch);
                            listview.setAdapter(trainAdapter);
                            break;
                        case "1":
                            nextTrainList.clear();
                            priceBubbleUpSort(seatListSort);
                            for (int i = 0; i < seatListSort.size(); i++) {
                                nextTrainList.add(seatListSort.get(i));
                            }
                            trainAdapter = new TrainListAdapter(mActivity, nextTrainList, policyList, travelType, opSwitch);
                            listview.setAdapter(trainAdapter);
                            break;
                    }
                }

                point_usetime.setVisibility(View.GONE);
                point_time.setVisibility(View.GONE);
                point_sort.setVisibility(View.VISIBLE);

                train_time.setText("时间");
                trainTimeType = "1";

                train_usetime.setText("耗时");
                trainUseTimeType = "1";
                break;
            // The back button in the title mirrors onBackPressed.
            case R.id.rlback:

                if ("".equals(ticketTypeResult)) {
                    finish();
                } else {
                    if (isClickRightTxt) {
                        Intent intent = new Intent(mActivity,
                                NewTrainMainActivity.class);
                        intent.putExtra("ticketType", "result");
                        // 将已有的activity置为栈顶
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }

                break;
        }

    }

    /**
     * Rebuilds the option lists shown in the filter popup from the latest results. Each station
     * list becomes the deduplicated stations headed by the unrestricted entry, and the seat types
     * become a fixed list that also starts with it. The lists are stored back into mainHashMap
     * under the train.json category keys.
     */
    private void FilterInit() {

        bgLayout.setVisibility(View.GONE);
        initJson();
        getStartStation(startMap);
        getToStation(toMap);
        getSeatType(seatMap);

        seatType.clear();
        trainsType.add("高铁/城际（G/C）");
        trainsType.add("动车（D）");
        trainsType.add("普通（K/T/Z）");
        trainsType.add("其他（L/Y）");

        // HashMap iteration order decides the order of the stations offered, not the order of the
        // trains.
        for (Map.Entry<String, String> eachEntry : startMap.entrySet()) {
            depStation.add(eachEntry.getValue());
        }

        for (Map.Entry<String, String> each : toMap.entrySet()) {
            arrStation.add(each.getValue());
        }
        for (Map.Entry<String, String> str : seatMap.entrySet()) {
            seatType.add(str.getValue());
        }
        seatType.clear();

        // Index 0 is the unrestricted entry, which FilterTrain treats as accepting every train.
        int seatIndex = 0;
        seatType.add(seatIndex++, "不限");
        seatType.add(seatIndex++, "二等座");
        seatType.add(seatIndex++, "一等座");
        seatType.add(seatIndex++, "硬座");
        seatType.add(seatIndex++, "软座");
        seatType.add(seatIndex++, "硬卧");
        seatType.add(seatIndex++, "软卧");
        seatType.add(seatIndex++, "动卧");
        seatType.add(seatIndex++, "商务座");
        seatType.add(seatIndex++, "特等座");
        seatType.add(seatIndex++, "高级软卧");
        seatType.add(seatIndex++, "其他");
        depStation.add(0, "不限");
        arrStation.add(0, "不限");
        trainsType.add(0, "不限");
        mainHashMap.put("出发车站", depStation);
        mainHashMap.put("到达车站", arrStation);
        mainHashMap.put("座席类型", seatType);
        mainHashMap.put("车型类型", trainsType);

    }

    /**
     * Applies the saved popup selections to trainList in six stages: departure slot, arrival slot,
     * departure station, arrival station, seat type and train type. Each stage feeds the next.
     * Within a stage, an empty selection or the unrestricted entry passes every train, and several
     * selections are combined as a union.
     */
    private void FilterTrain(ArrayList<String> depTime, ArrayList<String> arrTime,
                             ArrayList<String> depStation, ArrayList<String> arrStation,
                             ArrayList<String> typeless, ArrayList<String> trainsType) {

        // The arguments are the field lists, so clearing them also empties depTime and the other
        // fields. FilterInit refills them before the popup opens again. The locals are then
        // pointed at the chosen labels.
        depTime.clear();
        arrTime.clear();
        depStation.clear();
        arrStation.clear();
        typeless.clear();
        trainsType.clear();

        // The map keys are the popup's left-column indexes 0 to 5. A column missing from the map
        // leaves its list empty, which means no restriction.
        for (Map.Entry<Integer, ArrayList<String>> entry :
                defaltContenHashMap.entrySet()) {
            switch (entry.getKey()) {
                case 0: //出发时段
                    depTime = defaltContenHashMap.get(entry.getKey());
                    break;
                case 1: //到达时段
                    arrTime = defaltContenHashMap.get(entry.getKey());
                    break;
                case 2: //出发车站
                    depStation = defaltContenHashMap.get(entry.getKey());
                    break;
                case 3: //到达车站
                    arrStation = defaltContenHashMap.get(entry.getKey());
                    break;
                case 4: //座席类型
                    typeless = defaltContenHashMap.get(entry.getKey());
                    break;
                case 5: //车型类型
                    trainsType = defaltContenHashMap.get(entry.getKey());
                    break;
            }
        }

        // The adapter's static helper is run over every train's seat list before filtering. The
        // price sorts below compare only element 0 of that list, so its order decides each train's
        // price.
        for (int j = 0; j < trainList.size(); j++) {
            TrainListAdapter.priceBubbleSortChild(trainList.get(j).getSeatDataInfo());
        }

        //处理车次1出发时段
        List<TrainListModel> trainListFirstTime = new ArrayList<>();
        // A train can be added more than once here, for example when the unrestricted entry and a
        // time slot are both selected. The HashSet at the end removes those duplicates.
        if (depTime.size() != 0) {
            for (int i = 0; i < depTime.size(); i++) {
                if (depTime.get(i).equals("不限")) {
                    for (int k = 0; k < trainList.size(); k++) {
                        trainListFirstTime.add(trainList.get(k));
                    }
                } else if (!depTime.get(i).equals("不限")) {
                    // The slot's start hour is the first two characters of its label. A slot
                    // starting before 18 accepts departure hours h to h+5: for a 06 slot, a train
                    // at 11:30 passes and one at 12:05 does not. A slot starting at 18 or later
                    // accepts any hour from there on.
                    int depTime1 = Integer.parseInt(depTime.get(i).substring(0, 2));
                    for (int k = 0; k < trainList.size(); k++) {
                        int depTime2 = Integer.parseInt(trainList.get(k).getFrom_time().substring(0, 2));
                        if (depTime1 < 18) {
                            if (depTime1 == depTime2 || (depTime1 < depTime2 && depTime2 < (depTime1 + 6))) {
                                trainListFirstTime.add(trainList.get(k));
                            }
                        } else {
                            if (depTime1 == depTime2 || depTime1 < depTime2) {
                                trainListFirstTime.add(trainList.get(k));
                            }
                        }

                    }
                }
            }
        } else {
            for (int k = 0; k < trainList.size(); k++) {
                trainListFirstTime.add(trainList.get(k));
            }
        }

        //处理车次2到达时段
        List<TrainListModel> trainListSecondTime = new ArrayList<>();
        // The arrival slot uses the same hour rule as the departure slot, applied to
        // getArrive_time.
        if (arrTime.size() != 0) {
            for (int i = 0; i < arrTime.size(); i++) {
                if (arrTime.get(i).equals("不限")) {
                    for (int k = 0; k < trainListFirstTime.size(); k++) {
                        trainListSecondTime.add(trainListFirstTime.get(k));
                    }
                } else if (!arrTime.get(i).equals("不限")) {
                    int arrTime1 = Integer.parseInt(arrTime.get(i).substring(0, 2));
                    for (int k = 0; k < trainListFirstTime.size(); k++) {
                        int arrTime2 = Integer.parseInt(trainListFirstTime.get(k).getArrive_time().substring(0, 2));
                        if (arrTime1 < 18) {
                            if (arrTime1 == arrTime2 || (arrTime1 < arrTime2 && arrTime2 < (arrTime1 + 6))) {
                                trainListSecondTime.add(trainListFirstTime.get(k));
                            }
                        } else {
                            if (arrTime1 == arrTime2 || arrTime1 < arrTime2) {
                                trainListSecondTime.add(trainListFirstTime.get(k));
                            }
                        }

                    }
                }
            }
        } else {
            for (int k = 0; k < trainListFirstTime.size(); k++) {
                trainListSecondTime.add(trainListFirstTime.get(k));
            }
        }

        //处理车次3出发车站
        List<TrainListModel> trainListThirdTime = new ArrayList<>();

        // Station stages keep trains whose departure (or, in the next stage, arrival) station
        // equals a selected name exactly.
        if (depStation.size() != 0) {
            for (int i = 0; i < depStation.size(); i++) {
                String s = depStation.get(i);
                if ("不限".equals(s)) {
                    for (int k = 0; k < trainListSecondTime.size(); k++) {
                        trainListThirdTime.add(trainListSecondTime.get(k));
                    }
                } else {
                    for (int k = 0; k < trainListSecondTime.size(); k++) {
                        //判断是否为这个车站
                        if (s.equals(trainListSecondTime.get(k).getFrom_station())) {
                            trainListThirdTime.add(trainListSecondTime.get(k));
                        }
                    }
                }
            }
        } else {
            for (int k = 0; k < trainListSecondTime.size(); k++) {
                trainListThirdTime.add(trainListSecondTime.get(k));
            }
        }

        //处理车次4到达车站
        List<TrainListModel> trainListFourTime = new ArrayList<>();

        if (arrStation.size() != 0) {
            for (int i = 0; i < arrStation.size(); i++) {
                String s = arrStation.get(i);
                if ("不限".equals(s)) {
                    for (int k = 0; k < trainListThirdTime.size(); k++) {
                        trainListFourTime.add(trainListThirdTime.get(k));
                    }
                } else {
                    for (int k = 0; k < trainListThirdTime.size(); k++) {
                        //判断是否为这个车站
                        if (s.equals(trainListThirdTime.get(k).getArrive_station())) {
                            trainListFourTime.add(trainListThirdTime.get(k));
                        }
                    }
                }
            }
        } else {
            for (int k = 0; k < trainListThirdTime.size(); k++) {
                trainListFourTime.add(trainListThirdTime.get(k));
            }
        }

        //处理车次5座席类型
        List<TrainListModel> trainListFifthTime = new ArrayList<>();


        // A train is added once for each of its seat entries whose berth-free type matches, so a
        // train with several matching entries appears several times until the set step.
        if (typeless.size() != 0) {
            for (int i = 0; i < typeless.size(); i++) {
                String s = typeless.get(i);

                if ("不限".equals(s)) {
                    for (int k = 0; k < trainListFourTime.size(); k++) {
                        trainListFifthTime.add(trainListFourTime.get(k));
                    }
                } else {

                    for (int k = 0; k < trainListFourTime.size(); k++) {
                        for (int j = 0; j < trainListFourTime.get(k).getSeatDataInfo().size(); j++) {
                            if (s.equals(trainListFourTime.get(k).getSeatDataInfo().get(j)
                                    .getOneSeatType())) {
                                trainListFifthTime.add(trainListFourTime.get(k));
                            }
                        }
                    }
                }
            }
        } else {
            for (int k = 0; k < trainListFourTime.size(); k++) {
                trainListFifthTime.add(trainListFourTime.get(k));
            }
        }

        //处理车次6车型类型
        List<TrainListModel> trainListSixTime = new ArrayList<>();

        if (trainsType.size() != 0) {
            for (int i = 0; i < trainsType.size(); i++) {
                String s = trainsType.get(i);
                if ("不限".equals(s)) {
                    for (int k = 0; k < trainListFifthTime.size(); k++) {
                        trainListSixTime.add(trainListFifthTime.get(k));
                    }
                } else {
                    // Only the first character of the label picks the letters, for example the
                    // high-speed/intercity label gives "GC". A train passes when the first letter
                    // of its code is among those letters, so "G123" matches "GC".
                    String trainCode = "";
                    if ("高".equals(trainsType.get(i).substring(0, 1))) {
                        trainCode = "GC";
                    }
                    if ("动".equals(trainsType.get(i).substring(0, 1))) {
                        trainCode = "D";
                    }
                    if ("普".equals(trainsType.get(i).substring(0, 1))) {
                        trainCode = "KTZ";
                    }
                    if ("其".equals(trainsType.get(i).substring(0, 1))) {
                        trainCode = "LY";
                    }
                    for (int k = 0; k < trainListFifthTime.size(); k++) {
                        if (trainCode.contains(trainListFifthTime.get(k).getTrain_code().substring(0, 1))) {
                            trainListSixTime.add(trainListFifthTime.get(k));
                        }
                    }
                }
            }
        } else {
            for (int k = 0; k < trainListFifthTime.size(); k++) {
                trainListSixTime.add(trainListFifthTime.get(k));
            }
        }

        // The HashSet drops duplicates from the union stages, but it also loses the order. The
        // sort chosen by selectPosition is applied again below.
        Set<TrainListModel> set = new HashSet<TrainListModel>();
        set.addAll(trainListSixTime);
        List<TrainListModel> newList = new ArrayList<>();
        newList.addAll(set);

        // An empty result shows the no-matching background, but the code still goes on and binds
        // an empty adapter.
        if (newList.size() == 0) {
            bgImageLayout("3");
        }
        isClick = false;
        nextTrainList.clear();
        seatListSort.clear();
        trainTypeListSort.clear();

        // Both working lists get the filtered trains. seatListSort is then sorted, while
        // trainTypeListSort keeps the unsorted set order for screenTrainType.
        for (int i = 0; i < newList.size(); i++) {
            seatListSort.add(newList.get(i));
            trainTypeListSort.add(newList.get(i));
        }

        // Reapplies the last chosen sort so filtering does not lose it. selectPosition values
        // outside 0 to 5 leave the set order as it is.
        if (selectPosition == 0) {
            sortClass sc = new sortClass();
            Collections.sort(seatListSort, sc);
        } else if (selectPosition == 1) {
            downSortClass dsc = new downSortClass();
            Collections.sort(seatListSort, dsc);
        } else if (selectPosition == 2) {
            bubbleUpSort(seatListSort);
        } else if (selectPosition == 3) {
            bubbleSort(seatListSort);
        } else if (selectPosition == 4) {
            priceBubbleUpSort(seatListSort);
        } else if (selectPosition == 5) {
            priceBubbleSort(seatListSort);
        }

        for (int i = 0; i < seatListSort.size(); i++) {
            nextTrainList.add(seatListSort.get(i));
        }

        trainAdapter = new TrainListAdapter(mActivity, nextTrainList, policyList, travelType, opSwitch);
        listview.setAdapter(trainAdapter);
        trainAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the query-side state before a new search. The stations are collected again on the
     * next load (firstFlag true), but the popup selections in the HashMaps are kept.
     */
    private void CleanAll() {
        trainList.clear();
        FromTime = "";
        ToTime = "";
        BeginStation = "";
        EndStation = "";
        firstFlag = true;
        startMap.clear();
        toMap.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 105 with result 102 is the date picker's answer. Its sendParam extra is a JSON
        // string whose selectedDate becomes the new search date; the title, week day and day strip
        // are updated before the query runs again.
        if (requestCode == 105 && resultCode == 102) {
            if (data != null) {
                isClick = true;
                JSONObject obj = null;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    try {
                        obj = new JSONObject(extras.getString("sendParam"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If sendParam is not valid JSON, obj stays null and this line throws.
                    firstDate = obj.optString("selectedDate");
                    switch (travelType) {
                        case "1":
                            title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因公)");
                            break;
                        case "2":
                            title_train_date.setText(CommonMethod.formatTimeDayAndWeek(firstDate) + " (因私)");
                            break;
                    }
                    choosezhWeek = CommonMethod.getZhWeek(firstDate);

                    // Dates outside the day strip leave number and the pager unchanged, although
                    // the query still uses the new date.
                    for (int i = 0; i < daysList.size(); i++) {
                        if (firstDate.equals(daysList.get(i))) {
                            trainCalendarAdapter.setDaysNumber(i);
                            number = i;
                            viewPager.setCurrentItem(number, false);
                        }
                    }
                    CleanAll();
                    setTimeStamp();
                } else {
                    Toast.makeText(mActivity, "预订火车票日期不超过60天", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Passes the route, date, policy list, day lists and the tapped train to the seat page, plus
     * the order data when changing a ticket. The same position is also used by HistoryInsert.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(mActivity, NewTrainSeatActivity.class);

        Bundle bundle = new Bundle();
        if (ticketChangeFlag) {
            bundle.putSerializable("ticketData", (Serializable) ticketChangeList);
            bundle.putString("comeType", comeType);
            bundle.putSerializable("changesModel", changesModel);
        }
        bundle.putBoolean("ticketChange", ticketChangeFlag);
        bundle.putString("firstDate", firstDate);
        bundle.putString("from_city", from_city);
        bundle.putString("to_city", to_city);
        bundle.putString("fromDataCityName", fromDataCityName);
        bundle.putString("toDataCityName", toDataCityName);
        bundle.putString("travelType", travelType);
        bundle.putString("opSwitch", opSwitch);
        bundle.putBoolean("isManyPeople", isManyPeople);
        bundle.putInt("number", number);

        // position indexes nextTrainList, the list behind the adapter. The sort and filter paths
        // copy seatListSort into it element by element, so both hold the same order.
        TrainListModel models = nextTrainList.get(position);
        bundle.putSerializable("trainList", models);

        bundle.putSerializable("policyList", policyList);
        bundle.putSerializable("days", (Serializable) daysList);
        bundle.putSerializable("yearMonthDays", (Serializable) numberDayList);
        bundle.putString("listConform", models.getConform());
        i.putExtras(bundle);

        // The history request runs in the background and does not delay opening the seat page.
        HistoryInsert(position);

        startActivity(i);
    }

    /**
     * Sends the tapped train to the collection/history endpoint for the current user. The price is
     * taken from the train's first seat entry, or 0.0 when it has none, and formatted by
     * HMPublicMethod.getStringNewPrice. The outcome is only logged.
     */
    private void HistoryInsert(int p) {

        SharedPreferences preferences = mActivity.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String user_id = preferences.getString("Id", "");
        String price = seatListSort.get(p).getSeatDataInfo().size() == 0 ? "0.0"
                : seatListSort.get(p).getSeatDataInfo().get(0).getSeatPrice();
        double temPrice = Double.parseDouble(price);
        String lastPrice = HMPublicMethod.getStringNewPrice(temPrice);

        HashMap hash = new HashMap();
        hash.put("User_Code", user_id);
        hash.put("FromCityCode", fromCityCode);
        hash.put("FromCityName", from_city + "," + fromDataCityName);
        hash.put("ToCityCode", toCityCode);
        hash.put("ToCityName", to_city + "," + toDataCityName);
        hash.put("Date", firstDate);
        hash.put("Price", lastPrice);
        hash.put("TrainNum", seatListSort.get(p).getTrain_code());
        hash.put("_tag_", ".Train.InsertTrainCollection");
        hash.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, hash, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    String code = obj.optString("Code");
                    String Message = obj.optString("Message");
                    if (code.equals("1400")) {
                        Log.e("收藏成功", Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailed(String data) {
                Log.e("历史插入", "失败：" + data);
            }
        });
    }

    /**
     * Limits the view to trains whose code starts with the letters for the given group, reading
     * from trainTypeListSort so that earlier filters still apply. "GCD" keeps G, C and D trains. A
     * type outside the listed cases leaves the list empty and shows the no-matching background.
     */
    private void screenTrainType(String type) {
        bgLayout.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);
        nextTrainList.clear();
        seatListSort.clear();

        switch (type) {
            case "ALL":
                for (int i = 0; i < trainTypeListSort.size(); i++) {
                    TrainListModel models = trainTypeListSort.get(i);
                    seatListSort.add(models);
                }
                break;
            case "GC":
                for (int i = 0; i < trainTypeListSort.size(); i++) {
                    String substring = trainTypeListSort.get(i).getTrain_code().substring(0, 1);
                    if (substring.equals("G") || substring.equals("C")) {
                        TrainListModel models = trainTypeListSort.get(i);
                        seatListSort.add(models);
                    }
                }
                break;
            case "D":
                for (int i = 0; i < trainTypeListSort.size(); i++) {
                    String substring = trainTypeListSort.get(i).getTrain_code().substring(0, 1);
                    if (substring.equals("D")) {
                        TrainListModel models = trainTypeListSort.get(i);
                        seatListSort.add(models);
                    }
                }
                break;
            case "KTZ":
                for (int i = 0; i < trainTypeListSort.size(); i++) {
                    String substring = trainTypeListSort.get(i).getTrain_code().substring(0, 1);
                    if (substring.equals("K") || substring.equals("T") ||
                            substring.equals("Z")) {
                        TrainListModel models = trainTypeListSort.get(i);
                        seatListSort.add(models);
                    }
                }
                break;
            case "LY":
                for (int i = 0; i < trainTypeListSort.size(); i++) {
                    String substring = trainTypeListSort.get(i).getTrain_code().substring(0, 1);
                    if (substring.equals("L") || substring.equals("Y")) {
                        TrainListModel models = trainTypeListSort.get(i);
                        seatListSort.add(models);
                    }
                }
                break;
            case "GCD":
                for (int i = 0; i < trainTypeListSort.size(); i++) {
                    String substring = trainTypeListSort.get(i).getTrain_code().substring(0, 1);
                    if (substring.equals("G") || substring.equals("C") || substring.equals("D")) {
                        TrainListModel models = trainTypeListSort.get(i);
                        seatListSort.add(models);
                    }
                }
                break;
        }

        for (int i = 0; i < seatListSort.size(); i++) {
            nextTrainList.add(seatListSort.get(i));
        }

        if (nextTrainList.size() == 0) {
            bgImageLayout("3");
        } else {
            listview.setVisibility(View.VISIBLE);
            trainAdapter = new TrainListAdapter(mActivity, nextTrainList, policyList, travelType, opSwitch);
            listview.setAdapter(trainAdapter);
        }

        // The filter dot is turned on even when the group leaves the list empty.
        img_point.setVisibility(View.VISIBLE);

    }


    //根据耗时升序
    private void bubbleSort(List<TrainListModel> nextTrainList) {
        // Bubble sort by duration, shortest first. "HH:mm" is converted to minutes, so "02:30"
        // (150) moves ahead of "03:05" (185). Equal durations are never swapped, so their earlier
        // order is kept.
        for (int i = 0; i < nextTrainList.size() - 1; i++) {
            for (int j = nextTrainList.size() - 1; j > i; j--) {
                TrainListModel leftModel = nextTrainList.get(j - 1);
                TrainListModel rightModel = nextTrainList.get(j);
                String costLeftTime = leftModel.getCost_time();
                String costRightTime = rightModel.getCost_time();
                String[] split1 = costLeftTime.split(":");
                String[] split2 = costRightTime.split(":");
                if (Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]) >
                        Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1])) {
                    nextTrainList.set(j - 1, rightModel);
                    nextTrainList.set(j, leftModel);
                }
            }
        }
    }

    //根据耗时降序
    private void bubbleUpSort(List<TrainListModel> nextTrainList) {
        // Same pass structure with the comparison reversed, so the longest duration rises to the
        // front.
        for (int i = 0; i < nextTrainList.size() - 1; i++) {
            for (int j = nextTrainList.size() - 1; j > i; j--) {
                TrainListModel leftModel = nextTrainList.get(j - 1);
                TrainListModel rightModel = nextTrainList.get(j);
                String costLeftTime = leftModel.getCost_time();
                String costRightTime = rightModel.getCost_time();
                String[] split1 = costLeftTime.split(":");
                String[] split2 = costRightTime.split(":");
                if (Integer.parseInt(split2[0]) * 60 + Integer.parseInt(split2[1]) >
                        Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1])) {
                    nextTrainList.set(j - 1, rightModel);
                    nextTrainList.set(j, leftModel);
                }
            }
        }
    }


    //根据价格升序
    private void priceBubbleSort(List<TrainListModel> seatListSort) {
        // Bubble sort by price, lowest first, using only the integer part of element 0's seat
        // price: "553.5" compares as 553, and a train without seats counts as 0. Prices that
        // differ only in decimals are not reordered.
        for (int i = 0; i < seatListSort.size() - 1; i++) {
            for (int j = seatListSort.size() - 1; j > i; j--) {
                TrainListModel leftModel = seatListSort.get(j - 1);
                TrainListModel rightModel = seatListSort.get(j);

                String price1 = "0.0";
                if (leftModel.getSeatDataInfo() == null || leftModel.getSeatDataInfo().size() == 0) {
                    price1 = "0.0";
                } else {
                    price1 = leftModel.getSeatDataInfo().get(0).getSeatPrice();
                }
                String price2 = "0.0";
                if (rightModel.getSeatDataInfo() == null || rightModel.getSeatDataInfo().size() == 0) {
                    price2 = "0.0";
                } else {
                    price2 = rightModel.getSeatDataInfo().get(0).getSeatPrice();
                }
                // Pattern.quote is required because split takes a regex and a bare "." would match
                // every character.
                String[] split1 = price1.split(Pattern.quote("."));
                String[] split2 = price2.split(Pattern.quote("."));

                if (Integer.parseInt(split1[0]) > Integer.parseInt(split2[0])) {
                    seatListSort.set(j - 1, rightModel);
                    seatListSort.set(j, leftModel);
                }
            }
        }
    }

    //根据价格降序
    private void priceBubbleUpSort(List<TrainListModel> seatListSort) {
        // Mirror of priceBubbleSort with the comparison reversed, so the highest integer price
        // comes first.
        for (int i = 0; i < seatListSort.size() - 1; i++) {
            for (int j = seatListSort.size() - 1; j > i; j--) {
                TrainListModel leftModel = seatListSort.get(j - 1);
                TrainListModel rightModel = seatListSort.get(j);
                String price1 = "0.0";
                if (leftModel.getSeatDataInfo() == null || leftModel.getSeatDataInfo().size() == 0) {
                    price1 = "0.0";
                } else {
                    price1 = leftModel.getSeatDataInfo().get(0).getSeatPrice();
                }
                String price2 = "0.0";
                if (rightModel.getSeatDataInfo() == null || rightModel.getSeatDataInfo().size() == 0) {
                    price2 = "0.0";
                } else {
                    price2 = rightModel.getSeatDataInfo().get(0).getSeatPrice();
                }
                String[] split1 = price1.split(Pattern.quote("."));
                String[] split2 = price2.split(Pattern.quote("."));

                if (Integer.parseInt(split2[0]) > Integer.parseInt(split1[0])) {
                    seatListSort.set(j - 1, rightModel);
                    seatListSort.set(j, leftModel);
                }
            }
        }
    }

    /**
     * Raw Comparator ordering trains by departure time string, earliest first; the casts assume
     * only TrainListModel elements are compared.
     */
    private class sortClass implements Comparator {
        public int compare(Object a, Object b) {
            TrainListModel mac1 = (TrainListModel) a;
            TrainListModel mac2 = (TrainListModel) b;
            // 按从低到高的序排
            return mac1.getFrom_time().compareTo(mac2.getFrom_time());
        }
    }

    /**
     * Reverse of sortClass, latest departure first.
     */
    private class downSortClass implements Comparator {

        public int compare(Object a, Object b) {
            TrainListModel mac1 = (TrainListModel) a;
            TrainListModel mac2 = (TrainListModel) b;
            // 按从高到低的序排
            return mac2.getFrom_time().compareTo(mac1.getFrom_time());
        }
    }

    /**
     * Receives a date chosen in the web calendar when this activity is brought back to the front.
     * Dates less than 60 days ahead reset the list and the query filters and query again; later
     * dates only show a toast.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                comeType = bundle.getString("comeType");
                // disparity compares the selected date with today, and an empty string is passed
                // when the extra is missing.
                if (disparity(bundle.getString(HMCommon.selectedDate, ""))) {
                    firstDate = bundle.getString(HMCommon.selectedDate, "");
                    trainList.clear();
                    trainAdapter = new TrainListAdapter(mActivity, trainList, policyList, travelType, opSwitch);
                    listview.setAdapter(trainAdapter);
                    FromTime = "";
                    ToTime = "";
                    BeginStation = "";
                    EndStation = "";
                    firstFlag = true;
                    startMap.clear();
                    toMap.clear();
                    setTimeStamp();
                } else {
                    Toast.makeText(mActivity, "预订火车票日期不超过60天", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Ends a load. Codes "1" to "3" hide the progress indicators and show the matching background,
     * and "4" shows the last server message as a toast. "UpdateTrainView" shows the newly parsed
     * trains.
     */
    private void Processing(String Code) {
        switch (Code) {
            case "1":
                hideProgressDialog();
                ProgressHelper.hide();
                bgImageLayout("1");
                break;
            case "2":
                hideProgressDialog();
                ProgressHelper.hide();
                bgImageLayout("2");
                break;
            case "3":
                hideProgressDialog();
                ProgressHelper.hide();
                bgImageLayout("3");
                break;
            case "4":
                hideProgressDialog();
                ProgressHelper.hide();
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                break;
            // The station and seat maps are deduplicated first, so FilterInit and the popup get
            // single entries.
            case "UpdateTrainView":
                bgLayout.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                getStartStation(startMap);
                getToStation(toMap);
                getSeatType(seatMap);
                nextTrainList.clear();

                if (firstFlag) {
                    firstFlag = false;
                }

                // With active filters (isClick), the raw results go straight through FilterInit
                // and FilterTrain. Otherwise trainList is shown unfiltered, and every working list
                // is refilled from it in query order.
                if (isClick) {
                    FilterInit();
                    FilterTrain(depTime, arrTime, depStation, arrStation, seatType, trainsType);
                } else {
                    trainAdapter = new TrainListAdapter(mActivity, trainList, policyList, travelType, opSwitch);
                    listview.setAdapter(trainAdapter);
                    trainAdapter.notifyDataSetChanged();
                    seatListSort.clear();
                    trainTypeListSort.clear();
                    for (int i = 0; i < trainList.size(); i++) {
                        TrainListAdapter.priceBubbleSortChild(trainList.get(i).getSeatDataInfo());
                        nextTrainList.add(trainList.get(i));
                        seatListSort.add(trainList.get(i));
                        trainTypeListSort.add(trainList.get(i));
                    }
                }

                // For a GC#D start, the view is narrowed to G, C and D trains, and the popup
                // presets are stored so the first filter click shows those choices already
                // selected.
                if ("GC#D".equals(trainType)) {
                    screenTrainType("GCD");

                    ArrayList<Integer> test0 = new ArrayList<>();
                    test0.add(0);
                    ArrayList<Integer> test5 = new ArrayList<>();
                    test5.add(1);
                    test5.add(2);
                    newGcdIntList.put(0, test0);
                    newGcdIntList.put(5, test5);

                    ArrayList<String> test00 = new ArrayList<>();
                    test00.add("不限");
                    ArrayList<String> test55 = new ArrayList<>();
                    test55.add("高铁/城际（G/C）");
                    test55.add("动车（D）");
                    newGcdStringList.put(0, test00);
                    newGcdStringList.put(5, test55);
                }

                hideProgressDialog();
                ProgressHelper.hide();
                break;
        }

    }

    /**
     * Removes entries whose value was already seen, in HashMap iteration order, so one entry
     * remains per distinct seat type. getStartStation and getToStation do the same for stations.
     */
    private void getSeatType(HashMap<String, String> map) {
        HashSet<Object> set = new HashSet<>();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (!set.add(it.next().getValue())) {
                it.remove();
            }
        }
    }

    private void getStartStation(HashMap<String, String> map) {

        HashSet<Object> set = new HashSet<>();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            boolean add = set.add(it.next().getValue());
            if (!add) {
                it.remove();
            }
        }
    }

    private void getToStation(HashMap<String, String> map) {
        HashSet<Object> set = new HashSet<>();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (!set.add(it.next().getValue())) {
                it.remove();
            }
        }
    }

    /**
     * Returns false in every case, so the ListView still scrolls and handles item clicks. With no
     * trains the gesture is ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (trainList.size() == 0) {
            return false;
        }
        //滑动 隐藏|显示Bottom toolbar
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = (int) event.getY();
                break;
            // A finger moving down past mTouchSlop shows the toolbar (direction 1), and moving up
            // hides it (direction 0). mShow ensures each animation runs only once per change of
            // state.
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
        }
        return false;
    }

    /**
     * animToolBar
     *
     * @param direction if is 0 hide; if is 1 show
     */
    private void animToolBar(int direction) {
        // Cancelling a running animation lets the new one start from the toolbar's current offset,
        // so a quick reversal does not jump. Hiding slides bottom down by its own height, and
        // showing slides it back to 0.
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
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(mActivity,
                android.R.interpolator.linear));
    }


    /**
     * Loads the travel policy for the traveller and the arrival city into policyList and stores
     * opSwitch for the adapters. Success always continues to setTimeStamp, so this request gates
     * every ticket query started through it.
     */
    private void httpGetPolicy() {
        showBaseProgress();
        policyList.clear();
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("keys",
                Context.MODE_PRIVATE);
        Train_interface train_interface = new Train_interface();
        String Id;
        // In a ticket change the policy is for the person changing. For valet booking an empty
        // flag means the logged-in user, and otherwise the valet model's Id is used. Without
        // either, the stored login Id is used.
        if (ticketChangeFlag) {
            Id = changesModel.getChangePersonId();
        } else if (valetModel != null) {
            Id = "".equals(valetModel.getFlag()) ? sharedPreferences.getString("Id", "") :
                    valetModel.getId();
        } else {
            Id = sharedPreferences.getString("Id", "");
        }
        // The arrival city goes through Train_interface.getStringUTF8 before it is put into the
        // query string.
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.TRAIN_POLICY +
                "/index.php/commonApi/commonApi/trainPolicyList?" +
                "product_id=2" +
                "&user_id=" + Id +
                "&cityName=" + train_interface.getStringUTF8(ToStationName), new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String data) {
                try {
                    hideProgressDialog();
                    JSONObject object = new JSONObject(data);
                    JSONArray policy = object.optJSONArray("result");
                    opSwitch = object.optString("opSwitch");
                    message = object.optString("msg");

                    if (policy.length() > 0) {
                        for (int i = 0; i < policy.length(); i++) {
                            JSONObject ptObj = policy.optJSONObject(i);
                            PolicyModel model = new PolicyModel();
                            model.setPolicy_mode(ptObj.optString("policy_mode"));
                            model.setFk_property_name(ptObj.optString("fk_property_name"));
                            JSONArray setting = ptObj.optJSONArray("policy_setting");
                            if (setting.length() > 0) {
                                for (int j = 0; j < setting.length(); j++) {
                                    JSONObject setObj = setting.optJSONObject(j);
                                    PolicyItemModel itemModel = new PolicyItemModel();
                                    itemModel.setShowText(setObj.optString("showText"));
                                    itemModel.setRealText(setObj.optString("realText"));
                                    model.getPolicy_setting().add(itemModel);
                                }
                            }
                            policyList.add(model);
                        }
                    }
                    // If the reply cannot be parsed, the exception is printed and no ticket query
                    // follows.
                    setTimeStamp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String data) {
                hideProgressDialog();
            }
        });
    }


    /**
     * Returns true when the selected date is fewer than 60 days from today, as counted by
     * HMPublicMethod.getDays.
     */
    private boolean disparity(String selectedDate) {
        //当前的日期
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int DATE = calendar.get(Calendar.DATE);
        // Today is built without zero padding, for example month 3 gives "-3-" instead of "-03-".
        String dateOne = year + "-" + month + "-" + DATE;

        //选择的日期与当前日期相差的天数
        long days = HMPublicMethod.getDays(selectedDate, dateOne);
        return days < 60L;
    }

    /**
     * Shows the empty-state background for a code: "1" no network, "2" no data, "3" no matching
     * tickets. "4" and unknown codes leave it unchanged.
     */
    private void bgImageLayout(String Code) {
        switch (Code) {
            case "1":
                bgLayout.setVisibility(View.VISIBLE);
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("网络不给力，请稍后再试试吧");
                break;
            case "2":
                bgLayout.setVisibility(View.VISIBLE);
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("对不起，没有找到相应数据!");
                break;
            case "3":
                bgLayout.setVisibility(View.VISIBLE);
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("未找到符合条件的火车票");
                break;
            case "4":
                break;
        }
    }

    /**
     * super.onBackPressed already finishes the activity. The extra step matters only after a
     * direction swap with a result marker, where the main train activity is also brought to the
     * front with ticketType "result".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if ("".equals(ticketTypeResult)) {
            finish();
        } else {
            if (isClickRightTxt) {
                Intent intent = new Intent(mActivity,
                        NewTrainMainActivity.class);
                intent.putExtra("ticketType", "result");
                // 将已有的activity置为栈顶
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Turns a seconds-based timestamp string into "yyyy-MM-dd HH:mm:ss" in the device time zone.
     * The value is parsed as an int and multiplied by 1000L, so the milliseconds are computed in
     * long arithmetic.
     */
    private String timesOne(String result) {
        //此为秒时间戳，java默认使用13位，毫秒时间戳，所以需乘以1000
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(result);
        int startTime = Integer.parseInt(result);
        Date date = new Date(startTime * 1000L);
        return sdf.format(date);
    }

    /**
     * The popup's dismiss and hide callbacks need no extra handling here.
     */
    @Override
    public void dismissBack() {

    }

    @Override
    public void hideCallBack() {

    }
}
