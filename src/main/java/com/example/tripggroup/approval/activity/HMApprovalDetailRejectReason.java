/*
 * Lets the approver pick a rejection reason for an application and posts the rejection to the
 * approval server. In onCreate a radio group sets the reason. Choosing "其他" shows a free-text box,
 * which drops spaces as they are typed. Either button calls postData, which sends the travel id,
 * the stored user id, status "n" and the reason. On a "1" reply it opens the result screen with
 * status "2" and closes itself. Other replies, parse errors and network failures show a toast
 * instead.
 */
package com.example.tripggroup.approval.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 驳回理由
 */
public class HMApprovalDetailRejectReason extends HMBaseActivity {

	private RelativeLayout rlback, rl_edit;
	private EditText et_reason;
	private Button sending, confirm;
	private RadioGroup radioGroup;
	private RadioButton checkRadioButton;
	/**
	 * reason holds the text of the checked radio button; paramss is the value actually sent, equal
	 * to reason except for "其他", where postData replaces it with the typed text.
	 */
	private String reason = "", paramss = "";
	private ProgressDialog progressDialog;
	private HMApprovalListInfo info = new HMApprovalListInfo();
	private HMApprovalRejectInfo rejectInfo = new HMApprovalRejectInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_reject_reson);
		setHeadTitle("请选择驳回原因");
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
		sending = (Button) findViewById(R.id.sending);
		confirm = (Button) findViewById(R.id.confirm);
		et_reason = (EditText) findViewById(R.id.et_reason);
		// 输入时去掉空格
		et_reason.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s,int start, int before, int count) {
				// Rebuilding the text without spaces calls setText, which fires this listener
				// again; the second pass finds no space and stops. Typing a space into "ab" at
				// start 1 leaves "ab" with the caret back at 1.
				if(s.toString().contains(" ")){
					String[] str = s.toString().split(" ");
					String str1 ="";
					for(int i=0;i<str.length;i++){
						str1+=str[i];
					}
					et_reason.setText(str1);
					et_reason.setSelection(start);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		Bundle bundle = getIntent().getExtras() ;
		info = (HMApprovalListInfo) bundle.getSerializable("info");
		rejectInfo = (HMApprovalRejectInfo) bundle.getSerializable("rejectInfo");
		
		rlback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		sending.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				postData();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				postData();
			}
		});
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		// Checking radio0 up front gives reason a value before the user touches the group, so
		// postData can be called straight away with the first option.
		radioGroup.check(R.id.radio0);  
		checkRadioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
		reason = checkRadioButton.getText().toString();
		paramss = reason;
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				checkRadioButton = (RadioButton) radioGroup.findViewById(checkedId);
				reason = checkRadioButton.getText().toString();
				paramss = reason;
				// Only the "其他" option shows the free-text box; every other choice hides it again.
				if(reason.equals("其他")){
					rl_edit.setVisibility(View.VISIBLE);
				}else{
					rl_edit.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/*
	 * 发送数据至后台
	 */
	private void postData(){
		// Only the "其他" path reads and checks the edit box; an empty entry stops the request with
		// a toast before anything is sent.
		if(reason.equals("其他")){
			paramss = et_reason.getText().toString();
			if(paramss==null||"null".equals(paramss)||"".equals(paramss)){
				Toast.makeText(this, "驳回原因不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		SharedPreferences preferences = getSharedPreferences("keys", MODE_PRIVATE);
		// Falls back to "0" when no "Id" has been saved under the "keys" preferences.
		String uid = preferences.getString("Id", "0");
		Map<String, String> paramsMap = new HashMap<String, String>();
		String travelId = info.getTravel_id().toString();
		// A missing travel id, or one that reads "null", is sent as an empty string.
		if(null == travelId||"null".equals(travelId)||"".equals(travelId)){
			travelId = "";
		}
		paramsMap.put("travel_id", travelId);
		paramsMap.put("apply_user_id", uid);
		paramsMap.put("approved_status", "n");
		paramsMap.put("refuse_reson", paramss);
		String url = MessageFormat.format("{0}/index.php/commonApi/commonApi/travelApply", NewURL_RequestCode.APPROVAL_REIMBURSEMENT);
		Log.e("驳回申请单URL", url+"?"+paramsMap);
		// 进度等待框
		ProgressHelper.show(this);

		// The progress dialog shown above is hidden in the finally block of onSucceed and again in
		// onFailed, so it closes on every outcome.
		HttpUtil.sendPostRequest(this, url, paramsMap, new HttpUtil.HttpBack() {

			@Override
			public void onSucceed(String result) {
				try {
					// The JSONObject constructor throws on a body that is not JSON, which lands in
					// the catch and shows HMCommon.FAILED. optString returns "" for a missing key,
					// so a reply without "code" shows msg instead.
					JSONObject jsonObject = new JSONObject(result);
					String flag = jsonObject.optString("code");
					String msg = jsonObject.optString("msg");
					if (flag.equals("1")) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", info);
						// The key "rejectInfomain" and status "2" match what
						// HMApprovalDetailResultMain reads, and "2" selects its rejected branch.
						bundle.putSerializable("rejectInfomain", rejectInfo);
						bundle.putString("status", "2");
						Intent intent = new Intent(HMApprovalDetailRejectReason.this,HMApprovalDetailResultMain.class);
						intent.putExtras(bundle);
						startActivity(intent);
						HMApprovalDetailRejectReason.this.finish();
					} else {
						Toast.makeText(HMApprovalDetailRejectReason.this, msg, Toast.LENGTH_SHORT).show();
					}	
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(HMApprovalDetailRejectReason.this, HMCommon.FAILED,Toast.LENGTH_SHORT).show();
				}finally{
					// 关闭等待框
					ProgressHelper.hide();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailed(String result) {
				Toast.makeText(HMApprovalDetailRejectReason.this, HMCommon.TIMEOUT, Toast.LENGTH_SHORT).show();
				// 关闭等待框
				ProgressHelper.hide();
			}
		});
	}
}
