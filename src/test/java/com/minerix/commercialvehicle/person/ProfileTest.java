/*
 * Drives the person-center tab in Robolectric against the stub server, which starts once before
 * the class's tests. One test logs in, opens tab 3 through Person.open, and checks the header name
 * and head picture, which main tab each of three tiles leaves visible, which screen each menu row
 * starts, and the personal-info screen. The other checks that logout asks first, keeps everything
 * on cancel, and on confirm finishes the main screen, clears the cached user id and starts login.
 * assertHead checks the head by comparing a drawn pixel with the PNG file the server serves.
 */
package com.minerix.commercialvehicle.person;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.commercialvehicle.controller.person_center.SysSettingActivity;
import com.minerix.commercialvehicle.controller.person_center.account_settings.AccountSettingsActivity;
import com.minerix.commercialvehicle.controller.person_center.help.HelpActivity;
import com.minerix.commercialvehicle.controller.person_center.person_info.PersonInfoActivity;
import com.minerix.commercialvehicle.controller.person_center.work_record.WorkRecordActivity;
import com.minerix.common.cache.AppCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * NATIVE graphics makes Canvas drawing and Bitmap pixels hold real colours, which assertHead reads
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void headNameTilesMenuAndPersonInfo() throws Exception {
        Activity main = AppHost.login("8002", "13900000001", "654321");
        View page = Person.open(main);
        assertEquals("王强", ((TextView) page.findViewById(R.id.textVSign)).getText().toString());
        assertHead((ImageView) page.findViewById(R.id.imageVHead));

        // Tiles 0, 1, 2 show the tabs 0, 2, 1.
        int[][] tileTab = {{R.id.item0, 0}, {R.id.item1, 2}, {R.id.item2, 1}};
        for (int[] t : tileTab) {
            // Person.open taps tab 3 again first, because the previous tile switched the activity
            // to another tab and the tiles live on the person page.
            Person.open(main).findViewById(t[0]).performClick();
            AppHost.settle();
            // All four tab fragments are checked: only the expected tab may be present and not
            // hidden, and a tab never opened has no fragment, which counts as not shown.
            for (int tab = 0; tab < 4; tab++) {
                android.support.v4.app.Fragment f = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("main" + tab);
                assertEquals("tab " + tab, tab == t[1], f != null && !f.isHidden());
            }
        }

        RecyclerView menu = (RecyclerView) Person.open(main).findViewById(R.id.recyclerV);
        Class<?>[] opens = {AccountSettingsActivity.class, WorkRecordActivity.class, SysSettingActivity.class, HelpActivity.class};
        // getNextStartedActivity takes the oldest unread started intent, so each row's started
        // screen is read right after its tap; rows 0 to 3 must start the classes of opens in that
        // order.
        for (int i = 0; i < opens.length; i++) {
            Person.tapRow(menu, i);
            assertEquals(opens[i].getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }

        // The header area opens the personal-info screen, which AppHost.follow returns.
        page.findViewById(R.id.linearL).performClick();
        AppHost.settle();
        Activity info = AppHost.follow(main);
        assertEquals(PersonInfoActivity.class, info.getClass());
        // The screen's texts in order: title, then label and value for head, login account and
        // name.
        assertEquals(Arrays.asList("个人信息", "头像", "登录账号", "13900000001", "姓名", "王强"), AppHost.texts(info.getWindow().getDecorView()));
        assertHead((ImageView) info.findViewById(R.id.imageV));
    }

    /** The head picture shown (the image Glide faded in) is the one the server serves. */
    private static void assertHead(ImageView view) throws Exception {
        Drawable d = view.getDrawable();
        // Glide's cross-fade can leave a TransitionDrawable; its layer 1 is the image faded in.
        d = d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
        // Drawing into a 40x40 bitmap lets the pixels be read whatever kind of drawable Glide set.
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 40, 40);
        d.draw(new Canvas(shown));
        byte[] png = Files.readAllBytes(new File(StubServer.dir, "files/head_1001.png").toPath());
        Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Shifts 0, 8 and 16 pick the blue, green and red bytes, each compared within 8, and alpha
        // is not compared: RGB_565 keeps only the top 5 or 6 bits of a channel, so a byte of 207
        // keeps 25 in 5 bits and comes back near 200, 7 off.
        for (int shift = 0; shift < 24; shift += 8) { // Glide decodes as RGB_565
            assertEquals(served.getPixel(32, 32) >> shift & 255, shown.getPixel(20, 20) >> shift & 255, 8);
        }
    }

    @Test
    public void logoutAsksThenClearsUserAndOpensLogin() {
        Activity main = AppHost.login("8002", "13900000001", "654321");
        View page = Person.open(main);
        // The logout row shows a confirmation dialog.
        page.findViewById(R.id.relativeL).performClick();
        // The dialog is fetched again after the second tap below, since the first one was
        // dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("确定要退出登录了吗？", "取消", "确定"), AppHost.texts(dialog.getWindow().getDecorView()));
        // Cancel closes the dialog and leaves the main screen running.
        Person.tap(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        page.findViewById(R.id.relativeL).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Confirm closes the dialog, finishes the main screen, clears the cached user id and
        // starts the login screen.
        Person.tap(dialog.getWindow().getDecorView(), "确定");
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        assertNull(AppCache.getUserInfo().getUserId());
        assertEquals(LoginActivity.class, AppHost.follow(main).getClass());
    }
}
