/*
 * Tests the attendance pieces that need no backend: SignCardParser on hand-written JSON, the
 * static time helpers of CheckWorkMainActivity, and the ChangeDatePopwindow wheels on a bare
 * activity. The parser test registers the test object on the default EventBus only around the
 * failing parses. onFail collects each signFail event in failures so the count can be checked.
 * Unregistering in finally keeps the subscription from outliving the test.
 */
package com.example.tripggroup.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.main.hm.signcard.CheckWorkMainActivity;
import com.example.tripggroup.main.hm.signcard.customview.ChangeDatePopwindow;
import com.example.tripggroup.main.hm.signcard.event.SignCardEvent;
import com.example.tripggroup.main.hm.signcard.model.HistoryRecordModel;
import com.example.tripggroup.main.hm.signcard.model.SignCardModel;
import com.example.tripggroup.main.hm.signcard.model.SignCardParser;
import com.example.tripggroup.main.hm.signcard.wheelview.WheelView;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The rules the attendance screens rest on: parsing, the time labels, the month wheel. */
public class SignCardRulesTest extends AppTestBase {

    /**
     * Filled only by onFail, and only while this test is registered on EventBus.
     */
    private final List<Object> failures = new ArrayList<>();

    /**
     * EventBus finds this method by the annotation and by its parameter type, and calls it for
     * each signFail posted.
     */
    @Subscribe
    public void onFail(SignCardEvent.signFail fail) {
        failures.add(fail);
    }

    @Test
    public void parserSplitsMorningAndNightAndReportsMissingRules() {
        SignCardParser parser = new SignCardParser();
        // A clockList entry with clocktype 2 lands in the night slot. The morning slot therefore
        // stays null, and the card's night model carries id 7.
        SignCardModel card = parser.parseSignCard("{\"id\":2,\"clockWeek\":\"3\",\"beginTime\":\"09:00\",\"endTime\":\"18:00\","
                + "\"clockCount\":\"2\",\"ranges\":\"500\",\"clockPlace\":[{\"lat\":39.9,\"lng\":116.4}],"
                + "\"clockList\":[{\"id\":\"7\",\"clocktype\":2,\"clockTime\":\"2026-12-09 17:40:00\",\"iscorrect\":1,\"abnormal\":\"早退\"}]}");
        assertNull(parser.getMorningSignCardData());
        assertEquals("早退", parser.getNightSignCardData().getAbnormal());
        assertEquals("7", card.getmNightSignCardModel().getId());
        assertEquals(39.9, card.getClockPlaceModelList().get(0).getLat(), 0);

        EventBus.getDefault().register(this);
        try {
            // An empty object and text that is not JSON both give null, and each posts one
            // signFail, hence the count of 2.
            assertNull(parser.parseSignCard("{}"));
            assertNull(parser.parseSignCard("not json"));
            assertEquals(2, failures.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // anshi and dayList map onto the month model; an empty string gives null.
        HistoryRecordModel month = parser.parserHisToryRecordInfo("{\"anshi\":3,\"dayList\":[{\"cardId\":\"2026-12-01\",\"type\":1}]}");
        assertEquals(3, month.getmAnshi());
        assertEquals("2026-12-01", month.getHistoryListInfoList().get(0).getCardId());
        assertNull(parser.parserHisToryRecordInfo(""));
    }

    @Test
    public void clockTimesShowHoursAndMinutesOrNothing() {
        // DateToStr keeps only HH:mm, so 2020-01-02 08:05:30 gives 08:05. A bare 08:05 gives an
        // empty label.
        assertEquals("08:05", CheckWorkMainActivity.DateToStr(CheckWorkMainActivity.StrToDate("2020-01-02 08:05:30")));
        assertEquals("", CheckWorkMainActivity.DateToStr(CheckWorkMainActivity.StrToDate("08:05")));
        // A null time string gives -1.
        assertEquals(-1L, (long) CheckWorkMainActivity.timeStrToSecond(null));
    }

    @Test
    public void monthWheelReturnsDigitsAndFollowsTouches() {
        // A plain Activity is enough to host the popup; the FrameLayout serves as the anchor for
        // showAtLocation.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ChangeDatePopwindow pop = new ChangeDatePopwindow(activity);
        // An empty day hides the day wheel, so only the year and the month are picked.
        pop.setDate("2019", "03", "");
        final String[] picked = new String[3];
        pop.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                picked[0] = year;
                picked[1] = month;
                picked[2] = day;
            }
        });
        pop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        View content = pop.getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.wv_change_date_day).getVisibility());
        WheelView month = (WheelView) content.findViewById(R.id.wv_change_date_month);
        // Moving the month one item on from 03 and confirming reports 4, with no leading zero,
        // plus an empty day. The popup closes on confirm.
        month.setCurrentItem(month.getCurrentItem() + 1);
        content.findViewById(R.id.tv_change_date_sure).performClick();
        assertEquals("2019", picked[0]);
        assertEquals("4", picked[1]);
        assertEquals("", picked[2]);
        assertTrue(!pop.isShowing());
        // out-of-range values are not preselected; a day shows the day wheel, capped by the month
        WheelView year = (WheelView) content.findViewById(R.id.wv_change_date_year);
        // 2001 and 13 are out of the wheels' range, so both wheels keep their items. Year item 4
        // is 2019 counted from 2015, and month item 3 is the 4 picked above.
        pop.setDate("2001", "13", "");
        assertEquals(2019 - 2015, year.getCurrentItem());
        assertEquals(3, month.getCurrentItem());
        pop.setDate("2019", "01", "31");
        WheelView day = (WheelView) content.findViewById(R.id.wv_change_date_day);
        assertEquals(View.VISIBLE, day.getVisibility());
        // Day 31 selects item 30 on the zero-based wheel. Moving to month item 1, February 2019,
        // caps the day at item 27, the 28th.
        assertEquals(30, day.getCurrentItem());
        month.setCurrentItem(1);
        assertEquals(27, day.getCurrentItem());
    }
}
