package com.example.tripggroup.apicloud.WebView;

/**
 * Server page window for content pages (hotel keyword search, invoices): the same window as
 * H5ToolWebViewActivity; without a "title" extra it shows the page's title. The hotel keyword
 * page reads "cityId" and "city" with tripgapp.getExtra and returns its pick with sendParam.
 */
public class H5WebViewActivity extends H5ToolWebViewActivity {
}
