/*
 * Payment screen for one order. It shows the order number and price from a PaySourceModel extra, a
 * countdown from the shared Timer, and one row per name in PaymentData.PayName. A tap routes by
 * substrings of the method name: Alipay and credit pay directly, while bank card first fetches a
 * link and opens PayPalActivity. The timeOut flag, set by the timer callbacks, blocks any further
 * payment. Results go back to the caller through setResult, and onDestroy stops the timer.
 */
package com.example.tripggroup.common.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.common.payment.interfaces.OnAlipayBack;
import com.example.tripggroup.common.payment.interfaces.OnTimerBack;
import com.example.tripggroup.common.payment.utils.PaymentUtils;
import com.example.tripggroup.common.payment.utils.Timer;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用支付方式界面：订单信息、剩余支付时间、支付方式列表
 */
public class PaymentActivity extends Activity {

    private PaySourceModel paySource;
    private TextView mTimeLeft;
    private boolean timeOut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_payment);
        paySource = (PaySourceModel) getIntent().getSerializableExtra("paySourceModel");
        // Without the extra, an empty model is used so the getters below aren't called on null.
        if (paySource == null) {
            paySource = new PaySourceModel();
        }
        ((TextView) findViewById(R.id.tv_payment_order)).setText("订单号:" + paySource.getOrderNumber());
        ((TextView) findViewById(R.id.tv_payment_price)).setText("¥" + paySource.getPriceTariff());
        mTimeLeft = (TextView) findViewById(R.id.tv_payment_time);
        findViewById(R.id.rl_payment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // There is one model per name, and list positions match the adapter rows used in
        // onItemClick.
        final List<PaymentModel> list = new ArrayList<PaymentModel>();
        for (String name : PaymentData.PayName) {
            list.add(new PaymentModel(name));
        }
        PaymentAdapter adapter = new PaymentAdapter(this);
        adapter.setList(list);
        ListView listView = (ListView) findViewById(R.id.lv_payment);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pay(list.get(position).getPayTypeName());
            }
        });

        // Timer is a shared instance configured by chained setters before start(); onDestroy stops
        // it.
        Timer.timerUtils().setContext(this).setOrderTime(paySource.getOrderTime()).setTime(30)
                .setTimerBack(new OnTimerBack() {
                    @Override
                    public void OnTimeDownFinish() {
                        // A finished countdown takes the same path as a timeout, setting the flag
                        // and showing the expired text.
                        OnTimeOut();
                    }

                    @Override
                    public void OnTimeDownDoIng(String time) {
                        mTimeLeft.setText("剩余支付时间:" + time);
                    }

                    @Override
                    public void OnTimeOut() {
                        timeOut = true;
                        mTimeLeft.setText("订单已超时，请重新预订");
                    }
                }).start();
    }

    private void pay(String payTypeName) {
        // Once the order has expired, no payment method runs.
        if (timeOut) {
            Toast.makeText(this, "订单已超时，请重新预订", Toast.LENGTH_SHORT).show();
            return;
        }
        OnAlipayBack back = new OnAlipayBack() {
            @Override
            public void OnSuccess(String message) {
                Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT).show();
                // Returns PAYMENT_TRUE_BACK with the launching intent and closes the screen.
                setResult(PaymentData.PAYMENT_TRUE_BACK, getIntent());
                finish();
            }

            @Override
            public void OnFailure(String message) {
                Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };
        // The name is matched by substring and the first match wins, so a name containing two
        // keywords goes to the earlier branch.
        if (payTypeName.contains("支付宝")) {
            PaymentUtils.payUtils().setAlipayModify(paySource.getAlipayBody(), paySource.getTradeNumber(),
                    paySource.getProductType(), paySource.getPriceTariff(), paySource.getCallbackUrl())
                    .onAlipayMethod(this, back);
        } else if (payTypeName.contains("授信")) {
            PaymentUtils.payUtils().onSouXinMethod(this, paySource.getOrderNumber(), back);
        } else if (payTypeName.contains("银行卡")) {
            PaymentUtils.payUtils().onPayPalMethod(this, paySource.getAlipayBody(), paySource.getTradeNumber(),
                    paySource.getPriceTariff(), paySource.getProductType(), new OnAlipayBack() {
                        @Override
                        public void OnSuccess(String saleLink) {
                            Intent intent = new Intent(PaymentActivity.this, PayPalActivity.class);
                            intent.putExtra("PayPalUrl", saleLink);
                            startActivityForResult(intent, PaymentData.PAYMENT_GO);
                        }

                        @Override
                        public void OnFailure(String message) {
                            Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(this, "暂不支持" + payTypeName, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever result code PayPalActivity returns is passed to the caller unchanged, and this
        // screen closes.
        if (requestCode == PaymentData.PAYMENT_GO) {
            setResult(resultCode, getIntent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed(), which finishes the activity, so the caller receives
        // PAYMENT_ERROR_BACK.
        setResult(PaymentData.PAYMENT_ERROR_BACK, getIntent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the shared timer so its callbacks no longer update this screen's views.
        Timer.timerStop();
        super.onDestroy();
    }
}
