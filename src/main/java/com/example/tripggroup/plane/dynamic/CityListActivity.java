/*
 * Lists the flights between two cities for one day and lets the user change the day or open a
 * flight's details. onCreate builds the views, wires the clicks, then reads the city names, their
 * codes and the date from the launching intent and requests the list. A new day can come from a
 * button in the horizontal day strip or from the date picker started with request code 105; both
 * store selectDate, update the title date and reload through getListQueryInfo. queryList holds the
 * parsed flights and is shared by the adapter, item clicks and the subscribe request, so list
 * positions must stay equal to its indices.
 */
package com.example.tripggroup.plane.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.apicloud.activity.DateInfoWindow;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.plane.adapter.CityListAdapter;
import com.example.tripggroup.plane.dynamic.dynamicchange.FlightDetailActivity;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListActivity extends HMBaseActivity implements AdapterView.OnItemClickListener{

    private LinearLayout calendar_parent;
    private Button claendraBtn;
    private ListView mListView;
    private HorizontalScrollView scrollview;
    /**
     * Day button currently highlighted; a day click unselects it before selecting the new one, and
     * initCalendar clears it when the strip is rebuilt.
     */
    private Button lastSelectedButton;
    private RelativeLayout rlback,bgLayout;
    private TextView title_dep,title_arrive,title_date;
    private String selectDate;
    private CityListAdapter cityListAdapter;
    private TimeDisappearDialog timeDialog;

    private Activity mContext;
    private String depAirCity,arrAirCity,depSzm,arrSzm;

    /**
     * Horizontal pixel offset of the selected day in the strip (maxWidth times its index), applied
     * once after the next layout pass.
     */
    private int scrollTo=0;
    /**
     * Cleared and refilled on each successful reply; the adapter receives this same list, and item
     * clicks and insertSubscribeData index it by position.
     */
    private List<FlightCityQueryModel> queryList=new ArrayList<>();

    private TextView parent_title,child_title;
    private ImageView imageName;

    /**
     * Keys for bgLayoutError choosing the empty-state image and text: NOWIFI when the request
     * itself fails, NODATA when the reply's Code is not the success value.
     */
    private final String NOWIFI="1", NODATA="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        mContext=this;
        initView();
        initClick();
        // initView must run first: initData writes into the title views and initCalendar fills
        // calendar_parent, both of which are looked up there.
        initData();
    }

    private void initView() {

        calendar_parent = (LinearLayout) findViewById(R.id.calendar_parent);
        claendraBtn = (Button) findViewById(R.id.low_price);
        title_dep=(TextView) findViewById(R.id.title_dep);
        title_arrive=(TextView) findViewById(R.id.title_arrive);
        title_date=(TextView) findViewById(R.id.title_date);

        scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
        mListView = (ListView) findViewById(R.id.mListview);
        rlback = (RelativeLayout) findViewById(R.id.rlback);

        bgLayout= (RelativeLayout) findViewById(R.id.bgLayout);
        parent_title= (TextView) findViewById(R.id.parent_title);
        child_title= (TextView) findViewById(R.id.child_title);
        imageName= (ImageView) findViewById(R.id.imageName);


        cityListAdapter=new CityListAdapter(mContext);
        mListView.setAdapter(cityListAdapter);
    }

    private void initClick() {

        // Both listeners route to onClick below, which dispatches on the view id.
        claendraBtn.setOnClickListener(this);
        mListView.setOnItemClickListener(this);

        rlback.setOnClickListener(this);
    }

    private void initData() {
        // Extras are optional; without them selectDate and the airport codes stay null, yet the
        // list request is still sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectDate = bundle.getString("selectDate");
            // The strip needs only selectDate, so it is built before the city fields are read.
            initCalendar(selectDate);

            depAirCity = bundle.getString("fromCity");
            arrAirCity=bundle.getString("toCity");
            depSzm=bundle.getString("fromSzm");
            // The codes go to the list query as dep and arr; the names are only shown in the title
            // and sent with the history record.
            arrSzm=bundle.getString("toCitySzm");


            title_dep.setText(depAirCity);
            title_arrive.setText(arrAirCity);
            title_date.setText(CommonMethod.formatTime(selectDate)+"  "+CommonMethod.timeWeekDate(selectDate));
        }
        getListQueryInfo(selectDate);
    }

    /**
     * Posts the searched city pair (names and codes) under the stored user id and only logs the
     * outcome; it runs after every successful list load, including each day switch.
     */
    private void InsertHistory() {
        // User id comes from the "keys" preferences under "Id", or an empty string when none is
        // stored.
        String userId = mContext.getSharedPreferences("keys", Context.MODE_PRIVATE).getString("Id", "");

        HashMap<String,Object> param =new HashMap<>();

        param.put("user_code",userId);
        param.put("dep",depAirCity);
        param.put("arr",arrAirCity);
        param.put("dep_code",depSzm);
        param.put("arr_code",arrSzm);

        // Every request in this class wraps its parameters with getNewKeyByHashMap and the same
        // "planeInsetModel" key before sending.
        HashMap<String, Object> hashMap = CommonMethod.getNewKeyByHashMap(param, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, "http://dev.travel-api.example/AviationData/InsertAviationCityHistory?", hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Whatever the Code, only the server Message is logged; the screen is not
                    // touched.
                    if(jsonObject.optString("Code").equals("1100")){
                        Log.e("航班城市记录",jsonObject.optString("Message"));
                    }else{
                        Log.e("航班城市记录",jsonObject.optString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result) {
                Log.e("航班城市记录",result.toString());
            }
        });
    }


    /**
     * low_price opens the date picker for a result, and rlback closes this screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.low_price:
                intent = new Intent(mContext, DateInfoWindow.class);
                intent.putExtra("selectDate", selectDate);
                intent.putExtra("datebeforeIndex", HMCommon.defaultStationDate);
                intent.putExtra("startUrl", HMCommon.SelectedDateByH5);
                intent.putExtra("notice", HMCommon.TrainNotice);
                // 105 is matched in onActivityResult, together with result code 101, to take the
                // picked date back.
                startActivityForResult(intent, 105);
                break;
            case R.id.rlback:
                finish();
                break;
        }
    }

    //获取航班数据
    private void getListQueryInfo(String selectDate) {
        // Every outcome below hides this progress again: both branches of onSucceed reach the
        // final hide, and onFailed hides it too.
        ProgressHelper.show(mContext);
        String userId = mContext.getSharedPreferences("keys", Context.MODE_PRIVATE).getString("Id", "");

        HashMap<String,Object> param =new HashMap<>();
        param.put("date",selectDate);
        param.put("user_code",userId);
        param.put("dep",depSzm);
        param.put("arr",arrSzm);


        HashMap<String, Object> hashMap = CommonMethod.getNewKeyByHashMap(param, "planeInsetModel");
        HttpUtil.sendGetRequest(mContext,"http://dev.travel-api.example/AviationData/GetAviationData?",hashMap,new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                // Cleared before parsing so a reply that fails the Code check leaves no earlier
                // flights in the list that item clicks index.
                queryList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Only a Code of "1100" is read as data; any other code shows the NODATA empty
                    // state.
                    if (jsonObject.optString("Code").equals("1100")){
                        Log.e("航班动态",jsonObject.optString("Message"));
                        // optJSONArray gives null when Result is absent; the exception that
                        // follows is caught below, so the progress is still hidden but no empty
                        // state appears.
                        JSONArray jsonArray=jsonObject.optJSONArray("Result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optString returns an empty string for any missing field, so absent
                            // values become "" in the model, not null.
                            JSONObject flightObj = jsonArray.optJSONObject(i);
                            FlightCityQueryModel flightCityQueryModel = new FlightCityQueryModel();
                            flightCityQueryModel.setFlightNumber(flightObj.optString("FlightNo"));
                            flightCityQueryModel.setFlightCompany(flightObj.optString("FlightCompany"));
                            flightCityQueryModel.setFlightDepTime(flightObj.optString("FlightDeptimeDate"));
                            flightCityQueryModel.setFlightArrTime(flightObj.optString("FlightArrtimeDate"));
                            flightCityQueryModel.setFlightDepDate(flightObj.optString("FlightDeptimePlanDate"));
                            flightCityQueryModel.setFlightArrDate(flightObj.optString("FlightArrtimePlanDate"));
                            flightCityQueryModel.setDepCity(flightObj.optString("FlightDep"));
                            flightCityQueryModel.setArrCity(flightObj.optString("FlightArr"));
                            flightCityQueryModel.setDepAirport(flightObj.optString("FlightDepAirport"));
                            flightCityQueryModel.setArrAirport(flightObj.optString("FlightArrAirport"));
                            flightCityQueryModel.setFlightState(flightObj.optString("FlightState"));
                            flightCityQueryModel.setBoardGate(flightObj.optString("BoardGate"));
                            flightCityQueryModel.setSubscribeId(flightObj.optString("SubscribeId"));
                            flightCityQueryModel.setDepCode(flightObj.optString("FlightDepcode"));
                            flightCityQueryModel.setArrCode(flightObj.optString("FlightArrcode"));
                            queryList.add(flightCityQueryModel);
                        }
                        // The adapter shows queryList itself, keeping row positions equal to list
                        // indices for onItemClick.
                        cityListAdapter.setData(queryList);
                        // Hides any empty state left by an earlier failed load.
                        bgLayout.setVisibility(View.GONE);
                        InsertHistory();//情况直接记录行程
                    }else{
                        ProgressHelper.hide();
                        bgLayoutError(NODATA);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch whatever happened inside it, including parse errors.
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String result) {
                ProgressHelper.hide();
                // Transport failure, shown as the no-network state.
                bgLayoutError(NOWIFI);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with 105 that returns 101 and data carries a new date.
        if (requestCode == 105 && resultCode == 101 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                selectDate = bundle.getString("selectDate");
                // Reloading and rebuilding the strip moves both the list and the highlighted,
                // scrolled-to day to the picked date.
                getListQueryInfo(selectDate);
                initCalendar(selectDate);

                title_date.setText(CommonMethod.formatTime(selectDate)+"  "+CommonMethod.timeWeekDate(selectDate));
            }
        }
    }

    /**
     * Opens DetailActivity for the tapped row, passing the whole model, a few of its fields, the
     * day and "flightOrCity" set to "city" to mark where it came from.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent=new Intent(mContext,DetailActivity.class);
        Bundle bundle=new Bundle();
        // position indexes queryList directly, which holds because the adapter was given this same
        // list.
        bundle.putSerializable("flightCityQueryModel",queryList.get(position));
        bundle.putString("selectDate",selectDate);
        bundle.putString("flightNumber",queryList.get(position).getFlightNumber());
        bundle.putString("flightCompany",queryList.get(position).getFlightCompany());
        bundle.putString("startAirPort",queryList.get(position).getDepAirport());
        bundle.putString("arriveAirPort",queryList.get(position).getArrAirport());
        bundle.putString("flightOrCity","city");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Builds the day strip. With SelectDay from CommonMethod.nowDiffTime(selectDate), it makes
     * SelectDay+60 buttons: when SelectDay is 0 they start at selectDate and the first is
     * selected; otherwise they start at the current date and the one whose date equals selectDate
     * is selected and scrolled to. If that match is at i = 3, scrollTo becomes 3 * maxWidth.
     */
    private void initCalendar(String selectDate) {
        // Emptied first so a rebuild after a new date replaces the buttons rather than appending a
        // second strip.
        calendar_parent.removeAllViews();
        int bottomHeight = (int) getResources().getDimension(R.dimen.index_bottom_height);
        if (lastSelectedButton != null) {
            lastSelectedButton = null;
        }

        // Six day cells share the width left after bottomHeight: on a 1080 px screen with
        // bottomHeight 120, each cell is (1080 - 120) / 6 = 160 px.
        int maxWidth = (HMPublicMethod.getScreenWidth(mContext) - bottomHeight) / 6;
        int SelectDay = Integer.parseInt(String.valueOf( CommonMethod.nowDiffTime(selectDate)));
        Log.e("一共天数",""+ SelectDay);

        for (int i = 0; i < SelectDay+60; i++) {

            String date;
            if(SelectDay==0){//当前时间
                date = CommonMethod.getAddDate(selectDate, i);
            }else{//已选时间
                date = CommonMethod.getAddDateMax(CommonMethod.getCurrentDate(), i);
            }
            String week = CommonMethod.getZhWeek(date);

            if (date == null)
                date = "";
            // Characters 8 and 9 of the date string become the button's label, while the full
            // string is kept as its tag.
            String day = date.substring(8, 10);

            View view = LayoutInflater.from(mContext).inflate(R.layout.hm_new_calendar_item, calendar_parent, false);
            Button btn = (Button) view.findViewById(R.id.btn_date);
            TextView tv = (TextView) view.findViewById(R.id.tv_week);
            if (week != null)
                tv.setText(week);
            // The click listener reads this tag back as the new selectDate and compares nothing
            // else.
            btn.setTag(date);
            btn.setText(day);
            if(SelectDay==0){//当前时间
                if (i == 0) {
                    btn.setSelected(true);
                    lastSelectedButton = btn;
                }
            }else {//已选时间
                Log.e("时间对比：",date+":"+selectDate);
                if (date.equals(selectDate)) {
                    btn.setSelected(true);
                    lastSelectedButton = btn;
                    scrollTo = maxWidth * i;
                }
            }


            // Inflating with the parent and attachToRoot false gives the view LayoutParams, so
            // they can be resized here before addView.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = maxWidth;
            layoutParams.height = bottomHeight;
            view.setLayoutParams(layoutParams);
            calendar_parent.addView(view);
            // A day click moves the highlight, sets selectDate, updates the title and reloads the
            // list; it leaves the strip and scrollTo unchanged.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastSelectedButton != null) {
                        lastSelectedButton.setSelected(false);
                    }
                    v.setSelected(true);
                    lastSelectedButton = (Button) v;

                    CityListActivity.this.selectDate = (String) v.getTag();
                    title_date.setText(CommonMethod.formatTime(CityListActivity.this.selectDate)+"  "+CommonMethod.timeWeekDate(CityListActivity.this.selectDate));
                    getListQueryInfo(CityListActivity.this.selectDate);

                }
            });
        }
        // Scrolling waits for layout because the strip has no measured width before it; the
        // listener removes itself so later layouts do not snap the strip back.
        scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("偏移量",""+scrollTo);
                scrollview.scrollTo(scrollTo, 0);
                scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Shows the overlay and sets image and headline by key; any other key shows the overlay with
     * whatever image and text it already had.
     */
    public void bgLayoutError(String result) {

        bgLayout.setVisibility(View.VISIBLE);
        switch (result) {

            case NOWIFI:
                imageName.setImageResource(R.drawable.nowifi);
                parent_title.setText("请检查网络");
                break;

            case NODATA:
                imageName.setImageResource(R.drawable.noprompt);
                parent_title.setText("未搜到符合条件的航班");
                break;

        }


    }

    /**
     * Posts the flight at position in queryList, with selectDate as its date, as a subscription
     * for the stored user, then shows a self-dismissing dialog: one text for Code "1100", another
     * for "1105", and a third for any other code.
     */
    private void insertSubscribeData(int position) {
        String userId = mContext.getSharedPreferences("keys", Context.MODE_PRIVATE).getString("Id", "");

        HashMap<String,Object> param =new HashMap<>();

        param.put("user_code",userId);
        param.put("flight_no",queryList.get(position).getFlightNumber());
        param.put("flight_date",selectDate);
        param.put("flight_company",queryList.get(position).getFlightCompany());
        param.put("flight_dep",queryList.get(position).getDepAirport());
        param.put("flight_arr",queryList.get(position).getArrAirport());
        param.put("flight_dep_code",queryList.get(position).getDepCode());
        param.put("flight_arr_code",queryList.get(position).getArrCode());
        param.put("flight_dep_plandate",queryList.get(position).getFlightDepDate());
        param.put("flight_arr_plandate",queryList.get(position).getFlightArrDate());
        param.put("flight_state",queryList.get(position).getFlightState());

        HashMap<String, Object> hashMap = CommonMethod.getNewKeyByHashMap(param, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, "http://dev.travel-api.example/AviationData/InsertAviationSubscribe?", hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.optString("Code").equals("1100")){
                        Log.e("航班关注",jsonObject.optString("Message"));
                        timeDialog=new TimeDisappearDialog(mContext);
                        timeDialog.setTitle("关注成功!");
                        timeDialog.show();
                    }else if(jsonObject.optString("Code").equals("1105")){
                        Log.e("航班关注",jsonObject.optString("Message"));
                        timeDialog=new TimeDisappearDialog(mContext);
                        timeDialog.setTitle("当前关注条数过多，请删除部分继续收藏");
                        timeDialog.show();
                    }else{
                        Log.e("航班关注",jsonObject.optString("Message"));
                        timeDialog=new TimeDisappearDialog(mContext);
                        timeDialog.setTitle("关注失败");
                        timeDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A transport failure shows no dialog and logs nothing.
            @Override
            public void onFailed(String result) {

            }
        });
    }


}
