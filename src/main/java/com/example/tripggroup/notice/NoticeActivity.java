/*
 * Shows a paged, pull-to-refresh list of notices fetched from a common server endpoint, and opens
 * a detail screen when a row is tapped. Resuming the screen and pulling down both reset to page 1
 * and replace the list, while pulling up requests the next page and appends to it. getNoticeData
 * builds the request, and its callbacks turn the "result" array into Notice rows, roll the page
 * counter back when a load fails, and fill in a placeholder icon and message. orderStatusFlag is
 * set whenever a placeholder is shown and decides whether unBgImageLayout hides it before the next
 * load.
 */
package com.example.tripggroup.notice;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMNoticeAdapter;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends HMBaseActivity{
	/**
	 * bgLayout holds the placeholder shown when there is nothing to list; layout holds its icon
	 * and message views.
	 */
	private RelativeLayout layout, bgLayout, bacck;
	public FrameLayout ll1;
	private PullToRefreshListView notice_listview;
	public ArrayList<Notice> noticeList = new ArrayList<Notice>();
	private HMNoticeAdapter noticeAdapter;
	private ImageView imageName;
	private TextView imageTitle;
	/**
	 * True once a placeholder has been shown. A pull-down or resume clears it, but a pull-up does
	 * not, so the placeholder stays visible while paging.
	 */
	private boolean orderStatusFlag = false;
	/**
	 * Page number sent to the server. It starts at 1 and is raised before each pull-up request.
	 */
	public int currentPage = 1;
	public boolean isFinshed = true;
	/**
	 * "1" means the next successful response replaces the list; "2" means it appends.
	 */
	private String downRefresh = "1";
	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_main_querry);
		bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		layout = findViewById(R.id.layout);
		imageName = layout.findViewById(R.id.imageName);
		imageTitle = layout.findViewById(R.id.imageTitle);

		notice_listview = (PullToRefreshListView) findViewById(R.id.listview01);
		bacck = (RelativeLayout) findViewById(R.id.rl1111);
		ll1 = (FrameLayout) findViewById(R.id.ll1);
		bacck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		noticeAdapter = new HMNoticeAdapter(NoticeActivity.this, noticeList);
		notice_listview.setAdapter(noticeAdapter);
		notice_listview.setMode(PullToRefreshBase.Mode.BOTH);

		// 下拉的提示
		notice_listview.getLoadingLayoutProxy(true, false)
				.setPullLabel(HMCommon.PullDownLabel);
		notice_listview.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(HMCommon.RefreshingDownLabel);
		notice_listview.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(HMCommon.ReleaseDownLabel);

		// 上拉的提示
		notice_listview.getLoadingLayoutProxy(false, true)
				.setPullLabel(HMCommon.PullUpLabel);
		notice_listview.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(HMCommon.RefreshingUpLabel);
		notice_listview.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(HMCommon.ReleaseUpLabel);

		notice_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						Log.i("System", "onPullDownToRefresh");
						// A pull-down starts over from page 1 and clears the flag, so
						// unBgImageLayout can hide any placeholder before loading.
						currentPage = 1;
						downRefresh = "1";
						orderStatusFlag = false;
						unBgImageLayout();
						getNoticeData(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {
						Log.i("System", "onPullUpToRefresh");
						downRefresh = "2";
						// The page is raised before the request. The failure paths lower it again,
						// so a failed page is asked for again: if loading page 3 fails,
						// currentPage returns to 2, and the next pull-up asks for 3 again.
						currentPage++;
						unBgImageLayout();
						getNoticeData(true);
					}
				});

		notice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
									int position, long id) {
				// 列表带有刷新头部，位置需减一
				Notice notice = noticeList.get(position - 1);
				// The tapped Notice goes into the extras under key "no", which
				// NoticedetailActivity reads back. putSerializable needs Notice to be
				// Serializable.
				Intent intent = new Intent(NoticeActivity.this,
						NoticedetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("no", notice);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
		client = new GoogleApiClient.Builder(this)
				.addApi(AppIndex.API).build();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the screen comes back into view, the first page is reloaded and the list is
		// replaced, so read states changed on the detail screen show up.
		currentPage = 1;
		downRefresh = "1";
		orderStatusFlag = false;
		unBgImageLayout();
		getNoticeData(true);
	}

	/*
	*
	*
	*获得消息数据
	*
	*
	 */
	public String getNoticeData(final boolean isDrag) {
		String userId = (String) HMSPUtils.get(NoticeActivity.this, "Id", "");
		Tools tools = new Tools();
		String comId = tools.getComId(NoticeActivity.this);
		String deptId = tools.getDepId(NoticeActivity.this);

		HashMap<String, Object> params = new HashMap<>();
		params.put("company_id", comId);
		params.put("user_id", userId);
		params.put("dept_id", deptId);
		// The server pages the results by this number, which may have been changed by the pull
		// handlers just before.
		params.put("page", currentPage);
		params.put("_tag_", "GetNotice");
		params.put("_version_", "1.0");

		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

		Log.e("通知公告url列表", url);

		HMPublicMethod.setListView(notice_listview);
		HttpUtil.sendGetRequestWithHeaderParseOut(NoticeActivity.this, url, params, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {
				// isDrag 为 true 时显示等待框
				if (isDrag) {
					// progressDialog is the field inherited from HMBaseActivity, which
					// hideProgressDialog dismisses later.
					progressDialog = HMPublicMethod.getProgressDialog(NoticeActivity.this);
					progressDialog.setOnKeyListener(onKeyListener);
					progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the wait dialog closes the whole screen, not only the
							// dialog.
							NoticeActivity.this.finish();
							Thread.interrupted();
						}
					});
					progressDialog.show();
				}
			}

			@Override
			public void onSucceed(String str) {
				System.out.println("Systems-log公告信息" + str);
				try {
					JSONObject object = new JSONObject(str);
					String code = object.getString("code");

					if (code.equals("1")) {
						// The old rows are cleared only after a successful response, so a failed
						// refresh keeps the previous list on screen.
						JSONArray jsonArray = object.getJSONArray("result");
						//下拉刷新清除数据
						if ("1".equals(downRefresh))
							noticeList.clear();
						//添加数据
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							Notice notice = new Notice();
							// The server id is kept in fbsj, which the detail screen sends as
							// notice_id and uses to mark the notice read.
							notice.fbsj = jsonObj.getString("id").toString();
							notice.setName(jsonObj.getString("sender"));
							notice.setTiem(jsonObj.getString("send_time"));
							notice.setTitle(jsonObj.getString("title"));
							notice.setRedstatus(jsonObj.getString("redStatus"));
							noticeList.add(notice);
						}
						// The list is still empty after merging, so the "no notices" placeholder
						// (state "2") is shown.
						if (noticeList.size() == 0) {
							orderStatusFlag = true;
							bgImageLayout("2");
						}
						isFinshed = false;
						noticeAdapter.notifyDataSetChanged();
					} else {
						// Any code other than "1" is treated as no more data: with nothing listed
						// the empty placeholder appears, otherwise a toast says the end was
						// reached, and the page counter is rolled back.
						if (noticeList.size() == 0) {
							orderStatusFlag = true;
							bgImageLayout("2");
						} else {
							ToaskUtils.showToast("亲，只有那么多了！");
						}
						currentPage--;
						isFinshed = true;
					}
				} catch (JSONException e) {
					// The body could not be parsed, so the page is rolled back and the placeholder
					// is shown with state "3".
					e.printStackTrace();
					currentPage--;
					isFinshed = true;
					orderStatusFlag = true;
					bgImageLayout("3");
				}
				// The dialog is dismissed only if onStart created it, which happens only when
				// isDrag is true.
				if (isDrag) {
					hideProgressDialog();
				}
				// This ends the pull animation on every success path, including errors and empty
				// pages.
				notice_listview.onRefreshComplete();
			}

			@Override
			public void onFailed(String str) {
				if (isDrag) {
					hideProgressDialog();
				}
				isFinshed = true;
				// The page increment from a pull-up is undone, and the network placeholder (state
				// "1") is shown.
				currentPage--;
				notice_listview.onRefreshComplete();
				Toast.makeText(NoticeActivity.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
				orderStatusFlag = true;
				bgImageLayout("1");
			}
		});
		// The notice data is delivered through the callbacks, not through this return value.
		return null;
	}

	/**
	 * 返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is acted upon; every other key is passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This hides the placeholder only while no empty or error state is flagged.
	 */
	private void unBgImageLayout() {
		if (!orderStatusFlag) {
			bgLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Every caller sets orderStatusFlag first, so the placeholder becomes visible. State "1" is a
	 * network failure, "2" an empty list and "3" a parse error; any other value leaves the icon
	 * and text unchanged.
	 */
	public void bgImageLayout(String logicState) {
		if (orderStatusFlag) {
			bgLayout.setVisibility(View.VISIBLE);
		}
		switch (logicState) {
			case "1":
				imageName.setImageResource(R.drawable.nowifi);
				imageTitle.setText("网络不给力，请稍后再试试吧");
				break;
			case "2":
				imageName.setImageResource(R.drawable.noprompt);
				imageTitle.setText("暂无通知公告");
				break;
			case "3":
				imageName.setImageResource(R.drawable.noprompt);
				imageTitle.setText(HMCommon.NETREEOR);
				break;
		}
	}

	/**
	 * Builds the completed "view" action that onStart and onStop report to App Indexing.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("Notice Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW).setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client is connected before the view is started; in onStop the view is ended before
		// the client disconnects.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
}
