/*
 * Carries out the valet-booking rules for one secretary account: it queries the server's agent
 * user list, caches it, switches follow status, and keeps a per-user booking history through
 * ValetBookingUtils. Requests go to the PLANE_SERVER_COMMON endpoint via HttpUtil, and each reply
 * is parsed in its callback and handed to the caller's listener. Setters return this and must run
 * before the call that reads their field: setCheckIsNew before follow, cancelFollow and
 * isNewUpdate; setModel before addSingleHistory; setDeletePosition before deleteSingle. The
 * secretary id is read from the keys preferences entry Id, while history is keyed by user_code.
 */
package com.example.tripggroup.valetbooking.ordinary.rule;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.valetbooking.PSModel;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.vip.VipFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdinaryComplete implements OrdinaryRule {

    /**
     * Working list reused by the search and history methods; each of them reassigns it before use,
     * so it carries no data from one call to the next.
     */
    private List<ValetModel> mList;
    /**
     * Index into the stored history list that deleteSingle removes; set through setDeletePosition
     * beforehand.
     */
    private int mDeletePosition;
    /**
     * Entry that addSingleHistory places at the head of the history; set through setModel.
     */
    private ValetModel mModel;
    /**
     * Target user id sent by follow and cancelFollow, and the search text for isNewUpdate; it
     * stays empty until setCheckIsNew is called.
     */
    private String mCheckIsNew = "";

    @Override
    public void deleteAll(Context context) {
        // Drops the whole history list stored under the current user code in the
        // valetbookinghistory table.
        ValetBookingUtils.remove(context, getUserCode(context), "valetbookinghistory");
    }

    @Override
    public void follow(final Context context, String s, final OnResultBack onResultBack) {
        // Secretary id comes from the keys preferences; a missing value is sent as an empty
        // string.
        String userID = context.getSharedPreferences("keys", context.MODE_PRIVATE).getString("Id", "");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", mCheckIsNew);
        // Sends the opposite of s: "N" becomes "Y" (follow), and any other value, such as "Y",
        // becomes "N".
        map.put("status", s.equals("N") ? "Y" : "N");
        map.put("secretaryId", userID);
        map.put("_tag_", "Y.followOperate");
        map.put("_version_", "1.0");
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("valet", "关注URL---> " + url + "?" + map.toString());
        HttpUtil.sendGetRequestWithHeaderParseOut(context, url, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String s) {
                LogUtils.e("关注动作--->  " + s);
                // The listener fires only for a non-empty body; a null or empty body returns
                // without calling it.
                if (s != null && !s.equals("")) {
                    try {
                        JSONObject jb = new JSONObject(s);
                        String code = jb.optString("code");
                        String msg = jb.optString("msg");
                        String result = jb.optString("result");

                        // Code "1" with result "success" shows msg as a long toast, and code "1"
                        // with another result shows nothing. Any other code shows msg through
                        // ToaskUtils.
                        if (code.equals("1")) {
                            if (result.equals("success")) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ToaskUtils.showToast(msg);
                        }
                        // The raw result field is passed on for every code, including failures,
                        // and is "success" only when the server says so.
                        onResultBack.success(result);
                    } catch (JSONException e) {
                        // A body that is not valid JSON reports an empty string.
                        onResultBack.success("");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String s) {
                // Transport failures pass the HttpUtil error text on as the result, unlike
                // cancelFollow, which passes an empty string.
                onResultBack.success(s);
            }
        });
    }

    @Override
    public void cancelFollow(final Context context, final OnResultBack onResultBack) {
        String userID = context.getSharedPreferences("keys", context.MODE_PRIVATE).getString("Id", "");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", mCheckIsNew);
        // Always sends "N", whatever the current follow state, to the same followOperate tag that
        // follow uses.
        map.put("status", "N");
        map.put("secretaryId", userID);
        map.put("_tag_", "Y.followOperate");
        map.put("_version_", "1.0");
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("valet", "取消关注URL---> " + url + "?" + map.toString());
        HttpUtil.sendGetRequestWithHeaderParseOut(context, url, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String s) {
                LogUtils.e("取消关注动作--->  " + s);
                if (s != null && !s.equals("")) {
                    try {
                        JSONObject jb = new JSONObject(s);
                        String code = jb.optString("code");
                        String msg = jb.optString("msg");
                        String result = jb.optString("result");
                        // Both branches show msg through ToaskUtils; with code "1" and a result
                        // other than "success", no toast appears.
                        if (code.equals("1")) {
                            if (result.equals("success")) {
                                ToaskUtils.showToast(msg);
                            }
                        } else {
                            ToaskUtils.showToast(msg);
                        }
                        onResultBack.success(result);
                    } catch (JSONException e) {
                        onResultBack.success("");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String s) {
                // Failures report an empty string, the same as a parse error.
                onResultBack.success("");
            }
        });
    }

    @Override
    public void ordinarySearch(final Context context, String isSpping, final OnResultBack onResultBack) {
        // Starts a fresh list for each search; onSucceed appends the results to it.
        mList = new ArrayList<>();
        SharedPreferences preferencesdate = context.
                getSharedPreferences("keys", context.MODE_PRIVATE);
        String userID = preferencesdate.getString("Id", "");
        Map<String, Object> map = new HashMap<String, Object>();
        // Page 1 with size 1000 and an empty search term requests the secretary's whole agent list
        // in one call.
        map.put("pageSize", "1000");
        map.put("page", "1");
        map.put("search", "");
        map.put("secretId", userID);
        map.put("_tag_", "f.getSecretaryAgentUserList");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(context, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
                try {
                    // The ordinarymodel table is cleared as soon as the request starts. Only a
                    // non-empty successful result saves it again, so a failure does not bring back
                    // the earlier list.
                    ValetBookingUtils.clear(context, "ordinarymodel");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSucceed(String result) {
                LogUtils.e(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    String code = jo.optString("code");
                    // Only code "1" is parsed. Each array item becomes one ValetModel, with uname
                    // mapped to name and cellphone to telNum.
                    if (code.equals("1")) {
                        ValetModel valetModel;
                        JSONArray ja = jo.optJSONArray("result");
                        if (ja != null) {
                            // An empty array is only logged; nothing is saved.
                            if (ja.length() == 0) {
                                LogUtils.e("当前账号暂无需服务人员");
                            } else {
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jb = ja.optJSONObject(i);
                                    valetModel = new ValetModel();
                                    valetModel.setId(jb.optString("id"));
                                    valetModel.setUsername(jb.optString("username"));
                                    valetModel.setEnglish_name(jb.optString("english_name"));
                                    valetModel.setCompany_id(jb.optString("company_id"));
                                    valetModel.setCompany_name(jb.optString("company_name"));
                                    valetModel.setPassport_type(jb.optString("passport_type"));
                                    valetModel.setPassport_no(jb.optString("passport_no"));
                                    valetModel.setHz_no(jb.optString("hz_no"));
                                    valetModel.setEmail(jb.optString("email"));
                                    valetModel.setName(jb.optString("uname"));
                                    valetModel.setDept_id(jb.optString("dept_id"));
                                    valetModel.setDept_name(jb.optString("dept_name"));
                                    valetModel.setTelNum(jb.optString("cellphone"));
                                    valetModel.setFullNameEn(jb.optString("fullNameEn"));
                                    valetModel.setFullNameShortEn(jb.optString("fullNameShortEn"));
                                    valetModel.setSbz_no(jb.optString("sbz_no"));
                                    valetModel.setTbz_no(jb.optString("tbz_no"));
                                    valetModel.setJgz_no(jb.optString("jgz_no"));
                                    valetModel.setRole_name(jb.optString("role_name"));
                                    valetModel.setTequan_status(jb.optString("tequan_status"));
                                    valetModel.setIs_follow(jb.optString("is_follow"));
                                    valetModel.setMember_level(jb.optString("member_level"));
                                    mList.add(valetModel);
                                }
                                // The full list is saved once, after the loop, under the key
                                // ordinary in the ordinarymodel table.
                                ValetBookingUtils.saveModel(context, "ordinarymodel", "ordinary", mList);
                            }
                        } else {
                            LogUtils.e("无法获取result");
                        }
                    } else {
                        // The no-people toast is suppressed when isSpping is "0"; it shows for any
                        // other value, null included.
                        if (!"0".equals(isSpping)) {
                            ToaskUtils.showToast("无可选人员,请联系管理员进行设置");
                        }
                        LogUtils.e("搜索失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e("搜索失败");
                }
                // Reached for every response, parsed or not, so the argument carries no data;
                // results exist only in the saved table.
                onResultBack.success("");
            }

            @Override
            public void onFailed(String s) {
                // Network errors are told apart by comparing s with the NetworkError enum name.
                // Both branches only log, then report an empty string.
                if (s.equals(HttpUtil.Exceptions.NetworkError.name())) {
                    LogUtils.e("当前网络不可用");
                } else {
                    LogUtils.e("搜索失败");
                }
                onResultBack.success("");
            }
        });
    }

    @Override
    public void deleteSingle(Context context, OnHistoryBack onHistoryBack) {
        String usercode = getUserCode(context);
        // Loads the stored history for the current user code; the cast expects the table to hold a
        // List of ValetModel.
        mList = (List<ValetModel>) ValetBookingUtils.obtainModel(context, "valetbookinghistory", usercode);

        // Null and empty lists are reported through error with a short diagnostic text, and
        // nothing is written.
        if (mList == null) {
            onHistoryBack.error("null");
            return;
        } else if (mList.size() == 0) {
            onHistoryBack.error("mList.size==0");
            return;
        }
        // Removes by the index from setDeletePosition, so that call must come first. The stored
        // order is newest first; with history [C,B,A], position 1 removes B and leaves [C,A].
        mList.remove(mDeletePosition);
        ValetBookingUtils.saveModel(context, "valetbookinghistory", usercode, mList);

        // The list is read back after saving, so success receives what storage now holds rather
        // than the edited in-memory list.
        mList = (List<ValetModel>) ValetBookingUtils.obtainModel(context, "valetbookinghistory", usercode);

        onHistoryBack.success(mList);
    }

    @Override
    public void addSingleHistory(Context context) {
        String userCode = getUserCode(context);
        mList = (List<ValetModel>) ValetBookingUtils.obtainModel(context, "valetbookinghistory", userCode);

        // A missing or empty history simply starts with mModel.
        if (mList == null) {
            mList = new ArrayList<>();
            mList.add(mModel);
        } else if (mList.size() == 0) {
            mList.add(mModel);
        } else {
            // An entry whose id equals mModel's is removed, then mModel goes to index 0. With
            // history [A,B,C] and model B, the saved list becomes [B,A,C].
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId().equals(mModel.getId())) {
                    mList.remove(i);
                }
            }
            mList.add(0, mModel);
        }
        ValetBookingUtils.saveModel(context, "valetbookinghistory", userCode, mList);
    }


    @Override
    public void getAllHistory(Context context, OnHistoryBack onHistoryBack) {
        String userCode = getUserCode(context);
        mList = new ArrayList<>();
        mList = (List<ValetModel>) ValetBookingUtils.obtainModel(context, "valetbookinghistory", userCode);
        // A missing or empty list goes to error, so success is only called with at least one
        // entry.
        if (mList == null) {
            onHistoryBack.error("null");
        } else if (mList.size() == 0) {
            onHistoryBack.error("mList.size()==0");
        } else {
            onHistoryBack.success(mList);
        }
    }

    @Override
    public OrdinaryRule setDeletePosition(int position) {
        // Returns this so the setter can be chained before deleteSingle.
        mDeletePosition = position;
        return this;
    }

    @Override
    public OrdinaryRule setModel(Object object) {
        // Cast to ValetModel, so an object of another type fails here with ClassCastException.
        mModel = (ValetModel) object;
        return this;
    }

    @Override
    public void isNewUpdate(final Context context, final OnOrdinaryBack onOrdinaryBack) {
        // One model is created up front and filled inside the callback; it is final so the
        // anonymous class can reach it.
        final ValetModel valetModel = new ValetModel();
        SharedPreferences preferencesdate = context.
                getSharedPreferences("keys", context.MODE_PRIVATE);
        String userID = preferencesdate.getString("Id", "");
        Map<String, Object> map = new HashMap<String, Object>();
        // Searches the secretary's agent list for the user set through setCheckIsNew, to see
        // whether that user is still listed and what their current data is.
        map.put("search", mCheckIsNew);
        map.put("pageSize", "1000");
        map.put("page", "1");
        map.put("secretId", userID);
        map.put("_tag_", "f.getSecretaryAgentUserList");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(context, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {

                LogUtils.e(result);

                try {
                    JSONObject jo = new JSONObject(result);

                    String code = jo.optString("code");
                    if (code.equals("1")) {
                        JSONArray ja = jo.optJSONArray("result");
                        if (ja != null) {


                            // No match means the user is no longer on the list; the caller gets a
                            // change notice, and success is not called.
                            if (ja.length() == 0) {
                                onOrdinaryBack.error("当前用户信息发生变更，请联系管理员");
                                return;
                            } else {
                                // Every item writes into the same model, so with several matches
                                // the last item's fields are returned.
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jb = ja.optJSONObject(i);
                                    valetModel.setName(jb.optString("uname"));
                                    valetModel.setId(jb.optString("id"));
                                    valetModel.setTelNum(jb.optString("cellphone"));
                                    valetModel.setDept_name(jb.optString("dept_name"));
                                    valetModel.setEnglish_name(jb.optString("english_name"));
                                    valetModel.setDept_id(jb.optString("dept_id"));
                                    valetModel.setFullNameEn(jb.optString("fullNameEn"));
                                    valetModel.setFullNameShortEn(jb.optString("fullNameShortEn"));
                                    valetModel.setUsername(jb.optString("username"));
                                    valetModel.setCompany_id(jb.optString("company_id"));
                                    valetModel.setCompany_name(jb.optString("company_name"));
                                    valetModel.setPassport_type(jb.optString("passport_type"));
                                    valetModel.setPassport_no(jb.optString("passport_no"));
                                    valetModel.setHz_no(jb.optString("hz_no"));
                                    valetModel.setEmail(jb.optString("email"));
                                    valetModel.setSbz_no(jb.optString("sbz_no"));
                                    valetModel.setTbz_no(jb.optString("tbz_no"));
                                    valetModel.setJgz_no(jb.optString("jgz_no"));
                                    valetModel.setRole_name(jb.optString("role_name"));
                                    valetModel.setTequan_status(jb.optString("tequan_status"));
                                    valetModel.setIs_follow(jb.optString("is_follow"));
                                    valetModel.setMember_level(jb.optString("member_level"));

                                    // A tequan_status of "NOT" sets the ordinary fragment tag, and
                                    // any other value sets the VIP tag; obtainModelState later
                                    // reads this flag.
                                    if (jb.optString("tequan_status").equals("NOT")) {
                                        valetModel.setFlag(OrdinaryFragment.TAG);
                                    } else {
                                        valetModel.setFlag(VipFragment.TAG);
                                    }

                                    // permissions_setting is itself a JSON array string. An empty
                                    // value gives an empty permission list, and a malformed one
                                    // throws into the catch below.
                                    String permStr = jb.optString("permissions_setting");
                                    boolean state = permStr != null;
                                    List<PSModel> psModels = new ArrayList<>();
                                    if (!permStr.equals("") & state) {
                                        JSONArray qualificationsArray = new JSONArray(jb.optString("permissions_setting"));
                                        for (int index = 0; index < qualificationsArray.length(); index++) {
                                            PSModel psModel = new PSModel();
                                            JSONObject jbb = qualificationsArray.getJSONObject(index);
                                            psModel.setPrevName(jbb.optString("prevName"));
                                            psModel.setPrevVal(jbb.optString("prevVal"));
                                            psModel.setPar_permission_id(jbb.optString("par_permission_id"));
                                            psModels.add(psModel);
                                        }
                                    }
                                    valetModel.setPsModels(psModels);
                                }
                            }
                            // Reached only when the array has items, so the caller receives the
                            // filled model.
                            onOrdinaryBack.success(valetModel);
                        } else {
                            onOrdinaryBack.error(OrdinaryRule.ERROR_VALETMODEL_UPDATE);
                        }
                    } else if (code.equals("0")) {
                        onOrdinaryBack.error("预定失败，您对该用户的此功能服务权限已被取消！");
                    } else {
                        onOrdinaryBack.error(OrdinaryRule.ERROR_VALETMODEL_UPDATE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onOrdinaryBack.error(OrdinaryRule.ERROR_VALETMODEL_UPDATE);
                }

            }

            @Override
            public void onFailed(String s) {
                // Only a network failure goes to noNetWork; every other failure is an update
                // error.
                if (s.equals(HttpUtil.Exceptions.NetworkError.name())) {
                    onOrdinaryBack.noNetWork();
                } else {
                    onOrdinaryBack.error(OrdinaryRule.ERROR_VALETMODEL_UPDATE);
                }
            }
        });
    }

    @Override
    public OrdinaryRule setCheckIsNew(Object object) {
        // Cast to String. This value feeds follow, cancelFollow and isNewUpdate, so it must be set
        // before them.
        mCheckIsNew = (String) object;
        return this;
    }

    @Override
    public void obtainModelState(Context context, String tableName, String key, OnStateBack onStateBack) {
        // Reads a single stored model; a missing entry falls back to common mode.
        ValetModel valetModel = (ValetModel) ValetBookingUtils.obtainModel(context, tableName, key);
        if (valetModel == null) {
            onStateBack.CommonModeBack();
            return;
        }
        // A non-empty flag, such as one of the fragment tags that isNewUpdate sets, selects the
        // valet model; an empty flag also means common mode.
        if (!valetModel.getFlag().equals("")) {
            onStateBack.valetModelBack(valetModel);
        } else {
            onStateBack.CommonModeBack();
        }
    }

    /**
     * History entries are keyed by user_code from the keys preferences, which defaults to an empty
     * string.
     */
    private String getUserCode(Context context) {
        return context.getSharedPreferences("keys", Context.MODE_PRIVATE).getString("user_code", "");
    }
}
