/*
 * Fetches the current user's posts remotely as a flow of Resource values, turning failed responses
 * into Error and caching successful contents.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

suspend fun UserRepository.loadUserPostFlow(): Flow<Resource<Posts>> {
    return remoteService.loadUserPosts(loadCurrentUserToken()).map {
        if (it.isSuccessful()) Resource.Success(it.body()) else Resource.Error(
            it.message(),
            it.body()
        )
    }.catch {
        // Only exceptions from the request and mapping are caught here; a failure while inserting
        // posts in onEach is not.
        emit(Resource.Error(it.message ?: "", null))
    }.onEach {
        // Cache the posts of a successful response locally before passing it on
        if (it.data != null && it is Resource.Success) {
            localService.insertUserPosts(it.data.contents)
        }
    }
}
