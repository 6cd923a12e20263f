/*
 * Adapts a Flow of Retrofit Response values into a Flow of Resource2.
 */
package com.camera.photoeditor.community.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import app.feed.network.Resource2

/**
 * 将网络API返回的[Response]转化为统一的[Resource2]响应结果
 * @see UserRepository.deletePost
 */
class UserRepositorydeletePost2toResultinlinedmap1<T>(val upstream: Flow<Response<T>>) : Flow<Resource2<T>> {
    /**
     * No work is done until collect is called. Each collection wraps the downstream collector in a
     * new converting collector and collects the upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Resource2<T>>) {
        this.upstream.collect(
            UserRepositorydeletePost2toResultinlinedmap12(collector, this)
        );
    }
}
