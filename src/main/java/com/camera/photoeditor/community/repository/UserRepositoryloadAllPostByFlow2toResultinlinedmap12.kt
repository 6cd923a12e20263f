package com.camera.photoeditor.community.repository

import a1.c0_2
import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class UserRepositoryloadAllPostByFlow2toResultinlinedmap12(
    val downstream: FlowCollector<Resource2<CommunityPosts>>,
    val outer: UserRepositoryloadAllPostByFlow2toResultinlinedmap1
) : FlowCollector<c0_2<CommunityPosts>> {
    /**
     * Success holds b when b() is true; otherwise Error gets c() and b.
     */
    override suspend fun emit(value: c0_2<CommunityPosts>) {
        this.downstream.emit(
            if (value.b()) Resource2.Success(value.b)
            else Resource2.Error(value.c(), value.b)
        )
    }
}
