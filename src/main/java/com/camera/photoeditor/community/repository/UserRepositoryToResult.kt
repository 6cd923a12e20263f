package com.camera.photoeditor.community.repository

import retrofit2.Response
import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * isSuccessful picks Success or Error for each response.
 */
fun Flow<Response<*>>.toResult(): Flow<Resource2<Any?>> {
    return this.map { response: Response<*> ->
        if (response.isSuccessful) {
            Resource2.Success(response.body())
        } else {
            // Error keeps body() alongside message().
            Resource2.Error(
                    msg = response.message(),
                    data = response.body(),)
        }
    }
}
