// Stands in for the app's backend: the flight-status calls (look-up by number or by cities,
// segments, following flights, search history), for plane.dynamic.
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Seed under "flightStatus": "flights" (a timetable: the fields the screens read, with times as
 * "HH:mm" that an answer puts on the asked date, and "Stopover" legs for a flight with stops),
 * "follows" ({"id","user_code","date","fnum","dep","arr"}), "history" ({"id","user_code",
 * "flight_no","update_date"}) and "cityHistory" ({"id","user_code","dep","arr","dep_code",
 * "arr_code","updatetime"}). Users are kept by user_code; an "Id" sent instead is mapped to it.
 */
public class FlightStatusRoutes implements Routes {

    private static final int MAX_FOLLOWS = 10;
    private static final String[] TIMES = {"plandeptime", "planarrtime", "realdeptime", "realarrtime",
            "expectdeptime", "expectarrtime"};

    @Override
    public void register(Router router) {
        router.rawTag("GetSubscribeFlightCare", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                String date = request.param("FlightDate");
                String number = request.param("FlightNum").trim().toUpperCase();
                JsonArray result = new JsonArray();
                if (!date.isEmpty()) {
                    for (JsonObject flight : timetable(store)) {
                        if (number.equals(Store.text(flight, "flightnum"))) {
                            result.add(onDate(flight, date, true));
                        }
                    }
                }
                return result.size() == 0 ? reply("1101", "未查到该航班", null) : reply("1100", "查询成功", result);
            }
        });
        router.rawTag("GetSegments", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonArray result = new JsonArray();
                for (JsonObject flight : timetable(store)) {
                    if (request.param("FlightNum").equals(Store.text(flight, "flightnum")) && flight.has("Stopover")) {
                        for (JsonElement leg : flight.getAsJsonArray("Stopover")) {
                            result.add(onDate(leg.getAsJsonObject(), request.param("FlightDate"), false));
                        }
                    }
                }
                return reply("1100", "查询成功", result);
            }
        });
        router.rawTag("QuerySubscribeCare", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                String user = user(store, request.param("UserCode"));
                String number = request.param("FlightNum");
                addHistory(store, user, number);
                return follow(store, user, request.param("FlightDate"), number, request.param("Dep"), request.param("Arr"));
            }
        });
        router.rawTag("SubscribeFlightCareInformation", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                TreeMap<String, JsonArray> byDate = new TreeMap<>();
                for (JsonObject row : follows(store, user(store, request.param("UserCode")))) {
                    String date = Store.text(row, "date");
                    JsonObject flight = flight(store, row);
                    if (flight != null && (request.param("FlightDate").isEmpty() || request.param("FlightDate").equals(date))) {
                        if (!byDate.containsKey(date)) {
                            byDate.put(date, new JsonArray());
                        }
                        byDate.get(date).add(flight);
                    }
                }
                JsonArray result = new JsonArray();
                for (String date : byDate.keySet()) {
                    JsonObject group = new JsonObject();
                    group.addProperty("FlightDate", date);
                    group.add("subscribe_date", byDate.get(date));
                    result.add(group);
                }
                return result.size() == 0 ? reply("1101", "暂无关注", null) : reply("1100", "查询成功", result);
            }
        });
        router.rawTag("DelSubscribeFlightCare", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                String user = user(store, request.param("UserCode"));
                JsonArray rows = data(store).getAsJsonArray("follows");
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    if (user.equals(Store.text(row, "user_code")) && request.param("fnum").equals(Store.text(row, "fnum"))
                            && request.param("FlightDate").equals(Store.text(row, "date"))
                            && request.param("Dep").equals(Store.text(row, "dep")) && request.param("Arr").equals(Store.text(row, "arr"))) {
                        rows.remove(i);
                        return reply("1100", "取消关注成功", null);
                    }
                }
                return reply("1101", "未关注该航班", null);
            }
        });

        router.path("/AviationData/GetAviationData", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                String date = request.param("date");
                String number = request.param("fnum");
                JsonArray result = new JsonArray();
                for (JsonObject flight : timetable(store)) {
                    List<JsonObject> legs = new ArrayList<>();
                    legs.add(flight);
                    if (flight.has("Stopover")) {
                        for (JsonElement leg : flight.getAsJsonArray("Stopover")) {
                            legs.add(leg.getAsJsonObject());
                        }
                    }
                    for (JsonObject leg : legs) {
                        boolean match = number.isEmpty()
                                ? request.param("dep").equals(Store.text(leg, "dep")) && request.param("arr").equals(Store.text(leg, "arr"))
                                : number.equals(Store.text(leg, "flightnum"));
                        if (match && !date.isEmpty()) {
                            result.add(oldFields(store, onDate(leg, date, false), date, request.param("user_code")));
                        }
                    }
                }
                return result.size() == 0 ? reply("1101", "未搜到符合条件的航班", null) : reply("1100", "查询成功", result);
            }
        });
        router.path("/AviationData/InsertAviationSubscribe", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return follow(store, user(store, request.param("user_code")), request.param("flight_date"),
                        request.param("flight_no"), request.param("flight_dep_code"), request.param("flight_arr_code"));
            }
        });
        router.path("/AviationData/DeleteAviationSubscribe", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return remove(data(store).getAsJsonArray("follows"), request.param("id"));
            }
        });
        router.path("/AviationData/QueryAviationSubscribe", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                TreeMap<String, JsonArray> byDate = new TreeMap<>();
                for (JsonObject row : follows(store, user(store, request.param("user_code")))) {
                    JsonObject flight = flight(store, row);
                    if (flight == null) {
                        continue;
                    }
                    JsonObject child = new JsonObject();
                    child.addProperty("id", Store.text(row, "id"));
                    child.addProperty("flight_no", Store.text(flight, "flightnum"));
                    child.addProperty("flight_dep", Store.text(flight, "depairport"));
                    child.addProperty("flight_arr", Store.text(flight, "arrairport"));
                    child.addProperty("flight_state", Store.text(flight, "flightstate"));
                    child.addProperty("flight_company", Store.text(flight, "airlinename"));
                    child.addProperty("flight_dep_plandate", Store.text(flight, "plandeptime"));
                    child.addProperty("flight_arr_plandate", Store.text(flight, "planarrtime"));
                    String date = Store.text(row, "date");
                    if (!byDate.containsKey(date)) {
                        byDate.put(date, new JsonArray());
                    }
                    byDate.get(date).add(child);
                }
                JsonArray result = new JsonArray();
                for (String date : byDate.keySet()) {
                    JsonObject group = new JsonObject();
                    group.addProperty("flight_date", date);
                    group.add("subscribe_date", byDate.get(date));
                    result.add(group);
                }
                return result.size() == 0 ? reply("1101", "暂无收藏", null) : reply("1100", "查询成功", result);
            }
        });
        router.path("/AviationData/QueryAviationHistory", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return rowsOf(store, "history", request.param("user_code"));
            }
        });
        router.path("/AviationData/QueryAviationCityHistory", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return rowsOf(store, "cityHistory", request.param("user_code"));
            }
        });
        router.path("/AviationData/InsertAviationCityHistory", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                String user = user(store, request.param("user_code"));
                JsonArray rows = data(store).getAsJsonArray("cityHistory");
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    if (user.equals(Store.text(row, "user_code")) && request.param("dep_code").equals(Store.text(row, "dep_code"))
                            && request.param("arr_code").equals(Store.text(row, "arr_code"))) {
                        rows.remove(i);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", store.nextId());
                row.addProperty("user_code", user);
                row.addProperty("dep", request.param("dep"));
                row.addProperty("arr", request.param("arr"));
                row.addProperty("dep_code", request.param("dep_code"));
                row.addProperty("arr_code", request.param("arr_code"));
                row.addProperty("updatetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                insertFirst(rows, row);
                return reply("1100", "记录成功", null);
            }
        });
        router.path("/AviationData/DeleteAviationHistory", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return deleteRows(store, "history", request);
            }
        });
        router.path("/AviationData/DeleteAviationCityHistory", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return deleteRows(store, "cityHistory", request);
            }
        });
    }

    private static JsonObject data(Store store) {
        JsonObject data = store.record("flightStatus");
        for (String name : new String[]{"flights", "follows", "history", "cityHistory"}) {
            if (!data.has(name)) {
                data.add(name, new JsonArray());
            }
        }
        return data;
    }

    private static List<JsonObject> timetable(Store store) {
        List<JsonObject> flights = new ArrayList<>();
        for (JsonElement flight : data(store).getAsJsonArray("flights")) {
            flights.add(flight.getAsJsonObject());
        }
        return flights;
    }

    /** The user_code of the user whose Id or user_code this is (the screens send either). */
    private static String user(Store store, String idOrCode) {
        JsonObject user = store.find("users", "data.Id", idOrCode);
        return user == null ? idOrCode : Store.text(user, "data.user_code");
    }

    /** A copy of a timetable flight on that date: its "HH:mm" times become "yyyy-MM-dd HH:mm". */
    private static JsonObject onDate(JsonObject flight, String date, boolean withLegs) {
        JsonObject copy = new JsonObject();
        for (String key : flight.keySet()) {
            if (!key.equals("Stopover")) {
                copy.add(key, flight.get(key));
            }
        }
        for (String time : TIMES) {
            String value = Store.text(flight, time);
            // Every time is put on the asked date, so an arrival after midnight keeps the
            // departure day, and actual times show even for a future date; a real flight-status
            // service reports actual times only once they happen.
            copy.addProperty(time, value.isEmpty() ? "" : date + " " + value);
        }
        if (withLegs && flight.has("Stopover")) {
            JsonArray legs = new JsonArray();
            for (JsonElement leg : flight.getAsJsonArray("Stopover")) {
                legs.add(onDate(leg.getAsJsonObject(), date, false));
            }
            copy.add("Stopover", legs);
        }
        return copy;
    }

    /** The followed flight (main flight or one leg) of a follow row, on its date; null if gone. */
    private static JsonObject flight(Store store, JsonObject row) {
        for (JsonObject flight : timetable(store)) {
            if (!Store.text(row, "fnum").equals(Store.text(flight, "flightnum"))) {
                continue;
            }
            List<JsonObject> legs = new ArrayList<>();
            legs.add(flight);
            if (flight.has("Stopover")) {
                for (JsonElement leg : flight.getAsJsonArray("Stopover")) {
                    legs.add(leg.getAsJsonObject());
                }
            }
            for (JsonObject leg : legs) {
                if (Store.text(row, "dep").equals(Store.text(leg, "dep")) && Store.text(row, "arr").equals(Store.text(leg, "arr"))) {
                    return onDate(leg, Store.text(row, "date"), false);
                }
            }
        }
        return null;
    }

    private static List<JsonObject> follows(Store store, String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data(store).getAsJsonArray("follows")) {
            if (user.equals(Store.text(row.getAsJsonObject(), "user_code"))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Follows a flight: 1100 done, 1102 already followed, 1105 too many, 1101 no such flight. */
    private static JsonObject follow(Store store, String user, String date, String number, String dep, String arr) {
        JsonObject row = new JsonObject();
        row.addProperty("user_code", user);
        row.addProperty("date", date);
        row.addProperty("fnum", number);
        row.addProperty("dep", dep);
        row.addProperty("arr", arr);
        List<JsonObject> mine = follows(store, user);
        for (JsonObject old : mine) {
            if (date.equals(Store.text(old, "date")) && number.equals(Store.text(old, "fnum"))
                    && dep.equals(Store.text(old, "dep")) && arr.equals(Store.text(old, "arr"))) {
                return reply("1102", "航班已关注", null);
            }
        }
        if (user.isEmpty() || date.isEmpty() || flight(store, row) == null) {
            return reply("1101", "未查到该航班", null);
        }
        if (mine.size() >= MAX_FOLLOWS) {
            return reply("1105", "关注条数过多", null);
        }
        row.addProperty("id", store.nextId());
        data(store).getAsJsonArray("follows").add(row);
        return reply("1100", "关注成功", null);
    }

    /** The fields of the older AviationData answers, with the id of the user's follow of it. */
    private static JsonObject oldFields(Store store, JsonObject flight, String date, String userCode) {
        JsonObject old = new JsonObject();
        String[][] names = {{"FlightNo", "flightnum"}, {"FlightCompany", "airlinename"}, {"FlightDep", "depcity"},
                {"FlightArr", "arrcity"}, {"FlightDepAirport", "depairport"}, {"FlightArrAirport", "arrairport"},
                {"FlightDepcode", "dep"}, {"FlightArrcode", "arr"}, {"FlightState", "flightstate"}, {"BoardGate", "gatepoint"},
                {"FlightDeptimePlanDate", "plandeptime"}, {"FlightArrtimePlanDate", "planarrtime"},
                {"FlightDeptimeDate", "realdeptime"}, {"FlightArrtimeDate", "realarrtime"},
                {"FlightDeptimeReadyDate", "expectdeptime"}, {"FlightArrtimeReadyDate", "expectarrtime"},
                {"DepTower", "depterm"}, {"ArrTower", "arrterm"}};
        for (String[] name : names) {
            old.addProperty(name[0], Store.text(flight, name[1]));
        }
        String subscribeId = "";
        String user = userCode.isEmpty() ? null : user(store, userCode);
        for (JsonElement element : data(store).getAsJsonArray("follows")) {
            JsonObject row = element.getAsJsonObject();
            if ((user == null || user.equals(Store.text(row, "user_code"))) && date.equals(Store.text(row, "date"))
                    && Store.text(flight, "flightnum").equals(Store.text(row, "fnum"))
                    && Store.text(flight, "dep").equals(Store.text(row, "dep")) && Store.text(flight, "arr").equals(Store.text(row, "arr"))) {
                subscribeId = Store.text(row, "id");
            }
        }
        old.addProperty("SubscribeId", subscribeId);
        return old;
    }

    private static void addHistory(Store store, String user, String number) {
        if (user.isEmpty() || number.isEmpty()) {
            return;
        }
        JsonArray rows = data(store).getAsJsonArray("history");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (user.equals(Store.text(row, "user_code")) && number.equals(Store.text(row, "flight_no"))) {
                rows.remove(i);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId());
        row.addProperty("user_code", user);
        row.addProperty("flight_no", number);
        row.addProperty("update_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        insertFirst(rows, row);
    }

    private static void insertFirst(JsonArray rows, JsonObject row) {
        JsonArray copy = new JsonArray();
        copy.add(row);
        copy.addAll(rows);
        while (rows.size() > 0) {
            rows.remove(0);
        }
        rows.addAll(copy);
    }

    private static JsonObject rowsOf(Store store, String table, String idOrCode) {
        String user = user(store, idOrCode);
        JsonArray result = new JsonArray();
        for (JsonElement row : data(store).getAsJsonArray(table)) {
            if (user.equals(Store.text(row.getAsJsonObject(), "user_code"))) {
                result.add(row);
            }
        }
        return reply("1100", "查询成功", result);
    }

    /** Deletes one row by "id", or all of the user's rows when only "user_code" is sent. */
    private static JsonObject deleteRows(Store store, String table, Request request) {
        JsonArray rows = data(store).getAsJsonArray(table);
        if (!request.param("id").isEmpty()) {
            return remove(rows, request.param("id"));
        }
        String user = user(store, request.param("user_code"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (user.equals(Store.text(rows.get(i).getAsJsonObject(), "user_code"))) {
                rows.remove(i);
            }
        }
        return reply("1100", "已清空历史记录", null);
    }

    private static JsonObject remove(JsonArray rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (!id.isEmpty() && id.equals(Store.text(rows.get(i).getAsJsonObject(), "id"))) {
                rows.remove(i);
                return reply("1100", "删除成功", null);
            }
        }
        return reply("1101", "记录不存在", null);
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
}
