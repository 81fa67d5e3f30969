/*
 * Declares the account endpoints for Retrofit: registration, SMS code generation and validation,
 * password reset, mobile and social login, and social account binding and unbinding. It also
 * covers profile reading and update, mobile binding and the unread-message count. Every POST here
 * is form-encoded, and where a token is needed the caller passes it explicitly as a field or query
 * parameter. Each call returns an Observable of ApiResponse that sends its request when
 * subscribed.
 */
package com.gallavo.carplus.api;

import com.gallavo.common.bean.MessageCountTO;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.bean.UserInfoTO;
import com.gallavo.common.http.ApiResponse;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Field names, not Java parameter names, are what the server sees. socialLogin sends avatar as
 * iconurl and accountName as screen_name. bindSocialAccount takes identifyType before identifyId,
 * so callers must pass arguments in that order.
 */
public interface UserApi {

    /**
     * 注册
     *
     * @param mobile
     * @param accountName
     * @param passwd
     * @param avatarUrl
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/register")
    Observable<ApiResponse<UserInfo>> register(
            @Field("mobile") String mobile,
            @Field("accountName") String accountName,
            @Field("passwd") String passwd,
            @Field("avatarUrl") String avatarUrl);

    /**
     * 重置密码
     *
     * @param passwd
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/resetPassword")
    Observable<ApiResponse<UserInfo>> resetPassword(@Field("passwd") String passwd);

    /**
     * Posts to the same resetPassword endpoint as resetPassword, but adds the mobile field and
     * parses the reply as UserInfoTO instead of UserInfo; resetPassword sends only passwd.
     */
    @FormUrlEncoded
    @POST("/api/user/resetPassword")
    Observable<ApiResponse<UserInfoTO>> resetPasswordByMobile(@Field("passwd") String passwd, @Field("mobile") String mob);

    /**
     * Builds exactly the same request and response type as resetPasswordByMobile, with passwd and
     * mobile as its only fields.
     */
    @FormUrlEncoded
    @POST("/api/user/resetPassword")
    Observable<ApiResponse<UserInfoTO>> resetPasswordWithMobile(@Field("passwd") String passwd, @Field("mobile") String mob);
    /**
     * 注册/重置密码短信验证码生成
     *
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/generateMobileMsgCode")
    Observable<ApiResponse<Boolean>> generateMobileMsgCode(@Field("mobile") String mobile);

    /**
     * 注册/重置密码短信验证码验证，返回值为true/false
     *
     * @param mobile
     * @param msgCode
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/validateMobileMsgCode")
    Observable<ApiResponse<Boolean>> validateMobileMsgCode(
            @Field("mobile") String mobile,
            @Field("msgCode") String msgCode);


    /**
     * 登录，返回用户信息
     *
     * @param mobile
     * @param passwd
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    Observable<ApiResponse<UserInfo>> login(
            @Field("mobile") String mobile, @Field("passwd") String passwd);

    /**
     * 第三方登陆，返回值为UserInfo
     *
     * @param identifyId
     * @param identifyType
     * @param avatar
     * @param accountName
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/socialLogin")
    Observable<ApiResponse<UserInfo>> socialLogin(
            @Field("identifyId") String identifyId,
            @Field("identifyType") String identifyType,
            @Field("iconurl") String avatar,
            @Field("screen_name") String accountName);

    /**
     * 绑定帐号接口，返回UserInfo
     *
     * @param identifyId
     * @param identifyType
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/bindSocialAccount")
    Observable<ApiResponse<UserInfo>> bindSocialAccount(
            @Field("identifyType") String identifyType,
            @Field("identifyId") String identifyId,
            @Field("token") String token);

    /**
     * 解绑帐号接口
     *
     * @param identifyType
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/unBindSocialAccount?")
    Observable<ApiResponse<UserInfo>> unbindSocialAccount(
            @Field("identifyType") String identifyType, @Field("token") String token);

    /**
     * 获取用户信息
     * @return
     */
    @GET("/api/user/getUserInfo")
    Observable<ApiResponse<UserInfo>> getUserInfo(@Query("token") String token);
    /**
     * 更新用户信息
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/updateUserInfo")
    Observable<ApiResponse<UserInfo>> updateUserInfo(@Field("accountName") String accountName,
                                                         @Field("avatarUrl") String avatarUrl,
                                                         @Field("token") String token);

    /**
     * 绑定手机号码
     */
    @FormUrlEncoded
    @POST("/api/user/bindMobile")
    Observable<ApiResponse<UserInfo>> bindMobile(@Field("mobile") String mobile,
                                                 @Field("passwd") String msgCode);

    /**
     * 获取未读消息数
     *
     * @return
     */
    @GET("/api/msg/unReadMsgCount")
    Observable<ApiResponse<MessageCountTO>> getUnReadMsgCount(@Query("token") String token);
}
