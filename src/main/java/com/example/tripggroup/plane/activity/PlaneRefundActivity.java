/*
 * Lets the user choose which passengers on a flight order to refund and why, shows the refund
 * amounts, and submits the refund. Order data arrives as Intent extras: per-segment maps in ltmap
 * and per-passenger maps in ltmap2. initView builds the reason list and the view arrays, initData
 * inflates one checkable row per passenger and records the checked row indices in mIntTag, and
 * addView draws the refundable segments. Checking or unchecking a passenger rebuilds the ticket
 * and passenger JSON. It then either re-prices through the GetRefundMoney service or, for the
 * qunar channel, multiplies the per-passenger amounts by the number selected. Submission goes
 * through a confirm dialog to one of two endpoints chosen by channel_tag, and success opens
 * RefundChangeDetailsActivity with the amounts, segments and selection.
 */
package com.example.tripggroup.plane.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.view.TwoButtonPlaneDialog;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.test.planechange.ChangeExplainPopup;
import com.example.tripggroup.test.planechange.PlaneChangeCommon;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.loading.CustomProgressDialog;
import com.example.tripggroup.tools.loading.OneSelectPopup;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.LogUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup.trainsection.pop.CommomNoticeMenu;
import com.example.tripggroup1.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields shared by the click handlers and the async callbacks; mIntTag is the one
 * record of which passengers are selected, and pricing, submission and the id builders all read
 * it.
 */
public class PlaneRefundActivity extends HMBaseActivity {
    private static final String TAG = PlaneRefundActivity.class.getSimpleName();

    /**
     * Flight segment maps; drawing a segment row reads order_scity, order_acity, order_company and
     * order_number from each one.
     */
    private ArrayList<Map<String, String>> ltmap;
    /**
     * Passenger maps, one per row in the passenger list; mIntTag stores indices into this list,
     * and each map is read for order_people, order_member, tkt_no and ptuuid.
     */
    private ArrayList<Map<String, String>> ltmap2;
    /**
     * Row indices of checked passengers, kept in the order they were checked rather than row
     * order; unchecking removes the index value.
     */
    private ArrayList<Integer> mIntTag;
    private CheckBox[] mRefundPersonCheckBox;
    /**
     * Comma-joined ticket numbers of the selected passengers, e.g. tickets T1 and T2 give T1,T2;
     * its split count sets how many JSON entries are built.
     */
    private StringBuffer sbTktNo;
    private String tkt_no;
    /**
     * Ticket numbers of the selected passengers, stored under tktno in mTktObject.
     */
    private JSONArray mTktArray;
    private JSONObject mPassengerData;
    /**
     * Sent unchanged as the TimeStamp request parameter.
     */
    private String strResult = "";

    private String strsubor;
    private String out_no;
    private String orderDateStr;
    private String spacedetails;

    /**
     * Per-passenger refund price, total and fee as strings; the qunar paths parse them with
     * Integer.parseInt, so there they must hold integer text.
     */
    private String mRtPrice;
    private String mTotal;
    private String mFee;
    private ImageView mRlBack;
    private TextView mRefundDoc;
    private TextView mOrderState;
    private TextView mOrderMoney;
    private TextView mRefundOrderMoney;
    private TextView mRefundFee;
    private LinearLayout mRefundMarch;
    private LinearLayout mRefundPerson;
    private RelativeLayout mRefundReasonLayout;
    private TextView mRefundReason;
    private EditText mRefundDetails;
    private TextView mRefundNext;
    private View mRefundMarchView;
    private View[] mRefundPersonView;
    private TextView mStartCity;
    private TextView mArriveCity;
    private TextView mPlaneType;
    private TextView[] mRefundPersonData;
    private String order_people;
    private String order_scity;
    private String order_acity;
    private String order_plane;

    private CommomNoticeMenu noticeMenu;

    /**
     * Segment refund state: 1 shows every segment, 2 shows only the last one with a notice, 0
     * opens a dialog that closes the screen.
     */
    private String status = "3";

    private LinearLayout mRefundNoticeLayout;
    private TextView mRefundNotice;
    private boolean isRefund;
    /**
     * Comma-separated passenger ids for the qunar channel, in the same row order as ltmap2.
     */
    private String passengerId;
    /**
     * When equal to qunar, reasons, prices and submission take the qunar paths; any other value,
     * including null, uses the fixed reasons and the AirOperation services.
     */
    private String channel_tag;
    private String luggage = "";
    /**
     * Segment maps currently shown as refundable; every addView call rebuilds it, and it is passed
     * to the confirm dialog and the details screen.
     */
    private ArrayList<Map<String, String>> refundMarch;

    private JSONObject mTktObject;
    /**
     * One JSON object per selected passenger, sent as the Passenger parameter.
     */
    private JSONArray mPassenger;
    /**
     * Chosen reason number; the default 1 means no reason has been picked yet, and it blocks
     * submission.
     */
    private String refund_type = "1";
    private TwoButtonPlaneDialog twoButtonPlaneDialog;
    private ArrayList<OneSelectPopupModel> reasonList;
    private OneSelectPopup oneSelectPopup;
    /**
     * Qunar reason maps from the intent, each holding msg, code, refundFee and returnRefundFee as
     * integer strings.
     */
    private ArrayList<Map<String, String>> mRefundReasons;
    private OnButtonDialog onButtonDialog;
    /**
     * Overlay that is made visible before the reason popup opens and is handed to the popup.
     */
    private View viewPopup;
    private CustomProgressDialog newDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_refund);

        Intent intent = getIntent();

        strsubor = intent.getStringExtra("strsubor");
        out_no = intent.getStringExtra("out_no");
        orderDateStr = intent.getStringExtra("orderDateStr");
        spacedetails = intent.getStringExtra("spacedetails");

        mRtPrice = intent.getStringExtra("mRtPrice");
        mTotal = intent.getStringExtra("mTotal");
        mFee = intent.getStringExtra("mFee");
        // Overwrites the default status with the value passed by the caller.
        status = intent.getStringExtra("status");

        ltmap = (ArrayList<Map<String, String>>) intent.getSerializableExtra("ltmap");
        ltmap2 = (ArrayList<Map<String, String>>) intent.getSerializableExtra("ltmap2");
        // Channel-specific extras are read only when channel_tag is sent; otherwise channel_tag
        // stays null and every channel check takes the non-qunar path.
        if (intent.getStringExtra("channel_tag") != null) {
            channel_tag = intent.getStringExtra("channel_tag");
            isRefund = intent.getBooleanExtra("isRefund", false);
            passengerId = intent.getStringExtra("passengerId");
            luggage = intent.getStringExtra("luggage");
            mRefundReasons = (ArrayList<Map<String, String>>) intent.getSerializableExtra("mRefundReason");
        }

        // initView must run first, because it creates the lists and view arrays that initData
        // fills.
        initView();

        initData();
    }

    private void initView() {
        mRlBack = (ImageView) findViewById(R.id.arrow_left);
        mRefundDoc = (TextView) findViewById(R.id.refund_change_doc_data);
        // Underlines the rules label so it reads as a tappable link.
        mRefundDoc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mOrderState = (TextView) findViewById(R.id.order_state);
        mOrderMoney = (TextView) findViewById(R.id.order_money);
        mRefundOrderMoney = (TextView) findViewById(R.id.refund_order_money_data);
        mRefundFee = (TextView) findViewById(R.id.refund_fee_data);
        mRefundMarch = (LinearLayout) findViewById(R.id.refund_march_data);
        mRefundPerson = (LinearLayout) findViewById(R.id.refund_person_data);
        mRefundReasonLayout = (RelativeLayout) findViewById(R.id.refund_reason_layout);
        mRefundReason = (TextView) findViewById(R.id.refund_reason_data);
        mRefundDetails = (EditText) findViewById(R.id.refund_details_data);
        mRefundNext = (TextView) findViewById(R.id.ticket_refund_next);
        mRefundNoticeLayout = (LinearLayout) findViewById(R.id.refund_outDate_notice_layout);
        mRefundNotice = (TextView) findViewById(R.id.refund_outDate_notice);
        viewPopup = (View) findViewById(R.id.viewPopup);

        // These collections are shared with initData, the checkbox listener and the request
        // builders.
        mIntTag = new ArrayList<Integer>();
        reasonList = new ArrayList<>();
        sbTktNo = new StringBuffer();
        refundMarch = new ArrayList<>();
        mTktObject = new JSONObject();
        mTktArray = new JSONArray();

        // Shows the amounts passed in until a re-price or a reason choice replaces them.
        mOrderMoney.setText(mRtPrice);
        mRefundOrderMoney.setText(mTotal);
        mRefundFee.setText(mFee);
        mPassenger = new JSONArray();

        // The fixed reasons are numbered 2 to 7, which keeps 1 free to mean that no reason is
        // chosen.
        if (!"qunar".equals(channel_tag)) {
            reasonList.add(new OneSelectPopupModel("自愿退票", "false", 2));
            reasonList.add(new OneSelectPopupModel("病退及陪同，无手续费，有病退证明【非自愿，申请全退】", "false", 3));
            reasonList.add(new OneSelectPopupModel("因航班取消/延误，申请全退，无手续费【非自愿，申请全退】", "false", 4));
            reasonList.add(new OneSelectPopupModel("航空公司拒载，申请全退，无手续费【非自愿，申请全退】", "false", 5));
            reasonList.add(new OneSelectPopupModel("非自愿降舱，申请全退，无手续费【非自愿，申请全退】", "false", 6));
            reasonList.add(new OneSelectPopupModel("名字错换开重出，申请全退，无手续费【非自愿，申请全退】", "false", 7));
        } else {
            // Each map's code becomes the reason number and its two fee fields travel with the
            // model, so picking a reason can recompute the amounts; non-integer text makes
            // parseInt throw.
            for (int i = 0; i < mRefundReasons.size(); i++) {
                reasonList.add(new OneSelectPopupModel(mRefundReasons.get(i).get("msg"), "false", Integer.parseInt(mRefundReasons.get(i).get("code")), Integer.parseInt(mRefundReasons.get(i).get("refundFee")), Integer.parseInt(mRefundReasons.get(i).get("returnRefundFee"))));
            }
        }

        // Arrays are sized to the passenger count, and initData fills slot i for row i.
        mRefundPersonView = new View[ltmap2.size()];
        mRefundPersonData = new TextView[ltmap2.size()];
        mRefundPersonCheckBox = new CheckBox[ltmap2.size()];

        // The activity itself handles these clicks in onClick.
        mRefundDoc.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        mRefundReasonLayout.setOnClickListener(this);
        mRefundNext.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the segments on every resume; addView clears the container and the list first,
        // so repeated calls do not duplicate rows.
        addView();
    }

    private void initData() {

        // Segments are drawn before the passenger rows are built.
        addView();
        mRefundPerson.removeAllViews();
        for (int i = 0; i < ltmap2.size(); i++) {
            mRefundPersonView[i] = View.inflate(this, R.layout.plane_refund_person, null);
            // Each passenger row has a fixed height of 40dp, converted to pixels for this device.
            mRefundPersonView[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(this, 40)));
            getPersonView(i);
            setPersonView(i);
            // The tag holds the row index so the shared listener can map a checkbox back to its
            // ltmap2 entry.
            mRefundPersonCheckBox[i].setTag(Integer.valueOf(i));
            mRefundPerson.addView(mRefundPersonView[i]);


            // A passenger counts as selected at start only when the row layout's checkbox is
            // checked by default.
            if (mRefundPersonCheckBox[i].isChecked()) {
                mIntTag.add(i);
            }
            // The first ticket is added bare and later ones with a leading comma, giving a
            // comma-separated list.
            if (i == 0) {
                tkt_no = ltmap2.get(mIntTag.get(i)).get("tkt_no");
            } else {
                tkt_no = "," + ltmap2.get(mIntTag.get(i)).get("tkt_no");
            }
            sbTktNo.append(tkt_no);

            mRefundPersonCheckBox[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        // Appends the row index, so mIntTag keeps the order in which rows were
                        // checked.
                        mIntTag.add(Integer.valueOf((Integer) buttonView.getTag()));

                    } else if (!isChecked && mIntTag.contains(Integer.valueOf((Integer) buttonView.getTag()))) {
                        // The Integer cast selects remove(Object), so the index value is removed,
                        // not the element at that position; e.g. mIntTag [2,0] with row 0
                        // unchecked becomes [2].
                        mIntTag.remove((Integer) buttonView.getTag());

                    }
                    // The ticket string is rebuilt from scratch on each change, in mIntTag order.
                    sbTktNo = new StringBuffer();
                    for (int i = 0; i < mIntTag.size(); i++) {
                        try {
                            mTktArray.put(i, ltmap2.get(mIntTag.get(i)).get("tkt_no"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (i == 0) {
                            tkt_no = ltmap2.get(mIntTag.get(i)).get("tkt_no");
                        } else {
                            tkt_no = "," + ltmap2.get(mIntTag.get(i)).get("tkt_no");
                        }
                        sbTktNo.append(tkt_no);
                    }
                    // Both arrays are replaced here, so the tickets put in the loop above are
                    // discarded and rebuilt below.
                    mTktArray = new JSONArray();
                    mPassenger = new JSONArray();
                    try {

                        // An empty selection leaves an empty string, which still splits into one
                        // element, so the mIntTag size check guards the loop.
                        String[] split = sbTktNo.toString().split(",");
                        Log.e(TAG, "onCheckedChanged: " + split.length);
                        if (mIntTag.size() != 0) {
                            for (int i = 0; i < split.length; i++) {
                                    mTktArray.put(i, ltmap2.get(mIntTag.get(i)).get("tkt_no"));

                                    // Each selected passenger gets a fresh object holding the
                                    // order number, out number, member id and name.
                                    mPassengerData = new JSONObject();
                                    mPassengerData.put("order_no", strsubor);
                                    mPassengerData.put("out_no", out_no);
                                    mPassengerData.put("order_member", ltmap2.get(mIntTag.get(i)).get("order_member"));
                                    mPassengerData.put("all_name", ltmap2.get(mIntTag.get(i)).get("order_people"));
                                    mPassenger.put(i, mPassengerData);
                            }
                        } else {
                            mTktArray = new JSONArray();
                            mPassenger = new JSONArray();
                        }
                        mTktObject.put("tktno", mTktArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Non-qunar re-prices on the server; qunar multiplies the per-passenger
                    // amounts by the selected count, e.g. mRtPrice 500 with two rows checked shows
                    // 1000.
                    if (!"qunar".equals(channel_tag)) {
                        GetRefundTimeStamp();
                    } else {
                        mOrderMoney.setText(String.valueOf(Integer.parseInt(mRtPrice) * mIntTag.size()));
                        mRefundOrderMoney.setText(String.valueOf(Integer.parseInt(mTotal) * mIntTag.size()));
                        mRefundFee.setText(String.valueOf(Integer.parseInt(mFee) * mIntTag.size()));
                    }
                }
            });
        }

        // Builds the first ticket and passenger JSON from the starting selection, before any
        // checkbox changes.
        try {
            String[] split = sbTktNo.toString().split(",");
            for (int i = 0; i < split.length; i++) {
                    mTktArray.put(i, ltmap2.get(mIntTag.get(i)).get("tkt_no"));

                    mPassengerData = new JSONObject();
                    mPassengerData.put("order_no", strsubor);
                    mPassengerData.put("out_no", out_no);
                    mPassengerData.put("order_member", ltmap2.get(mIntTag.get(i)).get("order_member"));
                    mPassengerData.put("all_name", ltmap2.get(mIntTag.get(i)).get("order_people"));
                    mPassenger.put(i, mPassengerData);
            }
            mTktObject.put("tktno", mTktArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getSelectView() {
        // Binds the fields to the most recently inflated segment row, so setSelectView must run
        // before the next row is inflated.
        mStartCity = (TextView) mRefundMarchView.findViewById(R.id.start_city);
        mArriveCity = (TextView) mRefundMarchView.findViewById(R.id.arrive_city);
        mPlaneType = (TextView) mRefundMarchView.findViewById(R.id.plane_type);
    }

    private void getPersonView(int i) {
        mRefundPersonData[i] = (TextView) mRefundPersonView[i].findViewById(R.id.refund_detail_person);
        mRefundPersonCheckBox[i] = (CheckBox) mRefundPersonView[i].findViewById(R.id.refund_detail_checkbox);
    }

    private void setSelectView(int i) {
        order_scity = ltmap.get(i).get("order_scity");
        order_acity = ltmap.get(i).get("order_acity");
        // The flight label is the company code followed directly by the flight number.
        order_plane = ltmap.get(i).get("order_company") + ltmap.get(i).get("order_number");

        mStartCity.setText(order_scity);
        mArriveCity.setText(order_acity);
        mPlaneType.setText(order_plane);
    }

    private void setPersonView(int i) {
        order_people = ltmap2.get(i).get("order_people");
        mRefundPersonData[i].setText(order_people);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_left:
                finish();
                break;
            case R.id.refund_change_doc_data:
                // Rules text shorter than five characters counts as unavailable, and a toast asks
                // the user to phone instead.
                if (spacedetails.length() < 5) {
                    ToaskUtils.showToast("非常抱歉，本航班退改签规则变动过于频繁，请拨打400-0000-000 人工核实。");

                } else {
                    // The qunar popup also shows the luggage text; other channels get a plain
                    // notice menu.
                    if ("qunar".equals(channel_tag)) {
                        ChangeExplainPopup changeExplainPopup = new ChangeExplainPopup(PlaneRefundActivity.this, spacedetails, "", luggage, "");
                        changeExplainPopup.showAtLocation((View) findViewById(R.id.activity_plane_refund), Gravity.FILL_VERTICAL, 0, 0);
                    } else {
                        noticeMenu = new CommomNoticeMenu(this, "退改签规则", spacedetails);
                        noticeMenu.showAtLocation((View) findViewById(R.id.activity_plane_refund), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                }
                break;
            case R.id.refund_reason_layout:
                // The overlay is shown before the popup opens.
                viewPopup.setVisibility(View.VISIBLE);
                // The popup is built once and reused, so it keeps the reasonList it was built
                // with.
                if (oneSelectPopup == null) {
                    oneSelectPopup = new OneSelectPopup(this, "退票原因", reasonList, "1", viewPopup);
                }

                oneSelectPopup.showAtLocation((View) findViewById(R.id.activity_plane_refund), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The selection listener is set again on every open.
                oneSelectPopup.setOneSelectPopupString(new OneSelectPopup.OneSelectPopupString() {
                    @Override
                    public void getString(OneSelectPopupModel string) {
                        // The chosen reason number replaces refund_type, which unblocks
                        // submission.
                        refund_type = String.valueOf(string.getNum());
                        Log.e("refund_type", refund_type);
                        mRefundReason.setText(string.getName());
                        mRefundReason.setTextSize(12);
                        // Qunar recomputes the amounts from the reason, e.g. refundFee 100 and
                        // returnRefundFee 400 give a total of 500, and with two passengers the
                        // screen shows 800, 1000 and 200.
                        if ("qunar".equals(channel_tag)) {
                            mFee = "" + string.getRefundFee();
                            mRtPrice = "" + string.getReturnFufundPrice();
                            mTotal = String.valueOf(string.getReturnFufundPrice() + string.getRefundFee());
                            mOrderMoney.setText(String.valueOf(Integer.parseInt(mRtPrice) * mIntTag.size()));
                            mRefundOrderMoney.setText(String.valueOf(Integer.parseInt(mTotal) * mIntTag.size()));
                            mRefundFee.setText(String.valueOf(Integer.parseInt(mFee) * mIntTag.size()));
                        }

                    }
                });
                break;
            case R.id.ticket_refund_next:
                // The four branches cover each combination of having passengers selected and
                // having a reason chosen.
                if (mIntTag.size() > 0 && !"1".equals(refund_type)) {
                    // The confirm dialog gets the segments, the passengers, the selection and the
                    // per-passenger amounts to show.
                    twoButtonPlaneDialog = new TwoButtonPlaneDialog(PlaneRefundActivity.this, "退票发起后将无法撤销，确定提交退票申请吗？",
                            "取消", "确定", refundMarch, ltmap2, mIntTag, mRtPrice, mTotal, mFee);
                    twoButtonPlaneDialog.setSubmitListener(new TwoButtonPlaneDialog.SubmitListener() {
                        @Override
                        public void setSubmitListener(String flag) {
                            twoButtonPlaneDialog.dismiss();
                            // Only the enter flag submits; any other flag just closes the dialog.
                            if ("enter".equals(flag)) {
                                // With no connection a toast is shown and no request is sent.
                                if (getInternet()) {
                                    if ("qunar".equals(channel_tag)) {
                                        GetQunarRefund();
                                    } else {
                                        GetRefundTicketTimeStamp();
                                    }
                                } else {
                                    ToaskUtils.showToast("网络不给力，请稍后再试试吧");
                                }
                            }
                        }
                    });
                    twoButtonPlaneDialog.show(getFragmentManager(), null);


                } else if (!"1".equals(refund_type) && mIntTag.size() == 0) {
                    ToaskUtils.showToast("请选择退票人");
                } else if (mIntTag.size() > 0 && "1".equals(refund_type)) {
                    ToaskUtils.showToast("请选择退票原因");
                } else if (mIntTag.size() == 0 && "1".equals(refund_type)) {
                    ToaskUtils.showToast("请选择退票人及退票原因");
                }

                break;
        }
    }

    /**
     * 退票验价
     */
    public void GetRefundTimeStamp() {
        // Called after each checkbox change on the non-qunar path.
        GetNewRefundPrice();
    }

    public void GetRefundTicketTimeStamp() {
        // The progress shown here is hidden by GetNewRefund's callbacks.
        showBaseProgress();
        GetNewRefund();

    }

    private void GetNewRefundPrice() {
        // The callback hides this progress before it handles the result.
        ProgressHelper.show(PlaneRefundActivity.this);
        // Asks the AirOperation.GetRefundMoney service for new amounts, sending every passenger
        // map and the order number.
        PlaneChangeCommon.getNewPlaneChangeStateAndPrice(this, "AirOperation.GetRefundMoney", ltmap2, strsubor, new PlaneChangeCommon.GetString() {
            @Override
            public void get(String str) {
                ProgressHelper.hide();
                // The literal string error signals that the request failed.
                if (str.equals("error")) {
                    ToaskUtils.showToast("退票验价失败，请稍后再试");
                } else if (str != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(str.toString());
                        String code = jsonObject.getString("Code");
                        String message = jsonObject.getString("Message");

                        // Code 0 means success, and Result then holds the new rtPrice, fee, total
                        // and status.
                        if ("0".equals(code)) {
                            Log.e("TAG", "onSuccess:退票价格计算成功 ");
                            Log.e("TAG", "onSuccess: message" + message);
                            JSONObject number = jsonObject.getJSONObject("Result");
                            mRtPrice = number.getString("rtPrice");
                            mFee = number.getString("fee");
                            mTotal = number.getString("total");
                            status = number.getString("status");

                            mOrderMoney.setText(mRtPrice);
                            mRefundOrderMoney.setText(mTotal);
                            mRefundFee.setText(mFee);

                            // Redraws the segments so they match the new status; for example,
                            // status 0 opens the closing dialog.
                            addView();
                        } else {
                            ToaskUtils.showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToaskUtils.showToast("退票验价失败，请稍后再试");
                    }
                }
            }
        });
    }

    private void addView() {
        // A new list, so the confirm dialog and the details screen see only the segments drawn by
        // this call.
        refundMarch = new ArrayList<>();
        mRefundMarch.removeAllViews();
        // The qunar channel always lists every segment, whatever the status.
        if ("qunar".equals(channel_tag)) {
            for (int i = 0; i < ltmap.size(); i++) {
                mRefundMarchView = View.inflate(this, R.layout.plane_refund_march, null);
                mRefundMarchView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(this, 40)));
                getSelectView();
                setSelectView(i);
                mRefundMarch.addView(mRefundMarchView);
                refundMarch.add(ltmap.get(i));
            }
        } else {
            // For other channels the status decides which segments are refundable; any value
            // besides 0, 1 and 2 draws none.
            if ("1".equals(status)) {
                for (int i = 0; i < ltmap.size(); i++) {
                    mRefundMarchView = View.inflate(this, R.layout.plane_refund_march, null);
                    mRefundMarchView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(this, 40)));
                    getSelectView();
                    setSelectView(i);
                    mRefundMarch.addView(mRefundMarchView);
                    refundMarch.add(ltmap.get(i));
                }
            } else if ("2".equals(status)) {
                mRefundNoticeLayout.setVisibility(View.VISIBLE);
                mRefundMarchView = View.inflate(this, R.layout.plane_refund_march, null);
                mRefundMarchView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(this, 40)));
                getSelectView();
                // Status 2 draws only the final segment and shows the notice layout.
                setSelectView(ltmap.size() - 1);
                mRefundMarch.addView(mRefundMarchView);
                refundMarch.add(ltmap.get(ltmap.size() - 1));
            } else if ("0".equals(status)) {
                // Status 0 means the flight has departed; confirming the dialog closes this
                // screen.
                onButtonDialog = new OnButtonDialog(PlaneRefundActivity.this, "该航班已起飞，无法自助完成退改服务，请致电400-0000-000人工处理，感谢您的支持！", "确认");
                onButtonDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                    @Override
                    public void setSubmitListener(String flag) {
                        onButtonDialog.dismiss();
                        finish();
                    }
                });
                onButtonDialog.show(getFragmentManager(), null);

            }
        }
    }

    private void GetNewRefund() {

        // Builds the AirOperation.OrderRefundChange request; GetAction is fixed at 1 and
        // Refund_Reason carries the chosen reason number.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("OrderNo", strsubor);
        requestParams.put("OutNo", out_no);
        requestParams.put("GetAction", "1");
        requestParams.put("Refund_Remark", mRefundDetails.getText().toString());
        requestParams.put("TimeStamp", strResult);
        requestParams.put("Refund_Reason", refund_type);
        requestParams.put("Refund_Insurance_Type", "");
        requestParams.put("service", "AirOperation.OrderRefundChange");
        // The passenger array comes from the last checkbox change, or from initData if nothing was
        // changed.
        requestParams.put("Passenger", mPassenger);

        JSONArray jsonArray = new JSONArray();
        // Trips gets one entry per selected passenger, at the same position as in mIntTag.
        for (int i = 0; i < mIntTag.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {

                JSONArray tripArray = new JSONArray();
                for (int tripIndex = 0; tripIndex < refundMarch.size(); tripIndex++) {

                    JSONObject trip = new JSONObject();
                    trip.put("order_no", strsubor);
                    trip.put("airway", "");
                    trip.put("flightno", "");
                    trip.put("cabin", "");
                    trip.put("dep", "");
                    trip.put("arr", "");
                    trip.put("dep_city", "");
                    trip.put("arr_city", "");
                    trip.put("trip_index", "");
                    trip.put("dep_date", "");
                    trip.put("dep_time", "");
                    trip.put("arr_time", "");
                    tripArray.put(tripIndex, trip);
                }
                jsonArray.put(i, jsonObject);
                // The same array object is put into the map each time, so the map ends up holding
                // the finished array.
                requestParams.put("Trips", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // CommonMethod nests the parameters under the planeChangeAndReturnModel key before they
        // are sent to PLANE_CHANGE_RETURN3.
        HashMap<String, Object> map = CommonMethod.getNewKeyByHashMap(requestParams, "planeChangeAndReturnModel");
        HttpUtil.sendGetRequest(PlaneRefundActivity.this, NewURL_RequestCode.PLANE_CHANGE_RETURN3, map, false, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String str) {
                hideProgressDialog();
                if (str != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(str.toString());
                        String code = jsonObject.getString("Code");
                        String message = jsonObject.getString("Message");

                        // Code 0 means the refund was accepted; the message is shown and the
                        // details screen opens.
                        if ("0".equals(code)) {

                            Log.e(TAG, "onSuccess: message" + message);
                            ToaskUtils.showToast(message.toString());

                            Intent intent = new Intent();
                            intent.setClass(PlaneRefundActivity.this, RefundChangeDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("rtPrice", mRtPrice);
                            bundle.putString("total", mTotal);
                            bundle.putString("fee", mFee);
                            bundle.putSerializable("refundMarch", (Serializable) refundMarch);
                            bundle.putSerializable("ltmap2", (Serializable) ltmap2);
                            bundle.putSerializable("mIntTag", (Serializable) mIntTag);
                            // Records when the refund was submitted, as yyyy-MM-dd HH:mm:ss local
                            // time.
                            bundle.putString("currentDate",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                            intent.putExtras(bundle);

                            hideProgressDialog();
                            PlaneRefundActivity.this.startActivity(intent);

                        } else {
                            ToaskUtils.showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgressDialog();
                        ToaskUtils.showToast("申请退票失败，请稍候再试");
                    }
                }
            }

            @Override
            public void onFailed(String str) {
                hideProgressDialog();
                ToaskUtils.showToast("申请退票失败，请稍候再试");
            }
        });
    }

    private void GetQunarRefund() {
        showBaseProgress();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("order_no", strsubor);
        // Passengers are identified by comma-joined ptuuid values and by passenger ids, both in
        // mIntTag order.
        requestParams.put("ptuuid", getPtuuids());
        requestParams.put("refundCauseId", refund_type);
        requestParams.put("refundCause", mRefundDetails.getText().toString());
        // Sends the per-passenger fee and refund amounts, not the totals multiplied by passenger
        // count.
        requestParams.put("refundFee", mFee);
        requestParams.put("returnRefundFee", mRtPrice);
        requestParams.put("passengers", getPassengerId());

        String url = NewURL_RequestCode.QUNA_PLANE_REFUND_URL + "?";
        // Logs the full request URL with its encoded query string.
        Log.e("qunarrefundurl", url.toString() + CommonMethod.getRequestData(requestParams, "UTF-8").toString());
        HttpUtil.sendGetRequest(this, url, requestParams, new HttpUtil.HttpBack() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String result) {
                LogUtils.e(result);
                hideProgressDialog();

                try {

                    JSONObject jsonObj = new JSONObject(result.toString());
                    if (jsonObj != null) {
                        // A statusCode of 200 counts as success and opens the details screen with
                        // the same extras as the other channel.
                        if (jsonObj.optInt("statusCode") == 200) {
                            ToaskUtils.showToast("退票成功");

                            Intent intent = new Intent();
                            intent.setClass(PlaneRefundActivity.this, RefundChangeDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("rtPrice", mRtPrice);
                            bundle.putString("total", mTotal);
                            bundle.putString("fee", mFee);
                            bundle.putSerializable("refundMarch", (Serializable) refundMarch);
                            bundle.putSerializable("ltmap2", (Serializable) ltmap2);
                            bundle.putSerializable("mIntTag", (Serializable) mIntTag);
                            bundle.putString("currentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                            intent.putExtras(bundle);

                            hideProgressDialog();
                            PlaneRefundActivity.this.startActivity(intent);
                        }
                    } else {
                        hideProgressDialog();
                        ToaskUtils.showToast("申请退票失败，请稍候再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgressDialog();
                    ToaskUtils.showToast("申请退票失败，请稍候再试");
                }
            }

            @Override
            public void onFailed(String result) {
                hideProgressDialog();
                ToaskUtils.showToast("申请退票失败，请稍候再试");
            }
        });
    }

    private String getPassengerId() {
        // Picks ids by row position, e.g. passengerId a,b,c with mIntTag [2,0] returns c,a; this
        // relies on the ids being in ltmap2 row order.
        String[] passengerId = this.passengerId.split(",");
        ArrayList<String> strings = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mIntTag.size(); i++) {
            strings.add(passengerId[mIntTag.get(i)]);
        }
        for (int i = 0; i < strings.size(); i++) {
            if (i == 0) {
                sb.append(strings.get(i));
            } else {
                sb.append("," + strings.get(i));
            }
        }

        return sb.toString();
    }

    private String getPtuuids() {
        // Joins the ptuuid of each selected passenger in mIntTag order, e.g. rows [1,0] give the
        // second row's value, a comma, then the first's.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mIntTag.size(); i++) {
            if (i == 0) {
                sb.append(ltmap2.get(mIntTag.get(i)).get("ptuuid"));
            } else {
                sb.append("," + ltmap2.get(mIntTag.get(i)).get("ptuuid"));
            }
        }

        return sb.toString();
    }
}
