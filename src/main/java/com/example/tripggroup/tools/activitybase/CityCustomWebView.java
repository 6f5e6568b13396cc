/*
 * Hosts a city picker page in a WebView and turns the page's choice into a callback.
 * startWebViewUrl registers this view as the CityInfo JavaScript bridge, picks a bundled asset
 * page from the requested URL and probes that URL in the background; it falls back to the bundled
 * copy when the server answers anything but 200. show loads the asset page and installs the
 * handler that carries a picked city from the bridge thread to the thread that built the view,
 * where it reaches the CityInfoBack given to getInfo. hide and closeWin hide the view and clear
 * isOpen.
 */
package com.example.tripggroup.tools.activitybase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.tripggroup.apicloud.WebView.CityInfoInterface;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CityCustomWebView extends WebView {
    private checkWebViewUrl checkWebView;
    /**
     * These prefixes are swapped by the probe task, which rewrites a remote page address to the
     * same path under the bundled asset folder.
     */
    private String remote = "http://app.example/mobile/";
    private String local = "file:///android_asset/";
    private CityInfoInterface cityInfoInterface;
    private CityInfoBack cityInfoBack;
    private WebView webView;
    /**
     * Asset path chosen in startWebViewUrl. It stays empty when the URL names none of the four
     * known pages, so show then loads the asset folder root.
     */
    private String jsonStr = "";
    private Context context;
    private Boolean isOpen = false;
    private String url;
    private HideBack hideBack;

    public boolean isOpen() {
        return isOpen;
    }

    public CityCustomWebView(Context context) {
        super(context);
        this.context = context;
        webView = this;
        initView(context);
    }

    public CityCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        webView = this;
        initView(context);
    }

    public CityCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        webView = this;
        initView(context);
    }

    private CityInfoHandler myHandler;

    private void initView(Context context) {
        // The no-argument Handler binds to the looper of the constructing thread, which is where
        // handleMessage delivers results.
        myHandler = new CityInfoHandler();
        checkWebView = new checkWebViewUrl(webView);
        WebSettings websetting = webView.getSettings();
        websetting.setJavaScriptEnabled(true);
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        websetting.setAllowFileAccess(true);
        websetting.setDatabaseEnabled(true);
        websetting.setDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        websetting.setDomStorageEnabled(true);
        websetting.setGeolocationEnabled(true);
        websetting.setSupportMultipleWindows(false);
        websetting.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
        websetting.setBlockNetworkImage(false);
        // Lets an https page load http resources on API 21 and later, where WebView blocks mixed
        // content by default.
        if (android.os.Build.VERSION.SDK_INT >= 21) {// 兼容安卓5.0WebView访问控制
            websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @SuppressLint("JavascriptInterface")
    public void startWebViewUrl(String urlFirst) {
        url = urlFirst;
        context.getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE); //私有数据
        // Exposes getCityInfo and closeWin to page script as window.CityInfo. Only methods marked
        // JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(this, "CityInfo");
        // Matching is by substring and the first hit wins, so a URL containing
        // cityInfo_domestic.html selects the domestic asset even if it also names another page.
        if (url.indexOf("cityInfo_domestic.html") >= 0) {
            jsonStr = "widget/cityCmp/cityInfo_domestic.html";
        } else if (url.indexOf("cityInfo_international.html") >= 0) {
            jsonStr = "widget/cityCmp/cityInfo_international.html";
        } else if (url.indexOf("cityInfo_station.html") >= 0) {
            jsonStr = "widget/cityCmp/cityInfo_station.html";
        } else if (url.indexOf("cityInfo_shenpicity.html") >= 0) {
            jsonStr = "widget/cityCmp/cityInfo_shenpicity.html";
        }
        // A fresh task is made on each call, since an AsyncTask instance can be executed only
        // once.
        checkWebView = new checkWebViewUrl(webView);
        checkWebView.execute(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the
                // picker instead of handing it to another app.
                view.loadUrl(url);// 使应用程序进行webViews
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 网页加载进度
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    private void loadData() {
        // Queued on the view's message queue, so the visibility change and load run on the UI
        // thread after the current work.
        post(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.VISIBLE);
                isOpen = true;
                webView.loadUrl(local + jsonStr.toString());
            }
        });
    }


    class checkWebViewUrl extends AsyncTask<String, Void, Integer> {
        private WebView webView = null;

        public checkWebViewUrl(WebView webView) {
            this.webView = webView;
        }

        protected Integer doInBackground(String... urls) {
            // Starts at 1 so a malformed URL or failed connection falls through to the bundled
            // page in onPostExecute.
            int responseCode = 1;

            try {
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                responseCode = connection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseCode;
        }

        protected void onPostExecute(Integer responseCode) {
            if (responseCode != 200) {//使用本地的html页面
                url = url.replace(remote, local);
                webView.loadUrl(url);
            } else {//使用服务器上的html
                webView.loadUrl(url);
            }
        }
    }

    public void hide() {
        // Posted because hide is also reached from the JavaScript bridge thread, and WebView state
        // must change on the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.GONE);
                isOpen = false;
            }
        });
    }

    private void setCallFunc(CityInfoInterface callFunc) {
        cityInfoInterface = callFunc;
    }

    @JavascriptInterface
    public void getCityInfo(String str) {
        JSONObject dataObj;
        try {
            dataObj = new JSONObject(str);
            hide();
            cityInfoInterface.getSelectedCityInfo(dataObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //关闭视图空跳转
    @JavascriptInterface
    public void closeWin(){
        hide();
        if (hideBack!=null){
            hideBack.hide("hide");
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.getSettings().setSupportMultipleWindows(false);
                webView.reload();
            }
        });
    }

    public void show() {
        if (webView == null) {
            return;
        }
        loadData();
        setCallFunc(new CityInfoInterface() {//用于显示城市
            @Override
            public void getSelectedCityInfo(JSONObject mCityInfo) {
                // optString yields an empty string for a missing key, so the bundle never carries
                // null for these three fields.
                String cityName = mCityInfo.optString("dataValue");
                String cityCode = mCityInfo.optString("dataSzm");
                String WithoutCity = mCityInfo.optString("dataCityName");
                Bundle data = new Bundle();
                data.putString("dataValue", cityName);
                data.putString("dataSzm", cityCode);
                data.putString("dataCityName", WithoutCity);
                Message msg = new Message();
                msg.setData(data);
                // The Handler moves delivery off the bridge thread onto the thread that created
                // this view.
                myHandler.sendMessage(msg);
            }
        });
    }

    class CityInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String cityName = data.getString("dataValue");
            String cityCode = data.getString("dataSzm");
            String WithoutCity = data.getString("dataCityName");
            CityInfoMationModel model = new CityInfoMationModel();
            model.setCityName(cityName);
            model.setCityCode(cityCode);
            model.setWithOutCity(WithoutCity);
            // Precondition: getInfo has supplied cityInfoBack before a city is picked. A new model
            // is built for each message.
            cityInfoBack.back(model);
        }
    }

    public void getInfo(CityInfoBack cityInfoback) {
        cityInfoBack = cityInfoback;
    }

    public void setHideBack(HideBack hide) {
        hideBack = hide;
    }

    public interface CityInfoBack {
        void back(CityInfoMationModel model);
    }

    public interface HideBack {
        void hide(String str);
    }

    /**
     * Non-static inner class, so each instance holds a reference to its CityCustomWebView.
     * dataValue maps to cityName, dataSzm to cityCode and dataCityName to withOutCity.
     */
    public class CityInfoMationModel {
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
}
