/*
 * Binds a list of HistoryListInfo days to rows of the history-record layout, one row per day
 * showing date, weekday, clock times and status. Rows are recycled through a ViewHolder kept in
 * the view tag. The status text turns red unless the day is a rest day or its status reads as
 * normal.
 */
package com.example.tripggroup.main.hm.signcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.main.hm.signcard.model.HistoryListInfo;
import com.example.tripggroup1.R;

import java.util.List;

/**
 * 考勤历史记录列表：日期、星期、打卡时间、状态（异常、缺勤标红）
 */
public class HistoryRecordAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<HistoryListInfo> mList;

    public HistoryRecordAdapter(Context context, List<HistoryListInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and looks up the four text views only for a new row. Recycled rows
        // reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_work_history_record, parent, false);
            holder = new ViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_history_record_date);
            holder.tvWeek = (TextView) convertView.findViewById(R.id.tv_item_history_record_week);
            holder.tvTimes = (TextView) convertView.findViewById(R.id.tv_item_history_record_times);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_history_record_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryListInfo info = mList.get(position);
        holder.tvDate.setText(info.getDate());
        holder.tvWeek.setText(info.getWeek());
        holder.tvTimes.setText(info.getClockTimes());
        holder.tvStatus.setText(info.getStatus());
        // Type 0, or a status of "正常", counts as normal. For example, a type 2 day with status
        // "缺勤" is drawn red, while a type 0 day is always dark grey whatever its status.
        boolean normal = info.getType() == 0 || "正常".equals(info.getStatus());
        holder.tvStatus.setTextColor(normal ? Color.parseColor("#333333") : Color.RED);
        return convertView;
    }

    static class ViewHolder {
        TextView tvDate;
        TextView tvWeek;
        TextView tvTimes;
        TextView tvStatus;
    }
}
