package com.example.tripggroup.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.common.hotelfellow.HotelFellowActivity;
import com.example.tripggroup.hotels.views.HotelRoomFilterPopup;
import com.example.tripggroup.hotels.views.HotelSortPopup;
import com.example.tripggroup.hotels.views.MySeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the hotel jobs rest on: sorting, room filters, price bar, dates, input checks. */
public class HotelRulesTest extends AppTestBase {

    @Test
    public void sortChoicesMapToPriceAndDistanceOrders() {
        assertEquals("", HotelSortPopup.orderBy(1));
        assertEquals("desc", HotelSortPopup.orderBy(2));
        assertEquals("asc", HotelSortPopup.orderBy(3));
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
        bar.setPos(3, 30);
        assertEquals(150, bar.getLeftIndicator().getPoint().getMark());
        assertEquals(1000, bar.getRightIndicator().getPoint().getMark());
        bar.setPos(12, 4);
        assertEquals(600, bar.getRightIndicator().getPoint().getMark());
    }

    @Test
    public void sharingLimits() {
        assertEquals("至少选择1位同住人", HotelFellowActivity.checkCount(0, 1, 2));
        assertEquals("最多选择2位同住人", HotelFellowActivity.checkCount(3, 1, 2));
        assertNull(HotelFellowActivity.checkCount(2, 1, 2));
        assertEquals("当前不可选择同住人", HotelFellowActivity.limitText(0, 0));
    }
}
