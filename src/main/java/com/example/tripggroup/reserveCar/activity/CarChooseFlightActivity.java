/*
 * Shows a two-tab screen for looking up a flight, either by departure and arrival cities with a
 * date or by flight number with a date, and passes the query on to CarUserFlightActivity. The
 * moveFlag field ("left" or "right") records the active tab, and loadLayout rebuilds the lower
 * area from a different item layout for each tab. City pickers and date pickers are opened with
 * request codes, and onActivityResult writes their results back into the shared city code and date
 * fields. userDateTime is kept across tab switches, so both tabs show the same chosen date.
 * loadLayout needs the views from initView and the dates from initData before it runs.
 */
package com.example.tripggroup.reserveCar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.reserveCar.model.CarChooseModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.activitybase.CustomRelativeCity;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择航班/到达时间
 */
public class CarChooseFlightActivity extends CarBaseActivity {

    /**
     * The two tab headers; their clicks switch moveFlag in onClick.
     */
    private LinearLayout flightLandLay, flightNumLay;
    /**
     * Container whose only child is the tab content view that loadLayout inflates; it is cleared
     * on every rebuild.
     */
    private RelativeLayout userChooseLay; //左右切换的布局
    private TextView flightLandFont, flightNumFont;//航班落地、航班号字体
    /**
     * Underline under the active tab; it is sized to half the screen in initData and slid between
     * the halves by MoveAnimation.
     */
    private ImageView leftSlideLine;
    private Button submitBtn;

    /**
     * Active tab: "left" is search by landing city and date, "right" is search by flight number.
     * It also decides which branch of loadLayout and of the submit handler runs.
     */
    private String moveFlag = "left";

    @Override
    public View onCreateAct(Bundle savedInstanceState) {

        // Inflating with a null parent returns the layout's root view, which is set as content and
        // also returned to the base class.
        View view = getLayoutInflater().inflate(R.layout.activity_car_choose_flight, null);

        setContentView(view);

        return view;
    }

    @Override
    public void initView() {

        flightLandLay = (LinearLayout) $(R.id.flightLandLay);
        flightNumLay = (LinearLayout) $(R.id.flightNumLay);
        userChooseLay = (RelativeLayout) $(R.id.userChooseLay);
        flightLandFont = (TextView) $(R.id.flightLandFont);
        flightNumFont = (TextView) $(R.id.flightNumFont);
        leftSlideLine = (ImageView) $(R.id.leftSlideLine);
        submitBtn = (Button) $(R.id.submitBtn);

    }

    @Override
    public void initData() {
        titleView.addTitle1("选择航班");
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) leftSlideLine.getLayoutParams();
        // The underline spans one tab, so sliding it by half the screen width moves it exactly
        // onto the other tab.
        linearParams.width = ScreenWidth() / 2;
        leftSlideLine.setLayoutParams(linearParams);
        //处理时间
        currentTime = CommonMethod.getCurrentDate();
        // Both values start as the same date, so the first day count in placeCurrentTime or
        // flightCurrentTime is 0 and the date shows as "今天" until a date is picked.
        userDateTime = CommonMethod.getCurrentDate();
    }

    @Override
    public void setListener() {

        flightLandLay.setOnClickListener(this);
        flightNumLay.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void setNetwork() {
        // Builds the content of the initially active "left" tab.
        loadLayout();
    }

    @Override
    public void onLeft() {
        super.onLeft();

        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.flightLandLay:

                // Only acts when switching from the other tab, so tapping the already active tab
                // does not restart the animation or rebuild the layout.
                if ("right".equals(moveFlag)) {

                    moveFlag = "left";
                    flightLandFont.setTextColor(ContextCompat.getColor(this, R.color.car_title));
                    flightNumFont.setTextColor(ContextCompat.getColor(this, R.color.color_666666));

                    // Slides from half the screen width back to 0, i.e. from under the right tab
                    // to under the left one.
                    MoveAnimation(leftSlideLine, ScreenWidth() / 2, 0);
                    // Rebuilding replaces the view fields of the tab, so text typed into
                    // flightNumber is lost on a switch, while the city codes and userDateTime
                    // fields are kept.
                    loadLayout();
                }
                break;
            case R.id.flightNumLay:

                if ("left".equals(moveFlag)) {

                    moveFlag = "right";
                    flightLandFont.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                    flightNumFont.setTextColor(ContextCompat.getColor(this, R.color.car_title));

                    MoveAnimation(leftSlideLine, 0, ScreenWidth() / 2);
                    loadLayout();
                }
                break;
            case R.id.fromCityLay:
                // The request codes 100 and 101 tell onActivityResult whether the result is the
                // departure or the arrival city.
                new IntentH5ByAPICloud().IntentCity(this, HMCommon.SelectedCity_airport_winByH5, 100);
                break;
            case R.id.toCityLay:
                new IntentH5ByAPICloud().IntentCity(this, HMCommon.SelectedCity_airport_winByH5, 101);
                break;
            case R.id.switch_lay:

                // These views exist only in the "left" tab layout; their listeners are registered
                // by loadLayout.
                customRelativeCity.startAnimation();
                //交换
                if (customRelativeCity.getGetCityFlag() == 1) {

                    // Exchanges the stored airport codes so they follow the names the widget has
                    // just swapped.
                    String tempCode = fromCityCode;
                    fromCityCode = toCityCode;
                    toCityCode = tempCode;
                } else {
                    String tempCode = fromCityCode;
                    fromCityCode = toCityCode;
                    toCityCode = tempCode;
                }

                break;
            case R.id.flyTimeLay:

                if (getInternet()) {
                    // Request code 300 marks the landing-tab date, whose result is shown by
                    // placeCurrentTime; 301 below marks the flight-number tab date.
                    new IntentH5ByAPICloud().intentChooseFlightTime(this, HMCommon.defaultCarDate, userDateTime, 300);
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.planeTimeLayout:

                if (getInternet()) {
                    new IntentH5ByAPICloud().intentChooseFlightTime(this, HMCommon.defaultCarDate, userDateTime, 301);
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }

                break;
            case R.id.submitBtn:

                CarChooseModel carModel = new CarChooseModel();

                //查询航班落地
                if ("left".equals(moveFlag)) {

                    // When the widget's flag is not 1 its from and to name slots are read the
                    // other way round, so the model always gets the departure name first.
                    String fromGetCity = customRelativeCity.getGetCityFlag() == 1 ? customRelativeCity.getFromCityName() : customRelativeCity.getToCityName();
                    String toGetCity = customRelativeCity.getGetCityFlag() == 1 ? customRelativeCity.getToCityName() : customRelativeCity.getFromCityName();

                    carModel.setFromCityName(fromGetCity.toString());
                    carModel.setToCityName(toGetCity.toString());
                    carModel.setFromCityCode(fromCityCode);
                    carModel.setToCityCode(toCityCode);
                    carModel.setUserDateTime(userDateTime);
                    carModel.setUserFlag("left");

                } else { //按航班号查询

                    // A flight-number query with an empty field is stopped here with a prompt and
                    // no screen is opened.
                    if (TextUtils.isEmpty(flightNumber.getText().toString())) {
                        ToaskUtils.showToast("请输入查询的航班号");
                        return;
                    }
                    carModel.setUserFlightNo(flightNumber.getText().toString());
                    carModel.setUserDateTime(userDateTime);
                    // userFlag copies moveFlag so the next screen knows which of the two query
                    // kinds the model holds.
                    carModel.setUserFlag("right");
                }

                Intent intent = new Intent(CarChooseFlightActivity.this, CarUserFlightActivity.class);
                Bundle bundle = new Bundle();
                // The whole model goes to CarUserFlightActivity as one Serializable extra under
                // the key "CarChooseModel".
                bundle.putSerializable("CarChooseModel", carModel);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }

    }

    //ImageView动画
    private void MoveAnimation(ImageView animation_imageView, int fromXDelta, int toXDelta) {

        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        translateAnimation.setDuration(500);
        // Keeps the line at the end position after the animation; without it the line would jump
        // back under the left tab.
        translateAnimation.setFillAfter(true);
        animation_imageView.startAnimation(translateAnimation);
    }

    /**
     * City, date and flight-number views of the current tab; loadLayout reassigns them each time
     * it inflates a tab, so only those of the active tab are valid.
     */
    private CustomRelativeCity customRelativeCity;
    private RelativeLayout fromCityLay, toCityLay, switchLay;
    private TextView from_city, to_city;
    private RelativeLayout flyTimeLay;
    private TextView flightDateFont, flightDateText;

    private RelativeLayout planeTimeLayout;
    private TextView fromPlaceTime;
    private EditText flightNumber;

    /**
     * Airport codes and dates are shared by both tabs and kept across rebuilds; dates are expected
     * in a form SimpleDateFormat "yyyy-MM-dd" can parse.
     */
    private String fromCityCode = "", toCityCode = "", currentTime = "", userDateTime = "";

    private void loadLayout() {

        // Drops the previous tab's content so exactly one item layout sits in the container.
        userChooseLay.removeAllViews();

        //航班落地
        if ("left".equals(moveFlag)) {

            View view = View.inflate(this, R.layout.activity_choose_flight_place_item, null);

            customRelativeCity = (CustomRelativeCity) $(view, com.yyydjk.library.R.id.custom);
            fromCityLay = (RelativeLayout) $(view, R.id.fromCityLay);
            toCityLay = (RelativeLayout) $(view, R.id.toCityLay);
            switchLay = (RelativeLayout) $(view, R.id.switch_lay);
            from_city = (TextView) $(view, R.id.from_city);
            to_city = (TextView) $(view, R.id.to_city);
            flyTimeLay = (RelativeLayout) $(view, R.id.flyTimeLay);
            flightDateFont = (TextView) $(view, R.id.flightDateFont);
            flightDateText = (TextView) $(view, R.id.flightDateText);

            userChooseLay.addView(view);

            //设置城市
            if ("长春".equals(from_city.getText().toString()) && "北京".equals(to_city.getText().toString())) {
                fromCityCode = "CGQ";
                toCityCode = "PEK";
            }

            fromCityLay.setOnClickListener(this);
            toCityLay.setOnClickListener(this);
            switchLay.setOnClickListener(this);
            flyTimeLay.setOnClickListener(this);
            // The widget's own from, to and swap areas report to the same onClick as the layout
            // rows.
            customRelativeCity.setFromCityClickListener(this);
            customRelativeCity.setToCityClickListener(this);
            customRelativeCity.setSwithLayClickListener(this);

            // Fills the date row of the new view from the kept userDateTime.
            placeCurrentTime(userDateTime);

        } else {

            View viewLay = View.inflate(this, R.layout.activity_choose_flight_number_item, null);

            planeTimeLayout = (RelativeLayout) $(viewLay, R.id.planeTimeLayout);
            fromPlaceTime = (TextView) $(viewLay, R.id.fromPlaceTime);
            flightNumber = (EditText) $(viewLay, R.id.flightNumber);

            userChooseLay.addView(viewLay);

            planeTimeLayout.setOnClickListener(this);
            // Shows the same kept date in the flight-number tab, with the weekday styled by
            // flightCurrentTime.
            flightCurrentTime(userDateTime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //城市列表返回
        if (requestCode == 100 && resultCode == 1) {
            Bundle bundle = data.getExtras();
            String fromCity = bundle.getString("city");
            fromCityCode = bundle.getString("dataSzm");

            // Which name slot gets the departure city depends on the widget's flag, mirroring how
            // the submit handler reads the names back.
            if (customRelativeCity.getGetCityFlag() == 1) {
                customRelativeCity.setFromCityName(fromCity);
            } else {
                customRelativeCity.setToCityName(fromCity);
            }
            customRelativeCity.startToAnimation();

        } else if (requestCode == 101 && resultCode == 1) {
            Bundle bundleTwo = data.getExtras();
            String toCity = bundleTwo.getString("city");
            toCityCode = bundleTwo.getString("dataSzm");
            if (customRelativeCity.getGetCityFlag() == 1) {
                customRelativeCity.setToCityName(toCity);
            } else {
                customRelativeCity.setFromCityName(toCity);
            }
            customRelativeCity.startToAnimation();

        } else if (requestCode == 300 && resultCode == 101) { //选择时间

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                userDateTime = bundle.getString("selectDate");
                placeCurrentTime(userDateTime);
            }

        } else if (requestCode == 301 && resultCode == 101) { // 选择航班时间

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                userDateTime = bundle.getString("selectDate");
                flightCurrentTime(userDateTime);
            }
        }
    }

    //显示选择的日期
    private void placeCurrentTime(String selectTime) {
        try {
            // The day count from HMPublicMethod.getDays for the chosen and current dates picks the
            // label: 0, 1 and 2 get relative words, any other value the full weekday name.
            long times = HMPublicMethod.getDays(selectTime, currentTime);
            SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDataFormat.parse(selectTime);
            SimpleDateFormat simpleDataFormat2 = new SimpleDateFormat("EEEE");
            String week = simpleDataFormat2.format(date);

            if (times == 0) {
                flightDateText.setText("今天");
            } else if (times == 1) {
                flightDateText.setText("明天");
            } else if (times == 2) {
                flightDateText.setText("后天");
            } else {
                flightDateText.setText(week);
            }

            // The date row shows the formatted date, and the relative label or weekday goes in the
            // separate flightDateText.
            flightDateFont.setText(CommonMethod.formatTime(selectTime));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //显示选择的航班日期
    private void flightCurrentTime(String selectTime) {
        try {
            long times = HMPublicMethod.getDays(selectTime, currentTime);
            SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDataFormat.parse(selectTime);
            SimpleDateFormat simpleDataFormat2 = new SimpleDateFormat("EEEE");
            String week = simpleDataFormat2.format(date);

            if (times == 0) {
                week = "今天";
            } else if (times == 1) {
                week = "明天";
            } else if (times == 2) {
                week = "后天";
            }

            // Unlike placeCurrentTime, the date and the label share one text view, joined without
            // a separator.
            String userChoose = CommonMethod.formatTime(selectTime) + week;

            //从第6个字符起的星期部分使用小号灰色字体
            SpannableString spanString = new SpannableString(userChoose);
            int length2 = spanString.length();
            AbsoluteSizeSpan absoluteSize = new AbsoluteSizeSpan(sp2px((float) 12));
            ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.parseColor("#666666"));
            // Both spans cover index 6 to the end; e.g. a six-character date followed by "明天"
            // gives a 12sp grey span over indices 6 to 8.
            spanString.setSpan(absoluteSize, 6, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(foregroundColor, 6, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fromPlaceTime.setText(spanString);
            fromPlaceTime.setPadding(0, 0, 4, 0);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
