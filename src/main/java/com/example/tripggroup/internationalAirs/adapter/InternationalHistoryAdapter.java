/*
 * Backs a list of search-history rows whose root views are sliding menus, and keeps only one row
 * slid open at a time. getView inflates each row, registers this adapter as that row's sliding
 * listener and sets the row's left panel to the screen width. The row then reports back through
 * onMenuIsopen and onMove. These two share the sldingMenuView field, so when one row starts
 * moving, the row that reported last is closed.
 */
package com.example.tripggroup.internationalAirs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.hotels.tool.Utils;
import com.example.tripggroup.hotels.views.SldingMenuView;
import com.example.tripggroup.internationalAirs.model.InternationalHistoryModel;
import com.example.tripggroup1.R;

import java.util.List;

/**
 *  国际历史查询adapter
 */
public class InternationalHistoryAdapter extends BaseAdapter implements SldingMenuView.SlidingLister{

    /**
     * History entries given at construction; getItem reads them by position.
     */
    private List<InternationalHistoryModel> historyList;
    private Context context;
    /**
     * Holds the row that last reported through onMenuIsopen. onMove compares against it to decide
     * whether to close that row.
     */
    public SldingMenuView sldingMenuView;


    public InternationalHistoryAdapter(Context context, List<InternationalHistoryModel> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    public int getCount() {

        return 4;
    }

    public Object getItem(int position) {
        return historyList.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {
            // The inflated root is cast to SldingMenuView below, so this layout's root must be
            // that view. The listener is registered once per inflated view, and recycled views
            // keep it.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_international_history, parent, false);
            holder = new ViewHolder();
            holder.fromCityText = (TextView) convertView.findViewById(R.id.fromCityText);
            holder.toCityText = (TextView) convertView.findViewById(R.id.toCityText);
            holder.oWDate = (TextView) convertView.findViewById(R.id.oWDate);
            holder.layout_left=(RelativeLayout)convertView.findViewById(R.id.layout_left);

            ((SldingMenuView)convertView).setSlidingLister(this);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // Runs for new and recycled rows alike, setting the left panel's width to the screen width
        // reported by Utils.
        ViewGroup.LayoutParams layoutParams=holder.layout_left.getLayoutParams();
        layoutParams.width= Utils.getScreenWidth(context);
        holder.layout_left.setLayoutParams(layoutParams);


        return convertView;
    }

    class ViewHolder{
        TextView fromCityText;
        TextView toCityText;
        TextView oWDate;
        RelativeLayout layout_left;
    }

    @Override
    public void onMove(SldingMenuView sldingMenu) {

        // Skips when no row has reported yet or when the moving row is the recorded one, so only a
        // different row gets closed.
        if (sldingMenuView!=sldingMenu&&sldingMenuView!=null){

            sldingMenuView.close();

        }

    }

    @Override
    public void onMenuIsopen(SldingMenuView sldingMenu, Boolean isopen) {

        // Records the row whatever isopen says, so a row that just closed also becomes the one
        // onMove will close next.
        sldingMenuView=sldingMenu;

    }

}
