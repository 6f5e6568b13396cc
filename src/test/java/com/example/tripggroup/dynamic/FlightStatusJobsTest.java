/*
 * Runs end-to-end checks of the flight-status screens, reached from home or, for the new page,
 * started directly. They cover looking up a flight by number or between two cities, opening its
 * details, following it and stopping. Before each test the flightStatus record is reset, so the
 * history holds one seeded row (MU5101) and there are no follows. The static helpers are shared
 * with FlightStatusRulesTest. follows and data read the backend's record, so every follow and
 * unfollow is confirmed on the server side as well as on screen.
 */
package com.example.tripggroup.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.plane.dynamic.CityListActivity;
import com.example.tripggroup.plane.dynamic.DetailActivity;
import com.example.tripggroup.plane.dynamic.FlightDynamicActivity;
import com.example.tripggroup.plane.dynamic.FlightListActivity;
import com.example.tripggroup.plane.dynamic.SubscribeListActivity;
import com.example.tripggroup.plane.dynamic.dynamicchange.FlightDetailActivity;
import com.example.tripggroup.plane.dynamic.dynamicchange.FlightDynamicNewActivity;
import com.example.tripggroup.plane.dynamic.dynamicchange.QuestionActivity;
import com.example.tripggroup.plane.model.DynamicHistoryModel;
import com.example.tripggroup.plane.model.FlightCityQueryModel;
import com.example.tripggroup.tools.activitybase.CustomRelativeCity;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The flight-status jobs, each from home: the flight-status page, or the new page that the domestic-flight page opens. */
public class FlightStatusJobsTest extends AppTestBase {

    @Before
    public void signInAsZhangsan() {
        // The reset runs before the sign-in, so every screen opened afterwards loads from the
        // reset record. The tests count on exactly one history row and zero follows at the start.
        resetRecords("flightStatus"); // no follows, the seeded rows of each history
        signIn("zhangsan", "123456");
    }

    /** The flight-status page as home opens it; the location permission request it makes is set aside. */
    static FlightDynamicActivity home() {
        return quiet(fromHome("航班动态"));
    }

    /**
     * The new flight-status page. The domestic-flight page opens it only when the setting flightcare_language is "1",
     * which nothing in the app stores (sign-in keeps no such field), so it is started directly after the sign-in.
     */
    static FlightDynamicNewActivity newPage() {
        return quiet(start(FlightDynamicNewActivity.class));
    }


    /**
     * Returns only once the adapter exists and holds exactly count rows. A wrong expected count
     * therefore shows up as a waitFor that never succeeds, not as a failed assertion.
     */
    static ListView list(Activity activity, int id, int count) {
        ListView view = (ListView) activity.findViewById(id);
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == count);
        return view;
    }

    static void tap(ListView view, int position) {
        // performItemClick needs a row view, so the adapter builds a fresh one for the position;
        // this works even when the row is not on screen. The position is passed again as the row
        // id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    static int follows() {
        // Calls data() afresh on every use, so the waitFor conditions that compare this count see
        // each change the backend makes.
        return data().getAsJsonArray("follows").size();
    }

    /** The stand-in's flight-status store. */
    static com.google.gson.JsonObject data() {
        // store() declares IOException; it is rethrown as AssertionError so callers, including the
        // lambda conditions given to waitFor, need no throws clause.
        try {
            return BackendServer.startOnce().store().record("flightStatus");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Looks up a flight by number (after an empty and a malformed number), opens it, follows it; the history shows it. */
    @Test
    public void lookUpByFlightNumberAndHistory() {
        FlightDynamicActivity home = home();
        ListView history = list(home, R.id.listview, 1);
        assertEquals("MU5101", ((DynamicHistoryModel) history.getAdapter().getItem(0)).getFlightNumber());

        // With an empty number, the query tap only shows the fragment tagged "flght" and starts no
        // activity.
        home.findViewById(R.id.query).performClick();
        settle(100);
        assertNotNull(home.getFragmentManager().findFragmentByTag("flght"));
        assertTrue(shadowOf(home).peekNextStartedActivity() == null);

        ((EditText) home.findViewById(R.id.flight_number)).setText("ca1234");
        // The number was typed in lower case, yet the found row reads CA1234.
        home.findViewById(R.id.query).performClick();
        FlightListActivity flights = next(home);
        ListView rows = list(flights, R.id.listview, 1);
        waitFor(() -> rows.getChildCount() == 1); // the row is shown below the date strip
        View strip = flights.findViewById(R.id.scrollview);
        // The list must end up taller than the date strip above it, which shows the row is not
        // squeezed out of view.
        assertTrue(rows.getHeight() > strip.getHeight());
        FlightCityQueryModel flight = (FlightCityQueryModel) rows.getAdapter().getItem(0);
        assertEquals("CA1234", flight.getFlightNumber());
        assertEquals("北京首都", flight.getDepAirport());

        // The count is taken before the row is tapped because opening the detail page adds a
        // follow by itself. The test waits for exactly one more than this count.
        int before = follows();
        tap(rows, 0);
        FlightDetailActivity detail = next(flights);
        assertEquals("CA1234", ((TextView) detail.findViewById(R.id.title_flight_number)).getText().toString());
        assertTrue(textOf(detail.getWindow().getDecorView()).contains("计划"));
        waitFor(() -> follows() == before + 1);

        // Opening the page again reloads the history, which now holds two rows, with the newly
        // looked-up CA1234 first.
        FlightDynamicActivity again = home();
        ListView newHistory = list(again, R.id.listview, 2);
        assertEquals("CA1234", ((DynamicHistoryModel) newHistory.getAdapter().getItem(0)).getFlightNumber());
    }

    /** Looks up flights between two cities (from the city history), after picking the same city twice. */
    @Test
    public void lookUpBetweenCities() {
        FlightDynamicActivity home = home();
        // Waiting for the seeded history row first means the page has loaded before the city tab
        // is selected.
        list(home, R.id.listview, 1);
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(1).select();
        settle(400);
        CustomRelativeCity cities = (CustomRelativeCity) home.findViewById(R.id.custom_city);
        assertEquals(View.VISIBLE, cities.getVisibility());

        // The same airport on both ends must be refused with a toast before any search starts.
        cities.setFromCityName("北京首都");
        cities.setToCityName("北京首都");
        home.findViewById(R.id.query).performClick();
        assertEquals("出发地和目的地不能相同，请重新选择", ShadowToast.getTextOfLatestToast());

        // The city tab's history holds the one seeded route. Tapping it fills both cities, and the
        // query then lists MU5101.
        ListView history = list(home, R.id.listview, 1);
        tap(history, 0);
        home.findViewById(R.id.query).performClick();
        CityListActivity found = next(home);
        ListView rows = list(found, R.id.mListview, 1);
        assertEquals("MU5101", ((FlightCityQueryModel) rows.getAdapter().getItem(0)).getFlightNumber());
    }

    /** Opens a flight from the city list, adds it to the old follow list, sees it there and stops following it. */
    @Test
    public void detailsFollowListAndStopFollowing() {
        FlightDynamicActivity home = home();
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(1).select();
        settle(400);
        // Takes the same route as lookUpBetweenCities without the same-city attempt: the seeded
        // city row is tapped, then the query runs.
        tap(list(home, R.id.listview, 1), 0);
        home.findViewById(R.id.query).performClick();
        CityListActivity found = next(home);
        ListView rows = list(found, R.id.mListview, 1);
        tap(rows, 0);
        DetailActivity detail = next(found);
        TextView join = (TextView) detail.findViewById(R.id.join_text);
        // The model field is awaited as well because the label already reads 加入收藏 before anything
        // loads, so the text alone does not show the page is ready.
        waitFor(() -> field(detail, "model") != null && "加入收藏".equals(join.getText().toString())); // 加入收藏 is also the layout's text
        assertEquals("MU5101", ((TextView) detail.findViewById(R.id.title_flight_number)).getText().toString());
        detail.findViewById(R.id.join_subscrip).performClick();
        // The label only flips to 取消收藏 after the follow request has been answered.
        waitFor(() -> "取消收藏".equals(join.getText().toString()));

        // The follow list is opened from the original home page, which is still the activity that
        // starts it.
        home.findViewById(R.id.subcripeList).performClick();
        SubscribeListActivity followed = next(home);
        ExpandableListView groups = (ExpandableListView) followed.findViewById(R.id.my_listView);
        // One group with one child means the single followed flight.
        waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("MU5101", ((FlightCityQueryModel) adapter.getChild(0, 0)).getFlightNumber());
        // The remove button sits in a child view the adapter builds on request. After the tap no
        // groups remain, the empty background shows and the backend holds no follows.
        adapter.getChildView(0, 0, true, null, groups).findViewById(R.id.item_main_add).performClick();
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 0
                && followed.findViewById(R.id.bgLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, follows());
    }

    /** The new page: a flight with stops looked up by number, a leg's details, the questions page, the follow tab and stopping. */
    @Test
    public void newPageFollowTabAndQuestions() {
        FlightDynamicNewActivity page = newPage();
        View tab = page.findViewById(R.id.fragme);
        EditText number = (EditText) tab.findViewById(R.id.flight_number);
        // An empty number is refused with a toast, and only then is CZ3101 typed.
        tab.findViewById(R.id.query).performClick();
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
        number.setText("CZ3101");
        tab.findViewById(R.id.query).performClick();
        FlightListActivity flights = next(page);
        list(flights, R.id.listview, 1);
        // CZ3101 has a stop, so the stop panel appears, and its second start airport is the stop.
        waitFor(() -> flights.findViewById(R.id.flight_dynamic_stop).getVisibility() == View.VISIBLE);
        assertEquals("武汉天河", ((TextView) flights.findViewById(R.id.flight_item_start_airport2)).getText().toString());
        // The stop header opens that leg's detail; opening it adds one follow.
        flights.findViewById(R.id.dynamic_stop_head).performClick();
        FlightDetailActivity leg = next(flights);
        assertTrue(textOf(leg.getWindow().getDecorView()).contains("武汉天河"));
        waitFor(() -> follows() == 1);

        leg.findViewById(R.id.question).performClick();
        QuestionActivity questions = next(leg);
        // The questions page lists four entries.
        list(questions, R.id.my_listview, 4);

        ((TabLayout) page.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Tab 1 of the new page is its follow tab, which shows the one followed flight.
        settle(300);
        ExpandableListView groups = (ExpandableListView) page.findViewById(R.id.my_listView);
        waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals("CZ3101", ((FlightCityQueryModel) adapter.getChild(0, 0)).getFlightNumber());
        // Removing it clears the follow on the backend, and the success toast then appears.
        adapter.getChildView(0, 0, true, null, groups).findViewById(R.id.item_main_add).performClick();
        waitFor(() -> follows() == 0);
        waitFor(() -> "取消关注成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The new page's follow tab: stopping the only followed flight empties the list, so no old row is left to tap. */
    @Test
    public void stoppingTheLastFollowEmptiesTheFollowTab() {
        FlightDynamicNewActivity page = newPage();
        View tab = page.findViewById(R.id.fragme);
        ((EditText) tab.findViewById(R.id.flight_number)).setText("CA1234");
        tab.findViewById(R.id.query).performClick();
        FlightListActivity flights = next(page);
        // Tapping the only row opens the flight and follows it. It is then unfollowed from the
        // tab, and the test waits for both the backend and the tab to be empty.
        tap(list(flights, R.id.listview, 1), 0);
        waitFor(() -> follows() == 1);

        ((TabLayout) page.findViewById(R.id.tablayout)).getTabAt(1).select();
        settle(300);
        ExpandableListView groups = (ExpandableListView) page.findViewById(R.id.my_listView);
        waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1);
        groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups).findViewById(R.id.item_main_add).performClick();
        waitFor(() -> follows() == 0);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 0);
    }
}
