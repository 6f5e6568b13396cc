/*
 * Backs the swipeable list of followed users. Each row shows department, phone, name, role and a
 * flag icon, and hides a cancel button that a swipe reveals. The swipe base class asks
 * generateView for a new row and fillValues to bind a position into it. Click handlers are set
 * once in generateView and read the row's current position from button tags that fillValues
 * rewrites on every bind. Clicks go to the OnSwipeCheckListener given to setListener. getCount,
 * fillValues and cleanData read the list set by setList, so it must be non-null.
 */
package com.example.tripggroup.valetbooking.vip;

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

public class VipSwipeAdapter extends BaseSwipeAdapter {
    private Context context;

    /**
     * The caller's own list object; cleanData clears it for the caller as well.
     */
    private List<ValetModel> list;

    public void setList(List<ValetModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public VipSwipeAdapter(Context context) {
        this.context = context;
    }

    //清除数据的操作
    public void cleanData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The id the base class uses to find the SwipeLayout inside each row; generateView looks
        // it up the same way.
        return R.id.swipeLayout;
    }

    @Override
    public View generateView(final int position, final ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.activity_swipe_view_ordinary_item, null);
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // LayDown keeps the button layer still underneath while the row's surface slides away to
        // reveal it.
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
        // Closes only this row, then reports the tag position with "Y". The tag is read at click
        // time because a reused row may now be bound to a position other than the one generateView
        // received.
        v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                if (listener != null)
                    listener.onBtnClick(parent, (Integer) v.getTag(), "Y");
            }
        });
        v.findViewById(R.id.checkBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every open row is closed before the choice is reported, since the fragment
                // reloads the whole list on this click.
                closeAllItems();
                if (listener != null)
                    listener.onGroupClick(parent, (Integer) v.getTag());
            }
        });
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        TextView ordinaryDepart = (TextView) convertView
                .findViewById(R.id.ordinaryDepart);
        TextView ordinaryPhone = (TextView) convertView
                .findViewById(R.id.ordinaryPhone);
        TextView ordinaryName = (TextView) convertView.findViewById(R.id.ordinaryName);
        TextView role = (TextView) convertView
                .findViewById(R.id.role);
        TextView delete = (TextView) convertView
                .findViewById(R.id.delete);
        ImageView vipFlag = (ImageView) convertView
                .findViewById(R.id.vip_flag);
        // A field holding the text "null" is shown as empty. For example, a department of "null"
        // shows blank, while "Finance" is shown as is.
        ordinaryDepart.setText(list.get(position).getDept_name().equals("null")?"":list.get(position).getDept_name());
        ordinaryPhone.setText(list.get(position).getTelNum().equals("null")?"":list.get(position).getTelNum());
        ordinaryName.setText(list.get(position).getName().equals("null")?"":list.get(position).getName());
        role.setText(list.get(position).getRole_name().equals("null")?"":list.get(position).getRole_name());
        delete.setText("取消关注");
        // The tags set here are what the click handlers from generateView read, so they must be
        // refreshed on every bind.
        delete.setTag(position);
        convertView.findViewById(R.id.checkBtn).setTag(position);
        // The flag icon is hidden only when the status is exactly "NOT"; any other value shows it.
        if (list.get(position).getTequan_status().equals("NOT"))
            vipFlag.setVisibility(View.GONE);
        else
            vipFlag.setVisibility(View.VISIBLE);
        //设置蓝色的功能
        if (list.get(position).isCheck()) {
            // Both branches set a colour, so a reused row that was blue turns grey again when
            // bound to an unchecked model.
            ordinaryPhone.setTextColor(context.getResources().getColor(R.color.new_blue));
            ordinaryName.setTextColor(context.getResources().getColor(R.color.new_blue));
            ordinaryDepart.setTextColor(context.getResources().getColor(R.color.new_blue));
            role.setTextColor(context.getResources().getColor(R.color.new_blue));
        } else {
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
        // getItem and getItemId both return the position itself, so they identify a row only by
        // its place in the current list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

//-----------------------------------自定义监听----------------------------------

    private OnSwipeCheckListener listener;

    /**
     * Returns the adapter itself so the call can be chained after construction.
     */
    public VipSwipeAdapter setListener(OnSwipeCheckListener listener) {
        this.listener = listener;
        return this;
    }
}
