/*
 * Turns a flow of Retrofit responses into Resource2 results by collecting the source through an
 * ApiResponseCollector that maps each response in turn.
 */
package com.camera.photoeditor.community.repository

import retrofit2.Response
import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiResponseFlow(
    val source: Flow<Response<UserInfo>>
) : Flow<Resource2<UserInfo>> {

    override suspend fun collect(collector: FlowCollector<Resource2<UserInfo>>) {
        source.collect(ApiResponseCollector(collector, this))
    }
}
