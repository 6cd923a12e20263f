/*
 * Ignores every post list resource, so collecting with it just runs the flow until it ends.
 */
package app.post.repository

import app.feed.network.Resource2
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostResult
import kotlinx.coroutines.flow.FlowCollector

internal class PostFlowCollector : FlowCollector<Resource2<TestPostResult?>> {
    override suspend fun emit(value: Resource2<TestPostResult?>) {
    }
}
