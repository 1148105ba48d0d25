/*
 * Sends user feedback with optional images. The screen stores the picked media through
 * updateSelectedLocalMedias. checkUploadImage then uploads each existing file in turn on
 * viewModelScope and collects the returned urls, and submit sends the text, the phone and those
 * urls in one RequestFeedback. The first upload that does not succeed stops the whole send, so no
 * feedback goes out with only some of its images. The loading shown at the start is closed after
 * such a failed upload, or once the feedback call returns.
 */
package com.quanoto.idnice.module.settings.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestFeedback
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.feedback
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Feedback: the picked images are uploaded one by one, then the text, contact and image addresses are sent. */
class HelpFeedbackViewModel : KLBaseViewModel() {

    private val _selectedLocalMedias = MutableLiveData<List<LocalMedia>?>()
    val selectedLocalMedias: LiveData<List<LocalMedia>?> = _selectedLocalMedias

    fun updateSelectedLocalMedias(medias: List<LocalMedia>?) {
        // toList stores a new list, so later changes to the caller's list do not alter the
        // selection read by checkUploadImage.
        _selectedLocalMedias.value = medias?.toList()
    }

    /** Uploads the attachments (if any), then submits; the screen closes when the server took it. */
    fun checkUploadImage(content: String, phone: String) {
        viewModelScope.launch {
            showLoading()
            val urls = ArrayList<String>()
            for (media in _selectedLocalMedias.value.orEmpty()) {
                // realPath is tried first and path second. A media with neither becomes File(""),
                // which fails the exists check and is skipped.
                val path = media.realPath ?: media.path
                val file = File(path ?: "")
                // Missing files are skipped without a message, so the feedback can carry fewer
                // urls than images picked.
                if (!file.exists()) continue
                val part = MultipartBody.Part.createFormData(
                    "multipart", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
                )
                val result = RepositoryFactory.commonRepository.uploadImage(
                    part,
                    "feedback".toRequestBody("text/plain".toMediaTypeOrNull()),
                    "1".toRequestBody("text/plain".toMediaTypeOrNull())
                )
                // Any result that is not Success aborts, but only an ApiResult.Error shows a
                // toast.
                if (result is ApiResult.Success) {
                    urls.add(result.data.url)
                } else {
                    closeLoading()
                    (result as? ApiResult.Error)?.showErrorToast()
                    return@launch
                }
            }
            // With no uploaded image the request gets null rather than an empty list. For example,
            // two picks whose files are both gone send null.
            submit(RequestFeedback(content, phone, urls.ifEmpty { null }))
        }
    }

    private suspend fun submit(request: RequestFeedback) {
        val result = RepositoryFactory.commonRepository.feedback(request)
        // Loading closes before the result is checked, so it also closes on the silent else
        // branch.
        closeLoading()
        when (result) {
            is ApiResult.Success -> {
                "感谢您的反馈".showToast()
                // With no activity attached, the toast still shows but no screen is finished.
                activity?.finish()
            }
            is ApiResult.Error -> result.showErrorToast()
            else -> {}
        }
    }
}
