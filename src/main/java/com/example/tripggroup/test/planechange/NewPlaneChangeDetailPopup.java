/*
 * Builds a full-screen popup that shows the outbound and return legs of a round trip in one
 * inflated layout. The constructor stores its inputs and binds two parallel sets of text views,
 * outbound first and then return. It fills them according to type: "old" reads every value from
 * the two maps in planeMap, while "new" takes times, terminals, aircraft, flight numbers, cabins
 * and discounts from the given Flights and Cabins objects, and only cities and airport codes from
 * planeMap. Two helpers turn compact HHmm times into HH:mm and compute the elapsed flight time,
 * rolling past midnight when needed.
 */
package com.example.tripggroup.test.planechange;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * PopupWindow subclass whose content and data are all set in the constructor; there are no
 * setters, so showing different flights needs a new instance.
 */
public class NewPlaneChangeDetailPopup extends PopupWindow  {

    private View mFilterView;
    private LinearLayout mianLayout;
    private Cabins c2Back;
    private Cabins c2From;
    private Flights f2Back;
    private Flights f2From;
    /**
     * Index 0 holds the outbound leg and index 1 the return leg; both cases read these two
     * entries, so the list must hold at least two maps.
     */
    private ArrayList<Map<String,String>> planeMap;
    /**
     * Keyed by the carrier code from Flights.getFCarrier(); in the "new" case the matching
     * Carriers entry supplies the prefix shown before the flight number, so the carrier must be
     * present as a key.
     */
    private HashMap<String, Carriers> cabMapBack;
    private HashMap<String, Carriers> cabMapFrom;
    /**
     * Prefix added in the "old" case to flight numbers that do not already contain it.
     */
    private String carrName;


    /**
     * Outbound-leg views; the second group mirrors them for the return leg, and the date of each
     * leg goes to stopStaPlace and stopArrPlace respectively.
     */
    private TextView pfromCity, pToCity, pFromTime, pToTime, pfromAirort, pToAirort,pUseTime1,pAirlineCompany,PflightNumber,
            pPlaneType, pCabin,stopStaPlace,stopArrPlace,arr_price,arr_meal,arr_flight,go_tv_plus_day;
    private TextView pfromCity2, pToCity2, pFromTime2, pToTime2, pfromAirort2, pToAirort2,pUseTime12,pAirlineCompany2,PflightNumber2,
            pPlaneType2, pCabin2,back_cabins_price,back_cabins_meal,back_flight,back_tv_plus_day;

    public NewPlaneChangeDetailPopup(HashMap<String, Carriers> cabMapFrom, HashMap<String, Carriers> cabMapBack, String type, Activity context, Flights flights1, Flights flights2, Cabins cabins1, Cabins cabins2, ArrayList<Map<String, String>> planeMap, String carrName) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.c2Back = cabins2;
        this.c2From = cabins1;
        this.f2Back = flights2;
        this.f2From = flights1;
        this.planeMap = planeMap;
        this.cabMapBack = cabMapBack;
        this.cabMapFrom = cabMapFrom;
        this.carrName = carrName;
        // Inflated with a null parent because the popup, not a view hierarchy, owns this content
        // view.
        mFilterView = inflater.inflate(R.layout.new_plane_detail_popup, null);

        mianLayout = (LinearLayout) mFilterView.findViewById(R.id.mains);


        pfromCity = (TextView) mFilterView.findViewById(R.id.from_city);
        pToCity = (TextView) mFilterView.findViewById(R.id.to_city);
        pFromTime = (TextView) mFilterView.findViewById(R.id.from_time);
        pToTime = (TextView) mFilterView.findViewById(R.id.to_time);
        pfromAirort = (TextView) mFilterView.findViewById(R.id.from_airport);
        pToAirort = (TextView) mFilterView.findViewById(R.id.to_airport);
        pUseTime1 = (TextView) mFilterView.findViewById(R.id.use_time);
        pAirlineCompany = (TextView) mFilterView.findViewById(R.id.airline_company);
        PflightNumber = (TextView) mFilterView.findViewById(R.id.flight_number);
        pPlaneType = (TextView) mFilterView.findViewById(R.id.aircraft);
        pCabin = (TextView) mFilterView.findViewById(R.id.cabins_type);
        stopStaPlace = (TextView) mFilterView.findViewById(R.id.stopStaPlace);
        stopArrPlace = (TextView) mFilterView.findViewById(R.id.stopArrPlace);
        arr_price = (TextView) mFilterView.findViewById(R.id.arr_price);
        arr_flight = (TextView) mFilterView.findViewById(R.id.arr_flight);
        go_tv_plus_day = (TextView) mFilterView.findViewById(R.id.go_tv_plus_day);

        pfromCity2 = (TextView) mFilterView.findViewById(R.id.back_from_city);
        pToCity2 = (TextView) mFilterView.findViewById(R.id.back_to_city);
        pFromTime2 = (TextView) mFilterView.findViewById(R.id.back_from_time);
        pToTime2 = (TextView) mFilterView.findViewById(R.id.back_to_time);
        pfromAirort2 = (TextView) mFilterView.findViewById(R.id.back_from_airport);
        pToAirort2 = (TextView) mFilterView.findViewById(R.id.back_to_airport);
        pUseTime12 = (TextView) mFilterView.findViewById(R.id.use_time2);
        pAirlineCompany2 = (TextView) mFilterView.findViewById(R.id.back_airline_company);
        PflightNumber2 = (TextView) mFilterView.findViewById(R.id.back_flight_number);
        pPlaneType2 = (TextView) mFilterView.findViewById(R.id.back_aircraft);
        pCabin2 = (TextView) mFilterView.findViewById(R.id.back_cabins_type);
        back_cabins_price = (TextView) mFilterView.findViewById(R.id.back_cabins_price);
        back_flight = (TextView) mFilterView.findViewById(R.id.back_flight);
        back_tv_plus_day = (TextView) mFilterView.findViewById(R.id.back_tv_plus_day);


        setContentView(mFilterView);
        // Full-screen size lets the translucent background cover the whole window, and focus lets
        // the popup take key input such as Back.
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        this.setAnimationStyle(R.style.AnimBottom1);
        // Partly transparent black fill behind the content, which dims whatever lies beneath the
        // popup.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));


        // type selects where the data comes from; it must be non-null, and any value other than
        // "old" or "new" leaves every view at its layout default.
        switch (type) {
            case "old":
                pfromCity.setText(planeMap.get(0).get("order_scity"));
                pToCity.setText(planeMap.get(0).get("order_acity"));
                // depart and arrive may be HH:mm or compact HHmm; splitTime normalises both forms
                // to HH:mm before display and before the duration is computed.
                pFromTime.setText(splitTime(planeMap.get(0).get("depart")));
                pToTime.setText(splitTime(planeMap.get(0).get("arrive")));
                // Airport code and airport name are concatenated directly, with no separator.
                pfromAirort.setText(planeMap.get(0).get("s_airport_code") + planeMap.get(0).get("depart_airport"));
                pToAirort.setText(planeMap.get(0).get("a_airport_code") + planeMap.get(0).get("arrive_airport"));
                pUseTime1.setText(setUserTime(splitTime(planeMap.get(0).get("depart")),
                        splitTime(planeMap.get(0).get("arrive"))));
                // Example: carrName "MU" with flightNumber "5101" shows "MU5101", while "MU5101"
                // is shown unchanged; flightNumber must be present in the map.
                if(planeMap.get(0).get("flightNumber").contains(carrName)){
                    PflightNumber.setText(planeMap.get(0).get("flightNumber"));
                }else {
                    PflightNumber.setText(carrName + planeMap.get(0).get("flightNumber"));
                }
                pPlaneType.setText(planeMap.get(0).get("equip"));
                pCabin.setText(planeMap.get(0).get("cabinCode") + "舱");
                // Only the exact value "1" gives the with-meal label; every other value, including
                // a missing one, ends in the no-meal label.
                if(planeMap.get(0).get("meal") == null && "".equals(planeMap.get(0).get("meal"))){
                    arr_flight.setText("无餐");
                }else if("1".equals(planeMap.get(0).get("meal"))){
                    arr_flight.setText("有餐");
                    arr_flight.setVisibility(View.VISIBLE);
                }else {
                    arr_flight.setText("无餐");
                    arr_flight.setVisibility(View.VISIBLE);
                }

                // Discount is a percentage string: "200" and "100" get fixed labels, and anything
                // else is divided by ten into a 折 figure, e.g. "85" gives 8.5折 and "50" gives
                // 5.0折; a non-numeric value throws NumberFormatException, and a missing or empty
                // one shows 无.
                if(planeMap.get(0).get("order_discount") != null && !"".equals(planeMap.get(0).get("order_discount"))){
                    if("200".equals(planeMap.get(0).get("order_discount"))){
                        arr_price.setText("200%");
                    }else if("100".equals(planeMap.get(0).get("order_discount"))){
                        arr_price.setText("全价");
                    }else {
                        arr_price.setText(Double.valueOf(planeMap.get(0).get("order_discount")) / 10 + "折");
                    }
                }else {
                    arr_price.setText("无");
                }

                try {
                    // Keeps the first ten characters, the date part of a longer timestamp; a
                    // shorter or null value makes substring throw, and the catch then shows the
                    // raw value instead.
                    stopStaPlace.setText(planeMap.get(0).get("order_date").substring(0,10));
                }catch (Exception e){
                    stopStaPlace.setText(planeMap.get(0).get("order_date"));
                }

                // The first two characters are read as the hour, so both values must begin with
                // two digits.
                String depart_gh = planeMap.get(0).get("depart").substring(0,2);
                String arrive_gh = planeMap.get(0).get("arrive").substring(0,2);

                // A departure hour later than the arrival hour marks an overnight flight, e.g.
                // 2330 to 0105 gives 23 > 1 and shows +1天; equal hours never show it.
                if(Integer.parseInt(depart_gh) > Integer.parseInt(arrive_gh)){
                    go_tv_plus_day.setText("+1天");
                    go_tv_plus_day.setVisibility(View.VISIBLE);
                }else {
                    go_tv_plus_day.setVisibility(View.GONE);

                }

                //返程
                pfromCity2.setText(planeMap.get(1).get("order_scity"));
                // The return leg repeats the outbound logic on planeMap entry 1 and writes into
                // the second view set.
                pToCity2.setText(planeMap.get(1).get("order_acity"));
                pFromTime2.setText(splitTime(planeMap.get(1).get("depart")));
                pToTime2.setText(splitTime(planeMap.get(1).get("arrive")));
                pfromAirort2.setText(planeMap.get(1).get("s_airport_code") + planeMap.get(1).get("depart_airport"));
                pToAirort2.setText(planeMap.get(1).get("a_airport_code") + planeMap.get(1).get("arrive_airport"));
                pUseTime12.setText(setUserTime(splitTime(planeMap.get(1).get("depart")),
                        splitTime(planeMap.get(1).get("arrive"))));
                if(planeMap.get(1).get("flightNumber").contains(carrName)){
                    PflightNumber2.setText(planeMap.get(1).get("flightNumber"));
                }else {
                    PflightNumber2.setText(carrName + planeMap.get(1).get("flightNumber"));
                }
                pPlaneType2.setText(planeMap.get(1).get("equip"));
                pCabin2.setText(planeMap.get(1).get("cabinCode") + "舱");

                String depart_gh2 = planeMap.get(1).get("depart").substring(0,2);
                String arrive_gh2 = planeMap.get(1).get("arrive").substring(0,2);

                if(Integer.parseInt(depart_gh2) > Integer.parseInt(arrive_gh2)){
                    back_tv_plus_day.setText("+1天");
                    back_tv_plus_day.setVisibility(View.VISIBLE);
                }else {
                    back_tv_plus_day.setVisibility(View.GONE);

                }

                if(planeMap.get(1).get("meal") == null && "".equals(planeMap.get(1).get("meal"))){
                    back_flight.setText("无餐");
                }else if("1".equals(planeMap.get(1).get("meal"))){
                    back_flight.setText("有餐");
                    back_flight.setVisibility(View.VISIBLE);
                }else {
                    back_flight.setText("无餐");
                    back_flight.setVisibility(View.VISIBLE);
                }

                if(planeMap.get(1).get("order_discount") != null && !"".equals(planeMap.get(1).get("order_discount"))){
                    if("200".equals(planeMap.get(1).get("order_discount"))){
                        back_cabins_price.setText("200%");
                    }else if("100".equals(planeMap.get(1).get("order_discount"))){
                        back_cabins_price.setText("全价");
                    }else {
                        back_cabins_price.setText(Double.valueOf(planeMap.get(1).get("order_discount")) / 10 + "折");
                    }
                }else {
                    back_cabins_price.setText("无");
                }

                try {
                    // The return date goes to stopArrPlace, mirroring stopStaPlace for the
                    // outbound leg.
                    stopArrPlace.setText(planeMap.get(1).get("order_date").substring(0,10));
                }catch (Exception e){
                    stopArrPlace.setText(planeMap.get(1).get("order_date"));
                }

                break;

            // Cities and airport codes still come from planeMap, but every other outbound value
            // comes from flights1 and cabins1 and every return value from flights2 and cabins2, so
            // these four and both carrier maps must be non-null here.
            case "new":
                pfromCity.setText(planeMap.get(0).get("order_scity"));
                pToCity.setText(planeMap.get(0).get("order_acity"));
                pFromTime.setText(splitTime(flights1.getFDepTime()));
                pToTime.setText(splitTime(flights1.getFArrTime()));
                // The terminal from the Flights object is appended to the airport code taken from
                // planeMap.
                pfromAirort.setText(planeMap.get(0).get("s_airport_code") + flights1.getDepTower());
                pToAirort.setText(planeMap.get(0).get("a_airport_code") + flights1.getArrTower());
                pUseTime1.setText(setUserTime(splitTime(flights1.getFDepTime()),splitTime(flights1.getFArrTime())));
                // The carrier prefix comes from the Carriers entry looked up by flights1's carrier
                // code, then the bare flight number is appended.
                PflightNumber.setText(cabMapFrom.get(flights1.getFCarrier()).getCRef() +flights1.getFNo());
                pPlaneType.setText(flights1.getFAircraft());
                // The cabin name is shown here, where the "old" case shows the cabin code.
                pCabin.setText(cabins1.getCName() + "舱");
                if(flights1.getMeal() == null && "".equals(flights1.getMeal())){
                    arr_flight.setText("无餐");
                }else if("1".equals(flights1.getMeal())){
                    arr_flight.setText("有餐");
                }else {
                    arr_flight.setText("无餐");
                }
                if(cabins1.getDisc() != null && !"".equals(cabins1.getDisc())){
                    if("200".equals(cabins1.getDisc())){
                        arr_price.setText("200%");
                    }else if("100".equals(cabins1.getDisc())){
                        arr_price.setText("全价");
                    }else {
                        arr_price.setText(Double.valueOf(cabins1.getDisc()) / 10 + "折");
                    }
                }else {
                    arr_price.setText("无");
                }
                // The flight date is shown as given, without the ten-character trim applied in the
                // "old" case.
                stopStaPlace.setText(flights1.getFDate());

                // Same overnight check as in the "old" case, here applied to the Flights times.
                String arrive_time = flights1.getFArrTime().substring(0,2);
                String dep_time = flights1.getFDepTime().substring(0,2);
                if(Integer.parseInt(dep_time) > Integer.parseInt(arrive_time)){
                    go_tv_plus_day.setText("+1天");
                    go_tv_plus_day.setVisibility(View.VISIBLE);
                }else {
                    go_tv_plus_day.setVisibility(View.GONE);

                }


                //返程
                pfromCity2.setText(planeMap.get(1).get("order_scity"));
                pToCity2.setText(planeMap.get(1).get("order_acity"));
                pFromTime2.setText(splitTime(flights2.getFDepTime()));
                pToTime2.setText(splitTime(flights2.getFArrTime()));
                pfromAirort2.setText(planeMap.get(1).get("s_airport_code") + flights2.getDepTower());
                pToAirort2.setText(planeMap.get(1).get("a_airport_code") + flights2.getArrTower());
                pUseTime12.setText(setUserTime(splitTime(flights2.getFDepTime()),splitTime(flights2.getFArrTime())));
                // The return leg looks up its carrier in cabMapBack, not cabMapFrom.
                PflightNumber2.setText(cabMapBack.get(flights2.getFCarrier()).getCRef() + flights2.getFNo());
                pPlaneType2.setText(flights2.getFAircraft());
                pCabin2.setText(cabins2.getCName() + "舱");

                if(flights2.getMeal() == null && "".equals(flights2.getMeal())){
                    back_flight.setText("无餐");
                }else if("1".equals(flights2.getMeal())){
                    back_flight.setText("有餐");
                }else {
                    back_flight.setText("无餐");
                }

                if(cabins2.getDisc() != null && !"".equals(cabins2.getDisc())){
                    if("200".equals(cabins2.getDisc())){
                        back_cabins_price.setText("200%");
                    }else if("100".equals(cabins2.getDisc())){
                        back_cabins_price.setText("全价");
                    }else {
                        back_cabins_price.setText(Double.valueOf(cabins2.getDisc()) / 10 + "折");
                    }
                }else {
                    back_cabins_price.setText("无");
                }
                stopArrPlace.setText(flights2.getFDate());

                String arrive_time2 = flights2.getFArrTime().substring(0,2);
                String dep_time2 = flights2.getFDepTime().substring(0,2);
                if(Integer.parseInt(dep_time2) > Integer.parseInt(arrive_time2)){
                    back_tv_plus_day.setText("+1天");
                    back_tv_plus_day.setVisibility(View.VISIBLE);
                }else {
                    back_tv_plus_day.setVisibility(View.GONE);

                }


                break;
        }

        // Tapping the root layout closes the popup.
        mianLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the duration between two clock times as hours and minutes. Both times are parsed as
     * HH:mm on the same day. A negative difference means arrival after midnight, so one day is
     * added to the arrival. Example: 22:30 to 01:15 gives minus 21h15m, and adding 24h gives
     * 2h45m, shown as 2小时45分. On a parse failure the result stays empty.
     */
    private String setUserTime(String data1, String data2) {
        // Inserts the colon for compact four-character input, e.g. 0835 becomes 08:35.
        if (data1.length() == 4) {
            StringBuffer sb = new StringBuffer(data1);
            sb.insert(2, ":");
            data1 = sb.toString();
        }
        if (data2.length() == 4) {
            StringBuffer sb = new StringBuffer(data2);
            sb.insert(2, ":");
            data2 = sb.toString();
        }
        String result = "";

        long l = 0;
        long nh = 0;
        long nm = 0;

        // A new formatter is made on each call; both times fall on the same day in the default
        // time zone, so only their difference matters.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        try {
            Date d1 = format.parse(data1);
            Date d2 = format.parse(data2);

            l = d2.getTime() - d1.getTime();
            // arrival on the next day
            if(l < 0){
                // Moving the arrival forward by 86,400,000 ms, one day, turns an overnight
                // difference positive.
                long ll = d2.getTime() + (long)(1000 * 60 * 60 * 24);

                Date d3 = new Date(ll);

                l = d3.getTime() - d1.getTime();
            }

            // Whole hours first, then the remaining minutes; there are no seconds, since HH:mm
            // carries none.
            nh = l / 1000 / 60 / 60;

            nm = l / 1000 / 60 % 60;

            result = nh + "小时" + nm + "分";
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Normalises a time to HH:mm: a string that already contains a colon is returned unchanged,
     * otherwise a colon goes after the first two characters, so 0835 becomes 08:35. Input without
     * a colon needs at least two characters, and null input is not accepted.
     */
    private String splitTime(String dateStr) {
        if(dateStr.contains(":")){
            return dateStr;
        }else {
            return dateStr.substring(0,2)+":"+dateStr.substring(2);
        }

    }
}
