/*
 * A function object that takes a token and a post ids body and returns the service's putPostView
 * flow unchanged.
 */
package com.camera.photoeditor.community.repository

import retrofit2.Response
import kotlinx.coroutines.flow.Flow

class ViewedPostReference(private val service: UserService) :
	(String, PostIdsBody) -> Flow<Response<Void>> {

	override fun invoke(token: String, body: PostIdsBody): Flow<Response<Void>> =
		service.putPostView(token, body)
}
