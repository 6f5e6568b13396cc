/*
 * Wraps a web-view city picker: init starts device location, builds the picker and creates a
 * handler; show opens the picker and routes the chosen city back to the caller. The current city
 * and coordinates are pushed into the picker whenever a location fix arrives. A selection is
 * packed into a Message with the caller's request code and handled by CityInfoHandler, which
 * builds a CityInfoModel and passes it to the CityInfoBack registered through getInfo. Calls must
 * run init first, and getInfo before any selection arrives.
 */
package com.example.tripggroup.approval.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.apicloud.WebView.CityInfoInterface;
import com.example.tripggroup.apicloud.WebView.CityInfoWebView;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.litesuits.orm.db.utils.DataUtil;

import org.json.JSONException;
import org.json.JSONObject;

//城市选择

public class CityInfoWebViewHelper {

    private CityInfoWebView cityInfoWebView = null;
    private CityInfoBack cityInfoBack;
    /**
     * Reused for every location fix; each fix overwrites the same three keys before being sent to
     * the picker.
     */
    private JSONObject paramObj;
    private CityInfoHandler myHandler;

    public void init(final Activity activity, WebView webView, String url) {
        paramObj = new JSONObject();
        // The callback refers to cityInfoWebView through the field, which is assigned just after
        // this call.
        LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
            @Override
            public void back(AMapLocation location, String errorInfo) {
                String cityName = location.getCity();//城市信息
                Double la = location.getLatitude();//纬度
                Double lo = location.getLongitude();//经度
                try {
                    paramObj.put("currentCity", cityName);
                    paramObj.put("latitude", la);
                    paramObj.put("longitude", lo);
                    cityInfoWebView.setCurrentInfo(paramObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(DataUtil.TAG, "onSuccseeLocation: " + cityName + "----" + la + "----" + lo);
            }
        });
        cityInfoWebView = new CityInfoWebView();
        cityInfoWebView.initView(activity, webView, url, new JSONObject());
        // The no-argument Handler binds to the calling thread's Looper, so init must run on such a
        // thread and results are delivered there.
        myHandler = new CityInfoHandler();
    }

    public void endLocation() {
        // Stops the shared LocationUtil instance, not just this helper's request.
        LocationUtil.getInstance().stopLocation();
    }

    public void show(final int code) {
        // Without init there is no picker, so the call does nothing.
        if (cityInfoWebView == null) return;
        cityInfoWebView.show();
        // Replaces the callback on each show, so only the latest code is reported.
        cityInfoWebView.setCallFunc(new CityInfoInterface() {
            @Override
            public void getSelectedCityInfo(JSONObject cityInfoObj) {
                Bundle bundle = new Bundle();
                // optString yields an empty string for a missing key, so the Bundle never holds
                // null for these three values.
                bundle.putString("dataValue", cityInfoObj.optString("dataValue"));
                bundle.putString("dataSzm", cityInfoObj.optString("dataSzm"));
                bundle.putString("dataCityName", cityInfoObj.optString("dataCityName"));
                bundle.putInt("code", code);
                Message message = new Message();
                message.setData(bundle);
                // Posting through the handler moves the result from the picker's callback thread
                // to the handler's thread.
                myHandler.sendMessage(message);
            }
        });
    }


    public void getInfo(CityInfoBack cm) {
        this.cityInfoBack = cm;
    }

    class CityInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String value = bundle.getString("dataValue");
            String szm = bundle.getString("dataSzm");
            String withOutCity = bundle.getString("dataCityName");
            int code = bundle.getInt("code");
            CityInfoModel cityInfo = new CityInfoModel();
            cityInfo.setCityName(value);
            cityInfo.setCityCode(szm);
            cityInfo.setWithOutCity(withOutCity);
            // cityInfoBack is set only by getInfo; the handler assumes it was called beforehand.
            cityInfoBack.back(code, cityInfo);
        }
    }

    public interface CityInfoBack {
        void back(int code, CityInfoModel cityInfo);
    }

    /**
     * Inner class, so instances need a helper; cityName comes from dataValue, cityCode from
     * dataSzm and withOutCity from dataCityName.
     */
    public class CityInfoModel {
        String cityName;
        String cityCode;
        String withOutCity;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getWithOutCity() {
            return withOutCity;
        }

        public void setWithOutCity(String withOutCity) {
            this.withOutCity = withOutCity;
        }
    }

    /**
     * Requires init to have run, unlike show, which checks for it.
     */
    public boolean isOpen() {
        return cityInfoWebView.isOpen();
    }

    public void hide() {
        cityInfoWebView.hide();
    }

}
