/*
 * Hosts a hybrid web page and links it to native screens. onCreate copies company, department,
 * user and trip values from the launching intent into fields. Later "init" requests from the page
 * read those fields back. A "selectedFlight" event either opens a native module screen or opens
 * the flight picker. For the picker, a static callback in HMPublicMethod carries the chosen flight
 * back to the same frame as a flightCall JavaScript call. A "downLoad" request saves a URL's
 * content into the app's private data directory and reports the result to the page.
 */
package com.example.tripggroup.apicloud.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup.account.activity.HMAccountActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.hotels.activity.HotelMainActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.main.util.LoginUtils;
import com.example.tripggroup.plane.activity.PlaneActivity;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.shuttle.activity.ChooseFlightActivity;
import com.example.tripggroup.shuttle.model.FlightOrderModel;
import com.example.tripggroup.trainsection.activity.NewTrainMainActivity;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields below hold values read once in onCreate. They are then read by init, so a page that calls
 * init before onCreate has finished would see nulls.
 */
public class GiveOrganFrameWindow extends ExternalActivity {

    private String company_id; //公司ID
    private String company_name; //公司名称
    private String dept_id;//部门ID
    private String dept_name;//部门名称
    private String user_id; //用户ID
    private String user_code; //用户工号
    private String full_name; //用户姓名
    private TextView mProgress;
    private String flightOrderCodestr; //机票行程码
    private String SettlementNO; //消费账单号
    private String sex; //性别
    private UZModuleContext moduleContext;

    /**
     * Set first thing in onCreate. downloadFile1 uses it to get the package name for the save
     * path.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent has no extras, getExtras() returns null and the first line throws. The
            // catch then leaves every field null. A throw part-way leaves only the later fields
            // null.
            try {
                company_id = intent.getExtras().getString("company_id"); //获取公司ID
                company_name = intent.getExtras().getString("company_name"); //获取公司名称
                dept_id = intent.getExtras().getString("dept_id"); //获取部门ID
                dept_name = intent.getExtras().getString("dept_name");//获取部门名称
                user_id = intent.getExtras().getString("Id"); //用户ID
                user_code = intent.getExtras().getString("user_code"); //用户工号
                // The two-argument getString falls back to the saved "cname" only when the key is
                // absent or null. An empty string passed in is kept.
                full_name = intent.getExtras().getString("full_name", getSharedPreferences("keys", MODE_PRIVATE).getString("cname", "")); //用户姓名，未传时取登录用户的姓名
                flightOrderCodestr = intent.getExtras().getString("flightOrderCodestr"); //行程码
                SettlementNO = intent.getExtras().getString("settlementNO");
                sex = intent.getExtras().getString("sex"); //获取用户性别
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A red text label is created hidden and laid over the existing content without replacing
        // it.
        mProgress = new TextView(this);
        mProgress.setTextColor(Color.RED);
        mProgress.setTextSize(20);
        mProgress.setVisibility(View.GONE);
        addContentView(mProgress, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bindSomething();

        // Both requests share request code 1 from REQUEST_EXTERNAL_STORAGE.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                REQUEST_EXTERNAL_STORAGE);
        //将当前的activity添加到主集合中
        HMCommon.mainList.add(this);
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read only by verifyStoragePermissions, which requests read and write together.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Turns any value into a JavaScript string literal. The value is escaped and wrapped in double
     * quotes, so text holding a quote cannot end the argument early. A null becomes the quoted
     * text "null", not JavaScript null.
     */
    private static String jsArg(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Registers page event handlers by event name. Each name is matched against what the page
     * sends.
     */
    private void bindSomething() {
        // Accepted with an empty handler, so this event has no effect here.
        addHtml5EventListener(new Html5EventListener("selectSearchInfo") {

            @Override
            public void onReceive(WebViewProvider wvp, Object receivedData) {

            }
        });
        // The payload is parsed as JSON holding "navigtion" (spelled that way) and "selectedDate".
        // The value of "navigtion" picks the native screen.
        addHtml5EventListener(new Html5EventListener("selectedFlight") {
            @Override
            public void onReceive(final WebViewProvider wvp, Object receivedData) {
                String navigtion = "";
                String selectedDate = "";
                // If parsing fails, navigtion stays "" and no branch below runs. If only
                // selectedDate is missing, navigtion is already set, so the branch still runs with
                // an empty date.
                try {
                    JSONObject jsonData = new JSONObject(receivedData + "");
                    navigtion = jsonData.getString("navigtion");
                    selectedDate = jsonData.getString("selectedDate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (navigtion.equals("selectedFlight")) {

                    Intent intent = new Intent(GiveOrganFrameWindow.this, ChooseFlightActivity.class);
                    intent.putExtra("selectedDate", selectedDate);
                    startActivity(intent);
                    // Stored in a single static slot after the picker starts. A second
                    // selectedFlight event replaces the earlier callback. The callback keeps wvp,
                    // so the result returns to the frame that asked for it.
                    HMPublicMethod.carCallBack = new HMPublicMethod.CarCallBack() {
                        @Override
                        public void doResult(FlightOrderModel model) {
                            String fNo = model.getFNo();
                            String depDate = model.getDepDate();
                            String arrDate = model.getArrDate();
                            String depTime = model.getDepTime();
                            String arrTime = model.getArrTime();
                            String carrier = model.getCarrier();
                            String carrierName = model.getCarrierName();
                            String carrierFName = model.getCarrierFName();
                            String depCity = model.getDepCity();
                            String depCityName = model.getDepCityName();
                            String depCityFName = model.getDepCityFName();
                            String arrCity = model.getArrCity();
                            String arrCityName = model.getArrCityName();
                            String arrCityFName = model.getArrCityFName();
                            String depTower = model.getDepTower(); //起飞航站楼描述
                            String arrTower = model.getArrTower(); //到达航站楼描述
                            String winName = wvp.getWinName();
                            String frameName = wvp.getName();
                            // Calls the page's flightCall with sixteen quoted arguments in this
                            // fixed order. Flight number, dates and times come first, then
                            // carrier, departure city and arrival city (code, name, full name
                            // each), then the two terminal descriptions. The page function must
                            // take them in the same order.
                            wvp.loadUrl("javascript:flightCall(" + jsArg(fNo) + "," + jsArg(depDate) + "," + jsArg(arrDate) + "," + jsArg(depTime) + "," + jsArg(arrTime) + "," + jsArg(carrier) + "," + jsArg(carrierName) + "," +
                                    jsArg(carrierFName) + "," + jsArg(depCity) + "," + jsArg(depCityName) + "," + jsArg(depCityFName) + "," + jsArg(arrCity) + "," + jsArg(arrCityName) + "," + jsArg(arrCityFName) + "," + jsArg(depTower) + "," + jsArg(arrTower) + ")");

                        }
                    };
                } else if (navigtion.equals("home")) {
                    // Each remaining navigtion value opens one native screen. An unknown value
                    // does nothing.
                    startActivity(new Intent(GiveOrganFrameWindow.this, HMMainActivity.class));
                } else if (navigtion.equals("airport")) {
                    startActivity(new Intent(GiveOrganFrameWindow.this, PlaneActivity.class));
                } else if (navigtion.equals("hotel")) {
                    startActivity(new Intent(GiveOrganFrameWindow.this, HotelMainActivity.class));
                } else if (navigtion.equals("car")) {
                    startActivity(new Intent(GiveOrganFrameWindow.this, CarMainActivity.class));
                } else if (navigtion.equals("train")) {
                    startActivity(new Intent(GiveOrganFrameWindow.this, NewTrainMainActivity.class));
                } else if (navigtion.equals("financeList")) {
                    startActivity(new Intent(GiveOrganFrameWindow.this, HMAccountActivity.class));
                } else if (navigtion.equals("quitExit")) {
                    LoginUtils.quitLoginOperate(GiveOrganFrameWindow.this, false, "");
                }
            }
        });
    }

    /**
     * Dispatches page requests by "name", with "extra" carrying the arguments. Returns true for
     * every name, including names handled by neither branch.
     */
    @Override
    protected boolean onHtml5AccessRequest(WebViewProvider wvp,
            UZModuleContext moduleContext) {
        String name = moduleContext.optString("name");
        JSONObject extra = moduleContext.optJSONObject("extra");
        //自定义二方模块调用，name为二方模块的name，extra为所需要传入的参数带回
        if (name.equals("init")) {
            init(extra, moduleContext);
        } else if (name.equals("downLoad")) {
            JSONObject novice = new JSONObject();
            try {
                // If extra has no "urlStr", the JSONException is caught here and the page gets no
                // reply.
                String url = extra.getString("urlStr");
                downloadFile1(url, moduleContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Replies once with the cached intent values plus "cnname" from the "keys" preferences.
     * org.json's put with a null value removes the key, so values absent from the intent are
     * simply missing from the reply.
     */
    public void init(JSONObject extra, UZModuleContext moduleContext) {
        String cname = this.getSharedPreferences("keys", MODE_PRIVATE).getString("cname", "");
        JSONObject backValue = new JSONObject();
        try {
            backValue.put("cnname", cname);
            backValue.put("company_id", company_id);
            backValue.put("company_name", company_name);
            backValue.put("dept_id", dept_id);
            backValue.put("dept_name", dept_name);
            backValue.put("user_id", user_id);
            backValue.put("user_code", user_code);
            backValue.put("full_name", full_name);
            backValue.put("flightOrderCodestr", flightOrderCodestr);
            backValue.put("SettlementNO", SettlementNO);
            backValue.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(backValue, true);
    }

    /**
     * Reads every field declared on the object's own runtime class, including private and static
     * ones but not inherited ones. Each field name becomes a key. setAccessible lets private
     * fields be read.
     */
    public Map<String, Object> Obj2Map(Object object) throws Exception {

        Map<String, Object> map = new HashMap<String, Object>();

        Field[] declaredFields = object.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            map.put(field.getName(), field.get(object));
        }

        return map;
    }

    /**
     * Saves the response into the app's data directory under the text after the last "/". For
     * example, a URL ending in /files/report.pdf is saved as report.pdf. A query string stays part
     * of the name. Every outcome is reported through success() with a "message" field.
     */
    public void downloadFile1(String urlStr, UZModuleContext moduleContext) throws JSONException {
        JSONObject novice = new JSONObject();
        InputStream inputStream = null;
        BufferedInputStream bis = null;
        FileOutputStream outputStream = null;
        try {
            String dirPath = "";
            // Environment.getDataDirectory() is normally /data, giving /data/data/<package>.
            String path = Environment.getDataDirectory() + "/data/" + context.getPackageName();
            Log.i("DOWNLOAD", "startTime=" + System.currentTimeMillis());
            int lastSlashIndex = urlStr.lastIndexOf("/");
            String fileName = urlStr.substring(lastSlashIndex + 1);
            URL connUrl = new URL(urlStr);
            URLConnection conn = connUrl.openConnection();
            HttpURLConnection httpConnection = null;
            // Only http and https connections are HttpURLConnection. Other schemes throw
            // ClassCastException and end up in the failure reply below.
            httpConnection = (HttpURLConnection) conn;
            //打开连接
            httpConnection.connect();
            //做一些和文件有关的工作，如建立文件夹之类的
            File dirFile = new File(path);
            // mkdir creates only the last level, which is enough because the parent app directory
            // already exists.
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            dirPath = dirFile.getPath();
            File file = new File(dirPath, fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            //构建文件
            File souPath = createFile(dirFile.getPath() + "/" + fileName);
            //构建输出流
            outputStream = new FileOutputStream(dirPath + "/" + fileName);
            //连接成功时
            if (httpConnection.getResponseCode() == 200) {
                //构建输入流，存储从网络获取的文件数据
                inputStream = conn.getInputStream();
                bis = new BufferedInputStream(inputStream);
                // Reads in 1024-byte chunks and writes only len bytes, since a read can return a
                // partial chunk. A 2500-byte body is written as 1024, 1024 and 452.
                byte[] buffer = new byte[1024];
                int len = 0;
                //循环读取数据
                while ((len = bis.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);

                }
                // Closed before replying, so the file is complete when the page uses savePath.
                outputStream.close();
                inputStream.close();
                bis.close();

                novice.put("message", "下载成功");
                // Built from path, which gives the same text as dirPath because File keeps the
                // path as given.
                novice.put("savePath", path + "/" + fileName);
                moduleContext.success(novice, true);
            } else {  //失败
                // The output stream was opened before the status check, so a non-200 reply leaves
                // a zero-length file with that name. Any earlier file of that name is overwritten.
                novice.put("message", "下载失败");
                moduleContext.success(novice, true);
            }
        } catch (Exception e) {
            // Bad URLs, network errors, I/O errors and the cast failure all give the same failure
            // message. The page can tell failure from success only by the message text.
            Log.e("DOWNLOAD", "error: " + e.getMessage(), e);
            novice.put("message", "下载失败");
            moduleContext.success(novice, true);
        }
    }

    /**
     * Creates an empty file if none exists. An existing file or an IOException is ignored, and the
     * File is returned either way.
     */
    public File createFile(String souPath) {
        File initPath = new File(souPath);
        try {
            initPath.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return initPath;
    }

    /**
     * Checks only the write permission. When it is missing, both read and write are requested
     * together.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
