/*
 * Shows the results of a one-way international flight search for one date, with a strip of date
 * buttons, a price/time sort bar and a multi-column filter popup. A query (TimeStampTask →
 * GetInternationalData) parses the response into internationalInfo. It copies that result's lookup
 * maps and H list into internationalShow, then runs ScreenListTask, which appends the filtered F
 * models to internationalShow's F list. onPostExecute reapplies the last chosen price or time
 * order, hands internationalShow to the adapter and reports the first flight through saveMinPrice.
 * Every sort and filter works on internationalShow's F list, which must be cleared before
 * ScreenListTask runs because the filter only appends to it.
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
import com.example.tripggroup.internationalAirs.adapter.InternationalNewListAdapter;
import com.example.tripggroup.internationalAirs.data.NewAnalysisData;
import com.example.tripggroup.internationalAirs.data.SaveData;
import com.example.tripggroup.internationalAirs.model.AModels;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.HModels;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.internationalAirs.model.InternationalResultModel;
import com.example.tripggroup.internationalAirs.model.RModels;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.internationalAirs.route.InternationAirRoute;
import com.example.tripggroup.internationalAirs.view.ShareShowPopWindow;
import com.example.tripggroup.internationalAirs.view.TimePopWindow;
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
 * Listens for list touches to slide the bottom bar, shared-flight taps from the adapter, row
 * clicks and the time popup's choice. setListener dereferences the adapter that initData creates
 * only when the intent carries a userSelectModel, so setListener depends on initData having built
 * it.
 */
public class InternationalNewListActivity extends InternationalBaseActivity implements View.OnTouchListener, InternationalNewListAdapter.ShareBackListener, AdapterView.OnItemClickListener, TimePopWindow.ConditionListener {
    private ListView listView;
    private LinearLayout calendar_parent;
    private Button calendarBtn;
    private HorizontalScrollView scrollview;

    private InternationalNewListAdapter internationalNewListAdapter;
    /**
     * Full parsed result of the latest successful query; replaced by a new object on every "0"
     * response and used as the unfiltered source for ScreenListMethod, ScreenListAdd, onItemClick
     * and saveMinPrice.
     */
    private InternationalListModel internationalInfo = new InternationalListModel();
    /**
     * Filtered, sorted view that the adapter shows; only its F list is rebuilt by filtering, while
     * its maps and H list are reassigned from internationalInfo after each query.
     */
    private InternationalListModel internationalShow =new InternationalListModel();

    /**
     * Date button currently marked selected; reset when the strip is rebuilt so a click never
     * deselects a button that is no longer in the layout.
     */
    private Button lastSelectedButton;
    /**
     * Horizontal pixel offset of the selected date cell (cell width times its index), applied once
     * the strip has been laid out.
     */
    private int scrollTo = 0;

    private LayoutInflater inflater;

    private ObjectAnimator mAnimator;
    /**
     * Minimum vertical drag distance, compared in onTouch before the bottom bar is toggled.
     */
    private int mTouchSlop;
    private int mFirstY;
    private int mCurrentY;

    /**
     * Direction of the last qualifying drag: 1 for a downward finger move (show the bar), 0 for an
     * upward one (hide it).
     */
    private int direction = -1;
    /**
     * Whether the bottom bar is on screen; onTouch animates only when a drag would change this
     * state, so repeated move events don't restart the animation.
     */
    private boolean mShow = true;
    private LinearLayout bottom;
    private UserSelectModel userSelectModel = new UserSelectModel();
    private ShareShowPopWindow sharePopWindow;
    private ImageView btn_price;
    private ImageView btn_time;
    private ImageView btn_screen;

    /**
     * Index chosen in the time popup, 0 to 5, which TimeScreen maps to a sort and an icon.
     */
    private  int conditionPosition = 0;
    private  TimePopWindow timePopWindow;
    /**
     * Current price order, "ASC" or "DESC"; written only by PriceAsc and PriceDesc, read by the
     * price button and by onPostExecute to reapply the order after refiltering.
     */
    private  String priceCondition = "ASC";

    /**
     * Result codes returned by ScreenListMethod and switched on in onPostExecute: 0 shows the
     * list, 2 shows the empty background.
     */
    private int BACKGROUNDDATA = 0;
    private  int BACKGROUNDNODATA = 2;

    /**
     * When true, the next ScreenListTask skips filtering once, returns BACKGROUNDDATA and resets
     * the flag.
     */
    private boolean firstFlag = false;

    /**
     * Which sort was chosen last, "Price" or "Time"; onPostExecute reapplies that sort after every
     * refilter so the order survives a new query or filter change.
     */
    private String  coexistenceNum = "Price";


    /**
     * Selection state handed to BasePopWindow on each open and replaced from its callback, so the
     * popup reopens with the previous choices.
     */
    HashMap<Integer, ArrayList<Integer>> defaultSelectedIndex = new HashMap<>();
    private HashMap<Integer, ArrayList<View>> defaultAddButtonHashMap = new HashMap<>();
    private int realLeftIndexMain = 0;
    BasePopWindow popWindow = null;
    HashMap<Integer, ArrayList<String>> defaltContenHashMap = new HashMap<>();

    /**
     * Selected values per filter column; the trailing index is the column key under which
     * BasePopWindow returns them. An empty list means that column does not filter.
     */
    private ArrayList<String> flyModeList = new ArrayList<>();//0
    private ArrayList<String> cabinList = new ArrayList<>();//1
    private ArrayList<String> startTimeList = new ArrayList<>();//2
    private ArrayList<String> toTimeList = new ArrayList<>();//3
    private ArrayList<String> companyList = new ArrayList<>();//4
    LinkedHashMap<String, ArrayList<String>> mainHashMap;




    @Override
    public View onCreateAct(Bundle arg0) {
        // Inflates without a parent and sets it as the content view, returning the same view to
        // the base activity.
        View view = getLayoutInflater().inflate(R.layout.activity_new_international, null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listView);
        calendar_parent = (LinearLayout) findViewById(R.id.calendar_parent);
        calendarBtn = (Button) findViewById(R.id.calendarBtn);
        scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
        bottom = (LinearLayout) findViewById(com.daimajia.swipe.R.id.bottom);
        btn_screen = (ImageView) findViewById(R.id.btn_screen);
        btn_time = (ImageView) findViewById(R.id.btn_time);
        btn_price = (ImageView) findViewById(R.id.btn_price);
    }

    @Override
    public void initData() {
        // Without extras nothing is shown or requested; without a userSelectModel extra the
        // adapter and date strip are not built, but the network check and query still run.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            if (bundle.getSerializable("userSelectModel")!= null){
                userSelectModel = (UserSelectModel) bundle.getSerializable("userSelectModel");
                // Suffix appended to the title date, chosen by whether the travel type is the
                // string "0".
                String travelType = "0".equals(userSelectModel.getTravelType())?"\uff08\u56e0\u516c\uff09":"\uff08\u56e0\u79c1\uff09";

                String todayDate =CommonMethod.formatTime( userSelectModel.getFromTime()) +" "+
                        CommonMethod.getZhWeek(userSelectModel.getFromTime())+travelType;

                titleView.addTitle2(
                        userSelectModel.getFromCityName(),
                        userSelectModel.getToCityName(),
                        todayDate,
                        "0",
                        false);

                // The adapter is bound to the list here; later refreshes only call setList with
                // internationalShow.
                internationalNewListAdapter = new InternationalNewListAdapter(this);
                listView.setAdapter(internationalNewListAdapter);

                inflater = LayoutInflater.from(this);

                // The strip is built around the chosen departure date, or around the current date
                // when none was passed.
                if (userSelectModel.getFromTime() != null) {
                    initCalendar(userSelectModel.getFromTime());
                } else {
                    initCalendar(CommonMethod.getCurrentDate());
                }
            }

            // Offline, background type "1" is shown instead of sending a query.
            if (getInternet()){
                TimeStampTask();
            }else {
                backgroundView.addBackground("1",true);
            }
        }
    }

    @Override
    public void setListener() {
        calendarBtn.setOnClickListener(this);
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        internationalNewListAdapter.setShareBackListener(this);
        btn_screen.setOnClickListener(this);
        btn_time.setOnClickListener(this);
        btn_price.setOnClickListener(this);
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
        int resId = v.getId();
        switch (resId){
            // Opens the web date picker seeded with the current departure date (today when unset);
            // onActivityResult handles request code 105 by reading beginDate from the returned
            // sendParam JSON.
            case R.id.calendarBtn:
                String fromDate = userSelectModel.getFromTime();
                if (fromDate ==null){
                    fromDate = CommonMethod.getCurrentDate();
                }
                IntentH5ByWebView intentH5ByWebView = new IntentH5ByWebView();
                intentH5ByWebView.IntentPlaneOneWay(this, fromDate, "", "go", "");
                break;
            case R.id.btn_time:
                // Choosing a time order greys out the price icon; the popup is created once with
                // SaveData.timeData and reused, reporting back through setConditionListener.
                btn_price.setImageResource(R.drawable.un_inter_price);
                if (timePopWindow == null){
                    timePopWindow = new TimePopWindow(this, SaveData.timeData);
                    timePopWindow.setConditionListener(this);
                }
                timePopWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_screen:
                // Option lists are rebuilt on every open because the airline and cabin columns are
                // filled from the current result's maps.
                mainHashMap = ScreenListAdd();


                popWindow = new BasePopWindow(this, realLeftIndexMain, mainHashMap, defaultSelectedIndex, defaultAddButtonHashMap, -1, null,new BasePopWindow.callAction() {
                    // Receives the popup's final state: keeps it for the next open, spreads the
                    // chosen values per column into the five lists, then refilters in the
                    // background.
                    @Override
                    public void doResult(BasePopWindow.EnumAction action, int leftIndex, HashMap<Integer, ArrayList<Integer>> defaultSelectedIndex, HashMap<Integer, ArrayList<String>> defaltContenHashMap, HashMap<Integer, ArrayList<View>> addButtons, String seatname) {
                        realLeftIndexMain = leftIndex;
                        defaultAddButtonHashMap = addButtons;
                        InternationalNewListActivity.this.defaultSelectedIndex = defaultSelectedIndex;
                        InternationalNewListActivity.this.defaltContenHashMap = defaltContenHashMap;

                        // Columns missing from the returned map stay empty after this clear, and
                        // ScreenListMethod treats an empty column as no filter.
                        flyModeList.clear();
                        cabinList.clear();
                        startTimeList.clear();
                        toTimeList.clear();
                        companyList.clear();

                        // Map each filter column index to its selected values
                        for (Map.Entry<Integer, ArrayList<String>> entry : InternationalNewListActivity.this.defaltContenHashMap.entrySet()){
                            switch (entry.getKey()){
                                case 0:
                                    flyModeList = InternationalNewListActivity.this.defaltContenHashMap.get(entry.getKey());
                                    break;
                                case 1:
                                    cabinList = InternationalNewListActivity.this.defaltContenHashMap.get(entry.getKey());
                                    break;
                                case 2:
                                    startTimeList = InternationalNewListActivity.this.defaltContenHashMap.get(entry.getKey());
                                    break;
                                case 3:
                                    toTimeList = InternationalNewListActivity.this.defaltContenHashMap.get(entry.getKey());
                                    break;
                                case 4:
                                    companyList = InternationalNewListActivity.this.defaltContenHashMap.get(entry.getKey());
                                    break;
                            }

                        }
                        // The F list is cleared before the task runs because ScreenListMethod
                        // appends its matches; the progress dialog stays up until onPostExecute
                        // hides it.
                        popWindow.dismiss();
                        ShowScreen();
                        internationalShow.getFList().clear();
                       showBaseProgress();
                        new ScreenListTask().execute();
                    }
                });
                popWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            // Toggles the price order: from "ASC" it sorts descending, otherwise ascending. The
            // button's selected state is true for ascending, matching what onPostExecute sets.
            case R.id.btn_price:
                if ("ASC".equals(priceCondition)){
                    btn_price.setSelected(false);
                    PriceDesc();
                }else {
                    PriceAsc();
                    btn_price.setSelected(true);
                }
                btn_price.setImageResource(R.drawable.hm_new_price_plane_selector);
                btn_time.setImageResource(R.drawable.un_inter_time);
                // Recorded so the next refilter reapplies the price order rather than a time
                // order.
                coexistenceNum = "Price";
                internationalNewListAdapter.setList(internationalShow);
                break;
        }
    }

    /**
     * Rebuilds the two-city title and the date line after the departure date changes, with the
     * same formatting initData uses.
     */
    private void titleSetUp(){
        String travelType = "0".equals(userSelectModel.getTravelType())?"\uff08\u56e0\u516c\uff09":"\uff08\u56e0\u79c1\uff09";

        String todayDate =CommonMethod.formatTime( userSelectModel.getFromTime()) +" "+
                CommonMethod.getZhWeek(userSelectModel.getFromTime())+travelType;

        titleView.addTitle2(
                userSelectModel.getFromCityName(),
                userSelectModel.getToCityName(),
                todayDate,
                "0",
                false);
    }

    /**
     * A column counts as active when its first value differs from the option string that
     * ScreenListAdd inserts at index 0; only that first element is checked. For example, cabinList
     * holding one cabin type makes the filter icon show as selected, while an empty list or a list
     * starting with that option does not.
     */
    private void ShowScreen(){
        boolean spaceMode = flyModeList!=null && flyModeList.size() != 0 &&!"\u4e0d\u9650".equals(flyModeList.get(0));
        boolean spaceCabin = cabinList!=null && cabinList.size() != 0 && !"\u4e0d\u9650".equals(cabinList.get(0));
        boolean spaceStartTime = startTimeList!=null && startTimeList.size() != 0 && !"\u4e0d\u9650".equals(startTimeList.get(0));
        boolean spaceToTime = toTimeList!=null && toTimeList.size() != 0 && !"\u4e0d\u9650".equals(toTimeList.get(0));
        boolean spaceCompnany = companyList!=null && companyList.size() != 0 && !"\u4e0d\u9650".equals(companyList.get(0));

        if (!spaceMode && !spaceCabin && !spaceStartTime && !spaceToTime && !spaceCompnany){
            btn_screen.setImageResource(R.drawable.un_screen_selected);
        }else {
            btn_screen.setImageResource(R.drawable.screen_selected);
        }
    }

    /**
     * Applies a date picked in the web calendar: request code 105 with extras whose sendParam is a
     * JSON string carrying beginDate. The date is stored, the strip rebuilt, the title redrawn and
     * the flights requeried, or the offline background shown; malformed JSON is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                try {
                    JSONObject jsonObject = new JSONObject(bundle.getString("sendParam"));
                    String dateValue = jsonObject.optString("beginDate");
                    userSelectModel.setFromTime(dateValue);
                    initCalendar(dateValue);

                    titleSetUp();
                    if (getInternet()){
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

    /**
     * Fills the horizontal strip with mNum + 15 date cells, where mNum is
     * CommonMethod.nowDiffTime(moreDay) converted to int. When mNum is 0 the cells start at
     * moreDay and the first is selected; otherwise they start at the current date and the cell
     * whose tag equals moreDay is selected and scrolled to.
     */
    private void initCalendar(String moreDay) {
        // Old cells are removed and the selection reference cleared so the strip holds only cells
        // from this call.
        calendar_parent.removeAllViews();
        int rightHeight = (int) getResources().getDimension(R.dimen.index_bottom_height);

        if (lastSelectedButton != null) {
            lastSelectedButton = null;
        }

        // Six cells share the screen width left after subtracting rightHeight; for a 1080 px
        // screen and a rightHeight of 120 px each cell is 160 px wide.
        int width = (HMPublicMethod.getScreenWidth(this) - rightHeight) / 6;

        int mNum = Integer.parseInt(String.valueOf(CommonMethod.nowDiffTime(moreDay)));
        Log.e("\u4e00\u5171\u5929\u6570",""+mNum);
        for (int i = 0; i < mNum + 15; i++) {
            String dateItem = null;
            if (mNum == 0){
                dateItem = CommonMethod.getAddDate(moreDay, i);
            }else {
                dateItem = CommonMethod.getAddDateMax(CommonMethod.getCurrentDate(), i);
            }
            String dayOfWeek = CommonMethod.getZhWeek(dateItem);
            // A null date becomes "", but the substring below still needs at least 10 characters,
            // so date strings are expected in a yyyy-MM-dd shape where characters 8 and 9 hold the
            // day of month.
            if (dateItem == null) {
                dateItem = "";
            }
            String dayOfCurrentMonth = dateItem.substring(8, 10);

            View viewInflate = inflater.inflate(R.layout.hm_new_calendar_item, calendar_parent, false);

            final Button ckDate = (Button) viewInflate.findViewById(R.id.btn_date);
            TextView tvWeek = (TextView) viewInflate.findViewById(R.id.tv_week);

            if (dayOfWeek != null) {
                tvWeek.setText(dayOfWeek);
            }
            // The tag keeps the full date string so the click handler can read it back without
            // recomputing it.
            ckDate.setTag(dateItem);
            ckDate.setText(dayOfCurrentMonth);

            if (mNum == 0) {
                if (i == 0) {
                    ckDate.setSelected(true);
                    lastSelectedButton = ckDate;
                }
            } else {
                Log.e("\u65f6\u95f4\u5bf9\u6bd4\uff1a",dateItem+":"+moreDay);
                if (dateItem.equals(moreDay)) {
                    ckDate.setSelected(true);
                    lastSelectedButton = ckDate;
                    // With 160 px cells, a match at index 3 gives an offset of 480 px.
                    scrollTo = width * i;
                }
            }

            // Because the item was inflated with a parent and attachToRoot false, it carries
            // layout params that can be resized here.
            ViewGroup.LayoutParams viewParams = viewInflate.getLayoutParams();
            viewParams.width = width;
            viewParams.height = rightHeight;
            viewInflate.setLayoutParams(viewParams);

            calendar_parent.addView(viewInflate);
            // Moves the selection to the tapped cell, stores its date as the departure date and
            // requeries; offline the list is hidden behind the background.
            ckDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastSelectedButton != null) {
                        lastSelectedButton.setSelected(false);
                    }
                    v.setSelected(true);
                    lastSelectedButton = (Button) v;

                    String arrDate = (String) v.getTag();

                    userSelectModel.setFromTime(arrDate);
                    titleSetUp();
                    if (getInternet()){
                        TimeStampTask();
                    }else {
                        backgroundView.addBackground("1",true);
                        listView.setVisibility(View.GONE);
                    }
                }
            });

        }

        scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("\u504f\u79fb\u91cf",""+scrollTo);
                // Scroll to the selected date once the layout is measured
                scrollview.scrollTo(scrollTo, 0);
                // Removing the listener keeps later layout passes from snapping the strip back to
                // the selected date after the user scrolls it.
                scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
    /**
     * Compares each move event's y with the y saved on ACTION_DOWN. Down at 400 and move to 350 is
     * an upward drag of 50; when that exceeds mTouchSlop and the bar is shown, it slides out.
     * Returning false leaves scrolling and item clicks to the ListView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mFirstY =(int)event.getY();
                System.out.println("ACTION_DOWN--" + mFirstY);
                break;
            case MotionEvent.ACTION_UP:
                Log.d("xinwa","Action_up");
                break;
            case  MotionEvent.ACTION_MOVE:
                mCurrentY = (int)event.getY();
                System.out.println("ACTION_MOVE--" + mCurrentY);
                if(mCurrentY > mFirstY){
                    if(mCurrentY - mFirstY > mTouchSlop){
                        direction = 1;
                        if(!mShow){
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                }
                else{
                    if(mFirstY - mCurrentY > mTouchSlop){
                        direction = 0;
                        if(mShow){
                            animToolBar(direction);
                            mShow = !mShow;
                        }
                    }
                }
                break;
        }
        return false;
    }
    /**
     * Any running animation is cancelled first and the new one starts from the bar's current
     * translation, so reversing mid-slide continues smoothly. Direction 0 moves the bar down by
     * its own height; any other value returns it to 0. Each slide takes 500 ms.
     */
    private void animToolBar(int direction) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        if (direction == 0) {//up:out of the screen
            ObjectAnimator objectAnimator = new ObjectAnimator();
            mAnimator = objectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), bottom.getHeight());

        } else {
            ObjectAnimator objectAnimator = new ObjectAnimator();
            mAnimator = objectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), 0);
        }

        mAnimator.setDuration(500);
        mAnimator.start();
        mAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
    }

    /**
     * Lazily builds the shared-flight explanation popup with fixed title and body strings, then
     * reuses it on later taps.
     */
    @Override
    public void shareBack() {
        if (sharePopWindow == null){
            sharePopWindow = new ShareShowPopWindow(this,
                    "\u4ec0\u4e48\u662f\u5171\u4eab\u822a\u73ed",
                    "","\u5171\u4eab\u822a\u73ed\u662f\u63072\u4e2a\u62162\u4e2a\u4ee5\u4e0a\u822a\u7a7a\u516c\u53f8\u8054\u5408\u9500\u552e\u540c\u4e00\u8d9f\u822a\u73ed\u7684\u673a\u7968\uff0c\u5728\u673a\u7968\u5217\u8868\u9875\uff0c" +
                    "\u7cfb\u7edf\u4f1a\u4e3a\u5171\u4eab\u822a\u73ed\u6807\u6ce8\u6807\u7b7e\u4ee5\u793a\u5176\u4e3a\u5171\u4eab\u822a\u73ed\uff0c\u8be5\u822a\u73ed\u5b9e\u9645\u627f\u8fd0\u7684\u4e3a\u53e6\u4e00\u5bb6\u822a\u7a7a\u516c\u53f8\u3002");
        }
        sharePopWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Opens the cabin list for the tapped row. position indexes internationalShow's F list, the
     * list the adapter shows. The result model shares internationalInfo's four lookup maps and
     * takes the cabin name from the H entry whose flag code matches the row; when several match,
     * the last wins. Any exception there leaves the cabin name unset but still opens the next
     * screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InternationalResultModel internationalResultModel = new InternationalResultModel();
        internationalResultModel.setaHashMap(internationalInfo.getaHashMap());
        internationalResultModel.setpHashMap(internationalInfo.getpHashMap());
        internationalResultModel.setrHashMap(internationalInfo.getrHashMap());
        internationalResultModel.setjHashMap(internationalInfo.getjHashMap());

        FModels fModel = internationalShow.getFList().get(position);
        internationalResultModel.setfModels(fModel);

        try {
            for (int a=0; a<internationalShow.getHList().size(); a++){
                if (internationalShow.getFList().get(position).getfFlagCode().equals(internationalShow.getHList().get(a).gethFlagCode())){
                    String cabinName = internationalShow.getHList().get(a).getsHModels().get(0).getFlightCode();
                    internationalResultModel.setCabinName(cabinName);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = new Intent(this,InternationalNewSpaceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userSelectModel",userSelectModel);
        bundle.putSerializable("internationalResultModel",internationalResultModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Closes the time popup, sorts by the chosen index and refreshes the adapter; the chosen order
     * is kept for reuse after refiltering.
     */
    @Override
    public void setConditionListener(String option, int position) {
        if (timePopWindow != null){
            timePopWindow.dismiss();
        }
        conditionPosition = position;
        TimeScreen();
        internationalNewListAdapter.setList(internationalShow);
    }


    /**
     * Bubble sort ascending by the first segment's flight duration with colons removed, so "12:35"
     * compares as 1235. Unparseable values count as 0 and move to the front. Swaps happen only on
     * strictly greater values, so equal durations keep their order.
     */
    private void TimeLength(){
        int j = internationalShow.getFList().size();
        for (int k =0; k<j-1; k++){
            for (int i = 0; i<j-k-1; i++){
                FModels fModels1 = internationalShow.getFList().get(i);
                FModels fModels2 = internationalShow.getFList().get(i+1);
                String s1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight();
                String s2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getTimeofFlight();

                s1 = s1.replace(":","");
                s2 = s2.replace(":","");

                double string1= 0;
                double string2 = 0;
                try {
                    string1 = Double.parseDouble(s1);
                }catch (Exception e){
                    string1 = 0;
                }
                try {
                    string2 = Double.parseDouble(s2);
                }catch (Exception e){
                    string2 = 0;
                }
                if (string1 >string2){
                    internationalShow.getFList().set(i,fModels2);
                    internationalShow.getFList().set(i+1,fModels1);
                }
            }
        }
    }

    /**
     * Same bubble sort, keyed on the first segment's departure time; "08:15" compares as 815, so
     * morning flights come first and unparseable times sort as 0.
     */
    private void StartTimeAsc(){
        int j = internationalShow.getFList().size();
        for (int k =0; k<j-1; k++){
            for (int i = 0; i<j-k-1; i++){
                FModels fModels1 = internationalShow.getFList().get(i);
                FModels fModels2 = internationalShow.getFList().get(i+1);
                String s1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String s2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getDepTime();




                s1 = s1.replace(":","");
                s2 = s2.replace(":","");

                double string1= 0;
                double string2 = 0;
                try {
                    string1 = Double.parseDouble(s1);
                }catch (Exception e){
                    string1 = 0;
                }
                try {
                    string2 = Double.parseDouble(s2);
                }catch (Exception e){
                    string2 = 0;
                }
                if (string1 >string2){
                    internationalShow.getFList().set(i,fModels2);
                    internationalShow.getFList().set(i+1,fModels1);
                }
            }
        }
    }

    /**
     * Departure-time sort in reverse: a swap happens when the left value is smaller, so later
     * departures lead and unparseable times, read as 0, end up last.
     */
    private void StartTimeDesc(){
        int j = internationalShow.getFList().size();
        for (int k =0; k<j-1; k++){
            for (int i = 0; i<j-k-1; i++){
                FModels fModels1 = internationalShow.getFList().get(i);
                FModels fModels2 = internationalShow.getFList().get(i+1);
                String s1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String s2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getDepTime();

                s1 = s1.replace(":","");
                s2 = s2.replace(":","");

                double string1= 0;
                double string2 = 0;
                try {
                    string1 = Double.parseDouble(s1);
                }catch (Exception e){
                    string1 = 0;
                }
                try {
                    string2 = Double.parseDouble(s2);
                }catch (Exception e){
                    string2 = 0;
                }
                if (string1 < string2){
                    internationalShow.getFList().set(i,fModels2);
                    internationalShow.getFList().set(i+1,fModels1);
                }
            }
        }
    }

    /**
     * Ascending by the first segment's arrival time, compared as HHmm numbers with unparseable
     * values treated as 0.
     */
    private void ArriveTimeAsc(){
        int j = internationalShow.getFList().size();
        for (int k =0; k<j-1; k++){
            for (int i = 0; i<j-k-1; i++){
                FModels fModels1 = internationalShow.getFList().get(i);
                FModels fModels2 = internationalShow.getFList().get(i+1);
                String s1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                String s2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getArrTime();

                s1 = s1.replace(":","");
                s2 = s2.replace(":","");

                double string1= 0;
                double string2 = 0;
                try {
                    string1 = Double.parseDouble(s1);
                }catch (Exception e){
                    string1 = 0;
                }
                try {
                    string2 = Double.parseDouble(s2);
                }catch (Exception e){
                    string2 = 0;
                }
                if (string1 > string2){
                    internationalShow.getFList().set(i,fModels2);
                    internationalShow.getFList().set(i+1,fModels1);
                }
            }
        }
    }

    /**
     * Descending by the first segment's arrival time; ties keep their order because only strictly
     * smaller left values are swapped.
     */
    private void ArriveTimeDesc(){
        int j = internationalShow.getFList().size();
        for (int k =0; k<j-1; k++){
            for (int i = 0; i<j-k-1; i++){
                FModels fModels1 = internationalShow.getFList().get(i);
                FModels fModels2 = internationalShow.getFList().get(i+1);
                String s1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                String s2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getArrTime();

                s1 = s1.replace(":","");
                s2 = s2.replace(":","");

                double string1= 0;
                double string2 = 0;
                try {
                    string1 = Double.parseDouble(s1);
                }catch (Exception e){
                    string1 = 0;
                }
                try {
                    string2 = Double.parseDouble(s2);
                }catch (Exception e){
                    string2 = 0;
                }
                if (string1 < string2){
                    internationalShow.getFList().set(i,fModels2);
                    internationalShow.getFList().set(i+1,fModels1);
                }
            }
        }
    }

    /**
     * Bubble sort ascending by the first fare's total price, breaking ties by earlier departure.
     * For example, 3200 before 2800 swaps; two 2800 fares departing at 930 and 815 also swap. If
     * parsing fails, any value already parsed keeps it and the rest stay 0.
     */
    private void PriceAsc(){
        priceCondition = "ASC";
        int j = internationalShow.getFList().size();
        for (int k =0; k<j-1; k++){
            for (int i = 0; i<j-k-1; i++){

                FModels fModels1 = internationalShow.getFList().get(i);
                FModels fModels2 = internationalShow.getFList().get(i+1);
                double string1 = 0;
                double string2 = 0;
                try {
                    string1 = Double.valueOf(fModels1.getsHFModels().get(0).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                    string2 = Double.valueOf (fModels2.getsHFModels().get(0).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String s1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String s2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                s1 = s1.replace(":","");
                s2 = s2.replace(":","");

                double depTime1= 0;
                double depTime2 = 0;
                try {
                    depTime1 = Double.parseDouble(s1);
                }catch (Exception e){
                    depTime1 = 0;
                }
                try {
                    depTime2 = Double.parseDouble(s2);
                }catch (Exception e){
                    depTime2 = 0;
                }
                if (string1 == string2){
                    // Same price: earlier departure first
                    if (depTime1 > depTime2){
                        internationalShow.getFList().set(i,fModels2);
                        internationalShow.getFList().set(i+1,fModels1);
                    }
                }else if (string1 > string2){
                    internationalShow.getFList().set(i,fModels2);
                    internationalShow.getFList().set(i+1,fModels1);
                }
            }
        }
    }

    /**
     * Descending by price; equal prices are still ordered by earlier departure, as in PriceAsc.
     */
    private void PriceDesc(){
        priceCondition = "DESC";
        int j = internationalShow.getFList().size();
        for (int k =0; k<j-1; k++){
            for (int i = 0; i<j-k-1; i++){
                FModels fModels1 = internationalShow.getFList().get(i);
                FModels fModels2 = internationalShow.getFList().get(i+1);

                double string1 = 0;
                double string2 = 0;
                try {
                    string1 = Double.valueOf(fModels1.getsHFModels().get(0).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                    string2 = Double.valueOf (fModels2.getsHFModels().get(0).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String s1 = fModels1.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                String s2 = fModels2.getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                s1 = s1.replace(":","");
                s2 = s2.replace(":","");

                double depTime1= 0;
                double depTime2 = 0;
                try {
                    depTime1 = Double.parseDouble(s1);
                }catch (Exception e){
                    depTime1 = 0;
                }
                try {
                    depTime2 = Double.parseDouble(s2);
                }catch (Exception e){
                    depTime2 = 0;
                }

                if (string1 == string2){
                    // Same price: earlier departure first
                    if (depTime1 > depTime2){
                        internationalShow.getFList().set(i,fModels2);
                        internationalShow.getFList().set(i+1,fModels1);
                    }
                }else if (string1 < string2){
                    internationalShow.getFList().set(i,fModels2);
                    internationalShow.getFList().set(i+1,fModels1);
                }
            }
        }
    }

    /**
     * Clears the background, hides the list and starts the query; GetInternationalData shows the
     * progress dialog from its onStart callback.
     */
    private void TimeStampTask(){
        backgroundView.addBackground("",false);
        listView.setVisibility(View.GONE);
        GetInternationalData();
    }

    /**
     * Posts the search for the stored cities and departure date with fixed stopType, travelType
     * and searchPriority values. The parameters are wrapped by CommonMethod.getNewKeyByHashMap
     * under "phpModel" before sending.
     */
    private void GetInternationalData(){
        HashMap<String,Object> params=new HashMap<>();
        params.put("depCity",userSelectModel.getFromCityCode());
        params.put("arrCity",userSelectModel.getToCityCode());
        params.put("arrCity",userSelectModel.getToCityCode());
        params.put("departureDate",userSelectModel.getFromTime());
        params.put("stopType","A");
        params.put("travelType","OW");
        params.put("searchPriority","ADT");
        params.put("cmd","queryflights");
        params.put("service","AirTicket.Queryflights");
        HashMap<String, Object> stringObjectHashMap = CommonMethod.getNewKeyByHashMap(params,"phpModel");
        HttpUtil.sendPostRequest(this, InternationAirRoute.InterPlaneListUrl,stringObjectHashMap, false, true,new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
                showBaseProgress();
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String succeedString = jsonObject.optString("Code");
                    // A Code of "0" means results arrived; any other code, a JSON error or a
                    // failed request all hide the progress dialog and show background type "2"
                    // with the list hidden.
                    if ("0".equals(succeedString)){
                        NewAnalysisData analysisData = new NewAnalysisData();
                        internationalInfo.getHList().clear();
                        internationalInfo.getFList().clear();
                        internationalInfo.getrHashMap().clear();
                        internationalInfo.getaHashMap().clear();
                        internationalInfo.getjHashMap().clear();
                        internationalInfo.getpHashMap().clear();
                        // The old lists and maps are emptied before the reference is replaced with
                        // the newly parsed model.
                        internationalInfo= analysisData.GetInternationalData(jsonObject);

                        // Filtering and row clicks look up cabin and airline data in these maps,
                        // so they must be set before ScreenListTask runs.
                        internationalShow.setjHashMap(internationalInfo.getjHashMap());
                        internationalShow.setaHashMap(internationalInfo.getaHashMap());
                        internationalShow.setpHashMap(internationalInfo.getpHashMap());
                        internationalShow.setrHashMap(internationalInfo.getrHashMap());
                        internationalShow.setHList(internationalInfo.getHList());

                        // Updates the filter icon for the kept selections, empties the shown F
                        // list and refilters the new result with the same choices.
                        ShowScreen();
                        internationalShow.getFList().clear();
                        new ScreenListTask().execute();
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
            public void onFailed(String mistake) {

                hideProgressDialog();
                listView.setVisibility(View.GONE);
                backgroundView.addBackground("2", true);
            }
        });
    }

    /**
     * Marks time as the active sort and applies the order for the chosen index. Index 0 only
     * resets the icon and leaves the current order, the filter's order or a previous sort,
     * unchanged; indexes 1 to 5 sort by duration, departure ascending, departure descending,
     * arrival ascending and arrival descending.
     */
    private void TimeScreen(){
        coexistenceNum = "Time";
        switch (conditionPosition){
            case 0:
                btn_time.setImageResource(R.drawable.un_inter_time);
                break;
            case 1:
                TimeLength();
                btn_time.setImageResource(R.drawable.inter_run_time);
                break;
            case 2:
                StartTimeAsc();
                btn_time.setImageResource(R.drawable.inter_start_morning);
                break;
            case 3:
                StartTimeDesc();
                btn_time.setImageResource(R.drawable.inter_start_night);
                break;
            case 4:
                ArriveTimeAsc();
                btn_time.setImageResource(R.drawable.inter_arr_morning);
                break;
            case 5:
                ArriveTimeDesc();
                btn_time.setImageResource(R.drawable.inter_arr_night);
                break;
        }

    }

    /**
     * Loads the filter columns from the bundled internationalList.json and fills two of them from
     * the current result: the first looked-up list gets each a-map entry's airline short name, the
     * second gets each r-map entry's cabin type. Both are ordered by length and then get the
     * shared first option that ShowScreen and ScreenListMethod treat as no filter.
     */
    private LinkedHashMap<String,ArrayList<String>> ScreenListAdd(){


        LinkedHashMap<String, ArrayList<String>>  hashMap = HMPublicMethod.getJosnByXml(this,"internationalList.json");
        ArrayList<String> tempList = hashMap.get("\u822a\u7a7a\u516c\u53f8");
        ArrayList<String> seatLevel=hashMap.get("\u8231\u4f4d\u7b49\u7ea7");

        HashMap<String, AModels> aHashMap = internationalInfo.getaHashMap();
        HashMap<String, RModels> rHashMap = internationalInfo.getrHashMap();
        for (Object key:aHashMap.keySet()){
            tempList.add(aHashMap.get(key).getAirAbbCompany());
        }
        for (Object key:rHashMap.keySet()){
            seatLevel.add(rHashMap.get(key).getCabinType());
        }
        // Sorting happens before that option is inserted, so it always ends up at index 0.
        if (tempList !=null && tempList.size()>1)
           lengthSort(tempList);
         if (seatLevel != null &&seatLevel.size()>1)
           lengthSort(seatLevel);
        tempList.add(0,"\u4e0d\u9650");
        seatLevel.add(0,"\u4e0d\u9650");
        hashMap.put("\u822a\u7a7a\u516c\u53f8",tempList);
        hashMap.put("\u8231\u4f4d\u7b49\u7ea7",  seatLevel);
        return hashMap;
    }

    /**
     * Bubble sort ascending by string length; equal lengths keep their order. ["ABCD", "AB",
     * "ABC"] becomes ["AB", "ABC", "ABCD"].
     */
    private void lengthSort(ArrayList<String> tempList){
        int x = tempList.size();
        for (int i=0; i<x-1; i++){
            for (int j=0; j<x-1-i; j++){
                String string1 = tempList.get(j);
                String string2 = tempList.get(j+1);
                if (string1.length() > string2.length()){
                    tempList.set(j,string2);
                    tempList.set(j+1,string1);
                }
            }
        }
    }

    // Filters flights in turn by flight mode, cabin, departure time, arrival time and airline
    private Integer ScreenListMethod(){
        // Each stage feeds the next: flight mode, cabin, departure window, arrival window,
        // airline. A stage with no selected values passes its whole input on, and any stage that
        // receives an empty list returns BACKGROUNDNODATA. Matches are appended to
        // internationalShow's F list, which callers empty first.
        List<FModels> fModels = internationalInfo.getFList();
        List<FModels> startFList = new ArrayList<>();
        List<FModels> aCabinList = new ArrayList<>();
        List<FModels> bStartTimeList = new ArrayList<>();
        List<FModels> cArrTimeList = new ArrayList<>();
        List<FModels> dCompanyList = new ArrayList<>();

        if (flyModeList.size() !=0 && internationalInfo.getFList().size() != 0 ){
            for (int i=0; i<flyModeList.size(); i++){
                // The inserted first option passes every flight; the other recognised option keeps
                // only flights whose first segment reports a transfer count of "0".
                switch (flyModeList.get(i)){
                    case "\u4e0d\u9650":
                        for (FModels model:fModels){
                            startFList.add(model);
                        }

                        break;
                    case "\u4ec5\u76f4\u98de":
                        for (int j=0; j<fModels.size(); j++){
                            Log.e("\u5f53\u524d\u53c2\u6570\u7684\u4f4d\u7f6e",fModels.get(j).getfFlagCode());
                            if ("0".equals(fModels.get(j).getsFModels().get(0).getsFlightModel().get(0).getTransferNum())){
                                startFList.add(fModels.get(j));
                            }
                        }

                        break;
                }
            }
        }else {
            if (fModels.size() == 0){
                return BACKGROUNDNODATA;
            }else {
                for (FModels model:fModels){
                    startFList.add(model);
                }
            }
        }

        // For each chosen cabin type, a flight's first fare code is split on commas and each part
        // is looked up in the r map; a flight is kept when a part's cabin type equals the choice.
        // An exception stops the scan for that choice but keeps flights already added.
        if (cabinList.size() !=0 && startFList.size() != 0){
            for (int i=0; i<cabinList.size(); i++){
                String seaType = "";

                if ("\u4e0d\u9650".equals(cabinList.get(i))){
                    for (FModels fModels1:startFList){
                        aCabinList.add(fModels1);
                    }
                }else {
                    try {
                        for (int l=0; l<startFList.size(); l++){
                            String flagCode = startFList.get(l).getsHFModels().get(0).getsHModels().get(0).getFlightCode();
                            String[] split = flagCode.split(",");
                            for (int j=0; j<split.length; j++){
                                if (internationalShow.getrHashMap().containsKey(split[j])){
                                    seaType =internationalShow.getrHashMap().get(split[j]).getCabinType();

                                    if (seaType.equals(cabinList.get(i))){
                                        aCabinList.add(startFList.get(l));
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // Remove duplicate flights by flag code
            Set<String> set = new HashSet<>();
            // A code such as "A,B" whose two parts map to the same cabin type adds the flight
            // twice; set.add returns false for the repeat, so only the first occurrence is kept
            // and the order is preserved.
            List<FModels> newList = new ArrayList<>();
            for (FModels model:aCabinList){
                if (set.add(model.getfFlagCode())){
                    newList.add(model);
                }
            }
            aCabinList.clear();
            for (FModels item:newList){
                aCabinList.add(item);
            }

        }else {
            if (startFList.size() == 0){
                return BACKGROUNDNODATA;
            }else {
                for (FModels model:startFList){
                    aCabinList.add(model);
                }
            }

        }

        // Windows are half-open HHmm ranges, so a 12:00 departure (1200) falls in the 12:00-18:00
        // window, not 06:00-12:00. Any value not listed, including the shared first option, passes
        // every flight.
        if (startTimeList.size() !=0 && aCabinList.size() != 0){

            for (int i=0; i<startTimeList.size(); i++){
                if (i < aCabinList.size()) {
                    Log.e("\u5f53\u524d\u4f4d\u7f6e",aCabinList.get(i).getfFlagCode());
                }
                switch (startTimeList.get(i)){
                    case "00:00-06:00":
                        for (int j=0; j<aCabinList.size(); j++){
                            String persetime = aCabinList.get(j).getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                            // The times are compared as HHmm integers. For example, "05:30"
                            // becomes 530, which falls inside [0, 600). A value without a colon or
                            // with other characters makes Integer.valueOf throw, and nothing in
                            // this method catches that.
                            if (Integer.valueOf(persetime.replace(":","")) >=0 && Integer.valueOf(persetime.replace(":","")) < 600){
                                bStartTimeList.add(aCabinList.get(j));
                            }
                        }

                        break;
                    case "06:00-12:00":
                        for (int j=0; j<aCabinList.size(); j++){
                            String persetime = aCabinList.get(j).getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                            if (600 <= Integer.valueOf(persetime.replace(":","")) && Integer.valueOf(persetime.replace(":","")) < 1200){
                                bStartTimeList.add(aCabinList.get(j));
                            }
                        }


                        break;
                    case "12:00-18:00":
                        for (int j=0; j<aCabinList.size(); j++){
                            String persetime = aCabinList.get(j).getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                            if (1200 <= Integer.valueOf(persetime.replace(":","")) && Integer.valueOf(persetime.replace(":","")) < 1800){
                                bStartTimeList.add(aCabinList.get(j));
                            }
                        }
                        break;
                    case "18:00-24:00":
                        for (int j=0; j<aCabinList.size(); j++){
                            String persetime = aCabinList.get(j).getsFModels().get(0).getsFlightModel().get(0).getDepTime();
                            if (1800 <= Integer.valueOf(persetime.replace(":","")) && Integer.valueOf(persetime.replace(":","")) < 2400){
                                bStartTimeList.add(aCabinList.get(j));
                            }
                        }

                        break;
                    default:
                        for (FModels fModels1:aCabinList){
                            bStartTimeList.add(fModels1);
                        }
                        break;
                }
            }

        }else {
            if (aCabinList.size() == 0){
                return BACKGROUNDNODATA;
            }else {
                for (FModels model:aCabinList){
                    bStartTimeList.add(model);
                }
            }

        }


        // Same windows applied to the first segment's arrival time; unlisted values pass every
        // flight through.
        if (toTimeList.size() !=0 && bStartTimeList.size() != 0){

            for (int i=0; i<toTimeList.size(); i++){
                switch (toTimeList.get(i)){
                    case "00:00-06:00":
                        for (int j=0; j<bStartTimeList.size(); j++){
                            String arrTime = bStartTimeList.get(j).getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                            if (Integer.valueOf(arrTime.replace(":","")) >=0 && Integer.valueOf(arrTime.replace(":","")) < 600){
                                cArrTimeList.add(bStartTimeList.get(j));
                            }
                        }

                        break;
                    case "06:00-12:00":
                        for (int j=0; j<bStartTimeList.size(); j++){
                            String arrTime = bStartTimeList.get(j).getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                            Log.e("\u8fd9\u662f\u65f6\u95f4",arrTime);
                            if (600 <= Integer.valueOf(arrTime.replace(":","")) && Integer.valueOf(arrTime.replace(":","")) < 1200){
                                Log.e("\u8fd9\u662f\u524d\u5934",""+Integer.valueOf(arrTime.replace(":","")));
                                cArrTimeList.add(bStartTimeList.get(j));
                            }
                        }

                        break;
                    case "12:00-18:00":
                        for (int j=0; j<bStartTimeList.size(); j++){
                            String arrtime = bStartTimeList.get(j).getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                            if (1200 <= Integer.valueOf(arrtime.replace(":","")) && Integer.valueOf(arrtime.replace(":","")) < 1800){
                                cArrTimeList.add(bStartTimeList.get(j));
                            }
                        }

                        break;
                    case "18:00-24:00":
                        for (int j=0; j<bStartTimeList.size(); j++){
                            String arrTime = bStartTimeList.get(j).getsFModels().get(0).getsFlightModel().get(0).getArrTime();
                            if (1800 <= Integer.valueOf(arrTime.replace(":","")) && Integer.valueOf(arrTime.replace(":","")) < 2400){
                                cArrTimeList.add(bStartTimeList.get(j));
                            }
                        }

                        break;
                    default:
                        for (FModels fModels1:bStartTimeList){
                            cArrTimeList.add(fModels1);
                        }

                        break;
                }
            }

        }else {
            if (bStartTimeList.size() == 0){
                return BACKGROUNDNODATA;
            }else {
                for (FModels fModels1:bStartTimeList){
                    cArrTimeList.add(fModels1);
                }
            }

        }

        // The shared first option passes every flight. Otherwise a flight is kept when its first
        // segment's new airline code is non-empty, is a key in the a map, and its short airline
        // name equals the chosen value.
        if (companyList.size() !=0 && cArrTimeList.size() != 0){
            for (int i=0; i<companyList.size(); i++){
                if ("\u4e0d\u9650".equals(companyList.get(i))){
                    for (FModels model:cArrTimeList){
                        dCompanyList.add(model);
                    }
                }else {
                    for (int j=0; j<cArrTimeList.size(); j++){
                        String newAirline = cArrTimeList.get(j).getsFModels().get(0).getS1FlightModle().get(0).getNewAirline();
                        if (!"".equals(newAirline)){
                            if (internationalShow.getaHashMap().containsKey(newAirline)){
                                String newAirAbbCompany = cArrTimeList.get(j).getsFModels().get(0).getS1FlightModle().get(0).getNewAirAbbCompany();
                                if (companyList.get(i).equals(newAirAbbCompany)){
                                    dCompanyList.add(cArrTimeList.get(j));
                                }
                            }
                        }

                    }
                }
            }

        }else {
            if (cArrTimeList.size() == 0){
                return BACKGROUNDNODATA;
            }else {
                for (FModels model:cArrTimeList){
                    dCompanyList.add(model);
                }
            }



        }

        // Only a non-empty final list is copied into the shown F list; otherwise the no-data code
        // is returned.
        if (dCompanyList.size() == 0){
            return BACKGROUNDNODATA;
        }else {
            for (FModels fModels1:dCompanyList){
                internationalShow.getFList().add(fModels1);
            }
        }

        return BACKGROUNDDATA;
    }

    /**
     * Runs the filter through AsyncTask's doInBackground and applies its result in onPostExecute,
     * which AsyncTask calls on the main thread.
     */
    private class ScreenListTask extends AsyncTask<Integer,Integer,Integer>{

        @Override
        protected Integer doInBackground(Integer... params) {
            int result = BACKGROUNDDATA;
            if (firstFlag){
                firstFlag = false;
            }else {
                result = ScreenListMethod();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // On result 0 the last chosen sort is reapplied, price in the stored direction or the
            // stored time order, before the adapter is refreshed, the list shown, the lowest-price
            // record sent and the progress dialog hidden. Result 2 shows background type "2".
            switch (result){
                case 0:
                    if ("Price".equals(coexistenceNum)){
                        if ("ASC".equals(priceCondition)){
                            btn_price.setSelected(true);
                            PriceAsc();
                        }else {
                            btn_price.setSelected(false);
                            PriceDesc();
                        }
                        btn_price.setImageResource(R.drawable.hm_new_price_plane_selector);
                    }else {
                        TimeScreen();
                    }
                    internationalNewListAdapter.setList(internationalShow);
                    backgroundView.addBackground("1",false);
                    listView.setVisibility(View.VISIBLE);
                     saveMinPrice();
                    hideProgressDialog();
                    break;
                case 2:
                    backgroundView.addBackground("2", true);
                    listView.setVisibility(View.GONE);
                    hideProgressDialog();
                    break;
            }
        }
    }

    // Records the first flight of the result as the lowest-price browsing record
    private void saveMinPrice(){
        // Uses the first flight of internationalInfo, the parsed order, not the filtered and
        // sorted list on screen. It returns early when that flight's segment lists are null, reads
        // the user code from the "keys" preferences and pairs the flight with the H entry sharing
        // its flag code, the last match winning.
        if (internationalInfo.getFList().size() > 0) {
            SharedPreferences spf = getSharedPreferences("keys", MODE_PRIVATE);
            String loginCode = spf.getString("user_code", "");
            if (internationalInfo.getFList().get(0).getsFModels().get(0).getS1FlightModle() == null) {
               return;
            }
            if (internationalInfo.getFList().get(0).getsFModels().get(0).getsFlightModel() == null) {
                return;
            }

            SFlightModle sFlightModel = internationalInfo.getFList().get(0).getsFModels().get(0).getsFlightModel().get(0);
            S1FlightModle sFlightModel1 = internationalInfo.getFList().get(0).getsFModels().get(0).getS1FlightModle().get(0);
            HModels hModels = new HModels();
            for (int a = 0; a < internationalInfo.getHList().size(); a++) {
                if (internationalInfo.getFList().get(0).getfFlagCode().equals(internationalInfo.getHList().get(a).gethFlagCode())) {
                    hModels = internationalInfo.getHList().get(a);
                }
            }

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // hid is sent as the literal string "null"; week comes from the departure date and
                // week_en from the arrival date.
                jsonObject.put("hid", "null");
                jsonObject.put("depcity", userSelectModel.getFromCityCode());
                jsonObject.put("depcity_name", userSelectModel.getFromCityName());
                jsonObject.put("arrcity", userSelectModel.getToCityCode());
                jsonObject.put("arrcity_name", userSelectModel.getToCityName());
                jsonObject.put("carrier", sFlightModel1.getNewAirline());
                jsonObject.put("flight_no", sFlightModel1.getFlightNumString());
                jsonObject.put("flight_date", sFlightModel.getDepDate());
                jsonObject.put("week", CommonMethod.DateTransformation(sFlightModel.getDepDate()));
                jsonObject.put("week_en", CommonMethod.DateTransformation(sFlightModel.getArrDate()));
                jsonObject.put("cabin", hModels.getsHModels().get(0).getFlightCode());
                jsonObject.put("price", hModels.getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The route travels as a one-element JSON array string, and the whole map is wrapped
            // under "planeInsetModel" before a GET request; the reply is only logged, and failures
            // are ignored.
            HashMap<String, Object> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("search_type", "OW");
            stringStringHashMap.put("FlightRoute", jsonArray.toString());
            stringStringHashMap.put("user", loginCode);
            stringStringHashMap.put("travel_type", "I");
            HashMap<String, Object> params = CommonMethod.getNewKeyByHashMap(stringStringHashMap, "planeInsetModel");
            HttpUtil.sendGetRequest(this, InternationAirRoute.InterPlaneSaveRecordUrl, params, new HttpUtil.HttpBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucceed(String result) {
                    try {
                        Log.e("\u673a\u7968\u6d4f\u89c8URL", result);
                        JSONObject object = new JSONObject(result);
                        // Only a Message equal to the expected success string is logged as saved;
                        // any other reply passes silently.
                        if (object.optString("Message").equals("\u4fdd\u5b58\u6210\u529f")) {
                            Log.e("\u6dfb\u52a0\u5355\u7a0b\u6700\u4f4e\u4ef7\u673a\u7968\u6d4f\u89c8\u6210\u529f", "\u6dfb\u52a0\u5355\u7a0b\u6700\u4f4e\u4ef7\u6d4f\u89c8\u6210\u529f");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String mistake) {

                }
            });
        }
    }
}
