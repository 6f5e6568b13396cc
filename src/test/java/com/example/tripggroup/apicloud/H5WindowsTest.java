package com.example.tripggroup.apicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.activity.ArticleDetailWindow;
import com.example.tripggroup.apicloud.activity.ChooseFlightActivity;
import com.example.tripggroup.apicloud.activity.CityInfoWIndow;
import com.example.tripggroup.apicloud.activity.DateInfoWindow;
import com.example.tripggroup.apicloud.activity.GiveAddressWindow;
import com.example.tripggroup.apicloud.activity.GiveOrganFrameWindow;
import com.example.tripggroup.apicloud.activity.NewDateInfoWindow;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.IntentH5ByAPICloud;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup1.R;
import com.uzmap.pkg.openapi.ExternalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The APICloud windows, each opened the way the app's screens open them (IntentH5ByAPICloud); the page's
 * calls are made on the window's bridge object "uzmapBridge" as the page's api.accessNative / api.sendEvent do.
 */
public class H5WindowsTest extends AppTestBase {

    static WebView page(Activity a) {
        return find(a.getWindow().getDecorView());
    }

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

    static ExternalActivity.Bridge bridge(Activity a) {
        return (ExternalActivity.Bridge) shadowOf(page(a)).getJavascriptInterface(ExternalActivity.BRIDGE_NAME);
    }

    /** The page's api.accessNative({name:'init', extra}); returns the script that answers the page. */
    static String init(Activity a, String extra) {
        bridge(a).accessNative("{\"name\":\"init\",\"extra\":" + extra + "}", "cb1");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(page(a)).getLastEvaluatedJavascript();
    }

    static void send(Activity a, String event, String extra) {
        bridge(a).sendEvent(event, extra);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pickAnAirportInTheCityWindow() {
        RuntimeEnvironment.getApplication().getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).edit()
                .putString("airportObj", "{\"hot\":[{\"name\":\"首都国际机场\",\"code\":\"PEK\",\"cityId\":\"1\"}]}").commit();
        Activity from = caller();
        new IntentH5ByAPICloud().intentCarMainSendPlaneTo(from, "北京", "长春");
        CityInfoWIndow w = next(from);
        assertEquals(HMCommon.SelectedAirportlistByH5, shadowOf(page(w)).getLastLoadedUrl());
        String answer = init(w, "{\"type\":\"2\"}");
        assertTrue(answer, answer.contains("PEK") && answer.contains("长春市"));
        send(w, "selectedCity", null);          // no pick: the window stays
        assertFalse(w.isFinishing());
        send(w, "selectedCity", "{\"dataValue\":\"首都国际机场\",\"dataSzm\":\"PEK\",\"cityId\":\"1\"}");
        assertTrue(w.isFinishing());
        assertEquals(1, shadowOf(w).getResultCode());
        assertEquals("PEK", shadowOf(w).getResultIntent().getStringExtra("cityCode"));
        assertEquals("首都国际机场", shadowOf(w).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void pickADateInTheDateWindows() {
        Activity from = caller();
        new IntentH5ByAPICloud().intentChooseFlightTime(from, "365", "2026-12-20", 9);
        DateInfoWindow w = next(from);
        String answer = init(w, "{}");
        assertTrue(answer, answer.contains("2026-12-20") && answer.contains("365"));
        send(w, "selectedDate", "{\"date\":\"2026-12-24\"}");   // no selectedDate key: stays
        assertFalse(w.isFinishing());
        send(w, "selectedDate", "{\"selectedDate\":\"2026-12-24\"}");
        assertEquals(101, shadowOf(w).getResultCode());
        assertEquals("2026-12-24", shadowOf(w).getResultIntent().getStringExtra("selectDate"));

        new IntentH5ByAPICloud().intentPlaneChangeDate(from, "2026-12-20", "2026-12-22", "2026-12-13", "2027-12-13");
        NewDateInfoWindow n = next(from);
        assertTrue(init(n, "{}").contains("2026-12-22"));
        send(n, "selectedDate", "{\"beginDate\":\"2026-12-21\",\"endDate\":\"2026-12-23\"}");
        assertEquals(101, shadowOf(n).getResultCode());
        assertEquals("2026-12-23", shadowOf(n).getResultIntent().getStringExtra("endDate"));
    }

    @Test
    public void pickAnAddress() {
        Activity from = caller();
        new IntentH5ByAPICloud().intentCarMainSendAndGet(from, "北京", "116.4", "39.9",
                "[{\"title\":\"首都机场T3\"}]", 12, "1");
        GiveAddressWindow w = next(from);
        String answer = init(w, "{}");
        assertTrue(answer, answer.contains("116.4") && answer.contains("city_airport_win"));
        send(w, "selectSearchInfo", "{\"dataAddress\":\"顺义区\",\"dataCity\":\"北京\"}");   // no point: stays
        assertFalse(w.isFinishing());
        send(w, "selectSearchInfo", "{\"dataAddress\":\"顺义区机场路\",\"dataCity\":\"北京\",\"dataTitle\":\"首都机场T3\","
                + "\"point\":{\"lng\":\"116.61\",\"lat\":\"40.05\"}}");
        assertEquals(1, shadowOf(w).getResultCode());
        assertEquals("40.05", shadowOf(w).getResultIntent().getStringExtra("dataLat"));
        assertEquals("首都机场T3", shadowOf(w).getResultIntent().getStringExtra("dataTitle"));
    }

    @Test
    public void organisationFrameAndItsModuleLinks() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("company_id", "501").putString("company_name", "测试集团")
                .putString("dept_name", "财务部").putString("cname", "张三").commit();
        Activity from = caller();
        new IntentH5ByAPICloud().GiveOrganFrame(from, "depart");
        GiveOrganFrameWindow w = next(from);
        assertEquals(HMCommon.OrganizationByH5, shadowOf(page(w)).getLastLoadedUrl());
        String answer = init(w, "{}");
        assertTrue(answer, answer.contains("测试集团") && answer.contains("张三"));
        send(w, "selectedFlight", "{\"navigtion\":\"nowhere\",\"selectedDate\":\"\"}");
        assertNull(shadowOf(w).peekNextStartedActivity());
        send(w, "selectedFlight", "{\"navigtion\":\"home\",\"selectedDate\":\"\"}");
        assertEquals(HMMainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        send(w, "selectedFlight", "{\"navigtion\":\"selectedFlight\",\"selectedDate\":\"2026-12-20\"}");
        Intent choose = shadowOf(w).getNextStartedActivity();
        assertEquals(ChooseFlightActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("2026-12-20", choose.getStringExtra("selectedDate"));
    }

    @Test
    public void articleWindowGivesThePageItsArticle() {
        Activity from = caller();
        new IntentH5ByAPICloud().intentChangeAndReturnInfo(from);
        ArticleDetailWindow w = next(from);
        assertEquals(HMCommon.SelectedHelpDeatilH5, shadowOf(page(w)).getLastLoadedUrl());
        assertTrue(init(w, "{}").contains("50179"));
    }

    @Test
    public void cityWindowRules() {
        RuntimeEnvironment.getApplication().getSharedPreferences("trigp_XP_getCityInfo", Context.MODE_PRIVATE).edit()
                .putString("nationalityCityString", "{\"list\":[{\"name\":\"中国\",\"code\":\"CN\"}]}").commit();
        Activity from = caller();
        new IntentH5ByAPICloud().IntentCity(from, HMCommon.SelectedNationalityInfo, 21);
        CityInfoWIndow w = next(from);
        // an unknown list type: only the location fields, no list
        String unknown = init(w, "{\"type\":\"planet\"}");
        assertTrue(unknown, unknown.contains("longitude") && !unknown.contains("jsonObj"));
        // nationality answers with code 0 and cityName / cityCode only
        assertTrue(init(w, "{\"type\":\"nationality\"}").contains("CN"));
        send(w, "selectedCity", "{\"dataValue\":\"中国\",\"dataSzm\":\"CN\"}");
        assertEquals(0, shadowOf(w).getResultCode());
        assertEquals("CN", shadowOf(w).getResultIntent().getStringExtra("cityCode"));
        assertNull(shadowOf(w).getResultIntent().getStringExtra("oper"));
    }

    @Test
    public void dateWindowLeavesOutWhatTheCallerDidNotGive() {
        Activity from = caller();
        new IntentH5ByAPICloud().intentChooseFlightTime(from, "30", "2026-12-20", 9);
        String answer = init(next(from), "{}");
        assertTrue(answer, answer.contains("\"notice\":\"\"") && !answer.contains("afterDateGay") && !answer.contains("endDate\""));
    }

    @Test
    public void chooseFlightPicksAirportsInTheCityWindow() {
        Activity from = caller();
        new IntentH5ByAPICloud().GiveOrganFrame(from, "depart");
        GiveOrganFrameWindow frame = next(from);
        send(frame, "selectedFlight", "{\"navigtion\":\"selectedFlight\",\"selectedDate\":\"2026-12-20\"}");
        ChooseFlightActivity choose = next(frame);
        choose.findViewById(R.id.fromCityLay).performClick();
        Intent pickFrom = shadowOf(choose).getNextStartedActivity();
        CityInfoWIndow city = Robolectric.buildActivity(CityInfoWIndow.class, pickFrom).setup().get();
        send(city, "selectedCity", "{\"dataValue\":\"北京\",\"dataSzm\":\"PEK\"}");
        shadowOf(choose).receiveResult(pickFrom, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        choose.findViewById(R.id.toCityLay).performClick();
        Intent pickTo = shadowOf(choose).getNextStartedActivity();
        shadowOf(choose).receiveResult(pickTo, 1, new Intent().putExtra("city", "北京").putExtra("dataSzm", "PEK"));
        // the same city both ways is refused
        choose.findViewById(R.id.train_query).performClick();
        assertEquals("您选择了同样的出发地和目的地，请重新选择", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choose).peekNextStartedActivity());
        shadowOf(choose).receiveResult(pickTo, 1, new Intent().putExtra("city", "上海").putExtra("dataSzm", "SHA"));
        choose.findViewById(R.id.train_query).performClick();
        Intent search = shadowOf(choose).getNextStartedActivity();
        assertEquals("PEK", search.getStringExtra("startCode"));
        assertEquals("SHA", search.getStringExtra("toCode"));
        assertEquals("2026-12-20", search.getStringExtra("flightDate"));
    }
}
