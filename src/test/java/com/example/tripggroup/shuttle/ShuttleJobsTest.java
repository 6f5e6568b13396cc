/*
 * Drives the shuttle screens end to end on Robolectric against the test backend. It covers the
 * pickup and drop-off home and its switch to station pickup, choosing a flight by number or from
 * the user's flight orders, the priced car levels, and private and business bookings, whose saved
 * rides and detail screens are then checked. The FAW list, booking, detail and cancel screens are
 * built directly from intents that hold privatePickup(). The helpers carLevels and stationBooking
 * chain screens, using next() for each started activity and receiveResult to hand results back by
 * hand.
 */
package com.example.tripggroup.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.activity.GiveAddressWindow;
import com.example.tripggroup.plane.activity.ApplicationForm;
import com.example.tripggroup.shuttle.activity.CarDetailActivity;
import com.example.tripggroup.shuttle.activity.ChooseCarListActivity;
import com.example.tripggroup.shuttle.activity.ChooseFlightActivity;
import com.example.tripggroup.shuttle.activity.FAWCarDetailActivity;
import com.example.tripggroup.shuttle.activity.FlightOrderActivity;
import com.example.tripggroup.shuttle.activity.FAWChooseCarListActivity;
import com.example.tripggroup.shuttle.activity.FAWNewBookingPlaneActivity;
import com.example.tripggroup.shuttle.activity.MyFlightOrderListActivity;
import com.example.tripggroup.shuttle.activity.NewBookingActivityPlane;
import com.example.tripggroup.shuttle.activity.NewBookingActivityStation;
import com.example.tripggroup.shuttle.activity.ShuttleActivity;
import com.example.tripggroup.shuttle.fragment.ShuttlePlaneFragment;
import com.example.tripggroup.shuttle.fragment.ShuttleStationFragment;
import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup.shuttle.model.FAWChooseListModel;
import com.example.tripggroup.shuttle.model.FAWFeesModel;
import com.example.tripggroup.shuttle.model.SuccessModel;
import com.example.tripggroup1.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.uzmap.pkg.openapi.ExternalActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * The shuttle jobs: the home of pickup and drop-off, choosing the flight and the car levels, booking a ride (from home); the FAW car list
 * and booking a flight transfer, its details and cancel start at their screens, which no screen of the app opens.
 */
public class ShuttleJobsTest extends AppTestBase {

    @Before
    public void signInAsZhangsan() {
        // Resetting the shuttle record first keeps rides saved by one test out of another test's
        // lookups.
        resetRecords("shuttle");
        // Fine location is granted up front so the screens find the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("zhangsan", "123456");
    }

    /**
     * Builds, with no screen, the pickup the FAW tests start from: flight CA1501 on 2027-01-10 at
     * 12:45, from 长春龙嘉国际机场 to 长春市人民大街1号, with the date and time also set separately.
     */
    static CarInfoModel privatePickup() {
        CarInfoModel car = new CarInfoModel();
        car.setType("0");
        car.setPlaneStationSataus("0");
        car.setTravelType("1");
        car.setDepCityName("长春龙嘉国际机场");
        car.setArrCityName("长春市人民大街1号");
        car.setPlaneChooseDate("2027-01-10 12:45:00");
        car.setChooseDate("2027-01-10");
        car.setChooseTime("12:45");
        car.setFNo("CA1501");
        return car;
    }

    static JsonObject order(String code) throws Exception {
        // Scans every order in the backend's shuttle record for the sub-order code; null means no
        // such order was saved.
        for (JsonElement e : BackendServer.startOnce().store().record("shuttle").getAsJsonArray("orders")) {
            if (code.equals(e.getAsJsonObject().get("SubOrderCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void homeShowsPickupAndSwitchesToStations() {
        ShuttleActivity home = quiet(fromHome("接送机"));
        FragmentActivity activity = home;
        // The home opens on the pickup form, found by its fragment tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ShuttlePlaneFragment.TAG));
        ((RadioButton) home.findViewById(R.id.shuttleTrain)).setChecked(true);
        // Settling lets the fragment swap finish before the station form is looked up.
        settle(200);
        ShuttleStationFragment station = (ShuttleStationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShuttleStationFragment.TAG);
        // the empty form's 查询 asks for the time first and opens nothing
        station.getView().findViewById(R.id.train_query).performClick();
        // With no time chosen, the query shows a toast and starts no screen.
        assertEquals("请选择用车时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    /** Pickup from home: the search first asks for the flight; the flight chosen by number and an address list the car levels, cheapest first. */
    @Test
    public void pickupTakesTheFlightChosenByNumberAndAnAddressToTheCarLevelsCheapestFirst() {
        ShuttleActivity home = quiet(fromHome("接送机"));
        android.view.View pickup = home.getSupportFragmentManager().findFragmentByTag(ShuttlePlaneFragment.TAG).getView();
        pickup.findViewById(R.id.train_query).performClick();
        // The empty pickup form asks for the flight first.
        assertEquals("请选择接机航班", ShadowToast.getTextOfLatestToast());
        ChooseCarListActivity cars = carLevels(home, pickup);
        // The car-level screen receives the whole form as carInfoModel, holding the flight chosen
        // by number and the address picked in carLevels.
        CarInfoModel car = (CarInfoModel) cars.getIntent().getSerializableExtra("carInfoModel");
        assertEquals("CA1501", car.getFNo());
        assertEquals("上海人民广场", car.getArrCityName());
        ExpandableListView levels = (ExpandableListView) cars.findViewById(R.id.listview);
        // Group 0 is the cheapest level, and it must be economy (经济型).
        String first = textOf(levels.getExpandableListAdapter().getGroupView(0, false, null, levels));
        assertTrue(first, first.contains("经济型"));
    }

    /** Pickup takes a flight from the member's unused flight orders: its number, arrival airport and arrival time. */
    @Test
    public void pickupTakesAFlightFromMyFlightOrders() {
        ShuttleActivity home = quiet(fromHome("接送机"));
        android.view.View pickup = home.getSupportFragmentManager().findFragmentByTag(ShuttlePlaneFragment.TAG).getView();
        pickup.findViewById(R.id.myPlaneOrder).performClick();
        MyFlightOrderListActivity mine = quiet(next(home));
        android.widget.ListView rows = (android.widget.ListView) mine.findViewById(R.id.myfliht_flightlist);
        // The user has exactly one unused flight order.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Picking the order fills the flight line, ending with its number, sets the start place to
        // the arrival airport 上海虹桥国际机场, and closes the list.
        assertTrue(((android.widget.TextView) pickup.findViewById(R.id.planeShow)).getText().toString().endsWith("CA1501"));
        assertEquals("上海虹桥国际机场", ((android.widget.TextView) pickup.findViewById(R.id.fromPlace)).getText().toString());
        assertTrue(mine.isFinishing());
    }

    /** A private pickup booked from the car levels: the ride is on the backend and its details open. */
    @Test
    public void bookPrivatePickupFromTheCarLevelsAndSeeItsDetails() throws Exception {
        ShuttleActivity home = quiet(fromHome("接送机"));
        android.view.View pickup = home.getSupportFragmentManager().findFragmentByTag(ShuttlePlaneFragment.TAG).getView();
        // The checkbox marks the trip private; the saved TravelType "2" below follows from it,
        // while the business booking further down saves "1".
        pickup.findViewById(R.id.checkbox_image).performClick();
        ChooseCarListActivity cars = carLevels(home, pickup);
        ExpandableListView levels = (ExpandableListView) cars.findViewById(R.id.listview);
        // Child 0 of group 0 is the cheapest level's first price; its button opens the booking
        // form.
        levels.getExpandableListAdapter().getChildView(0, 0, false, null, levels).findViewById(R.id.btn_price).performClick();
        NewBookingActivityPlane book = quiet(next(cars));
        ((EditText) book.findViewById(R.id.userPhone)).setText("13900000002");
        book.findViewById(R.id.order_submit).performClick();
        CarDetailActivity detail = quiet(next(book));
        // The detail screen's SuccessModel carries the sub-order code that finds the saved ride.
        String code = ((SuccessModel) detail.getIntent().getSerializableExtra("SuccessModel")).getSubOrderCode();
        JsonObject ride = ShuttleOrdersTest.ride(code);
        // The name comes from the signed-in user, the phone from the form, and the departure
        // address from the chosen flight's terminal.
        assertEquals("张三", ride.get("PeopleName").getAsString());
        assertEquals("13900000002", ride.get("ContactPhone").getAsString());
        assertEquals("2", ride.get("TravelType").getAsString());
        assertEquals("上海虹桥国际机场T2", ride.get("DepAddress").getAsString());
        // The detail loads asynchronously; the saved serial number appearing on screen shows it
        // has loaded before its text is checked.
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains(ride.get("SubOrderSerialNumber").getAsString()));
        String screen = textOf(detail.getWindow().getDecorView());
        // The screen must show the address, the car level, the new-order state 新订单 and the private
        // mark 因私.
        assertTrue(screen, screen.contains("上海人民广场") && screen.contains("经济型") && screen.contains("新订单")
                && screen.contains("因私"));
    }

    /**
     * A private station pickup: the station, the time and a typed address (its point and city as AMap's place search
     * finds them for the address page) lead to the car levels; the form shows the minute picked; the booked ride opens.
     */
    @Test
    public void bookPrivateStationPickupAndSeeItsDetails() throws Exception {
        JsonObject place = place("人民广场", "上海市");
        // The place search gives its location as "lng,lat", split here into the two values; the
        // trailing 市 is removed from its city name, so 上海市 becomes 上海.
        String[] at = place.get("location").getAsString().split(",");
        NewBookingActivityStation book = stationBooking(true, "人民广场", at[0], at[1],
                place.get("cityname").getAsString().replaceAll("市$", ""));
        // The form shows the time to the minute, without the seconds passed to getDate.
        assertEquals("2027-01-12 15:20", ((android.widget.TextView) book.findViewById(R.id.car_time)).getText().toString());
        book.findViewById(R.id.order_submit).performClick();
        CarDetailActivity detail = quiet(next(book));
        JsonObject ride = ShuttleOrdersTest.ride(((SuccessModel) detail.getIntent().getSerializableExtra("SuccessModel"))
                .getSubOrderCode());
        // The departure is the station picked in stationBooking, and the arrival is the typed
        // address.
        assertEquals("上海虹桥站", ride.get("DepAddress").getAsString());
        assertEquals("人民广场", ride.get("ArrAddress").getAsString());
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains(ride.get("SubOrderSerialNumber").getAsString()));
    }

    /**
     * A business station pickup from home: the trip reason comes from its screen (RemarksActivity); the submit first asks for a
     * travel application, linked from the user's approved ones (SQ9005); then the ride is booked with its travel info.
     */
    @Test
    public void bookBusinessStationPickupWithTripReason() throws Exception {
        NewBookingActivityStation book = stationBooking(false, "上海外滩", "121.49", "31.24", "上海");

        quiet(book).findViewById(R.id.remarksLayout).performClick();
        com.example.tripggroup.shuttle.activity.RemarksActivity reason = next(book);
        ((RadioButton) reason.findViewById(R.id.overtimeRtn)).setChecked(true);
        ((EditText) reason.findViewById(R.id.eidtTxt)).setText("晚到");
        reason.findViewById(R.id.submit_remarks).performClick();
        // The reason screen's result is handed back to the booking by hand, with that screen's own
        // result code and intent.
        shadowOf(book).receiveResult(reason.getIntent(), shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        // The chosen option's label 加班 fills the field; the typed 晚到 does not appear there.
        assertEquals("加班", ((EditText) book.findViewById(R.id.remarks)).getText().toString());

        quiet(book).findViewById(R.id.order_submit).performClick();
        settle(300);
        // A business booking with no application shows a fragment asking to link one, and nothing
        // opens until one is linked.
        String asked = textOf(book.getFragmentManager().getFragments().get(0).getView());
        assertTrue(asked, asked.contains("因公预订,需关联出差申请单"));
        assertNull(shadowOf(book).peekNextStartedActivity());
        book.findViewById(R.id.application_form).performClick();
        ApplicationForm forms = next(book);
        android.widget.ListView rows = (android.widget.ListView) forms.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(textOf(row), textOf(row).contains("SQ9005"));
        // The row's bill button picks SQ9005 and closes the list.
        row.findViewById(R.id.bill).performClick();
        waitFor(forms::isFinishing);
        shadowOf(book).receiveResult(forms.getIntent(), shadowOf(forms).getResultCode(), shadowOf(forms).getResultIntent());
        // Once an application is linked, the button offers to change it instead.
        assertEquals("更换出差申请单", ((android.widget.TextView) book.findViewById(R.id.application_form)).getText().toString());

        quiet(book).findViewById(R.id.order_submit).performClick();
        CarDetailActivity detail = quiet(next(book));
        JsonObject ride = ShuttleOrdersTest.ride(((SuccessModel) detail.getIntent().getSerializableExtra("SuccessModel"))
                .getSubOrderCode());
        // Business rides save TravelType "1" and the chosen reason as the remark.
        assertEquals("1", ride.get("TravelType").getAsString());
        assertEquals("加班", ride.get("Remark").getAsString());
        // The record is polled until it mentions SQ9005 rather than being read once.
        waitFor(() -> ride.toString().contains("SQ9005"));
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains(ride.get("SubOrderSerialNumber").getAsString()));
        assertEquals("SQ9005", ((android.widget.TextView) detail.findViewById(R.id.business_number)).getText().toString());
    }

    /** On a tablet with Wi-Fi and no mobile radio, the pickup is searched and booked as on a phone. */
    @Test
    public void bookPickupOnAWifiOnlyTablet() throws Exception {
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network with no mobile network, as on a tablet without a cellular
        // radio, is made the active network.
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, true);
        shadowOf(net).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(net).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(net).setActiveNetworkInfo(wifi);
        // From here the steps match the private pickup booking, so a check on the network type
        // must not block the search or the booking.
        ShuttleActivity home = quiet(fromHome("接送机"));
        android.view.View pickup = home.getSupportFragmentManager().findFragmentByTag(ShuttlePlaneFragment.TAG).getView();
        pickup.findViewById(R.id.checkbox_image).performClick();
        ChooseCarListActivity cars = carLevels(home, pickup);
        ExpandableListView levels = (ExpandableListView) cars.findViewById(R.id.listview);
        levels.getExpandableListAdapter().getChildView(0, 0, false, null, levels).findViewById(R.id.btn_price).performClick();
        NewBookingActivityPlane book = quiet(next(cars));
        ((EditText) book.findViewById(R.id.userPhone)).setText("13900000002");
        book.findViewById(R.id.order_submit).performClick();
        CarDetailActivity detail = quiet(next(book));
        assertEquals("13900000002", ShuttleOrdersTest.ride(((SuccessModel) detail.getIntent().getSerializableExtra("SuccessModel"))
                .getSubOrderCode()).get("ContactPhone").getAsString());
    }

    /** The ask to link a travel application survives the phone turned; the rebuilt ask closes on a tap. */
    @Test
    public void askToLinkAnApplicationSurvivesTheScreenRebuilt() throws Exception {
        NewBookingActivityStation first = stationBooking(false, "上海外滩", "121.49", "31.24", "上海");
        // A second controller over the same intent gives a screen that can be recreated; the first
        // screen only supplied the intent stationBooking built.
        org.robolectric.android.controller.ActivityController<NewBookingActivityStation> book = Robolectric.buildActivity(
                NewBookingActivityStation.class, first.getIntent()).setup();
        quiet(book.get()).findViewById(R.id.order_submit).performClick();
        settle(300);
        // The submit leaves exactly one fragment: the request to link an application.
        assertEquals(1, book.get().getFragmentManager().getFragments().size());
        // recreate() destroys and rebuilds the activity as a rotation does, restoring its
        // fragments.
        book.recreate();
        settle(300);
        android.app.Fragment ask = book.get().getFragmentManager().getFragments().get(0);
        // The restored request must still have its button wired; tapping enter removes it and
        // leaves no fragments.
        ask.getView().findViewById(R.id.enter).performClick();
        settle(200);
        assertTrue(book.get().getFragmentManager().getFragments().isEmpty());
    }

    /** The shuttle home rebuilt (the phone turned) keeps one pickup form. */
    @Test
    public void homeRebuiltKeepsOnePickupForm() {
        Activity start = start(com.example.tripggroup.main.hm.HMMainActivity.class);
        // Clicks the home entry by its label, then builds the shuttle home from the intent that
        // click started.
        assertTrue(click(start.getWindow().getDecorView(), "接送机"));
        org.robolectric.android.controller.ActivityController<ShuttleActivity> home = Robolectric.buildActivity(
                ShuttleActivity.class, nextIntent(start, ShuttleActivity.class)).setup();
        home.recreate();
        settle(200);
        int forms = 0;
        for (android.support.v4.app.Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            forms += f instanceof ShuttlePlaneFragment ? 1 : 0;
        }
        // After the rebuild, the restored pickup fragment must not be joined by a newly added one,
        // so exactly one remains.
        assertEquals(1, forms);
    }

    /** The first place that AMap's place search (its stand-in beside the backend) finds in the city, as the address page asks it. */
    static JsonObject place(String keywords, String city) throws Exception {
        // Builds the search URL from BASE_URL, with the keywords and city URL-encoded as UTF-8,
        // asking for a single result as JSON.
        String url = com.example.tripggroup.common.constant.NewURL_RequestCode.BASE_URL + "v3/place/text?offset=1&output=JSON&keywords="
                + java.net.URLEncoder.encode(keywords, "UTF-8") + "&city=" + java.net.URLEncoder.encode(city, "UTF-8");
        // The \A delimiter makes next() return the whole response, and try-with-resources closes
        // the stream; the first entry of pois is returned, and an empty array would throw.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return new com.google.gson.JsonParser().parse(in.next()).getAsJsonObject().getAsJsonArray("pois").get(0).getAsJsonObject();
        }
    }

    /**
     * From home's station pickup (a private trip if asked): 上海虹桥站, 01-12 15:20 (as the time page sends it) and that
     * address (as the address page sends it to its window) lead to the car levels, priced on the way between them;
     * the first level's booking screen.
     */
    private static NewBookingActivityStation stationBooking(boolean privateTrip, String address, String lng, String lat, String city) {
        ShuttleActivity home = quiet(fromHome("接送机"));
        ((RadioButton) home.findViewById(R.id.shuttleTrain)).setChecked(true);
        // Settling lets the switch to the station form finish.
        settle(200);
        ShuttleStationFragment fragment = (ShuttleStationFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ShuttleStationFragment.TAG);
        android.view.View station = fragment.getView();
        if (privateTrip) {
            // The private mark is toggled only when asked; otherwise the booking stays a business
            // trip.
            station.findViewById(R.id.checkbox_image).performClick();
        }
        station.findViewById(R.id.fromPlace).performClick();
        // Answers the station picker with RESULT_OK and 上海虹桥站 with its city, code and id.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("city", "上海虹桥站").putExtra("ct", "上海").putExtra("dataSzm", "AOH").putExtra("cityId", "21"));
        // Sets the pickup time as the time page does, with the display text and the full
        // timestamp.
        fragment.getDate("1月12日 15:20", "2027-01-12 15:20:00");
        station.findViewById(R.id.arrivePlace).performClick();
        // The started intent is peeked, not taken, and kept so the window's result can later be
        // returned to the home against it.
        Intent asked = shadowOf(home).peekNextStartedActivity();
        GiveAddressWindow window = next(home);
        // The window's content holds the WebView, whose registered JavaScript bridge receives the
        // selectSearchInfo event carrying the title, address, city and point.
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        ((ExternalActivity.Bridge) shadowOf(page).getJavascriptInterface(ExternalActivity.BRIDGE_NAME)).sendEvent("selectSearchInfo",
                "{\"dataAddress\":\"" + address + "\",\"dataCity\":\"" + city + "\",\"dataTitle\":\"" + address
                        + "\",\"point\":{\"lng\":\"" + lng + "\",\"lat\":\"" + lat + "\"}}");
        // Settling lets the window set its result before it is passed back to the home.
        settle(100);
        shadowOf(home).receiveResult(asked, shadowOf(window).getResultCode(), shadowOf(window).getResultIntent());
        station.findViewById(R.id.train_query).performClick();
        ChooseCarListActivity cars = quiet(next(home));
        ExpandableListView levels = (ExpandableListView) cars.findViewById(R.id.listview);
        // Both car levels must load before one is picked.
        waitFor(() -> levels.getExpandableListAdapter() != null && levels.getExpandableListAdapter().getGroupCount() == 2);
        String way = ((android.widget.TextView) cars.findViewById(R.id.longTime)).getText().toString();
        // The trip line must show a drive that is not zero kilometres, so a route was found
        // between the station and the address.
        assertTrue(way, way.contains("行驶") && !way.contains("行驶0公里"));
        levels.getExpandableListAdapter().getChildView(0, 0, false, null, levels).findViewById(R.id.btn_price).performClick();
        // The first level's first price opens the booking screen, which is returned.
        return quiet(next(cars));
    }

    /** From the pickup of the shuttle home (airports as signIn leaves them): the flight by number, the time and an address, to the car levels. */
    static ChooseCarListActivity carLevels(ShuttleActivity home, android.view.View pickup) {
        pickup.findViewById(R.id.planeChoose).performClick();
        ChooseFlightActivity choose = quiet(next(home));
        // The number layout switches the chooser to search by flight number.
        choose.findViewById(R.id.numberLayout).performClick();
        ((EditText) choose.findViewById(R.id.flightNumber)).setText("CA1501");
        choose.findViewById(R.id.planeTimeLayout).performClick();
        // The date page's answer, code 101 with selectDate, is handed back by hand.
        shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivity(), 101,
                new Intent().putExtra("selectDate", "2027-01-10"));
        choose.findViewById(R.id.train_query).performClick();
        FlightOrderActivity flights = quiet(next(choose));
        android.widget.ListView rows = (android.widget.ListView) flights.findViewById(R.id.myfliht_flightlist);
        // Exactly one CA1501 flight exists on that date.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals("CA1501", ((android.widget.TextView) pickup.findViewById(R.id.planeShow)).getText().toString());
        // The pickup's start place becomes the flight's arrival terminal.
        assertEquals("上海虹桥国际机场T2", ((android.widget.TextView) pickup.findViewById(R.id.fromPlace)).getText().toString());

        pickup.findViewById(R.id.arrivePlaceLayout).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        // Answers the address picker with 上海人民广场, its point and its city.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("dataTitle", "上海人民广场")
                .putExtra("dataLng", "121.47").putExtra("dataLat", "31.23").putExtra("dataCity", "上海"));
        pickup.findViewById(R.id.train_query).performClick();
        ChooseCarListActivity cars = quiet(next(home));
        ExpandableListView levels = (ExpandableListView) cars.findViewById(R.id.listview);
        // Both car levels must load before the screen is returned.
        waitFor(() -> levels.getExpandableListAdapter() != null && levels.getExpandableListAdapter().getGroupCount() == 2);
        return cars;
    }


    @Test
    public void carListShowsOnlyFawCarsCheapestFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAWChooseCarListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carInfoModel", privatePickup());
        intent.putExtras(bundle);
        FAWChooseCarListActivity list = Robolectric.buildActivity(FAWChooseCarListActivity.class, intent).setup().get();
        ExpandableListView view = (ExpandableListView) list.findViewById(R.id.listview);
        // Only FAW levels are listed: two groups, cheapest first, starting with 一汽集团经济型.
        waitFor(() -> view.getExpandableListAdapter().getGroupCount() == 2);
        String first = textOf(view.getExpandableListAdapter().getGroupView(0, false, null, view));
        assertTrue(first, first.contains("一汽集团经济型"));
    }

    @Test
    public void bookFlightTransferCheckingTheNameThenSeeAndCancelIt() throws Exception {
        FAWFeesModel fee = new FAWFeesModel();
        fee.setFeeId("F101");
        fee.setFee("120");
        List<FAWFeesModel> fees = new ArrayList<>();
        fees.add(fee);
        // One product with one fee, passed as parentList and childList together with the pickup.
        FAWChooseListModel product = new FAWChooseListModel();
        product.setId("101");
        product.setCarLevelName("一汽集团经济型");
        product.setCarModelInfo("红旗H5,奔腾B70,奔腾B50");
        product.setMaxPeople("4");
        product.setFeesList(fees);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAWNewBookingPlaneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carInfoModel", privatePickup());
        bundle.putSerializable("parentList", product);
        bundle.putSerializable("childList", fee);
        intent.putExtras(bundle);
        FAWNewBookingPlaneActivity book = quiet(Robolectric.buildActivity(FAWNewBookingPlaneActivity.class, intent).setup().get());
        String screen = textOf(book.getWindow().getDecorView());
        // The flight number shows with its label, and the model list "红旗H5,奔腾B70,奔腾B50" is cut to
        // its first two models followed by 等同级别车型.
        assertTrue(screen, screen.contains("航班号：CA1501") && screen.contains("红旗H5,奔腾B70等同级别车型"));

        EditText name = (EditText) book.findViewById(R.id.userName);
        name.setText("");
        book.findViewById(R.id.order_submit).performClick();
        // An empty name is refused and nothing opens.
        assertEquals("请输入订车人姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(book).peekNextStartedActivity());

        name.setText("李四");
        ((EditText) book.findViewById(R.id.userPhone)).setText("13900000002");
        book.findViewById(R.id.order_submit).performClick();
        Activity detail = next(book);
        // The detail screen must be the FAW one.
        assertEquals(FAWCarDetailActivity.class, detail.getClass());
        String code = ((com.example.tripggroup.shuttle.model.SuccessModel) detail.getIntent()
                .getSerializableExtra("SuccessModel")).getSubOrderCode();
        JsonObject saved = order(code);
        assertEquals("李四", saved.get("PeopleName").getAsString());
        // The departure is the pickup's airport from privatePickup.
        assertEquals("长春龙嘉国际机场", saved.get("DepAddress").getAsString());
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains(saved.get("SubOrderSerialNumber").getAsString()));
        assertTrue(textOf(detail.getWindow().getDecorView()).contains("长春龙嘉国际机场"));
        // 订单状态 of the new private order, with its 支付 and 取消订单 buttons
        assertEquals("待确认", ((android.widget.TextView) detail.findViewById(R.id.order_state)).getText().toString());
        // A new private order shows the state 待确认 with its pay and cancel buttons visible.
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.alipay).getVisibility());
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.manage_order).getVisibility());

        // Cancel opens a dialog fragment, and its enter button confirms it.
        detail.findViewById(R.id.manage_order).performClick();
        settle(200);
        android.app.Fragment dialog = detail.getFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.enter).performClick();
        // The backend status, the toast, the screen state and the hidden cancel button must all
        // follow the cancel.
        waitFor(() -> "已取消".equals(saved.get("OrderStatusName").getAsString()));
        waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "已取消".equals(((android.widget.TextView) detail.findViewById(R.id.order_state)).getText().toString()));
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.manage_order).getVisibility());
    }

    @Test
    public void carListSortsByWholePriceAndPutsNoFeeFirst() {
        // The activity is built but not set up, because priceBubbleSort needs only the instance,
        // so no layout loads and no request starts.
        FAWChooseCarListActivity list = Robolectric.buildActivity(FAWChooseCarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAWChooseCarListActivity.class)).get();
        List<FAWChooseListModel> cars = new ArrayList<>();
        for (String price : new String[]{"120.5", "98.0", null, "99.9"}) {
            FAWChooseListModel car = new FAWChooseListModel();
            // Naming each car by its price makes the order easy to read; String.valueOf names the
            // car without a fee "null".
            car.setCarLevelName(String.valueOf(price));
            List<FAWFeesModel> fees = new ArrayList<>();
            if (price != null) {
                FAWFeesModel fee = new FAWFeesModel();
                fee.setFee(price);
                fees.add(fee);
            }
            car.setFeesList(fees);
            cars.add(car);
        }
        // Sorts in place by numeric value: as text "120.5" would sort before "98.0", yet it ends
        // last, and the car with no fee comes first.
        list.priceBubbleSort(cars);
        assertEquals("null", cars.get(0).getCarLevelName());
        assertEquals("98.0", cars.get(1).getCarLevelName());
        assertEquals("99.9", cars.get(2).getCarLevelName());
        assertEquals("120.5", cars.get(3).getCarLevelName());
    }
}
