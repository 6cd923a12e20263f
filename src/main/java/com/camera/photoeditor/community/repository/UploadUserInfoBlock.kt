/*
 * Builds the flow that uploads a user's name and portrait. The extension turns an optional bitmap
 * into a cached file path, then switches to the path-based upload. UploadUserInfoBlock chains
 * wrapper flows, each collecting the stage before it.
 */
package com.camera.photoeditor.community.repository

import android.graphics.Bitmap
import app.feed.network.Resource2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import app.feed.network.CatchErrorLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

suspend fun UserRepository.uploadUserInfo(portrait: Bitmap?, name: String): Flow<Resource2<UserInfo>> {
    return coroutineScope {
        portraitFlow(portrait)
            .flatMapLatest { portraitPath -> uploadUserInfo(name, portraitPath) }
    }
}

class UploadUserInfoBlock(
	val repository: UserRepository,
	val portraitPath: String,
	val name: String
) {

	/**
	 * Set only by invoke, so anything that reads it before invoke runs throws.
	 */
	private lateinit var scope: CoroutineScope

	suspend operator fun invoke(scope: CoroutineScope): Flow<Resource2<UserInfo>> {
		this.scope = scope
		val step1 = flow(UploadUserInfoStep1(this, null))
		val portraitPathFlow = UploadPortraitPathFlow(step1, this)
		// This catch handles only errors from the step, path and part stages. The later catch
		// covers just the API response stage.
		val portraitPartFlow = PortraitPartFlow(portraitPathFlow).catch(UploadUserInfoErrorHandler(this, null))

		val responseFlow = ApiResponseFlow(portraitPartFlow).catch(CatchErrorLambda(null))

		val resultFlow = UserInfoResultFlow(responseFlow, this)

		return PortraitReportFlow(resultFlow, this)
	}
}
