/*
 * Lists the user's unfinished travel reimbursement forms in a pull-to-refresh list, twenty per
 * page. getData requests page currentpage from the common server endpoint, parses each result
 * object into a HMReimburseListInfo and adds it to tempArray, which the adapter displays; pulling
 * down restarts at page 1 and replaces the rows, pulling up advances the page and appends. Empty,
 * error and offline outcomes hide the list and drive the no-data layer through the static flag and
 * layout methods of NewApprovalCheckActivity. Tapping a row opens either the native detail screen
 * or a web route, depending on a stored language preference.
 */
package com.example.tripggroup.reimburse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reimburse.adapter.HMReimburseListAdapter;
import com.example.tripggroup.reimburse.model.HMReimburseListInfo;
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

public class HMReimburseUnCheckMain extends HMBaseActivity {
	private HMReimburseListInfo info;
	private PullToRefreshListView listView;
	/**
	 * Backing list handed to the adapter; it is cleared or appended in place and never replaced,
	 * so notifyDataSetChanged is enough to redraw.
	 */
	private ArrayList<HMReimburseListInfo> tempArray;
	/**
	 * One-based page number sent as "page"; after a failed load beyond page 1 it is rolled back by
	 * one so the next pull-up asks for the same page again.
	 */
	private int currentpage;
	private HMReimburseListAdapter adapter;
	/**
	 * "1" makes the next successful response replace tempArray, "2" makes it append; set by the
	 * pull-down and pull-up handlers.
	 */
	private String downRefresh = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmreimburse_list_main);

		currentpage = 1;
		tempArray = new ArrayList<HMReimburseListInfo>();
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new HMReimburseListAdapter(HMReimburseUnCheckMain.this, R.layout.hmapproval_main_listview_item,
				tempArray, 1);
		listView.setAdapter(adapter);

		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.rlayout);
		rlayout.setVisibility(View.GONE);

		// PULL_FROM_START：下拉刷新，PULL_FROM_END：上拉加载,BOTH： 支持上拉和下拉
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The (true, false) proxy sets only the pull-down header labels; the (false, true) proxy
		// below sets only the pull-up footer labels.
		listView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);// 刚下拉时显示的提示
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);// 刷新时的提示
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);// 下来达到一定距离时，显示的提示

		listView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);// 刷新时的提示
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				Log.i("System", "onPullDownToRefresh");
				// Pull-down resets to page 1 and replace mode, and clears the shared
				// orderStatusFlag before calling unBgImageLayout.
				currentpage = 1;
				downRefresh = "1";
				NewApprovalCheckActivity.orderStatusFlag = false;
				NewApprovalCheckActivity.unBgImageLayout();
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				Log.i("System", "onPullUpToRefresh");
				// Pull-up advances the page before the request; getData steps it back on any
				// failure, so if page 3 fails currentpage returns to 2.
				downRefresh = "2";
				currentpage++;
				NewApprovalCheckActivity.unBgImageLayout();
				getData();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, tapping the first data row gives position 1 and reads
				// tempArray.get(0).
				HMReimburseListInfo listInfo = tempArray.get(position - 1);// 列表头部占用第一个位置
				// 判断语言
				SharedPreferences preferences2 = getSharedPreferences("keys", MODE_PRIVATE);
				String key = preferences2.getString("reimburse_lanuage", "");
				// A stored "reimburse_lanuage" of "1" opens the native detail screen with the row
				// and index "0"; any other value, including the empty default, opens the web route
				// built from the row's id and applicant.
				if (key.equals("1")) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", listInfo);
					bundle.putString("index", "0");
					Intent intent = new Intent(HMReimburseUnCheckMain.this, HMReimburseListDetail.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(HMReimburseUnCheckMain.this, VueRouteViewActivity.class);

					intent.putExtra("startUrl", new HMCommon().TravelReimburse + "reimburse_id=" + listInfo.getId() + "&applicant=" + listInfo.getApplicant() + "&status=1&appToIndex=1");	// status=1：查看报销单
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads from page 1 when still on the first page or when another screen has left the
		// "HMAddReimburseFileDetail" marker in shared preferences; the marker is cleared first so
		// it causes only one reload. After paging to page 3 with no marker, returning here keeps
		// the current rows.
		String result = (String) HMSPUtils.get(HMReimburseUnCheckMain.this, "HMAddReimburseFileDetail", "");
		if (currentpage == 1 || "HMAddReimburseFileDetail".equals(result)) {
			HMSPUtils.put(this, "HMAddReimburseFileDetail", "");
			tempArray.clear();
			// Emptying and notifying before the request clears the visible list at once instead of
			// showing old rows during loading.
			adapter.notifyDataSetChanged();
			currentpage = 1;
			getData();
		}
	}

	private void getData() {
		// A request is sent only when HttpUtil reports connectivity; otherwise the else branch
		// rolls the page back and shows the no-network layer "1".
		if (HttpUtil.sendInternet(HMReimburseUnCheckMain.this)) {
			SharedPreferences settings = getSharedPreferences("keys", MODE_PRIVATE);

			// The user id falls back to "0" and the company id to an empty string when they are
			// not stored.
			String UserId = settings.getString("Id", "0");
			String company_id = settings.getString("company_id", "");
			String CurrPage = String.valueOf(currentpage);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("company_id", company_id);
			params.put("user_id", UserId);
			params.put("page", CurrPage);
			// Page size is fixed at 20; the other fixed values and the _tag_ route name the server
			// method and filters and are the same for every page.
			params.put("prePage", "20");
			params.put("type", "2");
			params.put("order_by", "2");
			params.put("timeType", "1");
			params.put("_tag_", "b.getReimburseList");
			params.put("_version_", "1.0");

			String requestUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;

			Log.e("tagfinish", "出差报销单--未完成：" + requestUrl + params);

			HMPublicMethod.setListView(listView);
			ProgressHelper.show(HMReimburseUnCheckMain.this);
			HttpUtil.sendGetRequestWithHeaderParseOut(HMReimburseUnCheckMain.this, requestUrl, params, new HttpUtil.HttpBack() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSucceed(String response) {
					try {
						JSONObject ob = new JSONObject(response);
						info = new HMReimburseListInfo();
						info.setCode(ob.optString("code"));
						// Only code "1" counts as success; any other code rolls the page back,
						// hides the list and shows layer "5".
						if ("1".equals(info.getCode())) {
							// Replace mode clears the rows only after a successful response, so a
							// failed pull-down keeps the old rows.
							if ("1".equals(downRefresh)) {
								tempArray.clear();
							}

							JSONArray array = ob.optJSONArray("result");
							// optString returns an empty string for any field missing from a
							// result object, so absent fields never stop the row from being added.
							for (int i = 0; i < array.length(); i++) {
								HMReimburseListInfo obj = new HMReimburseListInfo();
								JSONObject jsonObject = array.optJSONObject(i);
								obj.setId(jsonObject.optString("id"));
								obj.setIs_repeat_apply(jsonObject.optString("is_repeat_apply"));
								obj.setUname(jsonObject.optString("uname"));
								obj.setVouchers_no(jsonObject.optString("vouchers_no"));
								obj.setReimbur_attr_type(jsonObject.optString("reimbur_attr_type"));
								obj.setCost_attribution(jsonObject.optString("cost_attribution"));
								obj.setAttribution_name(jsonObject.optString("attribution_name"));
								obj.setGenerate_time(jsonObject.optString("generate_time"));
								obj.setStart_date(jsonObject.optString("start_date"));
								obj.setEnd_date(jsonObject.optString("end_date"));
								obj.setTravel_subsidy(jsonObject.optString("travel_subsidy"));
								obj.setReimbur_amount(jsonObject.optString("reimbur_amount"));
								obj.setReimburse_status(jsonObject.optString("reimburse_status"));
								obj.setFinance_status(jsonObject.optString("finance_status"));
								obj.setApproved_status(jsonObject.optString("approved_status"));
								obj.setLast_approved_time(jsonObject.optString("last_approved_time"));
								obj.setDepart_id(jsonObject.optString("depart_id"));
								obj.setCost_center(jsonObject.optString("cost_center"));
								obj.setDiffday(jsonObject.optString("diffday"));
								obj.setApplicant(jsonObject.optString("applicant"));
								obj.setTravel_id(jsonObject.optString("travel_id"));

								try {
									obj.setRedStatus(jsonObject.optString("redStatus"));
								}catch (Exception e){}

								tempArray.add(obj);
							}

							// info holds the response code and a reference to the whole
							// accumulated list, not only the rows of this page.
							info.setResult(tempArray);
							adapter.notifyDataSetChanged();

							// Empty-state and end-of-list handling runs only when
							// HMCommon.reimburseCurrIndex is 0; otherwise the rows are updated
							// with no further feedback.
							if (HMCommon.reimburseCurrIndex == 0) {
								// An empty accumulated list sets the flag and shows layer "3" with
								// the list hidden; a non-empty list with an empty page means
								// paging went past the end, e.g. page 4 returning no rows after 60
								// items shows the NoOrders toast.
								if (tempArray.size() == 0) {
									// 数据为空的时候是要去掉上拉加载更多的
									NewApprovalCheckActivity.orderStatusFlag = true;
									NewApprovalCheckActivity.bgImageLayout("3");
									listView.setVisibility(View.GONE);

								} else {
									// 上拉刷新
									if (array.length() == 0) {
										if (currentpage > 1) {
											Toast.makeText(HMReimburseUnCheckMain.this, HMCommon.NoOrders, Toast.LENGTH_SHORT).show();
										}
									}
								}
							}
						} else {
							if (currentpage > 1) currentpage--;
							NewApprovalCheckActivity.orderStatusFlag = true;
							NewApprovalCheckActivity.bgImageLayout("5");
							listView.setVisibility(View.GONE);
						}
						// onRefreshComplete ends the pull animation; every branch calls it so the
						// header or footer does not stay in the refreshing state.
						listView.onRefreshComplete();
						ProgressHelper.hide();
					} catch (Exception e) {
						e.printStackTrace();
						// A parse error is handled like a server error: page rolled back, refresh
						// ended, list hidden and layer "5" shown.
						if (currentpage > 1) currentpage--;
						listView.onRefreshComplete();
						ProgressHelper.hide();
						NewApprovalCheckActivity.orderStatusFlag = true;
						NewApprovalCheckActivity.bgImageLayout("5");
						listView.setVisibility(View.GONE);
					} finally {
						ProgressHelper.hide();
					}
				}

				@Override
				public void onFailed(String error) {
					// A transport failure shows the no-network layer "1" plus a timeout toast.
					if (currentpage > 1) currentpage--;
					listView.onRefreshComplete();
					ProgressHelper.hide();
					NewApprovalCheckActivity.orderStatusFlag = true;
					NewApprovalCheckActivity.bgImageLayout("1");
					listView.setVisibility(View.GONE);
					Toast.makeText(HMReimburseUnCheckMain.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			if (currentpage > 1) currentpage--;
			listView.onRefreshComplete();
			NewApprovalCheckActivity.orderStatusFlag = true;
			NewApprovalCheckActivity.bgImageLayout("1");
			listView.setVisibility(View.GONE);
		}
	}
}
