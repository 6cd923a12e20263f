/*
 * Fills testPostResult from GetTestPostResultFlow: a Loading state is set first, and then each
 * emitted resource is copied across.
 */
package app.post.repository

import app.feed.network.Resource2
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun PostViewModel.collectPostsSuspend() {
    testPostResult.value = Resource2.Loading(null, 1)
    GetTestPostResultFlow(repository).load()
        .collect(object : FlowCollector<Resource2<TestPostResult?>> {
            override suspend fun emit(value: Resource2<TestPostResult?>) {
                @Suppress("SENSELESS_COMPARISON")
                if (value.data == null) {
                    testPostResult.value = Resource2.Error("empty", null)
                } else {
                    testPostResult.value = value
                }
            }
        })
}
