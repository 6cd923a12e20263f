/*
 * Collects GetEditPhotoListFlow for the given title and category and passes each emission's data,
 * null included, to onPost. The callback may therefore run once per state the flow emits.
 */
package app.post.repository

import app.feed.network.Resource2
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun PostViewModel.updatePostFlowSuspend(
    title: String?,
    category: String?,
    onPost: (TestPostResult?) -> Unit
) {
    GetEditPhotoListFlow(repository, title, category).load()
        .collect(object : FlowCollector<Resource2<TestPostResult?>> {
            override suspend fun emit(value: Resource2<TestPostResult?>) {
                onPost(value.data)
            }
        })
}
