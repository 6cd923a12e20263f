/*
 * Maps user-info API responses to Resource2: success becomes Success, and failure becomes Error
 * with message and data. A second Flow class collects a Resource2 source through
 * UserInfoResultCollector and hands that collector both the downstream collector and itself, which
 * gives it access to block.
 */
package com.camera.photoeditor.community.repository

import network.ApiResponse
import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<ApiResponse<UserInfo>>.UserInfoResultFlow(): Flow<Resource2<UserInfo>> {
    return UserInfoResponseFlow(this)
}

/**
 * 响应转成Resource2
 */
private class UserInfoResponseFlow(
    private val upstream: Flow<ApiResponse<UserInfo>>
) : Flow<Resource2<UserInfo>> {
    override suspend fun collect(collector: FlowCollector<Resource2<UserInfo>>) {
        upstream.collect { response ->
            val resource = if (response.isSuccessful) {
                Resource2.Success(response.data)
            } else {
                Resource2.Error(response.message(), response.data)
            }
            collector.emit(resource)
        }
    }
}

class UserInfoResultFlow(
    val source: Flow<Resource2<UserInfo>>,
    val block: UploadUserInfoBlock
) : Flow<Resource2<UserInfo>> {

    override suspend fun collect(collector: FlowCollector<Resource2<UserInfo>>) {
        // A fresh collector is built on every collect call, so each collection wraps its own
        // downstream.
        source.collect(UserInfoResultCollector(collector, this))
    }
}
