/*
 * Sends a vote of voteType for an edit through votePost with the user's token. Failures in the
 * flow go to catchError, and each resource's data is logged before it reaches the collector.
 */
package app.post.repository

import android.util.Log
import app.feed.network.Resource2
import app.feed.network.catchError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * editId may be null and is forwarded to votePost unchanged, with no check here.
 */
suspend fun PostRepository.voteEditPhoto(editId : String?, voteType: Int): Flow<Resource2<Void?>> {
    return remoteService.votePost(getUserToken(), editId, voteType).asFlow().catch with@ {
        (this as FlowCollector<Resource2<*>>).catchError(it)
    }.let {
        // Logs every emitted resource before passing it downstream
        object : Flow<Resource2<Void?>> {
            override suspend fun collect(collector: FlowCollector<Resource2<Void?>>) {
                // Each value is emitted right after it is logged, so the wrapper adds no buffering
                // and keeps upstream order.
                it.collect(object : FlowCollector<Resource2<Void?>> {
                    override suspend fun emit(value: Resource2<Void?>) {
                        Log.d("PostRepository", "voteEditPhoto: ${value.data}")
                        collector.emit(value)
                    }
                })
            }

        }

    }
}
