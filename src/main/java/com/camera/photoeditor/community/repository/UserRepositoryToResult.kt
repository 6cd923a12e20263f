package com.camera.photoeditor.community.repository

import retrofit2.Response
import app.feed.network.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * isSuccessful picks Success or Error for each response; a failed call (no network, bad body)
 * becomes an Error named after the exception's class, for example "ConnectException".
 */
fun <T> Flow<Response<T>>.toResult(): Flow<Resource<T>> {
    return this.map { response: Response<T> ->
        if (response.isSuccessful) {
            Resource.Success(response.body())
        } else {
            // Error keeps body() alongside message().
            Resource.Error(
                    msg = response.message(),
                    data = response.body(),)
        }
    }.catch { emit(Resource.Error(it::class.java.simpleName)) }
}
