package app.feed.network

import kotlinx.coroutines.CancellableContinuation

class CallCallback<T>(private val continuation: CancellableContinuation<T>) :
    a1.f<T> {
    /**
     * A transport failure resumes with that throwable, so the emitter rethrows it.
     */
    override fun a(call: a1.d<T>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun b(
        call: a1.d<T>,
        response: a1.c0_2<T>
    ) {
        // a missing body fails the continuation instead of resuming it with null
        try {
            continuation.resumeWith(Result.success(response.b!!))
        } catch (e: Exception) {
            continuation.resumeWith(Result.failure(e))
        }
    }
}
