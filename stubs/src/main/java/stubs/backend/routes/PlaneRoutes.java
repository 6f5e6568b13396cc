// Stands in for the app's backend: the domestic flight calls (search, cabins, policy checks,
// passengers, booking, orders, cancel), answered from the "plane" record of backend-data.json.
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The "plane" record: "cities" [{name, code, airport}], "airportCities" {airport code: the city
 * code it serves, where the two differ}, "carriers" {code: {cn_name, cn_abb}},
 * "schedules" (daily flights: dpt, arr, flightNum, carrier, dptTime, arrTime, ..., "cabins"),
 * "passengers" (frequent passengers by user_code), "orders" (what a booking creates; the order
 * list and details show them), "overdueUsers" (user codes that may not book), "standard" (the
 * travel-policy text). Order status ids: "1" waiting (pay or ticket), "2" ticketed, "3" cancelled.
 */
public class PlaneRoutes implements Routes {

    /** The DES key of the order fields (tools.des.Api.key). */
    private static final String DES_KEY = "YOUR_DES_KEY";

    @Override
    public void register(Router router) {
        router.tag("Validation.Airline", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return validateAirline(request, store);
            }
        });
        router.tag("GetWhetherTicketScreening", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                boolean overdue = contains(plane(store).getAsJsonArray("overdueUsers"), request.param("username"));
                JsonObject answer = new JsonObject();
                answer.addProperty("Result", overdue ? "false" : "true");
                answer.addProperty("Message", overdue ? "您有逾期未处理的机票订单，暂不能预订" : "");
                return answer;
            }
        });
        router.tag("Query_Integral_Rule_First", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject data = new JsonObject();
                data.addProperty("ispush", 0);
                data.addProperty("image", "");
                JsonObject answer = new JsonObject();
                answer.addProperty("statusCode", 200);
                answer.add("data", data);
                return answer;
            }
        });
        router.tag("TMC.WebAPI.GetFlightList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return flightList(request, store);
            }
        });
        router.tag("TMC.WebAPI.GetFlightListInfo", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return cabinList(request, store);
            }
        });
        router.tag("commonApi.getPlaneStandard", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = new JsonObject();
                answer.addProperty("policyList", Store.text(plane(store), "standard"));
                return answer;
            }
        });
        router.tag("commonApi.validateHours", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return validateHours(request, store);
            }
        });
        router.tag("CheckPriceBy", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return checkPrice(request, store);
            }
        });
        router.tag("Command.NoP.Price", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return noPnrPrice(request, store);
            }
        });
        router.tag("GetMyTravelListByProduct", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return travelApplications(request, store);
            }
        });
        // Whether the user books under the special travel standard ("2", user ids in "caUsers") or the default ("1").
        router.rawTag("commonApi.isCAUser", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", "1");
                answer.addProperty("result", contains(plane(store).getAsJsonArray("caUsers"), request.param("user_id")) ? "2" : "1");
                return answer;
            }
        });
        router.tag("commonApi.specialApi.fillTravelInfo", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return travelInfo(request, store);
            }
        });
        router.tag("seleUser", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonArray list = new JsonArray();
                for (JsonElement p : plane(store).getAsJsonArray("passengers")) {
                    if (request.param("user_code").equals(Store.text(p.getAsJsonObject(), "user_code"))) {
                        list.add(p);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("Result", list);
                return answer.toString();
            }
        });
        router.tag("AddPassenger", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return savePassenger(request, store, null);
            }
        });
        router.tag("UpdatePassenger", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return savePassenger(request, store, request.param("id"));
            }
        });
        // The frequent-flyer programmes (NewAddPlanPerson, empty _tag_); ApprovalRoutes may answer
        // this address already, and then the form goes without the programme list.
        try {
            router.path("/router/rest", new Router.Handler() {
                @Override
                public Object answer(Request request, Store store) {
                    return frequentFlyerTypes(request);
                }
            });
        } catch (IllegalStateException alreadyAnswered) {
            // another module answers this address
        }
        Router.Handler subOrder = new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return subOrder(request, store);
            }
        };
        router.tag("airorder.SubOrder", subOrder);
        router.tag("airorder.SubOrderQunar", subOrder);
        // The travel-info record a business booking writes after its order (CommonInsertLibrary), kept on
        // the plane order; other products' orders are left to the other modules' shared routes (answer null).
        router.sharedTag("commonApi.insertTravelInfo", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                for (JsonElement o : plane(store).getAsJsonArray("orders")) {
                    if (request.param("SubOrderSerialNumber").equals(Store.text(o.getAsJsonObject(), "order_resid"))) {
                        o.getAsJsonObject().addProperty("travel_info", request.param("TravelInfo"));
                        return code("0", "");
                    }
                }
                return null;
            }
        });
        router.tag("XEPNR.NoOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return code("0", "");
            }
        });
        router.tag("airorder.CancelOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return setStatus(request.param("order_code"), store, "1", "3", "已取消", "取消成功");
            }
        });
        router.tag("airorder.ConfirmOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return setStatus(request.param("order_code"), store, "1", "2", "已出票", "出票成功");
            }
        });
        // Whether a company books business trips (status "Y") or private ones only ("N"); every product asks it.
        router.path("/index.php/commonApi/optionsApi/getForBusinessSwitch", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject item = new JsonObject();
                item.addProperty("status", contains(plane(store).getAsJsonArray("privateOnlyCompanies"),
                        request.param("company_id")) ? "N" : "Y");
                JsonArray result = new JsonArray();
                result.add(item);
                JsonObject answer = new JsonObject();
                answer.add("result", result);
                return answer;
            }
        });
        // Whether the company books against cost centres (the approvals' "companies"), then the budget
        // left on the centre (its "budget" less the charge; no centre, no limit) before a business booking.
        router.sharedPath("/index.php/commonApi/specialApi/companyBudget", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonElement company = store.record("approval").getAsJsonObject("companies").get(request.param("company_id"));
                JsonObject answer = new JsonObject();
                answer.addProperty("is_costcenter", company == null ? "0" : Store.text(company.getAsJsonObject(), "is_costcenter"));
                return answer;
            }
        });
        // A change's flights and cabins (HMPlaneDataTool with isChange): the same answers, unwrapped.
        router.path("/qunar/flightList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return flightList(request, store);
            }
        });
        router.path("/qunar/cabinList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return cabinList(request, store);
            }
        });
        router.path("/plane/changeAndReturn", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return changeAndReturn(request, store);
            }
        });
        router.path("/plane/orderList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return orderList(request, store);
            }
        });
    }

    private static JsonObject plane(Store store) {
        return store.record("plane");
    }

    private static boolean contains(JsonArray array, String value) {
        if (array != null) {
            for (JsonElement e : array) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject code(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        return answer;
    }

    private static JsonObject city(Store store, String field, String value) {
        for (JsonElement c : plane(store).getAsJsonArray("cities")) {
            if (value.equals(Store.text(c.getAsJsonObject(), field))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Each city name of "cityName" ("北京,上海") with its airport code; Code "1" (codes found). */
    private JsonObject validateAirline(Request request, Store store) {
        String[] names = request.param("cityName").split(",", -1);
        String[] codes = request.param("airportCode").split(",", -1);
        JsonArray result = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject c = city(store, "name", names[i]);
            JsonObject item = new JsonObject();
            item.addProperty("airportCode", c != null ? Store.text(c, "code") : i < codes.length ? codes[i] : "");
            result.add(item);
        }
        JsonObject answer = code("1", "");
        answer.add("Result", result);
        return answer;
    }

    /** The city code an airport serves: its own code, unless "airportCities" names another. */
    private static String cityOf(Store store, String airport) {
        JsonObject cities = plane(store).getAsJsonObject("airportCities");
        return cities.has(airport) ? Store.text(cities, airport) : airport;
    }

    /** The day's flights between the asked cities, filtered by carrier, departure and arrival airport code (the app sends the schedule's dpt/arr). */
    private JsonObject flightList(Request request, Store store) {
        JsonArray infos = new JsonArray();
        JsonObject carriers = plane(store).getAsJsonObject("carriers");
        for (JsonElement e : plane(store).getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (!request.param("dpt").equals(cityOf(store, Store.text(s, "dpt"))) || !request.param("arr").equals(cityOf(store, Store.text(s, "arr")))
                    || !matches(request.param("carrier"), Store.text(s, "carrier"))
                    || !matches(request.param("dptport"), Store.text(s, "dpt"))
                    || !matches(request.param("arrport"), Store.text(s, "arr"))
                    || !departsIn(request.param("dpttime"), Store.text(s, "dptTime"))) {
                continue;
            }
            JsonObject info = s.deepCopy();
            info.remove("cabins");
            String carrier = Store.text(s, "carrier");
            if (carriers.has(carrier)) { // a carrier the record doesn't list comes without carrierinfo
                JsonObject carrierInfo = carriers.getAsJsonObject(carrier).deepCopy();
                carrierInfo.addProperty("word_code", carrier);
                info.add("carrierinfo", carrierInfo);
            }
            double lowest = Double.MAX_VALUE;
            for (JsonElement cabin : s.getAsJsonArray("cabins")) {
                lowest = Math.min(lowest, Double.parseDouble(Store.text(cabin.getAsJsonObject(), "SPrice")));
            }
            info.addProperty("barePrice", String.valueOf((int) lowest));
            info.addProperty("bareGPrice", String.valueOf((int) lowest));
            infos.add(info);
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("code", 0);
        inner.add("flightinfos", infos);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("result", inner);
        return answer;
    }

    /** An empty filter, or a comma list holding the value. */
    private static boolean matches(String filter, String value) {
        if (filter.isEmpty()) {
            return true;
        }
        for (String f : filter.split(",")) {
            if (f.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** An empty filter, or a comma list of departure slots ("0600|1200") one of which holds the time. */
    private static boolean departsIn(String slots, String time) {
        if (slots.isEmpty()) {
            return true;
        }
        int t = minutes(time);
        for (String slot : slots.split(",")) {
            String[] ends = slot.trim().split("\\|");
            if (ends.length == 2 && minutes(ends[0]) <= t && t < minutes(ends[1])) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject schedule(Store store, String flightNum) {
        for (JsonElement e : plane(store).getAsJsonArray("schedules")) {
            if (flightNum.equals(Store.text(e.getAsJsonObject(), "flightNum"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject cabinList(Request request, Store store) {
        JsonObject s = schedule(store, request.param("flightNum"));
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", s == null ? "404" : "200");
        answer.add("data", s == null ? new JsonArray() : s.getAsJsonArray("cabins"));
        return answer;
    }

    /**
     * The two-hour rule: a flight of the same route within two hours of the chosen departure with a
     * lower cabin price makes the choice not pass ("isPass" false), with the reasons to pick from.
     */
    private JsonObject validateHours(Request request, Store store) {
        double price = parse(request.param("price"));
        int dep = minutes(request.param("dep_time"));
        double lowest = price;
        for (JsonElement e : plane(store).getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (!request.param("dep_city").equals(cityOf(store, Store.text(s, "dpt"))) || !request.param("arr_city").equals(cityOf(store, Store.text(s, "arr")))
                    || Math.abs(minutes(Store.text(s, "dptTime")) - dep) > 120) {
                continue;
            }
            for (JsonElement cabin : s.getAsJsonArray("cabins")) {
                lowest = Math.min(lowest, parse(Store.text(cabin.getAsJsonObject(), "SPrice")));
            }
        }
        boolean pass = lowest >= price;
        JsonObject answer = new JsonObject();
        answer.addProperty("isPass", pass ? "true" : "false");
        answer.addProperty("model", pass ? "" : "2");
        answer.addProperty("lowestPrice", String.valueOf((int) lowest));
        JsonArray result = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("model", "2");
        item.addProperty("requestParam", String.valueOf((int) lowest));
        item.addProperty("msg", pass ? "符合前后两小时最低价" : "前后两小时内有更低价 ￥" + (int) lowest);
        item.addProperty("is_ok", pass ? "true" : "false");
        result.add(item);
        answer.add("result", result);
        JsonArray reasons = new JsonArray();
        if (!pass) {
            String[] texts = {"时间不合适", "航班不合适", "客户要求"};
            for (int i = 0; i < texts.length; i++) {
                JsonObject reason = new JsonObject();
                reason.addProperty("Tcams_Id", String.valueOf(i + 1));
                reason.addProperty("Tcams_Reson", texts[i]);
                reasons.add(reason);
            }
        }
        answer.add("reason", reasons);
        return answer;
    }

    private static JsonObject cabin(JsonObject schedule, String name) {
        for (JsonElement c : schedule.getAsJsonArray("cabins")) {
            if (name.equals(Store.text(c.getAsJsonObject(), "Name"))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The travel policy of a business booking ("maxDiscount" of the plane record, economy only):
     * first and business class are not allowed (isPass false); an economy fare above the discount
     * limit, or above the lowest fare within two hours, passes with a reason to give (Type 2).
     */
    private JsonObject checkPrice(Request request, Store store) {
        JsonObject rule = new JsonParser().parse(request.param("checkRule")).getAsJsonObject();
        JsonObject schedule = schedule(store, Store.text(rule, "flight"));
        JsonObject cabin = schedule == null ? null : cabin(schedule, Store.text(rule, "cabin"));
        if (cabin == null) {
            return code("1", "没有找到该舱位");
        }
        double price = parse(Store.text(rule, "price"));
        double maxDiscount = parse(Store.text(plane(store), "maxDiscount"));
        JsonArray result = new JsonArray();
        boolean economy = "经济舱".equals(Store.text(cabin, "TypeName"));
        boolean discountOk = economy && parse(Store.text(cabin, "Disc")) <= maxDiscount;
        result.add(policyItem(economy, "1", economy ? "经济舱" : "仅可预订经济舱"));
        result.add(policyItem(discountOk, "2", "经济舱折扣不高于" + (int) (maxDiscount / 10) + "折"));
        double lowest = price;
        int dep = minutes(request.param("deptTime"));
        for (JsonElement e : plane(store).getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (request.param("deptCity").equals(Store.text(s, "dpt")) && request.param("arriveCity").equals(Store.text(s, "arr"))
                    && Math.abs(minutes(Store.text(s, "dptTime")) - dep) <= 120) {
                for (JsonElement c : s.getAsJsonArray("cabins")) {
                    if ("经济舱".equals(Store.text(c.getAsJsonObject(), "TypeName"))) {
                        lowest = Math.min(lowest, parse(Store.text(c.getAsJsonObject(), "SPrice")));
                    }
                }
            }
        }
        boolean lowestOk = lowest >= price;
        result.add(policyItem(lowestOk, "2", "前后两小时最低价 ￥" + (int) lowest));
        JsonObject p = new JsonObject();
        p.addProperty("isPass", economy ? "true" : "false");
        p.addProperty("isMvp", "false");
        p.addProperty("Type", discountOk && lowestOk ? "1" : "2");
        p.add("result", result);
        JsonArray reasons = new JsonArray();
        String[] texts = {"时间不合适", "航班不合适", "客户要求"};
        for (int i = 0; i < texts.length; i++) {
            JsonObject reason = new JsonObject();
            reason.addProperty("tcams_id", String.valueOf(i + 1));
            reason.addProperty("tcams_reson", texts[i]);
            reasons.add(reason);
        }
        p.add("reason", reasons);
        JsonObject two = new JsonObject();
        two.addProperty("lowestPrice", String.valueOf((int) lowest));
        JsonObject answer = code("0", "");
        answer.add("Policy_P", p);
        answer.add("Policy_2", two);
        return answer;
    }

    private static JsonObject policyItem(boolean ok, String type, String msg) {
        JsonObject item = new JsonObject();
        item.addProperty("model", type);
        item.addProperty("is_ok", ok ? "true" : "false");
        item.addProperty("msg", msg);
        item.addProperty("type", type);
        return item;
    }

    /**
     * The user's approved travel applications (the approvals' "applications", approved_status "p", passed)
     * that a booking can be linked to; "code" "1" with the list.
     */
    private JsonObject travelApplications(Request request, Store store) {
        JsonArray result = new JsonArray();
        JsonArray applications = store.record("approval").getAsJsonArray("applications");
        for (JsonElement e : applications == null ? new JsonArray() : applications) {
            JsonObject app = e.getAsJsonObject();
            if (!"p".equals(Store.text(app, "approved_status"))
                    || !(request.param("user_id").equals(Store.text(app, "user_id"))
                    || request.param("user_id").equals(Store.text(app, "ry_people")))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "name", "dept_id", "dept_name", "startCity", "endCity",
                    "start_date", "end_date", "ry_people", "approved_status", "complete_status", "travel_id",
                    "costcenter", "peopleName", "peopleCount", "app_property", "cities_collection", "description"}) {
                item.addProperty(field, Store.text(app, field));
            }
            item.addProperty("cost_center_id", Store.text(app, "costcenter_id"));
            item.addProperty("cityList", Store.text(app, "cities_collection"));
            item.addProperty("ext_travel_id", "");
            result.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", result.size() > 0 ? "1" : "0");
        answer.add("result", result);
        return answer;
    }

    /** The details of the linked travel application (by its "travel_id") that an order carries. */
    private JsonObject travelInfo(Request request, Store store) {
        JsonArray applications = store.record("approval").getAsJsonArray("applications");
        JsonObject answer = new JsonObject();
        for (JsonElement e : applications == null ? new JsonArray() : applications) {
            JsonObject app = e.getAsJsonObject();
            if (!request.param("travel_id").equals(Store.text(app, "travel_id"))) {
                continue;
            }
            JsonObject result = new JsonObject();
            result.addProperty("TravelRequestNo", Store.text(app, "travel_id"));
            result.addProperty("applicant", Store.text(app, "applicant"));
            result.addProperty("TravelBegin", Store.text(app, "start_date"));
            result.addProperty("TravelEnd", Store.text(app, "end_date"));
            result.addProperty("DepartmentCode", Store.text(app, "dept_id"));
            result.addProperty("CostCenterCode", Store.text(app, "costcenter_id"));
            result.addProperty("CostCenterId", Store.text(app, "costcenter_id"));
            result.addProperty("company_id", Store.text(app, "company_id"));
            result.addProperty("TravelInstructions", Store.text(app, "description"));
            result.addProperty("DepCity", Store.text(app, "startCity"));
            result.addProperty("ArrCity", Store.text(app, "endCity"));
            result.addProperty("TravelRequestStatus", Store.text(app, "approved_status"));
            result.addProperty("TravelingPerson", Store.text(app, "peopleName"));
            result.addProperty("TravelRequestCreate", Store.text(app, "applicant"));
            result.addProperty("TravelReasons", Store.text(app, "description"));
            result.addProperty("TravelingColleague", "");
            answer.add("result", result);
        }
        return answer;
    }

    /** The fare of the cabin of "routes" (from|to|date|flightNum|cabin). */
    private JsonObject noPnrPrice(Request request, Store store) {
        String[] route = request.param("routes").split("\\|", -1);
        JsonObject schedule = route.length == 5 ? schedule(store, route[3]) : null;
        JsonObject cabin = schedule == null ? null : cabin(schedule, route[4]);
        if (cabin == null) {
            return code("1", "没有运价");
        }
        JsonObject fare = new JsonObject();
        fare.addProperty("Fare", Store.text(cabin, "SPrice"));
        JsonArray list = new JsonArray();
        list.add(fare);
        JsonObject answer = code("0", "");
        answer.add("PriceList", list);
        return answer;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "08:30" or "0830" as minutes of the day. */
    private static int minutes(String time) {
        String t = time.replace(":", "");
        if (t.length() < 4) {
            return 0;
        }
        return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(2, 4));
    }

    /** Adds or updates a frequent passenger; the inner Code "1200" carries the id. */
    private String savePassenger(Request request, Store store, String id) {
        String name = request.param("PassengerName").trim();
        String number = request.param("DocumentNumber").trim();
        JsonObject inner;
        if (name.isEmpty() || number.isEmpty()) {
            inner = code("1400", "姓名和证件号码不能为空");
        } else {
            JsonObject passenger = null;
            for (JsonElement p : plane(store).getAsJsonArray("passengers")) {
                if (id != null && id.equals(Store.text(p.getAsJsonObject(), "id"))) {
                    passenger = p.getAsJsonObject();
                }
            }
            if (passenger == null) {
                passenger = new JsonObject();
                passenger.addProperty("id", "P" + store.nextId());
                passenger.addProperty("user_code", request.param("user_code"));
                plane(store).getAsJsonArray("passengers").add(passenger);
            }
            passenger.addProperty("passengername", name);
            passenger.addProperty("documenttype", request.param("DocumentType"));
            passenger.addProperty("documentnumber", number);
            inner = code("1200", "保存成功");
            inner.addProperty("Result", Store.text(passenger, "id"));
        }
        return inner.toString();
    }

    /** The frequent-flyer programme of a carrier ("cmd" get, "air_code"). */
    private JsonObject frequentFlyerTypes(Request request) {
        if (!"get".equals(request.param("cmd"))) {
            return null;
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("code", "0");
        inner.addProperty("message", "");
        JsonArray result = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("id", request.param("air_code"));
        item.addProperty("name", request.param("air_code") + " 常旅客");
        result.add(item);
        inner.add("result", result);
        JsonObject answer = code("200", "");
        answer.add("Result", inner);
        return answer;
    }

    private static String decode(String field) {
        try {
            byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
            DESKeySpec spec = new DESKeySpec(key);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec),
                    new IvParameterSpec(spec.getKey()));
            byte[] data = Base64.getDecoder().decode(field.replace("@", "=").replace("-", "+").replace("_", "/"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("undecodable order field", e);
        }
    }

    /**
     * Creates the order from the DES-encoded orderInfo, routeInfo and passengerInfo. A passenger
     * without a document number gets E2035; the same passenger on the same flight and day twice
     * gets E2042.
     */
    private JsonObject subOrder(Request request, Store store) {
        JsonObject order = new JsonParser().parse(decode(request.param("orderInfo"))).getAsJsonObject();
        JsonArray routes = new JsonParser().parse(decode(request.param("routeInfo"))).getAsJsonArray();
        JsonArray passengers = new JsonParser().parse(decode(request.param("passengerInfo"))).getAsJsonArray();
        JsonArray orders = plane(store).getAsJsonArray("orders");
        for (JsonElement p : passengers) {
            String certNo = znum(p.getAsJsonObject());
            if (Store.text(p.getAsJsonObject(), "cert_no").trim().isEmpty()) {
                return code("E2035", "乘机人证件号码不能为空");
            }
            for (JsonElement o : orders) {
                JsonObject old = o.getAsJsonObject();
                if (!"3".equals(Store.text(old, "order_status_id")) && hasPassenger(old, certNo)
                        && Store.text(old, "flights").contains("\"" + Store.text(routes.get(0).getAsJsonObject(), "flightno") + "\"")
                        && Store.text(old, "order_date").equals(Store.text(routes.get(0).getAsJsonObject(), "dep_date"))) {
                    return code("E2042", "该乘机人已预订相同航班");
                }
            }
        }
        String orderCode = "AO" + (100000 + Integer.parseInt(store.nextId()));
        String pnr = "P" + Integer.toString(orderCode.hashCode() & 0xfffff, 36).toUpperCase();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject first = routes.get(0).getAsJsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("order_resid", orderCode);
        row.addProperty("order_version", "3.0");
        String travelType = Store.text(order, "go_cause");
        row.addProperty("order_type", travelType);
        row.addProperty("order_status_id", "1");
        row.addProperty("order_status", "2".equals(travelType) ? "待支付" : "待出票");
        row.addProperty("order_dtime", now);
        row.addProperty("outticket_deadline", Store.text(order, "outticket_deadline"));
        row.addProperty("order_date", Store.text(first, "dep_date"));
        row.addProperty("depart", Store.text(first, "dep_time"));
        row.addProperty("arrive", Store.text(first, "arr_time"));
        row.addProperty("order_scity", Store.text(first, "dep_city"));
        row.addProperty("order_acity", Store.text(first, "arr_city"));
        row.addProperty("s_airport_code", Store.text(first, "dep_code"));
        row.addProperty("a_airport_code", Store.text(first, "arr_code"));
        row.addProperty("order_company", Store.text(first, "airway"));
        row.addProperty("order_number", number(first));
        JsonObject carriers = plane(store).getAsJsonObject("carriers");
        row.addProperty("carrName", carriers.has(Store.text(first, "airway"))
                ? Store.text(carriers.getAsJsonObject(Store.text(first, "airway")), "cn_abb") : Store.text(first, "airway"));
        row.addProperty("flight_sections", String.valueOf(routes.size()));
        double ticket = parse(Store.text(order, "ticket_price"));
        double tax = parse(Store.text(order, "tax_price"));
        double insurance = parse(Store.text(order, "insur_price"));
        row.addProperty("ticket_price", (int) ticket);
        row.addProperty("tax_price", (int) tax);
        row.addProperty("insur_price", (int) insurance);
        row.addProperty("service_price", 0);
        row.addProperty("order_price", String.valueOf((int) ticket));
        row.addProperty("order_totalprice", String.valueOf((int) (ticket + tax + insurance)));
        row.addProperty("real_receive_price", String.valueOf((int) (ticket + tax + insurance)));
        row.addProperty("real_receive_withoutservice", String.valueOf((int) (ticket + tax + insurance)));
        row.addProperty("isshowservice", 0);
        row.addProperty("isshowinsure", insurance > 0 ? 1 : 0);
        row.addProperty("order_safe", insurance > 0 ? String.valueOf(passengers.size()) : "0");
        row.addProperty("channel_tag", Store.text(order, "channel_tag"));
        row.addProperty("user_code", Store.text(order, "user_code"));
        row.addProperty("create_user", Store.text(order, "create_user"));
        row.addProperty("belong_user", Store.text(order, "user_code"));
        row.addProperty("purch_user", Store.text(order, "purch_user"));
        row.addProperty("purch_code", Store.text(order, "purch_code"));
        row.addProperty("contact_name", Store.text(order, "contact_name"));
        row.addProperty("contact_mobile", Store.text(order, "contact_mobile"));
        row.addProperty("travel_apply_no", request.param("travel_apply_no"));
        row.addProperty("pnr", pnr);
        JsonArray flights = new JsonArray();
        for (JsonElement r : routes) {
            JsonObject route = r.getAsJsonObject();
            JsonObject leg = new JsonObject();
            leg.addProperty("flightNumber", Store.text(route, "flightno"));
            leg.addProperty("order_number", number(route));
            leg.addProperty("order_date", Store.text(route, "dep_date"));
            leg.addProperty("depart", Store.text(route, "dep_time"));
            leg.addProperty("arrive", Store.text(route, "arr_time"));
            leg.addProperty("order_scity", Store.text(route, "dep_city"));
            leg.addProperty("order_acity", Store.text(route, "arr_city"));
            leg.addProperty("s_airport", Store.text(route, "dep_code"));
            leg.addProperty("a_airport", Store.text(route, "arr_code"));
            leg.addProperty("s_airport_code", Store.text(route, "dep_code"));
            leg.addProperty("a_airport_code", Store.text(route, "arr_code"));
            leg.addProperty("depart_airport", Store.text(route, "dep"));
            leg.addProperty("arrive_airport", Store.text(route, "arr"));
            leg.addProperty("order_company", Store.text(route, "airway"));
            leg.addProperty("cabinCode", Store.text(route, "cabin"));
            leg.addProperty("order_discount", Store.text(route, "cabin_rate"));
            leg.addProperty("ptticket_price", Store.text(route, "tick_price"));
            leg.addProperty("meal", Store.text(route, "ismeal"));
            leg.addProperty("stop", Store.text(route, "isstop"));
            leg.addProperty("equip", Store.text(route, "plan_model"));
            flights.add(leg);
        }
        row.add("flights", flights);
        JsonArray people = new JsonArray();
        int n = 0;
        for (JsonElement p : passengers) {
            JsonObject passenger = p.getAsJsonObject();
            JsonObject person = new JsonObject();
            person.addProperty("order_people", Store.text(passenger, "all_name"));
            person.addProperty("people_type", Store.text(passenger, "passenger_type"));
            person.addProperty("idcard_type", Store.text(passenger, "cert_code"));
            person.addProperty("order_znum", znum(passenger));
            person.addProperty("personal_card", Store.text(passenger, "passenger_clkcard"));
            person.addProperty("businessbank", Store.text(passenger, "gp_bank"));
            person.addProperty("official_company", Store.text(order, "official_company"));
            person.addProperty("order_member", Store.text(passenger, "all_name"));
            person.addProperty("ptuuid", orderCode + "-" + (++n));
            person.addProperty("tkt_no", "");
            person.addProperty("personChangeFlag", "0");
            person.addProperty("ptticket_price", String.valueOf((int) (ticket / passengers.size())));
            people.add(person);
        }
        row.add("passengers", people);
        orders.add(row);
        JsonObject result = new JsonObject();
        result.addProperty("flightOrderCode", orderCode);
        result.addProperty("mainOrderCode", "M" + orderCode);
        result.addProperty("payment_struct", "");
        result.addProperty("client", "");
        result.addProperty("ext_order_id", "");
        JsonObject answer = code("0", pnr);
        answer.addProperty("ReTime", now);
        answer.add("Result", result);
        return answer;
    }

    /** The flight number of a route without its carrier's code ("1501" of CA1501): order_company is put before it. */
    private static String number(JsonObject route) {
        String flightNo = Store.text(route, "flightno");
        String carrier = Store.text(route, "airway");
        return !carrier.isEmpty() && flightNo.startsWith(carrier) ? flightNo.substring(carrier.length()) : flightNo;
    }

    /** The document number as orders keep it: the two-letter card type (NI, or PP for 护照) before the number. */
    private static String znum(JsonObject passenger) {
        return ("护照".equals(Store.text(passenger, "cert_code")) ? "PP" : "NI") + Store.text(passenger, "cert_no");
    }

    private static boolean hasPassenger(JsonObject order, String certNo) {
        for (JsonElement p : order.getAsJsonArray("passengers")) {
            if (certNo.equals(Store.text(p.getAsJsonObject(), "order_znum"))) {
                return true;
            }
        }
        return false;
    }

    /** Moves the orders (comma-separated codes) from one status to another. */
    private JsonObject setStatus(String codes, Store store, String from, String to, String text, String done) {
        int changed = 0;
        for (String orderCode : codes.split(",")) {
            for (JsonElement o : plane(store).getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (orderCode.trim().equals(Store.text(order, "order_resid")) && from.equals(Store.text(order, "order_status_id"))) {
                    order.addProperty("order_status_id", to);
                    order.addProperty("order_status", text);
                    if ("2".equals(to)) {
                        int n = 0;
                        for (JsonElement p : order.getAsJsonArray("passengers")) {
                            p.getAsJsonObject().addProperty("tkt_no", "999-" + (1000000000L + Math.abs(
                                    (orderCode.trim() + (++n)).hashCode() % 1000000000L)));
                        }
                    }
                    changed++;
                }
            }
        }
        return changed > 0 ? code("0", done) : code("1", "订单状态不允许此操作");
    }

    private static JsonObject order(Store store, String orderCode) {
        for (JsonElement o : plane(store).getAsJsonArray("orders")) {
            if (orderCode.equals(Store.text(o.getAsJsonObject(), "order_resid"))) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Refunds and changes ("service"): the amounts of the chosen tickets ("tktno", all when empty;
     * a refund keeps the fare less the "refundFeeRate" share, a change costs the "changeFeeRate"
     * share), and the application itself (GetAction 1 refund, 2 change to the given trips).
     */
    private JsonObject changeAndReturn(Request request, Store store) {
        String service = request.param("service");
        if (service.equals("AirOperation.GetRefundMoney") || service.equals("AirOperation.GetRescheduledMoney")) {
            JsonObject order = order(store, request.param("orderid"));
            if (order == null) {
                return code("1", "订单不存在");
            }
            String tickets = "," + request.param("tktno") + ",";
            double fare = 0;
            for (JsonElement p : order.getAsJsonArray("passengers")) {
                JsonObject person = p.getAsJsonObject();
                if (request.param("tktno").isEmpty() || tickets.contains("," + Store.text(person, "tkt_no") + ",")) {
                    fare += parse(Store.text(person, "ptticket_price"));
                }
            }
            boolean refund = service.equals("AirOperation.GetRefundMoney");
            double fee = Math.round(fare * parse(Store.text(plane(store), refund ? "refundFeeRate" : "changeFeeRate")));
            JsonObject result = new JsonObject();
            result.addProperty("rtPrice", String.valueOf((int) (refund ? fare - fee : fee)));
            result.addProperty("fee", String.valueOf((int) fee));
            result.addProperty("total", String.valueOf((int) (refund ? fare : fee)));
            result.addProperty("status", Store.text(order, "order_status_id"));
            JsonObject answer = code("0", "");
            answer.add("Result", result);
            return answer;
        }
        if (!service.equals("AirOperation.OrderRefundChange")) {
            return null;
        }
        JsonObject order = order(store, request.param("OrderNo"));
        if (order == null || !"2".equals(Store.text(order, "order_status_id"))) {
            return code("1", "只有已出票的订单可以退改");
        }
        if ("2".equals(request.param("GetAction"))) {
            String trips = request.param("Trips").trim();
            if (trips.startsWith("[")) {
                JsonArray legs = order.getAsJsonArray("flights");
                JsonArray changes = new JsonParser().parse(trips).getAsJsonArray();
                for (int i = 0; i < changes.size() && i < legs.size(); i++) {
                    JsonObject change = changes.get(i).getAsJsonObject();
                    JsonObject leg = legs.get(i).getAsJsonObject();
                    if (!Store.text(change, "flightno").isEmpty()) {
                        leg.addProperty("flightNumber", Store.text(change, "flightno"));
                        leg.addProperty("order_number", Store.text(change, "flightno").replaceFirst("^" + Store.text(leg, "order_company"), ""));
                        leg.addProperty("order_date", Store.text(change, "dep_date"));
                        leg.addProperty("depart", Store.text(change, "dep_time").replace(":", ""));
                        leg.addProperty("arrive", Store.text(change, "arr_time").replace(":", ""));
                    }
                }
            }
            order.addProperty("order_status_id", "5");
            order.addProperty("order_status", "改签申请中");
            return code("0", "改签申请已提交");
        }
        order.addProperty("order_status_id", "4");
        order.addProperty("order_status", "退票申请中");
        order.addProperty("refund_reason", request.param("Refund_Reason"));
        return code("0", "退票申请已提交");
    }

    /** The orders, newest first, by order number, type list ("1,2") and status, a page at a time. */
    private JsonObject orderList(Request request, Store store) {
        JsonArray all = plane(store).getAsJsonArray("orders");
        JsonArray result = new JsonArray();
        int page = Math.max(1, (int) parse(request.param("page")));
        int size = Math.max(1, (int) parse(request.param("pageSize").isEmpty() ? "15" : request.param("pageSize")));
        int skip = (page - 1) * size;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject order = all.get(i).getAsJsonObject();
            if (!matches(request.param("order_no"), Store.text(order, "order_resid"))
                    || !matches(request.param("orderType"), Store.text(order, "order_type"))
                    || !matches(request.param("orderStatus"), Store.text(order, "order_status_id"))) {
                continue;
            }
            if (skip > 0) {
                skip--;
            } else if (result.size() < size) {
                result.add(order);
            }
        }
        JsonObject answer = code(result.size() > 0 ? "1" : "0", "");
        answer.addProperty("isPublicPay", "0");
        answer.add("Result", result);
        return answer;
    }
}
