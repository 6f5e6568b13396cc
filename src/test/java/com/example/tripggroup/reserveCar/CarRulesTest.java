/*
 * Checks the pieces the car-booking flows depend on: CarPlaneTypeListDealUtils' clean-up of price
 * estimates, ThreeCode2CityUtils' mapping of airport codes to city names, the pickup-time rule for
 * flights, and the passenger checks on the booking form. The screen tests walk from the car home
 * through the airport screen using CarJobsTest helpers. They hand activity results back by hand
 * and read either the latest toast or the next started activity.
 */
package com.example.tripggroup.reserveCar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.reserveCar.activity.CarChooseFlightActivity;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneReserveActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneTypeListActivity;
import com.example.tripggroup.reserveCar.activity.CarUserFlightActivity;
import com.example.tripggroup.reserveCar.model.CarPlaneTypeListModel;
import com.example.tripggroup.tools.CarPlaneTypeListDealUtils;
import com.example.tripggroup.tools.ThreeCode2CityUtils;
import com.example.tripggroup1.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The rules the car jobs rest on: estimate clean-up, airport codes, flight time and form checks. */
public class CarRulesTest extends AppTestBase {

    @Before
    public void signInAsZhangsan() {
        // Reuses the job tests' sign-in so both suites start from the same user.
        new CarJobsTest().signInAsZhangsan();
    }

    @Test
    public void estimatesWithoutPriceAreDroppedAndMissingOnesBecomeEmpty() {
        CarPlaneTypeListModel model = new Gson().fromJson("{\"Code\":200,\"result\":["
                + "{\"carLevelName\":\"经济型\",\"estimates\":[{\"channel\":\"a\",\"price\":\"30.5\"},{\"channel\":\"b\",\"price\":\"\"}]},"
                + "{\"carLevelName\":\"商务型\"}]}", CarPlaneTypeListModel.class);
        // Worked case: level 经济型 has estimate "a" at 30.5 and estimate "b" with an empty price, so
        // after clean-up only "a" remains; 商务型, which had no estimates, gets an empty list.
        model = CarPlaneTypeListDealUtils.dealData(model);
        assertEquals(200, model.getCode());
        assertEquals(1, model.getResult().get(0).getEstimates().size());
        assertEquals("a", model.getResult().get(0).getEstimates().get(0).getChannel());
        assertEquals(0, model.getResult().get(1).getEstimates().size());
    }

    @Test
    public void airportCodesBecomeCityNames() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("上海", ThreeCode2CityUtils.threeCode2City(context, "PVG"));
        assertEquals("北京", ThreeCode2CityUtils.threeCode2City(context, "PEK"));
        // An unknown code comes back unchanged.
        assertEquals("XYZ", ThreeCode2CityUtils.threeCode2City(context, "XYZ"));
    }

    private static String day(int offset) {
        // Formats today shifted by whole days of 86,400,000 ms each as yyyy-MM-dd; the long
        // literal keeps the multiplication in long arithmetic, and the US locale keeps the digits
        // ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** The flight by number and date; a pickup whose flight has landed is refused. */
    @Test
    public void flightByNumberAndDateAndPickupTimeRule() {
        CarMainActivity main = CarJobsTest.landing();
        CarJobsTest.tapEntry(main, 0);
        CarPlaneActivity plane = next(main);
        // The same airport screen is reused, first with yesterday's flight and then with
        // tomorrow's.
        for (int offset : new int[]{-1, 1}) {
            plane.findViewById(R.id.userPlaneLay).performClick();
            CarChooseFlightActivity choose = next(plane);
            choose.findViewById(R.id.flightNumLay).performClick();
            choose.findViewById(R.id.submitBtn).performClick();
            // Submitting with no flight number asks for one first.
            assertEquals("请输入查询的航班号", ShadowToast.getTextOfLatestToast());
            Intent date = new Intent().putExtra("selectDate", day(offset));
            CarJobsTest.result(choose, 301, 101, date);
            ((EditText) choose.findViewById(R.id.flightNumber)).setText("mu5102");
            // The number is typed in lower case here; the airport screen later shows it upper case
            // as MU5102.
            choose.findViewById(R.id.submitBtn).performClick();
            CarUserFlightActivity flights = next(choose);
            ListView list = (ListView) flights.findViewById(R.id.listView);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            flights.onItemClick(list, null, 0, 0);
            Intent back = shadowOf(flights).getNextStartedActivity();
            // the flight list reopens the airport screen, which takes the flight as a new intent
            try {
                java.lang.reflect.Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
                onNewIntent.setAccessible(true);
                // onNewIntent is protected on Activity, so reflection calls it on the live airport
                // screen with the intent the flight list started.
                onNewIntent.invoke(plane, back);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            assertEquals("MU5102", ((TextView) plane.findViewById(R.id.planeNumberFont)).getText().toString());
            CarJobsTest.result(plane, 101, 1, new Intent().putExtra("dataLng", "116.4716").putExtra("dataLat", "39.9087")
                    .putExtra("dataTitle", "国贸").putExtra("dataAddress", "北京市朝阳区建国路88号").putExtra("dataCity", "北京"));
            plane.findViewById(R.id.submitBtn).performClick();
            settle(200);
            // Yesterday's flight gives a pickup time already past, so submit is refused with a
            // toast; tomorrow's flight opens the car-type list.
            if (offset < 0) {
                assertEquals("用车时间错误请更改用车时间", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(CarPlaneTypeListActivity.class.getName(),
                        shadowOf(plane).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /** The booking form's checks of the passenger name and phone. */
    @Test
    public void bookingFormChecksNameAndPhone() {
        CarPlaneTypeListActivity types = CarJobsTest.pickupToCarTypes();
        // All three car-level groups must be loaded before one is picked.
        waitFor(() -> ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView) types.findViewById(R.id.listView))
                .getRefreshableView().getExpandableListAdapter().getGroupCount() == 3);
        // Chooses an entry through the screen's callback with "0,0", which opens the booking
        // screen.
        types.callBack("0,0");
        CarPlaneReserveActivity reserve = next(types);
        EditText name = (EditText) reserve.findViewById(R.id.userNameFont);
        EditText phone = (EditText) reserve.findViewById(R.id.userPhoneFont);
        // Each row holds a name, a phone and the expected toast; an empty name, a name with a
        // digit and a seven-digit phone each fail one check while the other field stays valid.
        String[][] cases = {{"", "13800000001", "请输入订车人姓名"}, {"张三1", "13800000001", "订车人姓名不能含有数字"},
                {"张三", "1380000", "请输入正确的手机号码"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            phone.setText(c[1]);
            reserve.findViewById(R.id.submitFont).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
