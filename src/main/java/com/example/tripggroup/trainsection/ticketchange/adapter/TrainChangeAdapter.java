/*
 * Lists the passengers taking part in a ticket change, each with name, document, seat type and any
 * application number. The seat type given to the constructor is shown on every row, and the ticket
 * type is always displayed as adult. ID card numbers are masked down to their first six and last
 * four characters. Any other document number, or one that cannot be masked, is shown as it is.
 */
package com.example.tripggroup.trainsection.ticketchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.trainsection.model.TrainOrderSubsetChildModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 改签选择乘客信息
 *
 */
public class TrainChangeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TrainOrderSubsetChildModel> list = new ArrayList<TrainOrderSubsetChildModel>();
    private Context context;
    private String seatType;
    private String seatPrice;

    public TrainChangeAdapter(Context context, String seatPrice, String seatType) {
        this.context = context;
        this.seatPrice = seatPrice;
        this.seatType = seatType;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object rather than a copy, then redraws.
     */
    public void setList(List<TrainOrderSubsetChildModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the passenger model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated with no parent, so layout parameters declared on the item's root are not
            // applied.
            convertView = inflater.inflate(R.layout.newtrain_change_list_item, null);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.userType = (TextView) convertView.findViewById(R.id.userType);
            holder.userCardType = (TextView) convertView.findViewById(R.id.userCardType);
            holder.userCardNum = (TextView) convertView.findViewById(R.id.userCardNum);
            holder.seatType = (TextView) convertView.findViewById(R.id.seatType);
            holder.differPrice = (TextView) convertView.findViewById(R.id.differPrice);

            holder.applicationNumber = (TextView) convertView.findViewById(R.id.applicationNumber);
            holder.user = (TextView) convertView.findViewById(R.id.user);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.userName.setText(list.get(position).getPassengerName());
        // Always shows an adult ticket, whatever the passenger's own type.
        holder.userType.setText("成人票");
        holder.userCardType.setText(list.get(position).getDocumentName());
        holder.seatType.setText(seatType);

        TrainOrderSubsetChildModel model = list.get(position);

        try {
            // Both names of the ID card are masked. For an 18-character number the result keeps
            // characters 0 to 5, puts eight asterisks in place of characters 6 to 13 and keeps 14
            // to 17, so the length stays 18.
            if ("身份证".equals(model.getDocumentName()) || "二代身份证".equals(model.getDocumentName())) {
                String id = model.getDocumentNumber();
                String id_front = id.substring(0, 6);
                String id_back = id.substring(14, 18);
                holder.userCardNum.setText(id_front + "********" + id_back);
            } else {
                holder.userCardNum.setText(model.getDocumentNumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.userCardNum.setText(model.getDocumentNumber());
        }

        try {
            String app = list.get(position).getApplicationNo();
            // The application label and its value are shown or hidden together, and both are reset
            // on every bind because row views are recycled.
            if (app == null || "".equals(app)) {
                holder.user.setVisibility(View.GONE);
                holder.applicationNumber.setVisibility(View.GONE);
            } else {
                holder.user.setVisibility(View.VISIBLE);
                holder.applicationNumber.setVisibility(View.VISIBLE);
                holder.applicationNumber.setText(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.user.setVisibility(View.GONE);
            holder.applicationNumber.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView userName;
        TextView userType;
        TextView userCardType;
        TextView userCardNum;
        TextView seatType;
        TextView differPrice;

        TextView user;
        TextView applicationNumber;
    }

}
