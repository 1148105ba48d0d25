/*
 * Fetches the user feedback list by handing the request object directly to the API service, which
 * returns a DataList of UserIdea items.
 */
package com.quanoto.idnice.deps.service.repository

import com.quanoto.idnice.deps.service.base.ApiResponse
import com.quanoto.idnice.deps.service.model.request.RequestUserIdeas
import com.quanoto.idnice.deps.service.model.response.DataList
import com.quanoto.idnice.deps.service.model.response.UserIdea

/**
 * 用户意见列表
 */
suspend fun UserRepository.userIdeaListRequest(ideas: RequestUserIdeas): ApiResponse<DataList<UserIdea>> {
    return apiService.userIdeaList(ideas)
}
