/*
 * Hosts an embedded HTML5 date-range page, gives it the dates passed in at launch, and returns the
 * range the user picks. onCreate stores four date extras in fields. The page's "init" access
 * request reads them back through init. Its "selectedDate" event attaches the chosen begin and end
 * dates to the launching intent and finishes with result code 101.
 */
package com.example.tripggroup.apicloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDateInfoWindow extends ExternalActivity {

    private TextView mProgress;
    private String goDate;
    private String backDate;
    private String beginDate;
    private String endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgress = new TextView(this);
        mProgress.setTextColor(Color.RED);
        mProgress.setTextSize(20);
        mProgress.setVisibility(View.GONE);
        addContentView(mProgress, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bindSomething();

        // A launch intent without extras would fail here; any missing key leaves its field null.
        Bundle extras = getIntent().getExtras();  //获取跨页面传值
        goDate = extras.getString("goDate");
        backDate = extras.getString("backDate");
        beginDate = extras.getString("beginDate");
        endDate = extras.getString("endDate");
    }

    private void bindSomething() {
        // Fires when the page raises "selectedDate", the only path that returns a result and
        // closes this window.
        addHtml5EventListener(new Html5EventListener("selectedDate") {

            @Override
            public void onReceive(WebViewProvider wvp, Object receivedData) {

                try {
                    Intent intent = NewDateInfoWindow.this.getIntent();
                    JSONObject jsonData = new JSONObject(receivedData + "");
                    // These locals shadow the fields, so the returned range comes only from the
                    // payload, e.g. {"beginDate":"2020-01-02","endDate":"2020-01-05"}.
                    String beginDate = jsonData.getString("beginDate");
                    String endDate = jsonData.getString("endDate");
                    Bundle bundle = new Bundle();
                    bundle.putString("beginDate", beginDate);
                    bundle.putString("endDate", endDate);
                    // putExtras merges the pair into the launching intent's extras, replacing any
                    // earlier beginDate and endDate values.
                    intent.putExtras(bundle);
                    // The caller has to match result code 101 to read the dates.
                    NewDateInfoWindow.this.setResult(101, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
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
        // True is returned for every request name, but only "init" is answered.
        return true;
    }

    public void init(JSONObject extra, UZModuleContext moduleContext) {
        JSONObject backValue = new JSONObject();
        try {

            // org.json drops a key whose value is null, so dates missing at launch are left out of
            // the reply instead of being sent as null.
            backValue.put("goDate", goDate);
            backValue.put("backDate", backDate);
            backValue.put("beginDate", beginDate);
            backValue.put("endDate", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(backValue, true);
    }


    @Override
    protected void onPageStarted(WebViewProvider wvp, String url, Bitmap favicon) {
        url.startsWith("http");
    }

    @Override
    protected void onPageFinished(WebViewProvider wvp, String url) {
        if (url.startsWith("http")) {
            mProgress.setText("加载进度：100");
        }
    }

    @Override
    protected void onProgressChanged(WebViewProvider wvp, int progress) {
        mProgress.setText("加载进度：" + progress);
    }

    @Override
    protected void onReceivedTitle(WebViewProvider wvp, String title) {

    }

    @Override
    protected boolean shouldForbiddenAccess(String method, String url, String type) {
        return false;
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebViewProvider wvp, String url) {

        // Matching URLs are cancelled silently by returning true, with no alert; every other URL
        // loads normally.
        if (url.contains("taobao")) {
            return true;
        }
        return false;
    }
}
