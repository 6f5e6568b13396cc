/*
 * Binds a list of hotel order records to recycled ListView rows, one per order. Each row shows the
 * hotel name, address, stay dates with night and room counts, a price, a status name and an
 * optional marker image. The adapter holds the caller's list by reference, and clean() and
 * setOrderListData() change it and redraw. setWheretypeString() decides whether the marker can
 * appear at all. Each getView() call recomputes the night count from the order's check-in and
 * check-out strings.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.hotels.modle.MyHotelOrderListModel;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的-酒店-我的订单  类似待点评订单 列表适配器
 *
 */
public class MyHotelOrderListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: the constructor and setOrderListData() store the caller's
     * list, so clean() empties that same list.
     */
    private List<MyHotelOrderListModel> modelList = new ArrayList<>();
    private int k = 1;
    /**
     * Only the value "0", the default, lets getView() show the marker image; any other value hides
     * it on every row.
     */
    private String wheretypeString = "0";
    private Context context;
    /**
     * Shared by all rows and overwritten on each getView() call; it only carries the night count
     * from the date parse to the date text of the row being bound.
     */
    private int dayNumber;//入住天数

    public MyHotelOrderListAdapter(Context context, List<MyHotelOrderListModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    public void clean() {
        modelList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference without copying, so later changes the caller makes to that list
     * show up on the next redraw.
     */
    public void setOrderListData(List<MyHotelOrderListModel> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    public void setWheretypeString(String wheretypeString) {
        this.wheretypeString = wheretypeString;
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an order when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        MyHotelsViewHolder holder;
        // Views are found only for a newly inflated row; a recycled row reuses the holder in its
        // tag, so every view below must be set on each call or the previous order's value stays
        // visible.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hotels_listitem, parent, false);
            holder = new MyHotelsViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.myhotel_name);
            holder.tv_address = (TextView) view.findViewById(R.id.myhotel_address);
            holder.tv_date = (TextView) view.findViewById(R.id.myhotel_checkintime);
            holder.tv_price = (TextView) view.findViewById(R.id.myhotel_money);
            holder.tv_state = (TextView) view.findViewById(R.id.myhotel_state);
            holder.valetImage = (ImageView) view.findViewById(R.id.valetImage);
            view.setTag(holder);
        } else {
            holder = (MyHotelsViewHolder) view.getTag();
        }
        holder.tv_name.setText(modelList.get(position).getHotelName());
        holder.tv_address.setText(modelList.get(position).getHotelAddress());
        // DateFormat.parse reads from the start of the string and ignores trailing text, so a date
        // followed by a time still parses as that day.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        //入住时间
        Date beginDate = null;
        //离店时间
        Date endDate = null;
        try {
            beginDate = dfs.parse(modelList.get(position).getCheckInDate());
            endDate = dfs.parse(modelList.get(position).getCheckOutDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //入住天数=离店时间-入住时间
        if (beginDate != null && endDate != null) {
            dayNumber = DateUtils.getGapCount(beginDate, endDate);
        } else {
            dayNumber = 0;
        }
        if (!modelList.get(position).getCheckInDate().equals("") && !modelList.get(position).getCheckInDate().equals("null")) {
            holder.tv_date.setText(modelList.get(position).getCheckInDate().substring(0, 11) + " 至 " + modelList.get(position).getCheckOutDate().substring(0, 11) + "	 " + dayNumber + "晚/" + modelList.get(position).getRoomAmount() + "间");
        } else {
            // With no check-in date only the separator and the room count are shown, and the night
            // count is left out.
            holder.tv_date.setText(" 至 " + "	 " + modelList.get(position).getRoomAmount() + "间");
        }

        //预订加code的标识
        try {
            // The marker shows only in mode "0" and only when the order has a non-null, non-empty
            // purch_code; any exception hides it.
            if ("0".equals(wheretypeString)) {
                if (modelList.get(position).getPurch_code() == null || "".equals(modelList.get(position).getPurch_code())) {
                    holder.valetImage.setVisibility(View.GONE);
                } else {
                    holder.valetImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.valetImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.valetImage.setVisibility(View.GONE);
        }

        // This value is always overwritten by one of the branches below. A missing or
        // non-numeric ArrearsAmount is skipped here.
        try {
            holder.tv_price.setText((int) (Double.valueOf(modelList.get(position).getArrearsAmount()) + 0) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //全付或者月结，判断是不是系统的单子，或者是代理的单子
        if (modelList.get(position).getIsverify() == 1 && modelList.get(position).getTraveltype() == 1) {
            holder.tv_price.setText(String.valueOf(modelList.get(position).getOrder_price()));
        } else {
            if (modelList.get(position).getTraveltype() == 1) {
                //是否显示服务费
                if ("0".equals(modelList.get(position).getIsshowservice())) {
                    //显示原价
                    holder.tv_price.setText(String.valueOf(modelList.get(position).getOrder_price()));
                } else {
                    holder.tv_price.setText(String.valueOf(modelList.get(position).getServeramount() + modelList.get(position).getOrder_price()));
                }
            } else {
                //是否显示服务费
                if ("0".equals(modelList.get(position).getIsshowservice())) {
                    //显示原价
                    holder.tv_price.setText(String.valueOf(modelList.get(position).getOrder_price()));
                } else {
                    holder.tv_price.setText(String.valueOf(modelList.get(position).getServeramount() + modelList.get(position).getOrder_price()));
                }
            }
        }

        String state = modelList.get(position).getOrderStatusName();
        holder.tv_state.setText(state);
        return view;
    }

    //计算相差的时间几晚
    private String getTime(String start, String end) {
        String day = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = df.parse(start);
            Date d2 = df.parse(end);

            // 这样得到的差值是毫秒级别
            long diff = d1.getTime() - d2.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            day += (days + "晚/");
        } catch (Exception e) {
            e.getMessage();
            day = "";
        }
        return day;
    }

    /**
     * Holds the views found once per inflated row so recycled rows skip findViewById.
     */
    class MyHotelsViewHolder {
        public TextView tv_state, tv_price, tv_date, tv_address, tv_name;
        public ImageView valetImage;
    }
}
