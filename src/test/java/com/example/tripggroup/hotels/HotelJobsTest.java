package com.example.tripggroup.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.hotels.activity.HotelListActivity;
import com.example.tripggroup.hotels.activity.HotelMainActivity;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The hotel jobs, each from the hotel search page as home opens it. */
public class HotelJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putString("company_id", "501").putString("dept_id", "601").putString("dept_name", "差旅部")
                .putString("cellphone", "13800000001").putString("email", "zhangsan@corp.example")
                .putString("hotelCityKey", "北京,1,,").commit();
    }

    static HotelListActivity search(HotelMainActivity main) {
        settle(300);
        main.findViewById(R.id.hotel_query).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    static ListView rows(HotelListActivity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.hotel_oredr_list_view)).getRefreshableView();
    }

    @Test
    public void searchListsTheCitysHotels() {
        HotelListActivity list = search(start(HotelMainActivity.class));
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getCount() >= 4);
        String shown = textOf(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("北京国贸商务酒店") && !shown.contains("上海外滩"));
    }
}
