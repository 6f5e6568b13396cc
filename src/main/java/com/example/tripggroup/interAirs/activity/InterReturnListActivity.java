/*
 * Shows round-trip international flight results for the trip passed in through the Intent, lets
 * the user re-sort them by duration, departure time or price, and opens the cabin screen for a
 * tapped row. setListener starts TimeStampTask, which posts the query; a successful reply is
 * parsed into interInfo, and ScreenListTask then orders its FList on a worker thread before
 * handing it to the adapter and arming a five-minute expiry timer. The sort methods reorder
 * interInfo.getFList() in place and record their direction in the condition fields, while userFlag
 * remembers which sort to reapply after a reload. The lifecycle callbacks toggle isSending so the
 * expiry dialog is not raised while the page is paused, and the touch listener slides the bottom
 * bar out of or into view.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.JxServiceUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.interAirs.adapter.InterReturnListAdapter;
import com.example.tripggroup.interAirs.data.AnalysisData;
import com.example.tripggroup.interAirs.model.FModels;
import com.example.tripggroup.interAirs.model.InterListModel;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功  能：返程航班列表
 */

public class InterReturnListActivity extends InterBaseActivity implements View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * Y position captured on ACTION_DOWN; every later ACTION_MOVE measures its swipe distance from
     * this value.
     */
    private int mFirstY;//首次按下的Y轴坐标
    /**
     * A swipe must move further than this many pixels from mFirstY before the bottom bar is
     * animated.
     */
    private int mTouchSlop;//最小滑动距离
    private int mCurrentY;//当前的Y轴坐标
    /**
     * Set to 1 for a downward swipe (show the bar) and 0 for an upward swipe (hide it), then
     * passed to animToolBar.
     */
    private int direction = -1;//上划或下划
    /**
     * Whether the bottom bar is currently on screen; it flips after each animation, so repeated
     * MOVE events in the same direction do not restart the slide.
     */
    private boolean mShow = true;
    private LinearLayout bottom;
    private ObjectAnimator mAnimator;
    private TextView startDate, returnDate;
    private ListView listView;
    private RelativeLayout startLayout, endLayout;
    /**
     * Sort buttons for flight duration, departure time and price; the btn_ image views below show
     * their selected or unselected icons.
     */
    private RelativeLayout btnLongTime, btnTime, btnPrice;//升降序
    private ImageView btn_LongTime, btn_Time, btn_Price;
    /**
     * Each condition holds the direction last applied by its sort; a click checks it and runs the
     * opposite sort. Because they start as "DESC", the first click on any button sorts ascending.
     */
    private String longCondition = "DESC";
    private String timeCondition = "DESC";
    private String priceCondition = "DESC";
    /**
     * Name of the sort button pressed last; ScreenListMethod reapplies that sort after a reload,
     * and the empty default selects the ThreeSelected grouping instead.
     */
    private String userFlag = "";
    /**
     * Set true once the user returns from a date picker; while it is true, bingService does not
     * arm the expiry timer. Only the expiry dialog's button resets it to false.
     */
    private boolean flag_btn_date = false;
    /**
     * Trip criteria (cities, dates, travel type) read from the Intent; they feed both the query
     * and the title, and are passed on to the cabin screen.
     */
    private UserSelectModel userSelectModel = new UserSelectModel();
    /**
     * Parsed search result; the whole model is replaced on each successful query, and its FList is
     * the list the adapter shows and the sorts reorder.
     */
    private InterListModel interInfo = new InterListModel();
    /**
     * Buckets reused by ThreeSelected; each one is cleared at the start of every run.
     */
    private List<FModels> PrieceFList = new ArrayList<>();//最便宜
    private List<FModels> TimeFList = new ArrayList<>();//最快捷
    private List<FModels> LowTimeFList = new ArrayList<>();//便宜且省时
    private List<FModels> OtherFList = new ArrayList<>();//其他
    /**
     * Builder for the expiry dialog; a non-null value means a dialog is already up, which stops
     * several expired timers from stacking dialogs.
     */
    private AlertDialog.Builder build;
    private InterReturnListAdapter returnAdapter;
    /**
     * 1000 * 60 * 5 = 300000 ms, so results are reported as expired five minutes after each load.
     */
    private static final int LOAD_DISPLAY_TIME = 1000 * 60 * 5;// 倒计时毫秒
    /**
     * True between onPause and onResume, and after onDestroy; an expiry timer that fires while it
     * is true drops its message, so no dialog appears for that timer.
     */
    private boolean isSending = false;// 此变量什么时候为true，当页面不可见的时候isSending为true，限制当前handler正在运行

    /**
     * Inflates the return-flight layout, installs it as the content view and hands the same view
     * back to the base class.
     */
    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View contentView = getLayoutInflater().inflate(
                R.layout.activity_new_return_international, null);
        setContentView(contentView);
        return contentView;
    }

    /**
     * Binds every view field; findTypedView infers the target type from the field being assigned.
     */
    @Override
    public void initView() {
        listView = findTypedView(R.id.listView);
        startLayout = findTypedView(R.id.startLayout);
        endLayout = findTypedView(R.id.endLayout);
        startDate = findTypedView(R.id.startDate);
        returnDate = findTypedView(R.id.returnDate);
        bottom = findTypedView(R.id.bottom);
        btnLongTime = findTypedView(R.id.btnLongTime);
        btnTime = findTypedView(R.id.btnTime);
        btnPrice = findTypedView(R.id.btnPrice);
        btn_LongTime = findTypedView(R.id.btn_LongTime);
        btn_Time = findTypedView(R.id.btn_Time);
        btn_Price = findTypedView(R.id.btn_Price);
    }

    /**
     * Loads the trip from the Intent extras, fills the two date labels and the title, and creates
     * the adapter. Without extras or a "userSelectModel" entry it returns early, leaving the
     * default model and no adapter.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (null != b) {
            if (b.getSerializable("userSelectModel") == null) {
                return;
            }
            userSelectModel = (UserSelectModel) b.getSerializable("userSelectModel");
            startDate.setText(userSelectModel.getFromTime());
            returnDate.setText(userSelectModel.getReturnTime());
            String flags;
            // A travel type of "0" adds the "（因公）" suffix to the title date; any other value,
            // including null, adds "（因私）".
            if ("0".equals(userSelectModel.getTravelType())) {
                flags = "（因公）";
            } else {
                flags = "（因私）";
            }
            // The title line is the formatted departure date, a space, its weekday, then the
            // suffix chosen above.
            String dateStr = CommonMethod.formatTime(userSelectModel.getFromTime()) + " " + CommonMethod.getZhWeek(userSelectModel.getFromTime()) + flags;
            titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName(), dateStr, "1", true);
            returnAdapter = new InterReturnListAdapter(this);
            listView.setAdapter(returnAdapter);
        }
    }

    /**
     * Registers this activity for clicks, touches and item taps, then starts the first search. It
     * reads userSelectModel, so that model must already be loaded.
     */
    @Override
    public void setListener() {
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        btnLongTime.setOnClickListener(this);
        btnTime.setOnClickListener(this);
        btnPrice.setOnClickListener(this);
        // Background code "1" is the one this class shows when there is no connection; failed
        // requests use "2" instead.
        if (getInternet()) {
            TimeStampTask();
        } else {
            backgroundView.addBackground("1", true);
        }

    }

    /**
     * The two date areas open the web date picker for the outbound or return leg. Each sort button
     * alternates direction from its own condition field, resets the other two icons to unselected,
     * and pushes the reordered list to the adapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startLayout://去程
                if (getInternet()) {
                    // The outbound picker gets the departure date, an empty return date and "go";
                    // the return picker below gets both dates and "back".
                    new IntentH5ByWebView().InterPlaneOneWay(InterReturnListActivity.this, userSelectModel.getFromTime(), "", "go");
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.endLayout://返程
                if (getInternet()) {
                    new IntentH5ByWebView().InterPlaneOneWay(InterReturnListActivity.this, userSelectModel.getFromTime(), userSelectModel.getReturnTime(), "back");
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.btnLongTime://时长
                userFlag = "btnLongTime";
                // For example, when longCondition is "DESC" (its initial value), the first click
                // runs TimeLength and sets it to "ASC"; the next click sees "ASC" and runs
                // TimeLengthDesc.
                if ("ASC".equals(longCondition)) {
                    TimeLengthDesc();
                    btn_LongTime.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.long_time_no_choice));
                } else {
                    TimeLength();
                    btn_LongTime.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.long_time_choice));
                }
                btn_Time.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.time_no_choice));
                btn_Price.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.price_no_choice));
                // The sorts only reorder interInfo's list, so the adapter has to be handed the
                // model again for the new order to appear.
                returnAdapter.setList(interInfo);
                break;
            case R.id.btnTime://时间
                userFlag = "btnTime";
                if ("ASC".equals(timeCondition)) {
                    StartTimeDesc();
                    btn_Time.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.time_late_choice));
                } else {
                    StartTimeAsc();
                    btn_Time.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.time_moring_choice));
                }
                btn_LongTime.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.long_time_no_choice));
                btn_Price.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.price_no_choice));
                returnAdapter.setList(interInfo);
                break;
            case R.id.btnPrice://价格
                userFlag = "btnPrice";
                if ("ASC".equals(priceCondition)) {
                    PriceDesc();
                    btn_Price.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.price_high_choice));
                } else {
                    PriceAsc();
                    btn_Price.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.price_low_choice));
                }
                btn_LongTime.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.long_time_no_choice));
                btn_Time.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.time_no_choice));
                returnAdapter.setList(interInfo);
                break;
        }
    }

    /**
     * The title bar's left button closes this screen after the base class handles the event.
     */
    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    /**
     * The title bar's right button opens the web view at HMCommon.CallCenter, passed as the
     * "startUrl" extra.
     */
    @Override
    public void onRight() {
        Intent intent = new Intent(InterReturnListActivity.this, VueRouteViewActivity.class);
        //客服电话
        HMCommon getcommon = new HMCommon();
        intent.putExtra("startUrl", getcommon.CallCenter);
        startActivity(intent);
    }

    /**
     * Unchecked generic cast around findViewById; if the id points to a different view type, the
     * ClassCastException is raised at the assignment in the caller.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findTypedView(int id) {
        return (T) findViewById(id);
    }

    /**
     * activity重新显示到前台时启动
     */
    protected void onRestart() {
        // Runs JxServiceUtils.CustomerClean each time the activity comes back from the stopped
        // state.
        super.onRestart();
        JxServiceUtils.CustomerClean();
    }

    /**
     * Shared entry point for every (re)search: it clears any background, hides the list, shows the
     * progress indicator and sends the query. The indicator is hidden again only in the request
     * callbacks or in ScreenListTask.onPostExecute.
     */
    private void TimeStampTask() {
        backgroundView.addBackground("", false);
        listView.setVisibility(View.GONE);
        ProgressHelper.show(this);
        GetInternationalData();
    }

    /**
     * Builds the round-trip query from the trip model, wraps it with getNewKeyByHashMap under
     * "InterPlaneModel", and posts it to INTER_PLANE_LIST. The callbacks either parse and sort the
     * reply or switch to the error background.
     */
    private void GetInternationalData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("depCity",userSelectModel.getFromCityCode());
        map.put("arrCity", userSelectModel.getToCityCode());
        map.put("departureDate", userSelectModel.getFromTime());
        map.put("returnDate", userSelectModel.getReturnTime());
        map.put("stopType", "A");
        map.put("travelType", "RT");
        map.put("searchPriority", "ADT");
        map.put("cmd", "queryflights");
        map.put("version", "1");
        HashMap<String, Object> newMap = CommonMethod.getNewKeyByHashMap(map, "InterPlaneModel");
        HttpUtil.sendPostRequest(this, NewURL_RequestCode.INTER_PLANE_LIST, newMap, false, true, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject reObj = new JSONObject(result);
                    String code = reObj.optString("Code");
                    // Only a "Code" of "0" is treated as success; any other value, or a missing
                    // field (which optString turns into ""), goes to the error branch.
                    if ("0".equals(code)) {
                        AnalysisData aa = new AnalysisData();
                        // Empties every collection of the previous result before the freshly
                        // parsed model replaces interInfo.
                        interInfo.getHList().clear();
                        interInfo.getFList().clear();
                        interInfo.getrHashMap().clear();
                        interInfo.getaHashMap().clear();
                        interInfo.getjHashMap().clear();
                        interInfo.getpHashMap().clear();
                        interInfo = aa.GetInternationalData(reObj);
                        // Sorting runs off the main thread; the progress indicator stays up until
                        // ScreenListTask.onPostExecute hides it.
                        new ScreenListTask().execute();
                    } else {
                        ProgressHelper.hide();
                        listView.setVisibility(View.GONE);
                        backgroundView.addBackground("2", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    listView.setVisibility(View.GONE);
                    backgroundView.addBackground("2", true);
                }
            }

            @Override
            public void onFailed(String result) {
                // Network failure: hide the progress indicator and the list, then show error
                // background "2".
                ProgressHelper.hide();
                listView.setVisibility(View.GONE);
                backgroundView.addBackground("2", true);
            }
        });
    }

    /**
     * Runs ScreenListMethod on a worker thread, which mutates interInfo.getFList() in place.
     * onPostExecute runs on the main thread, gives the result to the adapter, arms the expiry
     * timer and reveals the list.
     */
    private class ScreenListTask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            ScreenListMethod();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // bingService is armed only after a successful load, so the five minutes count from
            // the moment the results appear.
            returnAdapter.setList(interInfo);
            bingService();
            ProgressHelper.hide();
            listView.setVisibility(View.VISIBLE);
            backgroundView.addBackground("", false);
        }
    }

    /**
     * Unless a date was just changed, schedules a check LOAD_DISPLAY_TIME ms later on a
     * main-thread Handler. If the page is not paused at that moment, the message shows the
     * "expired" dialog, and its OK button clears the flag, searches again and releases the
     * builder. Each successful load schedules its own check; the build null test keeps them to one
     * dialog at a time.
     */
    private void bingService() {
        if (!flag_btn_date) {
            final Handler hander = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (build == null) {
                        build = new AlertDialog.Builder(InterReturnListActivity.this);
                        build.setTitle("提示");
                        build.setMessage("航班信息已过期，请重新搜索");
                        build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                flag_btn_date = false;
                                TimeStampTask();
                                build = null;
                            }
                        });
                        build.show();
                    }
                }

            };
            hander.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // When the timer fires while paused, the message is skipped rather than
                    // deferred, so no dialog appears later for that timer.
                    if (!isSending) {
                        hander.sendEmptyMessage(0);
                    }
                }
            }, LOAD_DISPLAY_TIME);
        }
    }

    /**
     * 筛选集合
     */
    private void ScreenListMethod() {
        switch (userFlag) {
            case "btnTime"://时间
                if ("ASC".equals(timeCondition)) {
                    StartTimeAsc();
                } else {
                    StartTimeDesc();
                }
                break;
            case "btnLongTime"://时长
                if ("ASC".equals(longCondition)) {
                    TimeLength();
                } else {
                    TimeLengthDesc();
                }
                break;
            case "btnPrice"://价格
                if ("ASC".equals(priceCondition)) {
                    PriceAsc();
                } else {
                    PriceDesc();
                }
                break;
            default:
                ThreeSelected();
                break;
        }
    }

    /**
     * 三大规则筛选集合
     */
    private void ThreeSelected() {
        PrieceFList.clear();
        TimeFList.clear();
        LowTimeFList.clear();
        OtherFList.clear();
        // An F entry is added once for every H entry that shares its flag code, so an entry with
        // no match drops out of the rebuilt list.
        for (int i = 0; i < interInfo.getFList().size(); i++) {
            String flagCode = interInfo.getFList().get(i).getfFlagCode();
            for (int j = 0; j < interInfo.getHList().size(); j++) {
                if (flagCode.equals(interInfo.getHList().get(j).gethFlagCode())) {
                    if (interInfo.getHList().get(j).getsHModels().get(0).gethFlightModel().get(0).isPriceLowest()) {
                        PrieceFList.add(interInfo.getFList().get(i));
                    } else if (interInfo.getHList().get(j).getsHModels().get(0).gethFlightModel().get(0).isTimeShortest()) {
                        TimeFList.add(interInfo.getFList().get(i));
                    } else if (interInfo.getHList().get(j).getsHModels().get(0).gethFlightModel().get(0).isCheapSaveTime()) {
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
        // Rebuilds FList as the four buckets in sequence; within a bucket, entries keep the order
        // they had in the parsed list.
        interInfo.getFList().clear();
        interInfo.getFList().addAll(PrieceFList);
        interInfo.getFList().addAll(TimeFList);
        interInfo.getFList().addAll(LowTimeFList);
        interInfo.getFList().addAll(OtherFList);
        Log.e("=======>", "当前页面进行处理后的集合数量" + interInfo.getFList().size());
    }

    /**
     * 接收返回的出发日期或返程日期
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 102 && requestCode == 108) {
            flag_btn_date = true;
            if (data != null) {
                Bundle b = data.getExtras();
                if (null != b) {
                    try {
                        JSONObject regobj = new JSONObject(b.getString("sendParam"));
                        String fromTime = regobj.optString("beginDate");
                        // When getDifferTime reports a positive difference between the new
                        // departure and the current return date, the return date is moved to
                        // getAddDate(fromTime, 1), one day after the departure.
                        if (CommonMethod.getDifferTime(fromTime, userSelectModel.getReturnTime()) > 0) {
                            userSelectModel.setFromTime(fromTime);
                            startDate.setText(userSelectModel.getFromTime());
                            userSelectModel.setReturnTime(CommonMethod.getAddDate(fromTime, 1));
                            returnDate.setText(userSelectModel.getReturnTime());
                        } else {
                            userSelectModel.setFromTime(fromTime);
                            startDate.setText(userSelectModel.getFromTime());
                        }
                        String flags;
                        if ("0".equals(userSelectModel.getTravelType())) {
                            flags = "（因公）";
                        } else {
                            flags = "（因私）";
                        }
                        String dateStr = CommonMethod.formatTime(userSelectModel.getFromTime()) + " " + CommonMethod.getZhWeek(userSelectModel.getFromTime()) + flags;
                        // The title is rebuilt because its date text comes from the departure date
                        // that just changed.
                        titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName(), dateStr, "1", false);
                        //重新查询
                        if (getInternet()) {
                            TimeStampTask();
                        } else {
                            backgroundView.addBackground("1", true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The return-date reply changes only the return date; unlike the departure case, the title
        // is left as it is.
        if (resultCode == 102 && requestCode == 109 && data != null) {
            flag_btn_date = true;
            Bundle b = data.getExtras();
            if (null != b) {
                try {
                    JSONObject regobj = new JSONObject(b.getString("sendParam"));
                    String returnTime = regobj.optString("beginDate");
                    userSelectModel.setReturnTime(returnTime);
                    returnDate.setText(userSelectModel.getReturnTime());
                    //重新查询
                    if (getInternet()) {
                        TimeStampTask();
                    } else {
                        backgroundView.addBackground("1", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //上下滑动事件监听
    public boolean onTouch(View v, MotionEvent event) {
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
                        // 向下滑动
                        direction = 1;
                        if (!mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                } else {
                    if (mFirstY - mCurrentY > mTouchSlop) {
                        // 向上滑动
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

    @SuppressWarnings("deprecation")
    private void animToolBar(int diration) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        if (diration == 0) {// 执行隐藏
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY",
                    bottom.getTranslationY(), bottom.getHeight());
        } else {// 执行显示
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY",
                    bottom.getTranslationY(), 0);
        }
        mAnimator.setDuration(500);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.interpolator.linear));
    }

    /**
     * Opens the cabin screen for the tapped row. position indexes interInfo.getFList() directly,
     * so the adapter must have been given the list after its last reorder. The four lookup maps
     * and the chosen F entry travel in an InterResultModel together with the trip model.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InterResultModel interResultModel = new InterResultModel();
        interResultModel.setaHashMap(interInfo.getaHashMap());
        interResultModel.setpHashMap(interInfo.getpHashMap());
        interResultModel.setrHashMap(interInfo.getrHashMap());
        interResultModel.setjHashMap(interInfo.getjHashMap());
        interResultModel.setfModels(interInfo.getFList().get(position));
        try {
            // The cabin name is the flight code of the first sH model of the H entry with the same
            // flag code; if several match, the last one wins. An exception here is logged and the
            // screen still opens.
            for (int i = 0; i < interInfo.getHList().size(); i++) {
                if (interInfo.getFList().get(position).getfFlagCode().equals(interInfo.getHList().get(i).gethFlagCode())) {
                    interResultModel.setCabinName(interInfo.getHList().get(i).getsHModels().get(0).getFlightCode());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(InterReturnListActivity.this, InterCabinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userSelectModel", userSelectModel);
        bundle.putSerializable("interResultModel", interResultModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 时长升序
     */
    private void TimeLength() {
        longCondition = "ASC";
        int num = interInfo.getFList().size();
        for (int i = 0; i < num - 1; i++) {
            for (int j = 0; j < num - i - 1; j++) {
                FModels fModelOne = interInfo.getFList().get(j);
                FModels fModelTwo = interInfo.getFList().get(j + 1);
                SFModels sfModelsOne = new SFModels();
                SFModels sfModelsTwo = new SFModels();
                for (int m = 0; m < fModelOne.getsFModels().size(); m++) {
                    if ("S1".equals(fModelOne.getsFModels().get(m).getFlightCode())) {
                        sfModelsOne = fModelOne.getsFModels().get(m);
                    }
                }

                for (int m = 0; m < fModelTwo.getsFModels().size(); m++) {
                    if ("S1".equals(fModelTwo.getsFModels().get(m).getFlightCode())) {
                        sfModelsTwo = fModelTwo.getsFModels().get(m);
                    }
                }

                String startTime1 = sfModelsOne.getsFlightModel().get(0).getTimeofFlight();
                String startTime2 = sfModelsTwo.getsFlightModel().get(0).getTimeofFlight();

                // Dropping the colon makes the time a plain number: "12:35" becomes 1235 and
                // "08:05" becomes 805, so numeric order follows time order. Text that does not
                // parse is left at 0 and therefore sorts first.
                String startTime3 = startTime1.replace(":", "");
                String startTime4 = startTime2.replace(":", "");

                double testTime3 = 0;
                double testTime4 = 0;
                try {
                    testTime3 = Double.parseDouble(startTime3);
                } catch (Exception e) {

                }
                try {
                    testTime4 = Double.parseDouble(startTime4);
                } catch (Exception e) {

                }
                if (testTime3 > testTime4) {
                    interInfo.getFList().set(j, fModelTwo);
                    interInfo.getFList().set(j + 1, fModelOne);
                }
            }
        }
    }

    /**
     * 时长降序
     */
    private void TimeLengthDesc() {
        longCondition = "DESC";
        int num = interInfo.getFList().size();
        for (int i = 0; i < num - 1; i++) {
            for (int j = 0; j < num - i - 1; j++) {
                FModels fModelOne = interInfo.getFList().get(j);
                FModels fModelTwo = interInfo.getFList().get(j + 1);
                SFModels sfModelsOne = new SFModels();
                SFModels sfModelsTwo = new SFModels();
                for (int m = 0; m < fModelOne.getsFModels().size(); m++) {
                    if ("S1".equals(fModelOne.getsFModels().get(m).getFlightCode())) {
                        sfModelsOne = fModelOne.getsFModels().get(m);
                    }
                }

                for (int m = 0; m < fModelTwo.getsFModels().size(); m++) {
                    if ("S1".equals(fModelTwo.getsFModels().get(m).getFlightCode())) {
                        sfModelsTwo = fModelTwo.getsFModels().get(m);
                    }
                }

                String startTime1 = sfModelsOne.getsFlightModel().get(0).getTimeofFlight();
                String startTime2 = sfModelsTwo.getsFlightModel().get(0).getTimeofFlight();

                String startTime3 = startTime1.replace(":", "");
                String startTime4 = startTime2.replace(":", "");

                double testTime3 = 0;
                double testTime4 = 0;
                try {
                    testTime3 = Double.parseDouble(startTime3);
                } catch (Exception e) {

                }
                try {
                    testTime4 = Double.parseDouble(startTime4);
                } catch (Exception e) {

                }
                if (testTime3 < testTime4) {
                    interInfo.getFList().set(j, fModelTwo);
                    interInfo.getFList().set(j + 1, fModelOne);
                }
            }
        }
    }

    /**
     * 时间
     */
    private void StartTimeAsc() {
        timeCondition = "ASC";
        int num = interInfo.getFList().size();
        for (int i = 0; i < num - 1; i++) {
            for (int j = 0; j < num - i - 1; j++) {
                FModels fModelOne = interInfo.getFList().get(j);
                FModels fModelTwo = interInfo.getFList().get(j + 1);
                SFModels sfModelsOne = new SFModels();
                SFModels sfModelsTwo = new SFModels();
                for (int m = 0; m < fModelOne.getsFModels().size(); m++) {
                    if ("S1".equals(fModelOne.getsFModels().get(m).getFlightCode())) {
                        sfModelsOne = fModelOne.getsFModels().get(m);
                    }
                }

                for (int m = 0; m < fModelTwo.getsFModels().size(); m++) {
                    if ("S1".equals(fModelTwo.getsFModels().get(m).getFlightCode())) {
                        sfModelsTwo = fModelTwo.getsFModels().get(m);
                    }
                }

                String startTime1 = sfModelsOne.getsFlightModel().get(0).getDepTime();
                String startTime2 = sfModelsTwo.getsFlightModel().get(0).getDepTime();

                String startTime3 = startTime1.replace(":", "");
                String startTime4 = startTime2.replace(":", "");

                double testTime3 = 0;
                double testTime4 = 0;
                try {
                    testTime3 = Double.parseDouble(startTime3);
                } catch (Exception e) {

                }
                try {
                    testTime4 = Double.parseDouble(startTime4);
                } catch (Exception e) {

                }
                if (testTime3 > testTime4) {
                    interInfo.getFList().set(j, fModelTwo);
                    interInfo.getFList().set(j + 1, fModelOne);
                }
            }
        }
    }

    /**
     * 时间
     */
    private void StartTimeDesc() {
        timeCondition = "DESC";
        int num = interInfo.getFList().size();
        for (int i = 0; i < num - 1; i++) {
            for (int j = 0; j < num - i - 1; j++) {
                FModels fModelOne = interInfo.getFList().get(j);
                FModels fModelTwo = interInfo.getFList().get(j + 1);
                SFModels sfModelsOne = new SFModels();
                SFModels sfModelsTwo = new SFModels();
                for (int m = 0; m < fModelOne.getsFModels().size(); m++) {
                    if ("S1".equals(fModelOne.getsFModels().get(m).getFlightCode())) {
                        sfModelsOne = fModelOne.getsFModels().get(m);
                    }
                }

                for (int m = 0; m < fModelTwo.getsFModels().size(); m++) {
                    if ("S1".equals(fModelTwo.getsFModels().get(m).getFlightCode())) {
                        sfModelsTwo = fModelTwo.getsFModels().get(m);
                    }
                }

                String startTime1 = sfModelsOne.getsFlightModel().get(0).getDepTime();
                String startTime2 = sfModelsTwo.getsFlightModel().get(0).getDepTime();

                String startTime3 = startTime1.replace(":", "");
                String startTime4 = startTime2.replace(":", "");

                double testTime3 = 0;
                double testTime4 = 0;
                try {
                    testTime3 = Double.parseDouble(startTime3);
                } catch (Exception e) {

                }
                try {
                    testTime4 = Double.parseDouble(startTime4);
                } catch (Exception e) {

                }
                if (testTime3 < testTime4) {
                    interInfo.getFList().set(j, fModelTwo);
                    interInfo.getFList().set(j + 1, fModelOne);
                }
            }
        }
    }

    /**
     * 价格升序
     */
    private void PriceAsc() {
        priceCondition = "ASC";
        int num = interInfo.getFList().size();
        for (int i = 0; i < num - 1; i++) {
            for (int j = 0; j < num - i - 1; j++) {
                FModels fModelOne = interInfo.getFList().get(j);
                FModels fModelTwo = interInfo.getFList().get(j + 1);
                double ExpenseOne = 0;
                double ExpenseTwo = 0;
                try {
                    for (int m = 0; m < interInfo.getHList().size(); m++) {
                        if (fModelOne.getfFlagCode().equals(interInfo.getHList().get(m).gethFlagCode())) {
                            String one = interInfo.getHList().get(m).getsHModels().get(0).gethFlightModel().get(0).getTotal_price();
                            ExpenseOne = Double.valueOf(one);
                        }
                    }
                    for (int m = 0; m < interInfo.getHList().size(); m++) {
                        if (fModelTwo.getfFlagCode().equals(interInfo.getHList().get(m).gethFlagCode())) {
                            String two = interInfo.getHList().get(m).getsHModels().get(0).gethFlightModel().get(0).getTotal_price();
                            ExpenseTwo = Double.valueOf(two);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                SFModels sfModelsOne = new SFModels();
                SFModels sfModelsTwo = new SFModels();
                for (int m = 0; m < fModelOne.getsFModels().size(); m++) {
                    if ("S1".equals(fModelOne.getsFModels().get(m).getFlightCode())) {
                        sfModelsOne = fModelOne.getsFModels().get(m);
                    }
                }

                for (int m = 0; m < fModelTwo.getsFModels().size(); m++) {
                    if ("S1".equals(fModelTwo.getsFModels().get(m).getFlightCode())) {
                        sfModelsTwo = fModelTwo.getsFModels().get(m);
                    }
                }

                String startTime1 = sfModelsOne.getsFlightModel().get(0).getDepTime();
                String startTime2 = sfModelsTwo.getsFlightModel().get(0).getDepTime();

                String startTime3 = startTime1.replace(":", "");
                String startTime4 = startTime2.replace(":", "");

                double testTime3 = 0;
                double testTime4 = 0;
                try {
                    testTime3 = Double.parseDouble(startTime3);
                } catch (Exception e) {

                }
                try {
                    testTime4 = Double.parseDouble(startTime4);
                } catch (Exception e) {

                }
                if (ExpenseOne == ExpenseTwo) {
                    if (testTime3 > testTime4) {
                        interInfo.getFList().set(j, fModelTwo);
                        interInfo.getFList().set(j + 1, fModelOne);
                    }
                } else if (ExpenseOne > ExpenseTwo) {
                    interInfo.getFList().set(j, fModelTwo);
                    interInfo.getFList().set(j + 1, fModelOne);
                }
            }
        }
    }

    /**
     * Descending bubble sort by total price, using the same lookup and the same zero default as
     * PriceAsc. Equal prices are still ordered by earlier departure, because the tie branch swaps
     * on greater-than just as PriceAsc does.
     */
    private void PriceDesc() {
        priceCondition = "DESC";
        int num = interInfo.getFList().size();
        for (int i = 0; i < num - 1; i++) {
            for (int j = 0; j < num - i - 1; j++) {
                FModels fModelOne = interInfo.getFList().get(j);
                FModels fModelTwo = interInfo.getFList().get(j + 1);
                double ExpenseOne = 0;
                double ExpenseTwo = 0;
                try {
                    for (int m = 0; m < interInfo.getHList().size(); m++) {
                        if (fModelOne.getfFlagCode().equals(interInfo.getHList().get(m).gethFlagCode())) {
                            String one = interInfo.getHList().get(m).getsHModels().get(0).gethFlightModel().get(0).getTotal_price();
                            ExpenseOne = Double.valueOf(one);
                        }
                    }
                    for (int m = 0; m < interInfo.getHList().size(); m++) {
                        if (fModelTwo.getfFlagCode().equals(interInfo.getHList().get(m).gethFlagCode())) {
                            String two = interInfo.getHList().get(m).getsHModels().get(0).gethFlightModel().get(0).getTotal_price();
                            ExpenseTwo = Double.valueOf(two);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                SFModels sfModelsOne = new SFModels();
                SFModels sfModelsTwo = new SFModels();
                for (int m = 0; m < fModelOne.getsFModels().size(); m++) {
                    if ("S1".equals(fModelOne.getsFModels().get(m).getFlightCode())) {
                        sfModelsOne = fModelOne.getsFModels().get(m);
                    }
                }

                for (int m = 0; m < fModelTwo.getsFModels().size(); m++) {
                    if ("S1".equals(fModelTwo.getsFModels().get(m).getFlightCode())) {
                        sfModelsTwo = fModelTwo.getsFModels().get(m);
                    }

                }

                String startTime1 = sfModelsOne.getsFlightModel().get(0).getDepTime();
                String startTime2 = sfModelsTwo.getsFlightModel().get(0).getDepTime();

                String startTime3 = startTime1.replace(":", "");
                String startTime4 = startTime2.replace(":", "");

                double testTime3 = 0;
                double testTime4 = 0;
                try {
                    testTime3 = Double.parseDouble(startTime3);
                } catch (Exception e) {

                }
                try {
                    testTime4 = Double.parseDouble(startTime4);
                } catch (Exception e) {

                }
                if (ExpenseOne == ExpenseTwo) {
                    if (testTime3 > testTime4) {
                        interInfo.getFList().set(j, fModelTwo);
                        interInfo.getFList().set(j + 1, fModelOne);
                    }
                } else if (ExpenseOne < ExpenseTwo) {
                    interInfo.getFList().set(j, fModelTwo);
                    interInfo.getFList().set(j + 1, fModelOne);
                }
            }
        }
    }

    /**
     * Re-enables the expiry dialog once the screen is in the foreground again.
     */
    protected void onResume() {
        super.onResume();
        isSending = false;
    }

    /**
     * Marks the page as gone so a timer still pending from bingService does not show a dialog.
     */
    protected void onDestroy() {
        super.onDestroy();
        isSending = true;
    }

    /**
     * Suppresses the expiry dialog while the screen is not in the foreground.
     */
    protected void onPause() {
        super.onPause();
        isSending = true;
    }


}
