/*
 * Binds one list row per SHModels entry on an Android screen, showing a cabin label, a total price
 * and a low-seat count, and passes taps on the row's controls to two callbacks. setListData
 * supplies the list together with the lookup models and refreshes the list. getView then builds
 * each row from the entry at that position, turning its comma-separated flight codes into readable
 * cabin names through the R map of InterResultModel. The page flag of UserSelectModel decides
 * whether the code is one group or an outbound part and a return part split by "/".
 */
package com.example.tripggroup.interAirs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.RModels;
import com.example.tripggroup.interAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup1.R;

import java.util.List;

public class InterSpaceAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SHModels> modelList;
    private InterResultModel interlResultModel;
    private UserSelectModel userSelectModel;
    private int getTurnCount;
    private btnPriceClick btnPriceClick;
    private backPriceClick backPriceClick;

    /**
     * Only the callbacks and the inflater are set here; the list and the models stay null until
     * setListData runs, so it must run before the list view first asks for a count or a row.
     */
    public InterSpaceAdapter(Context mContext,btnPriceClick btnPriceClick, backPriceClick backPriceClick) {
        this.mContext = mContext;
        this.btnPriceClick = btnPriceClick;
        this.backPriceClick = backPriceClick;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces all row data at once, and notifyDataSetChanged makes the list rebind every visible
     * row. The list is held by reference, so later changes to it appear on the next bind.
     */
    public void setListData(List<SHModels> modelList, UserSelectModel userSelectModel, InterResultModel interlResultModel, int turnCount) {
        this.modelList = modelList;
        this.getTurnCount = turnCount;
        this.interlResultModel = interlResultModel;
        this.userSelectModel = userSelectModel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the list view asks for a count before setListData,
        // because modelList starts null.
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id points to a different item after the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated once and then recycled: a new view has its children looked up and
        // stored as a ViewHolder tag, and a recycled one reuses that tag instead of calling
        // findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_inter_cabins_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.text_price = (TextView) convertView.findViewById(R.id.text_price);
            viewHolder.tv_discount = (TextView)convertView.findViewById(R.id.tv_discount);
                viewHolder.tv_space = (TextView) convertView.findViewById(R.id.tv_space);
                viewHolder.text_left_num = (TextView) convertView.findViewById(R.id.text_left_num);
            viewHolder.backFont = (TextView)convertView.findViewById(R.id.backFont);
            viewHolder.linear_btn = (LinearLayout) convertView.findViewById(R.id.linear_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Page flag "0" treats the flight code as one comma-separated list; any other flag, null
        // included, treats it as outbound and return parts.
        if ("0".equals(userSelectModel.getPageFlag())){
            try {
                String[] codeNum = modelList.get(position).getFlightCode().split(",");
                String cabinStr = "";
                // Each code is looked up in the R map: a hit adds that entry's cabin type, and a
                // miss adds the raw code followed by 舱. Parts are joined with "+", and a part
                // already found anywhere in the string by a substring test is skipped. For
                // example, codes "Y,Y,C" where only Y maps to "Economy" give "Economy+C舱".
                for (int i = 0;i < codeNum.length;i++){
                    if (interlResultModel.getrHashMap().containsKey(codeNum[i])){
                        if (cabinStr.length() == 0){
                            cabinStr = interlResultModel.getrHashMap().get(codeNum[i]).getCabinType();
                        }else {
                            if (!cabinStr.contains(interlResultModel.getrHashMap().get(codeNum[i]).getCabinType())){
                                cabinStr += "+" + interlResultModel.getrHashMap().get(codeNum[i]).getCabinType();
                            }
                        }
                    }else {
                        if (cabinStr.length() == 0){
                            cabinStr = codeNum[i]+"舱";
                        }else {
                            if (!cabinStr.contains(codeNum[i])){
                                cabinStr += "+" + codeNum[i]+"舱";
                            }
                        }
                    }
                }
                viewHolder.tv_space.setText(cabinStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            try {
                // 去程與返程艙位以 / 分隔
                String[] cabinCodeArr = modelList.get(position).getFlightCode().split("/");
                // Both parts append into this one string, so a cabin type shared by the outbound
                // and return codes appears once.
                String cabinStr = "";
                try {
                    // Same lookup as the page-flag-"0" branch, except that the duplicate test for
                    // an unmapped code checks the code together with its 舱 suffix.
                    String[] codeNumGo = cabinCodeArr[0].split(",");
                    for (int i = 0;i < codeNumGo.length;i++){
                        if (interlResultModel.getrHashMap().containsKey(codeNumGo[i])){
                            if (cabinStr.length() == 0){
                                cabinStr = interlResultModel.getrHashMap().get(codeNumGo[i]).getCabinType();
                            }else {
                                if (!cabinStr.contains(interlResultModel.getrHashMap().get(codeNumGo[i]).getCabinType())){
                                    cabinStr += "+" + interlResultModel.getrHashMap().get(codeNumGo[i]).getCabinType();
                                }
                            }
                        }else {
                            if (cabinStr.length() == 0){
                                cabinStr = codeNumGo[i]+"舱";
                            }else {
                                if (!cabinStr.contains(codeNumGo[i]+"舱")){
                                    cabinStr += "+" + codeNumGo[i]+"舱";
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // A code without "/" has no second part: cabinCodeArr[1] throws, this inner
                    // catch absorbs it, and the label shows the outbound cabins alone.
                    String[] codeNumBack = cabinCodeArr[1].split(",");
                    for (int i = 0;i < codeNumBack.length;i++){
                        if (interlResultModel.getrHashMap().containsKey(codeNumBack[i])){
                            if (cabinStr.length() == 0){
                                cabinStr = interlResultModel.getrHashMap().get(codeNumBack[i]).getCabinType();
                            }else {
                                if (!cabinStr.contains(interlResultModel.getrHashMap().get(codeNumBack[i]).getCabinType())){
                                    cabinStr += "+" + interlResultModel.getrHashMap().get(codeNumBack[i]).getCabinType();
                                }
                            }
                        }else {
                            if (cabinStr.length() == 0){
                                cabinStr = codeNumBack[i]+"舱";
                            }else {
                                if (!cabinStr.contains(codeNumBack[i]+"舱")){
                                    cabinStr += "+" + codeNumBack[i]+"舱";
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                viewHolder.tv_space.setText(cabinStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Price and seat count come from the row's first HFlightModle; AnalysisData gives each
        // SHModels it builds one, with Total_price from TotalFare and Ticket from ADT position 13.
        // These lines sit outside the try blocks, so an empty list or a non-numeric ticket count
        // throws out of getView.
        viewHolder.text_price.setText(modelList.get(position).gethFlightModel().get(0).getTotal_price());
        int textNum = Integer.parseInt(modelList.get(position).gethFlightModel().get(0).getTicket());
        // Nine or more seats hide the count, and fewer show it: a ticket value of "3" shows 余3张.
        // Both branches set visibility because a recycled view may carry the other state.
        if (textNum >= 9) {
            viewHolder.text_left_num.setVisibility(View.GONE);
        } else {
            viewHolder.text_left_num.setVisibility(View.VISIBLE);
            viewHolder.text_left_num.setText("余"+textNum+"张");
        }
        // New listeners replace those of the recycled row on every bind. The final position is
        // captured, but the model is read from modelList at click time, so a click after
        // setListData gets the new list's item at that index.
        viewHolder.linear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPriceClick.setPriceClick(v,modelList.get(position));
            }
        });
        viewHolder.backFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPriceClick.setbackPriceClick(modelList.get(position));
            }
        });
        return convertView;
    }

    /**
     * Child views of one inflated row, found once and kept as the row's tag.
     */
    class ViewHolder {
        TextView text_price,tv_discount,tv_space,text_left_num;
        LinearLayout linear_btn;
        TextView backFont;
    }

    /**
     * Receives the tapped view and the row's model when linear_btn is tapped.
     */
    public interface btnPriceClick {
        void setPriceClick(View v,SHModels shModels);
    }
    /**
     * Receives only the row's model when backFont is tapped.
     */
    public interface backPriceClick {
        void setbackPriceClick(SHModels shModels);
    }
}
