/*
 * Robolectric tests of the APICloud windows, driven through their bridge object. page finds the
 * window's WebView, and bridge takes its JavaScript interface. init and send call accessNative or
 * sendEvent and then idle the main looper, so work the window posts has run before anything is
 * checked. Most tests send one incomplete payload, which must leave the window open, then a
 * complete one. They check the result code and extras and hand them back to the opening screen
 * with receiveResult, which then shows the picked value. shipped checks that the loaded page
 * exists in the app's assets.
 */
package com.example.tripggroup.apicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.activity.ArticleDetailWindow;
import com.example.tripggroup.apicloud.activity.CityInfoWIndow;
import com.example.tripggroup.apicloud.activity.DateInfoWindow;
import com.example.tripggroup.apicloud.activity.GiveAddressWindow;
import com.example.tripggroup.apicloud.activity.GiveOrganFrameWindow;
import com.example.tripggroup.apicloud.activity.NewDateInfoWindow;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.tools.sort.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.example.tripggroup.shuttle.activity.ChooseFlightActivity;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;
import com.uzmap.pkg.openapi.ExternalActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The APICloud windows, opened from home through the screens that open them (接送机, 管理 → 差旅分析 and its flight
 * chooser, 国内机票 → 订单 → 改签); the rule tests open them as IntentH5ByAPICloud does. The page's calls are made on
 * the window's bridge object "uzmapBridge" as the page's api.accessNative / api.sendEvent do.
 */
public class H5WindowsTest extends AppTestBase {

    /**
     * Returns the first WebView found in the activity's view tree, or null when there is none.
     */
    static WebView page(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    /**
     * Depth-first, in child order, so the WebView nearest the start of the tree wins when there
     * are several.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * The object the window registered on its WebView under ExternalActivity.BRIDGE_NAME.
     */
    static ExternalActivity.Bridge bridge(Activity a) {
        return (ExternalActivity.Bridge) shadowOf(page(a)).getJavascriptInterface(ExternalActivity.BRIDGE_NAME);
    }

    /** The page's api.accessNative({name:'init', extra}); returns the script that answers the page. */
    static String init(Activity a, String extra) {
        // extra is inserted as raw JSON text, so callers must pass a JSON value such as "{}". For
        // example {"type":"2"} becomes {"name":"init","extra":{"type":"2"}} with callback id
        // "cb1". The window's answer is evaluated after the looper runs, and it is the last
        // evaluated script.
        bridge(a).accessNative("{\"name\":\"init\",\"extra\":" + extra + "}", "cb1");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(page(a)).getLastEvaluatedJavascript();
    }

    /**
     * The page the window loaded (file:///android_asset/...) ships in the app's assets, with the shared script it
     * names; returns the page.
     */
    static String shipped(Activity a) {
        String url = shadowOf(page(a)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/widget/"));
        String html = asset(a, url.substring("file:///android_asset/".length()));
        assertTrue(html, html.contains("script/widget.js") && asset(a, "widget/script/widget.js").contains("accessNative"));
        return html;
    }

    static String asset(Activity a, String path) {
        // The \A delimiter makes the whole stream a single token, so next returns the full file. A
        // missing asset becomes an AssertionError naming the path.
        try (java.util.Scanner in = new java.util.Scanner(a.getAssets().open(path), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        } catch (java.io.IOException e) {
            throw new AssertionError("no asset " + path);
        }
    }

    /**
     * Idles the main looper so the window's handling of the event, such as setting a result and
     * finishing, has happened before the caller checks it.
     */
    static void send(Activity a, String event, String extra) {
        bridge(a).sendEvent(event, extra);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A bare started activity, used as the opener when a rule test starts a window directly and
     * reads the intents started from it.
     */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next screen the app started, passing over the system's permission requests. */
    public static Intent nextScreen(Activity from) {
        Intent i;
        // Intents with no component, the permission requests, are taken off the queue and skipped.
        // The first intent that names a screen is returned, or null when the queue runs out.
        // Skipped intents are consumed, so later reads will not see them.
        while ((i = shadowOf(from).getNextStartedActivity()) != null && i.getComponent() == null) {
            // a permission request
        }
        return i;
    }

    /** Signed in, with location allowed. */
    @Before
    public void signedIn() {
        // Signs in as the user that the test backend answers with 示例科技有限公司 and 张三, which
        // organisationFrameAndItsModuleLinks expects.
        signIn("zhangsan", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** home → 管理 → 差旅分析: the organisation frame window. */
    static GiveOrganFrameWindow organisationFrame() {
        // Opens 管理 from home, and then 差旅分析 by its visible text. click returns false when no view
        // with that text is found.
        Activity manage = fromHome("管理");
        assertTrue(click(manage.getWindow().getDecorView(), "差旅分析"));
        return next(manage);
    }

    /** home → 接送机 (pickup and drop-off on the flight tab). */
    static Activity shuttle() {
        return fromHome("接送机");
    }

    @Test
    public void pickAnAirportInTheCityWindow() {
        Activity shuttle = shuttle();
        shuttle.findViewById(R.id.sendLayout).performClick();           // 机场送机
        shuttle.findViewById(R.id.fromPlaceLayout).performClick();
        CityInfoWIndow w = next(shuttle);
        assertEquals(HMCommon.SelectedAirportlistByH5, shadowOf(page(w)).getLastLoadedUrl());
        assertTrue(shipped(w).contains("widget.city('2')"));
        // Type "2" is the airport list, which the answer must contain, including PEK.
        String answer = init(w, "{\"type\":\"2\"}");
        assertTrue(answer, answer.contains("PEK"));
        send(w, "selectedCity", null);          // no pick: the window stays
        assertFalse(w.isFinishing());
        send(w, "selectedCity", "{\"dataValue\":\"首都国际机场\",\"dataSzm\":\"PEK\",\"cityId\":\"1\",\"ct\":\"北京\"}");
        assertTrue(w.isFinishing());
        // Result code 1 and the result intent are passed back to the shuttle screen, which shows
        // the chosen airport's name.
        assertEquals(1, shadowOf(w).getResultCode());
        shadowOf(shuttle).receiveResult(w.getIntent(), shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertEquals("首都国际机场", ((TextView) shuttle.findViewById(R.id.fromPlace)).getText().toString());
    }

    @Test
    public void pickADateInTheDateWindows() {
        ChooseFlightActivity choose = chooseFlight();
        choose.findViewById(R.id.flyTimeLayout).performClick();
        DateInfoWindow w = next(choose);
        shipped(w);
        String answer = init(w, "{}");
        // The answer carries the date that chooseFlight passed in, 2026-12-20, and
        // HMCommon.defaultCarDate.
        assertTrue(answer, answer.contains("2026-12-20") && answer.contains(HMCommon.defaultCarDate));
        send(w, "selectedDate", "{\"date\":\"2026-12-24\"}");   // no selectedDate key: stays
        assertFalse(w.isFinishing());
        send(w, "selectedDate", "{\"selectedDate\":\"2026-12-24\"}");
        assertEquals(101, shadowOf(w).getResultCode());
        shadowOf(choose).receiveResult(w.getIntent(), 101, shadowOf(w).getResultIntent());
        assertTrue(((TextView) choose.findViewById(R.id.flightTime)).getText().toString().startsWith("12月24日"));
    }

    /** home → 国内机票 → 订单 → the ticketed order → 改签 → the change's date: NewDateInfoWindow. */
    @Test
    public void pickTheNewDateOfAFlightChange() throws Exception {
        Activity plane = fromHome("国内机票");
        settle(300);
        plane.findViewById(R.id.linear_order).performClick();
        Activity orders = next(plane);
        waitFor(() -> textOf(orders.getWindow().getDecorView()).contains("CA1501"));
        ((PullToRefreshListView) orders.findViewById(R.id.list_passengerorders)).getRefreshableView().performItemClick(null, 1, 0);
        Activity details = next(orders);
        waitFor(() -> details.findViewById(R.id.order_change).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.order_change).performClick();
        Activity change = next(details);
        change.findViewById(R.id.date_btn).performClick();
        NewDateInfoWindow n = next(change);
        shipped(n);
        String today = HMPublicMethod.getCurrentDate();
        assertTrue(init(n, "{}").contains(today));
        send(n, "selectedDate", "{\"beginDate\":\"2026-12-21\"}");   // no endDate: stays
        assertFalse(n.isFinishing());
        // Three days after today, so the date is after the start date the window offers. An empty
        // endDate is accepted, while a missing endDate is not.
        String day = HMPublicMethod.getDateStr1(today, 3);
        send(n, "selectedDate", "{\"beginDate\":\"" + day + "\",\"endDate\":\"\"}");
        assertEquals(101, shadowOf(n).getResultCode());
        shadowOf(change).receiveResult(n.getIntent(), 101, shadowOf(n).getResultIntent());
        String shown = ((TextView) change.findViewById(R.id.date_content)).getText().toString();
        assertTrue(shown, shown.startsWith(DateUtils.formatDate2(day)));
    }

    @Test
    public void pickAnAddress() {
        Activity shuttle = shuttle();
        shuttle.findViewById(R.id.arrivePlaceLayout).performClick();     // 接机 destination
        GiveAddressWindow w = next(shuttle);
        assertTrue(shipped(w).contains("widget.address()"));
        String answer = init(w, "{}");
        // The answer must also carry the cityLog extra the shuttle screen put on the window's
        // intent.
        assertTrue(answer, answer.contains("city_airport_win") && answer.contains(w.getIntent().getStringExtra("cityLog")));
        send(w, "selectSearchInfo", "{\"dataAddress\":\"顺义区\",\"dataCity\":\"北京\"}");   // no point: stays
        assertFalse(w.isFinishing());
        send(w, "selectSearchInfo", "{\"dataAddress\":\"顺义区机场路\",\"dataCity\":\"北京\",\"dataTitle\":\"首都机场T3\","
                + "\"point\":{\"lng\":\"116.61\",\"lat\":\"40.05\"}}");
        assertEquals(1, shadowOf(w).getResultCode());
        // The point's lat is returned as dataLat, and dataTitle becomes the text shown on the
        // shuttle screen.
        assertEquals("40.05", shadowOf(w).getResultIntent().getStringExtra("dataLat"));
        shadowOf(shuttle).receiveResult(w.getIntent(), 1, shadowOf(w).getResultIntent());
        assertEquals("首都机场T3", ((TextView) shuttle.findViewById(R.id.arrivePlace)).getText().toString());
    }

    @Test
    public void organisationFrameAndItsModuleLinks() {
        GiveOrganFrameWindow w = organisationFrame();
        assertEquals(HMCommon.MonthAnalysis, shadowOf(page(w)).getLastLoadedUrl());
        assertTrue(shipped(w).contains("widget.frame()"));
        String answer = init(w, "{}");
        assertTrue(answer, answer.contains("示例科技有限公司") && answer.contains("张三"));
        assertTrue(answer, answer.contains("\"full_name\":\"张三\""));   // the user's name
        // An unknown navigtion value starts nothing. home opens the home screen, and
        // selectedFlight opens the flight chooser with selectedDate as an extra.
        send(w, "selectedFlight", "{\"navigtion\":\"nowhere\",\"selectedDate\":\"\"}");
        assertNull(nextScreen(w));
        send(w, "selectedFlight", "{\"navigtion\":\"home\",\"selectedDate\":\"\"}");
        assertEquals(HMMainActivity.class.getName(), nextScreen(w).getComponent().getClassName());
        send(w, "selectedFlight", "{\"navigtion\":\"selectedFlight\",\"selectedDate\":\"2026-12-20\"}");
        Intent choose = nextScreen(w);
        assertEquals(ChooseFlightActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("2026-12-20", choose.getStringExtra("selectedDate"));
    }

    /** The organisation frame's page asks for a flight: the flight chooser for 2026-12-20. */
    static ChooseFlightActivity chooseFlight() {
        // Relies on the organisation frame's selectedFlight event to open ChooseFlightActivity
        // with 2026-12-20, which the date and city tests then check.
        GiveOrganFrameWindow frame = organisationFrame();
        send(frame, "selectedFlight", "{\"navigtion\":\"selectedFlight\",\"selectedDate\":\"2026-12-20\"}");
        return next(frame);
    }

    @Test
    public void articleWindowGivesThePageItsArticle() {
        Activity from = caller();
        new IntentH5ByAPICloud().intentChangeAndReturnInfo(from);
        ArticleDetailWindow w = next(from);
        assertEquals(HMCommon.SelectedHelpDeatilH5, shadowOf(page(w)).getLastLoadedUrl());
        assertTrue(shipped(w).contains("widget.article()"));
        String answer = init(w, "{}");
        // The answer must carry article id 50179 and the title 国内机票. The next check fetches the
        // same id from the backend.
        assertTrue(answer, answer.contains("50179") && answer.contains("\"title\":\"国内机票\""));
        // the page shows the article the backend holds under that id
        assertTrue(get(com.example.tripggroup.common.constant.NewURL_RequestCode.BASE_URL + "h5/article?id=50179").contains("国内机票退改签说明"));
    }

    static String get(String url) {
        // A real HTTP GET against BASE_URL that reads the whole body, so this check needs the
        // backend to be reachable. Any IOException fails the test.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cityWindowRules() {
        Activity from = caller();
        // Opened directly for the nationality list with request code 21.
        new IntentH5ByAPICloud().IntentCity(from, HMCommon.SelectedNationalityInfo, 21);
        CityInfoWIndow w = next(from);
        // an unknown list type: only the location fields, no list
        String unknown = init(w, "{\"type\":\"planet\"}");
        // An unknown type gives an answer with the location fields but no jsonObj list.
        assertTrue(unknown, unknown.contains("longitude") && !unknown.contains("jsonObj"));
        // no nationality list is kept: the page offers the name and code typed in; code 0, cityName / cityCode only
        assertTrue(shipped(w).contains("widget.city('nationality')"));
        assertFalse(init(w, "{\"type\":\"nationality\"}").contains("jsonObj"));
        send(w, "selectedCity", "{\"dataValue\":\"中国\",\"dataSzm\":\"CN\"}");
        // For nationality the result code is 0. The intent carries cityCode and cityName, and no
        // oper extra.
        assertEquals(0, shadowOf(w).getResultCode());
        assertEquals("CN", shadowOf(w).getResultIntent().getStringExtra("cityCode"));
        assertNull(shadowOf(w).getResultIntent().getStringExtra("oper"));
    }

    @Test
    public void dateWindowLeavesOutWhatTheCallerDidNotGive() {
        Activity from = caller();
        // The answer has an empty notice and no afterDateGay or endDate keys, because the caller
        // gave no values for them.
        new IntentH5ByAPICloud().intentChooseFlightTime(from, "30", "2026-12-20", 9);
        String answer = init(next(from), "{}");
        assertTrue(answer, answer.contains("\"notice\":\"\"") && !answer.contains("afterDateGay") && !answer.contains("endDate\""));
    }

    @Test
    public void chooseFlightPicksAirportsInTheCityWindow() {
        ChooseFlightActivity choose = chooseFlight();
        // Both fields get PEK. The query is refused with a toast and starts nothing. Only after
        // the destination changes to SHA is the search started with both codes and the chosen
        // date.
        pick(choose, R.id.fromCityLay, "北京", "PEK");
        pick(choose, R.id.toCityLay, "北京", "PEK");
        // the same city both ways is refused
        choose.findViewById(R.id.train_query).performClick();
        assertEquals("您选择了同样的出发地和目的地，请重新选择", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(choose));
        pick(choose, R.id.toCityLay, "上海", "SHA");
        choose.findViewById(R.id.train_query).performClick();
        Intent search = nextScreen(choose);
        assertEquals("PEK", search.getStringExtra("startCode"));
        assertEquals("SHA", search.getStringExtra("toCode"));
        assertEquals("2026-12-20", search.getStringExtra("flightDate"));
    }

    /** Taps a city field of the flight chooser and picks the city in the city window it opens. */
    static void pick(ChooseFlightActivity choose, int field, String city, String code) {
        // Opens the city window from the given field and checks that it loads the airport list
        // page. It then sends the pick and passes the window's result back to the flight chooser,
        // as the system would when the window finishes.
        choose.findViewById(field).performClick();
        CityInfoWIndow w = next(choose);
        assertEquals(HMCommon.SelectedCity_airport_winByH5, shadowOf(page(w)).getLastLoadedUrl());
        shipped(w);
        send(w, "selectedCity", "{\"dataValue\":\"" + city + "\",\"dataSzm\":\"" + code + "\"}");
        shadowOf(choose).receiveResult(w.getIntent(), shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
    }
}
