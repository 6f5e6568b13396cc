/*
 * Shows the car-hire products for a plane or train transfer, lets the user pick one fee option,
 * and opens the matching booking screen, running a travel-policy check first when the travel type
 * requires it. initData reads the models from the intent and builds the adapter. For travel type
 * "0" it fetches the policy rules first: getPolicy fills pointyList and policyButton and then
 * calls httpGetCarList. Type "1" fetches the list directly. httpGetCarList parses every product
 * into temporaryList, and SetFAWDate filters and sorts them into parentList for the adapter. A tap
 * under type "0" goes through SecretGetPolicyMethod, which picks the valet or common policy check,
 * and secretPolicy or GetPolicyMethod then decides between a dialog and the booking screen.
 */
package com.example.tripggroup.shuttle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.commonpolicys.CommonPolicy;
import com.example.tripggroup.common.commonpolicys.CommonPolicyModel;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.model.NewPointyModel;
import com.example.tripggroup.shuttle.adapter.FAWChooseCarAdapter;
import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup.shuttle.model.FAWChooseListModel;
import com.example.tripggroup.shuttle.model.FAWFeesModel;
import com.example.tripggroup.shuttle.model.FlightOrderModel;
import com.example.tripggroup.shuttle.model.MyFlightOrderModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAWChooseCarListActivity extends CarBaseActivity {
	Train_interface t = new Train_interface();
	private RelativeLayout rlback;
	/**
	 * Replaced by the "carInfoModel" intent extra when one is present. getType "0" selects the
	 * plane paths (plane place, FAWNewBookingPlaneActivity) and any other value selects the
	 * train/station paths. getTravelType "0" routes taps through the policy check.
	 */
	private CarInfoModel carInfoModel = new CarInfoModel();
	/**
	 * Default empty instances. They are only overwritten from the intent when the type is "0", and
	 * are forwarded unchanged to the booking screens in every case.
	 */
	private FlightOrderModel flightOrderModel = new FlightOrderModel();
	private MyFlightOrderModel myFlightOrderModel = new MyFlightOrderModel();
	/**
	 * Filtered, price-sorted products shown by the adapter. The positions in the adapter's view
	 * tags index into this list, so its order must not change between display and tap.
	 */
	private List<FAWChooseListModel> parentList = new ArrayList<FAWChooseListModel>();
	private CommonPolicy commonPolicy;
	/**
	 * Every product parsed from the list response, before the name filter in SetFAWDate. Each
	 * response appends to it.
	 */
	private List<FAWChooseListModel> temporaryList = new ArrayList<FAWChooseListModel>();
	/**
	 * Policy rules parsed by getPolicy and handed to the adapter together with parentList.
	 */
	private List<NewPointyModel> pointyList = new ArrayList<NewPointyModel>();
	private String flags = "1";
	/**
	 * Rebuilt by the valet policy callbacks as a two-element list: the policy result list, then
	 * the reason list.
	 */
	public List<List<Policy>> policyList0;
	private RelativeLayout estimateTime;
	private TextView longTime;
	/**
	 * Latest policy returned by a check. It drives the dialog decision and is forwarded to the
	 * booking screen as "totalPolicy".
	 */
	private Policy totalPolicy = new Policy();
	private HMCommonDialog firtsDialog;
	private HMCommonDialog secondDialog;
	/**
	 * Reason list from the valet policy checks. When it is non-empty, an extra entry with id "0"
	 * is appended to it.
	 */
	private ArrayList<Policy> policyList2 = new ArrayList<Policy>();
	/**
	 * Starts as "Y" and is replaced by the "zc" field of the policy response. It is passed to the
	 * adapter at construction and again in setList.
	 */
	private String policyButton = "Y";
	private FAWChooseCarAdapter carAdapter;
	private ExpandableListView listView;
	private RelativeLayout bgLayout;
	private RelativeLayout layout;
	private ImageView imageName;
	private TextView imageTitle;
	/**
	 * Codes understood by bgImageLayout: "1" selects the no-network panel and "2" the no-data
	 * panel.
	 */
	private String bgNoWifi = "1";
	private String bgFail = "2";
	private ValetBookingTitleLayout valetBookingTitleLayout;
	/**
	 * Stays null unless initValetBooking's callback reports valet mode. getPolicy passes it on as
	 * is.
	 */
	private String secretUserId = null;

	@Override
	public View onCreateAct(Bundle savedInstanceState) {
		View view = getLayoutInflater().inflate(R.layout.activity_choose_car,
				null);
		setContentView(view);
		return view;
	}
	/**
	 * Partial JSON body holding the chosen price and car type, without the opening brace. Both
	 * policy methods prepend "{". For example, fee "300.00" and car level "X" give
	 * "price":300.00,"carType":"X"} and then {"price":300.00,"carType":"X"}. The price goes in
	 * unquoted, so the fee string becomes a JSON number.
	 */
	private String ruleString;

	@Override
	public void initView() {
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		estimateTime = (RelativeLayout) findViewById(R.id.estimateTime);
		listView = (ExpandableListView) findViewById(R.id.listview);
		longTime = (TextView) findViewById(R.id.longTime);
		bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
		layout = (RelativeLayout) findViewById(R.id.layout);
		// The image and title are looked up inside layout, the panel that bgImageLayout fills with
		// the error state.
		imageName = (ImageView) layout.findViewById(R.id.imageName);
		imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
		estimateTime.setVisibility(View.GONE);
		initValetBooking();
		rlback.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// The flight order extras are only read when the type is "0", the plane case.
			if (bundle.getSerializable("carInfoModel") != null) {
				carInfoModel = (CarInfoModel) bundle.getSerializable("carInfoModel");
				if ("0".equals(carInfoModel.getType()))
				{
					if (bundle.getSerializable("flightOrderModel") != null) {
						flightOrderModel = (FlightOrderModel) bundle.getSerializable("flightOrderModel");
					}
					if (bundle.getSerializable("myFlightOrderModel") != null) {
						myFlightOrderModel = (MyFlightOrderModel) bundle.getSerializable("myFlightOrderModel");
					}
				}
			}
		}
		// The adapter starts with the still-empty lists. SetFAWDate refills it through setList
		// once the products arrive.
		carAdapter = new FAWChooseCarAdapter(this, parentList, pointyList, carInfoModel.getTravelType(), policyButton, new FAWChooseCarAdapter.CarCallBack() {
			@Override
			public void callBack(View v) {
				// The tag has the form "parent,child". For example, "2,0" selects the first fee of
				// parentList.get(2).
				String[] str = v.getTag().toString().split(",");
				final int parentPostion = Integer.parseInt(str[0]);
				final int childPostion = Integer.parseInt(str[1]);
				// Travel type "0" must pass a policy check before booking. Every other travel type
				// opens the booking screen directly, without a "totalPolicy" extra.
				if ("0".equals(carInfoModel.getTravelType()))//常规里面选择的
				{
					if (getInternet()) {
						// Built before the asynchronous check so that the policy callbacks can
						// read it later.
						ruleString = "\"price\":" + parentList.get(parentPostion).getFeesList().get(childPostion).getFee() + ",\"carType\":\"" + parentList.get(parentPostion).getCarLevelName() + "\"}";
						if (getInternet()) {
							// ProgressHelper is hidden again by the policy callbacks or by
							// secretPolicy.
							ProgressHelper.show(FAWChooseCarListActivity.this);
							SecretGetPolicyMethod(parentPostion, childPostion);
						} else {
							bgImageLayout(bgNoWifi);
							estimateTime.setVisibility(View.GONE);
						}
					} else {
						ToaskUtils.showToast("网络不给力，请稍后再试试吧");
					}
				} else { //现在需要跳转到下单的页面，继续预订的功能
					// The booking screen is chosen by type: plane for "0", station otherwise. The
					// chosen product and fee are passed as "parentList" and "childList".
					Intent intent;
					if ("0".equals(carInfoModel.getType()))
					{
						intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingPlaneActivity.class);
					} else {
						intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingStationActivity.class);
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("carInfoModel", carInfoModel);
					bundle.putSerializable("flightOrderModel", flightOrderModel);
					bundle.putSerializable("myFlightOrderModel", myFlightOrderModel);
					bundle.putSerializable("parentList", parentList.get(parentPostion));
					bundle.putSerializable("childList", parentList.get(parentPostion).getFeesList().get(childPostion));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		listView.setAdapter(carAdapter);
		if (getInternet()) {
			// Cancelling this dialog finishes the activity. It is closed by hideProgressDialog
			// once the list request returns.
			progressDialog = HMPublicMethod.getProgressDialog(this);
			progressDialog.setOnKeyListener(onKeyListener);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					finish();
					Thread.interrupted();
				}
			});
			progressDialog.show();
			// Travel type "0" needs the policy rules before the list. Type "1" skips them.
			switch (carInfoModel.getTravelType()) {
				case "0": //常规选择
					if ("0".equals(carInfoModel.getType()))
					{
						// 先请求政策，完成后再请求用车列表
						Log.e("这是参数:", carInfoModel.getPlanePlace());
						// getPolicy calls httpGetCarList from its callback, so the list is
						// requested only after the policy answer is in. The city is the plane
						// place here and the train place in the other branch.
						getPolicy(carInfoModel.getPlanePlace());
					} else
					{
						Log.e("这是参数:", carInfoModel.getTrainPlace());
						getPolicy(carInfoModel.getTrainPlace());
					}
					break;
				case "1": //灵活选择
					httpGetCarList();
					break;
			}

		} else {
			bgImageLayout(bgNoWifi);
			estimateTime.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rlback:
				finish();
				break;
		}
	}


	/**
	 * 请求回来的政策
	 */
	private void getPolicy(String city) {
		HMPublicMethod.getPolycy(this, city, "5", secretUserId,
				new HMPublicMethod.ICallBack() {

					@Override
					public void doResult(String result) {
						if (result != null && !"onFailure".equals(result))
							try {
								JSONObject json = new JSONObject(result);
								if (json.optString("Code").equals("0")) {
									JSONObject json_Result = json
											.optJSONObject("Result");
									policyButton = json_Result.optString("zc");
									JSONArray json_policyList = json_Result.optJSONArray("policyList");
									for (int i = 0; i < json_policyList.length(); i++) {
										JSONArray json_policyListChild = json_policyList.optJSONArray(i);
										for (int j = 0; j < json_policyListChild.length(); j++) {
											JSONObject obj = json_policyListChild.optJSONObject(j);
											NewPointyModel model = new NewPointyModel();
											model.setExplain(obj.optString("explain"));
											model.setFk_property_name(obj.optString("fk_property_name"));
											model.setOperator(obj.optString("operator"));
											model.setOpFiled(obj.optString("opFiled"));
											model.setOpValue(obj.optString("opValue"));
											model.setProduct_name(obj.optString("product_name"));
											// Strips brackets and quotes from the raw value. For
											// example, ["A","B"] becomes A,B.
											String rmve = obj.optString("opValue").replace("[", "").replace("]", "").replace("\"", "");
											model.setNewOpValue(rmve);
											pointyList.add(model);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						// Runs after success and after any failure, so the product list is always
						// requested.
						httpGetCarList();
					}
				});
	}

	/**
	 * 请求用车产品列表
	 */
	private void httpGetCarList() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cmd", "ProductList");
		map.put("action", "Query");
		if ("0".equals(carInfoModel.getType()))
		{
			if ("0".equals(carInfoModel.getPlaneStationSataus()))
			{
				map.put("ProductTypeId", "7");
			} else
			{
				map.put("ProductTypeId", "8");
			}
		} else
		{
			if ("0".equals(carInfoModel.getPlaneStationSataus()))
			{
				map.put("ProductTypeId", "10");
			} else
			{
				map.put("ProductTypeId", "11");
			}
		}
		map = CommonMethod.getNewKeyByHashMap(map, "carModel");
		HttpUtil.sendPostRequest(this, NewURL_RequestCode.CAR_CANCEL_ORDER, map, new HttpUtil.HttpBack() {
			// Reassigned for each product, so every model gets its own fee list.
			List<FAWFeesModel> list;

			@Override
			public void onSucceed(String result) {
				Log.e("用车列表数据", result);
				try {
					// Hidden before parsing so the dialog closes whatever the parse outcome.
					hideProgressDialog();
					JSONObject json = new JSONObject(result);
					if ("0".equals(json.optString("Code"))) {
						JSONArray jsonArray0 = json.optJSONArray("Datas");
						// An empty Datas array shows the no-data panel instead of the list.
						if (jsonArray0.length() > 0) {
							for (int i = 0; i < jsonArray0.length(); i++) {
								FAWChooseListModel model = new FAWChooseListModel();
								JSONObject jsonArray = (JSONObject) jsonArray0.get(i);
								model.setMaxPeople(jsonArray.optString("MaxPeople"));
								model.setId(jsonArray.optString("Id"));
								model.setCityId(jsonArray.optString("CityId"));
								model.setCityName(jsonArray.optString("CityName"));
								model.setProductTypeId(jsonArray.optString("ProductTypeId"));
								model.setProductTypeName(jsonArray.optString("ProductTypeName"));
								model.setCarLevelId(jsonArray.optString("CarLevelId"));
								model.setCarLevelName(jsonArray.optString("CarLevelName"));
								model.setCarLevelImagePath(jsonArray.optString("CarLevelImagePath"));
								model.setCarModelInfo(jsonArray.optString("CarModelInfo"));
								model.setUseTypeId(jsonArray.optString("UseTypeId "));
								model.setUseTypeName(jsonArray.optString("UseTypeName"));
								model.setIncludesHours(jsonArray.optString("IncludesHours"));
								model.setIncludesKilometers(jsonArray.optString("IncludesKilometers"));
								model.setSpecialInstructions(jsonArray.optString("SpecialInstructions"));
								model.setRemark(jsonArray.optString("Remark"));
								JSONArray jon = jsonArray.optJSONArray("Fees");
								list = new ArrayList<FAWFeesModel>();
								// When Fees is empty, setFeesList is skipped and the model keeps
								// its default fee list. priceBubbleSort treats a null or empty fee
								// list as price 0.
								if (jon.length() > 0) {
									for (int j = 0; j < jon.length(); j++) {
										FAWFeesModel fm = new FAWFeesModel();
										JSONObject jo = jon.optJSONObject(j);
										fm.setFeeId(jo.optString("FeeId"));
										fm.setFeeStartTime(jo.optString("FeeStartTime"));
										fm.setFeeEndTime(jo.optString("FeeEndTime"));
										fm.setFee(jo.optString("Fee"));
										fm.setTimeOutUnitNumber(jo.optString("TimeOutUnitNumber"));
										fm.setUnitName(jo.optString("UnitName"));
										fm.setTimeOutFee(jo.optString("feesModel"));
										fm.setSuperKmUnitNumber(jo.optString("SuperKmUnitNumber"));
										fm.setSuperKmFee(jo.optString("SuperKmFee"));
										list.add(fm);
									}
									model.setFeesList(list);
								}
								temporaryList.add(model);
							}
							SetFAWDate();
						} else {
							bgImageLayout(bgFail);
							estimateTime.setVisibility(View.GONE);
						}
					} else {
						bgImageLayout(bgFail);
						estimateTime.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					bgImageLayout(bgFail);
					estimateTime.setVisibility(View.GONE);
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailed(String message) {
				hideProgressDialog();
				bgImageLayout(bgFail);
				estimateTime.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 筛选一汽集团车型并按价格排序后显示
	 */
	private void SetFAWDate() {
		for (int i = 0; i < temporaryList.size(); i++) {
			if (temporaryList.get(i).getCarLevelName().contains("一汽集团"))
			{
				FAWChooseListModel model = temporaryList.get(i);
				parentList.add(model);
			}
		}
		try {
			// A fee that is not numeric makes the sort throw. The error is logged and parentList
			// is shown in its current order.
			priceBubbleSort(parentList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (parentList.size() == 0) {
			bgImageLayout(bgFail);
			estimateTime.setVisibility(View.GONE);
		}
		carAdapter.setList(parentList, pointyList, policyButton);
	}

	/**
	 * Sorts the list in place by the integer part of each product's first fee, cheapest first.
	 * Each pass moves the smallest remaining value forward from the end. Only strictly greater
	 * values swap, so equal prices keep their order. For example, first fees "300.50", "120" and
	 * none give 300, 120 and 0, and the sort yields the fee-less product, then 120, then 300.50.
	 */
	public void priceBubbleSort(List<FAWChooseListModel> lisList) {
		int size = lisList.size();
		for (int i = 0; i < size - 1; i++) {
			for (int j = size - 1; j > i; j--) {
				FAWChooseListModel list1 = lisList.get(j - 1);
				FAWChooseListModel list2 = lisList.get(j);
				String ListPrice1 = list1.getFeesList() == null || list1.getFeesList().size() == 0 ? "0.0" : list1.getFeesList().get(0).getFee();
				String ListPrice2 = list2.getFeesList() == null || list2.getFeesList().size() == 0 ? "0.0" : list2.getFeesList().get(0).getFee();
				// Splitting on a literal dot keeps only the whole units. "120" has no dot and
				// stays as a single part, "120".
				String[] str1 = ListPrice1.split(Pattern.quote("."));
				String[] str2 = ListPrice2.split(Pattern.quote("."));
				if (Integer.parseInt(str1[0]) > Integer.parseInt(str2[0])) {
					lisList.set(j - 1, list2);
					lisList.set(j, list1);
				}
			}
		}
	}


	/*
	* 常规用车下网络调用
	* */

	private void GetPolicyMethod(final int parentPostion, final int childPostion) {

		CommonPolicyModel model = new CommonPolicyModel();
		if ("0".equals(carInfoModel.getType()))
		{
			model.setCityName(carInfoModel.getPlanePlace());
		} else
		{
			model.setCityName(carInfoModel.getTrainPlace());
		}
		model.setCheckRule("{" + ruleString);
		model.setProduct_id("5");
		commonPolicy = new CommonPolicy();
		commonPolicy.commompolicy(FAWChooseCarListActivity.this, model, true, false, false, false, false, new CommonPolicy.InsertPolicy() {
			@Override
			public void onSuccess(String response, Policy policy) {
				ProgressHelper.hide();
				try {
					JSONObject json = new JSONObject(response);
					String code = json.optString("code");
					String isPass = json.optString("isPass");
					String err = json.optString("model");
					totalPolicy = policy;
					// Any code other than "1" skips all branches, so nothing opens.
					if (code.equals("1")) {
						ArrayList<Policy> list0 = new ArrayList<Policy>();
						policyList2.clear();
						policyList0 = new ArrayList<List<Policy>>();
						// When reasons exist, an "other" choice with id "0" is appended so the
						// user can pick it in the reason dialog.
						if (totalPolicy.getReason().size() > 0) {
							ArrayList<Policy> totalArray = totalPolicy.getTotalArray();
							Policy p = new Policy();
							p.setTcams_Id("0");
							p.setFlagStatus("1");
							p.setTcams_Reson("其他");
							totalArray.add(p);
						}
						// An isMvp of "false" applies the policy. Any other value takes the
						// privileged branch, which books regardless of isPass.
						if ("false".equals(totalPolicy.getIsMvp())) {
							// Blocked: the dialog only dismisses itself. When there are no result
							// items to list, a hint toast is shown instead.
							if (isPass.equals("false"))
							{
								firtsDialog = new HMCommonDialog(FAWChooseCarListActivity.this, new HMCommonDialog.ICallBack() {
									@Override
									public void onClick(View v, Dialog d, String s) {
										d.dismiss();
									}
								});
								if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
									firtsDialog.showDialog03(HMCommon.policyTitle2, totalPolicy);
								} else {
									Toast.makeText(FAWChooseCarListActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
								}
							} else if (isPass.equals("true") && totalPolicy.getReason().size() > 0)//需选择原因，弹出
							{
								secondDialog = new HMCommonDialog(FAWChooseCarListActivity.this, new HMCommonDialog.ICallBack() {
									@Override
									public void onClick(View v, Dialog d, String s) {
										Intent intent;
										if ("0".equals(carInfoModel.getType()))
										{
											intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingPlaneActivity.class);
										} else
										{
											intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingStationActivity.class);
										}
										Bundle bundle = new Bundle();
										bundle.putSerializable("totalPolicy", totalPolicy);
										bundle.putSerializable("carInfoModel", carInfoModel);
										bundle.putSerializable("flightOrderModel", flightOrderModel);
										bundle.putSerializable("myFlightOrderModel", myFlightOrderModel);
										bundle.putString("reasonParams", s);
										bundle.putSerializable("parentList", parentList.get(parentPostion));
										bundle.putSerializable("childList", parentList.get(parentPostion).getFeesList().get(childPostion));
										intent.putExtras(bundle);
										startActivity(intent);
										d.dismiss();
									}
								});
								if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
									secondDialog.showThirdDialog(HMCommon.policyTitle, totalPolicy, true);
								} else {
									Toast.makeText(FAWChooseCarListActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
								}
							} else if (isPass.equals("true") && totalPolicy.getReason().size() == 0)//不弹出，请求完毕直接过
							{
								Intent intent;
								if ("0".equals(carInfoModel.getType()))
								{
									intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingPlaneActivity.class);
								} else
								{
									intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingStationActivity.class);
								}
								Bundle bundle = new Bundle();
								bundle.putSerializable("totalPolicy", totalPolicy);
								bundle.putSerializable("carInfoModel", carInfoModel);
								bundle.putSerializable("flightOrderModel", flightOrderModel);
								bundle.putSerializable("myFlightOrderModel", myFlightOrderModel);
								bundle.putSerializable("parentList", parentList.get(parentPostion));
								bundle.putSerializable("childList", parentList.get(parentPostion).getFeesList().get(childPostion));
								intent.putExtras(bundle);
								startActivity(intent);
							}
						} else {
							Toast.makeText(FAWChooseCarListActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
							Intent intent;
							if ("0".equals(carInfoModel.getType()))
							{
								intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingPlaneActivity.class);
							} else
							{
								intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingStationActivity.class);
							}
							Bundle bundle = new Bundle();
							bundle.putSerializable("totalPolicy", totalPolicy);
							bundle.putSerializable("carInfoModel", carInfoModel);
							bundle.putSerializable("flightOrderModel", flightOrderModel);
							bundle.putSerializable("myFlightOrderModel", myFlightOrderModel);
							bundle.putSerializable("parentList", parentList.get(parentPostion));
							bundle.putSerializable("childList", parentList.get(parentPostion).getFeesList().get(childPostion));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
					hideProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					hideProgressDialog();

					Intent intent;
					if ("0".equals(carInfoModel.getType()))
					{
						intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingPlaneActivity.class);
					} else
					{
						intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingStationActivity.class);
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("totalPolicy", totalPolicy);
					bundle.putSerializable("carInfoModel", carInfoModel);
					bundle.putSerializable("flightOrderModel", flightOrderModel);
					bundle.putSerializable("myFlightOrderModel", myFlightOrderModel);
					bundle.putSerializable("parentList", parentList.get(parentPostion));
					bundle.putSerializable("childList", parentList.get(parentPostion).getFeesList().get(childPostion));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

			@Override
			public void onFailure(String error) {
				ProgressHelper.hide();
			}
		});
	}

	/**
	 * 按代客预订模式验证用车政策
	 **/

	private void SecretGetPolicyMethod(final int parentPostion, final int childPostion) {
		ValetBookingUtils.openOrdinary().obtainModelState(FAWChooseCarListActivity.this, "valetmodel", "valet", new OnStateBack() {
			@Override
			public void valetModelBack(ValetModel valetModel) {
				if (OrdinaryFragment.TAG.equals(valetModel.getFlag())) { //公共模式
					CommonPolicyModel model = new CommonPolicyModel();
					if ("0".equals(carInfoModel.getType()))
					{
						model.setCityName(carInfoModel.getPlanePlace());
					} else
					{
						model.setCityName(carInfoModel.getTrainPlace());
					}
					model.setCheckRule("{" + ruleString);
					model.setRangeType("2");
					model.setProduct_id("5");
					model.setUser_id(valetModel.getId());
					commonPolicy = new CommonPolicy();
					commonPolicy.commompolicy(FAWChooseCarListActivity.this, model, true, false, false, true, false, new CommonPolicy.InsertPolicy() {
						@Override
						public void onSuccess(String response, Policy policy) {
							LogUtils.e("验证用车信息政策====" + response + policy);
							try {
								totalPolicy = policy;
								JSONObject json = new JSONObject(response);
								String code = json.optString("code");
								// isPass comes from the parsed Policy here, not from the response
								// JSON.
								String isPass = totalPolicy.getIsPass();

								// With code "1", the reasons get the extra "other" entry and
								// policyList0 becomes [result list, reason list].
								if (code.equals("1")) {
									policyList2 = totalPolicy.getReason();
									if (policyList2.size() > 0) {
										Policy p = new Policy();
										p.Tcams_Id = "0";
										p.Tcams_Reson = "其他";
										policyList2.add(p);
									}
									policyList0 = new ArrayList<List<Policy>>();
									policyList0.add(totalPolicy.getResult());
									policyList0.add(policyList2);
								}
								// Runs whatever the code is, so secretPolicy decides from the
								// current totalPolicy.
								secretPolicy(isPass, parentPostion, childPostion);
							} catch (Exception e) {
								LogUtils.e("验证用车政策失败");
								e.printStackTrace();
								ProgressHelper.hide();
							}
						}

						@Override
						public void onFailure(String error) {
							hideProgressDialog();
							ProgressHelper.hide();
						}
					});
				} else if (VipFragment.TAG.equals(valetModel.getFlag())) {  //VIP模式
					CommonPolicyModel model = new CommonPolicyModel();
					if ("0".equals(carInfoModel.getType()))
					{
						model.setCityName(carInfoModel.getPlanePlace());
					} else
					{
						model.setCityName(carInfoModel.getTrainPlace());
					}
					model.setCheckRule("{" + ruleString);
					model.setRangeType("1");
					model.setProduct_id("5");
					model.setUser_id(valetModel.getId());
					commonPolicy = new CommonPolicy();
					commonPolicy.commompolicy(FAWChooseCarListActivity.this, model, true, false, false, false, true, new CommonPolicy.InsertPolicy() {
						@Override
						public void onSuccess(String response, Policy policy) {
							LogUtils.e("验证车型政策====" + response + policy);
							try {
								totalPolicy = policy;
								JSONObject json = new JSONObject(response);
								String code = json.optString("code");
								String isPass = totalPolicy.getIsPass();
								if (code.equals("1")) {
									policyList2 = totalPolicy.getReason();
									if (policyList2.size() > 0) {
										Policy p = new Policy();
										p.Tcams_Id = "0";
										p.Tcams_Reson = "其他";
										policyList2.add(p);
									}
									policyList0 = new ArrayList<List<Policy>>();
									policyList0.add(totalPolicy.getResult());
									policyList0.add(policyList2);
								}
								secretPolicy(isPass, parentPostion, childPostion);
							} catch (Exception e) {
								LogUtils.e("验证车型政策失败");
								e.printStackTrace();
								ProgressHelper.hide();
							}
						}

						@Override
						public void onFailure(String error) {
							hideProgressDialog();
							ProgressHelper.hide();
						}
					});
				}
			}

			@Override
			public void CommonModeBack() { // 常规模式
				GetPolicyMethod(parentPostion, childPostion);
			}
		});
	}

	/*
	* 验证政策了
	* isPass:最外层政策的（true  or false）
	* 获取结果总数：totalPolicy。getReason().size() > 0    严选里面政策结果的数量
	* */

	private void secretPolicy(String isPass, final int parentPostion, final int childPostion) {
		ProgressHelper.hide();
		if ("false".equals(totalPolicy.getIsMvp())) {
			if (isPass.equals("false"))
			{
				firtsDialog = new HMCommonDialog(FAWChooseCarListActivity.this, new HMCommonDialog.ICallBack() {
					@Override
					public void onClick(View v, Dialog d, String s) {
						d.dismiss();
					}
				});
				// The blocking dialog is only shown when there are result items to list. Otherwise
				// a generic hint toast appears.
				if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
					firtsDialog.showDialog03(HMCommon.policyTitle2, totalPolicy);
				} else {
					Toast.makeText(FAWChooseCarListActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
				}
			} else if (isPass.equals("true") && totalPolicy.getReason().size() > 0)//需选择原因，弹出
			{
				secondDialog = new HMCommonDialog(FAWChooseCarListActivity.this, new HMCommonDialog.ICallBack() {
					@Override
					public void onClick(View v, Dialog d, String s) {
						Intent intent;
						if ("0".equals(carInfoModel.getType()))
						{
							intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingPlaneActivity.class);
						} else
						{
							intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingStationActivity.class);
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("totalPolicy", totalPolicy);
						bundle.putSerializable("carInfoModel", carInfoModel);
						bundle.putSerializable("flightOrderModel", flightOrderModel);
						bundle.putSerializable("myFlightOrderModel", myFlightOrderModel);
						bundle.putString("reasonParams", s);
						bundle.putSerializable("parentList", parentList.get(parentPostion));
						bundle.putSerializable("childList", parentList.get(parentPostion).getFeesList().get(childPostion));
						intent.putExtras(bundle);
						startActivity(intent);
						d.dismiss();
					}
				});
				// Same check for the reason dialog. Without result items, only the hint toast
				// shows and booking does not open.
				if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
					secondDialog.showThirdDialog(HMCommon.policyTitle, totalPolicy, true);
				} else {
					Toast.makeText(FAWChooseCarListActivity.this, HMCommon.policyHint, Toast.LENGTH_SHORT).show();
				}
			} else if (isPass.equals("true") && totalPolicy.getReason().size() == 0)//不弹出，请求完毕直接过
			{
				Intent intent;
				if ("0".equals(carInfoModel.getType()))
				{
					intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingPlaneActivity.class);
				} else
				{
					intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingStationActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("totalPolicy", totalPolicy);
				bundle.putSerializable("carInfoModel", carInfoModel);
				bundle.putSerializable("flightOrderModel", flightOrderModel);
				bundle.putSerializable("myFlightOrderModel", myFlightOrderModel);
				bundle.putSerializable("parentList", parentList.get(parentPostion));
				bundle.putSerializable("childList", parentList.get(parentPostion).getFeesList().get(childPostion));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else {
			Toast.makeText(FAWChooseCarListActivity.this, "当前您是特权客户可以继续预订该产品!", Toast.LENGTH_SHORT).show();
			Intent intent;
			if ("0".equals(carInfoModel.getType()))
			{
				intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingPlaneActivity.class);
			} else
			{
				intent = new Intent(FAWChooseCarListActivity.this, FAWNewBookingStationActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("totalPolicy", totalPolicy);
			bundle.putSerializable("carInfoModel", carInfoModel);
			bundle.putSerializable("flightOrderModel", flightOrderModel);
			bundle.putSerializable("myFlightOrderModel", myFlightOrderModel);
			bundle.putSerializable("parentList", parentList.get(parentPostion));
			bundle.putSerializable("childList", parentList.get(parentPostion).getFeesList().get(childPostion));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}


	private String formatDuring(long mss) {
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		return hours + "时" + minutes + "分钟";
	}

	@Override
	protected void onDestroy() {
		HMHttpTool.cancleHttpPostOrGet();
		super.onDestroy();
	}

	/**
	 * Shows the background panel and picks its image and text from the code: "1" for no network,
	 * "2" for no data. Any other code shows the panel with its current content.
	 */
	private void bgImageLayout(String error) {
		bgLayout.setVisibility(View.VISIBLE);
		switch (error) {
			case "1"://没网络了
				imageName.setImageResource(R.drawable.nowifi);
				imageTitle.setText("网络不给力，请稍后再试试吧");
				break;
			case "2"://调取接口没有返回值直接逻辑抛出的错误。
				imageName.setImageResource(R.drawable.noprompt);
				imageTitle.setText("对不起，没有找到相应数据!");
				break;
		}
	}

	/**
	 * 初始化代客预订标题栏
	 */
	private void initValetBooking() {
		valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.valetBookingTitleLayout);
		ValetBookingUtils.openOrdinary().obtainModelState(FAWChooseCarListActivity.this, "valetmodel", "valet", new OnStateBack() {
			@Override
			public void valetModelBack(ValetModel valetModel) {
				valetBookingTitleLayout.animVISIBLE();
				secretUserId = valetModel.getId();
			}

			@Override
			public void CommonModeBack() {
				valetBookingTitleLayout.animGONE();
			}
		});
	}
}
