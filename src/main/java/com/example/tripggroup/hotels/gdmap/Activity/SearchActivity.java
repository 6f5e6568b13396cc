/*
 * Lets the user pick a place name inside a city and hands it back to the calling screen. The city
 * name comes from the launching Intent. Three asynchronous AMap POI searches (airports and railway
 * stations, metro stations, business areas) and one district search fill four collapsible grids,
 * while typed text drives input-tip suggestions for the search box. Tapping any grid cell sets
 * result code 6 with the name under "cityName" and finishes. Picked suggestions go into a
 * four-slot ring in the SharedPreferences file "save" and appear in a history grid. Each grid's
 * expanded state lives in a boolean flag together with the grid's visibility.
 */
package com.example.tripggroup.hotels.gdmap.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.hotels.gdmap.AMapUtil;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.tools.loading.CustomProgressDialog;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the listener for input tips, text changes, clicks, POI searches and district
 * searches, so every asynchronous AMap callback lands on this activity and updates the shared
 * fields below directly.
 */
public class SearchActivity extends FragmentActivity implements Inputtips.InputtipsListener, TextWatcher, View.OnClickListener, PoiSearch.OnPoiSearchListener, DistrictSearch.OnDistrictSearchListener{
    private AutoCompleteTextView searchText, searchText1;// 输入搜索关键字
    private AutoCompleteTextView keyWord;
    private String searchCityName;
    private ImageView back;//返回
    private GridView gv_administr, gv_airport, gv_metro, gv_bussis, gv_history;
    /**
     * AMap's success code for POI and input-tip requests; any other value is passed to
     * ToastUtil.showerror as the error code.
     */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /**
     * The query objects are kept so onPoiSearched can tell which of the three concurrent searches
     * a result belongs to, by comparing result.getQuery() against each one.
     */
    private PoiSearch.Query query, queryBussis, queryDownCar;// Poi查询条件类
    private PoiResult poiResult; // poi返回的结果
    /**
     * Never moved past 0, so only the first page of each search is requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数

    /**
     * The field DataAdapter holds whichever adapter one of the ...ShowAll methods built most
     * recently; history is the adapter behind the history grid, which cleanHistory notifies after
     * emptying historyList.
     */
    private DataAdapter DataAdapter, history;
    private View contentView;
    private LinearLayout title, line_directs, line_airports, line_metros, line_bussiss, line_title, line_searchhistory;
    private TextView tv_leall;//清空搜索历史
    private PopupWindow popupWindow;
    public CustomProgressDialog progressDialog;
    private ImageView iv_direct, iv_airport, iv_metor, iv_bussis;//上下箭头

    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;

    /**
     * Starts as the Intent value and can be replaced by location() or by a "市辖区" sub-district name
     * in onDistrictSearched; input-tip requests use whatever value it holds at the time.
     */
    private String cityname = null;
    /**
     * list, airportList, metrotList and bussisList stay null until their callback runs, which is
     * why onClick checks them for null. A grid may show a shortened copy, but the click handlers
     * index these full lists; this works because each shortened copy is a prefix of its full list.
     */
    private List<String> list, listString, airportList, metrotList, bussisList, historyList;
    private Map<String, List<DistrictItem>> subDistrictMap = new HashMap<>();
    private PoiSearch poiSearch, poiSearch1;
    /**
     * A flag set to true means the next call to the matching expand method will show the grid and
     * load its full list. The expand methods set it to false; every collapse branch sets it back
     * to true.
     */
    private boolean bussisflag = true, airportflag = true, meotohflag = true, admindflag = true;
    /**
     * Scratch list for shortened grid contents. Each callback assigns a new list before filling
     * it, so an adapter already handed to another grid keeps its own entries.
     */
    private List<String> list1 = new ArrayList();
    /**
     * The activity itself; used for toasts raised from inside anonymous listeners.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Null when the caller passed no city. GDlocation then shows only a toast, and no search
        // ever runs.
        cityname = getIntent().getStringExtra("searchCityName");
        Log.d("SearchActivity", String.valueOf(cityname));
        // initview has to run first, because it binds the grids and listeners that the search
        // callbacks and historyList() write into.
        initview();
        GDlocation();
        historyList();
    }

    /**
     * Starts the POI and district searches for the Intent's city behind a progress dialog, which
     * onPoiSearched dismisses. Without a city name, only a toast is shown.
     */
    private void GDlocation() {
        // 高德定位采集主流程
        if (cityname != null) {
            showProgress();
            doSearchQuery();
            doSDistrictearchQuerys();
        } else {
            Toast.makeText(context, "亲，没有开启定位！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the history grid from readHistory(), creating a new list and adapter each time. The
     * whole section is hidden when no slot holds a value.
     */
    private void historyList() {
        historyList = readHistory();
        Log.d("historyList", "historyList:" + historyList);
        if (historyList.size() != 0) {
            history = new DataAdapter(historyList, this);
            gv_history.setAdapter(history);
            history.notifyDataSetChanged();
            line_searchhistory.setVisibility(View.VISIBLE);
        } else {
            line_searchhistory.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views and wires the listeners. Header rows and arrow icons route to onClick, each
     * grid returns the tapped name to the caller, and the search box feeds onTextChanged.
     */
    private void initview() {
        searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
        // Every edit triggers onTextChanged, which requests input tips for this box's dropdown.
        searchText.addTextChangedListener(this);// 添加文本输入框监听事件
        //输入附近
        gv_airport = (GridView) findViewById(R.id.gv_airport);
        gv_administr = (GridView) findViewById(R.id.gv_administr);
        gv_metro = (GridView) findViewById(R.id.gv_metro);
        gv_bussis = (GridView) findViewById(R.id.gv_bussis);
        gv_history = (GridView) findViewById(R.id.gv_history);
        tv_leall = (TextView) findViewById(R.id.tv_leall);

        line_directs = (LinearLayout) findViewById(R.id.line_directs);
        line_airports = (LinearLayout) findViewById(R.id.line_airports);
        line_bussiss = (LinearLayout) findViewById(R.id.line_bussiss);
        title = (LinearLayout) findViewById(com.yyydjk.library.R.id.title);
        line_metros = (LinearLayout) findViewById(R.id.line_metros);
        line_title = (LinearLayout) findViewById(R.id.line_title);
        line_searchhistory = (LinearLayout)findViewById(R.id.line_searchhistory);
        iv_airport = (ImageView) findViewById(R.id.iv_airport);
        iv_metor = (ImageView) findViewById(R.id.iv_metor);
        iv_bussis = (ImageView) findViewById(R.id.iv_bussis);
        iv_direct = (ImageView) findViewById(R.id.iv_direct);
        back = (ImageView) findViewById(R.id.back);
        tv_leall.setOnClickListener(this);
        iv_airport.setOnClickListener(this);
        iv_metor.setOnClickListener(this);
        iv_bussis.setOnClickListener(this);
        iv_direct.setOnClickListener(this);
        back.setOnClickListener(this);
        line_directs.setOnClickListener(this);
        line_airports.setOnClickListener(this);
        line_bussiss.setOnClickListener(this);
        line_metros.setOnClickListener(this);
        line_title.setOnClickListener(this);

        //隐藏软件盘
        setHideKeyBoard(searchText);
        //点击列表搜索历史
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchText.toString().trim();
                // The chosen text is read from the dropdown rows as they are currently shown.
                String str = (String) parent.getItemAtPosition(position);
                // Empty picks are ignored so that no blank entry reaches the history ring.
                if (str == null || str.equals("")) {
                    return;
                }
                // writeHistory skips names that are already stored; the history grid is then
                // rebuilt so the pick shows up at once.
                writeHistory(str);

                SearchActivity.this.historyList();
                line_searchhistory.setVisibility(View.VISIBLE);
            }
        });
        //一级行政区
        gv_administr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching Intent is reused as the result, so it still carries its original
                // extras, such as searchCityName, alongside cityName when returned with code 6.
                Intent set = getIntent();
                set.putExtra("cityName",list.get(position));
                setResult(6,set);
                finish();
            }
        });
        //地铁
        gv_metro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In the shortened metro grid, cell 7 is the added "更多" entry, so tapping it
                // expands to the full list instead of returning a name. Once expanded (meotohflag
                // false), cell 7 is a real station and falls through to the return below.
                if (meotohflag && position == 7 && metrotList.size() > 7) {
                    metro();
                    return;
                }
            Intent set = getIntent();
                set.putExtra("cityName",metrotList.get(position));
                setResult(6,set);
                finish();
            }
        });
        //商圈
        gv_bussis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent set = getIntent();
                set.putExtra("cityName",bussisList.get(position));
                setResult(6,set);
                finish();
            }
        });
        //机场
        gv_airport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent set = getIntent();
                set.putExtra("cityName",airportList.get(position));
                setResult(6,set);
                finish();
            }
        });
        //搜索列表
        gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent set = getIntent();
                // historyList is the same list the history adapter was built from, so grid
                // positions map straight onto it.
                set.putExtra("cityName",historyList.get(position));
                setResult(6,set);
                finish();
            }
        });
        //监听软键盘按下事件
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed, and it just shows the trimmed text in a
                // toast. Returning false for any other action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Toast.makeText(context, searchText.getText().toString().trim(), Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void setHideKeyBoard(View v) {
        // Hides the keyboard tied to v's window token; initview calls this for the search box.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    /**
     * 打开或关闭软键盘
     **/
    private void toggleInput(Context context) {
        // toggleSoftInput flips the keyboard between shown and hidden, with HIDE_NOT_ALWAYS passed
        // as the hide flag.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Starts three independent asynchronous searches in cityname, each asking for 15 results
        // on page 0. Results come back through onPoiSearched in any order and are matched by query
        // object. cityname must be non-null here; both callers check it first.
        currentPage = 0;
        query = new PoiSearch.Query("机场|火车站", "", cityname.toString());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(15);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

        queryDownCar = new PoiSearch.Query("地铁站", "", cityname.toString());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        queryDownCar.setPageSize(15);// 设置每页最多返回多少条poiitem
        queryDownCar.setPageNum(currentPage);// 设置查第一页

        poiSearch1 = new PoiSearch(this, queryDownCar);
        poiSearch1.setOnPoiSearchListener(this);
        poiSearch1.searchPOIAsyn();

        queryBussis = new PoiSearch.Query("商业区", "", cityname.toString());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        queryBussis.setPageSize(15);// 设置每页最多返回多少条poiitem
        queryBussis.setPageNum(currentPage);// 设置查第一页

        // The poiSearch field is reassigned here, so afterwards it refers to the business-area
        // search.
        poiSearch = new PoiSearch(this, queryBussis);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Asynchronous district search for cityname with boundaries requested. The answer arrives in
     * onDistrictSearched, which may call this method again with a sub-district name.
     */
    private void doSDistrictearchQuerys() {
        DistrictSearch search = new DistrictSearch(this);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(cityname);//传入关键字
        query.setShowBoundary(true);//是否返回边界值
        search.setQuery(query);
        search.setOnDistrictSearchListener(this);//绑定监听器
        search.searchDistrictAnsy();//开始搜索

    }

    /**
     * 行政区查询回调接口
     */
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        //获取行政区查询结果
        if (districtResult != null) {
            // list is replaced before the empty check, so a result with no districts leaves an
            // empty list and the administrative grid's previous adapter in place.
            list = new ArrayList<>();
            ArrayList<DistrictItem> district = districtResult.getDistrict();//行政区
            if (district == null || district.isEmpty()) {
                return;
            }
            // Only the first matched district is used; its children become the grid entries.
            DistrictItem districtItem = district.get(0);
            List<DistrictItem> subDistrict = districtItem.getSubDistrict();
            for (int i = 0; i < subDistrict.size(); i++) {
                DistrictItem item = subDistrict.get(i);
                // A child whose name contains "市辖区" becomes the new cityname and starts another
                // district search; that callback rebuilds list from this child's own
                // sub-districts. The current loop still adds the name and carries on.
                if (item.getName().indexOf("市辖区") != -1) {
                    cityname = item.getName();
                    doSDistrictearchQuerys();

                }
                list.add(item.getName());
            }
            // Example: with 12 sub-districts, the grid shows the first 8; direct() later swaps in
            // all 12 through admiShowAll once its fade-in ends.
            if (list.size() > 8) {
                list1 = new ArrayList<>();
                for (int j = 0; j < 8; j++) {
                    list1.add(list.get(j));
                }
                DataAdapter adapter = new DataAdapter(list1, this);
                gv_administr.setAdapter(adapter);
            } else {
                DataAdapter adapter = new DataAdapter(list, this);
                gv_administr.setAdapter(adapter);
            }
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Runs once for each search started in doSearchQuery. Which grid it fills depends on which
        // stored query produced the result.
        if (rcode == CODE_AMAP_SUCCESS) {

            if (result != null && result.getQuery() != null) {

                this.poiResult = result;
                List<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                poiResult.getSearchSuggestionCitys(); // 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                // The result's query is compared with equals against the three stored queries. A
                // result matching none of them changes no grid but still closes the dialog below.
                if (result.getQuery().equals(query)) {
                    airportList = new ArrayList<>();
                    for (int j = 0; j < poiItems.size(); j++) {
                        PoiItem item = poiItems.get(j);
                        // Each POI's text is cut at the first "(", so "A(B)" becomes "A". Because
                        // the check is index > 0, a text starting with "(" is kept whole.
                        int index = item.toString().indexOf("(");
                        if (index > 0) {
                            String spotName = item.toString().substring(0, index);
                            // Airport collection stops at the first repeated name rather than
                            // skipping it, so any later entries on the page are not added.
                            if (airportList.contains(spotName)) {
                                break;
                            }
                            airportList.add(spotName);
                        } else {
                            if (airportList.contains(item.toString())) {
                                break;
                            }
                            airportList.add(item.toString());
                        }
                    }
                    // With more than 8 entries, the grid shows the first 8 until airport() swaps
                    // in the whole airportList.
                    if (airportList.size() > 8) {
                        list1 = new ArrayList<>();
                        for (int i = 0; i < 8; i++) {
                            list1.add(airportList.get(i));
                        }
                        DataAdapter adapter = new DataAdapter(list1, this);
                        gv_airport.setAdapter(adapter);
                    } else {
                        DataAdapter adapter = new DataAdapter(airportList, this);
                        gv_airport.setAdapter(adapter);
                    }
                } else if (result.getQuery().equals(queryDownCar)) {
                    metrotList = new ArrayList<>();
                    for (int j = 0; j < poiItems.size(); j++) {
                        PoiItem item = poiItems.get(j);
                        int index = item.toString().indexOf("(");
                        if (index > 0) {
                            String metroName = item.toString().substring(0, index);
                            metrotList.add(metroName);
                        } else {
                            metrotList.add(item.toString());
                        }
                    }
                    // Example: 15 stations show as 7 names plus the "更多" cell, 8 cells in all.
                    // Seven or fewer stations are shown as they are, with no extra cell.
                    if (metrotList.size() > 7) {
                        list1 = new ArrayList<>();
                        for (int i = 0; i < 7; i++) {
                            list1.add(metrotList.get(i));
                        }
                        list1.add("更多");
                        DataAdapter adapter = new DataAdapter(list1, this);
                        gv_metro.setAdapter(adapter);
                    } else {
                        DataAdapter adapter = new DataAdapter(metrotList, this);
                        gv_metro.setAdapter(adapter);
                    }
                } else if (result.getQuery().equals(queryBussis)) {
                    bussisList = new ArrayList<>();
                    for (int j = 0; j < poiItems.size(); j++) {
                        PoiItem item = poiItems.get(j);
                        int index = item.toString().indexOf("(");
                        if (index > 0) {
                            String bussinessName = item.toString().substring(0, index);
                            bussisList.add(bussinessName);
                        } else {
                            bussisList.add(item.toString());
                        }
                    }
                    // Business areas allow 12 cells before shortening; onClick applies the same
                    // limit of 12 when deciding whether to simply hide the grid.
                    if (bussisList.size() > 12) {
                        list1 = new ArrayList<>();
                        for (int k = 0; k < 12; k++) {
                            list1.add(bussisList.get(k));
                        }
                        DataAdapter adapter = new DataAdapter(list1, this);
                        gv_bussis.setAdapter(adapter);

                    } else {
                        DataAdapter adapter = new DataAdapter(bussisList, this);
                        gv_bussis.setAdapter(adapter);
                    }
                }
            } else {
                ToastUtil.show(SearchActivity.this, R.string.no_result);
            }
        } else {
            ToastUtil.showerror(SearchActivity.this, rcode);
        }
        // Called after every callback, success or not. The first call dismisses the dialog and
        // nulls the field, so later calls do nothing.
        hideProgressDialog();
    }

    //定位
    private void location() {
        // Starts a single high-accuracy location fix behind a progress dialog. On success, it runs
        // the same searches as GDlocation using the located city. A fix without a city calls
        // location() again, which creates a new client.
        showProgress();
        // 声明定位回调监听器
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        amapLocation.getCity();
                        //定位成功回调信息，设置相关消息
                        cityname = amapLocation.getCity();
                        if (cityname != null) {
                            doSearchQuery();
                            doSDistrictearchQuerys();
                        } else {
                            location();
                        }
                        Log.d("SearchActivity", "纬度:" + amapLocation.getLatitude() + "精度:" + amapLocation.getLongitude() + "国家信息:" + amapLocation.getCountry() + "省信息:" + amapLocation.getProvince() + "城市信息:" + amapLocation.getCity() + "城区信息：" + amapLocation.getDistrict() + "街道信息：" + amapLocation.getStreet());


                    } else {
                        //显示错误信息
                        Toast.makeText(context, "亲，没有开启定位！", Toast.LENGTH_SHORT).show();
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
                // Reached for every callback, including a null location or an error, so the client
                // is stopped and destroyed after a single callback.
                mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
                mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
            }
        };


        // 初始化定位
        mLocationClient = new AMapLocationClient(this.getApplicationContext());

        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        // 初始化定位的参数,有默认值
        mLocationOption = new AMapLocationClientOption();

        // 高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption
                .setOnceLocationLatest(true);

        /**需要地址信息**/
        mLocationOption.setNeedAddress(true);
        // 设置定位请求超时时间，单位毫秒
        mLocationOption.setHttpTimeOut(20000);

        // 关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置参数
        mLocationClient.setLocationOption(mLocationOption);

        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View v) {
        // Each header row toggles its grid. If the full list already fits the shortened grid (for
        // example 6 airports against the limit of 8) and the grid is visible, it is just hidden
        // and its arrow turned. Otherwise the expand method chooses between expanding and
        // collapsing from its flag. Taps before any result arrives do nothing, because the lists
        // are still null.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.line_bussiss:
                if (bussisList != null) {
                    if (bussisList.size() <= 12 && gv_bussis.getVisibility() == View.VISIBLE) {
                        bussisflag = true;
                        gv_bussis.setVisibility(View.GONE);
                        busRotaAnim();
                    } else {
                        bussis();
                    }
                }
                break;
            case R.id.line_airports:
            case R.id.iv_airport:
                if (airportList != null) {
                    if (airportList.size() <= 8 && gv_airport.getVisibility() == View.VISIBLE) {
                        airportflag = true;
                        gv_airport.setVisibility(View.GONE);
                        airRotaAnim();
                    } else {
                        airport();
                    }
                }
                break;
            case R.id.line_metros:
            case R.id.iv_metor:
                if (metrotList != null) {
                    if (metrotList.size() <= 7 && gv_metro.getVisibility() == View.VISIBLE) {
                        meotohflag = true;
                        gv_metro.setVisibility(View.GONE);
                        metroAmin();
                    } else {
                        metro();
                    }
                }
                break;
            case R.id.line_directs:
                if (list != null) {
                    if (list.size() <= 8 && gv_administr.getVisibility() == View.VISIBLE) {
                        admindflag = true;
                        gv_administr.setVisibility(View.GONE);
                        direRotaAmin();
                    } else {
                        direct();
                    }
                }
                break;

            // Removes every key in "save", including the ring pointer, then empties the list
            // behind the history adapter.
            case R.id.tv_leall:
                Toast.makeText(this, "清空", Toast.LENGTH_SHORT).show();
                line_searchhistory.setVisibility(View.GONE);
                cleanHistory();
                break;


        }

    }

    private void metroAmin() {
        // Turns the arrow from 0 to 180 degrees about its centre over 300 ms. setFillAfter keeps
        // it turned after the animation ends. The four ...Anim methods differ only in which icon
        // they turn.
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        iv_metor.startAnimation(rotateAnimation);
    }

    private void direRotaAmin() {
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        iv_direct.startAnimation(rotateAnimation);
    }

    private void busRotaAnim() {
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        iv_bussis.startAnimation(rotateAnimation);
    }

    private void airRotaAnim() {
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        iv_airport.startAnimation(rotateAnimation);
    }



    //归属行政区显示
    private void direct() {
        // The 180 to 360 rotation brings a flipped arrow back round. It runs only when the grid is
        // currently hidden; if the grid is visible but still shortened, expanding swaps the list
        // without turning the arrow.
        if (admindflag && gv_administr.getVisibility() == View.GONE) {
            final RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                    Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            iv_direct.startAnimation(rotateAnimation);
        }
        // Expanding marks the grid as expanded, shows it, and fades it in from 10% opacity over
        // 300 ms. The full list is loaded only when the fade ends, so the shortened list is what
        // fades in.
        if (admindflag) {
            admindflag = false;
            gv_administr.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(300);
            gv_administr.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    admiShowAll("显示");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // Collapsing resets the flag so that the next tap expands again, then hides the grid
            // and turns the arrow to 180.
            admindflag = true;
            gv_administr.setVisibility(View.GONE);
            direRotaAmin();
        }
    }

    //地铁
    private void metro() {
        // Same expand-or-collapse pattern as direct(), driven by meotohflag. It is also reached
        // from the "更多" cell, which loads the whole metrotList and drops that cell.
        if (meotohflag && gv_metro.getVisibility() == View.GONE) {
            final RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                    Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            iv_metor.startAnimation(rotateAnimation);
        }
        if (meotohflag) {
            meotohflag = false;
            gv_metro.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(300);
            gv_metro.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    metroShowAll("显示");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            meotohflag = true;
            gv_metro.setVisibility(View.GONE);
            metroAmin();
        }
    }

    //机场信息
    private void airport() {
        // Same expand-or-collapse pattern as direct(), driven by airportflag; the full airportList
        // is loaded when the fade-in ends.
        if (airportflag && gv_airport.getVisibility() == View.GONE) {
            final RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                    Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            iv_airport.startAnimation(rotateAnimation);
        }
        if (airportflag) {
            airportflag = false;
            gv_airport.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(300);
            gv_airport.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    airportShowAll("显示");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            airportflag = true;
            gv_airport.setVisibility(View.GONE);
            airRotaAnim();
        }
    }

    //商业区
    private void bussis() {
        // Same expand-or-collapse pattern as direct(), driven by bussisflag; the full bussisList
        // is loaded when the fade-in ends.
        if (bussisflag && gv_bussis.getVisibility() == View.GONE) {
            final RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                    Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            iv_bussis.startAnimation(rotateAnimation);
        }
        if (bussisflag) {
            bussisflag = false;
            gv_bussis.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(300);
            gv_bussis.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bussisShowAll("显示");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            bussisflag = true;
            gv_bussis.setVisibility(View.GONE);
            busRotaAnim();
        }
    }

    //全部子区域显示
    private void admiShowAll(String str) {
        // Only the literal "显示" triggers the swap, and every expand method passes exactly that.
        // The new adapter is also stored in the shared DataAdapter field, replacing whatever
        // another grid stored there.
        if (str.equals("显示")) {
            DataAdapter = new DataAdapter(list, this);
            gv_administr.setAdapter(DataAdapter);
        }
    }

    //全部机场信息
    private void airportShowAll(String str) {
        if (str.equals("显示")) {
            DataAdapter = new DataAdapter(airportList, this);
            gv_airport.setAdapter(DataAdapter);
        }
    }

    //全部商业区显示
    private void bussisShowAll(String str) {
        if (str.equals("显示")) {
            DataAdapter = new DataAdapter(bussisList, this);
            gv_bussis.setAdapter(DataAdapter);
        }
    }

    //全部地铁
    private void metroShowAll(String str) {
        if (str.equals("显示")) {
            DataAdapter = new DataAdapter(metrotList, this);
            gv_metro.setAdapter(DataAdapter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * 输入提示结果的回调
     */

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {

        // Each successful answer replaces the dropdown adapter with the tip names, in the order
        // returned. A failure keeps the previous suggestions and shows an error toast.
        if (rCode == CODE_AMAP_SUCCESS) {// 正确返回
            listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }

            Log.d("listString", "listString:" + listString);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this,
                    R.layout.route_inputs, listString);
            searchText.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showerror(this, rCode);
        }


    }


    /**
     * 根据用户输入进行自动搜索
     */

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank text, after trimming, sends no request. Each edit starts its own asynchronous
        // request, so answers may arrive out of order, and the last one to arrive decides the
        // dropdown.
        String newText = s.toString().trim();
        if (!AMapUtil.IsEmptyOrNullString(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, cityname);

            Inputtips inputTips = new Inputtips(SearchActivity.this,
                    inputquery);

            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();

        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private void writeHistory(String name) {//保存历史
        // Stores name in the slot named by point, then advances point modulo 4, so a fifth
        // distinct name overwrites the oldest slot. Example: with point at 3, a new name goes to
        // "path3" and point becomes 0.
        SharedPreferences preferences = getSharedPreferences("save", MODE_PRIVATE);
        int point = preferences.getInt("point", 0);// 存储路径节点位置记录的变量名；
        SharedPreferences.Editor editor = preferences.edit();
        // A blank name returns before anything is written; the editor that was opened is simply
        // not committed.
        if (name.trim().length() == 0) {
            return;
        } else if (!readHistory().contains(name.toString())) {
            editor.putString("path" + point, name.toString().trim());
            point++;
            editor.putInt("point", point % 4);
            editor.commit();
        }
    }

    private List<String> readHistory() {
        // Returns up to four stored names, visiting the slots from point downwards and wrapping
        // from 0 to 3.
        List<String> paths = new ArrayList<String>();
        List<String> history = new ArrayList<String>();
        SharedPreferences p = getSharedPreferences("save", MODE_PRIVATE);
        int point = p.getInt("point", 0);// 记录的路径节点位置
        // 从当前节点开始向前读取4个槽位，并排除空值。
        for (int i = point, cnt = 0; cnt <= 3; cnt++) {
            String path = p.getString("path" + i, null);
            if (path != null && path != " ") {
                history.add(path);
            }
            Log.d("SearchActivity", "point:" + point);

            // Example with point 2: slots 2, 1 and 0 are read, then 0 steps to -1 and (-1+4)%16
            // gives 3, so the read order is 2, 1, 0, 3. With point 0 the order is 0, 3, 2, 1.
            // Because point is kept in 0..3, the %16 never changes the value.
            if (i > 0) {
                i--;
            } else if (i <= 0) {
                i--;
                i = (i + 4) % 16;
            }
        }
        // The names are copied into a second list, so every call returns a new list that the
        // caller may keep or change.
        for (int i = 0; i < history.size(); i++) {
            paths.add(history.get(i));
        }
        Log.d("SearchActivity", paths.toString());
        return paths;
    }

    // 清空查询记录
    private void cleanHistory() {
        // history must already hold the adapter built by historyList() for the notify at the end.
        SharedPreferences preferences = getSharedPreferences("save", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        historyList.clear();
        history.notifyDataSetChanged();
    }

    /**
     * A back key-down on the progress dialog dismisses the dialog and finishes the activity.
     * Returning false lets the dialog process the key as well.
     */
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN)//接收回退按钮
            {
                hideProgressDialog();
                finish();
            }

            return false;
        }
    };

    /**
     * Creates a fresh dialog on every call and keeps only the newest one in progressDialog, which
     * hideProgressDialog dismisses. Cancelling the dialog finishes the activity.
     */
    private void showProgress() {
        progressDialog = HMPublicMethod.getProgressDialog(this);
        // 处理返回键
        progressDialog.setOnKeyListener(onKeyListener);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
                // Thread.interrupted() only reads and clears the current thread's interrupt
                // status; it does not stop any pending search.
                Thread.interrupted();
            }
        });
        progressDialog.show();
    }

    /**
     * 隐藏菊花
     */
    public void hideProgressDialog() {
        // Nulling the field makes repeat calls, such as one per POI callback, do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


}
