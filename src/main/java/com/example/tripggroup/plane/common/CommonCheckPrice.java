/*
 * Runs a price check for a chosen flight: commonCheckPrice copies the booking fields of a
 * CommonCheckPriceModel into request parameters, records them as JSON and sends a GET request.
 * When the reply has code 0 and bookingStatus BOOKING_SUCCESS, it fills a new
 * FlightChangeExplainModel from the first flight segment, extInfo and the first ADU price entry.
 * It then hands that model to CheckPrice.onSuccess together with any changed bare price. Other
 * status replies and network failures go to onFailure with a rebooking message. The model gets
 * most of the fields that CommonFlightChangeExplain.Explain later sends.
 */
package com.example.tripggroup.plane.common;

import android.content.Context;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.model.CommonCheckPriceModel;
import com.example.tripggroup.plane.model.FlightChangeExplainModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonCheckPrice {
    /**
     * Overwritten by every commonCheckPrice call with that call's parameters before the request
     * goes out, so it holds the latest request even when that request later fails.
     */
    public static String bookkrequestInfo = "";//预定接口info

    /**
     * Shared across calls; each successful booking reply replaces it with a new instance, and that
     * instance is the one passed to onSuccess.
     */
    private static FlightChangeExplainModel model;// 取签改说明 请求数据
    //核价接口
    public static void commonCheckPrice(Context context, CommonCheckPriceModel commonModel, final CheckPrice callBack) {
        // Kept final for the reply callback, where it is parsed with Double.parseDouble, so the
        // client's bare price must be numeric text.
        final String bare_price = commonModel.getBarePrice();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ticketPrice", commonModel.getTicketPrice());
        params.put("barePrice", commonModel.getBarePrice());
        params.put("price", commonModel.getPrice());
        params.put("basePrice", commonModel.getBasePrice());
        params.put("businessExt", commonModel.getBusinessExt());
        params.put("tag", commonModel.getTag());
        params.put("carrier", commonModel.getCarrier());
        params.put("flightNum", commonModel.getFlightNum());
        params.put("cabin", commonModel.getCabin());

        params.put("from", commonModel.getFrom());
        params.put("to", commonModel.getTo());
        params.put("policyType", commonModel.getPolicyType());
        params.put("wrapperId", commonModel.getWrapperId());
        params.put("startTime", commonModel.getStartTime());

        params.put("policyId", commonModel.getPolicyId());
        params.put("dptTime", commonModel.getDptTime());
        params.put("client", commonModel.getClient());

        bookkrequestInfo = new JSONObject(params).toString();

        //核价接口
        HttpUtil.sendGetRequest(context,
                NewURL_RequestCode.QUNA_PLANE_BK_URL,
                params, new HttpUtil.HttpBack() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String result) {
                        // With a null result neither callback is called.
                        if (result != null) {
                            try {
                                // optInt yields 0 when code is absent, so a reply without a code
                                // passes this test and is judged by its result object.
                                JSONObject objJson = new JSONObject(result.toString());
                                //结果码为 0
                                if (objJson.optInt("code") == 0) {
                                    //返回数据不为空
                                    if (objJson.optJSONObject("result") != null) {
                                        //订单状态为已预订
                                        if ("BOOKING_SUCCESS".equals(objJson.optJSONObject("result").optString("bookingStatus"))) {
                                            JSONObject sesultObj = objJson.optJSONObject("result");
                                            // Read with optJSONArray, so a reply without
                                            // flightInfo yields null and leaves the segment
                                            // fields unset.
                                            JSONArray flightInfo = sesultObj
                                                    .optJSONArray("flightInfo");

                                            // Created only after the booking status check passes,
                                            // so replies that fail it leave the previous model in
                                            // place.
                                            model = new FlightChangeExplainModel();

                                            //出发地
                                            if (flightInfo != null && flightInfo.length() > 0) {

                                                // Only the first entry of flightInfo is read; later
                                                // segments are ignored.
                                                model.setArr(flightInfo.getJSONObject(0)
                                                        .optString("arr"));
                                                model.setDpt(flightInfo.getJSONObject(0)
                                                        .optString("dpt"));
                                                model.setFlightNum(flightInfo.getJSONObject(0)
                                                        .optString("flightNum"));
                                                model.setActFlightNum(flightInfo.getJSONObject(0)
                                                        .optString("actFlightNum"));
                                            }

                                            JSONObject extInfo = sesultObj
                                                    .optJSONObject("extInfo");
                                            if (extInfo != null) {

                                                // extInfo's startTime is stored as the model's date,
                                                // and clientId as its client.
                                                model.setClient(extInfo.optString("clientId"));
                                                model.setDate(extInfo.optString("startTime"));
                                                model.setPolicyId(extInfo.optString("policyId"));
                                                model.setCabin(extInfo.optString("cabin"));
                                            }

                                            JSONObject priceInfo = sesultObj
                                                    .optJSONObject("priceInfo");

                                            // Stays empty when priceInfo is missing, and the check
                                            // is then reported as failed.
                                            String serverBarePrice = "";
                                            if (priceInfo != null) {
                                                // Every price comes from priceInfo.priceTag.ADU[0];
                                                // its barePrice is read twice, once for the
                                                // comparison below and once as the model's
                                                // maxSellPrice.
                                                serverBarePrice = priceInfo.optJSONObject("priceTag").optJSONArray("ADU").getJSONObject(0).optString("barePrice");
                                                model.setWorkPrice(priceInfo.optJSONObject("priceTag").optJSONArray("ADU").getJSONObject(0).optString("policyPrice")); //结算价
                                                model.setPrintPrice(priceInfo.optJSONObject("priceTag").optJSONArray("ADU").getJSONObject(0).optString("viewPrice")); //票面价
                                                model.setMaxSellPrice(priceInfo.optJSONObject("priceTag").optJSONArray("ADU").getJSONObject(0).optString("barePrice"));//最大限价
                                                model.setMinSellprice(priceInfo.optJSONObject("priceTag").optJSONArray("ADU").getJSONObject(0).optString("packagePrice"));//直减金额
                                            }

                                            // Fixed tracking value that Explain later sends as
                                            // ex_track.
                                            model.setEx_track("youxuan");

                                            //比较原始价格和服务器查询的最新价格是否一致
                                            if (serverBarePrice.length() == 0) {
                                                // Also reached when priceInfo is present but the ADU
                                                // entry's barePrice is empty.
                                                callBack.onFailure("航班数据变化，请重新预订");
                                                return;
                                            }
                                            double clientBarePrice = Double.parseDouble(bare_price);
                                            double serverBarePriceDou = Double.parseDouble(serverBarePrice);
                                            // The comparison is numeric, so "1200" against
                                            // "1200.00" counts as equal and onSuccess gets an
                                            // empty serverPrice, while "1200" against "1250"
                                            // passes "1250".
                                            if (clientBarePrice == serverBarePriceDou) {
                                                callBack.onSuccess(result, model, "");

                                            } else {
                                                callBack.onSuccess(result, model, serverBarePrice);
                                            }


                                        } else {
                                            // Any bookingStatus other than BOOKING_SUCCESS,
                                            // including an absent one, is treated as changed
                                            // flight data.
                                            callBack.onFailure("航班数据变化，请重新预订");
                                        }
                                    } else {
                                        callBack.onFailure("航班数据变化，请重新预订");
                                    }
                                } else {
                                    callBack.onFailure("航班数据变化，请重新预订");
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only logged; neither callback is called.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // Network failures use the same text with a trailing full-width
                        // exclamation mark.
                        callBack.onFailure("航班数据变化，请重新预订！");
                    }
                });

    }

    /**
     * onSuccess gets the raw reply, the filled model and serverPrice, which is empty when the
     * server's bare price matches the client's and otherwise holds the new price text.
     */
    public interface CheckPrice {
        /**
         * 核价成功
         *
         * @param result
         */
        public void onSuccess(String result, FlightChangeExplainModel model, String serverPrice);
        /**
         * 核价失败
         *
         * @param errorInfo
         */
        public void onFailure(String errorInfo);

    }

}
