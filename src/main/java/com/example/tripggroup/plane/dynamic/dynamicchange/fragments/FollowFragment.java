/*
 * Shows the user's followed flights as an expandable list grouped by flight date, loaded from the
 * plane server. onCreateView binds the views; onActivityCreated sets up the adapter and the
 * group-click listener, reads the user code and requests the list; onResume requests it again each
 * time the fragment returns. The success callback parses the JSON into SubscribeModel groups
 * holding FlightCityQueryModel children, hands them to the adapter and expands every group;
 * failures show the bgLayout panel instead. The adapter's callbacks either post a cancel request,
 * which then reloads the list, or open FlightDetailActivity for one flight, both by indexing into
 * the shared timeList.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.dynamic.SubscribeModel;
import com.example.tripggroup.plane.dynamic.dynamicchange.FlightDetailActivity;
import com.example.tripggroup.plane.dynamic.dynamicchange.SubscripeListAdapter;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.CustomExpandableListView;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 动态变化界面关注航班列表fragment
 */

public class FollowFragment extends Fragment implements ExpandableListView.OnGroupClickListener{

    /**
     * Filled by FollowFragment_ViewBinding when ButterKnife.bind runs in onCreateView; the fields
     * are package-private so that class can assign them.
     */
    @BindView(R.id.my_listView)
    CustomExpandableListView myListView;
    @BindView(R.id.imageName)
    ImageView imageName;
    @BindView(R.id.parent_title)
    TextView parentTitle;
    @BindView(R.id.child_title)
    TextView childTitle;
    /**
     * Empty/error panel: bgLayoutError shows it, and a load that yields at least one group hides
     * it again.
     */
    @BindView(R.id.bgLayout)
    RelativeLayout bgLayout;

    /**
     * The value stored under "user_code" in the "keys" preferences, or an empty string if absent;
     * it is sent as UserCode with both the list and cancel requests.
     */
    private String userName;

    private SubscripeListAdapter subscripeListAdapter;

    /**
     * Null until the first successful response, then replaced on every load; the adapter callbacks
     * index into it with their group/child positions, so it must match the list last given to the
     * adapter.
     */
    List<SubscribeModel> timeList;


    //无网络状态
    private final String NOWIFI = "1";
    //无数据状态
    private final String NODATA = "0";


    /**
     * Reused buffer for the detail Intent: setList clears it and puts in the one clicked flight.
     */
    private List<FlightCityQueryModel> queryModelList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        // Binding must happen here, before onActivityCreated, because initView reads myListView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: initView creates the adapter that initData later gives the
        // cancel/open listener to.
        super.onActivityCreated(savedInstanceState);
        //第一次进入，初始化数据
        initView();

        initClick();

        initData();
    }

    private void initView() {
        subscripeListAdapter = new SubscripeListAdapter(getActivity());
        myListView.setAdapter(subscripeListAdapter);
    }

    private void initClick() {

        // The fragment is its own group-click listener; onGroupClick consumes every click so
        // groups cannot be collapsed.
        myListView.setOnGroupClickListener(this);
    }

    private void initData() {
        //第一步获取userName
        SharedPreferences preferences = getActivity().getSharedPreferences("keys", Context.MODE_PRIVATE);
        userName = preferences.getString("user_code", "");

        //第二步，请求关注数据接口
        getSubscribeData();

        //第三部 设置取消关注监听、点击监听
        subscripeListAdapter.setCanelListener(new SubscripeListAdapter.CanelListener() {
            @Override
            public void canelPosition(int groupPosition, int childPOsition) {
                // The positions come from the adapter and are resolved against timeList inside
                // canelSubscribeData.
                canelSubscribeData(groupPosition, childPOsition);
            }

            @Override
            public void intentPostion(int groupPosition, int childPOsition) {
                //相应的position传递到详情界面
                Intent intent = new Intent(getActivity(), FlightDetailActivity.class);
                // Each extra is taken from the clicked child flight, except selectDate, which is
                // the date of its group.
                intent.putExtra("flightOrCity", "sub");
                intent.putExtra("flightNumber", timeList.get(groupPosition).getChild().get(childPOsition).getFlightNumber());
                intent.putExtra("flightCompany", timeList.get(groupPosition).getChild().get(childPOsition).getFlightCompany());
                intent.putExtra("selectDate", timeList.get(groupPosition).getTime());
                intent.putExtra("dep", timeList.get(groupPosition).getChild().get(childPOsition).getDepCode());
                intent.putExtra("arr", timeList.get(groupPosition).getChild().get(childPOsition).getArrCode());
                // Passes queryModelList itself, holding just this flight; the next click clears
                // and refills the same list object.
                intent.putExtra("flightQueryList", (Serializable) setList(timeList.get(groupPosition).getChild().get(childPOsition)));
                startActivity(intent);
            }
        });
    }

    /*
    * 添加单个
    * */
    private List<FlightCityQueryModel> setList(FlightCityQueryModel flightCityQueryModel){
        if (queryModelList != null){
            queryModelList.clear();
        }
        // After the clear, the returned list holds exactly the one model passed in.
        queryModelList.add(flightCityQueryModel);
        return queryModelList;
    }

    /**
     * 请求获取关注信息
     */
    private void getSubscribeData() {
        // The progress indicator is hidden again in both onSucceed and onFailed.
        ProgressHelper.show(getActivity());

        Map<String, Object> params = new HashMap<>();
        params.put("UserCode", userName);
        params.put("FlightDate", "");
        params.put("_tag_", "SubscribeFlightCareInformation");
        params.put("_version_", "1.0");
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

        Log.e("获取关注列表Url", url + params.toString());

        // GET request; the callback below rebuilds the whole list from the response.
        HttpUtil.sendGetRequestWithHeader(getActivity(), url, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String responsString) {
                try {
                    // Replaced before parsing, so on every non-success code the adapter receives
                    // this empty list.
                    timeList = new ArrayList<>();// 时间集合

                    JSONObject rootJson = new JSONObject(responsString);
                    String code = rootJson.optString("Code");
                    // "1100" means success. Every other code, including "1101", shows the no-data
                    // background. An old timeList is replaced by an empty list here, and the
                    // adapter is given that empty list as well.
                    if (code.equals("1100")) {
                        //请求成功

                        JSONArray resultObject = rootJson.optJSONArray("Result");
                        // Result is an array of date nodes; each holds a subscribe_date array of
                        // flights, becoming one group with its child rows.
                        for (int i = 0; i < resultObject.length(); i++) {//时间节点  一级数据
                            SubscribeModel treeModel = new SubscribeModel();

                            List<FlightCityQueryModel> list = new ArrayList<>();

                            JSONObject jsonObject1 = resultObject.optJSONObject(i);
                            treeModel.setTime(jsonObject1.optString("FlightDate"));//时间节点

                            JSONArray subscribeDate = jsonObject1.optJSONArray("subscribe_date");//每一时间节点下的航班们
                            for (int j = 0; j < subscribeDate.length(); j++) {//航班数据 二级数据

                                FlightCityQueryModel flightCityInfo = new FlightCityQueryModel();

                                JSONObject jsonObject2 = subscribeDate.optJSONObject(j);
                                flightCityInfo.setFlightNumber(jsonObject2.optString("flightnum"));
                                flightCityInfo.setDepCity(jsonObject2.optString("depcity"));
                                flightCityInfo.setArrCity(jsonObject2.optString("arrcity"));
                                flightCityInfo.setFlightCompany(jsonObject2.optString("airlinename"));
                                flightCityInfo.setFlightDepTime(jsonObject2.optString("realdeptime"));
                                flightCityInfo.setFlightArrTime(jsonObject2.optString("realarrtime"));
                                flightCityInfo.setFlightReadyDepDate(jsonObject2.optString("expectdeptime"));
                                flightCityInfo.setFlightReadyArrDate(jsonObject2.optString("expectarrtime"));
                                flightCityInfo.setFlightDepDate(jsonObject2.optString("plandeptime"));
                                flightCityInfo.setFlightArrDate(jsonObject2.optString("planarrtime"));
                                flightCityInfo.setDepAirport(jsonObject2.optString("depairport"));
                                flightCityInfo.setArrAirport(jsonObject2.optString("arrairport"));
                                flightCityInfo.setFlightState(jsonObject2.optString("flightstate"));
                                // depair/arrair carry weather and temperature in one string and
                                // are broken apart by splitWheatherAndLemp below.
                                String depWeatherAndTemp = jsonObject2.optString("depair");
                                String arrWeatherAndTemp = jsonObject2.optString("arrair");
                                flightCityInfo.setDepCode(jsonObject2.optString("dep"));
                                flightCityInfo.setArrCode(jsonObject2.optString("arr"));
                                flightCityInfo.setBoardGate(jsonObject2.optString("gatepoint"));
                                flightCityInfo.setFlightFrontDesk(jsonObject2.optString("flightfrontdesk"));
                                flightCityInfo.setBagGage(jsonObject2.optString("baggage"));
                                flightCityInfo.setOutpoint(jsonObject2.optString("outpoint"));

                                flightCityInfo.setArrterm(jsonObject2.optString("arrterm"));
                                flightCityInfo.setDepterm(jsonObject2.optString("depterm"));

                                splitWheatherAndLemp(depWeatherAndTemp, arrWeatherAndTemp, flightCityInfo);

                                list.add(flightCityInfo);
                                // setChild gets the same list object every pass, so a date whose
                                // subscribe_date array is empty never has a child list set.
                                treeModel.setChild(list);
                            }
                            timeList.add(treeModel);
                        }

                        // Only this branch expands the groups; expandGroup also toasts when the
                        // adapter ends up with zero groups.
                        subscripeListAdapter.setData(timeList);

                        expandGroup();
                    }else if (code.equals("1101")){
                        //暂无关注
                        subscripeListAdapter.setData(timeList);
                        bgLayoutError(NODATA);
                    }else {
                        subscripeListAdapter.setData(timeList);
                        bgLayoutError(NODATA);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // This also runs after a JSONException, so the panel is hidden whenever
                    // timeList holds at least one group at that point.
                    if (timeList != null && timeList.size() > 0){
                        bgLayout.setVisibility(View.GONE);
                    }
                }


                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String responsString) {

                ProgressHelper.hide();

                // A network failure shows the no-network panel; the adapter keeps whatever data it
                // last had.
                bgLayoutError(NOWIFI);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /*
    * 拆分天气和温度数据
    * */
    private void splitWheatherAndLemp(String depWeatherAndTemp, String arrWeatherAndTemp, FlightCityQueryModel flightCityInfo) {
        // Weather is only parsed when both departure and arrival strings are non-empty. Each
        // string must hold a day word (今天, 明天 or 后天) followed by sky and temperature split by a
        // comma. If a segment lacks these, the weather fields are left unset.
        if (!depWeatherAndTemp.equals("") && !arrWeatherAndTemp.equals("")){
            //有一个地方是中文全角~ 下次遇到还是要注意留心。
            String[] depSplit = depWeatherAndTemp.split(";|；");
            String[] arrSplit = arrWeatherAndTemp.split(";|；");
            //取第一个
            String depSplitItem = depSplit[0];
            String arrSplitItem = arrSplit[0];
            // For example "今天晴,25℃;明天多云,20℃" is first cut at the semicolon to "今天晴,25℃", then
            // split here into "" and "晴,25℃", so index 1 holds the part after the day word.
            String[] depDay = depSplitItem.split("今天|明天|后天");
            String[] arrDay = arrSplitItem.split("今天|明天|后天");
            if (depDay.length < 2 || arrDay.length < 2) {
                return;
            }
            String depWeatherAndTempData = depDay[1];
            String arrWeatherAndTempData = arrDay[1];
            // Both ASCII and full-width commas separate sky from temperature; "晴,25℃" gives "晴"
            // and "25℃".
            String[] depdata = depWeatherAndTempData.split(",|，");
            String[] arrdata = arrWeatherAndTempData.split(",|，");
            if (depdata.length < 2 || arrdata.length < 2) {
                return;
            }

            // Only the first two comma parts are used; anything after the temperature is ignored.
            String depSky = depdata[0];
            String arrSky = arrdata[0];

            String depLtemp = depdata[1];
            String arrLtemp = arrdata[1];

            flightCityInfo.setDepSky(depSky);
            flightCityInfo.setArrSky(arrSky);
            flightCityInfo.setDepLtemp(depLtemp);
            flightCityInfo.setArrLtemp(arrLtemp);
        }
    }

    /*
    * 请求取消关注数据
    * */
    private void canelSubscribeData(int groupPosition, int childPOsition) {
        ProgressHelper.show(getActivity());

        Map<String, Object> params = new HashMap<>();
        // The flight number, group date and departure/arrival codes of the clicked row make up the
        // delete request, read from timeList at the adapter's positions.
        params.put("fnum", timeList.get(groupPosition).getChild().get(childPOsition).getFlightNumber());
        params.put("UserCode", userName);
        params.put("FlightDate", timeList.get(groupPosition).getTime());
        params.put("Dep", timeList.get(groupPosition).getChild().get(childPOsition).getDepCode());
        params.put("Arr", timeList.get(groupPosition).getChild().get(childPOsition).getArrCode());
        params.put("_tag_", "DelSubscribeFlightCare");
        params.put("_version_", "1.0");
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

        Log.e("取消关注Url", url + params.toString());

        // POST request; the result only drives a toast and a reload.
        HttpUtil.sendPostRequestWithHeader(getActivity(), url, params, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String responsString) {
                try {
                    JSONObject jsonObject = new JSONObject(responsString);
                    String code = jsonObject.optString("Code");
                    // Both branches reload via getSubscribeData, so the list is rebuilt from the
                    // server whether or not the cancel succeeded.
                    if (code.equals("1100")) {
                        //取消关注成功
                        ToaskUtils.showToast("取消关注成功!");
                        //刷新当前界面
                        getSubscribeData();

                    } else {
                        //取消关注失败
                        ToaskUtils.showToast("取消关注失败!");
                        //刷新当前界面
                        getSubscribeData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String responsString) {
                // A network failure here gives no toast and no reload; the list stays as it was.
                ProgressHelper.hide();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /*
    * 展开二级控件
    * */
    private void expandGroup() {
        if (subscripeListAdapter.getGroupCount() > 0) {
            // Every group is expanded, and since onGroupClick consumes clicks they stay expanded.
            for (int i = 0; i < subscripeListAdapter.getGroupCount(); i++) {
                myListView.expandGroup(i);
            }
        } else {
            ToaskUtils.showToast("暂无任何关注数据");
        }
    }

    /**
     * @param type //设置错误状态(NODATA:无数据,NOWIFI:没有网络)
     * @description 页面出现错误时的处理
     */
    public void bgLayoutError(String type) {
        // The panel is made visible before the switch, so an unknown type shows it with its
        // previous image and texts.
        bgLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case NODATA:
                imageName.setImageResource(R.drawable.noprompt);
                parentTitle.setText("你还没有关注航班！");
                childTitle.setText("通过“按航班号”进行查询关注");
                break;
            // This case sets no childTitle, so that text keeps whatever it last held, such as the
            // no-data hint.
            case NOWIFI:
                imageName.setImageResource(R.drawable.nowifi);
                parentTitle.setText("请检查网络");
                break;
        }
    }


    @Override
    public void onResume() {
        // Reloads every time the fragment resumes, such as after returning from
        // FlightDetailActivity, so cancels made elsewhere show up.
        super.onResume();

        //重新获取关注数据
        getSubscribeData();
    }


    /*
    * 点击，分组不能进行响应
    * */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true tells ExpandableListView the click is handled, so its default
        // expand/collapse never runs.
        return true;
    }
}
