/*
 * Wraps the upstream user-info flow so each collect passes its values through an
 * UploadAccountMapCollector, which saves successful data locally before emitting them downstream.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadAccountMapFlow(
    private val upstream: Flow<Resource2<UserInfo>>,
    val repository: UserRepository
) : Flow<Resource2<UserInfo>> {
    override suspend fun collect(collector: FlowCollector<Resource2<UserInfo>>) {
        upstream.collect(
            UploadAccountMapCollector(collector, this)
        )
    }
}
