package com.example.tripggroup.reserveCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.reserveCar.activity.CarDetailsActivity;
import com.example.tripggroup.reserveCar.activity.CarEvaluateActivity;
import com.example.tripggroup.reserveCar.activity.CarMainActivity;
import com.example.tripggroup.reserveCar.activity.CarMyFlightListActivity;
import com.example.tripggroup.reserveCar.activity.CarOrderListActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneReserveActivity;
import com.example.tripggroup.reserveCar.activity.CarPlaneTypeListActivity;
import com.example.tripggroup.reserveCar.activity.CarReserveMainActivity;
import com.example.tripggroup.reserveCar.model.ChildCarListModel;
import com.example.tripggroup.reserveCar.model.ParentCarListModel;
import com.example.tripggroup.shuttle.common.RatingBar;
import com.example.tripggroup1.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import stubs.backend.BackendServer;

/** The car-hire jobs, each from the landing page as home opens it. */
public class CarJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putString("company_id", "501").putString("cellphone", "13800000001")
                .putString("dept_id", "601").putString("customer_type", "0").commit();
    }

    static <T extends Activity> T following(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    static JsonArray orders() {
        try {
            return BackendServer.startOnce().store().record("car").getAsJsonArray("orders");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a screen the answer of a screen it started for a result. */
    static void result(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void tapEntry(CarMainActivity main, int position) {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Landing → airport transfer, pickup of my unused flight to an address; ends on the car types. */
    static CarPlaneTypeListActivity pickupToCarTypes() {
        CarMainActivity main = start(CarMainActivity.class);
        settle(300);
        tapEntry(main, 0);
        CarPlaneActivity plane = following(main);
        settle(500);
        plane.findViewById(R.id.myFlightLay).performClick();
        CarMyFlightListActivity flights = following(plane);
        android.widget.ListView flightList = (android.widget.ListView) flights.findViewById(R.id.listView);
        waitFor(() -> flightList.getAdapter() != null && flightList.getAdapter().getCount() > 0);
        flights.onItemClick(null, null, 0, 0);
        result(plane, 300, shadowOf(flights).getResultCode(), shadowOf(flights).getResultIntent());
        assertEquals("CA1501", ((TextView) plane.findViewById(R.id.planeNumberFont)).getText().toString());
        result(plane, 101, 1, new Intent().putExtra("dataLng", "121.4737").putExtra("dataLat", "31.2304")
                .putExtra("dataTitle", "人民广场").putExtra("dataAddress", "上海市黄浦区人民大道").putExtra("dataCity", "上海"));
        plane.findViewById(R.id.submitBtn).performClick();
        return following(plane);
    }

    @Test
    public void landingShowsWelcomeBannerAndEntries() {
        CarMainActivity main = start(CarMainActivity.class);
        settle(500);
        assertEquals("欢迎回来，张三", ((TextView) main.findViewById(R.id.userNameFont)).getText().toString());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tapEntry(main, 0);
        assertEquals(CarPlaneActivity.class, following(main).getClass());
        tapEntry(main, 1);
        CarReserveMainActivity reserve = following(main);
        assertEquals("预约用车", reserve.getIntent().getStringExtra("PageFlag"));
    }

    @Test
    public void airportPickupNeedsAFlightThenTakesMyFlightAndAddress() {
        CarMainActivity main = start(CarMainActivity.class);
        tapEntry(main, 0);
        CarPlaneActivity plane = following(main);
        plane.findViewById(R.id.submitBtn).performClick();
        assertEquals("请选择接机航班", ShadowToast.getTextOfLatestToast());
        CarPlaneTypeListActivity types = pickupToCarTypes();
        assertEquals(CarPlaneTypeListActivity.class, types.getClass());
    }

    @Test
    public void carTypesArePricedSortedAndPassThePolicy() {
        CarPlaneTypeListActivity types = pickupToCarTypes();
        ExpandableListView view = ((PullToRefreshExpandableListView) types.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() == 3);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        ParentCarListModel economy = (ParentCarListModel) adapter.getGroup(0);
        assertEquals("经济型", economy.getCarLevelName());
        ChildCarListModel cheapest = economy.getChildCarListModel().get(0);
        assertEquals("caocao", cheapest.getChannel());
        assertTrue(Double.parseDouble(cheapest.getPrice()) < Double.parseDouble(economy.getChildCarListModel().get(1).getPrice()));
        types.callBack("0,0");
        CarPlaneReserveActivity reserve = following(types);
        assertEquals(CarPlaneReserveActivity.class, reserve.getClass());
    }

    @Test
    public void bookingChecksThePhoneThenPlacesAnUnpaidOrder() {
        CarPlaneTypeListActivity types = pickupToCarTypes();
        ExpandableListView view = ((PullToRefreshExpandableListView) types.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() == 3);
        types.callBack("1,0");
        CarPlaneReserveActivity reserve = following(types);
        settle(500);
        EditText phone = (EditText) reserve.findViewById(R.id.userPhoneFont);
        phone.setText("");
        reserve.findViewById(R.id.submitFont).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        int before = orders().size();
        phone.setText("13800000001");
        reserve.findViewById(R.id.submitFont).performClick();
        waitFor(() -> orders().size() == before + 1);
        JsonObject order = orders().get(before).getAsJsonObject();
        assertEquals("接机", order.get("product_type").getAsString());
        assertEquals("待支付", order.get("payment_state").getAsString());
        CarDetailsActivity details = following(reserve);
        waitFor(() -> ((TextView) details.findViewById(R.id.orderStateFont)).getText().length() > 0);
        assertEquals("新订单", ((TextView) details.findViewById(R.id.orderStateFont)).getText().toString());
    }

    @Test
    public void ordersListDetailsCancelAndRating() {
        JsonObject fresh = orders().get(0).getAsJsonObject().deepCopy();
        fresh.addProperty("order_code", "YC2026129999");
        fresh.addProperty("order_state", "新订单");
        fresh.addProperty("order_time", "2026-12-01 08:00:00");
        orders().add(fresh);

        CarMainActivity main = start(CarMainActivity.class);
        main.findViewById(R.id.userOrderLayout).performClick();
        CarOrderListActivity list = following(main);
        PullToRefreshListView listView = (PullToRefreshListView) list.findViewById(R.id.listView);
        waitFor(() -> listView.getRefreshableView().getAdapter() != null && listView.getRefreshableView().getAdapter().getCount() >= 3);
        android.widget.ListAdapter rows = listView.getRefreshableView().getAdapter();
        assertTrue(textOf(rows.getView(1, null, listView.getRefreshableView())).contains("北京首都国际机场T3"));

        list.onItemClick(null, null, 1, 1);
        CarDetailsActivity details = following(list);
        waitFor(() -> "新订单".equals(((TextView) details.findViewById(R.id.orderStateFont)).getText().toString()));
        details.findViewById(R.id.cancelBtn).performClick();
        waitFor(() -> "已取消".equals(fresh.get("order_state").getAsString()));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class).putExtra("SubOrderCode", "YC2026110001");
        CarDetailsActivity finished = org.robolectric.Robolectric.buildActivity(CarDetailsActivity.class, open).setup().get();
        TextView evaluate = (TextView) finished.findViewById(R.id.evaluateBtn);
        waitFor(() -> "已完成".equals(((TextView) finished.findViewById(R.id.orderStateFont)).getText().toString()));
        evaluate.performClick();
        CarEvaluateActivity rate = following(finished);
        rate.findViewById(R.id.submitBtn).performClick();
        rate.cancle(5);
        ((EditText) rate.findViewById(R.id.anonEditText)).setText("很好");
        rate.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "1".equals(orders().get(0).getAsJsonObject().get("is_evaluate").getAsString()));
        assertEquals("司机评价提交成功", ShadowToast.getTextOfLatestToast());

        Intent seen = new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class).putExtra("SubOrderCode", "YC2026110002");
        CarDetailsActivity rated = org.robolectric.Robolectric.buildActivity(CarDetailsActivity.class, seen).setup().get();
        waitFor(() -> "查看评价".equals(((TextView) rated.findViewById(R.id.evaluateBtn)).getText().toString()));
        rated.findViewById(R.id.evaluateBtn).performClick();
        CarEvaluateActivity given = following(rated);
        waitFor(() -> "司机准时，车内整洁".equals(((EditText) given.findViewById(R.id.anonEditText)).getText().toString()));
        assertEquals(4, (int) ((RatingBar) given.findViewById(R.id.ratingBar)).getRating());
    }
}
