/*
 * Lets the user pick travel application forms to link to a train or hotel booking, then hands the
 * checked forms back to the calling screen. The base class runs initView, initData and setListener
 * in order: initData unpacks the RelationDemand extra and requests every matching form, and the
 * response fills both totalList and showData with the same RelationModel objects. The search box
 * filters showData out of totalList, and RelationAdapter reports each checkbox change through
 * back(). Submit checks that the number of checked forms equals maxNumber before returning the
 * result.
 */
package com.example.tripggroup.common.relation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.tripggroup.approval.activity.HMApprovalCreateApplyFile;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.activity.NewBookingHotelActivity;
import com.example.tripggroup.plane.model.FlightFromToInfo;
import com.example.tripggroup.shuttle.common.OnButtonDialog;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.trainsection.activity.NewTrainBookBusinessActivity;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationActivity extends RelationBaseActivity implements View.OnClickListener, RelationAdapter.Synchro {

    private ListView listView; /*listView*/
    private RelativeLayout bgLayout;/*背景布局*/
    private Button submitBtn;/*提交按钮*/
    private RelativeLayout relationBack;/*返回*/
    private EditText searchEditTxt; /*搜索框*/
    private RelativeLayout SearchLayout;/*搜索框的布局*/
    /**
     * Every form loaded from the server; showData holds a filtered subset of the same instances,
     * so a check flag set through either list is seen in both.
     */
    private List<RelationModel> totalList = new ArrayList<>();
    private List<RelationModel> showData = new ArrayList<>();
    private RelationAdapter adapter;
    private TwoButtonDialog twoButtonDialog;
    /**
     * Forms chosen on an earlier visit, used by KeepState to pre-check matching rows.
     */
    private RelationResult resultModel = new RelationResult(); /*已选择关联数据*/
    private String mosaicInfo = "";
    private String pageFlag = "";
    private String peopleNumber = "";/*人员id*/
    private FlightFromToInfo from_to_info;/*添加申请单需要*/
    /**
     * Exact number of checked forms that CallBackActivity requires before it returns a result.
     */
    private int maxNumber;/*最大选择数*/
    private RelationDemand demand = new RelationDemand();
    private boolean isShow;/*是否显示搜索框*/

    @Override
    public View onCreateAct(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_relation, null);
        setContentView(view);
        return view;
    }

    @Override
    public void initView() {
        listView = findViewByIdOf(R.id.listView);
        bgLayout = findViewByIdOf(R.id.bgLayout);
        submitBtn = findViewByIdOf(R.id.submitBtn);
        relationBack = findViewByIdOf(R.id.relationBack);
        searchEditTxt = findViewByIdOf(R.id.searchEditTxt);
        SearchLayout = findViewByIdOf(R.id.SearchLayout);

    }

    @Override
    public void initData() {
        Intent getIntent = getIntent();
        // Any failure here, such as missing extras, is only logged, so the fields keep their
        // defaults and the request below still runs.
        try {
            demand = (RelationDemand) getIntent.getExtras().getSerializable("demand");
            mosaicInfo = demand.getMosaicInfo();
            pageFlag = demand.getPageFlag();
            peopleNumber = demand.getPeopleNumber();
            from_to_info = demand.getFrom_to_info();
            resultModel = demand.getResultModel();
            maxNumber = demand.getMaxNumber();
            isShow = getIntent.getBooleanExtra("isShow", false);
            if (isShow) {
                SearchLayout.setVisibility(View.VISIBLE);
            } else {
                SearchLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is bound to the showData instance itself, so later clear/add calls on
        // showData change what it displays.
        adapter = new RelationAdapter(this, showData);
        listView.setAdapter(adapter);
        ApplicationForm();
    }

    @Override
    public void setListener() {
        submitBtn.setOnClickListener(this);
        relationBack.setOnClickListener(this);
        adapter.setSynchroListener(this);
        searchEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Resets to the list view on each edit; a search with no hits switches back to the
                // empty background below.
                SetBgLayout(0);
                showData.clear();
                // An empty box restores the full list with its current check states.
                if (editable.length() == 0) {
                    for (RelationModel entity : totalList) {
                        showData.add(entity);
                    }
                    adapter.setList(showData, totalList);
                } else {
                    List<RelationModel> data = new ArrayList<>();
                    if (totalList != null && totalList.size() != 0) {
                        for (int i = 0; i < totalList.size(); i++) {
                            RelationModel entity = totalList.get(i);
                            // The form number matches case-insensitively and the person name
                            // case-sensitively; for example, typing "ab12" matches travel_id
                            // "AB123".
                            if (entity.getTravel_id().toUpperCase().indexOf(editable.toString().toUpperCase()) != -1 || entity.getRy_name().indexOf(editable.toString()) != -1) {
                                data.add(totalList.get(i));
                            }
                        }
                        for (RelationModel entity : data) {
                            showData.add(entity);
                        }
                        if (showData.size() == 0) {
                            SetBgLayout(1);
                        } else {
                            SetBgLayout(0);
                        }
                        adapter.setList(showData, totalList);
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relationBack:
                finish();
                break;
            case R.id.submitBtn:
                CallBackActivity();
                break;
        }
    }

    /*请求关联申请单*/
    private void ApplicationForm() {
        ProgressHelper.show(this);
        HashMap<String, Object> params = new HashMap<>();
        try {
            // If mosaicInfo is not a valid JSON array, the error is only logged and "city" is left
            // out of the request.
            params.put("city", new JSONArray(mosaicInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Train sends type "2" and hotel sends type "4"; any other pageFlag sends no type.
        switch (pageFlag) {
            case RelationConstant.Train://预定火车票
                params.put("type", "2");
                break;
            case RelationConstant.Hotel://预定酒店
                params.put("type", "4");
                break;
        }
        params.put("usrJson", peopleNumber);
        params.put("page", "1");
        params.put("pageSize", "99999");

        HttpUtil.sendPostRequest(this, NewURL_RequestCode.HOTEL_RELATION, params, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(String response) {
                // The progress indicator is hidden before parsing, so a JSONException still leaves
                // the screen usable.
                ProgressHelper.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A code other than "1", or an empty result array, opens the no-forms dialog
                    // instead of the list.
                    if (jsonObject.getString("code").equals("1")) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        if (result.length() != 0) {
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject obj = result.getJSONObject(i);
                                // Each result group carries its forms in a nested "list" array;
                                // every form starts unchecked and is appended to both lists in the
                                // same order.
                                JSONArray array = obj.optJSONArray("list");
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject object = array.optJSONObject(j);
                                    RelationModel ArrivalTime = new RelationModel();
                                    ArrivalTime.setTravel_id(object.optString("travel_id"));
                                    ArrivalTime.setExtTravelId(object.optString("ext_travel_id"));
                                    ArrivalTime.setRy_people(object.optString("ry_people"));
                                    ArrivalTime.setCitys(object.optString("citys"));
                                    ArrivalTime.setStart_date(object.optString("start_date"));
                                    ArrivalTime.setPersonCount(object.optString("personCount"));
                                    ArrivalTime.setEnd_date(object.optString("end_date"));
                                    ArrivalTime.setDepart_id(object.optString("depart_id"));
                                    ArrivalTime.setCost_center_id(object.optString("cost_center_id"));
                                    ArrivalTime.setApp_property(object.optString("app_property"));
                                    ArrivalTime.setCities_collection(object.optString("cities_collection"));
                                    ArrivalTime.setRy_name(object.optString("ry_name"));
                                    ArrivalTime.setUsername(object.optString("username"));
                                    ArrivalTime.setCheckFlag(false);
                                    showData.add(ArrivalTime);
                                    totalList.add(ArrivalTime);
                                }
                                // Runs after each group, so the check states are restored over
                                // everything loaded up to that point.
                                KeepState();//保持勾选状态
                            }
                        } else {
                            ShowDialog();/*显示对话框*/
                        }
                    } else {
                        ShowDialog();/*显示对话框*/
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorString) {
                ProgressHelper.hide();
                ToaskUtils.showToast("请求超时");
            }
        });
    }


    /*保持状态*/
    private void KeepState() {
        if (resultModel != null) {
            if (resultModel.getResultList().size() != 0) {
                for (int j = 0; j < resultModel.getResultList().size(); j++) {
                    RelationModel returnEntity = resultModel.getResultList().get(j);
                    for (int i = 0; i < showData.size(); i++) {
                        RelationModel entity = showData.get(i);
                        if (returnEntity.getRy_people().equals(entity.getRy_people()) && returnEntity.getTravel_id().equals(entity.getTravel_id())) {
                            showData.get(i).setCheckFlag(true);
                            totalList.get(i).setCheckFlag(true);
                        }
                    }
                }
            }
        }
        adapter.setList(showData, totalList);
    }


    /**
     * Users who entered from the portal get a single button that closes this screen; everyone else
     * may create a new form or close.
     */
    private void ShowDialog() {
        SharedPreferences sharedPreferences = getSharedPreferences("keys", MODE_PRIVATE);
        String from_portal = sharedPreferences.getString("from_portal", "");
        // The portal case is decided by the stored "from_portal" value in the "keys" preferences
        // equalling that same string.
        if ("from_portal".equals(from_portal)) {/*从门户进入时*/
            final OnButtonDialog oneBtnDialog = new OnButtonDialog(this, "您目前无可用申请单，请到门户提交申请方可预订", "确定");
            oneBtnDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
                @Override
                public void setSubmitListener(String getMsg) {
                    oneBtnDialog.dismiss();
                    finish();
                }
            });
            oneBtnDialog.show(getFragmentManager(), null);
        } else {
            twoButtonDialog = new TwoButtonDialog(this, "目前没有可供选择的出差申请单。您需要创建一个出差申请单，在审批通过后再来采购产品！", "立即创建", "取消");
            twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                @Override
                public void setSubmitListener(String getMsg) {
                    twoButtonDialog.dismiss();
                    // The "canel" message opens the form-creation screen and passes the route info
                    // along when there is any; any other message closes this screen.
                    if ("canel".equals(getMsg)) {
                        Intent intent = new Intent(RelationActivity.this, HMApprovalCreateApplyFile.class);
                        intent.putExtra("ApplicationForm", "ApplicationForm");
                        if (from_to_info != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("FlightFromToInfo", from_to_info);
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            });
            twoButtonDialog.show(getFragmentManager(), null);
        }

    }

    /*设置背景布局*/
    private void SetBgLayout(int flag) {
        if (flag == 0) {
            submitBtn.setVisibility(View.VISIBLE);
            bgLayout.setVisibility(View.GONE);
        } else {
            submitBtn.setVisibility(View.GONE);
            bgLayout.setVisibility(View.VISIBLE);
        }
    }

    /*返回Activity*/
    private void CallBackActivity() {
        Intent intent = new Intent();
        switch (pageFlag) {
            case RelationConstant.Train:/*火车票预定*/
                intent.setClass(RelationActivity.this, NewTrainBookBusinessActivity.class);
                break;
            case RelationConstant.Hotel:/*酒店预定*/
                intent.setClass(RelationActivity.this, NewBookingHotelActivity.class);
                break;
        }

        RelationResult result = new RelationResult();

        for (int i = 0; i < totalList.size(); i++) {
            if (totalList.get(i).isCheckFlag()) {
                result.getResultList().add(totalList.get(i));
            }
        }

        // For hotels, if the count differs from maxNumber, the dialog names the real names of
        // people in demand's list whose username is not among the checked forms. For example, with
        // users a, b and c and only a's form checked, it reads "请为B,C关联申请单".
        if (pageFlag.equals(RelationConstant.Hotel) && maxNumber != result.getResultList().size()) {/*酒店申请单*/
            List<String> allNameList = new ArrayList<>();
            for (int i = 0; i < demand.getResultList().size(); i++) {
                allNameList.add(demand.getResultList().get(i).getUsername());
            }

            List<String> checkNameList = new ArrayList<>();
            for (int i = 0; i < result.getResultList().size(); i++) {
                checkNameList.add(result.getResultList().get(i).getUsername());
            }

            List<String> notNameList = new ArrayList<>();
            for (int i = 0; i < allNameList.size(); i++) {
                if (!checkNameList.contains(allNameList.get(i))) {
                    notNameList.add(demand.getResultList().get(i).getRealname());
                }
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < notNameList.size(); i++) {
                if (i == 0) {
                    stringBuffer.append(notNameList.get(i));
                } else {
                    stringBuffer.append("," + notNameList.get(i));
                }
            }
            showOneButton("请为" + String.valueOf(stringBuffer) + "关联申请单");
            return;
        } else if (pageFlag.equals(RelationConstant.Train) && maxNumber != result.getResultList().size()) {
            ToaskUtils.showToast("请关联所有人申请单");
            return;

        }

        intent.putExtra("resultList", result);
        // The caller receives the checked forms under "resultList" with result code
        // CALLBACK_TO_ACTIVITY.
        setResult(RelationConstant.CALLBACK_TO_ACTIVITY, intent);
        finish();

    }


    /**
     * Casts to whatever type the receiving field has, so a layout id of the wrong view type fails
     * with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findViewByIdOf(int id) {
        return (T) findViewById(id);
    }

    /**
     * Adapter callback: copies the entry's check flag to every entry in totalList with the same
     * travel_id.
     */
    @Override
    public void back(RelationModel entity) {
        for (int i = 0; i < totalList.size(); i++) {
            if (entity.getTravel_id().equals(totalList.get(i).getTravel_id())) {
                if (entity.isCheckFlag()) {
                    totalList.get(i).setCheckFlag(true);
                } else {
                    totalList.get(i).setCheckFlag(false);
                }
            }
        }
    }
}
