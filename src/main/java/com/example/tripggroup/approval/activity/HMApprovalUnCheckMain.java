/*
 * Shows a paged, pull-to-refresh list of travel approval items that the server returns for the
 * stored user, and opens a detail screen for a tapped item. onCreate builds the list and its
 * listeners; onResume, pull-down and pull-up all feed into getData, which sends one paged request
 * and fills tempArray from the JSON reply. The page counter and the replace-or-append flag are set
 * before each getData call and read inside its callback. On an error code, an unparsable reply, a
 * failed request or no network, the page is stepped back and the list is swapped for a background
 * shown through static members of NewApprovalCheckActivity.
 */
package com.example.tripggroup.approval.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.approval.adapter.HMAppMainAdapter;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.model.HMApprovalInfo;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.test.manage.NewApprovalCheckActivity;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HMApprovalUnCheckMain extends HMBaseActivity {

    /**
     * Set before each getData call: "1" makes the reply replace the list, and "2" makes it append
     * to the list.
     */
    private String downRefresh = "1";
    private PullToRefreshListView listView;
    private ArrayList<HMApprovalListInfo> tempArray;
    private HMAppMainAdapter adapter;
    private HMApprovalInfo info;
    /**
     * 1-based page number sent as "page". Pull-up advances it before the request, and each failure
     * path steps it back with a floor of 1. For example, pull-up from page 3 asks for 4, and a
     * failure returns it to 3.
     */
    private int currentpage;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);// 统计时长
        // The list is reloaded only while the user is still on the first page. Once pull-up has
        // advanced the page, coming back to this screen keeps the rows that are already loaded.
        if(currentpage == 1){
            // The list is emptied and the adapter told before the request, so old rows are not
            // shown while the first page loads.
            tempArray.clear();
            adapter.notifyDataSetChanged();
            currentpage = 1;
            getData();
        }
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmapproval_wainting_main);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rlayout);
        tempArray = new ArrayList<HMApprovalListInfo>();
        // tempArray is the adapter's backing list. Later code changes it in place and then calls
        // notifyDataSetChanged, and never assigns a new list to it.
        adapter = new HMAppMainAdapter(HMApprovalUnCheckMain.this, tempArray,
                1);
        listView.setAdapter(adapter);

        currentpage = 1;
        rLayout.setVisibility(View.GONE);

        // BOTH turns on the top pull, which reloads, and the bottom pull, which loads the next
        // page. The labels below are set separately for each end.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 刷新顶部设置字体
        listView.getLoadingLayoutProxy(true, false).setPullLabel(
                HMCommon.PullDownLabel);
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                HMCommon.RefreshingDownLabel);
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(
                HMCommon.ReleaseDownLabel);
        // 刷新底部设置字体
        listView.getLoadingLayoutProxy(false, true).setPullLabel(
                HMCommon.PullUpLabel);
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                HMCommon.RefreshingUpLabel);
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                HMCommon.ReleaseUpLabel);

        MobclickAgent.onEvent(this, "approvalList");// 统计审批列表

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase refreshView) {
                Log.i("System", "onPullDownToRefresh");
                // A pull-down goes back to page 1 in replace mode and clears the shared status
                // flag before reloading.
                currentpage = 1;
                downRefresh = "1";
                NewApprovalCheckActivity.orderStatusFlag = false;
                NewApprovalCheckActivity.unBgImageLayout();
                getData();

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase refreshView) {
                Log.i("System", "onPullUpToRefresh");
                // A pull-up switches to append mode and asks for the page after the current one.
                downRefresh = "2";
                currentpage = currentpage + 1;

                NewApprovalCheckActivity.unBgImageLayout();
                getData();

            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 列表位置从1开始，需减1取数据
                HMApprovalListInfo appproval = tempArray.get(position - 1);

                Bundle bundle = new Bundle();
                bundle.putSerializable("info", appproval);
                Intent intent;
                // Items whose app_property is "C" open HMApprovalDetailMainChan, and all others
                // open HMApprovalUnCheckDetail. Both receive the item under the "info" extra.
                if("C".equals(appproval.getApp_property())){
                    intent = new Intent(
                            HMApprovalUnCheckMain.this,
                            HMApprovalDetailMainChan.class);
                }else{
                    intent = new Intent(
                            HMApprovalUnCheckMain.this,
                            HMApprovalUnCheckDetail.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

    }



    /**
     * Loads the page in currentpage and either clears (downRefresh "1") or appends the results.
     * With no network it rolls the page back as a failed request does, and shows the "1"
     * background and hides the list.
     */
    private void getData() {
        // With no network, no request is sent, and the page counter is undone just as it is when a
        // request fails.
        boolean flag = HttpUtil.sendInternet(HMApprovalUnCheckMain.this);
        if (!flag) {
            currentpage = Math.max(1, currentpage - 1);
            listView.onRefreshComplete();
            NewApprovalCheckActivity.orderStatusFlag = true;
            NewApprovalCheckActivity.bgImageLayout("1");
            listView.setVisibility(View.GONE);
            return;
        }
        SharedPreferences preferences = getSharedPreferences("keys",HMApprovalUnCheckMain.this.MODE_PRIVATE);
        // The user id comes from the "keys" preferences and falls back to "0" when no "Id" is
        // stored.
        String user_id = preferences.getString("Id", "0");
        String szPage = String.valueOf(currentpage);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("_tag_", "S_GetTravelList");
        params.put("_version_", "1.0");
        params.put("user_id", user_id);
        params.put("type", "1");
        params.put("page", szPage);
        // pageSize is put as an Integer, while the other parameters are Strings.
        params.put("pageSize", 20);
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("System", url);
        HMPublicMethod.setListView(listView);
        // The progress indicator shown here is hidden again in onSucceed's finally block or in
        // onFailed.
        ProgressHelper.show(HMApprovalUnCheckMain.this);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMApprovalUnCheckMain.this, url, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String str) {
                try {
                    JSONObject login = new JSONObject(str);
                    info = new HMApprovalInfo();
                    info.setCode(login.optString("code"));
                    // The list is cleared in replace mode before the code is checked, so a
                    // pull-down that gets an error code also empties the list.
                    if ("1".equals(downRefresh)) {
                        tempArray.clear();
                    }
                    if ("1".equals(info.getCode())) {
                        info.setTotalCount(login.optString("totalCount"));
                        info.setPageSize(login.optString("pageSize"));

                        // If "result" is missing, optJSONArray returns null and the length call
                        // throws. The outer catch then steps the page back and shows background
                        // "5".
                        JSONArray persons = login.optJSONArray("result");
                        for (int i = 0; i < persons.length(); i++) { // 里面有多个对象
                            HMApprovalListInfo approvalListResult = new HMApprovalListInfo();
                            JSONObject jsonObj = persons.optJSONObject(i);
                            // optString gives an empty string for a missing key, so missing fields
                            // become "" and not null.
                            approvalListResult.setId(jsonObj.optString("id"));
                            approvalListResult.setName(jsonObj.optString("name"));
                            approvalListResult.setUsername(jsonObj
                                    .optString("username"));
                            approvalListResult.setCostcenter(jsonObj
                                    .optString("costcenter"));
                            approvalListResult.setDept_id(jsonObj
                                    .optString("dept_id"));
                            approvalListResult
                                    .setRemark(jsonObj.optString("remark"));
                            approvalListResult.setDescription(jsonObj
                                    .optString("description"));
                            approvalListResult.setEstimated_amounts(jsonObj
                                    .optString("estimated_amounts"));
                            approvalListResult.setStartCity(jsonObj
                                    .optString("startCity"));
                            approvalListResult.setEndCity(jsonObj
                                    .optString("endCity"));
                            approvalListResult.setStart_date(jsonObj
                                    .optString("start_date"));
                            approvalListResult.setEnd_date(jsonObj
                                    .optString("end_date"));
                            approvalListResult.setRy_people(jsonObj
                                    .optString("ry_people"));
                            approvalListResult.setDept_name(jsonObj
                                    .optString("dept_name"));
                            approvalListResult.setApproved_status(jsonObj
                                    .optString("approved_status"));
                            approvalListResult.setComplete_status(jsonObj
                                    .optString("complete_status"));
                            approvalListResult.setTravel_id(jsonObj
                                    .optString("travel_id"));
                            approvalListResult.setPeopleCount(jsonObj
                                    .optString("peopleCount"));
                            approvalListResult.setPeopleName(jsonObj
                                    .optString("peopleName"));
                            approvalListResult.setApplicant(jsonObj
                                    .optString("applicant"));
                            try {
                                approvalListResult.setApp_property(jsonObj.optString("app_property"));
                                approvalListResult.setCities_collection(jsonObj.optString("cities_collection"));

                            }catch (Exception e){

                            }


                            try {
                                // getString throws when "redStatus" is absent. The catch then
                                // skips it and leaves the field unset.
                                approvalListResult.setRedStatus(jsonObj.getString("redStatus"));
                            }catch (Exception e){

                            }

                            tempArray.add(approvalListResult);

                        }

                        // info holds a reference to the same list the adapter shows, not a
                        // separate snapshot.
                        info.setResult(tempArray);
                        adapter.notifyDataSetChanged();

                        // The empty-state handling runs only while the shared
                        // HMCommon.approvalCurrIndex is 0.
                        if (HMCommon.approvalCurrIndex == 0) {
                            // An empty list after the merge means nothing is pending at all:
                            // background "3" replaces the list. Otherwise, a later page with no
                            // rows only shows a toast and keeps the rows already loaded.
                            if (tempArray.size() == 0) {
                                NewApprovalCheckActivity.orderStatusFlag = true;
                                NewApprovalCheckActivity.bgImageLayout("3");
                                listView.setVisibility(View.GONE);
                            } else if (persons.length() == 0
                                    && currentpage > 1) {

                                Toast.makeText(
                                        HMApprovalUnCheckMain.this,
                                        HMCommon.NoOrders,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        NewApprovalCheckActivity.orderStatusFlag = true;
                        NewApprovalCheckActivity.bgImageLayout("5");
                        listView.setVisibility(View.GONE);
                        // A non-"1" code undoes the page advance, never below 1, so the next
                        // pull-up asks for the same page.
                        currentpage = Math.max(1, currentpage - 1);
                    }
                    // Ends the pull animation on both the success and error-code paths. The catch
                    // block below does the same.
                    listView.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON is handled like an error code: the page steps
                    // back and background "5" is shown.
                    currentpage = Math.max(1, currentpage - 1);
                    listView.onRefreshComplete();
                    NewApprovalCheckActivity.orderStatusFlag = true;
                    NewApprovalCheckActivity.bgImageLayout("5");
                    listView.setVisibility(View.GONE);

                }finally {
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String erroInfo) {
                // A transport failure steps the page back and shows background "1", the same one
                // used when there is no network, along with a timeout toast.
                currentpage = Math.max(1, currentpage - 1);
                listView.onRefreshComplete();
                ProgressHelper.hide();
                NewApprovalCheckActivity.orderStatusFlag = true;
                NewApprovalCheckActivity.bgImageLayout("1");
                listView.setVisibility(View.GONE);

                Toast.makeText(HMApprovalUnCheckMain.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
