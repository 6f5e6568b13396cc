package com.example.tripggroup.apicloud.WebView;

import android.os.Bundle;

/**
 * Yibao payment page of a Vue order ("yibaoUrlRouter" address, "orderId"): the H5 window titled
 * 易宝支付. The page ends it with tripgapp.sendParam / closeWin; the caller then steps its page back.
 */
public class VueYBPaymentActivity extends H5ToolWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Rewritten before super.onCreate so the inherited setup opens the Yibao address as
        // "startUrl", under this title.
        getIntent().putExtra("startUrl", getIntent().getStringExtra("yibaoUrlRouter"));
        getIntent().putExtra("title", "易宝支付");
        super.onCreate(savedInstanceState);
    }
}
