/*
 * Renders the order list, one row per string map: date, status, route, takeoff time, carrier and
 * flight number, and a total that includes insurance. For orders whose "order_type" is "1", the
 * status and the public-pay flag decide whether the row shows a confirm button or the status
 * label. The confirm button's listener comes from an array, indexed by row position, passed in
 * through setConfirmorangeOnclickInterface. setIsPublicPay must be called before such rows are
 * bound, because getView calls equals on isPublicPay.
 */
package com.example.tripggroup.test.interplane.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.List;
import java.util.Map;

public class PlaneInterOrderListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> ltmap;
    private Context context;
    private View.OnClickListener [] listener;
    private String isPublicPay;
    /**
     * Null or empty input is stored as "", so only the exact string "Y" marks the list as public
     * pay.
     */
    public void setIsPublicPay(String s){
        if(s==null||s.equals(""))
            isPublicPay ="";
        else isPublicPay=s;
    }
    public PlaneInterOrderListAdapter(Context c, List<Map<String, String>> l) {
        mInflater = LayoutInflater.from(c);
        this.context = c;
        this.ltmap = l;
    }

    @Override
    public int getCount() {

        return ltmap.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the row's map; the row id is simply its position.
        return ltmap.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh row, so visibility changes made for one row never carry over
        // into another row.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.activity_passengerorders_item,
                null);
        holder.date = (TextView) convertView.findViewById(R.id.time);
        holder.reserve = (TextView) convertView.findViewById(R.id.reserve);
        holder.route = (TextView) convertView.findViewById(R.id.route);
        holder.takeofftime = (TextView) convertView.findViewById(R.id.takeofftime_data);
        holder.landingairport = (TextView) convertView.findViewById(R.id.landingairport_data);
        holder.money = (TextView) convertView.findViewById(R.id.money);
        convertView.setTag(holder);
        holder.confirmorange = (TextView) convertView
                .findViewById(R.id.confirmorange);
        // Both views are tagged with the row position, so a shared click listener can tell which
        // order was clicked.
        holder.reserve.setTag(position);

        holder.confirmorange.setTag(position);

        // The "insurance" value must parse as a number; Double.parseDouble throws on a missing or
        // non-numeric value.
        Double insurancemoney=Double.parseDouble(ltmap.get(position).get("insurance"));
        holder.date.setText(ltmap.get(position).get("order_dtime"));
        holder.reserve.setText(ltmap.get(position).get("order_status"));
        holder.route.setText(ltmap.get(position).get("flight_sections"));
        holder.takeofftime.setText(ltmap.get(position).get("takeofftime"));
        // The three values are joined with no separator; a missing key shows up as the text
        // "null".
        holder.landingairport.setText(ltmap.get(position).get("carrName")+ltmap.get(position).get("order_company")+ltmap.get(position).get("order_number"));
        // Total is order_totalprice plus 20 times insurance, cut to an int toward zero: 1500.5 +
        // 20 × 30 = 2100.5, shown as "￥2100".
        holder.money.setText("￥"+(int)((Double.parseDouble(ltmap.get(position).get("order_totalprice")))+(Double)(20*insurancemoney)));
        String status = ltmap.get(position).get("order_status");
        Log.e("订单状态", status);
        String orderType = ltmap.get(position).get("order_type");
        String order_resid=ltmap.get(position).get("order_resid");
        Log.e("yang","list size ===> "+ltmap.size());

        // Only orders of type "1" can ever show the confirm button; every other type hides it.
        if ("1".equals(orderType)) {
            // For a new order, public-pay rows keep the status label and hide the button; other
            // rows swap the label for the button.
            if ("新订单".equals(status)){
                // 当是公务单的时候 ：新订单 状态不显示“确定出票”的按钮
                if(isPublicPay.equals("Y")){
                    holder.confirmorange.setVisibility(View.GONE);
                }else{
                    holder.reserve.setVisibility(View.GONE);
                    holder.confirmorange.setVisibility(View.VISIBLE);
                    // listener must already be set, and a row gets a click handler only if the
                    // array has an entry at its position.
                    if(position<listener.length) {
                        holder.confirmorange.setOnClickListener(listener[position]);
                    }
                }
            }else if("确认出票".equals(status)){
                // A confirmed-ticketing order shows its status text instead of the button.
                holder.confirmorange.setVisibility(View.GONE);
                holder.reserve.setVisibility(View.VISIBLE);
                holder.reserve.setText(status);
            }else{
                holder.confirmorange.setVisibility(View.GONE);
            }

        }else{
            holder.confirmorange.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Null is ignored, so the array set earlier is kept.
     */
    public void setConfirmorangeOnclickInterface(View.OnClickListener [] listener){
        if(listener!=null)
            this.listener=listener;
    }
    /**
     * Holds one row's child views, filled fresh on every getView call.
     */
    public final class ViewHolder {
        public TextView flight;
        public TextView date;
        public TextView reserve;
        public TextView route;
        public TextView takeofftime;
        public TextView landingairport;
        public TextView money;
        public TextView confirmorange;
    }

}
