package com.example.tripggroup.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.main.Guide02;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuide() {
        Intent main = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        Guide02 guide = next(login);
        assertEquals(Guide02.class, guide.getClass());
    }
}
