/*
 * Drives the car-hire screens end to end under Robolectric against a stub backend, so each test
 * can check both what a screen shows and what the backend's "car" record holds. Each test starts
 * from a reset record and a signed-in user, and opens its screens from the landing page. Helpers
 * tap a grid entry and use next to get the activity that was started. Where a screen was started
 * for a result, result or receiveResult hands that answer back. pickupToCarTypes is the airport
 * pickup flow that several tests share. withoutAFix opens an entry while the location client
 * reports a failure, and the @After hook clears that test location.
 */
package com.example.tripggroup.reserveCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.activity.GiveAddressWindow;
import com.example.tripggroup.reserveCar.activity.CarDetailsActivity;
import com.example.tripggroup.reserveCar.activity.CarEvaluateActivity;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.reserveCar.activity.CarMyFlightListActivity;
import com.example.tripggroup.reserveCar.activity.CarOrderListActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneReserveActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneTypeListActivity;
import com.example.tripggroup.reserveCar.activity.CarReserveMainActivity;
import com.example.tripggroup.shuttle.common.RatingBar;
import com.example.tripggroup.shuttle.common.TwoButtonDialog1;
import com.example.tripggroup1.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import stubs.backend.BackendServer;

/** The car-hire jobs, each from the landing page as home opens it. */
public class CarJobsTest extends AppTestBase {

    @Before
    public void signInAsZhangsan() {
        // Runs before sign-in, so each test begins from the same "car" record whatever an earlier
        // test booked, cancelled or rated.
        resetRecords("car");
        // the user lets the app locate them (the airport screen's default city)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("zhangsan", "123456");
    }

    /** Home → 用车: the car-hire landing page. */
    static CarMainActivity landing() {
        // fromHome opens the home entry labelled 用车; the short settle lets the landing page finish
        // its first load before callers read its views or tap its grid.
        CarMainActivity main = fromHome("用车");
        settle(300);
        return main;
    }

    /** Taps the first row of the order list that shows the text (row 0 is the list's header). */
    static void tapOrder(CarOrderListActivity list, String text) {
        // The view is a pull-to-refresh wrapper; its inner ListView holds the adapter, whose
        // position 0 is the header, which is why the scan starts at 1.
        android.widget.ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        for (int i = 1; i < rows.getAdapter().getCount(); i++) {
            String row = textOf(rows.getAdapter().getView(i, null, rows));
            if (row.contains(text)) {
                // A row matched by its time must also show the route text the orders carry, so a
                // row with the right time and the wrong route fails here.
                assertTrue(row, row.contains("北京首都国际机场T3-北京市朝阳区建国路88号"));
                // Calls the screen's item handler directly with the adapter position, passing the
                // position as the id too and no row view.
                list.onItemClick(rows, null, i, i);
                return;
            }
        }
        // Reached only when no row from position 1 on contains the text.
        throw new AssertionError("no order row showing " + text);
    }

    static JsonObject store() {
        try {
            // The booking test reads order_state from an object fetched before the cancel tap and
            // waits for it to change, so this is expected to be the record the backend updates,
            // not a snapshot.
            return BackendServer.startOnce().store().record("car");
        } catch (java.io.IOException e) {
            // An IOException from reaching the stub becomes an AssertionError, so helpers need no
            // throws clause and the test fails at once.
            throw new AssertionError(e);
        }
    }

    static JsonArray orders() {
        // Tests take this array's size before an action and then read the new entry at that old
        // size as its index.
        return store().getAsJsonArray("orders");
    }

    /** Hands a screen the answer of a screen it started for a result. */
    static void result(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // onActivityResult is protected, so it is looked up on Activity and made accessible;
            // the invoke still dispatches to the screen's own override.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the main looper's queued work so anything the screen posted while handling the
        // result is done before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void tapEntry(CarMainActivity main, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers settle the landing page first; the tests use 0 for the airport screen, 1 for
        // 预约用车 and 2 for the immediate ride.
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Landing → airport transfer, pickup of my unused flight to an address; ends on the car types. */
    static CarPlaneTypeListActivity pickupToCarTypes() {
        CarMainActivity main = landing();
        tapEntry(main, 0);
        // next returns the activity the given screen started last, cast to the caller's variable
        // type.
        CarPlaneActivity plane = next(main);
        settle(500);
        // Opens the user's flight list, whose first row must be the flight this pickup uses.
        plane.findViewById(R.id.myFlightLay).performClick();
        CarMyFlightListActivity flights = next(plane);
        android.widget.ListView flightList = (android.widget.ListView) flights.findViewById(R.id.listView);
        waitFor(() -> flightList.getAdapter() != null && flightList.getAdapter().getCount() > 0);
        assertTrue(textOf(flightList.getAdapter().getView(0, null, flightList)).contains("CA1501\n"));
        // Choosing row 0 makes the flight list set its result; the shadow exposes that code and
        // intent, and result hands them to the plane screen as request 300, which fills in the
        // flight number.
        flights.onItemClick(null, null, 0, 0);
        result(plane, 300, shadowOf(flights).getResultCode(), shadowOf(flights).getResultIntent());
        assertEquals("CA1501", ((TextView) plane.findViewById(R.id.planeNumberFont)).getText().toString());
        // Answers request 101 with result code 1 and the extras of a map pick (coordinates, title,
        // address, city), setting the destination without opening the picker.
        result(plane, 101, 1, new Intent().putExtra("dataLng", "121.4737").putExtra("dataLat", "31.2304")
                .putExtra("dataTitle", "人民广场").putExtra("dataAddress", "上海市黄浦区人民大道").putExtra("dataCity", "上海"));
        // With a flight and a destination set, submit passes its checks and starts the car-type
        // list that is returned.
        plane.findViewById(R.id.submitBtn).performClick();
        return next(plane);
    }

    @Test
    public void landingShowsWelcomeBannerAndEntries() {
        CarMainActivity main = landing();
        assertEquals("欢迎回来，张三", ((TextView) main.findViewById(R.id.userNameFont)).getText().toString());
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        // Three grid children: the three entries that tapEntry reaches at positions 0 to 2.
        assertEquals(3, grid.getChildCount());
        View orders = main.findViewById(R.id.userOrderLayout);
        // The grid must have been laid out and the orders row must end inside the window, so it
        // can be reached without scrolling.
        assertTrue(grid.getHeight() > 0 && orders.getBottom() <= main.getWindow().getDecorView().getHeight());
        assertTrue(click(orders, "我的订单"));
        assertEquals(CarOrderListActivity.class, next(main).getClass());
        // Every tap starts from the same landing page; next(main) always gives the screen the
        // latest tap started.
        tapEntry(main, 0);
        assertEquals(CarPlaneActivity.class, next(main).getClass());
        tapEntry(main, 1);
        CarReserveMainActivity reserve = next(main);
        assertEquals("预约用车", reserve.getIntent().getStringExtra("PageFlag"));
        // the screen starts as 因公出行; one tap on the switch makes it 因私出行
        TextView travelType = (TextView) reserve.findViewById(R.id.travelTypeFont);
        // waitFor lets the default label appear before the switch is tapped, so the one tap is
        // measured from 因公出行.
        waitFor(() -> "因公出行".equals(travelType.getText().toString()));
        reserve.findViewById(R.id.userCheckBox).performClick();
        assertEquals("因私出行", travelType.getText().toString());
    }

    @Test
    public void airportPickupNeedsAFlightThenTakesMyFlightAndAddress() {
        CarMainActivity main = landing();
        tapEntry(main, 0);
        CarPlaneActivity plane = next(main);
        // Submitting before a flight is chosen only shows the toast; the screen stays put.
        plane.findViewById(R.id.submitBtn).performClick();
        assertEquals("请选择接机航班", ShadowToast.getTextOfLatestToast());
        // the screen starts as 因公出行; one tap on the switch makes it 因私出行
        TextView travelType = (TextView) plane.findViewById(R.id.travelTypeFont);
        waitFor(() -> "因公出行".equals(travelType.getText().toString()));
        plane.findViewById(R.id.userCheckBox).performClick();
        assertEquals("因私出行", travelType.getText().toString());
        // pickupToCarTypes opens a fresh landing page and plane screen rather than reusing the one
        // tested above.
        CarPlaneTypeListActivity types = pickupToCarTypes();
        assertEquals(CarPlaneTypeListActivity.class, types.getClass());
    }

    static int icon(View group) {
        // Reads which drawable resource the policy image in a group row was built from, by the
        // shadow's record of the resource id; tests compare it with allagree or alldisagree.
        return shadowOf(((android.widget.ImageView) group.findViewById(R.id.policyTxt)).getDrawable()).getCreatedFromResId();
    }

    /** The car types priced and sorted; 商务型 is over the company's policy, so a reason is asked before booking it. */
    @Test
    public void carTypesArePricedSortedAndOverThePolicyAskAReason() {
        CarPlaneTypeListActivity types = pickupToCarTypes();
        ExpandableListView view = ((PullToRefreshExpandableListView) types.findViewById(R.id.listView)).getRefreshableView();
        // Three groups, one per car type, once the priced answer has arrived.
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() == 3);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        // 经济型 shows as 普通型; its suppliers cheapest first, the group showing the lowest price
        String group = textOf(adapter.getGroupView(0, true, null, view));
        assertTrue(group, group.contains("普通型") && group.contains("大众朗逸或同级"));
        // the company's policy allows 经济型 and 舒适型, not 商务型
        assertEquals(R.drawable.allagree, icon(adapter.getGroupView(0, false, null, view)));
        assertEquals(R.drawable.alldisagree, icon(adapter.getGroupView(2, false, null, view)));
        View cheapest = adapter.getChildView(0, 0, false, null, view);
        View dearer = adapter.getChildView(0, 1, true, null, view);
        assertTrue(textOf(cheapest).contains("曹操出行"));
        // Prices are parsed as doubles from the two child rows of group 0: the first must be
        // strictly lower, and the group's own text must contain the first child's price string.
        double low = Double.parseDouble(((TextView) cheapest.findViewById(R.id.priceFont)).getText().toString());
        assertTrue(low < Double.parseDouble(((TextView) dearer.findViewById(R.id.priceFont)).getText().toString()));
        assertTrue(group.contains(((TextView) cheapest.findViewById(R.id.priceFont)).getText()));
        // Booking a supplier of group 2, the type over the policy, brings up the reason dialog
        // instead of the reserve screen.
        adapter.getChildView(2, 0, false, null, view).findViewById(R.id.submitFont).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        String text = textOf(asked.getWindow().getDecorView());
        assertTrue(text, text.contains("车型商务型超出差旅标准"));
        android.widget.ListView reasons = (android.widget.ListView) asked.findViewById(R.id.listView);
        // The reason at adapter position 2 is checked and then clicked with position 2 and id 2,
        // so it is selected before submit.
        View reason = reasons.getAdapter().getView(2, null, reasons);
        assertTrue(textOf(reason).contains("客户要求"));
        reasons.performItemClick(reason, 2, 2);
        asked.findViewById(R.id.submit).performClick();
        CarPlaneReserveActivity reserve = next(types);
        // The chosen reason's text reaches the reserve screen as the reasonParams extra.
        assertEquals("客户要求", reserve.getIntent().getStringExtra("reasonParams"));
    }

    /** The landing page's entry at the given place, opened where no position comes (no fix). */
    private <T extends Activity> T withoutAFix(int entry) {
        // A location carrying the failure error code, set before the landing page opens, so the
        // opened screen never gets a position.
        AMapLocation noFix = new AMapLocation("lbs");
        noFix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        AMapLocationClient.setTestLocation(noFix);
        CarMainActivity main = landing();
        tapEntry(main, entry);
        // The screen type comes from the caller's variable, so each test names the screen it
        // expects at that entry.
        T screen = next(main);
        settle(300);
        return screen;
    }

    @After
    public void positionFromTheSystemAgain() {
        // Clears the failing test location set by withoutAFix, so later tests are located
        // normally.
        AMapLocationClient.setTestLocation(null);
    }

    /** 预约用车 where no position comes (no fix): switching to 马上用车 resets the form and the page stays. */
    @Test
    public void switchingToImmediateBeforeAnyPositionKeepsThePage() {
        CarReserveMainActivity reserve = withoutAFix(1);
        reserve.findViewById(R.id.immediatelyLayout).performClick();
        // The switch hides the date row and puts the application link label back to its prompt.
        assertEquals(View.GONE, reserve.findViewById(R.id.userDateLayout).getVisibility());
        assertEquals("请先关联申请单", ((TextView) reserve.findViewById(R.id.userRelationFont)).getText().toString());
    }

    /** 送机 where no position comes (no fix): the start row opens the address picker in the default city. */
    @Test
    public void dropOffStartBeforeAnyPositionOpensThePicker() {
        CarPlaneActivity plane = withoutAFix(0);
        // 送机 is picked first, so the start row is the one that asks for an address.
        plane.findViewById(R.id.sendLayout).performClick();
        plane.findViewById(R.id.userFromLayout).performClick();
        // nextIntent gives the intent started for the picker; with no fix, the city sent must be
        // the default one.
        assertEquals("北京市", nextIntent(plane, GiveAddressWindow.class).getStringExtra("currentCity"));
    }

    /** 接机 where no position comes (no fix): with my flight chosen, the destination row opens the address picker. */
    @Test
    public void pickupDestinationBeforeAnyPositionOpensThePicker() {
        CarPlaneActivity plane = withoutAFix(0);
        plane.findViewById(R.id.myFlightLay).performClick();
        CarMyFlightListActivity flights = next(plane);
        android.widget.ListView flightList = (android.widget.ListView) flights.findViewById(R.id.listView);
        waitFor(() -> flightList.getAdapter() != null && flightList.getAdapter().getCount() > 0);
        flights.onItemClick(null, null, 0, 0);
        result(plane, 300, shadowOf(flights).getResultCode(), shadowOf(flights).getResultIntent());
        plane.findViewById(R.id.userArriveLayout).performClick();
        // With no fix the destination picker still opens, and its cityLog extra is the empty
        // string, not absent.
        assertEquals("", nextIntent(plane, GiveAddressWindow.class).getStringExtra("cityLog"));
    }

    /** 马上用车: the passenger is picked from the saved contacts or added, the phone checked first. */
    @Test
    public void passengerIsAddedToTheSavedContactsAfterThePhoneCheck() {
        // Read before the flow; after the save, the new contact must be the last element of this
        // same array.
        JsonArray contacts = store().getAsJsonArray("contacts");
        CarMainActivity main = landing();
        // Entry 2 opens the immediate-ride form, where the passenger row leads to the contact
        // editor.
        tapEntry(main, 2);
        CarReserveMainActivity reserve = next(main);
        reserve.findViewById(R.id.userNameLay).performClick();
        com.example.tripggroup.reserveCar.activity.CarEditInfoActivity edit = next(reserve);
        android.widget.ListView saved = (android.widget.ListView) edit.findViewById(R.id.swipeMenuListView);
        waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() > 0);
        assertTrue(textOf(saved.getAdapter().getView(0, null, saved)).contains("王五"));
        ((EditText) edit.findViewById(R.id.userNameFont)).setText("李雷");
        ((EditText) edit.findViewById(R.id.userPhoneFont)).setText("1380");
        edit.findViewById(R.id.submitBtn).performClick();
        // A four-digit number is refused with a toast that ends with the typed digits, and the
        // editor stays open.
        assertEquals("您的手机号格式有误，请重新填写!1380", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.userPhoneFont)).setText("13800000009");
        edit.findViewById(R.id.submitBtn).performClick();
        // An 11-digit number passes the check, and the editor finishes after the save.
        waitFor(edit::isFinishing);
        assertEquals("李雷", contacts.get(contacts.size() - 1).getAsJsonObject().get("personname").getAsString());
        // The editor's result goes back under request 0 and fills in the passenger name on the
        // form.
        result(reserve, 0, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("李雷", ((TextView) reserve.findViewById(R.id.userNameFont)).getText().toString());
    }

    /** 马上用车: the car types between two places picked on the map, checked first. */
    @Test
    public void immediateCarNeedsBothPlacesThenListsTheCarTypes() {
        CarMainActivity main = landing();
        tapEntry(main, 2);
        CarReserveMainActivity reserve = next(main);
        settle(300);
        // The car-type row checks both places; the start comes from the located position, so only
        // the missing destination is reported.
        reserve.findViewById(R.id.userCarTypeFont).performClick();
        // the start is where the user is; the destination is missing
        assertEquals("请选择到达地址", ShadowToast.getTextOfLatestToast());
        // Request 100 sets the start and request 101 the destination, each with result code 1 and
        // the extras of a map pick.
        result(reserve, 100, 1, new Intent().putExtra("dataLng", "116.4716").putExtra("dataLat", "39.9087")
                .putExtra("dataTitle", "国贸").putExtra("dataAddress", "北京市朝阳区建国路88号").putExtra("dataCity", "北京"));
        result(reserve, 101, 1, new Intent().putExtra("dataLng", "116.3972").putExtra("dataLat", "39.9169")
                .putExtra("dataTitle", "故宫").putExtra("dataAddress", "北京市东城区景山前街4号").putExtra("dataCity", "北京"));
        reserve.findViewById(R.id.userCarTypeFont).performClick();
        com.example.tripggroup.reserveCar.activity.CarTypeListActivity types = next(reserve);
        ExpandableListView view = ((PullToRefreshExpandableListView) types.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() == 3);
        assertTrue(textOf(view.getExpandableListAdapter().getChildView(0, 0, false, null, view)).contains("曹操出行"));
        // Choosing the first supplier of group 0 finishes the list with result code 201 for the
        // form that opened it.
        view.getExpandableListAdapter().getChildView(0, 0, false, null, view).findViewById(R.id.submitFont).performClick();
        waitFor(types::isFinishing);
        assertEquals(201, shadowOf(types).getResultCode());
    }

    @Test
    public void bookingChecksThePhoneThenPlacesAnUnpaidOrder() {
        CarPlaneTypeListActivity types = pickupToCarTypes();
        ExpandableListView view = ((PullToRefreshExpandableListView) types.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() == 3);
        // Group 1 is booked straight to the reserve screen, with no reason dialog as group 2
        // needs.
        view.getExpandableListAdapter().getChildView(1, 0, false, null, view).findViewById(R.id.submitFont).performClick();
        CarPlaneReserveActivity reserve = next(types);
        settle(500);
        EditText phone = (EditText) reserve.findViewById(R.id.userPhoneFont);
        // The phone is emptied so that the empty-phone check shows before anything is sent.
        phone.setText("");
        reserve.findViewById(R.id.submitFont).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        // Order count taken here; the next submit, with no application linked, must leave it
        // unchanged.
        int before = orders().size();
        phone.setText("13800000001");
        // a business ride asks for a travel application first; SQ9005 is linked from the user's approved ones
        reserve.findViewById(R.id.submitFont).performClick();
        settle(300);
        assertEquals(before, orders().size());
        reserve.findViewById(R.id.applicationFont).performClick();
        com.example.tripggroup.plane.activity.ApplicationForm forms = next(reserve);
        android.widget.ListView rows = (android.widget.ListView) forms.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(textOf(row), textOf(row).contains("SQ9005"));
        row.findViewById(R.id.bill).performClick();
        waitFor(forms::isFinishing);
        // receiveResult is given the intent that started the form, which lets the shadow find the
        // request code the screen used.
        shadowOf(reserve).receiveResult(forms.getIntent(), shadowOf(forms).getResultCode(), shadowOf(forms).getResultIntent());
        assertEquals("更换出差申请单", ((TextView) reserve.findViewById(R.id.applicationFont)).getText().toString());
        reserve.findViewById(R.id.submitFont).performClick();
        waitFor(() -> orders().size() == before + 1);
        // The new order sits at the old size as index, the end of the array.
        JsonObject order = orders().get(before).getAsJsonObject();
        assertEquals("接机", order.get("product_type").getAsString());
        assertEquals("待支付", order.get("payment_state").getAsString());
        CarDetailsActivity details = next(reserve);
        waitFor(() -> ((TextView) details.findViewById(R.id.orderStateFont)).getText().length() > 0);
        assertEquals("新订单", ((TextView) details.findViewById(R.id.orderStateFont)).getText().toString());
        // Cancelling from the details screen must set order_state on the stored order, which the
        // wait polls on the object read above.
        details.findViewById(R.id.cancelBtn).performClick();
        waitFor(() -> "已取消".equals(order.get("order_state").getAsString()));
    }

    /** The dialog asking a business ride for its application, rebuilt when the phone turns, still asks; its 取消 closes it. */
    @Test
    public void applicationDialogRebuiltKeepsItsTexts() {
        CarPlaneTypeListActivity types = pickupToCarTypes();
        ExpandableListView view = ((PullToRefreshExpandableListView) types.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() == 3);
        view.getExpandableListAdapter().getChildView(1, 0, false, null, view).findViewById(R.id.submitFont).performClick();
        // Built from the intent the list started, so the controller can recreate the activity
        // later as a rotation would.
        ActivityController<CarPlaneReserveActivity> screen = Robolectric.buildActivity(CarPlaneReserveActivity.class,
                nextIntent(types, CarPlaneReserveActivity.class)).setup();
        settle(500);
        ((EditText) screen.get().findViewById(R.id.userPhoneFont)).setText("13800000001");
        screen.get().findViewById(R.id.submitFont).performClick();
        // The dialog is a fragment shown after submit; asking finds it by its message once its
        // view exists.
        waitFor(() -> asking(screen.get()) != null);
        // recreate destroys and rebuilds the activity, so the dialog must be looked up again in
        // the new instance's fragment manager.
        screen.recreate();
        TwoButtonDialog1 asked = asking(screen.get());
        assertTrue("the rebuilt dialog lost its text", asked != null && textOf(asked.getView()).contains("立即关联"));
        asked.getView().findViewById(R.id.canel).performClick();
        settle(200);
        // After 取消 the dialog is either gone or no longer showing; either passes.
        assertTrue(asked.getDialog() == null || !asked.getDialog().isShowing());
    }

    static TwoButtonDialog1 asking(Activity activity) {
        // Pending transactions run first, so a dialog fragment just shown or restored is already
        // in the list.
        activity.getFragmentManager().executePendingTransactions();
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            // A fragment counts only once its view exists and shows the application prompt; null
            // means none is up yet.
            if (f instanceof TwoButtonDialog1 && f.getView() != null && textOf(f.getView()).contains("因公预订,需关联出差申请单")) {
                return (TwoButtonDialog1) f;
            }
        }
        return null;
    }

    @Test
    public void finishedUnpaidOrderOffersOnlinePaymentAndStaysUnpaid() {
        CarMainActivity main = landing();
        main.findViewById(R.id.userOrderLayout).performClick();
        CarOrderListActivity list = next(main);
        PullToRefreshListView listView = (PullToRefreshListView) list.findViewById(R.id.listView);
        // Waits for three or more adapter positions, the header included.
        waitFor(() -> listView.getRefreshableView().getAdapter() != null && listView.getRefreshableView().getAdapter().getCount() >= 3);
        // The row with this start time is an unpaid order; its stored entry is index 1, as the
        // last check reads.
        tapOrder(list, "2026-11-25 18:00:00");
        CarDetailsActivity details = next(list);
        View pay = details.findViewById(R.id.goPayBtn);
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        // The unpaid order shows the pay button and hides the rating button.
        assertEquals(View.GONE, details.findViewById(R.id.evaluateBtn).getVisibility());
        pay.performClick();
        // Pay opens the payment popup; dismissing it without paying must leave payment_state as it
        // was.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof
                com.example.tripggroup.approval.common.CommomPayMenu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals("待支付", orders().get(1).getAsJsonObject().get("payment_state").getAsString());
    }

    /** The order list: a finished order is rated with the stars, a rated one shows its rating. */
    @Test
    public void ordersListDetailsAndRating() {
        CarMainActivity main = landing();
        main.findViewById(R.id.userOrderLayout).performClick();
        CarOrderListActivity list = next(main);
        PullToRefreshListView listView = (PullToRefreshListView) list.findViewById(R.id.listView);
        waitFor(() -> listView.getRefreshableView().getAdapter() != null && listView.getRefreshableView().getAdapter().getCount() >= 3);

        // The order with this start time is finished and unrated; its stored entry is index 0,
        // which the wait below reads.
        tapOrder(list, "2026-11-20 10:45:00");
        CarDetailsActivity finished = next(list);
        TextView evaluate = (TextView) finished.findViewById(R.id.evaluateBtn);
        waitFor(() -> "已完成".equals(((TextView) finished.findViewById(R.id.orderStateFont)).getText().toString()));
        assertEquals(View.VISIBLE, evaluate.getVisibility());
        evaluate.performClick();
        CarEvaluateActivity rate = next(finished);
        RatingBar stars = (RatingBar) rate.findViewById(R.id.ratingBar);
        settle(100);
        // no submit before a star is given
        assertFalse(rate.findViewById(R.id.submitBtn).isEnabled());
        // The touch lands 1.4 × 4.5 = 6.3 bar heights from the left edge and 5 pixels down, and
        // the bar must then read 5 stars.
        float x = stars.getHeight() * 1.4f * 4.5f;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 5, 0));
        assertEquals(5, (int) stars.getRating());
        assertTrue(rate.findViewById(R.id.submitBtn).isEnabled());
        ((EditText) rate.findViewById(R.id.anonEditText)).setText("很好");
        rate.findViewById(R.id.submitBtn).performClick();
        // The rating is stored as is_evaluate "1" on order index 0; the success toast follows.
        waitFor(() -> "1".equals(orders().get(0).getAsJsonObject().get("is_evaluate").getAsString()));
        assertEquals("司机评价提交成功", ShadowToast.getTextOfLatestToast());

        // The order list is still open under the screens started from it, so it can be tapped
        // again.
        tapOrder(list, "2026-11-10 09:00:00");
        CarDetailsActivity rated = next(list);
        // A rated order labels the button 查看评价 once its details arrive.
        waitFor(() -> "查看评价".equals(((TextView) rated.findViewById(R.id.evaluateBtn)).getText().toString()));
        assertEquals(View.VISIBLE, rated.findViewById(R.id.evaluateBtn).getVisibility());
        rated.findViewById(R.id.evaluateBtn).performClick();
        CarEvaluateActivity given = next(rated);
        // The rating screen opened from a rated order loads the stored comment and its 4-star
        // rating.
        waitFor(() -> "司机准时，车内整洁".equals(((EditText) given.findViewById(R.id.anonEditText)).getText().toString()));
        assertEquals(4, (int) ((RatingBar) given.findViewById(R.id.ratingBar)).getRating());
    }

    /** The order list by month: a month without orders shows none; clearing the month shows all of them again. */
    @Test
    public void clearingTheMonthShowsAllOrdersAgain() {
        CarMainActivity main = landing();
        main.findViewById(R.id.userOrderLayout).performClick();
        CarOrderListActivity list = next(main);
        android.widget.ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 3);
        // Count of every position, header included, before any month filter.
        int all = rows.getAdapter().getCount();

        list.findViewById(R.id.monthImage).performClick();
        View months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.NumberPicker) months.findViewById(R.id.month_select_month)).setValue(1);
        months.findViewById(R.id.month_select_confirm).performClick();
        waitFor(() -> list.findViewById(R.id.bgLayout).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.monthImage).performClick();
        // 取消 on the month popup clears the month, and the list must come back to the full count
        // taken above.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.month_select_cancel).performClick();
        waitFor(() -> rows.getAdapter().getCount() == all);
    }
}
