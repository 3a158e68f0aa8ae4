/*
 * Checks the work-record list reached from menu row 1 and the detail screen one of its rows opens.
 * The list shows at most ten rows at first, and pulling up at its end adds ten more per pull until
 * all the user's records are shown, with one further pull showing the no-more-data footer; pulling
 * down at the top goes back to the first ten and drops the footer. The expected records are the
 * stub server's records with gopl_userid 1001, reversed so that their index matches the list's row
 * order. pull fakes the finger gesture on the refresh layout.
 */
package com.minerix.commercialvehicle.person;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.controller.person_center.work_record.WorkRecordDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkRecordTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void pagesOfTenToTheEndThenDetail() {
        Activity main = AppHost.login("8001", "13800000001", "123456");
        Person.tapRow((RecyclerView) Person.open(main).findViewById(R.id.recyclerV), 1);
        Activity records = AppHost.follow(main);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        View layout = records.findViewById(R.id.freshLayout);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement r : StubServer.records) {
            if (r.getAsJsonObject().get("gopl_userid").getAsString().equals("1001")) mine.add(r.getAsJsonObject());
        }
        Collections.reverse(mine);
        // The first page holds at most ten rows.
        assertEquals(Math.min(10, mine.size()), list.getAdapter().getItemCount());
        // (size + 9) / 10 is the page count rounded up: with 23 records it is 3, so pages 2 and 3
        // are pulled, expecting 20 and then 23 rows.
        for (int page = 2; page <= (mine.size() + 9) / 10; page++) {
            pull(layout, list, -1);
            assertEquals(Math.min(page * 10, mine.size()), list.getAdapter().getItemCount());
        }
        // A pull past the last page keeps the count and shows the footer text.
        pull(layout, list, -1);
        assertEquals(mine.size(), list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(layout).contains("没有更多数据了"));
        // Pulling down at the top reloads only the first page.
        pull(layout, list, 1);
        assertEquals(Math.min(10, mine.size()), list.getAdapter().getItemCount());
        assertFalse(AppHost.texts(layout).contains("没有更多数据了"));

        // When the first record's gopl_state is "10" the checks below use row 1; list rows and
        // mine must stay aligned for this to hold.
        int row = mine.get(0).get("gopl_state").getAsString().equals("10") ? 1 : 0;
        JsonObject r = mine.get(row);
        String start = r.get("gopl_starttime").getAsString(), end = r.get("gopl_endtime").getAsString();
        list.scrollToPosition(row);
        AppHost.settle();
        // The row shows the start time's date, the part before the first space, with a label, then
        // the duration.
        assertEquals(Arrays.asList(start.split(" ")[0] + " 工作记录", "工作时长 " + r.get("gopl_timedifference").getAsString()),
                AppHost.texts(list.findViewHolderForAdapterPosition(row).itemView));
        Person.tapRow(list, row);
        Activity detail = AppHost.follow(records);
        assertEquals(WorkRecordDetailActivity.class, detail.getClass());
        // The detail texts follow the record: duration, fleet, plate and device, then time and
        // place of the start and end clock-ins.
        assertEquals(Arrays.asList("记录详情", r.get("gopl_timedifference").getAsString(), "工作时长",
                "车队名称：" + r.get("gvti_name").getAsString(), "车牌号码：" + r.get("gvi_license_plate").getAsString(),
                "设备编号：" + r.get("gopl_devsn").getAsString(), "上岗打卡", "打卡时间：" + start,
                "打卡地点：" + r.get("gopl_startaddress").getAsString(), "下岗打卡", "打卡时间：" + end,
                "打卡地点：" + r.get("gopl_endaddress").getAsString()), AppHost.texts(detail.getWindow().getDecorView()));
    }

    /** A finger pulls the list up (-1, at its end) or down (1, at its top). */
    private static void pull(View layout, RecyclerView list, int direction) {
        // The list is first scrolled to the edge being pulled, the last row for an upward pull and
        // row 0 for a downward one.
        list.scrollToPosition(direction < 0 ? list.getAdapter().getItemCount() - 1 : 0);
        AppHost.settle();
        long t = SystemClock.uptimeMillis();
        // One gesture sharing downTime t: down at y 300, move and up 100 ms apart; direction -1
        // moves the finger to y 200 and then 100, direction 1 to 400 and then 500.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300 + 100 * direction, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300 + 200 * direction, 0));
        AppHost.settle();
    }
}
