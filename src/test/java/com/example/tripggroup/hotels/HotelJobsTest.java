package com.example.tripggroup.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.common.hotelfellow.HotelFellowActivity;
import com.example.tripggroup.common.hotelfellow.HotelFellowResult;
import com.example.tripggroup.hotels.activity.HotelListActivity;
import com.example.tripggroup.hotels.activity.HotelMainActivity;
import com.example.tripggroup.hotels.activity.HotelOrderDetailActivity;
import com.example.tripggroup.hotels.activity.HotelRoomTypeActivity;
import com.example.tripggroup.hotels.activity.HotelSelectReasonActivity;
import com.example.tripggroup.hotels.activity.HotelSpecialRequestActivity;
import com.example.tripggroup.hotels.activity.MyHotelActivity;
import com.example.tripggroup.hotels.activity.MyHotelOrderListActivity;
import com.example.tripggroup.hotels.activity.NewBookingHotelActivity;
import com.example.tripggroup.hotels.gdmap.Activity.SearchActivity;
import com.example.tripggroup.hotels.gdmap.HotelListGaodeMap;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup.hotels.views.HotelRoomFilterPopup;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The hotel jobs, each from the hotel search page as home opens it (saved city: Beijing). */
public class HotelJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putString("company_id", "501").putString("dept_id", "601").putString("dept_name", "差旅部")
                .putString("cellphone", "13800000001").putString("email", "zhangsan@corp.example")
                .putString("hotelCityKey", "北京,1,,").commit();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static HotelListActivity search(HotelMainActivity main) {
        settle(300);
        main.findViewById(R.id.hotel_query).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    static ListView rows(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.hotel_oredr_list_view)).getRefreshableView();
    }

    /** Waits for the hotel rows; the list has a pull-to-refresh header at position 0. */
    static void waitRows(Activity list, int count) {
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getCount() == count + 1
                && !field(list, "mlListModels").toString().equals("[]"));
    }

    static String firstHotel(HotelListActivity list) {
        return ((List<HotelListModel>) field(list, "mlListModels")).get(0).getHotelName();
    }

    /** The page of the listed hotel whose name contains the text, as a tap on its row opens it. */
    static HotelRoomTypeActivity open(HotelListActivity list, String name) {
        List<HotelListModel> hotels = field(list, "mlListModels");
        int at = 0;
        while (!hotels.get(at).getHotelName().contains(name)) at++;
        list.onItemClick(rows(list), null, at + 1, at + 1);
        HotelRoomTypeActivity hotel = next(list);
        waitFor(() -> field(hotel, "newHotelRoomAdapter") != null);
        return hotel;
    }

    /** Books a rate plan (the room adapter tags its book button "group,child"). */
    static NewBookingHotelActivity book(HotelRoomTypeActivity hotel, String tag) {
        View plan = new View(hotel);
        plan.setTag(tag);
        hotel.callBack(plan);
        waitFor(() -> shadowOf(hotel).peekNextStartedActivity() != null);
        return next(hotel);
    }

    static HotelOrderDetailActivity submit(NewBookingHotelActivity booking) {
        booking.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
        HotelOrderDetailActivity detail = next(booking);
        waitFor(() -> ((TextView) detail.findViewById(R.id.order_num)).getText().length() > 0);
        return detail;
    }

    @Test
    public void searchListsTheCitysHotelsAndAPlacePickedOnTheMapSearch() {
        HotelMainActivity main = start(HotelMainActivity.class);
        HotelListActivity list = search(main);
        waitRows(list, 4);
        String shown = textOf(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("北京国贸商务酒店") && !shown.contains("上海外滩"));

        // A district picked on the map search narrows the search to it.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchCityName", "北京市");
        SearchActivity places = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
        GridView districts = (GridView) places.findViewById(R.id.gv_administr);
        waitFor(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0);
        int at = 0;
        while (!"朝阳区".equals(districts.getAdapter().getItem(at))) at++;
        districts.performItemClick(null, at, at);
        assertEquals(6, shadowOf(places).getResultCode());
        String place = shadowOf(places).getResultIntent().getStringExtra("cityName");
        main.findViewById(R.id.hotel_query).performClick();
        Intent again = shadowOf(main).getNextStartedActivity().putExtra("oper", "SectionName").putExtra("SectionName", place);
        HotelListActivity near = Robolectric.buildActivity(HotelListActivity.class, again).setup().get();
        waitRows(near, 1);
        assertEquals("北京国贸商务酒店", firstHotel(near));
    }

    @Test
    public void fellowTravellersAreChosenWithinTheSharingLimits() {
        HotelMainActivity main = start(HotelMainActivity.class);
        settle(500);
        main.findViewById(R.id.chummage_layout).performClick();
        HotelFellowActivity fellows = next(main);
        ListView people = (ListView) fellows.findViewById(R.id.hotel_fellow_list);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        fellows.findViewById(R.id.hotel_fellow_submit).performClick();
        assertEquals("至少选择1位同住人", ShadowToast.getTextOfLatestToast());
        people.performItemClick(null, 0, 0);
        fellows.findViewById(R.id.hotel_fellow_submit).performClick();
        assertEquals(HotelFellowActivity.RESULT_FELLOW, shadowOf(fellows).getResultCode());
        Intent chosen = shadowOf(fellows).getResultIntent();
        assertEquals("李四", ((HotelFellowResult) chosen.getSerializableExtra("resultList")).getResultList().get(0).getRealname());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, HotelFellowActivity.RESULT_FELLOW, chosen);
        assertEquals("李四", ((TextView) main.findViewById(R.id.chummage_people)).getText().toString());
    }

    @Test
    public void listSortsStarFiltersAndShowsTheHotelsOnTheMap() {
        HotelListActivity list = search(start(HotelMainActivity.class));
        waitRows(list, 4);
        ((CheckBox) list.findViewById(R.id.bt_type_one)).setChecked(true);
        PopupWindow sort = field(list, "hotelSortPopup");
        sort.getContentView().findViewById(R.id.sort_price_low).performClick();
        waitRows(list, 4);
        waitFor(() -> firstHotel(list).contains("如家"));
        assertEquals("低价优先", ((CheckBox) list.findViewById(R.id.bt_type_one)).getText().toString());

        ((CheckBox) list.findViewById(R.id.bt_type_two)).setChecked(true);
        PopupWindow stars = field(list, "popup");
        ((CheckBox) stars.getContentView().findViewById(R.id.star_four)).setChecked(true);
        stars.getContentView().findViewById(R.id.filter_center).performClick();
        waitRows(list, 1);
        assertEquals("北京国贸商务酒店", firstHotel(list));

        list.findViewById(R.id.hotel_map).performClick();
        HotelListGaodeMap map = next(list);
        waitFor(() -> ((AMap) field(map, "mAmap")).getMapScreenMarkers().size() >= 1);
    }

    @Test
    public void hotelShowsDetailsPicturesMapAndFiltersRooms() {
        HotelListActivity list = search(start(HotelMainActivity.class));
        waitRows(list, 4);
        HotelRoomTypeActivity hotel = open(list, "国贸");
        List<NewHotelRoomModel.ResultBean.RoomsBean> rooms = field(hotel, "rooms");
        assertEquals(2, rooms.size());

        hotel.findViewById(R.id.hotel_introduction_layout).performClick();
        next(hotel);
        hotel.findViewById(R.id.hotel_image).performClick();
        next(hotel);
        hotel.findViewById(R.id.address_layout).performClick();
        next(hotel);

        // Room filter: breakfast "无早" keeps only the plan without breakfast.
        hotel.findViewById(R.id.viewPopup).performClick();
        HotelRoomFilterPopup filter = field(hotel, "hotelFilterPopup");
        ((RadioButton) filter.getContentView().findViewById(R.id.breakfast_message)).setChecked(true);
        ListView options = (ListView) filter.getContentView().findViewById(R.id.listView);
        options.performItemClick(null, 1, 1);
        filter.mComplete.performClick();
        List<NewHotelRoomModel.ResultBean.RoomsBean> left = field(hotel, "rooms");
        assertEquals(1, left.size());
        assertEquals("不含早", left.get(0).getRatePlans().get(0).getBreakfirstDescription());
    }

    @Test
    public void bookingWithASpecialRequestCreatesTheOrderShownInMyOrders() {
        HotelMainActivity main = start(HotelMainActivity.class);
        HotelListActivity list = search(main);
        waitRows(list, 4);
        NewBookingHotelActivity booking = book(open(list, "中关村"), "0,0");
        assertEquals("舒适双床房", ((TextView) booking.findViewById(R.id.room_type)).getText().toString());

        ((EditText) booking.findViewById(R.id.phone)).setText("1380000");
        booking.findViewById(R.id.submit).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) booking.findViewById(R.id.phone)).setText("13800000001");

        booking.findViewById(R.id.hotel_request_rl).performClick();
        HotelSpecialRequestActivity request = next(booking);
        ((RadioButton) request.findViewById(R.id.no_smoking_request)).setChecked(true);
        request.findViewById(R.id.title_text_complete).performClick();
        shadowOf(booking).receiveResult(shadowOf(booking).getNextStartedActivityForResult().intent,
                shadowOf(request).getResultCode(), shadowOf(request).getResultIntent());
        assertEquals("尽量安排无烟房", ((TextView) booking.findViewById(R.id.hotel_request_tv)).getText().toString());

        HotelOrderDetailActivity detail = submit(booking);
        String shown = textOf(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("北京中关村舒适酒店") && shown.contains("尽量安排无烟房") && shown.contains("新订单"));

        main.findViewById(R.id.my_order).performClick();
        MyHotelOrderListActivity orders = next(main);
        waitFor(() -> textOf(orders.getWindow().getDecorView()).contains("北京中关村舒适酒店"));
    }

    @Test
    public void overStandardBookingAsksForTheReason() {
        HotelListActivity list = search(start(HotelMainActivity.class));
        waitRows(list, 4);
        HotelRoomTypeActivity hotel = open(list, "金融街");
        List<NewHotelRoomModel.ResultBean.RoomsBean> rooms = field(hotel, "rooms");
        HMValidatehHour over = new HMValidatehHour();
        over.setIs_pass("false");
        Intent intent = new Intent(hotel, NewBookingHotelActivity.class)
                .putExtra("hotel", (HotelListModel) field(hotel, "hotelListModel"))
                .putExtra("rooms", rooms.get(0)).putExtra("room", rooms.get(0).getRatePlans().get(0))
                .putExtra("validateInfo", over).putExtra("reason", "").putExtra("travelType", "1")
                .putExtra("comeDate", ((TextView) hotel.findViewById(R.id.start_time)).getText().toString())
                .putExtra("leaveDate", ((TextView) hotel.findViewById(R.id.leave_time)).getText().toString());
        NewBookingHotelActivity booking = Robolectric.buildActivity(NewBookingHotelActivity.class, intent).setup().get();
        booking.findViewById(R.id.submit).performClick();
        HotelSelectReasonActivity reason = next(booking);
        ListView reasons = (ListView) reason.findViewById(R.id.lv_layout_select_reason);
        reasons.performItemClick(null, 0, 0);
        reason.findViewById(R.id.tv_layout_hotel_select_reason_finish).performClick();
        waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
        HotelOrderDetailActivity detail = next(booking);
        waitFor(() -> ((TextView) detail.findViewById(R.id.approval_state)).getText().toString().equals("待审批"));
    }

    @Test
    public void favouriteHotelIsListedInMyHotels() {
        HotelMainActivity main = start(HotelMainActivity.class);
        HotelListActivity list = search(main);
        waitRows(list, 4);
        HotelRoomTypeActivity hotel = open(list, "如家");
        settle(300);
        hotel.findViewById(R.id.collectionLayout).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.my_hotel).performClick();
        MyHotelActivity mine = next(main);
        waitFor(() -> textOf(mine.getWindow().getDecorView()).contains("如家快捷酒店"));
    }
}
