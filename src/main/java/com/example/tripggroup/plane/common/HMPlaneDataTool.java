/*
 * Builds flight and cabin search requests and turns the JSON replies into FlightInfo, Flights and
 * Cabins objects. Each request uses an AirportQueryInfo, the caller's filters and the company_id
 * and customer_type values from the "keys" SharedPreferences, and is sent through HttpUtil. The
 * results reach a callback together with a string status code. The first getPlaneData overload
 * queries the Air.aspx endpoint and parses the Carriers, Airports and Flights sections itself,
 * sorting each flight's cabins with PriceAsc. The second overload and getCabinDataInfo choose a
 * URL and parameters from isChange and channel, then hand parsing to getFlightListCallBack and
 * getCabinsListCallBack. For a return leg every request builder swaps the departure and arrival
 * city codes and uses the return date, and the status codes differ by path: a network failure is
 * "2" for flight lists but "3" for cabins, and a parse failure is the reverse.
 */
package com.example.tripggroup.plane.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取航班工具类
 */
public class HMPlaneDataTool {

    /**
     * Receives a status code, a message and the FlightInfo. The callers here send "0" for success,
     * "1" for nothing found, "2" or "3" for failures, and "99999" for sold out (first overload
     * only). A FlightInfo is passed on every outcome, filled or not.
     */
    public interface finshedCallBack {
        void finshed(String code, String mag, FlightInfo mFlightInfo);
    }

    /**
     * Receives a status code, a message and the parsed cabins. The callers here send "0" for
     * success, "1" for no cabins, "2" for a JSON error and "3" for a network failure. The list
     * passed is never null, only possibly empty.
     */
    public interface CabinsCallBack {
        void finshed(String code, String mag, List<Cabins> cabins);
    }

    /**
     * 获取航班列表信息
     *
     * @param context
     * @param unusedParam    未使用
     * @param queryInfo
     * @param sortBy         排序类型
     * @param sortType       排序方式
     * @param depTime1       时间
     * @param depTime2
     * @param cabinClass     座舱
     * @param aircraft       飞机
     * @param journeyType
     * @param carrier        指定航空公司
     * @param tstamp
     * @param isReturn       是否为返程航班
     * @param isOnlyLowPrice 是否按最低价查询
     * @param lowPrice       最低价
     * @param callBack       回调
     */
    public static void getPlaneData(Context context, String unusedParam, AirportQueryInfo queryInfo,
                                    String sortBy, String sortType, String depTime1, String depTime2,
                                    String cabinClass, String aircraft, String journeyType, String carrier,
                                    String tstamp, boolean isReturn, boolean isOnlyLowPrice, String lowPrice,
                                    final finshedCallBack callBack) {
        // One FlightInfo per call, captured by the anonymous callback below; every outcome,
        // including a network failure, hands this same object back.
        final FlightInfo mFlightInfo = new FlightInfo();
        SharedPreferences sp = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        // A missing company_id is sent as an empty companyCode rather than stopping the request.
        String company_id = sp.getString("company_id", "");
        sp.getString("Id", "");

        HashMap<String, Object> map = new HashMap<>();

        // With isOnlyLowPrice the command becomes "searchwithprice" and lowprice is added;
        // otherwise the plain "search" command is sent and no lowprice key exists.
        if (isOnlyLowPrice) {
            map.put("cmd", "searchwithprice");
            map.put("lowprice", lowPrice);
        } else {
            map.put("cmd", "search");
        }
        map.put("productSource", "YSK");
        // A return leg flies from the arrival city back to the departure city on the return date.
        // The chosen date is also stored in the static field date, which the "99999" branch splits
        // to build its sold-out message.
        if (isReturn) {//返程
            map.put("depCity", queryInfo.getArrCityCode());
            map.put("arrCity", queryInfo.getDepCityCode());
            map.put("flightDate", queryInfo.getReturnDate());
            date = queryInfo.getReturnDate();
        } else {
            map.put("depCity", queryInfo.getDepCityCode());
            map.put("arrCity", queryInfo.getArrCityCode());
            map.put("flightDate", queryInfo.getFlightDate());
            date = queryInfo.getFlightDate();
        }
        map.put("sortBy", sortBy);
        map.put("sortType", sortType);
        map.put("depTime1", depTime1);
        map.put("depTime2", depTime2);
        map.put("cabinClass", cabinClass);
        map.put("aircraft", aircraft);
        map.put("journeyType", journeyType);
        map.put("carrier", carrier);
        map.put("companyCode", company_id);
        map.put("share", "1");
        // tstamp is left out only when it is exactly the empty string; a null tstamp is not equal
        // to "" and is put into the map as null.
        if (!"".equals(tstamp)) {
            map.put("tstamp", tstamp);
        }
        String newUrl = NewURL_RequestCode.PLANE_URL_TITLE + "/AirTicket/Air.aspx?";
        // The parameter map is passed through CommonMethod.getNewKeyByHashMap with "planeModel"
        // before the GET is sent, so the server sees that method's output, not this map as built.
        HttpUtil.sendGetRequest(context, newUrl, CommonMethod.getNewKeyByHashMap(map, "planeModel"),new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                System.out.println("Systems-log机票列表返回数据" + result.toString());
                try {
                    // The three collections are emptied first, so the callback always fills a
                    // FlightInfo that starts with no carriers, airports or flights.
                    mFlightInfo.airPortHashMap.clear();
                    mFlightInfo.chHashMap.clear();
                    mFlightInfo.flightsList.clear();
                    JSONObject object = new JSONObject(result);
                    // Code is compared as a string. IsRealData and CacheTimeStamp are stored
                    // before the code is checked, so callers also get them with the "99999" and
                    // "1" results.
                    String code = object.optString("Code");//返回code码
                    object.optString("Message");
                    String isRealData = object.optString("IsRealData");//是否实时价格
                    String cacheTimeStamp = object.optString("CacheTimeStamp");//缓存时间戳
                    mFlightInfo.setIsRealData(isRealData);
                    mFlightInfo.setCacheTimeStamp(cacheTimeStamp);
                    if (code.equals("0")) {
                        // optJSONObject yields null for a missing section. A missing Carriers or
                        // Airports object then fails on keys() and ends in the catch below as code
                        // "3".
                        JSONObject objCarries = object.optJSONObject("Carriers");
                        JSONObject objAirport = object.optJSONObject("Airports");
                        JSONArray objFlights = object.optJSONArray("Flights");
                        new FlightInfo();
                        //航司
                        Iterator it = objCarries.keys();
                        Iterator ait = objAirport.keys();
                        // Carriers are keyed by their JSON property names; namekey is a static
                        // field used only as the loop variable here.
                        while (it.hasNext()) {
                            Carriers mCarriers = new Carriers();
                            namekey = it.next().toString();
                            JSONObject carriersObject = objCarries.optJSONObject(namekey);
                            mCarriers.Carrier = (carriersObject.optString("Carrier"));
                            mCarriers.CFull = (carriersObject.optString("CFull"));
                            mCarriers.CRef = (carriersObject.optString("CRef"));
                            mFlightInfo.chHashMap.put(namekey, mCarriers);
                        }
                        //机场
                        while (ait.hasNext()) {
                            Airport mAirport = new Airport();
                            namekey = ait.next().toString();
                            JSONObject AirportObj = objAirport.optJSONObject(namekey);
                            mAirport.AirPort = (AirportObj.optString("Airport"));
                            mAirport.AFull = (AirportObj.optString("AFull"));
                            mAirport.ARef = (AirportObj.optString("ARef"));
                            mFlightInfo.airPortHashMap.put(namekey, mAirport);
                        }
                        // An empty Flights array reports "1" here and returns without reaching the
                        // success callback below.
                        if (objFlights.length() == 0) {
                            if (callBack != null) {
                                callBack.finshed("1", "无相应的航班信息", mFlightInfo);
                            }
                            return;
                        } else {
                            // Each flight is parsed field by field, then its cabins are attached,
                            // sorted and the flight appended, so flightsList keeps the server's
                            // order.
                            for (int i = 0; i < objFlights.length(); i++) {
                                Flights mFlights = new Flights();
                                JSONObject listObject = objFlights.optJSONObject(i);
                                mFlights.FCarrier = (listObject.optString("Carrier"));//航空公司
                                mFlights.FNo = (listObject.optString("FNo"));//航班号
                                mFlights.FIsShare = (listObject.optString("IsShare"));//是否共享航班
                                mFlights.SCarrier = (listObject.optString("SCarrier"));//共享航班的实际承运航空公司
                                mFlights.FSFNo = (listObject.optString("SFNo"));//共享航班的实际航班号
                                mFlights.FDepCity = (listObject.optString("DepCity"));//出发城市三字码
                                mFlights.FArrCity = (listObject.optString("ArrCity"));//到达城市三字码
                                mFlights.FDepTime = (listObject.optString("DepTime"));//起飞时间
                                mFlights.FArrTime = (listObject.optString("ArrTime"));//到达时间
                                mFlights.FAircraft = (listObject.optString("Aircraft"));//机型
                                mFlights.Stop = (listObject.optString("Stop"));//经停数量
                                mFlights.StopName = (listObject.optString("StopName"));//经停城市
                                mFlights.Meal = (listObject.optString("Meal"));//是否有餐
                                mFlights.DepTower = (listObject.optString("DepTower"));//出发大楼
                                mFlights.ArrTower = (listObject.optString("ArrTower"));//到达大楼
                                mFlights.Fuel = (listObject.optString("Fuel"));//燃油费
                                mFlights.Tax = (listObject.optString("Tax"));//机建费
                                mFlights.FDate = (listObject.optString("FDate"));//航班日期
                                mFlights.Tpm = (listObject.optString("Tpm"));
                                mFlights.LowestPrice = (listObject.optString("LowestPrice"));//最低舱位结算价
                                JSONArray arraycabins = listObject.optJSONArray("Cabins");
                                // A flight whose Cabins array is missing fails here and is
                                // reported through the catch as code "3".
                                for (int x = 0; x < arraycabins.length(); x++) {
                                    JSONObject cabinList = arraycabins.getJSONObject(x);
                                    Cabins mCabins = new Cabins();
                                    mCabins.CName = (cabinList.optString("Name"));//舱位
                                    // Status "A" is shown as "充足"; any other value is treated as a
                                    // seat count and gets "张" appended, for example Status "5"
                                    // becomes "5张".
                                    if (cabinList.optString("Status").toString().equals("A")) {
                                        mCabins.CStatus = ("充足");//状态
                                    } else {
                                        mCabins.CStatus = (cabinList.optString("Status") + "张");//状态
                                    }
                                    mCabins.CLCabin = (cabinList.optString("LCabin"));//对应low端的舱位名称
                                    mCabins.LPrice = (cabinList.optString("LPrice"));//公布价格
                                    mCabins.GPrice = (cabinList.optString("GPrice"));//同行价
                                    mCabins.SPrice = (cabinList.optString("SPrice"));//结算价格
                                    mCabins.APrice = (cabinList.optString("APrice"));//销售价
                                    mCabins.TypeName = (cabinList.optString("TypeName"));//舱位类型
                                    mCabins.GRate = (cabinList.optString("GDisc"));
                                    mCabins.ARate = (cabinList.optString("ADisc"));
                                    mCabins.Disc = (cabinList.optString("Disc"));
                                    mCabins.Ei = (cabinList.optString("Ei"));
                                    mCabins.Origin = (cabinList.optString("Origin"));// 政策来源
                                    mCabins.ForChild = (cabinList.optString("ForChild"));// 是否支持儿童
                                    mCabins.NeedApply = (cabinList.optString("NeedApply"));// 是否需要申请
                                    mCabins.ThreepartyCode = (cabinList.optString("ThreepartyCode").toString());// 是否三方预订
                                    // Every cabin parsed from this endpoint starts enabled.
                                    mCabins.setEnable(true);
                                    mFlights.cabins.add(mCabins);
                                }
                                // Sorts this flight's cabins in place by settlement price before
                                // the flight is stored.
                                PriceAsc(mFlights.cabins);
                                mFlightInfo.flightsList.add(mFlights);
                            }
                        }
                        if (callBack != null) {
                            callBack.finshed("0", HMCommon.SUCCESS, mFlightInfo);
                        }
                    } else if (code.equals("99999")) {
                        if (callBack != null) {
                            String[] strDate = date.split("-");
                            String mag = "非常抱歉，" + strDate[0] + "年" + strDate[1] + "月" + strDate[2] + "日航班已售完，请重新查询。";
                            callBack.finshed("99999", mag, mFlightInfo);
                        }
                    } else {
                        // Any code other than "0" and "99999" is reported as "1" with the
                        // no-direct-flights message.
                        if (callBack != null) {
                            callBack.finshed("1", "已无直飞航班,请重新查询", mFlightInfo);
                        }
                    }
                } catch (Exception e) {
                    Log.e("预订接口异常", "" + e);
                    if (callBack != null) {
                        callBack.finshed("3", HMCommon.FAILED, mFlightInfo);
                    }
                }
            }

            @Override
            public void onFailed(String result) {
                if (callBack != null) {
                    callBack.finshed("2", HMCommon.TIMEOUT, mFlightInfo);
                }
            }
        });
    }


    /**
     * Static, so all calls of the first overload share it as the loop key for carriers and
     * airports.
     */
    private static String namekey = "";
    /**
     * Static as well. It holds the date of the most recent call of the first overload, and the
     * "99999" message of any pending reply reads whatever value was stored last.
     */
    private static String date = "";

    /**
     * 获取航班列表信息
     *
     * @param context
     * @param queryInfo
     * @param orderMap
     * @param departTime
     * @param carrier
     * @param departPort
     * @param arrPort
     * @param channel
     * @param isReturn
     * @param isChange
     * @param callBack
     */
    public static void getPlaneData(Context context, AirportQueryInfo queryInfo, Map<String, String> orderMap,
                                    String departTime, String carrier, String departPort, String arrPort,
                                    String channel, boolean isReturn, boolean isChange, finshedCallBack callBack) {
        SharedPreferences sp = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String company_id = sp.getString("company_id", "");
        // customer_type is passed to the response parser, where "1" selects bareGPrice instead of
        // barePrice as a flight's lowest price.
        String customer_type = sp.getString("customer_type", "");//企业客户类型
        HashMap<String, Object> mHashMap = new HashMap<>();
        String url = "";
        // A qunar rebooking goes to the change URL with the order number, tuuid and new date taken
        // from orderMap. It sends no companyCode or channel, and its keys are not transformed
        // before sending.
        if (isChange && "qunar".equals(channel)) {//改签 选择qunar
            url = NewURL_RequestCode.QUNA_PLANE_CHANGE_URL;
            // With a null or empty orderMap the order fields and changeDate are omitted, and only
            // the carrier, time and airport filters are sent.
            if (orderMap != null && orderMap.size() != 0) {
                mHashMap.put("order_no", orderMap.get("order_resid"));
                mHashMap.put("tuuid", orderMap.get("tuuid"));
                if (isReturn) {
                    mHashMap.put("changeDate", queryInfo.getReturnDate());
                } else {
                    mHashMap.put("changeDate", queryInfo.getFlightDate());
                }
            }
            mHashMap.put("carrier", carrier);
            mHashMap.put("dpttime", departTime);
            mHashMap.put("dptport", departPort);
            mHashMap.put("arrport", arrPort);

        } else {
            // The default URL set here is kept only for non-qunar rebookings; plain searches
            // replace it with the common server URL further down.
            url = NewURL_RequestCode.QUNA_PLANE_FLIGHT_URL;
            if (isReturn) {
                mHashMap.put("dpt", queryInfo.getArrCityCode());
                mHashMap.put("arr", queryInfo.getDepCityCode());
                mHashMap.put("date", queryInfo.getReturnDate());

            } else {
                mHashMap.put("dpt", queryInfo.getDepCityCode());
                mHashMap.put("arr", queryInfo.getArrCityCode());
                mHashMap.put("date", queryInfo.getFlightDate());
            }
            mHashMap.put("companyCode", company_id);
            // Channel precedence: travelType "2" or flagLogo 1 forces "tripg"; otherwise a
            // non-empty channel argument is used; otherwise "tripg" is sent only for a rebooking;
            // otherwise no channel key is sent. A null travelType throws here, before any request
            // is made.
            if (queryInfo.travelType.equals("2") || queryInfo.flagLogo == 1) {
                mHashMap.put("channel", "tripg");
            } else {
                if (channel != null && !channel.equals("")) {
                    mHashMap.put("channel", channel);
                } else if (isChange) {
                    mHashMap.put("channel", "tripg");
                }
            }
            // Applies only to non-qunar rebookings, which dereference orderMap, so orderMap must
            // not be null. The carrier put here is replaced by the carrier argument on the next
            // statement, so only the price from orderMap remains in the request.
            if (isChange && !"qunar".equals(channel)) {
                mHashMap.put("carrier", orderMap.get("order_company"));
                mHashMap.put("price", orderMap.get("ptticket_price"));
            }
            mHashMap.put("carrier", carrier);
            mHashMap.put("dpttime", departTime);
            mHashMap.put("dptport", departPort);
            mHashMap.put("arrport", arrPort);
            // Plain searches go to the common server with the GetFlightList tag and version 1.0,
            // and keep their raw keys. Rebookings instead have their keys rewritten by
            // getNewKeyByHashMap with "planeModel".
            if (!isChange) {
                url = NewURL_RequestCode.PLANE_SERVER_COMMON;
                mHashMap.put("_tag_", "TMC.WebAPI.GetFlightList");
                mHashMap.put("_version_", "1.0");
            } else {
                mHashMap = CommonMethod.getNewKeyByHashMap(mHashMap, "planeModel");
            }
        }
        Log.e("QUNA_PLANE", "请求URL--->" + url + mHashMap.toString());
        // Only plain searches use the header-sending POST. Both paths share getFlightListCallBack,
        // which uses isChange to decide whether the reply is wrapped in Code and Result.
        if(!isChange) {
            HttpUtil.sendPostRequestWithHeader(context, url, mHashMap, getFlightListCallBack(customer_type, queryInfo, channel, isReturn, isChange, callBack));
        }else{
            HttpUtil.sendPostRequest(context, url, mHashMap, getFlightListCallBack(customer_type, queryInfo, channel, isReturn, isChange, callBack));
        }

    }

    /**
     * 获取仓位信息
     *
     * @param context
     * @param queryInfo
     * @param flightNum
     * @param channel
     * @param price
     * @param isReturn
     * @param isChange
     * @param callBack  舱位回调
     */
    public static void getCabinDataInfo(Context context, AirportQueryInfo queryInfo, String flightNum,
                                        String channel, String price, boolean isReturn, boolean isChange, CabinsCallBack callBack) {
        SharedPreferences sp = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String company_id = sp.getString("company_id", "");
        String customer_type = sp.getString("customer_type", "");//企业客户类型
        HashMap<String, Object> mHashMap = new HashMap<>();
        // Same return-leg swap as the flight search: the arrival city becomes the departure and
        // the return date is used.
        if (isReturn) {
            mHashMap.put("dpt", queryInfo.getArrCityCode());
            mHashMap.put("arr", queryInfo.getDepCityCode());
            mHashMap.put("date", queryInfo.getReturnDate());

        } else {
            mHashMap.put("dpt", queryInfo.getDepCityCode());
            mHashMap.put("arr", queryInfo.getArrCityCode());
            mHashMap.put("date", queryInfo.getFlightDate());
        }
        mHashMap.put("flightNum", flightNum);
        mHashMap.put("companyCode", company_id);
        // Channel precedence matches the second getPlaneData overload: forced "tripg", then the
        // given channel, then "tripg" only for a rebooking, else no channel key.
        if (queryInfo.travelType.equals("2") || queryInfo.flagLogo == 1) {
            mHashMap.put("channel", "tripg");
        } else {
            if (channel != null && !channel.equals("")) {
                mHashMap.put("channel", channel);
            } else if (isChange) {
                mHashMap.put("channel", "tripg");
            }
        }
        // The original ticket price is sent only when rebooking through a channel other than
        // qunar, including a null or empty channel.
        if (isChange && !"qunar".equals(channel)) {
            mHashMap.put("price", price);
        }
        String url = NewURL_RequestCode.QUNA_PLANE_CABINS_URL;
        // Plain cabin queries use a GET with headers to the common server, tagged
        // GetFlightListInfo, with raw keys. Rebookings use a plain GET to the cabins URL with keys
        // rewritten by getNewKeyByHashMap.
        if (!isChange) {
            url = NewURL_RequestCode.PLANE_SERVER_COMMON;
            mHashMap.put("_tag_", "TMC.WebAPI.GetFlightListInfo");
            mHashMap.put("_version_", "1.0");
            HttpUtil.sendGetRequestWithHeader(context, url, mHashMap, getCabinsListCallBack(customer_type, isChange, callBack));
        } else {
            HttpUtil.sendGetRequest(context, url, CommonMethod.getNewKeyByHashMap(mHashMap, "planeModel"),
                    getCabinsListCallBack(customer_type, isChange, callBack));
        }
    }

    /**
     * 按结算价升序排序
     *
     * @param cabins
     */
    private static void PriceAsc(List<Cabins> cabins) {
        // Bubble sort in place, ascending by SPrice; cabins swap only when strictly greater, so
        // equal prices keep their order. An SPrice that is null or not numeric counts as 0 and
        // moves to the front. Example: "800", "", "500" become 800, 0, 500; the first pass swaps
        // to "", 800, 500 and then to "", 500, 800, and the second pass changes nothing.
        int orginLength = cabins.size();
        for (int i = 0; i < orginLength - 1; i++) {
            for (int j = 0; j < orginLength - i - 1; j++) {
                Cabins current = cabins.get(j);
                Cabins next = cabins.get(j + 1);
                double currentPric = 0;
                double nextPrice = 0;
                try {
                    currentPric = Double.parseDouble(current.getSPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    nextPrice = Double.parseDouble(next.getSPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (currentPric > nextPrice) {
                    cabins.set(j, next);
                    cabins.set(j + 1, current);
                }
            }
        }
    }

    /**
     * 仓位回调信息
     *
     * @param customer_type
     * @param isChange
     * @param callBack
     * @return
     */
    private static HttpUtil.HttpBack getCabinsListCallBack(final String customer_type, final boolean isChange,
                                                           final CabinsCallBack callBack) {

        // Parses a cabin reply. Plain queries carry the payload under "Result", while rebooking
        // replies are read at the top level.
        return new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                Log.e("QUNA_PLANE", "仓位列表返回数据--->" + result.toString());
                // A fresh list per reply. An empty result string produces no callback at all.
                List<Cabins> mList = new ArrayList<>();
                if (result != null && !result.equals("")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject resultObj = object;
                        // For plain queries a missing Result object reports "1" with the no-cabins
                        // message.
                        if (!isChange) {
                            resultObj = object.optJSONObject("Result");
                            if (resultObj == null && callBack != null) {
                                callBack.finshed("1", "已无舱位,请重新查询", mList);
                                return;
                            }
                        }
                        // statusCode is read as a string and must equal "200"; anything else,
                        // including a missing value, ends as "1".
                        String code = resultObj.optString("statusCode");
                        if (code != null && code.equals("200")) {
                            // "#0" formats a discount as a whole number with no decimals.
                            DecimalFormat df = new DecimalFormat("#0");
                            JSONArray array = resultObj.optJSONArray("data");
                            if (array == null || array.length() == 0) {
                                if (callBack != null) {
                                    callBack.finshed("1", "已无舱位,请重新查询", mList);
                                }
                            } else {
                                // Marks whether the first economy cabin is still to be found for
                                // the isShow rule below.
                                boolean flag = true;
                                for (int i = 0; i < array.length(); i++) {
                                    Cabins mCabins = new Cabins();
                                    mCabins.TypeName = (array.getJSONObject(i).optString("TypeName"));//舱位类型
                                    mCabins.APrice = (array.getJSONObject(i).optString("APrice"));//销售价
                                    mCabins.SPrice = (array.getJSONObject(i).optString("SPrice"));//结算价
                                    mCabins.GPrice = (array.getJSONObject(i).optString("GPrice"));//同行价
                                    mCabins.LPrice = (array.getJSONObject(i).optString("LPrice"));//公布价
                                    mCabins.CName = (array.getJSONObject(i).optString("Name"));//舱位名称
                                    mCabins.laggugeRule = (array.optJSONObject(i).optString("Allow"));//行李额信息
                                    mCabins.ThreepartyCode = (array.getJSONObject(i).optString("ThreepartyCode"));//是否三方预订
                                    // For customer_type "1", a cabin whose GDisc is exactly "100"
                                    // is skipped and never added to the list. Otherwise Disc
                                    // becomes GDisc × Disc / 100 rounded to a whole number, for
                                    // example GDisc 95 and Disc 80 give 76. An empty GPrice or an
                                    // unparseable value gives an empty Disc.
                                    if ("1".equals(customer_type)) {//同行价
                                        if (!"100".equals(array.getJSONObject(i).optString("GDisc"))) {
                                            if (mCabins.GPrice == null || mCabins.GPrice.equals("")) {
                                                mCabins.Disc = "";
                                            } else {
                                                try {
                                                    //同行折扣 = GDisc * Disc / 100
                                                    mCabins.Disc = df.format((Double.parseDouble(array.getJSONObject(i).optString("GDisc"))
                                                            * Double.parseDouble(array.getJSONObject(i).optString("Disc"))) / 100);
                                                } catch (NumberFormatException e) {
                                                    mCabins.Disc = "";
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {//跳过GDisc为100的舱位
                                            continue;
                                        }

                                    } else if (mCabins.ThreepartyCode != null && !mCabins.ThreepartyCode.equals("")
                                            && !mCabins.ThreepartyCode.equals("null") && mCabins.APrice != null
                                            && !"".equals(mCabins.APrice) && !"null".equals(mCabins.APrice)
                                            && Double.parseDouble(mCabins.APrice) > 0) {

                                        // For a three-party cabin with a positive sale price, Disc
                                        // is recomputed as APrice / LPrice × 100, rounded to a
                                        // whole number; APrice 650 and LPrice 1000 give 65. If
                                        // LPrice cannot be parsed, the server's Disc is used
                                        // instead.
                                        try {
                                            mCabins.Disc = (new DecimalFormat("#0")).format((Double.parseDouble(mCabins.APrice) / Double.parseDouble(mCabins.LPrice)) * 100);
                                        } catch (NumberFormatException e) {
                                            mCabins.Disc = (array.getJSONObject(i).optString("Disc"));//当前折扣
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // All remaining cabins take the server's Disc as is.
                                        mCabins.Disc = (array.getJSONObject(i).optString("Disc"));//当前折扣
                                    }

                                    mCabins.CLCabin = (array.getJSONObject(i).optString("LCabin"));//对应low端的舱位名称
                                    mCabins.CStatus = (array.getJSONObject(i).optString("Status"));//数量
                                    mCabins.Origin = (array.getJSONObject(i).optString("Origin"));//是否是去哪
                                    mCabins.barePriceBK = (array.getJSONObject(i).optString("barePriceBK"));
                                    // For customers other than "1" and cabins not from qunar, only
                                    // the first cabin with TypeName "经济舱" in the reply gets isShow
                                    // true and every later one gets false. Other cabins keep
                                    // whatever isShow the Cabins constructor gives.
                                    if (!"1".equals(customer_type) && !"qunar".equals(mCabins.Origin)) {
                                        // 只有第一个经济舱显示
                                        if (mCabins.TypeName.equals("经济舱") && flag) {
                                            mCabins.isShow = true;
                                            flag = false;
                                        } else {
                                            mCabins.isShow = false;
                                        }
                                    }
                                    mCabins.Descr = (array.optJSONObject(i).optString("Descr"));
                                    mCabins.LogTxt = (array.optJSONObject(i).optString("LogTxt"));
                                    //ExtData
                                    JSONObject ExtDatas = array.getJSONObject(i).optJSONObject("ExtData");
                                    // ExtData fields are copied one by one when the object is
                                    // present; otherwise they stay as the constructor left them.
                                    if (ExtDatas != null) {
                                        mCabins.businessExt = ExtDatas.optString("businessExt");
                                        mCabins.barePrice = ExtDatas.optString("barePrice");
                                        mCabins.price = ExtDatas.optString("price");
                                        mCabins.vppr = ExtDatas.optString("vppr");
                                        mCabins.basePrice = ExtDatas.optString("basePrice");
                                        mCabins.policyType = ExtDatas.optString("policyType");
                                        mCabins.policyId = ExtDatas.optString("policyId");
                                        mCabins.prtag = ExtDatas.optString("prtag");
                                        mCabins.cabin = ExtDatas.optString("cabin");
                                        mCabins.wrapperId = ExtDatas.optString("wrapperId");
                                        mCabins.domain = ExtDatas.optString("domain");
                                        mCabins.bprtag = ExtDatas.optString("bprtag");
                                    }
                                    mList.add(mCabins);
                                }
                                // Reports "0" even when every cabin was skipped by the GDisc rule,
                                // in which case the list is empty.
                                if (callBack != null) {
                                    callBack.finshed("0", HMCommon.SUCCESS, mList);
                                }
                            }
                        } else {
                            if (callBack != null) {
                                callBack.finshed("1", "已无舱位,请重新查询", mList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.finshed("2", HMCommon.FAILED, mList);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String result) {
                // On a transport failure the callback gets a new empty list.
                if (callBack != null) {
                    callBack.finshed("3", HMCommon.TIMEOUT, new ArrayList<Cabins>());
                }
            }
        };
    }

    /**
     * 航班列表回调
     *
     * @param customer_type 客户类型
     * @param queryInfo     查询条件
     * @param channel
     * @param isReturn      去程||返程
     * @param isChange      改签||预订
     * @param callBack
     * @return
     */
    private static HttpUtil.HttpBack getFlightListCallBack(final String customer_type, final AirportQueryInfo queryInfo,
                                                           final String channel, final boolean isReturn, final boolean isChange, final finshedCallBack callBack) {
        // Parses a flight-list reply into a new FlightInfo. Plain queries are wrapped in Code and
        // Result, while rebooking replies start at the inner code.
        return new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                Log.e("QUNA_PLANE", "机票列表返回数据--->" + result.toString());
                FlightInfo mFlightInfo = new FlightInfo();
                // An empty result string produces no callback.
                if (result != null && !result.equals("")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject resultObj = object;
                        if (!isChange) {
                            // Code is read with getInt, so a missing or non-numeric Code throws
                            // and ends as "3". Only 0 or 200 proceed; any other value reports "3"
                            // with the server's Message text.
                            int errorCode = object.getInt("Code");
                            if (errorCode == 0 || errorCode == 200) {
                                resultObj = object.optJSONObject("Result");
                                if (resultObj == null && callBack != null) {
                                    callBack.finshed("1", "已无查询航班,请重新查询", mFlightInfo);
                                    return;
                                }
                            } else {//报错
                                if (callBack != null) {
                                    callBack.finshed("3", object.optString("Message"), mFlightInfo);
                                    return;
                                }
                            }
                        }
                        // The inner code also accepts 0 or 200; any other value reports "1" with a
                        // message that depends on isChange.
                        int code = resultObj.getInt("code");
                        if (code == 0 || code == 200) {
                            JSONObject objDate = resultObj.optJSONObject("result");
                            // When the inner result object is absent, no callback is made.
                            if (objDate != null) {
                                // getJSONArray throws when flightinfos is missing, so that case
                                // ends in the catch as "3".
                                JSONArray array = objDate.getJSONArray("flightinfos");
                                // optInt yields 0 for a missing code, so an absent inner code is
                                // treated as success.
                                int objcode = objDate.optInt("code");
                                if (objcode == 0) {
                                    if (array == null || array.length() == 0) {
                                        if (callBack != null) {
                                            callBack.finshed("1", "已无查询航班,请重新查询", mFlightInfo);
                                        }
                                    } else {
                                        mFlightInfo.airPortHashMap.clear();
                                        mFlightInfo.chHashMap.clear();
                                        mFlightInfo.flightsList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            //航班信息
                                            Flights mFlights = new Flights();
                                            // Each flight adds two airport entries keyed by its
                                            // departure and arrival codes, with the airport name
                                            // used as both the full and the short name. A later
                                            // flight with the same code replaces the earlier
                                            // entry.
                                            mFlights.FDepCity = (array.getJSONObject(i).optString("dpt"));
                                            mFlights.FArrCity = (array.getJSONObject(i).optString("arr"));
                                            //机场
                                            Airport mAirport1 = new Airport();
                                            mAirport1.AirPort = mFlights.FDepCity;
                                            mAirport1.AFull = (array.getJSONObject(i).optString("dptAirport"));//机场中文名称
                                            mAirport1.ARef = (array.getJSONObject(i).optString("dptAirport"));//机场中文名称
                                            mFlightInfo.airPortHashMap.put(mFlights.FDepCity, mAirport1);
                                            Airport mAirport2 = new Airport();
                                            mAirport2.AirPort = mFlights.FArrCity;
                                            mAirport2.AFull = (array.getJSONObject(i).optString("arrAirport"));//机场中文名称
                                            mAirport2.ARef = (array.getJSONObject(i).optString("arrAirport"));//机场中文名称
                                            mFlightInfo.airPortHashMap.put(mFlights.FArrCity, mAirport2);
                                            mFlights.DepTower = (array.getJSONObject(i).optString("dptTerminal"));//出发航站楼
                                            mFlights.ArrTower = (array.getJSONObject(i).optString("arrTerminal"));//到达航站楼
                                            mFlights.FDepTime = (array.getJSONObject(i).optString("dptTime"));//起飞时间
                                            mFlights.FArrTime = (array.getJSONObject(i).optString("arrTime"));//到达时间
                                            mFlights.FCarrier = (array.getJSONObject(i).optString("carrier"));//承运航空公司二字码
                                            JSONObject cariers = array.getJSONObject(i).optJSONObject("carrierinfo") == null ? null : array.getJSONObject(i).optJSONObject("carrierinfo");//航空公司详细信息
                                            //航司
                                            Carriers mCarriers = new Carriers();
                                            // The carrier map gets an entry only when carrierinfo
                                            // is present, keyed by the flight's carrier code;
                                            // later flights of the same carrier replace it.
                                            if (cariers != null) {
                                                mCarriers.Carrier = (cariers.optString("word_code"));
                                                mCarriers.CFull = (cariers.optString("cn_name"));
                                                mCarriers.CRef = (cariers.optString("cn_abb"));
                                                mFlightInfo.chHashMap.put(mFlights.FCarrier, mCarriers);
                                            }
                                            mFlights.FNo = (array.getJSONObject(i).optString("flightNum"));//航班号
                                            mFlights.Tax = (array.getJSONObject(i).optString("arf"));//机建费
                                            mFlights.Fuel = (array.getJSONObject(i).optString("tof"));//燃油费
                                            mFlights.FAircraftCode = (array.getJSONObject(i).optString("planetype"));//机型编码
                                            mFlights.FAircraft = (array.getJSONObject(i).optString("flightTypeFullName"));//机型
                                            mFlights.FIsShare = (array.getJSONObject(i).optString("codeShare"));//是否是共享航班
                                            mFlights.FSFNo = (array.getJSONObject(i).optString("actFlightNum"));//实际承运航班号
                                            // The operating carrier is the first two characters of
                                            // the actual flight number, for example "XY1234" gives
                                            // "XY". An empty value leaves SCarrier unset.
                                            if (mFlights.FSFNo.length() > 0) {
                                                mFlights.SCarrier = (mFlights.FSFNo.substring(0, 2));//实际承运航空公司二字码
                                            }
                                            mFlights.Stop = (array.getJSONObject(i).optString("stop"));//经停站数量
                                            mFlights.StopName = (array.getJSONObject(i).optString("stopCityName"));//经停城市
                                            // Customers other than "1" see barePrice as the lowest
                                            // price; type "1" sees bareGPrice.
                                            if (!"1".equals(customer_type)) {//非同行
                                                mFlights.LowestPrice = (array.getJSONObject(i).optString("barePrice"));//最低舱位结算价格
                                            } else {//同行
                                                mFlights.LowestPrice = (array.getJSONObject(i).optString("bareGPrice"));//最低价
                                            }
                                            // optDouble yields NaN when discount is missing.
                                            mFlights.discount = (array.getJSONObject(i).optDouble("discount"));//折扣
                                            mFlights.Meal = (array.getJSONObject(i).optString("meal"));//是否有餐
                                            // The flight date comes from the query; in qunar
                                            // rebooking it may be replaced below by a cabin's
                                            // ExtData startDate, and the last cabin that has
                                            // ExtData decides.
                                            if (isReturn) {
                                                mFlights.FDate = queryInfo.getReturnDate();
                                            } else {
                                                mFlights.FDate = queryInfo.getFlightDate();
                                            }
                                            //舱位列表
                                            if (isChange && "qunar".equals(channel)) {//改签 选择qunar
                                                List<Cabins> cabinsList = new ArrayList<>();
                                                JSONArray arrayCabins = array.getJSONObject(i).optJSONArray("cabins");
                                                // A flight without a "cabins" array gets an empty
                                                // cabin list.
                                                for (int x = 0; arrayCabins != null && x < arrayCabins.length(); x++) {
                                                    Cabins mCabins = new Cabins();
                                                    mCabins.TypeName = (arrayCabins.getJSONObject(x).optString("TypeName"));//舱位类型
                                                    mCabins.APrice = (arrayCabins.getJSONObject(x).optString("APrice"));//销售价
                                                    mCabins.SPrice = (arrayCabins.getJSONObject(x).optString("SPrice"));//结算价
                                                    mCabins.GPrice = (arrayCabins.getJSONObject(x).optString("GPrice"));//同行价
                                                    mCabins.LPrice = (arrayCabins.getJSONObject(x).optString("LPrice"));//公布价
                                                    mCabins.CName = (arrayCabins.getJSONObject(x).optString("Name"));//舱位名称
                                                    mCabins.ThreepartyCode = (arrayCabins.getJSONObject(x).optString("ThreepartyCode"));//是否三方预订
                                                    // optString gives "" for a missing ThreepartyCode,
                                                    // so such cabins take Disc, while cabins with a
                                                    // three-party code take ADisc.
                                                    if (mCabins.ThreepartyCode != null && !mCabins.ThreepartyCode.equals("")) {
                                                        mCabins.Disc = (arrayCabins.getJSONObject(x).optString("ADisc"));//当前折扣
                                                    } else {
                                                        mCabins.Disc = (arrayCabins.getJSONObject(x).optString("Disc"));//当前折扣
                                                    }
                                                    mCabins.CLCabin = (arrayCabins.getJSONObject(x).optString("LCabin"));//对应低端的舱位名称
                                                    mCabins.CStatus = (arrayCabins.getJSONObject(x).optString("Status"));//数量
                                                    mCabins.Origin = (arrayCabins.getJSONObject(x).optString("Origin"));//是否是去哪
                                                    mCabins.Descr = (arrayCabins.getJSONObject(x).optString("Descr"));
                                                    mCabins.LogTxt = (arrayCabins.getJSONObject(x).optString("LogTxt"));
                                                    //ExtData
                                                    JSONObject ExtDatas = arrayCabins.getJSONObject(x).optJSONObject("ExtData");
                                                    if (ExtDatas != null) {
                                                        // The whole ExtData object is also kept as a JSON
                                                        // string alongside the copied fields.
                                                        mCabins.ExtData = ExtDatas.toString();
                                                        mCabins.businessExt = ExtDatas.optString("businessExt");
                                                        mCabins.barePrice = ExtDatas.optString("barePrice");
                                                        mCabins.price = ExtDatas.optString("price");
                                                        mCabins.vppr = ExtDatas.optString("vppr");
                                                        mCabins.basePrice = ExtDatas.optString("basePrice");
                                                        mCabins.policyType = ExtDatas.optString("policyType");
                                                        mCabins.policyId = ExtDatas.optString("policyId");
                                                        mCabins.prtag = ExtDatas.optString("prtag");
                                                        mCabins.cabin = ExtDatas.optString("cabin");
                                                        mCabins.wrapperId = ExtDatas.optString("wrapperId");
                                                        mCabins.domain = ExtDatas.optString("domain");
                                                        mFlights.FDate = ExtDatas.optString("startDate");//开始查询时间
                                                    }
                                                    cabinsList.add(mCabins);
                                                }
                                                mFlights.cabins = cabinsList;
                                            }
                                            mFlightInfo.flightsList.add(mFlights);
                                        }
                                        // Success is reported only after every flight has been
                                        // parsed, with flights in the reply's order.
                                        if (callBack != null) {
                                            callBack.finshed("0", HMCommon.SUCCESS, mFlightInfo);
                                        }
                                    }
                                } else {
                                    // A non-zero code inside result is reported as no flights
                                    // found.
                                    if (callBack != null) {
                                        callBack.finshed("1", "已无查询航班,请重新查询", mFlightInfo);
                                    }
                                }
                            }
                        } else {
                            if (callBack != null) {
                                // A rejected inner code gets the no-rebooking-flights message for
                                // changes and the no-flights message for searches.
                                if (isChange) {
                                    callBack.finshed("1", "已无改签航班,请重新查询", mFlightInfo);
                                } else {
                                    callBack.finshed("1", "已无查询航班,请重新查询", mFlightInfo);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("预订接口异常", "" + e);
                        if (callBack != null) {
                            callBack.finshed("3", HMCommon.FAILED, mFlightInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String result) {
                // A transport failure reports "2" with TIMEOUT and an empty FlightInfo.
                if (callBack != null) {
                    callBack.finshed("2", HMCommon.TIMEOUT, new FlightInfo());
                }
            }
        };
    }
}
