// Stands in for the app's backend: the shuttle (FAW pickup and drop-off) calls: products by
// transfer type, booking, order details, cancel, and the car timestamp.
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

/**
 * Seed under "shuttle": "products" (the car products with "ProductTypeId": 7/8 airport, 10/11
 * station, and their "Fees") and "orders" (sub-orders, the fields the detail screen reads plus
 * "SubOrderCode" and "MemberCode"). A booking adds an order that the details then show.
 */
public class ShuttleRoutes implements Routes {

    @Override
    public void register(Router router) {
        // The product list and the cancel share one address; "cmd" tells them apart.
        router.path("/car/cancelOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                if ("ProductList".equals(request.param("cmd"))) {
                    return products(request, store);
                }
                return cancel(request, store, "1300");
            }
        });
        router.path("/car/newBook", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                if ("Insert".equals(request.param("action"))) {
                    return book(request, store);
                }
                return cancel(request, store, "0");
            }
        });
        router.path("/car/detail", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject order = order(store, request.param("SubOrderSerialCode"));
                if (order == null) {
                    return reply("1", "订单不存在");
                }
                JsonObject answer = reply("0", "");
                answer.add("Orderdetail", order);
                return answer;
            }
        });
        router.path("/car/getTimeStamp", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = new JsonObject();
                answer.addProperty("Result", String.valueOf(System.currentTimeMillis() / 1000));
                return answer;
            }
        });
    }

    private static JsonObject shuttle(Store store) {
        return store.record("shuttle");
    }

    private static JsonArray table(Store store, String name) {
        JsonObject shuttle = shuttle(store);
        if (!shuttle.has(name)) {
            shuttle.add(name, new JsonArray());
        }
        return shuttle.getAsJsonArray(name);
    }

    private static JsonObject reply(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        return answer;
    }

    private static Object products(Request request, Store store) {
        JsonArray datas = new JsonArray();
        for (JsonElement element : table(store, "products")) {
            if (request.param("ProductTypeId").equals(Store.text(element.getAsJsonObject(), "ProductTypeId"))) {
                datas.add(element);
            }
        }
        JsonObject answer = reply("0", "");
        answer.add("Datas", datas);
        return answer;
    }

    private static JsonObject product(Store store, String id) {
        for (JsonElement element : table(store, "products")) {
            if (id.equals(Store.text(element.getAsJsonObject(), "Id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject order(Store store, String code) {
        for (JsonElement element : table(store, "orders")) {
            if (code.equals(Store.text(element.getAsJsonObject(), "SubOrderCode"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object book(Request request, Store store) {
        JsonObject product = product(store, request.param("ProductId"));
        JsonObject fee = null;
        if (product != null) {
            for (JsonElement element : product.getAsJsonArray("Fees")) {
                if (request.param("FeeId").equals(Store.text(element.getAsJsonObject(), "FeeId"))) {
                    fee = element.getAsJsonObject();
                }
            }
        }
        if (fee == null) {
            return reply("1", "产品已下架");
        }
        if (request.param("PeopleName").isEmpty() || request.param("ContactPhone").isEmpty()) {
            return reply("1", "请填写乘车人");
        }
        String id = store.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("SubOrderCode", "SC" + id);
        order.addProperty("SubOrderSerialNumber", "S" + (100000 + Integer.parseInt(id)));
        order.addProperty("MemberCode", request.param("MemberCode"));
        order.addProperty("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        order.addProperty("OrderStatusName", "待确认");
        order.addProperty("PayStatusName", "1".equals(request.param("TravelType")) ? "公司支付" : "未支付");
        order.addProperty("ReceivableAmount", Store.text(fee, "Fee"));
        for (String field : new String[]{"DepAddress", "ArrAddress", "RentCarDate", "RentCarTime", "PeopleName",
                "ContactPhone", "LimitNumber", "TheNumber", "BookIngType", "Remark"}) {
            order.addProperty(field, request.param(field));
        }
        order.addProperty("DepCityName", Store.text(product, "CityName"));
        order.addProperty("ArrCityName", Store.text(product, "CityName"));
        order.addProperty("CarModelInfo", Store.text(product, "CarModelInfo"));
        order.addProperty("CarLevelName", Store.text(product, "CarLevelName"));
        order.addProperty("ProductTypeName", Store.text(product, "ProductTypeName"));
        order.addProperty("TravelRequestNo", "");
        table(store, "orders").add(order);
        JsonObject datas = new JsonObject();
        datas.addProperty("SubOrderCode", Store.text(order, "SubOrderCode"));
        datas.addProperty("SubOrderSerialNumber", Store.text(order, "SubOrderSerialNumber"));
        JsonObject answer = reply("0", "");
        answer.add("Datas", datas);
        return answer;
    }

    /**
     * Cancel (success "1300") and return (success "0") of a sub-order that is neither cancelled
     * nor finished.
     */
    private static Object cancel(Request request, Store store, String success) {
        JsonObject order = order(store, request.param("SubOrderCode"));
        if (order == null) {
            return reply("1", "订单不存在");
        }
        String state = Store.text(order, "OrderStatusName");
        if ("已取消".equals(state) || "已完成".equals(state)) {
            return reply("1", "订单" + state + "，不能取消");
        }
        order.addProperty("OrderStatusName", "已取消");
        return reply(success, "取消成功");
    }
}
