/*
 * Shows completed reimbursement records in a pull-to-refresh list, loaded from a server 20 rows at
 * a time. Pulling down, or resuming while still on page 1, reloads the first page and replaces the
 * rows; pulling up asks for the next page and appends it. getData reads the user and company ids
 * from the "keys" preferences and sends the request. Each result object is parsed into an
 * HMReimburseListInfo and added to tempArray, which the adapter shares. On empty data or any
 * failure it hides the list and has NewApprovalCheckActivity show a background state; tapping a
 * row opens a native detail screen or a web route, chosen by a stored preference.
 */
package com.example.tripggroup.reimburse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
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

public class HMReimburseFinshedMain extends HMBaseActivity implements View.OnClickListener {
	private PullToRefreshListView listView;
	private HMReimburseListAdapter adapter;

	/**
	 * The adapter was given this same list, so getData changes it in place and then calls
	 * notifyDataSetChanged rather than building a new list.
	 */
	private ArrayList<HMReimburseListInfo> tempArray;
	/**
	 * Replaced on each successful response; holds the response code and a reference to tempArray.
	 */
	private HMReimburseListInfo info;

	/**
	 * 1-based page number sent as the page parameter; pull-up raises it and pull-down resets it to
	 * 1.
	 */
	private int currentpage;
	/**
	 * "1" means clear the rows before adding the new page (pull-down and first load); "2" means
	 * append (pull-up).
	 */
	private String downRefresh = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmreimburse_list_main);
		currentpage = 1;
		tempArray = new ArrayList<HMReimburseListInfo>();

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new HMReimburseListAdapter(this, R.layout.hmapproval_main_listview_item, tempArray, 3);
		listView.setAdapter(adapter);

		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.rlayout);
		rlayout.setVisibility(View.GONE);

		// BOTH enables the header pull (reload) and the footer pull (next page); the first three
		// label calls configure the header, the last three the footer.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);// 设置下拉刷新的标签
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);// 刷新时
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);// 释放后的标签
		listView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.i("System", "onPullDownToRefresh");
				// orderStatusFlag is cleared here and set to true again by any empty or failed
				// load.
				currentpage = 1;
				downRefresh = "1";
				NewApprovalCheckActivity.orderStatusFlag = false;
				NewApprovalCheckActivity.unBgImageLayout();
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.i("System", "onPullUpToRefresh");
				downRefresh = "2";
				currentpage += 1;
				NewApprovalCheckActivity.unBgImageLayout();
				getData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list puts its loading header at position 0, so tapping the
				// first data row gives position 1 and reads tempArray.get(0).
				HMReimburseListInfo info = tempArray.get(position - 1);
				SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
				String language = sp.getString("reimburse_lanuage", "");
				// Only the stored value "1" opens the native detail screen with the row and index
				// "2"; any other value, or a missing preference, opens the web route.
				if (language.equals("1")) {
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("info", info);
					mbundle.putString("index", "2");
					Intent intent = new Intent(HMReimburseFinshedMain.this, HMReimburseListDetail.class);
					intent.putExtras(mbundle);
					startActivity(intent);
					intent.putExtras(mbundle);
				} else {
					Intent intent = new Intent(HMReimburseFinshedMain.this, VueRouteViewActivity.class);
					HMCommon common = new HMCommon();
					intent.putExtra("startUrl", common.TravelReimburse + "reimburse_id=" + info.getId() + "&applicant="
							+ info.getApplicant() + "&appToIndex=1&status=2");
					startActivity(intent);
				}

			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Once the user has paged past page 1, returning here keeps the loaded rows; otherwise the
		// list is emptied before the reload completes.
		if (currentpage == 1) {
			tempArray.clear();
			adapter.notifyDataSetChanged();
			currentpage = 1;
			getData();
		}
	}

		/**
		 * Fetches page currentpage. Every failure path moves currentpage back by one, never below
		 * 1, so a later pull-up asks for the same page again. For example, if page 3 fails,
		 * currentpage returns to 2.
		 */
		private void getData() {
			// Without a connection no request is sent and the else branch shows the no-network
			// state.
			if (HttpUtil.sendInternet(HMReimburseFinshedMain.this)){
				SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
				String user_id = sp.getString("Id", "0");
				String company_id = sp.getString("company_id", "");
				String page = String.valueOf(currentpage);
				HashMap<String,String> map = new HashMap<>();
				map.put("company_id",company_id);
				map.put("user_id",user_id);
				map.put("page",page);
				// 20 rows per page, newest generate_time first.
				map.put("prePage","20");
				map.put("order_by","2");
				map.put("timeType","1");
				map.put("sort_filed","generate_time");
				map.put("sort_filed_order","desc");
				map.put("item_type","ws");
				map.put("_tag_","b.getReimburseList1");
				map.put("_version_","1.0");
				String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
				Log.e("tagfinish","出差报销单--已完成:"+url+map);
				HMPublicMethod.setListView(listView);
				ProgressHelper.show(HMReimburseFinshedMain.this);
				HttpUtil.sendGetRequestWithHeaderParseOut(HMReimburseFinshedMain.this, url, map,
						new HttpUtil.HttpBack() {
							@Override
							public void onStart() {

							}

							@Override
							public void onSucceed(String response) {
								try {
									JSONObject jsonObject = new JSONObject(response);
									info = new HMReimburseListInfo();
									info.setCode(jsonObject.optString("code"));
									// Only code "1" counts as success; any other code steps the
									// page back and shows the error background.
									if ("1".equals(info.getCode())) {
										if ("1".equals(downRefresh)) {
											tempArray.clear();
										}
										JSONArray jsonArray = jsonObject.optJSONArray("result");
										// optString gives an empty string for a missing field, but
										// a missing result array makes jsonArray null, so length()
										// throws and the catch block handles it.
										for (int i = 0; i < jsonArray.length(); i++) {
											HMReimburseListInfo temp = new HMReimburseListInfo();
											JSONObject item = jsonArray.optJSONObject(i);

											temp.setId(item.optString("id"));
											temp.setIs_repeat_apply(item.optString("is_repeat_apply"));
											temp.setUname(item.optString("uname"));
											temp.setVouchers_no(item.optString("vouchers_no"));
											temp.setReimbur_attr_type(item.optString("reimbur_attr_type"));
											temp.setCost_attribution(item.optString("cost_attribution"));
											temp.setAttribution_name(item.optString("attribution_name"));
											temp.setGenerate_time(item.optString("generate_time"));
											temp.setStart_date(item.optString("start_date"));
											temp.setEnd_date(item.optString("end_date"));
											temp.setTravel_subsidy(item.optString("travel_subsidy"));
											temp.setReimbur_amount(item.optString("reimbur_amount"));
											temp.setReimburse_status(item.optString("reimburse_status"));
											temp.setFinance_status(item.optString("finance_status"));
											temp.setApproved_status(item.optString("approved_status"));
											temp.setLast_approved_time(item.optString("last_approved_time"));
											temp.setDepart_id(item.optString("depart_id"));
											temp.setCost_center(item.optString("cost_center"));
											temp.setDiffday(item.optString("diffday"));
											temp.setApplicant(item.optString("applicant"));
											temp.setTravel_id(item.optString("travel_id"));

											tempArray.add(temp);
										}
										info.setResult(tempArray);
										adapter.notifyDataSetChanged();
										// Empty-state handling runs only when
										// HMCommon.reimburseCurrIndex is 2: no rows at all hides
										// the list, while a later page that came back empty after
										// earlier rows only shows a toast.
										if (2 == HMCommon.reimburseCurrIndex) {
											if (tempArray.size() == 0) {
												NewApprovalCheckActivity.orderStatusFlag = true;
												NewApprovalCheckActivity.bgImageLayout("4");
												listView.setVisibility(View.GONE);
											} else {
												if (jsonArray.length() == 0 && currentpage > 1) {
													Toast.makeText(HMReimburseFinshedMain.this, HMCommon.NoOrders,
															Toast.LENGTH_SHORT).show();
												}
											}
										}
									} else {
										if (currentpage > 1) currentpage--;
										NewApprovalCheckActivity.orderStatusFlag = true;
										NewApprovalCheckActivity.bgImageLayout("5");
										listView.setVisibility(View.GONE);
									}
									listView.onRefreshComplete();
									ProgressHelper.hide();
								} catch (Exception e) {
									// Parse errors get the same recovery as a non-success code:
									// step the page back, end the refresh and hide the list.
									e.printStackTrace();
									if (currentpage > 1) currentpage--;
									listView.onRefreshComplete();
									ProgressHelper.hide();
									NewApprovalCheckActivity.orderStatusFlag = true;
									NewApprovalCheckActivity.bgImageLayout("5");
									listView.setVisibility(View.GONE);
								} finally {
									// Runs on every path, so the progress dialog is hidden even
									// when an exception is thrown before the hide calls above.
									ProgressHelper.hide();
								}
							}
							@Override
							public void onFailed(String response) {
								// Network failure uses background state "1" instead of "5" and
								// adds a timeout toast.
								if (currentpage > 1) currentpage--;
								listView.onRefreshComplete();
								ProgressHelper.hide();
								NewApprovalCheckActivity.orderStatusFlag = true;
								NewApprovalCheckActivity.bgImageLayout("1");
								listView.setVisibility(View.GONE);
								Toast.makeText(HMReimburseFinshedMain.this, HMCommon.TIMEOUT,
										Toast.LENGTH_SHORT)
										.show();
							}
						});
			}else {
				if (currentpage > 1) currentpage--;
				listView.onRefreshComplete();
				NewApprovalCheckActivity.orderStatusFlag = true;
				NewApprovalCheckActivity.bgImageLayout("1");
				listView.setVisibility(View.GONE);
			}
		}
	@Override
	public void onClick(View v) {

	}

}
