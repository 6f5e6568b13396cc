/*
 * Shows validation rows in a dialog list from HMValidatehHour items. The two-list constructor
 * copies results first and then reasons into listArray; e.g. 2 results and 3 reasons give 5 rows,
 * with the reasons at positions 2 to 4. A row whose flagStatus is "1" shows the car_12 image with
 * its reason text. Other rows show agree for a "Y" result and disagree otherwise, with the result
 * message.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class HMShowSecondDialogAdapter extends BaseAdapter {

    Context context;
    /**
     * The only list getView and getCount read; the other two lists are only kept as passed.
     */
    List<HMValidatehHour> listArray;
    List<HMValidatehHour> resultList;
    List<HMValidatehHour> reasonList;
    int status;


    public HMShowSecondDialogAdapter(Context context, List<HMValidatehHour> listArray) {
        super();
        this.context = context;
        this.listArray = listArray;

    }

    /**
     * Both lists must be non-null. Because they are copied, later changes to either list do not
     * reach the adapter.
     */
    public HMShowSecondDialogAdapter(Context context, List<HMValidatehHour> resultList, List<HMValidatehHour> reasonList) {
        super();
        this.context = context;
        this.resultList = resultList;
        this.reasonList = reasonList;
        listArray = new ArrayList<HMValidatehHour>();
        // Results go in before reasons, which fixes the row order.
        for (int i = 0; i < resultList.size(); i++) {
            listArray.add(resultList.get(i));
        }
        for (int j = 0; j < reasonList.size(); j++) {
            listArray.add(reasonList.get(j));
        }
    }

    @Override
    public int getCount() {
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
        // The tag holds the row position for whoever reads the image view.
        imageView.setTag(position);
        TextView textView = (TextView) convertView
                .findViewById(R.id.tv_content);

        HMValidatehHour policy = listArray.get(position);

        // Putting the constant first sends a null flagStatus to the result branch instead of
        // throwing.
        if ("1".equals(policy.getFlagStatus())) {
            imageView.setImageResource(R.drawable.car_12);
            textView.setText(policy.getTcams_Reson());

        } else {

            // A null or non-"Y" result shows the disagree icon.
            if ("Y".equals(policy.getResult_is_ok())) {
                imageView.setImageResource(R.drawable.new_agree);
            } else {
                imageView.setImageResource(R.drawable.new_disagree);
            }
            textView.setText(policy.getResult_msg());
        }


        return convertView;
    }
}
