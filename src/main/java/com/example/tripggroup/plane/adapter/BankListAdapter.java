/*
 * Adapter for a picker of bank names. The constructor copies a fixed array of names into the list
 * that backs the adapter. setBanks can replace that list with another one, for example a filtered
 * subset. getBanks always returns the full fixed array, whatever setBanks was given.
 */
package com.example.tripggroup.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
    private Context context;
    private String[] banks;
    class ViewHolder {
        public TextView text_bank;
    }

    /**
     * Backing list that getCount, getItem and getView read; setBanks replaces it.
     */
    private List<String> list = new ArrayList<>();

    public BankListAdapter(Context context) {
        this.context = context;
        banks = new String[]{"中信银行", "中国邮政储蓄银行", "中国银行", "中国民生银行",
                "中国农业银行", "中国建设银行", "中国工商银行", "中国光大银行",
                "招商银行", "交通银行", "北京银行", "平安银行", "微商银行",
                "成都银行", "上海银行", "河北银行", "天津银行", "宁夏银行",
                "重庆银行", "宁波银行","石嘴山银行","四川农信银行","宁夏黄河银行","天津农商行","青岛银行","广西壮族自治区农村信用社联合社"
                ,"浙江稠州商业银行","上海农商行","广西北部湾银行","浙江农信","沧州银行","江苏银行","吴江农商行","临商银行","安微省农村信用社联合社"
                ,"贵阳银行","成都农商银行","承德银行","桂林银行股份有限公司","南昌银行","湖南农信","绍兴银行"
                ,"龙江银行","兰州银行","甘肃银行","大连银行","青海农信","包商银行","日照银行","长沙银行","柳州银行","齐鲁银行"
                ,"佛山顺德农村商业银行","莱商银行","兴业银行","杭州银行","温州银行","甘肃省农村信用社联合社"
                ,"云南农信","浙商银行","吉林银行","青海银行","华融湘江银行","北京农商银行","汉口银行","新疆农信"
                ,"乌鲁木齐商业银行","无锡农村商业银行","富滇银行","东莞银行","广州银行","江苏农信","鄂尔多斯银行","江苏江阴农村商业银行股份有限公司"
                ,"齐商银行","东营银行","锦州银行","中原银行商丘分行","丹东银行","重庆农商行","盛京银行","华夏银行","威海市商业银行","辽宁农信"
                ,"中原银行驻马店分行","中原银行周口分行","抚顺银行","德州银行","辽阳银行","阜新银行","广发银行","福建海峡银行"
                ,"哈尔滨银行","山东省农村信用社联合社"};
        // The names are copied one by one into the list, so the list and the array are separate
        // containers; later edits to one do not affect the other.
        for (int i = 0; i < banks.length; i++) {
            list.add(banks[i]);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    /**
     * An empty argument yields a new empty list. A non-empty argument is stored as is, so later
     * changes by the caller show up here. No refresh is triggered, so the caller must call
     * notifyDataSetChanged. A null argument throws on size().
     */
    public void setBanks(List<String> list) {
        this.list = new ArrayList<>();
        if (list.size() > 0) {
            this.list = list;
        }
    }

    /**
     * Returns the array built in the constructor, not the current list, so it stays complete after
     * setBanks narrows the display.
     */
    public String[] getBanks() {
        return banks;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null) {
            mInflater = LayoutInflater.from(context);
            // Inflated with a null parent, so the row root's XML layout parameters are not
            // applied; the holder is created once per new row and reused through the tag.
            v = mInflater.inflate(R.layout.layout_item_bank, null);
            holder = new ViewHolder();
            holder.text_bank = (TextView) v.findViewById(R.id.text_bank);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.text_bank.setText(list.get(position));
        return v;
    }

}
