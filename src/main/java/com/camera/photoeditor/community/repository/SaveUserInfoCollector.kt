/*
 * Passes user-info results downstream and saves each successful one locally first. Any non-success
 * result is replaced by a Success built from the locally stored user info.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

internal class SaveUserInfoCollector(
    private val downstream: FlowCollector<Resource2<UserInfo>>,
    private val repository: UserRepository
): FlowCollector<Resource2<UserInfo>> {
    override suspend fun emit(value: Resource2<UserInfo>) {
        val resource = if (value is Resource2.Success) {
            // A Success with null data is still forwarded, but nothing is saved.
            value.data?.also {
                repository.saveUserInfoToLocal(it)
            }
            value
        } else {
            val data = repository.localService.loadUserInfo()
            Resource2.Success(data)
        }
        downstream.emit(resource)
    }
}
