/*
 * Base for fragments that build their view through a two-argument onCreateView and, once the
 * activity exists, run initView, initData and setListener in that order. It keeps the host
 * Activity from onAttach for permission checks and dialogs. getInternet reports whether Wi-Fi or
 * mobile data is connected or connecting, and updates the public wifi and internet flags as it
 * does so. getFragmentPermissions runs a callback when a permission is already granted. Otherwise
 * it shows a toast on MIUI systems, or asks the system for the permission, first showing a
 * rationale dialog when Android advises one.
 */
package com.example.tripggroup.shuttle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public abstract class HMBaseFragment extends Fragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private Activity context;

    public HMBaseActivity activity;
    public FragmentManager manager;
    private OnButtonDialog dialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses can rely on the view from onCreateView existing here, and on initView running
        // before initData and setListener.
        initView();
        initData();
        setListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Forwards to the abstract two-argument form; savedInstanceState is not passed on.
        return onCreateView(inflater,container);
    }

    public abstract View onCreateView(LayoutInflater inflater,ViewGroup container);

    /**
     * Empty by default; subclasses override it and may still call super.
     */
    @Override
    public void onClick(View view) {

    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity.
        this.context = (Activity) context;
    }

    public boolean wifi;
    public boolean internet;
    /**
     * Uses the application context's connectivity service. The result is true when either flag is
     * set: Wi-Fi off and mobile connecting gives wifi false, internet true, result true.
     */
    public boolean getInternet(){
            ConnectivityManager connectivityManager = (ConnectivityManager) HMMyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifi = wifiInfo.isConnectedOrConnecting();
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device with no mobile network yields null here, which counts as not connected.
            internet = networkInfo != null && networkInfo.isConnectedOrConnecting();
            if (wifi || internet) {
                return true;
            } else {
                return false;
            }
        }

    /**
     * This request code goes with every request from this class; the result arrives in the host
     * Activity's onRequestPermissionsResult, because the requests are made on the Activity, not
     * the fragment.
     */
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;

    /**
     * isFragmentGet runs only when the permission is already held at call time; after a new grant
     * this method does not run it, so the caller must call again or handle the result.
     */
    public void getFragmentPermissions(final String needPermission, String message, final IsFragmentGet isFragmentGet) {
        // On MIUI no system request is raised, and a denied permission only produces a toast that
        // asks the user to enable it in settings.
        if (HMBaseFragment.isMIUI()) {
            if (ContextCompat.checkSelfPermission(context,
                    needPermission) != PackageManager.PERMISSION_GRANTED) {
                ToaskUtils.showToast("请在 设置-应用管理 中开启相应权限。");
            }else {
                isFragmentGet.get();
            }
        } else {
            if (ContextCompat.checkSelfPermission(context,
                    needPermission) != PackageManager.PERMISSION_GRANTED) {
                // When Android advises a rationale, the message is shown in a one-button dialog;
                // confirming it sends the request and closes the dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                        needPermission)) {
                    dialog = new OnButtonDialog(context,message,"确认");
                    dialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                        @Override
                        public void setSubmitListener(String cancel) {
                            ActivityCompat.requestPermissions(context,
                                    new String[]{needPermission}, PERMISSIONS_REQUEST_READ_CONTACTS);
                            dialog.dismiss();
                        }
                    });
                    // Shown through the Activity's framework FragmentManager, not the support one
                    // held in manager.
                    dialog.show(context.getFragmentManager(), null);
                } else {
                    ActivityCompat.requestPermissions(context,
                            new String[]{needPermission}, PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            } else {
                isFragmentGet.get();
            }

        }
    }

    public interface IsFragmentGet {
        public void get();
    }

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Loads build.prop from the system root directory and returns true if any of the three MIUI
     * keys is present; a read failure gives false.
     */
    public static boolean isMIUI() {
        boolean isMIUI = false;
        Properties properties = new Properties();
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(Environment
                    .getRootDirectory(), "build.prop"));
            properties.load(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                || properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
            isMIUI = true;
        }
        return isMIUI;
    }

}
