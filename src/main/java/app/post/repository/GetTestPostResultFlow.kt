package app.post.repository

import android.util.Log
import app.feed.network.CatchErrorLambda
import app.feed.network.Resource
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Loads the current user's own posts with the repository's token.
 */
class GetTestPostResultFlow(private val repository: PostRepository) {

    private val remoteService: PostApi = repository.remoteService

    /**
     * The token is fetched when load is called. An empty token is still sent if login failed.
     */
    suspend fun load(): Flow<Resource<TestPostResult?>> {
        return TestPostResultFlow(
            remoteService.loadMinePosts(
                repository.getUserToken()
            ).asFlow().catch(CatchErrorLambda())
        )
    }

    /**
     * Wraps the request flow so that every emitted resource is logged before it reaches the
     * collector.
     */
    class TestPostResultFlow(val upstream: Flow<Resource<TestPostResult?>>) : Flow<Resource<TestPostResult?>> {

        override suspend fun collect(collector: FlowCollector<Resource<TestPostResult?>>) {
            upstream.collect(TestPostResultCollector(collector, this))
        }

        class TestPostResultCollector(
            private val downstream: FlowCollector<Resource<TestPostResult?>>,
            outer: TestPostResultFlow
        ) : FlowCollector<Resource<TestPostResult?>> {

            /**
             * Forwards the value unchanged, including non-success resources, after logging its
             * data.
             */
            override suspend fun emit(value: Resource<TestPostResult?>) {
                Log.d("PostRepository", "getTestPostResult: ${value.data}")
                downstream.emit(value)
            }
        }
    }
}
