/*
 * Loads two sets of data for the template screen: a paged template list that goes to observers
 * through workTempsResult, and a region tree that is sorted and cached. cityTreeList fetches the
 * tree and re-sorts it on the IO dispatcher using sortRegionsByFirstLetter and
 * compareByFirstLetter. It then stores the tree as JSON in AppSp and posts nothing to the UI.
 */
package com.quanoto.idnice.module.inspiration.template.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.request.RequestGetTemplates
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.RegionTree
import com.quanoto.idnice.deps.service.model.response.WorkTemplate
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.deps.service.repository.cityTreeList
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.getFirstCharPinyinOrUpperCase
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.storage.sp.AppSp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class HomeTemplateViewModel : KLBaseViewModel() {

    /**
     * 模版列表
     */
    val workTempsResult = MutableLiveData<Resource<DataList<WorkTemplate>>>()

    companion object {
        /**
         * 用于排序的比较器
         * 按 firstLetter 第一个字符判断：
         * 1. 如果第一个字符不是字母，放在最后
         * 2. 如果是字母，按字母顺序排序
         */
        private fun compareByFirstLetter(a: RegionTree, b: RegionTree): Int {
            // 获取 firstLetter 的第一个字符
            val aFirstChar = a.firstLetter[0]
            // Reading index 0 needs a non-empty firstLetter; sortRegionsByFirstLetter assigns it
            // from regionName before sorting.
            val bFirstChar = b.firstLetter[0]

            // 如果其中一个是非字母，将其排在后面
            if (!aFirstChar.isLetter() && bFirstChar.isLetter()) return 1
            // Letters come before non-letters: comparing "B" with "#" returns -1 here, so "B" is
            // placed first.
            if (aFirstChar.isLetter() && !bFirstChar.isLetter()) return -1

            // 如果两个都是字母，按字母顺序排列
            if (aFirstChar.isLetter() && bFirstChar.isLetter()) {
                // Both remaining branches use plain String.compareTo on the whole key, so "A"
                // against "C" is negative and A stays first.
                return a.firstLetter.compareTo(b.firstLetter)
            }

            // 其他情况（都不是字母），按字母顺序排列
            return a.firstLetter.compareTo(b.firstLetter)
        }
    }

    /**
     * 排序比较器：按 firstLetter 第一个字符排序
     */
    private val regionComparator = Comparator<RegionTree> { a, b -> compareByFirstLetter(a, b) }

    /**
     * 递归排序地区列表
     */
    private fun sortRegionsByFirstLetter(regions: List<RegionTree>): List<RegionTree> {
        // Children are sorted first through recursion, then the current level is ordered with
        // regionComparator, so every depth ends up sorted.
        return regions.map { region ->
            val firstLetter = getFirstCharPinyinOrUpperCase(region.regionName)
            // Sets the key on the incoming object as well as on the copy below, so the caller's
            // objects also change.
            region.firstLetter = firstLetter
            val sortedChildren =
                region.child?.takeIf { it.isNotEmpty() }?.let { sortRegionsByFirstLetter(it) }

            // 没有子节点时保留原有的 child
            if (sortedChildren != null) {
                region.copy(
                    firstLetter = firstLetter,
                    child = sortedChildren
                )
            } else {
                region.copy(firstLetter = firstLetter)
            }
        }.sortedWith(regionComparator)
    }

    /**
     * 获取省市信息（异步处理）
     */
    fun cityTreeList() {
        viewModelScope.launch {
            // Cancellation is caught before Exception so a cancelled scope shows no toast; any
            // other failure in the fetch, sort or cache write is toasted.
            try {
                val repository = RepositoryFactory.commonRepository
                when (val result = repository.cityTreeList()) {
                    is ApiResult.Success -> {
                        // Only a non-empty success is cached; errors and empty lists leave the
                        // stored value unchanged.
                        if (result.data.isNotEmpty()) {
                            // 1. 切换到IO线程排序
                            val sortedData = withContext(Dispatchers.IO) {
                                sortRegionsByFirstLetter(result.data)
                            }

                            // 2. 存储排序后的数据
                            AppSp.cacheRegionTree = sortedData.toJson()

                        }
                    }

                    is ApiResult.Error -> {
                    }
                    else -> {}
                }
            } catch (e: CancellationException) {
                // 协程取消，不处理
            } catch (e: Exception) {
                // 非网络取消异常交由 handleError 处理
                showToast(e.message)
            }
        }
    }

    /**
     * 获取模版List
     */
    fun getTemplateList(pageNum: Int = 1) {
        viewModelScope.launch {
            showLoading()
            val repository = RepositoryFactory.worksRepository
            // Asks for the given page with a fixed page size of 20.
            val params = RequestGetTemplates(pageNum, 20)
            val result = repository.getTemplateList(params)
            // Loading is closed before branching, so both Success and Error hide it.
            closeLoading()
            when (result) {
                is ApiResult.Success -> {
                    // 处理成功逻辑
                    workTempsResult.value = Resource.success(result.data)
                }

                is ApiResult.Error -> {
                    // 处理错误逻辑
                    workTempsResult.value = Resource.error(result.exception)
                    showToast(result.exception.message)
                }
                else -> {}
            }
        }
    }

}
