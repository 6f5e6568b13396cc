/*
 * Checks whether one item of a list (a flight, a hotel, a car, or a FAW car) passes a list of
 * NewPointyModel rules, returning true when the item is let through and false when it is blocked.
 * Each rule carries a field key from getOpFiled, an operator (=, >, <, >=, <=, IN or BETWEEN) and
 * a value from getNewOpValue, where IN and BETWEEN take comma-separated values. Every public
 * method walks the rules in order and switches first on the field key, then on the operator. The
 * flight check first calls AroundTime, which fills policyModel with flights departing near the
 * chosen one and sorts them by price through bubbleSort. It then records per-cabin results in
 * policyList. getMixedRowCarPointy keeps its results in the fields policyState, pricesState and
 * status. Those fields, like policyList and policyModel, belong to the instance and keep their
 * contents between calls.
 */
package com.example.tripggroup.plane.common;

import android.util.Log;

import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.plane.model.PlanePolicyModel;
import com.example.tripggroup.plane.model.PolicyPriceModel;
import com.example.tripggroup.shuttle.model.FAWChooseListModel;
import com.example.tripggroup.shuttle.model.ParentCarListModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 判断策略
 * status true(选到了/放开的)   false（拦截的）
 */

public class GetBooleanPointy {
    private Object getFirstObject;
    /**
     * Flights whose departure falls inside the window around the checked flight, each reduced to
     * departure time and lowest price. AroundTime clears and refills it on every call, then
     * bubbleSort puts the cheapest at index 0.
     */
    private List<PolicyPriceModel> policyModel = new ArrayList<>();
    /**
     * One PlanePolicyModel per cabin of the checked flight, at the same index as the cabin. Each
     * holds three flags: type name, price and discount. getPointy resets all flags to true, and
     * each rule overwrites one flag on every cabin.
     */
    private List<PlanePolicyModel> policyList = new ArrayList<>();
    private Field commonField;//字段值
    /**
     * Result of the most recent CarLevelName rule in getMixedRowCarPointy. It is true when the
     * car's level name appeared in the rule's comma list.
     */
    private boolean policyState = false;
    /**
     * Result of the most recent ThresholdFee rule in getMixedRowCarPointy, computed from the child
     * car prices.
     */
    private boolean pricesState = false;
    /**
     * Results appended by getMixedRowCarPointy, one for each rule that got past its early return.
     * The method's final loop returns false if any stored entry is false.
     */
    private List<Boolean> status = new ArrayList<>();

    /**
     * Decides whether the flight at position passes. AroundTime first compares its price with
     * nearby departures, using minTime as the window in hours. Each rule then sets one flag on
     * every cabin, and the flight passes when at least one cabin ends with all three flags true.
     */
    public boolean getPointy(List<NewPointyModel> newPointyList, FlightInfo flightInfo, Integer position, String minTime) {
        // A false result means a cheaper flight departs inside the window. The flight is then
        // blocked before any rule is read.
        if (!AroundTime(flightInfo, position, minTime)) {
            return false;
        }
        // The list is rebuilt from scratch so it holds exactly one entry per cabin of this flight.
        // This keeps the index j used below in step with cabin j.
        policyList.clear();
        for (int a = 0; a < flightInfo.getFlightsList().get(position).getCabins().size(); a++) {
            PlanePolicyModel data = new PlanePolicyModel();
            // Flags start as true so any field that no rule mentions counts as passing. For
            // example, with only a Disc rule, the type-name and price flags stay true and only the
            // discount flag decides.
            data.setTypeNamePolicy(true);
            data.setaPricePolicy(true);
            data.setDiscPolicy(true);
            policyList.add(data);
        }
        // 航司策略结果,在各条策略间共用
        boolean isCarrierBool = false;
        /**
         * ================集合list循环==================
         */
        for (int i = 0; i < newPointyList.size(); i++) {
            // A field key matching none of the cases leaves every flag unchanged. Rules on the
            // same field run in list order, and each one rewrites that field's flag on every
            // cabin, so the later rule's result is what the final check sees.
            switch (newPointyList.get(i).getOpFiled()) {
                case "Disc":
                    // > < = >= <= in
                    int discCabinsSize = flightInfo.getFlightsList().get(position).getCabins().size();
                    // The comparison branches below parse both the cabin discount and the rule
                    // value with Integer.valueOf. They sit outside any try block, so a value such
                    // as "7.5" throws NumberFormatException out to the caller instead of returning
                    // false.
                    switch (newPointyList.get(i).getOperator()) {
                        // 等于
                        case "=":
                            for (int j = 0; j < discCabinsSize; j++) {
                                // Equality is a plain string comparison, with no parsing. A rule
                                // value of "80" matches a discount of "80" but not "80.0" or "
                                // 80".
                                String cabinsFMoney = flightInfo.getFlightsList().get(position).getCabins().get(j).getDisc();
                                if (newPointyList.get(i).getNewOpValue().equals(cabinsFMoney)) {
                                    policyList.get(j).setDiscPolicy(true);
                                } else {
                                    policyList.get(j).setDiscPolicy(false);
                                }
                            }
                            break;
                        // 大于
                        case ">":
                            for (int j = 0; j < discCabinsSize; j++) {
                                // The rule value is parsed again for every cabin. It must be an
                                // integer string for these operators to work.
                                int cabinsFDisc = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getDisc());
                                int OpValue = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (cabinsFDisc > OpValue) {
                                    policyList.get(j).setDiscPolicy(true);
                                } else {
                                    policyList.get(j).setDiscPolicy(false);
                                }
                            }
                            break;
                        // 小于
                        case "<":
                            for (int j = 0; j < discCabinsSize; j++) {
                                int cabinsFDisc = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getDisc());
                                int OpValue = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (cabinsFDisc < OpValue) {
                                    policyList.get(j).setDiscPolicy(true);
                                } else {
                                    policyList.get(j).setDiscPolicy(false);
                                }
                            }
                            break;
                        // 大于等于
                        case ">=":
                            for (int j = 0; j < discCabinsSize; j++) {
                                int cabinsFDisc = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getDisc());
                                int OpValue = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (cabinsFDisc >= OpValue) {
                                    policyList.get(j).setDiscPolicy(true);
                                } else {
                                    policyList.get(j).setDiscPolicy(false);
                                }
                            }
                            break;
                        // 小于等于
                        case "<=":
                            for (int j = 0; j < discCabinsSize; j++) {
                                int cabinsFDisc = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getDisc());
                                int OpValue = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (cabinsFDisc <= OpValue) {
                                    policyList.get(j).setDiscPolicy(true);
                                } else {
                                    policyList.get(j).setDiscPolicy(false);
                                }
                            }
                            break;
                        //IN
                        case "IN":
                            // Parse errors in this branch are caught, and the whole flight is then
                            // treated as blocked.
                            try {
                                for (int j = 0; j < discCabinsSize; j++) {
                                    int cabinsFDisc = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getDisc());
                                    // The parse and re-format turns "080" into "80" before the
                                    // lookup. For example, a rule "70,80" against discount "080"
                                    // gives "80", which is in the list, so the flag is true. split
                                    // does not trim, so an entry " 80" would not match.
                                    final String discString = String.valueOf(cabinsFDisc);
                                    if (Arrays.asList(newPointyList.get(i).getNewOpValue().split(",")).contains(discString)) {
                                        policyList.get(j).setDiscPolicy(true);
                                    } else {
                                        policyList.get(j).setDiscPolicy(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                            break;
                        //BETWEEN
                        case "BETWEEN":
                            // A rule value with fewer than two comma parts throws
                            // ArrayIndexOutOfBoundsException at arrays[1]. The catch below turns
                            // that into a blocked flight.
                            try {
                                String OpValue = newPointyList.get(i).getNewOpValue();
                                String[] arrays = OpValue.split(",");
                                for (int j = 0; j < discCabinsSize; j++) {
                                    // Both bounds are inclusive and compared as doubles. For
                                    // example, with "50,90", a discount of "90" passes and "95"
                                    // fails.
                                    if (Double.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getDisc()) >= Double.valueOf(arrays[0]) && (Double.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getDisc()) <= Double.valueOf(arrays[1]))) {
                                        policyList.get(j).setDiscPolicy(true);
                                    } else {
                                        policyList.get(j).setDiscPolicy(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                            break;
                    }
                    break;
                case "TypeName":
                    // 航班子布局内容循环 尾层循环
                    int policyList_Length = flightInfo.getFlightsList().get(position).getCabins().size();
                    for (int j = 0; j < policyList_Length; j++) {
                        try {
                            // contains works on substrings, not whole entries. A rule value "Y,C"
                            // accepts type name "Y", and also any type name that is a substring
                            // such as ",". A null type name throws here and the catch blocks the
                            // flight.
                            if (newPointyList.get(i).getNewOpValue().contains(flightInfo.getFlightsList().get(position).getCabins().get(j).getTypeName())) {
                                policyList.get(j).setTypeNamePolicy(true);
                            } else {
                                policyList.get(j).setTypeNamePolicy(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    // Logs the per-cabin flag list after the type-name pass, at error level.
                    Log.e("----------------------", policyList.toString());
                    break;
                case "Carrier":
                    // 获取父布局的属性FCarrier
                    try {
                        // The carrier is a property of the flight, not of a cabin, so this rule
                        // sets no cabin flag and decides for the whole flight at once.
                        String[] arrays = newPointyList.get(i).getNewOpValue().split(",");
                        for (int j = 0; j < arrays.length; j++) {
                            Log.e("当前父布局的参数:循环出来的内容", flightInfo.getFlightsList().get(position.intValue()).getFCarrier() + ":" + arrays[j]);
                            // isCarrierBool is declared outside the rule loop. Once any Carrier
                            // rule in this call has matched, it stays true for later Carrier
                            // rules.
                            if (arrays[j].equals(flightInfo.getFlightsList().get(position).getFCarrier())) {
                                isCarrierBool = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    //航司不在策略内则拦截
                    if (!isCarrierBool) {
                        // A carrier outside the list ends the check right away, whatever the cabin
                        // flags say.
                        return false;
                    }
                    break;
                case "APrice":
                    // 获取父布局的属性APrice的价格
                    int cabinsSum = 0;
                    try {
                        // If reading the cabin list throws, cabinsSum stays 0 and the operator
                        // loops below do nothing, so the price flags keep their earlier values.
                        cabinsSum = flightInfo.getFlightsList().get(position).getCabins().size();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    switch (newPointyList.get(i).getOperator()) {
                        // 等于
                        case "=":
                            for (int j = 0; j < cabinsSum; j++) {
                                // The price string is cut to an integer by removing ".00" first
                                // and then ".0". For example, "1200.00" becomes "1200" and "950.0"
                                // becomes "950". A value such as "1200.5" keeps its decimal part
                                // and Integer.valueOf throws.
                                int cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getAPrice().replace(".00", "").replace(".0", ""));
                                // A zero or negative APrice falls back to SPrice, normalised the
                                // same way. For example, APrice "0.00" with SPrice "880.00" gives
                                // 880.
                                if (cabinsFMoney <= 0) {
                                    cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getSPrice().replace(".00", "").replace(".0", ""));
                                }
                                // The rule value is compared as text with the normalised integer,
                                // so "880" matches, but "880.00" in the rule does not.
                                if (newPointyList.get(i).getNewOpValue().equals(cabinsFMoney + "")) {
                                    policyList.get(j).setaPricePolicy(true);
                                } else {
                                    policyList.get(j).setaPricePolicy(false);
                                }
                            }
                            break;
                        // 大于
                        case ">":
                            for (int j = 0; j < cabinsSum; j++) {
                                int cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getAPrice().replace(".00", "").replace(".0", ""));
                                if (cabinsFMoney <= 0) {
                                    cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getSPrice().replace(".00", "").replace(".0", ""));
                                }
                                // The rule value must be a whole-number string. These comparison
                                // branches have no try block, so a parse error reaches the caller.
                                int OpValue = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (cabinsFMoney > OpValue) {
                                    policyList.get(j).setaPricePolicy(true);
                                } else {
                                    policyList.get(j).setaPricePolicy(false);
                                }
                            }
                            break;
                        // 小于
                        case "<":
                            for (int j = 0; j < cabinsSum; j++) {
                                int cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getAPrice().replace(".00", "").replace(".0", ""));
                                if (cabinsFMoney <= 0) {
                                    cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getSPrice().replace(".00", "").replace(".0", ""));
                                }
                                int OpValue = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (cabinsFMoney < OpValue) {
                                    policyList.get(j).setaPricePolicy(true);
                                } else {
                                    policyList.get(j).setaPricePolicy(false);
                                }
                            }
                            break;
                        // 大于等于
                        case ">=":
                            for (int j = 0; j < cabinsSum; j++) {
                                int cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getAPrice().replace(".00", "").replace(".0", ""));
                                if (cabinsFMoney <= 0) {
                                    cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getSPrice().replace(".00", "").replace(".0", ""));
                                }
                                int OpValue = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (cabinsFMoney >= OpValue) {
                                    policyList.get(j).setaPricePolicy(true);
                                } else {
                                    policyList.get(j).setaPricePolicy(false);
                                }
                            }
                            break;
                        // 小于等于
                        case "<=":
                            for (int j = 0; j < cabinsSum; j++) {
                                int cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getAPrice().replace(".00", "").replace(".0", ""));
                                if (cabinsFMoney <= 0) {
                                    cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getSPrice().replace(".00", "").replace(".0", ""));
                                }
                                int OpValue = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (cabinsFMoney <= OpValue) {
                                    policyList.get(j).setaPricePolicy(true);
                                } else {
                                    policyList.get(j).setaPricePolicy(false);
                                }
                            }
                            break;
                        //IN
                        case "IN":
                            try {
                                for (int j = 0; j < cabinsSum; j++) {
                                    int cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getAPrice().replace(".00", "").replace(".0", ""));
                                    if (cabinsFMoney <= 0) {
                                        cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getSPrice().replace(".00", "").replace(".0", ""));
                                    }
                                    final String s = String.valueOf(cabinsFMoney);
                                    // Membership uses the normalised price string. For example, a
                                    // rule "800,880" with APrice "880.00" sets the flag to true.
                                    if (Arrays.asList(newPointyList.get(i).getNewOpValue().split(",")).contains(s)) {
                                        policyList.get(j).setaPricePolicy(true);
                                    } else {
                                        policyList.get(j).setaPricePolicy(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                            break;
                        //BETWEEN
                        case "BETWEEN":
                            try {
                                String OpValue = newPointyList.get(i).getNewOpValue();
                                // Fewer than two comma parts, or a bound that is not a number,
                                // throws inside the try and blocks the flight.
                                String[] arrays = OpValue.split(",");
                                for (int j = 0; j < cabinsSum; j++) {
                                    int cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getAPrice().replace(".00", "").replace(".0", ""));
                                    if (cabinsFMoney <= 0) {
                                        cabinsFMoney = Integer.valueOf(flightInfo.getFlightsList().get(position).getCabins().get(j).getSPrice().replace(".00", "").replace(".0", ""));
                                    }
                                    // The bounds are inclusive. For example, with "800,1500",
                                    // APrice "0.00" and SPrice "1000.00", the price used is 1000,
                                    // which lies in range, so the flag is true.
                                    if (Double.valueOf(cabinsFMoney) >= Double.valueOf(arrays[0]) && (Double.valueOf(cabinsFMoney) <= Double.valueOf(arrays[1]))) {
                                        policyList.get(j).setaPricePolicy(true);
                                    } else {
                                        policyList.get(j).setaPricePolicy(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                            break;
                    }
                    break;
            }
        }
        // The three flags must hold on the same cabin. A flight whose cheapest cabin fails the
        // type rule and whose other cabin fails the price rule is blocked. With an empty rule list
        // and a passing AroundTime, any flight with at least one cabin passes.
        for (int i = 0; i < policyList.size(); i++) {
            //任一舱位三项策略都为true就返回true
            if (policyList.get(i).isTypeNamePolicy() && policyList.get(i).isaPricePolicy() && policyList.get(i).isDiscPolicy()) {
                return true;
            }
        }
        // Also reached when the flight has no cabins, because policyList is then empty.
        return false;
    }


    /**
     * @param flightInfo      航班列表数据源
     * @param cabinsPosition  当前舱位的position
     * @param priceAround     上下浮动
     */
    private boolean AroundTime(FlightInfo flightInfo, Integer cabinsPosition, String priceAround) {
        try {

            int currentMinuteTime = 0;
            int AroundMinuteTime = 0;
            int beforeMinuteTime = 0;
            int afterMinuteTime = 0;
            try {
                if (flightInfo.getFlightsList().get(cabinsPosition).getFDepTime() != null) {
                    // Only a four-character time sets the window. Otherwise both bounds stay 0, no
                    // flight fits the open interval (0, 0), policyModel stays empty, and the
                    // get(0) call below throws into the outer catch, which returns true.
                    if (flightInfo.getFlightsList().get(cabinsPosition).getFDepTime().length() == 4) {
                        int hourTime = Integer.parseInt(flightInfo.getFlightsList().get(cabinsPosition).getFDepTime().toString().substring(0, 2));
                        int miteTime = Integer.parseInt(flightInfo.getFlightsList().get(cabinsPosition).getFDepTime().toString().substring(2, 4));
                        // For example, "0930" gives 9 * 60 + 30 = 570 minutes. With priceAround
                        // "2", the window is 570 - 120 = 450 to 570 + 120 = 690.
                        currentMinuteTime = hourTime * 60 + miteTime;
                        AroundMinuteTime = Integer.parseInt(priceAround) * 60;

                        beforeMinuteTime = currentMinuteTime - AroundMinuteTime;
                        afterMinuteTime = currentMinuteTime + AroundMinuteTime;
                    }
                }

                // Cleared so that only flights matched in this call are compared.
                policyModel.clear();
                for (int i = 0; i < flightInfo.getFlightsList().size(); i++) {
                    // Every flight in the list is parsed, not only those near the chosen one. A
                    // null or short time on any flight throws, and the method then returns true.
                    int valuesHourTime = Integer.parseInt(flightInfo.getFlightsList().get(i).getFDepTime().substring(0, 2));
                    int valuesMiteTime = Integer.parseInt(flightInfo.getFlightsList().get(i).getFDepTime().substring(2, 4));

                    int currentValuesMiteTime = valuesHourTime * 60 + valuesMiteTime;
                    // The bounds are strict, so a flight leaving exactly priceAround hours away is
                    // left out. The checked flight lies at distance zero, so with a positive
                    // window it is always in the list.
                    if (currentValuesMiteTime > beforeMinuteTime && currentValuesMiteTime < afterMinuteTime) {
                        PolicyPriceModel modelData = new PolicyPriceModel();
                        modelData.setPlaneDepTime(flightInfo.getFlightsList().get(i).getFDepTime().toString());
                        modelData.setPlanePrice(flightInfo.getFlightsList().get(i).getLowestPrice());
                        policyModel.add(modelData);
                    }

                }
                // After sorting, index 0 holds the lowest price among the flights in the window.
                bubbleSort(policyModel);
                double allPrice = Double.valueOf(flightInfo.getFlightsList().get(cabinsPosition).getLowestPrice());
                // An equal price passes. For example, if the chosen flight costs 800 and the
                // cheapest nearby flight costs 800, the result is true; at 900 the result is
                // false.
                return !(allPrice > Double.valueOf(policyModel.get(0).getPlanePrice()));

            } catch (NumberFormatException e) {
                // Parse errors are caught here and other exceptions in the outer catch. Both fall
                // through to the final return true.
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Ascending sort by getPlanePrice parsed as a double. Each pass walks from the end toward i
     * and moves the smaller of each neighbouring pair forward. For example, [900, 700, 800]: the
     * first pass gives [700, 900, 800], and the second swaps 900 and 800 to give [700, 800, 900].
     * Swaps are written into the policyModel field.
     */
    public void bubbleSort(List<PolicyPriceModel> nums) {
        for (int i = 0; i < nums.size() - 1; i++) {
            for (int j = nums.size() - 1; j > i; j--) {
                PolicyPriceModel ppm = nums.get(j - 1);
                PolicyPriceModel ppm2 = nums.get(j);
                // Prices must parse as doubles. A blank or non-numeric price throws out of the
                // sort, and AroundTime's catch then returns true.
                double jiaoHuan1 = Double.valueOf(ppm.getPlanePrice());
                double jiaoHuan2 = Double.valueOf(ppm2.getPlanePrice());
                if (jiaoHuan1 > jiaoHuan2) {
                    policyModel.set(j - 1, ppm2);
                    policyModel.set(j, ppm);
                }
            }
        }
    }

    /***
     * 判断酒店策略
     * @param newPointyList 策略数据源
     * @param hotelInfo 酒店列表数据源
     * @param position 当前酒店的position
     * @return
     */
    public boolean getHotelPointy(List<NewPointyModel> newPointyList, List<HotelListModel> hotelInfo, Integer position) {
        // 策略列表的for循环
        for (int i = 0; i < newPointyList.size(); i++) {
            //当前策略的key判断 (lowestPrice:酒店最低价 starRatedId:酒店星级)
            switch (newPointyList.get(i).getOpFiled()) {
                // Each rule must pass, and the first failing rule returns false, so an empty rule
                // list returns true. The hotel's lowest price is cut to an integer by removing
                // ".00" and then ".0". For example, "450.00" becomes 450. A price such as "450.5"
                // throws here, outside any try, so the exception reaches the caller.
                case "lowestPrice":
                    String lowestPrice = hotelInfo.get(position).getLowestPrice();
                    int lowestPriceInt = Integer.valueOf(lowestPrice.replace(".00", "").replace(".0", ""));

                    switch (newPointyList.get(i).getOperator()) {
                        // 等于
                        case "=":
                            // Text comparison with the normalised integer. A rule "450" matches a
                            // price "450.00".
                            if (!newPointyList.get(i).getNewOpValue().equals(lowestPriceInt + "")) {
                                return false;
                            }
                            break;
                        // 大于
                        case ">":
                            // The rule value must be a whole-number string. This branch has no
                            // try, so a parse error propagates.
                            if (!(lowestPriceInt > Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                return false;
                            }
                            break;
                        // 小于
                        case "<":
                            if (!(lowestPriceInt < Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                return false;
                            }
                            break;
                        // 大于等于
                        case ">=":
                            if (!(lowestPriceInt >= Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                return false;
                            }
                            break;
                        // 小于等于
                        case "<=":
                            if (!(lowestPriceInt <= Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                return false;
                            }

                            break;
                        //IN
                        case "IN":
                            try {
                                boolean isLowestPriceInBool = false;
                                String lowestPriceIn = newPointyList.get(i).getNewOpValue();
                                String[] arrays = lowestPriceIn.split(",");
                                for (int j = 0; j < arrays.length; j++) {
                                    // Each comma entry is compared as text with the normalised
                                    // price. A rule "300,450" accepts price "450.00". Entries with
                                    // surrounding spaces do not match.
                                    if (arrays[j].equals(hotelInfo.get(position).getLowestPrice().replace(".00", "").replace(".0", ""))) {
                                        isLowestPriceInBool = true;
                                    }
                                }
                                if (!isLowestPriceInBool) {
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                        //BETWEEN
                        case "BETWEEN":
                            try {
                                String lowestPriceBetween = newPointyList.get(i).getNewOpValue();
                                String[] array = lowestPriceBetween.split(",");
                                boolean isLowestPriceBetweenBool = true;
                                // Unlike the other operators, this one parses the raw price
                                // string, not the normalised one. Both bounds are inclusive. For
                                // example, "450.00" against "300,500" passes, and "520.00" fails.
                                if (!(Double.valueOf(hotelInfo.get(position).getLowestPrice()) >= Double.valueOf(array[0])) || !(Double.valueOf(hotelInfo.get(position).getLowestPrice()) <= Double.valueOf(array[1]))) {
                                    isLowestPriceBetweenBool = false;
                                }
                                if (!isLowestPriceBetweenBool) {
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                    }
                    break;
                // The star value is read as a string. The "=" and IN operators compare it as text,
                // while the other operators parse it. All of them sit inside the outer try, so a
                // parse error blocks the hotel.
                case "starRatedId":
                    String starLevel = hotelInfo.get(position).getHotelStar();
                    int starLevelInt = 0;
                    try {
                        switch (newPointyList.get(i).getOperator()) {
                            // 等于
                            case "=":
                                // The rule value must equal the star string exactly. "4" does not
                                // match "4.0".
                                if (!newPointyList.get(i).getNewOpValue().equals(starLevel)) {
                                    return false;
                                }
                                break;
                            // 大于
                            case ">":
                                // Parsed only for the numeric operators, so a star value like
                                // "4.5" fails here and the catch returns false.
                                starLevelInt = Integer.valueOf(starLevel);
                                if (!(starLevelInt > Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                    return false;
                                }
                                break;
                            // 小于
                            case "<":
                                starLevelInt = Integer.valueOf(starLevel);
                                if (!(starLevelInt < Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                    return false;
                                }
                                break;
                            // 大于等于
                            case ">=":
                                starLevelInt = Integer.valueOf(starLevel);
                                if (!(starLevelInt >= Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                    return false;
                                }
                                break;
                            // 小于等于
                            case "<=":
                                starLevelInt = Integer.valueOf(starLevel);
                                if (!(starLevelInt <= Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                    return false;
                                }
                                break;
                            //IN
                            case "IN":
                                try {
                                    boolean isStarRatedIdBool = false;
                                    String IN = newPointyList.get(i).getNewOpValue();
                                    String[] array = IN.split(",");
                                    for (int j = 0; j < array.length; j++) {
                                        // Exact text match against each comma entry. For example,
                                        // "3,4,5" accepts "4".
                                        if (array[j].equals(starLevel)) {
                                            isStarRatedIdBool = true;
                                        }
                                    }
                                    if (!isStarRatedIdBool) {
                                        return false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }

                                break;
                            //BETWEEN
                            case "BETWEEN":
                                try {
                                    String lowestPriceBetween = newPointyList.get(i).getNewOpValue();
                                    String[] array = lowestPriceBetween.split(",");
                                    boolean isLowestPriceBetweenBool = true;
                                    // Both bounds are inclusive and compared as doubles. For
                                    // example, "3,5" accepts star "3" and "5".
                                    if (!(Double.valueOf(starLevel) >= Double.valueOf(array[0])) || !(Double.valueOf(starLevel) <= Double.valueOf(array[1]))) {
                                        isLowestPriceBetweenBool = false;
                                    }
                                    if (!isLowestPriceBetweenBool) {
                                        return false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    break;

            }
        }
        // Reached only when no rule returned false.
        return true;
    }

    /**
     * Applies the same lowestPrice and starRatedId checks as getHotelPointy, with the same
     * operators, the same price normalisation and the same early return on the first failing rule.
     */
    public boolean getoldHotelPointy(List<NewPointyModel> newPointyList, List<HotelListModel> hotelInfo, Integer position) {
        // 策略列表的for循环
        for (int i = 0; i < newPointyList.size(); i++) {
            //当前策略的key判断 (lowestPrice:酒店最低价 starRatedId:酒店星级)
            switch (newPointyList.get(i).getOpFiled()) {
                case "lowestPrice":
                    String lowestPrice = hotelInfo.get(position).getLowestPrice();
                    // ".00" is removed before ".0", so "450.00" becomes "450" rather than "4500".
                    // Non-integer prices throw out of the method.
                    int lowestPriceInt = Integer.valueOf(lowestPrice.replace(".00", "").replace(".0", ""));

                    switch (newPointyList.get(i).getOperator()) {
                        // 等于
                        case "=":
                            if (!newPointyList.get(i).getNewOpValue().equals(lowestPriceInt + "")) {
                                return false;
                            }
                            break;
                        // 大于
                        case ">":
                            // Parses the rule value for each check. A non-integer rule value
                            // throws to the caller.
                            if (!(lowestPriceInt > Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                return false;
                            }
                            break;
                        // 小于
                        case "<":
                            if (!(lowestPriceInt < Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                return false;
                            }
                            break;
                        // 大于等于
                        case ">=":
                            if (!(lowestPriceInt >= Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                return false;
                            }
                            break;
                        // 小于等于
                        case "<=":
                            if (!(lowestPriceInt <= Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                return false;
                            }

                            break;
                        //IN
                        case "IN":
                            try {
                                boolean isLowestPriceInBool = false;
                                String lowestPriceIn = newPointyList.get(i).getNewOpValue();
                                String[] arrays = lowestPriceIn.split(",");
                                for (int j = 0; j < arrays.length; j++) {
                                    // The lookup compares text with the normalised price, so a
                                    // rule "450" matches "450.00".
                                    if (arrays[j].equals(hotelInfo.get(position).getLowestPrice().replace(".00", "").replace(".0", ""))) {
                                        isLowestPriceInBool = true;
                                    }
                                }
                                if (!isLowestPriceInBool) {
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                        //BETWEEN
                        case "BETWEEN":
                            try {
                                String lowestPriceBetween = newPointyList.get(i).getNewOpValue();
                                String[] array = lowestPriceBetween.split(",");
                                boolean isLowestPriceBetweenBool = true;
                                // The raw price is parsed as a double here, so "450.50" works for
                                // BETWEEN even though it would fail the integer parse above.
                                if (!(Double.valueOf(hotelInfo.get(position).getLowestPrice()) >= Double.valueOf(array[0])) || !(Double.valueOf(hotelInfo.get(position).getLowestPrice()) <= Double.valueOf(array[1]))) {
                                    isLowestPriceBetweenBool = false;
                                }
                                if (!isLowestPriceBetweenBool) {
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                    }
                    break;
                case "starRatedId":
                    // A null star value makes the "=" branch return false, because the rule value
                    // is not null. In the numeric branches the parse throws and is caught, which
                    // also returns false.
                    String starLevel = hotelInfo.get(position).getHotelStar();
                    int starLevelInt = 0;
                    try {
                        switch (newPointyList.get(i).getOperator()) {
                            // 等于
                            case "=":
                                if (!newPointyList.get(i).getNewOpValue().equals(starLevel)) {
                                    return false;
                                }
                                break;
                            // 大于
                            case ">":
                                starLevelInt = Integer.valueOf(starLevel);
                                if (!(starLevelInt > Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                    return false;
                                }
                                break;
                            // 小于
                            case "<":
                                starLevelInt = Integer.valueOf(starLevel);
                                if (!(starLevelInt < Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                    return false;
                                }
                                break;
                            // 大于等于
                            case ">=":
                                starLevelInt = Integer.valueOf(starLevel);
                                if (!(starLevelInt >= Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                    return false;
                                }
                                break;
                            // 小于等于
                            case "<=":
                                starLevelInt = Integer.valueOf(starLevel);
                                if (!(starLevelInt <= Integer.valueOf(newPointyList.get(i).getNewOpValue()))) {
                                    return false;
                                }
                                break;
                            //IN
                            case "IN":
                                try {
                                    boolean isStarRatedIdBool = false;
                                    String IN = newPointyList.get(i).getNewOpValue();
                                    String[] array = IN.split(",");
                                    for (int j = 0; j < array.length; j++) {
                                        if (array[j].equals(starLevel)) {
                                            isStarRatedIdBool = true;
                                        }
                                    }
                                    if (!isStarRatedIdBool) {
                                        return false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }

                                break;
                            //BETWEEN
                            case "BETWEEN":
                                try {
                                    String lowestPriceBetween = newPointyList.get(i).getNewOpValue();
                                    String[] array = lowestPriceBetween.split(",");
                                    boolean isLowestPriceBetweenBool = true;
                                    // Inclusive bounds on the star value parsed as a double.
                                    if (!(Double.valueOf(starLevel) >= Double.valueOf(array[0])) || !(Double.valueOf(starLevel) <= Double.valueOf(array[1]))) {
                                        isLowestPriceBetweenBool = false;
                                    }
                                    if (!isLowestPriceBetweenBool) {
                                        return false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    break;

            }
        }
        // Reached only when every rule passed.
        return true;
    }

    /***
     * 判断接送机策略
     * @param newPointyList 策略数据源
     * @param parentCarList 接送机列表数据源
     * @param position 当前接送机的position
     * @return
     */
    public boolean getCarPointy(List<NewPointyModel> newPointyList, List<ParentCarListModel> parentCarList, Integer position) {
        // 策略结果,在各条策略间共用
        boolean isThresholdFeeBool = false;
        // 策略列表的for循环 i 策略条数
        for (int i = 0; i < newPointyList.size(); i++) {
            //当前策略的key判断 (ThresholdFee:当前车可允许的乘坐人数,CarLevelName:车型级别)
            switch (newPointyList.get(i).getOpFiled()) {
                // isThresholdFeeBool is reset first so a result from an earlier rule cannot carry
                // into this one. The car passes this rule only if its level name equals one of the
                // comma entries exactly.
                case "CarLevelName":// 车型级别
                    try {
                        isThresholdFeeBool = false;
                        String CarLevelName = newPointyList.get(i).getNewOpValue();
                        String[] array = CarLevelName.split(",");
                        for (int j = 0; j < array.length; j++) {
                            if (array[j].equals(parentCarList.get(position).getCarLevelName())) {
                                isThresholdFeeBool = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    // A level-name mismatch blocks the car without looking at later rules.
                    if (!isThresholdFeeBool) {
                        return false;
                    }
                    break;
                case "ThresholdFee":// 当前车可允许的乘坐人数

                    // 判断当前车可允许的乘坐人数内 IN，BETWEEN，=，>，<，>=，<=
                    // 获取当前车里面儿子布局，循环儿子布局
                    int boolSize = 0;
                    try {
                        // The child list is needed for every fee operator. A failure to read it
                        // blocks the car.
                        boolSize = parentCarList.get(position).getChildCarListModel().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    switch (newPointyList.get(i).getOperator()) {
                        // 等于
                        case "=":
                            // 判断策略是否拦截 ,true 正常走流程,false 拦截当前车
                            for (int j = 0; j < boolSize; j++) {
                                // Fees are parsed as integers outside any try, so a fee such as
                                // "12.5" throws to the caller.
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getThresholdFee());
                                if (newPointyList.get(i).getNewOpValue().equals(fee + "")) {
                                    isThresholdFeeBool = true;
                                } else {
                                    isThresholdFeeBool = false;
                                }
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        // 大于
                        case ">":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getThresholdFee());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (fee > operPerator) {
                                    isThresholdFeeBool = true;
                                } else {
                                    isThresholdFeeBool = false;
                                }
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        // 小于
                        case "<":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getThresholdFee());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (fee < operPerator) {
                                    isThresholdFeeBool = true;
                                } else {
                                    isThresholdFeeBool = false;
                                }
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        // 大于等于
                        case ">=":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getThresholdFee());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());

                                if (fee >= operPerator) {
                                    isThresholdFeeBool = true;
                                } else {
                                    isThresholdFeeBool = false;
                                }
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        // 小于等于
                        case "<=":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getThresholdFee());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (fee <= operPerator) {
                                    isThresholdFeeBool = true;
                                } else {
                                    isThresholdFeeBool = false;
                                }
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        //IN
                        case "IN":
                            try {
                                String IN = newPointyList.get(i).getNewOpValue();
                                String[] array = IN.split(",");
                                // Cleared before the search, so the car passes IN only if at least
                                // one child fee string equals at least one comma entry as plain
                                // text.
                                isThresholdFeeBool = false;
                                for (int j = 0; j < array.length; j++) {
                                    for (int k = 0; k < boolSize; k++) {
                                        // Raw strings are compared with no normalisation, so a fee
                                        // of "5.0" does not match an entry "5".
                                        if (array[j].equals(parentCarList.get(position).getChildCarListModel().get(k).getThresholdFee())) {
                                            isThresholdFeeBool = true;
                                        }
                                    }
                                }
                                if (!isThresholdFeeBool) {
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                        //BETWEEN
                        case "BETWEEN":
                            try {
                                String lowestPriceBetween = newPointyList.get(i).getNewOpValue();
                                String[] array = lowestPriceBetween.split(",");
                                // The car passes BETWEEN if any child fee lies within the
                                // inclusive bounds. For example, "4,7" with child fees "3" and "5"
                                // passes because of the 5.
                                isThresholdFeeBool = false;
                                for (int j = 0; j < boolSize; j++) {
                                    if ((Double.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getThresholdFee()) >= Double.valueOf(array[0])) && (Double.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getThresholdFee()) <= Double.valueOf(array[1]))) {
                                        isThresholdFeeBool = true;
                                    }
                                }
                                if (!isThresholdFeeBool) {
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                    }
                    break;
            }
        }

        // Every rule either passed or had an unknown key or operator, which changes nothing.
        return true;
    }

    /***
     * 判断FAW接送机策略
     * @param newPointyList 策略数据源
     * @param FAWInfo 接送机列表数据源
     * @param position 当前接送机的position
     * @return
     */
    public boolean getFAWCarPointy(List<NewPointyModel> newPointyList, List<FAWChooseListModel> FAWInfo, Integer position) {
        // 策略结果,在各条策略间共用
        boolean isThresholdFeeBool = false;
        // 策略列表的for循环 i 策略条数
        for (int i = 0; i < newPointyList.size(); i++) {
            //当前策略的key判断 (ThresholdFee:里程费,CarLevelName:车型级别)
            switch (newPointyList.get(i).getOpFiled()) {
                // Works like the level-name check in getCarPointy, but against FAWChooseListModel.
                // The flag is reset first, and only an exact match with a comma entry lets the car
                // continue.
                case "CarLevelName":// 车型级别
                    try {
                        isThresholdFeeBool = false;
                        String CarLevelName = newPointyList.get(i).getNewOpValue();
                        String[] array = CarLevelName.split(",");
                        for (int j = 0; j < array.length; j++) {
                            if (array[j].equals(FAWInfo.get(position).getCarLevelName())) {
                                isThresholdFeeBool = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    if (!isThresholdFeeBool) {
                        return false;
                    }
                    break;
                // The fee rule reads each entry of getFeesList instead of a child car list. If the
                // list cannot be read, the car is blocked.
                case "ThresholdFee"://里程费
                    int boolSize = 0;
                    try {
                        boolSize = FAWInfo.get(position).getFeesList().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    switch (newPointyList.get(i).getOperator()) {
                        // 等于
                        case "=":
                            // 判断策略是否拦截 ,true 正常走流程,false 拦截当前车
                            for (int j = 0; j < boolSize; j++) {
                                // Fees are parsed as integers outside any try block. A decimal fee
                                // string throws to the caller.
                                int fee = Integer.valueOf(FAWInfo.get(position).getFeesList().get(j).getFee());
                                // The flag is reassigned on each pass through the loop.
                                isThresholdFeeBool = newPointyList.get(i).getNewOpValue().equals(fee + "");
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        // 大于
                        case ">":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(FAWInfo.get(position).getFeesList().get(j).getFee());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (fee > operPerator) {
                                    isThresholdFeeBool = true;
                                } else {
                                    isThresholdFeeBool = false;
                                }
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        // 小于
                        case "<":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(FAWInfo.get(position).getFeesList().get(j).getFee());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (fee < operPerator) {
                                    isThresholdFeeBool = true;
                                } else {
                                    isThresholdFeeBool = false;
                                }
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        // 大于等于
                        case ">=":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(FAWInfo.get(position).getFeesList().get(j).getFee());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());

                                if (fee >= operPerator) {
                                    isThresholdFeeBool = true;
                                } else {
                                    isThresholdFeeBool = false;
                                }
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        // 小于等于
                        case "<=":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(FAWInfo.get(position).getFeesList().get(j).getFee());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (fee <= operPerator) {
                                    isThresholdFeeBool = true;
                                } else {
                                    isThresholdFeeBool = false;
                                }
                            }
                            if (!isThresholdFeeBool) {
                                return false;
                            }
                            break;
                        //IN
                        case "IN":
                            try {
                                String IN = newPointyList.get(i).getNewOpValue();
                                String[] array = IN.split(",");
                                // Reset before the nested search, so the car passes only if some
                                // fee string equals some comma entry.
                                isThresholdFeeBool = false;
                                for (int j = 0; j < array.length; j++) {
                                    for (int k = 0; k < boolSize; k++) {
                                        // Plain text equality, so formatting must match. "30" does
                                        // not equal "30.0".
                                        if (array[j].equals(FAWInfo.get(position).getFeesList().get(k).getFee())) {
                                            isThresholdFeeBool = true;
                                        }
                                    }
                                }
                                if (!isThresholdFeeBool) {
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                        //BETWEEN
                        case "BETWEEN":
                            try {
                                String lowestPriceBetween = newPointyList.get(i).getNewOpValue();
                                String[] array = lowestPriceBetween.split(",");
                                // Any single fee within the inclusive bounds is enough. For
                                // example, "20,40" passes if one fee is "25", even if another is
                                // "60".
                                isThresholdFeeBool = false;
                                for (int j = 0; j < boolSize; j++) {
                                    if ((Double.valueOf(FAWInfo.get(position).getFeesList().get(j).getFee()) >= Double.valueOf(array[0])) && (Double.valueOf(FAWInfo.get(position).getFeesList().get(j).getFee()) <= Double.valueOf(array[1]))) {
                                        isThresholdFeeBool = true;
                                    }
                                }
                                if (!isThresholdFeeBool) {
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                    }
                    break;
            }
        }
        // Reached only when no rule returned false.
        return true;
    }

    /**
     * 新混行接送机策略筛选
     *
     * @param newPointyList
     * @param parentCarList
     * @param position
     * @return
     */
    public boolean getMixedRowCarPointy(List<NewPointyModel> newPointyList, List<com.example.tripggroup.reserveCar.model.ParentCarListModel> parentCarList, Integer position) {
        // 策略列表的for循环 i 策略条数
        for (int i = 0; i < newPointyList.size(); i++) {
            //当前策略的key判断 (ThresholdFee:当前车基准价,CarLevelName:车型级别)
            switch (newPointyList.get(i).getOpFiled()) {
                // Uses the reserveCar ParentCarListModel and reads child prices rather than fees.
                // Results go into the fields policyState, pricesState and status rather than
                // locals.
                case "CarLevelName":// 车型级别
                    try {
                        // Reset before the search so an earlier CarLevelName rule cannot carry
                        // over.
                        policyState = false;
                        String CarLevelName = newPointyList.get(i).getNewOpValue();
                        String[] array = CarLevelName.split(",");
                        for (int j = 0; j < array.length; j++) {
                            if (array[j].equals(parentCarList.get(position).getCarLevelName())) {
                                policyState = true;
                            }
                        }
                        // A level name outside the list blocks the car immediately, before
                        // anything is added to status.
                        if (!policyState) {
                            return false;
                        }
                        // Only a passing level-name rule reaches this add.
                        status.add(policyState);
                    } catch (Exception e) {
                        // An exception here is only printed. The loop then moves on to the next
                        // rule instead of blocking the car.
                        e.printStackTrace();
                    }
                    break;
                case "ThresholdFee":// 当前车基准价

                    // 获取当前车里面儿子布局，循环儿子布局
                    int boolSize = 0;
                    try {
                        // Without the child list there are no prices to compare, so the car is
                        // blocked.
                        boolSize = parentCarList.get(position).getChildCarListModel().size();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    switch (newPointyList.get(i).getOperator()) {
                        // 等于
                        case "=":
                            // 判断策略是否拦截 ,true 正常走流程,false 拦截当前车
                            for (int j = 0; j < boolSize; j++) {
                                // Child prices are parsed as integers outside any try. A price
                                // such as "99.5" throws to the caller.
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getPrice());
                                if (newPointyList.get(i).getNewOpValue().equals(fee + "")) {
                                    pricesState = true;
                                } else {
                                    pricesState = false;
                                }
                            }
                            if (!pricesState) {
                                return false;
                            }
                            // Reached only after the early return, so the value added is true.
                            status.add(pricesState);
                            break;
                        // 大于
                        case ">":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getPrice());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (fee > operPerator) {
                                    pricesState = true;
                                } else {
                                    pricesState = false;
                                }
                            }
                            if (!pricesState) {
                                return false;
                            }
                            status.add(pricesState);
                            break;
                        // 小于
                        case "<":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getPrice());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (fee < operPerator) {
                                    pricesState = true;
                                } else {
                                    pricesState = false;
                                }
                            }
                            if (!pricesState) {
                                return false;
                            }
                            status.add(pricesState);
                            break;
                        // 大于等于
                        case ">=":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getPrice());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());

                                if (fee >= operPerator) {
                                    pricesState = true;
                                } else {
                                    pricesState = false;
                                }
                            }
                            if (!pricesState) {
                                return false;
                            }
                            status.add(pricesState);
                            break;
                        // 小于等于
                        case "<=":
                            for (int j = 0; j < boolSize; j++) {
                                // 值来自子布局
                                int fee = Integer.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getPrice());
                                // 值来自策略
                                int operPerator = Integer.valueOf(newPointyList.get(i).getNewOpValue());
                                if (fee <= operPerator) {
                                    pricesState = true;
                                } else {
                                    pricesState = false;
                                }
                            }
                            if (!pricesState) {
                                return false;
                            }
                            status.add(pricesState);
                            break;
                        //IN
                        case "IN":
                            try {
                                String IN = newPointyList.get(i).getNewOpValue();
                                String[] array = IN.split(",");
                                // Cleared first, so the car passes only when at least one child
                                // price string equals a comma entry exactly.
                                pricesState = false;
                                for (int j = 0; j < array.length; j++) {
                                    for (int k = 0; k < boolSize; k++) {
                                        // Compared as text with no parsing. A price "120" matches
                                        // an entry "120" but not "120.0".
                                        if (array[j].equals(parentCarList.get(position).getChildCarListModel().get(k).getPrice())) {
                                            pricesState = true;
                                        }
                                    }
                                }
                                if (!pricesState) {
                                    return false;
                                }
                                status.add(pricesState);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                        //BETWEEN
                        case "BETWEEN":
                            try {
                                String lowestPriceBetween = newPointyList.get(i).getNewOpValue();
                                String[] array = lowestPriceBetween.split(",");
                                // Cleared first. Any child price inside the inclusive bounds sets
                                // it. For example, "100,200" with prices "80" and "150" passes
                                // because of the 150.
                                pricesState = false;
                                for (int j = 0; j < boolSize; j++) {
                                    if ((Double.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getPrice()) >= Double.valueOf(array[0])) && (Double.valueOf(parentCarList.get(position).getChildCarListModel().get(j).getPrice()) <= Double.valueOf(array[1]))) {
                                        pricesState = true;
                                    }
                                }
                                if (!pricesState) {
                                    return false;
                                }
                                status.add(pricesState);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }

                            break;
                    }
                    break;
            }
        }
        // Every add into status follows a check that has already returned on false, so the entries
        // this method adds are true. Entries left from earlier calls on the same instance are also
        // read here.
        for (int i = 0; i < status.size(); i++) {
            if (!status.get(i)) {
                return false;
            }
        }
        // Reached when no rule blocked the car and status holds no false entry.
        return true;
    }


}
