/*
 * Records iBeacon sightings during a scan and, when the scan stops, chooses at most one point to
 * sign in at. findIbeacon keeps fragment.mIbeaconDevs as one entry per mixName with the latest
 * rssi. stopScan walks those entries from strongest to weakest signal and matches each against
 * fragment.mMyPointIbeaconDatas. The first match that allows signing is passed to
 * fragment.ibeaconSign on the UI thread. With no match, a toast is shown and showSignDialog(false)
 * is called.
 */
package com.jalneria.secol.fragment.main

import android.util.Log
import com.jalneria.secol.model.IBeaconClass.iBeacon
import com.jalneria.secol.thirdLibs.util.ToastUtil
import com.jalneria.secol.util.IBeaconSignUtil
import com.jalneria.secol.util.LogUtil

class HomeFragmentScanCallback(private val fragment: HomeFragment) : IBeaconSignUtil.ScanIBeaconCallback {
    override fun findIbeacon(ibeaconID: String, rssi: Int) {
        // The linear lookup by mixName means a repeat sighting only updates rssi, so each ID is
        // listed once.
        val existedIbeacon = fragment.mIbeaconDevs.find { elem ->
            elem.mixName == ibeaconID
        }
        if (existedIbeacon != null) {
            existedIbeacon.rssi = rssi
        } else {
            val iBeacon = iBeacon()
            iBeacon.mixName = ibeaconID
            iBeacon.rssi = rssi
            fragment.mIbeaconDevs.add(iBeacon)
        }
    }

    override fun findAttendanceIbeacon(isFind: Boolean) {}
    override fun stopScan(isFindIbeacon: Boolean) {
        // Sorting a copy leaves the order of the fragment's own list unchanged.
        val displayIbeacons: MutableList<iBeacon> = ArrayList(fragment.mIbeaconDevs)
        if (displayIbeacons.size > 1) {
            // Strongest signal comes first: rssi -55 sorts before -70, so the nearest beacon is
            // tried first.
            displayIbeacons.sortByDescending { it.rssi }
        }
        var isShouldSign = false
        for (displayIbeacon in displayIbeacons) {
            LogUtil.LogI("ibeacon", "devid:" + displayIbeacon.mixName + " rssi:" + displayIbeacon.rssi)
            with(fragment.mMyPointIbeaconDatas) {
                // return@with only leaves this block, so the outer loop moves on to the next
                // beacon. A null point list therefore ends in the failure toast.
                if (this == null) {
                    return@with
                }
                if (this.size > 0) {
                    for (pointIbeacon in this) {
                        Log.i("ibeacon", "pointIbeacon.ibeaconID=" + pointIbeacon.ibeaconID)
                        if (displayIbeacon.mixName == pointIbeacon.ibeaconID && pointIbeacon.canSigned) {
                            Log.i("ibeacon", "找到啦")
                            // isShouldSign is set even if activity is null and the sign call is
                            // skipped, so no failure toast follows.
                            fragment.activity?.runOnUiThread {
                                fragment.ibeaconSign(
                                        signMode = "IBEACON",
                                        placeName = pointIbeacon.ibeaconName,
                                        qrCode = pointIbeacon.ibeaconID,
                                        address = pointIbeacon.address,
                                        longitude = pointIbeacon.longitude,
                                        latitude = pointIbeacon.latitude,
                                        routeID = pointIbeacon.routeID
                                )
                            }
                            isShouldSign = true
                            // This break only ends the inner loop; the check below stops the outer
                            // loop.
                            break
                        }
                    }
                }
            }
            if (isShouldSign) {
                break
            }
        }
        if (!isShouldSign) {
            ToastUtil(fragment.activity, "未扫描到符合目标的ibeacon设备").show()
            fragment.showSignDialog(false)
        }
    }

}
