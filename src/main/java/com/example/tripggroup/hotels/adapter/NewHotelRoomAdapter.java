/*
 * Drives an expandable list of a hotel's room types, where each group is a room and its children
 * are that room's rate plans, shown with a channel label, breakfast and cancellation text, a
 * payment icon and a price. The caller supplies two lists: a display list copied through
 * Utils.deepCopy, which setRatePlansBeanList() changes when filtering, and an initial list kept as
 * given. The initial list is used only to decide whether a group's last row offers the fold
 * toggle. Taps on a rate row or its payment icon go to CallBack, and the fold toggle flips the
 * group's filter flag and reports it to FilterCallBack. A progress dialog with a 60-second
 * auto-close timer is also managed here.
 */
package com.example.tripggroup.hotels.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup.hotels.tool.Utils;
import com.example.tripggroup.tools.loading.CustomProgressDialog;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店详情房型适配器
 */

public class NewHotelRoomAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Display list; must be set through setHotelRoomList() before groups are expanded, since the
     * child lookups read it without a null check.
     */
    private List<NewHotelRoomModel.ResultBean.RoomsBean> hotelRoomList;//搜索结果
    /**
     * Kept by reference; getChildView() reads it for the last child of each group, so it must be
     * set before any group is expanded.
     */
    private List<NewHotelRoomModel.ResultBean.RoomsBean> initialDataList;//初始数据(预订时用)
    private Bundle bundle;
    private CallBack callBack;
    private FilterCallBack filterCallBack;

    /**
     * 60,000 ms; the timer ticks every second, but only its finish does anything.
     */
    private final int TIME = 60 * 1000; // 自动关闭等待框的时长
    /**
     * Non-null while an auto-close countdown is pending; hideProgressDialog() cancels and clears
     * it.
     */
    private CountDownTimer timer;//倒计时关闭dialog
    public CustomProgressDialog progressDialog;

    /**
     * These four fields are scratch space reused by every getChildView() call rather than state
     * kept per row; binding wraps them into HTML fragments.
     */
    private String roomBreak = "";//早餐
    private String roomType = "";//房型
    private String roomCancel = "";//取消
    private String roomFrom = "";//酒店来自哪里

    public NewHotelRoomAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public NewHotelRoomAdapter(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 保存初始数据
     *
     * @param list
     */
    public void setInitialDataList(List<NewHotelRoomModel.ResultBean.RoomsBean> list) {
        initialDataList = list;
    }

    //未筛选时改变数据
    public void setHotelRoomList(List<NewHotelRoomModel.ResultBean.RoomsBean> list) {
        // Stores the result of Utils.deepCopy, so filtering through setRatePlansBeanList() changes
        // this copy and not the caller's list. No notifyDataSetChanged() is called here, so the
        // caller must refresh the list.
        hotelRoomList = Utils.deepCopy(list);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setFilterCallBack(FilterCallBack filterCallBack) {
        this.filterCallBack = filterCallBack;
    }

    //筛选时改变数据
    public void setRatePlansBeanList(int position, List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> list) {
        // Replaces the rate plans of one displayed group only; initialDataList is untouched, so
        // the fold decision still sees the full plan count.
        hotelRoomList.get(position).setRatePlans(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return hotelRoomList != null ? hotelRoomList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose rate plans are null reports no children instead of failing.
        return hotelRoomList.get(groupPosition).getRatePlans() != null ? hotelRoomList.get(groupPosition).getRatePlans().size() : 0;

    }

    @Override
    public NewHotelRoomModel.ResultBean.RoomsBean getGroup(int groupPosition) {
        return hotelRoomList.get(groupPosition);
    }

    @Override
    public NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean getChild(int groupPosition, int childPosition) {
        return hotelRoomList.get(groupPosition).getRatePlans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, which the list accepts because hasStableIds() returns
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches findViewById results per resource id for one inflated row. The first lookup searches
     * the row, and later ones hit the map, including a cached null when the id is absent.
     */
    private static class ViewHolder {
        private View convertView;
        private Map<Integer, View> mCacheViews;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
            this.mCacheViews = new HashMap<>();
        }

        public View getView(int resId) {
            View view = null;
            if (this.mCacheViews.containsKey(resId)) {
                view = this.mCacheViews.get(resId);
            } else {
                view = this.convertView.findViewById(resId);
                mCacheViews.put(resId, view);
            }

            return view;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row gets a new holder; the tag is read back in both cases so new and
        // recycled rows share the code below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel_room_type, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        TextView roomName = (TextView) holder.getView(R.id.room_name);
        //已订满标识
        TextView fullRoom = (TextView) holder.getView(R.id.text_view_full_room);
        //面积
        TextView area = (TextView) holder.getView(R.id.policy_area);
        //床type
        TextView bed = (TextView) holder.getView(R.id.policy_bed);
        //楼层
        TextView floor = (TextView) holder.getView(R.id.policy_floor);
        //最低价格
        TextView lowestPrice = (TextView) holder.getView(R.id.room_price);
        fullRoom.setVisibility(View.GONE);
        //展开箭头
        ImageView ivDirect = (ImageView) holder.getView(R.id.iv_direct);
        if (isExpanded) {
            ivDirect.setImageResource(R.drawable.arrow_up4);
        } else {
            ivDirect.setImageResource(R.drawable.arrow_down);
        }
        //房型
        String name = getGroup(groupPosition).getRoomname();
        // The name is cut at the first full-width parenthesis, checked first, or else at the first
        // ASCII one: "Deluxe King (No Window)" becomes "Deluxe King " with its trailing space.
        if (name != null && name.contains("（")) {
            roomName.setText(name.substring(0, name.indexOf("（")));
        } else if (name != null && name.contains("(")) {
            roomName.setText(name.substring(0, name.indexOf("(")));
        } else {
            roomName.setText(name);
        }
        //是否满房
        if (getGroup(groupPosition).isonsale()) {
            fullRoom.setVisibility(View.GONE);
        } else {
            fullRoom.setVisibility(View.VISIBLE);
        }
        //面积
        if (getGroup(groupPosition).getArea() != null && !"".equals(getGroup(groupPosition).getArea())) {
            area.setVisibility(View.VISIBLE);
            area.setText(getGroup(groupPosition).getArea());
        } else {
            area.setVisibility(View.GONE);
        }
        //床位
        if (getGroup(groupPosition).getBed() != null && !"".equals(getGroup(groupPosition).getBed())) {
            bed.setVisibility(View.VISIBLE);
            bed.setText(getGroup(groupPosition).getBed());
        } else {
            bed.setVisibility(View.GONE);
        }
        //楼层
        if (getGroup(groupPosition).getFloor() != null && !"".equals(getGroup(groupPosition).getFloor())) {
            floor.setVisibility(View.VISIBLE);
            floor.setText(getGroup(groupPosition).getFloor());
        } else {
            floor.setVisibility(View.GONE);
        }
        //价格
        String lowest = getGroup(groupPosition).getLowestPrice();
        // A blank or whitespace-only price shows as empty; otherwise the decimal is truncated
        // toward zero, so "299.9" shows "299".
        if (lowest != null && !"".equals(lowest.trim())) {
            lowestPrice.setText((int) Double.parseDouble(lowest) + "");
        } else {
            lowestPrice.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel_room_type_child, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        //床位类型
        TextView bedType = (TextView) holder.getView(R.id.room_bed);
        //早餐
        TextView roomBreakfast = (TextView) holder.getView(R.id.room_break);
        //价格
        TextView price = (TextView) holder.getView(R.id.room_price);
        //￥
        TextView yuan = (TextView) holder.getView(R.id.money);
        //来源
        TextView clientName = (TextView) holder.getView(R.id.text_view_client_name);
        //立即确认
        TextView afterConfirm = (TextView) holder.getView(R.id.text_view_confirm);
        //预付自付
        ImageView prepayOrSelf = (ImageView) holder.getView(R.id.iv_pre_self);
        RelativeLayout parentLayout = (RelativeLayout) holder.getView(R.id.new_parent);
        View invisibleView = holder.getView(R.id.view_invisible);
        //底部展开
        RelativeLayout layoutFold = (RelativeLayout) holder.getView(R.id.layout_fold);
        TextView textViewFold = (TextView) holder.getView(R.id.text_view_fold);
        ImageView first = (ImageView) holder.getView(R.id.image_view_arrow);

        String bed = getGroup(groupPosition).getBed();
        // The toggle label follows the group's filter flag: 收起 when set, 展开 when clear.
        if (getGroup(groupPosition).isFilterFlag()) {
            textViewFold.setText("收起");
            first.setImageResource(R.drawable.expan1);
        } else {
            textViewFold.setText("展开");
            first.setImageResource(R.drawable.expan2);
        }

        // Set again on every bind so the listener refers to this row's group. It flips the flag on
        // the shared group object and passes the new value to filterCallBack, which must be set
        // before the toggle is tapped; this listener does not refresh the list itself.
        layoutFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean filter = !getGroup(groupPosition).isFilterFlag();
                getGroup(groupPosition).setFilterFlag(filter);
                filterCallBack.filterData(filter, groupPosition);
            }
        });

        // Both extras start hidden so a recycled row that was last in its group does not keep
        // them.
        invisibleView.setVisibility(View.GONE);
        layoutFold.setVisibility(View.GONE);
        //判断是否是最后一个item
        if (isLastChild) {
            layoutFold.setVisibility(View.VISIBLE);
            // The count comes from initialDataList, not the filtered display list, so the fold row
            // appears only when the group first had more than 5 rate plans; with 5 or fewer, the
            // divider view shows instead.
            int size = initialDataList.get(groupPosition).getRatePlans() != null ? initialDataList.get(groupPosition).getRatePlans().size() : 0;
            if (size <= 5) {
                //分割线
                layoutFold.setVisibility(View.GONE);
                invisibleView.setVisibility(View.VISIBLE);
            }
        }

        //标记房型位置
        String tag = groupPosition + "," + childPosition;
        parentLayout.setTag(tag);
        prepayOrSelf.setTag(tag);
        // setOnClickListener makes the icon clickable, so the sold-out branch below must call
        // setClickable(false) after this line to disable it.
        prepayOrSelf.setOnClickListener(this);

        try {
            // roomType is taken from the group's bed text, cut before the first ASCII parenthesis
            // only.
            if (bed != null && bed.contains("(")) {
                roomType = bed.substring(0, bed.indexOf("("));
            } else {
                roomType = bed;
            }

            //预订须知（来源：自签，去哪儿网提供，托管）
            if ("qunar".equals(getChild(groupPosition, childPosition).getChannelcode())) {
                clientName.setText("代理商");
                clientName.setTextColor(Color.parseColor("#28A3FF"));
                clientName.setBackgroundResource(R.drawable.shape_hotel_detail_blue_bg);
            } else if ("sign".equals(getChild(groupPosition, childPosition).getChannelcode()) || "bjcltx".equals(getChild(groupPosition, childPosition).getChannelcode()) || "own".equals(getChild(groupPosition, childPosition).getChannelcode())) {
                clientName.setText("自营");
                clientName.setTextColor(Color.parseColor("#D31D1D"));
                clientName.setBackgroundResource(R.drawable.shape_hotel_detail_red_bg);
            } else if ("trust".equals(getChild(groupPosition, childPosition).getChannelcode())) {
                clientName.setText("托管");
                clientName.setTextColor(Color.parseColor("#B64CBD"));
                clientName.setBackgroundResource(R.drawable.shape_hotel_detail_purple_bg);
            } else if ("titan".equals(getChild(groupPosition, childPosition).getChannelcode())) {
                clientName.setText("协议");
                clientName.setTextColor(Color.parseColor("#D4972A"));
                clientName.setBackgroundResource(R.drawable.shape_hotel_detail_yellow_bg);
            }

            //立即确认
            if (getChild(groupPosition, childPosition).isInstantconfirmation()) {
                afterConfirm.setVisibility(View.VISIBLE);
            } else {
                afterConfirm.setVisibility(View.GONE);
            }

            //早餐
            roomBreak = getChild(groupPosition, childPosition).getBreakfirstDescription();
            //取消
            String cancleBook = getChild(groupPosition, childPosition).getRefundDescription();
            if (cancleBook == null) {
                cancleBook = "";
            }

            //房型来源
            if ("qunar".equals(getChild(groupPosition, childPosition).getChannelcode())) {
                roomFrom = "去哪儿网提供";
            } else if ("sign".equals(getChild(groupPosition, childPosition).getChannelcode())) {
                roomFrom = "自签";
            } else if ("trust".equals(getChild(groupPosition, childPosition).getChannelcode())) {
                roomFrom = "托管";
            } else if ("bjcltx".equals(getChild(groupPosition, childPosition).getChannelcode())) {
                roomFrom = "北京自签";
            } else if ("titan".equals(getChild(groupPosition, childPosition).getChannelcode())) {
                roomFrom = "泰坦云";
            }

            //床type
            String room = getChild(groupPosition, childPosition).getProductroomname();
            if (room != null) {
                // The plan name loses its "-住宿一晚" suffix and is then cut at the first parenthesis,
                // full-width first; a null name leaves the previous text.
                if (room.contains("-住宿一晚")) {
                    room = room.replace("-住宿一晚","");
                }

                if (room.contains("（")) {
                    bedType.setText(room.substring(0, room.indexOf("（")));
                } else if (room.contains("(")) {
                    bedType.setText(room.substring(0, room.indexOf("(")));
                } else {
                    bedType.setText(room);
                }
            }

            parentLayout.setClickable(true);
            parentLayout.setOnClickListener(this);
            roomCancel = cancleBook;

            //第一个是满房的，第二个是可预订的
            if (!getChild(groupPosition, childPosition).isonsale()) {
                //满房
                prepayOrSelf.setImageResource(R.drawable.order_ng);
                prepayOrSelf.setClickable(false);
                bedType.setTextColor(context.getResources().getColor(R.color.gary));
                roomBreak = "<font color=\"#898989\">" + roomBreak + "</font>&nbsp&nbsp";
                roomCancel = "<font color=\"#898989\">" + roomCancel + "</font>&nbsp&nbsp";
                roomType = "<font color=\"#898989\">" + roomType + "</font>&nbsp&nbsp";
                roomFrom = "<font color=\"#898989\">" + roomFrom + "</font>&nbsp&nbsp";
                price.setTextColor(context.getResources().getColor(R.color.gary));
                yuan.setTextColor(context.getResources().getColor(R.color.gary));
            } else {
                bedType.setTextColor(context.getResources().getColor(R.color.black1));
                roomBreak = "<font color=\"#000000\">" + roomBreak + "</font>&nbsp&nbsp";
                // Cancellation text mentioning 可以取消 or 免费取消 stays grey; any other policy, empty
                // text included, is shown in red.
                if (cancleBook.contains("可以取消") || cancleBook.contains("免费取消")) {
                    roomCancel = "<font color=\"#666666\">" + roomCancel + "</font>&nbsp&nbsp";
                } else {
                    roomCancel = "<font color=\"#FF0000\">" + roomCancel + "</font>&nbsp&nbsp";
                }
                roomType = "<font color=\"#666666\">" + roomType + "</font>&nbsp&nbsp";
                roomFrom = "<font color=\"#666666\">" + roomFrom + "</font>&nbsp&nbsp";
                price.setTextColor(context.getResources().getColor(R.color.differentorange));
                yuan.setTextColor(context.getResources().getColor(R.color.differentorange));

                if ("Prepay".equals(getChild(groupPosition, childPosition).getPaymenttype())) {
                    //预付
                    prepayOrSelf.setImageResource(R.drawable.hotel_prepay_icon);
                } else if ("SelfPay".equals(getChild(groupPosition, childPosition).getPaymenttype())) {
                    //自付
                    prepayOrSelf.setImageResource(R.drawable.hotel_selfpay_icon);
                }

            }

            // Prepay plans show getIncrecost() and SelfPay plans show getIncreprice(), each
            // truncated to an int; other payment types leave the price text unchanged.
            if ("Prepay".equals(getChild(groupPosition, childPosition).getPaymenttype())) {
                //预付
                price.setText((int) getChild(groupPosition, childPosition).getIncrecost() + "");
            } else if ("SelfPay".equals(getChild(groupPosition, childPosition).getPaymenttype())) {
                //自付
                price.setText((int) getChild(groupPosition, childPosition).getIncreprice() + "");
            }
            // Only breakfast, room type and cancellation are joined. The &nbsp gaps between
            // segments come from the wrapping above.
            roomBreakfast.setText(Html.fromHtml(roomBreak + roomType + roomCancel));

        } catch (Exception e) {
            // A failure anywhere above stops binding midway, so the remaining views keep whatever
            // the recycled row held.
            e.printStackTrace();
        }

        return convertView;
    }


    @Override
    public void onClick(View view) {
        // Dispatch is by view id; with no CallBack set, both taps are ignored.
        switch (view.getId()) {
            //整个item
            case R.id.new_parent:
                if (callBack != null) {
                    callBack.itemClick(view);
                }
                break;
            //手形标
            case R.id.iv_pre_self:
                if (callBack != null) {
                    callBack.callBack(view);
                }
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface CallBack {
        void callBack(View view);

        void itemClick(View view);
    }

    public interface FilterCallBack {
        void filterData(boolean flag, int position);
    }


    //旋转动画
    private void direRotaAmin(float fromDegrees, float toDegrees, View view) {
        // Rotates about the view's centre for 300 ms and keeps the end angle.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(300);//设置动画持续时间
        animation.setFillAfter(true);//保持动画结束时的状态
        view.startAnimation(animation);//开始动画
    }

    public void showBaseProgress() {
        // The dialog is built once and reused, with its key handling taken from ProgressHelper.
        if (progressDialog == null) {
            progressDialog = HMPublicMethod.getProgressDialog(context);
            progressDialog.setOnKeyListener(ProgressHelper.onKeyListener);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Thread.interrupted();
                }
            });
        }

        // Calling again while the dialog is showing does not restart its animation.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.startAnimation();
        }

        //60秒后自动关闭等待框
        if (timer == null) {
            timer = new CountDownTimer(TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    hideProgressDialog();
                }
            };
            timer.start();
        }

    }

    public void hideProgressDialog() {
        // Cancels and clears the timer so the next showBaseProgress() starts a new 60-second
        // countdown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
