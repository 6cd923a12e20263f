/*
 * Bridges a Retrofit callback into a suspended coroutine. A transport failure resumes the
 * continuation with its throwable, and a response resumes it with its body.
 */
package app.feed.network

import kotlinx.coroutines.CancellableContinuation

class CallCallback<T>(private val continuation: CancellableContinuation<T>) :
    retrofit2.Callback<T> {
    override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onResponse(
        call: retrofit2.Call<T>,
        response: retrofit2.Response<T>
    ) {
        // a missing body fails the continuation instead of resuming it with null
        try {
            continuation.resumeWith(Result.success(response.body()!!))
        } catch (e: Exception) {
            // Catches the NullPointerException from a null body. In Retrofit, error statuses also
            // give a null body, so they end up here too.
            continuation.resumeWith(Result.failure(e))
        }
    }
}
