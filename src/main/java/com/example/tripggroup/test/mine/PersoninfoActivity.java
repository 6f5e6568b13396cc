/*
 * Shows the signed-in user's profile, read once in onCreate from the "keys" SharedPreferences, and
 * opens ChangePersonInfoAct to edit it. onCreate binds the stored values to the views and then
 * registers a static change callback on HMPublicMethod. When the editor reports new sex, phone and
 * email through that callback, both the text views and the fields are updated. The fields matter
 * because onClick builds the editor's Bundle from them. A later edit therefore starts from the
 * latest values rather than the stored ones.
 */
package com.example.tripggroup.test.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

public class PersoninfoActivity extends HMBaseActivity implements View.OnClickListener{
	private RelativeLayout titleLeft,sexLayout;
	private TextView name_data,per_sex_data,birth_data,phone_data,mail_data,changeText,member_level,quit;
	private EditText passport_no;
	private SharedPreferences sharedPre;

	/**
	 * Fields start as empty strings so that onClick always passes non-null strings into the
	 * Bundle, even for values never set.
	 */
	private String cname = "";
	private String sex = "";
	private String birthday = "";
	private String cellphone = "";
	private String email = "";
	private String strPassport_no = "";
	private LinearLayout idCard;
	/**
	 * Module codes from the launching intent; onClick checks it only when module switching is on.
	 */
	private List<String> mSwitchList;
	private LinearLayout ll_member;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personinfo);
		mSwitchList = (ArrayList<String>) getIntent().getSerializableExtra("mSwitchList");
		sharedPre = getSharedPreferences("keys", MODE_PRIVATE);
		cname = sharedPre.getString("cname", "");
		sex = sharedPre.getString("sex", "");
		strPassport_no = sharedPre.getString("passport_no", "");
		// Only the stored code "0" gives the male label; any other value, including a missing
		// entry read as "", gives the female label.
		if ("0".equals(sex)) {
			sex = "男";
		} else {
			sex = "女";
		}
		birthday = sharedPre.getString("birthday", "");
		cellphone = sharedPre.getString("cellphone", "");
		String strmember_level = sharedPre.getString("member_level", "");
		email = sharedPre.getString("email", "");
		name_data=(TextView) findViewById(R.id.name_data);
		per_sex_data=(TextView) findViewById(R.id.per_sex_data);
		birth_data=(TextView) findViewById(R.id.birth_data);
		phone_data=(TextView) findViewById(R.id.phone_data);
		passport_no=(EditText) findViewById(R.id.passport_no);
		mail_data=(TextView) findViewById(R.id.mail_data);
		changeText=(TextView) findViewById(R.id.changeText);
		member_level=(TextView) findViewById(R.id.member_level);
		quit = (TextView)findViewById(R.id.quit);
		name_data.setText(cname);
		per_sex_data.setText(sex);
		birth_data.setText(birthday);

		phone_data.setText(cellphone);
		passport_no.setText(strPassport_no);
		member_level.setText(strmember_level);
		mail_data.setText(email);
		titleLeft = (RelativeLayout) findViewById(R.id.titleLeft);
		sexLayout = (RelativeLayout)findViewById(R.id.sexLayout);
		titleLeft.setOnClickListener(this);
		quit.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		changeText.setOnClickListener(this);
		// Runs last, after every view is bound, because the callback writes straight into
		// per_sex_data, phone_data and mail_data.
		initData();
	}

	/**
	 * Replaces whatever callback HMPublicMethod held before, so this screen receives only the
	 * latest change result.
	 */
	private void initData() {
		// refresh the shown values after the info has been changed elsewhere
		HMPublicMethod.personChangeResult = new HMPublicMethod.PersonChangeResult() {

			@Override
			public void get(String sex, String cellphone, String email) {
				// The fields are updated as well as the views because onClick sends these fields,
				// not the view text, to the editor.
				PersoninfoActivity.this.sex = sex;
				PersoninfoActivity.this.cellphone = cellphone;
				PersoninfoActivity.this.email = email;
				per_sex_data.setText(sex);
				phone_data.setText(cellphone);
				mail_data.setText(email);
			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleLeft:
				finish();
			break;
		// Both branches send the same five extras; name comes from the view, while the other four
		// come from the fields kept current by the callback.
		case R.id.changeText:
			if (NewURL_RequestCode.isMoudleSwitch) {
				// With switching on, only module code "32" opens the editor; otherwise a notice
				// built from three HMCommon strings is shown.
				if (mSwitchList.contains("32")) {
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putString("sex", sex);
					mBundle.putString("name", name_data.getText().toString());
					mBundle.putString("birthday", birthday);
					mBundle.putString("cellphone", cellphone);
					mBundle.putString("email", email);
					intent.putExtras(mBundle);
					intent.setClass(this, ChangePersonInfoAct.class);
					startActivity(intent);
				} else {
					String message = HMCommon.MOUDLEPUBLICHEAD + HMCommon.MOUDLEPERSONINFO
							+ HMCommon.MOUDLEPUBLICFOOT;
					showOneButton(message);
				}
			} else {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putString("sex", sex);
				mBundle.putString("name", name_data.getText().toString());
				mBundle.putString("birthday", birthday);
				mBundle.putString("cellphone", cellphone);
				mBundle.putString("email", email);
				intent.putExtras(mBundle);
				intent.setClass(this, ChangePersonInfoAct.class);
				startActivity(intent);
			}
		
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
