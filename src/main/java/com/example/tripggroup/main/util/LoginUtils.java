/*
 * Handles the app's login session on the client side. judgeCode turns a numeric login result code
 * into either a toast or a jump to an H5 validation page, which forwardVuePage builds and opens.
 * saveLogoUrlUserMsg parses a successful login response and writes the user's profile into the
 * "keys" preferences, HMSPUtils and several static fields. quitLoginOperate undoes this: it closes
 * tracked activities, clears the login keys, resets the push alias and reopens LoginActivity.
 * getPackageName is a small standalone helper.
 */
package com.example.tripggroup.main.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.login.LoginActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.MD5;
import com.example.tripggroup.valetbooking.ValetBookingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录工具类
 */
public class LoginUtils {
    private static String userName ;
    private static String user_code = "";
    /**
     * Holds the approved_status value from the last saveLogoUrlUserMsg call in this process, or ""
     * before any.
     */
    private static String approved_status = "";
    /**
     * These three push-related fields are filled only by saveLogoUrlUserMsg and live only as long
     * as the process.
     */
    private static String jp_channel_id = "";
    private static String jp_user_id = "";
    private static String jp_tag_id = "";
    /**
     * 退出登录，清除登录数据，跳转登录页面
     * @param context Context
     * @param isAlert boolean 是否提示
     * @param message String 提示语句
     */
    public static void quitLoginOperate(Context context, boolean isAlert, String message) {
        // Finishes every activity recorded in HMCommon.mainList before the session data is
        // cleared; the list itself is not emptied here.
        for(int i = 0 ; i < HMCommon.mainList.size() ; i ++){
            HMCommon.mainList.get(i).finish();
        }
        // isLogin is first set to false and then removed a few lines below, so the key ends up
        // absent rather than false.
        HMSPUtils.put(context, "isLogin", false);
        HMSPUtils.remove(context,"from_portal");
        HMSPUtils.remove(context, "isLogin");
        HMSPUtils.remove(context, "userinfo");
        Log.e("tagClear","cleardata");
        // An empty alias is passed to JPush to drop the device's user alias; the callback ignores
        // the result.
        JPushInterface.setAlias(context, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        // If anything in this block throws, the exception is only printed, and the preference
        // clearing above has already happened.
        try{
            ValetBookingUtils.clearModel(context,"valetmodel");
            ValetBookingUtils.clearModel(context,"ordinarymodel");
            AppManager.finishAllActivity();//清除activity
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK is required because the given context may not be an Activity, and Android
            // rejects startActivity from a non-Activity context without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isAlert", isAlert);
            intent.putExtra("message", message);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    //判断ValidateLogin的code
    public static void judgeCode(Context context,String userCode, String pass,String code,String tagid,String loginLogJson,String passwordkey,String source){
        // A null or non-numeric code makes parseInt throw NumberFormatException, which is not
        // caught here and reaches the caller.
        int res = Integer.parseInt(code);
        // For example, "556" or "445" forwards to the H5 page under the "validateRepeat" extra.
        // Codes not listed here, such as 200, do nothing at all.
        if ((res >= 554 && res <= 561) || res == 444 || res == 445) {
            forwardVuePage(context,userCode,pass,"validateRepeat",code,tagid,loginLogJson,passwordkey,source,HMCommon.mIsSwitch);
        } else if (res == 404) {
            ToaskUtils.showToast("用户不存在");
        } else if (res == 405) {
            ToaskUtils.showToast("密码错误");
        } else if (res == 406) {
            ToaskUtils.showToast("检查登录方式");
        } else if (res == 505) {
            ToaskUtils.showToast("数据库连接失败");
        } else if (res == 407) {
            ToaskUtils.showToast("二次验证失败");
        }
    }
    /**
     * Packs the login attempt into one JSON payload and opens it in VueRouteViewActivity.
     * from_portal is stored under "isSwitch". loginLogJson must be URL-encoded JSON, which is
     * decoded as UTF-8 and then parsed. If the JSON is malformed, the exception is caught,
     * printed, and no page is started.
     */
    public static void forwardVuePage(Context context , String userCode, String pass ,String extra_key ,String code,String tagid,String loginLogJson,String passwordkey ,String source,int from_portal){
        JSONObject haomaOriUserInfo = new JSONObject();
        try {
            haomaOriUserInfo.put("code",code);
            haomaOriUserInfo.put("tagid",tagid);
            haomaOriUserInfo.put("loginLogJson",new JSONObject(URLDecoder.decode(loginLogJson,"utf-8")));
            JSONObject oriUserInfo = new JSONObject();
            oriUserInfo.put("name",userCode);
            oriUserInfo.put("password",pass);
            haomaOriUserInfo.put("oriUserInfo",oriUserInfo);
            haomaOriUserInfo.put("passwordkey",passwordkey);
            haomaOriUserInfo.put("source",source);
            haomaOriUserInfo.put("isSwitch",from_portal);
            Intent intent= new Intent(context,VueRouteViewActivity.class);
            // The start URL is read from a fresh HMCommon instance's ValidateLoginByH5 field.
            intent.putExtra("startUrl",new HMCommon().ValidateLoginByH5);
            // The payload is stored under the caller's extra_key, so the receiving page can tell
            // which flow sent it.
            intent.putExtra(extra_key,haomaOriUserInfo.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * The result is expected to have a top-level "data" object plus "user_code", "username" and
     * "oriUserInfo" (a JSON string). If "data" is missing, the next put fails before anything is
     * written, and the outer catch swallows it.
     */
    public static void saveLogoUrlUserMsg(Context context, String result) {
        try {
            JSONObject jsonRoot = new JSONObject(result);
            JSONObject jsonData = jsonRoot.optJSONObject("data");
            Log.e("tagsaveLogoUrlUserMsg","jsonData");
            HMSPUtils.put(context, "wechat_binding", jsonData.optString("wechat"));
            // The upper-case "QQ" field takes priority. When it is empty, the lower-case "qq"
            // field is used instead.
            if(!jsonData.optString("QQ").equals("")){
                HMSPUtils.put(context, "QQ_binding", jsonData.optString("QQ"));
            }else{
                HMSPUtils.put(context, "QQ_binding", jsonData.optString("qq"));
            }

            HMSPUtils.put(context, "weibo_binding", jsonData.optString("weibo"));
            // Both "account" and "account_psw" are written again at the end of the method with
            // values from oriUserInfo, so these first writes are overwritten on success.
            HMSPUtils.put(context, "account", jsonData.optString("user_code"));//用户账号存入account对应的值
            HMSPUtils.put(context, "user_code", jsonRoot.optString("user_code"));
            // The hash is taken from user_code concatenated with userpass, before userpass is
            // removed from jsonData.
            HMSPUtils.put(context, "account_psw", MD5.getMD5(jsonData.optString("user_code") + jsonData.optString("userpass")));//MD5加密后的用户密码存入account_psw对应的值
            // Removing userpass here keeps it out of the userinfo JSON string stored just below.
            jsonData.remove("userpass");
            HMSPUtils.put(context, "user_avatar", jsonData.optString("logo_url"));
            HMSPUtils.put(context, "userName", jsonRoot.optString("username"));
            SharedPreferences preferences = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userinfo", jsonData.toString());
            // If oriUserInfo is absent, optString gives "" and this constructor throws. The
            // HMSPUtils writes above remain, but none of the editor values are committed.
            JSONObject oriUserinfo=new JSONObject(jsonRoot.optString("oriUserInfo"));
            // For example, name "a" and password "b" give MD5("ab").
            String passwordKey = MD5.getMD5(oriUserinfo.optString("name") + oriUserinfo.optString("password"));//MD5加密后的登录密码
            editor.putString("password", passwordKey);
            editor.putString("Id", jsonData.optString("Id"));
            System.out.println("用户ID"+jsonData.optString("Id"));
            editor.putString("user_code", jsonData.optString("user_code"));
            editor.putBoolean("isLogin", true);
            editor.putString("is_secretary", jsonData.optString("is_secretary"));
            // Last name and first name are joined with no separator.
            editor.putString("cname", jsonData.optString("lastname") + jsonData.optString("firstname"));
            editor.putString("english_name", jsonData.optString("english_name"));
            editor.putString("company_id", jsonData.optString("company_id"));
            editor.putString("company_name", jsonData.optString("company_name"));
            editor.putString("customer_fullName", jsonData.optString("customer_fullName"));
            editor.putString("jumpLogin","jumpLogin");
            editor.putString("company_shortname", jsonData.optString("company_shortname"));
            editor.putString("dept_id", jsonData.optString("dept_id"));
            editor.putString("dept_name", jsonData.optString("dept_name"));
            editor.putString("customer_type", jsonData.optString("customer_type"));
            editor.putString("official_company", jsonData.optString("official_company"));
            editor.putString("official_card", jsonData.optString("official_card"));    //工牌


            //对账单权限，含"3"时取3，否则含"2"时取2
            String statement_permission = jsonData.optString("statement_permission");
            // For example, "1,2,3" becomes "3", "1,2" becomes "2", and "1" or "" is stored
            // unchanged.
            if (statement_permission.contains("3")) {
                statement_permission = "3";
            } else if (statement_permission.contains("2")) {
                statement_permission = "2";
            }
            editor.putString("statement_permission", statement_permission);


            JSONArray businessbanklist = jsonData.optJSONArray("businessbanklist");

            editor.putString("member_level", jsonData.optString("member_level"));//会员等级
            // Only the first element of businessbanklist is kept, stored as a string; a missing or
            // empty array leaves the key untouched.
            if(businessbanklist != null && businessbanklist.length()!= 0){
                editor.putString("businessbanklist",businessbanklist.getString(0));
            }



            String sex=jsonData.optString("sex");

            // A missing sex yields "" and a JSON null yields "null" from optString; both are
            // stored as "0".
            editor.putString("sex",(sex==null||"null".equals(sex)||"".equals(sex))?"0" : sex);
            editor.putString("birthday", jsonData.optString("birthday"));
            editor.putString("email", jsonData.optString("email"));//邮箱
            editor.putString("cellphone",  jsonData.optString("cellphone"));
            editor.putString("passport_no", jsonData.optString("passport_no"));
            // member_level, english_name, password and permissions are each written twice with the
            // same value, so the later write decides.
            editor.putString("member_level", jsonData.optString("member_level"));//会员等级
            editor.putString("english_name", jsonData.optString("english_name"));//英文名

            editor.putString("nationality", jsonData.optString("nationality"));//国籍
            editor.putString("nationality_id", jsonData.optString("nationality_id"));//国籍代号
            editor.putString("password", passwordKey);
            editor.putString("permissions", jsonData.optString("permissions"));  //权限


            try {
                editor.putString("passport_type", jsonData.optString("passport_type"));//证件类型
                editor.putString("hz_no", jsonData.optString("hz_no"));
                editor.putString("hm_no", jsonData.optString("hm_no"));
                editor.putString("idcard", jsonData.optString("idcard"));
                editor.putString("cardtype", jsonData.optString("cardtype"));
            } catch (Exception e) {

            }

            try {
                editor.putString("jgz_no", jsonData.optString("jgz_no"));
                editor.putString("tbz_no", jsonData.optString("tbz_no"));
                editor.putString("sbz_no", jsonData.optString("sbz_no"));
                editor.putString("passport_lifetime", jsonData.optString("passport_lifetime"));
                editor.putString("hm_lifetime", jsonData.optString("hm_lifetime"));
                editor.putString("tbz_lifetime", jsonData.optString("tbz_lifetime"));
            } catch (Exception e) {

            }

            try{
                editor.putString("approved_status", jsonData.optString("approved_status"));
                approved_status = jsonData.optString("approved_status");
            }catch (Exception e){

            }

            // jp_channel_id is kept only in the static field and is never written to preferences.
            jp_channel_id = jsonData.optString("jp_channel_id");
            try{
                editor.putString("jp_user_id", jsonData.optString("jp_user_id"));
                editor.putString("jp_tag_id", jsonData.optString("jp_tag_id"));
            }catch(Exception e){

            }
            try{
                editor.putString("permissions", jsonData.optString("permissions"));
            }catch (Exception e){
                e.printStackTrace();
            }

            jp_user_id = jsonData.optString("jp_user_id");
            jp_tag_id = jsonData.optString("jp_tag_id");

            // commit writes synchronously, and it is the only point where the editor's values are
            // saved, so an exception anywhere earlier drops all of them.
            editor.commit();
            // These writes replace the earlier "account" and "account_psw" values with the login
            // name and its name-plus-password hash.
            HMSPUtils.put(context, "account", oriUserinfo.optString("name"));//用户账号存入account对应的值
            HMSPUtils.put(context, "account_psw", passwordKey);//MD5加密后的用户密码存入account_psw对应的值

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the package name from PackageManager's own PackageInfo for this app, or null if the
     * lookup throws. The method is synchronized on the class.
     */
    public static synchronized String getPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            packageName = null;
        }
        return packageName;
    }






}
