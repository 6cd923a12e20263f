package com.camera.photoeditor.community.repository

import retrofit2.Response
import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class ApiResponseCollector(
    val collector: FlowCollector<Resource2<UserInfo>>,
    val flow: ApiResponseFlow
) : FlowCollector<Response<UserInfo>> {

    override suspend fun emit(value: Response<UserInfo>) {
        // When value.isSuccessful is true the body() becomes Success; otherwise Error carries value.message()
        // and body().
        val resource = if (value.isSuccessful) {
            Resource2.Success(value.body())
        } else {
            Resource2.Error(value.message(), value.body())
        }
        collector.emit(resource)
    }
}
