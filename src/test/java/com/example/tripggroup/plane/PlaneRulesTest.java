/*
 * Robolectric tests of the flight-booking rules, each run signed in with the same test account.
 * Most tests go through the PlaneJobsTest helpers from the flight home screen to the search result
 * list, then one flight's cabin list, then the booking screen, and read totals, toasts, dialogs
 * and started screens there. Some tests first edit the stub backend's stored plane record,
 * removing a carrier or marking a schedule code-shared, so the app reads the changed data in the
 * same run. The last test reads the created order back from the stub and scans the captured log.
 */
package com.example.tripggroup.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.plane.activity.CabinsActivity;
import com.example.tripggroup.plane.activity.HMPlaneListActivity;
import com.example.tripggroup.plane.activity.NewAddPlanPerson;
import com.example.tripggroup.plane.activity.NewBookingActivity;
import com.example.tripggroup.plane.activity.PlaneActivity;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/** The rules the flight jobs rest on: fares and totals, the travel policy, input checks, errors. */
public class PlaneRulesTest extends AppTestBase {

    /**
     * Runs before each test: the plane record goes to resetRecords first, then the sign-in, so
     * every test starts signed in on the same record.
     */
    @Before
    public void signInAsZhangsan() {
        resetRecords("plane");
        signIn("zhangsan", "123456");
    }

    /** Search, then open the booking page of a private trip on the flight with that position. */
    private static NewBookingActivity privateBooking(int group, String cabin) {
        PlaneActivity plane = PlaneJobsTest.plane();
        // This click on the flight home screen makes the search a private trip;
        // businessPolicyBlocksFirstClass leaves it out to get the business policy instead.
        plane.findViewById(R.id.checkbox_image).performClick();
        HMPlaneListActivity list = PlaneJobsTest.search(plane);
        // group is the index of the flight in the list: 0 is CA1501 and 1 is MU5102, as the tests
        // below state.
        CabinsActivity cabins = PlaneJobsTest.cabinsOf(list, PlaneJobsTest.flights(list, 4), group);
        PlaneJobsTest.book(cabins, cabin);
        NewBookingActivity booking = next(cabins);
        // settle(300) runs after next(cabins) and before any caller reads the booking's price
        // fields.
        settle(300);
        return booking;
    }

    /**
     * Gives the total as the shown text, so callers compare strings such as "1290" and not
     * numbers.
     */
    private static String total(NewBookingActivity booking) {
        return ((TextView) booking.findViewById(R.id.input_price)).getText().toString();
    }

    @Test
    public void bookingTotalIsFarePlusTaxesAndInsurancePerPassenger() {
        NewBookingActivity booking = privateBooking(0, "Y");
        // the list's first flight by departure is CA1501: Y 1240, airport tax 50, no fuel
        assertEquals("1290", total(booking));
        // Ticking insurance adds 20 for the one passenger: 1290 + 20 = 1310, and the insurance
        // line shows ×1.
        booking.findViewById(R.id.checkbox_image).performClick();
        assertEquals("1310", total(booking));
        assertTrue(((TextView) booking.findViewById(R.id.insurance_select)).getText().toString().contains("×1"));
        // Unticking takes the 20 off again (back to 1290) and the insurance line returns to its
        // not-bought text.
        booking.findViewById(R.id.checkbox_image).performClick();
        assertEquals("1290", total(booking));
        assertEquals("未购买保险", ((TextView) booking.findViewById(R.id.insurance_select)).getText().toString());
    }

    @Test
    public void businessPolicyBlocksFirstClass() {
        // There is no private-trip click here, so the search is a business trip and its travel
        // policy applies.
        HMPlaneListActivity list = PlaneJobsTest.search(PlaneJobsTest.plane());
        CabinsActivity cabins = PlaneJobsTest.cabinsOf(list, PlaneJobsTest.flights(list, 4), 0);
        ListView fares = (ListView) cabins.findViewById(R.id.list_cabins);
        // The fare list fills after the screen opens; waiting for a non-empty adapter keeps the
        // clicks below from landing on an empty list.
        waitFor(() -> fares.getAdapter() != null && fares.getAdapter().getCount() > 0);
        cabins.findViewById(R.id.linear_more).performClick();
        PlaneJobsTest.book(cabins, "F");
        settle(1500);
        // Every screen the cabin list started is drained; a booking screen among them would mean
        // first class got past the policy, while an intent with no component passes.
        android.content.Intent started;
        while ((started = shadowOf(cabins).getNextStartedActivity()) != null) {
            assertTrue(started.getComponent() == null || !started.getComponent().getClassName().endsWith("NewBookingActivity"));
        }
        // The refusal shows a dialog instead.
        assertTrue(ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void searchWithoutFlightsShowsTheEmptyPage() {
        PlaneActivity plane = PlaneJobsTest.plane();
        // With CTU as the destination the search finds no flights, so the list's title turns into
        // the no-results text, which waitFor polls for.
        PlaneJobsTest.pickCity(plane, R.id.toCityLay, "成都", "CTU");
        HMPlaneListActivity list = PlaneJobsTest.search(plane);
        TextView title = (TextView) list.findViewById(R.id.imageTitle);
        waitFor(() -> "没有相关航班信息，请重新查询".equals(title.getText().toString()));
    }

    /** A code-shared flight whose carrier the search answer doesn't describe: its booking page opens without the carrier's name. */
    @Test
    public void codeSharedFlightOfAnUnlistedCarrierOpensItsBooking() throws Exception {
        // Edits the stub's stored plane record before the search: carrier HO leaves the carriers
        // map and the fourth schedule (index 3, HO1252) is marked code-shared with actual flight
        // MU5101.
        com.google.gson.JsonObject record = stubs.backend.BackendServer.startOnce().store().record("plane");
        record.getAsJsonObject("carriers").remove("HO");
        com.google.gson.JsonObject ho1252 = record.getAsJsonArray("schedules").get(3).getAsJsonObject();
        ho1252.addProperty("codeShare", "True");
        ho1252.addProperty("actFlightNum", "MU5101");
        // Group 3 is the edited schedule.
        NewBookingActivity booking = privateBooking(3, "Y");
        // All text in the booking window is gathered, so one check covers the flight number and
        // the actual-flight line; the same text is the failure message.
        String shown = textOf(booking.getWindow().getDecorView());
        assertTrue(shown, shown.contains("HO1252") && shown.contains("实际乘坐:MU5101"));
    }

    /** A round trip whose carrier the search answer doesn't describe: its flight-info sheet opens without the carrier's name. */
    @Test
    public void roundTripOfAnUnlistedCarrierShowsItsFlightInfo() throws Exception {
        // Removing CZ from carriers before the search leaves both the outbound CZ3907 and the
        // return CZ3908 without a carrier description.
        stubs.backend.BackendServer.startOnce().store().record("plane").getAsJsonObject("carriers").remove("CZ");
        PlaneActivity plane = PlaneJobsTest.plane();
        // back_way_layout turns the search into a round trip, so booking the outbound fare leads
        // to the return flight list and not yet to the booking screen.
        plane.findViewById(R.id.back_way_layout).performClick();
        HMPlaneListActivity list = PlaneJobsTest.search(plane);
        CabinsActivity cabins = PlaneJobsTest.cabinsOf(list, PlaneJobsTest.flights(list, 4), 2); // CZ3907
        PlaneJobsTest.book(cabins, "V");
        android.app.Activity back = next(cabins);
        // flights(back, 1) with group 0 takes the first return flight.
        CabinsActivity returnCabins = PlaneJobsTest.cabinsOf(back, PlaneJobsTest.flights(back, 1), 0);
        PlaneJobsTest.book(returnCabins, "V");
        NewBookingActivity booking = next(returnCabins);
        settle(300);
        booking.findViewById(R.id.flight_info).performClick();
        // pai is the booking's private popup field, read by name; it must be showing and name the
        // return flight.
        android.widget.PopupWindow info = field(booking, "pai");
        assertTrue(info.isShowing() && textOf(info.getContentView()).contains("CZ3908"));
    }

    @Test
    public void passengerFormChecksNameAndIdNumber() {
        // The form is built directly, with extras "Insert" and carrier CA, not reached through a
        // booking.
        NewAddPlanPerson form = Robolectric.buildActivity(NewAddPlanPerson.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAddPlanPerson.class)
                        .putExtra("addPeopleState", "Insert").putExtra("carrierCode", "CA"))
                .setup().get();
        // title_text02 saves the form; on an empty form the name check is the one that fails.
        form.findViewById(R.id.title_text02).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.person_name)).setText("赵六");
        ((TextView) form.findViewById(R.id.person_cardtype)).setText("身份证");
        ((EditText) form.findViewById(R.id.person_cradnumber)).setText("11010119900101");
        // The ID number has only 14 digits, so the save is refused with a toast that names the ID
        // card type.
        form.findViewById(R.id.title_text02).performClick();
        String message = ShadowToast.getTextOfLatestToast();
        assertTrue(message, message.contains("身份证"));
    }

    @Test
    public void bookingTheSamePassengerTwiceOnOneFlightIsRefused() {
        // Group 1 is MU5102, booked in cabin V; the same flight and cabin are booked twice below.
        NewBookingActivity first = privateBooking(1, "V");
        ((CheckBox) first.findViewById(R.id.check)).setChecked(true);
        first.findViewById(R.id.submit).performClick();
        // next(first) takes the screen the submit started, so the first order exists before the
        // second booking starts.
        next(first);
        NewBookingActivity second = privateBooking(1, "V");
        ((CheckBox) second.findViewById(R.id.check)).setChecked(true);
        second.findViewById(R.id.submit).performClick();
        // The repeat booking is refused by toast; waitFor polls because the refusal arrives after
        // the submit's request.
        waitFor(() -> "该乘机人已预订相同航班".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fareWithCentsKeepsItsDecimalPoint() {
        // the list's second flight is MU5102: Y 1100.05 (seeded with cents), airport tax 50, no fuel
        PlaneActivity plane = PlaneJobsTest.plane();
        plane.findViewById(R.id.checkbox_image).performClick();
        HMPlaneListActivity list = PlaneJobsTest.search(plane);
        // Private trip, group 1: MU5102, whose Y fare carries cents.
        CabinsActivity cabins = PlaneJobsTest.cabinsOf(list, PlaneJobsTest.flights(list, 4), 1);
        PlaneJobsTest.book(cabins, "Y");
        ListView rows = (ListView) cabins.findViewById(R.id.list_cabins);
        // Every row whose cabin name is Y must show 1100.05, cents kept, not a rounded figure.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("Y".equals(((Cabins) rows.getAdapter().getItem(i)).getCName())) {
                assertEquals("1100.05", ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.text_price)).getText().toString());
            }
        }
        NewBookingActivity booking = next(cabins);
        settle(300);
        // 1100.05 + 50 airport tax = 1150.05; refund_fee shows the fare itself with the yuan sign.
        assertEquals("1150.05", total(booking));
        assertEquals("￥1100.05", ((TextView) booking.findViewById(R.id.refund_fee)).getText().toString());
        // With insurance: 1150.05 + 20 = 1170.05.
        booking.findViewById(R.id.checkbox_image).performClick();
        assertEquals("1170.05", total(booking));
    }

    @Test
    public void submittedOrderLeavesHalfAnHourToTicketAndLogsNoIdNumber() throws Exception {
        NewBookingActivity booking = privateBooking(1, "V");
        ((CheckBox) booking.findViewById(R.id.check)).setChecked(true);
        booking.findViewById(R.id.submit).performClick();
        next(booking);
        // The last element of orders() is the order this submit just made.
        String deadline = PlaneJobsTest.orders().get(PlaneJobsTest.orderCount() - 1).getAsJsonObject().get("outticket_deadline").getAsString();
        // The deadline is parsed in the default time zone and compared with now in milliseconds.
        long left = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(deadline).getTime() - System.currentTimeMillis();
        // left must lie in (1,740,000, 1,800,000] ms: the deadline is half an hour after the order
        // was made, and up to one minute has passed since then.
        assertTrue(deadline, left > 29 * 60000L && left <= 30 * 60000L);
        // Every captured log message is checked; String.valueOf turns a null message into "null"
        // so the check cannot throw.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertTrue(item.msg, !String.valueOf(item.msg).contains("110101198806150010")); // 张三's ID number, his order's passenger
        }
    }
}
