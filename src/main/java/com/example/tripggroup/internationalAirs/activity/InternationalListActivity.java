/*
 * Shows one-way international flight results for the date in a UserSelectModel, with a date strip,
 * a filter popup, a time-sort popup and a price toggle. Each date change calls TimeStampTask,
 * whose request parses the reply into internationalInfo and copies its lookup maps and H list into
 * internationalShow. ScreenListTask then rebuilds internationalShow's F list off the UI thread
 * through five filter stages. When it finishes, it re-applies the last sort and hands
 * internationalShow to the adapter. Filter lists, sort direction and time choice live in fields,
 * so every refetch reuses them. A tapped row is passed on to InternationalSpaceListActivity.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.approval.common.BasePopWindow;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.internationalAirs.adapter.InternationalListAdapter;
import com.example.tripggroup.internationalAirs.data.AnalysisData;
import com.example.tripggroup.internationalAirs.data.SaveData;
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
import com.example.tripggroup.internationalAirs.view.ShareShowPopWindow;
import com.example.tripggroup.internationalAirs.view.TimePopWindow;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own touch, row-click, share-tag and time-sort listener, so each callback below reads
 * and writes the same fields rather than state held in separate listener objects.
 */
public class InternationalListActivity extends InternationalBaseActivity implements View.OnTouchListener, InternationalListAdapter.ShareBackListener,AdapterView.OnItemClickListener,TimePopWindow.ConditionListener{
    private LinearLayout bottom,calendar_parent;
    private HorizontalScrollView scrollview;
    private LayoutInflater inflater;
    private InternationalListAdapter internationalAdapter;
    private ListView listView;
    private ShareShowPopWindow sharePopWindow;
    private TimePopWindow timePopWindow;
    private Button calendarBtn,lastSelectedButton;
    private ImageView btn_screen,btn_time,btn_price;
    /**
     * Raw parse result of the last successful request. It is replaced on each reply and is the
     * source every filter run starts from, so refiltering never needs the network.
     */
    private InternationalListModel internationalInfo = new InternationalListModel();
    /**
     * What the list shows. It carries the lookup maps and H list taken from internationalInfo,
     * while its F list holds only the entries that passed the filters, reordered in place by the
     * sort methods. Row positions in the adapter index into this F list.
     */
    private InternationalListModel internationalShow = new InternationalListModel();
    /**
     * Horizontal pixel offset of the selected date cell; the layout listener in initCalendar
     * applies it once the strip has been measured.
     */
    private int scrollTo = 0;
    private int direction = -1; // -1默认状态 0向上滑动 1向下滑动
    private boolean mShow = true; // mShow=true 状态表示为显示  mShow=false为隐藏
    /**
     * Held so that a new slide can cancel one still running, letting the bar reverse direction
     * mid-animation.
     */
    private ObjectAnimator mAnimator;
    private int mFirstY;
    private int mCurrentY;
    /**
     * Minimum vertical travel in pixels from the ACTION_DOWN point before a move counts as a swipe
     * that shows or hides the bottom bar.
     */
    private int mTouchSlop;
    private UserSelectModel userSelectModel = new UserSelectModel();
    /**
     * Time-sort choice from TimePopWindow, 0 to 5 as mapped in TimeScreen; kept so that a refilter
     * reapplies the same order.
     */
    private int conditionPosition = 0;
    /**
     * Direction of the last price sort, "ASC" or "DESC", written by PriceAsc and PriceDesc. The
     * price button toggle reads it, and so does the code after each filter run.
     */
    private String priceCondition = "ASC";
    /**
     * Result codes of ScreenListMethod that onPostExecute switches on: 0 means rows were produced,
     * 2 means nothing passed.
     */
    private int BACKGROUNDDATA = 0;
    private int BACKGROUNDNODATA = 2;
    /**
     * Which sort family was applied last, "Price" or "Time" (TimeScreen sets "Time");
     * ScreenListTask uses it to restore that order after every filter run. It starts as "Price"
     * with priceCondition "ASC", so the first result is sorted by price, lowest first.
     */
    private String coexistenceNum = "Price";

    /**
     * Inflates the result layout, sets it as the content view and returns the root view to the
     * base class.
     */
    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View rootView = getLayoutInflater().inflate(R.layout.activity_new_international, null);
        setContentView(rootView);
        return rootView;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listView);
        calendar_parent = (LinearLayout) findViewById(R.id.calendar_parent);
        calendarBtn = (Button) findViewById(R.id.calendarBtn);
        scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
        // bottom is looked up with an id from the com.daimajia.swipe library's R rather than the
        // app's own R; it is the bar that animToolBar slides.
        bottom = (LinearLayout) findViewById(com.daimajia.swipe.R.id.bottom);
        btn_screen = (ImageView) findViewById(R.id.btn_screen);
        btn_time = (ImageView) findViewById(R.id.btn_time);
        btn_price = (ImageView) findViewById(R.id.btn_price);
    }

    @Override
    public void initData() {
        // Everything below needs a UserSelectModel under the "userSelectModel" extra. Without it
        // the adapter, inflater and date strip are never created. setListener, which registers the
        // share listener on the adapter, depends on this branch having run.
        Bundle mBundle=getIntent().getExtras();
        if(mBundle != null && mBundle.getSerializable("userSelectModel")!=null){
            userSelectModel = (UserSelectModel) mBundle.getSerializable("userSelectModel");
            String selectMode = "";
            // Travel type "0" adds the （因公） suffix to the subtitle and any other value adds （因私）;
            // titleSetUp repeats the same rule when the date changes.
            if("0".equals(userSelectModel.getTravelType())){
                selectMode = "（因公）";
            }else {
                selectMode = "（因私）";
            }

            titleView.addTitle2(userSelectModel.getFromCityName(),
                    userSelectModel.getToCityName(),
                    CommonMethod.formatTime(userSelectModel.getFromTime()) + " " +
                      CommonMethod.getZhWeek(userSelectModel.getFromTime()) + selectMode,"0",false);

            // The inflater must be set before initCalendar, which inflates every date cell with
            // it.
            internationalAdapter = new InternationalListAdapter(this);
            listView.setAdapter(internationalAdapter);
            inflater = LayoutInflater.from(this);

            // With no departure time stored, the strip is built from the current date instead.
            if(userSelectModel.getFromTime() != null){
                initCalendar(userSelectModel.getFromTime());
            }else{
                initCalendar(CommonMethod.getCurrentDate());
            }
        }
    }

    @Override
    public void setListener() {
        // calendarBtn and the three sort and filter images all route to onClick below; the list's
        // touch listener only drives the bottom-bar animation.
        calendarBtn.setOnClickListener(this);
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        internationalAdapter.setShareBackListener(this);
        btn_screen.setOnClickListener(this);
        btn_time.setOnClickListener(this);
        btn_price.setOnClickListener(this);

        // First load: with a connection the search starts; without one the "1" background is shown
        // and nothing is requested until a date cell is tapped or a calendar result returns.
        if(getInternet()){
            TimeStampTask();
        }else{
            backgroundView.addBackground("1",true);
        }
    }

    @Override
    public void onLeft() {
        super.onLeft();
        finish();
    }

    @Override
    public void onRight() {
        super.onRight();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.calendarBtn:
                // The H5 calendar opens on the selected departure date, or on the current date
                // when none is set.
                String fillTime = userSelectModel.getFromTime();
                if(fillTime == null){
                    fillTime = CommonMethod.getCurrentDate();
                }
                new IntentH5ByWebView().IntentPlaneOneWay(InternationalListActivity.this,fillTime,"","go","");
                break;
            case R.id.btn_screen:
                // The filter map is rebuilt each time the popup opens, from the bundled JSON plus
                // the airlines and cabin types of the current result, so its options follow the
                // latest search.
                mainHashMap = ScreenListAdd();
                // The saved left index, selected indexes and selected button views are passed back
                // in, so the popup reopens with the previous choices still marked.
                popWindow = new BasePopWindow(this,
                        realLeftIndexMain,
                        mainHashMap,
                        defaultSelectedIndex,
                        defaultAddButtonHashMap,
                        -1,
                        null,new BasePopWindow.callAction(){

                    @Override
                    public void doResult(BasePopWindow.EnumAction action,
                                         int defaultLeftPosition,
                                         HashMap<Integer, ArrayList<Integer>> defaultContentItemPosition,
                                         HashMap<Integer, ArrayList<String>> defaultAddContentItemPosition,
                                         HashMap<Integer, ArrayList<View>> selectView,
                                         String custom) {
                        // Keeps the popup's returned state for the next opening;
                        // defaltContenHashMap holds the selected option texts per category key.
                        realLeftIndexMain = defaultLeftPosition;
                        defaultAddButtonHashMap = selectView;  // 保存选中效果视图记录
                        defaultSelectedIndex = defaultContentItemPosition;
                        defaltContenHashMap = defaultAddContentItemPosition;

                        // All five lists are emptied first, so a category with no entry in the
                        // returned map ends up unrestricted instead of keeping its old choices.
                        flyModeList.clear();
                        cabinList.clear();
                        startTimeList.clear();
                        toTimeList.clear();
                        companyList.clear();

                        // Keys 0 to 4 map to the five filter lists in the order ScreenListMethod
                        // applies them, and any other key is ignored. Each field then refers to
                        // the list stored inside the returned map.
                        for(Map.Entry<Integer, ArrayList<String>> entry : defaltContenHashMap.entrySet()){
                            switch(entry.getKey()){
                                case 0:   // 直飞/中转
                                    flyModeList = defaltContenHashMap.get(entry.getKey());
                                    break;
                                case 1:   // 舱位
                                    cabinList = defaltContenHashMap.get(entry.getKey());
                                    break;
                                case 2:   // 起飞时间
                                    startTimeList = defaltContenHashMap.get(entry.getKey());
                                    break;
                                case 3:   // 到达时间
                                    toTimeList = defaltContenHashMap.get(entry.getKey());
                                    break;
                                case 4:   // 航空公司
                                    companyList = defaltContenHashMap.get(entry.getKey());
                                    break;
                            }
                        }

                        popWindow.dismiss();
                        // ShowScreen switches the filter icon to its active form if any list now
                        // starts with something other than 不限.
                        ShowScreen();
                        // ScreenListMethod only appends to the shown F list, so it is cleared
                        // before the task runs. The refilter starts from internationalInfo and
                        // sends no request; onPostExecute hides the progress dialog shown here.
                        internationalShow.getFList().clear();
                        ProgressHelper.show(InternationalListActivity.this);
                        new ScreenListTask().execute();
                    }
                });
                popWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_time:
                btn_price.setImageResource(R.drawable.un_inter_price);
                // The time popup is created once with SaveData.timeData and reused, and its choice
                // arrives in setConditionListener. Opening it resets the price icon to its
                // unselected image, because a time choice replaces the price order.
                if (timePopWindow == null) {
                    timePopWindow = new TimePopWindow(this, SaveData.timeData);
                    timePopWindow.setConditionListener(this);
                }
                timePopWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_price:
                // The price button toggles the direction: ascending becomes descending and
                // descending becomes ascending. The Price*() methods record the new direction in
                // priceCondition. Choosing a price sort sets coexistenceNum to "Price".
                coexistenceNum = "Price";
                if("ASC".equals(priceCondition)){
                    btn_price.setSelected(false);
                    PriceDesc();
                }else{
                    PriceAsc();
                    btn_price.setSelected(true);
                }
                btn_price.setImageResource(R.drawable.hm_new_price_plane_selector);
                btn_time.setImageResource(R.drawable.un_inter_time);
                // The adapter receives internationalShow after the in-place sort, so the new order
                // is what gets displayed.
                internationalAdapter.setList(internationalShow);
                break;
        }
    }

    /**
     * Rebuilds the title after fromTime changes: from and to city names, then the formatted date,
     * its weekday and the travel-type suffix.
     */
    private void titleSetUp(){
        String selectMode = "";
        if("0".equals(userSelectModel.getTravelType())){
            selectMode = "（因公）";
        }else {
            selectMode = "（因私）";
        }
        /** HeadTitle 回来后重新设值*/
        titleView.addTitle2(userSelectModel.getFromCityName(),
                userSelectModel.getToCityName(),
                CommonMethod.formatTime(userSelectModel.getFromTime()) + " " +
                        CommonMethod.getZhWeek(userSelectModel.getFromTime()) + selectMode,"0",false);
    }

    /**
     * Selected option texts for the five filter categories, filled from the popup result. An empty
     * list leaves its category unrestricted in ScreenListMethod, and so does a selection of 不限.
     */
    private ArrayList<String> flyModeList = new ArrayList<>();
    private ArrayList<String> cabinList = new ArrayList<>();
    private ArrayList<String> startTimeList = new ArrayList<>();
    private ArrayList<String> toTimeList = new ArrayList<>();
    private ArrayList<String> companyList = new ArrayList<>();

    /**
     * Chooses the filter icon. A category counts as unrestricted when its list is null, empty or
     * starts with 不限, and the plain icon is used only if all five are unrestricted. Only element 0
     * is inspected, so ["不限", "X"] still counts as unrestricted, which matches the filter, where
     * 不限 admits every entry anyway.
     */
    private void ShowScreen(){
        boolean allFly = true;
        boolean allCabin = true;
        boolean allStartTime = true;
        boolean allToTime = true;
        boolean allCompany = true;

        if(flyModeList != null && flyModeList.size() != 0){
            if(!"不限".equals(flyModeList.get(0))){
                allFly = false;
            }
        }

        if(cabinList != null && cabinList.size() != 0){
            if(!"不限".equals(cabinList.get(0))){
                allCabin = false;
            }
        }

        if(startTimeList != null && startTimeList.size() != 0){
            if(!"不限".equals(startTimeList.get(0))){
                allStartTime = false;
            }
        }

        if(toTimeList != null && toTimeList.size() != 0){
            if(!"不限".equals(toTimeList.get(0))){
                allToTime = false;
            }
        }

        if(companyList != null && companyList.size() != 0){
            if(!"不限".equals(companyList.get(0))){
                allCompany = false;
            }
        }

        if(allFly && allCabin && allStartTime && allToTime && allCompany){
            btn_screen.setImageResource(R.drawable.un_screen_selected);
        }else{
            btn_screen.setImageResource(R.drawable.screen_selected);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 105 with returned data is handled. The result carries a JSON string
        // under "sendParam", whose "beginDate" becomes the new departure date.
        if (requestCode == 105 && data != null) {
            Bundle bundle = data.getExtras();
            if(bundle != null){
                String sendParam = bundle.getString("sendParam");
                try {
                    // Once the date is stored, the strip and title are rebuilt and a fresh search
                    // runs. A date-cell tap runs the same search, but that path skips rebuilding
                    // the strip. A sendParam that fails to parse is only logged, and the old date
                    // stays in place.
                    JSONObject sendParamJson = new JSONObject(sendParam);
                    String beginTime = sendParamJson.optString("beginDate");
                    userSelectModel.setFromTime(beginTime);
                    initCalendar(beginTime);
                    titleSetUp();
                    if(getInternet()){
                        TimeStampTask();
                    }else{
                        backgroundView.addBackground("1",true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the date strip: count + 15 cells, each a button tagged with its full date string and
     * labelled with the day part, with the weekday beneath it. count comes from
     * CommonMethod.nowDiffTime(time). With count 0 the cells run from time onward and the first is
     * selected. Otherwise they run from the current date, and the cell whose date equals time is
     * selected and scrolled to.
     */
    private void initCalendar(String time) {
        // Old cells are removed and the previous selection reference dropped, because every call
        // rebuilds the whole strip.
        calendar_parent.removeAllViews();
        int itemWidth = 0;
        int itemHeight = (int) getResources().getDimension(R.dimen.index_bottom_height);

        //清除上一次的选中项
        if (lastSelectedButton != null) {
            lastSelectedButton = null;
        }
        // Six cells share the screen width left after subtracting one item height. For example, a
        // 1080-pixel screen and a 120-pixel height give (1080 − 120) / 6 = 160 pixels per cell.
        itemWidth = (HMPublicMethod.getScreenWidth(this) - itemHeight) / 6;
        // count decides both how many cells are built and which branch below supplies their dates.
        int count = Integer.parseInt(String.valueOf(CommonMethod.nowDiffTime(time)));
        Log.e("一共天数", count + "");
        // The strip runs fifteen cells past count; for example, count 3 gives 18 cells, i = 0 to
        // 17.
        for (int i = 0; i < count + 15; i++) {
            String date;
            // With count 0 the offset i is added to time itself; otherwise getAddDateMax adds it
            // to the current date.
            if(count == 0){
                date = CommonMethod.getAddDate(time,i);
            }else{
                date = CommonMethod.getAddDateMax(CommonMethod.getCurrentDate(),i);
            }
            String week = CommonMethod.getZhWeek(date);
            if(date == null){
                date = "";
            }
            // The label is characters 8 and 9 of the date string, which is the day of month when
            // the date is in yyyy-MM-dd form. A string shorter than ten characters makes substring
            // throw.
            String buttonText = date.substring(8, 10);

            View itemView = inflater.inflate(R.layout.hm_new_calendar_item, calendar_parent, false);
            Button button = (Button) itemView.findViewById(R.id.btn_date);
            TextView tv_week = (TextView) itemView.findViewById(R.id.tv_week);
            if(week != null){
                tv_week.setText(week);
            }
            button.setTag(date);
            button.setText(buttonText);

            // Selection rule: with count 0 the first cell is selected and scrollTo keeps its
            // earlier value. Otherwise, only a cell whose tag equals time exactly is selected, and
            // scrollTo is set to that cell's left edge; for example, i = 3 with 160-pixel cells
            // gives 480.
            if(count==0){
                if(i==0){
                    button.setSelected(true);
                    lastSelectedButton = button;
                }
            }else{
                Log.e("时间对比：",date + ":" + time);
                if(date.equals(time)){
                    button.setSelected(true);
                    lastSelectedButton = button;
                    scrollTo = i * itemWidth;
                }
            }

            // Because the cell was inflated with calendar_parent as its root but not attached, it
            // already carries layout params from that parent, and they can be resized here.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            itemView.setLayoutParams(params);

            calendar_parent.addView(itemView);
            // A tap moves the selection, stores the cell's date as the new departure date,
            // rebuilds the title and starts a search. The strip itself is not rebuilt, so every
            // cell keeps its date.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastSelectedButton != null) {
                        lastSelectedButton.setSelected(false);
                    }
                    v.setSelected(true);
                    lastSelectedButton = (Button) v;
                    String timeDate = (String) v.getTag();
                    userSelectModel.setFromTime(timeDate);
                    titleSetUp();

                    if(getInternet()){
                        TimeStampTask();
                    }else{
                        backgroundView.addBackground("1",true);
                        listView.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Scrolling has to wait until the strip is laid out, since before that it has no
        // scrollable width. The listener removes itself after the first pass, so later layouts do
        // not reset the scroll position.
        scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("偏移量",scrollTo + "");
                scrollview.scrollTo(scrollTo,0);
                scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstY = (int) event.getY();
                System.out.println("ACTION_DOWN--" + mFirstY);
                break;
            case MotionEvent.ACTION_UP:
                Log.d("xinwa", "Action_up");
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentY = (int) event.getY();
                System.out.println("ACTION_MOVE--" + mCurrentY);
                // For example, a down event at y = 400 and a move to y = 460 give 60 pixels of
                // downward travel; if 60 exceeds mTouchSlop and the bar is hidden, it slides back
                // in.
                if (mCurrentY > mFirstY) { // 手指向下滑动
                    if (mCurrentY - mFirstY > mTouchSlop) {
                        direction = 1;
                        if (!mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                }

                if (mCurrentY < mFirstY) { // 手指向上滑动
                    if (mFirstY - mCurrentY > mTouchSlop) {
                        direction = 0;
                        if (mShow) {
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the ListView still scrolls and still
        // delivers item clicks.
        return false;
    }

    /**
     * 隐藏或显示ToolBar方法
     *
     * @param dir 传入mDirection的数值
     */
    private void animToolBar(int dir) {
        // Starting from the bar's current translationY lets a reversal begin where a cancelled
        // slide stopped. dir 0 moves the bar down by its own height; any other value brings it
        // back to 0.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        if (dir == 0) {
            mAnimator = new ObjectAnimator();    //属性动画
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), bottom.getHeight());
        } else {
            mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), 0.0f);
        }
        mAnimator.setDuration(500);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
    }

    /**
     * Callback through InternationalListAdapter.ShareBackListener. The popup explaining shared
     * flights is created on first use and then reused.
     */
    @Override
    public void shareBack() {
        if(sharePopWindow == null){
            sharePopWindow = new ShareShowPopWindow(this,"什么是共享航班","","共享航班是指2个或2个以上航空公司联合销售同一趟航班的机票，在机票列表页，系统会为共享航班标注标签以示其为共享航班，该航班实际承运的为另一家航空公司。");
        }
        sharePopWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds the hand-off for the cabin screen: the four lookup maps from the raw result, the
        // tapped F entry and a cabin name.
        InternationalResultModel internationalResultModel = new InternationalResultModel();
        internationalResultModel.setaHashMap(internationalInfo.getaHashMap());
        internationalResultModel.setpHashMap(internationalInfo.getpHashMap());
        internationalResultModel.setrHashMap(internationalInfo.getrHashMap());
        internationalResultModel.setjHashMap(internationalInfo.getjHashMap());

        // position indexes internationalShow's F list, the same list last given to the adapter, so
        // the filtered and sorted order is what gets used.
        internationalResultModel.setfModels(internationalShow.getFList().get(position));
        try {
            // The cabin name is the flight code of the first SH model of the H entry with the same
            // flag code. If several H entries match, the last one wins, and any exception leaves
            // the name unset.
            for(int i=0;i < internationalShow.getHList().size();i++){
                if(internationalShow.getFList().get(position).getfFlagCode().equals(internationalShow.getHList().get(i).gethFlagCode())){
                    internationalResultModel.setCabinName(internationalShow.getHList().get(i).getsHModels().get(0).getFlightCode());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = new Intent(InternationalListActivity.this,InternationalSpaceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userSelectModel",userSelectModel);
        bundle.putSerializable("internationalResultModel",internationalResultModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Time popup callback. The chosen position drives TimeScreen, which also sets coexistenceNum
     * to "Time", so later refilters keep this order.
     */
    @Override
    public void setConditionListener(String name, int position) {
        if(timePopWindow != null){
            timePopWindow.dismiss();
        }
        conditionPosition = position;
        TimeScreen();
        internationalAdapter.setList(internationalShow);
    }
    /** 飞行时长排序*/
    private void TimeLength(){
        // Bubble sort of the shown F list by the flight duration of each entry's first SF model
        // and first S segment, shortest first. Colons are removed and the text is compared as a
        // number; for example, "12:30" becomes 1230 and "9:45" becomes 945. Unparseable values
        // count as 0 and so come first. Equal values keep their order because only a strict
        // greater-than swaps.
        int listSize = internationalShow.getFList().size();
        for (int i = 0; i < listSize - 1; i++){
            for (int j = 0; j < listSize - i - 1; j++) {
                FModels fModels1 = internationalShow.getFList().get(j);
                FModels fModels2 = internationalShow.getFList().get(j + 1);
                String time1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight();
                String time2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight();
                String temp1 = time1.replace(":", "");
                String temp2 = time2.replace(":", "");
                double value1 = 0.0d;
                double value2 = 0.0d;
                try{
                    value1 = Double.parseDouble(temp1);
                }catch (Exception e){

                }

                try {
                    value2 = Double.parseDouble(temp2);
                }catch (Exception e){

                }
                if (value1 > value2) {
                    internationalShow.getFList().set(j, fModels2);
                    internationalShow.getFList().set(j + 1, fModels1);
                }
            }
        }
    }

    /**
     * 出发时间升序排序
     */
    private void StartTimeAsc(){
        // Same bubble sort as TimeLength but keyed on departure time, earliest first; for example,
        // "07:30" (730) sorts before "13:05" (1305).
        int listSize = internationalShow.getFList().size();
        for (int i = 0; i < listSize - 1; i++){
            for (int j = 0; j < listSize - i - 1; j++) {
                FModels fModels1 = internationalShow.getFList().get(j);
                FModels fModels2 = internationalShow.getFList().get(j + 1);
                String time1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String time2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String temp1 = time1.replace(":", "");
                String temp2 = time2.replace(":", "");
                double value1 = 0.0d;
                double value2 = 0.0d;
                try{
                    value1 = Double.parseDouble(temp1);
                }catch (Exception e){

                }

                try {
                    value2 = Double.parseDouble(temp2);
                }catch (Exception e){

                }
                if (value1 > value2) {
                    internationalShow.getFList().set(j, fModels2);
                    internationalShow.getFList().set(j + 1, fModels1);
                }
            }
        }
    }

    /**
     * 出发时间降序排序
     */
    private void StartTimeDesc(){
        // Departure time, latest first. The pair swaps when the first value is smaller, and equal
        // times keep their order.
        int listSize = internationalShow.getFList().size();
        for (int i = 0; i < listSize - 1; i++){
            for (int j = 0; j < listSize - i - 1; j++) {
                FModels fModels1 = internationalShow.getFList().get(j);
                FModels fModels2 = internationalShow.getFList().get(j + 1);
                String time1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String time2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String temp1 = time1.replace(":", "");
                String temp2 = time2.replace(":", "");
                double value1 = 0.0d;
                double value2 = 0.0d;
                try{
                    value1 = Double.parseDouble(temp1);
                }catch (Exception e){

                }

                try {
                    value2 = Double.parseDouble(temp2);
                }catch (Exception e){

                }
                if (value1 < value2) {
                    internationalShow.getFList().set(j, fModels2);
                    internationalShow.getFList().set(j + 1, fModels1);
                }
            }
        }
    }

    /**
     * 到达时间升序排序
     */
    private void ArriveTimeAsc(){
        // Arrival time from the first segment, earliest first, using the same colon-stripped
        // numeric comparison.
        int listSize = internationalShow.getFList().size();
        for (int i = 0; i < listSize - 1; i++){
            for (int j = 0; j < listSize - i - 1; j++) {
                FModels fModels1 = internationalShow.getFList().get(j);
                FModels fModels2 = internationalShow.getFList().get(j + 1);
                String time1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                String time2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                String temp1 = time1.replace(":", "");
                String temp2 = time2.replace(":", "");
                double value1 = 0.0d;
                double value2 = 0.0d;
                try{
                    value1 = Double.parseDouble(temp1);
                }catch (Exception e){

                }

                try {
                    value2 = Double.parseDouble(temp2);
                }catch (Exception e){

                }
                if (value1 > value2) {
                    internationalShow.getFList().set(j, fModels2);
                    internationalShow.getFList().set(j + 1, fModels1);
                }
            }
        }
    }

    /**
     * 到达时间降序排序
     */
    private void ArriveTimeDesc(){
        // Arrival time, latest first. The pair swaps when the first value is smaller, and equal
        // times keep their order.
        int listSize = internationalShow.getFList().size();
        for (int i = 0; i < listSize - 1; i++){
            for (int j = 0; j < listSize - i - 1; j++) {
                FModels fModels1 = internationalShow.getFList().get(j);
                FModels fModels2 = internationalShow.getFList().get(j + 1);
                String time1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                String time2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                String temp1 = time1.replace(":", "");
                String temp2 = time2.replace(":", "");
                double value1 = 0.0d;
                double value2 = 0.0d;
                try{
                    value1 = Double.parseDouble(temp1);
                }catch (Exception e){

                }

                try {
                    value2 = Double.parseDouble(temp2);
                }catch (Exception e){

                }
                if (value1 < value2) {
                    internationalShow.getFList().set(j, fModels2);
                    internationalShow.getFList().set(j + 1, fModels1);
                }
            }
        }
    }

    /** 价格排序*/
    private void PriceAsc(){
        // Records "ASC", then bubble-sorts the shown F list by total price, lowest first. A price
        // comes from the H entry sharing the F entry's flag code, through its first SH model and
        // first H flight model; with no match it stays 0. Equal prices fall back to departure
        // time, earliest first. For example, two 3200 fares leaving at "13:05" and "08:40" are
        // swapped so that 840 leads.
        priceCondition = "ASC";
        int listSize = internationalShow.getFList().size();
        for (int i = 0; i < listSize - 1; i++){
            for (int j = 0; j < listSize - i - 1; j++) {
                FModels fModels1 = internationalShow.getFList().get(j);
                FModels fModels2 = internationalShow.getFList().get(j + 1);
                double priceTemp1 = 0,priceTemp2 = 0 ;

                // One try covers both lookups, so a NumberFormatException while reading the first
                // price skips the second lookup, and that price counts as 0 for this comparison.
                try {
                    for(int h=0;h<internationalShow.getHList().size();h++){
                        if(fModels1.getfFlagCode().equals(internationalShow.getHList().get(h).gethFlagCode())){
                            priceTemp1 = Double.valueOf(internationalShow.getHList().get(h).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                        }
                    }

                    priceTemp2 = 0;
                    for(int h=0;h<internationalShow.getHList().size();h++){
                        if(fModels2.getfFlagCode().equals(internationalShow.getHList().get(h).gethFlagCode())){
                            priceTemp2 = Double.valueOf(internationalShow.getHList().get(h).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String time1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String time2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String temp1 = time1.replace(":", "");
                String temp2 = time2.replace(":", "");
                double value1 = 0.0d;
                double value2 = 0.0d;
                try{
                    value1 = Double.parseDouble(temp1);
                }catch (Exception e){

                }

                try {
                    value2 = Double.parseDouble(temp2);
                }catch (Exception e){

                }
                if (priceTemp1 ==  priceTemp2){
                    if (value1 > value2) {
                        internationalShow.getFList().set(j, fModels2);
                        internationalShow.getFList().set(j + 1, fModels1);
                    }
                }else if (priceTemp1 > priceTemp2){
                    internationalShow.getFList().set(j, fModels2);
                    internationalShow.getFList().set(j + 1, fModels1);
                }
            }
        }
    }

    /** 价格排序*/
    private void PriceDesc(){
        // Records "DESC" and sorts highest price first. Ties are still broken by earlier departure
        // time first, as in PriceAsc, because the tie branch swaps on value1 > value2 in both
        // methods.
        priceCondition = "DESC";
        int listSize = internationalShow.getFList().size();
        for (int i = 0; i < listSize - 1; i++){
            for (int j = 0; j < listSize - i - 1; j++) {
                FModels fModels1 = internationalShow.getFList().get(j);
                FModels fModels2 = internationalShow.getFList().get(j + 1);
                double priceTemp1 = 0,priceTemp2 = 0 ;

                try {
                    for(int h=0;h<internationalShow.getHList().size();h++){
                        if(fModels1.getfFlagCode().equals(internationalShow.getHList().get(h).gethFlagCode())){
                            priceTemp1 = Double.valueOf(internationalShow.getHList().get(h).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                        }
                    }

                    priceTemp2 = 0;
                    for(int h=0;h<internationalShow.getHList().size();h++){
                        if(fModels2.getfFlagCode().equals(internationalShow.getHList().get(h).gethFlagCode())){
                            priceTemp2 = Double.valueOf(internationalShow.getHList().get(h).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String time1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String time2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String temp1 = time1.replace(":", "");
                String temp2 = time2.replace(":", "");
                double value1 = 0.0d;
                double value2 = 0.0d;
                try{
                    value1 = Double.parseDouble(temp1);
                }catch (Exception e){

                }

                try {
                    value2 = Double.parseDouble(temp2);
                }catch (Exception e){

                }
                if (priceTemp1 ==  priceTemp2){
                    if (value1 > value2) {
                        internationalShow.getFList().set(j, fModels2);
                        internationalShow.getFList().set(j + 1, fModels1);
                    }
                }else if (priceTemp1 < priceTemp2){
                    internationalShow.getFList().set(j, fModels2);
                    internationalShow.getFList().set(j + 1, fModels1);
                }
            }
        }
    }

    /**
     * Runs ScreenListMethod on a background thread and applies its result on the UI thread.
     * Because the method appends to internationalShow's F list, callers clear that list before
     * execute and show the progress dialog, which both handled results hide.
     */
    private class ScreenListTask extends AsyncTask<Integer,Integer,Integer> {

        @Override
        protected Integer doInBackground(Integer... integers) {
            return ScreenListMethod();
        }

        @Override
        protected void onPostExecute(Integer result) {
            // ScreenListMethod returns only these two codes: 2 when nothing was left to show, 0
            // when the shown list was filled.
            switch (result) {
                case 2:
                    backgroundView.addBackground("2",true);
                    listView.setVisibility(View.GONE);
                    ProgressHelper.hide();
                    break;
                case 0:
                    // The list built by ScreenListMethod is in HashMap iteration order, so the
                    // last sort is reapplied here. It is either price in the stored direction,
                    // with the button's selected state marking ascending, or TimeScreen with the
                    // stored time choice; choice 0 does no sorting and leaves the map order.
                    if("Price".equals(coexistenceNum)){
                        if("ASC".equals(priceCondition)){
                            btn_price.setSelected(true);
                            PriceAsc();
                        }else{
                            btn_price.setSelected(false);
                            PriceDesc();
                        }
                        btn_price.setImageResource(R.drawable.hm_new_price_plane_selector);
                    }else{
                        TimeScreen();
                    }

                    internationalAdapter.setList(internationalShow);
                    backgroundView.addBackground("1",false);
                    listView.setVisibility(View.VISIBLE);
                    // A browsing-history record is posted after every filter run that produced
                    // rows, including local refilters from the popup.
                    saveMinPrice();
                    ProgressHelper.hide();
                    break;
            }
        }
    }

    /**
     * Filter popup state carried between openings: the category map last shown, the popup itself,
     * the selected texts, indexes and button views per category key, and the left-hand category
     * index.
     */
    LinkedHashMap<String,ArrayList<String>> mainHashMap;
    BasePopWindow popWindow = null;
    HashMap<Integer,ArrayList<String>> defaltContenHashMap = new HashMap<>();
    HashMap<Integer, ArrayList<Integer>> defaultSelectedIndex = new HashMap<>();
    private HashMap<Integer, ArrayList<View>> defaultAddButtonHashMap = new HashMap<>();
    private int realLeftIndexMain = 0;

    /**
     * Builds the popup's category map from the bundled internationalList.json. The 航空公司 list gains
     * one abbreviation per airline in the current result's A map, and the 舱位等级 list gains one
     * cabin type per R entry. Equal values from different entries are not merged. Both lists are
     * then sorted by text length and get 不限 at index 0, so that option is always listed first.
     */
    private LinkedHashMap<String, ArrayList<String>> ScreenListAdd(){
        LinkedHashMap<String ,ArrayList<String>> map = HMPublicMethod.getJosnByXml(InternationalListActivity.this,"internationalList.json");
        ArrayList<String> aHashList = map.get("航空公司");
        ArrayList<String> rHashList = map.get("舱位等级");

        HashMap<String,String> hModelsMap = new HashMap<>();
        HashMap<String,String> sModelsMap = new HashMap<>();

        HashMap<String, AModels> aModelsMap = internationalInfo.getaHashMap();
        HashMap<String, RModels> rModelsMap = internationalInfo.getrHashMap();

        for (Object key : aModelsMap.keySet()) {
            aHashList.add(aModelsMap.get(key).getAirAbbCompany());
        }

        for (Object key : rModelsMap.keySet()) {
            rHashList.add(rModelsMap.get(key).getCabinType());
        }

        if(aHashList != null && aHashList.size() > 1){
            lengthSort(aHashList);
        }

        if(rHashList != null && rHashList.size() > 1){
            lengthSort(rHashList);
        }

        aHashList.add(0,"不限");
        rHashList.add(0,"不限");
        map.put("航空公司",aHashList);
        map.put("舱位等级",rHashList);
        return map;
    }

    /**
     * Bubble sort by string length, shortest first. Equal lengths keep their relative order
     * because only a longer-before-shorter pair swaps; for example, ["ABCD", "AB", "ABC"] becomes
     * ["AB", "ABC", "ABCD"].
     */
    private void lengthSort(ArrayList<String> list){
        int listSize = list.size();
        for (int i = 0; i < listSize - 1; i++){
            for (int j = 0; j < listSize - i - 1; j++) {
                String length1 = list.get(j);
                String length2 = list.get(j + 1);
                if (length1.length() > length2.length()) {
                    list.set(j, length2);
                    list.set(j + 1, length1);
                }
            }
        }
    }

    /**
     * Filters the raw F entries through five stages, each a map from flag code to SF list: fly
     * mode, cabin, departure window, arrival window and airline. Within a stage every selected
     * option adds its matches, so options in one category are OR-ed, while the chain of stages
     * ANDs the categories. An empty selection passes the previous map through unchanged. An empty
     * previous map ends the run with BACKGROUNDNODATA. Survivors are appended to
     * internationalShow's F list.
     */
    private Integer ScreenListMethod(){

        HashMap<String,ArrayList<SFModels>> fHashMap = new HashMap<>();   //第一步筛选用的地图
        HashMap<String,ArrayList<SHModels>> hHashMap = new HashMap<>();   //第一步筛选用的地图

        HashMap<String,ArrayList<SFModels>> fStepTwo = new HashMap<>();   //第二步筛选用的地图  F
        HashMap<String,ArrayList<SFModels>> fStepThree = new HashMap<>();   //第三步筛选用的地图
        HashMap<String,ArrayList<SFModels>> fStepFour = new HashMap<>();   //第四步筛选用的地图
        HashMap<String,ArrayList<SFModels>> fStepFive = new HashMap<>();   //第五步筛选用的地图
        HashMap<String,ArrayList<SFModels>> fStepSix = new HashMap<>();   //第六步筛选用的地图

        // Keying by flag code means F entries sharing a code collapse into the one listed last;
        // the same holds for H entries in hHashMap.
        for(int index = 0;index<internationalInfo.getFList().size();index++){
            fHashMap.put(internationalInfo.getFList().get(index).getfFlagCode(),
                    (ArrayList<SFModels>) internationalInfo.getFList().get(index).getsFModels());
        }

        for(int index = 0;index<internationalInfo.getHList().size();index++){
            hHashMap.put(internationalInfo.getHList().get(index).gethFlagCode(),
                    (ArrayList<SHModels>) internationalInfo.getHList().get(index).getsHModels());
        }

        // Transfer count is read from the first SF model's first S segment. 仅中转 keeps counts above
        // 0, 仅直飞 keeps exactly "0" and 不限 keeps everything, so selecting both restricted options
        // gives their union.
        if(flyModeList.size() != 0 && fHashMap.size() != 0){
            for(int i=0;i<flyModeList.size();i++){
                Iterator fIterator = fHashMap.entrySet().iterator();
                switch (flyModeList.get(i)){
                    case "不限":
                        while (fIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) fIterator.next();
                            FModels fModels = new FModels();
                            ArrayList<SFModels> sFModels = new ArrayList<>();
                            sFModels = fHashMap.get(entry.getKey());
                            fModels.setfFlagCode(entry.getKey().toString());
                            fModels.setsFModels(sFModels);
                            fStepTwo.put(entry.getKey().toString(),sFModels);
                        }
                        break;
                    case "仅中转":
                        while (fIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) fIterator.next();
                            String transfer = fHashMap.get(entry.getKey()).get(0).getsFlightModel().get(0).getTransferNum();
                            if (Integer.valueOf(transfer) > 0){
                                Log.e("过滤条件中转参数对比",transfer);
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(entry.getKey());
                                fModels.setfFlagCode(entry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepTwo.put(entry.getKey().toString(),sFModels);
                            }
                        }
                        break;
                    case "仅直飞":
                        while (fIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) fIterator.next();
                            String transfer = fHashMap.get(entry.getKey()).get(0).getsFlightModel().get(0).getTransferNum();
                            Log.e("过滤条件直飞参数对比",transfer);
                            if ("0".equals(transfer)){
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(entry.getKey());
                                fModels.setfFlagCode(entry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepTwo.put(entry.getKey().toString(),sFModels);
                            }
                        }
                        break;
                }
            }
        }else {
            // Reached when no fly-mode option is selected or when there are no F entries at all;
            // only the second case stops the run.
            if(fHashMap.size() == 0){
                return BACKGROUNDNODATA;
            }

            for (Map.Entry fEntry : fHashMap.entrySet()) {
                FModels fModels = new FModels();
                ArrayList<SFModels> sFModels = new ArrayList<>();
                sFModels = fHashMap.get(fEntry.getKey());
                fModels.setfFlagCode(fEntry.getKey().toString());
                fModels.setsFModels(sFModels);
                fStepTwo.put(fEntry.getKey().toString(),sFModels);
            }
        }


        // A cabin option other than 不限 keeps an entry if any comma-separated code in the flight
        // code of its H entry's first SH model maps, through internationalShow's R map, to that
        // cabin type. For example, the flight code "A,B" passes if either A or B has the selected
        // type. An entry without an H entry throws inside the try and is skipped.
        if(cabinList.size() != 0 && fStepTwo.size() != 0){
            for(int i=0;i<cabinList.size();i++){
                if("不限".equals(cabinList.get(i))){
                    for (Map.Entry fEntry : fStepTwo.entrySet()) {
                        FModels fModels = new FModels();
                        ArrayList<SFModels> sFModels = new ArrayList<>();
                        sFModels = fHashMap.get(fEntry.getKey());
                        fModels.setfFlagCode(fEntry.getKey().toString());
                        fModels.setsFModels(sFModels);
                        fStepThree.put(fEntry.getKey().toString(),sFModels);
                    }
                }else{
                    for (Map.Entry fEntry : fStepTwo.entrySet()) {
                        try {
                            String flightCode = hHashMap.get(fEntry.getKey()).get(0).getFlightCode();
                            String hCodeList[] = flightCode.split(",");
                            for(int j=0;j<hCodeList.length;j++){
                                if(internationalShow.getrHashMap().containsKey(hCodeList[j])){
                                    String rType = internationalShow.getrHashMap().get(hCodeList[j]).getCabinType();
                                    if (cabinList.get(i).equals(rType)) {
                                        FModels fModels = new FModels();
                                        ArrayList<SFModels> sFModels = new ArrayList<>();
                                        sFModels = fHashMap.get(fEntry.getKey());
                                        fModels.setfFlagCode(fEntry.getKey().toString());
                                        fModels.setsFModels(sFModels);
                                        fStepThree.put(fEntry.getKey().toString(), sFModels);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }else {
            if(fStepTwo.size() == 0){
                return BACKGROUNDNODATA;
            }

            for (Map.Entry fEntry : fStepTwo.entrySet()) {
                FModels fModels = new FModels();
                ArrayList<SFModels> sFModels = new ArrayList<>();
                sFModels = fHashMap.get(fEntry.getKey());
                fModels.setfFlagCode(fEntry.getKey().toString());
                fModels.setsFModels(sFModels);
                fStepThree.put(fEntry.getKey().toString(), sFModels);
            }
        }

        // Departure windows test the first segment's departure time. An option that is not one of
        // the four windows, such as 不限, takes the default branch, which copies all of fStepThree.
        // That branch sits inside the per-entry loop, so the copy repeats once per entry, with the
        // same result because put replaces by key.
        if(startTimeList.size() != 0 && fStepThree.size() != 0){
            for(int i=0;i<startTimeList.size();i++){
                for (Map.Entry fEntry : fStepThree.entrySet()) {
                    String startTime = fStepThree.get(fEntry.getKey()).get(0).getsFlightModel().get(0).getDepTime();
                    switch (startTimeList.get(i)){
                        // Times are compared as HHMM integers; for example, "05:30" becomes 530.
                        // Each window includes its start and excludes its end.
                        case "00:00-06:00":   // 0 - 6
                            if(Integer.valueOf(startTime.replace(":","")) >= 0 &&
                                    Integer.valueOf(startTime.replace(":","")) < 600){
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fEntry.getKey());
                                fModels.setfFlagCode(fEntry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFour.put(fEntry.getKey().toString(), sFModels);
                            }
                            break;
                        case "06:00-12:00":   // 6-12
                            if(600 <= Integer.valueOf(startTime.replace(":","")) &&
                                    Integer.valueOf(startTime.replace(":","")) < 1200){
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fEntry.getKey());
                                fModels.setfFlagCode(fEntry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFour.put(fEntry.getKey().toString(), sFModels);
                            }
                            break;
                        case "12:00-18:00":   // 12-18
                            if(1200 <= Integer.valueOf(startTime.replace(":","")) &&
                                    Integer.valueOf(startTime.replace(":","")) < 1800){
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fEntry.getKey());
                                fModels.setfFlagCode(fEntry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFour.put(fEntry.getKey().toString(), sFModels);
                            }
                            break;
                        case "18:00-24:00":   // 18-24
                            if(1800 <= Integer.valueOf(startTime.replace(":","")) &&
                                    Integer.valueOf(startTime.replace(":","")) < 2400){
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fEntry.getKey());
                                fModels.setfFlagCode(fEntry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFour.put(fEntry.getKey().toString(), sFModels);
                            }
                            break;
                        default:
                            for (Map.Entry fentry : fStepThree.entrySet()) {
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fentry.getKey());
                                Log.e("位置追踪：",fentry.getKey().toString());
                                fModels.setfFlagCode(fentry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFour.put(fentry.getKey().toString(), sFModels);
                            }
                            break;
                    }
                }
            }
        }else {
            if(fStepThree.size() == 0){
                return BACKGROUNDNODATA;
            }

            for (Map.Entry fEntry : fStepThree.entrySet()) {
                FModels fModels = new FModels();
                ArrayList<SFModels> sFModels = new ArrayList<>();
                sFModels = fHashMap.get(fEntry.getKey());
                fModels.setfFlagCode(fEntry.getKey().toString());
                fModels.setsFModels(sFModels);
                fStepFour.put(fEntry.getKey().toString(), sFModels);
            }
        }

        // Arrival windows work the same way on the first segment's arrival time, with the same
        // start-inclusive, end-exclusive bounds; for example, "23:59" gives 2359, which falls
        // inside 18:00-24:00.
        if(toTimeList.size() != 0 && fStepFour.size() != 0){
            for(int i=0;i<toTimeList.size();i++){
                for (Map.Entry fEntry : fStepFour.entrySet()) {
                    String toTime = "";
                    toTime = fStepFour.get(fEntry.getKey()).get(0).getsFlightModel().get(0).getArrTime();
                    switch (toTimeList.get(i)){
                        case "00:00-06:00":   // 0 - 6
                            if(Integer.valueOf(toTime.replace(":","")) >= 0 &&
                                    Integer.valueOf(toTime.replace(":","")) < 600){
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fEntry.getKey());
                                fModels.setfFlagCode(fEntry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFive.put(fEntry.getKey().toString(), sFModels);
                            }
                            break;
                        case "06:00-12:00":   // 6~12
                            if(600 <= Integer.valueOf(toTime.replace(":","")) &&
                                    Integer.valueOf(toTime.replace(":","")) < 1200){
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fEntry.getKey());
                                fModels.setfFlagCode(fEntry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFive.put(fEntry.getKey().toString(), sFModels);
                            }
                            break;
                        case "12:00-18:00":   // 12-18
                            if(1200 <= Integer.valueOf(toTime.replace(":","")) &&
                                    Integer.valueOf(toTime.replace(":","")) < 1800){
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fEntry.getKey());
                                fModels.setfFlagCode(fEntry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFive.put(fEntry.getKey().toString(), sFModels);
                            }
                            break;
                        case "18:00-24:00":   // 18-24
                            if(1800 <= Integer.valueOf(toTime.replace(":","")) &&
                                    Integer.valueOf(toTime.replace(":","")) < 2400){
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fEntry.getKey());
                                fModels.setfFlagCode(fEntry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFive.put(fEntry.getKey().toString(), sFModels);
                            }
                            break;
                        default:
                            for (Map.Entry fentry : fStepFour.entrySet()) {
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fentry.getKey());
                                fModels.setfFlagCode(fentry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepFive.put(fentry.getKey().toString(), sFModels);
                            }
                            break;
                    }
                }
            }
        }else {
            if(fStepFour.size() == 0){
                return BACKGROUNDNODATA;
            }

            for (Map.Entry fEntry : fStepFour.entrySet()) {
                FModels fModels = new FModels();
                ArrayList<SFModels> sFModels = new ArrayList<>();
                sFModels = fHashMap.get(fEntry.getKey());
                fModels.setfFlagCode(fEntry.getKey().toString());
                fModels.setsFModels(sFModels);
                fStepFive.put(fEntry.getKey().toString(), sFModels);
            }
        }


        // A specific airline option is compared with the abbreviated company that
        // internationalShow's A map gives for the airline of the first S1 segment. Entries whose
        // airline has no A-map entry never match a specific airline.
        if(companyList.size() != 0 && fStepFive.size() != 0){
            for(int i=0;i<companyList.size();i++){
                if("不限".equals(companyList.get(i))){
                    for (Map.Entry fEntry : fStepFive.entrySet()) {
                        FModels fModels = new FModels();
                        ArrayList<SFModels> sFModels = new ArrayList<>();
                        sFModels = fHashMap.get(fEntry.getKey());
                        fModels.setfFlagCode(fEntry.getKey().toString());
                        fModels.setsFModels(sFModels);
                        fStepSix.put(fEntry.getKey().toString(), sFModels);
                    }
                }else {
                    for (Map.Entry fEntry : fStepFive.entrySet()) {
                        if (internationalShow.getaHashMap().containsKey(fStepFive.get(fEntry.getKey()).get(0).getS1FlightModle().get(0).getAirline())) {
                            String companyTemp = internationalShow.getaHashMap().get(fStepFive.get(fEntry.getKey()).get(0).getS1FlightModle().get(0).getAirline()).getAirAbbCompany();
                            if (companyList.get(i).equals(companyTemp)) {
                                FModels fModels = new FModels();
                                ArrayList<SFModels> sFModels = new ArrayList<>();
                                sFModels = fHashMap.get(fEntry.getKey());
                                fModels.setfFlagCode(fEntry.getKey().toString());
                                fModels.setsFModels(sFModels);
                                fStepSix.put(fEntry.getKey().toString(), sFModels);
                            }
                        }
                    }
                }
            }
        }else {
            if (fStepFive.size() == 0) {
                return BACKGROUNDNODATA;
            }

            for (Map.Entry fEntry : fStepFive.entrySet()) {
                FModels fModels = new FModels();
                ArrayList<SFModels> sFModels = new ArrayList<>();
                sFModels = fHashMap.get(fEntry.getKey());
                fModels.setfFlagCode(fEntry.getKey().toString());
                fModels.setsFModels(sFModels);
                fStepSix.put(fEntry.getKey().toString(), sFModels);
            }
        }

        // Only this step adds entries to the shown list. The map's iteration order is arbitrary,
        // which is why onPostExecute sorts afterwards. Each new FModels carries only the flag code
        // and the SF list.
        if(fStepSix.size() == 0){
            return BACKGROUNDNODATA;
        }else{
            for (Map.Entry fEntry : fStepSix.entrySet()) {
                FModels fModels = new FModels();
                ArrayList<SFModels> sFModels = new ArrayList<>();
                sFModels = fHashMap.get(fEntry.getKey());
                fModels.setfFlagCode(fEntry.getKey().toString());
                fModels.setsFModels(sFModels);
                internationalShow.getFList().add(fModels);
            }
        }
        return BACKGROUNDDATA;
    }

    /**
     * Posts a browsing-history record built from the first flight in the raw result. It requires
     * an F entry and an S/S1 segment list on that entry's first SF model. hModels stays empty if
     * no H entry shares its flag code. In that case no record is posted.
     */
    private void saveMinPrice(){
        // The record uses the first entry of internationalInfo, the unfiltered parse result, not
        // the first row on screen. The user code comes from the "keys" preferences and is empty
        // when absent.
        if(internationalInfo.getFList().size() > 0){
            SharedPreferences mPreferences = getSharedPreferences("keys", MODE_PRIVATE);
            String userCode = mPreferences.getString("user_code", "");

            //插入机票最低价浏览记录
            if(internationalInfo.getFList().get(0).getsFModels().get(0).getS1FlightModle() != null &&
                    internationalInfo.getFList().get(0).getsFModels().get(0).getsFlightModel() != null){
                SFlightModle sFlightModle = new SFlightModle();
                sFlightModle = internationalInfo.getFList().get(0).getsFModels().get(0).getsFlightModel().get(0);

                S1FlightModle s1FlightModle = new S1FlightModle();
                s1FlightModle = internationalInfo.getFList().get(0).getsFModels().get(0).getS1FlightModle().get(0);

                HModels hModels = new HModels();
                for(int i=0;i<internationalInfo.getHList().size();i++){
                    if (internationalInfo.getFList().get(0).getfFlagCode().equals(internationalInfo.getHList().get(i).gethFlagCode())){
                        hModels = internationalInfo.getHList().get(i);
                    }
                }
                if(hModels.getsHModels() == null || hModels.getsHModels().size() == 0){
                    return;
                }

                // A single JSON object in an array becomes the FlightRoute parameter. hid is the
                // literal string "null". The dates come from the first S segment, the airline and
                // flight number from the first S1 segment, and the cabin and price from the
                // matching H entry's first SH model.
                JSONArray jsonArray = new JSONArray();
                JSONObject json = new JSONObject();
                try {
                    json.put("hid", "null");
                    json.put("depcity",userSelectModel.getFromCityCode());
                    json.put("depcity_name",userSelectModel.getFromCityName());
                    json.put("arrcity",userSelectModel.getToCityCode());
                    json.put("arrcity_name",userSelectModel.getToCityName());
                    json.put("carrier",s1FlightModle.getAirline());
                    json.put("flight_no",s1FlightModle.getFlightNumString());
                    json.put("flight_date",sFlightModle.getDepDate());
                    json.put("week",CommonMethod.DateTransformation(sFlightModle.getDepDate()));
                    json.put("week_en",CommonMethod.DateTransformation(sFlightModle.getArrDate()));
                    json.put("cabin",hModels.getsHModels().get(0).getFlightCode());
                    json.put("price",hModels.getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                    jsonArray.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HashMap<String ,Object> paramMap = new HashMap<>();
                paramMap.put("search_type", "OW");
                paramMap.put("FlightRoute", jsonArray.toString());
                paramMap.put("user", userCode);
                paramMap.put("travel_type", "I");
                // The parameters are rekeyed by CommonMethod.getNewKeyByHashMap under
                // "planeInsetModel" before the GET. The response is only logged, so the outcome of
                // the save never changes the screen.
                HashMap<String, Object> newKeyByHashMap = CommonMethod.getNewKeyByHashMap(paramMap, "planeInsetModel");

                HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_HISTORY_URL + "TicketHistory/AddHistoryInfo?", newKeyByHashMap,new HttpUtil.HttpBack(){

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(String resultString) {
                        try {
                            Log.e("机票浏览URL",resultString);
                            JSONObject resultObject = new JSONObject(resultString);
                            if(resultObject.optString("Message").equals("保存成功")){
                                Log.e("添加单程最低价机票浏览成功","添加单程最低价浏览成功");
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
        }
    }


    /**
     * Resets the screen for a new search: clears the background, hides the list and shows the
     * progress dialog. The dialog is later hidden either by the failure paths in
     * GetInternationalData or by ScreenListTask.
     */
    private void TimeStampTask(){
        backgroundView.addBackground("",false);
        listView.setVisibility(View.GONE);
        ProgressHelper.show(this);
        GetInternationalData();
    }

    /**
     * Posts the one-way search for the selected route and date to INTER_PLANE_LIST, with the
     * parameters rekeyed under "InterPlaneModel".
     */
    private void GetInternationalData(){
        HashMap<String ,Object> paramHashMap = new HashMap<>();
        paramHashMap.put("depCity",userSelectModel.getFromCityCode());
        paramHashMap.put("arrCity",userSelectModel.getToCityCode());
        paramHashMap.put("arrCity",userSelectModel.getToCityCode());
        paramHashMap.put("departureDate",userSelectModel.getFromTime());
        paramHashMap.put("stopType","A");
        paramHashMap.put("travelType","OW");
        paramHashMap.put("searchPriority","ADT");
        paramHashMap.put("cmd","queryflights");
        HashMap<String, Object> newKeyHashMap = CommonMethod.getNewKeyByHashMap(paramHashMap, "InterPlaneModel");

        HttpUtil.sendPostRequest(this, NewURL_RequestCode.INTER_PLANE_LIST, newKeyHashMap, false,true,new HttpUtil.HttpBack(){
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String resultString) {
                try {
                    JSONObject json = new JSONObject(resultString);
                    String strCode = json.optString("Code");
                    // Only Code "0" is handled as success. Any other code, a JSON parse error and
                    // a transport failure all end with the progress dialog hidden, the list hidden
                    // and the "2" background shown.
                    if("0".equals(strCode)){
                        AnalysisData analysisData = new AnalysisData();

                        // The previous result's collections are emptied before internationalInfo
                        // is replaced by the new parse.
                        internationalInfo.getHList().clear();
                        internationalInfo.getFList().clear();
                        internationalInfo.getrHashMap().clear();
                        internationalInfo.getaHashMap().clear();
                        internationalInfo.getjHashMap().clear();
                        internationalInfo.getpHashMap().clear();

                        internationalInfo = analysisData.GetInternationalData(json);

                        // internationalShow takes the new lookup maps and H list but not the F
                        // list. The F list is cleared here and refilled by ScreenListTask, which
                        // applies the filter selections still held from earlier.
                        internationalShow.setjHashMap(internationalInfo.getjHashMap());
                        internationalShow.setaHashMap(internationalInfo.getaHashMap());    // 航空公司缩写和名称转化
                        internationalShow.setpHashMap(internationalInfo.getpHashMap());
                        internationalShow.setrHashMap(internationalInfo.getrHashMap());    // 舱位信息
                        internationalShow.setHList(internationalInfo.getHList());
                        internationalShow.getFList().clear();

                        // ShowScreen runs again so the filter icon matches the selections about to
                        // be applied to this result.
                        ShowScreen();

                        new ScreenListTask().execute();
                    }else{
                        ProgressHelper.hide();
                        listView.setVisibility(View.GONE);
                        backgroundView.addBackground("2",true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHelper.hide();
                    listView.setVisibility(View.GONE);
                    backgroundView.addBackground("2",true);
                }
            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
                listView.setVisibility(View.GONE);
                backgroundView.addBackground("2",true);
            }
        });
    }

    /**
     * Applies the stored time choice and its icon, and marks "Time" as the sort to restore after
     * refilters. Position 0 resets the icon and leaves the order alone; values outside 0 to 5
     * change only coexistenceNum.
     */
    private void TimeScreen(){
        coexistenceNum = "Time";
        switch (conditionPosition){
            case 0:   // 默认
                btn_time.setImageResource(R.drawable.un_inter_time);
                break;
            case 1:   // 飞行时长
                TimeLength();
                btn_time.setImageResource(R.drawable.inter_run_time);
                break;
            case 2:   // 出发早
                StartTimeAsc();
                btn_time.setImageResource(R.drawable.inter_start_morning);
                break;
            case 3:   // 出发晚
                StartTimeDesc();
                btn_time.setImageResource(R.drawable.inter_start_night);
                break;
            case 4:   // 到达早
                ArriveTimeAsc();
                btn_time.setImageResource(R.drawable.inter_arr_morning);
                break;
            case 5:   // 到达晚
                ArriveTimeDesc();
                btn_time.setImageResource(R.drawable.inter_arr_night);
                break;
        }
    }
}
