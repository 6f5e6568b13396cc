/*
 * Checks hotel rules under Robolectric: the static helpers of the sort popup, room filter popup
 * and fellow-traveller screen return fixed strings, and MySeekBar turns bar positions into price
 * marks. The last test opens the reason screen with two reasons and listens on the default
 * EventBus. That screen must refuse to finish until a reason is picked, then post the picked text.
 * The listener is registered before the screen is built and removed in a finally block, so it
 * never outlives the test.
 */
package com.example.tripggroup.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.common.hotelfellow.HotelFellowActivity;
import com.example.tripggroup.hotels.activity.HotelSelectReasonActivity;
import com.example.tripggroup.hotels.event.HotelEvent;
import com.example.tripggroup.hotels.views.HotelRoomFilterPopup;
import com.example.tripggroup.hotels.views.HotelSortPopup;
import com.example.tripggroup.hotels.views.MySeekBar;
import com.example.tripggroup.plane.model.HMValidatehHour;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The rules the hotel jobs rest on: sorting, room filters, price bar, sharing limits, the reason check. */
public class HotelRulesTest extends AppTestBase {

    @Test
    public void sortChoicesMapToPriceAndDistanceOrders() {
        // Choice 1 gives an empty string and choices 2 and 3 give "desc" and "asc"; the exact
        // strings are pinned.
        assertEquals("", HotelSortPopup.orderBy(1));
        assertEquals("desc", HotelSortPopup.orderBy(2));
        assertEquals("asc", HotelSortPopup.orderBy(3));
        // Only choice 1 depends on the flag ("3" versus "0"); choices 4 and 5 give "1" and "2",
        // and choice 3 gives an empty string.
        assertEquals("3", HotelSortPopup.pointOrder(1, true));
        assertEquals("0", HotelSortPopup.pointOrder(1, false));
        assertEquals("1", HotelSortPopup.pointOrder(4, true));
        assertEquals("2", HotelSortPopup.pointOrder(5, true));
        assertEquals("", HotelSortPopup.pointOrder(3, true));
    }

    @Test
    public void roomFilterCategoriesAndPriceBarMarks() {
        assertEquals("不限", HotelRoomFilterPopup.items(0)[0]);
        assertEquals("免费取消", HotelRoomFilterPopup.items(1)[2]);
        assertEquals("到店付", HotelRoomFilterPopup.items(2)[2]);
        assertEquals("无早", HotelRoomFilterPopup.items(3)[1]);
        assertEquals("双床", HotelRoomFilterPopup.items(4)[2]);
        Context context = RuntimeEnvironment.getApplication();
        MySeekBar bar = new MySeekBar(context);
        // Positions 3 and 30 are expected to read marks 150 and 1000.
        bar.setPos(3, 30);
        assertEquals(150, bar.getLeftIndicator().getPoint().getMark());
        assertEquals(1000, bar.getRightIndicator().getPoint().getMark());
        // The same bar is moved again, so this checks that a second setPos replaces the right mark
        // (600 at 4).
        bar.setPos(12, 4);
        assertEquals(600, bar.getRightIndicator().getPoint().getMark());
    }

    @Test
    public void sharingLimits() {
        // With bounds 1 and 2, a count of 0 gets the lower-limit text, 3 gets the upper-limit
        // text, and 2 passes with null.
        assertEquals("至少选择1位同住人", HotelFellowActivity.checkCount(0, 1, 2));
        assertEquals("最多选择2位同住人", HotelFellowActivity.checkCount(3, 1, 2));
        assertNull(HotelFellowActivity.checkCount(2, 1, 2));
        assertEquals("当前不可选择同住人", HotelFellowActivity.limitText(0, 0));
    }

    public static class ReasonCatcher {
        String reason;

        @Subscribe
        public void on(HotelEvent.closeAlertDialog event) {
            // Keeps only the latest posted reason; it stays null if nothing is posted.
            reason = event.getmReasonParams();
        }
    }

    /** The booking page's reason screen (over the standard without a reason): needs one, returns the chosen one. */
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
        // Registered before the activity is built so that nothing posted on finish is missed.
        EventBus.getDefault().register(catcher);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelSelectReasonActivity.class).putExtra("reasonList", reasons);
            HotelSelectReasonActivity screen = Robolectric.buildActivity(HotelSelectReasonActivity.class, intent).setup().get();
            // Finishing with nothing picked should only toast and post no event.
            screen.findViewById(R.id.tv_layout_hotel_select_reason_finish).performClick();
            assertEquals("请填写违规原因", ShadowToast.getTextOfLatestToast());
            ListView list = (ListView) screen.findViewById(R.id.lv_layout_select_reason);
            // Position 1 with id 1 picks the second reason built above.
            list.performItemClick(list, 1, 1);
            screen.findViewById(R.id.tv_layout_hotel_select_reason_finish).performClick();
            assertEquals("靠近客户办公地点", catcher.reason);
        } finally {
            // The default bus is shared across tests, so a left-over catcher would keep receiving
            // events.
            EventBus.getDefault().unregister(catcher);
        }
    }
}
