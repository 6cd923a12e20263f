package app.post.repository

import android.util.Log
import app.feed.network.Resource
import app.feed.network.catchErrorLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * voteType is forwarded unchecked; any range rule must be enforced by the caller or server.
 */
suspend fun PostRepository.voteEditPhoto(editId : String, voteType: Int): Flow<Resource<Void>> {
    // The catch is placed before the logging wrapper, so whatever it emits is logged, and
    // downstream errors are not caught.
    return remoteService.votePost(userToken(), editId, voteType).resultFlowSeven().catch with@ {
        return@with catchErrorLambda()
    }.let {
        // Logs every emitted resource before passing it downstream
        object : Flow<Resource<Void>> {
            override suspend fun collect(collector: FlowCollector<Resource<Void>>) {
                it.collect(object : FlowCollector<Resource<Void>> {
                    override suspend fun emit(value: Resource<Void>) {
                        Log.d("PostRepository", "voteEditPhoto: ${value.data}")
                        collector.emit(value)
                    }
                })
            }

        }

    }
}
