/*
 * Inflates hotel_children rows for a list of HotelRoomModel and attaches to each new row a holder
 * of its looked-up child views. setData swaps in the list and redraws, and getCount and getItem
 * read that list, so setData must come first. getView creates or reuses a row and returns it
 * without writing any model data into the holder's views.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.hotels.modle.HotelRoomModel;
import com.example.tripggroup.shuttle.common.CarImageLoader;
import com.example.tripggroup1.R;

import java.util.List;

/**
 * 酒店房型列表的adapter
 */
public class HotelRoomTypeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<HotelRoomModel> data;

    public HotelRoomTypeAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // Prepares the image loader helper when the adapter is built, before any rows are created.
        CarImageLoader.preperImageLoader();
    }

    public void setData(List<HotelRoomModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the layout_* attributes on the inflated root are not resolved
            // against the parent list.
            convertView = inflater.inflate(R.layout.hotel_children, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so the views are not looked up
            // again.
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }


    /**
     * 内部类优化
     */
    class ViewHolder {
        boolean isImageLoaded=false;
        TextView roomName;
        TextView roomPrice, roompolicy, bookingFlag, guaranteeType;
        Button bookingImage;
        ImageView roomImage;

        public ViewHolder(View view) {
            roomName = (TextView) view.findViewById(R.id.room_name);
            roomPrice = (TextView) view.findViewById(R.id.room_price);
            roompolicy = (TextView) view.findViewById(R.id.policy);
            bookingFlag = (TextView) view.findViewById(R.id.hotel_status);
            guaranteeType = (TextView) view.findViewById(R.id.guaranteeType);
            roomImage = (ImageView) view.findViewById(R.id.room_img);
            bookingImage = (Button) view.findViewById(R.id.booking_img);


        }
    }
}
