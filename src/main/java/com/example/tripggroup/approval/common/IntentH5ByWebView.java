/*
 * Opens the server-side calendar and keyword pages inside the app's WebView activities. The date
 * methods pack their parameters into a JSONObject and send it serialized as the "jsonParam"
 * string, beside the page URL in "startUrl" and the required title "日历", then start
 * H5ToolWebViewActivity for a result. The request code tells the caller's onActivityResult which
 * pick came back; it is either fixed (105, 108, 109) or supplied by the caller. If a put on the
 * JSONObject throws, the stack trace is printed and any keys added before it are still sent.
 */
package com.example.tripggroup.approval.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.tripggroup.apicloud.WebView.H5ToolWebViewActivity;
import com.example.tripggroup.apicloud.WebView.H5WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentH5ByWebView {

    /**
     * trian界面日历传递参数
     *
     * @param activity
     * @param currentDate
     */
    public void intentDate(Activity activity, String currentDate, String startDate, String endDate, int requesCode) {
        // Only the range bounds go into the JSON; the page URL itself comes in through the
        // currentDate parameter.
        JSONObject script = new JSONObject();
        try {
            script.put("startDate", startDate);
            script.put("endDate", endDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle bun = new Bundle();
        // 服务端 webview跳转链接地址
        bun.putString("startUrl", currentDate);
        // 发送给服务端 webview 的 json参数
        bun.putString("jsonParam", script.toString());
        // 要标题不能不传
        bun.putString("title", "日历");

        // The extras travel as a Bundle that is merged into the Intent.
        Intent intent = new Intent(activity, H5ToolWebViewActivity.class);
        intent.putExtras(bun);
        activity.startActivityForResult(intent, requesCode);

    }

    /**
     * trian界面日历传递参数 .去和返的时间
     *
     * @param activity
     * @param currentDate
     */
    public void intentDateNew(Activity activity, JSONObject script, String currentDate, int requesCode) {
        // The caller builds the JSON, and this method only wraps its string form with the URL and
        // title, so a null script throws at toString.
        Bundle bun = new Bundle();
        // 服务端 webview跳转链接地址
        bun.putString("startUrl", currentDate);
        // 发送给服务端 webview 的 json参数
        bun.putString("jsonParam", script.toString());
        // 要标题不能不传
        bun.putString("title", "日历");

        Intent intent = new Intent(activity, H5ToolWebViewActivity.class);
        intent.putExtras(bun);
        activity.startActivityForResult(intent, requesCode);

    }


    /**
     * 服务端WebView展示方式
     * h5 选择酒店的关键字  需要传递的数据
     *
     * @param activity
     * @param cityId
     * @param cityName
     * @param website
     */
    public void intentHotelMainKeyWord(Activity activity, String cityId, String cityName, String website) {

        // Unlike the calendar pages, this goes to H5WebViewActivity without a title. The website
        // string is passed unchanged as jsonParam, and the result comes back under request code
        // 101.
        Bundle bun = new Bundle();
        // 服务端 webview跳转链接地址
        bun.putString("startUrl", HMCommon.SelectedKeywordStation);

        bun.putString("cityId", cityId);
        bun.putString("city", cityName);
        bun.putString("jsonParam", website);
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtras(bun);

        activity.startActivityForResult(intent, 101);

    }

    /**
     * intent 开始和结束的时间
     *
     * @param activity
     * @param startDate
     * @param endDate
     */
    public void IntentPlaneOneWay(Activity activity, String startDate, String endDate, String go, String flight) {

        // Four values go into the JSON: the range, the caller's go value as oper and flight as
        // travel_flag. The result returns under 105.
        JSONObject script = new JSONObject();
        try {
            script.put("startDate", startDate);
            script.put("endDate", endDate);
            script.put("oper", go);
            script.put("travel_flag", flight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The extras are set directly on the Intent here; the receiving activity reads the same
        // keys as it does from the merged Bundle.
        Intent it = new Intent(activity, H5ToolWebViewActivity.class);
        it.putExtra("startUrl", HMCommon.SelectedNomalDateByH5);
        it.putExtra("title", "日历");
        it.putExtra("jsonParam", script.toString());
        activity.startActivityForResult(it, 105);

    }


    /**
     * intent 开始和结束的时间
     *
     * @param activity
     * @param startDate
     * @param endDate
     */
    public void InterPlaneOneWay(Activity activity, String startDate, String endDate, String flag) {

        JSONObject script = new JSONObject();
        try {
            script.put("startDate", startDate);
            script.put("endDate", endDate);
            script.put("oper", flag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent it = new Intent(activity, H5ToolWebViewActivity.class);
        it.putExtra("startUrl", HMCommon.SelectedNomalDateByH5);
        it.putExtra("title", "日历");
        it.putExtra("jsonParam", script.toString());
        // The flag picks the request code, so departure and return picks are told apart. "go"
        // gives 108, and any other value, including null, gives 109.
        if ("go".equals(flag)) {
            activity.startActivityForResult(it, 108);
        } else {
            activity.startActivityForResult(it, 109);
        }

    }

    /**
     * intent 选择日历 默认选择返程时间的日历
     *
     * @param activity
     * @param currentDate
     */
    public void initDateTrain(Activity activity, String currentDate) {
        // Only selectDate is sent, with no range bounds.
        JSONObject script = new JSONObject();
        try {
            script.put("selectDate", currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(activity, H5ToolWebViewActivity.class);
        Bundle bun = new Bundle();
        // 服务端 webview跳转链接地址
        bun.putString("startUrl", HMCommon.SelectedTrainDateByH5);
        // 要标题不能不传
        bun.putString("title", "日历");
        // 发送给服务端 webview 的 json参数
        bun.putString("jsonParam", script.toString());
        intent.putExtras(bun);
        activity.startActivityForResult(intent, 105);

    }

    /**
     * intent 选择日历 默认选择返程时间的日历
     *
     * @param activity
     * @param currentDate
     */
    public void initDateChangeTrain(Activity activity, String currentDate, String startTime, int maxDate) {
        // One is subtracted from maxDate before HMPublicMethod.getDateStr1 derives endDate from
        // startTime; for maxDate 30 the value passed is 29.
        int endTime = maxDate - 1;
        String endDate = HMPublicMethod.getDateStr1(startTime, endTime);

        JSONObject script = new JSONObject();
        try {
            script.put("selectDate", currentDate);
            script.put("startDate", startTime);
            script.put("endDate", endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(activity, H5ToolWebViewActivity.class);
        Bundle bun = new Bundle();
        // 服务端 webview跳转链接地址
        bun.putString("startUrl", HMCommon.SelectedTrainDateByH5);
        // 要标题不能不传
        bun.putString("title", "日历");
        // 发送给服务端 webview 的 json参数
        bun.putString("jsonParam", script.toString());
        intent.putExtras(bun);
        activity.startActivityForResult(intent, 105);

    }

    /**
     * intent 选择日历 默认选择前日期的日历
     *
     * @param activity
     * @param currentDate
     */
    public void initDynamic(Activity activity, String currentDate) {

        // The caller's date becomes startDate for the dynamic-date page.
        JSONObject script = new JSONObject();
        try {
            script.put("startDate", currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(activity, H5ToolWebViewActivity.class);
        Bundle bun = new Bundle();
        // 服务端 webview跳转链接地址
        bun.putString("startUrl", HMCommon.SelectedDynamicDateByH5);
        // 要标题不能不传
        bun.putString("title", "日历");
        // 发送给服务端 webview 的 json参数
        bun.putString("jsonParam", script.toString());
        intent.putExtras(bun);
        activity.startActivityForResult(intent, 105);

    }


}
