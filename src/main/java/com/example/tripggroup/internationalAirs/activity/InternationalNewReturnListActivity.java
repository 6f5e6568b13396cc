/*
 * Shows round-trip international flight results. initData reads the user's selection, setListener
 * starts the query, and a successful response is parsed into internationalInfo before a TaskThread
 * filters it off the main thread. The handler copies the filter result into internationalShow's F
 * list, re-applies the current price order, fills the adapter and posts a browsing-history record.
 * internationalShow shares the parsed maps and H list with internationalInfo, so lookups through
 * either see the same data. The screening pop-up rewrites seven criterion lists and reruns the
 * filter, and the date pickers return through onActivityResult to restart the query.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.BasePopWindow;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.internationalAirs.adapter.InternationalNewReturnListAdapter;
import com.example.tripggroup.internationalAirs.adapter.InternationalReturnListAdapter;
import com.example.tripggroup.internationalAirs.data.NewAnalysisData;
import com.example.tripggroup.internationalAirs.model.AModels;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.HFlightModle;
import com.example.tripggroup.internationalAirs.model.HModels;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.internationalAirs.model.InternationalResultModel;
import com.example.tripggroup.internationalAirs.model.RModels;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup.internationalAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.internationalAirs.route.InternationAirRoute;
import com.example.tripggroup.internationalAirs.view.ShareShowPopWindow;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际往返
 */

public class InternationalNewReturnListActivity extends InternationalBaseActivity implements View.OnTouchListener,
        AdapterView.OnItemClickListener, InternationalReturnListAdapter.ShareBackListener{
    private TextView startDate,returnDate;
    private RelativeLayout startLayout,endLayout;
    private ListView listView;
    private LinearLayout bottom;
    private ImageView btn_screen,btn_price;
    private InternationalNewReturnListAdapter returnAdapter;
    /**
     * Holds the full parsed response. It is replaced by a new object on each successful query and
     * is the input of every filter run.
     */
    private InternationalListModel internationalInfo = new InternationalListModel();
    /**
     * Holds what the list shows. Its maps and H list are set from internationalInfo after parsing,
     * while its F list is cleared and refilled by the handler and reordered in place by the price
     * sorts.
     */
    private InternationalListModel internationalShow = new InternationalListModel();
    /**
     * mFirstY is the Y of the last ACTION_DOWN on the list and mCurrentY the latest move Y. Their
     * difference, compared against mTouchSlop, decides whether the bottom bar slides.
     */
    private int mTouchSlop,mCurrentY,mFirstY;
    /**
     * Last swipe direction: 1 when the finger moved down (show the bar), 0 when it moved up (hide
     * the bar), and -1 until the first swipe.
     */
    private int direction = -1;
    /**
     * True while the bottom bar is in place, so each direction animates only once until the
     * opposite swipe.
     */
    private boolean mShow = true;
    private ObjectAnimator mAnimator;
    private UserSelectModel userSelectModel = new UserSelectModel();
    private ShareShowPopWindow sharePopWindow;
    /**
     * Either ASC or DESC. The handler reads it after every filter run, so a new result keeps the
     * order the user last chose.
     */
    private String priceCondition = "ASC";//价格最低排序
    /**
     * These values double as Handler message codes: ScreenListMethod returns 0 when rows remain
     * and 2 when none do, and handleMessage switches on the same two values.
     */
    private int BACKGROUNDDATA = 0;
    private int BACKGROUNDNODATA = 2;
    /**
     * When true, the next TaskThread run skips filtering once, clears the flag and hands an empty
     * list to the handler.
     */
    private boolean firstFlag = false;
    /**
     * Selected option indexes per pop-up tab, handed back to BasePopWindow so it reopens with the
     * last choices. Tabs 2 and 3 are decoded into time ranges in the pop-up callback.
     */
    HashMap<Integer, ArrayList<Integer>> defaultSelectedIndex = new HashMap<Integer, ArrayList<Integer>>();//首页默认选中的项
    private HashMap<Integer, ArrayList<View>> defaultAddButtonHashMap = new HashMap<>();
    /**
     * Remembered and passed back so the pop-up opens on the tab last used.
     */
    private int realLeftIndexMain = 0;//选中的条目
    BasePopWindow popWindow = null;
    /**
     * Selected option texts keyed by tab, read in the pop-up callback: 0 is fly mode, 1 is cabin
     * and 4 is airline.
     */
    HashMap<Integer, ArrayList<String>> defaltContenHashMap = new HashMap<>();
    //筛选列表
    private ArrayList<String>flyModeList = new ArrayList<>();
    private ArrayList<String>cabinList = new ArrayList<>();
    private ArrayList<String>startTimeList = new ArrayList<>();
    private ArrayList<String>toTimeList = new ArrayList<>();
    private ArrayList<String>companyList = new ArrayList<>();
    /**
     * Return-leg time ranges. The pop-up's time tabs carry both legs, and indexes 5 to 9 select
     * these lists.
     */
    private ArrayList<String>returnStartTimeList = new ArrayList<>();
    private ArrayList<String>returnToTimeList = new ArrayList<>();
    /**
     * Maps tab titles to option lists. ScreenListAdd rebuilds it each time the screening pop-up
     * opens.
     */
    LinkedHashMap<String,ArrayList<String>> mainHashMap;
    /**
     * Guards filteredList across TaskThread runs only. The criterion lists are written on the main
     * thread without it.
     */
    private final Object filterLock = new Object();
    /**
     * Output of the current ScreenListMethod run. TaskThread replaces it with a new list before
     * each run and passes that list to the handler.
     */
    private List<FModels> filteredList = new ArrayList<>();
    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        // Inflates the layout without a parent and sets it as the content view. The same view is
        // returned to the base class.
        View view = getLayoutInflater().inflate(R.layout.activity_new_return_international, null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        // Binds the views that initData and setListener use, so it has to run before them.
        listView = (ListView) findViewById(R.id.listView);
        startLayout = (RelativeLayout) findViewById(R.id.startLayout);
        endLayout = (RelativeLayout) findViewById(R.id.endLayout);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        btn_screen = (ImageView) findViewById(R.id.btn_screen);
        btn_price = (ImageView)findViewById(R.id.btn_price);
        startDate = (TextView)findViewById(R.id.startDate);
        returnDate = (TextView)findViewById(R.id.returnDate);
    }

    @Override
    public void initData() {

        Bundle bundle = this.getIntent().getExtras();
        // Everything below, including the adapter, is set up only when the launching intent
        // carries a userSelectModel. setListener calls into returnAdapter and relies on this
        // branch having run.
        if (bundle != null && bundle.getSerializable("userSelectModel") != null) {
            userSelectModel = (UserSelectModel) bundle.getSerializable("userSelectModel");
            startDate.setText(userSelectModel.getFromTime());
            returnDate.setText(userSelectModel.getReturnTime());
            String type = "";
            // Travel type 0 marks a business trip (因公). Any other value, including null, is
            // labelled personal (因私).
            if ("0".equals(userSelectModel.getTravelType())) {
                type = "（因公）";
            } else {
                type = "（因私）";
            }
            //往返标题
            String titleTime = CommonMethod.formatTime(userSelectModel.getFromTime()) +" "+ CommonMethod.getZhWeek(userSelectModel.getFromTime())+type;
            titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName(), titleTime,"1",false);
            returnAdapter = new InternationalNewReturnListAdapter(this);
            listView.setAdapter(returnAdapter);
        }
    }

    @Override
    public void setListener() {
        // The activity itself handles layout and button clicks (onClick), list touches (onTouch),
        // row clicks, and the code-share info callback.
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        btn_screen.setOnClickListener(this);
        btn_price.setOnClickListener(this);
        returnAdapter.setShareBackListener(this);
        // With a connection the search starts straight away. Otherwise background type 1 is shown
        // and no request is sent.
        if (getInternet()) {
            TimeStampTask();
        }else {
            backgroundView.addBackground("1",true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_price:
                // The button toggles. From ascending it re-sorts descending and clears the
                // selected state; otherwise it sorts ascending and sets it. So selected means
                // lowest price first, and the handler keeps the same pairing.
                if ("ASC".equals(priceCondition)){
                    btn_price.setSelected(false);
                    PriceDesc();
                }else {
                    PriceAsc();
                    btn_price.setSelected(true);
                }
                btn_price.setImageResource(R.drawable.hm_new_price_plane_selector);
                // The sort reorders internationalShow's F list in place, so the adapter is handed
                // the same model to redraw.
                returnAdapter.setList(internationalShow);
                break;
            case R.id.startLayout:
                if (getInternet()) {
                    // Opens the web date picker marked go, with the current departure date and an
                    // empty return date.
                    IntentH5ByWebView intentH5ByWebView = new IntentH5ByWebView();
                    intentH5ByWebView.InterPlaneOneWay(this, userSelectModel.getFromTime(), "","go");
                }else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.endLayout:
                if (getInternet()) {
                    IntentH5ByWebView intentH5ByWebView = new IntentH5ByWebView();
                    // Passes both current dates and the back marker to the same picker.
                    intentH5ByWebView.InterPlaneOneWay(this, userSelectModel.getFromTime(), userSelectModel.getReturnTime(),"back");
                }else {
                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                }
                break;
            case R.id.btn_screen:
                // The option lists are rebuilt from the latest parse each time. The previous
                // selections and tab are passed in so they stay ticked.
                mainHashMap = ScreenListAdd();
                popWindow = new BasePopWindow(this, realLeftIndexMain, mainHashMap, defaultSelectedIndex, defaultAddButtonHashMap, ViewGroup.LayoutParams.WRAP_CONTENT, null, new BasePopWindow.callAction() {
                    @Override
                    public void doResult(BasePopWindow.EnumAction action, int selectedItemIndexMain, HashMap<Integer, ArrayList<Integer>> selectedIndex, HashMap<Integer, ArrayList<String>> contentMap, HashMap<Integer, ArrayList<View>> addButtonMap, String endCompanyIndex) {
                        // The progress shown here is hidden by the handler once the filter run
                        // started below posts its result.
                        showBaseProgress();
                        realLeftIndexMain = selectedItemIndexMain;
                        defaultAddButtonHashMap = addButtonMap;
                        defaultSelectedIndex = selectedIndex;
                        defaltContenHashMap = contentMap;
                        // Clearing first matters. If a tab is missing from contentMap, its list
                        // stays empty, which the filter treats as no restriction, instead of
                        // keeping the last choice.
                        flyModeList.clear();
                        cabinList.clear();
                        startTimeList.clear();
                        toTimeList.clear();
                        companyList.clear();
                        returnStartTimeList.clear();
                        returnToTimeList.clear();
                        //存储选中的条件
                        for(Map.Entry<Integer,ArrayList<String>> str:defaltContenHashMap.entrySet()){
                            switch (str.getKey()){
                                case 0:
                                    flyModeList = defaltContenHashMap.get(str.getKey());
                                    break;
                                case 1:
                                    cabinList = defaltContenHashMap.get(str.getKey());
                                    break;
                                case 4:
                                    companyList = defaltContenHashMap.get(str.getKey());
                                    break;
                                default:break;
                            }
                        }
                        // The time tabs are decoded from option indexes rather than texts. Tab 2
                        // is departure and tab 3 is arrival, with 0 to 4 for the outbound leg and
                        // 5 to 9 for the return leg. For example, index 7 in tab 2 adds
                        // 06:00-12:00 to returnStartTimeList.
                        for (Map.Entry<Integer, ArrayList<Integer>> entry : defaultSelectedIndex.entrySet()) {
                            switch (entry.getKey()) {
                                case 2:
                                    ArrayList<Integer> timeSelectTitle2 = new ArrayList<Integer>();
                                    timeSelectTitle2 = defaultSelectedIndex.get(entry.getKey());
                                    for (int i = 0; i < timeSelectTitle2.size(); i++) {
                                        switch (timeSelectTitle2.get(i)) {
                                            case 0:
                                                startTimeList.add("不限");
                                                break;
                                            case 1:
                                                startTimeList.add("00:00-06:00");
                                                break;
                                            case 2:
                                                startTimeList.add("06:00-12:00");
                                                break;
                                            case 3:
                                                startTimeList.add("12:00-18:00");
                                                break;
                                            case 4:
                                                startTimeList.add("18:00-24:00");
                                                break;
                                            case 5:
                                                returnStartTimeList.add("不限");
                                                break;
                                            case 6:
                                                returnStartTimeList.add("00:00-06:00");
                                                break;
                                            case 7:
                                                returnStartTimeList.add("06:00-12:00");
                                                break;
                                            case 8:
                                                returnStartTimeList.add("12:00-18:00");
                                                break;
                                            case 9:
                                                returnStartTimeList.add("18:00-24:00");
                                                break;
                                        }
                                    }
                                    break;
                                case 3:
                                    ArrayList<Integer> timeSelectTitle3 = new ArrayList<Integer>();
                                    timeSelectTitle3 = defaultSelectedIndex.get(entry.getKey());
                                    for (int i = 0; i < timeSelectTitle3.size(); i++) {
                                        switch (timeSelectTitle3.get(i)) {
                                            case 0:
                                                toTimeList.add("不限");
                                                break;
                                            case 1:
                                                toTimeList.add("00:00-06:00");
                                                break;
                                            case 2:
                                                toTimeList.add("06:00-12:00");
                                                break;
                                            case 3:
                                                toTimeList.add("12:00-18:00");
                                                break;
                                            case 4:
                                                toTimeList.add("18:00-24:00");
                                                break;
                                            case 5:
                                                returnToTimeList.add("不限");
                                                break;
                                            case 6:
                                                returnToTimeList.add("00:00-06:00");
                                                break;
                                            case 7:
                                                returnToTimeList.add("06:00-12:00");
                                                break;
                                            case 8:
                                                returnToTimeList.add("12:00-18:00");
                                                break;
                                            case 9:
                                                returnToTimeList.add("18:00-24:00");
                                                break;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The pop-up is dismissed and the icon updated before the filter run,
                        // which reads the lists just filled.
                        popWindow.dismiss();
                        ShowScreen();
                        // Filtering runs off the main thread, and its result reaches the list only
                        // through the handler.
                        new TaskThread().start();
                    }
                });
                popWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:break;
        }
    }

    //判断点击条件刷新筛选按钮是否选中
    private void ShowScreen(){
        // Each flag is true when its list is null, empty or starts with 不限, meaning that criterion
        // does not restrict anything.
        boolean flyModeFlag = false;//直飞
        boolean cabinModeFlag = false;//舱位
        boolean startTimeFlag = false;//起飞
        boolean toTimeFlag = false;//到达
        boolean companyFlag = false;//航空公司
        boolean companyStartTimeFlag = false;//回程起飞
        boolean companyToTimeFlag = false;//回程到达
        if(flyModeList == null || flyModeList.size() == 0 || "不限".equals(flyModeList.get(0))){
            flyModeFlag = true;
        }
        if (cabinList == null || cabinList.size() == 0 || "不限".equals(cabinList.get(0))){
            cabinModeFlag = true;
        }
        if (startTimeList == null || startTimeList.size() == 0 || "不限".equals(startTimeList.get(0))){
            startTimeFlag = true;
        }
        if (toTimeList == null || toTimeList.size() == 0 || "不限".equals(toTimeList.get(0))){
            toTimeFlag = true;
        }
        if (companyList == null || companyList.size() == 0 || "不限".equals(companyList.get(0))){
            companyFlag = true;
        }
        if (returnStartTimeList == null || returnStartTimeList.size() == 0 || "不限".equals(returnStartTimeList.get(0))){
            companyStartTimeFlag = true;
        }
        if (returnToTimeList == null || returnToTimeList.size() == 0 || "不限".equals(returnToTimeList.get(0))){
            companyToTimeFlag = true;
        }
        // Only the all-unrestricted case changes the icon. If any criterion is active, for example
        // flyModeList is [仅直飞], the icon is left as it was.
        if (flyModeFlag && cabinModeFlag && startTimeFlag && toTimeFlag && companyFlag && companyStartTimeFlag && companyToTimeFlag){
            btn_screen.setImageResource(R.drawable.un_screen_selected);}

    }

    @Override
    public void onLeft() {
        super.onLeft();
        // The back arrow closes this screen.
        finish();
    }

    private void TimeStampTask() {
        // Clears the background and hides the list before the request, so earlier rows are not
        // visible while it runs.
        backgroundView.addBackground("", false);
        listView.setVisibility(View.GONE);
        GetInternationalData();
    }

    private void GetInternationalData(){
        // Query parameters for a round-trip search (travelType RT) with the current city codes and
        // both dates. The map is rekeyed with CommonMethod.getNewKeyByHashMap under phpModel
        // before posting.
        HashMap<String, Object> param = new HashMap<>();
        param.put("depCity",userSelectModel.getFromCityCode());
        param.put("arrCity",userSelectModel.getToCityCode());
        param.put("departureDate",userSelectModel.getFromTime());
        param.put("returnDate",userSelectModel.getReturnTime());
        param.put("stopType","A");
        param.put("travelType","RT");
        param.put("searchPriority","ADT");
        param.put("cmd","queryflights");
        param.put("service","AirTicket.Queryflights");
        HashMap<String, Object> paramValue = CommonMethod.getNewKeyByHashMap(param, "phpModel");
        HttpUtil.sendPostRequest(this, InternationAirRoute.InterPlaneListUrl, paramValue,false,false, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
                // The progress stays up through parsing and filtering. It is hidden by the handler
                // or by one of the error paths below.
                showBaseProgress();
            }

            @Override
            public void onSucceed(String text) {
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    String Code = jsonObject.optString("Code");
                    // Code 0 is the only success value. Any other code, a JSON error or a failed
                    // request all end with the list hidden and background type 2 shown.
                    if ("0".equals(Code)){
                        NewAnalysisData newAnalysisData = new NewAnalysisData();
                        // The old model's lists and maps are emptied before it is replaced. After
                        // an earlier query, internationalShow still points at those same maps and
                        // H list until the setters below repoint it.
                        internationalInfo.getHList().clear();
                        internationalInfo.getFList().clear();
                        internationalInfo.getrHashMap().clear();
                        internationalInfo.getaHashMap().clear();
                        internationalInfo.getjHashMap().clear();
                        internationalInfo.getpHashMap().clear();
                        // NewAnalysisData returns a new model, so internationalInfo is a different
                        // object after this line.
                        internationalInfo = newAnalysisData.GetInternationalData(jsonObject);
                        internationalShow.setjHashMap(internationalInfo.getjHashMap());
                        internationalShow.setaHashMap(internationalInfo.getaHashMap());
                        internationalShow.setpHashMap(internationalInfo.getpHashMap());
                        internationalShow.setrHashMap(internationalInfo.getrHashMap());
                        // The show model shares the parsed maps and H list but keeps its own F
                        // list, which the handler refills from each filter result.
                        internationalShow.setHList(internationalInfo.getHList());
                        //筛选全部条件
                        new TaskThread().start();
                    }else {
                        hideProgressDialog();
                        listView.setVisibility(View.GONE);
                        backgroundView.addBackground("2", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgressDialog();
                    listView.setVisibility(View.GONE);
                    backgroundView.addBackground("2", true);
                }
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                listView.setVisibility(View.GONE);
                backgroundView.addBackground("2", true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 108 with result 102 carries a new departure date as JSON in the sendParam extra,
        // read from its beginDate field.
        if (requestCode == 108 && resultCode == 102 && data != null) {
            Bundle extra = data.getExtras();
            if (extra != null) {
                try {
                    JSONObject paramJson = new JSONObject(extra.getString("sendParam"));
                    String beginDate = paramJson.optString("beginDate");
                    // If getDifferTime gives a positive value for the new departure against the
                    // current return date, the return date is reset to one day after the departure
                    // using getAddDate. Otherwise the return date stays as it was.
                    int value = CommonMethod.getDifferTime(beginDate,userSelectModel.getReturnTime());
                    if (value > 0){
                        userSelectModel.setFromTime(beginDate);
                        startDate.setText(userSelectModel.getFromTime());
                        userSelectModel.setReturnTime(CommonMethod.getAddDate(beginDate,1));
                        returnDate.setText(userSelectModel.getReturnTime());
                    }else {
                        userSelectModel.setFromTime(beginDate);
                        startDate.setText(userSelectModel.getFromTime());
                    }
                    // The title is rebuilt because it shows the departure date. Request 109 below
                    // changes only the return date and leaves the title as it is.
                    String type = "";
                    if ("0".equals(userSelectModel.getTravelType())) {
                        type = "（因公）";
                    } else {
                        type = "（因私）";
                    }
                    //往返标题
                    String titleTime = CommonMethod.formatTime(userSelectModel.getFromTime()) +" "+ CommonMethod.getZhWeek(userSelectModel.getFromTime())+type;
                    titleView.addTitle2(userSelectModel.getFromCityName(), userSelectModel.getToCityName(), titleTime,"1",false);
                    // Either date change reruns the whole search. The filter run after parsing
                    // applies the criteria still held in the lists to the new result.
                    if (getInternet()) {
                        TimeStampTask();
                    }else {
                        backgroundView.addBackground("1",true);
                    }
                } catch (JSONException e) {
                    // A malformed sendParam is only logged, and the dates and the list stay
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }
        // Request 109 carries a new return date in the same sendParam form and replaces only the
        // return date.
        if (requestCode == 109 && resultCode == 102 && data != null) {
            Bundle extra = data.getExtras();
            if (extra != null) {
                try {
                    JSONObject paramJson = new JSONObject(extra.getString("sendParam"));
                    String beginDate = paramJson.optString("beginDate");
                    userSelectModel.setReturnTime(beginDate);
                    returnDate.setText(userSelectModel.getReturnTime());
                    if (getInternet()) {
                        TimeStampTask();
                    }else {
                        backgroundView.addBackground("1",true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Gathers the selected row and the shared maps into one result model for the cabin list
        // screen.
        InternationalResultModel internationalResultModel = new InternationalResultModel();
        internationalResultModel.setaHashMap(internationalInfo.getaHashMap());
        internationalResultModel.setpHashMap(internationalInfo.getpHashMap());
        internationalResultModel.setrHashMap(internationalInfo.getrHashMap());
        internationalResultModel.setjHashMap(internationalInfo.getjHashMap());
        // position indexes internationalShow's F list, the list last handed to the adapter, so it
        // follows the current filter and sort.
        internationalResultModel.setfModels(internationalShow.getFList().get(position));
        try{
            // The cabin name is the flight code of the first sH entry of the H entry whose flag
            // code matches the row. With several matches the last one wins, and any exception
            // leaves it unset.
            for (int i = 0; i < internationalShow.getHList().size(); i++) {
                if (internationalShow.getFList().get(position).getfFlagCode().equals(internationalShow.getHList().get(i).gethFlagCode())) {
                    internationalResultModel.setCabinName(internationalShow.getHList().get(i).getsHModels().get(0).getFlightCode());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both models are passed to the next screen as Serializable extras.
        Intent newReturnIntent = new Intent(InternationalNewReturnListActivity.this, InternationalNewSpaceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userSelectModel", userSelectModel);
        bundle.putSerializable("internationalResultModel", internationalResultModel);
        Log.e("当前位置为===>",internationalResultModel.getfModels().getfFlagCode());
        newReturnIntent.putExtras(bundle);
        startActivity(newReturnIntent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference for every following move until the next down.
                mFirstY = (int)event.getY();
                System.out.println("ACTION_DOWN--"+mFirstY);
                break;
            case MotionEvent.ACTION_UP:
                Log.d("xinwa","Action_up");
                break;

            case MotionEvent.ACTION_MOVE:
                mCurrentY = (int)event.getY();
                System.out.println("ACTION_MOVE--" + mCurrentY);
                // A move past mTouchSlop downward (Y larger than at the down event) shows the bar,
                // and a move upward hides it. For example, down at 300 and a move to 340 gives
                // direction 1. mShow makes each change of state animate only once.
                if(mCurrentY > mFirstY){
                    if((mCurrentY - mFirstY > mTouchSlop)){
                        direction = 1;
                        if (!mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }

                }else{
                    if((mFirstY - mCurrentY > mTouchSlop)){
                        direction = 0;
                        if(mShow){
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }

                }

                break;
        }
        // Returning false leaves the event to the ListView, so scrolling and row clicks still
        // work.
        return false;
    }
    private void animToolBar(int direction) {
        // Cancelling a running animation lets a reversed swipe start from the bar's current
        // translation instead of jumping.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        // Direction 0 slides the bar down by its own height, out of view. Any other value brings
        // it back to translation 0.
        if (direction == 0) {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom
                    .getTranslationY(), bottom.getHeight());
        } else {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom
                    .getTranslationY(), 0);
        }
        // Each slide lasts 500 ms and uses a linear interpolator.
        mAnimator.setDuration(500);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.interpolator.linear));
    }

    //价格从低到高排序
    private void PriceAsc(){
        // Records the direction so the handler re-applies ascending order after the next filter
        // run.
        priceCondition = "ASC";
        // Bubble sort of internationalShow's F list in place. It makes n-1 passes, each comparing
        // neighbours and swapping them when the left one should come later.
        int totalNum = internationalShow.getFList().size();
        for (int c = 0; c < totalNum - 1; c++)
        {
            for(int d = 0; d < totalNum - c - 1; d++)//减c表示到最后不用比较
            {
                FModels fModels1 = internationalShow.getFList().get(d);
                FModels fModels2 = internationalShow.getFList().get(d+1);
                // A row's price is the total_price of the first h flight of the first sH entry of
                // the H entry whose flag code matches. A row with no match or an unparsable price
                // counts as 0.0, and a parse failure on the first row leaves the second at 0.0 as
                // well.
                double firstP = 0.0,secondP = 0.0;
                try {
                    for (int i = 0; i < internationalShow.getHList().size(); i++) {
                        if (fModels1.getfFlagCode().equals(internationalShow.getHList().get(i).gethFlagCode())) {
                            firstP = Double.valueOf(internationalShow.getHList().get(i).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                        }
                    }
                    for (int j = 0; j < internationalShow.getHList().size(); j++) {
                        if (fModels2.getfFlagCode().equals(internationalShow.getHList().get(j).gethFlagCode())) {
                            secondP = Double.valueOf(internationalShow.getHList().get(j).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                        }
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                //比较出发时间
                SFModels sFModels1 = new SFModels();
                SFModels sFModels2 = new SFModels();
                // The tie-break time comes from the row's S1 segment (the last one if there are
                // several), using its first flight's departure time.
                for (int k = 0; k < fModels1.getsFModels().size(); k++) {
                    if ("S1".equals(fModels1.getsFModels().get(k).getFlightCode())) {
                        sFModels1 = fModels1.getsFModels().get(k);
                    }
                }
                for (int m = 0; m < fModels2.getsFModels().size(); m++) {
                    if ("S1".equals(fModels2.getsFModels().get(m).getFlightCode())) {
                        sFModels2 = fModels2.getsFModels().get(m);
                    }
                }
                String firStr = sFModels1.getsFlightModel().get(0).getDepTime();
                String secStr = sFModels2.getsFlightModel().get(0).getDepTime();
                // Removing the colon turns 08:15 into 815, so times compare as numbers. An
                // unparsable time becomes 0.0 and sorts first.
                String firstStart = firStr.replace(":","");
                String secondStart = secStr.replace(":","");
                double firstSt = 0.0,secondSt = 0.0;
                try {
                    firstSt = Double.parseDouble(firstStart);
                }catch (Exception e){}
                try {
                    secondSt = Double.parseDouble(secondStart);
                }catch (Exception e){}
                // Equal prices are ordered by earlier outbound departure; otherwise the cheaper
                // row moves left. For example, neighbours priced 1200 and 980 are swapped.
                if (firstP == secondP){
                    if (firstSt > secondSt){
                        internationalShow.getFList().set(d,fModels2);
                        internationalShow.getFList().set(d + 1,fModels1);
                    }
                }else {
                    if (firstP > secondP){
                        internationalShow.getFList().set(d,fModels2);
                        internationalShow.getFList().set(d + 1,fModels1);
                    }
                }
            }
        }
    }

    //价格由高到低排序
    private void PriceDesc(){
        // Same bubble sort as PriceAsc with the price test reversed. Ties still put the earlier
        // departure first, so the time order does not flip.
        priceCondition = "DESC";
        int totalNum = internationalShow.getFList().size();
        for (int c = 0; c < totalNum - 1; c++)
        {
            for(int d = 0; d < totalNum - c - 1; d++)//减c表示到最后不用比较
            {
                FModels fModels1 = internationalShow.getFList().get(d);
                FModels fModels2 = internationalShow.getFList().get(d+1);
                double firstP = 0.0,secondP = 0.0;
                try {
                    for (int i = 0; i < internationalShow.getHList().size(); i++) {
                        if (fModels1.getfFlagCode().equals(internationalShow.getHList().get(i).gethFlagCode())) {
                            firstP = Double.valueOf(internationalShow.getHList().get(i).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                        }
                    }
                    for (int j = 0; j < internationalShow.getHList().size(); j++) {
                        if (fModels2.getfFlagCode().equals(internationalShow.getHList().get(j).gethFlagCode())) {
                            secondP = Double.valueOf(internationalShow.getHList().get(j).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                        }
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                //比较出发时间
                SFModels sFModels1 = new SFModels();
                SFModels sFModels2 = new SFModels();
                for (int k = 0; k < fModels1.getsFModels().size(); k++) {
                    if ("S1".equals(fModels1.getsFModels().get(k).getFlightCode())) {
                        sFModels1 = fModels1.getsFModels().get(k);
                    }
                }
                for (int m = 0; m < fModels2.getsFModels().size(); m++) {
                    if ("S1".equals(fModels2.getsFModels().get(m).getFlightCode())) {
                        sFModels2 = fModels2.getsFModels().get(m);
                    }
                }
                String firStr = sFModels1.getsFlightModel().get(0).getDepTime();
                String secStr = sFModels2.getsFlightModel().get(0).getDepTime();
                String firstStart = firStr.replace(":","");
                String secondStart = secStr.replace(":","");
                double firstSt = 0.0,secondSt = 0.0;
                try {
                    firstSt = Double.parseDouble(firstStart);
                }catch (Exception e){}
                try {
                    secondSt = Double.parseDouble(secondStart);
                }catch (Exception e){}
                // For example, neighbours priced 980 and 1200 are swapped so that 1200 comes
                // first, while at equal price 09:00 stays ahead of 14:30.
                if (firstP == secondP){
                    if (firstSt > secondSt){
                        internationalShow.getFList().set(d,fModels2);
                        internationalShow.getFList().set(d + 1,fModels1);
                    }
                }else {
                    if (firstP < secondP){
                        internationalShow.getFList().set(d,fModels2);
                        internationalShow.getFList().set(d + 1,fModels1);
                    }
                }
            }
        }
    }
    //筛选列表数据添加
    private LinkedHashMap<String,ArrayList<String>> ScreenListAdd(){
        // The base option lists are loaded by HMPublicMethod.getJosnByXml from
        // internationalBackList.json. Airline names from aHashMap and cabin types from rHashMap of
        // the latest parse are then appended to them.
        LinkedHashMap<String,ArrayList<String>> hashMap = HMPublicMethod.getJosnByXml(this, "internationalBackList.json");
        ArrayList<String> company = hashMap.get("航空公司");
        ArrayList<String> cabin = hashMap.get("舱位等级");
        HashMap<String, AModels> companyMap = internationalInfo.getaHashMap();
        HashMap<String, RModels> cabinMap = internationalInfo.getrHashMap();
        for(Object key:companyMap.keySet())
        {
            company.add(companyMap.get(key).getAirCompany());
        }
        for(Object key:cabinMap.keySet())
        {
            cabin.add(cabinMap.get(key).getCabinType());
        }
        // Sorting by length needs at least two entries, and entries of equal length keep their
        // insertion order.
        if (company.size() > 1){
            lengthSort(company);
        }
        if (cabin.size() > 1){
            lengthSort(cabin);
        }
        // Index 0 is then set to 不限, whatever sorted there, so the unrestricted choice heads both
        // lists.
        company.set(0,"不限");
        cabin.set(0,"不限");
        hashMap.put("航空公司",company);
        hashMap.put("舱位等级",cabin);
        return hashMap;
    }

    //集合按照长度排序
    private void lengthSort(ArrayList<String> list){
        // Stable bubble sort, shortest first. Swapping only when the left string is strictly
        // longer keeps equal lengths in order. For example, [AAAA, BB, CC] becomes [BB, CC, AAAA].
        int totalNum = list.size();
        for (int c = 0; c < totalNum - 1; c++)
        {
            for(int d = 0; d < totalNum - c - 1; d++) {

                String a = list.get(d);
                String b = list.get(d+1);
                if (a.length() > b.length()){
                    list.set(d,b);
                    list.set(d + 1,a);
                }
            }
        }
    }


    //首页筛选方法
    private int ScreenListMethod(){
        // Filters the full parsed F list through seven stages in a fixed order: fly mode, cabin,
        // outbound departure, return departure, outbound arrival, return arrival, airline. Each
        // stage reads the previous stage's output. An empty criterion list passes everything
        // through, and an empty input makes the method return 2 at once.
        List<FModels> totalList = internationalInfo.getFList();
        List<FModels> flyModeList1 = new ArrayList<>();
        List<FModels> cabinList1 = new ArrayList<>();
        List<FModels> startTimeList1 = new ArrayList<>();
        List<FModels> toTimeList1 = new ArrayList<>();
        List<FModels> returnStartTimeList2 = new ArrayList<>();
        List<FModels> returnToTimeList2 = new ArrayList<>();
        List<FModels> companyList3 = new ArrayList<>();

        //经停
        if (flyModeList.size() != 0 && totalList.size() != 0) {
            for (int i = 0; i < flyModeList.size(); i++) {
                switch (flyModeList.get(i)) {
                    case "不限":
                        for (FModels fModels : totalList) {
                            flyModeList1.add(fModels);
                        }
                        break;
                    // 仅直飞 keeps rows whose first sF entry's first flight has a transfer count of
                    // 0. Any option other than 不限 and 仅直飞 adds nothing.
                    case "仅直飞":
                        //仅直飞
                        for (int j = 0; j < totalList.size(); j++) {
                            if ("0".equals(totalList.get(j).getsFModels().get(0).getsFlightModel().get(0).getTransferNum())) {
                                flyModeList1.add(totalList.get(j));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (totalList.size() == 0){
                return BACKGROUNDNODATA;
            }
            for (FModels fModels : totalList) {
                flyModeList1.add(fModels);
            }
        }
        //舱位
        if (cabinList.size() != 0 && flyModeList1.size() != 0) {
            for (int i = 0; i < cabinList.size(); i++) {
                if ("不限".equals(cabinList.get(i))) {
                    for (FModels fModels : flyModeList1) {
                        cabinList1.add(fModels);
                    }
                } else {
                    for (int j = 0; j < flyModeList1.size(); j++) {
                        String fCode = flyModeList1.get(j).getsHFModels().get(0).getsHModels().get(0).getFlightCode();
                        String[] fcode1 = fCode.split("/");
                        for (int k = 0; k < fcode1.length; k++) {
                            String[] fcode2 = fcode1[k].split(",");
                            for (int m = 0; m < fcode2.length; m++) {
                                // After parsing, internationalShow's rHashMap is the same map as
                                // internationalInfo's.
                                if (internationalShow.getrHashMap().containsKey(fcode2[m])) {
                                    String cabinyType = internationalShow.getrHashMap().get(fcode2[m]).getCabinType();
                                    if (cabinList.get(i).equals(cabinyType)) {
                                        cabinList1.add(flyModeList1.get(j));
                                    }
                                }
                            }
                        }
                    }
                    /** 删除数组中重复元素 */
                    Set<String> set = new HashSet<>();
                    java.util.List<FModels> newList = new ArrayList<>();
                    for (FModels fl : cabinList1) {
                        if (set.add(fl.getfFlagCode())) {
                            newList.add(fl);
                        }
                    }
                    cabinList1.clear();
                    for (FModels fModels : newList) {
                        cabinList1.add(fModels);
                    }
                }
            }
        } else {
            if (flyModeList1.size() == 0){
                return BACKGROUNDNODATA;
            }
            for (FModels fModels : flyModeList1) {
                cabinList1.add(fModels);
            }
        }
        //起飞时间
        if (startTimeList.size() != 0 && cabinList1.size() != 0) {
            for (int i = 0; i < startTimeList.size(); i++) {
                switch (startTimeList.get(i)) {
                    case "00:00-06:00":
                        for (int j = 0; j < cabinList1.size(); j++) {
                            if ("S1".equals(cabinList1.get(j).getsFModels().get(0).getFlightCode())) {
                                String DepTime = cabinList1.get(j).getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                                // The time is compared as an hhmm integer, e.g. "05:30" becomes
                                // 530. Each range includes its start and excludes its end. A time
                                // that does not parse as an integer throws, and TaskThread catches
                                // it.
                                if ((Integer.valueOf(DepTime.replace(":", ""))) >= 0 && (Integer.valueOf(DepTime.replace(":", ""))) < 600) {
                                    startTimeList1.add(cabinList1.get(j));
                                }
                            }
                        }
                        break;
                    case "06:00-12:00":
                        for (int j = 0; j < cabinList1.size(); j++) {
                            if ("S1".equals(cabinList1.get(j).getsFModels().get(0).getFlightCode())) {
                                String DepTime = cabinList1.get(j).getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                                if ((600 <= Integer.valueOf(DepTime.replace(":", ""))) && (Integer.valueOf(DepTime.replace(":", ""))) < 1200) {
                                    startTimeList1.add(cabinList1.get(j));
                                }
                            }
                        }
                        break;
                    case "12:00-18:00":
                        for (int j = 0; j < cabinList1.size(); j++) {
                            if ("S1".equals(cabinList1.get(j).getsFModels().get(0).getFlightCode())) {
                                String DepTime = cabinList1.get(j).getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                                if ((1200 <= Integer.valueOf(DepTime.replace(":", ""))) && (Integer.valueOf(DepTime.replace(":", ""))) < 1800) {
                                    startTimeList1.add(cabinList1.get(j));
                                }
                            }
                        }
                        break;
                    case "18:00-24:00":
                        for (int j = 0; j < cabinList1.size(); j++) {
                            if ("S1".equals(cabinList1.get(j).getsFModels().get(0).getFlightCode())) {
                                String DepTime = cabinList1.get(j).getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                                if ((1800 <= Integer.valueOf(DepTime.replace(":", ""))) && (Integer.valueOf(DepTime.replace(":", ""))) < 2400) {
                                    startTimeList1.add(cabinList1.get(j));
                                }
                            }
                        }
                        break;
                    // 不限 and any unrecognised option land here and pass every row through.
                    default:
                        for (FModels fModels : cabinList1) {
                            startTimeList1.add(fModels);
                        }
                        break;
                }

            }
        } else {
            if (cabinList1.size() == 0){
                return BACKGROUNDNODATA;
            }
            for (FModels fModels : cabinList1) {
                startTimeList1.add(fModels);
            }
        }
        //返程起飞时间
        if (returnStartTimeList.size() != 0 && startTimeList1.size() != 0) {
            for (int i = 0; i < returnStartTimeList.size(); i++) {
                switch (returnStartTimeList.get(i)) {
                    case "00:00-06:00":
                        for (int j = 0; j < startTimeList1.size(); j++) {
                            FModels list = startTimeList1.get(j);
                            for (int m = 0; m < list.getsFModels().size(); m++) {
                                if ("S2".equals(list.getsFModels().get(m).getFlightCode())) {
                                    String DepTime = list.getsFModels().get(m).getsFlightModel().get(0).getDepTime();
                                    if ((Integer.valueOf(DepTime.replace(":", ""))) >= 0 && (Integer.valueOf(DepTime.replace(":", ""))) < 600) {
                                        returnStartTimeList2.add(list);
                                    }
                                }
                            }
                        }
                        break;
                    case "06:00-12:00":
                        for (int j = 0; j < startTimeList1.size(); j++) {
                            FModels list = startTimeList1.get(j);
                            for (int m = 0; m < list.getsFModels().size(); m++) {
                                if ("S2".equals(list.getsFModels().get(m).getFlightCode())) {
                                    String DepTime = list.getsFModels().get(m).getsFlightModel().get(0).getDepTime();
                                    if ((600 <= Integer.valueOf(DepTime.replace(":", ""))) && (Integer.valueOf(DepTime.replace(":", ""))) < 1200) {
                                        returnStartTimeList2.add(list);
                                    }
                                }
                            }
                        }
                        break;
                    case "12:00-18:00":
                        for (int j = 0; j < startTimeList1.size(); j++) {
                            FModels fModels = startTimeList1.get(j);
                            for (int m = 0; m < fModels.getsFModels().size(); m++) {
                                if ("S2".equals(fModels.getsFModels().get(m).getFlightCode())) {
                                    String DepTime = fModels.getsFModels().get(m).getsFlightModel().get(0).getDepTime();
                                    if ((1200 <= Integer.valueOf(DepTime.replace(":", ""))) && (Integer.valueOf(DepTime.replace(":", ""))) < 1800) {
                                        returnStartTimeList2.add(fModels);
                                    }
                                }
                            }
                        }
                        break;
                    case "18:00-24:00":
                        for (int j = 0; j < startTimeList1.size(); j++) {
                            FModels fModels = startTimeList1.get(j);
                            for (int m = 0; m < fModels.getsFModels().size(); m++) {
                                if ("S2".equals(fModels.getsFModels().get(m).getFlightCode())) {
                                    String DepTime = fModels.getsFModels().get(m).getsFlightModel().get(0).getDepTime();
                                    if ((1800 <= Integer.valueOf(DepTime.replace(":", ""))) && (Integer.valueOf(DepTime.replace(":", ""))) < 2400) {
                                        returnStartTimeList2.add(fModels);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        for (FModels fModels : startTimeList1) {
                            returnStartTimeList2.add(fModels);
                        }
                        break;
                }

            }
        } else {
            if (startTimeList1.size() == 0){
                return BACKGROUNDNODATA;
            }
            for (FModels fModels : startTimeList1) {
                returnStartTimeList2.add(fModels);
            }
        }
        //到达时间
        if (toTimeList.size() != 0 && returnStartTimeList2.size() != 0) {
            for (int i = 0; i < toTimeList.size(); i++) {
                switch (toTimeList.get(i)) {
                    case "00:00-06:00":
                        for (int j = 0; j < returnStartTimeList2.size(); j++) {
                            if ("S1".equals(returnStartTimeList2.get(j).getsFModels().get(0).getFlightCode())) {
                                String DepTime = returnStartTimeList2.get(j).getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                                if ((Integer.valueOf(DepTime.replace(":", ""))) >= 0 && (Integer.valueOf(DepTime.replace(":", ""))) < 600) {
                                    toTimeList1.add(returnStartTimeList2.get(j));
                                }
                            }
                        }
                        break;
                    case "06:00-12:00":
                        for (int j = 0; j < returnStartTimeList2.size(); j++) {
                            if ("S1".equals(returnStartTimeList2.get(j).getsFModels().get(0).getFlightCode())) {
                                String DepTime = returnStartTimeList2.get(j).getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                                if ((600 <= Integer.valueOf(DepTime.replace(":", ""))) && (Integer.valueOf(DepTime.replace(":", ""))) < 1200) {
                                    toTimeList1.add(returnStartTimeList2.get(j));
                                }
                            }
                        }
                        break;
                    case "12:00-18:00":
                        for (int j = 0; j < returnStartTimeList2.size(); j++) {
                            if ("S1".equals(returnStartTimeList2.get(j).getsFModels().get(0).getFlightCode())) {
                                String DepTime = returnStartTimeList2.get(j).getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                                if ((1200 <= Integer.valueOf(DepTime.replace(":", ""))) && (Integer.valueOf(DepTime.replace(":", ""))) < 1800) {
                                    toTimeList1.add(returnStartTimeList2.get(j));
                                }
                            }
                        }
                        break;
                    case "18:00-24:00":
                        for (int j = 0; j < returnStartTimeList2.size(); j++) {
                            if ("S1".equals(returnStartTimeList2.get(j).getsFModels().get(0).getFlightCode())) {
                                String DepTime = returnStartTimeList2.get(j).getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                                if ((1800 <= Integer.valueOf(DepTime.replace(":", ""))) && (Integer.valueOf(DepTime.replace(":", ""))) < 2400) {
                                    toTimeList1.add(returnStartTimeList2.get(j));
                                }
                            }
                        }
                        break;
                    default:
                        for (FModels fModels : returnStartTimeList2) {
                            toTimeList1.add(fModels);
                        }
                        break;
                }

            }
        } else {
            if (returnStartTimeList2.size() == 0){
                return BACKGROUNDNODATA;
            }
            for (FModels fModels : returnStartTimeList2) {
                toTimeList1.add(fModels);
            }
        }
        //返程到达时间
        if (returnToTimeList.size() != 0 && toTimeList1.size() != 0) {
            for (int i = 0; i < returnToTimeList.size(); i++) {
                switch (returnToTimeList.get(i)) {
                    case "00:00-06:00":
                        for (int j = 0; j < toTimeList1.size(); j++) {
                            FModels list = toTimeList1.get(j);
                            for (int m = 0; m < list.getsFModels().size(); m++) {
                                if ("S2".equals(list.getsFModels().get(m).getFlightCode())) {
                                    String arrTime = list.getsFModels().get(m).getsFlightModel().get(0).getArrTime();
                                    if ((Integer.valueOf(arrTime.replace(":", ""))) >= 0 && (Integer.valueOf(arrTime.replace(":", ""))) < 600) {
                                        returnToTimeList2.add(list);
                                    }
                                }
                            }
                        }
                        break;
                    case "06:00-12:00":
                        for (int j = 0; j < toTimeList1.size(); j++) {
                            FModels fModels = toTimeList1.get(j);
                            for (int m = 0; m < fModels.getsFModels().size(); m++) {
                                if ("S2".equals(fModels.getsFModels().get(m).getFlightCode())) {
                                    String arrTime = fModels.getsFModels().get(m).getsFlightModel().get(0).getArrTime();
                                    if ((600 <= Integer.valueOf(arrTime.replace(":", ""))) && (Integer.valueOf(arrTime.replace(":", ""))) < 1200) {
                                        returnToTimeList2.add(fModels);
                                    }
                                }
                            }
                        }
                        break;
                    case "12:00-18:00":
                        for (int j = 0; j < toTimeList1.size(); j++) {
                            FModels fModels = toTimeList1.get(j);
                            for (int m = 0; m < fModels.getsFModels().size(); m++) {
                                if ("S2".equals(fModels.getsFModels().get(m).getFlightCode())) {
                                    String arrTim = fModels.getsFModels().get(m).getsFlightModel().get(0).getArrTime();
                                    if ((1200 <= Integer.valueOf(arrTim.replace(":", ""))) && (Integer.valueOf(arrTim.replace(":", ""))) < 1800) {
                                        returnToTimeList2.add(fModels);
                                    }
                                }
                            }
                        }
                        break;
                    case "18:00-24:00":
                        for (int j = 0; j < toTimeList1.size(); j++) {
                            FModels fModels = toTimeList1.get(j);
                            for (int m = 0; m < fModels.getsFModels().size(); m++) {
                                if ("S2".equals(fModels.getsFModels().get(m).getFlightCode())) {
                                    String arrTime = fModels.getsFModels().get(m).getsFlightModel().get(0).getArrTime();
                                    if ((1800 <= Integer.valueOf(arrTime.replace(":", ""))) && (Integer.valueOf(arrTime.replace(":", ""))) < 2400) {
                                        returnToTimeList2.add(toTimeList1.get(j));
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        for (FModels fModels : toTimeList1) {
                            returnToTimeList2.add(fModels);
                        }
                        break;
                }
            }
        } else {
            if (toTimeList1.size() == 0){
                return BACKGROUNDNODATA;
            }
            for (FModels fModels : toTimeList1) {
                returnToTimeList2.add(fModels);
            }
        }
        //航空公司
        if (companyList.size() != 0 && returnToTimeList2.size() != 0) {
            for (int i = 0; i < companyList.size(); i++) {
                if (!"不限".equals(companyList.get(i))) {
                    //读取航空公司英文简写对应的中文
                    try {
                        for (int j = 0; j < returnToTimeList2.size(); j++) {
                            FModels fModels = returnToTimeList2.get(j);
                            String newAir = fModels.getsFModels().get(0).getS1FlightModle().get(0).getNewAirCompany();
                            if (companyList.get(i).equals(newAir)) {
                                companyList3.add(fModels);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    for (FModels fModels : returnToTimeList2) {
                        companyList3.add(fModels);
                    }

                }
            }
        } else {
            if (returnToTimeList2.size() == 0){
                return BACKGROUNDNODATA;
            }
            for (FModels fModels : returnToTimeList2) {
                companyList3.add(fModels);
            }
        }
        // A stage can pass an empty list forward, for example when no row falls in the chosen
        // range. This check catches an empty output from the last stage.
        if (companyList3.size() == 0){
            return BACKGROUNDNODATA;
        }
        // Results are appended into this run's result list.
        for (FModels fModels : companyList3) {
            filteredList.add(fModels);
        }
        return BACKGROUNDDATA;
    }

    @Override
    public void shareBack() {
        // The explanation pop-up is built on first use and reused afterwards.
        if (sharePopWindow == null){
            sharePopWindow = new ShareShowPopWindow(InternationalNewReturnListActivity.this,"什么是共享航班","","共享航班是指2个或2个以上航空公司联合销售同一趟航班的机票，在机票列表页，系统会为共享航班标注标签以示其为共享航班，该航班实际承运的为另一家航空公司。");
        }
        sharePopWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //保存金额及信息
    private void saveMinPrice() {
        // Records the first row of internationalInfo's F list, in parsed order rather than the
        // sorted order shown, as a browsing-history entry. Nothing is sent when the parse produced
        // no rows.
        if (internationalInfo.getFList().size() > 0) {
            // The user code comes from the keys preferences and is empty if absent.
            SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
            String userYun = preferences.getString("user_code", "");
            SFModels sFModels1 = new SFModels();
            // The last S1 entry found is used. The request goes ahead only if both of its flight
            // lists are non-null.
            for (int i = 0; i < internationalInfo.getFList().get(0).getsFModels().size(); i++) {
                SFModels sf = internationalInfo.getFList().get(0).getsFModels().get(i);
                if ("S1".equals(sf.getFlightCode())) {
                    sFModels1 = internationalInfo.getFList().get(0).getsFModels().get(i);
                }
            }
            if (sFModels1.getS1FlightModle() != null && sFModels1.getsFlightModel() != null) {
                SFlightModle sFlightModle1 = sFModels1.getsFlightModel().get(0);
                S1FlightModle s1FlightModle = sFModels1.getS1FlightModle().get(0);
                HModels hModels = new HModels();
                // The matching H entry supplies the cabin and the price, and both legs below carry
                // the same values from it.
                for (int i = 0; i < internationalInfo.getHList().size(); i++) {
                    if (internationalInfo.getFList().get(0).getfFlagCode().equals(internationalInfo.getHList().get(i).gethFlagCode())) {
                        hModels = internationalInfo.getHList().get(i);
                    }
                }
                JSONArray FlightRoute = new JSONArray();
                JSONObject FlightRoute1 = new JSONObject();
                JSONObject FlightRoute2 = new JSONObject();
                try {
                    // The outbound leg runs from the search origin to the destination. week and
                    // week_en come from DateTransformation of the departure and arrival dates.
                    FlightRoute1.put("hid","null");
                    FlightRoute1.put("depcity",userSelectModel.getFromCityCode());
                    FlightRoute1.put("depcity_name",userSelectModel.getFromCityName());
                    FlightRoute1.put("arrcity",userSelectModel.getToCityCode());
                    FlightRoute1.put("arrcity_name",userSelectModel.getToCityName());
                    FlightRoute1.put("carrier",s1FlightModle.getNewAirline());
                    FlightRoute1.put("flight_no",s1FlightModle.getFlightNumString());
                    FlightRoute1.put("flight_date",sFlightModle1.getDepDate());
                    FlightRoute1.put("week",CommonMethod.DateTransformation(sFlightModle1.getDepDate()));
                    FlightRoute1.put("week_en",CommonMethod.DateTransformation(sFlightModle1.getArrDate()));
                    FlightRoute1.put("cabin",hModels.getsHModels().get(0).getFlightCode());
                    FlightRoute1.put("price",hModels.getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                    FlightRoute.put(FlightRoute1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The return leg swaps the cities. It is added only when an S2 entry with both
                // flight lists is present.
                SFModels sFModels2 = new SFModels();
                for (int i = 0; i < internationalInfo.getFList().get(0).getsFModels().size(); i++) {
                    if ("S2".equals(internationalInfo.getFList().get(0).getsFModels().get(i).getFlightCode())){
                        sFModels2 = internationalInfo.getFList().get(0).getsFModels().get(i);
                    }
                }
                if (sFModels2.getS1FlightModle() != null && sFModels2.getsFlightModel() != null) {
                    try {
                        FlightRoute2.put("hid", "null");
                        FlightRoute2.put("depcity", userSelectModel.getToCityCode());
                        FlightRoute2.put("depcity_name", userSelectModel.getToCityName());
                        FlightRoute2.put("arrcity", userSelectModel.getFromCityCode());
                        FlightRoute2.put("arrcity_name", userSelectModel.getFromCityName());
                        FlightRoute2.put("carrier", sFModels2.getS1FlightModle().get(0).getNewAirline());
                        FlightRoute2.put("flight_no", sFModels2.getS1FlightModle().get(0).getFlightNumString());
                        FlightRoute2.put("flight_date", sFModels2.getsFlightModel().get(0).getDepDate());
                        FlightRoute2.put("week", CommonMethod.DateTransformation(sFModels2.getsFlightModel().get(0).getDepDate()));
                        FlightRoute2.put("week_en", CommonMethod.DateTransformation(sFModels2.getsFlightModel().get(0).getArrDate()));
                        FlightRoute2.put("cabin", hModels.getsHModels().get(0).getFlightCode());
                        FlightRoute2.put("price", hModels.getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                        FlightRoute.put(FlightRoute2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sent as a GET with search_type RT and travel_type I. The route array is
                // serialised to a string and the map is rekeyed under planeInsetModel.
                HashMap<String,Object> param= new HashMap<>();
                param.put("search_type","RT");
                param.put("FlightRoute",FlightRoute.toString());
                param.put("user",userYun);
                param.put("travel_type","I");
                HashMap<String, Object> param1 = CommonMethod.getNewKeyByHashMap(param, "planeInsetModel");
                HttpUtil.sendGetRequest(this, NewURL_RequestCode.PLANE_HISTORY + "TicketHistory/AddHistoryInfo?", param1, new HttpUtil.HttpBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String text) {
                        try {
                            // Only a Message of 保存成功 is logged; other replies and failures are
                            // ignored.
                            if (new JSONObject(text.toString()).optString("Message").equals("保存成功")){
                                Log.e("添加单程最低价机票浏览成功","添加单程最低价浏览成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
            }
        }
    }

    /**
     * Runs one filter pass off the main thread and posts the message code with the result list to
     * the handler.
     */
    class TaskThread extends Thread{
        @Override
        public void run() {
            int msg = BACKGROUNDDATA;
            List<FModels> result;
            // Holding filterLock keeps two runs from replacing or appending to filteredList at the
            // same time. Each run keeps its own list in result, so a later run cannot change what
            // an earlier one posts.
            synchronized (filterLock) {
                // A fresh result list is used for each run because ScreenListMethod only
                // appends. If the filter throws, the result stays empty, yet msg is still 0, so
                // the list view is shown with no rows.
                filteredList = new ArrayList<>();
                try {//筛选
                    // When firstFlag is set, this pass is skipped and the flag cleared, so the
                    // handler gets code 0 with an empty list.
                    if (firstFlag) {
                        firstFlag = false;
                    }else {
                        msg = ScreenListMethod();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = filteredList;
            }
            // obtainMessage sets what to the code and obj to the list, and handleMessage switches
            // on both.
            handler.obtainMessage(msg, result).sendToTarget();
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity, the main thread, where the views can be updated.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0://背景为数据
                    // Case 0 replaces the shown F list contents with the filter result and
                    // re-sorts it in the remembered direction. As in onClick, selected means
                    // ascending.
                    internationalShow.getFList().clear();
                    internationalShow.getFList().addAll((List<FModels>) msg.obj);
                    if ("ASC".equals(priceCondition)){
                        btn_price.setSelected(true);
                        PriceAsc();
                    }else {
                        btn_price.setSelected(false);
                        PriceDesc();
                    }
                    btn_price.setImageResource(R.drawable.hm_new_price_plane_selector);
                    // After the list is shown, the history entry is saved on every successful
                    // filter run, and the progress is hidden last.
                    backgroundView.addBackground("", false);
                    listView.setVisibility(View.VISIBLE);
                    returnAdapter.setList(internationalShow);
                    saveMinPrice();
                    hideProgressDialog();
                    break;
                case 2:
                    // Case 2 empties the shown list and hides the list view behind the no-data
                    // background; the adapter is not refreshed here.
                    internationalShow.getFList().clear();
                    backgroundView.addBackground("2",true);//背景无数据
                    listView.setVisibility(View.GONE);
                    hideProgressDialog();
                    break;
            }
        }
    };
}
