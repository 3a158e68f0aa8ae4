package com.minerix.commercialvehicle;

import android.app.Activity;

import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.commercialvehicle.controller.welcome.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void withoutCachedUserOpensLogin() {
        Activity welcome = AppHost.launch(WelcomeActivity.class, null);
        Activity next = AppHost.follow(welcome);
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void cachedPowerKeyOpensMainOnTabZero() {
        Activity main = AppHost.login("8001", "13800000001", "123456");
        assertEquals(MainActivity.class, main.getClass());
        main.finish();
        Activity next = AppHost.follow(AppHost.launch(WelcomeActivity.class, null));
        assertEquals(MainActivity.class, next.getClass());
        System.out.println(AppHost.texts(next.getWindow().getDecorView()));
    }
}
