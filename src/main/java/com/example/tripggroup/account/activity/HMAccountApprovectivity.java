/*
 * Reads the month label and the BillOnlineModel from the intent extras, shows the total amount,
 * and lists each bill through an inline adapter. Each row shows the bill's code, status,
 * department, order count and amounts. A row's button calls applyInvoice with that bill's code.
 * applyInvoice sends a GET while a progress dialog shows, and on result code "2700" writes one
 * line per returned application into tv_invoice. Any other answer shows a one-button dialog.
 */
package com.example.tripggroup.account.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.account.model.BillOnlineModel;
import com.example.tripggroup.account.model.InvoiceApplyModel;
import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.tools.newhttp.HttpUtil;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * 对账单: the bills of the chosen month (billOnlineModel from HMAccountActivity); a bill's
 * "申请发票" asks for its invoice and shows the invoice applications of that bill.
 */
public class HMAccountApprovectivity extends HMBaseActivity {

    /**
     * Shared by all rows: each successful application replaces its text with the list for the
     * latest bill applied for.
     */
    private TextView tv_invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmaccount_approve);
        setHeadTitle("对账单");
        setBtBack();
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras holding a "billOnlineModel"; without them
        // this line throws.
        BillOnlineModel model = (BillOnlineModel) bundle.getSerializable("billOnlineModel");
        ((TextView) findViewById(R.id.account_date_name)).setText(bundle.getString("valetSelectTime", ""));
        ((TextView) findViewById(R.id.total_cost)).setText("￥" + model.getResult().getTotalAmount() + "元");
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        // The adapter reads this list object directly, so its rows follow whatever this list
        // holds.
        final List<BillOnlineModel.ResultBean.DataBean> bills = model.getResult().getData();
        ((ListView) findViewById(R.id.listView)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return bills.size();
            }

            @Override
            public Object getItem(int position) {
                return bills.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused; every label and the click listener are set again on
                // each call, so a reused row shows only its current bill.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_hmaccount_bill, parent, false);
                final BillOnlineModel.ResultBean.DataBean bill = bills.get(position);
                ((TextView) view.findViewById(R.id.tv_name)).setText(bill.getBill_code() + "  " + bill.getBill_status_name());
                ((TextView) view.findViewById(R.id.tv_address)).setText(bill.getDept_name() + "  订单" + bill.getTotal_order_num() + "笔");
                ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + bill.getTotal_amount() + " 待付￥" + bill.getWait_pay_amount());
                ((Button) view.findViewById(R.id.btn_invoice)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bill is a final local of this getView call, so each listener applies for
                        // the bill its row showed when it was bound.
                        applyInvoice(bill.getBill_code());
                    }
                });
                return view;
            }
        });
    }

    /** Applies for the bill's invoice and shows the bill's invoice applications. */
    private void applyInvoice(final String billCode) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("bill_code", billCode);
        showBaseProgress();
        // The map carries bill_code to HttpUtil next to the reimbursement base URL plus
        // "/cahier/ApplyInvoice?".
        HttpUtil.sendGetRequest(this, NewURL_RequestCode.APPROVAL_REIMBURSEMENT + "/cahier/ApplyInvoice?", map, new HttpUtil.HttpBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucceed(String s) {
                hideProgressDialog();
                InvoiceApplyModel model = null;
                // Parse errors are swallowed so that model stays null and the generic failure text
                // is shown.
                try {
                    model = new Gson().fromJson(s, InvoiceApplyModel.class);
                } catch (Exception e) {
                }
                // "2700" is taken as success. Any other code, or a missing result, shows the
                // server's message; when nothing parsed, the generic text is shown instead.
                if (model == null || !"2700".equals(model.getCode()) || model.getResult() == null) {
                    showOneButton(model == null ? "申请发票失败" : model.getMessage());
                    return;
                }
                StringBuilder text = new StringBuilder();
                for (InvoiceApplyModel.ResultBean row : model.getResult()) {
                    // e.g. a row with code S1, count 3, receivable 120.5 and state 已开 becomes "S1
                    // 3笔  ￥120.5  已开".
                    text.append(row.getStatement_code()).append("  ").append(row.getCount()).append("笔  ￥")
                            .append(row.getAmount_receivable()).append("  ").append(row.getState()).append('\n');
                }
                // trim drops the newline after the last row.
                tv_invoice.setText(text.toString().trim());
            }

            @Override
            public void onFailed(String s) {
                hideProgressDialog();
                // A transport failure gives the same text as an unparsable answer.
                showOneButton("申请发票失败");
            }
        });
    }
}
