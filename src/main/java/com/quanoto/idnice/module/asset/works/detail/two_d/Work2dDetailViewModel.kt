/*
 * Backs the detail screen for one 2D creative work, identified by an id read from saved state. It
 * publishes results through LiveData fields that the screen observes. Startup runs the certificate
 * package request, which then loads the work detail if none is held yet. Payment, patent-apply and
 * settings events refetch that detail. Each action (3D regeneration, patent image creation with
 * optional upload, deletion, real-name auth, certificate purchase, billing settings, share QR
 * code) launches a coroutine in viewModelScope and reports through LiveData, toasts or posted
 * events. A verification-code flow pairs isRequesting with a countdown so codes cannot be resent
 * early.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d

import com.quanoto.idnice.deps.service.repository.getQrCode
import com.quanoto.idnice.deps.service.repository.getCommonSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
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
import com.quanoto.idnice.deps.service.model.response.UploadFile
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.main.MainActivity
import com.quanoto.idnice.module.pay.cashier.PayCashierActivity
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Takes SavedStateHandle only to read the work id once at construction.
 */
class Work2dDetailViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    /**
     * 作品id
     */
    var ideaId: Int

    /**
     * 创意作品信息
     */
    val workInfoDetailResult: MutableLiveData<WorkInfoDetail?> = MutableLiveData()

    /**
     * 最后一条二维图公正证书
     */
    val twoDCertificate: MutableLiveData<Certificate?> = MutableLiveData()

    /**
     * 最后一条2D图公正套餐
     */
    val twoDCertificatePackage: MutableLiveData<CertificatePackage?> = MutableLiveData()

    /**
     * 创建3D模型计费
     */
    val idea3DConsume = MutableLiveData<Int?>()

    /**
     * 创建专利图计费
     */
    val patentImageConsume = MutableLiveData<Int?>()

    /**
     * 专长会员最后一条套餐
     */
    val exMemberPackage = MutableLiveData<MemberPackage?>()

    /**
     * 生成3D状态提示
     */
    val generate3DErrorCode = MutableLiveData<Int?>()

    /**
     * 生成专利图状态提示
     */
    val generatePatentImageErrorCode = MutableLiveData<Int?>()

    /**
     * 分享二维码
     */
    val shareQrCode = MutableLiveData<String?>()

    /**
     * 请求状态 loading
     */
    val isRequesting: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 验证码计数
     */
    val countDown: MutableLiveData<Int?> = MutableLiveData(null)

    /**
     * 创建专利图标识
     */
    var createProductPatentImage = false

    companion object {
        /**
         * Key read from SavedStateHandle in init; its value is the work id used by every request
         * here.
         */
        const val KEY_IDEA_ID = "ideaId"
    }

    init {
        // When the key is absent, ideaId becomes -1, and later requests still send that value.
        ideaId = savedStateHandle[KEY_IDEA_ID] ?: -1
        // The detail load happens at the end of this call, so the package request and the first
        // detail request run one after the other rather than in parallel.
        getCertificatePackages()
    }

    /**
     * Adds three topics to the base set; onEvent reacts to exactly these names.
     */
    override fun topics(): Array<String> {
        return super.topics().toMutableList().apply {
            add("ORDER_PAY_RESULT")
            add("PATENT_APPLY_SUBMIT")
            add("WORK_SETTINGS_SUCCESS_RESULT")
        }.toTypedArray()
    }

    /**
     * 获取会员套餐，取最后一条 levelType 为 1 的套餐
     */
    fun loadExMemberPackage() {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.payRepository.memberPackageList()
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // findLast picks the last package with levelType 1 and yields null when none
                    // matches, which clears any earlier value.
                    this@Work2dDetailViewModel.exMemberPackage.value =
                        result.data.findLast { it.levelType == 1 }
                }

                is ApiResult.Error -> {
                    // Only errors are reported; any other result kind is ignored.
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    /**
     * Needs a package already loaded. When none is held, it toasts and starts a plain refetch
     * without goBuy, so the user must tap again, then returns. The cashier opens only while an
     * activity is attached.
     */
    fun buyCertificate() {
        if (null == twoDCertificatePackage.value) {
            showToast("未获取到对应公证明套餐信息")
            getCertificatePackages()
            return
        }
        activity?.apply {
            // Writes the current ideaId into the package held by the LiveData before serializing,
            // so the cashier payload carries the work id.
            twoDCertificatePackage.value!!.ideaId = ideaId
            PayCashierActivity.start(
                this,
                "SceneCertificate",
                twoDCertificatePackage.value!!.toJson()
            )
        }
    }

    /**
     * 创意作品信息
     */
    fun ideaWorkInfo() {
        // Loading is shown before the launch here, and closeLoading runs once the request returns,
        // whatever the outcome.
        showLoading()
        viewModelScope.launch {
            val result = RepositoryFactory.worksRepository.ideaWorkInfo(ideaId)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    workInfoDetailResult.value = result.data
                    // Takes the last certificate with notarizationType 1. The result is null when
                    // the list is null or nothing matches.
                    twoDCertificate.value =
                        result.data.certificates?.findLast { it.notarizationType == 1 }
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    /**
     * 校验一次状态，如果还是生成中则继续获取一次
     */
    fun checkAndUpdateStatus() {
        // Waits 60 seconds once, then refetches only if the 2D image is still pending or
        // generating. It does not loop, so another check needs another call, and the wait is
        // dropped when viewModelScope is cancelled.
        viewModelScope.launch {
            delay(60 * 1000)
            // The status is read after the delay, so the decision uses whatever the latest fetch
            // stored.
            workInfoDetailResult.value?.apply {
                when (twoDImageGenerateStatus) {
                    "pending",
                    "generating" -> {
                        ideaWorkInfo()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 重新生成 3d 模型
     * @param callback (Boolean) -> Unit 统计是否调起生成
     */
    fun generate3d(callback: (Boolean) -> Unit) {
        // When no detail has loaded yet, nothing happens and the callback is never invoked.
        workInfoDetailResult.value?.apply {
            viewModelScope.launch {
                showLoading()
                // Built entirely from the loaded detail. Null parameter or feature lists become
                // empty id lists, and a missing 2D image sends a null url.
                val productParam = RequestGenerateWork(
                    categoryId = categoryId,
                    styleId = styleId,
                    materialId = materialId,
                    processId = processId,
                    paramValueIds = paramValueList?.map { it.id } ?: emptyList(),
                    customParams = customParamList,
                    featureIds = productFeatureList?.map { it.id } ?: emptyList(),
                    customFeatures = customFeatureList,
                    productName = productName,
                    productDesc = productDesc,
                    ideaId = id,
                    twoDImage = twoDImage?.fileUrl
                )
                val result = RepositoryFactory.worksRepository.generateWork3D(productParam)
                closeLoading()
                when (result) {
                    is ApiResult.Success -> {
                        // Updates the status on the held detail object only. The LiveData is not
                        // set again, so observers are not notified by this line.
                        threeDModelGenerateStatus = "generating"
                        callback.invoke(true)
                        postEvent("WORK_CREATE_SUCCESS_RESULT")
                        activity?.apply {
                            MainActivity.start(this, 2, 0)
                        }
                    }

                    is ApiResult.Error -> {
                        // Codes 6666 and 6667 go to generate3DErrorCode for the screen to handle,
                        // and other errors are toasted. The callback is not invoked on any error.
                        if (6666 == result.exception.code ||
                            6667 == result.exception.code
                        ) {
                            generate3DErrorCode.value = result.exception.code
                        } else Shortcuts.toastError(result, 0L, 2, null)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 创建专利申请
     */
    fun createProductPatentImage(imgUrl: String? = null) {
        // The type is chosen from the url: called with no argument it sends type 2 and a null url;
        // after an upload with a url it sends type 1.
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.productPatentImageUpload(
                RequestProductPatentImageUpload(
                    ideaId = ideaId,
                    patentImageUrl = imgUrl,
                    type = if (imgUrl.isNullOrEmpty()) 2 else 1
                )
            )
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // The flag becomes true on success and false on error, and stays unchanged for
                    // other result kinds. Success also refetches the detail so the new image
                    // shows.
                    createProductPatentImage = true
                    ideaWorkInfo()
                    showToast("操作成功！")
                }

                is ApiResult.Error -> {
                    if (6666 == result.exception.code || 6667 == result.exception.code) {
                        generatePatentImageErrorCode.value = result.exception.code
                    } else {
                        Shortcuts.toastError(result, 0L, 2, null)
                    }
                    createProductPatentImage = false
                }
                else -> {}
            }
        }
    }

    /**
     * 删除创意作品
     */
    fun deleteIdeaWork() {
        showLoading()
        viewModelScope.launch {
            val result = RepositoryFactory.worksRepository.deleteIdeaWork(ideaId)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // Posts the deleted id so listeners can drop the work, then closes the screen.
                    postEvent("WORK_DELETE_SUCCESS_RESULT", ideaId)
                    showToast("删除成功")
                    finish()
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    /**
     * 实名认证
     */
    fun realNameAuth(name: String, idCard: String, phone: String? = null, code: String? = null) {
        // Phone and code are optional and are passed to the request as given, including null.
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.realNameAuth(
                RequestRealNameAuth(name, idCard, phone, code)
            )
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // The local account record is updated only after the server accepts the
                    // authentication.
                    UserAccountManager.syncRealNameAuth(name, idCard)
                    showToast("认证完成！")
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    /**
     * 图片上传
     */
    fun uploadPatentProductImageMedia(media: LocalMedia) {
        // On success the uploaded url is handed to createProductPatentImage, which launches its
        // own coroutine. This finally block therefore runs without waiting for that second
        // request.
        viewModelScope.launch {
            showLoading()
            try {
                when (val result = uploadSingleImage(media)) {
                    is ApiResult.Success -> {
                        createProductPatentImage(result.data.url)
                    }

                    is ApiResult.Error -> {
                        showToast("图片上传异常:${result.exception.message}")
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Logs and toasts anything thrown here, while upload failures wrapped by
                // uploadSingleImage arrive through the Error branch instead.
                showToast("图片上传异常，请重试:${e.message}")
                KLLog.e("ImageUpload", "Upload failed", e)
            } finally {
                closeLoading()
            }
        }
    }

    /**
     * 上传单张图片
     */
    private suspend fun uploadSingleImage(media: LocalMedia): ApiResult<UploadFile> = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. Any exception from reading the file or uploading is turned
        // into ApiResult.Error with a ParseError cause, so callers get a result instead of a
        // throw.
        try {
            val file = File(media.realPath)
            val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            // The file is sent under the form field "multipart", keeping the file's own name.
            val multipartBody = MultipartBody.Part.createFormData(
                name = "multipart",
                filename = file.name,
                body = requestFile
            )

            // type and storeType travel as separate plain-text parts next to the file part.
            RepositoryFactory.commonRepository.uploadImage(
                multipart = multipartBody,
                type = "product".toRequestBody("text/plain".toMediaTypeOrNull()),
                storeType = "1".toRequestBody("text/plain".toMediaTypeOrNull())
            )
        } catch (e: Exception) {
            ApiResult.Error(
                exception = StatusCodeException.ParseError(cause = e)
            )
        }
    }

    /**
     * 清除专利产品图
     */
    fun removePatentProductImage() {
        // Clears the field on the held detail object only. The LiveData is not set again, so
        // observers see the change only after their next read.
        workInfoDetailResult.value?.patentProductImage = null
    }

    /**
     * A payment result triggers a refetch only when its result is 1, and a value that is not an
     * OrderPayResult is ignored. The other two topics always refetch.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when (event.name) {
            "ORDER_PAY_RESULT" -> {
                (event.value as? OrderPayResult)?.apply {
                    if (1 == result) ideaWorkInfo()
                }
            }

            "PATENT_APPLY_SUBMIT",
            "WORK_SETTINGS_SUCCESS_RESULT" -> {
                ideaWorkInfo()
            }
        }
    }

    /**
     * 获取证书套餐
     */
    fun getCertificatePackages(goBuy: Boolean = false, callback: ((CertificatePackage?) -> Unit)? = null) {
        // goBuy controls the loading indicator, error toasts and an immediate purchase. Trace:
        // with goBuy true and a matching package, the value is set, the callback gets it, and
        // buyCertificate opens the cashier. With no match, buyCertificate toasts and refetches
        // without goBuy, so the cycle does not repeat.
        viewModelScope.launch {
            if (goBuy) showLoading()
            val result = RepositoryFactory.payRepository.certificatePackageList()
            if (goBuy) closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // Keeps the last package with productType 1, or null when none matches. The
                    // callback receives that same value.
                    twoDCertificatePackage.value = result.data.findLast { it.productType == 1 }
                    callback?.invoke(twoDCertificatePackage.value)
                    if (goBuy) buyCertificate()
                }

                is ApiResult.Error -> {
                    if (goBuy) Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
            // Runs after every outcome, errors included, so the init path always reaches a detail
            // load while none is held.
            if (null == workInfoDetailResult.value) {
                ideaWorkInfo()
            }
        }
    }

    /**
     * scene 为 1 时更新 3D 模型计费，否则更新专利图计费
     */
    fun getCommonSettings(scene: Int) {
        // Stores the fetched settings globally before reading the charge from them. Scene 1
        // updates the 3D charge, and any other scene updates the patent image charge.
        viewModelScope.launch {
            when (val result = RepositoryFactory.commonRepository.getCommonSettings()) {
                is ApiResult.Success -> {
                    GlobalConstant.settings = result.data
                    if (1 == scene) {
                        idea3DConsume.value = GlobalConstant.idea3DConsume
                    } else {
                        this@Work2dDetailViewModel.patentImageConsume.value =
                            GlobalConstant.patentImageConsume
                    }
                }

                is ApiResult.Error -> {
                    showKLToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

    /**
     * 请求验证码
     */
    fun requestValidCode(phone: String) {
        viewModelScope.launch {
            // This blocks a second send while a request is in flight and, after a success, until
            // the countdown ends.
            if (isRequesting.value == true) return@launch
            // Set before the suspending call, so a second tap sees it. viewModelScope runs on the
            // main thread, so the check and the set are not interleaved.
            isRequesting.value = true
            val result = RepositoryFactory.userRepository.sendVerCode(phone)
            // Only a success keeps the flag set; startCountDown clears it when the count ends.
            if (result !is ApiResult.Success) isRequesting.value = false
            when (result) {
                is ApiResult.Success -> startCountDown()
                is ApiResult.Error -> Shortcuts.toastError(result, 0L, 2, null)
                else -> {}
            }
        }
    }

    /**
     * 验证码倒计时，每秒递减一次
     */
    private fun startCountDown(duration: Int = 60) {
        // With the default 60, the count shows 60 at once, then 59 through 0 one second apart.
        // Null follows right after 0, at about 60 seconds, and resending is allowed again at that
        // point.
        viewModelScope.launch {
            countDown.value = duration
            var remainingTime = duration
            // A duration of zero or less clears the count and the flag at once, without waiting.
            if (remainingTime <= 0) {
                countDown.value = null
                isRequesting.value = false
                return@launch
            }

            delay(1000)

            while (remainingTime > 0) {
                countDown.value = remainingTime - 1
                remainingTime--
                if (remainingTime <= 0) break
                delay(1000)
            }

            countDown.value = null
            isRequesting.value = false
        }
    }

    /**
     * 生成分享二维码
     */
    fun requestShareQrCode() {
        // Without a user id the method returns with no request and no feedback.
        val userId = UserAccountManager.checkUserId() ?: return
        // The host depends on whether the app runs in the online environment or the test one.
        val baseUrl = if (App.EnvConstant.ENV_ONLINE == App._env) "https://api.app-server.example" else "https://test.app-server.example"
        // The share link carries the work id and the inviting user's id as query parameters.
        val shareUrl = "$baseUrl/idnice/points?ideaId=${ideaId}&inviteUserId=$userId"

        viewModelScope.launch {
            // On success only the code string from the response is published.
            when (val result = RepositoryFactory.commonRepository.getQrCode(shareUrl)) {
                is ApiResult.Success -> shareQrCode.value = result.data.code
                is ApiResult.Error -> Shortcuts.toastError(result, 0L, 2, null)
                else -> {}
            }
        }
    }
}
