package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserInfoResultFlow(
    val source: Flow<Resource2<UserInfo>>,
    val block: UploadUserInfoBlock
) : Flow<Resource2<UserInfo>> {

    /**
     * Each Success carrying data is persisted locally before being passed downstream.
     */
    override suspend fun collect(collector: FlowCollector<Resource2<UserInfo>>) {
        source.collect(UserInfoResultCollector(collector, this))
    }
}
