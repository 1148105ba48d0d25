/*
 * Backs a detail screen for one work, whose id is read from SavedStateHandle. Construction starts
 * two coroutines: one loads the work detail into the workInfoDetail LiveData, the other caches the
 * report options. Every network call returns an ApiResult; Success updates state or invokes a
 * callback, Error shows a toast through Shortcuts.toastError, and any other variant is ignored.
 * downloadGlbFile builds a target path under a "3DModels" subdirectory, reuses a file already at
 * that path, and otherwise awaits a download job. All of this work runs in viewModelScope, so it
 * is cancelled together with the ViewModel.
 */
package com.quanoto.idnice.module.inspiration.open.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestReportProduct
import com.quanoto.idnice.deps.service.model.response.ReportOption
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.getReportOptions
import com.quanoto.idnice.deps.service.repository.reportProduct
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil
import com.quanoto.idnice.infra.log.KLLog

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OpenWorkDetailViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
    companion object {
        const val KEY_IDEA_ID = "ideaId"
    }

    /**
     * Falls back to -1 when the key is absent, and that value is still passed unchanged to the
     * repository requests.
     */
    var ideaId = savedStateHandle.get<Int>(KEY_IDEA_ID) ?: -1

    val workInfoDetail = MutableLiveData<WorkInfoDetail>()

    var reportOptions : List<ReportOption> = listOf()

    /**
     * Both requests start as soon as the ViewModel is created and run independently, so
     * workInfoDetail may be set before or after reportOptions is filled.
     */
    init {
        ideaWorkInfo()
        initReportOption()
    }

    fun downloadGlbFile(
        fileUrl:String,
        fileName:String? = null,
        onProgress: (percent: Int) -> Unit = {},
    ): Deferred<String?> {
        val manager = DownloadManagerUtil.getInstance(App.context)
        val fileType = DownloadManagerUtil.FileType.PRIVATE_EXTERNAL
        val subDir = "3DModels"

        // A null and an empty fileName both fall back to a name generated from the URL: for
        // example, "" fails takeIf, so generateName(fileType, fileUrl) is used.
        val defFileName = fileName.takeIf { !it.isNullOrEmpty() }
            ?: manager.generateName(fileType,fileUrl)
        val targetPath = manager.getDestinationPath(defFileName, fileType, subDir)
        KLLog.d("Download>>-----------------下载url:$fileUrl\n下载目标路径:>> $targetPath")
        return viewModelScope.async {
            withContext(Dispatchers.IO) {
            try {
                // A file already at the target path counts as a finished earlier download.
                if (File(targetPath).exists()) {
                    onProgress(100) // 如果文件已存在，直接报告100%进度
                    return@withContext targetPath // 如果文件已存在，直接返回路径
                } else {
                    val downloadJob = manager.downloadFileByURLConnection(
                        scope = viewModelScope,
                        fileUrl = fileUrl,
                        fileName = defFileName,
                        fileType = fileType,
                        subDir = subDir,
                        onProgress = onProgress
                    )

                    // 等待下载完成并返回结果
                    return@withContext downloadJob.await()
                }
            } catch (e: Exception) {
                KLLog.e("Download", "下载失败2: ${e.message}")
                // Cancellation returns the string "cancel", so callers can tell it apart from a
                // failure, which returns null.
                return@withContext if (e is CancellationException) "cancel"
                else null
            }
            }
        }
    }

    fun ideaWorkInfo(){
        showLoading()
        viewModelScope.launch {
            val result = RepositoryFactory.worksRepository.ideaWorkInfo(ideaId)
            // Loading is closed before the result is inspected, so it clears on success, on error
            // and on any other result.
            closeLoading()
            when(result){
                is ApiResult.Success -> {
                    workInfoDetail.value = result.data
                }
                is ApiResult.Error -> {
                    Shortcuts.toastError(result)
                    // On error the screen is closed, since there is no detail to show.
                    finish()
                }
                else -> {}
            }
        }
    }

    fun initReportOption(callback : ((List<ReportOption>) -> Unit)? = null){
        viewModelScope.launch {
            when(val result = RepositoryFactory.commonRepository.getReportOptions()){
                is ApiResult.Success -> {
                    reportOptions = result.data
                    // The field is updated before the callback runs, so the callback sees the same
                    // list through either the field or its argument.
                    callback?.invoke(result.data)
                }
                is ApiResult.Error -> {
                    Shortcuts.toastError(result)
                }
                else -> {}
            }
        }
    }

    fun reportProduct(reportId:Int,callback : ((Boolean) -> Unit)? = null){
        showLoading()
        viewModelScope.launch {
            val result = RepositoryFactory.commonRepository.reportProduct(
                RequestReportProduct(reportId,ideaId)
            )
            closeLoading()
            when(result){
                is ApiResult.Success -> {
                    // The callback runs only on success and is never called with false, so a
                    // caller waiting for a failure signal gets nothing.
                    callback?.invoke(true)
                }
                is ApiResult.Error -> {
                    Shortcuts.toastError(result)
                }
                else -> {}
            }
        }
    }


}
