/*
 * Shows one user's monthly attendance history. On creation it formats the current month as
 * yyyy-MM, requests that month's records from the common server, and on success parses the
 * response into a HistoryRecordModel that fills the header counts, the title and the list adapter.
 * mYearMonthStr is the state every navigation path rewrites before calling getNetData again: the
 * previous and next buttons step it by one month, and the date picker sets it directly. Tapping a
 * list entry of type 1 opens the detail screen with that entry's card id and the card count passed
 * in at launch.
 */
package com.example.tripggroup.main.hm.signcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.signcard.adapter.HistoryRecordAdapter;
import com.example.tripggroup.main.hm.signcard.customview.ChangeDatePopwindow;
import com.example.tripggroup.main.hm.signcard.model.HistoryListInfo;
import com.example.tripggroup.main.hm.signcard.model.HistoryRecordModel;
import com.example.tripggroup.main.hm.signcard.model.SignCardParser;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 考勤历史记录
 */
public class CheckWorkHsRedcordActivity extends HMBaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvUserName;
    private TextView mTvDepName;
    private ImageView mIvUserAvatar;
    private TextView mTvAnshi;
    private TextView mTvAnshiName;
    private TextView mTvQueqin;
    private TextView mTvQueqinName;
    private TextView mTvYiChang;
    private TextView mTvYiChangName;
    private TextView mTvXiuxi;
    private TextView mTvXiuxiName;
    private TextView mTvQingJia;
    private TextView mTvQingJiaName;
    private RelativeLayout mRlLastMonth;
    private RelativeLayout mRlCalendar;
    private RelativeLayout mRlNextMonth;
    private ListView mListView;
    private HistoryRecordAdapter mHistoryRecordAdapter;
    /**
     * Null until the first successful response; showHeadView and the list click handler both skip
     * their work while it is null.
     */
    private HistoryRecordModel mHistoryRecordModel;
    private String mCardId;
    private String mDepName;
    private String mSex;
    private String mUserId;
    /**
     * Month being shown and requested, in yyyy-MM form; getCurYearMonth, getLastMonth, getPreMonth
     * and the date picker all rewrite it, and the title and the request read it.
     */
    private String mYearMonthStr;
    /**
     * Year part of the shown month, set only by getCurYearMonth and getLastMonth, and used to stop
     * backward paging at 2014.
     */
    private int mYear;
    /**
     * Controls the next-month button while the current month is shown: true means the next press
     * re-requests, false means it shows the no-record toast.
     */
    private boolean mIsRequestFlag = true;
    /**
     * Root layout used as the anchor when the date picker popup is shown.
     */
    private RelativeLayout rlMain;
    //可签卡总次数

    private int mCardCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_work_history_record);
        initView();
        // The month string must exist before getNetData, which sends it as year_month, and before
        // any title update parses it.
        getCurYearMonth();
        getNetData(mYearMonthStr);
        // Listeners are attached after the request is sent; list taps before the response arrives
        // are ignored because the model is still null.
        initEvent();

    }




    private void initView() {
        mIvBack = findViewById(R.id.titleLeft);
        rlMain = findViewById(R.id.main);
        mTvTitle = findViewById(R.id.titleCenter);
        mTvUserName = findViewById(R.id.tv_check_work_history_record_username);
        mTvDepName = findViewById(R.id.tv_check_work_history_record_dep);
        mIvUserAvatar = findViewById(R.id.iv_check_work_history_record_userimage);
        mTvAnshi = findViewById(R.id.tv_check_work_history_record_attendance_day);
        mTvAnshiName = findViewById(R.id.tv_check_work_history_record_attendance_day_name);
        mTvQueqin = findViewById(R.id.tv_check_work_history_record_outduty_day);
        mTvQueqinName = findViewById(R.id.tv_check_work_history_record_outduty_day_name);
        mTvYiChang = findViewById(R.id.tv_check_work_history_record_abnormal_outduty_day);
        mTvYiChangName = findViewById(R.id.tv_check_work_history_record_abnormal_outduty_day_name);
        mTvXiuxi = findViewById(R.id.tv_check_work_history_record_rest_day);
        mTvXiuxiName = findViewById(R.id.tv_check_work_history_record_rest_day_name);
        mTvQingJia = findViewById(R.id.tv_check_work_history_record_business_travel_day);
        mTvQingJiaName = findViewById(R.id.tv_check_work_history_record_business_travel_day_name);
        mRlLastMonth = findViewById(R.id.rl_check_work_history_record_last_month);
        mRlCalendar = findViewById(R.id.rl_check_work_history_record_canlendar);
        mRlNextMonth = findViewById(R.id.rl_check_work_history_record_next_month);
        mListView = findViewById(R.id.pflv_check_work_history_record);
    }

    /**
     * Runs from the success callback, after mHistoryRecordModel has been replaced with the parsed
     * response.
     */
    private void initData() {

        showHeadView();
    }
    /**
     * 显示头部信息
     */
    private void showHeadView() {
        // cardCount comes from openCheckWorkHsRedcordActivity and defaults to 0; this screen only
        // forwards it to the detail screen.
        mCardCount = getIntent().getIntExtra("cardCount", 0);
        mSex = (String) HMSPUtils.get(this, "sex", "");
        // mUserId is reused here to hold the display name, which is why getNetData reloads the
        // "Id" preference before each request.
        mUserId = (String) HMSPUtils.get(this, "cname", "");
        mDepName = (String) HMSPUtils.get(this, "company_name", "");
        mTvUserName.setText(mUserId);
        mTvDepName.setText(mDepName);
        // Only the values "0" and "1" set an avatar; any other value, including the empty default,
        // leaves the image view's background unchanged.
        if (mSex.equals("0")) {
            mIvUserAvatar.setBackgroundResource(R.drawable.icon_male);
        } else if (mSex.equals("1")) {
            mIvUserAvatar.setBackgroundResource(R.drawable.icon_female);
        }
        // Counts and list are refreshed only when parsing produced a model; a new adapter is built
        // on every successful response.
        if (mHistoryRecordModel != null) {
            mTvAnshi.setText(mHistoryRecordModel.getmAnshi() + "天");
            mTvAnshiName.setText("按时出勤");
            mTvQueqin.setText(mHistoryRecordModel.getmQueqin() + "天");
            mTvQueqinName.setText("缺勤");
            mTvYiChang.setText(mHistoryRecordModel.getmYiChang() + "天");
            mTvYiChangName.setText("异常缺勤");
            mTvQingJia.setText(mHistoryRecordModel.getQingjia() + "天");
            mTvQingJiaName.setText("请假出差");
            mTvXiuxi.setText(mHistoryRecordModel.getmXiuxi() + "天");
            mTvXiuxiName.setText("休息");
            getTitleMonthView();
            //展示历史记录List
            mHistoryRecordAdapter = new HistoryRecordAdapter(this, mHistoryRecordModel.getHistoryListInfoList());
            mListView.setAdapter(mHistoryRecordAdapter);
        }

    }

    private void getTitleMonthView() {
        // Takes the text after the last hyphen and strips leading zeros, so a month part of "03"
        // becomes "3" and the title reads "3月考勤记录"; "12" stays "12".
        String substring = mYearMonthStr.substring(mYearMonthStr.lastIndexOf("-") + 1);
        substring = substring.replaceFirst("^0*", "");
        mTvTitle.setText(substring + "月考勤记录");
    }

    /**
     * 初始化当前时间 格式化 yyyy-MM
     */
    private void getCurYearMonth() {
        // 获取当前时间
        Date nowTime = new Date(System.currentTimeMillis());
        // 格式化
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        mYearMonthStr = df.format(nowTime);
        // The year is the text before the last hyphen in the yyyy-MM string, parsed as an int.
        mYear = Integer.parseInt(mYearMonthStr.substring(0, mYearMonthStr.lastIndexOf('-')));
    }

    /**
     * 拉取网络数据
     */
    private void getNetData(String Time) {
        // The progress indicator shown here is hidden in both onSucceed and onFailed, so every
        // request closes it.
        showBaseProgress();
        // Reread on every call because showHeadView overwrites mUserId with the display name.
        mUserId = (String) HMSPUtils.get(this, "Id", "");
        HashMap<String, Object> params = new HashMap<>();
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        // The _tag_ value selects the day-list operation on the common endpoint, and year_month
        // carries the month in yyyy-MM form.
        params.put("_tag_", "Old_dayList");
        params.put("_version_", "1.0");
        params.put("user_id", mUserId);
        params.put("year_month", Time);
        HttpUtil.sendGetRequestWithHeaderParseOut(this, url, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String response) {
                hideProgressDialog();
                Log.e("考勤历史记录",response);
                SignCardParser parser = new SignCardParser();
                // The parsed model replaces the previous month's data before the header and list
                // are redrawn.
                mHistoryRecordModel = parser.parserHisToryRecordInfo(response);
                initData();
            }

            @Override
            public void onFailed(String msg) {
                hideProgressDialog();
                // On failure the previous model and views stay as they were; only the message is
                // shown.
                ToaskUtils.showToast(msg);
            }



        });
    }


    private void initEvent(){
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //上月
        mRlLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getLastMonth(mYearMonthStr);
            }
        });
        //日历插件
        mRlCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] dateArr = new String[10];
                ChangeDatePopwindow mChangeBirthDialog = new ChangeDatePopwindow(CheckWorkHsRedcordActivity.this);
                // The picker opens preset to the values given here, whatever month is currently
                // shown.
                mChangeBirthDialog.setDate("2019","03","");
                mChangeBirthDialog.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
                mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        String S = String.valueOf(year.substring(0,year.length() -1));
                        String M = String.valueOf(month.substring(0,month.length() -1));
                        // Only this entry is used: the month is parsed as an int and zero-padded
                        // by dataLong, so month "3" yields year + "-03", matching the yyyy-MM form
                        // that getPreMonth compares against.
                        dateArr[0] = year + "-" + dataLong(Integer.parseInt(month)) ;
                        dateArr[1] = S + "-" + M ;
                        mYearMonthStr = dateArr[0];
                        getNetData(mYearMonthStr);
                    }

                });
            }
        });
        //下月
        mRlNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPreMonth(mYearMonthStr);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only entries whose type is 1 open the detail screen; other rows ignore taps.
                // position indexes the model's list directly, the same list the adapter was built
                // from.
                if (mHistoryRecordModel != null && mHistoryRecordModel.getHistoryListInfoList().get(position).getType() == 1) {
                    mCardId = mHistoryRecordModel.getHistoryListInfoList().get(position).getCardId();
                    HsRecordDetailActivity.openHsRecordDetail2Activity(CheckWorkHsRedcordActivity.this, mCardId, mCardCount);
                }

            }
        });
    }

    /**
     * 上个月
     */
    public void getLastMonth(String yearMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            /**
             * 年份大于2014时才允许往前翻
             */
            if (mYear > 2014) {
                // 利用sdf将字符串转成Date
                Date date = sdf.parse(yearMonth);
                // 获取日历实例
                Calendar calendar = Calendar.getInstance();
                // 将时间设置成对应的日期
                calendar.setTime(date);
                // 月份减一
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                // 将滚动后的时间再通过sdf转成字符串保存到mYearMonthStr中
                mYearMonthStr = sdf.format(calendar.getTime());
                // Setting MONTH to -1 from January rolls back to December of the previous year
                // because Calendar is lenient by default, so mYear is re-read from the formatted
                // result.
                mYear = Integer.parseInt(mYearMonthStr.substring(0, mYearMonthStr.lastIndexOf('-')));
                // The title changes immediately, before the request returns; the success callback
                // sets it again.
                getTitleMonthView();
                getNetData(mYearMonthStr);
            }else {
                ToaskUtils.showToast("暂无记录");
            }
        } catch (ParseException e) {
            // A yearMonth not in yyyy-MM form is only logged; the state and the display stay
            // unchanged.
            e.printStackTrace();
        }

    }


    /**
     * Returns the current calendar year as a decimal string.
     */
    public String getYear(){
        //获取当前年份
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        return year;
    }


    /**
     * 下个月
     */
    public void getPreMonth(String yearMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
             SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            Date date = new Date(System.currentTimeMillis());
            // Forward paging stops at the real current month: only an earlier displayed month is
            // advanced. The check is a plain string match, so it relies on mYearMonthStr staying
            // in yyyy-MM form.
            if (!mYearMonthStr.equals(simpleDateFormat.format(date))) {
                // 利用sdf将字符转成Date
                Date date2 = sdf.parse(yearMonth);
                // 获取日历实例
                Calendar calendar = Calendar.getInstance();
                // 将时间设置成对应的日期
                calendar.setTime(date2);
                // 月份加一
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                // 将滚动后的时间再通过sdf转成字符串保存到mYearMonthStr中
                mYearMonthStr = sdf.format(calendar.getTime());
                getTitleMonthView();
                getNetData(mYearMonthStr);
            } else {
                // At the current month presses alternate: the first re-fetches the month and
                // clears the flag, the next shows the toast and sets the flag again, and so on.
                if (mIsRequestFlag) {
                    mIsRequestFlag = false;
                    getNetData(mYearMonthStr);
                } else {
                    mIsRequestFlag = true;
                    ToaskUtils.showToast("暂无记录");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pads single-digit values to two characters: 3 becomes "03", while 11 stays "11".
     */
    private String dataLong(int temp){
        String format;
        if(temp < 10){
            format = "0" + String.valueOf(temp);
        }else{
            format = String.valueOf(temp);
        }
        return format;

    }


    /**
     * Starts this screen; cardCount is read back in showHeadView and passed on to the detail
     * screen for each opened record.
     */
    public static void openCheckWorkHsRedcordActivity(Context context, int id, int cardCount) {
        Intent intent = new Intent(context, CheckWorkHsRedcordActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cardCount", cardCount);
        context.startActivity(intent);
    }

}
