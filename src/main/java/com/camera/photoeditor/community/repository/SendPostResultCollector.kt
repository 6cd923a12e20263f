package com.camera.photoeditor.community.repository

import a1.c0_2
import app.feed.network.Resource2
import kotlinx.coroutines.flow.FlowCollector

/** Turns each response into a success or error resource. */
class SendPostResultCollector(
    private val downstream: FlowCollector<Any?>,
    private val owner: SendPostResultFlow,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a c0_2 throws ClassCastException.
        val action = value as c0_2<Post?>
        // Emits exactly one result per input. Both branches carry action.b, and Error also adds
        // action.c().
        val result = if (action.b()) {
            Resource2.Success(action.b)
        } else {
            Resource2.Error(action.c(), action.b)
        }
        downstream.emit(result)
    }
}
