/*
 * Shows one page of hotel search results as price-labelled markers on an AMap map, and lets the
 * user re-run the search with sort, star/price, keyword/brand and payment/invoice filters. The
 * launching Intent's extras carry the results and the earlier filter state; initView copies them
 * into fields, and initCityLaLo splits the hotel list into parallel address, price and name lists.
 * initMap then creates a GLocation, and its callback draws one marker per hotel. Each filter popup
 * writes into the shared filter fields and calls httpqueryBy3, whose response replaces listModels,
 * clears the map and repeats initCityLaLo and initMap. Leaving the screen hands the current filter
 * state back through setResult.
 */
package com.example.tripggroup.hotels.gdmap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.example.tripggroup.apicloud.pop.CommonPopupWindow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.hotelfellow.HotelFellowModel;
import com.example.tripggroup.hotels.activity.HotelRoomTypeActivity;
import com.example.tripggroup.hotels.modle.HotelFilterModel;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.hotels.modle.SelectionModel;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.hotels.views.HotelFilterPopup;
import com.example.tripggroup.hotels.views.HotelSortPopup;
import com.example.tripggroup.hotels.views.NewHotelStarTypePopup;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for marker taps, info-window taps, the sort popup's result, the
 * keyword popup's hide and dismiss events, and the checked state of the four filter checkboxes, so
 * all of that handling lives in the methods below.
 */
public class HotelListGaodeMap extends HMBaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, HotelSortPopup.onSortCallBack, CommonPopupWindow.onHide, PopupWindow.OnDismissListener, CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.back)
    ImageView back;


    /**
     * The current page of hotels. Entry i matches entry i of hotelAddressList, lowestPrice and
     * hotelNameList, and the object of marker i. A successful or failed query response swaps in a
     * new list.
     */
    private List<HotelListModel> listModels = new ArrayList<>();
    private MapView gMapView;
    private HotelFilterModel hotelFilterModel;
    private String DefaultCity = "";
    /**
     * Parallel to listModels and filled by initCityLaLo. addMarker loops over lowestPrice's size
     * but indexes listModels and hotelNameList by the same i, so all these lists must stay the
     * same length.
     */
    private List<String> hotelAddressList = new ArrayList<>();
    private List<String> lowestPrice = new ArrayList<>();
    /**
     * Markers currently drawn. The location callback only adds markers while this list is empty,
     * which is why the query handler clears it before calling initMap again.
     */
    private ArrayList<Marker> markerArrayList = new ArrayList<>();
    /**
     * addMarker adds to this list and then hands all of it to addMarkers, so it must be cleared
     * before markers are rebuilt for a new result, as the query handler does.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    /**
     * Coordinates from the extras. The query sends them only when a radius is set and the selected
     * cityId equals mLocationCity.
     */
    private String latitude;
    private String longitude;
    private List<String> hotelNameList = new ArrayList<>();
    private String codeString;
    private String message;
    private CountDownTimer countDownTimer;
    private View popupView;
    private String searchFieldsString;
    private String searchkeyword;
    /**
     * Search radius as a digit string, for example "5". An empty string means the whole city. The
     * keyword popup sets it by stripping the unit words from the chosen label.
     */
    private String radius = "";
    private String destination_name = "";
    /**
     * Invoice filter sent to the server: 0 for no restriction, and 1, 2 or 10 for the special,
     * ordinary and other invoice labels, as mapped in the filter popup's complete handler.
     */
    private int InvoiceType = 0;
    /**
     * Payment filter sent to the server: empty for no restriction, "Prepay" for online payment, or
     * "SelfPay" for payment at the hotel.
     */
    private String PaymentType = "";
    private String priceRange;
    private String lowPrice;
    private String highPrice;
    /**
     * Sent as OrderBy. getSortResult sets orderName to "price" alongside it when a sort string
     * comes back.
     */
    private String sortType = "";
    private String orderName = "";
    /**
     * Star and price selection shared with NewHotelStarTypePopup. initView builds an unrestricted
     * default when the extras carry none.
     */
    private SelectionModel model;
    private String SectionName;
    private List<HotelListModel> mlListModels;
    private String backActivity;
    /**
     * Both strings are passed into each new NewHotelStarTypePopup. The popup's callback updates
     * isCleanString, and its "THREE" action sets it to "1".
     */
    private String popupClickFlag = "";
    private String isCleanString = "";
    private String bizSection;
    private String oper;
    private String cityId;
    private String title;
    private String travelType;
    private String comeDate;
    private String cityName;
    private String mLocationCity;
    private String leaveDate;
    private String starRatedIdstr;
    private String sectionId;
    private GLocation gLocation;
    private String fittingType;
    private ArrayList<HotelFellowModel> resultList;
    private String locationAddress;
    @BindView(R.id.rlback)
    RelativeLayout rlback;
    private HotelSortPopup hotelSortPopup;
    @BindView(R.id.activity_hotle_list_gaode_map)
    RelativeLayout activityHotleListGaodeMap;
    private AlphaWebView alphaWebView;
    //星级价格弹窗
    private NewHotelStarTypePopup popup;
    @BindView(R.id.bt_type_one)
    CheckBox btTypeOne;
    @BindView(R.id.bt_type_one_layout)
    RelativeLayout btTypeOneLayout;
    @BindView(R.id.filter_box)
    LinearLayout filterBox;
    @BindView(R.id.bt_type_two)
    CheckBox btTypeTwo;
    @BindView(R.id.bt_type_two_layout)
    RelativeLayout btTypeTwoLayout;
    @BindView(R.id.bt_type_three)
    CheckBox btTypeThree;
    @BindView(R.id.bt_type_three_layout)
    RelativeLayout btTypeThreeLayout;
    @BindView(R.id.bt_type_four)
    CheckBox btTypeFour;
    @BindView(R.id.bt_type_four_layout)
    RelativeLayout btTypeFourLayout;
    private AMap mAmap;
    /**
     * Comma-joined brand, business-district and district names. They are seeded from the extras,
     * rebuilt from each keyword-popup result, sent with every query and returned in backFilter.
     */
    private StringBuffer ChainName;
    private StringBuffer Bizsectionname;
    private StringBuffer SectionNames;
    private boolean isLocation;
    /**
     * Keyword and brand popup built from HMCommon.keywordStationViewByH5. hideCallBack feeds it
     * its start-up JSON, and its CallDataInfo listener delivers the user's choices.
     */
    private CommonPopupWindow SelBrandWinByH5;
    @BindView(R.id.gmap)
    MapView gmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run before initView, because initView calls methods on the bound
        // checkboxes.
        setContentView(R.layout.activity_hotle_list_gaode_map);
        ButterKnife.bind(this);
        setHeadTitle("地图");
        // Same view id as the bound gmap field. This reference is the one that receives every
        // lifecycle call.
        gMapView = (MapView) findViewById(R.id.gmap);
        // AMap's MapView needs its lifecycle forwarded. onCreate must come before initMap calls
        // getMap.
        gMapView.onCreate(savedInstanceState);
        initView();
        initMap();
        // The parallel lists are filled here, after GLocation has been created in initMap.
        // addMarker reads them from the location callback, not from onCreate.
        initCityLaLo();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        // Created before the extras are read so the appends below and the toString calls in
        // httpqueryBy3 and backFilter always have a buffer, even when the Intent has no extras.
        ChainName = new StringBuffer();
        Bizsectionname = new StringBuffer();
        SectionNames = new StringBuffer();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // fittingType is only read when a resultList is present. Otherwise both stay null and
            // are forwarded as null to the room-type screen.
            if (extras.getSerializable("resultList") != null) {
                resultList = (ArrayList<HotelFellowModel>) extras.getSerializable("resultList");
                fittingType = extras.getString("fittingType");
            }


            comeDate = extras.getString("comeDate");
            leaveDate = extras.getString("leaveDate");
            title = extras.getString("title");
            travelType = extras.getString("travelType");
            cityName = extras.getString("cityName");
            mLocationCity = extras.getString("mLocationCity");
            isLocation = extras.getBoolean("isLocation");
            // listModels starts as an empty list, so on the first call it is always replaced by
            // the "hotels" extra.
            if (listModels.size() == 0) {
                listModels = (List<HotelListModel>) extras.getSerializable("hotels");
            }
            backActivity = extras.getString("Activity");
            cityId = extras.getString("cityId");
            sectionId = extras.getString("sectionId");
            bizSection = extras.getString("bizSection");
            priceRange = extras.getString("priceRange");

            lowPrice = extras.getString("lowPrice");
            highPrice = extras.getString("highPrice");
            starRatedIdstr = extras.getString("starRatedIdstr");


            tempPayPosition = extras.getInt("temp_pay_position", 0);
            tempBillPosition = extras.getInt("temp_bill_position", 0);
            InvoiceType = extras.getInt("InvoiceType", 0);
            PaymentType = extras.getString("PaymentType", "");
            orderName = extras.getString("orderName", "");
            sortType = extras.getString("sortType", "");


            // getInt defaults to 0 here, which overwrites the field's initial 1. Only flags 1 to 3
            // relabel the sort button (recommended, high price first, low price first); any other
            // value keeps the layout's text.
            sortCheckFlag = extras.getInt("sortCheckFlag");
            locationAddress = extras.getString("locationAddress");
            if (sortCheckFlag != 0) {
                switch (sortCheckFlag) {
                    case 1:
                        btTypeOne.setText("推荐排序");
                        break;
                    case 2:
                        btTypeOne.setText("高价优先");
                        break;
                    case 3:
                        btTypeOne.setText("低价优先");
                        break;
                }
            }
            oper = extras.getString("oper");
            SectionName = extras.getString("SectionName");

            model = (SelectionModel) extras.getSerializable("model");
            // The default selection means no price bounds, stars "不限" (unrestricted), empty star
            // lists and a kilometre value of 10.
            if (model == null) {
                model = new SelectionModel();
                model.setHighString("");
                model.setLowString("");
                model.setStarName("不限");
                model.setStarNameBuffer(new ArrayList<String>());
                model.setStarStringBuffer(new ArrayList<String>());
                model.setStarString("");
                model.setKilometreString(10);
            }

            popupClickFlag = extras.getString("popupClickFlag");

            Log.e("popupClickFlag", popupClickFlag);
            if (model.getHighString().equals("") && model.getLowString().equals("")) {
                if (model.getStarName().equals("不限")) {

                }
            }

            destination_name = extras.getString("destination_name");
            // When both coordinate extras are empty strings, the fields get empty strings.
            // Otherwise the extras are copied as given.
            if (extras.getString("latitude").equals("") && extras.getString("longitude").equals("")) {
                latitude = "";
                longitude = "";
            } else {
                latitude = extras.getString("latitude");
                longitude = extras.getString("longitude");
            }
            // An empty default radius means a whole-city search.
            radius = extras.getString("radius", "");
            Bizsectionname.append(extras.getString("Bizsectionname", ""));
            ChainName.append(extras.getString("ChainName", ""));
            SectionNames.append(extras.getString("SectionNames", ""));
            searchkeyword = extras.getString("keyword");
            searchFieldsString = extras.getString("searchFields");

        }
        String cur_page = "";
        // The shown count is the smaller of the total and the page size, read from the first hotel
        // only. For example, a total of 8 with page size 15 shows 8, and a total of 120 shows 15.
        // Non-numeric counts make parseInt throw.
        if (Integer.parseInt(listModels.get(0).getTotalCount()) < Integer.parseInt(listModels.get(0).getPageSize())) {
            cur_page = listModels.get(0).getTotalCount();
        } else {
            cur_page = listModels.get(0).getPageSize();
        }

        setHeadTitle("共" + listModels.get(0).getTotalCount() + "家酒店" + "," + "展示" + cur_page + "家");
        mlListModels = new ArrayList<HotelListModel>();
        popupView = findViewById(R.id.viewPopup);

        alphaWebView = (AlphaWebView) findViewById(R.id.alpha_webview);

        // The activity registers itself for both hide and dismiss. hideCallBack supplies the
        // popup's input, and onDismiss resets the third button.
        SelBrandWinByH5 = new CommonPopupWindow(this, HMCommon.keywordStationViewByH5);
        SelBrandWinByH5.setOnhide(this);
        SelBrandWinByH5.setOnDismissListener(this);

        // All four checkboxes share onCheckedChanged. Their surrounding layouts only toggle them,
        // through onViewClicked.
        btTypeOne.setOnCheckedChangeListener(this);
        btTypeTwo.setOnCheckedChangeListener(this);
        btTypeThree.setOnCheckedChangeListener(this);
        btTypeFour.setOnCheckedChangeListener(this);

    }


    /**
     * 初始化地图，定位完成后重新添加Marker点
     */
    private void initMap() {

        // The listeners are attached only once. Later calls from the query handler reuse the same
        // map object.
        if (mAmap == null) {
            mAmap = gMapView.getMap();
            mAmap.setOnMarkerClickListener(this);
            mAmap.setOnInfoWindowClickListener(this);

        }
        // When getInternet() is false, no GLocation is created and no markers are drawn; only a
        // toast appears.
        if (getInternet()) {
            // Each call creates a new GLocation. Its getLaLo callback receives the located point,
            // the city name and an address, and rebuilds the markers.
            gLocation = new GLocation(this, gMapView, mAmap, new GLocation.getLaLoPoint() {
                @Override
                public void getLaLo(LatLonPoint latLonPoint, String city, String address) {

                    double lat = latLonPoint.getLatitude();
                    double lng = latLonPoint.getLongitude();
                    // The located city replaces the value initCityLaLo took from the hotel list.
                    DefaultCity = city;
                    if (markerArrayList.size() > 0 && markerArrayList != null) {
                        removeMarker();
                    }

                    Log.e("测试经纬度", lat + "" + "-->>" + lng);


                    // New markers are added only when the marker list is empty. After a query this
                    // holds, because the success handler clears the list before calling initMap.
                    if (latLonPoint != null && markerArrayList.size() == 0) {
                        addMarker();
                    }
                }
            });
        } else {
            ToaskUtils.showToast("您的网络不好，稍后在试试");
        }

    }

    private void initCityLaLo() {

        // Appends without clearing, so callers must clear the three lists first, as the query
        // handler does. DefaultCity ends up holding the last hotel's city name.
        for (int i = 0; i < listModels.size(); i++) {
            hotelAddressList.add(listModels.get(i).getHotelAddress());
            lowestPrice.add(listModels.get(i).getLowestPrice());
            DefaultCity = listModels.get(i).getCityName();
            hotelNameList.add(listModels.get(i).getHotelName());

        }
    }

    private String position;

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The snippet holds the hotel address set in addMarker. onInfoWindowClick matches this
        // stored address against hotelAddressList. Returning false leaves AMap's default tap
        // handling in place.
        position = marker.getSnippet();//根据marker获得当前点击的位置
        return false;
    }

    /**
     * 向地图添加Marker点
     */

    public void addMarker() {

        // The position comes from the hotel's latitude and longitude strings, so a non-numeric
        // value throws NumberFormatException. The title is the hotel name, the snippet is the
        // address and the icon is the price label.
        for (int i = 0; i < lowestPrice.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(Double.parseDouble(listModels.get(i).getLatitude()), Double.parseDouble(listModels.get(i).getLongitude())))
                    .title(hotelNameList.get(i))
                    .snippet(hotelAddressList.get(i))
                    .icon(getBitmapDescriptor(i));

            markerOptionsList.add(markerOption);
            Marker marker = mAmap.addMarker(markerOption);
            // The marker carries its list index, which ties it back to listModels.
            marker.setObject(i);//设置对象，这里可以放任意对象，通常可以放image
            markerArrayList.add(marker);
        }
        // Every accumulated option is added again in one batch, and the true flag asks AMap to
        // move the camera over them. The list addMarkers returns then becomes markerArrayList.
        markerArrayList = mAmap.addMarkers(markerOptionsList, true);
    }

    /**
     * 从地图删除Marker点
     */
    public void removeMarker() {
        // Removes the markers from the map but leaves them in markerArrayList.
        for (Marker marker : markerArrayList) {
            marker.remove();
        }
    }

    /**
     * xml转BitmapDescriptor
     */
    private BitmapDescriptor getBitmapDescriptor(int index) {
        // Inflates custom_view, sets its title to the price, and lets BitmapDescriptorFactory
        // render the view as the marker image. For example, a price of "200" reads "￥200起" ("from
        // ¥200").
        View view = View.inflate(this, R.layout.custom_view, null);
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText("￥" + lowestPrice.get(index) + "起");
        return BitmapDescriptorFactory.fromView(view);

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (getInternet()) {

            // Opens the room-type screen for each hotel whose address equals the address stored by
            // the last marker tap, and carries the stay dates, travel type, companions and fitting
            // type along.
            for (int i = 0; i < hotelAddressList.size(); i++) {
                if (position.equals(hotelAddressList.get(i))) {
                    Intent intent = new Intent(this, HotelRoomTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLocation", isLocation);
                    bundle.putString("cityName", cityName);
                    bundle.putString("comeDate", comeDate);
                    bundle.putString("leaveDate", leaveDate);
                    bundle.putString("travelType", travelType);
                    bundle.putString("title", "travelTypeTitle");
                    // Only the one matching HotelListModel is sent under "hotels", not the whole
                    // list this screen received.
                    bundle.putSerializable("hotels", listModels.get(i));
                    bundle.putSerializable("resultList", resultList);
                    bundle.putString("fittingType", fittingType);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        } else {
            ToaskUtils.showToast("网络不给力，请稍后再试试吧");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the star/price popup reference before the map is destroyed.
        if (popup != null) {
            popup = null;
        }

        gMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap needs resume, pause and save-state events forwarded to the MapView, as in the next
        // two overrides.
        gMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        gMapView.onSaveInstanceState(outState);
    }


    /**
     * Taps on the wider layouts flip the matching checkbox. The real work then happens in
     * onCheckedChanged.
     */
    @OnClick({R.id.bt_type_one_layout, R.id.bt_type_two_layout, R.id.bt_type_three_layout, R.id.bt_type_four_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_type_one_layout:
                btTypeOne.setChecked(!btTypeOne.isChecked());
                break;
            case R.id.bt_type_two_layout:
                btTypeTwo.setChecked(!btTypeTwo.isChecked());

                break;
            case R.id.bt_type_three_layout:
                btTypeThree.setChecked(!btTypeThree.isChecked());

                break;
            case R.id.bt_type_four_layout:
                btTypeFour.setChecked(!btTypeFour.isChecked());
                break;
        }
    }


    /**
     * 酒店列表条件筛选
     */
    private void httpqueryBy3() {
        Log.e("sortType", sortType);
        Log.e(" 价格范围", priceRange);
        Log.e(" 星级", starRatedIdstr);
        // Company and department ids come from the "keys" preferences. They are sent as Client_id
        // and Org_id, and are empty when missing.
        SharedPreferences sp = HotelListGaodeMap.this.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String companyId = sp.getString("company_id", "");
        String deptId = sp.getString("dept_id", "");
        HashMap<String, Object> jsonObject = new HashMap<String, Object>();
        jsonObject.put("ProductId", "12");//	产品号
        jsonObject.put("PlatformId", "14");//	平台号
        jsonObject.put("CityId", cityId);//	城市ID
        jsonObject.put("Hotelname", "");//	酒店名称
        // Coordinates are sent only when a radius is set and the chosen city is the located city.
        // Otherwise both are empty strings, so the search is not tied to the user's position.
        if (radius == null || "".equals(radius)) {
            jsonObject.put("Longitude", "");//	经度
            jsonObject.put("Latitude", "");//	纬度
        } else {
            jsonObject.put("Longitude", cityId.equals(mLocationCity) ? longitude : "");//	经度
            jsonObject.put("Latitude", cityId.equals(mLocationCity) ? latitude : "");//	纬度
        }

        jsonObject.put("SectionName", SectionNames.toString());//	行政区名称 多个逗号隔开
        jsonObject.put("LowestPrice", lowPrice);//	最低价格
        jsonObject.put("HighestPrice", highPrice);//	最高价格
        jsonObject.put("StarRatedId", starRatedIdstr);//	星级ID  （查询多个星级逗号隔开）
        jsonObject.put("ChainName", ChainName.toString());//	品牌
        jsonObject.put("CheckIn", comeDate);//	入住日期
        jsonObject.put("CheckOut", leaveDate);//	离店日期
        jsonObject.put("ChainId", "");
        jsonObject.put("OrderName", orderName);//价格排序orderName = price  默认为空
        jsonObject.put("OrderBy", sortType);//	排序方式
        // Each query asks for the first page of 15 results. The map therefore never shows more
        // than one page.
        jsonObject.put("PageNumber", "1");//	页码
        jsonObject.put("PageSize", "15");//	每页显示数量
        jsonObject.put("HotelTgId", "");//	酒店Id
        jsonObject.put("User_Code", "");//	用户
        jsonObject.put("QueryType", "");

        jsonObject.put("Kilometre", radius);//	搜索范围 默认空"" 全城
        // The keyword is sent only when oper is "KeyWord", and SectionName serves as the keyword
        // text.
        if ("KeyWord".equals(oper)) {
            jsonObject.put("KeyWord", SectionName);//	关键字搜索
        } else {
            jsonObject.put("KeyWord", "");//	关键字搜索
        }
        jsonObject.put("Bizsectionname", Bizsectionname.toString());//	商圈名称 多个逗号隔开

        jsonObject.put("Client_id", companyId);
        jsonObject.put("Org_id", deptId);

        jsonObject.put("InvoiceType", InvoiceType);
        jsonObject.put("PaymentType", PaymentType);

        jsonObject.put("Channel", "qunar,sign,bjcltx,titan");

        HashMap<String, Object> map = CommonMethod.getNewKeyByHashMap(jsonObject, "hotelModel");
        StringBuffer url = new StringBuffer();
        url.append(NewURL_RequestCode.HOTEL_SERVER_BY_3 + "GetComHotelList" + "?");
        Log.e("酒店列表URL", url.toString() + CommonMethod.getRequestData(map, "UTF-8").toString());
        // The callbacks below rebuild the whole map from the response. onFailed leaves the current
        // map and filters as they are.
        HttpUtil.sendGetRequest(HotelListGaodeMap.this, url.toString(), map, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                Log.e("解析酒店列表URL-----", result.toString());
                if (result != null) {
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(result.toString());
                        codeString = jsonObject1.optString("Code");
                        message = jsonObject1.optString("Message");
                        // A fresh list for every response, so a failed or empty response leaves it
                        // empty and the map is cleared below.
                        mlListModels = new ArrayList<HotelListModel>();
                        // Only a Code of "1200" with a Result object leads to parsing. Any other
                        // response sets the header to "共0家酒店" ("0 hotels").
                        if (codeString.equals("1200")) {
                            if (jsonObject1.optJSONObject("Result") != null) {
                                JSONObject resultJson = jsonObject1.optJSONObject("Result");
                                JSONArray dataJson = resultJson.optJSONArray("data");
                                if (dataJson != null && dataJson.length() > 0) {
                                    for (int i = 0; i < dataJson.length(); i++) {
                                        JSONObject objJson = dataJson.optJSONObject(i);
                                        HotelListModel hotelListModel = new HotelListModel();
                                        if (objJson != null) {
                                            // Every model copies the page size and total count
                                            // from Result, so the header can be worked out from
                                            // the first item alone.
                                            hotelListModel.setPageSize(resultJson.getString("pageSize"));
                                            hotelListModel.setTotalCount(resultJson.getString("totalCount"));
                                            hotelListModel.Intro = objJson.optString("intro");
                                            hotelListModel.HotelSource = objJson.optString("hotelSource");
                                            hotelListModel.HotelName = objJson.optString("hotelname");
                                            hotelListModel.HotelId = objJson.optString("hoteltgid");
                                            hotelListModel.HotelAddress = objJson.optString("address");
                                            hotelListModel.channelcode = objJson.optString("channelcode");
                                            hotelListModel.paymenttype = objJson.optString("paymenttype");
                                            if ("1".equals(hotelListModel.getPaymenttype())) {
                                                // The price is rounded up to a whole number, for
                                                // example "199.2" becomes "200". Both payment-type
                                                // branches compute the same value. A non-numeric
                                                // comprice throws NumberFormatException, which
                                                // stops parsing like a JSONException.
                                                hotelListModel.LowestPrice = String.valueOf((int) Math.ceil(Double.parseDouble(objJson.optString("comprice"))));
                                            } else {
                                                hotelListModel.LowestPrice = String.valueOf((int) Math.ceil(Double.parseDouble(objJson.optString("comprice"))));
                                            }
                                            hotelListModel.nearBy = objJson.optString("nearBy");
                                            hotelListModel.HotelStar = objJson.optString("recmdlevel");
                                            hotelListModel.StarCodeName = objJson.optString("starratedname");
                                            hotelListModel.Image = objJson.optString("img");
                                            // City id and name come from this activity's fields,
                                            // not from the response.
                                            hotelListModel.cityId = cityId;
                                            hotelListModel.longitude = objJson.optString("longitude");
                                            hotelListModel.latitude = objJson.optString("latitude");
                                            hotelListModel.cityName = cityName;
                                            mlListModels.add(hotelListModel);

                                        } else {
                                            hideProgressDialog();
                                        }
                                    }
                                } else {
                                    hideProgressDialog();
                                }
                                hideProgressDialog();
                                if (mlListModels.size() != 0) {
                                    String cur_page = "";
                                    // Same rule as in initView. With totalCount "40" and pageSize
                                    // "15", the header reads "共40酒店,展示15家" ("40 hotels, showing
                                    // 15").
                                    if (Integer.parseInt(mlListModels.get(0).getTotalCount()) < Integer.parseInt(mlListModels.get(0).getPageSize())) {
                                        cur_page = mlListModels.get(0).getTotalCount();
                                    } else {
                                        cur_page = mlListModels.get(0).getPageSize();
                                    }
                                    setHeadTitle("共" + mlListModels.get(0).getTotalCount() + "酒店," + "展示" + cur_page + "家");
                                } else {
                                    setHeadTitle("共0家酒店");
                                }

                            } else {
                                setHeadTitle("共0家酒店");
                                hideProgressDialog();
                            }
                        } else {
                            setHeadTitle("共0家酒店");
                            hideProgressDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    setHeadTitle("共0家酒店");
                    hideProgressDialog();
                }
                // Whatever the outcome, the old state is replaced. The parallel lists are cleared,
                // the new list is swapped in, the map and marker lists are cleared, and then the
                // lists and markers are rebuilt.
                hotelAddressList.clear();
                lowestPrice.clear();
                hotelNameList.clear();
                // This clears the old list object. mlListModels is a separate new list, so the
                // assignment on the next line is unaffected.
                listModels.clear();
                listModels = mlListModels;
                // Clearing the map removes every drawn marker, so the individual Marker objects
                // only need to be dropped from the lists.
                mAmap.clear();
                if (markerArrayList != null) {
                    markerArrayList.clear();
                } else {
                    markerArrayList = new ArrayList<Marker>();
                }
                if (markerOptionsList != null) {
                    markerOptionsList.clear();
                } else {
                    markerOptionsList = new ArrayList<MarkerOptions>();
                }
                initCityLaLo();
                // initMap creates a new GLocation. Its callback draws the markers from the rebuilt
                // lists, because markerArrayList is now empty.
                initMap();
                onResume();


            }

            @Override
            public void onFailed(String error) {
                // On failure the progress dialog is hidden and a "request timed out" toast is
                // shown. The filter fields keep their new values.
                hideProgressDialog();
                ToaskUtils.showToast("请求超时");
                Log.e("请求超时", "onFailure: ");
            }
        });
    }


    /**
     * Index of the chosen sort (1 to 3 match the sort button labels). It is handed to
     * HotelSortPopup when that popup is created and returned in backFilter.
     */
    private int sortCheckFlag = 1;//默认推荐排序


    //排序返回值
    @Override
    public void getSortResult(String sortString, String sortPrice, String btnText, int selectIndex) {
        // The sort popup returns the button label, the sort string and the chosen index. This
        // method stores them in the shared fields and reloads the first page.
        btTypeOne.setText(btnText);
        if (sortString != "") {
            orderName = "price";
        } else {
            orderName = "";
        }
        sortType = sortString;
        showBaseProgress();
        sortCheckFlag = selectIndex;
        httpqueryBy3();

    }

    //筛选弹窗显示时不再分发触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // PopupWindow content lives in its own window, so returning false here only blocks the map
        // and buttons underneath while the filter popup is open.
        if (hotelFilterPopup != null && hotelFilterPopup.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    //关键字选择
    @Override
    public void hideCallBack() {
        // Builds the start-up JSON for the keyword popup. iskilometre is "1" only when the
        // selected city is the located city, and isIndex follows isLocation. oper and name are
        // included only for a non-keyword oper, and isReadyHistory is set unless the screen came
        // from HotelMainActivity.
        try {
            JSONObject indexDataObj = new JSONObject();
            indexDataObj.put("cityId", cityId);
            indexDataObj.put("iskilometre", "0");
            if (mLocationCity != null && cityId.equals(mLocationCity)) {
                indexDataObj.put("iskilometre", "1");
            }
            if (isLocation) {
                indexDataObj.put("isIndex", "1");
            } else {
                indexDataObj.put("isIndex", "0");
            }
            if (oper != null && !"KeyWord".equals(oper) && SectionName != null) {
                indexDataObj.put("oper", oper);
                indexDataObj.put("name", SectionName);
            }
            if (!"HotelMainActivity".equals(backActivity)) {
                indexDataObj.put("isReadyHistory", true);
            }
            SelBrandWinByH5.setGetResult(indexDataObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDismiss() {
        // Resets the third button's colour right away. The checkbox is unchecked about 100 ms
        // later, in the one-shot timer's onFinish, and that re-runs the bt_type_three branch of
        // onCheckedChanged with false.
        if (btTypeThree != null) {
            btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));
        }
        countDownTimer = new CountDownTimer(100, 100) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                btTypeThree.setChecked(false);


            }
        };
        countDownTimer.start();


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a box opens its popup, and unchecking it dismisses that popup. The checked
        // button gets the highlight colour and the other three turn white.
        switch (buttonView.getId()) {
            case R.id.bt_type_one:
                // Before the sort popup opens, the other popups are dismissed and the dimming
                // overlay is shown.
                if (isChecked) {
                    if (hotelFilterPopup != null) {
                        hotelFilterPopup.dismiss();
                    }
                    if (popup != null) {
                        popup.dismiss();
                    }
                    if (SelBrandWinByH5 != null) {
                        SelBrandWinByH5.dismiss();
                    }
                    btTypeOne.setTextColor(Color.parseColor("#0169a3"));
                    btTypeTwo.setTextColor(Color.parseColor("#FFFFFF"));
                    btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));
                    btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));
                    popupView.setVisibility(View.VISIBLE);
                    // The sort popup is built once and reused, so the sortType and sortCheckFlag
                    // given to its constructor are only those current on the first open.
                    if (hotelSortPopup == null) {
                        hotelSortPopup = new HotelSortPopup(HotelListGaodeMap.this, sortType, popupView, btTypeOne, null, sortCheckFlag, locationAddress);
                    }
                    hotelSortPopup.showAtLocation((View) findViewById(R.id.activity_hotle_list_gaode_map), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    hotelSortPopup.setFocusable(true);
                    hotelSortPopup.setOutsideTouchable(true);
                    hotelSortPopup.setOnSortCallBack(this);

                } else {
                    if (null != hotelSortPopup) {
                        hotelSortPopup.dismiss();
                    }
                }
                break;
            case R.id.bt_type_two:
                // A new star/price popup is created on every check, with the current model and
                // isCleanString. This only happens when getInternet() returns true.
                if (isChecked) {
                    if (SelBrandWinByH5 != null) {
                        SelBrandWinByH5.dismiss();
                    }
                    btTypeTwo.setTextColor(Color.parseColor("#0169a3"));
                    btTypeOne.setTextColor(Color.parseColor("#FFFFFF"));
                    btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));
                    btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));

                    if (getInternet()) {
                        popupView.setVisibility(View.VISIBLE);
                        popup = new NewHotelStarTypePopup(HotelListGaodeMap.this, popupClickFlag, model, popupView, isCleanString, btTypeTwo, null, 1);
                        popup.showAtLocation((View) findViewById(R.id.activity_hotle_list_gaode_map), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        popup.setFocusable(true);
                        popup.setOutsideTouchable(true);
                        popup.setHotelStarAndPrice(new NewHotelStarTypePopup.HotelStarAndPrice() {
                            @Override
                            public void getStarPrice(SelectionModel selectionModel, String longClickTag, String cleanString) {
                                model = selectionModel;
                                isCleanString = cleanString;
                                lowPrice = model.getLowString();
                                highPrice = model.getHighString();
                                mSrarName = new StringBuffer();
                                mStarString = new StringBuffer();
                                // Star names and star ids are joined with commas. For example, ids
                                // ["3","4"] become "3,4", which is then sent as StarRatedId.
                                for (int i = 0; i < model.getStarNameBuffer().size(); i++) {
                                    if (i == 0) {
                                        mSrarName.append(model.getStarNameBuffer().get(i));
                                    } else {
                                        mSrarName.append("," + model.getStarNameBuffer().get(i));
                                    }
                                }
                                for (int i = 0; i < model.getStarStringBuffer().size(); i++) {
                                    if (i == 0) {
                                        mStarString.append(model.getStarStringBuffer().get(i));
                                    } else {
                                        mStarString.append("," + model.getStarStringBuffer().get(i));
                                    }
                                }
                                starRatedIdstr = mStarString.toString();
                                // "ONE" and "TWO" reload the first page with the new star and
                                // price filters. "THREE" only sets isCleanString to "1" and sends
                                // no request.
                                switch (longClickTag) {
                                    case "ONE": //返回点击事件值
                                        if (getInternet()) {
                                            showBaseProgress();
                                            httpqueryBy3();
                                        }
                                        break;
                                    case "TWO": //返回点击事件值

                                        try {
                                            if (model.getHighString().equals("") && model.getLowString().equals("") && model.getStarNameBuffer().size() == 0) {
                                                if (model.getKilometreString() != 10) {
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            if (model.getHighString().equals("") && model.getLowString().equals("")) {
                                                if (model.getStarNameBuffer().size() != 0) {
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                        if (getInternet()) {
                                            showBaseProgress();
                                            httpqueryBy3();
                                        }
                                        break;
                                    case "THREE": //返回点击事件值

                                        isCleanString = "1";
                                        break;
                                }
                            }
                        });

                    }
                } else {
                    if (popup != null) {
                        popup.dismiss();
                    }
                }

                break;
            case R.id.bt_type_three:
                // The keyword popup is shown on each check, and its result listener is registered
                // again each time.
                if (isChecked) {
                    btTypeThree.setTextColor(Color.parseColor("#0169a3"));
                    btTypeOne.setTextColor(Color.parseColor("#FFFFFF"));
                    btTypeTwo.setTextColor(Color.parseColor("#FFFFFF"));
                    btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));
                    SelBrandWinByH5.showAtLocation((View) findViewById(R.id.activity_hotle_list_gaode_map), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    SelBrandWinByH5.setFocusable(true);
                    SelBrandWinByH5.setOutsideTouchable(true);
                    SelBrandWinByH5.setOnBackListener(new CommonPopupWindow.CallCommonDataListetner() {
                        @Override
                        public void CallDataInfo(JSONObject data) {
                            // The three name buffers are emptied first, so each result fully
                            // replaces the earlier brand, business-district and district choices.
                            ChainName.delete(0, ChainName.length());
                            Bizsectionname.delete(0, Bizsectionname.length());
                            SectionNames.delete(0, SectionNames.length());
                            SelBrandWinByH5.dismiss();
                            LogUtils.e(data.toString());
                            btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));
                            Gson gson = new Gson();
                            hotelFilterModel = gson.fromJson(data.toString(), HotelFilterModel.class);
                            // Each selected item goes into the buffer named by its oper, and a
                            // "不限" (unrestricted) name counts as empty. Two brands A and B give
                            // "A,B". For a kilometre label, "5公里" becomes radius "5" and "全城"
                            // (whole city) becomes "".
                            for (int i = 0; i < hotelFilterModel.getSeleted().size(); i++) {
                                if ("不限".equals(hotelFilterModel.getSeleted().get(i).getName())) {
                                    hotelFilterModel.getSeleted().get(i).setName("");
                                }

                                if ("ChainName".equals(hotelFilterModel.getSeleted().get(i).getOper())) {
                                    if (ChainName.length() == 0) {
                                        ChainName.append(hotelFilterModel.getSeleted().get(i).getName());
                                    } else {
                                        ChainName.append("," + hotelFilterModel.getSeleted().get(i).getName());
                                    }
                                } else if ("Bizsectionname".equals(hotelFilterModel.getSeleted().get(i).getOper())) {
                                    if (Bizsectionname.length() == 0) {
                                        Bizsectionname.append(hotelFilterModel.getSeleted().get(i).getName());
                                    } else {
                                        Bizsectionname.append("," + hotelFilterModel.getSeleted().get(i).getName());
                                    }
                                } else if ("SectionName".equals(hotelFilterModel.getSeleted().get(i).getOper())) {
                                    if (SectionNames.length() == 0) {
                                        SectionNames.append(hotelFilterModel.getSeleted().get(i).getName());
                                    } else {
                                        SectionNames.append("," + hotelFilterModel.getSeleted().get(i).getName());
                                    }
                                } else if ("kilometre".equals(hotelFilterModel.getSeleted().get(i).getOper())) {
                                    radius = hotelFilterModel.getSeleted().get(i).getName().replace("公里", "").replace("全城", "");
                                }

                            }
                            showBaseProgress();
                            httpqueryBy3();
                        }
                    });
                } else {
                    // Dismissing fires onDismiss, which resets the button colour and later
                    // unchecks it again.
                    SelBrandWinByH5.dismiss();
                }
                break;
            case R.id.bt_type_four:
                if (isChecked) {
                    if (SelBrandWinByH5 != null) {
                        SelBrandWinByH5.dismiss();
                    }
                    btTypeFour.setTextColor(Color.parseColor("#0169a3"));
                    btTypeTwo.setTextColor(Color.parseColor("#FFFFFF"));
                    btTypeOne.setTextColor(Color.parseColor("#FFFFFF"));
                    btTypeThree.setTextColor(Color.parseColor("#FFFFFF"));

                    // On the first open, the popup is built with the saved indexes, and both its
                    // current and initial pay/bill positions are seeded from the extras.
                    if (hotelFilterPopup == null) {


                        rightIndex = tempPayPosition;

                        hotelFilterPopup = new HotelFilterPopup(HotelListGaodeMap.this, popupView, leftIndex, rightIndex, btTypeFour, null);

                        hotelFilterPopup.temp_pay_position = tempPayPosition;

                        hotelFilterPopup.temp_bill_position = tempBillPosition;

                        hotelFilterPopup.init_temp_pay_position = tempPayPosition;

                        hotelFilterPopup.init_temp_bill_position = tempBillPosition;

                    } else {
                        // On later opens, the current temp positions are copied into the init
                        // positions. k is then set to the temp position of whichever radio tab is
                        // checked, and the list is refreshed.
                        hotelFilterPopup.isExecute = true;
                        hotelFilterPopup.init_temp_pay_position = hotelFilterPopup.temp_pay_position;
                        hotelFilterPopup.init_temp_breakfast_position = hotelFilterPopup.temp_breakfast_position;
                        hotelFilterPopup.init_temp_bill_position = hotelFilterPopup.temp_bill_position;
                        if (hotelFilterPopup.group.getCheckedRadioButtonId() == R.id.pay_order) {
                            hotelFilterPopup.k = hotelFilterPopup.temp_pay_position;
                        } else if (hotelFilterPopup.group.getCheckedRadioButtonId() == R.id.breakfast_message) {
                            hotelFilterPopup.k = hotelFilterPopup.temp_breakfast_position;
                        } else if (hotelFilterPopup.group.getCheckedRadioButtonId() == R.id.bill_message) {
                            hotelFilterPopup.k = hotelFilterPopup.temp_bill_position;
                        }
                        hotelFilterPopup.filterAdapter.notifyDataSetChanged();

                    }
                    hotelFilterPopup.setFocusable(true);
                    hotelFilterPopup.setOutsideTouchable(true);
                    // Set on every open and replacing the earlier listener. It hides the dimming
                    // overlay and resets the fourth button's colour.
                    hotelFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {


                        @Override
                        public void onDismiss() {

                            popupView.setVisibility(View.GONE);
                            btTypeFour.setTextColor(Color.parseColor("#FFFFFF"));

                        }
                    });

                    popupView.setVisibility(View.VISIBLE);
                    hotelFilterPopup.showAtLocation((View) findViewById(R.id.activity_hotle_list_gaode_map), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    //清除全部
                    hotelFilterPopup.mClearAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Every position is reset to 0, and flag_clicked is set so the
                            // complete handler knows the user cleared everything.
                            hotelFilterPopup.k = 0;
                            flag_clicked = true;
                            //清空暂存状态的标志位

                            hotelFilterPopup.temp_pay_position = 0;
                            hotelFilterPopup.temp_breakfast_position = 0;
                            hotelFilterPopup.temp_bill_position = 0;
                            hotelFilterPopup.filterAdapter.notifyDataSetChanged();
                        }
                    });


                    //完成
                    hotelFilterPopup.mCompelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hotelFilterPopup.isExecute = false;
                            // If the user cleared everything and left k at 0, the temp positions
                            // are reset once more and the flag is dropped before they are read
                            // below.
                            if (hotelFilterPopup.k == 0) {
                                if (flag_clicked) {


                                    //清空暂存状态的标志位
                                    hotelFilterPopup.temp_pay_position = 0;
                                    hotelFilterPopup.temp_breakfast_position = 0;
                                    hotelFilterPopup.temp_bill_position = 0;
                                    flag_clicked = false;
                                }

                            }
                            // These indexes are only passed to the popup's constructor, so they
                            // take effect only if the popup is ever created again.
                            rightIndex = hotelFilterPopup.k;
                            leftIndex = hotelFilterPopup.flag;
                            // The chosen payment label maps to "" for unrestricted, "Prepay" for
                            // "在线付" (online) or "SelfPay" for "到店付" (at the hotel). Any other
                            // label leaves PaymentType unchanged.
                            if (hotelFilterPopup.payOrderString[hotelFilterPopup.temp_pay_position].equals("不限")) {

                                PaymentType = "";
                            } else if ("在线付".equals(hotelFilterPopup.payOrderString[hotelFilterPopup.temp_pay_position])) {

                                PaymentType = "Prepay";
                            } else if ("到店付".equals(hotelFilterPopup.payOrderString[hotelFilterPopup.temp_pay_position])) {

                                PaymentType = "SelfPay";
                            }


                            // The chosen invoice label maps to 0 for unrestricted, 1 for "专票", 2
                            // for "普票" and 10 for "其他". The breakfast position is not sent.
                            if (hotelFilterPopup.billString[hotelFilterPopup.temp_bill_position].equals("不限")) {

                                InvoiceType = 0;
                            } else if ("专票".equals(hotelFilterPopup.billString[hotelFilterPopup.temp_bill_position])) {

                                InvoiceType = 1;
                            } else if ("普票".equals(hotelFilterPopup.billString[hotelFilterPopup.temp_bill_position])) {

                                InvoiceType = 2;
                            } else if ("其他".equals(hotelFilterPopup.billString[hotelFilterPopup.temp_bill_position])) {

                                InvoiceType = 10;
                            }

                            LogUtils.e("PaymentType" + PaymentType + "InvoiceType" + InvoiceType);
                            hotelFilterPopup.dismiss();
                            showBaseProgress();
                            httpqueryBy3();


                        }
                    });

                } else {
                    hotelFilterPopup.dismiss();
                }


                break;
        }
    }

    /**
     * Payment and invoice positions from the extras. They seed the filter popup the first time it
     * is built.
     */
    private int tempPayPosition = 0;
    private int tempBillPosition = 0;
    private StringBuffer mStarString;
    /**
     * hotelfilterpopup 每次选中后的ux效果保持一致
     */
    protected int rightIndex = 0;
    protected int leftIndex = 0;
    /**
     * Set by clear-all and reset by complete, so the extra reset in complete runs only after a
     * clear.
     */
    private boolean flag_clicked = false;
    private StringBuffer mSrarName;
    private HotelFilterPopup hotelFilterPopup;

    @Override
    public void onBackPressed() {
        // The back key and the on-screen back area both go through backFilter, so the caller
        // always receives the current filter state.
        backFilter();
    }

    @OnClick(R.id.rlback)
    public void onViewClicked() {
        backFilter();
    }


    private void backFilter() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Sort choice, star ids and price bounds go back as plain extras, and the radius always
        // goes back as an empty string.
        intent.putExtra("sortCheckFlag", sortCheckFlag);
        intent.putExtra("sortType", sortType);
        intent.putExtra("orderName", orderName);
        intent.putExtra("starRatedIdstr", starRatedIdstr);
        intent.putExtra("highPrice", highPrice);

        intent.putExtra("lowPrice", lowPrice);
        intent.putExtra("radius", "");

        // Pay and bill positions are only included once the filter popup has been created.
        if (hotelFilterPopup != null) {
            intent.putExtra("temp_pay_position", hotelFilterPopup.temp_pay_position);
            intent.putExtra("temp_bill_position", hotelFilterPopup.temp_bill_position);
        }
        intent.putExtra("InvoiceType", InvoiceType);
        intent.putExtra("PaymentType", PaymentType);
        bundle.putSerializable("model", model);
        intent.putExtra("Bizsectionname", Bizsectionname.toString());
        intent.putExtra("SectionNames", SectionNames.toString());
        intent.putExtra("ChainName", ChainName.toString());
        // putExtras merges the bundle holding the selection model into the intent. The RESULT_OK
        // result is set before finish.
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
