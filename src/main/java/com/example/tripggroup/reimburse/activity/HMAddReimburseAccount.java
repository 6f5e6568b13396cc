/*
 * Collects a reimbursement payee's name, account number and full bank name, prefilled from values
 * saved through HMSPUtils. On submit, the fields are checked in order and the first failure is
 * shown as a toast. When all checks pass, the three values are saved back and passed as an
 * HMReimburseAccountInfo to HMAddReimburseFile, which is brought to the front if it is already
 * running. onNewIntent reloads the saved values whenever the screen is reopened.
 */
package com.example.tripggroup.reimburse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMToastTool;
import com.example.tripggroup.reimburse.model.HMReimburseAccountInfo;
import com.example.tripggroup.reimburse.photo.util.PublicWay;
import com.example.tripggroup1.R;

/*********************
 * 	添加报销详情
 *
 */
public class HMAddReimburseAccount extends HMBaseActivity {

	/**
	 * names and layout are matched by index: the label at position i goes into the included layout
	 * whose id is layout[i].
	 */
	private String[] names = { "收款人姓名", "收款账号", "开户行全称" };
	private int[] layout = { R.id.layout01, R.id.layout02, R.id.layout03 };
	private EditText et_name, et_account, et_fullName;
	private char[] numberChars = {'1','2','3','4','5','6','7','8','9','0'};
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Sets the enter and exit animations for the transition that reopened this screen.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		initData();
	}

	private void initData() {
		String name = (String) HMSPUtils.get(this, HMCommon.str_name, "");
		String account = (String) HMSPUtils.get(this, HMCommon.str_account, "");
		String fullName = (String) HMSPUtils.get(this, HMCommon.str_fullName,
				"");
		// The null checks let this run before onCreate's loop has bound the fields; any field
		// still null is skipped.
		if (et_name != null) {
			et_name.setText(name);
		}
		if (et_account != null) {
			et_account.setText(account);
		}
		if (et_fullName != null) {
			et_fullName.setText(fullName);
		}
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_addreimburse_account);
		setHeadTitle("账号信息");
		PublicWay.activityList2.add(this);

		RelativeLayout rlback = (RelativeLayout) findViewById(R.id.rlback);
		rlback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Button submit_apply = (Button) findViewById(R.id.submit_apply);
		submit_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = et_name.getText().toString();
				String account = et_account.getText().toString();
				String fullName = et_fullName.getText().toString();
				// The checks run in this order and stop at the first failure, so each tap shows at
				// most one toast.
				if (name == null || "".equals(name)) {
					HMToastTool.showMessage(HMAddReimburseAccount.this,
							"收款人姓名不能为空!");
					return;
				}
				if (account == null || "".equals(account)) {
					HMToastTool.showMessage(HMAddReimburseAccount.this,
							"收款账号不能为空!");
					return;
				}
				// Accepts 14 to 19 characters: 13 digits fail and 16 pass, while the field's
				// LengthFilter(19) already blocks input longer than 19.
				if (!(account.length()>13 && account.length() < 20)) {
					HMToastTool.showMessage(HMAddReimburseAccount.this,
							"你输入的收款账号位数不正确");
					return;
				}
				if (fullName == null || "".equals(fullName)) {
					HMToastTool.showMessage(HMAddReimburseAccount.this,
							"开户行全称不能为空!");
					return;
				}

				// The bank name must also pass HMPublicMethod.verifyNickname before anything is
				// saved.
				if(!HMPublicMethod.verifyNickname(fullName))
				{
					HMToastTool.showMessage(HMAddReimburseAccount.this,
							"开户行全称只能输入中文!");
					return;
				}

				HMReimburseAccountInfo info = new HMReimburseAccountInfo();
				info.setEt_name(name);
				info.setEt_account(account);
				info.setEt_fullName(fullName);
				// initData reads these saved values, so the next visit starts prefilled with this
				// input.
				HMSPUtils.put(HMAddReimburseAccount.this, HMCommon.str_name,
						name);
				HMSPUtils.put(HMAddReimburseAccount.this, HMCommon.str_account,
						account);
				HMSPUtils.put(HMAddReimburseAccount.this,
						HMCommon.str_fullName, fullName);
				Intent intent = new Intent(HMAddReimburseAccount.this,
						HMAddReimburseFile.class);
				// REORDER_TO_FRONT reuses a running HMAddReimburseFile instead of stacking a new
				// one; position "2" and info travel in the extras.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Bundle bundle = new Bundle();
				bundle.putString("position", "2");
				bundle.putSerializable("info", info);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Each included layout holds a tv_name label and a tv_content field; index 0 is the name,
		// 1 the account and 2 the bank name.
		for (int i = 0; i < 3; i++) {
			LinearLayout included = (LinearLayout) findViewById(layout[i]);
			TextView tv_name = (TextView) getViewById(included, R.id.tv_name);
			tv_name.setText(names[i]);
			EditText common_edit = (EditText) getViewById(included,
					R.id.tv_content);
			if (i == 0) {
				et_name = common_edit;
				et_name.setHint("请输入姓名");
			} else if (i == 1) {
				et_account = common_edit;
				et_account.setHint("请输入收款账号");

				// A number-only keyboard and a 19-character cap keep the account input within the
				// length rule checked on submit.
				et_account.setInputType(InputType.TYPE_CLASS_NUMBER);
				et_account.setCursorVisible(true);
				et_account.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19)});

			} else if (i == 2) {
				et_fullName = common_edit;
				et_fullName.setHint("请输入开户行全称");
			}
		}
		// Runs after the loop so that the fields exist when they are prefilled.
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

}
