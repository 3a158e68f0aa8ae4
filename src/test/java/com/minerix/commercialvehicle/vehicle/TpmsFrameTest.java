/*
 * Tests VehicleModel's TPMS handling against frames built by TpmsDevice. A full frame sets every
 * row and tyre and is cached in the log data, an update frame changes only tyres already known,
 * and checkTpmsData rejects frames of wrong length or with a wrong CRC. Parsing posts its result
 * to a LiveData, which await polls while running the main looper.
 */
package com.minerix.commercialvehicle.vehicle;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.minerix.commercialvehicle.bean.vehicle.TireDataBean;
import com.minerix.commercialvehicle.model.vehicle.VehicleModel;
import com.minerix.common.cache.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import stubs.server.TpmsDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the device's TPMS frames: rows, places, scaling, flags, length and CRC, 28012 updates. */
@RunWith(RobolectricTestRunner.class)
public class TpmsFrameTest {
    /**
     * Two front rows and one back row; flags 0x21 set bits 0 and 5, 0x0C bits 2 and 3, and 0x80
     * bit 7, and one temperature is negative.
     */
    static final String FULL = TpmsDevice.full(2, 1, TpmsDevice.tyre(0, false, 0, 8.5, 30, 0),
            TpmsDevice.tyre(0, false, 1, 8.25, -10, 0x21), TpmsDevice.tyre(1, false, 0, 0, 0, 0x0C),
            TpmsDevice.tyre(0, true, 3, 10, 80, 0x80));

    /** The value a parse posts to the main thread, or null when it posts none. */
    static Boolean await(LiveData<Boolean> result) throws InterruptedException {
        // Up to 100 rounds of a 10 ms sleep and a main-looper idle, about a second in all; a parse
        // that posts nothing leaves the value null.
        for (int i = 0; i < 100 && result.getValue() == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getValue();
    }

    /** Flags bit 0 to bit 7, then pressure and temperature. */
    static String tyre(Map<Integer, TireDataBean> row, int place) {
        TireDataBean t = row.get(place);
        // Each flag's value is appended in bit order, so 0x21 reads "10000100".
        return "" + t.getIsStudy() + t.getIsLose() + t.getIsSlowLeak() + t.getIsQuickLeak() + t.getIsLowPressure()
                + t.getIsHighPressure() + t.getIsHighTemperature() + t.getIsLowBattery() + " " + t.getPressure() + " " + t.getTemperature();
    }

    @Test
    public void fullFrameGivesRowsPlacesScalesAndFlags() throws Exception {
        VehicleModel model = new VehicleModel();
        assertTrue(await(model.parseTpmsData(FULL)));
        List<Map<Integer, TireDataBean>> front = model.getAllTires().getFrontTireRows(), back = model.getAllTires().getBackTireRows();
        assertEquals(2, front.size());
        assertEquals(1, back.size());
        assertEquals("00000000 8.5 30.0", tyre(front.get(0), 0));
        assertEquals("10000100 8.25 -10.0", tyre(front.get(0), 1));
        assertEquals("00110000 0.0 0.0", tyre(front.get(1), 0));
        assertEquals("00000001 10.0 80.0", tyre(back.get(0), 3));
        // The back row holds only place 3: places missing from the frame are absent from the map,
        // not zero-filled.
        assertEquals(1, back.get(0).size());
        assertEquals(FULL, AppCache.getLogData().getTpms_data());
    }

    @Test
    public void lengthAndCrcAreChecked() throws Exception {
        assertTrue(VehicleModel.checkTpmsData(FULL));
        // Dropping the last byte (two hex digits) or adding one fails the length check; flipping
        // the digit at index 42 fails the CRC.
        assertFalse(VehicleModel.checkTpmsData(FULL.substring(0, FULL.length() - 2)));
        assertFalse(VehicleModel.checkTpmsData(FULL + "00"));
        String changed = FULL.substring(0, 42) + (FULL.charAt(42) == '0' ? '1' : '0') + FULL.substring(43);
        assertFalse(VehicleModel.checkTpmsData(changed));
        assertFalse(VehicleModel.checkTpmsData("0102"));
        assertFalse(VehicleModel.checkTpmsData(null));
        VehicleModel model = new VehicleModel();
        // A rejected frame posts false and leaves no tyres at all.
        assertFalse(await(model.parseTpmsData(changed)));
        assertNull(model.getAllTires());
    }

    @Test
    public void updateChangesOnlyTyresAlreadyKnown() throws Exception {
        VehicleModel model = new VehicleModel();
        String update = TpmsDevice.update(TpmsDevice.tyre(0, false, 1, 6.0, 40, 0x10), TpmsDevice.tyre(0, true, 1, 9, 20, 0));
        // An update before any full frame posts nothing.
        assertNull(await(model.parseAlarmData(update)));
        await(model.parseTpmsData(FULL));
        assertTrue(await(model.parseAlarmData(update)));
        assertEquals("00001000 6.0 40.0", tyre(model.getAllTires().getFrontTireRows().get(0), 1));
        assertEquals("00000000 8.5 30.0", tyre(model.getAllTires().getFrontTireRows().get(0), 0));
        // The update's back tyre at place 1 is not in the known back row, so it is dropped rather
        // than added.
        assertFalse(model.getAllTires().getBackTireRows().get(0).containsKey(1));
        // An update whose last byte is replaced by "00" also posts nothing.
        assertNull(await(model.parseAlarmData(update.substring(0, update.length() - 2) + "00")));
    }
}
