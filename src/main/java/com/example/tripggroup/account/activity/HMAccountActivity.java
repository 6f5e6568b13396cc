/*
 * Shows a company's online reconciliation summary and lets the user pick a billing month and query
 * that month's bills for approval. On create, the activity reads the stored reconciliation level
 * and company id and calls getBillOnline(0), which fills the company name, total amount and total
 * waiting-to-pay labels. Picking a month sets valetSelectTime and CreateMon. The query button then
 * calls getBillOnline(1), which adds paging, the YYYYMM period and a level-dependent bill_status,
 * and opens HMAccountApprovectivity with the parsed model when bills come back. For level "3", an
 * empty first result triggers a second request with another status before the "no matching bill"
 * dialog is shown.
 */
package com.example.tripggroup.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.tripggroup.account.model.BillOnlineModel;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.loading.OneSelectPopup;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup.valetbooking.view.MonthSelectPopup;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HMAccountActivity extends HMBaseActivity {

    @BindView(R.id.user_from)
    TextView userFrom;
    @BindView(R.id.total_cost)
    TextView totalCost;
    @BindView(R.id.total_cost_now)
    TextView totalCostNow;
    @BindView(R.id.account_date_name)
    TextView accountDateName;
    @BindView(R.id.date_layout_check)
    RelativeLayout dateLayoutCheck;
    @BindView(R.id.account_state_name)
    TextView accountStateName;
    @BindView(R.id.account_state_layout)
    RelativeLayout accountStateLayout;
    @BindView(R.id.product_type_name)
    TextView productTypeName;
    @BindView(R.id.product_type_layout)
    RelativeLayout productTypeLayout;
    @BindView(R.id.list_query)
    Button listQuery;

    @BindView(R.id.viewPopup)
    View viewPopup;
    /**
     * Created on the first tap of the bill-status row and reused after that.
     */
    private OneSelectPopup oneSelectPopup;
    /**
     * Option list for the bill-status popup; it is cleared and refilled in place, so it stays the
     * same object that was handed to the popup when the popup was created.
     */
    private ArrayList<OneSelectPopupModel> reasonList;

    private String statement_permission;  //对账等级：：：  2：一级对账，3：二级对账
    /**
     * Month picker created in initData; its callback fills valetSelectTime and CreateMon.
     */
    private MonthSelectPopup monthSelectPopup;
    private String currentTimeString;
    private String userChooseTime = "";//用户选择的时间
    /**
     * Raw string returned by the month picker; it stays empty until a month is chosen, which is
     * what the query button checks, and it is forwarded unchanged to the approval screen.
     */
    private String valetSelectTime = "";//用户选择的时间
    /**
     * The first seven characters of valetSelectTime with the hyphens removed, sent as bill_period.
     */
    private String CreateMon = "";//用户选择的时间YYYYMM

    /**
     * setContentView must run before ButterKnife.bind so the bound ids exist, and initData must
     * run after binding because its response handler writes to the bound TextViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmaccount);
        ButterKnife.bind(this);
        setBtBack();
        initData();
    }

    /**
     * When the stored level is missing, statement_permission is "", so later queries send no
     * bill_status at all.
     */
    private void initData() {
        statement_permission = (String) HMSPUtils.get(HMAccountActivity.this, "statement_permission", "");//对账等级：：：  2：一级对账，3：二级对账
        reasonList = new ArrayList<>();
        monthSelectPopup = new MonthSelectPopup(HMAccountActivity.this);
        currentTimeString = CommonMethod.getCurrentDate();//当前时间
        showBaseProgress();
        getBillOnline(0);
    }

    /**
     * 在线对账
     */
    private void getBillOnline(final int id) {
        // id 0 sends only company_id and fills the summary labels from the reply; id 1 adds
        // paging, period and status filters and navigates on success. Any id other than 1 is
        // handled the same way as 0.
        HashMap<String, Object> map = new HashMap<>();
        String company_id = (String) HMSPUtils.get(HMAccountActivity.this, "company_id", "");
        map.put("company_id", company_id);
        if (id == 1) {
            // The query asks for one page of up to 9999 rows so that the whole month comes back in
            // a single response.
            map.put("pageNumber", "1");
            map.put("pageSize", "9999");
            map.put("bill_period", CreateMon);
            // Level "2" filters on status "2703" and level "3" on "2704"; any other level adds no
            // bill_status.
            if ("2".equals(statement_permission)) { //2.一级对账账单
                map.put("bill_status", "2703");
            } else if ("3".equals(statement_permission)) {//3.二级对账账单
                map.put("bill_status", "2704");
            }
        }
        HttpUtil.sendGetRequest(HMAccountActivity.this, "http://cw.billing.example/cahier/GetCashierCarryoverBillMain?", map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String s) {
                Log.e("在线对账", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only a "Code" of "2700" counts as success; any other code, including a
                        // missing one, hides the progress and shows the no-bill dialog.
                        if ("2700".equals(jsonObject.optString("Code"))) {
                            // The body is parsed a second time, this time by Gson into
                            // BillOnlineModel, after the JSONObject was used only to check the
                            // code.
                            BillOnlineModel model = new Gson().fromJson(s, BillOnlineModel.class);
                            if (model.getResult() != null) {
                                hideProgressDialog();
                                if (id == 1) {
                                    // A non-empty data list passes the whole model as a
                                    // Serializable extra, together with the level and the raw
                                    // month string, to the approval screen.
                                    if (model.getResult().getData() != null && model.getResult().getData().size() != 0) {
                                        Intent intent = new Intent(HMAccountActivity.this, HMAccountApprovectivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("billOnlineModel", model);
                                        bundle.putString("statement_permission", statement_permission);//对账等级：：：  2：一级对账，3：二级对账
                                        bundle.putString("valetSelectTime", valetSelectTime);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        // Level "3" gets a second chance: the same period and
                                        // paging are requested again with bill_status "2705", and
                                        // this inner request's result decides between navigation
                                        // and the dialog.
                                        if ("3".equals(statement_permission)) {//对账等级：：：  2：一级对账，3：二级对账,查二级对核
                                            // This map and company_id shadow the outer ones; they
                                            // are rebuilt from the fields and preferences, not
                                            // reused.
                                            HashMap<String, Object> map = new HashMap<>();
                                            String company_id = (String) HMSPUtils.get(HMAccountActivity.this, "company_id", "");
                                            map.put("pageNumber", "1");
                                            map.put("pageSize", "9999");
                                            map.put("bill_period", CreateMon);
                                            map.put("company_id", company_id);
                                            map.put("bill_status", "2705");
                                            HttpUtil.sendGetRequest(HMAccountActivity.this, "http://cw.billing.example/cahier/GetCashierCarryoverBillMain?", map, new HttpUtil.HttpBack() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSucceed(String s) {
                                                    if (s != null) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(s);
                                                            if ("2700".equals(jsonObject.optString("Code"))) {
                                                                BillOnlineModel model = new Gson().fromJson(s, BillOnlineModel.class);
                                                                if (model.getResult() != null) {
                                                                    hideProgressDialog();
                                                                    if (model.getResult().getData() != null && model.getResult().getData().size() != 0) {
                                                                        Intent intent = new Intent(HMAccountActivity.this, HMAccountApprovectivity.class);
                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putSerializable("billOnlineModel", model);
                                                                        bundle.putString("statement_permission", statement_permission);//对账等级：：：  2：一级对账，3：二级对账
                                                                        bundle.putString("valetSelectTime", valetSelectTime);
                                                                        intent.putExtras(bundle);
                                                                        startActivity(intent);
                                                                    } else {
                                                                        showOneButton("抱歉,未查到符合状态的账单");
                                                                    }
                                                                } else {
                                                                    showOneButton("抱歉,未查到符合状态的账单");
                                                                }
                                                            } else {
                                                                showOneButton("抱歉,未查到符合状态的账单");
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            showOneButton("抱歉,未查到符合状态的账单");
                                                        }
                                                    } else {
                                                        showOneButton("抱歉,未查到符合状态的账单");
                                                    }
                                                }

                                                @Override
                                                public void onFailed(String s) {
                                                    showOneButton("抱歉,未查到符合状态的账单");
                                                }
                                            });
                                        } else {
                                            // Level "2", or no level, with an empty result goes
                                            // straight to the dialog without a second request.
                                            showOneButton("抱歉,未查到符合状态的账单");
                                        }
                                    }
                                } else {
                                    // Summary mode takes the company name from the first entry
                                    // only; an empty or null list clears the label.
                                    if (model.getResult().getData() != null && model.getResult().getData().size() != 0) {
                                        userFrom.setText(model.getResult().getData().get(0).getCompany_name());
                                    } else {
                                        userFrom.setText("");
                                    }
                                    // Amounts are shown as "￥" + value + "元", so a total of 1200.5
                                    // renders as "￥1200.5元".
                                    totalCost.setText("￥" + String.valueOf(model.getResult().getTotalAmount()) + "元");
                                    totalCostNow.setText("￥" + String.valueOf(model.getResult().getTotalWaitPay()) + "元");
                                }

                            } else {
                                showOneButton("抱歉,未查到符合状态的账单");
                            }


                        } else {
                            hideProgressDialog();
                            showOneButton("抱歉,未查到符合状态的账单");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgressDialog();
                        showOneButton("抱歉,未查到符合状态的账单");
                    }
                } else {
                    showOneButton("抱歉,未查到符合状态的账单");
                }
            }

            @Override
            public void onFailed(String s) {
                // Network failure hides the progress before showing the dialog.
                hideProgressDialog();
                showOneButton("抱歉,未查到符合状态的账单");
            }
        });
    }


    /**
     * The callback listener is registered each time the picker is shown, after it is displayed.
     */
    @OnClick(R.id.date_layout_check)
    public void onViewClicked() {
        monthSelectPopup.backGroundAlpha(0.2f);
        monthSelectPopup.showAtLocation((View) findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        monthSelectPopup.setBirthdayListener(new MonthSelectPopup.BirthdayListener() {
            @Override
            public void callBack(String str) {
                valetSelectTime = str;//月时间
                // substring(0, 7) needs a string of at least seven characters: for a string
                // starting "YYYY-MM", CreateMon becomes "YYYYMM" and the label shows "YYYY-MM".
                CreateMon = valetSelectTime.substring(0, 7).replace("-", "");
                accountDateName.setText(valetSelectTime.substring(0, 7));
            }

            @Override
            public void cancelBack() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receives taps from the bill-status row, the query button and the product-type row; the date
     * row has its own no-argument handler.
     */
    @OnClick({R.id.account_state_layout, R.id.list_query, R.id.product_type_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_state_layout:
                reasonList.clear();
                reasonList.add(new OneSelectPopupModel("全部", "false", 0));
                reasonList.add(new OneSelectPopupModel("已核算", "false", 1));
                reasonList.add(new OneSelectPopupModel("待核算", "false", 2));
                // The viewPopup overlay is made visible before the popup opens, and the same view
                // is handed to the popup at creation.
                viewPopup.setVisibility(View.VISIBLE);
                if (oneSelectPopup == null) {
                    oneSelectPopup = new OneSelectPopup(HMAccountActivity.this, "账单状态", reasonList, "1", viewPopup);
                }
                oneSelectPopup.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                oneSelectPopup.setOneSelectPopupString(new OneSelectPopup.OneSelectPopupString() {
                    @Override
                    public void getString(OneSelectPopupModel oneSelectPopupModel) {


                    }
                });
                break;
            case R.id.list_query:
                // The query is only sent after a month has been chosen; otherwise a toast asks for
                // the billing period.
                if (valetSelectTime != null && !"".equals(valetSelectTime)) {
                    showBaseProgress();
                    getBillOnline(1);
                } else {
                    ToaskUtils.showToast("请选择对账账期");
                }
                break;
            case R.id.product_type_layout:

                break;
        }
    }
}
