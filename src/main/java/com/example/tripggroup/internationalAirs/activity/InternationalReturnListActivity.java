/*
 * Shows round-trip international flight results. It reads the search from the launching intent,
 * posts a flight query, and parses the reply into internationalInfo. A worker thread then filters
 * that data into internationalShow, the model the adapter displays. Filtering is a chain of maps
 * keyed by flag code, where each stage narrows the previous one by a single criterion and the
 * chain ends with a code posted to a main-thread handler. The handler sorts by price in the
 * remembered direction and refreshes the list. The filter popup fills the selection lists that the
 * chain reads, and date edits come back through onActivityResult, which runs the query again.
 */
package com.example.tripggroup.internationalAirs.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.BasePopWindow;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.IntentH5ByWebView;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.internationalAirs.adapter.InternationalReturnListAdapter;
import com.example.tripggroup.internationalAirs.data.AnalysisData;
import com.example.tripggroup.internationalAirs.model.AModels;
import com.example.tripggroup.internationalAirs.model.FModels;
import com.example.tripggroup.internationalAirs.model.HModels;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.internationalAirs.model.InternationalResultModel;
import com.example.tripggroup.internationalAirs.model.RModels;
import com.example.tripggroup.internationalAirs.model.S1FlightModle;
import com.example.tripggroup.internationalAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.model.SFlightModle;
import com.example.tripggroup.internationalAirs.model.SHModels;
import com.example.tripggroup.interAirs.model.UserSelectModel;
import com.example.tripggroup.internationalAirs.view.ShareShowPopWindow;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 国际往返机票列表
 * 
 */
public class InternationalReturnListActivity extends InternationalBaseActivity implements View.OnTouchListener, AdapterView.OnItemClickListener, InternationalReturnListAdapter.ShareBackListener {
	
	// *****UI
	private ListView listView;
	/**
	 * Tapping startLayout or endLayout opens the editor for the outbound or the return date.
	 */
	private RelativeLayout startLayout, endLayout;
	private TextView startDate, returnDate;
	/**
	 * The bar that animToolBar slides down out of view, or back up, as the list is dragged.
	 */
	private LinearLayout bottom;
	/**
	 * btn_screen opens the filter popup. btn_price toggles the sort direction, and its selected
	 * state follows the current direction.
	 */
	private ImageView btn_screen, btn_price;
	// 共享航班弹窗
	private ShareShowPopWindow sharePopWindow;
	
	// *****model
	private InternationalReturnListAdapter returnAdapter;
	/**
	 * The unfiltered result of the last query. The filter chain always starts from this model, so
	 * applying filters reuses it and sends no new request.
	 */
	private InternationalListModel internationalInfo = new InternationalListModel();
	// 国际获取的显示数据与筛选数据
	private InternationalListModel internationalShow = new InternationalListModel();
	
	// *****字段
	private int direction = -1;
	/**
	 * True while the bottom bar is shown or sliding into view. onTouch flips it each time it
	 * starts an animation, so one long drag triggers only one slide.
	 */
	private boolean mShow = true;
	/**
	 * The minimum vertical travel, in pixels, that onTouch requires before a drag counts as a
	 * swipe.
	 */
	private int mTouchSlop;
	/**
	 * The Y position at ACTION_DOWN and at the latest ACTION_MOVE. Comparing the two gives the
	 * swipe direction.
	 */
	private int mFirstY, mCurrentY;
	/**
	 * Holds the search criteria: cities, dates and travel type. It is replaced from the intent in
	 * initData, edited in onActivityResult, sent with every query and passed on to the detail
	 * screen.
	 */
	private UserSelectModel userSelectModel = new UserSelectModel();
	/**
	 * Kept so that a slide still running can be cancelled before the next one starts.
	 */
	private ObjectAnimator mAnimator;
	
	/**
	 * Either ASC or DESC. PriceAsc and PriceDesc set it, and the handler reads it, so re-filtering
	 * or re-querying keeps the order the user chose.
	 */
	private String priceCondition = "ASC";
	
	/**
	 * ScreenListMethod returns these codes, and they are sent as Message.what. The handler's case
	 * 0 and case 2 match these two values.
	 */
	private int BACKGROUNDDATA = 0;// 有数据
	private int BACKGROUNDNODATA = 2; // 没有数据
	
	/**
	 * Selected option indexes per popup column, keyed by column number. They are passed back into
	 * the next BasePopWindow so the popup reopens with the same choices. doResult decodes columns
	 * 2 and 3 into time buckets.
	 */
	HashMap<Integer, ArrayList<Integer>> defaultSelectedIndex = new HashMap<Integer, ArrayList<Integer>>();//默认选中项
	/**
	 * Views the popup created for its options. They are handed back to the popup on each opening
	 * together with the selections.
	 */
	private HashMap<Integer, ArrayList<View>> defaultAddButtonHashMap = new HashMap<Integer, ArrayList<View>>();//弹出框中动态添加的按钮
	/**
	 * The side column last active in the popup, restored when the popup reopens.
	 */
	private int realLeftIndexMain = 0;//侧边栏选中项id，默认为0
	BasePopWindow popWindow = null;
	/**
	 * Selected option texts per column. doResult copies columns 0, 1 and 4 straight into
	 * flyModeList, cabinList and companyList.
	 */
	HashMap<Integer, ArrayList<String>> defaltContenHashMap = new HashMap<Integer, ArrayList<String>>();//当前选中的总数据
	/**
	 * Menu content shown by the popup. ScreenListAdd rebuilds it each time the filter button is
	 * tapped.
	 */
	LinkedHashMap<String, ArrayList<String>> mainHashMap;//菜单总数据
	//当前选中的菜单选项数据
	private ArrayList<String> flyModeList = new ArrayList<String>();//直飞/中转筛选
	private ArrayList<String> cabinList = new ArrayList<String>();//舱位等级筛选
	/**
	 * The four time lists hold labels such as 06:00-12:00 or 不限. doResult builds these labels from
	 * popup indexes, not from option text.
	 */
	private ArrayList<String> startTimeList = new ArrayList<String>();//去程起飞时间
	private ArrayList<String> toTimeList = new ArrayList<String>();//去程到达时间
	private ArrayList<String> companyList = new ArrayList<String>();//航空公司筛选
	private ArrayList<String> returnStartTimeList = new ArrayList<String>();//回程起飞时间
	private ArrayList<String> returnToTimeList = new ArrayList<String>();//回程到达时间

	/**
	 * Inflates the round-trip list layout, sets it as the content view and returns its root.
	 */
	@Override
	public View onCreateAct(Bundle savedInstanceState) {
		View vv = getLayoutInflater().inflate(R.layout.activity_new_return_international, null);
		setContentView(vv);
		
		return vv;
	}
	/**
	 * Binds the views that initData, setListener, the filter flow and the handler use.
	 */
	@Override
	public void initView() {
		listView= (ListView) findViewById(R.id.listView);
		startLayout= (RelativeLayout) findViewById(R.id.startLayout);
		endLayout= (RelativeLayout) findViewById(R.id.endLayout);
		bottom= (LinearLayout) findViewById(R.id.bottom);
		btn_screen= (ImageView) findViewById(R.id.btn_screen);
		btn_price= (ImageView) findViewById(R.id.btn_price);
		startDate= (TextView) findViewById(R.id.startDate);
		returnDate= (TextView) findViewById(R.id.returnDate);
		
	}
	/**
	 * The search criteria, date labels, title and adapter are set up only when the intent carries
	 * a non-null userSelectModel.
	 */
	@Override
	public void initData() {
		
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			if (mBundle.getSerializable("userSelectModel")!=null) {
				userSelectModel = (UserSelectModel) mBundle.getSerializable("userSelectModel");
				startDate.setText(userSelectModel.getFromTime());
				returnDate.setText(userSelectModel.getReturnTime());
				
				String type_str = "";
				// Travel type "0" gets the 因公 (business) label. Any other value, including null,
				// gets 因私 (private).
				if ("0".equals(userSelectModel.getTravelType())) {
					type_str = "（因公）";
				}else{
					type_str = "（因私）";
				}
				
				// The subtitle is built from the formatted departure date, a space, its weekday,
				// and then the travel-type label.
				String time = CommonMethod.formatTime(userSelectModel.getFromTime())+" "+CommonMethod.getZhWeek(userSelectModel.getFromTime())
										+type_str;
				titleView.addTitle2(userSelectModel.getFromCityName(),userSelectModel.getToCityName(),time,"1",false);
					
				
				// The adapter is created once, here. Each later result reaches it through setList.
				returnAdapter = new InternationalReturnListAdapter(this);
				listView.setAdapter(returnAdapter);
				
			}
		}
		
	}
	/**
	 * Wires every listener, then starts the first query. The query runs only when getInternet
	 * reports a connection; otherwise background "1" is shown and nothing is requested.
	 */
	@Override
	public void setListener() {
		startLayout.setOnClickListener(this);
		endLayout.setOnClickListener(this);
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		btn_screen.setOnClickListener(this);
		btn_price.setOnClickListener(this);
		// Registers this activity for the adapter's shareBack callback, which opens the
		// shared-flight explanation.
		returnAdapter.setShareBackListener(this);
		
		if (getInternet()) {
			TimeStampTask(); // 获取国际数据
		}else{
			backgroundView.addBackground("1", true);
		}
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			//去程页面编辑
			case R.id.startLayout:{
				if (getInternet()) {
					// Opens the outbound date editor with the current departure date and an empty
					// return date, tagged go. Offline, a toast is shown instead.
					new IntentH5ByWebView().InterPlaneOneWay(this, userSelectModel.getFromTime(),"", "go");
				}else{
					ToaskUtils.showToast("网络不给力，请稍后再试试吧");
				}
				break;
			}
			//回程页面编辑
			case R.id.endLayout:{
				
				if (getInternet()) {
					// The return date editor receives both current dates and is tagged back.
					new IntentH5ByWebView().InterPlaneOneWay(this, userSelectModel.getFromTime(),userSelectModel.getReturnTime(), "back");
				}else{
					ToaskUtils.showToast("网络不给力，请稍后再试试吧");
				}
				
				break;
			}
			//展开筛选界面
			case R.id.btn_screen:{
				// The menu is rebuilt on every tap, so the airline and cabin options match the
				// latest query results.
				mainHashMap = ScreenListAdd();
				// The previous side index, selected indexes and added views are passed in, so the
				// popup reopens in the state the user left it.
				popWindow = new BasePopWindow(this, realLeftIndexMain, mainHashMap, defaultSelectedIndex, defaultAddButtonHashMap, LinearLayout.LayoutParams.WRAP_CONTENT, null,
						new BasePopWindow.callAction() {
					
					@Override
					public void doResult(BasePopWindow.EnumAction actionType, int leftId, HashMap<Integer, ArrayList<Integer>> SelectItemHashMap, HashMap<Integer, ArrayList<String>> contentHashMap, HashMap<Integer, ArrayList<View>> addHashMap, String text) {
						// Runs when the user confirms the popup. It stores the popup state for the
						// next opening, rebuilds all seven selection lists, resets the filter icon
						// if needed, and filters on a worker thread.
						ProgressHelper.show(InternationalReturnListActivity.this);
						//保存选择项ID
						realLeftIndexMain = leftId;
						//保存按钮
						defaultAddButtonHashMap = addHashMap;
						//保存选择ID的数据
						defaultSelectedIndex = SelectItemHashMap;
						//保存选择的数据内容
						defaltContenHashMap = contentHashMap;
						//获取筛选值,以供最终结果筛选
						
						//清除原有数据
						flyModeList.clear();
						// All seven lists are emptied first, so a column absent from this result
						// leaves its list empty and its stage unrestricted.
						cabinList.clear();
						startTimeList.clear();
						toTimeList.clear();
						companyList.clear();
						returnStartTimeList.clear();
						returnToTimeList.clear();
						//循环获取选中的数据
						for(Entry<Integer, ArrayList<String>> entry:defaltContenHashMap.entrySet()){
							// Columns 0, 1 and 4 carry option texts used as they are. The list
							// fields are then pointed at the popup's own lists rather than filled.
							switch (entry.getKey()) {
								case 0://获取去程直飞/中转
									flyModeList = defaltContenHashMap.get(entry.getKey());
									break;
								case 1://获取舱位等级
									cabinList = defaltContenHashMap.get(entry.getKey());
									break;
								case 4://获取选择的航空公司
									companyList = defaltContenHashMap.get(entry.getKey());
									
									break;
								default:
									break;
							}
						}
						// Time columns are decoded from indexes. In column 2, indexes 0 to 4 mean
						// 不限 plus four six-hour buckets for the outbound departure, and 5 to 9
						// mean the same for the return departure. For example, indexes 2 and 7
						// give startTimeList [06:00-12:00] and returnStartTimeList [06:00-12:00].
						for(Entry<Integer, ArrayList<Integer>> entry:defaultSelectedIndex.entrySet()){
							switch (entry.getKey()) {
							case 2://获取去程/回程起飞时间
								ArrayList<Integer> startTimeSelectList = new ArrayList<Integer>();
								startTimeSelectList = defaultSelectedIndex.get(entry.getKey());
								// Any index outside 0 to 9 adds nothing.
								for (int i = 0; i < startTimeSelectList.size(); i++) {
									switch (startTimeSelectList.get(i)) {
									case 0:
										startTimeList.add("不限");
										break;
									case 1:
										startTimeList.add("00:00-06:00");
										break;
									case 2:
										startTimeList.add("06:00-12:00");
										break;
									case 3:
										startTimeList.add("12:00-18:00");
										break;
									case 4:
										startTimeList.add("18:00-24:00");
										break;
									case 5:
										returnStartTimeList.add("不限");
										break;
									case 6:
										returnStartTimeList.add("00:00-06:00");
										break;
									case 7:
										returnStartTimeList.add("06:00-12:00");
										break;
									case 8:
										returnStartTimeList.add("12:00-18:00");
										break;
									case 9:
										returnStartTimeList.add("18:00-24:00");
										break;
									default:
										break;
									}
									
								}
								break;

							// Uses the same index layout as column 2: 0 to 4 fill toTimeList, and
							// 5 to 9 fill returnToTimeList.
							case 3://获取去程/回程到达时间
								ArrayList<Integer> toTimeSelectList = new ArrayList<Integer>();
								toTimeSelectList = defaultSelectedIndex.get(entry.getKey());
								for (int i = 0; i < toTimeSelectList.size(); i++) {
									switch (toTimeSelectList.get(i)) {
									case 0:
										toTimeList.add("不限");
										break;
									case 1:
										toTimeList.add("00:00-06:00");
										break;
									case 2:
										toTimeList.add("06:00-12:00");
										break;
									case 3:
										toTimeList.add("12:00-18:00");
										break;
									case 4:
										toTimeList.add("18:00-24:00");
										break;
									case 5:
										returnToTimeList.add("不限");
										break;
									case 6:
										returnToTimeList.add("00:00-06:00");
										break;
									case 7:
										returnToTimeList.add("06:00-12:00");
										break;
									case 8:
										returnToTimeList.add("12:00-18:00");
										break;
									case 9:
										returnToTimeList.add("18:00-24:00");
										break;
									default:
										break;
									}
									
								}
								break;
								
							default:
								break;
							}
						}
						
						// The popup closes before filtering starts. ShowScreen then checks whether
						// any selection still restricts the results.
						popWindow.dismiss();
						//对选中的筛选做统计
						ShowScreen();
						// The handler hides this progress indicator when the worker posts its
						// result code.
						ProgressHelper.show(InternationalReturnListActivity.this);
						//异步筛选
						TaskThread thread = new TaskThread();
				    	// ScreenListMethod runs off the main thread. Its code comes back through
				    	// handler, so views are updated on the main thread.
				    	thread.start();
					}
				});
				// Shown anchored at the bottom of parentLayout, centred horizontally.
				popWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			}
			//按照价格筛选
			case R.id.btn_price:{
				/**
				 *按价格排序  在原有的筛选基础上做
				 */
				if ("ASC".equals(priceCondition)) {
					// Each tap flips the direction. From ASC the list is sorted descending and the
					// button deselected; otherwise it is sorted ascending and the button selected.
					// Sorting reorders internationalShow's current list in place, so active
					// filters stay applied.
					btn_price.setSelected(false);
					PriceDesc();
				}else{
					PriceAsc();
					btn_price.setSelected(true);
				}
				// The same drawable is set again after each change of selected state.
				btn_price.setImageResource(R.drawable.hm_new_price_plane_selector);
				// Passes the re-sorted model to the adapter so the list redraws in the new order.
				returnAdapter.setList(internationalShow);
				break;
			}
		}
	}
	//对选中的筛选做统计 如果都未选中则恢复未筛选图标
	private void ShowScreen(){
		// A flag is true when its list is null, empty, or starts with 不限; only the first entry is
		// checked. When all seven flags hold, the filter button gets the un_screen_selected image.
		// Otherwise the image is left unchanged.
		boolean iss1 = false;
		boolean iss2 = false;
		boolean iss3 = false;
		boolean iss4 = false;
		boolean iss5 = false;
		boolean iss6 = false;
		boolean iss7 = false;
		if (flyModeList!=null&&flyModeList.size()!=0) {
			if (!"不限".equals(flyModeList.get(0))) {
				iss1 = false;
			}else{
				iss1 = true;
			}
		}else{
			iss1 = true;
		}
		if (cabinList!=null&&cabinList.size()!=0) {
			if (!"不限".equals(cabinList.get(0))) {
				iss2 = false;
			}else{
				iss2 = true;
			}
		}else{
			iss2 = true;
		}
		if (startTimeList!=null&&startTimeList.size()!=0) {
			if (!"不限".equals(startTimeList.get(0))) {
				iss3 = false;
			}else{
				iss3 = true;
			}
		}else{
			iss3 = true;
		}
		if (toTimeList!=null&&toTimeList.size()!=0) {
			if (!"不限".equals(toTimeList.get(0))) {
				iss4 = false;
			}else{
				iss4 = true;
			}
		}else{
			iss4 = true;
		}
		if (companyList!=null&&companyList.size()!=0) {
			if (!"不限".equals(companyList.get(0))) {
				iss5 = false;
			}else{
				iss5 = true;
			}
		}else{
			iss5 = true;
		}
		if (returnStartTimeList!=null&&returnStartTimeList.size()!=0) {
			if (!"不限".equals(returnStartTimeList.get(0))) {
				iss6 = false;
			}else{
				iss6 = true;
			}
		}else{
			iss6 = true;
		}
		if (returnToTimeList!=null&&returnToTimeList.size()!=0) {
			if (!"不限".equals(returnToTimeList.get(0))) {
				iss7 = false;
			}else{
				iss7 = true;
			}
		}else{
			iss7 = true;
		}
		if (iss1&&iss2&&iss3&&iss4&&iss5&&iss6&&iss7) {
			btn_screen.setImageResource(R.drawable.un_screen_selected);
		}
		
	}
	
	/**
	 * The title bar's left action runs the base handling, then closes this screen.
	 */
	@Override
	public void onLeft() {
		super.onLeft();
		this.finish();
	}
	
	/**
	 * Prepares for a new query by clearing the background view, hiding the list and showing
	 * progress. Every outcome of GetInternationalData later hides the progress, either directly or
	 * through the handler.
	 */
	private void TimeStampTask(){
		backgroundView.addBackground("", false);
		listView.setVisibility(View.GONE);
		ProgressHelper.show(this);
		GetInternationalData();
			
	}
	//搜索国际列表
		private void GetInternationalData(){
			
			// The request is built entirely from userSelectModel, plus fixed values that mark it
			// as a round-trip flight query.
			HashMap<String, Object> paramsHashMap = new HashMap<String, Object>();
			paramsHashMap.put("depCity", userSelectModel.getFromCityCode());
			paramsHashMap.put("arrCity", userSelectModel.getToCityCode());
			paramsHashMap.put("departureDate", userSelectModel.getFromTime());
			paramsHashMap.put("returnDate", userSelectModel.getReturnTime());
			paramsHashMap.put("stopType", "A");
			paramsHashMap.put("travelType", "RT");
			paramsHashMap.put("searchPriority", "ADT");
			paramsHashMap.put("cmd", "queryflights");
				
			// The parameters are passed through getNewKeyByHashMap with the name InterPlaneModel,
			// then posted to INTER_PLANE_LIST.
			HashMap<String, Object> finalParam = CommonMethod.getNewKeyByHashMap(paramsHashMap, "InterPlaneModel");
			HttpUtil.sendPostRequest(this, NewURL_RequestCode.INTER_PLANE_LIST, finalParam, false, true, new HttpUtil.HttpBack() {
				
				@Override
				public void onSucceed(String result) {
					try {
						JSONObject resultJson = new JSONObject(result);
						// Only a Code of "0" is treated as success. Any other code, a reply that
						// is not valid JSON, or a failed request hides progress and the list and
						// shows background "2".
						String str=resultJson.optString("Code");
						if ("0".equals(str)) {
							// 国际列表分析
							AnalysisData analysisDataUtil = new AnalysisData();

							// 清空数据
							internationalInfo.getHList().clear();
							// The previous result's collections are cleared, then
							// internationalInfo is replaced by the model AnalysisData parses from
							// the reply.
							internationalInfo.getFList().clear();
							internationalInfo.getrHashMap().clear();
							internationalInfo.getaHashMap().clear();
							internationalInfo.getjHashMap().clear();
							internationalInfo.getpHashMap().clear();

							internationalInfo = analysisDataUtil.GetInternationalData(resultJson);
							
							// internationalShow takes the new lookup maps and quote list. Its
							// FList is left for the filter chain to fill.
							internationalShow.setjHashMap(internationalInfo.getjHashMap());
							internationalShow.setaHashMap(internationalInfo.getaHashMap());
							internationalShow.setpHashMap(internationalInfo.getpHashMap());
							internationalShow.setrHashMap(internationalInfo.getrHashMap());
							internationalShow.setHList(internationalInfo.getHList());
							/////////针对国际机票的底部筛选随着全部列表的改动而改动
							TaskThread thread = new TaskThread();
					    	// Filtering runs with the current selections, so a new query keeps any
					    	// filters already chosen.
					    	thread.start();
						}else{
							ProgressHelper.hide();
							listView.setVisibility(View.GONE);
						    backgroundView.addBackground("2", true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ProgressHelper.hide();
						listView.setVisibility(View.GONE);
						backgroundView.addBackground("2", true);
					}
				}
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onFailed(String result) {
					ProgressHelper.hide();
					listView.setVisibility(View.GONE);
					backgroundView.addBackground("2", true);
				}
			});
			
		}
		
	/**
	 * Empties the display list and refills it through ScreenListMethod on the calling thread.
	 * Unlike TaskThread, it sends nothing to the handler.
	 */
	public void processMethod(){
		internationalShow.getFList().clear();
		ScreenListMethod();
		
	}

	
	/**
	 * Handles date edits. Request 108 with result 102 changes the departure date, and 109 with 102
	 * changes the return date. Both read beginDate from the JSON string in the sendParam extra,
	 * then query again.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode==108&&resultCode==102&&data!=null) {
			Bundle b= data.getExtras();
			if (b!=null) {
				
				String str = b.getString("sendParam");
					try {
						JSONObject json = new JSONObject(str);
						String date = json.optString("beginDate");
						
						//如果修改后的出发时间晚于原先的回程时间，回程时间需要相应计算（去程日期+1）
						if (CommonMethod.getDifferTime(date,userSelectModel.getReturnTime())>0) {
							// In the branch taken when getDifferTime is above 0, getAddDate also
							// moves the return date to one day after the new departure. Otherwise
							// only the departure date changes.
							userSelectModel.setFromTime(date);
							startDate.setText(userSelectModel.getFromTime());
							
							userSelectModel.setReturnTime(CommonMethod.getAddDate(date, 1));
							returnDate.setText(userSelectModel.getReturnTime());
						}else{
							userSelectModel.setFromTime(date);
							startDate.setText(userSelectModel.getFromTime());
						}
						
						// The title is rebuilt exactly as in initData, because it shows the
						// departure date that just changed.
						String type_str = "";
						if ("0".equals(userSelectModel.getTravelType())) {
							type_str = "（因公）";
						}else{
							type_str = "（因私）";
						}
						
						String time = CommonMethod.formatTime(userSelectModel.getFromTime())+" "+CommonMethod.getZhWeek(userSelectModel.getFromTime())
								+type_str;
						titleView.addTitle2(userSelectModel.getFromCityName(),userSelectModel.getToCityName(),time,"1",false);
						// The query runs again only when online. Offline, background "1" is shown
						// and the current list is left as it is.
						if (getInternet()) {
							TimeStampTask(); // 获取国际数据
						}else{
							backgroundView.addBackground("1", true);
						}
					} catch (JSONException e) {
						// A sendParam that is not valid JSON throws during parsing, before any
						// date is changed, and is only logged.
						e.printStackTrace();
					}
			}
		}
		
		// Here the new return date is set without comparing it to the departure date, and then the
		// query runs again.
		if (requestCode==109&&resultCode==102&&data!=null) {
			Bundle b= data.getExtras();
			if (b!=null) {
				
				String str = b.getString("sendParam");
					try {
						JSONObject json = new JSONObject(str);
						String date = json.optString("beginDate");
						userSelectModel.setReturnTime(date);
						returnDate.setText(userSelectModel.getReturnTime());
						
						if (getInternet()) {
							TimeStampTask(); // 获取国际数据
						}else{
							backgroundView.addBackground("1", true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}
		
	}

	// 点击进入舱位详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Builds the detail model from internationalInfo's lookup maps and the tapped row.
		// position indexes internationalShow's FList, the list passed to the adapter.
		InternationalResultModel resultModel = new InternationalResultModel();
		resultModel.setaHashMap(internationalInfo.getaHashMap());
		resultModel.setpHashMap(internationalInfo.getpHashMap());
		resultModel.setrHashMap(internationalInfo.getrHashMap());
		resultModel.setjHashMap(internationalInfo.getjHashMap());
		resultModel.setfModels(internationalShow.getFList().get(position));
		// 取对应报价的舱位
		try {
			// Finds the quote whose hFlagCode equals the row's fFlagCode and uses its first
			// entry's FlightCode as the cabin name; if several match, the last one wins. Any
			// exception leaves the cabin name unset, and the detail screen still opens.
			for (int i = 0; i < internationalShow.getHList().size(); i++) {
				if (internationalShow.getFList().get(position).getfFlagCode().equals(internationalShow.getHList().get(i).gethFlagCode())) {
					resultModel.setCabinName(internationalShow.getHList().get(i).getsHModels().get(0).getFlightCode());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Passes the search criteria and the detail model as serializable extras to
		// InternationalNewSpaceListActivity.
		Intent mIntent = new Intent(this, InternationalNewSpaceListActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("userSelectModel", userSelectModel);
		mBundle.putSerializable("internationalResultModel", resultModel);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);

	}

	/**
	 * Watches vertical drags on the list. Dragging up by more than mTouchSlop hides the bottom
	 * bar, and dragging down shows it. Returning false lets the ListView still scroll and receive
	 * item clicks.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mFirstY = (int) event.getY();
			System.out.println("ACTION_DOWN--" + mFirstY);
			break;
		case MotionEvent.ACTION_MOVE:
			mCurrentY = (int) event.getY();
			System.out.println("ACTION_MOVE--" + mCurrentY);
			// Distance is measured from the ACTION_DOWN point, not from the previous move. Example
			// with a slop of 10: down at 500, a move to 480 hides the bar, 495 then does nothing,
			// and 515 shows it again.
			if (mCurrentY > mFirstY) {
				if (mCurrentY - mFirstY > mTouchSlop) {
					direction = 1;
					if (!mShow) // 当bottom隐藏时手指向下滑动则显示
					{
						animToolBar(direction);
						// XOR with true toggles mShow, recording the state the animation is
						// heading toward.
						mShow ^= true;
					}
				}
			} else {
				if (mFirstY - mCurrentY > mTouchSlop) {
					direction = 0;
					if (mShow) {
						animToolBar(direction);
						mShow ^= true;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.d("xinwa", "Action_up");
			break;
		}
		return false;
	}

	/**
	 * A slide still running is cancelled first. The new one starts from the bar's current
	 * translationY, so an interrupted slide continues from where it stopped. Hiding moves the bar
	 * down by its own height, and showing returns it to 0, over 500 ms.
	 */
	private void animToolBar(int direction) {

		// 利用属性动画，沿Y轴移动bottom的高度即可完全隐藏底部

		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.cancel();
		}

		if (direction == 0) {// 0就是手指向上滑动,就是隐藏底部
			mAnimator = new ObjectAnimator();
			mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), bottom.getHeight());
		} else { // 显示底部操作栏
			mAnimator = new ObjectAnimator();
			mAnimator = ObjectAnimator.ofFloat(bottom, "translationY", bottom.getTranslationY(), 0);
		}
		mAnimator.setDuration(500);
		mAnimator.start();

		mAnimator.setInterpolator(AnimationUtils.loadInterpolator(InternationalReturnListActivity.this, android.R.interpolator.linear));
	}

	/**
	 * An in-place bubble sort of internationalShow's FList by the total price of each row's
	 * matching quote, lowest first. Equal prices are ordered by outbound departure time. Rows swap
	 * only on a strict comparison, so rows equal on both keys keep their order.
	 */
	private void PriceAsc() {
		priceCondition = "ASC";
		// N rows need N-1 passes. After pass i, the i+1 largest rows sit at the end, hence the
		// inner bound N-i-1. An empty or one-row list makes no passes.
		int N = internationalShow.getFList().size();
		for (int i = 0; i < N - 1; i++) // 表示冒泡排序经过多少轮
		{
			/***** 相邻两项比较，前一项大就交换 *******/
			for (int j = 0; j < N - i - 1; j++) // 表示每轮比较过程，j +
												// 1每次下标后移
			{
				FModels firstFModel = internationalShow.getFList().get((j));// 当前项
				FModels secontFModel = internationalShow.getFList().get((j + 1));// 后一项

				double one = 0.00;
				double two = 0.00;
				try {
					// The price is total_price from the first fare of the first entry of the row's
					// quote; if several quotes match, the last one wins. When no quote matches, or
					// the value is not a number, the price stays 0.0 and the row sorts as if it
					// cost 0.
					for (int k = 0; k < internationalShow.getHList().size(); k++) {
						if (firstFModel.getfFlagCode().equals(internationalShow.getHList().get(k).gethFlagCode())) {
							one = Double.valueOf(internationalShow.getHList().get(k).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
						}
					}
					for (int k = 0; k < internationalShow.getHList().size(); k++) {
						if (secontFModel.getfFlagCode().equals(internationalShow.getHList().get(k).gethFlagCode())) {
							two = Double.valueOf(internationalShow.getHList().get(k).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
						}
					}
					
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// 价格相等的时候 按照起飞时间排序
				SFModels SF1 = new SFModels();
				// The tie-break reads the first flight of each row's S1 segment group. Its depTime
				// with colons removed is read as a number, so 08:05 becomes 805 and sorts before
				// 19:30, which becomes 1930. A time that fails to parse counts as 0.
				SFModels SF2 = new SFModels();
				for (int i2 = 0; i2 < firstFModel.getsFModels().size(); i2++) {
					if ("S1".equals(firstFModel.getsFModels().get(i2).getFlightCode())) {
						SF1 = firstFModel.getsFModels().get(i2);
					}
				}
				
				for (int i2 = 0; i2 < secontFModel.getsFModels().size(); i2++) {
					if ("S1".equals(secontFModel.getsFModels().get(i2).getFlightCode())) {
						SF2 = secontFModel.getsFModels().get(i2);
					}
				}
				String first_dep_time = SF1.getsFlightModel().get(0).getDepTime();
				String second_dep_time = SF2.getsFlightModel().get(0).getDepTime();
				first_dep_time = first_dep_time.replace(":", "");
				second_dep_time = second_dep_time.replace(":", "");
				double first_code = 0.00;
				double second_code = 0.00;

				try {
					first_code = Double.parseDouble(first_dep_time);
				} catch (Exception e) {
					
				}
				try {
					second_code = Double.parseDouble(second_dep_time);
				} catch (Exception e) {
					
				}
				// Swaps when the earlier row costs more, or when prices are equal and it departs
				// later.
				if ((one == two)) {
					if (first_code > second_code) {
						// 保证内容的替换
						internationalShow.getFList().set(j, secontFModel);
						
						internationalShow.getFList().set((j + 1), firstFModel);
						
					} 
					
				}else{
					
					if (one > two) {
						// 保证内容的替换
						internationalShow.getFList().set(j, secontFModel);
						internationalShow.getFList().set((j + 1), firstFModel);
						
					} 
				}
				
			}
		}
	}

	/**
	 * The same bubble sort as PriceAsc, but with the highest price first. Ties are still broken by
	 * earlier departure first, because the time comparison is not reversed.
	 */
	private void PriceDesc() {
		priceCondition = "DESC";
		int N = internationalShow.getFList().size();
		for (int i = 0; i < N - 1; i++) // 表示冒泡排序经过多少轮
		{
			/***** 相邻两项比较，前一项小就交换 *******/
			for (int j = 0; j < N - i - 1; j++) // 表示每轮比较过程，j +
												// 1每次下标后移
			{
				FModels firstFModel = internationalShow.getFList().get((j));// 当前项
				FModels secontFModel = internationalShow.getFList().get((j + 1));// 后一项
				
				double one = 0.00;
				double two = 0.00;
				try {
					for (int k = 0; k < internationalShow.getHList().size(); k++) {
						if (firstFModel.getfFlagCode().equals(internationalShow.getHList().get(k).gethFlagCode())) {
							one = Double.valueOf(internationalShow.getHList().get(k).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
						}
					}
					for (int k = 0; k < internationalShow.getHList().size(); k++) {
						if (secontFModel.getfFlagCode().equals(internationalShow.getHList().get(k).gethFlagCode())) {
							two = Double.valueOf(internationalShow.getHList().get(k).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
						}
					}
					
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// 价格相等的时候 按照起飞时间排序
				SFModels SF1 = new SFModels();
				SFModels SF2 = new SFModels();
				for (int i2 = 0; i2 < firstFModel.getsFModels().size(); i2++) {
					if ("S1".equals(firstFModel.getsFModels().get(i2).getFlightCode())) {
						SF1 = firstFModel.getsFModels().get(i2);
					}
				}
				
				for (int i2 = 0; i2 < secontFModel.getsFModels().size(); i2++) {
					if ("S1".equals(secontFModel.getsFModels().get(i2).getFlightCode())) {
						SF2 = secontFModel.getsFModels().get(i2);
					}
				}
				String first_dep_time = SF1.getsFlightModel().get(0).getDepTime();
				String second_dep_time = SF2.getsFlightModel().get(0).getDepTime();
				first_dep_time = first_dep_time.replace(":", "");
				second_dep_time = second_dep_time.replace(":", "");
				double first_code = 0.00;
				double second_code = 0.00;
				
				try {
					first_code = Double.parseDouble(first_dep_time);
				} catch (Exception e) {
					
				}
				try {
					second_code = Double.parseDouble(second_dep_time);
				} catch (Exception e) {
					
				}
				if ((one == two)) {
					if (first_code > second_code) {
						// 保证内容的替换
						internationalShow.getFList().set(j, secontFModel);
						
						internationalShow.getFList().set((j + 1), firstFModel);
						
					} 
					
				}else{
					
					// Only the price test is reversed: the rows swap when the earlier one is
					// cheaper.
					if (one < two) {
						// 保证内容的替换
						internationalShow.getFList().set(j, secontFModel);
						internationalShow.getFList().set((j + 1), firstFModel);
						
					} 
				}
				
			}
		}
	}
	
	/**
	 * 对菜单栏进行数据处理
	 */
	private LinkedHashMap<String, ArrayList<String>> ScreenListAdd() {
		// Loads the popup menu from internationalBackList.json through
		// HMPublicMethod.getJosnByXml. It then appends the airline name of every entry in aHashMap
		// and the cabin type of every entry in rHashMap from the current results.
		LinkedHashMap<String, ArrayList<String>> linkedHashMap = new LinkedHashMap<String, ArrayList<String>>();

		linkedHashMap = HMPublicMethod.getJosnByXml(this,"internationalBackList.json");

		// Both keys must be present in the loaded menu with non-empty lists. The add and set calls
		// below work on these lists in place.
		ArrayList<String> airList = linkedHashMap.get("航空公司");
		ArrayList<String> cabinTypeList = linkedHashMap.get("舱位等级");

		HashMap<String, AModels> aHashMap = new HashMap<String, AModels>();
		aHashMap = internationalInfo.getaHashMap();

		HashMap<String, RModels> rHashMap = new HashMap<String, RModels>();
		rHashMap = internationalInfo.getrHashMap();

		// Names are appended without removing duplicates, so two airline codes with the same
		// company name list that name twice.
		for (Object key : aHashMap.keySet()) {
			airList.add(aHashMap.get(key).getAirCompany());
		}
		for (Object key : rHashMap.keySet()) {
			cabinTypeList.add(rHashMap.get(key).getCabinType());
		}

		// Lists with fewer than two entries are already in order and skip the sort.
		if (airList.size() > 1) {
			lengthSort(airList);
		}
		if (cabinTypeList.size() > 1) {
			lengthSort(cabinTypeList);
		}

		// 把list的第0项设为“不限”
		airList.set(0, "不限");
		// After sorting, index 0 is overwritten with 不限, so each of these two columns always
		// begins with that option.
		cabinTypeList.set(0, "不限");
		linkedHashMap.put("航空公司", airList);
		linkedHashMap.put("舱位等级", cabinTypeList);

		return linkedHashMap;
	}

	// List数据集按字符串长度升序排序
	private void lengthSort(ArrayList<String> list) {
		// A bubble sort by string length, shortest first. It swaps only when the earlier string is
		// strictly longer, so equal lengths keep their order. Example: [ccc, a, bb] becomes [a,
		// bb, ccc] after the first pass.
		int N = list.size();
		for (int i = 0; i < N - 1; i++) // 表示冒泡排序经过多少轮
		{
			/***** 相邻两项比较，前一项长就交换 *******/
			for (int j = 0; j < N - i - 1; j++) // 表示每轮比较过程，j +
												// 1每次下标后移
			{
				String first = list.get((j));// 当前项
				String second = list.get((j + 1));// 后一项
				if (first.length() > second.length()) {
					// 保证内容的替换
					list.set(j, second);
					list.set((j + 1), first);
				}
			}
		}
	}
	
	/**
	 * Filters internationalInfo through seven stages into internationalShow's FList. It returns
	 * BACKGROUNDDATA, or BACKGROUNDNODATA as soon as the map feeding a stage is empty. Each stage
	 * is a map from flag code to segment groups, and a stage with no selection copies the previous
	 * map unchanged. Results are only appended, so callers clear the FList first.
	 */
	private int ScreenListMethod(){
		/**
		 * 国际筛选：依次按直飞/中转、舱位等级、去程起飞时间、回程起飞时间、去程到达时间、回程到达时间、航空公司筛选，
		 * 最终结果放入internationalShow
		 */
		HashMap<String, ArrayList<SFModels>> sFFlightHashMap = new HashMap<String, ArrayList<SFModels>>();//全部航班航段
		HashMap<String, ArrayList<SHModels>> sHFlightHashMap = new HashMap<String, ArrayList<SHModels>>();//全部航班报价
		HashMap<String, ArrayList<SFModels>> directHashMap = new HashMap<String, ArrayList<SFModels>>();//直飞/中转筛选
		HashMap<String, ArrayList<SFModels>> cabinLevelHashMap = new HashMap<String, ArrayList<SFModels>>();//舱位等级筛选
		HashMap<String, ArrayList<SFModels>> departTimeHashMap = new HashMap<String, ArrayList<SFModels>>();//去程起飞时间筛选
		HashMap<String, ArrayList<SFModels>> reachTimeHashMap = new HashMap<String, ArrayList<SFModels>>();//去程到达时间筛选
		HashMap<String, ArrayList<SFModels>> airhashMap = new HashMap<String, ArrayList<SFModels>>();//航空公司筛选
		HashMap<String, ArrayList<SFModels>> retrunDepartTimeHashMap = new HashMap<String, ArrayList<SFModels>>();//回程起飞时间筛选
		HashMap<String, ArrayList<SFModels>> returnReachTimeHashMap = new HashMap<String, ArrayList<SFModels>>();//回程到达时间
		
		// Rows are keyed by flag code, so rows sharing a code collapse to the last one. Quotes are
		// keyed the same way, so a stage can look up a row's fare by the same key.
		for (int i = 0; i < internationalInfo.getFList().size(); i++) {
			sFFlightHashMap.put(internationalInfo.getFList().get(i).getfFlagCode(), (ArrayList<SFModels>) internationalInfo.getFList().get(i).getsFModels());
		}
		for (int i = 0; i < internationalInfo.getHList().size(); i++) {
			sHFlightHashMap.put(internationalInfo.getHList().get(i).gethFlagCode(), (ArrayList<SHModels>) internationalInfo.getHList().get(i).getsHModels());
		}
		// Direct/transfer stage. 仅直飞 keeps a row when any of its segment groups has a first flight
		// with transferNum "0". 仅中转 keeps it when any has a transferNum of 1 or more. 不限 keeps
		// every row, and unknown labels add nothing.
		if (flyModeList.size()!=0&&sFFlightHashMap.size()!=0) {
			/*
			 * 直飞/中转筛选
			 */
			for (int i = 0; i < flyModeList.size(); i++) {
				Iterator it = sFFlightHashMap.entrySet().iterator(); 
				//去程
				switch (flyModeList.get(i)) {
				case "不限":
					while(it.hasNext()){
						Entry g = (Entry) it.next();
						FModels sModels = new FModels();
						ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
						arrayList = sFFlightHashMap.get(g.getKey());
						sModels.setfFlagCode(g.getKey().toString());
						sModels.setsFModels(arrayList);
						directHashMap.put(g.getKey().toString(), arrayList);
					}
					break;
				case "仅直飞":
					while(it.hasNext()){
						Entry g = (Entry) it.next();
						for (int j = 0; j < sFFlightHashMap.get(g.getKey()).size(); j++) {
							//判断转机数是不是等于0，等于0单程就是直飞，1~是中转
							if ("0".equals(sFFlightHashMap.get(g.getKey()).get(j).getsFlightModel().get(0).getTransferNum())) {
								FModels sModels = new FModels();
								ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
								arrayList = sFFlightHashMap.get(g.getKey());
								sModels.setfFlagCode(g.getKey().toString());
								sModels.setsFModels(arrayList);
								directHashMap.put(g.getKey().toString(), arrayList);
							}
						}
					}
					break;
				case "仅中转":
					while(it.hasNext()){
						Entry g = (Entry) it.next();
						for (int j = 0; j < sFFlightHashMap.get(g.getKey()).size(); j++) {
							//判断转机数是不是等于0，等于0单程就是直飞，1~是中转
							if (1<=Integer.valueOf(sFFlightHashMap.get(g.getKey()).get(j).getsFlightModel().get(0).getTransferNum())) {
								FModels sModels = new FModels();
								ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
								arrayList = sFFlightHashMap.get(g.getKey());
								sModels.setfFlagCode(g.getKey().toString());
								sModels.setsFModels(arrayList);
								directHashMap.put(g.getKey().toString(), arrayList);
							}
						}
					}
					break;

				default:
					break;
				}
			}
		} else {
			// With no selection, every row passes. With no rows at all, the method returns
			// BACKGROUNDNODATA here.
			if (sFFlightHashMap.size()==0) {
				return BACKGROUNDNODATA;
			}
			//没有选择直飞/中转筛选，全部保留
			Iterator it = sFFlightHashMap.entrySet().iterator(); 
			while(it.hasNext()){
				Entry g = (Entry) it.next();
				FModels sModels = new FModels();
				ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
				arrayList = sFFlightHashMap.get(g.getKey());
				sModels.setfFlagCode(g.getKey().toString());
				sModels.setsFModels(arrayList);
				directHashMap.put(g.getKey().toString(), arrayList);
				
			}
		}
		// Cabin stage. The code list is the first quote entry's FlightCode for the row. A row
		// passes when any code found in rHashMap maps to a cabin type equal to the selected
		// option.
		if (cabinList.size()!=0&&directHashMap.size()!=0) {
			/*
			 * 舱位等级筛选：   
			 * 舱位等级：SHmodel 得到Flightcode
			 * 斜杠分割航段，逗号分割各舱位代码  a/p/p,p,b,X/a,a,c,X/Y;
			 */
			for (int i = 0; i < cabinList.size(); i++) {
				if ("不限".equals(cabinList.get(i))) {
					Iterator it =directHashMap.entrySet().iterator(); 
					while(it.hasNext()){
						Entry g = (Entry) it.next();
						FModels sModels = new FModels();
						ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
						arrayList = sFFlightHashMap.get(g.getKey());
						sModels.setfFlagCode(g.getKey().toString());
						sModels.setsFModels(arrayList);
						cabinLevelHashMap.put(g.getKey().toString(), arrayList);
						
					}
				}else{
					Iterator it = directHashMap.entrySet().iterator(); 
					while(it.hasNext()){
						Entry g = (Entry) it.next();
						Log.e("循环的参数", g.getKey().toString());
						// This logging runs outside the try block below. A row without a quote
						// under its key therefore throws out of the whole method, and TaskThread
						// catches it.
						Log.e("循环的参数", sHFlightHashMap.get(g.getKey()).toString());
						String before = sHFlightHashMap.get(g.getKey()).get(0).getFlightCode();
						String [] str;
						try {
							str= before.split("/");
							for (int j = 0; j < str.length; j++) {
								String [] ss= str[j].split(",");
								for (int k = 0; k < ss.length; k++) {
									if (internationalShow.getrHashMap().containsKey(ss[k])) {
										//这里就去拿内在的数据
										String cabinCode = internationalShow.getrHashMap().get(ss[k]).getCabinType();
										if (cabinList.get(i).equals(cabinCode)) {
											FModels sModels = new FModels();
											ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
											arrayList = sFFlightHashMap.get(g.getKey());
											sModels.setfFlagCode(g.getKey().toString());
											sModels.setsFModels(arrayList);
											cabinLevelHashMap.put(g.getKey().toString(), arrayList);
										}
										
									}
								}
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}
				
			}
		}else{
			if (directHashMap.size()==0) {
				return BACKGROUNDNODATA;
			}
			Iterator it = directHashMap.entrySet().iterator(); 
			while(it.hasNext()){
				Entry g = (Entry) it.next();
				FModels sModels = new FModels();
				ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
				arrayList = sFFlightHashMap.get(g.getKey());
				sModels.setfFlagCode(g.getKey().toString());
				sModels.setsFModels(arrayList);
				cabinLevelHashMap.put(g.getKey().toString(), arrayList);
				
			}
		}
		// Outbound departure stage. The time comes from the first flight of the row's S1 group and
		// is compared, as an HHMM number, with each selected bucket.
		if (startTimeList.size()!=0&&cabinLevelHashMap.size()!=0) {
			/**
			 * 去程起飞时间筛选
			 */
			for (int i = 0; i < startTimeList.size(); i++) {
				Iterator it = cabinLevelHashMap.entrySet().iterator(); 
				while(it.hasNext()){
					Entry g = (Entry) it.next();
					// A row without an S1 group leaves deptime empty. Integer.valueOf("") then
					// throws a NumberFormatException that ends the method, and TaskThread catches
					// it.
					String deptime = "";
					for (int j = 0; j < cabinLevelHashMap.get(g.getKey()).size(); j++) {
						//取S1航段的起飞时间
						if ("S1".equals(cabinLevelHashMap.get(g.getKey()).get(j).getFlightCode())) {
							deptime = cabinLevelHashMap.get(g.getKey()).get(j).getsFlightModel().get(0).getDepTime();
						}
					}
					
					switch (startTimeList.get(i)) {
					case "00:00-06:00":
						// Each bucket includes its start and excludes its end after removing the
						// colon. For example, "06:00" becomes 600 and falls in 06:00-12:00.
						if (0<=Integer.valueOf(deptime.replace(":", ""))&&Integer.valueOf(deptime.replace(":", ""))<600) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							departTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "06:00-12:00":
						if (600<=Integer.valueOf(deptime.replace(":", ""))&&Integer.valueOf(deptime.replace(":", ""))<1200) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							departTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "12:00-18:00":
						if (1200<=Integer.valueOf(deptime.replace(":", ""))&&Integer.valueOf(deptime.replace(":", ""))<1800) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							departTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "18:00-24:00":
						if (1800<=Integer.valueOf(deptime.replace(":", ""))&&Integer.valueOf(deptime.replace(":", ""))<2400) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							departTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
						
					// Reached by 不限 or any label other than the four buckets. It copies every row
					// of the cabin stage.
					default:
						//不限：全部加入
						Iterator it1 = cabinLevelHashMap.entrySet().iterator();
						while(it1.hasNext()){
							Entry g1 = (Entry) it1.next();
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g1.getKey());
							sModels.setfFlagCode(g1.getKey().toString());
							sModels.setsFModels(arrayList);
							departTimeHashMap.put(g1.getKey().toString(), arrayList);
							
						}
						break;
					}
					
				}
				
			}
		}else{
			// No outbound departure selection, so the cabin stage's map passes through unchanged,
			// unless it is empty.
			if (cabinLevelHashMap.size()==0) {
				return BACKGROUNDNODATA;
			}
			Iterator it = cabinLevelHashMap.entrySet().iterator(); 
			while(it.hasNext()){
				Entry g = (Entry) it.next();
				FModels sModels = new FModels();
				ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
				arrayList = cabinLevelHashMap.get(g.getKey());
				sModels.setfFlagCode(g.getKey().toString());
				sModels.setsFModels(arrayList);
				departTimeHashMap.put(g.getKey().toString(), arrayList);
				
			}
		}
		// Return departure stage. It uses the same buckets but reads depTime from the first flight
		// of the row's S2 group.
		if (returnStartTimeList.size()!=0&&departTimeHashMap.size()!=0) {
			/**
			 * 回程起飞时间筛选
			 */
			for (int i = 0; i < returnStartTimeList.size(); i++) {
				Iterator it = departTimeHashMap.entrySet().iterator(); 
				while(it.hasNext()){
					Entry g = (Entry) it.next();
					String deptime = "";
					for (int j = 0; j < departTimeHashMap.get(g.getKey()).size(); j++) {
						//取S2航段的起飞时间
						if ("S2".equals(departTimeHashMap.get(g.getKey()).get(j).getFlightCode())) {
							deptime = departTimeHashMap.get(g.getKey()).get(j).getsFlightModel().get(0).getDepTime();
						}
					}
					
					switch (returnStartTimeList.get(i)) {
					case "00:00-06:00":
						if (0<=Integer.valueOf(deptime.replace(":", ""))&&Integer.valueOf(deptime.replace(":", ""))<600) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							retrunDepartTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "06:00-12:00":
						if (600<=Integer.valueOf(deptime.replace(":", ""))&&Integer.valueOf(deptime.replace(":", ""))<1200) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							retrunDepartTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "12:00-18:00":
						if (1200<=Integer.valueOf(deptime.replace(":", ""))&&Integer.valueOf(deptime.replace(":", ""))<1800) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							retrunDepartTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "18:00-24:00":
						if (1800<=Integer.valueOf(deptime.replace(":", ""))&&Integer.valueOf(deptime.replace(":", ""))<2400) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							retrunDepartTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
						
					default:
						//不限：全部加入
						Iterator it1 = departTimeHashMap.entrySet().iterator();
						while(it1.hasNext()){
							Entry g1 = (Entry) it1.next();
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g1.getKey());
							sModels.setfFlagCode(g1.getKey().toString());
							sModels.setsFModels(arrayList);
							retrunDepartTimeHashMap.put(g1.getKey().toString(), arrayList);
							
						}
						break;
					}
					
				}
				
			}
		}else{
			if (departTimeHashMap.size()==0) {
				return BACKGROUNDNODATA;
			}
			Iterator it = departTimeHashMap.entrySet().iterator(); 
			while(it.hasNext()){
				Entry g = (Entry) it.next();
				FModels sModels = new FModels();
				ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
				arrayList = departTimeHashMap.get(g.getKey());
				sModels.setfFlagCode(g.getKey().toString());
				sModels.setsFModels(arrayList);
				retrunDepartTimeHashMap.put(g.getKey().toString(), arrayList);
				
			}
		}
		// Outbound arrival stage. It reads arrTime from the first flight of the S1 group. Example:
		// 23:40 becomes 2340, which falls in 18:00-24:00 because 1800 <= 2340 < 2400.
		if (toTimeList.size()!=0&&retrunDepartTimeHashMap.size()!=0) {
			/**
			 * 去程到达时间
			 */
			for (int i = 0; i < toTimeList.size(); i++) {
				Iterator it = retrunDepartTimeHashMap.entrySet().iterator(); 
				while(it.hasNext()){
					Entry g = (Entry) it.next();
					String arrtime = "";
					for (int j = 0; j < retrunDepartTimeHashMap.get(g.getKey()).size(); j++) {
						//取S1航段的到达时间
						if ("S1".equals(retrunDepartTimeHashMap.get(g.getKey()).get(j).getFlightCode())) {
							arrtime = retrunDepartTimeHashMap.get(g.getKey()).get(j).getsFlightModel().get(0).getArrTime();
						}
					}
					
					switch (toTimeList.get(i)) {
					case "00:00-06:00":
						if (0<=Integer.valueOf(arrtime.replace(":", ""))&&Integer.valueOf(arrtime.replace(":", ""))<600) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							reachTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "06:00-12:00":
						if (600<=Integer.valueOf(arrtime.replace(":", ""))&&Integer.valueOf(arrtime.replace(":", ""))<1200) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							reachTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "12:00-18:00":
						if (1200<=Integer.valueOf(arrtime.replace(":", ""))&&Integer.valueOf(arrtime.replace(":", ""))<1800) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							reachTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "18:00-24:00":
						if (1800<=Integer.valueOf(arrtime.replace(":", ""))&&Integer.valueOf(arrtime.replace(":", ""))<2400) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							reachTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
						
					default:
						//不限：全部加入
						Iterator it1 = retrunDepartTimeHashMap.entrySet().iterator();
						while(it1.hasNext()){
							Entry g1 = (Entry) it1.next();
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g1.getKey());
							sModels.setfFlagCode(g1.getKey().toString());
							sModels.setsFModels(arrayList);
							reachTimeHashMap.put(g1.getKey().toString(), arrayList);
							
						}
						break;
					}
					
				}
				
			}
		}else{
			if (retrunDepartTimeHashMap.size()==0) {
				return BACKGROUNDNODATA;
			}
			Iterator it = retrunDepartTimeHashMap.entrySet().iterator(); 
			while(it.hasNext()){
				Entry g = (Entry) it.next();
				FModels sModels = new FModels();
				ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
				arrayList = retrunDepartTimeHashMap.get(g.getKey());
				sModels.setfFlagCode(g.getKey().toString());
				sModels.setsFModels(arrayList);
				reachTimeHashMap.put(g.getKey().toString(), arrayList);
				
			}
		}
		// Return arrival stage. It reads arrTime from the first flight of the S2 group, with the
		// same bucket bounds.
		if (returnToTimeList.size()!=0&&reachTimeHashMap.size()!=0) {
			/**
			 * 回程到达时间
			 */
			for (int i = 0; i < returnToTimeList.size(); i++) {
				Iterator it = reachTimeHashMap.entrySet().iterator(); 
				while(it.hasNext()){
					Entry g = (Entry) it.next();
					String arrtime = "";
					for (int j = 0; j < reachTimeHashMap.get(g.getKey()).size(); j++) {
						//取S2航段的到达时间
						if ("S2".equals(reachTimeHashMap.get(g.getKey()).get(j).getFlightCode())) {
							arrtime = reachTimeHashMap.get(g.getKey()).get(j).getsFlightModel().get(0).getArrTime();
						}
					}
					
					switch (returnToTimeList.get(i)) {
					case "00:00-06:00":
						if (0<=Integer.valueOf(arrtime.replace(":", ""))&&Integer.valueOf(arrtime.replace(":", ""))<600) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							returnReachTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "06:00-12:00":
						if (600<=Integer.valueOf(arrtime.replace(":", ""))&&Integer.valueOf(arrtime.replace(":", ""))<1200) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							returnReachTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "12:00-18:00":
						if (1200<=Integer.valueOf(arrtime.replace(":", ""))&&Integer.valueOf(arrtime.replace(":", ""))<1800) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							returnReachTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
					case "18:00-24:00":
						if (1800<=Integer.valueOf(arrtime.replace(":", ""))&&Integer.valueOf(arrtime.replace(":", ""))<2400) {
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g.getKey());
							sModels.setfFlagCode(g.getKey().toString());
							sModels.setsFModels(arrayList);
							returnReachTimeHashMap.put(g.getKey().toString(), arrayList);
						}
						break;
						
					default:
						//不限：全部加入
						Iterator it1 = reachTimeHashMap.entrySet().iterator();
						while(it1.hasNext()){
							Entry g1 = (Entry) it1.next();
							FModels sModels = new FModels();
							ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
							arrayList = sFFlightHashMap.get(g1.getKey());
							sModels.setfFlagCode(g1.getKey().toString());
							sModels.setsFModels(arrayList);
							returnReachTimeHashMap.put(g1.getKey().toString(), arrayList);
							
						}
						break;
					}
					
				}
				
			}
		}else{
			if (reachTimeHashMap.size()==0) {
				return BACKGROUNDNODATA;
			}
			Iterator it = reachTimeHashMap.entrySet().iterator(); 
			while(it.hasNext()){
				Entry g = (Entry) it.next();
				FModels sModels = new FModels();
				ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
				arrayList = reachTimeHashMap.get(g.getKey());
				sModels.setfFlagCode(g.getKey().toString());
				sModels.setsFModels(arrayList);
				returnReachTimeHashMap.put(g.getKey().toString(), arrayList);
				
			}
		}
		
		/**
		 * 航空公司机票
		 */
		if (companyList.size()!=0&&returnReachTimeHashMap.size()!=0) {
			//如果选择了不限 全部保留
			for (int i = 0; i < companyList.size(); i++) {
				// Airline stage. 不限 keeps every row. Any other name keeps a row when the airline
				// code of the first S1 flight in any of its segment groups maps, through aHashMap,
				// to that company name.
				if ("不限".equals(companyList.get(i))) {
					Iterator it =returnReachTimeHashMap.entrySet().iterator(); 
					while(it.hasNext()){
						Entry g = (Entry) it.next();
						FModels sModels = new FModels();
						ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
						arrayList = sFFlightHashMap.get(g.getKey());
						sModels.setfFlagCode(g.getKey().toString());
						sModels.setsFModels(arrayList);
						airhashMap.put(g.getKey().toString(), arrayList);
						
					}
				}else{
					try {
						Iterator it = returnReachTimeHashMap.entrySet().iterator(); 
						while(it.hasNext()){
							Entry g = (Entry) it.next();
							// Segment groups are read from reachTimeHashMap under the same key.
							// Every stage stores lists taken from sFFlightHashMap or from the
							// stage before, so these are the same lists.
							for (int j = 0; j < reachTimeHashMap.get(g.getKey()).size(); j++) {
								String one = internationalShow.getaHashMap().get(reachTimeHashMap.get(g.getKey()).get(j).getS1FlightModle().get(0).getAirline()).getAirCompany();
								if (companyList.get(i).equals(one)) {
									FModels sModels = new FModels();
									ArrayList<SFModels> arrayList = new ArrayList<SFModels>();
									arrayList = sFFlightHashMap.get(g.getKey());
									sModels.setfFlagCode(g.getKey().toString());
									sModels.setsFModels(arrayList);
									airhashMap.put(g.getKey().toString(), arrayList);
								}
							}
							
						}
					} catch (Exception e) {
						// An airline code missing from aHashMap throws out of the while loop. Rows
						// not yet visited are then not checked for this name, although later names
						// are still checked.
						e.printStackTrace();
					}
					
					
				}
			}
			
		}else{
			if (returnReachTimeHashMap.size()==0) {
				return BACKGROUNDNODATA;
			}
			Iterator it = returnReachTimeHashMap.entrySet().iterator(); 
			while(it.hasNext()){
				Entry g = (Entry) it.next();
				FModels sModels = new FModels();
				ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
				arrayList = returnReachTimeHashMap.get(g.getKey());
				sModels.setfFlagCode(g.getKey().toString());
				sModels.setsFModels(arrayList);
				airhashMap.put(g.getKey().toString(), arrayList);
				
			}
		}
		
		
		// Each surviving key becomes a new FModels appended to internationalShow's FList. HashMap
		// iteration order is arbitrary, so the handler's price sort decides the displayed order.
		if (airhashMap.size()==0) {
			return BACKGROUNDNODATA;
		}
		Iterator it = airhashMap.entrySet().iterator(); 
		while(it.hasNext()){
			Entry g = (Entry) it.next();
			FModels sModels = new FModels();
			ArrayList<SFModels> arrayList= new ArrayList<SFModels>();
			arrayList = airhashMap.get(g.getKey());
			sModels.setfFlagCode(g.getKey().toString());
			sModels.setsFModels(arrayList);
			internationalShow.getFList().add(sModels);
		}
		return BACKGROUNDDATA;
	
	}

	/**
	 * The explanation popup is created on first use and reused afterwards, anchored at the bottom
	 * of parentLayout.
	 */
	@Override
	public void shareBack() {
		if (sharePopWindow==null) {
			sharePopWindow = new ShareShowPopWindow(this, "什么是共享航班", "", "共享航班是指2个或2个以上航空公司联合销售同一趟航班的机票，在机票列表页，系统会为共享航班标注标签以示其为共享航班，该航班实际承运的为另一家航空公司。");
		}
		sharePopWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 记录最低价航班浏览历史
	 */
	private void saveMinPrice(){
		// Posts a browsing-history record built from index 0 of internationalInfo's FList, not
		// from the filtered or sorted list. Nothing is sent when the query returned no rows. The
		// user code comes from the keys preferences and is empty when absent.
		if (internationalInfo.getFList().size()>0) {
			String userid= getSharedPreferences("keys", Context.MODE_PRIVATE).getString("user_code","");
			
			//去程的东西
			SFModels SF1 = new SFModels();
			for (int i2 = 0; i2 < internationalInfo.getFList().get(0).getsFModels().size(); i2++) {
				if ("S1".equals(internationalInfo.getFList().get(0).getsFModels().get(i2).getFlightCode())) {
					SF1 = internationalInfo.getFList().get(0).getsFModels().get(i2);
				}
			}
			
			// Returns without sending when the S1 group found lacks either of its flight lists.
			if (SF1.getS1FlightModle()==null||SF1.getsFlightModel()==null) {
				return;
			}
			
			SFlightModle sm1 = new SFlightModle();
			sm1 = SF1.getsFlightModel().get(0);
			S1FlightModle sm2 = new S1FlightModle();
			sm2 = SF1.getS1FlightModle().get(0);
			
			// The quote matching the first row supplies the cabin code and price for both legs; if
			// several match, the last one wins.
			HModels hModels = new HModels();
			for (int i = 0; i < internationalInfo.getHList().size(); i++) {
				if (internationalInfo.getFList().get(0).getfFlagCode().equals(internationalInfo.getHList().get(i).gethFlagCode())) {
					hModels = internationalInfo.getHList().get(i);
				}
			}
			
			// FlightRoute holds the outbound leg, plus a return leg with cities swapped when the
			// S2 group has both flight lists.
			JSONArray FlightRoute = new JSONArray();
			JSONObject go = new JSONObject();
			JSONObject back = new JSONObject();
			try {
				//去程
				go.put("hid", "null");
				go.put("depcity", userSelectModel.getFromCityCode());
				go.put("depcity_name", userSelectModel.getFromCityName());
				go.put("arrcity", userSelectModel.getToCityCode());
				go.put("arrcity_name", userSelectModel.getToCityName());
				go.put("carrier", sm2.getAirline());
				go.put("flight_no", sm2.getFlightNumString());
				go.put("flight_date", sm1.getDepDate());
				go.put("week", CommonMethod.DateTransformation(sm1.getDepDate()));
				go.put("week_en", CommonMethod.DateTransformation(sm1.getArrDate()));
				go.put("cabin", hModels.getsHModels().get(0).getFlightCode());
				go.put("price", hModels.getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
				
				
				
				FlightRoute.put(go);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SFModels SF2 = new SFModels();
			for (int i2 = 0; i2 < internationalInfo.getFList().get(0).getsFModels().size(); i2++) {
				if ("S2".equals(internationalInfo.getFList().get(0).getsFModels().get(i2).getFlightCode())) {
					SF2 = internationalInfo.getFList().get(0).getsFModels().get(i2);
				}
			}
			// When the S2 group lacks either flight list, the record is sent with the outbound leg
			// only.
			if (SF2.getS1FlightModle()!=null&&SF2.getsFlightModel()!=null) {
				try {
					//返程
					back.put("hid", "null");
					back.put("depcity", userSelectModel.getToCityCode());
					back.put("depcity_name", userSelectModel.getToCityName());
					back.put("arrcity", userSelectModel.getFromCityCode());
					back.put("arrcity_name", userSelectModel.getFromCityName());
					back.put("carrier", SF2.getS1FlightModle().get(0).getAirline());
					back.put("flight_no", SF2.getS1FlightModle().get(0).getFlightNumString());
					back.put("flight_date", SF2.getsFlightModel().get(0).getDepDate());
					back.put("week", CommonMethod.DateTransformation(SF2.getsFlightModel().get(0).getDepDate()));
					back.put("week_en", CommonMethod.DateTransformation(SF2.getsFlightModel().get(0).getArrDate()));
					back.put("cabin", hModels.getsHModels().get(0).getFlightCode());
					back.put("price", hModels.getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
					FlightRoute.put(back);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Sent as a GET to TicketHistory/AddHistoryInfo after wrapping the parameters under
			// planeInsetModel. The reply is only checked for the message 保存成功, for logging, and a
			// failed request is ignored.
			HashMap<String, Object> paramsHashMap = new HashMap<String, Object>();
			paramsHashMap.put("search_type", "RT");
			paramsHashMap.put("FlightRoute", FlightRoute.toString());
			paramsHashMap.put("user", userid);
			paramsHashMap.put("travel_type", "I");
			
			HashMap<String, Object> finalParam = CommonMethod.getNewKeyByHashMap(paramsHashMap, "planeInsetModel");
			HttpUtil.sendGetRequest(this, NewURL_RequestCode.INTER_PLANE_HISTORY_URL+"TicketHistory/AddHistoryInfo?", finalParam, new HttpUtil.HttpBack() {
				@Override
				public void onSucceed(String result) {
					JSONObject json;
					try {
						json = new JSONObject(result.toString());
						if (json.optString("Message").equals("保存成功")) {
							Log.e("添加单程最低价机票浏览成功", "添加单程最低价浏览成功");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onStart() {
					
				}
				@Override
				public void onFailed(String error) {
					
				}
			});
		}
		
	}
	
	/**
	 * Clears internationalShow's FList and refills it on a background thread, then posts the
	 * resulting code to handler. code starts as BACKGROUNDDATA, so if ScreenListMethod throws, the
	 * handler still receives 0 and shows the list, now empty because rows are appended only at the
	 * very end.
	 */
	class TaskThread extends Thread {
		@Override
		public void run() {
			int code = BACKGROUNDDATA;
			try {
				//清空展示数据
				internationalShow.getFList().clear();
				//处理获取的数据
				code = ScreenListMethod();
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(code);
		}
	}
	
	/**
	 * Built with the no-argument constructor while the activity is being constructed. It therefore
	 * binds to that thread's Looper, and handleMessage runs where views can be updated.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Results are present. It re-sorts in the remembered direction, sets the price
			// button's selected state to match, shows the list, passes the model to the adapter,
			// hides progress and records history.
			case 0:
				if ("ASC".equals(priceCondition)) {
					btn_price.setSelected(true);
					PriceAsc();
				}else{
					btn_price.setSelected(false);
					PriceDesc();
				}
				
				btn_price.setImageResource(R.drawable.hm_new_price_plane_selector);
				backgroundView.addBackground("", false);
				listView.setVisibility(View.VISIBLE);
				returnAdapter.setList(internationalShow);
				ProgressHelper.hide();
				
				//记录最低价
				saveMinPrice();
				break;

			// No rows. It shows background "2", hides the list and progress, and the adapter keeps
			// its previous model.
			case 2:
				backgroundView.addBackground("2", true);
				listView.setVisibility(View.GONE);
				ProgressHelper.hide();
				break;
			default:
				break;
			}
			
		}
	};
}
