/*
 * Shows one travel application's details and its approval state, taking a serialized
 * HMApprovalListInfo and an "index" flag from the launching intent. onCreate fills the header and
 * sets a first button state from the intent's status, and speaks the info's extras text when there
 * is any. It then starts two requests: postData for the details and HMPublicMethod.updateAppSatus.
 * The postData success callback parses the reply into the shared rejectInfomain, rejectList,
 * detailArray and otherArray. It then calls initAppStatus, initHistory and the list adapter, and
 * finally getFlowsheet, which reads peopleName from rejectInfomain and so must run after that
 * parsing. The roll_back button either asks to withdraw a pending application or opens the edit
 * screen, depending on status and the server's assRembuise flag.
 */
package com.example.tripggroup.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.adapter.HMAppRejectAdapter;
import com.example.tripggroup.approval.common.HMApprovalDetailMainDialog;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.common.MyGallery;
import com.example.tripggroup.approval.common.MyListView;
import com.example.tripggroup.approval.model.HMApprovalFlowInfo;
import com.example.tripggroup.approval.model.HMApprovalHappenInfo;
import com.example.tripggroup.approval.model.HMApprovalListInfo;
import com.example.tripggroup.approval.model.HMApprovalRejectInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;
import com.iflytek.cloud.SpeechSynthesizer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请单详情主界面
 */
public class HMApprovalDetailMain extends HMBaseActivity implements
        View.OnClickListener {
    /**
     * Also a tap target: initHistory makes it open the reject history when rejectList has entries.
     */
    private ImageView imageView;// 显示审核状态
    /**
     * Its text comes from HMCommon.appStatus in initHistory, and like imageView it opens the
     * reject history when history exists.
     */
    private Button imageButton;
    /**
     * Holds an HMAppRejectAdapter over detailArray, built once postData has parsed the reply.
     */
    private MyListView listview;
    /**
     * Only hidden here when the flow request yields no steps or fails; the flow itself is drawn
     * into layout.
     */
    private MyGallery grideView;
    private TextView costSpiner;// 费用中心
    private TextView travelid;// 申请单号
    private TextView tvRpName;//申请人
    private TextView businessSpiner;// 事由
    private TextView nextPeopleSpiner;// 下一个审批
    /**
     * Filled with the application's description and then disabled, so it is read-only on this
     * screen.
     */
    private EditText et_reason;// 审核理由
    /**
     * Its visibility, text and enabled state are set first in onCreate, then again by the
     * assRembuise "0" check and initAppStatus in postData, so the last of these wins.
     */
    private Button roll_back;// 撤回或修改申请单
    private RelativeLayout back;// 返回
    /**
     * Created on each roll_back tap that is not allowed to edit, carrying the server's cantMsg.
     */
    private HMApprovalDetailMainDialog detailMainDialog;
    /**
     * Shown only when postData found at least one history entry.
     */
    private ImageView right_go;// 右向箭头
    /**
     * Made focusable and given focus in onCreate, so the initial focus rests on this layout rather
     * than on the reason field.
     */
    private LinearLayout llayout;
    /**
     * Target container for HMPublicMethod.setHorScrollView; hidden together with grideView when
     * there are no flow steps.
     */
    private LinearLayout layout;

    // 拒绝重新封装的信息主类
    HMApprovalRejectInfo rejectInfomain = new HMApprovalRejectInfo();
    // 其他消费数组
    ArrayList<HMApprovalRejectInfo> otherArray = new ArrayList<HMApprovalRejectInfo>();
    // 拒绝信息数组
    ArrayList<HMApprovalRejectInfo> rejectList = new ArrayList<HMApprovalRejectInfo>();
    // 行程详情(也可代表审核的主要信息)
    ArrayList<HMApprovalRejectInfo> detailArray = new ArrayList<HMApprovalRejectInfo>();
    // 审批流程数组
    ArrayList<HMApprovalFlowInfo> flowArray = new ArrayList<HMApprovalFlowInfo>();
    // 发生时间弹出框
    private HMSpinnerMenu happenTypeMenu = null;

    /*** 列表的总数据 */
    private HMApprovalListInfo info;

    /**
     * Created only when alertString holds real text, so every use must check it for null.
     */
    private SpeechSynthesizer mTts;

    /**
     * Stops any speech still playing when the screen is destroyed; the null check covers the usual
     * case where no synthesizer was created.
     */
    @Override
    protected void onDestroy() {
        if (null != mTts) {
            mTts.stopSpeaking();
        }
        super.onDestroy();
    }

    /**
     * Copy of info's extras string taken in onCreate; text other than null, "null" or empty both
     * triggers speech and makes backLisenter go to HMMainActivity instead of finishing.
     */
    private String alertString = null;
    /*** 申请状态 */
    private String statusType = "";
    /**
     * Read from the "index" extra with "" as default; the value "2" hides roll_back both in
     * onCreate and in initAppStatus.
     */
    private String index = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are bound first, then the intent data is shown, then requests
        // start, because the callbacks write into these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmapproval_detail);

        layout = (LinearLayout) this.findViewById(R.id.layout);

        costSpiner = (TextView) this.findViewById(R.id.spinner01);
        travelid = (TextView) this.findViewById(R.id.travelid);
        tvRpName = (TextView) findViewById(R.id.tv_hmapproval_detail_rpname_text);
        businessSpiner = (TextView) this.findViewById(R.id.spinner02);
        nextPeopleSpiner = (TextView) this.findViewById(R.id.spinner03);
        imageView = (ImageView) this.findViewById(R.id.imageView);
        imageButton = (Button) this.findViewById(R.id.imageButton);
        listview = (MyListView) this.findViewById(R.id.listView);
        et_reason = (EditText) this.findViewById(R.id.et_reason);
        grideView = (MyGallery) this.findViewById(R.id.grideView);

        llayout = (LinearLayout) this.findViewById(R.id.llayout);
        right_go = (ImageView) this.findViewById(R.id.right_go);
        roll_back = (Button) this.findViewById(R.id.roll_back);
        roll_back.setOnClickListener(this);

        llayout.setFocusable(true);
        llayout.setFocusableInTouchMode(true);
        llayout.requestFocus();

        setHeadTitle("申请单审批");
        Bundle bundle = getIntent().getExtras();

        // The intent must carry "info"; it is used without a null check right below and throughout
        // the class.
        index = bundle.getString("index", "");
        info = (HMApprovalListInfo) bundle.getSerializable("info");

        travelid.setText(info.getTravel_id());
        tvRpName.setText(info.getName());

        // 获取推送信息
        alertString = info.getExtrasString();
        // Treats the literal string "null" like an absent value, since a serialized JSON null can
        // arrive as that text.
        if (null != alertString && !"null".equals(alertString) && !"".equals(alertString)) {

            // 创建 SpeechSynthesizer 对象
            mTts = SpeechSynthesizer.createSynthesizer(this, null);

            // 设置发音人
            mTts.setParameter("voice_name", "xiaoyan");
            // 设置语速
            mTts.setParameter("speed", "60");
            // 设置音调
            mTts.setParameter("pitch", "50");
            // 设置音量
            mTts.setParameter("volume", "100");
            // 设置播放器音频流类型
            mTts.setParameter("stream_type", "2");

            // Speaks with no progress listener; playback runs until done or until onDestroy stops
            // it.
            mTts.startSpeaking(alertString, null);
        }

        back = (RelativeLayout) this.findViewById(R.id.rlback);
        // The header back area takes the same path as the system back key, so both honour the
        // extras-string case.
        back.setOnClickListener(new View.OnClickListener() {// 返回

            @Override
            public void onClick(View arg0) {
                backLisenter();
            }
        });

        // Status from the intent's info, not from the server; postData later corrects the button
        // from the server's approved_status.
        final String appStatus = info.getApproved_status();
        statusType = info.getApproved_status();
        // 设置申请状态
        if ("s".equals(appStatus)) {// // 审核中
            if ("2".equals(index)) {
                roll_back.setVisibility(View.GONE);
            } else {

                roll_back.setVisibility(View.VISIBLE);
                roll_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_draw_rectangle09));
                roll_back.setEnabled(false);
                roll_back.setClickable(false);
            }
        } else if ("p".equals(appStatus)) {// 已经通过
            if ("2".equals(index)) {
                roll_back.setVisibility(View.VISIBLE);
                roll_back.setText("修改申请单");
            } else {

                roll_back.setVisibility(View.VISIBLE);
                roll_back.setText("修改申请单");
            }
        } else {

            roll_back.setVisibility(View.GONE);
        }

        // Status image from the intent status; "b" is not mapped here, and initHistory sets the
        // image again once history is known.
        if (appStatus.equals("s")) {// 审核中
            imageButton.setVisibility(View.VISIBLE);// 显示
            imageView.setImageResource(R.drawable.new_approval_long_waiting);
        } else if (appStatus.equals("n")) {// 拒绝
            imageView
                    .setImageResource(R.drawable.new_approval_long_reject);
        } else if (appStatus.equals("p")) {// 通过
            imageView
                    .setImageResource(R.drawable.new_approval_long_passing);
        } else if (appStatus.equals("z")) {// z撤销审核拒绝
            imageView.setImageResource(R.drawable.new_approval_long_cancle);
        }

        // 获取详情的数据
        postData();

        // 更新审核状态
        HMPublicMethod.updateAppSatus(HMApprovalDetailMain.this, info.getTravel_id(), "2", new HMPublicMethod.UpdateListener() {
            @Override
            public void callBack(String result) {
                hideProgressDialog();
                Log.e("更新状态返回结果", result);
            }

            @Override
            public void requestFail(){
                hideProgressDialog();
            }
        });

    }

    /*** 显示按钮状态 */
    private void initAppStatus(String appStatus, String assRembuise) {

        if ("s"/*待审批*/.equals(appStatus)) {
            roll_back.setVisibility(View.VISIBLE);
            roll_back.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.new_draw_rectangle04));
            roll_back.setEnabled(true);
            roll_back.setClickable(true);
        } else if("p".equals(appStatus)) {/*已审批*/
            if (rejectInfomain.getAssRembuise().equals("true")){
                roll_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_draw_rectangle04));
                roll_back.setText("修改申请单");
            } else {
                roll_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_draw_rectangle09));
                roll_back.setText("修改申请单");
                roll_back.setEnabled(false);
                roll_back.setClickable(false);
            }
        } else {
            roll_back.setVisibility(View.GONE);
        }
        // Runs after the status branches, so index "2" always ends with the button hidden whatever
        // the status.
        if("2".equals(index)){
            roll_back.setVisibility(View.GONE);
        }

    }

    /**
     * With extras text, starts HMMainActivity with CLEAR_TOP and a slide animation. If that
     * activity is already in the task, the flag removes the activities above it, this one
     * included. Without extras text, this screen simply finishes.
     */
    private void backLisenter() {
        if (null != alertString && !"null".equals(alertString) && !"".equals(alertString)) {
            Intent back_maintwo = new Intent(HMApprovalDetailMain.this, HMMainActivity.class);
            back_maintwo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(back_maintwo);
            overridePendingTransition(R.anim.left_in, R.anim.right_out);

        } else {
            finish();
        }
    }

    /*** 监听返回 */
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; backLisenter then either finishes
        // again, which has no further effect, or starts HMMainActivity.
        super.onBackPressed();
        backLisenter();
    }

    /*** 显示申请单历史状态 */
    private void initHistory() {
        // Maps the intent status to a history image and an HMCommon.appStatus label: s→0, n→1,
        // z→2, p→3, b→4. Any other status leaves both as they were.
        final String appStatus = info.getApproved_status();

        Log.e("Systems", "审核状态=" + appStatus);
        if (appStatus.equals("s")) {// // 审核中
            imageView.setImageResource(R.drawable.new_approval_long_waiting);
            // 设置审批状态
            imageButton.setText(HMCommon.appStatus[0]);
        } else if (appStatus.equals("n")) {// 拒绝
            imageView
                    .setImageResource(R.drawable.new_approval_long_reject_history);
            // 设置审批状态
            imageButton.setText(HMCommon.appStatus[1]);
        } else if (appStatus.equals("p")) {// 通过
            imageView
                    .setImageResource(R.drawable.new_approval_long_passing);
            // 设置审批状态
            imageButton.setText(HMCommon.appStatus[3]);
        } else if (appStatus.equals("z")) {// z撤销审核拒绝
            imageView
                    .setImageResource(R.drawable.new_approval_long_cancle_history);
            // 设置审批状态
            imageButton.setText(HMCommon.appStatus[2]);
        } else if (appStatus.equals("b")) {// 已撤回
            imageView
                    .setImageResource(R.drawable.new_approval_long_cancle_history);
            // 设置审批状态
            imageButton.setText(HMCommon.appStatus[4]);
        }

        // Called after postData filled rejectList, so its size decides whether history is
        // reachable. Both the image and the button open HMApprovalDetailRejectHistory with the
        // whole list and flagStatus "0".
        if (rejectList.size() > 0) {
            // 有历史记录
            right_go.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Bundle bd = new Bundle();
                    bd.putSerializable("rejectList", rejectList);
                    bd.putString("flagStatus", "0");
                    Intent intent = new Intent(HMApprovalDetailMain.this,
                            HMApprovalDetailRejectHistory.class);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            });
            imageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Bundle bd = new Bundle();
                    bd.putSerializable("rejectList", rejectList);
                    bd.putString("flagStatus", "0");

                    Intent intent = new Intent(HMApprovalDetailMain.this,
                            HMApprovalDetailRejectHistory.class);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            });
        } else {
            // 隐藏右向箭头
            right_go.setVisibility(View.GONE);
        }

    }

    /*** 审核流程 */
    private void getFlowsheet() {
        // Requests the approval steps for this travel_id through the shared server endpoint,
        // tagged "getAppProcess".
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("travel_id", info.getTravel_id());
        requestMap.put("_tag_", "getAppProcess");
        requestMap.put("_version_", "1.0");

        String urlValue = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.i("流程图，获取审核状态", urlValue);

        HttpUtil.sendGetRequestWithHeaderParseOut(this, urlValue, requestMap,
                new HttpUtil.HttpBack() {

                    @Override
                    public void onSucceed(String response) {
                        Log.e("返回结果", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String jsoncode = json.optString("code");
                            // Only code "1" is treated as success; any other code hides the flow
                            // views just like a parse error.
                            if ("1".equals(jsoncode)) {
                                JSONArray approval_history = json.optJSONArray("result");
                                // Each result object becomes one HMApprovalFlowInfo. flowArray is
                                // appended to, so it holds one request's steps as long as
                                // getFlowsheet runs once per screen.
                                if (null != approval_history && approval_history.length() > 0) {
                                    for (int i = 0; i < approval_history.length(); i++) {
                                        HMApprovalFlowInfo flowinfo = new HMApprovalFlowInfo();
                                        JSONObject detailObj = approval_history
                                                .optJSONObject(i);
                                        flowinfo.setTravel_account(detailObj
                                                .optString("travel_account"));
                                        flowinfo.setApproval_time(detailObj
                                                .optString("approval_time"));
                                        flowinfo.setU_name(detailObj
                                                .optString("u_name"));
                                        flowinfo.setApproval_status(detailObj
                                                .optString("approval_status"));
                                        flowArray.add(flowinfo);
                                    }
                                }
                                // With no steps both flow views are hidden. Otherwise the steps
                                // are drawn into layout together with the applicant's peopleName
                                // from rejectInfomain, which is why this request waits for
                                // postData.
                                if (flowArray.size() == 0) {
                                    grideView.setVisibility(View.GONE);
                                    layout.setVisibility(View.GONE);
                                } else {
                                    HMPublicMethod.setHorScrollView(HMApprovalDetailMain.this,
                                            flowArray, layout, rejectInfomain.getPeopleName());
                                }
                            } else {
                                grideView.setVisibility(View.GONE);
                                layout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            grideView.setVisibility(View.GONE);
                            layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed(String response) {
                        // A network failure only shows a toast and leaves the flow views as they
                        // were.
                        ToaskUtils.showToast("网络连接超时,获取流程图失败!");
                    }
                });
    }

    /**
     * 详情的所有数据 1、得到网络请求数据
     * <p/>
     * 2、组装界面的数据实现。先有public部分，再有detail部分。同时把这些数据放在主数据源里面
     * <p/>
     * 3、显示出来
     **/
    private void postData() {
        // The department name stored in preferences (default "0") serves as cost center when the
        // reply has none.
        String dept_name = (String) HMSPUtils.get(this, "dept_name", "0");
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "commonApi.travelApplyDetail");
        params.put("_version_", "1.0");
        params.put("is_show", "Y");
        params.put("travel_id", info.getTravel_id());
        // The applicant's id is sent as user_id, so the details are fetched for the applicant
        // rather than for the viewer.
        params.put("user_id", info.getRy_people());// 申请人id

        String retValue = NewURL_RequestCode.PLANE_SERVER_COMMON;
        Log.e("拒绝发送请求", retValue);

        // The progress indicator is hidden either in the finally block or in onFailed, so each
        // outcome closes it.
        ProgressHelper.show(this);
        HttpUtil.sendGetRequestWithHeaderParseOut(this, retValue, params,
            new HttpUtil.HttpBack() {
                @Override
                public void onSucceed(String retValue) {
                    JSONObject json;
                    try {
                        json = new JSONObject(retValue);
                        // The code is stored before it is checked, so rejectInfomain keeps it even
                        // when the reply is rejected.
                        rejectInfomain.setCode(json.optString("code"));
                        if ("1".equals(rejectInfomain.getCode())) {
                            rejectInfomain.setMsg(json.optString("msg"));
                            rejectInfomain.setCcType(json
                                    .optString("ccType"));
                            String costcenter = json.optString("costcenter");
                            // optString gives "" for a missing key and "null" for a JSON null;
                            // both cases fall back to dept_name.
                            if (costcenter == null || "null".equals(costcenter)
                                    || "".equals(costcenter)) {
                                costcenter = dept_name;
                            }
                            rejectInfomain.setCostcenter(costcenter);
                            rejectInfomain.setStart_date(json
                                    .optString("start_date"));
                            rejectInfomain.setEnd_date(json
                                    .optString("end_date"));
                            rejectInfomain.setDescription(json
                                    .optString("description"));
                            rejectInfomain.setPeopleName(json
                                    .optString("peopleName"));
                            rejectInfomain.setName(json.optString("name"));
                            rejectInfomain.setApproved_status(json
                                    .optString("approved_status"));
                            rejectInfomain.setNextApproval(json
                                    .optString("nextApproval"));
                            rejectInfomain.setCompany_id(json
                                    .optString("company_id"));
                            rejectInfomain.setDept_id(json
                                    .optString("dept_id"));
                            rejectInfomain.setTravelTotal(json
                                    .optString("travelTotal"));

                            rejectInfomain.setNextAppName(json.optString("nextAppName"));

                            rejectInfomain.setCantMsg(json.optString("cantMsg"));
                            rejectInfomain.setAssRembuise(json.optString("assRembuise"));

                            // 是否可以发起报销,申请者
                            try {
                                // An assRembuise of "0" disables the button at once; initAppStatus
                                // below then decides the final state, and the empty catch ignores
                                // failures here.
                                String canBaoxiao = json.optString("assRembuise");
                                if ("0".equals(canBaoxiao)) {
                                    roll_back
                                            .setBackgroundDrawable(getResources()
                                                    .getDrawable(R.drawable.new_draw_rectangle09));
                                    roll_back.setEnabled(false);
                                    roll_back.setClickable(false);
                                }
                            } catch (Exception e) {
                            }

                            String approToal = rejectInfomain
                                    .getApproved_status();
                            String approAllow = rejectInfomain
                                    .getAssRembuise();
                            // 显示按钮状态
                            initAppStatus(approToal, approAllow);

                            // Can be null when the key is absent. The loop below then adds no
                            // history entries.
                            JSONArray refuseList = json.optJSONArray("refuseList");

                            // 最底下的历史记录
                            for (int a = 0; refuseList != null && a < refuseList.length(); a++) {
                                // refuse_* 申请细节
                                HMApprovalRejectInfo info = new HMApprovalRejectInfo();
                                // Each element becomes one history entry holding approver name and
                                // id, reason, user name and time.
                                JSONObject detailObj = refuseList.optJSONObject(a);
                                info.setRefuse_approval_name(detailObj
                                        .optString("refuse_approval_name"));
                                info.setRefuse_approval_id(detailObj
                                        .optString("refuse_approval_id"));
                                info.setRefuse_reason(detailObj
                                        .optString("refuse_reason"));
                                info.setUname(detailObj.optString("uname"));
                                info.setRefuse_time(detailObj
                                        .optString("refuse_time"));
                                rejectList.add(info);
                            }
                            // Runs once the history list is complete; the detail rows below do not
                            // affect it.
                            initHistory();

                            // 主要的详情数据
                            JSONArray travelDetail = json.optJSONArray("travelDetail");
                            if (travelDetail != null && travelDetail.length() > 0) {
                                for (int i = 0; i < travelDetail.length(); i++) {
                                    HMApprovalRejectInfo info = new HMApprovalRejectInfo();
                                    JSONObject detailObj = travelDetail.optJSONObject(i);
                                    info.setDetail_product_id(detailObj.optString("product_id"));
                                    info.setDetail_setout_city(detailObj.optString("setout_city"));
                                    info.setDetail_arrive_city(detailObj.optString("arrive_city"));
                                    info.setDetail_product_name(detailObj.optString("product_name"));
                                    info.setDetail_start_date(detailObj.optString("start_date"));
                                    info.setDetail_end_date(detailObj.optString("end_date"));
                                    info.setDetail_expected_amount(detailObj.optString("expected_amount"));
                                    info.setDetail_instruction(detailObj.optString("instruction"));
                                    info.setDetail_remark(detailObj.optString("remark"));
                                    info.setDetail_is_commun(detailObj.optString("is_commun"));

                                    // Builds the row title and the budget text. For product "A"
                                    // with amount "100", uiNumber starts as "A预算:" +
                                    // getStringNewPrice(100.0) + "元". An empty or non-numeric
                                    // amount makes parseDouble throw, and the outer catch then
                                    // hides roll_back and shows the network error toast.
                                    String uiType = info.getDetail_product_name();
                                    String uiType2 = info.getDetail_product_name() + "预算";
                                    String uiNumber = uiType2 + ":" + HMPublicMethod.getStringNewPrice(Double.parseDouble(info.getDetail_expected_amount())) + "元";


                                    JSONArray other = detailObj
                                            .optJSONArray("other");
                                    // 便于实例话控件
                                    ArrayList<HMApprovalHappenInfo> list = new ArrayList<>();

                                    // 默认显示的
                                    HMApprovalHappenInfo myHappenInfo = new HMApprovalHappenInfo();
                                    myHappenInfo.setText(info
                                            .getDetail_expected_amount());
                                    myHappenInfo.setProduct_name(info
                                            .getDetail_product_name());
                                    myHappenInfo.setId(info
                                            .getDetail_product_id());

                                    // The row's other array can be null, and then no other items
                                    // are added for the row.
                                    for (int k = 0; other != null && k < other.length(); k++) {
                                        HMApprovalRejectInfo info2 = new HMApprovalRejectInfo();
                                        JSONObject otherObj = other
                                                .optJSONObject(k);
                                        info2.setOther_product_id(otherObj
                                                .optString("product_id"));
                                        info2.setOther_setout_city(otherObj
                                                .optString("setout_city"));
                                        info2.setOther_arrive_city(otherObj
                                                .optString("arrive_city"));
                                        info2.setOther_product_name(otherObj
                                                .optString("product_name"));
                                        info2.setOther_start_date(otherObj
                                                .optString("start_date"));
                                        info2.setOther_end_date(otherObj
                                                .optString("end_date"));
                                        info2.setOther_expected_amount(otherObj
                                                .optString("expected_amount"));
                                        info2.setOther_instruction(otherObj
                                                .optString("instruction"));
                                        info2.setOther_remark(otherObj
                                                .optString("remark"));
                                        info2.setOther_is_commun(otherObj
                                                .optString("is_commun"));

                                        // 标题
                                        uiType += "-"
                                                + info2
                                                .getOther_product_name();
                                        // 下面显示费用的
                                        uiNumber += "-"
                                                + info2
                                                .getOther_product_name()
                                                + "预算" + ":"
                                                + HMPublicMethod
                                                .getStringNewPrice(Double
                                                        .parseDouble(info2
                                                                .getOther_expected_amount()))
                                                + "元";

                                        // 其他消费的集合
                                        otherArray.add(info2);

                                        // 显示其他消费的实现类
                                        HMApprovalHappenInfo happenInfo = new HMApprovalHappenInfo();
                                        happenInfo.setProduct_name(info2
                                                .getOther_product_name());
                                        happenInfo.setText(info2
                                                .getOther_expected_amount());
                                        happenInfo.setId(info2
                                                .getOther_product_id());

                                        // 加入集合
                                        list.add(happenInfo);
                                    }
                                    info.setHappening(uiType);
                                    info.setShowBottom(uiNumber);
                                    info.setSelectedButtons(list);
                                    info.setRadionHappenInfo(myHappenInfo);
                                    // Every row is given the same otherArray instance, which at
                                    // the end holds the other items of all rows.
                                    info.setTravelOther(otherArray);

                                    detailArray.add(info);
                                }
                            }

                            // The header views are filled only after all rows parse; an exception
                            // above leaves them as they were.
                            costSpiner.setText(rejectInfomain.getCostcenter());
                            businessSpiner.setText(rejectInfomain.getCcType());
                            nextPeopleSpiner.setText(rejectInfomain.getNextAppName());
                            et_reason.setText(rejectInfomain.getDescription());
                            et_reason.setEnabled(false);
                            // Stores the finished lists in rejectInfomain so the whole reply is
                            // kept in one object.
                            rejectInfomain.setRefuseList(rejectList);
                            rejectInfomain.setTravelDetail(detailArray);
                            // An empty detail list only adds a toast; the adapter is still set
                            // with no rows.
                            if (detailArray.size() == 0) {
                                ToaskUtils.showToast(HMCommon.NODATA);
                            }
                            // Row buttons carry a tag of the form "flag,position". For the tag
                            // "btn_happen,2" the callback splits row 2's budget text on "-" and
                            // shows one line per product; other flags do nothing.
                            HMAppRejectAdapter adapter = new HMAppRejectAdapter(
                                    HMApprovalDetailMain.this, detailArray, false, false, new HMAppRejectAdapter.Callback() {
                                @Override
                                public void callBack(View v) {
                                    String btnStr = v.getTag().toString();
                                    String[] tags = btnStr.split(",");
                                    String flagType = tags[0];
                                    int location = Integer
                                            .parseInt(tags[1]);

                                    String showString = detailArray
                                            .get(location)
                                            .getShowBottom();
                                    String[] numberLocations = showString
                                            .split("-");
                                    ArrayList<String> numberLocation = new ArrayList<>();
                                    for (int i = 0; i < numberLocations.length; i++) {
                                        numberLocation
                                                .add(numberLocations[i]);
                                    }

                                    if ("btn_happen".equals(flagType)) {
                                        showHappenSpinner(numberLocation);
                                    }

                                }

                            });

                            listview.setAdapter(adapter);
                        } else {
                            roll_back.setVisibility(View.GONE);
                            ToaskUtils.showToast(HMCommon.NETREEOR);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        roll_back.setVisibility(View.GONE);
                        ToaskUtils.showToast(HMCommon.NETREEOR);
                    } finally {
                        // Hides the progress indicator whether parsing succeeded or threw.
                        ProgressHelper.hide();
                    }

                    // 请求流程图信息
                    getFlowsheet();

                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFailed(String response) {
                    // On a network failure the flow request is not made, and the button stays as
                    // onCreate left it.
                    ToaskUtils.showToast(HMCommon.TIMEOUT);
                    ProgressHelper.hide();
                }
            });
    }

    /*** 显示预算明细弹出框 */
    private void showHappenSpinner(ArrayList<String> array) {
        // Builds a new menu on each call, titled HMCommon.bottomTitle, listing the budget lines;
        // both callbacks are empty, so the menu only displays.
        happenTypeMenu = new HMSpinnerMenu(HMApprovalDetailMain.this,
                 HMCommon.bottomTitle,0, array, new HMSpinnerMenu.ICallBack() {
            @Override
            public void onClick(View v, String string) {
            }

            @Override
            public void onClick(View v) {
            }
        });

        // Anchored to the root view with id main and shown at the bottom centre.
        happenTypeMenu.showAtLocation((View) HMApprovalDetailMain.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The base activity handles its own views first; only the roll_back id is handled here.
        super.onClick(v);
        if (v.getId() == R.id.roll_back) {

            // s:审核中,n:拒绝,p：通过审核,z:撤销审核拒绝 。
            String approvalStatus = info.getApproved_status();
            // For a pending application a confirm dialog is shown. Only the texts "enter" and
            // "canel" coming from TwoButtonDialog are handled; any other text does nothing.
            if ("s".equals(approvalStatus)) {// 撤销
                final TwoButtonDialog detailDialog = new TwoButtonDialog(this,
                        "您确定要撤回申请单吗?", "取消", "确定");

                detailDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {

                    @Override
                    public void setSubmitListener(String text) {
                        switch (text) {
                            case "enter":

                                // The base progress dialog is passed into rollBackData, so closing
                                // it is left to that method. The user id comes from preferences
                                // with "" as default, and "b" is the status that initHistory shows
                                // as withdrawn.
                                showBaseProgress();
                                // 提交取消申请单
                                String us = (String) HMSPUtils.get(HMApprovalDetailMain.this, "Id", "");
                                String idString = info.getTravel_id();

                                HMPublicMethod.rollBackData(HMApprovalDetailMain.this, us, "b", "", idString, progressDialog);
                                detailDialog.dismiss();
                                break;

                            case "canel":
                                detailDialog.dismiss();
                                Log.i("alertdialog", " 请保存数据！");
                                break;
                        }

                    }

                });
                // Shown through the fragment manager with no tag.
                detailDialog.show(getFragmentManager(), null);
            } else {
                // 是否可以发起报销，
                String canBaoxiao = rejectInfomain.getAssRembuise();
                if ("true".equals(canBaoxiao)) {
                    Bundle bn = new Bundle();
                    // Clears the extras text on the info passed to the edit screen; this
                    // activity's alertString was copied in onCreate, so its own back handling is
                    // unchanged.
                    info.setExtrasString("");
                    bn.putSerializable("info", info);
                    Intent intent = new Intent(HMApprovalDetailMain.this, HMApprovalDetailRejectMain.class);
                    // Tells the edit screen which activity launched it.
                    intent.putExtra("activityFlag", "HMApprovalDetailMain");
                    intent.putExtras(bn);

                    startActivity(intent);
                } else {
                    // Shows the server's cantMsg explaining why the application cannot be edited.
                    detailMainDialog = new HMApprovalDetailMainDialog(rejectInfomain.getCantMsg());
                    detailMainDialog.show(getFragmentManager(), null);
                }
            }
        }
    }

}
