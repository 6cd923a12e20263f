/*
 * Turns each path string from the source into an optional multipart portrait part, using a fresh
 * PortraitPartCollector per collection.
 */
package com.camera.photoeditor.community.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody

class PortraitPartFlow(val source: Flow<String>) :
	Flow<MultipartBody.Part?> {

	override suspend fun collect(collector: FlowCollector<MultipartBody.Part?>) {
		source.collect(PortraitPartCollector(collector, this))
	}
}
