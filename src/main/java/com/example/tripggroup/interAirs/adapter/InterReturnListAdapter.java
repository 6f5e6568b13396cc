/*
 * Binds round-trip international flight combinations to list rows, each showing an outbound and a
 * return itinerary plus one price and cabin summary. setList swaps in a whole InterListModel and
 * refreshes the list; getCount, getItem and getView all read that model's F list by position. For
 * each F item, getView takes the segment group with code "S1" as outbound and "S2" as return, and
 * fills times, airports, duration, airline and transfer or stop state for each. It then matches
 * the item's flag code against the H list for the price, badge and cabin codes. Airport, airline
 * and cabin names are looked up in the model's P, A and R hash maps by code, and rows are recycled
 * through a ViewHolder kept as the view tag.
 */
package com.example.tripggroup.interAirs.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.interAirs.model.AModels;
import com.example.tripggroup.interAirs.model.FModels;
import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.HModels;
import com.example.tripggroup.interAirs.model.InterListModel;
import com.example.tripggroup.interAirs.model.PModels;
import com.example.tripggroup.interAirs.model.RModels;
import com.example.tripggroup.interAirs.model.S1FlightModle;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.interAirs.model.SFlightModle;
import com.example.tripggroup.interAirs.model.SHModels;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterReturnListAdapter extends BaseAdapter {
    /**
     * Used to inflate row layouts, load badge drawables and pass to CommonMethod.TicketIcons for
     * airline logos.
     */
    private Context context;

    public InterReturnListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every adapter method reads from this model, so it must hold a usable F list before the list
     * view asks for rows.
     */
    private InterListModel interInfo = new InterListModel();

    //国际返回列表页
    public void setList(InterListModel mList) {
        // Replaces the model reference as a whole instead of merging, so earlier rows are dropped
        // and the list redraws from the new data.
        this.interInfo = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row per F item; the H list and hash maps are only lookups for those rows.
        return interInfo.getFList().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the FModels at that position, the same object getView renders.
        return interInfo.getFList().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable once setList changes the data.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View rowView = view;
        // A null view means no row can be recycled: the layout is inflated once and every child
        // view is cached in a new holder.
        if (view == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.activity_return_inter_item, viewGroup, false);
            holder = new ViewHolder();
            holder.startTime = (TextView) rowView.findViewById(R.id.startTime);//去程出发时间
            holder.endTime = (TextView) rowView.findViewById(R.id.endTime);//去程降落时间
            holder.longTime = (TextView) rowView.findViewById(R.id.longTime);//去程飞行时间
            holder.daysNumber = (TextView) rowView.findViewById(R.id.daysNumber);//去程差早
            holder.startAirport = (TextView) rowView.findViewById(R.id.startAirport);//去程出发机场
            holder.startAirportTxt = (TextView) rowView.findViewById(R.id.startAirportTxt);//去程出发机场后的"..."
            holder.endAirport = (TextView) rowView.findViewById(R.id.endAirport);//去程降落机场
            holder.endAirportTxt = (TextView) rowView.findViewById(R.id.endAirportTxt);//去程降落机场后的"..."
            holder.airportState = (TextView) rowView.findViewById(R.id.airportState);//是否中转、主要中转机场
            holder.airportStateTxt = (TextView) rowView.findViewById(R.id.airportStateTxt);//中转机场后的"..."
            holder.airportCompany = (TextView) rowView.findViewById(R.id.airportCompany);//去程航空公司
            holder.planeModel = (TextView) rowView.findViewById(R.id.planeModel);//去程舱位
            holder.planePrice = (TextView) rowView.findViewById(R.id.planePrice);//价格
            holder.cabinLine = (TextView) rowView.findViewById(R.id.cabinLine);
            holder.planeState = (TextView) rowView.findViewById(R.id.planeState);//去程是否中转
            holder.startImage = (ImageView) rowView.findViewById(R.id.startImage);//去程公司
            holder.selectedImg = (ImageView) rowView.findViewById(R.id.selectedImg);
            holder.returnStartTime = (TextView) rowView.findViewById(R.id.returnStartTime);
            holder.returnEndTime = (TextView) rowView.findViewById(R.id.returnEndTime);
            holder.returnLongTime = (TextView) rowView.findViewById(R.id.returnLongTime);
            holder.returnDaysNumber = (TextView) rowView.findViewById(R.id.returnDaysNumber);
            holder.returnStartAirport = (TextView) rowView.findViewById(R.id.returnStartAirport);
            holder.returnStartAirportTxt = (TextView) rowView.findViewById(R.id.returnStartAirportTxt);
            holder.returnEndAirport = (TextView) rowView.findViewById(R.id.returnEndAirport);
            holder.returnEndAirportTxt = (TextView) rowView.findViewById(R.id.returnEndAirportTxt);
            holder.returnAirportState = (TextView) rowView.findViewById(R.id.returnAirportState);
            holder.returnAirportStateTxt = (TextView) rowView.findViewById(R.id.returnAirportStateTxt);
            holder.returnAirportCompany = (TextView) rowView.findViewById(R.id.returnAirportCompany);
            holder.returnPlaneModel = (TextView) rowView.findViewById(R.id.returnPlaneModel);
            holder.returnCabinLine = (TextView) rowView.findViewById(R.id.returnCabinLine);
            holder.returnPlaneState = (TextView) rowView.findViewById(R.id.returnPlaneState);
            holder.returnImage = (ImageView) rowView.findViewById(R.id.returnImage);
            // The holder rides on the row as its tag, so a recycled row skips the findViewById
            // lookups.
            rowView.setTag(holder);
        } else {
            // A recycled row can still show the previous item's text and visibility; each branch
            // below sets them again where it runs.
            holder = (ViewHolder) rowView.getTag();
        }
        // Airport names and transfer cities come from pMap by airport code; airline short names
        // come from aMap by airline code.
        HashMap<String, PModels> pMap = interInfo.getpHashMap();
        HashMap<String, AModels> aMap = interInfo.getaHashMap();
        interInfo.getjHashMap();
        interInfo.getrHashMap();
        // Indexes of the outbound and return groups inside this item's segment list; both stay 0
        // if no group matches.
        int gPosition = 0;
        int rPosition = 0;
        FModels mFModels = interInfo.getFList().get(position);
        List<S1FlightModle> s1List = new ArrayList<>();
        List<HModels> hList = interInfo.getHList();
        SFModels sfGoModels = new SFModels();
        SFModels sfReturnModels = new SFModels();
        // If several groups carry "S1", the last one wins; if none does, the fresh SFModels stays
        // in place and the outbound block below is guarded by a null check on its flight list.
        for (int k = 0; k < mFModels.getsFModels().size(); k++) {//遍历去程列表
            if ("S1".equals(mFModels.getsFModels().get(k).getFlightCode())) {
                gPosition = k;
                sfGoModels = mFModels.getsFModels().get(k);
            }
        }
        // Same scan for the return group coded "S2", run as its own pass so order in the list does
        // not matter.
        for (int k = 0; k < mFModels.getsFModels().size(); k++) {//遍历返程列表
            if ("S2".equals(mFModels.getsFModels().get(k).getFlightCode())) {
                rPosition = k;
                sfReturnModels = mFModels.getsFModels().get(k);
            }
        }
        // Only the first entry of the flight list is read; it holds the summary of the whole
        // outbound trip (times, airports, duration, transfer count).
        if (sfGoModels.getsFlightModel() != null) {
            SFlightModle sfGoLightModel = new SFlightModle();
            sfGoLightModel = sfGoModels.getsFlightModel().get(0);//获取单程航班航班基本信息
            holder.startTime.setText(sfGoLightModel.getDepTime());//出发时间
            holder.endTime.setText(sfGoLightModel.getArrTime());//降落时间
            // Names longer than 5 characters show the companion "..." view; for example, a
            // 6-character name shows it and a 5-character name hides it.
            if (pMap.get(sfGoLightModel.getDepAirCode()).getAirportAbbName().length() > 5) {
                holder.startAirportTxt.setVisibility(View.VISIBLE);
            } else {
                holder.startAirportTxt.setVisibility(View.GONE);
            }
            holder.startAirport.setText(pMap.get(sfGoLightModel.getDepAirCode()).getAirportAbbName());
            // The arrival airport is checked with containsKey first; if it is absent, the arrival
            // name and its "..." view keep whatever the row showed before.
            if (pMap.containsKey(sfGoLightModel.getArrAriCode())) {
                if (pMap.get(sfGoLightModel.getArrAriCode()).getAirportAbbName().length() > 5) {
                    holder.endAirportTxt.setVisibility(View.VISIBLE);
                } else {
                    holder.endAirportTxt.setVisibility(View.GONE);
                }
                holder.endAirport.setText(pMap.get(sfGoLightModel.getArrAriCode()).getAirportAbbName());
            }
            // A null duration is turned into an empty string before formatting with
            // CommonMethod.longHourMinuteE.
            String timeofFlight = sfGoLightModel.getTimeofFlight();
            if (sfGoLightModel.getTimeofFlight()==null) {
                timeofFlight = "";
            }
            holder.longTime.setText(CommonMethod.longHourMinuteE(timeofFlight));

            // Airline short name plus flight number of the first leg; when the group has more than
            // one leg, "等" is appended to mark further flights.
            if (sfGoModels.getS1FlightModle() != null) {
                S1FlightModle s1FlightModle = new S1FlightModle();
                s1FlightModle = sfGoModels.getS1FlightModle().get(0);
                String airCompany = aMap.get(s1FlightModle.getAirline()).getAirAbbCompany();
                String flightNum = s1FlightModle.getFlightNumString();
                if (sfGoModels.getS1FlightModle().size() > 1) {
                    holder.airportCompany.setText(airCompany + flightNum + "等");
                } else {
                    holder.airportCompany.setText(airCompany + flightNum);
                }
            }
            // Day difference between arrival and departure dates; 0 hides the badge but keeps its
            // space (INVISIBLE), and a result of 1 shows "+1天".
            int differTime = CommonMethod.getDifferTime(sfGoLightModel.getArrDate(), sfGoLightModel.getDepDate());
            if (differTime == 0) {
                holder.daysNumber.setVisibility(View.INVISIBLE);
            } else {
                holder.daysNumber.setText("+" + differTime + "天");
                holder.daysNumber.setVisibility(View.VISIBLE);
            }
            // Exceptions in this block are only logged, so a bad value, such as a non-numeric stop
            // count, leaves the rest of the outbound state and the logo unset for this row.
            try {
                holder.airportStateTxt.setVisibility(View.GONE);
                // A transfer count that is neither "" nor "0" marks a connecting trip and shows
                // "中转"; the count is read again through gPosition, which points to the same group
                // as sfGoModels.
                if (!"".equals(mFModels.getsFModels().get(gPosition).getsFlightModel().get(0).getTransferNum())
                        &&
                        !"0".equals(mFModels.getsFModels().get(gPosition).getsFlightModel().get(0).getTransferNum())) {
                    holder.planeState.setVisibility(View.VISIBLE);
                    holder.planeState.setText("中转");
                    // With exactly one transfer and a known airport, the transfer city is shown,
                    // with "..." when the city has 5 or more characters; other counts show the
                    // number followed by "次".
                    if ("1".equals(sfGoLightModel.getTransferNum())) {
                        if (pMap.containsKey(sfGoLightModel.getTransferAir())) {
                            if (pMap.get(sfGoLightModel.getTransferAir()).getAirportCity().length() >= 5) {
                                holder.airportStateTxt.setVisibility(View.VISIBLE);
                            } else {
                                holder.airportStateTxt.setVisibility(View.GONE);
                            }
                            holder.airportState.setText(pMap.get(sfGoLightModel.getTransferAir()).getAirportCity());
                        } else {
                            holder.airportState.setText(sfGoLightModel.getTransferNum() + "次");
                        }
                    } else {
                        holder.airportState.setText(sfGoLightModel.getTransferNum() + "次");
                    }
                } else {
                    // For a trip without transfers, stop counts of all legs are summed: a total of
                    // 0 hides the state label, anything else shows "经停", and the airport state
                    // reads "直飞" either way.
                    int stopNum = 0;
                    for (int k = 0; k < sfGoModels.getS1FlightModle().size(); k++) {
                        stopNum = stopNum + Integer.valueOf(sfGoModels.getS1FlightModle().get(k).getStopNum());
                    }
                    if (stopNum == 0) {
                        holder.planeState.setVisibility(View.GONE);
                    } else {
                        holder.planeState.setVisibility(View.VISIBLE);
                        holder.planeState.setText("经停");
                    }
                    holder.airportState.setText("直飞");
                }
                // Logo is chosen from the first leg's airline code and runs last in the try, so
                // any earlier failure skips it.
                CommonMethod.TicketIcons(context, holder.startImage, sfGoModels.getS1FlightModle().get(0).getAirline());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The return block mirrors the outbound one field for field, using the "S2" group and the
        // return views.
        if (sfReturnModels.getsFlightModel() != null) {
            SFlightModle sfReturnLightModel = new SFlightModle();
            sfReturnLightModel = sfReturnModels.getsFlightModel().get(0);//获取单程航班航班基本信息
            holder.returnStartTime.setText(sfReturnLightModel.getDepTime());//出发时间
            holder.returnEndTime.setText(sfReturnLightModel.getArrTime());//降落时间
            if (pMap.get(sfReturnLightModel.getDepAirCode()).getAirportAbbName().length() > 5) {
                holder.returnStartAirportTxt.setVisibility(View.VISIBLE);
            } else {
                holder.returnStartAirportTxt.setVisibility(View.GONE);
            }
            holder.returnStartAirport.setText(pMap.get(sfReturnLightModel.getDepAirCode()).getAirportAbbName());
            if (pMap.containsKey(sfReturnLightModel.getArrAriCode())) {
                if (pMap.get(sfReturnLightModel.getArrAriCode()).getAirportAbbName().length() > 5) {
                    holder.returnEndAirportTxt.setVisibility(View.VISIBLE);
                } else {
                    holder.returnEndAirportTxt.setVisibility(View.GONE);
                }
                holder.returnEndAirport.setText(pMap.get(sfReturnLightModel.getArrAriCode()).getAirportAbbName());
            }
            String timeofFlight = sfReturnLightModel.getTimeofFlight();
            if (sfReturnLightModel.getTimeofFlight() == null) {
                timeofFlight = "";
            }
            holder.returnLongTime.setText(CommonMethod.longHourMinuteE(timeofFlight));

            if (sfReturnModels.getS1FlightModle() != null) {
                S1FlightModle s1FlightModle = new S1FlightModle();
                s1FlightModle = sfReturnModels.getS1FlightModle().get(0);
                String airCompany = aMap.get(s1FlightModle.getAirline()).getAirAbbCompany();
                String flightNum = s1FlightModle.getFlightNumString();
                if (sfReturnModels.getS1FlightModle().size() > 1) {
                    holder.returnAirportCompany.setText(airCompany + flightNum + "等");
                } else {
                    holder.returnAirportCompany.setText(airCompany + flightNum);
                }
            }
            int differTime = CommonMethod.getDifferTime(sfReturnLightModel.getArrDate(), sfReturnLightModel.getDepDate());
            if (differTime == 0) {
                holder.returnDaysNumber.setVisibility(View.INVISIBLE);
            } else {
                holder.returnDaysNumber.setText("+" + differTime + "天");
                holder.returnDaysNumber.setVisibility(View.VISIBLE);
            }
            // Price lookup sits inside the return block, so it runs only when a return flight list
            // exists; each H item whose flag code equals this F item's flag code overwrites the
            // price, so the last match wins.
            for (int k = 0; k < interInfo.getHList().size(); k++) {//匹配价格信息
                if (mFModels.getfFlagCode().equals(interInfo.getHList().get(k).gethFlagCode())) {
                    // Removes every ".00" in the first price string, so "1234.00" shows as "1234"
                    // while "1234.50" stays unchanged.
                    holder.planePrice.setText(hList.get(k).getsHModels().get
                            (0).gethFlightModel().get(0).getTotal_price().replace(".00", ""));
                    // Only one badge is shown, checked in order: lowest price, then shortest time,
                    // then the cheap-and-time-saving flag; with none set the badge is hidden but
                    // keeps its space.
                    if (interInfo.getHList().get(k).getsHModels().get(0)
                            .gethFlightModel().get(0).isPriceLowest()) {
                        holder.selectedImg.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.inter_selected_price));
                        holder.selectedImg.setVisibility(View.VISIBLE);
                    } else if (interInfo.getHList().get(k).getsHModels().get(0)
                            .gethFlightModel().get(0).isTimeShortest()) {
                        holder.selectedImg.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.inter_selected_long_time));
                        holder.selectedImg.setVisibility(View.VISIBLE);
                    } else if (interInfo.getHList().get(k).getsHModels().get(0)
                            .gethFlightModel().get(0).isCheapSaveTime()) {
                        holder.selectedImg.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.inter_selected_low_time));
                        holder.selectedImg.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedImg.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Return transfer and stop state, guarded the same way as the outbound one; a failure
            // is logged and leaves the remaining return fields unset.
            try {
                holder.returnAirportStateTxt.setVisibility(View.GONE);
                if (!"".equals(mFModels.getsFModels().get(rPosition).getsFlightModel().get(0).getTransferNum())
                        &&
                        !"0".equals(mFModels.getsFModels().get(rPosition).getsFlightModel().get(0).getTransferNum())) {
                    holder.returnPlaneState.setVisibility(View.VISIBLE);
                    holder.returnPlaneState.setText("中转");
                    if ("1".equals(sfReturnLightModel.getTransferNum())) {
                        if (pMap.containsKey(sfReturnLightModel.getTransferAir())) {
                            if (pMap.get(sfReturnLightModel.getTransferAir()).getAirportCity().length() >= 5) {
                                holder.returnAirportStateTxt.setVisibility(View.VISIBLE);
                            } else {
                                holder.returnAirportStateTxt.setVisibility(View.GONE);
                            }
                            holder.returnAirportState.setText(pMap.get(sfReturnLightModel.getTransferAir()).getAirportCity());
                        } else {
                            holder.returnAirportState.setText(sfReturnLightModel.getTransferNum() + "次");
                        }
                    } else {
                        holder.returnAirportState.setText(sfReturnLightModel.getTransferNum() + "次");
                    }
                } else {
                    int stopNum = 0;
                    for (int k = 0; k < sfReturnModels.getS1FlightModle().size(); k++) {
                        stopNum = stopNum + Integer.valueOf(sfReturnModels.getS1FlightModle().get(k).getStopNum());
                    }
                    if (stopNum == 0) {
                        holder.returnPlaneState.setVisibility(View.GONE);
                    } else {
                        holder.returnPlaneState.setVisibility(View.VISIBLE);
                        holder.returnPlaneState.setText("经停");
                    }
                    holder.returnAirportState.setText("直飞");
                }
                CommonMethod.TicketIcons(context, holder.returnImage, sfReturnModels.getS1FlightModle().get(0).getAirline());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Builds cabin labels for both directions from the matched H item's flight code; any
        // failure here is logged and leaves the cabin views as they were.
        try {
            String letterType1 = "";
            String cabinRange = "";
            // As with the price, the last H item with a matching flag code supplies the cabin code
            // string.
            for (int k = 0; k < hList.size(); k++) {//舱位信息
                if (mFModels.getfFlagCode().equals(interInfo.getHList().get(k).gethFlagCode())) {
                    cabinRange = interInfo.getHList().get(k).getsHModels().get(0).getFlightCode();
                }
            }
            // The code string holds outbound codes before "/" and return codes after it, each side
            // separated by commas.
            String range[] = cabinRange.split("/");
            if (range.length > 0) {
                // Example: "Y,Y/C" splits into go ["Y","Y"] and back ["C"]; a code found in the R
                // map is replaced by its cabin type, and an unknown code X becomes "X舱", so an
                // all-unknown outbound side reads "Y舱+Y舱".
                String go[] = range[0].split(",");
                String back[] = null;
                int length = range[0].split(",").length;
                String letterType = "";
                // Labels are joined with "+" only between entries; the empty-check keeps a leading
                // "+" off the first one.
                for (int k = 0; k < length; k++) {
                    if (interInfo.getrHashMap().containsKey(go[k])) {
                        if (letterType.length() == 0) {
                            letterType = interInfo.getrHashMap().get(go[k]).getCabinType();
                        } else {
                            letterType = letterType + "+" + interInfo.getrHashMap().get(go[k]).getCabinType();
                        }
                    } else {
                        if (letterType.length() == 0) {
                            letterType = go[k] + "舱";
                        } else {
                            letterType = letterType + "+" + go[k] + "舱";
                        }
                    }
                }
                holder.planeModel.setText(letterType);
                // A string without "/" has no return part, so letterType1 stays empty and the
                // return cabin view is cleared.
                if (range.length > 1) {
                    back = range[1].split(",");
                    for (int k = 0; k < back.length; k++) {
                        if (interInfo.getrHashMap().containsKey(back[k])) {
                            if (letterType1.length() == 0) {
                                letterType1 = interInfo.getrHashMap().get(back[k]).getCabinType();
                            } else {
                                letterType1 = letterType1 + "+" + interInfo.getrHashMap().get(back[k]).getCabinType();
                            }
                        } else {
                            if (letterType1.length() == 0) {
                                letterType1 = back[k] + "舱";
                            } else {
                                letterType1 = letterType1 + "+" + back[k] + "舱";
                            }
                        }
                    }
                }
                // Set on every pass through the branch, so a recycled row never keeps the previous
                // item's return cabin text.
                holder.returnPlaneModel.setText(letterType1);
            } else {
                // Reached only when splitting yields no parts, for example a code string of just
                // "/"; both cabin lines and both cabin labels are then hidden.
                holder.cabinLine.setVisibility(View.GONE);//去程转折线
                holder.returnCabinLine.setVisibility(View.GONE);//返程转折线
                holder.planeModel.setVisibility(View.GONE);//去程舱型
                holder.returnPlaneModel.setVisibility(View.GONE);//返程舱型
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Caches the row's child views once per inflated row: outbound views first, return views
     * prefixed with "return", plus the shared price and badge views.
     */
    class ViewHolder {
        TextView startTime;//出发时间
        TextView endTime;//降落时间
        TextView longTime;//飞行时间
        TextView airportState;//是否为中转或者中转机场
        TextView airportStateTxt;//是否为中转或者中转机场后面的"..."
        TextView airportCompany;//航空公司
        TextView planeModel;//舱位
        TextView daysNumber;//去程差早
        TextView startAirport;//去程出发机场
        TextView startAirportTxt;//去程出发机场...
        TextView endAirport;//降落机场
        TextView endAirportTxt;//降落..."...."
        ImageView startImage;
        /**
         * Shared by both directions and set only inside the return block's price lookup.
         */
        ImageView selectedImg;//捆绑机票模块一下的图标
        TextView returnStartTime;
        TextView returnEndTime;
        TextView returnLongTime;
        TextView returnPlaneModel;
        TextView returnDaysNumber;
        TextView returnStartAirport;//返程出发机场
        TextView returnStartAirportTxt;//返程出发机场后的"..."
        TextView returnEndAirport;//返程降落机场
        TextView returnEndAirportTxt;//返程降落机场后的"..."
        TextView returnAirportState;//返程中转机场
        TextView returnAirportStateTxt;//返程中转机场后的"..."
        TextView returnAirportCompany;//返程航空公司
        /**
         * One price for the whole round-trip combination, taken from the matched H item.
         */
        TextView planePrice;//机票价格
        TextView returnPlaneState;//机票是否为中转
        /**
         * Separator line next to the outbound cabin label; only ever hidden, in the no-parts cabin
         * case.
         */
        TextView cabinLine;//"/"线
        TextView returnCabinLine;//"/"
        ImageView returnImage;//返程公司logo
        TextView planeState;//机票是否为中转
    }
}
