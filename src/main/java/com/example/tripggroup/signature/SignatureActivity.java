/*
 * Collects a finger-drawn signature on an ImageView, then either returns it to the caller as a
 * Base64 PNG or posts it to the server to confirm a travel record. The touch listener lazily
 * creates baseBitmap and draws line segments into it through canvas, and resumeCanvas swaps in a
 * blank bitmap. The OK button picks DrivingBitmap or saveBitmap from the driving_license extra;
 * both encode the image through CreateBitmap. The signature flag, set by any touch and cleared by
 * the clear button, gates only the upload path.
 */
package com.example.tripggroup.signature;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.tripggroup.apicloud.Bean.MessageEvent;
import com.example.tripggroup.approval.activity.NewHMBaseActivity;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SignatureActivity extends NewHMBaseActivity {

    Button bu_back;
    Button bu_clear;
    Button bu_ok;
    Button button;
    /**
     * Starts true and is set true on every touch event; only resumeCanvas sets it false, so it
     * blocks upload only after a clear with no new touch.
     */
    private boolean signature= true;

    private ImageView iv_canvas;

    private String travelid;
    private String userid;
    /**
     * Null until the first ACTION_DOWN; canvas always draws into whichever bitmap this field
     * currently holds.
     */
    private Bitmap baseBitmap;
    private Canvas canvas;
    private Paint paint;

    /**
     * True means the image goes back to the caller through setResult; false means it is uploaded.
     */
    private boolean driving_license;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        initView();
    }

    private void initView() {

        bu_back = (Button) findViewById(R.id.bu_back);
        bu_clear = (Button) findViewById(R.id.bu_clear);
        bu_ok = (Button) findViewById(R.id.bu_ok);

        // One paint is shared by every stroke: 5 px wide, black.
        paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);

        iv_canvas = (ImageView) findViewById(R.id.gesture);
        bu_back = (Button) findViewById(R.id.bu_back);
        bu_clear = (Button) findViewById(R.id.bu_clear);
        bu_ok = (Button) findViewById(R.id.bu_ok);

        bu_ok.setOnClickListener(click);
        bu_clear.setOnClickListener(click);
        bu_back.setOnClickListener(click);
        iv_canvas.setOnTouchListener(touch);

        Intent intent = getIntent();

        // The intent must carry extras; getBoolean returns false when the key is absent, which
        // selects the upload path.
        driving_license = intent.getExtras().getBoolean("driving_license");
        if (!driving_license){
            // Read only in upload mode; they stay null when driving_license is true.
            travelid = intent.getExtras().getString("travelid");
            userid = intent.getExtras().getString("userid");
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bu_back:
                    final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(SignatureActivity.this, "是否放弃行程签字", "确定", "取消");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String string) {
                            twoButtonDialog.dismiss();
                            // The dialog is dismissed for any answer, but the activity finishes
                            // only when the callback string equals "canel".
                            if ("canel".equals(string)) {
                                finish();
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(),null);
                    break;
                case R.id.bu_clear:
                    resumeCanvas();
                    break;
                case R.id.bu_ok:
                    // This branch skips the bitmap and signature checks and calls CreateBitmap
                    // directly.
                    if (driving_license){
                        DrivingBitmap();
                    }else {
                        // Upload needs a drawn, unrecycled bitmap and a touch since the last
                        // clear; otherwise only a toast is shown.
                        if (baseBitmap != null && !baseBitmap.isRecycled() && signature){
                            saveBitmap();
                        }else {
                            ToaskUtils.showToast("请签字确认本次行程!");
                        }
                    }
                    break;
            }
        }
    };

    private String CreateBitmap(){
        ByteArrayOutputStream baos = null;
        byte[] appicon = null;
        String img = "";
        // Reads the bitmap back from the ImageView, which is baseBitmap once ACTION_MOVE has
        // called setImageBitmap; the drawable must be a BitmapDrawable or the cast throws.
        Bitmap map = ((BitmapDrawable)iv_canvas.getDrawable()).getBitmap();
        baos = new ByteArrayOutputStream();
        //压缩处理
        Matrix matrix = new Matrix();
        // Halves both dimensions with filtering, e.g. a 1080x600 view gives a 540x300 image. PNG
        // is lossless, so the quality 100 is ignored, and Base64.DEFAULT wraps the output with
        // line breaks.
        matrix.setScale(0.5f,0.5f);
        Bitmap map_new = Bitmap.createBitmap(map,0,0,map.getWidth(),map.getHeight(),matrix,true);
        map_new.compress(Bitmap.CompressFormat.PNG,100,baos);
        appicon = baos.toByteArray();
        img = Base64.encodeToString(appicon, Base64.DEFAULT);
        return img;
    }

    private void DrivingBitmap(){
        String img = CreateBitmap();

        // Adds the image under "driving" to the activity's own launch intent and returns that
        // intent with result code 1.
        setResult(1,getIntent().putExtra("driving",img));
        finish();
    }

    protected void saveBitmap() {
        // The progress dialog is hidden in each status branch and in onFailed.
        showBaseProgress();

        HashMap<String, Object> map = new HashMap<>();
        map.put("affirm_app", "111");
        map.put("userid", userid);
        map.put("travelid", travelid);
        // _tag_ and _version_ select the server operation; costom_sign carries the encoded
        // signature, built before the request is sent.
        map.put("_tag_", "ConfirmTravelRecord");
        map.put("_version_", "1.0");
        map.put("costom_sign", CreateBitmap());


        HttpUtil.sendPostRequestWithHeaderParseOut(SignatureActivity.this, NewURL_RequestCode.PLANE_SERVER_COMMON,
                map, new HttpUtil.HttpBack() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSucceed(String response) {

                        try {
                            final JSONObject info = new JSONObject(response);
                            // optString returns "" for a missing statusCode, which falls to the
                            // default branch; a numeric 200 is also converted to "200".
                            switch (info.optString("statusCode")){
                                case "200":
                                    // Posted sticky so subscribers that register later still
                                    // receive it.
                                    EventBus.getDefault().postSticky(new MessageEvent("SignatureActivity"));
                                    hideProgressDialog();
                                    showOneButtonfinish("申请单已确认，提交成功！");
                                    break;
                                case "400":
                                    showOneButton("该申请单已确认，请勿重复提交！");
                                    hideProgressDialog();
                                    break;
                                default:
                                    showOneButton("确认失败，请重试！");
                                    hideProgressDialog();
                                    break;
                            }

                            // 3600 ms later, on the Timer's own thread, the activity finishes only
                            // for status "200"; for other codes it stays open so the user can
                            // retry.
                            new Timer().schedule(new TimerTask() {
                                public void run() {
                                    switch (info.optString("statusCode")) {
                                        case "200":
                                            hideProgressDialog();
                                            finish();
                                            break;
                                    }
                                }
                            }, 3600);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
					}

					@Override
					public void onFailed(String error) {
                        hideProgressDialog();
					}
				});
    }

    @Override
    protected void onResume() {
        // Forces landscape on every resume, before the superclass runs.
        int ori = getRequestedOrientation();
        if (ori != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    private View.OnTouchListener touch = new View.OnTouchListener() {
        float startX;
        float startY;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
           // Any touch action, including ACTION_UP, marks the signature as present.
           signature = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (baseBitmap == null) {
                        // Sized to the view at first touch; ARGB_8888 pixels start fully
                        // transparent.
                        baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(baseBitmap);
                    }
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move draws one straight segment from the previous point to the current
                    // one, e.g. (10,10) to (14,12), then makes the current point the next start;
                    // historical samples batched in the event are not drawn.
                    float stopX = event.getX();
                    float stopY = event.getY();
                    canvas.drawLine(startX,startY,stopX,stopY,paint);
                    startX = event.getX();
                    startY = event.getY();
                    // Re-setting the bitmap refreshes the displayed image after each segment.
                    iv_canvas.setImageBitmap(baseBitmap);
                    break;
            }
            // Consuming every event keeps ACTION_MOVE events coming for the whole gesture.
            return true;
        }
    };

    protected void resumeCanvas() {
        signature = false;
        // Before the first touch there is no bitmap, so clearing only resets the flag; afterwards
        // a blank bitmap at the view's current size replaces the drawn one.
        if(baseBitmap != null) {
            baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas( baseBitmap);
            iv_canvas.setImageBitmap(baseBitmap);
        }
    }
}
