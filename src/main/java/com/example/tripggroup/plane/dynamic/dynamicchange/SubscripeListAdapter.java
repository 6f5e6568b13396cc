/*
 * Drives an expandable list of subscribed flights grouped by date. Each SubscribeModel is a group
 * whose header shows its time plus a weekday, and each FlightCityQueryModel in its child list
 * becomes one flight row. setData swaps in a new list and refreshes the view, and ids are plain
 * positions. A tap on a row body or on its item_main_add button reports the group and child
 * positions to a CanelListener. setCanelListener must be called before any row can be clicked,
 * because both handlers call the listener directly.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.plane.common.CommonUtils;
import com.example.tripggroup.plane.dynamic.FlightDynamicActivity;
import com.example.tripggroup.plane.dynamic.SubscribeModel;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class SubscripeListAdapter extends BaseExpandableListAdapter {
    /**
     * The list starts empty, so there are zero groups until setData is called.
     */
    private List<SubscribeModel> list = new ArrayList<SubscribeModel>();
    private Context mContext;
    private LayoutInflater inflater;
    private CanelListener canelListener;

    public SubscripeListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * The list is stored as given, without a copy, and must not be null because getGroupCount
     * calls size on it.
     */
    public void setData(List<SubscribeModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null; its size is the number of flight rows under
        // that date.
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
        // Only the child position is returned, so child ids repeat from one group to the next.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        ViewHolderGroup holder;
        if (view == null) {
            holder = new ViewHolderGroup();
            view = inflater.inflate(R.layout.item_subscribe_group_new, viewGroup, false);
            holder.date_text = (TextView) view.findViewById(R.id.date_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolderGroup) view.getTag();
        }
        // The header text is the raw time, two spaces, then CommonMethod.timeWeekDate applied to
        // that same time.
        holder.date_text.setText(list.get(groupPosition).getTime() + "  " + CommonMethod.timeWeekDate(list.get(groupPosition).getTime()));

        return view;
    }

    class ViewHolderGroup {
        TextView date_text;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        final ViewHolderChild holder;
        if (convertView == null) {
            holder = new ViewHolderChild();
            convertView = inflater.inflate(R.layout.item_subscribe_child_new, viewGroup, false);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.start_city = (TextView) convertView.findViewById(R.id.start_city);
            holder.start_airpot = (TextView) convertView.findViewById(R.id.start_airpot);
            holder.start_time = (TextView) convertView.findViewById(R.id.start_time);
            holder.arrive_city = (TextView) convertView.findViewById(R.id.arrive_city);
            holder.arrive_airport = (TextView) convertView.findViewById(R.id.arrive_airport);
            holder.arrive_time = (TextView) convertView.findViewById(R.id.arrive_time);
            holder.image_state = (ImageView) convertView.findViewById(R.id.image_state);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.plane = (TextView) convertView.findViewById(R.id.plane);
            holder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
            holder.item_main_add = (TextView) convertView.findViewById(R.id.item_main_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        // Every field in this row comes from the flight at childPosition in this group's child
        // list.
        List<FlightCityQueryModel> child = list.get(groupPosition).child;
        holder.plane.setText(child.get(childPosition).getFlightCompany());
        holder.number.setText(child.get(childPosition).getFlightNumber());
        // substring(11) drops the first eleven characters; for a value shaped like "yyyy-MM-dd
        // HH:mm", that leaves "HH:mm". A shorter or null date throws, the exception is logged, and
        // any time not set keeps the text from the flight this recycled row showed before.
        try {
            holder.start_time.setText(child.get(childPosition).getFlightDepDate().substring(11));
            holder.arrive_time.setText(child.get(childPosition).getFlightArrDate().substring(11));
        } catch (Exception e) {

            e.printStackTrace();
        }

        holder.start_airpot.setText(child.get(childPosition).getDepAirport());
        holder.arrive_airport.setText(child.get(childPosition).getArrAirport());
        // An empty or null state skips setImageState and clears the state icon.
        String flightState = child.get(childPosition).getFlightState();
        if (flightState != null && !flightState.equals("")) {
            FlightDynamicActivity.setImageState(flightState, holder.image_state);
        } else {
            holder.image_state.setImageDrawable(null);
        }
        holder.start_city.setText(child.get(childPosition).getDepCity());
        holder.arrive_city.setText(child.get(childPosition).getArrCity());
        try {
            // airline logo asset, named after the first two characters of the flight number
            String path = "logo/" + child.get(childPosition).getFlightNumber().substring(0, 2) + ".jpg";
            // A missing asset returns null and falls back to the placeholder. For example, flight
            // number "AB123" gives the path "logo/AB.jpg". A null or one-character number throws
            // in substring and reaches the same placeholder through the catch.
            Bitmap bitmap = HMPublicMethod.getImageFromAssetsFile(mContext, path);
            if (bitmap == null) {
                holder.img_icon.setImageResource(R.drawable.placeholder);
            } else {
                holder.img_icon.setImageBitmap(bitmap);

            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.img_icon.setImageResource(R.drawable.placeholder);
        }
        // Listeners are set again on every bind, so a recycled row reports its current positions
        // rather than those of the row it first showed.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap flagged by CommonUtils.isFastDoubleClick is dropped before the listener is
                // called.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                canelListener.intentPostion(groupPosition, childPosition);

            }
        });
        holder.item_main_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button passes every tap straight to canelPosition, without the fast-click
                // check used for the row body.
                canelListener.canelPosition(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    class ViewHolderChild {
        TextView number;
        TextView start_city;
        TextView start_airpot;
        TextView start_time;
        TextView arrive_city;
        TextView arrive_airport;
        TextView arrive_time;
        ImageView image_state;
        ImageView img_icon;
        LinearLayout parent;
        TextView plane;
        TextView item_main_add;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list treat each flight row as selectable.
        return true;
    }

    public void setCanelListener(CanelListener canelListener) {
        this.canelListener = canelListener;
    }

    /**
     * Both callbacks take the group position first and the child position second.
     */
    public interface CanelListener {
        void canelPosition(int firstPosition, int secondPosition);

        void intentPostion(int firstPosition, int secondPosition);


    }
}
