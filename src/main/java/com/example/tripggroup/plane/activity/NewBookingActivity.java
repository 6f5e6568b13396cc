/*
 * Runs the domestic flight order form. prepareView reads the chosen flights, cabins, airport and
 * carrier maps and policy data from the Intent, fills the one-way or round-trip summary, works out
 * fares, and prefills passenger and card fields from the "keys" preferences or a valet model.
 * onClick and onActivityResult keep peopleNumber, Status and insurancePrice in step with the total
 * price text. submitCommon validates the form, then budget, timestamp and application-form detail
 * requests lead to httpSubmit, or to httpSubmitByTrip followed by httpSubmitByBack for split legs.
 * InsertCon records linked orders, jumpSuccess opens the success screen, and failures reach
 * showError through the Handler.
 */
package com.example.tripggroup.plane.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMAppDetailInfo;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMMyApplication;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.approval.model.HMApprovalCostCenterInfo;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commoninsertmodels.CommonInsertPlaneModel;
import com.example.tripggroup.common.commonpolicys.ModulePart;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.common.commonutils.CommonInsertLibrary;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.models.CommonInterfaceModel;
import com.example.tripggroup.common.models.CommonModel;
import com.example.tripggroup.hotels.gdmap.ToastUtil;
import com.example.tripggroup.hotels.modle.Policy;
import com.example.tripggroup.plane.adapter.AddPeopleAdapter;
import com.example.tripggroup.plane.common.CommonFlightChangeExplain;
import com.example.tripggroup.plane.common.CommonInsuranceReader;
import com.example.tripggroup.plane.common.CommonPeopleList;
import com.example.tripggroup.plane.common.CommonReaded;
import com.example.tripggroup.plane.common.CommonUtils;
import com.example.tripggroup.plane.model.AddPeopleModel;
import com.example.tripggroup.plane.model.Airport;
import com.example.tripggroup.plane.model.AirportQueryInfo;
import com.example.tripggroup.plane.model.ApplicationFormModle;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Carriers;
import com.example.tripggroup.plane.model.FlightChangeExplainModel;
import com.example.tripggroup.plane.model.FlightFromToInfo;
import com.example.tripggroup.plane.model.FlightInfoToVueApproval;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.plane.view.AddUserMenu;
import com.example.tripggroup.plane.view.BackMeal;
import com.example.tripggroup.plane.view.InfoReaderPopUp;
import com.example.tripggroup.plane.view.PopAirInfo;
import com.example.tripggroup.shuttle.common.NewBookTwoButtonDialog;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.sort.DateUtils;
import com.example.tripggroup.tools.sort.IDCard;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnOrdinaryBack;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.view.ValetBookingTitleLayout;
import com.example.tripggroup1.R;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票订单填写界面
 * 预订功能界面
 * 新版预订
 * 新预订页面
 * Booking screen for an outbound and return flight pair; one click handler drives back navigation,
 * the flight-detail popup, the meal-rule popup, the insurance toggle and submission.
 * Books a two-leg domestic trip in sequence: the second leg is submitted only after the first
 * returns Code "0", so a failure on leg one never creates a second order.
 */
public class NewBookingActivity extends HMBaseActivity implements View.OnClickListener, AddPeopleAdapter.DeleteListener {
    /**
     * Flight summary layout inflated in prepareView: plane_booking_item2 for a round trip or
     * new_plane_booking_item for a one-way trip. It is added to flightInfoLayout once the summary
     * fields have been filled.
     */
    private View view;
    /**
     * Views looked up in prepareView. The leg-specific ones (backDateTime, backFromAirport,
     * fromDateTime, aircraftView, flightNumber, formTime and others) come from the inflated
     * summary, so which of them are non-null depends on whether flag2 chose the round-trip layout
     * or the one-way layout. fromAirort and toAirport are bound in both cases.
     */
    private TextView backDateTime, backFromAirport, backToAirport, real_seat,
            dateTimeView, fromCity, toCity, airlineCompany, formTime, toTime,
            useTime1, fromAirort, toAirport, discountText, cabinTypeView, applicationView,
            reservationsText, aircraftView, flightNumber, insuranceEditText, submit,
            cardTypeView, total_Price, fromDateTime, text_alert,
            explain2, refundFee, refund_fee, qunarTip,
            userNumber, fuel_fee, addPeople,
            passenger_text_add_private, from_city2, title_text02, mSecretPerson, mSecretPhone;
    //差旅保险开关标志符
    public static int flag2;//为1时表示往返
    /**
     * Raw "EI" extra from the launching Intent, kept in a public static field so that code outside
     * this instance can read it.
     */
    public static String eiInfoString;
    /**
     * Set by fareChange for a one-way trip when the fare query returns Code "0". On the qunar
     * channel it is set instead by the change-explanation callback, which turns a null or "null"
     * text into an empty string.
     */
    public static String fromFareTicket = "";// 单程退改签信息
    /**
     * Baggage rule text. For a one-way trip it is the cabin's laggugeRule, for a round trip both
     * legs' rules with newline-led labels, and on the qunar channel the getLuggageInfo result.
     * httpSubmit sends this field as baggage_rule only on the qunar channel.
     */
    public static String luggage = "";
    /**
     * Form inputs. cardNumber is disabled at the end of prepareView, so its text comes only from
     * preferences, the valet model, the card-type spinner or a card scan, never from typing.
     */
    private EditText passengerName, passengerCard, phoneNumber,
            conatc_et_person, edit_bank, edit_official, cardNumber, et_remark;
    // 出差申请单手动输入按钮
    private TextView applicationForm;
    /**
     * Third-party fare code from the Intent, set to "" when it is null or "null". When it is
     * non-empty and the cabin's APrice is above zero, APrice becomes the ticket price sent to the
     * server. It is also sent as farecode in the order and as "ffp" to the success screen.
     */
    public String ThreepartyCode = "";
    /**
     * Hour and minute pieces cut from "HH:mm" times with substring(0,2) and substring(3,5): time1
     * to time4 belong to the outbound leg and time5 to time8 to the return leg. The order
     * parameters join them without the colon, so a departure of "08:35" is sent as dep_time
     * "0835".
     */
    private String time1, time2, time3, time4,
            time5, time6, time7, time8, backUseTimeString, userTimeString;
    /**
     * City names come from the Intent. travelType "1" marks a business trip and "2" a private one;
     * the value decides which passenger source, which insurance layout and which application-form
     * checks the order uses.
     */
    private String fromCityName, toCityName, travelType;
    /**
     * carriersString is the carrier name passed to the success screen as "carriers". isSwitch
     * starts as "YES" and is overwritten only when appIswitch answers "YES" or "NO". With "NO",
     * business trips may submit without a linked application form.
     */
    private String carriersString = "",

    isSwitch = "YES";
    /**
     * planeState and planeType are alternative sections: private trips show planeState and
     * business trips show planeType, as set near the end of prepareView.
     */
    private LinearLayout planeState;
    private LinearLayout planeType;
    /**
     * Outbound and return cabins from the Intent. backmCabins stays null on a one-way trip, and
     * to_price in prepareView is computed only when it is non-null.
     */
    private Cabins mCabins, backmCabins;
    /**
     * Outbound and return flights. backmflights is read from the Intent only in the round-trip
     * branch. The code that dereferences it is reached after a flag2 == 1 test or from the
     * flight-info click, which only the round-trip layout enables.
     */
    private Flights mflights, backmflights;
    /*=====================================*/

    private FlightFromToInfo from_to_info;
    /**
     * ticketPrice is the fare for one person, summed over both legs on a round trip; tax and fuel
     * are per-person amounts summed the same way. Displayed totals are ticketPrice × peopleNumber
     * + (tax + fuel) × peopleNumber, plus insurancePrice × peopleNumber once insurance is bought.
     */
    private double ticketPrice, tax, fuel;
    /**
     * Info icons. Each tap builds a CommomNoticeMenu that explains the application-form field or
     * the frequent-flyer field.
     */
    private RelativeLayout markImageLayout, markImage1Layout;
    //查询条件的bean类
    private AirportQueryInfo queryInfo;
    /**
     * Containers toggled during setup. flightInfoLayout receives the inflated summary and, on
     * round trips only, opens the flight-detail popup when tapped.
     */
    private LinearLayout insurance_layout, explain_line__click,
            flightInfoLayout, backGround, linear_alert, linear_official;
    /**
     * row shows the round-trip header image. insuranImage is the insurance switch, whose picture
     * flips between new_switch02 (bought) and new_switch03 (not bought). line5 is the divider
     * beside the one-way discount text.
     */
    private ImageView row, markImage, insuranImage, line5;
    // 总的差标 --- 去程
    private Policy totalPolicy = new Policy();
    // 审核 --- 去的程
    private HMValidatehHour validateInfo = new HMValidatehHour();
    /**
     * reasonParams is the outbound policy-exception reason from the Intent and is copied into the
     * insert model by InsertCon. fromDate is the display date for the one-way title.
     */
    private String reasonParams = "", fromDate = "";
    /*=========传值获取到的内容==========*/
    private ValetModel modelValet;
    /**
     * Arrow beside the official-card field. It is hidden when a stored card number fills the field
     * and taps on the field are switched off.
     */
    private ImageView image_arrow;
    //-----------------------回程--------------------
    // 总的差标 --- 返回的程
    private Policy backTotalPolicy = new Policy();
    // 审核 --- 返回的程
    private HMValidatehHour backValidateInfo = new HMValidatehHour();
    //原因------ 返程
    private String backReasonParams = "";
    /**
     * Notice popup for the info icons, rebuilt on every tap.
     */
    private CommomNoticeMenu noticeMenu = null;
    /**
     * Outbound airport lookup keyed by the flight's city code (getFDepCity, getFArrCity). getARef
     * gives the airport name used in the summary, the popup and the order routes.
     */
    private HashMap<String, Airport> mAirports = new HashMap<String, Airport>();
    /**
     * Return-leg airport lookup, filled from the Intent only for round trips.
     */
    private HashMap<String, Airport> backmAirports = new HashMap<String, Airport>();
    /**
     * Outbound carrier lookup keyed by carrier code. getCRef gives the display name and getCarrier
     * gives the name sent to the success screen as carriersString.
     */
    private HashMap<String, Carriers> mCarriers = new HashMap<String, Carriers>();
    /**
     * Return-leg carrier lookup. In the flight-detail popup a code-shared return carrier missing
     * here is looked up in mCarriers instead.
     */
    private HashMap<String, Carriers> backmCarriers = new HashMap<String, Carriers>();
    //代订模型
    private ValetModel valetModels;
    /**
     * Booking-terms checkbox. submitCommon stops with a toast until it is ticked, and a tap on
     * linear_alert flips it.
     */
    private CheckBox check;
    private LinearLayout mSecretPersonLayout, mSecretPhoneLayout;
    /**
     * Banner shown with animVISIBLE when a valet booking model is found, and hidden with animGONE
     * for an ordinary booking.
     */
    private ValetBookingTitleLayout valetBookingTitleLayout;
    /**
     * Matches runs of whitespace (and empty positions), so replaceAll("") strips spaces, tabs and
     * line breaks from price text; " 1 280 " becomes "1280".
     */
    private Pattern p = Pattern.compile("\\s*|\t|\r|\n");
    private Double countPrice;
    /**
     * Official-card row, a meal-rule row and the card-type row. rel_bank is visible only when
     * customer_type is "1".
     */
    private RelativeLayout rel_bank, input_name_layout6, userCardType, rel_mark2;
    private RelativeLayout backimage;
    // 证件类型位置
    private int modelsPostion = 0;
    /**
     * Passenger list for private trips, bound to addPeopleAdapter.
     */
    private MyListView listView;
    /**
     * Shared with addPeopleAdapter and AddUserMenu. For private trips its size becomes
     * peopleNumber. The menu's dismiss callback may replace this list object with another one,
     * which is then handed back to the adapter.
     */
    private List<QueryPeopleModel> userShowList = new ArrayList<>();//从选择出行人页面拿到的定期人员信息，用于显示选择人员信息列表
    // 乘机人列表适配器
    private AddPeopleAdapter addPeopleAdapter;
    // 默认乘机人一个
    private int peopleNumber = 1;
    /**
     * Carrier display name passed to AddUserMenu and NewAddPlanPerson together with the carrier
     * code. In the round-trip branch the code "NZ" is kept literally when the carrier map has no
     * entry for it.
     */
    private String addPeopleComapny = "";
    // 剩餘機票数
    private int maxPeopleNum = 0;
    /*========底部加上的根据外面传值所需要=======*/
    private String valetFlag = "";// 判断是否是价格表飞机从价格表带过来的参数
    /**
     * Stop-over city names shown as "经停（…）" in the summary and in the flight-detail popup.
     */
    private String stopName_from = "";
    private String stopName_back = "";
    /**
     * Logged-in user's Chinese and English names from the "keys" preferences. The English name
     * replaces the passenger name for passports when it is non-empty.
     */
    private String cname = "";
    private String english_name = "";
    /**
     * When it equals "qunar", the order uses the qunar service tag, carries the encoded booking
     * request and response, takes luggage from getLuggageInfo, and shows the meal rules without
     * waiting for a fare load.
     */
    private String FLAG_QUNA = ""; // 标志位，用于区分是否请求去哪儿的订单接口
    /*=========下单所需要的数据===========*/
    private String bookkrequestInfo = "";
    private String bookkresponseInfo = "";
    /**
     * For official customers ("1") the fare also becomes the cabin's GPrice and the official-card
     * fields are shown.
     */
    private String customer_type = "";//判断客户类型是否为公务标识，1为公务，“”为自由行
    /**
     * Popups for the insurance text and the booking-terms text. They exist only after the matching
     * read callbacks succeed, so taps made before that do nothing.
     */
    private InfoReaderPopUp insurancePopUp;
    private InfoReaderPopUp readedPopUp;
    /*======新版本往返时传递的数据模型======*/
    private FlightInfoToVueApproval flightInfoToVueApproval=new FlightInfoToVueApproval();
    /**
     * When its ActFlightNum is non-empty and differs from FlightNum, the one-way summary shows the
     * actual flight number without a carrier name, and httpSubmit sends is_changedFlight "1".
     */
    private FlightChangeExplainModel flightExplainModel;
    /**
     * cardType and cardCollection are query values for the document page opened by showTipMenu:
     * the selected card type, and a JSON array of card types that have no stored number.
     */
    private String cardType = "";
    private String cardCollection = "";
    /**
     * Card-type chooser. It is built on first use and reused after that.
     */
    private HMSpinnerMenu spinnerMenu = null;
    /**
     * Flight-detail popup, rebuilt on every tap of the round-trip summary.
     */
    private PopAirInfo pai;
    /**
     * isLoading becomes true once a fareChange response has been parsed or failed to parse; code
     * keeps its last Code, or "1" when the body was unreadable; isClick marks a meal-rule popup
     * that fareChange should open when it finishes.
     */
    private boolean isLoading = false;
    private String code;
    private boolean isClick;
    /**
     * 0 when insurance is not bought, 20 for a one-way trip or 40 for a round trip once it is
     * bought. It is a per-person amount and is multiplied by peopleNumber in totals and in the
     * order.
     */
    private int insurancePrice;// 保险费
    // 默认不购买保险
    /**
     * 指示商旅保险是否购买的标志，1 表示未购买
     */
    private int Status = 1;
    // 提交确认弹框
    private TwoButtonDialog submitDialog;
    /**
     * Company setting read in getInsuranceFlag. "1" blocks the insurance switch in both directions
     * with a toast.
     */
    private String isForceInsurance = "0";
    /**
     * Time of the last submit tap in milliseconds. It is 0 until the first tap, which lets that
     * first tap through the 1000 ms guard.
     */
    private long lastClickTime;
    // 请求返回信息
    private String message;
    /* ================ */

    /* =====所需的界面===== */
    private ApplicationFormModle modelForm = null;// 选择公共申请单返回的值
    // 出差单申请号
    public String eveApplyNum = "";
    /**
     * Connection flags written by getInternet on every call.
     */
    private boolean wifi, internet;
    // 出差申请单
    private ApplicationFormModle form = new ApplicationFormModle();
    // 请求获取全部乘机人（公共方法）
    private List<QueryPeopleModel> userList = new ArrayList<>();
    /**
     * Stays null until the first passenger request, so an offline tap before then shows only the
     * offline toast.
     */
    private List<QueryPeopleModel> userListcacsh = null;//定期人员信息的缓存
    // 是否特权人员
    private String isMvp = "N";
    //跳转标志 false：去程，true：返程
    private boolean flag_jump = true;
    /**
     * Filled after the first split leg succeeds. showError and the InsertCon failure paths cancel
     * this order when a later step fails.
     */
    private String trip_code = "";// 第一程订单号
    //是否是国航
    private boolean isCA = false;
    /**
     * Passenger picker built by showMenu.
     */
    private AddUserMenu addUserMenu;
    /**
     * Shared two-button dialog, replaced by each prompt that uses it; the callbacks dismiss it
     * through this field.
     */
    private TwoButtonDialog twoButtonDialog;
    /**
     * Budget id returned by getBudget, "0" when the answer has none; it is copied into
     * commonInsertModel.
     */
    private String budget_id = "0";
    //插入接口实体类
    private CommonInsertPlaneModel commonInsertModel = new CommonInsertPlaneModel();
    /**
     * Application-form details from getAppDetaiInfoPlane. They are fetched right before each
     * submission and passed to PlaneInsert; InsertCon also falls back to their cost-centre code.
     */
    private HMAppDetailInfo detailInfo;
    /**
     * Fare-rule texts for the outbound and return legs of a round trip, filled by fareChange when
     * the query returns Code "0".
     */
    public static String back_fromFareTicket = "";
    public static String back_toFareTicket = "";
    /**
     * Cost centre picked in the multi-form flow. createSubmitParams, httpSubmit and InsertCon read
     * it when res is "true".
     */
    public static HMApprovalCostCenterInfo selectedCostInfo = new HMApprovalCostCenterInfo();
    /**
     * Holds getMulty's canMulty value. "true" makes the order take its cost centre from
     * selectedCostInfo; any other value takes it from modelForm.
     */
    private String res = "";// 是否走集团商旅申请单
    //返回数据
    private JSONObject order_respones;
    /**
     * Order URL for split-leg submission, set again at the start of httpSubmitByTrip and
     * httpSubmitByBack. httpSubmit overwrites it with PLANE_SERVER_COMMON.
     */
    private String tempUrl = NewURL_RequestCode.PLANE_SERVER_3
            + "/AirOrder/SubOrder?";
    private String back_code = "";// 第二程订单号
    private String trip_pnr = "";// 第一程pnr
    private String back_pnr = ""; // 第二程pnr
    /**
     * Per-person fares of each split leg: APrice, or SPrice when APrice parses to 0. Both are
     * passed to the success screen.
     */
    private String trip_ticket_price = ""; // 第一程票面价
    private String back_ticket_price = ""; // 第二程票面价
    //价格变动一次性查询相关数据
    private String pPnr = "";
    /**
     * pPrice, pPnr and officeID come from the first PDetails entry of an E1117 answer. pPnr and
     * officeID go to xPnr, and pPrice goes into a re-submitted one-way order.
     */
    private String pPrice = "";
    private String officeID = "";
    /**
     * Set when the user accepts the changed price. A following one-way httpSubmit then sends
     * pnrcode and pPrice in place of the cabin fare.
     */
    private boolean isPSubmitOrder = false;
    //关于公共插入--------------------------------------------------
    //公共插入接口
    private CommonInsertLibrary commonInsertLibrary = new CommonInsertLibrary();
    /**
     * client and ext_order_id are read from a successful order result and passed to the success
     * screen on the qunar channel.
     */
    private String client = "";
    private String ext_order_id = "";
    //支付方式
    private String paymentStructure = "";
    //获取回调结果时，根据结果进行对话框的处理
    private OnButtonDialog onButtonDialog = null;
    // 取消订单回调: 预订失败后取消已生成的订单
    private HMPublicMethod.CancelPlaneOrderInterface listener = new HMPublicMethod.CancelPlaneOrderInterface() {
        @Override
        public void onSuccess(JSONObject response) {
            // Both cancellation outcomes only close the progress dialog; no message is shown for
            // either.
            hideProgressDialog();
        }

        @Override
        public void onFailure(JSONObject err) {
            hideProgressDialog();
        }
    };
    // 下单结果: 0 其他错误码, 2 E2035, 2042 E2042, 2044 E2044, 105 无结果、异常或网络失败
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Order failures arrive here while the submission progress dialog is still up, so it
            // is closed before the message appears.
            hideProgressDialog();
            // what 105 covers parse errors, network failures and a missing Result; for it, or when
            // the server sent no Message, the generic text is shown even if message still holds
            // text from an earlier response. Other codes (0, 2, 2042, 2044) show the stored server
            // Message.
            if (msg.what == 105 || TextUtils.isEmpty(message)) {
                showError("预订失败，请稍后重试");
            } else {
                showError(message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plane_new_booking);
        // prepareView looks views up in plane_new_booking, so it has to run after setContentView.
        prepareView();
    }

    /**
     * Business trips: the insurance block shows, and a company setting stored as
     * "isForceInsurance" = "1" locks the toggle.
     */
    private void getInsuranceFlag() {
        insurance_layout.setVisibility(View.VISIBLE);
        // HMSPUtils.get returns an Object; String.valueOf gives its text, and any value other than
        // "1" leaves the insurance switch free.
        isForceInsurance = String.valueOf(HMSPUtils.get(this, "isForceInsurance", "0"));
    }

    /**
     * Builds the screen from the Intent. It reads the shared extras, fills the round-trip or
     * one-way summary, computes fares and totals, prefills contact and card fields, starts the
     * fare, terms and insurance text requests, and ends by filling flightInfoToVueApproval. The
     * Intent must carry an extras Bundle.
     */
    private void prepareView() {
        // Created first so that the time and price blocks further down can fill it.
        from_to_info = new FlightFromToInfo();
        // Registers this screen in HMCommon.activityList once, even if prepareView were to run
        // again.
        if (!HMCommon.activityList.contains(this)) {
            HMCommon.activityList.add(this);
        }
        insurance_layout = (LinearLayout) findViewById(R.id.insurance_layout);
        planeType = (LinearLayout) findViewById(R.id.planeType);
        planeState = (LinearLayout) findViewById(R.id.planeState);
        listView = (MyListView) findViewById(R.id.listView);
        addPeople = (TextView) findViewById(R.id.addPeople);
        input_name_layout6 = (RelativeLayout) findViewById(R.id.input_name_layout6);
        input_name_layout6.setOnClickListener(this);
        rel_bank = (RelativeLayout) findViewById(R.id.rel_bank);
        edit_bank = (EditText) findViewById(R.id.edit_bank);
        image_arrow = (ImageView) findViewById(R.id.image_arrow);
        linear_official = (LinearLayout) findViewById(R.id.linear_official);
        edit_official = (EditText) findViewById(R.id.edit_official);
        userNumber = (TextView) findViewById(R.id.peopleNumber);
        passenger_text_add_private = (TextView) findViewById(R.id.passenger_text_add_private);
        et_remark = (EditText) findViewById(R.id.et_remark);
        flightInfoLayout = (LinearLayout) findViewById(R.id.flight_info);
        backGround = (LinearLayout) findViewById(R.id.layout6);
        insuranImage = (ImageView) findViewById(R.id.checkbox_image);
        refundFee = (TextView) findViewById(R.id.refund_fee);
        // Placeholder text. The same view (R.id.refund_fee) is bound again as refund_fee and
        // overwritten with the computed fare later in setup.
        refundFee.setText(Html.fromHtml("退票费<font color=\"#cb5738\">￥458</font>起"));
        rel_mark2 = (RelativeLayout) findViewById(R.id.rel_mark2);
        linear_alert = (LinearLayout) findViewById(R.id.linear_alert);
        check = (CheckBox) findViewById(R.id.check);
        text_alert = (TextView) findViewById(R.id.text_alert);
        TextView passenger_text = (TextView) findViewById(R.id.passenger_text);
        TextView passenger_text_add = (TextView) findViewById(R.id.passenger_text_add);
        passenger_text_add.setVisibility(View.VISIBLE);
        // Underlined booking-terms link. LinkMovementMethod lets the TextView receive taps and the
        // transparent highlight hides the tap colour; a tap opens readedPopUp through onClick.
        SpannableString spannableString = new SpannableString(Html.fromHtml("我已阅读并同意<u><font color=\"#0b5492\">《预订须知》</font></u>"));
        text_alert.setText(spannableString);
        text_alert.setMovementMethod(LinkMovementMethod.getInstance());
        text_alert.setHighlightColor(getResources().getColor(android.R.color.transparent));
        linear_alert.setOnClickListener(this);
        text_alert.setOnClickListener(this);
        rel_mark2.setOnClickListener(this);
        edit_bank.setOnClickListener(this);

        // Clears any marker left by an earlier screen. Getcon sets it to "NewBookingActivity"
        // before opening AppConnActivity.
        RSCraftInfo.con = "";
        backimage = (RelativeLayout) findViewById(R.id.rlback);
        applicationForm = (TextView) findViewById(R.id.application_form);
        cardTypeView = (TextView) findViewById(R.id.documents_text);
        applicationView = (TextView) findViewById(R.id.application_to);
        dateTimeView = (TextView) findViewById(R.id.title_text);
        total_Price = (TextView) findViewById(R.id.input_price);
        explain_line__click = (LinearLayout) findViewById(R.id.explain_line__click);
        explain2 = (TextView) findViewById(R.id.explain2);
        passengerName = (EditText) findViewById(R.id.fill_name);
        phoneNumber = (EditText) findViewById(R.id.fill_number);
        cardNumber = (EditText) findViewById(R.id.documents_edit);
        passengerCard = (EditText) findViewById(R.id.passenger_card);
        insuranceEditText = (TextView) findViewById(R.id.insurance_select);
        submit = (TextView) findViewById(R.id.submit);
        qunarTip = (TextView) findViewById(R.id.qunar_tip);
        conatc_et_person = (EditText) findViewById(R.id.conatc_et_person);
        row = (ImageView) findViewById(R.id.row);
        markImage = (ImageView) findViewById(R.id.markImage);
        markImageLayout = (RelativeLayout) findViewById(R.id.markImageLayout);
        markImage1Layout = (RelativeLayout) findViewById(R.id.markImage1Layout);
        title_text02 = (TextView) findViewById(R.id.title_text02);
        mSecretPersonLayout = (LinearLayout) findViewById(R.id.secret_person_layout);
        mSecretPerson = (TextView) findViewById(R.id.secret_person_data);
        mSecretPhoneLayout = (LinearLayout) findViewById(R.id.secret_phone_layout);
        mSecretPhone = (TextView) findViewById(R.id.secret_phone_data);

        Intent intent = getIntent();
        // eiInfoString and flag2 are static, so the values from this Intent replace whatever an
        // earlier instance stored.
        eiInfoString = intent.getExtras().getString("EI");
        flag2 = intent.getExtras().getInt("flag2");
        fromCityName = intent.getExtras().getString("fromCity");
        toCityName = intent.getExtras().getString("toCity");
        travelType = intent.getExtras().getString("travelType");
        stopName_from = intent.getExtras().getString("stopFrom");
        stopName_back = intent.getExtras().getString("stopBack");
        explain2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        refund_fee = (TextView) findViewById(R.id.refund_fee);
        fuel_fee = (TextView) findViewById(R.id.fuel_fee);
        userCardType = (RelativeLayout) findViewById(R.id.userCardType);
        userCardType.setOnClickListener(this);
        addPeople.setOnClickListener(this);
        passengerCard.setHintTextColor(Color.parseColor("#F2F2F2"));
        // Display date for the one-way title. The null check keeps the title from reading "null".
        fromDate = intent.getExtras().getString("getDate1", "");
        if (fromDate == null) {
            fromDate = "";
        }

        // Business bookings lock the passenger name to the profile or the valet model; private
        // bookings leave it editable.
        if ("1".equals(travelType)) {
            passengerName.setClickable(false);
            passengerName.setEnabled(false);
            passengerName.setFocusable(false);
            passengerName.setTextColor(getResources().getColor(R.color.color_666666));
        } else {
            passengerName.setTextColor(getResources().getColor(R.color.black1));
            passengerName.setClickable(true);
            passengerName.setEnabled(true);
        }

        passengerName.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        // Serializable extras. totalPolicy and validateInfo replace the field defaults and become
        // null when the Intent lacks them.
        flightExplainModel = (FlightChangeExplainModel) extras.getSerializable("flightChangeExplainModel");
        totalPolicy = (Policy) extras.getSerializable("totalPolicy");
        valetModels = (ValetModel) extras.getSerializable("valetModels");
        queryInfo = (AirportQueryInfo) extras.getSerializable("queryInfo");
        validateInfo = (HMValidatehHour) extras.getSerializable("validateInfo");
        reasonParams = extras.getString("reasonParams");
        // Booking channel; only the value "qunar" changes behaviour further down.
        FLAG_QUNA = extras.getString("channel");
        try {
            // Encoded once here so that the qunar submissions can place the values into parameters
            // directly.
            bookkrequestInfo = URLEncoder.encode(extras.getString("bookkrequestInfo"), "UTF-8");
            bookkresponseInfo = URLEncoder.encode(extras.getString("bookkresponseInfo"), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Log.e("qunar", "bookkrequestInfo ---> " + bookkrequestInfo);
        Log.e("qunar", "bookkresponseInfo ---> " + bookkresponseInfo);


        // Business trips also read the company's forced-insurance setting; both trip types show
        // the insurance block.
        if ("1".equals(travelType)) {
            getInsuranceFlag();

        } else {
            insurance_layout.setVisibility(View.VISIBLE);
        }
        // Explains why a business trip needs a linked application form.
        markImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeMenu = new CommomNoticeMenu(NewBookingActivity.this, "为什么因公出行需要关联出差申请单"
                        , "为了帮助您的企业有效地实现差旅管控，企业内的员工只有在差旅申请单审批通过之后才能因公出行。而在采购差旅产品时，关联出差申请单能够有效的将您采购的差旅产品与因公出行联系到一起，从而最终在报销的时候一并报销并以此为条件实现企业的差旅管控。");
                noticeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        // Explains frequent-flyer cards next to the passenger card field.
        markImage1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeMenu = new CommomNoticeMenu(NewBookingActivity.this, "什么是常旅客卡?"
                        , "许多航空公司都有常旅客计划。这些计划可以根据旅客使用该航空公司飞行的里程数，使旅客得到免费旅行或升舱或其他奖励。选择常旅客计划应注意相关条款：如特定的奖励需要多少公里？每个航班的奖励是否有最低限额？里程积累是否有最终期限？里程是怎样累计的？ 当旅客预订航班或办理乘机手续的时候，旅客应提供自己会员身份的证明。乘机后保留登机牌和客票的旅客联直到得到常旅客计划的声明，表明这次旅行的里程已被正确累计在旅客的帐户。如果出现问题，应记录与旅客讲话的人的名字以及谈话内容。\n" +
                        "如果您注册了该航空公司的常旅客计划，航空公司会给您一个卡号，这个卡号就是您的常旅客卡号");
                noticeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // customer_type "1" marks official-travel customers: their fare is GPrice and the
        // official-card fields are shown.
        customer_type = String.valueOf(HMSPUtils.get(this, "customer_type", ""));
        if ("qunar".equals(FLAG_QUNA)) {
            qunarTip.setVisibility(View.VISIBLE);
        } else {
            qunarTip.setVisibility(View.GONE);
        }
        // 如果是往返机票
        if (flag2 == 1) {
            // Round trip: inflate the two-leg summary and read both legs' flights, cabins, maps
            // and policy data.
            view = View
                    .inflate(NewBookingActivity.this, R.layout.plane_booking_item2,
                            null);

            // Return-leg policy, validation and reason data, used by httpSubmit for the second
            // route and by InsertCon and PlaneInsert.
            backTotalPolicy = (Policy) extras.getSerializable("backTotalPolicy");
            backValidateInfo = (HMValidatehHour) extras.getSerializable("backValidateInfo");
            backReasonParams = extras.getString("backReasonParams");
            fromDateTime = (TextView) view.findViewById(R.id.from_time);
            backDateTime = (TextView) view.findViewById(R.id.to_time2);
            backFromAirport = (TextView) view.findViewById(R.id.from_airport2);
            backToAirport = (TextView) view.findViewById(R.id.to_airport2);
            fromAirort = (TextView) view.findViewById(R.id.from_airport);
            toAirport = (TextView) view.findViewById(R.id.to_airport);

            mflights = (Flights) intent.getSerializableExtra("Flights");
            mCabins = (Cabins) intent.getSerializableExtra("Cabins");
            mAirports = (HashMap<String, Airport>) intent
                    .getSerializableExtra("Airport");
            mCarriers = (HashMap<String, Carriers>) intent
                    .getSerializableExtra("Carriers");
            backmflights = (Flights) intent.getSerializableExtra("backFlights");
            backmCabins = (Cabins) intent.getSerializableExtra("backCabins");
            backmAirports = (HashMap<String, Airport>) intent
                    .getSerializableExtra("backAirport");
            backmCarriers = (HashMap<String, Carriers>) intent
                    .getSerializableExtra("backCarriers");

            // Times must be "HH:mm": substring(0,2) is the hour and substring(3,5) the minutes, so
            // "21:05" gives time5 "21" and time6 "05".
            time5 = backmflights.getFDepTime().toString().substring(0, 2);
            time6 = backmflights.getFDepTime().toString().substring(3, 5);
            time7 = backmflights.getFArrTime().toString().substring(0, 2);
            time8 = backmflights.getFArrTime().toString().substring(3, 5);

            time1 = mflights.getFDepTime().toString().substring(0, 2);
            time2 = mflights.getFDepTime().toString().substring(3, 5);
            time3 = mflights.getFArrTime().toString().substring(0, 2);
            time4 = mflights.getFArrTime().toString().substring(3, 5);


            // Outbound and return dates from the query, formatted by CommonUtils for the two-leg
            // summary.
            fromDateTime.setText(CommonUtils.formatTime(queryInfo.getFlightDate()));
            backDateTime.setText(CommonUtils.formatTime(queryInfo.getReturnDate()));
            // Remaining seats for each leg. A count stays 0 when its status cannot be read.
            int maxPeopleNumGo = 0;
            int maxPeopleNumBack = 0;
            try {
                String cStatusGo = mCabins.getCStatus();
                // A status made only of letters is taken as 10 seats; otherwise the digits left
                // after removing "张" are the count, so "4张" gives 4.
                if (Pattern.matches("^[A-Za-z]+$", cStatusGo)) {
                    maxPeopleNumGo = 10;
                } else {
                    maxPeopleNumGo = Integer.valueOf(cStatusGo.replace("张", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String cStatusBack = backmCabins.getCStatus();
                if (Pattern.matches("^[A-Za-z]+$", cStatusBack)) {
                    maxPeopleNumBack = 10;
                } else {
                    maxPeopleNumBack = Integer.valueOf(cStatusBack.replace("张", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The leg with fewer seats limits the trip: 10 outbound and 4 return give
                // maxPeopleNum 4.
                maxPeopleNum = (maxPeopleNumGo < maxPeopleNumBack) ? maxPeopleNumGo : maxPeopleNumBack;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An airport code missing from mAirports throws inside the try, and the catch leaves
            // the label empty; the same pattern covers the three labels below.
            try {
                fromAirort.setText(mAirports.get(mflights.getFDepCity())
                        .getARef() + mflights.getDepTower() + " -");
            } catch (Exception e) {
                e.printStackTrace();
                fromAirort.setText("");
            }
            try {
                toAirport.setText(mAirports.get(mflights.getFArrCity()).getARef()
                        + mflights.getArrTower());
            } catch (Exception e) {
                e.printStackTrace();
                toAirport.setText("");
            }
            try {
                backFromAirport.setText(backmAirports.get(backmflights.getFDepCity()).getARef() + backmflights.getDepTower() + " -");
                Log.d("NewBookingActivity", backmAirports.get(backmflights.getFDepCity()).getARef());
            } catch (Exception e) {
                e.printStackTrace();
                backFromAirport.setText("");
            }
            try {
                backToAirport.setText(backmAirports.get(backmflights.getFArrCity()).getARef() + backmflights.getArrTower());
            } catch (Exception e) {
                e.printStackTrace();
                backToAirport.setText("");
            }

            // Duration texts for both legs. Only the outbound call passes isAdd as true.
            backUseTimeString = setUserTime(backmflights.getFDepTime(),
                    backmflights.getFArrTime(), false);
            userTimeString = setUserTime(mflights.getFDepTime(),
                    mflights.getFArrTime(), true);


            // price and priceBack start as the raw APrice strings. The block below replaces them
            // with SPrice when APrice reads as zero, and with GPrice for official customers.
            String price = mCabins.getAPrice();
            String priceBack = backmCabins.getAPrice();
            try {
                String price_a = mCabins.getAPrice();
                String price_s = mCabins.getSPrice();

                String price_a_back = backmCabins.getAPrice();
                String price_s_back = backmCabins.getSPrice();

                // Whitespace is stripped before the zero test, so " 0 " counts as zero.
                String replaceAll_a = p.matcher(price_a).replaceAll("");

                if (replaceAll_a == null) {
                    replaceAll_a = "0";
                }
                String replaceAll_s = p.matcher(price_s).replaceAll("");

                if (replaceAll_s == null) {
                    replaceAll_s = "0";
                }

                String replaceAll_a_back = p.matcher(price_a_back).replaceAll("");

                if (replaceAll_a_back == null) {
                    replaceAll_a_back = "0";
                }
                String replaceAll_s_back = p.matcher(price_s_back).replaceAll("");

                if (replaceAll_s_back == null) {
                    replaceAll_s_back = "0";
                }
                // 价格判断
                if (replaceAll_a.equals("0") || replaceAll_a.equals("0.0") || replaceAll_a.equals("00") || replaceAll_a.equals("0.00")) {
                    price = replaceAll_s;
                }
                // Official customers override either choice with GPrice.
                if ("1".equals(customer_type)) {
                    price = mCabins.getGPrice();
                }

                // A zero-like return APrice ("0", "0.0", "00", "0.00") falls back to the cleaned
                // SPrice, as on the outbound leg: APrice "0" with SPrice "980" makes priceBack
                // "980".
                if (replaceAll_a_back.equals("0") || replaceAll_a_back.equals("0.0") || replaceAll_a_back.equals("00") || replaceAll_a_back.equals("0.00")) {
                    priceBack = replaceAll_s_back;
                }
                if ("1".equals(customer_type)) {
                    priceBack = backmCabins.getGPrice();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Per-person fare for both legs. If either text is not a number, ticketPrice keeps its
            // starting value of 0.
            try {
                ticketPrice = Double.parseDouble(price)
                        + Double.parseDouble(priceBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tax and fuel are whole-number strings summed across both legs; this parse sits
            // outside any try block, so the texts must be integers.
            tax = Integer.valueOf(mflights.getTax())
                    + Integer.valueOf(backmflights.getTax());
            fuel = Integer.valueOf(mflights.getFuel())
                    + Integer.valueOf(backmflights.getFuel());

            try {
                // refund_fee shows the combined fare and total_Price the order total. Removing a
                // trailing ".0" turns "2300.0" into "2300": fare 2000, tax 100, fuel 200 and one
                // person give 2000 + 300 = 2300.
                refund_fee.setText("￥" + String.valueOf(ticketPrice).replaceAll("\\.0$", ""));
                total_Price.setText(String.valueOf(ticketPrice
                        * peopleNumber + (tax + fuel) * peopleNumber).replaceAll("\\.0$", ""));


                fuel_fee.setText("￥"
                        + String.valueOf(tax + fuel).replaceAll("\\.0$", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Name sent to the success screen as "carriers". The code "NZ" is kept literally;
            // other codes use getCarrier from the map, or "" when any lookup step is null.
            if (mflights.getFCarrier().equals("NZ")) {
                carriersString = "NZ";
            } else {
                if (mCarriers != null && mflights != null && mflights.getFCarrier() != null && mCarriers.get(mflights.getFCarrier()) != null && mCarriers.get(mflights.getFCarrier()).getCarrier() != null) {
                    carriersString = mCarriers.get(mflights.getFCarrier())
                            .getCarrier();
                } else {
                    carriersString = "";
                }
            }
            // Display name for the passenger screens: the map's getCRef when the carrier is
            // present, "NZ" for that code when it is absent, otherwise "".
            try {
                String fCarrier = mflights.getFCarrier();
                if (mCarriers.get(fCarrier) == null) {
                    if (mflights.FCarrier.equals("NZ")) {
                        addPeopleComapny = "NZ";
                    } else {
                        String cRef = "";
                        if (fCarrier != null) {
                            Carriers carriers = mCarriers.get(fCarrier);
                            if (carriers != null) {
                                cRef = carriers.getCRef();
                            }
                        }
                        addPeopleComapny = (cRef == null ? "" : cRef);
                    }
                } else {
                    addPeopleComapny = mCarriers.get(fCarrier).getCRef();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the round-trip layout gets this listener, so the flight_info case in onClick
            // runs with both legs loaded.
            flightInfoLayout.setOnClickListener(this);
            row.setVisibility(View.VISIBLE);
            row.setImageResource(R.drawable.new_palne_head02);
            title_text02.setVisibility(View.VISIBLE);
            dateTimeView.setText(fromCityName);
            // The round-trip title shows the destination with a business or private marker; the
            // one-way title shows the date instead.
            if (travelType.equals("1")) {
                title_text02.setText(toCityName + "（因公）");
            } else {
                title_text02.setText(toCityName + "（因私）");
            }
        }
        // 如果是单程
        else {
            // One-way: hide the round-trip header, read one leg, and fill the single-flight
            // summary.
            row.setVisibility(View.GONE);
            title_text02.setVisibility(View.GONE);
            mflights = (Flights) intent.getSerializableExtra("Flights");
            mCabins = (Cabins) intent.getSerializableExtra("Cabins");
            mAirports = (HashMap<String, Airport>) intent
                    .getSerializableExtra("Airport");
            mCarriers = (HashMap<String, Carriers>) intent
                    .getSerializableExtra("Carriers");
            // Same seat rule as the round trip: letters give 10, otherwise the number before "张".
            try {
                String cStatus = mCabins.getCStatus();
                if (Pattern.matches("^[A-Za-z]+$", cStatus)) {
                    maxPeopleNum = 10;
                } else {
                    maxPeopleNum = Integer.valueOf(cStatus.replace("张", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            view = View.inflate(NewBookingActivity.this, R.layout.new_plane_booking_item, null);
            aircraftView = (TextView) view.findViewById(R.id.aircraft);
            cabinTypeView = (TextView) view.findViewById(R.id.cabins_type);
            formTime = (TextView) view.findViewById(R.id.from_time);
            toTime = (TextView) view.findViewById(R.id.to_time);
            fromAirort = (TextView) view.findViewById(R.id.from_airport);
            toAirport = (TextView) view.findViewById(R.id.to_airport);

            from_city2 = (TextView) view.findViewById(R.id.from_city2);
            fromCity = (TextView) view.findViewById(R.id.from_city);
            toCity = (TextView) view.findViewById(R.id.to_city);
            airlineCompany = (TextView) view.findViewById(R.id.airline_company);
            flightNumber = (TextView) view.findViewById(R.id.flight_number);
            discountText = (TextView) view.findViewById(R.id.discount);
            reservationsText = (TextView) view.findViewById(R.id.reservations);
            real_seat = (TextView) view.findViewById(R.id.real_seat);
            line5 = (ImageView) view.findViewById(R.id.line5);
            // FIsShare "True" marks a code-shared flight, whose operating flight number getFSFNo
            // is shown as 实际乘坐.
            String fIsShare = mflights.FIsShare.toString();

            // Unless the explain model reports a changed flight (non-empty ActFlightNum that
            // differs from FlightNum), the marketing number and carrier name are shown. A changed
            // flight shows getFSFNo, no carrier name and no 实际乘坐 line.
            if (!(flightExplainModel != null && !TextUtils.isEmpty(flightExplainModel.getActFlightNum()) && !flightExplainModel.getFlightNum().equals(flightExplainModel.getActFlightNum()))) {
                if (fIsShare.equals("True")) {
                    real_seat.setVisibility(View.VISIBLE);
                    String fSFNo = mflights.getFSFNo().toString();
                    real_seat.setText("实际乘坐:" + fSFNo);
                } else {
                    real_seat.setVisibility(View.GONE);
                }

                if (fIsShare.equals("True")) {
                    String fSFNo = mflights.getFSFNo().toString();
                    String carrier = mflights.getFCarrier();
                    flightNumber.setText(mflights.getFNo());
                    String cRef;
                    // A carrier missing from the map shows no name, as for a flight that is not
                    // code-shared.
                    if (mCarriers.get(carrier) == null) {
                        cRef = "";
                    } else {
                        cRef = mCarriers.get(carrier).getCRef();
                    }
                    airlineCompany.setText(cRef);
                    addPeopleComapny = cRef;
                } else {
                    flightNumber.setText(mflights.getFNo());

                    if (mflights != null && mflights.FCarrier != null) {
                        if (mCarriers != null && mCarriers.get(mflights.FCarrier) != null && mCarriers.get(mflights.FCarrier).getCRef() != null) {
                            airlineCompany.setText(mCarriers.get(mflights.FCarrier).getCRef());
                            addPeopleComapny = mCarriers.get(mflights.FCarrier).getCRef();
                        } else {
                            airlineCompany.setText("");
                            addPeopleComapny = "";
                        }
                    } else {
                        airlineCompany.setText("");
                        addPeopleComapny = "";
                    }
                }
            } else {
                real_seat.setVisibility(View.GONE);
                flightNumber.setText(mflights.getFSFNo());
                airlineCompany.setText("");
                addPeopleComapny = "";
            }

            // A stop value of "True" shows the stop city under the departure city; other values
            // hide the slot but keep its space.
            if ("True".equals(mflights.getStop())) {
                from_city2.setVisibility(View.VISIBLE);
                from_city2.setText("经停（" + stopName_from + "）");
            } else {
                from_city2.setVisibility(View.INVISIBLE);
            }

            time1 = mflights.getFDepTime().toString().substring(0, 2);
            time2 = mflights.getFDepTime().toString().substring(3, 5);
            time3 = mflights.getFArrTime().toString().substring(0, 2);
            time4 = mflights.getFArrTime().toString().substring(3, 5);

            formTime.setText(time1 + ":" + time2);
            toTime.setText(time3 + ":" + time4);

            // Disc is a percentage where null, "", "N", "null" and "NULL" count as 0. A value of
            // 100 or more shows 全价, other non-zero values show tenths ("85" shows "8.5折", "50"
            // shows "5.0折"), and 0 hides the text and its divider.
            String discStr = mCabins.getDisc();
            if (discStr == null || "".equals(discStr) || "N".equals(discStr) || "null".equals(discStr) || "NULL".equals(discStr)) {
                discStr = "0";
            }
            double discount = Double.parseDouble(discStr);

            if (discount >= 100) {
                discountText.setText("全价");
                line5.setVisibility(View.VISIBLE);
            } else if (discount != 0) {
                discountText.setText(discount / 10 + "折");
                discountText.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
            } else {
                line5.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);
            }

            // Meal flag is compared case-insensitively with "true"; anything else, including null,
            // shows 无餐.
            if (mflights.getMeal() != null && !"".equals(mflights.getMeal()) && "true".equals(mflights.getMeal().toLowerCase())) {
                reservationsText.setText("有餐");
            } else {
                reservationsText.setText("无餐");
            }

            // Missing airport entries and null terminals each become "", so neither part of the
            // label prints as "null".
            Airport depCityInfo = mAirports.get(mflights.getFDepCity());
            Airport arrCityInfo = mAirports.get(mflights.getFArrCity());

            String depTower = "";
            String arrTower = "";


            if (mflights.getDepTower() != null) {
                depTower = mflights.getDepTower();
            }
            if (mflights.getArrTower() != null) {
                arrTower = mflights.getArrTower();
            }

            String depCityRef = "";
            if (depCityInfo != null) {
                depCityRef = depCityInfo.getARef();
                if (depCityRef == null) {
                    depCityRef = "";
                }
            }
            fromAirort.setText(depCityRef + depTower);

            String arrCityRef = "";
            if (arrCityInfo != null) {
                arrCityRef = arrCityInfo.getARef();
                if (arrCityRef == null) {
                    arrCityRef = "";
                }
            }
            toAirport.setText(arrCityRef + arrTower);

            // One-way fare: SPrice when APrice is zero-like, otherwise APrice, with whitespace
            // stripped. Official customers use GPrice in either case, and a parse failure leaves
            // ticketPrice at 0.
            try {
                if (mCabins.getAPrice().equals("0") || mCabins.getAPrice().equals("0.0") || mCabins.getAPrice().equals("0.00") || mCabins.getAPrice().equals("00")) {
                    String s_price = mCabins.getSPrice();
                    String s_price01 = p.matcher(s_price).replaceAll("");
                    if (s_price01 == null) {
                        s_price01 = "0";
                    }
                    if ("1".equals(customer_type)) {
                        s_price01 = mCabins.getGPrice();
                    }
                    ticketPrice = Double.parseDouble(s_price01.trim());
                } else {
                    String a_price = mCabins.getAPrice();
                    String a_price01 = p.matcher(a_price).replaceAll("");
                    if (a_price01 == null) {
                        a_price01 = "0";
                    }
                    if ("1".equals(customer_type)) {
                        a_price01 = mCabins.getGPrice();
                    }
                    ticketPrice = Double.parseDouble(a_price01.trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("1".equals(travelType)) {
                dateTimeView.setText(fromDate + "（因公）");
            } else {
                dateTimeView.setText(fromDate + "（因私）");
            }

            // A cabin without a type name is shown as 舱位 followed by the cabin code in brackets.
            String typeName = mCabins.getTypeName();
            if (typeName == null || "".equals(typeName)) {
                typeName = "舱位";
            }
            cabinTypeView.setText(typeName + "(" + mCabins.CName + ")");
            aircraftView.setText(mflights.getFAircraft());
            // Tax and fuel for the single leg; these texts must be whole numbers.
            tax = Integer.valueOf(mflights.getTax());
            fuel = Integer.valueOf(mflights.getFuel());
            try {
                // Example: ticketPrice 1280, tax 50, fuel 0 and one person give "1330.0", shown as
                // "1330"; fuel_fee shows "￥50".
                total_Price.setText(String.valueOf(ticketPrice * peopleNumber + (tax + fuel) * peopleNumber).replaceAll("\\.0$", ""));
                refund_fee.setText("￥" + String.valueOf(ticketPrice).replaceAll("\\.0$", ""));
                fuel_fee.setText("￥" + String.valueOf(tax + fuel).replaceAll("\\.0$", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sale price kept for the log line below; it stays null if SPrice does not parse.
            try {
                countPrice = Double.parseDouble(mCabins.getSPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("订单总价", countPrice + "");

            String fIsShare1 = mflights.getFIsShare();
            // Flight duration for the one-way summary, built by setUserTime.
            useTime1 = (TextView) view.findViewById(R.id.use_time);
            userTimeString = setUserTime(mflights.getFDepTime(),
                    mflights.getFArrTime(), true);
            useTime1.setText(userTimeString);
            fromCity.setText(fromCityName);
            toCity.setText(toCityName);


            // Same carrier-name rule as the round-trip branch: "NZ" is kept, other codes use
            // getCarrier or "".
            if (mflights.getFCarrier().equals("NZ")) {
                carriersString = "NZ";
            } else {
                if (mCarriers != null && mflights != null && mflights.getFCarrier() != null && mCarriers.get(mflights.getFCarrier()) != null && mCarriers.get(mflights.getFCarrier()).getCarrier() != null) {
                    carriersString = mCarriers.get(mflights.getFCarrier())
                            .getCarrier();
                } else {
                    carriersString = "";
                }
            }
        }

        // Passes departure and arrival hours and minutes to from_to_info: eight values for a round
        // trip, four for a one-way trip. "08:35" contributes 8 and 35.
        if (mflights != null && backmflights != null) {
            int[] timeInfo = new int[]{
                    Integer.parseInt(mflights.getFDepTime().toString().substring(0, 2)),
                    Integer.parseInt(mflights.getFDepTime().toString().substring(3, 5)),
                    Integer.parseInt(mflights.getFArrTime().toString().substring(0, 2)),
                    Integer.parseInt(mflights.getFArrTime().toString().substring(3, 5)),
                    Integer.parseInt(backmflights.getFDepTime().toString().substring(0, 2)),
                    Integer.parseInt(backmflights.getFDepTime().toString().substring(3, 5)),
                    Integer.parseInt(backmflights.getFArrTime().toString().substring(0, 2)),
                    Integer.parseInt(backmflights.getFArrTime().toString().substring(3, 5))
            };

            if (from_to_info != null) {
                from_to_info.setTimes(timeInfo);
            }
        } else if (mflights != null) {
            int[] timeInfo = new int[]{
                    Integer.parseInt(mflights.getFDepTime().toString().substring(0, 2)),
                    Integer.parseInt(mflights.getFDepTime().toString().substring(3, 5)),
                    Integer.parseInt(mflights.getFArrTime().toString().substring(0, 2)),
                    Integer.parseInt(mflights.getFArrTime().toString().substring(3, 5))
            };

            if (from_to_info != null) {
                from_to_info.setTimes(timeInfo);
            }
        }
        // The summary view is attached only after all of its fields have been set.
        flightInfoLayout.addView(view);

        System.out.println("总价-大客户价格验证" + ticketPrice);
        Log.e("总价-大客户价格验证", ticketPrice + "");
        // A missing or "null" code becomes "", which the price rules treat as no third-party fare.
        ThreepartyCode = intent.getExtras().getString("ThreepartyCode");

        if (ThreepartyCode == null || "null".equals(ThreepartyCode)) {
            ThreepartyCode = "";
        }

        // Per-leg prices for the application-form data: APrice when a third-party code is set and
        // APrice is above zero, otherwise SPrice, plus the fee shown in fuel_fee. On a round trip
        // fuel_fee holds both legs' tax and fuel, so half of it is added: APrice 800 with "￥300"
        // gives "950.0".
        String go_price = "0";
        String to_price = "0";
        if (queryInfo != null) {
            if (mCabins != null) {
                if (!"".equals(ThreepartyCode) && Double.parseDouble(mCabins.getAPrice()) > 0) {
                    if (flag2 == 0) {
                        go_price = String.valueOf(Double.parseDouble(mCabins.getAPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")));
                    } else {
                        go_price = String.valueOf(Double.parseDouble(mCabins.getAPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")) / 2);
                    }
                } else {
                    if (flag2 == 0) {
                        go_price = String.valueOf(Double.parseDouble(mCabins.getSPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")));
                    } else {
                        go_price = String.valueOf(Double.parseDouble(mCabins.getSPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")) / 2);
                    }
                }
                Log.e("yang", "go_price--->" + go_price);
            }

            if (backmCabins != null) {
                if (!"".equals(ThreepartyCode) && Double.parseDouble(backmCabins.getAPrice()) > 0) {
                    if (flag2 == 0) {
                        to_price = String.valueOf(Double.parseDouble(backmCabins.getAPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")));
                    } else {
                        to_price = String.valueOf(Double.parseDouble(backmCabins.getAPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")) / 2);
                    }
                } else {
                    if (flag2 == 0) {
                        to_price = String.valueOf(Double.parseDouble(backmCabins.getSPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")));
                    } else {
                        to_price = String.valueOf(Double.parseDouble(backmCabins.getSPrice()) + Double.parseDouble(fuel_fee.getText().toString().replace("￥", "")) / 2);
                    }
                }
                Log.e("yang", "to_price--->" + to_price);
            }

            // Cities, dates, per-leg prices and the query's logo flag go into from_to_info, which
            // Getcon hands to ApplicationForm.
            if (from_to_info != null) {
                from_to_info.setInfos(fromCityName,
                        toCityName, queryInfo.getFlightDate(),
                        queryInfo.getReturnDate(), // 往程，返程
                        go_price, to_price,
                        queryInfo.getFlagLogo());
                from_to_info.setTypeName("飞机(国内)");
            }
        }

        Log.e("获取三方协议号", "" + ThreepartyCode);
        Log.e("往返标识", flag2 + "");
        backimage.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Private trips hide the application-form row and its info icon; business trips ask the
        // server whether a form is required.
        if (travelType.equals("2")) {

            applicationView.setVisibility(View.GONE);
            applicationForm.setVisibility(View.INVISIBLE);
            markImage.setVisibility(View.GONE);
        } else {
            // The user id is the valet model's id for a valet booking (non-empty flag), otherwise
            // the stored "Id".
            showBaseProgress();
            HMPublicMethod.appIswitch(NewBookingActivity.this, valetModels != null ? (!"".equals(valetModels.getFlag()) ? valetModels.getId() : (String) HMSPUtils.get(NewBookingActivity.this, "Id", ""))
                    : (String) HMSPUtils.get(NewBookingActivity.this, "Id", ""), new HMPublicMethod.ICallBack() {
                @Override
                public void doResult(String result) {
                    // Answers other than "NO" or "YES" leave isSwitch as it was; only "NO" hides
                    // the form row.
                    if ("NO".equals(result) || "YES".equals(result))
                        isSwitch = result;
                    hideProgressDialog();

                    // 开关关闭时隐藏申请单
                    if ("NO".equals(result)) {

                        applicationView.setVisibility(View.GONE);
                        applicationForm.setVisibility(View.INVISIBLE);
                        markImage.setVisibility(View.GONE);
                    }
                }
            });
            // The form button is clickable only for business trips.
            applicationForm.setOnClickListener(this);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("keys",
                MODE_PRIVATE);
        // Profile values saved under "keys": card numbers by type, names, phone, stored
        // frequent-flyer card and official-card data.
        String customernum = sharedPreferences.getString("passport_type", "");

        String sfznumber = sharedPreferences.getString("passport_no", "");
        String Id = sharedPreferences.getString("Id", "");
        String hznumber = sharedPreferences.getString("hz_no", "");
        String twznumber = sharedPreferences.getString("tbz_no", "");
        String jgznumber = sharedPreferences.getString("jgz_no", "");
        String hmznumber = sharedPreferences.getString("hm_no", "");
        cname = sharedPreferences.getString("cname", "");
        english_name = sharedPreferences.getString("english_name", "");
        String cellphone = sharedPreferences.getString("cellphone", "");
        String idCardInfo = sharedPreferences.getString("idcard", "");
        String bankNumber = sharedPreferences.getString("official_card", "");
        String companyName = sharedPreferences.getString("official_company", "");
        // customer_type 为 1 时显示公务卡信息
        if ("1".equals(customer_type)) {
            // Official customers see the bank and company fields, filled from the stored official
            // card.
            rel_bank.setVisibility(View.VISIBLE);
            linear_official.setVisibility(View.VISIBLE);
            // With a stored card number the field is filled and taps are removed; without one the
            // arrow shows and a tap opens BankCardSearchActivity with request 600.
            if (!bankNumber.equals("")) {
                image_arrow.setVisibility(View.GONE);
                edit_bank.setText(bankNumber);
                edit_bank.setOnClickListener(null);
            } else {
                image_arrow.setVisibility(View.VISIBLE);
                edit_bank.setOnClickListener(this);
            }
            edit_official.setText(companyName);
        } else {
            rel_bank.setVisibility(View.GONE);
            linear_official.setVisibility(View.GONE);
        }
        if (idCardInfo == null) {
            idCardInfo = "";
        }
        // Without a stored frequent-flyer card the field stays empty and shows a sample as a hint.
        if ("".equals(idCardInfo)) {
            passengerCard.setText("");
            passengerCard.setHint("CZ080001234567");
        } else {
            passengerCard.setText(idCardInfo);
        }
        passengerName.setText(cname);

        // For editable names the cursor is moved to the end of the prefilled text.
        if (!"1".equals(travelType)) {
            try {
                passengerName.setSelection(cname.toString().length());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        conatc_et_person.setText(cname);

        if (hznumber == null) {
            hznumber = "";
        }
        if (TextUtils.isEmpty(hmznumber) || "null".equals(hmznumber.toLowerCase())) {
            hmznumber = "";
        }

        if (sfznumber == null || "null".equals(sfznumber) || "NULL".equals(sfznumber)) {
            sfznumber = "";
        }
        // Card type precedence is ID card, passport, 军官证, 台胞证, then 港澳通行证; the first stored number
        // wins and sets modelsPostion to its spinner index. A passport also switches the name to
        // english_name when one is stored.
        if (!sfznumber.equals("")) {
            cardTypeView.setText("身份证");
            cardNumber.setText(sfznumber);
            passengerName.setText(cname);
            modelsPostion = 0;
        } else if (!hznumber.equals("")) {
            cardTypeView.setText("护照");
            cardNumber.setText(hznumber);
            if (english_name.equals("")) {
                passengerName.setText(cname);
            } else {
                passengerName.setText(english_name);
            }
            modelsPostion = 1;
        } else if (!jgznumber.equals("")) {
            cardTypeView.setText("军官证");
            passengerName.setText(cname);
            cardNumber.setText(jgznumber);
            modelsPostion = 2;

        } else if (!twznumber.equals("")) {
            cardTypeView.setText("台胞证");
            passengerName.setText(cname);
            cardNumber.setText(twznumber);
            modelsPostion = 3;
        } else if (!hmznumber.equals("")) {
            cardTypeView.setText("港澳通行证");
            passengerName.setText(cname);
            cardNumber.setText(hmznumber);
            modelsPostion = 4;
        } else {
            // No stored number at all: ID card type with an empty number, which makes a business
            // trip open showTipMenu at the end of setup.
            cardTypeView.setText("身份证");
            passengerName.setText(cname);
            cardNumber.setText("");
            modelsPostion = 0;
        }


        try {
            cardNumber.setSelection(cardNumber.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        phoneNumber.setText(cellphone);
        insuranImage.setOnClickListener(this);

        // 如果是去哪儿渠道，获取行李规定
        if ("qunar".equals(FLAG_QUNA)) {
            // On the qunar channel the baggage text is fetched first, and the change rules only
            // after that succeeds and an explain model exists; other channels load fare rules
            // through initFare.
            CommonFlightChangeExplain.getLuggageInfo(this, queryInfo, null, mflights.FCarrier, mCabins.CName, new CommonFlightChangeExplain.ExplainCallBack() {
                @Override
                public void onSuccess(String info) {
                    luggage = info;
                    if (flightExplainModel != null) {
                        CommonFlightChangeExplain.Explain(NewBookingActivity.this, flightExplainModel, new CommonFlightChangeExplain.ExplainCallBack() {
                            @Override
                            public void onSuccess(String info) {
                                Log.e("Qunar", "退改签说明---->" + info);
                                fromFareTicket = info == null || "null".equals(info) ? "" : info;
                            }

                            @Override
                            public void onFailure(String info) {
                                Log.e("Qunar", info);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String info) {
                    Log.e("qunar", info);
                }
            });
        } else {
            initFare();
        }


        // Loads the booking-terms text; the popup is created only on success.
        CommonReaded.read(this, new CommonReaded.ReadCallBack() {
            @Override
            public void onSuccess(String readInfo) {
                readedPopUp = new InfoReaderPopUp(NewBookingActivity.this, "预订须知", readInfo);
            }

            @Override
            public void onFail(String info) {
                Log.e("quna", "预订须知--->" + info);
            }
        });
        // Loads the insurance text; the popup is created only on success.
        CommonInsuranceReader.read(this, new CommonInsuranceReader.ReaderCallBack() {
            @Override
            public void onSuccess(String info) {
                insurancePopUp = new InfoReaderPopUp(NewBookingActivity.this, "保险说明", info);
            }

            @Override
            public void onFail(String info) {
                Log.e("quna", "保险说明--->" + info);
            }
        });


        // Private trips show planeState and business trips show planeType.
        if (!"1".equals(travelType)) {
            planeType.setVisibility(View.GONE);
            planeState.setVisibility(View.VISIBLE);
        } else {
            planeType.setVisibility(View.VISIBLE);
            planeState.setVisibility(View.GONE);
        }

        passenger_text_add_private.setVisibility(View.VISIBLE);
        valetBookingTitleLayout = (ValetBookingTitleLayout) findViewById(R.id.ValetBookingTitleLayout);
        // Looks up a stored valet model: valetModelBack fills the form for another person,
        // CommonModeBack fills it for the logged-in user. For private trips the code after this
        // call reads userShowList.get(0), which needs one of these callbacks to have added a
        // passenger by then.
        ValetBookingUtils.openOrdinary().obtainModelState(this, "valetmodel", "valet", new OnStateBack() {
            @Override
            public void valetModelBack(ValetModel model) {
                valetBookingTitleLayout.animVISIBLE();
                valetFlag = model.getFlag();
                modelValet = model;

                // The booker's own name and phone go into the secret-person rows, while the
                // passenger fields take the valet model's data.
                mSecretPersonLayout.setVisibility(View.VISIBLE);
                mSecretPhoneLayout.setVisibility(View.VISIBLE);
                SharedPreferences sharedPreferences = getSharedPreferences("keys",
                        MODE_PRIVATE);
                String username = sharedPreferences.getString("cname", "");
                String phone = sharedPreferences.getString("cellphone", "");
                mSecretPerson.setText(username);
                mSecretPhone.setText(phone);

                // 因公
                if ("1".equals(travelType)) {
                    // Business valet booking: the passenger, phone and contact come from the
                    // model, and the card comes from the chain below.
                    passengerName.setText(model.getName());
                    phoneNumber.setText(model.getTelNum());
                    conatc_et_person.setText(model.getName());

                    // A passport type wins first. Otherwise the first non-empty number in the
                    // order ID card, passport, 台胞证, 军官证, 港澳通行证 is used, with the ID card type and
                    // the raw passport_no as the last fallback.
                    if ("护照".equals(model.getPassport_type())) {
                        cardNumber.setText(model.getHz_no());
                        cardTypeView.setText("护照");
                        modelsPostion = 1;
                        if (!model.getEnglish_name().equals("")) {
                            passengerName.setText(model.getEnglish_name());
                        }
                    } else if (!"".equals(model.getPassport_no())) {
                        cardNumber.setText(model.getPassport_no());
                        cardTypeView.setText("身份证");
                        modelsPostion = 0;

                    } else if (!"".equals(model.getHz_no()) && "".equals(model.getPassport_no())) {
                        cardNumber.setText(model.getHz_no());
                        cardTypeView.setText("护照");
                        modelsPostion = 1;
                        if (!model.getEnglish_name().equals("")) {
                            passengerName.setText(model.getEnglish_name());
                        }
                    } else if (!"".equals(model.getTbz_no())) {
                        cardNumber.setText(model.getTbz_no());
                        cardTypeView.setText("台胞证");
                        modelsPostion = 3;
                    } else if (!"".equals(model.getJgz_no())) {
                        cardNumber.setText(model.getJgz_no());
                        cardTypeView.setText("军官证");
                        modelsPostion = 2;
                    } else if (model.getHm_no() != null && !"".equals(model.getHm_no())) {
                        cardNumber.setText(model.getHm_no());
                        cardTypeView.setText("港澳通行证");
                        modelsPostion = 4;
                    } else {
                        cardNumber.setText(model.getPassport_no());
                        cardTypeView.setText("身份证");
                        modelsPostion = 0;
                    }
                } else {
                    conatc_et_person.setText(model.getName());
                    phoneNumber.setText(model.getTelNum());
                    QueryPeopleModel peopleModel = new QueryPeopleModel();
                    peopleModel.setCheckType(false);
                    peopleModel.setPassengerName(model.getName());
                    peopleModel.setPassengerType("成人");
                    // The switch needs a non-null passport type. "0" walks the other numbers in
                    // the order ID card, 台胞证, 军官证, 港澳通行证, then passport; an empty type with a
                    // passport number uses the passport; other values leave the document fields
                    // unset.
                    switch (model.getPassport_type()) {
                        case "身份证":
                            peopleModel.setDocumentType(model.getPassport_type());
                            peopleModel.setDocumentNumber(model.getPassport_no());
                            break;
                        case "护照":
                            peopleModel.setDocumentType(model.getPassport_type());
                            peopleModel.setDocumentNumber(model.getHz_no());
                            break;
                        default:
                            if ("0".equals(model.getPassport_type())) {
                                if (model.getPassport_no() != null && !"".equals(model.getPassport_no())) {
                                    peopleModel.setDocumentType("身份证");
                                    peopleModel.setDocumentNumber(model.getPassport_no());
                                } else if (model.getTbz_no() != null && !"".equals(model.getTbz_no())) {
                                    peopleModel.setDocumentType("台胞证");
                                    peopleModel.setDocumentNumber(model.getTbz_no());
                                } else if (model.getJgz_no() != null && !"".equals(model.getJgz_no())) {
                                    peopleModel.setDocumentType("军官证");
                                    peopleModel.setDocumentNumber(model.getJgz_no());
                                } else if (model.getHm_no() != null && !"".equals(model.getHm_no())) {
                                    peopleModel.setDocumentNumber(model.getHm_no());
                                    peopleModel.setDocumentType("港澳通行证");
                                } else {
                                    peopleModel.setDocumentType("护照");
                                    peopleModel.setDocumentNumber(model.getHz_no());
                                }
                            } else if ("".equals(model.getPassport_type()) && !"".equals(model.getHz_no())) {
                                peopleModel.setDocumentType("护照");
                                peopleModel.setDocumentNumber(model.getHz_no());
                            }
                            break;
                    }
                    // The passenger enters the list checked and carrying the valet model's id, and
                    // a new adapter is built around userShowList.
                    peopleModel.setCheckType(true);
                    peopleModel.setId(model.getId());
                    userShowList.add(peopleModel);
                    addPeopleAdapter = new AddPeopleAdapter(NewBookingActivity.this, userShowList);
                    addPeopleAdapter.setItemListener(NewBookingActivity.this);
                    listView.setAdapter(addPeopleAdapter);
                }
            }

            @Override
            public void CommonModeBack() {
                // Ordinary booking: an empty valetFlag makes the order use the logged-in user's
                // codes, and the user is added as the first passenger.
                valetFlag = "";
                valetBookingTitleLayout.animGONE();
                SharedPreferences sharedPreferences = getSharedPreferences("keys",
                        MODE_PRIVATE);
                String sfznumber = sharedPreferences.getString("passport_no", "");
                String Id = sharedPreferences.getString("Id", "");
                String hznumber = sharedPreferences.getString("hz_no", "");
                String twznumber = sharedPreferences.getString("tbz_no", "");
                String jgznumber = sharedPreferences.getString("jgz_no", "");
                String hmznumber = sharedPreferences.getString("hm_no", "");
                String cname = sharedPreferences.getString("cname", "");
                QueryPeopleModel peopleModel = new QueryPeopleModel();
                peopleModel.setCheckType(false);
                peopleModel.setPassengerName(cname);
                peopleModel.setPassengerType("成人");
                // Same card precedence as the card fields: ID card, passport, 军官证, 台胞证, 港澳通行证,
                // else an empty ID card.
                if (sfznumber != null && !sfznumber.equals("")) {
                    peopleModel.setDocumentNumber(sfznumber);
                    peopleModel.setDocumentType("身份证");
                } else if (hznumber != null && !hznumber.equals("")) {
                    peopleModel.setDocumentNumber(hznumber);
                    peopleModel.setDocumentType("护照");
                } else if (jgznumber != null && !jgznumber.equals("")) {
                    peopleModel.setDocumentNumber(jgznumber);
                    peopleModel.setDocumentType("军官证");
                } else if (twznumber != null && !twznumber.equals("")) {
                    peopleModel.setDocumentNumber(twznumber);
                    peopleModel.setDocumentType("台胞证");
                } else if (hmznumber != null && !"".equals(hmznumber)) {
                    peopleModel.setDocumentNumber(hmznumber);
                    peopleModel.setDocumentType("港澳通行证");
                } else {
                    peopleModel.setDocumentNumber("");
                    peopleModel.setDocumentType("身份证");
                }
                peopleModel.setCheckType(true);
                peopleModel.setId(Id);
                userShowList.add(peopleModel);

                // Lists card types without a stored number, for the document page opened by
                // showTipMenu; a profile with only an ID card gives ["护照","台胞证","军官证","港澳通行证"].
                JSONArray jsonArray = new JSONArray();
                if (TextUtils.isEmpty(sfznumber) || "null".equals(sfznumber)) {
                    jsonArray.put("身份证");
                }
                if (TextUtils.isEmpty(hznumber) || "null".equals(hznumber)) {
                    jsonArray.put("护照");
                }
                if (TextUtils.isEmpty(twznumber) || "null".equals(twznumber)) {
                    jsonArray.put("台胞证");
                }
                if (TextUtils.isEmpty(jgznumber) || "null".equals(jgznumber)) {
                    jsonArray.put("军官证");
                }
                if (TextUtils.isEmpty(hmznumber) || "null".equals(hmznumber)) {
                    jsonArray.put("港澳通行证");
                }
                cardCollection = jsonArray.toString();
                addPeopleAdapter = new AddPeopleAdapter(NewBookingActivity.this, userShowList);
                addPeopleAdapter.setItemListener(NewBookingActivity.this);
                listView.setAdapter(addPeopleAdapter);

            }
        });


        // Card numbers are not typed; they come from preferences, the spinner or a scan.
        cardNumber.setEnabled(false);
        // Private trips check the first listed passenger's number and business trips the card
        // field; a missing number opens showTipMenu. For business trips the card type is taken
        // from the label only when no valet model was loaded.
        if ("2".equals(travelType)) {
            cardType = userShowList.get(0).getDocumentType();
            if (TextUtils.isEmpty(userShowList.get(0).getDocumentNumber()) || "null".equals(userShowList.get(0).getDocumentNumber())) {
                showTipMenu();
            }
        } else {
            if (modelValet == null) {
                cardType = cardTypeView.getText().toString();
            }
            if (TextUtils.isEmpty(cardNumber.getText().toString().trim())) {
                showTipMenu();
            }
        }
        // Route data for the application flow; return dates and price are added only for a round
        // trip.
        if (flightInfoToVueApproval != null) {
            flightInfoToVueApproval.setFlag(flag2);
            flightInfoToVueApproval.setFromCity(fromCityName);
            flightInfoToVueApproval.setToCity(toCityName);
            flightInfoToVueApproval.setFromCityCode(mflights.getFDepCity());
            flightInfoToVueApproval.setToCityCode(mflights.getFArrCity());
            flightInfoToVueApproval.setFromStartDate(mflights.getFDate());
            flightInfoToVueApproval.setFromEndDate(mflights.getFDate());
            flightInfoToVueApproval.setFromTravelFee(go_price);
            if (1 == flag2) {
                flightInfoToVueApproval.setToStartDate(backmflights.getFDate());
                flightInfoToVueApproval.setToEndDate(backmflights.getFDate());
                flightInfoToVueApproval.setToTravelFee(to_price);
            }
        }
    }

    /**
     * Shows the card-type spinner. Choosing a card type fills the card number and
     * name fields, either from the stored user data or from the valet model.
     */
    private void showCostSpinner() {
        // The menu is built once with the card labels from HMCommon and the current modelsPostion.
        // Later calls reuse it, dim the window to alpha 0.4 and restore alpha 1 when it closes;
        // the first call shows it without that dimming.
        if (spinnerMenu == null) {
            spinnerMenu = new HMSpinnerMenu(this,
                    HMCommon.peopleText,
                    modelsPostion,
                    HMCommon.userModels,
                    new HMSpinnerMenu.ICallBack() {

                        @Override
                        public void onClick(View v) {

                        }

                        @Override
                        public void onClick(View v, String str) {
                            // Choosing a type clears the number and records the type for
                            // showTipMenu before the number is filled again.
                            cardTypeView.setText(str);
                            cardNumber.setText("");
                            cardType = str;
                            // Own booking: numbers come from the "keys" preferences, with null
                            // values turned into "" before use.
                            if ("".equals(valetFlag)) {
                                SharedPreferences shared = getSharedPreferences("keys", Context.MODE_PRIVATE);
                                String passport_no = shared.getString("passport_no", "");
                                String hz_no = shared.getString("hz_no", "");
                                String jgz_no = shared.getString("jgz_no", "");
                                String tbz_no = shared.getString("tbz_no", "");
                                String hm_no = shared.getString("hm_no", "");
                                if (passport_no == null) {
                                    passport_no = "";
                                }
                                if (hz_no == null) {
                                    hz_no = "";
                                }
                                if (jgz_no == null) {
                                    jgz_no = "";
                                }
                                if (tbz_no == null) {
                                    tbz_no = "";
                                }
                                if (hm_no == null) {
                                    hm_no = "";
                                }
                                passengerName.setText(cname);
                                // The chosen label decides which stored number is shown; an
                                // unknown label falls back to the ID card number.
                                if ("身份证".equals(cardTypeView.getText())) {
                                    cardNumber.setText(passport_no);
                                    try {
                                        cardNumber.setSelection(passport_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("护照".equals(cardTypeView.getText())) {
                                    cardNumber.setText(hz_no);
                                    try {
                                        cardNumber.setSelection(hz_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (english_name.equals("")) {
                                        passengerName.setText(cname);
                                    } else {
                                        passengerName.setText(english_name);
                                    }
                                } else if ("军官证".equals(cardTypeView.getText())) {
                                    cardNumber.setText(jgz_no);
                                    try {
                                        cardNumber.setSelection(jgz_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("台胞证".equals(cardTypeView.getText())) {
                                    cardNumber.setText(tbz_no);
                                    try {
                                        cardNumber.setSelection(tbz_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("港澳通行证".equals(cardTypeView.getText())) {
                                    cardNumber.setText(hm_no);
                                    try {
                                        cardNumber.setSelection(hm_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    cardNumber.setText(passport_no);
                                    try {
                                        cardNumber.setSelection(passport_no.toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Card types without a stored number
                                JSONArray array = new JSONArray();
                                if (TextUtils.isEmpty(passport_no) || "null".equals(passport_no))
                                    array.put("身份证");
                                if (TextUtils.isEmpty(hz_no) || "null".equals(hz_no))
                                    array.put("护照");
                                if (TextUtils.isEmpty(tbz_no) || "null".equals(tbz_no))
                                    array.put("台胞证");
                                if (TextUtils.isEmpty(jgz_no) || "null".equals(jgz_no))
                                    array.put("军官证");
                                if (TextUtils.isEmpty(hm_no) || "null".equals(hm_no))
                                    array.put("港澳通行证");
                                cardCollection = array.toString();
                                // An empty or "null" number after the choice opens the
                                // document-entry prompt.
                                if (TextUtils.isEmpty(cardNumber.getText().toString().trim()) || "null".equals(cardNumber.getText().toString().trim())) {
                                    showTipMenu();
                                }
                            } else {
                                // Valet booking: the valet model supplies the name and numbers. An
                                // empty number keeps the cleared field, and a null number makes
                                // setSelection throw inside its try, which the catch absorbs.
                                passengerName.setText(valetModels.getName());
                                if ("身份证".equals(cardTypeView.getText())) {
                                    if (!"".equals(valetModels.getPassport_no())) {
                                        cardNumber.setText(valetModels.getPassport_no());
                                    }
                                    try {
                                        cardNumber.setSelection(valetModels.getPassport_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("护照".equals(cardTypeView.getText())) {
                                    if (!"".equals(valetModels.getHz_no())) {
                                        cardNumber.setText(valetModels.getHz_no());
                                    }
                                    try {
                                        cardNumber.setSelection(valetModels.getHz_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!valetModels.getEnglish_name().equals("")) {
                                        passengerName.setText(valetModels.getEnglish_name());
                                    }
                                } else if ("军官证".equals(cardTypeView.getText())) {
                                    if (!"".equals(valetModels.getJgz_no())) {
                                        cardNumber.setText(valetModels.getJgz_no());
                                    }
                                    try {
                                        cardNumber.setSelection(valetModels.getJgz_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("台胞证".equals(cardTypeView.getText())) {
                                    if (!"".equals(valetModels.getTbz_no())) {
                                        cardNumber.setText(valetModels.getTbz_no());
                                    }
                                    try {
                                        cardNumber.setSelection(valetModels.getTbz_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("港澳通行证".equals(cardTypeView.getText())) {
                                    if (!"".equals(valetModels.getHm_no())) {
                                        cardNumber.setText(valetModels.getHm_no());
                                    }
                                    try {
                                        cardNumber.setSelection(valetModels.getHm_no().toString().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            spinnerMenu.dismiss();
                        }
                    });
        } else {
            // Dims the screen behind the reused menu; the dismiss listener below restores full
            // alpha.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);
            spinnerMenu.setBackgroundDrawable(new BitmapDrawable());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            spinnerMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                }
            });
        }
        spinnerMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Single click dispatcher for the screen; ids without a case do nothing.
        switch (v.getId()) {
        case R.id.rlback:
            // Clears the "TravelId" preferences before leaving, as onKeyDown does for the hardware
            // back key.
            getSharedPreferences("TravelId", MODE_PRIVATE).edit().clear().commit();
            finish();
            break;
        case R.id.application_form:
                // Shows progress, then Getcon decides which application-form screen to open.
                showBaseProgress();
                Getcon();
            break;
        case R.id.linear_alert:
        // Tapping the row flips the terms checkbox.
        if (check.isChecked()){
            check.setChecked(false);
        } else {
            check.setChecked(true);
        }
        break;

        case R.id.addPeople:
            // isFastDoubleClick filters repeated taps before passengers are loaded.
            if (!CommonUtils.isFastDoubleClick()) {
                initDate();
            }
            break;
        case R.id.submit:
     // A business trip whose form label still reads 未关联 goes through getIsMvp first. For a valet
     // booking the booker's permissions are read again, and getIsMvp runs only when the list
     // contains permission id "49".
     if ("1".equals(travelType)&&"未关联".equals(applicationView.getText().toString())){
         if (valetModels != null) {
             ValetBookingUtils.openOrdinary().setCheckIsNew(valetModels.getId()).isNewUpdate(this, new OnOrdinaryBack() {
                 @Override
                 public void success(Object msg) {
                     if (msg != null){
                         ValetModel valetModel = (ValetModel) msg;
                         List<String> stringList = new ArrayList<>();
                         for (int i = 0; i < valetModel.getPsModels().size(); i++) {
                             stringList.add(valetModel.getPsModels().get(i).getPar_permission_id());
                         }
                         if (stringList.contains("49")){
                             getIsMvp();
                         } else {
                             ValetBookingUtils.openOrdinary();
                             ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
                         }
                     }else {
                         ValetBookingUtils.openOrdinary();
                         ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
                     }

                 }

                 @Override
                 public void error(String msg) {
                     ToaskUtils.showToast(msg);
                 }

                 @Override
                 public void noNetWork() {
                     ValetBookingUtils.openOrdinary();
                     ToaskUtils.showToast("预定失败，您对该用户的此功能服务权限已被取消！");
                 }
             });
         } else {
                     getIsMvp();
         }
     }else{
         // Other cases submit directly, guarded against taps less than 1000 ms apart: taps at 5000
         // ms and 5600 ms differ by 600, so the second is refused. lastClickTime is updated even
         // for a refused tap, so steady rapid tapping keeps being refused.
         long l = System.currentTimeMillis();
         long timeD = l - lastClickTime;
         if (lastClickTime > 0 && timeD < 1000) {
             Log.v("isFastDoubleClick", "短时间内按钮多次触发");
             ToaskUtils.showToast("亲，您多次点击提交，我忙不过来了！");
         } else {
             if ("1".equals(travelType)) {
                 submitCommon();
             } else {
                 // Private trips with more passengers than remaining seats get a warning; the
                 // order continues only when the dialog reports "canel".
                 if (maxPeopleNum < peopleNumber) {
                     submitDialog = new TwoButtonDialog(this, "亲，当前剩余票数不满足预定人数，可能会导致预定失败哦。", "确定", "取消");
                     submitDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                         @Override
                         public void setSubmitListener(String name) {
                             submitDialog.dismiss();
                             if ("canel".equals(name)) {
                                 submitCommon();
                             }
                         }
                     });
                     submitDialog.show(getFragmentManager(), null);
                 } else {
                     submitCommon();
                 }
             }
         }
         lastClickTime = l;
     }
            break;
        case R.id.rel_mark2:
            // The insurance text popup exists only after CommonInsuranceReader succeeded.
            if (insurancePopUp != null) {
                insurancePopUp.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
            }
            break;
        case R.id.text_alert:
            if (readedPopUp != null) {
                readedPopUp.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
            }
            break;
        case R.id.flight_info:
            // Builds the flight-detail popup for both legs; this case is reachable only from the
            // round-trip layout.
            pai = new PopAirInfo(NewBookingActivity.this, null);
            pai.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
            time1 = mflights.getFDepTime().toString().substring(0, 2);
            time2 = mflights.getFDepTime().toString().substring(3, 5);
            time3 = mflights.getFArrTime().toString().substring(0, 2);
            time4 = mflights.getFArrTime().toString().substring(3, 5);
            // Outbound carrier name: a code-shared flight looks its code up in mCarriers, shows
            // "NZ" for that code when the map lacks it, and "" otherwise; a flight that is not
            // code-shared shows the mapped name or "".
            if (mflights.getFIsShare().equals("True")) {
                String cref = mflights.getFSFNo().toString();
                pai.PflightNumber.setText(mflights.getFNo());
                String key;
                key = mflights.getFCarrier();
                Carriers ss = null;
                if (mCarriers.size() != 0)
                    ss = mCarriers.get(key);
                if (ss == null){
                    if(mflights.FCarrier.equals("NZ")){
                        cref = "NZ";
                    }else{
                        cref = "";
                        if (key != null) {
                            ss = mCarriers.get(key);
                            if (ss != null) {
                                cref = ss.getCRef();
                                if(cref == null){
                                    cref = "";
                                }
                            }
                        }
                    }
                }else{
                    if (mCarriers.size() != 0)
                        cref = mCarriers.get(key).getCRef();
                }
                pai.pAirlineCompany.setText(cref);
            } else {
                pai.PflightNumber.setText(mflights.getFNo());
                String key = mflights.getFCarrier();
                String cref = "";
                if (mCarriers.get(key) != null)
                    cref = mCarriers.get(key).getCRef();
                pai.pAirlineCompany.setText(cref);
            }
            pai.pfromCity.setText(fromCityName);
            pai.pToCity.setText(toCityName);
            pai.pFromTime.setText(time1 + ":" + time2);
            pai.pToTime.setText(time3 + ":" + time4);
            try {
                pai.pfromAirort.setText(mAirports.get(mflights.getFDepCity()).ARef+ mflights.getDepTower());
            } catch (Exception e1) {
                e1.printStackTrace();
                pai.pfromAirort.setText("");
            }
            try {
                pai.pToAirort.setText(mAirports.get(mflights.getFArrCity()).getARef()+ mflights.getArrTower());
            } catch (Exception e1) {
                e1.printStackTrace();
                pai.pToAirort.setText("");
            }
            pai.pUseTime1.setText(userTimeString);
            pai.pPlaneType.setText(mflights.getFAircraft());
            pai.pCabin.setText(mCabins.getTypeName() + "(" + mCabins.CName
                    + ")");
            // A departure hour greater than the arrival hour marks an overnight flight: hours 23
            // and 01 show "+1天".
            if(time1!=null&&time3!=null){
                if(Integer.parseInt(time1)>Integer.parseInt(time3)){
                    pai.go_tv_plus_day.setText("+1天");
                    pai.go_tv_plus_day.setVisibility(View.VISIBLE);
                }else{
                    pai.go_tv_plus_day.setVisibility(View.GONE);
                }
            }
            //经停地
            try {
                // Any stop value other than "False" shows the stop city; otherwise the slot shows
                // the flight date.
                if (!"False".equals(mflights.getStop())) {
                    pai.stopStaPlace.setText("经停（" + stopName_from + "）");
                } else {
                    pai.stopStaPlace.setText(queryInfo.getFlightDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //餐食
            if (mflights.getMeal() == null || "".equals(mflights.getMeal()) || !"true".equals(mflights.getMeal().toLowerCase())) {
                pai.arr_meal.setText("无餐");
            } else {
                pai.arr_meal.setText("有餐");
            }
            try {
                if("True".equals(mflights.FIsShare)){
                    pai.arr_flight.setText("实际乘坐：" + mflights.getFSFNo());
                    pai.line6.setVisibility(View.VISIBLE);
                }else{
                    pai.arr_flight.setVisibility(View.GONE);
                    pai.line6.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                pai.arr_flight.setText("实际乘坐：" + mflights.getFSFNo());
            }
//			如果扣点是100以上的就显示全价
            String Discount = mCabins.getDisc();
            String dis;
            // Same discount rule as the summary: empty-like values count as 0, 100 or more shows
            // 全价, others show tenths.
            if (Discount == null || "".equals(Discount) || "N".equals(Discount) || "null".equals(Discount) || "NULL".equals(Discount)) {
                dis = "0";
            } else {
                dis = Discount;
            }
            double disd = Double.parseDouble(dis);
            if (disd >= 100) {
                pai.arr_pice.setText("全价");
                pai.line5.setVisibility(View.VISIBLE);
            } else if (disd != 0) {
                double opo = disd / 10;
                pai.arr_pice.setText(opo + "折");
                pai.arr_pice.setVisibility(View.VISIBLE);
                pai.line5.setVisibility(View.VISIBLE);
            } else {
                pai.arr_pice.setVisibility(View.GONE);
                pai.line5.setVisibility(View.GONE);
            }
            // Return carrier name, using backmCarriers first and mCarriers when the return map
            // lacks the code.
            if (backmflights.getFIsShare().equals("True")) {
                String cref1 = backmflights.getFSFNo().toString();
                pai.PflightNumber2.setText(backmflights.getFNo());
                String key1;
                key1 = backmflights.getFCarrier();
                Carriers ss = backmCarriers.get(key1);
                if (ss == null){
                    if(backmflights.FCarrier.equals("NZ")){
                        cref1 = "NZ";
                    }else{
                        cref1 = "";
                        if (key1 != null) {
                            ss = mCarriers.get(key1);
                            if (ss != null) {
                                cref1 = ss.getCRef();
                                if(cref1 == null){
                                    cref1 = "";
                                }
                            }
                        }
                    }
                }else{
                    if (mCarriers.size() != 0)
                        cref1 = backmCarriers.get(key1).getCRef();
                }
                pai.pAirlineCompany2.setText(cref1);
            } else {
                pai.PflightNumber2.setText(backmflights.getFNo());
                String key1 = backmflights.getFCarrier();
                String cref1 = "";
                if (backmCarriers.get(key1) != null)
                    cref1 = backmCarriers.get(key1).getCRef();
                pai.pAirlineCompany2.setText(cref1);
            }
            // The return leg flies the other way, so its origin and destination labels swap the
            // city names.
            pai.pfromCity2.setText(toCityName);
            pai.pToCity2.setText(fromCityName);
            // time5 to time8 are set in onCreate's round-trip branch, the only one that makes this
            // block clickable.
            pai.pFromTime2.setText(time5 + ":" + time6);
            pai.pToTime2.setText(time7 + ":" + time8);
            try {
                pai.pfromAirort2.setText(backmAirports.get(backmflights.getFDepCity()).getARef()+ backmflights.getDepTower());
            } catch (Exception e1) {
                e1.printStackTrace();
                pai.pfromAirort2.setText("");
            }
            try {
                pai.pToAirort2.setText(backmAirports.get(backmflights.getFArrCity()).getARef()+ backmflights.getArrTower());
            } catch (Exception e1) {
                e1.printStackTrace();
                pai.pToAirort2.setText("");
            }
            pai.pUseTime12.setText(backUseTimeString);
            pai.pPlaneType2.setText(backmflights.getFAircraft());
            pai.pCabin2.setText(backmCabins.getTypeName() + "("+ backmCabins.getCName() + ")");
            if(time5!=null&&time7!=null){
                if(Integer.parseInt(time5)>Integer.parseInt(time7)){
                    pai.back_tv_plus_day.setText("+1天");
                    pai.back_tv_plus_day.setVisibility(View.VISIBLE);
                }else{
                    pai.back_tv_plus_day.setVisibility(View.GONE);
                }
            }
            //经停地
            try {
                if ("True".equals(backmflights.getStop())) {
                    pai.stopArrPlace.setText("经停（" + stopName_back + "）");
                } else {
                    pai.stopArrPlace.setText(queryInfo.getReturnDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (backmflights.getMeal() == null || "".equals(backmflights.getMeal())|| !"true".equals(backmflights.getMeal().toLowerCase())) {
                pai.back_cabins_meal.setText("无餐");
            } else {
                pai.back_cabins_meal.setText("有餐");
            }
            try {
                if("True".equals(backmflights.FIsShare)){
                    pai.back_flight.setText("实际乘坐：" + backmflights.getFSFNo());
                    pai.line35.setVisibility(View.VISIBLE);
                }else{
                    pai.back_flight.setVisibility(View.GONE);
                    pai.line35.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                pai.back_flight.setText("实际乘坐：" + backmflights.getFSFNo());
            }
            //如果扣点100以上显示全价
            String Discount1 = backmCabins.getDisc();
            String dis1;
            if (Discount1 == null || "".equals(Discount1) || "N".equals(Discount1) ||
                    "NULL".equals(Discount1) || "null".equals(Discount1)){
                dis1 = "0";
            }else{
                dis1 = Discount1;
            }
            double disd1 = Double.parseDouble(dis1);
            if (disd1 >= 100) {
                pai.back_cabins_price.setText("全价");
                pai.line34.setVisibility(View.VISIBLE);
            } else if (disd1 != 0) {
                double opo = disd1 / 10;
                pai.back_cabins_price.setText(opo + "折");
                pai.back_cabins_price.setVisibility(View.VISIBLE);
                pai.line34.setVisibility(View.VISIBLE);
            } else {
                pai.line34.setVisibility(View.GONE);
                pai.back_cabins_price.setVisibility(View.GONE);
            }
            // Tapping anywhere on the popup's main layout closes it.
            pai.mianLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pai.dismiss();
                }
            });
            break;
        //餐食标准
        case R.id.input_name_layout6:
            // The qunar channel shows the meal rules at once. Otherwise, after fares have loaded
            // with Code "0" they are shown; a failed load retries initFare with isClick set;
            // before the first response a progress dialog waits and fareChange opens the popup.
            // Cancelling that dialog closes the screen.
            if ("qunar".equals(FLAG_QUNA)) {
                BackMeal bm = new BackMeal(NewBookingActivity.this);
                bm.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
            } else {
                if (isLoading) {
                    if ("0".equals(code)) {
                        isClick = false;
                        BackMeal bm = new BackMeal(NewBookingActivity.this);
                        bm.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
                    } else {
                        isClick = true;
                        initFare();
                    }

                } else {
                    isClick = true;
                    progressDialog = HMPublicMethod.getProgressDialog(NewBookingActivity.this);
                    progressDialog.setOnKeyListener(onKeyListener);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                            Thread.interrupted();
                        }
                    });
                    progressDialog.show();

                }

            }
            break;
        case R.id.edit_bank:
            // The picked bank comes back through onActivityResult with request 600.
            startActivityForResult(new Intent(NewBookingActivity.this, BankCardSearchActivity.class), 600);
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            break;
        case R.id.checkbox_image:
        // Forced insurance blocks the switch in both directions, so it cannot be turned off once
        // on.
        if ("1".equals(isForceInsurance)) {
            ToastUtil.show(this, "根据公司政策, 您没有取消保险的权限!");
            return;
        }
        //保险处理

            if (Status == 1) {
                // Turning insurance on: 20 per person per leg. Round-trip business bookings show
                // ×2 for their single passenger and private ones ×2 per passenger; the total adds
                // 40 per person, so two people, fare 1600, tax and fuel 300 give 3200 + 600 + 80 =
                // 3880.
                Status = 2;
                insuranImage.setImageResource(R.drawable.new_switch02);
                String insuran = "保险总金额 (￥20)×" + peopleNumber;
                if (flag2 == 1) {
                    if (travelType.equals("1")) {
                        insuran = "保险总金额 (￥20)×2";

                    } else {
                        insuran = "保险总金额 (￥20)×" + 2 * peopleNumber;

                    }
                    double priceNew = ticketPrice * peopleNumber + (tax + fuel) * peopleNumber + 40 * peopleNumber;
                    // Removing a trailing ".0" drops a zero fraction, for example 1180.0 becomes
                    // 1180, while a value such as 100.05 is kept.
                    total_Price.setText(String.valueOf(priceNew).replaceAll("\\.0$", ""));
                    // insurancePrice is per person, so later totals multiply it by peopleNumber.
                    insurancePrice = 40;
                } else {
                    double priceNew = ticketPrice * peopleNumber + (tax + fuel) * peopleNumber + 20 * peopleNumber;
                    total_Price.setText(String.valueOf(priceNew).replaceAll("\\.0$", ""));
                    insurancePrice = 20;
                }
                insurancePx(insuran);
            } else {
                // Turning insurance off restores the total without it and sets insurancePrice back
                // to 0.
                Status = 1;
                insuranImage.setImageResource(R.drawable.new_switch03);
                double priceNew1 = ticketPrice * peopleNumber + (tax + fuel) * peopleNumber;
                total_Price.setText(String.valueOf(priceNew1).replaceAll("\\.0$", ""));
                insuranceEditText.setText("未购买保险");
                insurancePrice = 0;
            }
            break;
        }

    }

    // 页面返回结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match screens started here: 31 the document page from showTipMenu, 22
        // NewAddPlanPerson, 600 BankCardSearchActivity, 200 AppConnActivity and 23 ApplicationForm
        // from Getcon; 21 also updates the passenger list.
        switch (requestCode) {
            // 扫描证件结果
            case 31:
                String cardName = null;
                String cardNo = null;
                if (data != null) {
                    // The page returns JSON with cardName and cardNo; quotes are stripped and the
                    // number is saved under the matching preference key (jgz_no, passport_no,
                    // hz_no, hm_no or tbz_no).
                    String cardBody = data.getStringExtra("cardBody");
                    try {
                        JSONObject jsonObject = new JSONObject(cardBody);
                        cardName = jsonObject.optString("cardName");
                        cardName = cardName.replace("\"", "");
                        cardNo = jsonObject.optString("cardNo");
                        cardNo = cardNo.replace("\"", "");
                        switch (cardName) {
                            // 军官证
                            case "军官证":
                                HMSPUtils.put(NewBookingActivity.this, "jgz_no", cardNo);
                                // Private trips write the card to the first listed passenger;
                                // business trips fill the card fields unless a valet model is
                                // loaded.
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 2;
                                    }
                                }
                                break;
                            // 身份证
                            case "身份证":
                                HMSPUtils.put(NewBookingActivity.this, "passport_no", cardNo);
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 0;
                                    }
                                }
                                break;
                            // 护照
                            case "护照":
                                HMSPUtils.put(NewBookingActivity.this, "hz_no", cardNo);
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 1;
                                    }
                                }
                                break;
                            // 港澳通行证
                            case "港澳通行证":
                                HMSPUtils.put(NewBookingActivity.this, "hm_no", cardNo);
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 4;
                                    }
                                }
                                break;
                            // 台胞证
                            case "台胞证":
                                HMSPUtils.put(NewBookingActivity.this, "tbz_no", cardNo);
                                if ("2".equals(travelType)) {
                                    userShowList.get(0).setDocumentType(cardName);
                                    userShowList.get(0).setDocumentNumber(cardNo);
                                    addPeopleAdapter.setList(userShowList);
                                    addPeopleAdapter.notifyDataSetChanged();
                                } else {
                                    if (modelValet == null) {
                                        cardTypeView.setText(cardName);
                                        cardNumber.setText(cardNo);
                                        modelsPostion = 3;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 添加乘机人后返回
            case 22:
                // Only a returned Bundle adds a passenger; the total below is recomputed either
                // way.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // size + 1 < 10 caps the list at nine: with eight entries the ninth is
                        // added, with nine the toast appears.
                        if ((userShowList.size() + 1) < 10) {
                            AddPeopleModel addpeoplemodel = new AddPeopleModel();
                            addpeoplemodel = (AddPeopleModel) bundle.getSerializable("AddPeopleModel");
                            QueryPeopleModel peopleModel = new QueryPeopleModel();
                            peopleModel.setId(addpeoplemodel.getId());
                            peopleModel.setPassengerName(addpeoplemodel.getPersonName());
                            peopleModel.setDocumentType(addpeoplemodel.getPersonCardType());
                            peopleModel.setDocumentNumber(addpeoplemodel.getPersonCardNumber());
                            peopleModel.setTravel_Card(addpeoplemodel.getTravelNumber());
                            peopleModel.setAirlineCompany(addpeoplemodel.getTravelType());
                            userShowList.add(peopleModel);
                            addPeopleAdapter.notifyDataSetChanged();
                            // peopleNumber follows the list size, and the count label is refreshed
                            // with it.
                            peopleNumber = userShowList.size();
                            passenger_text_add_private.setText("成人" + peopleNumber + "人 儿童、婴儿不可预订");
                            //保险
                            if (Status == 1) {
                                insuranceEditText.setText("未购买保险");
                            } else {
                                if (flag2 == 1) {
                                    if (travelType.equals("1")) {
                                        insurancePx("保险总金额 (￥20)×" + 2);
                                    } else {
                                        insurancePx("保险总金额 (￥20)×" + (2 * peopleNumber));
                                    }
                                } else {
                                    insurancePx("保险总金额 (￥20)×" + peopleNumber);
                                }
                            }
                        } else {
                            ToaskUtils.showToast("最多选择9人");
                        }
                    }
                }
                // 价格
                total_Price.setText(String.valueOf(((ticketPrice * peopleNumber) + ((tax + fuel) * peopleNumber) + (insurancePrice * peopleNumber))).replaceAll("\\.0$", ""));
                break;
            // 修改或添加乘机人后返回
            case 21:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // A returned id already in the list marks an edit, and that entry is
                        // updated in place; otherwise the passenger is appended within the same
                        // nine-person cap.
                        boolean flag = false;
                        AddPeopleModel addpeoplemodel = new AddPeopleModel();
                        addpeoplemodel = (AddPeopleModel) bundle.getSerializable("AddPeopleModel");
                        // 遍历集合，若乘机人已选中则为要修改的乘机人，在集合里替换其信息
                        for (int i = 0; i < userShowList.size(); i++) {
                            if (addpeoplemodel.getId().equals(userShowList.get(i).getId())) {
                                userShowList.get(i).setPassengerName(addpeoplemodel.getPersonName());
                                userShowList.get(i).setDocumentType(addpeoplemodel.getPersonCardType());
                                userShowList.get(i).setDocumentNumber(addpeoplemodel.getPersonCardNumber());
                                userShowList.get(i).setTravel_Card(addpeoplemodel.getTravelNumber());
                                flag = true;
                            }
                        }
                        // 选择的新乘机人加入集合用于添加
                        if (!flag) {
                            // 最多可选9人
                            if ((userShowList.size() + 1) < 10) {
                                QueryPeopleModel peopleModel = new QueryPeopleModel();
                                peopleModel.setId(addpeoplemodel.getId());
                                peopleModel.setPassengerName(addpeoplemodel.getPersonName());
                                peopleModel.setDocumentType(addpeoplemodel.getPersonCardType());
                                peopleModel.setDocumentNumber(addpeoplemodel.getPersonCardNumber());
                                peopleModel.setTravel_Card(addpeoplemodel.getTravelNumber());
                                userShowList.add(peopleModel);
                            } else {
                                ToaskUtils.showToast("最多选择9人");
                            }
                        }
                        addPeopleAdapter.notifyDataSetChanged();
                        peopleNumber = userShowList.size();
                        passenger_text_add_private.setText("成人" + peopleNumber + "人 儿童、婴儿不可预订");
                        //保险
                        if (Status == 1) {
                            insuranceEditText.setText("未购买保险");
                        } else {
                            if (flag2 == 1) {
                                if (travelType.equals("1")) {
                                    insurancePx("保险总金额 (￥20)×" + 2);
                                } else {
                                    insurancePx("保险总金额 (￥20)×" + (2 * peopleNumber));
                                }
                            } else {
                                insurancePx("保险总金额 (￥20)×" + peopleNumber);
                            }
                        }
                    }
                }
                // 价格
                total_Price.setText(String.valueOf(((ticketPrice * peopleNumber) + ((tax + fuel) * peopleNumber))).replaceAll("\\.0$", ""));
                break;
            // 选择银行
            case 600:
                // The bank name returned by BankCardSearchActivity fills the official-card field.
                if (data != null)
                    edit_bank.setText(data.getStringExtra("bank"));
                break;
            // 关联出差单
            case 200:
                String istrue;
                // 404无出差单回调
                if (resultCode == 404) {
                    applicationView.setText("未关联");
                    applicationForm.setText("请先关联申请单");
                    applicationForm.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                    if (resultCode != 220) {
                        Toast.makeText(NewBookingActivity.this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // 是否关联初始化为0
                    istrue = data != null ? data.getStringExtra("isTrue") : null;
                    if (Tools.isStringNull(istrue)) {
                        istrue = "0";
                    }
                    if (istrue.equals("1")) {
                        applicationView.setText("已关联");
                        applicationForm.setText("更换出差申请单");
                        applicationForm.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform2));
                        if (resultCode != 220) {
                            Toast.makeText(NewBookingActivity.this, "申请单关联成功！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        applicationView.setText("未关联");
                        applicationForm.setText("请先关联申请单");
                        applicationForm.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                        if (resultCode != 220) {
                            Toast.makeText(NewBookingActivity.this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case 23:
                if (resultCode == 220 || data == null) {
                    return;
                }
                // The 220 result and a cancelled picker (no data) are filtered out before this
                // line, so the "TravelId" extra must be non-null here; trim() on a missing id throws.
                isCA = data.getBooleanExtra("isCA", false);
                eveApplyNum = data.getStringExtra("TravelId").trim();
                // A null TravelModel keeps the previous form for later requests, while modelForm
                // takes the null and so loses its cost centre.
                ApplicationFormModle temmodel = (ApplicationFormModle) data.getSerializableExtra("TravelModel");
                if (temmodel != null) {
                    form = temmodel;
                }
                modelForm = temmodel;
                Log.e("出差申请单号 回调函数---------", eveApplyNum + "");
                // An empty id keeps the 未关联 state with a failure toast when nothing was linked; if
                // a form was already linked the labels stay as they were.
                if ("".equals(eveApplyNum) || "null".equals(eveApplyNum) || eveApplyNum == null) {
                    if ("未关联".equals(applicationView.getText().toString())) {
                        applicationView.setText("未关联");
                        applicationForm.setText("请先关联申请单");
                        applicationForm.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_applicationform));
                        if (resultCode != 220) {
                            Toast.makeText(NewBookingActivity.this, "申请单关联失败！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if ("".equals(eveApplyNum) || "null".equals(eveApplyNum) || eveApplyNum == null) {
                        } else {
                            applicationView.setText("已关联");
                            SpannableString sp = new SpannableString(Html.fromHtml("<u><font color=\"#0b5492\">申请单号：" + eveApplyNum + "</font></u>"));
                            applicationForm.setText(sp);
                            applicationForm.setTextSize(16f);
                            applicationForm.setBackgroundDrawable(null);
                            markImageLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A valid id shows 已关联 and the underlined form number in place of the button
                    // background, and hides the info icon.
                    applicationView.setText("已关联");
                    SpannableString sp = new SpannableString(Html.fromHtml("<u><font color=\"#0b5492\">申请单号：" + eveApplyNum + "</font></u>"));
                    applicationForm.setText("更换出差申请单");
                    applicationForm.setText(sp);
                    applicationForm.setTextSize(16f);
                    applicationForm.setBackgroundDrawable(null);
                    markImageLayout.setVisibility(View.GONE);
                    if (resultCode != 220) {
                        Toast.makeText(NewBookingActivity.this, "申请单关联成功！", Toast.LENGTH_LONG).show();

                    }
                }
                break;
        }

    }

    // 显示返回错误码框
    public void showError(String Error) {
        // Business round trips on two carriers are booked leg by leg; flag_jump false means the
        // first leg's order already exists while a later step failed, so trip_code is cancelled
        // besides the toast.
        if (travelType.equals("1") && flag2 == 1) {
            // 往返机票
            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                if (flag_jump) {
                    Toast.makeText(NewBookingActivity.this, Error, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewBookingActivity.this, Error, Toast.LENGTH_LONG).show();
                    // 取消订单
                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this, trip_code, valetFlag, valetModels, FLAG_QUNA, "2", listener);
                }
            } else {
                Toast.makeText(NewBookingActivity.this, Error, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(NewBookingActivity.this, Error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
    }

    @Override
    public boolean getInternet() {
        ConnectivityManager cm = (ConnectivityManager) NewBookingActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // isConnectedOrConnecting also counts a link that is still being set up.
        wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        internet = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        // Either Wi-Fi or mobile data is enough to count as online.
        if (wifi | internet) {
            return true;
        } else
            return false;
    }

    private String setLeaveTimeAdd(String date) {
        // Returns the date one day later in yyyy-MM-dd form through DateUtils; a null date passes
        // through unchanged.
        if (date != null)
            date = DateUtils.getDateByAddDay(date, 1, "yyyy-MM-dd");
        return date;
    }

    // 友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // Session tracking for the analytics SDK, paired with onPause below.
        MobclickAgent.onResume(NewBookingActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(NewBookingActivity.this);
    }

    private void initDate() {
        // 请求乘机人数据
        if (getInternet()) {
            // Online, the list is fetched fresh; offline, the cache from an earlier fetch is
            // shown, or an offline toast if none exists.
            showBaseProgress();
            httpGetPeopleList();
        } else {
            if (userListcacsh == null) {
                Toast.makeText(NewBookingActivity.this, HMCommon.OFFLINE, Toast.LENGTH_SHORT).show();
            } else {
                showMenu();
            }
        }
    }

    // 请求乘机人数据
    private void httpGetPeopleList() {
        // The live list is cleared and a new cache started, so handleModel fills both with the
        // same people as they arrive.
        userList.clear();
        userListcacsh = new ArrayList<>();
        CommonPeopleList.get(NewBookingActivity.this,
                new CommonPeopleList.IHandlePeopleRequest() {
                    @Override
                    public void onSuccess(String resultCode) {
                        hideProgressDialog();
                        // Here message takes the request's result code rather than an order
                        // message.
                        message = resultCode;
                        showMenu();
                    }

                    @Override
                    public void onFail() {
                        hideProgressDialog();
                    }

                    @Override
                    public void handleModel(QueryPeopleModel peopleModel) {
                        if (peopleModel != null) {
                            userList.add(peopleModel);
                            userListcacsh.add(peopleModel);

                        }
                    }
                });
    }

    /**
     * Removing a passenger refreshes the list, peopleNumber, the total with insurance, the count
     * label and the insurance label.
     */
    @Override
    public void deleteListener(int position) {
        //删除乘机人
        userShowList.remove(position);
        addPeopleAdapter.notifyDataSetChanged();
        peopleNumber = userShowList.size();
        total_Price.setText(String.valueOf(((ticketPrice * peopleNumber) + ((tax + fuel) * peopleNumber) + (insurancePrice * peopleNumber))).replaceAll("\\.0$", ""));
        passenger_text_add_private.setText("成人" + peopleNumber + "人 儿童、婴儿不可预订");
        //保险
        {

            if (Status == 1) {
                insuranceEditText.setText("未购买保险");
            } else {
                if (flag2 == 1) {
                    if (travelType.equals("1")) {
                        insurancePx("保险总金额 (￥20)×" + 2);
                    } else {
                        insurancePx("保险总金额 (￥20)×" + (2 * peopleNumber));
                    }

                } else {
                    insurancePx("保险总金额 (￥20)×" + peopleNumber);
                }
            }
        }

    }

    // 验证是否特权人员后提交订单
    private void getIsMvp() {
        // Asks the policy service whether the booker is privileged; isMvp "Y" lets an unlinked
        // business booking continue after a confirmation in submitCommon. After that it applies
        // the same 1000 ms tap guard and seat warning as a direct submit.
        commonMvpPlane(NewBookingActivity.this, valetModels, null, new HMPublicMethod.OnBackMvp() {
            @Override
            public void onSuccess(String result) {
                hideProgressDialog();
                try {
                    JSONObject jsonObjectMvp = new JSONObject(result.toString());
                    isMvp = jsonObjectMvp.optString("isMvp");
                    long clickTime = System.currentTimeMillis();
                    long timeD = clickTime - lastClickTime;
                    // The guard compares against lastClickTime, which the unlinked submit path
                    // does not update before calling getIsMvp.
                    if (0 < lastClickTime && timeD < 1000) {
                        Log.v("isFastDoubleClick", "短时间内按钮多次触发");
                        ToaskUtils.showToast("亲，您多次点击提交，我忙不过来了！");
                    } else {
                        if ("1".equals(travelType)) {
                            submitCommon();
                        } else {
                            if (maxPeopleNum < peopleNumber) {
                                //提示减少人数
                                submitDialog = new TwoButtonDialog(NewBookingActivity.this, "亲，当前剩余票数不满足预定人数，可能会导致预定失败哦。", "确定", "取消");
                                submitDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                    @Override
                                    public void setSubmitListener(String name) {
                                        submitDialog.dismiss();
                                        if ("canel".equals(name)) {
                                            submitCommon();
                                        }
                                    }
                                });
                                submitDialog.show(getFragmentManager(), null);
                            } else {
                                submitCommon();
                            }
                        }
                    }
                    lastClickTime = clickTime;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable answer stops the submission with this toast, like a failed
                    // request.
                    ToaskUtils.showToast("是否特权用户验证失败,请关联申请单");
                }

            }

            @Override
            public void onFailure(String error) {
                hideProgressDialog();
                ToaskUtils.showToast("是否特权用户验证失败,请关联申请单");
            }
        });
    }

    /**
     * 人员选择框
     */
    private void showMenu() {
        // Online the menu shows the freshly fetched list, offline the cached one; both receive
        // userShowList to mark chosen people.
        if (getInternet()) {
            addUserMenu = new AddUserMenu(this, userList, userShowList, mflights.getFCarrier(), addPeopleComapny);
        } else {
            addUserMenu = new AddUserMenu(this, userListcacsh, userShowList, mflights.getFCarrier(), addPeopleComapny);
        }
        // Set before showing the menu so it acts on the lists handed to it.
        addUserMenu.isExecute = true;

        addUserMenu.setSubmitListener(new AddUserMenu.AddUserListener() {
            @Override
            public void setSubmitListener(String sign, List<QueryPeopleModel> selectShowList) {
                addUserMenu.dismiss();
                addPeopleAdapter.notifyDataSetChanged();
                // peopleNumber follows the selection size, and the total includes insurancePrice
                // for each person.
                peopleNumber = selectShowList.size();
                //乘机人选择后,更新乘机人数据显示
                total_Price.setText(String.valueOf(ticketPrice  * peopleNumber + (tax + fuel) * peopleNumber + insurancePrice * peopleNumber).replaceAll("\\.0$", ""));
                passenger_text_add_private.setText("成人" + peopleNumber + "人 儿童、婴儿不可预订");
                if (Status == 1) {
                    insuranceEditText.setText("未购买保险");
                } else if (flag2==1) {
                    if (travelType.equals("1")) {
                        insurancePx("保险总金额 (￥20)×2");
                    } else {
                        insurancePx("保险总金额 (￥20)×" + peopleNumber * 2);
                    }
                } else {
                    insurancePx("保险总金额 (￥20)×" + peopleNumber);
                }
            }

            @Override
            public void setSubmitListener(String submitType) {
                switch (submitType) {
                    // Adding a new traveller needs a connection; NewAddPlanPerson gets the carrier
                    // code and name, and its result returns with request 22.
                    case "addPeopleBtn"://新增出行人
                        if (getInternet()) {
                            addUserMenu.dismiss();
                            Intent intent = new Intent(NewBookingActivity.this, NewAddPlanPerson.class);
                            intent.putExtra("addPeopleState", "Insert");
                            intent.putExtra("carrierCode", mflights.getFCarrier()); //航班营销航企
                            intent.putExtra("carrierName", addPeopleComapny); //航企名字
                            startActivityForResult(intent, 22);
                        } else {
                            Toast.makeText(NewBookingActivity.this, HMCommon.OFFLINE, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "cancle": // 取消按钮事件
                        addUserMenu.dismiss();
                        break;

                }
            }

            @Override
            public void setDissmissListener(List<QueryPeopleModel> userShowList) {
                // The menu may hand back a different list object, which replaces userShowList and
                // is given to the adapter.
                NewBookingActivity.this.userShowList = userShowList;
                NewBookingActivity.this.addPeopleAdapter.setList(NewBookingActivity.this.userShowList);
                addPeopleAdapter.notifyDataSetChanged();
            }

        });
        addUserMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void insurancePx(String str){
        // Characters 7 to 9 of "保险总金额 (￥20)×n" are "￥20" and get the policy colour; the string
        // must keep that prefix for the span to land on the price.
        SpannableString ssb = new SpannableString(str);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.policycolor)), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        insuranceEditText.setText(ssb);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears "TravelId" as the back button does, then default handling closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getSharedPreferences("TravelId", MODE_PRIVATE).edit().clear().commit();// 清空填充信息编号
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取商旅信息
     * @param id
     * @param callBackByApp
     */
    private void getAppDetaiInfoPlane(String id, final HMPublicMethod.ICallBackByApp callBackByApp) {

        // Requests the application form's details with the fillTravelInfo tag. On a missing
        // result, a parse error or a failed request the fields are set to "", so the callback
        // receives a filled HMAppDetailInfo in each case.
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("travel_id", id);
        hashMap.put("_tag_", "commonApi.specialApi.fillTravelInfo");
        hashMap.put("_version_", "1.0");

        String urlPath = NewURL_RequestCode.PLANE_SERVER_COMMON;
        final HMAppDetailInfo appDetailInfo = new HMAppDetailInfo();
        Log.e("获取申请单详情url",urlPath);
        HttpUtil.sendGetRequestWithHeaderParseOut(HMMyApplication.context, urlPath, hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The details sit under "result"; a missing object empties the fields.
                    JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                    if (jsonObjectResult != null && !"".equals(jsonObjectResult)) {
                        appDetailInfo.setTravelRequestNo(jsonObjectResult.optString("TravelRequestNo"));
                        appDetailInfo.setApplicant(jsonObjectResult.optString("applicant"));
                        appDetailInfo.setTravelBegin(jsonObjectResult.optString("TravelBegin"));
                        appDetailInfo.setTravelEnd(jsonObjectResult.optString("TravelEnd"));
                        appDetailInfo.setDepartmentCode(jsonObjectResult.optString("DepartmentCode"));
                        appDetailInfo.setCostCenterCode(jsonObjectResult.optString("CostCenterCode"));
                        appDetailInfo.setCostCenterId(jsonObjectResult.optString("CostCenterId"));
                        appDetailInfo.setCompany_id(jsonObjectResult.optString("company_id"));
                        appDetailInfo.setTravelInstructions(jsonObjectResult.optString("TravelInstructions"));
                        appDetailInfo.setDepCity(jsonObjectResult.optString("DepCity"));
                        appDetailInfo.setArrCity(jsonObjectResult.optString("ArrCity"));
                        appDetailInfo.setTravelRequestStatus(jsonObjectResult.optString("TravelRequestStatus"));
                        appDetailInfo.setInternalAccount(jsonObjectResult.optString("InternalAccount"));
                        appDetailInfo.setTravelingPerson(jsonObjectResult.optString("TravelingPerson"));
                        appDetailInfo.setMemberCode(jsonObjectResult.optString("MemberCode"));
                        appDetailInfo.setEmployeeNumber(jsonObjectResult.optString("EmployeeNumber"));
                        appDetailInfo.setProjectNumber(jsonObjectResult.optString("ProjectNumber"));
                        appDetailInfo.setActionCode(jsonObjectResult.optString("ActionCode"));
                        appDetailInfo.setStartingDate(jsonObjectResult.optString("StartingDate"));
                        appDetailInfo.setAccountingUnit(jsonObjectResult.optString("AccountingUnit"));
                        appDetailInfo.setReservedContent(jsonObjectResult.optString("ReservedContent"));
                        // The creation time and colleague list are trimmed of surrounding
                        // whitespace.
                        appDetailInfo.setTravelRequestCreate(jsonObjectResult.optString("TravelRequestCreate").trim());
                        appDetailInfo.setTravelReasons(jsonObjectResult.optString("TravelReasons"));
                        appDetailInfo.setTravelingColleague(jsonObjectResult.optString("TravelingColleague").trim());
                    } else {
                        appDetailInfo.setTravelRequestNo("");
                        appDetailInfo.setApplicant("");
                        appDetailInfo.setTravelBegin("");
                        appDetailInfo.setTravelEnd("");
                        appDetailInfo.setDepartmentCode("");
                        appDetailInfo.setCostCenterCode("");
                        appDetailInfo.setCostCenterId("");
                        appDetailInfo.setCompany_id("");
                        appDetailInfo.setTravelInstructions("");
                        appDetailInfo.setDepCity("");
                        appDetailInfo.setArrCity("");
                        appDetailInfo.setTravelRequestStatus("");
                        appDetailInfo.setInternalAccount("");
                        appDetailInfo.setTravelingPerson("");
                        appDetailInfo.setMemberCode("");
                        appDetailInfo.setEmployeeNumber("");
                        appDetailInfo.setProjectNumber("");
                        appDetailInfo.setActionCode("");
                        appDetailInfo.setStartingDate("");
                        appDetailInfo.setAccountingUnit("");
                        appDetailInfo.setReservedContent("");
                        appDetailInfo.setTravelRequestCreate("");
                        appDetailInfo.setTravelReasons("");
                        appDetailInfo.setTravelingColleague("");
                    }
                } catch (Exception e) {
                    appDetailInfo.setTravelRequestNo("");
                    appDetailInfo.setApplicant("");
                    appDetailInfo.setTravelBegin("");
                    appDetailInfo.setTravelEnd("");
                    appDetailInfo.setDepartmentCode("");
                    appDetailInfo.setCostCenterCode("");
                    appDetailInfo.setCostCenterId("");
                    appDetailInfo.setCompany_id("");
                    appDetailInfo.setTravelInstructions("");
                    appDetailInfo.setDepCity("");
                    appDetailInfo.setArrCity("");
                    appDetailInfo.setTravelRequestStatus("");
                    appDetailInfo.setInternalAccount("");
                    appDetailInfo.setTravelingPerson("");
                    appDetailInfo.setMemberCode("");
                    appDetailInfo.setEmployeeNumber("");
                    appDetailInfo.setProjectNumber("");
                    appDetailInfo.setActionCode("");
                    appDetailInfo.setStartingDate("");
                    appDetailInfo.setAccountingUnit("");
                    appDetailInfo.setReservedContent("");
                    appDetailInfo.setTravelRequestCreate("");
                    appDetailInfo.setTravelReasons("");
                    appDetailInfo.setTravelingColleague("");
                }
                Log.e("获取申请单相信信息",result);
                // The callback runs on success, on a parse failure and, in onFailed, on a request
                // failure.
                if (callBackByApp != null) {
                    callBackByApp.doResult(appDetailInfo);
                }
            }

            @Override
            public void onFailed(String result) {
                appDetailInfo.setTravelRequestNo("");
                appDetailInfo.setApplicant("");
                appDetailInfo.setTravelBegin("");
                appDetailInfo.setTravelEnd("");
                appDetailInfo.setDepartmentCode("");
                appDetailInfo.setCostCenterCode("");
                appDetailInfo.setCostCenterId("");
                appDetailInfo.setCompany_id("");
                appDetailInfo.setTravelInstructions("");
                appDetailInfo.setDepCity("");
                appDetailInfo.setArrCity("");
                appDetailInfo.setTravelRequestStatus("");
                appDetailInfo.setInternalAccount("");
                appDetailInfo.setTravelingPerson("");
                appDetailInfo.setMemberCode("");
                appDetailInfo.setEmployeeNumber("");
                appDetailInfo.setProjectNumber("");
                appDetailInfo.setActionCode("");
                appDetailInfo.setStartingDate("");
                appDetailInfo.setAccountingUnit("");
                appDetailInfo.setReservedContent("");
                appDetailInfo.setTravelRequestCreate("");
                appDetailInfo.setTravelReasons("");
                appDetailInfo.setTravelingColleague("");
                if (callBackByApp != null) {
                    callBackByApp.doResult(appDetailInfo);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void commonMvpPlane(Context context, ValetModel valetModel, ChangesModel changes, final HMPublicMethod.OnBackMvp onBackMvp) {
        // The user checked is the change request's person when changes is given, the valet model's
        // id for a valet booking, and otherwise the stored "Id"; secretId comes from
        // Tools.getUserCode.
        SharedPreferences sp = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String Id = sp.getString("Id", "");
        if (changes != null) {
            Id = changes.getChangePersonId();
        }else if (valetModel!=null){
            if ("".equals(valetModel.getFlag())){
                Id = sp.getString("Id", "");
            }else {
                Id = valetModel.getId();
            }
        }
        String secretId = Tools.getUserCode(context);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", Id); //要订票人的Id
        hashMap.put("secretId", secretId);
        hashMap.put("optionsId", "3");

        String urlPath = NewURL_RequestCode.APPROVAL_REIMBURSEMENT + "/index.php/commonApi/commonApi/getUsrExtPolicy_new?";
        Log.e("验证MVP URL",urlPath + CommonMethod.getRequestData(hashMap, "UTF-8").toString());
        // The raw answer goes to the caller, which parses isMvp itself.
        HttpUtil.sendGetRequest(context, urlPath, hashMap, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                onBackMvp.onSuccess(result);
            }

            @Override
            public void onFailed(String result) {
                onBackMvp.onFailure(result);
            }

            @Override
            public void onStart() {

            }
        });
    }

    //证件状态有误弹框
    private void showTipMenu() {
        // Offers to open the document-entry web page when the chosen card has no number.
        final NewBookTwoButtonDialog twoButtonDialog = new NewBookTwoButtonDialog();
        twoButtonDialog.setSubmitListener(new NewBookTwoButtonDialog.SubmitListener() {
            @Override
            public void setSubmitListener(String commitInfo) {
                // "enter" opens the page with the current cardType and cardCollection and waits
                // for request 31; any other answer just closes the dialog.
                if ("enter".equals(commitInfo)) {
                    Intent intent1 = new Intent(NewBookingActivity.this, VueRouteViewActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("startUrl", HMCommon.tg_or_airvue + "/me/papers_add/zh?isApp=true&from=plane&cardType=" + cardType + "&cardCollection=" + cardCollection);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 31);
                    twoButtonDialog.dismiss();
                } else {
                    twoButtonDialog.dismiss();
                }
            }
        });
        twoButtonDialog.show(getFragmentManager(), null);
    }

    /**
     * 获得航班的票价信息
     */
    private void initFare() {
        // A round trip runs two fare queries tagged "go" and "back"; a one-way trip runs one.
        // Without queryInfo nothing is requested.
        if (1 == flag2) {
            if (queryInfo != null) {
                //说明是往返并且不是同成的
                if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(backmflights.getFCarrier()))) {
                    // A business round trip on two carriers queries each leg with its own carrier;
                    // other round trips query the return leg with the outbound carrier. The return
                    // query swaps the city codes.
                    fareChange(queryInfo.getFlightDate(), mflights.getFCarrier(), queryInfo.getDepCityCode(), queryInfo.getArrCityCode(), mCabins.getCName(), "go");
                    fareChange(queryInfo.getReturnDate(), backmflights.getFCarrier(), queryInfo.getArrCityCode(), queryInfo.getDepCityCode(), backmCabins.getCName(), "back");
                } else {
                    fareChange(queryInfo.getFlightDate(), mflights.getFCarrier(), queryInfo.getDepCityCode(), queryInfo.getArrCityCode(), mCabins.getCName(), "go");
                    fareChange(queryInfo.getReturnDate(), mflights.getFCarrier(), queryInfo.getArrCityCode(), queryInfo.getDepCityCode(), backmCabins.getCName(), "back");
                }
            }

        } else {
            if (queryInfo != null) {
                fareChange(queryInfo.getFlightDate(), mflights.getFCarrier(), queryInfo.getDepCityCode(), queryInfo.getArrCityCode(), mCabins.getCName(), "go");
            }
        }

    }

    //输出提交行程时的飞行时间
    private String setUserTime(String startTime, String endTime, boolean isAdd) {
        // Accepts "HHmm" or "HH:mm": a four-character time gets a colon, so "0835" becomes
        // "08:35".
        if (startTime.length() == 4) {
            StringBuffer startTimeBuff =
                    new StringBuffer(startTime);
            startTime = startTimeBuff.insert(2, ":").toString();
        }
        if (endTime.length() == 4) {
            StringBuffer endTimeBuff =
                    new StringBuffer(endTime);
            endTime = endTimeBuff.insert(2, ":").toString();
        }
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
        Date d2;
        long l = 0;
        try {
            Date d1 = fmt.parse(startTime);
            d2 = fmt.parse(endTime);
            l = d2.getTime() - d1.getTime();
            // A negative span means the arrival is after midnight, so one day is added: 22:30 to
            // 01:15 gives 2小时45分.
            if (l < 0) {
                if (flag2 == 1 && isAdd) {
                    setLeaveTimeAdd(backmflights.getFDate());
                }
                Date d3 = new Date(d2.getTime() + 24 * 60 * 60 * 1000L);
                l = d3.getTime() - d1.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Whole hours and remaining minutes of the span: 165 minutes gives 2 and 45.
        long time = l / 1000 / 60 / 60;
        long time2 = l / 1000 / 60 % 60;
        return (time + "小时" + time2 + "分");
    }

    /**
     * 获取预算费用
     */
    private void getProductCost() {
        // Business trips with contype "1" (set by Getcon when canMulty is not "true") check the
        // cost centre and budget first; other trips go straight to the timestamp, form details and
        // order.
        if ("1".equals(travelType)) {
            // The company id is the valet model's for a valet booking, otherwise the stored one.
            if ("1".equals(RSCraftInfo.contype)) {
                SharedPreferences preferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
                String company_id = "";
                if (valetModels != null) {
                    if ("".equals(valetModels.getFlag())) {
                        company_id = preferences.getString("company_id", "");
                    } else {
                        company_id = valetModels.getCompany_id();
                    }
                } else {
                    company_id = preferences.getString("company_id", "");
                }

                HashMap<String, String> sendMap = new HashMap<>();
                sendMap.put("company_id", company_id);
                HttpUtil.sendPostRequest(NewBookingActivity.this, NewURL_RequestCode.COMMON_POLICY_URL
                        + "/commonApi/specialApi/companyBudget?", sendMap, new HttpUtil.HttpBack() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSucceed(String s) {
                        JSONObject json = null;
                        try {
                            Log.e("公共类的成本中心返回值：", s);
                            json = new JSONObject(s);
                            CommonModel model = new CommonModel();
                            // is_costcenter decides in getBudget whether the budget is drawn from
                            // a cost centre or a department.
                            model.setIs_costcenter(json.optString("is_costcenter"));
                            String is_costcenter = model.getIs_costcenter();
                            //获得预算
                            getBudget(is_costcenter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(NewBookingActivity.this, "获取成本中心发生异常,请稍后重试!");

                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        hideProgressDialog();
                        ToastUtil.show(NewBookingActivity.this, s);
                    }
                });
            } else {
                // Without a budget check the order follows timestamp, form details, then either
                // split or combined submission.
                HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                    @Override
                    public void doResult(String result) {
                        if (result != null && !"".equals(result)) {
                            HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                            //获取商旅审批单里面的信息
                            getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                                @Override
                                public void doResult(Object object) {
                                    detailInfo = (HMAppDetailInfo) object;
                                    if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                            backmflights.getFCarrier()))) {
                                        //往返且去程与返程航司不同
                                        if (!"qunar".equals(FLAG_QUNA)) {
                                            httpSubmitByTrip();
                                        } else {
                                            httpSubmit(FLAG_QUNA);
                                        }
                                    } else {
                                        httpSubmit(FLAG_QUNA);
                                    }
                                }
                            });
                        } else {
                            hideProgressDialog();
                            Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            // Private trips use the same chain; the split test fails for them because it needs
            // travelType "1".
            HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                @Override
                public void doResult(String result) {
                    if (result != null && !"".equals(result)) {
                        HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                        //获取商旅审批单里面的信息
                        getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                            @Override
                            public void doResult(Object object) {
                                detailInfo = (HMAppDetailInfo) object;
                                if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                        backmflights.getFCarrier()))) {
                                    //往返且去程与返程航司不同
                                    if (!"qunar".equals(FLAG_QUNA)) {
                                        httpSubmitByTrip();
                                    } else {
                                        httpSubmit(FLAG_QUNA);
                                    }
                                } else {
                                    httpSubmit(FLAG_QUNA);
                                }
                            }
                        });
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * 获取预算
     */
    private void getBudget(String is_costcenter) {
        // con_id starts as the department id. With RSCraftInfo.model carrying a cost_center_id,
        // is_costcenter "1" uses the form's cost centre unless it is "0"; without such a model,
        // "1" and any value other than "2" send "", while "2" keeps the department.
        String con_id;
        if (valetModels != null) {
            if ("".equals(valetModels.getFlag())) {
                con_id = (String) HMSPUtils.get(this, "dept_id", "");
            } else {
                con_id = valetModels.getDept_id();
            }
        } else {
            con_id = (String) HMSPUtils.get(this, "dept_id", "");
        }
        String cost_center_id = "";
        // The form's cost_center_id must be non-null here, since toString is called on it.
        if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
            if ("1".equals(is_costcenter)) {
                cost_center_id = form.getCost_center_id().toString();
                if (!"0".equals(cost_center_id)) {
                    con_id = cost_center_id;
                }
            }
        } else if ("1".equals(is_costcenter)) {
            if (RSCraftInfo.model != null && RSCraftInfo.model.cost_center_id != null) {
                con_id = RSCraftInfo.model.cost_center_id.toString();
            } else {
                con_id = cost_center_id;
            }
        } else if (!"2".equals(is_costcenter)) {
            con_id = cost_center_id;
        }
        Date date = new Date();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // The charge is the displayed total with any "￥" removed, for example "3880".
        String price = total_Price.getText().toString();
        if (price.contains("￥")) {
            price = price.replace("￥", "");
        }
        String totalPrice = price.contains("￥") ? price.replace("￥", "") : price;
        CommonInterfaceModel interfaceModel = new CommonInterfaceModel();
        interfaceModel.setTotalPrice(totalPrice);
        interfaceModel.setCurrentDate(currentDate);
        interfaceModel.setCon_id(con_id);
        interfaceModel.setTypes("1");
        interfaceModel.setIsCostcenter(is_costcenter);
        SharedPreferences preferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
        String user_id;
        String company_id;
        if (valetModels != null) {
            if ("".equals(valetModels.getFlag())) {
                user_id = preferences.getString("Id", "");
                company_id = preferences.getString("company_id", "");
            } else {
                company_id = valetModels.getCompany_id();
                user_id = valetModels.getId();
            }
        } else {
            user_id = preferences.getString("Id", "");
            company_id = preferences.getString("company_id", "");
        }
        // A cost-centre budget is sent as con_type "3", a department budget as "2".
        String con_type = "1".equals(interfaceModel.getIsCostcenter()) ? "3" : "2";
        HashMap<String, String> sendMap = new HashMap<>();
        sendMap.put("company_id", company_id);
        sendMap.put("con_id", interfaceModel.getCon_id());
        sendMap.put("con_type", con_type);
        sendMap.put("types", interfaceModel.getTypes());
        sendMap.put("date", interfaceModel.getCurrentDate());
        sendMap.put("charge", interfaceModel.getTotalPrice());
        sendMap.put("user_id", user_id);
        sendMap.put("optionsId", "1");
        HttpUtil.sendGetRequest(NewBookingActivity.this, NewURL_RequestCode.COMMON_POLICY_URL
                + "/commonApi/specialApi/getBudget?", sendMap, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String s) {
                try {
                    Log.e("公共类的预算返回值：", s);
                    JSONObject json = new JSONObject(s);
                    CommonModel model = new CommonModel();
                    model.setCode(json.optString("code"));
                    model.setMsg(json.optString("msg"));
                    model.setResult(json.optString("result"));
                    model.setBudget_id(json.optString("budget_id"));
                    model.setLessMoney(json.optInt("lessMoney"));
                    model.setIsMVP(json.optString("isMVP"));
                    // A missing, empty or "null" budget_id becomes "0" before it goes into the
                    // insert model.
                    if (json.optString("budget_id") != null && !"".equals(json.optString("budget_id"))
                            && !"null".equals(json.optString("budget_id"))) {
                        model.setBudget_id(json.optString("budget_id"));
                    } else {
                        model.setBudget_id("0");
                    }
                    budget_id = model.getBudget_id();
                    commonInsertModel.setBudget_id(budget_id);
                    // For users without privileges, an over-budget result (lessMoney below 0)
                    // stops with a toast; "YES" within budget continues; any other result shows
                    // the server message.
                    if ("false".equals(model.getIsMVP())) {
                        //非特权用户
                        if ("YES".equals(model.getResult()) && model.getLessMoney() < 0) {
                            Toast.makeText(NewBookingActivity.this, "如果您预订当前产品，将会超出该项目的预算范围", Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        } else if ("YES".equals(model.getResult())) {
                            HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                @Override
                                public void doResult(String result) {
                                    if (result != null && !"".equals(result)) {
                                        HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                                        //获取商旅审批单里面的信息
                                        getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                                            @Override
                                            public void doResult(Object object) {
                                                detailInfo = (HMAppDetailInfo) object;
                                                if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                                        backmflights.getFCarrier()))) {
                                                    if (!"qunar".equals(FLAG_QUNA)) {
                                                        httpSubmitByTrip();
                                                    } else {
                                                        httpSubmit(FLAG_QUNA);
                                                    }
                                                } else {
                                                    httpSubmit(FLAG_QUNA);
                                                }
                                            }
                                        });
                                    } else {
                                        hideProgressDialog();
                                        Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(NewBookingActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        }
                    } else {
                        //特权用户
                        LogUtils.e("" + model.getLessMoney());
                        // Privileged users may exceed the budget after confirming; the dialog
                        // result "canel" continues the submission.
                        if ("YES".equals(model.getResult()) && model.getLessMoney() < 0) {
                            twoButtonDialog = new TwoButtonDialog(NewBookingActivity.this,
                                    "您是特权用户，预订当前产品，将会超出该项目的预算范围是否继续？", "确定", "取消");
                            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                                @Override
                                public void setSubmitListener(String commitInfo) {
                                    twoButtonDialog.dismiss();
                                    if ("canel".equals(commitInfo)) {
                                        HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                            @Override
                                            public void doResult(String result) {
                                                if (result != null && !"".equals(result)) {
                                                    HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                                                    //获取商旅审批单里面的信息
                                                    getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                                                        @Override
                                                        public void doResult(Object object) {
                                                            detailInfo = (HMAppDetailInfo) object;
                                                            if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                                                    backmflights.getFCarrier()))) {
                                                                if (!"qunar".equals(FLAG_QUNA)) {
                                                                    httpSubmitByTrip();
                                                                } else {
                                                                    httpSubmit(FLAG_QUNA);
                                                                }
                                                            } else {
                                                                httpSubmit(FLAG_QUNA);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    } else {
                                        hideProgressDialog();
                                    }
                                }
                            });
                            twoButtonDialog.show(getFragmentManager(), null);
                        } else if ("YES".equals(model.getResult())) {
                            HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                @Override
                                public void doResult(String result) {
                                    if (result != null && !"".equals(result)) {
                                        HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");

                                        //获取商旅审批单里面的信息
                                        getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {
                                            @Override
                                            public void doResult(Object object) {
                                                detailInfo = (HMAppDetailInfo) object;
                                                if (travelType.equals("1") && flag2 == 1 && !(mflights.getFCarrier().equals(
                                                        backmflights.getFCarrier()))) {
                                                    if (!"qunar".equals(FLAG_QUNA)) {
                                                        httpSubmitByTrip();
                                                    } else {
                                                        httpSubmit(FLAG_QUNA);
                                                    }
                                                } else {
                                                    httpSubmit(FLAG_QUNA);
                                                }
                                            }
                                        });
                                    } else {
                                        hideProgressDialog();
                                        Toast.makeText(NewBookingActivity.this, "时间撮获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(NewBookingActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToaskUtils.showToast(HMCommon.NETREEOR);
                }
            }

            @Override
            public void onFailed(String s) {
                hideProgressDialog();
                ToaskUtils.showToast(s);
            }
        });
    }

    /**
     * Loads the fare rules for one leg; status "go" or "back" decides which static field takes the
     * text. The response also sets isLoading and code, which the meal-rule row reads.
     */
    private void fareChange(String flightDate, String carrier, String depCity, String arrCity, String cabin, String status) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("cmd","eilist");
        map.put("flightDate",flightDate);
        map.put("carrier",carrier);
        map.put("depCity",depCity);
        map.put("arrCity",arrCity);
        map.put("cabin",cabin);
        // The parameter map passes through CommonMethod.getNewKeyByHashMap with "planeModel"
        // before it is sent.
        HashMap newKeyByHashMap=CommonMethod.getNewKeyByHashMap(map,"planeModel");
        HttpUtil.sendGetRequest(NewBookingActivity.this, NewURL_RequestCode.PLANE_URL_TITLE + "/AirTicket/Air.aspx?", newKeyByHashMap, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(String result) {
                Log.e("Systems-log", "退改签数据"+result.toString());
                try {
                    JSONObject json = new JSONObject(result);
                    String goods = json.optString("Result");
                    // code is stored before the check, so a non-zero Code also marks the load as
                    // done with a failed result.
                    code = json.optString("Code");
                    if ("0".equals(code)) {
                        // Round trips keep separate texts per leg and build a two-line luggage
                        // text; one-way trips keep a single text.
                        if (1 == flag2) {
                            if ("go".equals(status)) {
                                back_fromFareTicket = goods;
                            } else if ("back".equals(status)) {
                                back_toFareTicket = goods;
                            }
                            luggage = "\n去程:" + mCabins.laggugeRule + "\n" + "返程:" + backmCabins.laggugeRule;
                        } else {
                            fromFareTicket = goods;
                            luggage = mCabins.laggugeRule;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // An unreadable body sets code "1", so the meal-rule row reloads on its next
                    // tap.
                    code = "1";
                }
                // A pending tap from the meal-rule row opens the popup now, even after a failed
                // Code.
                if (isClick) {
                    isClick = false;
                    hideProgressDialog();
                    BackMeal backMeal = new BackMeal(NewBookingActivity.this);
                    backMeal.showAtLocation((View) findViewById(R.id.main), Gravity.FILL_VERTICAL, 0, 0);
                }
                // A parsed or unreadable response counts as loaded; onFailed leaves isLoading as
                // it was.
                isLoading = true;
            }

            @Override
            public void onFailed(String reason) {
                // A failed request only closes the progress dialog; isClick stays set for the next
                // response.
                hideProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Checks the form in order, stopping at the first problem, then picks the submission path from
     * the trip type, the form-link state, isSwitch, isMvp and customer_type.
     */
    private void submitCommon() {
        // peopleNumber 0 is possible after all passengers were deleted from a private booking.
        if (peopleNumber == 0) {
            ToaskUtils.showToast("最少选择一个乘机人");
            return;
        }
        // getDays compares the return and departure dates; a negative result is refused and zero
        // triggers the same-day time check.
        if (flag2 == 1) {
            String fromDateString= queryInfo.getFlightDate();
            String  backDateString= queryInfo.getReturnDate();
            System.out.println("str---fromDateString="+fromDateString+"backDateString-"+backDateString);
            long cd = HMPublicMethod.getDays(backDateString, fromDateString);
            if (cd < 0) {
                Toast.makeText(this, "返程日期不能小于去程日期!", Toast.LENGTH_SHORT).show();
                return;
            }
            // On the same day the outbound arrival must not be later than the return departure;
            // the times are compared as integers, so this parse needs digit-only text such as
            // "1430".
            if (cd == 0) {
                 int arrTimeString=Integer.parseInt(mflights.getFArrTime().toString());
                 int depArrTimeString=Integer.parseInt(backmflights.getFDepTime().toString());
                 System.out.println("str----arrTimeString="+arrTimeString+"depArrTimeString="+depArrTimeString);
                if (arrTimeString > depArrTimeString) {
                    Toast.makeText(this, "当天返程出发时间不能小于去程到达时间!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        String string = "";
        // IDCardValidate returns "" for a valid number or an error text, which is shown only when
        // the card type is 身份证.
        if("1".equals(travelType)){
            try {
                string=IDCard.IDCardValidate(cardNumber.getText().toString());
                Log.e("验证身份证",string);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Private trips need a name and a document number for each listed passenger.
        if ("2".equals(travelType)) {
            for (int i = 0; i < userShowList.size(); i++) {
                if (TextUtils.isEmpty(userShowList.get(i).getPassengerName())||"null".equals(userShowList.get(i).getPassengerName())) {
                    ToaskUtils.showToast("乘机人姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(userShowList.get(i).getDocumentNumber())||"null".equals(userShowList.get(i).getDocumentNumber())){
                    ToaskUtils.showToast("证件号码不能为空");
                    return;
                }
            }
        }
        // Business trips check the single passenger fields; the contact, phone and terms checks
        // apply to both trip types.
        if (passengerName.getText().length() == 0&&"1".equals(travelType)) {
            Toast.makeText(this, "乘客姓名不能为空", Toast.LENGTH_LONG).show();
        } else if (cardNumber.getText().toString().length() == 0&&"1".equals(travelType)) {
            ToaskUtils.showToast("证件号码不能为空");
        } else if (cardTypeView.getText()
                .toString().equals("身份证")&&!"".equals(string)&&"1".equals(travelType)) {
            Toast.makeText(this, string, Toast.LENGTH_LONG).show();
        } else if (conatc_et_person.getText().toString().trim().length() == 0) {
            ToaskUtils.showToast("联系人姓名不能为空");
        } else if (phoneNumber.getText().toString().length() == 0) {
            ToaskUtils.showToast("联系电话不能为空");
        } else if ((phoneNumber.getText().toString().length() != 0)
                && (phoneNumber.getText().toString().length() != 11)) {
            // A non-empty phone must have 11 characters; ten digits are refused.
            ToaskUtils.showToast("您输入的电话号码不正确请重新输入");
        }else if(!check.isChecked()){
            // The terms checkbox is the last check before submission.
            ToaskUtils.showToast("在提交订单前请确认已阅读并同意《预订须知》");
        }
         else {
            // Business trip, forms required, nothing linked and no privilege: the order is
            // blocked, with a link prompt or, for portal users, a notice.
            if(applicationView.getText().equals("未关联")&&(travelType.equals("1"))&&"YES".equals(isSwitch)&&!"Y".equals(isMvp)){
                LogUtils.e(applicationView.getText().toString());
                SharedPreferences sp = getSharedPreferences("keys", Context.MODE_PRIVATE);
                String title =sp.getString("from_portal", "");
                // Users with from_portal saved get a single-button notice instead of the link
                // prompt.
                if ("from_portal".equals(title)){
                    final OnButtonDialog oneBtnDialog = new OnButtonDialog(this , "您目前无可用申请单，请到门户提交申请方可预订", "确定");
                    oneBtnDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                        @Override
                        public void setSubmitListener(String str) {
                            oneBtnDialog.dismiss();
                        }
                    });
                    oneBtnDialog.show(getFragmentManager(), null);
                }else{
                    twoButtonDialog = new TwoButtonDialog(this,"因公预订,需关联出差申请单.您尚未进行关联,请关联后预订.", "立即关联","取消");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                        @Override
                        public void setSubmitListener(String str) {
                            twoButtonDialog.dismiss();
                            if ("canel".equals(str)) {
                                showBaseProgress();
                                Getcon();
                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);
                }
            }else  if(applicationView.getText().equals("未关联")&&(travelType.equals("1"))&&"YES".equals(isSwitch)&&"Y".equals(isMvp)){
                // A privileged user may confirm booking without a form; "canel" continues to the
                // timestamp and submission.
                LogUtils.e(applicationView.getText().toString());
                    twoButtonDialog = new TwoButtonDialog(this,"您未关联申请单，您是特权用户，是否在非关联申请单状态下继续预订产品?","确定","取消");
                    twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                        @Override
                        public void setSubmitListener(String str) {
                            twoButtonDialog.dismiss();
                            if ("canel".equals(str)) {
                                showBaseProgress();
                                HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                    @Override
                                    public void doResult(String ts) {
                                        if(ts!=null&&!"".equals(ts)) {
                                            HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");
                                            getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {

                                                @Override
                                                public void doResult(Object result) {
                                                    detailInfo = (HMAppDetailInfo) result;
                                                    if (travelType.equals("1") && flag2 == 1) {
                                                        if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {//执行分开预定流程

                                                            if(!"qunar".equals(FLAG_QUNA)){//未选择qunar，分开提交

                                                                httpSubmitByTrip();
                                                            }else{//选择qunar，直接提交

                                                                httpSubmit(FLAG_QUNA);
                                                            }
                                                        } else {
                                                            httpSubmit(FLAG_QUNA);
                                                        }
                                                    } else {
                                                        httpSubmit(FLAG_QUNA);
                                                    }

                                                }
                                            });
                                        }else{
                                            hideProgressDialog();
                                            Toast.makeText(NewBookingActivity.this,"时间撮获取失败,请稍后重试!",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            }
                        }
                    });
                    twoButtonDialog.show(getFragmentManager(), null);

            }else if("1".equals(customer_type)&&"".equals(edit_bank.getText().toString())){
                // Official customers need a card first; "canel" opens the bank search with request
                // 600.
                twoButtonDialog = new TwoButtonDialog(this,"请选择公务卡", "去选择","确定");
                twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                    @Override
                    public void setSubmitListener(String str) {
                        if ("canel".equals(str)) {
                            Intent i = new Intent(
                                    NewBookingActivity.this,
                                    BankCardSearchActivity.class);
                            startActivityForResult(
                                    i,600);
                            overridePendingTransition(R.anim.activity_translate_in,
                                    R.anim.activity_translate_out);
                        }
                        twoButtonDialog.dismiss();
                    }
                });
                twoButtonDialog.show(getFragmentManager(), null);
            } else if (getInternet()) {
                // A linked form with forms required runs the budget check in getProductCost;
                // otherwise the timestamp chain submits directly.
                showBaseProgress();
                if("1".equals(travelType)){
                    // getProductCost does the cost-centre and budget checks only for contype "1".
                    if("YES".equals(isSwitch)&&!applicationView.getText().equals("未关联")){
                        getProductCost();
                    }else{
                        // Business bookings without a required form skip the budget and go
                        // straight to submission.
                        HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                            @Override
                            public void doResult(String ts) {
                                if(ts!=null&&!"".equals(ts)) {
                                    HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");
                                    getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {

                                        @Override
                                        public void doResult(Object result) {
                                            detailInfo = (HMAppDetailInfo) result;
                                            if (travelType.equals("1") && flag2 == 1) {
                                                if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {//执行分开预定流程

                                                    if(!"qunar".equals(FLAG_QUNA)){//未选择qunar，分开提交

                                                        httpSubmitByTrip();
                                                    }else{//选择qunar，直接提交

                                                    httpSubmit(FLAG_QUNA);
                                                    }
                                                } else {
                                                    httpSubmit(FLAG_QUNA);
                                                }
                                            } else {
                                                httpSubmit(FLAG_QUNA);
                                            }

                                        }
                                    });
                                }else{
                                    hideProgressDialog();
                                    Toast.makeText(NewBookingActivity.this,"时间撮获取失败,请稍后重试!",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }else{
                    // Private bookings skip budget and form checks.
                    HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                        @Override
                        public void doResult(String ts) {
                            if(ts!=null&&!"".equals(ts)) {
                                HMPublicMethod.setPreInfo(NewBookingActivity.this, "Plane");
                                getAppDetaiInfoPlane(form.getTravelId(), new HMPublicMethod.ICallBackByApp() {

                                    @Override
                                    public void doResult(Object result) {
                                        detailInfo = (HMAppDetailInfo) result;

                                        if (travelType.equals("1") && flag2 == 1) {
                                            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {//执行分开预定流程

                                                if(!"qunar".equals(FLAG_QUNA)){//未选择qunar，分开提交

                                                    httpSubmitByTrip();
                                                }else{//选择qunar，直接提交

                                                    httpSubmit(FLAG_QUNA);
                                                }
                                            } else {
                                                httpSubmit(FLAG_QUNA);
                                            }
                                        } else {
                                            httpSubmit(FLAG_QUNA);
                                        }

                                    }
                                });
                            }else{
                                hideProgressDialog();
                                Toast.makeText(NewBookingActivity.this,"时间撮获取失败,请稍后重试!",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } else {
                // No connection: nothing is sent.
                Toast.makeText(getApplicationContext(), "亲，网络连了么？",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Asks getMulty whether this company uses multi-form approval and opens the matching screen;
     * the progress dialog shown by the caller is closed in each outcome.
     */
    public void Getcon() {
        HashMap<String, Object> getMap = new HashMap<String, Object>();
        // 机票的申请单选择
        SharedPreferences tmc_shared = getSharedPreferences("keys",
                Context.MODE_PRIVATE);
        // A valet booking uses the valet model's company, otherwise the stored company id.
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
                            // canMulty "true": the shared ModulePart lists are cleared and
                            // AppConnActivity opens with request 200.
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
                                // Otherwise ApplicationForm opens with request 23, the flight date
                                // and the route as JSON text.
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
                                    // Round trips send two legs, the second with the cities
                                    // swapped and the return date:
                                    // city=[{"startCity":A,"endCity":B,...},{"startCity":B,"endCity":A,...}].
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
                                // Both route models travel to ApplicationForm for display and
                                // approval.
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
        // Builds the encrypted order for one leg of a split booking. flag_jump false selects the
        // return dates, cities and times, true the outbound ones; the order section still carries
        // whole-trip prices.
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
        // Only business trips get a cost centre: from selectedCostInfo when res is "true",
        // otherwise from modelForm when it has one.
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
        // The ticketing deadline is 30 minutes after now, as "yyyy-MM-dd HH:mm:ss".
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
        // Totals are per person multiplied by peopleNumber; insurancePrice is 0 when not bought.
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
            // Own booking: the user's codes and department; a valet booking sends the valet
            // model's data with the booker as purchaser.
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
        // Dates, cities and times follow flag_jump; false means the second leg is being booked.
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
        // Both airport codes must be in airportInfos; a missing entry throws here.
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
            // Times are joined without the colon, for example "21" and "05" give "2105".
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
            // A null planeCompanyModel throws inside the try, and low2hprice is then left out.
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

        // cabin_rate is a fraction of the full price: Disc "85" gives 0.85, and 100 or more gives
        // 1.
        discount = discount >= 100 ? 1 : discount / 100.0;

        routesValueMap.put("cabin_rate", discount);// 折扣=销售价/全价
        /*===============*/

        routesValueMap.put("cabin_price", cabin.getSPrice());
        routesValueMap.put("full_price", cabin.getLPrice());
        // With a third-party code and APrice above zero the ticket price is APrice, otherwise
        // SPrice.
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
        // Tax and fuel are sent as integers, so the texts must be whole numbers.
        routesValueMap.put("mac_tax", Integer.parseInt(flight.getTax()));
        routesValueMap.put("oil_tax", Integer.parseInt(flight.getFuel()));
        routesValueMap.put("agency_fee", "0");

        JSONObject routesValueJson = new JSONObject(routesValueMap);
        routesArray.put(routesValueJson);

        Log.e("yang", "tmc3.0 routes信息组---->" + routesArray.toString());
        // passenger部分信息
        JSONArray passengerArray = new JSONArray();

        // Private trips list each passenger; business trips send the single passenger from the
        // form fields.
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

        Log.e("yang", "tmc3.0乘客信息组---->" + passengerArray.length());
        JSONArray insuranceArray = new JSONArray();
        // Each passenger gets three insurance entries; only A01 follows the switch (1 when
        // bought), A02 and A03 are sent with count 0.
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
        Log.e("yang", "tmc3.0保险信息组---->" + insuranceArray.length());
        JSONObject orderJson = new JSONObject(orderMap);

        Log.e("yang", "tmc3.0 order信息组---->" + orderJson.toString());
        // 加密区域
        String str_orderInfo = "";
        String str_routesInfo = "";
        String str_passengerInfo = "";
        String str_insurInfo = "";
        try {
            // Each section is encoded with DesCodeUtils, then "=", "+" and "/" are replaced with
            // "@", "-" and "_"; if encoding throws, the remaining sections stay "" and are sent as
            // such.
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
        // Flat request fields around the four encoded sections; the application number links the
        // order to the form.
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
        // The qunar channel also carries the encoded booking request and response.
        if (fromKey.equals("qunar")) {
            hmMap.put("bookkrequestInfo", bookkrequestInfo);
            hmMap.put("bookkresponseInfo", bookkresponseInfo);

        }
        // The finished map passes through getNewKeyByHashMap with "planeModel", like the fare
        // query.
        return CommonMethod.getNewKeyByHashMap(hmMap, "planeModel");
    }

    // 第一程机票提交
    private void httpSubmitByTrip() {

        // 判断是否走去哪儿的订单请求
        if (!FLAG_QUNA.equals("qunar")) {
            // Non-qunar orders post to SubOrder on PLANE_SERVER_3, qunar orders to
            // QUNA_PLANE_ORDER_URL.
            tempUrl = NewURL_RequestCode.PLANE_SERVER_3
                    + "/AirOrder/SubOrder?";
        } else {
            tempUrl = NewURL_RequestCode.QUNA_PLANE_ORDER_URL;
        }

        // flag_jump is expected to be true here, so createSubmitParams builds the outbound leg.
        HashMap<String, Object> params = createSubmitParams(mflights, mCabins,
                mAirports, validateInfo, FLAG_QUNA);
        HttpUtil.sendPostRequest(NewBookingActivity.this, tempUrl, params,
                new HttpUtil.HttpBack() {

                    @Override
                    public void onSucceed(String result) {
                        Log.e("yang", "tmc3.0国内机票预定回调，不同航司第一段------>"
                                + result.toString());

                        // 提交订单返回解析
                        try {
                            JSONObject respones = new JSONObject(result
                                    .toString());
                            // The whole response is kept; jumpSuccess later reads Message and
                            // Result from it.
                            order_respones = respones;
                            String code = respones.optString("Code");
                            message = respones.optString("Message");
                            Log.e("respones-------", result.toString());

                            // On success the Message holds the first leg's PNR and Result the
                            // order code.
                            if ("0".equals(code)) {// 第一段订单请求成功
                                trip_pnr = order_respones.optString("Message");
                                JSONObject jsonObject_ = respones
                                        .optJSONObject("Result");
                                final String DockingOrderCode = jsonObject_
                                        .optString("flightOrderCode");
                                // With a linked form the order is recorded through InsertCon,
                                // whose success then submits the second leg because flag_jump is
                                // false.
                                if ("YES".equals(isSwitch)
                                        && !"未关联".equals(applicationView.getText())) {
                                    HMPublicMethod.getTimeStamp(
                                            NewURL_RequestCode.TIMESTAMP2,
                                            new HMPublicMethod.ICallBack() {
                                                @Override
                                                public void doResult(
                                                        String time) {
                                                    if (time != null
                                                            && !"".equals(time)) {
                                                        flag_jump = false;
                                                        InsertCon(time,
                                                                DockingOrderCode);
                                                    } else {
                                                        hideProgressDialog();
                                                        Toast.makeText(
                                                                NewBookingActivity.this,
                                                                "时间撮获取失败,请稍后重试!",
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                } else {
                                    flag_jump = false;
                                    trip_code = DockingOrderCode;
                                    // Without a form the second leg follows at once; the first
                                    // leg's per-person fare is SPrice when APrice parses to 0, so
                                    // "0" and "980" give "980.0".
                                    double Aprice = Double
                                            .parseDouble(mCabins.getAPrice());
                                    double tempPrice = 0.0;
                                    if (Aprice == 0) {
                                        tempPrice = tempPrice + Double
                                                .parseDouble(mCabins.getSPrice());
                                    } else {
                                        tempPrice = tempPrice + Aprice;
                                    }
                                    trip_ticket_price = String
                                            .valueOf(tempPrice);
                                    httpSubmitByBack();
                                }
                            } else if (code.equals("E2035")) {
                                // Known error codes map to Handler values; all of them show the
                                // server message through showError.
                                sendHandlerMessage(2, null);
                            } else if (code.equals("E2042")) {
                                sendHandlerMessage(2042, null);
                            } else if ("E2044".equals(code)) {
                                sendHandlerMessage(2044, null);
                            } else {

                                sendHandlerMessage(0, null);
                            }
                        } catch (Exception e) {
                            // Parsing errors go to the generic failure text via code 105.
                            Log.e("预订接口异常", "" + e);
                            hideProgressDialog();
                            sendHandlerMessage(105, "");
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        hideProgressDialog();
                        sendHandlerMessage(105, "");
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    // 第二程机票提交
    private void httpSubmitByBack() {

        // 判断是否走去哪儿的订单请求
        if (!FLAG_QUNA.equals("qunar")) {
            // Same URL choice as the first leg.
            tempUrl = NewURL_RequestCode.PLANE_SERVER_3
                    + "/AirOrder/SubOrder?";
        } else {
            tempUrl = NewURL_RequestCode.QUNA_PLANE_ORDER_URL;
        }

        HashMap<String, Object> params = createSubmitParams(backmflights,
                backmCabins, backmAirports, backValidateInfo, FLAG_QUNA);
        HttpUtil.sendPostRequest(NewBookingActivity.this, tempUrl, params,
                new HttpUtil.HttpBack() {
                    @Override
                    public void onSucceed(String result) {
                        Log.e("yang", "tmc3.0国内机票预定回调，不同航司第二段------>"
                                + result.toString());

                        // 提交订单返回结果
                        try {
                            JSONObject respones = new JSONObject(result
                                    .toString());
                            order_respones = respones;
                            String code = respones.optString("Code");
                            message = respones.optString("Message");
                            Log.e("respones-------", result.toString());

                            // Success stores the return PNR; the outbound order stays in
                            // trip_code.
                            if ("0".equals(code)) {// 第二段订单请求成功
                                back_pnr = order_respones.optString("Message");
                                JSONObject jsonObject_ = respones
                                        .optJSONObject("Result");
                                final String DockingOrderCode = jsonObject_
                                        .optString("flightOrderCode");
                                // With a linked form, flag_jump true makes InsertCon record the
                                // second leg and then open the success screen.
                                if ("YES".equals(isSwitch)
                                        && !"未关联".equals(applicationView.getText())) {
                                    HMPublicMethod.getTimeStamp(
                                            NewURL_RequestCode.TIMESTAMP2,
                                            new HMPublicMethod.ICallBack() {
                                                @Override
                                                public void doResult(
                                                        String time) {
                                                    if (time != null
                                                            && !"".equals(time)) {
                                                        flag_jump = true;
                                                        InsertCon(time,
                                                                DockingOrderCode);
                                                    } else {
                                                        hideProgressDialog();
                                                        Toast.makeText(
                                                                NewBookingActivity.this,
                                                                "时间撮获取失败,请稍后重试!",
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                } else {
                                    // Without a form the second leg's fare is stored and the
                                    // success screen opens directly.
                                    back_code = DockingOrderCode;
                                    double Aprice = Double
                                            .parseDouble(backmCabins.getAPrice());
                                    double tempPrice = 0.0;
                                    if (Aprice == 0) {
                                        tempPrice = tempPrice + Double
                                                .parseDouble(backmCabins.getSPrice());
                                    } else {
                                        tempPrice = tempPrice + Aprice;
                                    }
                                    back_ticket_price = String
                                            .valueOf(tempPrice);

                                    // A failure here reaches showError with flag_jump still false,
                                    // which cancels the first leg.
                                    hideProgressDialog();
                                    jumpSuccess();
                                }
                            } else if (code.equals("E2035")) {
                                sendHandlerMessage(2, null);
                            } else if (code.equals("E2042")) {
                                sendHandlerMessage(2042, null);
                            } else if ("E2044".equals(code)) {
                                sendHandlerMessage(2044, null);
                            } else {

                                sendHandlerMessage(0, null);
                            }
                        } catch (Exception e) {
                            Log.e("预订接口异常", "" + e);
                            hideProgressDialog();
                            sendHandlerMessage(105, "");
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        hideProgressDialog();
                        sendHandlerMessage(105, "");
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 主提交订单http请求，携带保存订单信息前往流程审批中心类
     */
    private void httpSubmit(String qunar) {
        // Builds and sends one order containing all routes: a one-way trip, a round trip on one
        // carrier, or any qunar booking. The response goes to getQunaOrderSubHttpBack.
        String order_no = "";

        SharedPreferences preference = getSharedPreferences("keys", MODE_PRIVATE);
        String user_code = preference.getString("user_code", "");
        String company_id = preference.getString("company_id", "");
        String company_name = preference.getString("company_name", "");
        String dept_id = preference.getString("dept_id", "");
        String dept_name = preference.getString("dept_name", "");
        String cname = preference.getString("cname", "");
        String cellphone = preference.getString("cellphone", "");
        String email = preference.getString("email", "");
        preference.getString("member_level", "");

        String global_company_id = "";
        String global_company_name = "";
        // Cost-centre choice matches createSubmitParams: selectedCostInfo when res is "true",
        // otherwise modelForm.
        if ("1".equals(travelType)) {
            if ("true".equals(res)) {
                if (selectedCostInfo != null && selectedCostInfo.getId() != null) {
                    global_company_id = selectedCostInfo.getId().toString();
                    global_company_name = selectedCostInfo.getCost_center_name();
                }
            } else {
                if (modelForm != null && modelForm.cost_center_id != null) {
                    global_company_id = modelForm.cost_center_id.toString();
                    global_company_name = modelForm.costcenter;
                }
            }
        }

        HashMap<String, Object> map = new HashMap<String, Object>();

        // Deadline 1800 seconds (30 minutes) ahead.
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 1800 * 1000L));
        map.put("outticket_deadline", endTime);

        map.put("airway", mflights.getFCarrier());
        map.put("yuding_paytype", "YDHKDZ");
        map.put("yuding_outticket", "YDHKZB");
        map.put("go_cause", travelType);
        map.put("order_no", order_no);
        map.put("yuding_payment", "在线支付");

        map.put("costcenter_id", global_company_id);
        map.put("costcenter_name", global_company_name);

        map.put("contact_name", conatc_et_person.getText().toString());
        map.put("contact_mobile", phoneNumber.getText().toString());
        map.put("contact_telphone", phoneNumber.getText().toString());
        map.put("contact_mail", email);

        map.put("order_exp", et_remark.getText().toString());
        map.put("operator_exp", et_remark.getText().toString());
        map.put("user_exp", et_remark.getText().toString());
        map.put("is_distr", 0);
        map.put("is_urgency", 0);
        map.put("farecode", ThreepartyCode);
        map.put("customer_fullname", company_name);
        map.put("official_company",edit_official.getText().toString());

        map.put("businessbank", edit_bank.getText().toString());

        // Only qunar orders carry channel_tag.
        if ("qunar".equals(qunar)) {
            map.put("channel_tag", "qunar");
        }

        map.put("tax_price", (tax + fuel) * peopleNumber);


        // After an accepted price change on a one-way trip, the new PNR and price replace the
        // cabin fare: pPrice "1050" with two people gives ticket_price 2100.0.
        if (isPSubmitOrder && flag2 == 0) {
            map.put("pnrcode", pPnr);
            map.put("ticket_price", Double.parseDouble(pPrice) * peopleNumber);
        } else {
            map.put("ticket_price", ticketPrice * peopleNumber);
        }


        map.put("insur_price", insurancePrice * peopleNumber);
        map.put("service_price", 0);
        map.put("belong_user", "android_group");
        map.put("way_user", cname);

        map.put("create_user", user_code);

        if (valetFlag.equals("")) {
            map.put("user_code", user_code);
            map.put("purch_user", "");
            map.put("purch_code", "");
            map.put("client_code", company_id);
            map.put("client_shorname", company_name);
            map.put("dept_id", dept_id);
            map.put("dept_name", dept_name);
        } else {
            map.put("user_code", modelValet.getUsername());
            map.put("purch_code", user_code);
            map.put("purch_user", cname);
            map.put("client_code", modelValet.getCompany_id());
            map.put("client_shorname", modelValet.getCompany_name());
            map.put("dept_id", modelValet.getDept_id());
            map.put("dept_name", modelValet.getDept_name());
            map.put("user_mobile", cellphone);
        }

        JSONArray routeArray = new JSONArray();// 新建机票路由信息数据组

        HashMap<String, Object> routemap = new HashMap<String, Object>();

        routemap.put("airway", mflights.getFCarrier());
        // The changed-flight marker follows the same rule as the one-way summary.
        if (flightExplainModel != null && !TextUtils.isEmpty(flightExplainModel.getActFlightNum()) &&
                !flightExplainModel.getFlightNum().equals(flightExplainModel.getActFlightNum())) {
            routemap.put("is_changedFlight", "1");
        } else {
            routemap.put("is_changedFlight", "0");
        }
        routemap.put("flightno", mflights.getFNo());

        // Code-shared flights also send the operating flight number.
        if (mflights.getFIsShare().equals("True")) {

            routemap.put("Shared_flightno", mflights.getFSFNo());
        } else {
            routemap.put("Shared_flightno", "");
        }
        routemap.put("dep_date", queryInfo.getFlightDate());
        routemap.put("cabin", mCabins.getCName());
        routemap.put("dep_code", mflights.getFDepCity());
        routemap.put("arr_code", mflights.getFArrCity());

        routemap.put("plan_model", mflights.getFAircraftCode());// 机型
        routemap.put("CustomerMileage", "");
        routemap.put("EmployeeMileage", "");
        routemap.put("dep", mAirports.get(mflights.getFDepCity()).getARef());
        routemap.put("arr", mAirports.get(mflights.getFArrCity()).getARef());
        routemap.put("dep_city", queryInfo.getFromCity());
        routemap.put("arr_city", queryInfo.getToCity());
        routemap.put("dep_time", time1 + time2);
        routemap.put("arr_time", time3 + time4);
        routemap.put("dep_terminal", mflights.getDepTower());
        routemap.put("arr_terminal", mflights.getArrTower());
        // Any stop value other than "False" is sent as a stop.
        routemap.put("isstop", "False".equals(mflights.getStop()) ? "0" : "1");// 是否经停 0 否 1 是
        routemap.put("mileage", mflights.getTpm() == null ? "" : mflights.getTpm());// 飞行里程
        routemap.put("oi", "0");// 0 去程，1 返程
        // Meal text "true", case-insensitive, becomes "1".
        if (mflights.getMeal() != null && !"".equals(mflights.getMeal())
                && "true".equals(mflights.getMeal().toLowerCase())) {
            routemap.put("ismeal", "1");
        } else {
            routemap.put("ismeal", "0");
        }

        // qunar orders carry the cabin's barePriceBK.
        if (("qunar").equals(qunar)) {
            routemap.put("barePriceBK", mCabins.barePriceBK);
        }

        // qunar orders use the fetched luggage text; others the cabin's rule.
        if (("qunar").equals(qunar)) {
            routemap.put("baggage_rule", luggage);
        } else {
            routemap.put("baggage_rule", mCabins.laggugeRule);// 行李规则
        }

        try {
            Log.e("validate", validateInfo.getLowestPrice());

            if (validateInfo != null) {
                routemap.put("low2hprice", validateInfo.getLowestPrice() != null ? validateInfo.getLowestPrice() : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        String disc = mCabins.getDisc();
        if (disc == null || "".equals(disc) || "N".equals(disc) || "null".equals(disc) || "NULL".equals(disc)) {
            disc = "0";
        }
        double disc2 = Double.parseDouble(disc);

        // Disc "85" gives cabin_rate 0.85; 100 or more gives 1.
        double discResult = disc2 >= 100 ? 1 : disc2 / 100;

        routemap.put("cabin_rate", discResult);

        routemap.put("cabin_price", mCabins.getSPrice());
        routemap.put("full_price", mCabins.getLPrice());

        // Normal orders pick APrice or SPrice, with GPrice overriding for official customers; an
        // accepted price change sends pPrice.
        if (!(isPSubmitOrder && flag2 == 0)) {
            if (!"".equals(ThreepartyCode) && Double.parseDouble(mCabins.getAPrice()) > 0)
                routemap.put("tick_price", mCabins.getAPrice());
            else
                routemap.put("tick_price", mCabins.getSPrice());
            if ("1".equals(customer_type))
                routemap.put("tick_price", mCabins.getGPrice());
        } else
            routemap.put("tick_price", pPrice);

        routemap.put("cabin_g_rate", mCabins.getGRate() == null ? "0.0" : mCabins.getGRate());
        routemap.put("cabin_a_rate", mCabins.getARate() == null ? "0.0" : mCabins.getARate()); // 第三方合作政策点数
        routemap.put("mac_tax", Integer.parseInt(mflights.getTax()));

        routemap.put("oil_tax", Integer.parseInt(mflights.getFuel()));
        routemap.put("agency_fee", "0");
        routeArray.put(new JSONObject(routemap));

        // A round trip adds the return route with swapped cities, the return date, time5 to time8
        // and "oi" "1".
        if (flag2 == 1) {
            HashMap<String, Object> backRoutemap = new HashMap<String, Object>();

            backRoutemap.put("airway", backmflights.getFCarrier());
            backRoutemap.put("flightno", backmflights.getFNo());
            if (backmflights.getFIsShare().equals("True")) {

                backRoutemap.put("Shared_flightno", backmflights.getFSFNo());
            } else {
                backRoutemap.put("Shared_flightno", "");
            }
            // The return route uses the return date from the query.
            backRoutemap.put("dep_date", queryInfo.getReturnDate());
            backRoutemap.put("cabin", backmCabins.getCName());
            backRoutemap.put("dep_code", backmflights.getFDepCity());
            backRoutemap.put("arr_code", backmflights.getFArrCity());

            backRoutemap.put("plan_model", backmflights.getFAircraftCode());// 机型
            backRoutemap.put("CustomerMileage", "");
            backRoutemap.put("EmployeeMileage", "");

            backRoutemap.put("dep", backmAirports.get(backmflights.getFDepCity()).getARef());
            backRoutemap.put("arr", backmAirports.get(backmflights.getFArrCity()).getARef());
            backRoutemap.put("dep_city", queryInfo.getToCity());
            backRoutemap.put("arr_city", queryInfo.getFromCity());
            backRoutemap.put("dep_time", time5 + time6);
            backRoutemap.put("arr_time", time7 + time8);
            backRoutemap.put("dep_terminal", backmflights.getDepTower());
            backRoutemap.put("arr_terminal", backmflights.getArrTower());
            backRoutemap.put("isstop", "False".equals(backmflights.getStop()) ? "0" : "1");// 是否经停 0 否 1 是
            backRoutemap.put("mileage", backmflights.getTpm() == null ? "" : backmflights.getTpm());// 飞行里程
            backRoutemap.put("oi", "1");// 0 去程，1 返程
            if (backmflights.getMeal() != null && !"".equals(backmflights.getMeal())
                    && "true".equals(backmflights.getMeal().toLowerCase())) {
                backRoutemap.put("ismeal", "1");
            } else {
                backRoutemap.put("ismeal", "0");
            }
            backRoutemap.put("baggage_rule", backmCabins.laggugeRule);// 行李规则

            if (("qunar").equals(qunar)) {
                backRoutemap.put("barePriceBK", backmCabins.barePriceBK);
            }

            try {
                Log.e("validate", backValidateInfo.getLowestPrice());

                if (backValidateInfo != null) {
                    backRoutemap.put("low2hprice",
                            backValidateInfo.getLowestPrice() != null ? backValidateInfo.getLowestPrice() : "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same discount rule for the return cabin.
            String backdisc = backmCabins.getDisc();
            if (backdisc == null || "".equals(backdisc) || "N".equals(backdisc) || "NULL".equals(backdisc)
                    || "null".equals(backdisc)) {
                backdisc = "0";
            }
            double backdisc2 = Double.parseDouble(backdisc);
            double backdiscRusult = backdisc2 >= 100 ? 1 : backdisc2 / 100;

            backRoutemap.put("cabin_rate", backdiscRusult);
            backRoutemap.put("cabin_price", backmCabins.getSPrice());
            backRoutemap.put("full_price", backmCabins.getLPrice());

            // Same price rule for the return leg, without the changed-price case.
            if (!"".equals(ThreepartyCode) && Double.parseDouble(backmCabins.getAPrice()) > 0)
                backRoutemap.put("tick_price", backmCabins.getAPrice());
            else
                backRoutemap.put("tick_price", backmCabins.getSPrice());
            if ("1".equals(customer_type))
                backRoutemap.put("tick_price", backmCabins.getGPrice());
            backRoutemap.put("cabin_g_rate", backmCabins.getGRate() == null ? "0.0" : backmCabins.getGRate());
            backRoutemap.put("cabin_a_rate", backmCabins.getARate() == null ? "0.0" : backmCabins.getARate());
            backRoutemap.put("mac_tax", Integer.parseInt(backmflights.getTax()));
            backRoutemap.put("oil_tax", Integer.parseInt(backmflights.getFuel()));

            backRoutemap.put("agency_fee", "0");
            routeArray.put(new JSONObject(backRoutemap));
        }
        Log.e("yang", "tmc3.0 routes信息组---->" + routeArray.toString());

        JSONArray passengerArray = new JSONArray();// 新建乘客信息数组

        // Private trips list every selected passenger; business trips send the form's single
        // passenger.
        if (travelType.equals("2")) {
            for (int i = 0; i < userShowList.size(); i++) {
                HashMap<String, Object> passengermap = new HashMap<String, Object>();
                passengermap.put("passenger_type", "成人");// 乘客类型
                passengermap.put("all_name", userShowList.get(i).getPassengerName());// 姓名
                passengermap.put("cert_code", userShowList.get(i).getDocumentType()); // 证件类型
                passengermap.put("cert_no", userShowList.get(i).getDocumentNumber());// 证件号
                passengermap.put("passenger_clkcard", userShowList.get(i).getTravel_Card());// 常旅客卡号

                passengermap.put("trip_no", "");

                // The official card number goes with each passenger.
                passengermap.put("gp_bank", edit_bank.getText().toString());// 信用卡号

                passengerArray.put(new JSONObject(passengermap));
            }

        } else {
            HashMap<String, Object> passengermap = new HashMap<String, Object>();
            passengermap.put("passenger_type", "成人");// 乘客类型
            passengermap.put("all_name", passengerName.getText().toString());// 姓名
            passengermap.put("cert_code", cardTypeView.getText().toString()); // 证件类型
            passengermap.put("cert_no", cardNumber.getText().toString());// 证件号
            passengermap.put("passenger_clkcard", passengerCard.getText().toString());// 常旅客卡号
            passengermap.put("trip_no", "");
            passengermap.put("gp_bank", edit_bank.getText().toString());// 信用卡号

            passengerArray.put(new JSONObject(passengermap));
        }

        Log.e("yang", "tmc3.0乘客信息组---->" + passengerArray.length());

        JSONArray insuranceArray = new JSONArray();
        // Business orders insure the profile name with the form's card number; private orders
        // insure each passenger. Only A01 follows the switch.
        if (travelType.equals("1")) {

            JSONObject insurLinkObj1 = null;
            HashMap<String, Object> passengermap = new HashMap<String, Object>();
            passengermap.put("insurance_passenger", cname);
            passengermap.put("insurance_passengercert", cardNumber.getText().toString());
            passengermap.put("insur_name", "A01");
            if (Status == 1) {// 不购买
                passengermap.put("insurance_count", 0);
            } else {
                passengermap.put("insurance_count", 1);
            }
            insurLinkObj1 = new JSONObject(passengermap);
            JSONObject insurLinkObj2 = null;
            HashMap<String, Object> passengermap2 = new HashMap<String, Object>();
            passengermap2.put("insurance_passenger", cname);
            passengermap2.put("insurance_passengercert", cardNumber.getText().toString());
            passengermap2.put("insur_name", "A02");
            passengermap2.put("insurance_count", 0);
            insurLinkObj2 = new JSONObject(passengermap2);
            JSONObject insurLinkObj3 = null;
            HashMap<String, Object> passengermap3 = new HashMap<String, Object>();
            passengermap3.put("insurance_passenger", cname);
            passengermap3.put("insurance_passengercert", cardNumber.getText().toString());
            passengermap3.put("insur_name", "A03");
            passengermap3.put("insurance_count", 0);
            insurLinkObj3 = new JSONObject(passengermap3);
            insuranceArray.put(insurLinkObj1);
            insuranceArray.put(insurLinkObj2);
            insuranceArray.put(insurLinkObj3);
        } else {

            for (int i = 0; i < userShowList.size(); i++) {
                JSONObject insurLinkObj1 = null;
                HashMap<String, Object> passengermap1 = new HashMap<String, Object>();
                passengermap1.put("insurance_passenger", userShowList.get(i).getPassengerName());
                passengermap1.put("insurance_passengercert", userShowList.get(i).getDocumentNumber());
                passengermap1.put("insur_name", "A01");
                if (Status == 1) {// 不购买
                    passengermap1.put("insurance_count", 0);
                } else {
                    passengermap1.put("insurance_count", 1);
                }
                insurLinkObj1 = new JSONObject(passengermap1);
                JSONObject insurLinkObj2 = null;
                HashMap<String, Object> passengermap2 = new HashMap<String, Object>();
                passengermap2.put("insurance_passenger", userShowList.get(i).getPassengerName());
                passengermap2.put("insurance_passengercert", userShowList.get(i).getDocumentNumber());
                passengermap2.put("insur_name", "A02");
                passengermap2.put("insurance_count", 0);
                insurLinkObj2 = new JSONObject(passengermap2);
                JSONObject insurLinkObj3 = null;
                HashMap<String, Object> passengermap3 = new HashMap<String, Object>();
                passengermap3.put("insurance_passenger", userShowList.get(i).getPassengerName());
                passengermap3.put("insurance_passengercert", userShowList.get(i).getDocumentNumber());
                passengermap3.put("insur_name", "A03");
                passengermap3.put("insurance_count", 0);
                insurLinkObj3 = new JSONObject(passengermap3);
                insuranceArray.put(insurLinkObj1);
                insuranceArray.put(insurLinkObj2);
                insuranceArray.put(insurLinkObj3);

            }
        }


        Log.e("yang", "tmc3.0保险信息组---->" + insuranceArray.length());

        JSONObject orderObject = new JSONObject(map);
        Log.e("yang", "tmc3.0 order信息组---->" + orderObject.length());

        String orderParamString = "";
        String routeInfoString = "";
        String passengerString = "";
        String insuranceString = "";

        // 各信息组加密后替换 Base64 中的特殊字符
        try {
            // Same encoding and character replacement as in createSubmitParams.
            orderParamString = DesCodeUtils.encode(Api.key, orderObject.toString());
            orderParamString = orderParamString.replace("=", "@");
            orderParamString = orderParamString.replace("+", "-");
            orderParamString = orderParamString.replace("/", "_");

            routeInfoString = DesCodeUtils.encode(Api.key, routeArray.toString());
            routeInfoString = routeInfoString.replace("=", "@");
            routeInfoString = routeInfoString.replace("+", "-");
            routeInfoString = routeInfoString.replace("/", "_");

            passengerString = DesCodeUtils.encode(Api.key, passengerArray.toString());
            passengerString = passengerString.replace("=", "@");
            passengerString = passengerString.replace("+", "-");
            passengerString = passengerString.replace("/", "_");

            insuranceString = DesCodeUtils.encode(Api.key, insuranceArray.toString());
            insuranceString = insuranceString.replace("=", "@");
            insuranceString = insuranceString.replace("+", "-");
            insuranceString = insuranceString.replace("/", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> requestParamMap2 = new HashMap<String, Object>();
        requestParamMap2.put("isInter", "0");
        requestParamMap2.put("travel_apply_no", eveApplyNum);
        requestParamMap2.put("productSource", "IBE");
        requestParamMap2.put("orderSource", "android_group");
        requestParamMap2.put("loginName", user_code);
        requestParamMap2.put("isNoPnr", "N");
        requestParamMap2.put("orderInfo", orderParamString.toString());
        requestParamMap2.put("routeInfo", routeInfoString.toString());
        requestParamMap2.put("passengerInfo", passengerString.toString());
        requestParamMap2.put("insurInfo", insuranceString.toString());

        if (!qunar.equals("qunar")) {
            // Both channels post to PLANE_SERVER_COMMON; the _tag_ chooses SubOrder or
            // SubOrderQunar.
            tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
            requestParamMap2.put("_tag_", "airorder.SubOrder");
            requestParamMap2.put("_version_", "1.0");

        } else {
            tempUrl = NewURL_RequestCode.PLANE_SERVER_COMMON;
            requestParamMap2.put("_tag_", "airorder.SubOrderQunar");
            requestParamMap2.put("_version_", "1.0");


            requestParamMap2.put("bookrequestInfo", bookkrequestInfo);
            requestParamMap2.put("bookresponseInfo", bookkresponseInfo);
            // The log texts of both cabins are joined; a null or "null" result is sent as "".
            String logText = mCabins.LogTxt;
            if (null != backmCabins) {
                logText += backmCabins.LogTxt;
            }
            requestParamMap2.put("LogTxt", logText == null || "null".equals(logText) ? "" : logText);
        }
        Log.e("下单下单下单", "" + requestParamMap2);
        // Both channels post with the same callback.
        if (qunar.equals("qunar")) {
            HttpUtil.sendPostRequestWithHeader(NewBookingActivity.this, tempUrl, requestParamMap2,
                    getQunaOrderSubHttpBack());
        } else {
            HttpUtil.sendPostRequestWithHeader(NewBookingActivity.this, tempUrl, requestParamMap2,
                    getQunaOrderSubHttpBack());
        }


    }

    /**
     * 飞机下单回调(去哪儿)
     */
    private HttpUtil.HttpBack getQunaOrderSubHttpBack() {

        // Handles the combined order response. Its top-level Result carries Code, Message and a
        // nested Result with the order codes.
        return new HttpUtil.HttpBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String response) {
                Log.e("yang", "tmc3.0国内机票预定回调------>" + response.toString());
                try {


                    JSONObject jsonObject = new JSONObject(response);

                    //解析得出是否预订成功
                    JSONObject respones = jsonObject.optJSONObject("Result");
                    // A missing Result is handled like a failed request.
                    if (respones == null) {
                        hideProgressDialog();
                        sendHandlerMessage(105, "");
                        return;
                    }
                    //保存预订结果
                    order_respones = respones;

                    // The Code inside Result decides success or the error path.
                    String pnr_Code = respones.optString("Code");
                    //赋值给message
                    message = respones.optString("Message");
                    //解析出飞机子订单id,因为后面需要取消用到
                    if ("0".equals(pnr_Code)) {
                        // The nested Result holds the flight order code used by InsertCon and
                        // cancellation.
                        JSONObject result_1 = respones.optJSONObject("Result");
                        final String DockingOrderCode = result_1.optString("flightOrderCode");
                        // Payment structure, client and external order id are kept for the success
                        // screen.
                        paymentStructure = result_1.optString("payment_struct");
                        client = result_1.optString("client");
                        ext_order_id = result_1.optString("ext_order_id");
                        // Business trips with a required, linked form record the order before the
                        // success screen.
                        if ("1".equals(travelType)) {

                            // InsertCon runs with flag_jump still at its starting value true, so
                            // its success opens the success screen.
                            if ("YES".equals(isSwitch) && !"未关联".equals(applicationView.getText())) {
                                HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {
                                    @Override
                                    public void doResult(String timeStamp) {
                                        if (timeStamp == null || "".equals(timeStamp)){
                                            hideProgressDialog();
                                            Toast.makeText(NewBookingActivity.this, "时间戳获取失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                                        } else{
                                            InsertCon(timeStamp, DockingOrderCode);
                                        }
                                    }
                                });
                            } else {
                                // No required form: straight to the success screen.
                                jumpSuccess();
                            }
                        } else {
                            jumpSuccess();
                        }

                    } else if (pnr_Code.equals("E2035")) {
                        sendHandlerMessage(2, null);
                    } else if (pnr_Code.equals("E2042")) {
                        sendHandlerMessage(2042, null);
                    } else if ("E2044".equals(pnr_Code)) {
                        sendHandlerMessage(2044, null);
                    } else if ("E1117".equals(pnr_Code)) {
                        // E1117 reports a changed flight; PDetails holds the new PNR, price and
                        // office.
                        JSONArray result = respones.optJSONObject("Result").optJSONArray("PDetails");
                        //航班发生变动，处理最新价格
                        if (result != null && result.length() != 0) {
                            // Only the first PDetails entry is read.
                            pPrice = ((JSONObject) result.get(0)).optString("tick_price").trim();
                            pPnr = ((JSONObject) result.get(0)).optString("PNR");
                            officeID = ((JSONObject) result.get(0)).optString("officeID");
                            // A new price asks the user to accept it; no price releases the PNR
                            // through xPnr after the notice.
                            if (!TextUtils.isEmpty(pPrice)) {
                                showPriceCheckDialog();
                            } else {
                                if (onButtonDialog != null) {
                                    onButtonDialog = null;
                                }
                                // The one-button dialog is rebuilt for each notice; its confirm
                                // runs xPnr.
                                onButtonDialog = new OnButtonDialog(NewBookingActivity.this, "航班发生变动, 请重新查询", "确定");
                                onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                    @Override
                                    public void setSubmitListener(String message) {
                                        onButtonDialog.dismiss();
                                        xPnr();
                                    }
                                });
                                onButtonDialog.show(getFragmentManager(), null);
                            }
                        } else {
                            // No details: the notice returns to the flight list and closes this
                            // screen.
                            if (onButtonDialog != null) {
                                onButtonDialog = null;
                            }
                            onButtonDialog = new OnButtonDialog(NewBookingActivity.this, "航班发生变动, 请重新查询", "确定");
                            onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                                @Override
                                public void setSubmitListener(String message) {
                                    onButtonDialog.dismiss();
                                    startActivity(new Intent(NewBookingActivity.this, HMPlaneListActivity.class));
                                    finish();
                                }
                            });
                            onButtonDialog.show(getFragmentManager(), null);
                        }
                    } else {
                        // Other codes show the server message through the Handler.
                        sendHandlerMessage(0, null);
                    }
                } catch (Exception e) {
                    Log.e("预订接口异常", e + "");
                    hideProgressDialog();
                    sendHandlerMessage(105, "");
                }
            }

            @Override
            public void onFailed(String error) {
                hideProgressDialog();
                sendHandlerMessage(105, "");
            }
        };
    }

    /**
     * 价格变更对话框
     */
    private void showPriceCheckDialog() {
        // Shows the new price; "canel" re-submits with the changed PNR and price, and any other
        // answer releases the PNR through xPnr.
        if (twoButtonDialog != null) {
            twoButtonDialog = null;
        }
        twoButtonDialog = new TwoButtonDialog(NewBookingActivity.this, "您所选的航班价格已发生变动，当前最新价格为" + pPrice + "，请确认是否继续预订或重新选择", "确定", "取消");
        twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
            @Override
            public void setSubmitListener(String s) {
                twoButtonDialog.dismiss();
                // isPSubmitOrder makes httpSubmit send pnrcode and pPrice on a one-way trip.
                if ("canel".equals(s)) {
                    isPSubmitOrder = true;
                    httpSubmit(FLAG_QUNA);
                } else {
                    isPSubmitOrder = false;
                    xPnr();
                }
            }
        });
        twoButtonDialog.show(getFragmentManager(), null);

    }

    private void xPnr() {
        //获取用户名
        SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
        // Sends the changed-flight PNR and office id under the "XEPNR.NoOrder" tag; the answer is
        // only logged.
        String userCode = sp.getString("user_code", "");
        String URL = NewURL_RequestCode.PLANE_SERVER_COMMON;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("_tag_", "XEPNR.NoOrder");
        paramsMap.put("_version_", "1.0");
        paramsMap.put("userId", userCode);
        paramsMap.put("userName", userCode);
        paramsMap.put("officeID", officeID);
        paramsMap.put("pnr", pPnr);
        paramsMap.put("orderSource", "android_group");
        HttpUtil.sendPostRequestWithHeader(NewBookingActivity.this, URL, paramsMap, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                // No state changes on either outcome.
                Log.e("xpnr返回结果--->", result.toString());
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    //公共插入接口----------------------------------

    private void InsertCon(String stamp, final String code) {

        // Cost-centre code: from selectedCostInfo when res is "true", otherwise from modelForm, or
        // from the form details as a last resort.
        if ("true".equals(res)) {
            if (selectedCostInfo != null && selectedCostInfo.getId() != null) {
                commonInsertModel.setCostCenterCode(selectedCostInfo.getId());
            }
        } else {
            if (modelForm != null && modelForm.cost_center_id != null) {
                commonInsertModel.setCostCenterCode(modelForm.cost_center_id);
            } else if (detailInfo != null) {
                commonInsertModel.setCostCenterCode(detailInfo.getCostCenterCode());
            }
        }


        //公共模型插入数据---------------

        //时间戳
        commonInsertModel.setTimeStamp(stamp);
        //订单编号
        commonInsertModel.setSubOrderSerialNumber(code);
        //申请单id
        commonInsertModel.setTravelRequestNo(eveApplyNum);
        //往程差标原因
        commonInsertModel.setReasonParams(reasonParams);
        //返程差标原因
        commonInsertModel.setBackReasonParams(backReasonParams);

        //根据情况判断，分别在不同的地方插入不同的订单号
        if (!flag_jump) {
            // flag_jump false means the first of two split legs, whose code goes to trip_code;
            // otherwise the code goes to back_code.
            trip_code = code;
        } else {
            back_code = code;
        }


        //分别插入单程或者往返的价格信息
        if (travelType.equals("1") && flag2 == 1) {
            // Split legs record their own price: fare plus tax, fuel and half the round-trip
            // insurance. SPrice 900, tax 50, fuel 0 and insurance 40 give 900 + 70 = "970.0".
            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                if (!flag_jump) {
                    // The fare is SPrice when APrice parses to 0, otherwise APrice.
                    double price = 0;
                    if (Double.parseDouble(mCabins.getAPrice()) == 0) {
                        price = Double.parseDouble(mCabins.getSPrice()) + 0;
                    } else {
                        price = Double.parseDouble(mCabins.getAPrice()) + 0;
                    }
                    //成人价格
                    trip_ticket_price = String.valueOf(price);
                    //税费
                    int a = Integer.parseInt(mflights.getTax());
                    //燃油费
                    int b = Integer.parseInt(mflights.getFuel());
                    //保险
                    int c = insurancePrice / 2;
                    //总价格

                    commonInsertModel.setProductTotalPrice(String.valueOf(price + (a + b + c)));

                } else {
                    double price = 0;
                    if (Double.parseDouble(backmCabins.getAPrice()) == 0) {
                        price = Double.parseDouble(backmCabins.getSPrice()) + 0;
                    } else {
                        price = Double.parseDouble(backmCabins.getAPrice()) + 0;
                    }
                    back_ticket_price = String.valueOf(price);
                    //税费
                    int a = Integer.parseInt(backmflights.getTax());
                    //燃油费
                    int b = Integer.parseInt(backmflights.getFuel());
                    //保险
                    int c = insurancePrice / 2;
                    //总价格

                    commonInsertModel.setProductTotalPrice(String.valueOf(price + (a + b + c)));

                }

            } else {
                // Single-carrier round trips record the displayed total.
                commonInsertModel.setProductTotalPrice(total_Price.getText().toString());
            }


        } else {
            commonInsertModel.setProductTotalPrice(total_Price.getText().toString());
        }

        //判断机票单程或者往返
        commonInsertModel.setFlag(flag2);


        //公共接口插入
        commonInsertLibrary.PlaneInsert(NewBookingActivity.this,
                commonInsertModel, detailInfo, totalPolicy,
                validateInfo, backTotalPolicy, backValidateInfo,
                valetModels, isCA, new CommonInsertLibrary.InsertLibrary() {

                    // PlaneInsert answers with a CommonModel whose code "0" means the record was
                    // stored.
                    @Override
                    public void onSuccess(CommonModel common) {
                        // On success the saved "TravelId" is cleared.
                        if ("0".equals(common.getCode())) {


                            // The preferences clear here matches the back button and back key.
                            getSharedPreferences("TravelId", MODE_PRIVATE).edit().clear().commit();
                            // flag_jump true means no leg is left to book; false sends the second
                            // split leg.
                            if (flag_jump) {
                                hideProgressDialog();
                                jumpSuccess();

                            } else {

                                httpSubmitByBack();

                            }

                        } else {

                            //回程插入失败则往返均取消
                            if (travelType.equals("1") && flag2 == 1) {
                                // A failed record cancels what exists: the first leg only when
                                // flag_jump is false, both legs when it is true.
                                if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                                    if (!flag_jump) {
                                        Toast.makeText(NewBookingActivity.this, "由于航空公司价格变更或网络原因，导致您预订失败，请您重新选择", Toast.LENGTH_LONG).show();
                                        //取消去程

                                        HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                                trip_code, valetFlag, valetModels,
                                                FLAG_QUNA, "2", listener);


                                    } else {

                                        Toast.makeText(NewBookingActivity.this, "由于航空公司价格变更或网络原因，导致您预订失败，请您重新选择", Toast.LENGTH_LONG).show();
                                        //取消去程

                                        HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                                trip_code, valetFlag, valetModels,
                                                FLAG_QUNA, "2", listener);


                                        //取消返程

                                        HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                                back_code, valetFlag, valetModels,
                                                FLAG_QUNA, "2", listener);


                                    }
                                } else {
                                    // Combined orders cancel the single order code.
                                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                            code, valetFlag, valetModels,
                                            FLAG_QUNA, "2", listener);

                                }
                            } else {
                                HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                        code, valetFlag, valetModels,
                                        FLAG_QUNA, "2", listener);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String str) {
                        // A failed insert request cancels the same orders as a refused record.
                        hideProgressDialog();
                        if (travelType.equals("1") && flag2 == 1) {
                            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                                if (!flag_jump) {
                                    Toast.makeText(NewBookingActivity.this, "由于航空公司价格变更或网络原因，导致您预订失败，请您重新选择", Toast.LENGTH_LONG).show();
                                    //取消去程

                                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                            trip_code, valetFlag, valetModels,
                                            FLAG_QUNA, "2", listener);


                                } else {

                                    Toast.makeText(NewBookingActivity.this, "由于航空公司价格变更或网络原因，导致您预订失败，请您重新选择", Toast.LENGTH_LONG).show();
                                    //取消去程
                                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                            trip_code, valetFlag, valetModels,
                                            FLAG_QUNA, "2", listener);

                                    //取消返程

                                    HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                            back_code, valetFlag, valetModels,
                                            FLAG_QUNA, "2", listener);


                                }
                            } else {
                                HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                        code, valetFlag, valetModels,
                                        FLAG_QUNA, "2", listener);

                            }
                        } else {
                            HMPublicMethod.cancelPlaneOrderBy3(NewBookingActivity.this,
                                    code, valetFlag, valetModels,
                                    FLAG_QUNA, "2", listener);
                        }


                    }
                });

    }

    /**
     * 跳转到预定成功界面
     */
    private void jumpSuccess() {
        Intent intent;
        // Split business round trips open SuccessActivity2 with both legs' data; other bookings
        // open SuccessActivity.
        if (travelType.equals("1") && flag2 == 1) {
            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                intent = new Intent(NewBookingActivity.this, SuccessActivity2.class);
            } else {
                intent = new Intent(NewBookingActivity.this, SuccessActivity.class);
            }
        } else {
            intent = new Intent(NewBookingActivity.this, SuccessActivity.class);
        }


        Bundle bundle = new Bundle();
        Toast.makeText(NewBookingActivity.this, "预订成功！", Toast.LENGTH_SHORT).show();
        // order_respones must be set; for split bookings it holds the last leg's response, for
        // combined orders the top-level Result.
        String pnr = order_respones.optString("Message");
        bundle.putString("Pnr", pnr);
        JSONObject result = order_respones.optJSONObject("Result");

        // The main and flight order codes come from the nested Result.
        bundle.putString("SubOrderCode", result.optString("mainOrderCode"));
        bundle.putString("DockingOrderCode", result.optString("flightOrderCode"));
        bundle.putString("ReTime", order_respones.optString("ReTime"));
        bundle.putString("travelType", travelType);
        bundle.putString("FLAG_QUNA", FLAG_QUNA);
        //支付方式
        bundle.putString("payment_struct", paymentStructure);
        //去哪儿
        if ("qunar".equals(FLAG_QUNA)) {
            bundle.putString("client", client);
            bundle.putString("ext_order_id", ext_order_id);
        }

        // Split bookings also pass both order codes, carriers, cities, PNRs and per-leg fares.
        if (travelType.equals("1") && flag2 == 1) {
            if (!mflights.getFCarrier().equals(backmflights.getFCarrier())) {
                bundle.putString("trip_code", trip_code);
                bundle.putString("back_code", back_code);
                bundle.putString("trip_carrier", mflights.getFCarrier());
                bundle.putString("back_carrier", backmflights.getFCarrier());
                bundle.putString("fromCityName", fromCityName);
                bundle.putString("toCityName", toCityName);
                bundle.putString("trip_pnr", trip_pnr);
                bundle.putString("back_pnr", back_pnr);
                bundle.putString("trip_ticket_price", trip_ticket_price);
                bundle.putString("back_ticket_price", back_ticket_price);
            }
        }

        // The logs drop the first character of the total text.
        Log.e("价格 ", total_Price.getText().toString().substring(1));
        Log.e("截取价格", total_Price.getText().toString().substring(1) + "");
        // The total text must be a plain number, since it is parsed below.
        String total_price = total_Price.getText().toString().trim();
        bundle.putString("flag2", flag2 + "");
        bundle.putString("price", total_price);
        bundle.putString("travelType", travelType);
        bundle.putString("carriers", carriersString);
        bundle.putString("ffp", ThreepartyCode);
        //节省
        double is = Double.parseDouble(total_price);
        // isPrice is the total without insurance: 40 per person on round trips, 20 on one-way, so
        // "3880" with two insured people gives 3800.0.
        if (Status == 2 && flag2 == 1) {
            is = is - (peopleNumber * 40);
        } else if (Status == 2 && flag2 != 1) {
            is = is - (peopleNumber * 20);
        }

        // isPrice and peopleNumber go to the success screen with the total.
        bundle.putString("isPrice", String.valueOf(is));
        bundle.putInt("peopleNumber", peopleNumber);
        intent.putExtras(bundle);
        startActivity(intent);
        hideProgressDialog();

    }

    //-----------------------------发送Handler消息
    private void sendHandlerMessage(int flag, Object obj) {
        Log.e("sendHandlerMessage", "");
        // The Handler receives only the code in msg.what; showError reads the text from message.
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

}
