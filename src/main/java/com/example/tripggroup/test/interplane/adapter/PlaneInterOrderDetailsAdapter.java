/*
 * Renders one row per passenger from a list of string maps, filling name, passenger type, a
 * numbered passenger label and a formatted document number. Document numbers longer than three
 * characters have an "NI", "PP" or "P" prefix swapped for the matching label. Views are reused: a
 * ViewHolder kept in the row view's tag saves repeating the findViewById lookups.
 */
package com.example.tripggroup.test.interplane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.List;
import java.util.Map;

public class PlaneInterOrderDetailsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> ltmap;
    private List<Map<String, String>> ltmap2 ;
    private ViewHolder holder;
    private Context context;

    /**
     * Stores the list reference itself, so getCount and getView read its current contents whenever
     * the list is redrawn.
     */
    public PlaneInterOrderDetailsAdapter(Context c, List<Map<String, String>> l) {
        this.mInflater = LayoutInflater.from(c);
        this.context = c;
        this.ltmap2 = l;
    }

    @Override
    public int getCount() {

        // Each map in the list is one passenger row.
        return ltmap2.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // child views are looked up once.
        if (convertView == null) {

            // The holder field is reassigned on every call, so it only refers to the row currently
            // being bound.
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_airticket_mid, null);

            holder.name =  (TextView) convertView.findViewById(R.id.name);
            holder.type =  (TextView) convertView.findViewById(R.id.type);
            holder.IDcard_data =(TextView) convertView.findViewById(R.id.IDcard_data);
            holder.passenger = (TextView) convertView.findViewById(R.id.passenger);
            // The tag carries the holder, so a recycled row skips the lookups in the else branch.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(ltmap2.get(position).get("order_people"));
      	holder.type.setText(ltmap2.get(position).get("people_type"));
      	// The numbered label appears only when there is more than one passenger; with three
      	// passengers, position 0 shows "乘机人1" and position 2 shows "乘机人3".
      	if (this.getCount() > 1) {
							holder.passenger.setText("乘机人"+(position+1));
			 }
			 // Only values of four or more characters are checked for a prefix; shorter ones are
			 // shown unchanged.
			 if (ltmap2.get(position).get("order_znum").toString().length() > 3) {
            // "PP" must be tested before "P", or a passport number such as "PP123" would lose only
            // its first letter; "NI1234" shows the ID-card label followed by "1234".
            if(ltmap2.get(position).get("order_znum").substring(0, 2).equals("NI")){  //身份证
            	holder.IDcard_data.setText("身份证"+ltmap2.get(position).get("order_znum").substring(2));
            }else if(ltmap2.get(position).get("order_znum").substring(0, 2).equals("PP")){  //护照
            	holder.IDcard_data.setText("护照"+ltmap2.get(position).get("order_znum").substring(2));
            }else if(ltmap2.get(position).get("order_znum").substring(0, 1).equals("P")){  //护照
            	holder.IDcard_data.setText("护照"+ltmap2.get(position).get("order_znum").substring(1));
            }
			 } else {
						holder.IDcard_data.setText(ltmap2.get(position).get("order_znum"));
			 }
      return convertView;
    }

    /**
     * Holds the row's child views; getView assigns only name, type, IDcard_data and passenger.
     */
    public final class ViewHolder {

        public TextView startcity;
        public TextView endcity;
        public TextView ordernumber;
        public TextView starttime;
        public TextView endtime;
        public TextView money;
        public TextView payment;
        public TextView phone;
        public TextView name;
        public TextView type;
        public TextView IDcard_data;
        public TextView passenger;
    }
}
