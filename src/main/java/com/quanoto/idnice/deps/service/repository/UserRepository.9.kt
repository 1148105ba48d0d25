package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.InteropUtils
import com.quanoto.idnice.deps.service.api.UserApiService
import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.*
import com.quanoto.idnice.deps.service.model.response.*
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.network.RetrofitClient
import java.io.IOException
import java.net.ConnectException
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps UserApiService calls in ApiResult. Most methods delegate to safeApiCall from
 * BaseRepository. The two login calls repeat that handling inline, and wechatCodeForToken has
 * none.
 */
class UserRepository : BaseRepository() {
    /**
     * Built once per repository instance from the shared Retrofit client.
     */
    private val apiService = RetrofitClient.owner.instance.create(UserApiService::class.java)

    /**
     * 余额查询
     */
    suspend fun getUserInfo(): ApiResult<ResUserInfo> = safeApiCall {
        apiService.getUserInfo()
    }

    /**
     * 刷新token
     */
    suspend fun refreshToken(request: RequestRefreshToken): ApiResult<ResRefreshToken> = safeApiCall {
        apiService.refreshToken(request)
    }

    /**
     * 重置
     */
    suspend fun resetPassword(request: RequestResetPassword): ApiResult<ResDefaultEmpty> = safeApiCall {
        apiService.resetPassword(request)
    }

    /**
     * 修改密码
     */
    suspend fun changePassword(request: RequestChangePassword): ApiResult<ResDefaultEmpty> = safeApiCall {
        apiService.changePassword(request)
    }

    /**
     * 余额支持的货币类型
     */
    suspend fun getBalanceForShowCurrencyList(): ApiResult<ResShowCurrencyList> = safeApiCall {
        apiService.getBalanceForShowCurrencyList()
    }

    /**
     * 设置用户余额显示货币
     */
    suspend fun setBalanceForShowCurrency(request: RequestSetShowCurrency): ApiResult<ResDefaultEmpty> = safeApiCall {
        apiService.setBalanceForShowCurrency(request)
    }

    /**
     * 取现记录
     */
    suspend fun getDrawnLog(request: RequestDrawnLog): ApiResult<ResDrawnLog> = safeApiCall {
        apiService.getDrawnLog(request)
    }

    /**
     * 提交结算申请
     */
    suspend fun getDrawnForm(request: RequestCommitBalanceConfirmation): ApiResult<ResDrawnForm> = safeApiCall {
        apiService.getDrawnForm(request)
    }

    /**
     * 提交结算申请
     */
    suspend fun commitWithdrawal(request: RequestCommitWithdrawal): ApiResult<ResCommitWithdrawal> = safeApiCall {
        apiService.commitWithdrawal(request)
    }

    /**
     * 确定账户信息（新建包账户和平台配置，准备创建店铺）
     */
    suspend fun commitBalanceConfirmation(request: RequestCommitBalanceConfirmation): ApiResult<ResDefaultEmpty> = safeApiCall {
        apiService.commitBalanceConfirmation(request)
    }

    /**
     * 主动更新账户信息（主动刷新店铺使用）
     */
    suspend fun commitPersonalBalance(request: RequestCommitPersonalBalance): ApiResult<ResCommitPersonalBalance> = safeApiCall {
        apiService.commitPersonalBalance(request)
    }

    /**
     * 小费充值
     */
    suspend fun commitTipRecharge(request: RequestCommitTipRecharge): ApiResult<ResCommitTipRecharge> = safeApiCall {
        apiService.commitTipRecharge(request)
    }

    /**
     * 登录
     */
    suspend fun verCodeLogin(login: RequestVerCodeLogin): ApiResult<LoginUserInfo> {
        return try {
            // The request runs on the IO dispatcher, so callers can suspend here from any
            // dispatcher, including main.
            val response: ApiResponse<LoginUserInfo> = withContext(Dispatchers.IO) {
                apiService.verCodeLogin(login)
            }
            KLLog.d("response:----" + response.toJson())
            // A non-success code becomes a BusinessError whose text falls back from message to msg
            // to "Request failed"; data is not read in that case.
            if (!response.isSuccess()) {
                return ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: response.msg ?: "Request failed")
                )
            }
            val data = response.data
            if (data != null) {
                return ApiResult.Success(data)
            }
            // A null data field is only tolerated when ResDefaultEmpty is a subtype of
            // LoginUserInfo; otherwise it is reported as "Data is null" with the response code.
            if (!LoginUserInfo::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                return ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: "Data is null")
                )
            }
            // No data in the body: fall back to a default instance
            try {
                // newInstance needs an accessible no-arg constructor; if it throws, the result is
                // the same "Data is null" error instead of a crash.
                ApiResult.Success(LoginUserInfo::class.java.newInstance() as LoginUserInfo)
            } catch (e: Exception) {
                ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: "Data is null")
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + InteropUtils.connectExceptionDetails("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + InteropUtils.ioExceptionDetails("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            InteropUtils.handleCancellation("CancellationException message: ", e.message, e) as ApiResult<LoginUserInfo>
        } catch (e: Exception) {
            KLLog.e("Exception message: " + InteropUtils.describeException("Unexpected exception occurred", e, "Exception type: "))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

    /**
     * 微信登录绑定手机号
     */
    suspend fun wechatBindingPhone(phone: RequestWechatBindPhone): ApiResult<LoginUserInfo> {
        return try {
            // Same handling as verCodeLogin: IO dispatcher, code check, then the null-data
            // fallback.
            val response: ApiResponse<LoginUserInfo> = withContext(Dispatchers.IO) {
                apiService.wechatBindingPhone(phone)
            }
            KLLog.d("response:----" + response.toJson())
            if (!response.isSuccess()) {
                return ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: response.msg ?: "Request failed")
                )
            }
            val data = response.data
            if (data != null) {
                return ApiResult.Success(data)
            }
            if (!LoginUserInfo::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
                return ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: "Data is null")
                )
            }
            // No data in the body: fall back to a default instance
            try {
                ApiResult.Success(LoginUserInfo::class.java.newInstance() as LoginUserInfo)
            } catch (e: Exception) {
                ApiResult.Error(
                    StatusCodeException.BusinessError(response.code, response.message ?: "Data is null")
                )
            }
        } catch (e: ConnectException) {
            KLLog.e("Server ConnectException occurred", e)
            KLLog.e("Exception cause: " + InteropUtils.connectExceptionDetails("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
        } catch (e: IOException) {
            KLLog.e("Network IOException occurred", e)
            KLLog.e("Exception cause: " + InteropUtils.ioExceptionDetails("Exception message: ", e.message, e))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        } catch (e: JsonSyntaxException) {
            KLLog.e("JSON parsing failed", e)
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        } catch (e: CancellationException) {
            InteropUtils.handleCancellation("CancellationException message: ", e.message, e) as ApiResult<LoginUserInfo>
        } catch (e: Exception) {
            KLLog.e("Exception message: " + InteropUtils.describeException("Unexpected exception occurred", e, "Exception type: "))
            ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
        }
    }

    /**
     * 用微信授权 code 换取 token
     */
    suspend fun wechatCodeForToken(appId: String, secret: String, code: String): WechatTokenInfo {
        // Builds the request parameters for an authorization-code grant; grant_type is always
        // "authorization_code".
        val map = HashMap<String, String>()
        map["appid"] = appId
        map["secret"] = secret
        map["code"] = code
        map["grant_type"] = "authorization_code"
        // Not wrapped in safeApiCall and not switched to the IO dispatcher here, so network and
        // parsing exceptions reach the caller directly.
        return apiService.wechatCodeForToken(map)
    }

    /**
     * 修改用户信息
     */
    suspend fun editPersonalInformation(request: RequestEditPersonalInformation): ApiResult<ResEditPersonalInformation> = safeApiCall {
        apiService.editPersonalInformation(request)
    }

    /**
     * 获取短信验证码
     */
    suspend fun getVercodeLoginMessage(request: RequestVercodeLoginMessage): ApiResult<ResDefaultEmpty> = safeApiCall {
        apiService.getVercodeLoginMessage(request)
    }

    /**
     * 退出登陆
     */
    suspend fun logout(request: RequestDefaultEmpty): ApiResult<ResDefaultEmpty> = safeApiCall {
        apiService.logout(request)
    }

    /**
     * 删除用户(注销用户)
     */
    suspend fun deleteUser(request: RequestDeleteUser): ApiResult<ResDefaultEmpty> = safeApiCall {
        apiService.deleteUser(request)
    }

    /**
     * 确认注销
     */
    suspend fun confirm_cancellation(request: RequestConfirmCancellation): ApiResult<ResDefaultEmpty> = safeApiCall {
        apiService.confirm_cancellation(request)
    }

    /**
     * 取消注销
     */
    suspend fun cancel_cancellation(request: RequestCancelCancellation): ApiResult<ResDefaultEmpty> = safeApiCall {
        apiService.cancel_cancellation(request)
    }

    /**
     * 获取商家激活时间
     */
    suspend fun getMerchantActivationTime(request: RequestMerchantActivationTime): ApiResult<ResMerchantActivationTime> = safeApiCall {
        apiService.getMerchantActivationTime(request)
    }

    /**
     * 查当前手机号是否可注销
     */
    suspend fun queryMobileToLogOff(request: RequestQueryMobileToLogOff): ApiResult<ResQueryMobileToLogOff> = safeApiCall {
        apiService.queryMobileToLogOff(request)
    }

    /**
     * 获取邀请码
     */

    suspend fun getInviteCode(): ApiResult<StrEntity> = safeApiCall {
        apiService.getInviteCode()
    }

    /**
     * 添加邀请码
     */

    suspend fun addInviteCode(request: RequestAddInviteCode): ApiResult<StrEntity> = safeApiCall {
        apiService.addInviteCode(request)
    }

}
