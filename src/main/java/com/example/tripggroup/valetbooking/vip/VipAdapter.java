/*
 * Shows a list of ValetModel rows, each with department, name and phone number, and colours those
 * three texts blue when the model is marked as checked. setList stores the caller's list and
 * redraws. getView inflates a row only when no recycled view is offered, and keeps that row's text
 * views in a VipViewHolder stored as the view's tag. getCount and cleanData read the list
 * directly, so setList must be called before the adapter is attached or cleared.
 */
package com.example.tripggroup.valetbooking.vip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;

import java.util.List;

public class VipAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so cleanData empties the very list the caller passed to
     * setList.
     */
    private List<ValetModel> list;

    public void setList(List<ValetModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public VipAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    //清除数据的操作
    public void cleanData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VipViewHolder holder = null;
        // A recycled view already carries its holder as its tag, so findViewById runs once per
        // inflated row rather than on every bind.
        if (view == null) {
            view = inflater.inflate(R.layout.vip_item, viewGroup, false);
            holder = new VipViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (VipViewHolder) view.getTag();
        }
        holder.vipDepartment.setText(list.get(i).getDept_name());
        holder.vipName.setText(list.get(i).getName());
        holder.vipTelNum.setText(list.get(i).getTelNum());
        // Checked items are blue; unchecked items get back the colours the row was inflated with.
        if (list.get(i).isCheck()) {
            holder.vipDepartment.setTextColor(mContext.getResources().getColor(R.color.new_blue));
            holder.vipName.setTextColor(mContext.getResources().getColor(R.color.new_blue));
            holder.vipTelNum.setTextColor(mContext.getResources().getColor(R.color.new_blue));
        } else {
            holder.vipDepartment.setTextColor(holder.deptColors);
            holder.vipName.setTextColor(holder.nameColors);
            holder.vipTelNum.setTextColor(holder.telColors);
        }
        return view;
    }

    class VipViewHolder {
        TextView vipDepartment, vipTelNum, vipName;
        ColorStateList deptColors, telColors, nameColors;

        public VipViewHolder(View view) {
            vipDepartment = (TextView) view.findViewById(R.id.vipDepartment);
            vipTelNum = (TextView) view.findViewById(R.id.vipTelNum);
            vipName = (TextView) view.findViewById(R.id.vipName);
            // The colours come from the layout and are captured before any blue is applied. A row
            // that showed a checked model and is then reused for an unchecked one can therefore go
            // back to its original look.
            deptColors = vipDepartment.getTextColors();
            telColors = vipTelNum.getTextColors();
            nameColors = vipName.getTextColors();
        }
    }
}
