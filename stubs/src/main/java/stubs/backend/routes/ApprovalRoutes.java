// Stands in for the app's backend: the travel application and approval calls (approval.activity,
// test.manage).
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data: the "approval" record of the store: "products" (travel items, is_commun "Y" for the means
 * of travel), "costCenters" (with the "budget" of each), "deptBudgets" (department id to the
 * budget of a company without cost centres), "companies" (company id to
 * {"is_costcenter"}), "switches" (module switches), "applications" (the travel applications).
 * An application keeps the list fields the screens show, its "travelDetail" legs (each with its
 * "other" items), "refuseList", the "flow" of approval steps and "approvedBy" (ids of the users
 * who acted on it). approved_status: "s" waiting, "p" passed, "n" rejected, "b" sent back,
 * "z" voided. createTravel adds one (or, with update "Y", resubmits a rejected one); the
 * travelApply address approves ("p", to the next approver if one is named), rejects ("n") or
 * voids ("z") it; the lists then show it where it now belongs.
 * Users are LoginRoutes' "users" table.
 */
public class ApprovalRoutes implements Routes {

    private static final String[] BUSINESS_TYPES = {"机票", "酒店", "火车票", "用车", "其他"};

    @Override
    public void register(Router router) {
        router.tag("S_GetTravelList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return travelList(request, store);
            }
        });
        router.tag("Y.gettravelList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return travelList(request, store);
            }
        });
        router.tag("commonApi.travelApplyDetail", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return detail(request, store);
            }
        });
        router.tag("t.travelApply", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return changeDetail(request, store);
            }
        });
        router.tag("getAppProcess", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject app = application(store, request.param("travel_id"));
                if (app == null) {
                    return code("0", "申请单不存在");
                }
                JsonObject answer = code("1", "");
                answer.add("result", app.get("flow") == null ? new JsonArray() : app.get("flow"));
                return answer;
            }
        });
        router.tag("createTravel", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return create(request, store);
            }
        });
        router.tag("getCostCenter", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return costCenters(request, store);
            }
        });
        // The create screen reads the answer's own code (a plain call), the resubmit screen the
        // envelope's Result (a ParseOut call): the answer carries both.
        router.rawTag("checkBudget", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = checkBudget(request, store);
                JsonObject both = answer.deepCopy();
                both.addProperty("Code", "200");
                both.addProperty("Message", "");
                both.add("Result", answer);
                return both;
            }
        });
        router.tag("commonApi.updateStatus", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject app = application(store, request.param("id"));
                JsonObject notice = app == null ? NoticeRoutes.find(store, request.param("id")) : null;
                if (notice != null) {
                    notice.addProperty("redStatus", "1".equals(request.param("status")) ? "0" : "1");
                    return code("1", "");
                }
                if (app == null) {
                    return code("0", "申请单不存在");
                }
                app.addProperty("read_status", request.param("status"));
                return code("1", "");
            }
        });
        // HMPublicMethod.rollBackData reads the answer's own code.
        router.rawTag("b.rollBack", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return rollBack(request, store);
            }
        });
        router.path("/index.php/commonApi/commonApi/travelApply", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return travelApply(request, store);
            }
        });
        // The management page's count of applications waiting (a call without parameters).
        try {
            router.path("/router/rest", new Router.Handler() {
                @Override
                public Object answer(Request request, Store store) {
                    int waiting = 0;
                    for (JsonObject app : applications(store)) {
                        if ("s".equals(Store.text(app, "approved_status"))) {
                            waiting++;
                        }
                    }
                    JsonObject answer = code("1", "");
                    answer.addProperty("totalCount", String.valueOf(waiting));
                    return answer;
                }
            });
        } catch (IllegalStateException alreadyAnswered) {
            // another module answers this address
        }
        // Calls other modules' pages make too.
        router.tag("b.getNextApprover", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return nextApprovers(request, store);
            }
        });
        router.tag("commonApi.getProductType", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = code("1", "");
                answer.add("result", approval(store).getAsJsonArray("products"));
                return answer;
            }
        });
        router.tag("commonApi.commonApi.getTurnList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = code("1", "");
                answer.add("result", approval(store).getAsJsonArray("switches"));
                return answer;
            }
        });
    }

    // ---------------------------------------------------------------- lists

    /**
     * type "1": waiting for this user's approval; "3": this user's own applications; "2"
     * (Y.gettravelList): the ones this user has approved or rejected, whose trip starts between
     * startDateTime and endDateTime when given. Newest first, pageSize a page.
     */
    private JsonObject travelList(Request request, Store store) {
        String user = request.param("user_id");
        String type = request.param("type");
        String from = request.param("startDateTime");
        String to = request.param("endDateTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject app : applications(store)) {
            boolean mine;
            if ("1".equals(type)) {
                mine = "s".equals(Store.text(app, "approved_status")) && user.equals(Store.text(app, "nextApproval"));
            } else if ("3".equals(type)) {
                mine = user.equals(Store.text(app, "user_id")) || user.equals(Store.text(app, "ry_people"));
            } else {
                mine = contains(app.getAsJsonArray("approvedBy"), user);
                String start = Store.text(app, "start_date");
                if (mine && !from.isEmpty() && start.compareTo(from) < 0) {
                    mine = false;
                }
                if (mine && !to.isEmpty() && start.compareTo(to) > 0) {
                    mine = false;
                }
            }
            if (mine) {
                rows.add(0, app);
            }
        }
        int page = number(request.param("page"), 1);
        int size = number(request.param("pageSize"), 20);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            result.add(listRow(rows.get(i)));
        }
        JsonObject answer = code("1", "");
        answer.addProperty("totalCount", String.valueOf(rows.size()));
        answer.addProperty("pageSize", String.valueOf(size));
        answer.add("result", result);
        return answer;
    }

    private static final String[] LIST_FIELDS = {"id", "name", "username", "costcenter", "dept_id", "remark",
            "description", "estimated_amounts", "startCity", "endCity", "start_date", "end_date", "ry_people",
            "dept_name", "approved_status", "complete_status", "travel_id", "peopleCount", "peopleName",
            "applicant", "app_property", "cities_collection", "redStatus"};

    private JsonObject listRow(JsonObject app) {
        JsonObject row = new JsonObject();
        for (String field : LIST_FIELDS) {
            row.addProperty(field, Store.text(app, field));
        }
        return row;
    }

    // ---------------------------------------------------------------- details

    private static final String[] DETAIL_FIELDS = {"ccType", "costcenter", "costcenter_id", "start_date",
            "end_date", "description", "peopleName", "name", "approved_status", "nextApproval", "company_id",
            "dept_id", "travelTotal", "nextAppName"};

    private JsonObject detail(Request request, Store store) {
        JsonObject app = application(store, request.param("travel_id"));
        if (app == null) {
            return code("0", "申请单不存在");
        }
        JsonObject answer = code("1", "");
        for (String field : DETAIL_FIELDS) {
            answer.addProperty(field, Store.text(app, field));
        }
        // Only a passed application can be reimbursed.
        boolean passed = "p".equals(Store.text(app, "approved_status"));
        answer.addProperty("assRembuise", passed ? "true" : "false");
        answer.addProperty("cantMsg", passed ? "" : "申请单审批通过后才能报销");
        answer.add("refuseList", app.getAsJsonArray("refuseList").deepCopy());
        answer.add("travelDetail", app.getAsJsonArray("travelDetail").deepCopy());
        return answer;
    }

    /** The summary of an application of another system (app_property "C"). */
    private JsonObject changeDetail(Request request, Store store) {
        JsonObject app = application(store, request.param("travel_id"));
        if (app == null) {
            return code("0", "申请单不存在");
        }
        JsonObject answer = code("1", "");
        answer.addProperty("travel_id", Store.text(app, "travel_id"));
        answer.addProperty("ext_travel_id", Store.text(app, "travel_id"));
        answer.addProperty("app_property", Store.text(app, "app_property"));
        answer.addProperty("cities_collection", Store.text(app, "cities_collection"));
        answer.addProperty("dateList", Store.text(app, "start_date") + "至" + Store.text(app, "end_date"));
        answer.addProperty("description", Store.text(app, "description"));
        answer.addProperty("costcenter", Store.text(app, "costcenter"));
        answer.addProperty("project_no", Store.text(app, "project_no"));
        answer.addProperty("project_name", Store.text(app, "project_name"));
        answer.addProperty("type", Store.text(app, "project_no").isEmpty() ? "002" : "001");
        return answer;
    }

    // ---------------------------------------------------------------- create and act

    /**
     * city is {"commun": [one main item a leg], "other": [the legs' other items]}, each
     * {start_city, end_city, start_time, end_time, remark, instruction, money, product_id,
     * product_name}; an other item belongs to the leg with the same cities and dates.
     */
    private JsonObject create(Request request, Store store) {
        String description = request.param("description").trim();
        if (description.isEmpty()) {
            return code("0", "请填写出差事由");
        }
        JsonObject city;
        try {
            city = new JsonParser().parse(request.param("city")).getAsJsonObject();
        } catch (RuntimeException e) {
            return code("0", "行程有误");
        }
        JsonArray commun = city.getAsJsonArray("commun");
        if (commun == null || commun.size() == 0) {
            return code("0", "请添加行程");
        }
        JsonObject user = user(store, request.param("user_id"));
        if (user == null) {
            return code("0", "用户不存在");
        }
        JsonObject approver = user(store, request.param("current_approver_id"));
        JsonObject app;
        if ("Y".equals(request.param("update"))) {
            app = application(store, request.param("travel_id"));
            String status = app == null ? "" : Store.text(app, "approved_status");
            if (!"n".equals(status) && !"b".equals(status)) {
                return code("0", "只有被驳回的申请单可以重新提交");
            }
        } else {
            app = new JsonObject();
            String id = store.nextId();
            app.addProperty("id", id);
            app.addProperty("travel_id", "SQ" + id);
            app.add("refuseList", new JsonArray());
            app.add("approvedBy", new JsonArray());
            app.add("flow", new JsonArray());
            approval(store).getAsJsonArray("applications").add(app);
        }
        JsonArray other = city.getAsJsonArray("other");
        JsonArray legs = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        StringBuilder cities = new StringBuilder();
        for (JsonElement element : commun) {
            JsonObject item = element.getAsJsonObject();
            JsonObject leg = detailRow(item, "Y");
            JsonArray subs = new JsonArray();
            total = total.add(money(item));
            if (other != null) {
                for (JsonElement o : other) {
                    JsonObject sub = o.getAsJsonObject();
                    if (sub.has("product_id") && sameLeg(item, sub)) {
                        subs.add(detailRow(sub, "N"));
                        total = total.add(money(sub));
                    }
                }
            }
            leg.add("other", subs);
            legs.add(leg);
            if (cities.length() == 0) {
                cities.append(Store.text(item, "start_city"));
            }
            cities.append('&').append(Store.text(item, "end_city"));
        }
        JsonObject first = commun.get(0).getAsJsonObject();
        JsonObject last = commun.get(commun.size() - 1).getAsJsonObject();
        JsonObject data = user.getAsJsonObject("data");
        JsonObject cost = costCenter(store, request.param("cost_id"));
        int cc = number(request.param("cc_type"), 1);
        app.addProperty("user_id", Store.text(data, "Id"));
        app.addProperty("ry_people", Store.text(data, "Id"));
        app.addProperty("applicant", Store.text(data, "Id"));
        app.addProperty("name", Store.text(data, "username"));
        app.addProperty("username", Store.text(data, "username"));
        app.addProperty("peopleName", Store.text(data, "username"));
        app.addProperty("peopleCount", "1");
        app.addProperty("company_id", Store.text(data, "company_id"));
        app.addProperty("dept_id", Store.text(data, "dept_id"));
        app.addProperty("dept_name", Store.text(data, "dept_name"));
        app.addProperty("costcenter_id", request.param("cost_id"));
        app.addProperty("costcenter", cost == null ? Store.text(data, "dept_name") : Store.text(cost, "cost_center_name"));
        app.addProperty("ccType", BUSINESS_TYPES[Math.max(0, Math.min(cc, BUSINESS_TYPES.length) - 1)]);
        app.addProperty("description", description);
        app.addProperty("remark", description);
        app.addProperty("start_date", Store.text(first, "start_time"));
        app.addProperty("end_date", Store.text(last, "end_time"));
        app.addProperty("startCity", Store.text(first, "start_city"));
        app.addProperty("endCity", Store.text(last, "end_city"));
        app.addProperty("cities_collection", cities.toString());
        app.addProperty("estimated_amounts", total.toPlainString());
        app.addProperty("travelTotal", total.toPlainString());
        app.addProperty("app_property", "");
        app.addProperty("redStatus", "0");
        app.add("travelDetail", legs);
        app.addProperty("complete_status", "N");
        if (approver == null) {
            // Nobody to approve it: it passes at once.
            app.addProperty("approved_status", "p");
            app.addProperty("nextApproval", "");
            app.addProperty("nextAppName", "");
        } else {
            app.addProperty("approved_status", "s");
            app.addProperty("nextApproval", Store.text(approver, "data.Id"));
            app.addProperty("nextAppName", Store.text(approver, "data.username"));
        }
        app.getAsJsonArray("flow").add(step(Store.text(data, "username"), "已提交"));
        JsonObject answer = code("1", "");
        answer.addProperty("travel_id", Store.text(app, "travel_id"));
        return answer;
    }

    /** approved_status "p" approves (passing it on to nextApproval if given), "n" rejects, "z" voids. */
    private JsonObject travelApply(Request request, Store store) {
        JsonObject app = application(store, request.param("travel_id"));
        if (app == null) {
            return code("0", "申请单不存在");
        }
        String action = request.param("approved_status");
        String actor = request.param("apply_user_id");
        JsonObject user = user(store, actor);
        String actorName = user == null ? actor : Store.text(user, "data.username");
        String status = Store.text(app, "approved_status");
        if ("z".equals(action)) {
            if (!actor.equals(Store.text(app, "user_id")) || "p".equals(status) || "z".equals(status)) {
                return code("0", "该申请单不能作废");
            }
            app.addProperty("approved_status", "z");
            app.addProperty("nextApproval", "");
            app.getAsJsonArray("flow").add(step(actorName, "已作废"));
            return code("1", "");
        }
        if (!"s".equals(status) || !actor.equals(Store.text(app, "nextApproval"))) {
            return code("0", "该申请单不在您的待审列表中");
        }
        if (!contains(app.getAsJsonArray("approvedBy"), actor)) {
            app.getAsJsonArray("approvedBy").add(actor);
        }
        if ("p".equals(action)) {
            JsonObject next = user(store, request.param("nextApproval"));
            if (next != null && !actor.equals(Store.text(next, "data.Id"))) {
                app.addProperty("nextApproval", Store.text(next, "data.Id"));
                app.addProperty("nextAppName", Store.text(next, "data.username"));
            } else {
                app.addProperty("approved_status", "p");
                app.addProperty("complete_status", "Y");
                app.addProperty("nextApproval", "");
                app.addProperty("nextAppName", "");
            }
            app.getAsJsonArray("flow").add(step(actorName, "已同意"));
            return code("1", "");
        }
        if ("n".equals(action)) {
            String reason = request.param("refuse_reson").trim();
            if (reason.isEmpty()) {
                return code("0", "请填写驳回原因");
            }
            JsonObject refuse = new JsonObject();
            refuse.addProperty("refuse_approval_name", actorName);
            refuse.addProperty("refuse_approval_id", actor);
            refuse.addProperty("refuse_reason", reason);
            refuse.addProperty("uname", actorName);
            refuse.addProperty("refuse_time", now());
            app.getAsJsonArray("refuseList").add(refuse);
            app.addProperty("approved_status", "n");
            app.addProperty("nextApproval", "");
            app.getAsJsonArray("flow").add(step(actorName, "已驳回"));
            return code("1", "");
        }
        return code("0", "未知操作");
    }

    /** Sends a passed application back ("b") to its applicant. */
    private JsonObject rollBack(Request request, Store store) {
        JsonObject app = application(store, request.param("app_id"));
        if (app == null) {
            return code("0", "申请单不存在");
        }
        app.addProperty("approved_status", "b");
        app.addProperty("nextApproval", "");
        JsonObject user = user(store, request.param("user_id"));
        app.getAsJsonArray("flow").add(step(user == null ? "" : Store.text(user, "data.username"), "已退回"));
        return code("1", "");
    }

    // ---------------------------------------------------------------- look-ups

    /**
     * The company's users outside the applicant's department (dept_id), other than the applicant,
     * the current approver and those who already acted on travel_id (for a reimbursement, sign "e",
     * the application's approvers may approve it again).
     */
    private JsonObject nextApprovers(Request request, Store store) {
        String company = request.param("company_id");
        String dept = request.param("dept_id");
        JsonObject app = application(store, request.param("travel_id"));
        if (company.isEmpty() && app != null) {
            company = Store.text(app, "company_id");
        }
        JsonArray result = new JsonArray();
        for (JsonObject user : store.findAll("users", "data.company_id", company)) {
            JsonObject data = user.getAsJsonObject("data");
            String id = Store.text(data, "Id");
            if (dept.equals(Store.text(data, "dept_id"))) {
                continue;
            }
            if (app != null && (id.equals(Store.text(app, "user_id")) || id.equals(Store.text(app, "nextApproval"))
                    || !"e".equals(request.param("sign")) && contains(app.getAsJsonArray("approvedBy"), id))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("username", Store.text(data, "username"));
            row.addProperty("user_code", Store.text(data, "user_code"));
            row.addProperty("name", Store.text(data, "username"));
            row.addProperty("dept_id", Store.text(data, "dept_id"));
            row.addProperty("company_name", Store.text(data, "company_name"));
            row.addProperty("dept_name", Store.text(data, "dept_name"));
            row.addProperty("role_name", Store.text(data, "role_name"));
            result.add(row);
        }
        JsonObject answer = code("1", "");
        answer.add("result", result);
        return answer;
    }

    private JsonObject costCenters(Request request, Store store) {
        JsonObject user = user(store, request.param("user_id"));
        if (user == null) {
            return code("0", "用户不存在");
        }
        String company = Store.text(user, "data.company_id");
        JsonArray result = new JsonArray();
        for (JsonElement element : approval(store).getAsJsonArray("costCenters")) {
            JsonObject cost = element.getAsJsonObject();
            if (company.equals(Store.text(cost, "company_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(cost, "id"));
                row.addProperty("cost_center_name", Store.text(cost, "cost_center_name"));
                row.addProperty("company_id", company);
                row.addProperty("remark", Store.text(cost, "remark"));
                result.add(row);
            }
        }
        if (result.size() == 0) {
            return code("0", "未设置成本中心");
        }
        JsonObject answer = code("1", "");
        answer.add("result", result);
        return answer;
    }

    /**
     * code "0" when the amounts of budget_list, added to what the cost centre's other waiting and
     * passed applications already hold, pass its budget; "1" otherwise.
     */
    private JsonObject checkBudget(Request request, Store store) {
        String costId = request.param("con_id");
        JsonObject cost = costCenter(store, costId);
        // Without cost centres the screens send the department id: its budget is "deptBudgets".
        JsonElement deptBudget = approval(store).has("deptBudgets") ? approval(store).getAsJsonObject("deptBudgets").get(costId) : null;
        String budget = cost != null && cost.has("budget") ? Store.text(cost, "budget")
                : deptBudget == null ? "" : deptBudget.getAsString();
        BigDecimal asked = BigDecimal.ZERO;
        try {
            for (JsonElement element : new JsonParser().parse(request.param("budget_list")).getAsJsonArray()) {
                asked = asked.add(money(element.getAsJsonObject()));
            }
        } catch (RuntimeException e) {
            return code("0", "预算数据有误");
        }
        if (budget.isEmpty()) {
            return code("1", "");
        }
        BigDecimal used = BigDecimal.ZERO;
        for (JsonObject app : applications(store)) {
            String status = Store.text(app, "approved_status");
            if (costId.equals(Store.text(app, "costcenter_id")) && ("s".equals(status) || "p".equals(status))) {
                used = used.add(decimal(Store.text(app, "travelTotal")));
            }
        }
        BigDecimal left = decimal(budget).subtract(used);
        JsonObject answer = code(asked.compareTo(left) > 0 ? "0" : "1", "");
        if (asked.compareTo(left) > 0) {
            answer.addProperty("msg", "超出预算,剩余预算" + left.toPlainString() + "元");
        }
        answer.addProperty("result", left.toPlainString());
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject approval(Store store) {
        JsonObject approval = store.record("approval");
        for (String table : new String[]{"products", "costCenters", "switches", "applications", "reimburses"}) {
            if (!approval.has(table)) {
                approval.add(table, new JsonArray());
            }
        }
        if (!approval.has("companies")) {
            approval.add("companies", new JsonObject());
        }
        return approval;
    }

    private static List<JsonObject> applications(Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : approval(store).getAsJsonArray("applications")) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** By travel_id (or by id). */
    private static JsonObject application(Store store, String travelId) {
        for (JsonObject app : applications(store)) {
            if (!travelId.isEmpty() && (travelId.equals(Store.text(app, "travel_id")) || travelId.equals(Store.text(app, "id")))) {
                return app;
            }
        }
        return null;
    }

    private static JsonObject costCenter(Store store, String id) {
        for (JsonElement element : approval(store).getAsJsonArray("costCenters")) {
            if (id.equals(Store.text(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(Store store, String id) {
        return id.isEmpty() ? null : store.find("users", "data.Id", id);
    }

    private static JsonObject detailRow(JsonObject item, String isCommun) {
        JsonObject row = new JsonObject();
        row.addProperty("product_id", Store.text(item, "product_id"));
        row.addProperty("product_name", Store.text(item, "product_name"));
        row.addProperty("setout_city", Store.text(item, "start_city"));
        row.addProperty("arrive_city", Store.text(item, "end_city"));
        row.addProperty("start_date", Store.text(item, "start_time"));
        row.addProperty("end_date", Store.text(item, "end_time"));
        row.addProperty("expected_amount", money(item).toPlainString());
        row.addProperty("instruction", Store.text(item, "instruction"));
        row.addProperty("remark", Store.text(item, "remark"));
        row.addProperty("is_commun", isCommun);
        return row;
    }

    private static boolean sameLeg(JsonObject a, JsonObject b) {
        for (String field : new String[]{"start_city", "end_city", "start_time", "end_time"}) {
            if (!Store.text(a, field).equals(Store.text(b, field))) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject step(String name, String status) {
        JsonObject step = new JsonObject();
        step.addProperty("travel_account", name);
        step.addProperty("u_name", name);
        step.addProperty("approval_status", status);
        step.addProperty("approval_time", now());
        return step;
    }

    private static JsonObject code(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static boolean contains(JsonArray array, String value) {
        if (array != null) {
            for (JsonElement element : array) {
                if (value.equals(element.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static BigDecimal money(JsonObject item) {
        return decimal(Store.text(item, "money"));
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int number(String text, int otherwise) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
