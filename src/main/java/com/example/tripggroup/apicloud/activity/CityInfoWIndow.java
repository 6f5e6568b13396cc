/*
 * Shows an HTML5 city picker page and returns the chosen entry to the activity that launched it.
 * If fine-location permission is granted, onCreate starts a location request whose callback
 * overwrites the current city and coordinate fields; otherwise it records that location is
 * unavailable. When the page sends an "init" request, init picks a cached JSON list from
 * SharedPreferences by the page's type and answers with that list, the location values and any
 * current city or info passed in by the caller. When the page fires "selectedCity", the listener
 * copies the entry into the launch intent and sets a result code chosen by the type that init
 * stored. It then finishes, so init has to run before a selection for the type to be known.
 */
package com.example.tripggroup.apicloud.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Window callbacks are supplied through the embedding SDK's ExternalActivity overrides.
 */
public class CityInfoWIndow extends ExternalActivity {

    private WebViewProvider webViewProvider;
    private TextView mProgress;
    //当前定位的城市
    public String currentCity ="";
    /**
     * Default coordinates, sent to the page until the location callback replaces them.
     */
    public Double longitude = 125.3247893;
    public Double latitude = 43.8868593;
    /**
     * Set by init from the page's request and read later by the selectedCity listener to choose
     * the result format.
     */
    private String type = "";
    /**
     * Not assigned anywhere else here, so init sends an empty string unless the launch intent
     * carries currentInfo.
     */
    private String currentInfo = "";
    /**
     * Becomes false when permission is missing and is passed to the page in init's response.
     */
    boolean accessFileLocaion = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //有权限才去获取定位信息
        if (isHasPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            //获取定位信息
            LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation loc, String locTime) {
                    currentCity = loc.getCity();
                    longitude = loc.getLongitude();
                    latitude = loc.getLatitude();
                }
            });
        } else {
                accessFileLocaion = false;
                ToaskUtils.showToast("没有定位权限，请到设置页面开启");
        }
        ;

        // A red text view is overlaid on the content and starts hidden; onProgressChanged and
        // onPageFinished update its text.
        this.mProgress = new TextView(this);
        this.mProgress.setTextColor(Color.RED);
        this.mProgress.setTextSize(20.0f);
        this.mProgress.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addContentView(this.mProgress, lp);

        bindSomething();
    }

    private void bindSomething() {
        this.addHtml5EventListener(new Html5EventListener("selectedCity") {

            @Override
            public void onReceive(WebViewProvider arg0, Object extra) {
                try {
                    Intent intent = getIntent();
                    // Concatenating with "" parses the extra through its string form, and a null
                    // extra becomes "null", which JSONObject rejects with JSONException.
                    JSONObject json = new JSONObject("" + extra);
                    String city = json.optString("dataValue");
                    String dataSzm = json.optString("dataSzm");
                    // For "nationality" the caller gets only cityName and cityCode under result
                    // code 0; every other type gets the fuller set under code 1.
                    if ("nationality".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cityName", city);
                        bundle.putString("cityCode", dataSzm);
                        intent.putExtras(bundle);
                        setResult(0, intent);
                    } else {
                        // cityCode repeats dataSzm and cityName repeats city, so receivers reading
                        // either key get the same value.
                        intent.putExtra("oper", "selectCity");
                        intent.putExtra("city", city);
                        intent.putExtra("dataSzm", json.optString("dataSzm"));
                        intent.putExtra("cityId",json.optString("cityId"));
                        intent.putExtra("ct",json.optString("ct"));
                        intent.putExtra("cityCode",json.optString("dataSzm"));
                        intent.putExtra("cityName",city);
                        intent.putExtra("cityId",json.optString("cityId"));
                        intent.putExtra("dataHotelCode",json.optString("dataHotelCode"));
                        setResult(1, intent);
                    }

                    // Only reached after a successful parse; on JSONException no result is set and
                    // the window stays open.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected boolean onHtml5AccessRequest(WebViewProvider arg0, UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        JSONObject extra = moduleContext.optJSONObject("extra");
        // Only the "init" name is acted on; other names are ignored but still return true.
        if (name.equals("init")) {
            init(extra,moduleContext);
        }
        return true;
    }
    public void init(JSONObject obj, UZModuleContext moduleContext) {
        // Every list is read from one private preferences file, under a key chosen by type.
        SharedPreferences sharedPreferences= getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE);
        String cityListStr="";
        JSONObject ret=null;
        try {
                 type = obj.getString("type");
                // Each type maps to one key, so type "2" reads "airportObj"; an unknown type
                // leaves the string empty and the fallback response is sent.
                if ("1".equals(type)) {
                    cityListStr = sharedPreferences.getString("cityObj", "");
                } else if ("2".equals(type)) {
                    cityListStr = sharedPreferences.getString("airportObj", "");
                } else if ("3".equals(type)) {
                    cityListStr = sharedPreferences.getString("stationObj", "");
                } else if ("airportCity".equals(type)) {
                    cityListStr = sharedPreferences.getString("planeCityString", "");
                } else if ("stationCity".equals(type)) {
                    cityListStr = sharedPreferences.getString("stationCityString", "");
                } else if ("hotelCity".equals(type)) {
                    cityListStr = sharedPreferences.getString("hotelCityString", "");
                }else if ("station".equals(type)) {
                    cityListStr = sharedPreferences.getString("trainCityString", "");
                }else if("international".equals(type)){
                    cityListStr = sharedPreferences.getString("internationCityString", "");
                }else if("domestic".equals(type)){
                    cityListStr = sharedPreferences.getString("planesCityString", "");
                }else if("nationality".equals(type)){
                    cityListStr = sharedPreferences.getString("nationalityCityString", "");
                }else{
                    cityListStr="";
                }
            ret = new JSONObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A non-empty list is parsed and sent as jsonObj; if the cached text is not valid
            // JSON, the exception skips every put in this block.
            if(!cityListStr.equals("")){
                JSONObject json = new JSONObject(cityListStr);
                Intent intent = getIntent();
                // Hotel lookups send only the located city and ignore the caller's extras.
                if(type.equals("hotelCity")){
                    ret.put("currentCity", currentCity);
                }else{
                    if(intent!=null){
                        // A non-empty currentInfo extra from the caller takes priority over the
                        // field.
                        if(intent.getExtras().getString("currentInfo")==null||"".equals(intent.getExtras().getString("currentInfo"))){
                            ret.put("currentInfo", currentInfo);
                        }else{
                            ret.put("currentInfo",intent.getExtras().getString("currentInfo"));
                        }
                        if(intent.getExtras().getString("currentCity")==null||"".equals(intent.getExtras().getString("currentCity"))){
                            ret.put("currentCity", currentCity);
                        }else{
                            // A caller-supplied city gets a suffix character appended, so an extra
                            // "X" is sent as "X市"; the located city is sent unchanged.
                            ret.put("currentCity",intent.getExtras().getString("currentCity")+"市");
                        }
                    }
                }
                ret.put("longitude", longitude);
                ret.put("latitude", latitude);
                ret.put("jsonObj",json);
                ret.put("accessFileLocaion", accessFileLocaion);
            }else{
                ret.put("currentCity", currentCity);
                ret.put("longitude", longitude);
                ret.put("latitude", latitude);
                ret.put("accessFileLocaion", accessFileLocaion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even after an exception, so the page always receives a reply, possibly partial.
        moduleContext.success(ret,true);
    }

    /**
     * Returning false lets the page reach every interface.
     */
    protected boolean shouldForbiddenAccess(String arg0, String arg1, String arg2) {
        //demo永远返回false
        //应用可以在此控制访问哪些接口,如果返回true则不能进行访问
        return false;
    }

    protected void onPageStarted(WebViewProvider provider, String pageUrl, Bitmap arg2) {
        this.webViewProvider = provider;
        if (pageUrl.startsWith("http")) {
        }
    }

    /**
     * Forces the progress text to 100 for http pages and paints the window background white for
     * every page.
     */
    protected void onPageFinished(WebViewProvider provider, String pageUrl) {
        this.webViewProvider = provider;
        if (pageUrl.startsWith("http")) {
            this.mProgress.setText("加载进度：" + 100);
        }
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    }

    /**
     * URLs containing that substring are stopped (returning true cancels the load) and an alert is
     * shown instead.
     */
    protected boolean shouldOverrideUrlLoading(WebViewProvider arg0, String pageUrl) {
        if (pageUrl.contains("taobao")) {
            showAlert("不允许访问淘宝！");
            return true;
        } else {
            return false;
        }
    }

    protected void onProgressChanged(WebViewProvider arg0, int progress) {
        this.mProgress.setText("加载进度：" + progress);
    }

    protected void onReceivedTitle(WebViewProvider arg0, String arg1) {
    }


    /**
     * Shows the request name and extra in a dialog; both buttons only close it.
     */
    private void defaultHandleHtml5AccessRequest(UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        Object extra = moduleContext.optObject("extra");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

        builder.setTitle("提示消息");
        builder.setMessage("收到来自Html5页面的操作请求，访问的名称标识为：\n[" + name + "]\n传入的参数为：\n[" + extra + "]\n\n是否处理？\n");

        builder.setCancelable(false);
        builder.setPositiveButton("不处理", null);
        builder.setNegativeButton("处理", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void showAlert(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("提示消息");
        builder.setMessage(text);

        // Not cancelable, so the dialog closes only through its single button.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", (dialog, which) -> {

        });
        builder.show();
    }

    private void showProgress() {
        this.mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Waits 1500 ms, then hides the progress text only if it is still on screen.
     */
    private void hidenProgress() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgress.isShown()) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location request from onCreate; this runs even when permission was missing and
        // no request was started.
        LocationUtil.getInstance().stopLocation();

    }
    /**
     * Returns true only when the permission is currently granted.
     */
    public boolean isHasPermissions(String permission) {
        if (ContextCompat.checkSelfPermission(CityInfoWIndow.this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

}
