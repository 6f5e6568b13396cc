/*
 * Adapter that turns policy check results into dialog rows of an icon and a message, reusing the
 * row view it is given.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup1.R;

import java.util.List;

/**
 * Rows of the excess-cost dialog: each policy check with an agree or disagree mark and its
 * message (the same row as HMShowDialogAdapter).
 */
public class HMShowOpenexcessiveDialogAdapter extends BaseAdapter {

    private final Context context;
    private final List<HMValidatehHour> list;

    public HMShowOpenexcessiveDialogAdapter(Context context, List<HMValidatehHour> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never asks getView for one.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hm_dialog_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imgview);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
        HMValidatehHour item = list.get(position);
        // Only the exact string "Y" shows the agree icon; "N", "y" or null all show disagree.
        imageView.setImageResource("Y".equals(item.getResult_is_ok()) ? R.drawable.new_agree : R.drawable.new_disagree);
        // A null message becomes empty text, so a reused row doesn't keep the text of the row
        // before it.
        textView.setText(item.getResult_msg() == null ? "" : item.getResult_msg());
        return convertView;
    }
}
