package com.camera.photoeditor.community.repository

import retrofit2.Response
import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class UserRepositorydeletePost2toResultinlinedmap12<T>(
    val downstream: FlowCollector<Resource2<T>>,
    val outer: UserRepositorydeletePost2toResultinlinedmap1<T>
) : FlowCollector<Response<T>> {
    /**
     * When isSuccessful is true, body() becomes Success; otherwise message() and body() go into Error.
     */
    override suspend fun emit(value: Response<T>) {
        this.downstream.emit(
            if (value.isSuccessful) Resource2.Success(value.body())
            else Resource2.Error(value.message(), value.body())
        )
    }
}
