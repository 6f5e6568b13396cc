// Stands in for the app's backend: the train calls (trainsection): timetable and tickets, the
// search history, booking, orders, refund and change.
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

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data: the "trains" record of the store. "schedules": each train's "train_code", its "stops"
 * (name, city, arrtime, starttime, day offset, distance in km) and "seats" (SeatType, SeatId,
 * "rate" in yuan per km, "num" seats per day); a ticket's price is rate x distance and the seats
 * left are num less the tickets the orders hold. "policy": the allowed "trainSeat" and
 * "trainType" values. "fees": service fee and supplier fee per ticket. "collections": the search
 * history. "orders": the orders as the detail screen reads them (lower-case keys, "jtlist" legs
 * with "cklist" tickets). Ticket states (trainticketstatecode): "0" unpaid, "2" issued, "5"
 * refund asked, "7" change holding a seat, "8" changed, "12" cancelled; order states
 * (orderstatus): 1401 new, 1402 in progress, 1403 issued, 1405 cancelled.
 * Travel applications and users are read from ApprovalRoutes' and LoginRoutes' data.
 */
public class TrainRoutes implements Routes {

    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    @Override
    public void register(Router router) {
        router.tag("Train.QueryLeftTicket", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return leftTickets(request, store);
            }
        });
        router.tag("Train.CheckTicketNum", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return oneTrain(request, store);
            }
        });
        router.tag("Train.QuerySubwayStation", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return stops(request, store);
            }
        });
        router.path("/Train/QueryTrainCollection", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return collections(request, store);
            }
        });
        router.tag(".Train.InsertTrainCollection", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return addCollection(request, store);
            }
        });
        router.tag("Train.DeletetTrainCollection", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return deleteCollection(request, store);
            }
        });
        router.path("/index.php/commonApi/commonApi/trainPolicyList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return policyList(store);
            }
        });
        router.tag("commonApi.hotelCaApi.checkPolicyCA", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                // hotels (product 4) make the same call: HotelRoutes answers those
                return "4".equals(request.param("product_id")) ? null : checkPolicy(request, store);
            }
        });
        // The same check as the seat screen's policy call makes it through CommonPolicy; other
        // products' rules carry no train keys and pass.
        router.sharedTag("commonApi.commonApi.checkPolicy.car", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return checkPolicy(request, store);
            }
        });
        router.tag(".Train.GetFee", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject fees = data(store).getAsJsonObject("fees");
                return reply("1400", "", "Change".equals(request.param("Type"))
                        ? Store.text(fees, "change") : Store.text(fees, "supplier"));
            }
        });
        router.path("/s/1492072448109", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return serviceFee(request, store);
            }
        });
        router.path("/train/repeatCheck", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return repeatCheck(request, store);
            }
        });
        router.path("/train/reserve", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return reserve(request, store);
            }
        });
        router.tag("Train.PhoneOrderList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return orderList(request, store);
            }
        });
        router.tag("Train.OrderDetail", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject order = order(store, request.param("SubOrderSerialnumber"));
                return order == null ? reply("1401", "订单不存在", "") : reply("1400", "", order);
            }
        });
        router.tag("Train.CancelOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return cancelOrder(request, store);
            }
        });
        router.tag("Train.GetReturnFee", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return returnFee(request, store);
            }
        });
        router.tag("Train.RefundOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return refund(request, store, request.param("RefundInfo"));
            }
        });
        router.tag("Train.GoTop", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return refund(request, store, request.param("Passangers"));
            }
        });
        router.tag("Train.ChangeTicket", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return changeTicket(request, store);
            }
        });
        router.tag(".Train.CancelChange", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return cancelChange(request, store);
            }
        });
        router.tag("Train.ChangePushOrder", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return confirmChange(request, store);
            }
        });
        router.tag("Train.InsertTravel", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject order = order(store, request.param("SubOrderSerialnumber"));
                if (order == null) {
                    return reply("1401", "订单不存在", "");
                }
                order.addProperty("travelinfo", request.param("TravelInfo"));
                return reply("1400", "", "");
            }
        });
        router.tag("Train.GetTravel", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject order = order(store, request.param("SubOrderSerialnumber"));
                return order == null ? reply("1401", "订单不存在", "") : reply("1400", "", Store.text(order, "travelinfo"));
            }
        });
        router.tag("Rentcar.NewDoTravelRequest", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject order = order(store, request.param("SubOrderSerialNumber"));
                return order == null ? reply("1401", "订单不存在", "") : reply("1400", "", "");
            }
        });
        router.tag("commonApi.hotelCaApi.getPeersPersontest", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return peers(request, store);
            }
        });
        // How a booking links a travel application: "true" through the subject form (AppConnActivity),
        // else through the list of applications (ApplicationForm); the plane asks it by path.
        Router.Handler multy = new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonArray forms = store.record("common").getAsJsonArray("formCompanies");
                JsonObject answer = new JsonObject();
                answer.addProperty("canMulty", String.valueOf(forms != null
                        && forms.contains(new JsonPrimitive(request.param("companyId")))));
                return answer;
            }
        };
        router.tag("commonApi.getMulty.car", multy);
        router.path("/index.php/commonApi/getMulty", multy);
        // whether the user is privileged (may book on business without an application); the plane asks it by path
        Router.Handler mvp = new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject user = userById(store, request.param("userId"));
                JsonObject answer = new JsonObject();
                answer.addProperty("code", user == null ? "0" : "1");
                answer.addProperty("isMvp", InterRoutes.isMvp(store, request.param("userId")) ? "Y" : "N");
                return answer;
            }
        };
        router.tag("commonApi.getUsrExtPolicy_new", mvp);
        router.path("/index.php/commonApi/commonApi/getUsrExtPolicy_new", mvp);
        // the budget left on a cost centre before a business booking; the plane asks it by path
        Router.Handler budget = new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return budget(store, request.param("con_id"), request.param("charge"));
            }
        };
        router.tag("commonApi.specialApi.getBudget.car", budget);
        router.path("/index.php/commonApi/specialApi/getBudget", budget);
        router.tag("commonApi.specialApi.getBudgetMuti", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return budgets(request, store);
            }
        });
        router.tag("commonApi.specialApi.fillTravelInfoCA", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return travelInfo(request, store);
            }
        });
    }

    // ---------------------------------------------------------------- timetable

    private static JsonObject data(Store store) {
        return store.record("trains");
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || !value.isJsonArray()) {
            value = new JsonArray();
            object.add(name, value);
        }
        return value.getAsJsonArray();
    }

    /** {"Code":code,"Message":message,"Result":result}, the train services' own envelope. */
    private static JsonObject reply(String code, String message, Object result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        if (result instanceof JsonElement) {
            answer.add("Result", (JsonElement) result);
        } else {
            answer.addProperty("Result", String.valueOf(result));
        }
        return answer;
    }

    /** The index of the stop that a name given by the app stands for: a station, or a city. */
    private static int stopIndex(JsonArray stops, String name, int from) {
        String wanted = name.trim();
        if (wanted.isEmpty()) {
            return -1;
        }
        for (int i = from; i < stops.size(); i++) {
            JsonObject stop = stops.get(i).getAsJsonObject();
            if (wanted.equals(Store.text(stop, "name")) || wanted.equals(Store.text(stop, "city"))) {
                return i;
            }
        }
        return -1;
    }

    /** The train between the two stops as the list reads it, with its seats for that date. */
    private static JsonObject train(Store store, JsonObject schedule, int from, int to, String date) {
        JsonArray stops = schedule.getAsJsonArray("stops");
        JsonObject a = stops.get(from).getAsJsonObject();
        JsonObject b = stops.get(to).getAsJsonObject();
        int minutes = minutes(Store.text(b, "arrtime")) + 1440 * b.get("day").getAsInt()
                - minutes(Store.text(a, "starttime")) - 1440 * a.get("day").getAsInt();
        JsonObject train = new JsonObject();
        String code = Store.text(schedule, "train_code");
        train.addProperty("train_code", code);
        train.addProperty("start_station", Store.text(stops.get(0).getAsJsonObject(), "name"));
        train.addProperty("end_station", Store.text(stops.get(stops.size() - 1).getAsJsonObject(), "name"));
        train.addProperty("start_time", Store.text(stops.get(0).getAsJsonObject(), "starttime"));
        train.addProperty("end_time", Store.text(stops.get(stops.size() - 1).getAsJsonObject(), "arrtime"));
        train.addProperty("from_station", Store.text(a, "name"));
        train.addProperty("arrive_station", Store.text(b, "name"));
        train.addProperty("from_time", Store.text(a, "starttime"));
        train.addProperty("arrive_time", Store.text(b, "arrtime"));
        train.addProperty("cost_time", String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60));
        int km = b.get("distance").getAsInt() - a.get("distance").getAsInt();
        JsonArray seats = new JsonArray();
        for (JsonElement element : schedule.getAsJsonArray("seats")) {
            JsonObject spec = element.getAsJsonObject();
            String type = Store.text(spec, "SeatType");
            int left = Math.max(0, spec.get("num").getAsInt() - sold(store, code, date, fold(type)));
            JsonObject seat = new JsonObject();
            seat.addProperty("SeatType", type);
            seat.addProperty("SeatId", Store.text(spec, "SeatId"));
            seat.addProperty("SeatNum", String.valueOf(left));
            seat.addProperty("SeatPrice", price(spec.get("rate").getAsDouble() * km));
            seats.add(seat);
        }
        train.add("SeatData", seats);
        train.addProperty("SeatDate", date);
        return train;
    }

    /** A seat class without the berth (上/中/下), as the app names it when booking. */
    private static String fold(String seatType) {
        return seatType.replace("上", "").replace("中", "").replace("下", "");
    }

    private static String price(double value) {
        return String.format(Locale.ROOT, "%.1f", Math.round(value * 2) / 2.0);
    }

    private static int minutes(String hhmm) {
        String[] part = hhmm.split(":");
        return Integer.parseInt(part[0].trim()) * 60 + Integer.parseInt(part[1].trim());
    }

    /** Tickets the orders hold on that train, date and seat class (cancelled and refunded ones left out). */
    private static int sold(Store store, String trainCode, String date, String seatClass) {
        int count = 0;
        for (JsonElement element : array(data(store), "orders")) {
            for (JsonElement leg : element.getAsJsonObject().getAsJsonArray("jtlist")) {
                JsonObject jt = leg.getAsJsonObject();
                if (!trainCode.equals(Store.text(jt, "trainnumber")) || !date.startsWith(Store.text(jt, "traveltime"))) {
                    continue;
                }
                for (JsonElement ticket : jt.getAsJsonArray("cklist")) {
                    String state = Store.text(ticket.getAsJsonObject(), "trainticketstatecode");
                    if (seatClass.equals(Store.text(ticket.getAsJsonObject(), "seatname"))
                            && !"12".equals(state) && !"5".equals(state)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private JsonObject leftTickets(Request request, Store store) {
        String date = request.param("TravelTime").trim();
        if (date.isEmpty() || request.param("FromStationName").trim().isEmpty()
                || request.param("ToStationName").trim().isEmpty()) {
            return reply("1401", "请选择出发地、目的地和日期", new JsonArray());
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : array(data(store), "schedules")) {
            JsonObject schedule = element.getAsJsonObject();
            JsonArray stops = schedule.getAsJsonArray("stops");
            int from = stopIndex(stops, request.param("FromStationName"), 0);
            int to = from < 0 ? -1 : stopIndex(stops, request.param("ToStationName"), from + 1);
            if (to > from && from >= 0) {
                result.add(train(store, schedule, from, to, date));
            }
        }
        return result.size() == 0 ? reply("1401", "没有符合条件的车次", result) : reply("1400", "", result);
    }

    private JsonObject oneTrain(Request request, Store store) {
        JsonObject schedule = schedule(store, request.param("TrainNumber"));
        if (schedule != null) {
            JsonArray stops = schedule.getAsJsonArray("stops");
            int from = stopIndex(stops, request.param("FromStationName"), 0);
            int to = from < 0 ? -1 : stopIndex(stops, request.param("ToStationName"), from + 1);
            if (to > from && from >= 0) {
                return reply("1400", "", train(store, schedule, from, to, request.param("TravelTime").trim()));
            }
        }
        return reply("1401", "该车次不经过所选车站", "");
    }

    private static JsonObject schedule(Store store, String trainCode) {
        for (JsonElement element : array(data(store), "schedules")) {
            if (trainCode.trim().equals(Store.text(element.getAsJsonObject(), "train_code"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject stops(Request request, Store store) {
        JsonObject schedule = schedule(store, request.param("TrainNumber"));
        if (schedule == null) {
            return reply("1401", "没有该车次的经停信息", new JsonArray());
        }
        JsonArray result = new JsonArray();
        JsonArray stops = schedule.getAsJsonArray("stops");
        int first = minutes(Store.text(stops.get(0).getAsJsonObject(), "starttime"));
        for (int i = 0; i < stops.size(); i++) {
            JsonObject stop = stops.get(i).getAsJsonObject();
            String arr = Store.text(stop, "arrtime");
            String start = Store.text(stop, "starttime");
            JsonObject row = new JsonObject();
            row.addProperty("stationno", String.format(Locale.ROOT, "%02d", i + 1));
            row.addProperty("name", Store.text(stop, "name"));
            row.addProperty("arrtime", i == 0 ? "----" : arr);
            row.addProperty("starttime", i == stops.size() - 1 ? "----" : start);
            row.addProperty("interval", i == 0 || i == stops.size() - 1 ? "----"
                    : (minutes(start) - minutes(arr)) + "分钟");
            int cost = (i == 0 ? first : minutes(arr)) + 1440 * stop.get("day").getAsInt() - first;
            row.addProperty("costtime", String.format(Locale.ROOT, "%02d:%02d", cost / 60, cost % 60));
            row.addProperty("distance", Store.text(stop, "distance"));
            result.add(row);
        }
        return reply("1400", "", result);
    }

    // ---------------------------------------------------------------- history and policy

    private Object collections(Request request, Store store) {
        JsonArray rows = new JsonArray();
        int size = request.param("PageSize").isEmpty() ? 10 : Integer.parseInt(request.param("PageSize"));
        JsonArray all = array(data(store), "collections");
        for (int i = all.size() - 1; i >= 0 && rows.size() < size; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (request.param("User_Code").equals(Store.text(row, "usercode"))) {
                rows.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", rows);
        return reply("1400", "", result);
    }

    private Object addCollection(Request request, Store store) {
        if (request.param("TrainNum").isEmpty() || request.param("Date").isEmpty()) {
            return reply("1401", "车次和日期不能为空", "");
        }
        removeCollection(store, request.param("User_Code"), request.param("TrainNum"), request.param("Date"));
        JsonObject row = new JsonObject();
        row.addProperty("usercode", request.param("User_Code"));
        row.addProperty("fromcityname", request.param("FromCityName"));
        row.addProperty("tocityname", request.param("ToCityName"));
        row.addProperty("fromcitycode", request.param("FromCityCode"));
        row.addProperty("tocitycode", request.param("ToCityCode"));
        row.addProperty("date", request.param("Date"));
        row.addProperty("price", request.param("Price"));
        row.addProperty("trainnum", request.param("TrainNum"));
        array(data(store), "collections").add(row);
        return reply("1400", "收藏成功", "");
    }

    private Object deleteCollection(Request request, Store store) {
        boolean removed = removeCollection(store, request.param("User_Code"), request.param("TrainNum"), request.param("Date"));
        return removed ? reply("1400", "删除成功", "") : reply("1401", "没有这条记录", "");
    }

    private static boolean removeCollection(Store store, String user, String train, String date) {
        JsonArray all = array(data(store), "collections");
        boolean removed = false;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (user.equals(Store.text(row, "usercode")) && train.equals(Store.text(row, "trainnum"))
                    && Store.text(row, "date").startsWith(date.trim())) {
                all.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private Object policyList(Store store) {
        JsonObject policy = data(store).getAsJsonObject("policy");
        JsonArray result = new JsonArray();
        for (String name : Arrays.asList("trainType", "trainSeat")) {
            JsonObject item = new JsonObject();
            item.addProperty("policy_mode", "1");
            item.addProperty("fk_property_name", "trainSeat".equals(name) ? "seat" : name); // the seat page reads "seat"
            JsonArray settings = new JsonArray();
            for (JsonElement value : policy.getAsJsonArray(name)) {
                JsonObject setting = new JsonObject();
                setting.addProperty("showText", value.getAsString());
                setting.addProperty("realText", value.getAsString());
                settings.add(setting);
            }
            item.add("policy_setting", settings);
            result.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        answer.addProperty("opSwitch", "Y");
        answer.addProperty("msg", "");
        return answer;
    }

    /** checkRule {"trainSeat":..,"trainType":..} against the policy, for each user of usrJson. */
    private Object checkPolicy(Request request, Store store) {
        JsonObject policy = data(store).getAsJsonObject("policy");
        JsonObject rule = request.jsonParam("checkRule");
        List<String> broken = new ArrayList<>();
        if (rule != null) {
            for (String name : Arrays.asList("trainSeat", "trainType")) {
                String value = Store.text(rule, name);
                if ("trainType".equals(name) && value.length() > 1) {
                    value = value.substring(0, 1); // the fellow page sends the whole train code
                }
                if (!value.isEmpty() && !policy.getAsJsonArray(name).contains(new JsonPrimitive(value))) {
                    broken.add(("trainSeat".equals(name) ? "坐席" : "车型") + value + "超出差旅标准");
                }
            }
        }
        return policyAnswer(request, broken, policy.getAsJsonArray("reasons"));
    }

    /**
     * The policy check's answer: a row "is_ok" "N" for each user of usrJson (or user_id) when a rule is broken, with
     * the reasons to choose from; none when all rules hold.
     */
    static JsonObject policyAnswer(Request request, List<String> broken, JsonArray offered) {
        JsonArray result = new JsonArray();
        JsonArray reasons = new JsonArray();
        if (!broken.isEmpty()) {
            String users = request.param("usrJson").trim();
            JsonArray names = users.startsWith("[") ? new JsonParser().parse(users).getAsJsonArray() : new JsonArray();
            if (names.size() == 0) {
                names.add(request.param("user_id"));
            }
            for (JsonElement name : names) {
                JsonObject row = new JsonObject();
                row.addProperty("userName", name.getAsString());
                row.addProperty("msg", String.join("，", broken));
                row.addProperty("is_ok", "N");
                result.add(row);
            }
            reasons = offered.deepCopy();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("isPass", "true");
        answer.addProperty("isMvp", "false");
        answer.addProperty("msg", String.join("，", broken));
        answer.add("result", result);
        answer.add("reason", reasons);
        return answer;
    }

    // ---------------------------------------------------------------- booking

    /** The service-fee query: data is AES-encoded JSON whose orderInfo names the travel type. */
    private Object serviceFee(Request request, Store store) {
        JsonObject answer = new JsonObject();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(request.param("data"))), StandardCharsets.UTF_8);
            JsonObject orderInfo = new JsonParser().parse(new JsonParser().parse(plain).getAsJsonObject()
                    .get("orderInfo").getAsString()).getAsJsonObject();
            JsonObject fees = data(store).getAsJsonObject("fees");
            JsonObject item = new JsonObject();
            item.addProperty("UserType", Store.text(orderInfo, "traveltype"));
            item.addProperty("ChannelId", Store.text(orderInfo, "orderway"));
            item.addProperty("Value", Store.text(fees, "service"));
            item.addProperty("ItemId", "14");
            item.addProperty("IsOffline", "0");
            JsonArray result = new JsonArray();
            result.add(item);
            answer.addProperty("Code", "200");
            answer.add("Result", result);
        } catch (Exception e) {
            answer.addProperty("Code", "400");
            answer.addProperty("Message", "参数无法解密");
        }
        return answer;
    }

    /** Passengers as "name,type,document,...|..." give their document numbers. */
    private static List<String> documents(String passengers) {
        List<String> documents = new ArrayList<>();
        for (String passenger : passengers.split("\\|")) {
            String[] field = passenger.split(",");
            if (field.length > 2) {
                documents.add(field[2].trim());
            }
        }
        return documents;
    }

    /** Result "1": a passenger already holds that train that day; "0": another train that day. */
    private Object repeatCheck(Request request, Store store) {
        String result = "";
        List<String> documents = documents(request.param("PassangerInfo"));
        for (JsonElement element : array(data(store), "orders")) {
            for (JsonElement leg : element.getAsJsonObject().getAsJsonArray("jtlist")) {
                JsonObject jt = leg.getAsJsonObject();
                if (!request.param("TravelTime").startsWith(Store.text(jt, "traveltime"))) {
                    continue;
                }
                for (JsonElement ticket : jt.getAsJsonArray("cklist")) {
                    JsonObject ck = ticket.getAsJsonObject();
                    String state = Store.text(ck, "trainticketstatecode");
                    if (documents.contains(Store.text(ck, "documentnumber")) && !"12".equals(state) && !"5".equals(state)) {
                        result = request.param("TrainNumber").equals(Store.text(jt, "trainnumber")) ? "1"
                                : result.isEmpty() ? "0" : result;
                    }
                }
            }
        }
        return result.isEmpty() ? reply("1400", "", "") : reply("1401", "行程冲突", result);
    }

    private Object reserve(Request request, Store store) {
        String[] passengers = request.param("PassangerInfo").trim().isEmpty() ? new String[0]
                : request.param("PassangerInfo").split("\\|");
        JsonObject schedule = schedule(store, request.param("TrainNumber"));
        if (passengers.length == 0) {
            return reply("1401", "请添加乘车人", "");
        }
        if (request.param("ContactPhone").trim().isEmpty()) {
            return reply("1401", "请填写联系电话", "");
        }
        if (schedule == null) {
            return reply("1401", "车次不存在", "");
        }
        JsonArray stops = schedule.getAsJsonArray("stops");
        int from = stopIndex(stops, request.param("FromStationName"), 0);
        int to = from < 0 ? -1 : stopIndex(stops, request.param("ToStationName"), from + 1);
        if (from < 0 || to <= from) {
            return reply("1401", "该车次不经过所选车站", "");
        }
        String date = request.param("TravelTime").trim();
        String seatName = request.param("SeatName");
        JsonObject train = train(store, schedule, from, to, date);
        JsonObject seat = null;
        for (JsonElement element : train.getAsJsonArray("SeatData")) {
            if (seatName.equals(fold(Store.text(element.getAsJsonObject(), "SeatType")))) {
                seat = element.getAsJsonObject();
            }
        }
        if (seat == null) {
            return reply("1401", "该车次没有" + seatName, "");
        }
        int left = 0;
        for (JsonElement element : train.getAsJsonArray("SeatData")) {
            if (seatName.equals(fold(Store.text(element.getAsJsonObject(), "SeatType")))) {
                left += Integer.parseInt(Store.text(element.getAsJsonObject(), "SeatNum"));
            }
        }
        if (left < passengers.length) {
            return reply("1401", "余票不足", "");
        }
        double ticketPrice = Double.parseDouble(Store.text(seat, "SeatPrice"));
        JsonObject fees = data(store).getAsJsonObject("fees");
        // The service fee the app got from the fee service (ServiceFees) for a private trip; none on a business trip.
        String asked = request.param("ServiceFees").trim();
        double service = "1".equals(request.param("TravelType")) ? 0
                : Double.parseDouble(asked.matches("\\d+(\\.\\d+)?") ? asked : Store.text(fees, "service"));
        String id = store.nextId();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        String[] travelIds = request.param("TravelId").split("\\|", -1);

        JsonArray cklist = new JsonArray();
        for (int i = 0; i < passengers.length; i++) {
            String[] field = passengers[i].split(",", -1);
            if (field.length < 4 || field[0].trim().isEmpty() || field[2].trim().isEmpty()) {
                return reply("1401", "乘车人信息不完整", "");
            }
            JsonObject ck = new JsonObject();
            ck.addProperty("id", id + (i + 1));
            ck.addProperty("passengername", field[0].trim());
            ck.addProperty("documentname", "5".equals(field[1]) ? "护照" : "身份证");
            ck.addProperty("documentnumber", field[2].trim());
            ck.addProperty("passengertype", field[3].trim());
            ck.addProperty("trainticketstatename", "待支付");
            ck.addProperty("trainticketstatecode", "0");
            ck.addProperty("seatname", seatName);
            ck.addProperty("seatnumber", "");
            ck.addProperty("ticketprice", price(ticketPrice));
            ck.addProperty("ticketactualprice", price(ticketPrice));
            ck.addProperty("servicefees", price(service));
            ck.addProperty("suppliersservicefees", "0.0");
            ck.addProperty("passengerstate", "0");
            ck.addProperty("actionstate", "0");
            ck.addProperty("changetickettoken", "");
            ck.addProperty("payorderno", "");
            ck.addProperty("paystate", "0");
            ck.addProperty("receivableprice", price(ticketPrice + service));
            ck.addProperty("iscomplete", "0");
            ck.addProperty("occupationtime", now);
            ck.addProperty("usetime", Store.text(train, "cost_time"));
            ck.addProperty("peoplerequestno", i < travelIds.length ? travelIds[i] : "");
            ck.addProperty("peopledeptid", request.param("DeptId"));
            ck.addProperty("peopleaccount", request.param("UserCode"));
            ck.addProperty("peopleusercode", i == 0 ? request.param("UserCode") : "");
            cklist.add(ck);
        }
        double sum = (ticketPrice + service) * passengers.length;
        JsonObject jt = new JsonObject();
        jt.addProperty("fromstationname", Store.text(train, "from_station"));
        jt.addProperty("tostationname", Store.text(train, "arrive_station"));
        jt.addProperty("trainnumber", Store.text(train, "train_code"));
        jt.addProperty("fromtime", Store.text(train, "from_time"));
        jt.addProperty("totime", Store.text(train, "arrive_time"));
        jt.addProperty("traveltime", date);
        jt.addProperty("endtraveltime", request.param("EndTravelTime"));
        jt.addProperty("actionstate", "0");
        jt.addProperty("groupcode", "1");
        jt.addProperty("paystate", "0");
        jt.addProperty("fromcityname", request.param("FromCityName"));
        jt.addProperty("tocityname", request.param("ToCityName"));
        jt.addProperty("sumreceiveprice", price(sum));
        jt.addProperty("createdate", now);
        jt.addProperty("usetime", Store.text(train, "cost_time"));
        jt.add("cklist", cklist);
        JsonArray jtlist = new JsonArray();
        jtlist.add(jt);

        JsonObject order = new JsonObject();
        order.addProperty("suborderserialnumber", "TR" + id);
        order.addProperty("mainordercode", "M" + id);
        order.addProperty("orderstatus", "1401");
        order.addProperty("orderstatusname", "待付款");
        order.addProperty("createtime", now);
        order.addProperty("sumamount", price(sum));
        order.addProperty("totalamount", price(sum));
        order.addProperty("createuseraccount", request.param("CreateUserAccount"));
        order.addProperty("createusername", request.param("MemberName"));
        order.addProperty("usercode", request.param("UserCode"));
        order.addProperty("userid", request.param("UserCode"));
        order.addProperty("traveltype", request.param("TravelType"));
        order.addProperty("contactperson", request.param("ContactPerson"));
        order.addProperty("contactphone", request.param("ContactPhone"));
        order.addProperty("travelrequestno", travelIds[0]);
        order.addProperty("suppliersordernumber", "S" + id);
        order.addProperty("electronicordernumber", "");
        order.addProperty("clientid", request.param("ClientId"));
        order.addProperty("deptid", request.param("DeptId"));
        order.addProperty("account", request.param("UserCode"));
        order.addProperty("lockstatus", "0");
        order.addProperty("isonline", request.param("isonline"));
        order.addProperty("changenum", "0");
        order.addProperty("bookingphone", request.param("ContactPhone"));
        order.addProperty("travelinfo", "");
        order.add("jtlist", jtlist);
        array(data(store), "orders").add(order);

        JsonObject ids = new JsonObject();
        ids.addProperty("MainOrderCode", "M" + id);
        ids.addProperty("SubOrderSerialNumber", "TR" + id);
        JsonObject answer = reply("1400", "预订成功", ids);
        answer.addProperty("ReTime", now + ".000");
        return answer;
    }

    // ---------------------------------------------------------------- orders

    private static JsonObject order(Store store, String serial) {
        for (JsonElement element : array(data(store), "orders")) {
            if (serial.trim().equals(Store.text(element.getAsJsonObject(), "suborderserialnumber"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private Object orderList(Request request, Store store) {
        String user = request.param("UserCode");
        String creator = request.param("CreateUserAccount");
        List<String> states = request.param("orderStatus").isEmpty() ? null
                : Arrays.asList(request.param("orderStatus").split(","));
        List<JsonObject> rows = new ArrayList<>();
        JsonArray all = array(data(store), "orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject order = all.get(i).getAsJsonObject();
            if ((!creator.isEmpty() ? !creator.equals(Store.text(order, "createuseraccount"))
                    : !user.equals(Store.text(order, "usercode")))
                    || (!request.param("TravelType").isEmpty() && !request.param("TravelType").equals(Store.text(order, "traveltype")))
                    || (states != null && !states.contains(Store.text(order, "orderstatus")))) {
                continue;
            }
            JsonObject jt = order.getAsJsonArray("jtlist").get(0).getAsJsonObject();
            JsonObject passengers = new JsonObject();
            passengers.addProperty("fromstationname", Store.text(jt, "fromstationname"));
            passengers.addProperty("tostationname", Store.text(jt, "tostationname"));
            passengers.addProperty("trainnumber", Store.text(jt, "trainnumber"));
            passengers.addProperty("seatname", Store.text(jt.getAsJsonArray("cklist").get(0).getAsJsonObject(), "seatname"));
            passengers.addProperty("traveltime", Store.text(jt, "traveltime"));
            passengers.addProperty("fromtime", Store.text(jt, "fromtime"));
            passengers.addProperty("sumamount", Store.text(order, "sumamount"));
            JsonObject row = new JsonObject();
            row.addProperty("orderstatusname", Store.text(order, "orderstatusname"));
            row.addProperty("suborderserialnumber", Store.text(order, "suborderserialnumber"));
            row.addProperty("totalamount", Store.text(order, "totalamount"));
            row.addProperty("createuseraccount", Store.text(order, "createuseraccount"));
            row.addProperty("usercode", Store.text(order, "usercode"));
            row.addProperty("createtime", Store.text(order, "createtime"));
            row.add("passengers", passengers);
            rows.add(row);
        }
        int size = request.param("pageSize").isEmpty() ? 15 : Integer.parseInt(request.param("pageSize"));
        int page = request.param("pageNumber").isEmpty() ? 1 : Integer.parseInt(request.param("pageNumber"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            data.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("total", rows.size());
        return reply("1400", "", result);
    }

    private static List<JsonObject> tickets(JsonObject order) {
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonElement leg : order.getAsJsonArray("jtlist")) {
            for (JsonElement ticket : leg.getAsJsonObject().getAsJsonArray("cklist")) {
                tickets.add(ticket.getAsJsonObject());
            }
        }
        return tickets;
    }

    private static void state(JsonObject ticket, String code, String name) {
        ticket.addProperty("trainticketstatecode", code);
        ticket.addProperty("trainticketstatename", name);
    }

    private Object cancelOrder(Request request, Store store) {
        JsonObject order = order(store, request.param("SubOrderSerialnumber"));
        if (order == null) {
            return reply("1401", "订单不存在", "");
        }
        if (!"1401".equals(Store.text(order, "orderstatus"))) {
            return reply("1401", "订单当前状态不能取消", "");
        }
        for (JsonObject ticket : tickets(order)) {
            state(ticket, "12", "已取消");
        }
        order.addProperty("orderstatus", "1405");
        order.addProperty("orderstatusname", "已取消");
        return reply("1400", "取消订单成功", "");
    }

    /** The ticket of that id in any order, with its leg, or null. */
    private static JsonObject[] ticket(Store store, String id) {
        for (JsonElement element : array(data(store), "orders")) {
            for (JsonElement leg : element.getAsJsonObject().getAsJsonArray("jtlist")) {
                for (JsonElement ticket : leg.getAsJsonObject().getAsJsonArray("cklist")) {
                    if (id.trim().equals(Store.text(ticket.getAsJsonObject(), "id"))) {
                        return new JsonObject[]{element.getAsJsonObject(), leg.getAsJsonObject(), ticket.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /** Railway refund fee: none 15 days or more ahead, 5% 48 h ahead, 10% 24 h ahead, else 20%; at least 2 yuan. */
    static double refundFee(double price, String travelDate, String fromTime, Date now) {
        long departure;
        try {
            departure = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(travelDate.trim() + " " + fromTime.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
        double hours = (departure - now.getTime()) / 3600000.0;
        if (hours >= 15 * 24) {
            return 0;
        }
        double rate = hours >= 48 ? 0.05 : hours >= 24 ? 0.10 : 0.20;
        return Math.max(2, Math.round(price * rate * 2) / 2.0);
    }

    private Object returnFee(Request request, Store store) {
        StringBuilder result = new StringBuilder();
        for (String id : request.param("PassangerIds").split(",")) {
            JsonObject[] found = id.trim().isEmpty() ? null : ticket(store, id);
            if (found == null) {
                continue;
            }
            double price = Double.parseDouble(Store.text(found[2], "ticketprice"));
            double fee = refundFee(price, Store.text(found[1], "traveltime"), Store.text(found[1], "fromtime"), new Date());
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(id.trim()).append("|").append(price(price - fee)).append("|").append(price(fee));
        }
        return result.length() == 0 ? reply("1401", "请选择退票的乘车人", "") : reply("1400", "", result.toString());
    }

    /** Passengers as "id,name|id,name": their issued tickets become refund requests. */
    private Object refund(Request request, Store store, String passengers) {
        int count = 0;
        for (String passenger : passengers.split("\\|")) {
            JsonObject[] found = passenger.trim().isEmpty() ? null : ticket(store, passenger.split(",")[0]);
            if (found == null || !Arrays.asList("2", "8", "10").contains(Store.text(found[2], "trainticketstatecode"))) {
                continue;
            }
            state(found[2], "5", "退票中");
            found[2].addProperty("passengerstate", "1");
            found[0].addProperty("orderstatus", "1402");
            found[0].addProperty("orderstatusname", "退票中");
            count++;
        }
        return count == 0 ? reply("1401", "没有可以退票的车票", "") : reply("1400", "", "");
    }

    /** The seat type codes of a change (ChangeSeatType), as NewTrainChangeBookActivity numbers them. */
    private static final String[] SEAT_TYPES = {"商务座", "特等座", "一等座", "二等座", "高级软卧", "软卧", "硬卧", "软座", "硬座", "无座", "其他"};

    /** Holds the new train and seat; Message answers "ticket id,usercode" per held ticket, joined by "|". */
    private Object changeTicket(Request request, Store store) {
        JsonObject order = order(store, request.param("SubOrderSerialnumber"));
        JsonObject schedule = schedule(store, request.param("ChangeTrainNo"));
        if (order == null || schedule == null) {
            return reply("1401", order == null ? "订单不存在" : "车次不存在", "");
        }
        JsonObject jt = order.getAsJsonArray("jtlist").get(0).getAsJsonObject();
        if ("1".equals(Store.text(jt, "actionstate"))) {
            return reply("1401", "该订单正在改签", "");
        }
        JsonObject original = jt.deepCopy();
        double newPrice = Double.parseDouble(request.param("TicketPrice").isEmpty() ? "0" : request.param("TicketPrice"));
        double difference = 0;
        List<String> ids = new ArrayList<>();
        for (String passenger : request.param("PassangerInfo").split("\\|")) {
            String[] field = passenger.split(",");
            JsonObject[] found = field.length < 3 ? null : ticket(store, field[2]);
            if (found == null || found[0] != order || !"2".equals(Store.text(found[2], "trainticketstatecode"))) {
                continue;
            }
            difference += Math.max(0, newPrice - Double.parseDouble(Store.text(found[2], "ticketprice")));
            state(found[2], "7", "改签占座成功待支付");
            if (!request.param("ChangeSeatType").isEmpty()) { // the seat type code the app sends (0 商务座 .. 10 其他)
                found[2].addProperty("seatname", SEAT_TYPES[Integer.parseInt(request.param("ChangeSeatType"))]);
            }
            found[2].addProperty("ticketprice", price(newPrice));
            found[2].addProperty("ticketactualprice", price(newPrice));
            found[2].addProperty("changetickettoken", "CT" + Store.text(found[2], "id"));
            found[2].addProperty("occupationtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            String usercode = Store.text(found[2], "peopleusercode");
            ids.add(Store.text(found[2], "id") + "," + (usercode.isEmpty() ? Store.text(order, "usercode") : usercode));
        }
        if (ids.isEmpty()) {
            return reply("1401", "没有可以改签的车票", "");
        }
        order.add("original", original);
        jt.addProperty("trainnumber", request.param("ChangeTrainNo"));
        jt.addProperty("traveltime", request.param("TravelTime"));
        jt.addProperty("endtraveltime", request.param("EndTravelTime"));
        jt.addProperty("fromtime", request.param("FromTime"));
        jt.addProperty("totime", request.param("ToTime"));
        jt.addProperty("fromstationname", request.param("FromStationName"));
        jt.addProperty("tostationname", request.param("ToStationName"));
        jt.addProperty("usetime", request.param("UseTime"));
        jt.addProperty("actionstate", "1");
        jt.addProperty("paystate", "0");
        jt.addProperty("sumreceiveprice", price(difference));
        order.addProperty("orderstatus", "1402");
        order.addProperty("orderstatusname", "改签中");
        return reply("1400", String.join("|", ids), "");
    }

    private Object cancelChange(Request request, Store store) {
        JsonObject order = order(store, request.param("SubOrderSerialnumber"));
        if (order == null || !order.has("original")) {
            return reply("1401", "该订单没有待确认的改签", "");
        }
        JsonArray jtlist = new JsonArray();
        jtlist.add(order.remove("original"));
        order.add("jtlist", jtlist);
        order.addProperty("orderstatus", "1403");
        order.addProperty("orderstatusname", "已出票");
        return reply("1400", "取消改签成功", "");
    }

    private Object confirmChange(Request request, Store store) {
        JsonObject order = order(store, request.param("SubOrderSerialnumber"));
        if (order == null || !order.has("original")) {
            return reply("1401", "该订单没有待确认的改签", "");
        }
        order.remove("original");
        JsonObject jt = order.getAsJsonArray("jtlist").get(0).getAsJsonObject();
        jt.addProperty("paystate", "1");
        for (JsonObject ticket : tickets(order)) {
            if ("7".equals(Store.text(ticket, "trainticketstatecode"))) {
                state(ticket, "8", "已改签");
            }
        }
        order.addProperty("orderstatus", "1403");
        order.addProperty("orderstatusname", "已改签");
        order.addProperty("changenum", String.valueOf(Integer.parseInt(Store.text(order, "changenum")) + 1));
        return reply("1400", "改签成功", "");
    }

    // ---------------------------------------------------------------- travel applications

    private static JsonObject userByCode(Store store, String userCode) {
        return store.find("users", "data.user_code", userCode);
    }

    private static JsonObject userById(Store store, String id) {
        return store.find("users", "data.Id", id);
    }

    /** Each user of usrJson with the passed travel applications that go to one of the cities asked. */
    private Object peers(Request request, Store store) {
        List<String> cities = new ArrayList<>();
        String city = request.param("city").trim();
        if (city.startsWith("[")) {
            for (JsonElement leg : new JsonParser().parse(city).getAsJsonArray()) {
                if (!Store.text(leg.getAsJsonObject(), "endCity").isEmpty()) {
                    cities.add(Store.text(leg.getAsJsonObject(), "endCity"));
                }
            }
        }
        JsonArray data = new JsonArray();
        String users = request.param("usrJson").trim();
        JsonArray codes = users.startsWith("[") ? new JsonParser().parse(users).getAsJsonArray() : new JsonArray();
        if (users.isEmpty()) { // the fellow-traveller page asks for the whole company
            for (JsonObject colleague : store.findAll("users", "data.company_id", request.param("company_id"))) {
                codes.add(Store.text(colleague, "data.user_code"));
            }
        }
        for (JsonElement code : codes) {
            JsonObject user = userByCode(store, code.getAsString());
            if (user == null) {
                continue;
            }
            JsonObject u = user.getAsJsonObject("data");
            JsonArray result = new JsonArray();
            for (JsonElement element : store.record("approval").getAsJsonArray("applications")) {
                JsonObject app = element.getAsJsonObject();
                if (Store.text(u, "Id").equals(Store.text(app, "user_id")) && "p".equals(Store.text(app, "approved_status"))
                        && (cities.isEmpty() || cities.contains(Store.text(app, "endCity")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("travel_id", Store.text(app, "travel_id"));
                    row.addProperty("cost_center_id", Store.text(app, "costcenter_id"));
                    row.addProperty("travel_city", Store.text(app, "cities_collection"));
                    row.addProperty("start_date", Store.text(app, "start_date"));
                    row.addProperty("end_date", Store.text(app, "end_date"));
                    result.add(row);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("username", Store.text(u, "user_code"));
            row.addProperty("realname", Store.text(u, "username"));
            row.addProperty("tequan_status", "N");
            row.addProperty("dept_id", Store.text(u, "dept_id"));
            row.addProperty("dept_name", Store.text(u, "dept_name"));
            row.addProperty("cellphone", Store.text(u, "cellphone"));
            row.addProperty("role_name", "");
            row.addProperty("employeeNO", Store.text(u, "Id"));
            row.addProperty("passport_type", Store.text(u, "passport_type"));
            row.addProperty("passport_no", Store.text(u, "passport_no"));
            row.add("result", result);
            data.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("data", data);
        return answer;
    }

    /** The budget check of a cost centre (getBudget): what is left after the charge. */
    private static JsonObject budget(Store store, String costCenter, String charge) {
        JsonObject answer = new JsonObject();
        JsonObject center = null;
        for (JsonElement element : store.record("approval").getAsJsonArray("costCenters")) {
            if (costCenter.equals(Store.text(element.getAsJsonObject(), "id"))) {
                center = element.getAsJsonObject();
            }
        }
        double amount = charge.isEmpty() ? 0 : Double.parseDouble(charge);
        int less = center == null ? 0 : (int) (Double.parseDouble(Store.text(center, "budget")) - amount);
        answer.addProperty("code", "1");
        answer.addProperty("msg", center == null || less >= 0 ? "" : "超出预算" + (-less) + "元");
        // callers compare result with "YES" (the check ran) and read an overrun from a negative lessMoney
        answer.addProperty("result", "YES");
        answer.addProperty("budget_id", center == null ? "" : Store.text(center, "id"));
        answer.addProperty("lessMoney", less);
        answer.addProperty("isMVP", "false");
        return answer;
    }

    private Object budgets(Request request, Store store) {
        JsonArray info = new JsonArray();
        JsonArray noPass = new JsonArray();
        String users = request.param("usrJson").trim();
        boolean within = true;
        for (JsonElement element : users.startsWith("[") ? new JsonParser().parse(users).getAsJsonArray() : new JsonArray()) {
            JsonObject person = element.getAsJsonObject();
            String center = Store.text(person, Store.text(person, "con_id").isEmpty() ? "cost_center_id" : "con_id");
            JsonObject one = budget(store, center, Store.text(person, "price"));
            boolean inBudget = one.get("lessMoney").getAsInt() >= 0;
            within &= inBudget;
            if (!inBudget) {
                JsonObject over = new JsonObject();
                over.addProperty("no_pass_userName", Store.text(person, "userName"));
                noPass.add(over);
            }
            JsonObject row = new JsonObject();
            row.addProperty("userName", Store.text(person, "userName"));
            row.addProperty("budget_id", Store.text(one, "budget_id"));
            row.addProperty("lessMoney", Store.text(one, "lessMoney"));
            info.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", within ? "YES" : "NO"); // what every caller of getBudgetMuti compares
        answer.add("budgetInfo", info);
        answer.add("no_pass_budget", noPass);
        return answer;
    }

    /** travel_id {"travel_id":[..]}: the applications' fields as the order's travel info. */
    private Object travelInfo(Request request, Store store) {
        JsonObject asked = request.jsonParam("travel_id");
        JsonArray result = new JsonArray();
        if (asked != null && asked.get("travel_id").isJsonArray()) {
            for (JsonElement id : asked.getAsJsonArray("travel_id")) {
                for (JsonElement element : store.record("approval").getAsJsonArray("applications")) {
                    JsonObject app = element.getAsJsonObject();
                    if (id.getAsString().equals(Store.text(app, "travel_id"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("TravelRequestNo", Store.text(app, "travel_id"));
                        row.addProperty("CostCenterId", Store.text(app, "costcenter_id"));
                        row.addProperty("TravelInstructions", Store.text(app, "description"));
                        row.addProperty("TravelingPerson", Store.text(app, "name"));
                        row.addProperty("EmployeeNumber", Store.text(app, "user_id"));
                        row.addProperty("StartingDate", Store.text(app, "start_date"));
                        row.addProperty("ActionCode", "");
                        row.addProperty("TravelRequestCreate", Store.text(app, "applicant"));
                        row.addProperty("TravelReasons", Store.text(app, "remark"));
                        row.addProperty("TravelingColleague", "");
                        row.addProperty("TravelRequestStatus", Store.text(app, "approved_status"));
                        row.addProperty("Destination", Store.text(app, "endCity"));
                        row.addProperty("ReservedContent", "");
                        row.addProperty("DefineContent", "");
                        row.addProperty("ProjectNumber", "");
                        result.add(row);
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", result.size() > 0 ? "1" : "0");
        answer.add("result", result);
        return answer;
    }
}
