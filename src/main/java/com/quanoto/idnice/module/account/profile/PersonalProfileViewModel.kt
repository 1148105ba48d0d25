/*
 * Backs a personal profile screen: it loads the current user on creation, keeps an editable
 * request built from that user, can upload a newly picked avatar image before saving, and supplies
 * a province/city/county tree for a region picker. Saving flows from checkAndUploadLocalImg to
 * editUserInfo, and both need the request that getEditInfo builds, which happens after userInfo
 * succeeds or on a direct call. Region data is read from provinceList first, then the AppSp cache,
 * then the network, and a network result is written back to the cache as JSON sorted by first
 * letter. Loading indicators, toasts and finish come from KLBaseViewModel.
 */
package com.quanoto.idnice.module.account.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestEditUserInfo
import com.quanoto.idnice.deps.service.model.response.RegionTree
import com.quanoto.idnice.deps.service.model.response.UserInfo
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.cityTreeList
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.City
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.County
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.Province
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.base.ui.toast.showErrorToast
import com.quanoto.idnice.infra.common.kts.getFirstCharPinyinOrUpperCase
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.Json
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.storage.sp.AppSp
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.concurrent.CancellationException

class PersonalProfileViewModel : KLBaseViewModel() {
    /**
     * Set only when the userInfo request succeeds, and getEditInfo reads its current value for
     * defaults.
     */
    val userInfo = MutableLiveData<UserInfo>()
    /**
     * Null until getEditInfo runs. The save methods stop with a toast while it is null, and
     * otherwise send this object as it is.
     */
    var editUserInfo: RequestEditUserInfo? = null
    /**
     * When non-null, checkAndUploadLocalImg uploads the file at its realPath first and replaces
     * the avatar with the returned URL.
     */
    var selectedLocalMedia: LocalMedia? = null
    /**
     * Empty means the region tree is not loaded yet, and cityTreeList treats a non-empty list as
     * its in-memory cache.
     */
    var provinceList: ArrayList<Province> = arrayListOf()

    init {
        // Starting the fetch here normally fills editUserInfo soon after creation, without the
        // screen asking for it.
        userInfo()
    }

    /**
     * 排序规则：
     * 1. 优先按firstLetter是否为字母排序（字母开头的优先）
     * 2. 如果都是字母或都不是字母，则按firstLetter字符串排序
     * */
    private val regionComparator: Comparator<RegionTree> = Comparator { a, b ->
        when {
            // 特殊情况：当firstLetter是字母时优先
            a.firstLetter[0].isLetter() && !b.firstLetter[0].isLetter() -> -1
            // A non-letter first character sorts after any letter-led value.
            !a.firstLetter[0].isLetter() && b.firstLetter[0].isLetter() -> 1
            // Two letter-led values and two non-letter ones both fall back to plain string
            // comparison, so "A", "#", "B" ends up as "A", "B", "#".
            a.firstLetter[0].isLetter() && b.firstLetter[0].isLetter() ->
                // 都是字母，按字母顺序
                a.firstLetter.compareTo(b.firstLetter)

            // 都是其他字符，按字符串顺序
            else -> a.firstLetter.compareTo(b.firstLetter)
        }
    }

     /**
      * Returns new nodes at every level, with each level sorted by regionComparator. The input
      * nodes also have their firstLetter overwritten in place.
      */
     fun sortRegionsByFirstLetter(list: List<RegionTree>): List<RegionTree> {

        val newList =
            list.map {
                // The comparator reads the first character of this value.
                val firstChar = getFirstCharPinyinOrUpperCase(it.regionName)
                it.firstLetter = firstChar
                if (!it.child.isNullOrEmpty()) {
                    //递归处理子节点
                    val sortedChildren = sortRegionsByFirstLetter(it.child!!)
                    return@map it.copy(firstLetter = firstChar, child = sortedChildren)
                } else {
                    return@map it.copy(firstLetter = firstChar)
                }
            }
        // Sorting happens after mapping, so every copy already carries its firstLetter.
        return newList.sortedWith(regionComparator)
    }

    /**
     * 先上传本地图片，然后再编辑用户信息
     */
    fun checkAndUploadLocalImg() {
        // Without the request object there is nothing to save, whether or not an image was picked.
        if (editUserInfo == null) {
            showToast("未获取到编辑信息，请编辑后重试")
            return
        }
        if (selectedLocalMedia == null) {
            // With no new image, the avatar already in editUserInfo is saved unchanged.
            editUserInfo()
            return
        }
        viewModelScope.launch {
            val localMedia = selectedLocalMedia!!
            val filePath = localMedia.realPath
            val file = File(filePath)
            val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            // The file goes into the form part named "multipart", beside the plain-text dir and
            // biz parts.
            val body = MultipartBody.Part.createFormData("multipart", file.name, requestFile)
            val dir = "user".toRequestBody("text/plain".toMediaTypeOrNull())
            val biz = "7".toRequestBody("text/plain".toMediaTypeOrNull())
            showLoading()
            when (val response = RepositoryFactory.commonRepository.uploadImage(body, dir, biz)) {
                is ApiResult.Success -> {
                    closeLoading()
                    // The uploaded URL replaces the avatar first, so the profile is saved only
                    // after a successful upload.
                    editUserInfo!!.avatar = response.data.url
                    editUserInfo()
                }
                is ApiResult.Error -> {
                    closeLoading()
                    response.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * Sources are tried in this order: the in-memory list, then the AppSp cache, then the network.
     * call runs only when readCacheIfNotNull is true, on each of the three paths.
     */
    fun cityTreeList(readCacheIfNotNull: Boolean = false, call: ((provinceList: ArrayList<Province>) -> Unit)? = null) {
        // A non-empty in-memory list ends the lookup, and neither the cache nor the network is
        // consulted.
        if (provinceList.isNotEmpty()) {
            //尝试读取本地provinceList
            if (readCacheIfNotNull) {
                call?.invoke(provinceList)
            }
            return;
        }
        // 读取缓存
        val listCache = AppSp.cacheRegionTree
        // An empty cached string counts as no cache and falls through to the network request.
        if (listCache.isNotEmpty()) {
            val cacheType = object : TypeToken<List<RegionTree>>() {}.type
            // A null parse result becomes an empty list, which leaves provinceList empty so a
            // later call tries again.
            val regionTrees :List<RegionTree> = Json.fromJson(listCache, cacheType) ?: listOf()
            provinceList = transToProvinceList(regionTrees)
            if (readCacheIfNotNull) {
                call?.invoke(provinceList)
            }
            return
        }
        viewModelScope.launch {
            try {
                // Loading is shown only for callers that wait on the callback. A background
                // prefetch stays silent.
                if (readCacheIfNotNull) {
                    showLoading()
                }
                val result = RepositoryFactory.commonRepository.cityTreeList()
                if (readCacheIfNotNull) {
                    closeLoading()
                }
                when (result) {
                    is ApiResult.Success -> {
                        // An empty tree is stored neither in provinceList nor in the cache, so the
                        // next call requests it again.
                        if (result.data.isEmpty()) {
                            showToast("获取城市数据为空，请稍后重试")
                            return@launch
                        }
                        // provinceList is built from the response in the order received, while the
                        // cache below stores the sorted copy that later cache reads return.
                        provinceList = transToProvinceList(result.data)
                        if (readCacheIfNotNull) {
                            call?.invoke(provinceList)
                        }
                        // The whole tree is sorted on the IO dispatcher, and the cache is written
                        // after that back on the launching context.
                        val sortedList = withContext(Dispatchers.IO){
                            sortRegionsByFirstLetter(result.data)
                        }
                        val listJson = sortedList.toJson()
                        KLLog.d("cityTreeList>>     listJson:-----\n$listJson")
                        AppSp.cacheRegionTree = listJson
                    }
                    is ApiResult.Error -> {
                        showToast(result.exception.message)
                    }
                    else -> {}
                }
            } catch (e: CancellationException) {
                // Cancellation, such as the view model being cleared, ends quietly without a
                // toast.
                return@launch
            } catch (e: Exception) {
                showToast(e.message)
            }

        }
    }

    fun editUserInfo() {
        if (editUserInfo == null) {
            showToast("未获取到编辑信息，请编辑后重试")
            return
        }
        viewModelScope.launch {
            showLoading("保存中...")
            when (val response = RepositoryFactory.userRepository.editUserInfo(editUserInfo!!)) {
                is ApiResult.Success -> {
                    closeLoading()
                    // After a successful save, the account manager receives the avatar and
                    // nickname that were just sent, and then the screen closes.
                    UserAccountManager.syncUpdateInfo(editUserInfo!!.avatar, editUserInfo!!.nickname)
                    finish()
                }
                is ApiResult.Error -> {
                    closeLoading()
                    response.showErrorToast()
                }
                else -> {}
            }
        }
    }

    fun userInfo() {
        viewModelScope.launch {
            when (val response = RepositoryFactory.userRepository.userInfo()) {
                is ApiResult.Success -> {
                    userInfo.value = response.data
                    // The return value is ignored here. The call fills editUserInfo only if it is
                    // still null.
                    getEditInfo()
                }
                is ApiResult.Error -> {
                    response.showErrorToast()
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the request once from the current userInfo, using empty strings and sex 0 where data
     * is missing. Later calls return the same object even if userInfo has changed.
     */
    fun getEditInfo(): RequestEditUserInfo {
        if (editUserInfo == null) {
            editUserInfo = RequestEditUserInfo(
                avatar = userInfo.value?.avatar ?: "",
                nickname = userInfo.value?.nickname ?: "",
                sex = userInfo.value?.sex ?: 0,
                birthday = userInfo.value?.birthday ?: "",
                city = userInfo.value?.city,
                province = userInfo.value?.province,
            )
        }
        return editUserInfo!!
    }

    /**
     * Maps a picker label to the sex code used in the request: "男" gives 1, "女" gives 2, "保密"
     * gives 3, and anything else gives 0.
     */
    fun getSex(sexStr: String): Int {
        return when (sexStr) {
            "男" -> 1
            "女" -> 2
            "保密" -> 3
            else -> 0
        }
    }

    /**
     * Reverses getSex. Both 0 and any code outside 1..3 read "未知", so getSexStr(getSex("x")) gives
     * "未知".
     */
    fun getSexStr(sexStr: Int): String {
        return when (sexStr) {
            0 -> "未知"
            1 -> "男"
            2 -> "女"
            3 -> "保密"
            else -> "未知"
        }
    }


    /**
     * 解析数据并分别定义省份数据 Bean 类
     * 如有其他级别需求可自行定义增加 级别 和 Bean 类
     */
    fun transToProvinceList(regionTrees: List<RegionTree>): ArrayList<Province> {
        // Only top-level nodes with regionType 1 become provinces, and only their children with
        // regionType 2 become cities. County-level children are taken without a type check.
        val provinceBeanList = arrayListOf<Province>()
        for (province in regionTrees) {
            // 1 表示省级
            if (1 == province.regionType) {
                //遍历该省份的所有城市
                val provinceBean = Province(province.regionId.toString(), province.regionName)
                val cityList = arrayListOf<City>()
                if (province.child != null) {
                    for (city in province.child!!) {
                        //遍历该城市的所有区/县
                        // 2 表示市级
                        if (2 == city.regionType) {
                            val cityBean = City(city.regionId.toString(), city.regionName)
                            // Each city and county records its parent's id as a string, so a city
                            // under regionId 11 gets provinceId "11".
                            cityBean.provinceId = province.regionId.toString()
                            val districtBeanList = arrayListOf<County>()
                            if (city.child != null) {
                                for (district in city.child!!) {
                                    val countyBean = County(district.regionId.toString(), district.regionName)
                                    //添加该县所有地区数据
                                    countyBean.cityId = city.regionId.toString()
                                    districtBeanList.add(countyBean)
                                }
                            }
                            //添加该城市所有地区数据
                            cityBean.counties = districtBeanList
                            cityList.add(cityBean)
                        }
                    }
                }
                //添加该省所有城市数据
                provinceBean.cities = cityList
                provinceBeanList.add(provinceBean)
            }
        }
        // Nodes skipped by the type checks do not appear. A province or city without children gets
        // an empty list rather than null.
        return provinceBeanList
    }

}
