/*
 * Fills a ListView with car orders. Each row shows the city, product type, route, use time, order
 * state and an amount. setList stores the caller's list and clean empties it. Each row prefers the
 * actual amount and falls back to the estimate.
 */
package com.example.tripggroup.reserveCar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.reserveCar.model.CarOrderListModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的订单列表适配器
 */

public class CarOrderListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CarOrderListModel> list = new ArrayList<>();
    public CarOrderListAdapter(Context context){
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<CarOrderListModel> list) {
        // The caller's list is kept by reference. Because of that, clean() below empties the
        // caller's own list as well.
        this.list = list;
        notifyDataSetChanged();
    }

    public void clean(){
        // Clears the stored list in place and redraws, so the ListView shows no rows until setList
        // is called again.
        list.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CarOrderListModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            view = inflater.inflate(R.layout.activity_reserve_car_list_item, parent,false);
        }
        TextView carPlace = (TextView) ComViewHolder.get(view,
                R.id.carPlace);
        TextView carTypeName = (TextView) ComViewHolder.get(view,
                R.id.carTypeName);
        TextView carPlaceAddress = (TextView) ComViewHolder.get(view,
                R.id.carPlaceAddress);
        TextView carTime = (TextView) ComViewHolder.get(view,
                R.id.carTime);
        TextView carOrderType = (TextView) ComViewHolder.get(view,
                R.id.carOrderType);
        TextView carMoney = (TextView) ComViewHolder.get(view,
                R.id.carMoney);

        carPlace.setText(list.get(position).getCity_name());
        carTypeName.setText("("+list.get(position).getProduct_type()+")");
        // The start and end positions are joined with "-" into one route line.
        carPlaceAddress.setText(list.get(position).getStart_position()+"-"+list.get(position).getEnd_position());
        carTime.setText("用车时间："+list.get(position).getUse_car_date());
        carOrderType.setText(list.get(position).getOrder_state());
        // prefer the actual amount once it is known, otherwise show the estimate
        if(!TextUtils.isEmpty(list.get(position).getActual_amount())&&!"0".equals(list.get(position).getActual_amount())){
            carMoney.setText(list.get(position).getActual_amount());
        }else {
            carMoney.setText(list.get(position).getEstimated_amount());
        }
        return view;
    }

}
