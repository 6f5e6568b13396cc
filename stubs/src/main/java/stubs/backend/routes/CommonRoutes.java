// Stands in for the app's backend: the common features' calls (attendance clock-in and history,
// application subjects, related applications).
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Data under "common": "clockRules" (one per company: beginTime, endTime, clockCount, ranges,
 * pictureState, workdays as Calendar days of week 1=Sunday..7=Saturday, places), "clocks" (the
 * clock-ins made: user_id, day, clocktype 1 sign-in / 2 sign-out, clockTime, iscorrect,
 * abnormal...), "subjects" (application subjects by company_id). Related applications come from
 * the approval module's "applications".
 */
public class CommonRoutes implements Routes {

    private static final String[] WEEK = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    public void register(Router router) {
        router.tag("Clock_dayList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return clockDay(request, store);
            }
        });
        router.tag("EmployeeUpClock", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return upClock(request, store);
            }
        });
        router.tag("Old_dayList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return history(request, store);
            }
        });
        router.tag("GetSubjectList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return subjects(request, store);
            }
        });
        router.path("/hotel/relation", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return relations(request, store);
            }
        });
    }

    private static JsonObject common(Store store) {
        return store.record("common");
    }

    private static JsonArray array(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    private static String companyOf(Store store, String userId) {
        JsonObject user = store.find("users", "data.Id", userId);
        return user == null ? "" : Store.text(user, "data.company_id");
    }

    private static JsonObject ruleOf(Store store, String userId) {
        String company = companyOf(store, userId);
        for (JsonElement e : array(common(store), "clockRules")) {
            if (company.equals(Store.text(e.getAsJsonObject(), "company_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Calendar parseDay(String day) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
        } catch (Exception e) {
            return null;
        }
        return c;
    }

    private static boolean workday(JsonObject rule, Calendar day) {
        int dow = day.get(Calendar.DAY_OF_WEEK);
        for (JsonElement w : rule.getAsJsonArray("workdays")) {
            if (w.getAsInt() == dow) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> clocksOf(Store store, String userId, String day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(common(store), "clocks")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(Store.text(c, "user_id")) && day.equals(Store.text(c, "day"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** The day's card: the rule (empty when the user's company has none) and the day's clock-ins. */
    private JsonObject clockDay(Request request, Store store) {
        String userId = request.param("user_id");
        JsonObject rule = ruleOf(store, userId);
        JsonObject card = new JsonObject();
        String day = request.param("clock_day");
        if (day.length() == 0) {
            day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        Calendar cal = parseDay(day);
        if (rule == null || cal == null) {
            return card;
        }
        card.addProperty("id", rule.get("id").getAsInt());
        card.addProperty("clockWeek", workday(rule, cal) ? String.valueOf(cal.get(Calendar.DAY_OF_WEEK)) : "0");
        card.addProperty("clockDay", day);
        for (String f : new String[]{"beginTime", "endTime", "clockCount", "pictureState", "ranges"}) {
            card.addProperty(f, Store.text(rule, f));
        }
        card.addProperty("type", "0");
        card.add("clockPlace", rule.getAsJsonArray("places").deepCopy());
        JsonArray list = new JsonArray();
        for (JsonObject c : clocksOf(store, userId, day)) {
            list.add(c.deepCopy());
        }
        card.add("clockList", list);
        return card;
    }

    /**
     * A clock-in: late after beginTime (sign-in) or early before endTime (sign-out), and outside
     * the range when the app says isCorrect "1"; a known id re-clocks that record.
     */
    private JsonObject upClock(Request request, Store store) {
        JsonObject answer = new JsonObject();
        String userId = request.param("userID");
        String typeS = request.param("TypeS");
        JsonObject rule = ruleOf(store, userId);
        if (rule == null || !("1".equals(typeS) || "2".equals(typeS))) {
            answer.addProperty("Code", "400");
            answer.addProperty("Message", rule == null ? "尚未配置考勤" : "打卡类型错误");
            return answer;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(now);
        String time = new SimpleDateFormat("HH:mm").format(now);
        List<String> abnormal = new ArrayList<>();
        if ("1".equals(typeS) && time.compareTo(Store.text(rule, "beginTime")) > 0) {
            abnormal.add("迟到");
        }
        if ("2".equals(typeS) && time.compareTo(Store.text(rule, "endTime")) < 0) {
            abnormal.add("早退");
        }
        if ("1".equals(request.param("isCorrect"))) {
            abnormal.add("地点异常");
        }
        String id = request.param("id");
        JsonObject clock = null;
        for (JsonObject c : clocksOf(store, userId, day)) {
            if (id.length() > 0 && id.equals(Store.text(c, "id"))) {
                clock = c;
            }
        }
        if (clock == null) {
            clock = new JsonObject();
            clock.addProperty("id", store.nextId());
            clock.addProperty("user_id", userId);
            clock.addProperty("day", day);
            array(common(store), "clocks").add(clock);
        }
        clock.addProperty("clocktype", Integer.parseInt(typeS));
        clock.addProperty("clockTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        clock.addProperty("houseName", request.param("HouseName"));
        clock.addProperty("address", request.param("Address"));
        clock.addProperty("lat", request.param("Lat"));
        clock.addProperty("lng", request.param("Lng"));
        clock.addProperty("remark", request.param("Remark"));
        clock.addProperty("iscorrect", abnormal.isEmpty() ? 0 : 1);
        clock.addProperty("abnormal", String.join("，", abnormal));
        answer.addProperty("Code", "200");
        answer.addProperty("id", Store.text(clock, "id"));
        return answer;
    }

    /** A month's days up to today, newest first, with the counts of each kind. */
    private JsonObject history(Request request, Store store) {
        String userId = request.param("user_id");
        JsonObject rule = ruleOf(store, userId);
        Calendar cal = parseDay(request.param("year_month") + "-01");
        JsonObject answer = new JsonObject();
        int anshi = 0, queqin = 0, yichang = 0, xiuxi = 0;
        JsonArray days = new JsonArray();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        int month = cal == null ? -1 : cal.get(Calendar.MONTH);
        while (rule != null && cal != null && cal.get(Calendar.MONTH) == month) {
            String day = f.format(cal.getTime());
            if (day.compareTo(today) > 0) {
                break;
            }
            List<JsonObject> clocks = clocksOf(store, userId, day);
            JsonObject d = new JsonObject();
            d.addProperty("cardId", day);
            d.addProperty("date", day);
            d.addProperty("week", WEEK[cal.get(Calendar.DAY_OF_WEEK)]);
            StringBuilder times = new StringBuilder();
            boolean correct = true;
            for (JsonObject c : clocks) {
                times.append(times.length() > 0 ? " / " : "").append(Store.text(c, "clockTime").substring(11, 16));
                correct &= "0".equals(Store.text(c, "iscorrect"));
            }
            d.addProperty("clockTimes", times.toString());
            if (!clocks.isEmpty()) {
                d.addProperty("type", 1);
                boolean full = clocks.size() >= Integer.parseInt(Store.text(rule, "clockCount"));
                if (correct && full) {
                    anshi++;
                    d.addProperty("status", "正常");
                } else {
                    yichang++;
                    d.addProperty("status", "异常");
                }
            } else if (!workday(rule, cal)) {
                xiuxi++;
                d.addProperty("type", 0);
                d.addProperty("status", "休息");
            } else if (day.equals(today)) {
                cal.add(Calendar.DATE, 1);
                continue;
            } else {
                queqin++;
                d.addProperty("type", 2);
                d.addProperty("status", "缺勤");
            }
            JsonArray newer = new JsonArray();
            newer.add(d);
            newer.addAll(days);
            days = newer;
            cal.add(Calendar.DATE, 1);
        }
        answer.addProperty("anshi", anshi);
        answer.addProperty("queqin", queqin);
        answer.addProperty("yichang", yichang);
        answer.addProperty("xiuxi", xiuxi);
        answer.addProperty("qingjia", 0);
        answer.add("dayList", days);
        return answer;
    }

    /** The company's application subjects; code "1" with the list, "0" when it has none. */
    private JsonObject subjects(Request request, Store store) {
        String company = request.param("customerId");
        JsonArray list = new JsonArray();
        for (JsonElement e : array(common(store), "subjects")) {
            if (company.equals(Store.text(e.getAsJsonObject(), "company_id"))) {
                list.add(e.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", list.size() > 0 ? "1" : "0");
        answer.addProperty("msg", list.size() > 0 ? "" : "未配置申请单科目");
        answer.add("result", list);
        return answer;
    }

    /**
     * The unfinished applications with a trip of the booked kind (type 2 train, 4 hotel) of the
     * people asked for (usrJson, their user codes); "username" is the person's user code.
     */
    private JsonObject relations(Request request, Store store) {
        String type = request.param("type");
        String people = request.param("usrJson").trim();
        JsonArray codes = people.startsWith("[") ? new JsonParser().parse(people).getAsJsonArray() : null;
        JsonArray list = new JsonArray();
        JsonObject approval = store.record("approval");
        for (JsonElement e : array(approval, "applications")) {
            JsonObject a = e.getAsJsonObject();
            if ("Y".equals(Store.text(a, "complete_status")) || !hasProduct(a.get("travelDetail"), type)) {
                continue;
            }
            JsonObject person = store.find("users", "data.Id", Store.text(a, "ry_people"));
            String code = person == null ? Store.text(a, "username") : Store.text(person, "data.user_code");
            if (codes != null && !codes.contains(new JsonPrimitive(code))) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("travel_id", Store.text(a, "travel_id"));
            r.addProperty("ext_travel_id", Store.text(a, "id"));
            r.addProperty("ry_people", Store.text(a, "ry_people"));
            r.addProperty("citys", Store.text(a, "cities_collection"));
            r.addProperty("cities_collection", Store.text(a, "cities_collection"));
            r.addProperty("start_date", Store.text(a, "start_date"));
            r.addProperty("end_date", Store.text(a, "end_date"));
            r.addProperty("personCount", Store.text(a, "peopleCount"));
            r.addProperty("depart_id", Store.text(a, "dept_id"));
            r.addProperty("cost_center_id", Store.text(a, "costcenter_id"));
            r.addProperty("app_property", Store.text(a, "app_property"));
            r.addProperty("ry_name", Store.text(a, "name"));
            r.addProperty("username", code);
            list.add(r);
        }
        JsonObject group = new JsonObject();
        group.add("list", list);
        JsonArray result = new JsonArray();
        if (list.size() > 0) {
            result.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("result", result);
        return answer;
    }

    private static boolean hasProduct(JsonElement details, String type) {
        if (details == null || !details.isJsonArray()) {
            return false;
        }
        for (JsonElement d : details.getAsJsonArray()) {
            JsonObject o = d.getAsJsonObject();
            if (type.equals(Store.text(o, "product_id")) || hasProduct(o.get("other"), type)) {
                return true;
            }
        }
        return false;
    }
}
