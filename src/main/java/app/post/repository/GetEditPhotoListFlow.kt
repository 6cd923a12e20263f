/*
 * Loads a list of posts for an optional photo id and tag from the remote API, as a flow of
 * Resource2. load waits for the repository's token, calls loadPostFlow and converts each response
 * with asFlow. It sends exceptions thrown upstream to CatchErrorLambda and wraps the result so
 * every value is logged before it is passed on, in order and unchanged.
 */
package app.post.repository

import android.util.Log
import app.feed.network.CatchErrorLambda
import app.feed.network.Resource2
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class GetEditPhotoListFlow(
    private val repository: PostRepository,
    private val photoId: String?,
    private val photoTag: String?
) {

    private val remoteService: PostApi = repository.remoteService

    suspend fun load(): Flow<Resource2<TestPostResult?>> {
        // photoId and photoTag may be null and go to the request as they are; the fixed 20 is sent
        // with every request.
        return GetEditPhotoListResultFlow(
            remoteService.loadPostFlow(
                repository.getUserToken(),
                20,
                photoId,
                photoTag
            ).asFlow().catch(CatchErrorLambda())
        )
    }

    class GetEditPhotoListResultFlow(private val upstream: Flow<Resource2<TestPostResult?>>) : Flow<Resource2<TestPostResult?>> {

        override suspend fun collect(collector: FlowCollector<Resource2<TestPostResult?>>) {
            // A new collector per collect call forwards values one by one, so the caller sees them
            // in upstream order.
            upstream.collect(GetEditPhotoListCollector(collector, this))
        }

        class GetEditPhotoListCollector(
            private val downstream: FlowCollector<Resource2<TestPostResult?>>,
            outer: GetEditPhotoListResultFlow
        ) : FlowCollector<Resource2<TestPostResult?>> {

            override suspend fun emit(value: Resource2<TestPostResult?>) {
                Log.d("PostRepository", "getFlowEditPhotoList: ${value.data}")
                downstream.emit(value)
            }
        }
    }
}
