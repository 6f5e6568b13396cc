/*
 * Drives the shuttle order screens under Robolectric against the stub backend. Each test walks
 * from home into the order list, then checks what the screens show and what the backend store
 * holds afterwards. The static helpers chain together: orders() opens the list, rows() unwraps its
 * ListView, details() clicks a row into that ride's details, and ride() reads a ride back from the
 * store. mobileData() sets the connectivity the list reads, so one test can open the list offline
 * and resume it online.
 */
package com.example.tripggroup.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.shuttle.activity.CarDetailActivity;
import com.example.tripggroup.shuttle.activity.CarEvaluateActivity;
import com.example.tripggroup.shuttle.activity.CarOrderListActivity;
import com.example.tripggroup.shuttle.activity.CarSeeOrderActivity;
import com.example.tripggroup.shuttle.activity.ShuttleActivity;
import com.example.tripggroup.shuttle.common.RatingBar;
import com.example.tripggroup1.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * The shuttle orders, from home: the list of rides, a ride's details and its cancel; rating a finished ride and
 * seeing the rating. The seed holds zhangsan's finished business ride RC9001 and his new one RC9002.
 */
public class ShuttleOrdersTest extends AppTestBase {

    @Before
    public void signInWithTheSeededRides() {
        // Runs before sign-in in every test, so each test starts from the shuttle records this
        // call resets.
        resetRecords("shuttle");
        signIn("zhangsan", "123456");
    }

    static JsonObject ride(String code) throws Exception {
        // Reads the stub backend's store rather than the screen, so assertions see what the app
        // sent. The first ride whose SubOrderCode equals the code is returned, and null when none
        // matches.
        for (JsonElement e : BackendServer.startOnce().store().record("shuttle").getAsJsonArray("rides")) {
            if (code.equals(e.getAsJsonObject().get("SubOrderCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Home → 接送机 → the order records. */
    static CarOrderListActivity orders() {
        ShuttleActivity home = ShuttleJobsTest.quiet(fromHome("接送机"));
        home.findViewById(R.id.orderLayout).performClick();
        return ShuttleJobsTest.quiet(next(home));
    }

    static ListView rows(CarOrderListActivity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.car_order_list_view)).getRefreshableView();
    }

    /** Home → 接送机 → the order records → the details of the ride going to the given address. */
    static CarDetailActivity details(String arrival) {
        CarOrderListActivity list = orders();
        ListView rows = rows(list);
        // Waits for more than one adapter entry because the loop below starts at position 1 and
        // never reads position 0.
        waitFor(() -> rows.getAdapter().getCount() > 1);
        for (int i = 1; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // The first row whose text contains the address is clicked, so the address must single
            // out one ride. Each row view is built fresh by the adapter, not taken from the
            // screen.
            if (textOf(row).contains(arrival)) {
                rows.performItemClick(row, i, 0);
                return ShuttleJobsTest.quiet(next(list));
            }
        }
        throw new AssertionError("no ride to " + arrival + " in " + textOf(rows));
    }

    /** The list shows one travel type (business first), and the status tabs narrow it: new, in progress, done. */
    @Test
    public void ordersListFiltersByTravelTypeAndStatusTab() {
        CarOrderListActivity list = orders();
        ListView rows = rows(list);
        // Both seeded rides show before any tab is picked. The cancel and rate tests tie 上海静安寺 to
        // RC9002 and 上海人民广场 to RC9001.
        waitFor(() -> shown(rows).contains("上海静安寺") && shown(rows).contains("上海人民广场"));
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) list.findViewById(R.id.tabLayout);
        // Tab 1 keeps only the new ride and tab 3 only the finished one; tab 2 is not checked
        // here.
        tabs.getTabAt(1).select();
        waitFor(() -> shown(rows).contains("上海静安寺") && !shown(rows).contains("上海人民广场"));
        tabs.getTabAt(3).select();
        waitFor(() -> shown(rows).contains("上海人民广场") && !shown(rows).contains("上海静安寺"));
        // Switching to the private travel type empties the list, since neither seeded ride is
        // private. shown() then returns "" because no entry past position 0 remains.
        list.findViewById(R.id.title_text_onPrivate).performClick();
        waitFor(() -> textOf(list.getWindow().getDecorView()).contains("亲！您暂无已处理用车订单！"));
        assertEquals("", shown(rows));
    }

    /** The phone's mobile data (its only network) on or off, as getInternet() reads it. */
    static void mobileData(Context context, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types are set on every call. Wi-Fi is always disconnected and mobile follows the
        // flag, so on=false leaves no connected network and on=true leaves exactly one.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean connected = on && type == ConnectivityManager.TYPE_MOBILE;
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Opened offline, the list shows the no-network panel; back online, its next resume shows the rides without it. */
    @Test
    public void ordersListBackOnlineDropsTheNoNetworkPanel() {
        ShuttleActivity home = ShuttleJobsTest.quiet(fromHome("接送机"));
        home.findViewById(R.id.orderLayout).performClick();
        // nextIntent takes the intent the click asked for without starting it. That lets the
        // network be cut before the list activity is built, so its start-up check finds no
        // connection.
        android.content.Intent open = nextIntent(home, CarOrderListActivity.class);
        mobileData(home, false);
        ActivityController<CarOrderListActivity> screen = Robolectric.buildActivity(CarOrderListActivity.class, open).setup();
        CarOrderListActivity list = ShuttleJobsTest.quiet(screen.get());
        View panel = list.findViewById(R.id.bgLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(textOf(panel).contains("网络不给力"));

        mobileData(home, true);
        // Cycling pause and resume re-runs the screen's resume-time path without rebuilding the
        // activity, so the same panel view can be seen to turn GONE.
        screen.pause().resume();
        ListView rows = rows(list);
        waitFor(() -> shown(rows).contains("上海静安寺"));
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** The text of the list's rows as its adapter makes them. */
    static String shown(ListView rows) {
        // Joins the rows with no separator, so a contains() check could match text spanning two
        // rows. Positions start at 1, as in details().
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < rows.getAdapter().getCount(); i++) {
            text.append(textOf(rows.getAdapter().getView(i, null, rows)));
        }
        return text.toString();
    }

    @Test
    public void ordersListTheMembersRidesAndCancelOneInItsDetails() throws Exception {
        CarDetailActivity detail = details("上海静安寺");
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains("R109002"));
        assertTrue(textOf(detail.getWindow().getDecorView()).contains("新订单"));
        detail.findViewById(R.id.manage_order).performClick();
        // The manage_order click adds a fragment. Settling lets it attach, so get(0) below finds
        // it and its enter button confirms the cancel.
        settle(200);
        detail.getFragmentManager().getFragments().get(0).getView().findViewById(R.id.enter).performClick();
        waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend record of RC9002 must now carry OrderStatus "4", checked before the details
        // screen refreshes to 已取消.
        assertEquals("4", ride("RC9002").get("OrderStatus").getAsString());
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains("已取消"));
    }

    @Test
    public void rateAFinishedRideThenSeeTheRating() throws Exception {
        CarDetailActivity detail = details("上海人民广场");
        View rate = detail.findViewById(R.id.evaluateText);
        waitFor(() -> rate.getVisibility() == View.VISIBLE);
        rate.performClick();
        CarEvaluateActivity evaluate = ShuttleJobsTest.quiet(next(detail));
        RatingBar stars = (RatingBar) evaluate.findViewById(R.id.custom_ratingbar);
        // The touch x is a multiple of the bar's height. The 非常满意 label and the stored Score of
        // "5" asserted below show where it lands.
        float x = stars.getHeight() * 1.4f * 4.5f;
        // Only an ACTION_DOWN is sent, at y 5, so the rating must be set by the press alone, with
        // no move or up event.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 5, 0));
        assertTrue(textOf(evaluate.getWindow().getDecorView()).contains("非常满意"));
        ((EditText) evaluate.findViewById(R.id.eidt)).setText("司机准时，车很干净");
        evaluate.findViewById(R.id.order_submit).performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", ride("RC9001").get("Score").getAsString());

        // The details are opened again through the list rather than reusing the first screen, and
        // the see-rating link is awaited on this new screen.
        CarDetailActivity again = details("上海人民广场");
        View see = again.findViewById(R.id.seeEvaluateText);
        waitFor(() -> see.getVisibility() == View.VISIBLE);
        see.performClick();
        CarSeeOrderActivity seen = ShuttleJobsTest.quiet(next(again));
        waitFor(() -> textOf(seen.getWindow().getDecorView()).contains("司机准时，车很干净"));
        assertTrue(textOf(seen.getWindow().getDecorView()).contains("非常满意"));
    }
}
