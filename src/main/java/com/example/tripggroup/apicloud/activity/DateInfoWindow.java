/*
 * Shows an HTML5 date picker page and passes the chosen date back to the activity that launched
 * it. onCreate reads the date range, the current date and the notice from intent extras into
 * fields. When the page sends "init", init echoes those fields back to it. When the page fires
 * "selectedDate", the listener stores the date in the launch intent, sets result code 101 and
 * finishes.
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

public class DateInfoWindow extends ExternalActivity {

    private TextView mProgress;
    private String selectDate;
    private String datebeforeIndex;
    private String endDateIndex;
    private String startDate;
    private String currentDate;
    private String afterDateGay;
    private String endDate;
    /**
     * Defaults to an empty string, so the page receives a notice string even when the caller
     * supplies none.
     */
    private String notice = "";

    /**
     * Holds the date read from the launch intent; the listener below uses its own local value and
     * does not update this field.
     */
    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mProgress = new TextView(this);
        this.mProgress.setTextColor(Color.RED);
        this.mProgress.setTextSize(20.0f);
        this.mProgress.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addContentView(this.mProgress, lp);

        bindSomething();

        // getStringExtra returns null for absent keys, so any missing extra leaves its field null.
        Intent intent = getIntent();
        selectDate = intent.getStringExtra("selectDate");// 选择后的时间
        datebeforeIndex = intent.getStringExtra("datebeforeIndex");// 间隔
        endDateIndex = intent.getStringExtra("endDateIndex");// 年
        startDate = intent.getStringExtra("startDate");// 开始时间
        currentDate = intent.getStringExtra("currentDate"); // 当前时间
        afterDateGay = intent.getStringExtra("afterDateGay");
        endDate = intent.getStringExtra("endDate");
        // The notice is replaced only when an extra is present, which keeps the empty default
        // otherwise.
        if(intent.getStringExtra("notice") != null){
            notice = intent.getStringExtra("notice");
        }
    }


    private void bindSomething() {
        this.addHtml5EventListener(new Html5EventListener("selectedDate") {

            @Override
            public void onReceive(WebViewProvider arg0, Object extra) {
                try {
                    Intent intent = getIntent();
                    JSONObject json = new JSONObject("" + extra);
                    // getString throws if the page omits selectedDate; the catch then leaves no
                    // result set and the window open.
                    String selectDate = json.getString("selectedDate");
                    Bundle bundle = new Bundle();

                    // The date goes in through the bundle and directly under the same key, so the
                    // receiver sees one "selectDate" value.
                    bundle.putString("selectDate", selectDate);
                    intent.putExtra("selectDate", selectDate);
                    intent.putExtras(bundle);
                    // The caller tells this result apart from others by code 101.
                    setResult(101, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean onHtml5AccessRequest(WebViewProvider arg0, UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        JSONObject extra = moduleContext.optJSONObject("extra");
        if (name.equals("init")) {
            init(extra, moduleContext);
        }
        return true;
    }


    public void init(JSONObject obj, UZModuleContext moduleContext) {
        JSONObject ret = new JSONObject();
        try {

            // org.json's put with a null value removes the key, so extras the caller left out are
            // simply absent from the reply.
            ret.put("endDateIndex", endDateIndex);
            ret.put("selectDate", selectDate);
            ret.put("datebeforeIndex", datebeforeIndex);
            ret.put("startDate", startDate);
            ret.put("currentDate", currentDate);
            ret.put("notice",notice);

            // These two checks give the same result as the plain puts above: the keys appear only
            // when set.
            if(afterDateGay != null)ret.put("afterDateGay",afterDateGay);

            if(endDate != null)ret.put("endDate",endDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is sent even if a put failed, with whatever keys were added.
        moduleContext.success(ret, true);
    }

    protected boolean shouldForbiddenAccess(String arg0, String arg1, String arg2) {
        //demo永远返回false
        //应用可以在此控制访问哪些接口,如果返回true则不能进行访问
        return false;
    }

    protected void onPageStarted(WebViewProvider arg0, String pageUrl, Bitmap arg2) {
        if (pageUrl.startsWith("http")) {
        }
    }

    protected void onPageFinished(WebViewProvider arg0, String pageUrl) {
        if (pageUrl.startsWith("http")) {
            this.mProgress.setText("加载进度：" + 100);
        }
    }

    /**
     * Blocks URLs containing that substring silently; no alert is shown in this window.
     */
    protected boolean shouldOverrideUrlLoading(WebViewProvider arg0, String pageUrl) {
        if (pageUrl.contains("taobao")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the load percentage in the overlay text view added in onCreate.
     */
    protected void onProgressChanged(WebViewProvider arg0, int progress) {
        this.mProgress.setText("加载进度：" + progress);
    }

    protected void onReceivedTitle(WebViewProvider arg0, String arg1) {
    }
}
