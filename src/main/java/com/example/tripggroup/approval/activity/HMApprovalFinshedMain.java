/*
 * Shows a paged, pull-to-refresh list of finished approval records filtered by a start and end
 * date, defaulting to one month ago through today. onCreate wires the list, the refresh gestures,
 * item clicks and the three buttons, and every load goes through getData, which checks the date
 * range, sends page currentpage with pageSize 20 and fills tempArray, the same list the adapter
 * draws. currentpage moves forward before a pull-up request and is stepped back on failure. The
 * date buttons open DateInfoWindow through the parent activity, and onActivityResult writes the
 * picked date into whichever button opened it. Empty and error screens are shown through static
 * state on NewApprovalCheckActivity.
 */
package com.example.tripggroup.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.apicloud.activity.DateInfoWindow;
import com.example.tripggroup.approval.adapter.HMAppMainAdapter;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.model.HMApprovalInfo;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.test.manage.NewApprovalCheckActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HMApprovalFinshedMain extends HMBaseActivity implements View.OnClickListener
{
	private PullToRefreshListView listView;
	
	/**
	 * selectedButton remembers which date button opened the picker, so the returned date lands on
	 * that button.
	 */
	private Button queryBtn, startDate, endDate, selectedButton;

	private LinearLayout llayout02;
	
	/**
	 * Hidden when the list ends up empty, shown again once records exist.
	 */
	private View head_line;

	private HMAppMainAdapter adapter;

	/**
	 * The same instance is handed to the adapter and never reassigned, so clear/add followed by
	 * notifyDataSetChanged is what refreshes the screen.
	 */
	private ArrayList<HMApprovalListInfo> tempArray;

	private HMApprovalInfo info;

	/**
	 * currentpage is the 1-based page sent as "page"; flagStatus is 1 after a date button was
	 * tapped and goes back to 0 only on an item click.
	 */
	private int currentpage, flagStatus = 0;
	
	/**
	 * "1" makes the next successful response replace the list, "2" makes it append.
	 */
	private String downRefresh = "1";
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
		// While flagStatus is 1, which covers returning from the date picker, resuming does not
		// reload.
		if (flagStatus != 1)
		{
			// Reloads only when still on the first page, so a list already extended by pull-up is
			// kept on resume.
			if (currentpage == 1)
			{
				String startDateStr = startDate.getText().toString();
				String endDateStr = endDate.getText().toString();
				// 获取两个日期之间有多少天
				long days = HMPublicMethod.getDays(endDateStr, startDateStr);
				// getDays(end, start) below zero means the end date is before the start; here it
				// returns silently, while getData shows a toast for the same case.
				if (days < 0)
				{
					return;
				}
				// Emptied and redrawn before the request so old rows are not shown while the new
				// page loads.
				tempArray.clear();
				adapter.notifyDataSetChanged();
				currentpage = 1;
				// 获取服务端的数据
				getData();
			}
		}
	}

	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_wainting_main);

		// 查询按钮初始化
		queryBtn = (Button) findViewById(R.id.imageview03);
		// 开始日期初始化
		startDate = (Button) findViewById(R.id.button);
		// 结束日期初始化
		endDate = (Button) findViewById(R.id.button02);
		// 当前页初始化
		currentpage = 1;
		// Must exist before the adapter is built, since the adapter is given this list.
		tempArray = new ArrayList<HMApprovalListInfo>();
		head_line = (View) findViewById(R.id.head_line);
		// 列表初始化
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new HMAppMainAdapter(this, tempArray, 3);
		listView.setAdapter(adapter);
		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.rlayout);
		llayout02 = (LinearLayout) findViewById(R.id.llayout);
		rlayout.setVisibility(View.VISIBLE);
		llayout02.setVisibility(View.VISIBLE);

		// 设置默认日期
		Calendar calendar = Calendar.getInstance();
		Date nowDate = calendar.getTime();
		// Calendar.add clamps the day, so the 31st moves to the last day of a shorter previous
		// month rather than rolling over.
		calendar.add(Calendar.MONTH, -1);
		Date monthBefore = calendar.getTime();
		// 日期格式
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String nowDateStr = format.format(nowDate);
		String monthBeforeStr = format.format(monthBefore);
		startDate.setText(monthBeforeStr);
		endDate.setText(nowDateStr);

		// BOTH enables the pull-down header and the pull-up footer.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉刷新文本
		listView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);
		// 设置上拉加载文本
		listView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);

		MobclickAgent.onEvent(this, "approvalList");

		// 下拉上拉刷新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			public void onPullDownToRefresh(PullToRefreshBase refreshView)
			{
				Log.i("System", "onPullDownToRefresh");
				// Pull-down restarts at page 1 and marks the reply to replace the list; tempArray
				// is only cleared once a reply arrives.
				currentpage = 1;
				downRefresh = "1";
				NewApprovalCheckActivity.orderStatusFlag = false;
				NewApprovalCheckActivity.unBgImageLayout();
				getData();
			}

			public void onPullUpToRefresh(PullToRefreshBase refreshView)
			{
				Log.i("System", "onPullUpToRefresh");
				// The page is advanced before the request; every failure path in getData steps it
				// back while it is above 1.
				downRefresh = "2";
				currentpage = currentpage + 1;
				NewApprovalCheckActivity.unBgImageLayout();
				getData();
			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				flagStatus = 0;
				// 列表带有下拉头部，位置需减一
				System.out.println("str---onItemClick----" + (position - 1));
				// With the header at position 0, tapping the first record gives position 1, which
				// maps to index 0.
				HMApprovalListInfo info = tempArray.get(position - 1);
				Intent mIntent = null;
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				bundle.putString("index", "2");
				// app_property "C" always opens the Chan detail screen; otherwise status "n" opens
				// the reject screen with hide set to "true", and any other status opens the plain
				// detail screen.
				if ("C".equals(info.getApp_property()))
				{
					mIntent = new Intent(HMApprovalFinshedMain.this, HMApprovalDetailMainChan.class);
				}
				else
				{

					if (info.getApproved_status().equals("n"))
					{
						mIntent = new Intent(HMApprovalFinshedMain.this, HMApprovalDetailRejectMain.class);
						bundle.putString("hide", "true");
					}
					else
					{
						mIntent = new Intent(HMApprovalFinshedMain.this, HMApprovalDetailMain.class);
					}
				}
				mIntent.putExtras(bundle);
				startActivity(mIntent);

			}

		});

		queryBtn.setOnClickListener(this);
		startDate.setOnClickListener(this);
		endDate.setOnClickListener(this);
	}

	private void getData()
	{
		// Without network no request is sent; the else branch at the end rolls back the page and
		// shows background "1".
		if (HttpUtil.sendInternet(HMApprovalFinshedMain.this))
		{
			String startDateStr = startDate.getText().toString();
			String endDateStr = endDate.getText().toString();
			// 获取两个日期之间有多少天
			long days = HMPublicMethod.getDays(endDateStr, startDateStr);
			if (days < 0)
			{
				ToaskUtils.showToast("结束日期不能小于开始日期!");
				return;
			}
			else
			{
				// The user id comes from the "keys" preferences and falls back to "0" when absent.
				SharedPreferences shared = getSharedPreferences("keys", Context.MODE_PRIVATE);
				String userId = shared.getString("Id", "0");
				String pageNo = String.valueOf(currentpage);

				HashMap<String, Object> obj = new HashMap<String, Object>();
				obj.put("user_id", userId);
				obj.put("type", "2");
				obj.put("page", pageNo);
				obj.put("pageSize", "20");
				obj.put("startDateTime", startDateStr);
				obj.put("endDateTime", endDateStr);
				obj.put("applyname", "");
				// _tag_ and _version_ pick the server operation, all sent to the shared
				// PLANE_SERVER_COMMON address.
				obj.put("_tag_", "Y.gettravelList");
				obj.put("_version_", "1.0");

				final String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

				Log.e("System",url);
				// 进度条加载
				ProgressHelper.show(HMApprovalFinshedMain.this);
				HMPublicMethod.setListView(listView);

				HttpUtil.sendGetRequestWithHeaderParseOut(HMApprovalFinshedMain.this, url, obj, new HttpUtil.HttpBack() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSucceed(String result) {
						Log.e("System",result);
						try
						{
							JSONObject jsObj = new JSONObject(result);
							info = new HMApprovalInfo();
							info.setCode(jsObj.optString("code"));

							// The clear happens before the code is checked, so after a pull-down
							// even a failed reply empties the list.
							if ("1".equals(downRefresh)){tempArray.clear();}

							// Only code "1" is handled as success; any other code shows background
							// "5".
							if ("1".equals(info.getCode()))
							{
								info.setTotalCount(jsObj.optString("totalCount"));
								info.setPageSize(jsObj.optString("pageSize"));

								JSONArray subscriberArray = jsObj.optJSONArray("result");
								// optJSONArray returns null when "result" is absent, so length()
								// throws and control goes to the catch below, which shows
								// background "5".
								for (int i = 0; i < subscriberArray.length(); i++)
								{


									HMApprovalListInfo listInfo = new HMApprovalListInfo();
									JSONObject subscriberObj = subscriberArray.optJSONObject(i);

									listInfo.setId(subscriberObj.optString("id"));
									listInfo.setName(subscriberObj.optString("name"));
									listInfo.setUsername(subscriberObj.optString("username"));
									listInfo.setCostcenter(subscriberObj.optString("costcenter"));
									listInfo.setDept_id(subscriberObj.optString("dept_id"));
									listInfo.setRemark(subscriberObj.optString("remark"));
									listInfo.setDescription(subscriberObj.optString("description"));
									listInfo.setEstimated_amounts(subscriberObj.optString("estimated_amounts"));
									listInfo.setStartCity(subscriberObj.optString("startCity"));
								    listInfo.setEndCity(subscriberObj.optString("endCity"));
									listInfo.setStart_date(subscriberObj.optString("start_date"));
									listInfo.setEnd_date(subscriberObj.optString("end_date"));
									listInfo.setRy_people(subscriberObj.optString("ry_people"));
									listInfo.setDept_name(subscriberObj.optString("dept_name"));
									listInfo.setApproved_status(subscriberObj.optString("approved_status"));
									listInfo.setComplete_status(subscriberObj.optString("complete_status"));
									listInfo.setTravel_id(subscriberObj.optString("travel_id"));
									listInfo.setPeopleCount(subscriberObj.optString("peopleCount"));
									listInfo.setPeopleName(subscriberObj.optString("peopleName"));

                                    // These two fields have their own try so that an exception
                                    // there still lets the record be added.
                                    try
                                    {
                                        listInfo.setApp_property(subscriberObj.optString("app_property"));
                                        listInfo.setCities_collection(subscriberObj.optString("cities_collection"));
                                    }
                                    catch (Exception e)
                                    {
                                    }



									tempArray.add(listInfo);
								}
								info.setResult(tempArray);
								adapter.notifyDataSetChanged();

								// Checked on the merged list, so this means no records at all, not
								// just an empty page.
								if (tempArray.size() == 0)
								{
									// 显示无图片
									if (2 == HMCommon.approvalCurrIndex){
										NewApprovalCheckActivity.orderStatusFlag = true;
										NewApprovalCheckActivity.bgImageLayout("4");
										listView.setVisibility(View.GONE);
									}

									llayout02.setBackgroundResource(R.drawable.new_draw_rectangle_bottom_radius);
									head_line.setVisibility(View.GONE);
								}
								else
								{
									// Records already exist but this page added none, for example
									// pulling up to page 3 when only two pages exist; the toast
									// appears only when approvalCurrIndex is 2.
									if (subscriberArray.length() == 0 && currentpage > 1)
									{
										if (2 == HMCommon.approvalCurrIndex){
											Toast.makeText(HMApprovalFinshedMain.this, HMCommon.NoOrders, Toast.LENGTH_SHORT).show();
										}

									}
									llayout02.setBackgroundResource(R.drawable.new_draw_rectangle_left_right);
									head_line.setVisibility(View.VISIBLE);
								}
							}
							else
							{
								NewApprovalCheckActivity.orderStatusFlag = true;
								NewApprovalCheckActivity.bgImageLayout("5");
								listView.setVisibility(View.GONE);
								// Stepping back lets the next pull-up ask for the same page again.
								if (currentpage > 1) currentpage--;
							}
							// Ends the header or footer spinner; each path in this callback calls
							// it.
							listView.onRefreshComplete();
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
							if (currentpage > 1) currentpage--;
							listView.onRefreshComplete();
							NewApprovalCheckActivity.orderStatusFlag = true;
							NewApprovalCheckActivity.bgImageLayout("5");
							listView.setVisibility(View.GONE);
						}
						finally
						{
							// The progress dialog is hidden whether parsing succeeded or threw.
							ProgressHelper.hide();
						}
					}

					@Override
					public void onFailed(String error) {
						// 超时时，减一
						if (currentpage > 1) currentpage--;
						listView.onRefreshComplete();
						ProgressHelper.hide();
						NewApprovalCheckActivity.orderStatusFlag = true;
						// Uses background "1", the same as the no-network branch, rather than the
						// "5" used for bad replies.
						NewApprovalCheckActivity.bgImageLayout("1");
						listView.setVisibility(View.GONE);
						ToaskUtils.showToast(HMCommon.TIMEOUT);
					}
				});
			}
		}
		else
		{
			if (currentpage > 1) currentpage--;
			listView.onRefreshComplete();
			NewApprovalCheckActivity.orderStatusFlag = true;
			NewApprovalCheckActivity.bgImageLayout("1");
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		// These HMCommon flags are set on every click, the query button included.
		HMCommon.isShowBefore = true;
		HMCommon.isShowRadio = true;
		HMCommon.currentClass = HMApprovalMain02.class;
		Intent mIntent = null;

		switch (view.getId())
		{
		// 查询
			case R.id.imageview03:
				String startDateStr = startDate.getText().toString();
				String endDateStr = endDate.getText().toString();
				// 获取两个日期之间有多少天
				long days = HMPublicMethod.getDays(endDateStr, startDateStr);
				if (days < 0)
				{
					
					ToaskUtils.showToast("结束日期不能小于开始日期!");
					return;
				}
				else
				{
					// downRefresh is not reset here, so whether the reply replaces or appends
					// follows the last pull gesture; getData rechecks the date range.
					tempArray.clear();
					currentpage = 1;
					// 获取服务端的数据
					getData();
				}
				break;
			// 开始日期
			case R.id.button:
				// Setting flagStatus keeps onResume from reloading when the picker closes.
				flagStatus = 1;
				selectedButton = (Button) view;
				// The button is also published through HMCommon.calerdarBtn.
				HMCommon.calerdarBtn = selectedButton;
				mIntent = new Intent(HMApprovalFinshedMain.this, DateInfoWindow.class);
				mIntent.putExtra("selectDate", selectedButton.getText().toString());
				mIntent.putExtra("datebeforeIndex", HMCommon.afterDate);
				mIntent.putExtra("startDate", HMCommon.defaultBeforeDate);
				mIntent.putExtra("endDateIndex", HMCommon.beforeDate);
				mIntent.putExtra("currentDate", HMPublicMethod.getCurrentDate());
				mIntent.putExtra("startUrl", HMCommon.SelectedDateByH5);
				// 回调当前类的父类.
				getParent().startActivityForResult(mIntent, 1);
				break;
			// 结束日期
			case R.id.button02:
				// Same launch as the start-date case; only the button differs.
				flagStatus = 1;
				selectedButton = (Button) view;
				HMCommon.calerdarBtn = selectedButton;
				mIntent = new Intent(HMApprovalFinshedMain.this, DateInfoWindow.class);
				mIntent.putExtra("selectDate", selectedButton.getText().toString());
				mIntent.putExtra("datebeforeIndex", HMCommon.afterDate);
				mIntent.putExtra("startDate", HMCommon.defaultBeforeDate);
				mIntent.putExtra("endDateIndex", HMCommon.beforeDate);
				mIntent.putExtra("currentDate", HMPublicMethod.getCurrentDate());
				mIntent.putExtra("startUrl", HMCommon.SelectedDateByH5);
				// 回调当前类的父类.
				getParent().startActivityForResult(mIntent, 1);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 判断请求码是否有效
		if (requestCode == 1 && resultCode == 101)
		{
			if (data != null)
			{
				String selectedDate = data.getStringExtra(HMCommon.selectDate);
				selectedButton.setText(selectedDate);
			}
		}
	}

}
