package com.camera.photoeditor.community.repository

import android.app.Application
import android.graphics.Bitmap
import app.bitmap.BitmapUtils
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * The server has no logout endpoint: leaving an account goes back to an anonymous session.
 */
internal fun UserService.logoutServer(authorization: String): Flow<Response<UserInfo>> = loginByAnonymity()

/**
 * PUT user/profile with the name and, for a local file path, the portrait file.
 */
internal fun UserService.uploadUserInfo(token: String, name: String?, portraitPath: String?): Flow<Response<UserInfo>> {
    val portrait = if (!portraitPath.isNullOrEmpty() && !portraitPath.startsWith("http", true)) {
        MultipartBody.Part.createFormData("user_portrait", "user_portrait",
            File(portraitPath).asRequestBody("image/jpeg".toMediaType()))
    } else {
        null
    }
    return putProfile(token, name, portrait)
}

/**
 * POST action/post with both pictures as WEBP bytes.
 */
internal fun UserService.sendPost(token: String, original: Bitmap, retouched: Bitmap, editStep: String?): Flow<Response<Post>> {
    val format = Bitmap.CompressFormat.WEBP
    val originalPic = MultipartBody.Part.createFormData("original_pic", "original_pic",
        BitmapUtils.compressToSize(original, 100, format).toRequestBody("image/jpeg".toMediaType()))
    val retouchedPic = MultipartBody.Part.createFormData("retouched_pic", "retouched_pic",
        BitmapUtils.compressToSize(retouched, 100, format).toRequestBody("image/jpeg".toMediaType()))
    return postPost(token, editStep = editStep, original = originalPic, retouched = retouchedPic)
}

/**
 * Writes the bitmap as WEBP into the cache and returns its path; null for no bitmap.
 */
internal fun Application.bitmapToPath(bitmap: Bitmap?): String? {
    bitmap ?: return null
    val dir = File(cacheDir, "portrait").apply { mkdirs() }
    val file = File(dir, UUID.randomUUID().toString())
    file.writeBytes(BitmapUtils.compressToSize(bitmap, 100, Bitmap.CompressFormat.WEBP))
    return file.absolutePath
}
