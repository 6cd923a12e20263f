/*
 * Converts each Retrofit Response<CommunityPosts> into a Resource2 and emits it to the downstream
 * collector, so non-2xx responses reach the caller as Error values.
 */
package com.camera.photoeditor.community.repository

import retrofit2.Response
import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class UserRepositoryloadAllPostByFlow2toResultinlinedmap12(
    val downstream: FlowCollector<Resource2<CommunityPosts>>,
    val outer: UserRepositoryloadAllPostByFlow2toResultinlinedmap1
) : FlowCollector<Response<CommunityPosts>> {
    /**
     * Success holds body() when isSuccessful is true; otherwise Error gets message() and body().
     */
    override suspend fun emit(value: Response<CommunityPosts>) {
        // For example, a 200 response becomes Success with the parsed page. A 404 response becomes
        // Error with its status message and a body() that Retrofit returns as null.
        this.downstream.emit(
            if (value.isSuccessful) Resource2.Success(value.body())
            else Resource2.Error(value.message(), value.body())
        )
    }
}
