/*
 * Shows the detail of one travel approval row whose app_property is "C". onCreate reads the
 * serialized row from the "info" extra and shows its travel id at once. getDetailData then fetches
 * the full record and fills in the project or cost centre, travel id, start and end dates, cities
 * and remark. Tapping the cities or remark text opens ApprovalRemarkPop over the R.id.main view
 * with the full text.
 */
package com.example.tripggroup.approval.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.ApprovalRemarkPop;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HMApprovalDetailMainChan extends HMBaseActivity implements
		View.OnClickListener {
	private HMApprovalListInfo info;
	private RelativeLayout rl_project, rl_cost;

	private TextView tv_project, tv_cost;
	private TextView tv_traval, startData, endData, startCity, remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_detail_changan);
		setBtBack();

		rl_cost = (RelativeLayout) findViewById(R.id.rl_cost);
		rl_project = (RelativeLayout) findViewById(R.id.rl_project);
		// The caller must put an HMApprovalListInfo under "info", as HMApprovalBusinessMain does;
		// the row's travel id is shown until the server reply replaces it.
		info = (HMApprovalListInfo) getIntent().getExtras().getSerializable(
				"info");

		tv_cost = (TextView) findViewById(R.id.tv_cost);
		tv_project = (TextView) findViewById(R.id.tv_project);
		tv_traval = (TextView) findViewById(R.id.tv_traval);
		startData = (TextView) findViewById(R.id.startData);
		endData = (TextView) findViewById(R.id.endData);
		startCity = (TextView) findViewById(R.id.startCity);
		remark = (TextView) findViewById(R.id.remark);

		tv_traval.setText(info.getTravel_id());
		getDetailData();
	}

	/*
	 *  获取具体的数据
	 */
	private void getDetailData() {

		// The query is keyed by the row's travel id and applicant user id, with is_show sent as
		// "Y". When offline, no request is made and only the OFFLINE toast appears; the log at the
		// end runs in both cases.
		HashMap<String, Object> temp = new HashMap<String, Object>();
		temp.put("_tag_", "t.travelApply");
		temp.put("_version_", "1.0");
		temp.put("is_show", "Y");
		temp.put("travel_id", info.getTravel_id());
		temp.put("apply_user_id", info.getUserId());

		final String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		if (HttpUtil.sendInternet(this)) {

			HttpUtil.sendGetRequestWithHeaderParseOut(this, url, temp,
					new HttpUtil.HttpBack() {

						@Override
						public void onStart() {
							ProgressHelper
									.show(HMApprovalDetailMainChan.this);
						}

						@Override
						public void onSucceed(String result) {

							try {
								JSONObject ob = new JSONObject(result);
								String code = ob.optString("code");
								if ("1".equals(code)) {
									final String cities_collection = ob
											.optString("cities_collection");
									String app_property = ob
											.optString("app_property");

									String dateList = ob
											.optString("dateList");
									final String description = ob
											.optString("description");
									String ext_travel_id = ob
											.optString("ext_travel_id");
									String travel_id = ob
											.optString("travel_id");
									String costcenter = ob
											.optString("costcenter");
									String project_no = ob
											.optString("project_no");
									String project_name = ob
											.optString("project_name");
									String type = ob.optString("type");
									// dateList holds the start and end joined by 至, so "A至B"
									// splits into "A" and "B". Without the separator only split[0]
									// exists; reading split[1] then throws, and the catch below
									// leaves the end date empty.
									String[] split = dateList.split("至");
									// Type "002" shows the cost-centre row and hides the project
									// row; any other value, including empty, shows the project
									// number instead.
									if("002".equals(type)){
										rl_project.setVisibility(View.GONE);
										rl_cost.setVisibility(View.VISIBLE);
										tv_cost.setText(costcenter);
									}else{
										rl_project.setVisibility(View.VISIBLE);
										rl_cost.setVisibility(View.GONE);
										tv_project.setText(project_no);
									}
									tv_traval.setText(travel_id);

									try {
										startData.setText(split[0]);
									} catch (Exception e) {
										startData.setText("");
									}
									try {
										endData.setText(split[1]);
									} catch (Exception e) {
										endData.setText("");
									}
									startCity.setText(cities_collection);
									remark.setText(description);
									// description and cities_collection are final so these
									// listeners can show the full text later; the flag passed to
									// ApprovalRemarkPop is true for the remark and false for the
									// cities.
									remark.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											new ApprovalRemarkPop(
													HMApprovalDetailMainChan.this,
													description, true)
													.showAtLocation(
															(View) findViewById(R.id.main),
															Gravity.TOP, 0, 0);
										}
									});
									startCity
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													new ApprovalRemarkPop(
															HMApprovalDetailMainChan.this,
															cities_collection,
															false).showAtLocation((View) findViewById(R.id.main),
																	Gravity.TOP, 0, 0);
												}
											});

								} else {
									// A reply code other than "1" only shows a toast; the fields
									// keep what onCreate set.
									ToaskUtils.showToast(HMCommon.NETREEOR);
								}

							} catch (JSONException e) {
								// A JSON parse error is only logged; finally hides the progress
								// dialog on every outcome.
								e.printStackTrace();
							} finally {
								ProgressHelper.hide();
							}
						}

						@Override
						public void onFailed(String result) {
							// A network failure leaves the screen as onCreate filled it and shows
							// the TIMEOUT toast.
							ProgressHelper.hide();
							ToaskUtils.showToast(HMCommon.TIMEOUT);

						}
					});
		} else {
			ToaskUtils.showToast(HMCommon.OFFLINE);
		}

		Log.e("拒绝发送请求", url);
	}
}
