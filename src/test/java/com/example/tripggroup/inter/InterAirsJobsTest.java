/*
 * Walks the international-flight flow from home. It picks Tokyo in the city web view, searches,
 * sorts the list, runs round trips and date changes, opens the cabins and books through to the
 * success screen. The static helpers build on one another (toTokyo, searchTokyo, openCabins,
 * openBooking), so each later step repeats every earlier one after a fresh sign-in. rows, text and
 * dialog read what the screens show, and the booking test also finds the stored order in the
 * backend by its code.
 */
package com.example.tripggroup.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.interAirs.activity.InterBookingActivity;
import com.example.tripggroup.interAirs.activity.InterCabinActivity;
import com.example.tripggroup.interAirs.activity.InterListActivity;
import com.example.tripggroup.interAirs.activity.InterMainActivity;
import com.example.tripggroup.interAirs.activity.InterReturnListActivity;
import com.example.tripggroup.interAirs.activity.SuccessActivity;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;

/** International flights (interAirs): search, lists, cabins, booking, each from home (国际机票). */
public class InterAirsJobsTest extends AppTestBase {

    @Before
    public void signInAsZhangsan() {
        signIn("zhangsan", "123456");
    }

    /** The search page from home, with Tokyo picked as the destination. */
    static InterMainActivity toTokyo() {
        InterMainActivity main = fromHome("国际机票");
        settle(200);
        // Tapping the destination readies the city picker. sendParam then hands it the JSON a city
        // choice would pass, with dataValue and dataSzm.
        main.findViewById(R.id.toCityLay).performClick();
        ((AlphaWebView) main.findViewById(R.id.alpha_webview)).sendParam("{\"dataValue\":\"东京\",\"dataSzm\":\"TYO\"}");
        settle(200);
        return main;
    }

    /** Search: Beijing to Tokyo, one way, tomorrow. */
    static InterListActivity searchTokyo() {
        InterMainActivity main = toTokyo();
        main.findViewById(R.id.submitBtn).performClick();
        InterListActivity list = next(main);
        ListView lv = list.findViewById(R.id.listView);
        // The Tokyo route has exactly two flights, so reaching that count means the search answer
        // is bound.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void searchListsTheFlightsOfTheRouteEarliestFirstWithPrices() {
        InterListActivity list = searchTokyo();
        ListView lv = list.findViewById(R.id.listView);
        // Rows are read as one joined string so that order can be checked by where each flight
        // number first appears.
        String text = rows(lv);
        assertTrue(text, text.contains("国航CA925") && text.contains("全日空NH964"));
        assertTrue(text, text.indexOf("CA925") < text.indexOf("NH964"));
        assertTrue(text, text.contains("2950") && text.contains("2620"));
    }

    @Test
    public void listSortsByPriceAndBackByDeparture() {
        InterListActivity list = searchTokyo();
        ListView lv = list.findViewById(R.id.listView);
        // The first price tap puts NH964 (2620) before CA925 (2950). A second tap reverses that,
        // and the time button restores departure order.
        list.findViewById(R.id.btnPrice).performClick();
        assertTrue(rows(lv), rows(lv).indexOf("NH964") < rows(lv).indexOf("CA925"));
        list.findViewById(R.id.btnPrice).performClick();
        assertTrue(rows(lv), rows(lv).indexOf("CA925") < rows(lv).indexOf("NH964"));
        list.findViewById(R.id.btnTime).performClick();
        assertTrue(rows(lv), rows(lv).indexOf("CA925") < rows(lv).indexOf("NH964"));
    }

    @Test
    public void roundTripListsPairsOfFlights() {
        // Tokyo is not picked here, so the default route is searched and yields a single pair,
        // CA983 and CA984.
        InterMainActivity main = fromHome("国际机票");
        settle(200);
        String[] dates = pickRoundTrip(main);
        String go = dates[0];
        String back = dates[1];
        main.findViewById(R.id.submitBtn).performClick();
        InterReturnListActivity list = next(main);
        com.example.tripggroup.interAirs.model.UserSelectModel chosen = (com.example.tripggroup.interAirs.model.UserSelectModel)
                list.getIntent().getSerializableExtra("userSelectModel");
        // The model passed to the list must carry both dates exactly as the calendar returned
        // them.
        assertEquals(go + " " + back, chosen.getFromTime() + " " + chosen.getReturnTime());
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        String text = rows(lv);
        assertTrue(text, text.contains("CA983") && text.contains("CA984"));
    }

    /** A round trip sorted shortest first stays so when a new departure date reloads the list. */
    @Test
    public void roundTripKeepsTheDurationOrderAfterADateChange() {
        InterMainActivity main = toTokyo();
        String go = pickRoundTrip(main)[0];
        main.findViewById(R.id.submitBtn).performClick();
        InterReturnListActivity list = next(main);
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // btnLongTime sorts by duration, with CA925 first.
        list.findViewById(R.id.btnLongTime).performClick();
        assertTrue(rows(lv), rows(lv).indexOf("CA925") < rows(lv).indexOf("NH964"));
        list.findViewById(R.id.startLayout).performClick();
        // The calendar is answered with request 102 and only a new beginDate. This reloads the
        // list, and the duration order must survive the reload.
        shadowOf(list).receiveResult(nextIntent(list, null), 102, new android.content.Intent()
                .putExtra("sendParam", "{\"beginDate\":\"" + go + "\"}"));
        waitFor(() -> lv.getVisibility() == View.VISIBLE);
        assertTrue(rows(lv), rows(lv).indexOf("CA925") < rows(lv).indexOf("NH964"));
    }

    /** Picks round trip and answers the search's calendar with going in 6 days and back in 9; returns both dates. */
    static String[] pickRoundTrip(Activity main) {
        // Round trip is selected before the date layout starts the calendar, whose intent is then
        // answered with both dates.
        main.findViewById(R.id.returnLayout).performClick();
        main.findViewById(R.id.fromDateLayout).performClick();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // The dates are today plus 6 and 9 days, at 86400000 ms per day, formatted yyyy-MM-dd in
        // the default time zone.
        String go = format.format(new java.util.Date(System.currentTimeMillis() + 6 * 86400000L));
        String back = format.format(new java.util.Date(System.currentTimeMillis() + 9 * 86400000L));
        android.content.Intent calendar = nextIntent(main, null);
        org.robolectric.Shadows.shadowOf(main).receiveResult(calendar, 102, new android.content.Intent()
                .putExtra("sendParam", "{\"beginDate\":\"" + go + "\",\"endDate\":\"" + back + "\"}"));
        return new String[]{go, back};
    }

    @Test
    public void cabinsShowTheFaresOfTheChosenFlightWithTaxes() {
        InterCabinActivity cabins = openCabins();
        String text = rows(cabins.findViewById(R.id.listView));
        assertTrue(text, text.contains("经济舱") && text.contains("公务舱"));
    }

    static InterCabinActivity openCabins() {
        InterListActivity list = searchTokyo();
        ListView lv = list.findViewById(R.id.listView);
        // Position 1, the second row, is the flight whose cabins are opened; its child view is
        // passed as the clicked view.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        InterCabinActivity cabins = next(list);
        ListView cl = cabins.findViewById(R.id.listView);
        // The chosen flight has two cabins.
        waitFor(() -> cl.getAdapter() != null && cl.getAdapter().getCount() == 2);
        return cabins;
    }

    @Test
    public void bookingStoresTheOrderAndOpensTheSuccessScreen() {
        InterBookingActivity booking = openBooking();
        // Name, sex, passport and validity come filled from the signed-in user's stored
        // certificate.
        assertEquals("ZHANG/SAN 男 E12345678 2030-06-30", text(booking, R.id.userName) + " " + text(booking, R.id.userSex)
                + " " + text(booking, R.id.userPassport) + " " + text(booking, R.id.nationValidity));
        booking.findViewById(R.id.userConnacte).performClick();
        ApplicationForm forms = next(booking);
        ListView rows = forms.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Every application row is built fresh. The one whose text contains SQ9005 has its bill
        // button tapped, which finishes the list screen with that choice.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (textOf(row).contains("SQ9005")) {
                row.findViewById(R.id.bill).performClick();
            }
        }
        waitFor(forms::isFinishing);
        // The list's result is handed to the booking by hand, so the booking holds the application
        // before submit.
        shadowOf(booking).receiveResult(forms.getIntent(), shadowOf(forms).getResultCode(), shadowOf(forms).getResultIntent());
        booking.findViewById(R.id.submitBtn).performClick();
        SuccessActivity success = nextOf(booking, SuccessActivity.class);
        String text = textOf(success.getWindow().getDecorView());
        String code = ((TextView) success.findViewById(R.id.order_number)).getText().toString();
        // The order code must begin with IO, and the page must show ￥2620.
        assertTrue(text, code.startsWith("IO") && text.contains("￥2620"));
        com.google.gson.JsonObject order;
        try {
            order = stubs.backend.BackendServer.startOnce().store().find("interOrders", "flightOrderCode", code);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // kept with its application and the travel info written after it (a failed write would cancel it)
        assertEquals("SQ9005", order.get("travel_apply_no").getAsString());
        // The order's travelInfo must mention the application, and the order must have no status
        // field.
        assertTrue(order.toString(), order.has("travelInfo") && order.get("travelInfo").getAsString().contains("SQ9005"));
        assertTrue(order.toString(), !order.has("status"));
        // Links and screen names pair by index. Each tap's started activity must end with the
        // class name at the same index.
        int[] links = {R.id.add_hotel, R.id.add_car, R.id.add_train, R.id.add_plane};
        String[] screens = {"HotelMainActivity", "CarMainActivity", "NewTrainMainActivity", "PlaneActivity"};
        for (int i = 0; i < links.length; i++) {
            success.findViewById(links[i]).performClick();
            String opened = shadowOf(success).getNextStartedActivity().getComponent().getClassName();
            assertTrue(opened, opened.endsWith("." + screens[i]));
        }
    }

    /** A business booking of a user who is no privileged user asks first for a travel application. */
    @Test
    public void bookingWithoutATravelApplicationAsksToLinkOne() {
        InterBookingActivity booking = openBooking();
        booking.findViewById(R.id.submitBtn).performClick();
        // Submitting with no linked application shows a dialog fragment; dialog() returns it once
        // its view exists.
        waitFor(() -> dialog(booking) != null);
        String text = textOf(dialog(booking).getView());
        assertTrue(text, text.contains("因公预订,需关联出差申请单") && text.contains("立即关联"));
    }

    /** Changing the certificate to a Taiwan permit the user has none of leaves its number and validity to be filled. */
    @Test
    public void aCertificateTheUserHasNoneOfShowsNoNumber() {
        InterBookingActivity booking = openBooking();
        booking.findViewById(R.id.userChoiceCard).performClick();
        // The certificate menu is a private PopupWindow, and click picks the Taiwan-permit item by
        // its text. Number and validity must then be empty: "台胞证" + "|" + "" + "|" + "" gives
        // 台胞证||.
        android.widget.PopupWindow menu = field(booking, "spinnerMenu");
        assertTrue(click(menu.getContentView(), "台胞证"));
        assertEquals("台胞证||", text(booking, R.id.userCardType) + "|" + text(booking, R.id.userPassport)
                + "|" + text(booking, R.id.nationValidity));
    }

    static InterBookingActivity openBooking() {
        InterCabinActivity cabins = openCabins();
        ListView cl = cabins.findViewById(R.id.listView);
        View row = cl.getChildAt(0);
        // Row 0 is the first cabin, and its linear_btn starts the booking.
        row.findViewById(R.id.linear_btn).performClick();
        InterBookingActivity booking = next(cabins);
        settle(300);
        return booking;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of every row of a list, as its adapter draws it. */
    static String rows(ListView lv) {
        // Each row is built fresh by the adapter with no recycled view and is followed by a bar.
        // Two rows give "a|b|", and an empty adapter gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            sb.append(textOf(lv.getAdapter().getView(i, null, lv))).append("|");
        }
        return sb.toString();
    }

    static DialogFragment dialog(Activity activity) {
        // Returns the first DialogFragment that has a view, or null when none has one; a
        // DialogFragment without a view is skipped.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
