/*
 * Robolectric tests of a hidden test screen that is opened by a long press on the person-center
 * title. testScreen logs in, switches to that tab and holds the title, checking that a short hold
 * opens nothing. press clicks a button of the test screen by its label, and the tests then read
 * the screen it opened: nearby points shown as map markers, keyword search text, a navigation run
 * driven by the looper clock, and the refusal of the location permission. The stub server is
 * started once for the class; one test sets a system property for the stubs and clears it right
 * after the press that uses it.
 */
package com.minerix.commercialvehicle.testscreens;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.baidunavis.model.NavInitManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.person_center.PersonCenterFragment;
import com.minerix.commercialvehicle.test.GuideActivity;
import com.minerix.commercialvehicle.test.GuideDetailActivity;
import com.minerix.commercialvehicle.test.TestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Logs in, holds the person-center title for 5 s (a shorter hold opens nothing) and returns TestActivity. */
    static Activity testScreen() {
        AppCompatActivity main = (AppCompatActivity) AppHost.login("8002", "13900000001", "654321");
        // item3 opens the person center; settling lets its fragment attach before the fragments
        // are searched for its title.
        main.findViewById(R.id.item3).performClick();
        AppHost.settle();
        View title = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // title stays null if no PersonCenterFragment is attached, and hold would then fail on
            // it.
            if (f instanceof PersonCenterFragment) title = f.getView().findViewById(R.id.topBarTitle);
        }
        // A 4 s hold, then 2 more idle seconds with nothing started, shows that time passing after
        // release does not count; only the 5 s hold opens TestActivity.
        hold(title, 4);
        idle(2);
        assertEquals(null, AppHost.follow(main));
        hold(title, 5);
        Activity test = AppHost.follow(main);
        assertEquals(TestActivity.class, test.getClass());
        return test;
    }

    static void hold(View v, int seconds) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share the down time t, and UP is stamped t + seconds × 1000, so both the
        // event times and the looper clock advanced by idle show the full hold; (10, 10) lies
        // inside the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(seconds);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + seconds * 1000, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    static void idle(int seconds) {
        // Moves the main looper's clock forward, running every delayed task that falls due, then
        // lets the app settle.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppHost.settle();
    }

    static Activity press(Activity a, String button) {
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            // Clicks every touchable Button whose text matches the label exactly; with no match
            // nothing is clicked and the result is whatever AppHost.follow gives for the activity.
            if (v instanceof android.widget.Button && ((android.widget.Button) v).getText().toString().equals(button)) v.performClick();
        }
        AppHost.settle();
        return AppHost.follow(a);
    }

    static String text(View v) {
        return AppHost.texts(v).toString();
    }

    static BaiduMap map(Activity poi) {
        return ((TextureMapView) poi.findViewById(R.id.mapView)).getMap();
    }

    /** The markers' points, in the order they were added. */
    static String markers(Activity poi) {
        List<String> out = new ArrayList<>();
        // Every overlay is cast to Marker, so a line or other overlay on this map would fail the
        // test here.
        for (Overlay o : map(poi).getOverlays()) out.add(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude);
        return out.toString();
    }

    @Test
    public void poiSearch() {
        Activity test = testScreen();
        // the phone is at 22.547,113.93 (stubs/data/phone-location.txt): stations nearest first, the map fitted to them
        Activity poi = press(test, "附近加油站");
        // With the phone at 22.547,113.93 the map is centred on the markers' bounds: latitude
        // (22.536 + 22.61) / 2 = 22.573 and longitude (113.85 + 113.94) / 2 = 113.895.
        assertEquals("[22.55,113.92, 22.558,113.94, 22.536,113.905, 22.58,113.88, 22.61,113.85]", markers(poi));
        assertEquals(22.573, map(poi).getMapStatus().target.latitude, 1e-9);
        assertEquals(113.895, map(poi).getMapStatus().target.longitude, 1e-9);
        poi = press(test, "附近服务区");
        assertEquals("[22.65,113.83, 22.73,113.79, 22.69,114.15]", markers(poi));
        // The property is set just for the next press and cleared right after, so later presses
        // use the default phone location again.
        System.setProperty("stubs.phone.location", "39.9,116.4"); // no station within 500 km
        poi = press(test, "附近加油站");
        System.clearProperty("stubs.phone.location");
        assertEquals("[]", markers(poi));
        // With no markers there are no bounds to fit, and the map stays at zoom 18.
        assertEquals(18f, map(poi).getMapStatus().zoom, 0);
    }

    @Test
    public void keywordSearch() {
        String shown = text(press(testScreen(), "关键字搜索").getWindow().getDecorView());
        // The whole text is the assertion message, so a failure prints what was shown.
        assertTrue(shown, shown.startsWith("[entityName=1102877183\nlatestLocation=22.57916,113.872701\nlocTime="));
    }

    @Test
    public void navigation() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity guide = press(testScreen(), "导航");
        assertEquals("算路成功准备进入导航", ShadowToast.getTextOfLatestToast());
        Activity detail = AppHost.follow(guide);
        assertEquals(GuideDetailActivity.class, detail.getClass());
        assertEquals(detail, NavInitManager.getInstance().getActivity());
        // The navigation events appear in the latest dialog, read again after each advance of the
        // clock.
        View events = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // located, turn distance, next road, remaining distance and time, along, current road, speed
        assertEquals("[定位成功, 17.8公里, 北京天安门, 17.8公里, 27分钟, 17.8公里, 百度大厦, 40]", text(events));
        idle(5);
        // After 5 s of looper time the distances halve, 17.8 to 8.9 km, and the time left falls
        // from 27 to 14 minutes; 7 more seconds, 12 in all, end the run and finish the detail
        // screen.
        assertEquals("[定位成功, 8.9公里, 北京天安门, 8.9公里, 14分钟, 8.9公里, 百度大厦, 40]", text(events));
        idle(7);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void navigationWithoutLocationAsksOnce() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost.grantAll();
        // All permissions are granted, then only fine location is denied, so the request must name
        // that one permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(guide).getLastRequestedPermission();
        assertEquals("[" + Manifest.permission.ACCESS_FINE_LOCATION + "]", Arrays.toString(asked.requestedPermissions));
        guide.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The same request object is still the last one, so a denial does not lead to asking
        // again; the toast reports the missing permission instead.
        assertSame(asked, Shadows.shadowOf(guide).getLastRequestedPermission());
        assertEquals("缺少导航基本的权限!", ShadowToast.getTextOfLatestToast());
    }
}
