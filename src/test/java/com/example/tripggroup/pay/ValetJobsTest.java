/*
 * Drives the valet-booking screen, opened from the home screen's 代客预订 entry, against backend
 * records that are reset before each test. Every test signs in as zhangsan and then opens
 * ValetActivity. The tests read the VIP and ordinary fragments' private adapters and lists by
 * field name, so renaming mAdapter, data or historyAdapter in those fragments breaks them. The
 * helpers build on each other: switchToOrdinary turns the page, loaded waits for its three people,
 * and pickOrdinary and pickFollowed use both to make a pick. Follow state is read back from the
 * backend's valet record through follows and followedIds, so those assertions check the server
 * rather than the rows.
 */
package com.example.tripggroup.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.trainsection.TrainJobsTest;
import com.example.tripggroup.trainsection.activity.NewTrainBookBusinessActivity;
import com.example.tripggroup.trainsection.activity.NewTrainListActivity;
import com.example.tripggroup.trainsection.activity.NewTrainMainActivity;
import com.example.tripggroup.trainsection.activity.NewTrainSeatActivity;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.OrdinaryFragment;
import com.example.tripggroup.valetbooking.view.MutexSelectionView;
import com.example.tripggroup.valetbooking.view.SwipeDragLayout;
import com.example.tripggroup.valetbooking.view.ValetActivity;
import com.example.tripggroup.valetbooking.vip.VipFragment;
import com.example.tripggroup1.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** Valet booking from home → 代客预订: the followed (VIP) list, the ordinary list with history, the title bar. */
public class ValetJobsTest extends AppTestBase {

    /**
     * The home screen signed in before each test; tests reopen the valet screen from it and read
     * its valet title bar.
     */
    private HMMainActivity home;

    @Before
    public void signInAsZhangsan() {
        // Both records are reset before sign-in so follows, history and train orders left by
        // earlier tests do not change the counts asserted below, such as the single followed
        // colleague at the start.
        resetRecords("valet", "trains");
        home = signIn("zhangsan", "123456");
    }

    /** Home, then its 代客预订 entry. */
    private static ValetActivity valet(HMMainActivity home) {
        // Asserting the click's result makes a missing 代客预订 entry fail here rather than later at
        // next(home).
        assertTrue(click(home.getWindow().getDecorView(), "代客预订"));
        return next(home);
    }

    /** VIP page: the followed colleague, the search box, picking him, then unfollowing. */
    @Test
    public void vipSearchPickAndUnfollow() throws Exception {
        ValetActivity valet = valet(home);
        // The page is looked up by tag in the framework FragmentManager, so the valet screen must
        // have added it under VipFragment.TAG there.
        VipFragment vip = (VipFragment) valet.getFragmentManager().findFragmentByTag(VipFragment.TAG);
        BaseAdapter adapter = field(vip, "mAdapter");
        // The list fills from the backend after the screen opens, so the count is awaited; one row
        // is the single follow in the reset record.
        waitFor(() -> adapter.getCount() == 1);
        ListView list = (ListView) valet.findViewById(R.id.vipListView).findViewById(android.R.id.list);
        // A null convertView makes the adapter inflate a fresh row, whose text must name 李四.
        assertTrue(textOf(adapter.getView(0, null, list)).contains("李四"));

        EditText search = (EditText) valet.findViewById(R.id.searchLayout);
        // The search matches department and phone as well as name: 差旅部 and the phone number each
        // keep the one row, an unknown text leaves none, and an empty box restores the full list.
        search.setText("差旅部");
        // Counts are asserted straight after setText, so the filtering must happen during the text
        // change and not later.
        assertEquals(1, adapter.getCount());
        search.setText("13800000002");
        assertEquals(1, adapter.getCount());
        search.setText("无此人");
        assertEquals(0, adapter.getCount());
        search.setText("");
        assertEquals(1, adapter.getCount());

        // checkBtn picks the row's person as the one the booking is for; the pick is then read
        // back from ValetBookingUtils under "valetmodel" in "valet".
        adapter.getView(0, null, list).findViewById(R.id.checkBtn).performClick();
        ValetModel chosen = (ValetModel) ValetBookingUtils.obtainModel(valet, "valetmodel", "valet");
        assertEquals("1002", chosen.getId());
        // home's valet title bar (its listener, called by the VIP page) now names him
        assertEquals(View.VISIBLE, home.findViewById(R.id.valetBookingTitleLayout).getVisibility());
        // Lets work queued by the pick run before the same row is used again.
        settle(500);

        // On the VIP page the row's delete view unfollows: the adapter empties and the backend
        // keeps no follow.
        adapter.getView(0, null, list).findViewById(R.id.delete).performClick();
        waitFor(() -> adapter.getCount() == 0);
        assertEquals(0, follows().size());
    }

    /** Picks the followed colleague (李四) on the VIP page; the pick brings home forward, which is returned. */
    private static HMMainActivity pickFollowed(ValetActivity valet) {
        // Repeats the VIP lookup and relies on exactly one followed colleague, so it must run
        // before anything else is followed.
        VipFragment vip = (VipFragment) valet.getFragmentManager().findFragmentByTag(VipFragment.TAG);
        BaseAdapter adapter = field(vip, "mAdapter");
        waitFor(() -> adapter.getCount() == 1);
        ListView list = (ListView) valet.findViewById(R.id.vipListView).findViewById(android.R.id.list);
        adapter.getView(0, null, list).findViewById(R.id.checkBtn).performClick();
        // The pick starts home again, and that new HMMainActivity is what nextOf returns.
        return nextOf(valet, HMMainActivity.class);
    }

    /** The colleague picked on the VIP page is the traveller of the train booking the secretary makes. */
    @Test
    public void pickedColleagueIsTheTravellerOfTheTrainBooking() {
        // The pick returns a home brought forward, and 火车票 is clicked on that home rather than on
        // the home field.
        HMMainActivity front = pickFollowed(fromHome("代客预订"));
        assertTrue(click(front.getWindow().getDecorView(), "火车票"));
        NewTrainMainActivity train = next(front);
        settle(300);
        // The train page's own valet bar, with the id ValetBookingTitleLayout, must show once a
        // pick is active.
        assertEquals(View.VISIBLE, train.findViewById(R.id.ValetBookingTitleLayout).getVisibility());
        TrainJobsTest.search(train, "北京", "上海"); // the user's history trip is filled in first
        // Cities are picked after the history trip is filled in, so the trip searched runs from 深圳
        // to 北京.
        TrainJobsTest.pickCities(train, "深圳", "北京");
        NewTrainListActivity list = TrainJobsTest.list(train);
        NewTrainSeatActivity seats = TrainJobsTest.seats(list, 0);
        TrainJobsTest.bookSeat(seats, "二等座");
        NewTrainBookBusinessActivity book = next(seats);
        assertEquals("李四", ((TextView) book.findViewById(R.id.callUserName)).getText().toString());
        TrainJobsTest.linkApplication(book);
        JsonObject order = TrainJobsTest.submitBusiness(book);
        // The order carries both accounts: usercode is the traveller lisi, createuseraccount is
        // the signed-in zhangsan, and travelrequestno is the application linked just above.
        assertEquals("lisi", Store.text(order, "usercode"));
        assertEquals("zhangsan", Store.text(order, "createuseraccount"));
        assertEquals("SQ9003", Store.text(order, "travelrequestno"));
        // Takes the first cklist entry of the first jtlist entry, which assumes one journey with
        // one passenger.
        JsonObject ticket = order.getAsJsonArray("jtlist").get(0).getAsJsonObject().getAsJsonArray("cklist").get(0).getAsJsonObject();
        assertEquals("李四", Store.text(ticket, "passengername"));
        assertEquals("110101198806150029", Store.text(ticket, "documentnumber"));
    }

    /** Ordinary page (switched to with MutexSelectionView): search, follow, pick, history, clear history. */
    @Test
    public void ordinarySearchFollowPickAndHistory() throws Exception {
        View title = home.findViewById(R.id.valetBookingTitleLayout);
        // The bar is hidden before any pick is made.
        assertEquals(View.GONE, title.getVisibility());
        ValetActivity valet = valet(home);
        OrdinaryFragment ordinary = switchToOrdinary(valet);
        // A null data field means the page has not loaded yet; three is the number of people in
        // the reset backend.
        waitFor(() -> {
            List<?> data = field(ordinary, "data");
            return data != null && data.size() == 3;
        });
        BaseAdapter adapter = field(ordinary, "mAdapter");
        ListView list = (ListView) valet.findViewById(R.id.ordinaryListView);
        EditText search = (EditText) valet.findViewById(R.id.searchLayout);
        search.setText("不存在的人");
        assertEquals(0, adapter.getCount());
        search.setText("王");
        // Of the three people, only 王五 matches 王.
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertTrue(textOf(row).contains("王五"));
        // The 关注 text marks a person who is not followed yet.
        assertTrue(textOf(row).contains("关注"));

        // On the ordinary page the same delete view follows instead. Success is awaited through
        // its toast, and the backend then holds two follows: the reset one plus 王五.
        row.findViewById(R.id.delete).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, follows().size());

        // A fresh row is fetched because the follow may have changed what row 0 shows.
        adapter.getView(0, null, list).findViewById(R.id.checkBtn).performClick();
        // the page checks him on the backend, then calls home's listener: its valet title bar shows him
        waitFor(() -> textOf(title).contains("王五"));
        ValetModel chosen = (ValetModel) ValetBookingUtils.obtainModel(valet, "valetmodel", "valet");
        assertEquals("王五", chosen.getName());
        // started consumes the valet screen's queued activity starts until it finds home.
        assertTrue(started(valet, HMMainActivity.class));

        // Reopening the page shows the earlier pick as the one history row; clearAll must empty
        // that history at once.
        OrdinaryFragment again = switchToOrdinary(valet(home));
        BaseAdapter history = field(again, "historyAdapter");
        waitFor(() -> history.getCount() == 1);
        again.getView().findViewById(R.id.clearAll).performClick();
        assertEquals(0, history.getCount());
    }

    /** Home's valet title bar names the chosen person; its refund dialog ends valet mode. */
    @Test
    public void titleBarRefundDialogEndsValetMode() {
        pickFollowed(valet(home));
        View title = home.findViewById(R.id.valetBookingTitleLayout);
        // The bar's text is awaited because it changes only after the pick.
        waitFor(() -> textOf(title).contains("李四"));
        // The bar's delete view opens a dialog, and its 确定 button clears the stored pick at once.
        title.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(click(dialog.getWindow().getDecorView(), "确定"));
        assertNull(ValetBookingUtils.obtainModel(home, "valetmodel", "valet"));
        // The bar hides only after queued main-thread work runs, so the looper is advanced a
        // second before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, title.getVisibility());
    }

    /** A row view that the list reuses for another person (as on scrolling) acts on the person it now shows. */
    @Test
    public void reusedRowsActOnThePersonTheyShow() {
        ValetActivity valet = valet(home);
        BaseAdapter adapter = field(loaded(switchToOrdinary(valet)), "mAdapter");
        ListView list = (ListView) valet.findViewById(R.id.ordinaryListView);
        ((EditText) valet.findViewById(R.id.searchLayout)).setText("李四");
        // Two rows match 李四: the same name in two departments.
        assertEquals(2, adapter.getCount());
        // the row made for 李四 of 差旅部 (followed) now shows 李四 of 市场部 (not followed): 关注 follows him
        adapter.getView(1, adapter.getView(0, null, list), list).findViewById(R.id.delete).performClick();
        // The count is awaited until it moves from one. A result of two then shows that the reused
        // row followed the 市场部 person and did not unfollow the 差旅部 one.
        waitFor(() -> followedIds().size() != 1);
        assertEquals(2, followedIds().size());

        ValetActivity again = valet(home);
        VipFragment vip = (VipFragment) again.getFragmentManager().findFragmentByTag(VipFragment.TAG);
        BaseAdapter vipAdapter = field(vip, "mAdapter");
        waitFor(() -> vipAdapter.getCount() == 2);
        ListView vipList = (ListView) again.findViewById(R.id.vipListView).findViewById(android.R.id.list);
        // Row 0's view is reused to show row 1, so the pick must be 1003, the 李四 followed just
        // above, not the person the view was first made for.
        vipAdapter.getView(1, vipAdapter.getView(0, null, vipList), vipList).findViewById(R.id.checkBtn).performClick();
        assertEquals("1003", ((ValetModel) ValetBookingUtils.obtainModel(again, "valetmodel", "valet")).getId());
    }

    /** 取消关注 on the VIP page while a search is typed unfollows the person of that row. */
    @Test
    public void unfollowWhileSearchingUnfollowsTheRowShown() {
        ValetActivity valet = valet(home);
        BaseAdapter adapter = field(loaded(switchToOrdinary(valet)), "mAdapter");
        ((EditText) valet.findViewById(R.id.searchLayout)).setText("王五");
        // Follows 王五 from the ordinary page so that the VIP page holds two people.
        adapter.getView(0, null, (ListView) valet.findViewById(R.id.ordinaryListView)).findViewById(R.id.delete).performClick();
        waitFor(() -> followedIds().size() == 2);

        ValetActivity again = valet(home);
        VipFragment vip = (VipFragment) again.getFragmentManager().findFragmentByTag(VipFragment.TAG);
        BaseAdapter vipAdapter = field(vip, "mAdapter");
        waitFor(() -> vipAdapter.getCount() == 2);
        ((EditText) again.findViewById(R.id.searchLayout)).setText("王五");
        // On the VIP page the same box narrows the two followed people to 王五.
        assertEquals(1, vipAdapter.getCount());
        ListView vipList = (ListView) again.findViewById(R.id.vipListView).findViewById(android.R.id.list);
        // Row 0 of the filtered list is 王五, so the one follow left must be 1002 rather than 王五's.
        vipAdapter.getView(0, null, vipList).findViewById(R.id.delete).performClick();
        waitFor(() -> followedIds().size() == 1);
        assertEquals("1002", followedIds().get(0));
    }

    /** A person picked from history while a search shows fewer rows: after a pause the page loads again. */
    @Test
    public void historyPickWhileSearchingLoadsAgainAfterAPause() {
        // The first pick is 王五 (1004); the second, by department, is 李四 (1002).
        pickOrdinary("王五", "1004");
        pickOrdinary("差旅部", "1002"); // history: 李四, 王五
        assertTrue(click(home.getWindow().getDecorView(), "代客预订"));
        // The screen is built from the intent that home started, so the test holds its controller
        // to pause and resume it later.
        ActivityController<ValetActivity> controller =
                Robolectric.buildActivity(ValetActivity.class, nextIntent(home, ValetActivity.class)).setup();
        ValetActivity valet = controller.get();
        OrdinaryFragment ordinary = loaded(switchToOrdinary(valet));
        BaseAdapter history = field(ordinary, "historyAdapter");
        waitFor(() -> history.getCount() == 2);
        ((EditText) valet.findViewById(R.id.searchLayout)).setText("王五");
        // Row 1 of the two-row history is 王五, and the SwipeDragLayout inside it is what handles
        // the touch.
        SwipeDragLayout row = (SwipeDragLayout) history.getView(1, null,
                (ViewGroup) ordinary.getView().findViewById(R.id.ordinaryHistoryListView)).findViewById(R.id.SwipeDragLayout);
        // A down and an up at the same point 10 ms apart act as a tap rather than a drag; the
        // events go to onTouchEvent directly.
        row.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> "1004".equals(((ValetModel) ValetBookingUtils.obtainModel(valet, "valetmodel", "valet")).getId()));
        settle(300);
        // The pause and resume make the page load again, and the latest dialog must then close.
        controller.pause().resume();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A recreated valet screen (rotation) shows the one page it restored. */
    @Test
    public void recreatedValetScreenShowsOnePage() {
        assertTrue(click(home.getWindow().getDecorView(), "代客预订"));
        ActivityController<ValetActivity> controller =
                Robolectric.buildActivity(ValetActivity.class, nextIntent(home, ValetActivity.class)).setup();
        // The page is turned to ordinary before the recreate, so frame_content must hold that one
        // page and not a second one added beside it.
        loaded(switchToOrdinary(controller.get()));
        controller.recreate();
        settle(300);
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.frame_content)).getChildCount());
    }

    /** Picks the person that the search shows first on the ordinary page, as the chosen one. */
    private void pickOrdinary(String search, String id) {
        ValetActivity valet = valet(home);
        BaseAdapter adapter = field(loaded(switchToOrdinary(valet)), "mAdapter");
        ((EditText) valet.findViewById(R.id.searchLayout)).setText(search);
        // Picks row 0 of the search result; the caller's search text must make the intended person
        // come first.
        adapter.getView(0, null, (ListView) valet.findViewById(R.id.ordinaryListView)).findViewById(R.id.checkBtn).performClick();
        // Waits until the stored pick has the expected id; before the pick is stored obtainModel
        // can return null.
        waitFor(() -> {
            ValetModel chosen = (ValetModel) ValetBookingUtils.obtainModel(valet, "valetmodel", "valet");
            return chosen != null && id.equals(chosen.getId());
        });
        // Lets work queued by the pick run before the caller opens the valet screen again.
        settle(300);
    }

    /** The ordinary page once the people it books for have come. */
    private static OrdinaryFragment loaded(OrdinaryFragment ordinary) {
        // Three is the number of people the page lists from the reset backend; a null data field
        // means it has not loaded yet.
        waitFor(() -> {
            List<?> data = field(ordinary, "data");
            return data != null && data.size() == 3;
        });
        return ordinary;
    }

    /**
     * Clicks child 1 of the MutexSelectionView, which selects the ordinary page. It then waits
     * briefly so the fragment is added before the tag lookup, and fails at once if the page is
     * absent.
     */
    private static OrdinaryFragment switchToOrdinary(ValetActivity valet) {
        MutexSelectionView choice = (MutexSelectionView) valet.findViewById(R.id.choseUser);
        choice.getChildAt(1).performClick();
        settle(100);
        OrdinaryFragment ordinary = (OrdinaryFragment) valet.getFragmentManager().findFragmentByTag(OrdinaryFragment.TAG);
        assertNotNull(ordinary);
        return ordinary;
    }

    /**
     * Pops queued started activities until one names cls, so starts before the match are consumed.
     * Intents without a component are skipped, and it returns false once the queue is empty.
     */
    private static boolean started(ValetActivity valet, Class<?> cls) {
        Intent next;
        while ((next = shadowOf(valet).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns each follow into its userId. A checked failure is rethrown as an AssertionError so the
     * method can be called inside waitFor lambdas.
     */
    private static List<String> followedIds() {
        List<String> ids = new ArrayList<>();
        try {
            for (com.google.gson.JsonElement row : follows()) {
                ids.add(Store.text(row.getAsJsonObject(), "userId"));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    /**
     * Reads the follows array from the backend's valet record on every call, so each check sees
     * the current server state.
     */
    private static com.google.gson.JsonArray follows() throws Exception {
        return BackendServer.startOnce().store().record("valet").getAsJsonArray("follows");
    }
}
