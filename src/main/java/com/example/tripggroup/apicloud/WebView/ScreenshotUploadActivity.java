/*
 * Hosts a web page in an X5 WebView and hands it a screenshot as a base64 PNG data URL once the
 * page first reaches full progress. The page calls back through the "tripgapp" JavaScript bridge,
 * either to ask for device details, which are returned through its getEquipment function, or to
 * pass an image on to ImageEditActivity as a sticky EventBus post. String events that EventBus
 * delivers to this activity are pushed into the page's getResult function, and the pulling flag
 * keeps the activity's own post from being echoed back. File chooser requests from the page are
 * parked in PickPhotoUtil static callbacks that onActivityResult later completes.
 */
package com.example.tripggroup.apicloud.WebView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.example.tripggroup.apicloud.common.PickPhotoUtil;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.toast.ImageBase64;
import com.example.tripggroup1.R;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenshotUploadActivity extends HMBaseActivity implements View.OnClickListener {

    /**
     * Stays true until the first time progress reaches 100, so the screenshot goes to getResult
     * only once even if the page reloads.
     */
    private boolean progressflag = true;
    WebView X5WebView;
    private ProgressBar progress;
    PickPhotoUtil pickPhotoUtil = null;//图片上传管理
    /**
     * Holds the last data URL built in onEvent.
     */
    private String imageMosaicPath;
    private volatile boolean pulling;//正在把截图交给编辑页：这张未编辑的图不回传给页面



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_upload);

        progress = findViewById(R.id.progress);

        X5WebView = findViewById(R.id.webView);
        // startUrl is read again by shouldOverrideUrlLoading to decide which links stay inside
        // this WebView.
        String url = getIntent().getStringExtra("startUrl");
        String path = getIntent().getStringExtra("imgPath");

        // Built once and final so the chrome client can use it later; a payload "AAAA" becomes
        // "data:image/png;base64,AAAA".
        final String base64Str = "data:image/png;base64," + ImageBase64.imageChangeBase64(path);

        X5WebView.getSettings().setJavaScriptEnabled(true);
        X5WebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // Because onEvent is sticky, registering delivers any String sticky event EventBus already
        // holds to onEvent straight away.
        EventBus.getDefault().register(this);

        WebSettings webSettings = X5WebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(false);

        // The marker is appended with no separator, so a user agent "X" becomes
        // "XAndroid;tripgandroid", which the page can use to detect the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "Android" + ";" + "tripgandroid");
        //加载网页
        X5WebView.loadUrl(url);

        // Exposes VueInteraction and closeWin to page scripts as window.tripgapp methods, since
        // only those carry @JavascriptInterface.
        X5WebView.addJavascriptInterface(this,"tripgapp");

        X5WebView.setWebViewClient(new WebViewClient() {
            //拨打电话，其他网站的链接交给系统打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // tel: links, and http(s) links that isOwnPage rejects against startUrl, go to the
                // system via ACTION_VIEW; all other URLs load in place, and returning true in both
                // cases stops the WebView from loading them itself.
                if (url.startsWith("tel:") || (url.startsWith("http") && !VueRouteViewActivity.isOwnPage(url, getIntent().getStringExtra("startUrl")))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // The progress bar is hidden only when there is no connection; other errors leave
                // it showing.
                boolean internet = HMHttpUtil.getInternet(ScreenshotUploadActivity.this);
                if (!internet) {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // This older callback hides the bar only below API 23; from 23 on, the
                // request-based overload above handles it.
                if(Build.VERSION.SDK_INT >= 23){
                }else{
                    progress.setVisibility(View.GONE);
                }
            }

            //网页加载完成
            @Override
            public void onPageFinished(WebView webView, String s) {
            }
        });
        X5WebView.setWebChromeClient(new WebChromeClient() {
            // The callback is kept in a static PickPhotoUtil field so onActivityResult can
            // complete it after the picker activity returns.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                pickPhotoUtil = new PickPhotoUtil(ScreenshotUploadActivity.this);
                PickPhotoUtil.mFilePathCallback = filePathCallback;
                pickPhotoUtil.goForPicFile(webView, filePathCallback, fileChooserParams);
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                progress.setProgress(i);
                //只在首次加载完成时传入截图，progressflag防止重复执行
                if (i == 100 && progressflag) {
                    hideProgressDialog();
                    // The base64 alphabet has no single quote, so the data URL cannot end the
                    // JavaScript string literal early.
                    X5WebView.loadUrl("javascript:getResult('" + base64Str + "')");
                    progressflag = false;
                    progress.setVisibility(View.GONE);
                }
            }

            // Each legacy openFileChooser overload stores its single-Uri callback in
            // mFilePathCallback4 and starts the camera; this one also opens the file manager
            // first.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                pickPhotoUtil = new PickPhotoUtil(ScreenshotUploadActivity.this);
                pickPhotoUtil.openFileManager();
                PickPhotoUtil.mFilePathCallback4 = valueCallback;
                pickPhotoUtil.goToTakePhoto();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                pickPhotoUtil = new PickPhotoUtil(ScreenshotUploadActivity.this);
                PickPhotoUtil.mFilePathCallback4 = valueCallback;
                pickPhotoUtil.goToTakePhoto();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                pickPhotoUtil = new PickPhotoUtil(ScreenshotUploadActivity.this);
                PickPhotoUtil.mFilePathCallback4 = valueCallback;
                pickPhotoUtil.goToTakePhoto();
            }
        });


    }



    //h5交互方法
    @JavascriptInterface
    public void VueInteraction(String json) {
        try {
            // type selects the action, and body is itself a JSON string that is parsed again;
            // invalid JSON in either one ends up in the catch below, so nothing is sent back.
            JSONObject obj = new JSONObject(json);
            String type = obj.optString("type");
            String body = obj.optString("body");
            JSONObject Object = new JSONObject(body);
            Object.optString("userid");

            // The device fields are added to the incoming object, so the reply echoes its original
            // type and body too; app_version is a fixed string.
            if (type.equals("getEquipment")){
                obj.put("mobile_model", android.os.Build.MODEL);
                obj.put("phone_system", "android");
                obj.put("system_version", android.os.Build.VERSION.RELEASE);
                obj.put("app_version", "3.6.6");
                final String equipment = obj.toString();
                // runOnUiThread posts the loadUrl call to the main thread.
                runOnUiThread(new Runnable() {//页面从桥接线程调用，WebView只能在主线程使用
                    @Override
                    public void run() {
                        X5WebView.loadUrl("javascript:getEquipment('" + equipment + "')");
                    }
                });

            }else if (type.equals("pullEquipment")){
                String base = Object.optString("base");
                // Drops the first and last character of base, so "\"abc\"" becomes "abc".
                String png = base.substring(1, base.length() - 1);

                // With POSTING mode, EventBus calls this activity's onEvent on this thread before
                // postSticky returns, so onEvent sees pulling as true and skips its own image,
                // while the sticky copy stays held for later subscribers.
                pulling = true;
                EventBus.getDefault().postSticky(png);
                pulling = false;
                startActivity(new Intent(this, ImageEditActivity.class));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    // 拍照回掉
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both gallery codes go to filePhotoResult and both camera codes to takePhotoResult; any
        // other request code is ignored.
        switch (requestCode) {
            //从相册选择文件或照片的返回
            case PickPhotoUtil.REQUEST_FILE_MANAGER:
                filePhotoResult(resultCode, data);
                break;
            //拍照返回
            case PickPhotoUtil.REQUEST_TAKE_PHOTO:
                takePhotoResult(resultCode);
                break;

            //拍照返回
            case PickPhotoUtil.REQUEST_TAKE_PHOTO_PROVIDER:
                takePhotoResult(resultCode);
                break;

            //从相册选择文件或照片的返回
            case PickPhotoUtil.REQUEST_PICK_FILE:
                filePhotoResult(resultCode, data);
                break;
        }

    }

    /**
     * 拍照回掉
     *
     * @param resultCode
     */
    private void takePhotoResult(int resultCode) {
        // The Uri[] callback is checked first; photoPath is the file PickPhotoUtil set up for the
        // camera, wrapped as a file Uri, and passing null on cancel tells the WebView the chooser
        // ended with no file.
        if (PickPhotoUtil.mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                String filePath = PickPhotoUtil.photoPath;
                Uri url = Uri.fromFile(new File(filePath));
                PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{url});
            } else {
                PickPhotoUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback = null;
            }
        } else if (PickPhotoUtil.mFilePathCallback4 != null) {
            if (resultCode == RESULT_OK) {
                String filePath = PickPhotoUtil.photoPath;
                Uri url = Uri.fromFile(new File(filePath));
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(url);
            } else {
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback4 = null;
            }
        }
    }

    /**
     * 从相册选择文件回调
     * @param resultCode
     * @param data
     */
    private void filePhotoResult(int resultCode, Intent data) {
        // When an intent comes back, its data Uri is returned whatever resultCode is; with no
        // intent, parseResult turns the result code into the callback value.
        Uri results[] = new Uri[1];
        if (data != null) {
            results[0] = data.getData();
            PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{results[0]});
        } else {
            PickPhotoUtil.mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        }
        // Clearing the callback lets the next chooser request start from scratch.
        PickPhotoUtil.mFilePathCallback = null;
    }



    /**
     * Runs on the poster's thread, and thanks to sticky = true it also receives the latest String
     * sticky event as soon as it registers.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(String imageStr) {
        // Set only while VueInteraction posts the unedited screenshot.
        if (pulling) {
            return;
        }
        Log.e("tagonEvent", "imageStr:" + imageStr);
        // Any incoming string is treated as raw base64, so "AAAA" becomes
        // "data:image/png;base64,AAAA".
        imageMosaicPath = "data:image/png;base64," + imageStr;
        X5WebView.loadUrl("javascript:getResult('" + imageMosaicPath + "')");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering strings to this activity's WebView after
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @JavascriptInterface
    public void closeWin(){
        // Lets the page close this screen from the bridge.
        finish();
    }

}
