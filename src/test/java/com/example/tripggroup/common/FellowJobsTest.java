/*
 * Drives the business train booking through the screens under Robolectric, signed in as lisi
 * before each test. The helper bookG80 walks from home through the city pick, the train list and
 * the seat list, and taps book on the seat class it is given. Each test carries on from the seat
 * screen it returns. One test answers the travel-policy reason dialog and checks the extras handed
 * to the booking screen. The other uses the fellow-traveller picker, checks its rule and its
 * search, and hands the picker's result back to the booking by hand.
 */
package com.example.tripggroup.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.common.fellow.FellowActivity;
import com.example.tripggroup.trainsection.TrainJobsTest;
import com.example.tripggroup.trainsection.activity.NewTrainBookBusinessActivity;
import com.example.tripggroup.trainsection.activity.NewTrainListActivity;
import com.example.tripggroup.trainsection.activity.NewTrainMainActivity;
import com.example.tripggroup.trainsection.activity.NewTrainSeatActivity;
import com.example.tripggroup.trainsection.model.QueryUserModel;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Business train booking as 李四 (深圳 → 北京, G80): the travel-policy reason of a seat outside the
 * standard, and the fellow travellers (colleagues with a passed application to 北京: 张三's SQ9101).
 */
public class FellowJobsTest extends AppTestBase {

    /**
     * Runs before each test, so every booking below is made as lisi.
     */
    @Before
    public void setUp() {
        signIn("lisi", "654321");
    }

    /** Home → 火车票 → 深圳-北京 picked on the city page → G80's seats, then taps "book" on that seat class. */
    private static NewTrainSeatActivity bookG80(String seatClass) {
        NewTrainMainActivity main = fromHome("火车票");
        // Lets the main train page finish starting before the cities are picked on it.
        settle(500);
        TrainJobsTest.pickCities(main, "深圳", "北京"); // on the city page, so the booking asks for colleagues going to 北京
        main.findViewById(R.id.train_query).performClick();
        NewTrainListActivity list = next(main);
        ListView trains = (ListView) list.findViewById(R.id.listview);
        // The train list fills asynchronously, so row 0 is tapped only once the adapter exists and
        // holds rows.
        waitFor(() -> trains.getAdapter() != null && trains.getAdapter().getCount() > 0);
        trains.performItemClick(null, 0, 0);
        NewTrainSeatActivity seats = next(list);
        ListView rows = (ListView) seats.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Each seat row's item is a map keyed by seat class. Only the row whose map holds the
        // wanted class gets its book button tapped. The row view is built fresh from the adapter,
        // and performClick on it runs its listener whether or not it is laid out.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((java.util.Map<?, ?>) rows.getAdapter().getItem(i)).containsKey(seatClass)) {
                rows.getAdapter().getView(i, null, rows).findViewById(R.id.seat_book).performClick();
            }
        }
        // Returns the seat screen rather than what the tap opened. The caller then either waits
        // for the policy dialog or takes the next screen itself.
        return seats;
    }

    /** The row that shows that name. */
    private static int row(ListView list, String name) {
        // Builds each row view from the adapter and matches its visible text, so rows that are not
        // laid out still count. When no row matches, the test fails with the name instead of
        // getting a position back.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (textOf(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError("no row of " + name);
    }

    @Test
    public void aSeatOutsideTheStandardGoesOnWithAReason() {
        NewTrainSeatActivity seats = bookG80("一等座");
        // 一等座 is outside lisi's standard, so the tap shows a dialog instead of opening the
        // booking. The wait also requires the reason list to be inflated before it is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(textOf(dialog.getWindow().getDecorView()).contains("坐席一等座超出差旅标准"));

        ListView reasons = (ListView) dialog.findViewById(R.id.listView);
        // Clicks the 客户要求 reason among those listed. The submit below needs a chosen reason to
        // move on to the booking.
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            View r = reasons.getAdapter().getView(i, null, reasons);
            if (textOf(r).contains("客户要求")) {
                reasons.performItemClick(r, i, i);
            }
        }
        dialog.findViewById(R.id.submit).performClick();
        NewTrainBookBusinessActivity book = next(seats);
        // The chosen reason and the seat class reach the booking screen as intent extras.
        assertEquals("客户要求", book.getIntent().getStringExtra("reasonParams"));
        assertEquals("一等座", book.getIntent().getStringExtra("keyString"));
    }

    @Test
    public void fellowTravellersArePickedAndReturnedToTheBooking() {
        // 二等座 books without a policy dialog, so the booking screen follows the seat tap directly.
        NewTrainBookBusinessActivity book = next(bookG80("二等座"));
        book.findViewById(R.id.add_people).performClick();
        FellowActivity fellow = next(book);
        ListView people = (ListView) fellow.findViewById(R.id.listView);
        // Exactly two applications are expected: lisi's own and 张三's SQ9101 to 北京.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        assertEquals(0, row(people, "李四")); // the booker's own application comes first

        // a colleague alone: the booker's own application must be picked too
        int zhangsan = row(people, "张三");
        // Only 张三 is ticked, so submit is refused with a toast and the picker stays open.
        people.performItemClick(null, zhangsan, zhangsan);
        fellow.findViewById(R.id.submitBtn).performClick();
        assertEquals("请选择该会员申请单再进行提交", ShadowToast.getTextOfLatestToast());

        // the search finds 张三 by name
        ((TextView) fellow.findViewById(R.id.searchEditTxt)).setText("张");
        // Typing into the search field shows the separate search list, filtered to the one name
        // containing 张. The field is cleared again so that the main list is used below.
        assertEquals(View.VISIBLE, fellow.findViewById(R.id.fellowSearch).getVisibility());
        assertEquals(1, ((ListView) fellow.findViewById(R.id.sListView)).getAdapter().getCount());
        ((TextView) fellow.findViewById(R.id.searchEditTxt)).setText("");

        // With lisi ticked as well, submit finishes the picker with result code 1003.
        int lisi = row(people, "李四");
        people.performItemClick(null, lisi, lisi);
        fellow.findViewById(R.id.submitBtn).performClick();
        waitFor(fellow::isFinishing);
        assertEquals(1003, shadowOf(fellow).getResultCode());
        // Robolectric does not pass results between activities, so the picker's code and intent
        // are handed to the booking by hand.
        shadowOf(book).receiveResult(new Intent(book, FellowActivity.class), shadowOf(fellow).getResultCode(),
                shadowOf(fellow).getResultIntent());
        // The header then counts two travellers, and the adapter's QueryUserModel items carry both
        // names.
        assertEquals("乘车人(共2人)", ((TextView) book.findViewById(R.id.peopleCount)).getText().toString());
        ListView travellers = (ListView) book.findViewById(R.id.listView);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < travellers.getAdapter().getCount(); i++) {
            names.append(((QueryUserModel) travellers.getAdapter().getItem(i)).getPassengerName()).append(' ');
        }
        assertTrue(names.toString(), names.toString().contains("张三") && names.toString().contains("李四"));
    }
}
