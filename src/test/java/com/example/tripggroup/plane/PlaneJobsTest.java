/*
 * Drives the domestic flight screens end to end under Robolectric: search, filtering, booking,
 * passenger forms, refund and change. Each test signs in as zhangsan after the "plane" record is
 * reset. The static helpers chain in a fixed order: plane() sets the route, search() opens the
 * list, flights() waits for a given number of flights, cabinsOf() opens a flight's cabins and
 * book() taps a fare. Each step takes the screen the previous tap started through next(...).
 * orders(), orderCount() and status() read the backend store's "plane" record, so a count or
 * status taken before a submit can be compared after it. Several tests read private fields by name
 * ("menu", "twoButtonDialog", "popup"), so renaming those fields breaks them.
 */
package com.example.tripggroup.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.pay.PaymentActivity;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.plane.activity.CabinsActivity;
import com.example.tripggroup.plane.activity.HMPlaneBackListActivity;
import com.example.tripggroup.plane.activity.HMPlaneListActivity;
import com.example.tripggroup.plane.activity.NewAddPlanPerson;
import com.example.tripggroup.plane.activity.NewBookingActivity;
import com.example.tripggroup.plane.activity.PlaneActivity;
import com.example.tripggroup.plane.activity.PlaneRefundActivity;
import com.example.tripggroup.plane.activity.RefundChangeDetailsActivity;
import com.example.tripggroup.plane.activity.SuccessActivity;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.test.plane.NewPlaneOrderdetailsActivity;
import com.example.tripggroup.test.plane.PlaneOrderListActivity;
import com.example.tripggroup.test.planechange.activity.NewPlaneChangeDetailActivity;
import com.example.tripggroup.test.planechange.activity.NewPlaneChangeListActivity;
import com.example.tripggroup.test.planechange.activity.NewPlaneChangeSuccessDetailActivity;
import com.example.tripggroup.tools.activitybase.CustomRelativeCity;
import com.example.tripggroup.tools.activitybase.DateSelectionView;
import com.example.tripggroup1.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.backend.BackendServer;

/** The domestic flight jobs, each from home (国内机票). */
public class PlaneJobsTest extends AppTestBase {

    /**
     * Runs before every test, so every count and status check starts from the same seeded orders
     * and the same signed-in user.
     */
    @Before
    public void signInAsZhangsan() {
        resetRecords("plane"); // the seeded orders only, so no earlier booking or refund is in the way
        // The later checks that wait for 张三 on details, refund and booking screens, and the seeded
        // order AO100001, belong to this user.
        signIn("zhangsan", "123456");
    }

    /** Home → 国内机票, the route Beijing → Shanghai picked on the city page (the page starts on 长春 → 北京). */
    static PlaneActivity plane() {
        PlaneActivity plane = fromHome("国内机票");
        // Lets the flight page finish opening before its city fields are tapped.
        settle(500);
        // The destination is set first. The page starts on 长春 → 北京, so setting 上海 as destination
        // before 北京 as departure keeps the two cities different at every step, and no pick is
        // refused as the departure city itself.
        pickCity(plane, R.id.toCityLay, "上海", "SHA");
        pickCity(plane, R.id.fromCityLay, "北京", "PEK");
        return plane;
    }

    static HMPlaneListActivity search(PlaneActivity plane) {
        // next(plane) returns the screen this tap started, typed by the caller's declared type, so
        // a different screen fails at the cast.
        plane.findViewById(R.id.train_query).performClick();
        return next(plane);
    }

    static ExpandableListView flights(Activity list, int count) {
        ExpandableListView view = (ExpandableListView) list.findViewById(R.id.listview);
        // The wait ends only at exactly count groups, so count also asserts the search's size: 4
        // for 北京 → 上海 and 3 for 上海 → 北京 in these tests. A search that returns another number keeps
        // the test waiting rather than passing.
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() == count);
        return view;
    }

    static String flightNo(ExpandableListView view, int group) {
        // The group object is a Flights, and its number is what the tests compare after each sort
        // or filter.
        return ((Flights) view.getExpandableListAdapter().getGroup(group)).getFNo();
    }

    /** Opens the cabins of a flight of the list, as a tap on its row does. */
    static CabinsActivity cabinsOf(Activity list, ExpandableListView view, int group) {
        // The row is built from the adapter instead of taken from the list's children, so it works
        // whether or not the row is laid out.
        View row = view.getExpandableListAdapter().getGroupView(group, false, null, view);
        // The packed group position is turned into a flat position, and performItemClick goes
        // through the list's own click handling. With all groups collapsed, group 2 sits at flat
        // position 2.
        view.performItemClick(row, view.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)),
                view.getExpandableListAdapter().getGroupId(group));
        return next(list);
    }

    /** Taps the book button of the cabin with that name. */
    static void book(CabinsActivity cabins, String cabinName) {
        ListView list = (ListView) cabins.findViewById(R.id.list_cabins);
        // Waits until the cabins have loaded. Without this wait the loop would see an empty
        // adapter and throw "no cabin".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cabin name must match exactly: "V" and "Y" are compared whole, not as parts of a
            // longer name.
            if (cabinName.equals(((Cabins) adapter.getItem(i)).getCName())) {
                // A fresh row view is built for the match, and its linear_btn is clicked rather
                // than the row, because the booking starts from that button.
                adapter.getView(i, null, list).findViewById(R.id.linear_btn).performClick();
                return;
            }
        }
        // A name with no cabin fails here at once, instead of leaving a later next(...) to fail
        // further from the cause.
        throw new AssertionError("no cabin " + cabinName);
    }

    static JsonArray orders() {
        try {
            // Rereads the record on every call, so the result reflects any order submitted since
            // the last call. The tests treat index orderCount() taken before a submit as the new
            // order, so they rely on new orders being appended at the end.
            return BackendServer.startOnce().store().record("plane").getAsJsonArray("orders");
        } catch (java.io.IOException e) {
            // The IOException is turned into an AssertionError so callers, including lambdas, need
            // not declare it.
            throw new AssertionError(e);
        }
    }

    static int orderCount() {
        return orders().size();
    }

    static String status(String code) {
        // Linear search by order_resid. The first match's order_status is returned.
        for (com.google.gson.JsonElement o : orders()) {
            if (code.equals(o.getAsJsonObject().get("order_resid").getAsString())) {
                return o.getAsJsonObject().get("order_status").getAsString();
            }
        }
        // An unknown code gives null, so assertEquals against a status then fails and shows null.
        return null;
    }

    /** Home → flights → my orders (the private ones when asked) → the newest order's details. */
    static NewPlaneOrderdetailsActivity newestOrder(boolean privateTrips) {
        PlaneActivity plane = plane();
        // linear_order opens the order list from the flight page.
        plane.findViewById(R.id.linear_order).performClick();
        PlaneOrderListActivity orders = next(plane);
        if (privateTrips) {
            // Switches the list to private trips before any row is read, so the wait below counts
            // only that list.
            orders.findViewById(R.id.title_text_onPrivate).performClick();
        }
        // The rows live in the refreshable view inside PullToRefreshListView, not in the wrapper.
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.list_passengerorders)).getRefreshableView();
        // Position 0 of the refreshable view is the pull-to-refresh header. The first order sits
        // at position 1, so the count must exceed 1 before that position can be clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 0);
        NewPlaneOrderdetailsActivity details = next(orders);
        // Waits until the passenger's name shows, meaning the details have loaded and their
        // buttons can be used.
        waitFor(() -> textOf(details.getWindow().getDecorView()).contains("张三"));
        return details;
    }

    @Test
    public void clearingTheMonthAfterPagingListsFromTheFirstPage() {
        PlaneActivity plane = plane();
        plane.findViewById(R.id.linear_order).performClick();
        PlaneOrderListActivity orders = next(plane);
        PullToRefreshListView pull = (PullToRefreshListView) orders.findViewById(R.id.list_passengerorders);
        // "ltmap" is the live list behind the order rows, so the waits below see the page's own
        // changes to it.
        java.util.List<java.util.Map<String, String>> rows = field(orders, "ltmap");
        waitFor(() -> rows.size() > 0);
        // Pulls up to load page 2, and asserts the pull started. The seeded record has a single
        // order, so that page adds nothing.
        assertTrue(pull.pullUpToRefresh()); // page 2: no more orders
        waitFor(() -> !pull.isRefreshing());
        // Clears earlier toasts, so the count below reflects only what the month cancel causes.
        ShadowToast.reset();
        orders.findViewById(R.id.monthImage).performClick();
        AppTestBase.<PopupWindow>field(orders, "monthSelectPopup").getContentView()
                .findViewById(R.id.month_select_cancel).performClick();
        // The wait ends on either rows or a toast. A wrong outcome therefore shows up in the
        // assertions below instead of as a timeout.
        waitFor(() -> rows.size() > 0 || ShadowToast.shownToastCount() > 0);
        // Exactly one row, AO100001, means the list restarted from page 1 after the month was
        // cleared, and kept no paging state from page 2.
        assertEquals(1, rows.size());
        assertEquals("AO100001", rows.get(0).get("order_resid"));
    }

    /** Back on the refund's details opens the order list in their place. */
    @Test
    public void backFromTheRefundDetailsLeavesThem() {
        NewPlaneOrderdetailsActivity details = newestOrder(false);
        details.findViewById(R.id.order_refund).performClick();
        PlaneRefundActivity refund = next(details);
        // The refund page loads its passengers before its buttons act, so the name is waited for
        // first.
        waitFor(() -> textOf(refund.getWindow().getDecorView()).contains("张三"));
        refund.findViewById(R.id.refund_reason_layout).performClick();
        pick(field(refund, "oneSelectPopup"), R.id.one_select_popup_list_view, "自愿退票");
        refund.findViewById(R.id.ticket_refund_next).performClick();
        // Lets the confirm dialog fragment attach its view before it is read.
        settle(100);
        // click finds the view labelled 确定 inside the dialog and returns whether it found and
        // tapped one.
        assertTrue(click(AppTestBase.<android.app.DialogFragment>field(refund, "twoButtonPlaneDialog").getView(), "确定"));
        RefundChangeDetailsActivity done = next(refund);
        done.onBackPressed();
        assertTrue(done.isFinishing());
        // The intent started as the details finish must target the order list. Passing null leaves
        // the target unchecked inside nextIntent, and the class name is compared here instead.
        assertEquals(PlaneOrderListActivity.class.getName(), nextIntent(done, null).getComponent().getClassName());
    }

    /** The application picked before is ticked on its own row, not on a row the list reuses for another one. */
    @Test
    public void pickedApplicationIsTickedOnItsOwnRowOnly() {
        NewBookingActivity booking = vFareBooking();
        booking.findViewById(R.id.application_form).performClick();
        ListView first = (ListView) next(booking).findViewById(R.id.listview);
        // Two applications are listed for this user. The wait is on children, so the rows are laid
        // out before one is tapped.
        waitFor(() -> first.getChildCount() == 2);
        // Tapping bill on row 0 picks that application and returns to the booking.
        first.getChildAt(0).findViewById(R.id.bill).performClick();
        booking.findViewById(R.id.application_form).performClick();
        // The list is opened a second time so the earlier pick shows as a tick.
        ListView rows = (ListView) next(booking).findViewById(R.id.listview);
        waitFor(() -> rows.getChildCount() == 2);
        View picked = rows.getChildAt(0);
        assertEquals(View.VISIBLE, picked.findViewById(R.id.selected_img).getVisibility());
        // Rebinding row 1 into row 0's view is what the list does on scrolling. selected_img must
        // be reset to GONE, or the tick would follow the recycled view onto the other application.
        View reused = rows.getAdapter().getView(1, picked, rows); // scrolled off, its view shows the other application
        assertEquals(View.GONE, reused.findViewById(R.id.selected_img).getVisibility());
    }

    /** Taps a city field and picks the city on the city page that it shows. */
    static void pickCity(PlaneActivity plane, int field, String name, String code) {
        AlphaWebView cities = (AlphaWebView) plane.findViewById(R.id.alpha_webview);
        plane.findViewById(field).performClick();
        // The city page must show for the tapped field before anything is sent to it.
        assertEquals(View.VISIBLE, cities.getVisibility());
        // Sends the JSON the city page returns on a pick. For 上海 it is
        // {"dataValue":"上海","dataSzm":"SHA"}.
        cities.sendParam("{\"dataValue\":\"" + name + "\",\"dataSzm\":\"" + code + "\"}");
        // Gives the pick time to reach the route view before the next field is tapped.
        settle(200);
    }

    /** Taps the row of a popup's list that shows that text. */
    static void pick(PopupWindow popup, int listId, String text) {
        pick((ListView) popup.getContentView().findViewById(listId), text);
    }

    /** Taps the row of a list that shows that text. */
    static void pick(ListView list, String text) {
        // Every row is built fresh and matched with contains, so the first row whose text includes
        // the string wins. For example, "东方" picks the row naming that carrier. The row index is
        // passed as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (textOf(row).contains(text)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Includes the whole list's text, so a failed pick shows what was offered.
        throw new AssertionError("no " + text + " in " + textOf(list));
    }

    private static android.app.Dialog reasonDialog() {
        // Shown dialogs include closed ones, so isShowing and the listView inside single out the
        // open reason dialog.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.listView) != null) {
                return shown;
            }
        }
        return null;
    }

    /** Picks a reason in the dialog of a fare above the two-hour lowest, and submits it. */
    static void giveReason(String reason) {
        // the reason dialog, not a loading dialog that may show before or over it
        waitFor(() -> reasonDialog() != null);
        // Looked up again because the lambda above keeps no result.
        android.app.Dialog dialog = reasonDialog();
        pick((ListView) dialog.findViewById(R.id.listView), reason);
        // submit sends the picked reason, and the dialog's owner then goes on to the next screen.
        dialog.findViewById(R.id.submit).performClick();
    }

    @Test
    public void searchOneWayPicksCityAndDateThenSortsAndFilters() {
        PlaneActivity plane = fromHome("国内机票");
        settle(500);
        // The city page stays hidden until a city field is tapped.
        assertEquals(View.GONE, plane.findViewById(R.id.alpha_webview).getVisibility());
        CustomRelativeCity route = (CustomRelativeCity) plane.findViewById(R.id.custom);
        pickCity(plane, R.id.toCityLay, "上海", "SHA");
        pickCity(plane, R.id.fromCityLay, "北京", "PEK");
        // Asking for 北京 as destination while it is the departure leaves 上海 in place, as the two
        // asserts below show.
        pickCity(plane, R.id.toCityLay, "北京", "PEK"); // the departure city itself is refused
        assertEquals("北京", route.getFromCityName());
        assertEquals("上海", route.getToCityName());
        ((ViewGroup) plane.findViewById(R.id.date)).getChildAt(0).performClick();
        // Five whole days ahead, formatted as yyyy-MM-dd. The day must match the list's flightDate
        // extra exactly.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 5 * 86400000L));
        // The calendar is not run. Its result is delivered by hand with request code 102 and the
        // sendParam JSON holding beginDate, as the calendar would return it.
        Intent calendar = shadowOf(plane).getNextStartedActivity();
        shadowOf(plane).receiveResult(calendar, 102, new Intent().putExtra("sendParam", "{\"beginDate\":\"" + day + "\"}"));
        HMPlaneListActivity list = search(plane);
        // Date and destination travel to the list as intent extras.
        assertEquals(day, list.getIntent().getStringExtra("flightDate"));
        assertEquals("上海", list.getIntent().getStringExtra("toCity"));
        ExpandableListView view = flights(list, 4);
        // Sorting by price puts HO1252 first. Sorting by time puts CA1501 first and HO1252 last of
        // the four.
        list.findViewById(R.id.btn_price).performClick();
        assertEquals("HO1252", flightNo(view, 0));
        list.findViewById(R.id.btn_time).performClick();
        assertEquals("CA1501", flightNo(view, 0));
        assertEquals("HO1252", flightNo(view, 3));
        // the bottom menu opens on the departure times: the morning ones are asked for
        list.findViewById(R.id.btn_filter).performClick();
        PopupWindow menu = field(list, "menu");
        assertEquals(R.id.take_off_time, ((RadioGroup) menu.getContentView().findViewById(R.id.train_filter_type1))
                .getCheckedRadioButtonId());
        // 不限 is chosen: its row shows the tick, and the sheet ends with its tabs
        ListView times = (ListView) menu.getContentView().findViewById(R.id.listView);
        // Row 0 of the time list is 不限. Its tick must be both visible and drawn.
        ImageView tick = (ImageView) times.getAdapter().getView(0, null, times).findViewById(R.id.image);
        assertTrue(tick.getVisibility() == View.VISIBLE && tick.getDrawable() != null);
        ViewGroup sheet = (ViewGroup) times.getParent();
        // The tab group must be the last child of the view that holds the time list.
        assertEquals(R.id.train_filter_type1, sheet.getChildAt(sheet.getChildCount() - 1).getId());
        // The 06:00--12:00 window leaves two of the four flights, CA1501 and MU5102, in time
        // order.
        pick(menu, R.id.listView, "06:00--12:00");
        menu.getContentView().findViewById(R.id.filter_center).performClick();
        waitFor(() -> view.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("CA1501", flightNo(view, 0));
        assertEquals("MU5102", flightNo(view, 1));
        // Filters add up: 东方 on top of the morning window leaves MU5102 alone.
        list.findViewById(R.id.btn_filter).performClick();
        menu.getContentView().findViewById(R.id.airline_company).performClick();
        pick(menu, R.id.listView, "东方");
        menu.getContentView().findViewById(R.id.filter_center).performClick();
        waitFor(() -> view.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("MU5102", flightNo(view, 0));
        // the cabin classes are a single choice: the picked one alone shows the tick
        list.findViewById(R.id.btn_filter).performClick();
        menu.getContentView().findViewById(R.id.space).performClick();
        pick(menu, R.id.listView, "头等舱/公务舱");
        // "map" holds the cabin rows by position. Row 0 loses its tick once row 1, 头等舱/公务舱, is
        // picked.
        java.util.Map<Integer, View> cabinRows = field(menu, "map");
        assertEquals(View.GONE, cabinRows.get(0).findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, cabinRows.get(1).findViewById(R.id.image).getVisibility());
    }

    @Test
    public void carrierPickedAfterTheUnrestrictedRowFiltersTheList() {
        HMPlaneListActivity list = search(plane());
        ExpandableListView view = flights(list, 4);
        list.findViewById(R.id.btn_filter).performClick();
        PopupWindow menu = field(list, "menu");
        menu.getContentView().findViewById(R.id.airline_company).performClick();
        // Picks 不限 first, so the carrier filter must take over from the unrestricted row rather
        // than stay unrestricted.
        pick(menu, R.id.listView, "不限");
        pick(menu, R.id.listView, "东方");
        menu.getContentView().findViewById(R.id.filter_center).performClick();
        waitFor(() -> view.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("MU5102", flightNo(view, 0));
    }

    @Test
    public void airportFilterKeepsThatAirportsFlights() {
        PlaneActivity plane = fromHome("国内机票");
        settle(500);
        // Only the departure changes, turning the starting 长春 → 北京 into 上海 → 北京.
        pickCity(plane, R.id.fromCityLay, "上海", "SHA"); // 上海 → 北京
        HMPlaneListActivity list = search(plane);
        ExpandableListView view = flights(list, 3);
        // The adapter in use is kept, so a reload is detected by the list getting a new adapter.
        Object shown = view.getExpandableListAdapter();
        list.findViewById(R.id.btn_filter).performClick();
        PopupWindow menu = field(list, "menu");
        menu.getContentView().findViewById(R.id.airport).performClick();
        pick(menu, R.id.listView, "虹桥机场");
        menu.getContentView().findViewById(R.id.filter_center).performClick();
        // the reload ends in a new list, not 没有相关航班信息
        waitFor(() -> view.getExpandableListAdapter() != shown || view.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(3, view.getExpandableListAdapter().getGroupCount());
        // 虹桥机场 keeps all three flights, in this order.
        assertEquals("CA1502 MU5103 CZ3908", flightNo(view, 0) + " " + flightNo(view, 1) + " " + flightNo(view, 2));
        // switched to 北京 → 上海: HO1252 alone lands at 浦东机场 (上海降落)
        plane.findViewById(R.id.switch_lay).performClick();
        HMPlaneListActivity arrivals = search(plane);
        ExpandableListView landing = flights(arrivals, 4);
        arrivals.findViewById(R.id.btn_filter).performClick();
        PopupWindow sheet = field(arrivals, "menu");
        sheet.getContentView().findViewById(R.id.airport).performClick();
        pick(sheet, R.id.listView, "浦东机场");
        sheet.getContentView().findViewById(R.id.filter_center).performClick();
        waitFor(() -> landing.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("HO1252", flightNo(landing, 0));
    }

    @Test
    public void roundTripPicksTheReturnFromTheReturnList() {
        PlaneActivity plane = plane();
        // back_way_layout turns the search into a round trip, so booking the outbound leads on to
        // the return list.
        plane.findViewById(R.id.back_way_layout).performClick();
        HMPlaneListActivity list = search(plane);
        // Group 2 is the third flight. Its V fare is booked for the outbound leg.
        CabinsActivity cabins = cabinsOf(list, flights(list, 4), 2);
        book(cabins, "V");
        Activity next = next(cabins);
        assertTrue("the return list should follow, not " + next, next instanceof HMPlaneBackListActivity);
        // One return flight is expected: CZ3908, as checked below.
        ExpandableListView back = flights(next, 1); // the return list keeps the outbound's carrier
        assertEquals("CZ3908", flightNo(back, 0));
        CabinsActivity returnCabins = cabinsOf(next, back, 0);
        book(returnCabins, "V");
        NewBookingActivity booking = next(returnCabins);
        // The booking page shows both legs, so 上海 appears in its text.
        assertTrue(textOf(booking.getWindow().getDecorView()).contains("上海"));
    }

    @Test
    public void roundTripSearchKeepsTheShownReturnDateAfterAnEarlierDeparture() {
        PlaneActivity plane = plane();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        ((ViewGroup) plane.findViewById(R.id.date)).getChildAt(0).performClick();
        Intent calendar = shadowOf(plane).getNextStartedActivity();
        shadowOf(plane).receiveResult(calendar, 102,
                new Intent().putExtra("sendParam", "{\"beginDate\":\"" + day.format(new Date(now)) + "\"}"));
        plane.findViewById(R.id.back_way_layout).performClick();
        // the return date shown stays the day after tomorrow (后天), and the search asks for it
        Date back = new Date(now + 2 * 86400000L);
        assertTrue(((DateSelectionView) plane.findViewById(R.id.date)).getBackDateText()
                .startsWith(new SimpleDateFormat("MM月dd日").format(back)));
        HMPlaneListActivity list = search(plane);
        // The search must ask for that same shown day, formatted yyyy-MM-dd, as returnDate.
        assertEquals(day.format(back), list.getIntent().getStringExtra("returnDate"));
    }

    @Test
    public void cabinAboveTheTwoHourLowestNeedsAReason() {
        HMPlaneListActivity list = search(plane());
        CabinsActivity cabins = cabinsOf(list, flights(list, 4), 0);
        // Group 0's V fare is above the two-hour lowest, so booking it opens the reason dialog
        // instead of the booking page.
        book(cabins, "V");
        giveReason("时间不合适");
        NewBookingActivity booking = next(cabins);
        // The chosen reason reaches the booking page as the reasonParams extra.
        assertEquals("时间不合适", booking.getIntent().getStringExtra("reasonParams"));
    }

    @Test
    public void bookPrivateTripCreatesAnUnpaidOrderThatIsCancelledFromMyOrders() {
        PlaneActivity plane = plane();
        // checkbox_image on the flight page marks the search as a private trip, the kind this test
        // books.
        plane.findViewById(R.id.checkbox_image).performClick();
        HMPlaneListActivity list = search(plane);
        CabinsActivity cabins = cabinsOf(list, flights(list, 4), 2);
        book(cabins, "Y");
        NewBookingActivity booking = next(cabins);
        settle(300);
        // addPeopleBtn in the passenger menu opens an empty passenger form.
        passengerMenu(booking).findViewById(R.id.addPeopleBtn).performClick();
        NewAddPlanPerson form = next(booking);
        // the 常旅客 pick opens on the first tap
        form.findViewById(R.id.plan_type).performClick();
        PopupWindow plans = field(form, "addTravelType");
        assertTrue(plans.isShowing());
        plans.dismiss();
        ((EditText) form.findViewById(R.id.person_name)).setText("李四");
        ((TextView) form.findViewById(R.id.person_cardtype)).setText("身份证");
        ((EditText) form.findViewById(R.id.person_cradnumber)).setText("110101199003076632");
        // title_text02 saves the form. The form finishes once the passenger is accepted.
        form.findViewById(R.id.title_text02).performClick();
        waitFor(form::isFinishing);
        // The form's result is handed to the booking by hand: the form's starting intent, its
        // result code and its result data.
        shadowOf(booking).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("2060", ((TextView) booking.findViewById(R.id.input_price)).getText().toString());
        int before = orderCount();
        // Submitting without the box for 《预订须知》 ticked is refused with this toast, and no order is
        // written.
        booking.findViewById(R.id.submit).performClick();
        assertEquals("在提交订单前请确认已阅读并同意《预订须知》", ShadowToast.getTextOfLatestToast());
        assertEquals(before, orderCount());
        settle(1100); // a second tap within a second is refused as a double click
        ((CheckBox) booking.findViewById(R.id.check)).setChecked(true);
        booking.findViewById(R.id.submit).performClick();
        SuccessActivity success = next(booking);
        assertEquals(before + 1, orderCount());
        // The new order carries two passengers: the one already on the booking and the added 李四.
        assertEquals(2, orders().get(before).getAsJsonObject().getAsJsonArray("passengers").size());
        String shown = textOf(success.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单待支付"));
        success.findViewById(R.id.confirmtickets).performClick();
        nextIntent(success, PaymentActivity.class); // to pay; left unpaid (the payment screen cancels it after 20 minutes)
        // unpaid, it is in 我的订单 (private trips), where it is cancelled
        String code = orders().get(before).getAsJsonObject().get("order_resid").getAsString();
        // Opens private trips, where the unpaid order must be the first listed.
        NewPlaneOrderdetailsActivity details = newestOrder(true);
        assertEquals(code, ((TextView) details.findViewById(R.id.order_number)).getText().toString());
        assertTrue(textOf(details.getWindow().getDecorView()).contains("待支付"));
        details.findViewById(R.id.order_cancel).performClick();
        waitFor(() -> textOf(details.getWindow().getDecorView()).contains("已取消"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The cancel is kept by the backend too, not only shown.
        assertEquals("已取消", status(code));
    }

    @Test
    public void bookBusinessTripLinksAnApplicationWithInsuranceAndContact() {
        bookLinkedTo("SQ9005"); // 张三's approved application to Shanghai
    }

    /** Backing out of the application list while it loads returns no data: the booking page stays, not linked. */
    @Test
    public void backingOutOfTheApplicationListKeepsTheBooking() {
        NewBookingActivity booking = vFareBooking();
        booking.findViewById(R.id.application_form).performClick();
        ApplicationForm forms = next(booking);
        // Cancelling the loading dialog backs out of the list before it has loaded.
        AppTestBase.<android.app.Dialog>field(forms, "progressDialog").cancel();
        waitFor(forms::isFinishing);
        // The list's result is delivered by hand, as in the other forms.
        shadowOf(booking).receiveResult(forms.getIntent(), shadowOf(forms).getResultCode(), shadowOf(forms).getResultIntent());
        assertTrue(!booking.isFinishing());
        // No application came back, so the booking stays open and unlinked.
        assertEquals("未关联", ((TextView) booking.findViewById(R.id.application_to)).getText().toString());
    }

    /** The booking page's passenger menu, open. */
    private static View passengerMenu(NewBookingActivity booking) {
        booking.findViewById(R.id.addPeople).performClick();
        // The menu field is set only after the tap, so it is waited for before use.
        waitFor(() -> AppTestBase.<PopupWindow>field(booking, "addUserMenu") != null);
        return AppTestBase.<PopupWindow>field(booking, "addUserMenu").getContentView();
    }

    /** A change to a saved passenger's frequent-flyer number alone is saved and comes back to the booking. */
    @Test
    public void editingOnlyTheFrequentFlyerNumberSavesIt() {
        NewBookingActivity booking = vFareBooking();
        // Child 1 of userCount is 王五's saved row, as the assert below checks.
        View wang = ((ViewGroup) passengerMenu(booking).findViewById(R.id.userCount)).getChildAt(1);
        assertTrue(textOf(wang), textOf(wang).contains("王五"));
        wang.findViewById(R.id.editImage).performClick();
        NewAddPlanPerson form = next(booking);
        ((EditText) form.findViewById(R.id.travel_number)).setText("CA001234567");
        form.findViewById(R.id.title_text02).performClick();
        waitFor(form::isFinishing);
        // The saved passenger returns to the booking as the AddPeopleModel extra, carrying the new
        // number.
        assertEquals("CA001234567", ((com.example.tripggroup.plane.model.AddPeopleModel) shadowOf(form).getResultIntent()
                .getSerializableExtra("AddPeopleModel")).getTravelNumber());
    }

    /** A passenger the server refuses to add (a blank name) keeps the form open, and none goes back to the booking. */
    @Test
    public void refusedNewPassengerKeepsTheForm() {
        NewBookingActivity booking = vFareBooking();
        passengerMenu(booking).findViewById(R.id.addPeopleBtn).performClick();
        NewAddPlanPerson form = next(booking);
        ((EditText) form.findViewById(R.id.person_name)).setText("  ");
        ((TextView) form.findViewById(R.id.person_cardtype)).setText("护照");
        ((EditText) form.findViewById(R.id.person_cradnumber)).setText("E12345678");
        ShadowToast.reset();
        form.findViewById(R.id.title_text02).performClick();
        // The server's answer shows as a toast. Only after that toast can the form be checked for
        // not finishing.
        waitFor(() -> ShadowToast.shownToastCount() > 0); // the server's answer
        assertTrue(!form.isFinishing());
    }

    /** The booking page of the fourth flight's V fare, as the cabin list opens it. */
    private static NewBookingActivity vFareBooking() {
        HMPlaneListActivity list = search(plane());
        // Group 3 is the fourth flight of the four.
        CabinsActivity cabins = cabinsOf(list, flights(list, 4), 3);
        book(cabins, "V");
        NewBookingActivity booking = next(cabins);
        settle(300);
        return booking;
    }

    /**
     * Books the V fare linked to the application travelId and checks the order the backend stored:
     * link, contact, phone and insurance price.
     */
    private static void bookLinkedTo(String travelId) {
        NewBookingActivity booking = vFareBooking();
        // without an application, 张三 (no privileged user) is asked to link one
        ((EditText) booking.findViewById(R.id.conatc_et_person)).setText("王五");
        ((EditText) booking.findViewById(R.id.fill_number)).setText("13900000002");
        ((CheckBox) booking.findViewById(R.id.check)).setChecked(true);
        booking.findViewById(R.id.submit).performClick();
        // Both the field and its view are waited for, because the fragment's view is created after
        // the field is set.
        waitFor(() -> AppTestBase.<android.app.DialogFragment>field(booking, "twoButtonDialog") != null
                && AppTestBase.<android.app.DialogFragment>field(booking, "twoButtonDialog").getView() != null);
        android.app.DialogFragment link = field(booking, "twoButtonDialog");
        assertTrue(textOf(link.getView()), textOf(link.getView()).contains("因公预订,需关联出差申请单"));
        link.getView().findViewById(R.id.enter).performClick(); // 取消
        // More than a second passes so the next tap is not refused as a double click.
        settle(1100);
        booking.findViewById(R.id.application_form).performClick();
        ApplicationForm forms = next(booking);
        ListView rows = (ListView) forms.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Clicks bill on every row whose text contains travelId. One such row is expected.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (textOf(row).contains(travelId)) {
                row.findViewById(R.id.bill).performClick();
            }
        }
        // Picking an application closes the list, and the wait holds until it has.
        waitFor(forms::isFinishing);
        shadowOf(booking).receiveResult(forms.getIntent(), shadowOf(forms).getResultCode(), shadowOf(forms).getResultIntent());
        assertEquals("已关联", ((TextView) booking.findViewById(R.id.application_to)).getText().toString());
        booking.findViewById(R.id.checkbox_image).performClick();
        ((EditText) booking.findViewById(R.id.fill_number)).setText("139000");
        // A six-digit phone number is refused with the toast below, before any order is written.
        booking.findViewById(R.id.submit).performClick();
        assertEquals("您输入的电话号码不正确请重新输入", ShadowToast.getTextOfLatestToast());
        settle(1100);
        ((EditText) booking.findViewById(R.id.fill_number)).setText("13900000002");
        int before = orderCount();
        booking.findViewById(R.id.submit).performClick();
        SuccessActivity success = next(booking);
        JsonObject order = orders().get(before).getAsJsonObject();
        assertEquals(travelId, order.get("travel_apply_no").getAsString());
        assertEquals("王五", order.get("contact_name").getAsString());
        assertEquals("13900000002", order.get("contact_mobile").getAsString());
        // The stored order's insurance price is 20.
        assertEquals(20, order.get("insur_price").getAsInt());
        // travel_info must name the linked application as well.
        assertTrue(order.get("travel_info").getAsString().contains(travelId));
        // The success page shows the new order's code.
        assertTrue(textOf(success.getWindow().getDecorView()).contains(order.get("order_resid").getAsString()));
    }

    @Test
    public void refundChoosesPassengerAndReasonThenShowsTheRefund() {
        String code = "AO100001"; // 张三's issued order of the seed
        NewPlaneOrderdetailsActivity details = newestOrder(false);
        assertEquals(code, ((TextView) details.findViewById(R.id.order_number)).getText().toString());
        // The details show the passenger's card type and number together.
        assertTrue(textOf(details.getWindow().getDecorView()).contains("身份证 110101198806150010"));
        details.findViewById(R.id.order_refund).performClick();
        PlaneRefundActivity refund = next(details);
        waitFor(() -> textOf(refund.getWindow().getDecorView()).contains("张三"));
        // plane_type holds the flight number of the order being refunded.
        assertEquals("CA1501", ((TextView) refund.findViewById(R.id.plane_type)).getText().toString());
        // the server's amounts show from the start, no box touched: the fare 1240 less the fee 248 (20%) comes back
        assertEquals("992", ((TextView) refund.findViewById(R.id.order_money)).getText().toString());
        assertEquals("1240", ((TextView) refund.findViewById(R.id.refund_order_money_data)).getText().toString());
        assertEquals("248", ((TextView) refund.findViewById(R.id.refund_fee_data)).getText().toString());
        CheckBox passenger = (CheckBox) refund.findViewById(R.id.refund_detail_checkbox);
        passenger.setChecked(false);
        // With no passenger ticked, next is refused with the toast below.
        refund.findViewById(R.id.ticket_refund_next).performClick();
        assertEquals("请选择退票人及退票原因", ShadowToast.getTextOfLatestToast());
        passenger.setChecked(true);
        // the fare 1240 less the fee 248 (20%) comes back
        waitFor(() -> "992".equals(((TextView) refund.findViewById(R.id.order_money)).getText().toString()));
        assertEquals("1240", ((TextView) refund.findViewById(R.id.refund_order_money_data)).getText().toString());
        assertEquals("248", ((TextView) refund.findViewById(R.id.refund_fee_data)).getText().toString());
        refund.findViewById(R.id.refund_reason_layout).performClick();
        pick(field(refund, "oneSelectPopup"), R.id.one_select_popup_list_view, "自愿退票");
        refund.findViewById(R.id.ticket_refund_next).performClick();
        settle(100);
        android.app.DialogFragment confirm = field(refund, "twoButtonPlaneDialog");
        // The confirm dialog repeats the three amounts: fare, fee and what comes back.
        assertEquals("1240", ((TextView) confirm.getView().findViewById(R.id.refund_order_money_data)).getText().toString());
        assertEquals("248", ((TextView) confirm.getView().findViewById(R.id.refund_fee_data)).getText().toString());
        assertEquals("992", ((TextView) confirm.getView().findViewById(R.id.refund_order_money_data_end)).getText().toString());
        assertTrue(click(confirm.getView(), "确定"));
        RefundChangeDetailsActivity done = next(refund);
        assertTrue(textOf(done.getWindow().getDecorView()).contains("张三"));
        assertEquals("992", ((TextView) done.findViewById(R.id.order_money)).getText().toString());
        // The backend marks the order as under refund.
        assertEquals("退票申请中", status(code));
    }

    @Test
    public void changeToAnotherFlightSubmitsAndShowsTheChange() {
        String code = "AO100001";
        NewPlaneOrderdetailsActivity details = newestOrder(false);
        details.findViewById(R.id.order_change).performClick();
        NewPlaneChangeListActivity change = next(details);
        // The title names a one-way change.
        assertEquals("选择改签航班-单程", ((TextView) change.findViewById(R.id.title_content)).getText().toString());
        ExpandableListView list = (ExpandableListView) change.findViewById(R.id.newPlaneListView);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        // The list must have height, and the bottom bar must end inside the window, so the list
        // does not push the bar off screen.
        assertTrue(list.getHeight() > 0 && change.findViewById(R.id.bottom).getBottom() <= change.getWindow().getDecorView().getHeight());
        CabinsActivity cabins = cabinsOf(change, list, 0);
        book(cabins, "V");
        // The change's V fare asks for a reason just as a new booking does.
        giveReason("时间不合适");
        NewPlaneChangeDetailActivity detail = next(cabins);
        settle(300);
        detail.findViewById(R.id.okChangeLayout).performClick();
        // Confirming without a change reason is refused with this toast.
        assertEquals("请选择改签原因", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.changeWhyLayout).performClick();
        pick(field(detail, "popup"), R.id.one_select_popup_list_view, "自愿改签");
        detail.findViewById(R.id.okChangeLayout).performClick();
        settle(100);
        android.app.DialogFragment confirm = field(detail, "dialog");
        // enter_change confirms the change, which opens its success page.
        confirm.getView().findViewById(R.id.enter_change).performClick();
        NewPlaneChangeSuccessDetailActivity done = next(detail);
        assertTrue(textOf(done.getWindow().getDecorView()).length() > 0);
        // The backend marks the order as under change.
        assertEquals("改签申请中", status(code));
    }

    /** The change's confirm, rebuilt with the screen (the phone turned), has lost its flights and callback and closes. */
    @Test
    public void rebuiltChangeConfirmCloses() {
        NewPlaneOrderdetailsActivity details = newestOrder(false);
        details.findViewById(R.id.order_change).performClick();
        NewPlaneChangeListActivity change = next(details);
        ExpandableListView list = (ExpandableListView) change.findViewById(R.id.newPlaneListView);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        CabinsActivity cabins = cabinsOf(change, list, 0);
        book(cabins, "V");
        giveReason("时间不合适");
        // The details are built from the started intent through an ActivityController rather than
        // with next(...), so the same screen can be recreated below.
        ActivityController<NewPlaneChangeDetailActivity> detail = Robolectric.buildActivity(
                NewPlaneChangeDetailActivity.class, nextIntent(cabins, NewPlaneChangeDetailActivity.class)).setup();
        settle(300);
        detail.get().findViewById(R.id.changeWhyLayout).performClick();
        pick(field(detail.get(), "popup"), R.id.one_select_popup_list_view, "自愿改签");
        detail.get().findViewById(R.id.okChangeLayout).performClick();
        settle(100);
        // One fragment, the confirm, is attached before the rebuild.
        assertEquals(1, detail.get().getFragmentManager().getFragments().size());
        detail.recreate();
        settle(300);
        // After the rebuild the confirm has closed itself, leaving no fragment.
        assertTrue(detail.get().getFragmentManager().getFragments().isEmpty());
    }
}
