/*
 * Shows one notice passed in under the intent key "no": the sender and time come directly from
 * that Notice, while the body is fetched from the server by its id. At the same time the notice is
 * marked read on the server. Both requests start after showBaseProgress, and each of their
 * callbacks dismisses the progress dialog. If the body fetch fails or cannot be parsed, the body
 * text stays blank.
 */
package com.example.tripggroup.notice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticedetailActivity extends HMBaseActivity {
	private RelativeLayout bacck;
	public Notice notice;
	private TextView name, sj, notice1;
	private String no;
	private String result = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_detail);
		// This is the Notice that NoticeActivity put into the extras when its row was tapped.
		notice = (Notice) getIntent().getExtras().get("no");
		// setView must run before the setText calls below, because it assigns the TextView fields
		// they use.
		setView();
		sj.setText(notice.getTiem());
		name.setText(notice.getName());
		bacck = (RelativeLayout) findViewById(R.id.rl1111);
		bacck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticedetailActivity.this.finish();
			}
		});

		HashMap<String, Object> params = new HashMap<>();
		// fbsj holds the notice's server id, copied from the list response's "id".
		params.put("notice_id", notice.fbsj);
		params.put("_tag_", "GetNotice");
		params.put("_version_", "1.0");

		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("公告url请求------",""+url);
		Log.e("公告详情返回接口---------", "" + result);
		showBaseProgress();
		HttpUtil.sendGetRequestWithHeaderParseOut(NoticedetailActivity.this, url, params, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String str) {
				result = str;
				// The dialog is dismissed as soon as the body arrives, whether or not the
				// read-status update has finished.
				hideProgressDialog();
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Converts "&nbsp;" entities to spaces because the content is shown as
						// plain text, not HTML.
						no = jsonObject.getString("content").replaceAll("&nbsp;", " ");
						notice1.setText(no);
						System.out.println("str++++ no" + no);
					} catch (JSONException e) {
						e.printStackTrace();

					}
			}
			@Override
			public void onFailed(String str) {

			}
		});

		/*
		*
		* 更新消息状态为已读
		*
		*
		 */
		HMPublicMethod.updateAppSatus(NoticedetailActivity.this, notice.fbsj, "1", new HMPublicMethod.UpdateListener() {
			@Override
			public void callBack(String result) {
				// This callback also dismisses the shared progress dialog, so whichever request
				// finishes first removes it.
				hideProgressDialog();
				Log.e("更新状态返回结果", result.toString());
			}

			@Override
			public void requestFail() {
				hideProgressDialog();
			}
		});
	}

	private void setView() {
		sj = (TextView) findViewById(R.id.tv02);
		name = (TextView) findViewById(R.id.tv03);
		notice1 = (TextView) findViewById(R.id.tv);

	}
}
