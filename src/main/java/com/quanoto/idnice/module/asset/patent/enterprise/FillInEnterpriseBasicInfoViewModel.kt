/*
 * Collects an enterprise's basic info around a business-license image: the screen records the
 * picked image, and uploadLocalMedia uploads it and writes the returned URL into the request. It
 * then submits the request for checking and saving. On success it opens the patent apply screen
 * with the stored work info and a JSON summary of the enterprise, then finishes the current
 * activity. Every failure is reported as a toast, and a loading indicator wraps each network call.
 */
package com.quanoto.idnice.module.asset.patent.enterprise

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.model.FillInEnterpriseBasicInfo
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestCheckSaveEnterpriseInfo
import com.quanoto.idnice.deps.service.model.response.UploadFile
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyActivity
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FillInEnterpriseBasicInfoViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    companion object {
        const val KEY_WORK_INFO = "workInfo"
    }

    var lastLicenseLocalMedia: LocalMedia? = null
    /**
     * Read once from saved state when the view model is built; null if the key is absent, and
     * passed on unchanged to the next screen.
     */
    var workInfoJson: String? = savedStateHandle.get<String>(KEY_WORK_INFO)

    /**
     * Runs in its own coroutine, so the caller returns at once; the server's result data becomes
     * the first field of the summary handed to the next screen.
     */
    private fun checkAndSaveEnterpriseInfo(info: RequestCheckSaveEnterpriseInfo) {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.checkSaveEnterpriseInfo(info)
            // Hidden before branching, so the indicator clears on success, error and any other
            // result alike.
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    showToast("认证完成！")
                    // Navigation and finish happen only while an activity is attached; otherwise
                    // the success toast is the only effect.
                    activity?.let { ac ->
                        PatentApplyActivity.start(
                            ac,
                            2,
                            workInfoJson,
                            FillInEnterpriseBasicInfo(
                                result.data,
                                info.businessLicenseUrl ?: "",
                                info.enterpriseName,
                                info.creditCode,
                            ).toJson()
                        )
                        ac.finish()
                    }
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    /**
     * Runs on the IO dispatcher, and any exception while building or sending the parts comes back
     * as an ApiResult.Error wrapping ParseError, so callers get a value rather than a throw.
     */
    private suspend fun uploadSingleImage(media: LocalMedia): ApiResult<UploadFile> {
        return withContext(Dispatchers.IO) {
            try {
                val file = File(media.realPath)

                val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                val part = MultipartBody.Part.createFormData("multipart", file.name, requestBody)

                val moduleName = "user".toRequestBody("text/plain".toMediaTypeOrNull())
                val idType = "7".toRequestBody("text/plain".toMediaTypeOrNull())
                val fileType = "1".toRequestBody("text/plain".toMediaTypeOrNull())

                RepositoryFactory.commonRepository.uploadImage(part, moduleName, idType, fileType)
            } catch (e: Exception) {
                ApiResult.Error(StatusCodeException.ParseError(cause = e))
            }
        }
    }

    /**
     * Must be called before uploadLocalMedia, which reads this field; passing null makes the next
     * upload attempt only show a toast.
     */
    fun updateSelectedLocalMedia(media: LocalMedia?) {
        lastLicenseLocalMedia = media
    }

    fun uploadLocalMedia(info: RequestCheckSaveEnterpriseInfo) {
        if (lastLicenseLocalMedia != null) {
            viewModelScope.launch {
                showLoading()
                try {
                    when (val result = uploadSingleImage(lastLicenseLocalMedia!!)) {
                        is ApiResult.Success -> {
                            // The URL is stored on the request before submission because
                            // checkAndSaveEnterpriseInfo copies it into the summary, using an
                            // empty string when it is null.
                            info.businessLicenseUrl = result.data.url
                            checkAndSaveEnterpriseInfo(info)
                        }

                        is ApiResult.Error -> {
                            showToast("图片上传异常:${result.exception.message}")
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    showToast("图片上传异常，请重试:${e.message}")
                    KLLog.e("ImageUpload", "Upload failed", e)
                } finally {
                    closeLoading()
                }
            }
        } else {
            showToast("请上传营业执照!")
        }
    }
}
