package com.jalneria.secol.netHelper.services;

import com.jalneria.secol.model.BaseBean;
import com.jalneria.secol.model.homeFragment.SignPointsBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for today's sign points and the sign itself, under the SignManage path; both
 * need the user's session (ServiceFactory.createService).
 */
public interface SignService {
    @GET("CommunityServerV3/SignManage/GetTodaySignPoints.ashx")
    Observable<SignPointsBean> getTodaySignPoints();

    /**
     * 打卡：打卡方式(IBEACON/QR_CODE)、打卡点、二维码（ibeacon打卡时为ibeaconID）、地点名称、地址、经纬度
     */
    @POST("CommunityServerV3/SignManage/PointSign.ashx")
    Observable<BaseBean> pointSign(@Query("SignMode") String signMode, @Query("RouteID") int routeID, @Query("QRCode") String qrCode, @Query("PlaceName") String placeName, @Query("Address") String address, @Query("Longitude") String longitude, @Query("Latitude") String latitude);
}
