package com.camera.photoeditor.community.repository

import a1.c0_2
import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class ApiResponseCollector(
    val collector: FlowCollector<Resource2<UserInfo>>,
    val flow: ApiResponseFlow
) : FlowCollector<c0_2<UserInfo>> {

    override suspend fun emit(value: c0_2<UserInfo>) {
        // When value.b() is true the field b becomes Success; otherwise Error carries value.c()
        // and b.
        val resource = if (value.b()) {
            Resource2.Success(value.b)
        } else {
            Resource2.Error(value.c(), value.b)
        }
        collector.emit(resource)
    }
}
