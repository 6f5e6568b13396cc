// Stands in for the app's backend: the hotel calls (search, rooms, policy checks, favourites, orders).
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

/**
 * Everything lives in the "hotels" record: "list" (hotels with their rooms and rate plans),
 * "orders", "marks" (favourites Type 1 and browsing Type 2 per user), "splitRoom" (room sharing
 * setting), "policy" (nightly price limit and over-standard reasons).
 * The hotel list is filtered (city, keyword, star, price, brand, district) and sorted (price or
 * distance) from the request; a booking adds an order that the order lists and details show.
 */
public class HotelRoutes implements Routes {

    private static final String KEY = "hotels";

    @Override
    public void register(Router router) {
        router.tag("FetchHotelList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = new JsonObject();
                answer.add("Result", hotelPage(request, store));
                return answer;
            }
        });
        router.path("/hotel/GetComHotelList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = new JsonObject();
                answer.addProperty("Code", "1200");
                answer.addProperty("Message", "");
                answer.add("Result", hotelPage(request, store));
                return answer;
            }
        });
        router.tag("FetchHotelDetail", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return detail(request, store);
            }
        });
        router.tag("QueryRatePlan", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return ratePlan(request, store);
            }
        });
        router.tag("commonApi.commonApi.DistancePrice", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return distancePrice(request, store);
            }
        });
        router.tag("commonApi.hotelCaApi.showPolicyCA", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject policy = hotels(store).getAsJsonObject("policy");
                JsonObject answer = new JsonObject();
                answer.addProperty("code", "1");
                answer.addProperty("policy_setting", "Y");
                answer.addProperty("minValue", policy.get("minPrice").getAsInt());
                answer.addProperty("maxValue", policy.get("maxPrice").getAsInt());
                return answer;
            }
        });
        router.tag("CollectBrowserHotel", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return mark(request, store);
            }
        });
        router.tag("QueryHotelCollection", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                boolean marked = findMark(store, request.param("User_Code"), request.param("HotelId"), "1") >= 0;
                JsonObject answer = new JsonObject();
                answer.addProperty("Code", marked ? "200" : "0");
                return answer;
            }
        });
        router.tag("GetSpecialHotelList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return specialList(request, store);
            }
        });
        Router.Handler orders = new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return orders(request, store);
            }
        };
        router.tag("GetOrderList", orders);
        router.tag("GetOrdersForOther", orders);
        router.tag("CreateHotelOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return createOrder(request, store);
            }
        });
        router.tag("GetHotelOrderDetail", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject order = findOrder(store, request.param("SubOrderSerialNumber"));
                JsonObject answer = new JsonObject();
                answer.addProperty("Code", order == null ? "0" : "200");
                answer.addProperty("Message", order == null ? "订单不存在" : "");
                if (order != null) {
                    answer.add("Result", order);
                }
                return answer;
            }
        });
        router.tag("commonApi.specialApi.getFlatShareSetting", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return splitRoom(store);
            }
        });
        // Calls that other modules make too: answered here only if no module registers them.
        router.sharedTag("Query_Integral_Rule_First", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject data = new JsonObject();
                boolean none = findAll(store, "orders", "vipcode", request.param("member")).isEmpty();
                data.addProperty("ispush", none && hotels(store).get("firstOrderPush").getAsInt() == 1 ? 1 : 0);
                data.addProperty("image", "");
                JsonObject answer = new JsonObject();
                answer.addProperty("statusCode", 200);
                answer.add("data", data);
                return answer;
            }
        });
        router.sharedTag("commonApi.hotelCaApi.checkPolicyCA", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return checkPolicy(request, store);
            }
        });
        router.tag("commonApi.hotelCaApi.getFlatSharePeers", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return peers(request, store);
            }
        });
    }

    private static JsonObject hotels(Store store) {
        return store.record(KEY);
    }

    private static JsonArray table(Store store, String name) {
        JsonObject hotels = hotels(store);
        if (!hotels.has(name)) {
            hotels.add(name, new JsonArray());
        }
        return hotels.getAsJsonArray(name);
    }

    private static List<JsonObject> findAll(Store store, String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(store, table)) {
            if (Store.text(e.getAsJsonObject(), field).equals(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject hotel(Store store, String id) {
        List<JsonObject> rows = findAll(store, "list", "hoteltgid", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The nightly price the guest pays for a rate plan. */
    static double price(JsonObject plan) {
        return plan.get("price").getAsDouble();
    }

    /** The lowest nightly price of a hotel over all its rate plans. */
    static double lowest(JsonObject hotel) {
        double low = Double.MAX_VALUE;
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("rateplans")) {
                low = Math.min(low, price(p.getAsJsonObject()));
            }
        }
        return low == Double.MAX_VALUE ? 0 : low;
    }

    /** Whether one of the hotel's rate plans is paid that way (its "paymenttype"). */
    private static boolean payable(JsonObject hotel, String paymentType) {
        for (JsonElement r : hotel.getAsJsonArray("rooms")) {
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("rateplans")) {
                if (paymentType.equals(Store.text(p.getAsJsonObject(), "paymenttype"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static boolean anyIn(String list, String value) {
        for (String part : list.split(",")) {
            if (part.trim().length() > 0 && part.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean blank(String s) {
        return s.replace(",", "").trim().isEmpty();
    }

    private static double number(String s, double otherwise) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** One page of the hotels that match the search, sorted as asked. */
    private JsonObject hotelPage(Request request, Store store) {
        final String city = request.param("CityId");
        String keyword = (request.param("KeyWord") + " " + request.param("Hotelname")).trim();
        String stars = request.param("StarRatedId");
        double low = number(request.param("LowestPrice"), 0);
        double high = number(request.param("HighestPrice"), Double.MAX_VALUE);
        String chains = request.param("ChainName");
        String sections = request.param("SectionName");
        String biz = request.param("Bizsectionname");
        final double lat = number(request.param("Latitude"), Double.NaN);
        final double lng = number(request.param("Longitude"), Double.NaN);
        double km = number(request.param("Kilometre"), 0);
        String payment = request.param("PaymentType").replace("null", "");
        String invoice = request.param("InvoiceType").replace("null", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(store, "list")) {
            JsonObject h = e.getAsJsonObject();
            double price = lowest(h);
            if (!city.isEmpty() && !city.equals("null") && !city.equals(Store.text(h, "cityid"))) continue;
            if (!keyword.isEmpty() && !keyword.equals("null")) {
                boolean hit = false;
                for (String word : keyword.split("\\s+")) {
                    if (Store.text(h, "hotelname").contains(word) || Store.text(h, "address").contains(word)
                            || Store.text(h, "section").contains(word) || Store.text(h, "bizsection").contains(word)) {
                        hit = true;
                    }
                }
                if (!hit) continue;
            }
            if (!blank(stars) && !anyIn(stars, Store.text(h, "starratedid"))) continue;
            if (price < low || price > high) continue;
            if (!blank(chains) && !anyIn(chains, Store.text(h, "chain"))) continue;
            if (!blank(sections) && !anyIn(sections, Store.text(h, "section"))) continue;
            if (!blank(biz) && !anyIn(biz, Store.text(h, "bizsection"))) continue;
            if (!blank(payment) && !payable(h, payment)) continue; // Prepay 在线付, SelfPay 到店付
            if (!blank(invoice) && !"0".equals(invoice) && !anyIn(Store.text(h, "invoicetype"), invoice)) continue;
            JsonObject row = listRow(h);
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                double d = distance(lat, lng, h.get("latitude").getAsDouble(), h.get("longitude").getAsDouble());
                if (km > 0 && d > km * 1000) continue;
                row.addProperty("distance", String.valueOf(Math.round(d)));
            }
            found.add(row);
        }
        final boolean byPrice = "price".equals(request.param("OrderName"));
        final boolean desc = "desc".equals(request.param("OrderBy"));
        final String point = request.param("Pointorder");
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (byPrice) {
                    int c = Double.compare(a.get("comprice").getAsDouble(), b.get("comprice").getAsDouble());
                    return desc ? -c : c;
                }
                if (("1".equals(point) || "2".equals(point) || "3".equals(point)) && a.has("distance") && b.has("distance")) {
                    int c = Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
                    return "2".equals(point) ? -c : c;
                }
                // Recommended: higher recommendation level first.
                return Store.text(b, "recmdlevel").compareTo(Store.text(a, "recmdlevel"));
            }
        });
        int page = (int) Math.max(1, number(request.param("PageNumber"), 1));
        int size = (int) Math.max(1, number(request.param("PageSize"), 15));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            data.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("pageSize", String.valueOf(size));
        result.addProperty("totalCount", String.valueOf(found.size()));
        result.add("data", data);
        return result;
    }

    /** A hotel as the list screens read it. */
    private static JsonObject listRow(JsonObject h) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"hoteltgid", "hotelname", "address", "intro", "recmdlevel", "starratedname",
                "img", "longitude", "latitude", "cityid", "cityname", "nearBy"}) {
            row.addProperty(f, Store.text(h, f));
        }
        for (String f : new String[]{"wifi", "gym", "parking", "conference", "foodfacilities"}) {
            row.addProperty(f, h.has(f) ? h.get(f).getAsInt() : 0);
        }
        row.addProperty("hotelSource", "sign");
        row.addProperty("channelcode", "sign");
        row.addProperty("paymenttype", "2");
        row.addProperty("comprice", String.valueOf(lowest(h)));
        return row;
    }

    /** The rooms and rate plans of a hotel (FetchHotelDetail). */
    private JsonObject detail(Request request, Store store) {
        JsonObject h = hotel(store, request.param("HotelTgId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", h == null ? "0" : "200");
        if (h == null) {
            return answer;
        }
        JsonObject result = new JsonObject();
        for (String f : new String[]{"hoteltgid", "hotelname", "address", "intro", "serviceitem", "roomfacilities",
                "generalfacilities", "hotelphone", "openTime", "renovationTime", "img", "longitude", "latitude",
                "checkIn", "checkOut", "starratedname"}) {
            result.addProperty(f, Store.text(h, f));
        }
        result.addProperty("recmdLevel", Store.text(h, "recmdlevel"));
        result.addProperty("starRatedName", Store.text(h, "starratedname"));
        JsonArray rooms = new JsonArray();
        for (JsonElement r : h.getAsJsonArray("rooms")) {
            JsonObject room = r.getAsJsonObject();
            JsonObject out = new JsonObject();
            for (String f : new String[]{"roomname", "bed", "area", "window", "adsl", "floor", "ownbath", "img"}) {
                out.addProperty(f, Store.text(room, f));
            }
            out.addProperty("isonsale", true);
            out.addProperty("filterFlag", true);
            JsonArray plans = new JsonArray();
            double low = Double.MAX_VALUE;
            for (JsonElement p : room.getAsJsonArray("rateplans")) {
                JsonObject plan = p.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("roomtypeid", Store.text(room, "roomtypeid"));
                for (String f : new String[]{"rateplanid", "channelcode", "productname", "paymenttype", "refundDescription", "breakfirstDescription"}) {
                    o.addProperty(f, Store.text(plan, f));
                }
                o.addProperty("productroomname", Store.text(room, "roomname"));
                o.addProperty("price", Store.text(plan, "price"));
                o.addProperty("cost", Store.text(plan, "price"));
                o.addProperty("price_increase", 1.0);
                o.addProperty("increprice", price(plan));
                o.addProperty("increcost", price(plan));
                o.addProperty("isonsale", true);
                o.addProperty("maxcustomers", "2");
                o.addProperty("instantconfirmation", true);
                plans.add(o);
                low = Math.min(low, price(plan));
            }
            out.addProperty("lowestPrice", String.valueOf(low));
            out.add("RatePlans", plans);
            out.add("images", new JsonArray());
            rooms.add(out);
        }
        result.add("Rooms", rooms);
        JsonArray images = new JsonArray();
        for (JsonElement img : h.getAsJsonArray("images")) {
            JsonObject o = new JsonObject();
            o.addProperty("img_type", "1");
            o.addProperty("img_middle", img.getAsString());
            o.addProperty("img_path", img.getAsString());
            images.add(o);
        }
        result.add("Images", images);
        answer.add("Result", result);
        return answer;
    }

    private static JsonObject findPlan(JsonObject h, String planId) {
        for (JsonElement r : h.getAsJsonArray("rooms")) {
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("rateplans")) {
                if (Store.text(p.getAsJsonObject(), "rateplanid").equals(planId)) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Price check of one rate plan: bookable with one nightly rate per night of the stay. */
    private JsonObject ratePlan(Request request, Store store) {
        JsonObject h = hotel(store, request.param("HotelIds"));
        JsonObject plan = h == null ? null : findPlan(h, request.param("RatePlanId"));
        JsonObject message = new JsonObject();
        message.addProperty("code", plan == null ? "NO" : "OK");
        message.addProperty("message", plan == null ? "该产品暂无可售房源" : "");
        JsonObject result = new JsonObject();
        result.add("bookingMessage", message);
        JsonArray hotelsOut = new JsonArray();
        if (plan != null) {
            JsonArray nightly = new JsonArray();
            int nights = nights(request.param("ArrivalDate"), request.param("DepartureDate"));
            for (int i = 0; i < nights; i++) {
                JsonObject rate = new JsonObject();
                rate.addProperty("salePrice", Store.text(plan, "price"));
                rate.addProperty("cost", Store.text(plan, "price"));
                rate.addProperty("status", "true");
                nightly.add(rate);
            }
            JsonObject rp = new JsonObject();
            rp.addProperty("ratePlanId", Store.text(plan, "rateplanid"));
            rp.addProperty("paymentType", Store.text(plan, "paymenttype"));
            rp.add("nightlyRates", nightly);
            JsonArray rps = new JsonArray();
            rps.add(rp);
            JsonObject room = new JsonObject();
            room.addProperty("roomTypeId", request.param("RoomTypeId"));
            room.add("ratePlans", rps);
            JsonArray roomsOut = new JsonArray();
            roomsOut.add(room);
            JsonObject ho = new JsonObject();
            ho.addProperty("hotelId", Store.text(h, "hoteltgid"));
            ho.add("rooms", roomsOut);
            hotelsOut.add(ho);
        }
        result.add("hotels", hotelsOut);
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "1200");
        answer.add("Result", result);
        return answer;
    }

    static int nights(String come, String leave) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long days = Math.round((f.parse(leave).getTime() - f.parse(come).getTime()) / 86400000.0);
            return (int) Math.max(1, days);
        } catch (Exception e) {
            return 1;
        }
    }

    private JsonArray reasons(Store store) {
        return hotels(store).getAsJsonObject("policy").getAsJsonArray("reasons");
    }

    /** The hotel policy: the nightly price in checkRule must not be above the limit. */
    private JsonObject checkPolicy(Request request, Store store) {
        JsonObject rule = request.jsonParam("checkRule");
        double price = rule != null && rule.has("price") ? rule.get("price").getAsDouble() : 0;
        int max = hotels(store).getAsJsonObject("policy").get("maxPrice").getAsInt();
        boolean ok = price <= max;
        JsonObject item = new JsonObject();
        item.addProperty("model", "price");
        item.addProperty("requestParam", String.valueOf(price));
        item.addProperty("msg", ok ? "房价符合差旅标准" : "房价超出差旅标准" + max + "元");
        item.addProperty("is_ok", ok ? "Y" : "N");
        JsonArray result = new JsonArray();
        result.add(item);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("isPass", "true");
        answer.addProperty("isMvp", "false");
        answer.addProperty("msg", item.get("msg").getAsString());
        answer.add("result", result);
        answer.add("reason", ok ? new JsonArray() : reasons(store));
        // Each sharer's nightly limits, which the fee split checks each share against.
        JsonArray people = new JsonArray();
        String users = request.param("usrJson").trim();
        for (JsonElement name : users.startsWith("[") ? new JsonParser().parse(users).getAsJsonArray() : new JsonArray()) {
            JsonObject person = new JsonObject();
            person.addProperty("user_id", name.getAsString());
            person.addProperty("username", name.getAsString());
            person.addProperty("minPrice", hotels(store).getAsJsonObject("policy").get("minPrice").getAsInt());
            person.addProperty("maxPrice", max);
            people.add(person);
        }
        answer.add("personPolicy", people);
        return answer;
    }

    /** Distance and price check before booking: passes when the price is within the limit. */
    private JsonObject distancePrice(Request request, Store store) {
        double price = number(request.param("price"), 0);
        int max = hotels(store).getAsJsonObject("policy").get("maxPrice").getAsInt();
        boolean ok = price <= max;
        JsonObject item = new JsonObject();
        item.addProperty("model", "price");
        item.addProperty("requestParam", request.param("price"));
        item.addProperty("msg", ok ? "房价符合差旅标准" : "房价超出差旅标准" + max + "元");
        item.addProperty("is_ok", ok ? "Y" : "N");
        JsonArray result = new JsonArray();
        result.add(item);
        JsonObject h = hotel(store, request.param("hotelId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("isPass", ok ? "true" : "false");
        answer.addProperty("model", "price");
        answer.addProperty("lowestPrice", h == null ? "" : String.valueOf(lowest(h)));
        answer.add("result", result);
        answer.add("reason", ok ? new JsonArray() : reasons(store));
        return answer;
    }

    private static int findMark(Store store, String user, String hotelId, String type) {
        JsonArray marks = table(store, "marks");
        for (int i = 0; i < marks.size(); i++) {
            JsonObject m = marks.get(i).getAsJsonObject();
            if (Store.text(m, "user").equals(user) && Store.text(m, "hotelid").equals(hotelId) && Store.text(m, "type").equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /** Option 1 adds (favourite Type 1, browsed Type 2), Option 2 removes. */
    private JsonObject mark(Request request, Store store) {
        String user = request.param("User_Code");
        String hotelId = request.param("HotelId");
        String type = request.param("Type");
        JsonObject answer = new JsonObject();
        if (hotel(store, hotelId) == null || user.isEmpty()) {
            answer.addProperty("Code", "0");
            answer.addProperty("Message", "酒店不存在");
            return answer;
        }
        int at = findMark(store, user, hotelId, type);
        if ("2".equals(request.param("Option"))) {
            if (at >= 0) {
                table(store, "marks").remove(at);
            }
        } else {
            if (at >= 0) {
                table(store, "marks").remove(at);
            }
            JsonObject m = new JsonObject();
            m.addProperty("user", user);
            m.addProperty("hotelid", hotelId);
            m.addProperty("type", type);
            table(store, "marks").add(m);
        }
        answer.addProperty("Code", "1200");
        answer.addProperty("Message", "");
        return answer;
    }

    /** The user's favourites (QueryType Collection) or browsed hotels, newest first. */
    private JsonObject specialList(Request request, Store store) {
        String type = "Collection".equals(request.param("QueryType")) ? "1" : "2";
        String user = request.param("User_Code");
        List<JsonObject> rows = new ArrayList<>();
        JsonArray marks = table(store, "marks");
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject m = marks.get(i).getAsJsonObject();
            JsonObject h = hotel(store, Store.text(m, "hotelid"));
            if (h != null && Store.text(m, "user").equals(user) && Store.text(m, "type").equals(type)) {
                rows.add(listRow(h));
            }
        }
        int page = (int) Math.max(1, number(request.param("pageNumber"), 1));
        int size = (int) Math.max(1, number(request.param("pageSize"), 15));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            data.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("totalCount", rows.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "200");
        answer.add("Result", result);
        return answer;
    }

    /** The orders of the user, by travel type, status codes and month, newest first. */
    private JsonObject orders(Request request, Store store) {
        String travelType = request.param("TravelType");
        String statuses = request.param("orderStatus");
        String month = request.param("CreateMon");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : findAll(store, "orders", "vipcode", request.param("VipCode"))) {
            if (!travelType.isEmpty() && !travelType.equals(Store.text(o, "traveltype"))) continue;
            if (!statuses.isEmpty() && !anyIn(statuses, Store.text(o, "orderstatus"))) continue;
            if (!month.isEmpty() && !Store.text(o, "createtime").startsWith(month)) continue;
            boolean forOther = "GetOrdersForOther".equals(request.param("_tag_"));
            if (forOther == Store.text(o, "purch_user").isEmpty()) continue;
            rows.add(0, o);
        }
        int page = (int) Math.max(1, number(request.param("PageNumber"), 1));
        int size = (int) Math.max(1, number(request.param("PageSize"), 15));
        JsonObject result = new JsonObject();
        if (rows.size() > (page - 1) * size) {
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                data.add(rows.get(i));
            }
            result.add("data", data);
        }
        result.addProperty("totalCount", rows.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "200");
        answer.add("Result", result);
        return answer;
    }

    private static JsonObject findOrder(Store store, String number) {
        List<JsonObject> rows = findAll(store, "orders", "suborderserialnumber", number);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A booking: checked against the hotel and rate plan, priced here, stored as a new order. */
    private JsonObject createOrder(Request request, Store store) {
        JsonObject answer = new JsonObject();
        JsonObject h = hotel(store, request.param("HotelId"));
        JsonObject plan = h == null ? null : findPlan(h, request.param("RatePlanId"));
        String names = request.param("CheckInName").trim();
        int rooms = (int) number(request.param("RoomNum"), 0);
        String error = null;
        if (plan == null) {
            error = "该房型不可预订";
        } else if (names.isEmpty() || rooms < 1) {
            error = "请填写入住人和房间数";
        } else if (!request.param("ContactPhone").matches("1\\d{10}")) {
            error = "联系电话不正确";
        }
        if (error != null) {
            answer.addProperty("code", "0");
            answer.addProperty("message", error);
            return answer;
        }
        int nights = nights(request.param("CheckIn"), request.param("CheckOut"));
        long total = Math.round(price(plan) * nights * rooms);
        String number = "H" + store.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("suborderserialnumber", number);
        o.addProperty("businesscode", "B" + number.substring(1));
        o.addProperty("vipcode", request.param("VipCode"));
        o.addProperty("purch_user", "");
        o.addProperty("hotelid", Store.text(h, "hoteltgid"));
        o.addProperty("hotelname", Store.text(h, "hotelname"));
        o.addProperty("adress", Store.text(h, "address"));
        o.addProperty("hotelphone", Store.text(h, "hotelphone"));
        o.addProperty("cityid", Store.text(h, "cityid"));
        o.addProperty("traveltype", "2".equals(request.param("TravelType")) ? 2 : 1);
        // Stay dates as date and time: the order list shows their first 11 characters.
        o.addProperty("starttime", request.param("CheckIn") + " 00:00:00");
        o.addProperty("endtime", request.param("CheckOut") + " 00:00:00");
        o.addProperty("latetime", request.param("ArrivalLateTime"));
        o.addProperty("checkinname", names);
        o.addProperty("checkinphone", request.param("ContactPhone"));
        o.addProperty("contactemail", request.param("ContactEmail"));
        o.addProperty("roomtype", request.param("RoomName"));
        o.addProperty("bedtype", request.param("BedType"));
        o.addProperty("breakfast", request.param("Breakfast"));
        o.addProperty("refunddescription", request.param("RefundDescription"));
        o.addProperty("specialrequest", request.param("SpecialRequest"));
        o.addProperty("remark", request.param("Remark"));
        o.addProperty("reason", request.param("Reason"));
        o.addProperty("travelid", request.param("TravelId"));
        o.addProperty("roomnumber", rooms);
        o.addProperty("nightlynum", String.valueOf(nights));
        o.addProperty("roomprice", Store.text(plan, "price"));
        o.addProperty("receivableamount", total);
        o.addProperty("order_price", total);
        o.addProperty("serveramount", 0);
        o.addProperty("paymenttype", "Prepay".equals(Store.text(plan, "paymenttype")) ? 1 : 2);
        o.addProperty("orderstatus", 1201);
        o.addProperty("order_status_name", "新订单");
        o.addProperty("pay_status_name", "Prepay".equals(Store.text(plan, "paymenttype")) ? "未支付" : "到店付款");
        o.addProperty("approval_status_name", request.param("Reason").isEmpty() ? "无需审批" : "待审批");
        o.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        o.addProperty("isshowservice", "0");
        o.addProperty("isshowinsure", "0");
        o.addProperty("iscancel", 1);
        o.addProperty("isverify", request.param("Reason").isEmpty() ? 0 : 1);
        o.addProperty("isreturn", 0);
        o.addProperty("feemethod", request.param("FeeMethod"));
        String fellows = request.param("Fellows").trim();
        o.add("fellows", fellows.startsWith("[") ? new JsonParser().parse(fellows) : new JsonArray());
        table(store, "orders").add(o);
        answer.addProperty("code", "1");
        answer.addProperty("SubOrderSerialNumber", number);
        answer.addProperty("totalPrice", total);
        return answer;
    }

    /** Room sharing for hotels: on/off, how many people may share, the sharing type. */
    private JsonObject splitRoom(Store store) {
        JsonObject s = hotels(store).getAsJsonObject("splitRoom");
        JsonObject setting = new JsonObject();
        setting.addProperty("status", Store.text(s, "status"));
        setting.addProperty("minNum", Store.text(s, "minNum"));
        setting.addProperty("maxNum", Store.text(s, "maxNum"));
        setting.addProperty("policySetting", Store.text(s, "policySetting"));
        JsonObject option = new JsonObject();
        option.addProperty("product_type", 4);
        option.add("setting", setting);
        JsonArray options = new JsonArray();
        options.add(option);
        JsonObject inner = new JsonObject();
        inner.addProperty("fittingType", Store.text(s, "fittingType"));
        inner.add("settingOptions", options);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("msg", "");
        answer.add("result", inner);
        return answer;
    }

    /** Colleagues of the same company to share a room with, from the users the login knows. */
    private JsonObject peers(Request request, Store store) {
        String company = request.param("company_id");
        String name = request.param("personName");
        JsonArray data = new JsonArray();
        for (JsonElement e : store.table("users")) {
            JsonObject user = e.getAsJsonObject().getAsJsonObject("data");
            if (user == null || !Store.text(user, "company_id").equals(company)) continue;
            if (!name.isEmpty() && !Store.text(user, "username").contains(name)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("realname", Store.text(user, "username"));
            p.addProperty("username", Store.text(user, "user_code"));
            p.addProperty("dept_name", Store.text(user, "dept_name"));
            p.addProperty("dept_id", Store.text(user, "dept_id"));
            p.addProperty("cellphone", Store.text(user, "cellphone"));
            p.addProperty("role_name", "");
            p.addProperty("employeeNO", Store.text(user, "Id"));
            p.add("result", new JsonArray());
            data.add(p);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("data", data);
        return answer;
    }
}
