/*
 * Base activity whose onCreate fixes the startup order for its subclasses. It removes the window
 * title, lets the subclass set its layout in onCreateAct, then builds the shared title and
 * background views and calls initView, initData, setListener and setNetwork in that order. The
 * callbacks from those two views are empty defaults. It also provides view lookup shortcuts,
 * screen size and unit helpers, a duration formatter, and a permission check that runs a callback
 * only when the permission is already held.
 */
package com.example.tripggroup.reserveCar.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.interAirs.view.BackgroundView;
import com.example.tripggroup.interAirs.view.TitleView;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;

public abstract class CarBaseActivity extends HMBaseActivity implements TitleView.TitleListener, BackgroundView.UpDateListener {
    public TitleView titleView;
    public BackgroundView backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateAct, because a window feature can only be requested before
        // any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreateAct(savedInstanceState);
        Log.e("===========>","当前启动的Activity名称为: "+getClass().getSimpleName());
        initBase();
    }

    private void initBase() {
        // Both views get this activity as their listener, which is why the class implements their
        // callback interfaces. They are created before initView, so subclasses can already use
        // them there.
        titleView=new TitleView(this,this);
        backgroundView=new BackgroundView(this,this);
        initView();
        initData();
        setListener();
        setNetwork();
    }

    /**
     * 启动方式的Activity的布局，返回值一般为null
     *
     * @param savedInstanceState
     * @return
     */
    public abstract View onCreateAct(Bundle savedInstanceState);

    /**
     * 初始化UI控件变量,注意！执行顺序，在Data初始化之前
     */
    public abstract void initView();

    /**
     * 初始化数据，加载数据
     */
    public abstract void initData();

    /**
     * 设置监听
     */
    public abstract void setListener();


    /**
     * 设置网络
     */
    public abstract void setNetwork();


    /**
     * Empty default, so subclasses override only the title and update callbacks they need.
     */
    @Override
    public void onLeft() {

    }

    @Override
    public void onRight() {

    }

    @Override
    public void onMiddle(View view) {

    }

    @Override
    public void onUpdate() {

    }

    /**
     * 简化的findViewById,需要转型
     *
     * @param viewId 控件id
     * @param <T>    View
     * @return View
     */
    public <T extends View> T $(int viewId) {
        // The cast is unchecked, so the caller's declared type decides T. A wrong type fails with
        // ClassCastException where the result is assigned, not inside this method.
        return (T) findViewById(viewId);
    }


    /**
     * 简化的findViewById,针对跟布局，需要转型
     *
     * @param root   父view
     * @param viewId 控件id
     * @param <T>    View
     * @return View
     */
    public <T extends View> T $(View root, int viewId) {
        return (T) root.findViewById(viewId);
    }


    /**
     * 跳转页面，不带参
     */
    protected void SimpleActivity(Class<?> cla) {
        startActivity(new Intent(this, cla));
    }

    /**
     * 跳转页面，有一个参
     */
    protected void SimpleActivity(Class<?> cla,String key,String value) {
        startActivity(new Intent(this, cla).putExtra(key,value));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("===========>","当前结束的Activity名称为: "+getClass().getSimpleName());
    }


    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public int ScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    /**
     * 获取屏幕高度
     *
     * @return
     */
    public int ScreenHeigh() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * dp转px
     * @param dpVal
     * @return
     */
    public int dp2px(int dpVal)
    {
        // The result is truncated rather than rounded, so 1 dp at density 1.5 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     * @param spVal
     * @return
     */
    public int sp2px(float spVal)
    {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 15 sp at scale 1.5 gives 22.5 + 0.5 = 23.
        return (int) (spVal * scale + 0.5f);
    }

    /**
     * 时长
     * @param l
     * @return
     */
    public String hourMinute(long l){
        // Input is in milliseconds. Whole days and seconds are dropped, so 90061000 ms (1 day, 1
        // h, 1 min, 1 s) gives 1 hour and 1 minute.
        return l%(24*3600*1000)/(3600*1000)+"时"+l%(3600*1000)/(60*1000)+"分钟";
    }

    /**
     * 权限的获取
     * @param permission
     * @param content
     * @param callback
     */
    public void GetPermissions(final String permission, final String content, final IsFragmentGet callback){
        // When isMIUI returns true, no request is made. A missing permission only shows a toast
        // pointing to system settings.
        if(isMIUI()){
            if (ContextCompat.checkSelfPermission(CarBaseActivity.this,
                    permission)
                    !=PackageManager.PERMISSION_GRANTED){
                ToaskUtils.showToast("请在 设置-应用管理 中开启相应权限。");
            }else {
                callback.get();
            }
        }else {
            if (ContextCompat.checkSelfPermission(CarBaseActivity.this,
                    permission)
                    !=PackageManager.PERMISSION_GRANTED) {
                // If the system says a rationale is due, a dialog showing content appears first,
                // and the request is sent only when its confirm button is pressed. Otherwise the
                // request is sent straight away.
                if (ActivityCompat.shouldShowRequestPermissionRationale(CarBaseActivity.this,
                        permission)){
                    dialog = new OnButtonDialog(CarBaseActivity.this,content,"确认");
                    dialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                        @Override
                        public void setSubmitListener(String s) {
                            // The outcome arrives in onRequestPermissionsResult with request code
                            // 8. The callback is not invoked on this path.
                            ActivityCompat.requestPermissions(CarBaseActivity.this,
                                    new String[]{permission},PERMISSIONS_REQUEST_READ_CONTACTS);
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getFragmentManager(), null);
                }else {
                    ActivityCompat.requestPermissions(CarBaseActivity.this,new String[]{permission},PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            }else{
                callback.get();
            }
        }
    }

    /**
     * Kept as a field so the dialog's own click listener can dismiss it. It is replaced each time
     * a rationale is shown.
     */
    private OnButtonDialog dialog;
    public interface IsFragmentGet{
        void get();
    }

    /**
     * Every request from GetPermissions uses this same code, whatever the permission.
     */
    public final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;


    /**
     * Compares the class name of the top activity in the most recent running task with the name of
     * cls.
     */
    private boolean isActivityTop(Class cls, Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getClassName();
        if (currentPackageName.equals(cls.getName()))
        {
            return true;
        }
        return false;
    }
}
