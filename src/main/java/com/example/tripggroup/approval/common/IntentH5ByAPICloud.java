/*
 * Launches the app's H5 page screens. Each method builds an explicit Intent for one of the window
 * activities, stores the page address under the "startUrl" extra (a constant from HMCommon or a
 * caller-supplied string), and adds that page's own extras. Pages that return a choice are started
 * with startActivityForResult and a request code, so the calling activity's onActivityResult must
 * match that code to read the reply. Most non-calendar launches then call
 * overridePendingTransition so the new screen slides in from the right while the old one fades.
 * The GiveOrganFrame overloads also copy the logged-in user's company, department and user fields
 * from the "keys" SharedPreferences into the Intent.
 */
package com.example.tripggroup.approval.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.example.tripggroup.apicloud.activity.ArticleDetailWindow;
import com.example.tripggroup.apicloud.activity.CityInfoWIndow;
import com.example.tripggroup.apicloud.activity.DateInfoWindow;
import com.example.tripggroup.apicloud.activity.GiveAddressWindow;
import com.example.tripggroup.apicloud.activity.GiveOrganFrameWindow;
import com.example.tripggroup.apicloud.activity.NewDateInfoWindow;
import com.example.tripggroup.apicloud.activity.WebPageModule;
import com.example.tripggroup.approval.model.HMApprovalDetailInfo;
import com.example.tripggroup1.R;

public class IntentH5ByAPICloud {


    /**
     * 静态H5 只负责跳转url
     *
     * @param activity
     * @param url
     */


    public void intentSingleH5(Activity activity, String url) {
        // This uses startActivity, so nothing comes back to the caller; the page only needs its
        // URL.
        Intent intent = new Intent(activity,
                WebPageModule.class);
        intent.putExtra("startUrl", url);
        activity.startActivity(intent);
        // overridePendingTransition only affects the activity just started, so it has to follow
        // the startActivity call directly, as it does here.
        activity.overridePendingTransition(R.anim.slide_right_in,
                android.R.anim.fade_out);

    }


    /**
     * intent选拔城市界面 可带参数
     *
     * @param activity
     * @param url
     */


    @SuppressWarnings("unused")
    public void IntentCity(Activity activity, String url, int requesCode) {
        // The caller chooses the request code, and the same code arrives in its onActivityResult
        // when the city page finishes.
        Intent intent = new Intent(activity, CityInfoWIndow.class);
        intent.putExtra("startUrl", url);
        activity.startActivityForResult(intent, requesCode);
        activity.overridePendingTransition(R.anim.slide_right_in,
                android.R.anim.fade_out);
    }


    /**
     * 机票 选择城市 跳转和传参
     *
     * @param activity
     * @param currentCity
     * @param currentInfo
     */
    @SuppressWarnings("unused")
    public void intentCarMainSendPlaneTo(Activity activity, String currentCity, String currentInfo) {

        Intent intent = new Intent(activity, CityInfoWIndow.class);
        intent.putExtra("startUrl", HMCommon.SelectedAirportlistByH5);
        intent.putExtra("currentInfo", currentCity);
        intent.putExtra("currentCity", currentInfo);
        // The fixed request code 103 marks this flight city result in the caller's
        // onActivityResult; the train city launch below uses 102.
        activity.startActivityForResult(intent, 103);
        activity.overridePendingTransition(R.anim.slide_right_in,
                android.R.anim.fade_out);
    }


    /**
     * 机票选择城市   选择前往去和返回
     *
     * @param activity
     * @param currentCity
     * @param cityLog
     * @param cityLat
     * @param cityList
     */
    @SuppressWarnings("unused")
    public void intentCarMainSendAndGet(Activity activity, String currentCity, String cityLog, String cityLat, String cityList, int back, String allow) {

        // GiveAddressWindow receives the current city, its coordinates, a fixed cityPage marker
        // and the caller's city list, and the caller-supplied back value becomes the request code.
        Intent intent = new Intent(activity, GiveAddressWindow.class);
        intent.putExtra("startUrl", HMCommon.SelectedSelect_citytByH5);
        intent.putExtra("currentCity", currentCity);
        intent.putExtra("cityLog", cityLog);
        intent.putExtra("cityLat", cityLat);
        intent.putExtra("cityPage", "city_airport_win");
        intent.putExtra("cityList", cityList);
        intent.putExtra("allow", allow);
        activity.startActivityForResult(intent, back);
        activity.overridePendingTransition(R.anim.slide_right_in,
                android.R.anim.fade_out);
    }


    /**
     * 国内机票选择日历   选择日期
     *
     * @param activity
     * @param currentCity
     * @param datename
     */

    public void intentChooseFlightTime(Activity activity, String currentCity, String datename, int requestCode) {

        // The calendar launches skip overridePendingTransition, so the platform's default
        // animation is used. startDate is today's date from HMPublicMethod.getCurrentDate, and the
        // caller's selected date goes under selectDate.
        Intent intent = new Intent(activity, DateInfoWindow.class);
        intent.putExtra("startDate", HMPublicMethod.getCurrentDate());
        intent.putExtra("selectDate", datename);
        intent.putExtra("datebeforeIndex", currentCity);
        intent.putExtra("startUrl", HMCommon.SelectedDateByH5);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 车票 选择城市 跳转
     *
     * @param activity
     * @param currentCity
     * @param currentInfo
     */
    @SuppressWarnings("unused")
    public void intentTrainSendAndGet(Activity activity, String currentCity, String currentInfo) {
        Intent intent = new Intent(activity, CityInfoWIndow.class);
        intent.putExtra("startUrl", HMCommon.SelectedCity_stationlistByH5);
        intent.putExtra("currentInfo", currentInfo);
        intent.putExtra("currentCity", currentCity);
        activity.startActivityForResult(intent, 102);
        activity.overridePendingTransition(R.anim.slide_right_in,
                android.R.anim.fade_out);
    }


    /**
     * 审批 申请列表 出差日历中的 出发传递数据
     *
     * @param activity
     * @param currentDate
     */
    @SuppressWarnings("unused")
    public void intentApprovalComeDate(Activity activity, String currentDate, HMApprovalDetailInfo approvalInfo) {

        // This method and the three itinerary and approval calendars below put identical extras
        // and all use request code 105, so the calling screen must remember which date field it
        // asked for before it handles a 105 result.
        Intent intent = new Intent(activity, DateInfoWindow.class);
        // The calendar starts at a fixed date string, the selectable window indices come from
        // HMCommon.beforeDate and HMCommon.afterDate, and today's date is sent separately as
        // currentDate.
        intent.putExtra("startDate", "2016-01-01");
        intent.putExtra("selectDate", currentDate);
        intent.putExtra("datebeforeIndex", HMCommon.beforeDate);
        intent.putExtra("endDateIndex", HMCommon.afterDate);
        intent.putExtra("currentDate", HMPublicMethod.getCurrentDate());
        intent.putExtra("startUrl", HMCommon.SelectedDateByH5);
        activity.startActivityForResult(intent, 105);
    }


    /**
     * 审批 申请列表 出差日历中的到达传递数据
     *
     * @param activity
     * @param currentDate
     */
    @SuppressWarnings("unused")
    public void intentApprovalEndDate(Activity activity, String currentDate, HMApprovalDetailInfo approvalInfo) {

        // This uses the same extras and request code as intentApprovalComeDate, so the result
        // handler cannot tell the two apart by code alone.
        Intent intent = new Intent(activity, DateInfoWindow.class);
        intent.putExtra("startDate", "2016-01-01");
        intent.putExtra("selectDate", currentDate);
        intent.putExtra("datebeforeIndex", HMCommon.beforeDate);
        intent.putExtra("endDateIndex", HMCommon.afterDate);
        intent.putExtra("currentDate", HMPublicMethod.getCurrentDate());
        intent.putExtra("startUrl", HMCommon.SelectedDateByH5);
        activity.startActivityForResult(intent, 105);
    }


    /**
     * 添加其他行程单 出发时间
     *
     * @param activity
     * @param currentDate
     */
    @SuppressWarnings("unused")
    public void intentAddOtherReimburseFileStartDate(Activity activity, String currentDate, boolean isTrain, String insurance) {

        // The itinerary start-date picker builds the same Intent as the approval calendars and
        // also returns under 105.
        Intent intent = new Intent(activity, DateInfoWindow.class);
        intent.putExtra("startDate", "2016-01-01");
        intent.putExtra("selectDate", currentDate);
        intent.putExtra("datebeforeIndex", HMCommon.beforeDate);
        intent.putExtra("endDateIndex", HMCommon.afterDate);
        intent.putExtra("currentDate", HMPublicMethod.getCurrentDate());
        intent.putExtra("startUrl", HMCommon.SelectedDateByH5);
        activity.startActivityForResult(intent, 105);
    }


    /**
     * 添加其他行程单 到达时间
     *
     * @param activity
     * @param currentDate
     */
    @SuppressWarnings("unused")
    public void intentAddOtherReimburseFileEndDate(Activity activity, String currentDate, boolean isTrain, String insurance, String startDate) {

        // The itinerary end-date picker is launched exactly like the start-date one.
        Intent intent = new Intent(activity, DateInfoWindow.class);
        intent.putExtra("startDate", "2016-01-01");
        intent.putExtra("selectDate", currentDate);
        intent.putExtra("datebeforeIndex", HMCommon.beforeDate);
        intent.putExtra("endDateIndex", HMCommon.afterDate);
        intent.putExtra("currentDate", HMPublicMethod.getCurrentDate());
        intent.putExtra("startUrl", HMCommon.SelectedDateByH5);
        activity.startActivityForResult(intent, 105);
    }


    /**
     * Opens a help article page by a fixed id and title, with no result expected.
     */
    @SuppressWarnings("unused")
    public void intentChangeAndReturnInfo(Activity activity) {

        Intent intent = new Intent(activity, ArticleDetailWindow.class);
        intent.putExtra("startUrl", HMCommon.SelectedHelpDeatilH5);
        intent.putExtra("id", "50179");
        intent.putExtra("title", "国内机票");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                android.R.anim.fade_out);
    }


    /**
     * 国际机票 日历选择
     */
    @SuppressWarnings("unused")
    public void intentInternationalDateBack(Activity activity, String currentDate, String startDate, String endDate, String startUrl, int requireCode) {

        // The caller supplies the page URL and the calendar range: startDate as the first day and
        // endDate under datebeforeIndex. requireCode is returned to onActivityResult.
        Intent intent = new Intent(activity, DateInfoWindow.class);
        intent.putExtra("selectDate", currentDate);
        intent.putExtra("datebeforeIndex", endDate);
        intent.putExtra("startDate", startDate);
        intent.putExtra("startUrl", startUrl);
        activity.startActivityForResult(intent, requireCode);
    }



    /**
     * This reuses DateInfoWindow with only two extras: the beiz argument is sent as the page URL
     * and endDate goes under datebeforeIndex.
     */
    public void intentPlanePerson(Activity activity, String endDate, String beiz, int requireCode) {
        Intent intent = new Intent(activity, DateInfoWindow.class);
        intent.putExtra("datebeforeIndex", endDate);
        intent.putExtra("startUrl", beiz);
        activity.startActivityForResult(intent, requireCode);

    }

    /**
     * 机票  该改期
     */

    public void intentPlaneChangeDate(Activity activity, String todaystartString, String todaystartString2, String beforeDate, String afterDate){

        // This targets NewDateInfoWindow and the newer calendar page. The four dates travel in a
        // Bundle that putExtras merges into the Intent's extras under goDate, backDate, beginDate
        // and endDate.
        Intent intent = new Intent(activity, NewDateInfoWindow.class);
        intent.putExtra("startUrl", HMCommon.NewSelectedCalendarByH5);

        Bundle bundle = new Bundle();
        bundle.putString("goDate", todaystartString);
        bundle.putString("backDate", todaystartString2);
        bundle.putString("beginDate", beforeDate);
        bundle.putString("endDate", afterDate);
        intent.putExtras(bundle);

        // This also uses request code 105, shared with the other calendar launches.
        activity.startActivityForResult(intent, 105);


    }

    /**
     *  给节点的框架
     */
    public void GiveOrganFrame(Activity activity, String data) {
        // Each value defaults to an empty string when its key is absent, so the Intent still gets
        // every extra, with empty values.
        SharedPreferences preferences = activity.getSharedPreferences("keys", (Context.MODE_PRIVATE));
        String Id = preferences.getString("Id", "");
        String company_id = preferences.getString("company_id", "");
        String company_name = preferences.getString("company_name", "");
        String dept_id = preferences.getString("dept_id", "");
        String dept_name = preferences.getString("dept_name", "");
        String user_code = preferences.getString("user_code", "");
        String settlementNO = preferences.getString("settlementNO", "");
        String sex = preferences.getString("sex", "");

        Intent intent = new Intent(activity, GiveOrganFrameWindow.class);

        // data selects the page: "depart", "airport_server", "analysis" or "userInfo". Any other
        // value leaves startUrl unset on the Intent. Only the "depart" page also receives
        // settlementNO.
        if ("depart".equals(data)) {
            intent.putExtra("settlementNO", settlementNO);
            intent.putExtra("startUrl", HMCommon.OrganizationByH5);
        } else if ("airport_server".equals(data)) {
            intent.putExtra("startUrl", HMCommon.AirportServer);
        } else if ("analysis".equals(data)) {
            intent.putExtra("startUrl", HMCommon.MonthAnalysis);
        } else if ("userInfo".equals(data)) {
            intent.putExtra("startUrl", HMCommon.UserInfoByH5);

        }

        // These user fields are added whichever page was chosen; sex is passed only by this
        // overload.
        intent.putExtra("company_id", company_id);
        intent.putExtra("company_name", company_name);
        intent.putExtra("dept_id", dept_id);
        intent.putExtra("dept_name", dept_name);
        intent.putExtra("Id", Id);
        intent.putExtra("user_code", user_code);
        intent.putExtra("sex", sex);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                android.R.anim.fade_out);
    }

    /**
     * In this three-argument variant, unmatched data values fall back to HMCommon.FrameworkByH5,
     * settlementNO goes only to the "invoice_apply" page, and stringData is forwarded as
     * flightOrderCodestr.
     */
    public void GiveOrganFrame(Activity activity, String data, String stringData) {
        SharedPreferences preferences = activity.getSharedPreferences("keys", (Context.MODE_PRIVATE));
        String Id = preferences.getString("Id", "");
        String company_id = preferences.getString("company_id", "");
        String company_name = preferences.getString("company_name", "");
        String dept_id = preferences.getString("dept_id", "");
        String dept_name = preferences.getString("dept_name", "");
        String user_code = preferences.getString("user_code", "");
        String settlementNO = preferences.getString("settlementNO", "");

        Intent intent = new Intent(activity, GiveOrganFrameWindow.class);

        if ("depart".equals(data)) {
            intent.putExtra("startUrl", HMCommon.OrganizationByH5);
        } else if ("airport_server".equals(data)) {
            intent.putExtra("startUrl", HMCommon.AirportServer);
        } else if ("invoice_apply".equals(data)) {
            intent.putExtra("settlementNO", settlementNO);
            intent.putExtra("startUrl", HMCommon.InvoiceByH5);
        } else {
            intent.putExtra("startUrl", HMCommon.FrameworkByH5);
        }

        intent.putExtra("company_id", company_id);
        // A null stringData is skipped, so the extra is absent rather than present with a null
        // value.
        if (stringData != null) {
            intent.putExtra("flightOrderCodestr", stringData);
        }
        intent.putExtra("company_name", company_name);
        intent.putExtra("dept_id", dept_id);
        intent.putExtra("dept_name", dept_name);
        intent.putExtra("Id", Id);
        intent.putExtra("user_code", user_code);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                android.R.anim.fade_out);
    }

}
