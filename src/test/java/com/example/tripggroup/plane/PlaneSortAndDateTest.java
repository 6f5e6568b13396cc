/*
 * Checks two pieces on their own, without sign-in: the sort of a FlightInfo's flights by lowest
 * fare and by departure in HMPublicMethod, and DateSelectionView's switch between one-way and
 * round trip. flight builds a Flights with only number, departure and lowest fare set, and numbers
 * lists the resulting order by flight number.
 */
package com.example.tripggroup.plane;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.plane.model.FlightInfo;
import com.example.tripggroup.plane.model.Flights;
import com.example.tripggroup.tools.activitybase.DateSelectionView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The flight list's sort orders and the search page's date view (one way, round trip). */
public class PlaneSortAndDateTest extends AppTestBase {

    private static Flights flight(String no, String depTime, String lowest) {
        Flights f = new Flights();
        f.FNo = no;
        f.FDepTime = depTime;
        f.LowestPrice = lowest;
        return f;
    }

    private static List<String> numbers(FlightInfo info) {
        List<String> list = new ArrayList<>();
        for (Flights f : info.getFlightsList()) {
            list.add(f.FNo);
        }
        return list;
    }

    @Test
    public void flightsSortByLowestFareThenByDeparture() {
        FlightInfo info = new FlightInfo();
        // Three flights, one of them without a fare, so the sort's handling of an empty price is
        // exercised.
        info.getFlightsList().addAll(Arrays.asList(flight("A", "13:30", "980"), flight("B", "08:00", ""),
                flight("C", "19:20", "860")));
        // By fare, 860 (C) comes before 980 (A) and the empty fare (B) goes last. By time, 08:00,
        // 13:30 and 19:20 give B, A, C, which does not depend on the earlier sort.
        assertEquals(Arrays.asList("C", "A", "B"), numbers(HMPublicMethod.sortPrice(info)));
        assertEquals(Arrays.asList("B", "A", "C"), numbers(HMPublicMethod.sortTime(info)));
    }

    @Test
    public void dateViewShowsTheReturnDateOnlyForRoundTrips() {
        DateSelectionView view = new DateSelectionView(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        // Records which date callback each click fires, in order.
        view.setOnDateClickListener(new DateSelectionView.OnDateClickListener() {
            @Override
            public void firstDateCallback() {
                calls.add("go");
            }

            @Override
            public void secondDateCallback() {
                calls.add("back");
            }
        });
        view.setTripDateText("12月20日");
        // animOff takes the return date and makes child 1, the return-date view, visible; child 0
        // is the departure date.
        view.animOff("12月22日 周二");
        View back = ((ViewGroup) view).getChildAt(1);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("12月22日 周二", view.getBackDateText());
        ((ViewGroup) view).getChildAt(0).performClick();
        back.performClick();
        assertEquals(Arrays.asList("go", "back"), calls);
        // animInto goes back to one-way, hiding child 1 while keeping the departure text.
        view.animInto();
        assertEquals(View.GONE, back.getVisibility());
        assertEquals("12月20日", view.getTripDateText());
    }
}
