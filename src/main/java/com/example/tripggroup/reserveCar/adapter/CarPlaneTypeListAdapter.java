/*
 * Feeds an expandable list of car types for a mixed flight booking. Each group is one car level
 * from a ParentCarListModel, and each child is one booking channel's offer for that level. SetList
 * swaps in the car list, the ruling list and the policy switch, then refreshes. onGroupExpanded
 * and onGroupCollapsed record the touched group in rst/rstFlag and flip its showFlag, and the next
 * getGroupView for that group uses the record to animate the arrow. Tapping a child's submit text
 * passes its "group,child" position string to the registered CarTypeBack.
 */
package com.example.tripggroup.reserveCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tripggroup.plane.common.GetBooleanPointy;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.reserveCar.model.ParentCarListModel;
import com.example.tripggroup.shuttle.common.CarImageLoader;
import com.example.tripggroup1.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合航班用车类型列表适配器
 * 
 */
public class CarPlaneTypeListAdapter extends BaseExpandableListAdapter implements OnClickListener {

	private Context context;
	private List<ParentCarListModel> list = new ArrayList<ParentCarListModel>();
	/*裁决原因*/
	private List<NewPointyModel> pointyList = new ArrayList<NewPointyModel>();
	/**
	 * Set by onGroupExpanded/onGroupCollapsed and cleared by getGroupView once the arrow for
	 * rstFlag has animated, so the animation plays only on the first redraw after a toggle.
	 */
	private boolean rst = false;
	/**
	 * Group position whose arrow animation is pending; set to -1 once getGroupView has played it.
	 */
	public int rstFlag;
	/**
	 * Only "0" lets getGroupView show the policy icon; any other value hides it.
	 */
	private String travelType="";
	/**
	 * "Y" shows the policy icon when travelType is "0"; any other value hides it. Set through
	 * SetList.
	 */
	private String policyButton="";

	public CarPlaneTypeListAdapter(Context context,String travelType) {
		this.context = context;
		this.travelType = travelType;
		// Prepares the shared image loader before getGroupView calls ImageLoader.getInstance().
		CarImageLoader.preperImageLoader();
	}
	
	/**
	 * Keeps the given lists by reference and redraws; getGroupView later edits level names in this
	 * same car list.
	 */
	public void SetList(List<ParentCarListModel> list, List<NewPointyModel> pointyList, String policyButton){
		this.list = list;
		this.policyButton = policyButton;
		this.pointyList = pointyList;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getChildCarListModel().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the boxed position rather than a model, and getChild returns null, so callers
		// read data from their own list by position.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_car_type_parent_item, null);
		}
		
		/*获取数据*/
		ImageView carImg = ComViewHolder.get(convertView, R.id.useCarTypeImg);
		ImageView policyImg = ComViewHolder.get(convertView, R.id.policyTxt);
		ImageView arrowImg = ComViewHolder.get(convertView, R.id.arrow2);
		TextView carTypeText = ComViewHolder.get(convertView, R.id.carType);
		TextView priceText = ComViewHolder.get(convertView, R.id.costPrice);
		TextView limitText = ComViewHolder.get(convertView, R.id.limitNumber);
		TextView luggageText = ComViewHolder.get(convertView, R.id.luggageNumber);
		TextView carModelText = ComViewHolder.get(convertView, R.id.carTypeTotalName);
		
		/*判断出行类型*/
		if("0".equals(travelType)){
			//判断是否显示控标图标
			if("Y".equals(policyButton)){
				// Any exception from the ruling check is printed and treated as no ruling, so the
				// allagree icon is shown.
				try {						
					if(pointyList!=null && pointyList.size() > 0){
						//普通型统一改为经济型后再判断
						for (int j = 0; j < list.size(); j++) {
							// Renames "普通型" to "经济型" in every group's model before the ruling
							// check, so the check compares under the economy name; the change
							// stays in the caller's list.
							if (list.get(j).getCarLevelName().equals("普通型")) {
								list.get(j).setCarLevelName("经济型");							
							}					
						}
						// True from the row check selects the allagree icon, false selects
						// alldisagree.
						if(new GetBooleanPointy().getMixedRowCarPointy(pointyList, list, groupPosition)){
							//当前员工没有行程裁决
							policyImg.setImageResource(R.drawable.allagree);
						}else{
							//当前员工有行程裁决
							policyImg.setImageResource(R.drawable.alldisagree);
						}
						
					}else{
						//当前员工没有行程裁决
						policyImg.setImageResource(R.drawable.allagree);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					//当前员工没有行程裁决
					policyImg.setImageResource(R.drawable.allagree);
				}
				
			}else{ //不显示控标图标
				policyImg.setVisibility(View.GONE);
			}
		}else{
			policyImg.setVisibility(View.GONE);
		}

		if(!"".equals(list.get(groupPosition).getImagePath())){
			//设置车辆类型小图标
			ImageLoader.getInstance().displayImage(list.get(groupPosition).getImagePath(), carImg);
		}
		
		/*获取车辆级别名称*/
		/*特殊处理：经济型、舒适型统一显示为普通型*/
		if(list.get(groupPosition).getCarLevelName().equals("经济型")||
				list.get(groupPosition).getCarLevelName().equals("舒适型")){

			// Both "经济型" and "舒适型" display as "普通型"; e.g. a group renamed from "普通型" to "经济型"
			// above is still shown as "普通型" here.
			carTypeText.setText("普通型");
		}else{
			carTypeText.setText(list.get(groupPosition).getCarLevelName());
		}

		/*获取当前车辆最低价格*/
		if(list.get(groupPosition).getChildCarListModel().size() > 0){
			// Shows the first child's price; a group with no children leaves the price text unset.
			priceText.setText(list.get(groupPosition).getChildCarListModel().get(0).getPrice());
		}
		
		/*获取最大载客限制数量*/
		limitText.setText("x" + list.get(groupPosition).getMaxPeopleNumber());
		
		/*获取最大载物限制数量*/
		luggageText.setText("x" + list.get(groupPosition).getMaxLuggageNumber());
		
		carModelText.setText(list.get(groupPosition).getCarModelName());

		ParentCarListModel model = list.get(groupPosition);
		// Only the group recorded by the last expand or collapse animates: expanding turns the
		// arrow 0→180 degrees over 300 ms, and collapsing turns it 180→360, which ends at the same
		// look as 0. All other redraws jump straight to 180 or 0 with a zero-length animation, so
		// scrolled or recycled rows still point the right way.
		if (rst && (rstFlag == groupPosition)) {

			if (model.isShowFlag()) {
				setRoteAnim(arrowImg, 0, 180, 300);
			} else {
				setRoteAnim(arrowImg, 180, 360, 300);
			}
			// Clearing here keeps later redraws of the same group from replaying the animation.
			rst = false;
			rstFlag = -1;
		} else {

			if (model.isShowFlag()) {
				setRoteAnim(arrowImg, 180, 180, 0);
			} else {
				setRoteAnim(arrowImg, 0, 0, 0);
			}
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_car_type_child_item, null);
		}
		
		/*获取数据*/
		TextView priceText = ComViewHolder.get(convertView, R.id.priceFont);
		TextView submitText = ComViewHolder.get(convertView, R.id.submitFont);
		TextView carCompanyText = ComViewHolder.get(convertView, R.id.carCompanyFont);
		ImageView channelImg = ComViewHolder.get(convertView, R.id.childCarImg);
		
		/*获取当前子项价格*/
		priceText.setText(list.get(groupPosition).getChildCarListModel().get(childPosition).getPrice());
		
		/*获取当前子项预定渠道*/
		carCompanyText.setText(list.get(groupPosition).getChildCarListModel().get(childPosition).getChannelname());
		
		/*获取当前用车渠道*/
		String channel = list.get(groupPosition).getChildCarListModel().get(childPosition).getChannel();
		// Picks a bundled logo by channel key; any other key leaves channelImg unchanged.
		switch (channel) {
		case "shouqi":
			Glide.with(context).load(R.drawable.shouqi).into(channelImg);
			break;
		case "didi":
			Glide.with(context).load(R.drawable.didi).into(channelImg);
			break;
		case "yidao":
			Glide.with(context).load(R.drawable.yidao).into(channelImg);
			break;
		case "caocao":
			Glide.with(context).load(R.drawable.car_caocao_icon).into(channelImg);
			
			break;
		}
		
		/*添加事件响应到提交按钮*/
		submitText.setTag(groupPosition+","+childPosition);
		// The tag holds "group,child", e.g. "2,0" for the first offer of the third group; one
		// listener (this adapter) serves every row.
		submitText.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected, so booking happens only through the submit text's click
		// listener.
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		ParentCarListModel model = list.get(groupPosition);
		// Records the group and marks it open, so the next getGroupView for it plays the 0→180
		// rotation.
		rstFlag = groupPosition;
		model.setShowFlag(true);
		rst = true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		ParentCarListModel model = list.get(groupPosition);
		// Records the group the same way as onGroupExpanded but with showFlag false, so the next
		// draw plays the 180→360 rotation.
		rstFlag = groupPosition;
		model.setShowFlag(false);
		rst = true;
	}

	private void setRoteAnim(View view, int fromDegrees, int toDegrees,int durationMillis) {

		// Rotates around the view's centre. fillAfter keeps the final angle after the animation
		// ends, which is how the zero-duration calls hold a fixed arrow direction.
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setDuration(durationMillis);
		rotate.setFillAfter(true);
		view.startAnimation(rotate);

	}
	
	/**
	 * Receives submit taps; it must be set through setCarTypeListener before any submit text is
	 * tapped, because onClick calls it directly.
	 */
	public CarTypeBack carTypeBack;
	
	public void setCarTypeListener(CarTypeBack carTypeBack){
		this.carTypeBack = carTypeBack;
	}
	
	public interface CarTypeBack{
		void callBack(String str);
	};
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submitFont://点击提交按钮
			// Passes the tag string as set in getChildView, e.g. "2,0"; the receiver splits it
			// back into group and child positions.
			carTypeBack.callBack(String.valueOf(view.getTag()));
			break;

		default:
			break;
		}
	}

}
