/*
 * Checks rules the train screens rest on, under Robolectric. Seat sorting and arrival times past
 * midnight are tested as plain calls. The other tests cover the empty page of a search with no
 * trains, the booking screen refusing too few tickets and a bad phone, and the reason dialog for a
 * seat beyond the travel standard. business() builds the booking screen straight from a hand-made
 * D5 train and extras. The last test goes through the search, list and seat screens using
 * TrainJobsTest helpers.
 */
package com.example.tripggroup.trainsection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.common.commonutils.CommonMethod;
import com.example.tripggroup.trainsection.activity.NewTrainBookBusinessActivity;
import com.example.tripggroup.trainsection.activity.NewTrainListActivity;
import com.example.tripggroup.trainsection.adapter.TrainListAdapter;
import com.example.tripggroup.trainsection.model.SeatDataModel;
import com.example.tripggroup.trainsection.model.TrainListModel;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules the train jobs rest on: seat order, arrival dates, the list's empty page, booking checks. */
public class TrainRulesTest extends AppTestBase {

    @Before
    public void signInAsZhangsan() {
        signIn("zhangsan", "123456");
    }

    @Test
    public void seatsSortCheapestFirstAndArrivalCrossesMidnight() {
        List<SeatDataModel> seats = new ArrayList<>();
        for (String price : new String[]{"936.0", "553.5", "1753.0"}) {
            SeatDataModel seat = new SeatDataModel();
            seat.setSeatPrice(price);
            seats.add(seat);
        }
        // The sort must compare prices as numbers. As strings, "1753.0" would come before "553.5",
        // yet it is expected last, with 936.0 in the middle.
        TrainListAdapter.priceBubbleSortChild(seats);
        assertEquals("553.5", seats.get(0).getSeatPrice());
        assertEquals("1753.0", seats.get(2).getSeatPrice());

        // Departure 20:00 plus a 15:40 run is 35:40, so arrival rolls over to 11:40 the next day.
        // 09:00 plus 04:28 is 13:28 and stays on the start date.
        assertEquals("2026-12-21 11:40", CommonMethod.addResultData("2026-12-20", "20:00", "15:40"));
        assertEquals("2026-12-20 13:28", CommonMethod.addResultData("2026-12-20", "09:00", "04:28"));
    }

    @Test
    public void aRouteWithoutTrainsShowsTheEmptyPage() {
        Bundle b = new Bundle();
        b.putString("from_city", "北京");
        b.putString("to_city", "广州");
        b.putString("travelType", "2");
        // The date is three days after the current date, so the search never asks for a past day
        // whenever the test runs.
        b.putString("firstDate", CommonMethod.getAddDate(CommonMethod.getCurrentDate(), 3));
        NewTrainListActivity list = Robolectric.buildActivity(NewTrainListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewTrainListActivity.class).putExtras(b)).setup().get();
        // The empty page is the bgLayout panel shown in place of the train list, which stays GONE.
        waitFor(() -> list.findViewById(R.id.bgLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.listview).getVisibility());
    }

    /**
     * Builds the booking screen with no search before it. The D5 model and the extras carry the
     * train, date, seat name and cities the screen reads, and only keyValue differs between calls.
     */
    static NewTrainBookBusinessActivity business(String keyValue) {
        TrainListModel d5 = new TrainListModel();
        d5.setTrain_code("D5");
        d5.setStart_station("北京南");
        d5.setEnd_station("天津");
        d5.setFrom_station("北京南");
        d5.setArrive_station("天津");
        d5.setFrom_time("08:00");
        d5.setArrive_time("08:35");
        d5.setCost_time("00:35");
        Bundle b = new Bundle();
        b.putSerializable("trainList", d5);
        b.putString("firstDate", "2026-12-28");
        b.putString("travelType", "1");
        b.putString("keyString", "二等座");
        b.putString("keyValue", keyValue);
        b.putString("fromDataCityName", "北京");
        b.putString("toDataCityName", "天津");
        return Robolectric.buildActivity(NewTrainBookBusinessActivity.class, new Intent().putExtras(b)).setup().get();
    }

    @Test
    public void businessBookingChecksTicketsLeftAndThePhone() {
        // With keyValue "0:36.0" the single passenger already fails the tickets-left check, so
        // submit stops at that toast.
        NewTrainBookBusinessActivity book = business("0:36.0");
        assertEquals("乘车人(共1人)", ((TextView) book.findViewById(R.id.peopleCount)).getText().toString());
        book.findViewById(R.id.submit_btn).performClick();
        assertEquals("余票不足，请减少乘车人", ShadowToast.getTextOfLatestToast());

        // With keyValue "120:36.0" the tickets-left check passes, so the five-digit phone is what
        // submit refuses, and no detail screen is started.
        NewTrainBookBusinessActivity other = business("120:36.0");
        ((TextView) other.findViewById(R.id.callUserNumber)).setText("12345");
        other.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写正确的联系电话", ShadowToast.getTextOfLatestToast());
        assertTrue(!TrainJobsTest.started(other, com.example.tripggroup.trainsection.activity.NewTrainListDetailActivity.class));
    }

    /** A 一等座 is outside the travel standard: a reason is asked, 提交 with none picked is refused, a picked one books. */
    @Test
    public void aSeatOutsideTheTravelStandardAsksForAReason() {
        NewTrainListActivity list = TrainJobsTest.list(TrainJobsTest.search());
        android.widget.ListView trains = (android.widget.ListView) list.findViewById(R.id.listview);
        com.example.tripggroup.trainsection.activity.NewTrainSeatActivity seats = TrainJobsTest.seats(list, TrainJobsTest.index(trains, "G1"));
        android.widget.ListView rows = (android.widget.ListView) seats.findViewById(R.id.listview);
        // Every row is scanned, and each one whose item map has a 一等座 key gets its book button
        // clicked, on a view the adapter builds fresh.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((java.util.Map<?, ?>) rows.getAdapter().getItem(i)).containsKey("一等座")) {
                rows.getAdapter().getView(i, null, rows).findViewById(R.id.seat_book).performClick();
            }
        }
        android.app.Dialog reasons = TrainJobsTest.reasonDialog();
        String shown = textOf(reasons.getWindow().getDecorView());
        assertTrue(shown, shown.contains("一等座超出差旅标准"));
        // Submitting before any reason is picked is refused with a toast and starts no booking
        // screen.
        reasons.findViewById(R.id.submit).performClick();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        assertTrue(!TrainJobsTest.started(seats, NewTrainBookBusinessActivity.class));
        android.widget.ListView picks = (android.widget.ListView) reasons.findViewById(R.id.listView);
        int last = picks.getAdapter().getCount() - 2; // 客户要求 (其他 follows it)
        // performItemClick takes the row view, its position and an id; the same index serves as
        // the id here.
        picks.performItemClick(picks.getAdapter().getView(last, null, picks), last, last);
        reasons.findViewById(R.id.submit).performClick();
        // Once a reason is picked, the booking screen must be the next activity the seat screen
        // starts.
        nextIntent(seats, NewTrainBookBusinessActivity.class);
    }
}
