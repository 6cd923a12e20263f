/*
 * Reacts to each emitted Resource2: a success hands the request's post IDs to successAction, and
 * any other result calls errorAction.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

class PutActionCollector(
    private val params: PostIdsBody,
    private val successAction: (Array<String>) -> Unit,
    private val errorAction: () -> Unit
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value as Resource2<Any?>) {
            is Resource2.Success -> {
                val postId = params.postId
                // A success whose postId is null or empty calls neither callback.
                if (!postId.isNullOrEmpty()) {
                    successAction(postId.toTypedArray())
                }
            }
            else -> errorAction()
        }
    }
}
