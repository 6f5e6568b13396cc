/*
 * Android list adapter that inflates activity_fellow_item rows from FellowModel entries, showing
 * name, department, job number and check state. Each row shows either the mvp views or the
 * application number line, depending on whether travel_id is the empty string. The rows come from
 * showList. The constructor, setList and ChangeState replace showList, and clean empties it. Each
 * of these methods except the constructor calls notifyDataSetChanged so the list view redraws.
 */
package com.example.tripggroup.common.fellow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员适配器
 *
 */
public class FellowAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list reference, not a copy, so later edits by the caller
     * appear after the next notifyDataSetChanged.
     */
    private List<FellowModel> showList = new ArrayList<FellowModel>();

    private List<FellowModel> totalList = new ArrayList<FellowModel>();

    private Context context;

    private LayoutInflater mInflater;

    private Synchro synchro;

    public FellowAdapter(Context context, List<FellowModel> showList) {
        this.showList = showList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setSynchroListener(Synchro synchro) {
        this.synchro = synchro;
    }

    public interface Synchro {
        void back();
    }

    public void setList(List<FellowModel> showList, List<FellowModel> totalList) {
        this.showList = showList;
        this.totalList = totalList;
        notifyDataSetChanged();
    }

    /**
     * This clears the shared list in place, so the list object the caller passed in is emptied
     * too.
     */
    public void clean() {
        this.showList.clear();
        notifyDataSetChanged();
    }

    public void ChangeState(List<FellowModel> resultList) {
        this.showList = resultList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the size of showList; a null list set through setList or ChangeState
        // would throw here.
        return showList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder as a tag, so view lookups run only for
        // newly inflated rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_fellow_item, null);
            holder = new ViewHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.userName);// 姓名
            holder.mvpInfo = (TextView) convertView.findViewById(R.id.mvpInfo);
            holder.mvpImg = (LinearLayout) convertView.findViewById(R.id.mvpImg);
            holder.userDepart = (TextView) convertView.findViewById(R.id.userDepart);// 部门
            holder.userPhone = (TextView) convertView.findViewById(R.id.userPhone);
            holder.userJobNum = (TextView) convertView.findViewById(R.id.userJobNum);// 工号
            holder.cheboxBtn = (CheckBox) convertView.findViewById(R.id.cheboxBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.userName.setText(showList.get(position).getRealname());
        holder.userDepart.setText(showList.get(position).getDept_name());
        // Only an exact empty string selects this branch. A null travel_id is not equal to "", so
        // it takes the else branch.
        if ("".equals(showList.get(position).getTravel_id())) {
            // A job number counts as missing when it is null, empty, or the literal text "null";
            // in that case the row shows "工号：- ".
            if (showList.get(position).getEmployeeNO() != null && !"null".equals(showList.get(position).getEmployeeNO())
                    && !"".equals(showList.get(position).getEmployeeNO())) {
                holder.userJobNum.setText(showList.get(position).getEmployeeNO());
                holder.userJobNum.setText("工号：" + showList.get(position).getEmployeeNO());
            } else {
                holder.userJobNum.setText("工号：- ");
            }
            holder.userJobNum.setVisibility(View.VISIBLE);
            holder.userPhone.setVisibility(View.GONE);
            holder.mvpImg.setVisibility(View.VISIBLE);
            holder.mvpInfo.setVisibility(View.VISIBLE);
        } else {
            // Rows with an application number hide the mvp views and show the number line instead.
            holder.userPhone.setVisibility(View.VISIBLE);
            holder.mvpImg.setVisibility(View.GONE);
            holder.mvpInfo.setVisibility(View.GONE);
            // The original number is appended only when it is non-null and non-empty. For example,
            // travel_id "A1" with extTravelId "B2" gives "申请单号：A1  原单号：B2".
            if (showList.get(position).getExtTravelId() != null && !"".equals(showList.get(position).getExtTravelId())) {
                holder.userPhone.setText(
                        "申请单号：" + showList.get(position).getTravel_id() + "  原单号：" + showList.get(position).getExtTravelId());
            } else {
                holder.userPhone.setText("申请单号：" + showList.get(position).getTravel_id());
            }

            if (showList.get(position).getEmployeeNO() != null && !"null".equals(showList.get(position).getEmployeeNO())
                    && !"".equals(showList.get(position).getEmployeeNO())) {
                holder.userJobNum.setText(showList.get(position).getEmployeeNO());
                holder.userJobNum.setText("工号：" + showList.get(position).getEmployeeNO());
            } else {
                holder.userJobNum.setText("工号：- ");
            }
        }
        // Both states are set explicitly because a recycled row keeps whatever check state its
        // previous item left.
        if (showList.get(position).isCheckFlag()) {
            holder.cheboxBtn.setChecked(true);
        } else {
            holder.cheboxBtn.setChecked(false);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that getView avoids repeated findViewById calls.
     */
    class ViewHolder {
        TextView userName;
        TextView userDepart;
        TextView userPhone;
        TextView userJobNum;
        TextView mvpInfo;
        LinearLayout mvpImg;
        CheckBox cheboxBtn;
    }

}
