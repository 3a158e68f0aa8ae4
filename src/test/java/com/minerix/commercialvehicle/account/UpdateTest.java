/*
 * Tests the update prompt shown by the welcome screen when StubServer reports a newer Android
 * version. startWithNewerVersion raises the version and launches the screen, and an @After method
 * lowers it again for the tests that follow. tap is a text-based click helper that
 * StaleSessionTest also uses. Confirming downloads the APK to external storage, shows full
 * progress and starts an install view intent through the app's file provider. Cancelling carries
 * on into the auto-login.
 */
package com.minerix.commercialvehicle.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.login.LoginActivity;
import com.minerix.commercialvehicle.controller.welcome.WelcomeActivity;
import com.minerix.common.AppConstants;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Runs after each test so later tests, here or in other classes sharing StubServer, see no
     * update dialog.
     */
    @After
    public void oldVersion() {
        StubServer.app.addProperty("appversion_android", "V1.0");
    }

    /** Taps the view whose text is the given one, as a person taps a dialog button. */
    static void tap(View v, String text) {
        // Searches depth-first, children last to first, and clicks every TextView whose text
        // matches, not just the first. It settles after each visited view.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                tap(((ViewGroup) v).getChildAt(i), text);
            }
        }
        AppHost.settle();
    }

    static Activity startWithNewerVersion() {
        // V1.1 is higher than the V1.0 the @After method restores, so the welcome screen offers
        // the update.
        StubServer.app.addProperty("appversion_android", "V1.1");
        Activity welcome = AppHost.launch(WelcomeActivity.class, null);
        assertTrue(AppHost.texts(welcome.getWindow().getDecorView()).contains("发现新版本，是否立即更新？"));
        return welcome;
    }

    @Test
    public void confirmDownloadsApkAndHandsItToInstaller() throws Exception {
        // The app reads the storage path once a process; this JVM's process may have begun in another test.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.EXTERNAL_STORAGE_PATH).toPath());
        Activity welcome = startWithNewerVersion();
        tap(welcome.getWindow().getDecorView(), "确定");
        NumberProgressBar bar = (NumberProgressBar) welcome.findViewById(R.id.number_progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress at 100 shows the whole file arrived before the install step.
        assertEquals(100, bar.getProgress());

        // The install intent is the next activity start queued on the welcome screen.
        Intent install = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.minerix.commercialvehicle.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/GBS.apk"));
        // The saved file must match the one StubServer serves byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/GBS.apk").toPath()),
                Files.readAllBytes(new File(AppConstants.EXTERNAL_STORAGE_PATH, "GBS.apk").toPath()));
        // The welcome screen closes once it hands off to the installer.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void cancelGoesOnToAutoLogin() {
        Activity welcome = startWithNewerVersion();
        tap(welcome.getWindow().getDecorView(), "取消");
        assertEquals(LoginActivity.class, AppHost.follow(welcome).getClass());
    }
}
