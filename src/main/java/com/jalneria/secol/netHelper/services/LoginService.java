/*
 * Declares the Retrofit endpoints for account access: platform lookup, login by password or code,
 * registration checks, version checks, verification codes and password reset. Each method returns
 * an RxJava Observable of the parsed response bean, so a request is made only when it is
 * subscribed to. Values marked @Query go into the URL, where the signing interceptors in this
 * package can include them in the Auth signature. Values marked @Field go into a form-encoded
 * body, which those interceptors never read, so passwords and user names stay out of the
 * signature.
 */
package com.jalneria.secol.netHelper.services;

import com.jalneria.secol.model.AppManage.RegBean;
import com.jalneria.secol.model.BaseBean;
import com.jalneria.secol.model.CheckVersionBean;
import com.jalneria.secol.model.LoginBean;
import com.jalneria.secol.model.PlatformBean;
import com.jalneria.secol.model.VerifyPasswordBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LoginService {
    /**
     * The only endpoint served as a plain .txt path rather than a handler; its response is
     * converted into a PlatformBean.
     */
    @GET("CommunityServerV3/AccountManage/app.txt")
    Observable<PlatformBean> GetPlatformInfo(@Query("IMEI") String IMEI);
    @FormUrlEncoded
    @POST("CommunityServerV3/AccountManage/CommunitySecOLLogin.ashx")
    Observable<LoginBean> CommunitySecOLLogin(@Field("Password") String Password, @Query("Phone") String Phone, @Query("IMEI") String IMEI, @Query("DeviceModel") String DeviceModel, @Query("OSVersion") String OSVersion, @Query("Version") String Version, @Query("NetType") String NetType, @Query("MacAddr") String MacAddr, @Query("SerialNumber") String SerialNumber);
    /**
     * Same as the first login call but without NetType; Password again travels in the body.
     */
    @FormUrlEncoded
    @POST("CommunityServerV3/AccountManage/CommunitySecOLLoginSecond.ashx")
    Observable<LoginBean> communitySecOLLoginSecond(@Field("Password") String Password, @Query("Phone") String Phone, @Query("IMEI") String IMEI, @Query("DeviceModel") String DeviceModel, @Query("OSVersion") String OSVersion, @Query("Version") String Version, @Query("MacAddr") String MacAddr, @Query("SerialNumber") String SerialNumber);
    /**
     * Logs in with a verification code instead of a password, using a GET, so the code sits in the
     * query string.
     */
    @GET("CommunityServerV3/AccountManage/CommunitySecOLLoginForCode.ashx")
    Observable<LoginBean> CommunitySecOLLoginForCode(@Query("Phone") String Phone, @Query("VerifyCode") String VerifyCode, @Query("IMEI") String IMEI, @Query("DeviceModel") String DeviceModel, @Query("OSVersion") String OSVersion, @Query("Version") String Version, @Query("NetType") String NetType, @Query("MacAddr") String MacAddr, @Query("SerialNumber") String SerialNumber);

    /**
     * Both registration checks send only Phone and return the generic BaseBean.
     */
    @GET("CommunityServerV3/AccountManage/CommunitySecOLWhetherRegister.ashx")
    Observable<BaseBean> CommunitySecOLWhetherRegister(@Query("Phone") String Phone);

    @GET("CommunityServerV3/AccountManage/CommunitySecOLUserInfoWhetherRegister.ashx")
    Observable<BaseBean> communitySecOLUserInfoWhetherRegister(@Query("Phone") String Phone);
    /**
     * Sends only device and app details as query values, with no account data.
     */
    @GET("CommunityServerV3/AccountManage/CommunityCheckVersion.ashx")
    Observable<CheckVersionBean> CommunityCheckVersion(@Query("IMEI") String IMEI,@Query("DeviceModel") String DeviceModel,@Query("OSVersion") String OSVersion,@Query("Version") String Version,@Query("MacAddr") String MacAddr,@Query("SerialNumber") String SerialNumber);
    @FormUrlEncoded
    @POST("CommunityServerV3/AccountManage/CommunitySecOLRegistration.ashx")
    Observable<RegBean> CommunitySecOLRegistration( @Field("Password") String Password,@Query("Phone") String Phone,@Field("UserName") String UserName, @Query("IMEI") String IMEI, @Query("DeviceModel") String DeviceModel, @Query("OSVersion") String OSVersion, @Query("Version") String Version, @Query("MacAddr") String MacAddr, @Query("SerialNumber") String SerialNumber);
    /**
     * Checks a code the user already received; CommunitySecOLGetVerifyCode below asks the server
     * to send one.
     */
    @GET("CommunityServerV3/AccountManage/CommunitySecOLVerifyCode.ashx")
    Observable<BaseBean> CommunitySecOLVerifyCode(@Query("Phone") String Phone, @Query("VerifyCode") String VerifyCode);
    @GET("CommunityServerV3/AccountManage/CommunitySecOLGetVerifyCode.ashx")
    Observable<BaseBean> CommunitySecOLGetVerifyCode(@Query("Phone") String Phone);
    /**
     * Unlike the code check above, this one returns a VerifyPasswordBean rather than a BaseBean.
     */
    @GET("CommunityServerV3/AccountManage/CommunitySecOLVerifyPassword.ashx")
    Observable<VerifyPasswordBean> communitySecOLVerifyPassword(@Query("Phone") String phone,@Query("VerifyCode") String verifyCode);
    @GET("CommunityServerV3/AccountManage/CommunitySecOLGetVerifyPassword.ashx")
    Observable<BaseBean> communitySecOLGetVerifyPassword(@Query("Phone") String phone);
    /**
     * Only NewPassword goes in the body; Phone and VerifyCode are query values.
     */
    @FormUrlEncoded
    @POST("CommunityServerV3/AccountManage/CommunitySecOLChangePasswordByPhone.ashx")
    Observable<BaseBean> CommunitySecOLChangePasswordByPhone(@Query("Phone") String phone,@Field("NewPassword")  String Password,@Query("VerifyCode")  String verifyCode);
}
