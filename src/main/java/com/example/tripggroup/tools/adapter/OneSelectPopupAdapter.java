/*
 * Backs a single-choice popup list: setList stores the models and asks for a redraw, and getView
 * fills each one_select_popup_item row with the model's name. The icon and text color come from
 * two string tests. The constructor's imageFlag picks the icon pair: "1" gives right/ten, and any
 * other value gives the radio checked/unchecked pair. Each model's flag picks the selected or
 * unselected variant. setList must run before the adapter is attached, because getCount and
 * getView read the list directly.
 */
package com.example.tripggroup.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup1.R;

import java.util.List;

public class OneSelectPopupAdapter extends BaseAdapter {
    private Context context;
    private String imageFlag;
    private LayoutInflater inflater;
    private List<OneSelectPopupModel> list;

    public OneSelectPopupAdapter(Context context, String imageFlag) {
        this.context = context;
        this.imageFlag = imageFlag;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and calls notifyDataSetChanged so the attached view re-reads
     * the count and rebuilds its rows.
     */
    public void setList(List<OneSelectPopupModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int i) {
        return this.list.get(i);
    }

    /**
     * The position serves as the id, so ids follow positions and change when items move between
     * setList calls.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        OneSelectPopupViewHolder oneSelectPopupViewHolder;
        // A recycled row already carries its holder in the tag, so only new rows pay for inflation
        // and findViewById lookups.
        if (view == null) {
            view = this.inflater.inflate(R.layout.one_select_popup_item, viewGroup, false);
            OneSelectPopupViewHolder newHolder = new OneSelectPopupViewHolder(view);
            view.setTag(newHolder);
            oneSelectPopupViewHolder = newHolder;
        } else {
            oneSelectPopupViewHolder = (OneSelectPopupViewHolder) view.getTag();
        }
        // Only the exact string "1" selects the right/ten icons; every other imageFlag value falls
        // through to the radio icons below.
        if (this.imageFlag.equals("1")) {
            // Only a flag equal to "true" gets the selected icon and share_color1 text; any other
            // value, including "True", renders with the unselected style.
            if (this.list.get(i).getFlag().equals("true")) {
                oneSelectPopupViewHolder.itemImage.setImageResource(R.drawable.new_right);
                oneSelectPopupViewHolder.itemName.setText(this.list.get(i).getName());
                oneSelectPopupViewHolder.itemName.setTextColor(this.context.getResources().getColor(R.color.share_color1));
            } else {
                oneSelectPopupViewHolder.itemName.setTextColor(this.context.getResources().getColor(R.color.new_edit_apply));
                oneSelectPopupViewHolder.itemName.setText(this.list.get(i).getName());
                oneSelectPopupViewHolder.itemImage.setImageResource(R.drawable.ten);
            }
        } else if (this.list.get(i).getFlag().equals("true")) {
            oneSelectPopupViewHolder.itemImage.setImageResource(R.drawable.new_radio_checked);
            oneSelectPopupViewHolder.itemName.setText(this.list.get(i).getName());
            oneSelectPopupViewHolder.itemName.setTextColor(this.context.getResources().getColor(R.color.share_color1));
        } else {
            oneSelectPopupViewHolder.itemImage.setImageResource(R.drawable.new_radio_unchecked);
            oneSelectPopupViewHolder.itemName.setText(this.list.get(i).getName());
            oneSelectPopupViewHolder.itemName.setTextColor(this.context.getResources().getColor(R.color.new_edit_apply));
        }
        return view;
    }

    class OneSelectPopupViewHolder {
        TextView itemName;
        ImageView itemImage;

        public OneSelectPopupViewHolder(View view) {
            this.itemName = (TextView) view.findViewById(R.id.item_name);
            this.itemImage = (ImageView) view.findViewById(R.id.item_image);
        }
    }
}
