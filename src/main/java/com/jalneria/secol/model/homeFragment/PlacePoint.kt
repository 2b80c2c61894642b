/*
 * Holds one place sign-in point. init copies every constructor argument into its field, which
 * assigns all lateinit fields at construction.
 */
package com.jalneria.secol.model.homeFragment

/**
 * 地点打卡点实体
 */
class PlacePoint(lat: String, lng: String, routeID: Int, signMaxDistance: Float, qrcode: String, canSigned: Boolean) {
    /**
     * 纬度
     */
    lateinit var lat: String
    /**
     * 经度
     */
    lateinit var lng: String
    /**
     * 最大打卡距离
     */
    var distance: Float = 0F
    /**
     * 地点id
     */
    var routeID: Int = 0
    /**
     * 某个特定打卡点的二维码数据
     */
    lateinit var qrcode: String
    /**
     * 该点是可以签到
     */
    var canSigned: Boolean = false

    init {
        this.lat = lat
        this.lng = lng
        this.routeID = routeID
        // The field name differs from the parameter: signMaxDistance is stored as distance.
        this.distance = signMaxDistance
        this.qrcode = qrcode
        this.canSigned = canSigned
    }
}
