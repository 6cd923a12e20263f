/*
 * Routes each path string from the source through an UploadPortraitPathCollector, built with the
 * downstream collector and this flow, so it can reach block.
 */
package com.camera.photoeditor.community.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadPortraitPathFlow(
    val source: Flow<String>,
    val block: UploadUserInfoBlock
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(UploadPortraitPathCollector(collector, this))
    }
}
