/*
 * Runs the flight search entry screen, which has two tabs: a route tab, where departure and
 * arrival airports are picked and can be swapped, and a flight-number tab. onCreate builds the
 * route layout through initView and loadLayout, then initDate sizes the tab underline and shows
 * either today or a date passed in the launching Intent. Tapping a city or date row opens an H5
 * picker through IntentH5ByAPICloud with request code 120, 121 or 105, and onActivityResult writes
 * the returned name, airport code or date back into the views and fields. selectCityCode records
 * whether the two city views are drawn swapped, so picked cities and their codes land on the side
 * the user sees. The query button packs the codes, or the flight number, with selectDate into an
 * Intent for FlightOrderActivity.
 */
package com.example.tripggroup.shuttle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.apicloud.pop.CommonPopupWindow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 飞机
 */
public class ChooseFlightActivity extends HMBaseActivity {

    private AlertDialog.Builder builder;
    private LinearLayout placeLayout, numberLayout, chooseLayout;// 行程，航班号，LinearLayout
    private RelativeLayout flyTimeLayout, planeTimeLayout;
    private RelativeLayout rlback;

    private TextView one_way, two_way;// 切换
    /**
     * Tracks which tab is showing: "1" for route and "one" for flight number. The tab handlers
     * test it so they rebuild only when the other tab was showing.
     */
    private String num = "1";

    private Button train_query;// 查询按钮

    /**
     * Becomes the screen width in pixels once initDate runs; half of it is both the underline
     * width and the distance the underline slides between tabs, e.g. 1080 gives 540.
     */
    private int oneLinewidth1 = 200;// 第一次默认添加下划线
    /**
     * Milliseconds for the underline slide when tabs change.
     */
    private int durition = 500;

    /**
     * Selects which sub-layout loadLayout inflates and which extras the query sends, so the tab
     * handlers set it before calling loadLayout.
     */
    private int cityFlag = 1;// 1.行程 2.航班号

    private CommonPopupWindow SelBrandWinByH5;// 选择品牌弹框
    private RelativeLayout fromCityLay, toCityLay;

    private TextView from_city, to_city;// 选择城市
    private TextView flightTime;// 选择航班时间
    private TextView flightDateText; // 今天明天
    private TextView fromPlace;// 选择起飞日期
    private RelativeLayout from_city_one;

    /**
     * Today's date from DateUtils.getCurrentDate2; htmlDate and htmlDate2 measure the picked date
     * against it, and loadLayout copies it into selectDate as the default.
     */
    private String acceptDate; // 当前手机系统时间

    private ImageView switch_city;// 选择360

    /**
     * The date handed to the H5 date picker as the current choice; it is set from the clock, the
     * launching Intent or the last picker result.
     */
    private String currentTimeString;// 将当前时间变成全局
    private String mLocationCity;// H5传过来的城市
    private String weekString;

    /**
     * Average pixel width of one from_city character, measured once after layout; onActivityResult
     * multiplies it by a new name's length to estimate that name's width before the view
     * re-measures.
     */
    public float textWidth = 0;// 切换 占比

    private String fromAirPortCode; // 出发地三字码
    private String toAirPortCode; // 结束地三字码
    /**
     * "0" while each city view sits in its own place and "1" after the swap animation has moved
     * them across; city results go to whichever view is drawn on the requested side.
     */
    private String selectCityCode = "0";// 0出发地赋值 //1到达地地

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_choose);
        Log.e("当前Activity为", "ChooseFlightActivity");
        ChooseFlightActivity_2 = this;

        // initView has to run first, because it inflates the route layout whose flightTime and
        // flightDateText views initDate writes into.
        initView();
        initDate();
    }

    /**
     * Finds the fixed header views, lets loadLayout inflate the route sub-layout (cityFlag starts
     * at 1), then registers this activity for the header clicks; the sub-layout's own rows are
     * wired inside loadLayout.
     */
    private void initView() {
        builder = new AlertDialog.Builder(this);
        placeLayout = (LinearLayout) findViewById(R.id.placeLayout);
        numberLayout = (LinearLayout) findViewById(R.id.numberLayout);
        chooseLayout = (LinearLayout) findViewById(R.id.chooseLayout);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        one_way_image = (ImageView) findViewById(R.id.one_way_image);
        train_query = (Button) findViewById(R.id.train_query);
        one_way = (TextView) findViewById(R.id.one_way);
        two_way = (TextView) findViewById(R.id.two_way);
        loadLayout();

        placeLayout.setOnClickListener(this);
        numberLayout.setOnClickListener(this);
        rlback.setOnClickListener(this);
        train_query.setOnClickListener(this);
    }

    private void initDate() {
        Intent intent = getIntent();
        String selectedDate = intent.getStringExtra("selectedDate");
        oneLinewidth1 = this.getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) one_way_image.getLayoutParams();
        params.width = oneLinewidth1 / 2;
        one_way_image.setLayoutParams(params);

        // An absent or empty selectedDate extra keeps today's date; otherwise the extra becomes
        // selectDate and htmlDate formats it, so it is expected in yyyy-MM-dd form.
        if (selectedDate == null || selectedDate.equals("")) {
            nowDate();
        } else {
            // 获取当前时间
            acceptDate = DateUtils.getCurrentDate2();
            selectDate = selectedDate;
            try {
                htmlDate(selectedDate);
                // Runs only if htmlDate parsed the date, so a bad string leaves currentTimeString
                // at the value nowDate set during loadLayout, while selectDate already holds the
                // extra.
                currentTimeString = selectedDate;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes today's month and day into flightTime and resets currentTimeString; flightTime must
     * already be inflated by loadLayout in route mode.
     */
    private void nowDate() {
        // 获取当前时间
        acceptDate = DateUtils.getCurrentDate2();
        try {
            flightTime.setText(getDate(acceptDate));
            currentTimeString = CommonMethod.getCurrentDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 获取当前时间和日期
    public String getDate(String time) throws ParseException {
        // Takes the month as the text between the first and last hyphen and the day as the last
        // two characters, each zero-padded to two digits: "yyyy-3-07" gives "03月07日 " with a
        // trailing space. Non-numeric parts make Integer.parseInt throw NumberFormatException.
        String timeFinal = null;
        String startTime = time;
        int month = Integer.parseInt(startTime.substring(startTime.indexOf("-") + 1, startTime.lastIndexOf("-")));
        int rDate = Integer.parseInt(startTime.substring(startTime.length() - 2, startTime.length()));
        String strmonth = month + "";
        String strDay = rDate + "";
        if (month < 10) {
            strmonth = "0" + month;
        }
        if (rDate < 10) {
            strDay = "0" + rDate;
        }
        timeFinal = strmonth + "月" + strDay + "日 ";
        return timeFinal;
    }


    // 根据循环类型切换
    private void loadLayout() {
        // Inflates the current tab's sub-layout into chooseLayout and re-finds its views, so the
        // fields always point at the newest copy; the tab handlers clear chooseLayout before
        // calling it.
        if (cityFlag == 1) {
            View validateView = View.inflate(this, R.layout.choose_flight_place_item, null);
            from_city_one = (RelativeLayout) validateView.findViewById(R.id.from_city_one);
            fromCityLay = (RelativeLayout) validateView.findViewById(R.id.fromCityLay);
            toCityLay = (RelativeLayout) validateView.findViewById(R.id.toCityLay);
            switch_city = (ImageView) validateView.findViewById(R.id.switch_city);
            from_city = (TextView) validateView.findViewById(R.id.from_city); //起飞地
            to_city = (TextView) validateView.findViewById(R.id.to_city); //降落地
            flightDateText = (TextView) validateView.findViewById(R.id.flightDateText);//出发时间 （12月15日 明天）
            // This sets the default codes only when the layout's preset texts are exactly these
            // two cities. Otherwise both codes stay null until a city is picked.
            // A freshly inflated layout shows the two city views in their own places.
            selectCityCode = "0";
            if("长春".equals(from_city.getText().toString())&&"北京".equals(to_city.getText().toString())){
                //CGQ    PEK
                fromAirPortCode = "CGQ";
                toAirPortCode = "PEK";
            }


            // 出发时间栏
            flightTime = (TextView) validateView.findViewById(R.id.flightTime); //类似出发时间（12月15日）
            // Rebuilding the route tab resets the shown date and selectDate to today, so a date
            // picked earlier is dropped.
            nowDate();
            selectDate = acceptDate; //当前时间作为选择后的出发时间
            flyTimeLayout = (RelativeLayout) validateView.findViewById(R.id.flyTimeLayout);
            chooseLayout.addView(validateView);

            //获取文本的宽度
            ViewTreeObserver vto2 = from_city.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Runs after a layout pass, when from_city has a real width. It divides that width
                // by the character count in int arithmetic, e.g. 131 px over 2 characters gives
                // 65, then removes this listener through fromCityLay's observer.
                @Override
                public void onGlobalLayout() {
                    // 文本的宽度
                    textWidth = (from_city.getWidth()) / from_city.length();
                    Log.e("textWidth 城市宽度 ----", "" + textWidth);
                    fromCityLay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            switch_city.setOnClickListener(this);
            fromCityLay.setOnClickListener(this);
            toCityLay.setOnClickListener(this);
            flyTimeLayout.setOnClickListener(this);
        } else {
            // The flight-number tab holds only the number field and a date row, and that row is
            // filled by htmlDate2.
            View validateView2 = View.inflate(this, R.layout.choose_flight_number_item, null);
            fromPlace = (TextView) validateView2.findViewById(R.id.fromPlace);
            flightNumber = (EditText) validateView2.findViewById(R.id.flightNumber);
            planeTimeLayout = (RelativeLayout) validateView2.findViewById(R.id.planeTimeLayout);
            chooseLayout.addView(validateView2);
            planeTimeLayout.setOnClickListener(this);
        }
    }

    private ImageView one_way_image;
    private EditText flightNumber;// 航班号
    private String selectDate;// 选择出发时间
    /**
     * Records which date row opened the picker, 1 for route and 2 for flight number, so
     * onActivityResult calls htmlDate or htmlDate2; each of them writes only its own tab's views.
     */
    private int dateFlag = 1;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.flyTimeLayout:
                // Both date rows open the picker only when getInternet() is true, passing
                // currentTimeString as the current choice and 105 as the request code that
                // onActivityResult matches.
                if (getInternet()) {
                    // 去选择日期
                    new IntentH5ByAPICloud().intentChooseFlightTime(ChooseFlightActivity.this, HMCommon.defaultCarDate, currentTimeString, 105);
                    dateFlag = 1;
                    // 传currentTimeString
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.planeTimeLayout:
                if (getInternet()) {
                    // 去选择日期
                    new IntentH5ByAPICloud().intentChooseFlightTime(ChooseFlightActivity.this, HMCommon.defaultCarDate, currentTimeString, 105);
                    dateFlag = 2;
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;

            case R.id.train_query:
                if (cityFlag == 1) {
                    // Compares the visible names, so the check holds whether or not the views are
                    // swapped; the airport codes themselves are not compared.
                    if(from_city.getText().toString().equals(to_city.getText().toString())){
                        ToaskUtils.showToast("您选择了同样的出发地和目的地，请重新选择");
                    }else{
                        Intent intent = new Intent(ChooseFlightActivity.this, FlightOrderActivity.class);
                        // Route search sends the codes held in the fields, which the swap button
                        // reorders to match the screen, plus selectDate and cityFlag 1.
                        intent.putExtra("startCode",fromAirPortCode).putExtra("toCode",toAirPortCode)
                                .putExtra("flightDate",selectDate).putExtra("cityFlag",cityFlag);
                        startActivity(intent);
                    }
                } else {
                    // In this code fromPlace gets text only from htmlDate2, so a flight-number
                    // query needs a date picked on this tab.
                    if ("".equals(flightNumber.getText().toString())) {
                        ToaskUtils.showToast("请填写航班号");
                    } else if("".equals(fromPlace.getText().toString())){
                        ToaskUtils.showToast("请选择起飞日期");
                    }else {
                        Intent intent = new Intent(ChooseFlightActivity.this, FlightOrderActivity.class);
                        intent.putExtra("flightNo",flightNumber.getText().toString()).putExtra("flightDate",selectDate)
                                .putExtra("cityFlag",cityFlag);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.toCityLay:// 到达地
                // Request code 121 marks the arrival pick, and its result is accepted only with
                // resultCode 1.
                new IntentH5ByAPICloud().IntentCity(this, HMCommon.SelectedCity_airport_winByH5, 121);
                break;
            case R.id.rlback:
                finish();
                break;

            case R.id.switch_city:// 切换城市
                // Spins the swap icon once around its centre, and fillAfter holds the last frame.
                RotateAnimation animation2 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(500);
                animation2.setFillAfter(true);
                switch_city.startAnimation(animation2);

                // Each slide distance is width / bi * (bi - 1), which reduces to the row width
                // minus the view width. With a 600 px row and a 120 px from_city, fromCityBi is 5
                // and distance2 is 480, which puts from_city flush right; a 150 px to_city slides
                // 450 left.
                float width = from_city_one.getWidth();
                // 出发地字体占比
                float fromCityBi = width / (from_city.getWidth());
                // 到达地字体占比
                float toCityBi = width / (to_city.getWidth());

                // First press: the codes are exchanged and the names slide past each other, held
                // there by fillAfter. Only the drawn positions move, while from_city and to_city
                // keep their texts.
                if ("0".equals(selectCityCode)) {
                    selectCityCode = "1";
                    String fromCodeTemp = fromAirPortCode;
                    fromAirPortCode = toAirPortCode;
                    toAirPortCode = fromCodeTemp;

                    float distance2 = width / fromCityBi * (fromCityBi - 1);// 出发地右滑
                    TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.ABSOLUTE,
                            0, Animation.ABSOLUTE, distance2, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    translateAnimation2.setDuration(500);
                    translateAnimation2.setFillAfter(true);
                    from_city.startAnimation(translateAnimation2);

                    float distance3 = width / toCityBi * (toCityBi - 1);// 到达地左滑
                    TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.ABSOLUTE,
                            0, Animation.ABSOLUTE, -distance3, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    translateAnimation3.setDuration(500);
                    translateAnimation3.setFillAfter(true);
                    to_city.startAnimation(translateAnimation3);

                } else {
                    // Second press: the codes are exchanged back and the animations run from the
                    // held offsets to 0, returning each view to its own place.
                    selectCityCode = "0";
                    // 出发地左滑
                    String fromCodeTemp = fromAirPortCode;
                    fromAirPortCode = toAirPortCode;
                    toAirPortCode = fromCodeTemp;
                    float distance3 = width / toCityBi * (toCityBi - 1);// 到达地左滑
                    TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.ABSOLUTE,
                            -distance3, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    translateAnimation3.setDuration(500);
                    translateAnimation3.setFillAfter(true);
                    to_city.startAnimation(translateAnimation3);

                    float distance2 = width / fromCityBi * (fromCityBi - 1);// 出发地左滑
                    TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.ABSOLUTE,
                            distance2, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    translateAnimation2.setDuration(500);
                    translateAnimation2.setFillAfter(true);
                    from_city.startAnimation(translateAnimation2);
                }
                break;

            case R.id.fromCityLay:
                // 去选择出发地
                new IntentH5ByAPICloud().IntentCity(this, HMCommon.SelectedCity_airport_winByH5, 120);
                break;

            case R.id.placeLayout:
                cityFlag = 1;
                // Acts only when the flight-number tab is showing: it clears it, recolours the tab
                // titles, slides the underline from half the screen width back to 0 and rebuilds
                // the route layout.
                if (num == "one") {
                    chooseLayout.removeAllViews();
                    one_way.setTextColor(getResources().getColor(R.color.car_title));
                    two_way.setTextColor(getResources().getColor(R.color.color_666666));
                    Animation animation = new TranslateAnimation(oneLinewidth1 / 2, 0, 0, 0);
                    animation.setDuration(durition);
                    animation.setFillAfter(true); // 设置动画结束后停留在当前位置。
                    one_way_image.startAnimation(animation);
                    loadLayout();
                    num = "1";
                }
                break;

            case R.id.numberLayout:
                cityFlag = 2;
                // Acts only when the route tab is showing: it swaps the title colours, slides the
                // underline half a screen to the right and inflates the flight-number layout.
                if (num == "1") {
                    chooseLayout.removeAllViews();
                    one_way.setTextColor(getResources().getColor(R.color.color_666666));
                    two_way.setTextColor(getResources().getColor(R.color.car_title));
                    Animation animation = new TranslateAnimation(0, oneLinewidth1 / 2, 0, 0);
                    animation.setDuration(durition);
                    animation.setFillAfter(true); // 设置动画结束后停留在当前位置。
                    one_way_image.startAnimation(animation);
                    loadLayout();
                    num = "one";
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 120 && resultCode == 1) {// 起飞地
            Bundle bundle = data.getExtras();
            String numName = bundle.getString("city");// 城市名称
            fromAirPortCode = bundle.getString("dataSzm"); // 三字码
            Log.e("出发城市三字码",bundle.getString("dataSzm"));
            // These widths are read before setText, so they describe the names shown before this
            // result.
            float width = from_city_one.getWidth();
            float fromCityBi = width / (from_city.getWidth());
            float toCityBi = width / (to_city.getWidth());

            Log.e("宽度 --- 分数", width + "-- " + fromCityBi);
            // Unswapped: from_city takes the name, and a zero-length animation to 0.1 px replaces
            // any held animation, leaving the view at its own place.
            if ("0".equals(selectCityCode)) {
                //得到新名字后视为长度的1/2
                float nameCount = ((float) numName.length()) / ((float) 2);
                Log.e("cityName.length()---", "" + numName.length());
                Log.e("numName-go11-666-", "" + nameCount);

                // 修改城市名称
                from_city.setText(numName);

                // 左右滑动
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0.1f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                translateAnimation.setDuration(0);
                translateAnimation.setFillAfter(true);
                from_city.startAnimation(translateAnimation);

            } else {
                //得到新名字后视为长度的1/2
                float nameCount = ((float) numName.length()) / ((float) 2);
                // 到达地占比+名字宽度
                float toCityBiNew = width / (textWidth * numName.length());
                Log.e("cityName.length()---", "" + numName.length());
                Log.e("numName-go22--", "" + nameCount);
                // 修改城市名称
                to_city.setText(numName);
                // Swapped: to_city is drawn on the departure side, so it takes the name. Its new
                // width is estimated as textWidth times the name length, because the view has not
                // re-measured yet. A 600 px row, textWidth 40 and a 3-character name give 120, so
                // the view is pinned 480 px left.
                float distance3 = width / toCityBiNew * (toCityBiNew - 1);// 到达地左滑
                TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.ABSOLUTE, -distance3,
                        Animation.ABSOLUTE, -distance3, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                translateAnimation3.setDuration(0);
                translateAnimation3.setFillAfter(true);
                to_city.startAnimation(translateAnimation3);
            }
        }

        if (requestCode == 121 && resultCode == 1) {// 到达地
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // 修改到达地
                toAirPortCode = bundle.getString("dataSzm"); // 三字码
                String numName = bundle.getString("city");
                Log.e("到达城市三字码",bundle.getString("dataSzm"));
                float width = from_city_one.getWidth();
                // Unswapped: to_city, in its own place, takes the arrival name, with the same 0.1
                // px reset as the departure case.
                if ("0".equals(selectCityCode)) {
                    //得到新名字后视为长度的1/2
                    float nameCount = ((float) numName.length()) / ((float) 2);
                    Log.e("cityName.length()---", "" + numName.length());
                    Log.e("numName-to11-666-", "" + nameCount);
                    to_city.setText(numName);
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                            Animation.ABSOLUTE, 0.1f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    translateAnimation.setDuration(0);
                    translateAnimation.setFillAfter(true);
                    to_city.startAnimation(translateAnimation);
                } else {
                    //得到新名字后视为长度的1/2
                    float nameCount = ((float) numName.length()) / ((float) 2);
                    // 出发地占比+名字宽度
                    float fromCityBiNew = width / (textWidth * numName.length());
                    from_city.setText(numName);
                    Log.e("宽度 --- 分数----宽度", width + "-- " + fromCityBiNew + "---" + from_city.getWidth());
                    Log.e("cityName.length()---", "" + numName.length());
                    Log.e("numName-to22--", "" + nameCount);
                    // Swapped: from_city is drawn on the arrival side and is pinned to the right
                    // by the row width minus the estimated name width, e.g. 600 - 40 * 2 = 520 px
                    // for a 2-character name.
                    float distance2 = width / fromCityBiNew * (fromCityBiNew - 1);// 出发地右滑
                    TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.ABSOLUTE, distance2,
                            Animation.ABSOLUTE, distance2, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    translateAnimation3.setDuration(0);
                    translateAnimation3.setFillAfter(true);
                    from_city.startAnimation(translateAnimation3);

                }

            }
        }
        // Both selectDate and currentTimeString take the picked date before formatting, so a
        // ParseException leaves the rows unchanged while the fields hold the new date.
        if (requestCode == 105 && resultCode == 101) {// 选择完日期
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    selectDate = bundle.getString("selectDate");// 选择后的日期
                    currentTimeString = bundle.getString("selectDate");// 选择后的日期
                    try {
                        if (dateFlag == 1) {
                            htmlDate(selectDate);
                        } else {
                            htmlDate2(selectDate);
                        }
                    } catch (ParseException e) {
                    }
                }
            }
        }
    }

    /**
     * 根据系统时间 判断选择日期为今天、明天、后天或星期几，并显示月日
     *
     * @param selectdate 选择的时间
     * @throws ParseException
     */
    public void htmlDate(String selectdate) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        // formatter.parse throws ParseException before any view changes when selectdate does not
        // fit yyyy-MM-dd, and EEEE yields the full weekday name in the default locale.
        String week = sdf.format(formatter.parse(selectdate));
        String dateString = null;
        String startTime = selectdate;
        int month = Integer.parseInt(startTime.substring(startTime.indexOf("-") + 1, startTime.lastIndexOf("-")));
        int rDate = Integer.parseInt(startTime.substring(startTime.length() - 2, startTime.length()));
        String strmonth = month + "";
        String strDay = rDate + "";
        if (month < 10) {
            strmonth = "0" + month;
        }
        if (rDate < 10) {
            strDay = "0" + rDate;
        }
        dateString = strmonth + "月" + strDay + "日 ";
        flightTime.setText(dateString);
        // getDays receives the picked date and today; only the results 0, 1 and 2 get a relative
        // word.
        long day = HMPublicMethod.getDays(selectdate, acceptDate);

        if (day == 0) {
            flightDateText.setText("今天");
        } else if (day == 1) {
            flightDateText.setText("明天");
        } else if (day == 2) {
            flightDateText.setText("后天");
        } else {
            flightDateText.setText(week);
        }
    }

    /**
     * 根据系统时间 判断选择日期为今天、明天、后天或星期几，与日期一起显示
     *
     * @param selectdate 选择的时间
     * @throws ParseException
     */
    public void htmlDate2(String selectdate) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        // Same parsing and padding as htmlDate, but the result is written into the flight-number
        // tab's fromPlace as one styled string.
        String week = sdf.format(formatter.parse(selectdate));
        String startTime = selectdate;
        int month = Integer.parseInt(startTime.substring(startTime.indexOf("-") + 1, startTime.lastIndexOf("-")));
        int rDate = Integer.parseInt(startTime.substring(startTime.length() - 2, startTime.length()));
        String strmonth = month + "";
        String strDay = rDate + "";
        if (month < 10) {
            strmonth = "0" + month;
        }
        if (rDate < 10) {
            strDay = "0" + rDate;
        }
        long day = HMPublicMethod.getDays(selectdate, acceptDate);
        if (day == 0) {
            // Past two days the weekday name from EEEE stays as the label.
            week = "今天";
        } else if (day == 1) {
            week = "明天";
        } else if (day == 2) {
            week = "后天";
        }
        String dateString = strmonth + "月" + strDay + "日" + " " + week;
        String weekString = dateString;
        SpannableString WeekSpanString = new SpannableString(weekString);
        int end = WeekSpanString.length();
        // With a two-digit month and day, the prefix "MM月DD日 " is exactly 7 characters, so index 7
        // starts the label: in "03月07日 明天", "明天" becomes 12 sp and grey.
        WeekSpanString.setSpan(new AbsoluteSizeSpan(sp2px(12)), 7, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WeekSpanString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 7, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fromPlace.setText(WeekSpanString);
        fromPlace.setPadding(0, 0, 4, 0);
    }

    public int sp2px(float spValue) {
        // Converts sp to whole pixels with the scaled density, adding 0.5 before the cast to
        // round: 12 sp at 1.3 is 15.6, plus 0.5 is 16.1, giving 16.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * A package-visible static that onCreate sets to the newest instance of this screen.
     */
    static Activity ChooseFlightActivity_2;
}
