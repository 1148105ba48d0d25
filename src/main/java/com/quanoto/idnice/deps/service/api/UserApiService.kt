/*
 * Declares the Retrofit endpoints for login and account management. Three routes log a user in: a
 * verification code, one-click login and WeChat. Each returns LoginUserInfo, and so does
 * wechatBindingPhone. Other calls cover logout and logoff, profile reads and edits, paged lists,
 * phone and WeChat binding, integral collection, honor levels and push registration reports. Every
 * call except wechatCodeForToken goes to a relative path and returns an ApiResponse.
 */
package com.quanoto.idnice.deps.service.api

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.ReqJPushReport
import com.quanoto.idnice.deps.service.model.request.RequestBindPhone
import com.quanoto.idnice.deps.service.model.request.RequestBindPhoneVerCode
import com.quanoto.idnice.deps.service.model.request.RequestBindWechatAuth
import com.quanoto.idnice.deps.service.model.request.RequestEditUserInfo
import com.quanoto.idnice.deps.service.model.request.RequestIntegralConsume
import com.quanoto.idnice.deps.service.model.request.RequestOneKeyLogin
import com.quanoto.idnice.deps.service.model.request.RequestSendVerCode
import com.quanoto.idnice.deps.service.model.request.RequestSystemNotifications
import com.quanoto.idnice.deps.service.model.request.RequestUserIdeas
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin
import com.quanoto.idnice.deps.service.model.request.RequestWechatBindPhone
import com.quanoto.idnice.deps.service.model.request.RequestWechatLogin
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.HonorLevel
import com.quanoto.idnice.deps.service.model.response.IntegralRecord
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo
import com.quanoto.idnice.deps.service.model.response.SystemNotification
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.deps.service.model.response.UserIdea
import com.quanoto.idnice.deps.service.model.response.UserInfo
import com.quanoto.idnice.deps.service.model.response.WechatTokenInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface UserApiService {

    /**
     * The result is typed Any, so callers get no typed payload from sending a code.
     */
    @POST("api/front/login/send/code")
    suspend fun sendVerCode(@Body response: RequestSendVerCode): ApiResponse<Any>

    /**
     * Returns LoginUserInfo, the same type as oneKeyLogin and loginByWechat, so all three login
     * results can be handled alike.
     */
    @POST("api/front/login/mobile/captcha")
    suspend fun verCodeLogin(@Body response: RequestVerCodeLogin): ApiResponse<LoginUserInfo>

    @POST("api/front/login/umeng/oneclick")
    suspend fun oneKeyLogin(@Body response: RequestOneKeyLogin): ApiResponse<LoginUserInfo>

    @POST("api/front/login/wechat/app/login")
    suspend fun loginByWechat(@Body response: RequestWechatLogin): ApiResponse<LoginUserInfo>

    @GET("api/front/login/logout")
    suspend fun logout(): ApiResponse<Any>

    @POST("api/front/user/logoff")
    suspend fun logoff(): ApiResponse<Any>

    /**
     * url is WeChat's token service, absolute, so Retrofit ignores the base URL for this call. The reply is not wrapped in
     * ApiResponse and is parsed straight into WechatTokenInfo. The map entries become query
     * parameters and the POST body is empty; a null key or value in the map makes Retrofit throw.
     */
    @POST
    suspend fun wechatCodeForToken(@Url url: String, @QueryMap hashMap: HashMap<String, String>): WechatTokenInfo

    /**
     * Yields LoginUserInfo rather than Any, unlike the other binding calls.
     */
    @POST("api/front/login/wechat/register/binding/phone")
    suspend fun wechatBindingPhone(@Body response: RequestWechatBindPhone): ApiResponse<LoginUserInfo>

    /**
     * userInfo is a GET and returns UserInfo. userCenterInfo is a POST with an empty body and
     * returns the separate UserCenterInfo type.
     */
    @GET("api/front/user/info")
    suspend fun userInfo(): ApiResponse<UserInfo>

    @POST("api/front/idnice/user/center")
    suspend fun userCenterInfo(): ApiResponse<UserCenterInfo>

    @POST("api/front/user/user/edit")
    suspend fun editUserInfo(@Body response: RequestEditUserInfo): ApiResponse<Any>

    /**
     * This call and the two below it return a DataList of items, with paging and filters carried
     * in their request bodies.
     */
    @POST("api/front/idnice/user/idea/list")
    suspend fun userIdeaList(@Body response: RequestUserIdeas): ApiResponse<DataList<UserIdea>>

    @POST("api/front/idnice/user/integral/consume/list")
    suspend fun integralConsumeRecords(@Body response: RequestIntegralConsume): ApiResponse<DataList<IntegralRecord>>

    @POST("api/front/idnice/user/system/notification/list")
    suspend fun systemNotificationList(@Body response: RequestSystemNotifications): ApiResponse<DataList<SystemNotification>>

    /**
     * bindPhoneVerifyOld takes no body, while getBindPhoneVerCode and bindPhoneVerifyNew each send
     * a request object.
     */
    @POST("api/front/user/phone/code")
    suspend fun bindPhoneVerifyOld(): ApiResponse<Any>

    @POST("api/front/user/update/binding/phone/code")
    suspend fun getBindPhoneVerCode(@Body request: RequestBindPhoneVerCode): ApiResponse<Any>

    @POST("api/front/user/update/binding")
    suspend fun bindPhoneVerifyNew(@Body response: RequestBindPhone): ApiResponse<Any>

    @POST("api/front/login/wechat/app/auth")
    suspend fun bindWechatAuth(@Body response: RequestBindWechatAuth): ApiResponse<Any>

    @POST("api/front/idnice/user/integral/receive")
    suspend fun receiveLoginIntegral(): ApiResponse<Any>

    /**
     * Returns a plain List, not a paged DataList.
     */
    @GET("api/front/idnice/user/level/list")
    suspend fun honorLevelList(): ApiResponse<List<HonorLevel>>

    @POST("api/front/push/jpush/report")
    suspend fun jpushReport(@Body report: ReqJPushReport): ApiResponse<Any>


}
