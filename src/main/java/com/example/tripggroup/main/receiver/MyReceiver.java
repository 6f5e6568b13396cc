/*
 * Handles broadcasts from the JPush SDK, branching on the intent action. A received notification
 * has its payload cached in preferences. Depending on its JSON extras, it then relays a car order
 * broadcast or updates a shared badge image. An opened notification is routed by its type field to
 * a detail screen, a preference and server update, an HTTP request, an EventBus event or an
 * approval screen. Where an opened notification finds the app process not alive, the payload goes
 * to preferences and the launcher activity is started instead. The speech members configure and
 * listen to a static SpeechSynthesizer.
 */
package com.example.tripggroup.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.tripggroup.account.activity.HMAlertTipActivity;
import com.example.tripggroup.approval.activity.HMApprovalDetailMain;
import com.example.tripggroup.approval.activity.HMApprovalDetailRejectMain;
import com.example.tripggroup.approval.activity.HMApprovalUnCheckDetail;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup.main.util.GetDeviceIdUtil;
import com.example.tripggroup.main.util.SystemUtils;
import com.example.tripggroup.reserveCar.activity.CarDetailsActivity;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.trainsection.activity.NewTrainListDetailActivity;
import com.example.tripggroup1.R;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Set by initBundle from n_extras.travelType and then read by intiActivity inside
     * commonNoClick, so initBundle has to run first for each opened notification; it starts as an
     * empty string and changes only when initBundle reaches that line.
     */
    private String travelType = "";
    private String mAction = "";
    private String userName = "";

    private Context context;
    /**
     * Shared static synthesizer used by set_mTts and mTtsListener; nothing in this class assigns
     * it, so it has to be set before either is used.
     */
    public static SpeechSynthesizer mTts;

    /**
     * Formats each extra as key and value on its own line, reading the notification id as an int
     * and the connection flag as a boolean because Bundle's typed getters do not convert between
     * types; every other key is read as a string.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bund = intent.getExtras();

        // These reads and logs run for every action before the dispatch below.
        if (bund.containsKey(JPushInterface.EXTRA_TITLE)) {
            String titleString = bund.getString(JPushInterface.EXTRA_TITLE);
            Log.e("System", "titleString" + titleString);
        }
        if (bund.containsKey(JPushInterface.EXTRA_EXTRA)) {
            String extrsString = bund.getString(JPushInterface.EXTRA_EXTRA);
            Log.e("System", "extrasString" + extrsString);
        }
        if (bund.containsKey(JPushInterface.EXTRA_CONTENT_TYPE)) {
            String contentTypeString = bund.getString(JPushInterface.EXTRA_CONTENT_TYPE);

        }
        if (bund.containsKey(JPushInterface.EXTRA_MSG_ID)) {
            String msgIdString = bund.getString(JPushInterface.EXTRA_MSG_ID);
        }
        // Dispatch on the action: registration and connection changes are only read, custom
        // messages and notifications are handled, and any other action is logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bund.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            if (bund.containsKey(JPushInterface.EXTRA_EXTRA)) {
                GetDeviceIdUtil.parseJpushExtraJson(bund.getString(JPushInterface.EXTRA_EXTRA));
                GetDeviceIdUtil.notifiMessageHandle(context);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            // Clear the payload cached by an earlier notification, then store this one below, so
            // the three keys hold the latest received notification.
            HMSPUtils.remove(context, "MyReceiver");
            HMSPUtils.remove(context, "extrasString");
            HMSPUtils.remove(context, "EXTRA_MSG_ID");

            String titleString = bund.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String alertString = bund.getString(JPushInterface.EXTRA_ALERT);
            int extrasId = bund.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String extrasString = bund.getString(JPushInterface.EXTRA_EXTRA);
            String msgIdString = bund.getString(JPushInterface.EXTRA_MSG_ID);

            //报告用户已打开的通知
            JPushInterface.reportNotificationOpened(context, msgIdString);
            // A missing extra becomes an empty string so it can still be stored; the JSONObject
            // parse below then throws on it and the catch swallows it.
            if (extrasString == null) {
                extrasString = "";
            }

            HMSPUtils.put(context, "MyReceiver", "MyReceiver");
            HMSPUtils.put(context, "extrasString", extrasString);
            HMSPUtils.put(context, "EXTRA_MSG_ID", msgIdString);

            Log.e("System", "接收到通知" + titleString + ",通知内容=" + alertString
                    + ",通知栏的Notification ID=" + extrasId);
            try {
                JSONObject jsonObject = new JSONObject(extrasString);
                // Both type and orderCode are read with getString, which throws when either is
                // missing, so a payload without orderCode skips every branch below, not just the
                // car one.
                String type = jsonObject.getString("type");
                String orderCode = jsonObject.getString("orderCode");

                // For example extras {"type":"car","orderCode":"C1"} produce an ordered broadcast
                // with action BROADCAST and extra SubOrderCode C1.
                if ("car".equals(type)) {
                    Intent broadcast = new Intent();
                    broadcast.putExtra("SubOrderCode", orderCode).setAction("BROADCAST");
                    context.sendOrderedBroadcast(broadcast, null);
                } else if ("api".equals(type)) {

                } else {
                    // Here the txt field is itself a JSON string holding n_extras; an empty or
                    // absent txt leaves the badge untouched.
                    JSONObject jsonObjectTuisong = new JSONObject(extrasString);
                    String txtString = jsonObjectTuisong.optString("txt");
                    if (!txtString.equals("")) {
                        JSONObject txtjsonObject = new JSONObject(txtString);
                        JSONObject json_extras = txtjsonObject.optJSONObject("n_extras");
                        String leaveType = json_extras.optString("type");

                        // Every leaveType value, 6, 5 or any other, ends with the same manage_sign
                        // drawable on the shared HMCommon.image_manage view, and only when that
                        // view is non-null.
                        if ("6".equals(leaveType)) {
                            //通知审批点开提醒
                            if (HMCommon.image_manage != null) {
                                HMCommon.image_manage.setImageDrawable(context.getResources().getDrawable(R.drawable.manage_sign));
                            }
                        } else if ("5".equals(leaveType)) {
                            if (HMCommon.image_manage != null) {
                                HMCommon.image_manage.setImageDrawable(context.getResources().getDrawable(R.drawable.manage_sign));
                            }
                        } else {
                            if (HMCommon.image_manage != null) {
                                HMCommon.image_manage.setImageDrawable(context.getResources().getDrawable(R.drawable.manage_sign));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Same cleanup of cached keys as in the received branch; the relaunch paths below
            // write fresh values when the process is not alive.
            HMSPUtils.remove(context, "MyReceiver");
            HMSPUtils.remove(context, "extrasString");
            HMSPUtils.remove(context, "EXTRA_MSG_ID");

            Log.e("tagMyReceive", "value:" + intent.getAction());
            String alertString = bund.getString(JPushInterface.EXTRA_ALERT);
            String extrasString = bund.getString(JPushInterface.EXTRA_EXTRA);
            Log.e("tagMyReceive", "alertString:" + alertString);
            Log.e("tagMyReceive", "extrasString:" + extrasString);

            try {
                // parseJpushExtraJson yields an action name: news and gopage go to web pages, any
                // other non-null value falls through to routing on the JSON type field, and null
                // does nothing.
                mAction = GetDeviceIdUtil.parseJpushExtraJson(extrasString);
                if (mAction != null) {
                    if (mAction.equals("news")) {
                        GetDeviceIdUtil.toForwardH5Page(context, "news");
                    } else if (mAction.equals("gopage")) {
                        GetDeviceIdUtil.toForwardH5Page(context, "gopage");
                    } else {

                        JSONObject jsonObject = new JSONObject(extrasString);
                        // optString gives an empty string when type is absent, which lands in the
                        // final else and commonNoClick.
                        String type = jsonObject.optString("type");

                        if ("car".equals(type)) {
                            // Unlike type, orderCode uses getString, so a car payload without it
                            // throws and is caught below without opening anything.
                            String orderCode = jsonObject.getString("orderCode");
                            Intent intent1 = new Intent(context, CarDetailsActivity.class);
                            intent1.putExtra("SubOrderCode", orderCode);
                            // The receiver's context is not an Activity, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK; every start below sets it too.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        } else if ("api".equals(type)) {
                            String txt = jsonObject.optString("txt");

                            // txt is expected as serial number and sub-order code joined by a
                            // comma: "S1,O2" opens the train detail with SubOrderSerialNumber S1
                            // and SubOrderCode O2. Any other number of parts, including an empty
                            // txt, does nothing.
                            String[] split = txt.split(",");
                            if (split.length == 2) {
                                String packageName = context.getPackageName();
                                if (SystemUtils.isAppAlive(context, packageName)) {
                                    String sub = split[0];
                                    String subOrderCode = split[1];
                                    Intent it = new Intent(context, NewTrainListDetailActivity.class);
                                    it.putExtra("SubOrderCode", subOrderCode);
                                    it.putExtra("SubOrderSerialNumber", sub);
                                    it.putExtra("comeType", "1");
                                    it.putExtra("flag", "recevice");
                                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(it);
                                } else {
                                    Log.i("NotificationReceiver", "app 应用进程被杀死");
                                    // The marker TrainMyReceiver differs from the MyReceiver value
                                    // that commonNoClick stores, which marks the train case in
                                    // preferences; EXTRA_MSG_ID is not written on this path.
                                    HMSPUtils.put(context, "MyReceiver", "TrainMyReceiver");
                                    HMSPUtils.put(context, "extrasString", extrasString);
                                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    context.startActivity(launchIntent);
                                }

                            }
                        } else if ("apply_timeout".equals(type)) {
                            //申请超时
                            String creator = jsonObject.optString("creator");
                            String occur_time = jsonObject.optString("occur_time");
                            // creator and occur_time default to empty strings when absent; the
                            // notification's alert text is passed along as the message.
                            HMAlertTipActivity.openHMAlertTipActivity(context, creator, occur_time, alertString);
                        } else if ("change_server".equals(type)) {
                            // The server URL, empty if absent, is persisted under serverUrl in the
                            // keys preferences, with commit writing synchronously. It is also
                            // assigned to the static PLANE_SERVER_COMMON, so the running process
                            // uses it at once.
                            String server = jsonObject.optString("server");
                            SharedPreferences conent = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = conent.edit();
                            edit.putString("serverUrl", server);
                            edit.commit();
                            NewURL_RequestCode.PLANE_SERVER_COMMON = server;
                        } else if ("event_request".equals(type)) {  //调后台接口
                            SharedPreferences sharedPreferences = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
                            // user_code from the keys preferences, empty if never saved, is sent
                            // as username with the app version and device android as GET
                            // parameters to the url from the payload; no callback is passed.
                            userName = sharedPreferences.getString("user_code", "");

                            String url = jsonObject.optString("url");
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("username", userName);
                            hashMap.put("version", getVersionName(context));
                            hashMap.put("device", "android");
                            HttpUtil.sendGetRequest(context, url, hashMap, null);
                        } else if ("authority".equals(type)) {  //刷新权限
                            EventBus.getDefault().post(new InitSwitchEvent.initSwitchRefresh());
                        } else {
                            Log.e("JPushInterface", JPushInterface.EXTRA_MESSAGE);
                            Log.e("Systems", "打开通知信息" + extrasString + "alertString=" + alertString);
                            // Exceptions from building or starting the approval screen are
                            // swallowed here, so a malformed approval payload opens nothing.
                            try {
                                commonNoClick(context, extrasString, alertString, bund);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich push extras, file path, HTML path and resource list are each read only when
            // present; the resource list is split on commas.
            String extras = null;
            if (bund.containsKey(JPushInterface.EXTRA_EXTRA)) {
                extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            }

            String fileStr = null;
            if (bund.containsKey(JPushInterface.EXTRA_RICHPUSH_FILE_PATH)) {
                fileStr = bund.getString(JPushInterface.EXTRA_RICHPUSH_FILE_PATH);
            }
            String htmlStr = null;
            if (bund.containsKey(JPushInterface.EXTRA_RICHPUSH_HTML_PATH)) {
                htmlStr = bund.getString(JPushInterface.EXTRA_RICHPUSH_HTML_PATH);
            }

            String resStr = null;
            if (bund.containsKey(JPushInterface.EXTRA_RICHPUSH_HTML_RES)) {
                resStr = bund.getString(JPushInterface.EXTRA_RICHPUSH_HTML_RES);
                String[] resArray = resStr.split(",");
            }
        } else {
            Log.d("其它的action行为", "Unhandled intent - " + intent.getAction());
        }
    }


    // 获取当前版本号
    public String getVersionName(Context context) {
        // Returns this package's installed versionName, or an empty string when the package info
        // cannot be found.
        PackageManager manager = context.getPackageManager();
        String version;
        try {
            version = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }



    /**
     * Builds the approval Bundle first, because that also sets travelType. Then it either opens
     * the matching approval screen when the process is alive, or stores the payload and message id
     * and starts the launcher activity.
     */
    private void commonNoClick(Context context, String extrasString, String alertString, Bundle bund) {
        Bundle bundle = initBundle(context, extrasString, alertString);

        // 统计极光报告打开通知
        JPushInterface.reportNotificationOpened(context, bund.getString(JPushInterface.EXTRA_MSG_ID));

        String packageName = context.getPackageName();

        Log.e("Systems", "程序包名" + packageName);
        if (SystemUtils.isAppAlive(context, packageName)) {
            Intent intent = intiActivity(context, travelType, bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent[] intents = new Intent[]{intent};
            context.startActivities(intents);
        } else {
            // The same three keys the received branch writes, here filled from the opened
            // notification.
            HMSPUtils.put(context, "MyReceiver", "MyReceiver");
            HMSPUtils.put(context, "extrasString", extrasString);
            HMSPUtils.put(context, "EXTRA_MSG_ID", bund.getString(JPushInterface.EXTRA_MSG_ID));
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }
    }

    /**
     * Sets voice, speed, pitch, volume and stream parameters on the static synthesizer; mTts must
     * be non-null before this runs.
     */
    private void set_mTts() {
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "60");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("volume", "100");
        mTts.setParameter("stream_type", "3");
    }

    /**
     * Logs each synthesis callback to standard output; onSpeakPaused resumes straight away, so a
     * pause does not hold.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
            System.out.println("str-----onBufferProgress");
        }

        @Override
        public void onCompleted(SpeechError arg0) {
            System.out.println("str-----onCompleted");

        }

        @Override
        public void onSpeakBegin() {
            System.out.println("str-----onSpeakBegin");
        }

        @Override
        public void onSpeakPaused() {
            System.out.println("str-----onSpeakPaused");
            mTts.resumeSpeaking();
        }

        @Override
        public void onSpeakProgress(int arg0, int arg1, int arg2) {
            System.out.println("str-----onSpeakProgress");
        }

        @Override
        public void onSpeakResumed() {
            System.out.println("str-----onSpeakResumed");
        }

    };

    /**
     * Picks one of three approval screens for travel_type 1, 2 or 4, and 3, each with the bundle
     * attached; any other value returns null.
     */
    private Intent intiActivity(Context context, String travel_type, Bundle bundle) {

        Intent intent = null;
        //1.待审批
        if ("1".equals(travel_type)) {
            intent = new Intent(context, HMApprovalUnCheckDetail.class);
            intent.putExtras(bundle);
        } else if ("2".equals(travel_type) || "4".equals(travel_type)) {
            //2.通过
            intent = new Intent(context, HMApprovalDetailMain.class);
            intent.putExtras(bundle);
        } else if ("3".equals(travel_type)) {
            //3.驳回
            intent = new Intent(context, HMApprovalDetailRejectMain.class);
            intent.putExtras(bundle);
        }

        return intent;

    }

    /*********************************初始化Bundle*************************************************/
    private Bundle initBundle(Context context, String extrasString, String alertString) {

        // Stays null when any required field is missing, since a JSONException from a getString
        // call skips the construction below.
        Bundle bundle = null;

        try {
            JSONObject jsonObject = new JSONObject(extrasString);
            // txt is a JSON string nested in the extras, and its n_extras object holds the
            // approval fields; every field read with getString must be present.
            String json_txt = jsonObject.getString("txt");
            JSONObject json = new JSONObject(json_txt);
            String n_title = json.getString("n_title");
            JSONObject json_extras = json.getJSONObject("n_extras");
            String travelId = json_extras.getString("travelId");  //行程编码
            String applicant = json_extras.getString("applicant");//申请人

            String estimated_amounts = json_extras.getString("estimated_amounts");

            String travelCity = json_extras.getString("travelCity");   //城市
            String deptId = json_extras.getString("deptId");

            String apprStatus = json_extras.getString("apprStatus"); //审批状态

            String str_id = "";
            String str_applicant = "";
            String[] str_app = null;
            // applicant is split on #, name first and id second: "A#42" gives str_applicant A and
            // str_id 42, and the id is set as both id and userId.
            if (applicant != null) {
                str_app = applicant.split("#");
                str_id = str_app[1];
                str_applicant = str_app[0];
            }


            String startcity = "";
            String endcity = "";

            String[] str_city = null;
            // travelCity follows the same pattern, "X#Y" giving start city X and end city Y.
            if (travelCity != null) {
                str_city = travelCity.split("#");
                startcity = str_city[0];
                endcity = str_city[1];
            }


            String companyId = json_extras.getString("companyId"); //公司ID
            String deptName = json_extras.getString("deptName");
            travelType = json_extras.getString("travelType");
            Log.e("ry_people", str_applicant);
            Log.e("travelId", travelId);
            HMApprovalListInfo info = new HMApprovalListInfo();
            info.setTravel_id(travelId);
            info.setApproved_status(apprStatus);
            info.setTravelType(travelType);
            info.setRy_people(str_applicant);
            info.setId(str_id);
            info.setUserId(str_id);
            info.setStartCity(startcity);
            info.setEndCity(endcity);
            info.setTravelTotal(estimated_amounts);
            info.setJunpStatus("MyReceiver");
            info.setExtrasString(alertString);
            info.setName(deptName);


            // Each of the four saved values below keeps a non-empty value already stored and
            // adopts the payload's value only when the stored one is empty: a saved company_id of
            // 9 stays 9 even if the payload carries 5.
            String save_company_id = (String) HMSPUtils.get(context, "company_id", "");
            if (save_company_id == null || "".equals(save_company_id)) {
                save_company_id = companyId;
            }
            HMSPUtils.put(context, "company_id", save_company_id);

            String save_dept_id = (String) HMSPUtils.get(context, "dept_id", "");
            if (save_dept_id == null || "".equals(save_dept_id)) {
                save_dept_id = deptId;
            }
            HMSPUtils.put(context, "dept_id", save_dept_id);

            String deptNames = (String) HMSPUtils.get(context, "dept_name", "");
            if (deptNames == null || "".equals(deptNames)) {
                deptNames = deptName;
            }
            HMSPUtils.put(context, "dept_name", deptNames);

            String id = (String) HMSPUtils.get(context, "Id", "");
            if (id == null || "".equals(id)) {
                id = str_id;
            }
            HMSPUtils.put(context, "Id", id);


            // The info object reaches the approval screen under the key info as a Serializable.
            bundle = new Bundle();
            bundle.putSerializable("info", info);


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("异常", "111");
        }
        return bundle;
    }


}
