package com.jalneria.secol.model.homeFragment

/**
 * ibeacon点实体
 */
class PointIbeacon(ibeaconID: String, ibeaconName: String, address: String, longitude: String, latitude: String, routeID: Int, canSigned: Boolean) {
    /**
     * ibeaconID
     */
    var ibeaconID: String
    /**
     * 打卡点名称
     */
    var ibeaconName: String
    /**
     * 打卡点地址
     */
    var address: String
    /**
     * 打卡点经度
     */
    var longitude: String
    /**
     * 打卡点纬度
     */
    var latitude: String
    /**
     * 打卡点id
     */
    var routeID: Int = 0
    /**
     * 该点是可以签到
     */
    var canSigned: Boolean = false

    /**
     * Assigns every field from the constructor; the scan callback compares ibeaconID with mixName.
     */
    init {
        this.ibeaconID = ibeaconID
        this.ibeaconName = ibeaconName
        this.address = address
        this.longitude = longitude
        this.latitude = latitude
        this.routeID = routeID
        this.canSigned = canSigned
    }
}
