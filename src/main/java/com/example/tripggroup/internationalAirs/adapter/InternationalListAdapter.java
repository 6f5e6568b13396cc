/*
 * Turns one flight-search result into list rows, one row per entry of the result's F list, with
 * display text found by looking codes up in the result's maps. For each row, getView picks the
 * segment group coded S1. Its first leg fills times, airports, flight length, airline, day offset
 * and transfer stop. getView then scans the H list for entries whose flag code matches the row's
 * to fill price and cabin. setList swaps in a whole new result and redraws. Taps on the
 * shared-flight label go to the listener from setShareBackListener, which must be set before any
 * such tap.
 */
package com.example.tripggroup.internationalAirs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.internationalAirs.model.AModels;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.HFlightModle;
import com.example.tripggroup.internationalAirs.model.HModels;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.internationalAirs.model.RModels;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup.internationalAirs.model.SHModels;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  国际机票列表页adapter
 */
public class InternationalListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Starts as an empty model so the list can be bound before setList. getCount calls size() on
     * its F list, so that list must not be null.
     */
    private InternationalListModel internationalInfo = new InternationalListModel();

    private Context context;
    private ShareBackListener shareBack;

    public InternationalListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the model instead of merging into it. notifyDataSetChanged makes the list query
     * getCount again and rebind the visible rows.
     */
    public void setList(InternationalListModel internationalInfo) {
        this.internationalInfo = internationalInfo;
        notifyDataSetChanged();

    }


    public int getCount() {

        return internationalInfo.getFList().size();
    }

    public Object getItem(int position) {

        return internationalInfo.getFList().get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // findViewById runs only when a row is first inflated. Recycled rows reuse the holder
        // stored in their tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_international_item, parent, false);
            holder = new ViewHolder();

            holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
            holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
            holder.longTime = (TextView) convertView.findViewById(R.id.longTime);
            holder.daysNumber = (TextView) convertView.findViewById(R.id.daysNumber);
            holder.startAirport = (TextView) convertView.findViewById(R.id.startAirport);
            holder.startAirportTxt = (TextView) convertView.findViewById(R.id.startAirportTxt);
            holder.endAirport = (TextView) convertView.findViewById(R.id.endAirport);
            holder.endAirportTxt = (TextView) convertView.findViewById(R.id.endAirportTxt);
            holder.airportState = (TextView) convertView.findViewById(R.id.airportState);
            holder.airportStateTxt = (TextView) convertView.findViewById(R.id.airportStateTxt);
            holder.airportCompany = (TextView) convertView.findViewById(R.id.airportCompany);
            holder.airportCompanySign = (TextView) convertView.findViewById(R.id.airportCompanySign);
            holder.shareTxt = (TextView) convertView.findViewById(R.id.shareTxt);
            holder.planePosition = (TextView) convertView.findViewById(R.id.planePosition);
            holder.planePrice = (TextView) convertView.findViewById(R.id.planePrice);
            holder.planeState = (TextView) convertView.findViewById(R.id.planeState);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        // Airport lookups keyed by the departure, arrival and transfer codes on a leg, giving
        // airport names and cities.
        HashMap<String, PModels> pHashMap = internationalInfo.getpHashMap();

        HashMap<String, AModels> aHashMap = internationalInfo.getaHashMap();
        internationalInfo.getjHashMap();
        HashMap<String, RModels> rHashMap =internationalInfo.getrHashMap();
        FModels fModels = internationalInfo.getFList().get(position);
        // Stays this empty group when no entry carries code S1. The flight block below runs only
        // if its getsFlightModel is non-null.
        SFModels sFlightModels = new SFModels();
        List<SFlightModle> sFlightModelList = new ArrayList<SFlightModle>();
        List<HModels> hModelsList = internationalInfo.getHList();

        SHModels sHModels;

        // The loop does not break, so if several groups carry S1, the last one wins.
        for (int j = 0; j < fModels.getsFModels().size(); j++) {

            if ("S1".equals(fModels.getsFModels().get(j).getFlightCode())) {
                sFlightModels = fModels.getsFModels().get(j);
            }

        }

        if (sFlightModels.getsFlightModel() != null) {

            sFlightModelList = sFlightModels.getsFlightModel();
            // Only the first leg drives times, airports, duration and transfers. An empty leg list
            // throws IndexOutOfBoundsException here, outside any try.
            SFlightModle sFlightModle = sFlightModelList.get(0);
            //起降时间
            holder.startTime.setText(sFlightModle.getDepTime());
            holder.endTime.setText(sFlightModle.getArrTime());


            //起飞机场
            if (pHashMap.containsKey(sFlightModle.getDepAirCode())) {

                holder.startAirport.setText(pHashMap.get(sFlightModle.getDepAirCode()).getAirportName());
                // Names longer than five characters show the extra label. For example, a
                // six-character name makes startAirportTxt visible and a five-character one hides
                // it.
                if (pHashMap.get(sFlightModle.getDepAirCode()).getAirportName().length()>5){
                    holder.startAirportTxt.setVisibility(View.VISIBLE);
                }else {
                    holder.startAirportTxt.setVisibility(View.GONE);

                }

                //到达机场
                holder.endAirport.setText(pHashMap.get(sFlightModle.getArrAriCode()).getAirportName());
                if (pHashMap.get(sFlightModle.getArrAriCode()).getAirportName().length()>5){
                    holder.endAirportTxt.setVisibility(View.VISIBLE);
                }else {
                    holder.endAirportTxt.setVisibility(View.GONE);

                }

            }


            String longTime = sFlightModle.getTimeofFlight();

            // A null flight time becomes an empty string before CommonMethod.longHourMinute
            // formats it.
            if (sFlightModle.getTimeofFlight() == null) {
                longTime = "";
            }
            //运行时长
            holder.longTime.setText(CommonMethod.longHourMinute(longTime));


            if (sFlightModels.getS1FlightModle() != null) {

                // The airline short name comes from the first entry of the S1 list, looked up by
                // its airline code in the airline map. Names over five characters show the sign
                // label.
                S1FlightModle s1FlightModle = sFlightModels.getS1FlightModle().get(0);

                //航空公司
                String airCompanyAbb = aHashMap.get(s1FlightModle.getAirline()).getAirAbbCompany();

                holder.airportCompany.setText(airCompanyAbb);

                if (airCompanyAbb.length()>5){
                    holder.airportCompanySign.setVisibility(View.VISIBLE);
                }else {
                    holder.airportCompanySign.setVisibility(View.GONE);
                }
                // The shared-flight label shows for any value other than exactly the empty string,
                // null included.
                if ("".equals(s1FlightModle.getSharedflightNum())) {
                    holder.shareTxt.setVisibility(View.GONE);
                } else {
                    holder.shareTxt.setVisibility(View.VISIBLE);

                }

            }

            // Arrival date goes first and departure date second. A result such as 1 shows "+1天";
            // zero hides the label but keeps its space, because it uses INVISIBLE.
            int dayNumber = CommonMethod.getDifferTime(sFlightModle.getArrDate(), sFlightModle.getDepDate());


            if (dayNumber == 0) {
                holder.daysNumber.setVisibility(View.INVISIBLE);
            } else {

                holder.daysNumber.setText("+" + dayNumber + "" + "天");
                holder.daysNumber.setVisibility(View.VISIBLE);


            }

            // Exceptions here are printed and swallowed, so price and cabin below still get bound.
            try {


                // An empty or "0" count means a nonstop flight: 直飞 text and a hidden 中转 tag. A
                // count of "1" shows the transfer city when its code is known, else "1次". Any
                // other count, such as "2", shows "2次".
                if ("".equals(sFlightModle.getTransferNum()) || "0".equals(sFlightModle.getTransferNum())) {

                    holder.planeState.setVisibility(View.GONE);
                    holder.airportState.setText("直飞");
                } else {
                    holder.planeState.setVisibility(View.VISIBLE);
                    holder.planeState.setText("中转");
                    if ("1".equals(sFlightModle.getTransferNum())) {

                        if (pHashMap.containsKey(sFlightModle.getTransferAir())) {

                            // This threshold is five or more characters, unlike the more-than-five
                            // rule for airport names.
                            if (pHashMap.get(sFlightModle.getTransferAir()).getAirportCity().length()>=5){
                                holder.airportStateTxt.setVisibility(View.VISIBLE);
                            }else {
                                holder.airportStateTxt.setVisibility(View.GONE);
                            }
                            holder.airportState.setText(pHashMap.get(sFlightModle.getTransferAir()).getAirportCity());
                        } else {

                            holder.airportState.setText(sFlightModle.getTransferNum()+"次");

                        }
                    } else {

                        holder.airportState.setText(sFlightModle.getTransferNum()+"次");

                    }


                }


            } catch (NumberFormatException e) {

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //价格，舱位

        for (int i = 0; i < hModelsList.size(); i++) {
            // Every matching H entry rewrites price and cabin, so with several matches the last
            // one shows. With no match, a recycled row keeps its old price and cabin.
            if (hModelsList.get(i).gethFlagCode().equals(fModels.getfFlagCode())) {
                sHModels = hModelsList.get(i).getsHModels().get(0);


                HFlightModle hFlightModel = sHModels.gethFlightModel().get(0);

                // Removes every ".00" in the total, so "1280.00" becomes "1280".
                holder.planePrice.setText(hFlightModel.getTotal_price().replace(".00", ""));

                try {
                    String code = hFlightModel.getCabinType();

                    // Cabin codes are comma separated. Each code found in the r map becomes its
                    // cabin type, and each other code becomes the code followed by 舱, all joined
                    // with "+". Example: "Y,C" where only Y is mapped to type T gives "T+C舱".
                    String[] cabin = code.split(",");

                    String cabinTxt = "";

                    for (int z = 0; z < cabin.length; z++) {


                        if (rHashMap.containsKey(cabin[z])) {


                            if (cabinTxt.length() == 0) {


                                cabinTxt = rHashMap.get(cabin[z]).getCabinType();
                            } else {

                                cabinTxt = cabinTxt + "+" + rHashMap.get(cabin[z]).getCabinType();

                            }


                        } else {

                            if (cabinTxt.length() == 0) {
                                cabinTxt =cabin[z]+"舱";

                            } else {
                                cabinTxt = cabinTxt + "+" + cabin[z]+"舱";
                            }

                        }


                    }


                    holder.planePosition.setText(cabinTxt);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }


        }

        // Set on every bind. This adapter is the one listener for all rows and does not report
        // which row was tapped.
        holder.shareTxt.setOnClickListener(this);

        return convertView;
    }


    /**
     * Caches a row's child views in the row's tag.
     */
    class ViewHolder {
        TextView startTime;         //起飞时间
        TextView endTime;           //到达时间
        TextView longTime;          //飞行时长
        TextView daysNumber;        //天数
        TextView startAirport;      //开始机场
        TextView startAirportTxt;   //开始机场全称
        TextView endAirport;        //结束机场
        TextView endAirportTxt;     //结束机场全称
        TextView airportState;      //可能时直飞或者时转机场或者是转机城市
        TextView airportStateTxt;   //转机机场全称
        TextView airportCompany;    //航空公司简称
        TextView airportCompanySign;    //航空公司标志
        TextView shareTxt;      //可能为共享航班也可能是直飞
        TextView planePosition;     //舱位
        TextView planePrice;        //价格
        TextView planeState;        //中转，直飞状态

    }


    @Override
    public void onClick(View v) {

        // Calls the listener with no null check, so setShareBackListener must come before any tap.
        shareBack.shareBack();
    }

    public void setShareBackListener(ShareBackListener shareBack){

        this.shareBack=shareBack;


    }

    /**
     * Takes no arguments; the receiver learns only that some row's shared-flight label was tapped.
     */
    public interface ShareBackListener {
        public void shareBack();
    }

}
