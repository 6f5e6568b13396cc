/*
 * Builds and sends the international Q-price quote request, then hands the raw response to a
 * callback. interHttpQRequest walks the first carriercount segments of the result model and every
 * leg inside each one. It turns each leg into a JSON route whose cabin comes from
 * FormatCabins.formatCabins, with the leg index as b and the segment index as c. The route array
 * is DES-encoded with Api.key, given character swaps, and sent as a GET together with cmd, carrier
 * and passenger code. The response is passed straight through on success, while a failure reaches
 * the callback only when its error is non-null.
 */
package com.example.tripggroup.interAirs.data;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.InterResultModel;
import com.example.tripggroup.interAirs.model.S1FlightModle;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpQMethod {

    /**
     * <补充:国际Q价的http请求>
     */
    public static void interHttpQRequest(final Context context, final InterResultModel interResultModel,
                                         int carriercount, final HFlightModle hModel,
                                         int pianTouType,final InterHttpQRequestCallback callback) {
        try {
            JSONArray routesarray = new JSONArray();
            // Running position across all segments, so routes form one flat array. For example,
            // two segments of two legs each fill positions 0 to 3.
            int a=0;

            // carriercount must not exceed the number of SFModels, or get(i) throws and the catch
            // below absorbs it.
            for (int i = 0;i < carriercount; i++) {
                // One map per segment, reused for each leg. Every put overwrites the previous
                // leg's value, and the JSONObject built from the map copies its entries at that
                // moment.
                Map<String, String> routemap = new HashMap<String, String>();
                SFModels sFModels = interResultModel.getfModels().getsFModels().get(i);
                for(int j = 0;j < sFModels.getS1FlightModle().size(); j++)
                {
                    routemap.put("Carrier", sFModels.getS1FlightModle()
                            .get(j).getAirline());
                    routemap.put("FlightNumber", sFModels.getS1FlightModle()
                            .get(j).getFlightNumString());
                    routemap.put("Cabin", FormatCabins.formatCabins(hModel,pianTouType,j,i));
                    routemap.put("Date", sFModels.getS1FlightModle()
                            .get(j).getDepDate());
                    routemap.put("DepartureCity", sFModels.getS1FlightModle()
                            .get(j).getDepAirCode());
                    routemap.put("ArrivalCity", sFModels.getS1FlightModle()
                            .get(j).getArrAirCode());
                    routesarray.put(a,new JSONObject(routemap));
                    a++;
                }
            }
            String s = routesarray.toString();
            Log.e("yang", "Q价routes-->" + s.toString());
            // After encoding, '=', '+' and '/' are swapped for '@', '-' and '_', because those
            // three characters otherwise carry meaning in a query string.
            String ss=DesCodeUtils.encode(Api.key,s).replace("=","@").replace("+","-").replace("/","_");
            Log.e("routes拼串说明加密----", ""+ss);
            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("cmd","qte");
            map.put("routes",ss);
            // The carrier parameter comes only from the first leg of the first segment.
            map.put("carrier",interResultModel.getfModels().getsFModels().get(0).getS1FlightModle()
                    .get(0).getAirline());
            map.put("psgCode","ADT");
            HashMap<String,Object> newMap=CommonMethod.getNewKeyByHashMap(map,"interPlaneQModel");
            //国际Q的机票请求
            String qURL=NewURL_RequestCode.PLANE_URL_TITLE+"/AirTicket/Eterm.aspx?";
            HttpUtil.sendGetRequest(context, qURL, newMap,
                    new HttpUtil.HttpBack() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onSucceed(String response) {
                            //成功回调
                            callback.onSuccess(response);
                        }
                        @Override
                        public void onFailed(String error) {
                            // A null error is dropped, so the callback hears nothing in that case.
                            if (error != null) {
                                callback.onFailure(error);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //国际机票详情页Q价请求后的回调接口，用以处理Q价结果数据
    public interface InterHttpQRequestCallback{

        void onFailure(String s);      //请求失败时调用

        /**
         * Receives the response body unparsed.
         */
        void onSuccess(String s);      //Q价完成返回数据
    }

}
