/*
 * Holds the state of one idea work's detail screen, keyed by an ideaId read from the
 * SavedStateHandle, and exposes it through LiveData fields that the screen observes. Most actions
 * launch a coroutine in viewModelScope and call a repository. They then publish the data, toast
 * the error, or reload the work through ideaWorkInfo, which is the shared refresh path.
 * Construction fetches certificate packages first, and that fetch also loads the work detail while
 * none is held. Bus events for payment results, patent submissions and settings changes also
 * trigger a reload, and a successful member payment resumes the quality change recorded in
 * pendingUpdateQualityType.
 */
package com.quanoto.idnice.module.asset.works.detail

import com.quanoto.idnice.deps.service.repository.getQrCode
import com.quanoto.idnice.deps.service.repository.getCommonSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.common.model.OrderPayResult
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork
import com.quanoto.idnice.deps.service.model.request.RequestProductPatentImageUpload
import com.quanoto.idnice.deps.service.model.request.RequestRealNameAuth
import com.quanoto.idnice.deps.service.model.response.Certificate
import com.quanoto.idnice.deps.service.model.response.CertificatePackage
import com.quanoto.idnice.deps.service.model.response.MemberPackage
import com.quanoto.idnice.deps.service.model.response.QualityType
import com.quanoto.idnice.deps.service.model.response.UploadFile
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.DownloadManagerUtil
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.main.MainActivity
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class WorkDetailViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
    /**
     * Falls back to -1 when the saved state has no KEY_IDEA_ID entry. Every request and the share
     * URL read this var at call time, so reassigning it redirects later calls.
     */
    var ideaId: Int = savedStateHandle.get<Int>(KEY_IDEA_ID) ?: -1;
    val workInfoDetailResult = MutableLiveData<WorkInfoDetail>()
    val certificates = MutableLiveData<List<Certificate>>()
    val certificatePackages = MutableLiveData<List<CertificatePackage>>()
    /**
     * Filled only by getCommonSettings with scene 1; patentImageConsume below receives the value
     * for every other scene.
     */
    val idea3DConsume = MutableLiveData<Int>()
    val patentImageConsume = MutableLiveData<Int>()
    /**
     * Null when the package list has no entry with levelType 1.
     */
    val exMemberPackage = MutableLiveData<MemberPackage?>()
    /**
     * Receives only error codes 6666 and 6667 from generate3d; any other error is toasted instead.
     * generatePatentImageErrorCode below plays the same role for createProductPatentImage.
     */
    val generate3DErrorCode = MutableLiveData<Int>()
    val generatePatentImageErrorCode = MutableLiveData<Int>()

    /**
     * Code in this class only ever clears this field, so a non-null value has to be assigned by
     * the caller before a member payment. ideaWorkInfo clears it, and updateWorkQuality clears it
     * when membership is insufficient.
     */
    var pendingUpdateQualityType: QualityType? = null
    /**
     * Set to true after a successful patent image upload and to false after a failed one; it is
     * never reset otherwise.
     */
    var createProductPatentImage: Boolean = false;

    val shareQrCode: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Runs before isRequesting and countDown below are initialised, because Kotlin runs
     * initialisers in declaration order, so nothing this triggers may touch those two fields.
     */
    init {
        getCertificatePackages()
    }

    val isRequesting = MutableLiveData<Boolean>(false)
    /**
     * Holds the seconds remaining while a verification-code countdown runs and null otherwise.
     */
    val countDown = MutableLiveData<Int?>(null)

    fun loadShareQrCode() {
        // Without a logged-in user id, no QR code is requested and shareQrCode keeps its old
        // value.
        val userId = UserAccountManager.checkUserId()
        if (userId == null) return
        // 构建最终URL
        val baseUrl = if (App._env == App.EnvConstant.ENV_ONLINE) {
            "https://api.shop.example"
        } else {
            "https://test.shop.example"
        }
        // The URL is built by plain string interpolation, so ideaId and the inviting user id
        // appear as raw query values.
        val url =
            "$baseUrl/idnice/points?ideaId=${ideaId}&inviteUserId=$userId"

        viewModelScope.launch {
            when (val result = RepositoryFactory.commonRepository.getQrCode(url)) {
                is ApiResult.Success -> {
                    val code = result.data.code
                    // Only the code field of the response is published; observers receive whatever
                    // that field holds.
                    shareQrCode.value = code
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }


    /**
     * Counts down once per second, then clears countDown and isRequesting. With i = 3 observers
     * see 3, then 2, 1, and null about 3 seconds later. With i of 0 or less it clears at once.
     */
    private fun startCountDown(i: Int = 60) {
        viewModelScope.launch {
            countDown.postValue(i)
            var time = i
            if (time <= 0) {
                countDown.value = null
                isRequesting.value = false
                return@launch
            }
            delay(1000L)
            while (true) {
                time--;
                countDown.value = time
                if (time <= 0) {
                    countDown.value = null
                    isRequesting.value = false
                    return@launch
                }
                delay(1000L)
            }
        }
    }

    /**
     * Stores the fetched settings in GlobalConstant first and then posts the consume value read
     * back from GlobalConstant. Scene 1 feeds idea3DConsume and any other scene feeds
     * patentImageConsume.
     */
    fun getCommonSettings(scene: Int) {
        viewModelScope.launch {
            val result = RepositoryFactory.commonRepository.getCommonSettings()
            when (result) {
                is ApiResult.Success -> {
                    GlobalConstant.settings = result.data
                    if (scene == 1) {
                        idea3DConsume.postValue(GlobalConstant.idea3DConsume)
                    } else {
                        patentImageConsume.postValue(GlobalConstant.patentImageConsume)
                    }
                }

                is ApiResult.Error -> showKLToast(result.exception.message)
                else -> {}
            }
        }
    }

    /**
     * Clears pendingUpdateQualityType synchronously, before the request starts, so a quality
     * change that is still awaiting payment is dropped by every reload.
     */
    fun ideaWorkInfo() {
        showLoading()
        pendingUpdateQualityType = null;
        viewModelScope.launch {
            val result = RepositoryFactory.worksRepository.ideaWorkInfo(ideaId)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    workInfoDetailResult.value = result.data
                    // Certificates are published only once generation for the work's own media
                    // type has succeeded: mediaType 1 checks the 2D status and mediaType 2 checks
                    // the 3D status. Otherwise certificates keeps its previous value.
                    if ((result.data.mediaType == 1 && result.data.twoDImageGenerateStatus == "success") || (result.data.mediaType == 2 && result.data.threeDModelGenerateStatus == "success")
                    ) {
                        certificates.value = result.data.certificates
                    }
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * Sends upload type 1 when an image URL is given and type 2 when it is null or empty. On
     * success it reloads the work so the new image shows up.
     */
    fun createProductPatentImage(imgUrl: String? = null) {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.productPatentImageUpload(
                RequestProductPatentImageUpload(
                    ideaId,
                    imgUrl,
                    if (imgUrl.isNullOrEmpty()) 2 else 1
                )
            )
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    createProductPatentImage = true
                    ideaWorkInfo()
                    "操作成功！".showToast()
                }

                is ApiResult.Error -> {
                    // Codes 6666 and 6667 go to observers of generatePatentImageErrorCode rather
                    // than to a toast.
                    if (6666 == result.exception.code || 6667 == result.exception.code) {
                        generatePatentImageErrorCode.postValue(result.exception.code)
                    } else {
                        result.showErrorToast()
                    }
                    createProductPatentImage = false
                }
                else -> {}
            }
        }
    }

    fun removePatentProductImage() {
        // Changes the held object in place without setting the LiveData, so observers are not
        // notified until the next reload.
        workInfoDetailResult.value?.patentProductImage = null
    }

    /**
     * Waits 300 ms first when a pending quality type exists. The membership check passes only when
     * isMember is true, memberStatus is "effective", and memberLevelType (0 when null) is at least
     * fileAttr. For example, level 2 with fileAttr 3 fails, clears the pending type and sends
     * nothing.
     */
    fun updateWorkQuality(fileAttr: Int) {
        viewModelScope.launch {
            if (pendingUpdateQualityType != null) {
                delay(300)
            }
            // With no user info the coroutine ends here, and unlike the membership failure below
            // it leaves pendingUpdateQualityType as it is.
            val userInfo = UserAccountManager.userCenterInfo ?: return@launch
            var isMemberValid = false
            if (userInfo.isMember) {
                if (userInfo.memberStatus == "effective") {
                    if ((userInfo.memberLevelType ?: 0) >= fileAttr) {
                        isMemberValid = true
                    }
                }
            }
            if (!isMemberValid) {
                pendingUpdateQualityType = null;
                return@launch
            }
            // Defaults to media type 1 when no detail has been loaded yet.
            val mediaType = workInfoDetailResult.value?.mediaType ?: 1
            showLoading()
            val result = RepositoryFactory.worksRepository.updateWorkQuality(
                ideaId, mediaType, fileAttr
            )
            closeLoading()
            // Both outcomes reload the work so the screen reflects the server's quality setting.
            // Only success broadcasts the creation event.
            when (result) {
                is ApiResult.Success -> {
                    postEvent("WORK_CREATE_SUCCESS_RESULT")
                    ideaWorkInfo()
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                    ideaWorkInfo()
                }
                else -> {}
            }
        }
    }

    /**
     * Returns without calling callback when no detail is loaded, and error results never call it
     * either. The request is rebuilt from the loaded detail, with missing parameter and feature
     * lists sent as empty lists.
     */
    fun generate3d(regenerate: Boolean = false, callback: (Boolean) -> Unit) {
        val workInfoDetail = workInfoDetailResult.value ?: return
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.generateWork3D(
                RequestGenerateWork(
                    categoryId = workInfoDetail.categoryId,
                    styleId = workInfoDetail.styleId,
                    materialId = workInfoDetail.materialId,
                    processId = workInfoDetail.processId,
                    paramValueIds = workInfoDetail.paramValueList?.map { i -> i.id } ?: emptyList(),
                    customParams = workInfoDetail.customParamList,
                    featureIds = workInfoDetail.productFeatureList?.map { (it.id) } ?: emptyList(),
                    customFeatures = workInfoDetail.customFeatureList,
                    productName = workInfoDetail.productName,
                    productDesc = workInfoDetail.productDesc,
                    ideaId = workInfoDetail.id,
                    twoDImage = workInfoDetail.twoDImage?.fileUrl,
                    regenerate = regenerate,
                )
            )
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // Marks the held detail as generating in place so that checks reading it, such
                    // as checkAndUpdateStatus, treat the model as in progress before any reload.
                    workInfoDetail.threeDModelGenerateStatus = "generating"
                    callback(true)
                    postEvent("WORK_CREATE_SUCCESS_RESULT")
                    // Navigation happens only while an activity is attached; the callback and the
                    // event have already fired either way.
                    activity?.let { MainActivity.start(it, 2, 0) }
                }

                is ApiResult.Error -> {
                    if (6666 == result.exception.code || 6667 == result.exception.code) {
                        generate3DErrorCode.postValue(result.exception.code)
                    } else {
                        result.showErrorToast()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * On success it broadcasts the deleted ideaId so that other screens can drop the work, then
     * closes this screen.
     */
    fun deleteIdeaWork() {
        showLoading()
        viewModelScope.launch {
            val result = RepositoryFactory.worksRepository.deleteIdeaWork(ideaId)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    postEvent("WORK_DELETE_SUCCESS_RESULT", ideaId)
                    "删除成功".showToast()
                    finish()
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * Picks the file name from the URL when none is given and resolves a destination under
     * "3DModels" in private external storage. The returned Deferred yields the local path,
     * "cancel" on cancellation, or null on any other failure, so callers must tell "cancel" apart
     * from a real path.
     */
    fun downloadGlbFile(
        fileUrl: String,
        fileName: String? = null,
        onProgress: (Int) -> Unit = {},
    ): Deferred<String?> {
        val downloadUtils = DownloadManagerUtil.getInstance(App.context)
        val fileName = if (fileName.isNullOrEmpty()) {
            downloadUtils.generateName(DownloadManagerUtil.FileType.PRIVATE_EXTERNAL, fileUrl)
        } else fileName
        val destinationFilePath = downloadUtils.getDestinationPath(
            fileName,
            DownloadManagerUtil.FileType.PRIVATE_EXTERNAL,
            "3DModels"
        )
        KLLog.d("Download>>-----------------下载url:$fileUrl\n下载目标路径:>> $destinationFilePath")
        return viewModelScope.async {
            withContext(Dispatchers.IO) {
                try {
                    // Any existing file at the destination counts as already downloaded: progress
                    // jumps to 100 and no network request is made.
                    if (File(destinationFilePath).exists()) {
                        onProgress(100)
                        return@withContext destinationFilePath
                    }
                    return@withContext downloadUtils.downloadFileByURLConnection(
                        scope = viewModelScope,
                        fileUrl = fileUrl,
                        fileName = fileName,
                        fileType = DownloadManagerUtil.FileType.PRIVATE_EXTERNAL,
                        subDir = "3DModels",
                        onProgress = onProgress
                    ).await()
                } catch (e: Exception) {
                    KLLog.e("Download", "下载失败2: ${e.message}")
                    // On the JVM the coroutine cancellation exception is this java.util.concurrent
                    // type, so a cancelled download maps to "cancel" rather than to null.
                    return@withContext when (e) {
                        is CancellationException -> {
                            "cancel"
                        }

                        else -> {
                            null
                        }
                    }
                }
            }
        }
    }

    /**
     * One-shot check: after the delay (90 s by default), reloads only while the 2D or 3D status is
     * still pending or generating. It does not repeat.
     */
    fun checkAndUpdateStatus(delayTime: Long = 90000) {
        viewModelScope.launch {
            delay(delayTime)
            val oldValue = workInfoDetailResult.value ?: return@launch
            if (listOf(oldValue.twoDImageGenerateStatus, oldValue.threeDModelGenerateStatus).any { it == "pending" || it == "generating" }) {
                ideaWorkInfo()
            }
        }
    }

    /**
     * Keeps the last package in the list with levelType 1, so the server's order decides which one
     * wins when several match.
     */
    fun loadExMemberPackage() {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.payRepository.memberPackageList()
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    exMemberPackage.value = result.data.lastOrNull { it.levelType == 1 }
                }
                is ApiResult.Error -> result.showErrorToast()
                else -> {}
            }
        }
    }

    /**
     * Sends a code for the given phone and, on success, starts the 60-second default countdown
     * that observers show.
     */
    fun requestValidCode(phone: String) {
        viewModelScope.launch {
            // 防抖：如果已经在请求中，直接返回
            if (isRequesting.value == true) return@launch
            // 标记开始请求
            isRequesting.value = true
            val result = RepositoryFactory.userRepository.sendVerCode(phone)
            // Reset as soon as the response arrives, whatever the result. A failed send shows
            // its error and starts no countdown.
            isRequesting.value = false
            when (result) {
                is ApiResult.Success -> startCountDown()
                is ApiResult.Error -> result.showErrorToast()
                else -> {}
            }
        }
    }

    /**
     * Handles only the three topics registered in topics. A payment result counts only when result
     * is 1.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when (event.name) {
            "PATENT_APPLY_SUBMIT" -> {
                ideaWorkInfo()
            }

            "WORK_SETTINGS_SUCCESS_RESULT" -> {
                ideaWorkInfo()
            }

            "ORDER_PAY_RESULT" -> {
                (event.value as? OrderPayResult)?.let { payResult ->
                    if (payResult.result == 1) {
                        // Copied to a local value so that the smart cast holds for the mutable
                        // property.
                        val pendingQualityType = pendingUpdateQualityType
                        // A member payment with a recorded quality type resumes that upgrade. Any
                        // other successful payment just reloads the work.
                        if (payResult.payScene == "SceneMember" && pendingQualityType != null) {
                            updateWorkQuality(pendingQualityType.targetFileAttr)
                        } else {
                            ideaWorkInfo()
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends this screen's three event names to the base class topics so that onEvent receives
     * them.
     */
    override fun topics(): Array<String> {
        return super.topics().toMutableList().apply {
            this.add("ORDER_PAY_RESULT")
            this.add("PATENT_APPLY_SUBMIT")
            this.add("WORK_SETTINGS_SUCCESS_RESULT")
        }.toTypedArray()
    }

    /**
     * Phone and code are optional and are passed through unchanged. On success the verified name
     * and ID number are synced into UserAccountManager.
     */
    fun realNameAuth(
        name: String,
        idCard: String,
        phone: String? = null,
        code: String? = null,
    ) {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.realNameAuth(
                RequestRealNameAuth(
                    name = name,
                    idCard = idCard,
                    phone = phone,
                    code = code
                )
            )
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    UserAccountManager.syncRealNameAuth(
                        name = name,
                        idCard = idCard
                    )
                    "认证完成！".showToast()
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * Uploads the picked image and then hands the returned URL to createProductPatentImage. The
     * finally block closes loading whether the upload succeeds, returns an error or throws.
     */
    fun uploadPatentProductImageMedia(media: LocalMedia) {
        viewModelScope.launch {
            showLoading()
            try {
                val result = uploadSingleImage(media)

                if (result is ApiResult.Success) {
                    createProductPatentImage(result.data.url)
                } else if (result is ApiResult.Error) {
                    "图片上传异常:${result.exception.message}".showToast()
                }
            } catch (e: Exception) {
                ("图片上传异常，请重试:${e.message}").showToast()
                KLLog.e("ImageUpload", "Upload failed", e)
            } finally {
                closeLoading()
            }
        }
    }

    private suspend fun uploadSingleImage(file: LocalMedia): ApiResult<UploadFile> {
        return withContext(Dispatchers.IO) {
            try {
                val realFile = File(file.realPath);
                val requestBody = realFile.asRequestBody("image/*".toMediaTypeOrNull())
                var multipartBody =
                    MultipartBody.Part.createFormData("multipart", realFile.name, requestBody)
                val bizScene = "product".toRequestBody("text/plain".toMediaTypeOrNull())
                val fileTagType = "1".toRequestBody("text/plain".toMediaTypeOrNull())
                RepositoryFactory.commonRepository.uploadImage(
                    multipartBody,
                    bizScene,
                    fileTagType
                )
            } catch (e: Exception) {
                ApiResult.Error(StatusCodeException.ParseError(cause = e))
            }
        }
    }

    /**
     * goBuy controls both the loading indicator and the error toast, so the fetch from init fails
     * silently. The callback and buyCertificate receive the last package whose productType equals
     * buyProductType, or null when buyProductType is null or nothing matches.
     */
    fun getCertificatePackages(
        goBuy: Boolean = false, buyProductType: Int? = null,
        callback: ((CertificatePackage?) -> Unit)? = null
    ) {
        viewModelScope.launch {
            if (goBuy) {
                showLoading()
            }
            val result = RepositoryFactory.payRepository.certificatePackageList()
            if (goBuy) {
                closeLoading()
            }
            when (result) {
                is ApiResult.Success -> {
                    certificatePackages.value = result.data
                    callback?.let {
                        it(result.data.lastOrNull { buyProductType != null && it.productType == buyProductType })
                    }
                    if (goBuy) {
                        buyCertificate(result.data.lastOrNull { buyProductType != null && it.productType == buyProductType })
                    }
                }

                is ApiResult.Error -> {
                    if (goBuy) {
                        result.showErrorToast()
                    }
                }
                else -> {}
            }
            // Runs after both success and error. This is how the first construction-time fetch
            // also loads the work detail.
            if (workInfoDetailResult.value == null) {
                ideaWorkInfo()
            }
        }
    }

    /**
     * A null package shows a toast and refetches the list without goBuy, so it cannot loop back
     * into this method.
     */
    fun buyCertificate(certificatePackage: CertificatePackage?) {
        if (certificatePackage == null) {
            ("未获取到对应公证证明套餐信息").showToast()
            getCertificatePackages()
            return
        }
        activity?.let {
            // ideaId is written into the package before it is serialized for the cashier. Without
            // an attached activity nothing happens, and the package is left unchanged.
            certificatePackage.ideaId = ideaId
            PayCashierActivity.start(it, "SceneCertificate", certificatePackage.toJson())
        }
    }

    companion object {
        /**
         * Whoever opens this screen must put the work id in the saved state under this key, or
         * ideaId becomes -1.
         */
        const val KEY_IDEA_ID = "ideaId"
    }
}
