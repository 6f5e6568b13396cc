/*
 * Shows a full-width popup filter panel: the left column has one radio button per category key of
 * hashMapContent, in insertion order, and the right column has one checkbox per option of the
 * checked category. The constructor snapshots the caller's selection and checkbox maps, inflates
 * the layout, wires the listeners and then adds the left buttons, whose radio listener builds the
 * right column. Each category's row, checkbox and label views are cached in three parallel maps
 * keyed by left index, so revisiting a category reuses the same views and their checked state.
 * Checkbox clicks update defaultSelectedHashMap under exclusivity rules tied to index 0 and
 * defaultBackPositon. Cancel, Confirm and Clear report back through callAction.doResult, and
 * Cancel returns the constructor snapshots.
 */
package com.example.tripggroup.approval.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BasePopWindow extends PopupWindow implements View.OnClickListener{
	private View viewPopup;
	/**
	 * Views of the category currently shown on the right, taken from the three cache maps by
	 * addRightButton and read by MyListener.
	 */
	ArrayList<View> checkBoxViews =null;
	ArrayList<View> checkBoxes = null;
	ArrayList<View> textViews = null;
	private callAction callClick;//回调函数
	private Context context;
	/**
	 * Left index whose radio is checked at start; sent back on Cancel.
	 */
	private int realLeftIndex=-1;
	/**
	 * True when the constructor receives defaultBackPositon -2; addRightButton then picks
	 * defaultBackPositon per category.
	 */
	private boolean isGloabalRst=false;//全局
	/**
	 * initListStatus and Confirm test for "2"; Cancel sets "1", while the outside-touch cancel and
	 * a normal Confirm set "0".
	 */
	private String rstFlag="0";//1是取消 2是清空 
	/**
	 * Copy of the starting selection made before any click, so Cancel can report the state the
	 * popup opened with.
	 */
	private LinkedHashMap<Integer,ArrayList<Integer>> copySelectedHashMap;

	private String letContent="";//左边字符串
	
	/**
	 * Cached row views per left index; position n matches position n in addButtonHashMap and
	 * addTextViewHashMap.
	 */
	private HashMap<Integer,ArrayList<View>>checkBoxHashMap=new HashMap<Integer,ArrayList<View>>();
	private HashMap<Integer,ArrayList<View>>addButtonHashMap=new HashMap<Integer,ArrayList<View>>();
	private HashMap<Integer,ArrayList<View>>	addTextViewHashMap=new HashMap<Integer,ArrayList<View>>();
	/**
	 * Per-key copies of the caller's checkbox lists, returned on Cancel instead of the live
	 * addButtonHashMap.
	 */
	private HashMap<Integer,ArrayList<View>> copyAddButtonHashMap=new HashMap<Integer,ArrayList<View>>();
	
	/*复选框回显*/
	public HashMap<Integer, ArrayList<String>> hashMapHuiXian=new HashMap<Integer, ArrayList<String>>();
	
	private CustomRadioGroup leftGroup;
	private CustomRadioGroup right_radio;
	private LinearLayout chebox_layout;
	private LinearLayout clear_action;
	private TextView confirm_action;
	private TextView cancel_action;
	//筛选的变量
	private LinkedHashMap<String, ArrayList<String>> hashMapContent = null;
	//初始默认选中的位置
	private HashMap<Integer, ArrayList<Integer>> defaultSelectedHashMap = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 * Category names in map order; a radio's id and the keys of every per-category map are
	 * positions in this list.
	 */
	private ArrayList<String> leftList = new ArrayList<String>();
	
	/**
	 * -1 or -2 means there is no exclusive group starting at this index; -2 also turns on
	 * isGloabalRst.
	 */
	private Integer defaultBackPositon=0;//checkbox中默认选中的位置
	/**
	 * Left index of the last checked radio; -1 until the first check.
	 */
	private int lastClcikId=-1;//最后点击的id
	
	View mainView = null;
	public enum EnumAction {
		Cancle, Confirm ,Clear
	}

	/**
	 * Receives the action, a left index, selected indices per left index, the matching option
	 * strings, checkbox views per left index and rstFlag.
	 */
	public interface callAction {
		public void doResult(EnumAction action, int leftIndex,
				HashMap<Integer, ArrayList<Integer>> selectedHashMap,HashMap<Integer, ArrayList<String>> contentHashMap,HashMap<Integer,ArrayList<View>>buttonsList,String flag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case  com.yyydjk.library.R.id.cancel_action://取消
			if(callClick!=null){
				rstFlag="1";
				// Cancel hands back the constructor snapshots, not the edited selection.
				callClick.doResult(EnumAction.Cancle,realLeftIndex, copySelectedHashMap,hashMapHuiXian, copyAddButtonHashMap, rstFlag);
			}
			break;
		case R.id.confirm_action://确定
			if(callClick!=null){
				// After Clear, Confirm reports empty maps and left index 0 and drops all saved
				// selections.
				if("2".equals(rstFlag)){//清空的时候
					addButtonHashMap.clear();
					defaultSelectedHashMap.clear();
					HashMap<Integer, ArrayList<Integer>> selectedHashMap = new  HashMap<Integer, ArrayList<Integer>>();
					HashMap<Integer, ArrayList<String>> contentHashMap=new HashMap<Integer, ArrayList<String>>();
					realLeftIndex=lastClcikId;
					callClick.doResult(EnumAction.Confirm,0, selectedHashMap,contentHashMap, new HashMap<Integer,ArrayList<View>>(), rstFlag);
				}else{
					rstFlag="0";
					HashMap<Integer, ArrayList<Integer>> selectedHashMap = new  HashMap<Integer, ArrayList<Integer>>();
					// Collects, per category, the positions of checked boxes that do not carry tag
					// 1000. Example: boxes 0 to 3 with 0 checked and tagged 1000 and 2 checked
					// give [2].
					for (Map.Entry<Integer,ArrayList<View>> checkBox:addButtonHashMap.entrySet()) { 
						ArrayList<Integer> listright =new ArrayList<Integer>();
						//获取右边的checkbox列表
						ArrayList<View>  rightList= checkBox.getValue();
						if(rightList!=null&&rightList.size()>0){
							for (int i = 0; i < rightList.size(); i++) {
									View view = rightList.get(i);
									if(view instanceof CheckBox){
										CheckBox cb=(CheckBox)view;
										int tag=-1;
										try {
											// A box without a tag has getTag() null; unboxing it
											// throws, the catch swallows it and tag stays -1.
											tag=(Integer)cb.getTag();
										} catch (Exception e) {
										}
										if (cb.isChecked()&&tag!=1000) {//选中的状态并且不是灰色图标
										listright.add(i);
										Log.e("button", checkBox.getKey()+"--CheckBox---"+i);
										}
									}
							}
						}
						// Categories with no counted box are left out of the result.
						if (listright.size()>0) {
							selectedHashMap.put(checkBox.getKey(), listright);
						}
					}
					HashMap<Integer, ArrayList<String>> contentHashMap=getContentHashMap(selectedHashMap);//点击确认的时候一起获取里面选中的内容
					Log.e("选中的键值对", selectedHashMap+"");
					// Sends the live checkbox map, not the snapshot.
					callClick.doResult(EnumAction.Confirm,lastClcikId, selectedHashMap,contentHashMap, addButtonHashMap, rstFlag);
				}
				
			}
			break;
		case R.id.clear_action://清空
			if (callClick!=null) {
				// Only the category now shown is reset; other categories keep their boxes until
				// Confirm clears all maps.
				rstFlag="2";
			//当前的左边的列表ID对应的checkbox
				if (addButtonHashMap!=null&&addButtonHashMap.containsKey(lastClcikId)) {
						ArrayList<View> listCheckBoxs=addButtonHashMap.get(lastClcikId);
						ArrayList<View>  listTextViews=addTextViewHashMap.get(lastClcikId);
						if (listCheckBoxs!=null&&listCheckBoxs.size()>0) {
							for (int i = 0; i <  listCheckBoxs.size(); i++) {
								CompoundButton cb = (CompoundButton) listCheckBoxs.get(i);
								TextView textView=(TextView)listTextViews.get(i);
								cb.setChecked(false);
								// Index 0 and defaultBackPositon stay checked and get tag 1000,
								// which Confirm's loop skips.
								if(i==0||i==defaultBackPositon){
									cb.setChecked(true);
									cb.setTag(1000);
									textView.setTextColor(context.getResources().getColor(R.color.interAirFrom));
								}
								else{
									textView.setTextColor(context.getResources().getColor(R.color.color_666666));
								}
							}
						}
					}
			}
			break;
		default:
			break;
		}
		
	}
	
	public HashMap<Integer, ArrayList<String>> getHashMapHuiXian() {
		return hashMapHuiXian;
	}

	public void setHashMapHuiXian(
			HashMap<Integer, ArrayList<String>> hashMapHuiXian) {
		this.hashMapHuiXian = hashMapHuiXian;
	}

	public BasePopWindow(Context context,  int realLeftIndex, LinkedHashMap<String, ArrayList<String>> hashMapContent, HashMap<Integer, ArrayList<Integer>> defaultSelectedHashMap,HashMap<Integer,ArrayList<View>>addButtonHashMap,Integer defaultBackPositon,View viewPopup ,callAction callClick) {
		this.context = context;
		this.viewPopup=viewPopup;
		this.callClick = callClick;
		this.defaultBackPositon=defaultBackPositon;
		// -2 marks global mode, where addRightButton chooses defaultBackPositon for each category.
		if (this.defaultBackPositon==-2) {
			isGloabalRst=true;
		}
		this.realLeftIndex = realLeftIndex;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainView = inflater.inflate(R.layout.botton_menu, null);
		this.hashMapContent = hashMapContent;
		//循环复制  selectedHashMap
		for (Object key:defaultSelectedHashMap.keySet()) {
			Integer keyIndex=Integer.parseInt(key.toString());
			this.defaultSelectedHashMap.put(keyIndex, defaultSelectedHashMap.get(keyIndex));
		}
		// The snapshot copies each list element by element, so later clicks do not alter what
		// Cancel returns.
		initCopyHashMap(defaultSelectedHashMap,new  HashMap<Integer,ArrayList<View>>(),false);
	
		for (Object key:addButtonHashMap.keySet()) {
			Integer keyIndex=Integer.parseInt(key.toString());
			this.addButtonHashMap.put(keyIndex, addButtonHashMap.get(keyIndex));
		}
		// Snapshot of the checkbox lists; the views inside are the same objects.
		initCopyHashMap(new HashMap<Integer, ArrayList<Integer>>(),addButtonHashMap,true);
		
		RelativeLayout rLayout_main = (RelativeLayout) mainView.findViewById(R.id.activity_main);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		if(this.viewPopup == null)//如果已经有了 背景 就不弹出
			setBackgroundDrawable(new ColorDrawable(0xb0000000));//背景色
		this.setOnDismissListener(new OnDismissListener() {//不弹出是 背景色变成透明的。
			@Override
			public void onDismiss() {
				if(BasePopWindow.this.viewPopup != null)
					BasePopWindow.this.viewPopup.setVisibility(View.GONE);
			}
		});
		// A release above pop_layout's top acts as Cancel and dismisses; returning true consumes
		// every touch on the root.
		rLayout_main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mainView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						if(callClick!=null){
							rstFlag="0";
							callClick.doResult(EnumAction.Cancle,realLeftIndex, copySelectedHashMap,hashMapHuiXian, copyAddButtonHashMap, rstFlag);
						}
						dismiss();
					}
				}
				return true;
			}
		});
		leftGroup = (CustomRadioGroup) mainView.findViewById(R.id.letf_group);
		right_radio = (CustomRadioGroup) mainView.findViewById(R.id.right_radio);
		chebox_layout=(LinearLayout) mainView.findViewById(R.id.chebox_layout);
		clear_action=(LinearLayout)mainView.findViewById(R.id.clear_action);
		confirm_action=(TextView) mainView.findViewById(R.id.confirm_action);
		cancel_action=(TextView) mainView.findViewById(com.yyydjk.library.R.id.cancel_action);

		if (hashMapContent != null) {
			Iterator<Map.Entry<String, ArrayList<String>>> entries = hashMapContent.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, ArrayList<String>> entry = entries.next();
				leftList.add(entry.getKey());
			}
		}
		cancel_action.setOnClickListener(this);
		confirm_action.setOnClickListener(this);
		clear_action.setOnClickListener(this);
		//设置 contentView
		setContentView(mainView);
		leftGroup.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
			//默认勾上 默认回显
				lastClcikId=checkedId;
				chebox_layout.removeAllViews();
				right_radio.removeAllViews();
				// checkedId is used as a list position because addLeftButton gives each radio its
				// position as id.
				ArrayList<String> list = hashMapContent.get(leftList.get(checkedId));
				addRightButton(checkedId,list);
			}
		});
		// Runs after the radio listener is installed, so checking the radio at realLeftIndex can
		// build its right column.
		addLeftButton();
	}
	
	/**
	 * isbtn true copies rightHashMap into copyAddButtonHashMap; false rebuilds copySelectedHashMap
	 * from leftHashMap. Each list is copied, while its elements are shared.
	 */
	private void initCopyHashMap(HashMap<Integer, ArrayList<Integer>> leftHashMap,HashMap<Integer, ArrayList<View>> rightHashMap,boolean isbtn) {
		if (isbtn) {
			Iterator<Integer> keys=rightHashMap.keySet().iterator();//全部的
			while (keys.hasNext()) {
				ArrayList<View> list = new ArrayList<View>();
				Integer keyInt=Integer.parseInt(keys.next().toString());
				ArrayList<View> leftList=rightHashMap.get(keyInt);
				if(leftList!=null&&leftList.size()>0){
					for (int j = 0; j < leftList.size(); j++) {
						list.add(leftList.get(j));
					}
				}
				this.copyAddButtonHashMap.put(keyInt, list);
		}
		}else{
			this.copySelectedHashMap=new LinkedHashMap<Integer, ArrayList<Integer>>();
			for (Object key:leftHashMap.keySet()) {
				Integer keyIndex=Integer.parseInt(key.toString());
				ArrayList<Integer> list = new ArrayList<Integer>();
				ArrayList<Integer> leftList=leftHashMap.get(keyIndex);
				if(leftList!=null&&leftList.size()>0){
					for (int j = 0; j < leftList.size(); j++) {
						list.add(leftList.get(j));
					}
				}
				this.copySelectedHashMap.put(keyIndex, list);
			}
		}
	}

	/*
	 * 根据选中的序号取出对应的文字内容
	 */
	private HashMap<Integer, ArrayList<String>> getContentHashMap(HashMap<Integer, ArrayList<Integer>> selectedHashMap) {
		// Turns option indices into option strings. Example: {1:[0,2]} with category 1's options
		// ["x","y","z"] gives {1:["x","z"]}.
		HashMap<Integer, ArrayList<String>> contentHashMap = new HashMap<Integer, ArrayList<String>>();
		for (Map.Entry<Integer, ArrayList<Integer>> entry : selectedHashMap.entrySet()) {
			ArrayList<Integer> list = entry.getValue();
			ArrayList<String> listSub = hashMapContent.get(leftList.get(entry.getKey()));
			ArrayList<String> retList = new ArrayList<String>();
			// A category with no options is left out of the result.
			if (listSub != null && listSub.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					retList.add(listSub.get(list.get(i)));
				}
				contentHashMap.put(entry.getKey(), retList);
			}
		}
		Log.e("选中内容", contentHashMap.toString());
		return contentHashMap;

	}

	/*
	 * 添加左边的分类按钮
	 */
	private void addLeftButton() {
		for (int i = 0; i < leftList.size(); i++) {
			View v = View.inflate(context, R.layout.left_radion_item,null);
			RadioButton rb1 = (RadioButton) v.findViewById(R.id.left_rb);
			// The position becomes the radio id, which the radio listener reads as the left index.
			rb1.setId(i);
			rb1.setText(leftList.get(i));
			leftGroup.addView(v);
			// Only the radio at realLeftIndex starts checked; -1 checks none.
			if (i == realLeftIndex)
				rb1.setChecked(true);
		}
	}
	/*
	 * 动态给Radiogroup添加checkBox
	 */
	private void addRightButton(int i, ArrayList<String> list) {
		letContent=leftList.get(i);
		// In global mode the two fixed time-slot categories get defaultBackPositon 5; all others
		// get -2, which disables the exclusive group.
		if (isGloabalRst) {
			if ("起飞时段".equals(letContent)||"到达时段".equals(letContent)) {//时段固定选项
				defaultBackPositon=5;
			}else{
				defaultBackPositon=-2;
			}
		}
		// Cached branch: reattaches the existing views, then rebuilds their checked state from the
		// saved selection.
		if (checkBoxHashMap.get(i)!=null) {
			//填充
			ArrayList<Integer> hashDefaultList =null;
			if (defaultSelectedHashMap.containsKey(i)) {
				hashDefaultList = defaultSelectedHashMap.get(i);
			}
			this.checkBoxViews =  checkBoxHashMap.get(i);
			if (checkBoxViews==null||checkBoxViews.size()==0) {
				return;
			}
			this.checkBoxes = addButtonHashMap.get(i);
			textViews = addTextViewHashMap.get(i);
			chebox_layout.setVisibility(View.VISIBLE);
			right_radio.setVisibility(View.GONE);
			for (int n = 0; n < checkBoxViews.size(); n++) {		
				View checkView = checkBoxViews.get(n);
				CheckBox check = (CheckBox) checkBoxes.get(n);
				TextView textView = (TextView) textViews.get(n);
				// Each box is unchecked first so initListStatus only has to check the selected
				// ones.
				check.setChecked(false);
				chebox_layout.addView(checkView);
				//初始化状态
				if (check!=null) {
					// No saved selection, or only [0], counts as default: index 0 and
					// defaultBackPositon are selected. Example: defaultBackPositon 5 with eight
					// options gives [0,5].
					if (hashDefaultList==null||hashDefaultList.size()==0||(hashDefaultList.size()==1&&hashDefaultList.get(0)==0) ) {//初始化默认选择
						
						if(hashDefaultList==null){
							hashDefaultList = new ArrayList<Integer>();
						}
						//各种情况：全局的  直飞/中转 还有普通的列表信息部分
						if (n==0||n==defaultBackPositon) {
							if (!hashDefaultList.contains(n)) {
								hashDefaultList.add(n);
							}
							textView.setTextColor(context.getResources().getColor(R.color.interAirFrom));
						}else{
							textView.setTextColor(context.getResources().getColor(R.color.color_666666));
						}
						defaultSelectedHashMap.put(i, hashDefaultList);
					}
					this.initListStatus(hashDefaultList, check,n);
					check.setOnClickListener(new MyListener(check,i).clickListener);
				}
				// Label color follows the box's final checked state, overriding the default
				// coloring above.
				if (check.isChecked()) {
					textView.setTextColor(context.getResources().getColor(R.color.interAirFrom));
				}else {
					textView.setTextColor(context.getResources().getColor(R.color.color_666666));
				}
				
			}					
		}else{
			letContent=leftList.get(i);
			//新填充
			checkBoxViews=new ArrayList<View>();
			checkBoxes=new ArrayList<View>();
			textViews = new ArrayList<View>();
			ArrayList<Integer> hashList = defaultSelectedHashMap.containsKey(i) ? defaultSelectedHashMap.get(i) : null;
			chebox_layout.setVisibility(View.VISIBLE);
			right_radio.setVisibility(View.GONE);
			for (int n = 0; n < list.size(); n++) {
				View checkView = View.inflate(context,R.layout.item_checkbox, null);//替代布局
				CheckBox check = (CheckBox) checkView.findViewById(com.yyydjk.library.R.id.checkbox);
				TextView textView = (TextView) checkView.findViewById(R.id.name);
				check.setChecked(false);
				// The box id is the option position, which MyListener and initListStatus compare
				// against.
				check.setId(n);
				textView.setText(list.get(n));
				//初始化状态
				ArrayList<Integer>hashList_sub=new ArrayList<Integer>();
				
				if (hashList==null||hashList.size()==0||(hashList.size()==1&&hashList.get(0)==0) ) {//初始化默认选择
					if(hashList==null){
						hashList = new ArrayList<Integer>();
					}
					// No contains check is needed because each n is visited once.
					if (n==0||n==defaultBackPositon) {
						hashList.add(n);
						textView.setTextColor(context.getResources().getColor(R.color.interAirFrom));//设置颜色
					}else {
						textView.setTextColor(context.getResources().getColor(R.color.color_666666));//设置颜色
					}
					defaultSelectedHashMap.put(i, hashList);
				}
				this.initListStatus(hashList, check,n);
				check.setOnClickListener(new MyListener(check,i).clickListener);
				checkBoxViews.add(checkView);
				checkBoxes.add(check);
				textViews.add(textView);
				chebox_layout.addView(checkView);
			}
		}
		// Cached views are stored so that the next visit to this category takes the cached branch.
		checkBoxHashMap.put(i, checkBoxViews);
		addButtonHashMap.put(i, checkBoxes);
		addTextViewHashMap.put(i,textViews);
	}
	
	/**
	 * Applies the selection to one box; callers uncheck the box beforehand, so this method only
	 * ever checks.
	 */
	private void initListStatus(ArrayList<Integer> hashList,CompoundButton check,int n){
		//清空的时候 只有默认选中的状态 其他的状态均取消
		if ("2".equals(rstFlag)) {
			if (check.getId()==0||check.getId()==defaultBackPositon) {//取出全部第一个选择 没有厂商
				// The 直飞/中转 category also swaps the box background drawable.
				if ("直飞/中转".equals(letContent)) {
					
					if(!check.isChecked()){
						check.setChecked(true);
						check.setTag(1000);
						check.setBackgroundResource(R.drawable.international_check);
					}else{
						check.setBackgroundResource(R.drawable.screen_un_icon);
					}
					
				}else{
					if(!check.isChecked()){
						check.setChecked(true);
						check.setTag(1000);
					}
				}
			}else{
				if ("直飞/中转".equals(letContent)) {
					check.setBackgroundResource(R.drawable.screen_un_icon);
				}
			}
			return;
		}
		
		boolean isDefaultSelected=false;
		// Checks the box when its position n appears in hashList.
		if(hashList!=null&&hashList.size()>0){
			
			for (int j = 0; j < hashList.size(); j++) {
				if(n==hashList.get(j)){
					check.setChecked(true);
					isDefaultSelected=true;
				}
			}
		}
		if ("直飞/中转".equals(letContent)) {
			if (isDefaultSelected) {
				check.setBackgroundResource(R.drawable.international_check);//选中的背景
			}else{
				check.setBackgroundResource(R.drawable.screen_un_icon);//未选中的背景 
			}
		}
	}
	
	/**
	 * Recolors every cached category's labels by checked state after a click; any exception ends
	 * the pass silently.
	 */
	private void setSlectedColor(){
		try {
			HashMap<Integer, ArrayList<String>> contentHashMap = new HashMap<Integer, ArrayList<String>>();
			for(Map.Entry<Integer,ArrayList<View>> entry : addButtonHashMap.entrySet()){
				ArrayList<View>   viewList= entry.getValue();
				ArrayList<View>   textViewList= addTextViewHashMap.get(entry.getKey());
				if (viewList!=null&&viewList.size()>0) {
					for (int i = 0; i < viewList.size(); i++) {
							View view = viewList.get(i);
							TextView itemTextView = (TextView)textViewList.get(i);
							if(view instanceof CheckBox){
								CheckBox cb=(CheckBox)view;
								if (cb.isChecked()) {
									itemTextView.setTextColor(context.getResources().getColor(R.color.interAirFrom));
									// Only the 直飞/中转 category swaps backgrounds, matching
									// initListStatus.
									if ("直飞/中转".equals(leftList.get(entry.getKey()))){
										cb.setBackgroundResource(R.drawable.international_check);
									}
								}else {
									if ("直飞/中转".equals(leftList.get(entry.getKey()))){
										cb.setBackgroundResource(R.drawable.screen_un_icon);
									}
									itemTextView.setTextColor(context.getResources().getColor(R.color.color_666666));
								}
							}
						}
				}
			}
		} catch (Exception e) {
		}
		
	}

	/**
	 * Binds one checkbox to its left index; its listener keeps defaultSelectedHashMap in line with
	 * the boxes.
	 */
	private class MyListener {
		/**
		 * A CompoundButton toggles before onClick runs, so isChecked() here is the new state.
		 */
		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("按钮点击事件", checkBox.getText().toString()+"点击id"+checkBox.getId());//当前的点击 id
				CheckBox cb = (CheckBox)v;
				if (checkBoxViews==null||checkBoxViews.size()==0) {
					return;
				}
				//不可多选的操作
				if (checkBox.getId() == 0) {//这里是最左边的选项的时候
					if (defaultSelectedHashMap.containsKey(letfIndex)) {//如果左边索引对应的有选中的
						ArrayList<Integer> list = defaultSelectedHashMap.get(letfIndex);
						list.clear();
						if (!checkBox.isChecked()) {
							Integer id = Integer.parseInt("0");
							if (list != null && list.size() > 0) {
								if (list.contains(id)) {
									list.remove(id);
								}
							}
						} else {
							list.add(checkBox.getId());
						}
						defaultSelectedHashMap.put(letfIndex, list);//添加到选中的集合
						}
					else{
						ArrayList<Integer> list = new ArrayList<Integer>();
						list.add(checkBox.getId());
						defaultSelectedHashMap.put(letfIndex, list);//添加到选中的集合
					}
					//不可取消选中状态
					for(int i=0;i<checkBoxes.size();i++){
						// With a valid defaultBackPositon only boxes below it are unchecked.
						// Example: with 5, clicking 0 clears 1 to 4 and leaves 5 and above alone.
						if (defaultBackPositon!=-1
								&&defaultBackPositon!=-2) {
							if(i<defaultBackPositon){
								CheckBox ch=(CheckBox)checkBoxes.get(i);
								if( ch!= cb)
									ch.setChecked(false);
							}
							
						}else{
							 CheckBox ch=(CheckBox)checkBoxes.get(i);
							 if(ch!=cb)
							 ch.setChecked(false);
						}
					}
					cb.setChecked(cb.isChecked());
				} else{
					// Options at or above defaultBackPositon form a group where defaultBackPositon
					// excludes the others.
					if (-1!=defaultBackPositon
							&&-2!=defaultBackPositon&&(checkBox.getId()>defaultBackPositon||checkBox.getId()==defaultBackPositon)) {
						if (defaultSelectedHashMap.containsKey(letfIndex)) {
							// Clicking defaultBackPositon drops higher ids from the list and
							// unchecks every box above it.
							if (checkBox.getId()==defaultBackPositon) {
								ArrayList<Integer> list = defaultSelectedHashMap.get(letfIndex);
								for (int i = list.size()-1; i >= 0; i--) {
									if (list.get(i)>defaultBackPositon) {
										list.remove(i);
									}
								}
								if (!checkBox.isChecked()) {
									list.remove(Integer.valueOf(checkBox.getId()));
								} else {
									list.add(checkBox.getId());
								}
								defaultSelectedHashMap.put(letfIndex, list);//添加到选中的集合
								
								for(int i=defaultBackPositon+1;i<checkBoxes.size();i++){
									CheckBox ch=(CheckBox)checkBoxes.get(i);
									if( ch!= cb)
										ch.setChecked(false);
								}
							}else{
								// Clicking above defaultBackPositon removes it and unchecks its
								// box. Example: 5 with [0,5], clicking 7 gives [0,7].
								ArrayList<Integer> list = defaultSelectedHashMap.get(letfIndex);
								Integer id =(Integer)defaultBackPositon;
								if (list.contains(id)) {
									list.remove(id);
								}
								CheckBox ch=(CheckBox)checkBoxes.get(defaultBackPositon);
								 ch.setChecked(false);
								if (!cb.isChecked()) {
									list.remove(Integer.valueOf(checkBox.getId()));
								} else if (!list.contains(checkBox.getId())) {
									list.add(checkBox.getId());
								}
								defaultSelectedHashMap.put(letfIndex, list);//添加到选中的集合
							}
							cb.setChecked(cb.isChecked());
						}
						else{
							ArrayList<Integer> list = new ArrayList<Integer>();
							list.add(checkBox.getId());
							defaultSelectedHashMap.put(letfIndex, list);//添加到选中的集合
						}
					}
					//可多选的操作
					else{
						if (defaultSelectedHashMap.containsKey(letfIndex)) {//如果左边索引对应的有选中的
						ArrayList<Integer> list = defaultSelectedHashMap.get(letfIndex);
						if (list.contains(Integer.parseInt("0"))) {
							list.remove(Integer.parseInt("0"));
						}
						if (!list.contains(checkBox.getId())) {//包括
							list.add(checkBox.getId());
						} else {
							// Removes matches by position; the Integer to int comparison is by
							// value.
							for (int i = 0; i < list.size(); i++) {
								Integer id=list.get(i);
								if (id==checkBox.getId()) {
									list.remove(i);
								}
							}
						}
						defaultSelectedHashMap.put(letfIndex, list);//添加到选中的集合
						}
						else{
						ArrayList<Integer> list = new ArrayList<Integer>();
						list.add(checkBox.getId());
						defaultSelectedHashMap.put(letfIndex, list);//添加到选中的集合
						}
						for(int i=0;i<checkBoxes.size();i++){
							CheckBox ch=(CheckBox)checkBoxes.get(i);
							if(ch.getId()==0){
								ch.setChecked(false);
							}
						}
						cb.setChecked(cb.isChecked());
					}	
				}
				// Labels and backgrounds are refreshed for every category after each click.
				setSlectedColor();
			}
		};
		private CheckBox checkBox;
		/**
		 * Left index this checkbox belongs to, used as the key into defaultSelectedHashMap.
		 */
		private Integer letfIndex=0;//左边序号

		public MyListener(CheckBox checkBox,Integer letfIndex) {
			this.checkBox = checkBox;
			this.letfIndex=letfIndex;
		}
	}
}
