/*
 * Runs the attendance screens as 张三 against clock records that are reset to none before each test.
 * The location comes from AMapLocationClient's test location; one test moves it away from the
 * office, and drain clears it afterwards. Clock-ins are checked twice: in the record the backend
 * stored, read through store(), and in what the screens show when reopened. openMain waits for the
 * rule times before any tap, and clockInAtThePlace waits for the place name before signing.
 */
package com.example.tripggroup.common;

import static com.example.tripggroup.common.CommonTestSupport.store;
import static com.example.tripggroup.common.CommonTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.main.hm.signcard.CheckWorkHsRedcordActivity;
import com.example.tripggroup.main.hm.signcard.CheckWorkMainActivity;
import com.example.tripggroup.main.hm.signcard.CheckWorkSignActivity;
import com.example.tripggroup.main.hm.signcard.HsRecordDetailActivity;
import com.example.tripggroup.main.hm.signcard.PositionTuningActivity;
import com.example.tripggroup1.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Attendance: today's state, clock-in at a place, the history by month and a day's detail. */
public class SignCardJobsTest extends AppTestBase {

    /** Lets the answers still on their way arrive before the next test. */
    @After
    public void drain() {
        settle(1500);
        // Clears the test location so that a moved position does not carry into the next test.
        AMapLocationClient.setTestLocation(null);
    }

    @Before
    public void setUp() {
        resetRecords("common"); // no clock-ins yet
        signIn("zhangsan", "123456");
    }

    private CheckWorkMainActivity openMain() {
        CheckWorkMainActivity main = fromHome("考勤");
        // The rule times arrive asynchronously, so waiting for them means today's rules have
        // loaded before any tap.
        waitFor(() -> text(main, R.id.tv_check_work_time).equals("24:00-24:00"));
        return main;
    }

    /** Clocks in (sign-in) at the place, about 350 m from where the user stands, inside the 500 m range. */
    private static void clockInAtThePlace(CheckWorkMainActivity main, String remark) {
        // The morning sign-in icon opens the sign screen.
        main.findViewById(R.id.iv_check_work_unsign_morning).performClick();
        CheckWorkSignActivity sign = next(main);
        // The place name comes from the location lookup. The exception label stays hidden because
        // the user is within range.
        waitFor(() -> text(sign, R.id.tv_check_work_sign_name).equals("天安门东(地铁站)"));
        assertEquals(View.GONE, sign.findViewById(R.id.tv_check_work_sign_position_exception).getVisibility());
        ((EditText) sign.findViewById(R.id.et_check_work_sign_message)).setText(remark);
        sign.findViewById(R.id.tv_check_work_sign).performClick();
        // The sign screen finishes once the clock-in is accepted, so returning from here means it
        // was stored.
        waitFor(sign::isFinishing);
    }

    @Test
    public void clockInAtThePlaceShowsOnTheCard() {
        CheckWorkMainActivity main = openMain();
        assertEquals("请签到", text(main, R.id.tv_check_work_unsign_name));
        clockInAtThePlace(main, "拜访客户");
        // The first stored clock-in is this one, since setUp cleared the records. iscorrect is 0
        // here, while the abnormal clock-in below stores 1.
        JsonObject clock = store().record("common").getAsJsonArray("clocks").get(0).getAsJsonObject();
        assertEquals("1001", clock.get("user_id").getAsString());
        assertEquals(0, clock.get("iscorrect").getAsInt());
        assertEquals("拜访客户", clock.get("remark").getAsString());

        // A freshly opened main screen reads the card again, so the signed state is checked there.
        CheckWorkMainActivity again = openMain();
        waitFor(() -> text(again, R.id.tv_include_check_work_sign_name).equals("签到"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_check_work_signed_morning).getVisibility());
        assertEquals("天安门东(地铁站)", text(again, R.id.tv_include_check_work_housename));
        // Only the hour is compared, which allows minutes to pass between the clock-in and the
        // check.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()).substring(0, 2),
                text(again, R.id.tv_include_check_work_sign_time).substring(0, 2));
    }

    @Test
    public void clockInFarFromThePlaceIsAbnormalAndTuningPicksANearbyPlace() {
        AMapLocation atTheHotel = new AMapLocation("lbs"); // 北京饭店, about 830 m from the office
        atTheHotel.setLatitude(39.908783);
        atTheHotel.setLongitude(116.410986);
        atTheHotel.setCity("北京市");
        AMapLocationClient.setTestLocation(atTheHotel);
        CheckWorkMainActivity main = openMain();
        // This test taps the signborder icon rather than the morning icon; the stored clocktype
        // below is 2.
        main.findViewById(R.id.iv_check_work_signborder).performClick();
        CheckWorkSignActivity sign = next(main);
        // About 830 m is beyond the 500 m range, so the exception label appears.
        waitFor(() -> sign.findViewById(R.id.tv_check_work_sign_position_exception).getVisibility() == View.VISIBLE);
        assertEquals("不在考勤范围内", text(sign, R.id.tv_check_work_sign_position_exception));
        sign.findViewById(R.id.tv_check_work_sign_position_name).performClick();
        PositionTuningActivity tuning = next(sign);
        ListView list = (ListView) tuning.findViewById(R.id.lv_position_tuning);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Picking the first nearby place closes the tuning screen at once and sets 北京饭店 as the
        // place to sign at.
        shadowOf(list).performItemClick(0);
        assertTrue(tuning.isFinishing());
        waitFor(() -> text(sign, R.id.tv_check_work_sign_name).equals("北京饭店"));
        sign.findViewById(R.id.tv_check_work_sign).performClick();
        waitFor(sign::isFinishing);
        JsonObject clock = store().record("common").getAsJsonArray("clocks").get(0).getAsJsonObject();
        // The record keeps clocktype 2, the tuned place name, iscorrect 1, and the abnormal text
        // naming both the early leave and the place.
        assertEquals(2, clock.get("clocktype").getAsInt());
        assertEquals("北京饭店", clock.get("houseName").getAsString());
        assertEquals(1, clock.get("iscorrect").getAsInt());
        assertEquals("早退，地点异常", clock.get("abnormal").getAsString());
    }

    @Test
    public void companyWithoutRulesShowsNotConfigured() {
        signIn("lisi2", "654321"); // 示例贸易 has no attendance rule
        CheckWorkMainActivity main = fromHome("考勤");
        // The no-rule message and its panel show instead of the clock-in icons.
        waitFor(() -> text(main, R.id.tv_check_search_work_nocardtitle).equals("尚未配置考勤，无需打卡"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_check_check_search_work).getVisibility());
    }

    @Test
    public void historyByMonthAndADaysDetail() {
        CheckWorkMainActivity main = openMain();
        // An empty remark is accepted.
        clockInAtThePlace(main, "");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // substring(11, 16) takes HH:mm out of a yyyy-MM-dd HH:mm:ss time; for example, 2026-12-09
        // 17:40:00 gives 17:40.
        String clockTime = store().record("common").getAsJsonArray("clocks").get(0).getAsJsonObject()
                .get("clockTime").getAsString().substring(11, 16);
        main.findViewById(R.id.tv_activity_check_work_main_historyrecord).performClick();
        CheckWorkHsRedcordActivity history = next(main);
        ListView list = (ListView) history.findViewById(R.id.pflv_check_work_history_record);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Drops a leading zero, so 03 becomes 3 to match the title.
        String month = today.substring(5, 7).replaceFirst("^0", "");
        assertEquals(month + "月考勤记录", text(history, R.id.titleCenter));
        // today has one of two clock-ins: abnormal; every earlier day of the month is absent
        assertEquals("1天", text(history, R.id.tv_check_work_history_record_abnormal_outduty_day));
        // The day of the month from yyyy-MM-dd; for example, 2026-12-09 gives 9. The 8 earlier
        // days count as absent, and the list then holds 9 rows.
        int day = Integer.parseInt(today.substring(8));
        assertEquals((day - 1) + "天", text(history, R.id.tv_check_work_history_record_outduty_day));
        assertEquals(day, list.getAdapter().getCount());
        // Row 0 opens today's detail, which shows the clock-in just made.
        shadowOf(list).performItemClick(0);
        HsRecordDetailActivity detail = next(history);
        waitFor(() -> text(detail, R.id.tv_hs_record_detail_count).length() > 0);
        assertEquals("已打卡1次，应打卡2次", text(detail, R.id.tv_hs_record_detail_count));
        // The detail line puts two spaces on each side of the time.
        assertTrue(textOf(detail.getWindow().getDecorView()).contains("签到  " + clockTime + "  正常"));

        // forward from the current month only refetches it; back moves to the previous month
        history.findViewById(R.id.rl_check_work_history_record_last_month).performClick();
        // Only checks that the title changed; the earlier month's content is not checked.
        assertFalse((month + "月考勤记录").equals(text(history, R.id.titleCenter)));
    }
}
