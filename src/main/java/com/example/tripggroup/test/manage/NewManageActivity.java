/*
 * Activity for a management menu whose rows open native or web-view screens. initUI finds the
 * views and wires every row to onClick. It also asks the server for a permission list that can
 * reveal the department, position and staff rows. onCreate reads a module-id list from the
 * launching intent. Each onResume, when online, fetches module switches into applicationFlag,
 * genereateDetailFlag and checkPolicyFlag, which the network callbacks write and onClick reads.
 * onClick then routes by these flags, the "keys" preferences, NewURL_RequestCode.isMoudleSwitch
 * and the membership of mSwitchList.
 */
package com.example.tripggroup.test.manage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.account.activity.HMAccountActivity;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.apicloud.WebView.VueWebViewActivity;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.activity.NewHMApprovalMain;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMDebugActivity;
import com.example.tripggroup.reimburse.activity.NewHMReimburseMain;
import com.example.tripggroup.test.share.ShareActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *管理 
 */
public class NewManageActivity extends HMBaseActivity implements View.OnClickListener {

	private RelativeLayout rel_wipe;
	private RelativeLayout rel_approval;
	private RelativeLayout rel_approval_check;
	private RelativeLayout rel_standard;
	private RelativeLayout rel_position;
	private RelativeLayout rel_map;
	private RelativeLayout rel_list;
	private ImageView image_message;
	private RelativeLayout rel_back;
	private RelativeLayout rel_staff;
	private RelativeLayout rel_depart;

	private TextView text_approval_sign;
	private TextView text_wipe_sign;
	private TextView text_check_sign;
	private LinearLayout newLayout;
	private LinearLayout new4Layout;
	private TextView text_name;
	private TextView frameLayout;
	private RelativeLayout rel_analysis;
	private RelativeLayout share;
	String mCustomerName;
	String mCompanyName;

	/**
	 * Module ids from the launching intent. onClick checks it for "132", "133" and "103", but only
	 * while NewURL_RequestCode.isMoudleSwitch is true.
	 */
	private ArrayList<String> mSwitchList;

	/**
	 * Starts as "Y", so the application and approval rows stay usable until the switch reply
	 * arrives. A reply entry named "application" overwrites it with its options_switch value.
	 */
	private String applicationFlag = "Y";// 申请单权限
	private String genereateDetailFlag = "Y";// 报销单权限
	/**
	 * Starts empty. The standard-query row treats "" the same as "Y", so only a non-empty value
	 * other than "Y" blocks it.
	 */
	private String checkPolicyFlag = "";// 查询标准
	private RelativeLayout rel_share;
	/**
	 * Counts taps on the title text. It only returns to zero after reaching five, so taps add up
	 * over any length of time.
	 */
	int clickCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_manage);
		// initUI runs right after the layout is set, because every findViewById call needs the
		// inflated R.layout.layout_manage.
		initUI();
		Intent intent = getIntent();
		mSwitchList = intent.getStringArrayListExtra("mSwitchList");
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sp = getSharedPreferences("keys", Activity.MODE_PRIVATE);
		String reimburse_lanuage = sp.getString("reimburse_lanuage", "");
		String apReqORTraBook = sp.getString("travelrequest_language", "");
		// 申请单报销单开关
		try {
			// The three requests below are sent only when a connection is reported. Otherwise a
			// no-internet notice is shown and the three flags keep whatever values they already
			// hold.
			if (HMHttpUtil.getInternet(NewManageActivity.this)) {
				SharedPreferences sp1 = getSharedPreferences("keys", Activity.MODE_PRIVATE);
				// With no stored "Id", the requests go out with user_id "0".
				String user_id = sp1.getString("Id", "0");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("_tag_", "commonApi.commonApi.getTurnList");
				params.put("_version_", "1.0");
				params.put("user_id", user_id);
				String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
				Log.e("yang", "政策开关url--->" + url + CommonMethod.getRequestData(params, "UTF-8").toString());
				// The module-switch request. Its reply is what decides whether the application,
				// reimbursement and policy rows open or show a "module closed" toast.
				HttpUtil.sendGetRequestWithHeaderParseOut(this, url, params, new HttpUtil.HttpBack() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSucceed(String user_json) {
						Log.e("yang", "政策开关回调respones--->" + user_json);
						try {
							JSONObject jsonObject = new JSONObject(user_json);
							String status = jsonObject.optString("code");
							// Only code "1" is parsed. Each result entry is matched on
							// mapping_modulus_name, and a later entry with the same name
							// overwrites an earlier one. Example: entries application→"N" then
							// genereateDetail→"Y" leave applicationFlag "N" and
							// genereateDetailFlag "Y", and checkPolicyFlag is untouched.
							if (status.equals("1")) {// ok
								JSONArray result = jsonObject.optJSONArray("result");
								for (int i = 0; i < result.length(); i++) {
									HashMap<String, String> map = new HashMap<String, String>();
									JSONObject object = result.optJSONObject(i);
									if ("application".equals(object.optString("mapping_modulus_name"))) {
										applicationFlag = object.optString("options_switch");
										Log.e("applicationFlag", applicationFlag);
									}
									if ("genereateDetail".equals(object.optString("mapping_modulus_name"))) {
										genereateDetailFlag = object.optString("options_switch");
										Log.e("genereateDetailFlag", genereateDetailFlag);
									}
									if ("checkPolicy".equals(object.optString("mapping_modulus_name"))) {
										checkPolicyFlag = object.optString("options_switch");
										Log.e("checkPolicyFlag", checkPolicyFlag);
									}
								}
							} else {
								Log.e("获取进入权限失败", "");
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("解析失败", "");
						}
					}

					@Override
					public void onFailed(String error_json) {
						// On a failed request both module flags go back to "Y". checkPolicyFlag
						// keeps its previous value.
						applicationFlag = "Y";
						genereateDetailFlag = "Y";
					}
				});
				// 待审批数量
				HttpUtil.sendGetRequest(this, url, new HttpUtil.HttpBack() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSucceed(String response) {
						Log.e("yang", "new manage approval response--->" + response);
						if (response != null) {
							// 解析出来
							try {
								JSONObject jsonObject = new JSONObject(response);
								String code = jsonObject.optString("code");
								// Example: {"code":"1","totalCount":"0"} leaves the listener
								// untouched, while {"code":"1","totalCount":"3"} registers it
								// again.
								if (code != null && code.equals("1")) {
									String totalCount = jsonObject.optString("totalCount");
									if (totalCount == null || totalCount.equals("0")) {

									} else {
										rel_approval_check.setOnClickListener(NewManageActivity.this);
									}
								} else {
									rel_approval_check.setOnClickListener(NewManageActivity.this);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailed(String error) {
						rel_approval_check.setOnClickListener(NewManageActivity.this);
					}

				});
				// With no stored "company_id", an empty string is sent.
				String companyIds = sp1.getString("company_id", "");
				// 待提交报销单数量
				HashMap<String, Object> mapreim = new HashMap<String, Object>();

				mapreim.put("user_id", user_id);
				mapreim.put("company_id", companyIds);
				// These parameters ask for page 1 of the list, with 20 entries per page.
				mapreim.put("order_by", 2);
				mapreim.put("timeType", 1);
				mapreim.put("type", "2");
				mapreim.put("prePage", 20);
				mapreim.put("page", 1);
				mapreim.put("_tag_", "b.getReimburseList");
				mapreim.put("_version_", "1.0");
				String urlreim = NewURL_RequestCode.PLANE_SERVER_COMMON;
				Log.e("yang", "manage reimburse url--->" + urlreim);
				// The third request. Its callbacks follow the same pattern as the previous one,
				// but they test the result array instead of a count.
				HttpUtil.sendGetRequestWithHeaderParseOut(this, urlreim, mapreim, new HttpUtil.HttpBack() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSucceed(String user_json) {
						Log.e("yang", "new manage reimburse response--->" + user_json);
						if (user_json != null) {
							try {
								// 解析出来
								JSONObject jsonObject = new JSONObject(user_json);
								String status = jsonObject.optString("code");
								if (status != null && status.equals("1")) {
									JSONArray result = jsonObject.optJSONArray("result");
									// A missing or empty result array changes nothing. A non-empty
									// one registers the approval-check listener again.
									if (result == null || result.length() == 0) {
									} else {
										rel_approval_check.setOnClickListener(NewManageActivity.this);
									}
								} else {
									rel_approval_check.setOnClickListener(NewManageActivity.this);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailed(String error_json) {
						rel_approval_check.setOnClickListener(NewManageActivity.this);
					}
				});

			} else {
				HMPublicMethod.showNoInternet(NewManageActivity.this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds every view, starts the permission request, fills in the name line and attaches the
	 * click listeners. onCreate calls it once.
	 */
	private void initUI() {
		rel_approval = (RelativeLayout) findViewById(R.id.rel_approval);
		rel_wipe = (RelativeLayout) findViewById(R.id.rel_wipe);
		rel_approval_check = (RelativeLayout) findViewById(R.id.rel_approval_check);
		rel_standard = (RelativeLayout) findViewById(R.id.rel_standard);
		rel_position = (RelativeLayout) findViewById(R.id.rel_position);
		rel_map = (RelativeLayout) findViewById(R.id.rel_map);
		rel_list = (RelativeLayout) findViewById(R.id.rel_list);
		rel_back = (RelativeLayout) findViewById(R.id.rlback);
		rel_depart = (RelativeLayout) findViewById(R.id.rel_depart);
		rel_staff = (RelativeLayout) findViewById(R.id.rel_staff);
		rel_analysis = (RelativeLayout) findViewById(R.id.rel_analysis);
		share = (RelativeLayout) findViewById(R.id.share);
		newLayout = (LinearLayout) findViewById(R.id.newLayout);
		new4Layout = (LinearLayout) findViewById(R.id.new4Layout);
		frameLayout = (TextView) findViewById(R.id.title_text_company);
		rel_share = (RelativeLayout) findViewById(R.id.rel_share);
		// 连续点击标题5次打开调试页面
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickCount++;
				if (clickCount >= 5) {
					clickCount = 0;
					HMDebugActivity.openHMDebugActivity(NewManageActivity.this);
				}
			}
		});

		image_message = (ImageView) findViewById(R.id.image_message);
		text_name = (TextView) findViewById(R.id.text_name);
		text_approval_sign = (TextView) findViewById(R.id.text_approval_sign);
		text_wipe_sign = (TextView) findViewById(R.id.text_wipe_sign);
		text_check_sign = (TextView) findViewById(R.id.text_check_sign);

		// The permission reply can only make rows visible; nothing here hides them. Their starting
		// visibility comes from the layout.
		try {
			SharedPreferences sPreferences = getSharedPreferences("keys", Activity.MODE_PRIVATE);
			String userId = sPreferences.getString("Id", "0");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", userId);
			params.put("_tag_", "commonApi.getPermissionList");
			params.put("_version_", "1.0");
			HttpUtil.sendPostRequestWithHeaderParseOut(NewManageActivity.this,
					NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {

						@Override
						public void onStart() {
						}

						@Override
						public void onSucceed(String response) {

							Log.e("yang", " response--->" + response);
							try {
								JSONObject jsonObject1 = new JSONObject(response);
								final String status = jsonObject1.optString("code");
								// Only code "1" with a non-empty optionsList is processed. Any
								// other reply, or a JSON error, leaves the rows as they are.
								if (status.equals("1")) {// ok
									JSONArray array = jsonObject1.optJSONArray("optionsList");
									if (array != null && array.length() != 0) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject object = array.optJSONObject(i);
											String id = object.optString("id");
											// Id "134" shows both the department and position
											// rows, and id "89" shows the staff row. Other ids are
											// ignored, and repeated ids are harmless because they
											// only set VISIBLE again.
											if (id.equals("134")) {
												rel_depart.setVisibility(View.VISIBLE);
												rel_position.setVisibility(View.VISIBLE);
											} else if (id.equals("89")) {
												rel_staff.setVisibility(View.VISIBLE);

											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailed(String error) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The customer's full name is shown when it is non-empty. Otherwise the company name is
		// shown, and with neither stored the text is "".
		mCustomerName = (String) HMSPUtils.get(NewManageActivity.this, "customer_fullname", "");
		mCompanyName = (String) HMSPUtils.get(NewManageActivity.this, "company_name", "");
		if (!TextUtils.isEmpty(mCustomerName)) {
			text_name.setText(mCustomerName);
		} else {
			text_name.setText(mCompanyName);
		}

		// Listeners are attached to all rows, including ones that may still be hidden. A hidden
		// row gets no taps until the permission reply makes it visible.
		rel_approval.setOnClickListener(this);
		rel_wipe.setOnClickListener(this);
		rel_approval_check.setOnClickListener(this);
		rel_standard.setOnClickListener(this);
		rel_position.setOnClickListener(this);
		rel_map.setOnClickListener(this);
		rel_list.setOnClickListener(this);
		rel_back.setOnClickListener(this);
		rel_depart.setOnClickListener(this);
		rel_staff.setOnClickListener(this);
		rel_analysis.setOnClickListener(this);
		share.setOnClickListener(this);
		rel_share.setOnClickListener(this);
		image_message.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class's onClick runs before this switch, for every tapped view.
		super.onClick(v);
		SharedPreferences sp = getSharedPreferences("keys", Activity.MODE_PRIVATE);
		switch (v.getId()) {
		case R.id.rel_depart:
			Intent intentDepart = new Intent(NewManageActivity.this, VueWebViewActivity.class);
			intentDepart.putExtra("startUrl", new HMCommon().DepartmentUrl);
			startActivity(intentDepart);
			break;
		case R.id.rlback:
			finish();
			break;
		case R.id.rel_approval_check:// 审批
			// The approval check is blocked only when neither flag is "Y". Unlike the application
			// row, "" counts as closed here. Example: applicationFlag "N" with genereateDetailFlag
			// "" shows the toast and returns.
			if (genereateDetailFlag.equals("Y") || applicationFlag.equals("Y")) {
			} else {
				ToaskUtils.showToast("贵公司已关闭差旅审批差旅报销模块！");
				return;
			}
			String apReqORTraBook = sp.getString("reimburse_lanuage", "");
			String urlReq = sp.getString("travelrequest_language", "");
			// Only when both language preferences are "2" does the web route open. Any other
			// combination opens the native check screen, which receives both flags as extras.
			if (apReqORTraBook.equals("2") && urlReq.equals("2")) {
				Intent intent = new Intent(NewManageActivity.this, VueRouteViewActivity.class);
				intent.putExtra("startUrl", new HMCommon().myApprovaRoutUrl);
				startActivity(intent);
			} else {
				Intent intent = new Intent(NewManageActivity.this, NewApprovalCheckActivity.class);
				intent.putExtra("genereateDetailFlag", genereateDetailFlag);
				intent.putExtra("applicationFlag", applicationFlag);
				startActivity(intent);
			}
			break;
		case R.id.rel_approval:// 申请
			// The application row is blocked only when applicationFlag holds something other than
			// "" or "Y".
			if (applicationFlag.equals("") || applicationFlag.equals("Y")) {
			} else {
				Toast.makeText(NewManageActivity.this, "贵公司已关闭差旅申请单模块！", Toast.LENGTH_LONG).show();
				return;
			}
			// When the module switch is off, the native application screen always opens and
			// mSwitchList is not consulted.
			if (NewURL_RequestCode.isMoudleSwitch) {
				if (mSwitchList.contains("132")) {// 132:出差申请单
					String travelLanguage = sp.getString("travelrequest_language", "");
					// A travelrequest_language of "1" opens the native screen. Any other stored
					// value, including the default "", opens the web route.
					if (travelLanguage.equals("1")) {
						Intent intent = new Intent(NewManageActivity.this, NewHMApprovalMain.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(NewManageActivity.this, VueRouteViewActivity.class);
						intent.putExtra("startUrl", new HMCommon().approvaRoutUrl);
						startActivity(intent);
					}

				} else {
					// When "132" is not in the list, no screen is started here. The
					// permissions_control call handles the case instead.
					permissions_control();
				}
			} else {
				Intent intent = new Intent(NewManageActivity.this, NewHMApprovalMain.class);
				startActivity(intent);
			}
			break;
		case R.id.rel_wipe:// 报销
			// The same blocking rule as the application row, but applied to genereateDetailFlag.
			if (genereateDetailFlag.equals("") || genereateDetailFlag.equals("Y")) {
			} else {
				Toast.makeText(NewManageActivity.this, "贵公司已关闭差旅报销单模块！", Toast.LENGTH_LONG).show();
				return;
			}
			String apReqORTraBook1 = sp.getString("reimburse_lanuage", "");
			// Both branches make the same native-or-web choice on reimburse_lanuage. The module
			// switch only adds the gate that "133" must be in mSwitchList.
			if (NewURL_RequestCode.isMoudleSwitch) {
				if (mSwitchList.contains("133")) {// 133:出差报销单
					if (apReqORTraBook1.equals("1")) {
						Intent intent = new Intent(NewManageActivity.this, NewHMReimburseMain.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(NewManageActivity.this, VueRouteViewActivity.class);
						intent.putExtra("startUrl", new HMCommon().MyReimburse);
						startActivity(intent);
					}
				} else {
					permissions_control();
				}
			} else {

				if (apReqORTraBook1.equals("1")) {
					Intent intent = new Intent(NewManageActivity.this, NewHMReimburseMain.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(NewManageActivity.this, VueRouteViewActivity.class);
					intent.putExtra("startUrl", new HMCommon().MyReimburse);
					startActivity(intent);
				}

			}

			break;
		case R.id.rel_standard:// 标准查询
			// Connectivity is checked before the policy flag, so with no connection the
			// no-internet notice appears even when the module is closed.
			if (HMHttpUtil.getInternet(NewManageActivity.this)) {
				if (checkPolicyFlag.equals("") || checkPolicyFlag.equals("Y")) {
				} else {
					Toast.makeText(NewManageActivity.this, "贵公司已关闭差旅政策模块!", Toast.LENGTH_LONG).show();
					return;
				}
				Intent intent = new Intent(NewManageActivity.this, VueRouteViewActivity.class);
				intent.putExtra("startUrl", new HMCommon().SelectedStandardsByH5);
				startActivity(intent);
			} else {
				HMPublicMethod.showNoInternet(NewManageActivity.this);
			}
			break;
		case R.id.rel_position:// 职位
			// Opens the position page in the web-view activity without any check, just like the
			// department and staff rows.
			Intent intent = new Intent(NewManageActivity.this, VueWebViewActivity.class);
			intent.putExtra("startUrl", new HMCommon().positionUrl);
			startActivity(intent);
			break;
		case R.id.rel_map:// 地图
			if (HMHttpUtil.getInternet(NewManageActivity.this)) {
				if (NewURL_RequestCode.isMoudleSwitch) {
					// With the module switch on, the map page opens only if "103" is in
					// mSwitchList. Otherwise permissions_control is called.
					if (mSwitchList.contains("103")) {// --->103地图
						Intent intent3 = new Intent(NewManageActivity.this, VueRouteViewActivity.class);
						intent3.putExtra("startUrl", new HMCommon().chailvTravelByH5);
						startActivity(intent3);
					} else {
						permissions_control();
					}
				} else {
					Intent intent3 = new Intent(NewManageActivity.this, VueRouteViewActivity.class);
					intent3.putExtra("startUrl", new HMCommon().chailvTravelByH5);
					startActivity(intent3);
				}
			} else {
				HMPublicMethod.showNoInternet(NewManageActivity.this);
			}
			break;
		case R.id.share:// 分享
			// The two share rows open the same activity and differ only in the domain_name extra:
			// "NewManage" here and "NewMine" below.
			Intent intent1 = new Intent(NewManageActivity.this, ShareActivity.class);
			intent1.putExtra("domain_name", "NewManage");
			startActivity(intent1);
			break;
		case R.id.rel_share:// 分享
			Intent intent2 = new Intent(NewManageActivity.this, ShareActivity.class);
			intent2.putExtra("domain_name", "NewMine");
			startActivity(intent2);
			break;
		case R.id.rel_staff:// 员工
			Intent intent3 = new Intent(NewManageActivity.this, VueWebViewActivity.class);
			intent3.putExtra("startUrl", new HMCommon().staffUrl);
			startActivity(intent3);
			break;
		case R.id.rel_analysis:// 分析
			// The analysis row passes the key "analysis" to IntentH5ByAPICloud instead of building
			// an Intent here.
			new IntentH5ByAPICloud().GiveOrganFrame(this, "analysis");
			break;
		case R.id.rel_list:// 流水日志
			if (HMHttpUtil.getInternet(NewManageActivity.this)) {
				// The account log screen opens only when a connection is reported. Otherwise the
				// same no-internet notice is shown.
				Intent intentList = new Intent(NewManageActivity.this, HMAccountActivity.class);
				startActivity(intentList);
			} else {
				HMPublicMethod.showNoInternet(NewManageActivity.this);
			}
			break;
		case R.id.image_message:// 消息中心
			// The message center adds FLAG_ACTIVITY_NEW_TASK, and its URL comes from
			// NewURL_RequestCode, not from HMCommon like the other web pages.
			Intent intentMessage = new Intent(NewManageActivity.this, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentMessage.putExtra("startUrl", NewURL_RequestCode.HTTP_NOTICE_LIST_URL);
			startActivity(intentMessage);
			break;

		default:
			break;
		}
	}
}
