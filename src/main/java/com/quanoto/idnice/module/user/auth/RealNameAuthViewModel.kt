/*
 * Handles real-name verification in two steps: it uploads the ID card's front and back images,
 * then submits the name, ID number and the two returned image URLs. The picked images are kept in
 * two fields filled by updateSelectedLocalMedia, which must run before uploadLocalMedia. After a
 * successful submit, it updates the local account cache, then opens a follow-up screen chosen by
 * the "type" value from saved state, passing workInfoJson along, and finishes the activity.
 */
package com.quanoto.idnice.module.user.auth

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestOCRRealNameAuth
import com.quanoto.idnice.deps.service.model.response.UploadFile
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyActivity
import com.quanoto.idnice.module.asset.patent.enterprise.FillInEnterpriseBasicInfoActivity
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class RealNameAuthViewModel(savedStateHandle: SavedStateHandle):KLBaseViewModel(){
    /**
     * Set by updateSelectedLocalMedia and read by uploadLocalMedia; a null value blocks the
     * upload.
     */
    var lastIdCardFrontLocalMedia: LocalMedia? = null //正面
    var lastIdCardBackLocalMedia: LocalMedia? = null //反面

    companion object {
        const val KEY_WORK_INFO = "workInfo" // 新增作品信息 Key
    }
    /**
     * Read from the "type" saved-state key: 1 opens patent application, 2 opens enterprise info,
     * and any other value only finishes the activity.
     */
    var entityType: Int? = null

    /**
     * Passed unchanged to whichever screen entityType selects.
     */
    var workInfoJson: String? = null


    init {
        entityType = savedStateHandle["type"]

        workInfoJson = savedStateHandle[KEY_WORK_INFO]

        UserAccountManager.userCenterInfo
    }


    // 辅助函数：上传单张图片 (挂起)
    private suspend fun uploadSingleImage(media: LocalMedia): ApiResult<UploadFile> = withContext(Dispatchers.IO) {
        try {
            // Runs on Dispatchers.IO, so reading the file at realPath stays off the main thread.
            val file = File(media.realPath)

            // 构建 multipart
            val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            // The server receives the image under the form field name "multipart".
            val multipartBody = MultipartBody.Part.createFormData("multipart", file.name, requestFile)

            // 构建其他参数
            val bizCode = "user".toRequestBody("text/plain".toMediaTypeOrNull())
            // These fixed text parts are sent with every upload.
            val bizId = "7".toRequestBody("text/plain".toMediaTypeOrNull())
            val source = "1".toRequestBody("text/plain".toMediaTypeOrNull())

            // 调用Repository
            RepositoryFactory.commonRepository.uploadImage(
                multipartBody,
                bizCode,
                bizId,
                source
            )
        } catch (e: Exception) {
            // Any exception while building or sending the request becomes an ApiResult.Error, so
            // the caller's await gets a result instead of a throw.
            ApiResult.Error(StatusCodeException.ParseError(cause = e))
        }
    }




/**
 * Use this when both image URLs are already known; it runs in viewModelScope, so it is cancelled
 * when the ViewModel is cleared.
 */
fun realNameAuth(name:String, idNumber:String,idCardFront:String,idCardBack:String){
    viewModelScope.launch {
        submitRealNameAuth(name,idNumber,idCardFront,idCardBack)
    }
}

private suspend fun submitRealNameAuth(name:String, idNumber:String,idCardFront:String,idCardBack:String){
    run {
        // The loading indicator spans only the repository call, and is hidden before the result is
        // handled.
        showLoading()
        val rst = RepositoryFactory.worksRepository.realNameAuthByOCR(
            RequestOCRRealNameAuth(
                name,idNumber, idCardFront,idCardBack
            )
        )
        closeLoading()
        if (rst is ApiResult.Success) {
            //认证成功后，处理本地缓存，并根据 entityType 跳转
            UserAccountManager.syncRealNameAuth(name,idNumber, idCardFront,idCardBack)
            showToast("认证完成！")
            activity?.let {
                // For example, entityType 1 calls PatentApplyActivity.start(it, 1, workInfoJson)
                // and then finishes.
                if (entityType == 1) {
                    //跳转到申报专利，并携带 workInfoJson
                    PatentApplyActivity.start(it, 1,workInfoJson)
                }else if(entityType == 2){
                    //跳转到完成企业信息填写，并携带 workInfoJson
                    FillInEnterpriseBasicInfoActivity.start(it, workInfoJson)
                }
                // This also runs when entityType is neither 1 nor 2, so the activity always closes
                // after success.
                it.finish()

            }
        } else if (rst is ApiResult.Error) {
            // The error message is shown with a duration of 2000.
            showToast(rst.exception.message,2000)
        }

    }
}

    // 处理 Activity 返回的结果，保存本地 LocalMedia 对象（1：正面，2：反面）
    fun updateSelectedLocalMedia(requestCode: Int, localMedia: LocalMedia?) {
        // A null localMedia clears that side; request codes other than 1 and 2 are ignored.
        when(requestCode){
            1 -> lastIdCardFrontLocalMedia = localMedia
            2 -> lastIdCardBackLocalMedia = localMedia
        }
    }
    // 开始上传图片的入口
    fun uploadLocalMedia(name:String,idNumber :String) {
        // 确保两张图片都已选择
        if (lastIdCardFrontLocalMedia == null || lastIdCardBackLocalMedia == null) {
            // Returns before any coroutine starts or the loading indicator appears.
            showToast("请上传身份证照片!")
            return
        }
        viewModelScope.launch {
            showLoading()

            var idCardFrontUrl: String? = null
            var idCardBackUrl: String? = null

            try {
                // 并行上传，更快
                val frontDeferred = async { uploadSingleImage(lastIdCardFrontLocalMedia!!) }
                val backDeferred = async { uploadSingleImage(lastIdCardBackLocalMedia!!) }

                // 等待结果
                val frontResult = frontDeferred.await()
                val backResult = backDeferred.await()

                // 处理正面上传结果
                if (frontResult is ApiResult.Success) {
                    // The URL is kept only on Success; on Error it stays null, and the check below
                    // skips submitting.
                    idCardFrontUrl = frontResult.data.url
                } else if (frontResult is ApiResult.Error) {
                    showToast("身份证正面上传失败:${frontResult.exception.message}")
                }

                // 处理反面上传结果
                if (backResult is ApiResult.Success) {
                    idCardBackUrl = backResult.data.url
                } else if (backResult is ApiResult.Error) {
                    showToast("身份证背面上传失败:${backResult.exception.message}")
                }

                // 检查是否都上传成功
                if (!idCardFrontUrl.isNullOrEmpty() && !idCardBackUrl.isNullOrEmpty()) {
                    // 所有图片上传完成
                    submitRealNameAuth(name,idNumber,idCardFrontUrl,idCardBackUrl)

                } else {
                    // Also reached after a side-specific failure toast. For example, if the front
                    // succeeds and the back fails, the user sees both messages.
                    showToast("身份证照片上传失败，请重试")
                }

            } catch (e: Exception) {
                // Exceptions thrown from submitRealNameAuth are caught here too, since it runs
                // inside this try.
                showToast("图片上传异常，请重试:${e.message}")
                KLLog.e("ImageUpload", "Upload failed", e)
            } finally {
                // Runs on every path, including after submitRealNameAuth has already hidden the
                // loading indicator.
                closeLoading()
            }
        }
    }


}
