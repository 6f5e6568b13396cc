/*
 * Shows the user's reimbursement list as a paged, pull-to-refresh list loaded from a server and
 * opens a detail screen when a row is tapped. The pull listeners set currentpage and downRefresh
 * and then call getData. Its success callback either replaces or appends rows in tempArray, which
 * the adapter reads directly. onResume starts the first load and later reloads. Results are
 * reported to the host activity named by the "class" extra through that host's static
 * orderStatusFlag and its bgImageLayout or unBgImageLayout methods. Back press can also finish an
 * activity kept in a static HMCommon field.
 */
package com.example.tripggroup.reimburse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.reimburse.adapter.HMReimburseListAdapter;
import com.example.tripggroup.reimburse.model.HMReimburseListInfo;
import com.example.tripggroup.test.manage.NewApprovalCheckActivity;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的报销列表
 */
public class HMReimburseBusinessMain extends HMBaseActivity {

    private PullToRefreshListView listView;
    /**
     * 1-based page number sent as "page". It is raised before a pull-up request, reset to 1 by
     * pull-down and onResume, and stepped back on failure.
     */
    private int currentpage;
    /**
     * "1" makes the next successful response replace tempArray and "2" makes it append. The pull
     * listeners and onResume set it before each getData call.
     */
    private String downRefresh = "1";
    private HMReimburseListAdapter adapter;
    /**
     * The same list object is handed to the adapter in onCreate and is changed only in place
     * (clear and add), so notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<HMReimburseListInfo> tempArray;
    /**
     * Rebuilt for every successful response to hold its code and, when that code is "1", a
     * reference to tempArray.
     */
    private HMReimburseListInfo info;

    /**
     * When the extra is missing this stays null and matches neither host class name, so no host
     * background or flag is touched.
     */
    private String class_name = "";//来源类名称
    private String flag = "";//标识：非空时返回主页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmreimburse_list_main);


        //从消息通知栏跳转
        Intent intent = this.getIntent();
        class_name = intent.getStringExtra("class");
        flag = intent.getStringExtra("flag");

        // Starting at page 1 also makes the first onResume after creation do the initial load.
        currentpage = 1;
        tempArray = new ArrayList<HMReimburseListInfo>();

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // The adapter is built on tempArray itself, so later clear and add calls on that list show
        // up after a notify.
        adapter = new HMReimburseListAdapter(HMReimburseBusinessMain.this,
                R.layout.hmapproval_main_listview_item, tempArray, 2);
        listView.setAdapter(adapter);


        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlayout);
        LinearLayout llayout = (LinearLayout) findViewById(R.id.llayout);
        relativeLayout.setVisibility(View.GONE);
        llayout.setVisibility(View.GONE);
        // BOTH enables the top and bottom gestures, which OnRefreshListener2 reports through its
        // two separate callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置上下拉操作文字
        listView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);
        listView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                Log.i("System", "onPullDownToRefresh");
                // Pull-down restarts at page 1 in replace mode. It also clears the host's flag and
                // empty-state background so the list is visible while loading.
                currentpage = 1;
                HMReimburseBusinessMain.this.downRefresh = "1";

                if (class_name != null && class_name.equals(NewApprovalCheckActivity.class.getName())) {
                    NewApprovalCheckActivity.orderStatusFlag = false;
                    NewApprovalCheckActivity.unBgImageLayout();
                } else if (class_name != null && class_name.equals(NewHMReimburseMain.class.getName())) {
                    NewHMReimburseMain.orderStatusFlag = false;
                    NewHMReimburseMain.unBgImageLayout();
                }

                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                Log.i("System", "onPullUpToRefresh");
                // Append mode plus the next page. For example, after page 1 has loaded, a pull-up
                // requests page 2.
                HMReimburseBusinessMain.this.downRefresh = "2";
                currentpage++;

                // Unlike pull-down, the host's orderStatusFlag is left as it is; only the
                // background is removed.
                if (class_name != null && class_name.equals(NewApprovalCheckActivity.class.getName())) {
                    NewApprovalCheckActivity.unBgImageLayout();
                } else if (class_name != null && class_name.equals(NewHMReimburseMain.class.getName())) {
                    NewHMReimburseMain.unBgImageLayout();
                }

                getData();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is reduced by one to index tempArray, because the list reports one row
                // ahead of the first data item.
                HMReimburseListInfo info = tempArray.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                bundle.putString("index", "1");
                Intent intent = new Intent(HMReimburseBusinessMain.this, HMReimburseListDetail.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 新建或修改报销单界面返回后，或当前为第一页时，刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // The marker under key "HMAddReimburseFileDetail" is cleared before reloading, so one
        // write by another screen causes only one reload. Any resume while currentpage is 1
        // reloads page 1 as well.
        String flag = (String) HMSPUtils.get(HMReimburseBusinessMain.this, "HMAddReimburseFileDetail", "");
        if ("HMAddReimburseFileDetail".equals(flag) || currentpage == 1) {
            HMSPUtils.put(HMReimburseBusinessMain.this, "HMAddReimburseFileDetail", "");
            // Resetting downRefresh here as well as on pull-down matters, because it may still be "2"
            // from an earlier pull-up, and onSucceed would then append instead of replacing.
            HMReimburseBusinessMain.this.downRefresh = "1";
            currentpage = 1;
            getData();
        }
    }

    /**
     * 点击手机返回按钮
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The static reference is nulled after finishing, so a later back press does not act on
        // the same activity again.
        if (HMCommon.HMReimburseConApplication2 != null) {
            HMCommon.HMReimburseConApplication2.finish();
            HMCommon.HMReimburseConApplication2 = null;
        }
        //从消息通知栏跳转至此页面，返回主页面
        if (flag != null && !flag.equals("")) {
            startActivity(new Intent(HMReimburseBusinessMain.this, HMMainActivity.class));
            this.finish();
        } else {
            this.finish();
        }
    }


    /**
     * Loads page currentpage, 20 rows per page, of the user's reimbursements. Success with code
     * "1" replaces or appends rows; any other code, a parse error or a failed request steps
     * currentpage back by one, never below 1, so the next pull-up asks for the same page again.
     */
    private void getData() {
        //直接请求
        if (HttpUtil.sendInternet(HMReimburseBusinessMain.this)) {
            //获取参数
            SharedPreferences key = getSharedPreferences("keys", MODE_PRIVATE);
            // Defaults apply when nothing was stored: "0" for the user id and an empty company id.
            String Id = key.getString("Id", "0");
            String company_id = key.getString("company_id", "");


            // With prePage "20", page 3 asks for rows 41 to 60 of the list.
            String page = currentpage + "";
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", Id);
            params.put("company_id", company_id);
            params.put("page", page);
            params.put("prePage", "20");
            params.put("order_by", "2");
            params.put("timeType", "1");

            // _tag_ selects the server operation on the shared PLANE_SERVER_COMMON endpoint, and
            // _version_ is sent with it.
            params.put("_tag_", "b.getReimburseList");
            params.put("_version_", "1.0");
            String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
            Log.i("我的报销列表", url);
            HMPublicMethod.setListView(listView);
            // The progress dialog is shown here and hidden in every callback path.
            ProgressHelper.show(this);
            HttpUtil.sendGetRequestWithHeaderParseOut(HMReimburseBusinessMain.this, url, params,
                    new HttpUtil.HttpBack() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSucceed(String s) {
                            try {
                                //解析的过程中容易出现空指针等异常,有异常即请求数据失败
                                JSONObject object = new JSONObject(s);
                                info = new HMReimburseListInfo();
                                info.setCode(object.optString("code"));
                                String status = info.getCode();
                                // Only code "1" counts as success; any other code falls to the
                                // else branch.
                                if ("1".equals(status)) {
                                    // In append mode the old rows are kept and the new page is
                                    // added after them.
                                    if ("1".equals(HMReimburseBusinessMain.this.downRefresh)) {
                                        tempArray.clear();
                                    }
                                    // optJSONArray returns null when "result" is missing or is not
                                    // an array. The length call then throws and the catch block
                                    // treats it like a failed load.
                                    JSONArray jsonArray = object.optJSONArray("result");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        HMReimburseListInfo temp = new HMReimburseListInfo();
                                        JSONObject object1 = jsonArray.optJSONObject(j);
                                        // optString returns an empty string for a missing key, so
                                        // absent fields become empty text instead of errors.
                                        temp.setId(object1.optString("id"));
                                        temp.setIs_repeat_apply(object1.optString("is_repeat_apply"));
                                        temp.setUname(object1.optString("uname"));
                                        temp.setVouchers_no(object1.optString("vouchers_no"));
                                        temp.setReimbur_attr_type(object1.optString("reimbur_attr_type"));
                                        temp.setCost_attribution(object1.optString("cost_attribution"));
                                        temp.setAttribution_name(object1.optString("attribution_name"));
                                        temp.setGenerate_time(object1.optString("generate_time"));
                                        temp.setStart_date(object1.optString("start_date"));
                                        temp.setEnd_date(object1.optString("end_date"));
                                        temp.setTravel_subsidy(object1.optString("travel_subsidy"));
                                        temp.setReimbur_amount(object1.optString("reimbur_amount"));
                                        temp.setReimburse_status(object1.optString("reimburse_status"));
                                        temp.setFinance_status(object1.optString("finance_status"));
                                        temp.setApproved_status(object1.optString("approved_status"));
                                        temp.setLast_approved_time(object1.optString("last_approved_time"));
                                        temp.setDepart_id(object1.optString("depart_id"));
                                        temp.setCost_center(object1.optString("cost_center"));
                                        temp.setDiffday(object1.optString("diffday"));
                                        temp.setApplicant(object1.optString("applicant"));
                                        temp.setTravel_id(object1.optString("travel_id"));

                                        try {
                                            temp.setRedStatus(object1.optString("redStatus"));
                                        } catch (Exception ex) {
                                        }


                                        tempArray.add(temp);
                                    }
                                    info.setResult(tempArray);
                                    // Called once after the loop, so the list redraws a single
                                    // time per page.
                                    adapter.notifyDataSetChanged();

                                    // Empty-list and end-of-list handling runs only while the
                                    // shared static index equals 1.
                                    if (HMCommon.reimburseCurrIndex == 1) {
                                        // An empty list after a replace load shows host background
                                        // "2" and sets the host flag.
                                        if (tempArray.size() == 0) {
                                            if (class_name != null && class_name.equals(NewApprovalCheckActivity.class.getName())) {
                                                NewApprovalCheckActivity.orderStatusFlag = true;
                                                NewApprovalCheckActivity.bgImageLayout("2");
                                            } else if (class_name != null && class_name.equals(NewHMReimburseMain.class.getName())) {
                                                NewHMReimburseMain.orderStatusFlag = true;
                                                NewHMReimburseMain.bgImageLayout("2");
                                            }
                                        } else {
                                            //如果有数据，但是上拉加载更多后，没有更多的数据
                                            if (jsonArray.length() == 0 && currentpage > 1) {
                                                Toast.makeText(HMReimburseBusinessMain.this, HMCommon.NoOrders, Toast.LENGTH_SHORT).show();
                                            }
                                        }


                                    }

                                } else {
                                    // Stepping back keeps page numbers in line with the rows
                                    // shown. The host then gets background "5".
                                    if (currentpage > 1) currentpage--;
                                    if (class_name != null && class_name.equals(NewApprovalCheckActivity.class.getName())) {
                                        NewApprovalCheckActivity.orderStatusFlag = true;
                                        NewApprovalCheckActivity.bgImageLayout("5");
                                    } else if (class_name != null && class_name.equals(NewHMReimburseMain.class.getName())) {
                                        NewHMReimburseMain.orderStatusFlag = true;
                                        NewHMReimburseMain.bgImageLayout("5");
                                    }
                                }
                                // Ends the pull animation whether or not the code was "1".
                                listView.onRefreshComplete();
                                ProgressHelper.hide();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // A parse failure is handled like a non-"1" code: roll back the
                                // page, stop the refresh and show background "5".
                                if (currentpage > 1) currentpage--;
                                listView.onRefreshComplete();
                                ProgressHelper.hide();
                                if (class_name != null && class_name.equals(NewApprovalCheckActivity.class.getName())) {
                                    NewApprovalCheckActivity.orderStatusFlag = true;
                                    NewApprovalCheckActivity.bgImageLayout("5");
                                } else if (class_name != null && class_name.equals(NewHMReimburseMain.class.getName())) {
                                    NewHMReimburseMain.orderStatusFlag = true;
                                    NewHMReimburseMain.bgImageLayout("5");
                                }
                            } finally {
                                // Runs after both the normal and the exception path, so the dialog
                                // is hidden even if an earlier step threw.
                                ProgressHelper.hide();
                            }

                        }

                        @Override
                        public void onFailed(String s) {
                            // A failed request rolls back the page and shows a timeout toast but
                            // leaves the host background as it is.
                            if (currentpage > 1) currentpage--;
                            listView.onRefreshComplete();
                            ProgressHelper.hide();
                            Toast.makeText(HMReimburseBusinessMain.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Offline: no request is sent, the page is rolled back so the next pull-up retries it,
            // and the host shows background "1".
            if (currentpage > 1) currentpage--;
            listView.onRefreshComplete();
            //无网络时显示提示背景
            if (class_name != null && class_name.equals(NewApprovalCheckActivity.class.getName())) {
                NewApprovalCheckActivity.orderStatusFlag = true;
                NewApprovalCheckActivity.bgImageLayout("1");
            } else if (class_name != null && class_name.equals(NewHMReimburseMain.class.getName())) {
                NewHMReimburseMain.orderStatusFlag = true;
                NewHMReimburseMain.bgImageLayout("1");
            }
        }


    }


}
