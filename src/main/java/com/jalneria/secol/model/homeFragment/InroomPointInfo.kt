package com.jalneria.secol.model.homeFragment

import com.jalneria.secol.thirdLibs.util.ImageUtil

/**
 * 室内图上一个打卡点所占的区域，均为占所显示图片宽、高的比例
 */
data class InroomPointInfo(val left: Float, val top: Float, val width: Float, val height: Float,
                           val pointData: ImageUtil.BitmapData)
