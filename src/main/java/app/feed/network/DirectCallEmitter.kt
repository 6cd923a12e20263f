package app.feed.network

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

class DirectCallEmitter<T>(private val call: a1.d<T>) {

    /**
     * Emits the whole response instead of just its body, so callers can inspect it.
     */
    suspend fun FlowCollector<a1.c0_2<T>>.emitEmitCall() {
        val result = suspendCancellableCoroutine<a1.c0_2<T>> {
            call.c(DirectCallCallback(it))
            // Cancelling the collector also cancels the call.
            it.invokeOnCancellation {
                call.cancel()
            }
        }
        emit(result)
    }
}
