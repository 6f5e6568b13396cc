/*
 * Opens the customer-service chat screen after checking runtime permissions, and logs the chat SDK
 * user out. On API 23 and later it requests six permissions through a shared JXPermissionUtil and
 * opens JXInitActivity only from onGranted. On older versions it opens the screen directly.
 */
package com.example.tripggroup.common.commonutils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.example.tripggroup.tools.ToaskUtils;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.utils.JXPermissionUtil;
import com.quavenia.ui.view.JXInitActivity;

/**
 * 客服
 */
public class JxServiceUtils {
    /**
     * The helper is static and created lazily on the first call, then reused by later calls.
     */
    private static JXPermissionUtil mJXPermissionUtil;
    public static void Jurisdiction(final Context context){
        if (mJXPermissionUtil == null) {
            mJXPermissionUtil = new JXPermissionUtil();
        }
        // Runtime permission requests exist only from API 23, and below that the permissions are
        // granted at install time.
        if(Build.VERSION.SDK_INT >= 23){
            String[] mPermissionList = new String[] {
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
            };
            JXPermissionUtil.OnPermissionCallback callback = new JXPermissionUtil.OnPermissionCallback() {
                @Override
                public void onGranted() {
                    CustomerService(context);
                }
                @Override
                public void onDenied() {
                    // When permissions are denied, the user sees a toast asking them to allow the
                    // permissions and try again, and the chat screen is not opened.
                    ToaskUtils.showToast("无法获取权限，请允许权限后重试");
                }
            };
            // The request code 1 identifies this request to JXPermissionUtil.
            mJXPermissionUtil.requestPermissions(context, 1, mPermissionList, callback);
        }else{
            CustomerService(context);
        }
    }
    /**客服*/
    private static void CustomerService(Context context){
        Intent it = new Intent(context, JXInitActivity.class);
        context.startActivity(it);
    }
    /**退出登录*/
    public static void CustomerClean(){
        // This ends the chat SDK session, and it is separate from the app's own logout.
        JXImManager.Login.getInstance().logout();
    }
}
