/*
 * Robolectric tests of the track search and playback on the position page, run against the stub
 * server started once for the class. Each test logs in, opens page 2, opens the history search
 * screen from its icon, picks a range there and goes back to the page, whose map overlays are then
 * read in the order they were added. The first test checks the drawn trips and then steps and
 * plays a single trip with the seek bar. The second picks calendar days and a range without
 * points. After each test the trace points are reset, so a test that narrows them does not leak
 * into the next.
 */
package com.minerix.commercialvehicle.position;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Collectors;

import stubs.server.StubServer;

import static com.minerix.commercialvehicle.position.DevicePositionTest.back;
import static com.minerix.commercialvehicle.position.DevicePositionTest.icon;
import static com.minerix.commercialvehicle.position.DevicePositionTest.open;
import static com.minerix.commercialvehicle.position.DriveRecordTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class TrackPlaybackTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @After
    public void defaultTrace() {
        DevicePositionTest.untrace();
    }

    /**
     * Joins the simple class names of the map's overlays in the map's order, separated by single
     * spaces, so "Polyline Marker" means a line was added before a marker; a map without overlays
     * gives an empty string.
     */
    static String kinds(BaiduMap map) {
        StringBuilder b = new StringBuilder();
        for (Overlay o : map.getOverlays()) b.append(o.getClass().getSimpleName()).append(' ');
        return b.toString().trim();
    }

    /**
     * Checks both coordinates against the same tolerance, latitude first, so a failure shows which
     * axis was off.
     */
    static void assertAt(double lat, double lng, LatLng p, double within) {
        assertEquals(lat, p.latitude, within);
        assertEquals(lng, p.longitude, within);
    }

    /** Opens the track search and lists the day before's trips. */
    static Activity tripsOfDayBefore(Activity main, View page) {
        Activity search = open(main, page.findViewById(R.id.imageVHistory));
        // The quick-range button whose result the callers assert as the day(2) trips; settle lets
        // the stub server's reply fill the route list before it is read.
        search.findViewById(R.id.btn6).performClick();
        AppHost.settle();
        return search;
    }

    @Test
    public void tripsDrawnAndOnePlayed() {
        Activity main = AppHost.login("8001", "13800000002", "abc12345");
        View page = DevicePositionTest.openPage(main, 2);
        // The map is taken once and kept, because each later check reads this same map after
        // coming back from the search screen.
        BaiduMap map = ((TextureMapView) page.findViewById(R.id.mapView)).getMap();
        Activity search = tripsOfDayBefore(main, page);
        // The list starts with the range heading, then each trip with its start and end time, all
        // on day(2).
        assertEquals(Arrays.asList("前天行程记录", "行程1", "起点:" + day(2) + " 14:00:00", "终点:" + day(2) + " 14:03:30",
                "行程2", "起点:" + day(2) + " 16:10:00", "终点:" + day(2) + " 16:11:30"), AppHost.texts(search.findViewById(R.id.linearLRoutesContainer)));
        // Tapping the list's top bar selects every trip; going back makes the page draw them.
        search.findViewById(R.id.linearWheelPathListTopBar).performClick();
        back(main, search);
        // the whole track, then each trip's start and end markers and line; no playback
        assertEquals("Polyline Marker Marker Polyline Marker Marker Polyline", kinds(map));
        // Index 0 is the whole-track line, so index 1 is the first trip's start marker and index 4
        // the second trip's start marker; 1e-9 asks for the exact point.
        assertAt(22.5405, 113.9436, ((Marker) map.getOverlays().get(1)).getPosition(), 1e-9);
        assertAt(22.556, 113.93, ((Marker) map.getOverlays().get(4)).getPosition(), 1e-9);
        assertEquals(View.GONE, page.findViewById(R.id.layoutPlay).getVisibility());

        // Second pass: the recycler's second row picks that trip alone for playback.
        search = tripsOfDayBefore(main, page);
        ((RecyclerView) search.findViewById(R.id.recyclerV)).getChildAt(1).performClick();
        back(main, search);
        // With one trip the moving marker takes the last slot, index 4, and starts on the trip's
        // first point.
        assertEquals("Polyline Marker Marker Polyline Marker", kinds(map));
        Marker moving = (Marker) map.getOverlays().get(4);
        assertAt(22.556, 113.93, moving.getPosition(), 1e-9);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutPlay).getVisibility());
        SeekBar bar = page.findViewById(R.id.track_query_seekbar);
        // A maximum of 6 means progress runs 0 to 6, one step per point of the trip.
        assertEquals(6, bar.getMax());
        // Next, next, back moves progress 0 to 1 to 2 to 1, which puts the marker on the trip's
        // second point.
        page.findViewById(R.id.track_query_seekbar_next).performClick();
        page.findViewById(R.id.track_query_seekbar_next).performClick();
        page.findViewById(R.id.track_query_seekbar_back).performClick();
        AppHost.settle();
        assertEquals(1, bar.getProgress());
        assertAt(22.556, 113.9294, moving.getPosition(), 1e-9);
        View play = page.findViewById(R.id.track_query_seekbar_play);
        // Play swaps the icon to pause at once; settling runs playback to progress 6, where the
        // icon becomes stop, and the end point is checked only to 2e-4.
        play.performClick();
        assertEquals(R.mipmap.icon_suspend_blue_white, icon(play));
        AppHost.settle();
        assertEquals(6, bar.getProgress());
        assertEquals(R.mipmap.icon_stop_blue_white, icon(play));
        assertAt(22.552, 113.925, moving.getPosition(), 2e-4);
    }

    @Test
    public void calendarDayAndEmptyRanges() throws IOException {
        // just the day before yesterday's trips: none in the last hour at any time of day
        DevicePositionTest.trace(Files.lines(Paths.get("stubs/data/trace-points.txt")).filter(l -> l.contains(",2/")).collect(Collectors.toList()));
        Activity main = AppHost.login("8001", "13800000002", "abc12345");
        View page = DevicePositionTest.openPage(main, 2);
        Activity search = open(main, page.findViewById(R.id.imageVHistory));
        View panel = search.findViewById(R.id.layoutCalendar);
        // Two calendar queries in turn: three days back, which has no points and gives the
        // no-track toast asserted below, then two days back, whose trips are listed under the
        // custom-range heading.
        for (int daysAgo : new int[]{3, 2}) {
            search.findViewById(R.id.textV0).performClick();
            DriveRecordTest.tapDay(panel, daysAgo);
            search.findViewById(R.id.btnQuery).performClick();
            AppHost.settle();
        }
        assertTrue(ShadowToast.showedToast("未查到轨迹"));
        assertEquals(Arrays.asList("自定义时间行程记录", "行程1", "起点:" + day(2) + " 14:00:00", "终点:" + day(2) + " 14:03:30",
                "行程2", "起点:" + day(2) + " 16:10:00", "终点:" + day(2) + " 16:11:30"), AppHost.texts(search.findViewById(R.id.linearLRoutesContainer)));
        search.findViewById(R.id.linearWheelPathListTopBar).performClick();
        back(main, search);
        BaiduMap map = ((TextureMapView) page.findViewById(R.id.mapView)).getMap();
        // Seven overlays: the whole-track line plus a start marker, end marker and line for each
        // of the two trips, as in the first test.
        assertEquals(7, map.getOverlays().size());

        search = open(main, page.findViewById(R.id.imageVHistory));
        // btn0's range holds none of the filtered points, so the page toasts and clears the map
        // instead of drawing.
        search.findViewById(R.id.btn0).performClick();
        back(main, search);
        assertEquals("该设备没有轨迹信息", ShadowToast.getTextOfLatestToast());
        assertTrue(map.getOverlays().isEmpty());
    }
}
