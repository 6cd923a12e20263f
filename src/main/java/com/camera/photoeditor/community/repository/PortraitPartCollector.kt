/*
 * Maps each emitted path to a multipart part named user_portrait with an image/jpeg body read from
 * that file, or to null when the path is null or empty, and emits it downstream.
 */
package com.camera.photoeditor.community.repository

import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PortraitPartCollector(
	val collector: FlowCollector<MultipartBody.Part?>,
	val flow: PortraitPartFlow
) : FlowCollector<String?> {
	override suspend fun emit(value: String?) {
		val portraitPart = if (!value.isNullOrEmpty()) {
			MultipartBody.Part.createFormData(
				name = "user_portrait",
				filename = "user_portrait",
				body = File(value).asRequestBody("image/jpeg".toMediaType())
			)
		} else {
			null
		}
		collector.emit(portraitPart)
	}
}
