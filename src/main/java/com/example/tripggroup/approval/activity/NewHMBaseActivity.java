/*
 * Base screen for the approval activities. On creation it registers itself in several shared
 * activity lists and sets the status bar color. It then offers subclasses helpers for the nav bar
 * titles and back buttons, a loading dialog that closes itself after a countdown, and runtime
 * permission requests that use request code 8. A screenshot listener opens a small popup for
 * sharing or sending feedback on the image, and another helper looks up the next approver
 * asynchronously. The title and back helpers find views by id, so they must run after the subclass
 * has set its content view. progressDialog and timer are shown and cleared together, and imagePath
 * is set by the screenshot popup and read by the share callbacks.
 */
package com.example.tripggroup.approval.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.apicloud.WebView.ScreenshotUploadActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.model.HMApprovalNextMangerInfo;
import com.example.tripggroup.common.commonutils.ExitAppUtils;
import com.example.tripggroup.internationalAir.hm.commom.HMCalendarTools;
import com.example.tripggroup.main.hm.HMUserInfo;
import com.example.tripggroup.main.util.AppManager;
import com.example.tripggroup.main.util.ShareUtils;
import com.example.tripggroup.plane.common.OnButtonDialog;
import com.example.tripggroup.toast.DisplayUtil;
import com.example.tripggroup.toast.SharePopupWindow;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.loading.CustomProgressDialog;
import com.example.tripggroup.tools.newhttp.QueueSingle;
import com.example.tripggroup.tools.screenshot.ScreenShotListenManager;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the permission-result callback and as the button listener for the share popup.
 * Its onWeChatClick, onWeChatFriendClick and onWeSinaClick handlers all share the last screenshot.
 */
public class NewHMBaseActivity extends FragmentActivity implements View.OnClickListener,ActivityCompat.OnRequestPermissionsResultCallback, SharePopupWindow.OnButtonClickListener {
    private RelativeLayout back;//返回按扭
    /**
     * Written as a side effect of getInternet; it holds whatever the last call to getInternet
     * found.
     */
    public boolean wifi;//判断wifi是否可用
    /**
     * Also set by getInternet, from the mobile network state only, not from general reachability.
     */
    public boolean internet;//判断网络是否可用
    /**
     * Created lazily by showBaseProgress and then reused; hideProgressDialog dismisses it but
     * keeps the instance.
     */
    public CustomProgressDialog progressDialog;
    private TextView title_text_company;
    public String base64Str;
    /**
     * Opened in onCreate on the private "keys" preference file; it is null before onCreate runs.
     */
    SharedPreferences sp = null;
    /**
     * Non-null only while an auto-close countdown is pending; hideProgressDialog sets it back to
     * null.
     */
    private CountDownTimer timer;
    /**
     * 60 * 1000 = 60,000 ms, so the loading dialog closes on its own after 60 seconds.
     */
    private final int TIME = 60 * 1000;
    /**
     * Equals the literal 8 that getPermissions requests with and that onRequestPermissionsResult
     * checks.
     */
    public final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;

    private SharePopupWindow sharePopupWindow;
    private ScreenShotListenManager manager;
    /**
     * The screenshot popup; tofeedbackproblem replaces it for each new screenshot, and handler
     * message 2018 dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Path of the most recent screenshot; the share callbacks send this value, and it stays null
     * until a screenshot has arrived.
     */
    private String imagePath;

    /**
     * System build properties; isMIUI returns true if any one of these three keys is present.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before anything that reads sp, because subclasses and the helpers below use
        // this field.
        sp = this.getSharedPreferences("keys", MODE_PRIVATE);
        // Registers the screen in three separate app-wide registries. Of these, only the
        // ExitAppUtils entry is removed in this class, in onDestroy.
        HMCommon.memberActivityList.add(this);
        ExitAppUtils.getInstance().addActivity(this);
        try {
            // setStatusBarColor exists only from API 21, and the system only paints the bar color
            // when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. Any failure is just logged, so
            // creation still goes on.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0xFF071827);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppManager.addActivity(this);
        try {
            boolean isPortalStartTravel = "from_portal".equals(sp.getString("from_portal", ""));
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new share popup on every call and shows it from the bottom. Its buttons call back
     * into this activity, which shares imagePath.
     */
    private void initSharePopwindow() {
        sharePopupWindow = new SharePopupWindow(this,
                Gravity.BOTTOM);
        sharePopupWindow.setOnButtonClickListener(this);
        sharePopupWindow.show();
    }

    /**
     * Subclasses call this to opt in to screenshot handling. The permission request uses code 110,
     * which falls outside the code-8 branch of onRequestPermissionsResult, so no toast follows it.
     * Each detected screenshot path goes to tofeedbackproblem.
     */
    public void initScreenShot() {
        checkPermission(this);
        manager = ScreenShotListenManager.newInstance(this);
        manager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                Log.e("tag1234", "imagePath:+" + imagePath);
                tofeedbackproblem(imagePath);
            }
        });
    }

    /**
     * Asks only when WRITE_EXTERNAL_STORAGE is not yet granted. The request is asynchronous, so
     * the code after this call does not wait for the user's answer.
     */
    private void checkPermission(Activity activity) {
        //判断有没有权限
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    110);
        }
    }

    /**
     * Looks up the view again on every call, and does nothing if the current layout has no
     * title_text_company.
     */
    public void setHeadTitle(String title) {
        title_text_company = (TextView) this.findViewById(R.id.title_text_company);
        if (null != title_text_company) {
            title_text_company.setText(title);
        }
    }

    public void setBtBack() {
        // The layout must contain rlback; a click then goes to the rlback case of onClick.
        back = (RelativeLayout) this.findViewById(R.id.rlback);
        back.setOnClickListener(this);
    }

    public void btnBack(View view) {
        this.finish();
    }

    public void setNewBtBack() {
        // Requires a navbar layout that contains rlback02; a click then goes to the rlback02 case
        // of onClick.
        LinearLayout ln = (LinearLayout) this.findViewById(R.id.navbar);
        RelativeLayout back02 = (RelativeLayout) ln.findViewById(R.id.rlback02);
        back02.setOnClickListener(this);
    }

    public void setNewBtBack(Class clazz) {
        LinearLayout ln = (LinearLayout) this.findViewById(R.id.navbar);
        RelativeLayout back02 = (RelativeLayout) ln.findViewById(R.id.rlback02);
        // Installs its own listener instead of routing through onClick. It cancels HTTP work,
        // finishes every activity in HMCalendarTools.activityList and then finishes this one.
        back02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HMHttpTool.cancleHttpPostOrGet();
                for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                    HMCalendarTools.activityList.get(i).finish();
                }
                NewHMBaseActivity.this.finish();
            }
        });

    }

    public void setBtBack2() {
        // Replaces the rlback listener, so the rlback case in onClick is not used. Besides closing
        // the calendar activities it also stops LocationUtil updates.
        back = (RelativeLayout) this.findViewById(R.id.rlback);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HMHttpTool.cancleHttpPostOrGet();
                for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                    HMCalendarTools.activityList.get(i).finish();
                }
                NewHMBaseActivity.this.finish();
                LocationUtil.getInstance().stopLocation();
            }
        });
    }

    /**
     * Fills the navbar titles, picks the arrow image from isShow (true gives new_palne_head02),
     * and shows the status line only when status is non-empty. The layout must contain navbar and
     * row, because row is used without a null check.
     */
    public void setNewHeadTitle2(String titleLeft, String titleRight, String status, boolean isShow) {
        LinearLayout ln = (LinearLayout) this.findViewById(R.id.navbar);
        TextView title_left = (TextView) ln.findViewById(R.id.title_left);
        TextView title_right = (TextView) ln.findViewById(R.id.title_right);
        ImageView row = (ImageView) ln.findViewById(R.id.row);
        TextView content = (TextView) ln.findViewById(R.id.content);
        if (null != title_left) {
            title_left.setText(titleLeft);
        }
        if (null != title_right) {
            title_right.setText(titleRight);
        }
        if (isShow) {
            row.setImageResource(R.drawable.new_palne_head02);
        } else {
            row.setImageResource(R.drawable.new_palne_head);
        }
        if (null != content) {
            // "".equals(null) is false, so both checks are needed. For example, status "" hides
            // content, a null status hides it too, and any other text makes it visible.
            if ("".equals(status) || null == status) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
            }
            content.setText(status);
        }
    }

    /**
     * Same as the overload above, except that the status text gets one of two fixed suffixes. The
     * suffix is chosen by whether is_flight_official equals "1"; any other value, including null,
     * takes the second suffix.
     */
    public void setNewHeadTitle2(String titleLeft, String titleRight, String status, boolean isShow, String is_flight_official) {
        LinearLayout ln = (LinearLayout) this.findViewById(R.id.navbar);
        TextView title_left = (TextView) ln.findViewById(R.id.title_left);
        TextView title_right = (TextView) ln.findViewById(R.id.title_right);
        ImageView row = (ImageView) ln.findViewById(R.id.row);
        TextView content = (TextView) ln.findViewById(R.id.content);
        if (null != title_left) {
            title_left.setText(titleLeft);
        }
        if (null != title_right) {
            title_right.setText(titleRight);
        }
        if (isShow) {
            row.setImageResource(R.drawable.new_palne_head02);
        } else {
            row.setImageResource(R.drawable.new_palne_head);
        }
        if (null != content) {
            // With a null status the view is hidden, yet setText below still writes "null"
            // followed by the suffix, because Java string concatenation turns null into "null".
            if ("".equals(status) || null == status) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
            }
            if ("1".equals(is_flight_official)) {
                content.setText(status + " （因公）");
            } else {
                content.setText(status + " （因私）");
            }
        }
    }


    /**
     * Told apart from the previous overload only by the swapped order of the String and boolean
     * parameters. This variant also adds the suffix to the right-hand title.
     */
    public void setNewHeadTitle2(String titleLeft, String titleRight, String status, String is_flight_official, boolean isShow) {
        LinearLayout ln = (LinearLayout) this.findViewById(R.id.navbar);
        TextView title_left = (TextView) ln.findViewById(R.id.title_left);
        TextView title_right = (TextView) ln.findViewById(R.id.title_right);
        ImageView row = (ImageView) ln.findViewById(R.id.row);
        TextView content = (TextView) ln.findViewById(R.id.content);
        if (null != title_left) {
            title_left.setText(titleLeft);
        }
        if (null != title_right) {
            if ("1".equals(is_flight_official)) {
                title_right.setText(titleRight + " （因公）");
            } else {
                title_right.setText(titleRight + " （因私）");
            }
        }
        if (isShow) {
            row.setImageResource(R.drawable.new_palne_head02);
        } else {
            row.setImageResource(R.drawable.new_palne_head);
        }
        if (null != content) {
            if ("".equals(status) || null == status) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
            }
            if ("1".equals(is_flight_official)) {
                content.setText(status + " （因公）");
            } else {
                content.setText(status + " （因私）");
            }
        }
    }

    /**
     * Only when isShow is true are the arrow and the status line hidden; when it is false their
     * visibility stays as the layout set it. The status text is written in both cases.
     */
    public void setNewHeadTitle(String titleLeft, String titleRight, String status, boolean isShow) {
        LinearLayout ln = (LinearLayout) this.findViewById(R.id.navbar);
        TextView title_left = (TextView) ln.findViewById(R.id.title_left);
        TextView title_right = (TextView) ln.findViewById(R.id.title_right);
        TextView content = (TextView) ln.findViewById(R.id.content);
        if (isShow) {
            ImageView row = (ImageView) ln.findViewById(R.id.row);
            row.setVisibility(View.GONE);
            // content is used here before the null check further down, so a layout that calls this
            // with isShow true must contain content.
            content.setVisibility(View.GONE);
        }
        if (null != title_left) {
            title_left.setText(titleLeft);
        }
        if (null != title_right) {
            title_right.setText(titleRight);
        }
        if (null != content) {
            content.setText(status);
        }
    }

    /**
     * Adds the suffix to the right title without the leading space that the status text gets. The
     * status text is set without checking content for null.
     */
    public void setNewHeadTitle(String titleLeft, String titleRight, String status, boolean isShow, String is_flight_official) {
        LinearLayout ln = (LinearLayout) this.findViewById(R.id.navbar);
        TextView title_left = (TextView) ln.findViewById(R.id.title_left);
        TextView title_right = (TextView) ln.findViewById(R.id.title_right);
        TextView content = (TextView) ln.findViewById(R.id.content);
        if (isShow) {
            ImageView row = (ImageView) ln.findViewById(R.id.row);
            row.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
        if (null != title_left) {
            title_left.setText(titleLeft);
        }
        if (null != title_right) {
            if ("1".equals(is_flight_official)) {
                title_right.setText(titleRight + "（因公）");
            } else {
                title_right.setText(titleRight + "（因私）");
            }

        }
        if ("1".equals(is_flight_official)) {
            content.setText(status + " （因公）");
        } else {
            content.setText(status + " （因私）");
        }
    }


    /**
     * Plain lookup of a child view of the given parent; it returns null when the id is absent.
     */
    public View getViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Handles the ids wired by setBtBack and setNewBtBack(). rlback only closes this screen,
        // while rlback02 also finishes every activity listed in HMCalendarTools.activityList.
        switch (v.getId()) {
            case R.id.rlback:
                // Cancels the requests tracked by HMHttpTool before finishing; finish() then also
                // clears the QueueSingle requests.
                HMHttpTool.cancleHttpPostOrGet();
                NewHMBaseActivity.this.finish();
                break;
            case R.id.rlback02:
                HMHttpTool.cancleHttpPostOrGet();
                for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                    HMCalendarTools.activityList.get(i).finish();
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取下一级审批人
     */

    public HMApprovalNextMangerInfo getPubNextApprover(String api_url) {
        // Sends a GET to api_url through HMHttpUtil and returns the holder at once. The holder's
        // code and result are filled in later, when one of the callbacks below runs, so callers
        // must read them after that point.
        final ArrayList<HMApprovalNextMangerInfo> mangerinfo_list = new ArrayList<HMApprovalNextMangerInfo>();
        final HMApprovalNextMangerInfo nextapprover = new HMApprovalNextMangerInfo();
        System.out.println("Systems-log" + api_url);
        HMHttpUtil.get(api_url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("Systems-log" + response.toString());
                try {
                    // Only code "1" leads to real approvers, and only on this path is the code
                    // stored on the holder. Any other code results in a single placeholder entry.
                    if (response.optString("code").equals("1")) {
                        nextapprover.setCode(response.optString("code"));
                        // 获取 result
                        JSONArray result_jArr = response.optJSONArray("result");
                        // If "result" is missing, optJSONArray returns null and length() throws,
                        // which sends control to the catch block. If an exception happens in the
                        // middle of the loop, the entries added so far stay in the list, followed
                        // by the error entry.
                        if (result_jArr.length() > 0) {
                            for (int i = 0; i < result_jArr.length(); i++) {
                                HMApprovalNextMangerInfo mangerinfo = new HMApprovalNextMangerInfo();
                                JSONObject pObj = result_jArr.optJSONObject(i);

                                mangerinfo.setId(pObj.optString("id"));
                                mangerinfo.setUsername(pObj.optString("username"));
                                mangerinfo.setUser_code(pObj.optString("user_code"));
                                mangerinfo.setName(pObj.optString("name"));
                                mangerinfo.setDept_id(pObj.optString("dept_id"));
                                mangerinfo.setCompany_name(pObj.optString("company_name"));
                                mangerinfo.setDept_name(pObj.optString("dept_name"));
                                mangerinfo.setRole_name(pObj.optString("role_name"));
                                // Real approvers are marked clickable. Every placeholder added
                                // below is non-clickable and has an empty id.
                                mangerinfo.setClick(true);
                                mangerinfo_list.add(mangerinfo);
                            }
                        } else {
                            // An empty result array still produces exactly one non-clickable
                            // entry, so the list never ends up empty.
                            HMApprovalNextMangerInfo mangerinfo = new HMApprovalNextMangerInfo();
                            mangerinfo.setName("暂无下级审批人,请联系管理员");
                            mangerinfo.setId("");
                            mangerinfo.setClick(false);
                            mangerinfo_list.add(mangerinfo);
                        }


                    } else {
                        HMApprovalNextMangerInfo mangerinfo = new HMApprovalNextMangerInfo();
                        mangerinfo.setName("暂无下级审批人,请联系管理员");
                        mangerinfo.setId("");
                        mangerinfo.setClick(false);
                        mangerinfo_list.add(mangerinfo);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HMApprovalNextMangerInfo mangerinfo = new HMApprovalNextMangerInfo();
                    mangerinfo.setName(HMCommon.NETREEOR);
                    mangerinfo.setId("");
                    mangerinfo.setClick(false);
                    mangerinfo_list.add(mangerinfo);
                }
                // Reached on every success path, including after the catch block, so a successful
                // response always attaches a list of at least one entry.
                nextapprover.setResult(mangerinfo_list);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A transport or HTTP failure gives a single non-clickable entry whose name is
                // HMCommon.NETREEOR.
                HMApprovalNextMangerInfo mangerinfo = new HMApprovalNextMangerInfo();
                mangerinfo.setName(HMCommon.NETREEOR);
                mangerinfo.setId("");
                mangerinfo.setClick(false);
                mangerinfo_list.add(mangerinfo);
                nextapprover.setResult(mangerinfo_list);
            }
        });
        // This runs before the response arrives, so right after the call the holder has no result
        // yet.
        return nextapprover;
    }

    @Override
    public void onBackPressed() {
        // Closes the loading dialog and its countdown and cancels HTTP work before the default
        // back handling finishes the screen.
        hideProgressDialog();
        HMHttpTool.cancleHttpPostOrGet();
        super.onBackPressed();
    }

    /**
     * Can be called any number of times. Clearing timer lets the next showBaseProgress start a
     * fresh 60-second countdown.
     */
    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * On a back-key press while the dialog has focus, it closes both the dialog and the activity.
     * It returns false, leaving the event unconsumed for the dialog's own handling.
     */
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                hideProgressDialog();
                NewHMBaseActivity.this.finish();
            }
            return false;
        }
    };

    public void showBaseProgress() {
        // The dialog and its listeners are built only once per activity; later calls reuse the
        // same instance.
        if (progressDialog == null) {
            progressDialog = HMPublicMethod.getProgressDialog(NewHMBaseActivity.this);
            progressDialog.setOnKeyListener(onKeyListener);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog, for example by the back key, closes the whole screen
                    // as well.
                    NewHMBaseActivity.this.finish();
                    Thread.interrupted();
                }
            });
        }

        // Skips show and startAnimation if the dialog is already visible, so a second call does
        // not restart the animation.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.startAnimation();
        }

        //进度条超时后自动关闭
        if (timer == null) {
            // The one-second tick interval is unused because onTick is empty; only onFinish
            // matters.
            timer = new CountDownTimer(TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    hideProgressDialog();
                }
            };
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and cancels the countdown so neither outlives the activity, then
        // removes the screen from the ExitAppUtils registry.
        super.onDestroy();
        Log.e("activity", "我销毁了");
        hideProgressDialog();
        ExitAppUtils.getInstance().delActivity(this);
    }

    /**
     * Checks the Wi-Fi and mobile networks separately and stores each answer in a field. Returns
     * true if either one is connected or connecting; for example, Wi-Fi off and mobile connecting
     * gives true.
     */
    public boolean getInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        wifi = networkInfo != null && networkInfo.isConnectedOrConnecting();//判断WiFi网络
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        internet = networkInfo != null && networkInfo.isConnectedOrConnecting();//判断Internet网络
        if (wifi ||/*判断WiFi网络*/ internet/*判断Internet网络*/) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取权限
     */
    public void getPermissions(Activity context, String permission, String permissionStr, HMBaseActivity.IsGet get) {
        // The callback type here is HMBaseActivity.IsGet, not the IsGet declared in this class.
        // get.get() runs only if the permission is already held. After the user grants it in the
        // system dialog, the caller has to call again, because onRequestPermissionsResult only
        // shows a toast.
        if (isMIUI()) {//小米手机
            // When isMIUI is true, this branch never asks for the permission; if it is missing, it
            // only shows a toast pointing to the app settings.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ToaskUtils.showToast("请在 设置-应用管理 中开启相应权限。");
            } else {
                get.get();
            }
        } else {//其他
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, permission);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {//说明没有获取到权限
                //用户之前拒绝过该权限时返回true
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    ActivityCompat.requestPermissions(context, new String[]{permission}, 8);
                } else {
                    //请求权限, 参数2 是string数组, 里面写的是需要申请的权限 , 参数3 是请求码
                    ActivityCompat.requestPermissions(context, new String[]{permission}, 8);
                    //弹出框的选择结果返回后, 执行下面的  onRequestPermissionsResult 回调
                }
            } else {//已经获取到权限,做相应的处理
                get.get();
            }
        }
    }

    /**
     * 返回结果解析
     *
     * @param requestCode  请求码, 对应上面申请权限时的 8
     * @param permissions  申请时所用的权限数组
     * @param grantResults 对应 permissions 中各权限的申请结果,
     *                     同意为PackageManager.PERMISSION_GRANTED,否则为 PackageManager.PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 8 is handled, and only the first entry of grantResults is checked. An
        // empty array, which happens when the request is interrupted, counts as denied.
        if (requestCode == 8) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意了该权限
                ToaskUtils.showToast("权限已申请，请继续操作");
            } else {
                //用户不同意该权限
                ToaskUtils.showToast("请申请权限");
            }
        }
    }

    /**
     * Reads build.prop from the system root directory again on every call. Any IOException, such
     * as an unreadable file, makes it return false.
     */
    public static boolean isMIUI() {
        Properties prop = new Properties();
        try {
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
    }

    /**
     * A plain check with no request; it never shows the system permission dialog.
     */
    public boolean isHasPermissions(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Callback that runs the work which needed the permission. getPermissions in this class takes
     * HMBaseActivity's own IsGet instead.
     */
    public interface IsGet {
        void get();
    }

    @Override
    public void onWeChatClick() {
        // Shares the latest screenshot path through the SHARE_MEDIA.WEIXIN target. imagePath is
        // null if no screenshot has arrived yet.
        ShareUtils.shareImg(this, imagePath, SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void onWeChatFriendClick() {
        // Same as above, with the WEIXIN_CIRCLE target.
        ShareUtils.shareImg(this, imagePath, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void onWeSinaClick() {
        // Same as above, with the SINA target.
        ShareUtils.shareImg(this, imagePath, SHARE_MEDIA.SINA);
    }

    /**
     * <特殊说明> 只确定一个按钮的Dialog<特殊说明>
     *
     */
    public void showOneButton(String No) {
        // Shows the message No in a dialog with a single confirm button that only dismisses it. It
        // uses the framework fragment manager, getFragmentManager, not the support one.
        final OnButtonDialog fragment = new OnButtonDialog(this,
                No, "确定");

        fragment.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {

            @Override
            public void setSubmitListener(String cs) {
                fragment.dismiss();
            }

        });

        fragment.show(getFragmentManager(), null);
    }

    /**
     * <特殊说明> 只确定一个按钮的Dialog<特殊说明>
     *
     */
    public void showOneButtonfinish(String No) {
        // Same as showOneButton, but confirming also closes this screen.
        final OnButtonDialog fragment = new OnButtonDialog(this,
                No, "确定");

        fragment.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {

            @Override
            public void setSubmitListener(String cs) {
                fragment.dismiss();
                NewHMBaseActivity.this.finish();
            }

        });

        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void finish() {
        // Every finish, whether from a back button, a dialog or a subclass, first cancels all
        // requests queued in QueueSingle.
        QueueSingle.getInstance().CancelAll();
        Log.e("SPBUG", this.getClass().getSimpleName());
        super.finish();
    }

    /**
     * Copies the stored login and profile strings from the given preferences into mUserInfo. A
     * missing key becomes "". The sp parameter hides the field of the same name, so the caller
     * chooses which file to read.
     */
    public void initUsetInfo(HMUserInfo mUserInfo, SharedPreferences sp) {
        mUserInfo.setPassword(sp.getString("password", ""));
        mUserInfo.setId(sp.getString("Id", ""));
        mUserInfo.setUser_code(sp.getString("user_code", ""));
        mUserInfo.setUserName(sp.getString("userName", ""));
        mUserInfo.setIsLogin(sp.getString("isLogin", ""));
        mUserInfo.setIs_secretary(sp.getString("is_secretary", ""));
        mUserInfo.setCname(sp.getString("cname", ""));
        mUserInfo.setEnglish_name(sp.getString("english_name", ""));

        mUserInfo.setCompany_id(sp.getString("company_id", ""));
        mUserInfo.setCompany_name(sp.getString("company_name", ""));
        mUserInfo.setCompany_shortname(sp.getString("company_shortname", ""));
        mUserInfo.setDept_id(sp.getString("dept_id", ""));
        mUserInfo.setDept_name(sp.getString("dept_name", ""));
        mUserInfo.setCustomer_type(sp.getString("customer_type", ""));
        mUserInfo.setOfficial_company(sp.getString("official_company", ""));
        mUserInfo.setOfficial_card(sp.getString("official_card", ""));
        mUserInfo.setStatement_permission(sp.getString("statement_permission", ""));

        mUserInfo.setMember_level(sp.getString("member_level", ""));
        mUserInfo.setBusinessbanklist(sp.getString("businessbanklist", ""));

        mUserInfo.setSex(sp.getString("sex", ""));
        mUserInfo.setBirthday(sp.getString("birthday", ""));

        mUserInfo.setEmail(sp.getString("email", ""));
        mUserInfo.setCellphone(sp.getString("cellphone", ""));
        mUserInfo.setPassport_no(sp.getString("passport_no", ""));
        mUserInfo.setMember_level(sp.getString("member_level", ""));
        mUserInfo.setEnglish_name(sp.getString("english_name", ""));
        mUserInfo.setNationality(sp.getString("nationality", ""));
        mUserInfo.setNationality_id(sp.getString("nationality_id", ""));
        mUserInfo.setPassport_type(sp.getString("passport_type", ""));
        mUserInfo.setHz_no(sp.getString("hz_no", ""));
        mUserInfo.setHm_no(sp.getString("hm_no", ""));
        mUserInfo.setIdcard(sp.getString("idcard", ""));
        mUserInfo.setCardtype(sp.getString("cardtype", ""));
        mUserInfo.setJgz_no(sp.getString("jgz_no", ""));
        mUserInfo.setTbz_no(sp.getString("tbz_no", ""));
        mUserInfo.setSbz_no(sp.getString("sbz_no", ""));
        mUserInfo.setPassport_lifetime(sp.getString("passport_lifetime", ""));
        mUserInfo.setHm_lifetime(sp.getString("hm_lifetime", ""));
        mUserInfo.setTbz_lifetime(sp.getString("tbz_lifetime", ""));
        mUserInfo.setApproved_status(sp.getString("approved_status", ""));
        mUserInfo.setJp_channel_id(sp.getString("jp_channel_id", ""));
        mUserInfo.setJp_user_id(sp.getString("jp_user_id", ""));
        mUserInfo.setJp_tag_id(sp.getString("jp_tag_id", ""));
        mUserInfo.setPermissions(sp.getString("permissions", ""));
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2018 is the delayed message posted by tofeedbackproblem, and handling it closes the
            // screenshot popup.
            if (msg.what == 2018) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Shows a popup of one third of the screen width and height, with a feedback button and a
     * share button. The path is stored first so the share callbacks can use it.
     */
    private void tofeedbackproblem(final String imagepath) {
        imagePath = imagepath;
        // For example, a 1080x1920 display gives a popup of 360x640 pixels.
        final int popupWidth = this.getWindowManager().getDefaultDisplay().getWidth() / 3;
        final int popupHeight = this.getWindowManager().getDefaultDisplay().getHeight() / 3;
        final View popview = this.getLayoutInflater()
                .inflate(R.layout.screenshot, null, false);
        ImageView screenimg = (ImageView) popview.findViewById(R.id.screenimg);
        RelativeLayout sharelay = (RelativeLayout) popview.findViewById(R.id.sharelay);
        RelativeLayout feedbaklay = (RelativeLayout) popview.findViewById(R.id.feedbaklay);
        feedbaklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedbackClick(imagepath);
            }
        });
        sharelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSharePopwindow();

            }
        });


        // Closes any earlier popup and drops its pending auto-close message, so the old 10-second
        // timer cannot close this new popup early.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        mHandler.removeMessages(2018);
        // The constructor makes the popup focusable, but setFocusable(false) below overrides that,
        // so the activity keeps key input.
        popupWindow = new PopupWindow(popview, popupWidth,
                popupHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Pins the popup to the right edge of the window, shifted by 100 dp converted to pixels
        // for the current density.
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.RIGHT, 0, DisplayUtil.dip2px(this,
                100));
        // 10秒后自动关闭截图弹窗
        mHandler.sendEmptyMessageDelayed(2018, 10000);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Opens the screenshot upload screen with a feedback URL built from HMCommon.tg_or_airvue and
     * the image path, then closes the popup. popupWindow must already exist, which holds when this
     * is reached from the popup's button.
     */
    public void onFeedbackClick(String imgpath) {
        Intent intent = new Intent(this,
                ScreenshotUploadActivity.class);
        intent.putExtra("startUrl", HMCommon.tg_or_airvue + "/tripCustomerService/feedBack/zh");
        intent.putExtra("imgPath", imgpath);
        startActivity(intent);
        popupWindow.dismiss();
    }
}
