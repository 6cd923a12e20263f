/*
 * Generic form of the response-to-Resource2 mapping for any payload type T. Each upstream
 * ApiResponse is emitted as Success with its data, or, when unsuccessful, as Error with its
 * message and data.
 */
package com.camera.photoeditor.community.repository

import network.ApiResponse
import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<ApiResponse<T>>.RemoteTokenResultFlow(): Flow<Resource2<T>> {
    return RemoteTokenResultFlow<T>(this)
}

private class RemoteTokenResultFlow<T>(
    private val upstream: Flow<ApiResponse<T>>
) : Flow<Resource2<T>> {
    override suspend fun collect(collector: FlowCollector<Resource2<T>>) {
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
