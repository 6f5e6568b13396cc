/*
 * Shows saved hotels as swipeable rows whose root view is a SldingMenuView. Each row holds an
 * image, up to three facility icons, address, stars, name, price, a delete control and a content
 * area. Instead of using convertView, it keeps one inflated view per position in lmap and reuses
 * it whenever that position is drawn again. The adapter registers itself as every row's sliding
 * listener and keeps the last menu reported to it in sldingMenuView: when another row moves, that
 * menu is closed, and a tap on row content closes it instead of passing the tap on. Delete taps go
 * to OnClick with the hotel id and position; content taps go to OnClickForNet with the position.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tripggroup.hotels.interfaces.OnClick;
import com.example.tripggroup.hotels.interfaces.OnClickForNet;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.hotels.tool.Utils;
import com.example.tripggroup.hotels.views.SldingMenuView;
import com.example.tripggroup1.R;

import java.util.HashMap;
import java.util.List;

/**
 * 我的酒店listView的adapter界面
 *
 */
public class MyHotelAdapter extends BaseAdapter implements SldingMenuView.SlidingLister {

    private Context mContext;

    private LayoutInflater inflater;
    private List<HotelListModel> data;
    //按位置缓存条目视图
    HashMap<Integer,View> lmap = new HashMap<Integer, View>();
    private OnClick onClick;
    /**
     * Set by onMenuIsopen and cleared to null after a content tap closes it.
     */
    public SldingMenuView sldingMenuView;
    private OnClickForNet onClickForNet;

    public MyHotelAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);

    }

    public void setData(List<HotelListModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    //清空数据方法
    public void CleanListView(){
        // Clears the caller's own list, since setData keeps it by reference. Requires setData to
        // have run first.
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void setOnClickForNet(OnClickForNet onClickForNet) {
        this.onClickForNet = onClickForNet;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View ret = null;
        ViewHolder holder ;
        // convertView is ignored; reuse comes only from the per-position cache.
        if (lmap.get(position) == null) {
            ret = inflater.inflate(R.layout.my_hote_listitem, parent, false);
            holder = new ViewHolder(ret);
            ret.setTag(holder);
            lmap.put(position, ret);
        }else {
            ret = lmap.get(position);
            holder = (ViewHolder) ret.getTag();
        }
        // Old icons are removed first, so binding a cached view again does not stack duplicates.
        holder.labelLayout.removeAllViews();
        HotelListModel model = data.get(position);
        // Icons are tried in the order wifi, parking, food, gym, conference, each only when its
        // flag equals 1 and fewer than 3 are shown. With all five flags set, wifi, parking and
        // food appear, and gym and conference are skipped.
        if (model.getWifi() == 1 && holder.labelLayout.getChildCount()<3) {
            ImageView child = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            // A fixed 60 by 60 pixel size replaces the WRAP_CONTENT values, and there is a 10
            // pixel right margin between icons.
            params.width = 60;
            params.height = 60;
            child.setLayoutParams(params);
            child.setBackgroundResource(R.drawable.hotel_wifi_icon);
            holder.labelLayout.addView(child);
        }
        if (model.getParking()==1 && holder.labelLayout.getChildCount()<3){
            ImageView child = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            params.width = 60;
            params.height = 60;
            child.setLayoutParams(params);
            child.setBackgroundResource(R.drawable.hotel_parking_lots_icon);

            holder.labelLayout.addView(child);

        }

        if (model.getFoodfacilities() == 1 && holder.labelLayout.getChildCount()<3){
            ImageView child = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            params.width = 60;
            params.height = 60;
            child.setLayoutParams(params);

            child.setBackgroundResource(R.drawable.hotel_refectory_icon);

            holder.labelLayout.addView(child);

        }
        if (model.getGym() == 1 && holder.labelLayout.getChildCount()<3) {
            ImageView child = new ImageView(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            params.width = 60;
            params.height = 60;
            child.setLayoutParams(params);
            child.setBackgroundResource(R.drawable.hotel_gym_icon);

            holder.labelLayout.addView(child);
        }
        if (model.getConference()==1 && holder.labelLayout.getChildCount()<3){
            ImageView child = new ImageView(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            params.width = 60;
            params.height = 60;
            child.setLayoutParams(params);
            child.setBackgroundResource(R.drawable.hotel_boardroom_icon);

            holder.labelLayout.addView(child);

        }

        // A null image URL gets the default drawable directly. Otherwise Glide shows that drawable
        // while loading and if the load fails.
        if (model.getImage() != null){

          Glide.with(mContext)
                  .load(data.get(position).getImage())
                  .error(R.drawable.hotel_nomarl_image)
                  .placeholder(R.drawable.hotel_nomarl_image)
                  .into(holder.hotel_img);

        }else {
            holder.hotel_img.setImageResource(R.drawable.hotel_nomarl_image);
        }

        holder.hotel_address.setText(data.get(position).getHotelAddress());
        // When the star label is null, the text view keeps whatever the cached view last showed.
        if (model.getStarCodeName() != null) {
            holder.hotel_stars.setText(data.get(position).getStarCodeName());
        }
        holder.hotel_name.setText(model.getHotelName());
        holder.hotel_price.setText(model.getLowestPrice());
        //先设定layout_left的宽度为屏幕宽度
        ViewGroup.LayoutParams layoutParams = holder.layout_left.getLayoutParams();
        // Sizes the left content part to exactly one screen width, whatever width the item layout
        // gives it.
        layoutParams.width = Utils.getScreenWidth(mContext);
        holder.layout_left.setLayoutParams(layoutParams);

        // A new listener is made on each bind and captures this position. setOnClick must have
        // been called before a delete tap arrives.
        holder.deleTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除该条目
                onClick.onClick(data.get(position).getHotelId(),position);
            }
        });
        holder.for_new_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a menu is recorded, the first content tap only closes it and clears the
                // reference, and a later tap reaches onClickForNet. setOnClickForNet must have
                // been called before then.
                if (sldingMenuView != null){

                    sldingMenuView.close();
                    sldingMenuView = null;

                }else {
                    onClickForNet.OnClick(position);

                }
            }
        });
        return ret;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * sldingmenu的接口回调
     */
    @Override
    public void onMove(SldingMenuView view) {
        // When a different row starts moving, the recorded row is closed. The reference is kept
        // until the next onMenuIsopen.
        if (sldingMenuView != view && sldingMenuView != null) {
            sldingMenuView.close();
        }
    }

    @Override
    public void onMenuIsopen(SldingMenuView sldingMenuView, Boolean isOpen) {
        // Records the view whatever isOpen says, so a close report also makes it the recorded
        // menu.
        this.sldingMenuView = sldingMenuView;

    }


    class ViewHolder {
        TextView hotel_address;
        TextView hotel_name;
        LinearLayout labelLayout;
        TextView hotel_price;
        TextView hotel_stars;
        ImageView hotel_img;
        TextView deleTextView;
        RelativeLayout layout_left;
        RelativeLayout for_new_act;
        /**
         * The item layout's root must be a SldingMenuView, because the constructor casts the row
         * view to it to register the adapter as its listener.
         */
        public ViewHolder(View view) {
            hotel_address = (TextView) view.findViewById(R.id.hotel_address);
            hotel_name = (TextView) view.findViewById(R.id.hotel_name);
            labelLayout = (LinearLayout) view.findViewById(R.id.linear_layout_label);
            hotel_price = (TextView) view.findViewById(R.id.hotel_price);
            hotel_stars = (TextView) view.findViewById(R.id.hotel_stars);
            hotel_img = (ImageView) view.findViewById(R.id.hotel_img);
            deleTextView = (TextView) view.findViewById(R.id.item_main_add);
            layout_left = (RelativeLayout) view.findViewById(R.id.layout_left);
            for_new_act = (RelativeLayout) view.findViewById(R.id.for_new_act);

            ((SldingMenuView) view).setSlidingLister(MyHotelAdapter.this);

        }
    }

}
