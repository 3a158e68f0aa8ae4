/*
 * Exercises verification-code login from LoginActivity. codeLogin opens the code screen by
 * clicking its link and following the started activity, and sendButton finds the send control
 * inside the code input layout. The first test reads the code StubServer recorded for the phone,
 * shows that a different code is refused with a toast and no new screen, then logs in with the
 * recorded code. The second test checks phone validation and the sixty-second countdown on the
 * send button, driven by advancing the main looper's clock.
 */
package com.minerix.commercialvehicle.account;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.MainActivity;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.commercialvehicle.controller.login.VerificationCodeLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StubServer;

import static com.minerix.commercialvehicle.account.LoginTest.input;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    static Activity codeLogin() {
        Activity login = AppHost.launch(LoginActivity.class, null);
        login.findViewById(R.id.textVVerificationCode).performClick();
        return AppHost.follow(login);
    }

    static TextView sendButton(Activity a) {
        // Looked up inside the code input layout, in the same way as the input fields.
        return (TextView) a.findViewById(R.id.inputLayoutVerificationCode).findViewById(R.id.textVSend);
    }

    @Test
    public void sentCodeLogsInAndWrongCodeShowsServerMessage() {
        Activity a = codeLogin();
        input(a, R.id.inputLayoutGroup).setText("8002");
        input(a, R.id.inputLayoutPhone).setText("13700000001");
        sendButton(a).performClick();
        AppHost.settle();
        // Checked after settle, so the send request has completed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.textVTip).getVisibility());
        // smsCodes holds the code the server issued for each phone number.
        String code = StubServer.smsCodes.get("13700000001");

        // Picks a six-digit code certain to differ from the issued one, so the login must be
        // refused.
        input(a, R.id.inputLayoutVerificationCode).setText(code.equals("000000") ? "000001" : "000000");
        a.findViewById(R.id.btnLogin).performClick();
        AppHost.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused login must not have started any activity.
        assertNull(AppHost.follow(a));

        input(a, R.id.inputLayoutVerificationCode).setText(code);
        a.findViewById(R.id.btnLogin).performClick();
        AppHost.settle();
        assertEquals(MainActivity.class, AppHost.follow(a).getClass());
        // The code screen finishes itself once the login succeeds.
        assertTrue(a.isFinishing());
    }

    @Test
    public void sendStartsSixtySecondCountdownOnlyForValidPhone() {
        Activity a = codeLogin();
        TextView send = sendButton(a);
        // Ten digits, one short of the valid number used below, so the send is refused and the
        // button keeps its label.
        input(a, R.id.inputLayoutPhone).setText("1370000000");
        send.performClick();
        AppHost.settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", send.getText().toString());

        input(a, R.id.inputLayoutPhone).setText("13700000001");
        send.performClick();
        AppHost.settle();
        // The countdown starts at 60, and the button stops accepting clicks.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isClickable());
        // Advancing the looper clock by 21 s leaves 60 - 21 = 39 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("39s", send.getText().toString());
        // A further 39 s makes 60 in all and ends the countdown: the original label returns, the
        // button is clickable again and the tip is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.textVTip).getVisibility());
    }
}
