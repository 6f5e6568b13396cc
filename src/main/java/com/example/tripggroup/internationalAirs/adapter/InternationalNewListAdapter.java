/*
 * Binds flight-search results to list rows the way InternationalListAdapter does, but reads names
 * already resolved on the leg objects instead of looking them up in the model's maps. For each F
 * list entry, getView uses the segment group coded S1 for times, airports, duration, airline, day
 * offset and transfer stop. It uses the entry's first sH entry for price and cabin codes, which
 * are turned into names through the model's r map. setList replaces the model and redraws. Taps on
 * the shared-flight label go to the listener from setShareBackListener, which must be set first.
 */
package com.example.tripggroup.internationalAirs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.HFlightModle;
import com.example.tripggroup.internationalAirs.model.HModels;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.internationalAirs.model.RModels;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup.internationalAirs.model.SHModels;
import com.example.tripggroup1.R;

/**
 * 国际机票列表适配器
 */

public class InternationalNewListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * An empty model lets the list render before setList. getCount needs its F list to be
     * non-null.
     */
    private InternationalListModel internationalInfo = new InternationalListModel();

    private Context context;
    private ShareBackListener shareBack;

    public InternationalNewListAdapter(Context context) {
        this.context = context;
    }

    public void setList(InternationalListModel internationalInfo) {
        this.internationalInfo = internationalInfo;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {

        return internationalInfo.getFList().size();
    }

    @Override
    public Object getItem(int position) {
        return internationalInfo.getFList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {

            convertView =LayoutInflater.from(context).inflate(R.layout.activity_international_item,parent,false);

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
        }else {

            holder = (ViewHolder) convertView.getTag();

        }


        FModels fModels = internationalInfo.getFList().get(position);

        // Both stay as empty defaults: sFlightModels when no group has code S1, and hModel when
        // reading the first sH entry fails.
        SFModels sFlightModels = new SFModels();
        HModels hModel = new HModels();

        // The loop does not break, so the last group coded S1 wins.
        for (int i=0;i<fModels.getsFModels().size();i++){


            if ("S1".equals(fModels.getsFModels().get(i).getFlightCode())){


                sFlightModels =fModels.getsFModels().get(i);


            }


        }



        try {
            // A failure here is printed and the empty default is kept, so the price block below
            // works on that default.
            hModel  = fModels.getsHFModels().get(0);
        }catch (Exception e){

            e.printStackTrace();

        }

        if (sFlightModels.getsFlightModel()!=null) {

            // Only the first leg is shown. Its airport names come straight from the leg, and a
            // name over five characters, such as a six-character one, shows the full-name label.
            SFlightModle sFlightModle = sFlightModels.getsFlightModel().get(0);


            //起降时间
            holder.startTime.setText(sFlightModle.getDepTime());
            holder.endTime.setText(sFlightModle.getArrTime());

            holder.startAirport.setText(sFlightModle.getNewDepAirportName());
            if (sFlightModle.getNewDepAirportName().length()>5){
                holder.startAirportTxt.setVisibility(View.VISIBLE);

            }
            else {

                holder.startAirportTxt.setVisibility(View.GONE);

            }


            holder.endAirport.setText(sFlightModle.getNewArrAirportName());
            if (sFlightModle.getNewArrAirportName().length()>5){
                holder.endAirportTxt.setVisibility(View.VISIBLE);
            }
            else {

                holder.endAirportTxt.setVisibility(View.GONE);

            }



            String longTime = sFlightModle.getTimeofFlight();

            // A null flight time becomes an empty string before it is formatted.
            if (sFlightModle.getTimeofFlight()==null){


                longTime ="";
            }

            holder.longTime.setText(CommonMethod.longHourMinute(longTime));



            if (sFlightModels.getS1FlightModle()!=null){

                // The airline short name is read from the first S1 entry. Over five characters
                // shows the sign label, and the shared-flight label shows for anything but exactly
                // the empty string.
                S1FlightModle s1FlightModle =sFlightModels.getS1FlightModle().get(0);

                //航空公司
                String airCompanyAbb = s1FlightModle.getNewAirAbbCompany();
                holder.airportCompany.setText(airCompanyAbb);

                if (airCompanyAbb.length()>5){
                    holder.airportCompanySign.setVisibility(View.VISIBLE);
                }else {
                    holder.airportCompanySign.setVisibility(View.GONE);
                }
                if ("".equals(s1FlightModle.getSharedflightNum())){
                    holder.shareTxt.setVisibility(View.GONE);
                }else {
                    holder.shareTxt.setVisibility(View.VISIBLE);

                }

            }

            // Arrival date goes before departure date. A nonzero result such as 2 shows "+2天";
            // zero hides the label and keeps its space.
            int dayNumber = CommonMethod.getDifferTime(sFlightModle.getArrDate(),sFlightModle.getDepDate());


            if (dayNumber==0){

                holder.daysNumber.setVisibility(View.INVISIBLE);
            }else {

                holder.daysNumber.setText("+"+dayNumber+""+"天");
                holder.daysNumber.setVisibility(View.VISIBLE);


            }

            try {


                // Empty or "0" means nonstop. A count of "1" always shows the leg's transfer city,
                // with no fallback to a count. Other counts, such as "3", show "3次".
                if ("".equals(sFlightModle.getTransferNum())||"0".equals(sFlightModle.getTransferNum())){

                    holder.planeState.setVisibility(View.GONE);
                    holder.airportState.setText("直飞");
                }else {
                    holder.planeState.setVisibility(View.VISIBLE);
                    holder.planeState.setText("中转");
                    if ("1".equals(sFlightModle.getTransferNum())){


                            // Five or more characters shows the extra label here, against more
                            // than five for airport names.
                            if (sFlightModle.getNewTransferCity().length()>=5){
                                holder.airportStateTxt.setVisibility(View.VISIBLE);
                            }else {
                                holder.airportStateTxt.setVisibility(View.GONE);
                            }
                            holder.airportState.setText(sFlightModle.getNewTransferCity());

                    }else {

                        holder.airportState.setText(sFlightModle.getTransferNum()+"次");

                    }


                }



            }catch (NumberFormatException e){

                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }


        }

        //价格，舱位


            try {


                // The price is the first flight of the first sH entry, with every ".00" removed,
                // so "3560.00" becomes "3560".
                holder.planePrice.setText(hModel.getsHModels().get(0).gethFlightModel().get(0).getTotal_price().replace(".00", ""));


                // Cabin codes come from the sH entry's flight code, split on commas. Known codes
                // map to cabin types through the r map, and other codes become the code followed
                // by 舱, joined with "+".
                String code = hModel.getsHModels().get(0).getFlightCode();

                String[] cabin = code.split(",");

                String cabinTxt = "";

                for (int z = 0; z < cabin.length; z++) {


                    if (internationalInfo.getrHashMap().containsKey(cabin[z])) {


                        if (cabinTxt.length() == 0) {


                            cabinTxt = internationalInfo.getrHashMap().get(cabin[z]).getCabinType();
                        } else {

                            cabinTxt = cabinTxt + "+" + internationalInfo.getrHashMap().get(cabin[z]).getCabinType();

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

                // Failures are printed and swallowed. Whatever was set before the failure stays,
                // and the rest keeps what a recycled row last showed.
                e.printStackTrace();

            }


        // Set on every bind, with this adapter as the one listener for all rows.
        holder.shareTxt.setOnClickListener(this);

        return convertView;
    }



    class ViewHolder{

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


        // No null check, so the listener must be set before any tap.
        shareBack.shareBack();
    }

    public interface ShareBackListener {
        public void shareBack();
    }
    public void setShareBackListener(ShareBackListener shareBack){

        this.shareBack=shareBack;


    }
}
