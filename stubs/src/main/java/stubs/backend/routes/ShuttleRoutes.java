// Stands in for the app's backend: the shuttle (FAW pickup and drop-off) calls: products by
// transfer type, booking, order details, cancel, and the car timestamp; and the rides booked from
// the car levels: booking, the order list, details, cancel, trip confirmation and rating.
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
 * station, and their "Fees"), "carLevels" (a city's car levels, each with its "Suppliers" and
 * their fixed_fee, kilo_fee and time_fee) and "orders" (sub-orders, the fields the detail screen reads plus
 * "SubOrderCode" and "MemberCode"). A booking adds an order that the details then show. "rides" holds
 * the rides booked from the car levels, with the fields their detail screen reads.
 */
public class ShuttleRoutes implements Routes {

    @Override
    public void register(Router router) {
        // The travel info of a business ride or transfer, kept on it with its travel application (several modules share this call).
        router.sharedTag("commonApi.insertTravelInfo", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                for (String table : new String[]{"rides", "orders"}) {
                    JsonObject row = row(store, table, "SubOrderSerialNumber", request.param("SubOrderSerialNumber"));
                    if (row != null) {
                        row.addProperty("TravelInfo", request.param("TravelInfo"));
                        JsonObject info = request.jsonParam("TravelInfo");
                        row.addProperty("TravelRequestNo", info == null ? "" : Store.text(info, "TravelRequestNo"));
                        return reply("0", "");
                    }
                }
                return null;
            }
        });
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
                JsonObject order = row(store, "orders", "SubOrderCode", request.param("SubOrderSerialCode"));
                if (order == null) {
                    return reply("1", "订单不存在");
                }
                JsonObject answer = reply("0", "");
                answer.add("Orderdetail", order);
                return answer;
            }
        });
        router.path("/car/carList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return carLevels(request, store);
            }
        });
        router.path("/car/booking", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return bookRide(request, store);
            }
        });
        router.path("/car/orderDetail", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject ride = row(store, "rides", "SubOrderCode", request.param("SubOrderCode"));
                if (ride == null) {
                    return reply("1", "订单不存在");
                }
                JsonObject answer = reply("1300", "");
                answer.add("Result", ride);
                return answer;
            }
        });
        router.path("/car/orderCancel", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject ride = row(store, "rides", "SubOrderCode", request.param("SubOrderCode"));
                if (ride == null) {
                    return reply("1", "订单不存在");
                }
                if (!"1".equals(Store.text(ride, "OrderStatus")) && !"2".equals(Store.text(ride, "OrderStatus"))
                        && !"3".equals(Store.text(ride, "OrderStatus"))) {
                    return reply("1", "订单当前状态不能取消");
                }
                ride.addProperty("OrderStatus", "4");
                return reply("1300", "取消成功");
            }
        });
        router.path("/car/tripConfirm", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject ride = row(store, "rides", "SubOrderCode", request.param("SubOrderCode"));
                if (ride == null || !"5".equals(Store.text(ride, "OrderStatus"))) {
                    return reply("1", "行程未完成");
                }
                ride.addProperty("IsEvaluate", request.param("IsEvaluate"));
                return reply("1300", "");
            }
        });
        router.path("/car/evaluate", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject ride = row(store, "rides", "SubOrderCode", request.param("SubOrderCode"));
                if (ride == null || !"5".equals(Store.text(ride, "OrderStatus"))
                        || !"0".equals(Store.text(ride, "IsEvaluate"))) {
                    return reply("1", "该订单不能评价");
                }
                if (!request.param("Score").matches("[1-5]")) {
                    return reply("1", "请为本次行程打分");
                }
                ride.addProperty("Score", request.param("Score"));
                ride.addProperty("Content", request.param("Content"));
                ride.addProperty("IsEvaluate", "1");
                return reply("1300", "评价成功");
            }
        });
        router.path("/car/evaluateSee", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject ride = row(store, "rides", "SubOrderCode", request.param("SubOrderCode"));
                if (ride == null || !"1".equals(Store.text(ride, "IsEvaluate"))) {
                    return reply("1", "暂无评价");
                }
                JsonObject result = new JsonObject();
                result.addProperty("Score", Store.text(ride, "Score"));
                result.addProperty("Content", Store.text(ride, "Content"));
                JsonObject answer = reply("1300", "");
                answer.add("Result", result);
                return answer;
            }
        });
        router.path("/RentCar/NewRentCarOrderList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return rides(request, store);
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

    /**
     * The car levels of the city with each supplier's price for the ride: the distance between
     * the two points (straight line), at 40 km/h, priced fixed + per km + per minute.
     */
    private static Object carLevels(Request request, Store store) {
        double km = distance(request.param("DeptLatitude"), request.param("DeptLongitude"),
                request.param("ArrivalLatitude"), request.param("ArrivalLongitude"));
        long seconds = Math.round(km / 40 * 3600);
        JsonArray result = new JsonArray();
        for (JsonElement element : table(store, "carLevels")) {
            JsonObject level = element.getAsJsonObject();
            if (!request.param("CityId").equals(Store.text(level, "CityId"))) {
                continue;
            }
            JsonObject row = level.deepCopy();
            for (JsonElement supplier : row.getAsJsonArray("Suppliers")) {
                JsonObject price = supplier.getAsJsonObject();
                double total = Double.parseDouble(Store.text(price, "fixed_fee"))
                        + km * Double.parseDouble(Store.text(price, "kilo_fee"))
                        + seconds / 60.0 * Double.parseDouble(Store.text(price, "time_fee"));
                String fee = String.format(java.util.Locale.US, "%.2f", total);
                price.addProperty("CarLevelId", Store.text(level, "Id"));
                price.addProperty("TotalFee", fee);
                price.addProperty("PcFee", fee);
                price.addProperty("Distance", String.format(java.util.Locale.US, "%.1f", km));
                price.addProperty("TimeLength", String.valueOf(seconds));
                price.addProperty("IsOrder", "1");
            }
            result.add(row);
        }
        JsonObject answer = reply("1300", "");
        answer.add("Result", result);
        return answer;
    }

    private static double distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a = Math.toRadians(Double.parseDouble(lat1));
            double b = Math.toRadians(Double.parseDouble(lat2));
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The row of one of the shuttle's tables whose field has that value. */
    private static JsonObject row(Store store, String table, String field, String value) {
        for (JsonElement element : table(store, table)) {
            if (value.equals(Store.text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object book(Request request, Store store) {
        JsonObject product = row(store, "products", "Id", request.param("ProductId"));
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
        order.addProperty("BusinessStatusCode", "0");
        order.addProperty("BusinessStatusName", "待确认");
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

    /** A ride of a city's car level (from the car list): a new, unpaid order of the booker. */
    private static Object bookRide(Request request, Store store) {
        JsonObject level = row(store, "carLevels", "Id", request.param("CarLevelId"));
        if (level == null) {
            return reply("1", "该车型已下架");
        }
        if (request.param("PeopleName").isEmpty() || request.param("ContactPhone").isEmpty()) {
            return reply("1", "请填写乘车人");
        }
        String id = store.nextId();
        JsonObject ride = new JsonObject();
        ride.addProperty("SubOrderCode", "RC" + id);
        ride.addProperty("SubOrderSerialNumber", "R" + (100000 + Integer.parseInt(id)));
        ride.addProperty("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        ride.addProperty("OrderStatus", "1");
        ride.addProperty("PayStatus", "1");
        ride.addProperty("IsEvaluate", "0");
        ride.addProperty("CarLevelName", Store.text(level, "CarLevelName"));
        ride.addProperty("CarModelName", Store.text(level, "CarModelName"));
        ride.addProperty("MaxLuggageNumber", Store.text(level, "MaxLuggageNumber"));
        ride.addProperty("TravelRequestNo", "");
        for (String field : new String[]{"VipCode", "MemberName", "MemberPhone", "CreateUserAccount", "CreateUserName",
                "TravelType", "DepAddress", "DepLongitude", "DepLatitude", "ArrAddress", "ArrLongitude", "ArrLatitude",
                "RentCarDate", "RentCarTime", "ReceivableAmount", "AirName", "LimitNumber", "ProductTypeId",
                "ProductTypeName", "CarLevelId", "UseTypeId", "UseTypeName", "TimeLength", "Distance", "PeopleName",
                "ContactPhone", "Remark", "CityName"}) {
            ride.addProperty(field, request.param(field));
        }
        table(store, "rides").add(ride);
        JsonObject result = new JsonObject();
        result.addProperty("SubOrderCode", Store.text(ride, "SubOrderCode"));
        result.addProperty("SubOrderSerialNumber", Store.text(ride, "SubOrderSerialNumber"));
        JsonObject answer = reply("1300", "预订成功");
        answer.add("Result", result);
        return answer;
    }

    /**
     * The member's rides of one travel type, newest first, one page: orderStatus "1" new, "2" in
     * progress (to dispatch, dispatched, arrived, in service, to revoke), "3" done; booktype "2" the
     * rides the member booked for others.
     */
    private static Object rides(Request request, Store store) {
        String member = request.param("membercode");
        String group = request.param("orderStatus");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement element : table(store, "rides")) {
            JsonObject ride = element.getAsJsonObject();
            boolean mine = "2".equals(request.param("booktype"))
                    ? member.equals(Store.text(ride, "CreateUserAccount")) && !member.equals(Store.text(ride, "VipCode"))
                    : member.equals(Store.text(ride, "VipCode"));
            String status = Store.text(ride, "OrderStatus");
            String statusGroup = "1".equals(status) ? "1" : java.util.Arrays.asList("2", "3", "7", "8", "9").contains(status) ? "2" : "3";
            if (mine && request.param("TravelType").equals(Store.text(ride, "TravelType"))
                    && (group.isEmpty() || group.equals(statusGroup))) {
                found.add(ride);
            }
        }
        java.util.Collections.sort(found, new java.util.Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.text(b, "CreateTime").compareTo(Store.text(a, "CreateTime"));
            }
        });
        int size = Integer.parseInt(request.param("pageSize").isEmpty() ? "20" : request.param("pageSize"));
        int page = Integer.parseInt(request.param("pageNumber").isEmpty() ? "1" : request.param("pageNumber"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject ride = found.get(i);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"CreateTime", "OrderStatus", "SubOrderCode", "SubOrderSerialNumber",
                    "ProductTypeName", "MemberName", "PeopleName", "RentCarDate", "RentCarTime", "DepAddress",
                    "ArrAddress", "CityName", "PayStatus", "ProductTypeId", "TravelType", "ReceivableAmount"}) {
                row.addProperty(field.toLowerCase(java.util.Locale.US), Store.text(ride, field));
            }
            row.addProperty("depcityname", Store.text(ride, "CityName"));
            row.addProperty("membercode", Store.text(ride, "VipCode"));
            row.addProperty("vipCode", Store.text(ride, "VipCode"));
            row.addProperty("orderflag", "0");
            data.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", String.valueOf(found.size()));
        result.add("data", data);
        JsonObject answer = reply("200", "成功");
        answer.add("Result", result);
        return answer;
    }

    /**
     * Cancel (success "1300") and return (success "0") of a sub-order that is neither cancelled
     * nor finished.
     */
    private static Object cancel(Request request, Store store, String success) {
        JsonObject order = row(store, "orders", "SubOrderCode", request.param("SubOrderCode"));
        if (order == null) {
            return reply("1", "订单不存在");
        }
        String state = Store.text(order, "OrderStatusName");
        if ("已取消".equals(state) || "已完成".equals(state)) {
            return reply("1", "订单" + state + "，不能取消");
        }
        order.addProperty("OrderStatusName", "已取消");
        // the app's order list reads business status "8" as 已取消; the detail offers no button outside 0–5
        order.addProperty("BusinessStatusCode", "8");
        order.addProperty("BusinessStatusName", "已取消");
        return reply(success, "取消成功");
    }
}
