/*
 * Builds the return-leg picker for a flight change. From the starting Intent's extras it makes one
 * day model per page for DAYS days counted from the outbound date, each with the same return
 * route. It passes them, with the order, passenger, policy and flight data, to
 * NewPlaneDateBackAdapter for the pager. A MagicIndicator tab strip is driven from the same list,
 * so tab i and page i are always the same day. The first page shown is the day equal to the old
 * return date, and the header date text is refreshed on every page selection.
 */
package com.example.tripggroup.test.planechange.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.DensityUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.test.planechange.MyClipPagerTitleView;
import com.example.tripggroup.test.planechange.MyViewPager;
import com.example.tripggroup.test.planechange.PlaneChangeCommon;
import com.example.tripggroup.test.planechange.adapter.NewPlaneDateBackAdapter;
import com.example.tripggroup.test.planechange.model.ChangeCityModel;
import com.example.tripggroup.tools.activitybase.PlaneBaseActivity;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 改签往返: 已选去程航班后, 按日期分页选择返程航班 (从去程日期起 30 天)
 */
public class NewPlaneChangeBackListActivity extends PlaneBaseActivity implements View.OnClickListener {
    /**
     * Number of date pages. Page i is the day i days after the outbound date, so 30 pages run from
     * the outbound date (i = 0) to 29 days after it.
     */
    private static final int DAYS = 30;
    /** 返程列表页的排序/筛选栏, 由 NewPlaneBackListFragment 读取 */
    public static LinearLayout bottom;
    /**
     * Like bottom, these static views are reassigned in every onCreate, so they always point at
     * the views of the most recently created instance.
     */
    public static ImageView image_point1;
    public static ImageView image_point2;
    public static ImageView image_point3;
    public static TextView btn_price;
    public static TextView btn_filter;
    public static TextView btn_time;

    private MagicIndicator magicIndicator;
    private MyViewPager myviewPager;
    private TextView title_content;
    private TextView date_content;
    /**
     * One model per page, in date order, filled once by initData. The adapter, the tab titles and
     * setDateText all index into it by page position, so its order must not change after the pager
     * is set up.
     */
    private final ArrayList<ChangeCityModel> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // change_plane_layout is shared. The standard area and the date button are hidden here, so
        // the day is chosen only through the tab strip built in initData.
        setContentView(R.layout.change_plane_layout);
        findViewById(R.id.backLayout).setOnClickListener(this);
        findViewById(R.id.standardLayout).setVisibility(View.GONE);
        findViewById(R.id.date_btn).setVisibility(View.GONE);
        magicIndicator = (MagicIndicator) findViewById(R.id.newDateTab);
        myviewPager = (MyViewPager) findViewById(R.id.newPlaneViewPager);
        title_content = (TextView) findViewById(R.id.title_content);
        date_content = (TextView) findViewById(R.id.date_content);
        // bottom must be found first, because the six lookups below search only inside it.
        bottom = (LinearLayout) findViewById(R.id.bottom);
        image_point1 = (ImageView) bottom.findViewById(R.id.image_point1);
        image_point2 = (ImageView) bottom.findViewById(R.id.image_point2);
        image_point3 = (ImageView) bottom.findViewById(R.id.image_point3);
        btn_price = (TextView) bottom.findViewById(R.id.btn_price);
        btn_filter = (TextView) bottom.findViewById(R.id.btn_filter);
        btn_time = (TextView) bottom.findViewById(R.id.btn_time);
        title_content.setText("选择改签航班-返程");
        // The extras are required. planeMap, Flights, the outbound model and the other objects
        // read in initData are used without null checks, so starting this screen without extras
        // fails here.
        initData(getIntent().getExtras());
    }

    /**
     * Reads the order legs, passengers, the chosen outbound flight and cabin, and the outbound
     * model from the extras. It builds the day models, fills the outbound header, creates the
     * pager adapter and the tab navigator, links the two, and finally selects the old return day.
     * The unchecked casts rely on the caller having put these exact types under these keys.
     */
    @SuppressWarnings("unchecked")
    private void initData(Bundle bundle) {
        // Each map is one leg of the order, with string fields such as s_airport, a_airport,
        // order_scity, order_acity and order_date. Index 1, when present, is the return leg.
        ArrayList<Map<String, String>> planeMap = (ArrayList<Map<String, String>>) bundle.getSerializable("planeMap");
        ArrayList<Map<String, String>> personMap = (ArrayList<Map<String, String>>) bundle.getSerializable("personMap");
        Flights flights = (Flights) bundle.getSerializable("Flights");
        Cabins cabins = (Cabins) bundle.getSerializable("Cabins");
        ChangeCityModel goModel = (ChangeCityModel) bundle.getSerializable("model");
        // 返程取订单的第二段, 没有时把去程的起降对调
        Map<String, String> backLeg = planeMap.size() > 1 ? planeMap.get(1) : null;
        String goDate = goModel.getFromTime();
        // The day to preselect. It is compared by exact string equality with each generated date.
        // A value in another format, or one outside the 30 days, matches nothing and leaves page 0
        // selected.
        String oldBackDate = backLeg != null ? backLeg.get("order_date") : goModel.getArriveTime();
        // Stays 0 unless a generated date equals oldBackDate.
        int position = 0;
        for (int i = 0; i < DAYS; i++) {
            // time is the date i days after goDate; for i = 0 it is goDate itself.
            String time = HMPublicMethod.getDateStr1(goDate, i);
            ChangeCityModel model = new ChangeCityModel();
            // The route is the same on every page, so only the dates differ between models.
            model.setFromCode(backLeg != null ? backLeg.get("s_airport") : goModel.getArriveCode());
            model.setArriveCode(backLeg != null ? backLeg.get("a_airport") : goModel.getFromCode());
            model.setFromName(backLeg != null ? backLeg.get("order_scity") : goModel.getArriveName());
            model.setArriveName(backLeg != null ? backLeg.get("order_acity") : goModel.getFromName());
            model.setTravelType(goModel.getTravelType());
            // Characters 8 to 10 are the day of the month in a yyyy-MM-dd date. For example
            // "2026-12-24" gives "24" followed by the week text. The tab title code later splits
            // this string at index 2. This needs time to be at least 10 characters long.
            model.setTitleDate(time.substring(8, 10) + HMPublicMethod.getWeek2(time));
            model.setFromTime(time);
            // Both times are set to the day. setDateText and the header read fromTime.
            model.setArriveTime(time);
            model.setFlagLogo(0);
            // The generated dates are all different, so at most one i can match.
            if (time.equals(oldBackDate)) {
                position = i;
            }
            datas.add(model);
        }
        ((TextView) findViewById(R.id.go_date)).setText(goDate);
        // The outbound header shows the flight already chosen: its number, and its departure and
        // arrival times with the outbound cities.
        findViewById(R.id.headViewGo).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.plane_number)).setText(" |  " + flights.getFNo());
        ((TextView) findViewById(R.id.go_time_city)).setText(PlaneChangeCommon.splitTime(flights.getFDepTime()) + " " + goModel.getFromName());
        ((TextView) findViewById(R.id.to_time_city)).setText(PlaneChangeCommon.splitTime(flights.getFArrTime()) + " " + goModel.getArriveName());

        // The adapter gets the same datas list as the tabs. A missing totalPolicy or validateInfo
        // is replaced by a new empty instance, so the adapter never gets null for those two.
        // ThreepartyCode, reasonParams and out_no default to "". The other string extras are
        // passed as they are and may be null.
        NewPlaneDateBackAdapter adapter = new NewPlaneDateBackAdapter(getSupportFragmentManager(), planeMap, personMap, datas,
                flights, cabins, bundle.getString("ThreepartyCode", ""), bundle.getString("reasonParams", ""),
                (HashMap<String, Airport>) bundle.getSerializable("Airport"), (HashMap<String, Carriers>) bundle.getSerializable("Carriers"),
                bundle.getSerializable("totalPolicy") != null ? (Policy) bundle.getSerializable("totalPolicy") : new Policy(),
                bundle.getSerializable("validateInfo") != null ? (HMValidatehHour) bundle.getSerializable("validateInfo") : new HMValidatehHour(),
                bundle.getString("planeFlag"), bundle.getString("carrName"), bundle.getString("orderId"), bundle.getString("out_no", ""),
                bundle.getString("ci2_user_id"), bundle.getString("ci2_user_company_id"), bundle.getString("spacedetails"),
                bundle.getString("channel_tag"));
        myviewPager.setAdapter(adapter);
        // Count and titles come from datas, just as the pager's pages do, so tab and page
        // positions line up.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyClipPagerTitleView title = new MyClipPagerTitleView(context);
                // The text size is 14 dp converted to pixels for this screen's density.
                title.setTextSize(DensityUtil.dip2px(NewPlaneChangeBackListActivity.this, 14));
                String titleDate = datas.get(index).getTitleDate();
                // Puts a comma after the two-digit day, for example "24" plus the week text
                // becomes "24," plus the week text. This relies on titleDate having at least two
                // characters, which the setTitleDate call in the loop guarantees.
                title.setText(titleDate.substring(0, 2) + "," + titleDate.substring(2));
                title.setTextColor(Color.WHITE);
                title.setClipColor(Color.WHITE);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moving the pager also fires onPageSelected, which updates the indicator
                        // and the header date.
                        myviewPager.setCurrentItem(index);
                    }
                });
                return title;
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
        // Each pager callback is forwarded to magicIndicator so the tab strip scrolls and
        // highlights with the pager. A selection also refreshes the header date.
        myviewPager.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                setDateText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // setDateText is also called directly, so the header is filled without relying on a
        // page-selected callback for the first page shown.
        myviewPager.setCurrentItem(position);
        setDateText(position);
    }

    /**
     * Shows the day's fromTime formatted by DateUtils.formatDate2, followed by （因公） when
     * travelType is "1" and （因私） otherwise, including when it is null. If formatting throws, the
     * raw fromTime string is shown instead, with no suffix.
     */
    private void setDateText(int position) {
        try {
            date_content.setText(DateUtils.formatDate2(datas.get(position).getFromTime())
                    + ("1".equals(datas.get(position).getTravelType()) ? "（因公）" : "（因私）"));
        } catch (Exception e) {
            date_content.setText(datas.get(position).getFromTime());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled here; every other click goes to the base activity.
        if (view.getId() == R.id.backLayout) {
            finish();
        } else {
            super.onClick(view);
        }
    }
}
