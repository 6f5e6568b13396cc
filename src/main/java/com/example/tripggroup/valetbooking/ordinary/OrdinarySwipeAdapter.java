/*
 * Shows staff search results as swipeable rows. The button revealed by a swipe follows or
 * unfollows, and the check button picks the person. It builds on BaseSwipeAdapter: generateView
 * makes a row view and wires its buttons, then fillValues binds a position's data into that view.
 * Clicks read the current position from view tags set in fillValues, and both actions go to the
 * OnSwipeCheckListener given by setListener.
 */
package com.example.tripggroup.valetbooking.ordinary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.example.tripggroup.valetbooking.OnSwipeCheckListener;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;

import java.util.List;

public class OrdinarySwipeAdapter extends BaseSwipeAdapter {
    private List<ValetModel> list;
    private OnSwipeCheckListener listener;
    private Context context;


    /**
     * Stores the caller's list object; it must be set before getCount, which reads it.
     */
    public void setList(List<ValetModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public OrdinarySwipeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View generateView(final int position, final ViewGroup parent) {
        // No parent is passed to inflate, so the root layout params from the XML are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.activity_swipe_view_ordinary_item, null);
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // LayDown keeps the button layer fixed while the top layer slides over it.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the row first, then reports the tagged position along with that row's
                // is_follow value, which the listener receives as btnText.
                swipeLayout.close();
                if (listener != null) {
                    // The position is read from the tag set in fillValues because this view can be
                    // bound to other positions after generateView ran.
                    int pos = (Integer) v.getTag();
                    listener.onBtnClick(parent, pos,list.get(pos).getIs_follow());
                }
            }
        });

        v.findViewById(R.id.checkBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Closes any open row before the pick is reported.
               closeAllItems();
                if (listener != null) {
                    listener.onGroupClick(parent, (Integer) v.getTag());
                }
            }
        });
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        TextView ordinaryDepart = convertView.findViewById(R.id.ordinaryDepart);
        TextView ordinaryPhone = convertView.findViewById(R.id.ordinaryPhone);
        TextView ordinaryName = convertView.findViewById(R.id.ordinaryName);
        TextView role = convertView.findViewById(R.id.role);
        TextView delete = convertView.findViewById(R.id.delete);
        // These tags carry the current position to the click handlers wired in generateView.
        delete.setTag(position);
        convertView.findViewById(R.id.checkBtn).setTag(position);
        ImageView vip_flag=convertView.findViewById(R.id.vip_flag);
        // The literal text "null" in a field is shown as empty text.
        ordinaryDepart.setText(list.get(position).getDept_name().equals("null") ? "" : list.get(position).getDept_name());
        ordinaryPhone.setText(list.get(position).getTelNum().equals("null") ? "" : list.get(position).getTelNum());
        ordinaryName.setText(list.get(position).getName().equals("null") ? "" : list.get(position).getName());
        role.setText(list.get(position).getRole_name().equals("null")?"":list.get(position).getRole_name());
        // The button shows the unfollow label when is_follow is "Y" and the follow label for any
        // other value.
        if(list.get(position).getIs_follow().equals("Y"))
        {
            delete.setText("取消关注");
        }else {
            delete.setText("关注");
        }
        // The VIP flag is visible for every tequan_status except "NOT".
        if(!list.get(position).getTequan_status().equals("NOT"))
        {
            vip_flag.setVisibility(View.VISIBLE);
        }else {
            vip_flag.setVisibility(View.GONE);
        }
        // Both branches set colors because row views are reused across positions, so a stale blue
        // would otherwise stay.
        if(list.get(position).isCheck())
        {
            ordinaryPhone.setTextColor(context.getResources().getColor(R.color.new_blue));
            ordinaryName.setTextColor(context.getResources().getColor(R.color.new_blue));
            ordinaryDepart.setTextColor(context.getResources().getColor(R.color.new_blue));
            role.setTextColor(context.getResources().getColor(R.color.new_blue));
        }else {
            ordinaryPhone.setTextColor(context.getResources().getColor(R.color.color_666666));
            ordinaryName.setTextColor(context.getResources().getColor(R.color.color_666666));
            ordinaryDepart.setTextColor(context.getResources().getColor(R.color.color_666666));
            role.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position itself.
        return position;
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public OrdinarySwipeAdapter setListener(OnSwipeCheckListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which generateView looks up.
        return R.id.swipeLayout;
    }


}
