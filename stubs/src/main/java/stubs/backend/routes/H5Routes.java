// Stands in for the app's H5 site (the Vue pages under HMCommon.tg_or_airvue, the shop page, the help articles the
// widget pages show) and for the WeChat prepay calls of the H5 pay pages (WxPayApp*), for the apicloud screens.
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

import java.util.Map;

/**
 * Pages are plain HTML that make the calls the app's windows take: a Vue page calls the "tripgapp" object of
 * VueRouteViewActivity (activity, VueInteraction, closeWin, exitUser, weiPayLogic). The app's own widget pages are
 * in its assets (widget/); the "h5" record holds the articles they show (ArticleDetailWindow) and the WeChat prepay
 * orders made here; a prepay stays "unpaid" (no payment happens).
 */
public class H5Routes implements Routes {

    /** Vue routes the app opens, with the router names of the module links each page offers. */
    private static final String[][] VUE = {
            {"/forgetPwd/zh", "forwardLogin"}, {"/validateLogin/zh", "home"}, {"/car/zh", "tgCar"},
            {"/train/zh", "tgtrain"}, {"/interPlane/zh", "tginnerplane"}, {"/tripHotel/hotelsearch/zh", "home"},
            {"/approval/zh", "home"}, {"/myApproval/zh", "home"}, {"/tripCustomerService/zh", "online"},
            {"/tripCustomerService/assistInquire/zh", "online"}, {"/tripCustomerService/feedBack/zh", "online"},
            {"/employee/department/zh", "EmployeeInvitation"}, {"/employee/position/zh", "EmployeeInvitation"},
            {"/employee/staff/zh", "EmployeeInvitation"}, {"/employee_form/zh", "home"}, {"/me/zh", "home"},
            {"/me/info/zh", "home"}, {"/me/coupon/zh", "home"}, {"/me/integral/zh", "home"}, {"/me/invoice/zh", "home"},
            {"/me/reimburse/zh", "home"}, {"/me/standards/zh", "home"}, {"/me/papers_add/zh", "home"},
            {"/travelData/zh", "home"}, {"/travelReimburse/zh", "home"}, {"/travelRequest/zh", "shouxie"},
            {"/chailvTravel/zh", "home"}, {"/chuchai/noSign/zh", "home"}, {"/chuchai/sign/zh", "home"},
            {"/flightDynamic/zh", "home"}, {"/planeService/zh", "home"}, {"/travelInTransit/zh", "home"},
            {"/writerNote/zh", "home"}, {"/unionPay/zh", "unionpay_android"}};

    private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>%s</title></head><body><h3>%s</h3>";

    @Override
    public void register(Router router) {
        for (final String[] route : VUE) {
            router.path(route[0], (request, store) -> vuePage(route[0], route[1], request));
        }
        router.path("/h5/article", (request, store) -> article(request, store));
        router.path("/shop/zh", (request, store) -> shop(request, store));
        router.path("/h5/order/check.html", (request, store) -> orderCheck(request, store));
        router.tag("WxPayApp", (request, store) -> prepay(request, store, false));
        router.tag("WxPayAppTest", (request, store) -> prepay(request, store, true));
        router.tag("WxPayAppTestForCar", (request, store) -> prepay(request, store, true));
    }

    private static String vuePage(String path, String routerName, Request request) {
        StringBuilder page = new StringBuilder(String.format(HEAD, path, path));
        page.append("<p id=\"msg\"></p><input id=\"user\" placeholder=\"账号\">");
        for (Map.Entry<String, String> p : request.params().entrySet()) {
            page.append("<p>").append(escape(p.getKey())).append(": ").append(escape(p.getValue())).append("</p>");
        }
        JsonObject link = new JsonObject();
        link.addProperty("routerName", routerName);
        link.addProperty("id", request.param("userid"));
        JsonObject pay = new JsonObject();
        pay.addProperty("productOrderId", request.param("productOrderId"));
        pay.addProperty("totalcost", request.param("totalcost").isEmpty() ? "0" : request.param("totalcost"));
        pay.addProperty("payBody", path);
        pay.add("obj", new JsonObject());
        pay.getAsJsonObject("obj").addProperty("attach", request.param("attach"));
        pay.add("param", new JsonObject());
        pay.getAsJsonObject("param").addProperty("test", request.param("test"));
        page.append("<script>function t(m,o){if(window.tripgapp)o===undefined?tripgapp[m]():tripgapp[m](JSON.stringify(o));}")
                .append("function msg(s){document.getElementById('msg').textContent=s;}")
                .append("function getNativeUserCode(c){document.getElementById('user').value=c;}")
                .append("function validateLogon(s){msg(s);}function showLocationMessage(s){msg(s);}")
                .append("function getUserInfo(s){msg(s);}function getEquipment(s){msg(s);}function getSpeakFn(s){msg(s);speak(s);}")
                // the bot's answer opens the page it names, with its fields as the query
                .append("function speak(s){var o=JSON.parse(s),q=[],k,to={flightList:'/interPlane/zh',")
                .append("trainList:'/train/zh',hotelList:'/tripHotel/hotelsearch/zh',travelApply:'/travelRequest/zh'}[o.page];")
                .append("for(k in o)q.push(k+'='+encodeURIComponent(o[k]));if(to)location.href=to+'?'+q.join('&');}")
                .append("function getImgBase(s){msg('图片已收到');}function getResult(s){msg('图片已收到');}")
                .append("function getQmFn(s){msg('签名已收到');}")
                .append("if(window.tripgapp)t('getCurrentRoutePath',{routerPath:location.pathname});</script>")
                .append(button("打开", "t('activity'," + link + ")"))
                .append(button("首页", "t('activity',{routerName:'home'})"))
                .append(button("设备", "t('VueInteraction',{type:'getEquipment',body:'{}'})"))
                .append(button("拍照", "t('VueInteraction',{type:'recallCamera'})"));
        if (!request.param("productOrderId").isEmpty()) {
            page.append(button("微信支付", "t('weiPayLogic'," + pay + ")"));
        }
        if (path.equals("/tripCustomerService/zh")) {
            page.append(button("智能客服", "t('VueInteraction',{type:'openSpeak',body:JSON.stringify({userid:'"
                    + escape(request.param("userid")) + "'})})"));
        }
        if (path.startsWith("/me/zh")) {
            page.append(button("退出登录", "t('exitUser','{}')"));
        }
        return page.append(button("关闭", "t('closeWin')")).append("</body></html>").toString();
    }

    private static String button(String text, String onclick) {
        return "<button onclick=\"" + onclick.replace("\"", "&quot;") + "\">" + text + "</button>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The article's page (title and text), or a note when there is none with that id. */
    private static String article(Request request, Store store) {
        for (com.google.gson.JsonElement row : articles(store)) {
            if (Store.text(row.getAsJsonObject(), "id").equals(request.param("id"))) {
                String title = escape(Store.text(row.getAsJsonObject(), "title"));
                return String.format(HEAD, title, title) + "<p>" + escape(Store.text(row.getAsJsonObject(), "content"))
                        + "</p></body></html>";
            }
        }
        return String.format(HEAD, "帮助", "没有这篇文章") + "</body></html>";
    }

    /** The shop page of the user given by user_id (MyShopActivity): the user's name and company. */
    private static String shop(Request request, Store store) {
        JsonObject user = store.find("users", "data.Id", request.param("user_id"));
        if (user == null) {
            return String.format(HEAD, "商城", "请先登录") + "</body></html>";
        }
        return String.format(HEAD, "商城", "商城") + "<p>" + escape(Store.text(user, "data.username")) + "</p><p>"
                + escape(Store.text(user, "data.company_name")) + "</p></body></html>";
    }

    /** The order check page (我的 → 订单审核) of the user whose code is userName: that user's flight orders. */
    private static String orderCheck(Request request, Store store) {
        StringBuilder page = new StringBuilder(String.format(HEAD, "订单核对", "订单核对"));
        int n = 0;
        for (com.google.gson.JsonElement row : store.record("plane").getAsJsonArray("orders")) {
            JsonObject order = row.getAsJsonObject();
            if (Store.text(order, "user_code").equals(request.param("userName"))) {
                page.append("<p>").append(escape(Store.text(order, "order_resid") + " " + Store.text(order, "order_scity")
                        + "-" + Store.text(order, "order_acity") + " " + Store.text(order, "order_date") + " "
                        + Store.text(order, "order_status"))).append("</p>");
                n++;
            }
        }
        return page.append(n == 0 ? "<p>暂无订单</p>" : "").append("</body></html>").toString();
    }

    private static JsonArray articles(Store store) {
        JsonObject h5 = store.record("h5");
        if (!h5.has("articles")) {
            h5.add("articles", new JsonArray());
        }
        return h5.getAsJsonArray("articles");
    }

    /**
     * A WeChat prepay order for productOrderId (the fields WeiPayProduct reads: appid, mch_id, prepay_id,
     * nonce_str), kept unpaid in the "h5" record's "prepays"; asking again for the same order gives the same one.
     */
    private static JsonObject prepay(Request request, Store store, boolean test) {
        JsonObject h5 = store.record("h5");
        if (!h5.has("prepays")) {
            h5.add("prepays", new JsonArray());
        }
        String order = request.param("productOrderId");
        for (com.google.gson.JsonElement row : h5.getAsJsonArray("prepays")) {
            if (Store.text(row.getAsJsonObject(), "productOrderId").equals(order)) {
                return row.getAsJsonObject();
            }
        }
        // The prepay_id and nonce_str are made here without any call to WeChat Pay, which is what
        // issues a real prepay_id, and no sign field is returned.
        String id = store.nextId();
        JsonObject prepay = new JsonObject();
        prepay.addProperty("appid", test ? "wx-test-app" : "wx-app");
        prepay.addProperty("mch_id", Store.text(h5, "mch_id"));
        prepay.addProperty("prepay_id", "wx" + id);
        prepay.addProperty("nonce_str", Long.toHexString(Double.doubleToLongBits(Math.random())));
        prepay.addProperty("productOrderId", order);
        prepay.addProperty("payMoney", request.param("payMoney"));
        prepay.addProperty("state", "unpaid");
        h5.getAsJsonArray("prepays").add(prepay);
        return prepay;
    }
}
