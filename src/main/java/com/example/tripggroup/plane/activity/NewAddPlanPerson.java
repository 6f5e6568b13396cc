/*
 * Runs the screen for adding a new air passenger or editing a stored one. onCreate looks up the
 * views, wires the click handlers, then reads the intent extras: the mode ("Insert" or "Modify"),
 * the carrier, and in Modify mode the stored QueryPeopleModel that pre-fills the form. A carrier
 * code starts a GET for frequent-flyer airlines, which fills the list behind the airline popup.
 * Tapping save runs a validation chain, then httpCityflight, which uses changeInfo to build the
 * POST body and the flag string. When nothing has changed it skips the POST; on success it returns
 * an AddPeopleModel to the caller and finishes. The validity date comes back from an H5 date
 * picker through onActivityResult.
 */
package com.example.tripggroup.plane.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.model.AddPeopleModel;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.plane.view.AddTravelType;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.loading.CustomProgressDialog;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup.tools.sort.IDCard;
import com.example.tripggroup1.R;
import com.litesuits.orm.LiteOrm;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 新增/修改乘机人页面
 */
public class NewAddPlanPerson extends HMBaseActivity implements View.OnClickListener {

	private EditText person_name, person_cradnumber, travel_number;
	private TextView person_cardtype, plan_type, plan_name, title_text02, title_text, crad_usetime;
	private ImageView cardtype_intent, plantype_intent;
	private RelativeLayout rlback;
	/**
	 * Airline names from the last successful httpPlaneCode response. showPlanType's item listener
	 * reads this list by index. It stays null until a carrier code extra starts the request and
	 * the server answers with code "0".
	 */
	private List<String> list;
	/**
	 * Created on the first showPlanType call and reused after that.
	 */
	private AddTravelType addTravelType;
	private HMSpinnerMenu cardTypeMenu;
	private LinearLayout cradtime;
	/**
	 * Index in the order 0..4 used by the switches below. The Modify branch of initData sets it,
	 * and so does the card-type menu. It is passed to HMSpinnerMenu only when that menu is first
	 * built.
	 */
	private int selectCardNumber = 0;// 识别证件类型
	private QueryPeopleModel peopleModel = new QueryPeopleModel();// 传递过来的人信息
	/**
	 * Stays empty when the extra is absent. In that case initData takes the non-Modify branch and
	 * httpCityflight takes the update branch.
	 */
	private String addPeopleState = "";// 判断是添加还是修改
	/**
	 * Sent as air_code. initData replaces it with the carrierCode extra just before the only call
	 * to httpPlaneCode.
	 */
	private String planeCode = "MU";// 航司代码
	private CustomProgressDialog progressDialog;
	/**
	 * Last message from either request. The response callbacks show it in toasts.
	 */
	private String message;
	private String flag = ""; //保存相等的编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_add_plan_person);
		// initView must run first, because initClick and initData both use the view fields it
		// assigns.
		initView();
		initClick();
		initData();
	}

	private void initView() {
		person_name = (EditText) findViewById(R.id.person_name);
		person_cradnumber = (EditText) findViewById(R.id.person_cradnumber);
		travel_number = (EditText) findViewById(R.id.travel_number);
		person_cardtype = (TextView) findViewById(R.id.person_cardtype);
		plan_type = (TextView) findViewById(R.id.plan_type);
		plan_name = (TextView) findViewById(R.id.plan_name);
		crad_usetime = (TextView) findViewById(R.id.crad_usetime);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text02 = (TextView) findViewById(R.id.title_text02);
		cardtype_intent = (ImageView) findViewById(R.id.cardtype_intent);
		plantype_intent = (ImageView) findViewById(R.id.plantype_intent);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		cradtime = (LinearLayout) findViewById(R.id.cradtime);
	}

	private void initClick() {
		person_cardtype.setOnClickListener(this);
		cardtype_intent.setOnClickListener(this);
		plan_type.setOnClickListener(this);
		plantype_intent.setOnClickListener(this);
		title_text02.setOnClickListener(this);
		rlback.setOnClickListener(this);
		crad_usetime.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Extras are copied only when they are non-empty, so the field defaults stay in place
			// otherwise.
			if (intent.getStringExtra("addPeopleState") != null && !"".equals(intent.getStringExtra("addPeopleState"))) {
				addPeopleState = intent.getStringExtra("addPeopleState");
			}
			if (intent.getStringExtra("carrierCode") != null && !"".equals(intent.getStringExtra("carrierCode"))) {
				planeCode = intent.getStringExtra("carrierCode");
				// Called during onCreate. The response fills list asynchronously, so the airline
				// popup has nothing to show until it arrives.
				httpPlaneCode();
			}
			if (intent.getStringExtra("carrierName") != null && !"".equals(intent.getStringExtra("carrierName"))) {
				plan_name.setText(intent.getStringExtra("carrierName"));
			}
			// These title checks read the raw extra. Any other value leaves the title as the
			// layout sets it.
			if ("Insert".equals(intent.getStringExtra("addPeopleState"))) {
				title_text.setText("新增乘机人");
			}
			if ("Modify".equals(intent.getStringExtra("addPeopleState"))) {
				title_text.setText("修改乘机人");
			}
			// Limits document-number input to ASCII letters, digits, '<' and '>'.
			person_cradnumber
					.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ<>"));
		}

		if ("Modify".equals(addPeopleState)) {
			// Modify mode expects the intent to carry extras that include a "QueryPeopleModel"
			// serializable.
			peopleModel = (QueryPeopleModel) intent.getExtras().getSerializable("QueryPeopleModel");
			if (peopleModel != null) {
				person_name.setText("" + peopleModel.getPassengerName());
				person_cradnumber.setText("" + peopleModel.getDocumentNumber());
				plan_type.setText(peopleModel.getAirlineCompany());
				travel_number.setText(peopleModel.getTravel_Card());
				String documentType = peopleModel.getDocumentType();
				// A switch on a String requires documentType to be non-null. Types not listed here
				// leave selectCardNumber at 0. The validity row's visibility is not changed here;
				// only the card-type menu callback changes it.
				switch (documentType) {
				case "身份证":
					selectCardNumber = 0;
					break;
				case "护照":
					selectCardNumber = 1;
					break;
				case "军官证":
					selectCardNumber = 2;
					break;
				case "台胞证":
					selectCardNumber = 3;
					break;
				case "港澳通行证":
					selectCardNumber = 4;
					break;
				}
				person_cardtype.setText(documentType);
			}

		} else {
			// The Insert default matches selectCardNumber's initial value of 0.
			person_cardtype.setText("身份证");
		}
	}

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only ACTION_DOWN counts, so the dialog closes and the screen finishes once per
			// press, not again on key up.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 监听手机返回键
				hideProgressDialog();
				finish();
			}
			// Returning false leaves the key event unconsumed.
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rlback:
			NewAddPlanPerson.this.finish();
			break;
		case R.id.title_text02:
			// IDCardValidate runs for every document type, but its message is used only when the
			// type is 身份证. An empty message counts as a pass, and so does a ParseException, which
			// leaves the message empty.
			String idCardMessage = "";
			try {
				idCardMessage = IDCard.IDCardValidate(person_cradnumber.getText()
						.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The first failing check shows its toast and stops the chain; httpCityflight runs
			// only when every check passes. For example, an empty name together with an empty
			// number shows only "请填写姓名". For 身份证, any IDCardValidate message is shown before the
			// empty-number check is reached.
			if (person_name.getText().toString().length() == 0) {
				ToaskUtils.showToast("请填写姓名");
			} else if (StringUtil.hasSpecialExp(person_name.getText().toString())){
				ToaskUtils.showToast("姓名不能含有特殊字符");
			}else if (StringUtil.isValiDigital(person_name.getText().toString())){
				ToaskUtils.showToast("姓名不能含有数字");
			} else if (person_cardtype.getText().toString().length() == 0) {
				ToaskUtils.showToast("请选择证件类型");
			} else if ("身份证".equals(person_cardtype.getText().toString())
					&& !"".equals(idCardMessage)) {
				ToaskUtils.showToast(idCardMessage);
			} else if (person_cradnumber.getText().toString().length() == 0) {
				ToaskUtils.showToast("请填写证件号码");
			} else if (cradtime.getVisibility() == View.VISIBLE
					&& crad_usetime.getText().toString().length() == 0) {
				ToaskUtils.showToast("证件有效期不能为空");
			}else {
				httpCityflight();
			}
			break;
		case R.id.person_cardtype:
		case R.id.cardtype_intent:
			showCardType();
			break;
		case R.id.plan_type:
		case R.id.plantype_intent:
			showPlanType();
			break;
		case R.id.crad_usetime:
			if (getInternet()) {
				// Request code 105 is the one onActivityResult handles.
				new IntentH5ByAPICloud().intentPlanePerson(this, "3650",
						HMCommon.SelectedDateByH5, 105);
			} else {
				ToaskUtils.showToast("网络不给力，请稍后再试试吧");
			}
			break;

		default:
			break;
		}
	}

	// 获取可使用的常旅客航空
	private void httpPlaneCode() {
		// The GET is sent with cmd=get and the carrier code. On success the JSON has code "0" and
		// a result array of objects with a name and an id.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("cmd", "get");
		hashMap.put("air_code", planeCode);
		hashMap.put("_tag_", "");
		hashMap.put("_version_", "1.0");
		HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, hashMap,
				new HttpUtil.HttpBack() {

					@Override
					public void onSucceed(String response) {
						Log.e("TAG", "responseCode" + response);
						String responseCode;

						try {
							JSONObject object = new JSONObject(response);
							responseCode = object.getString("code");
							message = object.getString("message");
							Log.e("TAG", "--responseCode" + responseCode + "===="
									+ message);
							if (responseCode.equals("0")) {
								// 成功
								JSONArray array = object.getJSONArray("result");
								list = new ArrayList<String>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject planTypeJson = array
											.getJSONObject(i);
									String name = planTypeJson
											.getString("name");
									// The value is discarded, but an entry without an id still
									// throws. The catch then leaves list holding only the names
									// read so far, and the size handling below is skipped.
									planTypeJson.getString("id");
									list.add(name);
								}
								// One name is filled in directly. Two or more are left for the
								// user to pick in the popup. Zero names, a non-"0" code, or a
								// failed request each disable the airline field and hide its
								// arrow.
								if (list.size() == 1) {
									plan_type.setText("" + list.get(0));
								} else if (list.size() == 0) {
									plan_type.setClickable(false);
									plan_type.setEnabled(false);
									plan_type.setHint("");
									plantype_intent.setVisibility(View.GONE);
								}
								Log.i(LiteOrm.TAG, "list: " + list.toString()
										+ ";;;" + list.size());
							} else if (!responseCode.equals("0")) {
								plan_type.setClickable(false);
								plan_type.setEnabled(false);
								plan_type.setHint("");
								plantype_intent.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailed(String errorCode) {
						plan_type.setClickable(false);
						plan_type.setEnabled(false);
						plan_type.setHint("");
						plantype_intent.setVisibility(View.GONE);
					}
				});
	}

	private void httpCityflight() {
		// user_code falls back to "" when the "keys" preferences lack it.
		SharedPreferences pref = this.getSharedPreferences("keys", MODE_PRIVATE);
		String user_code = pref.getString("user_code", "");
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		if ("Insert".equals(addPeopleState)) {
			// 新增
			hashMap.put("_tag_", "AddPassenger");// 标示联系人

		} else {
			// 修改
			hashMap.put("id", peopleModel.getId());
			hashMap.put("_tag_", "UpdatePassenger");// 标示联系人
		}
		hashMap.put("_version_", "1.0");
		// flag is reset before every save, because changeInfo only appends to it.
		flag = "";
		changeInfo(hashMap,user_code);
		// Each of the three fields (name, document type, document number) that still matches the
		// stored passenger appends its digit, so "123" means nothing changed, unless the
		// frequent-flyer number or a shown validity date differs from the stored one. In Insert
		// mode the model is empty, so three blank fields also give "123" and the request is skipped.
		if (flag.equals("123")
				&& travel_number.getText().toString().equals(peopleModel.getTravel_Card() == null ? "" : peopleModel.getTravel_Card())
				&& (cradtime.getVisibility() != View.VISIBLE || crad_usetime.getText().toString().equals(peopleModel.getDocumentValidity()))) {
			ToaskUtils.showToast("当前无修改信息,无需保存！");
		}else {
			HttpUtil.sendPostRequestWithHeader(this, NewURL_RequestCode.PLANE_SERVER_COMMON, hashMap, new HttpUtil.HttpBack() {
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onSucceed(String response) {
					Log.e("返回添加乘机人数据","-->>"+response);
					try {
						JSONObject object = new JSONObject(response);
						String responseCode = object.optString("Code");
						// This response uses capitalized "Code" and "Message" keys. A missing
						// Message throws, and the catch shows the add or modify failure toast.
						message = object.getString("Message");
						String id = "";
						// Outer "200" is the transport-level success. For Insert the "Result"
						// string is parsed again as JSON and holds its own Code ("1200") and the
						// new passenger id. When the inner code is not "1200" the screen stays
						// open and nothing is returned.
						if ("200".equals(responseCode)) {
							if ("Insert".equals(addPeopleState)) {
								String result = object.optString("Result");
								JSONObject object2 = new JSONObject(result);
								String responseCode2 = object2.optString("Code");
								id = object2.optString("Result");
								if ("1200".equals(responseCode2)) {
									ToaskUtils.showToast("添加成功");
								} else {
									ToaskUtils.showToast(message);
									return;
								}
							}else {
								ToaskUtils.showToast(message);
							}
							
							// The returned model is built from the current form fields plus the
							// id; the validity date is not part of it.
							AddPeopleModel addPeopleModel = new AddPeopleModel();
							addPeopleModel.setPersonName(person_name.getText().toString());
							addPeopleModel.setPersonCardType(person_cardtype.getText().toString());
							addPeopleModel.setPersonCardNumber(person_cradnumber.getText().toString());
							addPeopleModel.setTravelNumber(travel_number.getText().toString());
							addPeopleModel.setTravelType(plan_type.getText().toString());
							if ("Insert".equals(addPeopleState)) {
								addPeopleModel.setId(id);
							}else {
								addPeopleModel.setId(peopleModel.getId());
							}
							
							Bundle bundle = new Bundle();
							bundle.putSerializable("AddPeopleModel", addPeopleModel);
							Intent intent = new Intent(NewAddPlanPerson.this,
									NewBookingActivity.class);
							intent.putExtras(bundle);
							// setResult delivers code 21 to whichever activity started this one
							// for a result, whatever class the intent names.
							NewAddPlanPerson.this.setResult(21, intent);
							
							
							NewAddPlanPerson.this.finish();
						} else {
							ToaskUtils.showToast(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if ("Insert".equals(addPeopleState)) {
							ToaskUtils.showToast("添加失败");
						}else {
							ToaskUtils.showToast("修改失败");
						}
					}
					
				}
				
				@Override
				public void onFailed(String errorCode) {
					hideProgressDialog();
				}
			});
		}
	}

	/**
	 * Fills the request with the form values and, as a side effect, builds flag by comparing each
	 * field to peopleModel. Only name, document type and number are compared here; the caller
	 * compares the validity date and frequent-flyer number.
	 */
	private void changeInfo(HashMap<String, Object> hashMap,String user_code) {
		hashMap.put("user_code", user_code);
		hashMap.put("PassengerName", person_name.getText().toString());
		hashMap.put("DocumentType", person_cardtype.getText().toString());
		hashMap.put("DocumentNumber", person_cradnumber.getText().toString());
		// Every passenger is sent as 成人.
		hashMap.put("PassengerType", "成人");
		// For these four types the validity date is added to the request. The flag comparisons are
		// the same in both branches. A stored null counts as a match only when the form field is
		// empty. For example, in Modify mode with only the number edited, flag ends as "12".
		if ("护照".equals(person_cardtype.getText().toString()) || "港澳通行证".equals(person_cardtype.getText().toString()) || 
				"军官证".equals(person_cardtype.getText().toString()) || "台胞证".equals(person_cardtype.getText().toString())) {
			// 判断证件类型类型
			hashMap.put("DocumentValidity", crad_usetime.getText().toString());
			if (peopleModel.getPassengerName() != null) {
				if (peopleModel.getPassengerName().equals(person_name.getText().toString())) {
					flag += "1";
				}
			}else {
				if (person_name.getText().toString().equals("")) {
					flag += "1";
				}
			}
			
			hashMap.put("PassengerType", "成人");
			if (peopleModel.getDocumentType() != null) {
				if (peopleModel.getDocumentType().equals(person_cardtype.getText().toString())) {
					flag += "2";
				}
			}else {
				if (person_cardtype.getText().toString().equals("")) {
					flag += "2";
				}
			}
			if (peopleModel.getDocumentNumber() != null) {
				if (peopleModel.getDocumentNumber().equals(person_cradnumber.getText().toString())) {
					flag += "3";
				}
			}else {
				if (person_cradnumber.getText().toString().equals("")) {
					flag += "3";
				}
			}
		} else {
			// 非护照证件类型
			if (peopleModel.getPassengerName() != null) {
				if (peopleModel.getPassengerName().equals(person_name.getText().toString())) {
					flag += "1";
				}
			}else {
				if (person_name.getText().toString().equals("")) {
					flag += "1";
				}
			}
			if (peopleModel.getDocumentType() != null) {
				if (peopleModel.getDocumentType().equals(person_cardtype.getText().toString())) {
					flag += "2";
				}
			}else {
				if (person_cardtype.getText().toString().equals("")) {
					flag += "2";
				}
			}
			if (peopleModel.getDocumentNumber() != null) {
				if (peopleModel.getDocumentNumber().equals(person_cradnumber.getText().toString())) {
					flag += "3";
				}
			}else {
				if (person_cradnumber.getText().toString().equals("")) {
					flag += "3";
				}
			}
		}
	}

	private void showPlanType() {
		AddTravelType.MyListViewItemListener clickListener = new AddTravelType.MyListViewItemListener() {

			@Override
			public void getPosition(int position) {
				// position indexes list directly.
				plan_type.setText(list.get(position));
				addTravelType.dismiss();
			}

		};
		// The popup is built on the first tap; on each tap the window is dimmed to 0.4 alpha and
		// the popup is shown along with the toast.
		if (addTravelType == null) {
			addTravelType = new AddTravelType(this, list, clickListener);
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
		addTravelType.setBackgroundDrawable(new BitmapDrawable());
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// On dismiss the window alpha goes back to 1, but FLAG_DIM_BEHIND stays set.
		addTravelType.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);

			}
		});
		// The popup is anchored bottom-centre over the R.id.main root.
		addTravelType.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		ToaskUtils.showToast("没有您的常旅航班信息");
	}

  private void showCardType(){
		// The menu is shown on every tap, since showAtLocation below runs on both paths. The dim
		// and restore listener are set up only from the second tap.
		if(cardTypeMenu == null){
			cardTypeMenu = new HMSpinnerMenu(this, HMCommon.userCardType, selectCardNumber,
					HMCommon.userModels, new HMSpinnerMenu.ICallBack() {
				@Override
				public void onClick(View v, String resultStr) {
					// View ids 0..4 map straight to selectCardNumber; any other id leaves it
					// unchanged.
					switch (v.getId()) {
						case 0:
							selectCardNumber = 0;
							break;
						case 1:
							selectCardNumber = 1;
							break;
						case 2:
							selectCardNumber = 2;
							break;
						case 3:
							selectCardNumber = 3;
							break;
						case 4:
							selectCardNumber = 4;
							break;
						default:
							break;
					}
					person_cardtype.setText(resultStr);
					// Only 护照 sets a special hint. The other three types show the validity row but
					// keep the current hint, so picking 护照 and then 台胞证 leaves "护照首字母大写". Any
					// other type resets the hint and hides the row.
					if (resultStr.equals("护照")) {
						person_cradnumber.setHint("护照首字母大写");
						cradtime.setVisibility(View.VISIBLE);
					} else if (resultStr.equals("港澳通行证")){
						cradtime.setVisibility(View.VISIBLE);
					}else if (resultStr.equals("军官证")){
						cradtime.setVisibility(View.VISIBLE);
					}else if (resultStr.equals("台胞证")){
						cradtime.setVisibility(View.VISIBLE);
					}else {
						person_cradnumber.setHint("与乘客证件号码一致");
						cradtime.setVisibility(View.GONE);
					}
				}

				@Override
				public void onClick(View v) {
				}
			});
		}else {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.4f;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getWindow().setAttributes(lp);
			cardTypeMenu.setBackgroundDrawable(new BitmapDrawable());
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			cardTypeMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					getWindow().setAttributes(lp);
				}
			});
		}
		cardTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 105:
			// The date field changes only for result code 101 with data holding a non-null
			// "selectDate" string; every other result is ignored.
			if (resultCode == 101) {
				if (data != null) {
					Bundle extras = data.getExtras();
					String resultStr = extras.getString("selectDate");
					if (resultStr != null) {
						crad_usetime.setText(resultStr);
					}
				}
			}
			break;
		}
	}
}
