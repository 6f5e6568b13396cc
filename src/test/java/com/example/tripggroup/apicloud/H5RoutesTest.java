package com.example.tripggroup.apicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.backend.BackendServer;

/** The H5 site stand-in: the pages the H5 windows open and the WeChat prepay calls of the pay pages. */
public class H5RoutesTest {

    static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new BackendServer();
        server.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    static String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        if (c.getResponseCode() != 200) {
            return "HTTP " + c.getResponseCode();
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            bytes.write(b, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void vuePagesCallTheApp() throws Exception {
        String forget = call("/forgetPwd/zh", null);
        assertTrue(forget.contains("getNativeUserCode") && forget.contains("forwardLogin") && forget.contains("closeWin"));
        assertTrue(call("/train/zh", null).contains("tgtrain"));
        // the pay button only when the page is opened for an order
        assertTrue(!call("/me/invoice/zh", null).contains("weiPayLogic"));
        assertTrue(call("/me/invoice/zh?productOrderId=JD100&totalcost=80", null).contains("weiPayLogic"));
        assertEquals("HTTP 404", call("/no/such/page", null));
    }

    @Test
    public void widgetPagesAskInitAndSendThePick() throws Exception {
        String city = call("/widget/html/airportlist.html", null);
        assertTrue(city.contains("name:'init'") && city.contains("selectedCity"));
        assertTrue(call("/widget/html/calendar.html", null).contains("selectedDate"));
        assertTrue(call("/widget/html/select_city.html", null).contains("selectSearchInfo"));
        assertTrue(call("/widget/html/framework.html", null).contains("navigtion"));
        assertTrue(call("/h5/article?id=1", null).startsWith("火车票退改须知"));
        assertEquals("没有这篇文章", call("/h5/article?id=99", null));
    }

    @Test
    public void weChatPrepayIsKeptUnpaidPerOrder() throws Exception {
        JsonObject first = new JsonParser().parse(call("/router/rest", "_tag_=WxPayApp&productOrderId=JD7001&payMoney=320.5"))
                .getAsJsonObject().getAsJsonObject("Result");
        JsonObject again = new JsonParser().parse(call("/router/rest", "_tag_=WxPayApp&productOrderId=JD7001&payMoney=320.5"))
                .getAsJsonObject().getAsJsonObject("Result");
        JsonObject car = new JsonParser().parse(call("/router/rest", "_tag_=WxPayAppTestForCar&productOrderId=YC7002&payMoney=60"))
                .getAsJsonObject().getAsJsonObject("Result");
        assertEquals(first.get("prepay_id"), again.get("prepay_id"));
        assertNotEquals(first.get("prepay_id"), car.get("prepay_id"));
        assertEquals("unpaid", first.get("state").getAsString());
        assertEquals("wx-test-app", car.get("appid").getAsString());
        assertEquals(2, server.store().record("h5").getAsJsonArray("prepays").size());
    }
}
