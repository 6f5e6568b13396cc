/*
 * Binds RelationModel rows (person, cities, form number, dates, checkbox) to a ListView and
 * enforces one checked form per person. The owner passes the visible list and the full list
 * through setList, and each checkbox change is pushed back through the Synchro callback.
 */
package com.example.tripggroup.common.relation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class RelationAdapter extends BaseAdapter implements View.OnClickListener {

    private List<RelationModel> showList = new ArrayList<RelationModel>();
    /**
     * Empty until setList is called; the one-per-person check in onClick scans this list.
     */
    private List<RelationModel> totalList = new ArrayList<RelationModel>();
    private LayoutInflater mInflater;
    private Context context;
    private Synchro synchro;

    public RelationAdapter(Context context, List<RelationModel> showList) {
        this.showList = showList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    //同步数据
    public void setSynchroListener(Synchro synchro) {
        this.synchro = synchro;
    }

    /**
     * Keeps references to the caller's lists rather than copies, so the caller's later changes
     * show up after the next refresh.
     */
    public void setList(List<RelationModel> show, List<RelationModel> total) {
        this.showList = show;
        this.totalList = total;
        notifyDataSetChanged();
    }

    public void clean() {
        showList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    /**
     * Returns the position itself rather than the model.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_relation_item, null);
            holder = new ViewHolder();
            holder.userTravelName = (TextView) convertView.findViewById(R.id.userTravelName);
            holder.startToCity = (TextView) convertView.findViewById(R.id.startToCity);
            holder.requestNumber = (TextView) convertView.findViewById(R.id.requestNumber);
            holder.startDate = (TextView) convertView.findViewById(R.id.startDate);
            holder.toDate = (TextView) convertView.findViewById(R.id.toDate);
            holder.cheboxBtn = (CheckBox) convertView.findViewById(R.id.cheboxBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.userTravelName.setText("出差人员：" + showList.get(position).getRy_name());
        holder.startToCity.setText(showList.get(position).getCitys());
        // The original form number is shown only when ext_travel_id is non-empty.
        if (showList.get(position).getExtTravelId() == null || "".equals(showList.get(position).getExtTravelId())) {
            holder.requestNumber.setText("申请单号：" + showList.get(position).getTravel_id());
        } else {
            holder.requestNumber.setText("申请单号：" + showList.get(position).getTravel_id() + "  原单号：" + showList.get(position).getExtTravelId());
        }
        holder.startDate.setText("出发日期：" + showList.get(position).getStart_date());
        holder.toDate.setText("返回日期：" + showList.get(position).getEnd_date());
        if (showList.get(position).isCheckFlag()) {
            holder.cheboxBtn.setChecked(true);
        } else {
            holder.cheboxBtn.setChecked(false);
        }
        // The row position is stored on the checkbox so onClick can find its model.
        holder.cheboxBtn.setTag(position);
        holder.cheboxBtn.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cheboxBtn:/*勾选框*/
                CheckBox checkBox = (CheckBox) v;
                int position = (int) v.getTag();
                if (checkBox.isChecked()) {
                    // Clears every checked entry that has the same ry_people, including the
                    // clicked row's own entry, before this row is checked again below; so checking
                    // a second form for one person unchecks the first.
                    for (int i = 0; i < totalList.size(); i++) {/*同一人员只能勾选一个申请单*/
                        if (showList.get(position).getRy_people().equals(totalList.get(i).getRy_people()) && totalList.get(i).isCheckFlag()) {
                            showList.get(position).setCheckFlag(false);
                            totalList.get(i).setCheckFlag(false);
                        }
                    }
                    notifyDataSetChanged();
                    checkBox.setChecked(true);
                    showList.get(position).setCheckFlag(true);
                    // The owner is notified after the flag is set, so it copies the new state;
                    // synchro must have been set first.
                    synchro.back(showList.get(position));
                } else {
                    checkBox.setChecked(false);
                    showList.get(position).setCheckFlag(false);
                    synchro.back(showList.get(position));
                }
                break;
            default:
                break;
        }

    }


    /**
     * Implemented by the owning screen to mirror check changes into its own list.
     */
    public interface Synchro {
        void back(RelationModel transferEntity);
    }

    class ViewHolder {
        TextView userTravelName;
        TextView startToCity;
        TextView requestNumber;
        TextView startDate;
        TextView toDate;
        CheckBox cheboxBtn;
    }
}
