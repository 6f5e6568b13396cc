/*
 * Fills a dialog list from Policy items, one icon and one text per row. A row whose flagStatus is
 * "1" shows the car_12 image with its reason text. Otherwise a "Y" isOk shows the agree icon and
 * any other value the disagree icon, beside the message.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMShowThirdDialogAdapter extends BaseAdapter {

    Context context;
    ArrayList<Policy> listArray;

    int status;


    public HMShowThirdDialogAdapter(Context context, ArrayList<Policy> listArray) {
        super();
        this.context = context;
        this.listArray = listArray;
    }

    @Override
    public int getCount() {
        // listArray must be non-null; there is no other source.
        return listArray.size();
    }

    @Override
    public Object getItem(int position) {
        return listArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (null == convertView) {

            convertView = View.inflate(context,
                    R.layout.hm_dialog_item, null);
        }

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.imgview);
        imageView.setTag(position);
        TextView textView = (TextView) convertView
                .findViewById(R.id.tv_content);


        Policy policy = listArray.get(position);

        // flagStatus is dereferenced directly, so it must be non-null; the same holds for isOk in
        // the other branch and for the reason and message because of toString().
        if (policy.getFlagStatus().equals("1")) {
            imageView.setImageResource(R.drawable.car_12);
            textView.setText(policy.getTcams_Reson().toString());

        } else {

            if (policy.getIsOk().equals("Y")) {
                imageView.setImageResource(R.drawable.new_agree);
            } else {
                imageView.setImageResource(R.drawable.new_disagree);
            }
            textView.setText(policy.getMsg().toString());
        }


        return convertView;
    }

}
