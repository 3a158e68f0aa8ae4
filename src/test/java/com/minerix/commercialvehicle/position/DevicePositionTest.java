/*
 * Tests the device page of the position tab with the stub server and the Baidu map SDK: the
 * device's trace points set the map location and info-window texts, the map-type and traffic
 * buttons cycle their state and icons, both route buttons draw a line between two markers, and a
 * device with no points shows an alert. The other position tests reuse its helpers, which open a
 * page of tab 1 by index, start a screen from a button while pausing the caller, and hand a
 * finished screen's result back. trace points the system property stubs.trace.file at lines a test
 * writes, and the @After hook restores it after each test.
 */
package com.minerix.commercialvehicle.position;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DevicePositionTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * The property's value before trace set it, or null if it was unset; untrace puts it back.
     */
    static String traceBefore;

    /** Has the Baidu trace stand-in read these lines (a file in target/) until {@link #untrace()}. */
    static void trace(List<String> lines) throws IOException {
        // Each line is comma-separated: device, time in seconds, latitude, longitude and one more
        // field.
        Path file = Files.write(Paths.get("target", "trace-test.txt"), lines);
        // setProperty returns the previous value, which is saved for untrace.
        traceBefore = System.setProperty("stubs.trace.file", file.toString());
    }

    static void untrace() {
        // Cleared when nothing was set before, since System.setProperty rejects a null value.
        if (traceBefore == null) System.clearProperty("stubs.trace.file");
        else System.setProperty("stubs.trace.file", traceBefore);
    }

    @After
    public void defaultTrace() {
        untrace();
    }

    /** Opens tab 1 and its page of that index (device, record, track); returns the page's view. */
    static View openPage(Activity main, int page) {
        // Tab 1 is shown first, then its menu item for the page; the page fragment is found in tab
        // 1's child fragment manager under "position" plus the index.
        main.findViewById(R.id.item1).performClick();
        AppHost.settle();
        main.findViewById(new int[]{R.id.menuItem0, R.id.menuItem1, R.id.menuItem2}[page]).performClick();
        AppHost.settle();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("main1")
                .getChildFragmentManager().findFragmentByTag("position" + page).getView();
    }

    /** Opens the screen that the button starts, as the caller goes to the background. */
    static Activity open(Activity caller, View button) {
        button.performClick();
        // Pausing the caller here pairs with the resume in back, as when a real screen covers it
        // and later returns.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller);
        return AppHost.follow(caller);
    }

    /** Hands the finished screen's result back to its caller, which comes to the front again. */
    static void back(Activity caller, Activity screen) {
        // receiveResult finds the request by the screen's starting intent and delivers its result
        // code and data to the caller's onActivityResult, before the caller is resumed.
        Shadows.shadowOf(caller).receiveResult(screen.getIntent(), Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        AppHost.settle();
    }

    static int icon(View v) {
        // The resource id Robolectric recorded for the view's background, compared with mipmap ids
        // below.
        return Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void deviceOnMapWithInfoWindowAndToggles() throws IOException {
        // end is 90 minutes before now in epoch seconds; the first point is a minute earlier.
        long end = System.currentTimeMillis() / 1000 - 90 * 60;
        trace(Arrays.asList("GBS0002," + (end - 60) + ",22.552788,113.915186,30", "GBS0002," + end + ",22.553275,113.915490,0"));
        Activity main = AppHost.login("8001", "13800000002", "abc12345");
        View page = openPage(main, 0);
        TextureMapView mapView = page.findViewById(R.id.mapView);
        BaiduMap map = mapView.getMap();
        MyLocationData at = map.getLocationData();
        assertTrue(map.isMyLocationEnabled());
        // The map's location is the last trace point's.
        assertEquals(22.553275, at.latitude, 1e-9);
        assertEquals(113.915490, at.longitude, 1e-9);
        List<String> info = AppHost.texts(mapView);
        String time = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(end * 1000));
        assertEquals(Arrays.asList("设备编号：GBS0002", "定位时间：" + time, "定位时速：0.00km/h", "定位位置：深圳市南山区南头大街120号"),
                Arrays.asList(info.get(0), info.get(1), info.get(3), info.get(4)));
        // The last point is 90 minutes old, so 1 h 30 min; 31 is allowed in case a minute boundary
        // passes before the page computes the stay, and the text itself is the failure message.
        assertTrue(info.get(2), info.get(2).matches("停留时间：1小时3[01]分"));

        // the map type goes 2D -> 3D (buildings, tilted) -> satellite -> 2D; the button shows it
        View type = page.findViewById(R.id.imageV0), traffic = page.findViewById(R.id.imageV2);
        assertEquals(R.mipmap.icon_two_d_map_blue, icon(type));
        // Each step is map type, overlook and icon after one tap: normal tilted to -45 with the
        // three-map icon, then satellite flat, then normal flat with the 2D icon again.
        int[][] cycle = {{BaiduMap.MAP_TYPE_NORMAL, -45, R.mipmap.icon_three_map_blue},
                {BaiduMap.MAP_TYPE_SATELLITE, 0, R.mipmap.icon_liveaction_map_blue}, {BaiduMap.MAP_TYPE_NORMAL, 0, R.mipmap.icon_two_d_map_blue}};
        for (int[] step : cycle) {
            type.performClick();
            AppHost.settle();
            assertEquals(step[0], map.getMapType());
            // Buildings are on exactly when the step's overlook is non-zero.
            assertEquals(step[1] != 0, map.isBuildingsEnabled());
            assertEquals(step[1], map.getMapStatus().overlook, 0);
            assertEquals(step[2], icon(type));
        }
        // Traffic starts on with the coloured icon; one tap turns it off and greys the icon.
        assertEquals(R.mipmap.icon_light_colour, icon(traffic));
        traffic.performClick();
        AppHost.settle();
        assertFalse(map.isTrafficEnabled());
        assertEquals(R.mipmap.icon_light_gray, icon(traffic));
    }

    @Test
    public void routeFromPhoneToDevice() {
        Activity main = AppHost.login("8001", "13800000002", "abc12345");
        View page = openPage(main, 0);
        BaiduMap map = ((TextureMapView) page.findViewById(R.id.mapView)).getMap();
        MyLocationData device = map.getLocationData();
        // Both the route button and the refresh area must give the same route.
        for (int id : new int[]{R.id.imageV3, R.id.relativeLRefresh}) {
            page.findViewById(id).performClick();
            AppHost.settle();
            // The my-location layer is off while the route is drawn.
            assertFalse(map.isMyLocationEnabled());
            // Exactly three overlays after the second button as well, so drawing the route again
            // does not add to the first: line, start marker, end marker.
            assertEquals(3, map.getOverlays().size());
            Polyline line = (Polyline) map.getOverlays().get(0);
            Marker start = (Marker) map.getOverlays().get(1), end = (Marker) map.getOverlays().get(2);
            assertEquals(Arrays.asList(start.getPosition(), end.getPosition()), line.getPoints());
            assertEquals(22.5470, start.getPosition().latitude, 1e-9);
            assertEquals(113.9300, start.getPosition().longitude, 1e-9);
            // The end marker sits at the device location read before any tap.
            assertEquals(device.latitude, end.getPosition().latitude, 1e-9);
            assertEquals(device.longitude, end.getPosition().longitude, 1e-9);
        }
    }

    @Test
    public void deviceWithoutPointsAlerts() {
        // This login's device has no trace points.
        Activity main = AppHost.login("8001", "13800000009", "pos12345");
        View page = openPage(main, 0);
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("该设备暂时没有位置信息"));
        // No overlays are drawn for a device without points.
        assertTrue(((TextureMapView) page.findViewById(R.id.mapView)).getMap().getOverlays().isEmpty());
    }
}
