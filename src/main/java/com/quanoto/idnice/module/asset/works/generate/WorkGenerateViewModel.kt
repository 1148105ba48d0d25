/*
 * Drives a screen that turns a product name, a description, a category and chosen attributes into
 * a 2D work-generation request. Categories, a random product intent, settings and, for the
 * selected category, its styles, parameters and features are loaded from the repositories into
 * LiveData that the screen observes and edits. A template or an earlier result arrives by event
 * and is held in tempTempDetail or tempInfoDetail. resetSelectedAttr and getCategoryAttr then
 * re-select the matching category, and the checkSelected functions mark the stored choices on the
 * fetched attributes before the held object is cleared. Generation goes through
 * checkSelectedLocalMedia, which uploads a picked image first and then calls generate2d.
 */
package com.quanoto.idnice.module.asset.works.generate

import com.quanoto.idnice.deps.service.repository.getCommonSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.base.StatusCodeException
import com.quanoto.idnice.deps.service.model.request.RequestCategoryAttr
import com.quanoto.idnice.deps.service.model.request.RequestDescPretty
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork
import com.quanoto.idnice.deps.service.model.response.DescPrettyByIntentResult
import com.quanoto.idnice.deps.service.model.response.MemberPackage
import com.quanoto.idnice.deps.service.model.response.UploadFile
import com.quanoto.idnice.deps.service.model.response.WorkCategory
import com.quanoto.idnice.deps.service.model.response.WorkFeature
import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail
import com.quanoto.idnice.deps.service.model.response.WorkParameter
import com.quanoto.idnice.deps.service.model.response.WorkStyle
import com.quanoto.idnice.deps.service.model.response.WorkTemplateDetail
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.utils.TimeUtils
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.asset.works.detail.two_d.Work2dDetailActivity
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
 * init starts four loads, and the event handlers below start more, each in its own viewModelScope
 * coroutine, so their results can arrive in any order; the category-matching functions do nothing
 * useful until allCategoryList has a value.
 */
class WorkGenerateViewModel : KLBaseViewModel() {
    /**
     * Filled only by getProductIntentRandom; a failed request leaves it unset.
     */
    var productNameIntent = MutableLiveData<String>()

    /**
     * Taken from the referenceImage of a template or earlier result and set to null by
     * updateSelectedLocalMedia; checkSelectedLocalMedia sends it only when no local media is
     * picked.
     */
    var tempReferenceUrl: String? = null
    var descPrettyByIntentResult = MutableLiveData<DescPrettyByIntentResult>()

    var allCategoryList = MutableLiveData<List<WorkCategory>>()

    var selectedCategory = MutableLiveData<WorkCategory?>()

    /**
     * Holds the matchByName argument of the most recent changeSelectedCategory call, including
     * calls that return false.
     */
    var lastCategoryByyMath = false

    /**
     * The style list as returned by checkSelectedStyle, with material and process isSelected flags
     * already set on its objects.
     */
    val mathStyleList = MutableLiveData<List<WorkStyle>>()

    /**
     * A plain field, not LiveData; resetSelectedAttr sets it to null so checkSelectedStyle falls
     * back to the first style of the next list.
     */
    var selectedStyle: WorkStyle? = null

    /** 是否显示了全部的参数*/
    var showAllParameter = MutableLiveData<Boolean>()

    /**
     * Replaced only when the attribute response has a non-null params list.
     */
    val mathParameterList = MutableLiveData<List<WorkParameter>>()

    /**
     * Custom parameter strings, kept apart from the server parameter values; a template or earlier
     * result overwrites the whole list.
     */
    val customParamValues = MutableLiveData<List<String>>()

    val mathFeatureList = MutableLiveData<List<WorkFeature>>()

    /**
     * Set from a successful descPretty call or from the productDesc of an incoming template or
     * earlier result.
     */
    var descPrettyResult = MutableLiveData<String>()

    /**
     * A value above zero sends true as the third RequestDescPretty argument; each successful
     * descPretty subtracts one, and any value of zero or less sends false.
     */
    var tempRemainingFreePrettyCount = 0
    var lastSelectedLocalMedia: LocalMedia? = null

    /**
     * Duplicates are checked against every feature name in the list, custom or not; a new list is
     * built so observers receive a new instance, and entries with a null or empty name are dropped
     * in the copy. For example, adding "waterproof" to [A, "", B] gives [A, B, waterproof].
     */
    fun addCustomFeature(featureName: String) {
        if (mathFeatureList.value?.findLast { it.featureName == featureName } == null) {
            val newList = arrayListOf<WorkFeature>()
            if (mathFeatureList.value != null) {
                newList.addAll(mathFeatureList.value!!.filter { !it.featureName.isNullOrEmpty() })
            }
            newList.add(WorkFeature(featureName = featureName, custom = true))
            mathFeatureList.value = newList
        } else {
            showToast("已存在相同产品特点!")
        }
    }

    /**
     * Same copy-and-assign pattern as addCustomFeature, but duplicates are exact string matches
     * and nothing is filtered out.
     */
    fun addCustomParamValue(paramValue: String) {
        if (customParamValues.value?.findLast { it == paramValue } == null) {
            val newList = arrayListOf<String>()
            if (customParamValues.value != null) {
                newList.addAll(customParamValues.value!!)
            }
            newList.add(paramValue)
            customParamValues.value = newList
        } else {
            showToast("已存在相同产品参数!")
        }
    }

    /**
     * @return Boolean 判断选中的类目是否改变
     */
    fun changeSelectedCategory(
        category: WorkCategory?,
        matchByName: Boolean = false,
        getAttrNow: Boolean = true
    ): Boolean {
        // Read before the overwrite below, because the return value compares the old id with the
        // new one.
        val selectedId = selectedCategory.value?.id
        lastCategoryByyMath = matchByName
        // The new value is stored even when the method then returns false, so a different
        // selectedChild under the same parent is kept without reloading attributes.
        selectedCategory.value = category
        // Returns false when there was a previous selection and the new one is null or has the
        // same id. Old id 5 and new id 5 gives false; old null and new id 5 gives true. With no
        // previous selection the result is always true.
        if (selectedId != null && (selectedCategory.value == null || selectedId == selectedCategory.value?.id)) {
            return false
        }
        // A real change collapses the parameter list back to its short form.
        showAllParameter.value = false
        if (getAttrNow) {
            // Passing getAttrNow = false lets setSelectedCategoryByDetailIds make the request
            // itself with a template or idea id.
            getCategoryAttr(changeCategory = true)
        }
        return true
    }

    fun changeSelectedStyle(workStyle: WorkStyle?) {
        selectedStyle = workStyle
    }

    /**
     * 检查已选特点，在父分类、子分类改变时校验
     * @return List<WorkFeature>
     */
    fun checkSelectedFeatures(
        features: List<WorkFeature>,
        clearSelectedLastAttr: Boolean
    ): List<WorkFeature> {
        // Copied so appended custom entries do not grow the caller's list; the isSelected flags
        // are still set on the caller's own objects.
        val featureList = arrayListOf<WorkFeature>()
        featureList.addAll(features)

        // A template takes precedence over an earlier result; only when neither is held does
        // clearSelectedLastAttr matter.
        if (tempTempDetail.value != null) {
            tempTempDetail.value?.apply {
                featureList.forEach { f ->
                    if (this.features.any { it.id == f.id }) {
                        f.isSelected = true
                    }
                }
                // Custom names are appended without checking for duplicates against the fetched
                // list.
                this.customFeatures?.forEach {
                    featureList.add(
                        WorkFeature(featureName = it, custom = true)
                    )
                }
            }
        } else if (tempInfoDetail.value != null) {
            tempInfoDetail.value?.apply {
                featureList.forEach { f ->
                    if (this.productFeatureList?.any { it.id == f.id } == true) {
                        f.isSelected = true
                    }
                }
                this.customFeatureList?.forEach {
                    featureList.add(
                        WorkFeature(featureName = it, custom = true)
                    )
                }
            }
        } else {
            // With false, a non-null current list is kept and the fetched features are discarded;
            // with true, or when nothing is loaded yet, the fetched list is returned as is.
            if (!clearSelectedLastAttr) {
                // 不需要从上次生成记录或Template
                if (mathFeatureList.value != null) {
                    return mathFeatureList.value!!
                }
            }
        }
        return featureList
    }

    /**
     * 检查上传参考图
     * @param generateWork RequestGenerateWork 请求对象
     */
    fun checkSelectedLocalMedia(generateWork: RequestGenerateWork) {
        // With no picked image the request is sent straight away, reusing the URL from a template
        // or earlier result if one is held.
        if (lastSelectedLocalMedia == null) {
            tempReferenceUrl?.let {
                generateWork.referenceImage = it
            }
            generate2d(generateWork)
        } else {
            viewModelScope.launch {
                showLoading()
                try {
                    // uploadSingleImage already turns its own exceptions into ApiResult.Error, so
                    // this catch handles failures outside it, such as the force-unwrap of the
                    // media.
                    val result = uploadSingleImage(lastSelectedLocalMedia!!)
                    if (result is ApiResult.Success) {
                        val uploadedUrl = result.data.url
                        generateWork.referenceImage = uploadedUrl
                        // Generation starts only after a successful upload; on failure a toast is
                        // shown and no request is sent.
                        generate2d(generateWork)
                    } else {
                        (result as? ApiResult.Error)?.let { error ->
                            showToast("图片上传异常:${error.exception.message}")
                        }
                    }
                } catch (e: Exception) {
                    showToast("图片上传异常，请重试:${e.message}")
                    KLLog.e("ImageUpload", "Upload failed", e)
                } finally {
                    // Runs on success, error and exception alike, so the loading shown at the
                    // start is always closed here.
                    closeLoading()
                }
            }
        }
    }

    /**
     * 检查已选参数，在父分类、子分类改变时校验
     * @return List<WorkParameter>
     */
    fun checkSelectedParams(
        params: List<WorkParameter>,
        clearSelectedLastAttr: Boolean
    ): List<WorkParameter> {

        // Values whose ids are in the held object get isSelected = true; all other values keep
        // whatever flags the server sent, so several values of one parameter can end up selected.
        if (tempTempDetail.value != null) {
            tempTempDetail.value?.apply {
                params.forEach { parameter ->
                    parameter.values.forEach { value ->
                        if (this.paramValues.any { it.id == value.id }) {
                            value.isSelected = true
                        } else if (value.isSelected || value.isDefault) {
                            // 已选中或默认的值保持原状态
                        }
                    }
                }
                // Replaces the custom parameters with the template's own, or with null when it has
                // none.
                customParamValues.value = this.customParams?.toMutableList()
            }
        } else if (tempInfoDetail.value != null) {
            tempInfoDetail.value?.apply {
                params.forEach { parameter ->
                    parameter.values.forEach { value ->
                        if (this.paramValueList?.any { it.id == value.id } == true) {
                            value.isSelected = true
                        } else if (value.isSelected || value.isDefault) {
                            // 已选中或默认的值保持原状态
                        }
                    }
                }
                // Same replacement for an earlier result, using customParamList.
                customParamValues.value = this.customParamList?.toMutableList()
            }
        } else {
            // With false and a loaded list, the current parameters are kept and the fetched ones
            // are discarded without applying defaults.
            if (!clearSelectedLastAttr) {
                // 不需要从上次生成记录或Template
                if (mathParameterList.value != null) {
                    return mathParameterList.value!!
                }
            }
            // The last value flagged isDefault becomes the only selected value. For values
            // A(default), B, C(default), only C ends up selected. With no default, the first value
            // is selected and the flags of the others are left as received.
            params.forEach { parameter ->
                val lastDefaultValue = parameter.values.findLast { it.isDefault }
                if (lastDefaultValue != null) {
                    parameter.values.forEach {
                        it.isSelected = (it.id == lastDefaultValue.id)
                    }
                } else {
                    if (parameter.values.isNotEmpty()) {
                        parameter.values[0].isSelected = true
                    }
                }
            }
        }
        return params
    }

    /**
     * 检查已选美学风格，在父分类、子分类改变时校验
     * @return List<WorkStyle>
     */
    fun checkSelectedStyle(
        styleList: List<WorkStyle>,
        clearSelectedLastAttr: Boolean
    ): List<WorkStyle> {

        // Finds the style with the template's style id. In it, the matching material and its
        // matching process are selected and the other materials are cleared; processes under the
        // other materials keep their flags. If no style matches, selectedStyle is left as it was.
        if (tempTempDetail.value != null) {
            tempTempDetail.value?.apply {
                val theStyle = styleList.findLast { it.id == this.style?.id }
                theStyle?.let {
                    it.materials?.forEach {
                        if (it.id == this.material?.id) {
                            it.processes?.forEach {
                                it.isSelected = (it.id == this.process?.id)
                            }
                            it.isSelected = true
                        } else {
                            it.isSelected = false
                        }
                    }
                    changeSelectedStyle(theStyle)
                }
            }
        } else if (tempInfoDetail.value != null) {
            tempInfoDetail.value?.apply {
                // Same marking for an earlier result, using its flat styleId, materialId and
                // processId.
                val theStyle = styleList.findLast { it.id == this.styleId }
                theStyle?.let {
                    it.materials?.forEach {
                        if (it.id == this.materialId) {
                            it.processes?.forEach {
                                it.isSelected = (it.id == this.processId)
                            }
                            it.isSelected = true
                        } else {
                            it.isSelected = false
                        }
                    }
                    changeSelectedStyle(theStyle)
                }
            }
        } else {
            // With no held object, the previous choice is kept when its id is still in the new
            // list, otherwise the first style is taken; an empty list leaves selectedStyle
            // unchanged.
            val lastSelectStyleId = selectedStyle?.id
            if (lastSelectStyleId != null) {
                val theStyle = styleList.findLast {
                    it.id == lastSelectStyleId
                }
                if (theStyle != null) {
                    changeSelectedStyle(theStyle)
                } else {
                    if (styleList.isNotEmpty()) {
                        changeSelectedStyle(styleList[0])
                    }
                }
            } else {
                if (styleList.isNotEmpty()) {
                    changeSelectedStyle(styleList[0])
                }
            }
        }

        // Always the same list it received; only flags on its objects and selectedStyle may have
        // changed.
        return styleList
    }

    /**
     * On success, opens the detail screen when an activity is attached, refreshes the free polish
     * count, and posts a creation event plus a tab-selection event with index 2. Errors are only
     * shown as a toast.
     */
    fun generate2d(generateWork: RequestGenerateWork) {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository.generateWork2D(generateWork)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    activity?.let {
                        Work2dDetailActivity.start(it, result.data)
                    }
                    // This also sets needShowPolishConsumeTipsDialog back to true.
                    updateTempRemainingFreePrettyCount()
                    postEvent("WORK_CREATE_SUCCESS_RESULT")
                    postEvent("MAIN_TAB_SELECTED_INDEX", 2)
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * Loading is closed before the result is handled, on every path.
     */
    fun descPretty(productName: String, productDesc: String) {
        viewModelScope.launch {
            showLoading()
            val requestBodyDesc = RequestDescPretty(
                productName,
                productDesc,
                tempRemainingFreePrettyCount > 0
            )
            val result = RepositoryFactory.worksRepository.descPretty(requestBodyDesc)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // Posted before the result is stored, so listeners can refresh points on every
                    // successful polish.
                    postEvent("DEDUCT_POINTS")
                    descPrettyResult.value = result.data
                    tempRemainingFreePrettyCount -= 1
                    // After one successful polish the consume-tips dialog is not asked for again
                    // until updateTempRemainingFreePrettyCount runs.
                    needShowPolishConsumeTipsDialog = false
                }

                is ApiResult.Error -> {
                    // Codes 6666 and 6667 are handed to the screen through showDialogErrorCode
                    // instead of a toast; every other error code is shown as a toast.
                    if (6666 == result.exception.code
                        || 6667 == result.exception.code
                    ) {
                        showDialogErrorCode.postValue(result.exception.code)
                    } else {
                        result.showErrorToast()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Runs without loading and ignores errors; on success, category matching works only when
     * allCategoryList is already loaded.
     */
    fun descPrettyByIntent(productNameIntent: String) {
        viewModelScope.launch {
            when (val result =
                RepositoryFactory.worksRepository.descPrettyByIntent(productNameIntent)) {
                is ApiResult.Success -> {
                    descPrettyByIntentResult.value = result.data
                    matchByCategoryById(result.data.parentCategoryId, result.data.categoryId)
                }

                is ApiResult.Error -> {
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the selected category id, which is null before any selection, together with the
     * optional template or idea id; a failure leaves every list and the held template or detail
     * unchanged.
     */
    fun getCategoryAttr(
        changeCategory: Boolean,
        tempId: Int? = null,
        ideaId: Int? = null
    ) {
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.worksRepository
                .getCategoryAttr(
                    RequestCategoryAttr(
                        selectedCategory.value?.id,
                        tempId,
                        ideaId
                    )
                )
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // Styles, parameters and features are all checked before the held template or
                    // detail is cleared below, because each check reads it.
                    mathStyleList.value = checkSelectedStyle(result.data.styles, changeCategory)
                    result.data.params?.let {
                        mathParameterList.value =
                            checkSelectedParams(it, changeCategory)
                    }
                    result.data.features?.let {
                        mathFeatureList.value =
                            checkSelectedFeatures(it, changeCategory)
                    }

                    // The held template or detail is cleared only after a successful response and
                    // this 300 ms pause; an error keeps it, so the next successful call applies it
                    // again.
                    delay(300)
                    tempTempDetail.value = null
                    tempInfoDetail.value = null
                }

                is ApiResult.Error -> {
                }
                else -> {}
            }
        }
    }

    /**
     * The settings are stored globally on every success; scene values other than 0, 1 and 2 do
     * only that.
     */
    fun getCommonSettings(scene: Int) {
        // scene：0 更新免费润色次数、1 获取润色扣点、2 获取2D生成扣点
        viewModelScope.launch {
            when (val result =
                RepositoryFactory.commonRepository.getCommonSettings()) {
                is ApiResult.Success -> {
                    GlobalConstant.settings = result.data
                    when (scene) {
                        0 -> {
                            updateTempRemainingFreePrettyCount()
                        }

                        1 -> {
                            // Uses postValue, so observers get the value on a later main-thread
                            // pass.
                            ideaPrettyTextConsume.postValue(GlobalConstant.ideaPrettyTextConsume)
                        }

                        2 -> {
                            idea2DConsume.postValue(GlobalConstant.idea2DConsume)
                        }
                    }
                }

                is ApiResult.Error -> {
                    // Errors here use showKLToast with the exception message rather than
                    // showErrorToast.
                    showKLToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

    fun getProductIntentRandom() {
        viewModelScope.launch {
            when (val result =
                RepositoryFactory.worksRepository.getProductIntentRandom()) {
                is ApiResult.Success -> {
                    // Errors are not shown and leave the previous intent in place.
                    productNameIntent.value = result.data
                }

                is ApiResult.Error -> {
                    // 不提示
                }
                else -> {}
            }
        }
    }

    /**
     * Replaces the whole list on success; on error the previous list, possibly none, stays.
     */
    fun getWorkCategorys() {
        viewModelScope.launch {
            when (val result =
                RepositoryFactory.worksRepository.getWorkCategorys()) {
                is ApiResult.Success -> {
                    allCategoryList.value = result.data
                }

                is ApiResult.Error -> {
                }
                else -> {}
            }
        }
    }

    /**
     * Scans every parent, so when the ids match more than once the last match wins; selectedChild
     * is written on the shared category object itself, not on a copy.
     */
    fun matchByCategoryById(firstCategoryId: Int, categoryId: Int) {
        var matchedResult: WorkCategory? = null
        allCategoryList.value?.forEach { parentCategory ->
            if (firstCategoryId == parentCategory.id) {
                parentCategory.children?.forEach { secondCategory ->
                    if (secondCategory.id == categoryId) {
                        parentCategory.selectedChild = secondCategory
                        matchedResult = parentCategory
                    }
                }
            }
        }

        // 未匹配到时使用“其它/自定义”类目
        if (matchedResult == null) {
            // Fallback: the first parent named 其它 or 其他, with its child named 自定义 as
            // selectedChild, or null when that child is missing.
            matchedResult = allCategoryList.value?.find {
                it.categoryName == "其它" || it.categoryName == "其他"
            }
            if (matchedResult != null) {
                matchedResult?.selectedChild =
                    matchedResult?.children?.find { it.categoryName == "自定义" }
            }
        }

        // matchByName is true whenever any category was chosen, the fallback included; when even
        // the fallback is missing, the selection becomes null.
        changeSelectedCategory(matchedResult, matchedResult != null)
    }

    /**
     * Same as matchByCategoryById but matches the child's categoryName against matchKey, and shows
     * a toast only when not even the fallback exists.
     */
    fun matchCategory(matchKey: String) {
        var matchedResult: WorkCategory? = null
        allCategoryList.value?.forEach { parentCategory ->
            parentCategory.children?.forEach { secondCategory ->
                if (secondCategory.categoryName == matchKey) {
                    parentCategory.selectedChild = secondCategory
                    matchedResult = parentCategory
                }
            }
        }

        // 未匹配到时使用“其它/自定义”类目
        if (matchedResult == null) {
            matchedResult = allCategoryList.value?.find {
                it.categoryName == "其它" || it.categoryName == "其他"
            }
            if (matchedResult != null) {
                matchedResult?.selectedChild =
                    matchedResult?.children?.find { it.categoryName == "自定义" }
            }
        }
        changeSelectedCategory(matchedResult, matchedResult != null)
        if (matchedResult == null) {
            showToast("未匹配到类别，请您手动选择")
        }
    }

    /**
     * Removes the first element equal to workFeature; the copy also drops entries with an empty
     * name, like addCustomFeature.
     */
    fun removeCustomFeature(workFeature: WorkFeature) {
        val newList = arrayListOf<WorkFeature>()
        if (mathFeatureList.value != null) {
            newList.addAll(mathFeatureList.value!!.filter { !it.featureName.isNullOrEmpty() })
        }
        newList.remove(workFeature)
        mathFeatureList.value = newList
    }

    /**
     * Removes only the first occurrence of the string.
     */
    fun removeCustomParamValue(paramValue: String) {
        val newList = arrayListOf<String>()
        if (customParamValues.value != null) {
            newList.addAll(customParamValues.value!!)
        }
        newList.remove(paramValue)
        customParamValues.value = newList
    }

    fun resetSelectedAttr(firstCategoryId: Int, categoryId: Int, tempId: Int? = null, ideaId: Int? = null) {
        // getWorkCategorys is asynchronous, so when the list is not loaded yet, the check below
        // still sees null and the category is not set by this call.
        if (allCategoryList.value == null) {
            getWorkCategorys()
        }
        // Cleared so checkSelectedStyle picks from the held object or falls back to the first
        // style, not to the style of the previous category.
        selectedStyle = null
        showAllParameter.value = false
        if (allCategoryList.value != null) {
            setSelectedCategoryByDetailIds(firstCategoryId, categoryId, tempId, ideaId)
        }
    }

    /**
     * Clearing the URL means a later null media sends no reference image rather than one from an
     * old template.
     */
    fun updateSelectedLocalMedia(localMedia: LocalMedia?) {
        lastSelectedLocalMedia = localMedia
        tempReferenceUrl = null
    }

    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        // Reloads with changeCategory = false, so without a held template or detail the current
        // parameter and feature lists are kept.
        if (event.name == "MEMBER_LEVEL_CHANGE") {
            getWorkCategorys()
            getCategoryAttr(changeCategory = false)
        } else if (event.name == "UPDATE_USER_INFO") {
            // The package is fetched once per session state: only for a logged-in new user and
            // only while none is loaded.
            if (UserAccountManager.userCenterInfo != null && UserAccountManager.isNewUser()
                && exMemberPackage.value == null
            ) {
                getExMemberPackage()
            }
        } else if (event.name == "LOGIN_OUT") {
            // Handles this event only when the span since lastLogOutTime, as measured by TimeUtils
            // with unit 1000, is above 5, and then restarts that span.
            if (TimeUtils.getTimeSpanByNow(lastLogOutTime, 1000) > 5) {
                lastLogOutTime = System.currentTimeMillis()
                getWorkCategorys()
                getCategoryAttr(changeCategory = false)
            }
        } else if (event.name == "USE_TEMPLATES_DATA") {
            if (event.value is WorkTemplateDetail) {
                (event.value as WorkTemplateDetail).let {
                    // The template is stored before resetSelectedAttr, because getCategoryAttr
                    // reads it when its response arrives.
                    tempTempDetail.value = it
                    tempReferenceUrl = it.referenceImage
                    descPrettyResult.value = it.productDesc
                    resetSelectedAttr(it.firstCategoryId, it.categoryId, tempId = it.id)
                }
            }
        } else if (event.name == "REGENERATE_USE_2D_RESULT") {
            if (event.value is WorkInfoDetail) {
                (event.value as WorkInfoDetail).let {
                    // Same flow for an earlier result, passed on as ideaId instead of tempId.
                    tempInfoDetail.value = it
                    tempReferenceUrl = it.referenceImage
                    descPrettyResult.value = it.productDesc
                    resetSelectedAttr(it.firstCategoryId, it.categoryId, ideaId = it.id)
                }
            }
        }
    }

    /**
     * Adds four event names to those of the base class; onEvent handles only the names listed
     * there.
     */
    override fun topics(): Array<String> {
        return super.topics().toMutableList().apply {
            add("MEMBER_LEVEL_CHANGE")
            add("LOGIN_OUT")

            add("USE_TEMPLATES_DATA")
            add("REGENERATE_USE_2D_RESULT")
        }.toTypedArray()
    }

    // region 根据Template/Detail 设置分类、属性
    val tempTempDetail = MutableLiveData<WorkTemplateDetail?>()

    /** 再生成时传递过来的数据*/
    val tempInfoDetail = MutableLiveData<WorkInfoDetail?>()

    /**
     * Needs a parent whose id matches and which has a child with the given id; a parent id with a
     * wrong child id counts as no match.
     */
    fun setSelectedCategoryByDetailIds(
        firstCategoryId: Int,
        categoryId: Int,
        tempId: Int? = null,
        ideaId: Int? = null
    ) {
        val matchedPar = allCategoryList.value?.find {
            it.id == firstCategoryId && it.children?.find { ch -> ch.id == categoryId } != null
        }
        if (matchedPar != null) {
            matchedPar.children?.find { it.id == categoryId }?.let { ch -> matchedPar.selectedChild = ch }
            // getAttrNow is false so that exactly one attribute request is made here, carrying the
            // template or idea id, with the changed result as its flag.
            val changed = changeSelectedCategory(matchedPar, true, false)
            getCategoryAttr(changed, tempId, ideaId)
        } else {
            // Without a match the held template or detail is dropped, so it will not be applied to
            // a later category.
            showToast("未找到匹配的类目")
            tempTempDetail.value = null
            tempInfoDetail.value = null
        }
    }
    // endregion

    // region 扣费相关
    var lastLogOutTime = 0L

    val ideaPrettyTextConsume = MutableLiveData<Int>()
    val idea2DConsume = MutableLiveData<Int>()

    // 是否需要显示润色扣点提示框
    var needShowPolishConsumeTipsDialog = true

    /**
     * Holds the last package with levelType 1, or null when the list has none.
     */
    val exMemberPackage = MutableLiveData<MemberPackage>()

    /**
     * Called after settings load and after each generation; it always re-enables the polish
     * consume-tips dialog.
     */
    fun updateTempRemainingFreePrettyCount() {
        needShowPolishConsumeTipsDialog = true

        if (UserAccountManager.userCenterInfo == null) {
            // With no user info the local free count is zero, so the next polish request sends
            // false.
            tempRemainingFreePrettyCount = 0
        } else {
            // 剩余文本灵感润色次数
            GlobalConstant.settings?.apply {
                // When settings are null, the count is left unchanged.
                UserAccountManager.userCenterInfo?.apply {
                    // An effective member with level type 1 gets trialTextCount, and one with
                    // level type 2 or 3 gets vipTextCount; any other level type leaves the count
                    // unchanged. Members whose status is not "effective" get normalTextCount.
                    if (memberStatus == "effective") {
                        if (memberLevelType == 1) {
                            tempRemainingFreePrettyCount = trialTextCount
                        } else if (memberLevelType == 2
                            || memberLevelType == 3
                        ) {
                            tempRemainingFreePrettyCount = vipTextCount
                        }
                    } else {
                        tempRemainingFreePrettyCount = normalTextCount
                    }
                }
            }
        }
    }

    /** 获取 levelType 为 1 的会员套餐*/
    fun getExMemberPackage() {
        // Shows loading around the request and a toast on error.
        viewModelScope.launch {
            showLoading()
            val result = RepositoryFactory.payRepository
                .memberPackageList()
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    exMemberPackage.value = result.data.findLast { it.levelType == 1 }
                }

                is ApiResult.Error -> {
                    result.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /** 需要显示弹窗的ErrorCode*/
    val showDialogErrorCode = MutableLiveData<Int?>()

    /**
     * These requests start in this order but finish in any order; getCategoryAttr(true) runs
     * before any category is selected, so its request carries a null category id.
     */
    init {
        getProductIntentRandom()
        getWorkCategorys()
        getCategoryAttr(true)
        getCommonSettings(0)

        if (UserAccountManager.userCenterInfo != null && UserAccountManager.isNewUser()) {
            getExMemberPackage()
        }

    }

    private suspend fun uploadSingleImage(media: LocalMedia): ApiResult<UploadFile> {
        return withContext(Dispatchers.IO) {
            try {
                // 准备上传文件
                val file = File(media.realPath)
                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                val type = MultipartBody.Part.createFormData("multipart", file.name, requestFile)

                val scenarioValue = "product"
                val scenarioBody = scenarioValue.toRequestBody("text/plain".toMediaTypeOrNull())

                val typeValue = "1"
                val typeBody = typeValue.toRequestBody("text/plain".toMediaTypeOrNull())

                // 执行上传
                RepositoryFactory.commonRepository.uploadImage(
                    type,
                    scenarioBody,
                    typeBody
                )
            } catch (e: Exception) {
                ApiResult.Error(
                    StatusCodeException.ParseError(cause = e)
                )
            }
        }
    }
}
