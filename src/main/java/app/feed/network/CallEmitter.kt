package app.feed.network

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

class CallEmitter<T>(private val call: a1.d<T>) {

    suspend fun FlowCollector<T>.emitEmitCall() {
        val result = suspendCancellableCoroutine<T> {
            call.c(CallCallback(it))
            // Cancelling the collecting coroutine also cancels the pending call.
            it.invokeOnCancellation {
                call.cancel()
            }
        }
        emit(result)
    }
}
