package com.example.tripggroup.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.common.WaitPayResultRel;
import com.example.tripggroup.apicloud.productPay.AliProduct;
import com.example.tripggroup.apicloud.productPay.WeiPayProduct;
import com.example.tripggroup.common.payment.PaySourceModel;
import com.example.tripggroup1.PayActivity;
import com.example.tripggroup1.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an order: every payment stand-in answers unpaid (WeChat not installed, UnionPay plug-in
 * missing, Alipay "6001", the credit account Code "1"), and each screen shows what its code shows then.
 */
public class PaymentJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        PayTestSupport.signIn();
    }

    /** The flight order's pay screen as SuccessActivity opens it: WeChat is not installed. */
    @Test
    public void flightOrderWeChatIsNotInstalled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra("payType", 1);
        intent.putExtra("payTypeTitle", "机票支付");
        intent.putExtra("orderID", "JP20261212001");
        intent.putExtra("orderPrice", "1280");
        intent.putExtra("order_totalprice", "1280");
        intent.putExtra("ticketPrice", 1250);
        intent.putExtra("insurance", 30);
        intent.putExtra("server", "0");
        intent.putExtra("subOrderDate", "");
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        assertEquals("JP20261212001", ((TextView) pay.findViewById(R.id.text_order_id)).getText().toString());
        assertEquals("￥1250", ((TextView) pay.findViewById(R.id.text_ticket_type)).getText().toString());
        pay.findViewById(R.id.rel_wx).performClick();
        settle(100);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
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
        com.example.tripggroup.common.payment.PaymentActivity pay = openCommon("2099-01-01 00:00:00");
        ListView methods = (ListView) pay.findViewById(R.id.lv_payment);
        assertEquals(5, methods.getAdapter().getCount());
        assertTrue(AppTestBase.textOf(methods.getAdapter().getView(1, null, methods)).contains("微信支付"));
        choose(methods, 0);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        choose(methods, 4);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        choose(methods, 1);
        assertEquals("暂不支持微信支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    /** Mistake: an order placed long ago has run out of time, so no method is tried. */
    @Test
    public void commonPaymentScreenRefusesAnExpiredOrder() {
        com.example.tripggroup.common.payment.PaymentActivity pay = openCommon("2000-01-01 00:00:00");
        TextView time = (TextView) pay.findViewById(R.id.tv_payment_time);
        waitFor(() -> "订单已超时，请重新预订".equals(time.getText().toString()));
        choose((ListView) pay.findViewById(R.id.lv_payment), 0);
        assertEquals("订单已超时，请重新预订", ShadowToast.getTextOfLatestToast());
    }

    /** The H5 pay pages: Alipay answers unpaid, so the wait-for-result view stays hidden. */
    @Test
    public void h5AlipayFailsAndWaitViewStaysHidden() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitPayResultRel wait = new WaitPayResultRel(activity);
        wait.setVisibility(View.GONE);
        RelativeLayout holder = new RelativeLayout(activity);
        holder.setVisibility(View.GONE);
        JSONObject order = new JSONObject().put("payBody", "酒店").put("productOrderId", "JD1001")
                .put("totalcost", 560.0).put("callBackUrl", "http://127.0.0.1:8089/cb");
        new AliProduct().hotelalipayMethod(activity, null, order, wait, holder);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, wait.getVisibility());
        assertEquals(View.GONE, holder.getVisibility());
    }

    /** The H5 pay pages: the car pre-pay order comes back, but WeChat is not installed. */
    @Test
    public void h5WeChatPrepayThenNotInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject order = new JSONObject().put("payBody", "用车").put("productOrderId", "YC1001")
                .put("totalcost", 88.0).put("obj", new JSONObject().put("attach", "car"))
                .put("param", new JSONObject().put("test", "true"));
        new WeiPayProduct().requestHotelWeChatData(activity, null, order, new WaitPayResultRel(activity));
        waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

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
        methods.performItemClick(methods.getAdapter().getView(position, null, methods), position, position);
    }
}
