package com.camera.photoeditor.community.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import a1.c0_2
import app.feed.network.Resource2

/**
 * 将网络API返回的[c0_2]转化为统一的[Resource2]响应结果
 * @see UserRepository.deletePost
 */
class UserRepositorydeletePost2toResultinlinedmap1<T>(val upstream: Flow<c0_2<T>>) : Flow<Resource2<T>> {
    /**
     * Every collect subscribes to upstream again and maps each item before passing it downstream.
     */
    override suspend fun collect(collector: FlowCollector<Resource2<T>>) {
        this.upstream.collect(
            UserRepositorydeletePost2toResultinlinedmap12(collector, this)
        );
    }
}
