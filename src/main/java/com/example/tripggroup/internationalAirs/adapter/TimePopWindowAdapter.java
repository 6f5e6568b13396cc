/*
 * Shows a list of TimePopWindowModel entries as rows in a pop-up list, one row per entry, giving
 * each row its text and a check image. getView reuses a recycled row when the list hands one back
 * and sets both the image and the text colour every time, so a reused row never keeps the look of
 * the entry it showed before. Each item id is simply its position.
 */
package com.example.tripggroup.internationalAirs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.internationalAirs.model.TimePopWindowModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class TimePopWindowAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list set here is replaced by the constructor, which keeps a reference to the
     * caller's list rather than a copy.
     */
    private List<TimePopWindowModel> list = new ArrayList<TimePopWindowModel>();

    public TimePopWindowAdapter(Context context, List<TimePopWindowModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in; its two child views are
        // stored in the tag so later reuse skips the findViewById lookups.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.activity_time_pop_window, viewGroup, false);
            holder = new ViewHolder();
            holder.inforTxt = (TextView) mView.findViewById(R.id.inforTxt);
            holder.right_img = (ImageView) mView.findViewById(R.id.right_img);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        holder.inforTxt.setText(list.get(position).getSelectTxt());

        // Both branches set the image visibility and the text colour, because a recycled row would
        // otherwise keep whichever state its earlier entry left behind.
        if (list.get(position).isSelectPostion()) {
            holder.right_img.setVisibility(View.VISIBLE);
            holder.inforTxt.setTextColor(Color.parseColor("#1a4b74"));
        } else {
            holder.right_img.setVisibility(View.GONE);
            holder.inforTxt.setTextColor(Color.parseColor("#666666"));
        }

        return mView;
    }


    class ViewHolder {
        TextView inforTxt;
        ImageView right_img;

    }

}
