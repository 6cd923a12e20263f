package app.post.repository

import app.feed.network.Resource2
import com.camera.photoeditor.edit.ui.post.repository.bean.PostPhotoResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * onPost runs once per emission with that emission's data, which may be null. Callers must
 * tolerate repeated calls.
 */
suspend fun PostViewModel.updatePostFlowSuspend(
    title: String?,
    category: String?,
    onPost: (PostPhotoResult?) -> Unit
) {
    repository.test_post(title, category)
        .collect(object : FlowCollector<Resource2<PostPhotoResult?>> {
            override suspend fun emit(value: Resource2<PostPhotoResult?>) {
                onPost(value.data)
            }
        })
}
