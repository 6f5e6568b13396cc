/*
 * Adapter that shows ValetModel entries as rows of telephone number, name and department. Rows are
 * recycled through a view holder stored in the view's tag. Checked entries are tinted new_blue and
 * the others color_666666. setList replaces the data and redraws the list.
 */
package com.example.tripggroup.valetbooking.ordinary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;

import java.util.List;

public class OrdinaryAdapter extends BaseAdapter{

    private List<ValetModel> list;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself, so later changes to it need another notifyDataSetChanged
     * call.
     */
    public void setList(List<ValetModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public OrdinaryAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // setList must be called before the list view asks for its count.
        return list.size();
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

        final OrdinaryViewHolder holder;
        if(convertView == null){
            // Rows reuse the vip_item layout; the holder reads the vip ids from it.
            convertView = inflater.inflate(R.layout.vip_item, parent, false);
            holder = new OrdinaryViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (OrdinaryViewHolder) convertView.getTag();
        }

        // A field holding the literal text "null" is shown as empty, e.g. a getName() of "null"
        // displays "".
        holder.ordinaryTelNum.setText(list.get(position).getTelNum().equals("null") ? "" : list.get(position).getTelNum());
        holder.ordinaryName.setText(list.get(position).getName().equals("null") ? "" : list.get(position).getName());
        holder.ordinaryDepartment.setText(list.get(position).getDept_name().equals("null") ? "" : list.get(position).getDept_name());

        // Both branches set all three colors, because a recycled row keeps the colors of the entry
        // it last showed.
        if (list.get(position).isCheck()){
            holder.ordinaryTelNum.setTextColor(context.getResources().getColor(R.color.new_blue));
            holder.ordinaryName.setTextColor(context.getResources().getColor(R.color.new_blue));
            holder.ordinaryDepartment.setTextColor(context.getResources().getColor(R.color.new_blue));
        }else {
            holder.ordinaryTelNum.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.ordinaryName.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.ordinaryDepartment.setTextColor(context.getResources().getColor(R.color.color_666666));
        }

        return convertView;
    }

    class OrdinaryViewHolder{

        TextView ordinaryDepartment;
        TextView ordinaryName;
        TextView ordinaryTelNum;

        public OrdinaryViewHolder(View v){
            ordinaryDepartment = (TextView) v.findViewById(R.id.vipDepartment);
            ordinaryName = (TextView) v.findViewById(R.id.vipName);
            ordinaryTelNum = (TextView) v.findViewById(R.id.vipTelNum);
        }
    }
}
