/*
 * Holds app-wide state as public static fields that any screen reads and writes, plus fixed texts,
 * keys and page addresses. Statics live as long as the process, so after a restart they are back
 * to the values below, and activities kept in the lists stay reachable until removed. tg_or_airvue
 * is BASE_URL without its last character, so a base ending in "/" joins the paths below, which
 * start with "/", without a double slash. An empty BASE_URL makes the class fail to load. Only the
 * Vue page addresses are instance fields, copied from tg_or_airvue when each object is made.
 */
package com.example.tripggroup.approval.common;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

import com.example.tripggroup.approval.model.HMApprovalDetailInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;

import java.util.ArrayList;

/**
 * App-wide state and constants: the lists of open screens, values carried between screens,
 * message texts, preference keys, and the addresses of the H5 pages.
 */
public class HMCommon {

	// ================= open screens and shared state =================
	/** Screens of the main flow, finished together on logout. */
	public static ArrayList<Activity> mainList = new ArrayList<Activity>();
	/** Screens of a booking flow, finished together after payment. */
	public static ArrayList<Activity> activityList = new ArrayList<Activity>();
	/** Every screen built on the base activities. */
	public static ArrayList<Activity> memberActivityList = new ArrayList<Activity>();
	/** The reimbursement form screen kept open behind the new-file screen. */
	public static Activity HMReimburseConApplication2 = null;
	/** Name of the screen that opened the reimbursement file ("HMMainActivity", "NewHMReimburseMain"). */
	public static String JunpTypes = "";
	/** Sent with login as "isSwitch". */
	public static int mIsSwitch = 0;
	public static String jp_channel_id = "";
	/** Order codes of the flight orders being paid. */
	public static ArrayList<String> orderList = new ArrayList<String>();
	/** Trips of the travel application being written, kept while the city picker is open. */
	public static ArrayList<HMApprovalDetailInfo> listArray = new ArrayList<HMApprovalDetailInfo>();
	/**
	 * Start at 0 and empty; being plain statics, whatever one screen last wrote is what the next
	 * one reads.
	 */
	public static int positon = 0;
	public static String remark = "";
	/** Which date field asked for the date picker. */
	public static String status = "";
	public static int approvalCurrIndex = 0;
	public static int reimburseCurrIndex = 0;
	/**
	 * A View stored here keeps its activity reachable until the field is set back to null.
	 */
	public static Button calerdarBtn = null;
	public static Button btn = null;
	public static ImageView image_manage = null;
	/**
	 * Null until a screen stores its class here.
	 */
	public static Class<?> currentClass = null;
	public static boolean isShowBefore = false;
	public static boolean isShowRadio = false;
	public static int beforeShowMaxYear = 1;
	/** Horizontal shift of the return-date block on the flight search screens. */
	public static float moveX1 = 0f;

	// ================= H5 domain =================
	/** The H5 site the Vue pages are loaded from; the account screen can switch it. */
	public static String tg_or_airvue = NewURL_RequestCode.BASE_URL.substring(0, NewURL_RequestCode.BASE_URL.length() - 1);
	/** Index of tg_or_airvue in the account screen's list. */
	public static int domain_tag = 0;

	// Vue pages, built on the domain chosen when the object is made.
	public String carRoutUrl = tg_or_airvue + "/car/zh";
	/**
	 * Each address is fixed when the object is made: after the account screen switches
	 * tg_or_airvue, an HMCommon made earlier still holds the old site, and one made later holds
	 * the new one.
	 */
	public String hotelRoutUrl = tg_or_airvue + "/tripHotel/hotelsearch/zh";
	public String trainRoutUrl = tg_or_airvue + "/train/zh";
	public String planeInter = tg_or_airvue + "/interPlane/zh";
	public String approvaRoutUrl = tg_or_airvue + "/approval/zh";
	public String myApprovaRoutUrl = tg_or_airvue + "/myApproval/zh";
	public String CallCenter = tg_or_airvue + "/tripCustomerService/zh";
	public String AssistInquire = tg_or_airvue + "/tripCustomerService/assistInquire/zh";
	public String DepartmentUrl = tg_or_airvue + "/employee/department/zh";
	public String positionUrl = tg_or_airvue + "/employee/position/zh";
	public String staffUrl = tg_or_airvue + "/employee/staff/zh";
	public String ForgetPwdByH5 = tg_or_airvue + "/forgetPwd/zh";
	public String ValidateLoginByH5 = tg_or_airvue + "/validateLogin/zh";
	public String MyCoupon = tg_or_airvue + "/me/coupon/zh";
	public String MyInvoice = tg_or_airvue + "/me/invoice/zh";
	public String MyJifen = tg_or_airvue + "/me/integral/zh";
	public String MyReimburse = tg_or_airvue + "/me/reimburse/zh";
	public String PersonalCenter = tg_or_airvue + "/me/zh";
	public String PersonalInfo = tg_or_airvue + "/me/info/zh";
	public String SelectedStandardsByH5 = tg_or_airvue + "/me/standards/zh";
	public String TravelData = tg_or_airvue + "/travelData/zh";
	public String TravelReimburse = tg_or_airvue + "/travelReimburse/zh";
	public String TravelRequest = tg_or_airvue + "/travelRequest/zh";
	public String chailvTravelByH5 = tg_or_airvue + "/chailvTravel/zh";
	public String chuchaiNoSignByH5 = tg_or_airvue + "/chuchai/noSign/zh";
	public String chuchaiSignByH5 = tg_or_airvue + "/chuchai/sign/zh";
	public String flightDynamic = tg_or_airvue + "/flightDynamic/zh";
	public String planServiceByH5 = tg_or_airvue + "/planeService/zh";
	public String serTravellnTransitByH5 = tg_or_airvue + "/travelInTransit/zh";
	public String serWriterNote = tg_or_airvue + "/writerNote/zh";
	public String unionPay = tg_or_airvue + "/unionPay/zh";

	// ================= local H5 pages (the app's widget) =================
	private static final String H5 = "file:///android_asset/widget/html/";
	/**
	 * The android_asset path reads from the APK's assets folder, so these pages load without
	 * network and stay the same whatever site tg_or_airvue points at.
	 */
	public static final String AirportServer = H5 + "airport_server.html";
	public static final String CustomServiceOnlineByH5 = H5 + "custom_service_online.html";
	public static final String FrameworkByH5 = H5 + "framework.html";
	public static final String InvoiceByH5 = H5 + "invoice.html";
	public static final String MonthAnalysis = H5 + "month_analysis.html";
	public static final String NewSelectedCalendarByH5 = H5 + "new_calendar.html";
	public static final String OrganizationByH5 = H5 + "organization.html";
	public static final String UserInfoByH5 = H5 + "user_info.html";
	public static final String SelectedAirportlistByH5 = H5 + "airportlist.html";
	public static final String SelectedCalendarDateByH51 = H5 + "calendar_date.html";
	public static final String SelectedCity_airport_winByH5 = H5 + "city_airport_win.html";
	public static final String SelectedCity_hotel_winByH5 = H5 + "city_hotel_win.html";
	public static final String SelectedCity_stationlistByH5 = H5 + "city_stationlist.html";
	public static final String SelectedDateByH5 = H5 + "calendar.html";
	public static final String SelectedDynamicCityH5 = H5 + "dynamic_city.html";
	public static final String SelectedDynamicDateByH5 = H5 + "dynamic_date.html";
	public static final String SelectedHelpDeatilH5 = H5 + "help_detail.html";
	public static final String SelectedHelpListH5 = H5 + "help_list.html";
	public static final String SelectedHotelCalendarByH5 = H5 + "hotel_calendar.html";
	public static final String SelectedInternationalAirCityInfo = H5 + "international_city.html";
	public static final String SelectedKeywordStation = H5 + "keyword_station.html";
	public static final String SelectedNationalityInfo = H5 + "nationality.html";
	public static final String SelectedNomalDateByH5 = H5 + "nomal_date.html";
	public static final String SelectedPlainDateByH5 = H5 + "plane_date.html";
	public static final String SelectedPlanCityInfo = H5 + "plane_city.html";
	public static final String SelectedRuZhuZhiNanByH5 = H5 + "ruzhu_zhinan.html";
	public static final String SelectedSelect_citytByH5 = H5 + "select_city.html";
	public static final String SelectedShenPiCityInfo = H5 + "shenpi_city.html";
	public static final String SelectedTimeByH5 = H5 + "select_time.html";
	public static final String SelectedTrainDateByH5 = H5 + "train_date.html";
	public static final String SelectedtrainnCityInfo = H5 + "train_city.html";
	/**
	 * Every local page joins H5 with a file name, so each file must be present under
	 * assets/widget/html in the APK for its page to load.
	 */
	public static final String keywordStationViewByH5 = H5 + "keyword_station_view.html";

	// ================= date picker settings =================
	public static final String selectDate = "selectDate";
	/**
	 * Each value is the name itself, so the key reads the same wherever the literal is used
	 * instead.
	 */
	public static final String selectedDate = "selectedDate";
	public static final String selectedWeek = "selectedWeek";
	/** Days the approval calendar reaches back, and years forward. */
	public static String beforeDate = "365";
	/**
	 * Held as text, so any arithmetic needs a parse first, e.g. Integer.parseInt(afterDate) gives
	 * 1; a non-numeric value would make that parse throw.
	 */
	public static String afterDate = "1";
	/**
	 * A yyyy-MM-dd text, not a Date; parsing it needs that pattern.
	 */
	public static String defaultBeforeDate = "2016-01-01";
	public static String defaultCarDate = "90";
	public static String defaultStationDate = "30";

	// ================= preference keys =================
	public static final String HMAddReimburseFile = "HMAddReimburseFile";
	/**
	 * Changing a key's value leaves anything saved under the old value unreadable through it.
	 */
	public static final String baoxiaoFirstRun = "baoxiaoFirstRun";
	public static final String str_account = "str_account";
	public static final String str_fullName = "str_fullName";
	public static final String str_name = "str_name";
	public static final String hotelCityKey = "hotelCityKey";
	public static final String intelCityKey = "intelCityKey";
	public static final String planeCityKey = "planeCityKey";

	/** Broadcast when the booking count-down ends. */
	public static final String StopTime = "com.example.tripggroup.StopTime";

	// ================= spinner titles and lists =================
	public static final String bottomTitle = "请选择";
	public static final String modelsText = "选择车型";
	public static final String peopleText = "乘车人数";
	public static final String refundText = "退票原因";
	public static final String sortText = "排序";
	public static final String touristsText = "选择旅客";
	public static final String userCardType = "证件类型";
	/**
	 * userModels has a fifth entry, 其他, at index 4; userCardReason ends at index 3, so index 4
	 * from the first list is out of range in the second.
	 */
	public static final String[] userModels = {"身份证", "护照", "港澳通行证", "台胞证", "其他"};
	public static final String[] userCardReason = {"身份证", "护照", "港澳通行证", "台胞证"};
	/** Approval states by code: s waiting, n rejected, z withdrawal refused, p approved, b withdrawn. */
	public static final String[] appStatus = {"待审批", "审批驳回", "撤销审核拒绝", "审批通过", "已撤回"};
	public static final String planeOrderStatus = "已取消";

	// ================= messages =================
	public static final String SUCCESS = "操作成功";
	public static final String FAILED = "操作失败";
	public static final String NETREEOR = "网络异常，请稍后重试";
	public static final String TIMEOUT = "请求超时，请稍后重试";
	/**
	 * OFFWIFI and bgNoWifi hold the same text as separate constants, so editing one leaves the
	 * other unchanged.
	 */
	public static final String OFFWIFI = "网络未连接，请检查网络设置";
	public static final String OFFLINE = "网络已断开，请检查网络";
	public static final String ISINTERNET = "网络不可用，请检查网络";
	public static final String NODATA = "暂无数据";
	public static final String NoOrders = "暂无订单";
	public static final String bgFail = "加载失败，请稍后重试";
	public static final String bgNoWifi = "网络未连接，请检查网络设置";
	public static final String APPROVALWIPEMSG = "您没有此项权限，如需开通请联系公司管理员或拨打客服热线：400-000-0000";
	public static final String GetNextApprover = "获取下级审批人失败";
	public static final String GetProductTypeError = "获取产品类型失败";
	public static final String NextPersonHint = "无下级审批人";
	/**
	 * NextPersonHint reports that there is no next approver; NextPersonHint2 asks for one to be
	 * chosen.
	 */
	public static final String NextPersonHint2 = "请选择下级审批人";
	public static final String PlaneCabins = "暂无舱位信息";
	public static final String bussinessReason = "请填写出差事由";
	public static final String conformOrder = "订单确认中，请稍候";
	public static final String inputReasonHint = "请选择原因";
	public static final String policyHint = "您的选择违反差旅政策";
	public static final String policyTitle = "差旅政策";
	public static final String policyTitle2 = "违反差旅政策";
	public static final String reimburseHint = "请选择报销的费用";
	public static final String showHintString = "请先选择";
	public static final String TrainNotice = "请选择出发日期";
	public static final String MOUDLEPUBLICHEAD = "请先完善";
	/**
	 * MOUDLEPUBLICHEAD, MOUDLEPERSONINFO and MOUDLEPUBLICFOOT make one sentence when joined in
	 * that order.
	 */
	public static final String MOUDLEPERSONINFO = "个人信息";
	public static final String MOUDLEPUBLICFOOT = "后再使用此功能";
	/**
	 * Payment outcomes: success, failure, or cancelled.
	 */
	public static final String WXSuccess = "支付成功";
	public static final String WXFailed = "支付失败";
	public static final String WXCancle = "支付已取消";
	public static final String WXCarDescribe = "Android集团版租车支付业务";
	public static final String WXCarTproductName = "租车";
	public static final String WXPlaneTproductName = "机票";
	public static final String WXTrainDescribe = "Android集团版火车票支付业务";
	public static final String WXTrainproductName = "火车票";

	// pull-to-refresh labels
	public static final String PullDownLabel = "下拉刷新";
	public static final String RefreshingDownLabel = "正在刷新...";
	public static final String ReleaseDownLabel = "松开刷新";
	/**
	 * The up labels mirror the down ones above: pulling, working, and release to trigger.
	 */
	public static final String PullUpLabel = "上拉加载更多";
	public static final String RefreshingUpLabel = "正在加载...";
	public static final String ReleaseUpLabel = "松开加载更多";
}
