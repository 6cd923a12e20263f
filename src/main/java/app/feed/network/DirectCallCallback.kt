package app.feed.network

import kotlinx.coroutines.CancellableContinuation

class DirectCallCallback<T>(private val continuation: CancellableContinuation<a1.c0_2<T>>) :
    a1.f<T> {
    override fun a(call: a1.d<T>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun b(
        call: a1.d<T>,
        response: a1.c0_2<T>
    ) {
        // Every response resumes as success here, even one without a body.
        continuation.resumeWith(Result.success(response))
    }

}
