/*
 * Loads one page of the logged-in user's works and publishes the outcome through workListResult.
 * getWorkList launches a coroutine in viewModelScope, reads the login user id, asks the user
 * repository for the page, and maps the ApiResult to a Resource. Observers receive noData when
 * nobody is logged in, error together with a toast on failure, and success carrying the returned
 * DataList.
 */
package com.quanoto.idnice.module.asset.works.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.Resource
import com.quanoto.idnice.deps.service.model.request.RequestUserIdeas
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.UserIdea
import com.quanoto.idnice.deps.service.repository.RepositoryFactory
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.base.ui.toast.showToast
import kotlinx.coroutines.launch

class UserWorksViewModel : KLBaseViewModel() {

    val workListResult: MutableLiveData<Resource<DataList<UserIdea>>> = MutableLiveData()

    /**
     * For example, getWorkList(POST_WORKS_3D, 2) requests page 2 of 3D works. Each call starts its
     * own coroutine, so overlapping calls post their results in the order they finish.
     */
    fun getWorkList(type: Int? = POST_WORKS_ALL, pageNum: Int = 1) {
        viewModelScope.launch {
            val loginUserId = UserAccountManager.getLoginUserInfo()?.id
            if (loginUserId == null) {
                // Assigning value directly works here because viewModelScope runs on the main
                // dispatcher.
                workListResult.value = Resource.noData()
                return@launch
            }

            when (val result = RepositoryFactory.userRepository.userIdeaList(
                RequestUserIdeas(
                    loginUserId, type, pageNum
                )
            )) {
                is ApiResult.Error -> {
                    // The error is stored for observers, and its message is also shown to the
                    // user.
                    workListResult.value = Resource.error(result.exception)
                    showToast(result.exception.message)
                }

                is ApiResult.Success -> {
                    result.data.page
                    workListResult.value = Resource.success(result.data)
                }
                else -> {}
            }
        }
    }

    companion object {
        // 帖子 1:二维作品，2:三维作品，null:所有作品
        val POST_WORKS_ALL: Int? = null
        /**
         * These match the generateType values that UserWorksAdapter labels "2D" and "3D".
         */
        const val POST_WORKS_2D = 1
        const val POST_WORKS_3D = 2
    }
}
