/*
 * Runs the settings screen: gesture password, cache clearing and logout. The cache size on screen
 * is computed by walking the app cache directory recursively. Clearing deletes everything under
 * that directory and then recomputes the size, so the label shows what is left. Logout runs only
 * after the user confirms in a dialog.
 */
package com.example.tripggroup.test.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.login.GestureActivity;
import com.example.tripggroup.main.util.LoginUtils;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import java.io.File;

/**
 * 设置：手势密码、清除缓存、退出登录
 */
public class NewSettingsActivity extends HMBaseActivity {

    /**
     * Shows the cache size; it is refreshed when the screen opens and after each clear.
     */
    private TextView mTvCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_settings);
        mTvCache = (TextView) findViewById(R.id.tv_settings_cache_size);
        findViewById(R.id.titleLeft).setOnClickListener(this);
        findViewById(R.id.rl_settings_gesture).setOnClickListener(this);
        findViewById(R.id.rl_settings_clear_cache).setOnClickListener(this);
        findViewById(R.id.btn_settings_logout).setOnClickListener(this);
        // Computed synchronously on the main thread when the screen is created.
        showCacheSize();
    }

    private void showCacheSize() {
        // Bytes are divided by 1024 with one decimal place, for example 3584 bytes becomes
        // "3.5KB". The decimal sign follows the default locale.
        mTvCache.setText(String.format("%.1fKB", sizeOf(getCacheDir()) / 1024f));
    }

    /**
     * Returns 0 for null or missing paths and the length for a plain file. For a directory it
     * returns the recursive sum of its children; when listFiles gives null, that directory adds 0.
     */
    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes depth-first: each child's own contents go first, so a directory is empty when its
     * delete is attempted. The passed directory itself is kept.
     */
    static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // Covers a null argument, a plain file, and a directory that cannot be listed.
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                finish();
                break;
            case R.id.rl_settings_gesture:
                startActivity(new Intent(this, GestureActivity.class));
                break;
            case R.id.rl_settings_clear_cache:
                // Shows the size again right after deleting, so the label reflects whatever could
                // not be removed.
                deleteContents(getCacheDir());
                showCacheSize();
                ToaskUtils.showToast("缓存已清除");
                break;
            case R.id.btn_settings_logout:
                // The negative button has a null listener, so it only closes the dialog; logout
                // happens only on the positive button.
                new AlertDialog.Builder(this).setMessage("确定退出登录吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoginUtils.quitLoginOperate(NewSettingsActivity.this, false, "");
                            }
                        }).show();
                break;
            default:
                break;
        }
    }
}
