package com.camera.photoeditor.community.repository

import retrofit2.Response
import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

/** Turns each response into a success or error resource. */
class SendPostResultCollector(
    private val downstream: FlowCollector<Any?>,
    private val owner: SendPostResultFlow,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a Response throws ClassCastException.
        val action = value as Response<Post?>
        // Emits exactly one result per input. Both branches carry action.body(), and Error also adds
        // action.message().
        val result = if (action.isSuccessful) {
            Resource2.Success(action.body())
        } else {
            Resource2.Error(action.message(), action.body())
        }
        downstream.emit(result)
    }
}
