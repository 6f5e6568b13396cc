/*
 * Builds and caches a device identifier, assembles device info JSON, and handles push messages.
 * getDeviceId first reads an id cached in a file on external storage. If there is none, it hashes
 * IMEI plus MAC, or a random UUID, with MD5 and writes the result back to that file. Push handling
 * shares static state: parseJpushExtraJson fills the title, content, id, action and forward URL,
 * which notifiMessageHandle, toForwardH5Page and doFinishedRead read later, so parsing must come
 * before those calls. The other methods are small helpers for version, build fields and dp/px
 * conversion.
 */
package com.example.tripggroup.main.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.Toast;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.receiver.NotificationClickReceiver;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：得到IMIE的方式获取当前设备的deviceId唯一标示
 */
public class GetDeviceIdUtil
{
    /**
     * The cache file path is the external storage root plus CACHE_IMAGE_DIR plus this name; both
     * of these constants start with a slash.
     */
    public static final String       DEVICES_FILE_NAME  = "/DEVICES.in"; // 文件名字
    public static final String       CACHE_IMAGE_DIR    = "/araydevices";// 文件夹名字
    /**
     * Static push fields written by parseJpushExtraJson and extrasJson; they hold the last parsed
     * message until the next one overwrites them.
     */
    public static String     msgTitle;
    public static String     msgContent;
    public static String     mId;
    public static String     mAction;
    public static String     mForwardH5Url;
    /**
     * 功能描述：得到唯一的设备ID
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context)
    {
        // A stored non-empty id wins, so the id stays the same across launches as long as the file
        // survives.
        String deviceIdFromFile = readDeviceID(context);
        StringBuffer buffer = new StringBuffer();
        if (deviceIdFromFile == null || "".equals(deviceIdFromFile))
        {
            String imei = null;
            try
            {
                imei = getIMIEStatus(context);
                if (imei != null)
                {
                    buffer.append(imei);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                // MAC colons are removed before appending, e.g. AA:BB:CC becomes AABBCC; any
                // failure here only skips the MAC part.
                buffer.append(getLocalMac(context).replace(":", ""));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // A UUID is appended whenever the IMEI is missing, even if a MAC was found, and also
            // when nothing was collected, so the text passed to the hash is never empty.
            if (imei == null || buffer.length() <= 0)
            {
                UUID uuid = UUID.randomUUID();
                buffer.append(uuid.toString().replace("-", ""));
            }
            // The result is 32 lowercase hex characters, the MD5 of the collected text.
            String deviceId = getMD5(buffer.toString(), false);
            if (buffer.length() > 0)
            {
                saveDeviceID(deviceId, context);
            }
            return deviceId;
        }
        else
        {
            return deviceIdFromFile;
        }
    }

    /**
     * 功能描述：MD5加密字符串
     *
     * @param s	需要加密的字符串
     * @param upperCase 是否需要转大写
     * @return	返回加密过的MD5字符串
     */
    public static String getMD5(String s, boolean upperCase)
    {
        // Returned empty if hashing throws.
        String value = "";
        try
        {
            // Uses the platform default charset, so the digest of non-ASCII text depends on it.
            byte[] data = s.getBytes();
            // 字节数组转换为 MD5 值
            data = MessageDigest.getInstance("MD5").digest(data);
            value = bytesToHex(data, upperCase);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 功能描述：将字节数组转换为16进制字符串
     * @param
     * @param upperCase 是否需要大写
     * @return	转换过的字符串值
     */
    public static String bytesToHex(byte[] bts, boolean upperCase)
    {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bts.length; i++)
        {
            int v = bts[i];
            // Maps signed bytes to 0–255, e.g. -1 becomes 255 and prints as ff.
            v = v < 0 ? v + 256 : v;
            // Pads single-digit values, e.g. 10 gives 0a, so each byte becomes exactly two
            // characters.
            if (v < 16)
            {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(v));
        }
        if (upperCase)
        {
            return stringBuffer.toString().toUpperCase();
        }
        else
        {
            return stringBuffer.toString().toLowerCase();
        }
    }

    /**
     * 功能描述：得到本地mac地址
     *
     * @param context
     * @return
     */
    private static String getLocalMac(Context context)
    {
        StringBuffer stringBuffer = new StringBuffer();
        try
        {
            // Tries eth1 first and falls back to wlan0; with neither present the MAC part is an
            // empty string.
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null)
            {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null)
            {
                return "";
            }
            byte[] bts = networkInterface.getHardwareAddress();
            for (byte b : bts)
            {
                // %02X on a byte prints its unsigned value, e.g. -1 becomes FF, each followed by a
                // colon; the last colon is trimmed after the loop.
                stringBuffer.append(String.format("%02X:", b));
            }
            if (stringBuffer.length() > 0)
            {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            return stringBuffer.toString();
        } catch (SocketException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 功能描述：得到当前设备的imeistatus
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    private static String getIMIEStatus(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any exception thrown here is caught in getDeviceId, which then leaves the IMEI null and
        // falls back to a UUID.
        String device_id = tm.getDeviceId();
        return device_id;
    }

    /**
     * 功能描述： 得到储存的deviceId
     *
     * @param context
     * @return
     */
    public static String readDeviceID(Context context)
    {
        // Makes sure the cache directory exists; CACHE_IMAGE_DIR has no dot, so createFile calls
        // mkdir for it.
        createFile(CACHE_IMAGE_DIR);
        // getDevicesDir creates an empty file if it is missing, so a first run reads an empty
        // string and getDeviceId then generates a new id.
        File fin = getDevicesDir(context);
        if (fin == null)
        {
            return null;
        }
        FileInputStream inputStream;
        StringBuffer buffer = new StringBuffer();
        try
        {
            inputStream = new FileInputStream(fin);
            InputStreamReader byteStream = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bReader = new BufferedReader(byteStream);// 接受缓冲以提高读写速度
            int read;
            // Reads the whole file character by character; an I/O error returns null, which
            // getDeviceId treats like an empty file.
            while ((read = bReader.read()) > -1)
            {
                buffer.append((char) read);
            }
            bReader.close();
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        return buffer.toString();
    }

    /**
     * 功能描述： 储存得到的deviceId
     *
     * @param deviceId
     * @param context
     * @return
     */
    public static void saveDeviceID(String deviceId, Context context)
    {
        File fout = getDevicesDir(context);
        if (fout == null)
        {
            return;
        }
        OutputStreamWriter outStream;
        try {
            // Overwrites the file with just the id and no newline, so readDeviceID returns it
            // unchanged.
            outStream = new OutputStreamWriter(
                    new FileOutputStream(fout), "UTF-8");
            outStream.write(deviceId);
            outStream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private static File getDevicesDir(Context context)
    {
        File fout = null;
        // Without mounted external storage this returns null, and reading and saving then both do
        // nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            fout = new File(getSDCardPath() + CACHE_IMAGE_DIR + DEVICES_FILE_NAME);

            if (!fout.exists())
            {
                try {
                    fout.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The toast appears whenever the file did not exist beforehand, even if
                // createNewFile threw.
                Toast.makeText(context.getApplicationContext(), "文件创建成功", 3000).show();
            }
        } else
        {
            Toast.makeText(context.getApplicationContext(), "sd卡权限没有开启", 3000).show();
        }
        return fout;
    }

    public static String getSDCardPath()
    {
        return Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 创建目录
     */
    public static void createFile(String path)
    {
        File file = new File(getSDCardPath() + path);
        // A path containing a dot is treated as a file and any other path as a directory; mkdir
        // creates only the last level.
        if (path.indexOf(".") != -1)
        {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("创建了文件");
        } else
        {
            file.mkdir();
            System.out.println("创建了文件夹");
        }
    }



    /**
     * 得到需要用户端的Json数据
     *
     * @param context
     * @return
     */
    public static String getPhoneInfoParams(Context context,String userId) {
        String param = "";
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("channel_name","android");
            paramsJson.put("page_depth", "1");
            paramsJson.put("userid", userId);
            paramsJson.put("mobile_brand", getDeviceBrand());
            paramsJson.put("mobile_model", getSystemModel());
            paramsJson.put("mobile_system_version", getSystemVersion());
            // Calling getDeviceId here may read or create the cache file on external storage.
            paramsJson.put("mobile_serialcode", getDeviceId(context));
            paramsJson.put("application_version",getVersionName(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = paramsJson.toString();
        try {
            // Encoding happens only when the model name contains all four of +, -, . and !; e.g. a
            // model named A+B-C.D! gets URL-encoded JSON, and every other model gets plain JSON.
            // The choice is stored under the deviceplus key.
            if (getSystemModel().contains("+")&&getSystemModel().contains("-") &&getSystemModel().contains(".")&&getSystemModel().contains("!") ){
                param = URLEncoder.encode(jsonString, "utf-8");
                HMSPUtils.put(context,"deviceplus",true);
                Log.e("tagSystemModel","0");
            }else {
                HMSPUtils.put(context,"deviceplus",false);
                param = paramsJson.toString();
                Log.e("tagSystemModel","1"+jsonString);
            }
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the plain JSON is returned instead.
            e.printStackTrace();
            param = paramsJson.toString();
        }
        Log.e("tagJson",param);
        return param;
    }

    /**
     * 获取软件版本
     *
     * @param context
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    /**
     * 获取当前手机系统版本号
     *
     * @return 系统版本号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取品牌
     * @return 品牌名称
     */
    public static String getDeviceBrand(){
        return android.os.Build.BRAND;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param context Context to get resources and device specific display metrics
     *
     * @return The rounded px value equivalent to the given dp value
     */
    public static int convertDpToPixel(Context context,int px){
        // The parameter named px is treated as dp, multiplied by the density and rounded, e.g. 10
        // at density 2.0 gives 20.
        float density=context.getResources().getDisplayMetrics().density;
        return Math.round(px*density);
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param context Context to get resources and device specific display metrics
     *
     * @return A float value to represent dp equivalent to px value
     *
     */
    public static float convertPixelsToDp(Context context,int px) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, e.g. 100 px at 320 dpi gives 50 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;

    }


    /**
     * 极光推送
     * @param content
     */
    public static String parseJpushExtraJson(String content) {
        // Reads the message fields from the nested data object; without it, or on a parse error,
        // the static fields and the returned action keep their previous values.
        try {
            JSONObject jSONObject = new JSONObject(content);
            JSONObject extras = jSONObject.optJSONObject("data");
            if (extras!=null){
                mAction = extras.optString("action");
                // The extras value is itself JSON text holding the forward URL.
                extrasJson(extras.optString("extras"));
                mId = extras.optString("id");
                msgContent = extras.optString("msg_content");
                msgTitle = extras.optString("msg_title");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mAction;
    }

    public static void extrasJson(String content) {
        try {
            // A null or empty extras string leaves mForwardH5Url set from the previous message.
            if (content != null && !content.equals("")) {
                // Removes every backslash before parsing, e.g. {\"url\":\"x\"} becomes
                // {"url":"x"}; this also drops any backslash inside the values.
                content = content.replaceAll("\\\\", "");
                JSONObject jSONObject = new JSONObject(content);
                mForwardH5Url = jSONObject.optString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void toForwardH5Page(Context context, String content) {
        // Marks the message read before navigating, using the mId from the last parse.
        doFinishedRead(context);
        // When currentwebview is true, a sticky closepage event is posted before the new page
        // starts; otherwise the page starts directly.
        boolean isopenwebviewpage = (boolean) HMSPUtils.get(context,"currentwebview",false);
        // Only news and gopage navigate; any other value just marks the message read.
        if (content.equals("news")){
            if (isopenwebviewpage){
                EventBus.getDefault().postSticky("closepage");
                toIntentVueNewsPage(context);
            }else {
                toIntentVueNewsPage(context);
            }
        }else if (content.equals("gopage")){
            if (isopenwebviewpage){
                EventBus.getDefault().postSticky("closepage");
                toIntentVueGoPage(context);
            }else {
                toIntentVueGoPage(context);
            }
        }
    }

    private static void toIntentVueGoPage(Context context) {
            Intent vueRouteViewIntent = new Intent(context, VueRouteViewActivity.class);
            // NEW_TASK lets the activity start from a context that is not an activity, such as a
            // receiver.
            vueRouteViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            vueRouteViewIntent.putExtra("startUrl", mForwardH5Url);
            context.startActivity(vueRouteViewIntent);
    }

    private static void toIntentVueNewsPage(Context context) {
            Intent vueNewsIntent = new Intent(context, VueRouteViewActivity.class);
            vueNewsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // News pages get the message id appended as a query, e.g. URL u and id 7 give u?id=7;
            // gopage uses the URL as is.
            vueNewsIntent.putExtra("startUrl", mForwardH5Url+"?id="+mId);
            Log.e("tagtoForwardH5Page","news"+mForwardH5Url+"?id="+mId);
            context.startActivity(vueNewsIntent);
    }

    /**
     * 推送消息阅读完成调用这个方法
     */
    public static void doFinishedRead(Context context){
        // Posts isread=1 for the current mId to the common server; the reply is ignored in every
        // case.
        HashMap<String, Object> pushGetOrderParams = new HashMap<>();
        pushGetOrderParams.put("isread",  "1");
        pushGetOrderParams.put("id",  mId);
        pushGetOrderParams.put("_tag_",  "InBox.SetRead");
        pushGetOrderParams.put("_version_",  "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(context,
                NewURL_RequestCode.PLANE_SERVER_COMMON,
                pushGetOrderParams,
                new HttpUtil.HttpBack(){
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSucceed(String result) {
                    }
                    @Override
                    public void onFailed(String result) {}
                });
    }

    /**
     * 在状态栏显示推送消息的标题和内容，并使用默认的提示方式；点击通知时发送广播。
     */
    public static void notifiMessageHandle(Context context) {
        //创建NotificationManager
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        Intent intent = new Intent(context,NotificationClickReceiver.class);
        //绑定Intent上广播接收器
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        builder.setContentIntent(pIntent);
        // Title and text come from the last parseJpushExtraJson call.
        builder.setContentTitle(msgTitle);
        builder.setContentText(msgContent);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setAutoCancel(true);
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);

        Notification notification=null;
        // The notification is posted under the fixed id 124, so each new push replaces the
        // previous one rather than stacking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }
        //开启通知栏
        manager.notify(124, notification);
    }

    /**
     * Return the URL and the id from the last parsed push message; both are null before any parse.
     */
    public static String getmForwardH5Url() {
        return mForwardH5Url;
    }

    public static String getmId() {
        return mId;
    }
}
