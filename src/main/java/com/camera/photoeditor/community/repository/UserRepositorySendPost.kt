/*
 * Compresses an original and a retouched bitmap, wraps each as a multipart form part, and posts
 * them with the edit step and the current user's token through remoteService. The response flow is
 * turned into Success or Error values by toResult, passed through CatchErrorLambda, and returned
 * for the caller to collect.
 */
package com.camera.photoeditor.community.repository

import android.graphics.Bitmap
import app.bitmap.BitmapUtils
import app.feed.network.CatchErrorLambda
import app.feed.network.Resource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun UserRepository.sendPost(
        original: Bitmap,
        retouched: Bitmap,
        editStep: String): Flow<Resource2<Any?>> {
    return withContext(Dispatchers.IO) {
        val compressFormat = Bitmap.CompressFormat.WEBP
        // Both images go through the same format and maxSize, so the two parts are prepared the
        // same way.
        val imgOriginal = BitmapUtils.compressToSize(original,
                maxSize = 100,
                compressFormat = compressFormat)

        // The form field name also serves as the part's file name.
        val originalPic = MultipartBody.Part.createFormData("original_pic", "original_pic",
                imgOriginal.toRequestBody("image/jpeg".toMediaType()))

        val imgRetouched = BitmapUtils.compressToSize(retouched,
                maxSize = 100,
                compressFormat = compressFormat)
        val retouchedPic = MultipartBody.Part.createFormData("retouched_pic", "retouched_pic",
                imgRetouched.toRequestBody("image/jpeg".toMediaType()))

        // The second parameter of postPost keeps its default value.
        val response = remoteService.postPost(
                loadCurrentUserToken(),
                editStep = editStep,
                originalPic = originalPic,
                retouchedPic = retouchedPic
        ).toResult().catch(CatchErrorLambda()).map { it }
        // flowOn runs the upstream operators, including toResult's mapping, on the IO dispatcher
        // whenever the caller collects.
        response.flowOn(Dispatchers.IO)
    }
}
