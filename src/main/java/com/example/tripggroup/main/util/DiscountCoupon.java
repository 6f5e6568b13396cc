/*
 * Fetches the user's gift coupons, shows them in a list inside a panel, and later claims them in
 * one request. give reads user data from the "keys" preferences, sends the UserGetPresent request
 * and, on a 200 reply, fills a SimpleAdapter and reveals the panel. It also collects the coupon
 * ids into the list it returns. get_coupon sends those ids as UserGetCard, reusing the context and
 * user name that give stored in static fields, so give must run before it.
 */
package com.example.tripggroup.main.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountCoupon {

    /**
     * Context stored by give and reused by get_coupon for its request, so get_coupon depends on
     * give having run first in the process.
     */
    private static Context this_context;

    /**
     * User code read from the "keys" preferences in give; get_coupon sends this same value, so it
     * stays null until give has run.
     */
    private static String user_name ;

    /**
     * Reads the user code, member level and company id from the "keys" preferences, each
     * defaulting to an empty string, then requests the gift coupons. The returned list is the same
     * instance the success callback fills with coupon ids, so it holds nothing until that callback
     * has run, and it stays empty on failure or a non-200 status. Pass it to get_coupon later.
     */
    public static final List give(Context context, final ListView baiseguanbi_list, final LinearLayout preferential) {
        this_context = context;
        final List<String> coupon_id_list = new ArrayList<>();
        SharedPreferences keys_sp = context.getSharedPreferences("keys",Context.MODE_PRIVATE);
        user_name = keys_sp.getString("user_code","");
        final String member_level = keys_sp.getString("member_level","");
        final String company_id = keys_sp.getString("company_id","");
        final HashMap<String, Object> couponParamsValues = new HashMap<>();
        String couponRequestURL = NewURL_RequestCode.PLANE_SERVER_COMMON;
        couponParamsValues.put("_tag_","UserGetPresent");
        couponParamsValues.put("_version_","1.0");
        couponParamsValues.put("user_name",user_name);
        couponParamsValues.put("user_level",member_level);
        couponParamsValues.put("customer_id",company_id);
        HttpUtil.sendGetRequestWithHeaderParseOut(this_context, couponRequestURL, couponParamsValues, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                Log.e("首页赠送用户优惠券功能",result);
                JSONObject dataObject = null;
                try {
                    dataObject = new JSONObject(result);
                    String status_code = dataObject.getString("statusCode");
                    // Status is compared as text, so any other code leaves the list, the adapter
                    // and the coupon panel untouched.
                    if (status_code.equals("200")) {
                        // The data field is read as a string and parsed again, which accepts it
                        // whether the reply holds a JSON array or a string containing one.
                        JSONArray data = new JSONArray(dataObject.getString("data"));
                        List<Map<String, String>> coupon_info_list = new ArrayList<>();
                        // Ends as the index of the last coupon, so it reads "0" only when exactly
                        // one coupon came back; an empty array leaves the initial "1".
                        String count = "1";
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject coupon = data.optJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            // Shown with the currency sign and unit around the raw value, e.g. 50
                            // becomes ￥50元.
                            map.put("limitmoney", "￥" + coupon.optString("limitmoney") + "元");
                            map.put("deductionrule", coupon.optString("deductionrule"));
                            map.put("cardname", coupon.optString("cardname"));
                            map.put("limittime", coupon.optString("limittime"));
                            coupon_info_list.add(map);
                            count = i + "";
                            // Ids are collected in the same order as the rows shown, which is the
                            // order get_coupon joins them.
                            coupon_id_list.add(coupon.optString("id"));
                        }

                        //创建一个适配器
                        SimpleAdapter adapter = new SimpleAdapter(this_context, coupon_info_list, R.layout.baiseguanbi_list_item, new String[]{
                                "limitmoney", "deductionrule", "cardname", "limittime"}, new int[]{R.id.limitmoney, R.id.deductionrule,
                                R.id.cardname, R.id.limittime});
                        //给listView绑定适配器
                        LinearLayout.LayoutParams linearParams = null;
                        // Only a single coupon switches the list to wrap-content height; with zero
                        // or two and more the list keeps the height set by its layout.
                        if (count.equals("0")) {
                            linearParams = (LinearLayout.LayoutParams) baiseguanbi_list.getLayoutParams(); //取列表当前的布局参数
                            linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 只有一张券时高度自适应
                            baiseguanbi_list.setLayoutParams(linearParams);
                        }
                        baiseguanbi_list.setAdapter(adapter);
                        // The panel becomes visible after the adapter is set, on every 200 reply,
                        // including one with no coupons.
                        preferential.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String result) {

            }
        });
        return  coupon_id_list;
    }

    /**
     * Claims all coupons in coupon_id_list for the user stored by give, tagging the request with
     * source_order; the outcome is reported only as a toast.
     */
    public static final void get_coupon(List coupon_id_list, String source_order){
        String id = "";
        if (coupon_id_list.size() != 0) {
            // Joins the ids with commas and no trailing comma, e.g. [a, b, c] gives a,b,c; an
            // empty list sends an empty id.
            for (int i = 1; i <= coupon_id_list.size(); i++) {
                if (i == coupon_id_list.size()) {
                    id = id + coupon_id_list.get(i - 1);
                    Log.e("优惠劵列表",id);
                } else {
                    id = id + coupon_id_list.get(i - 1) + ",";
                }
            }
        }

        final HashMap<String, Object> couponParamsValues = new HashMap<>();
        String couponRequestURL = NewURL_RequestCode.PLANE_SERVER_COMMON;
        couponParamsValues.put("_tag_", "UserGetCard");
        couponParamsValues.put("_version_", "1.0");
        couponParamsValues.put("user_name", user_name);
        couponParamsValues.put("id", id);
        couponParamsValues.put("type","0");
        couponParamsValues.put("source_order",source_order);
        HttpUtil.sendGetRequestWithHeaderParseOut(this_context, couponRequestURL, couponParamsValues, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                Log.e("用户领取了",result);
                JSONObject dataObject = null;
                try {
                    dataObject = new JSONObject(result);
                    String status_code = dataObject.getString("statusCode");
                    // Any status other than 200 shows the same generic error toast as a network
                    // failure.
                    if (status_code.equals("200")) {
                        ToaskUtils.showToast("领取成功！");
                    } else {
                        ToaskUtils.showToast("对不起，该系统发生未知异常！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String result) {
                ToaskUtils.showToast("对不起，该系统发生未知异常！");
            }
        });

    }
}
