// Stands in for the app's backend: the international flight calls (search, fares, rules, price check, order).
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

/**
 * Seed: the "inter" record (airports, airlines, planes, cabins, rules by cabin, daily flights with
 * their fares). Searches ("queryflights", one-way "OW" or round trip "RT") answer every flight
 * between the two cities (airport or city code) on the date in the search answer's sections
 * P, A, J, R, F (flights: "S1" out, "S2" back) and H (fares, cheapest first; one entry per cabin,
 * "Y/C" for a round trip). "flightprice" answers the fares of the flights named in "flightlist",
 * "airrules" the rules of the cabin asked, "qte" (Eterm.aspx) the current total of the routes,
 * SubOrder stores an order (orders table) and answers its code. Request fields sent DES-encoded
 * (DES/CBC/PKCS5, key = IV = first 8 bytes of the app's key, Base64 with = + / sent as @ - _) are
 * decoded here. The TicketHistory calls keep the searches a user saved (interHistory table).
 */
public class InterRoutes implements Routes {

    /** The app's DES key setting (tools.des.Api.key); only its first 8 bytes are used. */
    static final String DES_KEY = "YOUR_DES_KEY";

    @Override
    public void register(Router router) {
        router.path("/interAir/flightList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return search(request, store);
            }
        });
        router.path("/AirTicket/InterAir.aspx", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                String cmd = request.param("cmd");
                if ("flightprice".equals(cmd)) {
                    return fares(request, store);
                } else if ("airrules".equals(cmd)) {
                    return rules(request, store);
                }
                return search(request, store);
            }
        });
        router.path("/AirTicket/Eterm.aspx", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return priceCheck(request, store);
            }
        });
        router.path("/AirOrder/SubOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return subOrder(request, store);
            }
        });
        // the travel info a business order writes after it is made, kept on the order (the call is shared)
        router.sharedTag("commonApi.insertTravelInfo", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject row = store.find("interOrders", "flightOrderCode", request.param("SubOrderSerialNumber"));
                if (row == null) {
                    return null;
                }
                row.addProperty("travelInfo", request.param("TravelInfo"));
                JsonObject answer = new JsonObject();
                answer.addProperty("Code", "0");
                answer.addProperty("Message", "");
                return answer;
            }
        });
        // the order cancelled when its travel info could not be written
        router.path("/AirOrder/CancelOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject row = store.find("interOrders", "flightOrderCode", request.param("orderid"));
                JsonObject answer = new JsonObject();
                answer.addProperty("Code", row == null ? "1" : "0");
                answer.addProperty("Message", row == null ? "没有这个订单" : "取消成功");
                if (row != null) {
                    row.addProperty("status", "已取消");
                }
                return answer;
            }
        });
        router.path("/TicketHistory/HistorySearch", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return history(request, store);
            }
        });
        router.path("/TicketHistory/DeleteHistory", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                for (JsonObject row : store.findAll("interHistory", "id", request.param("Id"))) {
                    if (Store.text(row, "user").equals(request.param("user"))) {
                        store.delete("interHistory", "id", request.param("Id"));
                    }
                }
                return historyCode();
            }
        });
        router.path("/TicketHistory/ClearHistory", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                for (JsonObject row : store.findAll("interHistory", "user", request.param("user"))) {
                    if (Store.text(row, "travel_type").equals(request.param("travelType"))) {
                        store.delete("interHistory", "id", Store.text(row, "id"));
                    }
                }
                return historyCode();
            }
        });
        // Shared with other modules' screens; kept when another module answers it already.
        try {
            router.path("/service/getTimeStamp", new Router.Handler() {
                @Override
                public Object answer(Request request, Store store) {
                    return String.valueOf(System.currentTimeMillis() / 1000);
                }
            });
        } catch (IllegalStateException e) {
            // another module's route answers it
        }
        try {
            router.path("/AirTicket/Air.aspx", new Router.Handler() {
                @Override
                public Object answer(Request request, Store store) {
                    return "ss".equals(request.param("cmd")) ? book(request, store) : rules(request, store);
                }
            });
        } catch (IllegalStateException e) {
            // another module's route answers it
        }
        try {
            router.path("/TicketHistory/AddHistoryInfo", new Router.Handler() {
                @Override
                public Object answer(Request request, Store store) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", store.nextId());
                    row.addProperty("user", request.param("user"));
                    row.addProperty("search_type", request.param("search_type"));
                    row.addProperty("travel_type", request.param("travel_type"));
                    row.add("FlightRoute", array(request.param("FlightRoute")));
                    store.insert("interHistory", row);
                    return historyCode();
                }
            });
        } catch (IllegalStateException e) {
            // another module's route answers it
        }
        try {
            router.tag("commonApi.isMvp", new Router.Handler() {
                @Override
                public Object answer(Request request, Store store) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("isMvp", isMvp(store, request.param("user_id")) ? "Y" : "N");
                    return answer;
                }
            });
        } catch (IllegalStateException e) {
            // another module's route answers it
        }
        // The fare re-quote before booking: the chosen fare ("total_price", "taxation") stands;
        // without one there is nothing to re-quote, and Code "1" lets the cabin list book the
        // listed fare, as its code does for any answer but "0".
        router.rawTag("commonApi.interQRequest", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = new JsonObject();
                JsonArray fares = new JsonArray();
                if (!request.param("total_price").isEmpty()) {
                    JsonObject totals = new JsonObject();
                    totals.addProperty("Price", request.param("total_price"));
                    totals.addProperty("Tax", request.param("taxation"));
                    JsonObject fare = new JsonObject();
                    fare.add("Totals", totals);
                    fare.add("TaxList", new JsonObject());
                    fares.add(fare);
                }
                answer.addProperty("Code", fares.size() > 0 ? "0" : "1");
                answer.addProperty("Message", fares.size() > 0 ? "" : "未指定运价，不重新询价");
                answer.add("Result", fares);
                return answer;
            }
        });
    }

    // ---------------------------------------------------------------- history

    /** The user's searches of that travel type ("I" international), newest first. */
    private JsonObject history(Request request, Store store) {
        JsonArray result = new JsonArray();
        List<JsonObject> rows = store.findAll("interHistory", "user", request.param("user"));
        int size = request.param("PageSize").isEmpty() ? 20 : Integer.parseInt(request.param("PageSize"));
        for (int i = rows.size() - 1; i >= 0 && result.size() < size; i--) {
            if (Store.text(rows.get(i), "travel_type").equals(request.param("TravelType"))) {
                result.add(rows.get(i));
            }
        }
        JsonObject answer = historyCode();
        answer.add("Result", result);
        return answer;
    }

    private static JsonObject historyCode() {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "1100");
        answer.addProperty("Message", "");
        return answer;
    }

    // ---------------------------------------------------------------- search

    private JsonObject search(Request request, Store store) {
        JsonObject inter = store.record("inter");
        String date = request.param("departureDate");
        List<JsonObject> out = flights(inter, request.param("depCity"), request.param("arrCity"));
        boolean roundTrip = "RT".equals(request.param("travelType"));
        boolean expanded = "AirTicket.Queryflights".equals(request.param("service"));
        List<JsonObject> back = roundTrip ? flights(inter, request.param("arrCity"), request.param("depCity"))
                : new ArrayList<JsonObject>();
        JsonObject f = new JsonObject();
        JsonObject h = new JsonObject();
        int n = 0;
        for (JsonObject go : out) {
            if (!roundTrip) {
                String flag = "F" + (++n);
                JsonObject legs = new JsonObject();
                legs.add("S1", leg(inter, go, date, expanded));
                addFares(legs, h, flag, fareTable(inter, go, null, expanded), expanded);
                f.add(flag, legs);
                continue;
            }
            for (JsonObject ret : back) {
                String flag = "F" + (++n);
                JsonObject legs = new JsonObject();
                legs.add("S1", leg(inter, go, date, expanded));
                legs.add("S2", leg(inter, ret, request.param("returnDate"), expanded));
                addFares(legs, h, flag, fareTable(inter, go, ret, expanded), expanded);
                f.add(flag, legs);
            }
        }
        if (n == 0) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Code", "1");
            answer.addProperty("Message", "没有找到航班");
            return answer;
        }
        return result(inter, f, h);
    }

    /** The expanded answer (service AirTicket.Queryflights) also keeps a flight's fares in its F entry. */
    private static void addFares(JsonObject legs, JsonObject h, String flag, JsonObject fares, boolean expanded) {
        if (expanded) {
            legs.add("H", fares);
        }
        h.add(flag, fares);
    }

    /** Flights from one city (or airport) code to another. */
    private List<JsonObject> flights(JsonObject inter, String from, String to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : inter.getAsJsonArray("flights")) {
            JsonObject flight = e.getAsJsonObject();
            if (at(inter, Store.text(flight, "dep"), from) && at(inter, Store.text(flight, "arr"), to)) {
                found.add(flight);
            }
        }
        return found;
    }

    private boolean at(JsonObject inter, String airport, String code) {
        if (airport.equalsIgnoreCase(code)) {
            return true;
        }
        JsonArray info = inter.getAsJsonObject("airports").getAsJsonArray(airport);
        return info != null && info.size() > 3 && info.get(3).getAsString().equalsIgnoreCase(code);
    }

    private JsonObject result(JsonObject inter, JsonObject f, JsonObject h) {
        JsonObject r = new JsonObject();
        r.add("P", inter.get("airports"));
        r.add("A", inter.get("airlines"));
        r.add("J", inter.get("planes"));
        r.add("R", inter.get("cabins"));
        r.add("F", f);
        r.add("H", h);
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "0");
        answer.addProperty("Message", "");
        answer.add("Result", r);
        return answer;
    }

    /** An airport as [code, short name, name, city, city code] (expanded answers). */
    private static JsonArray airport(JsonObject inter, String code) {
        JsonArray a = new JsonArray();
        a.add(code);
        a.addAll(inter.getAsJsonObject("airports").getAsJsonArray(code));
        return a;
    }

    /** An airline as [code, name, short name, code] (expanded answers). */
    private static JsonArray airline(JsonObject inter, String code) {
        JsonArray a = new JsonArray();
        a.add(code);
        a.addAll(inter.getAsJsonObject("airlines").getAsJsonArray(code));
        a.add(code);
        return a;
    }

    /** [summary, [segment]] of one flight on a day; airports and airline as arrays when expanded. */
    private JsonArray leg(JsonObject inter, JsonObject flight, String date, boolean expanded) {
        String arrDate = addDays(date, flight.get("days").getAsInt());
        String no = Store.text(flight, "no");
        JsonArray summary = new JsonArray();
        summary.add("1");
        summary.add(no);
        if (expanded) {
            summary.add(airport(inter, Store.text(flight, "dep")));
        } else {
            summary.add(Store.text(flight, "dep"));
        }
        summary.add("T3");
        summary.add(date);
        summary.add(Store.text(flight, "depTime"));
        if (expanded) {
            summary.add(airport(inter, Store.text(flight, "arr")));
        } else {
            summary.add(Store.text(flight, "arr"));
        }
        summary.add("T1");
        summary.add(arrDate);
        summary.add(Store.text(flight, "arrTime"));
        summary.add("0");
        summary.add(Store.text(flight, "minutes"));
        summary.add("0");
        summary.add(new JsonArray());
        JsonArray segment = new JsonArray();
        if (expanded) {
            segment.add(airline(inter, Store.text(flight, "airline")));
            segment.add(no);
            segment.add(airport(inter, Store.text(flight, "dep")));
            segment.add(airport(inter, Store.text(flight, "arr")));
        } else {
            segment.add(Store.text(flight, "airline"));
            segment.add(no);
            segment.add(Store.text(flight, "dep"));
            segment.add(Store.text(flight, "arr"));
        }
        segment.add(date);
        segment.add(Store.text(flight, "depTime"));
        segment.add(arrDate);
        segment.add(Store.text(flight, "arrTime"));
        segment.add(Store.text(flight, "minutes"));
        segment.add(Store.text(flight, "plane"));
        segment.add(new JsonArray());
        segment.add("T3");
        segment.add("T1");
        segment.add("M");
        segment.add(Store.text(flight, "mileage"));
        StringBuilder seats = new StringBuilder();
        for (JsonElement e : flight.getAsJsonArray("fares")) {
            JsonObject fare = e.getAsJsonObject();
            seats.append(seats.length() == 0 ? "" : ",").append(Store.text(fare, "cabin")).append(':').append(Store.text(fare, "tickets"));
        }
        segment.add(seats.toString());
        segment.add("1234567");
        segment.add("");
        segment.add("E");
        segment.add("");
        JsonArray segments = new JsonArray();
        segments.add(segment);
        JsonArray leg = new JsonArray();
        leg.add(summary);
        leg.add(segments);
        return leg;
    }

    /** The fares of a flight (or of a pair of flights), cheapest first, keyed by cabin code(s). */
    private JsonObject fareTable(JsonObject inter, JsonObject go, JsonObject back, boolean expanded) {
        List<JsonObject[]> pairs = new ArrayList<>();
        for (JsonElement a : go.getAsJsonArray("fares")) {
            if (back == null) {
                pairs.add(new JsonObject[]{a.getAsJsonObject()});
                continue;
            }
            for (JsonElement b : back.getAsJsonArray("fares")) {
                pairs.add(new JsonObject[]{a.getAsJsonObject(), b.getAsJsonObject()});
            }
        }
        pairs.sort((x, y) -> Integer.compare(total(x), total(y)));
        JsonObject table = new JsonObject();
        for (JsonObject[] pair : pairs) {
            int face = 0;
            int tax = 0;
            int tickets = Integer.MAX_VALUE;
            StringBuilder code = new StringBuilder();
            for (JsonObject fare : pair) {
                face += fare.get("face").getAsInt();
                tax += fare.get("tax").getAsInt();
                tickets = Math.min(tickets, fare.get("tickets").getAsInt());
                code.append(code.length() == 0 ? "" : "/").append(Store.text(fare, "cabin"));
            }
            String cabin = Store.text(pair[0], "cabin");
            JsonArray adt = new JsonArray();
            adt.add(face + ".00");
            if (expanded) {
                adt.add(airline(inter, Store.text(go, "airline")));
                adt.add(airport(inter, Store.text(go, "dep")));
                adt.add(airport(inter, Store.text(go, "arr")));
                JsonArray cabinInfo = new JsonArray();
                cabinInfo.add(cabin);
                cabinInfo.add(Store.text(inter.getAsJsonObject("cabins"), cabin));
                adt.add(cabinInfo);
            } else {
                adt.add(Store.text(go, "airline"));
                adt.add(Store.text(go, "dep"));
                adt.add(Store.text(go, "arr"));
                adt.add(cabin);
            }
            adt.add(cabin);
            adt.add("");
            adt.add("IBE");
            adt.add(cabin + "OW");
            adt.add("CNY");
            adt.add("1");
            JsonObject prices = new JsonObject();
            JsonArray xt = new JsonArray();
            xt.add(tax + ".00");
            xt.add("CNY");
            prices.add("XT", xt);
            adt.add(prices);
            adt.add(Store.text(go, "airline"));
            adt.add(String.valueOf(tickets));
            adt.add("");
            JsonObject entry = new JsonObject();
            entry.add("ADT", adt);
            entry.add("BaseFare", money(face));
            entry.add("TotalFare", money(face + tax));
            table.add(code.toString(), entry);
        }
        return table;
    }

    private static int total(JsonObject[] fares) {
        int sum = 0;
        for (JsonObject fare : fares) {
            sum += fare.get("face").getAsInt() + fare.get("tax").getAsInt();
        }
        return sum;
    }

    private static JsonArray money(int amount) {
        JsonArray a = new JsonArray();
        a.add(String.valueOf(amount));
        a.add("CNY");
        return a;
    }

    // ---------------------------------------------------------------- fares, rules, price check

    /** Fares of the flights named in flightlist ([{RPH, BoardPoint, OffPoint, DepartureDate, AVReference}]). */
    private JsonObject fares(Request request, Store store) {
        JsonObject inter = store.record("inter");
        JsonArray list = array(request.param("flightlist"));
        List<JsonObject> chosen = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            JsonObject flight = flight(inter, Store.text(item, "AVReference"));
            if (flight == null) {
                continue;
            }
            chosen.add(flight);
            dates.add(Store.text(item, "DepartureDate"));
        }
        if (chosen.isEmpty()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Code", "1");
            answer.addProperty("Message", "没有舱位");
            return answer;
        }
        JsonObject legs = new JsonObject();
        legs.add("S1", leg(inter, chosen.get(0), dates.get(0), false));
        if (chosen.size() > 1) {
            legs.add("S2", leg(inter, chosen.get(1), dates.get(1), false));
        }
        JsonObject f = new JsonObject();
        f.add("F1", legs);
        JsonObject h = new JsonObject();
        h.add("F1", fareTable(inter, chosen.get(0), chosen.size() > 1 ? chosen.get(1) : null, false));
        return result(inter, f, h);
    }

    private JsonObject flight(JsonObject inter, String no) {
        for (JsonElement e : inter.getAsJsonArray("flights")) {
            if (Store.text(e.getAsJsonObject(), "no").equalsIgnoreCase(no.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rules of the first cabin code named in the (encoded) request, else the general rule. */
    private JsonObject rules(Request request, Store store) {
        JsonObject inter = store.record("inter");
        JsonObject rules = inter.getAsJsonObject("rules");
        String text = Store.text(rules, "default");
        String asked = decodeOrPlain(request.param("airRuleRq"));
        for (Map.Entry<String, JsonElement> rule : rules.entrySet()) {
            if (asked.contains("\"" + rule.getKey() + "\"")) {
                text = rule.getValue().getAsString();
                break;
            }
        }
        JsonArray row = new JsonArray();
        row.add("退改签规则");
        row.add(text);
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject item = new JsonObject();
        item.add("ResultData", data);
        JsonObject t = new JsonObject();
        t.add("1", item);
        JsonObject r = new JsonObject();
        r.add("T", t);
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "0");
        answer.add("Result", r);
        return answer;
    }

    /** "qte": the current total (face + tax) of the routes [{FlightNumber, Cabin, ...}]. */
    private JsonObject priceCheck(Request request, Store store) {
        JsonObject inter = store.record("inter");
        int sum = 0;
        int tax = 0;
        for (JsonElement e : array(request.param("routes"))) {
            JsonObject route = e.getAsJsonObject();
            JsonObject flight = flight(inter, Store.text(route, "FlightNumber"));
            JsonObject fare = flight == null ? null : fare(flight, Store.text(route, "Cabin"));
            if (fare == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("Code", "1");
                answer.addProperty("Message", "验价失败");
                return answer;
            }
            sum += fare.get("face").getAsInt() + fare.get("tax").getAsInt();
            tax += fare.get("tax").getAsInt();
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("Price", String.valueOf(sum));
        JsonObject xt = new JsonObject();
        xt.addProperty("Price", String.valueOf(tax));
        JsonObject taxes = new JsonObject();
        taxes.add("XT", xt);
        JsonObject item = new JsonObject();
        item.add("Totals", totals);
        item.add("TaxList", taxes);
        JsonArray result = new JsonArray();
        result.add(item);
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "0");
        answer.add("Result", result);
        return answer;
    }

    private JsonObject fare(JsonObject flight, String cabin) {
        for (JsonElement e : flight.getAsJsonArray("fares")) {
            if (Store.text(e.getAsJsonObject(), "cabin").equals(cabin)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the user (by Id) is privileged: one of the seed's "mvpUsers". */
    static boolean isMvp(Store store, String userId) {
        return store.record("inter").getAsJsonArray("mvpUsers").contains(new com.google.gson.JsonPrimitive(userId));
    }

    // ---------------------------------------------------------------- order

    private JsonObject subOrder(Request request, Store store) {
        JsonObject answer = new JsonObject();
        JsonObject order;
        JsonArray routes;
        JsonArray passengers;
        try {
            order = new JsonParser().parse(decode(request.param("orderInfo"))).getAsJsonObject();
            routes = new JsonParser().parse(decode(request.param("routeInfo"))).getAsJsonArray();
            passengers = new JsonParser().parse(decode(request.param("passengerInfo"))).getAsJsonArray();
        } catch (Exception e) {
            answer.addProperty("Code", "1");
            answer.addProperty("Message", "订单信息有误");
            return answer;
        }
        if (routes.size() == 0 || passengers.size() == 0) {
            answer.addProperty("Code", "1");
            answer.addProperty("Message", "缺少航段或乘机人");
            return answer;
        }
        String code = "IO" + store.nextId();
        JsonObject row = new JsonObject();
        row.addProperty("flightOrderCode", code);
        row.addProperty("loginName", request.param("loginName"));
        row.addProperty("isNoPnr", request.param("isNoPnr"));
        row.addProperty("travel_apply_no", request.param("travel_apply_no"));
        row.add("order", order);
        row.add("routes", routes);
        row.add("passengers", passengers);
        store.insert("interOrders", row);
        JsonObject result = new JsonObject();
        result.addProperty("flightOrderCode", code);
        result.addProperty("mainOrderCode", code);
        answer.addProperty("Code", "0");
        answer.addProperty("Message", "");
        answer.add("Result", result);
        return answer;
    }

    /** "ss": a booking of the internationalAirs screens (routes and passengers encoded). */
    private JsonObject book(Request request, Store store) {
        JsonObject answer = new JsonObject();
        JsonArray routes = array(request.param("routes"));
        JsonArray passengers = array(request.param("passengers"));
        if (routes.size() == 0 || passengers.size() == 0 || request.param("ct").isEmpty()) {
            answer.addProperty("Code", "1");
            answer.addProperty("Message", "缺少航段、乘机人或联系电话");
            return answer;
        }
        String code = "IO" + store.nextId();
        JsonObject row = new JsonObject();
        row.addProperty("flightOrderCode", code);
        row.addProperty("loginName", request.param("userId"));
        row.addProperty("travelType", request.param("travelType"));
        row.addProperty("contact", request.param("ct"));
        row.add("routes", routes);
        row.add("passengers", passengers);
        store.insert("interOrders", row);
        answer.addProperty("Code", "0");
        answer.addProperty("Message", "");
        answer.addProperty("DockingOrderCode", code);
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonArray array(String value) {
        String text = decodeOrPlain(value).trim();
        return text.startsWith("[") ? new JsonParser().parse(text).getAsJsonArray() : new JsonArray();
    }

    /** The field as sent when it is plain JSON, else DES-decoded ("" when it is neither). */
    private static String decodeOrPlain(String value) {
        String v = value.trim();
        if (v.startsWith("[") || v.startsWith("{")) {
            return v;
        }
        try {
            return decode(v);
        } catch (Exception e) {
            return "";
        }
    }

    /** Reverses the app's DesCodeUtils.encode with its URL-safe character swap. */
    static String decode(String value) throws Exception {
        String base64 = value.replace('@', '=').replace('-', '+').replace('_', '/').replace(' ', '+');
        byte[] key = java.util.Arrays.copyOf(DES_KEY.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static String addDays(String date, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date));
            c.add(Calendar.DAY_OF_MONTH, days);
            return format.format(c.getTime());
        } catch (Exception e) {
            return date;
        }
    }
}
