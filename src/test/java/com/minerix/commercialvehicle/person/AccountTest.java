/*
 * Tests the password change screen reached from the first row of the person page. Four bad inputs
 * each show their message and leave the screen open, and the server's power key stays unchanged. A
 * valid change then closes the screen and replaces the cached power key with the server's new one.
 * After that, login fails with the old password and works with the new one.
 */
package com.minerix.commercialvehicle.person;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.common.cache.AppCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void checksThenChangeKeepsNewKeyAndLoginNeedsNewPassword() {
        Activity main = AppHost.login("8002", "13900000009", "654321");
        // Row 0 of the person page opens the password settings screen.
        Person.tapRow((RecyclerView) Person.open(main).findViewById(R.id.recyclerV), 0);
        Activity settings = AppHost.follow(main);
        TextView pw = (TextView) settings.findViewById(R.id.inputLayoutPw).findViewById(R.id.loginInputEt);
        TextView again = (TextView) settings.findViewById(R.id.inputLayoutPwAgain).findViewById(R.id.loginInputEt);
        String key = AppCache.getUserInfo().getPowerKey();
        // 10 lowercase letters, 10 digits, 10 uppercase letters, a hyphen and an underscore make
        // 32 characters. That is the longest accepted length, and this screen keeps hyphen and
        // underscore.
        String max = "abcdefghij0123456789ABCDEFGHIJ-_";
        // Each case is new password, repeat and expected toast. The cases are empty, two
        // seven-character values that differ, five characters, and 33 characters (max plus x).
        String[][] wrong = {{"", "", "请输入新密码"}, {"1234567", "1234568", "两次输入的密码不一致"},
                {"12345", "12345", "输入密码长度过短"}, {max + "x", max + "x", "输入密码长度过长"}};
        for (String[] w : wrong) {
            pw.setText(w[0]);
            again.setText(w[1]);
            settings.findViewById(R.id.btnOk).performClick();
            AppHost.settle();
            assertEquals(w[2], ShadowToast.getTextOfLatestToast());
            assertFalse(settings.isFinishing());
        }
        // None of the rejected attempts reached the server, since the stored key is unchanged.
        assertEquals(key, Person.serverUser("13900000009").get("powerkey").getAsString());

        pw.setText(max);
        again.setText(max);
        settings.findViewById(R.id.btnOk).performClick();
        AppHost.settle();
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // A successful change issues a new key on the server, and the cache takes the server's
        // value.
        assertNotEquals(key, AppCache.getUserInfo().getPowerKey());
        assertEquals(Person.serverUser("13900000009").get("powerkey").getAsString(), AppCache.getUserInfo().getPowerKey());

        // Logs in again on a fresh login rather than reusing the settings screen.
        assertNull(AppHost.login("8002", "13900000009", "654321"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, AppHost.login("8002", "13900000009", max).getClass());
    }
}
