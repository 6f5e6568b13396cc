package com.example.tripggroup.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.pay.PaymentActivity;
import com.example.tripggroup.plane.activity.CabinsActivity;
import com.example.tripggroup.plane.activity.HMPlaneListActivity;
import com.example.tripggroup.plane.activity.NewBookingActivity;
import com.example.tripggroup.plane.activity.PlaneActivity;
import com.example.tripggroup.plane.activity.SuccessActivity;
import com.example.tripggroup.plane.model.Cabins;
import com.example.tripggroup1.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Payment from the app's start: a flight booked from home (国内机票) goes to its pay screen, WeChat answers unpaid. */
public class PayFromBookingTest extends AppTestBase {

    @Test
    public void flightBookedFromHomeIsPaidWithWeChatAndStaysUnpaid() {
        PayTestSupport.signIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putString("company_id", "501").putString("cellphone", "13800000001")
                .putString("passport_no", "110101198806150011").putString("customer_type", "0")
                .putString("permission", "[\"103\",\"125\",\"132\",\"177\",\"178\"]")
                .putString("fromCity", "北京").putString("toCity", "上海").putString("switch_flag", "0").commit();
        PlaneActivity plane = fromHome("国内机票");
        settle(500);
        plane.findViewById(R.id.checkbox_image).performClick();          // private trip
        plane.findViewById(R.id.train_query).performClick();
        HMPlaneListActivity list = next(plane);
        ExpandableListView flights = (ExpandableListView) list.findViewById(R.id.listview);
        waitFor(() -> flights.getExpandableListAdapter() != null && flights.getExpandableListAdapter().getGroupCount() > 0);
        flights.performItemClick(flights.getExpandableListAdapter().getGroupView(0, false, null, flights), 0,
                flights.getExpandableListAdapter().getGroupId(0));
        CabinsActivity cabins = next(list);
        ListView cabinList = (ListView) cabins.findViewById(R.id.list_cabins);
        waitFor(() -> cabinList.getAdapter() != null && cabinList.getAdapter().getCount() > 0);
        ListAdapter adapter = cabinList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("Y".equals(((Cabins) adapter.getItem(i)).getCName())) {
                adapter.getView(i, null, cabinList).findViewById(R.id.linear_btn).performClick();
                break;
            }
        }
        NewBookingActivity booking = next(cabins);
        settle(300);
        ((CheckBox) booking.findViewById(R.id.check)).setChecked(true);
        booking.findViewById(R.id.submit).performClick();
        SuccessActivity success = next(booking);
        success.findViewById(R.id.confirmtickets).performClick();
        PaymentActivity pay = next(success);
        pay.findViewById(R.id.rel_wx).performClick();
        settle(100);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }
}
