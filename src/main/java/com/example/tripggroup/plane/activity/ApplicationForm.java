/*
 * Shows the list of travel requests a booking screen can link to, and hands the chosen one back to
 * the calling screen through setResult. onCreate reads the caller's type, origin and trip extras
 * and shows a loading dialog. For origin plane or hotels it first asks whether the user follows
 * the special travel standard (httpCAUser sets isCA), and only then loads the list with
 * httpGetForm; other origins load the list directly. A tapped row stores its travel id in the
 * TravelId preferences and finishes with result 102. Back, failure and empty-list exits finish
 * with result 220 and an empty TravelId, or open the travel-request web page prefilled with the
 * flight legs.
 */
package com.example.tripggroup.plane.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.activity.NewBookingHotelActivity;
import com.example.tripggroup.interAirs.activity.InterBookingActivity;
import com.example.tripggroup.internationalAir.activity.NewInterBookingActivity;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.plane.adapter.ApplicationFormAdapter;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.FlightFromToInfo;
import com.example.tripggroup.plane.model.FlightInfoToVueApproval;
import com.example.tripggroup.plane.model.ToSendJsonH5;
import com.example.tripggroup.plane.view.CityInfoPopup;
import com.example.tripggroup.reserveCar.activity.CarPlaneReserveActivity;
import com.example.tripggroup.reserveCar.activity.CarReserveMainActivity;
import com.example.tripggroup.shuttle.activity.FAWNewBookingPlaneActivity;
import com.example.tripggroup.shuttle.activity.FAWNewBookingStationActivity;
import com.example.tripggroup.shuttle.activity.NewBookingActivityPlane;
import com.example.tripggroup.shuttle.activity.NewBookingActivityStation;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.OnButtonDialog.OneSubmitListener;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog.SubmitListener;
import com.example.tripggroup.tools.loading.CustomProgressDialog;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.HttpUtil.HttpBack;
import com.example.tripggroup.trainsection.activity.NewTrainBookBusinessActivity;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.trainsection.ticketchange.NewTrainChangeBookActivity;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 关联出差申请单列表
 */
public class ApplicationForm extends HMBaseActivity{
	private RelativeLayout backImg;
	/**
	 * Rows parsed from the list response, indexed the same way as the adapter positions used by
	 * the row callbacks.
	 */
	private ArrayList<ApplicationFormModle> formList;
	private ApplicationFormAdapter formListAdapter;
	private ListView listview;
	/**
	 * Routing key from the caller: either a numeric product code ("1", "2", "4", "5", "12") or the
	 * simple name of the calling screen class; it picks the request's product type and the screen
	 * class placed in the result intent.
	 */
	private String type;
	/**
	 * Raw "Info" extra; httpGetForm drops its first five characters and parses the rest as a JSON
	 * array of cities.
	 */
	private String info;
	private String nowDate;
	/**
	 * Result intent shared by every exit path; it starts as an empty Intent, so when type matches
	 * none of the branches that replace it, setResult still gets a non-null intent carrying only
	 * the TravelId extra.
	 */
	private Intent intent=new Intent();
    private TwoButtonDialog twoButtonDialog;
    private OnButtonDialog onButtonDialog;
    /**
     * Sent as start_date only for the train types "2" and NewTrainChangeBookActivity; stays ""
     * otherwise.
     */
    private String startDate="";
    /**
     * Read only for the six shuttle and car caller types, and used only by the two FAW types when
     * building the request.
     */
    private String carType="";
    private FlightFromToInfo from_to_info;
	/**
	 * Outbound and optional return flight data used to prefill a new travel request when the list
	 * is empty.
	 */
	private FlightInfoToVueApproval flightInfoToVueApproval;
	private String date;
	
	/**
	 * True when the user follows the special travel standard. httpCAUser sets it before the list
	 * request; showing a row's cities overwrites it. It is read when building the request and
	 * returned as the isCA extra.
	 */
	private boolean isCA=false;
	
	private CityInfoPopup popup;
	/**
	 * Caller's product origin; "plane" and "hotels" trigger the special-standard check before
	 * loading, and the adapter also receives it.
	 */
	private String origin="";
	/**
	 * Set when booking on behalf of someone else; its flag decides whose list is requested.
	 */
	private ValetModel valetModels;
	//改签
	private ChangesModel changesModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_from);
		// Registers this instance in the shared HMCommon.activityList; the contains check stops
		// the same instance being added twice.
		if(!HMCommon.activityList.contains(ApplicationForm.this))
			HMCommon.activityList.add(ApplicationForm.this);
		listview=(ListView) findViewById(R.id.listview);
		formList=new ArrayList<ApplicationFormModle>();
		Intent intent=getIntent();
		type=intent.getExtras().getString("type");
		info=intent.getExtras().getString("Info");
		origin=intent.getExtras().getString("origin");
		// Both optional models are read inside the try so a failed cast only logs; a null model
		// means the list is requested for the logged-in user.
		try {
			this.valetModels=(ValetModel) intent.getExtras().getSerializable("valetModels");
			this.changesModel=(ChangesModel) intent.getExtras().getSerializable("changesModel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		from_to_info=(FlightFromToInfo) intent.getExtras().getSerializable("FlightFromToInfo");
		flightInfoToVueApproval=(FlightInfoToVueApproval) intent.getExtras().getSerializable("FlightInfoToVueApproval");
		if("2".endsWith(type)){
		startDate=intent.getExtras().getString("startDate");
		}
		if("NewTrainChangeBookActivity".endsWith(type)){
			startDate=intent.getExtras().getString("startDate");
		}
		// Only these six caller types carry a carType extra; for the others carType keeps its ""
		// default.
		if("NewBookingActivityPlane".equals(type)||"NewBookingActivityStation".equals(type)||
				"FAWNewBookingPlaneActivity".equals(type)||"FAWNewBookingStationActivity".equals(type)||
				"CarPlaneReserveActivity".equals(type)||"CarReserveMainActivity".equals(type)){
			carType=intent.getExtras().getString("carType");
		}
		nowDate=intent.getExtras().getString("dateTime");
		backImg=(RelativeLayout) findViewById(R.id.rlback);
		// Cancelling the loading dialog finishes this screen without calling setResult.
		progressDialog = new CustomProgressDialog(ApplicationForm.this, "正在加载中");
		progressDialog.show();
		progressDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ApplicationForm.this.finish();
				Thread.interrupted();
			}
		});
		
		// These origins need isCA decided before the list request, so httpCAUser calls httpGetForm
		// itself from its callback; calling it here as well would send two requests and append the
		// rows twice.
		if((origin!=null)&&(origin.equals("plane")||origin.equals("hotels"))){
			httpCAUser();
		}else{
			httpGetForm();
		}
		
		
		// The back button maps only the numeric types 4, 1, 5, 2 and NewBookingHotelActivity to a
		// screen class; any other type keeps the current intent field.
		backImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(type.equals("4")){
					ApplicationForm.this.intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
				}else if(type.equals("1")){
					ApplicationForm.this.intent=new Intent(ApplicationForm.this,NewBookingActivity.class);
				}else if(type.equals("5")){
					ApplicationForm.this.intent=new Intent(ApplicationForm.this,NewInterBookingActivity.class);
				}else if(type.equals("2")){
					ApplicationForm.this.intent=new Intent(ApplicationForm.this,NewTrainBookBusinessActivity.class);
				}else if(type.equals("NewBookingHotelActivity")){
					ApplicationForm.this.intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
				}
				// Result 220 with an empty TravelId tells the caller that no request was chosen.
				ApplicationForm.this.intent.putExtra("TravelId","");
				ApplicationForm.this.setResult(220, ApplicationForm.this.intent);
				finish();
			}
		});
	}
	//点击返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The method returns false only after finish has been called, so the default back
			// handling also runs.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				System.out.println("按下了back键   onKeyDown()");
			
				// Unlike the back button, the back key also maps the shuttle, car and
				// ticket-change caller types before returning result 220.
				if(type.equals("4")){
					intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
				}else if(type.equals("1")){
					intent=new Intent(ApplicationForm.this,NewBookingActivity.class);
				}else if(type.equals("5")){
					intent=new Intent(ApplicationForm.this,NewInterBookingActivity.class);
				}else if(type.equals("2")){
					intent=new Intent(ApplicationForm.this,NewTrainBookBusinessActivity.class);
				}else if(type.equals("NewBookingHotelActivity")){
					intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
				}else if(type.equals("NewBookingActivityPlane")){
					intent=new Intent(ApplicationForm.this,NewBookingActivityPlane.class);
				}else if(type.equals("NewBookingActivityStation")){
					intent=new Intent(ApplicationForm.this,NewBookingActivityStation.class);
				}else if(type.equals("FAWNewBookingPlaneActivity")){
					intent=new Intent(ApplicationForm.this,FAWNewBookingPlaneActivity.class);
				}else if(type.equals("FAWNewBookingStationActivity")){
					intent=new Intent(ApplicationForm.this,FAWNewBookingStationActivity.class);
				}else if(type.equals("CarPlaneReserveActivity")){
					intent=new Intent(ApplicationForm.this,CarPlaneReserveActivity.class);
				}else if(type.equals("CarReserveMainActivity")){
					intent=new Intent(ApplicationForm.this,CarReserveMainActivity.class);
				}else if(type.equals("NewTrainChangeBookActivity")){
					intent=new Intent(ApplicationForm.this,NewTrainChangeBookActivity.class);
				}
				intent.putExtra("TravelId","");
				setResult(220, intent);
				finish();
			}
			return false;
		}
	
	/**
	 * Builds the GetMyTravelListByProduct request for the relevant person and product and posts
	 * it. On success it fills formList and binds the adapter; on an empty list or an error code it
	 * falls through to showDialog.
	 */
	private void httpGetForm() {
		SharedPreferences sharedPreferences=getSharedPreferences("keys", Context.MODE_PRIVATE);
		String Id="";
		JSONArray names=new JSONArray();
		String userName="";
		//改签
		if(changesModel!=null){
			// For a ticket change the list belongs to the person being changed, and no user name
			// is collected.
			Id=changesModel.getChangePersonId();
		 }else{
			if(valetModels!=null){
				// A valet model with an empty flag falls back to the logged-in account from the
				// keys preferences; a non-empty flag requests the list for the valet model's
				// person.
				if("".equals(valetModels.getFlag())){
					Id=sharedPreferences.getString("Id", "");
					userName=sharedPreferences.getString("user_code", "");
				}else{
					Id=valetModels.getId();
					userName=valetModels.getUsername();
				}
			}else{
				Id=sharedPreferences.getString("Id", "");
				userName=sharedPreferences.getString("user_code", "");
			}
			names.put(userName);
		}
		
		System.out.println("会员编号"+Id);
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		try {
			hashMap.put("_tag_", "GetMyTravelListByProduct");
			hashMap.put("_version_", "1.0");
			// Throws on an info shorter than five characters or a remainder that is not a JSON
			// array; the catch then only logs, and the request is sent without a city parameter.
			String string=info.substring(5,info.length());
			JSONArray array=new JSONArray(string);
			hashMap.put("city", array.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		//国内产品差旅标准json    isCA true特殊标准用户  false其他用户
		if(isCA&&(origin!=null&&origin.equals("plane"))){
			// travel_mode 2 is added only for the plane origin; the hotels origin also runs the
			// special-standard check but never sends this parameter.
			hashMap.put("travel_mode", "2");
		}
		// Product type sent per caller: "2" and NewTrainChangeBookActivity send 2 with the start
		// date, shuttle and car screens send 5, NewBookingHotelActivity sends 4, "12" passes
		// through, and any other value passes through with isOffical 0.
		if("2".equals(type)){
			hashMap.put("user_id", Id);
			hashMap.put("page", "1");
			// Page 1 with pageSize 99999 asks for the whole list in one response; this screen has
			// no paging.
			hashMap.put("pageSize", "99999");
			hashMap.put("type", type);
			hashMap.put("travel_id","");
			hashMap.put("start_date", startDate);
		}else if("NewTrainChangeBookActivity".equals(type)){
			hashMap.put("user_id", Id);
			hashMap.put("page", "1");
			hashMap.put("pageSize", "99999");
			hashMap.put("type","2");
			hashMap.put("travel_id","");
			hashMap.put("start_date", startDate);
		}else if("NewBookingActivityPlane".equals(type)||"NewBookingActivityStation".equals(type)||
				"CarPlaneReserveActivity".equals(type)||"CarReserveMainActivity".equals(type)){
			hashMap.put("user_id", Id);
			hashMap.put("page", "1");
			hashMap.put("pageSize", "99999");
			hashMap.put("type","5");
		}else if("FAWNewBookingPlaneActivity".equals(type)||"FAWNewBookingStationActivity".equals(type)){
			hashMap.put("user_id", Id);
			hashMap.put("page", "1");
			hashMap.put("pageSize", "99999");
			hashMap.put("type","5");
			// Example: a carType of "0" from the caller is sent as carType "2"; any other value,
			// including null, is sent as "1".
			if("0".equals(carType)){
				hashMap.put("carType",2+"");
			}else{
				hashMap.put("carType",1+"");	
			}
		}else if("NewBookingHotelActivity".equals(type)){
			hashMap.put("user_id", Id);
			hashMap.put("page", "1");
			hashMap.put("pageSize", "99999");
			hashMap.put("type","4");
		}else if("12".equals(type)){
			hashMap.put("user_id", Id);
			hashMap.put("page", "1");
			hashMap.put("pageSize", "99999");
			hashMap.put("type", type);
		}else{
			hashMap.put("user_id", Id);
			hashMap.put("page", "1");
			hashMap.put("pageSize", "99999");
			hashMap.put("type", type);
			hashMap.put("isOffical", "0");
		}
		Log.e("申请单列表", url+CommonMethod.getRequestData(hashMap, "UTF-8").toString());
		//发请求得到关联出差申请单列表
		Log.e("URL12345", url + hashMap);
	    HttpUtil.sendPostRequestWithHeaderParseOut(this, url, hashMap, new HttpBack() {
			@Override
			public void onSucceed(String result) {
				// The loading dialog is hidden before parsing, so it goes away even when the body
				// is not JSON.
				hideProgressDialog();
	    	    Log.e("关联出差申请单URL  数据", result);
	    		try {
	    			JSONObject jsonObject = new JSONObject(result);
					String info=jsonObject.getString("code");
					// Only code "1" counts as success; any other code shows the same dialog as an
					// empty result.
					if(info.equals("1")){
						JSONArray payloadArray = jsonObject.getJSONArray("result");
						// optString turns each missing key into an empty string, so a row with
						// missing fields still adds a model instead of failing the whole list.
						for(int i=0;i<payloadArray.length();i++){
							ApplicationFormModle model=new ApplicationFormModle();
							JSONObject object = payloadArray.getJSONObject(i);
							model.id=object.optString("id");
							model.name=object.optString("name");
							model.deptId=object.optString("dept_id");
							model.startCity=object.optString("startCity");
							model.endCity=object.optString("endCity");
							model.cityList=object.optString("cityList");
							model.startDate=object.optString("start_date");
							model.endDate=object.optString("end_date");
							model.ryPeople=object.optString("ry_people");
							model.deptName=object.optString("dept_name");
							model.approvedStatus=object.optString("approved_status");
							model.completeStatus=object.optString("complete_status");
							model.travelId=object.optString("travel_id");
							model.costcenter=object.optString("costcenter");
							model.cost_center_id=object.optString("cost_center_id");
							
							model.peopleName=object.optString("peopleName");
							model.peopleCount=object.optString("peopleCount");
							
							model.app_property=object.optString("app_property");
							model.cities_collection=object.optString("cities_collection");
							model.description=object.optString("description");
							
							//关联出差申请单中的外部ID
							model.extTravelId=object.optString("ext_travel_id");
							Log.e("cityList=", model.cityList);
							Log.e("startDate=", model.startDate);
							formList.add(model);
						}
						progressDialog.dismiss();
						// Rows are appended without clearing formList, which relies on httpGetForm
						// running once per screen.
						if(formList.size()==0){
							showDialog();
						}else{
							//判断已选的关联出差申请单
							ApplicationFormAdapter.seletedPosition seletedPosition =new ApplicationFormAdapter.seletedPosition() {
								@Override
								public void setPosition(int pos) {
									// The adapter calls this for each row position. The row whose
									// travel id equals the last stored TravelId shows the
									// adapter's selectedImg; any other row hides it. A missing key
									// already yields "", and the null check covers a stored null.
									SharedPreferences preferences = getSharedPreferences("TravelId", Context.MODE_PRIVATE);
							    	String travelIdGL = preferences.getString("TravelId",""); // 如果没有值，那么会显示""
							    	//将为null的值重置为""
							    	if(travelIdGL==null){
										travelIdGL="";
									}
							    if(formList.get(pos).getTravelId().equals(travelIdGL)){
					    		formListAdapter.selectedImg.setVisibility(View.VISIBLE);
					    	}else{
					    		formListAdapter.selectedImg.setVisibility(View.GONE);
					    	}
							}};
						//list选择item
							formListAdapter=new ApplicationFormAdapter(ApplicationForm.this, formList,seletedPosition,new ApplicationFormAdapter.InfoListener(){
								@Override
								public void onShow(View view, int position) {
									//app_property  C：特殊标准详情  P:其他
									if("C".equals(formList.get(position).getApp_property())){
										// Rows with app_property "C" show cities_collection and
										// set isCA true; any other row shows cityList and sets it
										// false. isCA therefore follows the last row whose cities
										// were shown.
										popup = new CityInfoPopup(ApplicationForm.this,formList.get(position).getCities_collection());
										isCA=true;
									}else{
										popup = new CityInfoPopup(ApplicationForm.this,formList.get(position).getCityList());
										isCA=false;
									}
									// The popup is anchored to the top of the big_parent layout
									// with no offset.
									popup.showAtLocation((View) findViewById(R.id.big_parent), Gravity.TOP, 0, 0);
								}
								
								@Override
								public void onIntent(View view, int position) {
									if(type.equals("4")){
										 new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
									}else if(type.equals(1)){
										 new Intent(ApplicationForm.this,NewBookingActivity.class);
									}else if(type.equals(5)){
										 new Intent(ApplicationForm.this,NewInterBookingActivity.class);
									}else if("2".equals(type)){
										 new Intent(ApplicationForm.this,NewTrainBookBusinessActivity.class);
									}else if(type.equals("NewBookingHotelActivity")){
										intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
									}else if(type.equals("NewBookingActivityPlane")){
										intent=new Intent(ApplicationForm.this,NewBookingActivityPlane.class);
									}else if(type.equals("NewBookingActivityStation")){
										intent=new Intent(ApplicationForm.this,NewBookingActivityStation.class);
									}else if(type.equals("NewTrainChangeBookActivity")){
										intent=new Intent(ApplicationForm.this,NewTrainChangeBookActivity.class);
									}else if(type.equals("FAWNewBookingPlaneActivity")){
										intent=new Intent(ApplicationForm.this,FAWNewBookingPlaneActivity.class);
									}else if(type.equals("FAWNewBookingStationActivity")){
										intent=new Intent(ApplicationForm.this,FAWNewBookingStationActivity.class);
									}else if(type.equals("CarPlaneReserveActivity")){
										intent=new Intent(ApplicationForm.this,CarPlaneReserveActivity.class);
									}else if(type.equals("CarReserveMainActivity")){
										intent=new Intent(ApplicationForm.this,CarReserveMainActivity.class);
									}
									//传关联出差类的model到首页
									RSCraftInfo.model=formList.get(position);
									Bundle bundle = new Bundle();
								    intent.putExtras(bundle);
									// TravelId, cost centre, the whole row model and isCA go back
									// to the caller; the line above also keeps the same row in the
									// static RSCraftInfo.model.
									intent.putExtra("TravelId",formList.get(position).getTravelId());
									intent.putExtra("Costcenter",formList.get(position).getCostcenter());//传成本中心
									intent.putExtra("TravelModel",formList.get(position));
								    intent.putExtra("isCA", isCA);
									// Storing the chosen travel id is what lets the selection
									// callback mark this row the next time the screen opens;
									// commit writes it synchronously before finish.
									SharedPreferences mSharedPreferences=getSharedPreferences("TravelId", MODE_PRIVATE);
									SharedPreferences.Editor editor=mSharedPreferences.edit();
									editor.putString("TravelId",formList.get(position).getTravelId());
									editor.commit();
									listview.setSelection(position);
									// Result 102 marks a real selection, as against 220 for
									// leaving without one.
									ApplicationForm.this.setResult(102, intent);
									finish();
								}
							});
							formListAdapter.setOrigin(origin);
							listview.setAdapter(formListAdapter);
						}
					}else{
						//请求未成功   弹出提示对话框
						progressDialog.dismiss();
						showDialog();
					}
				} catch (Exception e) {
					// A JSON error such as a missing code key gets the same timeout toast as a
					// network failure, and the screen stays open with no list.
					Log.e("预订接口异常", e+"");
					progressDialog.dismiss();
					Log.e("请求超时", "---");
					Toast.makeText(ApplicationForm.this,"请求超时", Toast.LENGTH_LONG).show();
				}finally {
					progressDialog.dismiss();
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFailed(String error) {
				// A network failure shows a toast and leaves the screen open with an empty list
				// and no dialog.
				Log.e("预订接口异常", "");
				progressDialog.dismiss();
				Log.e("请求超时", "---");
				Toast.makeText(ApplicationForm.this,"请求超时", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Asks whether the user follows the special travel standard. When the reply parses, it always
	 * continues with httpGetForm; otherwise it shows a one-button dialog that finishes with result
	 * 220.
	 */
	private void httpCAUser() {
		//判断是否使用特殊差旅标准
		HMPublicMethod.isCAUser(ApplicationForm.this, new HMPublicMethod.CAUserCallBack() {
			
			@Override
			public void doResult(String result) {
				try {
					JSONObject object=new JSONObject(result);
					String code = object.optString("code");
					String message = object.optString("msg");
					// Example: code "1" with result "2" sets isCA true, so a plane request adds
					// travel_mode 2. Any other code leaves isCA unchanged (false at start) and
					// still loads the list.
					if(code.equals("1")){
						String status=object.optString("result");//1：默认标准   2：特殊标准
						if(status.equals("2")){
							isCA=true;
						}else{
							isCA=false;
						}
						}else{
					    Log.e("yang", "是否为示例企业用户 message--->" + message);
							}
				
					// The call sits after the if so the list loads whatever code the standard
					// check returned.
					httpGetForm();
				} catch (Exception e) {
					e.printStackTrace();
					
					// Reached when the reply is not JSON; the list is then not requested at all.
					hideProgressDialog();
					onButtonDialog=new OnButtonDialog(ApplicationForm.this,"对不起,获取关联申请单列表失败,请稍后重试。","返回");
					onButtonDialog.setOneSubmitListener(new OneSubmitListener() {
						@Override
						public void setSubmitListener(String data) {
							onButtonDialog.dismiss();
							// Same mapping as the back button: only 4, 1, 5, 2 and
							// NewBookingHotelActivity select a screen class before result 220 is
							// set.
							if(type.equals("4")){
								intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
							}else if(type.equals("1")){
								intent=new Intent(ApplicationForm.this,NewBookingActivity.class);
							}else if(type.equals("5")){
								intent=new Intent(ApplicationForm.this,NewInterBookingActivity.class);
							}else if(type.equals("2")){
								intent=new Intent(ApplicationForm.this,NewTrainBookBusinessActivity.class);
							}else if(type.equals("NewBookingHotelActivity")){
								intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
							}
							intent.putExtra("TravelId","");
							ApplicationForm.this.setResult(220, intent);
							finish();
						}
					});
					onButtonDialog.show(getFragmentManager(),null);
				
				}
			}
			
			@Override
			public void onFaile(String error) {
				// A transport failure of the standard check gives the same dialog and exit as an
				// unparsable reply, and httpGetForm is not called.
				hideProgressDialog();
				onButtonDialog=new OnButtonDialog(ApplicationForm.this,"对不起,获取关联申请单列表失败,请稍后重试。","返回");
				onButtonDialog.setOneSubmitListener(new OneSubmitListener() {
					@Override
					public void setSubmitListener(String data) {
						onButtonDialog.dismiss();
						if(type.equals("4")){
							intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
						}else if(type.equals("1")){
							intent=new Intent(ApplicationForm.this,NewBookingActivity.class);
						}else if(type.equals("5")){
							intent=new Intent(ApplicationForm.this,NewInterBookingActivity.class);
						}else if(type.equals("2")){
							intent=new Intent(ApplicationForm.this,NewTrainBookBusinessActivity.class);
						}else if(type.equals("NewBookingHotelActivity")){
							intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
						}
						intent.putExtra("TravelId","");
						ApplicationForm.this.setResult(220, intent);
						finish();
					}
				});
				onButtonDialog.show(getFragmentManager(),null);
			}
		});
	
	}
	
	//如果关联申请单为空   弹出提示对话框
	private void showDialog() {
		SharedPreferences sharedPreferences=getSharedPreferences("keys", Context.MODE_PRIVATE);
		// The from_portal value in the keys preferences decides the dialog: portal users can only
		// go back, and everyone else is offered a new travel request.
		String fromPortal=sharedPreferences.getString("from_portal", "");
		if("from_portal".equals(fromPortal)){//1.通过门户申请  （没有关联申请单按钮）
			// Confirming only returns to the caller through initBackData with result 220.
			OnButtonDialog dialog=new OnButtonDialog(ApplicationForm.this,"您目前无可用申请单，请到门户提交申请方可预订","确定");
			dialog.setOneSubmitListener(new OneSubmitListener() {
				@Override
				public void setSubmitListener(String data) {
					//点确定   返回并初始化
					initBackData(type);
				}
			});
			dialog.show(getFragmentManager(),null);
		}else{
			twoButtonDialog = new TwoButtonDialog(ApplicationForm.this,"目前没有可供选择的出差申请单。您需要创建一个出差申请单，在审批通过后再来采购产品！","立即创建","取消");
			twoButtonDialog.setSubmitListener(new SubmitListener() {
				@Override
				public void setSubmitListener(String data) {
					if("canel".equals(data)){
                        //创建出差申请单
						JSONArray jsonArray=new JSONArray();
						// Builds the prefill payload: one entry per flight leg, each holding the
						// leg's cities, dates and total fee, plus a detail array with a single
						// one-day product "1" item.
						JSONObject json=new JSONObject();
						JSONArray ja=new JSONArray();
						JSONObject jo=new JSONObject();
						try {
							jo.put("product", "1");
							jo.put("start_city_code", flightInfoToVueApproval.getFromCityCode());
							jo.put("product_name", "飞机(国内)");
							jo.put("end_city_code", flightInfoToVueApproval.getToCityCode());
							jo.put("start_city", flightInfoToVueApproval.getFromCity());
							jo.put("end_city", flightInfoToVueApproval.getToCity());
							jo.put("start_date", flightInfoToVueApproval.getFromStartDate());
							jo.put("end_date", flightInfoToVueApproval.getFromEndDate());
							jo.put("days", "1");
							jo.put("fee",flightInfoToVueApproval.getFromTravelFee());
							ja.put(jo);
							json.put("start_city", flightInfoToVueApproval.getFromCity());
							json.put("end_city", flightInfoToVueApproval.getToCity());
							json.put("start_date", flightInfoToVueApproval.getFromStartDate());
							json.put("end_date", flightInfoToVueApproval.getFromEndDate());
							json.put("detail", ja);
							json.put("reason", "");
							json.put("total_fee",flightInfoToVueApproval.getFromTravelFee());
							jsonArray.put(json);
							// Flag 1 adds a return leg with cities and city codes swapped and the
							// to-side dates and fee, giving two entries in jsonArray; any other
							// flag sends only the outbound leg.
							if(1==flightInfoToVueApproval.getFlag()){
								JSONObject jsonToCity = new JSONObject();
								JSONArray arrToCity=new JSONArray();
								JSONObject timeToCity = new JSONObject();
								timeToCity.put("product", "1");
								timeToCity.put("start_city_code", flightInfoToVueApproval.getToCityCode());
								timeToCity.put("product_name", "飞机(国内)");
								timeToCity.put("end_city_code", flightInfoToVueApproval.getFromCityCode());
								timeToCity.put("start_city", flightInfoToVueApproval.getToCity());
								timeToCity.put("end_city", flightInfoToVueApproval.getFromCity());
								timeToCity.put("start_date", flightInfoToVueApproval.getToStartDate());
								timeToCity.put("end_date", flightInfoToVueApproval.getToEndDate());
								timeToCity.put("days", "1");
								timeToCity.put("fee",flightInfoToVueApproval.getToTravelFee());
								arrToCity.put(timeToCity);
								
								jsonToCity.put("start_city", flightInfoToVueApproval.getToCity());
								jsonToCity.put("end_city", flightInfoToVueApproval.getFromCity());
								jsonToCity.put("start_date", flightInfoToVueApproval.getToStartDate());
								jsonToCity.put("end_date", flightInfoToVueApproval.getToEndDate());
								jsonToCity.put("detail", arrToCity);
								jsonToCity.put("reason", "");
								jsonToCity.put("total_fee",flightInfoToVueApproval.getToTravelFee());
								jsonArray.put(jsonToCity);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Intent intent=new Intent(ApplicationForm.this,VueRouteViewActivity.class);
						// FLAG_ACTIVITY_NEW_TASK starts the web screen in a task of its own; this
						// screen stays open beneath the dialog flow.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// startUrl is HMCommon's TravelRequest address with appToHome=1 appended.
						intent.putExtra("startUrl", new HMCommon().TravelRequest+"appToHome=1");
						intent.putExtra("travel_request", "travel_request");
			             startActivity(intent);
			             // Posted as a sticky event after startActivity, so the web screen still
			             // receives the payload when it registers with EventBus after this call.
			             EventBus.getDefault().postSticky(new ToSendJsonH5(jsonArray.toString()));
					}else{
						initBackData(type);
					}
					// The dialog is dismissed on both paths, after the chosen action has run.
					twoButtonDialog.dismiss();
				}
			});
			
			twoButtonDialog.show(getFragmentManager(), null);
		}
		
	}

	//初始化状态
	private void initBackData(String type) {
		// Covers the widest set of caller types, including "12", which returns to
		// InterBookingActivity; an unmatched type keeps the current intent field.
		if(type.equals("4")){
			intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
		}else if(type.equals("1")){
			intent=new Intent(ApplicationForm.this,NewBookingActivity.class);
		}else if(type.equals("5")){
			intent=new Intent(ApplicationForm.this,NewInterBookingActivity.class);
		}else if(type.equals("2")){
			intent=new Intent(ApplicationForm.this,NewTrainBookBusinessActivity.class);
		}else if(type.equals("NewBookingHotelActivity")){
			intent=new Intent(ApplicationForm.this,NewBookingHotelActivity.class);
		}else if(type.equals("NewBookingActivityPlane")){
			intent=new Intent(ApplicationForm.this,NewBookingActivityPlane.class);
		}else if(type.equals("NewBookingActivityStation")){
			intent=new Intent(ApplicationForm.this,NewBookingActivityStation.class);
		}else if(type.equals("FAWNewBookingPlaneActivity")){
			intent=new Intent(ApplicationForm.this,FAWNewBookingPlaneActivity.class);
		}else if(type.equals("FAWNewBookingStationActivity")){
			intent=new Intent(ApplicationForm.this,FAWNewBookingStationActivity.class);
		}else if(type.equals("NewTrainChangeBookActivity")){
			intent=new Intent(ApplicationForm.this,NewTrainChangeBookActivity.class);
		}else if(type.equals("CarPlaneReserveActivity")){
			intent=new Intent(ApplicationForm.this,CarPlaneReserveActivity.class);
		}else if(type.equals("CarReserveMainActivity")){
			intent=new Intent(ApplicationForm.this,CarReserveMainActivity.class);
		}else if(type.equals("12")){
			intent=new Intent(ApplicationForm.this,InterBookingActivity.class);
		}
		// As on every non-selection exit, result 220 with an empty TravelId clears the caller's
		// link to a travel request.
		intent.putExtra("TravelId","");
		ApplicationForm.this.setResult(220, intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==1){
			new Intent(ApplicationForm.this,HMMainActivity.class);
		}
	}
	
	
}
