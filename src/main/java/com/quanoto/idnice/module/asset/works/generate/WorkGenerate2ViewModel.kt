package com.quanoto.idnice.module.asset.works.generate

import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.response.UploadFile
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class WorkGenerate2ViewModel : KLBaseViewModel() {

    /**
     * 根据产品意图查询产品描述-并自动匹配类目
     */
    fun descPrettyByIntent(productNameIntent: String, callback: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            when (val resource =
                RepositoryFactory.worksRepository.descPrettyByIntent(productNameIntent)) {
                is ApiResult.Success -> {
                    // The callback runs before the fields below change, so it still sees the
                    // previous productName and description.
                    callback(true, "")
                    lastIntentSearchStr = productNameIntent
                    lastProductNameByIntent = true
                    productName.value = resource.data.productName
                    // A null description is stored as an empty string.
                    descPrettyResult.value = resource.data.productDesc ?: ""
                    matchByCategoryById(
                        resource.data.parentCategoryId,
                        resource.data.categoryId
                    )
                }
                is ApiResult.Error -> {
                    // The fallback text is used only when the error message is empty.
                    callback(
                        false, resource.exception.message.ifEmpty {
                            "暂未理解您想设计的产品，请尝试补充或调整描述"
                        }
                    )
                }

                else -> {
                    // Any other result counts as failure, with an empty message.
                    callback(false, "")
                }
            }
        }
    }

    fun getCommonSettings(
        scene: Int
    ) {
        viewModelScope.launch {
            when (val resource = RepositoryFactory.commonRepository.getCommonSettings()) {
                is ApiResult.Success -> {
                    // Settings are stored globally first so each scene branch reads the fresh
                    // values. Scenes other than 0, 1 or 2 only store them.
                    GlobalConstant.settings = resource.data
                    when (scene) {
                        0 -> updateTempRemainingFreePrettyCount()
                        1 -> {
                            ideaPrettyTextConsume.value = GlobalConstant.ideaPrettyTextConsume
                        }

                        2 -> {
                            idea2DConsume.value = GlobalConstant.idea2DConsume
                        }

                    }
                }
                is ApiResult.Error -> {
                    showKLToast(resource.exception.message)
                }
            }
        }

    }

    /**
     * 上传单张图片
     * @param media 图片
     */
    suspend fun uploadSingleImage(media: LocalMedia): ApiResult<UploadFile> {
        // This runs on the IO dispatcher. Any exception thrown inside the block is returned as a
        // ParseError instead of being thrown to the caller.
        return withContext(Dispatchers.IO) {
            try {
                val file = File(media.realPath)
                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData("multipart", file.name, requestFile)
                val type = "product"
                val fInput = type.toRequestBody("text/plain".toMediaTypeOrNull())
                val otherWise = "1".toRequestBody("text/plain".toMediaTypeOrNull())
                RepositoryFactory.commonRepository.uploadImage(body, fInput, otherWise)
            } catch (exception: Exception) {
                ApiResult.Error(StatusCodeException.ParseError(cause = exception))
            }
        }
    }

}
