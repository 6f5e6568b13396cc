// Stands in for the app's H5 site (the Vue pages under HMCommon.tg_or_airvue and the APICloud widget pages
// under widget/html/) and for the WeChat prepay calls of the H5 pay pages (WxPayApp*), for the apicloud screens.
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
 * VueRouteViewActivity (activity, VueInteraction, closeWin, exitUser, weiPayLogic); a widget page uses the
 * APICloud "api" object (accessNative "init", then sendEvent with the pick). The "h5" record holds the articles
 * (ArticleDetailWindow) and the WeChat prepay orders made here; a prepay stays "unpaid" (no payment happens).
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

    /** Widget pages by the event they answer with; city pages with the list type they ask CityInfoWIndow for. */
    private static final String[][] CITY_PAGES = {{"airportlist", "2"}, {"city_airport_win", "airportCity"},
            {"city_hotel_win", "hotelCity"}, {"city_stationlist", "3"}, {"international_city", "international"},
            {"nationality", "nationality"}, {"plane_city", "domestic"}, {"shenpi_city", "1"}, {"train_city", "station"},
            {"dynamic_city", "domestic"}, {"keyword_station", "stationCity"}, {"keyword_station_view", "stationCity"}};
    private static final String[] DATE_PAGES = {"calendar", "calendar_date", "plane_date", "train_date",
            "hotel_calendar", "nomal_date", "dynamic_date", "select_time"};

    private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>%s</title></head><body><h3>%s</h3>";

    @Override
    public void register(Router router) {
        for (final String[] route : VUE) {
            router.path(route[0], (request, store) -> vuePage(route[0], route[1], request));
        }
        for (String[] page : CITY_PAGES) {
            widget(router, page[0], page[1], "var t=ret||{};show(t.currentCity||'');list(t.jsonObj,function(c){"
                    + "api.sendEvent({name:'selectedCity',extra:c});});");
        }
        for (String name : DATE_PAGES) {
            widget(router, name, "", "dates(ret.selectDate||ret.startDate||ret.currentDate,function(d){"
                    + "api.sendEvent({name:'selectedDate',extra:{selectedDate:d}});});");
        }
        widget(router, "new_calendar", "", "var b=null;dates(ret.goDate||ret.beginDate,function(d){if(!b){b=d;show('入住 '+d);}"
                + "else api.sendEvent({name:'selectedDate',extra:{beginDate:b,endDate:d}});});");
        widget(router, "select_city", "", "show(ret.currentCity);list(ret.list,function(c){api.sendEvent({name:"
                + "'selectSearchInfo',extra:{dataAddress:c.address||c.dataValue,dataCity:c.city||ret.currentCity,"
                + "dataTitle:c.title||c.dataValue,point:{lng:c.lng||ret.longitude,lat:c.lat||ret.latitude}}});});");
        String frame = "show((ret.cnname||'')+' '+(ret.company_name||'')+' '+(ret.dept_name||''));"
                + "['selectedFlight','home','airport','hotel','car','train','financeList','quitExit'].forEach("
                + "function(n){button(n,function(){api.sendEvent({name:'selectedFlight',extra:{navigtion:n,"
                + "selectedDate:new Date().toISOString().substring(0,10)}});});});";
        widget(router, "framework", "", frame);
        widget(router, "organization", "", frame);
        for (String name : new String[]{"help_detail", "help_list", "ruzhu_zhinan", "airport_server",
                "custom_service_online", "invoice", "month_analysis", "user_info"}) {
            widget(router, name, "", "show(ret.title||'');article(ret.id);");
        }
        router.path("/h5/article", (request, store) -> article(request, store));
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
                .append("function getUserInfo(s){msg(s);}function getEquipment(s){msg(s);}function getSpeakFn(s){msg(s);}")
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
        if (path.startsWith("/me/zh")) {
            page.append(button("退出登录", "t('exitUser','{}')"));
        }
        return page.append(button("关闭", "t('closeWin')")).append("</body></html>").toString();
    }

    /** An APICloud page: apiready asks the window for "init" and runs the script with its answer (ret). */
    private static void widget(Router router, String name, String type, String onInit) {
        final String page = String.format(HEAD, name, name) + "<p id=\"msg\"></p><div id=\"list\"></div><script>"
                + "function show(s){document.getElementById('msg').textContent=s;}"
                + "function button(text,f){var b=document.createElement('button');b.textContent=text;b.onclick=f;"
                + "document.getElementById('list').appendChild(b);}"
                + "function list(data,pick){var rows=[];(function walk(v){if(Array.isArray(v))v.forEach(walk);"
                + "else if(v&&typeof v=='object'){var n=v.dataValue||v.name||v.cityName||v.title;"
                + "if(n)rows.push({dataValue:n,dataSzm:v.dataSzm||v.code||v.szm||'',cityId:v.cityId||v.id||'',"
                + "address:v.address,city:v.city,ct:v.ct,title:v.title,lng:v.lng,lat:v.lat});else for(var k in v)walk(v[k]);}})(data);"
                + "rows.forEach(function(r){button(r.dataValue,function(){pick(r);});});}"
                + "function dates(from,pick){var d=from?new Date(from):new Date();if(isNaN(d))d=new Date();"
                + "for(var i=0;i<30;i++){var s=new Date(d.getTime()+i*864e5).toISOString().substring(0,10);"
                + "(function(s){button(s,function(){pick(s);});})(s);}}"
                + "function article(id){if(!id)return;var x=new XMLHttpRequest();x.open('GET','/h5/article?id='+id);"
                + "x.onload=function(){document.getElementById('list').textContent=x.responseText;};x.send();}"
                + "function apiready(){api.accessNative({name:'init',extra:{type:new URLSearchParams(location.search)"
                + ".get('type')||'" + type + "'}},function(ret,err){ret=ret||{};" + onInit + "});}"
                + "</script></body></html>";
        router.path("/widget/html/" + name + ".html", (request, store) -> page);
    }

    private static String button(String text, String onclick) {
        return "<button onclick=\"" + onclick.replace("\"", "&quot;") + "\">" + text + "</button>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The article's text, or a note when there is none with that id. */
    private static String article(Request request, Store store) {
        for (com.google.gson.JsonElement row : articles(store)) {
            if (Store.text(row.getAsJsonObject(), "id").equals(request.param("id"))) {
                return Store.text(row.getAsJsonObject(), "title") + "\n" + Store.text(row.getAsJsonObject(), "content");
            }
        }
        return "没有这篇文章";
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
