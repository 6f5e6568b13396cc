/*
 * Backs a list of destinations where each row shows its ordinal label plus buttons for start date,
 * end date, departure city, arrival city and consumption item, filled from HMApprovalRejectInfo.
 * Every button and the minus button get a "field,position" tag and this adapter as click listener,
 * so the single Callback receives all clicks and can split the tag to learn which field of which
 * row was pressed. A value still equal to its cellData placeholder is drawn gray, any other value
 * black. isShow and isShowMinute decide whether the image views and the minus button appear.
 */
package com.example.tripggroup.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;

/**
 * 审批
 */
public class HMAppRejectAdapter extends BaseAdapter implements View.OnClickListener {
    Context context;
    ArrayList<HMApprovalRejectInfo> listArray;
    /**
     * Boxed, but unboxed in getView, so it must not be null.
     */
    Boolean isShow;
    /**
     * When true the minus button is shown even if isShow hid it.
     */
    boolean isShowMinute = false;

    private Callback mCallback;

    /**
     * Placeholder texts indexed by field: 0 start date, 1 end date, 2 departure city, 3 arrival
     * city, 4 consumption item, matching the comparisons in getView.
     */
    private String[] cellData = new String[]{"出发日期", "截止日期", "出发城市", "到达城市",
            "请选择具体消费项目"};

    public HMAppRejectAdapter(Context context, ArrayList<HMApprovalRejectInfo> listArray,
                              Boolean isShow,
                              boolean isShowMinute,
                              Callback callback) {
        super();
        this.context = context;
        this.listArray = listArray;
        this.mCallback = callback;
        this.isShow = isShow;
        this.isShowMinute = isShowMinute;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per new row and cached in a ViewHolder tag that recycled rows
        // reuse.
        if (null == convertView) {

            convertView = View.inflate(context,
                    R.layout.hmapproval_create_apply_item, null);
            holder = new ViewHolder();
            holder.tv_destination = (TextView) convertView
                    .findViewById(R.id.tv_destination);
            holder.minus_button = (Button) convertView
                    .findViewById(R.id.minus_button);

            holder.startDate = (Button) convertView
                    .findViewById(R.id.button);
            holder.endDate = (Button) convertView
                    .findViewById(R.id.button02);

            holder.start_city = (Button) convertView
                    .findViewById(R.id.start_city);
            holder.end_city = (Button) convertView
                    .findViewById(R.id.end_city);

            holder.btn_happen = (Button) convertView
                    .findViewById(R.id.btn_happen);


            holder.img01 = (ImageView) convertView
                    .findViewById(R.id.imageview01);
            holder.img02 = (ImageView) convertView
                    .findViewById(R.id.imageview03);
            holder.img03 = (ImageView) convertView
                    .findViewById(R.id.imageview04);
            holder.img04 = (ImageView) convertView
                    .findViewById(R.id.imageview06);
            holder.img05 = (ImageView) convertView
                    .findViewById(R.id.imageview07);

            holder.rl_cell = (RelativeLayout) convertView.findViewById(R.id.rl);
            // The background only needs setting when the row is created, since a recycled row
            // keeps it.
            holder.rl_cell.setBackgroundResource(R.drawable.new_draw_rectangle02);

            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        HMApprovalRejectInfo info = listArray.get(position);

        // The label uses a 1-based index, e.g. position 0 shows 第1目的地.
        holder.tv_destination.setText("第" + (position + 1) + "目的地");

        // isShow is fixed for the adapter, so every row hides the same five images and the minus
        // button.
        if (!isShow) {
            holder.img01.setVisibility(View.GONE);
            holder.img02.setVisibility(View.GONE);
            holder.img03.setVisibility(View.GONE);
            holder.img04.setVisibility(View.GONE);
            holder.img05.setVisibility(View.GONE);

            holder.minus_button.setVisibility(View.GONE);
        }

        // Runs after the isShow block, so isShowMinute overrides the hiding of the minus button.
        if (isShowMinute) {
            holder.minus_button.setVisibility(View.VISIBLE);
        }

        // img05 is made visible regardless of isShow, undoing the hide above.
        holder.img05.setVisibility(View.VISIBLE);


        // Every field getter must return non-null, since toString() is called on each.
        holder.btn_happen.setText(info.getHappening().toString());
        holder.startDate.setText(info.getDetail_start_date().toString());
        holder.endDate.setText(info.getDetail_end_date().toString());
        holder.start_city.setText(info.getDetail_setout_city().toString());
        holder.end_city.setText(info.getDetail_arrive_city().toString());

        // Tag format is field name, comma, position; e.g. the end city button of the third row
        // carries "end_city,2".
        holder.startDate.setTag("startDate," + position);
        holder.endDate.setTag("endDate," + position);
        holder.start_city.setTag("start_city," + position);
        holder.end_city.setTag("end_city," + position);
        holder.btn_happen.setTag("btn_happen," + position);
        holder.minus_button.setTag("minus_button," + position);


        // All six views share this adapter as listener, which passes the view on to Callback.
        holder.startDate.setOnClickListener(this);
        holder.endDate.setOnClickListener(this);
        holder.start_city.setOnClickListener(this);
        holder.end_city.setOnClickListener(this);
        holder.btn_happen.setOnClickListener(this);
        holder.minus_button.setOnClickListener(this);


        // Colour is set both ways on every bind because rows are recycled; e.g. a departure city
        // still equal to cellData[2] shows gray, any chosen city black.
        if (listArray.get(position).getDetail_setout_city()
                .equals(cellData[2])) {
            holder.start_city.setTextColor(context.getResources().getColor(
                    R.color.gray));
        } else {
            holder.start_city.setTextColor(context.getResources().getColor(
                    R.color.black1));
        }
        if (listArray.get(position).getDetail_arrive_city()
                .equals(cellData[3])) {
            holder.end_city.setTextColor(context.getResources().getColor(
                    R.color.gray));
        } else {
            holder.end_city.setTextColor(context.getResources().getColor(
                    R.color.black1));
        }
        if (listArray.get(position).getDetail_start_date()
                .equals(cellData[0])) {
            holder.startDate.setTextColor(context.getResources().getColor(
                    R.color.gray));
        } else {
            holder.startDate.setTextColor(context.getResources().getColor(
                    R.color.black1));
        }
        if (listArray.get(position).getDetail_end_date().equals(cellData[1])) {
            holder.endDate.setTextColor(context.getResources().getColor(
                    R.color.gray));
        } else {
            holder.endDate.setTextColor(context.getResources().getColor(
                    R.color.black1));
        }
        if (listArray.get(position).getHappening()
                .equals(cellData[4])) {
            holder.btn_happen.setTextColor(context.getResources().getColor(
                    R.color.gray));
        } else {
            holder.btn_happen.setTextColor(context.getResources().getColor(
                    R.color.black1));
        }


        return convertView;
    }

    /**
     * Holds one row's views and is stored as that row's tag.
     */
    private static class ViewHolder {
        public TextView tv_destination;
        public TextView minus_button;
        public Button startDate;
        public Button endDate;
        public Button start_city;
        public Button end_city;

        public Button btn_happen;

        public ImageView img01;
        public ImageView img02;
        public ImageView img03;
        public ImageView img04;
        public ImageView img05;

        public RelativeLayout rl_cell;
    }


    /**
     * Receives the clicked view, whose tag names the field and the row position.
     */
    public interface Callback {
        void callBack(View view);
    }

    /**
     * With a null callback, clicks do nothing here.
     */
    @Override
    public void onClick(View view) {
        if (mCallback != null) {
            mCallback.callBack(view);
        }
    }
}
