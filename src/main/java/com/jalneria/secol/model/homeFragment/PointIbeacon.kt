package com.jalneria.secol.model.homeFragment

/**
 * ibecon点实体
 */
class PointIbeacon(ibeaconID: String, ibeconName: String, address: String, longitude: String, latitude: String, routeID: Int, canSigned: Boolean) {
    /**
     * ibeaconID
     */
    var ibeconID: String
    /**
     * 打卡点名称
     */
    var ibeconName: String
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
     * Assigns every field from the constructor; ibeaconID is kept in the property ibeconID, which
     * the scan callback compares with mixName.
     */
    init {
        this.ibeconID = ibeaconID
        this.ibeconName = ibeconName
        this.address = address
        this.longitude = longitude
        this.latitude = latitude
        this.routeID = routeID
        this.canSigned = canSigned
    }
}
