/*
 * Base screen for the approval activities, holding setup and helpers that subclasses share.
 * onCreate locks portrait, opens the "keys" preferences, adds the screen to three activity
 * registries, colours the status bar and builds a screenshot listener; onStart and onStop then
 * start and stop that listener. A screenshot triggers tofeedbackproblem, which shows a small popup
 * whose share and feedback buttons lead to the share sheet callbacks or to the upload screen, both
 * reading the imagePath field. Other methods fill the shared navbar title views, wire back buttons
 * that cancel HMHttpTool requests before finishing, and run a progress dialog with a 60-second
 * auto-hide timer. The rest covers runtime permissions, the next-approver lookup, one-button
 * dialogs and copying stored user fields.
 */
package com.example.tripggroup.approval.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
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
import com.example.tripggroup.plane.common.PermissionsControlDialog;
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
 * 管理审批相关界面的继承类
 *
 */
public class HMBaseActivity extends FragmentActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, SharePopupWindow.OnButtonClickListener {
    /**
     * Request code used by getPermissions and matched in onRequestPermissionsResult;
     * checkPermission uses 110 instead, so its result is not handled there.
     */
    public final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;
    /**
     * Screenshot popup, built on the first screenshot in tofeedbackproblem and reused afterwards;
     * it is null until then, and mHandler, the share button and onFeedbackClick all dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Built anew each time share is tapped; its button callbacks come back to onWeChatClick,
     * onWeChatFriendClick and onWeSinaClick.
     */
    private SharePopupWindow sharePopupWindow;
    /**
     * Assigned in onCreate to the private "keys" preferences, so it is null before onCreate runs.
     */
    public SharedPreferences sp = null;
    private TextView title_text_company;
    /**
     * 自定义标题栏返回按钮
     */
    private RelativeLayout back;

    /**
     * 加载对话框，其他界面需要用到
     */
    public CustomProgressDialog progressDialog;
    /**
     * Non-null only while an auto-hide countdown is running; hideProgressDialog cancels and nulls
     * it so the next showBaseProgress can start a fresh one.
     */
    private CountDownTimer timer;
    // 设置时间为1分钟
    private final int TIME = 60000;

    /**
     * These three keys are looked up in the system build.prop by isMIUI, which returns true if any
     * one of them is present.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * 判断Wifi、mobile网络
     */
    public boolean wifi, internet;
    /**
     * Created by initScreenShot during onCreate; onStart and onStop call it without a null check,
     * so it must exist before the screen starts.
     */
    private ScreenShotListenManager manager;
    /**
     * Path of the latest screenshot, set in tofeedbackproblem and read by the share callbacks and
     * onFeedbackClick; null until the first screenshot.
     */
    private String imagePath;

    public String base64Str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait before its own content is set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //   竖屏
        // The same private "keys" file is exposed through sp to subclasses, which can pass it to
        // initUsetInfo.
        sp = getSharedPreferences("keys", MODE_PRIVATE);
        // The screen goes into three registries: HMCommon.memberActivityList here, ExitAppUtils on
        // the next line and AppManager further down.
        HMCommon.memberActivityList.add(this);
        ExitAppUtils.getInstance().addActivity(this);

        try {
            // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // must be set for the colour to take effect; any exception is only printed.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0xff071827);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppManager.addActivity(this);
        try {
            "from_portal".equals(sp.getString("from_portal", ""));
        } catch (Exception e) {
        }
        // Runs last so the permission request is made and manager exists before onStart calls
        // startListen.
        initScreenShot();

    }


    /**
     * 初始化弹出分享
     */
    private void initSharePopwindow() {
        // The listener is this activity, so the share sheet's buttons reach the three share
        // callbacks, which all send imagePath.
        sharePopupWindow = new SharePopupWindow(this, Gravity.BOTTOM);
        sharePopupWindow.setOnButtonClickListener(this);
        sharePopupWindow.show();
    }

    /**
     * 截屏相关操作
     */
    public void initScreenShot() {
        // The permission request is asynchronous, so the listener below is built whether or not
        // write access has been granted yet.
        checkPermission(this);
        manager = ScreenShotListenManager.newInstance(HMBaseActivity.this);
        manager.setListener(
                new ScreenShotListenManager.OnScreenShotListener() {
                    @Override
                    public void onShot(String imagePath) {
                        Log.e("tag1234","imagePath:+"+imagePath);
                        // The callback gets the saved screenshot path and hands it to
                        // tofeedbackproblem, which stores it and shows the popup.
                        tofeedbackproblem(imagePath);
                    }
                }
        );
    }

    /**
     * 做sdcard写入权限的申请
     *
     * @param mContext
     */
    private void checkPermission(Activity mContext) {
        {

            //检查写入权限
            String writepermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            int permissionCheck = ContextCompat.checkSelfPermission(mContext,
                    writepermission);
            // A request is made only when access is missing; its answer arrives with code 110,
            // which onRequestPermissionsResult does not handle, so the user sees no toast for it.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                //进行权限请求
                ActivityCompat.requestPermissions(mContext,
                        new String[]{writepermission},
                        110);
            }
        }
    }

    /**
     * 设置公共标题栏
     */
    public void setHeadTitle(String title) {
        // The view is looked up on every call, and a layout without title_text_company makes the
        // call do nothing.
        title_text_company = (TextView) findViewById(R.id.title_text_company);
        if (title_text_company != null) {
            title_text_company.setText(title);
        }
    }

    /**
     * 设置公共返回按钮
     */
    public void setBtBack() {
        // Clicks go to onClick's rlback case, so the layout must contain rlback or
        // setOnClickListener throws a NullPointerException.
        back = (RelativeLayout) findViewById(R.id.rlback);
        back.setOnClickListener(HMBaseActivity.this);

    }

    /**
     * 用于触发回退事件
     */
    public void btnBack(View view) {
        // Closes only this screen; unlike the rlback path it does not cancel HMHttpTool requests,
        // though the finish override still cancels the QueueSingle queue.
        finish();
    }

    /**
     * 设置新的返回按钮
     */
    public void setNewBtBack() {
        // Needs navbar and rlback02 in the layout; clicks go to onClick's rlback02 case, which
        // also closes the HMCalendarTools screens.
        LinearLayout navbar = (LinearLayout) findViewById(R.id.navbar);
        RelativeLayout back = (RelativeLayout) navbar.findViewById(R.id.rlback02);
        back.setOnClickListener(HMBaseActivity.this);
    }

    public void setNewBtBack(final Class c) {
        LinearLayout navbar = (LinearLayout) findViewById(R.id.navbar);
        RelativeLayout back = (RelativeLayout) navbar.findViewById(R.id.rlback02);
        // Puts the same close-all behaviour as onClick's rlback02 case directly on the button, as
        // an inline listener.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消post或get请求回掉用户Http对象
                HMHttpTool.cancleHttpPostOrGet();
                // Walks HMCalendarTools.activityList by index and finishes each entry before this
                // screen finishes itself.
                for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                    HMCalendarTools.activityList.get(i).finish();
                }
                HMBaseActivity.this.finish();
            }
        });
    }

    /**
     * 设置新的返回按钮,点击完全退出并且停止获取定位
     */
    public void setBtBack2() {
        back = (RelativeLayout) findViewById(R.id.rlback);
        // Same as the rlback02 close-all, but on the rlback button, and location updates are
        // stopped after this screen finishes.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消post或get请求回掉用户Http对象
                HMHttpTool.cancleHttpPostOrGet();
                for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                    HMCalendarTools.activityList.get(i).finish();
                }
                HMBaseActivity.this.finish();
                LocationUtil.getInstance().stopLocation();
            }
        });
    }
    /**
     * 设置新的标题栏（带图标切换）
     */
    public void setNewHeadTitle2(String title, String title_text_company, String text, boolean isShowIcon) {
        // Fills the left title and right company text, picks one of two icon drawables from
        // isShowIcon, and hides the content line when text is null or empty.
        LinearLayout navbar = (LinearLayout) findViewById(R.id.navbar);
        TextView tv_title_left = (TextView) navbar.findViewById(R.id.title_left);
        TextView tv_title_right = (TextView) navbar.findViewById(R.id.title_right);
        ImageView iv_icon = (ImageView) navbar.findViewById(R.id.row);
        final TextView content = (TextView) navbar.findViewById(R.id.content);
        if (tv_title_left != null) {
            tv_title_left.setText(title);
        }
        if (tv_title_right != null) {
            tv_title_right.setText(title_text_company);
        }
        if (isShowIcon) {
            // iv_icon is not null-checked, so the layout must contain R.id.row.
            iv_icon.setImageResource(R.drawable.new_palne_head02);
        } else {
            iv_icon.setImageResource(R.drawable.new_palne_head);
        }
        if (content != null) {
            // "".equals(null) is false, so the text != null test is what catches null; for example
            // text null gives GONE, while "ABC" gives VISIBLE.
            if (!"".equals(text) && text != null) {
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
            content.setText(text);
        }
    }

    /**
     * 设置新的标题栏（带图标切换，内容带公/私务）
     */
    public void setNewHeadTitle2(String title, String title_text_company, String text, boolean isShowIcon, String type) {
        LinearLayout navbar = (LinearLayout) findViewById(R.id.navbar);
        TextView tv_title_left = (TextView) navbar.findViewById(R.id.title_left);
        TextView tv_title_right = (TextView) navbar.findViewById(R.id.title_right);
        ImageView iv_icon = (ImageView) navbar.findViewById(R.id.row);
        final TextView content = (TextView) navbar.findViewById(R.id.content);
        if (tv_title_left != null) {
            tv_title_left.setText(title);
        }
        if (tv_title_right != null) {
            tv_title_right.setText(title_text_company);
        }
        if (isShowIcon) {
            iv_icon.setImageResource(R.drawable.new_palne_head02);
        } else {
            iv_icon.setImageResource(R.drawable.new_palne_head);
        }
        if (content != null) {
            if (!"".equals(text) && text != null) {
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }

            // Only type "1" gives the first suffix; any other value, null included, gives the
            // second. Text "ABC" with type null becomes "ABC （因私）", and empty text still gets the
            // suffix but stays hidden.
            if ("1".equals(type)) { // 公务
                content.setText(text + " （因公）");
            } else {
                content.setText(text + " （因私）");
            }
        }
    }

    /**
     * 设置新的标题栏（带图标切换，标题和内容带公/私务）
     */
    public void setNewHeadTitle2(String title, String title_text_company, String text, String type, boolean isShowIcon) {
        LinearLayout navbar = (LinearLayout) findViewById(R.id.navbar);
        TextView tv_title_left = (TextView) navbar.findViewById(R.id.title_left);
        TextView tv_title_right = (TextView) navbar.findViewById(R.id.title_right);
        ImageView iv_icon = (ImageView) navbar.findViewById(R.id.row);
        final TextView content = (TextView) navbar.findViewById(R.id.content);
        if (tv_title_left != null) {
            tv_title_left.setText(title);
        }
        if (tv_title_right != null) {
            if ("1".equals(type)) { // 公务
                tv_title_right.setText(title_text_company + " （因公）");
            } else {
                tv_title_right.setText(title_text_company + " （因私）");
            }
        }
        if (isShowIcon) {
            iv_icon.setImageResource(R.drawable.new_palne_head02);
        } else {
            iv_icon.setImageResource(R.drawable.new_palne_head);
        }
        if (content != null) {
            if (!"".equals(text) && text != null) {
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }

            if ("1".equals(type)) { // 公务
                content.setText(text + " （因公）");
            } else {
                content.setText(text + " （因私）");
            }
        }
    }

    /**
     * 设置新的标题栏
     */
    public void setNewHeadTitle(String title, String title_text_company, String text, boolean isShowIcon) {
        // Passing true hides both the row icon and the content line; false leaves their visibility
        // as the layout set it.
        LinearLayout navbar = (LinearLayout) findViewById(R.id.navbar);
        TextView tv_title_left = (TextView) navbar.findViewById(R.id.title_left);
        TextView tv_title_right = (TextView) navbar.findViewById(R.id.title_right);
        final TextView content = (TextView) navbar.findViewById(R.id.content);
        if (isShowIcon) {
            ImageView iv_icon = (ImageView) navbar.findViewById(R.id.row);
            iv_icon.setVisibility(View.GONE);
            // content is used here without the null check applied further down, so when isShowIcon
            // is true the layout must contain R.id.content.
            content.setVisibility(View.GONE);
        }
        if (tv_title_left != null) {
            tv_title_left.setText(title);
        }
        if (tv_title_right != null) {
            tv_title_right.setText(title_text_company);
        }
        if (content != null) {
            content.setText(text);
        }

    }

    /**
     * 设置新的标题栏 （公务/私务）
     */
    public void setNewHeadTitle(String title, String title_text_company, String text, boolean isShowIcon, String type) {
        // Right title suffix is added with no leading space, unlike the content suffix; content is
        // always set and is never null-checked in this version.
        LinearLayout navbar = (LinearLayout) findViewById(R.id.navbar);
        TextView tv_title_left = (TextView) navbar.findViewById(R.id.title_left);
        TextView tv_title_right = (TextView) navbar.findViewById(R.id.title_right);
        final TextView content = (TextView) navbar.findViewById(R.id.content);
        if (isShowIcon) {
            ImageView iv_icon = (ImageView) navbar.findViewById(R.id.row);
            iv_icon.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
        if (tv_title_left != null) {
            tv_title_left.setText(title);
        }
        if (tv_title_right != null) {
            if ("1".equals(type)) {
                tv_title_right.setText(title_text_company + "（因公）");
            } else {
                tv_title_right.setText(title_text_company + "（因私）");
            }
        }
        if ("1".equals(type)) { // 公务
            content.setText(text + " （因公）");
        } else {
            content.setText(text + " （因私）");
        }
    }

    /**
     * 根据id获取此界面上的view
     *
     * @param viewId View的id
     */
    public View getViewById(View view, int viewId) {
        // Searches only inside the given view, not the whole activity window, so view must be
        // non-null.
        return view.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        // rlback closes only this screen, while rlback02 first finishes every screen in
        // HMCalendarTools.activityList; any other id does nothing.
        switch (v.getId()) {
            case R.id.rlback:
                //取消post或get请求回掉用户Http对象
                HMHttpTool.cancleHttpPostOrGet();
                finish();
                break;
            case R.id.rlback02:
                //取消post或get请求回掉用户Http对象
                HMHttpTool.cancleHttpPostOrGet();
                for (int i = 0; i < HMCalendarTools.activityList.size(); i++) {
                    HMCalendarTools.activityList.get(i).finish();
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求下级审批人，结果在请求回调中异步写入返回对象
     */
    public HMApprovalNextMangerInfo getPubNextApprover(String url) {
        // The object is returned at once with no code or result; both are filled in later on the
        // response callback, so a caller must read them after the request completes.
        final ArrayList<HMApprovalNextMangerInfo> nextArray = new ArrayList<HMApprovalNextMangerInfo>();
        final HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
        System.out.println("Systems-log" + url);
        HMHttpUtil.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("Systems-log" + response.toString());

                try {
                    // Only code "1" sets nextInfo's code; with any other code the model keeps
                    // whatever default it has, and the result holds one non-clickable placeholder
                    // with an empty id.
                    if (response.optString("code").equals("1")) {
                        nextInfo.setCode(response.optString("code"));
                        // optJSONArray returns null when "result" is missing, so length() throws
                        // and the catch below adds the HMCommon.NETREEOR entry. For example
                        // {"code":"1","result":[]} gives the placeholder, and a missing result
                        // gives the error entry.
                        JSONArray array = response.optJSONArray("result");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                                JSONObject object = array.optJSONObject(i);
                                info.setId(object.optString("id"));
                                info.setUsername(object.optString("username"));
                                info.setUser_code(object.optString("user_code"));
                                info.setName(object.optString("name"));
                                info.setDept_id(object.optString("dept_id"));
                                info.setCompany_name(object.optString("company_name"));
                                info.setDept_name(object.optString("dept_name"));
                                info.setRole_name(object.optString("role_name"));
                                // Real approvers are marked clickable; placeholder and error
                                // entries are not, which lets the list tell them apart.
                                info.setClick(true);
                                nextArray.add(info);
                            }
                        } else {
                            HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                            info.setName("暂无下级审批人,请联系管理员");
                            info.setId("");
                            info.setClick(false);
                            nextArray.add(info);
                        }
                    } else {
                        HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                        info.setName("暂无下级审批人,请联系管理员");
                        info.setId("");
                        info.setClick(false);
                        nextArray.add(info);
                    }
                } catch (Exception e) {
                    // Entries added before the exception stay in nextArray, and the error entry is
                    // appended after them.
                    e.printStackTrace();
                    HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                    info.setName(HMCommon.NETREEOR);
                    info.setId("");
                    info.setClick(false);
                    nextArray.add(info);
                }
                // The result is set after every success branch, so even a bad response leaves a
                // one-entry list instead of none.
                nextInfo.setResult(nextArray);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On HTTP failure the result is a single non-clickable error entry, and the code
                // is left unset.
                HMApprovalNextMangerInfo info = new HMApprovalNextMangerInfo();
                info.setName(HMCommon.NETREEOR);
                info.setId("");
                info.setClick(false);
                nextArray.add(info);
                nextInfo.setResult(nextArray);
            }
        });
        return nextInfo;
    }

    @Override
    public void onBackPressed() {
        // The loader is closed and pending HMHttpTool requests are cancelled before super finishes
        // the screen.
        hideProgressDialog();
        HMHttpTool.cancleHttpPostOrGet();
        super.onBackPressed();
    }


    /**
     * 隐藏加载效果
     */
    public void hideProgressDialog() {
        // Safe to call repeatedly; the dialog object is kept, not nulled, so showBaseProgress can
        // reuse it.
        if (progressDialog != null) {
            progressDialog.dismiss(); // 取消动画
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 公共请求加载效果
     */
    public void showBaseProgress() {

        // The dialog is built once per activity with its key and cancel listeners; cancelling it
        // closes the whole screen.
        if (progressDialog == null) {

            progressDialog = HMPublicMethod.getProgressDialog(this);
            progressDialog.setOnKeyListener(onKeyListener);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    HMBaseActivity.this.finish();
                    Thread.interrupted();

                }
            });
        }
        if (progressDialog != null) {
            // Showing only when hidden keeps repeated calls from restarting the animation.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
                progressDialog.startAnimation();
            }
        }
        // A timer is started only if none is running. For example, calls at 0 s and 30 s hide the
        // loader at 60 s, not 90 s, because the second call finds the timer already set.
        if (timer == null) {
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


    /**
     * 拦截系统按键事件
     */
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back key down closes the loader and the screen; returning false lets the dialog
            // handle the key as well.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                hideProgressDialog();
                HMBaseActivity.this.finish();
            }
            return false;
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2018:
                    // Dismisses the screenshot popup, which exists by the time tofeedbackproblem
                    // sends this message.
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Hiding the loader also cancels the timer, so the 60-second countdown cannot call
        // hideProgressDialog after the screen is gone.
        super.onDestroy();
        Log.e("activity", "我销毁了");
        hideProgressDialog();
        ExitAppUtils.getInstance().delActivity(this);


    }

    /**
     * 判断是否有网络
     *
     * @return
     */
    public boolean getInternet() {
        // The result is also stored in the public wifi and internet fields. For example, with wifi
        // off and mobile connecting it returns true, with wifi false and internet true.
        ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on devices without that network type (for example a
        // wifi-only tablet), so each result is checked for null first.
        wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting(); // wifi
        internet = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting(); // 移动网络
        if (wifi || internet) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Runs isGet.get() only when the permission is already granted. On devices isMIUI accepts it
     * only shows a toast when access is missing; elsewhere it requests with code 8, and both
     * rationale branches make the same request.
     */
    public void getPermissions(Activity context, String permissionName, String permissionDescribe, IsGet isGet) {
        if (isMIUI()) {
            if (ContextCompat.checkSelfPermission(this,
                    permissionName)
                    != PackageManager.PERMISSION_GRANTED) {
                ToaskUtils.showToast("请在 设置-应用管理 中开启相应权限。");
            } else {
                isGet.get();
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(HMBaseActivity.this, permissionName)) {
                    ActivityCompat.requestPermissions(context, new String[]{permissionName}, PERMISSIONS_REQUEST_READ_CONTACTS);
                } else {
                    ActivityCompat.requestPermissions(context, new String[]{permissionName}, PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            } else {
                // After a fresh grant the callback is not run again, because
                // onRequestPermissionsResult only shows a toast, so the user has to repeat the
                // action.
                isGet.get();
            }
        }
    }

    /**
     * Callback that getPermissions runs when the permission is already held.
     */
    public interface IsGet {
        void get();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 8 from getPermissions is handled; an empty grantResults counts as denied.
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToaskUtils.showToast("权限已申请，请继续操作");
            } else {
                ToaskUtils.showToast("请申请权限");
            }
        }
    }

    /**
     * Reads the system partition's build.prop on every call, on the calling thread; a read failure
     * gives false.
     */
    public static boolean isMIUI() {
        Properties prop = new Properties();
        try {
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when this activity already holds the permission; no request is made.
     */
    public boolean isHasPermissions(String permissionName) {
        return (ContextCompat.checkSelfPermission(this,
                permissionName)
                == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onWeChatClick() {
        // Each share callback sends the latest screenshot path to a different SHARE_MEDIA target.
        ShareUtils.shareImg(this, imagePath, SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void onWeChatFriendClick() {
        ShareUtils.shareImg(this, imagePath, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void onWeSinaClick() {
        ShareUtils.shareImg(this, imagePath, SHARE_MEDIA.SINA);
    }

    /**
     * 描述：只有一个“确定”提示框按钮，点击取消dialog
     *
     * @param message
     */
    public void showOneButton(String message) {
        // Uses the framework getFragmentManager(), not the support manager, and the dialog only
        // dismisses itself.
        Log.e("tag123456", "showOneButton message:" + message);
        final OnButtonDialog onButtonDialog = new OnButtonDialog(this, message, "确定");
        onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String str) {

                onButtonDialog.dismiss();
            }
        });
        onButtonDialog.show(getFragmentManager(), null);
    }

    /**
     * 描述：权限提示框，只有一个“确定”按钮，点击取消dialog
     */
    protected void permissions_control() {
        // Same one-button pattern, but the dialog's message comes from PermissionsControlDialog
        // itself.
        final PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(this, "确定");
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String str) {
                permissionsControlDialog.dismiss();
            }
        });
        permissionsControlDialog.show(getFragmentManager(), null);
    }

    /**
     * 描述：只有一个“确定”提示框按钮，点击取消dialog+finish
     */
    public void showOneButtonfinish(String message) {
        // Unlike showOneButton, confirming also closes this screen, which goes through the finish
        // override.
        Log.e("tag123456", "message:" + message);
        final OnButtonDialog onButtonDialog = new OnButtonDialog(this, message, "确定");
        onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String str) {
                onButtonDialog.dismiss();
                HMBaseActivity.this.finish();
            }
        });
        onButtonDialog.show(getFragmentManager(), null);
    }


    @Override
    public void finish() {
        // Every path that closes this screen goes through here, so QueueSingle's CancelAll runs
        // before the activity finishes.
        QueueSingle.getInstance().CancelAll();
        Log.e("SPBUG", this.getClass().getSimpleName());
        super.finish();

    }


    /**
     * Copies a fixed set of string keys from the given preferences into userinfo; a missing key
     * gives an empty string, never null.
     */
    public void initUsetInfo(HMUserInfo userinfo, SharedPreferences sp) {
        userinfo.setPassword(sp.getString("password", ""));
        userinfo.setId(sp.getString("Id", ""));
        userinfo.setUser_code(sp.getString("user_code", ""));
        userinfo.setUserName(sp.getString("userName", ""));
        userinfo.setIsLogin(sp.getString("isLogin", ""));
        userinfo.setIs_secretary(sp.getString("is_secretary", ""));
        userinfo.setCname(sp.getString("cname", ""));
        userinfo.setEnglish_name(sp.getString("english_name", ""));
        userinfo.setCompany_id(sp.getString("company_id", ""));
        userinfo.setCompany_name(sp.getString("company_name", ""));
        userinfo.setCompany_shortname(sp.getString("company_shortname", ""));
        userinfo.setDept_id(sp.getString("dept_id", ""));
        userinfo.setDept_name(sp.getString("dept_name", ""));
        userinfo.setCustomer_type(sp.getString("customer_type", ""));
        userinfo.setOfficial_company(sp.getString("official_company", ""));
        userinfo.setOfficial_card(sp.getString("official_card", ""));
        userinfo.setStatement_permission(sp.getString("statement_permission", ""));
        userinfo.setMember_level(sp.getString("member_level", ""));
        userinfo.setBusinessbanklist(sp.getString("businessbanklist", ""));
        userinfo.setSex(sp.getString("sex", ""));
        userinfo.setBirthday(sp.getString("birthday", ""));
        userinfo.setEmail(sp.getString("email", ""));
        userinfo.setCellphone(sp.getString("cellphone", ""));
        userinfo.setPassport_no(sp.getString("passport_no", ""));
        userinfo.setMember_level(sp.getString("member_level", ""));
        userinfo.setEnglish_name(sp.getString("english_name", ""));
        userinfo.setNationality(sp.getString("nationality", ""));
        userinfo.setNationality_id(sp.getString("nationality_id", ""));
        userinfo.setPassport_type(sp.getString("passport_type", ""));
        userinfo.setHz_no(sp.getString("hz_no", ""));
        userinfo.setHm_no(sp.getString("hm_no", ""));
        userinfo.setIdcard(sp.getString("idcard", ""));
        userinfo.setCardtype(sp.getString("cardtype", ""));
        userinfo.setJgz_no(sp.getString("jgz_no", ""));
        userinfo.setTbz_no(sp.getString("tbz_no", ""));   // 台湾
        userinfo.setSbz_no(sp.getString("sbz_no", ""));
        userinfo.setPassport_lifetime(sp.getString("passport_lifetime", ""));
        userinfo.setHm_lifetime(sp.getString("hm_lifetime", ""));
        userinfo.setTbz_lifetime(sp.getString("tbz_lifetime", ""));
        userinfo.setApproved_status(sp.getString("approved_status", ""));
        userinfo.setJp_channel_id(sp.getString("jp_channel_id", ""));
        userinfo.setJp_user_id(sp.getString("jp_user_id", ""));
        userinfo.setJp_tag_id(sp.getString("jp_tag_id", ""));
        userinfo.setPermissions(sp.getString("permissions", ""));
    }

    /**
     * 反馈问题
     *
     * @param imagePath 图片路径
     */
    private void tofeedbackproblem(String imagePath) {

        // The popup is a third of the screen in each direction, for example 360×640 on a 1080×1920
        // display.
        this.imagePath = imagePath;
        int width = (getWindowManager().getDefaultDisplay().getWidth() / 3);
        int height = (getWindowManager().getDefaultDisplay().getHeight() / 3);

        View view = getLayoutInflater().inflate(R.layout.screenshot, null, false);
        ImageView img = (ImageView) view.findViewById(R.id.screenimg);
        RelativeLayout share = (RelativeLayout) view.findViewById(R.id.sharelay);
        // 设置弹出的popwindow的view,宽高等属性
        RelativeLayout feedbak = (RelativeLayout) view.findViewById(R.id.feedbaklay);
        feedbak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback opens the upload screen with the stored path and dismisses the popup.
                onFeedbackClick();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share sheet opens first, then the screenshot popup is dismissed.
                initSharePopwindow();
                popupWindow.dismiss();
            }
        });

        if (popupWindow == null) {
            // Created only the first time; later screenshots reuse this window and only show it
            // again.
            popupWindow = new PopupWindow(view,
                    width, height, true);
            // 设置背景
            BitmapDrawable drawble = new BitmapDrawable(null, "");
            popupWindow.setBackgroundDrawable(drawble);
            // 设置动画
            popupWindow.setAnimationStyle(R.style.testStyle);
            //触摸弹框以外的地方弹框不消失
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
        // 在相对于总布局右侧的地方显示，偏移量
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, DisplayUtil.dip2px(this, 100));
        // Auto-hides the screenshot popup after 5000 ms through mHandler. A second screenshot
        // before then drops the earlier dismiss, so the popup stays five seconds after the latest.
        mHandler.removeMessages(2018);
        mHandler.sendEmptyMessageDelayed(2018, 5000);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Listens for new screenshots while the screen is visible; manager must already exist from
        // onCreate.
        manager.startListen();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Listens only while the screen is started; onStart listens again when it comes back.
        manager.stopListen();
    }

    /**
     * 描述：反馈按钮
     */
    public void onFeedbackClick() {
        // Opens ScreenshotUploadActivity with a URL built from HMCommon.tg_or_airvue plus a fixed
        // feedback path, and with the screenshot path; popupWindow must already exist, so this is
        // meant to be reached from the screenshot popup.
        Intent goIntent = new Intent(this, ScreenshotUploadActivity.class);
        goIntent.putExtra("startUrl", HMCommon.tg_or_airvue + "/tripCustomerService/feedBack/zh");
        goIntent.putExtra("imgPath", imagePath);
        startActivity(goIntent);
        popupWindow.dismiss();
    }

}
