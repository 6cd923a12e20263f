package com.camera.photoeditor.community.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Invoking it leaves the collector untouched, so nothing reaches downstream.
 */
class UserRepositoryloadAllPostByFlow21 : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        // Builds an empty page of posts; the value is not emitted.
        CommunityPosts("", emptyList());
    }
}
