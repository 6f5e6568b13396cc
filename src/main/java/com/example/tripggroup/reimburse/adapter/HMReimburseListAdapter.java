/*
 * Binds reimbursement list entries to rows through the shared HMAdapterM base, which calls convert
 * for each item with a view holder. The status given at construction sets the row style for the
 * whole list. With 1, the approval icon is hidden and only the red name marker is toggled; with 2,
 * the voucher number replaces the user name; any other value lets the approval state pick the
 * icon. Each row also shows a trimmed date, the amount plus travel subsidy as one currency string,
 * a background shaped by its position, and a divider that the last row omits.
 */
package com.example.tripggroup.reimburse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.adapter.pub.HMAdapterM;
import com.example.tripggroup.approval.adapter.pub.HMViewHolderM;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.reimburse.model.HMReimburseListInfo;
import com.example.tripggroup1.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class HMReimburseListAdapter extends HMAdapterM<HMReimburseListInfo> {
	
	private ArrayList<HMReimburseListInfo> dataList;
	private Context context;
	/** 列表状态，1 与 2 时显示方式不同 **/
	private int status = 0;
    public HMReimburseListAdapter(Context context, int layoutResId, ArrayList<HMReimburseListInfo> dataList, int status) {
        super(context, layoutResId, dataList);
        this.status = status;
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public void convert(HMViewHolderM holder, HMReimburseListInfo item) {
    	
    	
    	
    	ImageView iv_left_icon = holder.getViewById(R.id.left_icon);
    	ImageView image_redicon = holder.getViewById(R.id.image_redicon);//红色图标
    	ImageView image_redicon_name = holder.getViewById(R.id.image_redicon_name);//红色名称
    	String redstatus=item.getRedStatus();//为"1"时显示红色图标
    	
    	
    	// The mode decides which red marker is used: this branch toggles the name marker and the
    	// other branch toggles the icon, and neither branch touches the other marker.
    	if(status==1){
    		iv_left_icon.setVisibility(View.GONE);
    		if(redstatus!=null&&redstatus.equals("1")){
    			
        		image_redicon_name.setVisibility(View.VISIBLE);
        		
    		}else{
    			
        		image_redicon_name.setVisibility(View.GONE);
        		
    		}
    		
    	}else{
    		String approved_status=item.getApproved_status();
        	if(redstatus!=null&&redstatus.equals("1")){
        		image_redicon.setVisibility(View.VISIBLE);
        	}else{
        		image_redicon.setVisibility(View.GONE);
        	}
        	
        	// approved_status must be non-null here; a letter outside the five listed keeps the
        	// icon's current image but still makes it visible.
        	if(approved_status.equals("p")){//通过
        		iv_left_icon.setImageResource(R.drawable.approval_pass);
        	}else if(approved_status.equals("z")){//作废
        		iv_left_icon.setImageResource(R.drawable.approval_cancle);
        	}else if(approved_status.equals("s")){//审批中
        		iv_left_icon.setImageResource(R.drawable.approval_waiting);
        	}else if(approved_status.equals("n")){//驳回
        		iv_left_icon.setImageResource(R.drawable.approval_reject);
        	}else if(approved_status.equals("b")){//打回修改
        		iv_left_icon.setImageResource(R.drawable.approval_back);
        	}
    		iv_left_icon.setVisibility(View.VISIBLE);
    	}

        TextView tv_name = holder.getViewById(R.id.tv_name);
        TextView tv_address = holder.getViewById(R.id.tv_address);
        TextView tv_date = holder.getViewById(R.id.tv_date);
        
        
        View diver = holder.getViewById(R.id.diver);
        RelativeLayout rl_cell = (RelativeLayout) holder.getView(R.id.rl_cell);
        rl_cell.setBackgroundResource(setItemBackground(holder.getPosition()));
        
        
        
        
        
        if(2 == status){//显示单号
            tv_name.setText(item.getVouchers_no());
        }else{
        	tv_name.setText(item.getUname());
		}
        
        // A timestamp longer than ten characters keeps only its first ten; a shorter one is shown
        // as it is.
        String date=item.getGenerate_time().toString();
        if(date.length()>10){
        	tv_date.setText(date.substring(0, 10));
        }else{
        	tv_date.setText(date);
        }
        
        
        String reimbur_amount=item.getReimbur_amount();//报销金额
    	
    	// A missing, empty or literal "null" amount counts as zero, so Double.valueOf gets a
    	// number.
    	if(reimbur_amount==null||"".equals(reimbur_amount)||"null".equals(reimbur_amount)){
    		reimbur_amount="0";
    	}
    	String travel_subsidy=item.getTravel_subsidy();
    	
    	if(travel_subsidy==null||"".equals(travel_subsidy)||"null".equals(travel_subsidy)){
    		travel_subsidy="0";
    	}
    	
    	// For example, an amount of "120.5" and a missing subsidy give 120.5 + 0.0 = 120.5, which
    	// is then formatted after the currency sign; any ".00" in the result is removed before
    	// display.
    	reimbur_amount=Double.valueOf(reimbur_amount)+Double.valueOf(travel_subsidy)+"";
    	
    	reimbur_amount=MessageFormat.format("\uffe5{0}", HMPublicMethod.getNewPrice(Double.valueOf(reimbur_amount)));
    	
    	
    	tv_address.setTextColor(context.getResources().getColor(R.color.red));
        tv_address.setText(reimbur_amount.replace(".00", ""));
        
        if(dataList.size() == 0) {
            diver.setVisibility(View.GONE);
        } else {
            diver.setVisibility(View.VISIBLE);
        }
        
        // The last row hides its divider and every other row shows it, which overrides whatever
        // the check above set.
        if(dataList.size() - 1 == holder.getPosition()) {
            diver.setVisibility(View.GONE);
        } else {
            diver.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * A single row, or the last of several, gets the bottom-radius shape and every other row gets
     * the left-right shape; with three rows, positions 0 and 1 get left-right and position 2 gets
     * the bottom radius.
     */
    private int setItemBackground(int position) {
    	int size=dataList.size();
    	if(position==0&&size==1){
    		return R.drawable.new_draw_rectangle_bottom_radius;
    	}else{
    		if(position==0){
        		return R.drawable.new_draw_rectangle_left_right;
        	}
        	if(position==size-1){
        		return R.drawable.new_draw_rectangle_bottom_radius;
        	}
        	return R.drawable.new_draw_rectangle_left_right;
    	}
        
            
    }
    
    
}
