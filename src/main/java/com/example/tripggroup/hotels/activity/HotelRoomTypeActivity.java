/*
 * Shows one hotel's room types and rate plans for the chosen stay dates, and takes the user from a
 * chosen plan through price and travel-policy checks to a booking screen. initData reads the hotel
 * and dates from the launching intent and starts the room query. That query's raw JSON is kept in
 * response and parsed again whenever filters change, because filterrooms removes plans from rooms
 * in place. A booking tap runs callBack, hotelReservation, authPirceby3 and then httpGetPolicy2,
 * or httpGetPolicy3 for shared rooms. The steps pass data along through the ruleString,
 * totalPolicy, validateInfo and reasonpol fields. Filter choices live as position fields on
 * HotelRoomFilterPopup and are mirrored by five checkboxes, and the favourite state switches
 * through IsCollection and CollectionFlag across three request methods.
 */
package com.example.tripggroup.hotels.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.approval.common.MyExpandableListView;
import com.example.tripggroup.common.commonpolicys.CommonPeersPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicyModel;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.hotels.adapter.NewHotelRoomAdapter;
import com.example.tripggroup.hotels.gdmap.HotelRoomFlooy;
import com.example.tripggroup.hotels.modle.AuthPriceModel;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.hotels.modle.HotelRoomModel;
import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.hotels.tool.Utils;
import com.example.tripggroup.hotels.views.HotelRoomFilterPopup;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;
import com.example.tripggroup1.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店房型活动
 */
@SuppressLint("NewApi")
public class HotelRoomTypeActivity extends NewHotelBaseActivity implements
        NewHotelRoomAdapter.CallBack, NewHotelRoomAdapter.FilterCallBack, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "HotelRoomTypeActivity";
    @BindView(R.id.address_layout)
    RelativeLayout address_layout;
    @BindView(R.id.hotel_image)
    ImageView hotel_image;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.hotel_star)
    TextView hotel_star;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.hotel_name)
    TextView hotel_name;
    @BindView(R.id.hotel_room_list)
    MyExpandableListView myListView;
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.leave_time)
    TextView leave_time;
    @BindView(R.id.hotel_introduction_layout)
    RelativeLayout hotel_introduction_layout;
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.collectionLayout)
    RelativeLayout collectionLayout;
    @BindView(R.id.title_text_company)
    TextView title_text_company;
    @BindView(R.id.notice_policy)
    TextView noticePolicy;
    @BindView(R.id.date_layout_check)
    RelativeLayout dateCheck;
    @BindView(R.id.check_data)
    TextView checkData;
    @BindView(R.id.check_days)
    TextView checkDays;
    @BindView(R.id.viewPopup)
    View viewPopup;
    @BindView(R.id.notice_noRoom)
    TextView noticeNoRoom;
    @BindView(R.id.hotel_alumb_icon)
    ImageView hotelAlumbIcon;
    @BindView(R.id.hotel_alumb_number)
    TextView hotelAlumbNumber;
    @BindView(R.id.ValetBookingTitleLayout)
    ValetBookingTitleLayout ValetBookingTitleLayout;
    @BindView(R.id.filter_sale_rb)
    CheckBox filterSaleRb;
    @BindView(R.id.filter_cancel_rb)
    CheckBox filterCancelRb;
    @BindView(R.id.filter_payment_rb)
    CheckBox filterPaymentRb;
    @BindView(R.id.filter_breakfast_rb)
    CheckBox filterBreakfastRb;
    @BindView(R.id.filter_bed_rb)
    CheckBox filterBedRb;
    @BindView(R.id.text_view_renovation_time)
    TextView renovationTimeTextView;
    /**
     * Kept in a field so that its own submit listener can dismiss it; it is built only when the
     * dates are tapped in shared-room mode.
     */
    private TwoButtonDialog twoButtonDialog;

    /**
     * Copied from each policy reply. getValidateHours shows the order-confirmation toast only when
     * this equals "Y". The empty starting value means the equals call has a string to work on
     * before any policy reply arrives.
     */
    private String opSwitch = "";
    /**
     * Set from the hotel list model once a room list loads. Because it is static, the value
     * outlives this instance and is the same for every instance of the activity.
     */
    public static String hotelName;
    private String cityName;
    private String fittingType;
    private String comeDate;
    private String leaveDate;
    private String travelType;
    /**
     * Fellow guests passed in by the previous screen. More than one entry switches the page into
     * shared-room mode: the policy notice appears, the date label is greyed, changing dates asks
     * for confirmation, and booking goes through httpGetPolicy3 instead of httpGetPolicy2.
     */
    private ArrayList<HotelFellowModel> resultList;
    private List<HotelRoomModel> hotelRoomModels;
    private HotelListModel hotelListModel;
    /**
     * Static copy of intro, assigned just before HotelInfoActivity is started from the
     * introduction row.
     */
    public static String introString;
    public static ArrayList<String> services;//服务项
    /**
     * Built in the room-query callback by joining the service, entertainment and room facility
     * strings with commas and splitting the result. The introduction row passes it to
     * HotelInfoActivity.
     */
    private String[] serviceSplit;//服务项
    /**
     * "1" means the hotel is not a favourite and "2" means it is. The collection callbacks change
     * this value together with the star icon, and the collection click reads it to choose between
     * adding and removing.
     */
    private String IsCollection;
    private String user_code;
    /**
     * Working list of room types, sorted by lowest price and possibly narrowed by filterrooms.
     * Group and child positions from the adapter index into this list, so every booking step reads
     * the selected room and plan from here.
     */
    private List<NewHotelRoomModel.ResultBean.RoomsBean> rooms;
    private String intro;
    /**
     * Parsed room-query reply. It stays null until the first reply with a Result object arrives.
     * Its getResult is passed to every booking screen under "hotelroom", and the hotel image click
     * reads its image list.
     */
    private NewHotelRoomModel newHotelRoomModel;
    /**
     * "1" while only the page-open request runs. The collection click sets it to "2", which makes
     * getCollectionAndBrowserTimeby3 send Type "1" and lets that method's callback update the icon
     * and hide the progress dialog. onDestroy sets it back to "1".
     */
    private String CollectionFlag = "1";
    /**
     * 微信分享
     */
    private static final int THUMB_SIZE = 150;
    /**
     * WeChat API handle, created and registered in initData; share2Wx sends its requests through
     * it.
     */
    public static IWXAPI api;
    /**
     * tag
     */
    private String flagsString = "";
    /**
     * 是否定位成功
     */
    private boolean isLocation;
    /**
     * 纬度
     */
    Double startLatitude = 43.991483;
    /**
     * 经度
     */
    Double startLongitude = 125.401172;
    /**
     * 地址
     */
    String startNodeStr = "示例路1号";
    /**
     * The selected group and child, saved by authPirceby3 so that its asynchronous callback uses
     * the plan the check was started for.
     */
    private int mGroupPosition;
    /**
     * Passed as the preselected reason into both reason dialogs built by showSecondDialog.
     */
    public static String selectedReason = "";
    private int mChildPosition;
    private String productSource;
    private HMCommonDialog openExcessiveDialog;
    private CommonPolicy commonPolicy;
    /**
     * Set only when the valet state lookup in initData reports valet mode. getValidateHours takes
     * the user and company ids from it unless its flag is empty; otherwise it falls back to the
     * stored preferences.
     */
    private ValetModel valetModel;
    private boolean isComPerson;
    private String tempUrl;
    private OnButtonDialog onButtonDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_room_type);
    }

    @Override
    public void initData() {
        // The valet lookup decides whether the title bar animates into view. In valet mode the
        // returned model is kept for getValidateHours; in normal mode the title bar is hidden and
        // valetModel stays null.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                ValetBookingTitleLayout.animVISIBLE();
                valetModel = model;
            }

            @Override
            public void CommonModeBack() {
                ValetBookingTitleLayout.animGONE();
            }

        });

        //微信分享
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        //友盟统计
        MobclickAgent.onEvent(this, "hotelRoom");
        myListView.setFocusableInTouchMode(false);
        // The lists and the filter map are created before any request starts, so the filter
        // handlers and callbacks find them ready.
        hotelRoomModels = new ArrayList<>();
        filterIndexList = new HashMap<>();
        mFilterChildRoom = new ArrayList<>();
        mFilterRoom = new ArrayList<>();
        services = new ArrayList<>();
        user_code = Tools.getUserCode(this);
        // Built with leftIndex and rightIndex still at 0. onActivityResult later replaces this
        // popup after a date change.
        if (hotelFilterPopup == null) {
            hotelFilterPopup = new HotelRoomFilterPopup(HotelRoomTypeActivity.this, viewPopup, leftIndex, rightIndex);
        }
        // HMCommon.activityList holds this activity only once, even if initData runs again on the
        // same instance.
        if (!HMCommon.activityList.contains(this))
            HMCommon.activityList.add(this);
        Intent intent = getIntent();
        hotelListModel = (HotelListModel) intent.getSerializableExtra("hotels");
        // getExtras is dereferenced here without a check, so the launching intent must carry
        // extras, and the "hotels" extra must be present because the next lines call methods on
        // hotelListModel.
        if (intent.getExtras().getSerializable("resultList") != null) {
            resultList = (ArrayList<HotelFellowModel>) intent.getExtras().getSerializable("resultList");
            fittingType = intent.getExtras().getString("fittingType");
            // Two or more fellows turn on shared-room mode: the policy notice is shown and filled
            // in by getPeersPolicyFee.
            if (resultList.size() > 1) {
                noticePolicy.setVisibility(View.VISIBLE);
                getPeersPolicyFee();
            }
        }
        Log.e("酒店id", hotelListModel.getHotelId() + hotelListModel.getHotelSource());
        cityName = intent.getExtras().getString("cityName");
        comeDate = intent.getExtras().getString("comeDate");
        leaveDate = intent.getExtras().getString("leaveDate");
        travelType = intent.getExtras().getString("travelType");
        isLocation = intent.getExtras().getBoolean("isLocation");
        productSource = hotelListModel.getHotelSource();

        Log.e("酒店房间页类型", productSource);
        // The title text changes only when a "title" extra equals "travelTypeTitle". travelType
        // "1" selects the business-trip heading; any other value selects the private-trip heading.
        if (intent.getExtras() != null) {
            if (intent.getExtras().getString("title") != null) {
                flagsString = intent.getExtras().getString("title", "");
                title_text_company.setTextColor(getResources().getColor(com.quavenia.ui.R.color.white));
                if (flagsString.equals("travelTypeTitle")) {
                    if (travelType.equals("1")) {
                        title_text_company.setText("酒店房型（因公）");
                    } else {
                        title_text_company.setText("酒店房型（因私）");
                    }
                }
            }
        }
        Log.e("获取传递数据", "comDate=" + comeDate + "\nleaveDate=" + leaveDate);
        hotel_name.setText(hotelListModel.getHotelName());
        // Every 及 in the star name is shown as 级; names without it are shown unchanged.
        if (hotelListModel.StarCodeName.contains("及")) {
            hotel_star.setText(hotelListModel.StarCodeName.replace("及", "级"));
        } else
            hotel_star.setText(hotelListModel.StarCodeName);
        address.setText(hotelListModel.HotelAddress);
        start_time.setText(comeDate);
        leave_time.setText(leaveDate);
        // Relies on the yyyy-MM-dd form: substring(5, 7) takes the two month digits and
        // substring(8) takes the day, so each date is shown as month月day日 and the two dates are
        // joined by " - ".
        checkData.setText(comeDate.substring(5, 7) + "月" + comeDate.substring(8) + "日 - " + leaveDate.substring(5, 7) + "月" + leaveDate
                .substring(8) + "日");
        // In shared-room mode the dates are greyed, because changing them means choosing the
        // fellow guests again.
        if (resultList != null && resultList.size() > 1) checkData.setTextColor(Color.parseColor("#999999"));
        // Number of nights between the two dates. It feeds the nights label here and the total
        // price shown in the detail dialog.
        occupancyDays = (int) HMPublicMethod.getDays(leaveDate, comeDate);
        checkDays.setText("共" + occupancyDays + "晚");
        // Every "180" in the image URL becomes "480" before loading. The same hotel drawable shows
        // while loading and on error.
        Glide.with(HotelRoomTypeActivity.this).load(hotelListModel.Image.replace("180", "480"))
                .error(R.drawable.hotel_sign_head_image).placeholder(R.drawable.hotel_sign_head_image)//默认显示
                .into(hotel_image);
        // Three requests start together. IsCollection is set to "1" before getIsCollectionTimeby3
        // so that a success reply only marks the hotel as a favourite; with "2" that same reply
        // would trigger deleteCollection.
        if (getInternet()) {
            getRoomListTime();
            getCollectionAndBrowserTimeby3();
            IsCollection = "1";
            getIsCollectionTimeby3();
        } else {
            ToaskUtils.showToast("网络不给力，请稍后再试试吧");
        }
        // Stores today's date, which onActivityResult case 102 compares against the picked date.
        try {
            setLiveTime();
        } catch (ParseException e3) {
            e3.printStackTrace();
        }
        // 获取起点坐标
        LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
            @Override
            public void back(AMapLocation aMapLocation, String type) {
                startLatitude = aMapLocation.getLatitude();
                startLongitude = aMapLocation.getLongitude();
                if (aMapLocation.getAddress().startsWith("中国")) {
                    try {
                        startNodeStr = aMapLocation.getAddress().substring(2, aMapLocation.getAddress().length());
                    } catch (Exception e) {
                        startNodeStr = aMapLocation.getAddress();
                    }

                } else {
                    startNodeStr = aMapLocation.getAddress();
                }
            }

        });
    }

    @Override
    public void initListener() {
        // The clicks go to onClick. Each checkbox goes to onCheckedChanged, which changes one
        // filter position and filters the list again right away.
        back.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        address_layout.setOnClickListener(this);
        dateCheck.setOnClickListener(this);
        hotel_introduction_layout.setOnClickListener(this);
        hotel_image.setOnClickListener(this);
        filterBreakfastRb.setOnCheckedChangeListener(this);
        filterBedRb.setOnCheckedChangeListener(this);
        filterSaleRb.setOnCheckedChangeListener(this);
        filterPaymentRb.setOnCheckedChangeListener(this);
        filterCancelRb.setOnCheckedChangeListener(this);
        setBtBack2();
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        // Handles the date row, introduction, back, map, favourite, album and both share buttons;
        // any other view id does nothing.
        switch (v.getId()) {
            case R.id.date_layout_check:
                if (getInternet()) {
                    // In shared-room mode the date picker is not opened. The dialog listener opens
                    // HotelMainActivity only when the dialog reports "canel"; any other answer
                    // just closes it.
                    if (resultList != null && resultList.size() > 1) {
                        twoButtonDialog = new TwoButtonDialog(HotelRoomTypeActivity.this,
                                "您目前处于拼房状态，修改日期要要重新选择同住人，是否放弃", "重新选择", "取消");
                        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                            @Override
                            public void setSubmitListener(String s) {
                                twoButtonDialog.dismiss();
                                if ("canel".equals(s)) {
                                    Intent intent = new Intent(HotelRoomTypeActivity.this, HotelMainActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        twoButtonDialog.show(getFragmentManager(), null);
                    } else {
                        // Opens the H5 calendar with request code 103. Its reply arrives in
                        // onActivityResult case 103, which reloads rooms for the new dates.
                        new IntentH5ByWebView().intentDate(this, HMCommon.SelectedHotelCalendarByH5, comeDate, leaveDate,
                                103);
                        dateFlag = 1;
                    }
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.hotel_introduction_layout:
                if (getInternet()) {
                    // The introduction text goes through the static introString, while the parsed
                    // model and facility list travel as intent extras.
                    introString = intro;
                    Intent intent = new Intent(HotelRoomTypeActivity.this, HotelInfoActivity.class);
                    intent.putExtra("newHotelRoomModel", newHotelRoomModel);
                    intent.putExtra("serviceSplit", serviceSplit);
                    startActivity(intent);
                } else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            // The on-screen back button returns RESULT_OK with the current dates, while the system
            // back key in onBackPressed returns 102 with the same dates.
            case R.id.back:
                Intent intent = new Intent();
                intent.putExtra("comeDate", comeDate);
                intent.putExtra("leaveDate", leaveDate);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.address_layout:
                // The map screen receives a one-element hotel list plus the start point. These are
                // the fallback coordinates and address until the location callback has replaced
                // them.
                List<HotelListModel> list = new ArrayList<HotelListModel>();
                list.add(hotelListModel);
                Intent mapIntent = new Intent(HotelRoomTypeActivity.this, HotelRoomFlooy.class);

                Bundle mapBundle = new Bundle();
                mapBundle.putSerializable("hotels", (Serializable) list);
                mapBundle.putString("address", hotelListModel.getHotelAddress());
                mapBundle.putString("city", hotelListModel.getCityName());
                mapBundle.putBoolean("isLocation", isLocation);
                mapBundle.putDouble("startLatitude", startLatitude);
                mapBundle.putDouble("startLongitude", startLongitude);
                mapBundle.putString("startNodeStr", startNodeStr);

                mapIntent.putExtras(mapBundle);
                startActivity(mapIntent);
                break;

            // 收藏和取消收藏
            case R.id.collectionLayout:
                // Tapping a hotel that is not a favourite switches CollectionFlag to "2" and sends
                // the add request. Tapping a favourite goes through getIsCollectionTimeby3, which
                // confirms the state and then calls deleteCollection.
                showProgressDialog();
                if ("1".equals(IsCollection)) {
                    CollectionFlag = "2";
                    getCollectionAndBrowserTimeby3();
                } else {
                    getIsCollectionTimeby3();
                }
                break;
            case R.id.hotel_image:
                // The album opens only after a room reply with at least one image. An image type
                // of "-1" is changed to "9" in place in the model's own list before that list is
                // passed on, so the change persists for later clicks.
                if (newHotelRoomModel.getResult() != null) {
                    if (newHotelRoomModel.getResult().getImages() != null) {
                        if (newHotelRoomModel.getResult().getImages().size() != 0) {
                            intent = new Intent(HotelRoomTypeActivity.this, HotelAlbumActivity.class);
                            Bundle bundle = new Bundle();
                            ArrayList<NewHotelRoomModel.ResultBean.ImagesBean> images = (ArrayList<NewHotelRoomModel.ResultBean.ImagesBean>)
                                    newHotelRoomModel.getResult().getImages();
                            for (int i = 0; i < images.size(); i++) {
                                if ("-1".equals(images.get(i).getImg_type())) {
                                    images.get(i).setImg_type("9");
                                }
                            }
                            bundle.putSerializable("images", images);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                break;
            // The share request goes out first; GetWXShareBack then installs the handler that
            // reports the outcome.
            case R.id.share_friends:
                share2Wx(true);
                GetWXShareBack();
                break;
            case R.id.share_weixin:
                share2Wx(false);
                GetWXShareBack();
                break;
            default:
                break;
        }
    }

    /**
     * 微信回调
     */
    private void GetWXShareBack() {
        // Replaces the static result handler on WXShareResult. Code 0 shows success, -1 failure
        // and -2 cancellation; any other code shows nothing.
        WXShareResult.result = new WXShareResult.WXResult() {

            @Override
            public void OnResult(int code) {
                switch (code) {
                    case 0:
                        ToaskUtils.showToast("分享成功");
                        break;
                    case -1:
                        ToaskUtils.showToast("分享失败");
                        break;
                    case -2:
                        ToaskUtils.showToast("取消分享");
                        break;
                }
            }
        };
    }

    /**
     * Shows the base progress indicator before querying. It is used when the page opens and after
     * a date change in onActivityResult case 102.
     */
    private void getRoomListTime() {
        showBaseProgress();
        httpqueryBy3();
    }

    // 获取房间列表
    private void httpqueryBy3() {
        // Company and department ids come from the "keys" preferences and default to empty
        // strings. They are sent as Client_id and Org_id and are also passed to the adapter
        // through its bundle.
        SharedPreferences sharedPreferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
        final String company_id = sharedPreferences.getString("company_id", "");// 参数
        final String dept_id = sharedPreferences.getString("dept_id", "");

        HashMap<String, Object> map = new HashMap<>();

        map.put("HotelTgId", hotelListModel.getHotelId());//参数
        map.put("CheckIn", comeDate);//参数
        map.put("CheckOut", leaveDate);//参数
        map.put("ProductId", "12");//参数
        map.put("User_Code", user_code);//参数
        map.put("CityName", cityName);//参数
        map.put("PlatformId", "14");
        map.put("PayOption", "SelfPay,PrePay");
        map.put("Guarantee", "false");
        map.put("Client_id", company_id);
        map.put("Org_id", dept_id);
        map.put("Lowestprice", hotelListModel.getLowestPrice());//参数
        map.put("_tag_", "FetchHotelDetail");//参数
        map.put("_version_", "1.0");
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("房间url", url.toString() + CommonMethod.getRequestData(map, "UTF-8").toString());
        HttpUtil.sendGetRequestWithHeader(this, url, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String e) {
                // The raw body is saved before parsing, because forFilter and the filter Complete
                // button parse it again to get an unfiltered room list.
                response = e;
                Log.e("房间数据-----", e);
                if (e != null && !"".equals(e)) {
                    try {
                        JSONObject jsonObject = new JSONObject(e);
                        JSONObject Result_object = jsonObject.optJSONObject("Result");
                        Gson gson = new Gson();
                        if (Result_object != null) {
                            newHotelRoomModel = gson.fromJson(Result_object.toString(), NewHotelRoomModel
                                    .class);
                            // A missing result or an empty room list shows a "no room types"
                            // dialog whose button finishes the page. An empty body returns result
                            // 102 with the dates instead.
                            if (newHotelRoomModel.getResult() != null) {
                                if (newHotelRoomModel.getResult().getImages() != null) {
                                    // Shows the number of hotel images; without an image list,
                                    // both the count and the album icon are hidden.
                                    hotelAlumbNumber.setText(newHotelRoomModel.getResult().getImages().size() + "张");
                                } else {
                                    hotelAlumbNumber.setVisibility(View.GONE);
                                    hotelAlumbIcon.setVisibility(View.GONE);
                                }
                                if (newHotelRoomModel.getResult().getRenovationTime() != null &&
                                        !"".equals(newHotelRoomModel.getResult().getRenovationTime())) {
                                    renovationTimeTextView.setText(newHotelRoomModel.getResult().getRenovationTime()
                                            + "年");
                                }
                                if (newHotelRoomModel.getResult().getRooms().size() != 0) {
                                    hideProgressDialog();
                                    rooms = newHotelRoomModel.getResult().getRooms();
                                    // Sorts room types by ascending lowest price; a room without
                                    // one goes last.
                                    Collections.sort(rooms, new Comparator<NewHotelRoomModel.ResultBean.RoomsBean>() {
                                        @Override
                                        public int compare(NewHotelRoomModel.ResultBean.RoomsBean object1,
                                                           NewHotelRoomModel.ResultBean.RoomsBean object2) {
                                            if (lowestPrice(object1) > lowestPrice(object2)) {
                                                return 1;
                                            } else
                                                return -1;
                                        }

                                    });
                                    Bundle bundle = new Bundle();
                                    bundle.putString("HotelTgId", hotelListModel.getHotelId());
                                    bundle.putString("comeDate", comeDate);
                                    bundle.putString("leaveDate", leaveDate);
                                    bundle.putString("companyID", company_id);
                                    bundle.putString("deptID", dept_id);

                                    // The deep copy keeps rooms complete while the display copy is
                                    // cut to five plans per room. Example: a room with 8 plans has
                                    // indices 7, 6 and 5 removed, working from the end so the
                                    // remaining indices do not shift, which leaves 0–4.
                                    copyRooms = Utils.deepCopy(rooms);
                                    for (int i = 0; i < copyRooms.size(); i++) {
                                        if (copyRooms.get(i).getRatePlans().size() > 5) {
                                            for (int j = copyRooms.get(i).getRatePlans().size() - 1; j >= 5; j--) {
                                                copyRooms.get(i).getRatePlans().remove(j);
                                            }
                                        }
                                    }
                                    // The adapter gets the full list as its initial data and the
                                    // cut list for display. filterData later swaps between the two
                                    // for one group when it is expanded or collapsed.
                                    newHotelRoomAdapter = new NewHotelRoomAdapter(HotelRoomTypeActivity.this, bundle);
                                    //筛选参数


                                    newHotelRoomAdapter.setInitialDataList(rooms);
                                    newHotelRoomAdapter.setHotelRoomList(copyRooms);
                                    newHotelRoomAdapter.setCallBack(HotelRoomTypeActivity.this);
                                    newHotelRoomAdapter.setFilterCallBack(HotelRoomTypeActivity.this);
                                    myListView.setAdapter(newHotelRoomAdapter);
                                    // The three facility strings are joined with commas before
                                    // splitting. Example: "A,B", "C" and "D" become "A,B,C,D",
                                    // which splits into four items.
                                    String serviceitem = newHotelRoomModel.getResult().getServiceitem();
                                    String entertainmentfacilities = newHotelRoomModel.getResult()
                                            .getEntertainmentfacilities();
                                    String roomfacilities = newHotelRoomModel.getResult().getRoomfacilities();
                                    String tempString = serviceitem + "," + entertainmentfacilities + "," +
                                            roomfacilities;
                                    serviceSplit = tempString.split(",");
                                    intro = newHotelRoomModel.getResult().getIntro();
                                    hotelName = hotelListModel.HotelName;
                                } else {
                                    onButtonDialog = new OnButtonDialog(HotelRoomTypeActivity.this, "暂无可用房型", "确定");
                                    onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                        @Override
                                        public void setSubmitListener(String str) {
                                            onButtonDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    onButtonDialog.show(HotelRoomTypeActivity.this.getFragmentManager(), null);
                                    hideProgressDialog();
                                }
                            } else {
                                onButtonDialog = new OnButtonDialog(HotelRoomTypeActivity.this, "暂无可用房型", "确定");
                                onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                    @Override
                                    public void setSubmitListener(String str) {
                                        onButtonDialog.dismiss();
                                        finish();
                                    }
                                });
                                onButtonDialog.show(HotelRoomTypeActivity.this.getFragmentManager(), null);
                                hideProgressDialog();
                            }
                        }
                    } catch (JsonSyntaxException | JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // An empty body returns result 102 with the current dates, the same code
                    // onBackPressed uses, and then finishes.
                    onButtonDialog = new OnButtonDialog(HotelRoomTypeActivity.this, "暂无可用房型", "确定");
                    onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                        @Override
                        public void setSubmitListener(String str) {
                            onButtonDialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("comeDate", comeDate);
                            intent.putExtra("leaveDate", leaveDate);
                            setResult(102, intent);
                            finish();
                        }
                    });
                    onButtonDialog.show(HotelRoomTypeActivity.this.getFragmentManager(), null);
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailed(String e) {
                // A failed request shows the timeout message through showOneButtonfinish and hides
                // the progress dialog.
                showOneButtonfinish("请求超时");
                hideProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Policy price text for shared-room mode: a min–max range, a maximum only, or "0" when no
     * range applies.
     */
    String peerPrice = "";

    //上个页面是拼房状态的获取差旅标准
    private void getPeersPolicyFee() {
        // Sends the fellows' usernames and the city with every 市 character removed, asking for the
        // shared-room policy.
        HashMap<String, Object> map = new HashMap<>();

        map.put("product_id", "4");
        map.put("principal", "");
        map.put("usrJson", getuserJson());
        map.put("cityName", hotelListModel.getCityName().replace("市", ""));

        map.put("_tag_", "commonApi.hotelCaApi.showPolicyCA");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {

            @Override
            public void onSucceed(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (s != null) {
                        // Code "1" with a policy setting builds the price text. Example: minValue
                        // 300 and maxValue 500 give "300元至500元"; minValue 0 and maxValue 400 give
                        // "400元以下".
                        if ("1".equals(jsonObject.optString("code"))) {

                            if (jsonObject.optString("policy_setting") != null && !"null".equals(jsonObject.optString("policy_setting"))) {
                                if (jsonObject.optInt("minValue") != 0) {
                                    peerPrice = String.valueOf(jsonObject.optInt(
                                            "minValue")) + "元至" + String.valueOf(jsonObject.optInt(
                                            "maxValue")) + "元";
                                } else {
                                    peerPrice = String.valueOf(jsonObject.optInt(
                                            "maxValue")) + "元以下";
                                }
                            } else {
                                peerPrice = "0";
                            }
                        } else {
                            // Code "0" hides the notice; any other code other than "1" sets the
                            // price text to "0".
                            if ("0".equals(jsonObject.optString("code"))) {
                                noticePolicy.setVisibility(View.GONE);
                            } else {
                                peerPrice = "0";
                            }
                        }

                    } else {
                        peerPrice = "0";
                    }
                    final String showPrice = peerPrice;
                    // A policy setting of "N" shows the free-choice message; otherwise the price
                    // text appears twice in the notice. The text is set even when code "0" has
                    // hidden the notice.
                    if ("N".equals(jsonObject.optString("policy_setting"))) {
                        noticePolicy.setText("你目前正处在拼房模式中，您可以随意选择房型");
                    } else {
                        noticePolicy.setText("您目前正处在拼房模式中，您当前的差旅标准为" + showPrice + "，您可以选择" + showPrice + "的房间");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String s) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Returns the fellows' usernames as a JSON array string. Example: two fellows with usernames
     * u1 and u2 give ["u1","u2"]; a null or empty list gives [].
     */
    private String getuserJson() {
        JSONArray members = new JSONArray();
        if (resultList == null || resultList.size() == 0) {
            members = new JSONArray();
        } else {
            for (int i = 0; i < resultList.size(); i++) {
                members.put(resultList.get(i).getUsername());
            }
        }
        return members.toString();
    }



    /**
     * Nights of the stay. Starts at 1 and is replaced by the date difference in initData and after
     * each calendar reply.
     */
    private int occupancyDays = 1;

    /**
     * Runs the single-guest policy check. The valet lookup picks one of three request shapes, and
     * each reply is handled the same way: privileged users book at once; otherwise a pass leads to
     * setStartActivity and a failure opens a dialog listing the failed rules. The returned "0"
     * comes back at once; the real outcome arrives only in the callbacks.
     */
    private String httpGetPolicy2(final int groupPosition, final int childPosition) {

        ValetBookingUtils.openOrdinary().obtainModelState(HotelRoomTypeActivity.this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel valet) {

                // Ordinary valet mode: the check runs for the valet's user id with range type "2".
                // The boolean flags passed to commompolicy differ from those in the VIP branch.
                if (OrdinaryFragment.TAG.equals(valet.getFlag())) {
                    CommonPolicyModel model = new CommonPolicyModel();
                    model.setCityName(hotelListModel.getCityName().replace("市", ""));
                    model.setProduct_id("4");
                    // ruleString has no opening brace, so prepending "{" forms the JSON. Example:
                    // "\"price\":310.0,\"rate\":2}" becomes {"price":310.0,"rate":2}.
                    model.setCheckRule("{" + ruleString);
                    model.setUser_id(valet.getId());
                    model.setRangeType("2");
                    model.setUsrJson(getuserJson());
                    commonPolicy = new CommonPolicy();
                    commonPolicy.commompolicy(HotelRoomTypeActivity.this, model, true, false, false, true, false, new CommonPolicy.InsertPolicy() {
                        @Override
                        public void onSuccess(String str, Policy totalPolicy) {
                            System.out.println("str----resposnse=" + str);
                            Log.e("政策",str);
                            // A privileged user skips the remaining checks and goes straight to
                            // booking, carrying whatever validateInfo holds at this point.
                            if ("true".equals(totalPolicy.getIsMvp())) {
                                hideProgressDialog();

                                Toast.makeText(HotelRoomTypeActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(HotelRoomTypeActivity.this, NewBookingHotelActivity.class);
                                bundle.putSerializable("totalPolicy", totalPolicy);
                                bundle.putSerializable("validateInfo", validateInfo);
                                bundle.putSerializable("hotel", hotelListModel);
                                // "room" is the selected rate plan and "rooms" is the whole room
                                // type it belongs to; both are read by position from the sorted
                                // rooms list.
                                bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
                                bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
                                bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
                                bundle.putString("comeDate", start_time.getText().toString());
                                bundle.putString("leaveDate", leave_time.getText().toString());
                                bundle.putString("travelType", travelType);
                                bundle.putString("productSource", productSource);
                                try {
                                    bundle.putSerializable("hotels", hotelListModel);
                                } catch (Exception e) {
                                }
                                if (flagsString != null && flagsString.equals("travelTypeTitle")) {
                                    bundle.putString("title", "travelTypeTitle");
                                } else {
                                    bundle.putString("title", "");
                                }
                                bundle.putSerializable("resultList", resultList);
                                Log.e("新的訂單2", hotelListModel + "-------"
                                        + rooms.get(groupPosition) + "---------" + comeDate + "---" + leaveDate + "---" + travelType + "---" + productSource);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                try {
                                    // Only code "1" continues; any other code shows the
                                    // network-error toast and hides progress.
                                    JSONObject jsonObject = new JSONObject(str.toString());
                                    if ("1".equals(jsonObject.optString("code"))) {

                                        // The reasons are kept for getValidateHours, which uses
                                        // them when its own reply carries an empty reason list.
                                        reasonpol = jsonObject.optJSONArray("reason");
                                        try {
                                            opSwitch = jsonObject.optString("opSwitch");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The policy is stored in a field so that
                                        // getValidateHours, running later on its own thread, can
                                        // add these results to validateInfo.
                                        HotelRoomTypeActivity.this.totalPolicy = totalPolicy;
                                        // status becomes true at the first result marked "N". It
                                        // is set to false only when the result list is empty;
                                        // otherwise it keeps its earlier value.
                                        if (totalPolicy.getResult().size() > 0) {
                                            for (int i = 0; i < totalPolicy.getResult().size(); i++) {
                                                if (totalPolicy.getResult().get(i).getIsOk().equals("N")) {
                                                    status = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            status = false;
                                        }

                                        // A passing policy that still lists reasons gets one more
                                        // entry with flag "1" and the reason text "其他" (other)
                                        // added to its total array.
                                        if ("true".equals(totalPolicy.getIsPass())) {
                                            if (totalPolicy.getReason().size() > 0) {
                                                Policy p = new Policy();
                                                p.setFlagStatus("1");
                                                p.setTcams_Reson("其他");
                                                totalPolicy.getTotalArray().add(p);
                                            }
                                        }

                                        // A pass continues with an empty reason and the policy's
                                        // isOpenExcessive flag. A failure shows the rule dialog,
                                        // which can only be dismissed.
                                        if ("true".equals(totalPolicy.getIsPass())) {
                                            setStartActivity(groupPosition, childPosition, "", totalPolicy.isOpenExcessive());
                                        } else {
                                            hideProgressDialog();
                                            HMCommonDialog dialog = new HMCommonDialog(HotelRoomTypeActivity.this, new HMCommonDialog.ICallBack() {
                                                @Override
                                                public void onClick(View button, Dialog builder, String selectReason) {
                                                    builder.dismiss();
                                                }
                                            });
                                            dialog.showThirdDialog03(HMCommon.policyTitle2, totalPolicy, false);
                                            hideProgressDialog();
                                        }

                                    } else {
                                        ToaskUtils.showToast(HMCommon.NETREEOR);
                                        hideProgressDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String str) {
                            ToaskUtils.showToast(HMCommon.FAILED);
                            hideProgressDialog();
                        }
                    });
                } else if (VipFragment.TAG.equals(valet.getFlag())) {
                    // VIP valet mode: range type "1" and the valet's user id. Compared with the
                    // ordinary branch, the last two boolean flags are swapped; the reply handling
                    // is the same.
                    CommonPolicyModel model = new CommonPolicyModel();
                    model.setCityName(hotelListModel.getCityName().replace("市", ""));
                    model.setProduct_id("4");
                    model.setRangeType("1");
                    model.setCheckRule("{" + ruleString);
                    model.setUser_id(valet.getId());
                    model.setUsrJson(getuserJson());
                    commonPolicy = new CommonPolicy();
                    commonPolicy.commompolicy(HotelRoomTypeActivity.this, model, true, false, false, false, true, new CommonPolicy.InsertPolicy() {
                        @Override
                        public void onSuccess(String str, Policy totalPolicy) {
                            System.out.println("str----resposnse=" + str);
                            Log.e("政策",str);
                            if ("true".equals(totalPolicy.getIsMvp())) {
                                hideProgressDialog();

                                Toast.makeText(HotelRoomTypeActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(HotelRoomTypeActivity.this, NewBookingHotelActivity.class);
                                bundle.putSerializable("totalPolicy", totalPolicy);
                                bundle.putSerializable("validateInfo", validateInfo);
                                bundle.putSerializable("hotel", hotelListModel);
                                bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
                                bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
                                bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
                                bundle.putString("comeDate", start_time.getText().toString());
                                bundle.putString("leaveDate", leave_time.getText().toString());
                                bundle.putString("travelType", travelType);
                                bundle.putString("productSource", productSource);
                                try {
                                    bundle.putSerializable("hotels", hotelListModel);
                                } catch (Exception e) {
                                }
                                if (flagsString != null && flagsString.equals("travelTypeTitle")) {
                                    bundle.putString("title", "travelTypeTitle");
                                } else {
                                    bundle.putString("title", "");
                                }
                                bundle.putSerializable("resultList", resultList);
                                Log.e("新的訂單2", hotelListModel + "-------"
                                        + rooms.get(groupPosition) + "---------" + comeDate + "---" + leaveDate + "---" + travelType + "---" + productSource);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    if ("1".equals(jsonObject.optString("code"))) {

                                        JSONArray resultArray = jsonObject.optJSONArray("result");
                                        reasonpol = jsonObject.optJSONArray("reason");
                                        try {
                                            opSwitch = jsonObject.optString("opSwitch");
                                        } catch (Exception e) {
                                        }
                                        HotelRoomTypeActivity.this.totalPolicy = totalPolicy;
                                        if (totalPolicy.getResult().size() > 0) {
                                            for (int i = 0; i < totalPolicy.getResult().size(); i++) {
                                                if (totalPolicy.getResult().get(i).getIsOk().equals("N")) {
                                                    status = true;
                                                    break;
                                                }
                                            }
                                        } else {
                                            status = false;
                                        }

                                        if ("true".equals(totalPolicy.getIsPass())) {
                                            if (totalPolicy.getReason().size() > 0) {
                                                Policy p = new Policy();
                                                p.setFlagStatus("1");
                                                p.setTcams_Reson("其他");
                                                totalPolicy.getTotalArray().add(p);
                                            }
                                        }

                                        if ("true".equals(totalPolicy.getIsPass())) {
                                            setStartActivity(groupPosition, childPosition, "", totalPolicy.isOpenExcessive());
                                        } else {
                                            hideProgressDialog();
                                            HMCommonDialog dialog = new HMCommonDialog(HotelRoomTypeActivity.this, new HMCommonDialog.ICallBack() {
                                                @Override
                                                public void onClick(View button, Dialog builder, String selectReason) {
                                                    builder.dismiss();
                                                }
                                            });
                                            dialog.showThirdDialog03(HMCommon.policyTitle2, totalPolicy, false);
                                            hideProgressDialog();
                                        }

                                    } else {
                                        ToaskUtils.showToast(HMCommon.NETREEOR);
                                        hideProgressDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String str) {
                            ToaskUtils.showToast(HMCommon.FAILED);
                            hideProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void CommonModeBack() {
                // Normal mode: no user id and no range type are set, and every trailing flag
                // passed to commompolicy is false.
                CommonPolicyModel model = new CommonPolicyModel();
                model.setCityName(hotelListModel.getCityName().replace("市", ""));
                model.setProduct_id("4");
                model.setCheckRule("{" + ruleString);
                model.setUsrJson(getuserJson());
                commonPolicy = new CommonPolicy();
                commonPolicy.commompolicy(HotelRoomTypeActivity.this, model, true, false, false, false, false, new CommonPolicy.InsertPolicy() {
                    @Override
                    public void onSuccess(String str, Policy totalPolicy) {
                        System.out.println("str----resposnse=" + str);
                        Log.e("政策",str);
                        if ("true".equals(totalPolicy.getIsMvp())) {
                            hideProgressDialog();

                            Toast.makeText(HotelRoomTypeActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(HotelRoomTypeActivity.this, NewBookingHotelActivity.class);
                            bundle.putSerializable("totalPolicy", totalPolicy);
                            bundle.putSerializable("validateInfo", validateInfo);
                            bundle.putSerializable("hotel", hotelListModel);
                            bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
                            bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
                            bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
                            bundle.putString("comeDate", start_time.getText().toString());
                            bundle.putString("leaveDate", leave_time.getText().toString());
                            bundle.putString("travelType", travelType);
                            bundle.putString("productSource", productSource);
                            try {
                                bundle.putSerializable("hotels", hotelListModel);
                            } catch (Exception e) {
                            }
                            if (flagsString != null && flagsString.equals("travelTypeTitle")) {
                                bundle.putString("title", "travelTypeTitle");
                            } else {
                                bundle.putString("title", "");
                            }
                            bundle.putSerializable("resultList", resultList);
                            Log.e("新的訂單2", hotelListModel + "-------"
                                    + rooms.get(groupPosition) + "---------" + comeDate + "---" + leaveDate + "---" + travelType + "---" + productSource);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                if ("1".equals(jsonObject.optString("code"))) {

                                    reasonpol = jsonObject.optJSONArray("reason");
                                    try {
                                        opSwitch = jsonObject.optString("opSwitch");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    HotelRoomTypeActivity.this.totalPolicy = totalPolicy;
                                    if (totalPolicy.getResult().size() > 0) {
                                        for (int i = 0; i < totalPolicy.getResult().size(); i++) {
                                            if (totalPolicy.getResult().get(i).getIsOk().equals("N")) {
                                                status = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        status = false;
                                    }

                                    if ("true".equals(totalPolicy.getIsPass())) {
                                        if (totalPolicy.getReason().size() > 0) {
                                            Policy p = new Policy();
                                            p.setFlagStatus("1");
                                            p.setTcams_Reson("其他");
                                            totalPolicy.getTotalArray().add(p);
                                        }
                                    }

                                    if ("true".equals(totalPolicy.getIsPass())) {
                                        setStartActivity(groupPosition, childPosition, "", totalPolicy.isOpenExcessive());
                                    } else {
                                        hideProgressDialog();
                                        HMCommonDialog dialog = new HMCommonDialog(HotelRoomTypeActivity.this, new HMCommonDialog.ICallBack() {
                                            @Override
                                            public void onClick(View button, Dialog builder, String selectReason) {
                                                builder.dismiss();
                                            }
                                        });
                                        dialog.showThirdDialog03(HMCommon.policyTitle2, totalPolicy, false);
                                        hideProgressDialog();
                                    }

                                } else {
                                    ToaskUtils.showToast(HMCommon.NETREEOR);
                                    hideProgressDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String str) {
                        ToaskUtils.showToast(HMCommon.FAILED);
                        hideProgressDialog();
                    }
                });
            }
        });

        // Always returns "0" right away; nothing in this class reads the value.
        return "0";
    }

    // 拼房状态下的政策校验
    private void httpGetPolicy3(final int groupPosition, final int childPosition) {
        CommonPolicyModel model = new CommonPolicyModel();
        model.setProduct_id("4");
        model.setCityName(hotelListModel.getCityName().replace("市", ""));
        model.setCheckRule("{" + ruleString);
        model.setUsrJson(getuserJson());
        new CommonPeersPolicy().commonPeersPolicy(this, model, new CommonPeersPolicy.InsertPeersPolicy() {
            @Override
            public void onSuccess(String str, final Policy totalPolicy) {
                hideProgressDialog();
                try {
                    if ("1".equals(new JSONObject(str).optString("code"))) {
                        // Three outcomes: a pass with no reasons books at once with an empty
                        // reason; a pass with reasons asks the user for one; anything else shows
                        // the failed rules.
                        if ("true".equals(totalPolicy.getIsPass()) && totalPolicy.getReason().size() == 0) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(HotelRoomTypeActivity.this, NewBookingHotelFellowActivity.class);
                            bundle.putSerializable("totalPolicy", totalPolicy);
                            bundle.putSerializable("validateInfo", validateInfo);
                            bundle.putSerializable("hotel", hotelListModel);
                            // The fellow list and fitting type are attached only when there are at
                            // least two fellows.
                            if (resultList != null && resultList.size() > 1) {
                                bundle.putSerializable("resultList", resultList);
                                bundle.putString("fittingType", fittingType);
                            }
                            bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
                            bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
                            bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
                            bundle.putString("comeDate", start_time.getText().toString());
                            bundle.putString("leaveDate", leave_time.getText().toString());
                            bundle.putString("travelType", travelType);
                            bundle.putString("productSource", productSource);
                            try {
                                bundle.putString("reason", "");
                            } catch (Exception e) {
                                bundle.putString("reason", "");
                            }
                            try {
                                bundle.putSerializable("hotels", hotelListModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (flagsString != null && flagsString.equals("travelTypeTitle")) {
                                bundle.putString("title", "travelTypeTitle");
                            } else {
                                bundle.putString("title", "");
                            }
                            Log.e("新的訂單2", hotelListModel + "-------"
                                    + rooms.get(groupPosition) + "---------" + comeDate + "---" + leaveDate + "---" + travelType + "---" + productSource);
                            intent.putExtras(bundle);
                            ToaskUtils.showToast(HMCommon.conformOrder);
                            startActivity(intent);
                        } else if ("true".equals(totalPolicy.getIsPass()) && totalPolicy.getReason().size() > 0) {
                            // listResult gets every policy result with flag "2", then every reason
                            // with flag "1", then a final "其他" entry; listReason gets only the
                            // reasons. Example: 2 results and 3 reasons give 6 and 3 entries.
                            ArrayList<HMValidatehHour> listResult = new ArrayList<HMValidatehHour>();
                            ArrayList<HMValidatehHour> listReason = new ArrayList<HMValidatehHour>();
                            if (totalPolicy.getResult() != null) {
                                for (int i = 0; i < totalPolicy.getResult().size(); i++) {
                                    Policy mPolicy = totalPolicy.getResult().get(i);
                                    HMValidatehHour hour = new HMValidatehHour();
                                    hour.setFlagStatus("2");
                                    hour.setResult_is_ok(mPolicy.getIsOk());
                                    hour.setResult_msg(mPolicy.getMsg());
                                    listResult.add(hour);
                                }
                            }
                            for (int i = 0; i < totalPolicy.getReason().size(); i++) {
                                HMValidatehHour hour = new HMValidatehHour();
                                hour.setFlagStatus("1");
                                hour.setTcams_Id(totalPolicy.getReason().get(i).getTcams_Id());
                                hour.setTcams_Reson(totalPolicy.getReason().get(i).getTcams_Reson());
                                listReason.add(hour);
                                listResult.add(hour);
                            }
                            HMValidatehHour hour = new HMValidatehHour();
                            hour.setFlagStatus("1");
                            hour.setTcams_Reson("其他");
                            listResult.add(hour);
                            validateInfo.setResult(listResult);
                            validateInfo.setReason(listReason);
                            new HMCommonDialog(HotelRoomTypeActivity.this, new HMCommonDialog.ICallBack() {
                                @Override
                                public void onClick(View button, Dialog builder, String selectReason) {
                                    // A null, empty or "null" reason is refused with a hint toast
                                    // and the dialog stays open; otherwise the chosen reason goes
                                    // to the booking screen.
                                    if (selectReason == null || "null".equals(selectReason) || "".equals(selectReason)) {
                                        Toast.makeText(HotelRoomTypeActivity.this, HMCommon.inputReasonHint, Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        builder.dismiss();
                                        Bundle bundle = new Bundle();
                                        Intent intent = new Intent(HotelRoomTypeActivity.this, NewBookingHotelFellowActivity.class);
                                        bundle.putSerializable("totalPolicy", totalPolicy);
                                        bundle.putSerializable("validateInfo", validateInfo);
                                        bundle.putSerializable("hotel", hotelListModel);
                                        if (resultList != null && resultList.size() > 1) {
                                            bundle.putSerializable("resultList", resultList);
                                            bundle.putString("fittingType", fittingType);
                                        }
                                        bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
                                        bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
                                        bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
                                        bundle.putString("comeDate", start_time.getText().toString());
                                        bundle.putString("leaveDate", leave_time.getText().toString());
                                        bundle.putString("travelType", travelType);
                                        bundle.putString("productSource", productSource);
                                        try {
                                            bundle.putString("reason", selectReason);
                                        } catch (Exception e) {
                                            bundle.putString("reason", "");
                                        }
                                        try {
                                            bundle.putSerializable("hotels", hotelListModel);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (flagsString != null && flagsString.equals("travelTypeTitle")) {
                                            bundle.putString("title", "travelTypeTitle");
                                        } else {
                                            bundle.putString("title", "");
                                        }
                                        Log.e("新的訂單2", hotelListModel + "-------"
                                                + rooms.get(groupPosition) + "---------" + comeDate + "---" + leaveDate + "---" +
                                                travelType + "---" + productSource);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            }).showSecondDialog(HMCommon.policyTitle, validateInfo, selectedReason);
                        } else {
                            hideProgressDialog();
                            new HMCommonDialog(HotelRoomTypeActivity.this, new HMCommonDialog.ICallBack() {
                                @Override
                                public void onClick(View button, Dialog builder, String selectReason) {
                                    builder.dismiss();
                                }
                            }).showThirdDialog03(HMCommon.policyTitle2, totalPolicy, false);
                        }
                    } else {
                        // Any reply code other than "1" shows the policy message in a one-button
                        // dialog.
                        showOneButton(totalPolicy.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String str) {

            }
        });
    }

    // 在子线程中进行校验
    private void setStartActivity(final int groupPosition, final int childPosition, final String reason, final boolean isOpenExcessive) {
        // Looper.prepare gives the worker thread a message queue, which Toast and handler-based
        // code created on this thread need; Looper.loop then keeps the thread serving that queue.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                getValidateHours(groupPosition, childPosition, reason, isOpenExcessive);
                Looper.loop();
            }
        }.start();
    }

    /**
     * Sends the distance-and-price check for the selected plan, merges its results and reasons
     * with the stored policy into validateInfo, and then either books directly or asks for a
     * reason first.
     */
    private void getValidateHours(final int groupPosition, final int childPosition, final String reasonStr, final boolean isOpenExcessive) {
        Train_interface train_interface = new Train_interface();
        String Id = "";
        String ComId = "";
        SharedPreferences sharedPreferences = getSharedPreferences(
                "keys", Context.MODE_PRIVATE);
        // The valet's ids are used only when valetModel exists and its flag is not empty;
        // otherwise the user id and company id come from the "keys" preferences.
        if (valetModel != null) {
            if ("".equals(valetModel.getFlag())) {
                Id = sharedPreferences.getString("Id", "");//参数
                ComId = sharedPreferences.getString("company_id", "");//参数
            } else {
                Id = valetModel.getId();//参数
                ComId = valetModel.getCompany_id();//参数
            }
        } else {
            Id = sharedPreferences.getString("Id", "");//参数
            ComId = sharedPreferences.getString("company_id", "");//参数
        }
        String begintime = start_time.getText().toString();//参数
        String endtime = leave_time.getText().toString();//参数
        HashMap<String, Object> map = new HashMap<>();

        map.put("companyId", ComId);
        map.put("user_id", Id);
        map.put("cityId", hotelListModel.getCityId());
        map.put("comeDate", begintime);//参数
        map.put("leaveDate", endtime);//参数
        map.put("latitude", hotelListModel.getLatitude());//参数
        map.put("longitude", hotelListModel.getLongitude());
        map.put("hotelId", hotelListModel.getHotelId());//参数
        // A prepaid plan is checked at its increcost value; every other payment type uses
        // increprice.
        if (isPrePay(groupPosition, childPosition)) {
            map.put("price", String.valueOf(rooms.get(groupPosition).getRatePlans().get(childPosition).getIncrecost()));//参数
        } else {
            map.put("price", String.valueOf(rooms.get(groupPosition).getRatePlans().get(childPosition).getIncreprice()));//参数
        }
        map.put("hotelName", hotelListModel.getHotelName());//参数
        map.put("_tag_", "commonApi.commonApi.DistancePrice");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String s) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(HotelRoomTypeActivity.this, NewBookingHotelActivity.class);
                Log.e("输出 ticket data", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    ArrayList<HMValidatehHour> listResult = new ArrayList<HMValidatehHour>();
                    ArrayList<HMValidatehHour> listReason = new ArrayList<HMValidatehHour>();
                    if (code.equals("1")) {
                        validateInfo.setIs_pass(jsonObject.optString(
                                "isPass"));
                        validateInfo.setModel(jsonObject.optString("model"));
                        validateInfo.setLowestPrice(jsonObject.optString("lowestPrice"));
                        JSONArray resultArray = jsonObject.optJSONArray("result");
                        JSONArray resultReason1 = jsonObject.optJSONArray("reason");

                        // When this reply has no reasons, the reasons saved by httpGetPolicy2 in
                        // reasonpol are used instead.
                        if (resultReason1.length() == 0) {
                            resultReason1 = reasonpol;
                        }
                        // listResult is built in this order: stored policy results, then distance
                        // results (both flag "2"), then reasons (flag "1", also added to
                        // listReason), and finally a "其他" entry.
                        if (totalPolicy != null && totalPolicy.getResult() != null) {
                            for (int i = 0; i < totalPolicy.getResult().size(); i++) {
                                Policy mPolicy = totalPolicy.getResult().get(i);
                                HMValidatehHour hour = new HMValidatehHour();
                                hour.setFlagStatus("2");
                                hour.setResult_is_ok(mPolicy.getIsOk());
                                hour.setResult_msg(mPolicy.getMsg());
                                listResult.add(hour);
                            }
                        }
                        for (int j = 0; j < resultArray.length(); j++) {
                            JSONObject object = resultArray.optJSONObject(j);
                            HMValidatehHour hour = new HMValidatehHour();
                            hour.setFlagStatus("2");
                            hour.setResult_model(object.optString("model"));
                            hour.setResult_requestParam(object.optString("requestParam"));
                            hour.setResult_msg(object.optString("msg"));
                            hour.setResult_is_ok(object.optString("is_ok"));
                            listResult.add(hour);
                        }

                        for (int i = 0; i < resultReason1.length(); i++) {
                            JSONObject jsonReason = resultReason1.optJSONObject(i);
                            HMValidatehHour hour = new HMValidatehHour();
                            hour.setFlagStatus("1");
                            hour.setTcams_Id(jsonReason.optString("Tcams_Id"));
                            hour.setTcams_Reson(jsonReason.optString("Tcams_Reson"));
                            listReason.add(hour);
                            listResult.add(hour);
                        }
                        HMValidatehHour hour = new HMValidatehHour();
                        hour.setFlagStatus("1");
                        hour.setTcams_Reson("其他");
                        listResult.add(hour);

                        validateInfo.setResult(listResult);
                        validateInfo.setReason(listReason);
                        ArrayList<Policy> partResults = totalPolicy.getResult();
                        // A local status is computed fresh from the stored policy results here,
                        // separate from the field of the same name.
                        boolean status = false;
                        if (partResults.size() > 0) {
                            for (int i = 0; i < partResults.size(); i++) {
                                if (partResults.get(i).getIsOk().equals("N")) {
                                    status = true;
                                    break;
                                }
                            }
                        } else {
                            status = false;
                        }

                        // Booking goes ahead directly only when the distance check passes and no
                        // policy result is marked "N"; any other case opens the reason dialog.
                        if (validateInfo.getIs_pass().equals("true") && !status) {
                            hideProgressDialog();
                            bundle.putSerializable("totalPolicy", totalPolicy);
                            bundle.putSerializable("validateInfo", validateInfo);
                            Log.e("1名称", "111" + validateInfo.getHotelName());
                            Log.e("1价格 ", "22" + validateInfo.getLowestPrice());
                            bundle.putSerializable("hotel", hotelListModel);
                            bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
                            bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
                            bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
                            bundle.putString("comeDate", start_time.getText().toString());
                            bundle.putString("leaveDate", leave_time.getText().toString());
                            bundle.putString("travelType", travelType);
                            bundle.putString("productSource", productSource);
                            bundle.putString("reason", reasonStr);
                            bundle.putSerializable("hotels", hotelListModel);
                            bundle.putSerializable("resultList", resultList);
                            if (flagsString != null && flagsString.equals("travelTypeTitle")) {
                                bundle.putString("title", "travelTypeTitle");
                            } else {
                                bundle.putString("title", "");
                            }
                            intent.putExtras(bundle);
                            Log.e("新的訂單1", hotelListModel + "-------"
                                    + rooms.get(groupPosition) + "---------" + comeDate + "---" + leaveDate + "---" + travelType +
                                    "---" + productSource);
                            // The confirmation toast appears only when the last policy reply set
                            // opSwitch to "Y".
                            if (opSwitch.equals("Y")) {
                                Toast.makeText(HotelRoomTypeActivity.this, HMCommon.conformOrder, Toast.LENGTH_SHORT)
                                        .show();
                            }
                            hideProgressDialog();
                            startActivity(intent);
                        } else {
                            // The reason the user picks is passed as "reason"; the same
                            // empty-reason rule as the shared-room dialog applies.
                            new HMCommonDialog(HotelRoomTypeActivity.this, new HMCommonDialog.ICallBack() {
                                @Override
                                public void onClick(View button, Dialog builder, String selectReason) {
                                    if (selectReason == null || "null".equals(selectReason) || "".equals(selectReason)) {
                                        Toast.makeText(HotelRoomTypeActivity.this, HMCommon.inputReasonHint, Toast
                                                .LENGTH_SHORT)
                                                .show();
                                    } else {
                                        builder.dismiss();
                                        Bundle bundle = new Bundle();
                                        Intent intent = new Intent(HotelRoomTypeActivity.this, NewBookingHotelActivity.class);
                                        bundle.putSerializable("totalPolicy", totalPolicy);
                                        bundle.putSerializable("validateInfo", validateInfo);
                                        bundle.putSerializable("hotel", hotelListModel);
                                        bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
                                        bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
                                        bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
                                        bundle.putString("comeDate", start_time.getText().toString());
                                        bundle.putString("leaveDate", leave_time.getText().toString());
                                        bundle.putString("travelType", travelType);
                                        bundle.putString("productSource", productSource);
                                        bundle.putSerializable("resultList", resultList);
                                        try {
                                            bundle.putString("reason", selectReason);
                                        } catch (Exception e) {
                                            bundle.putString("reason", "");
                                        }
                                        try {
                                            bundle.putSerializable("hotels", hotelListModel);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (flagsString != null && flagsString.equals("travelTypeTitle")) {
                                            bundle.putString("title", "travelTypeTitle");
                                        } else {
                                            bundle.putString("title", "");
                                        }
                                        Log.e("新的訂單2", hotelListModel + "-------"
                                                + rooms.get(groupPosition) + "---------" + comeDate + "---" + leaveDate + "---" +
                                                travelType + "---" + productSource);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        System.out.println("selectedReason=" + selectReason);
                                    }
                                }
                            }).showSecondDialog(HMCommon.policyTitle, validateInfo, selectedReason);
                            hideProgressDialog();
                        }
                    } else {
                        hideProgressDialog();
                    }
                } catch (Exception e1) {
                    // Any exception while handling the reply, including a malformed body, is
                    // logged and hides the progress dialog.
                    Log.e("出现异常", "" + e1);
                    e1.printStackTrace();
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailed(String s) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Builds the single-guest booking bundle, using the activity's own totalPolicy and resultList
     * fields, and opens NewBookingHotelActivity.
     */
    private void forwardOrderDetailSingle(int groupPosition, int childPosition, String reason, Policy totalPolicy, List<HotelFellowModel> resultList) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(HotelRoomTypeActivity.this, NewBookingHotelActivity.class);
        bundle.putSerializable("totalPolicy", this.totalPolicy);
        bundle.putSerializable("validateInfo", validateInfo);
        bundle.putSerializable("hotel", hotelListModel);
        bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
        bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
        bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
        bundle.putString("comeDate", start_time.getText().toString());
        bundle.putString("leaveDate", leave_time.getText().toString());
        bundle.putString("travelType", travelType);
        bundle.putString("productSource", productSource);
        bundle.putSerializable("resultList", this.resultList);
        try {
            bundle.putString("reason", reason);
        } catch (Exception e) {
            bundle.putString("reason", "");
        }
        try {
            bundle.putSerializable("hotels", hotelListModel);
        } catch (Exception e) {
        }
        if (flagsString != null && flagsString.equals("travelTypeTitle")) {
            bundle.putString("title", "travelTypeTitle");
        } else {
            bundle.putString("title", "");
        }
        Log.e("新的訂單2", hotelListModel + "-------"
                + rooms.get(groupPosition) + "---------" + comeDate + "---" + leaveDate + "---" + travelType + "---" + productSource);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds the shared-room booking bundle from its arguments and opens
     * NewBookingHotelFellowActivity. Fellows are attached when the list has at least one entry.
     */
    private void forwardOrderDetailFellow(int groupPosition, int childPosition, String reason, Policy totalPolicy, List<HotelFellowModel> resultList) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(HotelRoomTypeActivity.this, NewBookingHotelFellowActivity.class);
        bundle.putSerializable("totalPolicy", totalPolicy);
        bundle.putSerializable("validateInfo", validateInfo);
        bundle.putSerializable("hotel", hotelListModel);

        if (resultList != null && resultList.size() >= 1) {
            bundle.putSerializable("resultList", (Serializable) resultList);
            bundle.putString("fittingType", fittingType);
        }
        bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
        bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
        bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
        bundle.putString("comeDate", start_time.getText().toString());
        bundle.putString("leaveDate", leave_time.getText().toString());
        bundle.putString("travelType", travelType);
        bundle.putString("productSource", productSource);
        try {
            bundle.putString("reason", reason);
        } catch (Exception e) {
            bundle.putString("reason", "");
        }
        try {
            bundle.putSerializable("hotels", hotelListModel);
        } catch (Exception e) {
        }
        if (flagsString != null && flagsString.equals("travelTypeTitle")) {
            bundle.putString("title", "travelTypeTitle");
        } else {
            bundle.putString("title", "");
        }
        Log.e("新的訂單2", hotelListModel + "-------"
                + rooms.get(groupPosition) + "---------" + comeDate + "---" + leaveDate + "---" + travelType + "---" + productSource);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking: onResume and onPause form a pair for each time the page is
        // visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Creates a new progress dialog on each call. Cancelling it finishes the whole activity, and
     * the key listener comes from the base class.
     */
    private void showProgressDialog() {
        progressDialog = HMPublicMethod.getProgressDialog(this);
        progressDialog.setOnKeyListener(onKeyListener);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
                Thread.interrupted();
            }
        });
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Reply from the H5 calendar. The "sendParam" JSON carries beginDate and endDate,
            // which replace both dates; then the rooms are queried again and every filter is
            // reset.
            case 103: {
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String str = extras.getString("sendParam");
                        Log.e("日历控件返回值", str);
                        try {
                            JSONObject jsonObject = new JSONObject(str);

                            String beginTime = jsonObject.optString("beginDate");
                            String endTime = jsonObject.optString("endDate");

                            comeDate = beginTime;
                            start_time.setText(comeDate);
                            leaveDate = endTime;
                            leave_time.setText(leaveDate);
                            // Same month/day slicing as in initData, so both dates must still be
                            // in yyyy-MM-dd form.
                            checkData.setText(comeDate.substring(5, 7) + "月" + comeDate.substring(8) + "日 - " + leaveDate.substring(5, 7) + "月" + leaveDate.substring(8) + "日");
                            occupancyDays = (int) HMPublicMethod.getDays(leaveDate, comeDate);
                            checkDays.setText("共" + occupancyDays + "天");
                            hotelRoomModels.clear();
                            showBaseProgress();
                            httpqueryBy3();
                            // The old popup's positions are set to 0 and its adapter is refreshed.
                            // rightIndex takes the old popup's k before a new popup is built with
                            // leftIndex 0.
                            hotelFilterPopup.temp_supplier_position = 0;
                            hotelFilterPopup.temp_cancel_position = 0;
                            hotelFilterPopup.temp_pay_position = 0;
                            hotelFilterPopup.temp_breakfast_position = 0;
                            hotelFilterPopup.temp_bed_position = 0;
                            hotelFilterPopup.filterAdapter.notifyDataSetChanged();
                            rightIndex = hotelFilterPopup.k;
                            hotelFilterPopup.flag = 0;
                            leftIndex = hotelFilterPopup.flag;
                            hotelFilterPopup = new HotelRoomFilterPopup(HotelRoomTypeActivity.this, viewPopup, leftIndex, rightIndex);
                            // The index fields and checkboxes are read back from the new popup, so
                            // they match whatever positions it starts with.
                            breakfastFilterIndex = hotelFilterPopup.temp_breakfast_position;
                            bedFilterIndex = hotelFilterPopup.temp_bed_position;
                            supplierFilterIndex = hotelFilterPopup.temp_supplier_position;
                            payFilterIndex = hotelFilterPopup.temp_pay_position;
                            cancelFilterIndex = hotelFilterPopup.temp_cancel_position;
                            if (hotelFilterPopup.temp_supplier_position == 1) {
                                filterSaleRb.setChecked(true);
                            } else {
                                filterSaleRb.setChecked(false);
                            }
                            if (hotelFilterPopup.temp_cancel_position == 2) {
                                filterCancelRb.setChecked(true);
                            } else {
                                filterCancelRb.setChecked(false);
                            }
                            if (hotelFilterPopup.temp_pay_position == 2) {
                                filterPaymentRb.setChecked(true);
                            } else {
                                filterPaymentRb.setChecked(false);
                            }
                            if (hotelFilterPopup.temp_breakfast_position == 2) {
                                filterBreakfastRb.setChecked(true);
                            } else {
                                filterBreakfastRb.setChecked(false);
                            }
                            if (hotelFilterPopup.temp_bed_position == 1) {
                                filterBedRb.setChecked(true);
                            } else {
                                filterBedRb.setChecked(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            // Reply carrying a single "selectDate". It is accepted only when DateUtils.getUseTime
            // for today and that date gives zero or less.
            case 102: {
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String str = extras.getString("selectDate");
                        System.out.println("str----" + str);
                        if (DateUtils.getUseTime(currentTimeString, str) <= 0) {
                            // With dateFlag 1 the pick becomes the check-in date and check-out is
                            // moved to the next day. Otherwise it becomes check-out only when
                            // getUseTime against the current check-in is below zero.
                            if (dateFlag == 1) {
                                comeDate = str;
                                start_time.setText(comeDate);
                                setLeaveTime();
                                hotelRoomModels.clear();
                                getRoomListTime();

                            } else {
                                String startTimeString = start_time.getText().toString();
                                if (DateUtils.getUseTime(startTimeString, str) < 0) {
                                    leaveDate = str;
                                    hotelRoomModels.clear();
                                    leave_time.setText(leaveDate);
                                    getRoomListTime();
                                }

                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Sets check-out to one day after the shown check-in, in yyyy-MM-dd form, and copies it into
     * leaveDate.
     */
    private void setLeaveTime() {
        if (leave_time != null) {
            String checkInTime = start_time.getText().toString();
            Log.e("checkOutTime", DateUtils.getDateByAddDay(checkInTime, 1, "yyyy-MM-dd"));
            leave_time.setText(DateUtils.getDateByAddDay(checkInTime, 1, "yyyy-MM-dd"));
            leaveDate = leave_time.getText().toString();
        }
    }

    /**
     * One request serves both uses: with CollectionFlag "1" it sends Type "2" and the reply
     * changes nothing on screen; with "2" it sends Type "1" and the reply updates the favourite
     * icon.
     */
    private void getCollectionAndBrowserTimeby3() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("ProductId", "12");//参数
        map.put("PlatformId", "14");//参数
        map.put("HotelId", hotelListModel.getHotelId());//参数
        map.put("User_Code", user_code);//参数
        map.put("Option", "1");//参数
        map.put("_tag_", "CollectBrowserHotel");//参数
        map.put("_version_", "1.0");
        if ("1".equals(CollectionFlag)) {
            map.put("Type", "2");//参数
        } else {
            map.put("Type", "1");//参数
        }


        HttpUtil.sendGetRequestWithHeaderParseOut(HotelRoomTypeActivity.this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                Log.e("解析收藏和浏览成功接口-----", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("Code");

                        // Only a request started by the collection click reacts to the reply. Code
                        // "1200" marks the hotel as a favourite; any other code shows the failure
                        // toast.
                        if ("2".equals(CollectionFlag)) {
                            if (code.equals("1200")) {
                                collection.setImageResource(R.drawable.already_collect);
                                IsCollection = "2";
                                Toast toast = Toast.makeText(HotelRoomTypeActivity.this, "收藏成功", Toast.LENGTH_SHORT);
                                LinearLayout linearLayout = (LinearLayout) toast.getView();
                                // A text toast has no view when targeting SDK 30 and later.
                                if (linearLayout != null) ((TextView) linearLayout.getChildAt(0)).setTextSize(16);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                                if ("2".equals(CollectionFlag)) {
                                    hideProgressDialog();
                                }
                            } else {
                                Toast toast = Toast.makeText(HotelRoomTypeActivity.this, "收藏失败", Toast.LENGTH_SHORT);
                                LinearLayout linearLayout = (LinearLayout) toast.getView();
                                // A text toast has no view when targeting SDK 30 and later.
                                if (linearLayout != null) ((TextView) linearLayout.getChildAt(0)).setTextSize(16);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                                if ("2".equals(CollectionFlag)) {
                                    hideProgressDialog();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Progress is hidden here as well, so it also closes when the reply does not
                    // parse.
                    if ("2".equals(CollectionFlag)) {
                        hideProgressDialog();
                    }
                } else {
                    Toast toast = Toast.makeText(HotelRoomTypeActivity.this, "收藏失败", Toast.LENGTH_SHORT);
                    LinearLayout linearLayout = (LinearLayout) toast.getView();
                    // A text toast has no view when targeting SDK 30 and later.
                    if (linearLayout != null) ((TextView) linearLayout.getChildAt(0)).setTextSize(16);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    if ("2".equals(CollectionFlag)) {
                        hideProgressDialog();
                    }

                }
            }

            @Override
            public void onFailed(String e) {
                if ("2".equals(CollectionFlag)) {
                    hideProgressDialog();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides any progress dialog left open, sets CollectionFlag back to "1" and stops location
        // updates started in initData.
        super.onDestroy();
        hideProgressDialog();
        CollectionFlag = "1";
        LocationUtil.getInstance().stopLocation();
    }

    /**
     * Codes "1200" and "200" mean the hotel is a favourite. If the user had tapped a favourite
     * (IsCollection "2"), this goes on to deleteCollection; otherwise it just shows the hotel as a
     * favourite. Any other code shows it as not a favourite.
     */
    private void getIsCollectionTimeby3() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ProductId", "12");//参数
        map.put("PlatformId", "14");//参数
        map.put("User_Code", user_code);//参数
        map.put("HotelId", hotelListModel.getHotelId());//参数
        map.put("_tag_", "QueryHotelCollection");//参数
        map.put("_version_", "1.0");

        HttpUtil.sendGetRequestWithHeaderParseOut(HotelRoomTypeActivity.this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("Code");
                        if ("1200".equals(code) || "200".equals(code)) {
                            if ("2".equals(IsCollection)) {
                                deleteCollection();
                            } else {
                                collection.setImageResource(R.drawable.already_collect);
                                IsCollection = "2";
                            }
                        } else {
                            collection.setImageResource(R.drawable.no_collect);
                            IsCollection = "1";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String e) {

            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Removal request with Option "2" and Type "1". Code "1200" shows the hotel as not a
     * favourite; any other code shows the failure toast. Progress is hidden in both callbacks.
     */
    private void deleteCollection() {

        HashMap<String, Object> map = new HashMap<>();

        map.put("ProductId", "12");//参数
        map.put("PlatformId", "14");//参数
        map.put("Option", "2");//参数
        map.put("Type", "1");//参数
        map.put("HotelId", hotelListModel.getHotelId());//参数
        map.put("User_Code", user_code);//参数
        map.put("_tag_", "CollectBrowserHotel");//参数
        map.put("_version_", "1.0");

        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("删除收藏url", url + CommonMethod.getRequestData(map, "UTF-8").toString());
        HttpUtil.sendGetRequestWithHeaderParseOut(HotelRoomTypeActivity.this, url, map, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String response) {
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("Code");
                    if ("1200".equals(code)) {
                        collection.setImageResource(R.drawable.no_collect);
                        IsCollection = "1";
                        Toast toast = Toast.makeText(HotelRoomTypeActivity.this, "取消收藏", Toast.LENGTH_SHORT);
                        LinearLayout linearLayout = (LinearLayout) toast.getView();
                        // A text toast has no view when targeting SDK 30 and later.
                        if (linearLayout != null) ((TextView) linearLayout.getChildAt(0)).setTextSize(16);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(HotelRoomTypeActivity.this, "取消失败", Toast.LENGTH_SHORT);
                        LinearLayout linearLayout = (LinearLayout) toast.getView();
                        // A text toast has no view when targeting SDK 30 and later.
                        if (linearLayout != null) ((TextView) linearLayout.getChildAt(0)).setTextSize(16);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String e) {
                hideProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The system back key returns result code 102 with the current dates to the previous screen.
     */
    @Override
    public void onBackPressed() {
        //回到起始页重新选择
        Intent intent = new Intent();
        intent.putExtra("comeDate", comeDate);
        intent.putExtra("leaveDate", leaveDate);
        setResult(102, intent);
        finish();
    }

    private void setLiveTime() throws ParseException {
        // Today's date in yyyy-MM-dd form, stored for the date checks in onActivityResult.
        currentTimeString = DateUtils.getNowDate("yyyy-MM-dd");
    }

    // 微信分享图片
    private void share2Wx(boolean toSession) {
        // Shares the launcher icon as an image. The source bitmap is recycled once the 150×150
        // thumbnail is scaled from it, and the thumbnail bytes go into thumbData.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        bitmap.recycle();
        message.thumbData = Util.bmpToByteArray(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = message;
        // toSession true gives scene 0 and false gives scene 1; the share_friends button passes
        // true.
        req.scene = !toSession ? 1 : 0;
        api.sendReq(req);
    }

    private String buildTransaction(String type) {
        // Gives each request a unique transaction id. Example: "img" at 1000 ms gives "img1000"; a
        // null type gives the timestamp alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns true only for the exact text "Prepay". "SelfPay", any other value, an empty room
     * list or a room with no plans give false.
     */
    private boolean isPrePay(int groupPosition, int childPosition) {
        if (rooms.size() > 0 && rooms.get(groupPosition).getRatePlans().size() > 0) {
            if ("SelfPay".equals(rooms.get(groupPosition).getRatePlans().get(childPosition).getPaymenttype())) {
                return false;
            }
            if ("Prepay".equals(rooms.get(groupPosition).getRatePlans().get(childPosition).getPaymenttype())) {
                return true;
            }
        }
        return false;
    }

    // 政策校验前验价
    private void authPirceby3(int mGroupPosition, int mChildPosition) {
        this.mGroupPosition = mGroupPosition;
        this.mChildPosition = mChildPosition;
        HashMap<String, Object> map = new HashMap<>();
        map.put("ProductId", "12");
        map.put("PlatformId", "14");
        map.put("ArrivalDate", comeDate);
        map.put("DepartureDate", leaveDate);
        map.put("HotelIds", hotelListModel.getHotelId());
        map.put("RoomTypeId", rooms.get(mGroupPosition).getRatePlans().get(mChildPosition).getRoomtypeid());
        map.put("RatePlanId", rooms.get(mGroupPosition).getRatePlans().get(mChildPosition).getRateplanid());
        map.put("IsSkipHdsCondition", "");
        map.put("RoomNum", "1");
        map.put("Children", "");
        map.put("ChildAges", "");
        map.put("Channelcode", rooms.get(mGroupPosition).getRatePlans().get(mChildPosition).getChannelcode());
        map.put("PaymentType", rooms.get(mGroupPosition).getRatePlans().get(mChildPosition).getPaymenttype());
        map.put("_tag_", "QueryRatePlan");
        map.put("_version_", "1.0");
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("政策前验价URL", url + CommonMethod.getRequestData(map, "UTF-8").toString());
        HttpUtil.sendPostRequestWithHeaderParseOut(this, url, map, new HttpUtil.HttpBack() {
            private AuthPriceModel authPriceModel;

            @Override
            public void onSucceed(String s) {
                authPriceModel = new Gson().fromJson(s, AuthPriceModel.class);
                // The check goes on only when the reply code is "1200" and the booking message
                // code is "OK"; otherwise the room is reported as unavailable.
                if ("1200".equals(authPriceModel.getCode())) {
                    if ("OK".equals(authPriceModel.getResult().getBookingMessage().getCode())) {
                        List hotels = authPriceModel.getResult().getHotels();
                        int rate = 0;
                        List<AuthPriceModel.ResultBean.HotelsBean.RoomsBean.RatePlansBean.NightlyRatesBean> nightlyRates =
                                ((AuthPriceModel.ResultBean.HotelsBean) hotels.get(0))
                                        .getRooms().get(0).getRatePlans().get(0).getNightlyRates();
                        double totalPrice = 0.0;
                        // Totals the first rate plan's nightly rates: self-pay adds the sale
                        // price, otherwise cost × the plan's price increase. Example: costs 200
                        // and 220 with an increase of 1.1 give 462.0.
                        for (int k = 0; k < nightlyRates.size(); k++) {
                            if ("SelfPay".equals(authPriceModel.getResult()
                                    .getHotels().get(0).getRooms().get(0).getRatePlans().get(0).getPaymentType())) {
                                totalPrice += Double.valueOf(nightlyRates.get(k).getSalePrice());
                            } else {
                                totalPrice += Double.valueOf(nightlyRates.get(k).getCost())
                                        * rooms.get(HotelRoomTypeActivity.this.mGroupPosition).getRatePlans()
                                        .get(HotelRoomTypeActivity.this.mChildPosition).getPrice_increase();
                            }
                        }
                        // Average per night: 462.0 over 2 nights is 231.0. An empty nightly list
                        // gives 0.0/0, which is NaN.
                        double averagePrice = totalPrice / nightlyRates.size();
                        String hotelStar = hotelListModel.getHotelStar();
                        // Star codes map to rates: "5"→2, "1"→1, "2"→3, "3"→4, "4"→5; any other
                        // star code keeps 0.
                        if ("5".equals(hotelStar)) {
                            rate = 2;
                        } else if ("1".equals(hotelStar)) {
                            rate = 1;
                        } else if ("2".equals(hotelStar)) {
                            rate = 3;
                        } else if ("3".equals(hotelStar)) {
                            rate = 4;
                        } else if ("4".equals(hotelStar)) {
                            rate = 5;
                        }
                        // Either payment type produces the same rule text, built from the average
                        // price and the rate.
                        if (isPrePay(HotelRoomTypeActivity.this.mGroupPosition, HotelRoomTypeActivity.this.mChildPosition)) {
                            ruleString = "\"price\":" + averagePrice + ",\"rate\":" + rate + "}";
                        } else {
                            ruleString = "\"price\":" + averagePrice + ",\"rate\":" + rate + "}";
                        }
                        // Two or more fellows go to the shared-room check; otherwise the
                        // single-guest check runs.
                        if (resultList != null && resultList.size() > 1) {
                            isComPerson = true;
                            httpGetPolicy3(HotelRoomTypeActivity.this.mGroupPosition, HotelRoomTypeActivity.this.mChildPosition);
                        } else {
                            httpGetPolicy2(HotelRoomTypeActivity.this.mGroupPosition, HotelRoomTypeActivity.this.mChildPosition);
                        }
                    } else {
                        showMessage("房型不可订，抱歉，该产品暂无可售房源，请选择其他房型完成预定！");
                        hideProgressDialog();
                    }
                } else {
                    showMessage("房型不可订，抱歉，该产品暂无可售房源，请选择其他房型完成预定！");
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailed(String s) {
                hideProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }

    private HotelRoomFilterPopup hotelFilterPopup;// 筛选

    /**
     * Set by the httpGetPolicy2 replies when a policy result is marked "N"; getValidateHours
     * computes its own local copy.
     */
    boolean status = false;
    /**
     * Tab and option indices given to each new HotelRoomFilterPopup. Complete stores k and flag in
     * them, and a date change resets them.
     */
    protected int rightIndex = 0;
    protected int leftIndex = 0;
    /**
     * Set by Clear All. Complete uses it to zero every position when k is 0, and then clears it.
     */
    private boolean flag_clicked = false;

    /**
     * Each holds a filter position saved before a checkbox forced its own value, so unchecking can
     * restore it.
     */
    int breakfastFilterIndex = 0;// 早餐下标
    int bedFilterIndex = 0;// 床型下标
    int supplierFilterIndex = 0;// 供应商下标
    int payFilterIndex = 0;// 支付方式下标
    int cancelFilterIndex = 0;//取消规则下标

    /**
     * Opens the filter popup. Its positions are saved first, so closing without Complete restores
     * them; Complete applies them to the room list.
     */
    @OnClick(R.id.viewPopup)
    public void onViewClicked() {
        if (hotelFilterPopup == null) {
            hotelFilterPopup = new HotelRoomFilterPopup(HotelRoomTypeActivity.this, viewPopup, leftIndex, rightIndex);
        } else {
            // isExecute marks the popup as open and not yet completed, and the init_ fields keep
            // the positions to restore on dismiss.
            hotelFilterPopup.isExecute = true;
            hotelFilterPopup.init_temp_supplier_position = hotelFilterPopup.temp_supplier_position;
            hotelFilterPopup.init_temp_cancel_position = hotelFilterPopup.temp_cancel_position;
            hotelFilterPopup.init_temp_pay_position = hotelFilterPopup.temp_pay_position;
            hotelFilterPopup.init_temp_brebedkfast_position = hotelFilterPopup.temp_breakfast_position;
            hotelFilterPopup.init_temp_bed_position = hotelFilterPopup.temp_bed_position;
            // k is set to the saved position of whichever tab is checked, so the option list
            // highlights the current choice.
            if (hotelFilterPopup.group.getCheckedRadioButtonId() == R.id.supplier) {
                hotelFilterPopup.k = hotelFilterPopup.temp_supplier_position;
            } else if (hotelFilterPopup.group.getCheckedRadioButtonId() == R.id.cancel_type) {
                hotelFilterPopup.k = hotelFilterPopup.temp_cancel_position;
            } else if (hotelFilterPopup.group.getCheckedRadioButtonId() == R.id.pay_type) {
                hotelFilterPopup.k = hotelFilterPopup.temp_pay_position;
            } else if (hotelFilterPopup.group.getCheckedRadioButtonId() == R.id.breakfast_message) {
                hotelFilterPopup.k = hotelFilterPopup.temp_breakfast_position;
            } else if (hotelFilterPopup.group.getCheckedRadioButtonId() == R.id.bed_message) {
                hotelFilterPopup.k = hotelFilterPopup.temp_bed_position;
            }
            hotelFilterPopup.filterAdapter.notifyDataSetChanged();
        }
        hotelFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A dismiss while isExecute is still true (cancel, or a tap outside) restores the
                // saved positions. Complete clears isExecute first, so its changes stay.
                if (hotelFilterPopup.isExecute) {
                    hotelFilterPopup.temp_supplier_position = hotelFilterPopup.init_temp_supplier_position;
                    hotelFilterPopup.temp_cancel_position = hotelFilterPopup.init_temp_cancel_position;
                    hotelFilterPopup.temp_pay_position = hotelFilterPopup.init_temp_pay_position;
                    hotelFilterPopup.temp_breakfast_position = hotelFilterPopup.init_temp_brebedkfast_position;
                    hotelFilterPopup.temp_bed_position = hotelFilterPopup.init_temp_bed_position;
                }
                viewPopup.setVisibility(View.GONE);
                flag_clicked = false;
            }
        });
        hotelFilterPopup.showAtLocation((View) findViewById(R.id.main), Gravity.TOP, 0, 0);
        hotelFilterPopup.showAtLocation((View) findViewById(R.id.main), Gravity.TOP, 0, 0);

        hotelFilterPopup.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotelFilterPopup.dismiss();
            }
        });
        // Clear All zeroes every position and k only inside the popup; nothing is applied until
        // Complete.
        hotelFilterPopup.mClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotelFilterPopup.k = 0;
                flag_clicked = true;
                hotelFilterPopup.temp_supplier_position = 0;
                hotelFilterPopup.temp_cancel_position = 0;
                hotelFilterPopup.temp_pay_position = 0;
                hotelFilterPopup.temp_breakfast_position = 0;
                hotelFilterPopup.temp_bed_position = 0;
                hotelFilterPopup.filterAdapter.notifyDataSetChanged();

            }
        });
        // Applies the popup's positions: updates the index fields, checkboxes and filter map, then
        // parses the saved response again and filters a fresh room list.
        hotelFilterPopup.mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotelFilterPopup.isExecute = false;

                noticeNoRoom.setVisibility(View.GONE);

                if (hotelFilterPopup.k == 0) {
                    if (flag_clicked) {
                        hotelFilterPopup.temp_supplier_position = 0;
                        hotelFilterPopup.temp_cancel_position = 0;
                        hotelFilterPopup.temp_pay_position = 0;
                        hotelFilterPopup.temp_breakfast_position = 0;
                        hotelFilterPopup.temp_bed_position = 0;
                        flag_clicked = false;
                    }
                }
                rightIndex = hotelFilterPopup.k;
                leftIndex = hotelFilterPopup.flag;
                breakfastFilterIndex = hotelFilterPopup.temp_breakfast_position;
                bedFilterIndex = hotelFilterPopup.temp_bed_position;
                supplierFilterIndex = hotelFilterPopup.temp_supplier_position;
                payFilterIndex = hotelFilterPopup.temp_pay_position;
                cancelFilterIndex = hotelFilterPopup.temp_cancel_position;
                // Each checkbox mirrors one position value. setChecked fires onCheckedChanged only
                // when the state actually changes, and that handler also calls forFilter.
                if (hotelFilterPopup.temp_supplier_position == 1) {
                    filterSaleRb.setChecked(true);
                } else {
                    filterSaleRb.setChecked(false);
                }
                if (hotelFilterPopup.temp_cancel_position == 2) {
                    filterCancelRb.setChecked(true);
                } else {
                    filterCancelRb.setChecked(false);
                }
                if (hotelFilterPopup.temp_pay_position == 2) {
                    filterPaymentRb.setChecked(true);
                } else {
                    filterPaymentRb.setChecked(false);
                }
                if (hotelFilterPopup.temp_breakfast_position == 2) {
                    filterBreakfastRb.setChecked(true);
                } else {
                    filterBreakfastRb.setChecked(false);
                }
                if (hotelFilterPopup.temp_bed_position == 1) {
                    filterBedRb.setChecked(true);
                } else {
                    filterBedRb.setChecked(false);
                }
                filterIndexList.put("supplier", hotelFilterPopup.temp_supplier_position);
                filterIndexList.put("cancel", hotelFilterPopup.temp_cancel_position);
                filterIndexList.put("pay", hotelFilterPopup.temp_pay_position);
                filterIndexList.put("breakfast", hotelFilterPopup.temp_breakfast_position);
                filterIndexList.put("bed", hotelFilterPopup.temp_bed_position);

                JSONObject jsonObject = null;
                try {
                    // Parsing the saved response again gives complete rooms, because filterrooms
                    // removes plans from the list it is given.
                    jsonObject = new JSONObject(response).optJSONObject("Result");
                    Gson gson = new Gson();
                    rooms = gson.fromJson(jsonObject.toString(), NewHotelRoomModel.class).getResult().getRooms();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Collections.sort(rooms, new Comparator<NewHotelRoomModel.ResultBean.RoomsBean>() {
                    @Override
                    public int compare(NewHotelRoomModel.ResultBean.RoomsBean o1, NewHotelRoomModel.ResultBean.RoomsBean o2) {
                        if (lowestPrice(o1) > lowestPrice(o2)) {
                            return 1;
                        } else
                            return -1;
                    }

                });
                filterrooms();
                LogUtils.e(rooms.toString());
                copyRooms = Utils.deepCopy(rooms);
                // When no room is left, the no-room notice is shown; otherwise the display copy is
                // cut to five plans per room.
                if (copyRooms.size() <= 0) {
                    noticeNoRoom.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < copyRooms.size(); i++) {
                        if (copyRooms.get(i).getRatePlans().size() > 5) {
                            for (int j = copyRooms.get(i).getRatePlans().size() - 1; j >= 5; j--) {
                                copyRooms.get(i).getRatePlans().remove(j);
                            }
                        }
                    }
                }
                SharedPreferences sharedPreferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
                String company_id = sharedPreferences.getString("company_id", "");
                String dept_id = sharedPreferences.getString("dept_id", "");
                Bundle bundle = new Bundle();
                bundle.putString("HotelTgId", hotelListModel.getHotelId());
                bundle.putString("comeDate", comeDate);
                bundle.putString("leaveDate", leaveDate);
                bundle.putString("companyID", company_id);
                bundle.putString("deptID", dept_id);
                // The adapter keeps its earlier bundle, so the one built just above is not passed
                // to it.
                newHotelRoomAdapter.setInitialDataList(rooms);
                newHotelRoomAdapter.setHotelRoomList(copyRooms);
                newHotelRoomAdapter.notifyDataSetChanged();
                hotelFilterPopup.dismiss();
            }
        });
    }

    /**
     * Each checkbox forces one filter value and remembers the previous one. Example: with bed
     * position 2, checking the bed box saves 2 and sets 1; unchecking restores 2, or sets 0 when
     * the saved value was already 1.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.filter_bed_rb:
                if (isChecked) {
                    bedFilterIndex = hotelFilterPopup.temp_bed_position;
                    hotelFilterPopup.temp_bed_position = 1;
                } else {
                    if (bedFilterIndex == 1) {
                        hotelFilterPopup.temp_bed_position = 0;
                    } else {
                        hotelFilterPopup.temp_bed_position = bedFilterIndex;
                    }
                }
                break;
            case R.id.filter_breakfast_rb:
                if (isChecked) {
                    breakfastFilterIndex = hotelFilterPopup.temp_breakfast_position;
                    hotelFilterPopup.temp_breakfast_position = 2;
                } else {
                    if (breakfastFilterIndex == 2) {
                        hotelFilterPopup.temp_breakfast_position = 0;
                    } else {
                        hotelFilterPopup.temp_breakfast_position = breakfastFilterIndex;
                    }
                }
                break;
            case R.id.filter_cancel_rb:
                if (isChecked) {
                    cancelFilterIndex = hotelFilterPopup.temp_cancel_position;
                    hotelFilterPopup.temp_cancel_position = 2;
                } else {
                    if (cancelFilterIndex == 2) {
                        hotelFilterPopup.temp_cancel_position = 0;
                    } else {
                        hotelFilterPopup.temp_cancel_position = cancelFilterIndex;
                    }
                }
                break;
            case R.id.filter_payment_rb:
                if (isChecked) {
                    payFilterIndex = hotelFilterPopup.temp_pay_position;
                    hotelFilterPopup.temp_pay_position = 2;
                } else {
                    if (payFilterIndex == 2) {
                        hotelFilterPopup.temp_pay_position = 0;
                    } else {
                        hotelFilterPopup.temp_pay_position = payFilterIndex;
                    }
                }
                break;
            case R.id.filter_sale_rb:
                if (isChecked) {
                    supplierFilterIndex = hotelFilterPopup.temp_supplier_position;
                    hotelFilterPopup.temp_supplier_position = 1;
                } else {
                    if (supplierFilterIndex == 1) {
                        hotelFilterPopup.temp_supplier_position = 0;
                    } else {
                        hotelFilterPopup.temp_supplier_position = supplierFilterIndex;
                    }
                }
                break;
        }
        // Every change hides the no-room notice and filters again at once; forFilter shows the
        // notice again if nothing is left.
        noticeNoRoom.setVisibility(View.GONE);

        forFilter();
    }

    private NewHotelRoomAdapter newHotelRoomAdapter;

    /** A room's lowest price for sorting; a missing or empty one sorts last. */
    private static double lowestPrice(NewHotelRoomModel.ResultBean.RoomsBean room) {
        String lowest = room.getLowestPrice();
        // Example: "188" gives 188.0, while null, "" or "  " give Double.MAX_VALUE. Any other text
        // that is not a number makes parseDouble throw NumberFormatException.
        return lowest != null && !"".equals(lowest.trim()) ? Double.parseDouble(lowest) : Double.MAX_VALUE;
    }

    /**
     * Raw body of the last room query. forFilter and the popup's Complete button parse it again
     * each time they filter.
     */
    public String response;
    public HashMap<String, Integer> filterIndexList;
    public ArrayList<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> mFilterChildRoom;
    public List<NewHotelRoomModel.ResultBean.RoomsBean> mFilterRoom;

    /**
     * Before the first successful room reply, the adapter or response is still missing and nothing
     * happens. Otherwise rooms is parsed again, sorted, filtered and handed to the adapter with a
     * display copy limited to five plans per room.
     */
    private void forFilter() {
        if (response == null || newHotelRoomAdapter == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response).optJSONObject("Result");
            NewHotelRoomModel newHotelRoomModel = new Gson().fromJson(jsonObject.toString(), NewHotelRoomModel.class);
            rooms = newHotelRoomModel.getResult().getRooms();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(rooms, new Comparator<NewHotelRoomModel.ResultBean.RoomsBean>() {
            @Override
            public int compare(NewHotelRoomModel.ResultBean.RoomsBean o1, NewHotelRoomModel.ResultBean.RoomsBean o2) {
                if (lowestPrice(o1) > lowestPrice(o2)) {
                    return 1;
                } else
                    return -1;
            }

        });
        filterrooms();
        LogUtils.e(rooms.toString());
        copyRooms = Utils.deepCopy(rooms);
        if (copyRooms.size() <= 0) {
            noticeNoRoom.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < copyRooms.size(); i++) {
                if (copyRooms.get(i).getRatePlans().size() > 5) {
                    for (int j = copyRooms.get(i).getRatePlans().size() - 1; j >= 5; j--) {
                        copyRooms.get(i).getRatePlans().remove(j);
                    }
                }
            }
        }

        newHotelRoomAdapter.setInitialDataList(rooms);
        newHotelRoomAdapter.setHotelRoomList(copyRooms);
        newHotelRoomAdapter.notifyDataSetChanged();
    }

    /**
     * Removes, in place, every plan that fails the popup positions. After each removal j is
     * stepped back so the plan that slides into index j is checked too, and a room left with no
     * plans is removed the same way using i.
     */
    private void filterrooms() {
        for (int i = 0; i < rooms.size(); i++) {
            for (int j = 0; j < rooms.get(i).getRatePlans().size(); j++) {
                // Supplier 1 drops plans whose channel code is "qunar"; supplier 2 keeps only
                // those plans.
                if (hotelFilterPopup.temp_supplier_position == 1) {
                    if ("qunar".equals(rooms.get(i).getRatePlans().get(j).getChannelcode())) {
                        rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                        j--;
                        continue;
                    }
                } else if (hotelFilterPopup.temp_supplier_position == 2) {
                    if (!"qunar".equals(rooms.get(i).getRatePlans().get(j).getChannelcode())) {
                        rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                        j--;
                        continue;
                    }
                }
                // Cancel 1 keeps descriptions containing 限时取消 (time-limited cancellation), 2 keeps
                // those with 免费取消 (free cancellation) or 可以取消 (can cancel), and 3 keeps those with
                // 不可取消 (no cancellation).
                if (rooms.get(i).getRatePlans().get(j).getRefundDescription() != null) {
                    if (hotelFilterPopup.temp_cancel_position == 1) {
                        if (!(rooms.get(i).getRatePlans().get(j).getRefundDescription().contains("限时取消"))) {
                            rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                            j--;
                            continue;
                        }
                    }
                    if (hotelFilterPopup.temp_cancel_position == 2) {
                        if (!(rooms.get(i).getRatePlans().get(j).getRefundDescription().contains("免费取消")) && !(rooms.get(i).getRatePlans()
                                .get(j).getRefundDescription().contains("可以取消"))) {
                            rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                            j--;
                            continue;
                        }
                    }
                    if (hotelFilterPopup.temp_cancel_position == 3) {
                        if (!(rooms.get(i).getRatePlans().get(j).getRefundDescription().contains("不可取消"))) {
                            rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                            j--;
                            continue;
                        }
                    }
                    // For cancel positions 1 and 2, plans with channel code "qunar" that are paid
                    // as "Prepay" are also dropped.
                    if (hotelFilterPopup.temp_cancel_position != 3 && hotelFilterPopup.temp_cancel_position != 0) {
                        if ("qunar".equals(rooms.get(i).getRatePlans().get(j).getChannelcode())) {
                            if (rooms.get(i).getRatePlans().get(j).getPaymenttype().equals("Prepay")) {
                                rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                                j--;
                                continue;
                            }
                        }
                    }
                } else {
                    // A plan with no refund description is dropped under cancel positions 1 and 2
                    // and kept under 0 and 3.
                    if (hotelFilterPopup.temp_cancel_position == 2 || hotelFilterPopup.temp_cancel_position == 1) {
                        rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                        j--;
                        continue;
                    }
                }
                // Pay 1 keeps only "Prepay" plans and pay 2 only "SelfPay"; a plan with a null
                // payment type passes either way.
                if (rooms.get(i).getRatePlans().get(j).getPaymenttype() != null) {
                    if (hotelFilterPopup.temp_pay_position == 1) {
                        if (!"Prepay".equals(rooms.get(i).getRatePlans().get(j).getPaymenttype())) {
                            rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                            j--;
                            continue;
                        }
                    } else if (hotelFilterPopup.temp_pay_position == 2) {
                        if (!"SelfPay".equals(rooms.get(i).getRatePlans().get(j).getPaymenttype())) {
                            rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                            j--;
                            continue;
                        }
                    }
                }
                // Breakfast 1 keeps descriptions containing 不含早 (no breakfast), 2 drops them, 3
                // keeps those containing 1份 (one serving) and 4 keeps those containing 2份 (two
                // servings).
                if (hotelFilterPopup.temp_breakfast_position == 1) {
                    if (!(rooms.get(i).getRatePlans().get(j).getBreakfirstDescription().contains("不含早"))) {
                        rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                        j--;
                    }
                } else if (hotelFilterPopup.temp_breakfast_position == 2) {
                    if (rooms.get(i).getRatePlans().get(j).getBreakfirstDescription().contains("不含早")) {
                        rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                        j--;
                    }
                } else if (hotelFilterPopup.temp_breakfast_position == 3) {
                    if (!(rooms.get(i).getRatePlans().get(j).getBreakfirstDescription().contains("1份"))) {
                        rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                        j--;
                    }
                } else if (hotelFilterPopup.temp_breakfast_position == 4) {
                    if (!(rooms.get(i).getRatePlans().get(j).getBreakfirstDescription().contains("2份"))) {
                        rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                        j--;
                    }
                } else if (rooms.get(i).getBed() != null) {
                    if (hotelFilterPopup.temp_bed_position == 1) {
                        if (rooms.get(i).getBed().contains("大床")) {
                        } else {
                            rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                            j--;
                            continue;
                        }
                    } else if (rooms.get(i).getBed() != null) {
                        if (hotelFilterPopup.temp_bed_position == 2) {
                            if (rooms.get(i).getBed().contains("双床")) {
                            } else {
                                rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                                j--;
                                continue;
                            }
                        }
                    }
                } else if (hotelFilterPopup.temp_bed_position != 0) {
                    // A room with no bed text loses all of its plans whenever any bed position is
                    // set.
                    rooms.get(i).getRatePlans().remove(rooms.get(i).getRatePlans().get(j));
                    j--;
                }
            }
            // A room with no plans left is removed, and i is stepped back so the next room is not
            // skipped.
            if (rooms.get(i).getRatePlans().size() == 0) {
                rooms.remove(rooms.get(i));
                i--;
            }
        }
    }

    // 房型详情弹框
    private void showDetailDialog(String tag) {
        if (HMHttpUtil.getInternet(this)) {
            String[] positions = tag.split(",");
            final int groupPosition = Integer.parseInt(positions[0]);
            final int childPosition = Integer.parseInt(positions[1]);
            if (rooms != null && rooms.size() > 0 && rooms.get(groupPosition) != null
                    && rooms.get(groupPosition).getRatePlans() != null
                    && rooms.get(groupPosition).getRatePlans().size() > 0) {
                NewHotelRoomModel.ResultBean.RoomsBean bean = rooms.get(groupPosition);
                final NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean ratePlansBean = bean.getRatePlans().get(childPosition);
                final Dialog dialog = new Dialog(this, R.style.MyDialog);
                dialog.setContentView(R.layout.layout_hotel_detail);
                Window window = dialog.getWindow();
                Display defaultDisplay = dialog.getWindow().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // Full-width bottom sheet with the content behind it dimmed to 60%.
                attributes.width = defaultDisplay.getWidth();
                window.setGravity(Gravity.BOTTOM);
                attributes.dimAmount = 0.6F;
                window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setAttributes(attributes);
                dialog.setCancelable(true);
                ImageView closeImageView = (ImageView) dialog.findViewById(R.id.image_view_close);
                TextView productNameTextView = (TextView) dialog.findViewById(R.id.text_view_product_name);
                TextView areaTextView = (TextView) dialog.findViewById(R.id.text_view_area);
                TextView amountTextView = (TextView) dialog.findViewById(R.id.text_view_amount);
                TextView floorTextView = (TextView) dialog.findViewById(R.id.text_view_floor);
                TextView bedTypeTextView = (TextView) dialog.findViewById(R.id.text_view_bed_type);
                TextView webTextView = (TextView) dialog.findViewById(R.id.text_view_web);
                TextView addBedTextView = (TextView) dialog.findViewById(R.id.text_view_add_bed);
                TextView refundTextView = (TextView) dialog.findViewById(R.id.text_view_refund_description);
                TextView occupancyDaysTextView = (TextView) dialog.findViewById(R.id.text_view_occupancy_days);
                TextView priceTextView = (TextView) dialog.findViewById(R.id.text_view_price);
                TextView submitTextView = (TextView) dialog.findViewById(R.id.text_view_submit);
                ImageView defaultImageView = (ImageView) dialog.findViewById(R.id.image_view_default);
                FrameLayout bannerLayout = (FrameLayout) dialog.findViewById(R.id.layout_banner);
                final ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.vp_album);
                final TextView numberVp = (TextView) dialog.findViewById(R.id.vp_number);
                // With room images present, a pager shows them and the fallback image is hidden;
                // with none, only the fallback image is shown.
                if (rooms.get(groupPosition).getImages().size() > 0) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    defaultImageView.setVisibility(View.GONE);
                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // The counter updates when a swipe settles, showing the current index
                            // plus one. Example: page index 1 of 4 images shows "2/4".
                            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                                int current = viewPager.getCurrentItem() + 1;
                                numberVp.setText(current + "/" + rooms.get(groupPosition).getImages().size());
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                        }
                    });
                    viewPager.setAdapter(new PagerAdapter() {
                        @Override
                        public int getCount() {
                            return rooms.get(groupPosition).getImages().size();
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, int position) {
                            // Each page is a screen-wide, center-cropped ImageView whose URL is
                            // the image domain followed by the middle-size path.
                            ImageView imageView = new ImageView(HotelRoomTypeActivity.this);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            params.width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                                    .getDefaultDisplay().getWidth();
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            imageView.setLayoutParams(params);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Glide.with(HotelRoomTypeActivity.this)
                                    .load(rooms.get(groupPosition)
                                            .getImages().get(position).getImg_domain()
                                            + rooms.get(groupPosition)
                                            .getImages().get(position).getImg_middle())
                                    .error(R.drawable.hotel_detail_default_image)
                                    .into(imageView);
                            container.addView(imageView);
                            return imageView;
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                        }

                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }
                    });
                    // The initial counter reads "1/N" for N images.
                    numberVp.setText(viewPager.getCurrentItem() + 1 + "/" + rooms.get(groupPosition).getImages().size());
                } else {
                    defaultImageView.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.GONE);
                }
                productNameTextView.setText(bean.getRoomname() != null && !"".equals(bean.getRoomname()) ? bean.getRoomname()
                        : "未知");
                areaTextView.setText(bean.getArea() != null && !"".equals(bean.getArea()) ? bean.getArea() : "未知");
                // A missing, empty or "0" maximum guest count shows "最多2人" (at most 2 people).
                amountTextView.setText(ratePlansBean.getMaxcustomers() != null && !"".equals(ratePlansBean.getMaxcustomers())
                        && !"0".equals(ratePlansBean.getMaxcustomers()) ? ratePlansBean.getMaxcustomers() + "人"
                        : "最多2人");
                floorTextView.setText(bean.getFloor() != null && !"".equals(bean.getFloor()) ? bean.getFloor() : "未知");
                bedTypeTextView.setText(bean.getBed() != null && !"".equals(bean.getBed()) ? bean.getBed() : "未知");
                webTextView.setText(bean.getAdsl() != null && !"".equals(bean.getAdsl()) ? bean.getAdsl() : "未知");
                addBedTextView.setText(bean.getAddbedremark() != null && !"".equals(bean.getAddbedremark())
                        ? bean.getAddbedremark() : "未知");
                refundTextView.setText(ratePlansBean.getRefundDescription() != null
                        && !"".equals(ratePlansBean.getRefundDescription()) ? ratePlansBean.getRefundDescription()
                        : "未知");
                occupancyDaysTextView.setText(occupancyDays + "晚总价");
                // The cast applies to the nightly price alone before it is multiplied by the
                // nights. Example: 299.5 prepaid for 2 nights shows 598. A payment type other than
                // Prepay or SelfPay leaves the price blank.
                if ("Prepay".equals(ratePlansBean.getPaymenttype())) {
                    priceTextView.setText("" + (int) ratePlansBean.getIncrecost() * occupancyDays);
                } else if ("SelfPay".equals(ratePlansBean.getPaymenttype())) {
                    priceTextView.setText("" + (int) ratePlansBean.getIncreprice() * occupancyDays);
                }
                // Only a plan on sale gets a clickable booking button; otherwise the button is
                // grey and not clickable.
                if (ratePlansBean.isonsale()) {
                    submitTextView.setClickable(true);
                    submitTextView.setBackgroundResource(R.drawable.shape_hotel_detail_btn_bg);
                    submitTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // A plan whose refund text is exactly 不可取消 (no cancellation) first
                            // asks for confirmation; only the "enter" answer closes the detail
                            // dialog and books.
                            if ("不可取消".equals(ratePlansBean.getRefundDescription())) {
                                final TwoButtonDialog submitDialog = new TwoButtonDialog(HotelRoomTypeActivity.this,
                                        "您预订的房间确认后不可取消，是否继续预订？", "重新选择", "继续预订", false);
                                submitDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                    @Override
                                    public void setSubmitListener(String str) {
                                        if ("enter".equals(str)) {
                                            dialog.dismiss();
                                            hotelReservation(v, groupPosition, childPosition);
                                        }
                                        submitDialog.dismiss();
                                    }
                                });
                                submitDialog.show(getFragmentManager(), null);
                            } else {
                                dialog.dismiss();
                                hotelReservation(v, groupPosition, childPosition);
                            }
                        }
                    });
                } else {
                    submitTextView.setClickable(false);
                    submitTextView.setBackgroundResource(R.drawable.shape_hotel_detail_btn_gray_bg);
                }
                closeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    private void showMessage(String message) {
        // One-button notice whose button, labelled 重新选择 (choose again), only closes it.
        final OnButtonDialog onButtonDialog = new OnButtonDialog(this, message, "重新选择");
        onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String str) {
                onButtonDialog.dismiss();
            }
        });
        onButtonDialog.show(getFragmentManager(), null);
    }

    // 预订房间
    private void hotelReservation(View view, int groupPosition, int childPosition) {
        if (HMHttpUtil.getInternet(this) && rooms != null && rooms.size() > 0 && rooms.get(groupPosition) != null
                && rooms.get(groupPosition).getRatePlans() != null && rooms.get(groupPosition).getRatePlans().size() > 0) {
            List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> ratePlans = rooms.get(groupPosition).getRatePlans();
            // 按渠道重新排列价格计划
            List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> trustPlans = new ArrayList<>();
            List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> bjcltxPlans = new ArrayList<>();
            List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> signPlans = new ArrayList<>();
            List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> qunarPlans = new ArrayList<>();
            List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> tcPlans = new ArrayList<>();
            List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> elongPlans = new ArrayList<>();
            List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> titanPlans = new ArrayList<>();
            List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> ownPlans = new ArrayList<>();
            int rate = 0;
            // Plans are regrouped by channel code in the fixed order trust, bjcltx, sign, qunar,
            // tc, elong, titan, own. A plan whose code matches none of these is not added back, so
            // it leaves the room's list.
            for (int k = 0; k < rooms.get(groupPosition).getRatePlans().size(); k++) {
                if ("trust".equals(ratePlans.get(k).getChannelcode())) {
                    trustPlans.add(ratePlans.get(k));
                } else if ("bjcltx".equals(ratePlans.get(k).getChannelcode())) {
                    bjcltxPlans.add(ratePlans.get(k));
                } else if ("sign".equals(ratePlans.get(k).getChannelcode())) {
                    signPlans.add(ratePlans.get(k));
                } else if ("qunar".equals(ratePlans.get(k).getChannelcode())) {
                    qunarPlans.add(ratePlans.get(k));
                } else if ("tc".equals(ratePlans.get(k).getChannelcode())) {
                    tcPlans.add(ratePlans.get(k));
                } else if ("elong".equals(ratePlans.get(k).getChannelcode())) {
                    elongPlans.add(ratePlans.get(k));
                } else if ("titan".equals(ratePlans.get(k).getChannelcode())) {
                    titanPlans.add(ratePlans.get(k));
                } else if ("own".equals(ratePlans.get(k).getChannelcode())) {
                    ownPlans.add(ratePlans.get(k));
                }
            }
            // clear and addAll change the room's own list in rooms, so the new order remains for
            // every later read.
            ratePlans.clear();
            ratePlans.addAll(trustPlans);
            ratePlans.addAll(bjcltxPlans);
            ratePlans.addAll(signPlans);
            ratePlans.addAll(qunarPlans);
            ratePlans.addAll(tcPlans);
            ratePlans.addAll(elongPlans);
            ratePlans.addAll(titanPlans);
            ratePlans.addAll(ownPlans);
            if (getInternet()) {
                // travelType "1" computes the rate from the star code (same mapping as
                // authPirceby3) and the list price, then starts the price check.
                if (travelType.equals("1")) {
                    String hotelStar = hotelListModel.getHotelStar();
                    if ("5".equals(hotelStar)) {
                        rate = 2;
                    } else if ("1".equals(hotelStar)) {
                        rate = 1;
                    } else if ("2".equals(hotelStar)) {
                        rate = 3;
                    } else if ("3".equals(hotelStar)) {
                        rate = 4;
                    } else if ("4".equals(hotelStar)) {
                        rate = 5;
                    }
                    if (isPrePay(groupPosition, childPosition)) {
                        ruleString = "\"price\":" + ratePlans.get(childPosition).getIncrecost() + ",\"rate\":" + rate + "}";
                    } else {
                        ruleString = "\"price\":" + ratePlans.get(childPosition).getIncreprice() + ",\"rate\":" + rate + "}";
                    }
                    showBaseProgress();
                    authPirceby3(groupPosition, childPosition);
                } else {
                    // Any other travel type skips every check and passes the current, possibly
                    // empty, validateInfo to the booking screen.
                    Intent intent = new Intent(this, NewBookingHotelActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hotel", hotelListModel);
                    bundle.putSerializable("room", (Serializable) rooms.get(groupPosition).getRatePlans().get(childPosition));
                    bundle.putSerializable("rooms", (Serializable) rooms.get(groupPosition));
                    bundle.putSerializable("hotelroom", newHotelRoomModel.getResult());
                    bundle.putString("comeDate", start_time.getText().toString());
                    bundle.putString("leaveDate", leave_time.getText().toString());
                    bundle.putString("travelType", travelType);
                    bundle.putString("productSource", productSource);
                    bundle.putSerializable("hotels", hotelListModel);
                    bundle.putSerializable("resultList", resultList);
                    if (flagsString.equals("travelTypeTitle")) {
                        bundle.putString("title", "travelTypeTitle");
                    } else {
                        bundle.putString("title", "");
                    }
                    bundle.putSerializable("validateInfo", validateInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                ToaskUtils.showToast("网络不给力，请稍后再试试吧");
            }
        }
    }

    /**
     * Adapter booking callback. The view tag gives "group,child"; a plan with the no-cancellation
     * refund text is confirmed first, the same way as in the detail dialog.
     */
    @Override
    public void callBack(final View v) {
        String[] positions = v.getTag().toString().split(",");
        final int groupPosition = Integer.parseInt(positions[0]);
        final int childPosition = Integer.parseInt(positions[1]);
        if (rooms != null && rooms.size() > 0 && rooms.get(groupPosition) != null
                && rooms.get(groupPosition).getRatePlans() != null && rooms.get(groupPosition).getRatePlans().size() > 0) {
            if ("不可取消".equals(rooms.get(groupPosition).getRatePlans().get(childPosition).getRefundDescription())) {
                final TwoButtonDialog submitDialog = new TwoButtonDialog(this,
                        "您预订的房间确认后不可取消，是否继续预订？", "重新选择", "继续预订", false);
                submitDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String str) {
                        if ("enter".equals(str)) {
                            hotelReservation(v, groupPosition, childPosition);
                        }
                        submitDialog.dismiss();
                    }
                });
                submitDialog.show(getFragmentManager(), null);
            } else {
                hotelReservation(v, groupPosition, childPosition);
            }
        }
    }

    @Override
    public void itemClick(View view) {
        // Adapter row-click callback; the tag in the same "group,child" form opens the detail
        // dialog.
        showDetailDialog(view.getTag().toString());
    }

    /**
     * Display copy of rooms with at most five plans per room, rebuilt after every load or filter.
     */
    private List<NewHotelRoomModel.ResultBean.RoomsBean> copyRooms;
    private String currentTimeString;
    /**
     * Rule JSON without its opening brace, such as "\"price\":310.0,\"rate\":2}"; each policy
     * model prepends "{".
     */
    private String ruleString;
    /**
     * Selects the check-in branch in onActivityResult case 102; the date-row click sets it to 1.
     */
    private int dateFlag = 1;

    /**
     * Validation results and reasons gathered by getValidateHours or httpGetPolicy3 and passed to
     * every booking screen.
     */
    private HMValidatehHour validateInfo = new HMValidatehHour();
    private Policy totalPolicy = new Policy();
    /**
     * Reasons from the last policy reply; getValidateHours falls back to them when its own reply
     * lists none.
     */
    public JSONArray reasonpol = new JSONArray();

    /**
     * Adapter callback for one group: isFilter true shows every plan from rooms, false shows the
     * five-plan copy. Both lists must hold the same group at index.
     */
    @Override
    public void filterData(boolean isFilter, int index) {
        List<NewHotelRoomModel.ResultBean.RoomsBean.RatePlansBean> ratePlansBeanList = new ArrayList<>();
        if (isFilter) {
            ratePlansBeanList.addAll(rooms.get(index).getRatePlans());
        } else {
            ratePlansBeanList.addAll(copyRooms.get(index).getRatePlans());
        }
        newHotelRoomAdapter.setRatePlansBeanList(index, ratePlansBeanList);
    }
}
