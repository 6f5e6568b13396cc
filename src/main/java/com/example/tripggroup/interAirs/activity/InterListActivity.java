/*
 * Shows one-way international flights for one departure date. The search model arrives in the
 * intent extras, then a horizontal strip of date buttons is built. A query is posted and its JSON
 * is parsed by AnalysisData into interInfo. A background task then reorders interInfo's flight
 * list before it goes to the adapter. Tapping a date, returning from the calendar picker with
 * request code 105, or confirming the expiry dialog each run the same query again. The three sort
 * buttons flip between ascending and descending bubble sorts on that list, and the chosen sort is
 * remembered so a reloaded result is ordered the same way; vertical drags on the list slide the
 * bottom filter bar out and back.
 */
package com.example.tripggroup.interAirs.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.JxServiceUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.interAirs.adapter.InterListAdapter;
import com.example.tripggroup.interAirs.data.AnalysisData;
import com.example.tripggroup.interAirs.model.FModels;
import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.HModels;
import com.example.tripggroup.interAirs.model.InterListModel;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InterListActivity extends InterBaseActivity implements View.OnTouchListener, AdapterView.OnItemClickListener {
    /**
     * The date button currently highlighted in the strip; it is unselected when another date is
     * tapped, so only one date looks chosen.
     */
    private Button lastSelectedButton;//上一次选中的日期按钮
    /**
     * Kept so that a slide still running can be cancelled before the next one starts.
     */
    private ObjectAnimator mAnimator;
    private HorizontalScrollView scrollview;//横向滑动的日期布局
    private Button calendarBtn;// 日期选择按钮
    private ListView listView;//机票列表
    private InterListAdapter interAdapter;//机票适配器
    /**
     * Parsed search result. It is replaced as a whole on each successful response, and its F list
     * is what the sorts reorder in place and what the adapter is handed.
     */
    private InterListModel interInfo = new InterListModel();
    private LayoutInflater inflater;
    /**
     * Pixel x offset of the preselected date button, computed in initCalendar and applied once the
     * scroll view has been laid out.
     */
    private int scrollTo = 0;                     //日历的偏移量
    /**
     * Y of the finger at ACTION_DOWN; each move is measured against this point, not against the
     * previous move.
     */
    private int mFirstY;
    private int mCurrentY;
    private int direction = -1;         //滑动方向：1为向下滑动 0为向上滑动
    /**
     * Minimum drag in pixels before the bar toggles. It is private and never assigned, so it stays
     * 0 and any movement past the down point counts.
     */
    private int mTouchSlop;
    /**
     * Whether the bottom bar is showing; flipped after each slide so that further moves in the
     * same direction do not animate again.
     */
    private boolean mShow = true;
    private LinearLayout calendar_parent;      //日历父布局容器
    private LinearLayout bottom;   //筛选底部布局容器
    private RelativeLayout btnLongTime, btnTime, btnPrice; //筛选 时长、时间、价格布局
    private ImageView btn_LongTime, btn_Time, btn_Price; //筛选 时长、时间、价格按钮
    private UserSelectModel userSelectModel = new UserSelectModel();
    /**
     * 5 * 60 * 1000 = 300000 ms, the delay before the expired-flights dialog may appear.
     */
    private static final int LOAD_DISPLAY_TIME = 5 * 60 * 1000;//1000的单位是毫秒
    /**
     * Non-null while an expiry dialog is up. The handler checks it so a second expiry message
     * cannot stack a second dialog, and the OK button sets it back to null.
     */
    private AlertDialog.Builder build;//机票时间过期通知框
    /**
     * The three conditions each flip between "ASC" and "DESC" on a tap and are read again by
     * ScreenListMethod after a reload. Because they start as "DESC", the first tap on any button
     * sorts ascending.
     */
    private String longCondition = "DESC";//筛选时长条件：升序  降序
    private String timeCondition = "DESC";//筛选时间条件：升序  降序
    private String priceCondition = "DESC";//筛选价格条件：升序  降序
    /**
     * Empty until a sort button is tapped; while empty, fresh results are grouped by the flight
     * flags instead of being sorted.
     */
    private String userFlag = "";//筛选按钮标识
    /**
     * Set to true once the user taps a date button; while true, bingService schedules no expiry
     * timer. Only the dialog's OK button resets it.
     */
    private boolean flag_btn_date = false;
    /**
     * True while the activity is paused or destroyed; the delayed expiry check skips the dialog in
     * that state.
     */
    private boolean isSending = false;
    /**
     * Buckets filled by ThreeSelected and then concatenated in this field order, so lowest-price
     * flights are listed first and unflagged ones last.
     */
    private List<FModels> PrieceFList = new ArrayList<>();  //价格最低集合
    private List<FModels> TimeFList = new ArrayList<>();    //时间最短集合
    private List<FModels> LowTimeFList = new ArrayList<>(); //经济且省时集合
    private List<FModels> OtherFList = new ArrayList<>();   //其他集合

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        // Inflated with no parent, set as the content view and returned to the caller.
        View contentView = getLayoutInflater().inflate(R.layout.activity_inter_list, null);
        setContentView(contentView);
        return contentView;
    }

    @Override
    public void initView() {
        // Each lookup goes through findViewByRes, so the field's declared type decides the cast.
        listView = findViewByRes(R.id.listView);
        calendar_parent = findViewByRes(R.id.calendar_parent);
        calendarBtn = findViewByRes(R.id.calendarBtn);
        scrollview = findViewByRes(R.id.scrollview);
        bottom = findViewByRes(R.id.bottom);
        btnLongTime = findViewByRes(R.id.btnLongTime);
        btnTime = findViewByRes(R.id.btnTime);
        btnPrice = findViewByRes(R.id.btnPrice);
        btn_LongTime = findViewByRes(R.id.btn_LongTime);
        btn_Time = findViewByRes(R.id.btn_Time);
        btn_Price = findViewByRes(R.id.btn_Price);
    }

    @Override
    public void initData() {
        // Without a serialized "userSelectModel" in the extras the method returns at once, and
        // neither the adapter, the title nor the date strip is set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("userSelectModel") != null) {
            userSelectModel = (UserSelectModel) bundle.getSerializable("userSelectModel");
        } else {
            return;
        }

        // Travel type "0" labels the trip as business travel; any other value, null included,
        // labels it as private.
        String type = "0".equals(userSelectModel.getTravelType()) ? "（因公）" : "（因私）";
        String time = CommonMethod.formatTime(userSelectModel.getFromTime()) + " " + CommonMethod.getZhWeek(userSelectModel.getFromTime()) + type;
        titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName(), time, "0", true);
        interAdapter = new InterListAdapter(InterListActivity.this);
        listView.setAdapter(interAdapter);
        inflater = LayoutInflater.from(this);
        //初始化日历数据
        if (userSelectModel.getFromTime() != null) {
            initCalendar(userSelectModel.getFromTime());
        } else {
            initCalendar(CommonMethod.getCurrentDate());
        }
    }

    @Override
    public void setListener() {
        // All four views send their clicks to this class's onClick.
        calendarBtn.setOnClickListener(this);
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        btnLongTime.setOnClickListener(this);
        btnTime.setOnClickListener(this);
        btnPrice.setOnClickListener(this);
        // The first query goes out only when getInternet reports a connection; otherwise
        // background "1" is shown and no request is made.
        if (getInternet()) {
            TimeStampTask();
        } else {
            backgroundView.addBackground("1", true);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the cases below only handle this screen's own view
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnLongTime: //时长
                userFlag = "btnLongTime";
                // A tap reverses the last direction: after an ascending duration sort it sorts
                // descending, otherwise ascending. The other two icons are reset so only one sort
                // looks active.
                if ("ASC".equals(longCondition)) {
                    TimeLengthDesc();//降序
                    btn_LongTime.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.long_time_no_choice));
                } else {
                    TimeLength();//升序
                    btn_LongTime.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.long_time_choice));
                }
                btn_Time.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.time_no_choice));
                btn_Price.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.price_no_choice));
                // The sort has already reordered interInfo's F list in place; setList pushes that
                // order to the list view.
                interAdapter.setList(interInfo);
                break;
            case R.id.btnTime: //时间
                userFlag = "btnTime";
                if ("ASC".equals(timeCondition)) {
                    StartTimeDesc();//降序
                    btn_Time.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.time_late_choice));
                } else {
                    StartTimeAsc();//升序
                    btn_Time.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.time_moring_choice));
                }
                btn_LongTime.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.long_time_no_choice));
                btn_Price.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.price_no_choice));
                interAdapter.setList(interInfo);
                break;
            case R.id.btnPrice: //价格
                userFlag = "btnPrice";
                if ("ASC".equals(priceCondition)) {
                    PriceDesc();//降序
                    btn_Price.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.price_high_choice));
                } else {
                    PriceAsc();//升序
                    btn_Price.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.price_low_choice));
                }
                btn_LongTime.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.long_time_no_choice));
                btn_Time.setImageDrawable(ContextCompat.getDrawable(InterListActivity.this, R.drawable.time_no_choice));
                interAdapter.setList(interInfo);
                break;
            case R.id.calendarBtn://日历选择按钮
                // The picker opens on the current departure date, or on today when none is set;
                // the picked date is applied in onActivityResult.
                String currDateBtn = userSelectModel.getFromTime();
                String startDateBtn = currDateBtn == null ? CommonMethod.getCurrentDate() : currDateBtn;
                new IntentH5ByWebView().IntentPlaneOneWay(this, startDateBtn, "", "go", "");
                break;
        }
    }

    /**
     * 列表滑动时显示或隐藏底部筛选栏
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the distance from the down point matters. With a down at y=400, a move to 380
        // counts as upward and hides the bar if it is showing; a move to 420 counts as downward
        // and shows it again if it is hidden.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = (int) event.getY();
                System.out.println("ACTION_DOWN--" + mFirstY);
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentY = (int) event.getY();
                System.out.println("ACTION_MOVE--" + mCurrentY);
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
        }
        // Returning false leaves the event to the ListView, so it still scrolls and its item
        // clicks still fire.
        return false;
    }

    @Override
    public void onLeft() {
        super.onLeft();
        // The left title action simply closes this screen.
        finish();
    }

    @Override
    public void onRight() {
        // The right title action opens the web view activity at the URL held in
        // HMCommon.CallCenter.
        Intent intent = new Intent(InterListActivity.this, VueRouteViewActivity.class);
        String url = new HMCommon().CallCenter;
        intent.putExtra("startUrl", url);
        startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewByRes(int id) {
        return (T) findViewById(id);
    }

    /**
     * 动画
     *
     * @param dir 0表示隐藏底部栏，1表示显示底部栏
     */
    private void animToolBar(int dir) {
        // Cancelling first stops two animators from driving translationY at the same time.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        // Both slides start from the bar's current translation, so a reversal picks up where an
        // interrupted slide stopped. Direction 0 moves the bar down by its own height, out of
        // view; any other value moves it back to 0.
        if (dir == 0) {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), bottom.getHeight());
        } else {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), 0);
        }
        // Each slide lasts 500 ms.
        mAnimator.setDuration(500);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
    }

    /**
     * 初始化日历数据
     */
    private void initCalendar(String time) {
        //先清空布局
        calendar_parent.removeAllViews();
        // This dimension is used twice: as the height of each date cell and as the width
        // subtracted from the screen before it is split into six cells.
        int index = (int) getResources().getDimension(R.dimen.index_bottom_height);
        if (lastSelectedButton != null) lastSelectedButton = null;
        // Six cells fill the remaining width; for example, a screen 1080 px wide with index 120
        // gives (1080 - 120) / 6 = 160 px per cell.
        int width = (HMPublicMethod.getScreenWidth(this) - index) / 6;
        // The strip holds nowDiffTime + 15 buttons. With a difference of 0 it counts 15 days
        // forward from the given date and selects the first one. Otherwise it counts forward from
        // today and selects the button whose date equals time; for example, a difference of 3 with
        // 160 px cells gives 18 buttons, selects index 3 and scrolls by 480 px.
        final int nowDiffTime = Integer.parseInt(String.valueOf(CommonMethod.nowDiffTime(time)));//获取当前 与起飞日期时间差(返回 相差几天)
        Log.e("一共天数", nowDiffTime + "");
        for (int i = 0; i < nowDiffTime + 15; i++) {
            String date = "";
            if (nowDiffTime == 0) {
                date = CommonMethod.getAddDate(time, i);//迭加日期
            } else {
                date = CommonMethod.getAddDateMax(CommonMethod.getCurrentDate(), i);//迭加日期
            }
            String week = CommonMethod.getZhWeek(date);
            String day = "";
            if (date == null) date = "";
            // Takes characters 8 and 9 as the day of month, which assumes a date string at least
            // ten characters long with the day in those positions.
            day = date.substring(8, 10);
            // Inflating against calendar_parent without attaching is what gives the view the
            // layout params that are resized below.
            final View view = inflater.inflate(R.layout.hm_new_calendar_item, calendar_parent, false);
            Button btn_date = (Button) view.findViewById(R.id.btn_date);
            TextView weekView = (TextView) view.findViewById(R.id.tv_week);
            if (week != null) weekView.setText(week);
            // The tag keeps the full date string; a tap reads it back into the search model as the
            // new departure date.
            btn_date.setTag(date);//设置初始时间标签
            btn_date.setText(day);
            if (nowDiffTime == 0) {
                if (i == 0) {
                    btn_date.setSelected(true);
                    lastSelectedButton = btn_date;
                }
            } else {
                Log.e("时间对比：", date + ":" + time);
                if (date.equals(time)) {
                    btn_date.setSelected(true);
                    lastSelectedButton = btn_date;
                    scrollTo = width * i;
                }
            }
            // Each cell gets the fixed width computed above and the height taken from the
            // dimension, so the scroll offset width * i lands exactly on button i.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = index;
            view.setLayoutParams(params);
            calendar_parent.addView(view);
            btn_date.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A date chosen by hand turns off expiry timers for every later load.
                    flag_btn_date = true;
                    if (lastSelectedButton != null) lastSelectedButton.setSelected(false);
                    v.setSelected(true);
                    lastSelectedButton = (Button) v;
                    String tagValue = (String) v.getTag();
                    userSelectModel.setFromTime(tagValue);
                    titleSetUp();//title 栏处理
                    // Without a connection the list is hidden and background "1" is shown, but the
                    // new date stays selected.
                    if (getInternet()) {
                        TimeStampTask();
                    } else {
                        backgroundView.addBackground("1", true);
                        listView.setVisibility(View.GONE);
                    }
                }
            });
        }
        //监听ScrollView布局完成
        scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("偏移量", scrollTo + "");
                // Scrolling has to wait for layout, because before that the strip has no measured
                // width to scroll.
                scrollview.scrollTo(scrollTo, 0);
                //移除监听器
                scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * title 栏处理
     */
    private void titleSetUp() {
        // Rebuilds the same title text as initData for the new departure date; the last argument
        // passed to addTitle2 is false here, where initData passes true.
        String type = "0".equals(userSelectModel.getTravelType()) ? "（因公）" : "（因私）";
        String time = CommonMethod.formatTime(userSelectModel.getFromTime()) + " " + CommonMethod.getZhWeek(userSelectModel.getFromTime()) + type;
        titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName(), time, "0", false);
    }

    //***********************************************此处开始 国际机票 数据提交处理************************************************//

    /**
     * 国际机票数据提交
     */
    private void TimeStampTask() {

        // Progress is shown and the list hidden before the request; every outcome in
        // GetInternationalData hides the progress again, on success only after the sorting task
        // ends.
        ProgressHelper.show(this);
        backgroundView.addBackground("", false);//清空所有 背景颜色
        listView.setVisibility(View.GONE);
        GetInternationalData();
    }

    private void GetInternationalData() {

        // Empties the grouping buckets so flights from the previous search cannot leak into the
        // next grouping.
        PrieceFList.clear();
        TimeFList.clear();
        LowTimeFList.clear();
        OtherFList.clear();

        // Query for a one-way ("OW") search with adult ("ADT") pricing from the departure city
        // code to the arrival city code on the model's departure date.
        HashMap<String, Object> map = new HashMap<>();
        map.put("depCity", userSelectModel.getFromCityCode());
        map.put("arrCity", userSelectModel.getToCityCode());
        map.put("arrCity", userSelectModel.getToCityCode());
        map.put("departureDate", userSelectModel.getFromTime());
        map.put("stopType", "A");
        map.put("travelType", "OW");
        map.put("searchPriority", "ADT");//ADT 成人  CHD 儿童  INF 婴儿
        map.put("cmd", "queryflights");
        map.put("version", "1");
        // The parameters go through getNewKeyByHashMap under the name "InterPlaneModel" before
        // they are posted.
        HashMap<String, Object> maps = CommonMethod.getNewKeyByHashMap(map, "InterPlaneModel");

        HttpUtil.sendPostRequest(InterListActivity.this, NewURL_RequestCode.INTER_PLANE_LIST, maps, false, true, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {//请求开始
            }

            @Override
            public void onSucceed(String json) {//请求成功返回

                try {
                    // A "Code" of "0" means success; any other value, or a missing one, falls to
                    // the error background "2".
                    JSONObject respose = new JSONObject(json);
                    String statusCode = respose.optString("Code");//	响应码    必有
                    if ("0".equals(statusCode)) {//请求成功

                        AnalysisData data = new AnalysisData();
                        // The current model's lists and maps are emptied before interInfo is
                        // replaced by the object that AnalysisData returns.
                        interInfo.getHList().clear();//清除以后，再进行数据解析
                        interInfo.getFList().clear();
                        interInfo.getrHashMap().clear();

                        interInfo.getaHashMap().clear();
                        interInfo.getjHashMap().clear();
                        interInfo.getpHashMap().clear();

                        interInfo = data.GetInternationalData(respose);
                        // Sorting runs in ScreenListTask, so the progress dialog stays up until
                        // its onPostExecute.
                        Log.e("=======>", "接口返回的数量数目" + interInfo.getFList().size());
                        //排序
                        new ScreenListTask().execute();

                    } else {
                        ProgressHelper.hide();//请求结束 隐藏对话框
                        listView.setVisibility(View.GONE);
                        backgroundView.addBackground("2", true);//判断  是否显示处在 首页背景颜色（是、否）显示
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A JSON or parsing failure ends the same way as a non-zero code: progress
                    // hidden, list hidden, background "2".
                    ProgressHelper.hide();//请求结束 隐藏对话框
                    listView.setVisibility(View.GONE);
                    backgroundView.addBackground("2", true);//判断  是否显示处在 首页背景颜色（是、否）显示
                }

            }

            @Override
            public void onFailed(String error_msg) {//请求失败
                // A transport failure shows the same error state as a bad response.
                ProgressHelper.hide();//请求结束 隐藏对话框
                listView.setVisibility(View.GONE);
                backgroundView.addBackground("2", true);//判断  是否显示处在 首页背景颜色（是、否）显示
            }
        });
    }


    //***********************************************此处结束 国际机票 数据提交处理************************************************//


    //***********************************************此处开始 国际机票 日历选择器 处理************************************************//

    /**
     * 返回处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 105 with result data is handled. The JSON string in "sendParam"
        // supplies "beginDate", which becomes the new departure date; the strip and title are then
        // rebuilt and the search is run again.
        if (requestCode == 105 && data != null) {//查询结果的 回退

            Bundle b = data.getExtras();//返回页面传递的数据，取出
            if (b != null) {
                try {
                    JSONObject paramObj = new JSONObject(b.getString("sendParam"));//起飞时间（往）
                    String beginDate = paramObj.optString("beginDate");
                    userSelectModel.setFromTime(beginDate);//起飞时间

                    initCalendar(beginDate);//初始化 日历选择器
                    titleSetUp();//title 栏

                    if (getInternet()) {//获取网络状态
                        TimeStampTask();
                    } else {
                        backgroundView.addBackground("1", true);
                    }
                } catch (JSONException e) {
                    // If "sendParam" is not valid JSON, nothing changes and the previous results
                    // stay on screen.
                    e.printStackTrace();
                }
            }
        }
    }


    //***********************************************此处结束 国际机票 日历选择器 处理************************************************//


    //***********************************************此处开始 国际机票 列表点击跳转************************************************//


    /**
     * listView 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // The detail screen gets all four lookup maps from the current result plus the tapped
        // flight.
        InterResultModel interResultModel = new InterResultModel();
        interResultModel.setaHashMap(interInfo.getaHashMap());
        interResultModel.setpHashMap(interInfo.getpHashMap());
        interResultModel.setrHashMap(interInfo.getrHashMap());
        interResultModel.setjHashMap(interInfo.getjHashMap());

        // position indexes interInfo's F list directly, so that list must be in the same order as
        // the rows on screen.
        interResultModel.setfModels(interInfo.getFList().get(position));
        try {
            // Scans the H list for entries whose flag code matches the tapped flight and takes the
            // flight code of the first SH model as the cabin name; when several entries match, the
            // last one wins.
            for (int i = 0; i < interInfo.getHList().size(); i++) {
                if (interInfo.getFList().get(position).getfFlagCode().equals(interInfo.getHList().get(i).gethFlagCode())) {
                    HModels brandInfo = interInfo.getHList().get(i);
                    ArrayList<SHModels> hlist = (ArrayList<SHModels>) brandInfo.getsHModels();
                    SHModels itemInfo = hlist.get(0);
                    interResultModel.setCabinName(itemInfo.getFlightCode());
                }
            }
        } catch (Exception e) {
            // Any failure here, such as an empty SH list, is only printed, and the next screen
            // opens without a cabin name.
            e.printStackTrace();
        }

        // InterCabinActivity receives the search model and the assembled result as serializable
        // extras.
        Intent intent = new Intent(InterListActivity.this, InterCabinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userSelectModel", userSelectModel);
        bundle.putSerializable("interResultModel", interResultModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    //***********************************************此处结束 国际机票 列表点击跳转************************************************//


    //***********************************************此处开始 国际机票 机票过期处理************************************************//

    /**
     * 机票过期处理
     */
    private void bingService() {
        // Runs after every successful load unless a date was tapped. Each call schedules its own
        // timer, and the null check on build keeps the dialogs from stacking.
        if (!flag_btn_date) {
            //机票时间过期处理
            final Handler hander = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (build == null) {
                        build = new AlertDialog.Builder(InterListActivity.this);
                        build.setTitle("提示");
                        build.setMessage("航班信息已过期，请重新搜索");
                        build.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming clears the date flag, starts a new search and drops
                                // the builder, so the next expiry can show a dialog again.
                                flag_btn_date = false;
                                TimeStampTask();
                                build = null;
                            }
                        });
                        build.show();
                    }
                }
            };
            // After 300000 ms the message is sent only if the activity is not paused or destroyed.
            // A timer that fires while paused is simply dropped and is not rescheduled.
            hander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //5分钟后，Activity 未暂停时发送 Handler
                    if (!isSending) {
                        hander.sendEmptyMessage(0);
                    }
                }
            }, LOAD_DISPLAY_TIME); //1000的单位是毫秒

        }
    }

    /**
     * 筛选简单处理
     */
    private void ScreenListMethod() {

        // Chooses the order for fresh results: the last sort button with its stored direction, or
        // flag grouping when no sort button has been tapped. For example, after one price tap
        // priceCondition is "ASC", so a reload runs PriceAsc again and the user keeps the same
        // order.
        switch (userFlag) {
            case "btnLongTime"://时长
                if ("ASC".equals(longCondition)) {
                    TimeLength();//升序
                } else {
                    TimeLengthDesc();//降序
                }
                break;
            case "btnTime"://时间
                if ("ASC".equals(timeCondition)) {
                    StartTimeAsc();//升序
                } else {
                    StartTimeDesc();//降序
                }
                break;
            case "btnPrice"://价格
                if ("ASC".equals(priceCondition)) {
                    PriceAsc();//升序
                } else {
                    PriceDesc();//降序
                }
                break;
            default:
                ThreeSelected();
        }
    }

    //国际机票 排序
    private void ThreeSelected() {
        // Each flight goes to one bucket, judged by the first flight model of the first SH model
        // in the matching H entry. The tests run in a fixed order: lowest price, then shortest
        // time, then cheap-and-time-saving, then other. A flight flagged both lowest and shortest
        // lands only in the price bucket.
        PrieceFList.clear();
        TimeFList.clear();
        LowTimeFList.clear();
        OtherFList.clear();

        for (int i = 0; i < interInfo.getFList().size(); i++) {
            String flagCode = interInfo.getFList().get(i).getfFlagCode();

            for (int k = 0; k < interInfo.getHList().size(); k++) {
                // A flight with no matching H entry goes into no bucket and is dropped from the
                // list; one that matches several entries is added once per match.
                if (flagCode.equals((interInfo.getHList().get(k)).gethFlagCode())) {
                    if (((interInfo.getHList().get(k)).getsHModels().get(0)).gethFlightModel().get(0).isPriceLowest()) {//是否最低价格
                        PrieceFList.add(interInfo.getFList().get(i));
                    } else if (((interInfo.getHList().get(k)).getsHModels().get(0)).gethFlightModel().get(0).isTimeShortest()) {//是否最短时间
                        TimeFList.add(interInfo.getFList().get(i));
                    } else if (((interInfo.getHList().get(k)).getsHModels().get(0)).gethFlightModel().get(0).isCheapSaveTime()) {//是否经济且省时
                        LowTimeFList.add(interInfo.getFList().get(i));
                    } else {
                        OtherFList.add(interInfo.getFList().get(i));
                    }
                }
            }
        }
        Log.e("=======>", "PrieceFList集合数量" + PrieceFList.size());
        Log.e("=======>", "TimeFList" + TimeFList.size());
        Log.e("=======>", "LowTimeFList" + LowTimeFList.size());
        Log.e("=======>", "OtherFList" + OtherFList.size());

        // The buckets hold the same model objects, so the list can be emptied and refilled from
        // them. Within each bucket the original order is kept.
        interInfo.getFList().clear();

        interInfo.getFList().addAll(PrieceFList);

        interInfo.getFList().addAll(TimeFList);

        interInfo.getFList().addAll(LowTimeFList);

        interInfo.getFList().addAll(OtherFList);

        Log.e("=======>", "当前页面进行处理后的集合数量" + interInfo.getFList().size());

    }

    /**
     * 筛选 时长排序升序
     */
    private void TimeLength() {
        // The condition is stored before sorting so that a later reload repeats the same
        // direction.
        longCondition = "ASC";
        int n = interInfo.getFList().size();//得到数组的长度
        // A bubble sort of n - 1 passes that swaps neighbours only when the first is strictly
        // greater, so equal durations keep their order. An empty or one-item list skips the loops.
        for (int j = 0; j < n - 1; j++) {
            for (int i = 0; i < n - j - 1; i++) {
                FModels upCabin = interInfo.getFList().get(i);
                FModels downCabin = interInfo.getFList().get(i + 1);

                // Only the first segment's flight duration of each flight is compared.
                String upLongTime = upCabin.getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight();
                String downLongTime = downCabin.getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight();

                // Colons are removed and the digits read as a number: "12:30" becomes 1230 and
                // "9:05" becomes 905. A value that cannot be parsed counts as 0 and so sorts first
                // here.
                upLongTime = upLongTime.replace(":", "");
                downLongTime = downLongTime.replace(":", "");

                double upValue = 0;
                double downValue = 0;
                try {
                    upValue = Double.parseDouble(upLongTime);
                } catch (Exception e) {
                }

                try {
                    downValue = Double.parseDouble(downLongTime);
                } catch (Exception e) {
                }

                if (upValue > downValue) {
                    interInfo.getFList().set(i, downCabin);
                    interInfo.getFList().set(i + 1, upCabin);
                }
            }
        }
    }

    /**
     * 筛选 时长排序降序
     */
    private void TimeLengthDesc() {
        // Same pass structure as TimeLength, with the comparison reversed. Unparsable durations
        // count as 0 and end up last.
        longCondition = "DESC";
        int n = interInfo.getFList().size();//得到数组的长度
        for (int j = 0; j < n - 1; j++) {
            for (int i = 0; i < n - j - 1; i++) {
                FModels upCabin = interInfo.getFList().get(i);
                FModels downCabin = interInfo.getFList().get(i + 1);

                String upLongTime = upCabin.getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight();
                String downLongTime = downCabin.getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight();

                upLongTime = upLongTime.replace(":", "");
                downLongTime = downLongTime.replace(":", "");

                double upValue = 0;
                double downValue = 0;
                try {
                    upValue = Double.parseDouble(upLongTime);
                } catch (Exception e) {
                }

                try {
                    downValue = Double.parseDouble(downLongTime);
                } catch (Exception e) {
                }

                // Swapping when the first is smaller moves longer durations towards the front.
                if (upValue < downValue) {
                    interInfo.getFList().set(i, downCabin);
                    interInfo.getFList().set(i + 1, upCabin);
                }
            }
        }
    }

    /**
     * 筛选 时间排序升序
     */
    private void StartTimeAsc() {
        // Orders by the first segment's departure time: "08:15" becomes 815 and "21:40" becomes
        // 2140, so earlier departures come first.
        timeCondition = "ASC";
        int n = interInfo.getFList().size();//得到数组的长度
        for (int j = 0; j < n - 1; j++) {
            for (int i = 0; i < n - j - 1; i++) {
                FModels upCabin = interInfo.getFList().get(i);
                FModels downCabin = interInfo.getFList().get(i + 1);

                String upStartTime = upCabin.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String downStartTime = downCabin.getsFModels().get(0).getsFlightModel().get(0).getDepTime();

                upStartTime = upStartTime.replace(":", "");
                downStartTime = downStartTime.replace(":", "");

                double upValue = 0;
                double downValue = 0;
                try {
                    upValue = Double.parseDouble(upStartTime);
                } catch (Exception e) {
                }

                try {
                    downValue = Double.parseDouble(downStartTime);
                } catch (Exception e) {
                }

                if (upValue > downValue) {
                    interInfo.getFList().set(i, downCabin);
                    interInfo.getFList().set(i + 1, upCabin);
                }
            }
        }
    }

    /**
     * 筛选 时间排序降序
     */
    private void StartTimeDesc() {
        // Mirror of StartTimeAsc: later departures come first and unparsable times, read as 0,
        // come last.
        timeCondition = "DESC";
        int n = interInfo.getFList().size();//得到数组的长度
        for (int j = 0; j < n - 1; j++) {
            for (int i = 0; i < n - j - 1; i++) {
                FModels upCabin = interInfo.getFList().get(i);
                FModels downCabin = interInfo.getFList().get(i + 1);

                String upStartTime = upCabin.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String downStartTime = downCabin.getsFModels().get(0).getsFlightModel().get(0).getDepTime();

                upStartTime = upStartTime.replace(":", "");
                downStartTime = downStartTime.replace(":", "");

                double upValue = 0;
                double downValue = 0;
                try {
                    upValue = Double.parseDouble(upStartTime);
                } catch (Exception e) {
                }

                try {
                    downValue = Double.parseDouble(downStartTime);
                } catch (Exception e) {
                }

                if (upValue < downValue) {
                    interInfo.getFList().set(i, downCabin);
                    interInfo.getFList().set(i + 1, upCabin);
                }
            }
        }
    }

    /**
     * 筛选 价格排序升序
     */
    private void PriceAsc() {
        // Each flight's price is the total price from the first flight model of its matching H
        // entry; when several entries match, the last one wins, and a flight with no match counts
        // as 0.
        priceCondition = "ASC";
        int n = interInfo.getFList().size();//得到数组的长度
        for (int j = 0; j < n - 1; j++) {
            for (int i = 0; i < n - j - 1; i++) {

                FModels upCabin = interInfo.getFList().get(i);
                FModels downCabin = interInfo.getFList().get(i + 1);

                HFlightModle upModle = null, downModle = null;

                double upValue = 0;
                double downValue = 0;
                try {
                    for (int k = 0; k < interInfo.getHList().size(); k++) {
                        if (upCabin.getfFlagCode().equals(interInfo.getHList().get(k).gethFlagCode())) {
                            upModle = interInfo.getHList().get(k).getsHModels().get(0).gethFlightModel().get(0);
                            upValue = Double.valueOf(upModle.getTotal_price());
                        }
                    }

                    for (int k = 0; k < interInfo.getHList().size(); k++) {
                        if (downCabin.getfFlagCode().equals(interInfo.getHList().get(k).gethFlagCode())) {

                            downModle = interInfo.getHList().get(k).getsHModels().get(0).gethFlightModel().get(0);
                            downValue = Double.valueOf(downModle.getTotal_price());
                        }
                    }
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }

                String upStartTime = upCabin.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String downStartTime = downCabin.getsFModels().get(0).getsFlightModel().get(0).getDepTime();

                upStartTime = upStartTime.replace(":", "");
                downStartTime = downStartTime.replace(":", "");

                double upTime = 0;
                double downTime = 0;

                try {
                    upTime = Double.parseDouble(upStartTime);
                } catch (Exception e) {
                }

                try {
                    downTime = Double.parseDouble(downStartTime);
                } catch (Exception e) {
                }

                // Equal prices are broken by departure time, earliest first. For example, two
                // flights at 3200.0 leaving at 14:30 and 09:15 are swapped so the 09:15 flight
                // comes first.
                if (upValue == downValue) {
                    if (upTime > downTime) {
                        interInfo.getFList().set(i, downCabin);
                        interInfo.getFList().set(i + 1, upCabin);
                    }
                } else {
                    if (upValue > downValue) {
                        interInfo.getFList().set(i, downCabin);
                        interInfo.getFList().set(i + 1, upCabin);
                    }
                }

            }
        }
    }

    /**
     * 筛选 价格排序降序
     */
    private void PriceDesc() {
        // Same price lookup as PriceAsc, but higher totals move to the front.
        priceCondition = "DESC";
        int n = interInfo.getFList().size();//得到数组的长度
        for (int j = 0; j < n - 1; j++) {
            for (int i = 0; i < n - j - 1; i++) {

                FModels upCabin = interInfo.getFList().get(i);
                FModels downCabin = interInfo.getFList().get(i + 1);

                HFlightModle upModle = null, downModle = null;

                double upValue = 0;
                double downValue = 0;

                try {
                    for (int k = 0; k < interInfo.getHList().size(); k++) {
                        if (upCabin.getfFlagCode().equals(interInfo.getHList().get(k).gethFlagCode())) {
                            upModle = interInfo.getHList().get(k).getsHModels().get(0).gethFlightModel().get(0);
                            upValue = Double.valueOf(upModle.getTotal_price());
                        }
                    }

                    for (int k = 0; k < interInfo.getHList().size(); k++) {
                        if (downCabin.getfFlagCode().equals(interInfo.getHList().get(k).gethFlagCode())) {

                            downModle = interInfo.getHList().get(k).getsHModels().get(0).gethFlightModel().get(0);
                            downValue = Double.valueOf(downModle.getTotal_price());
                        }
                    }
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }

                String upStartTime = upCabin.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String downStartTime = downCabin.getsFModels().get(0).getsFlightModel().get(0).getDepTime();

                upStartTime = upStartTime.replace(":", "");
                downStartTime = downStartTime.replace(":", "");

                double upTime = 0;
                double downTime = 0;

                try {
                    upTime = Double.parseDouble(upStartTime);
                } catch (Exception e) {
                }

                try {
                    downTime = Double.parseDouble(downStartTime);
                } catch (Exception e) {
                }

                // Ties still place the earlier departure first, exactly as in the ascending sort.
                if (upValue == downValue) {
                    if (upTime > downTime) {
                        interInfo.getFList().set(i, downCabin);
                        interInfo.getFList().set(i + 1, upCabin);
                    }
                } else {
                    if (upValue < downValue) {
                        interInfo.getFList().set(i, downCabin);
                        interInfo.getFList().set(i + 1, upCabin);
                    }
                }

            }
        }
    }

    /**
     * 数据排序耗时处理
     */
    private class ScreenListTask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            //耗时任务之前
        }

        /**
         * Runs on a worker thread and reorders interInfo's F list in place; the adapter is given
         * the list only afterwards, in onPostExecute.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            //耗时任务
            ScreenListMethod();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            //耗时任务之后
            interAdapter.setList(interInfo);
            bingService(); //处理机票 过期
            ProgressHelper.hide();//请求结束 隐藏对话框
            listView.setVisibility(View.VISIBLE);
            backgroundView.addBackground("", false);//判断  是否显示处在 首页背景颜色（是、否）显示
        }
    }

    //***********************************************此处结束 国际机票 机票过期处理************************************************//


    @Override
    protected void onResume() {
        super.onResume();
        // Lets a pending expiry check show its dialog again.
        isSending = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes a timer that fires while the screen is paused skip its dialog.
        isSending = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // JxServiceUtils.CustomerClean runs each time the activity comes back from the stopped
        // state.
        JxServiceUtils.CustomerClean();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps an expiry check that is still pending after destruction from opening a dialog.
        isSending = true;
    }
}
