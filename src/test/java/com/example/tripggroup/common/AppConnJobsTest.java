/*
 * Drives the car booking into the application-linking form and checks two outcomes. In the first,
 * the form will not close until every visible subject box and text field is answered; it then
 * returns isTrue "1", and the booking relabels its link. In the second, the server address is
 * redirected while the form loads, and the loading dialog closes with the network-error toast.
 * rideWithBothPlaces builds the booking screen both tests share, and fill walks the form's view
 * tree to answer it.
 */
package com.example.tripggroup.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.reserveCar.activity.CarReserveMainActivity;
import com.example.tripggroup1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The company's application subjects before a booking (GetSubjectList and the cost centre). */
public class AppConnJobsTest extends AppTestBase {

    /** Lets the answers still on their way arrive before the next test. */
    @After
    public void drain() {
        settle(1500);
    }

    @Before
    public void setUp() {
        // Fine location is granted before any screen opens, so a permission request cannot stall
        // the flow that follows.
        signIn("lisi2", "654321"); // 示例贸易 links its applications through the subject form
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Walks the view tree depth-first. A hidden CheckBox matches none of the branches, because a
     * CheckBox is not a ViewGroup, so it is left unchecked rather than searched.
     */
    private static void fill(View view) {
        if (view instanceof CheckBox && view.getVisibility() == View.VISIBLE) {
            ((CheckBox) view).setChecked(true);
        } else if (view instanceof EditText) {
            ((EditText) view).setText("拜访客户");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fill(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Home → 用车 → 即时用车 with both places. */
    private static CarReserveMainActivity rideWithBothPlaces() {
        CarMainActivity main = fromHome("用车");
        settle(300);
        // The grid is measured and laid out by hand at 1080x600 because
        // findViewHolderForAdapterPosition returns null until a layout pass has bound the holders;
        // without this, the click on position 2 would fail.
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        CarReserveMainActivity reserve = next(main);
        settle(300);
        // Both places arrive through result with result code 1, as if the map screen had returned
        // each place in turn; each extra is passed as a string.
        result(reserve, 100, new Intent().putExtra("dataLng", "116.4716").putExtra("dataLat", "39.9087")
                .putExtra("dataTitle", "国贸").putExtra("dataAddress", "北京市朝阳区建国路88号").putExtra("dataCity", "北京"));
        result(reserve, 101, new Intent().putExtra("dataLng", "116.3972").putExtra("dataLat", "39.9169")
                .putExtra("dataTitle", "故宫").putExtra("dataAddress", "北京市东城区景山前街4号").putExtra("dataCity", "北京"));
        return reserve;
    }

    /** A ride with both places, then 关联申请单: the company links it by the subject form. */
    @Test
    public void subjectsMustBeFilledBeforeTheBookingGoesOn() {
        CarReserveMainActivity reserve = rideWithBothPlaces();
        reserve.findViewById(R.id.userRelationFont).performClick();
        AppConnActivity form = next(reserve);
        // The quit button turning visible marks that the subject list has been drawn, so the body
        // text is checked only after that.
        waitFor(() -> form.findViewById(R.id.quit).getVisibility() == View.VISIBLE);
        assertTrue(textOf(form.findViewById(R.id.body)).contains("出差事由"));
        assertTrue(textOf(form.findViewById(R.id.body)).contains("费用归属"));

        // The first tap with nothing filled must leave the form open and show the travel-reason
        // toast, so validation runs before any result is set.
        form.findViewById(R.id.quit).performClick();
        assertEquals("请将出差事由填写完成", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // After fill, the same tap finishes the form with isTrue "1". That result is handed to the
        // booking by hand, and the booking then shows the change-application label.
        fill(form.findViewById(R.id.body));
        form.findViewById(R.id.quit).performClick();
        assertTrue(form.isFinishing());
        assertEquals("1", shadowOf(form).getResultIntent().getStringExtra("isTrue"));
        shadowOf(reserve).receiveResult(new Intent(reserve, AppConnActivity.class), shadowOf(form).getResultCode(),
                shadowOf(form).getResultIntent());
        assertEquals("更换出差申请单", ((TextView) reserve.findViewById(R.id.userRelationFont)).getText().toString());
    }

    /** The network drops once the subjects are in, so the cost centres can't be fetched: the loading dialog closes and says so. */
    @Test
    public void costCentresNotFetchedCloseTheLoadingDialogWithAMessage() throws Exception {
        CarReserveMainActivity reserve = rideWithBothPlaces();
        // The address is a static field shared by every test, so it is saved here and restored in
        // the finally block. If it stayed pointed at port 1, later tests would fail.
        String address = NewURL_RequestCode.PLANE_SERVER_COMMON;
        reserve.findViewById(R.id.userRelationFont).performClick();
        Intent open = nextIntent(reserve, AppConnActivity.class);
        AppConnActivity form;
        // The form is built and the address switched inside this block, before the lock is
        // released. The subjects' reply can therefore only come back after the switch, and the
        // cost-centre request that follows goes to port 1 on the loopback address and fails.
        synchronized (BackendServer.startOnce().store()) { // the subjects' answer waits until the network is gone
            form = Robolectric.buildActivity(AppConnActivity.class, open).setup().get();
            NewURL_RequestCode.PLANE_SERVER_COMMON = "http://127.0.0.1:1/router/rest";
        }
        try {
            waitFor(() -> form.findViewById(R.id.quit).getVisibility() == View.VISIBLE);
            // The progress dialog is read from the form's private field. The test passes only once
            // the dialog has closed and the latest toast is the network-error text.
            waitFor(() -> !((Dialog) field(form, "progressDialog")).isShowing());
            assertEquals("网络异常，请稍后再次访问!", ShadowToast.getTextOfLatestToast());
        } finally {
            NewURL_RequestCode.PLANE_SERVER_COMMON = address;
        }
    }

    /** Hands the booking the place a map screen would return (request 100 start, 101 destination). */
    private static void result(Activity activity, int requestCode, Intent data) {
        // Result code 1 is the code the booking is given for a map result; settle lets each place
        // be handled before the next arrives.
        shadowOf(activity).callOnActivityResult(requestCode, 1, data);
        settle(100);
    }
}
