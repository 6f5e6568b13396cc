/*
 * Feeds an expandable list of car types, with one group per ParentCarListModel level and one child
 * per channel offer under it. Level names are shown exactly as received. SetList replaces the car
 * list, the ruling list and the policy switch, then redraws. Expand and collapse callbacks store
 * the toggled group in rst/rstFlag so the following getGroupView rotates that group's arrow once.
 * A tap on a child's submit text sends its "group,child" string to the CarTypeBack listener.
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
 * 用车类型列表适配器
 * 
 */
public class CarTypeListAdapter extends BaseExpandableListAdapter implements OnClickListener {

	private Context context;
	private List<ParentCarListModel> list = new ArrayList<ParentCarListModel>();
	/*裁决原因*/
	private List<NewPointyModel> pointyList = new ArrayList<NewPointyModel>();
	/**
	 * Marks that a toggle is waiting to be animated; getGroupView resets it after animating group
	 * rstFlag.
	 */
	private boolean rst = false;
	/**
	 * Position of the group to animate next; reset to -1 after use.
	 */
	public int rstFlag;
	/**
	 * Only "0" allows the policy icon; any other value hides it for every group.
	 */
	private String travelType="";
	/**
	 * "Y" enables the policy icon, and it only takes effect when travelType is "0".
	 */
	private String policyButton="";

	public CarTypeListAdapter(Context context,String travelType) {
		this.context = context;
		this.travelType = travelType;
		// Sets up the image loader that getGroupView uses for the car image.
		CarImageLoader.preperImageLoader();
	}
	
	/**
	 * Keeps the given lists by reference and redraws all groups.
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
		// Returns the boxed position rather than a model, and getChild returns null, so data is
		// read from the list by position.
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
				// An exception in the ruling check is printed and falls back to the allagree icon.
				try {						
					if(pointyList!=null && pointyList.size() > 0){
						//粗略判断是否有裁决理由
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
					// Logs the failure; the icon below still shows a result, so the row renders.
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

		// Only a non-empty image path is handed to the image loader.
		if(!"".equals(list.get(groupPosition).getImagePath())){
			//设置车辆类型小图标
			ImageLoader.getInstance().displayImage(list.get(groupPosition).getImagePath(), carImg);
		}
		
		/*获取车辆级别名称*/
		carTypeText.setText(list.get(groupPosition).getCarLevelName());
		
		/*获取当前车辆最低价格*/
		if(list.get(groupPosition).getChildCarListModel().size() > 0){
			// The first child's price stands for the group; an empty group leaves the text unset.
			priceText.setText(list.get(groupPosition).getChildCarListModel().get(0).getPrice());
		}
		
		/*获取最大载客限制数量*/
		limitText.setText("x" + list.get(groupPosition).getMaxPeopleNumber());
		
		/*获取最大载物限制数量*/
		luggageText.setText("x" + list.get(groupPosition).getMaxLuggageNumber());
		
		carModelText.setText(list.get(groupPosition).getCarModelName());

		ParentCarListModel model = list.get(groupPosition);
		// A recorded toggle animates once: opening rotates 0→180 degrees over 300 ms, and closing
		// rotates 180→360. Every other redraw sets 180 or 0 instantly, so recycled rows match
		// their model's showFlag.
		if (rst && (rstFlag == groupPosition)) {

			if (model.isShowFlag()) {
				setRoteAnim(arrowImg, 0, 180, 300);
			} else {
				setRoteAnim(arrowImg, 180, 360, 300);
			}
			// Reset so later redraws of this group do not animate again.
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
		// Maps each known channel key to a bundled logo; any other key leaves channelImg as it is.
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
		// The "group,child" tag, e.g. "1,3", is read back in onClick; one listener (this adapter)
		// handles all rows.
		submitText.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; only the submit text reacts to taps.
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		ParentCarListModel model = list.get(groupPosition);
		rstFlag = groupPosition;
		// Records the group and sets showFlag true, so the next draw of this group plays the
		// opening rotation.
		model.setShowFlag(true);
		rst = true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		ParentCarListModel model = list.get(groupPosition);
		rstFlag = groupPosition;
		// Records the group and sets showFlag false, so the next draw of this group plays the
		// closing rotation.
		model.setShowFlag(false);
		rst = true;
	}

	private void setRoteAnim(View view, int fromDegrees, int toDegrees,int durationMillis) {

		// Pivots at the view's centre; fillAfter holds the end angle, so zero-length calls act as
		// a direct set.
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setDuration(durationMillis);
		rotate.setFillAfter(true);
		view.startAnimation(rotate);

	}
	
	/**
	 * Must be set before any submit tap, because onClick calls it directly.
	 */
	public CarTypeBack carTypeBack;
	public void setCarTypeListener(CarTypeBack carTypeBack){
		this.carTypeBack = carTypeBack;
	}
	
	public interface CarTypeBack{
		void callBack(String str);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submitFont://点击提交按钮
			// Forwards the tag string, e.g. "1,3", for the receiver to split into positions.
			carTypeBack.callBack(String.valueOf(view.getTag()));
			break;

		default:
			break;
		}
	}

}
