/*
 * Drives a flight-status search screen with two tabs: one searches by flight number, the other by
 * departure and arrival city, and each tab shows its own server-side search history in a list
 * whose rows can be swiped left to delete. onCreate binds the views, wires the click handlers,
 * then initData adds the tabs, sets the date to today and starts a location lookup that fills in
 * the default cities. The flightOrCity field is the shared mode flag: tab selection sets it, and
 * onResume, onClick, onItemClick and the swipe-delete handler all branch on it to pick the history
 * endpoint and which fields of historyList to use. Cities are picked through an AlphaWebView
 * overlay, a calendar result comes back through onActivityResult, and the query button opens
 * FlightListActivity or CityListActivity with the chosen date, names and codes.
 */
package com.example.tripggroup.plane.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.plane.adapter.DynamicHistoryAdapter;
import com.example.tripggroup.plane.common.OnButtonDialog;
import com.example.tripggroup.plane.model.DynamicHistoryModel;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.activitybase.CustomPopupWindow;
import com.example.tripggroup.tools.activitybase.CustomRelativeCity;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup.tools.sort.LocationUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：航班动态
 */

public class FlightDynamicActivity extends HMBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The activity itself, used as the Context for dialogs, the adapter, popups, shared
     * preferences and every HTTP request.
     */
    private Activity mContext;
    private CustomRelativeCity customCity;
    private Button query;
    private TabLayout tabLayout;
    private RelativeLayout date;
    private TextView subcripeList;
    private TextView month;
    private TextView week;
    private TextView clearAll;
    private LinearLayout parent;
    private EditText flightNumber;
    private RelativeLayout rlback;
    private IntentH5ByWebView intentH5ByWebView;
    /**
     * The selected query date. It starts as HMPublicMethod.getCurrentDate, is replaced by
     * setSubDay after a calendar result, and is passed to the popup, the calendar page and each
     * list screen that is launched.
     */
    private String currDate = "";//日历时间
    private String currWeek = "";
    /**
     * Mode flag. Only "flight" or "city" is ever assigned, and the switches in onResume, onClick
     * and onItemClick have no default branch, so any other value would make them do nothing.
     */
    private String flightOrCity = "flight";//flight航班号 city城市
    private SwipeMenuListView mListview;
    private DynamicHistoryAdapter dynamicHistoryAdapter;
    private List<FlightCityQueryModel> queryList = new ArrayList<>();
    private OnButtonDialog onButtonDialog;
    private LinearLayout flight;
    private CustomPopupWindow popupWindow;
    /**
     * One list shared by both tabs. Each history query clears it before refilling, so the
     * positions used by onItemClick and the swipe delete always refer to whichever tab loaded
     * last.
     */
    private List<DynamicHistoryModel> historyList = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    /**
     * The code for the origin shown in customCity, kept in step with arriveSzm. Which of the two
     * is sent as the origin depends on customCity.getGetCityFlag() when the query runs.
     */
    private String fromSzm;
    private String arriveSzm;
    /**
     * Set only by the location success callback. It stays null until then, and in that case the
     * first switch to the city tab sends placeholder values to the web view.
     */
    private AMapLocation aMapLocation;
    /**
     * Guards the one-time setup of the city web page. iniWebClient is called only while this is 0,
     * and it is then incremented.
     */
    private int isFirst = 0;
    @BindView(R.id.alpha_webview)
    AlphaWebView alphaWebview;

    /**
     * The order here matters: ButterKnife.bind must run before initView because initView calls
     * alphaWebview, and initView must run before initClick and initData because both use the views
     * it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamic);
        ButterKnife.bind(this);
        mContext = FlightDynamicActivity.this;
        initView();
        initClick();
        initData();
    }

    /**
     * Looks up the views, limits what the flight-number field accepts, and starts loading the
     * city-selection page into alphaWebview now, so the page is ready before a city slot is
     * tapped. The page's finish callback hides the progress indicator.
     */
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        flight = (LinearLayout) findViewById(R.id.flight);
        customCity = (CustomRelativeCity) findViewById(R.id.custom_city);
        query = (Button) findViewById(R.id.query);
        date = (RelativeLayout) findViewById(R.id.date);
        flightNumber = (EditText) findViewById(R.id.flight_number);
        //只能输入数字和字母
        flightNumber.setKeyListener(new DigitsKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                // DigitsKeyListener rejects any character not in this set, leaving digits and
                // letters in both cases. Lowercase letters are only converted to uppercase when
                // the query launches FlightListActivity.
                char[] data = "0123456789QWERTYUIOPASDFGHJKLZXCVBNMabcdefghijklmnopqrstuvwxyz".toCharArray();
                return data;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        // Shows a Done action on the soft keyboard instead of a newline key.
        flightNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        subcripeList = (TextView) findViewById(R.id.subcripeList);
        month = (TextView) findViewById(R.id.month);
        week = (TextView) findViewById(R.id.week);
        clearAll = (TextView) findViewById(R.id.clearAll);
        parent = (LinearLayout) findViewById(R.id.parent);
        mListview = (SwipeMenuListView) findViewById(R.id.listview);
        intentH5ByWebView = new IntentH5ByWebView();
        dynamicHistoryAdapter = new DynamicHistoryAdapter(mContext);
        alphaWebview.setFinishListener(new AlphaWebView.onFinishListener() {
            @Override
            public void onFinishPage() {
                ProgressHelper.hide();
            }
        });
        // The page is only made visible later, by alphaWebview.show() in the fromCityLay and
        // toCityLay cases of onClick.
        alphaWebview.loadUrl(HMCommon.SelectedDynamicCityH5);
    }

    /**
     * The swap, from and to listeners are registered on the customCity compound view, so onClick
     * receives its inner views and tells them apart by the ids switch_lay, fromCityLay and
     * toCityLay.
     */
    private void initClick() {
        query.setOnClickListener(this);
        date.setOnClickListener(this);
        customCity.setSwithLayClickListener(this);
        subcripeList.setOnClickListener(this);
        customCity.setFromCityClickListener(this);
        customCity.setToCityClickListener(this);
        rlback.setOnClickListener(this);
        clearAll.setOnClickListener(this);
    }

    private void initData() {
        // The tabs are added before the listener is attached, so selecting the first tab by
        // default does not run onTabSelected. The first flight-history load comes from onResume
        // instead.
        tabLayout.addTab(tabLayout.newTab().setText("按航班号"));
        tabLayout.addTab(tabLayout.newTab().setText("按起降地"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the flight-number tab and position 1 is the city tab, in the order
                // the tabs were added above.
                switch (tab.getPosition()) {
                    case 0:
                        flightOrCity = "flight";
                        flight.setVisibility(View.VISIBLE);
                        customCity.setVisibility(View.GONE);
                        // Reloads history so the shared list switches to flight-number rows.
                        QueryNumberHistory();
                        break;
                    case 1:
                        // Hides the soft keyboard before the flight-number field is hidden, so it
                        // does not stay open over the city layout.
                        KeyboardBack(FlightDynamicActivity.this);
                        flightOrCity = "city";
                        //延迟切换到城市布局，首次切换时初始化城市选择页
                        Timer timer = new Timer();
                        // TimerTask.run executes on the Timer's own background thread, so all view
                        // changes are posted back to the main thread with runOnUiThread. The task
                        // is scheduled 100 ms after the tab is selected.
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        customCity.setVisibility(View.VISIBLE);
                                        flight.setVisibility(View.GONE);
                                        customCity.getTextWidth();
                                        QueryCityHistory();
                                        // Only the first city-tab switch sends the start data to
                                        // the web page. It sends the located city and its
                                        // coordinates, or, with no location, the placeholder text
                                        // "请选择" (please select) and the strings "0" for lat and
                                        // lon. Later switches skip this block because isFirst is
                                        // no longer 0.
                                        if (isFirst == 0) {
                                            JSONObject obj = new JSONObject();
                                            try {
                                                if (aMapLocation != null && !aMapLocation.equals("")) {
                                                    obj.put("currentCity", aMapLocation.getCity());
                                                    obj.put("lat", aMapLocation.getLatitude());
                                                    obj.put("lon", aMapLocation.getLongitude());
                                                } else {
                                                    obj.put("currentCity", "请选择");
                                                    obj.put("lat", "0");
                                                    obj.put("lon", "0");
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            alphaWebview.iniWebClient(obj);
                                            isFirst++;
                                        }

                                    }
                                });
                            }
                        };
                        timer.schedule(task, 100);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        /*获取时间当前时间*/
        currDate = HMPublicMethod.getCurrentDate();
        // The label starts as "今天" (today) because currDate was just set to the current date.
        // setSubDay recomputes it after a calendar pick.
        currWeek = "今天";
        /*获取时间转化格式-得到xx月xx日*/
        month.setText(CommonMethod.formatTime(currDate));
        week.setText(currWeek);
        //默认出发地和目的地
        getLocationLaLo();
        initLeftDelete();
        flightNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*航班号最多6位，超出则截断并提示*/
                Editable editable = flightNumber.getText();
                int len = editable.length();
                if (len > 6) {
                    // The cursor end is read before setText because setText replaces the text and
                    // resets the selection.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //新字符串
                    String newStr = str.substring(0, 6);
                    flightNumber.setText(newStr);
                    editable = flightNumber.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过了字符串的长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    onButtonDialog = new OnButtonDialog(mContext, "该航班号不存在，请核对后再进行查询~感谢您的支持", "我知道了");
                    onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                        @Override
                        public void setSubmitListener(String oneClick) {
                            onButtonDialog.dismiss();
                        }
                    });
                    onButtonDialog.show(getFragmentManager(), "flght");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Sets the names and codes synchronously so a city query works even before location returns,
     * then asks LocationUtil for a location under the tag "dynamic". On success it stores the
     * location and builds the city popup. On failure it builds the popup without a location and
     * makes the Beijing airport the origin and the Changchun airport the destination.
     */
    private void getLocationLaLo() {
        customCity.setFromCityName("长春龙嘉");
        customCity.setToCityName("北京首都");
        fromSzm = "CGQ";
        arriveSzm = "PEK";
        LocationUtil.getInstance().startLocationTrain("dynamic", new LocationUtil.OnLocationTrain() {
            @Override
            public void back(AMapLocation location, String back) {
                aMapLocation = location;
                // The popup's selection callback rewrites the pair. If the located city is "北京市"
                // (Beijing), the origin shows "北京首都" (Beijing Capital) with the selected code and
                // the destination is set back to Changchun. Otherwise the selected city becomes
                // the origin and "北京首都" the destination.
                popupWindow = new CustomPopupWindow(mContext, currDate, location);
                popupWindow.setSelectCityInfoListener(new CustomPopupWindow.setSelectCityInfoListener() {
                    @Override
                    public void setSelectCityInfo(JSONObject object) {
                        String cityName = object.optString("dataValue");
                        String szm = object.optString("dataSzm");
                        String dataSpac = object.optString("dataSpac");
                        if (location.getCity().equals("北京市")) {
                            customCity.setFromCityName("北京首都");
                            fromSzm = szm;
                            customCity.setToCityName("长春龙嘉");
                            arriveSzm = "CGQ";
                        } else {
                            customCity.setFromCityName(cityName);
                            fromSzm = szm;
                            customCity.setToCityName("北京首都");
                            arriveSzm = "PEK";
                        }
                    }
                });
            }

            @Override
            public void LocationFail(String back) {
                JSONObject obj = new JSONObject();
                // No location is available here, so the popup gets null in its place and the fixed
                // defaults below are used.
                popupWindow = new CustomPopupWindow(mContext, currDate, null);
                customCity.setFromCityName("北京首都");
                customCity.setToCityName("长春龙嘉");
                fromSzm = "PEK";
                arriveSzm = "CGQ";
            }
        });
    }


    /**
     * Attaches the history adapter and gives every row a single red delete item, 50 dp wide and
     * titled "删除" (delete), that is revealed by swiping left.
     */
    private void initLeftDelete() {
        mListview.setAdapter(dynamicHistoryAdapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                deleteItem.setBackground(R.color.red);
                deleteItem.setWidth(dp2px(50));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                menu.addMenuItem(deleteItem);
            }
        };
        mListview.setMenuCreator(creator);
        mListview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        mListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu has only one item, so index is not checked. The row at position is
                // deleted through the endpoint that matches the current tab, with the key "ONE".
                if (flightOrCity.equals("flight")) {
                    DeleteSaveHistory(historyList.get(position), "ONE");
                } else {
                    DeleteSaveCityHistory(historyList.get(position), "ONE");
                }

                return false;
            }
        });
        mListview.setOnItemClickListener(this);
    }

    /**
     * Deletes city history on the server. With key "ONE" it sends the model's id to delete that
     * one record. With any other key (clearAll passes "ALL") it sends user_code to delete
     * everything for the user. The local list changes only when the response Code is "1100";
     * otherwise the server message is only shown as a toast.
     */
    private void DeleteSaveCityHistory(DynamicHistoryModel model, String key) {
        ProgressHelper.show(mContext);
        SharedPreferences preferences = mContext.getSharedPreferences("keys", mContext.MODE_PRIVATE);
        // The user code comes from the "keys" preferences entry "Id", and is the empty string if
        // it was never stored.
        String id = preferences.getString("Id", "");
        String url = "http://dev.flightapp.example/AviationData/DeleteAviationCityHistory?";
        HashMap<String, Object> params = new HashMap<>();
        if (key.equals("ONE"))
            params.put("id", model.getId());
        else params.put("user_code", id);
        // The parameters are wrapped by CommonMethod.getNewKeyByHashMap under the name
        // "planeInsetModel" before posting, the same way the other history requests in this class
        // are built.
        HashMap<String, Object> paramsHash = CommonMethod.getNewKeyByHashMap(params, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, url, paramsHash, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String back) {
                try {
                    JSONObject obj = new JSONObject(back);
                    if (obj.optString("Code").equals("1100")) {
                        ToaskUtils.showToast(obj.optString("Message"));
                        if (key.equals("ONE")) {
                            // Removes the same instance that the swipe handler took from
                            // historyList, so the row disappears without reloading the list.
                            historyList.remove(model);
                            dynamicHistoryAdapter.notifyDataSetChanged();
                        } else {
                            historyList.clear();
                            dynamicHistoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToaskUtils.showToast(obj.optString("Message"));
                        dynamicHistoryAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the parse whether it succeeded or an exception was caught, so
                // the progress indicator shown at the start is always hidden.
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String back) {
                ProgressHelper.hide();
            }
        });
    }

    /**
     * Deletes flight-number history on the server. Apart from calling the flight-history delete
     * endpoint, it follows the same steps as DeleteSaveCityHistory: it sends "ONE" by id or any
     * other key by user_code, and updates the list only when Code is "1100".
     */
    private void DeleteSaveHistory(DynamicHistoryModel model, String key) {
        ProgressHelper.show(mContext);
        SharedPreferences preferences = mContext.getSharedPreferences("keys", mContext.MODE_PRIVATE);
        String id = preferences.getString("Id", "");
        String url = "http://dev.flightapp.example/AviationData/DeleteAviationHistory?";
        HashMap<String, Object> params = new HashMap<>();
        if (key.equals("ONE"))
            params.put("id", model.getId());
        else params.put("user_code", id);
        HashMap<String, Object> paramsHash = CommonMethod.getNewKeyByHashMap(params, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, url, paramsHash, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String back) {
                try {
                    JSONObject obj = new JSONObject(back);
                    if (obj.optString("Code").equals("1100")) {
                        ToaskUtils.showToast(obj.optString("Message"));
                        if (key.equals("ONE")) {
                            historyList.remove(model);
                            dynamicHistoryAdapter.notifyDataSetChanged();
                        } else {
                            historyList.clear();
                            dynamicHistoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToaskUtils.showToast(obj.optString("Message"));
                        dynamicHistoryAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String back) {
                ProgressHelper.hide();
            }
        });
    }

    /**
     * Reloads the active tab's history every time the screen returns, for example after coming
     * back from a list screen. This is also the first history load after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch (flightOrCity) {
            case "flight":
                QueryNumberHistory();
                break;
            case "city":
                QueryCityHistory();
                break;
        }
    }

    //查询航班动态 航班号 历史记录
    private void QueryNumberHistory() {
        // The list is emptied and the adapter refreshed before the request, so old rows from
        // either tab disappear while the request runs.
        historyList.clear();
        dynamicHistoryAdapter.notifyDataSetChanged();
        ProgressHelper.show(mContext);
        SharedPreferences preferences = mContext.getSharedPreferences("keys", mContext.MODE_PRIVATE);
        String id = preferences.getString("Id", "");
        String url = "http://dev.flightapp.example/AviationData/QueryAviationHistory?";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_code", id);
        HashMap<String, Object> paramsHash = CommonMethod.getNewKeyByHashMap(params, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, url, paramsHash, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String back) {
                try {
                    JSONObject object = new JSONObject(back);
                    if (object.optString("Code").equals("1100")) {
                        // Each element of Result becomes a model holding id, flight_no and
                        // update_date. Entries are appended in the order the server sends them.
                        JSONArray array = object.optJSONArray("Result");
                        for (int i = 0; i < array.length(); i++) {
                            DynamicHistoryModel model = new DynamicHistoryModel();
                            JSONObject obj = array.optJSONObject(i);
                            model.setId(obj.optString("id"));
                            model.setFlightNumber(obj.optString("flight_no"));
                            model.setFlightDate(obj.optString("update_date"));
                            historyList.add(model);
                        }

                        // The second argument tells the adapter which row kind to show: 0 here for
                        // flight numbers, 1 in QueryCityHistory for city pairs.
                        dynamicHistoryAdapter.setData(historyList, 0);
                        mListview.setAdapter(dynamicHistoryAdapter);
                        dynamicHistoryAdapter.notifyDataSetChanged();
                    } else {
                        // The progress indicator is hidden on every path, including a non-"1100"
                        // code, a parse error and a failed request.
                        ProgressHelper.hide();
                        Log.e("航班历史记录", object.optString("Message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                }
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String back) {
                ProgressHelper.hide();
            }
        });

    }

    //查询航班动态 城市 历史记录
    private void QueryCityHistory() {
        // Follows the same steps as QueryNumberHistory, but against the city-history endpoint, and
        // the rows hold city names and codes instead of flight numbers.
        historyList.clear();
        dynamicHistoryAdapter.notifyDataSetChanged();
        ProgressHelper.show(mContext);
        SharedPreferences preferences = mContext.getSharedPreferences("keys", mContext.MODE_PRIVATE);
        String id = preferences.getString("Id", "");
        String url = "http://dev.flightapp.example/AviationData/QueryAviationCityHistory?";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_code", id);
        HashMap<String, Object> paramsHash = CommonMethod.getNewKeyByHashMap(params, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, url, paramsHash, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String back) {
                try {
                    JSONObject object = new JSONObject(back);
                    if (object.optString("Code").equals("1100")) {
                        Log.e("城市历史", back.toString());
                        JSONArray array = object.optJSONArray("Result");
                        for (int i = 0; i < array.length(); i++) {
                            DynamicHistoryModel model = new DynamicHistoryModel();
                            JSONObject obj = array.optJSONObject(i);
                            model.setId(obj.optString("id"));
                            model.setDepAir(obj.optString("dep"));
                            model.setArrAir(obj.optString("arr"));
                            // Keeps the first ten characters of updatetime. For example, a value
                            // in the form yyyy-MM-dd HH:mm:ss becomes just its yyyy-MM-dd part.
                            String timeSub = obj.optString("updatetime").substring(0, 10);
                            model.setFlightDate(timeSub);
                            model.setDepAirSzm(obj.optString("dep_code"));
                            model.setArrAirSzm(obj.optString("arr_code"));
                            historyList.add(model);
                        }
                        dynamicHistoryAdapter.setData(historyList, 1);
                        mListview.setAdapter(dynamicHistoryAdapter);
                        dynamicHistoryAdapter.notifyDataSetChanged();
                    } else {
                        ProgressHelper.hide();
                        Log.e("航班城市记录", object.optString("Message").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                }
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String back) {
                ProgressHelper.hide();
            }
        });

    }

    /**
     * One handler for every registered click, dispatched by view id. The city-picker cases install
     * a fresh onSubmit listener each time, so only the most recently tapped slot receives the
     * pick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toCityLay:
                alphaWebview.show();
                alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                    @Override
                    public void onSubmit(JSONObject object) {
                        alphaWebview.setVisibility(View.GONE);
                        String cityName = object.optString("dataValue");
                        String szm = object.optString("dataSzm");
                        String dataSpac = object.optString("dataSpac");
                        // When getGetCityFlag() is not 1, the code treats the stored from and to
                        // names as exchanged, so the picked city and its code go into the opposite
                        // slot. The query branch and onItemClick follow the same convention.
                        if (customCity.getGetCityFlag() == 1) {
                            customCity.setToCityName(cityName);
                            arriveSzm = szm;
                        } else {
                            customCity.setFromCityName(cityName);
                            fromSzm = szm;
                        }
                        customCity.startToAnimation();
                    }
                });
                break;
            case R.id.fromCityLay:
                alphaWebview.show();
                alphaWebview.setListener(new AlphaWebView.onExecuteListener() {
                    @Override
                    public void onSubmit(JSONObject object) {
                        alphaWebview.setVisibility(View.GONE);
                        String cityName = object.optString("dataValue");
                        String szm = object.optString("dataSzm");
                        String dataSpac = object.optString("dataSpac");
                        // Mirror of the toCityLay case. With flag 1 the pick becomes the origin;
                        // otherwise it becomes the destination.
                        if (customCity.getGetCityFlag() == 1) {
                            customCity.setFromCityName(cityName);
                            fromSzm = szm;
                        } else {
                            customCity.setToCityName(cityName);
                            arriveSzm = szm;
                        }
                        customCity.startFromAnimation();
                    }
                });
                break;
            case R.id.date:
                // Opens the calendar page through IntentH5ByWebView, starting from the currently
                // selected date.
                intentH5ByWebView.initDynamic(mContext, currDate);
                break;
            case R.id.subcripeList:
                //去订阅列表
                Intent intent1 = new Intent(mContext, SubscribeListActivity.class);
                // Only the selected date is passed to SubscribeListActivity.
                intent1.putExtra("selectDate", currDate);
                startActivity(intent1);
                break;
            case R.id.switch_lay:
                customCity.startAnimation();
                break;
            case R.id.query:
                switch (flightOrCity) {
                    case "flight":
                        // Empty or whitespace-only input shows the "请输入航班号" (enter a flight
                        // number) dialog instead of starting a search.
                        if (flightNumber.getText().toString().trim() == null || flightNumber.getText().toString().trim().equals("")) {
                            onButtonDialog = new OnButtonDialog(mContext, "请输入航班号", "我知道了");
                            onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                @Override
                                public void setSubmitListener(String oneClick) {
                                    onButtonDialog.dismiss();
                                }
                            });
                            onButtonDialog.show(getFragmentManager(), "flght");
                        } else {
                            //判断航班号是否有错误
                            if (StringUtil.testingFlight(flightNumber.getText().toString().trim())) {
                                Intent intent = new Intent(mContext, FlightListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("selectDate", currDate);
                                // The validated number is sent in uppercase, so lowercase letters
                                // allowed by the key listener reach FlightListActivity as
                                // capitals.
                                bundle.putString("flightNumber", flightNumber.getText().toString().toUpperCase());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                onButtonDialog = new OnButtonDialog(mContext, "该航班号不存在，请核对后再进行查询~感谢您的支持", "我知道了");
                                onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                    @Override
                                    public void setSubmitListener(String oneClick) {
                                        onButtonDialog.dismiss();
                                    }
                                });
                                onButtonDialog.show(getFragmentManager(), "flght");
                            }
                        }
                        break;
                    case "city":
                        // Identical origin and destination names are rejected with a toast. The
                        // comparison uses the displayed names, not the codes.
                        if (customCity.getFromCityName().equals(customCity.getToCityName())) {
                            ToaskUtils.showToast("出发地和目的地不能相同，请重新选择");
                        } else {
                            //去城市列表
                            Intent intent = new Intent(mContext, CityListActivity.class);
                            Bundle bundle = new Bundle();
                            // With flag 1 the names and codes are sent in their stored roles.
                            // Otherwise both the names and the codes are exchanged, so the code
                            // sent with each name still matches that name.
                            if (customCity.getGetCityFlag() == 1) {
                                bundle.putString("selectDate", currDate);
                                bundle.putString("fromCity", customCity.getFromCityName());
                                bundle.putString("toCity", customCity.getToCityName());
                                bundle.putString("fromSzm", fromSzm);
                                bundle.putString("toCitySzm", arriveSzm);
                                Log.e("航班信息", customCity.getFromCityName().toString() + "=====" + customCity.getToCityName().toString() + "fromSZM===" + fromSzm + "toSZM===" + arriveSzm);
                            } else {
                                bundle.putString("selectDate", currDate);
                                bundle.putString("fromCity", customCity.getToCityName());
                                bundle.putString("toCity", customCity.getFromCityName());
                                bundle.putString("fromSzm", arriveSzm);
                                bundle.putString("toCitySzm", fromSzm);
                                Log.e("航班信息", customCity.getToCityName().toString() + "====" + customCity.getFromCityName().toString() + "=====fromSZM===" + arriveSzm + "toSZM===" + fromSzm);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                }
                break;
            case R.id.rlback:
                finish();
                break;
            case R.id.clearAll:
                switch (flightOrCity) {
                    case "flight":
                        // A new empty model is passed only to fill the parameter. With "ALL" the
                        // delete uses user_code and never reads the model's id.
                        DeleteSaveHistory(new DynamicHistoryModel(), "ALL");
                        break;
                    case "city":
                        DeleteSaveCityHistory(new DynamicHistoryModel(), "ALL");
                        break;
                }
                break;
        }

    }

    /**
     * Only requestCode 105 with resultCode 102 is handled. The extra "sendParam" is parsed as
     * JSON, its beginDate gives the new date, and HMPublicMethod.getWeek supplies the weekday text
     * passed to setSubDay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JSONObject obj = null;
        /*日历返回*/
        if (requestCode == 105 && resultCode == 102) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    try {
                        obj = new JSONObject(bundle.getString("sendParam"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String date = obj.optString("beginDate");
                    String week = HMPublicMethod.getWeek(date);
                    setSubDay(date, week);
                }
            }
        }
    }

    /**
     * Stores the new date and labels it relative to today using CommonMethod.getDaySub. Example: a
     * date two days ahead gives 2, so the label is "后天" (day after tomorrow). A result of 0 gives
     * "今天" (today), 1 gives "明天" (tomorrow), and any other value, negative ones included, shows
     * weekText. The month text is always formatTime(currDate).
     */
    private void setSubDay(String date, String weekText) {
        currDate = date;
        currWeek = weekText;
        /*设置当天，明天，后天*/
        long dayT = CommonMethod.getDaySub(CommonMethod.getCurrentDate(), currDate);
        int dayTimeSub = (int) dayT;
        if (dayTimeSub < 3 && dayTimeSub >= 0) {
            switch (dayTimeSub) {
                case 0:
                    month.setText(CommonMethod.formatTime(currDate));
                    week.setText("今天");
                    break;
                case 1:
                    month.setText(CommonMethod.formatTime(currDate));
                    week.setText("明天");
                    break;
                case 2:
                    month.setText(CommonMethod.formatTime(currDate));
                    week.setText("后天");
                    break;
            }
        } else {
            /*获取时间转化格式-得到xx月xx日*/
            month.setText(CommonMethod.formatTime(currDate));
            week.setText(currWeek);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In flight mode a tapped row fills the number field and puts the cursor at the end. The
        // setText call runs the length watcher, which would cut anything longer than six
        // characters.
        switch (flightOrCity) {
            case "flight":
                flightNumber.setText(historyList.get(position).getFlightNumber());
                Editable editable = flightNumber.getText();
                Selection.setSelection(editable, editable.length());
                break;
            case "city":
                // In city mode the stored departure and arrival names and codes are loaded. They
                // are exchanged when the flag is not 1, following the same convention as the city
                // picker.
                DynamicHistoryModel model = historyList.get(position);
                if (customCity.getGetCityFlag() == 1) {
                    customCity.setFromCityName(model.getDepAir());
                    customCity.setToCityName(model.getArrAir());
                    fromSzm = model.getDepAirSzm();
                    arriveSzm = model.getArrAirSzm();
                } else {
                    customCity.setFromCityName(model.getArrAir());
                    customCity.setToCityName(model.getDepAir());
                    fromSzm = model.getArrAirSzm();
                    arriveSzm = model.getDepAirSzm();
                }
                break;
        }
    }


    /**
     * Converts dp to pixels for the screen's density. For example, 50 dp on a density of 2.0 gives
     * 100 px, and the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Maps a flight-status text to its icon drawable. Any text not listed, null excepted, falls
     * back to the same plan icon used for "计划" (scheduled).
     */
    public static void setImageState(String str, ImageView img) {
        switch (str) {
            //计划
            case "计划":
                img.setImageResource(R.drawable.dynamic_plan);
                break;
            //延误
            case "延误":
                img.setImageResource(R.drawable.dynamic_delay);
                break;
            //取消
            case "取消":
                img.setImageResource(R.drawable.dynamic_cancel);
                break;
            //备降
            case "备降":
                img.setImageResource(R.drawable.dynamic_alternate);
                break;
            //返航
            case "返航":
                img.setImageResource(R.drawable.dynamic_returnplane);
                break;
            //起飞
            case "起飞":
                img.setImageResource(R.drawable.dynamic_takeoff);
                break;
            //到达
            case "到达":
                img.setImageResource(R.drawable.dynamic_arrive);
                break;
            //备降起飞
            case "备降起飞":
                img.setImageResource(R.drawable.dynamic_alternate_takeoff);
                break;
            //备降取消
            case "备降取消":
                img.setImageResource(R.drawable.dynamic_alternate_cancel);
                break;
            //备降到达
            case "备降到达":
                img.setImageResource(R.drawable.dynamic_alternate_arrive);
                break;
            //返航起飞
            case "返航起飞":
                img.setImageResource(R.drawable.dynamic_returnplane_takeoff);
                break;
            //返航取消
            case "返航取消":
                img.setImageResource(R.drawable.dynamic_returnplane_cancel);
                break;
            //返航到达
            case "返航到达":
                img.setImageResource(R.drawable.dynamic_returnplane_arrive);
                break;
            //提前取消
            case "提前取消":
                img.setImageResource(R.drawable.dynamic_advance_cancel);
                break;
            //值机
            case "值机":
                img.setImageResource(R.drawable.dynamic_on_duty);
                break;
            //值机结束
            case "值机结束":
                img.setImageResource(R.drawable.dynamic_on_duty_end);
                break;
            //登机
            case "登机":
                img.setImageResource(R.drawable.dynamic_boarding);
                break;
            //登机结束
            case "登机结束":
                img.setImageResource(R.drawable.dynamic_boarding_end);
                break;
            //可能延误
            case "可能延误":
                img.setImageResource(R.drawable.dynamic_possible_delay);
                break;
            //催促登机
            case "催促登机":
                img.setImageResource(R.drawable.dynamic_urge);
                break;
            default:
                img.setImageResource(R.drawable.dynamic_plan);
                break;
        }
    }


    /**
     * peekDecorView returns null if the window's decor view has not been created yet, and in that
     * case nothing is done. Otherwise the soft keyboard is hidden using the window token, when
     * there is one.
     */
    public static void KeyboardBack(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view.getWindowToken() != null)
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onBackPressed() {
        // While the city-picker overlay is visible, Back closes it through closeWin instead of
        // leaving the activity.
        if (alphaWebview.getVisibility() == View.VISIBLE) {
            alphaWebview.closeWin();
            return;
        }
        super.onBackPressed();
    }
}
