package com.example.tripggroup.reserveCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneActivity;
import com.example.tripggroup.reserveCar.activity.CarReserveMainActivity;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The car-hire jobs, each from the landing page as home opens it. */
public class CarJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putString("company_id", "501").putString("cellphone", "13800000001")
                .putString("customer_type", "0").commit();
    }

    static <T extends Activity> T following(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    @Test
    public void landingShowsWelcomeBannerAndEntries() {
        CarMainActivity main = start(CarMainActivity.class);
        settle(500);
        assertEquals("欢迎回来，张三", ((TextView) main.findViewById(R.id.userNameFont)).getText().toString());
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CarPlaneActivity.class, following(main).getClass());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        CarReserveMainActivity reserve = following(main);
        assertTrue(textOf(reserve.getWindow().getDecorView()).length() > 0);
    }
}
