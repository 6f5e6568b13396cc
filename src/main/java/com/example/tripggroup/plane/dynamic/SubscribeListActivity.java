/*
 * Shows the followed flights of the user whose code is stored in the "keys" preferences, as an
 * expandable list grouped by flight date, and lets the user open a flight's detail or cancel a
 * follow. onCreate builds the views, wires the listeners, then calls initData, which starts the
 * first load and installs the adapter callbacks. getSubscribeData clears timeList, posts the user
 * code and rebuilds the groups from the JSON reply. canelSubscribeData posts one record id for
 * deletion and then reloads, and onRestart reloads too. timeList is shared by the loader, the
 * adapter and the detail-click handler, so the positions the adapter reports index straight into
 * it.
 */
package com.example.tripggroup.plane.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.plane.adapter.SubscripeListAdapter;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.CustomExpandableListView;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeListActivity extends HMBaseActivity implements ExpandableListView.OnGroupClickListener {

    private CustomExpandableListView myListview;
    private Activity mContext;
    private RelativeLayout rlback;
    private ImageView rightText;
    private String selectDate;
    /**
     * Groups in the order the server returns them; each SubscribeModel holds a date string and its
     * child flights. The group and child positions passed to intentPostion index this list.
     */
    private List<SubscribeModel> timeList = new ArrayList<>();
    private SubscripeListAdapter subscripeListAdapter;

    private RelativeLayout bgLayout;
    private TextView parent_title;
    private TextView child_title;
    private ImageView imageName;
    /**
     * NOWIFI and NODATA only serve as switch labels in bgLayoutError, so the two values just have
     * to stay distinct.
     */
    private final String NOWIFI = "1";
    private final String NODATA = "0";
    private TimeDisappearDialog timeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_list);
        mContext = this;
        // initView must run first, because initClick and initData both use myListview and
        // subscripeListAdapter, which it creates.
        initView();
        initClick();
        initData();
    }

    private void initView() {
        myListview = (CustomExpandableListView) findViewById(R.id.my_listView);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        rightText = (ImageView) findViewById(R.id.rightText);
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        parent_title = (TextView) findViewById(R.id.parent_title);
        child_title = (TextView) findViewById(R.id.child_title);
        imageName = (ImageView) findViewById(R.id.imageName);
        subscripeListAdapter = new SubscripeListAdapter(mContext);
        myListview.setAdapter(subscripeListAdapter);
    }

    private void initClick() {
        myListview.setOnGroupClickListener(this);
        rlback.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent()!=null){
            selectDate=getIntent().getStringExtra("selectDate");
        }
        getSubscribeData();

        // The adapter reports a row tap as a group and child position pair, and a cancel as the
        // record id that getSubscribeData copied from the server's "id" field.
        subscripeListAdapter.setCanelListener(new SubscripeListAdapter.CanelListener() {
            @Override
            public void intentPostion(int parent, int child) {

                Intent intent = new Intent(mContext, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flightOrCity", "sub");
                // The date comes from the group, not the child, so every flight under one group
                // opens with the same date. The whole child model also travels as the Serializable
                // "queryModel", with the fixed value "sub" under "flightOrCity".
                bundle.putString("flightNumber", timeList.get(parent).child.get(child).getFlightNumber());
                bundle.putString("flightCompany", timeList.get(parent).child.get(child).getFlightCompany());
                bundle.putString("selectDate", timeList.get(parent).getTime());
                bundle.putSerializable("queryModel", timeList.get(parent).child.get(child));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void canelPosition(String id) {
                canelSubscribeData(id);
            }
        });
    }

    private void getSubscribeData() {
        // Clearing first keeps a reload from appending onto the previous groups; the notify
        // redraws the list as empty while the request runs.
        timeList.clear();
        subscripeListAdapter.notifyDataSetChanged();
        ProgressHelper.show(mContext);
        // With no stored "user_code", the empty string is still sent as the user code.
        SharedPreferences keys = mContext.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String uid = keys.getString("user_code", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_code", uid);
        // The parameters are passed through CommonMethod.getNewKeyByHashMap with the key
        // "planeInsetModel" before posting.
        HashMap<String, Object> pareMap = CommonMethod.getNewKeyByHashMap(map, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, "http://dev.flights.example/AviationData/QueryAviationSubscribe?", pareMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String code = jsonObject.optString("Code");
                    // Only the code "1100" leads to parsing. Any other Code, including a missing
                    // one, for which optString gives "", shows the no-data background instead.
                    if (code.equals("1100")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("Result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SubscribeModel subscribeModel = new SubscribeModel();
                            List<FlightCityQueryModel> subChildList = new ArrayList<>();
                            JSONObject object = jsonArray.optJSONObject(i);
                            // Only the first 10 characters of flight_date become the group label,
                            // so a value shaped like yyyy-MM-dd HH:mm:ss is shown as yyyy-MM-dd.
                            subscribeModel.setTime(object.optString("flight_date").substring(0, 10));
                            JSONArray childJson = object.optJSONArray("subscribe_date");
                            // Each element of subscribe_date becomes one child row, with each JSON
                            // key copied into the matching FlightCityQueryModel field.
                            for (int x = 0; x < childJson.length(); x++) {
                                FlightCityQueryModel childModel = new FlightCityQueryModel();
                                JSONObject json = childJson.optJSONObject(x);
                                childModel.setFlightNumber(json.optString("flight_no"));
                                childModel.setDepAirport(json.optString("flight_dep"));
                                childModel.setArrAirport(json.optString("flight_arr"));
                                childModel.setFlightState(json.optString("flight_state"));
                                childModel.setFlightCompany(json.optString("flight_company"));
                                childModel.setPlanFlightDepTime(json.optString("flight_dep_plandate"));
                                childModel.setPlanFlightArrTime(json.optString("flight_arr_plandate"));
                                childModel.setId(json.optString("id"));
                                subChildList.add(childModel);
                            }
                            // The parsed children are attached to the group, so the click
                            // handler finds them in subscribeModel.child.
                            subscribeModel.setChild(subChildList);
                            timeList.add(subscribeModel);
                        }
                        // An empty Result array still reaches this point, so the user gets the
                        // toast from expandGroup rather than the no-data background.
                        subscripeListAdapter.setData(timeList);
                        expandGroup();
                    } else {
                        bgLayoutError(NODATA);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The hide call sits after the try/catch, so a JSONException, which is only
                // printed, still dismisses the progress indicator.
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
                // A request failure shows the no-network background; the list was already cleared
                // at the start of the load.
                bgLayoutError(NOWIFI);
            }
        });
    }

    /**
     * Deletes one followed flight by id. Both a success and a failure code show a self-dismissing
     * dialog and reload the list; a request failure only hides the progress indicator and leaves
     * the list as it was.
     */
    private void canelSubscribeData(String id) {
        ProgressHelper.show(mContext);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",id);
        HashMap<String, Object> pareMap = CommonMethod.getNewKeyByHashMap(map, "planeInsetModel");
        HttpUtil.sendPostRequest(mContext, "http://dev.flights.example/AviationData/DeleteAviationSubscribe?", pareMap, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("Code");
                    if (code.equals("1100")){

                        // A new dialog is made for each result, so each show starts the one-shot
                        // dismiss thread of a fresh instance.
                        timeDialog = new TimeDisappearDialog(mContext);
                        timeDialog.setTitle("取消收藏成功!");
                        timeDialog.show();
                        getSubscribeData();
                    } else {
                        timeDialog = new TimeDisappearDialog(mContext);
                        timeDialog.setTitle("取消收藏失败!");
                        timeDialog.show();
                        getSubscribeData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProgressHelper.hide();
            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity from another one reloads the list from the server.
        getSubscribeData();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes every group click, so tapping a header never collapses it and
        // the groups stay as expandGroup left them.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            // Starts HMMainActivity, then calls finish on every activity held in
            // HMCommon.memberActivityList.
            case R.id.rightText: //跳转到首页
                startActivity(new Intent(mContext, HMMainActivity.class));
                for (int i = 0; i < HMCommon.memberActivityList.size(); i++) {
                    HMCommon.memberActivityList.get(i).finish();
                }
                break;
            default:
                break;
        }
    }


    private void expandGroup() {
        // Expands each group index from 0 to getGroupCount() - 1; with zero groups it shows the
        // toast instead.
        if (subscripeListAdapter.getGroupCount()>0){
            for (int i = 0; i < subscripeListAdapter.getGroupCount(); i++) {
                myListview.expandGroup(i);
            }
        }else {
            ToaskUtils.showToast("暂无任何收藏数据");
        }
    }


    /**
     * @param type 没网络，无数据
     *             显示背景
     *             显示提示文字
     */
    public void bgLayoutError(String type) {
        // The type string is first mapped to ERRORTYPE. A value matching neither constant keeps
        // -1, hits no case, and only makes the background visible.
        bgLayout.setVisibility(View.VISIBLE);
        int ERRORTYPE = -1;
        switch (type) {
            case NOWIFI:
                ERRORTYPE = 1;
                break;
            case NODATA:
                ERRORTYPE = 0;
                break;
        }
        switch (ERRORTYPE) {
            case 0:
                imageName.setImageResource(R.drawable.noprompt);
                parent_title.setText("你还没有关注航班！");
                child_title.setText("通过“按航班号”或“按起降地”进行查询关注");
                break;
            case 1:
                // The no-network case sets only the image and the parent title, so child_title
                // keeps whatever text it already had.
                imageName.setImageResource(R.drawable.nowifi);
                parent_title.setText("请检查网络");
                break;
        }

    }
}
