/*
 * Draws browsing history rows showing name, department, phone and role from a list given by
 * setList, and reports row actions back by position. A tap on the delete view calls
 * OnHistoryDelete.delete, and a tap on the swipe layout calls OnItemSelect.select. The owner then
 * changes its data and calls setList or cleanData again.
 */
package com.example.tripggroup.valetbooking.ordinary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.view.SwipeDragLayout;
import com.example.tripggroup1.R;

import java.util.List;

public class OrdinaryHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ValetModel> mList;
    private Context mContext;
    private OnHistoryDelete onHistoryDelete;
    private OnItemSelect onItemSelect;

    public void setOnHistoryDelete(OnHistoryDelete onHistoryDelete) {
        this.onHistoryDelete = onHistoryDelete;
    }
    public void setOnItemSelect(OnItemSelect onItemSelect){
        this.onItemSelect = onItemSelect;
    }


    public OrdinaryHistoryAdapter(Context mContext) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list object, so cleanData also clears the caller's list. It must be
     * called before getCount, which reads mList.
     */
    public void setList(List<ValetModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void cleanData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * getItem and getItemId return fixed placeholders; rows are read straight from mList by
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,final ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView. Text colors therefore start
        // from the layout defaults and only need setting for checked entries.
        convertView = inflater.inflate(R.layout.ordinary_history_item, parent, false);
        TextView ordinaryHistoryDepartment = (TextView) convertView.findViewById(R.id.ordinaryHistoryDepartment);
        TextView ordinaryHistoryName = (TextView) convertView.findViewById(R.id.ordinaryHistoryName);
        TextView ordinaryHistoryTelNum = (TextView) convertView.findViewById(R.id.ordinaryHistoryTelNum);
        TextView role=convertView.findViewById(R.id.role);
        TextView delete = convertView.findViewById(R.id.delete);
        final SwipeDragLayout mSwipeDragLayout = (SwipeDragLayout) convertView.findViewById(R.id.SwipeDragLayout);
        ordinaryHistoryName.setText(mList.get(position).getName());
        ordinaryHistoryDepartment.setText(mList.get(position).getDept_name());
        ordinaryHistoryTelNum.setText(mList.get(position).getTelNum());
        role.setText(mList.get(position).getRole_name());
        // Asks the list's grandparent view not to intercept touch events while rows are shown.
        parent.getParent().requestDisallowInterceptTouchEvent(true);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnHistoryDelete must be called before rows
                // can be tapped.
                onHistoryDelete.delete(position);
            }
        });
        mSwipeDragLayout.addListener(new SwipeDragLayout.SwipeListener() {
            @Override
            public void onUpdate(SwipeDragLayout swipeDragLayout, float openRation) {


            }

            @Override
            public void onOpened(SwipeDragLayout swipeDragLayout) {

            }

            @Override
            public void onClosed(SwipeDragLayout swipeDragLayout) {

            }

            @Override
            public void onClick(SwipeDragLayout swipeDragLayout) {
                // Also called without a null check; setOnItemSelect must be called first.
                onItemSelect.select(position);
            }
        });

        // Blue text marks an entry whose check flag the fragment set.
        if(mList.get(position).isCheck())
        {
            ordinaryHistoryDepartment.setTextColor(mContext.getResources().getColor(R.color.new_blue));
            ordinaryHistoryName.setTextColor(mContext.getResources().getColor(R.color.new_blue));
            ordinaryHistoryTelNum.setTextColor(mContext.getResources().getColor(R.color.new_blue));
            role.setTextColor(mContext.getResources().getColor(R.color.new_blue));
        }

        return convertView;
    }
    //删除
    public interface OnHistoryDelete{
        void delete(int position);
    }
    //单条选中
    public interface OnItemSelect{
        void select(int position);
    }


}
