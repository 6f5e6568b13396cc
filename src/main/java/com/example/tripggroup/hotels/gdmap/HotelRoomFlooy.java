/*
 * Shows one hotel on an AMap map, optionally with a driving route from the user's position, and
 * lets the user search nearby places by category. onCreate binds the views, reads the hotel list
 * from the intent extras (only its first entry is used) and starts locating. The location callback
 * adds the hotel marker, records the user's position for the navigation popup, and then either
 * requests a driving route or centers the map on the hotel. Category buttons start an asynchronous
 * place search whose results fill the list and a map overlay, and the up arrow cycles the list
 * height.
 */
package com.example.tripggroup.hotels.gdmap;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.hotels.location.LocationInfo;
import com.example.tripggroup.hotels.location.NativePopup;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示酒店位置的地图界面
 */
public class HotelRoomFlooy extends HMBaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener, PoiSearch.OnPoiSearchListener {
    private MapView gMapView;
    private AMap mAmap;
    private Button dinner, traffic, play, scenic, shopping, holtes;
    private RelativeLayout rlBack;
    private List<HotelListModel> list;
    private ImageView hoteladdress, navigation, up, location;
    /**
     * Hotel coordinates from the first list entry; both stay 0 when no extras were passed.
     */
    private double adresslatitude, adressLongitude;
    /**
     * From the extras: true draws a driving route from the user's position, false only centers the
     * map on the hotel.
     */
    private boolean isLocation;


    private RouteSearch routeSearch;
    private Marker marker;
    private GLocation gLocation;
    /**
     * startPoint is the user's position, null until the first location callback; addressLatLon is
     * the hotel, set only in initData and used as the search center.
     */
    private LatLonPoint startPoint, addressLatLon;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private String hotelCity;
    private PoiOverlay poiOverlay;
    private poiSearchedAdapter poiAdapter;
    private ArrayList<PoiItem> poiItemList;
    private ListView mListView;
    private LocationInfo info = new LocationInfo();
    private LocationInfo hotelinfo = new LocationInfo();
    private NativePopup popup;
    /**
     * Index into listBtn of the last category tapped; the values set in onClick follow the order
     * built in initChecked.
     */
    private int selected;
    private List<Button> listBtn;
    /**
     * Together with isExtra, picks which step of the height cycle in getListViewItemHeight runs
     * next.
     */
    private int count;
    /**
     * Destination for navigating to a tapped search result; this one instance is overwritten on
     * each tap.
     */
    private LocationInfo caseAddressInfo = new LocationInfo();
    private boolean isExtra;
    /**
     * Keyword of the latest search, passed to PoiOverlay when its results arrive.
     */
    private String addressType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_room_flooy);
        setHeadTitle("地图");
        gMapView = findViewById(R.id.map);
        // The map view must receive onCreate with the saved state before initMap calls getMap.
        gMapView.onCreate(savedInstanceState);
        // Replaced by the extras' list in initData and left empty when there are no extras.
        this.list = new ArrayList<>();
        // Order matters: initData sets addressLatLon and hotelinfo, which the location callback
        // from initMap reads, and initChecked needs the buttons found by initView.
        initView();
        initData();
        initMap();
        initChecked();

    }

    private void initView() {
        dinner = findViewById(R.id.dinner);
        traffic = findViewById(R.id.traffic);
        play = findViewById(R.id.play);
        scenic = findViewById(R.id.scenic);
        shopping = findViewById(R.id.shopping);
        holtes = findViewById(R.id.holtes);
        up = findViewById(R.id.up);
        mListView = findViewById(R.id.listview);
        hoteladdress = findViewById(R.id.hoteladdress);
        location = findViewById(R.id.location);
        navigation = findViewById(R.id.navigation);
        rlBack = findViewById(R.id.rlback);
        hoteladdress.setOnClickListener(this);
        location.setOnClickListener(this);
        traffic.setOnClickListener(this);
        dinner.setOnClickListener(this);
        play.setOnClickListener(this);
        scenic.setOnClickListener(this);
        shopping.setOnClickListener(this);
        holtes.setOnClickListener(this);
        up.setOnClickListener(this);
        navigation.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Requires at least one hotel whose latitude and longitude strings parse as doubles;
            // otherwise get(0) or parseDouble throws.
            list = (List<HotelListModel>) bundle.getSerializable("hotels");
            isLocation = bundle.getBoolean("isLocation");
            adresslatitude = Double.parseDouble(list.get(0).getLatitude());
            adressLongitude = Double.parseDouble(list.get(0).getLongitude());
            addressLatLon = new LatLonPoint(adresslatitude, adressLongitude);
            hotelinfo.setLat(adresslatitude);
            hotelinfo.setLng(adressLongitude);
            hotelinfo.setAddress(list.get(0).getHotelAddress());
        }
    }

    private void initMap() {
        if (mAmap == null) {
            // Fetched once; later calls reuse the same AMap.
            mAmap = gMapView.getMap();
        }

        // Without a connection no locator is created, so startPoint stays null and the location
        // button does nothing.
        if (getInternet()) {
            gLocation = new GLocation(HotelRoomFlooy.this, gMapView, mAmap, new GLocation.getLaLoPoint() {
                @Override
                public void getLaLo(LatLonPoint latLonPoint, String city, String address) {
                    double lati = latLonPoint.getLatitude();
                    double longi = latLonPoint.getLongitude();
                    startPoint = latLonPoint;
                    Log.e("测试经纬度", lati + "-->>" + longi);
                    //添加酒店位置图标，并记录当前定位信息
                    if (startPoint != null) {
                        if (addressLatLon != null) {
                            addHotelMarkerToMap(addressLatLon.getLatitude(), addressLatLon.getLongitude());
                        }
                        info.setLat(latLonPoint.getLatitude());
                        info.setLng(latLonPoint.getLongitude());
                        info.setAddress(address);
                    }
                    // Three outcomes: with isLocation a driving route from the user to the hotel,
                    // without it the camera jumps to the hotel at zoom 15, and with a point
                    // missing a network-warning toast.
                    if (addressLatLon != null && startPoint != null && isLocation) {
                        //计算路线
                        drawNavaLine(startPoint, addressLatLon);

                    } else if (addressLatLon != null && startPoint != null && !isLocation) {
                        mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(adresslatitude, adressLongitude), 15));
                    } else {
                        ToaskUtils.showToast("您的网络不稳定");
                    }

                }
            });
        } else {
            ToaskUtils.showToast("您的网络不好，稍后在试试");
        }


    }


    private void initChecked() {
        // This order fixes the indices used by selected: traffic 0, dinner 1, play 2, scenic 3,
        // shopping 4, holtes 5.
        listBtn = new ArrayList<>();
        listBtn.add(traffic);
        listBtn.add(dinner);
        listBtn.add(play);
        listBtn.add(scenic);
        listBtn.add(shopping);
        listBtn.add(holtes);

    }

    private void selectedButton(int j) {

        // Gives listBtn[j] the btn_corner background and white text and resets all others to the
        // selector background; for example j = 1 highlights dinner only, and a j outside 0..5
        // resets all six.
        for (int i = 0; i < listBtn.size(); i++) {

            if (j == i) {
                listBtn.get(j).setBackgroundResource(R.drawable.btn_corner);
                listBtn.get(j).setTextColor(Color.WHITE);
            } else {
                listBtn.get(i).setBackgroundResource(R.drawable.btn_selector_shape);
                listBtn.get(i).setTextColor(Color.parseColor("#0099FF"));
            }
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.traffic://交通
                // Each category searches its keyword within 1000 m of the hotel (see
                // poiSearchQuery), shows the up arrow and records its listBtn index.
                poiSearchQuery("交通", hotelCity, addressLatLon);
                up.setVisibility(View.VISIBLE);
                selected = 0;
                break;
            case R.id.dinner://餐饮
                poiSearchQuery("餐饮", hotelCity, addressLatLon);
                up.setVisibility(View.VISIBLE);
                selected = 1;
                break;
            case R.id.play://娱乐
                poiSearchQuery("娱乐", hotelCity, addressLatLon);
                up.setVisibility(View.VISIBLE);
                selected = 2;
                break;
            case R.id.scenic://景点
                poiSearchQuery("景点", hotelCity, addressLatLon);
                up.setVisibility(View.VISIBLE);
                selected = 3;
                break;
            case R.id.shopping://购物
                poiSearchQuery("购物", hotelCity, addressLatLon);
                up.setVisibility(View.VISIBLE);
                selected = 4;
                break;
            case R.id.holtes://酒店
                poiSearchQuery("酒店", hotelCity, addressLatLon);
                up.setVisibility(View.VISIBLE);
                selected = 5;
                break;

            case R.id.hoteladdress://将地图缩放到酒店地址
                mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(adresslatitude, adressLongitude), 15));

                break;
            case R.id.location:
                // Ignored until the first location fix arrives.
                if (startPoint != null) {
                    mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(startPoint.getLatitude(), startPoint.getLongitude()), 15));
                }

                break;
            case R.id.navigation://进入原生导航
                //此处有弹框可以选择导航
                popup = new NativePopup(this, info, hotelinfo);
                popup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.up:
                getListViewItemHeight();
                break;
            case R.id.rlback:

                HotelRoomFlooy.this.finish();
                break;

        }

        // Runs for the category buttons and rlback; for rlback, selected still holds the previous
        // index, so the same highlight is applied again.
        if (view.getId() != R.id.up && view.getId() != R.id.hoteladdress && view.getId() != R.id.location && view.getId() != R.id.navigation) {

            selectedButton(selected);

        }

        // The previous search's markers are removed on every category tap, before the new search
        // answers, so a search that finds nothing leaves no result markers on the map.
        if (poiOverlay != null && view.getId() != R.id.up && view.getId() != R.id.hoteladdress && view.getId() != R.id.location && view.getId() != R.id.navigation) {

            poiOverlay.removeFromMap();
        }
    }

    /**
     * 往地图上添加所在酒店位置的坐标
     *
     * @param lat
     * @param lng
     */
    private void addHotelMarkerToMap(double lat, double lng) {

        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // Dragging moves only the icon; addressLatLon and later searches keep the original point.
        options.draggable(true);
        options.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.hotel_icon));
        // Each call adds a new marker and keeps a reference only to the latest one.
        marker = mAmap.addMarker(options);


    }


    /**
     * 绘制路线
     */
    private void drawNavaLine(LatLonPoint startP, LatLonPoint addressLe) {
        // A new RouteSearch is created per request, with this activity as listener, so the answer
        // arrives in onDriveRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startP, addressLe);
        // Uses the default driving strategy with no waypoints, no avoided areas and no avoided
        // road.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
                fromAndTo, RouteSearch.DrivingDefault, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // A failed or empty result leaves the map unchanged.
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            return;
        }
        // Only the first returned path is drawn.
        DrivePath drivePath = result.getPaths().get(0);
        NewDrivingRouteOverlay drivingRouteOverlay = new NewDrivingRouteOverlay(
                this, mAmap, drivePath, result.getStartPos(),
                result.getTargetPos());
        // Hides the intermediate step icons so only the line and the end marker show.
        drivingRouteOverlay.setNodeIconVisibility(false);
        //此处知识单纯的移除再添加，避免重复添加
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        // Moves the camera so the whole route fits on screen.
        drivingRouteOverlay.zoomToSpan();

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }


    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 开始进行poi搜索
     */
    protected void poiSearchQuery(String str, String city, LatLonPoint latLonPoint) {

        // The new query is kept in poiQuery so onPoiSearched can recognize the latest search; the
        // empty second argument sets no category filter.
        poiQuery = new PoiSearch.Query(str, "", city);

        addressType = str;
        // 设置每页最多返回多少条poiItem
        poiQuery.setPageSize(20);
        // 设置查第一页
        poiQuery.setPageNum(0);
        // Without the hotel point no search runs, yet poiQuery and addressType have already been
        // replaced, so results from any earlier search no longer match and are dropped.
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 1000, true));// 设置搜索区域为以酒店为中心1000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Results of older queries are ignored: after a quick tap on dining and then
                // traffic, only the traffic results match poiQuery.
                if (poiResult.getQuery().equals(poiQuery)) {
                    poiItemList = poiResult.getPois();
                    if (poiItemList != null && poiItemList.size() > 0) {
                        poiAdapter = new poiSearchedAdapter(this, poiItemList, addressLatLon);
                        mListView.setAdapter(poiAdapter);
                        up.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        poiOverlay = new PoiOverlay(mAmap, poiItemList, addressType);

                        poiOverlay.removeFromMap();
                        poiOverlay.addLaLoMarker();
                        // Fits the camera to all result markers.
                        poiOverlay.zoomToSpan();
                        // A tapped result reporting the type nativeGmap opens the navigation popup
                        // from the user's position to that place; other types are ignored.
                        poiAdapter.userStartGmapNativeListener(new poiSearchedAdapter.setStartGmapNativeListener() {
                            @Override
                            public void setStartGmapNative(String type, LatLng latLng, String addressInfo) {
                                switch (type) {
                                    case "nativeGmap":
                                        //原生地图导航
                                        caseAddressInfo.setLat(latLng.latitude);
                                        caseAddressInfo.setLng(latLng.longitude);
                                        caseAddressInfo.setAddress(addressInfo);
                                        popup = new NativePopup(HotelRoomFlooy.this, info, caseAddressInfo);
                                        popup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        break;

                                }
                            }
                        });
                    } else {

                        // Nothing found clears the list with an empty adapter; the old poiItemList
                        // is replaced by an empty list.
                        poiItemList = new ArrayList<PoiItem>();
                        poiAdapter = new poiSearchedAdapter(this, poiItemList, addressLatLon);
                        mListView.setAdapter(poiAdapter);
                    }
                }
            }
        }


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * 返回listview的目标高度
     */

    private void getListViewItemHeight() {
        ListAdapter listViewAdapter = mListView.getAdapter();
        // No search has filled the list yet, so there is nothing to size.
        if (listViewAdapter == null) {
            return;
        }

        int allItemHeight = 0;

        // The arrow cycles three heights: the first tap shows the full height, the second tap 0,
        // the third tap three rows (or all rows if fewer), and the next tap the full height again.
        if (count == 0) {

            // Each row is built and measured without constraints; for example, 20 results of 60 px
            // with 1 px dividers give 20*60 + 19*1 = 1219 px.
            for (int itemPosition = 0; itemPosition < poiItemList.size(); itemPosition++) {
                View item = listViewAdapter.getView(itemPosition, null, mListView);
                item.measure(0, 0);
                allItemHeight += item.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = allItemHeight + mListView.getDividerHeight()
                    * (listViewAdapter.getCount() - 1);
            mListView.setLayoutParams(params);
            count++;
            up.setImageResource(R.drawable.down_icon);
            isExtra = true;

        } else if (isExtra == true) {
            // Second step: collapse to 0 so only the map shows.
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = 0;
            mListView.setLayoutParams(params);
            up.setImageResource(R.drawable.up_icon);
            isExtra = false;

        } else {

            // Third step: measures three rows but still adds getCount() - 1 dividers (19 for 20
            // results), then resets count so the next tap expands fully.
            if (poiItemList.size() >= 3) {
                for (int itemPosition = 0; itemPosition < 3; itemPosition++) {
                    View item = listViewAdapter.getView(itemPosition, null, mListView);
                    item.measure(0, 0);
                    allItemHeight += item.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = mListView.getLayoutParams();
                params.height = allItemHeight + mListView.getDividerHeight()
                        * (listViewAdapter.getCount() - 1);
                mListView.setLayoutParams(params);
                count = 0;
                up.setImageResource(R.drawable.up_icon);
            } else {

                // With fewer than three results, every row is measured, as in the first step.
                for (int itemPosition = 0; itemPosition < poiItemList.size(); itemPosition++) {
                    View item = listViewAdapter.getView(itemPosition, null, mListView);
                    item.measure(0, 0);
                    allItemHeight += item.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = mListView.getLayoutParams();
                params.height = allItemHeight + mListView.getDividerHeight()
                        * (listViewAdapter.getCount() - 1);
                mListView.setLayoutParams(params);
                count = 0;
                up.setImageResource(R.drawable.up_icon);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view does not follow the activity lifecycle by itself, so this and the resume,
        // pause and save-state overrides below forward each call to it.
        gMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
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

}
