/*
 * Uploads a bitmap through repository.postEditPhoto and mirrors the progress in photoResult.
 * Loading is set before the call, each emission is logged, and one with null data is replaced by
 * an Error marked "empty".
 */
package app.post.repository

import android.graphics.Bitmap
import android.util.Log
import app.feed.network.Resource2
import com.camera.photoeditor.edit.ui.post.repository.bean.PostPhotoResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun PostViewModel.editPhotoSuspend(id: String, code: String, bitmap: Bitmap) {
    photoResult.value = Resource2.Loading(null, 1)
    // The bitmap moves to the first position here, while id and code keep their order.
    repository.postEditPhoto(bitmap, id, code)
        .collect(object : FlowCollector<Resource2<PostPhotoResult?>> {
            override suspend fun emit(value: Resource2<PostPhotoResult?>) {
                Log.d("EditPostViewModel", "postEditPhoto: " + value.data)

                if (value.data == null) {
                    photoResult.value = Resource2.Error("empty", null)
                } else {
                    photoResult.value = value
                }
            }
        })
}
