// Stands in for the app's backend: the car-hire calls (airport transfers, car types and estimates,
// booking, orders, cancel, driver rating, saved passengers, flights), for reserveCar.
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Seed under "car": "orders" (the order fields the list and details read, plus "member_code"),
 * "contacts" ({"user_code","personname","personmobile"}), "myFlights" (unused flight orders, t2*
 * fields plus "user_code"), "flights" (flights by number and date, the fields of the flight
 * query), "carTypes" (car levels with "start" and "perKm" prices), "channels" (suppliers with a
 * price "factor"), "evaluations" ({"orderCode","level","comment"}), "policy" (the car policy rules,
 * fields as the policy list reads them), "policyReasons" (the reasons offered when a level is over the policy,
 * {"Tcams_Id","Tcams_Reson"}), "creditUsers" (user ids that may pay on credit), "cities" and "minduration".
 * A booking adds a new, unpaid order; finished orders are seeded.
 */
public class CarRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.tag("Car_OrderTransactionInterface", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return book(request, store);
            }
        });
        router.tag("Car_GetAirPortNetworkCarList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return orderList(request, store);
            }
        });
        router.tag("Car_GetOrderInfoByOrderCode", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject order = order(store, request.param("OrderCode"));
                return order == null ? reply("1", "订单不存在", null) : reply("0", "", order);
            }
        });
        router.tag("Car_ApplyForCancelOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return cancel(request, store);
            }
        });
        router.tag("Car_PaymentState", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonArray result = new JsonArray();
                for (JsonElement element : car(store).getAsJsonArray("orders")) {
                    JsonObject order = element.getAsJsonObject();
                    String state = Store.text(order, "order_state");
                    if (request.param("memCode").equals(Store.text(order, "member_code"))
                            && !"已完成".equals(state) && !"已取消".equals(state)) {
                        result.add(order);
                    }
                }
                return reply("0", "", result);
            }
        });
        router.tag("Car_DriverEvaluation", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return evaluate(request, store);
            }
        });
        router.tag("Car_SearchDriverEvaluationInfo", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                for (JsonElement element : car(store).getAsJsonArray("evaluations")) {
                    if (request.param("orderCode").equals(Store.text(element.getAsJsonObject(), "orderCode"))) {
                        return reply("0", "", element);
                    }
                }
                return reply("1", "没有评价", null);
            }
        });
        router.tag("Car_ContactsMaintainSearch", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return reply("0", "", contacts(store, request.param("memCode")));
            }
        });
        router.tag("Car_ContactsMaintainAdd", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return addContact(request, store);
            }
        });
        router.tag("Car_ContactsMaintainDelete", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonArray rows = car(store).getAsJsonArray("contacts");
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    if (request.param("memCode").equals(Store.text(row, "user_code"))
                            && request.param("Tel").equals(Store.text(row, "personmobile"))) {
                        rows.remove(i);
                    }
                }
                return reply("0", "", contacts(store, request.param("memCode")));
            }
        });
        router.tag("Car_MinJiejiaTime", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                if (request.param("lat").isEmpty() || request.param("lng").isEmpty()) {
                    return reply("1", "缺少位置", null);
                }
                JsonObject result = new JsonObject();
                result.addProperty("minduration", Store.text(car(store), "minduration"));
                return reply("0", "", result);
            }
        });
        router.tag("RentCar.GetNotUseAirOrderList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonArray result = new JsonArray();
                for (JsonElement element : car(store).getAsJsonArray("myFlights")) {
                    JsonObject flight = element.getAsJsonObject();
                    if (request.param("UserCode").equals(Store.text(flight, "user_code"))) {
                        // the seed gives the departure as days from today, so the flight stays unused
                        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(
                                new java.util.Date(System.currentTimeMillis() + flight.get("dayOffset").getAsLong() * 86400000L));
                        JsonObject row = flight.deepCopy();
                        row.addProperty("t2dep_date", day);
                        row.addProperty("t2flightdept", day + " " + Store.text(flight, "t2flightdept"));
                        row.addProperty("t2flightarr", day + " " + Store.text(flight, "t2flightarr"));
                        result.add(row);
                    }
                }
                return reply("1300", "", result);
            }
        });
        // Whether the company books against cost centres: the approvals' "companies" (its centres are
        // the approvals' "costCenters", answered by getCostCenter).
        router.tag("companyBudget", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonElement company = store.record("approval").getAsJsonObject("companies").get(request.param("company_id"));
                JsonObject answer = new JsonObject();
                answer.addProperty("is_costcenter", company == null ? "0" : Store.text(company.getAsJsonObject(), "is_costcenter"));
                return answer;
            }
        });
        // The policy check of a car level (product 5, checkRule {"price":..,"carType":..}) against the
        // "policy" rules; other products: the shared route.
        router.tag("commonApi.commonApi.checkPolicy.car", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return "5".equals(request.param("product_id")) ? checkPolicy(request, store) : null;
            }
        });
        // The travel policy of a product, read by the car-type lists (policy icons); this stand-in
        // holds the car rules only (other products: no such call).
        router.rawTag("commonApi.getPolicy", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                if (!"5".equals(request.param("product_type"))) {
                    return null;
                }
                JsonObject result = new JsonObject();
                result.addProperty("zc", "Y");
                JsonArray list = new JsonArray();
                list.add(car(store).getAsJsonArray("policy").deepCopy());
                result.add("policyList", list);
                return reply("0", "", result);
            }
        });
        // Whether the user may pay on credit (the pay menus' 授信 option): "0" for the seeded
        // "creditUsers", "1" otherwise; shared by the modules whose details pages pay.
        router.rawTag("account.IsCanCredit", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject result = new JsonObject();
                result.addProperty("canBuyStatus", car(store).getAsJsonArray("creditUsers")
                        .contains(new com.google.gson.JsonPrimitive(request.param("user_id"))) ? "0" : "1");
                return reply("0", "", result);
            }
        });
        // The travel-info record the booking writes after a business order (CommonInsertLibrary),
        // for car orders; shared with the modules that record their own products (answer null for others).
        router.sharedTag("commonApi.insertTravelInfo", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject order = order(store, request.param("SubOrderSerialNumber"));
                if (order == null) {
                    return null;
                }
                order.addProperty("travel_info", request.param("TravelInfo"));
                return reply("0", "", null);
            }
        });
        router.path("/s/GetEstimate", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return estimate(request, store);
            }
        });
        router.path("/car/planeList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return flights(request, store);
            }
        });
        for (final String kind : new String[]{"1", "2", "3"}) {
            router.path("/ci/index.php/city/getdata/" + kind, new Router.Handler() {
                @Override
                public Object answer(Request request, Store store) {
                    JsonObject answer = new JsonObject();
                    answer.add("list", car(store).getAsJsonArray("cities"));
                    return answer;
                }
            });
        }
    }

    private static JsonObject car(Store store) {
        return store.record("car");
    }

    private static JsonObject reply(String code, String message, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        if (result != null) {
            answer.add("Result", result);
        }
        return answer;
    }

    private static JsonObject order(Store store, String code) {
        for (JsonElement element : car(store).getAsJsonArray("orders")) {
            if (code.equals(Store.text(element.getAsJsonObject(), "order_code"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The car level of checkRule against the "policy" rules on CarLevelName (opValue a JSON list): a level
     * outside is over the standard for the user (or each user of usrJson), and the reasons are offered.
     */
    private JsonObject checkPolicy(Request request, Store store) {
        JsonObject rule = request.jsonParam("checkRule");
        String level = rule == null ? "" : Store.text(rule, "carType");
        List<String> broken = new ArrayList<>();
        for (JsonElement element : car(store).getAsJsonArray("policy")) {
            JsonObject policy = element.getAsJsonObject();
            if ("CarLevelName".equals(Store.text(policy, "opFiled")) && !level.isEmpty()
                    && !new JsonParser().parse(Store.text(policy, "opValue")).getAsJsonArray().contains(new JsonPrimitive(level))) {
                broken.add("车型" + level + "超出差旅标准（" + Store.text(policy, "explain") + "）");
            }
        }
        return TrainRoutes.policyAnswer(request, broken, car(store).getAsJsonArray("policyReasons"));
    }

    /** Places an order from the booking form; passenger name, phone, supplier and time are required. */
    private JsonObject book(Request request, Store store) {
        if (request.param("PassengerName").trim().isEmpty() || request.param("PassengerPhone").trim().isEmpty()) {
            return reply("1", "请填写乘车人姓名和手机号", null);
        }
        if (request.param("ChannelSupplier").isEmpty() || request.param("DepartureTime").isEmpty()) {
            return reply("1", "请选择车型和用车时间", null);
        }
        String id = store.nextId();
        String type = request.param("TgTypeCode");
        JsonObject order = new JsonObject();
        order.addProperty("order_code", "YC" + id);
        order.addProperty("supplier_order_code", request.param("ChannelSupplier") + id);
        order.addProperty("member_code", request.param("MemberCode"));
        order.addProperty("member_name", request.param("MemberName"));
        order.addProperty("customer_stars", request.param("CustomerStars"));
        order.addProperty("channel_supplier", request.param("ChannelSupplier"));
        order.addProperty("examine_state", "");
        order.addProperty("order_state", "新订单");
        order.addProperty("payment_state", "待支付");
        order.addProperty("order_source", request.param("OrderSource"));
        order.addProperty("con_order_code", request.param("ConOrderCode"));
        order.addProperty("travel_type", "1".equals(request.param("TravelType")) ? "因私" : "因公");
        order.addProperty("order_time", request.param("AppTime"));
        order.addProperty("use_car_date", request.param("DepartureTime"));
        order.addProperty("product_type", "3".equals(type) ? "接机" : "4".equals(type) ? "送机" : "2".equals(type) ? "预约用车" : "马上用车");
        order.addProperty("cartype_descr", request.param("CartypeDescr"));
        order.addProperty("car_level", request.param("TgCarCode"));
        order.addProperty("car_type", request.param("TgCarCode"));
        order.addProperty("amount_receivable", request.param("EstimatePrice"));
        order.addProperty("estimated_amount", request.param("EstimatePrice"));
        order.addProperty("actual_amount", "0");
        order.addProperty("start_position", request.param("StartName"));
        order.addProperty("end_position", request.param("EndName"));
        order.addProperty("start_address", request.param("StartAddress"));
        order.addProperty("end_address", request.param("EndAddress"));
        order.addProperty("start_latitude", request.param("Flat"));
        order.addProperty("start_longitude", request.param("Flng"));
        order.addProperty("end_latitude", request.param("Tlat"));
        order.addProperty("end_longitude", request.param("Tlng"));
        order.addProperty("rider_name", request.param("PassengerName"));
        order.addProperty("passenger_name", request.param("PassengerName"));
        order.addProperty("passenger_phone", request.param("PassengerPhone"));
        order.addProperty("passenger_number", request.param("PassengerNumber"));
        order.addProperty("luggage_number", request.param("LuggageNumber"));
        order.addProperty("img_url", request.param("ImgUrl"));
        order.addProperty("descr", request.param("Descr"));
        order.addProperty("flight_num", request.param("flight_num"));
        order.addProperty("is_evaluate", "0");
        for (String field : new String[]{"city_name", "car_colour", "car_brand", "driver_avatar", "driver_phone", "driver_name", "vehicle_number"}) {
            order.addProperty(field, "");
        }
        car(store).getAsJsonArray("orders").add(order);
        JsonObject result = new JsonObject();
        result.addProperty("order_code", Store.text(order, "order_code"));
        result.addProperty("supplier_order_code", Store.text(order, "supplier_order_code"));
        return reply("0", "", result);
    }

    /** The member's orders, newest first, by state group (0 all, 1 new, 2 in progress, 3 done), trip kind and date, one page. */
    private JsonObject orderList(Request request, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        String group = request.param("orderState");
        String travel = request.param("go_cause");
        String begin = request.param("createdatebegin");
        String end = request.param("createdateend");
        for (JsonElement element : car(store).getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            String state = Store.text(order, "order_state");
            String day = Store.text(order, "order_time");
            day = day.length() > 10 ? day.substring(0, 10) : day;
            String stateGroup = "新订单".equals(state) || "待派车".equals(state) ? "1"
                    : "已完成".equals(state) || "已取消".equals(state) ? "3" : "2";
            if (!request.param("membercode").equals(Store.text(order, "member_code"))
                    || (!group.isEmpty() && !"0".equals(group) && !group.equals(stateGroup))
                    || (!travel.isEmpty() && !Store.text(order, "travel_type").equals("1".equals(travel) ? "因私" : "因公"))
                    || (!begin.isEmpty() && day.compareTo(begin) < 0)
                    || (!end.isEmpty() && day.compareTo(end) > 0)) {
                continue;
            }
            rows.add(order);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.text(b, "order_time").compareTo(Store.text(a, "order_time"));
            }
        });
        int size = number(request.param("pageSize"), 20);
        int page = number(request.param("pageNumber"), 1);
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            records.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.addProperty("total", rows.size());
        return reply("0", "", result);
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Cancels a not yet finished order; once a car is sent a fee applies unless forced. */
    private JsonObject cancel(Request request, Store store) {
        JsonObject order = order(store, request.param("ordercode"));
        if (order == null) {
            return reply("1", "订单不存在", null);
        }
        String state = Store.text(order, "order_state");
        if ("已完成".equals(state) || "已取消".equals(state) || "服务中".equals(state)) {
            return reply("1", "订单不能取消", null);
        }
        if (("已派车".equals(state) || "已到达".equals(state)) && !"true".equals(request.param("force"))) {
            return reply("2", "", new com.google.gson.JsonPrimitive("10元"));
        }
        order.addProperty("order_state", "已取消");
        order.addProperty("payment_state", "无需支付");
        return reply("0", "", null);
    }

    /** Rates the driver of a finished order once, with 1 to 5 stars. */
    private JsonObject evaluate(Request request, Store store) {
        JsonObject order = order(store, request.param("orderCode"));
        int level = number(request.param("driverLevel"), 0);
        if (order == null || !"已完成".equals(Store.text(order, "order_state")) || level < 1 || level > 5
                || !"0".equals(Store.text(order, "is_evaluate"))) {
            return reply("1", "提交失败", null);
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("orderCode", request.param("orderCode"));
        evaluation.addProperty("level", String.valueOf(level));
        evaluation.addProperty("comment", request.param("driverComment"));
        car(store).getAsJsonArray("evaluations").add(evaluation);
        order.addProperty("is_evaluate", "1");
        return reply("0", "", null);
    }

    private static JsonArray contacts(Store store, String member) {
        JsonArray result = new JsonArray();
        for (JsonElement element : car(store).getAsJsonArray("contacts")) {
            if (member.equals(Store.text(element.getAsJsonObject(), "user_code"))) {
                result.add(element);
            }
        }
        return result;
    }

    /** Saves a passenger: name and an 11-digit mobile number, once per number. */
    private JsonObject addContact(Request request, Store store) {
        String name = request.param("ContactsName").trim();
        String phone = request.param("Tel").trim();
        if (name.isEmpty() || !phone.matches("1\\d{10}")) {
            return reply("1", "", new com.google.gson.JsonPrimitive("请填写正确的姓名和手机号"));
        }
        for (JsonElement element : contacts(store, request.param("memCode"))) {
            if (phone.equals(Store.text(element.getAsJsonObject(), "personmobile"))) {
                return reply("1", "", new com.google.gson.JsonPrimitive("该乘车人已存在"));
            }
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("user_code", request.param("memCode"));
        contact.addProperty("personname", name);
        contact.addProperty("personmobile", phone);
        car(store).getAsJsonArray("contacts").add(contact);
        return reply("0", "", null);
    }

    /** Price estimates per car level and supplier: start price plus a price per km over the straight distance. */
    private JsonObject estimate(Request request, Store store) {
        double km;
        try {
            km = distance(Double.parseDouble(request.param("flat")), Double.parseDouble(request.param("flng")),
                    Double.parseDouble(request.param("tlat")), Double.parseDouble(request.param("tlng")));
        } catch (NumberFormatException e) {
            return reply("400", "缺少起终点坐标", null);
        }
        long seconds = Math.round(km / 40 * 3600) + 300;
        JsonArray result = new JsonArray();
        List<String> levels = java.util.Arrays.asList(request.param("tgcarcodes").split(","));
        List<String> channels = java.util.Arrays.asList(request.param("channels").split(","));
        for (JsonElement element : car(store).getAsJsonArray("carTypes")) {
            JsonObject type = element.getAsJsonObject();
            if (!request.param("tgcarcodes").isEmpty() && !levels.contains(Store.text(type, "tgcarcode"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"tgcarcode", "imagePath", "carLevelName", "maxPeopleNumber", "maxLuggageNumber", "carModelName"}) {
                row.addProperty(field, Store.text(type, field));
            }
            row.addProperty("imagePath", request.baseUrl() + Store.text(type, "imagePath"));
            row.addProperty("cityId", request.param("aircode"));
            JsonArray estimates = new JsonArray();
            for (JsonElement channel : car(store).getAsJsonArray("channels")) {
                JsonObject supplier = channel.getAsJsonObject();
                if (!request.param("channels").isEmpty() && !channels.contains(Store.text(supplier, "channel"))) {
                    continue;
                }
                double price = (type.get("start").getAsDouble() + type.get("perKm").getAsDouble() * km)
                        * supplier.get("factor").getAsDouble();
                JsonObject estimate = new JsonObject();
                estimate.addProperty("cartglevel", Store.text(type, "tgcarcode"));
                estimate.addProperty("price", String.format(java.util.Locale.US, "%.1f", price));
                estimate.addProperty("channel", Store.text(supplier, "channel"));
                estimate.addProperty("channelname", Store.text(supplier, "channelname"));
                estimate.addProperty("distance", String.format(java.util.Locale.US, "%.2f", km));
                estimate.addProperty("timeLength", String.valueOf(seconds));
                estimates.add(estimate);
            }
            row.add("estimates", estimates);
            result.add(row);
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("Code", 200);
        inner.add("result", result);
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "200");
        answer.addProperty("Message", "");
        answer.add("Result", inner);
        return answer;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Flights of a date, by departure and arrival city codes or by flight number. */
    private JsonObject flights(Request request, Store store) {
        String number = request.param("flightNo").trim().toUpperCase();
        JsonArray result = new JsonArray();
        for (JsonElement element : car(store).getAsJsonArray("flights")) {
            JsonObject flight = element.getAsJsonObject();
            boolean match = number.isEmpty()
                    ? request.param("depCity").equals(Store.text(flight, "DepCity")) && request.param("arrCity").equals(Store.text(flight, "ArrCity"))
                    : number.equals(Store.text(flight, "FNo"));
            if (match) {
                JsonObject row = flight.deepCopy();
                String date = request.param("flightDate");
                row.addProperty("DepDate", date);
                row.addProperty("ArrDate", date);
                row.addProperty("FDate", date);
                result.add(row);
            }
        }
        return result.size() == 0 ? reply("1", "没有航班", result) : reply("0", "", result);
    }
}
