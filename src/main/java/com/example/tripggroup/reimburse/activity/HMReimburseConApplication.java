/*
 * Lists the user's travel applications from the server and lets the user pick one to attach to an
 * expense report. onCreate sets up a single-choice list whose adapter reads from tempArray, then
 * getData requests the list, appends the parsed entries to tempArray and refreshes the adapter.
 * Checking a row's radio button sends a second request for that application's counts and shows
 * them in a dialog that cannot be cancelled. Confirming when the remaining count is positive sends
 * leftInfo and appInfo to HMAddReimburseFile. lastTraleId is shared by the row listeners and the
 * dialog buttons and holds the chosen travel_id until that choice is abandoned.
 */
package com.example.tripggroup.reimburse.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.ChoiceView;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reimburse.model.HMReimburseApplicationInfo;
import com.example.tripggroup.reimburse.model.HMReimburseLeftInfo;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HMReimburseConApplication extends HMBaseActivity{
	private ListView listView;
	/**
	 * Backing list shared by getData and the adapter. getData appends to it and getView reads rows
	 * by position, so both must use this same instance.
	 */
	private ArrayList<HMReimburseApplicationInfo> tempArray = new ArrayList<HMReimburseApplicationInfo>();
	ArrayAdapter<HMReimburseApplicationInfo> adapter;
	private int currentpage;
	/**
	 * travel_id of the row whose check is being handled. The check listener returns early when
	 * this matches, so checking the same row again sends no second request. It is reset to empty
	 * whenever a choice is abandoned.
	 */
	private String lastTraleId = "";
	private boolean flagStatus = true;
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Runs when an existing instance receives a new intent, for example one started with
		// REORDER_TO_FRONT, and plays the slide-in transition.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmreimburse_application_main);
		
		listView = (ListView)findViewById(R.id.listView2);
		setHeadTitle("关联报销单");
	
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.rlback);
		rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HMReimburseConApplication.this,HMAddReimburseFile.class);
				// REORDER_TO_FRONT brings an existing HMAddReimburseFile instance forward instead
				// of stacking a new copy on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});

		// Single choice mode lets the dialog handlers clear a row with setItemChecked(position,
		// false) when the user backs out.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		 adapter = new ArrayAdapter<HMReimburseApplicationInfo>(this,R.layout.hm_addreimburse_appcon_item, tempArray){
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				final ChoiceView  view1;
				// Recycled rows are reused as ChoiceView. Each bind sets a new check listener
				// below, which replaces the listener left from the row's previous position.
				if(convertView==null){
				view1 = new ChoiceView(HMReimburseConApplication.this);
				}
				else{ view1 = (ChoiceView) convertView;}
			
				final HMReimburseApplicationInfo appInfo = tempArray.get(position);
				
				String status = appInfo.getComplete_status();
				String value ="";
				
				// complete_status picks the label and text color: N gives black, U gives green, Y
				// gives orange. Any other value leaves the label empty with black text.
				if("N".equals(status)){
					value ="未报销";
					view1.setTextColor(getResources().getColor(com.quavenia.ui.R.color.black));
				}else if("U".equals(status)){
					value ="报完";
					view1.setTextColor(getResources().getColor(com.example.tripggroup1.R.color.green));
				}else if("Y".equals(status)){
					value ="已报销";
					view1.setTextColor(getResources().getColor(com.example.tripggroup1.R.color.orange));
				}else{
					view1.setTextColor(getResources().getColor(com.quavenia.ui.R.color.black));
				}
				
				
				
				
				view1.setTv_status(value);
				view1.setText("申请单编号"+appInfo.getTravel_id().toString());
				view1.setTv_city(appInfo.getCityList().toString());
				view1.setTv_startdate("出发日期:" + appInfo.getStart_date().toString());
				view1.setTv_backdate("返回日期:" + appInfo.getEnd_date().toString());
				
				view1.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
						// Repeating the current choice does nothing. This also means a row cannot
						// start a new request until lastTraleId has been cleared.
						if(lastTraleId.equals(appInfo.getTravel_id()))return;
						// Only a check starts the lookup. An uncheck event passes through without
						// any action.
						if(isChecked)
						{
						lastTraleId = appInfo.getTravel_id();
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("travel_id", appInfo.getTravel_id());
						params.put("_tag_", "b.checkTravel");
						params.put("_version_", "1.0");
						String url =NewURL_RequestCode.PLANE_SERVER_COMMON;
						Log.e("申请单查看剩余状态", url);		
						ProgressHelper.show(HMReimburseConApplication.this);
						// The result comes back through the callbacks below. The progress
						// indicator stays up until one of them hides or dismisses it.
						HttpUtil.sendGetRequestWithHeaderParseOut(HMReimburseConApplication.this, url,params, new HttpUtil.HttpBack() {
							
							@Override
							public void onSucceed(String result) {
								
								final HMReimburseLeftInfo leftInfo = new HMReimburseLeftInfo();
								
								
								try {
									JSONObject jsonObject = new JSONObject(result);
									
									leftInfo.setIs_pass(jsonObject.optString("is_pass"));
									leftInfo.setCode(jsonObject.optString("code"));
									leftInfo.setShz_count(jsonObject.optString("shz_count"));
									leftInfo.setYbw_count(jsonObject.optString("ybw_count"));
									leftInfo.setTotal_count(jsonObject.optString("total_count"));
									leftInfo.setLeft_count(jsonObject.optString("left_count"));
									
									// Builds the dialog text from the four counts in the order
									// total, reported, under review, left. Each count is shown as
									// the raw string from the response.
									StringBuffer buffer = new StringBuffer();
									buffer.append("总共: "+leftInfo.getTotal_count());
									buffer.append(" 已报: "+leftInfo.getYbw_count());
									buffer.append(" 审核中: "+leftInfo.getShz_count());
									buffer.append(" 未报 "+leftInfo.getLeft_count());
									AlertDialog.Builder builder = new AlertDialog.Builder(HMReimburseConApplication.this);
									// The title uses the application's id, not the travel_id that
									// was sent in the request.
									builder.setTitle("单据号:"+appInfo.getId());
									builder.setMessage(buffer.toString());
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// left_count arrives as a string from optString, and a
											// missing key gives an empty string. A value that is
											// not a number counts as nothing left.
											int leftCount = 0;
											try {
												leftCount = Integer.parseInt(leftInfo.getLeft_count().toString().trim());
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
											if(leftCount>0){
										

											Bundle savedInstanceState= new Bundle();
											savedInstanceState.putSerializable("leftInfo", leftInfo);
											savedInstanceState.putSerializable("appInfo", appInfo);
											// The extras carry both models as Serializable values
											// plus a fixed "position" string of "3" for the
											// receiving screen.
											savedInstanceState.putString("position", "3");
											Intent intent = new Intent(HMReimburseConApplication.this,HMAddReimburseFile.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
											intent.putExtras(savedInstanceState);
											startActivity(intent);
											}else{
												Toast.makeText(HMReimburseConApplication.this, "对不起，该报销单已报完!", Toast.LENGTH_SHORT).show();
												// Clearing the id and unchecking the row lets the
												// same application be chosen again later.
												lastTraleId ="";
												listView.setItemChecked(position, false);
											}
											
										}
									});
									builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// Cancel undoes the choice the same way as an
											// exhausted application, so the row can be checked
											// again.
											lastTraleId="";
											listView.setItemChecked(position, false);
										}
									});
									
									Dialog dialog = builder.create();
									// Because the dialog cannot be cancelled, the user must press
									// one of the two buttons. Each button either moves forward or
									// resets lastTraleId and the row.
									dialog.setCancelable(false);
									dialog.show();
									
									progressDialog.dismiss();
									
									
								} catch (Exception e) {
									// A parse failure, including a response that is not JSON,
									// shows the network error toast.
									e.printStackTrace();
									Toast.makeText(HMReimburseConApplication.this,HMCommon.NETREEOR, Toast.LENGTH_SHORT).show();
									progressDialog.dismiss();
								} 
								
								
							}
							
							@Override
							public void onStart() {
								
								
							}
							
							@Override
							public void onFailed(String error) {
								
								// A transport failure shows the timeout toast and hides the
								// progress indicator. lastTraleId keeps the id that was just set.
								Toast.makeText(HMReimburseConApplication.this,HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
								ProgressHelper.hide();
							}
						});
						}
					}
				});
				
			
				return view1;
			}
		};
		
		
		

			 listView.setAdapter(adapter);
			 getData();
	}

	
	/**
	 * Fetches the user's travel applications once, after the adapter is attached, and fills
	 * tempArray from the "result" array.
	 */
	private void getData(){

		
		if (HttpUtil.sendInternet(this)) {
			// The user id comes from shared preferences and falls back to "0" when none is stored.
			String uId = (String) HMSPUtils.get(HMReimburseConApplication.this, "Id", "0");

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", uId);
			// The request always asks for page "2". The currentpage field is not used to set it.
			params.put("page", "2");
			params.put("_tag_", "b.getMyTravelList");
			params.put("_version_", "1.0");
			String url =NewURL_RequestCode.PLANE_SERVER_COMMON;
			Log.i("关联申请单",url);		
			
			ProgressHelper.show(HMReimburseConApplication.this);
			
			HttpUtil.sendGetRequestWithHeaderParseOut(this, url,params, new HttpUtil.HttpBack() {
				
			

				@Override
				public void onSucceed(String result) {
					
					try {
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.optString("code");
						// Only code "1" is treated as success. Any other code shows the network
						// error toast, and the list is left unchanged.
						if ("1".equals(code)) {
							
							JSONArray jsonArray =jsonObject.optJSONArray("result");
							// Entries are appended and never replace earlier ones, so running this
							// again would add each application a second time.
							for(int i =0;i<jsonArray.length(); i++){
								
								HMReimburseApplicationInfo appInfo = new HMReimburseApplicationInfo();
								JSONObject jsonObject1 = jsonArray.optJSONObject(i);
								appInfo.setId(jsonObject1.optString("id"));
								appInfo.setName(jsonObject1.optString("name"));
								appInfo.setDept_id(jsonObject1.optString("dept_id"));
								appInfo.setRemark(jsonObject1.optString("remark"));
								appInfo.setStartCity(jsonObject1.optString("startCity"));
								appInfo.setEndCity(jsonObject1.optString("endCity"));
								appInfo.setCityList(jsonObject1.optString("cityList"));
								appInfo.setStart_date(jsonObject1.optString("start_date"));
								appInfo.setEnd_date(jsonObject1.optString("end_date"));
								appInfo.setRy_people(jsonObject1.optString("ry_people"));
								appInfo.setDept_name(jsonObject1.optString("dept_name"));
								appInfo.setApproved_status(jsonObject1.optString("approved_status"));
								appInfo.setComplete_status(jsonObject1.optString("complete_status"));
								appInfo.setTravel_id(jsonObject1.optString("travel_id"));
								
								appInfo.setPeopleCount(jsonObject1.optString("peopleCount"));
								appInfo.setPeopleName(jsonObject1.optString("peopleName"));
								tempArray.add(appInfo);
								
							}

							// An empty result shows NODATA. The adapter is refreshed only when at
							// least one entry exists.
							if (tempArray.size() == 0) {
								ToaskUtils.showToast(HMCommon.NODATA);

							} else{
								
								adapter.notifyDataSetChanged();
							}
						} else {
							ToaskUtils.showToast(HMCommon.NETREEOR);
						}
					} catch (Exception e) {
						e.printStackTrace();
						progressDialog.dismiss();
						ToaskUtils.showToast(HMCommon.NETREEOR);
					} finally{
						// The finally block hides the progress indicator after success, after a
						// non-"1" code and after a parse failure.
						ProgressHelper.hide();
					}
					
				}
				
				@Override
				public void onStart() {
					
					
			    }
				
				@Override
				public void onFailed(String error) {
					ToaskUtils.showToast(HMCommon.TIMEOUT);
					ProgressHelper.hide();
					}
			});
					
			
		} else {
			// With no connection, no request is sent and only a toast appears.
			ToaskUtils.showToast(HMCommon.ISINTERNET);
			
		}
	}


   

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens HMAddReimburseFile through REORDER_TO_FRONT, the same way the rlback
		// view does.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(HMReimburseConApplication.this,HMAddReimburseFile.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
		// Every key, back included, is reported as not consumed.
		return false;
	}
}
