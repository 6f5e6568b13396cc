/*
 * Checks two static rules of the hotel booking form directly, without a screen: the night count
 * between two dates, and the message checkInput returns, which is null when the input passes.
 */
package com.example.tripggroup.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.hotels.activity.NewBookingHotelActivity;

import org.junit.Test;

/** The booking form's rules: nights between the dates, the input checks. */
public class HotelBookingRulesTest extends AppTestBase {

    @Test
    public void nightsBetweenTheDates() {
        // The same date counts as one night, an empty start also gives 1, and the count runs
        // across a year end: 2026-12-30 to 2027-01-02 gives 3.
        assertEquals(2, NewBookingHotelActivity.nights("2026-12-20", "2026-12-22"));
        assertEquals(1, NewBookingHotelActivity.nights("2026-12-22", "2026-12-22"));
        assertEquals(1, NewBookingHotelActivity.nights("", "2026-12-22"));
        assertEquals(3, NewBookingHotelActivity.nights("2026-12-30", "2027-01-02"));
    }

    @Test
    public void bookingAndSharingInputChecks() {
        // The last argument is checked against the number of comma-separated names, so 2 needs two
        // names. An empty email passes.
        assertNull(NewBookingHotelActivity.checkInput("张三", "13800000001", "", 1));
        assertEquals("请填写入住人姓名", NewBookingHotelActivity.checkInput(" ", "13800000001", "", 1));
        assertEquals("每间房至少填写一位入住人", NewBookingHotelActivity.checkInput("张三", "13800000001", "", 2));
        assertNull(NewBookingHotelActivity.checkInput("张三,李四", "13800000001", "a@b.cn", 2));
        // A 10-digit number starting with 2 and an email without @ are both rejected.
        assertEquals("请填写正确的手机号", NewBookingHotelActivity.checkInput("张三", "2380000000", "", 1));
        assertEquals("请填写正确的邮箱", NewBookingHotelActivity.checkInput("张三", "13800000001", "ab.cn", 1));
    }
}
