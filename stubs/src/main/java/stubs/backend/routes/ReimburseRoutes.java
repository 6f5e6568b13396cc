// Stands in for the app's backend: the reimbursement, voucher, signature and account statement
// calls (reimburse, signature, account).
package stubs.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * Data: the "reimburse" record of the store: "applications" (passed travel applications a user can
 * reimburse, each with its "rows": the trips and their expected amounts), "consumptions" (records
 * to import, use_status "0" until a reimbursement uses one), "subsidyRates" (subsidy a day by
 * arrival city, "default" otherwise), "reimburses" (the reimbursements), "signatures", "bills" and
 * "invoices" (account statements of a company and the invoice applications made for them).
 * Passed applications ("p") of the approval module's store count as applications too.
 * A reimbursement: approved_status "s" waiting for nextApproval, "p" passed, "n" rejected, "z"
 * voided; "details" (trips: row_id, product_id...), "others" (other expenses), "refuseList", "flow",
 * "approvedBy" (users who acted on it). b.genereateDetail makes one (or resubmits a rejected one),
 * ReimburseApproval passes, rejects or voids it, and the lists then show it where it belongs.
 * A trip row in a reimbursement that isn't rejected or voided counts as used.
 */
public class ReimburseRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.tag("b.getMyTravelList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return myTravelList(request, store);
            }
        });
        router.tag("b.checkTravel", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return checkTravel(request, store);
            }
        });
        router.tag("b.getTravelDetail", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject app = application(store, request.param("travel_id"));
                if (app == null) {
                    return code("0", "申请单不存在");
                }
                JsonArray result = new JsonArray();
                for (JsonObject row : rows(app)) {
                    JsonObject out = row.deepCopy();
                    out.addProperty("is_used", usedBy(store, Store.text(row, "id"), "") == null ? "0" : "1");
                    result.add(out);
                }
                JsonObject answer = code("1", "");
                answer.add("result", result);
                return answer;
            }
        });
        router.tag("GetSubsidies", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject cityList = request.jsonParam("city_list");
                List<String> ids = new ArrayList<>();
                if (cityList != null && cityList.has("cityList")) {
                    for (JsonElement e : cityList.getAsJsonArray("cityList")) {
                        ids.add(Store.text(e.getAsJsonObject(), "product_id"));
                    }
                }
                JsonObject subsidy = subsidy(store, request.param("user_id"), ids);
                return subsidy == null ? new JsonArray() : subsidy;
            }
        });
        router.tag("b.genereateDetail", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return generate(request, store);
            }
        });
        router.tag("b.getReimburseList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                String user = request.param("user_id");
                boolean waiting = "2".equals(request.param("type"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : reimburses(store)) {
                    if (waiting ? "s".equals(Store.text(r, "approved_status")) && user.equals(Store.text(r, "nextApproval"))
                            : user.equals(Store.text(r, "user_id"))) {
                        rows.add(0, r);
                    }
                }
                return page(request, rows);
            }
        });
        router.tag("b.getReimburseList1", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : reimburses(store)) {
                    if (contains(r.getAsJsonArray("approvedBy"), request.param("user_id"))) {
                        rows.add(0, r);
                    }
                }
                return page(request, rows);
            }
        });
        router.tag("GetRemDetail", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject r = reimburse(store, request.param("reimburse_id"));
                if (r == null) {
                    return code("0", "报销单不存在");
                }
                JsonObject answer = code("1", "");
                answer.add("result", detail(store, r, false));
                return answer;
            }
        });
        router.path("/index.php/commonApi/commonApi/getRemDetailAgain", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject r = reimburse(store, request.param("reimburse_id"));
                if (r == null || !request.param("user_id").equals(Store.text(r, "user_id"))) {
                    return code("0", "报销单不存在");
                }
                JsonObject answer = detail(store, r, true);
                answer.addProperty("code", "1");
                return answer;
            }
        });
        // The detail's flow strip reads the answer's own code (a plain call).
        router.rawTag("GetApprovalRecord", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject r = reimburse(store, request.param("reimburse_id"));
                JsonObject answer = code(r == null ? "0" : "1", "");
                answer.add("result", r == null ? new JsonArray() : r.getAsJsonArray("flow"));
                return answer;
            }
        });
        router.tag("ReimburseApproval", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return approve(request, store);
            }
        });
        router.tag("mobileApi.writeList", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonArray result = new JsonArray();
                for (JsonElement e : data(store).getAsJsonArray("consumptions")) {
                    JsonObject c = e.getAsJsonObject();
                    if (request.param("user_id").equals(Store.text(c, "user_id")) && "0".equals(Store.text(c, "use_status"))) {
                        result.add(c);
                    }
                }
                JsonObject answer = code("1", "");
                answer.add("result", result);
                return answer;
            }
        });
        router.path("/index.php/commonApi/commonApi/uploadFile", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                if (request.body().length() < 10 || request.param("reimburse_id").isEmpty()) {
                    return code("0", "上传失败");
                }
                String path = "upload/vouchers/" + request.param("reimburse_id") + "/" + store.nextId() + ".jpg";
                JsonObject answer = code("1", "");
                answer.addProperty("database_path", path);
                answer.addProperty("real_path", request.baseUrl() + path);
                return answer;
            }
        });
        router.tag("ConfirmTravelRecord", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                JsonObject answer = new JsonObject();
                if (request.param("costom_sign").isEmpty() || request.param("travelid").isEmpty()) {
                    answer.addProperty("statusCode", "500");
                } else if (find(data(store).getAsJsonArray("signatures"), "travelid", request.param("travelid")) != null) {
                    answer.addProperty("statusCode", "400");
                } else {
                    JsonObject row = new JsonObject();
                    row.addProperty("travelid", request.param("travelid"));
                    row.addProperty("userid", request.param("userid"));
                    row.addProperty("sign", request.param("costom_sign"));
                    data(store).getAsJsonArray("signatures").add(row);
                    answer.addProperty("statusCode", "200");
                }
                return answer;
            }
        });
        router.path("/cahier/GetCashierCarryoverBillMain", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return bills(request, store);
            }
        });
        router.path("/cahier/ApplyInvoice", new Router.Handler() {
            @Override
            public Object answer(Request request, Store store) {
                return applyInvoice(request, store);
            }
        });
    }

    // ---------------------------------------------------------------- applications

    /** The user's passed applications, 10 a page, with how far they are reimbursed (N, U, Y). */
    private JsonObject myTravelList(Request request, Store store) {
        List<JsonObject> apps = new ArrayList<>();
        for (JsonObject app : applications(store)) {
            if (request.param("user_id").equals(Store.text(app, "user_id"))) {
                apps.add(app);
            }
        }
        int page = number(request.param("page"), 1);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * 10; i < apps.size() && i < page * 10; i++) {
            JsonObject app = apps.get(i);
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "name", "dept_id", "remark", "startCity", "endCity", "start_date",
                    "end_date", "ry_people", "dept_name", "approved_status", "travel_id", "peopleCount", "peopleName"}) {
                row.addProperty(f, Store.text(app, f));
            }
            row.addProperty("cityList", Store.text(app, "startCity") + "-" + Store.text(app, "endCity"));
            int[] counts = counts(store, app);
            row.addProperty("complete_status", counts[1] + counts[2] == 0 ? "N" : counts[1] + counts[2] < counts[0] ? "U" : "Y");
            result.add(row);
        }
        JsonObject answer = code("1", "");
        answer.add("result", result);
        return answer;
    }

    private JsonObject checkTravel(Request request, Store store) {
        JsonObject app = application(store, request.param("travel_id"));
        if (app == null) {
            return code("0", "申请单不存在");
        }
        int[] counts = counts(store, app);
        JsonObject answer = code("1", "");
        answer.addProperty("is_pass", "1");
        answer.addProperty("total_count", String.valueOf(counts[0]));
        answer.addProperty("ybw_count", String.valueOf(counts[1]));
        answer.addProperty("shz_count", String.valueOf(counts[2]));
        answer.addProperty("left_count", String.valueOf(counts[0] - counts[1] - counts[2]));
        return answer;
    }

    /** {trips, trips in passed reimbursements, trips in waiting ones}. */
    private int[] counts(Store store, JsonObject app) {
        int[] counts = new int[3];
        for (JsonObject row : rows(app)) {
            counts[0]++;
            JsonObject r = usedBy(store, Store.text(row, "id"), "");
            if (r != null) {
                counts["p".equals(Store.text(r, "approved_status")) ? 1 : 2]++;
            }
        }
        return counts;
    }

    /** This module's applications and the approval module's passed ones (their trips: travelDetail). */
    private List<JsonObject> applications(Store store) {
        List<JsonObject> apps = new ArrayList<>();
        for (JsonElement e : data(store).getAsJsonArray("applications")) {
            apps.add(e.getAsJsonObject());
        }
        JsonElement approval = store.record("approval").get("applications");
        if (approval != null && approval.isJsonArray()) {
            for (JsonElement e : approval.getAsJsonArray()) {
                if ("p".equals(Store.text(e.getAsJsonObject(), "approved_status"))) {
                    apps.add(e.getAsJsonObject());
                }
            }
        }
        return apps;
    }

    private JsonObject application(Store store, String travelId) {
        for (JsonObject app : applications(store)) {
            if (travelId.equals(Store.text(app, "travel_id"))) {
                return app;
            }
        }
        return null;
    }

    /** An application's trips; an approval application's legs get ids from its id and position. */
    private List<JsonObject> rows(JsonObject app) {
        List<JsonObject> rows = new ArrayList<>();
        if (app.has("rows")) {
            for (JsonElement e : app.getAsJsonArray("rows")) {
                rows.add(e.getAsJsonObject());
            }
        } else if (app.has("travelDetail")) {
            int n = 0;
            for (JsonElement e : app.getAsJsonArray("travelDetail")) {
                JsonObject leg = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(app, "id") + "-" + (++n));
                for (String f : new String[]{"product_id", "product_name", "setout_city", "arrive_city", "start_date",
                        "end_date", "expected_amount", "is_commun"}) {
                    row.addProperty(f, Store.text(leg, f));
                }
                row.addProperty("base_tra_id", Store.text(app, "id"));
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject tripRow(Store store, String id) {
        for (JsonObject app : applications(store)) {
            for (JsonObject row : rows(app)) {
                if (id.equals(Store.text(row, "id"))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The reimbursement (other than the one given) that uses the trip, or null. */
    private JsonObject usedBy(Store store, String rowId, String except) {
        for (JsonObject r : reimburses(store)) {
            String status = Store.text(r, "approved_status");
            if (Store.text(r, "id").equals(except) || "n".equals(status) || "z".equals(status)) {
                continue;
            }
            for (JsonElement d : r.getAsJsonArray("details")) {
                if (rowId.equals(Store.text(d.getAsJsonObject(), "row_id"))) {
                    return r;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- subsidy

    /**
     * Subsidy of the trips: a day's rate of the arrival city times the days (both ends counted); a day that an
     * earlier trip row already covers is not counted again.
     */
    private JsonObject subsidy(Store store, String userId, List<String> rowIds) {
        JsonObject rates = data(store).getAsJsonObject("subsidyRates");
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        long days = 0;
        String start = "", end = "", cities = "";
        java.util.Set<String> counted = new java.util.HashSet<>();
        for (String id : rowIds) {
            JsonObject row = tripRow(store, id);
            if (row == null) {
                continue;
            }
            long d = newDays(counted, Store.text(row, "start_date"), Store.text(row, "end_date"));
            if (d == 0) {
                continue;
            }
            String city = Store.text(row, "arrive_city");
            String rate = rates.has(city) ? Store.text(rates, city) : Store.text(rates, "default");
            BigDecimal charge = new BigDecimal(rate).multiply(BigDecimal.valueOf(d));
            total = total.add(charge);
            days += d;
            if (start.isEmpty() || Store.text(row, "start_date").compareTo(start) < 0) {
                start = Store.text(row, "start_date");
            }
            if (Store.text(row, "end_date").compareTo(end) > 0) {
                end = Store.text(row, "end_date");
            }
            if (!("," + cities + ",").contains("," + city + ",")) {
                cities = cities.isEmpty() ? city : cities + "," + city;
            }
            JsonObject item = new JsonObject();
            item.addProperty("cityName", city);
            item.addProperty("startDate", Store.text(row, "start_date"));
            item.addProperty("endDate", Store.text(row, "end_date"));
            item.addProperty("days", String.valueOf(d));
            item.addProperty("product_id", id);
            item.addProperty("provice_id", "");
            item.addProperty("level", rates.has(city) ? "1" : "2");
            item.addProperty("reimburseCharge", charge.toPlainString());
            list.add(item);
        }
        if (list.size() == 0) {
            return null;
        }
        JsonObject user = store.find("users", "data.Id", userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("applicant", userId);
        answer.addProperty("company_id", user == null ? "" : Store.text(user, "data.company_id"));
        answer.addProperty("role_id", "");
        answer.addProperty("user_id", userId);
        answer.addProperty("username", user == null ? "" : Store.text(user, "data.username"));
        answer.addProperty("subject_name", "差旅补助");
        answer.addProperty("ReimburseAmount", total.toPlainString());
        answer.addProperty("ReimburseAbleAmount", total.toPlainString());
        answer.addProperty("totalDays", String.valueOf(days));
        answer.addProperty("city_names", cities);
        answer.addProperty("startDate", start);
        answer.addProperty("endDate", end);
        answer.add("ReimburseList", list);
        return answer;
    }

    /** The days from start to end (both counted, at least the start) that are not yet in counted; adds them. */
    private static long newDays(java.util.Set<String> counted, String start, String end) {
        long n = 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.setTime(f.parse(start));
            do {
                n += counted.add(f.format(day.getTime())) ? 1 : 0;
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            } while (!day.getTime().after(f.parse(end)));
        } catch (Exception e) {
            n = counted.add(start) ? 1 : 0;
        }
        return n;
    }

    // ---------------------------------------------------------------- submit, approve

    /** Makes a reimbursement (is_modify "N") or resubmits a rejected one (reimburse_id). */
    private JsonObject generate(Request request, Store store) {
        String user = request.param("user_id");
        JsonObject list = request.jsonParam("productList");
        JsonArray products = list == null || !list.has("product_list") ? new JsonArray() : list.getAsJsonArray("product_list");
        JsonArray others = list == null || !list.has("other_list") ? new JsonArray() : list.getAsJsonArray("other_list");
        if (products.size() == 0) {
            return code("0", "请选择报销的行程");
        }
        JsonObject r;
        if ("Y".equals(request.param("is_modify"))) {
            r = reimburse(store, request.param("reimburse_id"));
            if (r == null || !user.equals(Store.text(r, "user_id")) || !"n".equals(Store.text(r, "approved_status"))) {
                return code("0", "该报销单不能再次提交");
            }
        } else {
            JsonObject app = application(store, request.param("travel_id"));
            if (app == null || !user.equals(Store.text(app, "user_id"))) {
                return code("0", "申请单不存在");
            }
            JsonObject owner = store.find("users", "data.Id", user);
            String id = store.nextId();
            r = new JsonObject();
            r.addProperty("id", id);
            r.addProperty("reimburse_info_id", "I" + id);
            r.addProperty("vouchers_no", "BX" + id);
            r.addProperty("travel_id", Store.text(app, "travel_id"));
            r.addProperty("user_id", user);
            r.addProperty("applicant", user);
            r.addProperty("uname", owner == null ? "" : Store.text(owner, "data.username"));
            r.addProperty("depart_id", owner == null ? "" : Store.text(owner, "data.dept_id"));
            r.addProperty("attribution_name", owner == null ? "" : Store.text(owner, "data.dept_name"));
            r.addProperty("company_id", owner == null ? "" : Store.text(owner, "data.company_id"));
            r.addProperty("company_name", owner == null ? "" : Store.text(owner, "data.company_name"));
            r.addProperty("start_city", Store.text(app, "startCity"));
            r.addProperty("end_city", Store.text(app, "endCity"));
            r.addProperty("reimbur_name", request.param("reimbur_name"));
            r.addProperty("account", request.param("account"));
            r.addProperty("bank_name", request.param("bank_name"));
            r.addProperty("is_repeat_apply", "0");
            r.add("refuseList", new JsonArray());
            r.add("approvedBy", new JsonArray());
            r.add("flow", new JsonArray());
        }
        JsonArray details = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        String start = "", end = "";
        List<String> rowIds = new ArrayList<>();
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            String rowId = Store.text(p, "product_id");
            JsonObject row = tripRow(store, rowId);
            if (row == null || usedBy(store, rowId, Store.text(r, "id")) != null) {
                return code("0", "行程不存在或已报销");
            }
            BigDecimal amount = amount(Store.text(p, "expected_amount"));
            if (amount == null) {
                return code("0", "报销金额不正确");
            }
            JsonObject d = row.deepCopy();
            d.addProperty("row_id", rowId);
            d.addProperty("id", rowId);
            d.addProperty("actual_reimburse_amount", amount.toPlainString());
            d.add("imgList", p.has("imgList") ? p.get("imgList") : new JsonArray());
            details.add(d);
            total = total.add(amount);
            rowIds.add(rowId);
            start = start.isEmpty() || Store.text(row, "start_date").compareTo(start) < 0 ? Store.text(row, "start_date") : start;
            end = Store.text(row, "end_date").compareTo(end) > 0 ? Store.text(row, "end_date") : end;
        }
        JsonArray otherRows = new JsonArray();
        for (JsonElement e : others) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            BigDecimal amount = amount(Store.text(o, "actual_reimburse_amount"));
            if (amount == null) {
                return code("0", "报销金额不正确");
            }
            o.addProperty("id", store.nextId());
            otherRows.add(o);
            total = total.add(amount);
        }
        for (JsonElement e : otherRows) {
            JsonObject record = find(data(store).getAsJsonArray("consumptions"), "list_id", Store.text(e.getAsJsonObject(), "anyTime_id"));
            if (record != null) {
                record.addProperty("use_status", "1");
            }
        }
        JsonObject subsidy = subsidy(store, Store.text(r, "user_id"), rowIds);
        String subsidyAmount = subsidy == null ? "0" : Store.text(subsidy, "ReimburseAbleAmount");
        total = total.add(new BigDecimal(subsidyAmount));
        String next = request.param("nextApproval");
        if ("Y".equals(request.param("is_modify"))) {
            r.addProperty("is_repeat_apply", "1");
        } else {
            data(store).getAsJsonArray("reimburses").add(r);
        }
        r.add("details", details);
        r.add("others", otherRows);
        r.add("subsidy", subsidy == null ? new JsonObject() : subsidy);
        r.addProperty("travel_subsidy", subsidyAmount);
        r.addProperty("reimbur_amount", total.toPlainString());
        r.addProperty("start_date", start);
        r.addProperty("end_date", end);
        r.addProperty("description", request.param("description"));
        r.addProperty("generate_time", now());
        r.addProperty("nextApproval", next);
        r.addProperty("approved_status", next.isEmpty() ? "p" : "s");
        r.addProperty("last_approved_time", "");
        flow(store, r, Store.text(r, "user_id"), "已提交");
        JsonObject answer = code("1", "");
        answer.addProperty("reimburse_id", Store.text(r, "id"));
        return answer;
    }

    /** approved_status "p" (by the waiting approver, on to nextApproval if named), "n" (with refuse_reson) or "z" (by the owner). */
    private JsonObject approve(Request request, Store store) {
        JsonObject r = reimburse(store, request.param("erimburse_id"));
        String user = request.param("apply_user_id");
        String status = request.param("approved_status");
        if (r == null) {
            return code("0", "报销单不存在");
        }
        String current = Store.text(r, "approved_status");
        if ("z".equals(status)) {
            if (!user.equals(Store.text(r, "user_id")) || "p".equals(current) || "z".equals(current)) {
                return code("0", "该报销单不能作废");
            }
            r.addProperty("approved_status", "z");
            flow(store, r, user, "已作废");
            return code("1", "");
        }
        if (!"s".equals(current) || !user.equals(Store.text(r, "nextApproval"))) {
            return code("0", "该报销单不在您的审批中");
        }
        JsonObject approver = store.find("users", "data.Id", user);
        r.getAsJsonArray("approvedBy").add(user);
        r.addProperty("last_approved_time", now());
        if ("n".equals(status)) {
            if (request.param("refuse_reson").trim().isEmpty()) {
                r.getAsJsonArray("approvedBy").remove(r.getAsJsonArray("approvedBy").size() - 1);
                return code("0", "驳回原因不能为空");
            }
            JsonObject refuse = new JsonObject();
            refuse.addProperty("uname", approver == null ? user : Store.text(approver, "data.username"));
            refuse.addProperty("refuse_time", now());
            refuse.addProperty("refuse_reason", request.param("refuse_reson"));
            r.getAsJsonArray("refuseList").add(refuse);
            r.addProperty("approved_status", "n");
            flow(store, r, user, "已驳回");
        } else if ("p".equals(status)) {
            String next = request.param("nextApproval");
            boolean onward = !next.isEmpty() && !next.equals(user) && !contains(r.getAsJsonArray("approvedBy"), next);
            r.addProperty("nextApproval", onward ? next : "");
            r.addProperty("approved_status", onward ? "s" : "p");
            flow(store, r, user, "已同意");
        } else {
            return code("0", "审批状态不正确");
        }
        return code("1", "");
    }

    private void flow(Store store, JsonObject r, String userId, String status) {
        JsonObject user = store.find("users", "data.Id", userId);
        JsonObject step = new JsonObject();
        step.addProperty("user_name", user == null ? userId : Store.text(user, "data.username"));
        step.addProperty("generate_time", now());
        step.addProperty("dept_name", user == null ? "" : Store.text(user, "data.dept_name"));
        step.addProperty("role_name", "");
        step.addProperty("approval_status", status);
        r.getAsJsonArray("flow").add(step);
    }

    // ---------------------------------------------------------------- lists, details

    private static final String[] LIST_FIELDS = {"id", "is_repeat_apply", "uname", "vouchers_no", "attribution_name",
            "generate_time", "start_date", "end_date", "travel_subsidy", "reimbur_amount", "approved_status",
            "last_approved_time", "depart_id", "applicant", "travel_id"};

    private JsonObject page(Request request, List<JsonObject> rows) {
        int page = number(request.param("page"), 1);
        int size = number(request.param("prePage"), 20);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            JsonObject row = new JsonObject();
            for (String f : LIST_FIELDS) {
                row.addProperty(f, Store.text(rows.get(i), f));
            }
            row.addProperty("reimburse_status", Store.text(rows.get(i), "approved_status"));
            row.addProperty("redStatus", "0");
            result.add(row);
        }
        JsonObject answer = code("1", "");
        answer.addProperty("totalCount", String.valueOf(rows.size()));
        answer.add("result", result);
        return answer;
    }

    /** GetRemDetail's result, or (again) getRemDetailAgain's answer with all trips of the application. */
    private JsonObject detail(Store store, JsonObject r, boolean again) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"company_id", "company_name", "bank_name", "account", "reimbur_name", "description",
                "travel_id", "reimburse_info_id", "attribution_name", "start_date", "end_date", "start_city", "end_city",
                "approved_status"}) {
            d.addProperty(f, Store.text(r, f));
        }
        JsonObject owner = store.find("users", "data.Id", Store.text(r, "user_id"));
        JsonObject next = store.find("users", "data.Id", Store.text(r, "nextApproval"));
        d.addProperty("reimburse_id", Store.text(r, "id"));
        d.addProperty("reimburse_no", Store.text(r, "vouchers_no"));
        d.addProperty("dept_id", Store.text(r, "depart_id"));
        d.addProperty("dept_name", Store.text(r, "attribution_name"));
        d.addProperty("travel_person", Store.text(r, "uname"));
        d.addProperty("cashierName", "");
        d.addProperty("nextApproval", next == null ? "" : Store.text(next, "data.username"));
        d.addProperty("current_approver", next == null ? "" : Store.text(next, "data.username"));
        d.addProperty("totalPrice", Store.text(r, "reimbur_amount"));
        d.addProperty("actual_reimburse_amount_total", Store.text(r, "reimbur_amount"));
        d.addProperty("resume_amount_total", Store.text(r, "reimbur_amount"));
        d.addProperty("bzje", Store.text(r, "travel_subsidy"));
        d.add("refuseList", r.getAsJsonArray("refuseList"));
        JsonObject s = r.getAsJsonObject("subsidy");
        if (s != null && s.has("ReimburseAbleAmount")) {
            JsonObject sd = new JsonObject();
            sd.addProperty("startDate", Store.text(s, "startDate"));
            sd.addProperty("endDate", Store.text(s, "endDate"));
            sd.addProperty("attribution_name", Store.text(r, "attribution_name"));
            sd.addProperty("ReimburseAmount", Store.text(s, "ReimburseAmount"));
            sd.addProperty("ReimburseAbleAmount", Store.text(s, "ReimburseAbleAmount"));
            sd.addProperty("cityInfo", Store.text(s, "city_names"));
            sd.addProperty("travel_days", Store.text(s, "totalDays"));
            d.add("subsidesDetail", sd);
        }
        JsonArray details = new JsonArray();
        if (again) {
            JsonObject app = application(store, Store.text(r, "travel_id"));
            for (JsonObject row : app == null ? new ArrayList<JsonObject>() : rows(app)) {
                JsonObject mine = find(r.getAsJsonArray("details"), "row_id", Store.text(row, "id"));
                details.add(detailRow(mine != null ? mine : row, mine != null, usedBy(store, Store.text(row, "id"), Store.text(r, "id")) != null));
            }
            d.add("productList", details);
            JsonArray others = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("others")) {
                others.add(otherRow(e.getAsJsonObject()));
            }
            d.add("otherList", others);
        } else {
            for (JsonElement e : r.getAsJsonArray("details")) {
                details.add(detailRow(e.getAsJsonObject(), true, false));
            }
            for (JsonElement e : r.getAsJsonArray("others")) {
                details.add(otherRow(e.getAsJsonObject()));
            }
            d.add("reimburseDetail", details);
        }
        return d;
    }

    private JsonObject detailRow(JsonObject row, boolean checked, boolean usedElsewhere) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"id", "product_name", "setout_city", "arrive_city", "start_date", "end_date",
                "base_tra_id", "is_commun"}) {
            d.addProperty(f, Store.text(row, f));
        }
        String amount = row.has("actual_reimburse_amount") ? Store.text(row, "actual_reimburse_amount") : Store.text(row, "expected_amount");
        d.addProperty("expected_amount", amount);
        d.addProperty("actual_reimburse_amount", amount);
        d.addProperty("estimate_amount", Store.text(row, "expected_amount"));
        d.addProperty("resume_amount", amount);
        d.addProperty("is_used", usedElsewhere ? "1" : "0");
        d.addProperty("is_checked", checked ? "1" : "0");
        d.addProperty("isNormal", "1");
        d.addProperty("anyTime_id", "0");
        d.addProperty("intrusion", "");
        d.add("imgList", imgList(row));
        d.addProperty("imgCount", String.valueOf(imgList(row).size()));
        return d;
    }

    private JsonObject otherRow(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.text(o, "product_type_id"));
        d.addProperty("product_name", Store.text(o, "product_type_name"));
        d.addProperty("start_date", Store.text(o, "start_date"));
        d.addProperty("end_date", Store.text(o, "end_date"));
        d.addProperty("actual_reimburse_amount", Store.text(o, "actual_reimburse_amount"));
        d.addProperty("expected_amount", Store.text(o, "actual_reimburse_amount"));
        d.addProperty("resume_amount", Store.text(o, "actual_reimburse_amount"));
        d.addProperty("intrusion", Store.text(o, "intrusion"));
        d.addProperty("anyTime_id", Store.text(o, "anyTime_id").isEmpty() ? "0" : Store.text(o, "anyTime_id"));
        d.addProperty("isNormal", Store.text(o, "anyTime_id").isEmpty() ? "2" : "3");
        d.addProperty("is_used", "0");
        d.addProperty("is_checked", "1");
        d.add("imgList", imgList(o));
        return d;
    }

    /** A row's vouchers as the detail reads them (the app sends {"url"}). */
    private JsonArray imgList(JsonObject row) {
        JsonArray out = new JsonArray();
        if (row.has("imgList") && row.get("imgList").isJsonArray()) {
            for (JsonElement e : row.getAsJsonArray("imgList")) {
                JsonObject img = new JsonObject();
                String url = e.isJsonObject() ? Store.text(e.getAsJsonObject(), "url") : "";
                img.addProperty("database_path", url);
                img.addProperty("upload_vouchers_images", url);
                out.add(img);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- account statements

    /** The company's bills (of bill_period and bill_status when given) and their totals. */
    private JsonObject bills(Request request, Store store) {
        JsonArray data = new JsonArray();
        double amount = 0, waiting = 0;
        for (JsonElement e : data(store).getAsJsonArray("bills")) {
            JsonObject bill = e.getAsJsonObject();
            if (!request.param("company_id").equals(Store.text(bill, "company_id"))
                    || !request.param("bill_period").isEmpty() && !request.param("bill_period").equals(Store.text(bill, "bill_period"))
                    || !request.param("bill_status").isEmpty() && !request.param("bill_status").equals(Store.text(bill, "bill_status"))) {
                continue;
            }
            data.add(bill);
            amount += bill.get("total_amount").getAsDouble();
            waiting += bill.get("wait_pay_amount").getAsDouble();
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", 1);
        result.addProperty("pageSize", number(request.param("pageSize"), 9999));
        result.addProperty("totalCount", data.size());
        result.addProperty("totalPage", 1);
        result.addProperty("totalAmount", amount);
        result.addProperty("totalWaitPay", waiting);
        result.add("data", data);
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "2700");
        answer.addProperty("Message", "");
        answer.addProperty("ReTime", now());
        answer.add("Result", result);
        return answer;
    }

    /** Applies for a bill's invoice (once) and answers the bill's invoice applications. */
    private JsonObject applyInvoice(Request request, Store store) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReTime", now());
        JsonObject bill = find(data(store).getAsJsonArray("bills"), "bill_code", request.param("bill_code"));
        if (bill == null) {
            answer.addProperty("Code", "2701");
            answer.addProperty("Message", "账单不存在");
            return answer;
        }
        JsonArray invoices = data(store).getAsJsonArray("invoices");
        if (find(invoices, "bill_code", Store.text(bill, "bill_code")) == null) {
            JsonObject invoice = new JsonObject();
            invoice.addProperty("bill_code", Store.text(bill, "bill_code"));
            invoice.addProperty("statement_code", "FP" + store.nextId());
            invoice.addProperty("count", Store.text(bill, "total_order_num"));
            invoice.addProperty("amount_receivable", Store.text(bill, "total_amount"));
            invoice.addProperty("state", "已申请");
            invoice.addProperty("isupload", "0");
            invoice.addProperty("uploadfile", "");
            invoice.addProperty("uploadcount", "0");
            invoice.addProperty("expressremark", "");
            invoice.addProperty("invoice_status", 1);
            invoices.add(invoice);
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : invoices) {
            if (Store.text(bill, "bill_code").equals(Store.text(e.getAsJsonObject(), "bill_code"))) {
                result.add(e);
            }
        }
        answer.addProperty("Code", "2700");
        answer.addProperty("Message", "");
        answer.add("Result", result);
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject data(Store store) {
        JsonObject data = store.record("reimburse");
        for (String table : new String[]{"applications", "consumptions", "reimburses", "signatures", "bills", "invoices"}) {
            if (!data.has(table)) {
                data.add(table, new JsonArray());
            }
        }
        if (!data.has("subsidyRates")) {
            JsonObject rates = new JsonObject();
            rates.addProperty("default", "100");
            data.add("subsidyRates", rates);
        }
        return data;
    }

    private static List<JsonObject> reimburses(Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data(store).getAsJsonArray("reimburses")) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject reimburse(Store store, String id) {
        return find(data(store).getAsJsonArray("reimburses"), "id", id);
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            if (e.isJsonObject() && value.equals(Store.text(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A positive amount with at most two decimals, else null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 && amount.scale() <= 2 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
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

    private static int number(String text, int otherwise) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
