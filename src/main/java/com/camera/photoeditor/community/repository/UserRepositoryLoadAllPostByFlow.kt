/*
 * Loads community posts as a flow by requesting 30 posts at preToken. Responses are mapped to
 * Resource2, thrown errors are handled by CatchErrorLambda, and the results are passed through
 * AllPostMapFlow with this repository.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.CatchErrorLambda
import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

suspend fun UserRepository.loadAllPostByFlow(): Flow<Resource2<CommunityPosts>> {
    // 非首次加载且没有分页token时不再请求
    if (!isFirstLoadAllPost && preToken.isEmpty()) {
        // This flow completes without emitting, so collectors receive no result at all.
        return flow { }
    }
    return remoteService.queryPosts(loadCurrentUserToken(), 30, preToken)
        .AllPostResultFlow()
        .catch(CatchErrorLambda<CommunityPosts>())
        .AllPostMapFlow(this)
}
