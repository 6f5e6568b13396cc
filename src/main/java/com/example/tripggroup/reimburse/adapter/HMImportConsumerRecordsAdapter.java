/*
 * A plain BaseAdapter over a caller-owned list of consumption records, where the count, the item
 * lookup and the id all come straight from that list by position. Rows are inflated from the
 * consumption item layout. Each row's child views are cached in a holder stored as the row's tag,
 * so recycled rows skip the lookups.
 */
package com.example.tripggroup.reimburse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.reimburse.model.HMReimburseConsumerItemInfo;
import com.example.tripggroup1.R;

import java.util.List;

/**
 * 导入消费记录的适配器
 * 
 * 
 */
public class HMImportConsumerRecordsAdapter extends BaseAdapter {
    private Context context;
    private List<HMReimburseConsumerItemInfo> mList;
    
    
    /**
     * View缓存类
     * 
     */
    public class ViewItems {
        CheckBox mCheckBox;
        TextView date;  //日期
        TextView city;  //城市
        TextView hotel; //酒店
        TextView price; //价格
        ImageView arrow;//右侧箭头
    }
    /**
     * 构造方法
     * @param list
     * @param mContext
     */
    public HMImportConsumerRecordsAdapter(List<HMReimburseConsumerItemInfo> list, Context mContext) {
        this.context = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The list is read live rather than copied, so it must be non-null; a null list makes this
        // throw.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewItems items = null;
        // A new row gets a fresh holder filled with its views, while a recycled row returns the
        // holder cached earlier, so the cast relies on every row having passed through this
        // branch.
        if (convertView == null) {
            items = new ViewItems();
            convertView = LayoutInflater.from(context).inflate(R.layout.consumption_list_item, parent, false);
            convertView.setTag(items);
            items.mCheckBox = (CheckBox) convertView.findViewById(R.id.consum_checkbox);
            items.date = (TextView) convertView.findViewById(R.id.consum_date);
            items.city = (TextView) convertView.findViewById(R.id.consum_city);
            items.hotel = (TextView) convertView.findViewById(R.id.consum_hotel);
            items.price = (TextView) convertView.findViewById(R.id.consum_price);
            items.arrow = (ImageView) convertView.findViewById(R.id.direction_arrow);
        } else {
            items = (ViewItems) convertView.getTag();
        }
        HMReimburseConsumerItemInfo info = mList.get(position);
        return convertView;
    }
}
