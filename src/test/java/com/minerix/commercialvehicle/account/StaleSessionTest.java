/*
 * Checks what happens when a stored session stops matching the server. The test logs in and then
 * changes that user's power key in StubServer's user table, as another phone logging in would. On
 * the next launch of the welcome screen the locally cached power key is cleared. The error screen
 * that was started shows the reason, and its confirm button leads to the login screen.
 */
package com.minerix.commercialvehicle.account;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.controller.error_9001_9002.ErrorActivity;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.commercialvehicle.controller.welcome.WelcomeActivity;
import com.minerix.common.cache.AppCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaleSessionTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void replacedPowerKeyClearsUserAndErrorScreenLeadsToLogin() {
        // The main screen is finished at once; only the server-side state and the cached user
        // matter for what follows.
        AppHost.login("8002", "13900000001", "654321").finish();
        // The same account logs in on another phone, which gets a new power key.
        for (JsonElement u : StubServer.users) {
            if (u.getAsJsonObject().get("login_id").getAsString().equals("13900000001")) {
                u.getAsJsonObject().addProperty("powerkey", "other-phone-key");
            }
        }
        // Launching the welcome screen runs the auto-login, which finds the key mismatch and
        // clears the cached key.
        AppHost.launch(WelcomeActivity.class, null);
        assertNull(AppCache.getUserInfo().getPowerKey());
        // The auto-login's own failure branch opens LoginActivity as well; the error screen is the one
        // that tells why.
        Intent next, shown = null;
        // Drains every queued start and keeps the last ErrorActivity intent, since the
        // auto-login's failure path may queue a LoginActivity start as well.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(ErrorActivity.class.getName())) shown = next;
        }
        // Launched with the captured intent so the screen gets the same extras the app passed it.
        Activity error = AppHost.launch(ErrorActivity.class, shown);
        assertTrue(AppHost.texts(error.getWindow().getDecorView()).contains("账号已在其他设备登录，请重新登录"));
        UpdateTest.tap(error.getWindow().getDecorView(), "确定");
        assertEquals(LoginActivity.class, AppHost.follow(error).getClass());
    }
}
