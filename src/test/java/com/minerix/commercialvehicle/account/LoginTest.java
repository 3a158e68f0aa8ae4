/*
 * Tests the password login screen against StubServer. Its two static helpers, input and tryLogin,
 * are shared with ForgetPwTest. The tests cover the welcome-to-login route and the group lookup
 * that shows a group's name and logo. They also cover the form checks, which stop before any
 * request, and the password field's character filter and show/hide toggle. Three wrong passwords
 * lock the account into code login. The last test follows the links to code login and
 * forgot-password.
 */
package com.minerix.commercialvehicle.account;

import android.app.Activity;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.controller.login.ForgetPwActivity;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.commercialvehicle.controller.login.VerificationCodeLoginActivity;
import com.minerix.commercialvehicle.controller.welcome.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Each form row is a layout that holds its own EditText with the id loginInputEt, so the row
     * id picks which field is returned.
     */
    static EditText input(Activity a, int row) {
        return (EditText) a.findViewById(row).findViewById(R.id.loginInputEt);
    }

    /** Types the three fields, taps login and returns the screen it opened, if any. */
    static Activity tryLogin(Activity login, String group, String phone, String pw) {
        input(login, R.id.inputLayoutGroup).setText(group);
        input(login, R.id.inputLayoutPhone).setText(phone);
        input(login, R.id.inputLayoutPw).setText(pw);
        // Reset before each attempt so the toast read after it belongs to this attempt.
        ShadowToast.reset();
        login.findViewById(R.id.btnLogin).performClick();
        AppHost.settle();
        return AppHost.follow(login);
    }

    @Test
    public void groupShowsItsLogoAndNameThenPasswordLoginOpensMain() {
        Activity login = AppHost.follow(AppHost.launch(WelcomeActivity.class, null));
        assertEquals(LoginActivity.class, login.getClass());
        input(login, R.id.inputLayoutGroup).setText("8002");
        // Moves the main looper's clock forward one second so any delayed work queued by typing
        // the group has run before the name and logo are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();
        assertEquals("恒通物流", ((TextView) login.findViewById(R.id.textVGroup)).getText().toString());
        // 62/86 is about 0.721. Only the aspect ratio is compared, with a 0.02 tolerance, so
        // scaling by screen density does not affect it.
        ImageView logo = (ImageView) login.findViewById(R.id.imageViewGroup);
        // stubs/data/files/logo_hengtong.png is 62 x 86, drawn at 62 x 86 dp.
        assertEquals(62f / 86f, logo.getDrawable().getIntrinsicWidth() / (float) logo.getDrawable().getIntrinsicHeight(), 0.02f);

        Activity main = tryLogin(login, "8002", "13900000001", "654321");
        assertEquals(MainActivity.class, main.getClass());
        // A successful login closes the login screen rather than leaving it under MainActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void formChecksStopBeforeAnyRequest() {
        Activity login = AppHost.launch(LoginActivity.class, null);
        // The empty group is rejected before anything else, although phone and password are valid.
        assertNull(tryLogin(login, "", "13900000001", "654321"));
        assertEquals("请输入群组简称", ShadowToast.getTextOfLatestToast());
        // An empty phone, ten digits, a number starting with 12 and a trailing letter all give the
        // same message. So on this screen an empty phone falls under the format check.
        for (String phone : new String[]{"", "1390000000", "12900000001", "13900000001a"}) {
            assertNull(tryLogin(login, "8002", phone, "654321"));
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        // Three spaces count as an empty password.
        assertNull(tryLogin(login, "8002", "13900000001", "   "));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        EditText pw = input(login, R.id.inputLayoutPw);
        // Emoji, ASCII punctuation, a symbol and full-width parentheses are all dropped as they
        // are typed. Only the letters a to e survive.
        pw.setText("ab\uD83D\uDE00c!@d☺（e）");
        assertEquals("abcde", pw.getText().toString());
        // The eye icon is inside the password row and toggles between masked and plain text on
        // each click.
        View eye = login.findViewById(R.id.inputLayoutPw).findViewById(R.id.imageVEye);
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertFalse(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void wrongPasswordShowsServerMessageThenThirdOpensCodeLogin() {
        Activity login = AppHost.launch(LoginActivity.class, null);
        // The first two failures show the server's wrong-password text and leave the login screen
        // in place.
        assertNull(tryLogin(login, "8002", "13700000001", "wrong1"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(tryLogin(login, "8002", "13700000001", "wrong2"));
        // The third failure for the same account opens the code login screen.
        Activity next = tryLogin(login, "8002", "13700000001", "wrong3");
        assertEquals("密码错误次数过多，请使用验证码登录", ShadowToast.getTextOfLatestToast());
        assertEquals(VerificationCodeLoginActivity.class, next.getClass());
        // Locked: even the right password now leads to the code login.
        assertEquals(VerificationCodeLoginActivity.class, tryLogin(login, "8002", "13700000001", "pass0001").getClass());
        // Unlike a successful login, the redirect to code login keeps the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void linksOpenCodeLoginAndForgetPassword() {
        Activity login = AppHost.launch(LoginActivity.class, null);
        login.findViewById(R.id.textVVerificationCode).performClick();
        // The login screen stays open after the first link, so the second link is clicked on the
        // same activity.
        assertEquals(VerificationCodeLoginActivity.class, AppHost.follow(login).getClass());
        login.findViewById(R.id.textVForgetPw).performClick();
        assertEquals(ForgetPwActivity.class, AppHost.follow(login).getClass());
    }
}
