/*
 * Shows past train searches, one row each with origin, destination, date with weekday, and price.
 * The list starts empty until SetList swaps in a new list and triggers a redraw. getView caches
 * each row's views in a ViewHolder kept in the view's tag, so findViewById runs only when a row is
 * inflated.
 */
package com.example.tripggroup.trainsection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.trainsection.model.TrainHistoryModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票历史记录适配器
 */
public class TrainHistoryAdapter extends BaseAdapter
{
    private Context context;
	private List<TrainHistoryModel> list=new ArrayList<TrainHistoryModel>();

    public TrainHistoryAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Stores the given list itself rather than a copy, then notifies the view so getCount and
     * getView read the new data.
     */
    public void SetList(List<TrainHistoryModel> ls)
    {
        this.list = ls;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return this.list.size();
    }

    @Override
    public Object getItem(int location)
    {
        return list.get(location);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        // New rows are inflated and get a holder through setTag; recycled rows take theirs back
        // through getTag.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(com.example.tripggroup1.R.layout.newtrainhistoryitem, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.fromCityText = (TextView)convertView.findViewById(R.id.fromCityText);
            viewHolder.toCityText = (TextView)convertView.findViewById(R.id.toCityText);
            viewHolder.oWDate = (TextView)convertView.findViewById(R.id.oWDate);
            viewHolder.price = (TextView)convertView.findViewById(R.id.price);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // City fields may hold comma-separated parts, and only the first part is shown: "A,B"
        // shows "A".
        String[] fromCities = list.get(position).getFromCity().split(",");
        String[] toCities = list.get(position).getToCity().split(",");
        viewHolder.fromCityText.setText(fromCities[0]);
        viewHolder.toCityText.setText(toCities[0]);
        viewHolder.price.setText(list.get(position).getPrice());
        
        String newdate = null;
        String week = null;
        //日期
        try {
        	// Takes the first ten characters as the date. If this or the formatting throws,
        	// newdate and week stay null and the text concatenation below writes "null" in their
        	// place.
        	String oldDate = list.get(position).getDate().substring(0,10);
        	week = CommonMethod.getZhWeek(oldDate);
        	newdate = HMPublicMethod.formatTimeBar(oldDate);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        viewHolder.oWDate.setText(newdate+"  "+week);
        
        return convertView;
    }

    /**
     * One holder is attached to each inflated row view to hold its looked-up subviews.
     */
    class ViewHolder
    {
    	TextView fromCityText;//出发城市
    	TextView toCityText;//抵达城市
    	TextView oWDate;//日期
    	TextView price;//价格
    	RelativeLayout layout_left;
    	RelativeLayout for_new_act;
    }
}
