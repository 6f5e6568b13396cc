/*
 * Lists the fare and cabin options (SH entries) of one flight. Each row shows cabin names, a seat
 * availability word and the total price. The price button sends that row's SHModels to the
 * btnPriceClick callback given in the constructor. setListData must run before the list is drawn,
 * because getCount reads modelList and getView reads userSelectModel and the result model. With
 * page flag "0" a row's codes are one leg split by ","; any other flag splits legs on "/" and
 * fills a second cabin line.
 */
package com.example.tripggroup.internationalAirs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.internationalAirs.model.InternationalResultModel;
import com.example.tripggroup.internationalAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup1.R;

import java.util.List;

public class InternationalSpaceListAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private Context mContext;
        /**
         * Fixed at construction, and it receives the tapped view together with the row's SHModels.
         */
        private btnPriceClick btnPriceClick;
        private InternationalResultModel internationalResultModel;
    
          public InternationalSpaceListAdapter(Context context, btnPriceClick btnPriceClick ) {
                        mContext = context;
                        this.btnPriceClick = btnPriceClick;
                        inflater = LayoutInflater.from(context);
          }
          
        private UserSelectModel userSelectModel;
        private List<SHModels> modelList;
        private int getTurnCount;

        /**
         * Stores the given references without copying and triggers a redraw. Until the first call,
         * modelList is null and getCount cannot run.
         */
        public void setListData(List<SHModels> models,UserSelectModel userSelectModel,InternationalResultModel internationalResultModel,int status) {
            modelList = models;
            getTurnCount=status;
            this.internationalResultModel=internationalResultModel;
            this.userSelectModel=userSelectModel;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return modelList.size();
        }

        @Override
        public Object getItem(int position) {
            return modelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class  ViewHolder{
              TextView space01;
              ImageView chileline;
              TextView space02;
              TextView num01;
              TextView num02;
              TextView btn_price;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rebuilt from "" on every bind, so cabin names never carry over from a recycled row.
            String fCabin1 = "";
            String fCabin2 = "";
            if (convertView == null) {
                          convertView = inflater.inflate(R.layout.item_international_space, parent, false);
                          holder = new ViewHolder();
                          holder.space01 = (TextView) convertView.findViewById(R.id.tv_space_total);
                          holder.chileline = (ImageView) convertView.findViewById(R.id.chileline);
                          holder.space02 = (TextView) convertView.findViewById(R.id.tv_space);
                          holder.num01 = (TextView) convertView.findViewById(R.id.tv_count1);
                          holder.num02 = (TextView) convertView.findViewById(R.id.tv_count2);
                          holder.btn_price = (TextView) convertView.findViewById(R.id.btn_price);
                          convertView.setTag(holder);
            } else {
                          holder = (ViewHolder) convertView.getTag();
            }
      
            // The divider image is hidden only under the last row.
            if (position==modelList.size()-1){
                holder.chileline.setVisibility(View.GONE);
            }else{
                holder.chileline.setVisibility(View.VISIBLE);
            }
            // Flag "0" treats the whole flight code as one leg.
            if ("0".equals(userSelectModel.getPageFlag())) {
                try {
                    // Each code becomes its R-map cabin type, or the raw code plus "舱", and they
                    // are joined with "+". For example, "Y,B" with only Y mapped to type T gives
                    // "T+B舱".
                    String[] sCabinClass=modelList.get(position).getFlightCode().split(",");
                    for (int i=0;i<sCabinClass.length;i++){
                        if (internationalResultModel.getrHashMap().containsKey(sCabinClass[i])){
                            if (fCabin1.length()==0){
                                fCabin1 = internationalResultModel.getrHashMap().get(sCabinClass[i]).getCabinType();
                            }else{
                                fCabin1 = fCabin1 +"+"+internationalResultModel.getrHashMap().get(sCabinClass[i]).getCabinType();
                            }
                        }else{
                            if (fCabin1.length()==0){
                                fCabin1 = sCabinClass[i] +"舱";
                            }else{
                                fCabin1 = fCabin1 +"+"+ sCabinClass[i] +"舱";
                            }
                        }
                        
                    }
                    holder.space01.setText(fCabin1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows total_price as it is, after "￥", without removing ".00".
                holder.btn_price.setText("￥" + modelList.get(position).gethFlightModel().get(0).getTotal_price());
                // A ticket count above 9 shows 充足 and up to 9 shows 少量, so "10" gives 充足 and "9"
                // gives 少量. Text that is not a number throws NumberFormatException here, outside
                // any try block.
                if (Integer.parseInt(modelList.get(position).gethFlightModel().get(0).getTicket())>9){
                    holder.num01.setText("充足");
                }else{
                    holder.num01.setText("少量");
                }
            } else {
                // Makes the second cabin line and count visible for two-leg codes.
                holder.space02.setVisibility(View.VISIBLE);
                holder.num02.setVisibility(View.VISIBLE);
                try {
                    // outbound and return cabin codes are separated by "/"
                    String[] sCabinClass=modelList.get(position).getFlightCode().split("/");
                    // Each leg has its own try block, so a code with no "/" only fails at index 1.
                    // In that case space01 is still set while space02 keeps its previous text.
                    try {
                        String[] sCabinClass1 =sCabinClass[0].split(",");
                        for (int i=0;i<sCabinClass1.length;i++){
                            if (internationalResultModel.getrHashMap().containsKey(sCabinClass1[i])){
                                if (fCabin1.length()==0){
                                    fCabin1 = internationalResultModel.getrHashMap().get(sCabinClass1[i]).getCabinType();
                                }else{
                                    fCabin1 = fCabin1 +"+"+internationalResultModel.getrHashMap().get(sCabinClass1[i]).getCabinType();
                                }
                            }else{
                                if (fCabin1.length()==0){
                                    fCabin1 = sCabinClass1[i] +"舱";
                                }else{
                                    fCabin1 = fCabin1+"+"+ sCabinClass1[i] +"舱";
                                }
                            }
                            
                        }
                        holder.space01.setText(fCabin1);
                    }catch(Exception e){
                        e.printStackTrace();
                        
                    }
                    try {
                        String[] sCabinClass2 =sCabinClass[1].split(",");
                        for (int i=0;i<sCabinClass2.length;i++){
                            if (internationalResultModel.getrHashMap().containsKey(sCabinClass2[i])){
                                if (fCabin2.length()==0){
                                    fCabin2 = internationalResultModel.getrHashMap().get(sCabinClass2[i]).getCabinType();
                                }else{
                                    fCabin2 = fCabin2 +"+"+internationalResultModel.getrHashMap().get(sCabinClass2[i]).getCabinType();
                                }
                            }else{
                                if (fCabin2.length()==0){
                                    fCabin2 = sCabinClass2[i] +"舱";
                                }else{
                                    fCabin2 = fCabin2+"+"+ sCabinClass2[i] +"舱";
                                }
                            }
                            
                        }
                        holder.space02.setText(fCabin2);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Price and availability follow the same rules as the single-leg branch, and both
                // write to num01.
                holder.btn_price.setText("￥" + modelList.get(position).gethFlightModel().get(0).getTotal_price());
                if (Integer.parseInt(modelList.get(position).gethFlightModel().get(0).getTicket())>9){
                    holder.num01.setText("充足");
                }else{
                    holder.num01.setText("少量");
                }
            } 
            
      
            // A new listener is attached on every bind, so a recycled row reports its current
            // position and not the one it was first built for.
            holder.btn_price.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              btnPriceClick.setPriceClick(v, modelList.get(position));
                          }
            });
      
            return convertView;
        }
        
        /**
         * Callback for the price button, given the clicked view and the row's SHModels.
         */
        public  interface  btnPriceClick {
            public void setPriceClick(View view,SHModels sHmodels);
        }
}
