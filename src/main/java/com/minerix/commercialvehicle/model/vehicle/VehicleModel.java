/*
 * Decodes tire pressure monitoring packets, given as hex strings, into per-row tire data held in
 * allTires. parseTpmsData validates a full packet, rebuilds allTires from its row counts and tire
 * records, and stores the raw hex in the cached log data. parseAlarmData later updates the flags,
 * pressure and temperature of tires already created, so it needs an earlier successful
 * parseTpmsData. Both parse on a new background thread and report success through LiveData. Both
 * use checkTpmsData for the length and CRC checks and parseAllTires to split out 8-byte tire
 * records.
 */
package com.minerix.commercialvehicle.model.vehicle;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.commercialvehicle.bean.vehicle.AllTiresBean;
import com.minerix.commercialvehicle.bean.vehicle.TireDataBean;
import com.minerix.common.cache.AppCache;
import com.minerix.common.log.AppLogger;
import com.minerix.common.util.Crc16;
import com.minerix.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleModel extends ViewModel {


    /**
     * Written by the background parsing threads and read through getAllTires; stays null until a
     * packet passes the checks on bytes 7 and 8.
     */
    private AllTiresBean allTires;

    public AllTiresBean getAllTires() {
        return allTires;
    }

    public void setAllTires(AllTiresBean allTires) {
        this.allTires = allTires;
    }

    /**
     * 解析Tpms
     */
    public LiveData<Boolean> parseTpmsData(final String hexStrTpmsData) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        // Parsing runs on a new thread, so results use postValue. An exception is printed and
        // posts false.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (checkTpmsData(hexStrTpmsData)) {
                        byte[] bytes = ViewUtils.hexStringToBytes(hexStrTpmsData);
                        // Bytes 7 and 8 must be FF 01 here, and bytes 12 and 13 must be FF 02
                        // below; & 0xFF turns the signed bytes into 0 to 255 before comparing.
                        if (((bytes[7] & 0xFF) == 0xFF) && ((bytes[8] & 0xFF) == 0x01)) {
                            // Byte 11 holds two counts: the high nibble is the number of front
                            // rows and the low nibble the number of back rows, e.g. 0x23 gives 2
                            // front and 3 back; the & 0xF masks also strip the sign extension of a
                            // negative byte such as 0xA3, giving 10 and 3.
                            int counts = bytes[11];
                            int frontCounts = (counts >> 4) & 0xF;
                            int backCounts = (counts >> 0) & 0xF;
                            // A new AllTiresBean replaces the previous one, with one empty map per
                            // row ready for parseOneTire to fill, so until the tire section is
                            // parsed it has rows but no tires.
                            allTires = new AllTiresBean();
                            List<Map<Integer, TireDataBean>> frontTires = new ArrayList<>();
                            List<Map<Integer, TireDataBean>> backTires = new ArrayList<>();
                            allTires.setFrontTireRows(frontTires);
                            allTires.setBackTireRows(backTires);
                            for (int i = 0; i < frontCounts; i++) {
                                frontTires.add(new HashMap<>());
                            }
                            for (int i = 0; i < backCounts; i++) {
                                backTires.add(new HashMap<>());
                            }

                            if (((bytes[12] & 0xFF) == 0xFF) && ((bytes[13] & 0xFF) == 0x02)) {

                                byte[] tireBytes = extractTireBytes(hexStrTpmsData);
                                if (tireBytes == null) {
                                    liveData.postValue(false);
                                } else {
                                    // With "28011", parseOneTire creates a fresh TireDataBean for
                                    // each record rather than updating an old one.
                                    parseAllTires(tireBytes, "28011");
                                    // The raw hex is saved into the cached log data only after the
                                    // tire section has parsed without error.
                                    LogDataBean logData = AppCache.getLogData();
                                    logData.setTpms_data(hexStrTpmsData);
                                    AppCache.setLogData(logData);
                                    liveData.postValue(true);
                                }
                            } else {
                                AppLogger.debug("ff02校验不通过");
                                liveData.postValue(false);
                            }
                        } else {
                            AppLogger.debug("ff01校验不通过");
                            liveData.postValue(false);
                        }

                    } else {
                        liveData.postValue(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveData.postValue(false);
                }
            }
        }
        ).start();

        return liveData;
    }

    private void parseAllTires(byte[] tireBytes, String dt) {
        // Integer division drops trailing bytes: a 20-byte section yields two records and its last
        // 4 bytes are ignored. Records are applied in order, so a later record for the same slot
        // wins.
        for (int i = 0; i < tireBytes.length / 8; i++) {
            byte[] bytes = new byte[8];
            int start = i * 8;
            for (int j = 0; j < 8; j++) {
                bytes[j] = tireBytes[start + j];
            }
            AppLogger.debug("一个轮胎的数据---" + ViewUtils.bytesToHexString(bytes));
            parseOneTire(allTires, bytes, dt);
        }

    }

    /**
     * 从tpms_data中截取tires
     */
    private byte[] extractTireBytes(String hexStrTpmsData) {
        byte[] bytes = ViewUtils.hexStringToBytes(hexStrTpmsData);

        // Bytes 14 and 15 hold the big-endian byte length of the tire section, which starts at
        // byte 16. Each byte is two hex characters, so a length of 0x0018 (24) takes characters 32
        // to 80, which is three records.
        int tireSectionLength = (bytes[14] & 0xFF) << 8 | (bytes[15] & 0xFF);


        return ViewUtils.hexStringToBytes(hexStrTpmsData.substring(16 * 2, (tireSectionLength + 16) * 2));
    }

    /**
     * 校验数据的真实性
     */
    public static boolean checkTpmsData(String hexStrTpmsData) {
        byte[] bytes = ViewUtils.hexStringToBytes(hexStrTpmsData);
        String tag = "getTireDatas";
        // A string that decodes to null or to fewer than 5 bytes is rejected before bytes 3 and 4
        // are read.
        if (bytes == null) {
            AppLogger.debugWithTag(tag, "轮胎数据字节数组null");
            return false;
        } else if (bytes.length < 5) {
            AppLogger.debugWithTag(tag, "轮胎数据字节数组长度小于5");
            return false;
        }

        // Bytes 3 and 4, read big-endian, must equal the total byte count, e.g. a 32-byte packet
        // carries 0x00 0x20.
        int bytesLen = (bytes[3] & 0xFF) << 8 | (bytes[4] & 0xFF);
        if (bytesLen != bytes.length) {
            AppLogger.debugWithTag(tag, "轮胎数据字节数组长度校验不通过");
            return false;
        }
        // The CRC16 of every byte except the last two must match those last two bytes, in the same
        // order.
        byte[] result = Crc16.crc16ByTable(bytes, 0, bytes.length - 2);
        if (result[0] != bytes[bytes.length - 2] ||
                result[1] != bytes[bytes.length - 1]) {
            AppLogger.debugWithTag(tag, "轮胎数据字节数crc校验不通过");
            return false;
        }
        AppLogger.debugWithTag(tag, "轮胎数据字节数crc校验成功");
        return true;
    }

    /**
     * 解析一个轮胎
     *
     * @param bytes
     */
    private void parseOneTire(AllTiresBean tires, byte[] bytes, String dt) {
        // Byte 0 packs the slot: the high nibble is the row index, bit 3 picks the front (0) or
        // back (1) row list, and the low three bits give the position within the row, e.g. 0x19
        // gives back row 1, position 1.
        int rowNum = (bytes[0] >> 4) & 0xF;
        int wheelLocation = (bytes[0] >> 3) & 0x1;
        int innerIdx = bytes[0] & 0x7;

        Map<Integer, TireDataBean> tireDatas;

        // A row index past the row count makes List.get throw, and the calling thread's catch then
        // posts false.
        if (wheelLocation == 0) {
            tireDatas = tires.getFrontTireRows().get(rowNum);
        } else {
            tireDatas = tires.getBackTireRows().get(rowNum);
        }
        if (tireDatas == null) {
            return;
        }


        TireDataBean tire = null;

        // With "28011" a new bean replaces whatever sits at that position; with "28012" the
        // existing bean is updated, and a record for an empty position is skipped.
        if (TextUtils.equals("28011", dt)) {
            tire = new TireDataBean();
            tireDatas.put(innerIdx, tire);
        }
        if (TextUtils.equals("28012", dt)) {
            tire = tireDatas.get(innerIdx);
        }

        if (tire == null) {
            return;
        }

        // Byte 1 carries eight one-bit flags, bit 0 through bit 7 in the order read here; bytes 2
        // to 4 of the record are not read.
        int isStudy = (bytes[1] >> 0) & 0x1;
        int isLose = (bytes[1] >> 1) & 0x1;
        int isSlowLeak = (bytes[1] >> 2) & 0x1;
        int isQuickLeak = (bytes[1] >> 3) & 0x1;
        int isLowPressure = (bytes[1] >> 4) & 0x1;
        int isHighPressure = (bytes[1] >> 5) & 0x1;
        int isHighTemperature = (bytes[1] >> 6) & 0x1;
        int isLowBattery = (bytes[1] >> 7) & 0x1;
        // Pressure is bytes 5 and 6 read big-endian times 0.025, e.g. 0x0190 (400) gives 10.0;
        // temperature is byte 7 minus 50, e.g. 75 gives 25.
        float pressure = ((bytes[5] & 0xFF) << 8 | (bytes[6] & 0xFF)) * 0.025f;
        int temperature = (bytes[7] & 0xFF) - 50;

        tire.setIsStudy(isStudy);
        tire.setIsLose(isLose);
        tire.setIsSlowLeak(isSlowLeak);
        tire.setIsQuickLeak(isQuickLeak);
        tire.setIsLowPressure(isLowPressure);
        tire.setIsHighPressure(isHighPressure);
        tire.setIsHighTemperature(isHighTemperature);
        tire.setIsLowBattery(isLowBattery);
        tire.setPressure(pressure);
        tire.setTemperature(temperature);
    }

    public LiveData<Boolean> parseAlarmData(final String hexStrTpmsData) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Needs allTires from an earlier parseTpmsData, since "28012" only updates
                    // beans that already exist.
                    if (allTires != null) {
                        if (checkTpmsData(hexStrTpmsData)) {
                            // Skips the first 14 hex characters (7 bytes) and the last 4 (the two
                            // CRC bytes checked above); what remains must be a non-empty whole
                            // number of 8-byte records.
                            int start = 14;
                            String substring = hexStrTpmsData.substring(start, hexStrTpmsData.length() - 4);
                            byte[] bytes = ViewUtils.hexStringToBytes(substring);
                            if (bytes.length / 8 > 0 && bytes.length % 8 == 0) {
                                parseAllTires(bytes, "28012");
                                liveData.postValue(true);
                            } else {
                                liveData.postValue(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveData.postValue(false);
                }
            }
        }
        ).start();

        return liveData;
    }
}
