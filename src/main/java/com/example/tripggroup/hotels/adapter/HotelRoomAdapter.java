/*
 * Shows a hotel's room types in item_hotel_room_type rows and sends taps on each row's booking and
 * guarantee views to a single OnCallBack. setData stores the rooms together with productSource and
 * redraws. getView fills in the room name, price, breakfast and bed type, and uses string flags to
 * switch between the booking view and the status view and to show or hide the guarantee label. The
 * adapter is itself the click listener for every row. The two clickable views carry different
 * tags: the booking view holds its row position as an Integer, and the guarantee view holds the
 * string "guaranteeType".
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.hotels.interfaces.OnCallBack;
import com.example.tripggroup.hotels.modle.HotelRoomModel;
import com.example.tripggroup1.R;

import java.util.List;

/**
 * 酒店详情页，房间列表页面的adapter
 */
public class HotelRoomAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    private List<HotelRoomModel> data;
    private OnCallBack onCallBack;
    private String productSource;

    public HotelRoomAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * May be left unset; onClick then ignores taps.
     */
    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public void setData(List<HotelRoomModel> data,String productSource) {
        this.data = data;
        this.productSource = productSource;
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
            convertView = inflater.inflate(R.layout.item_hotel_room_type, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reapplied on every bind, since a recycled row reuses the same TextView.
        holder.guaranteeType.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
        HotelRoomModel hotelRoomModel = null;
        hotelRoomModel = data.get(position);
        holder.room_name.setText(hotelRoomModel.roomName);
        holder.room_price.setText(hotelRoomModel.roomPrice);

        // An empty breakfast string shows 无. The field must not be null, because equals is called
        // on it.
        if (hotelRoomModel.roomBreakfast.equals("")){
            holder.policy_area.setText("早餐: 无");
        }else{
            try {
                // Keeps only the part before ×, e.g. "双早×2" shows "早餐:双早". A value such as "×"
                // splits into an empty array, so st[0] throws and the catch shows the raw value
                // instead.
                String st[] =hotelRoomModel.roomBreakfast.split("×");
                holder.policy_area.setText("早餐:" + st[0]);
            }catch (Exception e){
                holder.policy_area.setText("早餐: " + hotelRoomModel.roomBreakfast);
            }

        }



        holder.policy_bed.setText("床型:" + hotelRoomModel.roomBed);

        // Flag "0" shows the booking view and hides the status view; any other value does the
        // reverse.
        if (hotelRoomModel.roombookingFlag.toString().equals("0")) {
            holder.booking_img.setVisibility(View.VISIBLE);
            holder.hotel_status.setVisibility(View.GONE);
        } else {
            holder.booking_img.setVisibility(View.GONE);
            holder.hotel_status.setVisibility(View.VISIBLE);
        }

        // Guarantee type "0" hides the label; any other value shows it with the text 担保.
        if (hotelRoomModel.getRoomGuaranteeType().toString().equals("0")) {
            holder.guaranteeType.setVisibility(View.GONE);
        } else {
            holder.guaranteeType.setVisibility(View.VISIBLE);
            holder.guaranteeType.setText("担保");
        }

        // The position tag lets the callback work out which room was tapped.
        holder.booking_img.setTag(position);
        holder.booking_img.setOnClickListener(this);
        // A string tag, unlike the booking view's Integer, so the callback can tell a guarantee
        // tap apart from a booking tap.
        holder.guaranteeType.setTag("guaranteeType");
        holder.guaranteeType.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, taps are dropped without error.
        if (onCallBack != null) {
            onCallBack.OnClick(v);
        }
    }





    class ViewHolder {
        TextView room_name;
        TextView room_price,policy_area,policy_bed,policy_floor,guaranteeType,booking_img,hotel_status;


        public ViewHolder(View view) {
            room_name = (TextView) view.findViewById(R.id.room_name);
            policy_area = (TextView) view.findViewById(R.id.policy_area);
            policy_bed = (TextView) view.findViewById(R.id.policy_bed);
            policy_floor = (TextView) view.findViewById(R.id.policy_floor);
            guaranteeType = (TextView) view.findViewById(R.id.guaranteeType);
            booking_img = (TextView) view.findViewById(R.id.booking_img);
            hotel_status=(TextView)view.findViewById(R.id.hotel_status);
            room_price = (TextView) view.findViewById(R.id.room_price);
        }
    }
}
