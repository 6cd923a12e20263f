package app.post.repository

import android.util.Log
import app.feed.network.Resource
import app.feed.network.catchErrorLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Request setup runs when this is called, but nothing is sent until the returned flow is
 * collected.
 */
suspend fun PostRepository.markEditPhotoViewed(editId : String): Flow<Resource<Void>> {
    // The catch sits upstream of the logging wrapper, so whatever it emits is logged too, while
    // errors thrown downstream are not caught here.
    return remoteService.viewPost(userToken(), editId).resultFlowFive().catch with@ {
        return@with catchErrorLambda()
    }.let {
        // Logs every emitted resource before passing it downstream
        object : Flow<Resource<Void>> {
            override suspend fun collect(collector: FlowCollector<Resource<Void>>) {
                it.collect(object : FlowCollector<Resource<Void>> {
                    override suspend fun emit(value: Resource<Void>) {
                        Log.d("PostRepository", "markEditPhotoViewed: ${value.data}")
                        collector.emit(value)
                    }

                })
            }

        }

    }
}
