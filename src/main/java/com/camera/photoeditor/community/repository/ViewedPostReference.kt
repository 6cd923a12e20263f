package com.camera.photoeditor.community.repository

import a1.c0_2
import kotlinx.coroutines.flow.Flow

class ViewedPostReference(private val service: UserService) :
	(String, PostIdsBody) -> Flow<c0_2<Void>> {

	/**
	 * Returns the service flow directly; token and body pass through unmodified.
	 */
	override fun invoke(token: String, body: PostIdsBody): Flow<c0_2<Void>> =
		service.putPostView(token, body)
}
