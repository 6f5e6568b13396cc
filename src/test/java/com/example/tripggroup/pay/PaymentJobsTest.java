package com.example.tripggroup.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.Bean.MessageEvent;
import com.example.tripggroup.apicloud.H5PagesTest;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.CommomPayMenu;
import com.example.tripggroup.common.payment.PayPalActivity;
import com.example.tripggroup.common.payment.PaySourceModel;
import com.example.tripggroup.common.payment.PaymentData;
import com.example.tripggroup.plane.activity.PlaneActivity;
import com.example.tripggroup.trainsection.TrainJobsTest;
import com.example.tripggroup.trainsection.activity.NewTrainBookSelfActivity;
import com.example.tripggroup.trainsection.activity.NewTrainListDetailActivity;
import com.example.tripggroup1.PayActivity;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Paying an order: every payment stand-in answers unpaid (WeChat not installed, UnionPay plug-in
 * missing, Alipay "6001", the credit account Code "1"), and each screen shows what its code shows then.
 * The train order and the car H5 page are reached from home; PayActivity (opened only when WeChat is
 * installed) and the common pay screen (opened by no screen of the app) are opened directly.
 */
public class PaymentJobsTest extends AppTestBase {

    /**
     * Every test starts signed in as the same user.
     */
    @Before
    public void signInAsZhangsan() {
        signIn("zhangsan", "123456");
    }

    /** 火车票 → a self-paid G1 seat booked → the order: Alipay answers unpaid, WeChat is not installed. */
    @Test
    public void trainOrderFromHomeStaysUnpaid() {
        NewTrainBookSelfActivity book = TrainJobsTest.bookSelf(); // a private trip, paid by the traveller
        ((EditText) book.findViewById(R.id.callUserNumber)).setText("13800000001");
        book.findViewById(R.id.submit).performClick();
        TrainJobsTest.confirmLateNight(book); // the late-night notice asks first
        NewTrainListDetailActivity order = next(book);
        // The order screen loads its state asynchronously and shows it as unpaid.
        waitFor(() -> textOf(order.getWindow().getDecorView()).contains("待付款"));

        payWith(order, R.id.Alipay);
        waitFor(() -> "支付失败，请联系客服！".equals(ShadowToast.getTextOfLatestToast()));
        payWith(order, R.id.Wxpay);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The pay button still showing means the order is still unpaid.
        assertEquals(View.VISIBLE, order.findViewById(R.id.payorder).getVisibility());
        assertTrue(textOf(order.getWindow().getDecorView()).contains("待付款"));
    }

    /**
     * 国内机票 → 用车 opens the car H5 page: its Alipay answers unpaid, WeChat is not installed; WeChat's
     * reply (posted here as its result screen would) shows the wait-for-result view, which ends by itself.
     */
    @Test
    public void carPageFromHomePaysUnpaidAndWaitsForTheWeChatReply() throws Exception {
        // pages that earlier tests left open stay on the default bus and would take the WeChat reply first
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PlaneActivity plane = fromHome("国内机票");
        // Lets the plane screen finish loading before the car entry is clicked.
        settle(300);
        plane.findViewById(R.id.linear_car).performClick();
        VueRouteViewActivity vue = nextOf(plane, VueRouteViewActivity.class);
        VueRouteViewActivity page = H5PagesTest.page(vue);
        View wait = vue.findViewById(R.id.waitPay);
        // Clears toasts from earlier steps, so the null check below shows this call made none.
        ShadowToast.reset();
        page.alipayLogic("用车 YC1001 88元"); // mistake: not an order, nothing is tried
        settle(100);
        assertNull(ShadowToast.getTextOfLatestToast());

        // An order JSON with body, order id, cost and callback URL is what makes the page try
        // Alipay.
        page.alipayLogic(new JSONObject().put("payBody", "用车").put("productOrderId", "YC1001").put("totalcost", 88.0)
                .put("callBackUrl", "http://127.0.0.1:8089/cb").toString());
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, wait.getVisibility());
        page.weiPayLogic("{\"productOrderId\":\"YC1001\",\"totalcost\":88.0,\"obj\":{},\"param\":{}}");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new MessageEvent("weixinPay", -2)); // cancelled in WeChat
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, wait.getVisibility());
        // Code -2 above is a failure; code 0 shows the wait-for-result view.
        EventBus.getDefault().post(new MessageEvent("weixinPay", 0));  // paid in WeChat (this test's call)
        assertEquals(View.VISIBLE, wait.getVisibility());
        // Moving the main looper's clock 11 seconds runs the delayed hide of the wait view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, wait.getVisibility());
    }

    /** The WeChat/UnionPay choice screen: neither app is there, the order stays unpaid. */
    @Test
    public void payActivityLeavesOrderUnpaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("order_resid", "JD20261212002");
        intent.putExtra("order_jpice", "560");
        intent.putExtra("productName", "酒店");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TextView state = (TextView) pay.findViewById(R.id.pay_state);
        pay.findViewById(R.id.pay_wechat).performClick();
        assertEquals("您还未安装微信客户端，订单未支付", state.getText().toString());
        pay.findViewById(R.id.pay_unionpay).performClick();
        assertEquals("未安装银联支付控件，订单未支付", state.getText().toString());
    }

    /** The common pay screen: the methods, Alipay and the credit account answer unpaid, the screen stays. */
    @Test
    public void commonPaymentScreenAnswersUnpaid() {
        // An order time far in the future keeps the order from timing out.
        com.example.tripggroup.common.payment.PaymentActivity pay = openCommon("2099-01-01 00:00:00");
        ListView methods = (ListView) pay.findViewById(R.id.lv_payment);
        // The screen offers five methods. Position 1 is WeChat, 2 is the bank card, and 0 and 4
        // answer "支付失败" here.
        assertEquals(5, methods.getAdapter().getCount());
        assertTrue(AppTestBase.textOf(methods.getAdapter().getView(1, null, methods)).contains("微信支付"));
        choose(methods, 0);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next wait sees a new toast, not the one from position 0.
        ShadowToast.reset();
        choose(methods, 4);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        choose(methods, 1);
        assertEquals("暂不支持微信支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    /** The common pay screen's bank card: the card page opens (PayPalActivity); leaving it hands "back from payment" to the caller. */
    @Test
    public void commonPaymentBankCardOpensTheSalePage() {
        com.example.tripggroup.common.payment.PaymentActivity pay = openCommon("2099-01-01 00:00:00");
        choose((ListView) pay.findViewById(R.id.lv_payment), 2);
        PayPalActivity sale = next(pay);
        // The card page URL carries the trade number, not the order number.
        assertTrue(sale.getIntent().getStringExtra("PayPalUrl").contains("P20261212003"));
        sale.onBackPressed();
        // The result is handed back by hand, with a request intent naming PayPalActivity.
        shadowOf(pay).receiveResult(new Intent(pay, PayPalActivity.class), shadowOf(sale).getResultCode(), null);
        assertTrue(pay.isFinishing());
        assertEquals(PaymentData.PAYMENT_TRUE_BACK, shadowOf(pay).getResultCode());
    }

    /** Mistake: an order placed long ago has run out of time, so no method is tried. */
    @Test
    public void commonPaymentScreenRefusesAnExpiredOrder() {
        // An order time long past makes the screen show the timeout and refuse every method.
        com.example.tripggroup.common.payment.PaymentActivity pay = openCommon("2000-01-01 00:00:00");
        TextView time = (TextView) pay.findViewById(R.id.tv_payment_time);
        waitFor(() -> "订单已超时，请重新预订".equals(time.getText().toString()));
        choose((ListView) pay.findViewById(R.id.lv_payment), 0);
        assertEquals("订单已超时，请重新预订", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the pay source that the common pay screen reads from the "paySourceModel" extra.
     */
    private static com.example.tripggroup.common.payment.PaymentActivity openCommon(String orderTime) {
        PaySourceModel source = new PaySourceModel();
        source.setOrderNumber("YC20261212003");
        source.setTradeNumber("P20261212003");
        source.setPriceTariff("88");
        source.setOrderTime(orderTime);
        source.setAlipayBody("用车");
        source.setProductType("27");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.example.tripggroup.common.payment.PaymentActivity.class);
        intent.putExtra("paySourceModel", source);
        return Robolectric.buildActivity(com.example.tripggroup.common.payment.PaymentActivity.class, intent).setup().get();
    }

    private static void choose(ListView methods, int position) {
        // Uses the position as the row id as well.
        methods.performItemClick(methods.getAdapter().getView(position, null, methods), position, position);
    }

    /** 支付 on the train order, then a method of its pay menu. */
    private static void payWith(NewTrainListDetailActivity order, int method) {
        order.findViewById(R.id.payorder).performClick();
        // The pay menu is a popup window that opens asynchronously; clicks are made only once it
        // is showing.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CommomPayMenu
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(method).performClick();
        // Gives the chosen method time to answer.
        settle(100);
    }
}
