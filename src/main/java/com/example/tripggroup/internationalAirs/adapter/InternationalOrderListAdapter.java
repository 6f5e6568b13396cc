/*
 * Shows international orders as list rows, each with price, status and one inflated sub-row per
 * route of the order's first passenger. data starts unset, so setData must come before the list
 * asks for rows or cleanData is called; both methods notify the list to redraw. getView rebuilds
 * the route sub-rows on every call.
 */
package com.example.tripggroup.internationalAirs.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.internationalAirs.model.InternationalOrderListModel;
import com.example.tripggroup1.R;

import java.util.List;

public class InternationalOrderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * setData keeps the caller's list itself, and cleanData empties that same list in place.
     */
    private List<InternationalOrderListModel> data;



    public void cleanData() {
        data.clear();
        notifyDataSetChanged();
    }

    public InternationalOrderListAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
    }

    public void setData(List<InternationalOrderListModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Rows expose no item or id: getItem returns null and every id is 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InternationalViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.international_order_list_item, parent, false);
            viewHolder = new InternationalViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InternationalViewHolder) convertView.getTag();
        }
        viewHolder.price.setText(data.get(position).getOrder_price());
        viewHolder.state.setText(data.get(position).getOrder_status_name());
        // Route views are rebuilt from scratch on each call, so a reused row drops the previous
        // order's routes.
        viewHolder.lepLayout.removeAllViews();

        try {

            // Only the first passenger's routes are drawn; each route is a map read by keys such
            // as tdep_city and tarr_city.
            InternationalOrderListModel.NewPassengers item = data.get(position).getPassengers().get(0);

            // One sub-row per route; an exception anywhere stops the loop, and the routes already
            // added stay in the row.
            for (int i = 0; i < item.getRoutes().size(); i++) {

                // Inflated against parent for its layout params but not attached; addView below
                // attaches it to the row.
                View lepView = inflater.inflate(R.layout.international_lep_layout, parent, false);
                LinearLayout line = (LinearLayout) lepView.findViewById(R.id.lepLineLayout);

                // 最后一条线隐藏
                if ((item.getRoutes().size() != 0) &&
                        (i == (item.getRoutes().size() - 1))) {

                    line.setVisibility(View.GONE);
                }

                TextView fromCity = (TextView) lepView.findViewById(R.id.lepFromCity);
                TextView toCity = (TextView) lepView.findViewById(R.id.lepToCity);
                TextView date = (TextView) lepView.findViewById(R.id.lepPlaneDate);
                TextView planeNum = (TextView) lepView.findViewById(R.id.lepPlanNum);

                fromCity.setText(item.getRoutes().get(i).get("tdep_city"));
                toCity.setText(item.getRoutes().get(i).get("tarr_city"));
                date.setText(item.getRoutes().get(i).get("tdep_date"));
                // Airline code and flight number are joined with no space, e.g. CA and 981 give
                // CA981.
                planeNum.setText(item.getRoutes().get(i).get("tairway") + item.getRoutes().get(i).get("tflightno"));

                viewHolder.lepLayout.addView(lepView);

            }


        } catch (Exception e) {
            // 没有航线数据则报空指针
            Log.e("InternationalOrderList", "国际机票航段为null");
        }

        return convertView;
    }

    /**
     * Its views are looked up once per new row and kept in the row's tag.
     */
    class InternationalViewHolder {
        TextView price;
        TextView state;
        LinearLayout lepLayout;
        InternationalViewHolder(View convertView) {
            price = (TextView) convertView.findViewById(R.id.orderPrice);
            state = (TextView) convertView.findViewById(R.id.orderState);
            lepLayout = (LinearLayout) convertView.findViewById(R.id.lepLayout);
        }
    }
}
