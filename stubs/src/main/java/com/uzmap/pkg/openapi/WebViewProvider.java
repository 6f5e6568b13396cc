// Stand-in for the APICloud engine's com.uzmap.pkg.openapi.WebViewProvider: a page (frame) of a window,
// held in an android.webkit.WebView.
package com.uzmap.pkg.openapi;

import android.webkit.WebView;

public class WebViewProvider {
    private final WebView webView;
    private final String winName;
    private final String name;

    public WebViewProvider(WebView webView, String winName, String name) {
        this.webView = webView;
        this.winName = winName;
        this.name = name;
    }

    public String getWinName() { return winName; }
    public String getName() { return name; }
    public String getUrl() { return webView.getUrl(); }
    public void loadUrl(String url) { webView.loadUrl(url); }
    public WebView getWebView() { return webView; }
}
