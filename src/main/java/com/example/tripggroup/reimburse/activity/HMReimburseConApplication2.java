/*
 * Shows the signed-in user's travel applications as a paged list loaded from the common server
 * endpoint, and lets the user pick one to see how much of it has been reimbursed. onCreate builds
 * the pull-to-refresh list and an adapter that share tempArray; getData appends one page per
 * request, and currentpage tracks which page comes next. Each row's image acts as a single
 * selection, tracked by lastTraleId and lastImage. Tapping an unselected row asks the server for
 * that application's counts, shows them in a dialog, and either opens HMAddReimburseFile or clears
 * the selection.
 */
package com.example.tripggroup.reimburse.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.ChoiceView2;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reimburse.model.HMReimburseApplicationInfo;
import com.example.tripggroup.reimburse.model.HMReimburseLeftInfo;
import com.example.tripggroup.reimburse.photo.util.PublicWay;
import com.example.tripggroup.tools.ToaskUtils;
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
 * 关联申请单
 */
public class HMReimburseConApplication2 extends HMBaseActivity {
    /**
     * Set to the most recently created instance in onCreate; HMCommon gets the same reference.
     */
    public static Activity mActivity = null;
    /**
     * One-based page number sent as "page". A pull-up increments it before the request, and every
     * failure path decrements it so the next pull-up asks for the same page again.
     */
    private int currentpage = 1;
    private PullToRefreshListView listView;
    /**
     * The same list object is handed to myAdapter, so items appended here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<HMReimburseApplicationInfo> tempArray = new ArrayList<>();
    private myAdapter adapter;
    private RelativeLayout bgLayout;
    private ImageView imageName;
    private TextView imageTitle;
    /**
     * travel_id of the row whose image shows the selected drawable; an empty string means no row
     * is selected.
     */
    private String lastTraleId = "";
    /**
     * The ImageView currently showing car_11, so it can be reset when another row is picked; null
     * when nothing is selected.
     */
    private ImageView lastImage;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the right-in/left-out animation when an existing instance receives a new intent.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmreimburse_application_main);

        mActivity = this;
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        setHeadTitle("关联申请单");
        HMCommon.HMReimburseConApplication2 = this;
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout); // 展示无数据的布局
        imageName = (ImageView) layout.findViewById(R.id.imageName);
        imageTitle = (TextView) layout.findViewById(R.id.imageTitle);

        // Adds this activity to the shared activity list in PublicWay.
        PublicWay.activityList2.add(this);

        RelativeLayout rlback = (RelativeLayout) findViewById(R.id.rlback);
        rlback.setOnClickListener(new View.OnClickListener() {
            // 返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // BOTH enables pull-down (refresh) and pull-up (next page). Proxy (true, false) sets the
        // header labels and (false, true) the footer labels.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false).setPullLabel(
                HMCommon.PullDownLabel);
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                HMCommon.RefreshingDownLabel);
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(
                HMCommon.ReleaseDownLabel);
        listView.getLoadingLayoutProxy(false, true).setPullLabel(
                HMCommon.PullUpLabel);
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                HMCommon.RefreshingUpLabel);
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                HMCommon.ReleaseUpLabel);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Refresh restarts at page 1 and empties the list first, so the reloaded page
                // replaces the old rows instead of being appended. The adapter is notified at once
                // so the list stops showing rows for the removed items while the request runs.
                currentpage = 1;
                tempArray.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                currentpage++;
                getData();
            }

        });
        // Created before the first getData so the success callback can notify it; the refresh
        // listener only uses it after this point.
        adapter = new myAdapter(this, tempArray);
        listView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // When offline, no request is made. The page is rolled back, the refresh animation is
        // ended and the no-network background is shown; on the first load the page becomes 0, so a
        // later pull-up asks for page 1 again.
        if (HMHttpUtil.getInternet(this)) {
            // User id stored in HMSPUtils, falling back to "0" when none is saved.
            String Id = (String) HMSPUtils.get(this, "Id", "0");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user_id", Id);
            map.put("page", String.valueOf(currentpage));
            map.put("_tag_", "b.getMyTravelList");
            map.put("_version_", "1.0");
            final String indexUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
            Log.i("关联申请单", indexUrl);
            HMPublicMethod.setListView(listView);
            // Every callback path below hides this progress indicator again.
            ProgressHelper.show(this);
            HttpUtil.sendGetRequestWithHeaderParseOut(HMReimburseConApplication2.this, indexUrl, map, new HttpUtil.HttpBack() {
                @Override
                public void onSucceed(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Only code "1" counts as success. Each result object is copied field by
                        // field with optString, which yields an empty string for a missing key,
                        // and appended after the rows already loaded.
                        if ("1".equals(jsonObject.optString("code"))) {
                            JSONArray jsonArray = jsonObject.optJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HMReimburseApplicationInfo appInfo = new HMReimburseApplicationInfo();
                                JSONObject jsonTemp = jsonArray.optJSONObject(i);
                                appInfo.setId(jsonTemp.optString("id"));
                                appInfo.setName(jsonTemp.optString("name"));
                                appInfo.setDept_id(jsonTemp.optString("dept_id"));
                                appInfo.setRemark(jsonTemp.optString("remark"));
                                appInfo.setStartCity(jsonTemp.optString("startCity"));
                                appInfo.setEndCity(jsonTemp.optString("endCity"));
                                appInfo.setCityList(jsonTemp.optString("cityList"));
                                appInfo.setStart_date(jsonTemp.optString("start_date"));
                                appInfo.setEnd_date(jsonTemp.optString("end_date"));
                                appInfo.setRy_people(jsonTemp.optString("ry_people"));
                                appInfo.setDept_name(jsonTemp.optString("dept_name"));
                                appInfo.setApproved_status(jsonTemp.optString("approved_status"));
                                appInfo.setComplete_status(jsonTemp.optString("complete_status"));
                                appInfo.setTravel_id(jsonTemp.optString("travel_id"));
                                appInfo.setPeopleCount(jsonTemp.optString("peopleCount"));
                                appInfo.setPeopleName(jsonTemp.optString("peopleName"));
                                tempArray.add(appInfo);
                            }

                            // An empty list after appending means even the first page had no
                            // items, so the failure background is shown instead of refreshing the
                            // adapter.
                            if (tempArray.size() == 0) {
                                HMPublicMethod.bgImageLayout(HMCommon.bgFail, bgLayout, imageName, imageTitle);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // An empty page after the first one only shows the no-more-orders
                            // toast; currentpage keeps the value it was advanced to.
                            if (jsonArray.length() == 0 && currentpage > 1) {
                                ToaskUtils.showToast(HMCommon.NoOrders);
                            }
                        } else {
                            // A non-success code undoes the page increment so the same page can be
                            // retried.
                            currentpage--;
                            ToaskUtils.showToast(HMCommon.NETREEOR);
                        }
                        // Ends the pull animation whichever way the response code went.
                        listView.onRefreshComplete();
                        ProgressHelper.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse error, including a missing "result" array that makes the loop
                        // throw, is handled like a failed response: roll back the page, stop the
                        // animation and show the error toast.
                        currentpage--;
                        listView.onRefreshComplete();
                        ProgressHelper.hide();
                        ToaskUtils.showToast(HMCommon.NETREEOR);
                    } finally {
                        // Hides the progress on every path, including those that already hid it.
                        ProgressHelper.hide();
                    }
                }

                @Override
                public void onFailed(String result) {
                    // A request failure rolls back the page and reports a timeout.
                    currentpage--;
                    listView.onRefreshComplete();
                    ProgressHelper.hide();
                    ToaskUtils.showToast(HMCommon.TIMEOUT);
                }

                @Override
                public void onStart() {
                }
            });
        } else {
            currentpage--;
            listView.onRefreshComplete();
            HMPublicMethod.bgImageLayout(HMCommon.bgNoWifi, bgLayout, imageName, imageTitle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. The method returns false for every key, so no key is
        // reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Renders tempArray as ChoiceView2 rows and owns the tap handling that selects an application
     * and checks its reimbursement counts.
     */
    private class myAdapter extends BaseAdapter {
        private ArrayList<HMReimburseApplicationInfo> tempArray;
        private Context context;

        public myAdapter(Context context, ArrayList<HMReimburseApplicationInfo> tempArray) {
            super();
            this.context = context;
            this.tempArray = tempArray;
        }

        @Override
        public int getCount() {
            return tempArray.size();
        }

        @Override
        public Object getItem(int position) {
            return tempArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChoiceView2 holder;
            // Recycled views are cast straight to ChoiceView2; this holds because getView only
            // ever returns ChoiceView2 instances.
            if (convertView == null) {
                holder = new ChoiceView2(HMReimburseConApplication2.this);
            } else {
                holder = (ChoiceView2) convertView;
            }
            final HMReimburseApplicationInfo appInfo = tempArray.get(position);
            String status = appInfo.getComplete_status();
            String reimburseStatus = "";
            // N, U and Y each get their own label and colour. Any other status gets black text and
            // an empty label.
            if ("N".equals(status)) {
                reimburseStatus = "未报销";
                holder.setTextColor(getResources().getColor(com.quavenia.ui.R.color.black));
            } else if ("U".equals(status)) {
                reimburseStatus = "未报完";
                holder.setTextColor(getResources().getColor(R.color.red));
            } else if ("Y".equals(status)) {
                reimburseStatus = "已报完";
                holder.setTextColor(getResources().getColor(R.color.green));
            } else {
                holder.setTextColor(getResources().getColor(com.quavenia.ui.R.color.black));
            }
            holder.setTv_status(reimburseStatus);
            holder.setText("申请单编号" + appInfo.getTravel_id());
            holder.setTv_city(appInfo.getCityList());
            holder.setTv_startdate("出发日期:" + appInfo.getStart_date());
            holder.setTv_backdate("返回日期:" + appInfo.getEnd_date());
            holder.imageView.setTag(position);
            // Selection is restored from lastTraleId on every bind, so the selected marker follows
            // the data rather than the recycled view. Other rows are reset to car_12 because a
            // reused view may still show the selected drawable.
            if (lastTraleId.equals(appInfo.getTravel_id())) {
                holder.imageView.setImageResource(R.drawable.car_11);
                lastImage = holder.imageView;
            } else {
                holder.imageView.setImageResource(R.drawable.car_12);
            }

            // Final copy so the click and dialog listeners update this row's image.
            final ChoiceView2 itemView = holder;
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the already selected row does nothing. Otherwise this row becomes
                    // the selection, and the previously selected image, if any, is switched back
                    // to car_12 before this one is marked.
                    if (!lastTraleId.equals(appInfo.getTravel_id())) {
                        lastTraleId = appInfo.getTravel_id();
                        if (lastImage != null) {
                            lastImage.setImageResource(R.drawable.car_12);
                            itemView.imageView.setImageResource(R.drawable.car_11);
                            lastImage = itemView.imageView;
                        } else {
                            itemView.imageView.setImageResource(R.drawable.car_11);
                            lastImage = itemView.imageView;
                        }
                        // Asks the server (tag b.checkTravel) for this application's reimbursement
                        // counts.
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("travel_id", appInfo.getTravel_id());
                        map.put("_tag_", "b.checkTravel");
                        map.put("_version_", "1.0");
                        final String indexUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
                        Log.e("申请单查看剩余状态", indexUrl);
                        ProgressHelper.show(HMReimburseConApplication2.this);
                        HttpUtil.sendGetRequestWithHeaderParseOut(HMReimburseConApplication2.this, indexUrl, map, new HttpUtil.HttpBack() {
                            @Override
                            public void onSucceed(String json) {
                                try {
                                    // All counts are kept as strings exactly as returned; only
                                    // left_count and shz_count are parsed, inside the dialog's
                                    // confirm handler.
                                    final HMReimburseLeftInfo leftInfo = new HMReimburseLeftInfo();
                                    JSONObject jsonObject = new JSONObject(json);
                                    leftInfo.setIs_pass(jsonObject.optString("is_pass"));
                                    leftInfo.setCode(jsonObject.optString("code"));
                                    leftInfo.setShz_count(jsonObject.optString("shz_count"));
                                    leftInfo.setYbw_count(jsonObject.optString("ybw_count"));
                                    leftInfo.setTotal_count(jsonObject.optString("total_count"));
                                    leftInfo.setLeft_count(jsonObject.optString("left_count"));
                                    // With total 5, ybw 2, shz 0 and left 3, the message reads
                                    // "总共: 5 已报: 2 审核中: 0 未报 3".
                                    String text = "总共: " + leftInfo.getTotal_count() + " 已报: " + leftInfo.getYbw_count() + " 审核中: " + leftInfo.getShz_count() + " 未报 " + leftInfo.getLeft_count();
                                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(HMReimburseConApplication2.this);
                                    aBuilder.setTitle("申请单编号:" + appInfo.getTravel_id());
                                    aBuilder.setMessage(text);
                                    aBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // A non-numeric left_count is treated as zero. A
                                            // positive left_count, for example total 5, already
                                            // reported 2, left 3, opens HMAddReimburseFile with
                                            // both info objects and position "3".
                                            int leftCount;
                                            try {
                                                leftCount = Integer.parseInt(leftInfo.getLeft_count());
                                            } catch (NumberFormatException e) {
                                                leftCount = 0;
                                            }
                                            if (leftCount > 0) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("leftInfo", leftInfo);
                                                bundle.putSerializable("appInfo", appInfo);
                                                bundle.putString("position", "3");
                                                Intent intent = new Intent(HMReimburseConApplication2.this, HMAddReimburseFile.class);
                                                // REORDER_TO_FRONT brings an existing
                                                // HMAddReimburseFile instance forward instead of
                                                // stacking a new one. The selection stays set on
                                                // this path.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                try {
                                                    // With nothing left, a shz_count of 0 means fully
                                                    // reimbursed; any other number means still under
                                                    // review. For example, left 0 and shz 2 shows the
                                                    // in-progress toast. An unparseable shz_count falls
                                                    // back to the fully-reimbursed message.
                                                    if (Integer.parseInt(leftInfo.getShz_count().toString()) == 0) {
                                                        Toast.makeText(HMReimburseConApplication2.this, "该申请单已报完", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(HMReimburseConApplication2.this, "该申请单正在报销中", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(HMReimburseConApplication2.this, "该申请单已报完", Toast.LENGTH_SHORT).show();
                                                }
                                                // Clears the selection so this row can be tapped and
                                                // checked again.
                                                lastImage = null;
                                                itemView.imageView.setImageResource(R.drawable.car_12);
                                                lastTraleId = "";
                                            }
                                        }
                                    });
                                    aBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Cancelling also clears the selection and restores
                                            // the unselected image.
                                            itemView.imageView.setImageResource(R.drawable.car_12);
                                            lastImage = null;
                                            lastTraleId = "";
                                        }
                                    });
                                    Dialog dialog = aBuilder.create();
                                    // Not cancelable, so the dialog can only close through one of
                                    // the two buttons, and each of them decides what happens to
                                    // the selection.
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    ProgressHelper.hide();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(HMReimburseConApplication2.this, HMCommon.NETREEOR, Toast.LENGTH_SHORT).show();
                                    ProgressHelper.hide();
                                } finally {
                                    ProgressHelper.hide();
                                }
                            }

                            @Override
                            public void onFailed(String result) {
                                // A failed request shows the timeout toast; lastTraleId and
                                // lastImage keep the values set by the tap.
                                Toast.makeText(HMReimburseConApplication2.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
                                ProgressHelper.hide();
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                    }
                }
            });
            // The ChoiceView2 itself is the row view, which is why recycled views can be cast back
            // to it above.
            return holder;
        }
    }
}
