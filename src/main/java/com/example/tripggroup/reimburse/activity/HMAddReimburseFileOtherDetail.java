/*
 * Collects one "other" reimbursement line (expense type, start and end date, amount, summary) and
 * hands it back to the calling screen as an activity result. onCreate builds four labelled rows
 * from parallel arrays and starts getProductType, whose network reply fills arrayList, which the
 * lazily built expense-type menu then shows. Date rows open a picker and record in the static
 * HMCommon.status which date is being edited, so onActivityResult knows which TextView gets the
 * returned date. Submitting validates the fields in a fixed order, packs one of two model classes
 * depending on flagStatus into result code 15, and closes every activity in
 * PublicWay.activityList.
 */
package com.example.tripggroup.reimburse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.CashierInputFilter;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reimburse.model.HMReimburseDetailListInfo;
import com.example.tripggroup.reimburse.model.HMReimburseListDetailInfo;
import com.example.tripggroup.reimburse.model.HMReimburseProductTypeInfo;
import com.example.tripggroup.reimburse.photo.util.PublicWay;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HMAddReimburseFileOtherDetail extends HMBaseActivity implements
		OnClickListener {
	/**
	 * Shows the chosen expense type; only a hint is set, so its text stays empty until a menu item
	 * is picked, and submit relies on that emptiness.
	 */
	private TextView spinner;
	private Button submit_apply;
	private TextView tv_spinnername;
	private EditText et_price;
	private TextView tv_startDate;
	private TextView tv_endDate;
	private EditText et_remark;
	/**
	 * 终点城市列表
	 */
	private ArrayList<String> cityList = new ArrayList<String>();
	/**
	 * 布局的Id列表
	 */
	private int[] layoutIds = { R.id.layout03, R.id.layout04, R.id.layout05,
			R.id.layout06 };
	/**
	 * 布局的名称列表
	 */
	private String[] names = { "起始日期", "结束日期", "金额", "摘要" };

	/**
	 * 提示文字列表
	 */
	private String[] hints = { "请选择起始日期", "请选择结束日期", "请输入金额", "请输入摘要" };

	/**
	 * Expense types in server order; the position of each entry is the tag the spinner menu
	 * returns, so entries must not be reordered after the menu is built.
	 */
	private ArrayList<HMReimburseProductTypeInfo> arrayList = new ArrayList<HMReimburseProductTypeInfo>();
	private HMSpinnerMenu costTypeMenu = null;
	private HMSpinnerMenu happenTypeMenu = null;

	/**
	 * Set only by the menu callback; submit reads it after checking that the spinner text is
	 * non-empty, which implies a selection was made.
	 */
	HMReimburseProductTypeInfo selectedTypeInfo;
	private String selectedCity = "";
	/**
	 * Value of the "n" extra; the exact value "n" makes submit return an
	 * HMReimburseListDetailInfo, and anything else returns an HMReimburseDetailListInfo.
	 */
	String flagStatus="";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 105 is handled; HMCommon.status, written just before the picker opens,
		// decides the target, so "0" fills the start date and "1" fills the end date, and the text
		// turns black to mark it as no longer a placeholder.
		if (105 == requestCode) {
			if (data != null) {
				String selectedDate = data.getStringExtra(HMCommon.selectDate);
				String status = HMCommon.status;
				if ("0".equals(status)) {
					tv_startDate.setText(selectedDate);
					tv_startDate.setTextColor(getResources().getColor(
							R.color.black1));
				}

				else if ("1".equals(status)) {
					tv_endDate.setText(selectedDate);
					tv_endDate.setTextColor(getResources().getColor(
							R.color.black1));
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmreimburse_addother);
		setHeadTitle("其他报销");
		
		RelativeLayout rlback = (RelativeLayout) findViewById(R.id.rlback);
		rlback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finishAllActivity();
			}
		});
		//判断起草和外部是哪边进行的添加
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A missing key yields the default "", and the null check below also covers an explicit
		// null stored under the key.
		flagStatus=bundle.getString("n", "");
		if(flagStatus==null)
		{
			flagStatus="";
		}
		LinearLayout superView = (LinearLayout) findViewById(R.id.layout01);
		// 提交审批
		submit_apply = (Button) findViewById(R.id.submit_apply);
		submit_apply.setOnClickListener(this);
		// spinner
		spinner = (TextView) getViewById(superView, R.id.spinner);
		spinner.setHint("请选择费用类型");
		spinner.setOnClickListener(this);

		tv_spinnername = (TextView) getViewById(superView, R.id.tv_spinnername);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tv_spinnername
				.getLayoutParams();
		// Left margin is set in pixels on the label's existing layout params, with no later
		// requestLayout call.
		mlp.leftMargin = 20;
		tv_spinnername.setText("费用类型");
		// Static settings written at every creation of this screen; being static, they stay in
		// force after this activity closes.
		HMCommon.isShowBefore = true;
		HMCommon.isShowRadio = true;
		HMCommon.beforeShowMaxYear = 5;
		// Row i takes layoutIds[i], names[i] and hints[i], so the three arrays must keep the same
		// order and at least names.length entries, or indexing fails.
		for (int i = 0; i < names.length; i++) {
			LinearLayout ll = (LinearLayout) superView
					.findViewById(layoutIds[i]);
			TextView tv_name = (TextView) getViewById(ll, R.id.tv_name);
			tv_name.setText(names[i]);

			EditText et_content = (EditText) getViewById(ll, R.id.tv_content);
			final TextView clickView = (TextView) getViewById(ll, R.id.tv_click);
			et_content.setHint(hints[i]);

			if (i == 0) {
				// The date rows hide the EditText and show a TextView whose placeholder text
				// doubles as an "unset" marker that later code compares against hints[0] and
				// hints[1].
				tv_startDate = clickView;
				// edittext不显示
				et_content.setVisibility(View.GONE);
				// 时间选择
				clickView.setVisibility(View.VISIBLE);
				clickView.setText(hints[0]);
				try {
					if (clickView.getText().equals(hints[0])) {
						clickView.setTextColor(getResources().getColor(
								R.color.gray));
					} else {
						clickView.setTextColor(getResources().getColor(
								R.color.black1));
					}
				} catch (Exception e) {
				}
				clickView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String tempstartDate = clickView.getText().toString();
						try {
							// A placeholder or empty text becomes today's date, so the picker
							// never opens on the hint string; for example an unset start opens at
							// the current date.
							if (tempstartDate.equals(hints[0])) {
								tempstartDate = "";
							}
						} catch (Exception e) {
						}

						if (hints[0].equals(tempstartDate)
								|| hints[1].equals(tempstartDate)
								|| "".equals(tempstartDate)
								|| "null".equals(tempstartDate)) {
							tempstartDate = HMPublicMethod.getCurrentDate();
						}

						boolean isPermitAnyDate = false;

						// While the end date still shows its hint, the start picker is told any
						// date is allowed; once an end date exists, that end date is passed as the
						// bound.
						if (tv_endDate.getText().equals(hints[1])) {
							isPermitAnyDate = true;
						}
						// Must be set before the picker launches, because onActivityResult reads
						// this shared value rather than anything in the returned Intent.
						HMCommon.status="0";
						new IntentH5ByAPICloud()
								.intentAddOtherReimburseFileStartDate(
										HMAddReimburseFileOtherDetail.this,
										tempstartDate,
										isPermitAnyDate,
										tv_endDate.getText().toString());

					}
				});
			}
			if (i == 1) {
				tv_endDate = clickView;
				et_content.setVisibility(View.GONE);

				clickView.setVisibility(View.VISIBLE);
				clickView.setText(hints[1]);
				try {
					if (clickView.getText().equals(hints[1])) {
						clickView.setTextColor(getResources().getColor(
								R.color.gray));
					} else {
						clickView.setTextColor(getResources().getColor(
								R.color.black1));
					}
				} catch (Exception e) {
				}
				clickView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String tempendDate = clickView.getText().toString();

						try {
							if (tempendDate.equals(hints[1])) {
								tempendDate = "";
							}
						} catch (Exception e) {
						}

						if (hints[0].equals(tempendDate)
								|| hints[1].equals(tempendDate)
								|| "".equals(tempendDate)
								|| "null".equals(tempendDate)) {
							tempendDate = HMPublicMethod.getCurrentDate();
						}

						// Marks the end row as the target; the call passes whether the start is
						// still unset, then the start text twice.
						HMCommon.status="1";
						new IntentH5ByAPICloud()
								.intentAddOtherReimburseFileEndDate(
										HMAddReimburseFileOtherDetail.this,
										tempendDate,
										tv_startDate.getText().toString()
												.equals(hints[0]),
										tv_startDate.getText().toString(),
										tv_startDate.getText().toString());

					}
				});
			}
			if (i == 2) {
				et_price = et_content;
				// Phone input type brings up a numeric keypad; CashierInputFilter then limits what
				// may be typed into the amount.
				et_price.setInputType(InputType.TYPE_CLASS_PHONE);
				clickView.setVisibility(View.GONE);

				InputFilter[] filters = { new CashierInputFilter() };
				et_price.setFilters(filters);

			}
			if (i == 3) {
				et_remark = et_content;
				clickView.setVisibility(View.GONE);
			}
		}
		getProductType();

	}

	/**
	 * 获取费用类型
	 */
	private void getProductType() {
		// company_id comes from shared preferences, defaulting to "0" when none is saved.
		String company_id = (String) HMSPUtils.get(
				HMAddReimburseFileOtherDetail.this, "company_id", "0");
		HashMap<String, Object> params1 = new HashMap<String, Object>();
		params1.put("company_id", company_id);
		params1.put("is_commun", "N");
		params1.put("_tag_", "commonApi.getProductType");
		params1.put("_version_", "1.0");

		String url1 = NewURL_RequestCode.PLANE_SERVER_COMMON;
		Log.e("获取成本中心", url1);
		// The progress dialog is hidden in onFailed, or in the finally block after a success
		// reply, so every completed callback clears it.
		ProgressHelper.show(this);
		HttpUtil.sendGetRequestWithHeaderParseOut(this, url1, params1,
				new HttpUtil.HttpBack() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSucceed(String result) {

						JSONObject jSonObject;
						try {
							jSonObject = new JSONObject(result);
							String code = jSonObject.optString("code");
							// Only code "1" is treated as success; each result item is appended to
							// arrayList, which is not cleared first and relies on this method
							// running once per onCreate.
							if ("1".equals(code)) {
								JSONArray jsonArray = jSonObject
										.optJSONArray("result");
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int j = 0; j < jsonArray.length(); j++) {
										JSONObject json = jsonArray
												.optJSONObject(j);
										//id
										String id = json.optString("id");
										//产品名称
										String product_name = json
												.optString("product_name");
										//是否通用报销
										String is_commun = json
												.optString("is_commun");
										//公私
										String is_common = json
												.optString("is_common");
										//摘要说明
										String remark = json.optString("remark");

										HMReimburseProductTypeInfo info = new HMReimburseProductTypeInfo();
										info.setId(id);
										info.setProduct_name(product_name);
										info.setIs_common(is_common);
										info.setIs_commun(is_commun);
										info.setRemark(remark);
										arrayList.add(info);
									}
								}
							} else {
								// A non-"1" code and a parse exception show the same error toast,
								// leaving arrayList as it was.
								ToaskUtils.showToast(HMCommon.GetProductTypeError);
							}

						} catch (Exception e) {
							e.printStackTrace();
							ToaskUtils.showToast(HMCommon.GetProductTypeError);
						} finally {
							ProgressHelper.hide();
						}

					}

					@Override
					public void onFailed(String str) {
						ProgressHelper.hide();
						ToaskUtils.showToast(HMCommon.TIMEOUT);
					}
				});
	}

	/**
	 * 显示费用类型spinner
	 */

	private void showCostSpinner() {
		// The menu is created once and holds the arrayList reference, so it shows whatever entries
		// have been loaded by the time it opens.
		if (costTypeMenu == null) {
			costTypeMenu = new HMSpinnerMenu(this, "请选择费用类型", -1, arrayList,
					new HMSpinnerMenu.ICallBack() {

						@Override
						public void onClick(View clickView) {
							// The clicked view's Integer tag is used directly as an index into
							// arrayList.
							Integer tag = (Integer) clickView.getTag();
							selectedTypeInfo = arrayList.get(tag);
							spinner.setText(selectedTypeInfo.getProduct_name()
									.toString());
						}

						@Override
						public void onClick(View clickView, String typeId) {
						}

					});
		}
		costTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.spinner:
			showCostSpinner();
			break;
		case R.id.submit_apply:
			// Checks run in order: type, start date, end date, date order, amount present, amount
			// non-zero, amount format, summary; the first failure shows a toast and returns
			// without a result.
			String type_name = spinner.getText().toString();
			if (type_name == null || "null".equals(type_name)
					|| "".equals(type_name)) {
				Toast.makeText(HMAddReimburseFileOtherDetail.this, "请选择费用类型",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 开始日期
			String start_date = tv_startDate.getText().toString();
			// 结束日期
			String end_date = tv_endDate.getText().toString();
			// 摘要
			String remark = et_remark.getText().toString();
			// 金额
			String price = et_price.getText().toString();
			// 费用类型
			String product_name = selectedTypeInfo.getProduct_name();
			// 费用id
			String id = selectedTypeInfo.getId();

			// A null or literal "null" name or id becomes "", so the result model never carries
			// the string "null".
			if (product_name == null || "null".equals(product_name)) {
				product_name = "";
			}
			if (id == null || "null".equals(id)) {
				id = "";
			}

			if (start_date == null || "null".equals(start_date)
					|| "".equals(start_date) || "请选择起始日期".equals(start_date)) {
				Toast.makeText(HMAddReimburseFileOtherDetail.this, "起始日期不能为空!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (end_date == null || "null".equals(end_date)
					|| "".equals(end_date) || "请选择结束日期".equals(end_date)) {
				Toast.makeText(HMAddReimburseFileOtherDetail.this, "结束日期不能为空!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// getDays is called with end first; with start 2 and end 1 of the same month the
			// result is below zero and submit is refused, while equal dates pass.
			if (HMPublicMethod.getDays(end_date, start_date) < 0) {
				Toast.makeText(HMAddReimburseFileOtherDetail.this,
						"结束日期不能小于起始日期!", Toast.LENGTH_SHORT).show();
				return;
			}

			if (price == null || "null".equals(price) || "".equals(price)) {
				Toast.makeText(HMAddReimburseFileOtherDetail.this, "金额不能为空!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Only the exact strings "0", "0.0" and "0.00" are rejected here; "0.5" passes and
			// "12." is caught by the trailing-dot check below.
			if ("0".equals(price) || "0.0".equals(price) || "0.00".equals(price)) {
				Toast.makeText(HMAddReimburseFileOtherDetail.this, "输入金额要大于0元!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (price.endsWith(".")) {
				Toast.makeText(HMAddReimburseFileOtherDetail.this, "输入金额格式不正确",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (remark == null || "null".equals(remark) || "".equals(remark)) {
				Toast.makeText(HMAddReimburseFileOtherDetail.this, "摘要不能为空!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			

			// Both branches reuse this activity's own Intent, store the model under "addInfo" and
			// set result code 15; only the model class and fields differ, such as the three amount
			// setters here against expected_amount alone below.
			if ("n".equals(flagStatus)) {
				HMReimburseListDetailInfo sinfo = new HMReimburseListDetailInfo();
				sinfo.setProduct_name(product_name);
				sinfo.setId(id);
				sinfo.setStart_date(start_date);
				sinfo.setEnd_date(end_date);
				sinfo.setD_start_date(start_date);
				sinfo.setD_end_date(end_date);
				sinfo.setRemark(remark);
				sinfo.setIntrusion(remark);
				sinfo.setDescription(remark);
				sinfo.setEstimate_amount(price);
				sinfo.setActual_reimburse_amount(price);
				sinfo.setExpected_amount(price);
				sinfo.setTypeInfo(selectedTypeInfo);
				// Is_commun "Y", flagStatus "2" and is_used "0" are fixed values written into
				// every line added from this screen.
				sinfo.setIs_commun("Y");
				sinfo.setFlagStatus("2");
				sinfo.setIs_used("0");
				Intent intent;
				intent = getIntent();
				Bundle bd = new Bundle();
				bd.putSerializable("addInfo", sinfo);
				intent.putExtras(bd);
				setResult(15, intent);
			} else {

				HMReimburseDetailListInfo dinfo = new HMReimburseDetailListInfo();
				dinfo.setProduct_name(product_name);
				dinfo.setStart_date(start_date);
				dinfo.setEnd_date(end_date);
				dinfo.setD_start_date(start_date);
				dinfo.setD_end_date(end_date);
				// Departure and arrival cities are empty, since this screen collects no cities.
				dinfo.setSetout_city("");
				dinfo.setArrive_city("");
				dinfo.setRemark(remark);
				dinfo.setInstruction(remark);
				dinfo.setDescription(remark);
				dinfo.setExpected_amount(price);
				dinfo.setTypeInfo(selectedTypeInfo);
				dinfo.setIs_commun("Y");
				dinfo.setFlagStatus("2");
				dinfo.setIs_used("0");
				Intent intent;
				intent = getIntent();
				Bundle bd = new Bundle();
				bd.putSerializable("addInfo", dinfo);
				intent.putExtras(bd);
				setResult(15, intent);
			}
			// Runs after setResult, so the result is already attached when this activity and the
			// listed activities finish.
			finishAllActivity();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back goes through finishAllActivity, closing the listed activities too, and returns
		// false for every key; no result is set on this path.
		case KeyEvent.KEYCODE_BACK:
			finishAllActivity();
			break;
		}
		return false;
	}

	private void finishAllActivity() {
		// Calls finish on every non-null entry in the shared list, then on this activity; the list
		// itself is not emptied here.
		for (int i = 0; i < PublicWay.activityList.size(); i++) {
			if (null != PublicWay.activityList.get(i)) {
				PublicWay.activityList.get(i).finish();
			}
		}
		finish();
	}
}
