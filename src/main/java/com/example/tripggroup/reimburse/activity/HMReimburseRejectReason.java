/*
 * Lets an approver pick a rejection reason from radio buttons, or type one when the choice is
 * "其他", and posts the rejection of one reimbursement to the common server endpoint. reason holds
 * the checked radio text and paramss the value sent; postData swaps in the typed text only for
 * that free-form choice. On a code "1" reply it opens NewHMReimburseMain with key "0" and duriton
 * "0"; any other reply, a parse error or a network failure only shows a toast.
 */
package com.example.tripggroup.reimburse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reimburse.model.HMReimburseListDetailInfo;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.HashMap;

import org.json.JSONObject;

/***
 * 报销驳回原因
 *
 */
public class HMReimburseRejectReason extends HMBaseActivity {
	private String reason = "", paramss = "";
	private RelativeLayout rlback, rl_edit;
	private Button sending, confirm;
	private EditText et_reason;
	private HMReimburseListDetailInfo rejectInfo = new HMReimburseListDetailInfo();
	private String reimburse_id = "", apply_user_id = "";
	private RadioGroup radioGroup;
	private RadioButton checkRadioButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_reject_reson);

		setHeadTitle("请选择驳回原因");
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		rl_edit=(RelativeLayout) findViewById(R.id.rl_edit);
		sending = (Button) findViewById(R.id.sending);
		confirm = (Button) findViewById(R.id.confirm);
		et_reason = (EditText) findViewById(R.id.et_reason);
		
		// 去掉输入内容中的空格
		et_reason.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int arg2, int arg3) {
				// Removes every space by splitting on it and joining the parts, so "ab c" becomes
				// "abc"; setText fires this listener again, but the new text holds no space, so it
				// stops there.
				if (s.toString().contains(" ")) {
					String[] str = s.toString().split(" ");
					String str1 = "";
					for (int i = 0; i < str.length; i++) {
						str1 += str[i];
					}
					et_reason.setText(str1);
					et_reason.setSelection(start);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		Bundle bundle = getIntent().getExtras();
		// Read under the key spelled "erimburse_id", the same key postData sends to the server.
		reimburse_id = bundle.getString("erimburse_id", "");
		apply_user_id = bundle.getString("apply_user_id", "");
		rejectInfo = (HMReimburseListDetailInfo) bundle
				.getSerializable("detaiInfo");

		rlback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Both buttons submit the same way.
		sending.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postData();
			}
		});
		
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postData();
			}
		});
		

		// 初始化RadioGroup
		radioGroup=(RadioGroup) findViewById(R.id.radioGroup);
		
		//初始化第一个RadioButton
		radioGroup.check(R.id.radio0);
		//获取当前选中的RadioButton的id
        checkRadioButton=(RadioButton)radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        reason=checkRadioButton.getText().toString();
        paramss=reason;
		//监听RadioGroup的改变
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				checkRadioButton=(RadioButton)radioGroup.findViewById(checkedId);
				reason=checkRadioButton.getText().toString();
				paramss = reason;
				// Only "其他" shows the free-text row; picking another reason hides it, and postData
				// then ignores whatever was typed.
				if(reason.equals("其他")){
					rl_edit.setVisibility(View.VISIBLE);
				}else {
					rl_edit.setVisibility(View.GONE);
				}
			}
		});
	}
	

	/**
	 * 提交数据
	 */
	private void postData() {
		// For "其他" the typed text replaces paramss, and empty input stops with a toast before any
		// request is sent.
		if(reason.equals("其他")){
			paramss=et_reason.getText().toString();
			if(paramss==null||"".equals(paramss)){
				Toast.makeText(HMReimburseRejectReason.this, "驳回原因不能为空!",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		String tag = "ReimburseApproval";
		String version = "1.0";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("erimburse_id", reimburse_id);
		params.put("apply_user_id", apply_user_id);
		params.put("approved_status", "n");
		params.put("refuse_reson", paramss);
		params.put("_tag_", tag);
		params.put("_version_", version);	
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		// The progress dialog shown here is hidden in the success and failure callbacks.
		ProgressHelper.show(this);
		HttpUtil.sendPostRequestWithHeaderParseOut(this, url, params, new HttpUtil.HttpBack() {
			@Override
			public void onSucceed(String result) {
				try {
					JSONObject ja_param = new JSONObject(result);
					String code = ja_param.optString("code");
					// Only code "1" counts as success; CLEAR_TOP clears activities above an
					// existing NewHMReimburseMain in the task rather than stacking a new one.
					if (code.equals("1")) {
						Toast.makeText(HMReimburseRejectReason.this, HMCommon.SUCCESS,
								Toast.LENGTH_SHORT).show();
						Intent addIntent = new Intent(
								HMReimburseRejectReason.this, NewHMReimburseMain.class);
						addIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Bundle bundle = new Bundle();
						bundle.putString("duriton", "0");
						bundle.putString("key","0");
						bundle.putString("flag", HMReimburseRejectReason.class.getName());
						addIntent.putExtras(bundle);
						startActivity(addIntent);
					} else {
						Toast.makeText(HMReimburseRejectReason.this, HMCommon.FAILED,
								Toast.LENGTH_SHORT).show();
					}
					ProgressHelper.hide();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(HMReimburseRejectReason.this, HMCommon.FAILED,
							Toast.LENGTH_SHORT).show();
					ProgressHelper.hide();
				} finally {
					// finally hides the dialog whatever happened, so the earlier hide calls run a
					// second time here.
					ProgressHelper.hide();
				}
			}

			@Override
			public void onFailed(String error) {
				// Any request failure is reported with the timeout message.
				Toast.makeText(HMReimburseRejectReason.this, HMCommon.TIMEOUT,
						Toast.LENGTH_SHORT).show();
				ProgressHelper.hide();
			}

			@Override
			public void onStart() {
			}
		});
	}

}
