/*
 * Renders each train search result as a list row: departure and arrival times and stations, a
 * "+N天" badge, the travel duration, a route line image, up to four seat availability labels and a
 * travel-policy badge. getView inflates a new row on each call and fills it from the model at that
 * position. Along the way it sorts that model's seat data by price in place through
 * priceBubbleSortChild. When travelType is "1" it also writes the policy result back into the
 * model with setConform. travelType and opSwitch are fixed at construction and together decide
 * whether the policy badge is shown.
 */
package com.example.tripggroup.trainsection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.trainsection.model.PolicyItemModel;
import com.example.tripggroup.trainsection.model.PolicyModel;
import com.example.tripggroup.trainsection.model.SeatDataModel;
import com.example.tripggroup.trainsection.model.TrainListModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TrainListAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView always read the caller's current list.
     */
    private List<TrainListModel> list;
    private List<PolicyModel> policyList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only the value "1" turns on the travel-policy check in getView.
     */
    private String travelType;
    /**
     * "Y" shows the policy badge and any other value hides it. This is applied after the policy
     * check, so it decides the final visibility.
     */
    private String opSwitch;

    public TrainListAdapter(Context context, List<TrainListModel> list, List<PolicyModel> policyList,
                            String travelType, String opSwitch) {
        this.context = context;
        this.list = list;
        this.policyList = policyList;
        this.travelType = travelType;
        this.opSwitch = opSwitch;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so no text or visibility carries over from another position.
        // Anything this method leaves unset, such as seat2 to seat4 when there are fewer tickets,
        // keeps its layout default.
        View item = inflater.inflate(R.layout.newtrain_search_parent_item_threenew, parent,
                false);
        final ViewItems items = new ViewItems();
        items.startTime = (TextView) item.findViewById(R.id.startTime);
        items.startPlace = (TextView) item.findViewById(R.id.startPlace);
        items.toTime = (TextView) item.findViewById(R.id.toTime);
        items.toPlace = (TextView) item.findViewById(R.id.toPlace);
        items.longTime = (TextView) item.findViewById(R.id.longTime);
        items.trainNumber = (TextView) item.findViewById(R.id.trainNumber);
        items.trainPrice = (TextView) item.findViewById(R.id.trainPrice);
        items.satisfy = (TextView) item.findViewById(R.id.satisfy);
        items.seatType = (LinearLayout) item.findViewById(R.id.seatType);
        items.imageLine = (ImageView) item.findViewById(R.id.imageLine);
        items.dayCount = (TextView) item.findViewById(R.id.dayCount);
        items.satisfyColor = (LinearLayout) item.findViewById(R.id.satisfyColor);
        items.tv_null = (TextView) item.findViewById(R.id.tv_null);
        items.tv_seat = (TextView) item.findViewById(R.id.tv_seat);

        items.seat1 = (TextView) item.findViewById(R.id.seat1);
        items.seat2 = (TextView) item.findViewById(R.id.seat2);
        items.seat3 = (TextView) item.findViewById(R.id.seat3);
        items.seat4 = (TextView) item.findViewById(R.id.seat4);

        items.startTime.setText(list.get(position).getFrom_time());
        items.toTime.setText(list.get(position).getArrive_time());
        items.startPlace.setText(list.get(position).getFrom_station());
        items.toPlace.setText(list.get(position).getArrive_station());
        items.startTime.setTextColor(Color.parseColor("#28a3ff"));

        /**
         * 计算+N天
         * 方案：
         * 1.先将出发时间和耗时，抠出字符串
         * 2.将出发时间和耗时都换算成分钟后相加
         * 3.用总分钟数除以一天的分钟数得到天数，解析失败的部分按0计算
         */
        if (list.get(position).getFrom_time().length() == 5 && list.get(position).getArrive_time().length() == 5) {
            // Runs only when both times are exactly five characters, such as "22:30". Otherwise
            // dayCount keeps its layout visibility.
            int fromHour = 0;
            int fromMinute = 0;
            int costHour = 0;
            int costMinuate = 0;
            try {
                fromHour = Integer.parseInt(list.get(position).getFrom_time()
                        .replace(":", "").trim().substring(0, 2));//出发时间的小时
                fromMinute = Integer.parseInt(list.get(position).getFrom_time()
                        .replace(":", "").trim().substring(2, 4));//出发时间的分钟
                int arriveHour = Integer.parseInt(list.get(position)
                        .getArrive_time().replace(":", "").trim().substring(0, 2));//到达时间的小时
                int arriveMinute = Integer.parseInt(list.get(position)
                        .getArrive_time().replace(":", "").trim().substring(2, 4) );//到达时间的分钟
                // A five-character cost such as "03:15" gives hour 03 and minutes 15. A
                // four-character cost such as "3:15" becomes "315" once the colon is removed, so
                // the hour is the first digit and the minutes are the next two. Any other length
                // leaves the cost at 0.
                if (list.get(position).getCost_time().length() == 5) {
                    costHour = Integer.parseInt(list.get(position).getCost_time()
                            .replace(":", "").trim().substring(0, 2));
                    costMinuate = Integer.parseInt(list.get(position).getCost_time()
                            .replace(":", "").trim().substring(2, 4));
                } else if (list.get(position).getCost_time().length() == 4) {
                    costHour = Integer.parseInt(list.get(position).getCost_time()
                            .replace(":", "").trim().substring(0, 1));
                    costMinuate = Integer.parseInt(list.get(position).getCost_time()
                            .replace(":", "").trim().substring(1, 3));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Integer division counts whole days past midnight. For example, 22:30 plus 03:15 is
            // 1350 + 195 = 1545 minutes, and 1545 / 1440 = 1, so the row shows "+1天". By contrast,
            // 08:00 plus 05:00 is 780 minutes, which gives 0 and hides the badge.
            int allMinuate = (fromHour*60 + fromMinute + costHour*60 + costMinuate) / (24*60);
            if(allMinuate >= 1){
                items.dayCount.setText("+"+allMinuate + "天");
                items.dayCount.setVisibility(View.VISIBLE);
            }else{
                items.dayCount.setVisibility(View.GONE);
            }
        }
        // 解析错误会导致闪退 所以采取try catch捕获错误
        try {
            // Splits on the colon, so "03:15" shows "03小时15分". A value with no colon makes cost[1]
            // throw; the exception is caught and longTime is left unset.
            if (list.get(position).getCost_time() != null && !list.get(position).getCost_time().equals("")) {
                String[] cost = list.get(position).getCost_time().split(":");
                items.longTime.setText(cost[0] + "小时" + cost[1] + "分");
            } else {
                items.longTime.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        items.trainNumber.setText(list.get(position).getTrain_code());

        // The route image depends on whether the boarding station is the train's origin and the
        // alighting station is its terminus. Both true gives trainline2, only the origin gives
        // trainline3, only the terminus gives trainline, and neither gives trainline4.
        if (list.get(position).getFrom_station().equals(list.get(position).getStart_station())) {
            if (list.get(position).getArrive_station().equals(list.get(position).getEnd_station())) {
                items.imageLine.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.trainline2));
            } else {
                items.imageLine.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.trainline3));
            }

        } else {
            if (list.get(position).getArrive_station().equals(list.get(position).getEnd_station())) {
                items.imageLine.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.trainline));
            } else {
                items.imageLine.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.trainline4));
            }

        }

        // With no seat data the row shows sold out and "--" for the price, and no sorting is done.
        if (list.get(position).getSeatDataInfo().size() == 0) {
            items.seat1.setText("已售空");
            items.seat1.setTextColor(context.getResources().getColor(R.color.interAirBack));
            items.trainPrice.setText("--");
        } else {
            // Counts seat entries whose seatNum is anything other than "-", "无" or the empty
            // string. A count of zero selects the sold-out branch below.
            int nullSeatNum = 0;
            for (int i = 0; i < list.get(position).getSeatDataInfo().size(); i++) {
                if (!"-".equals(list.get(position).getSeatDataInfo().get(i).getSeatNum())
                        && !"无".equals(list.get(position).getSeatDataInfo().get(i).getSeatNum())
                        && !"".equals(list.get(position).getSeatDataInfo().get(i).getSeatNum())) {
                    nullSeatNum++;
                }
            }
            List<SeatDataModel> seqData = list.get(position).getSeatDataInfo();
            // Sorts the model's own seat list in place, so seqData.get(0) is the cheapest seat.
            // Its price is shown as the row price even when the train is sold out. Every seatPrice
            // must parse as a double.
            priceBubbleSortChild(seqData);

            if (nullSeatNum == 0) {
                items.seat1.setText("已售空");
                items.seat1.setTextColor(context.getResources().getColor(R.color.interAirBack));
                String realPrice = HMPublicMethod.getStringNewPrice(Double.parseDouble(seqData.get(0).getSeatPrice()));
                items.trainPrice.setText(realPrice);
            } else {
                String realPrice = HMPublicMethod.getStringNewPrice(Double.parseDouble(seqData.get(0).getSeatPrice()));
                items.trainPrice.setText(realPrice);

                // Each ticket map becomes one "key,value" string. The inner loop keeps the last
                // entry the iterator returns, so a one-entry map yields its only pair.
                List<String> seqList = new ArrayList<String>();
                ArrayList<HashMap<String, String>> ticketList = list.get(position).getTicketList();
                for (int i = 0; i < ticketList.size(); i++) {
                    HashMap<String, String> realMap = ticketList.get(i);
                    final TextView tv = new TextView(context);
                    tv.setPadding(0, 0, 20, 0);
                    tv.setSingleLine(true);
                    String key = "";
                    String value = "";
                    Iterator<String> iterator = realMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        value = realMap.get(key);
                    }
                    seqList.add(key + ',' + value);
                }

                // Fixes the order in which seat classes are displayed.
                List<String> signList = new ArrayList<String>();
                signList.add("二等座");
                signList.add("一等座");
                signList.add("硬座");
                signList.add("软座");
                signList.add("硬卧");
                signList.add("软卧");
                signList.add("动卧");
                signList.add("商务座");
                signList.add("特等座");
                signList.add("高级软卧");
                signList.add("无座");

                List<String> listTicket = new ArrayList<String>();

                // 列车余票排序
                for (int i = 0; i < signList.size(); i++) {
                    for (int j = 0; j < seqList.size(); j++) {
                        String dataKey = seqList.get(j).toString().substring(0, seqList.get(j).toString().indexOf(","));
                        if (signList.get(i).toString().equals(dataKey)) {
                            listTicket.add(seqList.get(j));
                        }
                    }
                }

                List<TextView> tvSeatList = new ArrayList<TextView>();
                tvSeatList.add(items.seat1);
                tvSeatList.add(items.seat2);
                tvSeatList.add(items.seat3);
                tvSeatList.add(items.seat4);
                // The count is the part of the value before any colon, so "二等座,12" shows "二等座12张"
                // in dark grey. "-" or "无" shows "0张" in light grey. Only the first four entries
                // reach seat1 to seat4; the rest are not shown.
                for (int j = 0; j < listTicket.size(); j++) {
                    String[] data = listTicket.get(j).split(",");
                    String dataKey = data[0];
                    String dataValue = data[1];
                    String[] numSeat = dataValue.split(":");
                    if (j < 4) {
                        if ("-".equals(numSeat[0]) || "无".equals(numSeat[0])) {
                            tvSeatList.get(j).setText(dataKey + "0张");
                            tvSeatList.get(j).setTextColor(Color.parseColor("#C1C1C1"));
                        } else {
                            tvSeatList.get(j).setText(dataKey + numSeat[0] + "张");
                            tvSeatList.get(j).setTextColor(Color.parseColor("#666666"));
                        }
                    }
                }
            }
        }

        //差标判断
        if ("1".equals(travelType)) {
            // The conform result is reset on every render and is raised to "符合" only if a policy
            // matches or no trainType policy exists.
            list.get(position).setConform("不符");
            // Takes the first character of the train code, so "G123" gives "G". This is compared
            // with the realText of each trainType policy setting.
            String trainOriginal = list.get(position).getTrain_code().substring(0, 1);
            //差标符合与不符合显示
            if (policyList == null || policyList.size() == 0) {
                items.satisfy.setVisibility(View.INVISIBLE);
                items.satisfyColor.setVisibility(View.INVISIBLE);

            } else {
                // Counts the trainType policies. When there are none, the badge is hidden and the
                // train is treated as conforming.
                int size = 0;
                for (int i = 0; i < policyList.size(); i++) {
                    if ("trainType".equals(policyList.get(i).getFk_property_name())) {
                        size++;
                    }
                }
                if (size == 0) {
                    items.satisfy.setVisibility(View.INVISIBLE);
                    items.satisfyColor.setVisibility(View.INVISIBLE);
                    list.get(position).setConform("符合");
                } else {
                    if (policyList.size() != 0) {
                        for (int h = 0; h < policyList.size(); h++) {
                            if ("trainType".equals(policyList.get(h).getFk_property_name())) {
                                for (int j = 0; j < policyList.get(h).getPolicy_setting().size(); j++) {
                                    // Any match sets "符合" along with the green outline style. A
                                    // train with no match keeps the layout's default badge text
                                    // and background.
                                    if (trainOriginal.equals(policyList.get(h).getPolicy_setting().get(j).getRealText())) {
                                        list.get(position).setConform("符合");
                                        items.satisfy.setText("符合");
                                        items.satisfy.setTextColor(context.getResources().getColor(com.quavenia.ui.R.color.white));
                                        items.satisfyColor.setBackgroundResource(R.drawable.train_search_stroke_green);
                                    }
                                }
                            }
                        }
                        items.satisfy.setVisibility(View.VISIBLE);
                        items.satisfyColor.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Runs last in this branch and overrides the visibility set above. With "Y" the badge
            // shows even when no policy exists.
            if ("Y".equals(opSwitch)) {
                items.satisfy.setVisibility(View.VISIBLE);
                items.satisfyColor.setVisibility(View.VISIBLE);
            } else {
                items.satisfy.setVisibility(View.INVISIBLE);
                items.satisfyColor.setVisibility(View.INVISIBLE);
            }

        } else {
            // For other travel types no badge is shown and the model's conform value is left
            // untouched.
            items.satisfy.setVisibility(View.INVISIBLE);
            items.satisfyColor.setVisibility(View.INVISIBLE);
        }
        return item;
    }

    /**
     * 描述：座位按价格升序排序.
     *
     * @param list the list
     */
    public static void priceBubbleSortChild(List<SeatDataModel> list) {
        // Each pass i walks from the end toward i and moves the cheapest remaining seat into
        // position i. For example, prices 50, 30, 40 become 30, 50, 40 after pass 0 and 30, 40, 50
        // after pass 1. The strict ">" keeps equal prices in their original order, and lists of
        // size 0 or 1 are left unchanged.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                SeatDataModel prevSeat = list.get(j - 1);
                SeatDataModel nextSeat = list.get(j);
                String prevPrice = prevSeat.getSeatPrice();
                String nextPrice = nextSeat.getSeatPrice();
                if (Double.parseDouble(prevPrice) > Double.parseDouble(nextPrice)) {
                    list.set(j - 1, nextSeat);
                    list.set(j, prevSeat);
                }
            }
        }
    }

    /**
     * A new instance is made per getView call and is not stored in a tag. It only groups the views
     * of one row while that row is being filled.
     */
    public class ViewItems {
        TextView startTime;
        TextView toTime;
        TextView trainNumber;
        TextView trainPrice;
        TextView longTime;
        TextView startPlace;
        TextView toPlace;
        TextView satisfy;
        ImageView imageLine;
        LinearLayout satisfyColor;
        LinearLayout seatType;
        TextView dayCount;
        TextView tv_null;
        TextView tv_seat;

        //余票座位
        TextView seat1;
        TextView seat2;
        TextView seat3;
        TextView seat4;
    }
}
