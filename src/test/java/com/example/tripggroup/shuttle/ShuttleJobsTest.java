package com.example.tripggroup.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.shuttle.activity.FAWCarDetailActivity;
import com.example.tripggroup.shuttle.activity.FAWChooseCarListActivity;
import com.example.tripggroup.shuttle.activity.FAWNewBookingPlaneActivity;
import com.example.tripggroup.shuttle.activity.ShuttleActivity;
import com.example.tripggroup.shuttle.fragment.ShuttlePlaneFragment;
import com.example.tripggroup.shuttle.fragment.ShuttleStationFragment;
import com.example.tripggroup.shuttle.model.CarInfoModel;
import com.example.tripggroup.shuttle.model.FAWChooseListModel;
import com.example.tripggroup.shuttle.model.FAWFeesModel;
import com.example.tripggroup1.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** The shuttle jobs: the home of pickup and drop-off, the FAW car list, booking a flight transfer, its details and cancel. */
public class ShuttleJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putString("company_id", "501").putString("cellphone", "13800000001").commit();
    }

    static CarInfoModel privatePickup() {
        CarInfoModel car = new CarInfoModel();
        car.setType("0");
        car.setPlaneStationSataus("0");
        car.setTravelType("1");
        car.setDepCityName("长春龙嘉国际机场");
        car.setArrCityName("长春市人民大街1号");
        car.setPlaneChooseDate("2027-01-10 12:45:00");
        car.setChooseDate("2027-01-10");
        car.setChooseTime("12:45");
        car.setFNo("CA1501");
        return car;
    }

    static JsonObject order(String code) throws Exception {
        for (JsonElement e : BackendServer.startOnce().store().record("shuttle").getAsJsonArray("orders")) {
            if (code.equals(e.getAsJsonObject().get("SubOrderCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void homeShowsPickupAndSwitchesToStations() {
        ShuttleActivity home = start(ShuttleActivity.class);
        FragmentActivity activity = home;
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ShuttlePlaneFragment.TAG));
        ((RadioButton) home.findViewById(R.id.shuttleTrain)).setChecked(true);
        settle(200);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ShuttleStationFragment.TAG));
    }

    @Test
    public void carListShowsOnlyFawCarsCheapestFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAWChooseCarListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carInfoModel", privatePickup());
        intent.putExtras(bundle);
        FAWChooseCarListActivity list = Robolectric.buildActivity(FAWChooseCarListActivity.class, intent).setup().get();
        ExpandableListView view = (ExpandableListView) list.findViewById(R.id.listview);
        waitFor(() -> view.getExpandableListAdapter().getGroupCount() == 2);
        String first = textOf(view.getExpandableListAdapter().getGroupView(0, false, null, view));
        assertTrue(first, first.contains("一汽集团经济型"));
    }

    @Test
    public void bookFlightTransferCheckingTheNameThenSeeAndCancelIt() throws Exception {
        FAWFeesModel fee = new FAWFeesModel();
        fee.setFeeId("F101");
        fee.setFee("120");
        List<FAWFeesModel> fees = new ArrayList<>();
        fees.add(fee);
        FAWChooseListModel product = new FAWChooseListModel();
        product.setId("101");
        product.setCarLevelName("一汽集团经济型");
        product.setCarModelInfo("红旗H5,奔腾B70,奔腾B50");
        product.setMaxPeople("4");
        product.setFeesList(fees);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAWNewBookingPlaneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carInfoModel", privatePickup());
        bundle.putSerializable("parentList", product);
        bundle.putSerializable("childList", fee);
        intent.putExtras(bundle);
        FAWNewBookingPlaneActivity book = Robolectric.buildActivity(FAWNewBookingPlaneActivity.class, intent).setup().get();
        settle(300);
        String screen = textOf(book.getWindow().getDecorView());
        assertTrue(screen, screen.contains("航班号：CA1501") && screen.contains("红旗H5,奔腾B70等同级别车型"));

        EditText name = (EditText) book.findViewById(R.id.userName);
        name.setText("");
        book.findViewById(R.id.order_submit).performClick();
        assertEquals("请输入订车人姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(book).peekNextStartedActivity());

        name.setText("李四");
        ((EditText) book.findViewById(R.id.userPhone)).setText("13900000002");
        book.findViewById(R.id.order_submit).performClick();
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        Activity detail = next(book);
        assertEquals(FAWCarDetailActivity.class, detail.getClass());
        String code = ((com.example.tripggroup.shuttle.model.SuccessModel) detail.getIntent()
                .getSerializableExtra("SuccessModel")).getSubOrderCode();
        JsonObject saved = order(code);
        assertEquals("李四", saved.get("PeopleName").getAsString());
        assertEquals("CA1501", saved.get("TheNumber").getAsString());
        waitFor(() -> textOf(detail.getWindow().getDecorView()).contains(saved.get("SubOrderSerialNumber").getAsString()));
        assertTrue(textOf(detail.getWindow().getDecorView()).contains("长春龙嘉国际机场"));

        detail.findViewById(R.id.manage_order).performClick();
        settle(200);
        android.app.Fragment dialog = detail.getFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.enter).performClick();
        waitFor(() -> "已取消".equals(saved.get("OrderStatusName").getAsString()));
        waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void carListSortsByWholePriceAndPutsNoFeeFirst() {
        FAWChooseCarListActivity list = Robolectric.buildActivity(FAWChooseCarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FAWChooseCarListActivity.class)).get();
        List<FAWChooseListModel> cars = new ArrayList<>();
        for (String price : new String[]{"120.5", "98.0", null, "99.9"}) {
            FAWChooseListModel car = new FAWChooseListModel();
            car.setCarLevelName(String.valueOf(price));
            List<FAWFeesModel> fees = new ArrayList<>();
            if (price != null) {
                FAWFeesModel fee = new FAWFeesModel();
                fee.setFee(price);
                fees.add(fee);
            }
            car.setFeesList(fees);
            cars.add(car);
        }
        list.priceBubbleSort(cars);
        assertEquals("null", cars.get(0).getCarLevelName());
        assertEquals("98.0", cars.get(1).getCarLevelName());
        assertEquals("99.9", cars.get(2).getCarLevelName());
        assertEquals("120.5", cars.get(3).getCarLevelName());
    }
}
