/*
 * Car-booking home screen: it greets the stored user, shows a server-driven banner and a
 * three-entry service grid, and checks for an unfinished car order each time it resumes. It also
 * shows a first-order popup when the server asks for one. The overridden hooks split the work:
 * views are bound in initView, lists and adapters are built in initData, click handling is wired
 * in setListener, and remote loading happens in setNetwork. Banner entries are kept in adviceList
 * so a tapped position can be mapped back to its link. City, airport and station text is copied
 * from assets into the "trigp_XP_getCityInfo" preferences file, and some of those keys are then
 * rewritten after network replies.
 */
package com.example.tripggroup.reserveCar.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.QueryIntegralRuleFirstModel;
import com.example.tripggroup.hotels.presenter.HttpOnNextListener;
import com.example.tripggroup.hotels.presenter.QueryIntegralRuleFirstPresenter;
import com.example.tripggroup.main.MainPageDialog;
import com.example.tripggroup.main.ShowFirstOrderDialog;
import com.example.tripggroup.main.hm.HMAdviceInfo;
import com.example.tripggroup.main.hm.HMWebActivity;
import com.example.tripggroup.main.hm.loader.GlideLoader;
import com.example.tripggroup.reserveCar.adapter.CarMainAdapter;
import com.example.tripggroup.reserveCar.dialog.SingleDialog;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup1.R;
import com.google.gson.Gson;
import com.yyydjk.library.BannerLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onItemClick(int) is registered only with the banner; the grid gets its own anonymous
 * listener in setListener, so this method never handles grid taps.
 */
public class CarMainActivity extends CarBaseActivity implements BannerLayout.OnBannerItemClickListener, CarMainAdapter.OnItemClickListener {

    private RelativeLayout backLay, userOrderLayout;
    private TextView userNameFont;
    private BannerLayout banner;
    private RecyclerView recyclerView;
    private CarMainAdapter adapter;
    /**
     * Filled by the banner reply in the same order as the image URLs handed to the banner, so
     * banner position i reads entry i.
     */
    private ArrayList<HMAdviceInfo> adviceList  = new ArrayList<>();
    /**
     * The five *ObjStr values hold the raw text of the asset files read in AirportDate. orderCode
     * holds the first unfinished order code from initOrderData, or "" when there is none.
     */
    private String
            userCodeNo = "",
            userCName = "",
            airportObjStr = "",
            stationObjStr = "",
            cityObjStr = "",
            myAirportObjStr = "",
            myStationObjStr = "",
            orderCode = "";;
    /**
     * Built on first need and reused, so repeated setNetwork calls show the same dialog instance.
     */
    private OnButtonDialog onButtonDialog;
    private SingleDialog singleDialog;
    /**
     * Written only by the callbacks passed in Substitute and read as that method's return value.
     */
    private boolean valetFlag = false;
    /**
     * These three fields are set from the first-order reply in listener.
     */
    private boolean isShowFirstOrderPop = false;
    private QueryIntegralRuleFirstModel queryIntegralRuleFirstModel;
    private String showFirstOrderImage = "";

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        // The view is inflated with no parent, and the same view is both set as content and
        // returned to the base class.
        View contentView = getLayoutInflater().inflate(R.layout.activity_car_main, null);
        setContentView(contentView);
        return contentView;
    }

    @Override
    public void initView() {
        backLay = $(R.id.backLay);
        userNameFont = $(R.id.userNameFont);
        banner = $(R.id.banner);
        recyclerView = $(R.id.recyclerView);
        userOrderLayout = $(R.id.userOrderLayout);
    }

    @Override
    public void initData() {
        //取得定位权限
       GetPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", new IsFragmentGet() {
           @Override
           public void get() {

           }
       });
        // Both values default to "" when nothing is stored. userCodeNo is later sent as memCode in
        // initOrderData.
        userCodeNo = (String) HMSPUtils.get(CarMainActivity.this, "user_code", "");
        userCName = (String) HMSPUtils.get(CarMainActivity.this, "cname", "");
        userNameFont.setText("欢迎回来，" + userCName);
        banner.setImageLoader(new GlideLoader());
        // Three columns, which fits the three grid entries (positions 0 to 2) handled in
        // setListener.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CarMainAdapter(this);
        recyclerView.setAdapter(adapter);

        // Runs asynchronously; any popup appears later from listener.
        queryIntegralRuleFirst();
    }

    @Override
    public void setListener() {
        backLay.setOnClickListener(this);
        banner.setOnBannerItemClickListener(this);
        userOrderLayout.setOnClickListener(this);
        // Positions 0 to 2 map to airport transfer, booked car and immediate car. The last two
        // open the same screen and differ only in the PageFlag text. Any other position does
        // nothing.
        adapter.setOnItemClickListener(new CarMainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //0：机场接送    1：预约用车       2：马上用车
                switch (position) {
                    case 0:
                        SimpleActivity(CarPlaneActivity.class);
                        break;
                    case 1:
                        SimpleActivity(CarReserveMainActivity.class,"PageFlag","预约用车");
                        break;
                    case 2:
                        SimpleActivity(CarReserveMainActivity.class,"PageFlag","马上用车");
                        break;
                }
            }
        });
    }

    @Override
    public void setNetwork() {
        // In the mode where Substitute returns true, only a one-button dialog is shown and its
        // confirm closes the page. Otherwise the banner and the city data are loaded.
        if(Substitute()){
            if (onButtonDialog == null) {
                onButtonDialog = new OnButtonDialog(CarMainActivity.this, "暂不支持秘书代订", "确定");
                onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                    @Override
                    public void setSubmitListener(String str) {
                        onButtonDialog.dismiss();
                        finish();
                    }
                });
            }
            onButtonDialog.show(getFragmentManager(), null);
        }else {
            initBannerData();
            AirportDate();
        }

    }

    @Override
    public void onClick(View view) {
        // Calls super first so the base class's own click handling still runs before the two local
        // cases.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backLay:
                finish();
                break;
            case R.id.userOrderLayout:
                SimpleActivity(CarOrderListActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Repeats on every resume, so coming back from an order page checks the unfinished-order
        // state again.
        super.onResume();
        //更新订单信息
        initOrderData();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, HMWebActivity.class);
        // The link is compared with the text "null" because Android's JSONObject.optString returns
        // "null" for a JSON null value. With an empty or "null" link the tap is ignored.
        String next_url = adviceList.get(position).getNext_url();
        if (next_url != null && !"null".equals(next_url) && !"".equals(next_url)) {
            intent.putExtra("url", adviceList.get(position).getNext_url());
            intent.putExtra("page", adviceList.get(position).getTitleName());
            startActivity(intent);
        }
    }

    /**
     * Banner数据更新
     */
    private void initBannerData() {
        HashMap<String, Object> map = new HashMap<>();
        // Query parameters for the banner call; the value meanings are not shown here.
        map.put("type", "4");
        map.put("platform", "0");
        map.put("_tag_", "banner.get");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSucceed(String response) {
                Log.e("CarMain", "Banner respones--->" + response);
                ArrayList<String> list = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("Code");
                    // For this request "1" is the success code. Any other code leaves the banner
                    // and adviceList untouched.
                    if (null != code && code.equals("1")) {
                        JSONArray array = object.optJSONArray("Result");
                        for (int i=0; i<array.length(); i++) {
                            HMAdviceInfo info = new HMAdviceInfo();
                            JSONObject imageObj = array.getJSONObject(i);
                            info.setImgRoute(imageObj.optString("imgRoute"));
                            list.add(imageObj.optString("imgRoute"));
                            info.setUrl(imageObj.optString("url") == null ? "" :
                                    imageObj.optString("url"));
                            info.setType(imageObj.optString("type"));
                            info.setNext_url(imageObj.optString("url") == null ? "" :
                                    imageObj.optString("url"));
                            String title = imageObj.optString("title");
                            // A JSON null title arrives as the text "null" and is stored as ""
                            // instead.
                            if (title == null || "null".equals(title)) {
                                title = "";
                            }
                            info.setTitleName(title);
                            adviceList.add(info);
                        }
                        banner.setViewUrls(list);
                        // With 0 or 1 images auto-play is switched off; for example, a single
                        // image would otherwise keep cycling to itself.
                        if (list.size() < 2) {
                            banner.setAutoPlay(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * 用车订单数据更新
     */
    private void initOrderData() {
        // The progress shown here is hidden on success, on failure and in the catch block.
        showBaseProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("memCode", userCodeNo);
        map.put("_tag_", "Car_PaymentState");
        map.put("_version_", "1.0");
        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSucceed(String response) {
                hideProgressDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // For this request the success code is "0", unlike the banner's "1". Only the
                    // first Result entry is read, so with two pending orders only the first code
                    // is kept.
                    if ("0".equals(object.optString("Code"))) {
                        orderCode = "";
                        JSONArray array = object.optJSONArray("Result");
                        if (array.length() > 0) {
                            JSONObject resultObj = array.optJSONObject(0);
                            orderCode = resultObj.optString("order_code");
                        }
                    }

                    // orderCode is cleared on each successful reply, so the prompt only comes back
                    // while the server still reports an order. isFinishing keeps the dialog off a
                    // closing page.
                    if (!TextUtils.isEmpty(orderCode) && !isFinishing()) {
                        // The dialog and its listener are created once. The listener reads the
                        // orderCode field when it is clicked, so it uses the latest code and not
                        // the code from the first reply.
                        if (singleDialog == null) {
                            singleDialog = new SingleDialog(CarMainActivity.this, "有未完成订单，是否进入？", "确定");
                            singleDialog.setOneSubmitListener(new SingleDialog.OneSubmitListener() {
                                @Override
                                public void setSubmitListener(String str) {
                                    singleDialog.dismiss();
                                    // When the dialog reports "canel", the order details page
                                    // opens with the order code and this class's simple name. Any
                                    // other value closes this page.
                                    if ("canel".equals(str)) {
                                        startActivity(new Intent(CarMainActivity.this, CarDetailsActivity.class)
                                                .putExtra("SubOrderCode", orderCode).putExtra("Activity", CarMainActivity.this.getClass().getSimpleName()));
                                    }else {
                                        finish();
                                    }
                                }
                            });
                        }
                        singleDialog.show(getFragmentManager(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }

            }
            @Override
            public void onFailed(String error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 获取所有城市，机场，车站信息
     */
    private void AirportDate() {
        // One buffer per asset file; each buffer becomes the matching field below.
        StringBuffer airportStrBuffer = new StringBuffer();
        StringBuffer stationStrBuffer = new StringBuffer();
        StringBuffer cityStrBuffer = new StringBuffer();
        StringBuffer myAirportStrBuffer = new StringBuffer();
        StringBuffer myStationStrBuffer = new StringBuffer();
        try {
            //******机场数据
            InputStreamReader airportInputStreamReader = new InputStreamReader(
                    getResources().getAssets().open("airport.json"));
            BufferedReader airportBufReader = new BufferedReader(airportInputStreamReader);
            // Reads in 2048-character chunks. Only airportLen characters are appended, so a short
            // last chunk adds no leftover characters from the previous read. The same pattern
            // repeats for the other four files.
            char[] airportCh = new char[2048];
            int airportLen;
            while ((airportLen = airportBufReader.read(airportCh)) != -1) {
                airportStrBuffer.append(airportCh, 0, airportLen);
            }
            airportObjStr = airportStrBuffer.toString();
            airportBufReader.close();
            airportInputStreamReader.close();
            //******火车站数据
            InputStreamReader stationInputStreamReader = new InputStreamReader(
                    getResources().getAssets().open("station.json"));
            BufferedReader stationBufReader = new BufferedReader(stationInputStreamReader);
            char[] stationCh = new char[2048];
            int stationLen;
            while ((stationLen = stationBufReader.read(stationCh)) != -1) {
                stationStrBuffer.append(stationCh, 0, stationLen);
            }
            stationObjStr = stationStrBuffer.toString();
            stationBufReader.close();
            stationInputStreamReader.close();
            //******城市数据
            InputStreamReader cityInputStreamReader = new InputStreamReader(
                    getResources().getAssets().open("newCity.json"));
            BufferedReader cityBufReader = new BufferedReader(cityInputStreamReader);
            char[] cityCh = new char[2048];
            int cityLen;
            while ((cityLen = cityBufReader.read(cityCh)) != -1) {
                cityStrBuffer.append(cityCh, 0, cityLen);
            }
            cityObjStr = cityStrBuffer.toString();
            cityBufReader.close();
            cityInputStreamReader.close();
            //******我的机场数据
            InputStreamReader airportIsr = new InputStreamReader(
                    getResources().getAssets().open("GetairportList.json"));
            BufferedReader airportBufR = new BufferedReader(airportIsr);
            char[] airp = new char[2048];
            int airpLen;
            while ((airpLen = airportBufR.read(airp)) != -1) {
                myAirportStrBuffer.append(airp, 0, airpLen);
            }
            myAirportObjStr = myAirportStrBuffer.toString();
            airportBufR.close();
            airportIsr.close();

            //******我的车站数据
            InputStreamReader stationIsr = new InputStreamReader(
                    getResources().getAssets().open("GetstationList.json"));
            BufferedReader stationBufR = new BufferedReader(stationIsr);
            char[] sta = new char[2048];
            int staLen;
            while ((staLen = stationBufR.read(sta)) != -1) {
                myStationStrBuffer.append(sta, 0, staLen);
            }
            myStationObjStr = myStationStrBuffer.toString();
            stationBufR.close();
            stationIsr.close();
            //**********存入数据*********
            SharedPreferences preferences = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorCity = preferences.edit();
            //数据存储name:value模式
            editorCity.putString("airportObj", airportObjStr);
            editorCity.putString("stationObj", stationObjStr);
            editorCity.putString("cityObj", cityObjStr);
            editorCity.putString("myAirportObj", myAirportObjStr);
            editorCity.putString("myStationObj", myStationObjStr);
            editorCity.commit();  //一定要有这句表示要进行数据提交，否则数据不会保存

            //**********网络获取***********
            HttpUtil.sendGetRequest(this, "http://m.travel-app.example/ci/index.php/city/getdata/1", new HttpUtil.HttpBack() {
                @Override
                public void onStart() {

                }
                @Override
                public void onSucceed(String response) {
                    Log.e("response1", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray list = object.getJSONArray("list");
                        if (list.length() > 0) {
                            // This local copy hides the field and holds the fetched reply.
                            String cityObjStr = response;

                            SharedPreferences preferences = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor airportEditor = preferences.edit();
                            airportEditor.putString("cityObj", cityObjStr);
                            airportEditor.commit();
                        }
                    } catch (Exception e) {

                    }
                }
                @Override
                public void onFailed(String error) {
                    LogUtils.e(error);
                }
            });

            HttpUtil.sendGetRequest(this, "http://m.travel-app.example/ci/index.php/city/getdata/2", new HttpUtil.HttpBack() {
                @Override
                public void onStart() {

                }
                @Override
                public void onSucceed(String response) {
                    Log.e("response2", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray list = object.getJSONArray("list");
                        if (list.length() > 0) {
                            // This reads the field through CarMainActivity.this, so the value
                            // written under airportObj is the asset text loaded above, not this
                            // reply.
                            String airportObjStr = CarMainActivity.this.airportObjStr;
                            SharedPreferences preferences = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor stationEditor = preferences.edit();
                            stationEditor.putString("airportObj", airportObjStr);
                            stationEditor.commit();
                        }
                    } catch (Exception e) {

                    }
                }
                @Override
                public void onFailed(String error) {
                    LogUtils.e(error);
                }
            });

            HttpUtil.sendGetRequest(this, "http://m.travel-app.example/ci/index.php/city/getdata/3", new HttpUtil.HttpBack() {
                @Override
                public void onStart() {

                }
                @Override
                public void onSucceed(String response) {
                    Log.e("response3", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray list = object.getJSONArray("list");
                        if (list.length() > 0) {
                            // As in the previous handler, the field's asset text is what gets
                            // written under stationObj.
                            String stationObjStr = CarMainActivity.this.stationObjStr;
                            SharedPreferences preferences = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor stationEditor = preferences.edit();
                            stationEditor.putString("stationObj", stationObjStr);
                            stationEditor.commit();
                        }
                    } catch (Exception e) {

                    }

                }
                @Override
                public void onFailed(String error) {
                    LogUtils.e(error);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否为秘书代订模式
     */
    private boolean Substitute(){
        // The callbacks only set valetFlag. The method returns whatever valetFlag holds once
        // obtainModelState returns.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {

            @Override
            public void valetModelBack(ValetModel valetModel) {
                valetFlag = true;
            }

            @Override
            public void CommonModeBack() {
                valetFlag = false;
            }
        });

        return valetFlag;

    }

    /**
     * 是否弹出新人登录
     */

    public void queryIntegralRuleFirst() {

        // company_id and user_code come from HMSPUtils and default to "" when nothing is stored.
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", "Android");//来源
        map.put("clientId", (String) HMSPUtils.get(this, "company_id", "")); //企业id
        map.put("member", (String) HMSPUtils.get(this, "user_code", "")); //用户id
        map.put("_tag_", "Query_Integral_Rule_First");
        map.put("_version_", "1.0");

        // The presenter sends the request and hands the raw reply string to listener.onNext.
        QueryIntegralRuleFirstPresenter<String> presenter = new QueryIntegralRuleFirstPresenter(CarMainActivity.this, listener);
        presenter.queryIntegralRuleFirst(NewURL_RequestCode.PLANE_SERVER_COMMON, map);
    }


    /**
     * Only statusCode 200 is acted on. ispush equal to 1 turns the popup on, and a null image
     * becomes "" before it reaches showFirstOrderDialog.
     */
    HttpOnNextListener listener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            queryIntegralRuleFirstModel = new Gson().fromJson(s, QueryIntegralRuleFirstModel.class);
            if (queryIntegralRuleFirstModel.getStatusCode() == 200) {
                isShowFirstOrderPop = queryIntegralRuleFirstModel.getData().getIspush() == 1 ? true : false;
                showFirstOrderImage = queryIntegralRuleFirstModel.getData().getImage() == null ? "" : queryIntegralRuleFirstModel.getData().getImage();
                showFirstOrderDialog(isShowFirstOrderPop, showFirstOrderImage);
            }
        }
    };


    /**
     * 是否显示新人首单弹窗
     * true 开启
     * false 关闭
     */
    public void showFirstOrderDialog(boolean isShow, String url) {
        // When isShow is false nothing happens. When it is true, ShowFirstOrderDialog appears
        // first, and MainPageDialog with the image URL opens only after that dialog is dismissed,
        // so the two never show at once.
        if (isShow) {
            ShowFirstOrderDialog showFirstOrderDialog = new ShowFirstOrderDialog(this);
            showFirstOrderDialog.show(getFragmentManager(), "");
            showFirstOrderDialog.setOnDialogDismisListener(new ShowFirstOrderDialog.OnDialogDismisListener() {
                @Override
                public void onDismiss() {
                    new MainPageDialog(CarMainActivity.this, url).show(getFragmentManager(), "");
                }
            });
        }
    }


}
