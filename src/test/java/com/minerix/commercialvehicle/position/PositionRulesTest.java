/*
 * Checks the rules behind the position pages with no server. ViewUtils.splitPaths breaks a track
 * into paths where consecutive points are more than five minutes apart, and gives null for an
 * empty list. PositionModel turns the search type and quick-range choice into a time range and a
 * mileage label, with unknown or null choices meaning today and a user-defined range passed
 * through as set. AppUiHelper.getRecentHoursRange gives a span of the given hours ending now.
 */
package com.minerix.commercialvehicle.position;

import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.minerix.commercialvehicle.model.position.PositionModel;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.minerix.commercialvehicle.position.DriveRecordTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PositionRulesTest {
    @Test
    public void trackSplitsAtGapsOverFiveMinutes() {
        List<TrackPoint> points = new ArrayList<>();
        // Gaps are 300, 301, 1 and 398 s: exactly 300 stays in one path, while 301 and 398 start
        // new ones, giving [0, 300], [601, 602], [1000].
        for (long t : new long[]{0, 300, 601, 602, 1000}) points.add(new TrackPoint(new LatLng(22.5, 113.9), t, 0));
        List<List<Long>> paths = new ArrayList<>();
        for (List<TrackPoint> path : ViewUtils.splitPaths(points)) {
            List<Long> times = new ArrayList<>();
            for (TrackPoint p : path) times.add(p.getLocTime());
            paths.add(times);
        }
        assertEquals(Arrays.asList(Arrays.asList(0L, 300L), Arrays.asList(601L, 602L), Arrays.asList(1000L)), paths);
        // An empty track gives null, not an empty list.
        assertNull(ViewUtils.splitPaths(new ArrayList<TrackPoint>()));
    }

    @Test
    public void searchRangesAndTheirLabels() {
        PositionModel model = new PositionModel();
        // Each case is search type, quick-range choice, label prefix and how many days ago the
        // range falls; an unknown choice or a null type means today.
        Object[][] cases = {{"searchTypeRecommand", "recommandYesterday", "昨天", 1}, {"searchTypeRecommand", "recommandTheDayBeforeYesterday", "前天", 2},
                {"searchTypeRecommand", "recommandToday", "当天", 0}, {"searchTypeRecommand", "other", "今天", 0}, {null, null, "今天", 0}};
        for (Object[] c : cases) {
            model.setSearchType((String) c[0]);
            model.setRecommandType((String) c[1]);
            long[] range = model.getSearchDates();
            int daysAgo = (Integer) c[3];
            assertEquals(c[2] + "行驶里程", model.getMileageLabel());
            // A past day spans 00:00:00 to 23:59:59; for today the end is the current time,
            // checked within one second.
            assertEquals(day(daysAgo) + " 00:00:00", ViewUtils.formatDateTime(range[0]));
            if (daysAgo > 0) {
                assertEquals(day(daysAgo) + " 23:59:59", ViewUtils.formatDateTime(range[1]));
            } else {
                assertTrue(System.currentTimeMillis() - range[1] < 1000);
            }
        }
        model.setSearchType("searchTypeUserDefined");
        model.setUserDefinedDates(new long[]{1000, 2000});
        // A user-defined range comes back exactly as set.
        assertEquals(Arrays.asList(1000L, 2000L), Arrays.asList(model.getSearchDates()[0], model.getSearchDates()[1]));
        assertEquals("自定义时间行驶里程", model.getMileageLabel());
        long[] hours = AppUiHelper.getRecentHoursRange(6);
        // Six hours is 6 * 3,600,000 = 21,600,000 ms, ending within a second of now.
        assertEquals(6 * 3600000L, hours[1] - hours[0]);
        assertTrue(System.currentTimeMillis() - hours[1] < 1000);
    }
}
