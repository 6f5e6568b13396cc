/*
 * Loads the list of people the current user may book for and hands it to an OnVipBack. Both
 * request methods read the user code from the "keys" preferences, send the same GET request with
 * tag GetFollowList_new, and turn each entry of the "result" array into a ValetModel with its
 * nested permission entries. The outcome goes to success, to error with a message, or to
 * noNetWork. Each call replaces the shared list field, and the response callback reads that field
 * rather than a local copy, so it fills whichever list was assigned last. The two methods differ
 * only in that normalRequest also copies user_name.
 */
package com.example.tripggroup.valetbooking.vip.rule;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.valetbooking.PSModel;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.vip.VipFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OnVipBack is used as a raw type, so success receives the List<ValetModel> as a plain Object and
 * callers must cast it.
 */
public class VipComplete implements VipRule {
    /**
     * Holds the models built from the latest response; success receives this same list object, not
     * a copy.
     */
    private List<ValetModel> list;

    /**
     * Starts at 1; setPage overwrites it.
     */
    private int mPage = 1;

    @Override
    public void pullUpRequest(Context context,OnVipBack onVipBack) {
        // A fresh list for every request, so models from an earlier response are not handed back
        // again.
        list = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        // Defaults to an empty string when no user code is stored, and that empty value is still
        // sent as the username.
        final String strings = preferences.getString("user_code", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", strings);
        // Fixed tag and version, identical in both request methods.
        map.put("_tag_", "GetFollowList_new");
        map.put("_version_", "1.0");
        // The result arrives only through the HttpBack callbacks below; onStart does nothing.
        HttpUtil.sendGetRequestWithHeaderParseOut(context, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only the code "1" counts as success; any other value, including a missing
                    // code (optString gives ""), reports the "no selectable people, contact the
                    // administrator" message.
                    if (object.optString("code").equals("1")) {
                        JSONArray json = object.optJSONArray("result");

                        // optJSONArray gives null when "result" is missing or is not an array. An
                        // empty array still reaches success, with an empty list.
                        if (json != null) {
                            for (int i = 0; i < json.length(); i++) {
                                ValetModel valetModel = new ValetModel();
                                // A non-object element yields null here, and the optString calls
                                // on it throw; the catch below then reports the fetch failure
                                // instead of a partial list.
                                JSONObject jsonObject = json.optJSONObject(i);
                                // Every field is copied with optString, so a missing key becomes
                                // "" instead of throwing.
                                valetModel.setId(jsonObject.optString("id"));
                                valetModel.setName(jsonObject.optString("uname"));
                                valetModel.setEnglish_name(jsonObject.optString("english_name"));
                                valetModel.setTelNum(jsonObject.optString("cellphone"));
                                valetModel.setFullNameEn(jsonObject.optString("fullNameEn"));
                                valetModel.setFullNameShortEn(jsonObject.optString("fullNameShortEn"));
                                valetModel.setUsername(jsonObject.optString("username"));
                                valetModel.setCompany_id(jsonObject.optString("company_id"));
                                valetModel.setCompany_name(jsonObject.optString("company_name"));
                                valetModel.setPassport_type(jsonObject.optString("passport_type"));
                                valetModel.setPassport_no(jsonObject.optString("passport_no"));
                                valetModel.setHz_no(jsonObject.optString("hz_no"));
                                valetModel.setEmail(jsonObject.optString("email"));
                                valetModel.setDept_id(jsonObject.optString("dept_id"));
                                valetModel.setDept_name(jsonObject.optString("dept_name"));
                                valetModel.setSbz_no(jsonObject.optString("sbz_no"));
                                valetModel.setTbz_no(jsonObject.optString("tbz_no"));
                                valetModel.setJgz_no(jsonObject.optString("jgz_no"));
                                valetModel.setRole_name(jsonObject.optString("role_name"));
                                valetModel.setTequan_status(jsonObject.optString("tequan_status"));
                                valetModel.setIs_follow(jsonObject.optString("is_follow"));
                                valetModel.setMember_level(jsonObject.optString("member_level"));
                                //判断是否享受尊贵出行权益
                                if (jsonObject.optString("tequan_status").equals("NOT")) {
                                    // Only the exact value "NOT" gives the ordinary flag; any
                                    // other value, including "" for a missing field, gives the VIP
                                    // flag.
                                    valetModel.setFlag(OrdinaryFragment.TAG);
                                } else {
                                    valetModel.setFlag(VipFragment.TAG);
                                }
                                List<PSModel> psModels = new ArrayList<>();
                                // permissions_setting holds a JSON array encoded as a string, so
                                // it is parsed a second time; an empty string means no
                                // permissions.
                                String ps = jsonObject.optString("permissions_setting");
                                if (ps != null && !ps.equals("")) {
                                    // Text that is not a valid JSON array throws JSONException
                                    // here. That exception, like one from getJSONObject on a
                                    // non-object element, drops the whole list.
                                    JSONArray sub = new JSONArray(jsonObject.optString("permissions_setting"));
                                    for (int j = 0; j < sub.length(); j++) {
                                        PSModel psModel = new PSModel();
                                        JSONObject subs = sub.getJSONObject(j);
                                        psModel.setPrevName(subs.optString("prevName"));
                                        psModel.setPrevVal(subs.optString("prevVal"));
                                        psModel.setPar_permission_id(subs.optString("par_permission_id"));
                                        psModels.add(psModel);
                                    }

                                }
                                // Always set, so callers get an empty list rather than null when
                                // no permissions are present.
                                valetModel.setPsModels(psModels);
                                list.add(valetModel);

                            }
                            // Called once, after every entry has been parsed; an exception part
                            // way through means success is never called.
                            onVipBack.success(list);

                        } else {
                            onVipBack.error("无可选人员,请联系管理员进行设置");
                        }
                    } else {
                        onVipBack.error("无可选人员,请联系管理员进行设置");
                    }
                } catch (Exception e) {
                    // The catch covers the outer parse and each nested parse. The user sees one
                    // generic "failed to get user information" message.
                    e.printStackTrace();
                    onVipBack.error("获取用户信息失败");
                }
            }

            @Override
            public void onFailed(String failed) {
                // Only a failure string equal to the NetworkError enum name maps to noNetWork;
                // every other failure string gets the generic message.
                if (failed.equals(HttpUtil.Exceptions.NetworkError.name())){
                    onVipBack.noNetWork();
                }else {
                    onVipBack.error("获取用户信息失败");
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void normalRequest(Context context,OnVipBack onVipBack) {
        // Replaces the shared list, just as pullUpRequest does, so overlapping calls of either
        // method fill the same newest list.
        list = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        final String strings = preferences.getString("user_code", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", strings);
        map.put("_tag_", "GetFollowList_new");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(context, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any code other than "1" gives the same error message as a null "result"
                    // array.
                    if (object.optString("code").equals("1")) {
                        JSONArray json = object.optJSONArray("result");

                        if (json != null) {
                            for (int i = 0; i < json.length(); i++) {
                                ValetModel valetModel = new ValetModel();
                                JSONObject jsonObject = json.optJSONObject(i);
                                // Only this method copies user_name, in addition to the username
                                // field set below.
                                valetModel.setUser_name(jsonObject.optString("user_name"));
                                valetModel.setEnglish_name(jsonObject.optString("english_name"));
                                valetModel.setName(jsonObject.optString("uname"));
                                valetModel.setTelNum(jsonObject.optString("cellphone"));
                                valetModel.setId(jsonObject.optString("id"));
                                valetModel.setFullNameEn(jsonObject.optString("fullNameEn"));
                                valetModel.setFullNameShortEn(jsonObject.optString("fullNameShortEn"));
                                valetModel.setUsername(jsonObject.optString("username"));
                                valetModel.setCompany_id(jsonObject.optString("company_id"));
                                valetModel.setCompany_name(jsonObject.optString("company_name"));
                                valetModel.setPassport_type(jsonObject.optString("passport_type"));
                                valetModel.setPassport_no(jsonObject.optString("passport_no"));
                                valetModel.setHz_no(jsonObject.optString("hz_no"));
                                valetModel.setEmail(jsonObject.optString("email"));
                                valetModel.setDept_id(jsonObject.optString("dept_id"));
                                valetModel.setDept_name(jsonObject.optString("dept_name"));
                                valetModel.setSbz_no(jsonObject.optString("sbz_no"));
                                valetModel.setTbz_no(jsonObject.optString("tbz_no"));
                                valetModel.setJgz_no(jsonObject.optString("jgz_no"));
                                valetModel.setRole_name(jsonObject.optString("role_name"));
                                valetModel.setTequan_status(jsonObject.optString("tequan_status"));
                                valetModel.setIs_follow(jsonObject.optString("is_follow"));
                                valetModel.setMember_level(jsonObject.optString("member_level"));
                                //判断是否享受尊贵出行权益
                                if (jsonObject.optString("tequan_status").equals("NOT")) {
                                    valetModel.setFlag(OrdinaryFragment.TAG);
                                } else {
                                    valetModel.setFlag(VipFragment.TAG);
                                }
                                List<PSModel> psModels = new ArrayList<>();
                                String ps = jsonObject.optString("permissions_setting");
                                // optString never returns null here, so only the empty-string
                                // check decides whether to parse the nested array.
                                if (ps != null && !ps.equals("")) {
                                    JSONArray sub = new JSONArray(jsonObject.optString("permissions_setting"));
                                    for (int j = 0; j < sub.length(); j++) {
                                        PSModel psModel = new PSModel();
                                        JSONObject subs = sub.getJSONObject(j);
                                        psModel.setPrevName(subs.optString("prevName"));
                                        psModel.setPrevVal(subs.optString("prevVal"));
                                        psModel.setPar_permission_id(subs.optString("par_permission_id"));
                                        psModels.add(psModel);
                                    }

                                }
                                valetModel.setPsModels(psModels);
                                list.add(valetModel);

                            }
                            // The callback receives the shared list field itself.
                            onVipBack.success(list);

                        } else {
                            onVipBack.error("无可选人员,请联系管理员进行设置");
                        }
                    } else {
                        onVipBack.error("无可选人员,请联系管理员进行设置");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onVipBack.error("获取用户信息失败");
                }
            }

            @Override
            public void onFailed(String failed) {
                // A network error is told apart only by comparing the failure text with the enum
                // name.
                if (failed.equals(HttpUtil.Exceptions.NetworkError.name())){
                    onVipBack.noNetWork();
                }else {
                    onVipBack.error("获取用户信息失败");
                }
            }

            @Override
            public void onStart() {

            }
        });
    }



    @Override
    public VipRule setPage(int page) {
        // Stores the page and returns this, so calls can be chained.
        mPage = page;
        return this;
    }
}
