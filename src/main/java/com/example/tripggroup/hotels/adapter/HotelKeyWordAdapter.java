/*
 * Shows a list of keyword options by name and marks the selected one with an image. setData must
 * be called before the list is shown, since getCount reads data and getView reads flag, dis and
 * bus without null checks. flag picks the rule: "0" always marks the option named "不限", while "1"
 * and "2" mark the option whose "id" equals dis or bus, and fall back to the "不限" option when that
 * value is empty.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelKeyWordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<HashMap<String, String>> data;
    private String flag;
    private String dis;
    private  String bus;

    public HotelKeyWordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps references to the given list and strings; hotel_start_list is stored as dis and
     * hotel_discount_list as bus.
     */
    public void setData(ArrayList<HashMap<String, String>> star_list, String home_flag, String hotel_start_list, String hotel_discount_list) {
        this.data = star_list;
        this.flag = home_flag;
        this.dis = hotel_start_list;
        this.bus = hotel_discount_list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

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
        KeyWordHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotel_keyword_item, parent, false);
            holder = new KeyWordHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (KeyWordHolder) convertView.getTag();
        }
        holder.key.setText(data.get(position).get("name"));

        // A flag other than "0", "1" or "2" leaves the image visibility as the reused row view
        // last had it.
        if (flag.equals("0")) {
            if (data.get(position).get("name").equals("不限")) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        } else if (flag.equals("1")) {
            // Example: with flag "1" and dis "5", only the row whose "id" is "5" shows the image,
            // and with dis "" the "不限" row shows it. Rows need a "name" key, and an "id" key when
            // dis is non-empty.
            if (dis.equals("")) {
                if (data.get(position).get("name").equals("不限")) {
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                if (data.get(position).get("id").equals(dis)) {
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }
            }
        } else if (flag.equals("2")) {
            if (bus.equals("")) {
                if (data.get(position).get("name").equals("不限")) {
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                if (data.get(position).get("id").equals(bus)) {
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    class KeyWordHolder {
        TextView key;
        ImageView imageView;
        public KeyWordHolder(View view) {
            key = (TextView) view.findViewById(R.id.name);
            // The image id comes from the R class of com.yyydjk.library, not from the app's own R.
            imageView = (ImageView) view.findViewById(com.yyydjk.library.R.id.image);
        }
    }


}
