/*
 * Robolectric tests that walk the international flight screens from the home screen, signed in as
 * a fixed user before each test. The helpers chain: `oneWayList` runs the default search and waits
 * for its single flight. `cabins` opens that flight's two cabins, and `bookingWithPassenger` opens
 * the booking from the first cabin and fills a passenger through the passenger screen. Each step
 * opens the next screen with `next`/`nextOf` and polls with `waitFor` until the list's adapter has
 * the expected row count, because lists fill asynchronously from the backend stub. Row text, date
 * picking and dialog lookup come from `InterAirsJobsTest`'s helpers, and the older
 * `internationalAir` screens are started directly.
 */
package com.example.tripggroup.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.internationalAir.activity.InterBookingActivity;
import com.example.tripggroup.internationalAir.activity.InternationalAirActivity;
import com.example.tripggroup.internationalAir.hm.HMInternationalPlaneListActivity;
import com.example.tripggroup.internationalAir.activity.NewEditorInPerson;
import com.example.tripggroup.internationalAir.activity.SuccessActivity1;
import com.example.tripggroup.internationalAir.modle.FModle;
import com.example.tripggroup.internationalAir.modle.H1Modle;
import com.example.tripggroup.internationalAir.modle.PassportModle;
import com.example.tripggroup.internationalAirs.activity.InternationalActivity;
import com.example.tripggroup.internationalAirs.activity.InternationalNewBookingActivity;
import com.example.tripggroup.internationalAirs.activity.InternationalNewListActivity;
import com.example.tripggroup.internationalAirs.activity.InternationalPassengerInfoActivity;
import com.example.tripggroup.internationalAirs.activity.InternationalNewReturnListActivity;
import com.example.tripggroup.internationalAirs.activity.InternationalNewSpaceListActivity;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** International flights (internationalAirs, internationalAir): search, lists and cabins from home (国际机票搜索); passport and booking checks. */
public class InternationalJobsTest extends AppTestBase {

    @Before
    public void signInAsZhangsan() {
        // Runs before every test; the passport editor test depends on it, since its passport
        // number comes from the signed-in user.
        signIn("zhangsan", "123456");
    }

    /** Search (default Beijing - Los Angeles): round trip, both dates picked in the calendar, opens the return list with them. */
    @Test
    public void roundTripSearchOpensTheReturnList() {
        InternationalActivity main = fromHome("国际机票搜索");
        // Lets the search screen finish loading its defaults before the dates are picked.
        settle(200);
        String[] dates = InterAirsJobsTest.pickRoundTrip(main);
        String go = dates[0];
        String back = dates[1];
        // The stay length shown here follows from the two dates `pickRoundTrip` picks, so changing
        // that helper changes this expected text.
        assertEquals("4天", ((TextView) main.findViewById(R.id.howmanydays)).getText().toString());
        main.findViewById(R.id.submitBtn).performClick();
        InternationalNewReturnListActivity list = next(main);
        com.example.tripggroup.interAirs.model.UserSelectModel chosen =
                (com.example.tripggroup.interAirs.model.UserSelectModel) list.getIntent().getSerializableExtra("userSelectModel");
        // The search hands its choices to the list as the serializable "userSelectModel" extra;
        // page flag "1" and both picked dates must arrive unchanged.
        assertEquals("1", chosen.getPageFlag());
        assertEquals(go + " " + back, chosen.getFromTime() + " " + chosen.getReturnTime());
    }

    /** Round trip: a pair of flights → its cabins → the booking, which shows both legs (going and back). */
    @Test
    public void roundTripBookingShowsBothLegs() {
        InternationalActivity main = fromHome("国际机票搜索");
        settle(200);
        InterAirsJobsTest.pickRoundTrip(main);
        main.findViewById(R.id.submitBtn).performClick();
        InternationalNewReturnListActivity list = next(main);
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // The clicked row view is built from the adapter instead of taken as a child, so the click
        // works even if the list has not been laid out yet.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        InternationalNewSpaceListActivity cabins = next(list);
        // The cabin screen's list id is "listview" in lower case, unlike the flight list's
        // "listView".
        ListView cl = cabins.findViewById(R.id.listview);
        waitFor(() -> cl.getAdapter() != null && cl.getAdapter().getCount() > 0);
        // The price button's listener is set when the adapter builds the row, so a freshly built
        // row view is enough to click it.
        cl.getAdapter().getView(0, null, cl).findViewById(R.id.btn_price).performClick();
        InternationalNewBookingActivity booking = next(cabins);
        String go = ((TextView) booking.findViewById(R.id.text_flight_code)).getText().toString();
        String back = ((TextView) booking.findViewById(R.id.text_flight_code2)).getText().toString();
        // Both legs' flight codes must be non-empty and different, which proves the booking shows
        // the outbound and the return flight separately.
        assertTrue(go + " / " + back, go.length() > 0 && back.length() > 0 && !go.equals(back));
    }

    /** The one-way list (default Beijing - Los Angeles, tomorrow) lists the route's flight with its price. */
    static InternationalNewListActivity oneWayList() {
        InternationalActivity main = fromHome("国际机票搜索");
        settle(200);
        main.findViewById(R.id.submitBtn).performClick();
        InternationalNewListActivity list = next(main);
        ListView lv = list.findViewById(R.id.listView);
        // Waits for exactly one row; the callers below rely on that single flight being at
        // position 0.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        return list;
    }

    static InternationalNewSpaceListActivity cabins(InternationalNewListActivity list) {
        ListView lv = list.findViewById(R.id.listView);
        // Unlike the round-trip test, this uses the list's first laid-out child, so the row must
        // already be on screen.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        InternationalNewSpaceListActivity cabins = next(list);
        ListView cl = cabins.findViewById(R.id.listview);
        // The flight must show exactly two cabins before the cabin list is handed back.
        waitFor(() -> cl.getAdapter() != null && cl.getAdapter().getCount() == 2);
        return cabins;
    }

    /** The one-way list shows the route's flight; its cabins show their fares. */
    @Test
    public void cabinsOfTheFlightShowTheirFares() {
        InternationalNewListActivity list = oneWayList();
        ListView lv = list.findViewById(R.id.listView);
        // The rendered rows are the assertion message, so a failure shows what the list actually
        // listed.
        assertTrue(InterAirsJobsTest.rows(lv), InterAirsJobsTest.rows(lv).contains("洛杉矶国际机场")
                && InterAirsJobsTest.rows(lv).contains("6100"));
        ListView cl = cabins(list).findViewById(R.id.listview);
        assertTrue(InterAirsJobsTest.rows(cl), InterAirsJobsTest.rows(cl).contains("6100"));
    }

    /** A later day picked in the list's date strip lists the route's flight once, not beside the earlier day's. */
    @Test
    public void anotherDayInTheStripListsTheFlightOnce() {
        InternationalNewListActivity list = oneWayList();
        ListView lv = list.findViewById(R.id.listView);
        android.view.ViewGroup strip = list.findViewById(R.id.calendar_parent);
        android.view.View later = null;
        // Finds the selected date button and takes its next sibling. The loop stops one short of
        // the last child so index i + 1 stays in range. If the last or no button is selected,
        // `later` stays null and the click below throws.
        for (int i = 0; i < strip.getChildCount() - 1 && later == null; i++) {
            if (strip.getChildAt(i).findViewById(R.id.btn_date).isSelected()) {
                later = strip.getChildAt(i + 1).findViewById(R.id.btn_date);
            }
        }
        later.performClick();
        // Waits for the list to be visible again after the new day's query before counting rows.
        waitFor(() -> lv.getVisibility() == android.view.View.VISIBLE);
        // Exactly one row means the new day's result replaced the earlier one instead of being
        // appended to it.
        assertEquals(InterAirsJobsTest.rows(lv), 1, lv.getAdapter().getCount());
    }

    /**
     * Cabins → booking → passenger info (its checks), back to the booking with the passenger; then submit with
     * the passenger and a phone: the order's success screen follows.
     */
    @Test
    public void bookingSubmitsAndOpensTheSuccessScreen() {
        InternationalNewBookingActivity booking = bookingWithPassenger();
        assertEquals("ZHANG/SAN", ((TextView) booking.findViewById(R.id.text_name)).getText().toString());
        assertEquals("E12345678", ((TextView) booking.findViewById(R.id.text_code)).getText().toString());
        ((TextView) booking.findViewById(R.id.edit_tel)).setText("13800000001");
        booking.findViewById(R.id.submit).performClick();
        waitFor(() -> InterAirsJobsTest.dialog(booking) != null);
        // Submitting opens a confirmation dialog, and the success screen only follows after its
        // button is clicked.
        InterAirsJobsTest.dialog(booking).getView().findViewById(R.id.canel).performClick();
        SuccessActivity1 success = next(booking);
        assertTrue(textOf(success.getWindow().getDecorView()).length() > 0);
    }

    static InternationalNewBookingActivity bookingWithPassenger() {
        InternationalNewSpaceListActivity cabins = cabins(oneWayList());
        ListView cl = cabins.findViewById(R.id.listview);
        cl.getAdapter().getView(0, null, cl).findViewById(R.id.btn_price).performClick();
        InternationalNewBookingActivity booking = next(cabins);
        booking.findViewById(R.id.rel_passenger_info).performClick();
        InternationalPassengerInfoActivity info = next(booking);
        info.findViewById(R.id.btn).performClick();
        // The first save with every field empty must be refused with the name toast before any
        // field is filled.
        assertEquals("请填写完整姓名！", ShadowToast.getTextOfLatestToast());
        ((TextView) info.findViewById(R.id.edit_lastname)).setText("ZHANG");
        ((TextView) info.findViewById(R.id.edit_firstname)).setText("SAN");
        ((TextView) info.findViewById(R.id.text_nation)).setText("中国");
        ((TextView) info.findViewById(R.id.text_card_type)).setText("护照");
        ((TextView) info.findViewById(R.id.edit_card_code)).setText("E12345678");
        ((TextView) info.findViewById(R.id.text_sex)).setText("男");
        ((TextView) info.findViewById(R.id.text_birthday)).setText("1988-06-15");
        ((TextView) info.findViewById(R.id.text_card_valid)).setText("2031-01-01");
        ((TextView) info.findViewById(R.id.text_card_issue)).setText("中国");
        // The second save, with every field filled, must finish the passenger screen.
        info.findViewById(R.id.btn).performClick();
        assertTrue(info.isFinishing());
        // Robolectric does not deliver results between screens by itself, so the passenger
        // screen's result is handed to the booking by hand, as `onActivityResult` would receive
        // it.
        org.robolectric.Shadows.shadowOf(booking).receiveResult(info.getIntent(),
                org.robolectric.Shadows.shadowOf(info).getResultCode(), org.robolectric.Shadows.shadowOf(info).getResultIntent());
        return booking;
    }

    /**
     * The older search (internationalAir, opened by nothing in the app, so started here) opens its list, which lists
     * the route's flight below its date strip.
     */
    @Test
    public void oldSearchOpensTheListWithTheRoutesFlight() {
        InternationalAirActivity search = start(InternationalAirActivity.class);
        search.findViewById(R.id.train_query).performClick();
        HMInternationalPlaneListActivity list = nextOf(search, HMInternationalPlaneListActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        // This list's id is "listview" and it holds two rows for the route, one of which carries
        // the 6100 price.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertTrue(InterAirsJobsTest.rows(lv), InterAirsJobsTest.rows(lv).contains("6100"));
    }

    /**
     * The older search, then the backend out of reach: the list's new query, and then a flight's cabins, each end with
     * the timestamp's toast and no loading dialog.
     */
    @Test
    public void oldListWithoutATimestampHidesTheLoadingDialog() throws Exception {
        InternationalAirActivity search = start(InternationalAirActivity.class);
        search.findViewById(R.id.train_query).performClick();
        HMInternationalPlaneListActivity list = nextOf(search, HMInternationalPlaneListActivity.class);
        ListView lv = list.findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Stops the backend stub so the next queries fail; the finally block starts it again so
        // later tests can reach it.
        stubs.backend.BackendServer.startOnce().stop();
        try {
            ((android.view.View) field(list, "lastSelectedButton")).performClick();
            waitFor(() -> ShadowToast.showedToast("时间撮获取失败,请稍后重试!"));
            // After the failed query the loading dialog must no longer be showing.
            org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            // The toast record is cleared so the second wait cannot be satisfied by the first
            // failure's toast.
            ShadowToast.reset();
            // Uses the second row (position 1) to open the cabin screen, whose own query must fail
            // the same way.
            lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
            nextOf(list, com.example.tripggroup.internationalAir.hm.HMInternationalPlaneSpaceListActivity.class);
            waitFor(() -> ShadowToast.showedToast("时间撮获取失败,请稍后重试!"));
            org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            stubs.backend.BackendServer.startOnce();
        }
    }

    /** The older search, round trip Los Angeles - Beijing: the outbound flight lands a day later, its row says +1天. */
    @Test
    public void oldRoundTripMarksAnOutboundLandingNextDay() {
        InternationalAirActivity search = start(InternationalAirActivity.class);
        // Selects round trip, then swaps the two cities, so the search runs from Los Angeles to
        // Beijing.
        search.findViewById(R.id.back_way_layout).performClick();
        search.findViewById(R.id.switch_lay).performClick();
        search.findViewById(R.id.train_query).performClick();
        HMInternationalPlaneListActivity list = nextOf(search, HMInternationalPlaneListActivity.class);
        ListView lv = list.findViewById(R.id.back_listview);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        // Both marks are joined with "|" so one assertion checks that the outbound row says +1天
        // and the return mark is empty.
        assertEquals("+1天|", ((TextView) row.findViewById(R.id.tv_plus_day)).getText() + "|"
                + ((TextView) row.findViewById(R.id.back_tv_plus_day)).getText());
    }

    /** The search is kept in the user's history, which the search screen lists again. */
    @Test
    public void aSearchIsListedInTheHistory() {
        oneWayList();
        // Gives the search's history entry time to be stored before the search screen is opened
        // again.
        settle(500);
        InternationalActivity again = fromHome("国际机票搜索");
        ListView history = again.findViewById(R.id.planeHistoryList);
        waitFor(() -> history.getAdapter() != null && InterAirsJobsTest.rows(history).contains("洛杉矶"));
    }

    /** Passport editor: the number comes from the signed-in user; no sex is refused; a complete passport goes back to the booking. */
    @Test
    public void passportEditorChecksItsFields() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewEditorInPerson.class);
        // Starts the editor with an empty passport, so every shown value other than the number
        // comes from what the test types.
        intent.putExtra("passportInfo", new PassportModle());
        NewEditorInPerson editor = Robolectric.buildActivity(NewEditorInPerson.class, intent).setup().get();
        ((TextView) editor.findViewById(R.id.nationality)).setText("中国");
        // The number is already filled in before anything is typed, taken from the signed-in user.
        assertEquals("E12345678", ((TextView) editor.findViewById(R.id.Certificate_number)).getText().toString());
        editor.findViewById(R.id.preservation).performClick();
        // With only the nationality set, saving is refused first for the missing sex.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

        ((TextView) editor.findViewById(R.id.select_sex)).setText("男");
        ((TextView) editor.findViewById(R.id.Date_birth)).setText("1988-06-15");
        ((TextView) editor.findViewById(R.id.Validity_of_documents)).setText("2031-01-01");
        ((TextView) editor.findViewById(R.id.Documents_issued)).setText("中国");
        editor.findViewById(R.id.preservation).performClick();
        assertTrue(editor.isFinishing());
        PassportModle saved = (PassportModle) org.robolectric.Shadows.shadowOf(editor).getResultIntent()
                .getSerializableExtra("PassportModletInfo");
        assertEquals("E12345678", saved.getNumber());
        // The returned passport keeps the user's number and has its flag set to "1".
        assertEquals("1", saved.flag);
    }

    /** The cabin-list booking screen (internationalAir) checks the passport before it submits. */
    @Test
    public void hmBookingRefusesAnOrderWithoutPassport() {
        H1Modle fare = new H1Modle();
        // The fare's numbers are consistent: face price 4800 plus tax 1300 gives the total of
        // 6100.
        fare.setTotal_price("6100");
        fare.setTaxation("1300");
        fare.setFacePrice("4800");
        fare.setCabinCode("Y");
        fare.setCabinType("经济舱");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterBookingActivity.class);
        intent.putExtra("HInfo", fare);
        intent.putExtra("FModle", new FModle());
        // The screen is built directly with its extras rather than reached through the older list,
        // so only the fields the booking reads are supplied.
        intent.putExtra("travelType", "2");
        intent.putExtra("depAirCode", "BJS");
        intent.putExtra("arrAirCode", "LAX");
        InterBookingActivity booking = Robolectric.buildActivity(InterBookingActivity.class, intent).setup().get();
        ((TextView) booking.findViewById(R.id.passenger_name)).setText("ZHANG/SAN");
        booking.findViewById(R.id.submit_btn).performClick();
        // With a passenger name but no passport, submitting stops at the passport toast.
        assertEquals("请填写护照信息", ShadowToast.getTextOfLatestToast());
    }
}
