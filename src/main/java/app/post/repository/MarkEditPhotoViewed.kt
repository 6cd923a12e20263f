/*
 * Marks an edit as viewed by calling viewPost with the user's token and the edit id, wrapping the
 * result as a flow of Resource2<Void?>, passing failures to catchError and logging each emitted
 * resource's data.
 */
package app.post.repository

import android.util.Log
import app.feed.network.Resource2
import app.feed.network.catchError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

@Suppress("UNCHECKED_CAST")
suspend fun PostRepository.markEditPhotoViewed(editId : String): Flow<Resource2<Void?>> {
    // Because catch sits before the logging wrapper, anything catchError emits for an upstream
    // failure is logged as well.
    return (ResultFlowFive(remoteService.viewPost(getUserToken(), editId)) as Flow<Resource2<Void?>>).catch with@ {
        (this as FlowCollector<Resource2<*>>).catchError(it)
    }.let {
        // Logs every emitted resource before passing it downstream
        object : Flow<Resource2<Void?>> {
            override suspend fun collect(collector: FlowCollector<Resource2<Void?>>) {
                it.collect(object : FlowCollector<Resource2<Void?>> {
                    override suspend fun emit(value: Resource2<Void?>) {
                        Log.d("PostRepository", "markEditPhotoViewed: ${value.data}")
                        collector.emit(value)
                    }

                })
            }

        }

    }
}
