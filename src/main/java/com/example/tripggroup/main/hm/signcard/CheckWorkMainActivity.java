/*
 * Shows the logged-in user's attendance for today and sends taps on the sign areas to the
 * sign-in/sign-out page. Each onResume calls getNetData, which fetches the day's clock data
 * through HttpUtil using the user id stored by HMSPUtils. SignCardParser turns the result into a
 * schedule model plus an optional morning record and an optional night record, all kept in fields.
 * initData, showSignView, showMorningView, showNightView and showCheckWorkType read those fields
 * to decide which layouts and texts are visible. A SignCardEvent.signFail posted on EventBus
 * switches the page to the not-configured notice; the registration made in onCreate is removed in
 * onDestroy.
 */
package com.example.tripggroup.main.hm.signcard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.signcard.event.SignCardEvent;
import com.example.tripggroup.main.hm.signcard.model.MorningSignCardModel;
import com.example.tripggroup.main.hm.signcard.model.NightSignCardModel;
import com.example.tripggroup.main.hm.signcard.model.SignCardModel;
import com.example.tripggroup.main.hm.signcard.model.SignCardParser;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考勤打卡及记录页面
 * 包括：考勤签到，签退的子标题，上下班时间，考勤时长
 * <p>
 * 接收：签到失败事件
 */
public class CheckWorkMainActivity extends HMBaseActivity {

    private ImageView mIvBack;
    private TextView mTvHistoryRecord;  //历史记录
    private TextView mTvWeekDay;    //当前时间周几日
    private TextView mTvName; // 考勤标题
    private TextView mTvWorkTime; //上下班时间
    private TextView mTvWorkLongTime;// 工作时长
    private View mHLine;// 分隔线
    private RelativeLayout mRlFixedSignNight;//定点签退布局
    private TextView mTvFreeSignNight;  // 自由签退文字
    private ImageView mIvUnsignMorning;
    private ImageView mIvUnsignNight;
    private TextView mTvUnsignName; // 未签到/未签退
    private RelativeLayout mRlSignMorning;  //已签到时显示的上班考勤布局
    private RelativeLayout mRlSignNight;
    private TextView mTvMorningSignTime;//上班签到的时间
    private TextView mTvMorningSignName;//上班签到的状态文字（签到或异常说明）
    private TextView mTvNightSignedTime;//下班签退的时间
    private TextView mTvNightSignedoutName;//下班签退的状态文字（签退或异常说明）
    private TextView mTvNightSignedName;//未签退时的签退提示
    private TextView mTvHouseName;
    private TextView mTvMorSignedAddressName;//上班地点
    private TextView mTvSignedOutHouseName;
    private TextView mTvSignedOutAddressName;

    private RelativeLayout mRlReSignedAll;  //上班签到，签到完成后显示的整体或可点击布局
    private RelativeLayout mRlResignedOut;  //下班签退，签退完成后显示的整体或可点击布局
    private RelativeLayout mRlNoneCardInfo; //没有设置考勤打卡，时的显示布局
    private TextView mTvNoCardTitle;//没有设置考勤打卡时的提示文字
    /**
     * Null until the first successful response, and replaced on every refresh; initData does
     * nothing while it is null.
     */
    private SignCardModel mSignCardModel; //签到实体类
    private String mCurDayWeek;//当前系统的时间，包括年月日
    private String mCurTime; //当前系统时间，只有时间（几点几分）
    /**
     * Milliseconds for the current "HH:mm" parsed on its own, with no date part, so it only lines
     * up with endtime, which is built the same way.
     */
    private long curTime;//当前系统时间，转为毫秒
    /**
     * Milliseconds for the schedule's end time, parsed the same way as curTime, so comparing the
     * two compares only the time of day.
     */
    private long endtime;//下班时间，转为毫秒
    private String mUserId; //用户id
    private MorningSignCardModel mMorningSignCardModel;
    private NightSignCardModel mNightSignCardModel;
    /**
     * Passed to CheckWorkSignActivity as the index; each click listener sets it just before
     * forwarding.
     */
    private String mForwardType = ""; // 上班按钮 1 下班按钮 2
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * checkLocationReadWritePermission.
     */
    private final int GET_LOCATION_WRITE_PERMISSION_REQUEST = 103;//获取位置，读写权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_work_main);
        // The permission request is asynchronous, so the layout is built and data is loaded
        // without waiting for the user's answer.
        checkLocationReadWritePermission();//获取定位，读写权限
        // Needed so onReceiveFailEvent gets signFail events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.titleLeft);
        mTvHistoryRecord = (TextView) findViewById(R.id.tv_activity_check_work_main_historyrecord);
        mTvWeekDay = (TextView) findViewById(R.id.tv_check_work_month_week);
        mTvName = (TextView) findViewById(R.id.tv_check_work_name);
        mTvWorkTime = (TextView) findViewById(R.id.tv_check_work_time);
        mTvWorkLongTime = (TextView) findViewById(R.id.tv_check_work_longtime);
        mHLine = findViewById(R.id.v_check_work_line);
        mRlFixedSignNight = (RelativeLayout) findViewById(R.id.rl_check_work_signnight);
        mTvFreeSignNight = (TextView) findViewById(R.id.tv_check_work_signNight);
        mIvUnsignMorning = (ImageView) findViewById(R.id.iv_check_work_unsign_morning);
        mIvUnsignNight = (ImageView) findViewById(R.id.iv_check_work_signborder);
        mTvUnsignName = (TextView) findViewById(R.id.tv_check_work_unsign_name);
        mRlSignMorning = (RelativeLayout) findViewById(R.id.rl_check_work_signed_morning);
        mRlSignNight = (RelativeLayout) findViewById(R.id.rl_check_work_signed_night);
        mTvMorningSignTime = (TextView) findViewById(R.id.tv_include_check_work_sign_time);
        mTvMorningSignName = (TextView) findViewById(R.id.tv_include_check_work_sign_name);
        mTvNightSignedTime = (TextView) findViewById(R.id.tv_include_check_work_signed_night_time);
        mTvNightSignedoutName = (TextView) findViewById(R.id.tv_include_check_work_signed_night_name);
        mTvNightSignedName = (TextView) findViewById(R.id.tv_check_work_unsigned_name);
        mTvHouseName = (TextView) findViewById(R.id.tv_include_check_work_housename);
        mTvMorSignedAddressName = (TextView) findViewById(R.id.tv_include_check_work_sign_address);
        mTvSignedOutHouseName = (TextView) findViewById(R.id.tv_include_check_work_signed_night_site);
        mTvSignedOutAddressName = (TextView) findViewById(R.id.tv_include_check_work_signed_night_address);
        mRlReSignedAll = (RelativeLayout) findViewById(R.id.rl_check_work_resigned_morning_all);
        mRlResignedOut = (RelativeLayout) findViewById(R.id.rl_check_work_resignedout_night_all);
        mRlNoneCardInfo = (RelativeLayout) findViewById(R.id.rl_check_check_search_work);
        mTvNoCardTitle = (TextView) findViewById(R.id.tv_check_search_work_nocardtitle);
    }

    /**
     * Picks one of three states from mSignCardModel: whitelist notice, rest-day notice, or today's
     * schedule with the sign layouts.
     */
    private void initData() {
        if (mSignCardModel != null) {
            // An id of 1 is treated as the whitelist. It is checked first, so a whitelisted user
            // never reaches the clockWeek check.
            if (mSignCardModel.getId() == 1) {
                mTvNoCardTitle.setText("考勤白名单，无需打卡");
                mRlNoneCardInfo.setVisibility(View.VISIBLE);
            }
            // A clockWeek of "0" marks a rest day. For a user off the whitelist, any other value
            // shows the schedule and the sign layouts.
            else if (mSignCardModel.getClockWeek().equals("0")) {
                mTvNoCardTitle.setText("今日休息，无需打卡");
                mRlNoneCardInfo.setVisibility(View.VISIBLE);
            } else {
                // Hides the notice that a previous whitelist or rest-day result may have shown.
                mRlNoneCardInfo.setVisibility(View.GONE);
                mTvWeekDay.setText(getTime());
                mTvName.setText("考勤");
                mTvWorkLongTime.setText("工作时长");
                // Joins the two schedule strings, e.g. "09:00" and "18:00" give "09:00-18:00".
                mTvWorkTime.setText(mSignCardModel.getBeginTime() + "-" + mSignCardModel.getEndTime());
                mHLine.setVisibility(View.VISIBLE);
                showSignView();
            }
        }
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvHistoryRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSignCardModel != null) {
                    // getClockCount must hold a decimal integer string, otherwise Integer.parseInt
                    // throws NumberFormatException.
                    CheckWorkHsRedcordActivity.openCheckWorkHsRedcordActivity(CheckWorkMainActivity.this, mSignCardModel.getId(), Integer.parseInt(mSignCardModel.getClockCount()));
                }
            }
        });
        // The unsigned morning icon and the signed morning layout at 182 both forward with type
        // "1", so signing in again goes to the same page.
        mIvUnsignMorning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mForwardType = "1";
                forwardSignPage(mForwardType, mSignCardModel);
            }
        });
        // The night icon and the signed night layout at 189 both forward with type "2".
        mIvUnsignNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mForwardType = "2";
                forwardSignPage(mForwardType, mSignCardModel);
            }
        });
        mRlReSignedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mForwardType = "1";
                forwardSignPage(mForwardType, mSignCardModel);
            }
        });
        mRlResignedOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mForwardType = "2";
                forwardSignPage(mForwardType, mSignCardModel);
            }
        });
    }

    /**
     * 申请获取位置，读写权限
     */
    private void checkLocationReadWritePermission() {
        // Runtime permission checks apply from API 23; on older versions the permissions are
        // granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            // If any of the three permissions is missing, all three are requested together, in the
            // same order that onRequestPermissionsResult reads them.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {// 权限未获取，申请获取权限
                // 申请读写权限
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                GET_LOCATION_WRITE_PERMISSION_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == GET_LOCATION_WRITE_PERMISSION_REQUEST) { // 定位、读写权限申请结果
            // The grant results follow the request order: write, read, location. If the dialog is
            // interrupted the array can be empty; then nothing happens.
            if (grantResults.length >= 3) {
                int writePermissionResult = grantResults[0];
                boolean writePermission = writePermissionResult == PackageManager.PERMISSION_GRANTED;//写入权限
                int readPermissionResult = grantResults[1];
                boolean readPermission = readPermissionResult == PackageManager.PERMISSION_GRANTED;//读权限

                int locationPermissionResult = grantResults[2];
                boolean locationPermission = locationPermissionResult == PackageManager.PERMISSION_GRANTED;//定位权限
                // A single denial is enough to show the hint that points the user to the settings
                // screen.
                if (!writePermission || !readPermission || !locationPermission) {
                    ToaskUtils.showToast("请到设置-权限管理中开启");
                    return;
                }
            }
        }

    }

    /**
     * 加载上下班考勤的布局
     */
    private void showSignView() {   //如果签到
        // The morning and night halves are chosen independently, so a morning record with no night
        // record shows signed-in plus a pending sign-out.
        if (mMorningSignCardModel != null) {
            showMorningView();
        } else { //没有做考勤签到，则显示签到
            // Sets the night sign-out style from the current time even while the morning is still
            // unsigned.
            showCheckWorkType();
            mTvUnsignName.setVisibility(View.VISIBLE);
            mRlSignMorning.setVisibility(View.GONE);
            mTvUnsignName.setText("请签到");
            mIvUnsignMorning.setBackgroundResource(R.drawable.icon_unsign_morning_bg);
        }
        if (mNightSignCardModel != null) {   //下班签退
            showNightView();
        } else {
            //当前时间早于下班时间显示定点签退，否则显示自由签退
            mRlFixedSignNight.setVisibility(View.VISIBLE);
            mTvFreeSignNight.setVisibility(View.VISIBLE);
            mRlSignNight.setVisibility(View.GONE);
            mTvUnsignName.setVisibility(View.VISIBLE);
            mIvUnsignNight.setBackgroundResource(R.drawable.icon_unsign_night_bg);
            showCheckWorkType();
        }
    }


    /**
     * Fills the morning layout from mMorningSignCardModel; only call it when that field is
     * non-null.
     */
    private void showMorningView() {
        //判断迟到或者正常签到
        mTvUnsignName.setVisibility(View.GONE);
        mRlSignMorning.setVisibility(View.VISIBLE);
        // A resource id of 0 removes the unsigned background image.
        mIvUnsignMorning.setBackgroundResource(0);//背景清空
        mRlReSignedAll.setBackgroundResource(R.drawable.icon_signed_white_bg);//改为白色布局（可以点击，再次提交签到）
        mTvHouseName.setText(mMorningSignCardModel.getHouseName());
        mTvMorSignedAddressName.setText(mMorningSignCardModel.getAddress());
        // Runs only when the clock time parses. A time part of 08:57:30 shows as "08:57", while an
        // unparseable value gives "" and leaves the old text in place.
        if (!(DateToStr(StrToDate(mMorningSignCardModel.getClockTime())).equals(""))) {
            mTvMorningSignTime.setText(DateToStr(StrToDate(mMorningSignCardModel.getClockTime())));
            Log.e("tagMorTime", "curTime:" + DateToStr(StrToDate(mMorningSignCardModel.getClockTime())));
        }
        // 0 means a normal sign-in shown in black, and 1 shows the abnormal text in red. Any other
        // value leaves the previous text and colour.
        if (mMorningSignCardModel.getIscorrect() == 0) {
            mTvMorningSignName.setText("签到");
            mTvMorningSignName.setTextColor(getResources().getColor(com.quavenia.ui.R.color.black));
        } else if (mMorningSignCardModel.getIscorrect() == 1) {
            mTvMorningSignName.setText(mMorningSignCardModel.getAbnormal());
            mTvMorningSignName.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * Mirror of showMorningView for the sign-out record; it also hides both pending sign-out
     * views.
     */
    private void showNightView() {
        //判断早退或者正常签退
        mRlFixedSignNight.setVisibility(View.GONE);
        mTvFreeSignNight.setVisibility(View.GONE);
        mRlSignNight.setVisibility(View.VISIBLE);
        mIvUnsignNight.setBackgroundResource(0);//背景清空
        mTvSignedOutHouseName.setText(mNightSignCardModel.getHouseName());
        mTvSignedOutAddressName.setText(mNightSignCardModel.getAddress());
        // Same time formatting as the morning view: an unparseable clock time keeps the existing
        // text.
        if (!(DateToStr(StrToDate(mNightSignCardModel.getClockTime())).equals(""))) {
            mTvNightSignedTime.setText(DateToStr(StrToDate(mNightSignCardModel.getClockTime())));
            Log.e("tagMorTime", "curTime:" + DateToStr(StrToDate(mNightSignCardModel.getClockTime())));
        }
        // 0 gives the normal "签退" text and 1 gives the red abnormal text; other values change
        // nothing.
        if (mNightSignCardModel.getIscorrect() == 0) {
            mTvNightSignedoutName.setText("签退");
            mTvNightSignedoutName.setTextColor(getResources().getColor(com.quavenia.ui.R.color.black));
        } else if (mNightSignCardModel.getIscorrect() == 1) {
            mTvNightSignedoutName.setText(mNightSignCardModel.getAbnormal());
            mTvNightSignedoutName.setTextColor(getResources().getColor(R.color.red));
        }
    }


    /**
     * String字符串转换成Date(yyyy-MM-dd HH:mm:ss)
     *
     * @param str
     * @return date
     */
    public static Date StrToDate(String str) {
        // A parse failure is printed and the method returns null, which DateToStr turns into ""
        // for the callers above.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(str);
            str = DateToStr(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Date转换成String类型(HH:mm)，date为空时返回空字符串
     *
     * @param date
     * @return str
     */
    public static String DateToStr(Date date) {
        // The null check lets callers chain StrToDate straight into this method without testing
        // the parse result.
        if (date == null) {
            return "";
        }
        // Uses the device's default time zone, the same one StrToDate parsed with, so a time part
        // of 18:05:12 comes back as "18:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String str = format.format(date);
        return str;
    }

    /**
     * index "1" opens the sign-in flow and "2" the sign-out flow, along with the current schedule
     * model.
     */
    private void forwardSignPage(String index, SignCardModel model) {
        CheckWorkSignActivity.openCheckWorkSignActivity(this, index, model);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes the records after the user comes back from the sign
        // page.
        getNetData();
    }

    private void getNetData() {
        showBaseProgress();
        // Reads the stored user id under key "Id", falling back to "" when nothing is stored.
        mUserId = (String) HMSPUtils.get(this, "Id", "");
        HashMap<String, Object> params = new HashMap<>();
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        params.put("_tag_", "Clock_dayList");
        params.put("_version_", "1.0");
        params.put("user_id", mUserId);
        HttpUtil.sendGetRequestWithHeaderParseOut(this, url, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                // Hidden before parsing; initData shows it again if the new result is a whitelist
                // or rest day.
                mRlNoneCardInfo.setVisibility(View.GONE);
                Log.e("考勤打卡结果", result);
                SignCardParser parser = new SignCardParser();
                // All three models are replaced together, so the night and morning layouts always
                // reflect the same response.
                mSignCardModel = parser.parseSignCard(result);
                mMorningSignCardModel = parser.getMorningSignCardData();
                mNightSignCardModel = parser.getNightSignCardData();
                initData();
            }

            @Override
            public void onFailed(String errorMsg) {
                hideProgressDialog();
                ToaskUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Zero-padded date text such as "2024年03月05日"-style output, also cached in mCurDayWeek.
     */
    private String getCurDayWeek() {
        mCurDayWeek = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        return mCurDayWeek;
    }

    /**
     * Builds the header text in GMT+8 whatever the device zone. Calendar.MONTH is 0-based, hence
     * +1, and the numbers are not padded.
     */
    public String getTime() {
        Calendar ca = Calendar.getInstance();
        TimeZone cst = TimeZone.getTimeZone("GMT+8:00");
        ca.setTimeZone(cst);
        String month = String.valueOf(ca.get(Calendar.MONTH) + 1);
        String day = String.valueOf(ca.get(Calendar.DATE));
        String weekDay = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));
        String hour = String.valueOf(ca.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(ca.get(Calendar.MINUTE));
        String second = String.valueOf(ca.get(Calendar.SECOND));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For example, a Wednesday gives 4,
        // which maps to "三", giving "星期三".
        if ("1".equals(weekDay)) {
            weekDay = "天";
        } else if ("2".equals(weekDay)) {
            weekDay = "一";
        } else if ("3".equals(weekDay)) {
            weekDay = "二";
        } else if ("4".equals(weekDay)) {
            weekDay = "三";
        } else if ("5".equals(weekDay)) {
            weekDay = "四";
        } else if ("6".equals(weekDay)) {
            weekDay = "五";
        } else if ("7".equals(weekDay)) {
            weekDay = "六";
        }
        String str = month + "月" + day + "日" + "  星期" + weekDay;
        return str;
    }

    /**
     * Decides which pending sign-out view to show by comparing the current time of day with the
     * schedule end time.
     */
    private void showCheckWorkType() {
        // The type is set to "0" just before the check, so the time comparison below runs.
        mSignCardModel.setType("0");
        if (mSignCardModel.getType().equals("0")) {
            //获取当前时间,showWorkTime
            String showWorkTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
            Calendar c1 = Calendar.getInstance();
            try {
                c1.setTime(new SimpleDateFormat("HH:mm").parse(showWorkTime));
                curTime = c1.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c2 = Calendar.getInstance();
            try {
                // If the end time does not parse, endtime keeps its previous value, which is 0 on
                // the first call.
                c2.setTime(new SimpleDateFormat("HH:mm").parse(mSignCardModel.getEndTime()));
                endtime = c2.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Time c = new Time();
            c.set(curTime);
            Time e = new Time();
            e.set(endtime);
            // With now at 17:45 and an end time of 18:00, c is before e and the fixed sign-out is
            // shown. At exactly 18:00 it is not before, so the free "请签退" is shown.
            if (c.before(e)) { //当前时间早于下班时间，显示定点签退
                mTvFreeSignNight.setVisibility(View.GONE);
                mRlFixedSignNight.setVisibility(View.VISIBLE);
                mTvNightSignedName.setText("<签退>");
            } else { // >= 下班时间，显示自由签退
                mRlFixedSignNight.setVisibility(View.GONE);
                mTvFreeSignNight.setVisibility(View.VISIBLE);
                mTvFreeSignNight.setText("请签退");
            }
        } else {
            mTvFreeSignNight.setVisibility(View.VISIBLE);
            mTvFreeSignNight.setText("请签退");
        }
    }

    /**
     * 日期转毫秒，解析失败返回-1
     *
     * @param timeStr 格式：yyyy-MM-dd HH:mm:ss
     * @return
     */

    public static Long timeStrToSecond(String timeStr) {
        // Starts at -1 so that any exception, including a null or badly formatted string, returns
        // -1 instead of throwing.
        Long second = -1L;
        try {

            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr);

            // Milliseconds since the epoch, parsed in the device's default time zone.
            second = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return second;
    }

    private String getSystemCurTime() {
        // Current "HH:mm" in the device zone, also cached in mCurTime.
        mCurTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
        return mCurTime;
    }

    /**
     * Runs on the main thread, so it can change views directly. It overrides whatever initData
     * last showed until the next refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFailEvent(SignCardEvent.signFail failEvent) {
        mTvNoCardTitle.setText("尚未配置考勤，无需打卡");
        mRlNoneCardInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that EventBus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static launcher; callers need only a Context, and no extras are passed.
     */
    public static void openCheckWorkMainActivity(Context context) {
        Intent intent = new Intent(context, CheckWorkMainActivity.class);
        context.startActivity(intent);
    }
}
