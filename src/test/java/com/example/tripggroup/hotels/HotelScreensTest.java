package com.example.tripggroup.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.common.hotelfellow.HotelFellowActivity;
import com.example.tripggroup.common.hotelfellow.HotelFellowDemand;
import com.example.tripggroup.common.hotelfellow.HotelFellowResult;
import com.example.tripggroup.hotels.activity.HotelSelectReasonActivity;
import com.example.tripggroup.hotels.activity.HotelSpecialRequestActivity;
import com.example.tripggroup.hotels.event.HotelEvent;
import com.example.tripggroup.hotels.gdmap.Activity.SearchActivity;
import com.example.tripggroup.hotels.gdmap.HotelRoomFlooy;
import com.example.tripggroup.hotels.modle.HotelListModel;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The hotel screens the search and booking pages open, started with the extras those pages give them. */
public class HotelScreensTest extends AppTestBase {

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("Id", "1001").putString("user_code", "zhangsan").putString("cname", "张三")
                .putString("company_id", "501").putString("cellphone", "13800000001").commit();
    }

    static <T extends android.app.Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    public void fellowPickerChoosesColleaguesWithinTheSharingLimits() {
        HotelFellowDemand demand = new HotelFellowDemand();
        demand.setMosaicInfo("[{\"startCity\":\"北京\",\"startDate\":\"2026-12-20\",\"endDate\":\"2026-12-22\"}]");
        demand.setMinNumber(1);
        demand.setMaxNumber(2);
        demand.setFellowResult(new HotelFellowResult());
        HotelFellowActivity fellows = launch(HotelFellowActivity.class, new Intent().putExtra("FDemand", demand));
        ListView people = (ListView) fellows.findViewById(R.id.hotel_fellow_list);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        fellows.findViewById(R.id.hotel_fellow_submit).performClick();
        assertEquals("至少选择1位同住人", ShadowToast.getTextOfLatestToast());
        people.performItemClick(people, 0, 0);
        fellows.findViewById(R.id.hotel_fellow_submit).performClick();
        assertEquals(HotelFellowActivity.RESULT_FELLOW, shadowOf(fellows).getResultCode());
        HotelFellowResult chosen = (HotelFellowResult) shadowOf(fellows).getResultIntent().getSerializableExtra("resultList");
        assertEquals("李四", chosen.getResultList().get(0).getRealname());
    }

    @Test
    public void mapSearchPicksADistrictOfTheCity() {
        SearchActivity places = launch(SearchActivity.class, new Intent().putExtra("searchCityName", "北京市"));
        GridView districts = (GridView) places.findViewById(R.id.gv_administr);
        waitFor(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0);
        int at = 0;
        while (!"朝阳区".equals(districts.getAdapter().getItem(at))) at++;
        districts.performItemClick(districts, at, at);
        assertEquals(6, shadowOf(places).getResultCode());
        assertEquals("朝阳区", shadowOf(places).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void hotelMapListsNearbyPlacesAndOffersNavigation() {
        HotelListModel hotel = new HotelListModel();
        hotel.setHotelName("如家快捷酒店(王府井店)");
        hotel.setHotelAddress("北京市东城区王府井大街88号");
        hotel.setLatitude("39.9150");
        hotel.setLongitude("116.4110");
        ArrayList<HotelListModel> hotels = new ArrayList<>();
        hotels.add(hotel);
        HotelRoomFlooy map = launch(HotelRoomFlooy.class, new Intent().putExtra("hotels", hotels).putExtra("isLocation", false));
        map.findViewById(R.id.dinner).performClick();
        ListView nearby = (ListView) map.findViewById(R.id.listview);
        waitFor(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 0);
        map.findViewById(R.id.navigation).performClick();
        PopupWindow navigation = AppTestBaseFields.field(map, "popup");
        assertTrue(navigation.isShowing());
    }

    public static class ReasonCatcher {
        String reason;

        @Subscribe
        public void on(HotelEvent.closeAlertDialog event) {
            reason = event.getmReasonParams();
        }
    }

    @Test
    public void reasonScreenNeedsAReasonAndReturnsTheChosenOne() {
        ArrayList<HMValidatehHour> reasons = new ArrayList<>();
        for (String text : new String[]{"协议酒店已满房", "靠近客户办公地点"}) {
            HMValidatehHour r = new HMValidatehHour();
            r.setFlagStatus("1");
            r.setTcams_Reson(text);
            reasons.add(r);
        }
        ReasonCatcher catcher = new ReasonCatcher();
        EventBus.getDefault().register(catcher);
        try {
            HotelSelectReasonActivity screen = launch(HotelSelectReasonActivity.class, new Intent().putExtra("reasonList", reasons));
            screen.findViewById(R.id.tv_layout_hotel_select_reason_finish).performClick();
            assertEquals("请填写违规原因", ShadowToast.getTextOfLatestToast());
            ListView list = (ListView) screen.findViewById(R.id.lv_layout_select_reason);
            list.performItemClick(list, 1, 1);
            screen.findViewById(R.id.tv_layout_hotel_select_reason_finish).performClick();
            assertEquals("靠近客户办公地点", catcher.reason);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    @Test
    public void specialRequestIsReturnedToTheBookingPage() {
        HotelSpecialRequestActivity screen = launch(HotelSpecialRequestActivity.class, new Intent().putExtra("state", 1));
        ((RadioButton) screen.findViewById(R.id.no_smoking_request)).setChecked(true);
        screen.findViewById(R.id.title_text_complete).performClick();
        assertEquals(202, shadowOf(screen).getResultCode());
        assertEquals("尽量安排无烟房", shadowOf(screen).getResultIntent().getStringExtra("sendParam"));
    }
}
