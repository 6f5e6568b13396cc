/*
 * Shows subscribed flights in an expandable list. Each SubscribeModel is a group headed by its
 * time and weekday, and its child list of FlightCityQueryModel gives one row per flight.
 * getChildView fills in the flight number, carrier, airports, times and a status image, then wires
 * two taps to the CanelListener. Tapping the row passes the group and child position, and tapping
 * the cancel label passes the flight id. setCanelListener must be called before any tap, because
 * the listener field starts null.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.plane.common.CommonUtils;
import com.example.tripggroup.plane.dynamic.FlightDynamicActivity;
import com.example.tripggroup.plane.dynamic.SubscribeModel;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class SubscripeListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty so the list can be drawn before setData; setData keeps the given reference and
     * does not copy it.
     */
    private List<SubscribeModel> list = new ArrayList<>();
    private CanelListener canelListener;

    public SubscripeListAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<SubscribeModel> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null, since its size is read directly.
        return list.get(groupPosition).child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within a group, and
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        if (convertView == null) {
            holder = new ViewHolderGroup();
            convertView = inflater.inflate(R.layout.item_subscribe_group, parent, false);
            holder.date_text = (TextView) convertView.findViewById(R.id.date_text);
            convertView.setTag(holder);
        } else holder = (ViewHolderGroup) convertView.getTag();

        // The header joins the group's time and the result of CommonMethod.timeWeekDate for that
        // same time, separated by two spaces.
        holder.date_text.setText(list.get(groupPosition).getTime() + "  " + CommonMethod.timeWeekDate(list.get(groupPosition).getTime()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holder;
        if (convertView == null) {
            holder = new ViewHolderChild();
            convertView = inflater.inflate(R.layout.item_subscribe_child, parent, false);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.start_city = (TextView) convertView.findViewById(R.id.start_city);
            holder.start_time = (TextView) convertView.findViewById(R.id.start_time);
            holder.arrive_city = (TextView) convertView.findViewById(R.id.arrive_city);
            holder.arrive_time = (TextView) convertView.findViewById(R.id.arrive_time);
            holder.image_state = (ImageView) convertView.findViewById(R.id.image_state);
            holder.plane = (TextView) convertView.findViewById(R.id.plane);
            holder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
            holder.item_main_add = (TextView) convertView.findViewById(R.id.item_main_add);
            convertView.setTag(holder);
        } else holder = (ViewHolderChild) convertView.getTag();

        // The listeners below capture this child list and the positions of this bind, and they are
        // replaced each time the view is rebound.
        List<FlightCityQueryModel> child = list.get(groupPosition).child;
        holder.plane.setText(child.get(childPosition).getFlightCompany());
        holder.number.setText(child.get(childPosition).getFlightNumber());
        holder.start_time.setText(child.get(childPosition).getFlightDepDate());
        holder.arrive_time.setText(child.get(childPosition).getFlightDepDate());
        holder.start_city.setText(child.get(childPosition).getDepAirport());
        holder.arrive_city.setText(child.get(childPosition).getArrAirport());


        // The icon for the flight state is chosen by FlightDynamicActivity.setImageState.
        FlightDynamicActivity.setImageState(child.get(childPosition).getFlightState(),
                holder.image_state);

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps within the double-click window are ignored here, but the cancel
                // label below has no such check.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                canelListener.intentPostion(groupPosition, childPosition);
            }
        });

        holder.item_main_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling passes the flight's id rather than its group and child positions.
                canelListener.canelPosition(child.get(childPosition).getId());
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolderGroup {
        TextView date_text;
    }

    class ViewHolderChild {
        TextView item_main_add;
        TextView start_city;
        TextView plane;
        TextView start_time;
        TextView number;
        TextView arrive_time;
        TextView arrive_city;
        ImageView image_state;
        LinearLayout parent;
    }

    /**
     * Callback the host implements: canelPosition receives the id of the flight whose cancel label
     * was tapped, and intentPostion receives the group and child positions of a tapped row.
     */
    public interface CanelListener {
        void canelPosition(String id);

        void intentPostion(int groupPosition, int childPosition);
    }

    public void setCanelListener(CanelListener canelListener) {
        this.canelListener = canelListener;
    }
}
