package com.minerix.commercialvehicle;

import android.app.Activity;

import com.minerix.commercialvehicle.controller.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.server.StubServer;

/**
 * The start command (see README): Robolectric as the host launches WelcomeActivity with the app's
 * MApp against the stand-in backend, follows each screen the app opens, prints its texts and
 * writes a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity screen = AppHost.launch(WelcomeActivity.class, null);
        for (int i = 0; screen != null && i < 10; i++) {
            String name = screen.getClass().getSimpleName();
            System.out.println("== " + name + (screen.isFinishing() ? " (finished)" : ""));
            System.out.println("   " + AppHost.texts(screen.getWindow().getDecorView()));
            AppHost.screenshot(screen, new File("target/screens/" + i + "-" + name + ".png"));
            screen = AppHost.follow(screen);
        }
    }
}
