/*
 * Tests the messages tab against StubServer. messages logs in and opens the tab, open taps a list
 * row and follows the screen it starts, and text flattens a screen's texts for comparison. The
 * tests cover system messages and the device message list. That list's paging includes a load-more
 * that fails offline, and the tests go on to the detail and map position screens. They also check
 * the toast for a user with no bound device. Finally they check the rows that AppUiHelper builds
 * for each alarm code, and how a reused row is rebound. pull sends a touch drag to trigger refresh
 * or load-more.
 */
package com.minerix.commercialvehicle.message;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.google.gson.Gson;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.message.HistoryItemBean;
import com.minerix.commercialvehicle.controller.message.SystemMessageActivity;
import com.minerix.commercialvehicle.controller.message.device_message.DeviceMsgListActivity;
import com.minerix.common.helper.AppUiHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Logs in (13800000002 is on duty with GBS0002) and opens the messages tab. */
    static Activity messages(String group, String phone, String pw) {
        Activity main = AppHost.login(group, phone, pw);
        main.findViewById(R.id.item2).performClick();
        AppHost.settle();
        return main;
    }

    /**
     * getChildAt counts only the rows currently laid out, so the index is relative to what is on
     * screen, not an adapter position.
     */
    static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.recyclerV)).getChildAt(i);
    }

    /**
     * Settles before following so the row's click has started its screen.
     */
    static Activity open(Activity a, int i) {
        row(a, i).performClick();
        AppHost.settle();
        return AppHost.follow(a);
    }

    /**
     * AppHost.texts gives a list, and its toString forms the bracketed, comma-separated strings
     * compared below.
     */
    static String text(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void systemMessages() {
        Activity main = messages("8001", "13800000002", "abc12345");
        // Header plus the two entries, in that order.
        assertEquals("[消息, 系统消息, 设备消息]", AppHost.texts(main.findViewById(R.id.fragmentContainer)).toString());
        Activity sys = open(main, 0);
        assertEquals(SystemMessageActivity.class, sys.getClass());
        assertTrue(text(sys), text(sys).contains("暂无系统消息"));
    }

    @Test
    public void deviceMessagesListDetailAndPosition() {
        Activity types = open(messages("8001", "13800000002", "abc12345"), 1);
        // The back button's label is cut out so only the title and the four alarm types are
        // compared.
        assertEquals("[消息类型, 胎压报警, 低电量报警, 爬行报警, 断电报警]", text(types).replace("返回, ", ""));
        Activity list = open(types, 0);
        RecyclerView rv = list.findViewById(R.id.recyclerV);
        // The first page holds ten items.
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.scrollToPosition(9);
        AppHost.settle();
        // A load-more while the network is down, then one that gets through: page 2 all the same.
        StubServer.offline = true;
        pull(list, -1);
        StubServer.offline = false;
        // The offline load-more adds nothing, so page 2 is still to be loaded.
        assertEquals(10, rv.getAdapter().getItemCount());
        pull(list, -1);
        // The second pull brings page 2's two items, 12 in all, and the footer shows there is no
        // more data.
        assertEquals(12, rv.getAdapter().getItemCount());
        assertTrue(text(list), text(list).contains("没有更多数据了"));
        rv.scrollToPosition(0);
        AppHost.settle();
        // Pulling down from the top refreshes, which replaces the list with page 1 again.
        pull(list, 1);
        assertEquals(10, rv.getAdapter().getItemCount());
        // The first row after refresh is the newest high-temperature tyre alarm.
        assertTrue(text(list).startsWith("[胎压报警, 高温报警, 设备编号：GBS0002, 报警类型：高温报警, 轮胎编号：1, 报警时间：2025-04-20 08:00:00, 高压报警"));

        Activity detail = open(list, 0);
        assertEquals("[高温报警, 报警类型：高温报警, 设备编号：GBS0002, 轮胎编号：1, 报警地址：南山科技园, 报警时间：2025-04-20 08:00:00, 查看报警位置]", text(detail));
        detail.findViewById(R.id.btn).performClick();
        AppHost.settle();
        Activity position = AppHost.follow(detail);
        BaiduMap map = ((TextureMapView) position.findViewById(R.id.mapView)).getMap();
        // The map's location data comes from the alarm's position, compared almost exactly.
        assertEquals(22.5405, map.getLocationData().latitude, 1e-9);
        assertEquals(113.9436, map.getLocationData().longitude, 1e-9);
        String shown = text(position);
        assertTrue(shown, shown.startsWith("[高温报警, 设备编号：GBS0002, 定位时间：2025.04.20 08:00, "));
        assertTrue(shown, shown.endsWith("定位时速：30.00km/h, 定位位置：深圳市南山区科苑南路2号]"));
        // The same button is clicked twice: the first click turns buildings on, the second
        // switches to satellite.
        position.findViewById(R.id.imageV0).performClick();
        assertTrue(map.isBuildingsEnabled());
        position.findViewById(R.id.imageV0).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    @Test
    public void withoutBoundDeviceTheListShowsTheToast() {
        // Row 3 of the types is the fourth type, power-loss alarms, opened by a user who is not on
        // duty.
        Activity list = open(open(messages("8002", "13900000001", "654321"), 1), 3);
        assertEquals(DeviceMsgListActivity.class, list.getClass());
        assertEquals("请上岗后查看信息", ShadowToast.getTextOfLatestToast());
        // No request fills the list, so the adapter stays empty.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerV)).getAdapter().getItemCount());
    }

    @Test
    public void eachAlarmCodeBuildsItsRow() {
        List<HistoryItemBean> beans = new ArrayList<>();
        // Takes alarm indexes 16 to 20 and 28 to 32, ten beans in all, skipping 21 to 27.
        for (int i = 16; i < 33; i++) {
            if (i < 21 || i > 27) beans.add(new Gson().fromJson(StubServer.alarms.get(i), HistoryItemBean.class));
        }
        // A tyre alarm whose extra data has no tyre number is left out; the others still come.
        HistoryItemBean noNumber = new Gson().fromJson(StubServer.alarms.get(16), HistoryItemBean.class);
        noNumber.setIal_a01("{}");
        // Inserted second, this makes 11 beans. The expected output has ten rows, so the tyre
        // alarm with no tyre number is dropped and the rest keep their order.
        beans.add(1, noNumber);
        final List<List<Object[]>> out = new ArrayList<>();
        // Builds the rows off the main thread and posts the result to a LiveData. settle lets the
        // post arrive, and out.get(0) is the first emission.
        AppUiHelper.buildHistoryMessagesAsync(beans).observeForever(out::add);
        AppHost.settle();
        StringBuilder rows = new StringBuilder();
        android.content.res.Resources r = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        // Each row is an Object array: icon drawable id, colour id, title string id, and the
        // String lines shown under the title. Ids are printed as resource entry names so the
        // expected text does not depend on numeric ids.
        for (Object[] o : out.get(0)) {
            rows.append(r.getResourceEntryName((int) o[0])).append(' ').append(r.getResourceEntryName((int) o[1]))
                    .append(' ').append(r.getString((int) o[2])).append(' ').append(String.join("|", (String[]) o[3])).append('\n');
        }
        String head = "设备编号：GBS0002|报警类型：";
        assertEquals("icon_tpms_hogh_temperature_red red2 高温报警 " + head + "高温报警|轮胎编号：1|报警时间：2025-04-20 08:00:00\n"
                + "icon_tpms_high_pressure_yellow yellow0 高压报警 " + head + "高压报警|轮胎编号：2|报警时间：2025-04-19 09:07:00\n"
                + "icon_tpms_low_pressure_yellow yellow0 低压报警 " + head + "低压报警|轮胎编号：3|报警时间：2025-04-18 10:14:00\n"
                + "icon_tpms_fast_gas_magenta pink1 漏气报警 " + head + "快漏气报警|轮胎编号：4|报警时间：2025-04-17 11:21:00\n"
                + "icon_tpms_slow_gas_magenta pink1 漏气报警 " + head + "慢漏气报警|轮胎编号：5|报警时间：2025-04-16 12:28:00\n"
                + "icon_low_power_darkgreen green2 低电量报警 " + head + "低电量报警|报警时间：2025-04-09 20:15:00\n"
                + "icon_acc_blackout_power_green green3 断电报警 " + head + "ACC断电报警|报警地址：宝安西乡物流园|报警时间：2025-04-08 21:15:00\n"
                + "icon_dc_blackout_power_green green3 断电报警 " + head + "电瓶拔出报警|报警地址：龙岗平湖货运站|报警时间：2025-04-07 22:15:00\n"
                + "icon_administrate_crawl_blue blue8 爬行报警 " + head + "行政区域爬行|报警地址：宝安西乡物流园|爬行区域：宝安区|报警时间：2025-04-08 21:15:00\n"
                + "icon_crawl_center_blue blue8 爬行报警 " + head + "中心点爬行|报警地址：龙岗平湖货运站|偏离中心：350米|报警时间：2025-04-07 22:15:00\n", rows.toString());
        // A list row that showed a tyre alarm (four lines) and is reused for low power shows three.
        ViewHolder holder = ViewHolder.createViewHolder(org.robolectric.RuntimeEnvironment.getApplication(), null, R.layout.layout_item_recycler1);
        // Row 0 is the tyre alarm with four lines and row 5 is low power with three. Binding both
        // to one holder shows the fourth line is cleared or hidden on rebind.
        AppUiHelper.bindHistoryItem(holder, out.get(0).get(0));
        AppUiHelper.bindHistoryItem(holder, out.get(0).get(5));
        assertEquals("[低电量报警, 设备编号：GBS0002, 报警类型：低电量报警, 报警时间：2025-04-09 20:15:00]", AppHost.texts(holder.getConvertView()).toString());
    }

    /** A finger pulled down (1) or up (-1) across the list. */
    static void pull(Activity a, int dir) {
        View v = a.findViewById(R.id.smartRefreshL);
        long t = SystemClock.uptimeMillis();
        // dir 1 presses at y 100 and lifts at y 300, a 200-pixel drag down that refreshes. dir -1
        // presses at 300 and lifts at 100, a drag up that loads more. Both events use x 100 and
        // are 100 ms apart.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200 - 100 * dir, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200 + 100 * dir, 0));
        AppHost.settle();
    }
}
