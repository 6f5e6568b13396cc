// Stand-in for the APICloud engine's window com.uzmap.pkg.openapi.ExternalActivity: an Activity that shows the
// page named by the "startUrl" extra in an android.webkit.WebView and joins it to the app.
// The page reaches the app through the JavaScript object "uzmapBridge", wrapped after each page load as the
// APICloud calls the pages use (then the page's apiready() runs, if it has one):
//   api.sendEvent({name, extra})          -> the Html5EventListener added for that name (onReceive)
//   api.accessNative({name, extra}, cb)   -> onHtml5AccessRequest(provider, moduleContext); the context's
//                                            success(ret, ...) / error(...) calls cb(ret, err)
// Page events go to onPageStarted / onPageFinished / onProgressChanged / onReceivedTitle /
// shouldOverrideUrlLoading. The window's name is the "winName" extra (default "root"), its page's name "root".
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.uzmap.pkg.uzcore.CoreContext;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ExternalActivity extends Activity {
    public static final String EXTRA_START_URL = "startUrl";
    public static final String BRIDGE_NAME = "uzmapBridge";

    private static final String API_SHIM = "(function(){if(window.__uzmapReady)return;window.__uzmapReady=true;"
            + "var cbs={},seq=0;window.api=window.api||{};"
            + "api.sendEvent=function(o){" + BRIDGE_NAME + ".sendEvent(o.name,JSON.stringify(o.extra===undefined?null:o.extra));};"
            + "api.accessNative=function(o,cb){var id='cb'+(++seq);if(cb)cbs[id]=cb;" + BRIDGE_NAME + ".accessNative(JSON.stringify(o),id);};"
            + "window.__uzmapCallback=function(id,ret,err,del){var f=cbs[id];if(del)delete cbs[id];if(f)f(ret,err);};"
            + "if(typeof apiready=='function')apiready();})()";

    private final List<Html5EventListener> listeners = new ArrayList<Html5EventListener>();
    private WebView webView;
    private WebViewProvider provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreContext.init(this);
        webView = new WebView(this);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        String winName = getIntent().getStringExtra("winName");
        provider = new WebViewProvider(webView, winName == null ? "root" : winName, "root");
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ExternalActivity.this.onPageStarted(provider, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(API_SHIM, null);
                ExternalActivity.this.onPageFinished(provider, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return ExternalActivity.this.shouldOverrideUrlLoading(provider, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                ExternalActivity.this.onProgressChanged(provider, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                ExternalActivity.this.onReceivedTitle(provider, title);
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_START_URL);
        if (url != null && url.length() > 0) webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    public void addHtml5EventListener(Html5EventListener listener) { listeners.add(listener); }

    public void removeHtml5EventListener(Html5EventListener listener) { listeners.remove(listener); }

    /** Runs script in the page (a single window here: the window and frame names are not needed to find it). */
    public void evaluateJavascript(String winName, String frameName, String script) {
        if (webView != null) webView.evaluateJavascript(script, null);
    }

    protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext moduleContext) { return false; }

    /** True refuses a page's access request before onHtml5AccessRequest sees it. */
    protected boolean shouldForbiddenAccess(String host, String url, String name) { return false; }

    protected void onPageStarted(WebViewProvider provider, String url, Bitmap favicon) { }

    protected void onPageFinished(WebViewProvider provider, String url) { }

    protected void onProgressChanged(WebViewProvider provider, int progress) { }

    protected void onReceivedTitle(WebViewProvider provider, String title) { }

    protected boolean shouldOverrideUrlLoading(WebViewProvider provider, String url) { return false; }

    private static Object parse(String json) {
        if (json == null) return null;
        try {
            Object v = new JSONTokener(json).nextValue();
            return v == JSONObject.NULL ? null : v;
        } catch (JSONException e) {
            return json;
        }
    }

    private void answer(String callbackId, JSONObject ret, JSONObject err, boolean delete) {
        evaluateJavascript(null, null, "window.__uzmapCallback&&__uzmapCallback(" + JSONObject.quote(callbackId) + ","
                + (ret == null ? "null" : ret.toString()) + "," + (err == null ? "null" : err.toString()) + "," + delete + ")");
    }

    /** The object the page calls (as uzmapBridge); calls arrive off the main thread and are handled on it. */
    public class Bridge {
        @JavascriptInterface
        public void sendEvent(final String name, final String extraJson) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Object extra = parse(extraJson);
                    for (Html5EventListener l : new ArrayList<Html5EventListener>(listeners)) {
                        if (l.getEventName().equals(name)) l.onReceive(provider, extra);
                    }
                }
            });
        }

        @JavascriptInterface
        public void accessNative(final String paramsJson, final String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Object p = parse(paramsJson);
                    JSONObject params = p instanceof JSONObject ? (JSONObject) p : new JSONObject();
                    UZModuleContext ctx = new UZModuleContext(params, new UZModuleContext.Callback() {
                        @Override
                        public void onResult(JSONObject ret, JSONObject err, boolean delete) {
                            answer(callbackId, ret, err, delete);
                        }
                    });
                    String name = params.optString("name");
                    boolean handled = !shouldForbiddenAccess(null, provider.getUrl(), name)
                            && onHtml5AccessRequest(provider, ctx);
                    if (!handled) {
                        JSONObject err = new JSONObject();
                        try {
                            err.put("msg", "access to " + name + " not handled");
                        } catch (JSONException ignored) {
                        }
                        answer(callbackId, null, err, true);
                    }
                }
            });
        }
    }

}
