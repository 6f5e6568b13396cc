package com.example.tripggroup.plane.activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertPlaneModel;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.FlightFromToInfo;
import com.example.tripggroup.plane.model.FlightInfoToVueApproval;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.valetbooking.ValetModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版预订
 */
public class NewBookingActivity extends HMBaseActivity implements
		View.OnClickListener, AddPeopleAdapter.DeleteListener {
	public static HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();
    public String ThreepartyCode = "";
	private String res = "";// 是否走集团商旅申请单

	/*=========传值获取到的内容==========*/
	private ValetModel modelValet;
	private Flights mflights;
	private AirportQueryInfo queryInfo;
	private String travelType;
	private String fromCityName;
	private String toCityName;
	private int insurancePrice;

	/* == 传递过来的时间 == */
	private String time1;
	private String time2;
	private String time3;
	private String time4;
	private String time5;
	private String time6;
	private String time7;
	private String time8;
	private double ticketPrice;
	private double tax;
	private double fuel;
	/* ================ */

	/* =====所需的界面===== */
	private ApplicationFormModle modelForm = null;// 选择公共申请单返回的值
	public String eveApplyNum = "";
	private int Status = 1;// 是否需要保险
	private List<QueryPeopleModel> userShowList = new ArrayList<QueryPeopleModel>();
	private int peopleNumber = 1;
	private TextView cardTypeView;
	private EditText cardNumber;
	private EditText conatc_et_person;
	private EditText et_remark;
	private EditText passengerCard;
	private EditText passengerName;
	private EditText phoneNumber;
	private CommonInsertPlaneModel commonInsertModel = new CommonInsertPlaneModel();
	private ValetModel valetModels;

	/*========底部加上的根据外面传值所需要=======*/
	private String valetFlag = "";// 判断是否是价格表飞机从价格表带过来的参数
	private boolean flag_jump = true;// 判断是否是往返中转
	public static int flag2 = 0;// 判断是否是往返中转

	/*=========下单所需要的数据===========*/
	private String bookkrequestInfo = "";
	private String bookkresponseInfo = "";
	/*=====================================*/

	private FlightFromToInfo from_to_info;
	/*======新版本往返时传递的数据模型======*/
	private FlightInfoToVueApproval flightInfoToVueApproval=new FlightInfoToVueApproval();

	public void Getcon() {
		HashMap<String, Object> getMap = new HashMap<String, Object>();
		// 机票的申请单选择
		SharedPreferences tmc_shared = getSharedPreferences("keys",
				Context.MODE_PRIVATE);
		String CompanyId = tmc_shared.getString("company_id", "");
		if (valetModels != null) {
			if ("".equals(valetModels.getFlag())) {
				CompanyId = tmc_shared.getString("company_id", "");
			} else {
				CompanyId = valetModels.getCompany_id();
			}
		} else {
			CompanyId = tmc_shared.getString("company_id", "");
		}
		getMap.put("companyId", CompanyId);
		HttpUtil.sendGetRequest(NewBookingActivity.this,
				NewURL_RequestCode.APPROVAL_REIMBURSEMENT
						+ "/index.php/commonApi/getMulty?", getMap,
				new HttpUtil.HttpBack() {
					@Override
					public void onSucceed(String result) {
						try {
							Log.e("公共类的申请单类型返回值：", result);
							JSONObject objt = new JSONObject(result);
							CommonModel commonModel = new CommonModel();
							commonModel.setCanMulty(objt.optString("canMulty"));
							res = commonModel.getCanMulty();
							commonInsertModel.setCanMulty(commonModel
									.getCanMulty());
							if ("true".equals(res)) {
								ModulePart.area_lt.clear();
								ModulePart.ck_lt.clear();
								ModulePart.edit_lt.clear();
								ModulePart.Radio_lt.clear();
								ModulePart.select_lt.clear();
								RSCraftInfo.con = "NewBookingActivity";
								RSCraftInfo.contype = "0";
								Intent mintent = new Intent(
										NewBookingActivity.this,
										AppConnActivity.class);
								Bundle b = new Bundle();
								b.putSerializable("valetModels", valetModels);
								mintent.putExtras(b);
								startActivityForResult(mintent, 200);
							} else {
								RSCraftInfo.contype = "1";
								Intent mintent = new Intent(
										NewBookingActivity.this,
										ApplicationForm.class);
								Bundle b = new Bundle();
								b.putString("origin", "plane");
								b.putSerializable("valetModels", valetModels);
								b.putString("type", "1");
								b.putString("dateTime",
										mflights.getFDate());
								new Train_interface();
								if (flag2 == 1) {
									b.putString(
											"Info",
											"city=[{\"startCity\":\""
													+ fromCityName
													+ "\",\"endCity\":\""
													+ toCityName
													+ "\",\"startDate\":\""
													+ queryInfo.flightDate
													+ "\"},"
													+ "{\"startCity\":\""
													+ toCityName
													+ "\",\"endCity\":\""
													+ fromCityName
													+ "\",\"startDate\":\""
													+ queryInfo.returnDate
													+ "\"}]");
								} else {

									b.putString(
											"Info",
											"city=[{\"startCity\":\""
													+ fromCityName
													+ "\",\"endCity\":\""
													+ toCityName
													+ "\",\"startDate\":\""
													+ queryInfo.flightDate
													+ "\"}]");
								}
								b.putSerializable("FlightFromToInfo", from_to_info);
								b.putSerializable("FlightInfoToVueApproval", flightInfoToVueApproval);

								mintent.putExtras(b);
								startActivityForResult(mintent, 23);
							}
							hideProgressDialog();
						}
						catch (JSONException e) {
							e.printStackTrace();
							hideProgressDialog();
							ToaskUtils.showToast(""+"获取申请单失败！");
						}
					}

					@Override
					public void onFailed(String value) {
						hideProgressDialog();
						ToaskUtils.showToast(value);
					}

					@Override
					public void onStart() {
					}
				});
	}

	/**
	 * 组装下单所需参数
	 */
	private HashMap<String, Object> createSubmitParams(Flights flight,
			Cabins cabin, HashMap<String, Airport> airportInfos,
			HMValidatehHour planeCompanyModel, String fromKey) {
		SharedPreferences tmc_shared = getSharedPreferences("keys",
				Context.MODE_PRIVATE);
		String userCode = tmc_shared.getString("user_code", "");
		String LoginCompanyId = tmc_shared.getString("company_id", "");
		String LoginCompanyName = tmc_shared.getString("company_name", "");
		String LoginDept_id = tmc_shared.getString("dept_id", "");
		String LoginDept_name = tmc_shared.getString("dept_name", "");
		String LoginUserName = tmc_shared.getString("cname", "");
		String LoginMobilePhone = tmc_shared.getString("cellphone", "");
		String LoginEmail = tmc_shared.getString("email", "");

		String costcenterID = "";
		String costcenterName = "";
		if ("1".equals(travelType)) {
			if ("true".equals(res)) {
				if (selectedCostInfo != null) {
					if (selectedCostInfo.getId() != null) {
						costcenterID = selectedCostInfo.getId().toString();
						costcenterName = selectedCostInfo.getCost_center_name();
					}
				}
			} else {
				if (modelForm != null) {
					if (modelForm.cost_center_id != null) {
						costcenterID = modelForm.cost_center_id.toString();
						costcenterName = modelForm.costcenter;
					}
				}
			}
		}
		HashMap<String, Object> hmMap = new HashMap<String, Object>();
		// order部分
		HashMap<String, Object> orderMap = new HashMap<String, Object>();
		// 出票过期时间
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis() + (30 * 60 * 1000L));
		String orderDate = formatter.format(date);
		orderMap.put("outticket_deadline", orderDate);
		orderMap.put("airway", flight.getFCarrier());
		orderMap.put("yuding_paytype", "YDHKDZ");
		orderMap.put("yuding_outticket", "YDHKZB");
		orderMap.put("go_cause", travelType);
		orderMap.put("order_no", "");
		orderMap.put("yuding_payment", "在线支付");
		/*===判断成本中心的传值===*/
		orderMap.put("costcenter_id", costcenterID);
		orderMap.put("costcenter_name", costcenterName);
		/*=================*/
		orderMap.put("contact_name", conatc_et_person.getText().toString());
		orderMap.put("contact_mobile", phoneNumber.getText().toString());
		orderMap.put("contact_telphone", phoneNumber.getText().toString());
		orderMap.put("contact_mail", LoginEmail);
		orderMap.put("order_exp", et_remark.getText().toString());
		orderMap.put("operator_exp", et_remark.getText().toString());
		orderMap.put("user_exp", et_remark.getText().toString());
		orderMap.put("is_distr", 0);
		orderMap.put("is_urgency", 0);
		orderMap.put("tax_price", (tax + fuel) * peopleNumber);
		orderMap.put("ticket_price", ticketPrice * peopleNumber);
		orderMap.put("insur_price", insurancePrice * peopleNumber);
		orderMap.put("service_price", 0);
		/*===航空公司织入的代码===*/
		orderMap.put("farecode", ThreepartyCode);
		/*===================*/
		orderMap.put("belong_user", "android_group");
		orderMap.put("way_user", LoginUserName);
		orderMap.put("create_user", userCode);
		orderMap.put("customer_fullname", LoginCompanyName);
		/*==判断是否是从价格表中传入的参数==*/
		if (valetFlag.equals("")) {
			orderMap.put("user_code", userCode);
			orderMap.put("purch_user", "");
			orderMap.put("purch_code", "");
			orderMap.put("client_code", LoginCompanyId);
			orderMap.put("client_shorname", LoginCompanyName);
			orderMap.put("dept_id", LoginDept_id);
			orderMap.put("dept_name", LoginDept_name);
		} else {
			orderMap.put("user_code", modelValet.getUsername());
			orderMap.put("purch_user", LoginUserName);
			orderMap.put("purch_code", userCode);
			orderMap.put("client_code", modelValet.getCompany_id());
			orderMap.put("client_shorname", modelValet.getCompany_name());
			orderMap.put("dept_id", modelValet.getDept_id());
			orderMap.put("dept_name", modelValet.getDept_name());
			orderMap.put("user_mobile", LoginMobilePhone);
		}
		/*===============================*/
		// routes部分信息
		JSONArray routesArray = new JSONArray();
		HashMap<String, Object> routesValueMap = new HashMap<String, Object>();
		routesValueMap.put("airway", flight.getFCarrier());
		routesValueMap.put("flightno", flight.getFNo());
		if (!flag_jump) {
			routesValueMap.put("dep_date", queryInfo.getReturnDate());
		} else {
			routesValueMap.put("dep_date", queryInfo.getFlightDate());
		}
		routesValueMap.put("cabin", cabin.getCName());
		routesValueMap.put("dep_code", flight.getFDepCity());
		routesValueMap.put("arr_code", flight.getFArrCity());
		routesValueMap.put("CustomerMileage", "");
		routesValueMap.put("EmployeeMileage", "");
		routesValueMap
				.put("dep", airportInfos.get(flight.getFDepCity()).getARef());
		routesValueMap
				.put("arr", airportInfos.get(flight.getFArrCity()).getARef());
		if (!flag_jump) {
			routesValueMap.put("dep_city", queryInfo.getToCity());
			routesValueMap.put("arr_city", queryInfo.getFromCity());
		} else {
			routesValueMap.put("dep_city", queryInfo.getFromCity());
			routesValueMap.put("arr_city", queryInfo.getToCity());
		}
		if (!flag_jump) {
			routesValueMap.put("dep_time", time5 + time6);
			routesValueMap.put("arr_time", time7 + time8);
		} else {
			routesValueMap.put("dep_time", time1 + time2);
			routesValueMap.put("arr_time", time3 + time4);

		}

		routesValueMap.put("dep_terminal", flight.getDepTower());
		routesValueMap.put("arr_terminal", flight.getArrTower());
		routesValueMap
				.put("isstop", "False".equals(flight.getStop()) ? "0" : "1");
		routesValueMap.put("mileage",
				flight.getTpm() == null ? "" : flight.getTpm());
		try {
			Log.e("validate", planeCompanyModel.getLowestPrice());
			if (planeCompanyModel != null) {
				routesValueMap
						.put("low2hprice",
								planeCompanyModel.getLowestPrice() != null ? planeCompanyModel
										.getLowestPrice() : "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*===判断舱位折扣有没有是空的情况===*/
		String flightDiscount=cabin.getDisc();
		/* =======根据折扣判断调整折扣====== */
		double discount = Double.parseDouble((flightDiscount != null
				&& !"".equals(flightDiscount)
				&& !"N".equals(flightDiscount)
				&& !"null".equals(flightDiscount)
				&& !"NULL".equals(flightDiscount) ? flightDiscount
				: "0"));

		discount = (double) discount >= 100 ? 1 : discount / 100.0;

		routesValueMap.put("cabin_rate", discount);// 折扣=销售价/全价
		/*===============*/
		
		routesValueMap.put("cabin_price", cabin.getSPrice());
		routesValueMap.put("full_price", cabin.getLPrice());
		if (!"".equals(ThreepartyCode)) {
			if (Double.parseDouble(cabin.getAPrice()) > 0) {
				routesValueMap.put("tick_price", cabin.getAPrice());
			} else {
				routesValueMap.put("tick_price", cabin.getSPrice());
			}
		} else {
			routesValueMap.put("tick_price", cabin.getSPrice());
		}
		routesValueMap.put("cabin_g_rate",
				cabin.getGRate() == null ? "0.0" : cabin.getGRate());
		routesValueMap.put("cabin_a_rate",
				cabin.getARate() == null ? "0.0" : cabin.getARate());
		routesValueMap.put("mac_tax", Integer.parseInt(flight.getTax()));
		routesValueMap.put("oil_tax", Integer.parseInt(flight.getFuel()));
		routesValueMap.put("agency_fee", "0");
		
		JSONObject routesValueJson = new JSONObject(routesValueMap);
		routesArray.put(routesValueJson);

		Log.e("yang", "tmc3.0 routes信息组---->" + routesArray.toString());
		// passenger部分信息
		JSONArray passengerArray = new JSONArray();

		if (travelType.equals("2")) {
			for (int i = 0; i < userShowList.size(); i++) {
				HashMap<String, Object> passengerValueMap = new HashMap<String, Object>();
				passengerValueMap.put("passenger_type", "成人");
				passengerValueMap.put("all_name", userShowList.get(i)
						.getPassengerName());
				passengerValueMap.put("cert_code", userShowList.get(i)
						.getDocumentType());
				passengerValueMap.put("cert_no", userShowList.get(i)
						.getDocumentNumber());
				passengerValueMap.put("passenger_clkcard", userShowList.get(i)
						.getTravel_Card());
				passengerValueMap.put("trip_no", "");
				JSONObject passengerValueJson = new JSONObject(
						passengerValueMap);
				passengerArray.put(passengerValueJson);
			}
		} else {
			HashMap<String, Object> passengerValueMap = new HashMap<String, Object>();
			passengerValueMap.put("passenger_type", "成人");
			passengerValueMap.put("all_name", passengerName.getText().toString());
			passengerValueMap.put("cert_code", cardTypeView.getText().toString());
			passengerValueMap.put("cert_no", cardNumber.getText().toString());
			passengerValueMap.put("passenger_clkcard", passengerCard.getText()
					.toString());
			passengerValueMap.put("trip_no", "");
			JSONObject passengerValueJson = new JSONObject(passengerValueMap);
			passengerArray.put(passengerValueJson);
		}

		Log.e("yang", "tmc3.0乘客信息组---->" + passengerArray.toString());
		JSONArray insuranceArray = new JSONArray();
		if (travelType.equals("1")) {
			HashMap<String, Object> insuranceValueMap1 = new HashMap<String, Object>();
			insuranceValueMap1.put("insurance_passenger", LoginUserName);
			insuranceValueMap1.put("insurance_passengercert", cardNumber
					.getText().toString());
			insuranceValueMap1.put("insur_name", "A01");
			if (Status == 1) {
				insuranceValueMap1.put("insurance_count", 0);
			} else {
				insuranceValueMap1.put("insurance_count", 1);
			}
			JSONObject insuranceValueJson1 = new JSONObject(insuranceValueMap1);
			HashMap<String, Object> insuranceValueMap2 = new HashMap<String, Object>();
			insuranceValueMap2.put("insurance_passenger", LoginUserName);
			insuranceValueMap2.put("insurance_passengercert", cardNumber
					.getText().toString());
			insuranceValueMap2.put("insur_name", "A02");
			insuranceValueMap2.put("insurance_count", 0);
			JSONObject insuranceValueJson2 = new JSONObject(insuranceValueMap2);
			HashMap<String, Object> insuranceValueMap3 = new HashMap<String, Object>();
			insuranceValueMap3.put("insurance_passenger", LoginUserName);
			insuranceValueMap3.put("insurance_passengercert", cardNumber
					.getText().toString());
			insuranceValueMap3.put("insur_name", "A03");
			insuranceValueMap3.put("insurance_count", 0);
			JSONObject insuranceValueJson3 = new JSONObject(insuranceValueMap3);
			insuranceArray.put(insuranceValueJson1);
			insuranceArray.put(insuranceValueJson2);
			insuranceArray.put(insuranceValueJson3);
		} else {
			for (int i = 0; i < userShowList.size(); i++) {
				HashMap<String, Object> insuranceValueMap1 = new HashMap<String, Object>();
				insuranceValueMap1.put("insurance_passenger", userShowList
						.get(i).getPassengerName());
				insuranceValueMap1.put("insurance_passengercert", userShowList
						.get(i).getDocumentNumber());
				insuranceValueMap1.put("insur_name", "A01");
				if (Status == 1) {
					insuranceValueMap1.put("insurance_count", 0);
				} else {
					insuranceValueMap1.put("insurance_count", 1);
				}
				JSONObject insuranceValueJson1 = new JSONObject(
						insuranceValueMap1);
				HashMap<String, Object> insuranceValueMap2 = new HashMap<String, Object>();
				insuranceValueMap2.put("insurance_passenger", userShowList
						.get(i).getPassengerName());
				insuranceValueMap2.put("insurance_passengercert", userShowList
						.get(i).getDocumentNumber());
				insuranceValueMap2.put("insur_name", "A02");
				insuranceValueMap2.put("insurance_count", 0);
				JSONObject insuranceValueJson2 = new JSONObject(
						insuranceValueMap2);
				HashMap<String, Object> insuranceValueMap3 = new HashMap<String, Object>();
				insuranceValueMap3.put("insurance_passenger", userShowList
						.get(i).getPassengerName());
				insuranceValueMap3.put("insurance_passengercert", userShowList
						.get(i).getDocumentNumber());
				insuranceValueMap3.put("insur_name", "A03");
				insuranceValueMap3.put("insurance_count", 0);
				JSONObject insuranceValueJson3 = new JSONObject(
						insuranceValueMap3);
				insuranceArray.put(insuranceValueJson1);
				insuranceArray.put(insuranceValueJson2);
				insuranceArray.put(insuranceValueJson3);
			}

		}
		Log.e("yang", "tmc3.0保险信息组---->" + insuranceArray.toString());
		JSONObject orderJson = new JSONObject(orderMap);

		Log.e("yang", "tmc3.0 order信息组---->" + orderJson.toString());
		// 加密区域
		String str_orderInfo = "";
		String str_routesInfo = "";
		String str_passengerInfo = "";
		String str_insurInfo = "";
		try {
			str_orderInfo = DesCodeUtils.encode(Api.key, orderJson.toString());
			str_orderInfo = str_orderInfo.replace("=", "@");
			str_orderInfo = str_orderInfo.replace("+", "-");
			str_orderInfo = str_orderInfo.replace("/", "_");

			str_routesInfo = DesCodeUtils.encode(Api.key, routesArray.toString());
			str_routesInfo = str_routesInfo.replace("=", "@");
			str_routesInfo = str_routesInfo.replace("+", "-");
			str_routesInfo = str_routesInfo.replace("/", "_");

			str_passengerInfo = DesCodeUtils.encode(Api.key,
					passengerArray.toString());
			str_passengerInfo = str_passengerInfo.replace("=", "@");
			str_passengerInfo = str_passengerInfo.replace("+", "-");
			str_passengerInfo = str_passengerInfo.replace("/", "_");

			str_insurInfo = DesCodeUtils.encode(Api.key,
					insuranceArray.toString());
			str_insurInfo = str_insurInfo.replace("=", "@");
			str_insurInfo = str_insurInfo.replace("+", "-");
			str_insurInfo = str_insurInfo.replace("/", "_");
		} catch (Exception e) {
			e.printStackTrace();
		}
		hmMap.put("isInter", "0");
		hmMap.put("travel_apply_no", eveApplyNum);
		hmMap.put("productSource", "IBE");
		hmMap.put("orderSource", "android_group");
		hmMap.put("loginName", userCode);
		hmMap.put("isNoPnr", "N");
		hmMap.put("orderInfo", str_orderInfo.toString());
		hmMap.put("routeInfo", str_routesInfo.toString());
		hmMap.put("passengerInfo", str_passengerInfo.toString());
		hmMap.put("insurInfo", str_insurInfo.toString());
		if (fromKey.equals("qunar")) {
			hmMap.put("bookkrequestInfo", bookkrequestInfo);
			hmMap.put("bookkresponseInfo", bookkresponseInfo);

		}
		return CommonMethod.getNewKeyByHashMap(hmMap, "planeModel");
	}

}
