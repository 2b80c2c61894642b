/*
 * Runs one Bluetooth LE scan on the device's adapter for SCAN_MILLIS. It passes every
 * advertisement that parses as an iBeacon to findIbeacon. A delayed task on the main looper then
 * stops the scan and calls stopScan with whether any beacon was seen. Without an adapter, or with
 * Bluetooth off, stopScan(false) is called at once and no scan starts.
 */
package com.jalneria.secol.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalneria.secol.model.IBeaconClass;

/**
 * Scans Bluetooth LE for a fixed time and hands every iBeacon seen to a ScanIBeaconCallback.
 */
public class IBeaconSignUtil {
    /**
     * 扫描时长（毫秒）
     */
    public static final long SCAN_MILLIS = 5000;
    /**
     * Apple's Bluetooth company identifier, used as the key for the manufacturer-specific data.
     */
    private static final int APPLE_ID = 0x004C;

    public interface ScanIBeaconCallback {
        void findIbeacon(String ibeaconID, int rssi);

        void findAttendanceIbeacon(boolean isFind);

        void stopScan(boolean isFindIbeacon);
    }

    /**
     * 开始扫描；没有蓝牙或蓝牙未打开时立即stopScan(false)
     */
    public static void startScan(Context context, final ScanIBeaconCallback callback) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            // This is called synchronously, before startScan returns, so the callback must be
            // ready for it at once.
            callback.stopScan(false);
            return;
        }
        final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // The one-element array lets the scan callback set a flag that the delayed stop task reads
        // later.
        final boolean[] found = {false};
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                ScanRecord record = result.getScanRecord();
                // A record without Apple data passes null, and the parser then returns null, so
                // such advertisements are skipped.
                IBeaconClass.iBeacon beacon = IBeaconClass.fromManufacturerData(
                        record == null ? null : record.getManufacturerSpecificData(APPLE_ID), result.getRssi());
                if (beacon != null) {
                    found[0] = true;
                    // Each matching advertisement is reported, so one beacon usually arrives
                    // several times with different rssi values during the five seconds.
                    callback.findIbeacon(beacon.mixName, beacon.rssi);
                }
            }
        };
        scanner.startScan(scanCallback);
        // The stop is posted to the main looper, so callback.stopScan always runs on the main
        // thread, 5000 ms after the scan starts.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scanner.stopScan(scanCallback);
                callback.stopScan(found[0]);
            }
        }, SCAN_MILLIS);
    }
}
