/*
 * Fetches the current user's own posts as a flow of Resource2. load waits for the token and calls
 * loadMinePosts. It converts responses with asFlow and routes upstream exceptions to
 * CatchErrorLambda. Last, it wraps the flow in TestPostResultFlow, whose collector logs each
 * value's data and then forwards it unchanged.
 */
package app.post.repository

import android.util.Log
import app.feed.network.CatchErrorLambda
import app.feed.network.Resource2
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class GetTestPostResultFlow(private val repository: PostRepository) {

    private val remoteService: PostApi = repository.remoteService

    /**
     * Suspends until getUserToken returns; with no stored user this includes an anonymous login,
     * and if that fails the token is an empty string.
     */
    suspend fun load(): Flow<Resource2<TestPostResult?>> {
        return TestPostResultFlow(
            remoteService.loadMinePosts(
                repository.getUserToken()
            ).asFlow().catch(CatchErrorLambda())
        )
    }

    class TestPostResultFlow(val upstream: Flow<Resource2<TestPostResult?>>) : Flow<Resource2<TestPostResult?>> {

        override suspend fun collect(collector: FlowCollector<Resource2<TestPostResult?>>) {
            upstream.collect(TestPostResultCollector(collector, this))
        }

        class TestPostResultCollector(
            private val downstream: FlowCollector<Resource2<TestPostResult?>>,
            outer: TestPostResultFlow
        ) : FlowCollector<Resource2<TestPostResult?>> {

            override suspend fun emit(value: Resource2<TestPostResult?>) {
                Log.d("PostRepository", "getTestPostResult: ${value.data}")
                downstream.emit(value)
            }
        }
    }
}
