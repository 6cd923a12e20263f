/*
 * Publishes an edited photo. The bitmap is compressed to WEBP and wrapped as a multipart file
 * part. The part is sent through publishPost along with the user token, the user id and the prompt
 * id. Failures in the resulting flow go to catchError, and each emitted PostPhotoResult resource
 * is logged before it reaches the collector.
 */
package app.post.repository

import android.graphics.Bitmap
import android.util.Log
import app.bitmap.BitmapUtils
import app.feed.network.Resource2
import app.feed.network.catchError
import com.camera.photoeditor.edit.ui.post.repository.bean.PostPhotoResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun PostRepository.postEditPhoto(
    finalBitmap: Bitmap,
    userId: String,
    promptId: String
): Flow<Resource2<PostPhotoResult?>> {
    // Compression runs before the flow is returned, so a large bitmap delays the call itself and
    // not only collection.
    val requestBody = BitmapUtils.compressToSize(finalBitmap, 100, Bitmap.CompressFormat.WEBP).toRequestBody("image/jpeg".toMediaType())
    // The server receives the image under the form field "file" with a fixed file name.
    val body = MultipartBody.Part.createFormData("file", "file_name", requestBody)
    return remoteService.publishPost(getUserToken(), false, userId, promptId, body).asFlow().catch {
        (this as FlowCollector<Resource2<*>>).catchError(it)
    }.let {
        // Logs every emitted resource before passing it downstream
        object : Flow<Resource2<PostPhotoResult?>> {
            override suspend fun collect(collector: FlowCollector<Resource2<PostPhotoResult?>>) {
                it.collect(object : FlowCollector<Resource2<PostPhotoResult?>> {
                    override suspend fun emit(value: Resource2<PostPhotoResult?>) {
                        Log.d("PostRepository", "postEditPhoto: ${value.data}")
                        collector.emit(value)
                    }
                })
            }

        }

    }
}
