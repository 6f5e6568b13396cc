/*
 * Shows a just-booked domestic flight order from the launching intent's extras and acts on it.
 * onCreate reads the order code and travelType once: travelType "2" turns the main button into a
 * payment link, and any other value turns it into ticket confirmation. Cancel and confirm call
 * HMPublicMethod with the order code and show progress until the callback. A response Code of "0"
 * counts as success, which updates the status text and hides both action buttons. Other buttons
 * open the order list, go home or close the page.
 */
package com.example.tripggroup.plane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.pay.PaymentActivity;
import com.example.tripggroup.test.plane.PlaneOrderListActivity;
import com.example.tripggroup1.R;

import org.json.JSONObject;

/**
 * 国内机票预订成功 (单张订单): 因私 (travelType 2) 去支付或取消订单, 因公确认出票
 */
public class SuccessActivity extends HMBaseActivity {
    /**
     * Kept for toPayment and the cancel call, which read more keys later.
     */
    private Bundle extras;
    private String orderCode;
    private String travelType;
    private TextView confirm, cancel, state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plane_booking_success);
        // The launching intent must carry extras, since every key below is read from this Bundle.
        extras = getIntent().getExtras();
        // The order code sent by cancel, confirm and payment; it is empty if DockingOrderCode is
        // absent.
        orderCode = extras.getString("DockingOrderCode", "");
        travelType = extras.getString("travelType", "");
        ((TextView) findViewById(R.id.order_number)).setText(orderCode);
        ((TextView) findViewById(R.id.pnr_number)).setText(extras.getString("Pnr", ""));
        ((TextView) findViewById(R.id.count_price)).setText("￥" + extras.getString("price", ""));
        state = (TextView) findViewById(R.id.order_state);
        confirm = (TextView) findViewById(R.id.confirmtickets);
        cancel = (TextView) findViewById(R.id.cancleBtn);
        // Only the exact string "2" selects the payment path; an empty or missing travelType falls
        // to confirmation.
        confirm.setText("2".equals(travelType) ? "去支付" : "确认出票");
        state.setText("2".equals(travelType) ? "订单待支付" : "预订成功，等待确认出票");
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        findViewById(R.id.order_list).setOnClickListener(this);
        findViewById(R.id.back_homepage).setOnClickListener(this);
        findViewById(R.id.rlback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmtickets:
                if ("2".equals(travelType)) {
                    toPayment();
                } else {
                    confirmTickets();
                }
                break;
            case R.id.cancleBtn:
                // The progress dialog is hidden in both callbacks, success or failure.
                showBaseProgress();
                HMPublicMethod.cancelPlaneOrderBy3(this, orderCode, "", null, extras.getString("FLAG_QUNA", ""), "1",
                        new HMPublicMethod.CancelPlaneOrderInterface() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                hideProgressDialog();
                                // Code "0" marks success; any other Code leaves the order shown as
                                // it is and toasts the server's Message.
                                if ("0".equals(response.optString("Code"))) {
                                    state.setText("订单已取消");
                                    // Hiding both buttons stops a second cancel, pay or confirm
                                    // from this page.
                                    confirm.setVisibility(View.GONE);
                                    cancel.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(SuccessActivity.this, response.optString("Message"), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(JSONObject err) {
                                hideProgressDialog();
                                Toast.makeText(SuccessActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.order_list:
                // The order list opens on top, so this page stays in the back stack.
                startActivity(new Intent(this, PlaneOrderListActivity.class));
                break;
            case R.id.back_homepage:
                // Going home finishes this page, so pressing back from home does not return here.
                startActivity(new Intent(this, HMMainActivity.class));
                finish();
                break;
            case R.id.rlback:
                finish();
                break;
        }
    }

    /** 因私订单到支付页 (机票, payType 1) */
    private void toPayment() {
        Intent intent = new Intent(this, PaymentActivity.class);
        // price defaults to "0" when absent; the same string fills orderPrice and
        // order_totalprice.
        String price = extras.getString("price", "0");
        intent.putExtra("payType", 1);
        intent.putExtra("payTypeTitle", "机票支付");
        intent.putExtra("orderID", orderCode);
        intent.putExtra("orderPrice", price);
        intent.putExtra("order_totalprice", price);
        // ticketPrice is isPrice truncated to int, falling back to price when isPrice is missing;
        // a non-numeric string throws NumberFormatException.
        intent.putExtra("ticketPrice", (int) Double.parseDouble(extras.getString("isPrice", price)));
        // insurance is price minus isPrice, truncated: price "1250.5" and isPrice "1200" give 50,
        // and with no isPrice it is 0.
        intent.putExtra("insurance", (int) (Double.parseDouble(price) - Double.parseDouble(extras.getString("isPrice", price))));
        intent.putExtra("server", "0");
        intent.putExtra("subOrderDate", extras.getString("ReTime", ""));
        intent.putExtra("ext_order_id", extras.getString("ext_order_id", ""));
        intent.putExtra("client", extras.getString("client", ""));
        intent.putExtra("SubOrderCode", extras.getString("SubOrderCode", ""));
        intent.putExtra("pnrNumber", extras.getString("Pnr", ""));
        intent.putExtra("carriers", extras.getString("carriers", ""));
        intent.putExtra("ffp", extras.getString("ffp", ""));
        intent.putExtra("FLAG_QUNA", extras.getString("FLAG_QUNA", ""));
        startActivity(intent);
    }

    private void confirmTickets() {
        showBaseProgress();
        // Sends the order code, price and travelType; a Code other than "0" and a failed call both
        // end in the same failure toast.
        HMPublicMethod.orderConfirmBy3(this, orderCode, extras.getString("price", ""), "1001", null, travelType,
                new HMPublicMethod.OrderConfirmCallback() {
                    @Override
                    public void doResult(JSONObject object) {
                        hideProgressDialog();
                        if ("0".equals(object.optString("Code"))) {
                            state.setText("已确认出票");
                            confirm.setVisibility(View.GONE);
                            cancel.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(SuccessActivity.this, "亲，确认出票失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFaile(String str) {
                        hideProgressDialog();
                        Toast.makeText(SuccessActivity.this, "亲，确认出票失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
