package com.example.tripggroup.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** The rules the approval screens rest on, as the backend stand-in applies them (a fresh store each test). */
public class ApprovalRoutesTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(Store.load());
        server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private JsonObject call(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int n;
        byte[] buf = new byte[4096];
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        JsonObject body = new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        return body.has("Result") ? body.getAsJsonObject("Result") : body;
    }

    private JsonObject tag(String tag, String... pairs) throws Exception {
        String[] all = new String[pairs.length + 2];
        all[0] = "_tag_";
        all[1] = tag;
        System.arraycopy(pairs, 0, all, 2, pairs.length);
        return call("/router/rest", all);
    }

    private JsonObject act(String travelId, String user, String status, String... more) throws Exception {
        String[] all = new String[6 + more.length];
        String[] head = {"travel_id", travelId, "apply_user_id", user, "approved_status", status};
        System.arraycopy(head, 0, all, 0, 6);
        System.arraycopy(more, 0, all, 6, more.length);
        return call("/index.php/commonApi/commonApi/travelApply", all);
    }

    private static String ids(JsonObject list) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement row : list.getAsJsonArray("result")) {
            sb.append(row.getAsJsonObject().get("travel_id").getAsString()).append(' ');
        }
        return sb.toString().trim();
    }

    private static final String TRIP = "{\"commun\":[{\"start_city\":\"北京\",\"end_city\":\"上海\",\"start_time\":\"2027-01-05\","
            + "\"end_time\":\"2027-01-06\",\"money\":\"900\",\"product_id\":\"2\",\"product_name\":\"火车\"}],"
            + "\"other\":[{\"start_city\":\"北京\",\"end_city\":\"上海\",\"start_time\":\"2027-01-05\",\"end_time\":\"2027-01-06\","
            + "\"money\":\"300\",\"product_id\":\"4\",\"product_name\":\"酒店\"},{}]}";

    @Test
    public void listsFilterByUserAndStateAndPage() throws Exception {
        // to do for 1001: only what waits for 1001
        assertEquals("SQ9001", ids(tag("S_GetTravelList", "user_id", "1001", "type", "1", "page", "1", "pageSize", "20")));
        // 1001's own applications, newest first
        assertEquals("SQ9004 SQ9002", ids(tag("S_GetTravelList", "user_id", "1001", "type", "3", "page", "1", "pageSize", "20")));
        // pages: one a page
        JsonObject page2 = tag("S_GetTravelList", "user_id", "1001", "type", "3", "page", "2", "pageSize", "1");
        assertEquals("SQ9002", ids(page2));
        assertEquals("2", page2.get("totalCount").getAsString());
        // done by 1001, with the trip start date filter
        assertEquals("SQ9003", ids(tag("Y.gettravelList", "user_id", "1001", "type", "2", "page", "1", "pageSize", "20",
                "startDateTime", "2026-11-01", "endDateTime", "2026-11-30")));
        assertEquals("", ids(tag("Y.gettravelList", "user_id", "1001", "type", "2", "page", "1", "pageSize", "20",
                "startDateTime", "2026-12-01", "endDateTime", "2026-12-31")));
    }

    @Test
    public void createdApplicationWaitsForTheNamedApproverAndSumsItsAmounts() throws Exception {
        JsonObject made = tag("createTravel", "user_id", "1001", "current_approver_id", "1002", "description", "客户拜访",
                "travel_person", "1001", "city", TRIP, "cc_type", "3", "cost_id", "701");
        assertEquals("1", made.get("code").getAsString());
        String id = made.get("travel_id").getAsString();
        assertTrue(ids(tag("S_GetTravelList", "user_id", "1002", "type", "1", "page", "1", "pageSize", "20")).contains(id));
        JsonObject detail = tag("commonApi.travelApplyDetail", "travel_id", id, "user_id", "1001");
        assertEquals("1200", detail.get("travelTotal").getAsString());
        assertEquals("火车票", detail.get("ccType").getAsString());
        assertEquals("李四", detail.get("nextAppName").getAsString());
        JsonObject leg = detail.getAsJsonArray("travelDetail").get(0).getAsJsonObject();
        assertEquals("酒店", leg.getAsJsonArray("other").get(0).getAsJsonObject().get("product_name").getAsString());
    }

    @Test
    public void createRejectsAnEmptyReasonOrTrip() throws Exception {
        assertEquals("0", tag("createTravel", "user_id", "1001", "description", " ", "city", TRIP).get("code").getAsString());
        assertEquals("0", tag("createTravel", "user_id", "1001", "description", "x", "city", "{\"commun\":[]}").get("code").getAsString());
        assertEquals("0", tag("createTravel", "user_id", "1001", "description", "x", "city", "not json").get("code").getAsString());
    }

    @Test
    public void approvingPassesOnOrCompletesAndOnlyTheApproverMayAct() throws Exception {
        assertEquals("0", act("SQ9001", "1002", "p").get("code").getAsString());
        assertEquals("1", act("SQ9001", "1001", "p", "nextApproval", "1003").get("code").getAsString());
        assertEquals("SQ9001", ids(tag("S_GetTravelList", "user_id", "1003", "type", "1", "page", "1", "pageSize", "20")));
        assertEquals("1", act("SQ9001", "1003", "p", "nextApproval", "").get("code").getAsString());
        JsonObject detail = tag("commonApi.travelApplyDetail", "travel_id", "SQ9001");
        assertEquals("p", detail.get("approved_status").getAsString());
        assertEquals("true", detail.get("assRembuise").getAsString());
        JsonArray flow = tag("getAppProcess", "travel_id", "SQ9001").getAsJsonArray("result");
        assertEquals(3, flow.size());
        assertEquals("已同意", flow.get(2).getAsJsonObject().get("approval_status").getAsString());
        // acted on: no longer to do, now in 1001's done list
        assertEquals("", ids(tag("S_GetTravelList", "user_id", "1001", "type", "1", "page", "1", "pageSize", "20")));
        assertTrue(ids(tag("Y.gettravelList", "user_id", "1001", "type", "2", "page", "1", "pageSize", "20")).contains("SQ9001"));
    }

    @Test
    public void rejectNeedsAReasonAndOnlyARejectedOneCanBeResubmitted() throws Exception {
        assertEquals("0", act("SQ9001", "1001", "n", "refuse_reson", "").get("code").getAsString());
        assertEquals("1", act("SQ9001", "1001", "n", "refuse_reson", "超标").get("code").getAsString());
        JsonObject detail = tag("commonApi.travelApplyDetail", "travel_id", "SQ9001");
        assertEquals("n", detail.get("approved_status").getAsString());
        assertEquals("超标", detail.getAsJsonArray("refuseList").get(0).getAsJsonObject().get("refuse_reason").getAsString());
        // a waiting one can't be resubmitted; the rejected one can, and waits again
        assertEquals("0", tag("createTravel", "update", "Y", "travel_id", "SQ9004", "user_id", "1001", "description", "x",
                "city", TRIP, "current_approver_id", "1002").get("code").getAsString());
        assertEquals("1", tag("createTravel", "update", "Y", "travel_id", "SQ9002", "user_id", "1001", "description", "再次申请",
                "city", TRIP, "current_approver_id", "1002").get("code").getAsString());
        assertEquals("s", tag("commonApi.travelApplyDetail", "travel_id", "SQ9002").get("approved_status").getAsString());
        // voiding is the applicant's, and not of a passed one
        assertEquals("0", act("SQ9004", "1002", "z").get("code").getAsString());
        assertEquals("1", act("SQ9004", "1001", "z").get("code").getAsString());
        assertEquals("0", act("SQ9003", "1002", "z").get("code").getAsString());
        assertEquals("0", act("SQ0000", "1001", "p").get("code").getAsString());
    }

    @Test
    public void budgetCostCentresAndApprovers() throws Exception {
        // 市场部 (702) has 3000: 2500 fits, 3500 does not
        assertEquals("1", tag("checkBudget", "con_id", "702", "budget_list", "[{\"product_id\":\"1\",\"money\":\"2500\"}]").get("code").getAsString());
        JsonObject over = tag("checkBudget", "con_id", "702", "budget_list",
                "[{\"product_id\":\"1\",\"money\":\"2500\"},{\"product_id\":\"4\",\"money\":\"1000.0\"}]");
        assertEquals("0", over.get("code").getAsString());
        assertTrue(over.get("msg").getAsString().contains("3000"));
        assertEquals(2, tag("getCostCenter", "user_id", "1001").getAsJsonArray("result").size());
        assertEquals("0", tag("getCostCenter", "user_id", "1003").get("code").getAsString());
        // approvers: the company's users outside the applicant's department, but not the applicant,
        // the current approver or those who acted already
        JsonArray next = tag("b.getNextApprover", "company_id", "501", "dept_id", "601").getAsJsonArray("result");
        assertEquals(1, next.size());
        assertEquals("1002", next.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(0, tag("b.getNextApprover", "company_id", "501", "dept_id", "602", "travel_id", "SQ9001")
                .getAsJsonArray("result").size());
    }
}
