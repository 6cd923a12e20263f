package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class UploadAccountMapCollector(
    private val downstream: FlowCollector<Resource2<UserInfo>>,
    private val owner: UploadAccountMapFlow
) : FlowCollector<Resource2<UserInfo>> {
    override suspend fun emit(value: Resource2<UserInfo>) {
        // A successful result carrying user info is cached locally before being passed on
        if (value is Resource2.Success) {
            value.data?.let { owner.repository.saveUserInfoToLocal(it) }
        }
        // Every value, including failures and successes with null data, is forwarded unchanged,
        // and only after any local save.
        downstream.emit(value)
    }
}
