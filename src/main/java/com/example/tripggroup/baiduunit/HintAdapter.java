/*
 * List adapter over Hint items that inflates item_unit_hint rows showing each hint's text;
 * MessageHolders also calls it directly to build hint rows one by one.
 */
package com.example.tripggroup.baiduunit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.chatkit.model.Hint;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人应答下的提示列表，每行显示提示文字
 */
public class HintAdapter extends BaseAdapter {
    private final Context context;
    private List<Hint> hints = new ArrayList<>();

    public HintAdapter(Context context) {
        this.context = context;
    }

    public void setHints(List<Hint> hints) {
        // A null list becomes an empty one so that getCount cannot fail; a given list is kept by
        // reference, not copied.
        this.hints = hints == null ? new ArrayList<Hint>() : hints;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hints.size();
    }

    @Override
    public Hint getItem(int position) {
        return hints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; with null, as MessageHolders passes, a new row is
        // inflated on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_unit_hint, parent, false);
        ((TextView) view.findViewById(R.id.tv_unit_hint)).setText(getItem(position).getText());
        return view;
    }
}
