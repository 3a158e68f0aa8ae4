/*
 * Checks the system-settings screen reached from menu row 2: it shows the version row, and only
 * ten taps on its title, each within 800 ms of the last, ask to switch to the test environment.
 * Cancel keeps the formal environment. Confirm reaches a System.exit, which the test refuses
 * through a SecurityManager so that it can then check the environment flag, the changed version
 * text, the cleared user id and that both activities are finishing. The flag is toggled back in a
 * finally block.
 */
package com.minerix.commercialvehicle.person;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.common.cache.AppCache;
import com.minerix.common.util.ViewUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SysSettingTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void versionRowAndTenQuickTapsSwitchEnvironment() {
        Activity main = AppHost.login("8002", "13900000001", "654321");
        Person.tapRow((RecyclerView) Person.open(main).findViewById(R.id.recyclerV), 2);
        Activity settings = AppHost.follow(main);
        View screen = settings.getWindow().getDecorView();
        assertEquals(Arrays.asList("系统设置", "版本号", "正式V1.0"), AppHost.texts(screen));
        List<String> ask = Arrays.asList("系统设置", "版本号", "正式V1.0", "提示", "确定切换到测试环境吗？切换后需要重新登录。", "取消", "确定");
        View title = settings.findViewById(R.id.topBarTitle);
        // Taps count while each follows the last within 800 ms; the tenth opens the dialog.
        for (int i = 0; i < 9; i++) title.performClick();
        // Waiting 900 ms, past the 800 ms window, restarts the count, so the nine taps before and
        // the nine after never add up to ten.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        for (int i = 0; i < 9; i++) title.performClick();
        AppHost.settle();
        // Only the three screen texts mean no dialog opened.
        assertEquals(3, AppHost.texts(screen).size());
        // The tenth tap within the window opens the dialog, whose texts follow the screen's.
        title.performClick();
        AppHost.settle();
        assertEquals(ask, AppHost.texts(screen));
        Person.tap(screen, "取消");
        assertEquals(3, AppHost.texts(screen).size());
        // After cancel the app still reports the formal environment.
        assertTrue(ViewUtils.isAppFormal());

        for (int i = 0; i < 10; i++) title.performClick();
        AppHost.settle();
        assertEquals(ask, AppHost.texts(screen));
        // The code's System.exit ends the process; here the JVM refuses it and the code goes on.
        SecurityManager refuseExit = new SecurityManager() {
            // Every permission is allowed so the run and the later removal of this manager go on;
            // only exiting is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        try {
            System.setSecurityManager(refuseExit);
        } catch (UnsupportedOperationException e) {
            return; // a JDK that allows no security manager: the test ends before the exit
        }
        try {
            Person.tap(screen, "确定");
        } finally {
            // Removed in finally so a failing tap does not leave exits refused for the rest of the
            // run.
            System.setSecurityManager(null);
        }
        try {
            assertFalse(ViewUtils.isAppFormal());
            assertEquals(Arrays.asList("系统设置", "版本号", "测试V1.0"), AppHost.texts(screen));
            assertNull(AppCache.getUserInfo().getUserId());
            assertTrue(settings.isFinishing());
            assertTrue(main.isFinishing());
        } finally {
            // Flips the flag back to formal even when an assertion fails, so later tests start in
            // the formal environment.
            ViewUtils.toggleAppFormal();
        }
    }
}
