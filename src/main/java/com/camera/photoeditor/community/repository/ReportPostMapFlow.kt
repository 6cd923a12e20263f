/*
 * Wraps a source flow so each emitted response becomes a success or error Resource2 before
 * reaching the collector.
 */
package com.camera.photoeditor.community.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReportPostMapFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ReportPostMapCollector(collector, this))
    }
}
