package com.example.tripggroup.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.plane.activity.CabinsActivity;
import com.example.tripggroup.plane.activity.HMPlaneBackListActivity;
import com.example.tripggroup.plane.activity.HMPlaneListActivity;
import com.example.tripggroup.plane.activity.NewBookingActivity;
import com.example.tripggroup.plane.activity.PlaneActivity;
import com.example.tripggroup.plane.activity.PlaneRefundActivity;
import com.example.tripggroup.plane.activity.SuccessActivity;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.test.plane.NewPlaneOrderdetailsActivity;
import com.example.tripggroup.test.plane.PlaneOrderListActivity;
import com.example.tripggroup.test.planechange.activity.NewPlaneChangeListActivity;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import stubs.backend.BackendServer;

/** The domestic flight jobs, each from the flight search page as home opens it. */
public class PlaneJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        signIn("上海");
    }

    static void signIn(String toCity) {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putString("company_id", "501").putString("cellphone", "13800000001")
                .putString("passport_no", "110101198806150011").putString("customer_type", "0")
                .putString("permission", "103,125,132,177,178")
                .putString("fromCity", "北京").putString("toCity", toCity).putString("switch_flag", "0").commit();
    }

    /** Waits for the screen the given one starts, then opens it. */
    static <T extends Activity> T following(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    static HMPlaneListActivity search(PlaneActivity plane) {
        settle(500);
        plane.findViewById(R.id.train_query).performClick();
        return following(plane);
    }

    static ExpandableListView flights(HMPlaneListActivity list, int count) {
        ExpandableListView view = (ExpandableListView) list.findViewById(R.id.listview);
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() == count);
        return view;
    }

    static String flightNo(ExpandableListView view, int group) {
        return ((Flights) view.getExpandableListAdapter().getGroup(group)).getFNo();
    }

    /** Opens the cabins of a flight of the list, as a tap on its row does. */
    static CabinsActivity cabinsOf(Activity list, ExpandableListView view, int group) {
        View row = view.getExpandableListAdapter().getGroupView(group, false, null, view);
        view.performItemClick(row, group, view.getExpandableListAdapter().getGroupId(group));
        return following(list);
    }

    /** Taps the book button of the cabin with that name. */
    static void book(CabinsActivity cabins, String cabinName) {
        ListView list = (ListView) cabins.findViewById(R.id.list_cabins);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (cabinName.equals(((Cabins) adapter.getItem(i)).getCName())) {
                adapter.getView(i, null, list).findViewById(R.id.linear_btn).performClick();
                return;
            }
        }
        throw new AssertionError("no cabin " + cabinName);
    }

    static int orderCount() {
        return BackendServer.startOnce().store().record("plane").getAsJsonArray("orders").size();
    }

    @Test
    public void searchOneWaySortsByPriceAndTime() {
        HMPlaneListActivity list = search(start(PlaneActivity.class));
        ExpandableListView view = flights(list, 4);
        list.findViewById(R.id.btn_price).performClick();
        assertEquals("HO1252", flightNo(view, 0));
        assertEquals("CA1501", flightNo(view, 3));
        list.findViewById(R.id.btn_time).performClick();
        assertEquals("CA1501", flightNo(view, 0));
        assertEquals("HO1252", flightNo(view, 3));
    }

    @Test
    public void searchFromACityToItselfIsRefused() {
        signIn("北京");
        PlaneActivity plane = start(PlaneActivity.class);
        settle(500);
        plane.findViewById(R.id.train_query).performClick();
        settle(500);
        assertEquals(null, shadowOf(plane).getNextStartedActivity());
    }

    @Test
    public void searchWithoutFlightsShowsTheEmptyPage() {
        signIn("成都");
        HMPlaneListActivity list = search(start(PlaneActivity.class));
        TextView title = (TextView) list.findViewById(R.id.imageTitle);
        waitFor(() -> "没有相关航班信息，请重新查询".equals(title.getText().toString()));
    }

    @Test
    public void roundTripPicksTheReturnFromTheReturnList() {
        PlaneActivity plane = start(PlaneActivity.class);
        plane.findViewById(R.id.back_way_layout).performClick();
        HMPlaneListActivity list = search(plane);
        ExpandableListView out = flights(list, 4);
        CabinsActivity cabins = cabinsOf(list, out, 0);
        book(cabins, "V");
        Activity next = following(cabins);
        if (!(next instanceof HMPlaneBackListActivity)) {
            throw new AssertionError("the return list should follow, not " + next);
        }
        ExpandableListView back = (ExpandableListView) next.findViewById(R.id.listview);
        waitFor(() -> back.getExpandableListAdapter() != null && back.getExpandableListAdapter().getGroupCount() == 3);
        assertTrue(((Flights) back.getExpandableListAdapter().getGroup(0)).getFDepCity().equals("SHA"));
    }

    @Test
    public void bookPrivateTripCreatesAnUnpaidOrder() {
        PlaneActivity plane = start(PlaneActivity.class);
        settle(500);
        plane.findViewById(R.id.checkbox_image).performClick();
        HMPlaneListActivity list = search(plane);
        CabinsActivity cabins = cabinsOf(list, flights(list, 4), 2);
        book(cabins, "Y");
        NewBookingActivity booking = following(cabins);
        settle(300);
        int before = orderCount();
        booking.findViewById(R.id.submit).performClick();
        assertEquals("在提交订单前请确认已阅读并同意《预订须知》", ShadowToast.getTextOfLatestToast());
        assertEquals(before, orderCount());
        ((android.widget.CheckBox) booking.findViewById(R.id.check)).setChecked(true);
        booking.findViewById(R.id.submit).performClick();
        SuccessActivity success = following(booking);
        assertEquals(before + 1, orderCount());
        String shown = textOf(success.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单待支付"));
        success.findViewById(R.id.confirmtickets).performClick();
        assertEquals("com.example.tripggroup.pay.PaymentActivity",
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void businessFareOverTheStandardAsksForAReason() {
        PlaneActivity plane = start(PlaneActivity.class);
        HMPlaneListActivity list = search(plane);
        CabinsActivity cabins = cabinsOf(list, flights(list, 4), 0);
        book(cabins, "Y");
        waitFor(() -> shadowOf(cabins).peekNextStartedActivity() == null
                && textOf(cabins.getWindow().getDecorView()).length() > 0 && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void ordersListDetailsRefundAndChange() {
        PlaneActivity plane = start(PlaneActivity.class);
        settle(300);
        plane.findViewById(R.id.linear_order).performClick();
        PlaneOrderListActivity orders = following(plane);
        waitFor(() -> textOf(orders.getWindow().getDecorView()).contains("北京-上海"));
        Supplier<NewPlaneOrderdetailsActivity> open = () -> {
            ListView list = ((PullToRefreshListView) orders.findViewById(R.id.list_passengerorders)).getRefreshableView();
            list.performItemClick(null, 1, 0);
            return following(orders);
        };
        NewPlaneOrderdetailsActivity details = open.get();
        waitFor(() -> textOf(details.getWindow().getDecorView()).contains("已出票"));
        assertTrue(textOf(details.getWindow().getDecorView()).contains("张三"));
        details.findViewById(R.id.order_refund).performClick();
        PlaneRefundActivity refund = next(details);
        waitFor(() -> textOf(refund.getWindow().getDecorView()).contains("1290"));
        details.findViewById(R.id.order_change).performClick();
        NewPlaneChangeListActivity change = next(details);
        assertEquals("选择改签航班-单程", ((TextView) change.findViewById(R.id.title_content)).getText().toString());
    }

    @Test
    public void cancelAWaitingOrder() {
        bookPrivateTripCreatesAnUnpaidOrder();
        String code = BackendServer.startOnce().store().record("plane").getAsJsonArray("orders")
                .get(orderCount() - 1).getAsJsonObject().get("order_resid").getAsString();
        NewPlaneOrderdetailsActivity details = org.robolectric.Robolectric.buildActivity(NewPlaneOrderdetailsActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), NewPlaneOrderdetailsActivity.class)
                        .putExtra("rasid", code)).setup().get();
        waitFor(() -> details.findViewById(R.id.order_cancel).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.order_cancel).performClick();
        waitFor(() -> textOf(details.getWindow().getDecorView()).contains("已取消"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
    }
}
