/*
 * Shows one row per train order: route, train and seat, departure, purchase time, total amount,
 * status, and valetImage when the creating account differs from the order's user code in
 * selectType "0". getView reuses convertView with a ViewHolder stored in the view's tag, so every
 * shown field is written again on each call. The adapter keeps the caller's list by reference.
 * clean empties that list and setList changes only selectType; both then refresh the view.
 */
package com.example.tripggroup.trainsection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.trainsection.model.TrainOrderlistModel;
import com.example.tripggroup1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TrainOrderListAdapter extends BaseAdapter {
    private ArrayList<TrainOrderlistModel> orderList;
    private Context context;
    private String selectType;

    public TrainOrderListAdapter(Context context, ArrayList<TrainOrderlistModel> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    /**
     * Clears the same list object the caller passed in, so the caller's list is emptied too.
     */
    public void clean() {
        orderList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only stores selectType, which decides valetImage visibility in getView; the order list
     * itself is not replaced.
     */
    public void setList(String selectType) {
        this.selectType = selectType;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up the views only when no recycled row is available. Otherwise it
        // reads the holder saved in the recycled row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_newtrain_order_item, parent, false);
            holder = new ViewHolder();
            holder.fromToCity = (TextView) convertView.findViewById(R.id.fromToCity);
            holder.trainState = (TextView) convertView.findViewById(R.id.trainState);
            holder.trainBeginTime = (TextView) convertView.findViewById(R.id.trainBeginTime);
            holder.trainPrice = (TextView) convertView.findViewById(R.id.trainPrice);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);
            holder.trainbuyTime = (TextView) convertView.findViewById(R.id.trainbuyTime);
            holder.valetImage = (ImageView) convertView.findViewById(R.id.valetImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.fromToCity.setText(orderList.get(position).getFromStationName() + "-" + orderList.get(position).getToStationName());
        holder.trainState.setText(orderList.get(position).getTrainNumber() + "  " + orderList.get(position).getSeatName());
        holder.trainBeginTime.setText(orderList.get(position).getTravelTime() + " " + orderList.get(position).getFromTime());

        // Parses "yyyy-MM-dd HH:mm:ss" and reformats it without the seconds. On a ParseException
        // the error is printed and trainbuyTime is not set in this call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(orderList.get(position).getCreateSubTime());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String formatDate = format.format(date);
            holder.trainbuyTime.setText(formatDate + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TrainOrderlistModel order = orderList.get(position);
        // Null, the text "null" and zero forms show "0". Any other value that does not parse as a
        // double also shows "0".
        if(order.getTotalamount() == null || "null".equals(order.getTotalamount()) || "0.00".equals(order.getTotalamount()) || "0".equals(order.getTotalamount()) || "0.0".equals(order.getTotalamount())){
            holder.trainPrice.setText("0");
        }else{
            String price = orderList.get(position).getTotalamount();
            try {
                String realPrice = HMPublicMethod.getStringNewPrice(Double.parseDouble(price));
                holder.trainPrice.setText(realPrice);
            } catch (NumberFormatException e) {
                holder.trainPrice.setText("0");
            }
        }
        try {
            // The icon shows only when selectType is "0" and the creating account differs from the
            // user code. A null selectType counts as not "0". Exceptions, such as a null account,
            // are printed.
            if ("0".equals(this.selectType)) {
                boolean sameUser = orderList.get(position).getCreateUserAccount().equals(orderList.get(position).getUserCode());
                if (!sameUser) {
                    holder.valetImage.setVisibility(View.VISIBLE);
                } else {
                    holder.valetImage.setVisibility(View.GONE);
                }
            } else {
                holder.valetImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.orderStatus.setText(orderList.get(position).getBusinessStatusName());
        return convertView;
    }

    /**
     * One instance per inflated row, kept in its tag so reused rows skip findViewById.
     */
    class ViewHolder {
        TextView fromToCity;
        TextView trainState;
        TextView trainBeginTime;
        TextView trainPrice;
        TextView orderStatus;
        TextView trainbuyTime;
        ImageView valetImage;
    }

}
