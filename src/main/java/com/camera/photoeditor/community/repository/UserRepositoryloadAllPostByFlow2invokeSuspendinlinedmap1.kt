/*
 * Wraps a Flow of Resource2<CommunityPosts> so that each value passes through a
 * UserRepositoryloadAllPostByFlow2invokeSuspendinlinedmap12 collector before it reaches the
 * caller. The outer field keeps the UserRepositoryloadAllPostByFlow2 that owns the shared paging
 * state.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserRepositoryloadAllPostByFlow2invokeSuspendinlinedmap1(val upstream: Flow<Resource2<CommunityPosts>>, val outer: UserRepositoryloadAllPostByFlow2) : Flow<Resource2<CommunityPosts>> {
    override suspend fun collect(collector: FlowCollector<Resource2<CommunityPosts>>) {
        this.upstream.collect(UserRepositoryloadAllPostByFlow2invokeSuspendinlinedmap12(collector, this as UserRepositoryloadAllPostByFlow2invokeSuspendinlinedmap1));
    }
}
