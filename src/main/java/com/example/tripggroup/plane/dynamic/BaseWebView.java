/*
 * Sets up a WebView with JavaScript and storage enabled, and exposes itself to the page as the
 * JavaScript object "CityInfo". When the page calls getCityInfo with a JSON string, the JSON goes
 * through callInfoInterface. After show(), that interface hands the JSON to HandlerInfo, which
 * passes it to callDataInfoInterface on the handler's thread. getCityInfo and closeWin both post
 * the back-listener callback to the view's thread. So show, setCallDataFunc and, if wanted,
 * setBackListener should be called before the page calls the bridge.
 */
package com.example.tripggroup.plane.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebView extends WebView {
    private Context context;
    private WebView wv;
    private CallInfoInterface callInfoInterface;
    private CallDataInfoInterface callDataInfoInterface;
    private HandlerInfo handlerInfo;

    //提供set方法，方便其他页面调用
    public void setCallFunc(CallInfoInterface cb) {
        this.callInfoInterface = cb;
    }

    public void setCallDataFunc(CallDataInfoInterface callDataInfoInterface) {
        this.callDataInfoInterface = callDataInfoInterface;
    }

    //这个函数供其他页面调用
    public void show() {
        setCallFunc(new CallInfoInterface() {
            @Override
            public void getSelectedInfo(JSONObject jsonObject) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The JSON travels as a string in the message Bundle, and HandlerInfo parses it
                // again on the receiving side.
                bundle.putString("jsonParam", jsonObject.toString());
                message.setData(bundle);
                handlerInfo.sendMessage(message);
            }
        });
    }

    /**
     * Like the two-argument constructor, this runs initView to set settings, handler and script
     * bridge.
     */
    public BaseWebView(Context context) {
        super(context);
        this.context = context;
        wv = this;
        initView(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        wv = this;
        initView(context);
    }

    /**
     * This constructor skips initView, so the script bridge and handler are not set.
     */
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        wv = this;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt", "JavascriptInterface"})
    private void initView(Context context) {
        handlerInfo = new HandlerInfo();
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // Web database files are kept in the app's private "database" directory.
        String dir = context.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        // Mixed-content mode is set only on API 21 and above, where the setting exists.
        if (Build.VERSION.SDK_INT >= 21)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Software rendering together with background colour 0 (fully transparent) lets the views
        // behind the WebView show through.
        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wv.setBackgroundColor(0);
        // Registers this view under the name "CityInfo", so that the page can call the
        // @JavascriptInterface methods getCityInfo and closeWin.
        wv.addJavascriptInterface(this, "CityInfo");
    }

    @JavascriptInterface
    public void getCityInfo(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            wv.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null)
                        mListener.callBack();
                }
            });
            callInfoInterface.getSelectedInfo(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭窗口
     */
    @JavascriptInterface
    public void closeWin() {
        // Posted because this bridge call arrives off the UI thread; it turns off multiple-window
        // support and then notifies the back listener.
        wv.post(new Runnable() {
            @Override
            public void run() {
                wv.getSettings().setSupportMultipleWindows(false);
                if (mListener != null)
                    mListener.callBack();
            }
        });
    }

    /**
     * 加载网址
     *
     * @param url
     */
    public void startWebViewUrl(String url) {
        // Loads the URL into this view.
        wv.loadUrl(url);
    }

    /**
     * Handles messages on the thread that created it in initView, and forwards the parsed JSON to
     * callDataInfoInterface, which must have been set with setCallDataFunc.
     */
    class HandlerInfo extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String json = msg.getData().getString("jsonParam");
            try {
                JSONObject jsonObject = new JSONObject(json);
                callDataInfoInterface.getBackDataInfo(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public interface CallInfoInterface {
        void getSelectedInfo(JSONObject jsonObject);
    }

    public interface CallDataInfoInterface {
        void getBackDataInfo(JSONObject jsonObject);
    }

    private OnBackListener mListener;

    public interface OnBackListener {
        void callBack();
    }

    /**
     * A null listener is ignored, so the previously set listener stays in place.
     */
    public void setBackListener(OnBackListener listener) {
        if (listener != null)
            this.mListener = listener;

    }


}
