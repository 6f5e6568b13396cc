/*
 * Shows WeChat, QQ and Weibo account rows and lets the user bind or unbind each one. A tap on a
 * row checks that row's integer flag. If the flag holds the row's bound value, a confirm dialog
 * leads to UnBind, which posts the type to the server and, on success, resets the flag and label.
 * Otherwise the row checks that the client app is installed and the network is up, and then
 * authorization runs the UMShare authorization and user-info calls. For WeChat and Weibo the
 * platform uid goes to the ThirdIsBind service; for QQ the access token is first exchanged at the
 * QQ graph endpoint for a unionid, which is sent instead. The flags, the type strings unbind_id
 * and finalLogin_type, and the three labels are shared between the click handlers and the
 * asynchronous callbacks that update them when replies arrive.
 */
package com.example.tripggroup.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//第三方账户绑定列表
public class OtherActivity extends HMBaseActivity {
    /**
     * Back row; its listener only finishes the activity.
     */
    RelativeLayout rlback;
    private RelativeLayout rlWeChat;
    private RelativeLayout rlQQ;
    private RelativeLayout rlSina;
    /**
     * Platform user id taken from the "uid" entry of the user-info map; only the WeChat and Weibo
     * paths send it as thirdAccount.
     */
    private String uid;
    /**
     * Filled from the QQ graph reply and sent as thirdAccount for QQ; optString leaves it as ""
     * when the reply has no unionid key.
     */
    private String unionid_for_qq;   //QQ登录的unionid
    /**
     * Each label reads 已绑定 in unbindred after a successful bind check and 未绑定 in black after a
     * successful unbind.
     */
    private TextView mTvWeChatBindTitle;
    private TextView mTvQQBindTitle;
    private TextView mTvSinaBindTitle;
    /**
     * Bound markers: weChatFlag is 1, qqFlag 2 and sinaFlag 3 when bound, and 0 otherwise. Each
     * starts at the int default 0 and is changed only by the bind and unbind callbacks in this
     * class, so a row offers binding until one of those callbacks marks it bound.
     */
    private int weChatFlag;
    private int qqFlag;
    private int sinaFlag;
    /**
     * Type of the last confirmed unbind ("wechat", "QQ" or "weibo"). UnBind's success callback
     * reads this field, not its own parameter, to decide which row to reset.
     */
    private String unbind_id = "";
    /**
     * Kept in a field so that the dialog's own submit listener can dismiss it; each unbind tap
     * replaces it with a new instance.
     */
    private TwoButtonDialog twoButtonDialog;
    /**
     * Type read by the QQ bind callback to pick the row to mark. The QQ branch sets it to "QQ"
     * before its request; the WeChat/Weibo branch also sets it, but its callback reads the local
     * login_type instead.
     */
    private String finalLogin_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        // The finds in initView only succeed once setContentView has set the layout, and initEvent
        // dereferences those views, so this order must hold.
        initView();
        initEvent();
    }

    private void initView() {
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        rlWeChat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rlQQ = (RelativeLayout) findViewById(R.id.rl_qq);
        rlSina = (RelativeLayout) findViewById(R.id.rl_sina);
        mTvWeChatBindTitle = (TextView) findViewById(R.id.tv_wechat_bind_title);
        mTvQQBindTitle = (TextView) findViewById(R.id.tv_qq_bind_title);
        mTvSinaBindTitle = (TextView) findViewById(R.id.tv_sina_bind_title);
    }

    /**
     * Wires four rows. The three platform rows follow one pattern and differ only in the bound
     * flag value, the dialog text, the install check and the SHARE_MEDIA constant.
     */
    private void initEvent() {
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //微信
        rlWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is WeChat's bound value; any other value, including 0 after an unbind, takes
                // the bind branch.
                if (weChatFlag == 1) {
                    twoButtonDialog = new TwoButtonDialog(OtherActivity.this, "确认是否进行解除微信绑定！", "取消", "确定");
                    // The dialog reports the pressed button as a string. Only "enter" proceeds;
                    // any other value just closes the dialog. unbind_id is set before the call so
                    // the server reply can be matched to this row.
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String message) {
                            twoButtonDialog.dismiss();
                            if ("enter".equals(message)) {
                                unbind_id = "wechat";
                                UnBind(unbind_id);    //取消登录绑定
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);

                } else {
                    // The install check runs before the network check, so a missing client shows
                    // the install message even when the device is offline.
                    boolean weixinAvilible = HMPublicMethod.isWeixinAvilible(OtherActivity.this);
                    if (weixinAvilible) {
                        boolean internet = getInternet();//判断网络连接
                        if (!internet) {
                            Toast.makeText(OtherActivity.this, "网络链接已断开", Toast.LENGTH_LONG).show();
                        } else {
                            // authorization shows the progress indicator and starts the SDK flow;
                            // the client app's result comes back through onActivityResult.
                            authorization(SHARE_MEDIA.WEIXIN);
                        }

                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                }

            }
        });
        //QQ
        rlQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ's bound value is 2, not 1, matching what the QQ bind callback stores in
                // qqFlag.
                if (qqFlag == 2) {
                    twoButtonDialog = new TwoButtonDialog(OtherActivity.this, "确认是否进行解除QQ绑定！", "取消", "确定");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String message) {
                            twoButtonDialog.dismiss();
                            if ("enter".equals(message)) {
                                unbind_id = "QQ";
                                UnBind(unbind_id);    //取消登录绑定
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);

                } else {
                    boolean qqClientAvailable = HMPublicMethod.isQQClientAvailable(OtherActivity.this);
                    if (qqClientAvailable) {
                        boolean internet = getInternet();//判断网络连接
                        if (!internet) {
                            Toast.makeText(OtherActivity.this, "网络链接已断开", Toast.LENGTH_LONG).show();
                        } else {
                            authorization(SHARE_MEDIA.QQ);
                        }

                    } else {
                        ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                    }
                }
            }
        });
        //weibo
        rlSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo's bound value is 3, matching what the bind callbacks store in sinaFlag.
                if (sinaFlag == 3) {
                    twoButtonDialog = new TwoButtonDialog(OtherActivity.this, "确认是否进行解除微博绑定！", "取消", "确定");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String message) {
                            twoButtonDialog.dismiss();
                            if ("enter".equals(message)) {
                                unbind_id = "weibo";
                                UnBind(unbind_id);    //取消登录绑定
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);

                } else {
                    boolean weiboInstalled = HMPublicMethod.isWeiboInstalled(OtherActivity.this);
                    if (weiboInstalled) {
                        boolean internet = getInternet();//判断网络连接
                        if (!internet) {
                            Toast.makeText(OtherActivity.this, "网络链接已断开", Toast.LENGTH_LONG).show();
                        } else {
                            authorization(SHARE_MEDIA.SINA);
                        }

                    } else {
                        ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts username and type to UnBindThirdAccount with the progress indicator showing until a
     * reply arrives. The username is the stored user_code, or "" when none is stored.
     */
    private void UnBind(String type) {
        showBaseProgress();   //进度条
        HashMap<String, Object> param = new HashMap<>();
        param.put("username", HMSPUtils.get(this, "user_code", ""));
        param.put("type", type);   //类型
        HttpUtil.sendPostRequestWithHeaderParseOut(OtherActivity.this, "http://dev.service-host.example/s/UnBindThirdAccount?", param, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                // Within this callback the indicator is hidden only for a non-null body. It is
                // hidden before parsing, so a JSONException below leaves it hidden.
                if (result != null) {
                    hideProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String statusCode = jsonObject.getString("statusCode");
                        // Example: a reply {"statusCode":"200"} with unbind_id "QQ" sets qqFlag to
                        // 0 and the QQ label to 未绑定 in black. Any other code, such as "500", shows
                        // the failure toast and keeps the flag, so the row still offers unbinding.
                        // A reply without statusCode makes getString throw, and the catch only
                        // prints the trace.
                        if ("200".equals(statusCode)) {
                            ToaskUtils.showToast("帐户解绑成功!");
                            // The row is chosen from the unbind_id field as it stands when the
                            // reply arrives, not from the type argument.
                            if ("wechat".equals(unbind_id)) {
                                weChatFlag = 0;
                                mTvWeChatBindTitle.setText("未绑定");
                                mTvWeChatBindTitle.setTextColor(getResources().getColor(com.quavenia.ui.R.color.black));
                            } else if ("QQ".equals(unbind_id)) {
                                qqFlag = 0;
                                mTvQQBindTitle.setText("未绑定");
                                mTvQQBindTitle.setTextColor(getResources().getColor(com.quavenia.ui.R.color.black));
                            } else if ("weibo".equals(unbind_id)) {
                                sinaFlag = 0;
                                mTvSinaBindTitle.setText("未绑定");
                                mTvSinaBindTitle.setTextColor(getResources().getColor(com.quavenia.ui.R.color.black));
                            }

                        } else {
                            ToaskUtils.showToast("帐户解绑失败!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailed(String error) {
                // On a failed request the indicator is hidden, the error text is shown as given,
                // and all flags stay unchanged.
                hideProgressDialog();
                ToaskUtils.showToast(error);
            }
        });
    }

    //返回第三方授权返回到应用的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Client apps return here after authorization. Passing the result to UMShareAPI lets the
        // SDK deliver it to the listeners registered in authorization.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chains two SDK calls. deleteOauth first clears the stored authorization for the platform,
     * and only when it completes does getPlatformInfo request the user's data, so a bind does not
     * reuse an earlier authorization. An error or cancel at either stage only hides the progress
     * indicator.
     */
    private void authorization(SHARE_MEDIA platform) {
        showBaseProgress();
        UMShareAPI.get(this).deleteOauth(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String>
                    data) {
                // Nested inside deleteOauth's onComplete, so the user-info request starts only
                // after the old authorization has been cleared.
                UMShareAPI.get(OtherActivity.this).getPlatformInfo(OtherActivity.this, platform, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String>
                            data) {
                        // The indicator is hidden and then shown again so that it stays up through
                        // the server check that follows.
                        hideProgressDialog();
                        showBaseProgress();

                        // Stored in the field as well as used locally; for WeChat and Weibo it
                        // becomes the thirdAccount value.
                        uid = data.get("uid");
                        String openId = data.get("openid");
                        String unionId = data.get("unionid");
                        String access_token = data.get("access_token");
                        String refresh_token = data.get("refresh_token");
                        String expires_in = data.get("expires_in");
                        String screen_name = data.get("name");
                        String gender = data.get("gender");
                        String image_url = data.get("iconurl");
                        HashMap<String, Object> param = new HashMap<>();
                        // Maps the SDK platform to the same type strings UnBind sends. Any other
                        // platform gives "". authorization is called only with the three constants
                        // above.
                        final String login_type;
                        if (platform.equals(SHARE_MEDIA.QQ)) {
                            login_type = "QQ";
                        } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                            login_type = "wechat";
                        } else if (platform.equals(SHARE_MEDIA.SINA)) {
                            login_type = "weibo";
                        } else {
                            login_type = "";
                        }
                        param.put("type", login_type);
                        // WeChat and Weibo are checked directly with uid. QQ first needs a unionid
                        // from the QQ graph endpoint, which the else branch fetches.
                        if (!platform.equals(SHARE_MEDIA.QQ)) { //微信、微博
                            param.put("thirdAccount", uid);
                            finalLogin_type = login_type;
                            // Example: a reply {"Code":"200"} with login_type "weibo" sets
                            // sinaFlag to 3 and the Weibo label to 已绑定 in unbindred. Any other
                            // Code leaves the flag unchanged and shows a failure toast. This
                            // service replies with "Code", not UnBind's "statusCode".
                            HttpUtil.sendGetRequest(OtherActivity.this, "http://dev.service-host.example/s/ThirdIsBind?", param, new HttpUtil.HttpBack() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSucceed(String result) {
                                    if (result != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String code = jsonObject.getString("Code");
                                            if ("200".equals(code)) {
                                                hideProgressDialog();
                                                // login_type is final, so this anonymous callback
                                                // can read the type chosen for this request.
                                                if ("wechat".equals(login_type)) {
                                                    weChatFlag = 1;
                                                    mTvWeChatBindTitle.setText("已绑定");
                                                    mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
                                                } else if ("QQ".equals(login_type)) {
                                                    qqFlag = 2;
                                                    mTvQQBindTitle.setText("已绑定");
                                                    mTvQQBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
                                                } else if ("weibo".equals(login_type)) {
                                                    sinaFlag = 3;
                                                    mTvSinaBindTitle.setText("已绑定");
                                                    mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
                                                }

                                                Toast.makeText(OtherActivity.this, "恭喜您，帐户绑定成功!", Toast.LENGTH_LONG).show();
                                            } else {
                                                hideProgressDialog();
                                                Toast.makeText(OtherActivity.this, "验证帐户绑定失败!", Toast.LENGTH_LONG).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(String error) {
                                    // A failed check hides the indicator, shows the error text and
                                    // leaves the row unbound.
                                    hideProgressDialog();
                                    ToaskUtils.showToast(error);
                                }
                            });
                        } else { //QQ
                            HashMap<String, Object> para = new HashMap<>();
                            // The access_token comes from the QQ user-info map. unionid "1" is
                            // sent with it, and the reply is then read for a unionid field.
                            para.put("access_token", access_token);
                            para.put("unionid", "1");
                            HttpUtil.sendGetRequest(OtherActivity.this, "https://graph.qq.com/oauth2.0/me?", para, new HttpUtil.HttpBack() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSucceed(String result) {
                                    // Example trace: "callback(
                                    // {\"openid\":\"a\",\"unionid\":\"b\"} );" loses its spaces to
                                    // give callback({...});, then "callback(" is removed, then
                                    // every ")" is removed, leaving {...}; for JSONObject.
                                    if (result != null) {
                                        // 返回为 callback( {...} ); 形式，需剥去包装后解析
                                        String timeString = result;
                                        // ASCII spaces are removed whenever any are present;
                                        // full-width spaces are removed only when the text has no
                                        // ASCII space.
                                        if (timeString.contains(" ")) { //需要去空格
                                            timeString = timeString.replace(" ", "");
                                        } else if (timeString.contains("\u3000")) { //需要去全角空格
                                            timeString = timeString.replace("\u3000", "");
                                        }
                                        if (timeString.contains("callback(")) {
                                            timeString = timeString.replace("callback(", "");
                                        }
                                        String value;
                                        // replace drops every ')' in the text, not just the one
                                        // closing the wrapper.
                                        if (timeString.contains(")")) {
                                            value = timeString.replace(")", "");
                                        } else {
                                            value = timeString;
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(value);
                                            // The unionid is placed into the param map built
                                            // earlier, which already holds type "QQ", and takes
                                            // the thirdAccount slot that uid fills for the other
                                            // platforms.
                                            unionid_for_qq = jsonObject.optString("unionid");
                                            param.put("thirdAccount", unionid_for_qq);
                                            // Set just before the request because the callback
                                            // below picks its row from this field rather than from
                                            // a local variable.
                                            finalLogin_type = "QQ";
                                            HttpUtil.sendGetRequest(OtherActivity.this, "http://dev.service-host.example/s/ThirdIsBind?", param, new HttpUtil.HttpBack() {
                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onSucceed(String result) {
                                                    if (result != null) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(result);
                                                            String code = jsonObject.getString("Code");
                                                            // The same Code check as the WeChat/Weibo path; on
                                                            // this path finalLogin_type is "QQ", so success sets
                                                            // qqFlag to 2.
                                                            if ("200".equals(code)) {
                                                                hideProgressDialog();
                                                                if ("wechat".equals(finalLogin_type)) {
                                                                    weChatFlag = 1;
                                                                    mTvWeChatBindTitle.setText("已绑定");
                                                                    mTvWeChatBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
                                                                } else if ("QQ".equals(finalLogin_type)) {
                                                                    qqFlag = 2;
                                                                    mTvQQBindTitle.setText("已绑定");
                                                                    mTvQQBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
                                                                } else if ("weibo".equals(finalLogin_type)) {
                                                                    sinaFlag = 3;
                                                                    mTvSinaBindTitle.setText("已绑定");
                                                                    mTvSinaBindTitle.setTextColor(getResources().getColor(R.color.unbindred));
                                                                }
                                                                Toast.makeText(OtherActivity.this, "恭喜您，帐户绑定成功!", Toast.LENGTH_LONG).show();
                                                            } else {
                                                                hideProgressDialog();
                                                                Toast.makeText(OtherActivity.this, "验证帐户号绑定失败", Toast.LENGTH_LONG).show();
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    // A failed bind check hides the indicator and shows
                                                    // the error text; qqFlag keeps its value.
                                                    hideProgressDialog();
                                                    ToaskUtils.showToast(error);
                                                }
                                            });
                                        } catch (JSONException e) {
                                            // If the stripped graph reply does not parse, only the
                                            // trace is printed and no bind check is sent.
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(String error) {
                                    // A failure at the QQ graph step shows a fixed message rather
                                    // than the error text.
                                    hideProgressDialog();
                                    Toast.makeText(OtherActivity.this, "访问接口失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        // An error while fetching user info ends the flow, with only the indicator
                        // hidden.
                        hideProgressDialog();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        // Cancelling in the client app also ends the flow here, with flags and
                        // labels unchanged.
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // A failure to clear the old authorization stops the flow before any user info is
                // requested.
                hideProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // Cancelling at the clearing stage likewise stops the flow, so no user info is
                // requested.
                hideProgressDialog();
            }
        });
    }


}
