/*
 * Keeps the form state for creating a 2D work: product name and intent, chosen category, style,
 * parameters, features, custom entries and an optional reference image, all loaded through
 * RepositoryFactory repositories on viewModelScope. Prefill events from the bus store a template
 * or work detail in tempTempDetail, tempInfoDetail or otherWorkDetail and then call
 * resetSelectedAttr, which picks the category and runs getCategoryAttr. That load passes the fresh
 * styles, params and features through checkSelectedStyle, checkSelectedParams and
 * checkSelectedFeatures, which mark selections from the first detail that is set, and clears all
 * three details 300 ms later. Generation goes through checkSelectedLocalMedia, which uploads a
 * picked local image first and then calls generate2d. A local count of free description polishes
 * is kept in step with GlobalConstant.settings and the user's member level.
 */
package com.quanoto.idnice.module.asset.works.generate

import com.quanoto.idnice.deps.service.repository.getCommonSettings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.deps.service.base.StatusCodeException
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.huawei.hms.adapter.Shortcuts
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestCategoryAttr
import com.quanoto.idnice.deps.service.model.request.RequestDescPretty
import com.quanoto.idnice.deps.service.model.request.RequestGenerateWork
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
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.utils.TimeUtils
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.module.main.MainActivity
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkGenerate2ViewModel : KLBaseViewModel() {

    /**
     * Adds six event names to the base topics; onEvent reacts to these by reloading categories and
     * attributes or by prefilling the form.
     */
    override fun topics(): Array<String> {
        val topics = super.topics().toMutableList()
        topics.add("MEMBER_LEVEL_CHANGE")
        topics.add("LOGIN_OUT")
        topics.add("USE_TEMPLATES_DATA")
        topics.add("REGENERATE_USE_2D_RESULT")
        topics.add("OPTIMIZE_USE_2D_RESULT")
        topics.add("USE_IDEA_WORK_DATA")
        return topics.toTypedArray()
    }

    /**
     * Intent text for the page; filled by getProductIntentRandom, which posts an empty string on
     * error, and by the prefill events, where setting it also triggers a page refresh.
     */
    var productNameIntent = MutableLiveData<String>()
    /**
     * Cleared together with useIdeaId whenever a random intent arrives and on the regenerate and
     * optimize events.
     */
    var useTemplateId: Int? = null //通过模板使用到的信息id
    var useIdeaId: Int? = null //创意工坊使用到的信息id

    //缓存上一次请求的生成意图
    var lastIntentSearchStr: String = ""

    /**
     * Product name for the page; set by the prefill events and by a successful descPrettyByIntent.
     */
    var productName = MutableLiveData<String>()

    /**
     * Latest polished description, from descPretty or from descPrettyByIntent, which posts an
     * empty string when its reply has no description.
     */
    var descPrettyResult = MutableLiveData<String>()

    /**
     * Top-level categories with their children; setSelectedCategoryByDetailIds and
     * matchByCategoryById search only this list, so they find nothing while it is null.
     */
    var allCategoryList = MutableLiveData<List<WorkCategory>>()
    /**
     * Its id is the category sent with every getCategoryAttr request; null until a category is
     * chosen.
     */
    var selectedCategory = MutableLiveData<WorkCategory>()
    /**
     * Plain field, not LiveData, so setting it notifies no observer; null makes checkSelectedStyle
     * treat the next load as the first and pick the first style.
     */
    var selectedStyle: WorkStyle? = null

    /**
     * Style list from the last attribute load, with selections already marked.
     */
    val mathStyleList = MutableLiveData<List<WorkStyle>>()
    /**
     * Set back to false whenever the category changes or a prefill resets the selection.
     */
    var showAllParameter = MutableLiveData<Boolean>()
    val mathParameterList = MutableLiveData<List<WorkParameter>>()
    /**
     * User-typed parameter values; each edit assigns a new list so observers fire, and
     * addCustomParamValue keeps exact duplicates out.
     */
    val customParamValues = MutableLiveData<List<String>>()
    val mathFeatureList = MutableLiveData<List<WorkFeature>>()

    /**
     * Filled from GlobalConstant only when getCommonSettings runs with index 1; idea2DConsume
     * likewise with index 2.
     */
    val ideaPrettyTextConsume = MutableLiveData<Int>()
    /**
     * Set false after a successful descPretty and back to true whenever
     * updateTempRemainingFreePrettyCount runs.
     */
    var needShowPolishConsumeTipsDialog = true

    val idea2DConsume = MutableLiveData<Int>()
    /**
     * A picked local image takes priority over tempReferenceUrl in checkSelectedLocalMedia, and
     * picking one through updateSelectedLocalMedia clears the URL.
     */
    var lastSelectedLocalMedia: LocalMedia? = null
    /**
     * Reference image URL taken from a template or earlier work; used only when no local media is
     * picked.
     */
    var tempReferenceUrl: String? = null

    //新人特惠套餐
    val exMemberPackage = MutableLiveData<MemberPackage>()
    /**
     * Time in milliseconds of the last handled LOGIN_OUT; starting at 0 lets the first event pass
     * the five-second check.
     */
    var lastLogOutTime = 0L

    /**
     * True only after descPrettyByIntent succeeds; every prefill event sets it back to false.
     */
    var lastProductNameByIntent = false
    /**
     * Local count of free polishes left; while above zero descPretty asks for a free polish. Each
     * success decrements it, so it can fall below zero, which still reads as no free use.
     */
    var tempRemainingFreePrettyCount = 0
    /**
     * Set on each changeSelectedCategory call; matchByCategoryById makes it true whenever it found
     * a category, exact or fallback.
     */
    var lastCategoryByMath = false

    val prettyErrorCode = MutableLiveData<Int>() //记录描述优化的失败码
    val generateErrorCode = MutableLiveData<Int>() //记录生成2d图的失败码

    /**
     * Prefill sources consulted in this order: template, then regenerated or optimized work, then
     * idea work. getCategoryAttr clears all three after applying them, and so does a failed
     * category lookup in setSelectedCategoryByDetailIds.
     */
    val tempTempDetail = MutableLiveData<WorkTemplateDetail?>()
    val tempInfoDetail = MutableLiveData<WorkInfoDetail?>()
    val otherWorkDetail = MutableLiveData<WorkInfoDetail?>()

    /**
     * Each call starts its own coroutine and none waits for another; the first attribute load goes
     * out with no category id because none is selected yet.
     */
    init {
        getProductIntentRandom()
        getWorkCategorys()
        getCategoryAttr(true)
        getCommonSettings(0)
        //获取扩展会员套餐
        if (UserAccountManager.userCenterInfo != null && UserAccountManager.isNewUser()) {
            // Only fetched here for a logged-in new user; otherwise an UPDATE_USER_INFO event can
            // fetch it later.
            fetchExMemberPackage()
        }
    }

    // 单张图片上传
    suspend fun uploadSingleImage(media: LocalMedia): ApiResult<UploadFile> {
        // Runs on Dispatchers.IO and turns any exception, while building the parts or during the
        // call, into ApiResult.Error with a ParseError, so callers get a result instead of a
        // throw.
        return withContext(Dispatchers.IO) {
            try {
                val file = File(media.realPath)
                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
                // The file goes in a form part named multipart under its own file name; the two
                // plain-text parts carry the type product and the value 1.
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

    /**
     * Each prefill branch stores its detail before calling resetSelectedAttr, because the
     * attribute load that follows reads that detail to mark selections.
     */
    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when {
            "MEMBER_LEVEL_CHANGE" == event.name -> {
                // Passing false keeps the current parameter and feature selections when those
                // lists already exist.
                getWorkCategorys()
                getCategoryAttr(false)
            }

            "UPDATE_USER_INFO" == event.name -> {
                // The null check on exMemberPackage means a package found once is not fetched
                // again.
                if (UserAccountManager.userCenterInfo != null && UserAccountManager.isNewUser() && exMemberPackage.value == null) {
                    fetchExMemberPackage()
                }
            }

            "LOGIN_OUT" == event.name -> {
                //距上次处理超过 5 秒才重新加载
                if (TimeUtils.getTimeSpanByNow(lastLogOutTime, 1000) > 5) {
                    // The timestamp is updated before reloading, so further LOGIN_OUT events
                    // within five seconds are ignored.
                    lastLogOutTime = System.currentTimeMillis()
                    getWorkCategorys()
                    getCategoryAttr(false)
                }
            }

            "USE_TEMPLATES_DATA" == event.name -> {
                (event.value as? WorkTemplateDetail)?.let { temp ->
                    tempReferenceUrl = temp.referenceImage
                    lastProductNameByIntent = false
                    productName.value = temp.productName //为了显示在页面上
                    productNameIntent.value = temp.productName//为了触发页面刷新
                    lastIntentSearchStr = temp.productName
                    tempTempDetail.value = temp
                    // Only the template id is recorded on this path; useIdeaId keeps its current
                    // value.
                    useTemplateId = temp.id
                    // Passing the template id makes the following attribute load send it as
                    // tempId.
                    resetSelectedAttr(temp.firstCategoryId, temp.categoryId, temp.id)
                }
            }

            "REGENERATE_USE_2D_RESULT" == event.name -> {
                (event.value as? WorkInfoDetail)?.let { info ->
                    tempReferenceUrl = info.referenceImage
                    lastProductNameByIntent = false // 清关联
                    productName.value = info.productName
                    productNameIntent.value = info.productName
                    val ideaStr = info.productIntent
                    // The stored intent is the work's productIntent, or its product name when that
                    // is null.
                    lastIntentSearchStr = ideaStr ?: info.productName
                    tempInfoDetail.value = info
                    // A regenerated work is tied to neither a template nor an idea, so both ids
                    // are dropped.
                    useIdeaId = null
                    useTemplateId = null
                    resetSelectedAttr(
                        info.firstCategoryId,
                        info.categoryId,
                        infoId = info.id
                    )
                }
            }

            "OPTIMIZE_USE_2D_RESULT" == event.name -> {
                (event.value as? WorkInfoDetail)?.let { info ->
                    val twoImage = info.twoDImage
                    // Optimizing uses the work's own 2D image as reference rather than its
                    // referenceImage; null when the work has no 2D image.
                    tempReferenceUrl = twoImage?.fileUrl
                    lastProductNameByIntent = false // 清关联
                    productName.value = info.productName
                    productNameIntent.value = info.productName
                    val ideaStr = info.productIntent
                    lastIntentSearchStr = ideaStr ?: info.productName
                    tempInfoDetail.value = info
                    useIdeaId = null
                    useTemplateId = null
                    resetSelectedAttr(
                        info.firstCategoryId,
                        info.categoryId,
                        infoId = info.id
                    )
                }
            }

            "USE_IDEA_WORK_DATA" == event.name -> {
                (event.value as? WorkInfoDetail)?.let { info ->
                    val twoImage = info.twoDImage
                    tempReferenceUrl = twoImage?.fileUrl
                    lastProductNameByIntent = false // 清关联
                    productName.value = info.productName
                    productNameIntent.value = info.productName
                    val ideaStr = info.productIntent
                    lastIntentSearchStr = ideaStr ?: info.productName
                    // Stored in otherWorkDetail, the lowest-priority prefill source in the check
                    // helpers.
                    otherWorkDetail.value = info
                    useIdeaId = info.id //在创意工坊使用选项时需记录
                    resetSelectedAttr(
                        info.firstCategoryId,
                        info.categoryId,
                        infoId = info.id
                    )
                }
            }
        }
    }

    /**
     * 智能意图
     */
    fun getProductIntentRandom() {
        // On success the random intent replaces the current one and detaches the form from any
        // template or idea; on error a toast is shown and an empty string is posted so observers
        // still get a value.
        viewModelScope.launch {
            val repository = RepositoryFactory.worksRepository
            val result = repository.getProductIntentRandom()
            when (result) {
                is ApiResult.Success -> {
                    productNameIntent.value = result.data
                    useIdeaId = null
                    useTemplateId = null
                }

                is ApiResult.Error -> {
                    Shortcuts.toastError(result, 0L, 2, null)
                    productNameIntent.value = ""
                }
                else -> {}
            }
        }
    }

    /**
     *获取作品小类
     */
    fun getWorkCategorys() {
        // Errors leave allCategoryList at its previous value, which stays null if no load has
        // succeeded.
        viewModelScope.launch {
            val repository = RepositoryFactory.worksRepository
            val result = repository.getWorkCategorys()
            when (result) {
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
     * 获取参数风格列表
     */
    fun getCategoryAttr(
        changeCategory: Boolean,
        tempId: Int? = null,
        ideaId: Int? = null
    ) {
        // Sends the currently selected category id, null if none, with the optional template or
        // idea id; changeCategory only decides how the check helpers default selections when no
        // prefill detail is set.
        viewModelScope.launch {
            val repository = RepositoryFactory.worksRepository
            val request = RequestCategoryAttr(
                selectedCategory.value?.id,
                tempId,
                ideaId
            )
            val result = repository.getCategoryAttr(request)
            when (result) {
                is ApiResult.Success -> {
                    val styles = result.data.styles
                    val params = result.data.params
                    val features = result.data.features

                    // Styles are always replaced; params and features only when the reply has
                    // them, so null keeps the previous lists.
                    mathStyleList.value = checkSelectedStyle(styles, changeCategory)
                    if (params != null) {
                        mathParameterList.value = checkSelectedParams(params, changeCategory)
                    }
                    if (features != null) {
                        mathFeatureList.value = checkSelectedFeatures(features, changeCategory)
                    }
                    // After 300 ms all prefill details are cleared, so later loads fall back to
                    // the normal defaults instead of reapplying the same template or work.
                    delay(300)
                    tempTempDetail.value = null
                    tempInfoDetail.value = null
                    otherWorkDetail.value = null
                }

                is ApiResult.Error -> {
                    // On error the prefill details are kept, so the next successful load still
                    // applies them.
                    Shortcuts.toastError(result, 0L, 2, null)
                }
                else -> {}
            }
        }
    }

    /**
     * 第一次初始化默认
     * 更改类目
     * 重新获取类目属性
     * 每次登录状态改变
     */
    fun checkSelectedStyle(
        styles: List<WorkStyle>,
        changeCategory: Boolean
    ): List<WorkStyle> {
        // Marks the selected style and, inside it, the material and process, from the first detail
        // set; without a detail it keeps the current style by id or falls back to the first style.
        // It changes flags on the given objects and returns the same list. Example: a template
        // with style 7, material 3 and process 9 selects style 7, flags material 3 and its process
        // 9, and unflags the other materials and material 3's other processes.
        val templateDetail = tempTempDetail.value
        val infoDetail = tempInfoDetail.value
        val otherDetail = otherWorkDetail.value
        if (templateDetail != null) {
            // lastOrNull means a duplicated style id resolves to the last entry; if the id is
            // missing, selectedStyle is left unchanged.
            styles.lastOrNull { it.id == templateDetail.style.id }?.let { selectedStyle ->
                selectedStyle.materials?.forEach { material ->
                    val templateMaterial = templateDetail.material
                    if (templateMaterial != null && material.id == templateMaterial.id) {
                        material.processes?.forEach { craft ->
                            val templateProcess = templateDetail.process
                            craft.isSelected = templateProcess != null && craft.id == templateProcess.id
                        }
                        material.isSelected = true
                    } else {
                        // Only the matched material's processes are touched; processes under other
                        // materials keep their flags.
                        material.isSelected = false
                    }
                }
                changeSelectedStyle(selectedStyle)
            }
        } else if (infoDetail != null) {
            // Works store style, material and process as plain ids, so the comparisons use those
            // fields directly.
            styles.lastOrNull { it.id == infoDetail.styleId }?.let { selectedStyle ->
                selectedStyle.materials?.forEach { material ->
                    if (material.id == infoDetail.materialId) {
                        material.processes?.forEach { craft ->
                            craft.isSelected = craft.id == infoDetail.processId
                        }
                        material.isSelected = true
                    } else {
                        material.isSelected = false
                    }
                }
                changeSelectedStyle(selectedStyle)
            }
        } else if (otherDetail != null) {
            styles.lastOrNull { it.id == otherDetail.styleId }?.let { selectedStyle ->
                selectedStyle.materials?.forEach { material ->
                    if (material.id == otherDetail.materialId) {
                        material.processes?.forEach { craft ->
                            craft.isSelected = craft.id == otherDetail.processId
                        }
                        material.isSelected = true
                    } else {
                        material.isSelected = false
                    }
                }
                changeSelectedStyle(selectedStyle)
            }
        } else {
            // Without a detail: the first load picks the first style, later loads keep the style
            // with the same id and otherwise fall back to the first; an empty list leaves
            // selectedStyle as it was.
            selectedStyle.let { temp ->
                if (temp == null) {
                    // 第一次初始化默认
                    if (styles.isNotEmpty()) {
                        changeSelectedStyle(styles[0])
                    }
                } else { // 非第一次初始化默认，更改类目,不改变风格
                    val selectedStyle = styles.lastOrNull {
                        it.id == temp.id
                    }
                    if (selectedStyle == null) {
                        if (styles.isNotEmpty()) {
                            changeSelectedStyle(styles[0])
                        }
                    } else {
                        changeSelectedStyle(selectedStyle)
                    }
                }
            }
        }
        return styles
    }

    /**
     * 切换风格
     */
    fun changeSelectedStyle(selectedStyle: WorkStyle?) {
        // Every style choice in this class goes through here except the reset to null in
        // resetSelectedAttr.
        this.selectedStyle = selectedStyle
    }

    /**
     * 第一次初始化默认
     * 更改类目
     * 重新获取类目属性
     * 每次登录状态改变
     */
    fun checkSelectedParams(
        params: List<WorkParameter>,
        changeCategory: Boolean
    ): List<WorkParameter> {
        // With a detail, marks every parameter value whose id appears in the detail's values and
        // replaces customParamValues with a copy of the detail's custom list, null when it has
        // none; flags already set are not cleared. Without a detail it defaults each parameter,
        // unless this is not a category change and a previous list exists, in which case that
        // previous list is returned and the fresh one dropped.
        val templateDetail = tempTempDetail.value
        val infoDetail = tempInfoDetail.value
        val otherDetail = otherWorkDetail.value
        if (templateDetail != null) {
            params.forEach { workParameter ->
                workParameter.values.forEach { paramValue ->
                    if (templateDetail.paramValues.any {
                            it.id == paramValue.id
                        }) {
                        paramValue.isSelected = true
                    }
                }
            }
            customParamValues.value = templateDetail.customParams?.toList()
        } else if (infoDetail != null) {
            params.forEach { workParameter ->
                workParameter.values.forEach { paramValue ->
                    val paramValueList = infoDetail.paramValueList
                    // A null or empty value list in the work leaves every value unselected by this
                    // branch.
                    if (paramValueList != null && paramValueList.isNotEmpty()) {
                        if (paramValueList.any {
                                it.id == paramValue.id
                            }) {
                            paramValue.isSelected = true
                        }
                    }
                }
            }
            customParamValues.value = infoDetail.customParamList?.toList()
        } else if (otherDetail != null) {
            params.forEach { workParameter ->
                workParameter.values.forEach { paramValue ->
                    val paramValueList = otherDetail.paramValueList
                    if (paramValueList != null && paramValueList.isNotEmpty()) {
                        if (paramValueList.any {
                                it.id == paramValue.id
                            }) {
                            paramValue.isSelected = true
                        }
                    }
                }
            }
            customParamValues.value = otherDetail.customParamList?.toList()
        } else {
            val lastParams = mathParameterList.value
            // Reloads after a member-level change or logout pass false, so existing selections
            // survive them.
            if (!changeCategory && lastParams != null) {
                return lastParams
            }
            params.forEach { workParameter ->
                //更改类目的时候或者重新获取时
                val defaultParamValue = workParameter.values.lastOrNull { paramValue ->
                    paramValue.isDefault
                }
                if (defaultParamValue != null) {
                    workParameter.values.forEach { paramValue ->
                        paramValue.isSelected = paramValue.id == defaultParamValue.id
                    }
                } else {
                    // With no default the first value is flagged, while other values keep whatever
                    // flags they already had.
                    if (workParameter.values.isNotEmpty()) {
                        workParameter.values[0].isSelected = true
                    }
                }
            }
        }
        return params
    }

    /**
     * 第一次初始化默认
     * 更改类目
     * 重新获取类目属性
     * 每次登录状态改变
     */
    fun checkSelectedFeatures(
        features: List<WorkFeature>,
        changeCategory: Boolean
    ): List<WorkFeature> {
        // Copying into a new list lets custom features be appended without touching the caller's
        // list; the feature objects are shared, so their isSelected flags change in place.
        val mutableFeature = features.toMutableList()
        val templateDetail = tempTempDetail.value
        val infoDetail = tempInfoDetail.value
        val otherDetail = otherWorkDetail.value
        // Detail branches select features whose id appears in the detail and append each custom
        // feature name as a new entry marked custom.
        if (templateDetail != null) {
            mutableFeature.forEach { feature ->
                templateDetail.features.forEach {
                    if (it.id == feature.id) {
                        feature.isSelected = true
                        return@forEach
                    }
                }
            }
            templateDetail.customFeatures?.forEach { name ->
                mutableFeature.add(
                    WorkFeature(
                        featureName = name,
                        custom = true
                    )
                )
            }
        } else if (infoDetail != null) {
            mutableFeature.forEach { feature ->
                infoDetail.productFeatureList?.forEach {
                    if (it.id == feature.id) {
                        feature.isSelected = true
                        return@forEach
                    }
                }
            }
            infoDetail.customFeatureList?.forEach { name ->
                mutableFeature.add(
                    WorkFeature(
                        featureName = name,
                        custom = true
                    )
                )
            }
        } else if (otherDetail != null) {
            mutableFeature.forEach { feature ->
                otherDetail.productFeatureList?.forEach {
                    if (it.id == feature.id) {
                        feature.isSelected = true
                        return@forEach
                    }
                }
            }
            otherDetail.customFeatureList?.forEach { name ->
                mutableFeature.add(
                    WorkFeature(
                        featureName = name,
                        custom = true
                    )
                )
            }
        } else {
            // Without a detail, a reload that is not a category change returns the existing list
            // when there is one; a category change selects the first three features, or all when
            // there are fewer. Example: five features select the first three; two select both.
            val lastFeatures = mathFeatureList.value
            if (!changeCategory && lastFeatures != null) {
                return lastFeatures
            }
            // When changeCategory is false and no list exists yet, flags are returned as received.
            if (changeCategory) {
                var initSelectedSize = if (mutableFeature.size <= 3) {
                    mutableFeature.size
                } else {
                    3
                }
                mutableFeature.take(initSelectedSize).forEach { feature ->
                    feature.isSelected = true
                }
            }
        }
        return mutableFeature
    }

    fun addCustomParamValue(paramValue: String) {
        // Rejects an exact duplicate with a toast; otherwise copies the current list, or starts
        // empty when there is none, appends the value and assigns the copy so observers fire.
        val temp = customParamValues.value?.lastOrNull { current ->
            current == paramValue
        }
        if (temp == null) {
            mutableListOf<String>().apply {
                if (customParamValues.value != null) {
                    addAll(customParamValues.value!!)
                }
                add(paramValue)
                customParamValues.value = this
            }
        } else {
            showToast("已存在相同产品参数!")
        }
    }

    fun removeCustomParamValue(paramValue: String) {
        // Removes only the first equal entry; an absent value still assigns an unchanged copy, and
        // a null list becomes an empty one.
        mutableListOf<String>().apply {
            if (customParamValues.value != null) {
                addAll(customParamValues.value!!)
            }
            remove(paramValue)
            customParamValues.value = this
        }
    }

    /**
     * 获取套餐列表
     */
    fun fetchExMemberPackage() {
        // Loading is closed before the result is handled; the package kept is the last with
        // levelType 1, or null if none, which lets UPDATE_USER_INFO try again.
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.payRepository
            val result = repository.memberPackageList()
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    exMemberPackage.value = result.data.lastOrNull { current ->
                        current.levelType == 1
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
     * 描述优化
     */
    fun descPretty(productName: String, productDesc: String) {
        viewModelScope.launch {
            showLoading()
            val worksRepo = RepositoryFactory.worksRepository
            // While the local free count is above zero the request asks for a free polish.
            val request =
                RequestDescPretty(
                    productName,
                    productDesc,
                    tempRemainingFreePrettyCount > 0
                )
            val result = worksRepo.descPretty(request)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // DEDUCT_POINTS is posted on every success, free or not.
                    postEvent("DEDUCT_POINTS")
                    descPrettyResult.value = result.data
                    // Example: a count of 1 sends a free request and drops to 0, so the next
                    // request is not free until updateTempRemainingFreePrettyCount refills it.
                    tempRemainingFreePrettyCount--
                    needShowPolishConsumeTipsDialog = false
                }

                is ApiResult.Error -> {
                    //(页面增加错误值监听)
                    if (6666 == result.exception.code ||
                        6667 == result.exception.code
                    ) {
                        // Codes 6666 and 6667 are passed on to prettyErrorCode for the page to
                        // observe. Every other error goes through Shortcuts.toastError.
                        prettyErrorCode.value = result.exception.code
                    } else {
                        Shortcuts.toastError(result, 0L, 2, null)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 意图优化
     */
    fun descPrettyByIntent(productNameIntent: String, callback: (Boolean, String) -> Unit) {
        // Emptied before the request, so it stays empty when the request fails and holds the
        // searched intent only after success.
        lastIntentSearchStr = ""
        viewModelScope.launch {
            when (val resource =
                RepositoryFactory.worksRepository.descPrettyByIntent(productNameIntent)) {
                is ApiResult.Success -> {
                    // The callback is told of success before the name, description and category
                    // are updated.
                    callback(true, "")
                    lastIntentSearchStr = productNameIntent
                    lastProductNameByIntent = true
                    productName.value = resource.data.productName
                    descPrettyResult.value = resource.data.productDesc ?: ""
                    // Picks the category from the reply's parent and child ids, with the catch-all
                    // fallback inside matchByCategoryById.
                    matchByCategoryById(
                        resource.data.parentCategoryId,
                        resource.data.categoryId
                    )
                }
                is ApiResult.Error -> {
                    // A null or empty error message is replaced by a fixed hint text.
                    callback(
                        false, resource.exception.message.orEmpty().ifEmpty {
                            "暂未理解您想设计的产品，请尝试补充或调整描述"
                        }
                    )
                }

                else -> {
                    // Any other result reports failure with an empty message.
                    callback(false, "")
                }
            }
        }
    }

    /**
     * 有本地图片时先上传作为参考图，再生成二维图
     */
    fun checkSelectedLocalMedia(generateWork: RequestGenerateWork) {
        // Without a local image, the stored reference URL, if any, is used and generation starts
        // at once. With one, the image is uploaded under a loading indicator and its URL becomes
        // the reference; a failed upload shows a toast and nothing is generated.
        if (lastSelectedLocalMedia == null) {
            tempReferenceUrl?.let {
                generateWork.referenceImage = it
            }
            generate2d(generateWork)
            return
        }
        viewModelScope.launch {
            showLoading()
            try {
                val result = uploadSingleImage(lastSelectedLocalMedia!!)
                when (result) {
                    is ApiResult.Success -> {
                        generateWork.referenceImage = result.data.url
                        generate2d(generateWork)
                    }

                    is ApiResult.Error -> {
                        showToast("图片上传异常:" + result.exception.message)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                showToast("图片上传异常，请重试:" + e.message)
                KLLog.e("ImageUpload", "Upload failed", e)
            } finally {
                // Loading is closed whatever the upload outcome; generate2d shows and closes its
                // own indicator.
                closeLoading()
            }
        }
    }

    /**
     * 二维图生成
     */
    fun generate2d(generateWork: RequestGenerateWork) {
        // On success updateTempRemainingFreePrettyCount runs, WORK_CREATE_SUCCESS_RESULT is posted
        // and, when an activity is available, MainActivity is started with 2 and 0.
        viewModelScope.launch {
            showLoading()
            val remoteRepo = RepositoryFactory.worksRepository
            val result = remoteRepo.generateWork2D(generateWork)
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    updateTempRemainingFreePrettyCount()
                    postEvent("WORK_CREATE_SUCCESS_RESULT")
                    activity?.apply {
                        MainActivity.start(this, 2, 0)
                    }
                }

                is ApiResult.Error -> {
                    //(页面增加错误值监听)
                    if (6666 == result.exception.code ||
                        6667 == result.exception.code
                    ) {
                        // Codes 6666 and 6667 are passed on to generateErrorCode for the page to
                        // observe. Every other error goes through Shortcuts.toastError.
                        generateErrorCode.value = result.exception.code
                    } else {
                        Shortcuts.toastError(result, 0L, 2, null)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 更新优化免费次数
     */
    fun updateTempRemainingFreePrettyCount() {
        // Always rearms the polish tips dialog. Logged out means no free polishes; missing
        // settings leave the count unchanged. Example: an effective member at level 3 gets
        // settings.vipTextCount, a non-effective user gets normalTextCount, and an effective
        // member at a level other than 1, 2 or 3 keeps the previous count.
        needShowPolishConsumeTipsDialog = true
        if (UserAccountManager.userCenterInfo == null) {
            tempRemainingFreePrettyCount = 0
            return
        }
        val settings = GlobalConstant.settings ?: return
        val userCenterInfo = UserAccountManager.userCenterInfo ?: return

        if (userCenterInfo.memberStatus == "effective") {
            when (userCenterInfo.memberLevelType) {
                1 -> {
                    //体验会员
                    tempRemainingFreePrettyCount = settings.trialTextCount
                }

                2, 3 -> {
                    //专业/至尊
                    tempRemainingFreePrettyCount = settings.vipTextCount
                }
            }
        } else {
            //普通用户
            tempRemainingFreePrettyCount = settings.normalTextCount
        }
    }

    /**
     * 获取公共配置
     */
    fun getCommonSettings(textIndex: Int) {
        viewModelScope.launch {
            when (val resource = RepositoryFactory.commonRepository.getCommonSettings()) {
                is ApiResult.Success -> {
                    // Settings are stored globally first so each textIndex branch reads the fresh
                    // values. Scenes other than 0, 1 or 2 only store them.
                    GlobalConstant.settings = resource.data
                    when (textIndex) {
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
                    // Errors show a toast and leave GlobalConstant.settings as it was.
                    showKLToast(resource.exception.message)
                }
                else -> {}
            }
        }

    }

    /**
     * 切换选中的小类
     */
    fun changeSelectedCategory(
        category: WorkCategory?,
        lastCategoryByMath: Boolean = false,
        needReloadAttr: Boolean = true
    ): Boolean {
        // Always stores the new category and flag, then reports whether it counts as a change:
        // from no category any value counts, even null; from a category, null or the same id does
        // not and skips the reload. Example: 12 to 12 returns false, none to 12 returns true, 12
        // to none returns false yet leaves no category selected.
        val oldCategoryId = selectedCategory.value?.id
        this.lastCategoryByMath = lastCategoryByMath
        selectedCategory.value = category
        //可能没有更改产品类目
        val newCategoryId = selectedCategory.value?.id
        if (oldCategoryId != null) {
            if (newCategoryId == null || oldCategoryId == newCategoryId) {
                return false
            }
        }

        //更改类目后，重置显示全部参数状态
        showAllParameter.value = false
        // setSelectedCategoryByDetailIds passes false so it can run a single load that carries the
        // template or idea id.
        if (needReloadAttr) {
            getCategoryAttr(
                changeCategory = true
            )
        }
        return true
    }

    fun updateSelectedLocalMedia(localMedia: LocalMedia?) {
        // A newly picked or cleared local image always drops the prefill reference URL, so a null
        // argument leaves generation with no reference image.
        lastSelectedLocalMedia = localMedia
        tempReferenceUrl = null
    }

    fun addCustomFeature(featureName: String) {
        // Duplicates are checked by name against every feature, custom or not. The new list also
        // drops features whose name is null or empty before the custom one is appended.
        val temp = mathFeatureList.value?.lastOrNull { current ->
            current.featureName == featureName
        }
        if (temp == null) {
            mutableListOf<WorkFeature>().apply {
                if (mathFeatureList.value != null) {
                    mathFeatureList.value!!.filter { workFeature ->
                        !workFeature.featureName.isNullOrEmpty()
                    }.also {
                        addAll(it)
                    }
                }
                add(
                    WorkFeature(
                        featureName = featureName,
                        custom = true
                    )
                )
                mathFeatureList.value = this
            }
        } else {
            showToast("已存在相同产品特点!")
        }
    }

    fun removeCustomFeature(workFeature: WorkFeature) {
        // Rebuilds the list without nameless features and removes the first entry equal to the
        // given one; the result is assigned even if nothing matched.
        mutableListOf<WorkFeature>().apply {
            if (mathFeatureList.value != null) {
                addAll(mathFeatureList.value!!.filter {
                    !it.featureName.isNullOrEmpty()
                })
            }
            remove(workFeature)
            mathFeatureList.value = this
        }
    }

    fun setSelectedCategoryByDetailIds(
        pId: Int,
        id: Int,
        templateId: Int? = null,
        infoId: Int? = null
    ) {
        // The parent must have id pId and a child with id; its selectedChild is then set to that
        // child.
        val category = allCategoryList.value?.firstOrNull { category ->
            category.id == pId && category.children?.any {
                it.id == id
            } == true
        }
        if (category != null) {
            category.children?.firstOrNull {
                it.id == id
            }?.let {
                category.selectedChild = it
            }
            // changeSelectedCategory runs without its own reload, and its result tells the single
            // attribute load whether the category changed; the template or idea id travels with
            // that load.
            getCategoryAttr(
                changeCategory = changeSelectedCategory(category, false, false),
                tempId = templateId,
                ideaId = infoId
            )
        } else {
            // With no match the prefill details are cleared so they do not carry into a later
            // load.
            showToast("未找到匹配的类目")
            tempTempDetail.value = null
            tempInfoDetail.value = null
            otherWorkDetail.value = null
        }
    }

    fun resetSelectedAttr(
        id: Int, //大类目
        id1: Int, //小类目
        templateId: Int? = null,
        infoId: Int? = null
    ) {
        // Only starts a category load; selection by ids happens below only when the list is
        // already present.
        if (allCategoryList.value == null) {
            getWorkCategorys()
        }
        // Clearing the style means that, if the detail's style id is missing from the loaded
        // styles, no style remains selected.
        selectedStyle = null
        //更改类目后，重置显示全部参数状态
        showAllParameter.value = false
        if (allCategoryList.value != null) {
            //  模板入口过来会触发
            // 创意工坊入口过来会触发
            setSelectedCategoryByDetailIds(id, id = id1, templateId, infoId)
        }
    }

    fun matchByCategoryById(
        firstCategoryId: Int,
        twoCategoryId: Int
    ) {
        var defaultCategory: WorkCategory? = null

        // Scans every category without stopping, so if several match the last one wins; each match
        // gets its selectedChild set.
        allCategoryList.value?.forEach { workCategory ->
            if (firstCategoryId == workCategory.id) {
                workCategory.children?.forEach { twoCategory ->
                    if (twoCategory.id == twoCategoryId) {
                        defaultCategory = workCategory
                        workCategory.selectedChild = twoCategory
                    }
                }
            }
        }
        // No exact match falls back to the category named 其它 or 其他 and its child named 自定义;
        // selectedChild becomes null if that child is absent.
        if (defaultCategory == null) {
            allCategoryList.value?.firstOrNull { workCategory ->
                workCategory.categoryName == "其它" || workCategory.categoryName == "其他"
            }?.let { workCategory ->
                workCategory.selectedChild = workCategory.children?.firstOrNull {
                    it.categoryName == "自定义"
                }
                defaultCategory = workCategory
            }
        }
        // lastCategoryByMath is true whenever any category was found; with none, the current
        // category is cleared.
        changeSelectedCategory(
            category = defaultCategory,
            lastCategoryByMath = defaultCategory != null
        )
    }
}
