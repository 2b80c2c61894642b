/*
 * Holds one duty's map data: ID and name fields plus the overlays drawn for it (polylines,
 * polygons, markers) and the sign positions. clearSignLines is the only method and affects only
 * signLines. The other overlay lists are vars that callers replace or fill.
 */
package com.jalneria.secol.model.homeFragment

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.Polyline
import com.jalneria.secol.model.LatLngWithTime

/**
 * 我的当班上 一个图标信息和折线信息
 */
class DutyMapInfo {
    var dutyID = 0
    var dutyName: String? = null
    var sentryID = 0
    var dutyTimeInfo: String? = null
    var sentryName: String? = null
    /**
     * 哨点地理位置
     */
    var sentryLatlng: LatLng? = null
    /**
     * 哨点是否是区域
     */
    var sentryType: String? = null
    var routeType: List<String> = arrayListOf()
    var sentryPlaceName: String? = null
    var displayUserLocus = true
    var sentryTypeName: String? = null

    /**
     * Because this is a val, the list object never changes; its contents are emptied through
     * clearSignLines.
     */
    val signLines = ArrayList<Polyline>()

    /**
     * 删除线路
     */
    fun clearSignLines() {
        for (signline in signLines) {
            // Each line is removed from the map before the list is cleared, so no drawn line is
            // left without a reference.
            signline.remove()
        }
        signLines.clear()
    }

    var polygons = ArrayList<Polygon>()
    var dutyAbnormalRecord = ArrayList<DutyAbnormalRecord>()
    var polylines = ArrayList<Polyline>()
    var pointMarkers = ArrayList<Marker>()
    var signLatLngs = ArrayList<LatLngWithTime>()
}
