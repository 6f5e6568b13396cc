package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.SdkState;
import cn.jpush.android.api.ThirdAppRegistrar;
import cn.jpush.android.data.AppKeyStore;
import cn.jpush.android.data.DownloadEntity;
import cn.jpush.android.data.NotificationEntity;
import cn.jpush.android.data.PushEntity;
import cn.jpush.android.helpers.NotificationHelper;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.LogUtil;
import cn.jpush.android.util.StartupUtils;
import cn.jpush.android.util.StringUtils;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {

	public static PushEntity message;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			LogUtil.warn(strings[47], strings[30]);
			return;
		}

		String action;
		try {
			action = intent.getAction();
			LogUtil.debug(strings[47], strings[21] + action);
		} catch (NullPointerException e) {
			LogUtil.warn(strings[47], strings[33]);
			return;
		}

		if (!SdkState.isInitialized(context.getApplicationContext())) {
			return;
		}

		if (action == null) {
			return;
		} else if (action.equals(strings[26])) {
			StartupUtils.prepare(context);
			ServiceInterface.startServiceDelayed(context, 500);
		} else if (action.equals(strings[35])) { 
			String data_str = intent.getDataString();
			if (null == data_str) {
				LogUtil.warn(strings[47], action + strings[31]);
				return;
			}

			// check the DataString
			if (data_str.trim().length() <= 8
				|| !data_str.startsWith(strings[32])) {
				LogUtil.warn(strings[47], strings[3] + data_str);
				return;
			}

			String thirdPkgName = data_str.substring(8);
			String thirdAppKey = AppKeyStore.getAppKeys(context, thirdPkgName);

			ReportHelper.report(context, ThirdAppReport.ofRegister(thirdPkgName));

			ServiceInterface.startForPackage(context.getApplicationContext(), thirdPkgName);

			try {
				if (TextUtils.isEmpty(thirdAppKey)) {
					return;
				}

				String[] appKeys = thirdAppKey.split("");
				if (appKeys.length <= 0) {
					return;
				}
				String realKey = appKeys[0];
				ReportHelper.reportAction(realKey, 1002, context);

				String activityKey = "";
				String alarmKey = "";
				if (appKeys.length >= 2) {
					activityKey = appKeys[1];
				}
				if (appKeys.length >= 3) {
					alarmKey = appKeys[2];
				}
				
				LogUtil.traceError();

				if (!activityKey.equals(strings[15]) && !AndroidUtils.hasComponent(context, thirdPkgName, activityKey)) {
					LogUtil.traceDebug();
					ReportHelper.reportAction(realKey, 1100, context);
				}
				// the third key is used when present, else the first one
				ThirdAppRegistrar.register(context, StringUtils.isEmpty(alarmKey) ? realKey : alarmKey);
			} catch (Exception e) {
				e.getMessage();
				LogUtil.traceError();
			}
		}
		else if (action.equals(strings[13])) {
			String data_str = intent.getDataString();
			if (null != data_str) { 
				if (data_str.trim().length() <= 8) {
					LogUtil.warn(strings[47], strings[3] + data_str);
					return;
				}

				if (!data_str.startsWith(strings[32])) {
					LogUtil.warn(strings[47], strings[3] + data_str);
					return;
				}

				String thirdPkgName = data_str.substring(8);
				ReportHelper.report(context, ThirdAppReport.ofWakeUp(thirdPkgName));
				ServiceInterface.startForPackage(context.getApplicationContext(), thirdPkgName);
				return;
			} else {
				LogUtil.warn(strings[47], action + strings[31]);
				return;
			}
		}
		else if (action.equals(strings[43])) {
			ServiceInterface.startService(context);
			return;
		}
		else if (action.equals(strings[6])) {
			PushEntity download_message = (PushEntity) intent.getSerializableExtra(strings[39]);
			if (download_message == null) {
				return;
			}
			
			if (! download_message.isReady()) return;
			
			ReportHelper.reportAction(download_message.messageId, 1015, context);

			DownloadEntity ad = (DownloadEntity) download_message;
			Intent installint = new Intent();
			installint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installint.setAction(strings[18]);
			installint.setDataAndType(Uri.fromFile(new File(ad.filePath)), strings[28]);
			context.startActivity(installint);
		}
		else if (action.startsWith(strings[40])) {
			int repeat = intent.getIntExtra(strings[23], 0);
			new StringBuilder(strings[38]).append(repeat);
			LogUtil.traceDebug();

			if (repeat == 0) { //no repeat
				if (ServiceInterface.isPushStopped(context)) {
					LogUtil.traceInfo();
					return;
				} else if(!AndroidUtils.canShowNotification(context)){
					LogUtil.traceInfo();
					return;
				} 
			}
			
			String msdId = intent.getStringExtra(strings[50]);
			if(StringUtils.isEmpty(msdId)){
				LogUtil.warn(strings[47], strings[51]);
				return;
			}
			String message = intent.getStringExtra(strings[10]);
			
			final NotificationEntity notification = NotificationHelper.create(
				context, msdId,
				intent.getStringExtra(strings[14]), message,
				intent.getStringExtra(strings[9])
			);
			 
			if (notification == null) {
				LogUtil.traceWarn();
				return;
			}
			notification.fromBroadcast = true;
			NotificationHelper.show(context, notification);
			abortBroadcast();
		}
		else if (action.startsWith(strings[7])) { 
			boolean bindWarning = intent.getBooleanExtra(strings[22], false);
			if (!bindWarning) {
				String appKey = intent.getStringExtra(strings[42]);
				if (!StringUtils.isEmpty(appKey)) {
					String msdId = intent.getStringExtra(strings[44]);
					new StringBuilder(strings[24]).append(msdId);
					LogUtil.traceDebug();
					if (!(msdId != null && "".equals(msdId))) {
						ReportHelper.reportAction(appKey, 1000, context);
					}
				}
				if (!AndroidUtils.hasReceiver(context, strings[25], true)) {
					LogUtil.debug(strings[47], strings[41]);
					AndroidUtils.onReceiverMissing(context);
					return;
				}

				Intent intent_f = new Intent(strings[25]);
				intent_f.putExtras(intent.getExtras());
				String receieverStr = intent.getStringExtra(strings[16]);
				if (StringUtils.isEmpty(receieverStr)) {
					receieverStr = context.getPackageName();
				}
				
				// the target package is added as category so only its receiver takes the message
				intent_f.addCategory(receieverStr);
				new StringBuilder(strings[29]).append(receieverStr);
				LogUtil.traceInfo();
				context.sendBroadcast(intent_f, receieverStr + strings[8]);
				return;
			} else {
				String message = intent.getStringExtra(strings[12]);
				int toastType = intent.getIntExtra(strings[19], -1);
				if (toastType != -1) {
					if (StringUtils.isEmpty(message)) {
						return;
					}
					String app = strings[4];
					String com = strings[20];
					String warning = strings[0];
					String need = strings[46];
					switch (toastType) {
					case 1:
						com = strings[37];
						need = strings[36];
						break;
					case 2:
						com = strings[45];
						need = strings[5];
						break;
					case 0:
					default:
						break;
					}

					SpannableStringBuilder ssb = new SpannableStringBuilder(app + message + com + warning + need + strings[2]);

					int start = app.length();
					int end = start + message.length();
					ssb.setSpan(new ForegroundColorSpan(0xff3197ff), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					start = end + 2;
					end = start + com.length() - 2;
					ssb.setSpan(new ForegroundColorSpan(0xff3197ff), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					start = end + warning.length();
					end = start + need.length();
					ssb.setSpan(new ForegroundColorSpan(0xff3197ff), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
					View toastView = toast.getView();
					if (toastView instanceof LinearLayout) {
						LinearLayout ll = (LinearLayout) toastView;
						View v = ll.getChildAt(0);
						if (v instanceof TextView) {
							TextView tv = (TextView) v;
							if (ssb != null) {
								tv.setText(ssb);
							}
							tv.setTextSize(13);
						}
					}
					toast.show();
				} else {
					String titleStr = intent.getStringExtra(strings[34]);
					Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
					View v = toast.getView();
					if (v instanceof LinearLayout) {
						LinearLayout ll = (LinearLayout) v;
						View child = ll.getChildAt(0);
						if (child instanceof TextView) {
							TextView tv = (TextView) child;
							if (!StringUtils.isEmpty(titleStr)) {
								tv.setText(titleStr);
							}
							tv.setTextSize(13);
						}
					}
					toast.show();
				}
			}
		}
		else if (action.equalsIgnoreCase(strings[49])) {
			// get network info
			NetworkInfo mNetworkInfo = intent.getParcelableExtra(strings[48]);
			if (null == mNetworkInfo) {
				LogUtil.traceWarn();
				return;
			}
			new StringBuilder(strings[1]).append(mNetworkInfo.toString());
			LogUtil.traceDebug();
			
			// check connection type
			if (2 == mNetworkInfo.getType() || 3 == mNetworkInfo.getType()) {
				LogUtil.traceDebug();
				return;
			}

			boolean connNotConnectedState = intent.getBooleanExtra(strings[17], false);
			boolean isConn = false;
			if (!connNotConnectedState){
				NetworkInfo.State mState = mNetworkInfo.getState();

				if (NetworkInfo.State.CONNECTED == mState) {
					LogUtil.traceDebug();
					isConn = true;
					ServiceInterface.onNetworkConnected(context);
					
					NetworkState.connected = isConn;
					if(DownloadService.hasPendingTasks()){
						DownloadService.resumeTasks(context);
					}
					
				}else if (NetworkInfo.State.DISCONNECTED == mState) {
					LogUtil.traceDebug();
					NetworkState.connected = isConn;
					ServiceInterface.onNetworkDisconnected(context);
				}else {
					new StringBuilder(strings[27]).append(mState).append(strings[11]);
					LogUtil.traceDebug();
				}
				
			} else {
				LogUtil.traceDebug();
				NetworkState.connected = isConn;
				ServiceInterface.onNetworkDisconnected(context);
			}

			AndroidUtils.setNetworkConnected(context, isConn);
		}
	}
	
	private static final String[] strings = new String[52];
	static {
		String[] buffers = strings;
		for (int index = 0; index < buffers.length; index++) {
			String buffer = "";
			char[] value = buffer.toCharArray();
			int length = value.length;
			int i = 0;
			// each character is XORed with a five-value repeating key; the first one always
			while (i < length) {
				char type_0 = value[i];
				switch (i % 5) {
				case 0:
					value[i] = (char)(type_0 ^ 0x5d);
					break;
				case 1:
					value[i] = (char)(type_0 ^ 0x1f);
					break;
				case 2:
					value[i] = (char)(type_0 ^ 0x26);
					break;
				case 3:
					value[i] = (char)(type_0 ^ 0x4c);
					break;
				default:
					value[i] = (char)(type_0 ^ 0x28);
					break;
				}
				i++;
			}
			buffers[index] = new String(value).intern();
		}
	}
	
	
}
