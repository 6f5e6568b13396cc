/*
 * Checks single rules of the flight-status screens one by one, mostly by starting
 * FlightListActivity directly through flights() with today's date and a flight number instead of
 * walking from home. The record is reset and the user signed in before every test. The helpers of
 * FlightStatusJobsTest are reused for lists, row taps and the follow store.
 */
package com.example.tripggroup.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.plane.adapter.DynamicHistoryAdapter;
import com.example.tripggroup.plane.dynamic.FlightDynamicActivity;
import com.example.tripggroup.plane.dynamic.FlightListActivity;
import com.example.tripggroup.plane.dynamic.dynamicchange.FlightDetailActivity;
import com.example.tripggroup.plane.model.DynamicHistoryModel;
import com.example.tripggroup1.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** The rules the flight-status jobs rest on: state icons, the history cap, number checks, follow answers, no-result and weather. */
public class FlightStatusRulesTest extends AppTestBase {

    @Before
    public void signInAsZhangsan() {
        resetRecords("flightStatus");
        signIn("zhangsan", "123456");
    }

    private static FlightListActivity flights(String number) {
        // The list screen reads selectDate and flightNumber from the intent. setup() takes it
        // through create, start and resume, so its search starts at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightListActivity.class);
        intent.putExtra("selectDate", com.example.tripggroup.common.commonutils.CommonMethod.getCurrentDate());
        intent.putExtra("flightNumber", number);
        return Robolectric.buildActivity(FlightListActivity.class, intent).setup().get();
    }

    @Test
    public void stateIconsAndHistoryCap() {
        ImageView img = new ImageView(RuntimeEnvironment.getApplication());
        // States and icons pair by index. The last state is unknown and must fall back to the plan
        // icon. Each state is used as its assertion message, so a failure names it.
        String[] states = {"延误", "取消", "到达", "备降", "登机", "不认识的状态"};
        int[] icons = {R.drawable.dynamic_delay, R.drawable.dynamic_cancel, R.drawable.dynamic_arrive,
                R.drawable.dynamic_alternate, R.drawable.dynamic_boarding, R.drawable.dynamic_plan};
        for (int i = 0; i < states.length; i++) {
            FlightDynamicActivity.setImageState(states[i], img);
            assertEquals(states[i], icons[i], shadowOf(img.getDrawable()).getCreatedFromResId());
        }

        DynamicHistoryAdapter adapter = new DynamicHistoryAdapter(RuntimeEnvironment.getApplication());
        List<DynamicHistoryModel> rows = new ArrayList<>();
        // Seven rows go into the history adapter, yet it reports five, so the history is capped at
        // five entries.
        for (int i = 0; i < 7; i++) {
            DynamicHistoryModel row = new DynamicHistoryModel();
            row.setFlightNumber("CA100" + i);
            rows.add(row);
        }
        adapter.setData(rows, 0);
        assertEquals(5, adapter.getCount());
    }

    @Test
    public void flightNumberChecks() {
        FlightDynamicActivity home = FlightStatusJobsTest.home();
        EditText number = (EditText) home.findViewById(R.id.flight_number);
        // A seven-character entry is cut to six as it is typed, so CA12345 becomes CA1234. The
        // flght fragment then shows without any query tap.
        number.setText("CA12345");
        assertEquals("CA1234", number.getText().toString());
        settle(100);
        assertNotNull(home.getFragmentManager().findFragmentByTag("flght"));

        // A number that begins with digits is refused: the query tap starts no activity.
        number.setText("12AB");
        home.findViewById(R.id.query).performClick();
        settle(100);
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void unknownFlightShowsNoResult() {
        FlightListActivity list = flights("ZZ9999");
        // ZZ9999 matches nothing, so the empty-state layout shows with the no-result title.
        waitFor(() -> list.findViewById(R.id.bgLayout).getVisibility() == View.VISIBLE);
        assertEquals("未搜到符合条件的航班", ((TextView) list.findViewById(R.id.parent_title)).getText().toString());
    }

    @Test
    public void followTwiceThenOverTheLimit() {
        FlightListActivity list = flights("CA1234");
        ListView rows = FlightStatusJobsTest.list(list, R.id.listview, 1);
        // insertSubscribeData(0) follows row 0 directly. A second call on the same flight is
        // refused with the already-followed toast.
        list.insertSubscribeData(0);
        waitFor(() -> "关注成功!".equals(ShadowToast.getTextOfLatestToast()));
        list.insertSubscribeData(0);
        waitFor(() -> "航班已关注过!".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(rows);

        // Ten more follows are appended to the follows array from data(), with ids "50" to "59". A
        // follow of another flight, CA1235, must then be refused with the too-many toast.
        com.google.gson.JsonArray follows = FlightStatusJobsTest.data().getAsJsonArray("follows");
        for (int i = 0; i < 10; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", "5" + i);
            row.addProperty("user_code", "zhangsan");
            row.addProperty("date", "2030-01-0" + i);
            row.addProperty("fnum", "CA1234");
            row.addProperty("dep", "PEK");
            row.addProperty("arr", "CGQ");
            follows.add(row);
        }
        FlightListActivity other = flights("CA1235");
        FlightStatusJobsTest.list(other, R.id.listview, 1);
        other.insertSubscribeData(0);
        waitFor(() -> "当前关注条数过多，请删除部分继续收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailShowsWeatherGateAndCounters() {
        FlightListActivity list = flights("CA1234");
        ListView rows = FlightStatusJobsTest.list(list, R.id.listview, 1);
        FlightStatusJobsTest.tap(rows, 0);
        FlightDetailActivity detail = next(list);
        // All text in the detail window is gathered, so weather, gate and counter are found
        // wherever they are shown; the text also serves as the assertion message.
        String text = textOf(detail.getWindow().getDecorView());
        assertTrue(text, text.contains(" 天气:晴 气温:25℃"));
        assertTrue(text, text.contains("C12"));
        assertTrue(text, text.contains("F01-F10"));
    }

    @Test
    public void stopoverLegShowsItsOwnTerminals() {
        FlightListActivity list = flights("CZ3101");
        FlightStatusJobsTest.list(list, R.id.listview, 1);
        waitFor(() -> list.findViewById(R.id.flight_dynamic_stop).getVisibility() == View.VISIBLE);
        // The stop header opens the leg, whose arrival airport is shown with its terminal.
        list.findViewById(R.id.dynamic_stop_head).performClick();
        FlightDetailActivity leg = next(list);
        assertEquals("武汉天河T3", ((TextView) leg.findViewById(R.id.arr_airport)).getText().toString());
    }

    @Test
    public void stopoverPanelNamesTheCityOfTheStop() {
        FlightListActivity list = flights("CZ3101");
        // The city of the stop can be checked as soon as the stop panel is visible, without
        // waiting for the list.
        waitFor(() -> list.findViewById(R.id.flight_dynamic_stop).getVisibility() == View.VISIBLE);
        assertEquals("武汉", ((TextView) list.findViewById(R.id.flight_stop_city)).getText().toString());
    }

    @Test
    public void flightWithOneStopoverLegIsStillListed() {
        // HU7101 has a single stopover leg. It is still listed, and the stop panel stays gone.
        FlightListActivity list = flights("HU7101");
        FlightStatusJobsTest.list(list, R.id.listview, 1);
        assertEquals(View.GONE, list.findViewById(R.id.flight_dynamic_stop).getVisibility());
    }
}
