/*
 * Builds a full-screen popup that shows the itinerary of one international flight result, either
 * as a single journey (mode 1) or as an outbound and return pair (mode 2). The constructor
 * inflates a shell layout and copies the airport, airline, plane-type and cabin lookup maps out of
 * the InterResultModel. It then adds a mode-specific layout into switchLayot and fills it. In each
 * journey the first segment fills fixed header views, each later segment gets an inflated row from
 * AddReturn, and a segment with intermediate stops gets an extra row from ShowStopView. getCabin
 * must run before a journey's segments are filled, because they read cabin labels from the shared
 * list by segment index.
 */
package com.example.tripggroup.interAirs.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.interAirs.model.AModels;
import com.example.tripggroup.interAirs.model.FModels;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.JModels;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.interAirs.model.RModels;
import com.example.tripggroup.interAirs.model.S1FlightModle;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.interAirs.model.SFlightModle;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 国际机票行程详情弹窗
 */
public class TripPopupWindow extends PopupWindow {

    /**
     * Context used for every later layout inflation and for loading airline icons through
     * CommonMethod.TicketIcons.
     */
    private Context mContext;

    /**
     * Container inside the shell layout. The mode-specific layout is added here, and a tap on it
     * dismisses the popup.
     */
    private LinearLayout switchLayot;
    /**
     * Row containers. add_view and add_view_return receive one AddReturn row per later segment.
     * add_stopview, add_stop_view and add_stop_view_return receive ShowStopView rows.
     * add_first_stop_view takes the stop row of the first outbound segment in mode 2.
     */
    private LinearLayout add_stopview, add_stop_view, add_stop_view_return, add_view, add_view_return, add_first_stop_view;
    /**
     * Root of the inflated shell layout, later passed to setContentView.
     */
    private View view;
    /**
     * Filled in initData from the result model. Keyed by airline code and read through
     * getAirCompany for the airline name.
     */
    private HashMap<String, AModels> AModelsHashMap;
    /**
     * Keyed by a segment's plane-type code. getPlaneType gives the text shown, and an empty value
     * hides the plane-model view.
     */
    private HashMap<String, JModels> JModelsHashMap;
    /**
     * Keyed by airport code. Supplies getAirportName and getAirportCity for departures, arrivals
     * and stops.
     */
    private HashMap<String, PModels> PModelsHashMap;
    /**
     * Keyed by a single cabin code. getCabin uses getCabinType when a code is found here.
     */
    private HashMap<String, RModels> RModelsHashMap;
    // 去
    private TextView international_date, international_week, international_time_total, start_time, start_airport,
            end_time, arrive_airport, aviation, estimate_plane, actual_plane, plane_model, plane_seat, distance_time, end_time_end,
            end_time_add2, arrive_airport_end;
    // 返
    private TextView rinternational_date, rinternational_week, rinternational_time_total, rstart_time, rstart_airport,
            raviation, restimate_plane, ractual_plane, rplane_model, rplane_seat, rdistance_time, rfinternational_date,
            rfinternational_week, rfinternational_time_total,rfend_time_end,rfend_time_add,rfarrive_airport_end;
    /**
     * Views of the most recently inflated stop row. Each ShowStopView call reassigns them, so
     * after several rows they point only at the last one.
     */
    private TextView stop_city, stop_start_airport, stop_turn, stop_airpor, stop_aviation, stop_estimate_plane, stop_plane_model;
    /**
     * Views of the most recently inflated connecting-segment row. Each AddReturn call reassigns
     * them.
     */
    private TextView transfer_start_city, transfer_start_time, transfer_turn_end,
            transfer_start_airport, transfer_distance_time, transfer_aviation, transfer_estimate, isnot_airport,
            transfer_plane_model, transfer_plane_seat, transfer_add, end_add, actual_ride;
    /**
     * Cabin labels rebuilt by getCabin. Entry i is read as the cabin of segment i of the journey
     * currently being filled.
     */
    private List<String> list = new ArrayList<String>();//舱型
    /**
     * Display mode passed to the constructor: 1 builds a single journey, 2 builds outbound plus
     * return, and any other value leaves switchLayot empty.
     */
    private int number;

    /**
     * Source of all displayed data. Modes 1 and 2 read it outside any try block, so those modes
     * need it non-null.
     */
    private InterResultModel internationalResultModel;
    /**
     * Number of segments in the first journey, set in initData. Only SetOneWay reads it; SetReturn
     * declares its own local count for each journey.
     */
    private int count;
    /**
     * Airline icon views. aviationImg and stopAviationImg are repointed to each newly inflated
     * row.
     */
    private ImageView aviationImg, stopAviationImg, depAviationImg, returnAviationImg;

    /**
     * Construction does all the work at once. initView must run before the switch so switchLayot
     * exists, and initData must run before it so the lookup maps and count are ready for the mode
     * builders.
     */
    public TripPopupWindow(Context activity, int number, InterResultModel internationalResultModel) {
        this.mContext = activity;
        this.number = number;
        this.internationalResultModel = internationalResultModel;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container. The popup size is set explicitly below instead.
        view = inflater.inflate(R.layout.oneway_trip_internationalair_pop, null);
        initView();
        initData();
        // Clears any children the shell layout already declares inside switchLayot, so only the
        // mode layout added below is shown.
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        switch (number) {
            case 1:
                // SetOneWay must come before setUiInfo. setUiInfo writes to international_date and
                // the related header views, which only SetOneWay binds. In the reverse order they
                // would still be null and the exception would be swallowed by setUiInfo's catch.
                SetOneWay();
                setUiInfo();
                break;
            case 2:
                // Mode 2 fills its date and duration headers inside SetReturn, so setUiInfo is not
                // called here.
                SetReturn();
                break;
            default:
                break;
        }
        setContentView(view);

        setContentView(view);
        // Matching the parent in both directions lets the translucent backdrop cover the whole
        // screen behind the itinerary.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable PopupWindow takes input focus, so the back key dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        // ARGB colour: black with an alpha of 0xb0, so the screen behind stays dimly visible.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        //设置单击弹窗外隐藏
        ((RelativeLayout) view.findViewById(R.id.activity_second)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer shell fills the screen, so a tap anywhere outside the itinerary closes
                // the popup.
                dismiss();
            }
        });
        //点击内容区域同样关闭
        switchLayot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the itinerary container itself close the popup too.
                dismiss();
            }
        });
    }

    /**
     * Copies the four lookup maps and the segment count. If the model is null, the maps stay null
     * and count stays 0. A missing fModels or an empty journey list makes the count line throw out
     * of the constructor.
     */
    private void initData() {
        if (internationalResultModel != null) {
            PModelsHashMap = internationalResultModel.getpHashMap();
            AModelsHashMap = internationalResultModel.getaHashMap();
            JModelsHashMap = internationalResultModel.getjHashMap();
            RModelsHashMap = internationalResultModel.getrHashMap();//舱型
            // Only the first journey is counted. For example, three entries in its S1 list give
            // count 3, which selects the connecting layout in SetOneWay.
            count = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle().size();
        }
    }

    /**
     * Binds only switchLayot. Every other view field is bound later, after its mode layout has
     * been inflated.
     */
    private void initView() {
        switchLayot = (LinearLayout) view.findViewById(R.id.switchLayot);
    }

    /**
     * Fills the mode 1 header from the first journey's summary record: formatted date, Chinese
     * weekday name and total flying time. A failure at any step is caught, and views already set
     * keep their text.
     */
    private void setUiInfo() {
        try {
            SFlightModle sFlightModel = internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0);
            String strStartDate = sFlightModel.getDepDate();
            // Logs the formatted departure date at error level under the tag international_date.
            Log.e("international_date", CommonMethod.formatTime(strStartDate));
            // 设置日期
            international_date.setText(CommonMethod.formatTime(strStartDate) + "");
            //周几
            international_week.setText(CommonMethod.getZhWeek(strStartDate) + "");
            int time = Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight());
            // Converts minutes to hours and minutes. For example, "150" gives 150/60 = 2 and
            // 150%60 = 30, shown as "约2h30m". A non-numeric value throws NumberFormatException,
            // which the catch below handles.
            String time1 = (time / 60) + "h" + (time % 60) + "m";
            international_time_total.setText("约" + time1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单程适配器
     */
    private void SetOneWay() {
        // A journey with at most one segment uses the direct layout; two or more use the
        // connecting layout. A count of 0 also takes the direct branch, where get(0) throws inside
        // the try and the row views stay blank.
        if (count <= 1) {

            //单程
            View oneway = LayoutInflater.from(mContext).inflate(R.layout.internationalair_detail_oneway_white, null);
            //数据
            List<S1FlightModle> s1FlightModles = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle();
            //总日期
            international_date = (TextView) oneway.findViewById(R.id.international_date);
            //周几
            international_week = (TextView) oneway.findViewById(R.id.international_week);
            //总耗时
            international_time_total = (TextView) oneway.findViewById(R.id.international_time_total);
            //起飞时间
            start_time = (TextView) oneway.findViewById(R.id.start_time);
            //起飞机场
            start_airport = (TextView) oneway.findViewById(R.id.start_airport);
            //到达时间
            end_time = (TextView) oneway.findViewById(R.id.end_time);
            //到达机场
            arrive_airport = (TextView) oneway.findViewById(R.id.arrive_airport);
            //航空公司
            aviation = (TextView) oneway.findViewById(R.id.aviation);
            //预计飞机型号
            estimate_plane = (TextView) oneway.findViewById(R.id.estimate_plane);
            //实际乘坐飞机号
            actual_plane = (TextView) oneway.findViewById(R.id.actual_plane);
            //飞机型号
            plane_model = (TextView) oneway.findViewById(R.id.plane_model);
            //飞机座舱
            plane_seat = (TextView) oneway.findViewById(R.id.plane_seat);

            distance_time = (TextView) oneway.findViewById(R.id.distance_time);

            aviationImg = (ImageView) oneway.findViewById(R.id.aviationImg);

            // The layout is attached before it is filled, so a fill that fails partway still
            // leaves a visible, partly empty view.
            switchLayot.addView(oneway);

            //获取舱型
            String cabinName = internationalResultModel.getCabinName();
            //解析舱型
            getCabin(cabinName, "0", "");

            // One try covers the whole fill. The first failure, such as an airport code missing
            // from PModelsHashMap, skips every later field.
            try {
                //航空公司图标
                CommonMethod.TicketIcons(mContext, aviationImg, s1FlightModles.get(0).getAirline());
                //起飞时间
                start_time.setText(s1FlightModles.get(0).getDepTime());
                //起飞机场
                start_airport.setText(PModelsHashMap.get(s1FlightModles.get(0).getDepAirCode()).getAirportName());
                //耗时
                distance_time.setText(CommonMethod.longHourMinute(s1FlightModles.get(0).getTimeofFlight()));
                //到达时间
                end_time.setText(s1FlightModles.get(0).getArrTime());
                //到达机场
                arrive_airport.setText(PModelsHashMap.get(s1FlightModles.get(0).getArrAirCode()).getAirportName());
                //航空公司
                aviation.setText(AModelsHashMap.get(s1FlightModles.get(0).getAirline()).getAirCompany());
                // An empty flight-number string hides the view; any other value is shown.
                if ("".equals(s1FlightModles.get(0).getFlightNumString())) {
                    estimate_plane.setVisibility(View.GONE);
                } else {
                    estimate_plane.setVisibility(View.VISIBLE);
                    estimate_plane.setText(s1FlightModles.get(0).getFlightNumString());
                }
                // A shared flight number that is null or empty hides the "实际乘坐" line. Otherwise
                // the line shows the operating flight.
                if (s1FlightModles.get(0).getSharedflightNum() != null && !"".equals(s1FlightModles.get(0).getSharedflightNum())) {
                    //实际乘坐航班
                    actual_plane.setVisibility(View.VISIBLE);
                    actual_plane.setText("实际乘坐" + s1FlightModles.get(0).getSharedflightNum());
                } else {
                    actual_plane.setVisibility(View.GONE);
                }
                //飞机型号
                if ("".equals(JModelsHashMap.get(s1FlightModles.get(0).getPlaneType()).getPlaneType())) {
                    plane_model.setVisibility(View.GONE);
                } else {
                    plane_model.setVisibility(View.VISIBLE);
                    plane_model.setText(JModelsHashMap.get(s1FlightModles.get(0).getPlaneType()).getPlaneType());
                }
                //舱型
                if (list.get(0) != null && !"".equals(list.get(0))) {
                    plane_seat.setText(list.get(0));
                } else {
                    plane_seat.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //经停
            View oneway = LayoutInflater.from(mContext).inflate(R.layout.internationalair_detail_main_white, null);
            add_view = (LinearLayout) oneway.findViewById(R.id.add_view);
            //数据
            SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(0);
            // This is the same list sfModels.getS1FlightModle() returns. AddReturn receives both
            // and reads segments through each of them.
            List<S1FlightModle> s1FlightModles = internationalResultModel.getfModels().getsFModels().get(0).getS1FlightModle();

            //总日期
            international_date = (TextView) oneway.findViewById(R.id.international_date);
            //周几
            international_week = (TextView) oneway.findViewById(R.id.international_week);
            //总耗时
            international_time_total = (TextView) oneway.findViewById(R.id.international_time_total);
            //起飞时间
            start_time = (TextView) oneway.findViewById(R.id.start_time);
            //起飞机场
            start_airport = (TextView) oneway.findViewById(R.id.start_airport);
            //耗时
            distance_time = (TextView) oneway.findViewById(R.id.distance_time);
            //航空公司
            aviation = (TextView) oneway.findViewById(R.id.aviation);
            //预计飞机型号
            estimate_plane = (TextView) oneway.findViewById(R.id.estimate_plane);
            //实际乘坐飞机号
            actual_plane = (TextView) oneway.findViewById(R.id.actual_plane);
            //飞机型号
            plane_model = (TextView) oneway.findViewById(R.id.plane_model);
            //飞机座舱
            plane_seat = (TextView) oneway.findViewById(R.id.plane_seat);

            // This layout has its own icon view for the first segment, so the icon goes to
            // depAviationImg and not aviationImg.
            depAviationImg = (ImageView) oneway.findViewById(R.id.depAviationImg);
            // Receives stop rows from AddReturn for segments after the first. In this branch
            // ShowStopView is not called for segment 0.
            add_stopview = (LinearLayout) oneway.findViewById(R.id.add_stopview);
            end_time_end = (TextView) oneway.findViewById(R.id.end_time_end);
            end_time_add2 = (TextView) oneway.findViewById(R.id.end_time_add2);
            arrive_airport_end = (TextView) oneway.findViewById(R.id.arrive_airport_end);

            switchLayot.addView(oneway);

            //获取舱型
            String cabinName = internationalResultModel.getCabinName();
            //解析舱型
            getCabin(cabinName, "0", "");

            // a always equals i + 1 inside the loop, so a < count holds for every middle segment
            // and fails only for the last. With count 3: i = 0 fills the header, i = 1 adds a row,
            // and i = 2 fills the end views and also adds a row.
            int a = 0;
            for (int i = 0; i < count; i++) {
                a++;
                //第一条数据
                if ((i == 0)) {
                    try {
                        start_time.setText((s1FlightModles.get(i).getDepTime()));
                        start_airport.setText(PModelsHashMap.get(s1FlightModles.get(i).getDepAirCode()).getAirportName());
                        // longHourMinuteEx formats the segment's flight time, and "约" is prefixed
                        // to it.
                        distance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModles.get(i).getTimeofFlight()));
                        aviation.setText(AModelsHashMap.get(s1FlightModles.get(i).getAirline()).getAirCompany());
                        //航空公司图标
                        CommonMethod.TicketIcons(mContext, depAviationImg, s1FlightModles.get(i).getAirline());
                        if ("".equals(s1FlightModles.get(i).getFlightNumString())) {
                            estimate_plane.setVisibility(View.GONE);
                        } else {
                            estimate_plane.setVisibility(View.VISIBLE);
                            estimate_plane.setText(s1FlightModles.get(i).getFlightNumString());
                        }
                        // The inner try means a failure on the shared-flight line does not stop
                        // the plane type and cabin from being filled.
                        try {
                            if (s1FlightModles.get(i).getSharedflightNum() != null && !"".equals(s1FlightModles.get(i).getSharedflightNum())) {
                                //实际乘坐航班
                                actual_plane.setVisibility(View.VISIBLE);
                                actual_plane.setText("实际乘坐" + s1FlightModles.get(i).getSharedflightNum());
                            } else {
                                actual_plane.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //飞机型号
                        if ("".equals(JModelsHashMap.get(s1FlightModles.get(i).getPlaneType()).getPlaneType())) {
                            plane_model.setVisibility(View.GONE);
                        } else {
                            plane_model.setVisibility(View.VISIBLE);
                            plane_model.setText(JModelsHashMap.get(s1FlightModles.get(i).getPlaneType()).getPlaneType());
                        }
                        //舱型
                        if (list.get(i) != null && !"".equals(list.get(i))) {
                            plane_seat.setText(list.get(i));
                        } else {
                            plane_seat.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (a < count) {
                    AddReturn(sfModels, s1FlightModles, i, add_view, add_stopview);
                } else {
                    try {
                        // The last segment's arrival time and airport are the end of the whole
                        // journey.
                        end_time_end.setText(s1FlightModles.get(i).getArrTime());
                        arrive_airport_end.setText(PModelsHashMap.get(s1FlightModles.get(i).getArrAirCode()).getAirportName());
                        // The last segment also gets a connecting row, which shows the layover
                        // between it and the segment before it.
                        AddReturn(sfModels, s1FlightModles, i, add_view, add_stopview);
                        String startFlightTime1 = s1FlightModles.get(0).getDepDate();
                        // Day offset from the first departure date to the final arrival date. For
                        // example, a result of 1 shows "+1". Zero or a negative value leaves
                        // end_time_add2 in its layout state.
                        int day1 = CommonMethod.getDifferTime(s1FlightModles.get(i).getArrDate(), startFlightTime1);
                        if (day1 > 0) {
                            end_time_add2.setText("+" + day1);
                            end_time_add2.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 联程适配器
     */
    private void SetReturn() {
        //去程加载
        View returnInfo = LayoutInflater.from(mContext).inflate(R.layout.internationalair_detail_roundtrip_white, null);
        // Mode 2 inflates one roundtrip layout that holds both journeys. Each journey is matched
        // by its flight code and filled into its own set of views.
        if (switchLayot != null) {
            switchLayot.removeAllViews();
        }
        // Both journeys look up their views in returnInfo, so they are all bound to this single
        // inflated layout.
        switchLayot.addView(returnInfo);
        FModels fModels = internationalResultModel.getfModels();
        // A null model list leaves the roundtrip layout unfilled; an empty list simply skips the
        // loop.
        if (fModels != null && fModels.getsFModels() != null) {
            /**
             * 去程
             */
            for (int i = 0; i < fModels.getsFModels().size(); i++) {
                // "S1" fills the outbound views and "S2" the return views; any other code is
                // skipped. A null flight code throws NullPointerException here, outside any try,
                // which escapes the constructor.
                if (fModels.getsFModels().get(i).getFlightCode().equals("S1")) {
                    // This local count shadows the field, so each journey decides direct or
                    // connecting by its own segment total.
                    int count = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                    SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(i);
                    // The journey summary record. It supplies the header date and total time, and
                    // all times and airports when the journey is direct.
                    SFlightModle sFlightModel = sfModels.getsFlightModel().get(0);
                    List<S1FlightModle> s1FlightModles = sfModels.getS1FlightModle();

                    add_view = (LinearLayout) returnInfo.findViewById(R.id.add_view);
                    // Clears the outbound row container so it only holds rows added during this
                    // pass.
                    if (add_view != null) {
                        add_view.removeAllViews();
                    }

                    start_time = (TextView) returnInfo.findViewById(R.id.start_time);
                    start_airport = (TextView) returnInfo.findViewById(R.id.start_airport);

                    distance_time = (TextView) returnInfo.findViewById(R.id.distance_time);
                    aviation = (TextView) returnInfo.findViewById(R.id.aviation);
                    estimate_plane = (TextView) returnInfo.findViewById(R.id.estimate_plane);
                    actual_plane = (TextView) returnInfo.findViewById(R.id.actual_plane);
                    plane_model = (TextView) returnInfo.findViewById(R.id.plane_model);
                    plane_seat = (TextView) returnInfo.findViewById(R.id.plane_seat);
                    // Outbound header views carry the r prefix, while the return header further
                    // down uses rf.
                    rinternational_date = (TextView) returnInfo.findViewById(R.id.rinternational_date);
                    rinternational_week = (TextView) returnInfo.findViewById(R.id.rinternational_week);
                    rinternational_time_total = (TextView) returnInfo.findViewById(R.id.rinternational_time_total);
                    add_stop_view = (LinearLayout) returnInfo.findViewById(R.id.add_stop_view);
                    add_first_stop_view = (LinearLayout) returnInfo.findViewById(R.id.add_first_stop_view);
                    depAviationImg = (ImageView) returnInfo.findViewById(R.id.depAviationImg);
                    returnAviationImg = (ImageView) returnInfo.findViewById(R.id.returnAviationImg);
                    end_time_end = (TextView) returnInfo.findViewById(R.id.end_time_end);
                    end_time_add2 = (TextView) returnInfo.findViewById(R.id.end_time_add2);
                    arrive_airport_end = (TextView) returnInfo.findViewById(R.id.arrive_airport_end);

                    try {
                        String strStartDate = internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getDepDate();
                        Log.e("international_date", CommonMethod.formatTime(strStartDate));
                        // 设置日期
                        rinternational_date.setText(CommonMethod.formatTime(strStartDate) + "");
                        //周几
                        rinternational_week.setText(CommonMethod.getZhWeek(strStartDate) + "");

                        // Same minute formatting as setUiInfo. For example, "615" gives 10 and 15,
                        // shown as "约10h15m".
                        int time = Integer.parseInt(internationalResultModel.getfModels().getsFModels().get(i).getsFlightModel().get(0).getTimeofFlight());
                        String time1 = (time / 60) + "h" + (time % 60) + "m";
                        rinternational_time_total.setText("约" + time1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String cabinName = internationalResultModel.getCabinName();
                    //解析舱型
                    getCabin(cabinName, "1", "S1");

                    //经停部分
                    if (count > 1) {
                        // Same a/j pattern as the one-way loop: j = 0 fills the header, middle
                        // segments add rows, and the last also fills the end views.
                        int a = 0;
                        for (int j = 0; j < count; j++) {
                            a++;
                            //第一条数据
                            if (j == 0) {
                                try {
                                    start_time.setText((s1FlightModles.get(j).getDepTime()));
                                    // The departure terminal is appended directly to the airport
                                    // name, with no separator.
                                    start_airport.setText(PModelsHashMap.get(s1FlightModles.get(j).getDepAirCode()).getAirportName() + s1FlightModles.get(j).getDepTerminal());
                                    distance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModles.get(j).getTimeofFlight()));
                                    aviation.setText(AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany());
                                    //航空公司图标
                                    CommonMethod.TicketIcons(mContext, depAviationImg, s1FlightModles.get(j).getAirline());
                                    if ("".equals(s1FlightModles.get(j).getFlightNumString())) {
                                        estimate_plane.setVisibility(View.GONE);
                                    } else {
                                        estimate_plane.setVisibility(View.VISIBLE);
                                        estimate_plane.setText(s1FlightModles.get(j).getFlightNumString());
                                    }
                                    try {
                                        if (s1FlightModles.get(j).getSharedflightNum() != null && !"".equals(s1FlightModles.get(j).getSharedflightNum())) {
                                            //实际乘坐航班
                                            actual_plane.setVisibility(View.VISIBLE);
                                            actual_plane.setText("实际乘坐" + s1FlightModles.get(j).getSharedflightNum());
                                        } else {
                                            actual_plane.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    //飞机型号
                                    if ("".equals(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType())) {
                                        plane_model.setVisibility(View.GONE);
                                    } else {
                                        plane_model.setVisibility(View.VISIBLE);
                                        plane_model.setText(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType());
                                    }
                                    //舱型
                                    if (list.get(j) != null && !"".equals(list.get(j))) {
                                        plane_seat.setText(list.get(j));
                                    } else {
                                        plane_seat.setVisibility(View.GONE);
                                    }

                                    // The first outbound segment's stop row goes into
                                    // add_first_stop_view, apart from the stop rows of later
                                    // segments in add_stop_view.
                                    ShowStopView(s1FlightModles, j, add_first_stop_view);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (a < count) {
                                AddReturn(sfModels, s1FlightModles, j, add_view, add_stop_view);
                            } else {
                                try {
                                    end_time_end.setText(s1FlightModles.get(j).getArrTime());
                                    arrive_airport_end.setText(PModelsHashMap.get(s1FlightModles.get(j).getArrAirCode()).getAirportName());

                                    //航空公司图标
                                    CommonMethod.TicketIcons(mContext, returnAviationImg, s1FlightModles.get(j).getAirline());
                                    AddReturn(sfModels, s1FlightModles, j, add_view, add_stop_view);
                                    String startFlightTime1 = s1FlightModles.get(0).getDepDate();
                                    // Day offset of the outbound journey's final arrival against
                                    // its own first departure date.
                                    int day1 = CommonMethod.getDifferTime(s1FlightModles.get(j).getArrDate(), startFlightTime1);
                                    if (day1 > 0) {
                                        end_time_add2.setText("+" + day1);
                                        end_time_add2.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    //直飞
                    else {
                        // Direct outbound flight: times and airports come from the summary record,
                        // while airline, flight number, plane type and cabin come from segment 0.
                        try {
                            start_airport.setText(PModelsHashMap.get(sFlightModel.getDepAirCode()).getAirportName());
                            start_time.setText(sFlightModel.getDepTime());
                            distance_time.setText("约" + CommonMethod.longHourMinuteEx(sFlightModel.getTimeofFlight()));
                            // The summary's arrival-code getter is getArrAriCode, which is not the
                            // segment getter getArrAirCode.
                            arrive_airport_end.setText(PModelsHashMap.get(sFlightModel.getArrAriCode()).getAirportName());
                            end_time_end.setText(sFlightModel.getArrTime());
                            //航空公司图标
                            CommonMethod.TicketIcons(mContext, depAviationImg, s1FlightModles.get(0).getAirline());
                            aviation.setText(AModelsHashMap.get(s1FlightModles.get(0).getAirline()).getAirCompany());
                            if ("".equals(s1FlightModles.get(0).getFlightNumString())) {
                                estimate_plane.setVisibility(View.GONE);
                            } else {
                                estimate_plane.setVisibility(View.VISIBLE);
                                estimate_plane.setText(s1FlightModles.get(0).getFlightNumString());
                            }
                            try {
                                if (s1FlightModles.get(0).getSharedflightNum() != null && !"".equals(s1FlightModles.get(0).getSharedflightNum())) {
                                    //实际乘坐航班
                                    actual_plane.setVisibility(View.VISIBLE);
                                    actual_plane.setText("实际乘坐" + s1FlightModles.get(0).getSharedflightNum());
                                } else {
                                    actual_plane.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //飞机型号
                            if ("".equals(JModelsHashMap.get(s1FlightModles.get(0).getPlaneType()).getPlaneType())) {
                                plane_model.setVisibility(View.GONE);
                            } else {
                                plane_model.setVisibility(View.VISIBLE);
                                plane_model.setText(JModelsHashMap.get(s1FlightModles.get(0).getPlaneType()).getPlaneType());
                            }
                            //舱型
                            if (list.get(0) != null && !"".equals(list.get(0))) {
                                plane_seat.setText(list.get(0));
                            } else {
                                plane_seat.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                /**
                 * 返程
                 */
                else if (fModels.getsFModels().get(i).getFlightCode().equals("S2")) {
                    if (fModels != null && fModels.getsFModels() != null) {

                        //总日期
                        rfinternational_date = (TextView) returnInfo.findViewById(R.id.rfinternational_date);
                        //周几
                        rfinternational_week = (TextView) returnInfo.findViewById(R.id.rfinternational_week);
                        //总耗时
                        rfinternational_time_total = (TextView) returnInfo.findViewById(R.id.rfinternational_time_total);

                        // Segment count of the return journey only. It picks the connecting or
                        // direct fill below.
                        int count = internationalResultModel.getfModels().getsFModels().get(i).getS1FlightModle().size();
                        SFModels sfModels = internationalResultModel.getfModels().getsFModels().get(i);
                        SFlightModle sFlightModel = sfModels.getsFlightModel().get(0);

                        List<S1FlightModle> s1FlightModles = sfModels.getS1FlightModle();

                        // Return rows and their stop rows go into these two containers. They are
                        // not cleared before rows are added.
                        add_view_return = (LinearLayout) returnInfo.findViewById(R.id.add_view_return);
                        add_stop_view_return = (LinearLayout) returnInfo.findViewById(R.id.add_stop_view_return);

                        //起飞时间
                        rstart_time = (TextView) returnInfo.findViewById(R.id.rstart_time);
                        //起飞机场
                        rstart_airport = (TextView) returnInfo.findViewById(R.id.rstart_airport);
                        //耗时
                        rdistance_time = (TextView) returnInfo.findViewById(R.id.rdistance_time);
                        //航空公司
                        raviation = (TextView) returnInfo.findViewById(R.id.raviation);
                        //预计飞机型号
                        restimate_plane = (TextView) returnInfo.findViewById(R.id.restimate_plane);
                        //实际乘坐飞机号
                        ractual_plane = (TextView) returnInfo.findViewById(R.id.ractual_plane);
                        //飞机型号
                        rplane_model = (TextView) returnInfo.findViewById(R.id.rplane_model);
                        //座舱
                        rplane_seat = (TextView) returnInfo.findViewById(R.id.rplane_seat);
                        //到达时间
                        rfend_time_end = (TextView) returnInfo.findViewById(R.id.rfend_time_end);
                        //加的时间
                        rfend_time_add= (TextView) returnInfo.findViewById(R.id.rfend_time_add);
                        // 到达机场
                        rfarrive_airport_end = (TextView) returnInfo.findViewById(R.id.rfarrive_airport_end);
                        //航空公司图标
                        returnAviationImg = (ImageView) returnInfo.findViewById(R.id.returnAviationImg);

                        // Return header: formatted date, weekday and total flying time from the
                        // return summary record, handled by its own catch.
                        try {
                            String strStartDate = sFlightModel.getDepDate();
                            Log.e("international_date", CommonMethod.formatTime(strStartDate));
                            // 设置日期
                            rfinternational_date.setText(CommonMethod.formatTime(strStartDate) + "");
                            //周几
                            rfinternational_week.setText(CommonMethod.getZhWeek(strStartDate) + "");

                            int time = Integer.parseInt(sFlightModel.getTimeofFlight());
                            String time1 = (time / 60) + "h" + (time % 60) + "m";
                            rfinternational_time_total.setText("约" + time1);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String cabinName = internationalResultModel.getCabinName();
                        //解析舱型
                        getCabin(cabinName, "1", "S2");

                        //经停部分
                        if (count > 1) {
                            int a = 0;
                            for (int j = 0; j < count; j++) {
                                a++;
                                //第一条数据
                                if (j == 0) {
                                    try {
                                        // First return segment. In this branch no stop row is
                                        // built for segment 0.
                                        rstart_time.setText(s1FlightModles.get(j).getDepTime());
                                        rstart_airport.setText(PModelsHashMap.get(s1FlightModles.get(j).getDepAirCode()).getAirportName());
                                        rdistance_time.setText("约" + CommonMethod.longHourMinuteEx(s1FlightModles.get(j).getTimeofFlight()));
                                        raviation.setText(AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany());
                                        //航空公司图标
                                        CommonMethod.TicketIcons(mContext, returnAviationImg, s1FlightModles.get(j).getAirline());
                                        if ("".equals(s1FlightModles.get(j).getFlightNumString())) {
                                            restimate_plane.setVisibility(View.GONE);
                                        } else {
                                            restimate_plane.setVisibility(View.VISIBLE);
                                            restimate_plane.setText(s1FlightModles.get(j).getFlightNumString());
                                        }
                                        try {
                                            if (s1FlightModles.get(j).getSharedflightNum() != null && !"".equals(s1FlightModles.get(j).getSharedflightNum())) {
                                                //实际乘坐航班
                                                ractual_plane.setVisibility(View.VISIBLE);
                                                ractual_plane.setText("实际乘坐" + s1FlightModles.get(j).getSharedflightNum());
                                            } else {
                                                ractual_plane.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //舱型
                                        if (list.get(j) != null && !"".equals(list.get(j))) {
                                            rplane_seat.setText(list.get(j));
                                        } else {
                                            rplane_seat.setVisibility(View.GONE);
                                        }
                                        //飞机型号
                                        rplane_model.setText(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (a < count) {
                                    AddReturn(sfModels, s1FlightModles, j, add_view_return, add_stop_view_return);
                                } else {
                                    try {
                                        // The last return segment's arrival fills the return
                                        // journey's end views.
                                        rfend_time_end.setText(s1FlightModles.get(j).getArrTime());
                                        rfarrive_airport_end.setText(PModelsHashMap.get(s1FlightModles.get(j).getArrAirCode()).getAirportName());
                                        AddReturn(sfModels, s1FlightModles, j, add_view_return, add_stop_view_return);
                                        String startFlightTime1 = s1FlightModles.get(0).getDepDate();
                                        // Day offset of the return journey's final arrival against
                                        // the return's first departure date. A positive value is
                                        // shown as "+N".
                                        int day1 = CommonMethod.getDifferTime(s1FlightModles.get(j).getArrDate(), startFlightTime1);
                                        if (day1 > 0) {
                                            rfend_time_add.setText("+" + day1);
                                            rfend_time_add.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        //直飞
                        else {
                            try {
                                // Direct return flight: times and airports come from the return
                                // summary record, and the remaining details from segment 0.
                                rstart_airport.setText(PModelsHashMap.get(sFlightModel.getDepAirCode()).getAirportName());
                                rstart_time.setText(sFlightModel.getDepTime());
                                rdistance_time.setText("约" + CommonMethod.longHourMinuteEx(sFlightModel.getTimeofFlight()));

                                rfend_time_end.setText(sFlightModel.getArrTime());
                                rfarrive_airport_end.setText(PModelsHashMap.get(sFlightModel.getArrAriCode()).getAirportName());

                                //航空公司图标
                                CommonMethod.TicketIcons(mContext, returnAviationImg, s1FlightModles.get(0).getAirline());
                                raviation.setText(AModelsHashMap.get(s1FlightModles.get(0).getAirline()).getAirCompany());
                                if ("".equals(s1FlightModles.get(0).getFlightNumString())) {
                                    restimate_plane.setVisibility(View.GONE);
                                } else {
                                    restimate_plane.setVisibility(View.VISIBLE);
                                    restimate_plane.setText(s1FlightModles.get(0).getFlightNumString());
                                }
                                try {
                                    if (s1FlightModles.get(0).getSharedflightNum() != null && !"".equals(s1FlightModles.get(0).getSharedflightNum())) {
                                        //实际乘坐航班
                                        ractual_plane.setVisibility(View.VISIBLE);
                                        ractual_plane.setText("实际乘坐" + s1FlightModles.get(0).getSharedflightNum());
                                    } else {
                                        ractual_plane.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //飞机型号
                                if ("".equals(JModelsHashMap.get(s1FlightModles.get(0).getPlaneType()).getPlaneType())) {
                                    rplane_model.setVisibility(View.GONE);
                                } else {
                                    rplane_model.setVisibility(View.VISIBLE);
                                    rplane_model.setText(JModelsHashMap.get(s1FlightModles.get(0).getPlaneType()).getPlaneType());
                                }
                                //舱型
                                if (list.get(0) != null && !"".equals(list.get(0))) {
                                    rplane_seat.setText(list.get(0));
                                } else {
                                    rplane_seat.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }


    }

    /**
     * 网络数据中获取舱型区分是否多舱型
     *
     * @param cabinName  舱位代码
     * @param code      0----单程  1----往返
     * @param flightcode S1------去流程  S2------反流程
     */
    private void getCabin(String cabinName, String code, String flightcode) {
        // Each call replaces the previous labels. The S2 call therefore discards the S1 labels,
        // which works because SetReturn fully fills a journey before it moves to the next.
        list.clear();
        String[] spitsub;
        String temp;
        // Any code other than "0" or "1" leaves list empty. A null cabinName throws
        // NullPointerException in either case.
        switch (code) {
            case "0":
                // Exactly one character is treated as a single cabin code. For example, "Y"
                // becomes the mapped cabin type if RModelsHashMap has "Y", or "Y舱" if it does not.
                if (cabinName.length() > 0 && cabinName.length() < 2) {
                    //在舱型hashmap中获取数据，存在使用，不存在使用原始数据
                    String cabin = cabinName;
                    RModels mapCabin = RModelsHashMap.get(cabinName);
                    if (mapCabin != null) {
                        cabin = mapCabin.getCabinType();
                    } else {
                        cabin = cabinName + "舱";
                    }
                    list.add(cabin);
                } else {
                    //此处可能出现多舱型数据
                    spitsub = cabinName.split(",");
                    for (int i = 0; i < spitsub.length; i++) {
                        temp = spitsub[i];
                        //在舱型hashmap中获取数据，存在使用，不存在使用原始数据
                        String cabin = spitsub[i];
                        RModels mapCabin = RModelsHashMap.get(temp);
                        if (mapCabin != null) {
                            cabin = mapCabin.getCabinType();
                        } else {
                            cabin = spitsub[i] + "舱";
                        }
                        list.add(cabin);
                    }
                }
                break;
            case "1":
                if (flightcode.equals("S1")) {
                    // The roundtrip form is "<outbound>/<return>". For example, "Y/B,K" gives S1
                    // one label, taken from "Y".
                    spitsub = cabinName.split("/");
                    if (spitsub[0].length() > 0 && spitsub[0].length() < 2) {
                        //在舱型hashmap中获取数据，存在使用，不存在使用原始数据
                        String cabin = cabinName;
                        RModels mapCabin = RModelsHashMap.get(spitsub[0]);
                        if (mapCabin != null) {
                            cabin = mapCabin.getCabinType();
                        } else {
                            cabin = spitsub[0] + "舱";
                        }
                        list.add(cabin);
                    } else {
                        // The outbound part is split on commas when it is longer than one
                        // character, one label per outbound segment.
                        String[] spitsub1 = spitsub[0].split(",");
                        for (int i = 0; i < spitsub1.length; i++) {
                            temp = spitsub1[i];
                            //在舱型hashmap中获取数据，存在使用，不存在使用原始数据
                            String cabin = spitsub1[i];
                            RModels mapCabin = RModelsHashMap.get(temp);
                            if (mapCabin != null) {
                                cabin = mapCabin.getCabinType();
                            } else {
                                cabin = spitsub1[i] + "舱";
                            }
                            list.add(cabin);
                        }
                    }
                } else {
                    spitsub = cabinName.split("/");
                    // For S2, "Y/B,K" gives the return part "B,K", which falls through to the
                    // comma split below and yields two labels, "B" and "K", each mapped or given
                    // the 舱 suffix.
                    if (spitsub[1].length() > 0 && spitsub[1].length() < 2) {
                        //在舱型hashmap中获取数据，存在使用，不存在使用原始数据
                        String cabin = cabinName;
                        RModels mapCabin = RModelsHashMap.get(spitsub[1]);
                        if (mapCabin != null) {
                            cabin = mapCabin.getCabinType();
                        } else {
                            cabin = spitsub[1] + "舱";
                        }
                        list.add(cabin);
                    } else {
                        // The return part is split on commas, one label per return segment, in
                        // order.
                        String[] spitsub1 = spitsub[1].split(",");
                        for (int i = 0; i < spitsub1.length; i++) {
                            temp = spitsub1[i];
                            //在舱型hashmap中获取数据，存在使用，不存在使用原始数据
                            String cabin = spitsub1[i];
                            RModels mapCabin = RModelsHashMap.get(temp);
                            if (mapCabin != null) {
                                cabin = mapCabin.getCabinType();
                            } else {
                                cabin = spitsub1[i] + "舱";
                            }
                            list.add(cabin);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Adds one row for segment j (j of at least 1) to addView. The row shows the previous
     * segment's landing, the layover, and segment j's departure and flight details, and any stop
     * row goes to addStopview. With j = 0, each get(j - 1) throws and its try catches it.
     */
    private void AddReturn(SFModels sfModels, List<S1FlightModle> s1FlightModles, int j, LinearLayout addView, LinearLayout addStopview) {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.internationalair_item_plane_white, null);
        // The row is attached before it is filled, so a failing fill still leaves a partly filled
        // row in the container.
        addView.addView(view1);
        //经停城市
        transfer_start_city = (TextView) view1.findViewById(R.id.transfer_start_city);
        //起飞时间
        transfer_start_time = (TextView) view1.findViewById(R.id.transfer_start_time);
        //经停時間
        transfer_turn_end = (TextView) view1.findViewById(R.id.transfer_turn_end);
        //起飞机场
        transfer_start_airport = (TextView) view1.findViewById(R.id.transfer_start_airport);
        //耗时
        transfer_distance_time = (TextView) view1.findViewById(R.id.transfer_distance_time);
        //航空公司
        transfer_aviation = (TextView) view1.findViewById(R.id.transfer_aviation);
        //预计飞机型号
        transfer_estimate = (TextView) view1.findViewById(R.id.transfer_estimate);
        //飞机型号
        transfer_plane_model = (TextView) view1.findViewById(R.id.transfer_plane_model);
        //座舱
        transfer_plane_seat = (TextView) view1.findViewById(R.id.transfer_plane_seat);
        //是否同一机场
        isnot_airport = (TextView) view1.findViewById(R.id.isnot_airport);
        //起飞跨天数
        transfer_add = (TextView) view1.findViewById(R.id.transfer_add);

        // These fields, also bound by SetOneWay's direct layout, are repointed to this row's
        // views.
        end_time = (TextView) view1.findViewById(R.id.end_time);
        end_add = (TextView) view1.findViewById(R.id.end_add);
        arrive_airport = (TextView) view1.findViewById(R.id.arrive_airport);
        //实际乘坐
        actual_ride = (TextView) view1.findViewById(R.id.actual_ride);
        //航空公司图标
        aviationImg = (ImageView) view1.findViewById(R.id.aviationImg);

        // ShowStopView has its own try, so a failing stop row does not prevent the segment row
        // from being filled.
        try {
            ShowStopView(s1FlightModles, j, addStopview);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Departure data is read through sfModels.getS1FlightModle(), the same list callers
            // pass as s1FlightModles.
            transfer_start_city.setText(PModelsHashMap.get(sfModels.getS1FlightModle().get(j).getDepAirCode()).getAirportCity());
            transfer_start_time.setText(sfModels.getS1FlightModle().get(j).getDepTime());
            transfer_start_airport.setText(PModelsHashMap.get(sfModels.getS1FlightModle().get(j).getDepAirCode()).getAirportName()
                    + s1FlightModles.get(j).getDepTerminal());
            //时间
            String itemFlightTime = CommonMethod.longHourMinuteEx(s1FlightModles.get(j).getTimeofFlight());
            transfer_distance_time.setText("约" + itemFlightTime);
            //航空公司图标
            CommonMethod.TicketIcons(mContext, aviationImg, s1FlightModles.get(j).getAirline());
            transfer_aviation.setText(AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany());
            if ("".equals(s1FlightModles.get(j).getFlightNumString())) {
                transfer_estimate.setVisibility(View.GONE);
            } else {
                transfer_estimate.setVisibility(View.VISIBLE);
                transfer_estimate.setText(s1FlightModles.get(j).getFlightNumString());
            }
            //飞机型号
            if ("".equals(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType())) {
                transfer_plane_model.setVisibility(View.GONE);
            } else {
                transfer_plane_model.setVisibility(View.VISIBLE);
                transfer_plane_model.setText(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType());
            }
            //到达时间
            end_time.setText(s1FlightModles.get(j - 1).getArrTime());
            arrive_airport.setText(PModelsHashMap.get(s1FlightModles.get(j - 1).getArrAirCode()).getAirportName()
                    + s1FlightModles.get(j - 1).getArrTerminal());
            // Compares the trimmed airport-plus-terminal texts of the previous arrival and this
            // departure. If they match, isnot_airport is hidden; for example, a change of terminal
            // makes the texts differ and shows it.
            if (arrive_airport.getText().toString().trim().equals(transfer_start_airport.getText().toString().trim())) {

                isnot_airport.setVisibility(View.GONE);
            } else {

                isnot_airport.setVisibility(View.VISIBLE);
            }

            if (s1FlightModles.get(j).getSharedflightNum()!=null && !"".equals(s1FlightModles.get(j).getSharedflightNum())) {

                actual_ride.setVisibility(View.VISIBLE);
                actual_ride.setText("实际乘坐"+s1FlightModles.get(j).getSharedflightNum());
            } else {

                actual_ride.setVisibility(View.GONE);
            }
            //座舱
            if (list.get(j) != null && !"".equals(list.get(j))) {
                transfer_plane_seat.setText(list.get(j));
            } else {
                transfer_plane_seat.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Layover time and day badges are filled in a separate try, so they are still attempted
        // after a failure in the details above.
        try {
            //经停时间
            String time = ComputationTime(s1FlightModles, j);
            transfer_turn_end.setText(time);
            String stopFlightTime = s1FlightModles.get(j).getDepDate();
            String startFlightTime = s1FlightModles.get(0).getDepDate();
            //相差天数
            int day = CommonMethod.getDifferTime(stopFlightTime, startFlightTime);
            if (day > 0) {
                transfer_add.setText("+" + day);
                transfer_add.setVisibility(View.VISIBLE);
            }
            // Same calculation for the previous segment's arrival date, shown next to the arrival
            // time in this row.
            String stopFlightTime2 = s1FlightModles.get(j - 1).getArrDate();
            String startFlightTime2 = s1FlightModles.get(0).getDepDate();
            //相差天数
            int day2 = CommonMethod.getDifferTime(stopFlightTime2, startFlightTime2);
            if (day2 > 0) {
                end_add.setText("+" + day2);
                end_add.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a stop row only when StopNum is neither "0" nor "". A null StopNum throws
     * NullPointerException to the caller, and every caller wraps the call in a try.
     */
    private void ShowStopView(List<S1FlightModle> s1FlightModles, int j, LinearLayout add_stopview) {
        if (!s1FlightModles.get(j).getStopNum().equals("0") && !s1FlightModles.get(j).getStopNum().equals("")) {
            View stop_view = LayoutInflater.from(mContext).inflate(R.layout.internationalair_stop_white, null);
            // The stop row is appended to the given container, so several segments with stops
            // stack their rows there in call order.
            add_stopview.addView(stop_view);
            stop_city = (TextView) stop_view.findViewById(R.id.stop_city);
            stop_start_airport = (TextView) stop_view.findViewById(R.id.stop_start_airport);
            stop_turn = (TextView) stop_view.findViewById(R.id.stop_turn);
            stop_airpor = (TextView) stop_view.findViewById(R.id.stop_airport);
            stop_aviation = (TextView) stop_view.findViewById(R.id.stop_aviation);
            stop_estimate_plane = (TextView) stop_view.findViewById(R.id.stop_estimate_plane);
            stop_plane_model = (TextView) stop_view.findViewById(R.id.stop_plane_model);
            stopAviationImg = (ImageView) stop_view.findViewById(R.id.stopAviationImg);

            CommonMethod.TicketIcons(mContext, stopAviationImg, s1FlightModles.get(j).getAirline());
            // Both airport views show the same name, from the stop airport code's entry in
            // PModelsHashMap.
            stop_start_airport.setText(PModelsHashMap.get(s1FlightModles.get(j).getStopAir()).getAirportName());
            stop_airpor.setText(PModelsHashMap.get(s1FlightModles.get(j).getStopAir()).getAirportName());
            // The stop duration is formatted by longHourMinuteEx and prefixed with "经停".
            String time = CommonMethod.longHourMinuteEx(s1FlightModles.get(j).getStopTime());
            stop_turn.setText("经停" + time);
            stop_city.setText(PModelsHashMap.get(s1FlightModles.get(j).getStopAir()).getAirportCity());
            stop_aviation.setText(AModelsHashMap.get(s1FlightModles.get(j).getAirline()).getAirCompany());
            if ("".equals(s1FlightModles.get(j).getFlightNumString())) {
                stop_estimate_plane.setVisibility(View.GONE);
            } else {
                stop_estimate_plane.setVisibility(View.VISIBLE);
                stop_estimate_plane.setText(s1FlightModles.get(j).getFlightNumString());
            }
            //飞机型号
            if ("".equals(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType())) {
                stop_plane_model.setVisibility(View.GONE);
            } else {
                stop_plane_model.setVisibility(View.VISIBLE);
                stop_plane_model.setText(JModelsHashMap.get(s1FlightModles.get(j).getPlaneType()).getPlaneType());
            }
        }
    }


    /**
     * 经停时间计算
     *
     * @param s1FlightModles 航段列表
     * @param j 当前航段下标
     * @return 转机时长文字，出错时为空串
     */
    private String ComputationTime(List<S1FlightModle> s1FlightModles, int j) {
        // The result stays empty if any step below throws, for example when a time string has no
        // ":" or a date cannot be compared.
        String timestr = "";
        try {
            String first = s1FlightModles.get(j - 1).getArrDate();//上一航段的到达日期
            String last = s1FlightModles.get(j).getDepDate();//本航段的起飞日期
            // A positive day difference between the previous arrival date and this departure date
            // selects the overnight formula. Its size does not enter the sum.
            int dateDifference = CommonMethod.getDifferTime(last, first);//两个时间段相差几天

            String first1 = s1FlightModles.get(j - 1).getArrTime();
            // Both times are expected as "HH:mm". The hour and minute parts are parsed separately
            // below.
            String[] split1 = first1.split(":");
            String work1 = split1[0];
            String work2 = split1[1];

            String last1 = s1FlightModles.get(j).getDepTime();
            String[] split2 = last1.split(":");
            String la1 = split2[0];
            String la2 = split2[1];
            if (dateDifference > 0) {

                int a1;
                // Minutes left until the next full hour after landing. For example, minutes 30
                // give 30, and minutes 00 give 60.
                if (60 - Integer.parseInt(work2) > 0) {
                    a1 = 60 - Integer.parseInt(work2);
                } else {
                    a1 = 0;
                }

                int b1;
                if (a1 > 0) {
                    // Whole hours from the end of the landing hour to midnight. For example,
                    // landing at 22:30 gives 23 - 22 = 1.
                    b1 = 23 - Integer.parseInt(work1);

                } else {
                    b1 = 24 - Integer.parseInt(work1);

                }

                int da1;
                int da2;
                // Adds the departure clock time to the time before midnight, carrying an hour when
                // the minutes reach 60. For example, 22:00 then 01:15 gives a1 60 and b1 1; 15 +
                // 60 = 75, so the result is 3h15m.
                if (Integer.parseInt(la2) + a1 >= 60) {
                    da1 = (Integer.parseInt(la1) + 1) + b1;
                    da2 = (Integer.parseInt(la2) + a1) - 60;

                } else {
                    da1 = Integer.parseInt(la1) + b1;
                    da2 = Integer.parseInt(la2) + a1;

                }

                // For example, landing at 22:30 and departing at 01:15 gives a1 30 and b1 1; 15 +
                // 30 = 45, so da1 = 1 + 1 = 2 and the text is "转机2h45m".
                timestr = "转机" + da1 + "h" + da2 + "m";


                //不同一天
            } else {

                // Same-day layover: the difference of minutes since midnight. For example, 08:10
                // to 10:05 gives 605 - 490 = 115 minutes, which longHourMinuteEx formats.
                int a1 = Integer.parseInt(work1);
                int a2 = Integer.parseInt(work2);
                int b1 = Integer.parseInt(la1);
                int b2 = Integer.parseInt(la2);
                //转机时间的分钟数
                int b = (b1 * 60 + b2) - (a1 * 60 + a2);

                timestr = "转机" + CommonMethod.longHourMinuteEx(b + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Returns the layover text for AddReturn to place in the row.
        return timestr;

    }


}
