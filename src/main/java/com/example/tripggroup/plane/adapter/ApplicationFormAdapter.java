/*
 * Adapter for the list of travel application forms. Each row shows a form number, a city string
 * and start and return dates. Taps on two areas of a row both go through this adapter's onClick.
 * That method reads the row position from the view tag and passes it to InfoListener: onIntent for
 * the bill area, onShow for the info area. Each bind also reports its position to the
 * seletedPosition callback before the row's text is filled.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup1.R;
import com.litesuits.orm.LiteOrm;

import java.util.ArrayList;

public class ApplicationFormAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * 行程单选择的接口
     */
    public interface seletedPosition {
        public void setPosition(int position);
    }

    /**
     * Receives row taps; either method is called only when a listener was passed to the
     * constructor.
     */
    public interface InfoListener {
        public void onShow(View v, int position);

        public void onIntent(View v, int position);
    }

    private InfoListener listener;
    private LayoutInflater mInflater = null;
    private Context context;
    class ViewHolder {
        public TextView billNo;
        public TextView cityName;
        public TextView fromTime;
        public TextView toTime;
        public LinearLayout bill;
        public RelativeLayout rel_info;
    }
    /**
     * backImageView and itemLayout are reassigned on every freshly inflated row, so they hold only
     * the most recently created row's views; selectedImg is reassigned on every bind, so it holds
     * the icon of the row being bound.
     */
    public ImageView backImageView;
    private ArrayList<ApplicationFormModle> model;
    private seletedPosition seletedPosition;   //记录选择项的position
    private String origin = "";
    public RelativeLayout itemLayout;
    public ImageView selectedImg;   //item的icon
    /**
     * aListener is called on every bind without a null check, so it must be non-null whenever the
     * list has items.
     */
    public ApplicationFormAdapter(Context mainActivity,ArrayList<ApplicationFormModle> model, seletedPosition aListener, InfoListener listener){
        this.context = mainActivity;
        this.model = model;
        this.seletedPosition = aListener;
        mInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public Object getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //构建视图
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters in the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.application_from_item, null);
            holder = new ViewHolder();
            holder.bill = (LinearLayout) convertView.findViewById(R.id.bill);
            holder.rel_info = (RelativeLayout) convertView.findViewById(R.id.rel_info);
            holder.billNo = (TextView) convertView.findViewById(R.id.bill__id);
            holder.cityName = (TextView) convertView.findViewById(R.id.city);
            holder.fromTime = (TextView) convertView.findViewById(R.id.from_time);
            holder.toTime = (TextView) convertView.findViewById(R.id.to_time);
            backImageView = (ImageView) convertView.findViewById(R.id.image_back);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // selectedImg is looked up outside the holder, so it is found again on every bind,
        // recycled or not.
        selectedImg = (ImageView) convertView.findViewById(R.id.selected_img);
        holder.bill.setOnClickListener(this);
        // Tags are rewritten on every bind so a recycled row reports its current position to
        // onClick.
        holder.bill.setTag(position);
        holder.rel_info.setOnClickListener(this);
        holder.rel_info.setTag(position);
        // Always true when getView is called, because getCount is model.size().
        if (model.size() > 0) {
            // The callback fires on every bind, including rebinds while scrolling, with the row being
            // drawn; it shows or hides that row's selectedImg by whether the row is the user's choice.
            seletedPosition.setPosition(position);    //通知当前项的position
            Log.i(LiteOrm.TAG, "==>>setPosition: " + position);
            // The external travel id wins whenever it is non-null and non-empty. A null or ""
            // value falls back to getTravelId, so a form with no external id shows its travel id.
            if (model.get(position).getExtTravelId() == null || "".equals(model.get(position).getExtTravelId())) {
                holder.billNo.setText(model.get(position).getTravelId());
            } else {
                holder.billNo.setText(model.get(position).getExtTravelId());
            }
            // A null app_property uses cityList. Only property "C" uses cities_collection, and every
            // other value uses cityList.
            if ("C".equals(model.get(position).getApp_property())) {
                holder.cityName.setText(model.get(position).getCities_collection());
            } else {
                holder.cityName.setText(model.get(position).getCityList());
            }
            // The labels are fixed text, and the date strings from the model are appended
            // unchanged.
            holder.fromTime.setText("出发日期: " + model.get(position).getStartDate());
            holder.toTime.setText("返回日期: " + model.get(position).getEndDate());
        }

        return convertView;

    }

    @Override
    public void onClick(View v) {
        // Only the two views bound in getView carry an integer tag; any other view would fail to
        // parse here.
        int position = Integer.parseInt(v.getTag().toString());
        switch (v.getId()) {
            case R.id.bill:
                if (listener != null)
                    listener.onIntent(v, position);
                break;
            case R.id.rel_info:
                if (listener != null)
                    listener.onShow(v, position);
                break;
        }
    }
}
