/*
 * Runs a popup of flight-list filters. A RadioGroup picks a tab (take-off time, aircraft type,
 * airline, cabin class or airport), and a ListView filled by the inner PlaneAdapter shows that
 * tab's options. The time, aircraft and airline tabs allow several choices, with a "不限" row at
 * index 0 that excludes the others; the cabin and airport tabs mark rows with a tick image
 * instead. Row clicks update the working state (the map_*_position sets, the condition_* values
 * and the temp_* fields), and getView redraws rows from that state. Confirm hands the conditions
 * to IConfirmListener, and each dismissal ends by snapshotting the working state into the init_*
 * fields.
 */
package com.example.tripggroup.plane.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor looks up its views right after super(activityContext), so they must all come
 * from the layout that createRootView returns.
 */
public class BottomMenu extends BasePopupWindow implements View.OnClickListener {

    private TextView cancel,filter_center;
    private LinearLayout filter_clear;
    private ListView listView;
    private RadioGroup group;
    private Activity activityContext;
    private PlaneAdapter planeAdapter;

    /**
     * Each check change is copied at once into temp_isSingle or temp_isShare by the listeners set
     * in the constructor.
     */
    private CheckBox check_is_single,check_is_share;

    // 航空公司
    private ArrayList<Carriers> carrierses;
    // 机场
    private ArrayList<String> airportses;

    // 起飞时间数组
    private String[] takeOffTime = { "不限", "00:00--06:00",
            "06:00--12:00", "12:00--18:00", "18:00--24:00" };
    // 舱位名称
    private String[] SpaceName = new String[]{"经济舱","头等舱/公务舱"};
    /**
     * Built in the constructor with "不限" at index 0 and carrier i's full name at index i+1, so
     * list row p maps to carrierses.get(p - 1).
     */
    private String[] companyName;
    // 机场名称集合
    private String[] airport;

    /**
     * Starts with "不限" like the other multi-choice arrays, so row 0 is the exclusive "no limit"
     * row here too.
     */
    private String[] planeType = new String[]{"不限","小型机","中型机","大型机"};

    /**
     * Checked state of each non-"不限" row in the current multi-choice tab, stored at index position
     * - 1 because row 0 has no checkbox; getView appends entries as rows are first drawn.
     */
    private List<Boolean> isChecks = new ArrayList<Boolean>();

    /**
     * Cache of inflated row views keyed by list position for the current adapter. getView reuses
     * these instead of convertView, and click handling reaches other rows through it; it is
     * cleared on each tab switch and on clear.
     */
    private HashMap<Integer,View> map = new HashMap<>();

    /**
     * Set to 0 when a departure airport row is clicked and to 1 for an arrival row.
     */
    private int isDEPFlag = 0;
    // 筛选标记
    private int flag = 0;

    /**
     * Position of the last row click that was not a heading; the cabin tab takes its selection
     * from it.
     */
    private int selectedIndex = 0;
    // 机场
    private int position_flag = 0;
    // 临时舱位下标
    private int temp_space_position = 0;
    // 临时出发下标
    private int temp_airport_dep_position = 1;
    // 临时到达下标
    private int temp_airport_arr_position = 0;

    /**
     * Kept equal to check_is_single by its change listener; restored from init_isSingle on a
     * restoring dismissal.
     */
    private boolean temp_isSingle = false;

    private boolean temp_isShare = false;

    /**
     * Snapshot of temp_isSingle taken by setInitPosition at each dismissal.
     */
    private boolean init_isSingle = false;

    private boolean init_isShare = false;

    private ImageView last_dep_imageview;
    private ImageView last_arr_imageview;

    // 机票列表--起飞时间
    private HashMap<Integer,Integer> map_time_position = new HashMap<>();
    // 机票列表--航空公司
    private HashMap<Integer,Integer> map_company_position = new HashMap<>();
    // 机票列表--机型
    private HashMap<Integer,Integer> map_aircraft_position = new HashMap<>();
    /**
     * Snapshot copies of the three position sets. In all these maps each key equals its value, so
     * they act as sets of checked row positions.
     */
    private HashMap<Integer,Integer> init_map_time_position = new HashMap<>();
    private HashMap<Integer,Integer> init_map_company_position = new HashMap<>();
    private HashMap<Integer,Integer> init_map_aircraft_position = new HashMap<>();

    /**
     * Starts at 0, matching the starting temp_space_position, so the first cabin row stays marked
     * after a restoring dismissal.
     */
    private int init_space_poition = 0;

    /**
     * Starts at 0 while temp_airport_dep_position starts at 1, so a restoring dismissal before any
     * snapshot moves the departure tick to row 0.
     */
    private int init_airport_dep_position = 0;

    private int init_airport_arr_position = 0;

    /**
     * When true, onDismiss copies the init_* snapshot back over the working state. The cancel and
     * confirm buttons set it false, and only setExecute can set it true again.
     */
    private boolean isExecute = true;

    /**
     * The only way in this class to turn restoring back on after cancel or confirm has cleared it.
     */
    public void setExecute(boolean execute) {
        isExecute = execute;
    }

    /**
     * 被选中的时间
     */
    private List<String> condition_time = new ArrayList<>();
    /**
     * 被选中的航空公司
     */
    private List<String> condition_company = new ArrayList<>();
    /**
     * 被选中的飞机型号
     */
    private List<String> condition_planeType = new ArrayList<>();

    /**
     * 被选中的出发机场
     */
    private String condition_dep = "";
    /**
     * 被选中的到达机场
     */
    private String condition_arr = "";

    /**
     * Snapshots of the condition values, filled by setInitPosition and copied back in onDismiss.
     */
    private List<String> init_condition_time = new ArrayList<>();
    private List<String> init_condition_company = new ArrayList<>();
    private String init_condition_dep = "";
    private String init_condition_arr = "";

    /**
     * isDometic controls whether the airline tab is shown. The carrier and airport lists are kept
     * by reference and indexed by row position in later clicks, so they must not change size while
     * the popup is in use.
     */
    public BottomMenu(Activity activityContext,Boolean isDometic ,ArrayList<Carriers> carrierseslist , ArrayList<String> airportseslist) {
        super(activityContext);
        this.activityContext = activityContext;
        cancel = (TextView) findViewById(R.id.filter_cancle);
        filter_clear = (LinearLayout) findViewById(R.id.filter_clear);
        filter_center = (TextView) findViewById(R.id.filter_center);
        listView = (ListView) findViewById(R.id.listView);
        check_is_single = (CheckBox)findViewById(R.id.check_is_single);
        check_is_share = (CheckBox)findViewById(R.id.check_is_share);

        // Mirrors the checkbox into a field so the value survives for isTemp_isSingle and the
        // snapshot.
        check_is_single.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                temp_isSingle = isChecked;
            }
        });
        check_is_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                temp_isShare = isChecked;
            }
        });

        group = (RadioGroup) findViewById(R.id.train_filter_type1);
        RadioButton rb = (RadioButton)group.findViewById(R.id.airline_company);
        if(isDometic){
            rb.setVisibility(View.VISIBLE);
        }else{
            rb.setVisibility(View.GONE);
        }

        filter_clear.setOnClickListener(this);
        filter_center.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // 设置Radio的RadioButton选中事件监听
        group.setOnCheckedChangeListener(listener);
        // 传递数据
        carrierses = carrierseslist;
        airportses = airportseslist;

        // 航空公司
        companyName = new String[carrierses.size() + 1];
        // For two carriers A and B this gives ["不限", full name of A, full name of B], length 3.
        for (int i = 0; i < carrierses.size() + 1; i++) {
            if (i == 0) {
                companyName[i] = "不限";
            } else {
                companyName[i] = carrierses.get(i - 1).getCFull();
            }
        }
        // 机场
        airport = new String[airportses.size()];
        // Each row shows the text before the first comma. position_flag ends as the last index
        // whose entry contains "降落", and that heading splits departure rows (at or before it) from
        // arrival rows (after it).
        for (int i = 0; i < airportses.size(); i++) {
            airport[i] = airportses.get(i).split(",")[0];
            if (airportses.get(i).contains("降落")) {
                position_flag = i;
            }
        }
        // Preselects the first arrival row, directly below the "降落" heading.
        temp_airport_arr_position = position_flag + 1;

        // The list starts out with the take-off time options, before any tab change.
        planeAdapter = new PlaneAdapter(activityContext,takeOffTime);
        listView.setAdapter(planeAdapter);
        listView.setOnItemClickListener(clickListener);

        // Runs on every dismissal. It first undoes edits while isExecute is true, and then
        // setInitPosition makes the resulting state the new snapshot.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isExecute) {
                    // The working sets are emptied before copying, so positions added since the
                    // snapshot do not survive.
                    map_time_position.clear();
                    map_company_position.clear();
                    map_aircraft_position.clear();
                    //初始化

                    for (Map.Entry<Integer, Integer> entry : init_map_time_position.entrySet()) {
                        Object key = entry.getKey();
                        Object val = entry.getValue();
                        map_time_position.put(Integer.parseInt(key.toString()), Integer.parseInt(val.toString()));
                    }
                    for (Map.Entry<Integer, Integer> entry : init_map_company_position.entrySet()) {
                        Object key = entry.getKey();
                        Object val = entry.getValue();
                        map_company_position.put(Integer.parseInt(key.toString()), Integer.parseInt(val.toString()));
                    }
                    for (Map.Entry<Integer, Integer> entry : init_map_aircraft_position.entrySet()) {
                        Object key = entry.getKey();
                        Object val = entry.getValue();
                        map_aircraft_position.put(Integer.parseInt(key.toString()), Integer.parseInt(val.toString()));
                    }
                    temp_space_position = init_space_poition;
                    temp_airport_dep_position = init_airport_dep_position;
                    temp_airport_arr_position = init_airport_arr_position;
                    temp_isSingle = init_isSingle;
                    temp_isShare = init_isShare;
                    // setChecked fires the checkbox listeners with the same values just written to
                    // temp_isSingle and temp_isShare, so those fields stay consistent.
                    check_is_single.setChecked(init_isSingle);
                    check_is_share.setChecked(init_isShare);
                    condition_time.clear();
                    condition_time.addAll(init_condition_time);
                    condition_company.clear();
                    condition_company.addAll(init_condition_company);
                    condition_dep = init_condition_dep;
                    condition_arr = init_condition_arr;

                }
                // Called whether or not a restore ran, so after cancel or confirm the edited state
                // becomes the snapshot.
                setInitPosition();
            }
        });
    }

    /**
     * 对起飞时间的格式进行转换
     * @param time  不限 00:00--06:00
     * @return  不限 0000|0600
     */
    private String convertTime(String time){
        // Turns a range row into the form used in condition_time. For example, "06:00--12:00"
        // gives "06"+"00"+"|"+"12"+"00" = "0600|1200".
        Log.e("time", "before--->" + time);
        // "不限" is returned unchanged. Any other text must have the "HH:MM--HH:MM" layout of at
        // least 12 characters, or substring throws.
        if(!time.equals("不限") && null != time && !"".equals(time)){
            String result = time.substring(0,2) + time.substring(3,5) + "|" + time.substring(7,9) + time.substring(10,12);
            time = result;
        }
        Log.e("time", "after--->" + time);
        return time;
    }


    /**
     * Reads the listener-maintained field rather than the checkbox; both hold the same value after
     * each check change.
     */
    public boolean isTemp_isSingle() {
        return temp_isSingle;
    }

    public boolean isTemp_isShare() {
        return temp_isShare;
    }

    /**
     * setChecked fires the checkbox listener, so temp_isSingle follows the new value.
     */
    public void setCheck_is_single(boolean checked){
        check_is_single.setChecked(checked);
    }
    public void setCheck_is_share(boolean checked){
        check_is_share.setChecked(checked);
    }
    /**
     * Copies the working state into the init_* snapshot so a later restoring dismissal can return
     * to it. Maps and lists are copied entry by entry, so later edits to the working copies leave
     * the snapshot unchanged.
     */
    public void setInitPosition(){
        init_map_time_position.clear();
        init_map_company_position.clear();
        init_map_aircraft_position.clear();
        for (Map.Entry<Integer, Integer> entry : map_time_position.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            init_map_time_position.put(Integer.parseInt(key.toString()), Integer.parseInt(val.toString()));
        }
        for (Map.Entry<Integer, Integer> entry : map_company_position.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            init_map_company_position.put(Integer.parseInt(key.toString()), Integer.parseInt(val.toString()));
        }
        for (Map.Entry<Integer, Integer> entry : map_aircraft_position.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            init_map_aircraft_position.put(Integer.parseInt(key.toString()), Integer.parseInt(val.toString()));
        }
        init_space_poition = temp_space_position;
        init_airport_dep_position = temp_airport_dep_position;
        init_airport_arr_position = temp_airport_arr_position;
        init_isSingle = temp_isSingle;
        init_isShare = temp_isShare;
        init_condition_time.clear();
        init_condition_time.addAll(condition_time);
        init_condition_company.clear();
        init_condition_company.addAll(condition_company);
        init_condition_dep = condition_dep;
        init_condition_arr = condition_arr;
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //清空所有的数据
            map.clear();
            // The cached row views and check flags belong to the previous tab's rows, so both are
            // dropped before the new adapter inflates fresh rows.
            isChecks.clear();

            // Each tab gets a new PlaneAdapter over its own option array, and flag records the tab
            // as 0 to 4 in case order.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.take_off_time:
                    planeAdapter = new PlaneAdapter(activityContext,takeOffTime);
                    listView.setAdapter(planeAdapter);
                    listView.setOnItemClickListener(clickListener);
                    flag = 0;
                    break;
                case R.id.aircraft:  // 机型
                    planeAdapter = new PlaneAdapter(activityContext,planeType);
                    listView.setAdapter(planeAdapter);
                    listView.setOnItemClickListener(clickListener);
                    flag = 1;
                    break;
                case R.id.airline_company:  // 航空公司
                    planeAdapter = new PlaneAdapter(activityContext,companyName);
                    listView.setAdapter(planeAdapter);
                    listView.setOnItemClickListener(clickListener);
                    flag = 2;
                    break;
                case R.id.space:  // 舱位等级
                    planeAdapter = new PlaneAdapter(activityContext,SpaceName);
                    listView.setAdapter(planeAdapter);
                    listView.setOnItemClickListener(clickListener);
                    flag = 3;
                    break;
                case R.id.airport:  // 机场
                    planeAdapter = new PlaneAdapter(activityContext,airport);
                    listView.setAdapter(planeAdapter);
                    listView.setOnItemClickListener(clickListener);
                    flag = 4;
                    break;

            }

        }

    };

    /**
     * Handles a row click on the current tab. It updates that tab's selection state first, and
     * then, for the multi-choice tabs, toggles the row's checkbox and the "不限" tick.
     */
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The row's name view, checkbox and tick image are found inside the clicked row's own
            // view.
            TextView tv = (TextView) view.findViewById(R.id.name);
            CheckBox checkBox = (CheckBox)view.findViewById(com.yyydjk.library.R.id.checkbox);
            ImageView iv = (ImageView)view.findViewById(com.yyydjk.library.R.id.image);
            final String text = tv.getText().toString();

            // Rows whose text contains "起飞" or "降落" are headers in the airport list, so clicking
            // one changes no selection.
            if (!text.contains("起飞") && !text.contains("降落")) {

                // Recorded only for rows that are not headings.
                selectedIndex = position;

                switch (group.getCheckedRadioButtonId()) {
                    case R.id.take_off_time:  // 起飞时间

                        // Picking a real range drops a "不限" entry; picking "不限" resets every time
                        // choice. For example, with ["不限"] and a click on 06:00--12:00, the list
                        // becomes ["0600|1200"].
                        if(!"不限".equals(convertTime(text))){
                            for (int i = 0;i < condition_time.size();i++) {
                                if ("不限".equals(condition_time.get(i))) {
                                    condition_time.remove(i);
                                    break;
                                }
                            }
                        }else{
                            condition_time.clear();
                            map_time_position.clear();
                        }
                        // checkBox.isChecked() here is the state before this click; the toggle
                        // happens in the block after the switch. So an unchecked box means this
                        // click selects the row.
                        if(!condition_time.contains(convertTime(text))){
                            if(!checkBox.isChecked()){
                                condition_time.add(convertTime(text));
                            }
                        }

                        // Deselecting removes every matching entry, scanning backwards so removals
                        // do not shift indices still to be visited.
                        if(!checkBox.isChecked()){
                            map_time_position.put(position, position);
                        }else{
                            map_time_position.remove(position);
                            for (int i = condition_time.size()- 1;i >= 0 ;i--) {
                                if (condition_time.get(i).equals(convertTime(text))) {
                                    condition_time.remove(i);
                                }
                            }
                        }

                        break;
                    case R.id.aircraft:  // 机型

                        // The aircraft tab only maintains map_aircraft_position; no condition list
                        // is changed here.
                        if("不限".equals(text)){
                            map_aircraft_position.clear();
                        }
                        if(!checkBox.isChecked()){
                            map_aircraft_position.put(position, position);
                        }else{
                            map_aircraft_position.remove(position);
                        }

                        break;
                    case R.id.airline_company:  // 航空公司

                        // Added before the checks below. When the row was already checked, the
                        // remove further down takes the position out again.
                        map_company_position.put(position, position);

                        // “不限”一行没有对应的航空公司
                        String carrier = "不限".equals(text) ? "不限" : carrierses.get(
                                position - 1).getCarrier();

                        // Conditions hold carrier codes from getCarrier while the rows show full
                        // names. A real carrier drops "不限", and "不限" resets the list to just
                        // itself.
                        if (!"不限".equals(carrier)) {
                            condition_company.remove("不限");
                        } else {
                            condition_company.clear();
                            map_company_position.clear();
                        }
                        if (!condition_company.contains(carrier)) {
                            if (!text.equals("不限")) {
                                condition_company.add(carrier);
                            } else {
                                condition_company.add("不限");
                            }
                        }

                        // As in the time tab, an already checked box means this click deselects,
                        // so the position and every matching code are removed.
                        if(!checkBox.isChecked()){
                            map_company_position.put(position, position);
                        }else{
                            map_company_position.remove(position);
                            for (int i = condition_company.size()- 1;i >= 0 ;i--) {
                                if (condition_company.get(i).equals(carrier)) {
                                    condition_company.remove(i);
                                }
                            }
                        }

                        break;
                    case R.id.space:  // 舱位等级
                        // Single choice: the clicked index becomes the cabin selection. The tick
                        // is moved by hand on cached rows 0 and 1, so both must already be in map
                        // or get() returns null and this throws.
                        temp_space_position = selectedIndex;

                        if (selectedIndex == 1) {
                            map.get(0).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.GONE);
                            map.get(1).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.VISIBLE);
                        } else {
                            map.get(1).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.GONE);
                            map.get(0).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.VISIBLE);
                        }

                        break;
                    case R.id.airport:  // 机场

                        // Rows up to and including position_flag set the departure airport, and
                        // later rows set the arrival airport. The condition is the text after the
                        // first comma of the airport entry, or empty for "不限"; an entry without a
                        // comma throws here.
                        if (position <= position_flag) {
                            isDEPFlag = 0;
                            temp_airport_dep_position = position;

                            if (!text.equals("不限")) {
                                condition_dep = airportses.get(
                                        position).split(",")[1];
                            } else {
                                condition_dep = "";
                            }

                            // Moves the tick from the previous departure row to this one. A second
                            // click on the same row toggles its tick, and the first click with no
                            // previous row just shows it.
                            if(last_dep_imageview != null && last_dep_imageview != iv){
                                iv.setVisibility(View.VISIBLE);
                                last_dep_imageview.setVisibility(View.GONE);
                            }else if(last_dep_imageview == null){
                                iv.setVisibility(View.VISIBLE);
                            }else{
                                if(iv.getVisibility() == View.VISIBLE){
                                    iv.setVisibility(View.GONE);
                                }else{
                                    iv.setVisibility(View.VISIBLE);
                                }
                            }
                            last_dep_imageview = iv;
                        } else {
                            isDEPFlag = 1;
                            temp_airport_arr_position = position;
                            if (!text.equals("不限")) {
                                condition_arr = airportses.get(position)
                                        .split(",")[1];
                            } else {
                                condition_arr = "";
                            }
                            if(last_arr_imageview != null && last_arr_imageview != iv){
                                iv.setVisibility(View.VISIBLE);
                                last_arr_imageview.setVisibility(View.GONE);
                            }else if(last_arr_imageview == null){
                                iv.setVisibility(View.VISIBLE);
                            }else{
                                if(iv.getVisibility() == View.VISIBLE){
                                    iv.setVisibility(View.GONE);
                                }else{
                                    iv.setVisibility(View.VISIBLE);
                                }
                            }

                            last_arr_imageview = iv;//必须放在条件语句的下面
                        }


                        break;

                }

                // The multi-choice tabs share this checkbox handling. Cabin and airport rows use
                // only the tick image and are left out.
                if(group.getCheckedRadioButtonId() != R.id.space && group.getCheckedRadioButtonId() != R.id.airport){
                    if (!"不限".equals(text)) {
                        checkBox.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                        // Any real option clears the "不限" tick. Row 0 must be cached in map, or
                        // get(0) returns null and this throws.
                        map.get(0).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.GONE);
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                        }else{
                            checkBox.setChecked(true);
                        }
                        // setChecked above also fires the row's listener from getView, which
                        // writes the same flag. isChecks must already have an entry at position -
                        // 1, which getView adds when the row is drawn.
                        isChecks.set(position - 1, checkBox.isChecked());
                    }else {
                        checkBox.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        map.get(0).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.VISIBLE);
                        // Picking "不限" unchecks every cached row from 1 to map.size() - 1. This
                        // assumes the cached positions run without gaps from 0.
                        for (int i = 1;i < map.size();i++){
                            final CheckBox planCheckBox = (CheckBox)map.get(i).findViewById(com.yyydjk.library.R.id.checkbox);

                            planCheckBox.setChecked(false);

                            isChecks.set(i - 1, false);
                        }
                    }

                    // This runs for every click of the multi-choice tabs. The "不限" tick shows only while no other
                    // option is checked. map.get(0) must be non-null or it throws.
                    if(isChecks.contains(true)){
                        map.get(0).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.GONE);
                    }else{
                        map.get(0).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    };



    /**
     * Adapter over a plain String array for the current tab. It reads the enclosing popup's state
     * (the checked tab, the position sets, the temp_* positions and isChecks) to decide what each
     * row shows.
     */
    public class PlaneAdapter extends BaseAdapter {

        Context context;
        String[] paramsList;

        public PlaneAdapter(Context context, String[] paramsList) {
            this.context = context;
            this.paramsList = paramsList;
        }

        @Override
        public int getCount() {
            return paramsList.length;
        }

        @Override
        public Object getItem(int position) {
            return paramsList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are cached per position in map and reused for that position, and convertView is
         * ignored. Each position therefore keeps one view for as long as map is not cleared.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            //优化listView
            if(null == map.get(position)){
                view = View.inflate(context, R.layout.plane_company_item_new, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) view.findViewById(R.id.name);
                holder.image = (ImageView)view.findViewById(com.yyydjk.library.R.id.image);
                holder.checkBox = (CheckBox) view.findViewById(com.yyydjk.library.R.id.checkbox);
                view.setTag(holder);
                map.put(position,view);
            }else{
                view = map.get(position);
                holder = (ViewHolder)view.getTag();
            }

            //根据map来选择是否选中
            switch (group.getCheckedRadioButtonId()) {
                // For the multi-choice tabs, "不限" shows the tick image and other rows show a
                // checkbox. The checkbox is set checked exactly when its position is in the tab's
                // position set.
                case R.id.take_off_time:  // 起飞时间
                    if(null != map_time_position.get(position)){
                        if(paramsList[position].equals("不限")){
                            holder.image.setVisibility(View.VISIBLE);
                            holder.checkBox.setVisibility(View.GONE);
                        }else{
                            holder.image.setVisibility(View.GONE);
                            holder.checkBox.setVisibility(View.VISIBLE);
                            holder.checkBox.setChecked(true);
                        }
                    }else{
                        if(paramsList[position].equals("不限")){
                            holder.image.setVisibility(View.VISIBLE);
                            holder.checkBox.setVisibility(View.GONE);
                        }else{
                            holder.image.setVisibility(View.GONE);
                            holder.checkBox.setVisibility(View.VISIBLE);
                            holder.checkBox.setChecked(false);
                        }
                    }

                    break;
                case R.id.aircraft:  // 机型
                    if(null != map_aircraft_position.get(position)){
                        if(paramsList[position].equals("不限")){
                            holder.image.setVisibility(View.VISIBLE);
                            holder.checkBox.setVisibility(View.GONE);
                        }else{
                            holder.image.setVisibility(View.GONE);
                            holder.checkBox.setVisibility(View.VISIBLE);
                            holder.checkBox.setChecked(true);
                        }
                    }else{
                        if(paramsList[position].equals("不限")){
                            holder.image.setVisibility(View.VISIBLE);
                            holder.checkBox.setVisibility(View.GONE);

                        }else{
                            holder.image.setVisibility(View.GONE);
                            holder.checkBox.setVisibility(View.VISIBLE);
                            holder.checkBox.setChecked(false);
                        }
                    }


                    break;
                case R.id.airline_company:  // 航空公司
                    if(null != map_company_position.get(position)){
                        if(paramsList[position].equals("不限")){
                            holder.image.setVisibility(View.VISIBLE);
                            holder.checkBox.setVisibility(View.GONE);
                        }else{
                            holder.image.setVisibility(View.GONE);
                            holder.checkBox.setVisibility(View.VISIBLE);
                            holder.checkBox.setChecked(true);
                        }
                    }else{
                        if(paramsList[position].equals("不限")){
                            holder.image.setVisibility(View.VISIBLE);
                            holder.checkBox.setVisibility(View.GONE);
                        }else{
                            holder.image.setVisibility(View.GONE);
                            holder.checkBox.setVisibility(View.VISIBLE);
                            holder.checkBox.setChecked(false);
                        }
                    }
                    break;
                case R.id.space:  // 舱位等级
                    //初始化默认选择第一个经济舱
                    if(position == temp_space_position){
                        holder.image.setVisibility(View.VISIBLE);
                    }else{
                        holder.image.setVisibility(View.GONE);
                    }
                    holder.checkBox.setVisibility(View.GONE);
                    break;
                case R.id.airport:  // 机场
                    // Rows 0 and position_flag are the departure and arrival headings and get grey
                    // text; rows whose text contains "起飞" or "降落" show neither tick nor checkbox.
                    if(position == 0 || position == position_flag){
                        holder.tv_name.setTextColor(Color.parseColor("#666666"));
                    }

                    if (paramsList[position].contains("起飞")
                            || paramsList[position].contains("降落")) {
                        holder.image.setVisibility(View.GONE);
                        holder.checkBox.setVisibility(View.GONE);
                    }

                    // A row is ticked when it is the current departure or arrival selection. Its
                    // image is remembered in last_dep_imageview or last_arr_imageview so the next
                    // click can hide it.
                    if((position == temp_airport_dep_position) || (position == temp_airport_arr_position)){
                        holder.image.setVisibility(View.VISIBLE);
                        holder.checkBox.setVisibility(View.GONE);
                        if(position == temp_airport_dep_position){
                            last_dep_imageview = holder.image;
                        }
                        if(position == temp_airport_arr_position){
                            last_arr_imageview = holder.image;
                        }
                    }else{
                        holder.image.setVisibility(View.GONE);
                        holder.checkBox.setVisibility(View.GONE);
                    }
                    holder.checkBox.setVisibility(View.GONE);


                    break;

            }


            // This repeats the "不限" versus checkbox visibility for the multi-choice tabs and also
            // keeps isChecks and the "不限" tick in step.
            if (group.getCheckedRadioButtonId() != R.id.space && group.getCheckedRadioButtonId() != R.id.airport) {
                if (paramsList[position].equals("不限")) {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.GONE);

                } else {
                    holder.image.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    // An entry is appended only while isChecks is shorter than the number of
                    // non-"不限" rows and this position has no entry yet. Entry i - 1 matches row i
                    // only if rows are first drawn in ascending order.
                    if(isChecks.size() < paramsList.length - 1 && position >= isChecks.size()){
                        isChecks.add(holder.checkBox.isChecked());
                    }
                }

                // A row re-drawn from cache still carries its previous listener, so the setChecked
                // calls in the switch above have already fired it once. Any change later hides the
                // "不限" tick and records the flag at position - 1.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        map.get(0).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.GONE);
                        isChecks.set(position - 1, isChecked);
                    }
                });

                // Recomputed last, after those listener side effects: the "不限" tick shows only
                // while no real option is checked.
                if(isChecks.contains(true)){
                    map.get(0).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.GONE);
                }else{
                    map.get(0).findViewById(com.yyydjk.library.R.id.image).setVisibility(View.VISIBLE);
                }

            }
            // The row text is set on every call, whether or not the view came from the cache.
            holder.tv_name.setText(paramsList[position]);
            return view;
        }
    }
    /**
     * Holds one row's views and is stored on that row via setTag, so cached rows skip repeated
     * lookups.
     */
    public class ViewHolder {
        public ImageView image;
        public CheckBox checkBox;
        public TextView tv_name;
    }
    /**
     * Receives the selected conditions when the confirm button is pressed; when it is null,
     * confirm just dismisses.
     */
    private IConfirmListener iConfirmListener;

    public void setiConfirmListener(IConfirmListener iConfirmListener) {
        this.iConfirmListener = iConfirmListener;
    }

    /**
     * Time entries look like "0600|1200" or "不限", company entries are carrier codes or "不限", and
     * an empty airport string means no limit.
     */
    public interface IConfirmListener {
        public void onConfirm(List<String> time, List<String> company,String depAirport,String arrAirport);

    }

    /**
     * Cancel and confirm clear isExecute before dismissing, so onDismiss keeps the edits and
     * snapshots them. Clear resets the working state but leaves the popup open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_cancle:
                isExecute = false;
                dismiss();
                break;
            case R.id.filter_center:
                // Set before calling the listener, so the dismissal after it does not roll back
                // the conditions just handed out.
                isExecute = false;
                // 对调接口
                if (iConfirmListener != null) {
                    // The lists passed are this popup's own working lists, not copies, so later
                    // clicks, clears or restores change what the receiver holds.
                    iConfirmListener.onConfirm(condition_time,condition_company,condition_dep,condition_arr);
                }
                dismiss();
                break;
            case R.id.filter_clear:
                // Resets to the starting selections: first cabin row, departure row 1 and the
                // first row after the arrival heading. Every condition is also emptied.
                map_time_position.clear();
                map_company_position.clear();
                map_aircraft_position.clear();
                //重置
                temp_space_position = 0;
                temp_airport_dep_position = 1;
                temp_airport_arr_position = position_flag + 1;

                condition_time.clear();
                condition_company.clear();
                condition_planeType.clear();

                isChecks.clear();

                // These setChecked calls fire the checkbox listeners, which reset temp_isShare and
                // temp_isSingle too.
                check_is_share.setChecked(false);
                check_is_single.setChecked(false);

                // Emptying the row cache makes the following notifyDataSetChanged inflate fresh
                // rows, drawn from the reset state instead of the old checkbox states.
                map.clear();

                condition_dep = "";
                condition_arr = "";

                planeAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    /**
     * Supplies the popup's layout to the base class; the constructor's view lookups depend on its
     * IDs.
     */
    @Override
    protected View createRootView(Activity activity) {
        return createRootById(R.layout.hm_new_bottommenu_new);
    }

    /**
     * Returns the rel_root view from that layout to the base class through this hook.
     */
    @Override
    protected View getClickToDismissView() {
        return findViewById(R.id.rel_root);

    }

    /**
     * Reads the checkbox itself rather than temp_isSingle; the listener keeps the two equal.
     */
    public boolean getIsCheckSingle() {
        return check_is_single.isChecked();
    }

    public boolean getIsCheckShare() {
        return check_is_share.isChecked();
    }
}
