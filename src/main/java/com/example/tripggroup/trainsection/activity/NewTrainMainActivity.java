/*
 * Runs the train ticket search home screen: the user picks departure and arrival cities in a
 * web-page picker overlay, a travel date, a business or private travel mode and an optional
 * checkbox, then the query opens NewTrainListActivity with all of it in a Bundle. Whenever the
 * screen starts, the user's saved routes (up to four) are fetched; the first route fills the
 * cities once, with device location and then a fixed Beijing to Shanghai pair as fallbacks. A
 * banner list, the company's business/private switch setting and the valet booking mode are also
 * loaded. Each screen action writes the shared fields for cities, codes, mode and date, and the
 * query and history taps read them.
 */
package com.example.tripggroup.trainsection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.example.tripggroup.apicloud.pop.CommonPopupWindow;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.main.hm.HMAdviceInfo;
import com.example.tripggroup.main.hm.HMWebActivity;
import com.example.tripggroup.main.hm.loader.GlideLoader;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.activitybase.CustomRelativeCity;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup.trainsection.adapter.TrainHistoryAdapter;
import com.example.tripggroup.trainsection.model.TrainHistoryModel;
import com.example.tripggroup.trainsection.model.TrainOrderlDetailModel;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 新版火车首页。<br/>
 */

public class NewTrainMainActivity extends TrainBaseActivity
        implements AdapterView.OnItemClickListener, CommonPopupWindow.onHide, CommonPopupWindow.onDismissCallBack, BannerLayout.OnBannerItemClickListener {
    /**
     * City picker page shown as an overlay. initData loads its page once, and both city rows reuse
     * it, registering a new submit listener each time they open it.
     */
    @BindView(R.id.alpha_webview)
    AlphaWebView alphaWebview;
    /**
     * Animated in or out by the valet mode callback in valetBookingModelCallBack and by the valet
     * dialog in onClick.
     */
    @BindView(R.id.ValetBookingTitleLayout)
    ValetBookingTitleLayout valetBookingTitleLayout;
    private IntentH5ByWebView intentH5ByWebView;
    private CustomRelativeCity custom;
    private Activity mActivity;
    // 当前日期
    private TextView go_current_date;
    // 当前星期
    private TextView go_current_week;

    private RelativeLayout go_current_lay;
    private Button queryButton;
    private ImageView close;
    private RelativeLayout advance;

    /**
     * Unpadded "year-month-day" text written only by getCurrentDate. setSubDay uses it as the
     * reference day, so getCurrentDate must have run first; initData makes that call.
     */
    private String currentDate;

    /**
     * Empty until initCityInfo has filled the default cities once, then "train". This keeps later
     * history reloads from onStart from overwriting cities the user has already chosen.
     */
    private String initCityInfo = "";

    /**
     * 1 pairs with travelType "1" and the "因公出行" label, and 2 pairs with "2" and "因私出行". Every
     * site that changes one of these also changes the other, and only travelType goes into the
     * query Bundle.
     */
    private int Status = 1;
    private String travelType = "1";

    private String firstDate = "";// 出行时间
    private String weekText = ""; // 星期

    private TrainOrderlDetailModel model;

    private RelativeLayout checkBoxLay;
    private CheckBox userCheck;
    /**
     * Set right before each launch of the list page: "GC#D" when userCheck is ticked, otherwise
     * empty.
     */
    private String userCheckType;

    /**
     * Cleared and refilled by each successful history response. onItemClick indexes it by the
     * tapped row position, and DeleteSaveHistory removes entries from it.
     */
    private List<TrainHistoryModel> trainHistoryList = new ArrayList<>();
    private TrainHistoryAdapter trainHistoryAdapter;

    private TextView clearList;
    private ImageView ivSwitchCheckBox;
    private RelativeLayout rlback;
    private RelativeLayout bannerBack;

    private TextView travelTypeView;
    /**
     * Data city names and station codes of the current route. They are filled by the picker, a
     * history entry, the location result or the fixed fallback, and sent in the query Bundle next
     * to the names shown in the custom view.
     */
    private String fromDataCityName = "";
    private String fromCityCode = "";
    private String toCityCode = "";
    private String toDataCityName = "";

    /**
     * City from the last location fix, passed to the picker as "currentCity". It stays null if
     * location permission is missing or no fix has arrived yet.
     */
    private String mCityName;
    /**
     * Never reassigned here, so every history result path reaches initCityInfo.
     */
    private String ticketType = "train";
    private BannerLayout banner; // 首页通知栏
    /**
     * Filled by initBanner in the same order as the image URLs handed to the banner, so
     * onItemClick(int) can index it by banner position. It is static, so every instance of this
     * activity shares it.
     */
    private static ArrayList<HMAdviceInfo> bannerList = new ArrayList<>();
    private TwoButtonDialog valetDialog;// 是否切换到公务出行模式
    /**
     * True while the valet booking mode callback reports valet mode. It sends the switch tap to
     * the valet dialog instead of the plain toggle, and stops onCreate from requesting the company
     * switch setting.
     */
    private boolean valetFlag = false;
    private FrameLayout title_company;// 隐藏标题栏选择公司名字

    // banner的背景和tab的背景

    private RelativeLayout banner_layout = null;

    /**
     * Whether the company allows the business/private toggle. It starts true and is changed only
     * by the doRequestSwitch response.
     */
    private boolean mIsSwitchFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initData, which uses alphaWebview and
        // valetBookingTitleLayout. initView must run before initListener and initData because both
        // use the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_train_main);
        // 第一步：先初始化ButterKnife注解框架
        ButterKnife.bind(this);
        this.initView();
        this.initListener();
        this.initBanner();
        this.initData();
        // valetFlag is true only if the valet callback registered in initData has already reported
        // valet mode. In that case the company switch request is skipped, so its response cannot
        // reset Status, travelType and the switch image.
        if (!valetFlag) {
            this.doRequestSwitch();
        }
        // Sets up how banner images load and what a tap does; the URLs are set later by the
        // initBanner response.
        banner.setImageLoader(new GlideLoader());
        banner.setOnBannerItemClickListener(this);
        banner_layout.setVisibility(View.VISIBLE);

    }

    /**
     * Requests the banner list with fixed type, platform, tag and version parameters. Only a
     * response whose "Code" is "1" fills the banner; a failure or a parse error leaves it empty.
     */
    private void initBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "5");
        params.put("platform", "0");
        params.put("_tag_", "banner.get");
        params.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String responeseValue) {
                Log.e("jx", "Train Banner respones--->" + responeseValue);
                ArrayList<String> imageUrls = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(responeseValue);
                    String Code = object.optString("Code");
                    // "Code" must be the text "1"; any other value, or a missing "Code" (which
                    // optString turns into ""), leaves the banner untouched.
                    if (Code != null && Code.equals("1")) {
                        JSONArray array = object.optJSONArray("Result");
                        for (int i = 0; i < array.length(); i++) {
                            HMAdviceInfo model = new HMAdviceInfo();
                            JSONObject object2 = array.getJSONObject(i);
                            model.setImgRoute(object2.optString("imgRoute"));
                            imageUrls.add(object2.optString("imgRoute"));
                            String next_url = object2.optString("url");
                            // org.json's optString returns "" for a missing key, so an entry with
                            // no "url" stores an empty link, and onItemClick(int) skips it.
                            if (next_url == null) {
                                next_url = "";
                            }
                            model.setUrl(next_url);
                            model.setType(object2.optString("type"));
                            model.setNext_url(next_url);
                            String titleName = object2.optString("title");
                            // A JSON null is read back as the text "null", which is why that text
                            // is also turned into an empty title.
                            if (titleName == null || "null".equals(titleName)) {
                                titleName = "";
                            }
                            model.setTitleName(titleName);
                            bannerList.add(model);
                        }
                        banner.setViewUrls(imageUrls);
                        // Auto-scrolling is turned off when there is zero or one image, since
                        // there is nothing to rotate through.
                        if (imageUrls.size() < 2) {
                            banner.setAutoPlay(false);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorValue) {
            }
        });
    }

    /**
     * Some ids come from library R classes rather than the app's own R, because those views are
     * defined inside library layouts.
     */
    private void initView() {
        title_company = (FrameLayout) findViewById(com.example.httplib.R.id.title_company);
        banner_layout = (RelativeLayout) findViewById(R.id.banner_layout);
        mActivity = this;
        intentH5ByWebView = new IntentH5ByWebView();

        custom = (CustomRelativeCity) findViewById(com.yyydjk.library.R.id.custom);
        go_current_date = (TextView) findViewById(R.id.go_current_date);
        go_current_week = (TextView) findViewById(R.id.go_current_week);
        travelTypeView = (TextView) findViewById(R.id.travel_type_view);
        clearList = (TextView) findViewById(R.id.clearList);

        ivSwitchCheckBox = (ImageView) findViewById(R.id.checkbox_image);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        bannerBack = (RelativeLayout) findViewById(R.id.rl_banner_back);
        go_current_lay = (RelativeLayout) findViewById(R.id.go_current_lay);
        checkBoxLay = (RelativeLayout) findViewById(R.id.checkBoxLay);
        userCheck = (CheckBox) findViewById(R.id.userCheck);
        queryButton = (Button) findViewById(R.id.train_query);
        close = (ImageView) findViewById(R.id.close);
        advance = (RelativeLayout) findViewById(R.id.advance);
        banner = (BannerLayout) findViewById(R.id.banner);
        // Hides the company name area of the title bar on this screen.
        title_company.setVisibility(View.GONE);
    }

    // 初始化监听事件
    private void initListener() {
        // Every listener is this activity, so all taps go through onClick below. The city rows and
        // the swap control are wired through the custom view's own setters.
        clearList.setOnClickListener(this);
        ivSwitchCheckBox.setOnClickListener(this);
        rlback.setOnClickListener(this);
        bannerBack.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        go_current_lay.setOnClickListener(this);
        checkBoxLay.setOnClickListener(this);
        custom.setFromCityClickListener(this);
        custom.setToCityClickListener(this);
        custom.setSwithLayClickListener(this);
        close.setOnClickListener(this);
    }

    // 初始化数据
    private void initData() {
        // setLocationCity only stores a city for the picker. The shown departure city is set below
        // to the "定位中" placeholder until initCityInfo replaces it; train_query refuses to search
        // while the placeholder is shown.
        setLocationCity();
        // This getCurrentDate call also fills the currentDate and weekText fields as side effects.
        go_current_date.setText(CommonMethod.formatTime(getCurrentDate()));
        go_current_week.setText("今天");
        firstDate = HMPublicMethod.getCurrentDate(); //获取当前时间
        custom.setFromCityName("定位中");
        custom.setToCityName("北京");
        // initLeftDelete creates trainHistoryAdapter, so it must run before initHistory, whose
        // result handling calls the adapter.
        this.initLeftDelete();
        this.initHistory();
        valetBookingModelCallBack();
        alphaWebview.setFinishListener(new AlphaWebView.onFinishListener() {

            @Override
            public void onFinishPage() {
                // Hides the progress indicator once the picker page finishes loading.
                ProgressHelper.hide();
            }
        });
        alphaWebview.loadUrl(HMCommon.SelectedtrainnCityInfo);
    }

    // 定位城市
    private void setLocationCity() {
        // Without fine location permission nothing is requested, and mCityName stays null.
        if (isHasPermissions("android.permission.ACCESS_FINE_LOCATION")) {
            LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {

                @Override
                public void back(AMapLocation location, String addressAdapter) {
                    mCityName = location.getCity();
                    LogUtils.e(mCityName);
                }
            });
        }
    }

    /**
     * Registers for the valet booking mode state under the "valetmodel" and "valet" keys. Valet
     * mode shows the valet title bar and sets valetFlag; normal mode hides the bar and clears
     * valetFlag.
     */
    private void valetBookingModelCallBack() {
        // 当前模式切换回调
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {

            @Override
            public void valetModelBack(ValetModel valetModel) {
                valetBookingTitleLayout.animVISIBLE();
                valetFlag = true;
            }

            @Override
            public void CommonModeBack() {
                valetBookingTitleLayout.animGONE();
                valetFlag = false;
            }
        });
    }

    // 火车因公因私切换开关
    private void doRequestSwitch() {
        // The company id comes from the "keys" preferences, and product_type "2" is sent with it.
        // Each entry of the "result" array overwrites the mode fields, so the last entry decides
        // the final state. A missing or empty array, or a parse error, leaves the defaults:
        // business mode with switching allowed.
        SharedPreferences preferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
        String mCompanyId = preferences.getString("company_id", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("company_id", mCompanyId);
        params.put("product_type", "2");
        HttpUtil.sendPostRequest(this, "https://tmcapi.travel.example/index.php/commonApi/optionsApi/getForBusinessSwitch?", params, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String responeseValue) {
                Log.e("火车因公因私URL-----", responeseValue);
                if (responeseValue != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(responeseValue);
                        JSONArray resultartArray = jsonObject.optJSONArray("result");
                        if (resultartArray != null && resultartArray.length() > 0) {
                            for (int i = 0; i < resultartArray.length(); i++) {
                                JSONObject object = resultartArray.getJSONObject(i);
                                String status = object.optString("status");
                                // Status "Y" turns on business mode and allows toggling. Any other
                                // value forces private mode and blocks the toggle in onClick.
                                if ("Y".equals(status)) {
                                    // 开
                                    Status = 1;
                                    travelType = "1";
                                    mIsSwitchFlag = true;
                                    ivSwitchCheckBox.setImageResource(R.drawable.new_switch02);
                                    travelTypeView.setText("因公出行");
                                } else {
                                    // 关
                                    Status = 2;
                                    travelType = "2";
                                    mIsSwitchFlag = false;
                                    ivSwitchCheckBox.setImageResource(R.drawable.new_switch01);
                                    travelTypeView.setText("因私出行");
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(String errorValue) {
                Log.i("tagHotel", "error:" + errorValue);
            }
        });
    }

    /**
     * Creates the history adapter used by initHistory, onItemClick and DeleteSaveHistory. It also
     * builds a swipe menu creator with one red "删除" item, dp2px(60) pixels wide, which is 120 px
     * on a screen of density 2.
     */
    private void initLeftDelete() {
        trainHistoryAdapter = new TrainHistoryAdapter(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(mActivity);
                // set item background
                openItem.setBackground(R.color.red);
                // set item width
                openItem.setWidth(dp2px(60));
                // set item title
                openItem.setTitle("删除");
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // set item title fontsize
                openItem.setTitleSize(16);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
    }

    /**
     * Asks the server to delete the saved route identified by user id, train number and date. Only
     * code "1400" removes trainHistoryModel from the list (matched by equals); any other code, or
     * a failure, shows "删除失败". Every path hides the progress indicator.
     */
    private void DeleteSaveHistory(final String TrainNum, String Date, final TrainHistoryModel trainHistoryModel) {

        ProgressHelper.show(this);
        String mUser_Code = mActivity.getSharedPreferences("keys", Context.MODE_PRIVATE).getString("Id", "");
        HashMap<String, Object> str = new HashMap<>();
        // Date must have at least 10 characters. Only its first 10 are sent, so a value such as
        // "2020-01-02 08:00" becomes "2020-01-02".
        String formatDate = Date.substring(0, 10).trim();
        str.put("User_Code", mUser_Code);
        str.put("TrainNum", TrainNum);
        str.put("Date", formatDate);
        str.put("_tag_", "Train.DeletetTrainCollection");
        str.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, str, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String responeseValue) {
                try {
                    JSONObject object = new JSONObject(responeseValue);
                    String Code = object.optString("Code");
                    if (Code.equals("1400")) {
                        trainHistoryList.remove(trainHistoryModel);
                        trainHistoryAdapter.notifyDataSetChanged();
                    } else {
                        ToaskUtils.showToast("删除失败");
                        trainHistoryAdapter.notifyDataSetChanged();
                    }
                    ProgressHelper.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String errorValue) {
                ToaskUtils.showToast("删除失败");
                ProgressHelper.hide();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps this method does not recognise fall through to the default case, so the base class
        // onClick runs first for every tap.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.checkBoxLay:
                // Tapping the whole row flips the checkbox, so the row acts as one large tap
                // target.
                userCheck.setChecked(!userCheck.isChecked());
                break;
            case R.id.checkbox_image:

                // In valet mode the switch opens a two-button dialog instead of toggling. The
                // dialog and its listener are created once and reused on later taps.
                if (valetFlag) {
                    if (valetDialog == null) {
                        valetDialog = new TwoButtonDialog(this, "此模式只支持因公代订", "因公代订", "因私代订");
                        valetDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                            @Override
                            public void setSubmitListener(String value) {
                                valetDialog.dismiss();
                                // Any result other than "canel" leaves valet mode: the stored
                                // valet model is cleared, the title bar hides and the screen is
                                // forced into private mode.
                                if (!"canel".equals(value)) {
                                    valetBookingTitleLayout.animGONE();
                                    ValetBookingUtils.clearModel(mActivity, "valetmodel");
                                    Status = 2;
                                    travelType = "2";
                                    ivSwitchCheckBox.setImageResource(R.drawable.new_switch01);
                                    travelTypeView.setText("因私出行");
                                    valetFlag = false;
                                }
                            }
                        });
                    }
                    valetDialog.show(getFragmentManager(), null);
                } else {
                    //判断是否有切换火车因公因私选票这个选项
                    if (mIsSwitchFlag) {
                        if (Status == 1) {
                            // 火车切换到因私出行
                            Status = 2;
                            travelType = "2";
                            ivSwitchCheckBox.setImageResource(R.drawable.new_switch01);
                            travelTypeView.setText("因私出行");
                        } else {
                            Status = 1;
                            travelType = "1";
                            ivSwitchCheckBox.setImageResource(R.drawable.new_switch02);
                            travelTypeView.setText("因公出行");
                        }
                    } else {
                        ToaskUtils.showToast("贵公司暂未开启因公火车票采购，如需开启请联系系统管理员，或咨询在线客服。");
                    }
                }
                break;
            case R.id.clearList:
                // 清除历史记录
                HMSPUtils.remove(this, "HistoryList");
                HMSPUtils.remove(this, "HistoryListCode");
                break;
            case R.id.close:
                // 公告移除
                advance.setVisibility(View.GONE);
                break;
            case R.id.fromCityLay:
                // Opens the picker seeded with the located city. Each open registers a fresh
                // listener, so the most recently opened row decides where the picked city goes.
                try {
                    JSONObject json = new JSONObject();
                    json.put("currentCity", mCityName);
                    alphaWebview.iniWebClient(json);
                    alphaWebview.show();
                    alphaWebview.setListener(new AlphaWebView.onExecuteListener() {

                        @Override
                        public void onSubmit(JSONObject object) {
                            LogUtils.e(object.toString());
                            String fromCityName = object.optString("dataValue");
                            // A city flag of 1 means the view's from and to slots match the stored
                            // from and to fields. Any other value means the view has been swapped,
                            // so the city picked in the from row is written to the to fields.
                            if (custom.getGetCityFlag() == 1) {
                                custom.setFromCityName(fromCityName);
                                fromDataCityName = object.optString("dataCityName");
                                // "dataSzm" holds the station code that the list page needs as
                                // fromCityCode or toCityCode.
                                fromCityCode = object.optString("dataSzm");
                            } else {
                                custom.setToCityName(fromCityName);
                                toDataCityName = object.optString("dataCityName");
                                toCityCode = object.optString("dataSzm");
                            }
                            try {
                                // Animation errors are caught so that a failed animation cannot
                                // undo the city that was just stored.
                                custom.startFromAnimation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_banner_back:
                // Clears the saved "city_train" cities before leaving; onNewIntent reads that
                // store.
                SharedPreferences preferences = mActivity.getSharedPreferences("city_train",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear().commit();
                finish();
                break;
            case R.id.toCityLay:
                try {
                    JSONObject json = new JSONObject();
                    json.put("currentCity", mCityName);
                    alphaWebview.iniWebClient(json);
                    alphaWebview.show();
                    alphaWebview.setListener(new AlphaWebView.onExecuteListener() {

                        @Override
                        public void onSubmit(JSONObject object) {
                            LogUtils.e(object.toString());
                            String toCityName = object.optString("dataValue");
                            if (custom.getGetCityFlag() == 1) {
                                custom.setToCityName(toCityName);
                                toDataCityName = object.optString("dataCityName");
                                toCityCode = object.optString("dataSzm");
                            } else {
                                custom.setFromCityName(toCityName);
                                fromDataCityName = object.optString("dataCityName");
                                fromCityCode = object.optString("dataSzm");
                            }
                            try {
                                custom.startToAnimation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.go_current_lay:
                // Opens the date picker page for the train, passing the current firstDate.
                this.intentH5ByWebView.initDateTrain(this, firstDate);
                break;
            case R.id.switch_lay:
                custom.startAnimation();
                break;
            case R.id.train_query:
                // 火车票查询按钮
                if (getInternet()) {
                    // The "定位中" placeholder means no departure city has been set yet. A route
                    // whose two shown names are the same is also rejected before anything is sent.
                    if (custom.getFromCityName().equals("定位中")) {
                        Toast.makeText(mActivity, "请选择出发城市", Toast.LENGTH_SHORT).show();
                        return;
                    } else if ((custom.getFromCityName()).equals(custom.getToCityName())) {
                        Toast.makeText(getApplicationContext(), "出发城市和抵达城市不能相同", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent(mActivity, NewTrainListActivity.class);
                    Bundle userBundle = new Bundle();
                    if (userCheck.isChecked()) {
                        userCheckType = "GC#D";
                    } else {
                        userCheckType = "";
                    }
                    // With the view swapped (flag not 1), the view's from name is sent as to_city.
                    // The stored data names and codes are swapped the same way, so the list page
                    // always gets a consistent pair of names and codes.
                    if (custom.getGetCityFlag() == 1) {
                        userBundle.putString("from_city", custom.getFromCityName());
                        userBundle.putString("to_city", custom.getToCityName());
                        userBundle.putString("fromDataCityName", fromDataCityName);
                        userBundle.putString("toDataCityName", toDataCityName);
                        // 必须传递车站的code
                        userBundle.putString("fromCityCode", fromCityCode);
                        userBundle.putString("toCityCode", toCityCode);
                    } else {
                        userBundle.putString("to_city", custom.getFromCityName());
                        userBundle.putString("from_city", custom.getToCityName());
                        userBundle.putString("fromDataCityName", toDataCityName);
                        userBundle.putString("toDataCityName", fromDataCityName);
                        // 必须传递车站的code
                        userBundle.putString("fromCityCode", toCityCode);
                        userBundle.putString("toCityCode", fromCityCode);
                    }
                    // travelType, firstDate and weekText are the fields last set by the switch,
                    // setSubDay or getCurrentDate. The list page receives "ticketTypeResult" set
                    // to "result".
                    userBundle.putString("travelType", travelType);
                    userBundle.putString("firstDate", firstDate);
                    userBundle.putString("week", weekText);
                    userBundle.putString("userCheckType", userCheckType);
                    userBundle.putString("ticketTypeResult", "result");
                    intent.putExtras(userBundle);
                    startActivity(intent);
                    Log.e("进入列表页面的code", "flag值=" + custom.getGetCityFlag() + "code:" + fromCityCode + "==>>" + toCityCode);
                } else {
                    ToaskUtils.showToast(HMCommon.OFFWIFI);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Plays the left-in and right-out animations when this activity is brought back with a new
        // intent.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String ticketTypeResult = bundle.getString("ticketType");
                // Only an intent whose "ticketType" extra is "result" reloads the shown cities and
                // data names from the "city_train" store; the station codes are left as they are.
                if (ticketTypeResult != null && "result".equals(ticketTypeResult)) {
                    SharedPreferences cityData = mActivity.getSharedPreferences("city_train", Context.MODE_PRIVATE);
                    fromDataCityName = cityData.getString("fromDataCityName", "");
                    toDataCityName = cityData.getString("toDataCityName", "");
                    custom.setFromCityName(cityData.getString("from_city", ""));
                    custom.setToCityName(cityData.getString("to_city", ""));
                }
            }
        }
    }

    // 如果火车不是当天的话就要判断 选择的时间是否早于当前时间，如果是则禁止点查询

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing to the cities or date when the list is empty, but the adapter is still
        // refreshed at the end.
        if (trainHistoryList != null && trainHistoryList.size() > 0) {
            TrainHistoryModel model = trainHistoryList.get(position);
            // The saved date must have at least 10 characters; its first 10 are compared with
            // today's date.
            String tiemDate = model.getDate().substring(0, 10);
            int diff = CommonMethod.getDifferTime(tiemDate, getCurrentDate());
            // Each saved city is stored as "shown name,data name". Index 0 goes to the view, and
            // index 1 becomes the data name just before launch, so a value without a comma fails
            // at index 1.
            String[] temp = model.getFromCity().split(",");
            String[] tempTo = model.getToCity().split(",");
            if (custom.getGetCityFlag() == 1) {
                custom.setFromCityName(temp[0]);
                custom.setToCityName(tempTo[0]);
            } else {
                custom.setFromCityName(tempTo[0]);
                custom.setToCityName(temp[0]);
            }
            fromCityCode = model.getFromCode();
            toCityCode = model.getToCode();
            Log.e("点击历史进入列表", fromCityCode + "==>>" + toCityCode);
            // A negative difference from getDifferTime resets the date to today and opens nothing.
            // The cities taken from the entry stay filled in, so the user can pick a new date and
            // search.
            if (diff < 0) {
                go_current_date.setText(CommonMethod.formatTime(getCurrentDate()));
                go_current_week.setText("今天");
                // getCurrentDate also resets weekText to today's weekday, which keeps the date
                // label and week text matching.
                firstDate = getCurrentDate();
            } else {
                // 这个位置是选择历史的对应的data
                this.setSubDay(tiemDate, HMPublicMethod.getWeek(tiemDate));
                if (getInternet()) {
                    if ((custom.getFromCityName()).equals(custom.getToCityName())) {
                        Toast.makeText(getApplicationContext(), "出发城市和抵达城市不能相同", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(mActivity, NewTrainListActivity.class);
                        Bundle bundle = new Bundle();
                        if (userCheck.isChecked()) {
                            userCheckType = "GC#D";
                        } else {
                            userCheckType = "";
                        }
                        // Unlike train_query, the Bundle is built from the saved entry directly,
                        // whatever the view's swap flag is.
                        fromDataCityName = temp[1];
                        toDataCityName = tempTo[1];
                        bundle.putString("from_city", temp[0]);
                        bundle.putString("to_city", tempTo[0]);
                        bundle.putString("fromDataCityName", fromDataCityName);
                        bundle.putString("toDataCityName", toDataCityName);
                        bundle.putString("fromCityCode", fromCityCode);
                        bundle.putString("toCityCode", toCityCode);
                        bundle.putString("travelType", travelType);
                        bundle.putString("firstDate", firstDate);
                        bundle.putString("week", weekText);
                        bundle.putString("userCheckType", userCheckType);
                        bundle.putString("ticketTypeResult", "result");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    ToaskUtils.showToast(HMCommon.OFFWIFI);
                }
            }
        }
        trainHistoryAdapter.notifyDataSetChanged();
    }

    // 添加获取返回的日期选择的值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && resultCode == 102) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            JSONObject jsons = null;
            if (bundle != null) {
                try {
                    JSONObject retObject = new JSONObject(bundle.getString("sendParam"));
                    jsons = retObject;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String timeValue = jsons.optString("selectedDate");
                String week = HMPublicMethod.getWeek(timeValue);
                this.setSubDay(timeValue, week);
            }
        }
    }

    /**
     * Stores the chosen date and weekday, then labels it by its day offset from currentDate. For
     * example, an offset of 1 shows "明天", an offset of 3 or more shows the weekday text, and a
     * negative offset matches no case and leaves both labels unchanged.
     */
    private void setSubDay(String str, String weeks) {
        firstDate = str;
        weekText = weeks;
        int subDay = (int) CommonMethod.getDaySub(currentDate, firstDate);
        if (subDay < 3) {
            switch (subDay) {
                case 0:
                    go_current_date.setText(CommonMethod.formatTime(firstDate));
                    go_current_week.setText("今天");
                    break;
                case 1:
                    go_current_date.setText(CommonMethod.formatTime(firstDate));
                    go_current_week.setText("明天");
                    break;
                case 2:
                    go_current_date.setText(CommonMethod.formatTime(firstDate));
                    go_current_week.setText("后天");
                    break;
            }
        } else {
            go_current_date.setText(CommonMethod.formatTime(firstDate));
            go_current_week.setText(weekText);
        }
    }

    // 初始化列表，把数据添加到历史列表里面
    private void initHistory() {

        HttpUtil.HttpBack httpBack = new HttpUtil.HttpBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String responeseValue) {
                try {
                    // The list is emptied before parsing, so a response with another code leaves
                    // it empty.
                    trainHistoryList.clear();
                    JSONObject object = new JSONObject(responeseValue);
                    String Code = object.optString("Code");
                    // Only code "1400" counts as success; "Result.data" must then be present, or
                    // the resulting exception is caught below.
                    if (Code.equals("1400")) {
                        JSONObject resultJSON = object.optJSONObject("Result");
                        JSONArray array = resultJSON.optJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObjectHistroy = array.optJSONObject(i);
                            String fromCity = jsonObjectHistroy.optString("fromcityname");
                            String toCity = jsonObjectHistroy.optString("tocityname");
                            String date = jsonObjectHistroy.optString("date");
                            String price = jsonObjectHistroy.optString("price");
                            String trainNum = jsonObjectHistroy.optString("trainnum");
                            String fromCode = jsonObjectHistroy.optString("fromcitycode");
                            String toCode = jsonObjectHistroy.optString("tocitycode");
                            TrainHistoryModel trainHistoryModel = new TrainHistoryModel();
                            trainHistoryModel.setFromCity(fromCity);
                            trainHistoryModel.setToCity(toCity);
                            trainHistoryModel.setDate(date);
                            trainHistoryModel.setPrice(price);
                            trainHistoryModel.setTrainNum(trainNum);
                            trainHistoryModel.setFromCode(fromCode);
                            trainHistoryModel.setToCode(toCode);
                            trainHistoryList.add(trainHistoryModel);
                        }
                        // 请求成功或失败后都初始化默认城市
                        if (ticketType.equals("train")) {
                            initCityInfo();
                        }
                        trainHistoryAdapter.SetList(trainHistoryList);
                        trainHistoryAdapter.notifyDataSetChanged();
                    } else {
                        if (ticketType.equals("train")) {
                            initCityInfo();
                        }

                    }
                    ProgressHelper.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorValue) {
                if (ticketType.equals("train")) {
                    initCityInfo();
                }
                ProgressHelper.hide();
            }
        };

        // 查询出行人历史订单数据
        ProgressHelper.show(mActivity);
        String mUser_Code = mActivity.getSharedPreferences("keys", Context.MODE_PRIVATE).getString("Id", "");

        HashMap<String, Object> str = new HashMap<>();
        str.put("User_Code", mUser_Code);
        str.put("PageSize", "4");
        // The request parameters are rewritten by CommonMethod.getNewKeyByHashMap under the
        // "trainHistoryInsetModel" key before sending.
        HashMap<String, Object> mNewKey2 = CommonMethod.getNewKeyByHashMap(str, "trainHistoryInsetModel");
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.TRAIN_SERVER_BY_3 + "/Train/QueryTrainCollection?", mNewKey2, httpBack);
    }

    // 设置默认城市是查询历史的第一条，如果没有历史记录就定位
    private void initCityInfo() {
        if ("".equals(initCityInfo)) {
            // 如果地址是空，说明是第一次进入，如果地址是train说明已经设置过了
            if (trainHistoryList != null && trainHistoryList.size() > 0) {
                // 传历史的第一条数据
                TrainHistoryModel trainHistoryModel = trainHistoryList.get(0);
                String[] temp = trainHistoryModel.getFromCity().split(",");
                String[] tempTo = trainHistoryModel.getToCity().split(",");
                fromCityCode = trainHistoryModel.getFromCode();
                toCityCode = trainHistoryModel.getToCode();
                custom.setFromCityName(temp[0]);
                custom.setToCityName(tempTo[0]);
                // Index 1 of each split city is the data name, so history values must contain a
                // comma.
                fromDataCityName = temp[1];
                toDataCityName = tempTo[1];
                fromCityCode = trainHistoryModel.getFromCode();
                toCityCode = trainHistoryModel.getToCode();
                initCityInfo = "train";
                Log.e("默认城市信息历史记录第一条code", fromCityCode + "==>>" + toCityCode);
            } else {
                // 定位获取城市
                if (isHasPermissions("android.permission.ACCESS_FINE_LOCATION")) {
                    LocationUtil.getInstance().startLocationTrain("train", new LocationUtil.OnLocationTrain() {

                        @Override
                        public void back(AMapLocation location, String cityState) {
                            // The departure name and code come from the location fix, and the
                            // arrival is fixed to Beijing with code "BJP".
                            fromDataCityName = cityState;
                            toDataCityName = "北京";
                            fromCityCode = location.getCityCode();
                            toCityCode = "BJP";
                            custom.setFromCityName(fromDataCityName);
                            custom.setToCityName(toDataCityName);
                            initCityInfo = "train";
                            Log.e("定位成功", fromCityCode + "==>>" + toCityCode);
                        }

                        @Override
                        public void LocationFail(String cityState) {
                            // Checked again because the cities may already have been set between
                            // the request and this failure; a set value must not be replaced by
                            // the fallback.
                            if ("".equals(initCityInfo)) {
                                fromDataCityName = "北京";
                                toDataCityName = "上海";
                                fromCityCode = "BJP";
                                toCityCode = "SHH";
                                custom.setFromCityName(fromDataCityName);
                                custom.setToCityName(toDataCityName);
                                initCityInfo = "train";
                                Log.e("定位失败", fromCityCode + "==>>" + toCityCode);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads history every time the screen becomes visible, for example after returning from
        // the list page. On first launch this is a second request after the one made from
        // initData.
        this.initHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates that setLocationCity and initCityInfo may have started
        // through the shared LocationUtil instance.
        LocationUtil.getInstance().stopLocation();
    }

    // 查询当前日期
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        currentDate = year + "-" + month + "-" + day;
        String months = month + "";
        String days = day + "";
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why 1 maps to
        // "日".
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weeks = String.valueOf(week);
        if ("1".equals(weeks)) {
            weeks = "日";
        } else if ("2".equals(weeks)) {
            weeks = "一";
        } else if ("3".equals(weeks)) {
            weeks = "二";
        } else if ("4".equals(weeks)) {
            weeks = "三";
        } else if ("5".equals(weeks)) {
            weeks = "四";
        } else if ("6".equals(weeks)) {
            weeks = "五";
        } else if ("7".equals(weeks)) {
            weeks = "六";
        }
        String breakDate = year + "";
        if (month < 10) {
            months = "0" + month;
        }
        if (day < 10) {
            days = "0" + day;
        }
        // This local variable hides the currentDate field, so the padded form is only returned and
        // never stored.
        String currentDate = breakDate + "-" + months + "-" + days;
        weekText = "星期" + weeks;
        return currentDate;
    }

    /**
     * Converts dp to pixels with the screen's density and truncates the result; for example, 60 dp
     * at density 2.0 gives 120.
     */
    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    @Override
    public void hideCallBack() {
        ProgressHelper.hide();
    }

    @Override
    public void dismissBack() {

    }

    @Override
    public void onBackPressed() {
        // finish is called only when the city web view is not showing, so back first closes the
        // picker.
        if (alphaWebview.getVisibility() == View.VISIBLE) {
            alphaWebview.closeWin();
        } else {
            finish();
            super.onBackPressed();
            // The saved "city_train" cities are cleared when leaving, just as the back row in
            // onClick does, so a later onNewIntent finds empty values.
            SharedPreferences preferences = mActivity.getSharedPreferences("city_train",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear().commit();
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, HMWebActivity.class);
        String url = bannerList.get(position).getNext_url();
        if (url != null && !"null".equals(url) && !"".equals(url)) {
            intent.putExtra("url", bannerList.get(position).getNext_url());
            intent.putExtra("page", bannerList.get(position).getTitleName());
            startActivity(intent);
        }
    }
}
