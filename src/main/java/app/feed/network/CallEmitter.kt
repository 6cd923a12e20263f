/*
 * Turns one Retrofit call into a cold Flow. Collecting it enqueues the call, suspends until
 * CallCallback resumes, then emits the single body.
 */
package app.feed.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class CallEmitter<T>(private val call: retrofit2.Call<T>) {

    suspend fun FlowCollector<T>.emitEmitCall() {
        val result = suspendCancellableCoroutine<T> {
            call.enqueue(CallCallback(it))
            // Cancelling the collecting coroutine cancels the in-flight HTTP call.
            it.invokeOnCancellation {
                call.cancel()
            }
        }
        emit(result)
    }

    fun asFlow(): Flow<T> = flow { emitEmitCall() }
}
