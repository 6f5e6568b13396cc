/*
 * Popup that hosts a BaseWebView loaded with a given URL and ties its lifecycle to host callbacks.
 * The base constructor inflates layout_popup_main through createRootView. This constructor then
 * finds the web view, and startX5WebView wires page loading, the web view's back action, data
 * callbacks and dismissal. Data posted back by the page reaches getBackDataInfo and is forwarded
 * to the listener set through setOnBackListener.
 */
package com.example.tripggroup.apicloud.pop;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.example.tripggroup.apicloud.WebView.BaseWebView;
import com.example.tripggroup1.R;

import org.json.JSONObject;

public class CommonPopupWindow extends BasePopupWindow implements BaseWebView.CallDataInfoInterface {
    //查看页面显示状态
    private boolean progressflag = true;
    private BaseWebView baseWebView;
    private onHide onhide;
    private CallCommonDataListetner callCommonDataListetner;
    private onDismissCallBack onDismissCallBack;
    private final int REQUEST_TRIP_CODE = 101;//行程
    private final int REQUEST_BACK_CODE = 102;

    public CommonPopupWindow(Activity activity, String url) {
        super(activity);
        // The lookup goes through the root the base built, so it works only after super(activity)
        // has returned.
        baseWebView = (BaseWebView) findViewById(R.id.BaseWebViewId);
        startX5WebView(url);
    }

    public void setOnhide(onHide onhide) {
        this.onhide = onhide;
    }

    public void setOnDismissCallBack(CommonPopupWindow.onDismissCallBack onDismissCallBack) {
        this.onDismissCallBack = onDismissCallBack;
    }

    private void startX5WebView(String url) {
        baseWebView.startWebViewUrl(url);
        baseWebView.setBackListener(new BaseWebView.OnBackListener() {
            @Override
            public void callBack() {
                dismiss();
            }
        });
        baseWebView.setCallDataFunc(this);
        baseWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // The flag makes this fire once: the first load reaching 100 percent calls onhide,
                // which has to be set by then, and shows the web view; later loads reaching 100 do
                // nothing.
                if (i == 100 && progressflag) {
                    onhide.hideCallBack();
                    progressflag = false;
                    baseWebView.show();
                }
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss listener calls onDismissCallBack unconditionally, so it has to be
                // set before the popup can close.
                onDismissCallBack.dismissBack();
            }
        });
    }

    @Override
    public void getBackDataInfo(JSONObject jsonObject) {
        callCommonDataListetner.CallDataInfo(jsonObject);
    }

    public void setGetResult(String result) {
        baseWebView.setWebViewResult(result);
    }

    public void setOnBackListener(final CallCommonDataListetner callCommonDataListetner) {
        // A null listener is ignored, keeping any earlier one in place.
        if (callCommonDataListetner != null) {
            this.callCommonDataListetner = callCommonDataListetner;
        }
    }

    @Override
    protected View createRootView(Activity mContext) {
        final View rootById = createRootById(R.layout.layout_popup_main);
        rootById.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, a touch whose y is below the web view's bottom edge dismisses the
                // popup: with the bottom at 1200 px, lifting at y 1500 closes it and at y 800 does
                // not. Returning true consumes every touch on the root.
                int height = rootById.findViewById(R.id.BaseWebViewId).getBottom();
                int verticalY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (verticalY > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        return rootById;
    }

    @Override
    public void showAsBottom(int layout) {
        super.showAsBottom(layout);
        // The web view is shown on every bottom display, not only after its first load completes.
        baseWebView.show(); //显示webview
    }

    @Override
    protected View getClickToDismissView() {  //取消点击popupwindow范围外可关闭状态
        // Null means the base attaches no tap-to-dismiss listener; closing by a tap outside the
        // web view is left to the root's touch listener.
        return null;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 7.0设置
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above, the height becomes the screen height minus the anchor's visible
            // bottom, e.g. 1920 − 300 = 1620 px, so the popup fills only the space below the
            // anchor rather than the MATCH_PARENT height set by the base.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);

            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }

    public interface CallCommonDataListetner {
        void CallDataInfo(JSONObject string);
    }

    public interface onDismissCallBack {
        void dismissBack();
    }

    public interface onHide {
        void hideCallBack();
    }
}
