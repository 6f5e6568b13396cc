/*
 * Fills a ListView with the available payment methods, one row per PaymentModel. getView reuses
 * convertView when it can. It picks a logo from PaymentData.PayImg and an optional subtitle from
 * PaymentData.PayNameInfo by testing the method's display name for known substrings. setList
 * replaces the whole list and triggers a redraw.
 */
package com.example.tripggroup.common.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tripggroup.reserveCar.adapter.ComViewHolder;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setList is called. setList stores the caller's
     * list reference itself, so later changes to that list show up here only after
     * notifyDataSetChanged.
     */
    private List<PaymentModel> list = new ArrayList<PaymentModel>();
    private LayoutInflater mInflater;
    private Context context;

    public PaymentAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<PaymentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Returns the boxed position, not the PaymentModel, so callers must index into their own list
     * to get the item.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 每一行显示一种支付方式的图标、名称和说明
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its views, so each branch below must reset the subtitle's
        // visibility, or a reused row would show stale text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_payment_list_item, parent, false);
        }
        ImageView imageView = ComViewHolder.get(convertView, R.id.paymentLogo);
        TextView textView = ComViewHolder.get(convertView, R.id.paymentFont);
        TextView textViewInfo = ComViewHolder.get(convertView, R.id.paymentInfo);


        //动态图片加载
        if (list.get(position).getPayTypeName().contains("支付宝")) {
            Glide.with(context).load(PaymentData.PayImg[0]).into(imageView);
            textViewInfo.setVisibility(View.GONE);
        } else if (list.get(position).getPayTypeName().contains("微信")) {
            Glide.with(context).load(PaymentData.PayImg[1]).into(imageView);
            textViewInfo.setText(PaymentData.PayNameInfo[0]);
            textViewInfo.setVisibility(View.VISIBLE);
        } else if (list.get(position).getPayTypeName().contains("银行卡")) {
            Glide.with(context).load(PaymentData.PayImg[2]).into(imageView);
            textViewInfo.setText(PaymentData.PayNameInfo[1]);
            textViewInfo.setVisibility(View.VISIBLE);
        } else if (list.get(position).getPayTypeName().contains("预存")) {
            // The subtitle text is set but then hidden, so pre-stored account rows show only the
            // logo and the name.
            Glide.with(context).load(PaymentData.PayImg[3]).into(imageView);
            textViewInfo.setText(PaymentData.PayNameInfo[1]);
            textViewInfo.setVisibility(View.GONE);
        } else if (list.get(position).getPayTypeName().contains("授信")) {
            Glide.with(context).load(PaymentData.PayImg[4]).into(imageView);
            textViewInfo.setText(PaymentData.PayNameInfo[2]);
            textViewInfo.setVisibility(View.VISIBLE);
        } else if (list.get(position).getPayTypeName().contains("易宝")) {
            Glide.with(context).load(PaymentData.PayImg[5]).into(imageView);
            textViewInfo.setText(PaymentData.PayNameInfo[1]);
            textViewInfo.setVisibility(View.VISIBLE);
        } else {
            textViewInfo.setVisibility(View.GONE);
        }

        textView.setText(list.get(position).getPayTypeName());
        return convertView;
    }
}
