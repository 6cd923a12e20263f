/*
 * Passes each result of source through a SendPostInvokeCollector, which reaches the repository
 * through owner, so owner has to stay public.
 */
package com.camera.photoeditor.community.repository

import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendPostMapFlow(
    private val source: Flow<Any?>,
    val owner: SendPostStep
) : Flow<Resource2<Post?>> {
    override suspend fun collect(collector: FlowCollector<Resource2<Post?>>) {
        source.collect(SendPostInvokeCollector(collector, this))
    }
}
