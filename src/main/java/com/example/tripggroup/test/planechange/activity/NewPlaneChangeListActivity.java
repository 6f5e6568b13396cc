/*
 * Shows a flight-change screen with one swipeable page per candidate date and a tab strip of day
 * titles above the pages. onCreate runs initView, initData, initClick and httpStandardList in that
 * order. initView reads the intent extras and finds the views. initData uses planeFlag to pick the
 * leg in planeMap, the first page date and the logo flag, then builds one ChangeCityModel per page
 * for NewPlaneDateAdapter. Scrolling keeps comeTime or backTime in step with the page shown. A
 * date picked through the date button comes back in onActivityResult, which rebuilds the pages. A
 * travel-policy request fills the list that the standard popup shows.
 */
package com.example.tripggroup.test.planechange.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.DensityUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.plane.view.TravelStandardPopup;
import com.example.tripggroup.test.planechange.MyClipPagerTitleView;
import com.example.tripggroup.test.planechange.MyViewPager;
import com.example.tripggroup.test.planechange.PlaneChangeCommon;
import com.example.tripggroup.test.planechange.adapter.NewPlaneDateAdapter;
import com.example.tripggroup.test.planechange.model.ChangeCityModel;
import com.example.tripggroup.test.planechange.model.NewPlaneDateModel;
import com.example.tripggroup.tools.activitybase.PlaneBaseActivity;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPlaneChangeListActivity extends PlaneBaseActivity implements View.OnClickListener{

    private RelativeLayout back;
    private RelativeLayout standardLayout;
    private MagicIndicator magicIndicator;
    private MyViewPager myviewPager;
    /**
     * One model per pager page, in page order; the tab titles and the scroll listener read it by
     * page index.
     */
    private ArrayList<ChangeCityModel> datas;
    private TextView title_content;
    private TextView date_content;
    private TextView date_btn;
    private NewPlaneDateAdapter adapter;
    /**
     * Each map describes one flight leg; index 0 is read for every flag, and index 1 only for
     * "backBack".
     */
    private ArrayList<Map<String,String>> planeMap  = null;
    private ArrayList<Map<String,String>> personMap  = null;
    /**
     * Airport codes, city names and travel type copied into every page model; setData and
     * initComePosition fill them.
     */
    private String fromCode = "";
    private String arriveCode = "";
    private String fromName = "";
    private String arriveName = "";
    private String travelType = "";
    /**
     * Date entries from the caller; their count sets the page count, and they are searched for the
     * entries matching comeTime and backTime.
     */
    private ArrayList<NewPlaneDateModel> dates;
    private String comeTime = "";
    private String backTime = "";
    private String currentTime = "";
    /**
     * First date of the page range: the current date, or comeTime for "backBack".
     */
    private String canLookTime = "";
    private String carrName = "";
    private String orderId = "";
    private String singleTravelFlag = "";
    /**
     * Read from the extras but not used anywhere else here.
     */
    private String flagstatus = "";
    /**
     * Stays "" when there are no extras, so every switch on it falls through with no case matched.
     */
    private String planeFlag = "";
    /**
     * The untrimmed comeTime and backTime extras, kept for the date picker because comeTime and
     * backTime get cut to ten characters.
     */
    private String beforeComeTime = "";
    private String beforeBackTime = "";
    private RelativeLayout headView;
    private TextView go_date;
    private TextView plane_number;
    private TextView go_time_city;
    private TextView to_time_city;
    private int positionBack;
    private int positionCome;
    /**
     * Copied into every page model; initData sets it to 1 for "back" and to 0 for the other flags.
     */
    private int flagLogo = 1;
    private String out_no = "";
    private String channel_tag;
    private String ticket_prices;
    private String spacedetails;
    private String ci2_user_id;
    private String ci2_user_company_id;
    /**
     * Page count, taken from dates.size() when the extras arrive.
     */
    private int listSize;
    private TravelStandardPopup popup;
    /**
     * Filled only by httpStandardList and never cleared, so each successful reply adds one more
     * entry.
     */
    private List<NewPointyModel> standardList = new ArrayList<>();
    /**
     * Set through the HMPublicMethod.onComeStandard callback and passed to the popup when the
     * standard button is clicked.
     */
    private String myStandardString = "";
    /**
     * These bottom-bar views are static, so each new instance of this screen overwrites them with
     * its own views.
     */
    public static LinearLayout bottom;
    public static ImageView image_point1;
    public static ImageView image_point2;
    public static ImageView image_point3;
    public static TextView btn_price;
    public static TextView btn_filter;
    public static TextView btn_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_plane_layout);
        // initData reads the extras and views that initView sets, and httpStandardList reads
        // planeMap, so this order must stay.
        initView();
        initData();
        initClick();
        httpStandardList();
    }

    private void initView() {
        datas = new ArrayList<>();
        planeMap = new ArrayList<>();
        personMap = new ArrayList<>();
        dates = new ArrayList<>();
        back = (RelativeLayout) findViewById(R.id.backLayout);
        standardLayout = (RelativeLayout) findViewById(R.id.standardLayout);
        magicIndicator = (MagicIndicator) findViewById(R.id.newDateTab);
        myviewPager = (MyViewPager) findViewById(R.id.newPlaneViewPager);
        title_content = (TextView) findViewById(R.id.title_content);
        date_content = (TextView) findViewById(R.id.date_content);
        date_btn = (TextView) findViewById(R.id.date_btn);
        // Today's date; it serves as the first page date for most flags and as the start of the
        // date-picker range.
        currentTime = HMPublicMethod.getCurrentDate();
        headView = (RelativeLayout) findViewById(R.id.headViewGo);
        go_date = (TextView) findViewById(R.id.go_date);
        plane_number = (TextView) findViewById(R.id.plane_number);
        go_time_city = (TextView) findViewById(R.id.go_time_city);
        to_time_city = (TextView) findViewById(R.id.to_time_city);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            planeMap = (ArrayList<Map<String, String>>) bundle.getSerializable("planeMap");
            personMap = (ArrayList<Map<String, String>>) bundle.getSerializable("personMap");
            dates = (ArrayList<NewPlaneDateModel>) bundle.getSerializable("dates");
            channel_tag = bundle.getString("channel_tag");
            ticket_prices = bundle.getString("ticket_prices");
            spacedetails = bundle.getString("spacedetails");
            ci2_user_id = bundle.getString("ci2_user_id");
            ci2_user_company_id = bundle.getString("ci2_user_company_id");
            planeFlag = bundle.getString("planeFlag");
            comeTime = bundle.getString("comeTime");
            // Cuts the value to its first ten characters so it can be compared with getAllTime()
            // and used as a page date; a null or shorter value throws, the error is ignored, and
            // the value is left as it was.
            try {
                comeTime = comeTime.substring(0,10);
            }catch (Exception e){}
            backTime = bundle.getString("backTime");
            try {
                backTime = backTime.substring(0, 10);
            }catch (Exception e){}
            carrName = bundle.getString("carrName");
            beforeComeTime = bundle.getString("comeTime");
            beforeBackTime = bundle.getString("backTime");
            orderId = bundle.getString("orderId");
            // dates must be present in the extras, because its size becomes the page count.
            listSize = dates.size();
            singleTravelFlag = bundle.getString("singleTravelFlag");
            flagstatus = bundle.getString("flagstatus");
            out_no = bundle.getString("out_no");
            // A missing order number becomes "" before it goes to the adapter.
            if (out_no == null) {
                out_no = "";
            }
        }

        bottom = (LinearLayout)findViewById(R.id.bottom);
        image_point1 = (ImageView)bottom.findViewById(R.id.image_point1);
        image_point2 = (ImageView)bottom.findViewById(R.id.image_point2);
        image_point3 = (ImageView)bottom.findViewById(R.id.image_point3);
        btn_price = (TextView)bottom.findViewById(R.id.btn_price);
        btn_filter = (TextView)bottom.findViewById(R.id.btn_filter);
        btn_time = (TextView)bottom.findViewById(R.id.btn_time);
    }

    private void initClick() {
        back.setOnClickListener(this);
        date_btn.setOnClickListener(this);
        standardLayout.setOnClickListener(this);
        // Puts a callback in a static field of HMPublicMethod, replacing whatever callback was
        // there before.
        HMPublicMethod.onComeStandard = new HMPublicMethod.OnComeStandard(){

            @Override
            public void result(String standardString) {
                myStandardString = standardString;
            }
        };
    }

    /**
     * Runs once from onCreate and again after each date result. The position searches below read
     * comeTime and backTime, so they must run after those values are updated.
     */
    private void initData() {
        /**
         * 往返
         * 起点
         * */
        initComePosition();
        /**
         * 往返
         * 终点
         * */
        initBackPosition();
        // Picks the leg, the first page date and the logo flag. Only "backBack" uses leg 1 and
        // starts the pages at comeTime, so the return dates never begin before the outbound date.
        // It also shows the header for leg 0.
        switch (planeFlag) {
            case "back":
                canLookTime = currentTime;
                setData(0);
                flagLogo = 1;
                break;
            case "come":
                canLookTime = currentTime;
                setData(0);
                flagLogo = 0;
                break;
            case "backBack":
                setHeadViewText();
                canLookTime = comeTime;
                setData(1);
                flagLogo = 0;
                break;
            case "backCome":
                canLookTime = currentTime;
                setData(0);
                flagLogo = 0;
                break;
        }

        // Builds one page per entry in dates. Page i gets date getDateStr1(canLookTime, i). Its
        // title is characters 8–10 of that date (the day for a yyyy-MM-dd string) followed by
        // getWeek2's text.
        for(int i = 0;i < listSize;i ++){
            ChangeCityModel model = new ChangeCityModel();
            model.setFromCode(fromCode);
            model.setArriveCode(arriveCode);
            model.setFromName(fromName);
            model.setArriveName(arriveName);
            model.setTravelType(travelType);
            String time = HMPublicMethod.getDateStr1(canLookTime,i);
            model.setTitleDate(time.substring(8,10) + HMPublicMethod.getWeek2(time));
            model.setFromTime(time);
            // Every page gets the same arrival date, backTime, whichever page it is.
            model.setArriveTime(backTime);
            model.setFlagLogo(flagLogo);
            datas.add(model);
        }

         // The adapter gets a new datas list each time initData runs, which is why
         // onActivityResult replaces datas before calling here.
         adapter = new NewPlaneDateAdapter(getSupportFragmentManager(),planeMap,personMap,datas,planeFlag,carrName,orderId,out_no,ci2_user_id,ci2_user_company_id,channel_tag,ticket_prices,spacedetails);

        myviewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(NewPlaneChangeListActivity.this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return datas == null ? 0 : datas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context,final int index) {
                MyClipPagerTitleView clipPagerTitleView = new MyClipPagerTitleView(context);
                clipPagerTitleView.setTextSize(DensityUtil.dip2px(NewPlaneChangeListActivity.this,14));
                // Puts a comma after the first two characters of titleDate, so the two-digit day
                // is set apart from the weekday text.
                clipPagerTitleView.setText(datas.get(index).getTitleDate().substring(0,2) + "," + datas.get(index).getTitleDate().substring(2,datas.get(index).getTitleDate().length()));
                clipPagerTitleView.setTextColor(Color.WHITE);
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myviewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.tabHigh));
                indicator.setRoundRadius(2);
                indicator.setColors(Color.parseColor("#666666"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Keeps the indicator in step with the pager and writes the date of the page being
        // scrolled into backTime for "backBack" and into comeTime for the other flags. Because
        // this runs while scrolling, the time changes even before a page is settled.
        myviewPager.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                switch (planeFlag){
                    case "back":
                        comeTime = datas.get(position).getFromTime();
                        break;
                    case "come":
                        comeTime = datas.get(position).getFromTime();
                        break;
                    case "backBack":
                        backTime = datas.get(position).getFromTime();
                        break;
                    case "backCome":
                        comeTime = datas.get(position).getFromTime();
                        break;
                }
                setTitleText(position);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        // 指定viewPager位置
        initViewPagerPosition();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.standardLayout:
                // Builds a new popup on every click from the policy entries received so far, so
                // before the request finishes it gets an empty list.
                popup = new TravelStandardPopup(NewPlaneChangeListActivity.this,standardList,myStandardString);
                popup.showAtLocation((View) findViewById(R.id.big_parent), Gravity.TOP, 0, 0);
                break;
            case R.id.date_btn:
                // Sends the original dates and a date range to the picker. "back" and "come" allow
                // the current date plus an offset of 365. "backBack" starts at comeTime so the
                // return cannot come before the outbound date. "backCome" ends at backTime so the
                // outbound cannot come after the return date.
                switch (planeFlag) {
                    case "back":
                        //起点
                        IntentDate(beforeComeTime,beforeBackTime,currentTime,HMPublicMethod.getDateStr1(currentTime,365));
                        break;
                    case "come":
                        IntentDate(beforeComeTime,"",currentTime,HMPublicMethod.getDateStr1(currentTime,365));
                        break;
                    case "backBack":
                        //返程
                        IntentDate("",beforeBackTime,comeTime,HMPublicMethod.getDateStr1(comeTime,365));
                        break;
                    case "backCome":
                        //去程
                        IntentDate(beforeComeTime,"",currentTime,backTime);
                        break;
                }
                break;
        }
    }

    /**
     * Hands the two original dates and the allowed range to IntentH5ByAPICloud; the chosen date is
     * expected back in onActivityResult with request code 105.
     */
    private void IntentDate(String date1,String date2,String beginTime,String endTime) {
        //传递起始和结束时间
        new IntentH5ByAPICloud().intentPlaneChangeDate(this,date1,date2,beginTime,endTime);
    }

    /**
     * "come" jumps without animation; the other flags call the one-argument setCurrentItem.
     */
    private void initViewPagerPosition() {
        switch (planeFlag) {
            case "back":
                myviewPager.setCurrentItem(positionCome);
                setTitleText(positionCome);
                break;

            case "come":
                myviewPager.setCurrentItem(positionCome,false);
                setTitleText(positionCome);
                break;

            case "backBack":
                myviewPager.setCurrentItem(positionBack);
                setTitleText(positionBack);
                break;

            case "backCome":
                myviewPager.setCurrentItem(positionCome);
                setTitleText(positionCome);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying data for request code 105 is handled; it stores beginDate in the
        // time the current flag is changing and rebuilds the pages.
        if(requestCode == 105 && data != null) {
            // A fresh list, so initData does not add the new pages after the old ones.
            datas = new ArrayList<>();
            String beginDate = data.getExtras().getString("beginDate");
          switch (planeFlag) {
                case "back":
                    comeTime = beginDate;
                    break;

                case "come":
                    comeTime = beginDate;
                    break;

                case "backBack":
                    backTime = beginDate;
                    break;

                case "backCome":
                    comeTime = beginDate;
                    break;
            }
            initData();
        }
    }
    /**
     * Copies the airport codes and city names of leg flag (0 or 1) from planeMap.
     */
    private void setData(int flag) {
        fromCode = planeMap.get(flag).get("s_airport");
        arriveCode = planeMap.get(flag).get("a_airport");
        fromName = planeMap.get(flag).get("order_scity");
        arriveName = planeMap.get(flag).get("order_acity");
    }

    /**
     * Finds the first entry whose getAllTime() equals backTime. Any exception ends the search, and
     * when nothing matches, positionBack keeps its earlier value because it is never reset.
     */
    private void initBackPosition() {
        /**
         * 往返
         * 终点
         * */
        for (int i = 0; i < dates.size(); i++) {
            try {
                //此行代码可能报异常
                if (dates.get(i).getAllTime().equals(backTime)) {
                    positionBack = i;
                    break;
                } else {
                    continue;
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Also copies each visited entry's travel type, so travelType ends up as that of the matching
     * entry or, when none matches, of the last entry. positionCome, like positionBack, is not
     * reset when nothing matches.
     */
    private void initComePosition() {
        /**
         * 往返
         * 起点
         * */
        for (int i = 0; i < dates.size(); i++) {
            travelType = dates.get(i).getTravelType();
            if (dates.get(i).getAllTime().equals(comeTime)) {
                positionCome = i;
                break;
            }
        }
    }

    /**
     * Sets the title text from planeFlag. It then shows the page's date with one suffix when its
     * travel type is "1" and another suffix otherwise. The standard button is visible only for
     * travel type "1".
     */
    private void setTitleText(int position) {
        //设置title
        if (planeFlag.equals("come")) {
            title_content.setText("选择改签航班-单程");
        } else if (planeFlag.equals("backCome")) {
            title_content.setText("选择改签航班-去程");
        } else if (planeFlag.equals("backBack")) {
            title_content.setText("选择改签航班-返程");
        } else if (planeFlag.equals("back")) {
            title_content.setText("选择改签航班-去程");
        }

        try {
            if ("1".equals(datas.get(position).getTravelType())) {
                date_content.setText(DateUtils.formatDate2(datas.get(position).getFromTime()) + "（因公）");
                standardLayout.setVisibility(View.VISIBLE);
            } else {
                date_content.setText(DateUtils.formatDate2(datas.get(position).getFromTime()) + "（因私）");
                standardLayout.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 出差标准（到达地）
     * */
    private void httpStandardList() {
        // Asks for the travel policy of leg 0's arrival city; setToCity is the only query field
        // set here.
        AirportQueryInfo info = new AirportQueryInfo();
        info.setToCity(planeMap.get(0).get("order_acity"));
        HMPublicMethod.getMyPlaneTravelStandardAndMyPolicy(this, "zc", info, null, ci2_user_id, new HMPublicMethod.OnPlaneAndPlaneChangeResult() {
            @Override
            public void onSuccess(String json) {
                LogUtils.e(json);
                try{
                    JSONObject jsonObject = new JSONObject(json);
                    String msg_code = jsonObject.optString("Code");
                    String msg = jsonObject.optString("Message");
                    // Only a "Code" of "200" adds an entry, holding the text of Result.policyList.
                    // Any other code is only logged, along with its Message.
                    if (msg_code.equals("200")) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        String standard = result.optString("policyList");
                        NewPointyModel m  = new NewPointyModel();
                        m.setExplain(standard);
                        standardList.add(m);
                    } else {
                        LogUtils.e(msg);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e("获取政策失败");
                }
            }

            @Override
            public void onError() {
                LogUtils.e("获取政策失败");
            }
        });
    }

    /**
     * Used only for "backBack": shows leg 0's date, flight and times above the list while the
     * return leg is chosen.
     */
    private void setHeadViewText() {
        headView.setVisibility(View.VISIBLE);
        try {
            // A date that cannot be parsed leaves go_date unchanged, and the remaining header
            // lines are still filled.
            go_date.setText(DateUtils.formatDate2(planeMap.get(0).get("order_date")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        plane_number.setText(" |  " + carrName + planeMap.get(0).get("flightNumber"));
        go_time_city.setText(PlaneChangeCommon.splitTime(planeMap.get(0).get("depart")) + " " + planeMap.get(0).get("order_scity"));
        to_time_city.setText(PlaneChangeCommon.splitTime(planeMap.get(0).get("arrive")) + " " + planeMap.get(0).get("order_acity"));
    }
}
