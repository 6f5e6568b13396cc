/*
 * Shows one travel application waiting for the current user's approval, and lets the user approve
 * it, open the rejection screen, pick the next approver or withdraw it. onCreate reads the list
 * item from the intent, may speak its extras text aloud, and then calls postData and a status
 * update. postData's success callback fills rejectInfomain, rejectList and detailArray, binds the
 * list adapter and calls getNextManger. After its finally block it always calls getFlowsheet. The
 * approve handler submits selectedNextInfo, which getNextManger sets to the first entry of
 * nextArray. The lists are fields shared by the network callbacks and the click handlers, and only
 * nextArray is cleared before it is refilled.
 */
package com.example.tripggroup.approval.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.adapter.HMAppRejectAdapter;
import com.example.tripggroup.approval.adapter.HMAppRejectAdapter.Callback;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMPublicMethod.UpdateListener;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.HMSpinnerMenu.ICallBack;
import com.example.tripggroup.approval.common.MyGallery;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.approval.model.HMApprovalFlowInfo;
import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.approval.model.HMApprovalNextMangerInfo;
import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.HttpUtil.HttpBack;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;
import com.iflytek.cloud.SpeechSynthesizer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HMApprovalUnCheckDetail extends HMBaseActivity implements
		OnClickListener {

	private RelativeLayout back;
	/**
	 * Header data of the application, parsed in postData. It is passed to the result and rejection
	 * screens, and its peopleName is given to the flow chart.
	 */
	HMApprovalRejectInfo rejectInfomain = new HMApprovalRejectInfo();
	/**
	 * Collects the "other" entries of every detail row. The same list instance is attached to each
	 * row through setTravelOther, so each row refers to the entries of all rows.
	 */
	ArrayList<HMApprovalRejectInfo> otherArray = new ArrayList<HMApprovalRejectInfo>();
	/**
	 * Rejection records read from refuseList. initHistory only wires the history links when this
	 * list is non-empty.
	 */
	ArrayList<HMApprovalRejectInfo> rejectList = new ArrayList<HMApprovalRejectInfo>();
	/**
	 * One entry per travelDetail row. The index carried in the adapter callback's view tag points
	 * into this list.
	 */
	ArrayList<HMApprovalRejectInfo> detailArray = new ArrayList<HMApprovalRejectInfo>();
	/**
	 * Candidates for the next approver. After a parsed response it holds at least one entry, which
	 * is a placeholder with an empty id when no approvers exist.
	 */
	ArrayList<HMApprovalNextMangerInfo> nextArray = new ArrayList<HMApprovalNextMangerInfo>();
	/**
	 * Approver sent with the agree request. It starts as an empty object, so getId may return
	 * null, and the agree handler turns that into "".
	 */
	private HMApprovalNextMangerInfo selectedNextInfo = new HMApprovalNextMangerInfo();
	/**
	 * Filled by getFlowsheet and never cleared.
	 */
	ArrayList<HMApprovalFlowInfo> flowArray = new ArrayList<HMApprovalFlowInfo>();

	private TextView costSpiner, // 费用中心
			businessSpiner, // 商务类别
			nextPeopleSpiner; // 下级审批人
	private Button agree_img, // 同意按钮
			reject_img, // 驳回按钮
			roll_back;
	private MyListView listview; // listview模型
	private EditText et_reason; // 申请原因
	private MyGallery grideView;
	private LinearLayout layout;
	private RelativeLayout rlback;
	private ImageView nextPeopleArrow, right_go;// 下级部门标志的箭头
	private LinearLayout llayout;
	private HMApprovalListInfo info = new HMApprovalListInfo();
	private HMSpinnerMenu nextPersonTypeMenu = null;
	private TextView travelid;
	private TextView tvRpName;
	private String userId = "";
	private HMSpinnerMenu happenTypeMenu = null;
	/**
	 * Extras text of the list item. When it is not blank, it is spoken on open, and it makes back
	 * navigation return to the main screen instead of finishing.
	 */
	private String alertString = null;
	private ImageView imageView;
	private Button imageButton;
	/**
	 * Created only when alertString is not blank, which is why onDestroy checks it for null.
	 */
	private SpeechSynthesizer mTts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_detail_waitingmain);
		costSpiner = (TextView) findViewById(R.id.spinner01);
		businessSpiner = (TextView) findViewById(R.id.spinner02);
		nextPeopleSpiner = (TextView) findViewById(R.id.spinner03);
		agree_img = (Button) findViewById(R.id.agree_img);
		reject_img = (Button) findViewById(R.id.reject_img);
		listview = (MyListView) findViewById(R.id.listView);
		et_reason = (EditText) findViewById(R.id.et_reason);
		grideView = (MyGallery) findViewById(R.id.grideView);
		layout = (LinearLayout) findViewById(R.id.layout);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		nextPeopleArrow = (ImageView) findViewById(R.id.imageview03);
		llayout = (LinearLayout) findViewById(R.id.llayout);
		right_go = (ImageView) findViewById(R.id.right_go) ;
		travelid = (TextView) findViewById(R.id.travelid);
		tvRpName = (TextView) findViewById(R.id.tv_hmapproval_detail_waitingmain_rpname_text);
		roll_back = (Button) findViewById(R.id.roll_back);
		imageView = (ImageView) findViewById(R.id.imageView);
		imageButton = (Button) findViewById(R.id.imageButton);

		roll_back.setOnClickListener(this); // 撤回申请单

		llayout.setFocusable(true);
		llayout.setFocusableInTouchMode(true);
		llayout.requestFocus();

		setHeadTitle("申请单审批");
		// The intent must carry extras holding a serialized "info" item, otherwise getExtras or
		// the getters below throw.
		info = (HMApprovalListInfo) getIntent().getExtras().getSerializable(
				"info");
		travelid.setText(info.getTravel_id());
		tvRpName.setText(info.getName());
		// 申请单审核状态
		String approved_status = info.getApproved_status();
		if ("s".equals(approved_status)) {
			roll_back.setVisibility(View.GONE);
		} else {
			roll_back.setVisibility(View.GONE);
		}

		// 前往审批历史纪录
		if (approved_status.equals("s")) { // 待审批
			// Only the "s" status makes imageButton visible here; initHistory later sets its text
			// for each status.
			imageButton.setVisibility(View.VISIBLE);
			imageView
					.setImageResource(R.drawable.new_approval_long_waiting);
		} else if (approved_status.equals("n")) {
			imageView
					.setImageResource(R.drawable.new_approval_long_reject);
		} else if (approved_status.equals("p")) { // 已通过
			imageView
					.setImageResource(R.drawable.new_approval_long_passing);
		} else if (approved_status.equals("z")) {
			imageView
					.setImageResource(R.drawable.new_approval_long_cancle);
		}

		alertString = info.getExtrasString();
		// The literal text "null" counts as absent, together with null and empty. backLisenter
		// applies the same test, so speech and back behaviour always agree.
		if (alertString != null && !"null".equals(alertString)
				&& !"".equals(alertString)) {
			// 1.创建 SpeechSynthesizer 对象 , 第二个参数： 本地合成时传 InitListener
			mTts = SpeechSynthesizer.createSynthesizer(this, null);
			// 2.合成参数设置，详见《 MSC Reference Manual》
			mTts.setParameter("voice_name", "xiaoyan");// 设置发音人
			mTts.setParameter("speed", "60");// 设置语速
			mTts.setParameter("pitch", "50");// 设置音调
			mTts.setParameter("volume", "100");// 设置音量
			mTts.setParameter("stream_type", "2");
			// Speaks the text once; mTts is stopped in onDestroy.
			mTts.startSpeaking(alertString, null);
		}

		userId = info.getUserId();
		// Normalised to "" so that postData can fall back to it when ry_people is missing.
		if (userId == null || "null".equals(userId)) {
			userId = "";
		}

		back = (RelativeLayout) findViewById(R.id.rlback);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backLisenter();
			}
		});

		agree_img.setOnClickListener(this);
		reject_img.setOnClickListener(this);
		nextPeopleSpiner.setOnClickListener(this);
		// Starts the detail request chain. The status update below does not wait for postData's
		// result, and its callbacks hide the inherited progress dialog rather than the
		// ProgressHelper one that postData uses.
		postData();

		// 更改申请单状态
		HMPublicMethod.updateAppSatus(this, info.getTravel_id(), "2",
				new UpdateListener() {

					@Override
					public void requestFail() {
						hideProgressDialog();
					}

					@Override
					public void callBack(String result) {
						hideProgressDialog();
						Log.e("更新状态返回结果", result);
					}
				});
	}

	/**
	 * With alert text present, it opens the main activity with FLAG_ACTIVITY_CLEAR_TOP and a
	 * left-in, right-out animation; otherwise it simply finishes this screen.
	 */
	private void backLisenter() {
		if (alertString != null && !"null".equals(alertString)
				&& !"".equals(alertString)) {
			Intent intent = new Intent(HMApprovalUnCheckDetail.this,
					HMMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Runs the default back handling and then backLisenter.
		super.onBackPressed();
		backLisenter();
	}

	/**
	 * Sets the status image and button text from the list item's status, not from the detail
	 * response. The HMCommon.appStatus index does not follow code order: "s" uses 0, "n" uses 1,
	 * "z" uses 2, "p" uses 3 and "b" uses 4. It must run after rejectList is filled, because that
	 * list decides whether the history links are wired.
	 */
	private void initHistory() {
		String approved_status = info.getApproved_status();
		Log.e("Systems", "审核状态=" + approved_status);
		if (approved_status.equals("s")) { // 待审批
			imageView
					.setImageResource(R.drawable.new_approval_long_waiting);
			imageButton.setText(HMCommon.appStatus[0]);
		} else if (approved_status.equals("n")) { // 已驳回
			imageView
					.setImageResource(R.drawable.new_approval_long_reject_history);
			imageButton.setText(HMCommon.appStatus[1]);
		} else if (approved_status.equals("p")) { // 已通过
			imageView
					.setImageResource(R.drawable.new_approval_long_passing);
			imageButton.setText(HMCommon.appStatus[3]);
		} else if (approved_status.equals("z")) { // 已撤销
			imageView
					.setImageResource(R.drawable.new_approval_long_cancle_history);
			imageButton.setText(HMCommon.appStatus[2]);
		} else if (approved_status.equals("b")) { // 已撤回
			imageView
					.setImageResource((R.drawable.new_approval_long_cancle_history));
			imageButton.setText(HMCommon.appStatus[4]);
		}
		// The image and the button open the same rejection history screen with flagStatus "0".
		// With no rejections, the arrow is hidden and no click listeners are set.
		if (rejectList.size() > 0) {
			right_go.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("rejectList", rejectList);
					bundle.putString("flagStatus", "0");
					Intent intent = new Intent(HMApprovalUnCheckDetail.this,
							HMApprovalDetailRejectHistory.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			imageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("rejectList", rejectList);
					bundle.putString("flagStatus", "0");
					Intent intent = new Intent(HMApprovalUnCheckDetail.this,
							HMApprovalDetailRejectHistory.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		} else {
			right_go.setVisibility(View.GONE);
		}
	}

	/**
	 * 审批流程图
	 */
	private void getFlowsheet() {
		// GET request for the approval process of this travel_id. Each result entry becomes an
		// HMApprovalFlowInfo appended to flowArray.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("travel_id", info.getTravel_id());
		params.put("_tag_", "getAppProcess");
		params.put("_version_", "1.0");
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("流程图", url);
		HttpUtil.sendGetRequestWithHeaderParseOut(this, url, params,
				new HttpBack() {

					@Override
					public void onSucceed(String res) {
						try {
							JSONObject jsonObject = new JSONObject(res);
							JSONArray jsonArray = jsonObject
									.optJSONArray("result");

							// A missing or empty result array leaves flowArray untouched, and the
							// check below then hides the flow views.
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									HMApprovalFlowInfo flowInfo = new HMApprovalFlowInfo();
									JSONObject object = jsonArray
											.optJSONObject(i);

									flowInfo.setTravel_account(object
											.optString("travel_account"));
									flowInfo.setApproval_time(object
											.optString("approval_time"));
									flowInfo.setU_name(object
											.optString("u_name"));
									flowInfo.setApproval_status(object
											.optString("approval_status"));
									flowArray.add(flowInfo);
								}
							}

							// flowArray is not cleared here. getFlowsheet runs once per postData
							// response, and onCreate calls postData once.
							if (flowArray.size() == 0) {
								grideView.setVisibility(View.GONE);
								layout.setVisibility(View.GONE);
							} else {
								// 初始化水平滚动视图
								HMPublicMethod.setHorScrollView(
										HMApprovalUnCheckDetail.this,
										flowArray, layout,
										rejectInfomain.getPeopleName());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailed(String err) {
						// Failure only shows a toast; the flow views keep their layout state.
						ToaskUtils.showToast("网络连接超时,获取流程图失败!");
					}
				});
	}

	// 请求详情
	private void postData() {
		// The stored dept_name, default "0", is the fallback cost center shown when the response
		// has none.
		String dept_name = (String) HMSPUtils.get(HMApprovalUnCheckDetail.this,
				"dept_name", "0");
		// Shown here and hidden in the finally block on success, or in onFailed.
		ProgressHelper.show(HMApprovalUnCheckDetail.this);
		String ry_people = info.getRy_people();
		// The request uses ry_people, falling back to userId, which may itself be "".
		if (ry_people == null || "null".equals(ry_people)) {
			ry_people = userId;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("_tag_", "commonApi.travelApplyDetail");
		params.put("_version_", "commonApi.travelApplyDetail");
		params.put("is_show", "Y");
		params.put("travel_id", info.getTravel_id());
		params.put("user_id", ry_people);
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("待审申请单接口", url);
		HttpUtil.sendGetRequestWithHeaderParseOut(
				HMApprovalUnCheckDetail.this, url, params, new HttpBack() {

					@Override
					public void onSucceed(String res) {
						try {
							JSONObject jsonObject = new JSONObject(res);
							rejectInfomain.setCode(jsonObject
									.optString("code"));
							// Only code "1" fills the screen; any other code hides roll_back and
							// shows the network error toast.
							if ("1".equals(rejectInfomain.getCode())) {
								rejectInfomain.setMsg(jsonObject.optString("msg"));
								rejectInfomain.setCcType(jsonObject.optString("ccType"));
								String costcenter = jsonObject
										.optString("costcenter");
								// Example: costcenter "" with a stored dept_name "D1" gives "D1"
								// as the cost center. The literal "null" and a null value are
								// replaced the same way.
								if (costcenter == null
										|| "null".equals(costcenter)
										|| "".equals(costcenter)) {
									costcenter = dept_name;
								}
								rejectInfomain.setCostcenter(costcenter);
								rejectInfomain.setStart_date(jsonObject
										.optString("start_date"));
								rejectInfomain.setEnd_date(jsonObject
										.optString("end_date"));
								rejectInfomain.setDescription(jsonObject
										.optString("description"));
								rejectInfomain.setPeopleName(jsonObject
										.optString("peopleName"));
								rejectInfomain.setName(jsonObject.optString("name"));

								rejectInfomain.setApproved_status(jsonObject
										.optString("approved_status"));
								rejectInfomain.setNextApproval(jsonObject
										.optString("nextApproval"));
								rejectInfomain.setCompany_id(jsonObject
										.optString("company_id"));
								rejectInfomain.setDept_id(jsonObject
										.optString("dept_id"));
								rejectInfomain.setTravelTotal(jsonObject
										.optString("travelTotal"));
								rejectInfomain
										.setNextAppName(jsonObject.optString("nextAppName"));
								// 遍历驳回列表
								JSONArray refuseList = jsonObject
										.optJSONArray("refuseList");
								for (int i = 0; i < refuseList.length(); i++) {
									HMApprovalRejectInfo refuselInfo = new HMApprovalRejectInfo();
									JSONObject object = refuseList
											.optJSONObject(i);
									refuselInfo
											.setRefuse_approval_name(object
													.optString("refuse_approval_name"));
									refuselInfo
											.setRefuse_approval_id(object
													.optString("refuse_approval_id"));
									refuselInfo.setRefuse_reason(object
											.optString("refuse_reason"));
									refuselInfo.setUname(object
											.optString("uname"));
									refuselInfo.setRefuse_time(object
											.optString("refuse_time"));

									// 添加到数组
									rejectList.add(refuselInfo);
								}

								// 初始化申请单相关铵钮
								initHistory();

								// 遍历申请单明细列表
								JSONArray travelDetail = jsonObject
										.optJSONArray("travelDetail");
								// Like refuseList, a missing travelDetail array throws and ends in
								// the catch block.
								for (int i = 0; i < travelDetail.length(); i++) {
									HMApprovalRejectInfo detaillInfo = new HMApprovalRejectInfo();
									JSONObject object = travelDetail
											.optJSONObject(i);
									detaillInfo.setDetail_product_id(object
											.optString("product_id"));
									detaillInfo.setDetail_setout_city(object
											.optString("setout_city"));
									detaillInfo.setDetail_arrive_city(object
											.optString("arrive_city"));
									detaillInfo.setDetail_product_name(object
											.optString("product_name"));
									detaillInfo.setDetail_start_date(object
											.optString("start_date"));
									detaillInfo.setDetail_end_date(object
											.optString("end_date"));
									detaillInfo.setDetail_expected_amount(object
											.optString("expected_amount"));
									detaillInfo.setDetail_instruction(object
											.optString("instruction"));
									detaillInfo.setDetail_remark(object
											.optString("remark"));
									detaillInfo.setDetail_is_commun(object
											.optString("is_commun"));

									// 发生明细新建按钮行为
									String product_name = detaillInfo
											.getDetail_product_name();
									// Example: the row "Hotel" with amount "300" starts as
									// "Hotel:300元", and product_name starts as "Hotel".
									String showBottom = detaillInfo
											.getDetail_product_name()
											+ ":"
											+ detaillInfo
													.getDetail_expected_amount()
											+ "元";
									// 发生明细新建按钮数据列表
									JSONArray other = object
											.optJSONArray("other");
									// selectedButtons holds only the "other" entries; the row's
									// own product is kept separately in radionInfo.
									ArrayList<HMApprovalHappenInfo> selectedButtons = new ArrayList<HMApprovalHappenInfo>();
									HMApprovalHappenInfo radionInfo = new HMApprovalHappenInfo();
									radionInfo.setText(detaillInfo
											.getDetail_expected_amount());
									radionInfo.setProduct_name(detaillInfo
											.getDetail_product_name());
									radionInfo.setId(detaillInfo
											.getDetail_product_id());

									// Example continued: one other entry "Train" with amount "120"
									// makes product_name "Hotel-Train" and showBottom
									// "Hotel:300元-Train:120元".
									for (int j = 0; j < other.length(); j++) {
										HMApprovalRejectInfo otherInfo = new HMApprovalRejectInfo();
										JSONObject object2 = other
												.optJSONObject(j);
										otherInfo.setOther_product_id(object2
												.optString("product_id"));
										otherInfo.setOther_setout_city(object2
												.optString("setout_city"));
										otherInfo.setOther_arrive_city(object2
												.optString("arrive_city"));
										otherInfo.setOther_product_name(object2
												.optString("product_name"));
										otherInfo.setOther_start_date(object2
												.optString("start_date"));
										otherInfo.setOther_end_date(object2
												.optString("end_date"));
										otherInfo
												.setOther_expected_amount(object2
														.optString("expected_amount"));
										otherInfo.setOther_instruction(object2
												.optString("instruction"));
										otherInfo.setOther_remark(object2
												.optString("remark"));
										otherInfo.setOther_is_commun(object2
												.optString("is_commun"));

										product_name = product_name
												+ "-"
												+ otherInfo
														.getOther_product_name();
										showBottom = showBottom
												+ "-"
												+ otherInfo
														.getOther_product_name()
												+ ":"
												+ otherInfo
														.getOther_expected_amount()
												+ "元";
										// 添加至其他数组里
										otherArray.add(otherInfo);

										// Each other entry also becomes a selectable button item
										// carrying its product id, name and amount.
										HMApprovalHappenInfo mInfo = new HMApprovalHappenInfo();
										mInfo.setProduct_name(otherInfo
												.getOther_product_name());
										mInfo.setText(otherInfo
												.getOther_expected_amount());
										mInfo.setId(otherInfo
												.getOther_product_id());
										selectedButtons.add(mInfo);
									}
									// 发生明细新建按钮行为
									detaillInfo.setHappening(product_name);
									// 发生明细新建按钮底层数据列表字符串
									detaillInfo.setShowBottom(showBottom);

									// 发生的明细选中按钮数据集合
									detaillInfo.setSelectedButtons(selectedButtons);

									// 设置发生明细单选按钮数据
									detaillInfo.setRadionHappenInfo(radionInfo);
									// 添加至其他数据
									detaillInfo.setTravelOther(otherArray);

									// 添加至明细数组
									detailArray.add(detaillInfo);
								}
								costSpiner.setText(rejectInfomain
										.getCostcenter());
								businessSpiner.setText(rejectInfomain
										.getCcType());
								et_reason.setText(rejectInfomain
										.getDescription());
								// The application reason is display-only on this screen.
								et_reason.setEnabled(false);
								// setRefuseList receives the detail rows, which are what the
								// rejection screen gets inside rejectInfomain.
								rejectInfomain.setRefuseList(detailArray);

								// An empty detail list only shows a toast; the adapter is still
								// bound and the next-approver request still runs.
								if (detailArray.size() == 0) {
									Toast.makeText(
											HMApprovalUnCheckDetail.this,
											HMCommon.NODATA, Toast.LENGTH_SHORT)
											.show();
								}

								// 显示appprovalrejectAdapter数据
								HMAppRejectAdapter adapter = new HMAppRejectAdapter(
										HMApprovalUnCheckDetail.this,
										detailArray, false, false,
										new Callback() {
											@Override
											public void callBack(View view) {
												// The view tag has the form "name,index". For
												// example, "btn_happen,2" selects detailArray row 2,
												// whose showBottom is split on "-" into one menu
												// item per product.
												String tag = view.getTag()
														.toString();
												String[] clickIds = tag
														.split(",");
												String tagStr = clickIds[0];
												int index = Integer
														.parseInt(clickIds[1]);
												HMApprovalRejectInfo selectedInfo = detailArray
														.get(index);
												String showBottom = selectedInfo
														.getShowBottom();
												String[] btns = showBottom
														.split("-");
												ArrayList<String> buttons = new ArrayList<String>();
												for (int m = 0; m < btns.length; m++) {
													buttons.add(btns[m]);
												}

												// Only the "btn_happen" tag opens the menu; other
												// tags are ignored.
												if ("btn_happen".equals(tagStr)) {
													showHappenSpinner(buttons);
												}

											}
										});
								listview.setAdapter(adapter);

								// 获取下级审批列表
								getNextManger();
							} else {
								roll_back.setVisibility(View.GONE);
								ToaskUtils.showToast(HMCommon.NETREEOR);
							}
						} catch (Exception e) {
							e.printStackTrace();
							roll_back.setVisibility(View.GONE);
							ToaskUtils.showToast(HMCommon.NETREEOR);
						} finally {
							ProgressHelper.hide();
						}
						// 获取审批流程图
						getFlowsheet();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailed(String err) {
						ToaskUtils.showToast(HMCommon.TIMEOUT);
						ProgressHelper.hide();
					}
				});
	}

	// 下一个审批对象列表
	private void getNextManger() {
		// Cleared first, because the list is rebuilt on each call and the next-approver menu reads
		// this same list instance.
		nextArray.clear();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("company_id", rejectInfomain.getCompany_id());
		params.put("dept_id", rejectInfomain.getDept_id());
		params.put("travel_id", info.getTravel_id());
		params.put("show_next", "1");
		params.put("sign", "a");
		params.put("_tag_", "b.getNextApprover");
		params.put("_version_", "1.0");
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("下级审批人", url);
		HttpUtil.sendPostRequestWithHeaderParseOut(this, url, params,
				new HttpBack() {

					@Override
					public void onSucceed(String res) {
						HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
						try {
							JSONObject jsonObject = new JSONObject(res);
							String code = jsonObject.optString("code");
							// Code "1" with results fills nextArray and shows the arrow. Code "1"
							// with an empty result, or any other code, adds a single
							// HMCommon.NextPersonHint placeholder with id "" and makes the
							// selector unclickable.
							if (code.equals("1")) {
								nextInfo.setCode(jsonObject.optString("code"));
								JSONArray jsonArray = jsonObject
										.optJSONArray("result");
								// A missing result array throws here, so the catch below runs.
								if (jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										HMApprovalNextMangerInfo nextMangerInfo = new HMApprovalNextMangerInfo();
										JSONObject object = jsonArray
												.optJSONObject(i);
										nextMangerInfo.setId(object
												.optString("id"));
										nextMangerInfo.setUsername(object
												.optString("username"));
										nextMangerInfo.setUser_code(object
												.optString("user_code"));
										nextMangerInfo
												.setName(object.optString("name"));
										nextMangerInfo.setDept_id(object
												.optString("dept_id"));
										nextMangerInfo
												.setCompany_name(object
														.optString("company_name"));
										nextMangerInfo.setDept_name(object
												.optString("dept_name"));
										nextMangerInfo
												.setRole_name(object
														.optString("role_name"));
										// 添加至下级审批人数组
										nextArray.add(nextMangerInfo);
									}
									nextPeopleArrow.setVisibility(View.VISIBLE);
								} else {
									HMApprovalNextMangerInfo mnextMangerInfo = new HMApprovalNextMangerInfo();
									mnextMangerInfo
											.setName(HMCommon.NextPersonHint);
									// 下级审批人设置不可点击
									nextPeopleSpiner.setClickable(false);
									nextPeopleArrow.setVisibility(View.GONE);
									mnextMangerInfo.setId("");
									nextArray.add(mnextMangerInfo);
								}
								nextInfo.setResult(nextArray);
							} else {
								HMApprovalNextMangerInfo mnextInfo = new HMApprovalNextMangerInfo();
								mnextInfo.setName(HMCommon.NextPersonHint);
								mnextInfo.setId("");
								nextPeopleSpiner.setClickable(false);
								nextPeopleArrow.setVisibility(View.GONE);
								nextArray.add(mnextInfo);
							}
							// 默认下级审批人
							nextPeopleSpiner.setText(nextArray.get(0).getName());
							selectedNextInfo = nextArray.get(0);
						} catch (Exception e) {
							e.printStackTrace();
							// The error placeholder is appended but not shown or selected, so
							// selectedNextInfo keeps its earlier value.
							HMApprovalNextMangerInfo mInfo = new HMApprovalNextMangerInfo();
							mInfo.setName("网络出现异常,请稍后重试");
							// 下级审批人设置不可点击
							nextPeopleSpiner.setClickable(false);
							nextPeopleArrow.setVisibility(View.GONE);
							mInfo.setId("");
							nextArray.add(mInfo);
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailed(String err) {

					}
				});
	}

	// 显示下一个审批人对象列表
	private void showNextSpinner() {
		// The menu is built once and bound to nextArray. Later clicks reuse it and only show it
		// again.
		if (nextPersonTypeMenu == null) {
			nextPersonTypeMenu = new HMSpinnerMenu(this, "请选择下级审批人", 0,
					nextArray, new HMSpinnerMenu.ICallBack() {

						@Override
						public void onClick(View view, String tag) {

						}

						@Override
						public void onClick(View view) {
							// The clicked item's tag is its position in nextArray. The local info
							// shadows the activity field inside this callback.
							int position = (Integer) view.getTag();
							HMApprovalNextMangerInfo info = nextArray
									.get(position);
							selectedNextInfo = info;
							nextPeopleSpiner.setText(info.getName().toString());
							System.out.println("HMApprovalNextMangerInfo--selectedCostInfo="
									+ selectedNextInfo.getId());

						}
					});
		}
		nextPersonTypeMenu.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 显示发生明细
	private void showHappenSpinner(ArrayList<String> buttons) {
		// A new menu is built on each call from the split showBottom items; both click handlers
		// are empty, so the menu only displays the items.
		happenTypeMenu = new HMSpinnerMenu(this, HMCommon.bottomTitle, 0,
				buttons, new ICallBack() {

					@Override
					public void onClick(View view, String tag) {

					}

					@Override
					public void onClick(View v) {

					}
				});
		happenTypeMenu.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Lets the base activity handle the click first, then dispatches on the view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.agree_img: // 同意
			// Without a connection, agree only shows the ISINTERNET toast and sends nothing.
			boolean isInternet = HttpUtil.sendInternet(HMApprovalUnCheckDetail.this);
			if (isInternet) {
				ProgressHelper.show(HMApprovalUnCheckDetail.this);
				SharedPreferences pref = getSharedPreferences("keys",
						Context.MODE_PRIVATE);
				// The approving user's id is read from the "keys" preferences, defaulting to "0".
				String applyUserId = pref.getString("Id", "0");
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("travel_id", info.getTravel_id());
				map.put("apply_user_id", applyUserId);
				map.put("approved_status", "p");
				String nextId = selectedNextInfo.getId();
				System.out.println("nextId---" + nextId);
				// A null or "null" id becomes "", as it is for the placeholder entries, which
				// sends an empty next approver.
				if (nextId == null || "null".equals(nextId)) {
					nextId = "";
				}
				map.put("nextApproval", nextId);
				// Posts to the travelApply path under the APPROVAL_REIMBURSEMENT base, with
				// approved_status "p".
				String url = MessageFormat.format(
						"{0}/index.php/commonApi/commonApi/travelApply",
						NewURL_RequestCode.APPROVAL_REIMBURSEMENT);
				Log.e("待审同意", url + "?" + map);
				HttpUtil.sendPostRequest(HMApprovalUnCheckDetail.this, url,
						map, new HttpBack() {

							@Override
							public void onSucceed(String res) {
								try {
									JSONObject jsonObject = new JSONObject(res);
									String code = jsonObject.optString("code");
									String message = jsonObject
											.optString("msg");
									// Code "1" opens the result screen with status "1" and
									// finishes this one; any other code shows the server's msg.
									if (code.equals("1")) {
										ToaskUtils.showToast(HMCommon.SUCCESS);
										Bundle bundle = new Bundle();
										bundle.putSerializable("info", info);
										bundle.putSerializable(
												"rejectInfomain",
												rejectInfomain);
										bundle.putString("status", "1");
										Intent intent = new Intent(
												HMApprovalUnCheckDetail.this,
												HMApprovalDetailResultMain.class);
										intent.putExtras(bundle);
										startActivity(intent);
										finish();
									} else {
										ToaskUtils.showToast(message);
									}
								} catch (Exception e) {
									e.printStackTrace();
									ToaskUtils
											.showToast(HMCommon.NETREEOR);
								} finally {
									ProgressHelper.hide();
								}

							}

							@Override
							public void onStart() {
							}

							@Override
							public void onFailed(String err) {
								ToaskUtils.showToast(HMCommon.TIMEOUT);
								ProgressHelper.hide();
							}
						});
			} else {
				ToaskUtils.showToast(HMCommon.ISINTERNET);
			}

			break;
		case R.id.reject_img: // 驳回
			// Rejecting sends no request here; it hands info and rejectInfomain to the reason
			// screen.
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			bundle.putSerializable("rejectInfo", rejectInfomain);
			Intent intent = new Intent(HMApprovalUnCheckDetail.this,
					HMApprovalDetailRejectReason.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.spinner03: // 下级审批人
			showNextSpinner();
			break;

		case R.id.roll_back: // 撤回
			// Withdrawing asks for confirmation first; only the positive button sends the request.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					HMApprovalUnCheckDetail.this, R.style.alert_dialog);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle("温馨提示");
			builder.setMessage("您确定要撤回申请单吗?");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							progressDialog = HMPublicMethod.getProgressDialog(HMApprovalUnCheckDetail.this);
							// Cancelling this progress dialog finishes the activity.
							progressDialog.setOnKeyListener(onKeyListener);
							progressDialog
									.setOnCancelListener(new OnCancelListener() {

										@Override
										public void onCancel(
												DialogInterface dialog) {
											finish();
											Thread.interrupted();
										}
									});
							progressDialog.show();
							// The applicant id is read through HMSPUtils with default "", which
							// differs from the "keys" read used by agree; the code "b" and the
							// travel id are passed to rollBackData.
							String applicantId = (String) HMSPUtils.get(
									HMApprovalUnCheckDetail.this, "Id", "");
							String app_id = info.getTravel_id();
							HMPublicMethod.rollBackData(
									HMApprovalUnCheckDetail.this,
									applicantId, "b", "", app_id,
									progressDialog);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.i("alertdialog", " 请保存数据！");
						}
					});
			builder.create().show();
			break;

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any speech still running; mTts is null when no alert text was present.
		if (null != mTts) {
			mTts.stopSpeaking();
		}
	}

}
