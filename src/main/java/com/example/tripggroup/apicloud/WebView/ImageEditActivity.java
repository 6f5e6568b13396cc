/*
 * Registers with EventBus in onCreate, so the sticky base64 string is delivered on the main thread
 * to onImage, which decodes it into the MosaicView once. The buttons close the screen, call the
 * view's undo, or finish the edit. Finishing encodes the view's result as a PNG and posts it.
 * onDestroy unregisters only when the done path has not already done so.
 */
package com.example.tripggroup.apicloud.WebView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.ByteArrayOutputStream;

/**
 * Image editor of the screenshot upload: takes the screenshot the page sent (base64 PNG, posted
 * as a sticky String event), lets the user paint mosaic over it, and on 完成 posts the edited
 * picture back as a base64 PNG String event for the page's getResult. 取消 closes unchanged.
 */
public class ImageEditActivity extends HMBaseActivity {
    private MosaicView mosaicView;
    private String sourceBase64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        mosaicView = (MosaicView) findViewById(R.id.image_edit_mosaic);
        findViewById(R.id.image_edit_cancel).setOnClickListener(this);
        findViewById(R.id.image_edit_undo).setOnClickListener(this);
        findViewById(R.id.image_edit_done).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImage(String base64) {
        // Only the first image that decodes is taken; any later String event is ignored.
        if (sourceBase64 != null) return;
        try {
            // decode throws IllegalArgumentException on malformed input, which is caught below.
            // Bytes that are not an image give a null bitmap, and the view stays empty.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                sourceBase64 = base64;
                mosaicView.setImage(bitmap);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_edit_cancel) {
            finish();
        } else if (id == R.id.image_edit_undo) {
            mosaicView.undo();
        } else if (id == R.id.image_edit_done) {
            Bitmap result = mosaicView.getResult();
            // A null result means there is nothing to send, so the screen stays open.
            if (result == null) {
                ToaskUtils.showToast("没有可编辑的图片");
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            String encoded = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            // Unregistering before the post keeps this activity's own String subscriber from
            // receiving the result. Removing the sticky event keeps a later editor from reopening
            // the old screenshot.
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeStickyEvent(String.class);
            EventBus.getDefault().post(encoded);
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
