/*
 * Binds refusal history entries from the shared HMAdapterM base into rows that show the uname, the
 * refusal reason and the refusal date.
 */
package com.example.tripggroup.reimburse.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.tripggroup.approval.adapter.pub.HMAdapterM;
import com.example.tripggroup.approval.adapter.pub.HMViewHolderM;
import com.example.tripggroup.reimburse.model.HMReimburseRefuseInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class HMReimburseListHistoryAdapter extends HMAdapterM<HMReimburseRefuseInfo> {
    private Context context;
    private ArrayList<HMReimburseRefuseInfo> dataList;
    public HMReimburseListHistoryAdapter(Context context, int layoutResId, ArrayList<HMReimburseRefuseInfo> dataList) {
        super(context, layoutResId, dataList);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public void convert(HMViewHolderM holder, HMReimburseRefuseInfo item) {

        TextView tv_name = holder.getViewById(R.id.tv_name);
        TextView tv_address = holder.getViewById(R.id.tv_address);
        TextView tv_date = holder.getViewById(R.id.tv_date);
        
        // Name, reason and time are each dereferenced with toString, so all three must be non-null
        // for every entry.
        tv_name.setText(item.getUname().toString());
        tv_address.setText(item.getRefuse_reason().toString());
        
        String date=item.getRefuse_time().toString();
        
        
        // As in the reimbursement list, a time longer than ten characters shows only its first
        // ten.
        if(date.length()>10){
        	tv_date.setText(date.substring(0, 10));
        }else{
        	tv_date.setText(date);
        }
    }
}
