/*
 * Adapts an InterListModel of international flight results to list rows, one row per FModels
 * entry. getView reuses row views through a ViewHolder, then picks the row's segment with flight
 * code "S1". From its first flight it fills the times, the airport names from the airport map, the
 * duration and the day offset. It reads the airline and flight number from that segment's first
 * leg and the airline map, and sets a direct, stop or transfer label. It finally takes the price
 * and a highlight badge from the HModels entry whose flag code matches the row's.
 */
package com.example.tripggroup.interAirs.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.interAirs.model.AModels;
import com.example.tripggroup.interAirs.model.FModels;
import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.HModels;
import com.example.tripggroup.interAirs.model.InterListModel;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.interAirs.model.S1FlightModle;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.interAirs.model.SFlightModle;
import com.example.tripggroup1.R;

import java.util.HashMap;
import java.util.List;

public class InterListAdapter extends BaseAdapter {
    private Context context;
    /**国际航班列表数据*/
    private InterListModel internationalInfo = new InterListModel();

    public InterListAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setList(InterListModel internationalInfo) {
        // The model is stored by reference, and notifyDataSetChanged makes the list call getView
        // again for the visible rows.
        this.internationalInfo = internationalInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count and getItem both come from the same FList, so position indexes a single
        // FModels.
        return internationalInfo.getFList().size();
    }

    @Override
    public Object getItem(int position) {
        return internationalInfo.getFList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different flight after setList changes
        // the list.
        return position;
    }

    /**
     * The row's sub-views are cached in its tag, so findViewById runs only once per inflated row
     * and recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView startTime;
        TextView endTime;
        TextView longTime;
        TextView daysNumber;
        TextView startAirport;
        TextView startAirportTxt;
        TextView endAirport;
        TextView endAirportTxt;
        TextView airportState;
        TextView airportCompany;
        TextView planePrice;
        TextView planeState;
        ImageView selectedImg;
        ImageView startImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the list's layout
            // params while leaving attachment to the ListView.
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
            holder.airportCompany = (TextView) convertView.findViewById(R.id.airportCompany);
            holder.planePrice = (TextView) convertView.findViewById(R.id.planePrice);
            holder.planeState = (TextView) convertView.findViewById(R.id.planeState);
            holder.selectedImg = (ImageView) convertView.findViewById(R.id.selectedImg);
            holder.startImage = (ImageView) convertView.findViewById(R.id.startImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, PModels> pmap = internationalInfo.getpHashMap();
        HashMap<String, AModels> amap = internationalInfo.getaHashMap();
        FModels fModels = internationalInfo.getFList().get(position);
        List hModelsList = internationalInfo.getHList();
        // 取出S1对应的航段
        SFModels sfModels = new SFModels();
        // If several segments have code "S1", the last one wins. If none does, the empty SFModels
        // created above stays in place and the null check below decides whether anything is drawn.
        for (int i = 0; i < fModels.getsFModels().size(); i++) {
            if ("S1".equals(fModels.getsFModels().get(i).getFlightCode()))
            sfModels = fModels.getsFModels().get(i);
        }
        if (sfModels.getsFlightModel() != null){
            // Only the first flight of the segment supplies the times, airports, duration, day
            // offset and transfer data.
            SFlightModle sFlightModle = sfModels.getsFlightModel().get(0);
            holder.startTime.setText(sFlightModle.getDepTime());
            holder.endTime.setText(sFlightModle.getArrTime());
            // The departure code is checked before its lookup, and the arrival code before its own.
            if (pmap.containsKey(sFlightModle.getDepAirCode())){
                holder.startAirport.setText(pmap.get(sFlightModle.getDepAirCode()).getAirportAbbName());
                // The extra text view appears only for abbreviated names longer than five
                // characters, so a six-character name shows it and a five-character name hides it.
                if (pmap.get(sFlightModle.getDepAirCode()).getAirportAbbName().length() > 5){
                    holder.startAirportTxt.setVisibility(View.VISIBLE);
                }else {
                    holder.startAirportTxt.setVisibility(View.GONE);
                }

                if (pmap.containsKey(sFlightModle.getArrAriCode())){
                    holder.endAirport.setText(pmap.get(sFlightModle.getArrAriCode()).getAirportAbbName());
                    if (pmap.get(sFlightModle.getArrAriCode()).getAirportAbbName().length() > 5){
                        holder.endAirportTxt.setVisibility(View.VISIBLE);
                    }else {
                        holder.endAirportTxt.setVisibility(View.GONE);
                    }
                }
            }
            String flightTime = sFlightModle.getTimeofFlight();
            // A null duration becomes an empty string before it is formatted by
            // CommonMethod.longHourMinuteE.
            if (sFlightModle.getTimeofFlight() == null){
                flightTime = "";
            }
            holder.longTime.setText(CommonMethod.longHourMinuteE(flightTime));
            if (sfModels.getS1FlightModle() != null){
                S1FlightModle s1FlightModle = sfModels.getS1FlightModle().get(0);
                // The first leg supplies the airline and flight number, and the airline code must
                // be a key of the airline map or get returns null. With two or more legs the text
                // gets the suffix "等".
                String airlineCompany = amap.get(s1FlightModle.getAirline()).getAirAbbCompany();
                String flightNum = s1FlightModle.getFlightNumString();
                if (sfModels.getS1FlightModle().size() > 1){
                    holder.airportCompany.setText(airlineCompany + flightNum + "等");
                }else {
                    holder.airportCompany.setText(airlineCompany + flightNum);
                }
                CommonMethod.TicketIcons(context, holder.startImage, s1FlightModle.getAirline());
            }
            // The day offset is the arrival date minus the departure date as computed by
            // getDifferTime. Zero hides the badge with INVISIBLE, which keeps its space, and 1
            // shows "+1天".
            int date = CommonMethod.getDifferTime(sFlightModle.getArrDate(), sFlightModle.getDepDate());
            if (date == 0){
                holder.daysNumber.setVisibility(View.INVISIBLE);
            }else {
                holder.daysNumber.setText("+" + date + "天");
                holder.daysNumber.setVisibility(View.VISIBLE);
            }

            try {
                // An empty or "0" transfer count counts as no transfer. Stop counts are then
                // summed over all legs, so legs with "0" and "1" give 1 and the stop label is
                // shown.
                if ("".equals(sFlightModle.getTransferNum()) || "0".equals(sFlightModle.getTransferNum())){
                    int stopNumber = 0;
                    for (int i = 0; i < sfModels.getS1FlightModle().size(); i++) {
                        stopNumber = stopNumber + Integer.valueOf(sfModels.getS1FlightModle().get(i).getStopNum());
                    }
                    if (stopNumber == 0){
                        holder.planeState.setVisibility(View.GONE);
                    }else {
                        holder.planeState.setVisibility(View.VISIBLE);
                        holder.planeState.setText("经停");
                    }
                    holder.airportState.setText("直飞");
                }else {
                    holder.planeState.setVisibility(View.VISIBLE);
                    holder.planeState.setText("中转");
                    // Exactly one transfer whose airport is in the airport map shows that
                    // airport's city. Any other count, or an unknown airport, shows the count
                    // followed by "次", such as "2次".
                    if ("1".equals(sFlightModle.getTransferNum())){
                        if (pmap.containsKey(sFlightModle.getTransferAir())) {
                            holder.airportState.setText(pmap.get(sFlightModle.getTransferAir()).getAirportCity());
                        } else {
                            holder.airportState.setText(sFlightModle.getTransferNum() + "次");
                        }
                    } else {
                        holder.airportState.setText(sFlightModle.getTransferNum() + "次");
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every price entry is scanned, and each one whose flag code matches the row's
            // overwrites the price and badge, so the last match wins.
            for (int i = 0; i < hModelsList.size(); i++) {
                HModels hModels = (HModels) hModelsList.get(i);
                if (hModels.gethFlagCode().equals(fModels.getfFlagCode())){
                    HFlightModle hFlightModle = hModels.getsHModels().get(0).gethFlightModel().get(0);
                    // The price comes from the first flight of the entry's first sub-model, with
                    // ".00" removed, so "1520.00" shows as "1520".
                    holder.planePrice.setText(hFlightModle.getTotal_price().replace(".00", ""));
                    // The badge checks lowest price first, then shortest time, then the
                    // cheap-and-time-saving flag. Only the first true flag is shown, and with none
                    // set the badge is made invisible.
                    if (hFlightModle.isPriceLowest()){
                        holder.selectedImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inter_selected_price));
                        holder.selectedImg.setVisibility(View.VISIBLE);
                    }else if (hFlightModle.isTimeShortest()){
                        holder.selectedImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.inter_selected_long_time));
                        holder.selectedImg.setVisibility(View.VISIBLE);
                    }else if (hFlightModle.isCheapSaveTime()){
                        holder.selectedImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.inter_selected_low_time));
                        holder.selectedImg.setVisibility(View.VISIBLE);
                    }else {
                        holder.selectedImg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        return convertView;
    }

}
