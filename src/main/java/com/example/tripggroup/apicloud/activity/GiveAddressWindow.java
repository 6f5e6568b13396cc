/*
 * Hosts an embedded HTML5 address-picker page, passes it the launch city, coordinates and settings
 * when it asks, and returns the address it picks to the caller. onCreate copies the launch extras
 * into fields. The page's "init" access request reads those fields back through init. Its
 * "selectSearchInfo" event parses the chosen place, attaches it to the launching intent and
 * finishes with result code 1. A city chosen in a separate activity (request 101) is pushed into
 * the page by script, using the window name recorded in onPageFinished.
 */
package com.example.tripggroup.apicloud.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveAddressWindow extends ExternalActivity {
    private String list_id = "";
    private String cityList = "";
    private TextView mProgress;
    private WebViewProvider webViewProvider;
    private String winName = "";
    private String frameName = "";

    /**
     * Default city sent to the page when the launch intent carries no "currentCity" extra;
     * longitude and latitude then stay "".
     */
    public String currentCity = "北京市";
    public String longitude = "";
    public String latitude = "";
    /**
     * Replaced by the "allow" extra whenever an intent exists; if that extra is absent it becomes
     * null, and org.json's put then leaves the "allow" key out of init's reply.
     */
    public String allow = "1";
    private String cityPage = "";
    private String newCityList = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Coordinates are read only when a city is supplied, so city, longitude and latitude
            // are replaced together or not at all.
            if (intent.getExtras().getString("currentCity") != null) {
                currentCity = intent.getStringExtra("currentCity");
                longitude = intent.getStringExtra("cityLog");
                latitude = intent.getStringExtra("cityLat");
            }
            cityPage = intent.getExtras().getString("cityPage");
            newCityList = intent.getExtras().getString("cityList");
            allow = intent.getExtras().getString("allow");
        }
        SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
        cityList = preferences.getString("testCityList", "");

        mProgress = new TextView(this);
        mProgress.setTextColor(Color.RED);
        mProgress.setTextSize(20);
        mProgress.setVisibility(View.GONE);
        // The progress label is updated by the load callbacks, but it stays hidden because nothing
        // here makes it visible.
        addContentView(mProgress, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bindSomething();

    }

    private void bindSomething() {
        // Fires when the page raises the "selectSearchInfo" event, which is the path that closes
        // this window with a picked address.
        addHtml5EventListener(new Html5EventListener("selectSearchInfo") {

            @Override
            public void onReceive(WebViewProvider wvp, Object receivedData) {
                try {
                    Intent intent = getIntent();
                    // The payload is parsed from its string form, e.g.
                    // {"dataAddress":"A","dataCity":"C","dataTitle":"T","point":{"lng":"116.4","lat":"39.9"}}
                    // yields dataLng "116.4" and dataLat "39.9".
                    JSONObject jsonData = new JSONObject(receivedData + "");
                    String dataAddress = jsonData.getString("dataAddress");
                    String dataCity = jsonData.getString("dataCity");
                    String dataTitle = jsonData.getString("dataTitle");
                    JSONObject point = jsonData.getJSONObject("point");
                    String lng = point.getString("lng");
                    String lat = point.getString("lat");
                    // Extras go onto the launching intent, so the caller gets its own original
                    // extras back along with the selection.
                    intent.putExtra("oper", "selectSearchInfo");
                    intent.putExtra("dataAddress", dataAddress);
                    intent.putExtra("dataLng", lng);
                    intent.putExtra("dataLat", lat);
                    intent.putExtra("dataCity", dataCity);
                    intent.putExtra("dataTitle", dataTitle);
                    // Callers must check for result code 1, not RESULT_OK, to read the selection.
                    GiveAddressWindow.this.setResult(1, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // The city picker answers with RESULT_CANCELED plus a "cityName" extra, and only that
            // combination is forwarded to the page.
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    String cityName = data.getExtras().getString("cityName");
                    // winName is set in onPageFinished, so until the first page load finishes the
                    // script targets a window named "".
                    evaluateJavascript(winName, "select_city_Addressfrm", "setChangedInfo(" + "'" + cityName + "'" + ")");
                }
            }
        }
    }

    @Override
    protected boolean onHtml5AccessRequest(WebViewProvider wvp,
                                           UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        JSONObject extra = moduleContext.optJSONObject("extra");
        //自定义二方模块调用，name为二方模块的name，extra为所需要传入的参数带回
        if (name.equals("init")) {
            init(extra, moduleContext);
        }
        return true;
    }

    public void init(JSONObject extra, UZModuleContext moduleContext) {
        JSONObject backValue = new JSONObject();
        JSONArray newCityListArr = new JSONArray();
        // Read from the app's stored preferences with "" as the fallback, so the page always
        // receives a "userid" key.
        String userId = (String) HMSPUtils.get(this, "Id", "");
        try {
            backValue.put("currentCity", currentCity);  //传回去当前的城市

            // Both branches store the string itself, so the page always sees "longitude" and
            // "latitude" keys, as "" when no coordinates were passed.
            if (!longitude.equals("")) {
                backValue.put("longitude", longitude);  //传回去当前的城市的经纬度
            } else {
                backValue.put("longitude", "");
            }
            if (!latitude.equals("")) {
                backValue.put("latitude", latitude);
            } else {
                backValue.put("latitude", "");
            }
            // The list is sent as an empty array every time.
            backValue.put("list", newCityListArr);
            backValue.put("cityPage", cityPage);
            backValue.put("userid", userId);
            backValue.put("allow", allow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(backValue, true);
    }

    @Override
    protected void onReceivedTitle(WebViewProvider wvp, String title) {

    }

    @Override
    protected boolean shouldForbiddenAccess(String method, String url,
                                            String type) {
        return false;
    }

    @Override
    protected void onPageStarted(WebViewProvider wvp, String url, Bitmap favicon) {
        webViewProvider = wvp;
        url.startsWith("http");
    }

    @Override
    protected void onPageFinished(WebViewProvider wvp, String url) {
        webViewProvider = wvp;
        if (url.startsWith("http")) {
            mProgress.setText("加载进度：100");
        }
        // Recording the window and frame names here is what lets onActivityResult address the page
        // later.
        winName = webViewProvider.getWinName();
        frameName = webViewProvider.getName();
        final View decor = GiveAddressWindow.this.getWindow().getDecorView();
        decor.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onProgressChanged(WebViewProvider wvp, int progress) {
        mProgress.setText("加载进度：" + progress);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebViewProvider wvp, String url) {
        // Any URL containing this substring is cancelled by returning true, and the user sees an
        // alert; every other URL loads in the web view.
        if (url.contains("taobao")) {
            showAlert("不允许访问淘宝！");
            return true;
        }
        return false;
    }

    /**
     * Shows the request's name and parameters in a non-cancelable dialog; neither button does more
     * than close it.
     */
    private void defaultHandleHtml5AccessRequest(UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        Object extra = moduleContext.optObject("extra");
        //弹出对话框提示用户处理Html5的调用请求
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("提示消息");
        StringBuilder sb = new StringBuilder();
        sb.append("收到来自Html5页面的操作请求，");
        sb.append("访问的名称标识为：\n[").append(name).append("]");
        sb.append("\n传入的参数为：\n[").append(extra).append("]");
        sb.append("\n\n是否处理？\n");

        builder.setMessage(sb.toString());
        builder.setCancelable(false);

        builder.setPositiveButton("不处理", null);
        builder.setNegativeButton("处理",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("提示消息");
        builder.setMessage(msg);
        builder.setCancelable(false);

        // The listener is empty; the dialog closes on its own when the button is pressed.
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.show();
    }

    // 释放掉定位服务
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtil.getInstance().stopLocation();
    }
}
