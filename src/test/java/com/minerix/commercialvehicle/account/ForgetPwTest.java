/*
 * Checks the forgot-password screen against StubServer, which the class starts once before its
 * tests. forgetPw reaches the screen by its link on the login form, and submit fills the four
 * fields and taps OK. The first test sends an SMS code and resets the password with it, which
 * opens the main screen. It then checks on a fresh login form that only the new password works.
 * The second test feeds one bad field at a time and checks which message the form shows for each.
 */
package com.minerix.commercialvehicle.account;

import android.app.Activity;
import android.widget.TextView;

import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.controller.login.ForgetPwActivity;
import com.minerix.commercialvehicle.controller.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static com.minerix.commercialvehicle.account.LoginTest.input;
import static com.minerix.commercialvehicle.account.LoginTest.tryLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Goes through the login screen's link rather than launching ForgetPwActivity directly, so the
     * link's navigation is exercised as well.
     */
    static Activity forgetPw() {
        Activity login = AppHost.launch(LoginActivity.class, null);
        login.findViewById(R.id.textVForgetPw).performClick();
        return AppHost.follow(login);
    }

    /** Fills the form, taps OK and returns the toast shown. */
    static String submit(Activity a, String group, String phone, String pw, String code) {
        input(a, R.id.inputLayoutGroup).setText(group);
        input(a, R.id.inputLayoutPhone).setText(phone);
        input(a, R.id.inputLayoutPw).setText(pw);
        input(a, R.id.inputLayoutVerificationCode).setText(code);
        // Cleared before the tap so the toast read afterwards belongs to this submission and not
        // an earlier one.
        ShadowToast.reset();
        a.findViewById(R.id.btnOk).performClick();
        AppHost.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetWithSmsCodeLogsInAndNewPasswordWorks() {
        Activity a = forgetPw();
        input(a, R.id.inputLayoutPhone).setText("13700000002");
        // The send button sits inside the verification-code row, so it is found through that row.
        // The phone field must be filled first, since the request is made for that number.
        a.findViewById(R.id.inputLayoutVerificationCode).findViewById(R.id.textVSend).performClick();
        AppHost.settle();
        // StubServer keeps each code it issued by phone number, so the test reads the real code
        // instead of guessing one.
        String code = StubServer.smsCodes.get("13700000002");
        submit(a, "8002", "13700000002", "newpass02", code);
        assertEquals(MainActivity.class, AppHost.follow(a).getClass());

        Activity login = AppHost.launch(LoginActivity.class, null);
        // pass0002 fails once the reset has gone through; the server's wrong-password message is
        // the toast that follows.
        assertNull(tryLogin(login, "8002", "13700000002", "pass0002"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, tryLogin(login, "8002", "13700000002", "newpass02").getClass());
    }

    @Test
    public void formChecksInOrder() {
        Activity a = forgetPw();
        // 26 letters plus 7 digits make 33 characters, one over the limit. Its substring(1), 32
        // characters, passes the length check, so the next check can fire.
        String pw33 = "abcdefghijklmnopqrstuvwxyz1234567";
        // One activity is reused, and every field is rewritten on each call. Each case has only
        // one field bad, with every field checked before it valid, so the toast shows the order of
        // the checks.
        assertEquals("请输入群组简称", submit(a, "", "13700000002", "abcdef", "123456"));
        assertEquals("请输入手机号", submit(a, "8002", "", "abcdef", "123456"));
        // Ten digits, one short of a full number. An empty phone gets its own message here, unlike
        // on the login screen.
        assertEquals("请输入正确的手机号", submit(a, "8002", "1370000000", "abcdef", "123456"));
        // A single space counts as no password, so the input is trimmed before the empty check.
        assertEquals("请输入密码", submit(a, "8002", "13700000002", " ", "123456"));
        assertEquals("输入密码长度过短", submit(a, "8002", "13700000002", "abcde", "123456"));
        assertEquals("输入密码长度过长", submit(a, "8002", "13700000002", pw33, "123456"));
        assertEquals("请输入短信验证码", submit(a, "8002", "13700000002", pw33.substring(1), ""));
        // No screen opened after any of the failed submissions.
        assertNull(AppHost.follow(a));
    }
}
