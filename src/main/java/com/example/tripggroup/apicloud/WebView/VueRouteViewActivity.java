/*
 * Hosts a single-page web app in an X5 `WebView` and bridges it to native screens, payments, the
 * camera, the file chooser and device storage. `onCreate` configures the view, adds the stored
 * user profile to the user agent, loads the start address and exposes this activity to page
 * scripts as "tripgapp". Bridge methods called by the page start activities, payments, downloads
 * or image saves. Results come back through `onActivityResult`, `onRequestPermissionsResult` and
 * EventBus subscribers, and are pushed to the page by loading "javascript:" URLs that call page
 * functions such as `getImgBase`, `getResult` or `getUserInfo`. File-chooser callbacks are parked
 * in static fields of `PickPhotoUtil` until a result arrives. EventBus registration in `onCreate`
 * is paired with unregistration in `onDestroy`.
 */
package com.example.tripggroup.apicloud.WebView;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.example.tripggroup.apicloud.Bean.MessageEvent;
import com.example.tripggroup.apicloud.common.PhotoUtils;
import com.example.tripggroup.apicloud.common.PickPhotoUtil;
import com.example.tripggroup.apicloud.common.WaitPayResultRel;
import com.example.tripggroup.apicloud.productPay.AliProduct;
import com.example.tripggroup.apicloud.productPay.WeiPayProduct;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.baiduunit.activity.UnitRobotActivity;
import com.example.tripggroup.baiduunit.utils.DeviceUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.interAirs.activity.InterMainActivity;
import com.example.tripggroup.login.LoginActivity;
import com.example.tripggroup.login.OtherActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup.main.util.LoginUtils;
import com.example.tripggroup.main.util.ShareUtils;
import com.example.tripggroup.reserveCar.activity.CarDetailsActivity;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.reserveCar.utils.CarJumpLogic;
import com.example.tripggroup.signature.SignatureActivity;
import com.example.tripggroup.test.plane.NewPlaneOrderdetailsActivity;
import com.example.tripggroup.test.share.ShareActivity;
import com.example.tripggroup.toast.ImageBase64;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup.trainsection.activity.NewTrainListDetailActivity;
import com.example.tripggroup.trainsection.activity.NewTrainMainActivity;
import com.example.tripggroup1.R;
import com.quavenia.ui.view.JXInitActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives clicks as a `View.OnClickListener`; `onClick` only reacts to the view with id
 * `titleLeft`.
 */
public class VueRouteViewActivity extends HMBaseActivity implements View.OnClickListener {
    private static final String TAG = "VueWebViewActivity";
    /**
     * Written only by the page through `getCurrentRoutePath`; holds the last route path the page
     * reported.
     */
    private String currentVuePath = "";
    private Context context = null;
    private X5WebView webView = null;
    private ProgressBar progress;
    /**
     * Starts true and is cleared by the first progress callback above zero.
     */
    private boolean progressflag = true;
    /**
     * Set once in `onCreate`; `onProgressChanged` measures elapsed load time from here to estimate
     * how long the rest of the load will take.
     */
    private long startTime;
    /**
     * Static, so the value is shared by every instance of this activity and holds whatever the
     * most recent `onCreate` read from its launch extras; `Retry` and the "SignatureActivity"
     * event reload it.
     */
    private static String startUrl = "";
    LinearLayout Linear_Retry;
    /**
     * Set to the number of comma-separated URLs in `downloadImage` and decremented by each
     * completed download; reaching zero hides the progress dialog.
     */
    private int totalNumber = 0;  //统计需要下载图片的数量

    private WaitPayResultRel waitPayResultRel = null;  //等待支付返回结果ll
    private RelativeLayout waitPayRelativeId = null;       //等待支付返回rl
    private AliProduct aliProduct = null;
    private WeiPayProduct weiPayProduct = null;
    private ImageView empty_background;
    private String mValidateRepeaString;
    private String mUserName;

    /**
     * Output location given to the camera by `takePhoto` and read back when the result with
     * `TAKE_PHOTO_RESULT_CODE` arrives.
     */
    private Uri imageUri;
    /**
     * Last data URL handed to the page's `getImgBase` function, whether from the camera or the
     * album.
     */
    private String imageCredentials;
    private static final int TAKE_PHOTO_RESULT_CODE = 12;
    public static final int CHOOSE_PHOTO_RESULT_CODE = 13;
    private String imageMosaicPath;
    /**
     * `VueInteraction` sets this around its `postSticky` call. With `ThreadMode.POSTING` the
     * String event reaches `onEvent` synchronously on the posting thread, so `onEvent` sees true
     * and skips the image.
     */
    private volatile boolean pulling;//正在把截图交给编辑页：这张未编辑的图不回传给页面
    /**
     * Updated by every `onPageFinished` to the address that finished loading.
     */
    private String currentUrl = "";
    /**
     * Index i holds the save path of the download task tagged with i; `completed()` uses the tag
     * to find its file.
     */
    private List<String> storagePathList;
    /**
     * Launch extra; when non-empty the back key opens the main screen instead of stepping back in
     * page history.
     */
    private String travel_request = "";
    /**
     * Set by `Retry`; while true each finished page load clears the `WebView` history.
     */
    private boolean isOnline = false;
    /**
     * The file name uses `SystemClock.currentThreadTimeMillis`, the calling thread's running time,
     * not wall-clock time.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/"
            + SystemClock.currentThreadTimeMillis() + ".jpg");

    /**
     * Created anew for each file-chooser request. The camera-permission result (code 2048) calls
     * `goToTakePhoto` on it, so that path needs `onShowFileChooser` to have run first.
     */
    PickPhotoUtil pickPhotoUtil = null;
    /**
     * Parsed from the "userinfo" preference in `onCreate` and then extended with extra keys. It
     * stays null when that preference is empty. The "cardType" bridge call later updates it and
     * saves it again.
     */
    JSONObject userInfo = null;

    /**
     * Request code used only for the camera permission asked for by `onShowFileChooser`; its grant
     * result opens the camera.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2048;

    /**
     * Dispatches first on the request code, then, independently of that code, inspects any
     * returned extras for a payment plugin "pay_result". Code 100 comes back from the payment page
     * started by the "yibao" route, and code 1 from the signature screen started by
     * "driving_license". Both file-manager and pick-file codes go through `filePhotoResult`.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //选择文本返回的 data 是不为null的，而调用相机之后返回的 data 是为null的
            case PickPhotoUtil.REQUEST_FILE_MANAGER: {
                filePhotoResult(resultCode, data);
            }
            break;
            //调用h5给h5 的点击返回数据需要调用
            case 100: {
                // Returning from the payment page steps the web view back one page.
                webView.goBack();
            }
            break;
            case 1: {
                if (data != null) {
                    // The signature screen returns base64 PNG data under "driving"; it is wrapped
                    // into a data URL and passed to the page's `getQmFn`.
                    webView.loadUrl("javascript:getQmFn('data:image/png;base64,"
                            + data.getExtras().getString("driving") + "')");
                }
            }
            break;
            //拍照功能：拍照
            case TAKE_PHOTO_RESULT_CODE:
                if (imageUri != null) {
                    // Decodes the captured photo at roughly 480x800 or smaller to keep the base64
                    // string sent to the page small.
                    Bitmap bm = decodeUri(this, imageUri, 480, 800);
                    if (bm != null) {
                        String imageStr = ImageBase64.convertIconToString(bm);
                        Log.e("imageStr", "imageStr:" + imageStr);
                        imageCredentials = "data:image/png;base64," + imageStr;
                        webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
                    } else {
                        // A null bitmap means nothing could be decoded from `imageUri`, for
                        // instance when the capture produced no image; the message asks the user
                        // to shoot again.
                        ToaskUtils.showToast("拍照权限已开启，请继续拍照操作");
                    }
                }
                break;
            //拍照功能：从相册选择
            case CHOOSE_PHOTO_RESULT_CODE:
                // API 19 and later may return document URIs that need extra resolution; older
                // releases return plain content URIs.
                if (Build.VERSION.SDK_INT >= 19) {
                    handleImageOnKitKat(data);
                } else {
                    handleImageBeforeKitKat(data);
                }
                break;
            case PickPhotoUtil.REQUEST_TAKE_PHOTO:
                takePhotoResult(resultCode);
                break;
            case PickPhotoUtil.REQUEST_TAKE_PHOTO_PROVIDER:
                takePhotoResult(resultCode);
                break;
            case PickPhotoUtil.REQUEST_PICK_FILE:
                filePhotoResult(resultCode, data);
                break;
        }

        // Runs after the switch for every request code, so any returning activity whose extras
        // carry "pay_result" triggers the payment messages below.
        if (data != null) {
            //结果处理

            if (data.getExtras() != null) {
                if (data.getExtras().getString("pay_result") != null) {
                    String payResult = data.getExtras().getString("pay_result");
                    if (!TextUtils.isEmpty(payResult)) {
                        if (payResult.equalsIgnoreCase("success")) {
                            if (data.hasExtra("result_data")) {
                                String result = data.getExtras().getString("result_data");
                                try {
                                    JSONObject resultJson = new JSONObject(result);
                                    String sign = resultJson.getString("sign");
                                    String dataOrg = resultJson.getString("data");
                                    // On a signed success result, `result_data` is a JSON object
                                    // with "sign" and "data"; a true verification shows success
                                    // and runs `payOnSuccess`.
                                    boolean ret = verify(dataOrg, sign, "00");
                                    if (ret) {
                                        // 验签成功，显示支付结果
                                        ToastUtil.showToast(VueRouteViewActivity.this, "支付成功！");
                                        payOnSuccess();
                                    } else {
                                        // 验签失败
                                        ToastUtil.showToast(VueRouteViewActivity.this, "支付失败！");
                                    }
                                } catch (JSONException e) {
                                }
                            }
                            // Shown for every "success" result, in addition to any toast from the
                            // verification block above.
                            ToastUtil.showToast(VueRouteViewActivity.this, "支付成功！");
                        } else if (payResult.equalsIgnoreCase("fail")) {
                            ToastUtil.showToast(VueRouteViewActivity.this, "支付失败！");
                        } else if (payResult.equalsIgnoreCase("cancel")) {
                            ToastUtil.showToast(VueRouteViewActivity.this, "用户取消了支付");
                        }
                    }
                }
            }

        }
    }

    /**
     * Two-pass decode. The first pass reads only the image bounds, then the sample size grows by
     * one until neither side exceeds 1.4 times its target. Example: a 3000x4000 image with targets
     * 480x800 has limits 672 and 1120; sizes 1 to 4 fail on width, and 5 gives 600x800, so 5 is
     * chosen. The decoder rounds that down to a power of two, here 4. Returns null if decoding
     * fails.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int width, int height) {
        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; //first decode with inJustDecodeBounds=true to check dimensions
        resolveUri(context, uri, options);
        int inSampleSize = 1;
        // If bounds could not be read, `outWidth` and `outHeight` are not positive, the condition
        // fails at once and the sample size stays 1.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            if ((options.outWidth / inSampleSize > width && options.outWidth / inSampleSize > width * 1.4)
                    || (options.outHeight / inSampleSize > height && options.outHeight / inSampleSize > height * 1.4)) {
                inSampleSize++;
            } else {
                break;
            }
        }

        // `inJustDecodeBounds` must be switched off here, or the second pass would again return no
        // pixels.
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            // `Throwable` is caught so that an out-of-memory error during decoding yields null
            // instead of ending the process.
            result = resolveUriForBitmap(context, uri, options);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return result;
    }

    /**
     * 打开uri对应的流，并解析尺寸到options
     */
    private static void resolveUri(Context context, Uri uri, BitmapFactory.Options options) {
        // Only content and file URIs are opened. Any other scheme is logged and leaves the options
        // unfilled. Because the caller set `inJustDecodeBounds`, `decodeStream` fills only
        // `outWidth` and `outHeight` here.
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream stream = null;
            try {
                try {
                    stream = context.getContentResolver().openInputStream(uri);
                    BitmapFactory.decodeStream(stream, null, options);
                } catch (Exception e) {
                    Log.w("resolveUri", "Unable to open content: " + uri, e);
                }
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.w("resolveUri", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUri", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUri", "Unable to close content: " + uri);
        }
    }

    /**
     * 按options解码uri对应的图片
     */
    private static Bitmap resolveUriForBitmap(Context context, Uri uri, BitmapFactory.Options options) {
        // Same stream handling as `resolveUri`, but returns the decoded bitmap. Null results from
        // a null URI, an unsupported scheme, or a stream that cannot be opened or decoded.
        Bitmap result = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream stream = null;
            try {
                try {
                    stream = context.getContentResolver().openInputStream(uri);
                    result = BitmapFactory.decodeStream(stream, null, options);
                } catch (Exception e) {
                    Log.w("resolveUriForBitmap", "Unable to open content: " + uri, e);
                }
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.w("resolveUriForBitmap", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        }
        return result;
    }

    /**
     * Scales by the longer side against a 480x800 frame. Example: 3000x2000 is wider than 480,
     * giving `be` = (int)(3000/480) = 6; 1080x1920 is taller than 800, giving (int)(1920/800) = 2.
     * When width equals height neither branch applies and the image is decoded at full size. The
     * stream is opened twice because the bounds pass consumes the first one.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // -1 bounds mean the stream could not be decoded as an image, so there is nothing to
        // scale.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准 !
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比,用高或者宽其中较大的一个数据进行计算
        int be = 1;//be=1表示不缩放
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return PhotoUtils.compressImage(bitmap);//再进行质量压缩
    }

    /**
     * 文件选择返回结果
     *
     * @param resultCode
     * @param data
     */
    private void filePhotoResult(int resultCode, Intent data) {
        // Needs `PickPhotoUtil.mFilePathCallback` to have been set by `onShowFileChooser`. With
        // result data the single chosen URI is delivered; without data, `parseResult` produces the
        // value for the result code. The callback is cleared afterwards so the next chooser
        // request can store its own.
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
            PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{uri});
        } else {
            PickPhotoUtil.mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        }
        PickPhotoUtil.mFilePathCallback = null;
    }

    /**
     * Answers whichever chooser callback is pending. The array form from `onShowFileChooser` takes
     * priority over the single-URI form from the `openFileChooser` overloads. On success the photo
     * at `PickPhotoUtil.photoPath` is delivered as a file URI; otherwise null is delivered and
     * that callback is cleared.
     */
    private void takePhotoResult(int resultCode) {
        if (PickPhotoUtil.mFilePathCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                String filePathS = PickPhotoUtil.photoPath;
                Uri uri = Uri.fromFile(new File(filePathS));
                PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{uri});
                Log.d(TAG, "onActivityResult: " + filePathS);
            } else {
                PickPhotoUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback = null;
            }
        } else if (PickPhotoUtil.mFilePathCallback4 != null) {
            if (resultCode == Activity.RESULT_OK) {
                String filePathS = PickPhotoUtil.photoPath;
                Uri uri = Uri.fromFile(new File(filePathS));
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(uri);
                Log.d(TAG, "onActivityResult: " + filePathS);
            } else {
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback4 = null;
            }
        }
    }

    /**
     * Order matters: the layout must be set before the views are looked up, and the user profile
     * is built before the user agent that embeds it. Page callbacks, payment helpers and the
     * location request are set up after the first `loadUrl`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = new Date().getTime();

        setContentView(R.layout.activity_vuerouterview_activity);
        // `onMoonEvents` is a sticky subscriber, so registering here also hands it the most recent
        // sticky `MessageEvent`, if there is one.
        EventBus.getDefault().register(VueRouteViewActivity.this);//注册eventBus
        context = this;

        DeviceUtils.initDeviceInfo(context);

        // Stays true while this activity exists; `onDestroy` writes false.
        HMSPUtils.put(context, "currentwebview", true);

        webView = (X5WebView) findViewById(R.id.webview);
        progress = (ProgressBar) findViewById(R.id.progress);
        Linear_Retry = (LinearLayout) findViewById(R.id.Linear_Retry);

        // Assumes the launching intent carries an extras bundle; "startUrl" is the page loaded
        // first and the base for `isOwnPage`.
        startUrl = getIntent().getExtras().getString("startUrl");
        travel_request = getIntent().getExtras().getString("travel_request");
        mValidateRepeaString = getIntent().getStringExtra("validateRepeat");
        mUserName = getIntent().getStringExtra("userName");

        try {
            // `Build.VERSION.SDK` is the API level as a string; from level 11 hardware
            // acceleration is requested for the window.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Network images stay blocked until `onPageFinished` lifts the block, so page text and
        // scripts load first.
        webView.getSettings().setBlockNetworkImage(true);

        // Normalises the stored profile JSON for the page. The value of "Id", or of "id" when "Id"
        // is empty, is copied to "id", "userId" and "userid". "customer_fullname" is taken from
        // "company_name", or from "customer_fullName" when the company name is empty. A missing
        // key throws `JSONException`, which leaves `userInfo` partly updated.
        String userinfo = (String) HMSPUtils.get(this, "userinfo", "");
        if (!TextUtils.isEmpty(userinfo)) {
            try {
                userInfo = new JSONObject(userinfo);
                if (!"".equals(userInfo.optString("Id"))) {
                    userInfo.put("id", userInfo.getString("Id"));
                    userInfo.put("userId", userInfo.getString("Id"));
                    userInfo.put("userid", userInfo.getString("Id"));
                    if (userInfo.getString("company_name").equals("")) {
                        userInfo.put("customer_fullname", userInfo.getString("customer_fullName"));
                    } else {
                        userInfo.put("customer_fullname", userInfo.getString("company_name"));
                    }
                    userInfo.put("gestureOpen", true);
                } else {
                    userInfo.put("id", userInfo.getString("id"));
                    userInfo.put("userId", userInfo.getString("id"));
                    userInfo.put("userid", userInfo.getString("id"));
                    if (userInfo.getString("company_name").equals("")) {
                        userInfo.put("customer_fullname", userInfo.getString("customer_fullName"));
                    } else {
                        userInfo.put("customer_fullname", userInfo.getString("company_name"));
                    }
                    userInfo.put("gestureOpen", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // DOM storage, a private database directory and file/content access are enabled for the
        // page; geolocation is enabled but each request is still filtered in
        // `onGeolocationPermissionsShowPrompt`.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);//支持获取手机位置
        webSettings.setSupportMultipleWindows(false);//不支持多窗口
        // The page reads its environment from the user agent: the original string plus
        // "Android;newtripgandroid", followed by the whole profile JSON when a profile is stored.
        String ua = webSettings.getUserAgentString();
        if (userinfo != null && !userinfo.equals("")) {
            webSettings.setUserAgentString(ua + "Android;" + "newtripgandroid" + userInfo.toString());
        } else {
            webSettings.setUserAgentString(ua + "Android;" + "newtripgandroid");
        }
        webView.loadUrl(startUrl);
        // Public methods marked `@JavascriptInterface` become callable from page script as
        // "tripgapp.<name>"; they run on a bridge thread, not the main thread.
        webView.addJavascriptInterface(this, "tripgapp");

        webView.setWebViewClient(new WebViewClient() {
            // "tel:" links and http or https links to foreign sites are handed to the system
            // viewer, and true is returned so this view does not load them. Addresses on the app's
            // own sites, and any other scheme, are loaded in this view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //电话和其他网站的链接交给系统打开，本页只显示应用自己的页面
                if (url.startsWith("tel:") || (url.startsWith("http") && !isOwnPage(url, getIntent().getStringExtra("startUrl")))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    webView.loadUrl(url);
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels that load; no retry screen is shown from here.
                sslErrorHandler.cancel();
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Log.e("testcall", "没有网络");
                // The retry screen is shown only when the device has no network; other load errors
                // leave the page as it is.
                if (!HMHttpUtil.getInternet(VueRouteViewActivity.this)) {
                    empty_background.setVisibility(View.VISIBLE);
                    Linear_Retry.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // From API 23 the request-based overload above handles errors, so this older
                // callback only shows the retry screen on earlier releases, and does so for any
                // error.
                if (Build.VERSION.SDK_INT >= 23) {
                    return;
                }
                Log.e("tagError", "没有网络");
                empty_background.setVisibility(View.VISIBLE);
                Linear_Retry.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.e("tag12345678", "onPageFinished-----");
                // Lifts the image block set in `onCreate` now that the document has loaded.
                webView.getSettings().setBlockNetworkImage(false);
                currentUrl = s;
                super.onPageFinished(webView, s);
                Log.e("tagRetry", "history:" + webView.copyBackForwardList().getSize());
                // After a `Retry` reload the history is cleared, so the back key cannot step back
                // to pages from before the reload.
                if (isOnline) {
                    webView.clearHistory();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Estimates the remaining load time as elapsed / progress * (100 - progress), in
            // integer milliseconds. Example: 1200 ms elapsed at 80% gives 1200/80 = 15, then 15 *
            // 20 = 300 ms. Under 1500 ms with progress at least 80 the loading views are hidden
            // and the launch data is sent to the page. Each later callback that also qualifies
            // repeats these calls.
            @Override
            public void onProgressChanged(WebView webView, int progressCh) {
                super.onProgressChanged(webView, progressCh);
                progress.setProgress(progressCh);
                Log.e("VUERouteViewActivity", "进度1" + progressCh);
                if (progressCh > 0 && progressflag) {
                    progressflag = false;
                }

                Date currentDate = new Date();
                long currentTime = currentDate.getTime();
                long averageTime = currentTime - startTime;
                averageTime = averageTime / (progressCh);
                averageTime = averageTime * ((100 - progressCh));

                if (averageTime < 1500) {
                    Log.e("VUERouteViewActivity", "进度2" + progressCh);
                }
                if (averageTime < 1500 && progressCh >= 80) {
                    Log.e("Current_Site", webView.getUrl());
                    progress.setVisibility(View.GONE);
                    empty_background.setVisibility(View.GONE);
                    Linear_Retry.setVisibility(View.GONE);
                    hideProgressDialog();

                    JSONObject jsonObject = new JSONObject();
                    // Only the page opened with the car route address receives
                    // `showLocationMessage`: message "1" when the launch extra "is_open" is "1",
                    // otherwise "0".
                    if (startUrl.equals(new HMCommon().carRoutUrl)) {
                        try {
                            if (getIntent().getExtras().getString("is_open").equals("1")) {
                                jsonObject.put("message", "1");
                            } else {
                                jsonObject.put("message", "0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e("tag12345678", "refresh");
                        webView.loadUrl("javascript:showLocationMessage('" + jsonObject.toString() + "')");
                    }
                    // The launch extras "validateRepeat" and "userName", when present, are passed
                    // to the page's `validateLogon` and `getNativeUserCode`.
                    if (mValidateRepeaString != null && !mValidateRepeaString.equals("")) {
                        webView.loadUrl("javascript:validateLogon('" + mValidateRepeaString + "')");
                    }
                    if (mUserName != null && !mUserName.equals("")) {
                        webView.loadUrl("javascript:getNativeUserCode('" + mUserName + "')");
                    }
                }
            }

            /**
             * 支持定位
             * @param origin
             * @param callback
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Location access is allowed only for origins that `isOwnPage` accepts; the final
                // false keeps the decision from being remembered.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                callback.invoke(origin,
                        isOwnPage(origin, getIntent().getStringExtra("startUrl")), // 是否同意定位权限请求：只给应用自己的页面
                        false);// 是否需要再次弹窗进行询问
            }

            // Parks the page's callback in `PickPhotoUtil` for `onActivityResult`. With camera
            // permission, an accept type of "image/jpeg" opens the file picker and anything else
            // opens the camera. Without permission, the request with code 2048 opens the camera
            // once granted. Returning true tells the view this activity will answer the callback.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                super.onShowFileChooser(webView, valueCallback, fileChooserParams);
                pickPhotoUtil = new PickPhotoUtil(VueRouteViewActivity.this);
                PickPhotoUtil.mFilePathCallback = valueCallback;
                Log.d(TAG, "onShowFileChooser: 被调用几次？");
                //有相机权限时选择图片或拍照，否则先申请权限
                if (isHasPermissionsd(Manifest.permission.CAMERA)) {
                    // Only the first accept type is checked, and only for an exact match.
                    if (fileChooserParams.getAcceptTypes()[0].equals("image/jpeg")) {
                        pickPhotoUtil.goForPicFile(webView, valueCallback, fileChooserParams);
                    } else {
                        pickPhotoUtil.goToTakePhoto();
                    }
                } else {
                    ActivityCompat.requestPermissions(VueRouteViewActivity.this, new String[]{Manifest.permission.CAMERA
                    }, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                }

                return true;
            }

            // True only when the given permission is already granted; it never asks the user.
            private boolean isHasPermissionsd(String permissions) {
                int i = ContextCompat.checkSelfPermission(VueRouteViewActivity.this,
                        permissions);
                if (i == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                return false;
            }

            // Older `WebView` releases call these overloads instead of `onShowFileChooser`. They
            // store the single-URI callback in `mFilePathCallback4` and open the camera. This
            // one-argument form also calls `openFileManager` first.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                pickPhotoUtil = new PickPhotoUtil(VueRouteViewActivity.this);
                pickPhotoUtil.openFileManager();
                PickPhotoUtil.mFilePathCallback4 = valueCallback;
                pickPhotoUtil.goToTakePhoto();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                pickPhotoUtil = new PickPhotoUtil(VueRouteViewActivity.this);
                PickPhotoUtil.mFilePathCallback4 = valueCallback;
                pickPhotoUtil.goToTakePhoto();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                pickPhotoUtil = new PickPhotoUtil(VueRouteViewActivity.this);
                PickPhotoUtil.mFilePathCallback4 = valueCallback;
                pickPhotoUtil.goToTakePhoto();
            }
        });

        // Payment helpers used by `weiPayLogic` and `alipayLogic`; the waiting overlay found next
        // is handed to them.
        aliProduct = new AliProduct();  //新的阿里支付
        weiPayProduct = new WeiPayProduct();  //微信支付
        waitPayResultRel = (WaitPayResultRel) findViewById(R.id.waitPay);  //等待支付
        waitPayRelativeId = (RelativeLayout) findViewById(R.id.waitPayRelativeId);

        empty_background = (ImageView) findViewById(R.id.empty_background);  //无网络状态

        // Request code 0 has no case in `onRequestPermissionsResult`, so location tracking starts
        // only when coarse location was already granted at creation.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        } else {
            LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {

                @Override
                public void back(AMapLocation aMapLocation, String locationAddress) {
                    // The location result is only printed to standard output.
                    System.out.print(aMapLocation);
                }
            });
        }

        getPermission();
    }

    /**
     * True for an address of the app's own pages: on the site of the page the window was opened with, on the H5 site
     * or on the backend. Only these pages are shown in the window, where they reach the app as "tripgapp" and are sent
     * the user's profile in the user agent.
     */
    static boolean isOwnPage(String url, String startUrl) {
        Uri uri = Uri.parse(url);
        for (String site : new String[]{startUrl, HMCommon.tg_or_airvue, NewURL_RequestCode.BASE_URL}) {
            Uri own = Uri.parse(site == null ? "" : site);
            if (uri.getScheme() != null && uri.getScheme().equals(own.getScheme())
                    && TextUtils.equals(uri.getHost(), own.getHost()) && uri.getPort() == own.getPort()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called after a verified payment plugin success or a successful "weixinPay" event. It steps
     * the page back and shows the waiting overlay with its animation. Its back listener reloads
     * the page and cancels the overlay's timer when one exists, then hides the overlay.
     */
    private void payOnSuccess() {
        webView.goBack();//返回上一页
        waitPayRelativeId.setVisibility(View.VISIBLE);
        waitPayResultRel.setVisibility(View.VISIBLE);
        waitPayResultRel.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {
            @Override
            public void setWatBack() {
                waitPayRelativeId.setVisibility(View.GONE);
                waitPayResultRel.setVisibility(View.GONE);
            }
        });
        waitPayResultRel.initAnimation();
        waitPayResultRel.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waitPayResultRel.time != null) {
                    webView.reload();
                    waitPayResultRel.time.cancel();
                }
                waitPayRelativeId.setVisibility(View.GONE);
                waitPayResultRel.setVisibility(View.GONE);
            }
        });
    }

    /*调用相机拍照*/
    private void takePhoto() {
        // 申请摄像头权限
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The permission request does not wait for an answer; the camera is started below
            // whether or not the permission has been granted yet.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
        }
        // The capture target lives in the external cache as "output_image.jpg"; every branch below
        // ends in `createNewFile`, deleting an existing file first so the camera writes into an
        // empty file.
        File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                if (outputImage.exists() && outputImage.delete()) {
                    outputImage.createNewFile();
                } else {
                    outputImage.createNewFile();
                }
            } else {
                outputImage.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 24) {
            try {
                imageUri = FileProvider.getUriForFile(this, "com.example.tripggroup1.fileProvider", outputImage);
            } catch (Exception e) {

            }

        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        if (imageUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PHOTO_RESULT_CODE);
        } else {
            Log.e("tagtakePhoto", "imageUri:" + imageUri);
        }

    }

    /*打开相册选择图片*/
    private void openAlbum() {
        // Any image-picking app may answer; the result arrives in `onActivityResult` under
        // `CHOOSE_PHOTO_RESULT_CODE`.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO_RESULT_CODE);
    }

    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    //订阅接收方法
    @Subscribe(sticky = true)
    public void onMoonEvents(MessageEvent events) {

        // A "weixinPay" event with code 0 runs `payOnSuccess`; any other code shows a failure
        // toast. A "SignatureActivity" event reloads the start page.
        String message = events.getMessage();

        if ("weixinPay".equals(message)) {
            if (events.getCode() == 0) {
                payOnSuccess();
            } else {
                Toast.makeText(VueRouteViewActivity.this, "支付失败!", Toast.LENGTH_LONG).show();
            }
            // The sticky event object is kept by EventBus, so blanking its message stops a later
            // registration from handling the same payment again.
            events.setMessage("");
        } else if("SignatureActivity".equals(message)) {
            webView.loadUrl(startUrl);
        }

    }

    /**
     * Sets result 102 with the page data but keeps the window open, then downloads the images
     * listed in the data's "picImg" field.
     */
    @JavascriptInterface
    public void sendParamHoldWindow(String data) {
        Intent intent = this.getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("sendParam", data);
        // The extras go onto this activity's own launch intent, so the result also carries the
        // original launch extras such as "startUrl".
        intent.putExtras(bundle);
        this.setResult(102, intent);
        downloadImage(data);

        Log.e("paramObj", "paramObj = " + data);

    }


    /**
     * Expects JSON with "platform", "webpageUrl", "title", "des" and "imgurl". Each platform first
     * checks that its client app is installed. An unknown platform does nothing. A missing key
     * throws `JSONException`, which is caught, and nothing is shared.
     */
    @JavascriptInterface
    public void shareWebpageForCarTrip(String parameter) {

        try {
            //分享 网页链接
            JSONObject jsonObject = new JSONObject(parameter);
            switch (jsonObject.getString("platform")) {
                case "WechatSession":
                    //微信好友
                    if (HMPublicMethod.isWeixinAvilible(VueRouteViewActivity.this)) {
                        ShareUtils.shareWeb(VueRouteViewActivity.this,jsonObject.getString("webpageUrl"),
                                jsonObject.getString("title"), jsonObject.getString("des"), jsonObject.getString("imgurl"), R.drawable.tg, SHARE_MEDIA.WEIXIN);
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;

                case "WechatTimeLine":
                    //微信朋友圈
                    if (HMPublicMethod.isWeixinAvilible(VueRouteViewActivity.this)) {
                        ShareUtils.shareWeb(VueRouteViewActivity.this,jsonObject.getString("webpageUrl"),
                                jsonObject.getString("title"), jsonObject.getString("des"), jsonObject.getString("imgurl"), R.drawable.tg, SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;

                case "Sina":
                    //微博
                    if (HMPublicMethod.isWeiboInstalled(VueRouteViewActivity.this)) {
                        ShareUtils.shareWeb(VueRouteViewActivity.this,jsonObject.getString("webpageUrl"),
                                jsonObject.getString("title"), jsonObject.getString("des"), jsonObject.getString("imgurl"), R.drawable.tg, SHARE_MEDIA.SINA);
                    } else {
                        ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
                    }
                    break;

                case "QQ":
                    //QQ
                    if (HMPublicMethod.isQQClientAvailable(VueRouteViewActivity.this)) {
                        ShareUtils.shareWeb(VueRouteViewActivity.this,jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                jsonObject.getString("des"), jsonObject.getString("imgurl"), R.drawable.tg, SHARE_MEDIA.QQ);
                    } else {
                        ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Delegates to `CarJumpLogic.isOPen` with the application context and -1.
     */
    @JavascriptInterface
    public void CarJump(){

        CarJumpLogic.isOPen(getApplicationContext(), -1);

    }

    /**
     * Hands the page data back to the caller as result 102 under "sendParam" and closes the
     * window; as in `sendParamHoldWindow`, the result intent is the launch intent with the data
     * added.
     */
    @JavascriptInterface
    public void sendParam(String data) {
        Intent intent = this.getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("sendParam", data);
        intent.putExtras(bundle);
        this.setResult(102, intent);
        this.finish();
    }

    /**
     * 与web端通信，根据路由进行跳转
     */
    @JavascriptInterface
    public void activity(String parameter) {
        // Routes by "routerName" to a native screen. Names not listed, and "gesture", do nothing.
        // Routes that open booking, sharing or signature screens first copy the page's user fields
        // into preferences through `saveLogoUrlUserMsg`. A missing "routerName" or a required key
        // throws `JSONException`, which is caught and only logged.
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            String routerName = jsonObject.getString("routerName");
            if (routerName.equals("gesture")) {
                //手势路由不做处理
            } else if (routerName.equals("threeSides")) {
                startActivity(new Intent(this, OtherActivity.class));
            } else if (routerName.equals("tgtrain")) {
                saveLogoUrlUserMsg(jsonObject);
                startActivity(new Intent(this, NewTrainMainActivity.class));
            } else if (routerName.equals("tginnerplane")) {

                //机票进入
                saveLogoUrlUserMsg(jsonObject);
                startActivity(new Intent(this, InterMainActivity.class));
            } else if (routerName.equals("EmployeeInvitation")) {
                //员工邀请，跳转分享页面
                saveLogoUrlUserMsg(jsonObject);
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("domain_name", "VueRouteView");
                startActivity(intent);
            } else if (routerName.equals("online")) {
                //人工客服
                startActivity(new Intent(this, JXInitActivity.class));
            } else if (routerName.equals("tgCar")) {
                saveLogoUrlUserMsg(jsonObject);
                Intent intent = new Intent(this, CarMainActivity.class);//租车H5进入
                startActivity(intent);

            } else if (routerName.equals("shouxie")) {   //手写签名
                saveLogoUrlUserMsg(jsonObject);

                Intent intent = new Intent(this, SignatureActivity.class);
                // "travel_id" and "id" are required here; without either, `getString` throws and
                // no screen opens.
                intent.putExtra("travelid", jsonObject.getString("travel_id"));
                intent.putExtra("userid", jsonObject.getString("id"));
                startActivity(intent);

            } else if (routerName.equals("tgCarOrderDetail")) {
                //用车订单常规详情

                String orderNumber = jsonObject.getString("orderNumber");
                String SubOrderSerialNumber = jsonObject.getString("activityName");

                Intent details = new Intent(this, CarDetailsActivity.class);
                details.putExtra("SubOrderCode", orderNumber);
                details.putExtra("Activity", SubOrderSerialNumber);

                startActivity(details);
            } else if (routerName.equals("tgTrainOrderDetail")) {
                //火车订单常规详情
                Intent trainOrderDetail = new Intent(this, NewTrainListDetailActivity.class);
                trainOrderDetail.putExtra("SubOrderCode", jsonObject.getString("SubOrderCode"));
                trainOrderDetail.putExtra("SubOrderSerialNumber", jsonObject.getString("SubOrderCode"));
                trainOrderDetail.putExtra("comeType", "1");
                trainOrderDetail.putExtra("travelType", jsonObject.getString("travelType"));
                trainOrderDetail.putExtra("reTime", jsonObject.getString("reTime"));

                startActivity(trainOrderDetail);
            } else if (routerName.equals("home")) {
                startActivity(new Intent(this, HMMainActivity.class));
            } else if (routerName.equals("forwardLogin")) {
                startActivity(new Intent(this, LoginActivity.class));
            } else if (routerName.equals("yibao")) {
                JSONObject jsonObject2 = new JSONObject(parameter);
                // The order id is the second "|"-separated part of "productBody", e.g. "A|123|B"
                // gives "123". The result with code 100 steps the page back in `onActivityResult`.
                String orderId = jsonObject2.getJSONObject("obj").optString("productBody").split("\\|")[1];
                String url = jsonObject2.optString("url");
                Intent intent = new Intent(this, VueYBPaymentActivity.class);
                intent.putExtra("yibaoUrlRouter", url);
                intent.putExtra("orderId", orderId);
                startActivityForResult(intent, 100);
            } else if (routerName.equals("driving_license")) {
                Intent intent = new Intent(this, SignatureActivity.class);
                intent.putExtra("driving_license", true);
                // The signature screen returns its image under "driving", which `onActivityResult`
                // case 1 passes to the page's `getQmFn`.
                startActivityForResult(intent, 1);
            } else if (routerName.equals("unionpay_android")) {
                try {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("obj");
                    // The payment transaction number is read from the top-level "code"; an empty
                    // value starts no payment. The plugin's answer comes back through
                    // `onActivityResult` as "pay_result".
                    String tn = jsonObject.optString("code");
                    if (!tn.equals("")) {
                        UPPayAssistEx.startPay(this, null, null, tn, "00");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void exitUser(String parameter) {
        LoginUtils.quitLoginOperate(this,false,"");
        finish();
    }


    /**
     * 获取当前vue 的路由路径
     *
     * @param parameter
     */
    @JavascriptInterface
    public void getCurrentRoutePath(String parameter) {
        // Expects JSON with "routerPath"; malformed input is logged and the previous path kept.
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            currentVuePath = jsonObject.getString("routerPath");  //获取当前的路由
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信支付
     *
     * @param parameter
     */
    @JavascriptInterface
    public void weiPayLogic(String parameter) {
        // Requires the WeChat client, checked through `HMMyApplication.api`; otherwise a toast is
        // shown and nothing is requested. The helper gets the page JSON, the web view and the
        // waiting overlay. Any exception is caught and logged.
        try {
            if (!HMMyApplication.api.isWXAppInstalled()) {
                Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsonObject = new JSONObject(parameter);
                weiPayProduct.requestHotelWeChatData(context, webView, new JSONObject(parameter), waitPayResultRel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("yang", e.getMessage());
        }
    }

    /**
     * Parses the page JSON and hands it, with the web view and both overlay views, to
     * `aliProduct`; malformed JSON is only logged.
     */
    @JavascriptInterface
    public void alipayLogic(String parameter) {
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            aliProduct.hotelalipayMethod(context, webView, jsonObject, waitPayResultRel, waitPayRelativeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //下载图片
    private void downloadImage(String parameter) {
        // Downloads every comma-separated URL in "picImg" in parallel into the public DCIM
        // directory. Each is saved as "<millis>_<index>.jpg", where the index keeps names apart
        // even when the milliseconds repeat. Example: "u1,u2" creates two tasks tagged 0 and 1 and
        // sets `totalNumber` to 2. An empty "picImg" still splits into one empty entry, giving a
        // single task.
        showBaseProgress();
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            String picImg = jsonObject.optString("picImg");
            FileDownloadListener queueTarget = new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // The task tag is the index into `storagePathList`; the media scan broadcast
                    // makes the saved file show up in the gallery.
                    File file = new File(storagePathList.get((Integer) task.getTag()));
                    Uri uri = Uri.fromFile(file);

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                    totalNumber--;
                    // The progress dialog is hidden and the success toast shown once the last
                    // outstanding download completes.
                    if (totalNumber <= 0) {
                        hideProgressDialog();
                        ToaskUtils.showToast("图片下载成功");
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }
            };
            String[] split = picImg.split(",");   //产生一个截取字符串的新字符串
            totalNumber = split.length;
            //每张图片对应一个保存路径
            storagePathList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                String storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + System.currentTimeMillis() + "_" + i + ".jpg";
                storagePathList.add(storagePath);
            }

            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(queueTarget);
            List<BaseDownloadTask> tasks = new ArrayList<>();
            for (int i1 = 0; i1 < split.length; i1++) {
                BaseDownloadTask task = FileDownloader.getImpl().create(split[i1])
                        .setPath(storagePathList.get(i1))
                        .setTag(i1);
                tasks.add(task);
            }

            // Each task is retried once automatically before `error` is called; `downloadTogether`
            // runs the tasks in parallel rather than one after another.
            queueSet.setAutoRetryTimes(1);
            queueSet.downloadTogether(tasks);
            queueSet.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets page script close this window directly.
     */
    @JavascriptInterface
    public void closeWin() {
        finish();
    }

    /**
     * Only the view with id `titleLeft` is handled; it closes the window.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleLeft) {
            Log.e("tagtitle", "vueroutview 返回");
            finish();
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key only. With a non-empty `travel_request` the main screen is started and the
        // default handling still runs. Otherwise page history is consumed first, and the window
        // closes only when the page cannot go back.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (travel_request != null && !travel_request.equals("")) {
            startActivity(new Intent(this, HMMainActivity.class));
        } else {
            //网页可后退时先后退
            if (webView.canGoBack()) {
                // Returning false after going back keeps the default handling from also closing
                // the window.
                webView.goBack();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Copies user fields from page JSON into the "keys" preferences and marks the user as logged
	 * in. `optString` gives "" for a missing key. "member_level" and "english_name" are written
	 * twice with the same value. `commit` writes synchronously before a native screen reads the
	 * values.
	 */
	private void saveLogoUrlUserMsg(JSONObject jsonObject) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences("keys", Context.MODE_PRIVATE).edit();

            editor.putString("Id", jsonObject.optString("id"));
            System.out.println("用户ID" + jsonObject.optString("id"));

            editor.putString("user_code", jsonObject.optString("user_code"));

            editor.putBoolean("isLogin", true);
            editor.putString("userName", jsonObject.optString("user_code"));
            editor.putString("username", jsonObject.optString("user_code"));
            editor.putString("is_secretary", jsonObject.optString("is_secretary"));
            editor.putString("cname", jsonObject.optString("lastname") + jsonObject.optString("firstname"));  //中文名字
            editor.putString("english_name", jsonObject.optString("english_name"));
            editor.putString("company_id", jsonObject.optString("company_id"));
            editor.putString("company_name", jsonObject.optString("customer_fullname"));
            editor.putString("jumpLogin", "jumpLogin");
            editor.putString("company_shortname", jsonObject.optString("shortname"));
            editor.putString("dept_id", jsonObject.optString("dept_id"));
            editor.putString("dept_name", jsonObject.optString("dept_name"));
            editor.putString("customer_type", jsonObject.optString("customer_type"));
            editor.putString("official_company", jsonObject.optString("official_company"));
            editor.putString("official_card", jsonObject.optString("official_card"));

            String statement_permission = jsonObject.optString("statement_permission");
            // Keeps only the highest known level: "1,2" becomes "2", "2,3" becomes "3", and a
            // value with neither digit is stored as it is.
            if (statement_permission.contains("3")) {
                statement_permission = "3";
            } else if (statement_permission.contains("2")) {
                statement_permission = "2";
            }
            editor.putString("statement_permission", statement_permission);
            JSONArray businessbanklist = jsonObject.optJSONArray("businessbanklist");

            editor.putString("member_level", jsonObject.optString("member_level"));
            // Only the first entry of "businessbanklist" is stored, and only when the array exists
            // and is non-empty.
            if (businessbanklist != null && businessbanklist.length() != 0) {
                editor.putString("businessbanklist", businessbanklist.getString(0));
            }
            String sex = jsonObject.optString("sex");
            // `optString` returns the text "null" for a JSON null, so a null, "null" or empty sex
            // is stored as "0".
            if (sex == null || "null".equals(sex) || "".equals(sex)) {
                sex = "0";
            }
            editor.putString("sex", sex);
            editor.putString("birthday", jsonObject.optString("birthday"));

            editor.putString("email", jsonObject.optString("email"));
            editor.putString("cellphone", jsonObject.optString("cellphone"));
            editor.putString("passport_no", jsonObject.optString("passport_no"));
            editor.putString("member_level", jsonObject.optString("member_level"));  //用户等级
            editor.putString("english_name", jsonObject.optString("english_name"));  //英文姓名

            editor.putString("nationality", jsonObject.optString("nationality"));  //国籍
            editor.putString("nationality_id", jsonObject.optString("nationality_id"));  //国籍ID
            editor.putString("permissions", jsonObject.optString("permissions"));
            try {
                editor.putString("passport_type", jsonObject.optString("passport_type"));  //护照类型
                editor.putString("hz_no", jsonObject.optString("hz_no"));  //护照号码
                editor.putString("hm_no", jsonObject.optString("hm_no"));  //港澳通行证号码
                editor.putString("idcard", jsonObject.optString("idcard"));  //身份证id
                editor.putString("cardtype", jsonObject.optString("cardtype"));

            } catch (Exception e) {

            }
            try {
                editor.putString("jgz_no", jsonObject.optString("jgz_no"));
                editor.putString("tbz_no", jsonObject.optString("tbz_no"));  //台胞证
                editor.putString("sbz_no", jsonObject.optString("sbz_no"));
                editor.putString("passport_lifetime", jsonObject.optString("passport_lifetime"));  //护照有效期
                editor.putString("hm_lifetime", jsonObject.optString("hm_lifetime"));  //港澳通行证有效期
                editor.putString("tbz_lifetime", jsonObject.optString("tbz_lifetime"));  //台胞证有效期

            } catch (Exception e) {

            }

            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*权限获取*/
    private void getPermission() {
        // From API 23 the camera and storage-read permissions are requested together with code 103
        // when either one is missing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
            }
        }
    }

    /**
     * Code 103 only collects the denied permissions into a local list. Code 2048 opens the camera
     * through `pickPhotoUtil` when the first permission was granted, otherwise it shows a toast.
     * Other request codes used in this class, such as 0, 1 and 1001, have no case and go only to
     * the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 103:
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];

                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permission);
                        }
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 已授予相机权限，继续拍照
                    pickPhotoUtil.goToTakePhoto();
                } else {
                    // 未授予相机权限
                    Toast.makeText(this, "请开启拍照权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Undoes `onCreate`: EventBus unregistration stops event delivery to a closed window, and the
     * "currentwebview" flag is set back to false. The web view's children are removed before it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //注销eventbus
        EventBus.getDefault().unregister(this);

        HMSPUtils.put(context, "currentwebview", false);
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * 重新加载
     */
    public void Retry(View view) {
        // Does nothing while the device is offline. Otherwise it sets `isOnline`, so
        // `onPageFinished` clears history, resumes the web view, reloads the start address and
        // hides the retry bar.
        if (HMHttpUtil.getInternet(this)) {
            Log.e("tagRetry", "isonLine:" + isOnline);
            isOnline = true;
            webView.onResume();
            webView.loadUrl(startUrl);
            progress.setVisibility(View.VISIBLE);
            Linear_Retry.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter is JSON with "type" and "body". Body is itself a JSON string, e.g.
     * {"type":"openSpeak","body":"{\"userid\":\"7\"}"}. Types that need the body are handled only
     * when it is non-empty. "recallCamera" and "recallAlbum" are checked afterwards whether or not
     * a body was sent. Malformed JSON is caught and logged.
     */
    @JavascriptInterface
    public void VueInteraction(String parameter) {
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            final String type = jsonObject.optString("type");
            final String bodyStr = jsonObject.optString("body");
            if (!TextUtils.isEmpty(bodyStr)) {
                JSONObject body = new JSONObject(bodyStr);
                final String userid = body.optString("userid");
                if (type.equals("getEquipment")) {
                    // Adds the device fields to the incoming object itself and sends the whole
                    // object back; "app_version" is always empty here.
                    jsonObject.put("mobile_model", Build.MODEL); //手机型号
                    jsonObject.put("phone_system", "android");
                    jsonObject.put("system_version", Build.VERSION.RELEASE); //手机系统版本
                    jsonObject.put("app_version", "");
                    final String equipment = jsonObject.toString();
                    runOnUiThread(new Runnable() {//页面从桥接线程调用，WebView只能在主线程使用
                        @Override
                        public void run() {
                            // The JSON is placed inside a single-quoted JavaScript literal, so the
                            // call works only while no value contains a single quote or line
                            // break.
                            webView.loadUrl("javascript:getEquipment('" + equipment + "')");
                        }
                    });
                } else if (type.equals("pullEquipment")) {
                    String base = body.optString("base");
                    // Drops the first and last character of "base", e.g. "\"abc\"" becomes "abc".
                    base = base.substring(1, base.length() - 1);
                    // 发送粘性事件
                    pulling = true;
                    // Posted as a sticky String so a subscriber registered later still receives
                    // it; `pulling` keeps this activity's own `onEvent` from sending the unedited
                    // image back to the page.
                    EventBus.getDefault().postSticky(base);
                    pulling = false;
                    startActivity(new Intent(this, ImageEditActivity.class));
                } else if (type.equals("loginInfo")) {
                    Log.e("tagVueLogin", "paramJson" + jsonObject);
                    // Saves the login data and opens the main screen in a new task; this window
                    // stays open.
                    LoginUtils.saveLogoUrlUserMsg(this, bodyStr);
                    Intent intent = new Intent(this, HMMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (type.equals("cardType")) {
                    //pop为true时返回卡数据并关闭页面，否则停留原页面更新用户信息
                    String pop = body.optString("pop");
                    // With "pop" equal to "true", the card body is returned to the caller with
                    // `RESULT_OK` and the window closes. Otherwise the card number is written into
                    // the matching profile field. The profile is then stored under "userinfo" and
                    // pushed to the page; an unlisted card name changes no field but the profile
                    // is still saved and resent.
                    if (pop != null && "true".equals(pop)) {
                        Intent intent = new Intent();
                        intent.putExtra("cardBody", bodyStr);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        String cardName = body.optString("cardName");
                        if (cardName.equals("身份证")) {
                            userInfo.put("passport_no", body.optString("cardNo"));
                        } else if (cardName.equals("护照")) {
                            userInfo.put("hz_no", body.optString("cardNo"));
                        } else if (cardName.equals("港澳通行证")) {
                            userInfo.put("hm_no", body.optString("cardNo"));
                        } else if (cardName.equals("台胞证")) {
                            userInfo.put("tbz_no", body.optString("cardNo"));
                        }

                        // `commit` is synchronous, so the saved profile is written before it is
                        // sent to the page.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("userinfo", userInfo.toString());
                        editor.commit();

                        final String user = userInfo.toString();
                        runOnUiThread(new Runnable() {//页面从桥接线程调用，WebView只能在主线程使用
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:getUserInfo('" + user + "')");
                            }
                        });
                    }
                } else if (type.equals("vuePlaneToNative")) {
                    Intent intent = new Intent();
                    intent.putExtra("valet", body.optString("valet")); //服务类型
                    intent.putExtra("rasid", body.optString("order_no")); //订单号
                    intent.setClass(this, NewPlaneOrderdetailsActivity.class);
                    startActivity(intent);
                } else if (type.equals("invoiceDownload")) {
                    try {
                        String base2 = body.optString("base");
                        // Decodes the base64 invoice image and saves it to the photo library. Any
                        // failure, including data that does not decode to an image, is caught here
                        // and only logged.
                        byte[] decode = Base64.decode(base2, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, null);
                        saveImageToPhotos(this, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("saveCanvasImg")) {
                    Log.e("tagVueUnionPay", "paramJson" + jsonObject);
                    try {
                        String base3 = body.optString("img");
                        // Same handling as "invoiceDownload", reading the image from "img" instead
                        // of "base".
                        byte[] decode = Base64.decode(base3, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, null);
                        saveImageToPhotos(this, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("openSpeak")) {
                    // Opens the voice assistant screen with the body's "userid".
                    Intent intent = new Intent(this, UnitRobotActivity.class);
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                }
            }

            if (type.equals("recallCamera")) {
                // Opens the camera through `takePhoto`; the result arrives under
                // `TAKE_PHOTO_RESULT_CODE` and is sent to the page's `getImgBase`.
                takePhoto();
            } else if (type.equals("recallAlbum")) {
                //请求外部存储空间的写入权限
                if (ContextCompat.checkSelfPermission(VueRouteViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请WRITE_EXTERNAL_STORAGE权限
                    ActivityCompat.requestPermissions(VueRouteViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // With storage-write permission already granted, the album opens right away.
                    // Otherwise only the permission is requested, and the user must ask again
                    // after granting.
                    Toast.makeText(this, "已经获取相册权限申请", Toast.LENGTH_SHORT).show();
                    openAlbum();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 and also inserts it into the media store. A
     * `FileNotFoundException` from the insert returns early, before the scan broadcast and the
     * toast.
     */
    private void saveImageToPhotos(Context context, Bitmap bitmap) {
        String name = System.currentTimeMillis() + ".jpg";

        // `appDir` is a directory named after the image, so the file ends up at
        // "<millis>.jpg/<millis>.jpg" under external storage.
        File appDir = new File(Environment.getExternalStorageDirectory(), name);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // `insertImage` copies the file into the media store as a second entry next to the one
            // written above.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The scan broadcast makes the written file itself visible to gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToaskUtils.showToast("保存成功");
    }

    /**
     * Turns a picked URI into a file path, then compresses the image and sends it to the page as a
     * data URL. For media documents the id after ":" is used, e.g. "image:42" queries the row with
     * `_ID`=42. For download documents the numeric id is appended to the public downloads URI. A
     * null intent or URI does nothing.
     */
    @TargetApi(19)
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data != null ? data.getData() : null;
        if (uri != null) {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                //如果是Document类型，按document id处理
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String id = docId.split(":")[1];//解析出数字格式的id
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                //如果是content多媒体类型的，使用普通方法处理
                imagePath = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                //file类型，直接拿到file路径
                imagePath = uri.getPath();
            }
            // `getCompressedBitmap` keeps the image at about 480*800 pixels or fewer before it is
            // turned into base64.
            Bitmap bitmap = getCompressedBitmap(imagePath);
            imageCredentials = "data:image/png;base64," + ImageBase64.convertIconToString(bitmap);
            webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
        }
    }

    //按采样率压缩图片
    public static Bitmap getCompressedBitmap(String filePath) {
        //数值越高，图片像素越低
        int inSampleSize = 1;
        // Reads only the bounds first, then decodes with a sample size that caps the pixel count
        // at 480*800 = 384000. Example: 3000x4000 is 12,000,000 pixels, ratio 31.25, square root
        // about 5.59, so 6. That rounds up to 8, and the decoded image is 375x500. Returns null
        // when the file cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        BitmapFactory.decodeFile(filePath, options);
        // 计算缩放比
        inSampleSize = computeSampleSize(options, -1, 480 * 800);

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        return BitmapFactory.decodeFile(filePath, options);
    }

    //计算压缩算法
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Up to 8 the initial size is rounded up to a power of two: 1 stays 1, 3 becomes 4, 6
        // becomes 8. Above 8 it is rounded up to a multiple of 8: 11 becomes 16, 17 becomes 24.
        int initialSIze = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSIze <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSIze) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSIze + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * `lowerBound` is the smallest factor that brings width*height under the pixel cap;
     * `upperBound` is the largest factor keeping the shorter side at least `minSideLength`, or 128
     * without one. -1 disables either limit. If the limits conflict the pixel cap wins. With only
     * a pixel cap, as in `getCompressedBitmap`, the result is `lowerBound`.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double width = options.outWidth;
        double height = options.outHeight;
        int lowerBound;
        int upperBound;
        if (maxNumOfPixels == -1) {
            lowerBound = 1;
        } else {
            lowerBound = (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
        }
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            upperBound = (int) Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));
        }
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * Pre-KitKat path: the path is looked up through the content resolver, turned into a bitmap by
     * `ImageBase64.stringToBitmap`, and sent to the page's `getImgBase`.
     */
    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        Bitmap bitmap = ImageBase64.stringToBitmap(imagePath);

        imageCredentials = "data:image/png;base64," + ImageBase64.convertIconToString(bitmap);
        webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
    }

    /**
     * Returns the `MediaStore` DATA column of the first matching row, or null when the query
     * returns no cursor or no rows.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    //接收事件：关闭页面或将图片base64码传给H5
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
        // "closepage" closes the window. Any other String is treated as base64 image data and sent
        // to the page's `getResult`, except while `pulling` marks this activity's own sticky post.
        if (event.equals("closepage")) {
            finish();
        } else if (!pulling) {
            imageMosaicPath = "data:image/png;base64," + event;
            webView.loadUrl("javascript:getResult('" + imageMosaicPath + "')");
        }
    }

    //将收到的json传给H5
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ToSendJsonH5(InitSwitchEvent.ToSendJsonH5 toSendJsonH5) {
        // Forwards the event's JSON string to the page's `getSpeakFn` inside a single-quoted
        // literal.
        webView.loadUrl("javascript:getSpeakFn('" + toSendJsonH5.getmJsonString() + "')");
    }

    //验签未实现，始终返回通过
    private boolean verify(String strSrc, String sign, String mode) {
        boolean ret = true;
        return ret;
    }

}
