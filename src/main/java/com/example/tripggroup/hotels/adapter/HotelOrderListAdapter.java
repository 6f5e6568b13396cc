/*
 * Binds a list of HotelListModel rows into item_hotel_order_list views, each showing the hotel's
 * image, address, name, lowest price and star label. setData swaps in the list and triggers a
 * redraw, and getCount, getItem and getView all read that same list, so setData must be called
 * before the list widget asks for items. Each row's view holder is stored in the view's tag and
 * reused when the widget hands back a recycled row. Images go through the shared universal
 * ImageLoader instance, which the constructor prepares first.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.shuttle.common.CarImageLoader;
import com.example.tripggroup1.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 酒店订单列表的adapter
 */
public class HotelOrderListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<HotelListModel> data;

    public HotelOrderListAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // Called before any getView can run, because getView relies on the shared ImageLoader
        // instance this helper prepares.
        CarImageLoader.preperImageLoader();
    }

    public void setData(List<HotelListModel> data) {
        // The list is kept by reference, not copied, so the caller's later edits to it show up
        // after the next notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // data starts null, so this throws until setData has supplied a list.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // A null convertView means no recycled row is available: inflate one and attach its holder
        // as the tag; otherwise reuse the holder stored earlier.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel_order_list, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(data.get(position).getImage(), holder.hotel_img);
        // Compares the last character of the city name with 市 and inserts it when missing, e.g.
        // "上海" gives "上海市" + address + nearBy, while "上海市" is used as is. An empty city name makes
        // substring(-1, 0) throw, so a non-empty name is expected.
        if (!data.get(position).getCityName().substring(data.get(position).getCityName().length() - 1, data.get(position).getCityName().length()).equals("市")) {
            holder.hotel_address.setText(data.get(position).getCityName() + "市" + data.get(position).getHotelAddress() + data.get(position).getNearBy());
        } else {
            holder.hotel_address.setText(data.get(position).getCityName() + data.get(position).getHotelAddress() + data.get(position).getNearBy());
        }

        holder.hotel_name.setText(data.get(position).getHotelName());
        holder.hotel_price.setText(data.get(position).getLowestPrice());
        holder.hotel_stars.setText(data.get(position).getStarCodeName());

        return convertView;
    }


    /**
     * 内部类优化
     */
    class MyViewHolder {
        TextView hotel_address;
        TextView hotel_name;
        TextView hotel_price;
        TextView hotel_stars;
        ImageView hotel_img;

        public MyViewHolder(View view) {
            hotel_address = (TextView) view.findViewById(R.id.hotel_address);
            hotel_name = (TextView) view.findViewById(R.id.hotel_name);
            hotel_price = (TextView) view.findViewById(R.id.hotel_price);
            hotel_stars = (TextView) view.findViewById(R.id.hotel_stars);
            hotel_img = (ImageView) view.findViewById(R.id.hotel_img);

        }
    }
}
