/*
 * Turns the manufacturer data of one Bluetooth LE advertisement into an iBeacon record, or null
 * when the data is not an iBeacon frame. The record's mixName joins the UUID, major and minor with
 * underscores, and its rssi is the signal strength passed in by the scanner.
 */
package com.jalneria.secol.model;

import java.util.Locale;

/**
 * An iBeacon seen in a scan, and the parser of Apple's iBeacon advertisement.
 */
public class IBeaconClass {
    public static class iBeacon {
        /**
         * UUID_major_minor，与服务器ibeacon打卡点的ibeaconID形式相同
         */
        public String mixName;
        public int rssi;
    }

    /**
     * 解析Apple(0x004C)的厂商数据：0x02 0x15、UUID(16字节)、major、minor、发射功率；不是iBeacon时返回null
     */
    public static iBeacon fromManufacturerData(byte[] data, int rssi) {
        // Twenty-three bytes is the shortest valid frame: two prefix bytes, a sixteen-byte UUID,
        // two for major, two for minor and one for transmit power.
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return null;
        }
        StringBuilder uuid = new StringBuilder();
        for (int i = 2; i < 18; i++) {
            // Dashes before bytes 6, 8, 10 and 12 give the usual 8-4-4-4-12 grouping of upper-case
            // hex digits.
            if (i == 6 || i == 8 || i == 10 || i == 12) {
                uuid.append('-');
            }
            uuid.append(String.format(Locale.US, "%02X", data[i]));
        }
        // Major and minor are big-endian and unsigned, and the mask stops Java's signed bytes from
        // spreading sign bits; for example, 0x01 and 0x2C give 256 + 44 = 300.
        int major = (data[18] & 0xff) << 8 | (data[19] & 0xff);
        int minor = (data[20] & 0xff) << 8 | (data[21] & 0xff);
        iBeacon beacon = new iBeacon();
        beacon.mixName = uuid + "_" + major + "_" + minor;
        beacon.rssi = rssi;
        return beacon;
    }
}
