/*
 * Lets the user choose one main transport option and its estimated cost, plus any number of other
 * travel services with their amounts, then hands the result back to the calling screen. Its inputs
 * arrive as intent extras: the two option lists, the current item, a `HMApprovalRejectInfo`
 * holding earlier choices, and a position string. The radio list, the spinner menu and the cost
 * field's watcher all write to `radionHappenInfo`, while the check list and this activity share
 * `selectedButtons` by reference. On submit, the choices are checked and written into
 * `rejectInfo`, which is returned together with `happenArray` under result code 101.
 */
package com.example.tripggroup.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.adapter.HMAppMainGroupCheckAdapter;
import com.example.tripggroup.approval.adapter.HMAppMainRejectHannpenRadionButtonAdapter;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class HMApprovalRejectHappenMain extends HMBaseActivity {
	
	private TextView vehicle_name;
	private EditText input_cost; 
	private RelativeLayout back;
	private RelativeLayout vehicle_layout;
	
	private Button sendings;
	HMAppMainGroupCheckAdapter checkAdapter;
	HMAppMainRejectHannpenRadionButtonAdapter radionAdapter;
	private RelativeLayout rl_sub;
	
	/**
	 * Read from the intent and sent back unchanged in the result bundle.
	 */
	private String position;
	private MyListView listview_sub;
	private MyListView listview_main;
	ArrayList<HMApprovalHappenInfo> happenArray; //用户单选数据集合
	ArrayList<HMApprovalHappenInfo> happenSubArray;//用户多选数据集合
	HMApprovalHappenInfo happenInfo = new HMApprovalHappenInfo();//数据实体类
	HMApprovalRejectInfo rejectInfo = new HMApprovalRejectInfo();
	HMSpinnerMenu happenTypeMenu;  //交通工具选择菜单
	/**
	 * Main option chosen on this screen; it stays null until a radio row or a spinner item is
	 * tapped, and submit then falls back to the one stored in `rejectInfo`.
	 */
	private HMApprovalHappenInfo radionHappenInfo;
	
	
	/**
	 * Passed by reference to `checkAdapter`, so adding or removing here changes which boxes the
	 * adapter treats as ticked.
	 */
	ArrayList<HMApprovalHappenInfo> selectedButtons = new ArrayList<HMApprovalHappenInfo>();//缓存被选中的用户多选框
	/**
	 * Keyed by row index as a string; it is given to the radio adapter, which reads it when it
	 * draws each row.
	 */
	HashMap<String,Boolean> states= new HashMap<String,Boolean>(); //缓存被选中的用户单选框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hmapproval_happen);
		input_cost = (EditText) findViewById(R.id.input_cost);
		vehicle_name = (TextView) findViewById(R.id.vehicle_name);
		vehicle_layout = (RelativeLayout) findViewById(R.id.vehicle_layout);
		sendings = (Button) findViewById(R.id.sendings);
		listview_main=(MyListView) findViewById(R.id.listview_main);
		listview_sub=(MyListView) findViewById(R.id.listview_sub);
		rl_sub=(RelativeLayout) findViewById(R.id.rl_sub);
		setHeadTitle("费用申请");
		// The casts are unchecked; `rejectInfo` and `happenSubArray` are used below without a null
		// check, so the caller must supply them.
		happenArray = (ArrayList<HMApprovalHappenInfo>)getIntent().getSerializableExtra("happenArray");
		happenSubArray = (ArrayList<HMApprovalHappenInfo>)getIntent().getSerializableExtra("happenSubArray");
		happenInfo = (HMApprovalHappenInfo)getIntent().getSerializableExtra("happenInfo");
		rejectInfo = (HMApprovalRejectInfo) getIntent().getSerializableExtra("rejectInfo");
		position = getIntent().getStringExtra("position");
		
		back = (RelativeLayout) findViewById(R.id.rlback);
		
		if (happenInfo != null && happenInfo.getProduct_name() != null) {
			vehicle_name.setText(happenInfo.getProduct_name().toString());
			// 格式化传递过来的金额
			String str = happenInfo.getText().toString();
			// Example: "000" becomes "0", `parseDouble` gives 0.0, and `getStringNewPrice` formats
			// that for the field.
			if ("00".equals(str) || "000".equals(str)) {
				str = "0";
			}
			input_cost.setText(HMPublicMethod.getStringNewPrice(Double
					.parseDouble(str)));
		}
		
		
		
		vehicle_name.setOnClickListener(this);
		vehicle_layout.setOnClickListener(this);
		// The watcher is added after the prefill above, so that initial `setText` does not copy
		// the amount into any option.
		initEditView();
		
		//判断是否有其它差旅服务
		ArrayList<HMApprovalHappenInfo> list=rejectInfo.getSelectedButtons();
		// Restores earlier ticks: each saved entry is matched by id to an item in
		// `happenSubArray`, its text and name are copied onto that item, and the item (not the
		// saved copy) is added so the adapter and list share objects; saved entries with no
		// matching id are dropped.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				HMApprovalHappenInfo info = list.get(i);
				for (int j = 0; j < happenSubArray.size(); j++) {
					HMApprovalHappenInfo sub = happenSubArray.get(j);
					if(sub.getId().equals(info.getId())){
						sub.setText(info.getText());
						sub.setProduct_name(info.getProduct_name());
						sub.setId(info.getId());
						selectedButtons.add(sub);
						break;
					}
				}
				
			}
		}
		
		
		rejectInfo.getRadionHappenInfo();
		
		//提交按钮
		sendings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//判断是否有被选中的主单选按钮。如果没有被点击单选按钮，则radionHappenInfo值为null，
				if (radionHappenInfo == null) {
					// Uses the main option stored from a previous visit when none was tapped now.
					radionHappenInfo = rejectInfo.getRadionHappenInfo();
					//判断被选中项是否存在
					if (radionHappenInfo == null) {
						Toast.makeText(HMApprovalRejectHappenMain.this, "请选择搭乘交通工具!", Toast.LENGTH_SHORT).show();
						return;
					}
					else {
						String text = radionHappenInfo.getText();
						if (text == null || "".equals(text)) {
							Toast.makeText(HMApprovalRejectHappenMain.this, "请将交通工具中预计费用填写完整!", Toast.LENGTH_SHORT).show();
							// Reset so the next submit tries the stored option again instead of
							// reusing a blank one.
							radionHappenInfo = null;
							return;
						}
						else if("0".equals(text)){
						}
						// Marks the chosen item so the clearing loop further down skips it.
						radionHappenInfo.setIsFirst(false);
					}
				}
				else {
					String text = radionHappenInfo.getText();
					if (text == null || "".equals(text)) {
						Toast.makeText(HMApprovalRejectHappenMain.this, "请将交通工具中预计费用填写完整!", Toast.LENGTH_SHORT).show();
						return;
					}
					else if("0".equals(text)){
					}
					radionHappenInfo.setIsFirst(false);
				}
				
				// One `HMApprovalRejectInfo` is built per ticked service, holding its amount, id
				// and name; only a null amount stops the submit, while an empty string is passed
				// through.
				if (selectedButtons.size() > 0) {
					ArrayList<HMApprovalRejectInfo> youList = new ArrayList<HMApprovalRejectInfo>();
					for (int i = 0; i < selectedButtons.size(); i++) {
						//选中的多选框
						HMApprovalHappenInfo selectGroup = selectedButtons.get(i);
						
						String money=selectGroup.getText();
						if(money==null ){
							Toast.makeText(HMApprovalRejectHappenMain.this, "请将其他差旅服务中费用填写完整!", Toast.LENGTH_SHORT).show();
							return;
						}
						else if("0".equals(money)){
							
						}
						HMApprovalRejectInfo youRe = new HMApprovalRejectInfo();
						// 其他交通工具预计费用
						
						youRe.setOther_expected_amount(money);
						// 其他差旅服务产品id
						youRe.setOther_product_id(selectGroup.getId());
						// 其他差旅服务名称
						youRe.setOther_product_name(selectGroup.getProduct_name());
						// Clears the item's own check flag after its values have been copied into
						// `youRe`.
						selectGroup.setSelectedCheck(false);
						youList.add(youRe);
					}
					// 储存返回rejectInfo对象中
					rejectInfo.setTravelOther(youList);
					rejectInfo.setSelectedButtons(selectedButtons);
				}
				
				else {
					//没有被选中的其它差旅服务
					ArrayList<HMApprovalHappenInfo> youList=new ArrayList<HMApprovalHappenInfo>();
					// An empty list, not null, is stored when nothing is ticked.
					rejectInfo.setSelectedButtons(youList);
				}
				
				//清空数据
				for (int i = 0; i < happenArray.size(); i++) {
					HMApprovalHappenInfo src = happenArray.get(i);
					if(src.getIsFirst()){
						if(!radionHappenInfo.getText().equals(src.getText())){
							src.setText(null);
						}
					}
				}
				
				// The launching intent is reused, so its original extras travel back too; the new
				// data sits under the key "bundel".
				Intent intent = getIntent();
				rejectInfo.setRadionHappenInfo(radionHappenInfo);
				Bundle bundle = new Bundle();
				bundle.putSerializable("rejectInfo", rejectInfo);
				bundle.putSerializable("happenArray", happenArray);
				bundle.putString("position", position);
				intent.putExtra("bundel", bundle);
				
				setResult(101, intent);
				finish();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//设置默认主列表数据单选
		radionAdapter = new HMAppMainRejectHannpenRadionButtonAdapter(this, happenArray, states, rejectInfo.getRadionHappenInfo(),new HMAppMainRejectHannpenRadionButtonAdapter.ICallback() {
			@Override
			public void click(View v) {
				
				
				rl_sub.setVisibility(View.VISIBLE);
				
				RadioButton cb = (RadioButton) v;
				// The adapter stores the row index in the button's tag.
				int index = (Integer)cb.getTag();
				HMApprovalHappenInfo info = happenArray.get(index);
				
				//把其他单选按钮的状态全设为false
				Iterator<String> iterator = states.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					states.put(key, false);
				}
				//把当前选中的项的状态设为true
				states.put(String.valueOf(index), cb.isChecked());
				// Unchecking a button leaves `radionHappenInfo` as it was.
				if (cb.isChecked()) {
					//记录当前选中的项
					radionHappenInfo = info;
				}
				
				radionAdapter.notifyDataSetChanged();
				
			}
		});
		listview_main.setAdapter(radionAdapter);
		
		//设置多选列表数据
		checkAdapter = new HMAppMainGroupCheckAdapter(this,happenSubArray,selectedButtons,new HMAppMainGroupCheckAdapter.Callback() {
			
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				int index = (Integer) cb.getTag();
				HMApprovalHappenInfo info = happenSubArray.get(index);
				// The adapter's static map is keyed by Integer index, unlike `states`.
				HMAppMainGroupCheckAdapter.getIsSelected().put(index, cb.isChecked());
				if (cb.isChecked()) {
					info.setSelectedCheck(true);
					// The `contains` check prevents duplicates, since restored items are already
					// in the list.
					if (!selectedButtons.contains(info)) {
						selectedButtons.add(info);
					}
				}
				else {
					info.setSelectedCheck(false);
					selectedButtons.remove(info);
				}
				System.out.println("str-----selectedButtons="+selectedButtons.size());
				System.out.println("str-----selectedButtons="+index);
			}
		});
		listview_sub.setAdapter(checkAdapter);

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.vehicle_layout:
			showHappenSpinner();
			break;
			
		case R.id.vehicle_name:
			showHappenSpinner();
			break;
		}
	}
	
	//触发Spinner效果
	private void showHappenSpinner() {
		// Stays -1 when no `happenInfo` was passed in.
		int selectedIndex = -1;
		if (happenInfo != null) {
			selectedIndex = happenInfo.getSelectedIndex();
		}
		// The menu is built once and reused on later taps, so its callback always reads
		// `happenArray` and the current field text when an item is picked.
		if (happenTypeMenu == null) {
			happenTypeMenu = new HMSpinnerMenu(this, "请选择搭乘交通工具", selectedIndex, happenArray, new HMSpinnerMenu.ICallBack() {
				
				@Override
				public void onClick(View view, String string) {
					
				}
				
				@Override
				public void onClick(View view) {
					int index = (Integer) view.getTag();
					HMApprovalHappenInfo info = happenArray.get(index);
					
					// A spinner pick replaces any radio choice as the main option.
					radionHappenInfo = info;
					//输入框中有费用时同步到所选交通工具
					if (input_cost.getText().toString().length()==0 || "".equals(input_cost.getText().toString().length())) {
						
					} else {
						// Copies a non-empty cost into the picked option so the amount follows the
						// new choice.
						radionHappenInfo.setText(input_cost.getText().toString());
					}
					radionHappenInfo.setSelectedIndex(index);
					vehicle_name.setText(info.getProduct_name().toString());
					
				}
			});
		}
		happenTypeMenu.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	//输入框传值
	private void initEditView() {
		input_cost.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// 小数点后最多保留两位
				if (s.toString().contains(".")) {
					// Example: "12.345" has its dot at index 2, and 6 - 1 - 2 = 3 > 2, so the text
					// is cut to "12.34"; the `setText` call runs this watcher again, and the
					// shorter text then passes.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						// 设置新的值
						input_cost.setText(s);
						// 设置光标位置在末尾
						input_cost.setSelection(s.length());
					}
				}
				// 只输入小数点时在前面补0
				if (s.toString().trim().substring(0).equals(".")) {
					// Example: "." becomes "0.", and the cursor goes to position 2, after the dot.
					s = "0" + s;
					// 设置新的值
					input_cost.setText(s);
					// 设置光标位置在末尾
					input_cost.setSelection(2);
				}
				// 判断第一位是0的时候
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					// Example: "05" is reset to "0" because its second character is not a dot,
					// while "0.5" is kept.
					if (!s.toString().substring(1, 2).equals(".")) {
						// 设置新的值
						input_cost.setText(s.subSequence(0, 1));
						// 设置光标位置在末尾
						input_cost.setSelection(1);
						return;
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//把输入的费用同步到当前选中的交通工具
				if (radionHappenInfo != null) {
					// This runs after each change, including the `setText` corrections above, so
					// the chosen option's text always matches the field.
					radionHappenInfo.setText(String.valueOf(s));
				} else {
					// When nothing was chosen on this screen, the stored option from `rejectInfo`
					// gets the amount instead.
					if (rejectInfo.getRadionHappenInfo() != null) {
						rejectInfo.getRadionHappenInfo().setText(String.valueOf(s));
					}
				}
			}
		});
	}
	
}
