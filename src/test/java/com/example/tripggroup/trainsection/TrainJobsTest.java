/*
 * Robolectric tests that walk the train screens from the home page, along with public static
 * helpers that other tests reuse to reach the same screens. Most paths chain the helpers: search
 * sets the cities, list opens the train list, seats opens a train's seat rows, bookSeat taps a
 * seat's book button, and next takes the screen that was started. openOrder reaches a stored order
 * through the mine screen and the order list. Checks on saved data read the backend Store's
 * "trains" record, mostly its "orders" and "collections" arrays. Every test starts from a reset
 * "trains" record with the same account signed in.
 */
package com.example.tripggroup.trainsection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.tools.activitybase.CustomRelativeCity;
import com.example.tripggroup.trainsection.activity.NewTrainAddPassengersActivity;
import com.example.tripggroup.trainsection.activity.NewTrainBookBusinessActivity;
import com.example.tripggroup.trainsection.activity.NewTrainBookSelfActivity;
import com.example.tripggroup.trainsection.activity.NewTrainChildTicketNoticeActivity;
import com.example.tripggroup.trainsection.activity.NewTrainListActivity;
import com.example.tripggroup.trainsection.activity.NewTrainListDetailActivity;
import com.example.tripggroup.trainsection.activity.NewTrainMainActivity;
import com.example.tripggroup.trainsection.activity.NewTrainOrderListActivity;
import com.example.tripggroup.trainsection.activity.NewTrainSeatActivity;
import com.example.tripggroup.trainsection.activity.NewTrainStopCityList;
import com.example.tripggroup.trainsection.model.TrainListModel;
import com.example.tripggroup1.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** The train jobs, each from home: 火车票 opens the search page, 我的 → 我的订单 → 火车票 the order list. */
public class TrainJobsTest extends AppTestBase {

    /**
     * Runs before every test, resetting the records before signing in, so each test starts from
     * the same "trains" data under the same account whatever earlier tests booked, cancelled or
     * changed.
     */
    @Before
    public void signInAsZhangsan() {
        resetRecords("trains");
        signIn("zhangsan", "123456");
    }

    /**
     * Returns the Store of the running backend. A failed start is rethrown as an AssertionError,
     * so callers need no throws clause and the failure fails the test.
     */
    static Store store() {
        try {
            return BackendServer.startOnce().store();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Scans the stored "orders" array and returns the first order whose suborderserialnumber text
     * equals the serial, or null when no order matches. The array is fetched afresh on each call,
     * so repeated calls inside a wait see what the app has posted since.
     */
    static JsonObject order(String serial) {
        for (com.google.gson.JsonElement o : store().record("trains").getAsJsonArray("orders")) {
            if (serial.equals(Store.text(o.getAsJsonObject(), "suborderserialnumber"))) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reads trainticketstatecode from the first ticket (cklist index 0) of the first journey
     * (jtlist index 0) of the order, so any other journey or ticket of the order is not seen. The
     * tests compare the result against the code strings they expect after each step.
     */
    static String ticketState(String serial) {
        return Store.text(order(serial).getAsJsonArray("jtlist").get(0).getAsJsonObject()
                .getAsJsonArray("cklist").get(0).getAsJsonObject(), "trainticketstatecode");
    }

    /** The newest search-history trip of the signed-in user, as "from,to" (city names). */
    static String newestHistory() {
        // Walks "collections" from its last index down to 0, so among the rows of this user the
        // one nearest the end of the array is taken as the newest.
        com.google.gson.JsonArray rows = store().record("trains").getAsJsonArray("collections");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            // The signed-in user is identified by the "Id" string in the "keys" shared
            // preferences, with "" when absent, compared to the row's usercode.
            if (RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE)
                    .getString("Id", "").equals(Store.text(row, "usercode"))) {
                // Only the part before the first comma of each city field is kept, giving the same
                // "from,to" shape that search builds from the city view.
                return Store.text(row, "fromcityname").split(",")[0] + "," + Store.text(row, "tocityname").split(",")[0];
            }
        }
        // An empty result means the user has no history row, and search then waits a fixed time
        // instead of for a fill-in.
        return "";
    }

    /** The search page; it fills in the user's newest history trip, then the test searches from → to. */
    static NewTrainMainActivity search(String from, String to) {
        // Opens the search page through the home entry 火车票 and then sets the cities.
        return search(fromHome("火车票"), from, to);
    }

    /** The search page as home opened it; it fills in the user's newest history trip, then the test searches from → to. */
    public static NewTrainMainActivity search(NewTrainMainActivity main, String from, String to) {
        // The city pair view comes from the library's own R class, not the app's.
        CustomRelativeCity cities = (CustomRelativeCity) main.findViewById(com.yyydjk.library.R.id.custom);
        String newest = newestHistory();
        // With no history there is no fill-in to wait for, so a fixed 500 ms settle is used.
        // Otherwise the helper waits until the view shows the history trip, so the cities set
        // below cannot be overwritten by a fill-in that lands later.
        if (newest.isEmpty()) {
            settle(500);
        } else {
            waitFor(() -> newest.equals(cities.getFromCityName() + "," + cities.getToCityName()));
        }
        // The cities are set straight on the view with no picker page, so the query uses exactly
        // these names.
        cities.setFromCityName(from);
        cities.setToCityName(to);
        return main;
    }

    /** Picks the cities on the search page's city page (its web page answers the picked city), from → to. */
    public static void pickCities(NewTrainMainActivity main, String from, String to) {
        // Unlike search, this goes through the web city page, so the tap handling and the page's
        // answer path are exercised.
        com.example.tripggroup.hotels.views.AlphaWebView page =
                (com.example.tripggroup.hotels.views.AlphaWebView) main.findViewById(R.id.alpha_webview);
        main.findViewById(R.id.fromCityLay).performClick();
        assertEquals(View.VISIBLE, page.getVisibility()); // a tap on a city opens the city page
        // The answer is a JSON string whose dataValue and dataCityName both carry the city name.
        // The 100 ms settle lets the answer reach the screen before the next tap.
        page.sendParam("{\"dataValue\":\"" + from + "\",\"dataCityName\":\"" + from + "\"}");
        settle(100);
        main.findViewById(R.id.toCityLay).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());
        page.sendParam("{\"dataValue\":\"" + to + "\",\"dataCityName\":\"" + to + "\"}");
        settle(100);
    }

    /** Home → 我的 → 我的订单 → 火车票, then the order of that serial (on the private tab if asked). */
    static NewTrainListDetailActivity openOrder(String serial, boolean privateTrip) {
        // The mine screen is reached from the home entry 我的. Each next(...) then takes the screen
        // the previous tap started.
        com.example.tripggroup.test.mine.NewMineActivity mine = fromHome("我的");
        mine.findViewById(R.id.rel_order).performClick();
        Activity my = next(mine);
        my.findViewById(R.id.rl_my_order_train).performClick();
        NewTrainOrderListActivity orders = next(my);
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                orders.findViewById(R.id.trainlist_passengerorders)).getRefreshableView();
        // Before switching to the private tab, the helper waits until the business list has loaded
        // more than one row. The private rows are then awaited by the serial check below.
        if (privateTrip) {
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
            orders.findViewById(R.id.title_text_onPrivate).performClick();
        }
        // The wait repeats until row finds the serial at a position above 0. While the row is
        // absent, row returns -1 and the wait continues.
        waitFor(() -> row(rows, serial) > 0);
        int row = row(rows, serial);
        // The found position is passed as both position and id, as a tap on that row would report.
        rows.performItemClick(null, row, row);
        return next(orders);
    }

    /**
     * Returns the first adapter position whose item is a TrainOrderlistModel with that
     * subOrderSerialNumber, or -1. The null-adapter test sits in the loop condition, so a list
     * with no adapter yet gives -1 without failing.
     */
    static int row(ListView rows, String serial) {
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof com.example.tripggroup.trainsection.model.TrainOrderlistModel
                    && serial.equals(((com.example.tripggroup.trainsection.model.TrainOrderlistModel) item).subOrderSerialNumber)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The default trip, 北京 to 上海, used by most tests and by bookSelf.
     */
    static NewTrainMainActivity search() {
        return search("北京", "上海");
    }

    /** The train list as the search page opens it, for a date a week ahead. */
    public static NewTrainListActivity list(NewTrainMainActivity main) {
        // The query tap starts the list screen. The wait for at least one row lets callers read
        // train rows as soon as this returns.
        main.findViewById(R.id.train_query).performClick();
        NewTrainListActivity list = next(main);
        ListView trains = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> trains.getAdapter() != null && trains.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Joins the train codes in row order, each followed by a space, e.g. three rows G1, G7, K21
     * give "G1 G7 K21 " with a trailing space, which the sort test compares whole.
     */
    static String codes(ListView trains) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < trains.getAdapter().getCount(); i++) {
            sb.append(train(trains, i).getTrain_code()).append(' ');
        }
        return sb.toString();
    }

    /** The row of that train in the list. */
    static int index(ListView trains, String code) {
        // Walks from row 0 and returns the first row whose train code equals the given code.
        int i = 0;
        while (!code.equals(train(trains, i).getTrain_code())) {
            i++;
        }
        return i;
    }

    /**
     * Casts the adapter item at that position; the list's items are TrainListModel objects.
     */
    static TrainListModel train(ListView trains, int i) {
        return (TrainListModel) trains.getAdapter().getItem(i);
    }

    /** Opens the seats of the train at that row, as a tap on the row does. */
    public static NewTrainSeatActivity seats(NewTrainListActivity list, int row) {
        ListView trains = (ListView) list.findViewById(R.id.listview);
        // Position and id are both the row, as a real tap reports. The wait below lets callers
        // read seat rows at once.
        trains.performItemClick(null, row, row);
        NewTrainSeatActivity seats = next(list);
        ListView rows = (ListView) seats.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return seats;
    }

    /** Whether the activity started one of that class (the started list is used up). */
    static boolean started(Activity from, Class<?> cls) {
        // Each loop step takes an intent off the activity's started queue, so intents before the
        // match are dropped as well. Intents with no component are passed over, and later intents
        // stay queued after a match.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the activity has started a screen (permission requests are dropped). */
    static void waitStarted(Activity from) {
        try {
            waitForScreen(from);
        } catch (AssertionError e) {
            // The latest toast text is added to the failure, so a booking that stopped on a
            // message shows that message in the report.
            throw new AssertionError("nothing started; last toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    private static void waitForScreen(Activity from) {
        waitFor(() -> {
            // Intents at the head of the queue with no component are taken off, and only the head
            // is peeked. The condition holds once an explicit intent leads the queue, and that
            // intent is left in place for next(...) to take.
            Intent i = shadowOf(from).peekNextStartedActivity();
            while (i != null && i.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                i = shadowOf(from).peekNextStartedActivity();
            }
            return i != null;
        });
    }

    /** Taps "book" on the seat row of that class. */
    @SuppressWarnings("unchecked")
    public static void bookSeat(NewTrainSeatActivity seats, String seatClass) {
        // Seat rows are maps keyed by seat class, so containsKey picks the row of that class.
        ListView rows = (ListView) seats.findViewById(R.id.listview);
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((java.util.Map<String, String>) adapter.getItem(i)).containsKey(seatClass)) {
                // A fresh row view is built with no convertView, and its book button is tapped.
                // The first matching row is used, and the helper returns once a screen has
                // started.
                adapter.getView(i, null, rows).findViewById(R.id.seat_book).performClick();
                waitStarted(seats);
                return;
            }
        }
        throw new AssertionError("no " + seatClass);
    }

    /** Between 23:00 and 06:00 the booking screens first ask to confirm a late-night booking. */
    public static void confirmLateNight(Activity activity) {
        // The time window is read from the device clock when called. Outside 23:00 to 06:00
        // nothing is tapped, so the same test works at any hour.
        if (com.example.tripggroup.common.commonutils.CommonMethod.isCurrentInTimeScope(23, 0, 6, 0)) {
            settle(200);
            clickInDialog(activity, R.id.enter);
        }
    }

    /** The dialog fragment the activity shows with that text, or null. */
    static DialogFragment dialogSaying(Activity activity, String text) {
        // Pending fragment transactions are run first, so a dialog committed just before shows up
        // in getFragments. The first dialog fragment whose view text contains the text is
        // returned.
        activity.getFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && textOf(f.getView()).contains(text)) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Clicks a view of the dialog fragment the activity shows. */
    public static void clickInDialog(Activity activity, int id) {
        // Only dialog fragments that already have a view are searched, and the first one holding
        // the id gets the click. The 200 ms settle lets the click's effects land before the caller
        // checks them.
        activity.getFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                f.getView().findViewById(id).performClick();
                settle(200);
                return;
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    @Test
    public void searchFillsTheHistoryTripAndRefusesTheSameCityTwice() {
        NewTrainMainActivity main = search();
        android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The wait for the banner pager to have pages lets the search page finish loading before
        // the cities are picked.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        pickCities(main, "北京", "北京");
        main.findViewById(R.id.train_query).performClick();
        // The same city on both ends is refused with a toast. The check that no list screen
        // started also empties the started queue before the next query.
        assertEquals("出发城市和抵达城市不能相同", ShadowToast.getTextOfLatestToast());
        assertTrue(!started(main, NewTrainListActivity.class));
        // After a valid pair, the list helper waits for rows, and three trains are expected.
        pickCities(main, "北京", "上海");
        NewTrainListActivity list = list(main);
        assertEquals(3, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void listSortsByPriceAndTimeAndFiltersHighSpeed() {
        NewTrainMainActivity main = search();
        NewTrainListActivity list = list(main);
        ListView trains = (ListView) list.findViewById(R.id.listview);
        assertEquals(3, trains.getAdapter().getCount());
        assertTrue(codes(trains).contains("G1") && codes(trains).contains("K21"));
        // The first sort tap orders by price from low to high and labels the bar, with K21 first.
        list.findViewById(R.id.trainsort_click).performClick();
        assertEquals("价格 低-高", ((android.widget.TextView) list.findViewById(R.id.train_sort)).getText().toString());
        assertEquals("K21", train(trains, 0).getTrain_code());
        // A tap on the time sort orders by departure from early to late, giving G1 G7 K21. A
        // second tap puts K21 first again.
        list.findViewById(R.id.traintime_click).performClick();
        assertEquals("出发 早-晚", ((android.widget.TextView) list.findViewById(R.id.train_time)).getText().toString());
        assertEquals("G1 G7 K21 ", codes(trains));
        list.findViewById(R.id.traintime_click).performClick();
        assertEquals("K21", train(trains, 0).getTrain_code());

        // The search page stays alive under the list, so ticking userCheck there and querying
        // again opens a second list. That list is expected to settle at two of the three trains.
        main.findViewById(R.id.userCheck).performClick();
        NewTrainListActivity fast = list(main);
        ListView only = (ListView) fast.findViewById(R.id.listview);
        waitFor(() -> only.getAdapter().getCount() == 2);
    }

    @Test
    public void seatsOfATrainFavouriteItChangeTheDateAndShowItsStops() {
        NewTrainListActivity list = list(search());
        int g1 = 0;
        ListView trains = (ListView) list.findViewById(R.id.listview);
        // Finds the row of G1 by walking the rows from 0.
        while (!"G1".equals(train(trains, g1).getTrain_code())) {
            g1++;
        }
        NewTrainSeatActivity seats = seats(list, g1);
        assertEquals(3, ((ListView) seats.findViewById(R.id.listview)).getAdapter().getCount());
        // Opening a train's seats is expected to add a collections row, and the wait holds once
        // the last row's trainnum is G1.
        waitFor(() -> store().record("trains").getAsJsonArray("collections").size() >= 1
                && Store.text(store().record("trains").getAsJsonArray("collections")
                .get(store().record("trains").getAsJsonArray("collections").size() - 1).getAsJsonObject(), "trainnum").equals("G1"));

        // The date title is captured first, so the wait can tell that afterDay replaced it.
        String before = ((android.widget.TextView) seats.findViewById(R.id.title_train_date)).getText().toString();
        seats.findViewById(R.id.afterDay).performClick();
        waitFor(() -> !before.equals(((android.widget.TextView) seats.findViewById(R.id.title_train_date)).getText().toString()));

        // Tapping the train title opens the stop list, where four stops are expected.
        seats.findViewById(R.id.trainTitle).performClick();
        NewTrainStopCityList stops = next(seats);
        ListView rows = (ListView) stops.findViewById(R.id.stopListView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
    }

    /** Offline, a train's stops come from the copy kept when that train's stops were shown, never another train's. */
    @Test
    public void offlineStopsAreOnlyTheTrainsOwn() {
        NewTrainListActivity list = list(search());
        ListView trains = (ListView) list.findViewById(R.id.listview);
        // Both seat screens come from the same list, so both stay open for the offline steps
        // below.
        NewTrainSeatActivity g1 = seats(list, index(trains, "G1")), g7 = seats(list, index(trains, "G7"));
        // G1's stops are shown once online, so a copy of them exists before the network goes away.
        g1.findViewById(R.id.trainTitle).performClick();
        ListView online = (ListView) next(g1).findViewById(R.id.stopListView);
        waitFor(() -> online.getAdapter() != null && online.getAdapter().getCount() == 4);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) g1.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the Wi-Fi and mobile network infos set to null, the app sees no connection.
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        g7.findViewById(R.id.trainTitle).performClick();
        // G7's stops were never shown, so offline its stop list gets no adapter and the no-network
        // toast is shown.
        assertEquals(null, ((ListView) next(g7).findViewById(R.id.stopListView)).getAdapter());
        assertEquals(com.example.tripggroup.approval.common.HMCommon.OFFWIFI, ShadowToast.getTextOfLatestToast());
        // G1 again, still offline, shows its four stops from the kept copy.
        g1.findViewById(R.id.trainTitle).performClick();
        assertEquals(4, ((ListView) next(g1).findViewById(R.id.stopListView)).getAdapter().getCount());
    }

    /** The backend out of reach when a train's stops are asked for: the loading dialog is taken down. */
    @Test
    public void stopsWithTheBackendOutOfReachHideTheLoadingDialog() throws Exception {
        NewTrainListActivity list = list(search());
        NewTrainSeatActivity g1 = seats(list, index((ListView) list.findViewById(R.id.listview), "G1"));
        // The backend is stopped only after the seat screen has loaded, so just the stops request
        // meets the closed backend.
        BackendServer.startOnce().stop();
        try {
            g1.findViewById(R.id.trainTitle).performClick();
            next(g1);
            // Right after the tap the latest dialog is the loading ProgressDialog. The test passes
            // once that dialog is no longer showing.
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
            waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Called again in finally, so later tests and store() still find a running backend
            // even when an assertion fails.
            BackendServer.startOnce();
        }
    }

    /** The self-paid booking of a second-class seat of G1: the search page switched to a private trip. */
    public static NewTrainBookSelfActivity bookSelf() {
        NewTrainMainActivity main = search();
        android.widget.TextView kind = (android.widget.TextView) main.findViewById(R.id.travel_type_view);
        // The search page starts on 因公出行. The wait lets it settle before the toggle, whose tap is
        // expected to switch the label to 因私出行.
        waitFor(() -> "因公出行".equals(kind.getText().toString()));
        main.findViewById(R.id.checkbox_image).performClick();
        assertEquals("因私出行", kind.getText().toString());
        NewTrainListActivity list = list(main);
        ListView trains = (ListView) list.findViewById(R.id.listview);
        int g1 = 0;
        // Finds G1's row by walking the train rows.
        while (!"G1".equals(train(trains, g1).getTrain_code())) {
            g1++;
        }
        NewTrainSeatActivity seats = seats(list, g1);
        bookSeat(seats, "二等座");
        // The screen started by booking 二等座 on the private trip is taken as the self-paid booking
        // screen.
        return next(seats);
    }

    @Test
    public void selfPaidBookingChecksTheContactThenCreatesAnUnpaidOrder() {
        NewTrainBookSelfActivity book = bookSelf();
        book.findViewById(R.id.userNotice).performClick();
        // The notice screen is expected to list five groups.
        NewTrainChildTicketNoticeActivity notice = next(book);
        assertEquals(5, ((android.widget.ExpandableListView) notice.findViewById(R.id.listview))
                .getExpandableListAdapter().getGroupCount());
        // online, the screen books for the signed-in traveller; its own passenger adding is retired
        book.findViewById(R.id.addPeople).performClick();
        assertEquals("原生添加乘车人接口已废弃", ShadowToast.getTextOfLatestToast());
        settle(2100); // the screen ignores a second tap within 2 s

        EditText phone = (EditText) book.findViewById(R.id.callUserNumber);
        // A seven-digit number is refused with the phone toast, and no order is made.
        phone.setText("1380000");
        book.findViewById(R.id.submit).performClick();
        assertEquals("您输入的电话号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        settle(2100); // the screen ignores a second tap within 2 s
        book.findViewById(R.id.submit).performClick();
        // The late-night confirm, when shown, stands between submit and the order screen, so it is
        // tapped before waiting for a started screen.
        confirmLateNight(book);
        waitStarted(book);
        NewTrainListDetailActivity detail = next(book);
        // The new order's serial is passed to the detail screen as the SubOrderSerialNumber extra,
        // and the order and ticket are looked up by it in the Store.
        String serial = detail.getIntent().getStringExtra("SubOrderSerialNumber");
        // Right after booking, the ticket state code is "0".
        assertEquals("0", ticketState(serial));
        // the service fee comes from the AES-encoded fee call (8 in the stand-in's data; the screen's fallback is 5)
        assertEquals("8.0", Store.text(order(serial).getAsJsonArray("jtlist").get(0).getAsJsonObject()
                .getAsJsonArray("cklist").get(0).getAsJsonObject(), "servicefees"));
        // The detail screen shows 待付款 once it has loaded the order, and only then is the pay
        // button checked.
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains("待付款"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payorder).getVisibility());
        detail.findViewById(R.id.payorder).performClick();
        // The pay button is expected to open the CommomPayMenu popup. Dismissing it pays nothing,
        // so the state stays "0".
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof
                com.example.tripggroup.approval.common.CommomPayMenu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals("0", ticketState(serial));

        // Cancelling asks for confirmation, whose enter button is tapped. The stored state then
        // becomes "12" and the status name 已取消.
        detail.findViewById(R.id.cancle_order).performClick();
        clickInDialog(detail, R.id.enter);
        waitFor(() -> "12".equals(ticketState(serial)));
        assertEquals("已取消", Store.text(order(serial), "orderstatusname"));
    }

    /** 提交 with the agreement unticked is refused, and the button stays usable: also for a tap right after ticking it. */
    @Test
    public void submitRefusedForTheUntickedAgreementStaysUsable() throws InterruptedException {
        NewTrainBookSelfActivity book = bookSelf();
        View submit = book.findViewById(R.id.submit);
        book.findViewById(R.id.image_check).performClick(); // unticks the agreement
        submit.performClick();
        assertEquals("请先同意火车票预订协议", ShadowToast.getTextOfLatestToast());
        // The refusal must leave submit enabled, or a later tap after ticking the agreement could
        // not book.
        assertTrue(submit.isEnabled());
        book.findViewById(R.id.image_check).performClick(); // ticks it again
        Thread.sleep(5); // a tap in the same millisecond counts as a new one
        submit.performClick(); // within 2 s: ignored
        assertTrue(submit.isEnabled());
    }

    /** Back on the search page's open city page closes only the city page. */
    @Test
    public void backOnTheCityPageClosesOnlyThePicker() {
        NewTrainMainActivity main = search();
        View page = main.findViewById(R.id.alpha_webview);
        main.findViewById(R.id.fromCityLay).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());
        // Back is sent to the activity while the city page is open. The page must hide while the
        // activity does not finish.
        main.onBackPressed();
        waitFor(() -> page.getVisibility() != View.VISIBLE);
        assertTrue(!main.isFinishing());
    }

    /** The list's date strip keeps each day's text on its own page when a day is picked on the calendar. */
    @Test
    public void theDateStripKeepsEachDayOnItsPage() {
        NewTrainListActivity list = list(search());
        android.support.v4.view.ViewPager strip = (android.support.v4.view.ViewPager) list.findViewById(R.id.viewPagerDays);
        // The strip's current item is the shown day, and the next position is its neighbour page.
        int day = strip.getCurrentItem();
        String shown = dayOnPage(strip, day);
        String next = dayOnPage(strip, day + 1);
        // daysList is read by name from the list screen, giving the date strings that the strip
        // pages stand for.
        java.util.List<String> days = field(list, "daysList");
        pickDay(list, days.get(day)); // the shown day again
        // Picking the shown day again must leave the next page's text as it was. Picking the next
        // day must leave the first page's text unchanged.
        assertEquals(next, dayOnPage(strip, day + 1));
        pickDay(list, days.get(day + 1));
        assertEquals(shown, dayOnPage(strip, day));
    }

    /** The list's calendar page answers that day. */
    static void pickDay(NewTrainListActivity list, String date) {
        // After the tap, the calendar page's answer is delivered as an activity result for request
        // 102. Its sendParam extra carries a JSON selectedDate, and the 200 ms settle lets the
        // strip redraw.
        list.findViewById(R.id.chooseTime).performClick();
        shadowOf(list).receiveResult(new Intent(list, com.example.tripggroup.apicloud.WebView.H5ToolWebViewActivity.class), 102,
                new Intent().putExtra("sendParam", "{\"selectedDate\":\"" + date + "\"}"));
        settle(200);
    }

    /** The text of the strip's page of that position. */
    static String dayOnPage(android.support.v4.view.ViewPager strip, int position) {
        // The pager's children are not in position order, so each child's layout params are
        // matched by their position field, read by name. Only pages the pager has built are
        // children, and any other position fails the test.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View page = strip.getChildAt(i);
            if (Integer.valueOf(position).equals(field(page.getLayoutParams(), "position"))) {
                return ((android.widget.TextView) page.findViewById(R.id.userChooseTime)).getText().toString();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The passenger form (no screen of the app opens it now): the type picked from its menu, a bad ID number is refused. */
    @Test
    public void passengerFormChecksNameAndIdNumber() {
        // The form is built directly with a typeString extra of "0", since the test does not reach
        // it from another screen.
        NewTrainAddPassengersActivity add = Robolectric.buildActivity(NewTrainAddPassengersActivity.class,
                new Intent().putExtra("typeString", "0")).setup().get();
        // With an empty form, the name is the first thing checked.
        add.findViewById(R.id.submitBtn).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.userName)).setText("王五");
        add.findViewById(R.id.cardType).performClick();
        // The ID-type menu is a popup window, and its content view is searched for the row showing
        // 身份证.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View row = find(menu, "身份证");
        // Climbs from the text view while the parent carries an Integer tag, stopping at the
        // highest such ancestor, which is the view that gets the click.
        while (row.getParent() instanceof View && ((View) row.getParent()).getTag() instanceof Integer) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals("身份证", ((android.widget.TextView) add.findViewById(R.id.cardType)).getText().toString());
        ((EditText) add.findViewById(R.id.userNumber)).setText("1234");
        add.findViewById(R.id.submitBtn).performClick();
        assertEquals("证件号码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    /** The first view showing exactly that text. */
    static View find(View view, String text) {
        // Searches depth first, checking a view before its children. contentEquals compares the
        // whole text exactly, and null is returned when no view matches.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The business booking screen's own application link: the passed applications of its travellers. */
    public static void linkApplication(NewTrainBookBusinessActivity book) {
        // The application page is expected to list exactly one passed application, which is picked
        // and submitted.
        book.findViewById(R.id.application_layout).performClick();
        com.example.tripggroup.trainsection.activity.ApplicationPage page = next(book);
        ListView apps = (ListView) page.findViewById(R.id.listView);
        waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 1);
        apps.performItemClick(null, 0, 0);
        page.findViewById(R.id.submitBtn).performClick();
        // The page's result code and result intent are handed to the booking screen as the result
        // of its request for that page's class. The label then reads 更换出差申请单.
        shadowOf(book).receiveResult(new Intent(book, page.getClass()), shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        assertEquals("更换出差申请单", ((android.widget.TextView) book.findViewById(R.id.application_txt)).getText().toString());
    }

    /** Submits the business booking and returns the stored order. */
    public static JsonObject submitBusiness(NewTrainBookBusinessActivity book) {
        settle(2100); // the screen ignores a second tap within 2 s
        book.findViewById(R.id.submit_btn).performClick();
        // The order serial comes from the intent that starts the detail screen. The result is null
        // if the Store holds no order with that serial.
        return order(nextIntent(book, NewTrainListDetailActivity.class).getStringExtra("SubOrderSerialNumber"));
    }

    @Test
    public void businessBookingNeedsTheLinkedApplicationThenBooks() {
        NewTrainMainActivity main = search();
        android.widget.TextView kind = (android.widget.TextView) main.findViewById(R.id.travel_type_view);
        // The trip stays business, so the label is only awaited, never toggled.
        waitFor(() -> "因公出行".equals(kind.getText().toString()));
        NewTrainListActivity list = list(main);
        NewTrainSeatActivity seats = seats(list, index((ListView) list.findViewById(R.id.listview), "G1"));
        assertEquals("符合", seatState(seats, "二等座")); // in the travel standard
        assertEquals("不符", seatState(seats, "一等座"));
        bookSeat(seats, "二等座");
        NewTrainBookBusinessActivity book = next(seats);
        // Submit before any application is linked is refused with a toast.
        book.findViewById(R.id.submit_btn).performClick();
        assertEquals("亲！请先关联申请单", ShadowToast.getTextOfLatestToast());

        linkApplication(book);
        JsonObject order = submitBusiness(book);
        // The stored order carries the linked application number, traveltype "1" and the
        // traveller's document number on its first ticket.
        assertEquals("SQ9005", Store.text(order, "travelrequestno"));
        assertEquals("1", Store.text(order, "traveltype"));
        assertEquals("110101198806150010", Store.text(order.getAsJsonArray("jtlist").get(0).getAsJsonObject()
                .getAsJsonArray("cklist").get(0).getAsJsonObject(), "documentnumber"));
    }

    /** The fitting state (符合/不符) that the seat page shows on the row of that seat class. */
    static String seatState(NewTrainSeatActivity seats, String seatClass) {
        // Finds the first row whose map has that seat class, builds its view fresh and reads the
        // text of its state field.
        ListView rows = (ListView) seats.findViewById(R.id.listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((java.util.Map<?, ?>) rows.getAdapter().getItem(i)).containsKey(seatClass)) {
                return ((android.widget.TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.seat_state))
                        .getText().toString();
            }
        }
        throw new AssertionError("no " + seatClass);
    }

    @Test
    public void orderListOpensTheOrderAndARefundIsAsked() {
        // TR900001 is opened from the business tab, and the wait lets the detail screen load its
        // state 已出票.
        NewTrainListDetailActivity detail = openOrder("TR900001", false);
        waitFor(() -> "已出票".equals(((android.widget.TextView) detail.findViewById(R.id.order_state)).getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refund_ticket).getVisibility());
        assertTrue(textOf(detail.getWindow().getDecorView()).contains("上海虹桥"));

        // Tapping refund builds the refund dialog. The amounts are read only after the answer
        // fills in the money back.
        detail.findViewById(R.id.refund_ticket).performClick();
        // the confirm dialog stands as the tap returns, so the fee answer (posted to the main looper) always finds it
        DialogFragment asked = field(detail, "onlineRefundDialog");
        assertTrue("no refund dialog built as 退票 is tapped", asked.getView() != null);
        // it shows the answer: the ticket price per head, the fee and the money back
        waitFor(() -> amount(asked, R.id.estimatedAmount).length() > 0);
        assertEquals("553.5x1人", amount(asked, R.id.ticketMoney));
        // the fee depends on the days left before departure: fee and money back make up the price
        assertEquals(553.5, Double.parseDouble(amount(asked, R.id.estimatedFee))
                + Double.parseDouble(amount(asked, R.id.estimatedAmount)), 0.001);
        // Submitting from the refund dialog moves the stored ticket to state "5", and the order is
        // named 退票中.
        clickInDialog(detail, R.id.submit);
        waitFor(() -> "5".equals(ticketState("TR900001")));
        assertEquals("退票中", Store.text(order("TR900001"), "orderstatusname"));
    }

    /**
     * Reads the text of a view inside the dialog fragment's view, which must already exist.
     */
    static String amount(DialogFragment dialog, int id) {
        return ((android.widget.TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /**
     * The seed's issued business ticket (G1 二等座) changed to a 一等座 of G7: the seat is outside the travel
     * standard, so a reason is asked first (提交 with none picked is refused); the new seat is held, then cancelled.
     */
    @Test
    public void aTicketChangeHoldsTheNewSeatAndCanBeCancelled() {
        NewTrainListDetailActivity detail = openOrder("TR900001", false);
        waitFor(() -> "已出票".equals(((android.widget.TextView) detail.findViewById(R.id.order_state)).getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.change_ticket).getVisibility());
        // The change tap opens a new train list. The 300 ms settle and the row wait let that list
        // load before G7 is sought.
        detail.findViewById(R.id.change_ticket).performClick();
        settle(300);
        NewTrainListActivity list = next(detail);
        ListView trains = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> trains.getAdapter() != null && trains.getAdapter().getCount() > 0);
        NewTrainSeatActivity seats = seats(list, index(trains, "G7"));
        ListView rows = (ListView) seats.findViewById(R.id.listview);
        // Taps book on the 一等座 row of G7. No screen is awaited here, since the standard check
        // answers with a reason dialog first.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((java.util.Map<?, ?>) rows.getAdapter().getItem(i)).containsKey("一等座")) {
                rows.getAdapter().getView(i, null, rows).findViewById(R.id.seat_book).performClick();
            }
        }
        android.app.Dialog reasons = reasonDialog();
        // Submitting with no reason picked is refused with 请先选择.
        reasons.findViewById(R.id.submit).performClick();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        ListView picks = (ListView) reasons.findViewById(R.id.listView);
        int last = picks.getAdapter().getCount() - 2; // 客户要求 (其他 follows it)
        // The reason row is tapped with a freshly built row view, at the position given.
        picks.performItemClick(picks.getAdapter().getView(last, null, picks), last, last);
        reasons.findViewById(R.id.submit).performClick();
        waitStarted(seats);
        // The change screen is built from the started intent through a controller instead of
        // next(...), so it can be recreated later in the test.
        org.robolectric.android.controller.ActivityController<com.example.tripggroup.trainsection.ticketchange.NewTrainChangeBookActivity>
                screen = Robolectric.buildActivity(com.example.tripggroup.trainsection.ticketchange.NewTrainChangeBookActivity.class,
                nextIntent(seats, com.example.tripggroup.trainsection.ticketchange.NewTrainChangeBookActivity.class)).setup();
        com.example.tripggroup.trainsection.ticketchange.NewTrainChangeBookActivity change = screen.get();
        // The 500 ms settle lets the change screen load before submit is tapped.
        settle(500);
        change.findViewById(R.id.submit_btn).performClick();
        confirmLateNight(change);
        // 张三 is no privileged user: a business change without an application asks to link one
        waitFor(() -> dialogSaying(change, "因公预订,需关联出差申请单") != null);
        dialogSaying(change, "因公预订,需关联出差申请单").getView().findViewById(R.id.canel).performClick(); // 立即关联
        // The application page started by the change screen is taken by its class.
        com.example.tripggroup.trainsection.activity.ApplicationPage page = nextOf(change,
                com.example.tripggroup.trainsection.activity.ApplicationPage.class);
        ListView apps = (ListView) page.findViewById(R.id.listView);
        waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 1);
        apps.performItemClick(null, 0, 0);
        page.findViewById(R.id.submitBtn).performClick();
        // As in linkApplication, the page's result is fed to the change screen as the answer to
        // its request.
        shadowOf(change).receiveResult(new Intent(change, page.getClass()), shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        // A second submit, now with the application linked, holds the new seat, and the stored
        // state code is then "7".
        settle(2100); // the screen ignores a second tap within 2 s
        change.findViewById(R.id.submit_btn).performClick();
        confirmLateNight(change);
        waitFor(() -> "7".equals(ticketState("TR900001")));
        // the held change closes its loading dialog and tells what follows
        waitFor(() -> dialogSaying(change, "改签申请已") != null);
        // Every dialog shown so far is checked, so any ProgressDialog must no longer be showing.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertTrue(!(shown instanceof android.app.ProgressDialog) || !shown.isShowing());
        }
        // the phone turned: the rebuilt dialog still tells what follows, and its 确定 closes it
        screen.recreate();
        // After recreate, screen.get() is the rebuilt activity, and its dialog fragment must still
        // carry the text and the 确定 button.
        DialogFragment told = dialogSaying(screen.get(), "改签申请已");
        assertTrue("the rebuilt dialog lost its text", told != null);
        assertTrue(textOf(told.getView()).contains("确定"));
        told.getView().findViewById(R.id.canel).performClick();
        settle(200);
        // After 确定, the fragment either has no dialog or its dialog is hidden.
        assertTrue(told.getDialog() == null || !told.getDialog().isShowing());
        // While held, the stored order already names G7 and 一等座 on its first journey and ticket.
        assertEquals("G7", Store.text(order("TR900001").getAsJsonArray("jtlist").get(0).getAsJsonObject(), "trainnumber"));
        assertEquals("一等座", Store.text(order("TR900001").getAsJsonArray("jtlist").get(0).getAsJsonObject()
                .getAsJsonArray("cklist").get(0).getAsJsonObject(), "seatname"));

        // The order is opened again from the list, and the wait holds once the cancel-change
        // button shows and the state reads 改签中.
        NewTrainListDetailActivity held = openOrder("TR900001", false);
        waitFor(() -> held.findViewById(R.id.cancle_changeticket).getVisibility() == View.VISIBLE
                && "改签中".equals(((android.widget.TextView) held.findViewById(R.id.order_state)).getText().toString()));
        held.findViewById(R.id.cancle_changeticket).performClick();
        // The confirm dialog's canel button is tapped. The stored state then turns to "2", and the
        // order names G1 again.
        clickInDialog(held, R.id.canel);
        waitFor(() -> "2".equals(ticketState("TR900001")));
        assertEquals("G1", Store.text(order("TR900001").getAsJsonArray("jtlist").get(0).getAsJsonObject(), "trainnumber"));
    }

    /** The travel-standard reason dialog, once the policy check's loading dialog is gone. */
    public static android.app.Dialog reasonDialog() {
        // The policy check shows a loading dialog first, so the latest dialog is taken only once
        // it is showing and holds the et_reason field.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_reason) != null);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }
}
