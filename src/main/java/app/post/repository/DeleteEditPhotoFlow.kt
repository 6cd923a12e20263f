/*
 * Deletes one post through the remote API and returns the outcome as a flow of Resource2. load
 * first waits for the repository's token, which can mean an anonymous login. It then wraps the
 * converted response flow in DeleteEditPhotoResultFlow, whose collector logs each value's data and
 * passes it on unchanged.
 */
package app.post.repository

import android.util.Log
import app.feed.network.CatchErrorLambda
import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class DeleteEditPhotoFlow(private val repository: PostRepository, private val photoId: String) {

    private val remoteService: PostApi = repository.remoteService

    suspend fun load(): Flow<Resource2<Void?>> {
        // The catch operator hands exceptions thrown upstream, by the request or by asFlow, to
        // CatchErrorLambda.
        return DeleteEditPhotoResultFlow(remoteService.deletePost(repository.getUserToken(), photoId).asFlow().catch(CatchErrorLambda()))
    }

    class DeleteEditPhotoResultFlow(private val upstream: Flow<Resource2<Void?>>) : Flow<Resource2<Void?>> {

        override suspend fun collect(collector: FlowCollector<Resource2<Void?>>) {
            // Each collect call builds its own collector, which emits straight into the caller's
            // collector.
            upstream.collect(DeleteEditPhotoCollector(collector, this))
        }

        class DeleteEditPhotoCollector(
            private val downstream: FlowCollector<Resource2<Void?>>,
            outer: DeleteEditPhotoResultFlow
        ) : FlowCollector<Resource2<Void?>> {

            override suspend fun emit(value: Resource2<Void?>) {
                Log.d("PostRepository", "deleteEditPhoto: ${value.data}")
                downstream.emit(value)
            }
        }
    }
}
