/*
 * Collects a stream of Resource2 values and asks GlideUtils to preload post pictures through the
 * repository's application. Only a Success that holds a non-null CommunityPosts page with contents
 * starts any preloading. Other values are dropped, and nothing is emitted further.
 */
package com.camera.photoeditor.community.repository

import app.bitmap.GlideUtils
import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preloads the pictures of the first five posts of a loaded page.
 */
class UserRepositoryclearPreDayDatainlinedcollect1(val repository: UserRepository) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val resource = value as Resource2<*>;
        if (resource is Resource2.Success) {
            val posts = resource.data as CommunityPosts?;
            if (posts != null) {
                if (!posts.contents.isNullOrEmpty()) {
                    for ((index, post) in (resource.data as CommunityPosts).contents.withIndex()) {
                        // Indices 0 to 4 are preloaded and index 5 ends the loop, so a page of 12
                        // posts starts five preloads.
                        if (index > 4) {
                            break;
                        }

                        GlideUtils.preloadUserPostPicture(repository.application, post as UserPost);
                    }
                }
            }
        }
    }
}
