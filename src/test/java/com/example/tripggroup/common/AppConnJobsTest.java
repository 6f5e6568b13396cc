package com.example.tripggroup.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.common.activity.AppConnActivity;
import com.example.tripggroup.common.commonpolicys.RSCraftInfo;
import com.example.tripggroup.reserveCar.activity.CarReserveMainActivity;
import com.example.tripggroup1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The company's application subjects before a booking (GetSubjectList and the cost centre). */
public class AppConnJobsTest extends AppTestBase {

    /** Lets the answers still on their way arrive before the next test. */
    @After
    public void drain() {
        settle(1500);
    }

    @Before
    public void setUp() {
        CommonTestSupport.signIn();
    }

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

    @Test
    public void subjectsMustBeFilledBeforeTheBookingGoesOn() {
        RSCraftInfo.con = "CarReserveMainActivity";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppConnActivity.class);
        AppConnActivity form = Robolectric.buildActivity(AppConnActivity.class, intent).setup().get();
        waitFor(() -> form.findViewById(R.id.quit).getVisibility() == View.VISIBLE);
        assertTrue(textOf(form.findViewById(R.id.body)).contains("出差事由"));
        assertTrue(textOf(form.findViewById(R.id.body)).contains("费用归属"));

        form.findViewById(R.id.quit).performClick();
        assertEquals("请将出差事由填写完成", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        fill(form.findViewById(R.id.body));
        form.findViewById(R.id.quit).performClick();
        assertTrue(form.isFinishing());
        assertEquals("1", shadowOf(form).getResultIntent().getStringExtra("isTrue"));
        assertEquals("研发中心", CarReserveMainActivity.selectedCostInfo.getCost_center_name());
    }
}
