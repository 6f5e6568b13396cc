/*
 * Fills a dialog list where each row shows an agree or disagree icon next to a message. Rows come
 * from one of two sources: Policy items in listArray, or HMValidatehHour items in policyList, used
 * only when listArray is null. "Y" in the result field selects the agree icon, and any other
 * value, null included, selects the disagree icon.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMShowDialogAdapter extends BaseAdapter {

    Context context;
    ArrayList<Policy> listArray;
    ArrayList<HMValidatehHour> policyList;

    int status;


    public HMShowDialogAdapter(Context context, ArrayList<Policy> listArray) {
        super();
        this.context = context;
        this.listArray = listArray;
    }

    public HMShowDialogAdapter(Context context, ArrayList<Policy> listArray, ArrayList<HMValidatehHour> policyList) {
        super();
        this.context = context;
        this.listArray = listArray;
        this.policyList = policyList;
    }

    /**
     * Counts policyList only when listArray is null; if both are set, listArray wins.
     */
    @Override
    public int getCount() {

        if (listArray == null) {
            return policyList.size();
        } else {
            return listArray.size();
        }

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

        TextView textView = (TextView) convertView
                .findViewById(R.id.tv_content);


        // Matches getCount: the HMValidatehHour branch is taken only when there is no listArray.
        if (policyList != null && listArray == null) {
            HMValidatehHour policy = policyList.get(position);
            // Putting the constant first keeps a null result from throwing and maps it to the
            // disagree icon.
            if ("Y".equals(policy.getResult_is_ok())) {
                imageView.setImageResource(R.drawable.new_agree);
            } else {
                imageView.setImageResource(R.drawable.new_disagree);
            }
            // The message must be non-null because toString() is called on it.
            textView.setText(policy.getResult_msg().toString());

        } else {
            Policy policy = listArray.get(position);

            // As above, a null isOk is shown as disagree.
            if ("Y".equals(policy.getIsOk())) {
                imageView.setImageResource(R.drawable.new_agree);
            } else {
                imageView.setImageResource(R.drawable.new_disagree);
            }
            textView.setText(policy.getMsg().toString());
        }


        return convertView;
    }
}
