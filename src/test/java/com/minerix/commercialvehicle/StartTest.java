/*
 * Checks where WelcomeActivity routes at start-up. With no earlier login it routes to
 * LoginActivity. After a login in the same test it routes to MainActivity showing only
 * MyVehicleFragment. Each test starts from a fresh Robolectric application, so the first test sees
 * no login from the second.
 */
package com.minerix.commercialvehicle;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.commercialvehicle.controller.my_vehicle.MyVehicleFragment;
import com.minerix.commercialvehicle.controller.welcome.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before either test runs.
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
        // Logging in first is what should make the later WelcomeActivity launch route to
        // MainActivity.
        Activity main = AppHost.login("8001", "13800000001", "123456");
        assertEquals(MainActivity.class, main.getClass());
        // Finishing the first MainActivity means the assertions below look only at the one Welcome
        // starts.
        main.finish();
        Activity next = AppHost.follow(AppHost.launch(WelcomeActivity.class, null));
        assertEquals(MainActivity.class, next.getClass());
        List<Fragment> pages = ((AppCompatActivity) next).getSupportFragmentManager().getFragments();
        // Exactly one fragment may be attached, and it must be a visible MyVehicleFragment.
        assertTrue(pages.size() == 1 && pages.get(0) instanceof MyVehicleFragment && pages.get(0).isVisible());
    }
}
