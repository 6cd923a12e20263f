/*
 * Logs out by clearing local user data, logging in anonymously, and returning a flow that emits
 * the user info then held locally.
 */
package com.camera.photoeditor.community.repository

import kit.app.arch.http.api.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

suspend fun UserRepository.logOutFlow(): Flow<Resource<UserInfo>> {
    localService.clearUserInfo()
    // Stored first so local data holds the empty user if the anonymous login fails.
    saveUserInfoToLocal(UserInfo.EMPTY_USER_INFO)
    // Log in again as an anonymous user and keep that account locally
    val result = remoteService.loginByAnonymity().map {
        if (it.isSuccessful()) Resource.Success(it.body()) else Resource.Error(
            it.message(),
            it.body()
        )
    }.catch {
        emit(Resource.Error(it.message ?: "", null))
    }.first()
    if (result is Resource.Success && result.data != null) {
        saveUserInfoToLocal(result.data)
    }
    return flow<Resource<UserInfo>> {
        emit(Resource.Success(localService.loadUserInfo()))
    }
}
