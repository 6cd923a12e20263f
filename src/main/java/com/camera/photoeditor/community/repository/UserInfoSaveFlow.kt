/*
 * Adds a flow step that sends each user-info Resource2 through SaveUserInfoCollector with the
 * given repository. Successes are saved locally, and other results fall back to the stored user
 * info.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<Resource2<UserInfo>>.UserInfoSaveFlow(repository: UserRepository): Flow<Resource2<UserInfo>> {
    return UserInfoSaveFlow(this, repository)
}

private class UserInfoSaveFlow(
    private val upstream: Flow<Resource2<UserInfo>>,
    private val repository: UserRepository
) : Flow<Resource2<UserInfo>> {
    override suspend fun collect(collector: FlowCollector<Resource2<UserInfo>>) {
        upstream.collect(SaveUserInfoCollector(collector, repository))
    }
}
