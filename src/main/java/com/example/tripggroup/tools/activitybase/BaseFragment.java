/*
 * Gives fragments a fixed setup order and shared helpers. onCreateView inflates the layout id from
 * getLayout and hands the view to initView. initData runs later, once the host activity is
 * created, so views exist before data is loaded. getInternet records wifi and mobile state in
 * public fields, and the progress helpers keep one dialog in progressDialog, which the back-key
 * listener dismisses and clears.
 */
package com.example.tripggroup.tools.activitybase;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.tools.loading.CustomProgressDialog;

public abstract class BaseFragment extends Fragment{
    public CustomProgressDialog progressDialog;
    public boolean wifi, internet;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayout(),container,false);
        initView(view);
        return view;
    }

    protected abstract void initData();

    protected abstract void initView(View view);

    protected abstract int getLayout();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView so subclasses can rely on both the views built
        // in initView and the attached activity.
        initData();
    }

    // support-v4 r7 的 Fragment 没有 getContext(), 取所在的 Activity
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    public boolean getInternet() {

        ConnectivityManager cm = (ConnectivityManager) HMMyApplication.context
                .getSystemService(HMMyApplication.context.CONNECTIVITY_SERVICE);
        wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnectedOrConnecting();
        // The null check makes devices without a mobile network report false instead of failing.
        // Either connected or still connecting counts as online.
        internet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                .isConnectedOrConnecting();
        if (wifi | internet) {
            return true;
        } else
            return false;
    }
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
            }
            // Returning false leaves the back press to the dialog's default handling after the
            // dismiss.
            return false;
        }
    };

    /**
     * 显示进度框
     */

    public void showProgress(Context context) {
        progressDialog = HMPublicMethod.getProgressDialog(context);
        progressDialog.setOnKeyListener(onKeyListener);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Thread.interrupted();

            }
        });

        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Unlike the back-key path, this keeps progressDialog set. Calling it before showProgress
        // does nothing.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
