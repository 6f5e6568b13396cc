/*
 * Drives the stub backend over plain HTTP and checks what the app's parsers make of its answers.
 * `call` is the single transport: it form-encodes a parameter map, POSTs it to the local backend
 * and returns the reply as JSON. `search` builds the flight query, and `enc` builds the encoded
 * values that price, rules and order requests carry. The parser tests feed `call`'s answer
 * straight into the `AnalysisData` or `NewAnalysisData` parsers. `withCents` and `withoutXt` alter
 * that answer as text first, and `fails` turns a `JSONException` into true.
 */
package com.example.tripggroup.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.interAirs.data.AnalysisData;
import com.example.tripggroup.interAirs.model.HFlightModle;
import com.example.tripggroup.interAirs.model.InterListModel;
import com.example.tripggroup.interAirs.model.SFModels;
import com.example.tripggroup.internationalAirs.data.NewAnalysisData;
import com.example.tripggroup.internationalAirs.model.InternationalListModel;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rules the international flight jobs rest on: the search answer as the parsers read it, fares, price check, orders. */
public class InterRulesTest extends AppTestBase {

    /**
     * Sends the map as a form body in the map's iteration order, so callers pass a `LinkedHashMap`
     * to keep the order fixed. For example, cmd=queryflights and depCity=BJS become
     * "cmd=queryflights&depCity=BJS". Only values are URL-encoded, not keys, and an empty map
     * posts an empty body.
     */
    static JSONObject call(String path, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The ampersand goes before every pair except the first, which is found by the builder
            // still being empty.
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        // Always targets the loopback address on the backend stub's default port, so the stub must
        // already be listening when a test calls this.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + stubs.backend.BackendServer.DEFAULT_PORT + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // `HttpURLConnection.getInputStream` throws an `IOException` on an HTTP error status, so
        // an error reply fails the test instead of being parsed.
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[8192];
            int n;
            // `read` returns -1 at end of stream; the 8192-byte buffer is never empty, so a result
            // of 0 does not occur here.
            while ((n = in.read(b)) > 0) {
                bytes.write(b, 0, n);
            }
        }
        // The whole reply must be one JSON object; anything else makes the `JSONObject`
        // constructor throw.
        return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }

    /**
     * Builds a flight query with fixed departure and return dates five days apart. The return date
     * is sent even when the type is one-way ("OW"), and "RT" asks for a round trip.
     */
    static Map<String, String> search(String from, String to, String type) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("cmd", "queryflights");
        p.put("depCity", from);
        p.put("arrCity", to);
        p.put("departureDate", "2027-01-10");
        p.put("returnDate", "2027-01-15");
        p.put("travelType", type);
        return p;
    }

    /**
     * Encodes with `DesCodeUtils` under `Api.key`, then maps '=' to '@', '+' to '-' and '/' to
     * '_'. Each replacement targets a different character, so the order of the three calls doesn't
     * change the result.
     */
    static String enc(String text) throws Exception {
        return DesCodeUtils.encode(Api.key, text).replace("=", "@").replace("+", "-").replace("/", "_");
    }

    @Test
    public void searchAnswerParsesIntoFlightsAndFaresCheapestFirst() throws Exception {
        InterListModel model = new AnalysisData().GetInternationalData(
                call("/interAir/flightList", search("BJS", "TYO", "OW")));
        // The asserted counts and prices (2950 total with 350 tax) are the fixed values the
        // backend stub returns for this route.
        assertEquals(2, model.getFList().size());
        assertEquals("首都", model.getpHashMap().get("PEK").getAirportAbbName());
        assertEquals("国航", model.getaHashMap().get("CA").getAirAbbCompany());
        // The first and second fare of the first fare group are compared to show the list is
        // sorted by total price, cheapest first.
        HFlightModle first = model.getHList().get(0).getsHModels().get(0).gethFlightModel().get(0);
        HFlightModle second = model.getHList().get(0).getsHModels().get(1).gethFlightModel().get(0);
        assertEquals("2950", first.getTotal_price());
        assertEquals("350", first.getTaxation());
        assertTrue(Integer.parseInt(first.getTotal_price()) < Integer.parseInt(second.getTotal_price()));
        SFModels s1 = model.getFList().get(0).getsFModels().get(0);
        assertEquals("S1", s1.getFlightCode());
        assertEquals("2027-01-10", s1.getsFlightModel().get(0).getDepDate());
    }

    @Test
    public void roundTripPairsEveryOutboundWithEveryReturn() throws Exception {
        InterListModel model = new AnalysisData().GetInternationalData(
                call("/AirTicket/InterAir.aspx", search("BJS", "TYO", "RT")));
        assertEquals(2, model.getFList().size());
        assertEquals(2, model.getFList().get(0).getsFModels().size());
        assertEquals("Y/Y", model.getHList().get(0).getsHModels().get(0).getFlightCode());
        // The second leg of the first flight entry departs on the search's return date, which
        // shows that entry holds an outbound and a return leg.
        assertEquals("2027-01-15", model.getFList().get(0).getsFModels().get(1).getsFlightModel().get(0).getDepDate());
    }

    @Test
    public void expandedSearchParsesWithTheNewParser() throws Exception {
        Map<String, String> p = search("BJS", "LAX", "OW");
        // The extra service parameter makes the same endpoint return the expanded answer that only
        // `NewAnalysisData` reads.
        p.put("service", "AirTicket.Queryflights");
        InternationalListModel model = new NewAnalysisData().GetInternationalData(call("/AirTicket/InterAir.aspx", p));
        assertEquals(1, model.getFList().size());
        assertEquals("洛杉矶", model.getFList().get(0).getsFModels().get(0).getsFlightModel().get(0).getNewArrAirportCity());
        assertEquals("6100", model.getFList().get(0).getsHFModels().get(0).getsHModels().get(0).gethFlightModel().get(0).getTotal_price());
    }

    /** A fare component with cents (a YQ of 120.50 beside the tax), or a breakdown without the XT tax, leaves every fare to both parsers. */
    @Test
    public void aFareComponentWithCentsKeepsEveryFare() throws Exception {
        InterListModel model = new AnalysisData().GetInternationalData(
                withCents(call("/interAir/flightList", search("BJS", "TYO", "OW"))));
        assertEquals(2, model.getHList().size());
        // Renaming XT to YQ drops the XT entry, so the first fare's tax reads as 0 while both
        // fares survive, which the single "2 0" string checks at once.
        InterListModel noXt = new AnalysisData().GetInternationalData(withoutXt(call("/interAir/flightList", search("BJS", "TYO", "OW"))));
        assertEquals("2 0", noXt.getHList().size() + " " + noXt.getHList().get(0).getsHModels().get(0).gethFlightModel().get(0).getTaxation());
        // With a YQ of 120.50 added beside XT, the tax still reads 350, so the cents component
        // neither breaks parsing nor changes the tax.
        assertEquals("350", model.getHList().get(0).getsHModels().get(0).gethFlightModel().get(0).getTaxation());
        Map<String, String> p = search("BJS", "LAX", "OW");
        p.put("service", "AirTicket.Queryflights");
        InternationalListModel expanded = new NewAnalysisData().GetInternationalData(withCents(call("/AirTicket/InterAir.aspx", p)));
        // Flight and fare counts are joined into one string so a failure shows both numbers
        // together.
        assertEquals("1 1", expanded.getFList().size() + " " + expanded.getHList().size());
        expanded = new NewAnalysisData().GetInternationalData(withoutXt(call("/AirTicket/InterAir.aspx", p)));
        assertEquals("1 1", expanded.getFList().size() + " " + expanded.getHList().size());
    }

    /** An answer the parsers can't read (its fares section missing) fails as a JSONException, as a malformed answer does, not as a partly filled model. */
    @Test
    public void anAnswerMissingASectionFailsToParse() throws Exception {
        JSONObject answer = call("/interAir/flightList", search("BJS", "TYO", "OW"));
        // Mutates the parsed answer in place; every parser below sees the same object with "H"
        // removed from "Result".
        answer.optJSONObject("Result").remove("H");
        assertTrue(fails(() -> new com.example.tripggroup.internationalAirs.data.AnalysisData().GetInternationalData(answer)));
        assertTrue(fails(() -> new NewAnalysisData().GetInternationalData(answer)));
        assertTrue(fails(() -> new AnalysisData().GetInternationalData(answer)));
    }

    /**
     * Returns true only when the parse throws a `JSONException` and false when it returns
     * normally. Any other exception propagates and fails the test, so a `NullPointerException`
     * from a half-read answer does not count as the expected failure.
     */
    static boolean fails(java.util.concurrent.Callable<?> parse) throws Exception {
        try {
            parse.call();
            return false;
        } catch (org.json.JSONException e) {
            return true;
        }
    }

    static JSONObject withoutXt(JSONObject answer) throws Exception {
        // Works on the serialized text, so every "XT" key at any depth becomes "YQ" with its value
        // kept.
        return new JSONObject(answer.toString().replace("\"XT\":", "\"YQ\":"));
    }

    static JSONObject withCents(JSONObject answer) throws Exception {
        // Inserts a YQ entry holding 120.50 CNY before each XT key in the text, so every object
        // that had XT gains a YQ with cents beside it.
        return new JSONObject(answer.toString().replace("\"XT\":", "\"YQ\":[\"120.50\",\"CNY\"],\"XT\":"));
    }

    @Test
    public void unknownRouteFaresAndPriceCheckErrors() throws Exception {
        // A route the stub has no flights for (BJS to PAR) answers with Code "1" rather than an
        // empty result.
        assertEquals("1", call("/interAir/flightList", search("BJS", "PAR", "OW")).optString("Code"));
        Map<String, String> p = new LinkedHashMap<>();
        p.put("cmd", "flightprice");
        p.put("flightlist", enc("[{\"AVReference\":\"XX000\",\"DepartureDate\":\"2027-01-10\"}]"));
        assertEquals("1", call("/AirTicket/InterAir.aspx", p).optString("Code"));
        Map<String, String> q = new LinkedHashMap<>();
        q.put("cmd", "qte");
        q.put("routes", enc("[{\"FlightNumber\":\"CA925\",\"Cabin\":\"C\"}]"));
        JSONObject price = call("/AirTicket/Eterm.aspx", q);
        assertEquals("9150", price.optJSONArray("Result").optJSONObject(0).optJSONObject("Totals").optString("Price"));
        // The same map is reused; `put` replaces the routes value, so only the cabin changes
        // between the two price requests.
        q.put("routes", enc("[{\"FlightNumber\":\"CA925\",\"Cabin\":\"F\"}]"));
        assertEquals("1", call("/AirTicket/Eterm.aspx", q).optString("Code"));
    }

    @Test
    public void rulesFollowTheCabinAsked() throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("cmd", "airrules");
        p.put("airRuleRq", enc("{\"Cabin\":\"C\"}"));
        JSONObject t = call("/AirTicket/InterAir.aspx", p).optJSONObject("Result").optJSONObject("T");
        // Takes whatever the first key of "T" is, without depending on its name, then the second
        // cell of the first row of "ResultData".
        String text = t.optJSONObject(t.keys().next()).optJSONArray("ResultData").optJSONArray(0).optString(1);
        // The rule text is passed as the assertion message, so a failure prints what the backend
        // actually sent.
        assertTrue(text, text.contains("免费"));
    }

    @Test
    public void anEncodedOrderIsStoredAndABadOneRefused() throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("orderInfo", enc(new JSONObject().put("contact_mobile", "13800000001").toString()));
        p.put("routeInfo", enc(new JSONArray().put(new JSONObject().put("flightno", "CA925")).toString()));
        p.put("passengerInfo", enc(new JSONArray().put(new JSONObject().put("all_name", "ZHANG/SAN")).toString()));
        p.put("insurInfo", enc("[]"));
        // Each of the four order parts is sent encoded through `enc`; the success Code is "0".
        JSONObject ok = call("/AirOrder/SubOrder", p);
        assertEquals("0", ok.optString("Code"));
        String code = ok.optJSONObject("Result").optString("flightOrderCode");
        // Reads the stub's stored "interOrders" table and checks that the returned order code was
        // actually kept.
        assertTrue(stubs.backend.BackendServer.startOnce().store().table("interOrders").toString().contains(code));
        // Only the passenger part is replaced with an unencoded value while the other three stay
        // valid, so the refusal (Code "1") comes from that one part.
        p.put("passengerInfo", "not-encoded");
        assertEquals("1", call("/AirOrder/SubOrder", p).optString("Code"));
    }

    @Test
    public void historyKeepsTheUsersSearchesNewestFirstAndClears() throws Exception {
        // Adds NRT first and then LAX, so with newest-first ordering LAX must come back at index
        // 0.
        for (String to : new String[]{"NRT", "LAX"}) {
            Map<String, String> add = new LinkedHashMap<>();
            add.put("user", "lisi");
            add.put("search_type", "OW");
            add.put("travel_type", "I");
            add.put("FlightRoute", "[{\"depcity\":\"BJS\",\"arrcity\":\"" + to + "\"}]");
            call("/TicketHistory/AddHistoryInfo", add);
        }
        Map<String, String> get = new LinkedHashMap<>();
        get.put("user", "lisi");
        get.put("TravelType", "I");
        JSONArray rows = call("/TicketHistory/HistorySearch", get).optJSONArray("Result");
        assertEquals(2, rows.length());
        assertEquals("LAX", rows.optJSONObject(0).optJSONArray("FlightRoute").optJSONObject(0).optString("arrcity"));
        Map<String, String> clear = new LinkedHashMap<>();
        clear.put("user", "lisi");
        clear.put("travelType", "I");
        // The clear endpoint's asserted success code is "1100", not "0"; the next search then
        // confirms the user's history is empty.
        assertEquals("1100", call("/TicketHistory/ClearHistory", clear).optString("Code"));
        assertEquals(0, call("/TicketHistory/HistorySearch", get).optJSONArray("Result").length());
    }
}
