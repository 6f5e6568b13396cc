/*
 * Lets the user pick travel application rows for a train booking or a ticket change, then hands
 * the picked rows back to the caller. initData reads a RelationDemand from the intent extras,
 * binds the adapter to showData and calls ApplicaPeople. ApplicaPeople requests rows from the
 * server and fills showData and totalList in step with the same RelationModel objects. KeepState
 * then re-checks rows that match the caller's earlier selection, and onItemClick and the adapter's
 * back callback keep the check flags in totalList in line with taps. When no rows are available, a
 * dialog offers to leave or to create an application, and the submit button returns the checked
 * rows through setResult.
 */
package com.example.tripggroup.trainsection.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.tripggroup.approval.activity.HMApprovalCreateApplyFile;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.common.relation.RelationBaseActivity;
import com.example.tripggroup.common.relation.RelationDemand;
import com.example.tripggroup.common.relation.RelationModel;
import com.example.tripggroup.common.relation.RelationResult;
import com.example.tripggroup.plane.model.FlightFromToInfo;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.adapter.ApplicationAdapter;
import com.example.tripggroup.trainsection.ticketchange.NewTrainChangeBookActivity;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预订火车票时候用到的申请单选择界面
 *
 */

public class ApplicationPage extends RelationBaseActivity implements View.OnClickListener,ApplicationAdapter.Synchro,AdapterView.OnItemClickListener{
    private ListView listView;
    /**
     * Holds every loaded row. CallBackActivity reads check flags only from this list, so a tap
     * counts at submit only if it reaches this list.
     */
    private List<RelationModel> totalList = new ArrayList<>();
    /**
     * Bound to the adapter. After a load in onSucceed, index j here and in totalList holds the
     * same RelationModel object.
     */
    private List<RelationModel> showData  = new ArrayList<>();
    private ApplicationAdapter adapter;
    private Button submitBtn;
    /**
     * Selection passed in by the caller. KeepState re-checks each loaded row whose username and
     * travel id both match an entry here, and a null value skips restoring.
     */
    private RelationResult resultModel = new RelationResult(); //记忆原来的状态
    /**
     * JSON array text sent as the city parameter of the request.
     */
    private String mosaicInfo = "";
    /**
     * Chooses the target class of the result intent and whether the checked count must equal
     * maxNumber.
     */
    private String pageFlag = "";
    private RelativeLayout fellowBack;
    /**
     * Sent unchanged as usrJson in the request.
     */
    private String peopleNumber = "";                    //目标用户
    /**
     * Kept in a field so that its own listener can dismiss it.
     */
    private TwoButtonDialog twoButtonDialog;
    /**
     * Forwarded to the application-creation screen when it is not null.
     */
    private FlightFromToInfo from_to_info;
    private RelationDemand demand = new RelationDemand();
    /**
     * Submit is refused when the checked count differs from this for either known page flag. It
     * stays 0 if reading the demand fails.
     */
    private int maxNumber;                    //需选择的申请单数目

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_application_page, null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        listView    = findView(R.id.listView);
        submitBtn   = findView(R.id.submitBtn);
        fellowBack  = findView(R.id.fellowBack);
    }

    @Override
    public void initData() {
        Intent intent =  getIntent();
        try {

            // Each getter runs only if every step before it succeeded. A missing extra or an
            // object of another type throws into the catch, and any field not reached keeps its
            // initial value, for example an empty pageFlag and a maxNumber of 0.
            demand = (RelationDemand) intent.getExtras().getSerializable("demand");
            mosaicInfo = demand.getMosaicInfo();
            pageFlag = demand.getPageFlag();
            peopleNumber = demand.getPeopleNumber();
            from_to_info = demand.getFrom_to_info();
            resultModel = demand.getResultModel();
            maxNumber = demand.getMaxNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bound before the request is sent, so the list starts empty and is filled once the
        // response arrives.
        adapter     = new ApplicationAdapter(this,showData);
        listView.setAdapter(adapter);
        ApplicaPeople();
    }

    @Override
    public void setListener() {
        submitBtn.setOnClickListener(this);
        fellowBack.setOnClickListener(this);
        // Lets the adapter report row changes through back.
        adapter.setSynchroListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fellowBack:
                finish();
                break;
            case R.id.submitBtn:    //返回用户确定的数据
                CallBackActivity();
                break;
        }
    }



    /**
     * Requests the rows for the target user and company and turns the response into list rows.
     * Whether the request succeeds or fails, both progress indicators are hidden, in finally or in
     * onFailed.
     */
    private void ApplicaPeople(){
        // company_id comes from the shared "keys" preferences, and an empty string is sent if none
        // is stored.
        SharedPreferences          sp = getSharedPreferences("keys", MODE_PRIVATE);
        String compannyId = sp.getString("company_id","");
        HashMap<String,Object> params = new HashMap<>();
        try {
            // If mosaicInfo is not valid JSON array text, the city key is left out and the request
            // is still sent.
            params.put("city", new JSONArray(mosaicInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("product_id","2");
        params.put("usrJson", peopleNumber);
        params.put("company_id", compannyId);
        params.put("personName", "");
        params.put("_tag_", "commonApi.hotelCaApi.getPeersPersontest");
        params.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, params, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String json) {

                try{
                    // Both lists are cleared first, so a repeated response replaces the rows
                    // instead of adding to them.
                    totalList.clear();
                    showData.clear();
                    Log.d("火车申请单有问题", json);
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    // Any code other than "1" goes straight to the no-application dialog.
                    if (code.equals("1")) {
                        JSONArray array = object.optJSONArray("data");
                        // Each person in data produces rows. For example, person A with status "Y"
                        // and two result entries gives three rows: A with a blank travel id, A
                        // with trip 1 and A with trip 2. Person B with status "N" and no entries
                        // gives none.
                        if (array.length()!= 0){
                            for (int i = 0;i < array.length(); i++){
                                JSONObject json1 = array.optJSONObject(i);
                                JSONArray array1 = json1.optJSONArray("result");
                                if (array1.length()>0){
                                    // A "Y" status adds a person-level row before the trips. Its
                                    // travel id is empty and its cost center is the department id.
                                    if ("Y".equals(json1.optString("tequan_status"))){
                                        RelationModel relationModel  = new RelationModel();
                                        relationModel.setTravel_id("");
                                        relationModel.setCost_center_id(json1.optString("dept_id"));
                                        relationModel.setIsMvp(json1.optString("tequan_status"));
                                        relationModel.setRealname(json1.optString("realname"));
                                        relationModel.setUsername(json1.optString("username"));
                                        relationModel.setDept_name(json1.optString("dept_name"));
                                        relationModel.setCellphone(json1.optString("cellphone"));
                                        relationModel.setRole_name(json1.optString("role_name"));
                                        relationModel.setEmployeeNO(json1.optString("employeeNO"));
                                        relationModel.setPassport_type(json1.optString("passport_type"));
                                        relationModel.setPassport_no(json1.optString("passport_no"));
                                        relationModel.setDepart_id(json1.optString("dept_id"));
                                        relationModel.setCheckFlag(false);
                                        showData.add(relationModel);
                                        totalList.add(relationModel);
                                    }
                                    // Adds one row per result entry, taking the trip fields from
                                    // the entry and the person fields from the enclosing object.
                                    for (int j= 0;j < array1.length();j++){
                                        JSONObject json2 = array1.optJSONObject(j);
                                        RelationModel relationModel  = new RelationModel();
                                        relationModel.setTravel_id(json2.optString("travel_id"));
                                        relationModel.setCost_center_id(json2.optString("cost_center_id"));
                                        relationModel.setTravel_city(json2.optString("travel_city"));
                                        relationModel.setStart_date(json2.optString("start_date"));
                                        relationModel.setEnd_date(json2.optString("end_date"));
                                        relationModel.setIsMvp("");
                                        relationModel.setRealname(json1.optString("realname"));
                                        relationModel.setUsername(json1.optString("username"));
                                        relationModel.setDept_name(json1.optString("dept_name"));
                                        relationModel.setCellphone(json1.optString("cellphone"));
                                        relationModel.setRole_name(json1.optString("role_name"));
                                        relationModel.setEmployeeNO(json1.optString("employeeNO"));
                                        relationModel.setPassport_type(json1.optString("passport_type"));
                                        relationModel.setPassport_no(json1.optString("passport_no"));
                                        relationModel.setDepart_id(json1.optString("dept_id"));
                                        relationModel.setCheckFlag(false);
                                        showData.add(relationModel);
                                        totalList.add(relationModel);
                                    }

                                }else {
                                    // A person with no result entries still gets the same
                                    // person-level row when the status is "Y".
                                    if ("Y".equals(json1.optString("tequan_status"))){
                                        RelationModel relationModel  = new RelationModel();
                                        relationModel.setTravel_id("");
                                        relationModel.setCost_center_id(json1.optString("dept_id"));
                                        relationModel.setIsMvp(json1.optString("tequan_status"));
                                        relationModel.setRealname(json1.optString("realname"));
                                        relationModel.setUsername(json1.optString("username"));
                                        relationModel.setDept_name(json1.optString("dept_name"));
                                        relationModel.setCellphone(json1.optString("cellphone"));
                                        relationModel.setRole_name(json1.optString("role_name"));
                                        relationModel.setEmployeeNO(json1.optString("employeeNO"));
                                        relationModel.setPassport_type(json1.optString("passport_type"));
                                        relationModel.setPassport_no(json1.optString("passport_no"));
                                        relationModel.setDepart_id(json1.optString("dept_id"));
                                        relationModel.setCheckFlag(false);
                                        showData.add(relationModel);
                                        totalList.add(relationModel);
                                    }else if (i == array.length() - 1 && showData.isEmpty()){
                                        if ("N".equals(json1.optString("tequan_status"))){
                                            ShowDialog();
                                        }
                                    }


                                }
                            }

                            // Runs after the whole loop, so earlier choices are matched against
                            // the complete list of rows.
                            KeepState();   //延续状态
                        }else {
                            ShowDialog();     //再他也没有申请情况下
                        }
                    }else {
                        ShowDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Runs whichever path is taken above, including a parse exception, so progress
                    // is hidden after every response.
                    hideProgressDialog();
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String message) {
                hideProgressDialog();
                ProgressHelper.hide();
            }
        });


    }

    /**
     * Marks the rows that match the earlier selection on both username and travel id, then passes
     * both lists to the adapter. Because the lists were filled in step, index j points to the same
     * row in both. For example, an earlier pick of A with a blank travel id re-checks A's
     * person-level row.
     */
    private void KeepState(){
        if (resultModel != null){
            if (resultModel.getResultList().size() != 0){
                for (int i = 0; i < resultModel.getResultList().size(); i++){
                    RelationModel relationModel = resultModel.getResultList().get(i);
                    for (int j = 0; j < showData.size(); j++){
                        if (relationModel.getUsername().equals(showData.get(j).getUsername()) && relationModel.getTravel_id().equals(showData.get(j).getTravel_id())){
                            showData.get(j).setCheckFlag(true);
                            totalList.get(j).setCheckFlag(true);
                        }
                    }
                }
            }
        }

        // Called even when there is no earlier selection, so freshly loaded rows still reach the
        // adapter.
        adapter.setList(showData,totalList);
    }

    /**
     * Picks the dialog from the from_portal preference. A stored value equal to "from_portal"
     * gives a one-button dialog that closes this screen, and any other value gives a two-button
     * dialog.
     */
    private void ShowDialog(){
        SharedPreferences    sp = getSharedPreferences("keys", MODE_PRIVATE);
        String fromPortal = sp.getString("from_portal","");
        if ("from_portal".equals(fromPortal)){
            final OnButtonDialog oneBtnDialog = new OnButtonDialog(this, "您目前无可用申请单，请到门户提交申请方可预订","确定");
            oneBtnDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                @Override
                public void setSubmitListener(String confirmFlag) {
                    oneBtnDialog.dismiss();
                    finish();
                }
            });
            oneBtnDialog.show(getFragmentManager(),null);
        }else {
            twoButtonDialog = new TwoButtonDialog(this, "目前没有可供选择的出差申请单。您需要创建一个出差申请单，在审批通过后再来采购产品！", "立即创建","取消");
            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                @Override
                public void setSubmitListener(String confirmFlag) {
                    // The flag is compared with the literal "canel", and any other flag closes
                    // this screen.
                    if ("canel".equals(confirmFlag)){
                        String permission = (String) HMSPUtils.get(ApplicationPage.this,"permission","");
                        // Without the permission code, a toast is shown and return skips dismiss,
                        // so the dialog stays open.
                        if (permission.contains("132")){
                            Intent intent = new Intent(ApplicationPage.this,HMApprovalCreateApplyFile.class);
                            intent.putExtra("ApplicationForm","ApplicationForm");
                            // Route info is attached only when the caller supplied it.
                            if (from_to_info  != null){
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("FlightFromToInfo",from_to_info);
                                intent.putExtras(bundle);
                            }
                            startActivity(intent);
                        }else {
                            ToaskUtils.showToast( HMCommon.APPROVALWIPEMSG );
                            return;
                        }
                    }else {
                        finish();
                    }
                    // Reached after the creation screen is started or after finish is called.
                    twoButtonDialog.dismiss();
                }
            });
            twoButtonDialog.show(getFragmentManager(),null);
        }

    }

    /**
     * Collects every checked row from totalList, not showData, and returns the rows under
     * "resultList" with result code 1001. For both known page flags the count must equal
     * maxNumber: with maxNumber 2 and one checked row, a toast appears and the screen stays open.
     * Any other flag leaves the intent without a target class and skips the count check.
     */
    private void CallBackActivity() {
        Intent intent = new Intent();
        switch (pageFlag) {
            case "NewTrainBookBusinessActivity":      //预定
                intent.setClass(this, NewTrainBookBusinessActivity.class);
                break;
            case "NewTrainChangeBookActivity":      //改签
                intent.setClass(this, NewTrainChangeBookActivity.class);
                break;
            default:
                break;
        }
        RelationResult resultModel = new RelationResult();
        for (int i = 0; i < totalList.size(); i++) {
            if (totalList.get(i).isCheckFlag()) {
                resultModel.getResultList().add(totalList.get(i));
            }
        }
        if (pageFlag.equals("NewTrainBookBusinessActivity") && maxNumber != resultModel.getResultList().size()) {
            ToaskUtils.showToast("亲！请选择申请单");
            return;
        }
        if (pageFlag.equals("NewTrainChangeBookActivity") && maxNumber != resultModel.getResultList().size()) {
            ToaskUtils.showToast("亲！请选择申请单");
            return;
        }
        intent.putExtra("resultList", resultModel);
        setResult(1001, intent);
        finish();
    }


    /**
     * Casts the found view to whatever type the assignment expects. A layout view of another type
     * fails with ClassCastException at the assignment.
     */
    private <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }


    /**
     * Adapter callback that copies the reported check flag onto each totalList row with the same
     * real name and travel id, so a change made inside the adapter counts at submit.
     */
    @Override
    public void back(RelationModel relationModel) {
        for (int i = 0; i < totalList.size(); i++) {
            if (relationModel.getRealname().equals(totalList.get(i).getRealname()) && (relationModel.getTravel_id().equals(totalList.get(i).getTravel_id()))) {
                if (relationModel.isCheckFlag()) {
                    totalList.get(i).setCheckFlag(true);
                } else {
                    totalList.get(i).setCheckFlag(false);
                }
            }
        }
    }


    /**
     * Tapping an unchecked row first clears every checked row with the same username, so that user
     * is left with only the tapped row checked. Tapping a checked row just unchecks it. For
     * example, with A's person-level row checked, tapping A's trip 1 unchecks the person-level row
     * and checks trip 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!showData.get(position).isCheckFlag()) {               //之前不是选代表，先清除其他申请单
            for (int i = 0; i < totalList.size(); i++) {
                if (showData.get(position).getUsername().equals(totalList.get(i).getUsername())) {
                    if (totalList.get(i).isCheckFlag()) {
                        totalList.get(i).setCheckFlag(false);
                    }
                }
            }
        }
        if (showData.get(position).isCheckFlag()) {
            showData.get(position).setCheckFlag(false);
        } else {
            showData.get(position).setCheckFlag(true);
        }
        // Copies the new flag to the totalList rows with the same username and travel id, which
        // CallBackActivity reads.
        for (int i = 0; i < totalList.size(); i++) {
            if (showData.get(position).getUsername().equals(totalList.get(i).getUsername()) && (showData.get(position).getTravel_id().equals(totalList.get(i).getTravel_id()))) {
                if (showData.get(position).isCheckFlag()) {
                    totalList.get(i).setCheckFlag(true);
                } else {
                    totalList.get(i).setCheckFlag(false);
                }
            }
        }
        // Passes both lists to the adapter again so the changed flags are shown.
        adapter.setList(showData,totalList);
    }

}
