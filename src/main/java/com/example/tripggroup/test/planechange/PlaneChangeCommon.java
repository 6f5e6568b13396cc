/*
 * Static helpers for the flight change flow that read a list of passenger or segment maps keyed by
 * string flags and turn the selected entries into display text, counts or JSON request bodies. An
 * entry counts as selected for change when its "personChangeFlag" value is "0", and a segment
 * counts as picked when its "singleFlag" is "true". Each flag check calls equals on the map value,
 * so every map must carry the key being tested. getNewPlaneChangeStateAndPrice sends the joined
 * ticket numbers in a GET request and reports back through the GetString callback. getNewInfo and
 * getNewCabins find a chosen flight and cabin again, by number or name, in fresh search results.
 */
package com.example.tripggroup.test.planechange;

import android.content.Context;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaneChangeCommon {
    /**
     * Fixed notice text for when the flight has already taken off and self-service change or
     * refund is refused.
     */
    public static final String CanNotChange2 = "该航班已起飞，无法自助完成退改服务，请致电400-1234-567人工处理，感谢您的支持！";

    /**
     * 返回选中乘机人
     */
    public static String getChangePersonNum(ArrayList<Map<String, String>> passengerData) {
        // Collects the "order_people" names of selected entries and joins them with the Chinese
        // enumeration comma, e.g. selected Li and Wang give "Li、Wang"; with no selected entry the
        // result stays "".
        String toString = "";
        List<String> aaa = new ArrayList<String>();
        for (int x = 0; x < passengerData.size(); x++) {
            // A map without "personChangeFlag" makes get return null, so this equals call throws
            // NullPointerException.
            if (passengerData.get(x).get("personChangeFlag").equals("0")) {
                aaa.add(passengerData.get(x).get("order_people"));
            }
        }
        if (aaa.size() == 1) {
            toString = aaa.get(0);
        } else {
            for (int x = 0; x < aaa.size(); x++) {
                if (x == 0) {
                    toString = aaa.get(0);
                } else {
                    toString = toString + "、" + aaa.get(x);
                }
            }
        }
        return toString;

    }

    /**
     * 获取选中票号
     */
    public static String getChangeTktNo(ArrayList<Map<String, String>> passengerData) {
        //拼接票号
        String toString = "";
        // Same selection as getChangePersonNum, but this joins "tkt_no" values with a plain comma,
        // e.g. two selected tickets A and B give "A,B".
        List<String> aaa = new ArrayList<String>();
        for (int x = 0; x < passengerData.size(); x++) {
            if (passengerData.get(x).get("personChangeFlag").equals("0")) {
                aaa.add(passengerData.get(x).get("tkt_no"));
            }
        }
        if (aaa.size() == 1) {
            toString = aaa.get(0);
        } else {
            for (int x = 0; x < aaa.size(); x++) {
                if (x == 0) {
                    toString = aaa.get(0);
                } else {
                    toString = toString + "," + aaa.get(x);
                }
            }
        }
        return toString;

    }


    /**
     * 获取选中内个乘机人的段数
     */
    public static int getPersonNum(ArrayList<Map<String, String>> passengerData) {
        // Counts entries whose "personChangeFlag" is "0"; an empty list gives 0.
        int i = 0;
        for (int x = 0; x < passengerData.size(); x++) {
            if (passengerData.get(x).get("personChangeFlag").equals("0")) {
                i++;
            }
        }
        return i;
    }

    /**
     * 改签信息
     */
    public static List<OneSelectPopupModel> getChangeInfo() {
        // Builds a fresh list on each call with three change reasons (voluntary, flight cancelled
        // or delayed, and involuntary downgrade), carrying ids 2, 3 and 4, each starting with the
        // string "false".
        List<OneSelectPopupModel> selectModels = new ArrayList<>();
        selectModels.add(new OneSelectPopupModel("自愿改签", "false", 2));
        selectModels.add(new OneSelectPopupModel("因航班取消/延误，申请改签", "false", 3));
        selectModels.add(new OneSelectPopupModel("非自愿降舱，申请改签", "false", 4));
        return selectModels;
    }


    /**
     * 获取选中内个乘机人的最小段数
     */
    public static int getMinChangeNum(ArrayList<Map<String, String>> passengerData) {
        // Counts the same way as getPersonNum: the number of entries whose "personChangeFlag" is
        // "0".
        int i = 0;
        for (int x = 0; x < passengerData.size(); x++) {
            if (passengerData.get(x).get("personChangeFlag").equals("0")) {
                i++;
            }
        }
        return i;
    }

    /**
     * 获取选中内个乘机人的最小舱数
     */
    public static int getMinPlaneNum(ArrayList<Map<String, String>> passengerData) {
        // Counts segments whose "singleFlag" is "true"; ToChangePopup refuses to go on when this
        // returns 0, so it serves as the at-least-one-segment check.
        int i = 0;
        for (int w = 0; w < passengerData.size(); w++) {
            if (passengerData.get(w).get("singleFlag").equals("true")) {
                i++;
            }
        }
        return i;
    }


    /**
     * 自愿改签请求
     */
    public static JSONObject getTktNo(ArrayList<Map<String, String>> passengerData) {
        // Returns an object holding a "tktno" array of ticket numbers.
        JSONObject authority = new JSONObject();
        JSONArray jarr = new JSONArray();
        try {
            // A lone entry is sent whatever its "personChangeFlag" is. With several entries only
            // selected ones are added, and if none is selected the object gets no "tktno" key, so
            // callers receive an empty object.
            if (passengerData.size() == 1) {
                jarr.put(passengerData.get(0).get("tkt_no"));
                authority.put("tktno", jarr);
            } else {
                for (int x = 0; x < passengerData.size(); x++) {
                    if (passengerData.get(x).get("personChangeFlag").equals("0")) {
                        jarr.put(passengerData.get(x).get("tkt_no"));
                        // Putting the array again on each match stores the same instance, which
                        // keeps filling up, so the key ends up with every selected number.
                        authority.put("tktno", jarr);
                    }
                }
            }
        } catch (JSONException e) {
            // On JSONException the stack trace is printed and whatever was built so far is
            // returned.
            e.printStackTrace();
        }
        return authority;
    }

    /**
     * 取所有选中票号拼接
     */
    public static String getAllTktNo(ArrayList<Map<String, String>> passengerData) {
        // Joins selected ticket numbers with ",", the format sent as "tktno" by
        // getNewPlaneChangeStateAndPrice; e.g. one selected ticket T1 gives "T1", and none gives
        // "".
        String tktNo = "";
        List<String> aaa = new ArrayList<String>();
        for (int x = 0; x < passengerData.size(); x++) {
            if (passengerData.get(x).get("personChangeFlag").equals("0")) {
                aaa.add(passengerData.get(x).get("tkt_no"));
            }
        }
        if (aaa.size() == 1) {
            tktNo = aaa.get(0);
        } else {
            for (int x = 0; x < aaa.size(); x++) {
                if (x == 0) {
                    tktNo = aaa.get(0);
                } else {
                    tktNo = tktNo + "," + aaa.get(x);
                }
            }
        }
        return tktNo;
    }


    /**
     * 改签新加乘机人
     */
    public static JSONArray getChangePerson(String orderId, String flag, ArrayList<Map<String, String>> passengerData) {
        // Builds one object per passenger to add to the change order, each holding the order
        // number, the given flag under "out_no", the member id and the full name.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // As in getTktNo, a single-entry list is taken without checking "personChangeFlag".
            if (passengerData.size() == 1) {
                jsonObject.put("order_no", orderId);
                jsonObject.put("out_no", flag);
                jsonObject.put("order_member", passengerData.get(0).get("order_member"));
                jsonObject.put("all_name", passengerData.get(0).get("order_people"));
                jsonArray.put(jsonObject);

            } else {
                for (int x = 0; x < passengerData.size(); x++) {
                    if (passengerData.get(x).get("personChangeFlag").equals("0")) {
                        // A new object is created for each selected entry, so the array holds
                        // separate elements rather than one object put repeatedly.
                        jsonObject = new JSONObject();
                        jsonObject.put("order_no", orderId);
                        jsonObject.put("out_no", flag);
                        jsonObject.put("order_member", passengerData.get(x).get("order_member"));
                        jsonObject.put("all_name", passengerData.get(x).get("order_people"));
                        jsonArray.put(jsonObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 改签新加航段  全部
     */
    public static JSONArray getAllChangePlane(String order_id, String currentType, Flights originFlights, Flights returnFlights, Cabins originCabin, Cabins returnCabin, ArrayList<Map<String, String>> passengerData, ArrayList<Map<String, String>> zong) {
        JSONArray jsonArray = new JSONArray();
        // Any currentType other than "back" yields one outbound segment; "back" yields the
        // outbound and then the return segment.
        if (!currentType.equals("back")) {
            //构建第一段
            JSONObject object1 = new JSONObject();
            try {
                object1.put("order_no", order_id);
                object1.put("airway", originFlights.getFCarrier());
                object1.put("flightno", originFlights.getFNo());
                object1.put("cabin", originCabin.getCName());
                object1.put("dep", originFlights.getFDepCity());
                object1.put("arr", originFlights.getFArrCity());
                object1.put("plan_model", originFlights.getFAircraftCode());
                // City names and "trip_index" come from the first entry of zong rather than from
                // the flight result, so zong must hold at least one entry.
                object1.put("dep_city", zong.get(0).get("order_scity"));
                object1.put("arr_city", zong.get(0).get("order_acity"));
                object1.put("trip_index", zong.get(0).get("ttrip_index"));
                object1.put("dep_date", originFlights.getFDate());
                object1.put("dep_time", originFlights.getFDepTime());
                object1.put("arr_time", originFlights.getFArrTime());
                jsonArray.put(object1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            //构建第一段
            JSONObject object1 = new JSONObject();
            //构建第二段
            JSONObject object2 = new JSONObject();
            try {
                object1.put("order_no", order_id);
                object1.put("airway", originFlights.getFCarrier());
                object1.put("flightno", originFlights.getFNo());
                object1.put("cabin", originCabin.getCName());
                object1.put("dep", originFlights.getFDepCity());
                object1.put("arr", originFlights.getFArrCity());
                object1.put("plan_model", originFlights.getFAircraftCode());
                object1.put("dep_city", zong.get(0).get("order_scity"));
                object1.put("arr_city", zong.get(0).get("order_acity"));
                object1.put("trip_index", zong.get(0).get("ttrip_index"));
                object1.put("dep_date", originFlights.getFDate());
                object1.put("dep_time", originFlights.getFDepTime());
                object1.put("arr_time", originFlights.getFArrTime());
                jsonArray.put(object1);
                // The return segment reads the second entry of zong, so with "back" zong needs two
                // entries or get(1) throws IndexOutOfBoundsException; unlike the outbound segment
                // it carries no "plan_model".
                object2.put("order_no", order_id);
                object2.put("airway", returnFlights.getFCarrier());
                object2.put("flightno", returnFlights.getFNo());
                object2.put("cabin", returnCabin.getCName());
                object2.put("dep", returnFlights.getFDepCity());
                object2.put("arr", returnFlights.getFArrCity());
                object2.put("dep_city", zong.get(1).get("order_scity"));
                object2.put("arr_city", zong.get(1).get("order_acity"));
                object2.put("trip_index", zong.get(1).get("ttrip_index"));
                object2.put("dep_date", returnFlights.getFDate());
                object2.put("dep_time", returnFlights.getFDepTime());
                object2.put("arr_time", returnFlights.getFArrTime());
                jsonArray.put(object2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }


    /**
     * Sends orderId, currentType as "service" and the joined selected ticket numbers of zong as a
     * GET request, then hands the raw response text to getString.
     */
    public static void getNewPlaneChangeStateAndPrice(Context context, String currentType, ArrayList<Map<String, String>> zong, String orderId, final GetString getString) {
        HashMap<String, Object> changeMap = new HashMap<>();
        changeMap.put("service", currentType);
        changeMap.put("orderid", orderId);
        String tktNo = PlaneChangeCommon.getAllTktNo(zong);
        changeMap.put("tktno", tktNo);
        HashMap<String, Object> params = CommonMethod.getNewKeyByHashMap(changeMap, "planeChangeAndReturnModel");
        HttpUtil.sendGetRequest(context, NewURL_RequestCode.PLANE_CHANGE_RETURN3, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String jsonObject) {
                getString.get(jsonObject.toString());

            }

            @Override
            public void onFailed(String sb) {
                // Failure is reported as the literal string "error", so the callback must compare
                // against that value to tell it apart from a response body.
                getString.get("error");
            }
        });

    }

    /**
     * Searches the new result for a flight with the same flight number and returns the first
     * match. It returns null when there is no match or either number is null, so callers must
     * null-check.
     */
    public static Flights getNewInfo(Flights flight, FlightInfo flightInfo) {
        Flights newFlight = null;
        String faFlightNo = flight.getFNo();
        for (int k = 0; k < flightInfo.flightsList.size(); k++) {
            Flights newFlightInfo = flightInfo.flightsList.get(k);
            String newFlightNo = newFlightInfo.getFNo();
            if (faFlightNo != null && newFlightNo != null && faFlightNo.equals(newFlightNo)) {
                newFlight = newFlightInfo;
                break;
            }
        }
        return newFlight;
    }

    /**
     * Same lookup for a cabin: returns the first cabin of flight whose name equals the original
     * cabin's name, or null.
     */
    public static Cabins getNewCabins(Cabins originCabin, Flights flight) {
        Cabins newCabin = null;
        String originName = originCabin.getCName();
        for (int t = 0; t < flight.cabins.size(); t++) {
            Cabins newCabins = flight.cabins.get(t);
            String name = newCabins.getCName();
            if (originName != null && name != null && originName.equals(name)) {
                newCabin = newCabins;
                break;
            }

        }
        return newCabin;
    }


    public interface GetString {

        /**
         * Receives either the response text or the string "error" from
         * getNewPlaneChangeStateAndPrice.
         */
        void get(String string);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string in the default time zone into epoch milliseconds; input
     * that does not parse prints a stack trace and gives 0, so 0 doubles as the failure value.
     */
    public static long getDayMsec(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long msec = 0;
        try {
            Date parse = sdf.parse(date);
            msec = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return msec;
    }


    /**
     * Inserts a colon after the first two characters of a time that lacks one, e.g. "0930" becomes
     * "09:30", and returns a value already holding ":" unchanged. It assumes a two-digit hour:
     * "930" would become "93:0", and fewer than two characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String splitTime(String arrTime) {
        String newTime = "";
        if (arrTime.contains(":")) {
            newTime = arrTime;
        } else {
            newTime = arrTime.substring(0, 2) + ":" + arrTime.substring(2);
        }
        return newTime;
    }
}
