/*
 * Robolectric tests, with native graphics, of the my-vehicle page against the stub server and its
 * MQTT broker. scanDevice shows the scan screen a generated QR code, through the camera stub or
 * through a picture served by the Album provider, and hands the scan's result back to the main
 * screen; onDuty adds the confirm in the dialog that follows. The tests then drive the bound page
 * with TPMS frames and voice messages published by TpmsDevice, drop and restore the broker
 * connection, go off duty and remove the page. Work records on the stub server are shared state:
 * openBinds counts the open ones and the @After hook closes every record of the device, so each
 * test starts unbound.
 */
package com.minerix.commercialvehicle.vehicle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.commercialvehicle.controller.my_vehicle.DriveConfirmDialog;
import com.minerix.commercialvehicle.controller.my_vehicle.MyVehicleFragment;
import com.minerix.common.cache.AppCache;
import com.minerix.common.util.ViewUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.iflytek.cloud.SpeechSynthesizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import io.moquette.broker.ClientDescriptor;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import stubs.server.StubServer;
import stubs.server.TpmsDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyVehicleTest {
    /**
     * Serves both as the QR code's text and as the device number that server records and work
     * topics are matched on.
     */
    static final String SN = "GBS0003";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * The phone's picture album (a device): one picture, with its file path in the DATA column, or
     * from a provider without that column.
     */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; scanDevice sets both fields
         * before registering it.
         */
        static File picture;
        static boolean pathColumn;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The only column is DATA when pathColumn is set and "_id" otherwise, yet the row
            // always holds the file path, so without DATA the picture has to be read through
            // openFile.
            MatrixCursor c = new MatrixCursor(new String[]{pathColumn ? MediaStore.Images.Media.DATA : "_id"});
            c.addRow(new Object[]{picture.getAbsolutePath()});
            return c;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The requested mode is ignored and the picture is always opened read-only.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Logs in as 13800000003, shows the camera the QR code of the text (or, with album, picks its
     * picture in the album) and returns the main screen with the scan's dialog. A null text picks a
     * blank picture from an album without file paths and returns the scan screen.
     */
    static Activity scanDevice(String text, boolean album) throws Exception {
        Activity main = AppHost.login("8001", "13800000003", "246810");
        // A null text gives an all-clear 200 × 200 matrix, which turns into an all-white picture
        // with no code.
        BitMatrix m = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Set matrix bits become black (0) and clear ones white (0xFFFFFF).
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        // The text is part of the file name, so the blank picture is written to qr-null.png.
        File png = new File("target/qr-" + text + ".png");
        ImageIO.write(image, "png", png);
        // In album mode the camera stub gets an empty image path, so only the album picture can
        // supply a code.
        System.setProperty("stubs.camera.image", album ? "" : png.getAbsolutePath());
        main.findViewById(R.id.linearL).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // The scan screen's class is read from the started intent, and the screen is launched with
        // that intent.
        Activity scan = AppHost.launch(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent);
        if (album) {
            scan.findViewById(R.id.scan_btn_goToAlbum).performClick();
            ShadowActivity.IntentForResult pick = Shadows.shadowOf(scan).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            Album.picture = png;
            Album.pathColumn = text != null;
            Robolectric.setupContentProvider(Album.class, "media");
            // Returns the album pick as if picture 1 of the "media" authority were chosen, then
            // settles up to five times while the scan screen has not finished.
            Shadows.shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
            for (int i = 0; i < 5 && !scan.isFinishing(); i++) AppHost.settle();
        }
        // Advances the main looper 150 ms so delayed work on the scan screen runs before its state
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The blank picture leaves the scan screen open, so it is returned for the toast check.
        if (text == null) return scan;
        assertTrue(scan.isFinishing());
        // Passes the scan screen's result code and intent back to the main screen for its original
        // request; settling then lets it query the server and show the dialog.
        Shadows.shadowOf(main).receiveResult(request.intent, Shadows.shadowOf(scan).getResultCode(), Shadows.shadowOf(scan).getResultIntent());
        AppHost.settle();
        return main;
    }

    /** Goes on duty with the device: scan, then the dialog's confirm. */
    static Activity onDuty() throws Exception {
        Activity main = scanDevice(SN, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        AppHost.settle();
        return main;
    }

    /** The server's work records of 13800000003 on the device that are still open. */
    static int openBinds() {
        // A record counts only if its JSON text holds user id 1003, this device and state "10" as
        // adjacent fields in exactly this order.
        int n = 0;
        for (JsonElement r : StubServer.records) {
            if (r.toString().contains("\"gopl_userid\":\"1003\",\"gopl_devsn\":\"" + SN + "\",\"gopl_state\":\"10\"")) n++;
        }
        return n;
    }

    @After
    public void unbind() {
        for (JsonElement r : StubServer.records) {
            // Sets state "20" on every record of the device, which openBinds does not count; every
            // record must have gopl_devsn, or getAsString fails.
            if (r.getAsJsonObject().get("gopl_devsn").getAsString().equals(SN)) r.getAsJsonObject().addProperty("gopl_state", "20");
        }
    }

    @Test
    public void scanConfirmShowsBoundPage() throws Exception {
        // A full frame with one front row of two tyres is published before the scan, so the page
        // can show those tyres as soon as it is bound.
        TpmsDevice.publish(SN, "28011", TpmsDevice.full(1, 0, TpmsDevice.tyre(0, false, 0, 8.5, 30, 0), TpmsDevice.tyre(0, false, 1, 8.0, 32, 0)));
        Activity main = scanDevice(SN, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> asked = AppHost.texts(dialog.getWindow().getDecorView());
        assertEquals(List.of("确认上岗信息", "车队名称", "三车队", "车牌号码", "粤B·A9012", "设备编号", SN, "上岗时间"), asked.subList(0, 8));
        // Entry 8 is the current on-duty time, so only its format is checked.
        assertTrue(asked.get(8).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        dialog.findViewById(R.id.btnOk).performClick();
        AppHost.settle();
        AppHost.screenshot(main, new File("target/screens/vehicle-bound.png"));
        assertEquals(View.GONE, main.findViewById(R.id.vehicleLayout0).getVisibility());
        List<String> shown = AppHost.texts(main.getWindow().getDecorView());
        assertEquals(List.of("迈瑞运输集团", "00:00", "驾驶时长", "车队名称：三车队", "车牌号码：粤B·A9012", "设备编号：" + SN), shown.subList(0, 6));
        // Pressures show two decimals and temperatures one, e.g. 8.5 as "8.50" and 30 as "30.0".
        assertEquals(List.of("8.50", "Bar", "30.0", "℃", "8.00", "Bar", "32.0", "℃"), shown.subList(8, 16));
        assertEquals(1, openBinds());
    }

    @Test
    public void albumPictureIsDecoded() throws Exception {
        scanDevice(SN, true);
        assertEquals(SN, AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(6));
    }

    @Test
    public void albumPictureWithoutCodeSaysSo() throws Exception {
        Activity scan = scanDevice(null, true);
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void unknownSnShowsServerMessage() throws Exception {
        Activity main = scanDevice("GBS9999", false);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DriveConfirmDialog);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vehicleLayout0).getVisibility());
    }

    static TextView text(View row, int circle, int id) {
        // Walks from a tyre row to one of its circles, into the circle's content and on to the
        // wanted text.
        return (TextView) row.findViewById(circle).findViewById(R.id.tireCircleContent0).findViewById(id);
    }

    @Test
    public void liveTyresAlarmsAndSpeech() throws Exception {
        Activity main = onDuty();
        View head = main.findViewById(R.id.headOneRowTire);
        ViewGroup back = main.findViewById(R.id.tireContainer);
        // This full frame has a front row of two tyres and a back row of four, places 0 to 3.
        TpmsDevice.publish(SN, "28011", TpmsDevice.full(1, 1, TpmsDevice.tyre(0, false, 0, 8.5, 30, 0), TpmsDevice.tyre(0, false, 1, 8.0, 32, 0),
                TpmsDevice.tyre(0, true, 0, 9.0, 35, 0), TpmsDevice.tyre(0, true, 1, 9.1, 36, 0), TpmsDevice.tyre(0, true, 2, 9.2, 37, 0), TpmsDevice.tyre(0, true, 3, 9.3, 38, 0)));
        AppHost.settle();
        assertEquals(List.of("8.50", "Bar", "30.0", "℃", "8.00", "Bar", "32.0", "℃", "1"), AppHost.texts(head));
        assertEquals(List.of("9.00", "35.0", "℃", "9.10", "36.0", "℃", "9.20", "37.0", "℃", "9.30", "38.0", "℃", "1"), AppHost.texts(back));
        assertTrue(AppHost.texts(main.findViewById(R.id.vehicleLayout1)).get(5).matches("胎压获取时间：\\d{4}-.*"));
        // The right front tyre's colour before any alarm, later compared with the unchanged left
        // tyre.
        int normal = text(head, R.id.tireCircleRight, R.id.textV0).getCurrentTextColor();
        // A low-pressure update of the right front tyre, then a voice message right after it.
        TpmsDevice.publish(SN, "28012", TpmsDevice.update(TpmsDevice.tyre(0, false, 1, 6.2, 33, 0x10)));
        TpmsDevice.speak(SN, "右前轮胎压过低");
        AppHost.settle();
        assertEquals("6.20", text(head, R.id.tireCircleRight, R.id.textV0).getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.red0), text(head, R.id.tireCircleRight, R.id.textV0).getCurrentTextColor());
        assertEquals(normal, text(head, R.id.tireCircleLeft, R.id.textV0).getCurrentTextColor());
        assertTrue(SpeechSynthesizer.spokenTexts().contains("右前轮胎压过低"));
        // A frame whose CRC does not match changes nothing.
        String bad = TpmsDevice.update(TpmsDevice.tyre(0, false, 0, 1.0, 90, 0x40));
        // Changes the last hex digit of the frame so its CRC no longer matches; the left tyre must
        // keep its 8.50.
        TpmsDevice.publish(SN, "28012", bad.substring(0, bad.length() - 1) + (bad.endsWith("0") ? "1" : "0"));
        AppHost.settle();
        assertEquals("8.50", text(head, R.id.tireCircleLeft, R.id.textV0).getText().toString());
        AppHost.screenshot(main, new File("target/screens/vehicle-live.png"));
    }

    @Test
    public void subscribesAndResubscribesAfterLostConnection() throws Exception {
        // A copy-on-write list because the broker calls onSubscribe on its own threads while the
        // test thread reads it.
        List<String> subscribed = new CopyOnWriteArrayList<>();
        AbstractInterceptHandler spy = new AbstractInterceptHandler() {
            public String getID() {
                return "vehicle-test";
            }

            public void onSessionLoopError(Throwable e) {
            }

            public void onSubscribe(InterceptSubscribeMessage m) {
                subscribed.add(m.getTopicFilter());
            }
        };
        StubServer.broker.addInterceptHandler(spy);
        List<String> topics = List.of("gbs/user/1003", "gbs/group/8001", StubServer.workTopic(SN));
        try {
            onDuty();
            assertTrue(subscribed.containsAll(topics));
            subscribed.clear();
            // Dropping every connected client forces the app to reconnect; the loop waits up to
            // 100 × 100 ms, about 10 s, for all three topics to be subscribed again.
            for (ClientDescriptor c : StubServer.broker.listConnectedClients()) StubServer.broker.disconnectClient(c.getClientID());
            for (int i = 0; i < 100 && !subscribed.containsAll(topics); i++) Thread.sleep(100);
            assertTrue(subscribed.containsAll(topics));
            TpmsDevice.speak(SN, "重连后的消息");
            AppHost.settle();
            assertTrue(SpeechSynthesizer.spokenTexts().contains("重连后的消息"));
        } finally {
            // Removed in finally so the spy never outlives this test, even when an assertion
            // fails.
            StubServer.broker.removeInterceptHandler(spy);
        }
    }

    @Test
    public void offDutyShowsUnboundPage() throws Exception {
        Activity main = onDuty();
        main.findViewById(R.id.linearLOffDuty).performClick();
        AppHost.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> asked = AppHost.texts(dialog.getWindow().getDecorView());
        assertEquals(List.of("确认下岗信息", "车队名称", "三车队", "车牌号码", "粤B·A9012", "设备编号", SN, "上岗时间"), asked.subList(0, 8));
        // Entries 10 and 11 are skipped over: the off-duty time changes from run to run, while the
        // work time right after going on duty is 00:00.
        assertEquals(List.of("下岗时间", "工作时长", "00:00", "取消", "确认下岗"), List.of(asked.get(9), asked.get(11), asked.get(12), asked.get(13), asked.get(14)));
        dialog.findViewById(R.id.btnOk).performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.vehicleLayout0).getVisibility());
        assertEquals(List.of("我的车辆", "扫码上岗"), AppHost.texts(main.getWindow().getDecorView()).subList(0, 2));
        assertEquals(0, openBinds());
        // The work topic is no longer heard.
        TpmsDevice.speak(SN, "下岗后的消息");
        AppHost.settle();
        assertFalse(SpeechSynthesizer.spokenTexts().contains("下岗后的消息"));
    }

    @Test
    public void driveTimerStopsWhenPageIsDestroyed() throws Exception {
        AppCompatActivity main = (AppCompatActivity) onDuty();
        TextView time = main.findViewById(R.id.textVTime);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // commitNow removes the page at once, so its teardown has run before the clock is
            // moved.
            if (f instanceof MyVehicleFragment) main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        // Two hours on duty: a timer still running would show them.
        LogDataBean log = AppCache.getLogData();
        // Moves the start time two hours before the server time; if the page's timer had survived,
        // the two idle minutes would let it show about 02:00 instead of 00:00.
        log.setGopl_starttime(ViewUtils.formatDateTime(new Date(Long.parseLong(AppCache.getServerTime()) - 2 * 3600 * 1000)));
        AppCache.setLogData(log);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("00:00", time.getText().toString());
    }

    @Test
    public void vehicleInfoShowsCachedLog() throws Exception {
        Activity main = onDuty();
        main.findViewById(R.id.topBarRight).performClick();
        // The vehicle info screen lists the plate, device and expiry date of the current work log.
        Activity info = AppHost.follow(main);
        assertEquals(List.of("车辆信息", "车牌号码", "粤B·A9012", "设备编号", SN, "设备到期时间", "2027-09-30"), AppHost.texts(info.getWindow().getDecorView()));
    }
}
