/*
 * Drives the hotel screens end to end under Robolectric as 张三, starting from home's 酒店 entry with
 * Beijing sent through the city page's bridge. Static helpers chain the usual path: hotels,
 * search, waitRows, open, book and submit, each handing on the next screen, while share and tick
 * handle two pickers. Where one screen feeds another through a result, the request intent is
 * peeked first, and later the picker's code and intent are passed to the caller by hand, because
 * Robolectric does not deliver them. Private state such as models and popups is read through
 * field, and some outcomes are checked in the backend store.
 */
package com.example.tripggroup.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.common.hotelfellow.HotelFellowActivity;
import com.example.tripggroup.common.hotelfellow.HotelFellowResult;
import com.example.tripggroup.hotels.activity.HotelAlbumActivity;
import com.example.tripggroup.hotels.activity.HotelFeeDistributionActivity;
import com.example.tripggroup.hotels.activity.HotelInfoActivity;
import com.example.tripggroup.hotels.activity.HotelListActivity;
import com.example.tripggroup.hotels.activity.HotelMainActivity;
import com.example.tripggroup.hotels.activity.HotelOrderDetailActivity;
import com.example.tripggroup.hotels.activity.HotelRoomTypeActivity;
import com.example.tripggroup.hotels.activity.HotelSpecialRequestActivity;
import com.example.tripggroup.hotels.activity.MyHotelActivity;
import com.example.tripggroup.hotels.activity.MyHotelOrderListActivity;
import com.example.tripggroup.hotels.activity.NewBookingHotelActivity;
import com.example.tripggroup.hotels.activity.NewBookingHotelFellowActivity;
import com.example.tripggroup.hotels.adapter.NewHotelRoomAdapter;
import com.example.tripggroup.hotels.gdmap.Activity.SearchActivity;
import com.example.tripggroup.hotels.gdmap.HotelListGaodeMap;
import com.example.tripggroup.hotels.gdmap.HotelRoomFlooy;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.hotels.modle.NewHotelRoomModel;
import com.example.tripggroup.hotels.views.AlphaWebView;
import com.example.tripggroup.hotels.views.HotelRoomFilterPopup;
import com.example.tripggroup1.R;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import java.util.List;

/** The hotel jobs, each from home's 酒店 entry (saved city: Beijing). */
public class HotelJobsTest extends AppTestBase {

    @Before
    public void signIn() {
        // Every screen asks for storage on start (screenshot feedback); granted, so no request screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("zhangsan", "123456");
    }

    /** The hotel search page, as home's 酒店 entry opens it, with Beijing chosen on its city page. */
    static HotelMainActivity hotels() {
        HotelMainActivity main = fromHome("酒店");
        AlphaWebView cities = (AlphaWebView) main.findViewById(R.id.alpha_webview);
        assertEquals(View.GONE, cities.getVisibility()); // no city page over the search at start
        // Tapping the destination shows the city web page over the search.
        main.findViewById(R.id.destination_name).performClick();
        assertEquals(View.VISIBLE, cities.getVisibility());
        cities.sendParam("{\"hotelcode\":\"1\",\"abbreviationname\":\"北京\"}"); // as the page calls it
        // Lets the city choice reach the search page before it is used.
        settle(100);
        return main;
    }

    /** Taps a view as a user does: it stands on the screen, laid out with a size. */
    static void tapShown(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false for a view that is not on screen, so a hidden or unsized
        // view fails the test here, which performClick alone would not catch.
        assertTrue(view.getGlobalVisibleRect(shown) && shown.height() > 0);
        view.performClick();
    }

    /** Chooses 李四 on the search page to share the room, as the sharing picker returns him. */
    static void share(HotelMainActivity main) {
        settle(500);
        tapShown(main.findViewById(R.id.chummage_layout));
        // The request intent is peeked before next consumes it, so it can be passed back together
        // with the picker's result.
        Intent asked = shadowOf(main).peekNextStartedActivity();
        HotelFellowActivity fellows = next(main);
        ListView people = (ListView) fellows.findViewById(R.id.hotel_fellow_list);
        // Exactly one colleague is offered to share the room.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        people.performItemClick(null, 0, 0);
        fellows.findViewById(R.id.hotel_fellow_submit).performClick();
        shadowOf(main).receiveResult(asked, shadowOf(fellows).getResultCode(), shadowOf(fellows).getResultIntent());
        settle(100);
    }

    /** A filter row shows its tick: the tick is shown and has a picture. */
    static void assertTicked(View row) {
        ImageView tick = (ImageView) row.findViewById(R.id.image);
        assertTrue(tick.getVisibility() == View.VISIBLE && tick.getDrawable() != null);
    }

    static HotelListActivity search(HotelMainActivity main) {
        settle(300);
        main.findViewById(R.id.hotel_query).performClick();
        return next(main);
    }

    /** The text of every row a list's adapter makes (header and footer rows included). */
    static String listed(Activity screen, int listId) {
        // PullToRefreshListView wraps a ListView. Rows are read from its adapter, so the header
        // and footer rows add to the text.
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        StringBuilder sb = new StringBuilder();
        // A null adapter gives an empty string instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            sb.append(textOf(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    static ListView rows(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.hotel_oredr_list_view)).getRefreshableView();
    }

    /** Waits for the hotel rows; the list has pull-to-refresh header and footer rows. */
    static void waitRows(Activity list, int count) {
        // The adapter counts the pull-to-refresh header and footer, hence count + 2:
        // waitRows(list, 4) waits for 6 adapter rows. The private model list must also be
        // non-empty, checked through its toString.
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getCount() == count + 2
                && !field(list, "mlListModels").toString().equals("[]"));
    }

    static String firstHotel(HotelListActivity list) {
        // Reads the first model of the private hotel list, not a row view.
        return ((List<HotelListModel>) field(list, "mlListModels")).get(0).getHotelName();
    }

    /** The page of the listed hotel whose name contains the text, as a tap on its row opens it. */
    static HotelRoomTypeActivity open(HotelListActivity list, String name) {
        List<HotelListModel> hotels = field(list, "mlListModels");
        // Scans the models for the name. A name that is not listed runs past the end and throws
        // IndexOutOfBoundsException.
        int at = 0;
        while (!hotels.get(at).getHotelName().contains(name)) at++;
        // Calls the list's item click listener directly, shifted by one for the header row, so
        // model at becomes row at + 1.
        list.onItemClick(rows(list), null, at + 1, at + 1);
        HotelRoomTypeActivity hotel = next(list);
        // The room adapter field is set once the rooms load, so its presence marks the hotel page
        // as ready.
        waitFor(() -> field(hotel, "newHotelRoomAdapter") != null);
        return hotel;
    }

    /** Taps the book mark of a rate plan (room group, plan child) in the room list. */
    static void tapBook(HotelRoomTypeActivity hotel, int group, int child) {
        NewHotelRoomAdapter rooms = field(hotel, "newHotelRoomAdapter");
        ExpandableListView list = (ExpandableListView) hotel.findViewById(R.id.hotel_room_list);
        // Builds the rate plan's child row and taps its booking mark. Depending on the plan, this
        // opens a booking screen or a policy dialog.
        rooms.getChildView(group, child, false, null, list).findViewById(R.id.iv_pre_self).performClick();
    }

    static NewBookingHotelActivity book(HotelRoomTypeActivity hotel, int group, int child) {
        tapBook(hotel, group, child);
        return next(hotel);
    }

    static HotelOrderDetailActivity submit(NewBookingHotelActivity booking) {
        booking.findViewById(R.id.submit).performClick();
        HotelOrderDetailActivity detail = next(booking);
        // The order number is filled once the order exists, so submit returns only after it shows.
        waitFor(() -> ((TextView) detail.findViewById(R.id.order_num)).getText().length() > 0);
        return detail;
    }

    @Test
    public void searchListsTheCitysHotelsAndAPlacePickedOnTheMapSearch() {
        HotelMainActivity main = hotels();
        HotelListActivity list = search(main);
        // Four Beijing hotels are listed, and 上海外滩 must be absent.
        waitRows(list, 4);
        String shown = listed(list, R.id.hotel_oredr_list_view);
        assertTrue(shown, shown.contains("北京国贸商务酒店") && !shown.contains("上海外滩"));

        // A district picked on the map search narrows the search to it.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchCityName", "北京市");
        // The map place search is built as its own activity, with the city as an extra, rather
        // than reached by taps.
        SearchActivity places = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
        GridView districts = (GridView) places.findViewById(R.id.gv_administr);
        waitFor(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0);
        int at = 0;
        while (!"朝阳区".equals(districts.getAdapter().getItem(at))) at++;
        // The loop above finds 朝阳区 among the districts, and picking it ends the search with result
        // code 6 and the place under cityName.
        districts.performItemClick(null, at, at);
        assertEquals(6, shadowOf(places).getResultCode());
        String place = shadowOf(places).getResultIntent().getStringExtra("cityName");
        main.findViewById(R.id.hotel_query).performClick();
        // The next query intent is taken, given the section extras by hand, and started directly.
        // Narrowed to the district, only 北京国贸商务酒店 remains.
        Intent again = shadowOf(main).getNextStartedActivity().putExtra("oper", "SectionName").putExtra("SectionName", place);
        HotelListActivity near = Robolectric.buildActivity(HotelListActivity.class, again).setup().get();
        waitRows(near, 1);
        assertEquals("北京国贸商务酒店", firstHotel(near));
    }

    @Test
    public void fellowTravellersAreChosenWithinTheSharingLimits() {
        HotelMainActivity main = hotels();
        settle(500);
        main.findViewById(R.id.chummage_layout).performClick();
        Intent asked = shadowOf(main).peekNextStartedActivity();
        HotelFellowActivity fellows = next(main);
        ListView people = (ListView) fellows.findViewById(R.id.hotel_fellow_list);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        // Submitting with nobody ticked is refused with a toast.
        fellows.findViewById(R.id.hotel_fellow_submit).performClick();
        assertEquals("至少选择1位同住人", ShadowToast.getTextOfLatestToast());
        people.performItemClick(null, 0, 0);
        fellows.findViewById(R.id.hotel_fellow_submit).performClick();
        // The result is RESULT_FELLOW, with a HotelFellowResult carrying the chosen people.
        assertEquals(HotelFellowActivity.RESULT_FELLOW, shadowOf(fellows).getResultCode());
        Intent chosen = shadowOf(fellows).getResultIntent();
        assertEquals("李四", ((HotelFellowResult) chosen.getSerializableExtra("resultList")).getResultList().get(0).getRealname());
        shadowOf(main).receiveResult(asked, HotelFellowActivity.RESULT_FELLOW, chosen);
        settle(100);
        // Back on the search page, the sharer's name is shown.
        assertEquals("李四", ((TextView) main.findViewById(R.id.chummage_people)).getText().toString());
    }

    @Test
    public void listSortsStarFiltersAndShowsTheHotelsOnTheMap() {
        HotelListActivity list = search(hotels());
        waitRows(list, 4);
        ((CheckBox) list.findViewById(R.id.bt_type_one)).setChecked(true);
        // Checking the sort tab opens hotelSortPopup, and its low-price choice reloads the list.
        PopupWindow sort = field(list, "hotelSortPopup");
        sort.getContentView().findViewById(R.id.sort_price_low).performClick();
        waitRows(list, 4);
        // The reload keeps four rows, so the wait is on the new order, with a 如家 hotel first.
        waitFor(() -> firstHotel(list).contains("如家"));
        assertEquals("低价优先", ((CheckBox) list.findViewById(R.id.bt_type_one)).getText().toString());

        ((CheckBox) list.findViewById(R.id.bt_type_two)).setChecked(true);
        // Checking the star tab opens the popup field. Four stars leaves one hotel.
        PopupWindow stars = field(list, "popup");
        ((CheckBox) stars.getContentView().findViewById(R.id.star_four)).setChecked(true);
        stars.getContentView().findViewById(R.id.filter_center).performClick();
        waitRows(list, 1);
        assertEquals("北京国贸商务酒店", firstHotel(list));

        list.findViewById(R.id.hotel_map).performClick();
        HotelListGaodeMap map = next(list);
        // Passes once the map shows at least one marker.
        waitFor(() -> ((AMap) field(map, "mAmap")).getMapScreenMarkers().size() >= 1);
    }

    /** 到店付 keeps the hotels with a rate plan paid at the hotel: not 北京金融街豪华酒店, paid online only. */
    @Test
    public void payAtTheHotelListsOnlyHotelsPayableThere() {
        HotelListActivity list = search(hotels());
        waitRows(list, 4);
        ((CheckBox) list.findViewById(R.id.bt_type_four)).setChecked(true);
        com.example.tripggroup.hotels.views.HotelFilterPopup filter = field(list, "hotelFilterPopup");
        ListView options = (ListView) filter.getContentView().findViewById(R.id.listView); // opens on 支付方式, tab not tapped
        // Row 2 of the options is 到店付. The view built here is passed to the item click, so this
        // same view is the one that gets the tick.
        View payAtHotel = options.getAdapter().getView(2, null, options);
        assertTrue(textOf(payAtHotel).contains("到店付"));
        options.performItemClick(payAtHotel, 2, 2);
        assertTicked(payAtHotel);
        // mCompelete is the popup's confirm view. Three hotels remain after it.
        filter.mCompelete.performClick();
        waitRows(list, 3);
        String shown = listed(list, R.id.hotel_oredr_list_view);
        assertTrue(shown, shown.contains("如家") && shown.contains("国贸") && shown.contains("中关村") && !shown.contains("金融街"));
    }

    /** A star filter after a pull-up lists the filtered hotels from their first page. */
    @Test
    public void aStarFilterAfterAPullUpListsFromTheFirstPage() {
        HotelListActivity list = search(hotels());
        waitRows(list, 4);
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.hotel_oredr_list_view);
        // The pull-up loads page 2, and the test waits for the refresh to end before filtering.
        // The filter must then list from page 1 again, giving the one four-star hotel.
        assertTrue(pull.pullUpToRefresh()); // page 2: no more hotels
        waitFor(() -> !pull.isRefreshing());
        ((CheckBox) list.findViewById(R.id.bt_type_two)).setChecked(true);
        PopupWindow stars = field(list, "popup");
        ((CheckBox) stars.getContentView().findViewById(R.id.star_four)).setChecked(true);
        stars.getContentView().findViewById(R.id.filter_center).performClick();
        waitRows(list, 1);
        assertEquals("北京国贸商务酒店", firstHotel(list));
    }

    /** The list's sort tab is tapped on its whole row, as the bar lays it out (BtnOnClick). */
    @Test
    public void aTapOnTheSortRowOpensTheSortChoices() {
        HotelListActivity list = search(hotels());
        waitRows(list, 4);
        // The whole row is tapped here, not the CheckBox.
        list.findViewById(R.id.bt_type_one_layout).performClick();
        assertTrue(((PopupWindow) field(list, "hotelSortPopup")).isShowing());
    }

    @Test
    public void hotelShowsDetailsPicturesMapAndFiltersRooms() {
        HotelListActivity list = search(hotels());
        waitRows(list, 4);
        HotelRoomTypeActivity hotel = open(list, "国贸");
        // rooms is the private list of room groups; 国贸 has two.
        List<NewHotelRoomModel.ResultBean.RoomsBean> rooms = field(hotel, "rooms");
        assertEquals(2, rooms.size());
        // Child (0, 0) is the first rate plan of the first group.
        View planRow = ((NewHotelRoomAdapter) field(hotel, "newHotelRoomAdapter")).getChildView(0, 0, false, null, (ExpandableListView) hotel.findViewById(R.id.hotel_room_list));
        String plan = textOf(planRow);
        assertTrue(plan, !plan.contains("已订满")); // a bookable plan row: 已订满 is the room group's mark only
        assertEquals("￥", ((TextView) planRow.findViewById(R.id.money)).getText().toString()); // its price reads in yuan, as the group's

        hotel.findViewById(R.id.hotel_introduction_layout).performClick();
        HotelInfoActivity info = next(hotel);
        assertTrue(textOf(info.getWindow().getDecorView()).contains("酒店装修时间：2019年"));
        hotel.findViewById(R.id.hotel_image).performClick();
        HotelAlbumActivity album = next(hotel);
        // The album receives the images as a serializable extra, and two are expected.
        assertEquals(2, ((List<?>) album.getIntent().getSerializableExtra("images")).size());

        // Room filter: breakfast "无早" keeps only the plan without breakfast; its dimmer shows only once 筛选 is tapped.
        assertEquals(View.GONE, hotel.findViewById(R.id.viewPopup).getVisibility());
        // Tapping 筛选 shows the dimmer view and opens the room filter.
        hotel.findViewById(R.id.filter_more).performClick();
        assertEquals(View.VISIBLE, hotel.findViewById(R.id.viewPopup).getVisibility());
        HotelRoomFilterPopup filter = field(hotel, "hotelFilterPopup");
        ((RadioButton) filter.getContentView().findViewById(R.id.breakfast_message)).setChecked(true);
        // The breakfast tab fills the option list. Option 1 is 无早, and its rebuilt row view shows
        // the tick.
        ListView options = (ListView) filter.getContentView().findViewById(R.id.listView);
        options.performItemClick(null, 1, 1);
        assertTicked(options.getAdapter().getView(1, null, options));
        // Confirming narrows the rooms list itself to the group whose plan has no breakfast.
        filter.mComplete.performClick();
        List<NewHotelRoomModel.ResultBean.RoomsBean> left = field(hotel, "rooms");
        assertEquals(1, left.size());
        assertEquals("不含早", left.get(0).getRatePlans().get(0).getBreakfirstDescription());

        // The location map of a hotel by Wangfujing lists restaurants nearby and offers navigation.
        HotelRoomTypeActivity other = open(list, "如家");
        other.findViewById(R.id.address_layout).performClick();
        HotelRoomFlooy map = next(other);
        // The dinner tab loads the restaurants nearby, and navigation opens the popup field.
        map.findViewById(R.id.dinner).performClick();
        ListView nearby = (ListView) map.findViewById(R.id.listview);
        waitFor(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 0);
        map.findViewById(R.id.navigation).performClick();
        assertTrue(((PopupWindow) field(map, "popup")).isShowing());
    }

    @Test
    public void bookingWithASpecialRequestCreatesTheOrderShownInMyOrders() {
        HotelMainActivity main = hotels();
        HotelListActivity list = search(main);
        waitRows(list, 4);
        NewBookingHotelActivity booking = book(open(list, "中关村"), 0, 0);
        assertEquals("舒适双床房", ((TextView) booking.findViewById(R.id.room_type)).getText().toString());

        ((EditText) booking.findViewById(R.id.phone)).setText("1380000");
        // A seven-digit phone is refused on submit, and then corrected.
        booking.findViewById(R.id.submit).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) booking.findViewById(R.id.phone)).setText("13800000001");

        booking.findViewById(R.id.hotel_request_rl).performClick();
        Intent asked = shadowOf(booking).peekNextStartedActivity();
        HotelSpecialRequestActivity request = next(booking);
        ((RadioButton) request.findViewById(R.id.no_smoking_request)).setChecked(true);
        // The complete button ends the request screen with its result; the no-smoking choice comes
        // back as the text 尽量安排无烟房.
        request.findViewById(R.id.title_text_complete).performClick();
        shadowOf(booking).receiveResult(asked, shadowOf(request).getResultCode(), shadowOf(request).getResultIntent());
        settle(100);
        assertEquals("尽量安排无烟房", ((TextView) booking.findViewById(R.id.hotel_request_tv)).getText().toString());

        // the latest arrival time, picked on the time picker
        booking.findViewById(R.id.time_room).performClick();
        // The time picker is a popup window, read as the application's latest popup.
        PopupWindow times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // hotel_time7 sets 20:00 as the latest arrival time.
        times.getContentView().findViewById(R.id.hotel_time7).performClick();
        assertEquals("20:00", ((TextView) booking.findViewById(R.id.time_room)).getText().toString());

        HotelOrderDetailActivity detail = submit(booking);
        String shown = textOf(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("北京中关村舒适酒店") && shown.contains("尽量安排无烟房") && shown.contains("新订单"));
        // The detail shows the booking's comeDate extra followed by the picked time.
        assertTrue(shown, shown.contains(booking.getIntent().getStringExtra("comeDate") + " 20:00"));

        main.findViewById(R.id.my_order).performClick();
        MyHotelOrderListActivity orders = next(main);
        // The order list loads asynchronously, so the test waits until this hotel appears in it.
        waitFor(() -> listed(orders, R.id.myhotel_list).contains("北京中关村舒适酒店"));
    }

    /** A business booking links 张三's SQ9005 from the application list (ApplicationForm); the order is stored with it. */
    @Test
    public void businessBookingStoresTheLinkedApplication() throws Exception {
        HotelMainActivity main = hotels();
        settle(500);
        TextView type = (TextView) main.findViewById(R.id.travel_type);
        // The type toggle flips between private and business travel; tapped twice, it is back on
        // 因公出行 before the search.
        tapShown(main.findViewById(R.id.checkbox_image));
        assertEquals("因私出行", type.getText().toString());
        tapShown(main.findViewById(R.id.checkbox_image));
        assertEquals("因公出行", type.getText().toString());
        HotelListActivity list = search(main);
        waitRows(list, 4);
        NewBookingHotelActivity booking = book(open(list, "中关村"), 0, 0);
        booking.findViewById(R.id.application_form).performClick();
        Intent asked = shadowOf(booking).peekNextStartedActivity();
        com.example.tripggroup.plane.activity.ApplicationForm forms = next(booking);
        ListView rows = (ListView) forms.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        int at = 0;
        while (!textOf(rows.getAdapter().getView(at, null, rows)).contains("SQ9005")) at++;
        // The row's bill view, not the row itself, picks the application and finishes the list
        // screen.
        rows.getAdapter().getView(at, null, rows).findViewById(R.id.bill).performClick();
        waitFor(forms::isFinishing);
        shadowOf(booking).receiveResult(asked, shadowOf(forms).getResultCode(), shadowOf(forms).getResultIntent());
        assertEquals("SQ9005", ((TextView) booking.findViewById(R.id.form_text)).getText().toString());

        String number = ((TextView) submit(booking).findViewById(R.id.order_num)).getText().toString();
        // The stored order with this suborder number must carry SQ9005 as its travelid. The test
        // returns once the order is found, so reaching the throw means there was no such order.
        for (com.google.gson.JsonElement order : BackendServer.startOnce().store().record("hotels").getAsJsonArray("orders")) {
            if (number.equals(order.getAsJsonObject().get("suborderserialnumber").getAsString())) {
                assertEquals("SQ9005", order.getAsJsonObject().get("travelid").getAsString());
                return;
            }
        }
        throw new AssertionError("no order " + number);
    }

    /** Each guest of a shared room gets an application linked (RelationActivity): 李四's SQ9001, 张三's SQ9005. */
    @Test
    public void sharedRoomLinksAnApplicationForEachGuest() {
        NewBookingHotelActivity booking = sharedRoomBooking();
        booking.findViewById(R.id.application_form).performClick();
        Intent asked = shadowOf(booking).peekNextStartedActivity();
        com.example.tripggroup.common.relation.RelationActivity relation = next(booking);
        ListView rows = (ListView) relation.findViewById(R.id.listView);
        // At least two applications are listed, one for each guest.
        waitFor(() -> rows.getAdapter().getCount() >= 2);
        tick(rows, "SQ9001");
        // Submitting with only SQ9001 ticked shows a dialog fragment asking for 张三's application;
        // it is committed before it is read.
        relation.findViewById(R.id.submitBtn).performClick();
        relation.getFragmentManager().executePendingTransactions();
        assertTrue(textOf(relation.getFragmentManager().getFragments().get(0).getView()).contains("请为张三关联申请单"));
        tick(rows, "SQ9005");
        relation.findViewById(R.id.submitBtn).performClick();
        shadowOf(booking).receiveResult(asked, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        settle(100);
        // Both numbers come back joined by a comma, with SQ9001 first.
        assertEquals("SQ9001,SQ9005", ((TextView) booking.findViewById(R.id.form_text)).getText().toString());
    }

    /** The booking of a room at 中关村 shared with 李四. */
    private static NewBookingHotelActivity sharedRoomBooking() {
        HotelMainActivity main = hotels();
        share(main);
        HotelListActivity list = search(main);
        waitRows(list, 4);
        return book(open(list, "中关村"), 0, 0);
    }

    /** Ticks the row of an application number in the relation list. */
    private static void tick(ListView rows, String travelId) {
        // Rows are rebuilt from the adapter and matched on 申请单号： followed by the number. Each
        // match gets its checkbox tapped, and nothing is tapped when no row matches.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (textOf(row).contains("申请单号：" + travelId)) {
                row.findViewById(R.id.cheboxBtn).performClick();
            }
        }
    }

    @Test
    public void sharedRoomSplitsTheFeeAndBooksForBoth() {
        NewBookingHotelActivity booking = sharedRoomBooking();
        // Sharing with 李四 makes the booking screen the fellow variant.
        assertTrue(booking instanceof NewBookingHotelFellowActivity);
        booking.findViewById(R.id.submit).performClick();
        // Submit is refused until a fee split is chosen.
        assertEquals("请选择费用分配方式", ShadowToast.getTextOfLatestToast());

        booking.findViewById(R.id.fee_layout).performClick();
        Intent asked = shadowOf(booking).peekNextStartedActivity();
        HotelFeeDistributionActivity fee = next(booking);
        ((CompoundButton) fee.findViewById(R.id.checkbox_image1)).setChecked(true);
        // The first split option is checked and confirmed, after which 李四 shows with ¥169.
        fee.findViewById(R.id.knowTrip).performClick();
        shadowOf(booking).receiveResult(asked, shadowOf(fee).getResultCode(), shadowOf(fee).getResultIntent());
        settle(100);
        String persons = textOf(booking.findViewById(R.id.add_person_layout));
        assertTrue(persons, persons.contains("李四") && persons.contains("¥169"));

        HotelOrderDetailActivity detail = submit(booking);
        String shown = textOf(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("北京中关村舒适酒店") && shown.contains("李四"));
    }

    /** A manual share typed and then cleared is not taken: the split asks for every share again. */
    @Test
    public void aClearedManualShareIsNotTaken() {
        NewBookingHotelActivity booking = sharedRoomBooking();
        booking.findViewById(R.id.fee_layout).performClick();
        HotelFeeDistributionActivity fee = next(booking);
        ((CompoundButton) fee.findViewById(R.id.checkbox_image2)).setChecked(true);
        android.view.ViewGroup shares = (android.view.ViewGroup) fee.findViewById(R.id.handle_ll);
        // There are two share fields. Once the first is emptied only one 169 remains, so the split
        // is refused.
        EditText first = (EditText) shares.getChildAt(0).findViewById(R.id.fee);
        first.setText("169");
        ((EditText) shares.getChildAt(1).findViewById(R.id.fee)).setText("169");
        first.setText("");
        fee.findViewById(R.id.knowTrip).performClick();
        assertEquals("请分配完整金额。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overStandardRoomAsksForAReasonAndTheOrderAwaitsApproval() {
        HotelListActivity list = search(hotels());
        waitRows(list, 4);
        HotelRoomTypeActivity hotel = open(list, "金融街");
        tapBook(hotel, 0, 0);
        // 金融街 is over the standard, so the book tap shows a reason dialog instead of a booking
        // screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(R.id.submit).performClick();
        // Submitting with no reason chosen shows HMCommon.showHintString.
        assertEquals(HMCommon.showHintString, ShadowToast.getTextOfLatestToast());

        ListView reasons = (ListView) policy.findViewById(R.id.listView);
        int at = 0;
        while (!textOf(reasons.getAdapter().getView(at, null, reasons)).contains("协议酒店已满房")) at++;
        // The row view built here is passed to the item click so that the reason is marked on it.
        reasons.performItemClick(reasons.getAdapter().getView(at, null, reasons), at, at);
        policy.findViewById(R.id.submit).performClick();
        NewBookingHotelActivity booking = next(hotel);
        HotelOrderDetailActivity detail = submit(booking);
        // An order booked with a reason shows 待审批 once the detail has loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.approval_state)).getText().toString().equals("待审批"));
    }

    /** A hotel marked as favourite is listed in 我的收藏; its row slid open shows 删除, which deletes it and takes the row off. */
    @Test
    public void favouriteIsListedInMyHotelsAndDeletedThere() {
        // Starts from fresh hotel records, so no earlier favourite is in the list.
        resetRecords("hotels");
        HotelMainActivity main = hotels();
        HotelListActivity list = search(main);
        waitRows(list, 4);
        HotelRoomTypeActivity hotel = open(list, "如家");
        settle(300);
        hotel.findViewById(R.id.collectionLayout).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.my_hotel).performClick();
        MyHotelActivity mine = next(main);
        waitFor(() -> listed(mine, R.id.my_hotel_list_view).contains("如家快捷酒店"));
        settle(200);
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.my_hotel_list_view)).getRefreshableView();
        com.example.tripggroup.hotels.views.SldingMenuView row = null;
        // Takes the first laid-out child that is a SldingMenuView; the type check skips the header
        // rows.
        for (int i = 0; row == null && i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof com.example.tripggroup.hotels.views.SldingMenuView) {
                row = (com.example.tripggroup.hotels.views.SldingMenuView) rows.getChildAt(i);
            }
        }
        // the user drags the row to the left and lets go: it snaps open on 删除
        float y = row.getHeight() / 2f;
        // Synthetic touches: down at x 600, ten moves of 40 from 560 to 200, then up at 200, a
        // leftward drag of 400.
        row.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 600, y, 0));
        for (int x = 560; x >= 200; x -= 40) {
            row.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 200, y, 0));
        // Lets the row settle open before the 删除 view is tapped.
        settle(300);
        // item_main_add is the view tapped to delete. The row leaves the list after the success
        // toast.
        row.findViewById(R.id.item_main_add).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !listed(mine, R.id.my_hotel_list_view).contains("如家快捷酒店"));
    }
}
