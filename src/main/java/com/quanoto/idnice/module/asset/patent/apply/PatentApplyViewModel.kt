/*
 * Builds and submits a patent application request for either an individual or an enterprise
 * applicant. At construction it reads the saved-state arguments and seeds applySubmit from one of
 * two sources: an earlier order's detail JSON when resubmitting, or the real-name or enterprise
 * auth data plus the work info. It then fetches the fee configs and preselects some of them. The
 * screen edits inventors, fee selections and picked images through the public methods, which keep
 * their state in LiveData fields and in applySubmit. uploadLocalMediaAndFile is the last step: it
 * copies the choices into applySubmit, uploads each newly picked image in turn, stores the
 * returned URLs and then calls submitPatentApply, whose result goes out through an event and
 * submitApplyResult.
 */
package com.quanoto.idnice.module.asset.patent.apply

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.model.FillInEnterpriseBasicInfo
import com.quanoto.idnice.common.model.PatentFlowNodeInfo
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.CreateParentOrderInvoice
import com.quanoto.idnice.deps.service.model.request.Inventor
import com.quanoto.idnice.deps.service.model.request.RequestSubmitParentApply
import com.quanoto.idnice.deps.service.model.response.ParentOrderDetail
import com.quanoto.idnice.deps.service.model.response.PatentFreeConfig
import com.quanoto.idnice.deps.service.model.response.SubmitParentApplyResult
import com.quanoto.idnice.deps.service.model.response.UploadFile
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.deps.service.model.response.toCreateParentOrderInvoice
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.uploadFile
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.helper.filepicker.FileInfo
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.Json
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PatentApplyViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
    /**
     * Starts as individual but init overwrites it with the saved KEY_TYPE. It is sent with the
     * fee-config request and decides which parts of the request are filled on submit.
     */
    var entityType = 1

    /**
     * JSON of a WorkInfoDetail; new applications use it to fill ideaId, patentName and the product
     * image.
     */
    val workInfoJson = savedStateHandle.get<String>(KEY_WORK_INFO)

    //提交个人申请，需要获取到实名认证的信息
    //提交企业申请，需要获取到企业认证的信息
    val enterpriseBasicInfoJson: String? = savedStateHandle.get<String>(KEY_ENTERPRISE_BASIC_INFO)

    //重新申请需要获取原订单详情
    val orderDetailJson: String? = savedStateHandle.get<String>(KEY_ORDER_DETAIL_JSON)

    /**
     * Posted only when a restored order has applyStatus equal to 3, and carries that order's flow,
     * status and failure fields.
     */
    val patentFlowNodeInfo = MutableLiveData<PatentFlowNodeInfo>()

    /**
     * Becomes false when the restored order reports hasPaid; stays true for new applications.
     */
    var canChoosePackage = true

    /**
     * Set to true once init has built applySubmit. It is never set when the JSON fails to parse,
     * or when an enterprise request has neither an order detail nor basic info.
     */
    val applyOrderInitialized = MutableLiveData<Boolean>()

    //专利费用项
    val patentFreeConfigs = MutableLiveData<List<PatentFreeConfig>>()

    //发明人
    val inventors = MutableLiveData<ArrayList<Inventor>>()

    var last3DFileInfo = MutableLiveData<FileInfo>()
    var lastPDFFileRequest = MutableLiveData<FileInfo>()
    var lastPDFFileDesc = MutableLiveData<FileInfo>()

    var generatePDFUrlResult = MutableLiveData<List<String>>()

    /**
     * Picked social insurance proof; when non-null it is uploaded during an individual submit and
     * its URL replaces socialSecurityCertUrl.
     */
    var socialInsuranceLocalMedia: LocalMedia? = null

    /**
     * Picked appearance image, uploaded on submit for both applicant types to become the only
     * productImageUrls entry.
     */
    var lastAppearanceLocalMedia: LocalMedia? = null

    /**
     * Picked fee-reduction qualification image, uploaded only when the submit call passes
     * useFeeReductionProducts as true.
     */
    var lastQualificationLocalMedia: LocalMedia? = null

    //申请提交的结果
    var submitApplyResult = MutableLiveData<SubmitParentApplyResult>()

    //申请的内容
    var applySubmit: RequestSubmitParentApply? = null

    /**
     * Runs once per ViewModel and picks a branch by the saved type; each branch that succeeds ends
     * by posting applyOrderInitialized so the screen can read applySubmit.
     */
    init {
        // A missing type falls back to individual, so callers that omit KEY_TYPE get the
        // individual flow.
        val orderType = savedStateHandle.get<Int>(KEY_TYPE) ?: TYPE_INDIVIDUAL
        entityType = orderType
        when (orderType) {
            TYPE_INDIVIDUAL -> {
                val detailInfo = orderDetailJson
                if (detailInfo != null) {
                    // A null parse result skips the whole block, leaving applySubmit null until
                    // uploadLocalMediaAndFile creates a bare one.
                    Json.fromJson(detailInfo, ParentOrderDetail::class.java)?.let { detail ->
                        if (3 == detail.applyStatus) {
                            patentFlowNodeInfo.setValue(
                                PatentFlowNodeInfo(
                                    detail.flowType,
                                    detail.applyStatusDesc,
                                    detail.nodeRecord,
                                    detail.applyStatus,
                                    detail.failType,
                                    detail.failDesc
                                )
                            )
                        }
                        // The order's own ID card images are preferred. If either is null or empty
                        // and real-name auth data exists, both are replaced by the auth images, so
                        // the pair comes from one source; without auth data the original values
                        // are kept.
                        var idCardFrontUrl = detail.idCardFrontUrl
                        var idCardBackUrl = detail.idCardBackUrl
                        if (idCardFrontUrl.isNullOrEmpty() || idCardBackUrl.isNullOrEmpty()) {
                            UserAccountManager.userCenterInfo?.realNameAuth?.let { authInfo ->
                                idCardFrontUrl = authInfo.idCardFront
                                idCardBackUrl = authInfo.idCardBack
                            }
                        }
                        // The request carries the earlier order's id along with its idea, images,
                        // name, fee reduction, invoice and social security fields.
                        applySubmit = RequestSubmitParentApply(
                            orderType,
                            idCardBackUrl,
                            idCardFrontUrl,
                            id = detail.id
                        ).apply {
                            ideaId = detail.ideaId
                            productImageUrls = detail.productImageUrls
                            patentName = detail.patentName
                            //费用减免图片
                            feeReductionUrl = detail.feeReductionUrl
                            //是否需要开发票
                            needInvoice = detail.needInvoice
                            invoiceInfo = detail.invoiceInfo?.toCreateParentOrderInvoice()
                            //社保证明
                            socialSecurityCertUrl = detail.socialSecurityCertUrl
                        }

                        canChoosePackage = !detail.hasPaid

                        applyOrderInitialized.setValue(true)
                    }
                } else {
                    //获取实名认证信息
                    var idCardFrontUrl = ""
                    var idCardBackUrl = ""
                    UserAccountManager.userCenterInfo?.realNameAuth?.let { authInfo ->
                        idCardFrontUrl = authInfo.idCardFront ?: ""
                        idCardBackUrl = authInfo.idCardBack ?: ""
                    }
                    // If either real-name image is missing, the user is told and the host activity
                    // is asked to finish. The code still goes on to build applySubmit with empty
                    // strings and to post applyOrderInitialized.
                    if (idCardFrontUrl.isEmpty() || idCardBackUrl.isEmpty()) {
                        showToast("用户认证信息为空！")
                        activity?.finish()
                    }
                    applySubmit = RequestSubmitParentApply(
                        orderType,
                        idCardBackUrl,
                        idCardFrontUrl
                    )
                    // Work info fills only ideaId, the name and, when present, a one-item image
                    // list; a missing image leaves productImageUrls untouched.
                    workInfoJson?.let {
                        Json.fromJson(workInfoJson, WorkInfoDetail::class.java)?.let {
                            applySubmit?.apply {
                                ideaId = it.id
                                it.patentProductImage?.let { image ->
                                    productImageUrls = listOf(image)
                                }
                                patentName = it.productName
                            }
                        }
                    }

                    applyOrderInitialized.setValue(true)
                }
            }

            TYPE_ENTERPRISE -> {
                val enterpriseDetailInfo = orderDetailJson
                if (enterpriseDetailInfo != null) {
                    Json.fromJson(enterpriseDetailInfo, ParentOrderDetail::class.java)?.let { detail ->
                        if (3 == detail.applyStatus) {
                            patentFlowNodeInfo.setValue(
                                PatentFlowNodeInfo(
                                    detail.flowType,
                                    detail.applyStatusDesc,
                                    detail.nodeRecord,
                                    detail.applyStatus,
                                    detail.failType,
                                    detail.failDesc
                                )
                            )
                        }
                        // Enterprise requests carry businessLicenseUrl and corporateId in place of
                        // ID card images, plus the stored inventor list.
                        applySubmit = RequestSubmitParentApply(
                            orderType,
                            businessLicenseUrl = detail.businessLicenseUrl,
                            corporateId = detail.corporateId,
                            id = detail.id
                        ).apply {
                            ideaId = detail.ideaId
                            productImageUrls = detail.productImageUrls
                            patentName = detail.patentName
                            //费用减免图片
                            feeReductionUrl = detail.feeReductionUrl
                            //是否需要开发票
                            needInvoice = detail.needInvoice
                            invoiceInfo = detail.invoiceInfo?.toCreateParentOrderInvoice()
                            //获取发明人列表
                            inventUserList = detail.inventUserList
                        }

                        // A non-empty stored inventor list is shown as is. A null or empty one is
                        // replaced by a list with one blank inventor, so the form has a row to
                        // fill.
                        detail.inventUserList?.let { inventUsers ->
                            if (inventUsers.isNotEmpty()) {
                                inventors.setValue(inventUsers as ArrayList<Inventor>)
                            } else {
                                checkAddEmptyContentInventor()
                            }
                        } ?: checkAddEmptyContentInventor()

                        canChoosePackage = !detail.hasPaid

                        applyOrderInitialized.setValue(true)
                    }
                } else if (enterpriseBasicInfoJson != null) {
                    // Without a previous order, the basic enterprise info supplies the license and
                    // corporate id, and the inventor list starts with one blank entry. The work
                    // info then fills the idea fields as in the individual branch.
                    Json.fromJson(enterpriseBasicInfoJson, FillInEnterpriseBasicInfo::class.java)?.let {
                        checkAddEmptyContentInventor()
                        applySubmit = RequestSubmitParentApply(
                            orderType,
                            businessLicenseUrl = it.licenseUrl,
                            corporateId = it.corporateId
                        )
                        workInfoJson?.let {
                            Json.fromJson(workInfoJson, WorkInfoDetail::class.java)?.let {
                                applySubmit?.apply {
                                    ideaId = it.id
                                    it.patentProductImage?.let { image ->
                                        productImageUrls = listOf(image)
                                    }
                                    patentName = it.productName
                                }
                            }
                        }

                        applyOrderInitialized.setValue(true)
                    } ?: run {
                        //未获取到企业信息
                        showToast("未获取到企业认证信息，请重试！")
                        activity?.finish()
                    }
                }
            }

            else -> {
                // Types other than TYPE_INDIVIDUAL and TYPE_ENTERPRISE only toast and finish;
                // applySubmit stays null.
                showToast("未知申请场景，请更新APP到最新版本！")
                activity?.finish()
            }
        }

        // Runs after entityType is assigned, so the fee request uses the saved type; it runs in
        // every branch, including the unknown-type one.
        patentFreeConfigs()
    }

    /**
     * Restores fee selections for a resubmitted order: a config is selected when its id is in the
     * order's feeIds or when its isOptional is 0. Example: feeIds [5] with configs 5 (optional), 6
     * (isOptional 0) and 7 (optional) leaves 5 and 6 selected and 7 unselected. If the JSON does
     * not parse, patentFreeConfigs is never posted.
     */
    private fun checkOrderDetailJson(configList: List<PatentFreeConfig>) {
        orderDetailJson?.let { orderJsonStr ->
            Json.fromJson(orderJsonStr, ParentOrderDetail::class.java)?.let { parentOrderDetail ->
                configList.forEach { config ->
                    config.isSelected = parentOrderDetail.feeIds.any {
                        it == config.id
                    } || config.isOptional == 0
                }
                patentFreeConfigs.setValue(configList)
            }
        }
    }

    /**
     * Replaces the inventor list with includeInventors followed by one blank inventor; the current
     * rows are kept only if the caller passes them in. Example: passing two inventors posts three
     * rows, the last one blank. When the current list already holds 6 entries it toasts and
     * changes nothing.
     */
    fun checkAddEmptyContentInventor(includeInventors: List<Inventor>? = null) {
        inventors.value?.let { list ->
            if (list.size == 6) {
                showToast("最多只能添加6位发明人！")
                return
            }
        }
        val newList = arrayListOf<Inventor>()
        if (includeInventors.isNullOrEmpty()) {
            newList.add(Inventor(realName = "", identityCardNo = ""))
        } else {
            KLLog.d("adapterInventors:------------>>${includeInventors.toJson()}")

            newList.addAll(includeInventors)
            newList.add(Inventor(realName = "", identityCardNo = ""))
        }
        inventors.setValue(newList)
    }

    /**
     * Removes the row at index from the live list in place, then re-posts the same list so
     * observers are notified. An index at or past the size does nothing, and a one-row list is
     * never emptied.
     */
    fun removeInventor(index: Int) {
        inventors.value?.let { list ->
            if (list.size > index) {
                if (list.size == 1) {
                    showToast("至少添加一位发明人！")
                    return
                }
                inventors.value?.let { current ->
                    current.removeAt(index)
                    inventors.setValue(current)
                }
            }
        }
    }

    /**
     * 专利申请费用配置
     */
    fun patentFreeConfigs() {
        // Loading is shown only around the fee-config request. The result is handled one of two
        // ways, depending on whether an order detail was passed in.
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.patentFreeConfigs(entityType)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    if (orderDetailJson == null) {
                        result.data.forEach { config ->
                            if (config.isOptional == 0 || config.feeCategory == "base_proxyA") {
                                config.isSelected = true
                            }
                        }
                        patentFreeConfigs.setValue(result.data)
                    } else {
                        checkOrderDetailJson(result.data)
                    }
                }

                is ApiResult.Error -> {
                    // Errors are only reported; patentFreeConfigs keeps its previous value, which
                    // is null on first load.
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    /**
     * Sets isSelected on the last config with the given feeCategory, editing the object inside the
     * current list without posting the LiveData. uploadLocalMediaAndFile reads the new value later
     * when it builds feeIds. Does nothing before the configs load or when no category matches.
     */
    fun updateSelectedFreeConfig(feeCategory: String, isSelected: Boolean) {
        patentFreeConfigs.value?.let { configList ->
            configList.lastOrNull {
                it.feeCategory == feeCategory
            }?.apply {
                this.isSelected = isSelected
            }
        }
    }

    /**
     * Records a newly picked or cleared image for a scene. For social insurance and the 2D image
     * it also drops the URL already held in applySubmit, so a restored URL is not sent in place of
     * the new pick; the qualification scene keeps feeReductionUrl. FILE_SCENE_3D,
     * FILE_SCENE_REQUEST and FILE_SCENE_DESC have no effect here.
     */
    fun updateSelectedLocalMedia(fileScene: Int, localMedia: LocalMedia?) {
        when (fileScene) {
            FILE_SCENE_SOCIAL_INSURANCE -> {
                socialInsuranceLocalMedia = localMedia
                applySubmit?.socialSecurityCertUrl = null
            }

            FILE_SCENE_2D_IMAGE -> {
                lastAppearanceLocalMedia = localMedia
                applySubmit?.productImageUrls = emptyList()
            }

            FILE_SCENE_QUALIFICATION -> {
                lastQualificationLocalMedia = localMedia
            }
        }
    }

    /**
     * 提交专利申请
     */
    fun submitPatentApply(applyOrder: RequestSubmitParentApply) {
        // On success, both bus listeners of "PATENT_APPLY_SUBMIT" and submitApplyResult observers
        // receive the new apply data; on error only a toast is shown and submitApplyResult is
        // unchanged.
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.submitPatentApply(applyOrder)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    postEvent("PATENT_APPLY_SUBMIT", result.data.applyId)
                    submitApplyResult.setValue(result.data)
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    /**
     * Copies the content behind uri into cacheDir/fileName on the IO dispatcher, overwriting any
     * file of that name. If the resolver returns no stream, nothing is copied but the File is
     * still returned.
     */
    private suspend fun createTempFileFromUri(context: Context, uri: Uri, fileName: String): File {
        return withContext(Dispatchers.IO) {
            val outputFile = File(context.cacheDir, fileName)
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(outputFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            outputFile
        }
    }

    /**
     * Expects a lowercase extension: "STL" must be lowered to "stl" to get model/stl. "7z" and
     * "rar" are sent as application/zip, and anything unmapped, such as "txt", as
     * application/octet-stream.
     */
    private fun getFileContentTypeByExtension(ext: String): MediaType {
        return when (ext) {
            "glb", "gltf" -> "model/gltf-binary"
            "stp", "step" -> "application/STEP"
            "stl" -> "model/stl"
            "obj" -> "model/obj"
            "zip", "7z", "rar" -> "application/zip"
            "pdf" -> "application/pdf"
            "dwg" -> "application/acad"
            else -> "application/octet-stream"
        }.toMediaType()
    }

    /**
     * Sends the file at filePath as a multipart part named "multipart", with "user" and "7" text
     * parts, and takes the content type from the extension. Any exception is returned as an
     * ApiResult.Error wrapping a ParseError rather than thrown.
     */
    private suspend fun uploadSingleFile(filePath: String): ApiResult<UploadFile> =
        withContext(Dispatchers.IO) {
            try {
                val file = File(filePath)
                val ext = file.extension.lowercase()
                val requestFile = file.asRequestBody(
                    contentType = getFileContentTypeByExtension(ext),
                )
                val part = MultipartBody.Part.createFormData(
                    "multipart", file.name, requestFile
                )
                val modulePart = "user".toRequestBody("text/plain".toMediaType())
                val type = "7".toRequestBody("text/plain".toMediaType())
                RepositoryFactory.commonRepository
                    .uploadFile(modulePart, type, part)
            } catch (e: Exception) {
                ApiResult.Error(
                    exception = StatusCodeException.ParseError(cause = e),
                )
            }
        }

    // 先把 Uri 内容复制到缓存目录再上传
    private suspend fun uploadSingleFile(context: Context, uri: Uri, fileName: String): ApiResult<UploadFile> =
        withContext(Dispatchers.IO) {
            // Same upload as the path-based overload, but the content is first copied to a cache
            // file, so the part name and content type come from fileName.
            try {
                val file = createTempFileFromUri(context, uri, fileName)
                val ext = file.extension.lowercase()
                val requestFile = file.asRequestBody(
                    contentType = getFileContentTypeByExtension(ext),
                )
                val part = MultipartBody.Part.createFormData(
                    "multipart", file.name, requestFile
                )
                val modulePart = "user".toRequestBody("text/plain".toMediaType())
                val type = "7".toRequestBody("text/plain".toMediaType())
                RepositoryFactory.commonRepository
                    .uploadFile(modulePart, type, part)
            } catch (e: Exception) {
                ApiResult.Error(
                    exception = StatusCodeException.ParseError(cause = e),
                )
            }
        }

    private suspend fun uploadSingleImage(localMedia: LocalMedia) =
        withContext(Dispatchers.IO) {
            try {
                val file = File(localMedia.realPath)
                val requestFile = file.asRequestBody("image/*".toMediaType())
                val part = MultipartBody.Part.createFormData(
                    "multipart", file.name, requestFile
                )
                val modulePart = "user".toRequestBody("text/plain".toMediaType())
                val type = "7".toRequestBody("text/plain".toMediaType())

                RepositoryFactory.commonRepository
                    .uploadImage(part, modulePart, type)
            } catch (e: Exception) {
                ApiResult.Error(
                    exception = StatusCodeException.ParseError(cause = e)
                )
            }
        }

    /**
     * 上传已选图片后提交专利申请
     */
    fun uploadLocalMediaAndFile(
        patentName: String,
        useFeeReductionProducts: Boolean,
        needInvoice: Boolean,
    ) {
        // Runs the whole submit in one coroutine; the loading indicator stays up until the uploads
        // finish or fail.
        viewModelScope.launch {
            showLoading()
            try {
                // A null applySubmit, left by a failed parse or an unknown type in init, is
                // replaced by a request holding only entityType, so the fields below always have a
                // target.
                if (applySubmit == null) {
                    applySubmit = RequestSubmitParentApply(
                        entityType,
                    )
                }
                applySubmit?.patentName = patentName
                if (entityType == TYPE_ENTERPRISE) {
                    // Only enterprise requests carry the inventor list, taken as is, including any
                    // blank rows.
                    applySubmit?.inventUserList = inventors.value
                }
                patentFreeConfigs.value?.let { feeConfigList ->
                    applySubmit?.feeIds = feeConfigList.filter {
                        it.isOptional == 0 || it.isSelected
                    }.map {
                        it.id
                    }
                }
                // The invoice is attached only when the caller asks for one and invoiceInfo has
                // been set. Otherwise needInvoice is 0, and any invoiceInfo restored in init stays
                // on the request.
                if (needInvoice && invoiceInfo != null) {
                    applySubmit?.needInvoice = 1
                    applySubmit?.invoiceInfo = invoiceInfo
                } else {
                    applySubmit?.needInvoice = 0
                }

                //提交个人申请
                if (entityType == TYPE_INDIVIDUAL) {
                    // The social insurance proof is uploaded only for individuals and only when
                    // one was picked; otherwise the URL restored in init is kept.
                    socialInsuranceLocalMedia?.let { localMedia ->
                        //上传社保证明
                        val socialInsuranceResult = async {
                            uploadSingleImage(localMedia)
                        }.await()
                        when (socialInsuranceResult) {
                            is ApiResult.Success -> {
                                applySubmit?.socialSecurityCertUrl =
                                    socialInsuranceResult.data.url
                            }

                            is ApiResult.Error -> {
                                showToast("社保证明上传失败:${socialInsuranceResult.exception.message}")
                                // Returning here stops the later uploads and the submit; URLs
                                // already stored on applySubmit stay there for the next try.
                                return@launch
                            }
                            else -> {}
                        }
                    }
                }
                // Uploads run one after another in the order social proof, appearance,
                // qualification, and each is awaited before the next starts.
                lastAppearanceLocalMedia?.let { applyContent ->
                    //上传申请内容截图
                    val applyContentResult = async {
                        uploadSingleImage(applyContent)
                    }.await()
                    when (applyContentResult) {
                        is ApiResult.Success -> {
                            applySubmit?.productImageUrls =
                                listOf(applyContentResult.data.url)
                        }

                        is ApiResult.Error -> {
                            showToast("申请内容上传失败:${applyContentResult.exception.message}")
                            return@launch
                        }
                        else -> {}
                    }
                }
                // The qualification image is uploaded only when useFeeReductionProducts is true;
                // when it is false, feeReductionUrl keeps any value from init.
                if (useFeeReductionProducts) {
                    lastQualificationLocalMedia?.let { qualification ->
                        //使用费用减免专利产品
                        val feeReductionResult = async {
                            uploadSingleImage(qualification)
                        }.await()
                        when (feeReductionResult) {
                            is ApiResult.Success -> {
                                applySubmit?.feeReductionUrl =
                                    feeReductionResult.data.url
                            }

                            is ApiResult.Error -> {
                                showToast("减免资质证明上传失败:${feeReductionResult.exception.message}")
                                return@launch
                            }
                            else -> {}
                        }
                    }
                }
                // submitPatentApply launches its own coroutine, so this call returns at once. The
                // finally block then closes this loading while the submit shows its own.
                applySubmit?.let { submit ->
                    submitPatentApply(submit)
                }
            } catch (e: Exception) {
                // Exceptions thrown during the preparation or uploads end here, and the request is
                // not submitted.
                closeLoading()
                showToast("文件上传异常，请重试:${e.message}")
                KLLog.e("ImageUpload", "Upload failed", e)
                return@launch
            } finally {
                // Runs on every exit, including the early returns after a failed upload.
                closeLoading()
            }
        }
    }

    companion object {
        //个人
        const val TYPE_INDIVIDUAL = 1

        //企业
        const val TYPE_ENTERPRISE = 2
        /**
         * Saved-state key for the applicant type; init handles TYPE_INDIVIDUAL and TYPE_ENTERPRISE
         * and finishes on any other value.
         */
        const val KEY_TYPE = "type"

        const val KEY_ORDER_DETAIL_JSON = "orderDetailJson"
        const val KEY_ENTERPRISE_BASIC_INFO = "EnterpriseBasicInfo"

        /**
         * Scene codes passed to updateSelectedLocalMedia; only the social insurance, 2D image and
         * qualification scenes are acted on there.
         */
        const val FILE_SCENE_SOCIAL_INSURANCE = 0
        const val FILE_SCENE_2D_IMAGE = 1
        const val FILE_SCENE_3D = 2
        const val FILE_SCENE_REQUEST = 3
        const val FILE_SCENE_DESC = 4
        const val FILE_SCENE_QUALIFICATION = 5

        const val KEY_WORK_INFO = "workInfo"

        const val KEY_SELECTED_INVOICE_INFO = "invoiceInfo"
    }

    //发票信息
    var invoiceInfo: CreateParentOrderInvoice? = null
}
