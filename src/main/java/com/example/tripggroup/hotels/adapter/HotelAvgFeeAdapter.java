/*
 * Lists the people sharing a hotel room with each person's share of the room price. The price is
 * split evenly in whole units, and the first person takes the remainder. The first and last rows
 * use their own layouts. A small holder caches child-view lookups for each row.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelAvgFeeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<HotelFellowModel> resultList;
    private int roomPrice;

    /**
     * The list is stored as given, not copied, and roomPrice is in whole units. Division by the
     * list size in getView assumes the list is not empty whenever rows are drawn.
     */
    public HotelAvgFeeAdapter(Context context, ArrayList<HotelFellowModel> resultList,int roomPrice){
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.resultList = resultList;
        this.roomPrice = roomPrice;
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so getView is never asked to divide by its size.
        return resultList != null? resultList.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView == null){
            // The layout is chosen only when a row is inflated: the top layout for position 0, the
            // bottom layout for the last position, the middle layout otherwise. When there is one
            // person, the position-0 check wins and the top layout is used.
            if(position == 0){
                convertView = inflater.inflate(R.layout.item_hotel_fee_top,parent,false);
            }else if(position == getCount() - 1 ){
                convertView = inflater.inflate(R.layout.item_hotel_fee_bottom,parent,false);
            }else{
                convertView = inflater.inflate(R.layout.item_hotel_fee, parent,false);
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag() ;
        }

        TextView name = (TextView)viewHolder.getView(R.id.name);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.hotel_fee_notice);
        TextView fee = (TextView)viewHolder.getView(R.id.fee);
        RelativeLayout itemMain = (RelativeLayout)viewHolder.getView(R.id.item_main);

        String show_name = resultList.get(position).getRealname();
        name.setText(show_name);

        // Integer division gives the even share, and the first row absorbs what is left. For a
        // price of 100 split among 3 people, rows 1 and 2 show 33 and row 0 shows 100 - 33*2 = 34,
        // so the shares add up to the full price.
        if(roomPrice % resultList.size() == 0){
            fee.setText("￥" + String.valueOf(roomPrice/resultList.size()) + "元");
        }else{
            //不能除尽先算被除数向下取余，然后第一个人特殊出来
            if(position == 0){
                fee.setText("￥" + String.valueOf(roomPrice-((roomPrice/resultList.size()) * (resultList.size()-1))) + "元");
            }else{
                fee.setText("￥" + String.valueOf(roomPrice/resultList.size()) + "元");
            }
        }

        return convertView;
    }
    /**
     * Caches each child view by ID for one row, so findViewById runs at most once per ID for that
     * row.
     */
    private static class ViewHolder {

        private View convertView;
        private Map<Integer, View> mCacheViews;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
            mCacheViews = new HashMap<>();
        }

        /**
         * The check uses containsKey, so an ID that is not found is cached as null and is not
         * searched again.
         */
        public View getView(int viewId) {
            View view;
            if (mCacheViews.containsKey(viewId)) {
                view = mCacheViews.get(viewId);
            } else {
                view = convertView.findViewById(viewId);
                mCacheViews.put(viewId, view);
            }
            return view;
        }
    }
}
