/*
 * Lets the user pick a transport type and its expected cost, tick extra services, and returns the
 * combined choice to the calling screen. onCreate reads the option lists and the earlier selection
 * (rejectInfo) from the intent and maps earlier ticked services onto the entries of
 * happenSubArray. It then wires the radio list, the spinner, the checkboxes and the cost watcher,
 * which all share radionHappenInfo, states and selectedButtons. The send button checks these
 * entries, adds up the costs, joins the names with hyphens and hands rejectInfo back with result
 * code 101.
 */
package com.example.tripggroup.approval.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.adapter.HMAppMainGroupCheckAdapter;
import com.example.tripggroup.approval.adapter.HMAppMainRejectHannpenRadionButtonAdapter;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.approval.model.HMApprovalDetailInfo;
import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class HMApprovalHappenMain extends HMBaseActivity implements
		View.OnClickListener {
	
	private RelativeLayout back;
	private EditText input_cost;
	private Button sendings;
	private MyListView listview_main, listview_sub;
	ArrayList<HMApprovalHappenInfo> happenArray;
	ArrayList<HMApprovalHappenInfo> happenSubArray;
	HMSpinnerMenu happenTypeMenu;
	private HMApprovalHappenInfo selectedHappenInfo;
	HMApprovalDetailInfo rejectInfo;
	/**
	 * Transport entry chosen on this screen, either from the radio list or from the spinner. While
	 * it is null, the send button and the cost watcher use rejectInfo.getRadionHappenInfo()
	 * instead.
	 */
	private HMApprovalHappenInfo radionHappenInfo;
	private TextView vehicle_name;
	private RelativeLayout vehicle_layout;
	HMAppMainRejectHannpenRadionButtonAdapter radionAdapter;
	HMAppMainGroupCheckAdapter checkAdapter;
	/**
	 * Extra-service entries currently ticked. It is seeded in onCreate from the earlier selection,
	 * kept in step by the checkbox callback, and shared with checkAdapter.
	 */
	ArrayList<HMApprovalHappenInfo> selectedButtons = new ArrayList<HMApprovalHappenInfo>();
	private RelativeLayout rl_sub;
	/**
	 * Radio checked state keyed by row position as a string. The radio callback clears every key
	 * before setting the clicked one, so at most one entry is true.
	 */
	HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	private String position;
	/**
	 * Transport entry passed in the intent; its name and cost prefill the screen, and its selected
	 * index seeds the spinner.
	 */
	HMApprovalHappenInfo happenInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_happen);
		input_cost = (EditText) findViewById(R.id.input_cost);
		sendings = (Button) findViewById(R.id.sendings);
		vehicle_name = (TextView) findViewById(R.id.vehicle_name);
		vehicle_layout = (RelativeLayout) findViewById(R.id.vehicle_layout);
		happenArray = (ArrayList<HMApprovalHappenInfo>) getIntent()
				.getSerializableExtra("happenArray");
		happenSubArray = (ArrayList<HMApprovalHappenInfo>) getIntent()
				.getSerializableExtra("happenSubArray");
		happenInfo = (HMApprovalHappenInfo) getIntent().getSerializableExtra(
				"happenInfo");
		if (happenInfo != null && happenInfo.getProduct_name() != null) {
			vehicle_name.setText(happenInfo.getProduct_name().toString());
			String text = happenInfo.getText().toString();
			// A cost of "00" or "000" is shown as "0"; any other text is copied as it is.
			if("00".equals(text)||"000".equals(text)){
				text = "0";
			}
			input_cost.setText(text);
		}
		rejectInfo = (HMApprovalDetailInfo) getIntent().getSerializableExtra(
				"rejectInfo");
		position = getIntent().getStringExtra("position");
		back = (RelativeLayout) findViewById(R.id.rlback);
		listview_main = (MyListView) findViewById(R.id.listview_main);
		listview_sub = (MyListView) findViewById(R.id.listview_sub);
		rl_sub = (RelativeLayout) findViewById(R.id.rl_sub);
		rl_sub.setVisibility(View.VISIBLE);
		setHeadTitle("费用申请");

		vehicle_name.setOnClickListener(this);
		vehicle_layout.setOnClickListener(this);
		initEditView();

		// Earlier selections are matched by id against happenSubArray. The first matching entry
		// takes the earlier text and name and is added to selectedButtons, so the list holds the
		// same objects the check adapter shows. An earlier selection with no match is dropped.
		ArrayList<HMApprovalHappenInfo> selectedButtons2 = rejectInfo
				.getSelectedButtons();
		if (selectedButtons2 != null && selectedButtons2.size() > 0) {
			rl_sub.setVisibility(View.VISIBLE);
			// 将已选的其他服务对应到列表中的条目上
			for (int i = 0; i < selectedButtons2.size(); i++) {
				HMApprovalHappenInfo happenInfo2 = selectedButtons2.get(i);
				for(int j = 0;j<happenSubArray.size();j++){
					HMApprovalHappenInfo happenInfo = happenSubArray.get(j);
					if(happenInfo.getId().equals(happenInfo2.getId())){
						happenInfo.setText(happenInfo2.getText());
						happenInfo.setProduct_name(happenInfo2.getProduct_name());
						happenInfo.setId(happenInfo2.getId());
						selectedButtons.add(happenInfo);
						break;
					}
				}
				
			}
		}

		sendings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				double totalPrice = 0.00;
				// With nothing picked on this screen, the earlier transport choice is used. A
				// missing choice or an empty cost shows a toast and returns without finishing,
				// leaving radionHappenInfo null.
				if (radionHappenInfo == null) {
					radionHappenInfo = rejectInfo.getRadionHappenInfo();
					if(radionHappenInfo==null){
						Toast.makeText(HMApprovalHappenMain.this, "请选择搭乘交通工具!",
								Toast.LENGTH_SHORT).show();
						radionHappenInfo = null;
						return;
					}
					String text = radionHappenInfo.getText();
					if (text == null||"".equals(text)) {
						Toast.makeText(HMApprovalHappenMain.this, "请将交通工具中预计费用填写完整!",
								Toast.LENGTH_SHORT).show();
						radionHappenInfo = null;
						return;
					}
					if("0".equals(text)){
					}
					radionHappenInfo.setIsFirst(false);
				}else{
					String text = radionHappenInfo.getText();
					if (text == null||"".equals(text)) {
						Toast.makeText(HMApprovalHappenMain.this, "请将交通工具中预计费用填写完整!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if("0".equals(text)){
					}
					radionHappenInfo.setIsFirst(false);
				}
				// The total starts at the transport cost, and each ticked service's cost is added
				// below. For example, 12.5 plus a 30 service gives 42.5.
				totalPrice = Double.parseDouble(radionHappenInfo.getText());
				// A service whose text is null aborts with a toast before anything is returned.
				// Each service's check flag is cleared as it is summed.
				if (selectedButtons != null && selectedButtons.size() > 0) {// 累加已选其他服务的费用
					ArrayList<HMApprovalRejectInfo> array = new ArrayList<HMApprovalRejectInfo>();
					for (int i = 0; i < selectedButtons.size(); i++) {
						HMApprovalHappenInfo happenInfo = selectedButtons.get(i);
						String text = happenInfo.getText();
						if (text == null) {
							Toast.makeText(HMApprovalHappenMain.this, "请将其他差旅服务中费用填写完整!", Toast.LENGTH_SHORT).show();
							return;
						}
						if("0".equals(text)){
						}
						HMApprovalRejectInfo rejectInfo = new HMApprovalRejectInfo();
						rejectInfo.setOther_expected_amount(text);
						rejectInfo.setOther_product_id(happenInfo.getId());
						rejectInfo.setOther_product_name(happenInfo
								.getProduct_name());
						happenInfo.setSelectedCheck(false);
						array.add(rejectInfo);
						BigDecimal money = new BigDecimal(totalPrice);
						BigDecimal add = money.add(new BigDecimal(Double.parseDouble(text)));
						totalPrice = add.doubleValue();
					}
					// The local rejectInfo declared in the loop has gone out of scope, so this
					// sets the field.
					rejectInfo.setSelectedButtons(selectedButtons);
				} else {
					ArrayList<HMApprovalHappenInfo> selectedButtons3 = new ArrayList<HMApprovalHappenInfo>();
					rejectInfo.setSelectedButtons(selectedButtons3);
				}

				
				String product_name = radionHappenInfo.getProduct_name().trim().replaceAll(" ", "");//交通方式
				if(selectedButtons != null &&selectedButtons.size() > 0){
					for(int i = 0;i<selectedButtons.size();i++){
						HMApprovalHappenInfo happenInfo = selectedButtons.get(i);
						Log.e("params", product_name.trim());
						product_name = product_name.trim()+"-"+happenInfo.getProduct_name().toString().trim();
						Log.e("params1", product_name.trim());
					}
				}
				product_name = product_name.replaceAll(" ", "").replaceAll("\\s*", "");
				
				
				// Only totals up to 999999 are returned; a larger total shows a toast and the
				// screen stays open.
				if(totalPrice <= 999999){
					// The launching intent is reused as the result, so its original extras go back
					// together with the bundle under the key "bundel".
					Intent intent = getIntent();
					rejectInfo.setSelectedButtons(selectedButtons);
					rejectInfo.setRadionHappenInfo(radionHappenInfo);
					rejectInfo.setTotalPrice(String.valueOf(totalPrice));
					Bundle bundle = new Bundle();
					bundle.putSerializable("rejectInfo", rejectInfo);
					bundle.putString("position", position);
					bundle.putString("happenName", product_name);
					intent.putExtra("bundel", bundle);	
					setResult(101, intent);
					finish();
				}else{
					ToaskUtils.showToast("输入金额过大！");
				}
			}

		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// Each radio row's tag holds its position in happenArray. Unchecking a row clears its
		// state but leaves radionHappenInfo as it was.
		radionAdapter = new HMAppMainRejectHannpenRadionButtonAdapter(this, happenArray,
				states, rejectInfo.getRadionHappenInfo(),
				new HMAppMainRejectHannpenRadionButtonAdapter.ICallback() {

					@Override
					public void click(View v) {
						rl_sub.setVisibility(View.VISIBLE);
						RadioButton radioButton = (RadioButton) v;
						int position = (Integer) radioButton.getTag();
						HMApprovalHappenInfo happenInfo = happenArray.get(position);
						for (String key : states.keySet()) {
							states.put(key, false);

						}
						states.put(String.valueOf(position),
								radioButton.isChecked());
						if (radioButton.isChecked()) {
							radionHappenInfo = happenInfo;
						}
						
						radionAdapter.notifyDataSetChanged();
					}

				});
		listview_main.setAdapter(radionAdapter);

		// The checkbox tag is the row position. The adapter's static map records the checked
		// state, and the contains check keeps selectedButtons free of duplicates.
		checkAdapter = new HMAppMainGroupCheckAdapter(this, happenSubArray,selectedButtons,
				new HMAppMainGroupCheckAdapter.Callback() {

					@Override
					public void onClick(View v) {
						CheckBox CheckBox = (CheckBox) v;
						int position = (Integer) CheckBox.getTag();
						HMApprovalHappenInfo happenInfo = happenSubArray
								.get(position);
						HMAppMainGroupCheckAdapter.getIsSelected().put(position, CheckBox.isChecked());
						if (CheckBox.isChecked()) {
							happenInfo.setSelectedCheck(true);
							if (!selectedButtons.contains(happenInfo)) {
								selectedButtons.add(happenInfo);
							}
						} else {
							happenInfo.setSelectedCheck(false);
							selectedButtons.remove(happenInfo);
						}
					}
				});
		listview_sub.setAdapter(checkAdapter);

	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first; here, tapping either the vehicle name or its row opens the
		// spinner.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.vehicle_layout:
			showHappenSpinner();
			break;
		case R.id.vehicle_name:
			showHappenSpinner();
			break;
		default:
			break;
		}
	}
	private void initEditView(){
		// Every setText inside this watcher fires onTextChanged again with the corrected text, and
		// that nested call is the one that ends up storing the cost.
		input_cost.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// 最多保留两位小数
				if (s.toString().contains(".")) {
					// Keeps at most two decimals, e.g. "3.456" becomes "3.45".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2 + 1);
						input_cost.setText(s);
						input_cost.setSelection(s.length());
					}
				}
				// A lone "." becomes "0.", with the cursor placed after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					input_cost.setText(s);
					input_cost.setSelection(2);
				}
				// A second dot is removed by dropping the last character, e.g. "1.2." becomes
				// "1.2".
				int index = s.toString().indexOf(".");
				if (s.toString().indexOf(".", index + 1) != -1) {
					s = s.toString().substring(0, s.toString().length() - 1);
					input_cost.setText(s);
					input_cost.setSelection(s.length());
				}

				// A leading zero not followed by a dot is cut back to "0", e.g. "05" becomes "0".
				// The return skips storing here, because the nested call triggered by setText
				// stores "0".
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						CharSequence temp = s.subSequence(0, 1);
						input_cost.setText(temp);
						input_cost.setSelection(1);
						return;
					}
				}
				// If neither transport entry exists, the text stays only in the field, and the
				// spinner copies it into the entry when one is picked.
				if (radionHappenInfo != null) {
					radionHappenInfo.setText(String.valueOf(s));
				} else if (rejectInfo.getRadionHappenInfo() != null) {
					rejectInfo.getRadionHappenInfo().setText(String.valueOf(s));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	private void showHappenSpinner() {
		// The menu is built once, with the preselected index taken from happenInfo (-1 when none).
		// Window dimming and the dismiss listener are set up only when the menu already exists,
		// which means from the second call on.
		int selectedIndex = -1;
		if(happenInfo != null){
			selectedIndex = happenInfo.getSelectedIndex();
		}
		if (happenTypeMenu == null) {
			happenTypeMenu = new HMSpinnerMenu(HMApprovalHappenMain.this,
					"请选择搭乘交通工具", selectedIndex, happenArray,
					new HMSpinnerMenu.ICallBack() {

						@Override
						public void onClick(View v) {
							// The tag is the spinner row position. A non-empty cost already in the
							// field is copied into the chosen entry before its index and name are
							// recorded.
							int position = (Integer) v.getTag();
							HMApprovalHappenInfo happenInfo = happenArray
									.get(position);
							radionHappenInfo = happenInfo;
							if (input_cost.getText().toString().length() != 0
									&& !"".equals(input_cost.getText()
											.toString().length())) {
								radionHappenInfo.setText(input_cost.getText()
										.toString());
							}
							radionHappenInfo.setSelectedIndex(position);
							vehicle_name.setText(happenInfo.getProduct_name()
									.toString());
						}

						@Override
						public void onClick(View v, String content) {

						}
					});
		} else {
			android.view.WindowManager.LayoutParams lp = getWindow()
					.getAttributes();
			// Alpha 0.4 dims the activity while the popup shows, and onDismiss restores it to 1.
			lp.alpha = 0.4f;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getWindow().setAttributes(lp);
			happenTypeMenu.setBackgroundDrawable(new BitmapDrawable());
			/********* 此处解决popupwindow显示是背景颜色加深效果 ************/
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// 设置popupWindow关闭事件
			happenTypeMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1f;
					getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					getWindow().setAttributes(lp);
				}
			});
		}
		happenTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public interface PostCallback {
		public void click(HMApprovalDetailInfo rejectInfo);
	}
}
