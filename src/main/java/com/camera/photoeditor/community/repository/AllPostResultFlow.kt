/*
 * Turns each community-posts API response into a Resource2, one for one and in order. A successful
 * response becomes Success with its data. Any other response becomes Error with the response
 * message and its data.
 */
package com.camera.photoeditor.community.repository

import network.ApiResponse
import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<ApiResponse<CommunityPosts>>.AllPostResultFlow(): Flow<Resource2<CommunityPosts>> {
    return AllPostResultFlow(this)
}

/**
 * 响应转成Resource2
 */
private class AllPostResultFlow(
    private val upstream: Flow<ApiResponse<CommunityPosts>>
) : Flow<Resource2<CommunityPosts>> {
    override suspend fun collect(collector: FlowCollector<Resource2<CommunityPosts>>) {
        upstream.collect { response ->
            val resource = if (response.isSuccessful) {
                Resource2.Success(response.data)
            } else {
                // The failed response's data travels with the error instead of being dropped.
                Resource2.Error(response.message(), response.data)
            }
            collector.emit(resource)
        }
    }
}
