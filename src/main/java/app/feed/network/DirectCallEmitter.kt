/*
 * A cold-Flow bridge like CallEmitter, but it emits the raw Response from DirectCallCallback. HTTP
 * error codes reach collectors as values rather than exceptions.
 */
package app.feed.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class DirectCallEmitter<T>(private val call: retrofit2.Call<T>) {

    suspend fun FlowCollector<retrofit2.Response<T>>.emitEmitCall() {
        val result = suspendCancellableCoroutine<retrofit2.Response<T>> {
            call.enqueue(DirectCallCallback(it))
            // Cancellation of the collector is forwarded to the HTTP call.
            it.invokeOnCancellation {
                call.cancel()
            }
        }
        emit(result)
    }

    fun asFlow(): Flow<retrofit2.Response<T>> = flow { emitEmitCall() }
}
