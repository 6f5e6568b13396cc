package com.example.tripggroup.inter;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.interAirs.activity.InterMainActivity;
import com.example.tripggroup.internationalAir.activity.InternationalAirActivity;
import com.example.tripggroup.internationalAirs.activity.InternationalActivity;

import org.junit.Test;

public class InterSmokeTest extends AppTestBase {
    @Test
    public void interMain() {
        InterMainActivity a = start(InterMainActivity.class);
        settle(300);
        System.out.println("TEXT1:" + textOf(a.getWindow().getDecorView()));
    }

    @Test
    public void international() {
        InternationalActivity a = start(InternationalActivity.class);
        settle(300);
        System.out.println("TEXT2:" + textOf(a.getWindow().getDecorView()));
    }

    @Test
    public void internationalAir() {
        InternationalAirActivity a = start(InternationalAirActivity.class);
        settle(300);
        System.out.println("TEXT3:" + textOf(a.getWindow().getDecorView()));
    }
}
