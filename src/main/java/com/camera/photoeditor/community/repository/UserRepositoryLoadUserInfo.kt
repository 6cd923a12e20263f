/*
 * Loads the current user's profile remotely as a flow of Resource values, saving each successful
 * profile locally before passing it on.
 */
package com.camera.photoeditor.community.repository

import kit.app.arch.http.api.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

suspend fun UserRepository.loadUserInfoFlow(): Flow<Resource<UserInfo>> {
    return remoteService.loadProfile(loadCurrentUserToken()).map {
        if (it.isSuccessful()) Resource.Success(it.body()) else Resource.Error(
            it.message(),
            it.body()
        )
    }.catch {
        // Thrown errors end the flow with one Error carrying no data.
        emit(Resource.Error(it.message ?: "", null))
    }.map {
        if (it.data != null && it is Resource.Success) {
            saveUserInfoToLocal(it.data)
        }
        it
    }
}
