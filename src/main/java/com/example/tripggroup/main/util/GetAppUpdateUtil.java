/*
 * Asks the common server for app version info and routes the reply one of two ways, depending on
 * whether the caller passed a local version string. With a non-empty version, the reply's
 * update_tips text is posted on the default EventBus as an InitSwitchEvent.sendUpdateTip. With an
 * empty one, the raw reply goes to UpdateManager.checkUpdateInfo. getCurrentVersion supplies the
 * installed versionName, or an empty string when the package lookup fails.
 */
package com.example.tripggroup.main.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.UpdateManager;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAppUpdateUtil {
	public static void getAppUpdateNetData(Context context,String localVersion) {
		HashMap<String, Object>versionUpdateRequestHashMap=new HashMap<String, Object>();
		versionUpdateRequestHashMap.put("ctype", "1");
		versionUpdateRequestHashMap.put("type", "1");
		versionUpdateRequestHashMap.put("version", localVersion);
		versionUpdateRequestHashMap.put("_tag_", "appver.get");
		versionUpdateRequestHashMap.put("_version_", "1.0");
		String versionUpdateRequestURL=NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("tagAppUpdate","版本更新接口"+versionUpdateRequestURL+"?"+versionUpdateRequestHashMap.toString());
		// localVersion is read again inside the callback, so the same value sent as the version
		// parameter also picks the branch there.
		HttpUtil.sendGetRequestWithHeaderParseOut(context, versionUpdateRequestURL, versionUpdateRequestHashMap, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onSucceed(String result) {
				Log.e("tagSuccess","版本更新请求结果："+result);
				if (!localVersion.equals("")){
					JSONObject versionJobect = null;
					try {
						versionJobect = new JSONObject(result);
						// A reply without update_tips still posts an event, carrying an empty
						// string, since optString defaults to it.
						EventBus.getDefault().post(new InitSwitchEvent.sendUpdateTip(versionJobect.optString("update_tips")));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					if (result!=null){
						// The whole reply text is handed over unparsed; the JSON handling is left
						// to UpdateManager.
						new UpdateManager(context).checkUpdateInfo(result);
					}
				}
			}
			@Override
			public void onFailed(String result) {
				
			}
		});
	}
	/**
	 * 获取当前客户端版本信息
	 */
	public static String getCurrentVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		// Stays empty if the lookup throws, and callers then receive the empty string.
		String version = "";
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.i("当前版本：", version);
		return version;
	}
}
