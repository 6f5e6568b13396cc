/*
 * Builds the home screen: a grid of module buttons generated from ENTRIES, a user line read from
 * HMSPUtils, and a logout link. onCreate registers the activity with EventBus and
 * HMCommon.mainList, installs the ValetBookingUtils callbacks and starts the app-update check once
 * per process; onDestroy undoes both registrations. onResume refreshes the user line and the valet
 * badge. The EventBus subscribers re-fetch module permissions, hide the progress dialog after a
 * popup, log in a chosen account by uuid, and force a logout. The permission list stored under
 * "permission" is the one each module receives as "mSwitchList".
 */
package com.example.tripggroup.main.hm;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.login.LoginActivity;
import com.example.tripggroup.login.LoginExitDialog;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup.main.util.GetAppUpdateUtil;
import com.example.tripggroup.main.util.GetDeviceIdUtil;
import com.example.tripggroup.main.util.LoginUtils;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页：各业务模块入口、当前用户、退出登录；启动时检查版本更新；
 * 接收权限刷新、弹窗结束、账号二次验证与退出登录事件
 */
public class HMMainActivity extends HMBaseActivity {

    /**
     * 各模块首页：名称与类名（按类名启动，模块未加入时提示暂未开放）
     */
    private static final String[][] ENTRIES = {
            {"国内机票", "com.example.tripggroup.plane.activity.PlaneActivity"},
            {"航班动态", "com.example.tripggroup.plane.dynamic.FlightDynamicActivity"},
            {"国际机票", "com.example.tripggroup.interAirs.activity.InterMainActivity"},
            {"国际机票搜索", "com.example.tripggroup.internationalAirs.activity.InternationalActivity"},
            {"酒店", "com.example.tripggroup.hotels.activity.HotelMainActivity"},
            {"火车票", "com.example.tripggroup.trainsection.activity.NewTrainMainActivity"},
            {"用车", "com.example.tripggroup.reserveCar.activity.CarMainActivity"},
            {"接送机", "com.example.tripggroup.shuttle.activity.ShuttleActivity"},
            {"管理", "com.example.tripggroup.test.manage.NewManageActivity"},
            {"我的", "com.example.tripggroup.test.mine.NewMineActivity"},
            {"通知", "com.example.tripggroup.notice.NoticeActivity"},
            {"考勤", "com.example.tripggroup.main.hm.signcard.CheckWorkMainActivity"},
            {"代客预订", "com.example.tripggroup.valetbooking.view.ValetActivity"},
            {"智能客服", "com.example.tripggroup.apicloud.WebView.VueRouteViewActivity"},
    };
    /**
     * Grid width. With the 14 entries and 3 columns, initEntries builds 5 rows, and the last row
     * holds 2 buttons plus 1 spacer.
     */
    private static final int COLUMNS = 3;

    /**
     * 每次启动只检查一次版本
     */
    private static boolean sUpdateChecked = false;

    private TextView tvUser;
    private TextView tvLogout;
    private ValetBookingTitleLayout valetBookingTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hm_main);
        // Added to the shared HMCommon.mainList here and removed again in onDestroy.
        HMCommon.mainList.add(this);
        // Must be registered before the subscriber methods can receive events. onDestroy
        // unregisters it so the bus stops holding a destroyed activity.
        EventBus.getDefault().register(this);
        tvUser = (TextView) findViewById(R.id.tv_main_user);
        tvLogout = (TextView) findViewById(R.id.tv_main_logout);
        initEntries((LinearLayout) findViewById(R.id.ll_main_entries));
        valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.valetBookingTitleLayout);
        // 代订选人后（OrdinaryFragment、VipFragment）与在首页退出代订（ValetBookingTitleLayout）时刷新代订标识
        ValetBookingUtils.onValetBookingBack = new ValetBookingUtils.OnValetBookingBack() {
            @Override
            public void back() {
                valetBookingModelCallBack();
            }
        };
        ValetBookingUtils.onRefund = new ValetBookingUtils.OnRefund() {
            @Override
            public void back() {
                valetBookingModelCallBack();
            }
        };
        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the user line while logged in does nothing.
                if (!isLogin()) {
                    startActivity(new Intent(HMMainActivity.this, LoginActivity.class));
                }
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout itself happens when the dialog is dismissed, not on this click.
                showQuitLogin("您已退出登录");
            }
        });
        // The flag is static, so it survives activity recreation within the process. It is set
        // before the request is sent, so a failed check is not retried on the next onCreate.
        if (!sUpdateChecked) {
            sUpdateChecked = true;
            GetAppUpdateUtil.getAppUpdateNetData(this, "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or valet selection updates the display.
        refreshUser();
        valetBookingModelCallBack();
    }

    /**
     * 代客预订模式下显示代订标识，普通模式隐藏
     */
    private void valetBookingModelCallBack() {
        // A ValetModel result shows the valet badge with animation; common mode hides it.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel valetModel) {
                valetBookingTitleLayout.animVISIBLE();
            }

            @Override
            public void CommonModeBack() {
                valetBookingTitleLayout.animGONE();
            }
        });
    }

    /**
     * 模块入口，每行 COLUMNS 个
     */
    private void initEntries(LinearLayout container) {
        LinearLayout row = null;
        // Converts dp to pixels: at density 2, the 72 dp height becomes 144 px and the 6 dp margin
        // becomes 12 px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < ENTRIES.length; i++) {
            // Starts a new row at indices 0, 3, 6, 9 and 12.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // A final local so that each anonymous listener captures its own entry's class name.
            final String className = ENTRIES[i][1];
            TextView entry = new TextView(this);
            entry.setText(ENTRIES[i][0]);
            entry.setTextSize(15);
            entry.setTextColor(Color.WHITE);
            entry.setGravity(Gravity.CENTER);
            entry.setBackgroundColor(0xFF2D8CF0);
            // A width of 0 with weight 1 splits the row evenly among its children.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (72 * density), 1);
            int margin = (int) (6 * density);
            params.setMargins(margin, margin, margin, margin);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openModule(className);
                }
            });
            row.addView(entry, params);
        }
        // 末行补齐，保持各格等宽
        while (ENTRIES.length % COLUMNS != 0 && row.getChildCount() < COLUMNS) {
            // 14 % 3 = 2, so the last row has 2 children and gets one 1 px spacer of weight 1 to
            // keep the cells equal in width. When the entry count divides evenly by COLUMNS, the
            // loop never runs.
            row.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        }
    }

    /**
     * 按类名打开模块首页，并带上各页面读取的权限列表与用户 id
     */
    private void openModule(String className) {
        Intent intent = new Intent();
        // The class is resolved by name at launch, so a module that isn't in the build throws
        // ActivityNotFoundException, which is caught below.
        intent.setClassName(this, className);
        intent.putStringArrayListExtra("mSwitchList", getSwitchList());
        intent.putExtra("myOrderIntoFlag", NewURL_RequestCode.myOrderIntoFlag);
        intent.putExtra("userid", (String) HMSPUtils.get(this, "Id", ""));
        // Only the customer-service entry gets "startUrl", read from a new HMCommon instance.
        if (className.endsWith("VueRouteViewActivity")) {
            // 智能客服：H5 客服页打开机器人（openSpeak），并接收机器人的回答
            intent.putExtra("startUrl", new HMCommon().CallCenter);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToaskUtils.showToast("该功能暂未开放");
        }
    }

    /**
     * Turns the JSON array stored under "permission" into a list. An empty stored value, or JSON
     * that parses to null, yields an empty list, so the method never returns null.
     */
    private ArrayList<String> getSwitchList() {
        ArrayList<String> list = null;
        String permission = (String) HMSPUtils.get(this, "permission", "");
        if (!TextUtils.isEmpty(permission)) {
            list = new Gson().fromJson(permission, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return list != null ? list : new ArrayList<String>();
    }

    private boolean isLogin() {
        // The cast assumes the stored value is a Boolean; it defaults to false.
        return (Boolean) HMSPUtils.get(this, "isLogin", false);
    }

    /**
     * 显示当前用户；未登录时点击进入登录页
     */
    private void refreshUser() {
        if (isLogin()) {
            // Prefers "cname" and falls back to "userName". A company name, when present, is
            // appended after two spaces: name "Li" and company "X" give "Li  X".
            String name = (String) HMSPUtils.get(this, "cname", "");
            if (TextUtils.isEmpty(name)) {
                name = (String) HMSPUtils.get(this, "userName", "");
            }
            String company = (String) HMSPUtils.get(this, "company_name", "");
            tvUser.setText(TextUtils.isEmpty(company) ? name : name + "  " + company);
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            tvUser.setText("未登录，点击登录");
            tvLogout.setVisibility(View.GONE);
        }
    }

    /**
     * 提示后退出登录，回到登录页
     */
    private void showQuitLogin(String message) {
        // Logout runs when the dialog closes, however it is closed.
        LoginExitDialog dialog = new LoginExitDialog(this, message);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LoginUtils.quitLoginOperate(HMMainActivity.this, false, "");
            }
        });
        dialog.show();
    }

    /**
     * 重新获取模块权限（commonApi.getPermissionList）并保存
     */
    private void initSwitch(String userId) {
        // The request is a GET keyed by the user id, with the common-API tag and version.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("_tag_", "commonApi.getPermissionList");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code "1" updates the store. Any other code leaves the saved list and
                    // isMoudleSwitch as they were.
                    if ("1".equals(object.optString("code"))) {
                        NewURL_RequestCode.isMoudleSwitch = true;
                        ArrayList<String> switchList = new ArrayList<String>();
                        JSONArray array = object.optJSONArray("optionsList");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // Keeps only each option's "id".
                                switchList.add(array.optJSONObject(i).optString("id"));
                            }
                        }
                        // Saved as a JSON array string, the same form that getSwitchList parses.
                        HMSPUtils.put(HMMainActivity.this, "permission", new Gson().toJson(switchList));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error or a network failure (below) sets the flag to false.
                    NewURL_RequestCode.isMoudleSwitch = false;
                }
            }

            @Override
            public void onFailed(String reason) {
                NewURL_RequestCode.isMoudleSwitch = false;
            }
        });
    }

    /**
     * 推送通知权限变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSwitchRefresh(InitSwitchEvent.initSwitchRefresh event) {
        // Ignored while logged out, since there is no user id to query with.
        if (isLogin()) {
            initSwitch((String) HMSPUtils.get(this, "Id", ""));
        }
    }

    /**
     * 弹窗已关闭：收起加载框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogFinished(InitSwitchEvent.dialogFinished event) {
        // Only a true flag hides the dialog; MainPageDialog posts true.
        if (event.isIsmIsFinisedFlag()) {
            hideProgressDialog();
        }
    }

    /**
     * 三方账号对应多个账号时选定其一（LoginSecondVertifyDialog）：以 uuid 登录该账号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ToThirdSecondLogin(InitSwitchEvent.ToThirdSecondLogin event) {
        // An empty user name stops here, before the progress dialog or any request.
        final String userName = event.getmUserName();
        if (TextUtils.isEmpty(userName)) {
            ToaskUtils.showToast("用户名不能为空！");
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Logs in with "uuid" as the check type, sending the event's uuid as the password key.
        map.put("check", "uuid");
        map.put("account", userName);
        map.put("passwordkey", event.getmUuid());
        map.put("tagid", GetDeviceIdUtil.getDeviceId(this));
        map.put("loginLogJson", GetDeviceIdUtil.getPhoneInfoParams(this, userName));
        map.put("isSwitch", HMCommon.mIsSwitch);
        map.put("_tag_", "nativeLogin");
        map.put("_version_", "1.0");
        // Shown before the request and hidden in both the success and failure callbacks.
        showBaseProgress();
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // This response uses capitalised "Code" and "Message", unlike the lowercase
                    // "code" of the permission response.
                    if ("0".equals(json.optString("Code"))) {
                        JSONObject data = json.optJSONObject("data");
                        // If "data" is missing, the resulting exception is caught below and shown
                        // as the timeout toast.
                        HMSPUtils.put(HMMainActivity.this, "userinfo", data.toString());
                        HMSPUtils.put(HMMainActivity.this, "Id", data.optString("Id"));
                        HMSPUtils.put(HMMainActivity.this, "user_code", data.optString("user_code"));
                        HMSPUtils.put(HMMainActivity.this, "account", data.optString("user_code"));
                        HMSPUtils.put(HMMainActivity.this, "userName", data.optString("username"));
                        // Joins lastname and firstname with no separator.
                        HMSPUtils.put(HMMainActivity.this, "cname", data.optString("lastname") + data.optString("firstname"));
                        HMSPUtils.put(HMMainActivity.this, "company_name", data.optString("company_name"));
                        // With the fields saved, refreshUser shows the new account and initSwitch
                        // reloads permissions for its Id.
                        HMSPUtils.put(HMMainActivity.this, "isLogin", true);
                        refreshUser();
                        initSwitch(data.optString("Id"));
                    } else {
                        ToaskUtils.showToast(json.optString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToaskUtils.showToast(HMCommon.TIMEOUT);
                }
            }

            @Override
            public void onFailed(String reason) {
                hideProgressDialog();
                ToaskUtils.showToast("当前手机网络情况不佳，请确保手机网络畅通");
            }
        });
    }

    /**
     * 登录失效等：提示后退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQuitLogin(InitSwitchEvent.handleQuitLogin event) {
        // Uses the same dialog-then-logout path as the logout link.
        showQuitLogin("登录已失效，请重新登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in onCreate.
        HMCommon.mainList.remove(this);
        EventBus.getDefault().unregister(this);
    }
}
