/*
 * Pins the behaviour of shared helpers used across the app: HMPublicMethod's date arithmetic,
 * price text and flight filters, HttpUtil's success and failure callbacks, the payment countdown's
 * restart and stop, and one DES encoding. Each test calls its helper directly, with no screen. The
 * asynchronous tests block in waitFor until a callback or tick arrives.
 */
package com.example.tripggroup.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.tools.countdown.CountDownTimeUtil;
import com.example.tripggroup.tools.countdown.OnCountDownBack;
import com.example.tripggroup.tools.des.Api;
import com.example.tripggroup.tools.des.DesCodeUtils;
import com.example.tripggroup.tools.newhttp.HttpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The shared layer's rules that the jobs rest on: dates, prices, flight filters, the HTTP layer, the countdown, DES. */
public class SharedRulesTest extends AppTestBase {

    @Test
    public void datesCountShiftCompareAndNameTheDay() throws Exception {
        // getDays takes the later date first, so 12-20 minus 12-13 gives 7; an empty date gives 0
        // instead of throwing.
        assertEquals(7, HMPublicMethod.getDays("2026-12-20", "2026-12-13"));
        assertEquals(0, HMPublicMethod.getDays("", "2026-12-13"));
        // Shifting by one day crosses the year end; getSpecifiedDayAfter2 moves two days, so
        // 2026-02-27 lands on 03-01 because February 2026 has 28 days.
        assertEquals("2027-01-01", HMPublicMethod.getDateStr("2026-12-31", 1));
        assertEquals("2026-03-01", HMPublicMethod.getSpecifiedDayAfter2("2026-02-27"));
        assertTrue(HMPublicMethod.compareDate("2026-12-13", "2026-12-14") < 0);
        assertEquals(0, HMPublicMethod.compareDate("2026-12-13", "2026-12-13"));
        // 2026-12-13 is a Sunday; the day after shows as month, day and weekday.
        assertEquals("周日", HMPublicMethod.getWeek("2026-12-13"));
        assertEquals("12月14日 周一", HMPublicMethod.getDateAndWeek("2026-12-14"));
    }

    @Test
    public void pricesDropNeedlessDecimalsOrShowTwo() {
        // getStringNewPrice drops a zero fraction but keeps a real one, while getNewPrice pads
        // 120.5 to two places as 120.50.
        assertEquals("120", HMPublicMethod.getStringNewPrice(120.0));
        assertEquals("120.5", HMPublicMethod.getStringNewPrice(120.5));
        assertEquals("120.50", HMPublicMethod.getNewPrice(120.5));
    }

    @Test
    public void flightFiltersDropStopsOrCodeShares() {
        FlightInfo info = new FlightInfo();
        // A is direct and not shared, B stops once, and C is direct but a code share.
        info.getFlightsList().addAll(Arrays.asList(flight("A", "0", "False"), flight("B", "1", "False"), flight("C", "0", "True")));
        // sortIsSingle keeps the direct flights A and C; sortIsShare's result holds only A, the
        // one flight that neither stops nor is shared.
        assertEquals(Arrays.asList("A", "C"), numbers(HMPublicMethod.sortIsSingle(info)));
        assertEquals(Arrays.asList("A"), numbers(HMPublicMethod.sortIsShare(info)));
    }

    private static Flights flight(String number, String stop, String share) {
        Flights f = new Flights();
        f.FNo = number;
        f.setStop(stop);
        f.setFIsShare(share);
        return f;
    }

    private static List<String> numbers(FlightInfo info) {
        List<String> list = new ArrayList<>();
        for (Flights f : info.getFlightsList()) {
            list.add(f.FNo);
        }
        return list;
    }

    /** What one call handed to its HttpBack, on the main thread. */
    private static String call(boolean parseOut, String url, String tag) {
        // A one-element array lets the anonymous callback hand its result out; the prefix "ok " or
        // "failed " records which callback ran.
        final String[] got = new String[1];
        Map<String, Object> params = new HashMap<>();
        params.put("_tag_", tag);
        params.put("userId", "1001");
        HttpUtil.HttpBack back = new HttpUtil.HttpBack() {
            public void onStart() {
            }

            public void onSucceed(String result) {
                got[0] = "ok " + result;
            }

            public void onFailed(String error) {
                got[0] = "failed " + error;
            }
        };
        if (parseOut) {
            HttpUtil.sendGetRequestWithHeaderParseOut(RuntimeEnvironment.getApplication(), url, params, back);
        } else {
            HttpUtil.sendGetRequest(RuntimeEnvironment.getApplication(), url, params, back);
        }
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void httpLayerHandsOnTheAnswerOrTheFailure() throws Exception {
        String url = NewURL_RequestCode.PLANE_SERVER_COMMON;
        String whole = call(false, url, "commonApi.getPermissionList");
        // substring(3) strips the "ok " prefix. The plain call passes the whole answer, whose Code
        // is 200, while the parse-out call passes an inner object whose code is "1".
        assertEquals("200", new JSONObject(whole.substring(3)).getString("Code"));
        String result = call(true, url, "commonApi.getPermissionList");
        assertEquals("1", new JSONObject(result.substring(3)).getString("code"));
        // An unknown call name yields ServerError; port 1 on the loopback address refuses the
        // connection and yields NetworkError.
        assertEquals("failed " + HttpUtil.Exceptions.ServerError, call(true, url, "no.such.call"));
        assertEquals("failed " + HttpUtil.Exceptions.NetworkError, call(true, "http://127.0.0.1:1/router/rest", "commonApi.getPermissionList"));
    }

    @Test
    public void countdownStartedAgainIsStoppedWhole() {
        // an order placed now, its pay window counted again as the payment screen does on each resume
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final int[] ticks = {0};
        OnCountDownBack back = new OnCountDownBack() {
            public void OnCountDownDoIng(String remainingText) {
                ticks[0]++;
            }

            public void OnCountDownFinish() {
            }

            public void onTimeOut() {
            }
        };
        // Configures the counter with time 20 and an order placed just now, registers the
        // callback, and starts it.
        CountDownTimeUtil.startCount().setTime(20).getTime(RuntimeEnvironment.getApplication()).setOrderTime(now)
                .setCountDownBack(back).start();
        waitFor(() -> ticks[0] == 1);
        // A second startCount().start() with no setup still ticks the same callback, so the
        // settings carry over to the new start.
        CountDownTimeUtil.startCount().start();
        waitFor(() -> ticks[0] == 2);
        CountDownTimeUtil.stop();
        // Five more seconds of idle main looper would deliver more ticks if either run were still
        // going; the count staying at 2 shows stop() ended both.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(2, ticks[0]);
    }

    @Test
    public void desEncodesAKnownValue() throws Exception {
        // DES-CBC, key and IV "YOUR_DES", as `openssl enc -des-cbc -base64` gives it
        assertEquals("43YtMNysyNYePlHvG0iZpj==", DesCodeUtils.encode(Api.key, "{\"from\":\"PEK\"}"));
    }
}
