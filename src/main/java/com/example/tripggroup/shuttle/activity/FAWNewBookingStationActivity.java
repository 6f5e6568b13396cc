/*
 * Books a station pickup or drop-off car through a screen that reads the trip, product and fee
 * models from the intent extras, fills the form, and asks the server for the application-form
 * switch, the public_pay setting and, for business travel, the privilege flag. On submit, the
 * contact fields are validated first, then the application-form rules are checked. After that, an
 * optional valet permission check runs, then the cost-center and budget checks, then the order
 * insert. For business travel with the switch on and a linked form, a timestamp is fetched and the
 * order is inserted into the common library, and the order is cancelled if that insert fails.
 * Steps share state through instance fields such as res, isSwitch, isMvp, CostCenterCode and
 * SubOrderCode, and through static RSCraftInfo, ModulePart and selectedCostInfo values. The
 * "TravelId" preferences are cleared on back, on destroy and after a finished booking.
 */
package com.example.tripggroup.shuttle.activity;

import static com.example.tripggroup.valetbooking.ValetBookingUtils.openOrdinary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMPublicMethod.ICallBack;
import com.example.tripggroup.approval.common.HMPublicMethod.OnBackMvp;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.Toast;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertShuttleModel;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary.InsertLibrary;
import com.example.tripggroup.common.commonutils.CommonInterface;
import com.example.tripggroup.common.commonutils.CommonInterface.BackInterface;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonInterfaceModel;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.shuttle.common.NewDetailedPop;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.OnButtonDialog.OneSubmitListener;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog.SubmitListener;
import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup.shuttle.model.FAWChooseListModel;
import com.example.tripggroup.shuttle.model.FAWFeesModel;
import com.example.tripggroup.shuttle.model.GetButtonModel;
import com.example.tripggroup.shuttle.model.RemarksModel;
import com.example.tripggroup.shuttle.model.SuccessModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.HttpUtil.HttpBack;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.newhttp.StringUtil;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnOrdinaryBack;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields hold the models taken from the extras and the values returned by each server step, so
 * later steps of the submit chain read what earlier callbacks stored here.
 */
public class FAWNewBookingStationActivity extends CarBaseActivity {

	private NewDetailedPop detailedPop;// 备注
	/**
	 * Replaced by the result of appIswitch in initData; "NO" hides the application-form views, and
	 * both the submit dialogs and the post-order insert step only run when this is "YES".
	 */
	private String isSwitch = "YES"; // 默认查询申请单开关；
	private RelativeLayout rlback, remarksLayout, moneyLay;
	private RelativeLayout inforLayout;
	private TextView order_submit, application_form, money_num, limitNum, bytype,cartypeinfo,car_time;
	private TextView thingsNum, arriveTime, carefulTxt;
	private ImageView limitImage, thingsImage, markImage;
	private EditText remarks, userName, userPhone;
	/**
	 * These models start as empty instances, so their getters can be called even when the matching
	 * extra is absent.
	 */
	private CarInfoModel carInfoModel = new CarInfoModel();
	private FAWChooseListModel parentModel = new FAWChooseListModel();
	private FAWFeesModel childModel = new FAWFeesModel();
	private GetButtonModel getModel = new GetButtonModel();
	private RemarksModel remarksModel = new RemarksModel();
	private LinearLayout layout;
	private TextView start_name, end_name;
	private CommomNoticeMenu noticeMenu = null;// 解释
	/**
	 * Static, so it outlives this activity instance; it is only consulted when res is "true", in
	 * GetAirDataThread and InsertCon.
	 */
	public static HMApprovalCostCenterInfo selectedCostInfo;
	private ApplicationFormModle formList = new ApplicationFormModle();
	public String travelId = "";
	/**
	 * Holds the canMulty string from httpGetPolicy; it stays "" until that call succeeds, and
	 * "true" selects the multi-center path.
	 */
	private String res = "";//是否是多责任中心
	private Policy totalPolicy = new Policy();//政策
	/**
	 * reason is only filled for business travel, from the "reasonParams" extra, and is later sent
	 * as the shuttle reason in InsertCon.
	 */
	private String strsubcode = "", reason = "";
	private CommonInsertShuttleModel commonInsertModel = new CommonInsertShuttleModel();//插入的模型
	private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();//插入的方法
	private CommonInterface commonInterface = new CommonInterface();//公共接口
	private static final int MSG_SUCCESS = 0;
	private TwoButtonDialog twoButtonDialog;
	public boolean internet, wifi;
	private String cklast_mk = "", radiolast_mk = "", textlast_mk = "", sellast_mk = "";
	/**
	 * Both sub-order values come from the Datas object of a successful order insert, and are
	 * reused by InsertCon, cancelStationOrder and JumpActivity.
	 */
	private String SubOrderCode = "";//子单号
	private String SubOrderSerialNumber = "";//子单序列号
	private LinearLayout secretLayout;
	private EditText secretName, secretPhoneNumber;
	private ValetBookingTitleLayout valetBookingTitleLayout;
	private ValetModel valetModels;//代客参数
	/**
	 * Stays "" unless the valet callback in initValetBooking fires; a non-empty value makes
	 * GetAirDataThread add the valet customer fields.
	 */
	private String valetFlag = "";

	@Override
	public View onCreateAct(Bundle savedInstanceState) {
		View view = View.inflate(this, R.layout.activity_station_new_booking,
				null);
		setContentView(view);
		return view;
	}

	@Override
	public void initView() {
		Log.e("=============>","FAWNewBookingStationActivity");
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		remarksLayout = (RelativeLayout) findViewById(R.id.remarksLayout);
		moneyLay = (RelativeLayout) findViewById(R.id.moneyLay);
		layout = (LinearLayout) findViewById(R.id.layout);
		inforLayout = (RelativeLayout) findViewById(R.id.inforLayout);
		markImage = (ImageView) findViewById(R.id.markImage);
		application_form = (TextView) findViewById(R.id.application_form);
		order_submit = (TextView) findViewById(R.id.order_submit);
		money_num = (TextView) findViewById(R.id.money_num);
		limitNum = (TextView) findViewById(R.id.limitNum);
		limitImage = (ImageView) findViewById(R.id.limitImage);
		thingsImage = (ImageView) findViewById(R.id.thingsImage);
		thingsNum = (TextView) findViewById(R.id.thingsNum);
		bytype = (TextView) findViewById(R.id.bytype);
		cartypeinfo = (TextView) findViewById(R.id.cartypeinfo);
		arriveTime = (TextView) findViewById(R.id.arriveTime);
		userName = (EditText) findViewById(R.id.userName);
		userPhone = (EditText) findViewById(R.id.userPhone);
		remarks = (EditText) findViewById(R.id.remarks);
		userPhone = (EditText) findViewById(R.id.userPhone);
		carefulTxt = (TextView) findViewById(R.id.carefulTxt);
		// These three views are looked up inside layout, so layout must be found before them.
		start_name = (TextView) layout.findViewById(R.id.start_name);
		end_name = (TextView) layout.findViewById(R.id.end_name);
		car_time = (TextView) layout.findViewById(R.id.car_time);
	}

	@Override
	public void initData() {
		// Each model extra is optional; the text it would fill is simply left unset when it is
		// missing.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// 公共出行参数
			if (bundle.getSerializable("carInfoModel") != null) {
				carInfoModel = (CarInfoModel) bundle.getSerializable("carInfoModel");
				// The policy and reason extras are only read for business travel, TravelType "0".
				if ("0".equals(carInfoModel.getTravelType())) {
					if ((Policy)bundle.getSerializable("totalPolicy")!=null) {
						totalPolicy = (Policy)bundle.getSerializable("totalPolicy");
						reason = bundle.getString("reasonParams");
					}
				}
				start_name.setText(carInfoModel.getTrainDepCity());// 上车地点
				end_name.setText(carInfoModel.getTrainArrCity());// 下车地点
				String time = carInfoModel.getTrainChooseTime();
				car_time.setText(time);// 预计上车时间
				// Dropping the last three characters trims the time's seconds part, for example
				// "10:15:00" becomes "10:15"; if the value is null or shorter than three
				// characters, the exception is swallowed and car_time keeps the full value set
				// just above.
				String leng = carInfoModel.getTrainChooseTime();
				try {
					arriveTime.setText("预计当地时间" + carInfoModel.getTrainChooseTime().substring(0, leng.length() - 3) +"抵达");
					car_time.setText(carInfoModel.getTrainChooseTime().substring(0, leng.length() - 3));
				} catch (Exception e) {
				}
				// For business travel, the switch is fetched with the stored user Id; the callback
				// records it and hides the progress shown here.
				if ("0".equals(carInfoModel.getTravelType())) {
					ProgressHelper.show(FAWNewBookingStationActivity.this);
					HMPublicMethod.appIswitch(FAWNewBookingStationActivity.this, (String) HMSPUtils.get(FAWNewBookingStationActivity.this, "Id", ""),
							new ICallBack() {
								@Override
								public void doResult(String obj) {
									isSwitch = obj;
									ProgressHelper.hide();
									if("NO".equals(obj)){
										markImage.setVisibility(View.GONE);
										application_form.setVisibility(View.GONE);
										inforLayout.setVisibility(View.GONE);
									}
								}
					});
				} else {//因私预订去掉申请单
					inforLayout.setVisibility(View.GONE);
					application_form.setVisibility(View.GONE);
					markImage.setVisibility(View.GONE);
				}
			}
			
			// 列表参数
			if (bundle.getSerializable("parentList") != null) {
				parentModel = (FAWChooseListModel) bundle.getSerializable("parentList");
				bytype.setText(parentModel.getCarLevelName());// 车型
				try {
					// A single model name is shown as is; with two or more, only the first two are
					// shown plus a suffix, e.g. "A,B,C" becomes "A,B等同级别车型"; any exception hides
					// the view.
					String cartype = parentModel.getCarModelInfo(); 
					if (!"".equals(cartype)) {
						String [] cartypes =cartype.split(",");
						if (cartypes.length==1) {
							cartypeinfo.setText(cartypes[0]);
						}else if (cartypes.length>=2) {
							cartypeinfo.setText(cartypes[0]+","+cartypes[1]+"等同级别车型");
						}
					}
				} catch (Exception e) {
					cartypeinfo.setVisibility(View.GONE);
				}
				// A non-empty max passenger count is shown with an "x" prefix, e.g. "4" becomes
				// "x4"; the luggage views are hidden in every case.
				if (!"".equals(parentModel.getMaxPeople())) {
					limitImage.setVisibility(View.VISIBLE);
					limitNum.setText("x" + parentModel.getMaxPeople());// 最大乘车人数
				} else {
					limitImage.setVisibility(View.GONE);
					limitNum.setVisibility(View.GONE);
				}
				thingsImage.setVisibility(View.GONE);
				thingsNum.setVisibility(View.GONE);
			}
			// 子列表参数
			if (bundle.getSerializable("childList") != null) {
				childModel = (FAWFeesModel) bundle.getSerializable("childList");
				// The fee string is parsed as a double and formatted; getBudget later reads this
				// displayed text back as the booking price.
				money_num.setText(HMPublicMethod.getStringNewPrice(Double.valueOf(childModel.getFee())));
			}
		}
		// The contact name and phone are prefilled from the "keys" preferences; for business
		// travel the name field is locked.
		SharedPreferences sharedPreferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String cname = sharedPreferences.getString("cname", "");// 联系人；
		String cellphone = sharedPreferences.getString("cellphone", "");// 联系电话；
		userName.setText(cname);
		if("0".equals(carInfoModel.getTravelType())){
			userName.setEnabled(false);//不可编辑
			userName.setClickable(false);
		}
		carefulTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		userPhone.setText(cellphone);
		remarksModel.setRemarksFlag("0");// 默认没有选
		// Order matters: initValetBooking registers the valet callback that may set valetModels,
		// and getIsMvp then passes whatever valetModels holds at that moment.
		GetButtonDate();
		initValetBooking();
		if("0".equals(carInfoModel.getTravelType())){
			getIsMvp();
		}	
	}

	@Override
	public void setListener() {
		rlback.setOnClickListener(this);
		application_form.setOnClickListener(this);
		order_submit.setOnClickListener(this);
		markImage.setOnClickListener(this);
		carefulTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rlback:
			// Leaving through the back button clears the stored "TravelId" preferences before
			// finishing.
			SharedPreferences preferences = getSharedPreferences("TravelId",
					Context.MODE_PRIVATE);
			preferences.edit().clear().commit();
			finish();
			break;
		case R.id.application_form:
			// The progress shown here is hidden inside httpGetPolicy's callbacks.
			if (getInternet()) {
				ProgressHelper.show(FAWNewBookingStationActivity.this);
				httpGetPolicy();
			} else {
				ToaskUtils.showToast("网络不给力，请稍后再试试吧");
			}
			break;
		case R.id.carefulTxt:// 预定注意事项
			ToaskUtils.showToast("预订注意事项点击事件");
			break;
		case R.id.markImage:
			noticeMenu = new CommomNoticeMenu(FAWNewBookingStationActivity.this,
					"为什么因公出行需要关联出差申请单",
					"为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");
			// The explanation popup is anchored at the bottom centre of the R.id.main view.
			noticeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
			break;
		case R.id.order_submit:// 提交订单
			// username is the name with spaces removed, so a name of only spaces passes the first
			// empty check but is caught by the later "".equals(username) check.
			String username = "";
			try {
				username = userName.getText().toString().replaceAll(" ", "");// 订车人
			} catch (Exception e) {
			}
			// Checks run in order: empty name, special characters, digits, spaces-only name, empty
			// phone, phone format; the first failure shows a toast and stops the submit.
			if ("".equals(userName.getText().toString())) {
				ToaskUtils.showToast("请输入订车人姓名");
				return;
			} else if (StringUtil.hasSpecialExp(userName.getText().toString())) {
				ToaskUtils.showToast("订车人姓名不能含有特殊字符");
				return;
			} else if (StringUtil.isValiDigital(userName.getText().toString())) {
				ToaskUtils.showToast("订车人姓名不能含有数字");
				return;
			} else if ("".equals(username)) {
				ToaskUtils.showToast("请输入订车人姓名");
				return;
			} else if ("".equals(userPhone.getText().toString())) {
				ToaskUtils.showToast("请输入联系电话");
				return;
			} else if (!StringUtil.isValidMobile(userPhone.getText().toString())) {
				ToaskUtils.showToast("请输入正确的手机号码");
				return;
			}else if ("请先关联申请单".equals(application_form.getText().toString())&&carInfoModel.getTravelType().equals("0")&&"YES".equals(isSwitch)&&"N".equals(isMvp)){
				SharedPreferences sharedpre = getSharedPreferences("keys", Context.MODE_PRIVATE);
				String bookingType = sharedpre.getString("from_portal","");
				// Users coming from the portal only get a one-button notice; other users get a
				// two-button dialog whose "canel" result starts httpGetPolicy to link a form.
				if ("from_portal".equals(bookingType)) {
					OnButtonDialog oneBtnDialog = new OnButtonDialog(FAWNewBookingStationActivity.this, "您目前无可用申请单，请到门户提交申请方可预订","确定");
					oneBtnDialog.setOneSubmitListener(new OneSubmitListener() {
						@Override
						public void setSubmitListener(String result) {
							oneBtnDialog.dismiss();
						}
					});
					oneBtnDialog.show(getFragmentManager(), null);
				}else{
					twoButtonDialog = new TwoButtonDialog(FAWNewBookingStationActivity.this,
							"因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.", "立即关联", "取消");
					twoButtonDialog.setSubmitListener(new SubmitListener() {
						@Override
						public void setSubmitListener(String result) {
							twoButtonDialog.dismiss();
							if ("canel".equals(result)) {
								if (getInternet())	{
									ProgressHelper.show(FAWNewBookingStationActivity.this);
									// 请求政策
									httpGetPolicy();
								} else
									ToaskUtils.showToast("网络不给力，请稍后再试试吧");
							}
						}
					});
					twoButtonDialog.show(getFragmentManager(), null);					
				}
				return;
			}else if ("请先关联申请单".equals(application_form.getText().toString())&&carInfoModel.getTravelType().equals("0")&&"YES".equals(isSwitch)&&"Y".equals(isMvp)){
				twoButtonDialog = new TwoButtonDialog(FAWNewBookingStationActivity.this,"您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?","确定", "取消");
				twoButtonDialog.setSubmitListener(new SubmitListener() {
					@Override
					public void setSubmitListener(String result) {
						twoButtonDialog.dismiss();
						if ("canel".equals(result)) {
							if (getInternet()) {
								ProgressHelper.show(FAWNewBookingStationActivity.this);
								getTimeStampTask();
							} else
								ToaskUtils.showToast("网络不给力，请稍后再试试吧");
						}
					}
				});
				twoButtonDialog.show(getFragmentManager(), null);
				return;
			}else {
				if (getInternet()) {
					ProgressHelper.show(FAWNewBookingStationActivity.this);
					// For valet bookings, the permissions are refreshed first, and the booking
					// only continues when permission id "56" is present in the returned list;
					// otherwise the progress is hidden and a revoked-permission toast is shown.
					if (valetModels!=null) {
						openOrdinary().setCheckIsNew(valetModels.getId()).isNewUpdate(FAWNewBookingStationActivity.this,new OnOrdinaryBack() {
							@Override
							public void success(Object json) {
								if (json!=null) {
									ValetModel mModel = (ValetModel) json;
									List<String> mlist = new ArrayList<String>();
									for (int i = 0; i < mModel.getPsModels().size(); i++) {
										mlist.add(mModel.getPsModels().get(i).getPar_permission_id());
									}
									if(mlist.contains("56")) {
										getProductCost();// 获取成本中心与预算校验
									}else {
										ProgressHelper.hide();
										openOrdinary();
										ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
									}
								}else {
									ProgressHelper.hide();
									openOrdinary();
									ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
								}
							}
							
							@Override
							public void noNetWork() {
								ProgressHelper.hide();
								openOrdinary();
								ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
							}
							
							@Override
							public void error(String text) {
								ProgressHelper.hide();
								ToaskUtils.showToast(text);
							}
						});
					}else {
						// Non-valet bookings go straight to the cost-center and budget checks.
						getProductCost();// 获取成本中心与预算校验
					}
				} else {
					ToaskUtils.showToast("网络不给力，请稍后再试试吧");
				}
			}
			break;
		}
	}
	
	// 查询是否是特权用户
	private void getIsMvp() {
		// The privilege flag is read from the "isMvp" field of the response; on failure isMvp
		// keeps its default "N".
		HMPublicMethod.commonMvp(FAWNewBookingStationActivity.this, valetModels, null,new OnBackMvp() {

			@Override
			public void onSuccess(String json) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				isMvp = jsonObject.optString("isMvp");
			}
		
			@Override
			public void onFailure(String error) {
			}
		});
	}

	/**
	 * 获取查询政策
	 */
	private void httpGetPolicy() {
		// The canMulty result decides which picker opens: "true" opens AppConnActivity with
		// request code 200 (multi-center), anything else opens ApplicationForm with request code
		// 23. RSCraftInfo.contype is set to match, and getProductCost later reads it.
		commonInterface.ApplicationType(FAWNewBookingStationActivity.this, null, new BackInterface() {
			@Override
			public void onSuccess(CommonModel Model) {
				ProgressHelper.hide();
				res = Model.getCanMulty();// 判断是否是多责任中心，ture 多责任中心 false 单责任中心
				commonInsertModel.setCanMulty(Model.getCanMulty());
				if ("true".equals(res)) {
					// The static ModulePart lists are emptied before the multi-center screen
					// opens.
					ModulePart.area_lt.clear();
					ModulePart.ck_lt.clear();
					ModulePart.edit_lt.clear();
					ModulePart.Radio_lt.clear();
					ModulePart.select_lt.clear();
					RSCraftInfo.con = "FAWNewBookingStationActivity";
					RSCraftInfo.contype = "0";
					Intent companiesIntent = new Intent(FAWNewBookingStationActivity.this,AppConnActivity.class);
					Bundle tBundle = new Bundle();
					tBundle.putSerializable("valetModels", valetModels);
					companiesIntent.putExtras(tBundle);
					startActivityForResult(companiesIntent, 200);// APP互跳传值
				} else {
					RSCraftInfo.contype = "1";
					Train_interface train_interface = new Train_interface();
					Intent applicatIntent = new Intent(
							FAWNewBookingStationActivity.this,
							ApplicationForm.class);
					//公务出差
					String city = carInfoModel.getTrainPlace();// 地点
					SharedPreferences sharedPreferences = getSharedPreferences("keys",Context.MODE_PRIVATE);
					String UserId = sharedPreferences.getString("Id", "");// 用户ID
					String StartTime = carInfoModel.getChooseDate();// 预定时期
					Bundle tBundle = new Bundle();
					tBundle.putSerializable("valetModels", valetModels);
					tBundle.putString("user_id", UserId);
					// The city info is sent as a one-element JSON array in which both startDate
					// and endDate use the booking date.
					String info = "city=[{\"startCity\":\"" + city + "\",\"startDate\":\"" + StartTime + "\",\"endDate\":\""  + StartTime + "\"}]";
					Log.e("system", "infostring=" + info);
					tBundle.putString("type","FAWNewBookingStationActivity");
					tBundle.putString("Info", info);// 传城市
					tBundle.putString("carType",carInfoModel.getPlaneStationSataus());//机火标识
					applicatIntent.putExtras(tBundle);
					startActivityForResult(applicatIntent, 23);// APP互跳传值
				}
			}
			@Override
			public void onFailure(String str) {
				ProgressHelper.hide();
				ToaskUtils.showToast(str);
			}
		});
	}

	/**
	 * 列表回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 0 carries back a RemarksModel when resultCode is 1; a bad payload shows a toast
		// instead.
		case 0:// 备注
			if (resultCode == 1) {
				try {
					remarksModel = (RemarksModel) data.getSerializableExtra("RemarksModel");
					remarks.setText(remarksModel.getUserChoose());
				} catch (Exception e) {
					e.printStackTrace();
					ToaskUtils.showToast("提交失败");
				}
			}
			break;
		case 23:// 申请单
			// Result 220 from the form picker returns at once and leaves the button state
			// unchanged.
			if (resultCode == 220)
				break;
			if (data != null) {
				// A returned TravelModel replaces formList; its cost center code and name are only
				// copied when the fields are still empty, so earlier values are kept.
				Serializable mSerializable = data.getSerializableExtra("TravelModel");
				if (mSerializable != null) {
					formList = (ApplicationFormModle) mSerializable;
				}
				if (CostCenterCode == null || "".equals(CostCenterCode)) {
					CostCenterCode = formList.getCost_center_id();
				}
				if (CostCenterName == null || "".equals(CostCenterName)) {
					CostCenterName = formList.getCostcenter();
				}
			}
			// A travel id counts as linked only if it is non-null, non-empty and not the text
			// "null"; the button text set here is what the submit checks compare against.
			if (formList.getTravelId() != null&& !"".equals(formList.getTravelId())&& !"null".equals(formList.getTravelId())) {
				application_form.setText("更换出差申请单");
				application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
				if (resultCode != 220)
					Toast.makeText(FAWNewBookingStationActivity.this, "申请单关联成功！", 3000).show();
			} else {
				application_form.setText("请先关联申请单");
				application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
				if (resultCode != 220)
					Toast.makeText(FAWNewBookingStationActivity.this, "申请单关联失败！", 3000).show();
			}
			break;
		case 200:// 多责任中心申请单
			// For the multi-center picker, 404 means unlinked; otherwise the "isTrue" extra
			// decides, and a missing or empty value is treated as "0", meaning unlinked.
			if (resultCode == 404) {
				application_form.setText("请先关联申请单");
				application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
				if (resultCode != 220)
					Toast.makeText(FAWNewBookingStationActivity.this, "申请单关联失败！", 3000).show();
			} else {
				String travlestate = data != null ? data.getStringExtra("isTrue") : null;
				if (Tools.isStringNull(travlestate)) {
					travlestate = "0";
				}
				if (travlestate.equals("1")) {
					application_form.setText("更换出差申请单");
					application_form.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
					if (resultCode != 220)
						Toast.makeText(FAWNewBookingStationActivity.this, "申请单关联成功！", 3000).show();
				} else {
					application_form.setText("请先关联申请单");
					application_form
							.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
					if (resultCode != 220)
						Toast.makeText(FAWNewBookingStationActivity.this, "申请单关联失败！", 3000).show();
				}
			}

			break;
		}
	}

	private String CostCenterCode = "";
	private String CostCenterName = "";

	/**
	 * 获取预算
	 */
	private void getProductCost() {//因私去掉预算校验
		// The budget check only applies to business travel with a single responsibility center
		// (contype "1"). The multi-center path and private travel go directly to the order insert.
		if ("0".equals(carInfoModel.getTravelType())){
			if ("1".equals(RSCraftInfo.contype)) {
				/* 预算为单责任中心 */
				// 成本中心
				commonInterface.CostCenterMethod(FAWNewBookingStationActivity.this,valetModels, new BackInterface() {
					@Override
					public void onSuccess(CommonModel Model) {
						String is_costcenter = Model.getIs_costcenter();
						getBudget(is_costcenter);
					}
					@Override
					public void onFailure(String str) {
						ProgressHelper.hide();
						ToaskUtils.showToast(str);
					}
				});
			} else {
				// 申请单
				getTimeStampTask();
			}
		}else {
			getTimeStampTask();
		}
	}

	private void getBudget(String isCostcenter) {
		String _companyID = (String) HMSPUtils.get(FAWNewBookingStationActivity.this, "company_id","");
		String _UserId = (String) HMSPUtils.get(FAWNewBookingStationActivity.this, "Id", "");
		String con_id = "";// 成本中心终端传值
		String deptId = "";
		/* 代理人获取部门ID */
		if (valetModels!=null) {
			if ("".equals(valetModels.getFlag())) {
				deptId = (String) HMSPUtils.get(this, "dept_id", "");
			}else {
				deptId = valetModels.getDept_id();
			}
		}else {
			deptId = (String) HMSPUtils.get(this, "dept_id", "");
		}
		// When RSCraftInfo.model has a cost center id, is_costcenter "1" sends the linked form's
		// cost center id and any other value sends the department. In the else branch, "2" sends
		// the department and other values leave con_id empty.
		if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
			if ("1".equals(isCostcenter)) {// 成本中心
				con_id = formList.getCost_center_id().toString();// 传成本中心ID
			} else {// 部门
				con_id = deptId;// 传部门ID
			}
		}else {// 单责任中心
			if ("1".equals(isCostcenter)) {
				if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
					con_id = RSCraftInfo.model.cost_center_id.toString();// 传成本中心ID
				}
			} else if ("2".equals(isCostcenter)) {
				con_id = deptId;// 单责任中心时，如果选择用部门，就要传部门ID
			}
		}
		// 预算查询
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String Types = "";
		// The Types code depends only on whether PlaneStationSataus is "0".
		if ("0".equals(carInfoModel.getPlaneStationSataus())) {
			Types = "24";
		} else {
			Types = "25";
		}
		String CurrentDate = format.format(date);
		// The price is the displayed fee with the currency sign removed, e.g. "￥120.00" becomes
		// "120.00".
		String Price = money_num.getText().toString();
		if (Price.contains("￥")) {
			Price = Price.replace("￥", "");
		}
		String TotalPrice = Price;
		if (TotalPrice.contains("￥")) {
			TotalPrice = TotalPrice.replace("￥", "");
		}
		CommonInterfaceModel comInterfaceModel = new CommonInterfaceModel();
		comInterfaceModel.setTotalPrice(TotalPrice);
		comInterfaceModel.setCurrentDate(CurrentDate);
		comInterfaceModel.setCon_id(con_id);
		comInterfaceModel.setTypes(Types);
		comInterfaceModel.setIsCostcenter(isCostcenter);
		// The budget_id is stored for the insert step. A negative lessMoney with result "YES"
		// means over budget: non-privileged users stop with a toast, while privileged users get a
		// dialog that lets them continue. "YES" with lessMoney of zero or more continues to the
		// order insert, and any other result stops with the server message.
		commonInterface.BudgetMethod(FAWNewBookingStationActivity.this, comInterfaceModel, true,valetModels, null, new BackInterface() {
			@Override
			public void onSuccess(CommonModel Model) {
				commonInsertModel.setBudget_id(Model.getBudget_id());
				if("false".equals(Model.getIsMVP())){// N
					if ("YES".equals(Model.getResult()) && (Model.getLessMoney()) < 0) {// 超过预算
						Toast.makeText(FAWNewBookingStationActivity.this,"如果您预订当前产品，将会超出该项目的预算范围", 1500).show();
						hideProgressDialog();
					} else if ("YES".equals(Model.getResult())) {
						getTimeStampTask();
					} else {// 不通过
						ProgressHelper.hide();
						Toast.makeText(FAWNewBookingStationActivity.this,Model.getMsg(), 1500).show();
					}
				}else{// Y
					if ("YES".equals(Model.getResult()) && (Model.getLessMoney()) >= 0) {
						getTimeStampTask();
					} else if ("YES".equals(Model.getResult()) && (Model.getLessMoney()) < 0) {// 超过预算
						twoButtonDialog = new TwoButtonDialog(FAWNewBookingStationActivity.this,"您是特权用户，"+"预订当前产品，将会超出该项目的预算范围是否继续？", "确定", "取消");
						twoButtonDialog.setSubmitListener(new SubmitListener() {
							@Override
							public void setSubmitListener(String result) {
								twoButtonDialog.dismiss();
								if ("canel".equals(result)) {
									getTimeStampTask();
								} else {
									ProgressHelper.hide();
								}
							}
						});
						twoButtonDialog.show(getFragmentManager(), null);
					} else {
						ToaskUtils.showToast(Model.getMsg());
						ProgressHelper.hide();
					}
				}
			}
			@Override
			public void onFailure(String str) {
				ProgressHelper.hide();
				ToaskUtils.showToast(str);
			}
		});
	}

	/**
	 * Only delegates to GetAirDataThread, which posts the order.
	 */
	private void getTimeStampTask() {
		GetAirDataThread();
	}
	
	/**
	 * 提交订单
	 */
	private void GetAirDataThread() {
		// The order is built from the logged-in user's stored profile values plus the trip,
		// product and fee models and the form inputs.
		SharedPreferences sharedPreferences = getSharedPreferences("keys",Context.MODE_PRIVATE);
		String MemberCode = sharedPreferences.getString("user_code", "");
		String CompanyCode = sharedPreferences.getString("company_id", "");
		String CompanyName = sharedPreferences.getString("company_name", "");
		String DepartmentCode = sharedPreferences.getString("dept_id", "");
		String DepartmentName = sharedPreferences.getString("dept_name", "");
		String MemberName = sharedPreferences.getString("cname", "");
		String contactTel = sharedPreferences.getString("cellphone", "");
		String member_level = sharedPreferences.getString("member_level", "");
		sharedPreferences.getString("email", "");
		HashMap<String, Object> parmeter = new HashMap<String, Object>();
		parmeter.put("cmd", "Order");
		parmeter.put("action", "Insert");
		parmeter.put("DepAddress", carInfoModel.getTrainDepCity());// 上车地点
		parmeter.put("ArrAddress", carInfoModel.getTrainArrCity());// 下车地点
		parmeter.put("RentCarDate", carInfoModel.getChooseDate());// 租车时间
		parmeter.put("RentCarTime", carInfoModel.getChooseTime());// 租车时间
		parmeter.put("Remark", remarks.getText().toString());//备注
		parmeter.put("ContactPhone", userPhone.getText().toString());// 联系电话
		parmeter.put("PeopleName", userName.getText().toString());// 联系人
		parmeter.put("ProductId", parentModel.getId());// 产品ID
		parmeter.put("FeeId", childModel.getFeeId());// 费用ID
		parmeter.put("BookIngType", "2");// 预订方式
		parmeter.put("OrderSource", "android_group");
		parmeter.put("MemberCode", MemberCode);// 客户卡号
		parmeter.put("MemberName", MemberName);// 客户姓名
		parmeter.put("MemberStar", member_level);// 客户级别
		parmeter.put("OperationUserAccount", MemberCode);// 员工卡号
		parmeter.put("OperationUserName", MemberName);// 员工名字
		parmeter.put("CompanyCode", CompanyCode);
		parmeter.put("CompanyName",CompanyName);
		parmeter.put("DepartmentCode",DepartmentCode);
		parmeter.put("DepartmentName",DepartmentName);
		// With multiple centers and a chosen cost center, the selection overrides any code and
		// name taken earlier from the linked form.
		if ("true".equals(res) && selectedCostInfo != null&& selectedCostInfo.getId() != null) {// 确定是多责任中心以及是否添加过成本中心
			CostCenterCode = selectedCostInfo.getId();
			CostCenterName = selectedCostInfo.getCost_center_name();
		}
		parmeter.put("CostCenterCode", CostCenterCode);
		parmeter.put("CostCenterName", CostCenterName);
		// The server's travel type codes differ from the app's: business "0" is sent as "1",
		// anything else as "2".
		if ("0".equals(carInfoModel.getTravelType())) {// 因公传1，因私传2
			parmeter.put("TravelType", "1");
		} else {
			parmeter.put("TravelType", "2");
		}
		parmeter.put("PayType", "1");
		parmeter.put("FixedTelephone", contactTel);
		parmeter.put("DistributionRemark", remarks.getText().toString());
		parmeter.put("LimitNumber", parentModel.getMaxPeople());// 最大乘车人数
		parmeter.put("booktype", "1");// 在线下单方式
		// In valet mode, MemberName is replaced by the customer's name, and the logged-in user is
		// recorded as the creator and booking phone.
		if (!"".equals(valetFlag)) {// 代客传值
			parmeter.put("MemberDept", valetModels.getDept_name());// 用户部门名称
			parmeter.put("MemberDeptCode", valetModels.getDept_id());// 用户部门编码
			parmeter.put("VipCode", valetModels.getUsername());// 用户工号
			parmeter.put("MemberName", valetModels.getName());// 用户名称
			parmeter.put("CreateUserAccount", MemberCode);// 操作人工号
			parmeter.put("CreateUserName", MemberName);// 操作人姓名
			parmeter.put("BookingPhone", contactTel);// 操作人电话
		}
		// The parameters are rekeyed under "carModel" by CommonMethod before posting.
		HashMap<String, Object> parmetermap = CommonMethod.getNewKeyByHashMap(parmeter, "carModel");
		HttpUtil.sendPostRequest(FAWNewBookingStationActivity.this, NewURL_RequestCode.CAR_NEW_BOOK, parmetermap,new HttpBack() {
					@Override
					public void onSucceed(String result) {
						Log.e("result---", result);
						JSONObject jsonObj = null;
						try {
							jsonObj = new JSONObject(result);
							String Code = jsonObj.optString("Code");
							String Message = jsonObj.optString("Message");
							// Code "0" means the order was created. For business travel with the
							// switch "YES" and a linked form, the flow continues to the timestamp
							// and insert step; every other case goes straight to the detail page.
							if ("0".equals(Code)) {
								JSONObject jsonOB = jsonObj.optJSONObject("Datas");
								SubOrderCode = jsonOB.optString("SubOrderCode");// 子单号
								SubOrderSerialNumber = jsonOB.optString("SubOrderSerialNumber");// 子单序列号
								if ("0".equals(carInfoModel.getTravelType())) {// 因公中，开关呢打开才走提交申请单关联环节
									if (isSwitch.equals("YES")&& !"请先关联申请单".equals(application_form.getText().toString())) {// YES代表开关是打开的
										getTimeStampTaskS();
									} else {
										JumpActivity();// 跳转详情订单页面
									}
								} else {
									JumpActivity();// 跳转详情订单页面
								}
							} else {
								ProgressHelper.hide();
								ToaskUtils.showToast(Message);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ProgressHelper.hide();
							ToaskUtils.showToast("预订失败，请稍后预订或者联系客服！");
						}finally{
							ProgressHelper.hide();
						}
					}
					@Override
					public void onStart() {
					}
					@Override
					public void onFailed(String err) {
						ProgressHelper.hide();
						ToaskUtils.showToast("预订失败，请稍后预订或者联系客服！");
					}
				});
	}
	
	private void getTimeStampTaskS() {// 获取时间戳
        // An empty or null timestamp only hides the progress: the created order is left as is, and
        // neither insert nor cancel runs.
        HMPublicMethod.getTimeStamp(NewURL_RequestCode.CAR_TIMESTAMP,new ICallBack() {
                    @Override
                    public void doResult(String obj) {
                        String Timestamp  = obj;// 返回时间戳
                        if (Timestamp==null||"".equals(Timestamp))
                            ProgressHelper.hide();
                        else
                            InsertCon(Timestamp); //提交插入数据
                    }
        });
	}

	/**
	 * 		预订汽车产品---------插入接口
	 */
	private void InsertCon(String TimeStamp) {
		/* 获取成本中心 */
		if ("true".equals(res)) {//判断是否存在多责任中心
			// With multiple centers the selected cost center is used, otherwise the one in
			// RSCraftInfo.model; both are then replaced by the CostCenterCode set a few lines
			// below, which is the value FAWInsert receives.
			if (selectedCostInfo != null && selectedCostInfo.getId() !=null) {//选择过多成本中心
				commonInsertModel.setCostCenterCode(selectedCostInfo.getId());//成本中心
			}
		}else {//单责任中心
			if (RSCraftInfo.model!=null&&RSCraftInfo.model.cost_center_id!=null) {
				commonInsertModel.setCostCenterCode(RSCraftInfo.model.cost_center_id);//成本中心
			}
		}
		commonInsertModel.setTimeStamp(TimeStamp);
		commonInsertModel.setSubOrderSerialNumber(SubOrderSerialNumber);
		commonInsertModel.setSubOrderCode(SubOrderCode);
		commonInsertModel.setPlaneStationSataus(carInfoModel.getPlaneStationSataus());
		commonInsertModel.setThresholdFee(childModel.getFee());
		commonInsertModel.setTravelType(carInfoModel.getTravelType());//因公因私
		// RSCraftInfo.model is dereferenced here without a null check, so it must be set before
		// this step runs.
		commonInsertModel.setTravelRequestNo(RSCraftInfo.model.getTravelId());//出差申请单号
		commonInsertModel.setShuttleReason(reason);//预订原因
		commonInsertModel.setShuttleType(carInfoModel.getType());//接送站
		commonInsertModel.setCostCenterCode(CostCenterCode);//成本中心编码
		commonInsertModel.setCostCenterName(CostCenterName);//成本中心名称
		commonInsertModel.setDepartmentCode(RSCraftInfo.model.getDeptId());//部门编码
		commonInsertModel.setDepartmentName(RSCraftInfo.model.getDeptName());//部门名称
		// Insert code "0" clears "TravelId" and opens the details. A null or other code, or a
		// request failure, cancels the sub-order that was just created.
		commonInsertLibrary.FAWInsert(FAWNewBookingStationActivity.this, commonInsertModel, totalPolicy, valetModels,new InsertLibrary() {
	 			@Override
	 			public void onSuccess(CommonModel model) {
	 				if (model.getCode() != null) {
	 					if ("0".equals(model.getCode())) {
							SharedPreferences sharedPreferences = getSharedPreferences("TravelId",Context.MODE_PRIVATE);
							sharedPreferences.edit().clear().commit();
	 						JumpActivity();// 跳转详情订单页面
	 					} else {
	 						cancelStationOrder();
	 					}
	 				} else {
	 					cancelStationOrder();
	 				}
	 			}
	 			@Override
	 			public void onFailure(String str) {
	 				ProgressHelper.hide();
	 				cancelStationOrder();
	 			}
	 		});
	}
	
	/**
	 * Opens the detail page without finishing this activity, so the booking screen stays on the
	 * back stack.
	 */
	private void JumpActivity() {
		ProgressHelper.hide();
		SuccessModel successModel = new SuccessModel();
		successModel.setSubOrderCode(SubOrderCode);// 子单号
		successModel.setSubOrderSerialNumber(SubOrderSerialNumber);// 子单号序列号
		successModel.setActivityName("NewBookingActivityStation");// 机场还是火车站
		if ("0".equals(carInfoModel.getTravelType())) {// 因公传1，因私传2
			successModel.setTravelType("1");
		} else {
			successModel.setTravelType("2");
		}
		Intent fIntent = new Intent(FAWNewBookingStationActivity.this,
				FAWCarDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("SuccessModel", successModel);
		fIntent.putExtras(bundle);
		startActivity(fIntent);
	}

	/**
	 * 销毁请求
	 */
	@Override
	protected void onDestroy() {
		// Clears the stored "TravelId" and cancels pending HMHttpTool requests before the activity
		// goes away.
		SharedPreferences preferences = getSharedPreferences("TravelId",Context.MODE_PRIVATE);
		preferences.edit().clear().commit();
		HMHttpTool.cancleHttpPostOrGet();
		super.onDestroy();
	}

	/**
	 * 	开关请求
	 */
	private void GetButtonDate() {
		// Fetches the user's turn list; the public_pay entry, if present, is copied into getModel,
		// and a later match overwrites an earlier one. Parse errors and request failures are
		// ignored.
		SharedPreferences sharedPreferences = getSharedPreferences("keys",Context.MODE_PRIVATE);
		String UserId = sharedPreferences.getString("Id", "");// 用户ID
		HashMap<String, Object> parmeter = new HashMap<String, Object>();
		parmeter.put("user_id", UserId);
		parmeter.put("_tag_", "commonApi.commonApi.getTurnList");
		parmeter.put("_version_", "1.0");
		HttpUtil.sendGetRequestWithHeaderParseOut(FAWNewBookingStationActivity.this,NewURL_RequestCode.PLANE_SERVER_COMMON, parmeter,new HttpBack() {
					@Override
					public void onSucceed(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							String code = jsonObject.optString("code");
							jsonObject.optString("msg");
							if ("1".equals(code)) {
								JSONArray array = jsonObject.optJSONArray("result");
								for (int i = 0; i < array.length(); i++) {
									JSONObject resultObject = array.optJSONObject(i);
									if ("public_pay".equals(resultObject.optString("mapping_modulus_name"))) {
										getModel.setMapping_modulus_name(resultObject.optString("mapping_modulus_name"));
										getModel.setOptions_name(resultObject.optString("options_name"));
										getModel.setOptions_switch(resultObject.optString("options_switch"));
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onStart() {
					}
					@Override
					public void onFailed(String err) {
					}
		});
	}
	private void cancelStationOrder() {
		// Cancels the sub-order with the fixed reason "日期变更", sending the logged-in user as
		// operator; the parameters are rekeyed under "carInsetModel".
		String cmd = "Order", action = "Cancel";//取消订车的cmd是Order，action是Cancel
		String CancelChooseReasonCode = SubOrderCode;// 子订单编码
		SharedPreferences sharedPreferences = getSharedPreferences("keys",Context.MODE_PRIVATE);
		String operationUserAccount = sharedPreferences.getString("user_code", "");
		String OperationUserName = sharedPreferences.getString("cname", "");
		HashMap<String, Object> parmeter = new HashMap<String, Object>();
		parmeter.put("action", action);
		parmeter.put("SubOrderCode", CancelChooseReasonCode);
		parmeter.put("OperationUserName", OperationUserName);
		parmeter.put("CancelChooseReason", "日期变更");
		parmeter.put("cmd", cmd);
		parmeter.put("OperationUserAccount",operationUserAccount);
		HashMap<String, Object> parmetermap = CommonMethod.getNewKeyByHashMap(parmeter, "carInsetModel");
		HttpUtil.sendPostRequest(FAWNewBookingStationActivity.this,NewURL_RequestCode.CAR_CANCEL_ORDER, parmetermap,new HttpBack() {
					@Override
					public void onSucceed(String result) {
						try {
							Log.e("取消订单接口====>", result);
							JSONObject jsonObj = new JSONObject(result);
							String code = jsonObj.optString("Code");
							// A response code of "0" shows "预订失败" and stays on the page. Any other
							// code clears "TravelId" and opens the detail page.
							if ("0".equals(code)) {
								ToaskUtils.showToast("预订失败");
							} else {
								SharedPreferences sharedPreferences = getSharedPreferences("TravelId", Context.MODE_PRIVATE);
								sharedPreferences.edit().clear().commit();
								JumpActivity();// 跳转详情订单页面
								ProgressHelper.hide();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToaskUtils.showToast("预订失败");
							ProgressHelper.hide();
						}
					}
					@Override
					public void onStart() {
					}
					@Override
					public void onFailed(String err) {
						ToaskUtils.showToast("取消订单失败");
						ProgressHelper.hide();
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key clears "TravelId" just as the on-screen back button does, then
		// defers to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences sharedPreferences = getSharedPreferences("TravelId", Context.MODE_PRIVATE);
			sharedPreferences.edit().clear().commit();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Defaults to "N"; getIsMvp overwrites it, and only "Y" lets a user without a linked form
	 * submit.
	 */
	private String isMvp = "N";// 是否是特权用户;
	// 代客订车
	private void initValetBooking() {
		// The logged-in user's name and phone are read first, so that in valet mode they can be
		// shown in the secret fields while the contact fields take the customer's details.
		SharedPreferences sharedPreferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String cname = sharedPreferences.getString("cname", "");// 联系人；
		String cellphone = sharedPreferences.getString("cellphone", "");// 联系电话；
		/* 控件 */
		valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.valetBookingTitleLayout);
		secretLayout = (LinearLayout) findViewById(R.id.secretLayout);
		secretName = (EditText) findViewById(R.id.secretName);
		secretPhoneNumber = (EditText) findViewById(R.id.secretPhoneNumber);
		/* 接口回调 */
		openOrdinary().obtainModelState(FAWNewBookingStationActivity.this,"valetmodel", "valet", new OnStateBack() {
			@Override
			public void valetModelBack(ValetModel json) {
				valetFlag = json.getFlag();
				valetModels = json;
				valetBookingTitleLayout.animVISIBLE();
				secretLayout.setVisibility(View.VISIBLE);
				userName.setText(json.getName());// 联系人
				userPhone.setText(json.getTelNum());// 联系电话
				// 代客流程中显示登录用户的姓名和电话
				secretName.setText(cname);
				secretPhoneNumber.setText(cellphone);
			}
			@Override
			public void CommonModeBack() {
				valetBookingTitleLayout.animGONE();
				secretLayout.setVisibility(View.GONE);
			}
		});
	}
}
