/*
 * Shows recent flight searches, one row per inner list of history entries. setData replaces the
 * outer list and clearListView empties it, and both redraw the list. getView lays out each row
 * from the row's first entry according to that entry's flag. OW shows one date. RT shows both
 * dates, taking the return date from the second entry.
 */
package com.example.tripggroup.internationalAirs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.plane.model.PlaneHistoryNewModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class InternationalNewHistoryAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is zero before setData. Each inner list needs at least one entry,
     * because getView reads index 0.
     */
    private List<ArrayList<PlaneHistoryNewModel>> historyList = new ArrayList<>();
    private Context context;


    public InternationalNewHistoryAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {

        return historyList.size();
    }

    public Object getItem(int position) {

        return historyList.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    /**
     * Keeps the caller's list object itself, so a later clearListView also empties the caller's
     * list.
     */
    public void setData(List<ArrayList<PlaneHistoryNewModel>> historyList) {

        this.historyList = historyList;

        notifyDataSetChanged();

    }

    //清除数据


    public void clearListView() {

        // Clears in place. If the list passed to setData is unmodifiable, clear throws
        // UnsupportedOperationException.
        historyList.clear();
        notifyDataSetChanged();


    }


    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_new_history_item, parent, false);
            holder = new ViewHolder();

            holder.fromCity = (TextView) convertView.findViewById(R.id.fromCity);
            holder.toCity = (TextView) convertView.findViewById(R.id.toCity);
            holder.oWrTImageView = (ImageView) convertView.findViewById(R.id.oWrTImageView);
            holder.startTxt = (TextView) convertView.findViewById(R.id.startTxt);
            holder.startDate = (TextView) convertView.findViewById(R.id.startDate);
            holder.returnTxt = (TextView) convertView.findViewById(R.id.returnTxt);
            holder.returnDate = (TextView) convertView.findViewById(R.id.returnDate);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }


        // Only the first entry decides the layout and supplies the cities and the first date.
        PlaneHistoryNewModel planeHistoryNewModel = historyList.get(position).get(0);

        // A null flag makes this switch throw NullPointerException. Flags other than OW and RT
        // leave a recycled row showing its previous content.
        switch (planeHistoryNewModel.getFlag()) {
            case "OW":

                // OW must hide these three views explicitly, because a recycled RT row leaves them
                // visible.
                holder.startTxt.setVisibility(View.GONE);
                holder.returnTxt.setVisibility(View.GONE);
                holder.returnDate.setVisibility(View.GONE);

                holder.fromCity.setText(planeHistoryNewModel.getFromCity());
                holder.toCity.setText(planeHistoryNewModel.getToCity());
                holder.startDate.setText(planeHistoryNewModel.getOwWeek());
                holder.oWrTImageView.setImageResource(R.drawable.newinternation);

                break;
            case "RT":
                holder.startTxt.setVisibility(View.VISIBLE);
                holder.returnTxt.setVisibility(View.VISIBLE);
                holder.returnDate.setVisibility(View.VISIBLE);
                holder.fromCity.setText(planeHistoryNewModel.getFromCity());
                holder.toCity.setText(planeHistoryNewModel.getToCity());
                holder.startDate.setText(planeHistoryNewModel.getOwWeek());

                holder.oWrTImageView.setImageResource(R.drawable.new_palne_head02);
                // A round trip without a second entry throws IndexOutOfBoundsException here, which
                // is caught and printed. The return date then keeps the recycled row's old text.
                try {
                    PlaneHistoryNewModel r_planeHistoryNewModel = historyList.get(position).get(1);
                    holder.returnDate.setText(r_planeHistoryNewModel.getOwWeek());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;


            default:

                break;
        }


        return convertView;
    }


    /**
     * Caches a row's child views in the row's tag so findViewById runs once per inflated view.
     */
    class ViewHolder {


        TextView fromCity;
        TextView toCity;
        ImageView oWrTImageView;      //显示图标是单选还是多选的
        TextView startTxt;        //往返图标
        TextView startDate;        //扇段1显示时间
        TextView returnTxt;     //多程2区间
        TextView returnDate;    //扇段2显示时间


    }


}
