package com.minerix.common.util;

/**
 * CRC-16/MODBUS (polynomial 0x8005 reflected as 0xA001, initial value 0xFFFF, no final XOR),
 * computed with a 256-entry table.
 */
public class Crc16 {
    private static final int[] TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
            TABLE[i] = crc;
        }
    }

    /**
     * CRC of bytes[offset, offset + len), returned low byte first, the order it is sent in a frame.
     * For example "123456789" gives 0x4B37, returned as {0x37, 0x4B}.
     */
    public static byte[] crc16ByTable(byte[] bytes, int offset, int len) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + len; i++) {
            crc = (crc >>> 8) ^ TABLE[(crc ^ bytes[i]) & 0xFF];
        }
        return new byte[]{(byte) crc, (byte) (crc >>> 8)};
    }
}
