/*
 * Starts a WeChat Pay app payment for an order given as JSON, and shows a waiting overlay once a
 * result code arrives. requestHotelWeChatData posts the order to the payment server. On a 200
 * reply it builds a PayReq from the returned prepay data, signs it locally with genAppSign and
 * sends it through the shared WeChat API. The constructor registers the object with EventBus so
 * getCode can receive integer codes on the main thread, while setCode shows the overlay for code 0
 * or a failure toast otherwise.
 */
package com.example.tripggroup.apicloud.productPay;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.tripggroup.apicloud.WebView.X5WebView;
import com.example.tripggroup.apicloud.common.WaitPayResultRel;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.payment.model.WeChatDataModel;
import com.example.tripggroup.hotels.tool.Utils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.MD5;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *专门处理分离版微信的跳转
 * */
public class WeiPayProduct {
    /**
     * Last request built by requestHotelWeChatData; null until a server reply with code 200
     * arrives.
     */
    private PayReq req;
    /**
     * Last result code, written by both getCode and setCode.
     */
    private int code;
    private JSONObject jsonObject;
    private WaitPayResultRel waitPayResultRel;
    private WebView alphaWebView;
    private Context context;

    public WeiPayProduct() {
        // Each instance registers itself here, so getCode receives posted int events for as long
        // as it stays registered.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(int code) {
        // The code is shown and stored but not acted on; the overlay handling lives in setCode.
        Toast.makeText(HMMyApplication.context, String.valueOf(code), Toast.LENGTH_LONG).show();
        this.code = code;
    }

    public void setCode(int code, final WebView alphaWebView, final WaitPayResultRel waitPay) {
        this.code = code;
        this.waitPayResultRel = waitPay;
        // Only 0 counts as success; any other code ends with a failure toast and no overlay.
        if (code == 0) {
            waitPay.setVisibility(View.VISIBLE);
            waitPay.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {
                @Override
                public void setWatBack() {
                    //重新加载当前页面
                    alphaWebView.reload();
                    waitPay.setVisibility(View.GONE);
                }
            });
            waitPay.initAnimation();
            waitPay.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page is reloaded and the timer cancelled only while a timer exists; the
                    // overlay hides either way.
                    if (waitPay.time != null) {
                        //重新加载当前页面
                        alphaWebView.reload();
                        waitPay.time.cancel();
                    }
                    waitPay.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(HMMyApplication.context, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_LONG).show();
        }
    }

    public void requestHotelWeChatData(final Context context, final X5WebView alphaWebView,
                                       final JSONObject jsonObject, final WaitPayResultRel waitPayResultRel) throws JSONException {
        // getString throws JSONException when productOrderId is absent, ending the call before
        // anything is sent.
        String productOrderId = jsonObject.getString("productOrderId");
        String productName = "Android\u96c6\u56e2\u7248\u673a\u7968\u652f\u4ed8\u4e1a\u52a1";
        this.jsonObject = jsonObject;
        this.waitPayResultRel = waitPayResultRel;
        HashMap<String, Object> map = new HashMap<>();
        // Order codes are tested in the order JP, JD, YC, HC, so an id containing several takes
        // the first match; only JD also adds an app id to the request.
        if (productOrderId.indexOf("JP") != -1) {
            productName = "Android\u96c6\u56e2\u7248\u673a\u7968\u652f\u4ed8\u4e1a\u52a1";
        } else if (productOrderId.indexOf("JD") != -1) {
            productName = "Android\u96c6\u56e2\u7248\u9152\u5e97\u652f\u4ed8\u4e1a\u52a1";
            map.put("appId", "YOUR_WECHAT_APP_ID");
        } else if (productOrderId.indexOf("YC") != -1) {
            productName = "Android\u96c6\u56e2\u7248\u7528\u8f66\u652f\u4ed8\u4e1a\u52a1";
        } else if (productOrderId.indexOf("HC") != -1) {
            productName = "Android\u96c6\u56e2\u7248\u706b\u8f66\u7968\u652f\u4ed8\u4e1a\u52a1";
        }
        final String payBody = jsonObject.optString("payBody");//商品描述
        // obj and param are read with optJSONObject but their methods are called without a null
        // check, so the JSON must contain both objects.
        JSONObject obj = jsonObject.optJSONObject("obj");
        JSONObject param = jsonObject.optJSONObject("param");

        //配置支付信息
        map.put("cmd", "1");
        map.put("payType", "WxPayApp");
        map.put("paySource", "web_android_group");  //支付app标志 app
        map.put("UserType", "\u5185\u90e8");
        map.put("Sign", "YOUR_PAY_SIGN");
        map.put("productOrderId", jsonObject.optString("productOrderId"));  //订单号
        // The productName key gets one fixed string, while the title picked above goes out as
        // payBody.
        map.put("productName", "\u591a\u8ba2\u5355\u652f\u4ed8");
        map.put("payBody", productName);    //付款事项
        // optDouble yields NaN when totalcost is missing or not numeric.
        map.put("payMoney", jsonObject.optDouble("totalcost")); //付款金额
        map.put("attach", obj.optString("attach"));
        map.put("spbill_create_ip", Utils.getIPAddress(context));
        // A test value of "true" selects a test tag, split by car orders: YC123 with test true
        // sends WxPayAppTestForCar, JD123 with test true sends WxPayAppTest, and any other test
        // value sends WxPayApp.
        if (param.optString("test").equals("true")) {  //微信测试线接口
            if (productOrderId.indexOf("YC") != -1) { //用车
                map.put("_tag_", "WxPayAppTestForCar");
            } else {
                map.put("_tag_", "WxPayAppTest");
            }
        } else { //微信正式线接口
            map.put("_tag_", "WxPayApp");
        }
        map.put("_version_", "1.0");

        HttpUtil.sendPostRequestWithHeader(context, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                // An empty reply body is ignored without any message.
                if ("".equals(result)) {
                    return;
                }
                final WeChatDataModel weChatDataModel = new Gson().fromJson(result, WeChatDataModel.class);
                // Only code 200 builds a request; any other code shows the server's message.
                if (weChatDataModel.getCode() == 200) {
                    req = new PayReq();
                    req.appId = weChatDataModel.getResult().getAppid();
                    req.partnerId = weChatDataModel.getResult().getMch_id();
                    req.prepayId = weChatDataModel.getResult().getPrepay_id();
                    // The package value is fixed and the timestamp is local seconds; neither comes
                    // from the reply.
                    req.packageValue = "Sign=WXPay";
                    req.timeStamp = String.valueOf(genTimeStamp());
                    req.nonceStr = weChatDataModel.getResult().getNonce_str();
                    //签名在本地生成
                    List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                    signParams.add(new BasicNameValuePair("appid", req.appId));
                    signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                    signParams.add(new BasicNameValuePair("package", req.packageValue));
                    signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                    signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                    signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                    req.sign = genAppSign(signParams);
                    // The request is built and signed before this check, so when WeChat is missing
                    // it stays in req but is not sent.
                    if (!HMMyApplication.api.isWXAppInstalled()) {
                        Toast.makeText(HMMyApplication.context, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_LONG).show();
                        return;
                    }
                    HMMyApplication.api.sendReq(req);
                } else {
                    Toast.makeText(HMMyApplication.context, weChatDataModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
            }

            // A failed HTTP request is dropped silently, as is the start notice above.
            @Override
            public void onFailed(String e) {
            }
        });
    }

    private void WXPayMethod(String s) {
        // Installs a global callback that maps WeChat result codes: 0 success, -1 failure, -2
        // cancel; other codes show nothing.
        HMPublicMethod.payResult = new HMPublicMethod.WXPayResult() {
            @Override
            public void doResult(int errorCode) {
                switch (errorCode) {
                    case 0:
                        Toast.makeText(HMMyApplication.context, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_LONG).show();
                        break;
                    case -1:
                        Toast.makeText(HMMyApplication.context, HMCommon.WXFailed, Toast.LENGTH_LONG).show();
                        break;
                    case -2:
                        Toast.makeText(HMMyApplication.context, HMCommon.WXCancle, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        // This sends whatever req holds, so requestHotelWeChatData must have built a request
        // first.
        if (!HMMyApplication.api.isWXAppInstalled()) {
            Toast.makeText(HMMyApplication.context, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_LONG).show();
            return;
        }
        HMMyApplication.api.sendReq(req);
    }

    /**
     * Joins the pairs as name=value& in list order, appends key= and the fixed key, then
     * uppercases the MD5.getMessageDigest result: the six pairs above give
     * appid=…&noncestr=…&package=…&partnerid=…&prepayid=…&timestamp=…&key=….
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_API_KEY");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes());
        String appSignups = appSign.toUpperCase();
        return appSignups;
    }

    private long genTimeStamp() {
        // Integer division truncates milliseconds to whole seconds, e.g. 1234567890999 ms gives
        // 1234567890.
        return System.currentTimeMillis() / 1000;
    }
}
