/*
 * Builds the reimbursement detail screen from two Serializable extras, the account ("info") and
 * the linked application ("appInfo"), then asks the server for the application's trips, the travel
 * subsidy and the next approver. Every line item goes through addRow: server trips, and expenses
 * returned by the other-expense or consumption-record screens. addRow appends the item to rows and
 * its check state to checked at the same index, and adds an HMCheckedItemView to the list layout.
 * rows, checked and the subsidy string are the shared state: checking a trip re-requests the
 * subsidy, and any check or amount edit recomputes the total as checked amounts plus subsidy.
 * Submitting validates the checked rows, splits them into trips and other expenses, and posts them
 * with the chosen approver. On success it finishes this screen and those tracked in
 * PublicWay.activityList2.
 */
package com.example.tripggroup.reimburse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.approval.common.HMSpinnerMenu;
import com.example.tripggroup.approval.model.HMApprovalNextMangerInfo;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reimburse.adapter.HMCheckedItemView;
import com.example.tripggroup.reimburse.model.HMReimburseAccountInfo;
import com.example.tripggroup.reimburse.model.HMReimburseApplicationInfo;
import com.example.tripggroup.reimburse.model.HMReimburseDetailListInfo;
import com.example.tripggroup.reimburse.photo.util.PublicWay;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 差旅报销明细: the trips of the linked application (checked ones are reimbursed), other expenses
 * (HMAddReimburseFileOtherDetail) and imported consumption records (HMImportConsumerRecords), the
 * travel subsidy of the checked trips, the next approver; submitting creates the reimbursement.
 */
public class HMAddReimburseFileDetail extends HMBaseActivity {

    /**
     * The account chosen earlier. Its name and account are shown and sent on submit, and its
     * getEt_fullName value is sent as bank_name.
     */
    private HMReimburseAccountInfo info;
    private HMReimburseApplicationInfo appInfo;
    private LinearLayout layout_listview;
    private TextView tv_price, tv_subsidy, spinner;
    private EditText et_remark;
    /**
     * Parallel lists: checked.get(i) is the state of rows.get(i). Only addRow appends to them and
     * nothing removes entries, so the index each row's listener captures stays valid.
     */
    private final ArrayList<HMReimburseDetailListInfo> rows = new ArrayList<HMReimburseDetailListInfo>();
    private final ArrayList<Boolean> checked = new ArrayList<Boolean>();
    private final ArrayList<HMApprovalNextMangerInfo> nextArray = new ArrayList<HMApprovalNextMangerInfo>();
    /**
     * Starts as an empty info so submit can read getId() before the approver list arrives; submit
     * sends a null id as an empty nextApproval.
     */
    private HMApprovalNextMangerInfo selectedNextInfo = new HMApprovalNextMangerInfo();
    private HMSpinnerMenu nextPersonTypeMenu;
    /**
     * Kept as the server's string so it can be sent back unchanged as reiAblePrice. It is "0"
     * until the first GetSubsidies reply, and is reset to "0" when a reply can't be parsed.
     */
    private String subsidy = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmreimburse_add_detail);
        setHeadTitle("差旅报销明细");
        setBtBack();
        Bundle bundle = getIntent().getExtras();
        // Precondition: the starting Intent must carry both extras, since neither the Bundle nor
        // the values read from it are checked for null before use.
        info = (HMReimburseAccountInfo) bundle.getSerializable("info");
        appInfo = (HMReimburseApplicationInfo) bundle.getSerializable("appInfo");
        ((TextView) findViewById(R.id.tv_no)).setText(appInfo.getTravel_id());
        ((TextView) findViewById(R.id.tv_account)).setText(info.getEt_name() + " " + info.getEt_account());
        layout_listview = (LinearLayout) findViewById(R.id.layout_listview);
        tv_price = (TextView) findViewById(R.id.tv_total_price);
        tv_subsidy = (TextView) findViewById(R.id.tv_subsidy);
        et_remark = (EditText) findViewById(R.id.et_remark);
        spinner = (TextView) findViewById(R.id.spinner);
        spinner.setOnClickListener(this);
        findViewById(R.id.add_other).setOnClickListener(this);
        findViewById(R.id.includeHistory).setOnClickListener(this);
        ((Button) findViewById(R.id.submit_apply)).setOnClickListener(this);
        // Both requests are started here independently; only the trip request shows the progress
        // dialog.
        getTravelDetail();
        getNextApprover();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no row, so there is nothing to add or recompute.
        if (data == null || data.getExtras() == null) {
            return;
        }
        // Branching uses resultCode, not the request codes 16 and 24 used in onClick. Code 15 adds
        // one other-expense row and 101 adds each selected record; both are added checked.
        if (resultCode == 15) {// 其他费用
            addRow((HMReimburseDetailListInfo) data.getExtras().getSerializable("addInfo"), true);
        } else if (resultCode == 101) {// 消费记录
            @SuppressWarnings("unchecked")
            ArrayList<HMReimburseDetailListInfo> selected = (ArrayList<HMReimburseDetailListInfo>) data.getExtras()
                    .getSerializable("selectedArray");
            if (selected != null) {
                for (HMReimburseDetailListInfo row : selected) {
                    addRow(row, true);
                }
            }
        }
        // Only the total is redrawn here; GetSubsidies is not re-sent.
        showTotal();
    }

    /** The trips of the linked application. */
    private void getTravelDetail() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The user id comes from shared preferences, with "0" when none is stored.
        map.put("user_id", HMSPUtils.get(this, "Id", "0"));
        map.put("travel_id", appInfo.getTravel_id());
        map.put("_tag_", "b.getTravelDetail");
        map.put("_version_", "1.0");
        ProgressHelper.show(this);
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String data) {
                ProgressHelper.hide();
                try {
                    JSONObject json = new JSONObject(data);
                    // Any code other than "1" counts as failure, and no rows are added.
                    if (!"1".equals(json.optString("code"))) {
                        ToaskUtils.showToast(HMCommon.NETREEOR);
                        return;
                    }
                    // optJSONArray gives null when "result" is absent. array.length() then throws,
                    // and the catch shows the network-error toast with no rows added.
                    JSONArray array = json.optJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        HMReimburseDetailListInfo row = new HMReimburseDetailListInfo();
                        row.setId(obj.optString("id"));
                        row.setBase_tra_id(obj.optString("base_tra_id"));
                        row.setProduct_name(obj.optString("product_name"));
                        row.setSetout_city(obj.optString("setout_city"));
                        row.setArrive_city(obj.optString("arrive_city"));
                        row.setD_start_date(obj.optString("start_date"));
                        row.setD_end_date(obj.optString("end_date"));
                        row.setExpected_amount(obj.optString("expected_amount"));
                        row.setIs_commun(obj.optString("is_commun"));
                        row.setIs_used(obj.optString("is_used"));
                        // flagStatus "1" marks a trip, so getSubsidies counts it and submit sends
                        // it in product_list.
                        row.setFlagStatus("1");
                        // A trip with is_used "1" starts unchecked, and addRow disables its box;
                        // every other trip starts checked. Example: is_used "0" gives check true,
                        // and "1" gives false.
                        addRow(row, !"1".equals(row.getIs_used()));
                    }
                    // Requested once after all trips are added, so the first subsidy covers every
                    // trip that starts checked.
                    getSubsidies();
                } catch (Exception e) {
                    ToaskUtils.showToast(HMCommon.NETREEOR);
                }
            }

            @Override
            public void onFailed(String error) {
                ProgressHelper.hide();
                ToaskUtils.showToast(HMCommon.TIMEOUT);
            }
        });
    }

    /** One row: a trip (flagStatus "1") or another expense (flagStatus "2"); a used trip can't be checked. */
    private void addRow(final HMReimburseDetailListInfo row, boolean check) {
        // The index is taken before the add, so it equals this row's position in rows and checked;
        // the listeners below rely on it.
        final int index = rows.size();
        rows.add(row);
        checked.add(check);
        final HMCheckedItemView cell = new HMCheckedItemView(this);
        cell.setTv_type(row.getProduct_name());
        String price = row.getExpected_amount();
        cell.getTv_cost_price().setText(price);
        cell.setTv_price(price);
        // The route is empty when there is no departure city. Otherwise it is the departure city,
        // then "->" and the arrival city only when that is non-empty and different, then a space.
        // Examples: A,B gives "A->B "; A,A gives "A "; A with an empty arrival gives "A ".
        String route = row.getSetout_city() == null || "".equals(row.getSetout_city()) ? ""
                : row.getSetout_city() + ("".equals(row.getArrive_city()) || row.getArrive_city() == null
                        || row.getArrive_city().equals(row.getSetout_city()) ? "" : "->" + row.getArrive_city()) + " ";
        // A null description adds nothing; otherwise it follows the dates after a space.
        cell.setTv_remark(route + row.getD_start_date() + "至" + row.getD_end_date()
                + (row.getDescription() == null ? "" : " " + row.getDescription()));
        cell.getmRadioButton().setChecked(check);
        // A used trip keeps the state passed in, but the user can't toggle it.
        cell.getmRadioButton().setEnabled(!"1".equals(row.getIs_used()));
        cell.getTv_selected_photo().setVisibility(View.GONE);
        cell.getmRadioButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes through the captured index so the state stays aligned with rows.
                checked.set(index, isChecked);
                // Only trip rows affect the subsidy, so only they trigger a new GetSubsidies
                // request. The total is redrawn at once, and again when the subsidy reply arrives.
                if ("1".equals(row.getFlagStatus())) {
                    getSubsidies();
                }
                showTotal();
            }
        });
        // Each text change is written back to the row, so getTotalPrice and submit see the current
        // amount.
        cell.getTv_price().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field becomes "0". That adds nothing to the total, and submit's
                // amount check rejects it.
                row.setExpected_amount(s.length() == 0 ? "0" : s.toString());
                showTotal();
            }
        });
        layout_listview.addView(cell);
    }

    /** The travel subsidy of the checked trips. */
    private void getSubsidies() {
        // Lists only checked trip rows (flagStatus "1"), by product_id. With none checked, an
        // empty cityList is still sent.
        JSONArray cityList = new JSONArray();
        try {
            for (int i = 0; i < rows.size(); i++) {
                if (checked.get(i) && "1".equals(rows.get(i).getFlagStatus())) {
                    cityList.put(new JSONObject().put("product_id", rows.get(i).getId()));
                }
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user_id", HMSPUtils.get(this, "Id", "0"));
            // Sent as a JSON string of the form {"cityList":[{"product_id":...},...]}.
            map.put("city_list", new JSONObject().put("cityList", cityList).toString());
            map.put("reimburse_id", "");
            map.put("_tag_", "GetSubsidies");
            map.put("_version_", "1.0");
            HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSucceed(String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // A reply without ReimburseAbleAmount gives "0". A non-numeric value makes
                        // parseDouble throw, and the catch resets subsidy to "0" and clears the
                        // label.
                        subsidy = json.optString("ReimburseAbleAmount", "0");
                        // The label reads 补助:￥ followed by the amount, the city names and the day
                        // count with 天.
                        tv_subsidy.setText("补助:￥" + HMPublicMethod.getNewPrice(Double.parseDouble(subsidy))
                                + "  " + json.optString("city_names") + " " + json.optString("totalDays") + "天");
                    } catch (Exception e) {
                        subsidy = "0";
                        tv_subsidy.setText("");
                    }
                    // Runs after either path, so the total uses the subsidy just stored.
                    showTotal();
                }

                @Override
                public void onFailed(String error) {
                    // On failure the previous subsidy stays, and the total is not redrawn.
                    ToaskUtils.showToast(HMCommon.TIMEOUT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The checked rows plus the subsidy. */
    private double getTotalPrice() {
        // Sums the amounts of checked rows, skipping any amount that doesn't parse (null, empty or
        // text). Example: checked 100 and 50.5, unchecked 30, subsidy "120" gives 270.5.
        double price = 0.0;
        for (int i = 0; i < rows.size(); i++) {
            if (checked.get(i)) {
                try {
                    price += Double.parseDouble(rows.get(i).getExpected_amount());
                } catch (Exception e) {
                }
            }
        }
        try {
            // Added whatever the checks are, since the server computed it from the checked trips
            // only.
            price += Double.parseDouble(subsidy);
        } catch (Exception e) {
        }
        return price;
    }

    private void showTotal() {
        tv_price.setText("￥" + HMPublicMethod.getNewPrice(getTotalPrice()));
    }

    private void getNextApprover() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Called once from onCreate, so appending to nextArray without clearing it adds no
        // duplicates.
        map.put("company_id", HMSPUtils.get(this, "company_id", ""));
        map.put("dept_id", HMSPUtils.get(this, "dept_id", ""));
        map.put("travel_id", appInfo.getTravel_id());
        map.put("sign", "e");
        map.put("_tag_", "b.getNextApprover");
        map.put("_version_", "1.0");
        HttpUtil.sendGetRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String data) {
                try {
                    JSONArray array = new JSONObject(data).optJSONArray("result");
                    // The null guard leaves the list empty when the reply has no result array.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        HMApprovalNextMangerInfo nextInfo = new HMApprovalNextMangerInfo();
                        nextInfo.setId(object.optString("id"));
                        nextInfo.setName(object.optString("name"));
                        nextInfo.setDept_name(object.optString("dept_name"));
                        nextArray.add(nextInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on every successful reply, even after a parse error, so the label ends as
                // either the hint or the first approver's name.
                if (nextArray.isEmpty()) {
                    spinner.setText(HMCommon.NextPersonHint);
                } else {
                    // The first approver is preselected, so submit has one even if the user never
                    // opens the menu.
                    selectedNextInfo = nextArray.get(0);
                    spinner.setText(selectedNextInfo.getName());
                }
            }

            @Override
            public void onFailed(String error) {
                ToaskUtils.showToast(HMCommon.GetNextApprover);
            }
        });
    }

    /** Checks the rows and sends the reimbursement (b.genereateDetail). */
    private void submit() {
        JSONArray productList = new JSONArray();
        JSONArray otherList = new JSONArray();
        try {
            // Checked rows are examined in order. The first with a missing, empty or non-positive
            // amount stops the submit with a toast naming its product. A non-numeric amount throws
            // instead and reaches the format toast in the outer catch.
            for (int i = 0; i < rows.size(); i++) {
                if (!checked.get(i)) {
                    continue;
                }
                HMReimburseDetailListInfo row = rows.get(i);
                String amount = row.getExpected_amount();
                if (amount == null || "".equals(amount) || Double.parseDouble(amount) <= 0) {
                    ToaskUtils.showToast("请输入" + row.getProduct_name() + "的报销金额");
                    return;
                }
                JSONObject object = new JSONObject();
                // Trip rows go to product_list with their ids. Other rows go to other_list with
                // type, dates, amount, description and list id, each null sent as an empty string.
                if ("1".equals(row.getFlagStatus())) {
                    object.put("base_tra_id", row.getBase_tra_id());
                    object.put("product_id", row.getId());
                    object.put("expected_amount", amount);
                    productList.put(object);
                } else {
                    object.put("product_type_id", row.getTypeInfo() == null ? "" : row.getTypeInfo().getId());
                    object.put("product_type_name", row.getProduct_name());
                    object.put("start_date", row.getD_start_date());
                    object.put("end_date", row.getD_end_date());
                    object.put("actual_reimburse_amount", amount);
                    object.put("intrusion", row.getDescription() == null ? "" : row.getDescription());
                    object.put("anyTime_id", row.getList_id() == null ? "" : row.getList_id());
                    otherList.put(object);
                }
            }
            // At least one checked trip is required; other expenses on their own can't be
            // submitted.
            if (productList.length() == 0) {
                ToaskUtils.showToast(HMCommon.reimburseHint);
                return;
            }
            JSONObject p = new JSONObject();
            p.put("product_list", productList);
            p.put("other_list", otherList);
            String nextApproval = selectedNextInfo.getId() == null ? "" : selectedNextInfo.getId();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user_id", HMSPUtils.get(this, "Id", "0"));
            map.put("company_id", HMSPUtils.get(this, "company_id", ""));
            map.put("travel_id", appInfo.getTravel_id());
            map.put("description", et_remark.getText().toString());
            map.put("nextApproval", nextApproval);
            // Both arrays travel together in one object under productList.
            map.put("productList", p);
            // The subsidy is sent as last received, not recomputed from the current checks.
            map.put("reiAblePrice", subsidy);
            map.put("reimbur_name", info.getEt_name());
            map.put("account", info.getEt_account());
            map.put("bank_name", info.getEt_fullName());
            map.put("is_modify", "N");
            map.put("_tag_", "b.genereateDetail");
            map.put("_version_", "1.0");
            ProgressHelper.show(this);
            HttpUtil.sendPostRequestWithHeaderParseOut(this, NewURL_RequestCode.PLANE_SERVER_COMMON, map, new HttpUtil.HttpBack() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSucceed(String data) {
                    ProgressHelper.hide();
                    try {
                        JSONObject json = new JSONObject(data);
                        // A code other than "1" shows the server's msg, or HMCommon.FAILED when
                        // msg is absent, and leaves the screen open.
                        if (!"1".equals(json.optString("code"))) {
                            ToaskUtils.showToast(json.optString("msg", HMCommon.FAILED));
                            return;
                        }
                    } catch (Exception e) {
                        ToaskUtils.showToast(HMCommon.NETREEOR);
                        return;
                    }
                    ToaskUtils.showToast(HMCommon.SUCCESS);
                    // the lists reload once they come back
                    HMSPUtils.put(HMAddReimburseFileDetail.this, "HMAddReimburseFileDetail", "HMAddReimburseFileDetail");
                    // Finishes every activity registered in PublicWay.activityList2, then clears
                    // the list so they aren't finished again or kept referenced.
                    for (int i = 0; i < PublicWay.activityList2.size(); i++) {
                        PublicWay.activityList2.get(i).finish();
                    }
                    PublicWay.activityList2.clear();
                    HMCommon.HMReimburseConApplication2 = null;
                    // The static add-reimbursement screen is finished only when it is set; this
                    // screen closes last.
                    if (HMAddReimburseFile.mActivity != null) {
                        HMAddReimburseFile.mActivity.finish();
                    }
                    finish();
                }

                @Override
                public void onFailed(String error) {
                    ProgressHelper.hide();
                    ToaskUtils.showToast(HMCommon.TIMEOUT);
                }
            });
        } catch (Exception e) {
            // Reached when a checked amount doesn't parse as a number or a JSON put fails; nothing
            // is sent.
            ToaskUtils.showToast("金额格式不正确");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.spinner:
                // Until the approver list has loaded, taps do nothing.
                if (nextArray.isEmpty()) {
                    return;
                }
                // The menu is built once from nextArray and reused on later taps.
                if (nextPersonTypeMenu == null) {
                    nextPersonTypeMenu = new HMSpinnerMenu(this, "请选择下级审批人", 0, nextArray, new HMSpinnerMenu.ICallBack() {
                        @Override
                        public void onClick(View view) {
                            // The tapped view's tag is used as the index into nextArray.
                            selectedNextInfo = nextArray.get((int) view.getTag());
                            spinner.setText(selectedNextInfo.getName());
                        }

                        @Override
                        public void onClick(View view, String string) {
                        }
                    });
                }
                nextPersonTypeMenu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.add_other:
                // An empty Bundle is attached, and the reply is read in onActivityResult under
                // resultCode 15.
                Intent other = new Intent(this, HMAddReimburseFileOtherDetail.class);
                other.putExtras(new Bundle());
                startActivityForResult(other, 16);
                break;
            case R.id.includeHistory:
                Intent records = new Intent(this, HMImportConsumerRecords.class);
                // The records screen receives the application's travel_id, and its selection is
                // read back under resultCode 101.
                records.putExtra("travel_id", appInfo.getTravel_id());
                startActivityForResult(records, 24);
                break;
            case R.id.submit_apply:
                submit();
                break;
            default:
                break;
        }
    }
}
