package com.quanoto.idnice.deps.service.repository

import com.google.gson.JsonSyntaxException
import com.huawei.hms.adapter.a_2
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestUserIdeas
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.ResDefaultEmpty
import com.quanoto.idnice.deps.service.model.response.UserIdea
import com.quanoto.idnice.deps.service.model.response.UserInfo
import com.quanoto.idnice.infra.common.kts.AnyKtKt
import com.quanoto.idnice.infra.log.KLLog

import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepository : BaseRepository() {

  suspend fun userIdeaList(ideas: RequestUserIdeas): ApiResult<DataList<UserIdea>> {
    return try {
      // The request runs on the IO dispatcher. Whatever it throws comes back here and is sorted by
      // the catches below.
      val response = withContext(Dispatchers.IO) {
        requestUserIdeas(ideas = ideas)
      }
      KLLog.d("response:----${ AnyKtKt.toJson(response) }")
      if (response.isSuccess) {
        if (response.data != null) {
          val data = response.data
          return ApiResult.Success(data)
        } else {
          // The empty-object fallback runs only when ResDefaultEmpty is a subtype of DataList.
          // Otherwise a successful response with null data becomes a BusinessError.
          if (DataList::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
            // newInstance needs an accessible no-arg constructor. Any failure here is reported as
            // "Data is null" with the response code.
            try {
              @Suppress("UNCHECKED_CAST")
              val emptyObj = (DataList::class.java).newInstance() as DataList<UserIdea>
               // 返回空对象（假设DataList有无参构造）
              return ApiResult.Success(emptyObj)

            } catch (e: Exception) {
              return ApiResult.Error(StatusCodeException.BusinessError(
                code = response.code,
                message = response.message ?: "Data is null"
              ))
            }
          } else {
            return ApiResult.Error(StatusCodeException.BusinessError(
              code = response.code,
              message = response.message ?: "Data is null"
            ))
          }
        }
      } else {
        // The error text uses message first, then msg, then "Request failed".
        ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message?: response.msg ?: "Request failed"))
      }
    } catch (e: ConnectException) {
      // ConnectException is a subclass of IOException, so this catch must stay above the
      // IOException one or server connection failures would get the generic network message.
      KLLog.e("Server ConnectException occurred", e)
      KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
      ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
    } catch (e: IOException) {
      KLLog.e("Network IOException occurred", e)
      KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
      ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
    } catch (e: JsonSyntaxException) {
      // JsonSyntaxException is a runtime exception, not an IOException, so only this catch
      // separates parse failures from the generic Exception handler below.
      KLLog.e("JSON parsing failed", e)
      ApiResult.Error(StatusCodeException.ParseError(cause = e))
    } catch (e: CancellationException){//协程取消异常
      // Cancellation must be caught before the generic Exception handler, or it would be reported
      // as a network error. The cast checks only ApiResult, not its type argument.
      @Suppress("UNCHECKED_CAST")
      (a_2.d("CancellationException message: ", e.message, e) as ApiResult<DataList<UserIdea>>)
    }catch (e: Exception) {
      KLLog.e("Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: "))
      ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
    }
  }

  suspend fun userInfo(): ApiResult<UserInfo> {
    return try {
      val response = withContext(Dispatchers.IO) {
        requestUserInfo()
      }
      KLLog.d("response:----${ AnyKtKt.toJson(response) }")
      if (response.isSuccess) {
        if (response.data != null) {
          val data = response.data
          return ApiResult.Success(data)
        } else {
           // data == null
          if (UserInfo::class.java.isAssignableFrom(ResDefaultEmpty::class.java)) {
            try {
              // Needs an accessible no-arg constructor on UserInfo, otherwise the catch below
              // turns this into a BusinessError.
              val emptyObj = (UserInfo::class.java).newInstance()
               // 返回空对象
              return ApiResult.Success(emptyObj)
            } catch (e: Exception) {
              return ApiResult.Error(StatusCodeException.BusinessError(
                code = response.code,
                 // data == null
                message = response.message ?: "Data is null"
              ))
            }
          } else {  // data == null
            return ApiResult.Error(StatusCodeException.BusinessError(
              code = response.code,
              message = response.message ?: "Data is null"
            ))
          }
        }
      } else {
        // 接口异常，自定义异常
        ApiResult.Error(StatusCodeException.BusinessError(response.code, response.message?: response.msg ?: "Request failed"))
      }
    } catch (e: ConnectException) {
      // 服务器异常
      KLLog.e("Server ConnectException occurred", e)
      KLLog.e("Exception cause: " + a_2.k("Exception message: ", e.message, e))
      ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "服务器连接异常", e))
    } catch (e: IOException) {
      KLLog.e("Network IOException occurred", e)
      KLLog.e("Exception cause: " + a_2.j("Exception message: ", e.message, e))
      ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
    } catch (e: JsonSyntaxException) {
       // 接口解析异常
      KLLog.e("JSON parsing failed", e)
      ApiResult.Error(StatusCodeException.ParseError(cause = e))
    } catch (e: CancellationException){//协程取消异常
      @Suppress("UNCHECKED_CAST")
      (a_2.d("CancellationException message: ", e.message, e) as ApiResult<UserInfo>)
    }catch (e: Exception) {
       // 未知异常
      KLLog.e("Exception message: " + a_2.h("Unexpected exception occurred", e, "Exception type: "))
      ApiResult.Error(StatusCodeException.NetworkError(e.message ?: "网络连接异常", e))
    }
  }
}
