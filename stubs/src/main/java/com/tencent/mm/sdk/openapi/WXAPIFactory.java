// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. The WeChat app is never installed
// here: isWXAppInstalled() is false and no request is delivered (sendReq returns false), so nothing is paid or shared.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            // Always false, unlike WeChat's registerApp.
            @Override
            public boolean registerApp(String id) { return false; }
            @Override
            public boolean isWXAppInstalled() { return false; }
            @Override
            public boolean sendReq(BaseReq req) { return false; }
        };
    }
}
