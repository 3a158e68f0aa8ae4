/*
 * Tests the drive-record page, page 1 of the position tab. Its label starts with today's, a quick
 * range chosen on the search screen fills mileage, duration, speeds, start, end and event counts,
 * and a custom range picked on the calendar and time wheels keeps the other field 24 hours away
 * from the one changed last. Helpers page the calendar to a month and tap a day, spin a time wheel
 * by a drag, pick a day and optional time for the start or end field, and read both fields. The
 * search screen is started and its result handed back through DevicePositionTest's open and back.
 */
package com.minerix.commercialvehicle.position;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;
import stubs.server.StubServer;

import static com.minerix.commercialvehicle.position.DevicePositionTest.back;
import static com.minerix.commercialvehicle.position.DevicePositionTest.open;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class DriveRecordTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * The date daysAgo days before today as yyyy-MM-dd; 2 gives the day before yesterday.
     */
    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void recordOfQuickRange() {
        Activity main = AppHost.login("8001", "13800000002", "abc12345");
        View page = DevicePositionTest.openPage(main, 1);
        assertEquals("今天行驶里程", ((TextView) page.findViewById(R.id.topText2)).getText().toString());
        Activity search = open(main, page.findViewById(R.id.imageVRecord));
        // btn2 picks the quick range of the day before yesterday, so the label and the start and
        // end lines use day(2).
        search.findViewById(R.id.btn2).performClick();
        back(main, search);
        assertEquals(Arrays.asList("3.304", "KM", "前天行驶里程", "0.083", "行程用时(H)", "39.659", "平均速度(KM/H)", "50.000", "最高速度(KM/H)",
                "行车起点：" + day(2) + " 14:00:00  深圳市南山区科苑南路2号", "行车终点：" + day(2) + " 16:11:30  深圳市南山区南头大街120号",
                "超速(次)", "0", "急加速(次)", "0", "急刹车(次)", "0", "急转弯(次)", "0"), AppHost.texts(page));
    }

    /** Taps the day on the calendar panel, paging to its month first. */
    static void tapDay(View panel, int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        // Year, month counted from 1, and day, the form of the int[] tags on the calendar cells.
        int[] date = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
        TextView title = panel.findViewById(R.id.textVYearMonth);
        // Pages back while the shown title sorts after the target title and forward otherwise,
        // until the title reads year, 年, month, 月.
        while (!title.getText().toString().equals(date[0] + "年" + date[1] + "月")) {
            boolean earlier = title.getText().toString().compareTo(date[0] + "年" + date[1] + "月") > 0;
            panel.findViewById(earlier ? R.id.imgageVPre : R.id.imgageVNext).performClick();
        }
        ViewGroup calendar = panel.findViewById(R.id.calendarV);
        // Starts at child 1, passing over the calendar's first child; every cell whose tag equals
        // the date is clicked.
        for (int row = 1; row < calendar.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++) {
                if (Arrays.equals(date, (int[]) week.getChildAt(i).getTag())) week.getChildAt(i).performClick();
            }
        }
    }

    /** Drags the wheel by as many rows as it takes to reach the index. */
    static void spin(WheelView wheel, int index) {
        // A row is taken as three times 14sp in pixels: at density 1 that is 42 px.
        float row = 3 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, wheel.getResources().getDisplayMetrics());
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        // Down at y 1000, up (index - selected) rows higher: from index 0 to 9 at density 1 the
        // finger ends 9 * 42 = 378 px above, at 622; a smaller index drags down instead.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000 - (index - wheel.getSelectedIndex()) * row, 0));
    }

    /** Picks a day (and a time on the wheels) for the start or end field, and confirms. */
    static void pick(Activity search, int field, int daysAgo, int... hms) {
        // Tapping the field's text opens the calendar panel.
        search.findViewById(field).findViewById(R.id.textV1).performClick();
        View panel = search.findViewById(R.id.layoutCalendar);
        tapDay(panel, daysAgo);
        if (hms.length > 0) {
            // The panel's textV1 switches to the time wheels; hms holds hour, minute and second
            // indexes for wheelV0, wheelV1 and wheelV2.
            panel.findViewById(R.id.textV1).performClick();
            for (int i = 0; i < 3; i++) spin((WheelView) panel.findViewById(new int[]{R.id.wheelV0, R.id.wheelV1, R.id.wheelV2}[i]), hms[i]);
        }
        panel.findViewById(R.id.btnOk0).performClick();
    }

    /**
     * Start field text, then end field text.
     */
    static List<String> range(Activity search) {
        return Arrays.asList(((TextView) search.findViewById(R.id.editItem0).findViewById(R.id.textV1)).getText().toString(),
                ((TextView) search.findViewById(R.id.editItem1).findViewById(R.id.textV1)).getText().toString());
    }

    @Test
    public void customRangeKeepsWithin24Hours() {
        Activity main = AppHost.login("8001", "13800000002", "abc12345");
        View page = DevicePositionTest.openPage(main, 1);
        Activity search = open(main, page.findViewById(R.id.imageVRecord));
        // Setting only the end day to day(1) keeps its 23:59:59 and puts the start 24 h earlier,
        // day(2) 23:59:59.
        pick(search, R.id.editItem1, 1);
        assertEquals(Arrays.asList(day(2) + " 23:59:59", day(1) + " 23:59:59"), range(search));
        // Moving the start to day(2) 00:00:00 pulls the end to day(1) 00:00:00.
        pick(search, R.id.editItem0, 2);
        assertEquals(Arrays.asList(day(2) + " 00:00:00", day(1) + " 00:00:00"), range(search));
        // An end time of 09:00:30 on day(1) moves the start to 09:00:30 on day(2).
        pick(search, R.id.editItem1, 1, 9, 0, 30);
        assertEquals(Arrays.asList(day(2) + " 09:00:30", day(1) + " 09:00:30"), range(search));
        search.findViewById(R.id.btnSearch).performClick();
        back(main, search);
        // the day before's two trips and yesterday's first 25 s
        assertEquals(Arrays.asList("3.655", "KM", "自定义时间行驶里程", "0.090", "行程用时(H)", "40.494", "平均速度(KM/H)", "75.000", "最高速度(KM/H)",
                "行车起点：" + day(2) + " 14:00:00  深圳市南山区科苑南路2号", "行车终点：" + day(1) + " 09:00:25  深圳市南山区科苑南路2号",
                "超速(次)", "0", "急加速(次)", "1", "急刹车(次)", "0", "急转弯(次)", "0"), AppHost.texts(page));
    }
}
