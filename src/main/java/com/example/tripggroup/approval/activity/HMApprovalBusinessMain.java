/*
 * Shows a paged list of travel approval requests in a pull-to-refresh list and opens the matching
 * detail screen for a tapped row. onResume and the two pull gestures set currentpage and
 * downRefresh, then call getData, whose callback clears or appends tempArray, which the adapter
 * displays. When the intent's "class" extra names NewApprovalCheckActivity or NewHMApprovalMain,
 * this screen drives that host's static orderStatusFlag and overlay methods to show an empty,
 * error or offline state. For any other value, including null, the host is left alone. A non-empty
 * "flag" extra changes what back navigation does.
 */
package com.example.tripggroup.approval.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.tripggroup.approval.adapter.HMAppMainAdapter;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.model.HMApprovalInfo;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.test.manage.NewApprovalCheckActivity;
import com.example.tripggroup.tools.ToaskUtils;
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

public class HMApprovalBusinessMain extends HMBaseActivity {

	private PullToRefreshListView listView;
	private HMAppMainAdapter adapter;
	private HMApprovalInfo info;
	/**
	 * Rows shown by the adapter; the adapter is built on this same list, so it is changed in place
	 * and notifyDataSetChanged must follow each change.
	 */
	private ArrayList<HMApprovalListInfo> tempArray;
	/**
	 * One-based page number sent to the server; pull-up increments it before the request, and
	 * failed requests step it back but never below 1.
	 */
	private int currentpage;
	/**
	 * "1" makes the next successful reply replace the list and "2" makes it append; the pull
	 * handlers set it before each request.
	 */
	private String downRefresh = "1";
	/**
	 * Fully qualified class name of the hosting screen from the "class" extra; may be null, in
	 * which case no host overlay is updated.
	 */
	private String class_name="";
	private String flag = "";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// The shared-preference marker is reset to empty before reloading, so it triggers only one
		// refresh. Because onCreate sets currentpage to 1, the first resume always loads page 1,
		// and later resumes reload whenever the list has not gone past page 1.
		if((HMSPUtils.get(HMApprovalBusinessMain.this, "HMApprovalCreateApplyFile", "")).equals("HMApprovalCreateApplyFile") || currentpage==1 ){
			HMSPUtils.put(HMApprovalBusinessMain.this, "HMApprovalCreateApplyFile", "");
			tempArray.clear();
			adapter.notifyDataSetChanged();
			currentpage = 1;
			getData();
		}
	
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_wainting_main);	
		
		class_name=getIntent().getStringExtra("class");
		flag = getIntent().getStringExtra("flag");
		RelativeLayout rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);

		
		currentpage=1;
		tempArray = new ArrayList<HMApprovalListInfo>();
				
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		
		// The adapter is bound to tempArray itself, so later clear and add calls on that list
		// appear after notifyDataSetChanged.
		adapter = new HMAppMainAdapter(this, tempArray, 2);
		listView.setAdapter(adapter);
		
		// 初始化添加的view
		RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.rlayout);
		LinearLayout llLayout = (LinearLayout) findViewById(R.id.llayout);
		rlLayout.setVisibility(View.GONE);
		llLayout.setVisibility(View.GONE);
		
		// BOTH enables pull-down for refresh and pull-up for the next page; the label calls below
		// set the header proxy (true, false) and the footer proxy (false, true) separately.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);
		
		listView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);

		
		// 友盟
		MobclickAgent.onEvent(this, "approvalList");
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				Log.i("System", "onPullDownToRefresh");
				
				// Pull-down restarts at page 1 in replace mode, and the host overlay and its flag
				// are cleared before the request so an old empty or error state does not linger.
				currentpage = 1;
				downRefresh="1";
				if(class_name!=null&&class_name.equals(NewApprovalCheckActivity.class.getName())){
					NewApprovalCheckActivity.orderStatusFlag=false;
					NewApprovalCheckActivity.unBgImageLayout();
				}else if(class_name!=null&&class_name.equals(NewHMApprovalMain.class.getName())){
					NewHMApprovalMain.orderStatusFlag=false;
					NewHMApprovalMain.unBgImageLayout();
				}
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.i("System", "onPullUpToRefresh");
				
				// Pull-up asks for the next page in append mode; only the overlay is hidden here,
				// and the host's orderStatusFlag keeps its value.
				downRefresh="2";
				currentpage++;
				if(class_name!=null&&class_name.equals(NewApprovalCheckActivity.class.getName())){
					NewApprovalCheckActivity.unBgImageLayout();
				}else if(class_name!=null&&class_name.equals(NewHMApprovalMain.class.getName())){
					NewHMApprovalMain.unBgImageLayout();
				}
				getData();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// The pull-to-refresh list counts its refresh header as position 0, so row
				// position 1 maps to tempArray index 0.
				HMApprovalListInfo info=tempArray.get(position-1);
				Bundle bundle=new Bundle();
				bundle.putSerializable("info", info);
				
				Intent intent;
				// Rows with app_property "C" always go to HMApprovalDetailMainChan, whatever their
				// status; other rows go to the reject detail for status "n" or "b" and to the
				// plain detail otherwise. The row itself travels as the serializable "info" extra.
				if("C".equals(info.getApp_property())){
					 intent=new Intent(HMApprovalBusinessMain.this, HMApprovalDetailMainChan.class);
				}else{
					if(info.getApproved_status().equals("n")||"b".equals(info.getApproved_status())){//已驳回或者被退回
						intent=new Intent(HMApprovalBusinessMain.this, HMApprovalDetailRejectMain.class);
					}else{//其他情况
						intent=new Intent(HMApprovalBusinessMain.this, HMApprovalDetailMain.class);
					}
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs first; a non-empty flag then also starts HMMainActivity with a
		// left-in/right-out transition, while a null or empty flag calls finish.
		if(flag!=null&&!flag.equals("")){
			Intent intent = new Intent(HMApprovalBusinessMain.this, HMMainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}else {
			finish();
		}
	};
	
	/**
	 * Requests page currentpage of the user's travel list (type "3", 20 rows per page) and merges
	 * the reply into tempArray. The user id comes from the "keys" preferences and falls back to
	 * "0". Every branch ends the pull indicator.
	 */
	private void getData(){
		 if(HttpUtil.sendInternet(this)){
			 

				SharedPreferences statusData = getSharedPreferences("keys", MODE_PRIVATE);
				String user_id = statusData.getString("Id", "0");
				String page = String.valueOf(currentpage);
				
				// 请求数据
				HashMap<String, Object> temp = new HashMap<String, Object>();
				temp.put("user_id", user_id);// 用户id
				temp.put("type", "3");
				temp.put("page", page);
				temp.put("pageSize", 20);
				temp.put("travel_id", "");
				temp.put("_tag_", "S_GetTravelList");
				temp.put("_version_", "1.0");
				final String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

				Log.i("我的出差", url);
				HMPublicMethod.setListView(listView);
				HttpUtil.sendGetRequestWithHeaderParseOut(this, url, temp,
						new HttpUtil.HttpBack() {

							@Override
							public void onStart() {
								ProgressHelper.show(HMApprovalBusinessMain.this);
							}

							@Override
							public void onSucceed(String result) {
								Log.e("我的出差返回结果", result);
								try {
									JSONObject jsonObject = new JSONObject(result);
									info = new HMApprovalInfo();
									info.setCode(jsonObject.optString("code"));
									
									// Replace mode clears the list before the reply code is
									// checked, so a failed pull-down leaves an empty list behind
									// the error overlay.
									if("1".equals(downRefresh)){
										tempArray.clear();
										adapter.notifyDataSetChanged();
									}
									
									if("1".equals(info.getCode())){
										info.setTotalCount(jsonObject.optString("totalCount"));
										info.setPageSize(jsonObject.optString("pageSize"));
										
										JSONArray array = jsonObject.optJSONArray("result");
										// Each array element becomes one row, and optString yields
										// an empty string for missing keys. In append mode, for
										// example, a first page of 20 rows followed by a second
										// page of 20 leaves tempArray with 40 entries.
										for(int i=0;i<array.length();i++){
											HMApprovalListInfo listinfo = new HMApprovalListInfo();
											JSONObject js = array.optJSONObject(i);
											listinfo.setId(js.optString("id"));
											listinfo.setName(js.optString("name"));
											listinfo.setUsername(js.optString("username"));
											listinfo.setCostcenter(js.optString("costcenter"));
											listinfo.setDept_id(js.optString("dept_id"));
											listinfo.setRemark(js.optString("remark"));
											listinfo.setDescription(js.optString("description"));
											listinfo.setEstimated_amounts(js.optString("estimated_amounts"));
											listinfo.setStartCity(js.optString("startCity"));
											listinfo.setEndCity(js.optString("endCity"));
											listinfo.setStart_date(js.optString("start_date"));
											listinfo.setEnd_date(js.optString("end_date"));
											listinfo.setRy_people(js.optString("ry_people"));
											listinfo.setDept_name(js.optString("dept_name"));
											listinfo.setApproved_status(js.optString("approved_status"));
											listinfo.setComplete_status(js.optString("complete_status"));
											listinfo.setTravel_id(js.optString("travel_id"));
											listinfo.setPeopleCount(js.optString("peopleCount"));
											listinfo.setPeopleName(js.optString("peopleName"));
											listinfo.setApplicant(js.optString("applicant"));
											try {
												listinfo.setApp_property(js.optString("app_property"));
												listinfo.setCities_collection(js.optString("cities_collection"));
											} catch (Exception e) {

											}
											try {
												listinfo.setRedStatus(js.optString("redStatus"));
											} catch (Exception e) {

											}

											tempArray.add(listinfo);	
										}
										
										info.setResult(tempArray);
										adapter.notifyDataSetChanged();
										
										// Overlay and toast feedback happen only when
										// HMCommon.approvalCurrIndex is 1. An empty list shows
										// overlay "2". A non-empty list whose latest page brought
										// no rows beyond page 1 only toasts NoOrders, for example
										// when pulling up to page 3 after page 2 was the last.
										if(1==HMCommon.approvalCurrIndex){
											
											if(tempArray.size()==0){
												if(class_name!=null&&class_name.equals(NewApprovalCheckActivity.class.getName())){
													NewApprovalCheckActivity.orderStatusFlag=true;
													NewApprovalCheckActivity.bgImageLayout("2");
												}else if(class_name!=null&&class_name.equals(NewHMApprovalMain.class.getName())){
													NewHMApprovalMain.orderStatusFlag=true;
													NewHMApprovalMain.bgImageLayout("2");
												}
											}else{
												if(array.length()==0 && currentpage>1){
													ToaskUtils.showToast(HMCommon.NoOrders);
												}
											}
										}
										
									}else{
										// A failed pull-up page is stepped back, never below 1, so
										// the next pull-up asks for the same page again.
										if (currentpage > 1) currentpage--;
								
										if(class_name!=null&&class_name.equals(NewApprovalCheckActivity.class.getName())){
											NewApprovalCheckActivity.orderStatusFlag=true;
											NewApprovalCheckActivity.bgImageLayout("5");
										}else if(class_name!=null&&class_name.equals(NewHMApprovalMain.class.getName())){
											NewHMApprovalMain.orderStatusFlag=true;
											NewHMApprovalMain.bgImageLayout("5");
										}
									}
									
									// Reached for both reply codes; the finally block hides the
									// progress dialog again on every path, including after an
									// exception.
									listView.onRefreshComplete();
									ProgressHelper.hide();
								
								} catch (Exception e) {
									// A malformed reply is handled like a failure code: the page
									// is stepped back and the host shows overlay "5". This
									// includes a reply with no "result" array, where the length
									// call throws.
									e.printStackTrace();
									if (currentpage > 1) currentpage--;
									
									listView.onRefreshComplete();
									ProgressHelper.hide();
									
									if(class_name!=null&&class_name.equals(NewApprovalCheckActivity.class.getName())){
										NewApprovalCheckActivity.orderStatusFlag=true;
										NewApprovalCheckActivity.bgImageLayout("5");
									}else if(class_name!=null&&class_name.equals(NewHMApprovalMain.class.getName())){
										NewHMApprovalMain.orderStatusFlag=true;
										NewHMApprovalMain.bgImageLayout("5");
									}
								}finally{
									ProgressHelper.hide();
								}

								
							}

							@Override
							public void onFailed(String result) {
								
								// Network failure: a pull-up page is rolled back and the pull indicator
								// is stopped, but no overlay is shown, only the timeout toast.
								if (currentpage > 1) currentpage--;
								listView.onRefreshComplete();
								Log.e("error", result);
								ProgressHelper.hide();
								
								ToaskUtils.showToast(HMCommon.TIMEOUT);
								
							}
						});
			}else{
				
				// With no connection no request is made, the list is left as it is, the page and
				// the pull indicator are reset as on a network failure, and the host shows overlay "1".
				if (currentpage > 1) currentpage--;
				listView.onRefreshComplete();
				if(class_name!=null&&class_name.equals(NewApprovalCheckActivity.class.getName())){
					NewApprovalCheckActivity.orderStatusFlag=true;
					NewApprovalCheckActivity.bgImageLayout("1");
				}else if(class_name!=null&&class_name.equals(NewHMApprovalMain.class.getName())){
					NewHMApprovalMain.orderStatusFlag=true;
					NewHMApprovalMain.bgImageLayout("1");
				}
					
			}
				
			
	}
	
}
