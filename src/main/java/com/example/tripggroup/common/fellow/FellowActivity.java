/*
 * Lets the user pick fellow travellers, each tied to a travel application, and hands the selection
 * back to the calling screen after budget and policy checks. On start it reads a FellowDemand and
 * train details from the intent. It loads candidates from the server into totalList and showList,
 * which hold the same model objects, and restores an earlier selection; a second request learns
 * whether budgets are keyed by cost center or by department. Tapping a row flips that model's
 * checkFlag, with one application per person and a cap of five. Typing switches to a filtered
 * search list whose taps act on recordList and are written back into totalList. Submitting
 * requires the current user to be selected: a lone selection returns at once with result code
 * 1000, otherwise a budget request (when any non-leader row is chosen) leads into the policy
 * request, whose verdict picks between a blocking dialog, a confirm dialog or returning with
 * result code 1003.
 */
package com.example.tripggroup.common.fellow;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMCommonDialog;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.hotels.modle.Policy;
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

/**
 * 出差同行人
 */
public class FellowActivity extends FellowBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Inflates activity_fellow, installs it as the content view and returns that same view to the
     * caller.
     */
    @Override
    public View onCreateAct(Bundle bundle) {
        View view = getLayoutInflater().inflate(R.layout.activity_fellow, null);
        this.setContentView(view);
        return view;
    }

    // 获取页面控件
    private RelativeLayout fellowBack, fellowShow, fellowSearch, bgLayout;
    private Button submitBtn, sSubmitBtn;
    private EditText searchEditTxt;
    private ListView listView, sListView;
    private TextView imageTitle;

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Kept so the anonymous HTTP and dialog callbacks below have this activity at hand for
        // building dialogs and intents.
        mActivity = this;
        listView = findTypedView(R.id.listView);
        sListView = findTypedView(R.id.sListView);
        bgLayout = findTypedView(R.id.bgLayout);
        imageTitle = findTypedView(R.id.imageTitle);
        submitBtn = findTypedView(R.id.submitBtn);
        sSubmitBtn = findTypedView(R.id.sSubmitBtn);
        fellowBack = findTypedView(R.id.fellowBack);
        fellowShow = findTypedView(R.id.fellowShow);
        fellowSearch = findTypedView(R.id.fellowSearch);
        searchEditTxt = findTypedView(R.id.searchEditTxt);
    }

    /*********************************************** 分割线5 ***********************************************/

    // 获取其他

    private List<String> nameList = new ArrayList<>();
    private List<String> setNameList = new ArrayList<>();
    private List<FellowModel> sortList = new ArrayList<>();
    /**
     * Rows of the main list, in display order; FisrtOverHead and OverHead reorder it, but its
     * entries are the same objects as in totalList.
     */
    private List<FellowModel> showList = new ArrayList<>();
    /**
     * Hits for the current search text, rebuilt on every text change and bound to sAdapter.
     */
    private List<FellowModel> searchList = new ArrayList<>();
    /**
     * Master list in server order; the checkFlag of its entries is the selection that RangeNumber
     * and CallBackActivity read.
     */
    private List<FellowModel> totalList = new ArrayList<>();
    /**
     * Working copies of searchList used by taps in search mode; ChoiceListView empties it on each
     * switch to SHOW or SEARCH, so it is rebuilt on the first tap after every search.
     */
    private List<FellowModel> recordList = new ArrayList<>();
    /**
     * Selection passed in by the caller; KeepState re-checks the matching rows after loading.
     */
    private FellowResult resultModel = new FellowResult();
    /**
     * mosaicInfo is JSON array text sent as the city filter; pageFlag selects the activity class
     * set on result intents.
     */
    private String mosaicInfo = "", pageFlag = "";
    private FellowActivity mActivity;
    private FellowAdapter adapter, sAdapter;
    /**
     * Supplies the minimum and maximum passenger counts that RangeNumber enforces at submit.
     */
    private FellowDemand demand = new FellowDemand();
    /**
     * userCode is the current user's username, which must be among the selected rows; the other
     * strings feed the budget and policy requests.
     */
    private String userCode = "", cityName, trainSeat, trainCode, ticketPrice = "", startDate = "";
    private HMCommonDialog policyDialogFirst, policyDialogTwo;
    /**
     * Holds the parsed policy response for the dialogs; rebuilt for each policy response.
     */
    private Policy totalPolicy;
    private String is_costcenter = "";//是否成本中心体系:"1",是成本中心;"0",是传统部门体系;

    /**
     * 初始化界面
     */
    @Override
    public void initData() {
        // intent传值
        Intent intent = getIntent();
        /*将过滤结果进行恢复*/
        try {
            // Any failure while reading extras is only logged; fields assigned before the failure
            // keep their new values and the rest keep their defaults.
            demand = (FellowDemand) intent.getExtras().getSerializable("FDemand");
            mosaicInfo = demand.getMosaicInfo();//拼城信息
            pageFlag = demand.getPageFlag();
            resultModel = demand.getFellowResult();
            userCode = intent.getStringExtra("userCode");
            cityName = intent.getStringExtra("cityName");
            trainSeat = intent.getStringExtra("trainSeat");
            trainCode = intent.getStringExtra("trainCode");
            ticketPrice = intent.getStringExtra("ticketPrice");
            startDate = intent.getStringExtra("startDate");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both adapters are bound to list objects that are later cleared and refilled in place, so
        // setList and ChangeState calls are what refresh the views.
        adapter = new FellowAdapter(this, showList);
        listView.setAdapter(adapter);

        // Both network requests below start right away and may finish in either order;
        // is_costcenter is only read later, when a budget request is built at submit.
        sAdapter = new FellowAdapter(this, searchList);
        sListView.setAdapter(sAdapter);

        // 同行人网络请求
        FellowPeople();
        // 是否成本中心体系
        getCostCenterType();
    }

    /*********************************************** 分割线5 ***********************************************/
    // 控件监听
    @Override
    public void setListener() {
        // 点击事件监听
        submitBtn.setOnClickListener(this);
        sSubmitBtn.setOnClickListener(this);
        fellowBack.setOnClickListener(this);
        // The tags are how onItemClick tells the main list from the search list, since both share
        // this listener.
        listView.setTag("SHOW");
        listView.setOnItemClickListener(this);
        sListView.setTag("SEARCH");
        sListView.setOnItemClickListener(this);
        // 搜索框内容改变
        searchEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns to the main list, which also empties recordList; searchList
                // keeps its old hits until the next search.
                if (s.length() == 0) {
                    ChoiceListView("SHOW");
                } else {
                    // Cleared before the early return, so with no loaded candidates the old hits
                    // vanish but the visible panel is left as it was.
                    searchList.clear();
                    List<FellowModel> lists = new ArrayList<>();
                    if(totalList == null || totalList.size() == 0){
                        return;
                    }

                    for (int i = 0; i < totalList.size(); i++) {
                        FellowModel model = totalList.get(i);
                        // Case-insensitive substring match on department id, department name or
                        // real name; for example the text "li" matches a row whose realname is "Li
                        // Lei" and skips rows where none of the three fields contain it.
                        if (model.getDept_id().toUpperCase().indexOf(s.toString().toUpperCase()) == -1 &&
                                model.getDept_name().toUpperCase().indexOf(s.toString().toUpperCase()) == -1 &&
                                model.getRealname().toUpperCase().indexOf(s.toString().toUpperCase()) == -1) {
                            continue;
                        }

                        // Rows are de-duplicated by username plus travel_id and the first hit is
                        // kept, so each leader row keeps its own entry.
                        boolean ifRepeat = false;
                        // Linear scan over the hits kept so far, so a person's leader row (empty
                        // travel_id) and each of their applications stay separate entries.
                        for(int j=0; j<lists.size(); j++){
                            if(lists.get(j).getTravel_id().equals(model.getTravel_id()) && lists.get(j).getUsername().equals(model.getUsername())){
                                ifRepeat = true;
                                break;
                            }
                        }

                        if(ifRepeat == false){
                            lists.add(model);
                        }
                    }

                    // Copied into the existing searchList object rather than replacing it, because
                    // sAdapter was built on that object.
                    for(FellowModel m : lists){
                        searchList.add(m);
                    }

                    // No hits shows the empty-state panel instead of an empty list.
                    if (searchList.size() == 0) {
                        ChoiceListView("NODATA");
                    } else {
                        ChoiceListView("SEARCH");
                    }
                    // The adapter also gets totalList, alongside the hits.
                    sAdapter.setList(searchList, totalList);
                }
            }

        });
    }

    /*********************************************** 分割线5 ***********************************************/
    // 点击事件
    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this switch only reacts to this screen's
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fellowBack:
                this.finish();
                break;
            case R.id.submitBtn://提交
                CallBackActivity();
                break;

            // Leaves search mode: copies each working row's checkFlag back onto the search hit
            // with the same travel_id, then rebuilds the main list.
            case R.id.sSubmitBtn://取消
                // 搜索结果取消判断
                for (int i = 0; i < searchList.size(); i++) {
                    for (int j = 0; j < recordList.size(); j++) {
                        if (recordList.get(j).getTravel_id().equals(searchList.get(i).getTravel_id())) {
                            if (recordList.get(j).isCheckFlag()) {
                                searchList.get(i).setCheckFlag(true);
                            } else {
                                searchList.get(i).setCheckFlag(false);
                            }
                        }
                    }
                }

                // Refilled from totalList, so server order comes back and OverHead then moves
                // checked rows to the top; the first-visit ordering from FisrtOverHead is not
                // reapplied.
                showList.clear();
                for (FellowModel m : totalList) {
                    showList.add(m);
                }

                OverHead(showList);
                adapter.ChangeState(showList);
                // 清空缓存值
                searchEditTxt.setText("");
                searchEditTxt.setHint("请输入部门/工号/姓名搜索");
                searchEditTxt.clearFocus();
                // 切换界面
                ChoiceListView("SHOW");
                break;
        }
    }

    /*********************************************** 分割线5 ***********************************************/

    // findViewById
    private <T extends View> T findTypedView(int id) {
        // Unchecked cast: the target type is inferred from the assignment, and a view of another
        // type fails with ClassCastException there.
        return (T) findViewById(id);
    }

    // 点击事件介绍
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Branches on the tag set in setListener to learn which list was tapped.
        switch (parent.getTag().toString()) {
            case "SHOW":
                // Checking a new row first unchecks every other row of the same username, so a
                // person contributes at most one application.
                if (!showList.get(position).isCheckFlag()) {
                    // 同一个人的其他已选申请单取消选择
                    for (int i = 0; i < totalList.size(); i++) {
                        if (showList.get(position).getUsername().equals(totalList.get(i).getUsername())) {
                            if (totalList.get(i).isCheckFlag()) {
                                totalList.get(i).setCheckFlag(false);
                            }
                        }
                    }
                }

                // Toggles the tapped row; because showList and totalList share these objects, the
                // change is already visible in totalList.
                if (showList.get(position).isCheckFlag()) {
                    showList.get(position).setCheckFlag(false);
                } else {
                    showList.get(position).setCheckFlag(true);
                }

                // Counts checked rows in showList, which in this mode holds the same rows as
                // totalList.
                int flagNumber = 0;
                for (int i = 0; i < showList.size(); i++) {
                    if (showList.get(i).isCheckFlag()) {
                        flagNumber++;
                    }
                }

                // Example: with five people checked, tapping a sixth person gives six and the tap
                // is undone with a toast; tapping another application of an already checked person
                // first unchecks their old row, so the count stays five and the tap stands.
                if (flagNumber <= 5) {
                    for (int i = 0; i < totalList.size(); i++) {
                        if (showList.get(position).getUsername().equals(totalList.get(i).getUsername()) && showList.get(position).getTravel_id().equals(totalList.get(i).getTravel_id())) {
                            if (showList.get(position).isCheckFlag()) {
                                totalList.get(i).setCheckFlag(true);
                            } else {
                                totalList.get(i).setCheckFlag(false);
                            }
                        }
                    }
                } else {
                    // Undoes the toggle for an over-limit tap.
                    showList.get(position).setCheckFlag(false);
                    ToaskUtils.showToast("亲!乘车人不能超出5人,请确认后重新选择");
                }

                adapter.ChangeState(showList);
                adapter.ChangeState(showList);
                break;

            case "SEARCH":
                // Filled from clone() of each search hit; position is used to index it, which
                // relies on the search list showing rows in searchList order.
                if(recordList==null || recordList.size()==0){
                    for(FellowModel m : searchList){
                        recordList.add(m.clone());
                    }
                }

                // Same one-application-per-person rule as the main list, applied both to totalList
                // and to the working rows.
                if (!recordList.get(position).isCheckFlag()) {
                    for (int i = 0; i < totalList.size(); i++) {
                        if (recordList.get(position).getUsername().equals(totalList.get(i).getUsername())) {
                            if (totalList.get(i).isCheckFlag()) {
                                totalList.get(i).setCheckFlag(false);
                            }
                        }
                    }

                    for (int i = 0; i < recordList.size(); i++) {
                        if (recordList.get(position).getUsername().equals(recordList.get(i).getUsername())) {
                            if (recordList.get(i).isCheckFlag()) {
                                recordList.get(i).setCheckFlag(false);
                            }
                        }
                    }
                }

                if (recordList.get(position).isCheckFlag()) {
                    recordList.get(position).setCheckFlag(false);
                } else {
                    recordList.get(position).setCheckFlag(true);
                }

                // Writes the toggled state onto the totalList row with the same username and
                // travel_id.
                for (int i = 0; i < totalList.size(); i++) {
                    if (recordList.get(position).getUsername().equals(totalList.get(i).getUsername()) &&
                            recordList.get(position).getTravel_id().equals(totalList.get(i).getTravel_id())) {
                        if (recordList.get(position).isCheckFlag()) {
                            totalList.get(i).setCheckFlag(true);
                        } else {
                            totalList.get(i).setCheckFlag(false);
                        }
                    }
                }

                // Counts over totalList, because selected rows outside the current search must
                // count toward the limit too.
                int flagSearchNumber = 0;
                for (int i = 0; i < totalList.size(); i++) {
                    if (totalList.get(i).isCheckFlag()) {
                        flagSearchNumber++;
                    }
                }

                // Over the limit: clears the totalList row and the working row again and shows the
                // toast.
                if (flagSearchNumber > 5) {
                    for (int i = 0; i < totalList.size(); i++) {
                        if (recordList.get(position).getUsername().equals(totalList.get(i).getUsername()) &&
                                recordList.get(position).getTravel_id().equals(totalList.get(i).getTravel_id())) {
                            totalList.get(i).setCheckFlag(false);
                        }
                    }

                    recordList.get(position).setCheckFlag(false);
                    ToaskUtils.showToast("亲!乘车人不能超出5人,请确认后重新选择");
                }

                // Redraws the search list from the working rows so the check marks follow
                // recordList.
                sAdapter.ChangeState(recordList);
                break;
        }
    }


    /*********************************************** 分割线5 ***********************************************/
    // 服务器返回数据逻辑处理
    // 界面切换
    private void ChoiceListView(String flag) {
        // Switches which panel is visible; SHOW and SEARCH also discard the working copies, NODATA
        // keeps them.
        switch (flag) {
            case "SHOW"://常规界面显示
                recordList.clear();
                fellowShow.setVisibility(View.VISIBLE);
                fellowSearch.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                break;

            case "SEARCH"://搜索界面
                recordList.clear();
                fellowShow.setVisibility(View.GONE);
                fellowSearch.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                break;

            case "NODATA"://无任何数据
                fellowShow.setVisibility(View.GONE);
                fellowSearch.setVisibility(View.GONE);
                bgLayout.setVisibility(View.VISIBLE);
                // Empty-state message shown when a search finds no candidates.
                imageTitle.setText("该搜索条件没有符合的出差申请单，请立即创建");
                break;
        }
    }


    /**
     * 添加头部
     *
     * @param list 展示数据
     */
    private void AddOverHead(List<FellowModel> list) {
        getSharedPreferences("keys", MODE_PRIVATE);
        for (int i = 0; i < totalList.size(); i++) {
            if (totalList.get(i).isCheckFlag()) {
                list.add(totalList.get(i));
            }
        }
        if (list.size() > 1) {
            OverHead(list);
        }
    }

    /**
     * 将选择的同事排在头部
     */
    private void OverHead(List<FellowModel> sortList) {
        // Each checked row met during the scan is moved to index 0; for [A checked, B, C checked]
        // the scan leaves A in place, skips B, then moves C to give [C, A, B].
        for (int i = 0; i < sortList.size(); i++) {
            if (sortList.get(i).isCheckFlag()) {
                FellowModel fModel = sortList.get(i);
                sortList.remove(i);
                sortList.add(0, fModel);
            }
        }
    }

    /*********************************************** 服务器获取 ***********************************************/

    //同行人数据请求
    private void FellowPeople() {
        // company_id comes from the "keys" preferences; an empty string is sent when it is
        // missing.
        SharedPreferences sps = getSharedPreferences("keys", MODE_PRIVATE);
        String company_id = sps.getString("company_id", "");

        HashMap<String, Object> map = new HashMap<>();

        try {
            // mosaicInfo must be JSON array text; if it fails to parse, city is simply left out of
            // the request.
            JSONArray jsonToken = new JSONArray(mosaicInfo);
            map.put("city", jsonToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("product_id", "2");
        map.put("company_id", company_id);
        map.put("personName", "");
        map.put("_tag_", "commonApi.hotelCaApi.getPeersPersontest");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {

                try {

                    // Both lists are emptied before parsing, so a failed parse leaves no
                    // candidates rather than stale ones.
                    totalList.clear();
                    showList.clear();

                    JSONObject object = new JSONObject(result);
                    String Codes = object.optString("code");
                    // Only code "1" is handled; any other code leaves the lists empty and skips
                    // KeepState.
                    if (Codes.equals("1")) {
                        JSONArray array = object.optJSONArray("data");
                        if (object.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject sin = array.optJSONObject(i);
                                JSONArray sins = sin.optJSONArray("result");
                                // A person with applications gets one row per application,
                                // preceded by an extra row when they are a leader.
                                if(sins.length()>0){
                                    // Leader row: isMvp "Y", empty travel_id, and the department
                                    // id reused as cost center id.
                                    if("Y".equals(sin.optString("tequan_status"))){//负责人信息
                                        FellowModel FellowModel= new FellowModel();
                                        FellowModel.setIsMvp(sin.optString("tequan_status"));
                                        FellowModel.setTravel_id("");
                                        FellowModel.setCost_center_id(sin.optString("dept_id"));
                                        FellowModel.setRealname(sin.optString("realname"));
                                        FellowModel.setUsername(sin.optString("username"));
                                        FellowModel.setDept_name(sin.optString("dept_name"));
                                        FellowModel.setCellphone(sin.optString("cellphone"));
                                        FellowModel.setRole_name(sin.optString("role_name"));
                                        FellowModel.setEmployeeNO(sin.optString("employeeNO"));
                                        FellowModel.setPassport_type(sin.optString("passport_type"));
                                        FellowModel.setPassport_no(sin.optString("passport_no"));
                                        FellowModel.setDept_id(sin.optString("dept_id"));
                                        FellowModel.setHz_no(sin.optString("hz_no"));
                                        FellowModel.setHm_no(sin.optString("hm_no"));
                                        FellowModel.setTbz_no(sin.optString("tbz_no"));
                                        showList.add(FellowModel);
                                        totalList.add(FellowModel);
                                    }
                                    for (int j = 0; j < sins.length(); j++) {
                                        JSONObject child = sins.optJSONObject(j);
                                        FellowModel FellowModel= new FellowModel();
                                        // Application row: travel data from the child entry,
                                        // person data copied from the parent entry.
                                        FellowModel.setTravel_id(child.optString("travel_id"));
                                        FellowModel.setCost_center_id(child.optString("cost_center_id"));
                                        FellowModel.setAppProperty(child.optString("app_property"));
                                        // app_property "S" takes cities_collection; any other
                                        // value takes travel_city.
                                        if("S".equals(child.optString("app_property"))) {
                                            FellowModel.setCitieCollection(child.optString("cities_collection"));
                                        }else{
                                            FellowModel.setCitieCollection(child.optString("travel_city"));
                                        }
                                        FellowModel.setExtTravelId(child.optString("ext_travel_id"));
                                        FellowModel.setIsMvp(sin.optString(""));
                                        FellowModel.setRealname(sin.optString("realname"));
                                        FellowModel.setUsername(sin.optString("username"));
                                        FellowModel.setDept_name(sin.optString("dept_name"));
                                        FellowModel.setCellphone(sin.optString("cellphone"));
                                        FellowModel.setRole_name(sin.optString("role_name"));
                                        FellowModel.setEmployeeNO(sin.optString("employeeNO"));
                                        // 证件类型：根据证件号和hz_no字段补全
                                        String passport_type = sin.optString("passport_type");
                                        FellowModel.setPassport_type(passport_type);
                                        String passport_no = sin.optString("passport_no");
                                        String hz_no = sin.optString("hz_no");
                                        if("".equals(passport_type) || "null".equals(passport_type)){
                                            if("".equals(passport_no) || "null".equals(passport_no)){
                                                FellowModel.setPassport_type("护照");
                                            }
                                            if("".equals(hz_no) || "null".equals(hz_no)){
                                                FellowModel.setPassport_type("身份证");
                                            }
                                        }else{
                                            if("身份证".equals(passport_type) || "二代身份证".equals(passport_type)){
                                                if("".equals(passport_no) || "null".equals(passport_no)){
                                                    FellowModel.setPassport_type("护照");
                                                }
                                            }else{
                                                if("".equals(hz_no) || "null".equals(hz_no)){
                                                    FellowModel.setPassport_type("身份证");
                                                }
                                            }

                                        }

                                        // Number fields are copied as received, whatever document
                                        // type was chosen above.
                                        FellowModel.setPassport_no(sin.optString("passport_no"));
                                        FellowModel.setDept_id(sin.optString("dept_id"));
                                        FellowModel.setHz_no(sin.optString("hz_no"));
                                        FellowModel.setHm_no(sin.optString("hm_no"));
                                        FellowModel.setTbz_no(sin.optString("tbz_no"));
                                        showList.add(FellowModel);
                                        totalList.add(FellowModel);
                                    }
                                }else{
                                    // A person without applications only appears if they are a
                                    // leader, as a single row with empty travel_id.
                                    if("Y".equals(sin.optString("tequan_status"))){//负责人信息
                                        FellowModel FellowModel= new FellowModel();
                                        FellowModel.setIsMvp(sin.optString("tequan_status"));
                                        FellowModel.setTravel_id("");
                                        FellowModel.setCost_center_id(sin.optString("dept_id"));
                                        FellowModel.setRealname(sin.optString("realname"));
                                        FellowModel.setUsername(sin.optString("username"));
                                        FellowModel.setDept_name(sin.optString("dept_name"));
                                        FellowModel.setCellphone(sin.optString("cellphone"));
                                        FellowModel.setRole_name(sin.optString("role_name"));
                                        FellowModel.setEmployeeNO(sin.optString("employeeNO"));
                                        FellowModel.setPassport_type(sin.optString("passport_type"));
                                        FellowModel.setPassport_no(sin.optString("passport_no"));
                                        FellowModel.setDept_id(sin.optString("dept_id"));
                                        FellowModel.setHz_no(sin.optString("hz_no"));
                                        FellowModel.setHm_no(sin.optString("hm_no"));
                                        FellowModel.setTbz_no(sin.optString("tbz_no"));
                                        showList.add(FellowModel);
                                        totalList.add(FellowModel);
                                    }
                                }
                            }
                        }

                        // 恢复已选择的同行人
                        KeepState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Progress indicators are hidden whether parsing succeeded or threw.
                    hideProgressDialog();
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String result) {
                hideProgressDialog();
                ProgressHelper.hide();
            }

        });
    }

    /*
    初始化状态
     */
    private void KeepState() {
        // Re-checks rows whose username and travel_id match an entry of the earlier selection; a
        // null resultModel skips this step.
        if (resultModel != null && resultModel.getResultList().size() != 0) {
            for (int i = 0; i < resultModel.getResultList().size(); i++) {
                FellowModel model = resultModel.getResultList().get(i);
                for (int j = 0; j < showList.size(); j++) {
                    if (model.getUsername().equals(showList.get(j).getUsername()) &&
                            model.getTravel_id().equals(showList.get(j).getTravel_id())) {
                        showList.get(j).setCheckFlag(true);
                        // Indexes totalList with j from showList, which holds because both lists
                        // were filled in the same order and nothing has reordered them yet.
                        totalList.get(j).setCheckFlag(true);
                    }
                }
            }
        }

        // 当前用户置顶（免审批）
        FisrtOverHead(showList);

        // Hands both lists to the main adapter after reordering so the restored checks show up.
        adapter.setList(showList, totalList);
    }

    // 第一次进页面置顶
    private void FisrtOverHead(List<FellowModel> sorted) {
        // Example: [X, U leader, U app1, U app2] with U the current user; the second loop moves
        // each U row to the front, giving [U app2, U app1, U leader, X], and because U has a
        // leader row the third loop moves it ahead, ending with [U leader, U app2, U app1, X].
        Boolean flag = false;
        for (int i = 0; i < sorted.size(); i++) {
            FellowModel fModel = sorted.get(i);
            // 判断当前用户位置
            if (userCode.equals(fModel.getUsername()) && "Y".equals(fModel.getIsMvp())) {
                flag = true;
            }
        }

        for (int i = 0; i < sorted.size(); i++) {
            FellowModel fModel = sorted.get(i);
            // 判断当前用户位置
            if (userCode.equals(fModel.getUsername())) {
                sorted.remove(i);
                sorted.add(0, fModel);
            }
        }

        // 移动免审批请求
        if (flag) {
            for (int i = 0; i < sorted.size(); i++) {
                FellowModel fModel = sorted.get(i);
                // 判断当前用户位置
                if (userCode.equals(fModel.getUsername()) && "Y".equals(fModel.getIsMvp())) {
                    sorted.remove(i);
                    sorted.add(0, fModel);
                }
            }
        }
    }


    private void CallBackActivity() {
        // Count check first; on failure the else branch uses checkNumber, which RangeNumber just
        // set.
        if (RangeNumber()) {
            FellowResult fResult = new FellowResult();

            Boolean flag = false;

            // Collects checked rows in totalList order and notes whether the current user is among
            // them.
            for (int j = 0; j < totalList.size(); j++) {
                if (totalList.get(j).isCheckFlag()) {
                    fResult.getResultList().add(totalList.get(j));
                }
                if (userCode.equals(totalList.get(j).getUsername()) && totalList.get(j).isCheckFlag()) {
                    flag = true;
                }
            }

            if (flag) {
                // Only the current user selected: returns straight away with result code 1000,
                // skipping budget and policy checks.
                if (fResult.getResultList().size() == 1) {
                    Intent intent = new Intent();

                    // The intent only carries the bundle back through setResult; the class set
                    // from pageFlag does not pick who receives it.
                    switch (pageFlag) {
                        case "NewTrainBookBusinessActivity":
                            intent.setClass(mActivity, NewTrainBookBusinessActivity.class);
                            break;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resultList", fResult);
                    intent.putExtras(bundle);
                    setResult(1000, intent);
                    finish();
                } else {
                    // Rows that are not leader rows need a budget check before the policy check.
                    List<FellowModel> fellowOtherTags = new ArrayList<>();
                    for(int i=0; i<fResult.getResultList().size(); i++){
                        if(!"Y".equals(fResult.getResultList().get(i).getIsMvp())){
                            fellowOtherTags.add(fResult.getResultList().get(i));
                        }
                    }
                    // When every selected row is a leader row, the budget request is skipped.
                    if(fellowOtherTags.size()>0){
                        FellowCheckBudget(fResult);
                    }else{
                        //所有人都是负责人，直接验证规则
                        FellowCheckPolicyCA(fResult);
                    }

                }
            } else {
                ToaskUtils.showToast("请选择该会员申请单再进行提交");
            }
        } else {
            // Example with a minimum of 1: zero checked gives the "please choose" toast; a count
            // above the maximum gives the limit toast.
            if (demand.getMinNumber() >= checkNumber) {
                ToaskUtils.showToast("亲!请选择乘车人");
            } else {
                ToaskUtils.showToast("亲!乘车人不能超出5人,请确认后重新选择");
            }
        }
    }

    //先获取一下用户预算信息
    private void FellowCheckBudget(final FellowResult resultList){
        // Sends one entry per non-leader selected row, each with the user name, a budget key and
        // the ticket price.
        HashMap<String, Object> map = new HashMap<>();
        map.put("product_id", "2");
        map.put("date", startDate);

        JSONArray travelIdArray = new JSONArray();
        final List<FellowModel> userList = resultList.getResultList();
        List<FellowModel> tagList = new ArrayList<>();
        for(int i=0; i<userList.size(); i++){
            if(!"Y".equals(userList.get(i).getIsMvp())){
                tagList.add(userList.get(i));
            }
        }

        for (int i = 0; i < tagList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("userName", tagList.get(i).getUsername());
                // is_costcenter "1" keys the budget by cost center id; any other value, including
                // the empty string before getCostCenterType answers, keys it by department id.
                if("1".equals(is_costcenter)){
                    obj.put("con_id", tagList.get(i).getCost_center_id());
                }else{
                    obj.put("con_id", tagList.get(i).getDept_id());
                }
                obj.put("price", ticketPrice);
                travelIdArray.put(i, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try{
            map.put("usrJson", travelIdArray);
        }catch (Exception e){
            e.printStackTrace();
        }

        map.put("_tag_", "commonApi.specialApi.getBudgetMuti");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    // "YES" means every entry passed; the returned budget ids are stored and the
                    // flow moves on to the policy check.
                    if("YES".equals(data.optString("result"))){//可预订
                        JSONArray budgetInfo = data.optJSONArray("budgetInfo");
                        if(budgetInfo!=null && budgetInfo.length()>0){
                            for(int i=0; i<budgetInfo.length(); i++){
                                JSONObject bThis = budgetInfo.optJSONObject(i);
                                String userNameThis = bThis.optString("userName");
                                // Matches on username across all selected rows, so a leader row of
                                // the same person also receives the budget id.
                                for(int j=0; j<userList.size(); j++){//对所有同行人进行遍历
                                    FellowModel pThis = userList.get(j);
                                    if(pThis.getUsername().equals(userNameThis)){
                                        pThis.setBudgetId(bThis.optString("budget_id"));
                                    }
                                }
                            }
                        }
                        FellowCheckPolicyCA(resultList);
                    }else{
                        try {
                            // Otherwise the names of over-budget users are gathered from the
                            // checked rows for a single toast.
                            JSONArray noPassBudget = data.optJSONArray("no_pass_budget");//超出预算的人员
                            StringBuilder sb = new StringBuilder();

                            // 取当前已勾选的同行人
                            List<FellowModel> lists = new ArrayList<>();
                            for(int t=0; t<totalList.size(); t++){
                                if(totalList.get(t).isCheckFlag()){
                                    lists.add(totalList.get(t));
                                }
                            }
                            if(noPassBudget!=null && noPassBudget.length()>0){
                                for(int i=0; i<noPassBudget.length(); i++){
                                    JSONObject bThis = noPassBudget.optJSONObject(i);
                                    String userName = bThis.optString("no_pass_userName");
                                    for(int j=0; j<lists.size(); j++){
                                        if(userName.equals(lists.get(j).getUsername())){
                                            // The first entry of no_pass_budget is written without
                                            // a separator and later entries get a "、" prefix.
                                            if(i==0){
                                                sb.append(lists.get(j).getRealname());
                                            }else{
                                                sb.append("、" + lists.get(j).getRealname());
                                            }

                                        }
                                    }
                                }
                                // The toast is only shown when no_pass_budget lists at least one
                                // user.
                                ToaskUtils.showToast("亲！出差人" + sb.toString() + "超出预算，请增加预算后在进行预订产品");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            hideProgressDialog();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The progress dialog is hidden on every outcome; the policy request shows its
                    // own.
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailed(String result) {
                hideProgressDialog();
            }

        });
    }

    // 验证规则
    private void FellowCheckPolicyCA(final FellowResult fellowResult) {
        // Sends the usernames of all selected rows, including leader rows, with the seat and train
        // type and the city.
        showBaseProgress();

        HashMap<String, Object> map = new HashMap<>();
        map.put("product_id", "2");
        map.put("optionsId", "2");

        JSONArray travelIdArray = new JSONArray();
        List<FellowModel> userList = fellowResult.getResultList();
        for (int i = 0; i < userList.size(); i++) {
            try {
                travelIdArray.put(i, userList.get(i).getUsername());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            map.put("usrJson", travelIdArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // checkRule is built by string concatenation, so a null trainSeat or trainCode is sent as
        // the text null.
        map.put("checkRule", "{\"trainSeat\":\"" + trainSeat + "\",\"trainType\":\"" + trainCode + "\"}");
        map.put("cityName", cityName);
        map.put("_tag_", "commonApi.hotelCaApi.checkPolicyCA");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                hideProgressDialog();
                policyFlag = "1";
                totalPolicy = null;
                try {

                    Log.e("政策数据", result);

                    JSONObject data = new JSONObject(result);

                    // If the body fails to parse, totalPolicy stays null and the "1" branch below
                    // throws, which lands in the catch that shows HMCommon.OFFWIFI.
                    totalPolicy = new Policy();

                    String code = data.optString("code");

                    String isPass = data.optString("isPass");
                    totalPolicy.setIsPass(isPass);

                    ArrayList<Policy> showResult = new ArrayList<>();
                    ArrayList<Policy> showReason = new ArrayList<>();
                    ArrayList<Policy> totalArray = new ArrayList<>();

                    JSONArray results = data.optJSONArray("result");
                    JSONArray reasons = data.optJSONArray("reason");

                    // Only code "1" updates policyFlag. Otherwise policyFlag stays at the "1" set
                    // for this response, and the dialog switch in finally acts on that.
                    if ("1".equals(code)) {
                        if ((results != null) && (results.length() > 0)) {
                            for (int j = 0; j < results.length(); j++) {
                                JSONObject sin = results.optJSONObject(j);
                                // 报错结果集存储
                                String usernames = sin.optString("userName");
                                List<FellowModel> userList = fellowResult.getResultList();
                                for (int q = 0; q < userList.size(); q++) {
                                    FellowModel thisModel = userList.get(q);
                                    // Each result entry walks every selected row and blanks its
                                    // message and reason before checking the username, then fills
                                    // them only on the matching row.
                                    thisModel.setPolicyReson("");
                                    thisModel.setPolicyMsg("");
                                    if(usernames.equals(thisModel.getUsername())){
                                        String msg = sin.optString("msg");
                                        Policy HomeResult = new Policy();
                                        HomeResult.setMsg(msg);
                                        HomeResult.setFlagStatus("2");
                                        HomeResult.setIsOk("N");
                                        showResult.add(HomeResult);
                                        totalArray.add(HomeResult);

                                        thisModel.setPolicyMsg(msg);

                                        // Loops over all reasons, so the row keeps the Tcams_Reson
                                        // of the last one.
                                        if ((reasons != null) && (reasons.length() > 0)) {
                                            for (int k = 0; k < reasons.length(); k++) {
                                                thisModel.setPolicyReson(reasons.optJSONObject(k).optString("Tcams_Reson"));
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Each reason becomes a selectable Policy entry with flagStatus "1".
                        if ((reasons != null) && (reasons.length() > 0)) {
                            for (int k = 0; k < reasons.length(); k++) {
                                Policy HomeReason = new Policy();
                                JSONObject sin = reasons.optJSONObject(k);
                                HomeReason.setTcams_Id(sin.optString("Tcams_Id"));
                                HomeReason.setTcams_Reson(sin.optString("Tcams_Reson"));
                                HomeReason.setFlagStatus("1");
                                showReason.add(HomeReason);
                                totalArray.add(HomeReason);
                            }

                            // An extra "其他" entry with id "0" is added to totalArray only, and
                            // only when reasons exist.
                            Policy HomeReason = new Policy();
                            HomeReason.setTcams_Id("0");
                            HomeReason.setFlagStatus("1");
                            HomeReason.setTcams_Reson("其他");
                            totalArray.add(HomeReason);
                        }

                        totalPolicy.setResult(showResult);
                        totalPolicy.setReason(showReason);
                        totalPolicy.setTotalArray(totalArray);

                        // isPass "false" blocks; "true" with reasons needs confirmation; "true"
                        // without reasons passes; any other isPass keeps "1".
                        if ("false".equals(isPass)) {
                            policyFlag = "1";//不通过
                        } else if ("true".equals(isPass) && reasons != null && reasons.length() > 0) {
                            policyFlag = "0";//违反
                        } else if ("true".equals(isPass) && (reasons == null || reasons.length() == 0)) {
                            policyFlag = "66";//不违反
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    hideProgressDialog();

                    try {
                        // Runs after every response, including failed parses, and acts on whatever
                        // policyFlag ended up as.
                        switch (policyFlag) {
                            case "1"://不通过，仅提示
                                // Blocking verdict: the dialog only closes itself and nothing is
                                // returned to the caller.
                                policyDialogFirst = new HMCommonDialog(mActivity, new HMCommonDialog.ICallBack() {
                                    @Override
                                    public void onClick(View v, Dialog dialog, String popContent) {
                                        dialog.dismiss();
                                    }
                                });

                                // Without per-user messages a generic hint toast replaces the
                                // dialog.
                                if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
                                    policyDialogFirst.showDialog03(HMCommon.policyTitle2, totalPolicy);
                                } else {
                                    ToaskUtils.showToast(HMCommon.policyHint);
                                }
                                break;

                            case "0"://违反，确认后提交
                                // Violation verdict: confirming in the dialog returns the
                                // selection with result code 1003.
                                policyDialogTwo = new HMCommonDialog(mActivity, new HMCommonDialog.ICallBack() {
                                    @Override
                                    public void onClick(View v, Dialog dialog, String popContent) {
                                        Intent intent = new Intent();
                                        switch (pageFlag) {
                                            case "NewTrainBookBusinessActivity":
                                                intent.setClass(mActivity, NewTrainBookBusinessActivity.class);
                                                break;
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("resultList", fellowResult);
                                        intent.putExtras(bundle);
                                        // Same result code as the pass path, so the caller gets
                                        // the selection either way.
                                        setResult(1003, intent);
                                        finish();
                                        dialog.dismiss();
                                    }
                                });

                                if (totalPolicy.getResult() != null && totalPolicy.getResult().size() > 0) {
                                    policyDialogTwo.showThirdDialog(HMCommon.policyTitle, totalPolicy, true);
                                } else {
                                    ToaskUtils.showToast(HMCommon.policyHint);
                                }
                                break;

                            case "66"://正常
                                // Pass verdict: returns the selection with result code 1003
                                // without any dialog.
                                Intent intent2 = new Intent();
                                switch (pageFlag) {
                                    case "NewTrainBookBusinessActivity":
                                        intent2.setClass(mActivity, NewTrainBookBusinessActivity.class);
                                        break;
                                }

                                Bundle bundle2 = new Bundle();
                                bundle2.putSerializable("resultList", fellowResult);
                                intent2.putExtras(bundle2);
                                setResult(1003, intent2);
                                finish();
                                break;
                        }
                    } catch (Exception e) {
                        // Any exception from the dialog step is logged and reported with the
                        // HMCommon.OFFWIFI toast.
                        e.printStackTrace();
                        ToaskUtils.showToast(HMCommon.OFFWIFI);
                    } finally {
                        hideProgressDialog();
                    }
                }
            }

            @Override
            public void onFailed(String result) {
                hideProgressDialog();
            }

        });
    }

    // 是否开启成本中心?当前配置信息
    private void getCostCenterType() {
        // Asks the server whether the company uses cost centers; the answer is only needed when a
        // budget request is built.
        showBaseProgress();
        SharedPreferences sps = this.getSharedPreferences("keys", MODE_PRIVATE);
        String company_id = sps.getString("company_id", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("_tag_", "companyBudget");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    // Stored as returned; a missing field yields the empty string, which makes the
                    // budget request use department ids.
                    is_costcenter = resultObject.optString("is_costcenter");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure or a failed request falls back to "1", the cost center mode.
                    is_costcenter = "1";
                } finally {
                    hideProgressDialog();
                    ProgressHelper.hide();
                }
            }

            @Override
            public void onFailed(String result) {

                hideProgressDialog();
                ProgressHelper.hide();
                is_costcenter = "1";
            }

        });
    }

    /**
     * Number of checked rows from the latest RangeNumber call; CallBackActivity reads it to choose
     * its toast.
     */
    private int checkNumber;

    // 人数限制处理
    private boolean RangeNumber() {
        // Counts checked rows over totalList so rows hidden by a search are counted too.
        checkNumber = 0;
        for (int i = 0; i < totalList.size(); i++) {
            if (totalList.get(i).isCheckFlag()) {
                checkNumber++;
            }
        }

        // Both bounds are inclusive: with a minimum of 1 and a maximum of 5, counts 1 to 5 pass
        // and 0 or 6 fail.
        return (demand.getMinNumber() <= checkNumber && checkNumber <= demand.getMaxNumber());
    }


    /*随机十位数*/
    private String RandomTenNums() {
        // Builds a string of ten random decimal digits, each taken from Math.random scaled to 0–9,
        // so leading zeros are kept.
        String nums = "";
        for (int t = 0; t < 10; t++) {
            int s = (int) (Math.random() * 10);
            nums = nums + String.valueOf(s);
        }
        return nums;
    }

    /**
     * Reset to "1" for each policy response; "1" takes the block-only path.
     */
    private String policyFlag = "1";
}
