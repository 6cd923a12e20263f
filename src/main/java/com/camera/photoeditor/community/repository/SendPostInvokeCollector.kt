/*
 * On a success with non-null data, saves the post as a user post and as a community post built
 * from the current user info. It then forwards the result unchanged in every case.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

/** Stores a successfully sent post locally before passing the result on. */
class SendPostInvokeCollector(
    private val downstream: FlowCollector<Resource2<Post?>>,
    private val owner: SendPostMapFlow,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val myPost = value as Resource2<Post?>) {
            is Resource2.Success -> {
                myPost.data?.also { data ->
                    owner.owner.repository.localService.insertUserPosts(listOf(data))
                    // _liveUserInfo must hold a value here, because with null the !! throws after
                    // the user post is already inserted.
                    owner.owner.repository.localService.insertCommunityPosts(
                        listOf(data.toUserPostByUserInfo(owner.owner.repository._liveUserInfo.value!!))
                    )
                }
            }
        }
        downstream.emit(myPost)
    }
}
