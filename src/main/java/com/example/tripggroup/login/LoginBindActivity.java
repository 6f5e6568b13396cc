/*
 * Signs in with a user name and password so that the account can be linked to a QQ, WeChat or
 * Weibo login, whose type and access token arrive in the launching Intent. A click runs the input
 * and network checks, then posts the credentials to the common login endpoint. A "0" reply is
 * saved by saveLogoUrlUserMsg, which also sets approved_status and user_code. Only when
 * approved_status is "y" does a second request bind the third-party account, store the binding and
 * open the main screen. A "201" reply opens an account-choice dialog, and any other code shows the
 * server message.
 */
package com.example.tripggroup.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMToastTool;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.LoginSecondVertifyDialog;
import com.example.tripggroup.main.PersonAcountModel;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.main.util.GetDeviceIdUtil;
import com.example.tripggroup.phonetype.FlymeUtils;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.MD5;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindActivity extends HMBaseActivity {
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.user_password_et)
    EditText userPasswordEt;
    @BindView(R.id.bind_user)
    Button bindUser;
    @BindView(R.id.bindNotice)
    TextView bindNotice;
    private String msgLog;
    /**
     * Starts empty, so the bind request is skipped unless saveLogoUrlUserMsg has read "y" from a
     * successful login reply.
     */
    private String approved_status = "";
    /**
     * The push-related fields jp_channel_id, jp_user_id and jp_tag_id are filled by
     * saveLogoUrlUserMsg. This class never reads them.
     */
    private String jp_channel_id = "";
    /**
     * Set from the login reply's "user_code" and sent as "username" in the bind request, so it
     * must be filled before that request is built.
     */
    private String user_code = "";
    private String jp_user_id = "";
    private String jp_tag_id = "";
    /**
     * Written to the "password" key while saving, but the later MD5 put on the same key in the
     * same editor replaces it before commit.
     */
    private String mPassWord = "";
    private String mUserCode = "";
    /**
     * Both come from the launching Intent and may be null when the extra is absent. login_type
     * picks the notice text and is sent as "type", and access_token is sent as "thirdAccount".
     */
    private String login_type;
    private String access_token;
    /**
     * Looks up the same R.id.bind_user view that ButterKnife binds to bindUser, and carries the
     * click listener.
     */
    private Button loginBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_bind);
        ButterKnife.bind(this);
        setBtBack();
        Intent intent = getIntent();
        // If login_type matches none of "QQ", "wechat" or "weibo", the notice keeps whatever text
        // the layout gives it.
        access_token = intent.getStringExtra("access_token");
        login_type = intent.getStringExtra("login_type");
        if ("QQ".equals(login_type)) {
            bindNotice.setText("尊敬的会员：\n" + "您好！\n" + "请输入用户名和密码进行绑定，绑定可直接用QQ登录。");
        } else if ("wechat".equals(login_type)) {
            bindNotice.setText("尊敬的会员：\n" + "您好！\n" + "请输入用户名和密码进行绑定，绑定可直接用微信登录。");
        } else if ("weibo".equals(login_type)) {
            bindNotice.setText("尊敬的会员：\n" + "您好！\n" + "请输入用户名和密码进行绑定，绑定可直接用微博登录。");
        }
        // Pre-fills the user name from the "account" value saved after an earlier successful bind.
        // An empty value or the literal text "null" is skipped.
        String acount = (String) HMSPUtils.get(this, "account", "");
        if (acount != null && !"".equals(acount) && !("null").equals(acount)) {
            userNameEt.setText(acount);
        }
        loginBind = (Button) findViewById(R.id.bind_user);
        loginBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure: empty fields first, then the
     * base-class getInternet check, and only then the login request.
     */
    public void onViewClicked() {
        if (!validatation()) {
            Toast.makeText(LoginBindActivity.this, "请检查用户名或密码是否正确", Toast.LENGTH_LONG).show();
            return;
        } else {
            if (!getInternet()) {
                Toast.makeText(LoginBindActivity.this, "网络链接已断开", Toast.LENGTH_LONG).show();
                return;
            } else {
                httpLogoUrl();
            }
        }

    }

    /**
     * Shows the progress dialog first, so each early exit and each callback path below must hide
     * it again.
     */
    private void httpLogoUrl() {
        showBaseProgress();
        String curTime = CommonMethod.getTime();
        // CommonMethod.getTime is used only as a guard here. A null or empty time aborts the login
        // with a contact-support message.
        if (null == curTime || curTime.equals("")) {
            // Flyme devices get their message through HMToastTool and all others through
            // ToaskUtils. The same split repeats in the callbacks below.
            if (FlymeUtils.isFlyme()) {
                HMToastTool.showMessage(LoginBindActivity.this, "登录失败,请您联系客服！");
            } else {
                ToaskUtils.showToast("登录失败,请您联系客服！");
            }
            hideProgressDialog();
            return;
        }
        // "passwordkey" is the MD5.getMD5 digest of the user name joined directly to the password.
        // For example, "abc" and "123" are hashed as "abc123". The same digest is stored later
        // under "password" and "account_psw".
        String _sign = MD5.getMD5(userNameEt.getText().toString() + userPasswordEt.getText().toString());
        Map<String, Object> params = new HashMap<>();
        params.put("account", userNameEt.getText().toString());
        params.put("passwordkey", _sign);
        // Device details and the device id are sent with the credentials, the id under "tagid".
        String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(LoginBindActivity.this, userNameEt.getText().toString());
        String deviceId = GetDeviceIdUtil.getDeviceId(LoginBindActivity.this);
        params.put("tagid", deviceId);
        params.put("loginLogJson", loginLogJson);// 登录日志
        params.put("isSwitch", HMCommon.mIsSwitch);

        // These routing values go to the shared PLANE_SERVER_COMMON URL along with the
        // credentials.
        params.put("_tag_", "nativeLogin");
        params.put("_version_", "1.0");
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

        Log.e("登陆url", url);
        HttpUtil.sendPostRequestWithHeaderParseOut(
                LoginBindActivity.this, url, params, new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(final String result) {
                        Log.e("登录结果", "收到响应");
                        List<PersonAcountModel> accountModels = new ArrayList<>();
                        try {
                            JSONObject obj = new JSONObject(result);
                            String code = obj.getString("Code");
                            int numCode = Integer.parseInt(code);
                            // These codes only add a toast and do not return. For example, 555
                            // goes on to the final else branch and also shows the server Message.
                            if ((numCode >= 554 && numCode <= 561) || numCode == 444 || numCode == 445) {
                                Toast.makeText(LoginBindActivity.this, "请使用用户名进行绑定", Toast.LENGTH_LONG).show();
                            }
                            msgLog = obj.getString("Message");
                            // saveLogoUrlUserMsg must run before the approved_status check,
                            // because it is what sets that field from the reply.
                            if (code.equals("0")) {
                                saveLogoUrlUserMsg(obj);
                                if ("y".equals(approved_status)) {
                                    //登录成功，关联第三方账号
                                    Map<String, Object> params1 = new HashMap<>();
                                    params1.put("type", login_type);
                                    params1.put("thirdAccount", access_token);
                                    params1.put("username", user_code);

                                    HttpUtil.sendPostRequestWithHeaderParseOut(
                                            LoginBindActivity.this, "http://api.example/s/BindThirdAccount?", params1, new HttpUtil.HttpBack() {
                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onSucceed(String result) {
                                                    // A null result is ignored with no message to the
                                                    // user.
                                                    if (result != null) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(result);
                                                            String statusCode = jsonObject.optString("statusCode");
                                                            String message = jsonObject.optString("message");
                                                            // Success here is the string "200" in "statusCode".
                                                            // Any other value shows the reply's "message".
                                                            if ("200".equals(statusCode)) {
                                                                JSONObject data = jsonObject.getJSONObject("data");
                                                                // Reads the first element of data.Data and then its
                                                                // "data" object. The keys are checked in the order
                                                                // wechat, qq, weibo, and only the first one present
                                                                // is stored.
                                                                JSONObject data_message = data.optJSONArray("Data").optJSONObject(0);
                                                                JSONObject date1 = data_message.optJSONObject("data");
                                                                if (date1.has("wechat")) {
                                                                    String weiXin_account = date1.optString("wechat");
                                                                    HMSPUtils.put(LoginBindActivity.this, "wechat_binding", weiXin_account);
                                                                } else if (date1.has("qq")) {
                                                                    String qq = date1.optString("qq");
                                                                    HMSPUtils.put(LoginBindActivity.this, "QQ_binding", qq);

                                                                } else if (date1.has("weibo")) {
                                                                    String weibo = date1.optString("weibo");
                                                                    HMSPUtils.put(LoginBindActivity.this, "weibo_binding", weibo);
                                                                }
                                                                // Saves the typed account, which onCreate reads back
                                                                // to pre-fill the name, and the same digest sent as
                                                                // passwordkey.
                                                                HMSPUtils.put(LoginBindActivity.this, "account", userNameEt.getText().toString());
                                                                HMSPUtils.put(LoginBindActivity.this, "account_psw", MD5.getMD5(userNameEt.getText().toString() + userPasswordEt.getText().toString()));
                                                                ToaskUtils.showToast("账号关联成功");
                                                                // Opens the main screen and finishes this one, so
                                                                // Back does not return to the bind form.
                                                                Intent intent = new Intent(LoginBindActivity.this, HMMainActivity.class);
                                                                startActivity(intent);
                                                                finish();
                                                            } else {
                                                                ToaskUtils.showToast(message);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    ToaskUtils.showToast(error);
                                                }
                                            });
                                } else {
                                    // Any approved_status other than "y", including the empty
                                    // default left when saving failed, lands here and no bind is
                                    // attempted.
                                    ToaskUtils.showToast("亲，我们正在加急为您开通账户，请稍后再试。");
                                    return;
                                }
                            } else if (code.equals("201")) {
                                JSONObject datas = obj.optJSONObject("Result");
                                String uuid = datas.optString("uuid");
                                JSONArray lists = datas.optJSONArray("userList");
                                if (lists != null && lists.length() > 0) {
                                    for (int i = 0; i < lists.length(); i++) {
                                        PersonAcountModel model = new PersonAcountModel();
                                        JSONObject acountModel = lists.optJSONObject(i);
                                        model.setUserName(acountModel.optString("username"));
                                        model.setDisplayMsg(acountModel.optString("displayMsg"));
                                        if (i == 0) {
                                            model.setChecked(true);
                                        } else {
                                            model.setChecked(false);
                                        }
                                        accountModels.add(model);
                                    }
                                    LoginSecondVertifyDialog secondVertifyDialog = new LoginSecondVertifyDialog(LoginBindActivity.this, 0, uuid, accountModels);
                                    secondVertifyDialog.show();
                                }
                                return;
                            } else {
                                // For any other code, the server Message is shown, except that the
                                // ciphertext-mismatch text is replaced by a plain
                                // password-mismatch text.
                                if (FlymeUtils.isFlyme()) {
                                    //在魅族手机上
                                    if ("密文不匹配".equals(msgLog)) {
                                        HMToastTool.showMessage(LoginBindActivity.this, "密码不匹配");
                                    } else {
                                        HMToastTool.showMessage(LoginBindActivity.this, msgLog);
                                    }
                                } else {
                                    //在其它手机上
                                    if ("密文不匹配".equals(msgLog)) {
                                        ToaskUtils.showToast("密码不匹配");
                                    } else {
                                        ToaskUtils.showToast(msgLog);
                                    }
                                }
                                Log.e("登录失败", "");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideProgressDialog();
                            Log.e("预订接口异常", "" + e);
                            if (FlymeUtils.isFlyme()) {
                                HMToastTool.showMessage(LoginBindActivity.this, HMCommon.TIMEOUT);
                            } else {
                                ToaskUtils.showToast(HMCommon.TIMEOUT);
                            }
                        } finally {
                            hideProgressDialog();

                        }

                    }

                    @Override
                    public void onFailed(String error) {
                        hideProgressDialog();
                        Toast toast = Toast.makeText(LoginBindActivity.this, "当前手机网络情况不佳，请确保手机网络畅通", Toast.LENGTH_LONG);
                        toast.show();
                    }

                });


    }

    /**
     * Copies the login reply's "data" object into the "keys" preferences and sets approved_status,
     * user_code and the jp fields. If "data" is missing, the first use of dataobj throws, the
     * outer catch swallows it, nothing is committed and approved_status stays "".
     */
    private void saveLogoUrlUserMsg(JSONObject object) {
        try {
            JSONObject dataobj = object.optJSONObject("data");

            SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Drops "userpass" before the whole object is serialized into "userinfo".
            dataobj.remove("userpass");
            editor.putString("userinfo", dataobj.toString());
            editor.putString("password", mPassWord);
            editor.putString("Id", dataobj.optString("Id"));
            System.out.println("用户ID" + dataobj.optString("Id"));
            editor.putString("user_code", dataobj.optString("user_code"));
            editor.putBoolean("isLogin", true);
            editor.putString("is_secretary", dataobj.optString("is_secretary"));
            // The display name is lastname followed by firstname with no separator. For example,
            // "A" and "B" give "AB".
            String name = dataobj.optString("lastname")
                    + dataobj.optString("firstname");
            editor.putString("cname", name);
            editor.putString("english_name",
                    dataobj.optString("english_name"));
            editor.putString("company_id", dataobj.optString("company_id"));
            editor.putString("company_name",
                    dataobj.optString("company_name"));
            editor.putString("company_shortname",
                    dataobj.optString("company_shortname"));
            editor.putString("dept_id", dataobj.optString("dept_id"));
            editor.putString("dept_name", dataobj.optString("dept_name"));
            editor.putString("customer_type",
                    dataobj.optString("customer_type"));
            editor.putString("official_company",
                    dataobj.optString("official_company"));
            editor.putString("official_card", dataobj.optString("official_card"));
            // Keeps only the highest level found: "1,2,3" becomes "3" and "1,2" becomes "2". A
            // value containing neither, such as "1" or "", is stored unchanged.
            String statement_permission = dataobj.optString("statement_permission");
            if (statement_permission.contains("3")) {
                statement_permission = "3";
            } else if (statement_permission.contains("2")) {
                statement_permission = "2";
            }
            editor.putString("statement_permission", statement_permission);
            // Only the first bank entry is kept, and the key is left untouched when the list is
            // missing or empty.
            JSONArray banks = dataobj.optJSONArray("businessbanklist");
            if (banks != null && banks.length() != 0) {
                editor.putString("businessbanklist", banks.getString(0));
            }
            String sex = dataobj.optString("sex");
            // optString returns "" for a missing key and "null" for a JSON null, so both end up
            // stored as "0".
            if (sex == null || "null".equals(sex) || "".equals(sex)) {
                sex = "0";
            }
            editor.putString("sex", sex);
            editor.putString("birthday", dataobj.optString("birthday"));
            editor.putString("email", dataobj.optString("email"));
            editor.putString("cellphone",
                    dataobj.optString("cellphone"));
            editor.putString("passport_no",
                    dataobj.optString("passport_no"));
            editor.putString("member_level",
                    dataobj.optString("member_level"));// 用户等级

            // Replaces the "password" value put earlier in this same edit. The last put for a key
            // wins when the editor commits.
            editor.putString("password", MD5.getMD5(userNameEt.getText().toString() + userPasswordEt.getText().toString()));
            try {
                editor.putString("passport_type", dataobj.optString("passport_type")); // 证件类型
                editor.putString("hz_no", dataobj.optString("hz_no"));
                editor.putString("idcard", dataobj.optString("idcard"));
                editor.putString("cardtype", dataobj.optString("cardtype"));
            } catch (Exception e) {
            }

            try {
                editor.putString("jgz_no", dataobj.optString("jgz_no"));
                editor.putString("tbz_no", dataobj.optString("tbz_no"));
                editor.putString("sbz_no", dataobj.optString("sbz_no"));
            } catch (Exception e) {
            }

            //客户账号是否可用 approved_status=y 可用
            try {
                editor.putString("approved_status", dataobj.optString("approved_status"));
                // The caller checks this field right after this method returns, so it must be set
                // here before the commit.
                approved_status = dataobj.optString("approved_status");
            } catch (Exception e) {
            }
            // user_code is kept in a field because the bind request reads it right after this
            // method returns.
            jp_channel_id = dataobj.optString("jp_channel_id");
            user_code = dataobj.optString("user_code");

            try {
                editor.putString("jp_user_id", dataobj.optString("jp_user_id"));
                editor.putString("jp_tag_id", dataobj.optString("jp_tag_id"));
            } catch (Exception e) {
            }
            try {
                editor.putString("permissions", dataobj.optString("permissions"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jp_user_id = dataobj.optString("jp_user_id");
            jp_tag_id = dataobj.optString("jp_tag_id");

            // commit writes synchronously, so the values are in place before the caller moves on
            // to the bind request.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only checks that both fields are non-empty. Whitespace counts as input, and the credentials
     * themselves are checked by the server.
     */
    private boolean validatation() {
        if (userNameEt.getText().toString().isEmpty()) {
            return false;
        } else if (userPasswordEt.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }
}
