/*
 * Shows one train sub-order and runs every action a passenger can take on it: pay, cancel, refund,
 * request a change, confirm a change or cancel one. Each state starts from getOrderDetails, which
 * rebuilds model from the server reply, copies the first passenger's state code into seatTypeCode
 * and calls setAllKindsOfInformation to fill the views, choose the action buttons, start the
 * payment countdown and rebuild refundArrayList. Payment, change confirmation and change
 * cancellation first re-query the same detail tag (newPayType, confirmOrderChange,
 * cancelOrderChange) and go on only if the first passenger's state code still allows it. Most
 * success and failure callbacks end in another getOrderDetails, so the page is redrawn from the
 * server instead of patched locally. Flags such as isFlag, cancelChangeFlag, paymentType and
 * ticketChangeType carry state between these asynchronous callbacks.
 */
package com.example.tripggroup.trainsection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.tripggroup.apicloud.activity.ArticleDetailWindow;
import com.example.tripggroup.approval.common.BeanCloneUtil;
import com.example.tripggroup.approval.common.CommomPayMenu;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMHttpTool;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.approval.common.Toast;
import com.example.tripggroup.approval.common.comBtnClick;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.commonutils.Tools;
import com.example.tripggroup.common.commonutils.Train_interface;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.apicloud.common.WaitPayResultRel;
import com.example.tripggroup.tools.countdown.CountDownTimeUtil;
import com.example.tripggroup.tools.countdown.OnCountDownBack;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.adapter.TrainDetailSubsetChildAdapter;
import com.example.tripggroup.trainsection.dialog.OnlineRefundDialog;
import com.example.tripggroup.trainsection.model.ChangesModel;
import com.example.tripggroup.trainsection.model.SxPayModel;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetChildModel;
import com.example.tripggroup.trainsection.model.TrainOrderSubsetParentModel;
import com.example.tripggroup.trainsection.model.TrainOrderlDetailModel;
import com.example.tripggroup.trainsection.ticketchange.TicketChangePopup;
import com.example.tripggroup.trainsection.view.SouXinUtil;
import com.example.tripggroup1.PayActivity;
import com.example.tripggroup1.R;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTrainListDetailActivity extends TrainBaseActivity {

	private TextView 
	start_city, arrive_city,// 始发城市 抵达城市
	train_number,// 车次号
	start_time,// 出发时间
	arrive_time,// 抵达时间
	start_date,// 出发日期
	arrive_date,// 抵达日期
	subOrder_number,// 订单编号
	subOrder_creatTime,// 订单创建时间
	subOrder_status,// 订单状态
	tralvetype;//因公因私


	private TextView long_time,//全程时间
	cancle_changeticket,//取消改签申请
	payorder,//支付订单
	yes_changeticket;

	private MyListView listview;//乘车人订单列表

	/**
	 * Holds only the model built by the latest successful detail load; Alipay and credit payment
	 * read passenger ids and receivable prices from its first element.
	 */
	private ArrayList<TrainOrderlDetailModel> passengersList;
	/**
	 * Rebuilt as a clone of passengersList at the end of every setAllKindsOfInformation; the
	 * change flow hands it to the selection popup, narrows it with deleteData and sends it to
	 * NewTrainListActivity as "ticketData".
	 */
	private ArrayList<TrainOrderlDetailModel> refundArrayList;// 保存的供改签的数据源。
	/**
	 * Replaced by a new object on each successful detail load rather than updated in place.
	 */
	private TrainOrderlDetailModel model;//该列车订单对象

	private String[] longTimeString;
	/**
	 * SubOrderSerialNumber is the key sent with every request; comeType "1" sends back-navigation
	 * to NewTrainMainActivity, and any other value sends it to NewTrainOrderListActivity.
	 */
	private String SubOrderCode, SubOrderSerialNumber,comeType;// 子订单号
	private Activity mActivity;
	/**
	 * Scratch fields shared by getNewOrderInfo and setWXPayNewParam; each method assigns them
	 * fresh before use.
	 */
	private JSONArray jsonArray;
	private JSONObject jsonObject;
	/**
	 * Refund candidates, refilled on each load of a paid order: passengers with passengerstate "0"
	 * and a ticket state code of "10" or "2".
	 */
	private List<TrainOrderSubsetChildModel> tickekRefund = new ArrayList<TrainOrderSubsetChildModel>();
	/**
	 * Change candidates, refilled together with tickekRefund but only for ticket state code "2".
	 */
	private List<TrainOrderSubsetChildModel> ticketChangeList = new ArrayList<TrainOrderSubsetChildModel>();
	private RelativeLayout rlback, businessTravel;// left返回
	private TextView order_state;// 订单状态
	private TextView cancle_order;
	private LinearLayout BottomLay;// 底部布局
	private LinearLayout mTimeTask;// 支付倒计时布局
	private TextView txtView;// 显示时间任务
	private TextView otherQuestion;// 其它问题
	private TextView commonQuestion;//常见问题
	private TextView contactname;// 联系人姓名
	private TextView contacttel;// 联系人电话
	private TextView changeTicketTrain;// 改签车票状态
	private TextView mOrderMoney;// 订单金额
	private TextView quit_content;// 乘车人须知
	/**
	 * Payment callbacks set this to "支付成功"; setAllKindsOfInformation reads it to hide the pay
	 * controls, and getOrderDetails clears it in its finally block afterwards.
	 */
	private String paymentType = "";
	private LinearLayout trainStopTime;// 经停站
	private RelativeLayout relmoney;
	private OnlineRefundDialog onlineRefundDialog;
	/**
	 * State code of the first passenger on the first trip, copied on each detail load; "7" (change
	 * seat held and awaiting payment, per the codes noted further down) drives the cancel-change
	 * prompts and the change countdown.
	 */
	private String seatTypeCode;

	private CommomPayMenu payMenu;

	private TwoButtonDialog twoButtonDialog;   //单独的温馨提示框


	private TwoButtonDialog orderCancelDialog;   //单独的订单取消提示框


	private RelativeLayout getTicket,refundTicket,changeTicket;
	private TextView takeTicketNo,change_ticket,refund_ticket;
	private LinearLayout addChange_ticket;
	private RelativeLayout addOriginal_ticket;
	private WaitPayResultRel waitPay;
	/**
	 * Order time with fractional seconds removed, taken from the "reTime" extra;
	 * CountDownCancelOrder falls back to model.getCreateTime() when it is null or empty and, for a
	 * held change, overwrites it with the seat-hold time.
	 */
	private String subOrderTime;

	/**
	 * True when setAllKindsOfInformation started the countdown and false after the user taps
	 * cancel; cancelOrder and cancelReturnTicket use it to choose between a toast and the timeout
	 * dialog.
	 */
	private boolean isFlag;

	private LinearLayout ticketChange;

	/**
	 * Becomes "1" when the first trip's actionstate is "1" (a change) and "0" when it is "0"; any
	 * other actionstate keeps the previous value. It switches payment, countdown and back handling
	 * between new-order and change behaviour.
	 */
	private String ticketChangeType = "0";

	/**
	 * Assigned inside the timestamp callback of getTime.
	 */
	private boolean isChangeTicket = false;


	private ScrollView scrollView;//整个列表的滚动布局

	/**
	 * Set when the countdown expires on a held change, so cancelReturnTicket reloads the page
	 * instead of leaving it; once set, setAllKindsOfInformation no longer restarts the held-change
	 * countdown.
	 */
	private boolean cancelChangeFlag = false;

	private OnButtonDialog onButtonDialog;

	// 子集订单数量
	private ArrayList<TrainOrderlDetailModel> childList;

	/**
	 * Views for the booker's details; initValetBooking binds them on each reload.
	 */
	private LinearLayout secretLayout;

	private TextView secretName,secretPhoneNumber;


	// 是否含有儿童票
	private boolean childType = false;


	/**
	 * Ticket state code that newPayType and confirmOrderChange read from the first passenger; only
	 * "0" and "7" open the pay menu. The starting value "1" opens nothing.
	 */
	private String paystate = "1";

	/**
	 * "0" lets every passenger on the first trip pay on credit; checkShouXin puts "1" back on any
	 * failure or missing data, and the credit button then shows a refusal toast.
	 */
	private String isOpen = "1";

	/**
	 * Recomputed only for business travel (traveltype "1"): true when the first trip has more than
	 * one passenger. Passed on to NewTrainListActivity.
	 */
	private boolean isManyPeople = false;


	/**
	 * Built when the change button is tapped and passed with every change request as
	 * "changesModel".
	 */
	private ChangesModel changesModel;

	/**
	 * Static, so each onCreate replaces the handle that any earlier detail screen registered; the
	 * WeChat option checks it for an installed client.
	 */
	public static IWXAPI api;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newtrain_detail);
		mActivity = NewTrainListDetailActivity.this;
		// The WeChat handle is created and registered before any payment choice can reach it.
		api = WXAPIFactory.createWXAPI(this, "your_wx_app_id");
		api.registerApp("your_wx_app_id");
		// Views are bound before listeners are attached and before initData sends the first detail
		// request, whose callback writes into those views.
		initView();
		initListener();
		initData();
	}

	private void initView() {
		start_city = (TextView) findViewById(R.id.start_city);
		arrive_city = (TextView) findViewById(R.id.arrive_city);
		train_number = (TextView) findViewById(R.id.train_number);
		start_time = (TextView) findViewById(R.id.start_time);
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		start_date = (TextView) findViewById(R.id.start_date);
		arrive_date = (TextView) findViewById(R.id.arrive_date);
		subOrder_number = (TextView) findViewById(R.id.subOrder_number);
		subOrder_creatTime = (TextView) findViewById(R.id.subOrder_creatTime);
		subOrder_status = (TextView) findViewById(R.id.subOrder_status);
		tralvetype = (TextView)findViewById(R.id.tralvetype);
		takeTicketNo = (TextView)findViewById(R.id.takeTicketNo);
		contactname = (TextView) findViewById(R.id.contactname);
		cancle_changeticket = (TextView) findViewById(R.id.cancle_changeticket);
		yes_changeticket = (TextView) findViewById(R.id.yes_changeticket);
		contacttel = (TextView) findViewById(R.id.contacttel);
		quit_content = (TextView) findViewById(R.id.quit_content);
		cancle_order = (TextView) findViewById(R.id.cancle_order);
		payorder = (TextView) findViewById(R.id.payorder);
		long_time = (TextView) findViewById(R.id.long_time);
		listview = (MyListView) findViewById(R.id.listview);
		trainStopTime = (LinearLayout) findViewById(R.id.trainStopTime);// 经停站
		BottomLay = (LinearLayout) findViewById(R.id.BottomLay);
		rlback = (RelativeLayout) findViewById(R.id.rlback);
		mOrderMoney = (TextView)findViewById(R.id.order_money);
		order_state = (TextView)findViewById(R.id.order_state);
		mTimeTask = (LinearLayout)findViewById(R.id.timetask);
		txtView = (TextView)findViewById(R.id.time_left);
		commonQuestion = (TextView)findViewById(R.id.commonQuestion);
		otherQuestion = (TextView)findViewById(R.id.otherQuestion);
		getTicket = (RelativeLayout)findViewById(R.id.rel_1);
		refundTicket = (RelativeLayout)findViewById(R.id.rel_2);
		changeTicket = (RelativeLayout)findViewById(R.id.rel_3);
		//改签
		changeTicketTrain = (TextView)findViewById(R.id.changeTicketTrain);
		businessTravel = (RelativeLayout)findViewById(R.id.businessTravel);
		ticketChange = (LinearLayout)findViewById(R.id.ticketChange);
		change_ticket = (TextView)findViewById(R.id.change_ticket);
		refund_ticket = (TextView)findViewById(R.id.refund_ticket);
		addChange_ticket = (LinearLayout)findViewById(R.id.addChange_ticket);
		addOriginal_ticket = (RelativeLayout)findViewById(R.id.addOriginal_ticket);
		waitPay = (WaitPayResultRel)findViewById(R.id.waitPay);

		// The scroll view id comes from a library's R class, not the app's own.
		scrollView = (ScrollView)findViewById(com.yyydjk.library.R.id.scrollView);


		relmoney = (RelativeLayout)findViewById(R.id.relmoney);



	}


	private void initListener() {

		// Each of these views is handled in onClick below; the stop-station rows on extra trip
		// cards get their own listeners in addChangeTicket.
		trainStopTime.setOnClickListener(this);

		quit_content.setOnClickListener(this);

		cancle_order.setOnClickListener(this);

		payorder.setOnClickListener(this);

		rlback.setOnClickListener(this);

		otherQuestion.setOnClickListener(this);

		commonQuestion.setOnClickListener(this);

		getTicket.setOnClickListener(this);

		refundTicket.setOnClickListener(this);

		changeTicket.setOnClickListener(this);
		change_ticket.setOnClickListener(this);

		refund_ticket.setOnClickListener(this);

		yes_changeticket.setOnClickListener(this);

		cancle_changeticket.setOnClickListener(this);

	}

	private void initData() {

		try {
			if (getIntent() != null) {
				// The extras are read inside the try, so a missing bundle or a "reTime" without a
				// "." (indexOf gives -1 and substring throws) leaves the later fields unset
				// instead of crashing; subOrderTime then stays null and CountDownCancelOrder uses
				// the creation time.
				Bundle bundle = getIntent().getExtras();
				SubOrderCode = bundle.getString("SubOrderCode");
				SubOrderSerialNumber = bundle.getString("SubOrderSerialNumber");
				comeType = bundle.getString("comeType");
				String reTime = bundle.getString("reTime");
				// Cuts at the first ".", so a value shaped "yyyy-MM-dd HH:mm:ss.SSS" keeps
				// "yyyy-MM-dd HH:mm:ss".
				subOrderTime = reTime.substring(0, reTime.indexOf("."));
				bundle.getString("travelType");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		quit_content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//给乘车人须知加下划线
		// The callbacks of getOrderDetails hide this progress indicator.
		ProgressHelper.show(mActivity);
		getOrderDetails();

	}


    /**
     * Asks the server whether every passenger on the first trip may pay on credit, stores the
     * answer in isOpen and continues to newPayType on success, parse error and network failure
     * alike. A failed check therefore never blocks payment; it only turns the credit option into a
     * refusal.
     */
    private void checkShouXin() {
        showBaseProgress();

        HashMap<String,Object> map = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        List<TrainOrderSubsetChildModel> childList = model.getSubsetParentList().get(0).getSubsetChildList();
        // One entry per passenger: the order's client id, that passenger's department id and
        // product id "14", the same product id that setSxPay and changeInsertNewsLibrary send.
        for (int i = 0; i < childList.size();i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("client_id", model.getClientid());
                jsonObject.put("dept_id", childList.get(i).getPeopleDeptid());
                jsonObject.put("product_id","14");
                jsonArray.put(i,jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The whole array is sent as one string parameter named "list".
        map.put("list",jsonArray.toString());

        String url = "https://pre.travel-app.example/account/IsCanCreditForMulti?";

        HttpUtil.sendGetRequest(this, url, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {

                try {

                    JSONObject object = new JSONObject(result);
                    if ("200".equals(object.optString("statusCode"))) {
                        String sourceIsOpen = object.optString("data");
                        // An empty value, a null or the text "null" all fall back to "1", the
                        // state that refuses credit.
                        if (sourceIsOpen != null && !"null".equals(sourceIsOpen) && !"".equals(sourceIsOpen)) {
                            isOpen = sourceIsOpen;
                        } else {
                            isOpen = "1";
                        }
                        Log.e("此用户是否可以授信", sourceIsOpen + "----" + isOpen);
                    } else {
                        isOpen = "1";
                    }
                    newPayType();

                } catch (Exception e) {
                    // A reply that cannot be parsed also disables credit, but payment still goes
                    // ahead.
                    e.printStackTrace();
                    isOpen = "1";
                    hideProgressDialog();
                    newPayType();
                }

            }

            @Override
            public void onFailed(String error) {
                isOpen = "1";
                hideProgressDialog();
                newPayType();
            }

        });
    }


	/**
	 * Reloads whenever the screen comes back from another activity, such as PayActivity or
	 * NewTrainListActivity, so status changes made there show up.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		getOrderDetails();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.trainStopTime://经停站 添加新页面

				try {
					// The stop-list screen gets the train number and both city labels as they are
					// currently shown in the header.
					startActivity(new Intent(mActivity, NewTrainStopCityList.class).putExtra("TrainNumber", train_number.getText().toString())
							.putExtra("startCity", start_city.getText().toString())
							.putExtra("toCity", arrive_city.getText().toString())
					);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case R.id.cancle_changeticket://取消改签申请
				// Only a held change ("7") gets this prompt; in any other state the tap does
				// nothing.
				if ("7".equals(seatTypeCode)) {
					twoButtonDialog = new TwoButtonDialog(mActivity,"一天内2次申请改签占座成功后取消改签，当日将不能再继续办理改签业务！","是","否");
					twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

						@Override
						public void setSubmitListener(String s) {
							switch (s) {
								// "enter" only closes the dialog; the "canel" answer is the one
								// that goes on to cancelOrderChange.
								case "enter":
									twoButtonDialog.dismiss();

									break;
								case "canel":
									cancelOrderChange();
									twoButtonDialog.dismiss();
									break;
								default:
									break;
							}
						}
					});
					twoButtonDialog.show(getFragmentManager(), null);
				}
				break;

			case R.id.otherQuestion://其他问题
				ChooseQuestion(HMCommon.SelectedHelpListH5, "7", "火车票");
				break;

			case R.id.rel_1://出票查询
				ChooseQuestion(HMCommon.SelectedHelpDeatilH5, "50187", "火车票");
				break;

			case R.id.rel_2://申请退票
				ChooseQuestion(HMCommon.SelectedHelpDeatilH5, "50181", "火车票");
				break;

			case R.id.rel_3://申请改签
				ChooseQuestion(HMCommon.SelectedHelpDeatilH5, "50183", "火车票");
				break;

			case R.id.change_ticket:

				// Starts a detail refresh; the checks below use the lists and counters already
				// held in the fields.
				getOrderDetails();

				List<TrainOrderSubsetChildModel> list = new ArrayList<TrainOrderSubsetChildModel>();

				// isManyPeople is updated only for business travel; for private travel it keeps
				// its last value.
				if ("1".equals(model.getTravelType())) {
					if (model.getSubsetParentList().get(0).getSubsetChildList().size() > 1) {
						isManyPeople = true;
					} else {
						isManyPeople = false;
					}
				}

				try {
					changesModel = new ChangesModel();

					// The change is recorded under the order's user id, or under the logged-in
					// "Id" from the "keys" preferences when the order has none.
					if (!"".equals(model.getUserId()) && model.getUserId() != null) {
						changesModel.setChangePersonId(model.getUserId());
					} else {
						SharedPreferences sharedPre = mActivity.getSharedPreferences("keys",
								Context.MODE_PRIVATE);
						changesModel.setChangePersonId(sharedPre.getString("Id",""));
					}

					changesModel.setChangePersonCode(model.getUsercode());
					changesModel.setChangePersonName(model.getContactPerson());
					changesModel.setChangePhone(model.getContactPhone());
					changesModel.setChangeDeptId(model.getDeptid());
					changesModel.setChangeClientId(model.getClientid());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// changenum is parsed as a number: "2" or more refuses, while "1" or "1.0" goes
				// on; a missing value or a read error counts as "0".
				String changeNum = "0";
				try {
					changeNum = model.getChangeNum();
					if (changeNum == null || "".equals(changeNum)) {
						changeNum = "0";
					}
				} catch (Exception e) {
					e.printStackTrace();
					changeNum = "0";
				}



				if (Double.parseDouble(changeNum) >= 2) {
					ToaskUtils.showToast("对不起，由于您取消次数过多，今日将不能继续受理您的改签请求，明日您可继续办理改签业务");
				} else if (childType) {
                    ToaskUtils.showToast("该订单含有儿童票，改签操作不予受理，请持纸质车票在车站办理！");
				} else {
					// Only passengers whose change is not complete (iscomplete "0") are offered;
					// when none are left, nothing happens.
					for (int i = 0; i < ticketChangeList.size(); i++) {
						if ("0".equals(ticketChangeList.get(i).getIsComplete())) {
							list.add(ticketChangeList.get(i));
						}
					}
					// Two or more candidates open the selection popup, and exactly one skips it
					// through oneTicketChangeOperate.
					if (list!=null && list.size() > 1) {
						TicketChangePopup popup = new TicketChangePopup(mActivity, refundArrayList, list,
								"CHANGE");
						popup.showAtLocation((View) findViewById(R.id.rl_parent), Gravity.BOTTOM, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
						popup.setRefundTicketListener(new TicketChangePopup.setRefundTicketListener() {

							@Override
							public void OnRefundTicket(ArrayList<TrainOrderSubsetParentModel> datas) {

								boolean isSeat = false;

								List<TrainOrderSubsetChildModel> refundTickeList = datas.get(0).getSubsetChildList();

								// isSeat becomes true if any selected passenger has one of the
								// four sleeper seat names.
								if (refundTickeList.size() > 0) {
									for (int i = 0; i < refundTickeList.size(); i++) {
										if (refundTickeList.get(i).getSeatName().equals("硬卧")
												|| refundTickeList.get(i).getSeatName().equals("软卧")
												|| refundTickeList.get(i).getSeatName().equals("高级硬卧")
												|| refundTickeList.get(i).getSeatName().equals("高级软卧")) {
											isSeat = true;
										}
									}

									// deleteData runs before the sleeper rule, so refundArrayList
									// is narrowed to the selection even when the checks below then
									// refuse.
									deleteData(refundTickeList);

									//选中改签的乘车人集合
									//卧铺只能单人改签
									if (isSeat) {
										// With a sleeper in the selection exactly one passenger
										// may continue; two or more get the batch-refusal toast.
										if (refundTickeList.size() == 1) {
											popup.dismiss();
											Intent intent = new Intent(mActivity, NewTrainListActivity.class);
											Bundle bundle = new Bundle();
											bundle.putString("ticketChange", "ticketChange");
											bundle.putString("comeType", comeType);
											// NewTrainListActivity gets the narrowed
											// refundArrayList, the change owner and the
											// passenger-count flag under the same keys that
											// oneTicketChangeOperate uses.
											bundle.putSerializable("ticketData", refundArrayList);
											bundle.putSerializable("changesModel",changesModel);

											bundle.putBoolean("isManyPeople",isManyPeople);
											intent.putExtras(bundle);
											startActivity(intent);
										} else if (refundTickeList.size() > 1) {
                                            ToaskUtils.showToast("卧铺不支持批量改签");
										} else {
                                            ToaskUtils.showToast("请选择需要改签的乘车人");
										}
									} else {
										// Without a sleeper any number of selected passengers may
										// change together.
										if (refundTickeList.size() > 0) {
											popup.dismiss();
											Intent intent = new Intent(mActivity, NewTrainListActivity.class);
											Bundle bundle = new Bundle();
											bundle.putString("ticketChange", "ticketChange");
											bundle.putString("comeType", comeType);
											bundle.putSerializable("ticketData", refundArrayList);
											bundle.putSerializable("changesModel",changesModel);
											bundle.putBoolean("isManyPeople",isManyPeople);
											intent.putExtras(bundle);
											startActivity(intent);
										} else {
                                            ToaskUtils.showToast("请选择需要改签的乘车人");
										}
									}
								} else {
                                    ToaskUtils.showToast("请选择需要改签的乘车人");
								}
							}
						});


					} else if (list!=null && list.size() == 1) {

						oneTicketChangeOperate(list);
					}

				}

				break;

			case R.id.refund_ticket:
				getOrderDetails();
				list = new ArrayList<TrainOrderSubsetChildModel>();
				// Only refund candidates that are not complete (iscomplete "0") are offered; an
				// empty result shows the choose-passenger toast.
				for (int i = 0; i < tickekRefund.size(); i++) {
					if ("0".equals(tickekRefund.get(i).getIsComplete())) {
						list.add(tickekRefund.get(i));
					}
				}
				if (list!=null && list.size() > 1) {
					TicketChangePopup popup = new TicketChangePopup(mActivity, refundArrayList, list,
							"REFUND");
					popup.showAtLocation((View) findViewById(R.id.rl_parent), Gravity.BOTTOM, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
					popup.setRefundTicketListener(new TicketChangePopup.setRefundTicketListener() {

						@Override
						public void OnRefundTicket(ArrayList<TrainOrderSubsetParentModel> datas) {

							//选中退票的乘车人集合
							List<TrainOrderSubsetChildModel> refundTickeList = datas.get(0).getSubsetChildList();

							if (refundTickeList.size() > 0) {
								popup.dismiss();
								String refundId = "";
								// The entry at index 0 adds its id bare, and later selected
								// entries add ",id"; with ids a1 and b2 both selected at indexes 0
								// and 1 this gives "a1,b2". This string is used only for the fee
								// query.
								for (int i = 0; i < refundTickeList.size(); i++) {
									if (refundTickeList.get(i).getSelect()) {
										if(i == 0){
											refundId = refundTickeList.get(i).getId();
										}else{
											refundId += ("," + refundTickeList.get(i).getId());
										}
									}
								}

								// The fee request goes out before the dialog exists; its callback
								// fills onlineRefundDialog, which the next line assigns.
								refundMoneyInfo(refundId);
								onlineRefundDialog = new OnlineRefundDialog(mActivity);
								onlineRefundDialog.setSubmitListener(new OnlineRefundDialog.SubmitListener() {

									@Override
									public void submitListener() {
										onlineRefundDialog.dismiss();
										String ss = "";
                                        // The refund request takes "id,name" pairs joined by "|":
                                        // passengers a1/A at index 0 and b2/B at index 1 give
                                        // "a1,A|b2,B".
                                        for (int i = 0; i < refundTickeList.size(); i++) {
                                            if (refundTickeList.get(i).getSelect()) {
                                                if (i==0) {
                                                    ss = refundTickeList.get(i).getId()+","+refundTickeList.get(i).getPassengerName();
                                                } else {
                                                    ss += "|"+refundTickeList.get(i).getId()+","+refundTickeList.get(i).getPassengerName();
                                                }
                                            }
                                        }
										refundTicket(ss);
									}
								});
								onlineRefundDialog.setCancelListener(new OnlineRefundDialog.CancelListener() {

									@Override
									public void cancelListener() {
										onlineRefundDialog.dismiss();
									}
								});
								onlineRefundDialog.show(getFragmentManager(), null);
								// executePendingTransactions attaches the dialog fragment at once
								// instead of on a later pass of the main loop.
								getFragmentManager().executePendingTransactions();

							} else {
                                ToaskUtils.showToast("请选择需要退票的乘车人");
							}
						}
					});
				} else if (list!=null && list.size() == 1) {

					oneRefundOperate(list);
				} else {
                    ToaskUtils.showToast("请选择需要退票的乘车人");
				}

				break;

			case R.id.quit_content://乘车人须知
				startActivity(new Intent(mActivity, NewTrainChildTicketNoticeActivity.class));
				break;

			case R.id.cancle_order://取消订单
				orderCancelDialog = new TwoButtonDialog(mActivity, "是否确认取消订单", "取消", "确定");
				orderCancelDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

					@Override
					public void setSubmitListener(String s) {
						switch (s) {
							// isFlag false marks this cancel as user-made, so cancelOrder answers
							// with a toast instead of the timeout dialog.
							case "enter":
								ProgressHelper.show(mActivity);
								isFlag = false;
								cancelOrder();
								orderCancelDialog.dismiss();
								break;
							case "canel":
								orderCancelDialog.dismiss();
								break;
							default:
								break;
						}
					}
				});
				orderCancelDialog.show(getFragmentManager(), null);

				break;

			case R.id.payorder:// 支付订单
				// payType checks the network and then runs checkShouXin, which leads to
				// newPayType.
				payType();
				break;

			case R.id.yes_changeticket:

				if (getInternet()) {
					// confirmOrderChange checks the state again before confirming.
					confirmOrderChange();
				} else {
                    ToaskUtils.showToast(HMCommon.OFFWIFI);
				}

				break;

			case R.id.rlback:

				try {

					// Same decision as onBackPressed: a held change asks about cancelling it, an
					// unpaid new order offers payment, and any other state navigates back.
					if ("7".equals(seatTypeCode)) {
						twoButtonDialog = new TwoButtonDialog(mActivity,"您申请的改签业务已占座成功，确定取消改签吗？","是","否");
						twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

							@Override
							public void setSubmitListener(String s) {
								switch (s) {
									case "enter":
										twoButtonDialog.dismiss();

										break;
									case "canel":
										cancelOrderChange();
										twoButtonDialog.dismiss();
										break;
									default:
										break;
								}
							}
						});
						twoButtonDialog.show(getFragmentManager(), null);
					}  else if ("0".equals(model.getSubsetParentList().get(0).getPayState()) &&
							ticketChangeType.equals("0") && "0".equals(seatTypeCode)) {
						// This branch needs the first trip unpaid (paystate "0"), no change
						// (ticketChangeType "0") and a first-passenger state of "0".
						twoButtonDialog = new TwoButtonDialog(mActivity,
								"您还未支付，座位变化频繁建议您尽快付款。","继续返回","立即支付");
						twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

							@Override
							public void setSubmitListener(String s) {
								switch (s) {
									// In this dialog "enter" is the pay choice and "canel" leaves
									// the screen.
									case "enter":
										twoButtonDialog.dismiss();
										payType();
										break;
									case "canel":
										Intent intent;
										if("1".equals(comeType)) {
											intent=new Intent(mActivity,NewTrainMainActivity.class);
										} else {
											intent=new Intent(mActivity,NewTrainOrderListActivity.class);
										}
										// REORDER_TO_FRONT brings an existing instance of the
										// target screen forward instead of stacking a new one, and
										// finish then removes this screen.
										intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										startActivity(intent);
										finish();
										twoButtonDialog.dismiss();
										break;
									default:
										break;
								}
							}
						});
						twoButtonDialog.show(getFragmentManager(), null);
					} else {
						Intent intent;
						if("1".equals(comeType)) {
							intent=new Intent(mActivity,NewTrainMainActivity.class);
						} else {
							intent=new Intent(mActivity,NewTrainOrderListActivity.class);
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
						finish();
					}


				} catch (Exception e) {
					// Any exception while deciding, for example while model is still null before
					// the first load, just closes the screen.
					e.printStackTrace();
					finish();
				}
				break;

		}

	}


	/**
	 * 一张
	 * @param list
	 */
	private void oneTicketChangeOperate(List<TrainOrderSubsetChildModel> list) {

		// Sends the same extras as the popup path; with only one candidate there is no selection,
		// so refundArrayList goes as it was last loaded.
		Intent intent = new Intent(mActivity, NewTrainListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ticketChange", "ticketChange");
		bundle.putString("comeType", comeType);

		bundle.putSerializable("ticketData", refundArrayList);

		bundle.putSerializable("changesModel",changesModel);

		bundle.putBoolean("isManyPeople",isManyPeople);


		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 退款一张
	 * @param list
	 */

	private void oneRefundOperate(List<TrainOrderSubsetChildModel> list) {

		// The single candidate's id serves both the fee query and the "id,name" refund entry.
		final String refundId = list.get(0).getId();
		final String passengerName = list.get(0).getPassengerName();

		refundMoneyInfo(refundId);
		onlineRefundDialog = new OnlineRefundDialog(mActivity);
		onlineRefundDialog.setSubmitListener(new OnlineRefundDialog.SubmitListener() {

			@Override
			public void submitListener() {
				onlineRefundDialog.dismiss();
				String ss = refundId+","+passengerName;
				refundTicket(ss);
			}
		});
		onlineRefundDialog.setCancelListener(new OnlineRefundDialog.CancelListener() {

			@Override
			public void cancelListener() {
				onlineRefundDialog.dismiss();
			}
		});
		onlineRefundDialog.show(getFragmentManager(), null);
		getFragmentManager().executePendingTransactions();

	}

	/**
	 * 删除数据（用选中的乘车人替换各行程的乘车人列表）
	 * @param refundTickeList
	 */
	private void deleteData(List<TrainOrderSubsetChildModel> refundTickeList) {
		// Every trip with a non-empty passenger list gets the same selected list object, and trips
		// with null or empty lists are left alone. Example: two trips of three passengers each and
		// one selection leave both trips listing only that passenger.
		if (refundArrayList!= null && refundArrayList.size() > 0) {
			for (int i = 0; i < refundArrayList.size(); i++) {
				if (refundArrayList.get(i).getSubsetParentList()!= null && refundArrayList.get(i).getSubsetParentList().size() > 0) {
					for (int j = 0; j < refundArrayList.get(i).getSubsetParentList().size(); j++) {
						if (refundArrayList.get(i).getSubsetParentList().get(j).getSubsetChildList() != null &&
								refundArrayList.get(i).getSubsetParentList().get(j).getSubsetChildList().size() > 0) {
							// 用来删除所有的乘车人。
							refundArrayList.get(i).getSubsetParentList().get(j).getSubsetChildList().clear();
							// 进入改签需要更新一下乘车人列表。来维护一个list
							refundArrayList.get(i).getSubsetParentList().get(j).setSubsetChildList(refundTickeList);
						}
					}
				}
			}
		}
	}

	/**
	 * 支付完成后显示等待支付结果。
	 */
	private void waitPaySettings() {
		// Every successful payment path ends here: WeChat result 0, Alipay "200" and credit
		// "1400".
		ProgressHelper.hide();
		hideProgressDialog();
		// A change paid on business travel is also written to the travel library at this point.
		if ("1".equals(ticketChangeType) && "1".equals(model.getTravelType())) {
			changeInsertNewsLibrary();//改签插库
		}
		// 支付成功后查询订单
		waitPay.setVisibility(View.VISIBLE);//显示查询订单
		// The overlay's back action hides it and reloads, and that reload is how the page learns
		// the final payment state.
		waitPay.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {

			@Override
			public void setWatBack() {
				waitPay.setVisibility(View.GONE);
				getOrderDetails();
			}
		});
		waitPay.initAnimation();
	}

	/**
	 * 支付
	 */
	private void payType() {
		// 没网络
		if (getInternet()) {
		    // checkShouXin continues to newPayType whatever its result.
		    checkShouXin();
		} else {
            ToaskUtils.showToast(HMCommon.OFFWIFI);
		}
	}

	/**
	 * Re-reads the order's current state before offering payment, so a ticket already handled
	 * elsewhere gets a toast and a reload instead of the pay menu.
	 */
	private void newPayType() {

		// 表单录入
		HashMap<String, Object> mapUpdate = new HashMap<String, Object>();
		mapUpdate.put("SubOrderSerialnumber", SubOrderSerialNumber);
		mapUpdate.put("Type","Phone");
		mapUpdate.put("_tag_", "Train.OrderDetail");
		mapUpdate.put("_version_", "1.0");
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

		HttpUtil.sendPostRequestWithHeaderParseOut(mActivity, url, mapUpdate, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String s) {

                JSONObject object = null;
				try {
					object = new JSONObject(s);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String updateCode = object.optString("Code");
				String updateMsg = object.optString("Message");

				// Only a "1400" reply updates paystate from the first passenger's ticket state
				// code; any other reply leaves the value from the previous query.
				if ("1400".equals(updateCode)) {
					JSONArray jtArray = object.optJSONObject("Result").optJSONArray("jtlist");
					JSONObject ckObject = jtArray.optJSONObject(0);
					JSONArray ckArray = ckObject.optJSONArray("cklist");
					JSONObject tickObject = ckArray.optJSONObject(0);
					paystate = tickObject.optString("trainticketstatecode");
				}

				// Only state codes "0" and "7" open the pay menu.
				if ("0".equals(paystate) || "7".equals(paystate)) {
					payMenu = new CommomPayMenu(mActivity, new comBtnClick() {

						@Override
						public void doParams(String name) {
							switch (name) {
								case "Alipay":// 支付宝
									if ((getInternet())) {
										// The countdown stops before payment starts; a failure or
										// cancellation restarts it through CountDownCancelOrder.
										CountDownTimeUtil.stop();
										if (mTimeTask.getVisibility() == View.VISIBLE) {
											mTimeTask.setVisibility(View.GONE);
										}
										try {

											Log.e("开始支付，开始支付，开始支付", "doParams: ");
											getNewOrderInfo();///支付宝支付配置
										} catch (Exception e) {
											e.printStackTrace();
                                            ToaskUtils.showToast("支付失败，请联系客服！");

											CountDownCancelOrder();
										}
									} else {
                                        ToaskUtils.showToast(HMCommon.OFFWIFI);
									}
									payMenu.dismiss();

									break;
								case "Wxpay":// 微信
									if (getInternet()) {
										if (!api.isWXAppInstalled()) {
                                            ToaskUtils.showToast("您还未安装微信客户端");
										} else {
											CountDownTimeUtil.stop();
											if (mTimeTask.getVisibility() == View.VISIBLE) {
												mTimeTask.setVisibility(View.GONE);
											}

											// The WeChat result arrives later through this static
											// hook: 0 is success, -2 cancelled and -1 failed;
											// other values are ignored.
											HMPublicMethod.payResult = new HMPublicMethod.WXPayResult() {

												@Override
												public void doResult(int result) {
													switch (result) {
														case 0:// 支付成功
															paymentType = "支付成功";
															payorder.setVisibility(View.GONE);
															cancle_order.setVisibility(View.GONE);
															waitPaySettings();
															break;
														case -2:// 取消支付
														    	ToaskUtils.showToast(HMCommon.WXCancle);
															CountDownCancelOrder();
															break;
														case -1:// 支付失败
                                                            ToaskUtils.showToast(HMCommon.WXFailed);
															CountDownCancelOrder();
															break;

														default:
															break;
													}

												}
											};


											/**
											 * 微信支付新方法 传递所有参数
											 * order_resid 订单编号
											 * order_jpice 需要支付的金额
											 * describe 描述
											 * productType 微信后台的商品类型
											 * productName 微信后台的商品名称
											 * count 商品的数量
											 * userName 用户的名称
											 */
											String order_jpice = "";
											// Both branches take the amount from the first trip's
											// sumreceiveprice.
											if (ticketChangeType.equals("0")) {
												order_jpice = model.getSubsetParentList().get(0).getSumreceiveprice();

											} else {
												order_jpice = model.getSubsetParentList().get(0).getSumreceiveprice();
											}
											// The user code goes in as the user name and the user
											// id is empty.
											setWXPayNewParam(SubOrderSerialNumber,order_jpice,
													HMCommon.WXTrainDescribe, "tgTrain3",
													HMCommon.WXTrainproductName,"1",model.getUsercode(),"");




										}
									} else {
                                        ToaskUtils.showToast(HMCommon.OFFWIFI);

									}
									payMenu.dismiss();

									break;
								case "Cancel":// 取消
									payMenu.dismiss();
									break;
								default:
									break;
							}

						}

			});
					// The credit button closes the menu and pays on account only when checkShouXin
					// left isOpen at "0".
					payMenu.setCredit(new comBtnClick() {
						@Override
						public void doParams(String isAuthorize) {
							payMenu.dismiss();
							if ("0".equals(isOpen)) {
								setSxPay();
							} else {
                                ToaskUtils.showToast("亲！订单中含有未开启该支付方式的乘车人，请联系管理员配置");
							}


						}
					},model.getTravelType());

					payMenu.showAtLocation((View) findViewById(R.id.rl_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
                    ToaskUtils.showToast("该订单已在其他平台操作，您不能重复进行此操作。");
					// 刷一下订单详情。
					getOrderDetails();
				}


				// Hides the progress that checkShouXin showed, whichever state was found.
				hideProgressDialog();

			}

			@Override
			public void onFailed(String s) {

				hideProgressDialog();

			}

		});


	}

	/**
	 * Fetches the travel-request data for this sub-order and keeps the raw "Result" string in
	 * travelInfo for the library inserts; a failure leaves the previous value in place.
	 */
	public void changeInsertGet() {

		// 表单录入
		HashMap<String, Object> mapUpdate = new HashMap<String, Object>();
		mapUpdate.put("SubOrderSerialnumber", SubOrderSerialNumber);
		mapUpdate.put("_tag_", "Train.GetTravel");
		mapUpdate.put("_version_", "1.0");
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

		HttpUtil.sendPostRequestWithHeaderParseOut(mActivity, url, mapUpdate, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					travelInfo = jsonObject.optString("Result");

					Log.e("申请改签取出数据", travelInfo);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onFailed(String error) {
			}

		});

	}

	/**
	 * 改签插库用的出差申请数据
	 */
	private String travelInfo = "";


	/**
	 * Turns travelInfo into a map with Gson, adds creator, user, company and order keys, and posts
	 * it to the change-insert endpoint; when travelInfo is empty or "null" it only logs.
	 */
	public void changeInsertLibrary() {
		SharedPreferences sharedPre = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String userCode = sharedPre.getString("user_code", "");
		String userName = sharedPre.getString("cname", "");
		if (travelInfo != null && !"".equals(travelInfo) && !"null".equals(travelInfo)) {
			HashMap<String, Object> mapUpdate = null;
			try {
				Gson gson = new Gson();
				mapUpdate = new HashMap<String, Object>();
				mapUpdate = gson.fromJson(travelInfo, mapUpdate.getClass());
				mapUpdate.put("CreateUserAccount", userCode);
				mapUpdate.put("CreateUserName", userName);
				mapUpdate.put("User_Id", model.getUserId());
				mapUpdate.put("Company_Id", model.getClientid());
				mapUpdate.put("SubOrderCode", SubOrderSerialNumber);
				mapUpdate.put("SubOrderSerialNumber", SubOrderSerialNumber);

				mapUpdate = CommonMethod.getNewKeyByHashMapNoTime(mapUpdate, "trainInsetModel");
				Log.e("进入插库改签", "进入插库改签");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 表单录入
			HttpUtil.sendPostRequestWithHeaderParseOut(mActivity, NewURL_RequestCode.TRAINCHANGE_INSERT_LIBRARY, mapUpdate, new HttpUtil.HttpBack() {
				@Override
				public void onStart() {

				}

				@Override
				public void onSucceed(String result) {
					Log.e("申请改签详情插库结果", result);
				}

				@Override
				public void onFailed(String error) {

				}

			});
		} else {
			Log.e("改签插库结果", "插库失败，获取详情改签插库数据失败");
		}

	}

	/**
	 * 新版改签插库
	 */

	public void changeInsertNewsLibrary() {

		// Sends travelInfo, as left by the latest completed changeInsertGet, to the travel-request
		// endpoint under "TravelJson", with product "14" and the request type of its first
		// element; with no travelInfo it only logs. Called from waitPaySettings, confirmTicket and
		// setAllKindsOfInformation for states "8" and "4".
		SharedPreferences sharedPre = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String userCode = sharedPre.getString("user_code", "");
		String userName = sharedPre.getString("cname", "");

		HashMap<String, Object> mapUpdate = new HashMap<String, Object>();
		String url = "";
		if (travelInfo != null && !"".equals(travelInfo) && !"null".equals(travelInfo)) {
			try {

				JSONArray jsonArray = new JSONArray(travelInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    jsonObject.put("SubOrderSerialNumber","");
				}

				mapUpdate.put("ProductId", "14");
				mapUpdate.put("SubOrderSerialNumber", SubOrderSerialNumber);
				mapUpdate.put("SubOrderCode", SubOrderSerialNumber);
				mapUpdate.put("CreateUserAccount", userCode);
				mapUpdate.put("CreateUserName", userName);
				mapUpdate.put("TravelJson", travelInfo);

				JSONArray array = new JSONArray(travelInfo);
				JSONObject object = array.optJSONObject(0);
				// TravelRequestType comes from the first element, so travelInfo must parse as a
				// JSON array whose first entry is an object.
				String TravelRequestType = object.optString("TravelRequestType");
				mapUpdate.put("TravelRequestType", TravelRequestType);

				mapUpdate.put("_tag_", "Rentcar.NewDoTravelRequest");
				mapUpdate.put("_version_", "1.0");
				url = NewURL_RequestCode.PLANE_SERVER_COMMON;
				Log.e("进入新版插库改签", "进入插库改签");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 表单录入
			HttpUtil.sendPostRequestWithHeaderParseOut(mActivity, url, mapUpdate, new HttpUtil.HttpBack() {
				@Override
				public void onStart() {

				}

				@Override
				public void onSucceed(String result) {
					Log.e("申请改签详情插库结果", result);
				}

				@Override
				public void onFailed(String error) {
					hideProgressDialog();
				}

			});
		} else {
			Log.e("改签插库结果", "插库失败，获取详情改签插库数据失败");
		}

	}

	/**
	 * 确认改签
	 */
	private void confirmOrderChange() {

		// Re-reads the state and calls confirmTicket only while the first passenger is still "7";
		// the progress shown here is hidden by confirmTicket's finally block or by onFailed.
		showBaseProgress();

		HashMap<String, Object> mapUpdate = new HashMap<String, Object>();
		mapUpdate.put("SubOrderSerialnumber", SubOrderSerialNumber);
		mapUpdate.put("Type","Phone");
		mapUpdate.put("_tag_", "Train.OrderDetail");
		mapUpdate.put("_version_", "1.0");
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
		HttpUtil.sendPostRequestWithHeaderParseOut(mActivity, url, mapUpdate, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String s) {

				String TicketStatName = "";
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String updateCode = object.optString("Code");
                String updateMsg = object.optString("Message");

                if ("1400".equals(updateCode)) {
                    JSONArray jtArray = object.optJSONObject("Result").optJSONArray("jtlist");

                    JSONObject ckObject = jtArray.optJSONObject(0);
                    JSONArray ckArray = ckObject.optJSONArray("cklist");
                    JSONObject tickObject = ckArray.optJSONObject(0);
                    paystate = tickObject.optString("trainticketstatecode");
                    TicketStatName = tickObject.optString("trainticketstatename");
                    // 7已改签占座成功待支付 1待支付
                    if ("7".equals(paystate)) {
                        // 支付成功 确认改签
                        confirmTicket();
                    } else {
                        ToaskUtils.showToast("该订单已在其他平台操作，您不能重复进行此操作。");
                        getOrderDetails();
                    }
                } else {
                    ToaskUtils.showToast(HMCommon.OFFWIFI);
                }

            }

                @Override
                public void onFailed(String error) {

                    hideProgressDialog();

                }

            });

    }

    /**
     * 改签金额支付成功后 进行修改数据
     */
    private void confirmTicket() {

        // Confirms the change using the supplier order number and the first passenger's change
        // token, then reloads in its finally block whatever the reply; onFailed reloads too.
        SharedPreferences sharedPre = getSharedPreferences("keys", Context.MODE_PRIVATE);
        String userCode = sharedPre.getString("user_code", "");
        String userName = sharedPre.getString("cname", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SubOrderSerialnumber", SubOrderSerialNumber);
        map.put("SuppliersOrderNumber", model.getSuppliersOrderNumber());
        map.put("ChangeTicketToken", model.getSubsetParentList().get(0).getSubsetChildList().get(0)
                .getChangeTicketToken());
        map.put("OperationUserAccount", userCode);
        map.put("OperationUserName", userName);
        map.put("_tag_", "Train.ChangePushOrder");
        map.put("_version_", "1.0");


        HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {

                try {
                    Log.e("确认改签", result);
                    JSONObject jsonObject = new JSONObject(result.toString());

                    String updatecode = jsonObject.optString("Code");
                    String updatemessage = jsonObject.optString("Message");
                    if ("1400".equals(updatecode)) {
                        if (updatemessage == null || "".equals(updatemessage) || "null".equals(updatemessage)) {
                            updatemessage = "确认改签成功";
                        }
                        // A business-travel change is recorded in the travel library after a
                        // "1400" reply and also after a network failure.
                        if ("1".equals(model.getTravelType())) {
                            changeInsertNewsLibrary();//改签插库
                        }
                        ToaskUtils.showToast(updatemessage);

                    } else {
                        hideProgressDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getOrderDetails();
                    hideProgressDialog();
                }

            }

            @Override
            public void onFailed(String error) {
                if ("1".equals(model.getTravelType())) {
                    changeInsertNewsLibrary();//改签插库
                }
                // 无论结果怎么样都刷新一次订单。
                getOrderDetails();
                hideProgressDialog();

            }
        });

    }

    /**
     * 打开帮助文章页面
     *
     * @param url
     * @param id
     */

    private void ChooseQuestion(String url, String id, String title) {

        // Opens a help article screen with the given page URL, article id and title; the slide-in
        // animation replaces the default transition.
        Intent intent2 = new Intent(mActivity, ArticleDetailWindow.class);
        intent2.putExtra("startUrl", url);
        intent2.putExtra("id",id);
        intent2.putExtra("title", title);
        startActivity(intent2);

        mActivity.overridePendingTransition(R.anim.slide_right_in,android.R.anim.fade_out);

    }

    /**
     * 新版支付宝支付--获取订单数据
     */
    private void getNewOrderInfo() {
        getSharedPreferences("keys", Context.MODE_PRIVATE);
        String userCode = model.getUsercode();
        String userId = model.getUserId();
        String deptId = model.getDeptid();

        // One entry per passenger on the first trip, holding the passenger id and receivable price
        // read from passengersList.
        jsonArray = new JSONArray();
        try {
            for (int i = 0; i < passengersList.get(0).getSubsetParentList().get(0).getSubsetChildList().size(); i++) {
                jsonObject = new JSONObject();
                jsonObject.put("passenger", passengersList.get(0).getSubsetParentList().get(0).getSubsetChildList().get(i).getId());
                jsonObject.put("pay_money", passengersList.get(0).getSubsetParentList().get(0).getSubsetChildList().get(i).getReceivablePrice());
                LogUtils.e(jsonObject.toString());
                jsonArray.put(i, jsonObject);
            }
            LogUtils.e(jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 随机生成3位随机数
        int random = (int) ((Math.random() * 9 + 1) * 100);

        // 交易描述
        String body = "";
        //订单金额
        String describe = "";
        //0普通支付，2代表改签
        String type = "0";
        // Builds the callback body as fields joined by "|": a new order uses product "14" and type
        // "0", while a change uses "14_1" and type "2" and appends the supplier order number and
        // the first passenger's change token. describe carries the amount.
        if (ticketChangeType.equals("0")) {
            body = "火车票支付回调|new_interface|" + SubOrderSerialNumber + "|14|android_group|" + userCode + "|" + userId
                    + "|YOUR_API_TOKEN|" + deptId +
                    "|" + model.getSubsetParentList().get(0).getSumreceiveprice() + "|" +
                    type + "|" + jsonArray.toString();
            describe = model.getSubsetParentList().get(0).getSumreceiveprice();
        } else {
            body = "火车票支付回调|new_interface|" + SubOrderSerialNumber + "|14_1|android_group|" + userCode + "|" + userId
                    + "|YOUR_API_TOKEN|" + deptId + "|" + model.getSubsetParentList().get(0).getSumreceiveprice()
                    + "|" + "2" + "|" + jsonArray.toString() + "|" + model.getSuppliersOrderNumber() + "|" + model.getSubsetParentList().get(0).getSubsetChildList().get(0).getChangeTicketToken();
            describe = model.getSubsetParentList().get(0).getSumreceiveprice();
        }

        Log.e("请求支付，请求支付，请求支付", "doParams: ");

        //调用阿里进行支付并且进行回调
        Tools.getDateSSS();
        // The trade number is "P", the GetDateTime stamp and a three-digit value:
        // Math.random()*9+1 lies in [1,10), times 100 gives [100,1000), and the int cast makes it
        // 100 to 999.
        String output = "P" + GetDateTime() + random;
        String productName = "Android集团版火车票支付业务";
        String param = "https://payment.travel-app.example/PayInterface/zfb/Mobile/MoblieCallBackApi.aspx";

        // A result of "200" goes down the success path; any other result shows the failure toast
        // and restarts the countdown.
        HMHttpTool.aliPay(mActivity, body, output, productName, describe, param, new HMHttpTool.HttpCallbackListener() {
            @Override
            public void onFinish(String result) {
                Log.e("支付回调，支付回调，支付回调", "doParams: ");
                if ("200".equals(result)) {
                    Log.e("订单支付成功", "");
                    ErrorHintChoose("1");
                } else {
                    ErrorHintChoose("0");
                }
            }
        });

    }

	/**
	 * Builds a digit string from the current calendar in the order year, month, day, hour, minute,
	 * second, millisecond; used in the Alipay trade number.
	 */
	private String GetDateTime(){
		String date="";
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;//月份从0开始
		int day = now.get(Calendar.DAY_OF_MONTH);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		int second = now.get(Calendar.SECOND);
		int millisecond = now.get(Calendar.MILLISECOND);
		String seconds=""+second,minutes=""+minute,hours=""+hour,millisecondss=""+millisecond;

		if(second<10){
			seconds="0"+second;
		}else if(minute<10){
			minutes="0"+minute;
		}else if(hour<10){
			hours="0"+hour;
		}else if(millisecond<10){
			millisecondss="00"+millisecond;
		}else if(millisecond<100&&millisecond>=10){
			millisecondss="0"+millisecond;
		}
		// The month gets a leading zero below 10, so month 3 becomes "03" and month 11 stays "11";
		// the day is appended as is.
		date=year+(month>9?"":"0")+month+""+day;
		String dateall=date+hours+minutes+seconds+millisecondss;
		Log.e("format------------",dateall);
		return dateall;
	}

	/**
	 * "0" is failure and "1" is success; any other value does nothing.
	 */
	public void ErrorHintChoose(String errorType) {
		switch (errorType) {
			case "0"://支付失败
                ToaskUtils.showToast("支付失败，请联系客服！");
				CountDownCancelOrder();

				break;
			case "1"://支付成功
				paymentType = "支付成功";
				mTimeTask.setVisibility(View.GONE);
				payorder.setVisibility(View.GONE);
				cancle_order.setVisibility(View.GONE);
				waitPaySettings();
				break;
			default:
				break;
		}
	}

	/**
	 * Saves the per-passenger payment data as a bean, then opens PayActivity with the saved bean's
	 * id as "bobyString"; without an id nothing opens, and a status other than "200" shows the
	 * server's message.
	 */
	private void setWXPayNewParam(final String order_resid, final String order_jpice, final String describe,
													  final String productType, final String productName, final String count,
													  String userName, String userId) {

		HashMap<String, Object> map = new HashMap<String, Object>();

		try {
			jsonArray = new JSONArray();
			for (int i = 0; i < model.getSubsetParentList().get(0).getSubsetChildList().size(); i++) {
				jsonObject = new JSONObject();
				// For a change (first trip actionstate "1") each entry also carries the first
				// passenger's change token.
				if (model.getSubsetParentList().get(0).getActionstate().equals("1")) {
					jsonObject.put("ChangeTicketToken", model.getSubsetParentList().get(0).getSubsetChildList().get(0).getChangeTicketToken());
					jsonObject.put("passenger", model.getSubsetParentList().get(0).getSubsetChildList().get(i).getId());
					jsonObject.put("pay_money", model.getSubsetParentList().get(0).getSubsetChildList().get(i).getReceivablePrice());
				} else {
					jsonObject.put("passenger", model.getSubsetParentList().get(0).getSubsetChildList().get(i).getId());
					jsonObject.put("pay_money", model.getSubsetParentList().get(0).getSubsetChildList().get(i).getReceivablePrice());
				}
				jsonArray.put(i, jsonObject);
			}
			LogUtils.e(jsonArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String trainJson = jsonArray.toString();

		map.put("tablename", "tb_wxpaystr");
		// The bean text wraps the array as {paystr:[...]}.
		map.put("bean", "{paystr:"+trainJson+"}");
		map.put("option", "1");

		HttpUtil.sendPostRequest(this, "https://dev.travel-app.example/service/savebean.aspx?",
				CommonMethod.getNewKeyByHashMap(map, "trainModel"), new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String updatecode = jsonObject.optString("statusCode");
					if(updatecode.equals("200")){
						JSONObject dataobject = jsonObject.optJSONObject("data");
						String id = dataobject.optString("id");
						if(id!=null && !id.equals("")){
							Intent intent = new Intent();
							intent.putExtra("order_resid", order_resid);
							intent.putExtra("order_jpice", order_jpice);

							intent.putExtra("describe", describe);
							intent.putExtra("productType", productType);
							intent.putExtra("productName", productName);

							intent.putExtra("count", count);
							intent.putExtra("userName", userName);
							intent.putExtra("userId", userId);
							//统计需要
							intent.putExtra("orderType", ticketChangeType);

							intent.putExtra("bobyString", id);
							intent.putExtra("type", "train");
							intent.setClass(mActivity, PayActivity.class);
							startActivity(intent);
						}
					}else{
                        ToaskUtils.showToast(jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String error) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		// Same three-way decision as the back button in onClick.
		try {

			if ("7".equals(seatTypeCode)) {
				twoButtonDialog = new TwoButtonDialog(mActivity,"您申请的改签业务已占座成功，确定取消改签吗？","是","否");
				twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

					@Override
					public void setSubmitListener(String s) {
						switch (s) {
							case "enter":
								twoButtonDialog.dismiss();

								break;
							case "canel":
								cancelOrderChange();
								twoButtonDialog.dismiss();
								break;
							default:
								break;
						}
					}
				});
				twoButtonDialog.show(getFragmentManager(), null);
			}  else if ("0".equals(model.getSubsetParentList().get(0).getPayState()) && ticketChangeType.equals("0") && "0".equals(seatTypeCode)) {
				twoButtonDialog = new TwoButtonDialog(mActivity,
						"您还未支付，座位变化频繁建议您尽快付款。","继续返回","立即支付");
				twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

					@Override
					public void setSubmitListener(String s) {
						switch (s) {
							case "enter":
								twoButtonDialog.dismiss();
								payType();
								break;
							case "canel":
								Intent intent;
								if ("1".equals(comeType)) {
									intent=new Intent(mActivity,NewTrainMainActivity.class);
								} else {
									intent=new Intent(mActivity,NewTrainOrderListActivity.class);
								}
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								finish();
								twoButtonDialog.dismiss();
								break;
							default:
								break;
						}
					}
				});
				twoButtonDialog.show(getFragmentManager(), null);
			} else {
				Intent intent;
				if ("1".equals(comeType)) {
					intent=new Intent(mActivity,NewTrainMainActivity.class);
				} else {
					intent=new Intent(mActivity,NewTrainOrderListActivity.class);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}


		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared countdown so its callbacks no longer reach this screen's views.
		CountDownTimeUtil.stop();
	}

	/**
	 * Starts the payment countdown and cancels on expiry: new orders call cancelOrder, and held
	 * changes ("7") set cancelChangeFlag and call cancelOrderChange. The limit starts at 15 and is
	 * recomputed for new orders and held changes from the order or seat-hold time, the travel date
	 * and the departure time.
	 */
	private void CountDownCancelOrder() {
		mTimeTask.setVisibility(View.VISIBLE);

		if (subOrderTime == null || subOrderTime.equals("")) {
			subOrderTime = model.getCreateTime();
		}

		int cance_time = 15;


		if (ticketChangeType.equals("0")) {
			// subOrderTime holds the date in characters 0–9 and " HH:mm" in 10–15; parseDouble
			// accepts the space before the hour.
			String daytime = subOrderTime.substring(0, 10);
			String houTime = subOrderTime.substring(10, 16);
			String a[] = houTime.split(":");
			// Minutes since midnight, so 09:40 gives 580.
			int cTime = (int) (Double.parseDouble(a[0]) * 60 + Double.parseDouble(a[1]));
			long nowTime = CommonMethod.getDifferTime(model.getSubsetParentList().get(0).getTravelTime().trim(), daytime);

			String stratTime = model.getSubsetParentList().get(0).getFromTime();

			//发车时间
			String b[] = stratTime.split(":");
			//发车时间转换成分钟
			int sTime = (int) (Double.parseDouble(b[0]) * 60 + Double.parseDouble(b[1]));
			//发车时间与下单时间相隔小时
			int h = (sTime - cTime) / 60;
			// h is whole hours by integer division, so h > 1.5 means at least 2. Ordered at 10:00
			// (600) for a 12:30 departure (750): 150/60 = 2 gives 20; an 11:50 departure gives 1
			// and, when getDifferTime is not positive, 10.
			if (nowTime > 0 || h > 1.5) {
				cance_time = 20;
			} else {
				cance_time = 10;
			}

		} else {
			// A change that is not held (any state other than "7") keeps the limit of 15.
			if (seatTypeCode.equals("7")) {
				try {

					// The seat-hold time replaces the order time here, and setOrderTime below uses
					// it too.
					subOrderTime = model.getSubsetParentList().get(0).getSubsetChildList().get(0).getOccupationTime();
					String daytime = subOrderTime.substring(0, 10);
					String houTime = subOrderTime.substring(10, 16);
					String a[] = houTime.split(":");
					int cTime = (int) (Double.parseDouble(a[0]) * 60 + Double.parseDouble(a[1]));
					long nowTime = CommonMethod.getDifferTime(model.getSubsetParentList().get(0).getTravelTime().trim(), daytime);

					String stratTime = model.getSubsetParentList().get(0).getFromTime();
					//发车时间
					String b[] = stratTime.split(":");
					//发车时间转换成分钟
					int sTime = (int) (Double.parseDouble(b[0]) * 60 + Double.parseDouble(b[1]));
					//发车时间与占座时间相隔小时
					int h = (sTime - cTime) / 60;

					if (nowTime > 0) {
						cance_time = 20;
					} else if (h > 1.5) {
						cance_time = 20;
					} else {
						cance_time = 10;
					}
				} catch (Exception e) {
					e.printStackTrace();
					subOrderTime = model.getCreateTime();
					// If the hold time cannot be parsed, the limit is 20, counted from the
					// creation time.
					cance_time = 20;
				}
			}
		}

		// The limit, the reference time and this activity go to CountDownTimeUtil, which calls
		// back on each tick, on finish and through onTimeOut.
		CountDownTimeUtil
				.startCount()
				.setTime(cance_time)
				.getTime(mActivity)
				.setOrderTime(subOrderTime)
				.setCountDownBack(
						new OnCountDownBack() {

							@Override
							public void OnCountDownFinish() {
								try {
									ProgressHelper.hide();
									if (ticketChangeType.equals("0")) {
										cancelOrder();
									} else {
										if ("7".equals(seatTypeCode)) {
											CountDownTimeUtil.stop();
											mTimeTask.setVisibility(View.GONE);
											cancelChangeFlag = true;
											ProgressHelper.hide();
											cancelOrderChange();
										}
									}
									LogUtils.e("OnCountDownFinish");
								} catch (Exception e) {
									e.printStackTrace();
									ProgressHelper.hide();
									cancelOrderChange();
								}
							}

							@Override
							public void OnCountDownDoIng(String time) {
								try {
									ProgressHelper.hide();
									// "请在" is two characters, so the span from 2 to
									// time.length()+2 colours only the time; "14:59" covers
									// indices 2 up to 7, not including 7.
									txtView.setText("请在" + time + "内完成支付，否则将取消订单！");

									SpannableStringBuilder style = new SpannableStringBuilder(txtView.getText().toString());
									style.setSpan(
											new ForegroundColorSpan(Color
													.parseColor("#cb5738")),
											2, time.length() + 2,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									txtView.setText(style);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onTimeOut() {
								try {
									ProgressHelper.hide();
									mTimeTask.setVisibility(View.GONE);

									LogUtils.e("下单时间距离当前已超过15分钟");
									// Same outcome as OnCountDownFinish: the order is cancelled,
									// or a held change is cancelled with cancelChangeFlag set.
									if (ticketChangeType.equals("0")) {
										cancelOrder();
									} else {
										if ("7".equals(seatTypeCode)) {
											CountDownTimeUtil.stop();
											mTimeTask.setVisibility(View.GONE);
											cancelChangeFlag = true;

											ProgressHelper.hide();
											cancelOrderChange();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									ProgressHelper.hide();
									cancelOrderChange();
								}
							}
						}).start();

	}
	/**
	 * 获取订单详情
	 */
	private void getOrderDetails() {
		// Loads the order and rebuilds all of the model state from it, then hands off to
		// setAllKindsOfInformation. A reply other than "1400" shows its message and keeps the old
		// model.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("SubOrderSerialnumber", SubOrderSerialNumber);
		map.put("Type","Phone");
		map.put("_tag_", "Train.OrderDetail");
		map.put("_version_", "1.0");
		String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

		map = CommonMethod.getNewKeyByHashMapNoTime(map, "trainInsetModel");
		Log.e("进入刷新改签", "进入刷新改签");

		HttpUtil.sendPostRequestWithHeaderParseOut(this, url,map, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String s) {
				ProgressHelper.hide();
				Log.d("onSucceed: ", s);

				try {
					// The lists are recreated before parsing, so a failed parse leaves
					// passengersList and refundArrayList empty.
					passengersList = new ArrayList<TrainOrderlDetailModel>();
					refundArrayList = new ArrayList<TrainOrderlDetailModel>();
					childList = new ArrayList<>();

					JSONObject object = new JSONObject(s);
					String Code = object.optString("Code");
					String Message = object.optString("Message");
					if ("1400".equals(Code)) {

						model = new TrainOrderlDetailModel();
						JSONObject result = object.optJSONObject("Result");
						model.setOrderStatus(result.optString("orderstatusname"));
						model.setBusinessStatusName(result.optString("orderstatusname"));
						model.setTrainTicketState(result.optString("orderstatusname"));
						model.setCreateTime(result.optString("createtime"));
						model.setSumAmount(result.optString("sumamount"));
						model.setCreateUserAccount(result.optString("createuseraccount"));
						model.setSubOrderSerialNumber(result.optString("suborderserialnumber"));
						model.setElectronicOrderNumber(result.optString("electronicordernumber"));
						model.setTravelType(result.optString("traveltype"));
						model.setContactPerson(result.optString("contactperson"));
						model.setContactPhone(result.optString("contactphone"));
						model.setTravelRequestNo(result.optString("travelrequestno"));
						model.setSuppliersOrderNumber(result.optString("suppliersordernumber"));
						model.setClientid(result.optString("clientid"));
						model.setDeptid(result.optString("deptid"));
						model.setAccount(result.optString("account"));
						model.setMainordercode(result.optString("mainordercode"));
						model.setLockStatus(result.optString("lockstatus"));
						model.setIsOnline(result.optString("isonline"));
						model.setTotalAmount(result.optString("totalamount"));
						model.setChangeNum(result.optString("changenum"));

						model.setCreateusername(result.optString("createusername"));
						model.setBookingphone(result.optString("bookingphone"));

						model.setUsercode(result.optString("usercode"));
						model.setUserId(result.optString("userid"));

						JSONArray jtArray = result.optJSONArray("jtlist");

						// Each jtlist entry becomes a trip, and each of its cklist entries becomes
						// a passenger that also copies the trip's date and departure time and the
						// order's travel type, request number and main order code.
						for (int i = 0; i < jtArray.length(); i++) {
							TrainOrderSubsetParentModel trainParentModel = new TrainOrderSubsetParentModel();
							JSONObject jtArrayObject = jtArray.optJSONObject(i);

							trainParentModel.setFromStationName(jtArrayObject.optString("fromstationname"));
							trainParentModel.setToStationName(jtArrayObject.optString("tostationname"));
							trainParentModel.setTrainNumber(jtArrayObject.optString("trainnumber"));
							trainParentModel.setFromTime(jtArrayObject.optString("fromtime"));
							trainParentModel.setToTime(jtArrayObject.optString("totime"));
							trainParentModel.setTravelTime(jtArrayObject.optString("traveltime"));
							trainParentModel.setEndTravelTime(jtArrayObject.optString("endtraveltime"));
							trainParentModel.setActionstate(jtArrayObject.optString("actionstate"));// 全车改签状态
							trainParentModel.setGroupCode(jtArrayObject.optString("groupcode"));// 分组代码
							trainParentModel.setPayState(jtArrayObject.optString("paystate"));// 支付状态
							trainParentModel.setFromCityName(jtArrayObject.optString("fromcityname"));// 出发点
							trainParentModel.setToCityName(jtArrayObject.optString("tocityname")); // 结束点
							trainParentModel.setSumreceiveprice(jtArrayObject.optString("sumreceiveprice"));
							trainParentModel.setCreateDate(jtArrayObject.optString("createdate"));
							trainParentModel.setUseTime(jtArrayObject.optString("usetime"));

							JSONArray ckArray = jtArrayObject.optJSONArray("cklist");
							for (int j = 0; j < ckArray.length(); j++) {
								TrainOrderSubsetChildModel trainChilModel = new TrainOrderSubsetChildModel();
								JSONObject ckArrayObject = ckArray.optJSONObject(j);

								trainChilModel.setTravelTime(jtArrayObject.optString("traveltime"));
								trainChilModel.setFromTime(jtArrayObject.optString("fromtime"));
								trainChilModel.setUseTime(ckArrayObject.optString("usetime"));//历时

								trainChilModel.setPassengerName(ckArrayObject.optString("passengername"));
								trainChilModel.setDocumentName(ckArrayObject.optString("documentname"));
								trainChilModel.setDocumentNumber(ckArrayObject.optString("documentnumber"));
								trainChilModel.setPassengerType(ckArrayObject.optString("passengertype"));
								trainChilModel.setTrainTicketState(ckArrayObject.optString("trainticketstatename"));
								trainChilModel.setSeatName(ckArrayObject.optString("seatname"));
								trainChilModel.setSeatNumber(ckArrayObject.optString("seatnumber"));
								trainChilModel.setTicketPrice(ckArrayObject.optString("ticketprice"));
								trainChilModel.setActualTicketPrice(ckArrayObject.optString("ticketactualprice"));// 实际票面价格
								trainChilModel.setOrderServiceFees(ckArrayObject.optString("servicefees"));
								trainChilModel.setSuppliersServicefees(ckArrayObject.optString("suppliersservicefees"));
								trainChilModel.setPassengerstate(ckArrayObject.optString("passengerstate"));// 乘车人状态
								trainChilModel.setActionState(ckArrayObject.optString("actionstate"));// 产品改签状态

								trainChilModel.setId(ckArrayObject.optString("id"));
								//改签令牌
								trainChilModel.setChangeTicketToken(ckArrayObject.optString("changetickettoken"));
								trainChilModel.setPayorderno(ckArrayObject.optString("payorderno"));
								trainChilModel.setTrainTicketStateCode(ckArrayObject.optString("trainticketstatecode"));
								trainChilModel.setPayState(ckArrayObject.optString("paystate"));

								trainChilModel.setReceivablePrice(ckArrayObject.optString("receivableprice"));// 实付款
								trainChilModel.setIsComplete(ckArrayObject.optString("iscomplete"));//改签字段是否完成
								trainChilModel.setOccupationTime(ckArrayObject.optString("occupationtime"));//占座时间
								trainChilModel.setTravelType(model.getTravelType());
								trainChilModel.setTravelNo(model.getTravelRequestNo());
								trainChilModel.setPeopleRequestno(ckArrayObject.optString("peoplerequestno"));
								trainChilModel.setPeopleDeptid(ckArrayObject.optString("peopledeptid"));
								trainChilModel.setPeopleAccount(ckArrayObject.optString("peopleaccount"));
								trainChilModel.setPeopleUsercode(ckArrayObject.optString("peopleusercode"));
								trainChilModel.setSubOrderCode(SubOrderSerialNumber);

								trainChilModel.setMainOrderCode(model.getMainordercode());
								trainParentModel.getSubsetChildList().add(trainChilModel);
							}



							model.getSubsetParentList().add(trainParentModel);
						}


						passengersList.add(model);

						// An empty jtlist or cklist throws here and is caught below, which skips
						// the view update.
						seatTypeCode = model.getSubsetParentList().get(0)
								.getSubsetChildList().get(0).getTrainTicketStateCode();

						setAllKindsOfInformation();

					} else {
                        Toast.makeText(mActivity, Message, 1500).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					ProgressHelper.hide();
					hideProgressDialog();
				} finally {
					// The finally block runs after setAllKindsOfInformation has read paymentType,
					// so a "支付成功" mark affects exactly one reload.
					paymentType = "";
					ProgressHelper.hide();
					hideProgressDialog();
					scrollView.smoothScrollTo(0,20);
				}

			}

			@Override
			public void onFailed(String s) {
				ProgressHelper.hide();
				hideProgressDialog();
			}
		});
	}

	/**
	 * 设置所需赋值类
	 */
	private void setAllKindsOfInformation() {
		// Turns the freshly loaded model into screen state: header and contact text, which action
		// buttons are visible, the refund and change candidate lists, travel-library calls for
		// business changes, the countdown, and the per-trip cards. It ends by rebuilding
		// refundArrayList and the booker section.
		try {

			contactname.setText(model.getContactPerson());// 联系人
			contacttel.setText(model.getContactPhone());// 联系号码
			try {
				// usetime "05:30" shows as "05小时30分"; a malformed value keeps the previous text.
				longTimeString = model.getSubsetParentList().get(0)
						.getUseTime().split(":");
				long_time.setText(longTimeString[0] + "小时" + longTimeString[1] + "分");
			} catch (Exception e) {
				e.printStackTrace();
			}
			order_state.setText(model.getOrderStatus());

			//取票号
			if (model.getElectronicOrderNumber() != null &&
					!model.getElectronicOrderNumber().equals("")) {
				takeTicketNo.setText("取票号:"+model.getElectronicOrderNumber());
			} else {
				takeTicketNo.setText("取票号:-");
			}


			subOrder_number.setText(model.getSubOrderSerialNumber());
			subOrder_creatTime.setText(model.getCreateTime());
			subOrder_status.setText(model.getOrderStatus());

			if ("1".equals(model.getTravelType())) {
				tralvetype.setText("因公");
			} else {
				tralvetype.setText("因私");
			}

			// Everything starts hidden, and the branches below turn on only what the state allows.
			AllGone();


			// A lockstatus "1" order shows no actions and skips the candidate lists and library
			// inserts.
			if (model.getLockStatus().equals("1")) {
				AllGone();
			} else {
				ArrayList<TrainOrderSubsetParentModel> subsetParentDatas = model.getSubsetParentList();
				tickekRefund.clear();
				ticketChangeList.clear();

				if (subsetParentDatas.get(0).getActionstate().equals("1")) {
					ticketChangeType = "1";

				} else if(subsetParentDatas.get(0).getActionstate().equals("0")){
					ticketChangeType = "0";

				}


				// Unpaid first trip: a new order offers cancel and pay with its amount, and a
				// change offers cancel-change plus pay when the amount is above zero, or confirm
				// when it is zero or less.
				if (subsetParentDatas.get(0).getPayState().equals("0")) {




					if (subsetParentDatas.get(0).getActionstate().equals("0")) {
						//未改签未支付
						cancle_order.setVisibility(View.VISIBLE);
						payorder.setVisibility(View.VISIBLE);//支付

						relmoney.setVisibility(View.VISIBLE);
						double doublePoint = Double.parseDouble(model.getSubsetParentList().get(0).getSumreceiveprice());
						String str = HMPublicMethod.getStringNewPrice(doublePoint);
						mOrderMoney.setText(str);

					}
					if (subsetParentDatas.get(0).getActionstate().equals("1")) {
						//已改签未支付
						cancle_changeticket.setVisibility(View.VISIBLE);

						double doublePoint = Double.parseDouble(model.getSubsetParentList().get(0).getSumreceiveprice());
						if (doublePoint > 0) {
							payorder.setVisibility(View.VISIBLE);
							relmoney.setVisibility(View.VISIBLE);
							mOrderMoney.setText(HMPublicMethod.getStringNewPrice(Double.parseDouble(model.getSubsetParentList().get(0).getSumreceiveprice())));
						} else {
							yes_changeticket.setVisibility(View.VISIBLE);
						}

					}
					// "17" hides all actions again, even in the unpaid branch.
					if("17".equals(seatTypeCode)) {
						AllGone();
					}
					/**
					 * 7：已占座待支付
					 * 8：已改签已支付
					 * 4：改签失败拒单
					 */

				} else {
					// Paid: every trip's passengers are scanned; active ones (passengerstate "0")
					// with code "10" may refund, and those with code "2" may refund or change.
					ticketChange.setVisibility(View.VISIBLE);

					ArrayList<TrainOrderSubsetParentModel> ticketPassengersDatas = model.getSubsetParentList();

					for (int i = 0; i < ticketPassengersDatas.size(); i++) {
						List<TrainOrderSubsetChildModel> ticketChildDatas = ticketPassengersDatas.get(i).getSubsetChildList();
						for (int j = 0; j < ticketChildDatas.size(); j++) {
							if (ticketChildDatas.get(j).getPassengerstate().equals("0")&&
									ticketChildDatas.get(j).getTrainTicketStateCode().equals("10")) {
								refund_ticket.setVisibility(View.VISIBLE);
								tickekRefund.add(ticketChildDatas.get(j));
							}

							if (ticketChildDatas.get(j).getPassengerstate().equals("0")&&
									ticketChildDatas.get(j).getTrainTicketStateCode().equals("2")) {
								change_ticket.setVisibility(View.VISIBLE);
								refund_ticket.setVisibility(View.VISIBLE);
								tickekRefund.add(ticketChildDatas.get(j));
								ticketChangeList.add(ticketChildDatas.get(j));
							}

							if(ticketChildDatas.get(j).getPassengerType().equals("儿童票")) {
								childType = true;
							}

						}
					}

				}

				//作废的订单隐藏按钮

				if("12".equals(seatTypeCode)) {
					// Per the note above, a "12" order is voided and shows no actions.
					AllGone();
				}


				// A business-travel change fetches travelInfo for the library inserts that follow.
				if ("1".equals(ticketChangeType) && "1".equals(model.getTravelType())) {
						changeInsertGet();

				}

				//6: 8已改签已支付/9待变更(改签出异常)/3已改签待出票 4：改签失败拒单 10：申请退票(改签失败后自动产生。)
				if("8".equals(seatTypeCode) && "1".equals(model.getTravelType())) {
					changeInsertNewsLibrary();
				}
				if("4".equals(seatTypeCode) && "1".equals(model.getTravelType())) {
					changeInsertNewsLibrary();
				}
			}




			// 支付成功后将支付和取消订单按钮隐藏
			if ("支付成功".equals(paymentType)) {
				payorder.setVisibility(View.GONE);
				cancle_order.setVisibility(View.GONE);
				CountDownTimeUtil.stop();
				mTimeTask.setVisibility(View.GONE);

			}
			// The countdown starts when the business status is "待付款" and no payment was just made;
			// isFlag true marks any later cancel as automatic.
			if ("待付款".equals(model.getBusinessStatusName())&& "".equals(paymentType)) {
				isFlag = true;
				ProgressHelper.show(mActivity);
				CountDownCancelOrder();
			}

			// A held, unpaid change also runs the countdown unless that countdown has already
			// expired once (cancelChangeFlag).
			if ("7".equals(seatTypeCode) && "0".equals(model.getSubsetParentList().get(0).getPayState()) &&
					"1".equals(model.getSubsetParentList().get(0).getActionstate()) && !cancelChangeFlag) {
				isFlag = true;
				ProgressHelper.show(mActivity);
				CountDownCancelOrder();
			}

			ArrayList<TrainOrderSubsetParentModel> subsetParentDatas = model.getSubsetParentList();

			// Trip cards are rebuilt from scratch: trip 0 fills the header views and each later
			// trip inflates its own card.
			addChange_ticket.removeAllViews();

			for (int i = 0; i < subsetParentDatas.size(); i++) {
				if (i == 0) {
					TicketDatas(subsetParentDatas, i);
				} else {
					addChangeTicket(subsetParentDatas, i);
				}

			}

			// Rebuilt on every reload, which undoes any narrowing deleteData made to the previous
			// copy.
			refundArrayList = BeanCloneUtil.cloneTo(passengersList);

			initValetBooking();


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches a server timestamp and decides in its callback whether the given trip is still far
	 * enough away to change; the method returns the current value of isChangeTicket, which that
	 * callback assigns.
	 */
	public boolean getTime(final String personTravelTime, final String personFromTime) {
		HMPublicMethod.getTimeStamp(NewURL_RequestCode.TIMESTAMP2, new HMPublicMethod.ICallBack() {

			@Override
			public void doResult(String result) {
				if (result == null || "".equals(result)) {
                    ToaskUtils.showToast("时间戳获取失败,请稍后重试!");
				}

				// 将获得的时间戳做十进制转时间
				String times = timesOne(result);
				String daytime = times.substring(0, 10);
				String houTime = times.substring(10, 16);
				String a[] = houTime.split(":");
				int cTime = (int) (Double.parseDouble(a[0]) * 60 + Double
						.parseDouble(a[1]));
				//发车时分
				String stratTime = personFromTime;

				int nowTime = CommonMethod.getDifferTime(personTravelTime, daytime);

				String b[] = stratTime.split(":");
				//出行时间转换成分钟
				int sTime = (int) (Double.parseDouble(b[0]) * 60 + Double
						.parseDouble(b[1]));
				// A positive day difference allows the change; on the same day the departure must
				// be more than 30 minutes ahead. At 14:00 (840) a 14:45 departure (885) leaves 45
				// and allows it, while 14:20 leaves 20 and refuses.
				if (nowTime > 0) {
					isChangeTicket = true;
				} else if (nowTime == 0) {
					//时差
					if (cTime > sTime) {
						isChangeTicket = false;
					} else if ((sTime - cTime) > 30) {
						isChangeTicket = true;
					} else {
						isChangeTicket = false;
					}
				} else {
					isChangeTicket = false;
				}
			}
		});
		return isChangeTicket;
	}

	public String timesOne(String result) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lcc = Long.valueOf(result).longValue();
		int i = Integer.parseInt(result);
		// Seconds since the epoch become milliseconds; the 1000L keeps the product a long.
		return sdr.format(new Date(i * 1000L));
	}

	/**
	 * Hides the seven action controls, the countdown bar included; the ticketChange container and
	 * relmoney are left as they are.
	 */
	private void AllGone() {
		payorder.setVisibility(View.GONE);
		cancle_order.setVisibility(View.GONE);
		cancle_changeticket.setVisibility(View.GONE);
		yes_changeticket.setVisibility(View.GONE);
		change_ticket.setVisibility(View.GONE);
		refund_ticket.setVisibility(View.GONE);
		mTimeTask.setVisibility(View.GONE);
	}

	private void addChangeTicket(ArrayList<TrainOrderSubsetParentModel> subsetParentDatas, int i) {

		// Each trip after the first gets its own inflated card appended to addChange_ticket, with
		// its own views and stop-station listener.
		View view = View.inflate(mActivity, R.layout.newtrain_ticket_change,
				null);
		addChange_ticket.addView(view);

		final TrainOrderSubsetParentModel ParentModel = subsetParentDatas.get(i);

		LinearLayout trainStopTime = (LinearLayout) view.findViewById(R.id.trainStopTime);// 经停站

		TextView start_city = (TextView)view.findViewById(R.id.start_station);
		TextView arrive_city =  (TextView)view.findViewById(R.id.arrive_station);

		TextView start_time = (TextView)view.findViewById(R.id.start_time);
		TextView arrive_time =  (TextView)view.findViewById(R.id.arrive_time);

		TextView start_dateString = (TextView)view.findViewById(R.id.start_date);//出发日期
		TextView arrive_dateString =  (TextView)view.findViewById(R.id.arrive_date);//抵达日期

		TextView changeTicketTrain = (TextView)view.findViewById(R.id.change);
		TextView takeTicketNo = (TextView)view.findViewById(R.id.takeTicketNo);
		TextView train_number = (TextView)view.findViewById(R.id.train_number);
		TextView long_time = (TextView)view.findViewById(R.id.long_time);
		ListView listview = (ListView)view.findViewById(R.id.listview);


		changeTicketTrain.setTextColor(Color.parseColor("#cb5738"));

		// The label reads "改签票" for actionstate "1", "已退单" for "2", and "原单票" in blue for any
		// other value.
		if (ParentModel.getActionstate().equals("1")) {
			changeTicketTrain.setText("改签票");
		} else if (ParentModel.getActionstate().equals("2")){
			changeTicketTrain.setText("已退单");
		} else {
			changeTicketTrain.setTextColor(Color.parseColor("#0099FF"));
			changeTicketTrain.setText("原单票");
		}

		start_city.setText(ParentModel.getFromStationName());
		arrive_city.setText(ParentModel.getToStationName());

		start_time.setText(ParentModel.getFromTime());
		arrive_time.setText(ParentModel.getToTime());

		start_dateString.setText(HMPublicMethod.formatTimeForTrainDetail(ParentModel.getTravelTime()));
		arrive_dateString.setText(HMPublicMethod.formatTimeForTrainDetail(ParentModel.getEndTravelTime()));

		train_number.setText(ParentModel.getTrainNumber());
		if (model.getElectronicOrderNumber() != null &&
				!model.getElectronicOrderNumber().equals("")) {
			takeTicketNo.setText("取票号:"+model.getElectronicOrderNumber());
		} else {
			takeTicketNo.setText("取票号:-");
		}
		try {
            String[] longTimeString = ParentModel.getUseTime().split(":");
            long_time.setText(longTimeString[0] + "小时" + longTimeString[1] + "分");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //是否是在线产品
        if(model.getIsOnline()==null || model.getIsOnline().equals("")) {
            model.setIsOnline("0");
        }
        //经停站信息跳转
        trainStopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(mActivity, NewTrainStopCityList.class).putExtra("TrainNumber", ParentModel.getTrainNumber())
                            .putExtra("startCity", ParentModel.getFromStationName())
                            .putExtra("toCity", ParentModel.getToStationName())
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

         listview.setAdapter(new TrainDetailSubsetChildAdapter(mActivity,ParentModel.getSubsetChildList(),this.model.getIsOnline()));
    }

	/**
	 * 原单票赋值类
	 *
	 * @param
	 * @param i
	 */
	private void TicketDatas(ArrayList<TrainOrderSubsetParentModel> subsetParentDatas, int i) {

		// Fills the fixed header views from trip 0; the change or refund label appears only for
		// actionstate "1" or "2".
		final TrainOrderSubsetParentModel ParentModel = subsetParentDatas.get(i);

		start_city.setText(ParentModel.getFromStationName());
		arrive_city.setText(ParentModel.getToStationName());

		train_number.setText(ParentModel.getTrainNumber());

		start_time.setText(ParentModel.getFromTime());
		arrive_time.setText(ParentModel.getToTime());

		start_date.setText(HMPublicMethod.formatTimeForTrainDetail(ParentModel.getTravelTime()));
		arrive_date.setText(HMPublicMethod.formatTimeForTrainDetail(ParentModel.getEndTravelTime()));


		//如果处于改签票状态显示改签票 退单状态显示已退单
		if (ParentModel.getActionstate().equals("1")) {
			changeTicketTrain.setVisibility(View.VISIBLE);
			changeTicketTrain.setText("改签票");
		} else if(ParentModel.getActionstate().equals("2")) {
			changeTicketTrain.setVisibility(View.VISIBLE);
			changeTicketTrain.setText("已退单");
		}

        //是否是在线产品
        if(model.getIsOnline()==null || model.getIsOnline().equals("")) {
            model.setIsOnline("0");
        }

		//给乘车人列表赋值
		TrainDetailSubsetChildAdapter adapter  = new TrainDetailSubsetChildAdapter(mActivity,ParentModel.getSubsetChildList(),this.model.getIsOnline());
		listview.setAdapter(adapter);
	}


	/**
	 * 按分组代码降序排列
	 * @param parentList
	 */
	private void priceBubbleSort(List<TrainOrderSubsetParentModel> parentList) {

		// Sorts in place by group code, descending. For codes [1,3,2]: j=2 leaves 3,2; j=1 swaps
		// to [3,1,2]; the next pass swaps to [3,2,1]. An empty list passes through both loops
		// without change.
		if (parentList.size() == 1) return;

		for (int i = 0; i < parentList.size() - 1; i++) {

			for (int j = parentList.size() - 1; j > i; j--) {

				TrainOrderSubsetParentModel jModel = parentList.get(j - 1);

				TrainOrderSubsetParentModel iModel = parentList.get(j);

				String s1 = jModel.getGroupCode();

				String s2 = iModel.getGroupCode();

				// Group codes must be integer strings; anything else throws NumberFormatException.
				int a = Integer.parseInt(s1);

				int b = Integer.parseInt(s2);

				if (a < b) {

					parentList.set(j, jModel);
					parentList.set(j - 1, iModel);
				}

			}

		}

	}

	private void cancelOrder() {
		// Cancels the whole sub-order as the logged-in user, then reloads after both success and
		// refusal.
		SharedPreferences sharedPre = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String userCode = sharedPre.getString("user_code", "");
		String userName = sharedPre.getString("cname", "");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("SubOrderSerialnumber", SubOrderSerialNumber);
		map.put("OperationUserAccount",userCode);
		map.put("OperationUserName", userName);
		map.put("_tag_", "Train.CancelOrder");
		map.put("_version_", "1.0");

		HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(String result) {

				try {
					JSONObject jsonObject = new JSONObject(result.toString());

					String cancleCode = jsonObject.optString("Code");
					String cancleMsg = jsonObject.optString("Message");
					if (cancleMsg == null || "".equals(cancleMsg) || "null".equals(cancleMsg)) {
						cancleMsg = "取消订单成功";
					}

					if ("1400".equals(cancleCode)) {
							try {
								// A user cancel (isFlag false) gets a toast; an automatic cancel
								// gets the one-button dialog about the payment timing out.
								if (!isFlag) {
                                    ToaskUtils.showToast(cancleMsg);
								} else {
									isFlag = true;
                                    showOneButtonTest("您的订单支付已经超时，请重新选择列车");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								payorder.setVisibility(View.GONE);
								CountDownTimeUtil.stop();
								mTimeTask.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
					} else {
						ProgressHelper.hide();
						ToaskUtils.showToast(cancleMsg);
					}

					// Reloads after both a "1400" reply and a refusal.
					getOrderDetails();

				} catch (Exception e) {
					e.printStackTrace();
					ProgressHelper.hide();
                    ToaskUtils.showToast("取消订单失败");
				}
			}

			@Override
			public void onFailed(String error) {
				ProgressHelper.hide();
			}

		});

	}

	private void cancelOrderChange() {
		// Re-reads the state and calls cancelReturnTicket only while the first passenger is still
		// "7"; any other state gets a toast and a reload.
		if (getInternet()) {
			showBaseProgress();
			HashMap<String, Object> mapUpdate = new HashMap<String, Object>();
			mapUpdate.put("SubOrderSerialnumber", SubOrderSerialNumber);
			mapUpdate.put("Type","Phone");
			mapUpdate.put("_tag_", "Train.OrderDetail");
			mapUpdate.put("_version_", "1.0");
			String url = NewURL_RequestCode.PLANE_SERVER_COMMON;

			HttpUtil.sendPostRequestWithHeaderParseOut(mActivity, url, mapUpdate, new HttpUtil.HttpBack() {
				@Override
				public void onStart() {

				}

				@Override
				public void onSucceed(String s) {

					try {
						JSONObject object = new JSONObject(s);
						String updateCode = object.optString("Code");
						String updateMsg = object.optString("Message");

						if ("1400".equals(updateCode)) {
							JSONArray jtArray = object.optJSONObject("Result").optJSONArray("jtlist");

							JSONObject ckObject = jtArray.optJSONObject(0);
							JSONArray ckArray = ckObject.optJSONArray("cklist");
							JSONObject tickObject = ckArray.optJSONObject(0);
							paystate = tickObject.optString("trainticketstatecode");
							String TicketStatName = tickObject.optString("trainticketstatename");
							// 7已改签占座成功待支付 1待支付
							if ("7".equals(paystate)){
								//取消改签
								cancelReturnTicket();
							} else {
                                ToaskUtils.showToast("该订单已在其他平台操作，您不能重复进行此操作。");
								// 刷一下订单详情。
								getOrderDetails();
							}

						} else {
							hideProgressDialog();
                            ToaskUtils.showToast(HMCommon.OFFWIFI);
						}


					} catch (Exception e) {
						e.printStackTrace();
						hideProgressDialog();
					}

				}

				@Override
				public void onFailed(String error) {

					hideProgressDialog();

				}

			});
		} else {
            ToaskUtils.showToast(HMCommon.OFFWIFI);
		}
	}

	private void cancelReturnTicket() {
		// Cancels a held change using the supplier order number and the first passenger's change
		// token.
		SharedPreferences sharedPre = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String userCode = sharedPre.getString("user_code", "");
		String userName = sharedPre.getString("cname", "");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("SuppliersOrderNumber", model.getSuppliersOrderNumber());
		map.put("SubOrderSerialnumber", model.getSubOrderSerialNumber());
		map.put("ChangeTicketToken", model.getSubsetParentList().get(0).getSubsetChildList().get(0).getChangeTicketToken());
		map.put("OperationUserAccount",userCode);
		map.put("OperationUserName", userName);
		map.put("_tag_", ".Train.CancelChange");
		map.put("_version_", "1.0");
		HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(String result) {

				try {
					hideProgressDialog();
					Log.e("取消改签", result);
					JSONObject jsonObject = new JSONObject(result.toString());

					String updatecode = jsonObject.optString("Code");
					String updatemessage = jsonObject.optString("Message");
					if ("1400".equals(updatecode)) {
						if (updatemessage == null || "".equals(updatemessage) || "null".equals(updatemessage)) {
							updatemessage = "取消改签成功";
						}

						CountDownTimeUtil.stop();
						payorder.setVisibility(View.GONE);
						mTimeTask.setVisibility(View.GONE);

						if (!isFlag) {
							ToaskUtils.showToast(updatemessage);
						}

						// After a countdown expiry the page reloads in place; a user-made cancel
						// returns to the screen chosen by comeType.
						if (cancelChangeFlag) {
							getOrderDetails();
						} else {

							Intent intent;
							if("1".equals(comeType)) {
								intent=new Intent(mActivity,NewTrainMainActivity.class);
							} else {
								intent=new Intent(mActivity,NewTrainOrderListActivity.class);
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
							finish();
						}


					} else {
						// A refused cancel or a parse error also leaves the screen.
						hideProgressDialog();
						Intent intent;
						if("1".equals(comeType)) {
							intent=new Intent(mActivity,NewTrainMainActivity.class);
						} else {
							intent=new Intent(mActivity,NewTrainOrderListActivity.class);
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
						finish();
					}

				} catch (Exception e) {
					e.printStackTrace();
					hideProgressDialog();
					ToaskUtils.showToast("取消改签失败");
					Intent intent;
					if("1".equals(comeType)) {
						intent=new Intent(mActivity,NewTrainMainActivity.class);
					} else {
						intent=new Intent(mActivity,NewTrainOrderListActivity.class);
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					finish();
				} finally {
					hideProgressDialog();
				}

			}

			@Override
			public void onFailed(String error) {

				hideProgressDialog();

			}

		});

	}

	/**
	 * Submits the refund for the "id,name|id,name" passenger string and reloads only when the
	 * reply is "1400"; other replies show the server's message.
	 */
	private void refundTicket(final String passangers) {

		ProgressHelper.show(mActivity);

		final Train_interface train_inter = new Train_interface();

		SharedPreferences sharedPre = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String userCode = sharedPre.getString("user_code", "");
		String userName = sharedPre.getString("cname", "");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("RefundReason", "行程变更");
		map.put("RefundInfo", passangers);
		map.put("SubOrderSerialNumber", SubOrderSerialNumber);
		map.put("OperationUserAccount", userCode);
		map.put("OperationUserName", userName);
		map.put("_tag_", "Train.RefundOrder");
		map.put("_version_", "1.0");

		HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String s) {

				try {
					Log.e("申请退票", s);
					JSONObject object = new JSONObject(s);
					if (object.optString("Code").equals("1400")) {
                        ToaskUtils.showToast(" 亲! 您的退票申请已提交，请耐心等待");
						getOrderDetails();
					} else {
                        ToaskUtils.showToast(object.optString("Message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProgressHelper.hide();
			}

			@Override
			public void onFailed(String error) {

				ProgressHelper.hide();

			}

		});

	}

	/**
	 * Posts the passenger list and a type under the "Train.GoTop" tag and reloads after any parsed
	 * or unparsed reply.
	 */
	private void refundMoney(final String passangers, final String type) {
		showBaseProgress();

		final Train_interface train_inter = new Train_interface();

		SharedPreferences sharedPre = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String userCode = sharedPre.getString("user_code", "");
		String userName = sharedPre.getString("cname", "");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("SubOrderSerialNumber", SubOrderSerialNumber);
		map.put("Passangers", passangers);
		map.put("Type", type);
		map.put("OperationUserAccount", userCode);
		map.put("OperationUserName", userName);
		map.put("_tag_", "Train.GoTop");
		map.put("_version_", "1.0");


		HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String s) {

				String updateMessage = "";

				try {
					Log.e("申请退票", s);
					JSONObject object = new JSONObject(s.toString());
					updateMessage = object.optString("Message");
					if (object.optString("Code").equals("1400")) {
						updateMessage = " 亲! 您的退票申请已提交，请耐心等待";
						Toast.makeText(mActivity, updateMessage, 1500).show();
					} else {
						Toast.makeText(mActivity, updateMessage, 1500).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				getOrderDetails();
				ProgressHelper.hide();
			}

			@Override
			public void onFailed(String error) {
				ProgressHelper.hide();

			}

		});

	}
	//获取退票手续费信息
	private void  refundMoneyInfo(final String passangers){

		// Fetches the refund fee for the comma-joined passenger ids and fills onlineRefundDialog
		// with the ticket price and the raw "Result" string.
		showBaseProgress();

		HashMap<String,Object> map = new HashMap<>();
		map.put("PassangerIds", passangers);
		map.put("_tag_", "Train.GetReturnFee");
		map.put("_version_", "1.0");

		HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSucceed(String s) {
				try {
					Log.e("获取退票信息", s);
					JSONObject jsonObject = new JSONObject(s);
					String code = jsonObject.optString("Code");
					if ("1400".equals(code)) {
						String Result = jsonObject.optString("Result");
						String newPrice = null;
						try {
							TrainOrderSubsetChildModel childModel =  model.getSubsetParentList().get(0).getSubsetChildList().get(0);
							String pride = childModel.getActualTicketPrice();
							// The price falls back to the list price when the actual price is
							// empty, "null" or a zero form: actual "0.00" with ticket "553.5"
							// shows 553.5.
							if (pride == null || "".equals(pride) ||
									"null".equals(pride) || "0.00".equals(pride) ||
									"0".equals(pride) || "0.0".equals(pride)) {
								pride = childModel.getTicketPrice();
							}
							double doublePoint = Double.parseDouble(pride);
							newPrice = HMPublicMethod.getStringNewPrice(doublePoint);
						} catch (Exception e) {
							e.printStackTrace();
						}
						onlineRefundDialog.setDatas(newPrice, Result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					hideProgressDialog();
				}

			}

			@Override
			public void onFailed(String s) {
				hideProgressDialog();
			}
		});


	}

	private void setSxPay(){
		// Pays on account: builds an SxPayModel with platform "25" and product "14", plus one bean
		// per passenger on the first trip, and hands it to SouXinUtil. A "1400" reply leads to
		// waitPaySettings.
		showBaseProgress();

		SharedPreferences sharedPre = getSharedPreferences("keys", Context.MODE_PRIVATE);
		String userCode = sharedPre.getString("user_code", "");
		String userName = sharedPre.getString("cname", "");

		SxPayModel payModel = new SxPayModel();
		//平台Id
		payModel.setPlatformId("25");
		payModel.setProductId("14");
		payModel.setMainOrder(model.getMainordercode());
		payModel.setSubOrderSerialnumber(SubOrderSerialNumber);
		payModel.setClientId(model.getClientid());
		payModel.setPay_money(passengersList.get(0).getSubsetParentList().get(0).getSumreceiveprice());
		payModel.setMember(userCode);

		payModel.setPay_type("1");
		payModel.setDeptId(model.getDeptid());
		payModel.setOperationUserAccount(userCode);
		payModel.setOperationUserName(userName);
		payModel.setAccountCode(model.getAccount());

		JSONArray jsonArray = new JSONArray();
		try{
			for(int i = 0;i<passengersList.get(0).getSubsetParentList().get(0).getSubsetChildList().size();i++){
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("tradeCode", SubOrderSerialNumber);
				jsonObject.put("accountType", "0");
				jsonObject.put("pay_type", "1");
				jsonObject.put("accountCode",passengersList.get(0).getSubsetParentList().get(0).getSubsetChildList().get(i).getPeopleAccount());
				jsonObject.put("pay_money",passengersList.get(0).getSubsetParentList().get(0).getSubsetChildList().get(i).getReceivablePrice());
				// order_type "2" marks a change and "0" a new order, the same split as the type in
				// the Alipay body.
				if ("1".equals(ticketChangeType)) {
					//是否是改签
					jsonObject.put("order_type","2");
				} else {
					//是否是改签
					jsonObject.put("order_type","0");
				}
				jsonObject.put("settleMode","0");
				jsonObject.put("clean_type","0");
				//支付状态
				jsonObject.put("pay_status","0");
				jsonObject.put("id","");
				jsonObject.put("payment_serial_num","");
				jsonObject.put("paymeny_order_code","");
				jsonObject.put("back_series_number","");
				jsonObject.put("old_payment_son_id","");
				//乘车人guid号
				jsonObject.put("passenger",passengersList.get(0).getSubsetParentList().get(0).getSubsetChildList().get(i).getId());




				jsonArray.put(i,jsonObject);
			}
			LogUtils.e(jsonArray.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		payModel.setBeansjson(jsonArray.toString());

		if ("1".equals(ticketChangeType)) {
			payModel.setSuppliersOrderNumber(model.getSuppliersOrderNumber());
			payModel.setChangeTicketToken(passengersList.get(0).getSubsetParentList().get(0).getSubsetChildList().get(0).getChangeTicketToken());
			payModel.setOrder_type("2");
		}

		SouXinUtil.SxNewPayment(mActivity, payModel, ticketChangeType, new SouXinUtil.souXinInterFace() {


			@Override
			public void succeed(String result) {

				String updateCode = "";
				String updateMessage = "";
				try {
					JSONObject jsonObject = new JSONObject(result);
					updateCode = jsonObject.optString("Code");
					updateMessage = jsonObject.optString("Message");
					if("1400".equals(updateCode)) {
						waitPaySettings();
					} else {
						ProgressHelper.hide();
						hideProgressDialog();
						// An empty or "null" message is shown as the insufficient-balance text.
						if ("".equals(updateMessage) || updateMessage == null || "null".equals(updateMessage)) {
                            ToaskUtils.showToast("账户余额不足");
						} else {
                            ToaskUtils.showToast(updateMessage);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failed(String error) {
				ProgressHelper.hide();
				hideProgressDialog();
				getOrderDetails();
			}

		});
	}


	/**
	 * 复用当前实例时读取新的订单号并刷新订单详情
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Only the serial number and comeType are read from the new intent before reloading.
		super.onNewIntent(intent);
		if(intent != null){

			Bundle bundle = intent.getExtras();
			SubOrderSerialNumber = bundle.getString("SubOrderSerialNumber");
			comeType = bundle.getString("comeType");
			getOrderDetails();
		}

	}




	/**
	 * 显示代订人信息。
	 */
	private void initValetBooking() {
		// The views are looked up on each reload; a matching creator and user hide the section,
		// and any exception also hides it.
		secretLayout = (LinearLayout)findViewById(R.id.secretLayout);
		secretName = (TextView)findViewById(R.id.secretName);
		secretPhoneNumber = (TextView)findViewById(R.id.secretPhoneNumber);

		try{

			if (model.getCreateUserAccount().equals(model.getUsercode())) {
				secretLayout.setVisibility(View.GONE);
			} else {
				secretName.setText(model.getCreateusername());
				secretPhoneNumber.setText(model.getBookingphone());
				secretLayout.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
			secretLayout.setVisibility(View.GONE);
		}

	}

	private void showOneButtonTest(String message) {
		// The dialog is built on first use and reused afterwards, keeping the message it was built
		// with.
		if(onButtonDialog == null) {
			onButtonDialog = new OnButtonDialog(mActivity,message,"确定");
		}
		onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
			@Override
			public void setSubmitListener(String s) {
				onButtonDialog.dismiss();
			}
		});
		onButtonDialog.show(getFragmentManager(),null);
	}
}
