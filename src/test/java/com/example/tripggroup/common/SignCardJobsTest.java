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

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.main.hm.signcard.CheckWorkHsRedcordActivity;
import com.example.tripggroup.main.hm.signcard.CheckWorkMainActivity;
import com.example.tripggroup.main.hm.signcard.CheckWorkSignActivity;
import com.example.tripggroup.main.hm.signcard.HsRecordDetailActivity;
import com.example.tripggroup.main.hm.signcard.PositionTuningActivity;
import com.example.tripggroup1.R;
import com.google.gson.JsonArray;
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
    }

    @Before
    public void setUp() {
        signIn("zhangsan", "123456");
        JsonObject common = store().record("common");
        common.add("clocks", new JsonArray());
        JsonArray every = new JsonArray();
        for (int d = 1; d <= 7; d++) {
            every.add(d);
        }
        JsonObject rule = common.getAsJsonArray("clockRules").get(0).getAsJsonObject();
        rule.add("workdays", every);
        rule.addProperty("ranges", "500");
        rule.addProperty("beginTime", "24:00");
        rule.addProperty("endTime", "24:00");
    }

    private CheckWorkMainActivity openMain() {
        CheckWorkMainActivity main = fromHome("考勤");
        waitFor(() -> text(main, R.id.tv_check_work_time).equals("24:00-24:00"));
        return main;
    }

    @Test
    public void clockInAtThePlaceShowsOnTheCard() {
        CheckWorkMainActivity main = openMain();
        assertEquals("请签到", text(main, R.id.tv_check_work_unsign_name));
        main.findViewById(R.id.iv_check_work_unsign_morning).performClick();
        CheckWorkSignActivity sign = next(main);
        // the place is about 350 m from the stand-in's position, inside the 500 m range
        waitFor(() -> text(sign, R.id.tv_check_work_sign_name).equals("天安门东(地铁站)"));
        assertEquals(View.GONE, sign.findViewById(R.id.tv_check_work_sign_position_exception).getVisibility());
        ((EditText) sign.findViewById(R.id.et_check_work_sign_message)).setText("拜访客户");
        sign.findViewById(R.id.tv_check_work_sign).performClick();
        waitFor(sign::isFinishing);
        JsonObject clock = store().record("common").getAsJsonArray("clocks").get(0).getAsJsonObject();
        assertEquals("1001", clock.get("user_id").getAsString());
        assertEquals(0, clock.get("iscorrect").getAsInt());
        assertEquals("拜访客户", clock.get("remark").getAsString());

        CheckWorkMainActivity again = openMain();
        waitFor(() -> text(again, R.id.tv_include_check_work_sign_name).equals("签到"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_check_work_signed_morning).getVisibility());
        assertEquals("天安门东(地铁站)", text(again, R.id.tv_include_check_work_housename));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()).substring(0, 2),
                text(again, R.id.tv_include_check_work_sign_time).substring(0, 2));
    }

    @Test
    public void clockInFarFromThePlaceIsAbnormalAndTuningPicksANearbyPlace() {
        store().record("common").getAsJsonArray("clockRules").get(0).getAsJsonObject().addProperty("ranges", "100");
        CheckWorkMainActivity main = openMain();
        main.findViewById(R.id.iv_check_work_signborder).performClick();
        CheckWorkSignActivity sign = next(main);
        waitFor(() -> sign.findViewById(R.id.tv_check_work_sign_position_exception).getVisibility() == View.VISIBLE);
        sign.findViewById(R.id.tv_check_work_sign_position_name).performClick();
        PositionTuningActivity tuning = next(sign);
        ListView list = (ListView) tuning.findViewById(R.id.lv_position_tuning);
        waitFor(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        assertTrue(tuning.isFinishing());
        waitFor(() -> text(sign, R.id.tv_check_work_sign_name).equals("天安门东(地铁站)"));
        sign.findViewById(R.id.tv_check_work_sign).performClick();
        waitFor(sign::isFinishing);
        JsonObject clock = store().record("common").getAsJsonArray("clocks").get(0).getAsJsonObject();
        assertEquals(2, clock.get("clocktype").getAsInt());
        assertEquals("天安门东(地铁站)", clock.get("houseName").getAsString());
        assertEquals(1, clock.get("iscorrect").getAsInt());
        assertEquals("早退，地点异常", clock.get("abnormal").getAsString());
    }

    @Test
    public void companyWithoutRulesShowsNotConfigured() {
        store().record("common").getAsJsonArray("clockRules").get(0).getAsJsonObject().addProperty("company_id", "none");
        try {
            CheckWorkMainActivity main = fromHome("考勤");
            waitFor(() -> text(main, R.id.tv_check_search_work_nocardtitle).equals("尚未配置考勤，无需打卡"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.rl_check_check_search_work).getVisibility());
        } finally {
            store().record("common").getAsJsonArray("clockRules").get(0).getAsJsonObject().addProperty("company_id", "501");
        }
    }

    @Test
    public void historyByMonthAndADaysDetail() {
        JsonObject clock = new JsonObject();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        clock.addProperty("id", "c1");
        clock.addProperty("user_id", "1001");
        clock.addProperty("day", today);
        clock.addProperty("clocktype", 1);
        clock.addProperty("clockTime", today + " 08:30:00");
        clock.addProperty("houseName", "示例科技北京办公室");
        clock.addProperty("address", "东长安街");
        clock.addProperty("iscorrect", 0);
        clock.addProperty("abnormal", "");
        clock.addProperty("remark", "");
        store().record("common").getAsJsonArray("clocks").add(clock);
        CheckWorkMainActivity main = openMain();
        main.findViewById(R.id.tv_activity_check_work_main_historyrecord).performClick();
        CheckWorkHsRedcordActivity history = next(main);
        ListView list = (ListView) history.findViewById(R.id.pflv_check_work_history_record);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        String month = today.substring(5, 7).replaceFirst("^0", "");
        assertEquals(month + "月考勤记录", text(history, R.id.titleCenter));
        // today has one of two clock-ins: abnormal; every earlier day of the month is absent
        assertEquals("1天", text(history, R.id.tv_check_work_history_record_abnormal_outduty_day));
        int day = Integer.parseInt(today.substring(8));
        assertEquals((day - 1) + "天", text(history, R.id.tv_check_work_history_record_outduty_day));
        assertEquals(day, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        HsRecordDetailActivity detail = next(history);
        waitFor(() -> text(detail, R.id.tv_hs_record_detail_count).length() > 0);
        assertEquals("已打卡1次，应打卡2次", text(detail, R.id.tv_hs_record_detail_count));
        assertTrue(textOf(detail.getWindow().getDecorView()).contains("签到  08:30  正常"));

        // forward from the current month only refetches it; back moves to the previous month
        history.findViewById(R.id.rl_check_work_history_record_last_month).performClick();
        assertFalse((month + "月考勤记录").equals(text(history, R.id.titleCenter)));
    }
}
