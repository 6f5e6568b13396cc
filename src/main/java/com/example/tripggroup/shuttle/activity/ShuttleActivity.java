/*
 * Hosts the shuttle home screen. A radio group switches between a flight fragment and a station
 * fragment inside one container, and the title bar shows whether valet-booking mode is on. On
 * creation the layout is inflated, views and listeners are wired, and the plane fragment is
 * attached if the fragment manager does not already hold it. Five bundled JSON assets are then
 * read and stored in the trigp_XP_getCityInfo preferences, and three GET requests follow; each
 * callback, on a non-empty list array, rewrites one preference key with the locally read string.
 * mShowFragment and TAG track the visible fragment, so switchPages can hide it and
 * onActivityResult can forward results to it.
 */
package com.example.tripggroup.shuttle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.example.tripggroup.main.hm.HMAdviceInfo;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.main.hm.HMWebActivity;
import com.example.tripggroup.shuttle.fragment.ShuttlePlaneFragment;
import com.example.tripggroup.shuttle.fragment.ShuttleStationFragment;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.yyydjk.library.BannerLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班车模块首页
 */

public class ShuttleActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener,
        ShuttlePlaneFragment.PlanesSwitch,
        ShuttleStationFragment.TrainSwitch,
        BannerLayout.OnBannerItemClickListener {

    /**
     * 是否处于代订模式
     */
    public static boolean valetFlag;

    /**
     * 两个option切换的按钮
     **/
    private RadioGroup shuttleGroup;
    private RadioButton shuttlePlane, shuttleTrain;
    /**
     * Fragment跳转容器
     **/
    private Fragment mShowFragment;
    /**
     * 定制消息
     **/
    private int mCustomVariable;

    /**
     * 定义值 判断 申请子账号 权限
     */
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;

    /**
     * 定义O 返回按钮
     */
    private RelativeLayout mRlBack;
    /**
     * 定义正式预定申请按钮
     */
    private Button shuttleBook;
    /**
     * 顶部订单按钮
     */
    private RelativeLayout orderLayout;
    /**
     * 返回按钮
     */
    private ImageView back;
    /**
     * 代订模式标题栏
     */
    private ValetBookingTitleLayout valetBookingTitleLayout;

    /**
     * Raw text of the bundled assets, filled by initDate. The network callbacks read these fields
     * again and re-store these local strings, not the response body.
     */
    String airportObjStr = "";
    String stationObjStr = "";
    String cityObjStr = "";
    String myAirportObjStr = "";
    String myStationObjStr = "";

    /**
     * Tag of the fragment currently shown. onCheckedChanged updates it and onActivityResult uses
     * it to find the fragment that receives results. It starts as the plane tag to match the
     * fragment added in initView.
     */
    private String TAG = ShuttlePlaneFragment.TAG;
    /**
     * Company header frame, looked up through another module's resource ids and made visible in
     * initView.
     */
    private FrameLayout title_company;
    /**
     * 所有轮播图列表
     */
    private static ArrayList<HMAdviceInfo> bannerList = new ArrayList<>();
    /**
     * 商家首页轮播图
     */
    private BannerLayout banner;
    /**
     * 轮播图布局类
     */
    private RelativeLayout banner_layout = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // On first launch savedInstanceState is null and mCustomVariable stays 0; a bundle without
        // the key also yields 0.
        if (savedInstanceState != null) {
            mCustomVariable = savedInstanceState.getInt("variable", 0);
        }
        // The content view must be set before initView, since every findViewById there resolves
        // against this layout.
        setContentView(R.layout.activity_shuttle_activity);
        initView();
        initDate();

    }

    // 该方法在Activity销毁之前调用
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Uses the same "variable" key that onCreate reads back.
        outState.putInt("variable", mCustomVariable);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //公司头布局--添加权限管理
        title_company = (FrameLayout) findViewById(com.example.httplib.R.id.title_company);
        // The banner area starts hidden, while title_company is shown instead.
        banner_layout = (RelativeLayout) findViewById(R.id.banner_layout);
        banner_layout.setVisibility(View.GONE);
        title_company.setVisibility(View.VISIBLE);

        shuttleGroup = (RadioGroup) findViewById(R.id.shuttleGroup);
        shuttlePlane = (RadioButton) findViewById(R.id.shuttlePlane);
        shuttleTrain = (RadioButton) findViewById(R.id.shuttleTrain);
        shuttleBook = (Button) findViewById(R.id.shuttleBook);
        //底部申请按钮点击事件
        shuttleBook.setOnClickListener(this);
        //订单列表按钮
        orderLayout = (RelativeLayout) findViewById(R.id.orderLayout);
        //返回按钮
        mRlBack = (RelativeLayout) findViewById(R.id.rlback);
        // 返回按钮
        back = (ImageView) findViewById(R.id.back);
        //title
        valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.valetBookingTitleLayout);

        //设置监听事件
        orderLayout.setOnClickListener(this);
        // Checking either radio button triggers onCheckedChanged, which recolors the tabs and
        // swaps fragments.
        shuttleGroup.setOnCheckedChangeListener(this);
        mRlBack.setOnClickListener(this);
        back.setOnClickListener(this);

        //获取值机模式
        ValetBookingUtils.openOrdinary().obtainModelState(ShuttleActivity.this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel value) {
                // Valet mode shows the valet title bar and sets valetFlag; the flag is static, so
                // it is shared across instances rather than held per screen.
                valetBookingTitleLayout.animVISIBLE();
                valetFlag = true;
            }

            @Override
            public void CommonModeBack() {
                // Ordinary mode hides the valet title and clears the same static flag.
                valetBookingTitleLayout.animGONE();
                valetFlag = false;
            }
        });

        //Fragment操作
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The plane fragment is added only when the fragment manager does not already hold one
        // under the same tag, e.g. after recreation.
        mShowFragment = fragmentManager.findFragmentByTag(ShuttlePlaneFragment.TAG);
        if (mShowFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mShowFragment = new ShuttlePlaneFragment();
            // Added under its TAG so that switchPages and onActivityResult can later find it with
            // findFragmentByTag.
            fragmentTransaction.add(R.id.fragmentLay, mShowFragment, ShuttlePlaneFragment.TAG);
            fragmentTransaction.commit();
        }

    }

    /**
     * 读取本地城市、机场、车站数据并存储，再请求城市数据接口
     */
    private void initDate() {
        // One buffer per asset. Each asset is read fully before its string is assigned, and a
        // failure on any asset jumps to the catch, skipping every later read, the preference write
        // and all three requests.
        StringBuffer airportStringBuffer = new StringBuffer();
        StringBuffer stationStringBuffer = new StringBuffer();
        StringBuffer cityStringBuffer = new StringBuffer();

        StringBuffer myAirportStringBuffer = new StringBuffer();
        StringBuffer myStationStringBuffer = new StringBuffer();
        try {
            int len;
            // Reads in 2048-char chunks. append(b, 0, len) copies only the chars filled by each
            // read, so a short last chunk adds no leftover chars from the previous one. The reader
            // uses the default charset.
            InputStream inputStream = getResources().getAssets().open("airport.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            char[] b = new char[2048];
            while ((len = bufferedReader.read(b)) != -1) {
                airportStringBuffer.append(b, 0, len);
            }
            airportObjStr = airportStringBuffer.toString();
            // Closing the BufferedReader also closes the wrapped reader and asset stream; the next
            // asset reuses the same variables.
            bufferedReader.close();
            inputStreamReader.close();
            inputStream = getResources().getAssets().open("station.json");
            inputStreamReader = new InputStreamReader(inputStream);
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
            SharedPreferences.Editor editor = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).edit();
            editor.putString("airportObj", airportObjStr);
            editor.putString("stationObj", stationObjStr);
            editor.putString("cityObj", cityObjStr);
            editor.putString("myAirportObj", myAirportObjStr);
            editor.putString("myStationObj", myStationObjStr);
            editor.commit();//提交数据

            //	获取城市列表
            HttpUtil.sendGetRequest(ShuttleActivity.this, "http://m.shuttle-host.example/ci/index.php/city/getdata/" + "1", new HttpUtil.HttpBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucceed(String response) {
                    Log.e("response1", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // For example, a body whose list has one entry leads to the same cityObj
                        // string being committed again, while an empty list leaves preferences
                        // untouched.
                        if (jsonArray.length() > 0) {
                            String airPortStr = cityObjStr;
                            SharedPreferences.Editor editor = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).edit();
                            editor.putString("cityObj", airPortStr);
                            editor.commit();//提交数据
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailed(String errorInfo) {
                    // Failures are only logged, and the values committed above remain.
                    LogUtils.e(errorInfo);
                }
            });

            //	获取机场列表
            HttpUtil.sendGetRequest(ShuttleActivity.this, "http://m.shuttle-host.example/ci/index.php/city/getdata/" + "2", new HttpUtil.HttpBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucceed(String response) {
                    Log.e("response2", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            String airPortStr = airportObjStr;
                            SharedPreferences.Editor editor = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).edit();
                            editor.putString("airportObj", airPortStr);
                            editor.commit();//提交数据
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailed(String errorInfo) {
                    LogUtils.e(errorInfo);
                }
            });

            //	获取火车站列表
            HttpUtil.sendGetRequest(ShuttleActivity.this, "http://m.shuttle-host.example/ci/index.php/city/getdata/" + "3", new HttpUtil.HttpBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucceed(String response) {
                    Log.e("response3", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            String stationStr = stationObjStr;
                            SharedPreferences.Editor editor = getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).edit();
                            editor.putString("stationObj", stationStr);
                            editor.commit();//提交数据
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailed(String errorInfo) {
                    LogUtils.e(errorInfo);
                }
            });
        } catch (IOException e) {
            // An asset read failure is only printed. Fields read before it keep their text, but
            // nothing is stored and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.back:
                //返回到最开始的页面
                //获取来源跳来的来源
                //0，代表自己商旅外部的，一律返回到主页面
                //通过订单列表跳来的直接关闭
                if (getIntent().getIntExtra("orderFlag", -1) == 0) {
                    startActivity(new Intent(ShuttleActivity.this, HMMainActivity.class));
                }
                finish();
                break;
            case R.id.orderLayout:
                //订车记录跳转
                startActivity(new Intent(ShuttleActivity.this, CarOrderListActivity.class));
                break;

            case R.id.shuttleBook:
                // The apply button only shows a toast, and no booking flow starts from here.
                ToaskUtils.showToast("该功能正在开发中,敬请期待");

                break;
        }

    }

    /**
     * 监听请求权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 8 is handled, and other codes have no effect. An empty grantResults
        // array counts as denied, because the length check fails before index 0 is read.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功
                    ToaskUtils.showToast("权限已申请，请继续操作");
                } else {
                    //申请失败，可以继续向用户解释
                    ToaskUtils.showToast("请申请权限");
                }
                return;
        }

    }

    //切换显示航班与车次的fragment
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the selected tab's text white and the other tab and the book button grey, switches
        // the fragment, then records the new tag in TAG for onActivityResult.
        switch (checkedId) {
            case R.id.shuttlePlane:
                shuttlePlane.setTextColor(Color.WHITE);
                shuttleTrain.setTextColor(Color.parseColor("#666666"));
                shuttleBook.setTextColor(Color.parseColor("#666666"));
                switchPages(ShuttlePlaneFragment.TAG, ShuttlePlaneFragment.class);
                TAG = ShuttlePlaneFragment.TAG;
                break;
            case R.id.shuttleTrain:
                shuttleTrain.setTextColor(Color.WHITE);
                shuttlePlane.setTextColor(Color.parseColor("#666666"));
                shuttleBook.setTextColor(Color.parseColor("#666666"));
                switchPages(ShuttleStationFragment.TAG, ShuttleStationFragment.class);
                TAG = ShuttleStationFragment.TAG;
                break;
        }
    }

    /**
     * 切换fragment：隐藏当前的，显示或新建目标fragment
     */
    public void switchPages(String tag, Class<? extends Fragment> clazz) {
        // Builds one transaction that hides the current fragment, then looks up the target by tag.
        // An existing target is shown; otherwise a new instance is made through its public
        // no-argument constructor and added under the tag. For example, with the plane shown and
        // the station tab checked for the first time, the plane is hidden and a
        // ShuttleStationFragment is created and added. Switching back finds the plane by its tag
        // and only shows it.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.hide(mShowFragment);
        mShowFragment = fm.findFragmentByTag(tag);
        if (null != mShowFragment) {
            fragmentTransaction.show(mShowFragment);
        } else {
            try {
                mShowFragment = clazz.getConstructor().newInstance();
            } catch (Exception e) {
            }
            fragmentTransaction.add(R.id.fragmentLay, mShowFragment, tag);
        }
        // Hide and show or add are applied together on this single commit.
        fragmentTransaction.commit();
    }

    /**
     * 将回传结果转给当前显示的fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment named by TAG, which is the tab last selected.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        fragment.onActivityResult(requestCode, resultCode, data);

    }

    //监听切换接口
    @Override
    public void switchType(boolean flag) {
        // Both fragment callbacks leave valet mode the same way: they hide the valet title and
        // clear the stored valetmodel entry. The flag argument is not read.
        valetBookingTitleLayout.animGONE();
        ValetBookingUtils.clearModel(ShuttleActivity.this, "valetmodel");
    }

    @Override
    public void TrainSwitchType(boolean flag) {
        valetBookingTitleLayout.animGONE();
        ValetBookingUtils.clearModel(ShuttleActivity.this, "valetmodel");
    }

    //轮播图
    /**
     * 当商家轮播图被点击时， 跳转到轮播图链接界面
     *
     * @param position
     */
    @Override
    public void onItemClick(final int position) {
        // Opens the web page for the clicked entry only when its next URL is non-null, not the
        // text "null" and not empty; otherwise the click does nothing. bannerList is static and
        // shared by all instances.
        Intent intent = new Intent(ShuttleActivity.this, HMWebActivity.class);
        String url = bannerList.get(position).getNext_url();
        if (url != null && !"null".equals(url) && !"".equals(url)) {
            intent.putExtra("url", bannerList.get(position).getNext_url());
            intent.putExtra("page", bannerList.get(position).getTitleName());
            startActivity(intent);
        }
    }

}
