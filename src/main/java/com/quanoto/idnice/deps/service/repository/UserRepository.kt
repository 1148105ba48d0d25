/*
 * Exposes the user account endpoints as suspend functions: login by one-key, verification code or
 * WeChat, phone rebinding, profile edits, points records, notifications, honor levels and push
 * reporting. Each method takes a request model or plain values, forwards it to the one shared
 * UserApiService proxy through safeApiCall, and returns the server's payload inside an ApiResult.
 * The repository holds no other state, and nothing here checks inputs or sequences calls. Callers
 * must enforce any order, such as verifying the old phone before rebinding to a new one. The token
 * exchange is the outlier: it skips the wrapper and returns the raw response model.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.api.UserApiService
import com.quanoto.idnice.deps.service.base.ApiResult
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
import com.quanoto.idnice.infra.network.RetrofitClient

/**
 * Each call runs the request on the IO dispatcher and turns every result or exception into an
 * ApiResult (BaseRepository.safeApiCall), so callers never see a thrown error.
 */
class UserRepository : BaseRepository() {

    /**
     * Built once when the repository is constructed, from the shared Retrofit instance, and reused
     * by every method. Because it is public, code that calls it directly gets no ApiResult
     * wrapping and must handle exceptions itself.
     */
    val apiService: UserApiService = RetrofitClient.owner.getInstance().create(UserApiService::class.java)

    // 旧手机号校验
    suspend fun bindPhoneVerifyOld(): ApiResult<Any> = safeApiCall { apiService.bindPhoneVerifyOld() }

    // 新的手机号验证
    suspend fun bindPhoneVerifyNew(phone: RequestBindPhone): ApiResult<Any> =
        safeApiCall { apiService.bindPhoneVerifyNew(phone) }

    // 绑定微信授权
    suspend fun bindWechatAuth(auth: RequestBindWechatAuth): ApiResult<Any> =
        safeApiCall { apiService.bindWechatAuth(auth) }

    // 修改用户信息
    suspend fun editUserInfo(info: RequestEditUserInfo): ApiResult<Any> =
        safeApiCall { apiService.editUserInfo(info) }

    // 换绑手机：用旧手机验证码获取新手机验证码
    suspend fun getBindPhoneVerCode(code: RequestBindPhoneVerCode): ApiResult<Any> =
        safeApiCall { apiService.getBindPhoneVerCode(code) }

    // 荣誉等级列表
    suspend fun honorLevelList(): ApiResult<List<HonorLevel>> = safeApiCall { apiService.honorLevelList() }

    // 积分消耗记录
    suspend fun integralConsumeRecords(requestIntegralConsume: RequestIntegralConsume): ApiResult<DataList<IntegralRecord>> =
        safeApiCall { apiService.integralConsumeRecords(requestIntegralConsume) }

    // 极光推送基础数据上报
    suspend fun jpushReport(jPushReport: ReqJPushReport): ApiResult<Any> =
        safeApiCall { apiService.jpushReport(jPushReport) }

    // 微信登录
    suspend fun loginByWechat(param: RequestWechatLogin): ApiResult<LoginUserInfo> =
        safeApiCall { apiService.loginByWechat(param) }

    // 注销账号
    suspend fun logoff(): ApiResult<Any> = safeApiCall { apiService.logoff() }

    // 退出登录
    suspend fun logout(): ApiResult<Any> = safeApiCall { apiService.logout() }

    // 一键登录
    suspend fun oneKeyLogin(login: RequestOneKeyLogin): ApiResult<LoginUserInfo> =
        safeApiCall { apiService.oneKeyLogin(login) }

    // 领取每日登录积分
    suspend fun receiveLoginIntegral(): ApiResult<Any> = safeApiCall { apiService.receiveLoginIntegral() }

    // 发送验证码; the phone is sent as given.
    suspend fun sendVerCode(phone: String): ApiResult<Any> =
        safeApiCall { apiService.sendVerCode(RequestSendVerCode(phone)) }

    // 系统通知列表
    suspend fun systemNotificationList(req: RequestSystemNotifications): ApiResult<DataList<SystemNotification>> =
        safeApiCall { apiService.systemNotificationList(req) }

    // 个人中心信息
    suspend fun userCenterInfo(): ApiResult<UserCenterInfo> = safeApiCall { apiService.userCenterInfo() }

    // 用户作品列表
    suspend fun userIdeaList(ideas: RequestUserIdeas): ApiResult<DataList<UserIdea>> =
        safeApiCall { apiService.userIdeaList(ideas) }

    // 用户信息
    suspend fun userInfo(): ApiResult<UserInfo> = safeApiCall { apiService.userInfo() }

    // 验证码登录
    suspend fun verCodeLogin(login: RequestVerCodeLogin): ApiResult<LoginUserInfo> =
        safeApiCall { apiService.verCodeLogin(login) }

    // 微信登录后绑定手机号
    suspend fun wechatBindingPhone(phone: RequestWechatBindPhone): ApiResult<LoginUserInfo> =
        safeApiCall { apiService.wechatBindingPhone(phone) }

    /**
     * 用微信授权 code 换取 token. WeChat's own answer, not wrapped: exceptions reach the caller.
     */
    suspend fun wechatCodeForToken(appId: String, secret: String, code: String): WechatTokenInfo {
        // Collects the four OAuth code-exchange parameters under the exact key names the remote
        // endpoint expects, so a misspelled key would silently drop that parameter. Values are
        // stored as given, without trimming or validation, so an empty appId, secret or code is
        // still sent.
        val map = HashMap<String, String>()
        map["appid"] = appId
        map["secret"] = secret
        map["code"] = code
        // The fixed value authorization_code is the OAuth 2.0 grant type for trading a one-time
        // authorization code for an access token. Each code from the authorization step can be
        // exchanged only once.
        map["grant_type"] = "authorization_code"
        // The setting idnice.wechatTokenUrl (a JVM system property) points this call elsewhere, e.g. at a local stand-in.
        return apiService.wechatCodeForToken(System.getProperty("idnice.wechatTokenUrl") ?: "https://api.weixin.qq.com/sns/oauth2/access_token", map)
    }
}
