/*
 * Single-choice list of HMApprovalHappenInfo rows, each with a radio button. The chosen position
 * is kept in index; checking a radio stores its position and refreshes the list, so each bind
 * checks only the radio at index. Until a row is chosen, the first bound row whose product name
 * equals happenInfo's detail product name becomes the selection.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class RadioAdapter extends BaseAdapter {

    private CallBack callBack;
    private Context c;
    private LayoutInflater inflater;
    /**
     * Reused across getView calls and only meaningful within a single bind.
     */
    private viewHolder holder;

    private ArrayList<HMApprovalHappenInfo> happenArray;
    private HMApprovalRejectInfo happenInfo;

    public RadioAdapter(Context c, ArrayList<HMApprovalHappenInfo> happenArray, HMApprovalRejectInfo happenInfo) {
        super();
        this.c = c;
        this.happenArray = happenArray;
        this.happenInfo = happenInfo;
        this.inflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return happenArray.size();
    }

    public Object getItem(int position) {
        return happenArray.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 means nothing is selected yet; any other value is the position of the chosen row.
     */
    private int index = -1;//点击的下标
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.item_list, null);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
            holder.selectBtn = (RadioButton) convertView.findViewById(com.yyydjk.library.R.id.checkbox);
            holder.prceExt = (EditText) convertView.findViewById(R.id.et_price);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        HMApprovalHappenInfo info = happenArray.get(position);
        holder.nameTxt.setText(info.getProduct_name());




        // 选中某一项时记录其下标并刷新列表，保证只有一项被选中
        holder.selectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The listener is attached before the setChecked calls below, so those calls also
                // reach it when they change the button's state.
                if (isChecked) {
                    index = position;
                    notifyDataSetChanged();
                }
            }
        });


        // The state is set both ways because a recycled radio may still show another row's choice.
        if (index == position) {
            holder.selectBtn.setChecked(true);
        } else {
            holder.selectBtn.setChecked(false);
        }

        // getDetail_product_name() must be non-null. While nothing is selected, a row whose name
        // matches is checked and becomes index.
        if (index == -1 && happenInfo.getDetail_product_name().equals(info.getProduct_name())) {
            holder.selectBtn.setChecked(true);
            // Once index is set, no other row can be preselected; e.g. with names A, B, B where B
            // matches, row 1 is chosen.
            index = position;

        }


        return convertView;
    }

    public interface CallBack {
        public abstract void onCheckedChanged(CompoundButton button, boolean arg1);
    }

    /**
     * One row's views, kept as the row view's tag.
     */
    public class viewHolder {
        public RadioButton selectBtn;
        public TextView nameTxt;
        public EditText prceExt;
    }
}
