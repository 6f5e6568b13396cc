/*
 * Feeds an expandable list of car classes. Each group row describes one ParentCarListModel, and
 * its child rows list the priced offers in getChildCarListModel. onGroupExpanded and
 * onGroupCollapsed store the model's showFlag and mark the group through rstFlag and rst. The next
 * getGroupView for that group plays a 300 ms arrow turn once and clears the mark, while every
 * other redraw sets the arrow straight to its resting angle. Taps on a child's price button reach
 * the CarCallBack through onClick with a "group,child" tag.
 */
package com.example.tripggroup.shuttle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.common.GetBooleanPointy;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.shuttle.common.CarImageLoader;
import com.example.tripggroup.shuttle.model.ParentCarListModel;
import com.example.tripggroup1.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint("InflateParams")
public class ChooseCarAdapter extends BaseExpandableListAdapter implements
		View.OnClickListener {


	
	private Context context;
	private List<com.example.tripggroup.shuttle.model.ParentCarListModel> list;
	private CarCallBack callBack;
	/**
	 * Group whose arrow should animate on its next draw. It is set to -1 once that animation has
	 * started.
	 */
	public int rstFlag;
	private List<NewPointyModel> pointyList;
	private String travelType  = "" ;
	private String policyButton = "";
	
	/**
	 * True from an expand or collapse callback until the group redraw that animates the arrow.
	 */
	private   boolean rst = false; 
	private boolean isShowFlag = false;	

	
	public interface CarCallBack{
		public void callBack(View view);
	}
	
	public ChooseCarAdapter(Context context, List<ParentCarListModel> llist, List<NewPointyModel> pointyList, String travelType2,String policyButton ,
			CarCallBack callBack) {
		super();
		this.context = context;
		this.callBack = callBack;
		list = llist;
		travelType = travelType2 ;
		this.pointyList = pointyList;
		this.policyButton = policyButton;
		// Called here so it has run before getGroupView uses ImageLoader.getInstance().
		CarImageLoader.preperImageLoader();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group needs a child list, because the group view also reads that list's first entry
		// for its price.
		return  list.get(groupPosition).getChildCarListModel().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		ParentCarListModel o=this.list.get(groupPosition);
		// These fields must be set before the list redraws the group row, because that redraw
		// reads them to choose the animated arrow turn.
		rstFlag = groupPosition;
		o.setShowFlag(true);	
		rst = true;  
	}     
	
	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		ParentCarListModel o=this.list.get(groupPosition);
		rstFlag = groupPosition;
		o.setShowFlag(false);	
		rst = true;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		System.out.println("groupPosition****************************"+groupPosition);
		
		ViewHolder gviewHolder;
		if (convertView == null) {
			gviewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_choose_parent_item, null);
			gviewHolder.usecar = (ImageView) convertView
					.findViewById(R.id.usecar);
			gviewHolder.carType = (TextView) convertView
					.findViewById(R.id.carType);
			gviewHolder.costPrice = (TextView) convertView
					.findViewById(R.id.costPrice);
			gviewHolder.limitnumber_data = (TextView) convertView
					.findViewById(R.id.limitnumber_data);
			gviewHolder.luggagenum = (TextView) convertView
					.findViewById(R.id.luggagenum);
			gviewHolder.costinclude = (TextView) convertView
					.findViewById(R.id.costinclude);
			gviewHolder.policyTxt =(ImageView) convertView.findViewById(R.id.policyTxt);

			convertView.setTag(gviewHolder);
		} else {
			gviewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The policy icon appears only when travelType is "0" and policyButton is "Y"; in every
		// other case it is hidden. In the shown case, a null or empty pointyList, a true result
		// from getCarPointy or any exception shows allagree. Only a false result shows
		// alldisagree.
		if("0".equals(travelType)){ 
			if("Y".equals(policyButton)){
					try{
				  if(pointyList != null && pointyList.size() > 0){
					  if(new GetBooleanPointy().getCarPointy(pointyList, list, groupPosition)){
						  gviewHolder.policyTxt.setImageResource(R.drawable.allagree);
					  }else{
							  gviewHolder.policyTxt.setImageResource(R.drawable.alldisagree);
					  }
					  
				  }else{
					  gviewHolder.policyTxt.setImageResource(R.drawable.allagree);
				  }
						}catch (Exception e) {
							e.printStackTrace();
							  gviewHolder.policyTxt.setImageResource(R.drawable.allagree);
						}
			}else{
				gviewHolder.policyTxt.setVisibility(View.GONE);
			}
			
		}else{
			gviewHolder.policyTxt.setVisibility(View.GONE);
		}

		
		
		// The arrow is looked up on each call rather than at inflate time, and is tagged with the
		// group position.
		gviewHolder.arrow2 = (ImageView) convertView.findViewById(R.id.arrow2);
		gviewHolder.arrow2.setTag(groupPosition);
		ParentCarListModel o=this.list.get(groupPosition);
		// Expanding turns the arrow from 0 to 180 and collapsing turns it from 180 to 360, which
		// looks the same as 0, over 300 ms. Every other group gets a zero-length animation that
		// places the arrow at 180 or 0 from showFlag, so a reused view shows the right angle.
		if(rst && rstFlag == groupPosition){
			 if(o.isShowFlag()){
					setRoteAnim(gviewHolder.arrow2,0, 180, 300);
			 }else{
				 setRoteAnim(gviewHolder.arrow2,180, 360, 300);
			 }
			 rst = false;
			 rstFlag = -1;
		 }else{
			 if(o.isShowFlag()){
				 setRoteAnim(gviewHolder.arrow2,180, 180, 0);
			 }else{
				 setRoteAnim(gviewHolder.arrow2,0, 0, 0);
			 }
		 }

		// Only a non-empty imagePath is loaded. The path is passed to the loader unchanged, while
		// the log line puts CAR_LIST_IMAGE_URL in front of it.
		if (!"".equals(list.get(groupPosition).getImagePath())) {
			   Log.e("--------", NewURL_RequestCode.CAR_LIST_IMAGE_URL+list.get(groupPosition).getImagePath());
				ImageLoader.getInstance().displayImage(list.get(groupPosition).getImagePath(),
						gviewHolder.usecar);
		} 

		gviewHolder.carType.setText(list.get(groupPosition).getCarLevelName()); 
		// The group price is the threshold fee of its first child, so the group must hold at least
		// one child.
		gviewHolder.costPrice
				.setText(list.get(groupPosition).getChildCarListModel()
						.get(0).getThresholdFee());
		gviewHolder.limitnumber_data.setText("x"
				+ list.get(groupPosition).getMaxPeopleNumber());
		gviewHolder.luggagenum.setText("x"
				+ list.get(groupPosition).getMaxLuggageNumber());
		try {
			// Model names are comma-separated. "A" shows "A", and "A,B,C" shows "A,B" followed by
			// the fixed suffix. An empty name leaves the text unchanged, and a null name throws
			// inside the try and is swallowed.
			String carmodel = list.get(groupPosition).getCarModelName();
			if (!"".equals(carmodel)) {
				String[] s = carmodel.split(",");
				if (s.length == 1) {
					gviewHolder.costinclude.setText(s[0]);
				} else if (s.length >= 2) {
					gviewHolder.costinclude.setText(s[0] + "," + s[1]
							+ "等同级别车型");
				}
			}
		} catch (Exception e) {
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder cviewHolder;
		if (convertView == null) {
			cviewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_choose_child_item, null);
			cviewHolder.new_parent = (RelativeLayout) convertView.findViewById(R.id.new_parent);
			cviewHolder.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
			cviewHolder.chileline = (ImageView) convertView.findViewById(R.id.chileline);
			
			cviewHolder.btn_price = (TextView) convertView
					.findViewById(R.id.btn_price);
			cviewHolder.useChildCar = (ImageView) convertView
					.findViewById(R.id.useChildCar);
			cviewHolder.tv_parent_price = (TextView) convertView
					.findViewById(R.id.tv_parent_price);
			cviewHolder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);

			convertView.setTag(cviewHolder);
		} else {
			cviewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// Number of offers in this group. A group with a single offer gets its own fully rounded
		// card further down.
		final int size =  list.get(groupPosition).getChildCarListModel().size();
		
		cviewHolder.tv_parent_price.setText(list.get(groupPosition)
				.getChildCarListModel().get(childPosition).getThresholdFee());

		// The tag encodes both indexes, so group 2, child 0 gives "2,0" and the callback can find
		// the offer from the view alone.
		String a = groupPosition + "," + childPosition;
		cviewHolder.btn_price.setTag(a);
		cviewHolder.btn_price.setOnClickListener(this);

		if ("1".equals(list.get(groupPosition).getChildCarListModel()
				.get(childPosition).getIsOrder())) {
			cviewHolder.useChildCar.setImageResource(R.drawable.yidao);
		} else {
			cviewHolder.useChildCar.setImageResource(R.drawable.zijia);
		}
		
		// The card shape depends on the index. Index 0 gets the rounded top, top padding and the
		// divider. Index 1 gets the rounded bottom, bottom padding and no divider. Index 2 and
		// above get the side-only shape with side padding.
		if(childPosition ==0 || childPosition ==1){
			if(childPosition ==0){
				cviewHolder.new_parent.setBackgroundResource(R.drawable.new_draw_car_top_radius);
				cviewHolder.rl_parent.setPadding(margin, margin, margin, 0);
				cviewHolder.chileline.setVisibility(View.VISIBLE);
			}
			if(childPosition ==1){
				cviewHolder.new_parent.setBackgroundResource(R.drawable.new_draw_car_bottom_radius);
				cviewHolder.rl_parent.setPadding(margin, 0, margin, margin);
				cviewHolder.chileline.setVisibility(View.GONE);
			}
		}else{
			cviewHolder.new_parent.setBackgroundResource(R.drawable.new_draw_car_left_right_radius);
			cviewHolder.rl_parent.setPadding(margin, 0, margin, 0);
			cviewHolder.chileline.setVisibility(View.VISIBLE);
		}
		
		// Runs last so that a lone offer replaces the index-0 styling with a fully rounded card,
		// padding on all four sides and no divider.
		if(size ==1){
			cviewHolder.new_parent.setBackgroundResource(R.drawable.new_draw_car_rectangle_radious);
			cviewHolder.rl_parent.setPadding(margin, margin, margin, margin);
			cviewHolder.chileline.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Rotates the view about its centre at a steady rate. With a duration of 0, fill-after simply
	 * leaves the view at toDegess.
	 */
	private void setRoteAnim(View iv,int fromDegess,int toDegess,int duration){ 
		 RotateAnimation animation = new RotateAnimation(fromDegess, toDegess, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		 animation.setInterpolator(new LinearInterpolator());
		 animation.setDuration(duration);
		 animation.setFillAfter(true);
	      iv.startAnimation(animation);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows report no clicks of their own; the price button's listener is the only way a
		// child is picked.
		return false;
	}

	/**
	 * Serves both row layouts. Group rows fill usecar through costinclude plus arrow2 and
	 * policyTxt, while child rows fill the RelativeLayouts, the divider and the price fields.
	 */
	class ViewHolder {
		ImageView usecar;
		ImageView arrow2;
		TextView carType;
		TextView costPrice;

		TextView limitnumber_data;
		TextView luggagenum;
		TextView costinclude;

		RelativeLayout new_parent;
		RelativeLayout rl_parent;
		ImageView chileline;
		
		ImageView useChildCar;
		TextView btn_price;
		TextView tv_parent_price;
		TextView tv_count;
		
		ImageView policyTxt;
	}
	
	/**
	 * Padding in pixels, the unit setPadding takes, for the child cards. Like any field
	 * initialiser it is set during construction, before any row is drawn.
	 */
	private int margin = 15;

	@Override
	public void onClick(View v) {
		// Passes the tapped price button, with its "group,child" tag, to the callback. Nothing
		// happens if no callback was given.
		if(callBack != null){
			callBack.callBack(v);
		}
	}

}
