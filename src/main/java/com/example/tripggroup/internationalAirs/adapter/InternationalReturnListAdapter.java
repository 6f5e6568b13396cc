/*
 * Builds the rows of a round-trip international flight list from one InternationalListModel, where
 * each row is one F entry. getView picks the entry's segment groups coded "S1" and "S2" and fills
 * two sets of views. The "S1" group fills the plain views and the "S2" group fills the
 * return-prefixed views. Each leg shows times, airport names from the P map, the airline
 * abbreviation from the A map, a day offset and its transfer state. The price and the cabin codes
 * come from the H entry whose flag code equals the row's F flag code, and cabin codes are turned
 * into names through the R map. setList swaps the model and redraws, and both share labels report
 * taps through the listener given to setShareBackListener.
 */
package com.example.tripggroup.internationalAirs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.internationalAirs.model.AModels;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.HModels;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener, so every share label on every row ends in the same onClick.
 */
public class InternationalReturnListAdapter extends BaseAdapter implements View.OnClickListener{

    
        private Context context;
        /**
         * Every row reads its F, H, P, A and R data from this one model, which setList replaces
         * wholesale.
         */
        private InternationalListModel internationalInfo=new InternationalListModel();
        /**
         * Stays null until setShareBackListener is called, and onClick calls it directly, so it
         * must be set before any share label can be tapped.
         */
        private ShareBackListener shareBack;
        
        public InternationalReturnListAdapter(Context context){
            this.context=context;
        }
        /**
         * Keeps the given reference as it is, then notifyDataSetChanged makes the list ask again
         * for getCount and getView on the new data.
         */
        public void setList(InternationalListModel internationalListModel) {
            this.internationalInfo = internationalListModel;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One row per F entry, so the row count follows the size of the model's F list.
            return internationalInfo.getFList().size();
        }

        @Override
        public Object getItem(int position) {
            return internationalInfo.getFList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the id is just the position.
            return position;
        }

        /**
         * Caches the row's TextViews so a recycled row skips findViewById. Fields without the
         * return prefix belong to the "S1" leg, and return-prefixed fields belong to the "S2" leg.
         */
        class  ViewHolder{
            TextView startTime;
            TextView endTime;
            TextView longTime;
            TextView daysNumber;
            TextView startAirport;
            TextView startAirportTxt;
            TextView endAirport;
            TextView endAirportTxt;
            TextView airportState;
            TextView airportStateTxt;
            TextView airportCompany;
            TextView airportCompanySign;
            TextView shareTxt;
            TextView planePosition;
            TextView planePrice;
            TextView cabinLine;
            TextView planeState;
            TextView returnStartTime;
            TextView returnEndTime;
            TextView returnLongTime;
            TextView returnDaysNumber;
            TextView returnStartAirport;
            TextView returnStartAirportTxt;
            TextView returnEndAirport;
            TextView returnEndAirportTxt;
            TextView returnAirportState;
            TextView returnAirportStateTxt;
            TextView returnAirportCompany;
            TextView returnAirportCompanySign;
            TextView returnShareTxt;
            TextView returnPlanePosition;
            TextView returnCabinLine;
            TextView returnPlaneState;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            View view=null;
            // A new row is inflated and its holder stored as the tag, and a recycled row gets its
            // holder back from that tag. A view that a branch below does not set keeps whatever
            // the previous row wrote into it.
            if (convertView==null){
                view= LayoutInflater.from(context).inflate(R.layout.activity_return_international_item, parent, false);
                holder=new ViewHolder();
                holder.startTime=((TextView)view.findViewById(R.id.startTime));
                holder.endTime=((TextView)view.findViewById(R.id.endTime));
                holder.longTime=((TextView)view.findViewById(R.id.longTime ));
                holder.daysNumber=((TextView)view.findViewById(R.id.daysNumber));
                holder.startAirport=((TextView)view.findViewById(R.id.startAirport));
                holder.startAirportTxt=((TextView)view.findViewById(R.id.startAirportTxt));
                holder.endAirport=((TextView)view.findViewById(R.id.endAirport));
                holder.endAirportTxt=((TextView)view.findViewById(R.id.endAirportTxt));
                holder.airportState=((TextView)view.findViewById(R.id.airportState));
                holder.airportStateTxt=((TextView)view.findViewById(R.id.airportStateTxt));
                holder.airportCompany=((TextView)view.findViewById(R.id.airportCompany));
                holder.airportCompanySign=((TextView)view.findViewById(R.id.airportCompanySign));
                holder.shareTxt=((TextView)view.findViewById(R.id.shareTxt));
                holder.planePosition=((TextView)view.findViewById(R.id.planePosition));
                holder.planePrice=((TextView)view.findViewById(R.id.planePrice));
                holder.cabinLine=((TextView)view.findViewById(R.id.cabinLine));
                holder.planeState=((TextView)view.findViewById(R.id.planeState));
                holder.returnStartTime=((TextView)view.findViewById(R.id.returnStartTime));
                holder.returnEndTime=((TextView)view.findViewById(R.id.returnEndTime));
                holder.returnLongTime=((TextView)view.findViewById(R.id.returnLongTime));
                holder.returnDaysNumber=((TextView)view.findViewById(R.id.returnDaysNumber));
                holder.returnStartAirport=((TextView)view.findViewById(R.id.returnStartAirport));
                holder.returnStartAirportTxt=((TextView)view.findViewById(R.id.returnStartAirportTxt));
                holder.returnEndAirport=((TextView)view.findViewById(R.id.returnEndAirport));
                holder.returnEndAirportTxt=((TextView)view.findViewById(R.id.returnEndAirportTxt));
                holder.returnAirportState=((TextView)view.findViewById(R.id.returnAirportState ));
                holder.returnAirportStateTxt=((TextView)view.findViewById(R.id.returnAirportStateTxt));
                holder.returnAirportCompany=((TextView)view.findViewById(R.id.returnAirportCompany));
                holder.returnAirportCompanySign=((TextView)view.findViewById(R.id.returnAirportCompanySign));
                holder.returnShareTxt=((TextView)view.findViewById(R.id.returnShareTxt));
                holder.returnPlanePosition=((TextView)view.findViewById(R.id.returnPlanePosition));
                holder.returnCabinLine=((TextView)view.findViewById(R.id.returnCabinLine));
                holder.returnPlaneState=((TextView)view.findViewById(R.id.returnPlaneState));
                view.setTag(holder);
            }else{
                view=convertView;
                holder=(ViewHolder) convertView.getTag();
            }
            // pHashMap is looked up by airport code and gives airport names and cities. aHashMap
            // is looked up by airline and gives the abbreviated company name.
            HashMap<String, PModels> pHashMap=internationalInfo.getpHashMap();
            HashMap<String, AModels> aHashMap=internationalInfo.getaHashMap();
            internationalInfo.getjHashMap();
            internationalInfo.getrHashMap();
            // position indexes the F list directly, which matches getCount.
            FModels fModels=internationalInfo.getFList().get(position);
            List<HModels> HList = new ArrayList<HModels>();
            HList=internationalInfo.getHList();
            // Both start as fresh SFModels, and each leg below is drawn only when its
            // getsFlightModel() returns non-null.
            SFModels sModels= new SFModels();
            SFModels sModels1= new SFModels();
            
            // Scans every segment group, so when more than one has code "S1" the last one wins.
            // The next loop does the same for "S2".
            for (int i=0;i<fModels.getsFModels().size();i++){
                if ("S1".equals(fModels.getsFModels().get(i).getFlightCode())){
                    sModels=fModels.getsFModels().get(i);
                }
            }
            for (int i=0;i<fModels.getsFModels().size();i++){
                if ("S2".equals(fModels.getsFModels().get(i).getFlightCode())){
                    sModels1=fModels.getsFModels().get(i);
                }
            }
            
            // Only the first flight record of the leg is used for times, airports, duration, day
            // offset and transfer.
            if (sModels.getsFlightModel()!=null){
                SFlightModle sFlightModle=new SFlightModle();
                sFlightModle=sModels.getsFlightModel().get(0);
                holder.startTime.setText(sFlightModle.getDepTime());
                holder.endTime.setText(sFlightModle.getArrTime());
                // Names longer than 5 characters show the extra startAirportTxt view, so a
                // 6-character name shows it and a 5-character name does not. The lookup needs the
                // code to be in pHashMap, because get returns null for a missing key and the
                // chained call then throws outside any try block.
                if (pHashMap.get(sFlightModle.getDepAirCode()).getAirportName().length()>5){
                    holder.startAirportTxt.setVisibility(View.VISIBLE);
                }else{
                    holder.startAirportTxt.setVisibility(View.GONE); 
                }
                holder.startAirport.setText(pHashMap.get(sFlightModle.getDepAirCode()).getAirportName());
                if (pHashMap.get(sFlightModle.getArrAriCode()).getAirportName().length()>5){
                    holder.endAirportTxt.setVisibility(View.VISIBLE);
                }else{
                    holder.endAirportTxt.setVisibility(View.GONE); 
                }
                holder.endAirport.setText(pHashMap.get(sFlightModle.getArrAriCode()).getAirportName());
                
                String timeString=sFlightModle.getTimeofFlight();
                // Flight time is in minutes, for example "135" shows as 2小时15分. A null or empty
                // value leaves the text blank; Integer.parseInt rejects any non-numeric text with
                // NumberFormatException.
                if (timeString == null || "".equals(timeString)) {
                    holder.longTime.setText("");
                } else {
                    int time=Integer.parseInt(timeString);
                    holder.longTime.setText((time / 60) + "小时" + (time % 60) + "分");
                }
                // The airline comes from the first S1FlightModle, and its abbreviation is looked
                // up in aHashMap. Abbreviations longer than 5 characters also show
                // airportCompanySign.
                if (sModels.getS1FlightModle()!=null){
                    S1FlightModle s1FlightModle=new S1FlightModle();
                    s1FlightModle=sModels.getS1FlightModle().get(0);
                    String str=aHashMap.get(s1FlightModle.getAirline()).getAirAbbCompany();
                    holder.airportCompany.setText(str);
                    if (str.length()>5){
                        holder.airportCompanySign.setVisibility(View.VISIBLE);
                    }else{
                        holder.airportCompanySign.setVisibility(View.GONE);
                    }
                    // The share label is hidden only when the shared flight number is "" or the
                    // literal text "null". Any other value, including a real null, passes both
                    // checks and shows it.
                    if (!"".equals(s1FlightModle.getSharedflightNum())&&!"null".equals(s1FlightModle.getSharedflightNum())){
                        holder.shareTxt.setVisibility(View.VISIBLE);
                    }else{
                        holder.shareTxt.setVisibility(View.GONE);
                    }
                }
                // getDifferTime takes the arrival date first and the departure date second. A
                // result of 0 makes the badge INVISIBLE, which keeps its space. Any other value
                // shows it, for example 1 gives "+1天".
                int i=CommonMethod.getDifferTime(sFlightModle.getArrDate(), sFlightModle.getDepDate());
                if (i==0){
                    holder.daysNumber.setVisibility(View.INVISIBLE);
                }else{
                    holder.daysNumber.setText("+"+i+"天");
                    holder.daysNumber.setVisibility(View.VISIBLE);
                }
                // An exception anywhere in the transfer block is printed and skipped, so the row
                // is still returned with whatever transfer text it already had.
                try {
                    // An empty or "0" transfer count means a direct flight: the 中转 tag is hidden
                    // and 直飞 is shown.
                    if ("".equals(sModels.getsFlightModel().get(0).getTransferNum())||"0".equals(sModels.getsFlightModel().get(0).getTransferNum())){
                        holder.planeState.setVisibility(View.GONE);
                        holder.airportState.setText("直飞");
                    }else{
                        holder.planeState.setVisibility(View.VISIBLE);
                        holder.planeState.setText("中转");
                        // The transfer city is shown only for exactly one transfer whose airport
                        // is in pHashMap. Other counts show the number, for example "2" becomes
                        // "2次".
                        if ("1".equals(sFlightModle.getTransferNum())){
                            if (pHashMap.containsKey(sFlightModle.getTransferAir() )){
                                // This test uses >= 5 characters, while the airport and airline
                                // names above use > 5.
                                if (pHashMap.get(sFlightModle.getTransferAir()).getAirportCity().length()>=5){
                                    holder.airportStateTxt.setVisibility(View.VISIBLE);
                                }else{
                                    holder.airportStateTxt.setVisibility(View.GONE);
                                }
                                holder.airportState.setText(pHashMap.get(sFlightModle.getTransferAir()).getAirportCity());
                            }else{
                                holder.airportState.setText(sFlightModle.getTransferNum()+"次"); 
                            }
                        }else{
                            holder.airportState.setText(sFlightModle.getTransferNum()+"次");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared on every bind, so a row reuses no earlier price. It gets a new value only
            // inside the return-leg block.
            holder.planePrice.setText("");
            // Repeats the outbound steps for the "S2" leg, writing into the return-prefixed views.
            if (sModels1.getsFlightModel()!=null){
                SFlightModle sFlightModle =new SFlightModle();
                sFlightModle=sModels1.getsFlightModel().get(0);
                holder.returnStartTime.setText(sFlightModle.getDepTime());
                holder.returnEndTime.setText(sFlightModle.getArrTime());
                if (pHashMap.get(sFlightModle.getDepAirCode()).getAirportName().length()>5){
                    holder.returnStartAirportTxt.setVisibility(View.VISIBLE);
                }else{
                    holder.returnStartAirportTxt.setVisibility(View.GONE);
                }
                holder.returnStartAirport.setText(pHashMap.get(sFlightModle.getDepAirCode()).getAirportName());
                if (pHashMap.get(sFlightModle.getArrAriCode()).getAirportName().length()>5){
                    holder.returnEndAirportTxt.setVisibility(View.VISIBLE);
                }else{
                    holder.returnEndAirportTxt.setVisibility(View.GONE);
                }
                holder.returnEndAirport.setText(pHashMap.get(sFlightModle.getArrAriCode()).getAirportName());
                String timeString=sFlightModle.getTimeofFlight();
                if (timeString == null || "".equals(timeString)) {
                    holder.returnLongTime.setText("");
                } else {
                    int time=Integer.parseInt(timeString);
                    holder.returnLongTime.setText((time / 60) + "小时" + (time % 60) + "分");
                }
                if (sModels1.getS1FlightModle()!=null){
                    S1FlightModle s1FlightModle=new S1FlightModle();
                    s1FlightModle=sModels1.getS1FlightModle().get(0);
                    String str=aHashMap.get(s1FlightModle.getAirline()).getAirAbbCompany();
                    holder.returnAirportCompany.setText(str);
                    if (str.length()>5){
                        holder.returnAirportCompanySign.setVisibility(View.VISIBLE);
                    }else{
                        holder.returnAirportCompanySign.setVisibility(View.GONE);
                    }
                    if (!"".equals(s1FlightModle.getSharedflightNum())&&!"null".equals(s1FlightModle.getSharedflightNum())){
                        holder.returnShareTxt.setVisibility(View.VISIBLE);
                    }else{
                        holder.returnShareTxt.setVisibility(View.GONE);
                    }
                }
                int i=CommonMethod.getDifferTime(sFlightModle.getArrDate(), sFlightModle.getDepDate());
                if (i==0){
                    holder.returnDaysNumber.setVisibility(View.INVISIBLE);
                }else{
                    holder.returnDaysNumber.setText("+"+i+"天");
                    holder.returnDaysNumber.setVisibility(View.VISIBLE);
                }
                
                // The price is taken only inside the return-leg block, so a row without an S2 leg
                // or a matching H entry shows no price. The H entry whose flag code
                // matches this row's f flag code supplies the total price, with ".00" stripped,
                // for example "3200.00" becomes "3200".
                for (int i3=0;i3<internationalInfo.getHList().size();i3++){
                    // The last matching H entry wins. The chained get(0) calls need that entry to
                    // hold at least one segment and one flight model.
                    if (fModels.getfFlagCode().equals(internationalInfo.getHList().get(i3).gethFlagCode())){
                        holder.planePrice.setText(HList.get(i3).getsHModels().get(0).gethFlightModel().get(0).getTotal_price().replace(".00", ""));
                    }
                }
                try {
                    // Same direct or transfer rules as the outbound leg, applied to the return
                    // views.
                    if ("".equals(sModels1.getsFlightModel().get(0).getTransferNum())||"0".equals(sModels1.getsFlightModel().get(0).getTransferNum())){
                        holder.returnPlaneState.setVisibility(View.GONE);
                        holder.returnAirportState.setText("直飞");
                    }else{
                        holder.returnPlaneState.setVisibility(View.VISIBLE);
                        holder.returnPlaneState.setText("中转");
                        if ("1".equals(sFlightModle.getTransferNum())){
                            if (pHashMap.containsKey(sFlightModle.getTransferAir() )){
                                if (pHashMap.get(sFlightModle.getTransferAir()).getAirportCity().length()>=5){
                                    holder.returnAirportStateTxt.setVisibility(View.VISIBLE);
                                }else{
                                    holder.returnAirportStateTxt.setVisibility(View.GONE);
                                }
                                holder.returnAirportState.setText(pHashMap.get(sFlightModle.getTransferAir()).getAirportCity());
                            }else{
                                holder.returnAirportState.setText(sFlightModle.getTransferNum()+"次"); 
                            }
                        }else{
                            holder.returnAirportState.setText(sFlightModle.getTransferNum()+"次");
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // Cabin text for both legs comes from the row's matching H entry. The block is wrapped
            // so that a malformed entry only leaves the cabin views untouched.
            try {
                String cabin1="";
                String cabin2="";
                String fCode="";
                // fCode stays "" when no H entry matches, and the split below then yields one
                // empty code.
                for (int i=0;i<HList.size();i++){
                    if (fModels.getfFlagCode().equals(internationalInfo.getHList().get(i).gethFlagCode())){
                        fCode=HList.get(i).getsHModels().get(0).getFlightCode();
                    }
                }
                // outbound and return cabin codes are separated by "/", each leg's codes by ","
                String[] fStr2= fCode.split("/");
                // String.split drops trailing empty strings, so a code made only of "/" gives
                // length 0 and hides all cabin views. Any other code, even "", gives at least one
                // part.
                if (fStr2.length>0){
                    // Each outbound code becomes its R-map cabin type if present, or the code plus
                    // "舱" otherwise, and the results are joined with "+". For example, "Y,B" where
                    // Y maps to type T and B is absent gives "T+B舱".
                    String[] fStr3=fStr2[0].split(",");
                    for (int j2=0;j2<fStr3.length;j2++){
                        if (internationalInfo.getrHashMap().containsKey(fStr3[j2])){
                            if (cabin1.length()==0){
                                cabin1=internationalInfo.getrHashMap().get(fStr3[j2]).getCabinType();
                            }else{
                                cabin1=cabin1+"+"+internationalInfo.getrHashMap().get(fStr3[j2]).getCabinType();
                            }
                        }else{
                            if (cabin1.length()==0){
                                cabin1=fStr3[j2] +"舱";
                            }else{
                                cabin1=cabin1+"+"+fStr3[j2] +"舱";
                            }
                        }
                    }
                    holder.planePosition.setText(cabin1);
                    // A code with no "/" has a single part, so cabin2 stays "" and the return
                    // cabin text is cleared.
                    if (fStr2.length>1){
                        String[] fStr4=fStr2[1].split(",");
                        for (int j2=0;j2<fStr4.length;j2++){
                            if (internationalInfo.getrHashMap().containsKey(fStr4[j2])){
                                if (cabin2.length()==0){
                                    cabin2=internationalInfo.getrHashMap().get(fStr4[j2]).getCabinType();
                                }else{
                                    cabin2=cabin2+"+"+internationalInfo.getrHashMap().get(fStr4[j2]).getCabinType();
                                }
                            }else{
                                if (cabin2.length()==0){
                                    cabin2=fStr4[j2] +"舱";
                                }else{
                                    cabin2=cabin2+"+"+fStr4[j2] +"舱";
                                }
                            }
                        }
                    }
                    holder.returnPlanePosition.setText(cabin2);
                }else{
                    holder.cabinLine.setVisibility(View.GONE);
                    holder.returnCabinLine.setVisibility(View.GONE);
                    holder.planePosition.setVisibility(View.GONE);
                    holder.returnPlanePosition.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listeners are set again on every bind, and both labels lead to the same onClick.
            holder.shareTxt.setOnClickListener(this);
            holder.returnShareTxt.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            // Passes neither the view nor the position, so the receiver cannot tell which row or
            // which leg was tapped.
            shareBack.shareBack();
        }
        
        /**
         * The single callback fired when either share label is tapped.
         */
        public interface ShareBackListener{
            void shareBack();
        }
        
        public void setShareBackListener(ShareBackListener shareBack){
            this.shareBack=shareBack;
        }
}
