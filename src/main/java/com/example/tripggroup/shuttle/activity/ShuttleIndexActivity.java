/*
 * Shows the shuttle entry screen with two tappable body areas and a back button, on top of
 * HMBaseActivity, which also gets each click first. On creation the layout is inflated and
 * initView wires the views; initView itself calls initData. initData reads five bundled JSON
 * assets, stores them in the trigp_XP_getCityInfo preferences, and sends three GET requests. Each
 * callback rewrites one key with the local text when the server list is non-empty. initDate,
 * called after initView, does nothing, and pending requests are cancelled in onDestroy.
 */
package com.example.tripggroup.shuttle.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup1.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title:ShuttleIndexActivity</br>
 * Description:班车首层
 */
public class ShuttleIndexActivity extends HMBaseActivity {
    /**
     * 定义各个控件
     */
    private RelativeLayout rlback;
    /**
     * 标题左侧图标
     */
    private ImageView titleLeft;
    /**
     * 标题显示的TextView控件
     */
    private TextView titleCenter;

    /**
     * 航班
     */
    private ImageView rs_air;
    /**
     * 车次
     */
    private ImageView rs_car;
    /**
     * Top and bottom body areas; their clicks reach onClick but take no action there.
     */
    private LinearLayout bodytop;
    private LinearLayout bodybottom;

    /**
     * Raw text of the bundled assets, kept so the request callbacks can store it again and log it.
     */
    String airportObjStr = "";
    String stationObjStr = "";
    String cityObjStr = "";
    String myAirportObjStr = "";
    String myStationObjStr = "";


    private OnButtonDialog onButtonDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views.
        setContentView(R.layout.booking_car);
        initView();
        initDate();
    }

    /* 初始化控件*/
    private void initView() {

        titleLeft = (ImageView) findViewById(R.id.shuttleindex_titleLeft);
        rlback = (RelativeLayout) findViewById(R.id.shuttleindex_rlback);
        titleCenter = (TextView) findViewById(R.id.shuttleindex_titleCenter);
        rs_air=(ImageView) findViewById(R.id.shuttleindex_rs_air);
        rs_car=(ImageView) findViewById(R.id.shuttleindex_rs_car);

        bodytop=(LinearLayout) findViewById(R.id.shuttleindex_bodytop);
        bodybottom=(LinearLayout) findViewById(R.id.shuttleindex_bodybottom);


        // Data loading runs from inside initView, before the click listeners are set.
        initData();



        bodytop.setOnClickListener(this);
        bodybottom.setOnClickListener(this);



        rlback.setOnClickListener(this);
    }

    /**
     * Empty body; the loading happens in initData, which initView calls.
     */
    private void initDate() {

    }
    /**
     * 发送请求可以或者机场，车站的数据结构
     */
    private void initData() {
        // Each asset is read fully in 2048-char chunks. An IOException on any asset stops the
        // rest, so no preferences are written and no request is sent.
        StringBuffer airportStringBuffer=new StringBuffer();
        StringBuffer stationStringBuffer=new StringBuffer();
        StringBuffer cityStringBuffer=new StringBuffer();

        StringBuffer myAirportStringBuffer=new StringBuffer();
        StringBuffer myStationStringBuffer=new StringBuffer();
        try {
            int len;
            InputStream inputStream=getResources().getAssets().open("airport.json");
            InputStreamReader inputStreamReader=new InputStreamReader(inputStream);
            BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
            char[] b=new char[2048];
            while ((len = bufferedReader.read(b))!=-1){
                airportStringBuffer.append(b, 0, len);
            }
            airportObjStr=airportStringBuffer.toString();
            bufferedReader.close();
            inputStreamReader.close();

            inputStream=getResources().getAssets().open("station.json");
            inputStreamReader=new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            b = new char[2048];
            while ((len = bufferedReader.read(b)) != -1) {
                stationStringBuffer.append(b, 0, len);
            }
            stationObjStr = stationStringBuffer.toString();
            bufferedReader.close();
            inputStreamReader.close();

            inputStream = getResources().getAssets().open("newCity.json");
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            b = new char[2048];
            while ((len = bufferedReader.read(b)) != -1) {
                cityStringBuffer.append(b, 0, len);
            }
            cityObjStr = cityStringBuffer.toString();
            bufferedReader.close();
            inputStreamReader.close();
            //把本地机场和车站也存到手机中
            inputStream = getResources().getAssets().open("GetairportList.json");
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            b = new char[2048];
            while ((len = bufferedReader.read(b)) != -1) {
                myAirportStringBuffer.append(b, 0, len);
            }
            myAirportObjStr = myAirportStringBuffer.toString();
            bufferedReader.close();
            inputStreamReader.close();
            //当地车站
            inputStream = getResources().getAssets().open("GetstationList.json");
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            b = new char[2048];
            while ((len = bufferedReader.read(b)) != -1) {
                myStationStringBuffer.append(b, 0, len);
            }
            myStationObjStr = myStationStringBuffer.toString();
            bufferedReader.close();
            inputStreamReader.close();
            //将数据存储到手机中
            SharedPreferences.Editor editor=getSharedPreferences("trigp_XP_getCityInfo",Context.MODE_PRIVATE).edit();
            editor.putString("airportObj",airportObjStr);
            editor.putString("stationObj",stationObjStr);
            editor.putString("cityObj",cityObjStr);
            editor.putString("myAirportObj",myAirportObjStr);
            editor.putString("myStationObj",myStationObjStr);
            editor.commit();//提交数据



            //	获取城市列表
            HMHttpTool.sendGetRequest("http://m.shuttle-host.example/ci/index.php/city/getdata/"+"1", new HMHttpTool.HttpCallbackListener() {
                @Override
                public void onFinish(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        JSONArray jsonArray=jsonObject.getJSONArray("list");
                        if (jsonArray.length()>0) {
                            String airPortStr = cityObjStr;
                            // 列表有数据时日志输出本地数据
                            response = airPortStr;
                            SharedPreferences.Editor editor = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).edit();
                            editor.putString("cityObj", airPortStr);
                            editor.commit();//提交数据
                        }
                    }catch (Exception e){

                    }
                    Log.e("response1",response);
                }
            });

            //	获取机场列表
            HMHttpTool.sendGetRequest("http://m.shuttle-host.example/ci/index.php/city/getdata/"+"2", new HMHttpTool.HttpCallbackListener() {
                @Override
                public void onFinish(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        JSONArray jsonArray=jsonObject.getJSONArray("list");
                        if (jsonArray.length()>0) {
                            String airPortStr = airportObjStr;
                            // 列表有数据时日志输出本地数据
                            response = airPortStr;
                            SharedPreferences.Editor editor = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).edit();
                            editor.putString("airportObj", airPortStr);
                            editor.commit();//提交数据
                        }
                    }catch (Exception e){

                    }
                    Log.e("response2",response);
                }
            });

            //	获取火车站列表
            HMHttpTool.sendGetRequest("http://m.shuttle-host.example/ci/index.php/city/getdata/"+"3", new HMHttpTool.HttpCallbackListener() {
                @Override
                public void onFinish(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        JSONArray jsonArray=jsonObject.getJSONArray("list");
                        if (jsonArray.length()>0) {
                            String stationStr = stationObjStr;
                            // 列表有数据时日志输出本地数据
                            response = stationStr;
                            SharedPreferences.Editor editor = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).edit();
                            editor.putString("stationObj", stationStr);
                            editor.commit();//提交数据
                        }
                    }catch (Exception e){

                    }
                    Log.e("response3",response);
                }
            });

        }catch (IOException e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; after that, only the back area does anything
        // here, closing the screen.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.shuttleindex_rlback:
                finish();
                break;
            case R.id.shuttleindex_bodytop:
                break;
            case R.id.shuttleindex_bodybottom:
                break;
            default:
                break;



        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls HMHttpTool's cancel hook after the base teardown.
        HMHttpTool.cancleHttpPostOrGet();
    }
}
