/*
 * Binds a list of car levels as an expandable list, where each group row is one car level and its
 * child rows are that level's fee entries. Expanding or collapsing a group records that group in
 * rstFlag and animPending and flips the model's show flag; the next getGroupView for that group
 * then plays a 300 ms arrow rotation once. Every other bind snaps the arrow to the angle stored in
 * the model. Each child's price button carries a "group,child" tag, and its click is forwarded to
 * the CarCallBack given at construction. setList swaps the data and triggers a rebind.
 */
package com.example.tripggroup.shuttle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.plane.common.GetBooleanPointy;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.shuttle.common.CarImageLoader;
import com.example.tripggroup.shuttle.model.FAWChooseListModel;
import com.example.tripggroup1.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FAWChooseCarAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context context;
    private List<FAWChooseListModel> list;
    /**
     * Only read while animPending is true, so its initial default of 0 has no effect until a group
     * is expanded or collapsed.
     */
    public int     rstFlag;                     // 需要播放箭头动画的组(无则为-1)
    private boolean animPending   = false;      // 是否有待播放的箭头动画
    private boolean isShowFlag    = false;
    /**
     * Passed straight to setPadding, so it is a raw pixel value applied to the child rows' inner
     * layout.
     */
    private int     margin   = 15;
    /**
     * Only the value "0" lets the policy icon appear in group rows.
     */
    private String travelType = "";
    private List<NewPointyModel>  pointyList;
    /**
     * Only the value "Y" (together with travelType "0") shows the policy icon.
     */
    private String                policyButton = "";


    private CarCallBack callBack;







    public FAWChooseCarAdapter(Context context,List<FAWChooseListModel> list,List<NewPointyModel> pointyList,String travelType,String policyButton,CarCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.list = list;
        this.travelType = travelType;
        this.pointyList = pointyList;
        this.policyButton = policyButton;



        // Prepares the image loader before any group row calls displayImage.
        CarImageLoader.preperImageLoader();
    }
    /**
     * Replaces all three inputs by reference, then notifyDataSetChanged makes the list rebind its
     * visible rows from the new data.
     */
    public void setList(List<FAWChooseListModel> list, List<NewPointyModel> pointyList, String policyButton) {
        this.list = list;
        this.pointyList = pointyList;
        this.policyButton = policyButton;
        FAWChooseCarAdapter.this.notifyDataSetChanged();
    }
    @Override public int getGroupCount() {
        return list.size();
    }

    /**
     * One child per fee entry; getGroupView also reads fee entry 0 for the group price, so each
     * group needs at least one entry.
     */
    @Override public int getChildrenCount(int groupPosition) {
        return  list.get(groupPosition).getFeesList().size();
    }

    /**
     * Returns the position itself, not the model, so callers receive an Integer.
     */
    @Override public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions that shift when setList changes the data, so they are not reported
     * as stable.
     */
    @Override public boolean hasStableIds() {
        return false;
    }

    /**
     * Keeps the expanded state in the model so it survives view recycling, and arms the one-shot
     * arrow animation that the next getGroupView for this group consumes.
     */
    @Override public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        FAWChooseListModel temp = list.get(groupPosition);
        this.rstFlag = groupPosition;
        temp.setShowFlag(true);
        this.animPending = true;

    }

    /**
     * Same as expansion but clears the show flag, so the pending animation turns the arrow back
     * from 180 to 360 degrees.
     */
    @Override public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        FAWChooseListModel temp = list.get(groupPosition);
        this.rstFlag = groupPosition;
        temp.setShowFlag(false);
        this.animPending = true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        System.out.println("groupPosition****************************"+groupPosition);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_choose_parent_item, null);
            viewHolder.usecar = (ImageView) convertView.findViewById(R.id.usecar);
            viewHolder.carType = (TextView) convertView.findViewById(R.id.carType);
            viewHolder.costPrice = (TextView) convertView.findViewById(R.id.costPrice);
            viewHolder.limitnumber = (ImageView) convertView.findViewById(R.id.limitnumber);
            viewHolder.limitnumber_data = (TextView) convertView.findViewById(R.id.limitnumber_data);
            viewHolder.luggagenum = (TextView) convertView.findViewById(R.id.luggagenum);
            viewHolder.costinclude = (TextView)convertView.findViewById(R.id.costinclude);
            viewHolder.policyTxt = (ImageView) convertView.findViewById(R.id.policyTxt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the icon is shown, it falls back to the agree drawable if there is no pointy list
        // or if the check throws.
        if ("0".equals(travelType)) {
            if ("Y".equals(policyButton)) {
                try {
                    if (pointyList != null && pointyList.size() > 0) {
                        // The boolean from getFAWCarPointy for this group selects the agree or the
                        // disagree drawable.
                        boolean flag = new GetBooleanPointy().getFAWCarPointy(pointyList,list, groupPosition);
                        if (flag) {
                            viewHolder.policyTxt.setImageResource(R.drawable.allagree);
                        } else {
                            viewHolder.policyTxt.setImageResource(R.drawable.alldisagree);
                        }
                    } else {
                        viewHolder.policyTxt.setImageResource(R.drawable.allagree);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.policyTxt.setImageResource(R.drawable.allagree);
                }
            } else {
                viewHolder.policyTxt.setVisibility(View.GONE);
            }
        } else {
            viewHolder.policyTxt.setVisibility(View.GONE);
        }
        // The arrow is looked up on every bind rather than cached in the holder, and it is tagged
        // with the current group position.
        viewHolder.arrow2 = (ImageView) convertView.findViewById(R.id.arrow2);
        viewHolder.arrow2.setTag(groupPosition);
        FAWChooseListModel temp = list.get(groupPosition);

        // For example, expanding group 2 sets rstFlag to 2 and animPending to true, so this bind
        // rotates from 0 to 180 over 300 ms. It then resets both, so later rebinds of group 2 take
        // the zero-duration branch and hold the arrow at 180.
        if (animPending && rstFlag == groupPosition) {
            if (temp.isShowFlag()) {
                setRoteAnim(viewHolder.arrow2, 0, 180, 300);
            } else {
                setRoteAnim(viewHolder.arrow2, 180, 360, 300);
            }
            animPending = false;
            rstFlag = -1;
        } else if (temp.isShowFlag()) {
            setRoteAnim(viewHolder.arrow2, 180, 180, 0);
        } else {
            setRoteAnim(viewHolder.arrow2, 0, 0, 0);
        }
        // The image is loaded only when a path is present; the relative path is appended to a
        // fixed base address.
        if (!"".equals(list.get(groupPosition).getCarLevelImagePath())) {
            ImageLoader.getInstance().displayImage("http://api.example/" + list.get(groupPosition).getCarLevelImagePath(), viewHolder.usecar);
        }

        viewHolder.carType.setText(list.get(groupPosition).getCarLevelName());
        // 去掉价格末尾全为0的小数部分
        viewHolder.costPrice.setText(list.get(groupPosition).getFeesList().get(0).getFee().replaceAll("\\.0+$",""));
        // An empty max-people value hides both the icon and the count; otherwise the count gets an
        // "x" prefix, so "4" is shown as "x4".
        if ("".equals(list.get(groupPosition).getMaxPeople())) {
            viewHolder.limitnumber_data.setVisibility(View.GONE);
            viewHolder.limitnumber.setVisibility(View.GONE);

        } else {
            viewHolder.limitnumber_data.setVisibility(View.VISIBLE);
            viewHolder.limitnumber_data.setText("x"+list.get(groupPosition).getMaxPeople());

        }

        try
        {
            viewHolder.costinclude.setVisibility(View.VISIBLE);
            // The model info is split on commas: a single part is shown as it is, while two or
            // more parts show the first two joined by a comma plus a fixed suffix. For example,
            // "A,B,C" shows "A,B" followed by that suffix.
            if(!"".equals(list.get(groupPosition).getCarModelInfo())){
                String carModeInfo = list.get(groupPosition).getCarModelInfo();
                if(!"".equals(carModeInfo)){
                    String[] a = carModeInfo.split(",");
                    if(a.length==1){
                        viewHolder.costinclude.setText(a[0]);
                    }else if(a.length>=2){
                        viewHolder.costinclude.setText(a[0]+","+a[1]+"\u7b49\u540c\u7ea7\u522b\u8f66\u578b");
                    }
                }
            }else{
                viewHolder.costinclude.setVisibility(View.GONE);
            }
        }catch(Exception e){

        }
        return convertView;
    }

    /**
     * Fills one fee row: shows the fee price with trailing zero decimals trimmed and wires the
     * price button to this adapter's click handler.
     */
    @Override public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_choose_child_item, null);
            viewHolder.new_parent = (RelativeLayout) convertView.findViewById(R.id.new_parent);
            viewHolder.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
            viewHolder.chileline = (ImageView)convertView.findViewById(R.id.chileline);
            viewHolder.btn_price = (TextView) convertView.findViewById(R.id.btn_price);
            viewHolder.useChildCar = (ImageView) convertView.findViewById(R.id.useChildCar);
            viewHolder.tv_parent_price = (TextView) convertView.findViewById(R.id.tv_parent_price);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int count = list.get(groupPosition).getFeesList().size();
        viewHolder.tv_parent_price.setText(list.get(groupPosition).getFeesList().get(childPosition).getFee().replaceAll("\\.0+$",""));
        // A tag such as "1,0" lets the callback recover which group and which fee entry was tapped
        // from the clicked view alone.
        String groupAndChildPosition = groupPosition + "," + childPosition;
        viewHolder.btn_price.setTag(groupAndChildPosition);
        viewHolder.btn_price.setOnClickListener(this);
        viewHolder.useChildCar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_launcher));
        // Child 0 gets a top-rounded background with top padding, and child 1 gets a
        // bottom-rounded one with bottom padding. Children from index 2 on get a background
        // rounded only at the sides.
        if (childPosition == 0 || childPosition == 1) {
            if (childPosition == 0) {
                viewHolder.new_parent.setBackgroundResource(R.drawable.new_draw_car_top_radius);
                viewHolder.rl_parent.setPadding(margin, margin, margin, 0);
                viewHolder.chileline.setVisibility(View.VISIBLE);
            }
            if (childPosition == 1) {
                viewHolder.new_parent.setBackgroundResource(R.drawable.new_draw_car_bottom_radius);
                viewHolder.rl_parent.setPadding(margin, 0, margin, margin);
                viewHolder.chileline.setVisibility(View.GONE);
            }

        } else {
            viewHolder.new_parent.setBackgroundResource(R.drawable.new_draw_car_left_right_radius);
            viewHolder.rl_parent.setPadding(margin, 0, margin, 0);
            viewHolder.chileline.setVisibility(View.VISIBLE);
        }


        // This check runs after the position checks, so a group with exactly one fee overrides
        // them with a fully rounded card and full padding.
        if (count == 1) {
            viewHolder.new_parent.setBackgroundResource(R.drawable.new_draw_car_rectangle_radious);
            viewHolder.rl_parent.setPadding(margin, margin, margin, margin);
            viewHolder.chileline.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Rotates about the view's center at constant speed, and fill-after keeps the final angle. A
     * duration of 0 therefore sets the angle at once.
     */
    private void setRoteAnim(View view, int fromDegrees, int toDegrees, int duration) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(duration);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    /**
     * Only price buttons register this listener, so every forwarded view carries a "group,child"
     * tag; the click is dropped if no callback was given.
     */
    @Override public void onClick(View v) {
        if (callBack != null){
            callBack.callBack(v);
        }



    }

    public interface CarCallBack{
        void callBack(View v);

    }



    /**
     * Shared by group and child rows; each layout fills only its own fields, and the rest stay
     * null.
     */
    class ViewHolder {



        ImageView usecar;

        TextView carType;

        TextView costPrice;

        ImageView arrow2;
        // 限行人数
        ImageView limitnumber;
        // 限行人数数字
        TextView limitnumber_data;
        // 可搭载多少件行李
        TextView luggagenum;
        //费用包含
        TextView costinclude;

        RelativeLayout new_parent;  // 大背景

        RelativeLayout rl_parent;   // 内部元素大小(目的是调节内外间距)

        ImageView chileline;
        TextView  btn_price;
        ImageView useChildCar;
        TextView  tv_parent_price;
        TextView  tv_count;
        ImageView policyTxt;
    }


}
